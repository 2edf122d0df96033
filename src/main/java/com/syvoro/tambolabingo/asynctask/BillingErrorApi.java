/*
 * Sends a failed billing attempt to the server, together with device details. The caller passes,
 * in order, the billing response code, the debug message, the coins id and the purpose. Each value
 * is added in its own try, so a missing argument only drops that key: with three arguments,
 * params[3] throws and "purpose" is left out, while the rest is still sent. The reply is not
 * parsed; onPostExecute only logs and closes the dialog.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.RecentGroups;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class BillingErrorApi extends AsyncTask<String, String, String> {
    /**
     * The field is static, so every instance shares one dialog reference, and the latest
     * onPreExecute overwrites it.
     */
    static CustomProgressDialog pd;
    private Context context;
    String user_id;
    private String user_id2;
    SharedPreferences playerPreferences;
    String my_app_CurrentVersion,errorMessage;
    SharedPreferences.Editor edit;

    public BillingErrorApi(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().getString(R.string.please_wait));
        playerPreferences = context.getSharedPreferences("play", context.MODE_PRIVATE);
        RecentGroups recentGroups = new RecentGroups(context);
        user_id = playerPreferences.getString("user_id", "");
        user_id2 = playerPreferences.getString("user_id2", "");
        // A user id of "0" or empty counts as missing, and the app then falls back to the first
        // column of the first row in RecentGroups' user data.
        if (user_id.equalsIgnoreCase("0")|user_id.equalsIgnoreCase("")) {
            Cursor cur = recentGroups.fetchUserData();
            if (cur != null) {
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    user_id = cur.getString(0);
                }
            }
            // If the id is still missing, the player sees a toast, but the request is still sent
            // with that id.
            if (user_id.equalsIgnoreCase("0")|user_id.equalsIgnoreCase("")) {
                Toast.makeText(context, "Something went wrong,\nPlease re-login and try again.", Toast.LENGTH_LONG).show();
            }
        }
        try {
            // If the package lookup fails, the version stays null, and HashMap accepts it as the
            // value for "current_app_version".
            my_app_CurrentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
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
        try {
            parms.put("purpose", params[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("current_app_version", my_app_CurrentVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("billing_response_code", params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("debug_message", params[1]);
            errorMessage=params[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("ip_address", Utility.getMobileIPAddress(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("device_model_name", Utility.getDeviceModel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The version and its name are joined as one string, with the name in parentheses.
            parms.put("os_version", Utility.getOsVersion()+"("+Utility.getOSVersion_name()+")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("mobile_brand", Utility.getDeviceBrand());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            parms.put("coins_id", params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same https or plain HTTP choice as the other API tasks, based on the base_url text.
        if (TambolaAppClass.base_url.contains("https")) {
            result = Utility.make_https_PostRequest(TambolaAppClass.base_url+Utility.billing_error_api,parms,context);
        } else {
            result = Utility.makePostRequest(TambolaAppClass.base_url+Utility.billing_error_api,parms,context);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // This log runs whatever the server returned, including an empty result.
        Log.e("BillingError", "Api successfull");
        try {
            if (pd != null && pd.isShowing())
                pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
