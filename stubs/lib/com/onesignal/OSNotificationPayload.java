// Stand-in for OneSignal 3.x OSNotificationPayload: a notification's title, body and extra data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;
}
