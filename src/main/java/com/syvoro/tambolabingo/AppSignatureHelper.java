package com.syvoro.tambolabingo;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the 11-character app hash(es) that an OTP SMS must end with for the SMS Retriever:
 * SHA-256 of "<package name> <signing certificate as hex>", first 9 bytes in Base64, first 11
 * characters. It also keeps the application context for code that gets none (OneSignalOpener,
 * Utility.getCurrentAppVersion).
 */
public class AppSignatureHelper extends ContextWrapper {
    private static final String TAG = "AppSignatureHelper";
    private static Context appContext;

    public AppSignatureHelper(Context context) {
        super(context);
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** The application context of the last AppSignatureHelper made, or null before the first. */
    public static Context getAppContext() {
        return appContext;
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> appCodes = new ArrayList<String>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    String hash = hash(packageName, signature.toCharsString());
                    if (hash != null) {
                        appCodes.add(hash);
                        Log.d(TAG, "app hash: " + hash);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read the app signatures", e);
        }
        return appCodes;
    }

    private static String hash(String packageName, String signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] sha = digest.digest((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            String base64 = Base64.encodeToString(Arrays.copyOfRange(sha, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
            return base64.substring(0, 11);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SHA-256 unavailable", e);
            return null;
        }
    }
}
