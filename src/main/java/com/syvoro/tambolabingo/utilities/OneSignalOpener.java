package com.syvoro.tambolabingo.utilities;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.syvoro.tambolabingo.AppSignatureHelper;
import com.syvoro.tambolabingo.SplashScreen;

import org.json.JSONObject;

/**
 * Opens the app for a tapped notification, handing its "extramsg" data on to SplashScreen, which
 * routes "public" and "invite". OneSignal passes no Context, so the application context kept by
 * AppSignatureHelper (created in TambolaApp.onCreate before OneSignal starts) is used.
 */
public class OneSignalOpener implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        Context context = AppSignatureHelper.getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JSONObject data = null;
        if (result != null && result.notification != null && result.notification.payload != null) {
            data = result.notification.payload.additionalData;
        }
        if (data != null && data.has("extramsg")) {
            intent.putExtra("extramsg", data.optString("extramsg"));
        }
        context.startActivity(intent);
    }
}
