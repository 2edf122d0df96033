package com.syvoro.tambolabingo.modalClass;

/**
 * Gson model of the email_registration_api/phone_registration_api reply: {"success", "message"}.
 */
public class EmailSignUpModal {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
