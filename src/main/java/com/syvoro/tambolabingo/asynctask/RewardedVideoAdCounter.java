/*
 * Posts a user id to the rewarded-video count endpoint, saves the returned seen count, last seen
 * time and response time in the "play" preferences, and reports the outcome to an optional
 * RewardedVideoResponseForTime callback. onPreExecute shows a progress dialog and opens the
 * preferences, doInBackground makes the POST, and onPostExecute parses the reply, dismisses the
 * dialog and notifies the callback.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.RewardedVideoResponseForTime;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class RewardedVideoAdCounter extends AsyncTask<String, String, String> {

    CustomProgressDialog pd;
    Context context;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;
    RewardedVideoResponseForTime rewardedVideoResponseForTime;
    private int rewarded_video_remain_limit;
    String api_version;
    private String last_seen_time;
    private String video_ad_response_time;
    private String message;


    HashMap<String, String> json = new HashMap<>();

    /**
     * The callback may be null; each notification checks for null first.
     */
    public RewardedVideoAdCounter(Context context, RewardedVideoResponseForTime rewardedVideoResponseForTime) {
        this.context = context;
        this.rewardedVideoResponseForTime = rewardedVideoResponseForTime;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().
                getString(R.string.please_wait));
        pd.show();

        // The preferences and editor are opened here, on the UI thread, before onPostExecute needs
        // them.
        playerPreferences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPreferences.edit();

    }

    @Override
    protected String doInBackground(String... strings) {
        String some_data = "";


        try {
            // strings[0] is the user id. If it is missing, the error is caught and the request is
            // sent without it.
            json.put("user_id", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HTTPS or HTTP is chosen by whether the base URL contains "https".
        if (TambolaAppClass.base_url.contains("https")) {
            some_data = Utility
                    .make_https_PostRequest(TambolaAppClass.base_url + Utility.rewarded_Video_Count, json, context);
        } else {
            some_data = Utility
                    .makePostRequest(TambolaAppClass.base_url + Utility.rewarded_Video_Count, json, context);
        }

        return some_data;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Records whether the callback has already been told of a failure, so the outer catch does
        // not notify it a second time.
        boolean notified = false;
        try {
            JSONObject jsonObject= new JSONObject(s);

            // A missing "success" key or unparseable body throws to the outer catch. That catch
            // dismisses the dialog and reports failure to the callback.
            boolean isSuccess = jsonObject.getBoolean("success");

            if (pd !=null && pd.isShowing())
                pd.dismiss();


            if (isSuccess){
                try {
                    // If any of these three fields is missing, the inner catch swallows the error,
                    // so commit is not reached and the callback is not called at all.
                    rewarded_video_remain_limit = jsonObject.getInt("seen_count");
                    edit.putInt("rewarded_video_remain_limit",rewarded_video_remain_limit);

                    last_seen_time = jsonObject.getString("last_seen_time");
                    edit.putString("last_seen_time",last_seen_time);

                    video_ad_response_time = jsonObject.getString("response_time");
                    edit.putString("video_ad_response_time",video_ad_response_time);

                    edit.commit();

                    if (rewardedVideoResponseForTime !=null){
                        rewardedVideoResponseForTime.onloadedime(isSuccess);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }


            }else {
                // Set before the callback and before reading "message", so a missing message that
                // reaches the outer catch does not trigger a second notification.
                notified = true;
                if (rewardedVideoResponseForTime !=null){
                    rewardedVideoResponseForTime.onloadedime(isSuccess);
                }

                message = jsonObject.getString("message");
                Toast.makeText(context, message,Toast.LENGTH_SHORT).show();



            }


        }catch (Exception ex){
            if (pd !=null && pd.isShowing())
                pd.dismiss();

            if (!notified && rewardedVideoResponseForTime !=null){
                rewardedVideoResponseForTime.onloadedime(false);
            }

            ex.printStackTrace();

        }
    }
}
