/*
 * On each broadcast it receives, starts a RegisterTokenAsyn with the application context and a
 * listener that only writes a log line for success or for the numeric error reason. A failed
 * refresh is therefore logged and changes no state.
 */
package com.syvoro.tambolabingo.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Periodic session refresh (SplashScreen.setSession's alarm): registers the device token with the
 * game server again.
 */
public class TokenSession_BroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "TokenSession";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is passed because the receiver's own context is not meant to be
        // kept after onReceive returns, while the task finishes later.
        new RegisterTokenAsyn(context.getApplicationContext(), new RegisterTokenListener() {
            @Override
            public void onGetError(int error_reason) {
                Log.w(TAG, "token refresh failed, reason " + error_reason);
            }

            @Override
            public void onGetSuccessNew(String token) {
                Log.d(TAG, "token refreshed");
            }
        }).execute();
    }
}
