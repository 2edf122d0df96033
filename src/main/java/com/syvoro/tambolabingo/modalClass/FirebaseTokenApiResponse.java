package com.syvoro.tambolabingo.modalClass;

/**
 * Gson model of the get_firebase_token reply: {"success", "token"} (a Firebase custom token).
 */
public class FirebaseTokenApiResponse {
    private boolean success;
    private String token;

    public boolean getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }
}
