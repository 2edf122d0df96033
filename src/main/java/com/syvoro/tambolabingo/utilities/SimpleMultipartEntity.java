/*
 * Accumulates each encoded part in one in-memory stream as it is added, every part opened by the
 * same random boundary and its headers. getBytes copies that stream and appends the closing
 * delimiter without changing it, so calling it twice gives the same bytes and parts added later
 * appear in the next call. The header from getContentType and the body from getBytes must come
 * from the same instance, since both carry that instance's boundary.
 */
package com.syvoro.tambolabingo.utilities;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Builds a multipart/form-data body from text parts and file parts; Utility.uploadImage posts
 * getBytes() with getContentType().
 */
public class SimpleMultipartEntity {
    private static final String CRLF = "\r\n";
    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final String boundary;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public SimpleMultipartEntity() {
        StringBuilder b = new StringBuilder();
        Random random = new Random();
        // 30 characters drawn at random from the 64 in BOUNDARY_CHARS, fixed for the life of the
        // instance.
        for (int i = 0; i < 30; i++) {
            b.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        boundary = b.toString();
    }

    public void addPart(String name, String value) {
        // Name and value are written as given, with no escaping, and all text is encoded as UTF-8
        // by write.
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF + CRLF);
        write(value + CRLF);
    }

    /** A file that cannot be read is logged and left out of the body. */
    public void addPart(String name, File file) {
        byte[] content;
        try {
            // The whole file is read before any header is written, so a failed read leaves no
            // half-written part in the body.
            content = readAll(file);
        } catch (IOException e) {
            Log.e("SimpleMultipartEntity", "cannot read " + file, e);
            return;
        }
        String lower = file.getName().toLowerCase();
        // Only names ending in .jpg or .jpeg, in any letter case, get image/jpeg; for example
        // "shot.PNG" is sent as application/octet-stream.
        String type = lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"" + CRLF
                + "Content-Type: " + type + CRLF + CRLF);
        out.write(content, 0, content.length);
        write(CRLF);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** The parts added so far followed by the closing boundary. */
    public byte[] getBytes() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] parts = out.toByteArray();
        // The closing delimiter is the boundary followed by "--"; with no parts added the body is
        // this line alone.
        byte[] end = ("--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8);
        body.write(parts, 0, parts.length);
        body.write(end, 0, end.length);
        return body.toByteArray();
    }

    private void write(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] readAll(File file) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] chunk = new byte[8192];
            int n;
            // Reads in 8 KB chunks until read returns -1; try-with-resources closes the file even
            // when a read throws.
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        return buffer.toByteArray();
    }
}
