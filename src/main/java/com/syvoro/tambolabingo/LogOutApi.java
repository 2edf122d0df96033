/*
 * Sends a logout request for the stored user in the background while a progress dialog is shown.
 * onPreExecute opens the dialog and reads user_id on the UI thread. doInBackground posts it to the
 * logout endpoint, and onPostExecute dismisses the dialog and toasts the server's message.
 */
package com.syvoro.tambolabingo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result type is the raw response string returned by Utility's POST helpers.
 */
public class LogOutApi extends AsyncTask<String, String, String> {

    CustomProgressDialog pd;
    SharedPreferences.Editor edit;
    SharedPreferences playerPreferences;
    String user_id;
    private Context context;

    public LogOutApi(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new CustomProgressDialog(context, R.drawable.app_icon,
                context.getResources().getString(R.string.please_wait));
        pd.show();
        playerPreferences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        // Read here, before the settings screen clears the stored user_id.
        // Null when no user_id was ever stored. HashMap accepts a null value.
        user_id=playerPreferences.getString("user_id",null);

    }

    @Override
    protected String doInBackground(String... params) {


        HashMap<String, String> map = new HashMap<String, String>();

        try {
            map.put("user_id", user_id);


        } catch (Exception e) {
            e.printStackTrace();
        }



        // Uses Utility's HTTPS helper whenever base_url contains "https", otherwise the plain POST
        // helper. Both target base_url plus logout_api.
        if (TambolaAppClass.base_url.contains("https")) {
            return Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.logout_api, map,context);
        }
        return Utility.makePostRequest(TambolaAppClass.base_url + Utility.logout_api, map,context);

    }

    @Override
    protected void onPostExecute(String json_string) {
        super.onPostExecute(json_string);



        try {

            // The dialog is dismissed before parsing, so it closes even when parsing below fails.
            // Any exception here is only printed.
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jObj;
        try {
            // The response must be JSON with a boolean "success" and a string "message". A missing
            // key or malformed text throws JSONException, and then no toast appears. Both outcomes
            // toast the same message.
            jObj = new JSONObject(json_string);
            boolean success = jObj.getBoolean("success");
            String message=jObj.getString("message");

            if (success)
            {

                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }





        }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

    }

}
