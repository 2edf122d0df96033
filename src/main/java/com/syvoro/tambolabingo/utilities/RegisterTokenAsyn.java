/*
 * Works in three AsyncTask steps. onPreExecute, on the UI thread, opens the "play" preferences and
 * refreshes the shared base URL from them. doInBackground reuses the cached device token, or
 * fetches one from Firebase and caches it, then POSTs it with the device id to register_token_api.
 * onPostExecute turns the reply into one listener call. The token field carries the token that was
 * sent from the background step to the success callback.
 */
package com.syvoro.tambolabingo.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syvoro.tambolabingo.TambolaAppClass;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Registers this install's device token with the game server and reports onGetSuccessNew(token)
 * or onGetError(reason) on the UI thread.
 */
public class RegisterTokenAsyn extends AsyncTask<String, Void, String> {
    /** onGetError reasons. */
    public static final int ERROR_NO_RESPONSE = 1;
    /**
     * 2: the server answered with JSON whose "success" is false or absent; 3: the reply could not
     * be parsed as a JSON object.
     */
    public static final int ERROR_REFUSED = 2;
    public static final int ERROR_BAD_RESPONSE = 3;

    private final Context context;
    private final RegisterTokenListener listener;
    private SharedPreferences playerPreferences;
    private String token;

    public RegisterTokenAsyn(Context context, RegisterTokenListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        playerPreferences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        // Runs before the request so a stored server choice replaces the in-memory base URL; with
        // nothing stored the current value is kept.
        TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
    }

    @Override
    protected String doInBackground(String... params) {
        token = playerPreferences.getString("DEVICE_TOKEN", "");
        if (token == null || token.isEmpty()) {
            token = FirebaseInstanceId.getInstance().getToken();
            if (token != null && !token.isEmpty()) {
                // commit() blocks until the value is written, which this background thread can
                // afford. A null or empty Firebase token is not cached, so the next run asks
                // Firebase again.
                playerPreferences.edit().putString("DEVICE_TOKEN", token).commit();
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("device_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // token can still be null here; formBody drops null values, so device_token is then left
        // out of the form.
        map.put("device_token", token);
        map.put("platform", "android");
        String url = TambolaAppClass.base_url + Utility.register_token_api;
        // The helper is picked by substring, so any base URL containing "https" goes to
        // make_https_PostRequest; both return null on failure.
        return TambolaAppClass.base_url.contains("https")
                ? Utility.make_https_PostRequest(url, map, context)
                : Utility.makePostRequest(url, map, context);
    }

    @Override
    protected void onPostExecute(String result) {
        // null comes from the POST helpers on a network failure, a timeout or an HTTP status of
        // 400 or more.
        if (result == null) {
            listener.onGetError(ERROR_NO_RESPONSE);
            return;
        }
        try {
            // optBoolean gives false when "success" is missing or not a boolean, and that case is
            // reported as refused.
            if (new JSONObject(result).optBoolean("success")) {
                listener.onGetSuccessNew(token);
            } else {
                listener.onGetError(ERROR_REFUSED);
            }
        } catch (JSONException e) {
            listener.onGetError(ERROR_BAD_RESPONSE);
        }
    }
}
