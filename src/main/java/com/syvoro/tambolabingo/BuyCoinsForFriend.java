/*
 * Reports a coin purchase made for a friend to the server and shows its reply. onPreExecute, on
 * the UI thread, shows a progress dialog and reads the buyer and friend ids from the "play"
 * preferences into fields. doInBackground sends those ids plus the seven purchase values passed to
 * execute as a POST form, and onPostExecute closes the dialog and toasts the server's message.
 * AsyncTask's call order ensures the id fields are set before doInBackground reads them.
 */
package com.syvoro.tambolabingo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class BuyCoinsForFriend extends AsyncTask<String, String, String> {

    Context context;
    SharedPreferences playerPreferences;
    String user_id, friend_id;
    CustomProgressDialog pd;

    public BuyCoinsForFriend(Context context) {
        this.context = context;
        playerPreferences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().getString(R.string.please_wait));
        pd.show();

        // A missing key yields null, and that null is still stored under its form key below.
        user_id = playerPreferences.getString("user_id", null);
        friend_id = playerPreferences.getString("friend_id", null);
    }

    @Override
    protected String doInBackground(String... params) {
        String result;
        HashMap<String, String> DataHashMap = new HashMap<>();

        // Each put sits in its own try so that a short params array drops only the fields whose
        // index is absent; for example, execute with five values leaves out purchase_time and
        // purchase_state but still sends the rest.
        try {
            DataHashMap.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("buyer_id", user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("user_id", friend_id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller must pass values in this order: coins, purchase_json, current_app_version,
        // purchase_token, order_id, purchase_time, purchase_state.
        try {
            DataHashMap.put("coins", params[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("purchase_json", params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("current_app_version", params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("purchase_token", params[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("order_id", params[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("purchase_time", params[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            DataHashMap.put("purchase_state", params[6]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The scheme in base_url picks the HTTPS or the plain helper; both post to the same
        // endpoint.
        if (TambolaAppClass.base_url.contains("https")) {
            result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.Buy_coins_for_others, DataHashMap, context);
        } else {
            result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.Buy_coins_for_others, DataHashMap, context);
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        Gson gson = new Gson();
        // Gson returns null for a null or empty body, in which case no toast is shown.
        FriendCoinResponseModel rul = gson.fromJson(result, FriendCoinResponseModel.class);

        if (rul != null) {
            // Both success and failure show the server's message.
            if (rul.getSuccess()) {
                Toast.makeText(context, rul.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, rul.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
