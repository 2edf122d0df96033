/*
 * Shows a screen where the user enters the one-time password sent to a phone number; the field is
 * filled in on its own when the SMS Retriever delivers the code, and the code is then checked with
 * the server. onCreate sets up the views and registers an SmsBroadcastReceiver on the application
 * context for SMS_RETRIEVED_ACTION, with this activity as its OTP listener. It then starts the
 * retriever and a 50-second countdown. Resend and verify each run an AsyncTask that posts the
 * number from the "Phone" extra, and they share the progress dialog pd and countDownTimer with the
 * rest of the class. A verified code returns RESULT_OK and closes the screen, and onDestroy
 * unregisters the receiver and cancels the timer.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.syvoro.tambolabingo.modalClass.ResendOtpModal;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class OtpDetectActivity extends Activity implements OtpReceivedInterface {
    TextView otp_timer;
    LinearLayout btnResendLayout;
    TextView phone_no;
    EditText otp;
    Button verify;
    LinearLayout back_button_layout;
    /**
     * The one running countdown. startTimer replaces it, and the resend task, the verify task and
     * onDestroy cancel it through this field.
     */
    CountDownTimer countDownTimer;
    /**
     * One progress dialog shared by both network tasks and by the offline branches of the click
     * handlers.
     */
    CustomProgressDialog pd;
    SmsBroadcastReceiver mSmsBroadcastReceiver;
    ProgressBar progressBar;
    /**
     * Number taken from the launching intent's "Phone" extra, sent as mobile_no by both requests.
     * It stays null when the intent carries no extras.
     */
    String phoneNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_otp_detect_layout);
        // Below API 26 the screen is locked to sensor landscape. From 26 on, no orientation is
        // requested here.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        // Must run before the extras are read, because phone_no is only looked up inside initView.
        initView();
        mSmsBroadcastReceiver = new SmsBroadcastReceiver();
        if (getIntent().getExtras() != null) {
            phoneNo = getIntent().getStringExtra("Phone");
            phone_no.setText(phoneNo);
        }

        //receive retrieved OTPs in this activity
        mSmsBroadcastReceiver.setOnOtpListeners(this);

        //register intent filter for otp auto retriever
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered on the application context rather than the activity, so onDestroy must
        // unregister from that same context.
        getApplicationContext().registerReceiver(mSmsBroadcastReceiver, intentFilter);

        //start sms retriever
        startSMSListener();

        startTimer();
    }


    /**
     * Asks Google Play services to begin SMS retrieval. The success or failure is only logged, and
     * a matching message later arrives at mSmsBroadcastReceiver as SMS_RETRIEVED_ACTION.
     */
    public void startSMSListener() {
        SmsRetrieverClient mClient = SmsRetriever.getClient(this);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("SMS Retriever starts", "SMS Retriever starts");
            }
        });
        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("onFailure", e.toString() + "");
            }
        });
    }


    /**
     * Looks up the views and attaches the back, resend and verify handlers. pd is created first,
     * so the null checks on it elsewhere pass once this has run.
     */
    public void initView() {
        pd = new CustomProgressDialog(OtpDetectActivity.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
        btnResendLayout = (LinearLayout) findViewById(R.id.btnResendLayout);
        back_button_layout = (LinearLayout) findViewById(R.id.back_button_layout);
        otp = (EditText) findViewById(R.id.otp_et);
        phone_no = (TextView) findViewById(R.id.phone_no);
        verify = (Button) findViewById(R.id.verify_otp);
        otp_timer = (TextView) findViewById(R.id.otp_timer);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Back only finishes and sets no result, so the caller receives the default cancelled
        // result.
        back_button_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnResendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, any showing dialog is closed and a no-network toast is shown, and
                // nothing is sent.
                if (Utility.chkNetworkStatus(OtpDetectActivity.this)) {
                    callResendAPi();
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OtpDetectActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.chkNetworkStatus(OtpDetectActivity.this)) {
                    // Only an empty or whitespace-only entry is rejected here. Length and content
                    // are left to the server.
                    if (otp.getText().toString().trim().isEmpty()) {
                        Utility.showToastMessage(OtpDetectActivity.this, "Please enter a valid OTP");
                    } else {
                        new VerifyOtpAPi().execute();
                    }
                } else {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OtpDetectActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void callResendAPi() {
        new ResendAPi().execute();
    }

    /**
     * Posts mobile_no to the resend endpoint off the UI thread, shows the server's message and
     * restarts the countdown.
     */
    private class ResendAPi extends AsyncTask<String, String, String> {
        String api_version;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile_no", phoneNo);
            String url = TambolaAppClass.base_url + Utility.resendOtp_api;
            // The HTTPS helper is chosen whenever base_url contains "https" anywhere; otherwise
            // the plain POST helper is used.
            if (TambolaAppClass.base_url.contains("https")) {
                return Utility.make_https_PostRequest(url, map, OtpDetectActivity.this);
            } else {
                return Utility.makePostRequest(url, map, OtpDetectActivity.this);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // A null or malformed reply makes parsing or getSuccess throw into the catch
                // below, so no toast appears and the timer is not restarted.
                final ResendOtpModal emailloginModal = new Gson().fromJson(result, ResendOtpModal.class);
                // Both outcomes show the server's message in the same way.
                if (emailloginModal.getSuccess()) {
                    Toast.makeText(OtpDetectActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtpDetectActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.e("ResendOtpModal Result", result);
                // The old timer is cancelled first so that two timers never write to otp_timer at
                // once.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startTimer();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the received OTP into the input field
     */
    @Override
    public void onOtpReceived(String otp1) {
        // Verification is not started here; the user still has to tap verify.
        otp.setText(otp1);
    }

    /**
     * A timeout triggers no action, and the countdown and resend button are left as they are.
     */
    @Override
    public void onOtpTimeout() {
    }

    /**
     * Counts down 50,000 ms in 1,000 ms ticks. For example, with 49,300 ms left the minutes come
     * to 0 and the seconds to 49 - 0 = 49, giving "0 : 49". At 5,000 ms it shows "0 : 5", because
     * seconds are not zero-padded.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(1000 * 50, 1000) {
            public void onTick(long millisUntilFinished) {
                // The progress bar is set visible again on every tick.
                progressBar.setVisibility(View.VISIBLE);
                otp_timer.setText("" + String.format("%d : %d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            public void onFinish() {
                otp_timer.setText("00 : 00");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }.start();
    }

    /**
     * Posts mobile_no, the typed OTP and user_acc_type "mobile" to the verify endpoint. On success
     * it hands RESULT_OK back to the caller and finishes.
     */
    private class VerifyOtpAPi extends AsyncTask<String, String, String> {
        String otpValue;
        String api_version;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.show();
            }
            // Read on the UI thread in onPreExecute because doInBackground runs on a worker
            // thread. The text is sent untrimmed, even though the click handler checked only its
            // trimmed form.
            otpValue = otp.getText().toString();
        }

        @Override
        protected String doInBackground(String... strings) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile_no", phoneNo);
            map.put("otp", otpValue);
            map.put("user_acc_type", "mobile");
            String url = TambolaAppClass.base_url + Utility.verify_otp;
            if (TambolaAppClass.base_url.contains("https")) {
                return Utility.make_https_PostRequest(url, map, OtpDetectActivity.this);
            } else {
                return Utility.makePostRequest(url, map, OtpDetectActivity.this);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed outside the try so that the dialog closes even when parsing fails.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            try {
                final ResendOtpModal emailloginModal = new Gson().fromJson(result, ResendOtpModal.class);
                if (emailloginModal.getSuccess()) {
                    Toast.makeText(OtpDetectActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                    // The caller receives RESULT_OK with "result" set to the string "true" before
                    // this screen closes.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result", "true");
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                } else {
                    Toast.makeText(OtpDetectActivity.this, emailloginModal.getMessage(), Toast.LENGTH_SHORT).show();
                }
                Log.e("ResendOtpModal Result", result);
                // The countdown stops after any parsed reply, including one that rejects the OTP.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

            } catch (Exception e) {
                // A null or malformed reply lands here and shows a generic retry toast, and the
                // timer keeps running.
                e.printStackTrace();
                Utility.showToastMessage(OtpDetectActivity.this, "Unable to verify OTP, please try again");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the application-context registration in onCreate. The timer is cancelled so
        // that no tick updates views after the activity is gone.
        getApplicationContext().unregisterReceiver(mSmsBroadcastReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
