package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.CustomTimer;
import com.syvoro.tambolabingo.utilities.HistoryDetailClass;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.SimpleMultipartEntity;
import com.syvoro.tambolabingo.utilities.Utility;
import com.uzairiqbal.circulartimerview.CircularTimerListener;
import com.uzairiqbal.circulartimerview.TimeFormatEnum;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivateGame extends Activity implements RewardedVideoAdListener {
    Button shareButton;
    ArrayList<String> status;
    CustomTimer progressBar;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;

    String session_image, api_version, user_id, location,
            fb_desc;
    static String game_id;
    private boolean isForeGround;
    private String words;
    private InterstitialAd mInterstitialAd;
    CustomProgressDialog pd;

    String uploadedImage;
    SimpleDateFormat dateFormat;
    Date date;
    Button dismiss;

    public void startTimerforProgress(int total_seconds, final String occured_number) {
        // The timer spans 10 seconds, so the elapsed part is drawn first. For example,
        // total_seconds 4 sets progress 6, leaving 4 seconds to run. Callers are expected to pass
        // 0 to 10.
        progressBar.setProgress(10 - total_seconds);

        progressBar.setCircularTimerListener(new CircularTimerListener() {
            @Override
            public String updateDataOnTick(long timeLeftInSeconds) {
                // Every tick shows the called number rather than the countdown, so the number
                // stays on screen until the timer ends.
                return occured_number;
            }

            @Override
            public void onTimerFinished() {
                // When the timer finishes, prefix, suffix and text are cleared so the last number
                // does not linger.
                progressBar.setPrefix("");
                progressBar.setSuffix("");
                progressBar.setText("");
            }
        }, 10, TimeFormatEnum.SECONDS, total_seconds);
    }

    public void setToastView() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText("This is a custom toast");

        Toast toast = new Toast(getApplicationContext());
        // The toast is pinned to the top centre with no offset.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAds(final String className) {
        // When an ad is ready, leaving the screen is left to onAdClosed below. When none is
        // loaded, the user goes straight to the result screen.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Log.d(className, "The interstitial wasn't loaded yet.");
            Intent i = new Intent(PrivateGame.this, HistoryGameResultClass.class);
            i.putExtra("game_id", game_id);
            startActivity(i);
            overridePendingTransition(0, 0);
            finish();
        }

        // The listener is replaced on every call, so the className in log lines is always the one
        // from the latest call.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e(className, "Ad loaded successfully");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e(className, "Failed to load ads");
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public void onAdOpened() {
                // The next ad is preloaded as soon as one opens, so a later call can find it
                // already loaded.
                loadInterstitialAds();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                Log.e(className, "Ad clicked");
            }

            @Override
            public void onAdClosed() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                loadInterstitialAds();
                Intent intent1 = new Intent(PrivateGame.this, HistoryGameResultClass.class);
                intent1.putExtra("game_id", game_id);
                startActivity(intent1);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    public boolean checkWord(String s) {
        // words is a comma-separated list and must be set before this is called. A match is a
        // plain substring test: with words "foo, bar", the input "Foobar!" returns true.
        String word[] = words.split(",");
        for (int i = 0; i < word.length; i++) {
            // The input is lowercased but the entries are only trimmed, so an entry holding
            // capitals never matches. An empty entry, as left by "a,,b", trims to "", and
            // contains("") is true for every input.
            if (s.toLowerCase().contains(word[i].trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * All rewarded-video callbacks are empty, so no reward or load state is tracked here.
     */
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Runs with two parameters, [0] the player id and [1] the display name. Passing fewer throws
     * in doInBackground.
     */
    private class BlockClass extends AsyncTask<String, String, String> {
        String block_user_id, block_user_name;

        @Override
        protected void onPreExecute() {
            // These are read on the UI thread before the request, so a base_url or API version
            // changed in preferences is used by this call. The default version is "3.0".
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = new CustomProgressDialog(PrivateGame.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... selected_user_id) {
            // The name is kept only to build the success message in onPostExecute.
            block_user_id = selected_user_id[0];
            block_user_name = selected_user_id[1];
            // game_id and user_id are read again from the "play" preferences on every run,
            // overwriting the fields.
            playerPreferences = getSharedPreferences("play", MODE_PRIVATE);
            game_id = playerPreferences.getString("game_id", "");
            user_id = playerPreferences.getString("user_id", "");
            HashMap<String, String> maps = new HashMap<String, String>();
            try {
                maps.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                maps.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                maps.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                maps.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                maps.put("invitee_id", selected_user_id[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The server receives status "1" together with the selected id sent as invitee_id.
                maps.put("status", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = null;
            // Any URL containing "https" anywhere takes the HTTPS request path.
            if (TambolaAppClass.base_url.contains("https")) {
                result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.block_api, maps, PrivateGame.this);
            } else {
                result = Utility.makePostRequest((TambolaAppClass.base_url + Utility.block_api), maps, PrivateGame.this);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before parsing, so it is cleared on every exit,
                // including a null or malformed result.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                JSONObject obj_result = new JSONObject(result);
                boolean _success = false;
                try {
                    // A missing or non-boolean "success" counts as failure.
                    _success = obj_result.getBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (_success) {
                    try {
                        // The message format is "b/<id>:<name>;has been blocked.", for example
                        // "b/42:player;has been blocked.".
                        String displayMessage = "b/" + block_user_id + ":" + block_user_name + ";has been blocked.";
                        blockUser(displayMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String errorMessage = obj_result.getString("message");
                    // Errors are only shown while the screen is in the foreground.
                    if (isForeGround) {
                        Toast.makeText(PrivateGame.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private class HistoryDetailClassAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
            }
            try {
                pd = new CustomProgressDialog(PrivateGame.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... game_id) {
            HashMap<String, String> hash_map = null;
            hash_map = new HashMap<String, String>();
            try {
                hash_map.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                hash_map.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                hash_map.put("game_id", game_id[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                hash_map.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String response = null;
            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.history_detail_api, hash_map, PrivateGame.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url + Utility.history_detail_api, hash_map, PrivateGame.this);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The stored coin key for the current game is removed whatever the response, and
                // before any parsing.
                playerPreferences.edit().remove("gaincoins" + game_id).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject resultObject = null;
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // The shared list is emptied before parsing. If the result cannot be parsed, the
                // method returns with the list left empty.
                if (TambolaAppClass.historyDetailList.size() != 0) {
                    TambolaAppClass.historyDetailList.clear();
                }
                resultObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            boolean success = false;
            try {
                success = resultObject.getBoolean("success");
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                if (success) {
                    JSONArray dataArray = resultObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        HistoryDetailClass hdc = new HistoryDetailClass();
                        // Each field is read on its own. A missing field keeps its default, and
                        // the entry is still added.
                        try {
                            hdc.status = dataArray.getJSONObject(i).getString("status");
                        } catch (Exception e) {
                        }
                        try {
                            hdc.user = dataArray.getJSONObject(i).getString("user");
                        } catch (Exception e) {
                        }
                        try {
                            hdc.user_id = dataArray.getJSONObject(i).getString("user_id");
                        } catch (Exception e) {
                        }
                        try {
                            // The id arrives as a string. A non-numeric value leaves the default
                            // id.
                            hdc.id = Integer.parseInt(dataArray.getJSONObject(i).getString("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            hdc.img_url = dataArray.getJSONObject(i).getString("img_url");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            hdc.user_acc_type = dataArray.getJSONObject(i).getString("user_acc_type");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TambolaAppClass.historyDetailList.add(hdc);
                    }
                    // game_id is refreshed from preferences so the result screen gets the stored
                    // game.
                    game_id = playerPreferences.getString("game_id", "");
                    try {
                        // A new dialog covers the ad step. Every branch below except
                        // "interstitial" dismisses it.
                        pd = new CustomProgressDialog(PrivateGame.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                        pd.show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    // Ads default to on, and the ad type defaults to "no_ad", which leads straight
                    // to the result screen.
                    Boolean showAds = playerPreferences.getBoolean("Show_ads", true);
                    try {
                        if (showAds) {
                            ArrayList<KeyValue> rewardDataList = new ArrayList<KeyValue>();
                            KeyValue kv = new KeyValue();
                            kv.setKey("game_id");
                            kv.setValue(game_id);
                            rewardDataList.add(kv);
                            if (playerPreferences.getString("GAME_RESULT", "no_ad").equalsIgnoreCase("interstitial")) {
                                Utility.setInterStitialAdd(PrivateGame.this, HistoryGameResultClass.class, rewardDataList, true);
                            } else if (playerPreferences.getString("GAME_RESULT", "no_ad").equalsIgnoreCase("house_ad")) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                showInterstitialAds("HistoryGameResultClass");
                            } else {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                Intent intent1 = new Intent(PrivateGame.this, HistoryGameResultClass.class);
                                intent1.putExtra("game_id", game_id);
                                startActivity(intent1);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Intent intent = new Intent(PrivateGame.this, HistoryGameResultClass.class);
                            intent.putExtra("game_id", game_id);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                        }

                    } catch (Exception e) {
                        try {

                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Intent intent = new Intent(PrivateGame.this, HistoryGameResultClass.class);
                            intent.putExtra("game_id", game_id);
                            startActivity(intent);

                            overridePendingTransition(0, 0);
                            finish();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    String errorMessage = resultObject.getString("message");
                    // The toast is built in every case but only shown in the foreground.
                    Toast toast = Toast.makeText(PrivateGame.this, errorMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                }
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    public class shareImageFacebook extends AsyncTask<String, Long, String> {

        @Override
        protected void onPreExecute() {
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Unlike the other tasks, this dialog is created outside a try block.
            pd = new CustomProgressDialog(PrivateGame.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
            pd.show();
        }

        @Override
        protected String doInBackground(String... path) {
            HashMap<String, String> hash_map = null;
            hash_map = new HashMap<String, String>();

            SimpleMultipartEntity entity = new SimpleMultipartEntity();
            try {
                hash_map.put("API_VERSION", api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                entity.addPart("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // uploadedImage must hold a file path before the task runs.
            entity.addPart("txt_imageName", new File(uploadedImage));
            String response = Utility.uploadImage(entity, (TambolaAppClass.base_url + Utility.upload_Image));
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means nothing came back from the upload. The share button is shown
            // again so the user can retry.
            if (result != null) {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // If "url" is missing, session_image keeps its previous value and the dialog
                    // below still opens with it.
                    session_image = obj.getString("url");

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // dateFormat and date must be set before this task finishes.
                publishFeedDialog(getResources().getString(R.string.app_name), session_image, location, dateFormat.format(date), fb_desc);
            } else {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
