/*
 * Implements OneSignal's received-notification callback by writing one debug log line per
 * notification, with title, body and extra data joined in a single string.
 */
package com.syvoro.tambolabingo.utilities;

import android.util.Log;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Logs each push notification that arrives; OneSignal itself displays it.
 */
public class OneSIgnalReceiver implements OneSignal.NotificationReceivedHandler {

    @Override
    public void notificationReceived(OSNotification notification) {
        // A null notification or payload is skipped, so the concatenation below never dereferences
        // null; a null title, body or data prints as "null".
        if (notification != null && notification.payload != null) {
            Log.d("OneSignal", "received: " + notification.payload.title + " / " + notification.payload.body
                    + " " + notification.payload.additionalData);
        }
    }
}
