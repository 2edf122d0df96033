/*
 * Turns an SMS Retriever broadcast into one callback on the listener given to setOnOtpListeners:
 * onOtpReceived with the code, or onOtpTimeout. A broadcast is dropped without any callback if no
 * listener is set yet, if its action differs, or if it carries no status.
 */
package com.syvoro.tambolabingo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and hands the OTP (the first 4 to 8 digit number in the
 * message) or the retriever's timeout to the listening screen.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    /**
     * The word boundaries stop digits being cut from a longer run. In "code 123456 valid", group 1
     * is 123456. A 10-digit phone number matches nothing, because no 4 to 8 digit slice of it has
     * a boundary on both sides.
     */
    private static final Pattern OTP = Pattern.compile("\\b(\\d{4,8})\\b");
    private OtpReceivedInterface otpReceiveInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceiveInterface) {
        this.otpReceiveInterface = otpReceiveInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpReceiveInterface == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            return;
        }
        int code = status.getStatusCode();
        if (code == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            // A null body is matched as an empty string, so it finds nothing instead of throwing.
            Matcher matcher = OTP.matcher(message == null ? "" : message);
            // Only the first matching number is passed on. A successful message with no such
            // number, or any status other than success or timeout, calls neither callback.
            if (matcher.find()) {
                otpReceiveInterface.onOtpReceived(matcher.group(1));
            }
        } else if (code == CommonStatusCodes.TIMEOUT) {
            otpReceiveInterface.onOtpTimeout();
        }
    }
}
