// Stand-in for OneSignal 3.x OSNotification: a delivered notification.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
