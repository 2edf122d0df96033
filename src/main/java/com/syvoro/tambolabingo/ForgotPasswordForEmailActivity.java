/*
 * Requests a password reset for an email address. The send button shows pd, checks the network and
 * the email format, then runs ForgotPassforEmail. The task posts the platform, the account type
 * and the trimmed email to the forgot-password endpoint, then parses the reply into ForgotModel on
 * the UI thread. On success it shows the server's message and closes the screen. On failure it
 * shows the message and leaves the form open for another try.
 */
package com.syvoro.tambolabingo;

import static com.syvoro.tambolabingo.TambolaAppClass.base_url;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

public class ForgotPasswordForEmailActivity extends Activity {

    EditText email;
    Button btnSend;

    CustomProgressDialog pd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password_layout);

        initView();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the checks, so each branch that does not start the task dismisses
                // it.
                pd.show();

                boolean b = Utility.chkNetworkStatus(ForgotPasswordForEmailActivity.this);
                if (b) {
                    if (!Utility.isValidEmail(email.getText().toString().trim())) {
                        pd.dismiss();
                        Utility.showToastMessage(ForgotPasswordForEmailActivity.this, "Please enter a valid email");
                    } else {
                        // A new task for each click, since an AsyncTask instance runs only once.
                        ForgotPassforEmail forgotPassword = new ForgotPassforEmail(ForgotPasswordForEmailActivity.this);
                        forgotPassword.execute();
                    }
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    Toast.makeText(ForgotPasswordForEmailActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }


    /**
     * Must follow setContentView; the click handler and the task both use the views and the dialog
     * built here.
     */
    public void initView() {
        // Dialog owned by this instance of the screen.
        pd = new CustomProgressDialog(this,R.drawable.app_icon,getResources().getString(R.string.please_wait));
        btnSend = (Button) findViewById(R.id.btnSend_email);
        email = (EditText) findViewById(R.id.et_email_forgot_pass);
    }

    public class ForgotPassforEmail extends AsyncTask<String, String, String> {

        Context context;
        String userid, api_version;

        public ForgotPassforEmail(Context context) {
            this.context = context;
        }

        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = "";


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
                // The same trimmed text that the check above used is sent here.
                params.put("email", email.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

                // Any base_url containing "https" goes through make_https_PostRequest, anything
                // else through makePostRequest.
                if (base_url.contains("https")) {
                    result = Utility.make_https_PostRequest(base_url + Utility.forgot_password, params, context);

                } else {
                    result = Utility.makePostRequest(base_url + Utility.forgot_password, params, context);
                }


            return result;
        }

        @Override
        protected void onPostExecute(final String result) {

            ForgotModel forgotModel;
            try {
                // Only JsonParseException is caught; Gson's syntax errors extend it, so bad JSON
                // takes the null path below.
                forgotModel = new Gson().fromJson(result, ForgotModel.class);
            } catch (JsonParseException e) {
                forgotModel = null;
            }
            // An empty, null or non-JSON body gives null; the dialog closes without any message.
            if (forgotModel == null) {
                pd.dismiss();
                return;
            }
            // Both outcomes dismiss pd and show the server's message; only success closes the
            // screen.
            if (forgotModel.getSuccess()) {
                pd.dismiss();
                Toast.makeText(ForgotPasswordForEmailActivity.this, forgotModel.getMessage(), Toast.LENGTH_SHORT).show();
                overridePendingTransition(0, 0);
                finish();
            } else {
                pd.dismiss();
                Toast.makeText(ForgotPasswordForEmailActivity.this, forgotModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // Reached after both the success and failure branches, but not after the early return
            // for a null model.
            Log.e("LogEmail Result", result);

        }
    }
}
