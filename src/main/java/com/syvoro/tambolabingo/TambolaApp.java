/*
 * Start-up hook: calls AppSignatureHelper.getAppSignatures and ignores its result, then starts
 * OneSignal. OneSignal shows notifications as normal notifications while the app is in front,
 * unsubscribes when notifications are disabled, and passes opened and received ones to the two
 * handlers.
 */
package com.syvoro.tambolabingo;

import android.app.Application;

import com.onesignal.OneSignal;
import com.syvoro.tambolabingo.utilities.OneSIgnalReceiver;
import com.syvoro.tambolabingo.utilities.OneSignalOpener;

public class TambolaApp extends Application{
    public void onCreate(){
        super.onCreate();
                new AppSignatureHelper(TambolaApp.this).getAppSignatures();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignalOpener())
                .setNotificationReceivedHandler(new OneSIgnalReceiver())
                .init();

    }
}
