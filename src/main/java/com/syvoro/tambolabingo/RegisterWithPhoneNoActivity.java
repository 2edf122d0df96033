/*
 * Collects a first name, last name, phone number and password, checks them, and posts them with
 * device and app details to the phone-registration endpoint on a background task. When the screen
 * opens it asks the Google credentials hint picker for a phone number and fills the phone field
 * from the chosen id. The click handler copies the trimmed input into fields that the
 * RegisterWithPhone task later reads. The progress dialog is shown on click and dismissed either
 * by the handler or by the task. A successful reply opens OtpDetectActivity for a result, and this
 * screen finishes once that activity returns "true" in its "result" extra.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvoro.tambolabingo.modalClass.EmailSignUpModal;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

/**
 * Only the connection callbacks are registered with the client in requestHint, and all three
 * callback bodies are empty, so connection events trigger no action here.
 */
public class RegisterWithPhoneNoActivity extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    EditText firstname;
    EditText lastName;
    EditText phone;
    EditText pass;
    Button register;
    /**
     * These hold the values copied from the views at the last click; doInBackground reads these
     * fields, not the views.
     */
    String Firstname;
    String LastName;
    String device_token;
    String Phone,Password,countryCode;
    CustomProgressDialog pd;
    String device_id="";
    SharedPreferences playerPreferences;
    CheckBox privacy_check;
    SharedPreferences.Editor edit;
    /**
     * Request code for the hint picker; it differs from LAUNCH_SECOND_ACTIVITY (1) so
     * onActivityResult can tell the two results apart.
     */
    private int RESOLVE_HINT =2;
   /*If User OTP verified then finished this Activity*/
    int LAUNCH_SECOND_ACTIVITY = 1;
    GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_mobile);

        // Below API 26 the screen is locked to sensor landscape; from API 26 on, the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT < 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        initView();
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before any check, so every path must hide it. The
                // empty-field and unchecked-box branches dismiss it here, the offline branch
                // dismisses it inside its try, and a started task dismisses it in onPostExecute.
                pd.show();
                if (Utility.chkNetworkStatus(RegisterWithPhoneNoActivity.this)) {
                    Firstname = firstname.getText().toString().trim();
                    LastName = lastName.getText().toString().trim();
                    Phone = phone.getText().toString().trim().trim();
                    Password = pass.getText().toString().trim();
                    // The non-short-circuit | still runs all four comparisons. Any field that is
                    // blank after trimming, for example "  " becoming "", stops the request.
                    if (Phone.equalsIgnoreCase("") | Firstname.equalsIgnoreCase("") |
                            LastName.equalsIgnoreCase("") | Password.equalsIgnoreCase("")
                            ) {
                        Toast.makeText(RegisterWithPhoneNoActivity.this, "Please enter all fields", Toast.LENGTH_SHORT).show();
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    } else if (!privacy_check.isChecked()) {
                        pd.dismiss();
                        Utility.showToastMessage(RegisterWithPhoneNoActivity.this, "Please accept term & conditions!");
                    } else {
                        // The task takes no arguments; it reads Firstname, LastName, Phone and
                        // Password, which were just set on the main thread.
                        new RegisterWithPhone().execute();
                    }
                } else {
                    try {
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(RegisterWithPhoneNoActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * <h2>initView</h2>
     * <P>
     * In this method initialize all views
     * </p>
     **/
    public void initView() {
        // RegisterWithPhone uses this same instance to hide the dialog.
        pd = new CustomProgressDialog(this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
        firstname = (EditText) findViewById(R.id.et_firstName);
        lastName = (EditText) findViewById(R.id.et_lastName);
        phone = (EditText) findViewById(R.id.et_phone);
        pass = (EditText) findViewById(R.id.et_password);
        register = (Button) findViewById(R.id.btn_phone_register);
        privacy_check =(CheckBox)findViewById(R.id.privacy_check);
        // This runs from onCreate, so the picker opens as soon as the screen appears. If it
        // throws, the trace is only printed and the phone field is left for manual entry.
        try {
            requestHint();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the client, uses it to get a PendingIntent for a hint picker that offers phone-number
     * identifiers, and starts that intent with RESOLVE_HINT. The chosen credential comes back
     * through onActivityResult. onStart and onStop connect and disconnect this same client.
     */
    public void requestHint() throws IntentSender.SendIntentException
    {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addApi(Auth.CREDENTIALS_API)
                    .build();
            HintRequest hintRequest = new HintRequest.Builder()
                    .setPhoneNumberIdentifierSupported(true)
                    .build();
            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                    mGoogleApiClient, hintRequest);
            startIntentSenderForResult(intent.getIntentSender(),
                    RESOLVE_HINT, null, 0, 0, 0);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // mGoogleApiClient is assigned in initView during onCreate, which always runs before
        // onStart.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onActivityResult(int requestCode
            , int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data fills the field; cancelling the picker leaves the
        // field as it was.
        if (requestCode == RESOLVE_HINT) {
            if (resultCode == RESULT_OK && data != null) {
                Credential credential = data
                        .getParcelableExtra(Credential.EXTRA_KEY);
                // credential.getId() gives phone number
                phone.setText(credential.getId().replace("+91",""));
            }
        }
        // The screen finishes only when the returned "result" extra equals "true", ignoring case;
        // any other value keeps it open so the user can retry.
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                String result=data.getStringExtra("result");
                if(result.equalsIgnoreCase("true")){
                    finish();
                }
            }
        }
    }


    /**
     * Preference reads happen in onPreExecute on the main thread, doInBackground builds the form
     * map and posts it, and onPostExecute parses the JSON reply and moves on to OTP entry on
     * success.
     */
    private class RegisterWithPhone extends AsyncTask<String, String, String> {
        String api_version;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // If the ANDROID_ID lookup throws, the error is ignored and device_id keeps its
                // previous value, which starts as "".
                device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {

            }

            playerPreferences=  getSharedPreferences("play", Context.MODE_PRIVATE);
            edit = playerPreferences.edit();

            device_token =  playerPreferences.getString("DEVICE_TOKEN", "");
            // When no version is stored under this key, "3.0" is sent.
            api_version=playerPreferences.getString(Utility.api_version_key_prefrence,"3.0");
            // The shared static base URL is replaced by the stored "base_url" value, or kept as is
            // when none is stored, so later requests anywhere in the app use it too.
            TambolaAppClass.base_url=playerPreferences.getString("base_url",TambolaAppClass.base_url);
        }

        @Nullable
        @Override
        protected String doInBackground(String... strings) {
            // Each put sits in its own try, so a helper that throws leaves out only its own key
            // and the rest of the form is still sent.
            HashMap map = new HashMap<>();
            try {
                map.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                map.put("device_id", device_id);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                map.put("device_token", device_token);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                map.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("first_name", Firstname);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("last_name",LastName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("mobile_no", Phone);
                // Logs the phone number at error level before sending.
                Log.e("Phoneno","ok "+Phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("password", Password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                countryCode=getResources().getConfiguration().locale.getCountry();
                map.put("country_code", "91");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                map.put("user_acc_type", "mobile");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                map.put("app_version", Utility.getCurrentAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("ip_address", Utility.getMobileIPAddress(true));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                map.put("device_model_name",Utility.getDeviceModel());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The value combines the numeric version with its name in parentheses; for
                // example, 29 and "Q" give "29(Q)".
                map.put("os_version", String.valueOf(Utility.getOsVersion())+"("+Utility.getOSVersion_name()+")");

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("mobile_brand", Utility.getDeviceBrand());

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("mobile_manufacturer",Utility.getDeviceManufacturer());

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // This static value is cleared only after a successful registration in
                // onPostExecute, so a failed attempt sends it again on retry.
                map.put("referred_from",Utility.referred_from);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The https helper is chosen when "https" appears anywhere in the base URL; otherwise
            // a plain POST is made. Both target the base URL followed by phone_registration_api.
            return TambolaAppClass.base_url.contains("https")?Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.phone_registration_api, map, RegisterWithPhoneNoActivity.this):Utility.makePostRequest(TambolaAppClass.base_url + Utility.phone_registration_api, map,RegisterWithPhoneNoActivity.this);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The dialog is dismissed first, so every outcome hides it, including a parse
                // failure.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Gson gson = new Gson();
                // Gson returns null for a null or empty reply, which leads to the "Something went
                // wrong" toast below; malformed JSON throws and is caught at the end.
                EmailSignUpModal model = gson.fromJson(s, EmailSignUpModal.class);
                if (model == null) {
                    Toast.makeText(RegisterWithPhoneNoActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (model.getSuccess()) {
                        Toast.makeText(RegisterWithPhoneNoActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        Utility.referred_from = "";
                        // The same Phone value that was sent is passed on. The request code lets
                        // onActivityResult finish this screen after a verified OTP.
                        Intent i = new Intent(getBaseContext(), OtpDetectActivity.class);
                        i.putExtra("Phone", Phone);
                        startActivityForResult(i, LAUNCH_SECOND_ACTIVITY);
                    } else
                        Toast.makeText(RegisterWithPhoneNoActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();

                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Toast.makeText(RegisterWithPhoneNoActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            Log.e("Email Result", s);

        }
    }

}
