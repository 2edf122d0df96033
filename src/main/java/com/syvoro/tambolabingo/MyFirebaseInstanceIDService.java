/*
 * Keeps the latest Firebase Cloud Messaging registration token in local storage: each refresh
 * fetches the current token and writes it under "DEVICE_TOKEN" in the "play" preferences.
 */
package com.syvoro.tambolabingo;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();


        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Stores the token in the local "play" preferences.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        // commit writes synchronously. The token is only stored locally; this code sends it
        // nowhere.
        SharedPreferences playerPreferences=getSharedPreferences("play", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit=playerPreferences.edit();
        edit.putString("DEVICE_TOKEN",token);
        edit.commit();
    }
}
