/*
 * Signs a user up by email: validates the form on the UI thread, then an `AsyncTask` posts the
 * details plus device data to the registration endpoint and shows the server's reply. The progress
 * dialog is shown as soon as Register is tapped, and every path dismisses it: each validation
 * failure, the no-network branch, and `onPostExecute`. The trimmed field values are stored in
 * activity fields before the task starts, and `doInBackground` reads them from there. A successful
 * response closes the activity.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.syvoro.tambolabingo.modalClass.EmailSignUpModal;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class RegisterWithEmailActivity extends Activity {
    SharedPreferences playerPreferences;
    /**
     * Keeps this empty default when the `ANDROID_ID` lookup throws, so the request still carries a
     * `device_id` key.
     */
    String device_id = "";
    String device_token;
    SharedPreferences.Editor edit;
    Button register;
    EditText firstname, lastName, email, pass;
    CheckBox privacy_check;
    String Firstname, LastName, Email, Password;
    CustomProgressDialog pd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_with_email);
        initView();
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before any checks, so each branch below has to dismiss it itself.
                pd.show();
                if (Utility.chkNetworkStatus(RegisterWithEmailActivity.this)){
                    Firstname=firstname.getText().toString().trim();
                    LastName=lastName.getText().toString().trim();
                    Email=email.getText().toString().trim();
                    Password=pass.getText().toString().trim();
                    // Values are trimmed first, so a field of only spaces counts as empty. The
                    // non-short-circuit `|` evaluates all four checks, and any one empty field is
                    // enough to stop.
                    if ( Email.equalsIgnoreCase("")| Firstname.equalsIgnoreCase("")| LastName.equalsIgnoreCase("")| Password.equalsIgnoreCase("") ){
                        pd.dismiss();
                        Toast.makeText(RegisterWithEmailActivity.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                    }
                    else if (!Utility.isValidEmail(Email)) {
                        pd.dismiss();
                        Utility.showToastMessage(RegisterWithEmailActivity.this, "Please enter a valid email");
                    }
                    else if (!privacy_check.isChecked()) {
                        pd.dismiss();

                        Utility.showToastMessage(RegisterWithEmailActivity.this, "Please accept term & conditions!");
                    } else {
                        // Starts only after every check passes; the task reads the fields assigned
                        // just above.
                        new RegisterEmail().execute();
                    }
                }else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(RegisterWithEmailActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    public void initView() {

        pd = new CustomProgressDialog(this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
        firstname = (EditText) findViewById(R.id.et_firstName);
        lastName = (EditText) findViewById(R.id.et_lastName);
        email = (EditText) findViewById(R.id.et_email);
        pass = (EditText) findViewById(R.id.et_password);
        register = (Button) findViewById(R.id.btn_email_register);
        privacy_check = (CheckBox) findViewById(R.id.privacy_check);
    }
    /**
     * Runs the registration request: `onPreExecute` gathers settings on the UI thread,
     * `doInBackground` builds and posts the form, and `onPostExecute` parses the JSON reply.
     */
    private class RegisterEmail extends AsyncTask<String, String, String> {
        String api_version;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
            edit = playerPreferences.edit();
            device_token = playerPreferences.getString("DEVICE_TOKEN", "");
            // Falls back to "3.0" when no API version is stored.
            api_version=playerPreferences.getString(Utility.api_version_key_prefrence,"3.0");
            // Replaces the shared base URL with the stored value when there is one, otherwise
            // keeps its current value. This affects every later request that reads
            // `TambolaAppClass.base_url`.
            TambolaAppClass.base_url=playerPreferences.getString("base_url",TambolaAppClass.base_url);

        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String ,String> parms1=new HashMap<>();
            // Each value is added in its own try block. If one helper throws, for example while
            // reading the IP address, only that key is left out and the request is still sent.
            try {
                parms1.put(Utility.api_version_key_prefrence,api_version);

            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                parms1.put("device_id", device_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("device_token", device_token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("first_name", Firstname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("last_name", LastName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("email", Email);
                Log.e("Email full","ok "+Email);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("password",  Password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("user_acc_type",  "email");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("app_version", Utility.getCurrentAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("ip_address", Utility.getMobileIPAddress(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("device_model_name", Utility.getDeviceModel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("os_version", Utility.getOsVersion() + "(" + Utility.getOSVersion_name() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("mobile_brand", Utility.getDeviceBrand());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("mobile_manufacturer", Utility.getDeviceManufacturer());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                parms1.put("referred_from", Utility.referred_from);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(TambolaAppClass.base_url.contains("https")){
                return Utility.make_https_PostRequest(TambolaAppClass.base_url  + Utility.email_registration_api, parms1,RegisterWithEmailActivity.this);
            } else {
                return Utility.makePostRequest(TambolaAppClass.base_url  + Utility.email_registration_api, parms1,RegisterWithEmailActivity.this);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            EmailSignUpModal obj;
            try {
                Gson gson=new Gson();
                // Gson returns null for a null response, so `obj.getSuccess()` then throws. The
                // catch below turns that, and any malformed JSON, into the generic failure toast.
                obj=gson.fromJson(s, EmailSignUpModal.class);
                if(obj.getSuccess()){
                    // Cleared only on success, so a failed attempt keeps the referral value for
                    // the next try.
                    Utility.referred_from="";
                    Toast.makeText(RegisterWithEmailActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
                    // Closes this screen and returns to the one that opened it; on failure the
                    // form stays filled for another attempt.
                    RegisterWithEmailActivity.this.finish();
                }else {
                    Toast.makeText(RegisterWithEmailActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {

                e.printStackTrace();
                Toast.makeText(RegisterWithEmailActivity.this, "Registration failed, please try again", Toast.LENGTH_LONG).show();
            }
            Log.e("Email Result", "" + s);

        }
    }
}
