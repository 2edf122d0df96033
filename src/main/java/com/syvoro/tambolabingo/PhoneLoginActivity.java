/*
 * Logs a user in with a mobile number and password, then stores the account in preferences and
 * opens the dashboard. onCreate clears the "gameComplete" flag in the "play" preferences. Its
 * three handlers open the registration screen, open the forgot-password screen, or, after local
 * checks, run ProfileCoinsAPI. That task posts the credentials and device details to the login
 * endpoint. On success it writes the user id, name, phone and chat flags through the shared editor
 * edit, records the user in RecentGroups, fetches the latest players on a separate thread and
 * starts CommonScreen on a cleared task.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvoro.tambolabingo.modalClass.EmailLoginModal;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

public class PhoneLoginActivity extends Activity {

    LinearLayout phone_register;
    EditText phone, pass;
    TextView forgot_pass;
    Button login;
    CustomProgressDialog pd;

    /**
     * One editor shared by onCreate, the login task and its background thread. Each group of
     * writes is committed synchronously with commit.
     */
    SharedPreferences.Editor edit;
    /**
     * Read once in onCreate and checked after a successful login to decide whether "firstFbLogin"
     * should be set to "false".
     */
    String firstFbLogin;
    RecentGroups helper;
    SharedPreferences playerPreferences;
    /**
     * Trimmed copies of the inputs. They are filled in ProfileCoinsAPI.onPreExecute and read by
     * doInBackground and by the success branch, which saves Phone as "phone_no".
     */
    String Phone = "", password = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_mobile);
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        initView();

        helper = new RecentGroups(this);
        playerPreferences = getSharedPreferences("play", MODE_PRIVATE);
        edit = playerPreferences.edit();
        // commit writes at once, so the cleared "gameComplete" flag is stored before setup
        // continues.
        edit.putBoolean("gameComplete", false);
        edit.commit();
        firstFbLogin = playerPreferences.getString("firstFbLogin", "");

        phone_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, any showing dialog is closed and the no-network toast is shown
                // instead of opening registration.
                if (Utility.chkNetworkStatus(PhoneLoginActivity.this)) {
                    Intent intent = new Intent(PhoneLoginActivity.this, RegisterWithPhoneNoActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(PhoneLoginActivity.this,
                            getResources().getString(R.string.no_network),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so each early exit below must dismiss it.
                // On the valid path it stays up until onPostExecute.
                pd.show();
                if (Utility.chkNetworkStatus(PhoneLoginActivity.this)) {
                    // The text is trimmed first, so whitespace-only input counts as empty.
                    if (phone.getText().toString().trim().isEmpty()) {
                        pd.dismiss();
                        Utility.showToastMessage(PhoneLoginActivity.this, "Please enter a valid phone number");
                    } else if (pass.getText().toString().trim().isEmpty()) {
                        pd.dismiss();
                        Utility.showToastMessage(PhoneLoginActivity.this, "Please enter a valid password");
                    } else {
                        // Nothing is passed to execute, because the task reads the fields itself
                        // in onPreExecute.
                        new ProfileCoinsAPI(PhoneLoginActivity.this).execute();
                    }
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(PhoneLoginActivity.this,
                            getResources().getString(R.string.no_network),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.chkNetworkStatus(PhoneLoginActivity.this)) {
                    Intent intent = new Intent(PhoneLoginActivity.this, ForgotPhoneNoActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(PhoneLoginActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initView() {
        // The dialog is created before any handler can use it. The register button is the layout
        // found under the email_register_lay id.
        pd = new CustomProgressDialog(PhoneLoginActivity.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
        phone_register = (LinearLayout) findViewById(R.id.email_register_lay);
        phone = (EditText) findViewById(R.id.et_phone);
        pass = (EditText) findViewById(R.id.et_password);
        forgot_pass = (TextView) findViewById(R.id.tv_forgot_password);
        login = (Button) findViewById(R.id.btn_email_login);
    }

    public class ProfileCoinsAPI extends AsyncTask<String, String, String> {
        Context context;
        String api_version;
        String userid;

        public ProfileCoinsAPI(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // The inputs and api_version are read on the UI thread before the background work
            // starts. api_version falls back to "3.0" when the preference is missing, and only the
            // later players request uses it.
            Phone = phone.getText().toString().trim();
            password = pass.getText().toString().trim();
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
        }

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Each field is put inside its own try, so a failing device helper drops only that key
            // and the request still goes out.
            try {
                map.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("user_acc_type", "mobile");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("mobile_no", Phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("password", password);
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
                map.put("device_model_name", Utility.getDeviceModel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The two helper results are joined as first(second), with no space between them.
                map.put("os_version", Utility.getOsVersion() + "(" + Utility.getOSVersion_name() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("mobile_brand", Utility.getDeviceBrand());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                map.put("mobile_manufacturer", Utility.getDeviceManufacturer());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // app_version is put a second time with the same helper call. A HashMap keeps one
                // value per key, so this put replaces the earlier one.
                map.put("app_version", Utility.getCurrentAppVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Phone logins post to the login_email endpoint, and the account kind travels in
            // user_acc_type. As elsewhere, the HTTPS helper is used when base_url contains
            // "https".
            String url = TambolaAppClass.base_url + Utility.login_email;
            if (TambolaAppClass.base_url.contains("https")) {
                return Utility.make_https_PostRequest(url, map, context);
            } else {
                return Utility.makePostRequest(url, map, context);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            /*Main response*/
            EmailLoginModal parsedModal = null;
            try {
                parsedModal = new Gson().fromJson(result, EmailLoginModal.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            // Copied into a final local so that the anonymous Runnable below can read it.
            final EmailLoginModal emailloginModal = parsedModal;
            // Gson yields null for a null or empty response, and malformed JSON leaves the model
            // null as well; both are handled here, as is a success reply without a data object.
            if (emailloginModal == null || (emailloginModal.getSuccess() && emailloginModal.getData() == null)) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Toast.makeText(PhoneLoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                return;
            }
            // From here on getData() is non-null, because the null-model and missing-data cases
            // have already returned.
            if (emailloginModal.getSuccess()) {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                /*Show message*/
                Toast.makeText(PhoneLoginActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                /*Save data in preferences*/
                edit.putString("user_id", emailloginModal.getData().getUserId());
                edit.putString("user_id2", emailloginModal.getData().getUserId());
                edit.putString("username", emailloginModal.getData().getFirstName() + " " + emailloginModal.getData().getLastName());
                edit.putString("name", emailloginModal.getData().getFirstName());
                // For this login type, email is stored as an empty string and phone_no as the
                // trimmed number that was entered.
                edit.putString("email", "");
                edit.putString("phone_no", Phone);
                edit.commit();

                // The user id is recorded in RecentGroups, and the helper is closed straight
                // after.
                helper.insertUserData(emailloginModal.getData().getUserId());
                helper.close();
                // Only "1" enables public chat, and any other value, null included, disables it.
                // The private chat flag below follows the same rule.
                if ("1".equalsIgnoreCase(emailloginModal.getData().getPublicChat())) {
                    edit.putBoolean("isPublicChatEnable", true);
                } else {
                    edit.putBoolean("isPublicChatEnable", false);
                }
                edit.commit();
                if ("1".equalsIgnoreCase(emailloginModal.getData().getPrivateChat())) {
                    edit.putBoolean("isPrivateChatEnable", true);
                } else {
                    edit.putBoolean("isPrivateChatEnable", false);
                }
                edit.commit();
                /*Fetch latest players in the background*/
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts api_version, platform and user_id to the latest-players endpoint,
                        // using this activity as context. The thread may still be running after
                        // the activity has finished.
                        HashMap<String, String> map = new HashMap<String, String>();
                        try {
                            map.put(Utility.api_version_key_prefrence, api_version);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            map.put("platform", "android");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            map.put("user_id", emailloginModal.getData().getUserId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String fbRespone = "";
                        if (TambolaAppClass.base_url.contains("https")) {
                            fbRespone = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.latest_players_api, map, PhoneLoginActivity.this);
                        } else {
                            fbRespone = Utility.makePostRequest((TambolaAppClass.base_url + Utility.latest_players_api), map, PhoneLoginActivity.this);
                        }
                        // A null response skips caching. Any non-null body, even an error reply,
                        // is stored under "invitePlayer" in "InvitePref", passed to
                        // recentPlayersDataProcessor and timestamped as "oldtime".
                        if (null != fbRespone) {

                            /*Invite player code*/
                            SharedPreferences preferences = getSharedPreferences("InvitePref",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("invitePlayer", fbRespone);
                            editor.commit();
                            Utility.recentPlayersDataProcessor(fbRespone);
                            /*Invite player code*/
                            edit.putLong("oldtime", System.currentTimeMillis());
                            edit.commit();
                        }
                    }
                });
                // The thread is started and never joined, so the dashboard opens without waiting
                // for it.
                thread.start();

                /*Check for first login*/
                final Intent goToDashboard = new Intent(PhoneLoginActivity.this, CommonScreen.class);
                // These writes repeat user_id, user_id2 and name with the values set above. They
                // also add "loginvia" = "facebook", "user_login_type" = "mobile" and the coin
                // count, which is read from the top level of the reply rather than from data.
                edit.putString("loginvia", "facebook");
                edit.putString("user_login_type", "mobile");
                edit.putString("user_id", emailloginModal.getData().getUserId());
                edit.putString("user_id2", emailloginModal.getData().getUserId());
                edit.putString("name", emailloginModal.getData().getFirstName());
                edit.putString("fb_user_coins", emailloginModal.getUserCoins());
                // Both "true" (in any case) and "" (the default when the key is absent) become
                // "false". Any other stored value is left unchanged.
                if (firstFbLogin.equalsIgnoreCase("true") || firstFbLogin.equalsIgnoreCase("")) {
                    edit.putString("firstFbLogin", "false");
                }
                edit.commit();
                // NEW_TASK together with CLEAR_TASK removes this screen and everything below it
                // from the back stack, so pressing back on the dashboard does not return here.
                goToDashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(goToDashboard);
                overridePendingTransition(0, 0);
                finish();
                Log.e("Login Result", result);
            } else {
                // When success is false, the server's message is shown and the user stays on the
                // form to try again.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Log.e("LogEmail Result", result);
                Toast.makeText(PhoneLoginActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
