/*
 * Callbacks through which an SMS receiver delivers an OTP string or reports a timeout.
 */
package com.syvoro.tambolabingo;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);
    void onOtpTimeout();
}
