package com.syvoro.tambolabingo;

/**
 * Gson model of the forgot_password reply: {"success", "message"}.
 */
public class ForgotModel {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
