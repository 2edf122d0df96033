/*
 * Signs a player in with an email address and password. A login click checks the network, the
 * email format and that the password is not empty, then starts the nested task. The task copies
 * both fields on the UI thread and posts them with device details in the background. On success it
 * writes the account to the "play" preferences and to RecentGroups, then replaces the task stack
 * with CommonScreen. The dialog pd is shown on the click and each exit path dismisses it. The
 * register and forgot-password links open their screens only when the network check passes.
 */
package com.syvoro.tambolabingo;

import static com.syvoro.tambolabingo.TambolaAppClass.base_url;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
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
import com.syvoro.tambolabingo.modalClass.EmailLoginModal;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

public class EmailLoginActivity extends Activity {


    LinearLayout email_register;

    TextView forgot_pass;

    EditText email, pass;

    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;
    /**
     * Set in onPreExecute from the trimmed fields, so the request and the stored "email" use the
     * text as it was when the task started, not later edits.
     */
    String Email = "", password = "";

    Button login;
    RecentGroups helper;

    CustomProgressDialog pd;

    /**
     * Read once in onCreate. After the first successful login an empty value (never set) or "true"
     * becomes "false".
     */
    String firstFbLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_with_email);

        // Must run before the listeners are attached, since they use login, email_register,
        // forgot_pass and pd.
        initView();
        helper = new RecentGroups(this);
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPreferences.edit();
        // Each time this screen is created, gameComplete is reset to false; commit writes
        // synchronously on the UI thread.
        edit.putBoolean("gameComplete", false);
        edit.commit();
        firstFbLogin = playerPreferences.getString("firstFbLogin", "");

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation, so each failed check below dismisses it itself; on the
                // request path it stays up until onPostExecute.
                pd.show();
                boolean b = Utility.chkNetworkStatus(EmailLoginActivity.this);
                if (b) {
                    // The check uses trimmed text, and onPreExecute trims again, so the value
                    // checked is the value sent.
                    if (!Utility.isValidEmail(email.getText().toString().trim())) {
                        pd.dismiss();
                        Utility.showToastMessage(EmailLoginActivity.this, "Please enter a valid email");
                    } else if (pass.getText().toString().trim().isEmpty()) {
                        pd.dismiss();
                        Utility.showToastMessage(EmailLoginActivity.this, "Please enter a valid password");
                    } else {
                        // A new task for each click, because an AsyncTask instance can be executed
                        // only once.
                        ProfileCoinsAPI profileCoinsAPI = new ProfileCoinsAPI(EmailLoginActivity.this);
                        profileCoinsAPI.execute();
                    }
                } else {
                    try {
                        // Guarded because pd may be absent or already hidden.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    Toast.makeText(EmailLoginActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }


            }
        });

        email_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This click never shows pd, so the dismiss below matters only if a dialog from a
                // login click is still up.
                boolean b = Utility.chkNetworkStatus(EmailLoginActivity.this);
                if (b) {
                    startActivity(new Intent(EmailLoginActivity.this, RegisterWithEmailActivity.class));
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    Toast.makeText(EmailLoginActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }


            }
        });
        forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = Utility.chkNetworkStatus(EmailLoginActivity.this);
                if (b) {
                    Intent intent = new Intent(EmailLoginActivity.this, ForgotPasswordForEmailActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    Toast.makeText(EmailLoginActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Binds the widgets of activity_login_with_email and builds the dialog; it must follow
     * setContentView or the lookups find nothing.
     */
    public void initView() {
        // Dialog owned by this instance of the screen.
        pd = new CustomProgressDialog(this,R.drawable.app_icon,getResources().getString(R.string.please_wait));
        email_register = (LinearLayout) findViewById(R.id.email_register_lay);
        email = (EditText) findViewById(R.id.et_mail);
        pass = (EditText) findViewById(R.id.et_password);
        forgot_pass = (TextView) findViewById(R.id.tv_forgot_password);
        login = (Button) findViewById(R.id.btn_email_login);
    }


    /**
     * onPreExecute reads the fields on the UI thread, doInBackground posts the request off it, and
     * onPostExecute parses and acts on the reply back on the UI thread.
     */
    public class ProfileCoinsAPI extends AsyncTask<String, String, String> {

        Context context;
        String userid, api_version;

        /**
         * The context is passed to the request helpers and used for the fallback toasts.
         */
        public ProfileCoinsAPI(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {

            // Reading the EditTexts here keeps the view access on the UI thread, before the
            // background step runs.
            Email = email.getText().toString().trim();
            password = pass.getText().toString().trim();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";


            // Each put has its own try, so an exception from one Utility call does not stop the
            // later parameters from being added.
            Map<String, String> params = new HashMap<String, String>();

                try {
                    params.put("platform", "android");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    params.put("user_acc_type", "email");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    params.put("email", Email);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    params.put("password", password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    params.put("app_version", Utility.getCurrentAppVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                params.put("ip_address", Utility.getMobileIPAddress(true));
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                params.put("device_model_name", Utility.getDeviceModel());
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                // Joins the version number and name as "number(name)"; for example "13" and "T"
                // give "13(T)".
                params.put("os_version", Utility.getOsVersion() + "(" + Utility.getOSVersion_name() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                params.put("mobile_brand", Utility.getDeviceBrand());
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                params.put("mobile_manufacturer", Utility.getDeviceManufacturer());
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                    params.put("app_version", Utility.getCurrentAppVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                    // The helper is chosen by substring: any base_url containing "https" uses
                    // make_https_PostRequest, anything else uses makePostRequest.
                    if (base_url.contains("https")) {
                        result = Utility.make_https_PostRequest(base_url + Utility.login_email, params, context);
                    } else {
                        result = Utility.makePostRequest(base_url + Utility.login_email, params, context);
                    }


            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            try {
               // Gson returns null for an empty or null body, which lands in the "Something went
               // wrong" branch. Malformed JSON or a missing data object throws instead and is
               // handled by the catch below.
               final EmailLoginModal emailloginModal = new Gson().fromJson(result, EmailLoginModal.class);

                if (emailloginModal != null) {
                    // Reached only when the reply parsed to a model; getSuccess decides between
                    // storing the account and showing the server's message.
                    if (emailloginModal.getSuccess()) {

                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        Toast.makeText(EmailLoginActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                        // user_id and user_id2 get the same id here, and both are written again
                        // before the final commit below.
                        edit.putString("user_id", emailloginModal.getData().getUserId());
                        edit.putString("user_id2", emailloginModal.getData().getUserId());
                        // Stored as first and last name joined by a space; "A" and "B" give "A B".
                        edit.putString("username", emailloginModal.getData().getFirstName() + " " + emailloginModal.getData().getLastName());
                        edit.putString("name", emailloginModal.getData().getFirstName());
                        edit.putString("email", Email);
                        edit.commit();

                        // The helper is closed right after the insert and is not used again in
                        // this instance.
                        helper.insertUserData(emailloginModal.getData().getUserId());
                        helper.close();

                        // Only "1" (case ignored) turns a chat flag on; "0" or any other text
                        // turns it off. A null value throws into the catch below, after the
                        // earlier commit has already saved the account fields.
                        if (emailloginModal.getData().getPublicChat().equalsIgnoreCase("1")) {
                            edit.putBoolean("isPublicChatEnable", true);
                        } else {
                            edit.putBoolean("isPublicChatEnable", false);
                        }
                        edit.commit();

                        if (emailloginModal.getData().getPrivateChat().equalsIgnoreCase("1")) {
                            edit.putBoolean("isPrivateChatEnable", true);
                        } else {
                            edit.putBoolean("isPrivateChatEnable", false);
                        }
                        edit.commit();

                        // Background fetch of the latest players for the new user id; it is not
                        // tied to this activity, which finishes below, and it writes through the
                        // same edit editor.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {


                                String result = "";

                                Map<String, String> params = new HashMap<String, String>();

                                try {
                                    // The version "3.0" is sent under the key named by
                                    // Utility.api_version_key_prefrence.
                                    params.put(Utility.api_version_key_prefrence, "3.0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    params.put("platform", "android");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    params.put("user_id", emailloginModal.getData().getUserId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (base_url.contains("https")) {
                                    result = Utility.make_https_PostRequest(base_url + Utility.latest_players_api, params, EmailLoginActivity.this);
                                } else {
                                    result = Utility.makePostRequest(base_url + Utility.latest_players_api, params, EmailLoginActivity.this);
                                }

                                // Only a non-null reply is kept: the raw text goes to InvitePref
                                // under invitePlayer, is handed to recentPlayersDataProcessor, and
                                // oldtime records the fetch time in milliseconds.
                                if (result != null) {
                                    SharedPreferences sharedPreferences = EmailLoginActivity.this.getSharedPreferences("InvitePref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                                    editor1.putString("invitePlayer", result);
                                    editor1.commit();
                                    Utility.recentPlayersDataProcessor(result);
                                    edit.putLong("oldtime", System.currentTimeMillis());
                                    edit.commit();
                                }
                            }
                        }).start();
                        Intent it = new Intent(EmailLoginActivity.this, CommonScreen.class);
                        // loginvia is stored as "facebook" while user_login_type records "email".
                        edit.putString("loginvia", "facebook");
                        edit.putString("user_login_type", "email");
                        edit.putString("user_id", emailloginModal.getData().getUserId());
                        edit.putString("user_id2", emailloginModal.getData().getUserId());
                        edit.putString("name", emailloginModal.getData().getFirstName());
                        edit.putString("fb_user_coins", emailloginModal.getUserCoins());
                        // Marks that a first login has happened; any other stored value is left as
                        // it is.
                        if (firstFbLogin.equalsIgnoreCase("true") || firstFbLogin.equalsIgnoreCase("")) {
                            edit.putString("firstFbLogin", "false");
                        }

                        edit.commit();


                        // CLEAR_TASK together with NEW_TASK removes this screen and everything
                        // beneath it, so Back from CommonScreen does not come back here.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                        // Zero animation resources make the switch to CommonScreen instant.
                        overridePendingTransition(0, 0);
                        finish();
                        Log.e("Login Result", result);
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Log.e("LogEmail Result", result);
                        Toast.makeText(EmailLoginActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }


            }catch (Exception e) {
                    // Any exception from parsing or from the success steps ends here; preferences
                    // committed before the throw stay written.
                    e.printStackTrace();
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }


        }

    }

}
