package com.syvoro.tambolabingo.modalClass;

/**
 * Gson model of the verify_otp/resendOtp_api reply: {"success", "message"}.
 */
public class ResendOtpModal {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
