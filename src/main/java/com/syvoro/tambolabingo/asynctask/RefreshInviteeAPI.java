/*
 * Posts a refresh request for one private-game invitee, stores the reply in the "play" preferences
 * and in static fields of TambolaAppClass and PlayersList, and then opens the PrivateGame screen.
 * onPreExecute reads the base URL and API version from preferences, shows a progress dialog, works
 * out time zone values and starts loading an interstitial ad. doInBackground builds the form map
 * and posts it, and onPostExecute parses the JSON on the UI thread. On success it rebuilds the
 * called-number sequence and the private player list, then calls startActivity, which picks a
 * helper-driven interstitial, this task's own interstitial or direct navigation from the
 * "Show_ads" and "PLAY_BUTTON" preferences. On failure it shows either a purchase prompt or a
 * toast.
 */
package com.syvoro.tambolabingo.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.PrivateGame;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An AsyncTask instance runs only once, and the navigation flags below are per instance, so each
 * refresh needs a new object.
 */
public class RefreshInviteeAPI extends AsyncTask<String, String, String> {
    CustomProgressDialog pd;
    Context context;
    SharedPreferences playerPrefrences;
    SharedPreferences.Editor edit;
    String game_id;
    String api_version;
    Handler handler = new Handler();
    String time_zone, time_zoneID;
    private int i;
    FirebaseAuth mAuth;
    GregorianCalendar calendar;
    public InterstitialAd mInterstitialAd;
    String firebase_token ="";
    /**
     * Set by the first startActivity call, so later calls on the same instance return at once and
     * PrivateGame is opened at most once through that method.
     */
    private boolean alreadyOpen =false;
    /**
     * Set in showInterstitialAds before the listener is attached, so onAdFailedToLoad cannot start
     * PrivateGame a second time after navigation has already been arranged.
     */
    private boolean navigationHandled = false;

    /**
     * The context must be an Activity, because every navigation path casts it to call
     * overridePendingTransition and finish. A single editor is kept and committed after each
     * stored value.
     */
    public RefreshInviteeAPI(Context context) {
        this.context = context;
        playerPrefrences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPrefrences.edit();
    }

    @Override
    protected void onPreExecute() {
        // Overrides the static base URL with the saved one, keeping the current value when none is
        // saved. This runs on the UI thread before doInBackground reads the URL.
        TambolaAppClass.base_url = playerPrefrences.getString("base_url",TambolaAppClass.base_url);
        // Falls back to "3.0" when no API version has been saved.
        api_version = playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
        pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().
                getString(R.string.please_wait));
        pd.show();
        // Time zone values are computed here and held in fields for doInBackground to send.
        time_zone = Utility.timeZone(System.currentTimeMillis());
        time_zoneID = Utility.timeZoneId();


        // The ad starts loading now so it may be ready by the time the response arrives;
        // showInterstitialAds later checks isLoaded before showing it.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_id));
        loadInterstitialAds();

        mAuth = FirebaseAuth.getInstance();
    }

    @Override
    protected String doInBackground(String... strings) {
        String some_data = "";
        game_id = strings[0];
        HashMap<String, String> json = new HashMap<>();
        // Each key is added in its own try, so one failure does not drop the keys after it.
        try {
            json.put(Utility.api_version_key_prefrence, api_version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            json.put("platform", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            json.put("invitee_id", strings[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            json.put("game_id", strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.put("time_zone", time_zone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json.put("time_zone_str", time_zoneID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            json.put("same_ticket", strings[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TambolaAppClass.base_url.contains("https")){
            some_data = Utility
                    .make_https_PostRequest(TambolaAppClass.base_url + Utility.refresh_invitee_api, json, context);
        } else {
            some_data = Utility
                    .makePostRequest(TambolaAppClass.base_url + Utility.refresh_invitee_api, json, context);
        }

        // The raw response body is handed to onPostExecute, where it is parsed as JSON.
        return some_data;
    }

    @Override
    protected void onPostExecute(final String result) {

        // The dialog from onPreExecute is dismissed first; the success path shows a new one while
        // navigating.
        try {
            if (pd != null && pd.isShowing())
                pd.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An unparseable body or a missing "success" key jumps to the outer catch at the end,
            // so the user sees nothing except the dismissed dialog.
            JSONObject jsonObj = new JSONObject(result);
            boolean wallet_success = jsonObj.getBoolean("success");
            try {
                // The static number holder and player list are cleared before success is checked,
                // so a failed refresh also leaves them empty.
                if (TambolaAppClass.privateGameNumberHolder.size() != 0)
                    TambolaAppClass.privateGameNumberHolder.clear();

                if (PlayersList.privatePlayersList.size() != 0)
                    PlayersList.privatePlayersList.clear();


            } catch (Exception e) {

            }


            if (wallet_success) {


                try {
                    // getString also returns numbers in text form, so a numeric coin count is
                    // stored as a string.
                    String receiver_wallet = jsonObj.getString("current_coins");
                    edit.putString("fb_user_coins", receiver_wallet);
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    firebase_token = jsonObj.getString("firebase_token");
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    String pvt_game_create_type = jsonObj.getString("pvt_game_create_type");
                    edit.putString("pvt_game_create_type", pvt_game_create_type);
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String game_type = jsonObj.getString("game_type");
                    edit.putString("game_type", game_type);
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int reEntery = jsonObj.getInt("reEntery");
                    edit.putInt("reEntery", reEntery);
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The server time is kept both in a static field and in preferences.
                    TambolaAppClass.currentServerTime = jsonObj.getString("current_date_time");
                    edit.putString("current_date_time", TambolaAppClass.currentServerTime);
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Each prize is read in its own try; a missing key leaves that static field at
                    // its previous value.
                    JSONObject GameWinPrizes = jsonObj.getJSONObject("GameWinPrizes");

                    try {
                        TambolaAppClass.early_five_coins = GameWinPrizes.getString("EARLY_FIVE");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        TambolaAppClass.corner_coins = GameWinPrizes.getString("CORNER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        TambolaAppClass.first_line_coins = GameWinPrizes.getString("FIRST_LINE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        TambolaAppClass.second_line_coins = GameWinPrizes.getString("SECOND_LINE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        TambolaAppClass.housefull_coins = GameWinPrizes.getString("HOUSEFULL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        TambolaAppClass.third_line_coins = GameWinPrizes.getString("THIRD_LINE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {

                        TambolaAppClass.lucky_seven_coins = GameWinPrizes.getString("LUCKY_SEVEN");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        TambolaAppClass.center_coins = GameWinPrizes.getString("CENTER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        TambolaAppClass.pyramid_line_coins = GameWinPrizes.getString("PYRAMID");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        TambolaAppClass.circle_line_coins = GameWinPrizes.getString("CIRCLE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // If "data" is missing, dataObject stays null and each later read from it throws,
                // and the error is swallowed. The sequence then stays "" and the time fields keep
                // their old values.
                JSONObject dataObject = null;
                try {
                    dataObject = jsonObj.getJSONObject("data");
                } catch (Exception e) {
                }
                String sequence = "";
                try {
                    sequence = dataObject.getString("sequence");
                    edit.putString("numberSequence", sequence);
                    edit.commit();
                } catch (Exception e) {
                }

                try {
                    // Splits on commas with any surrounding spaces: "5, 12 ,40" gives 5, 12 and
                    // 40. An empty sequence gives [""], so parseInt throws and nothing is added. A
                    // non-numeric entry stops the loop there and keeps the numbers added before
                    // it.
                    List<String> randomNumbers = Arrays.asList(sequence.split("\\s*,\\s*"));
                    for (int j = 0; j < randomNumbers.size(); j++) {
                        TambolaAppClass.privateGameNumberHolder.add(Integer.parseInt(randomNumbers.get(j)));
                    }
                } catch (Exception e) {
                }

                try {
                    TambolaAppClass.timestamp = dataObject.getString("start_time");
                    edit.putString("timestamp", TambolaAppClass.timestamp);
                    edit.commit();
                } catch (Exception e) {
                }

                try {
                    TambolaAppClass.participanttimestamp = dataObject.getString("response_time");
                    edit.putString("participantTime", TambolaAppClass.participanttimestamp);
                    edit.commit();
                } catch (Exception e) {
                }

                // Getting Autocut intimation from response
                try {
                    String autoCutText = jsonObj.getString("AUTOCUT_INTIMATION");
                    edit.putString("autocut_text", autoCutText);
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each entry becomes a PlayerListData. Only entries with play_status "1" reach the
                // static private player list.
                JSONArray inviteesPlayersDeatil = null;

                try {
                    inviteesPlayersDeatil = jsonObj.getJSONArray("usersDetail");
                    for (int i = 0; i < inviteesPlayersDeatil.length(); i++) {

                        PlayerListData playerData = new PlayerListData();

                        // Each field is set in its own try; a missing field leaves that property
                        // at whatever PlayerListData holds by default.
                        try {
                            playerData.setID(inviteesPlayersDeatil.getJSONObject(i).getString("invitee_id"));
                        } catch (Exception e) {
                        }
                        try {
                            playerData.setName(inviteesPlayersDeatil.getJSONObject(i).getString("invitee_name"));
                        } catch (Exception e) {
                        }
                        try {
                            playerData.setStatus(inviteesPlayersDeatil.getJSONObject(i).getString("invitee_status"));
                        } catch (Exception e) {
                        }
                        try {

                            playerData.setCoins(inviteesPlayersDeatil.getJSONObject(i).getString("userCoins"));
                        } catch (Exception e) {
                        }

                        try {
                            playerData.setActivity(inviteesPlayersDeatil.getJSONObject(i).getString("play_activity"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            playerData.setActivityTime(inviteesPlayersDeatil.getJSONObject(i).getString("activity_time"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            playerData.setPlayStatus(inviteesPlayersDeatil.getJSONObject(i).getString("play_status"));
                        } catch (Exception e) {

                        }

                        try {
                            playerData.setAccount_type(inviteesPlayersDeatil.getJSONObject(i).getString("user_acc_type"));
                        } catch (Exception e) {

                        }

                        // The add shares a try with the img_url read, so an entry with no img_url,
                        // or with no play_status set, is never added. play_status is compared
                        // without regard to case.
                        try {
                            playerData.setPseudo_Image(inviteesPlayersDeatil.getJSONObject(i).getString("img_url"));

                            if (playerData.getPlayStatus().equalsIgnoreCase("1")) {
                                PlayersList.privatePlayersList.add(playerData);

                            }
                        } catch (Exception e) {
                        }

                    }
                } catch (Exception e) {
                }
                try {
                    calendar = new GregorianCalendar();
                    // Builds local time as year-month-day hour:minute:second. One is added to the
                    // month because Calendar.MONTH starts at zero, and fields are not zero-padded,
                    // so 9:05:07 is stored as 9:5:7.
                    String systemTime = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-"
                            + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + " " + String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                            + String.valueOf(calendar.get(Calendar.MINUTE) + ":" + String.valueOf(calendar.get(Calendar.SECOND)));
                    edit.putString("system_time", systemTime);
                    edit.commit();

                    try {
                        // A second dialog covers the time until navigation or the ad; each path in
                        // startActivity and in the ad listener dismisses it.
                        pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().
                                getString(R.string.please_wait));
                        pd.show();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                    // Ads are shown unless "Show_ads" has been saved as false.
                    startActivity(playerPrefrences.getBoolean("Show_ads", true));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                // The dialog was already dismissed at the top; the isShowing check makes this a
                // no-op in that case.
                try {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String message = jsonObj.getString("message");
                    // When the stored coins are at or below "accept_coins" (for example 50 against
                    // 100), a purchase alert is shown instead of the server message. A non-numeric
                    // stored value throws, and the catch below then shows nothing.
                    if (Integer.parseInt(playerPrefrences.getString("fb_user_coins", "0")) <= Integer.valueOf(playerPrefrences.getString("accept_coins", "0"))) {
                        Utility.genericAlert(context, context.getResources().getString(R.string.purchase), Utility.buy_coins_text, 2,
                                "Buy", "OK", "purchase_mygames");
                    } else {
                        // Any server message containing "not accepted" is replaced by the
                        // localized admin_blocked text.
                        if (message.contains("not accepted")) {
                            message = context.getResources().getString(R.string.admin_blocked);
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized together with alreadyOpen, so only the first call on this instance navigates.
     * The static Utility.alreadyOpen is a separate flag that each navigation path resets to false.
     */
    public synchronized void startActivity(boolean showAds) {
        if (alreadyOpen)
            return;

        alreadyOpen =true;
        try {
            if (showAds) {

                // The count=1 pair given to the Utility ad helper matches the "count" extra that
                // the direct paths put on the Intent.
                ArrayList<KeyValue> keyValuearr = new ArrayList<KeyValue>();
                KeyValue keyValue = new KeyValue();
                keyValue.setKey("count");
                keyValue.setValue("1");
                keyValuearr.add(keyValue);

                // PLAY_BUTTON defaults to "no_ad". The value "interstitial" hands navigation to
                // Utility.setInterStitialAdd, "house_ad" uses this task's own InterstitialAd, and
                // any other value opens PrivateGame directly.
                if (playerPrefrences.getString("PLAY_BUTTON", "no_ad").equalsIgnoreCase("interstitial")) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Utility.setInterStitialAdd(context, PrivateGame.class, keyValuearr, true);
                } else if (playerPrefrences.getString("PLAY_BUTTON", "no_ad").equalsIgnoreCase("house_ad")) {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    showInterstitialAds("PrivateGame");
                } else {
                    Intent mainIntent = new Intent(context, PrivateGame.class);
                    mainIntent.putExtra("count", 1);
                    // REORDER_TO_FRONT brings an existing PrivateGame instance in the task to the
                    // front instead of stacking a new one. overridePendingTransition(0, 0) turns
                    // off the animation, and finish closes the calling Activity.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(mainIntent);
                    ((Activity) context).overridePendingTransition(0, 0);
                    ((Activity) context).finish();
                    if (pd != null && pd.isShowing())
                        pd.dismiss();

                    Utility.alreadyOpen =false;
                }

            } else {

                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Intent mainIntent = new Intent(context, PrivateGame.class);
                mainIntent.putExtra("count", 1);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mainIntent);
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
                Utility.alreadyOpen =false;

            }
        } catch (Exception e) {

            // If any ad path throws, the code falls back to opening PrivateGame directly, so the
            // user still leaves this screen.
            if (pd != null && pd.isShowing())
                pd.dismiss();
            Intent mainIntent = new Intent(context, PrivateGame.class);
            mainIntent.putExtra("count", 1);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();

            Utility.alreadyOpen =false;
        }
    }


    /**
     * Each call sends a fresh request. It is called when the task starts, when an ad opens and
     * when an ad closes.
     */
    public void loadInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * ClassName is used only as a log tag.
     */
    public void showInterstitialAds(final String ClassName) {


        // Set before showing, so a load failure reported through the listener afterwards does not
        // navigate again.
        navigationHandled = true;
        // When the ad is loaded, navigation waits for onAdClosed. Otherwise PrivateGame is opened
        // here at once, and the listener is still attached afterwards.
        if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
        else {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            Log.d(ClassName, "The interstitial wasn't loaded yet.");
            Intent mainIntent = new Intent(context, PrivateGame.class);
            mainIntent.putExtra("count", 1);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(mainIntent);
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
            Utility.alreadyOpen =false;
        }

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e(ClassName, "Ad loaded successfully");

            }

            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e(ClassName, "Failed to load ads");
                // Only showInterstitialAds attaches this listener, and it sets navigationHandled
                // to true first, so this check returns early whenever this listener receives the
                // callback.
                if (navigationHandled)
                    return;
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                Intent mainIntent = new Intent(context, PrivateGame.class);
                mainIntent.putExtra("count", 1);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mainIntent);
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
                Utility.alreadyOpen =false;
            }

            // Starts loading the next ad as soon as the current one is on screen.
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                loadInterstitialAds();
            }

            public void onAdLeftApplication() {
            }

            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e(ClassName, "Ad clicked");
            }

            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // Closing the ad dismisses the dialog, reloads the next ad and only then opens
                // PrivateGame.
                loadInterstitialAds();
                Intent mainIntent = new Intent(context, PrivateGame.class);
                mainIntent.putExtra("count", 1);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(mainIntent);
                ((Activity) context).overridePendingTransition(0, 0);
                ((Activity) context).finish();
                Utility.alreadyOpen =false;
            }
        });
    }
}
