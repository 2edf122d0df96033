/*
 * Requests a password reset by mobile number. The send button checks the network first and shows
 * pd only when online. It then starts ForgotPassPhone if the number field is not empty. The task
 * posts the platform, account type "mobile" and the number as typed to the same forgot-password
 * endpoint used for email. The reply is parsed into ForgotModel, and success closes the screen. A
 * null reply or one that fails to parse ends in a generic error toast.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;
import java.util.Map;

public class ForgotPhoneNoActivity extends Activity {

    EditText email, pass;
    Button login;


    private Button btnSend;


    private EditText etPhoneNumber;

    /**
     * Dialog owned by this instance of the screen.
     */
    CustomProgressDialog pd;

    LinearLayout email_register;
    TextView forgot_pass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password_mobile);


        initView();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before pd is shown, so on the offline path the dismiss
                // applies only to a dialog still up from an earlier click.
                boolean b = Utility.chkNetworkStatus(ForgotPhoneNoActivity.this);
                if (b) {
                    pd.show();
                    // Only emptiness is tested, without trimming, so a number of only spaces such
                    // as " " passes and is sent as typed.
                    if (etPhoneNumber.getText().toString() != null && !etPhoneNumber.getText().toString().isEmpty()) {
                        // A new task for each click; on this path pd stays up until onPostExecute.
                        ForgotPassPhone passPhone = new ForgotPassPhone(ForgotPhoneNoActivity.this);
                        passPhone.execute();
                    } else {
                        pd.dismiss();
                        Toast.makeText(ForgotPhoneNoActivity.this, "Phone No is empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                    Toast.makeText(ForgotPhoneNoActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Must follow setContentView; btnSend, etPhoneNumber and pd are the views and dialog the click
     * handler and task use.
     */
    public void initView() {
        pd = new CustomProgressDialog(this,R.drawable.app_icon,getResources().getString(R.string.please_wait));
        btnSend = (Button) findViewById(R.id.btnSend);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);

    }

    public class ForgotPassPhone extends AsyncTask<String, String, String> {

        Context context;
        String userid, api_version;

        public ForgotPassPhone(Context context) {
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
                // The account type "mobile" is what tells this request apart from the email reset,
                // which posts to the same endpoint.
                params.put("user_acc_type", "mobile");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Sent untrimmed, exactly as the field holds it when the background step runs.
                params.put("mobile_no", etPhoneNumber.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
                // The scheme is picked by substring: a base_url containing "https" uses
                // make_https_PostRequest, otherwise makePostRequest.
                if (base_url.contains("https")) {
                    result = Utility.make_https_PostRequest(base_url + Utility.forgot_password, params, context);
                } else {
                    result = Utility.makePostRequest(base_url + Utility.forgot_password, params, context);
                }

            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // Null from Gson (empty or null body) gives the generic message. Parse or other
                // errors are printed, then the dialog is dismissed and the generic message shown.
                ForgotModel forgotModel = new Gson().fromJson(result, ForgotModel.class);
                if (forgotModel != null) {
                    // Both outcomes dismiss pd and toast the server's message; only success closes
                    // the screen.
                    if (forgotModel.getSuccess()) {
                        pd.dismiss();
                        Toast.makeText(ForgotPhoneNoActivity.this, forgotModel.getMessage(), Toast.LENGTH_SHORT).show();
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        pd.dismiss();
                        Toast.makeText(ForgotPhoneNoActivity.this, forgotModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    pd.dismiss();
                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
                Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
            }

            // Runs after every branch above, including the catch, so the raw reply is logged
            // whatever the outcome.
            Log.e("LogPhone Result", result);

        }
    }
}
