/*
 * Fetches the abusive-word list for the stored user id and caches it as a string under
 * "abusive_words" in the "play" preferences. onPreExecute reads the user id on the UI thread,
 * doInBackground posts it, and onPostExecute parses the reply with Gson. The preference is written
 * only when the reply reports success.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.modalClass.AbusiveWordModel;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class AbusiveWordfilterApi extends AsyncTask<String, String, String> {
    CustomProgressDialog pd;
    private String user_id;
    Context context;
    String api_version;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;

    public AbusiveWordfilterApi(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        playerPreferences = context.getSharedPreferences("play", context.MODE_PRIVATE);
        edit = playerPreferences.edit();
        user_id = playerPreferences.getString("user_id", "");
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        HashMap<String, String> parms = new HashMap<String, String>();
        try {
            parms.put("user_id", user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The helper is chosen by whether base_url contains "https"; both post the same map to the
        // same endpoint.
        if (TambolaAppClass.base_url.contains("https")) {
            result = Utility.make_https_PostRequest(TambolaAppClass.base_url+Utility.abusive_Words,parms,context);
        } else {
            result = Utility.makePostRequest(TambolaAppClass.base_url+Utility.abusive_Words,parms,context);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // A null or malformed reply throws inside this try and is only printed, so any list stored
        // earlier is kept.
        try {
            Gson g = new Gson();
            AbusiveWordModel abusiveWordModel = g.fromJson(s, AbusiveWordModel.class);
            if (abusiveWordModel.isSuccess()) {
                Log.e("AbusiveWordfilterApi", abusiveWordModel.getData().getData().toString());
                // What is stored is the toString() form of the inner data object, so readers of
                // "abusive_words" must parse that form.
                edit.putString("abusive_words", abusiveWordModel.getData().getData().toString());
                edit.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
