/*
 * Runs the launch screen. It may jump straight to a game list when opened from a notification;
 * otherwise it checks the network, fetches a server endpoint, registers a push token and pulls
 * remote configuration, then shows an update alert or opens MainActivity. Control passes from
 * onCreate to continueWork, whose background thread reads the endpoint document and either shows a
 * maintenance alert or starts RegisterTokenAsyn. That task's success callback starts versionApi,
 * which writes dozens of settings into the "play" preferences and static fields of Utility and
 * TambolaAppClass. The shared editor edit, the progress dialog pd and the main-thread handler are
 * all used from several threads, and most failure paths either cancel pd with a message or still
 * reach gotonextclass.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.syvoro.tambolabingo.asynctask.AbusiveWordfilterApi;
import com.syvoro.tambolabingo.privateGame.CreateGameType;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.MyPurchaseClass;
import com.syvoro.tambolabingo.utilities.RegisterTokenAsyn;
import com.syvoro.tambolabingo.utilities.RegisterTokenListener;
import com.syvoro.tambolabingo.utilities.TokenSession_BroadcastReceiver;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RegisterTokenListener so that RegisterTokenAsyn, started from continueWork, reports
 * back through onGetSuccessNew or onGetError on this same activity instance.
 */
public class SplashScreen extends Activity implements RegisterTokenListener {

    static final int RC_REQUEST = 10001;
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    protected static final int DIALOG_FAILED_TO_COLLECT_LOGS = 3535122;
    /**
     * One editor over the "play" preferences, shared by onCreate, the recent-players thread and
     * versionApi. Each put is followed by its own commit, so values reach disk one by one in the
     * order the code writes them.
     */
    SharedPreferences.Editor edit;
    /**
     * Shown in onCreate and cancelled by whichever path ends the wait. Every cancel first checks
     * that it is non-null and still showing, so several paths can try to close it without error.
     */
    CustomProgressDialog pd;
    boolean mIsPremium = false;
    /**
     * Starts as "ad_free" and is replaced in versionApi by the product of any purchase whose type
     * is ad_free.
     */
    String SKU_PREMIUM = "ad_free";
    /**
     * Static, so it outlives this activity. onCreate resets it to false, and versionApi sets it to
     * true only when a newer version is found and force_update is anything other than "false".
     */
    public static Boolean forceToUpdate = false;
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    public static int MY_PERMISSIONS_REQUEST_ACCESS_READ_CALENDER = 2;
    public static int MY_PERMISSIONS_REQUEST_ACCESS_WRITE_CALENDER = 3;
    /**
     * Launch counter kept in preferences under ad_count; onCreate cycles it through 1 to 11.
     */
    int ad_count;
    /**
     * Filled mostly by versionApi from the server reply or the device. device_id comes from
     * onCreate, app_version and my_app_CurrentVersion feed isNewerVersion, and
     * force_update_message gets a default in onCreate that the MESSAGES array can replace.
     */
    String device_id,
            force_update,
            my_app_CurrentVersion,
            app_version,
            api_version,
            ip_address,
            user_id,
            force_update_message,
            randomReward,
            rewardedVideoCoins,
            userCoins;
    private String abusive_word_version;
    /**
     * Holds the text from Add_Maintenance_Msg shown in the maintenance alert. It stays empty when
     * that key is missing, so the alert then shows an empty message.
     */
    String Add_Maintenance_URL = "";

    Boolean hasnetwork = false;
    SharedPreferences playerPreferences;
    Boolean show_ads = true;

    protected static final int DIALOG_PROGRESS_COLLECTING_LOG = 3255;
    public static final int DIALOG_SEND_LOG = 345350;

    private static final int DIALOG_REPORT_FORCE_CLOSE = 3535788;
    TextView title_txt, update_txt;
    Button cancel_btn, dismiss_btn, update_btn;

    /**
     * Created while the activity is constructed on the main thread, so runnables that versionApi
     * posts to it from its background thread run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * A single worker thread, so install-referrer connections started by checkInstallReferrer run
     * one after another and off the UI thread.
     */
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    /**
     * Key in this activity's own private preferences (getPreferences), not in the "play" file,
     * marking the install referrer as already handled.
     */
    private final String prefKey = "checkedInstallReferrer";

    Typeface _proximaSemiBold,_proximalightFont;

    /**
     * Reads the whole body of a URL line by line, appending a newline after each line, and returns
     * it as one string. Any exception is printed and swallowed. A failed connection therefore
     * returns "", and a failure partway through returns only the lines read so far; callers treat
     * an empty result as no response. The call blocks on the network, so on Android it has to run
     * off the main thread, as continueWork does.
     */
    public static String getUrlContents(String theUrl) {
        StringBuilder content = new StringBuilder();

        try {
            URL url = new URL(theUrl);
            URLConnection urlConnection = url.openConnection();

            // getInputStream opens the connection; a failure here skips the inner try entirely and
            // lands in the outer catch with nothing appended.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            try {
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    content.append(line + "\n");
                }
            } finally {
                // The finally closes the reader even when readLine throws; the exception then
                // still reaches the outer catch and is swallowed there.
                bufferedReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);

        Intent notificationIntent = getIntent();
        // A notification that carries extramsg "public" opens PublicGames_Listing, and "invite"
        // opens MyGames. Either way the activity finishes and returns before any startup work, so
        // no endpoint fetch, token registration or configuration download happens on that launch.
        // The "" default keeps getString from returning null, so any other or absent value falls
        // through to the normal flow.
        if (notificationIntent != null && notificationIntent.getExtras() != null) {
            if (notificationIntent.getExtras().getString("extramsg", "").equals("public")) {
                startActivity(new Intent(SplashScreen.this, PublicGames_Listing.class));
                finish();
                return;
            } else if (notificationIntent.getExtras().getString("extramsg", "").equals("invite")) {
                startActivity(new Intent(SplashScreen.this, MyGames.class));
                finish();
                return;
            }
        }

        // The dynamic-link lookup is asynchronous. Its listeners are bound to this activity and
        // may set Utility.referred_from at any point while the rest of startup runs.
        detect_dynamic_link();

        FacebookSdk.sdkInitialize(getApplicationContext());


        // The dialog stays up until a no-network, maintenance, error or update path cancels it, or
        // until gotonextclass finishes the activity.
        pd = new CustomProgressDialog(SplashScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
        pd.show();
        force_update_message = "You need to update app before use";

        _proximalightFont=Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        _proximaSemiBold=Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");

        // Resets the static flag so that a value left by an earlier launch in the same process
        // does not carry over to this one.
        forceToUpdate = false;
        TambolaAppClass.welcomeSoundFlag = false;
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        // An empty user_id, the default when none is stored, makes continueWork skip its signed-in
        // refreshes and makes versionApi send no user_id.
        user_id = playerPreferences.getString("user_id", "");
        show_ads = playerPreferences.getBoolean("Show_ads", true);
        edit = playerPreferences.edit();
        // Both keys are overwritten on every normal launch. created_games is later replaced by
        // GAMES_CREATED from the server when versionApi gets that far.
        edit.putString("my_app_version", "1.0");
        edit.putString("created_games", "0");
        edit.commit();

        try {
            // If the lookup throws, device_id stays null and versionApi later sends that null as
            // the device_id parameter.
            this.device_id = Settings.Secure.getString(SplashScreen.this.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        ad_count = playerPreferences.getInt("ad_count", 0);
        // Only stored values up to 10 reach the increment, so the counter runs 1, 2, ... 11 and
        // then wraps. A stored 10 becomes 11, and a stored 11 or anything larger becomes 1. A
        // first launch reads the default 0 and stores 1.
        if (ad_count != 11 && ad_count <= 11) {
            ad_count = ad_count + 1;
        } else {
            ad_count = 1;
        }
        edit.putInt("ad_count", ad_count);
        edit.commit();

        if (Utility.chkNetworkStatus(getApplicationContext())) {

            continueWork();
        } else {
            Toast.makeText(SplashScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
        }
    }


    void checkInstallReferrer() {
        // Only check for Install Referrer once.
        if (getPreferences(MODE_PRIVATE).getBoolean(prefKey, false)) {
            return;
        }

        // Creates Google Play install referrer client.
        final InstallReferrerClient referrerClient =
                InstallReferrerClient.newBuilder(this).build();

        // Executed in the background thread.
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getInstallReferrerFromClient(referrerClient);
            }
        });
    }

    void getInstallReferrerFromClient(final InstallReferrerClient referrerClient) {
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        ReferrerDetails response = null;
                        try {
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            return;
                        }

                        trackInstallReferrer(response.getInstallReferrer());

                        // Marks the install referrer as checked.
                        SplashScreen.this.getPreferences(MODE_PRIVATE).edit()
                                .putBoolean(prefKey, true).commit();
                        referrerClient.endConnection();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }

            private void trackInstallReferrer(final String referrerUrl) {
                // Hands the referrer to the analytics campaign receiver on the main thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                        intent.putExtra("referrer", referrerUrl);
                        receiver.onReceive(getApplicationContext(), intent);
                    }
                });
            }

        });
    }

    public void gotonextclass() {
        /****** Open the main screen after 2 seconds *************/
        handler.postDelayed(new Runnable() {

            public void run() {
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        }, 2000);


    }


    @Override
    public void onGetError(int error_reason) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.genericAlert(SplashScreen.this, "Maintenance Mode", getResources().getString(R.string.problem_server), 1, "Ok", "Ok", "finish");
    }

    @Override
    public void onGetSuccessNew(String arg0) {

        Log.e("new versionApi()", "---------new versionApi()------");

        if (Utility.chkNetworkStatus(SplashScreen.this)) {
            // A new plain thread is created for every call. versionApi's network and JSON work
            // would block the UI if it ran on the calling thread.
            Thread taskThread = new Thread(new versionApi());
            taskThread.start();
        } else {
            Toast.makeText(SplashScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            try {
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Does two independent jobs. For a stored user_id it may re-initialise the Facebook SDK and
     * refresh the recent-players list, gated by Utility.checkFacebookFor_OneDay and
     * Utility.checkForOneDays respectively. Then, for every user, it fetches the endpoint document
     * on a new thread and chooses between the maintenance alert and token registration. The
     * recent-players thread and the endpoint thread run concurrently.
     */
    private void continueWork() {
        if (!user_id.equalsIgnoreCase("")) {

            // The Facebook re-initialisation needs the network. Without it, pd is only cancelled,
            // and the endpoint check below will also find no network.
            if (Utility.checkFacebookFor_OneDay(SplashScreen.this)) {
                if (Utility.chkNetworkStatus(SplashScreen.this)) {
                    FacebookSdk.sdkInitialize(getApplicationContext());
                } else {
                    if (pd != null && pd.isShowing()) {
                        pd.cancel();
                    }
                }
            }

            if (Utility.checkForOneDays(SplashScreen.this)) {

                if (Utility.chkNetworkStatus(getApplicationContext())) {
                    try {
                        // Read once here on the UI thread and captured by the thread as a final
                        // local. It is "3.0" when no API version key is stored.
                        final String api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

                        Thread recentplayerthread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                HashMap<String, String> params = new HashMap<String, String>();

                                try {
                                    params.put(Utility.api_version_key_prefrence, api_version);
                                    params.put("platform", "android");
                                    params.put("user_id", user_id);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String resultStroing = null;
                                // A base_url containing "https" anywhere uses the HTTPS helper,
                                // and any other uses the plain POST helper; adDetailThread and
                                // versionApi repeat the same test. The static is read when this
                                // thread runs, which can be before the endpoint thread started
                                // below replaces it.
                                if (TambolaAppClass.base_url.contains("https")) {
                                    resultStroing = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.latest_players_api, params, SplashScreen.this);
                                } else {
                                    resultStroing = Utility.makePostRequest(TambolaAppClass.base_url + Utility.latest_players_api, params, SplashScreen.this);
                                }
                                // Only a non-null response is kept: the raw JSON goes under
                                // invitePlayer in InvitePref, is passed to
                                // Utility.recentPlayersDataProcessor, and the current time is
                                // stored as oldtime in "play" through the shared editor. A null
                                // response leaves all three untouched.
                                if (resultStroing != null) {
                                    SharedPreferences settings = getSharedPreferences("InvitePref", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("invitePlayer", resultStroing);
                                    editor.commit();
                                    Utility.recentPlayersDataProcessor(resultStroing);
                                    edit.putLong("oldtime", System.currentTimeMillis());
                                    edit.commit();
                                }

                            }
                        });
                        recentplayerthread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SplashScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    if (pd != null && pd.isShowing()) {
                        pd.cancel();

                    }
                }
            }
        }

        if (Utility.chkNetworkStatus(SplashScreen.this)) {
            hasnetwork = true;
            // The endpoint thread. An empty body from getUrlContents, which is what any fetch
            // error yields, takes the fallback branch that reuses the saved base_url.
            new Thread(new Runnable() {
                public void run() {
                    Boolean api_send = false;
                    String JSON_url = getUrlContents(Utility.endPoint_api);
                    if (JSON_url != null && JSON_url.length() > 0) {
                        JSONObject response_json_object = null;
                        try {
                            // If the body is not valid JSON, the saved base_url is left as it was
                            // and response_json_object stays null. The getBoolean below then
                            // throws, api_send stays false, and token registration goes ahead
                            // against the old base_url.
                            response_json_object = new JSONObject(JSON_url);
                            String endpoint = response_json_object.getString("endpoint");
                            edit.putString("base_url", endpoint);
                            edit.commit();
                            // The static is updated after the preference commit, so later requests
                            // in this process, including versionApi's, go to the new endpoint.
                            TambolaAppClass.base_url = endpoint;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // A missing or non-boolean Add_Maintenance also counts as false, which
                            // lets startup continue.
                            api_send = response_json_object.getBoolean("Add_Maintenance");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // In maintenance mode the flow stops here: the alert replaces token
                        // registration, so versionApi never runs. A missing Add_Maintenance_Msg
                        // takes the catch path, which shows the same alert with
                        // Add_Maintenance_URL still at its earlier value, empty on a first pass.
                        if (api_send) {
                            try {
                                Add_Maintenance_URL = response_json_object.getString("Add_Maintenance_Msg");
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (pd != null && pd.isShowing()) {
                                            pd.cancel();

                                        }
                                        Utility.genericAlert(SplashScreen.this, "Maintenance Mode", Add_Maintenance_URL, 1, "Ok", "Ok", "finish");
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (pd != null && pd.isShowing()) {
                                            pd.cancel();
                                        }
                                        Utility.genericAlert(SplashScreen.this, "Maintenance Mode", Add_Maintenance_URL, 1, "Ok", "Ok", "finish");
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Token registration runs on AsyncTask.SERIAL_EXECUTOR, so it
                                    // queues behind any other serial AsyncTask in the process. Its
                                    // result comes back through onGetSuccessNew or onGetError.
                                    if (Utility.chkNetworkStatus(SplashScreen.this)) {
                                        RegisterTokenAsyn add_token = new RegisterTokenAsyn(SplashScreen.this, SplashScreen.this);
                                        add_token.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);
                                    } else {
                                        Toast.makeText(SplashScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                        if (pd != null && pd.isShowing()) {
                                            pd.cancel();
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Fallback path: use the last saved endpoint, or keep the current
                                // static value when none was saved. Only a null or empty result
                                // ends in the server-problem alert with the "finish" action.
                                TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
                                if (TambolaAppClass.base_url != null && TambolaAppClass.base_url.length() > 0) {
                                    if (Utility.chkNetworkStatus(SplashScreen.this)) {
                                        RegisterTokenAsyn add_token = new RegisterTokenAsyn(SplashScreen.this, SplashScreen.this);
                                        add_token.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);
                                    } else {
                                        Toast.makeText(SplashScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                        try {
                                            if (pd != null && pd.isShowing()) {
                                                pd.cancel();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        if (pd != null && pd.isShowing()) {
                                            pd.cancel();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Utility.genericAlert(SplashScreen.this, "Maintenance Mode", getResources().getString(R.string.problem_server), 1, "Ok", "Ok", "finish");
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
            Toast.makeText(SplashScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches ad placement settings by posting the API version, platform and Utility.app_id to
     * ad_detail. For each element of the events array it stores ad_type under a preference key
     * equal to event_name; an element with event_name "x" and ad_type "y" leaves "play" holding x
     * = y. versionApi starts it only when the server's AD_VERSION differs from the stored one.
     */
    public class adDetailThread implements Runnable {
        String api_version = "";

        @Override
        public void run() {
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            String resultStroing = null;
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put(Utility.api_version_key_prefrence, api_version);
                params.put("platform", "android");
                params.put("app_id", Utility.app_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TambolaAppClass.base_url.contains("https")) {
                resultStroing = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.ad_detail, params, SplashScreen.this);
            } else {
                resultStroing = Utility.makePostRequest(TambolaAppClass.base_url + Utility.ad_detail, params, SplashScreen.this);
            }
            if (resultStroing != null) {
                try {
                    JSONObject all_ad_object = new JSONObject(resultStroing);
                    JSONArray ad_array = null;
                    // If events is missing, ad_array stays null, the loop's length call throws,
                    // and the outer catch ends the run with nothing stored. Within the loop each
                    // element is committed on its own, so a malformed element skips only itself.
                    try {
                        ad_array = all_ad_object.getJSONArray("events");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int i = 0; i < ad_array.length(); i++) {
                        // This uses its own editor and leaves the shared edit and
                        // playerPreferences fields, which versionApi uses while this thread runs.
                        SharedPreferences.Editor edit = getSharedPreferences("play", Context.MODE_PRIVATE).edit();
                        try {
                            edit.putString(ad_array.getJSONObject(i).getString("event_name"), ad_array.getJSONObject(i).getString("ad_type"));
                            edit.commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks Firebase Dynamic Links for a link carried by the launch intent. When data comes back,
     * the text after the last "=" is kept and everything before its first "-" becomes
     * Utility.referred_from; a link ending in "?ref=abc-42" gives "abc-42" and then "abc". With no
     * "=" the whole link text is used. With no "-" the second substring throws, the empty catch
     * swallows it and referred_from keeps its previous value. A failure is only logged.
     */
    public void detect_dynamic_link() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            Log.e("firebase_dynamic_link", deepLink.toString());

                            String referal_link = deepLink.toString();
                            try {
                                referal_link = referal_link.substring(referal_link.lastIndexOf("=") + 1);
                                Log.e("referal_link", referal_link);
                                Utility.referred_from = referal_link.substring(0, referal_link.indexOf("-"));
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e("firebase_dynamic_link", "getDynamicLink:onFailure", e);
                    }
                });

    }

    /**
     * Runs on its own thread after token registration. It posts device and app details to
     * get_version_api, then copies each field of the JSON reply into "play" or into static fields,
     * most of them inside their own try so that a missing key skips only that field.
     * abusive_words_version at the start and the purchases array near the end are read outside
     * such guards. If either is missing, or the version comparison throws, the outer catch sends
     * the user on to MainActivity with whatever was written so far.
     */
    private class versionApi implements Runnable {
        String api_version;

        public void run() {
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            String resultStroing = null;
            try {
                // Walks every address of every interface and overwrites ip_address each time. The
                // value sent is therefore the last non-loopback address in enumeration order,
                // which may be an IPv6 one. If none is found, the field keeps its earlier value,
                // null if nothing set it before. Errors are swallowed.
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            ip_address = inetAddress.getHostAddress();
                        }
                    }
                }

            } catch (Exception ex) {
            }
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                params.put(Utility.api_version_key_prefrence, api_version);
                params.put("platform", "android");

                params.put("ip", ip_address);
                // partner carries the same value as the API version parameter.
                params.put("partner", api_version);
                params.put("platform", "android");
                try {
                    // If the package lookup fails, app_version is simply absent from the
                    // parameters rather than sent empty.
                    params.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                params.put("device_id", device_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("-----user_id--------", "" + user_id);
            // Both branches send the same request. The only difference is whether user_id joins
            // the parameters; a signed-out user sends device_id and ip but no user_id.
            if (!user_id.equalsIgnoreCase("")) {
                try {
                    params.put("user_id", user_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TambolaAppClass.base_url.contains("https")) {
                    resultStroing = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.get_version_api, params, SplashScreen.this);
                } else {
                    resultStroing = Utility.makePostRequest(TambolaAppClass.base_url + Utility.get_version_api, params, SplashScreen.this);
                }
            } else {
                if (TambolaAppClass.base_url.contains("https")) {
                    resultStroing = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.get_version_api, params, SplashScreen.this);
                } else {
                    resultStroing = Utility.makePostRequest(TambolaAppClass.base_url + Utility.get_version_api, params, SplashScreen.this);
                }
            }
            // A null or empty reply skips all configuration. It posts a 2000 ms delay that then
            // calls gotonextclass, which waits another 2000 ms, so values saved on an earlier
            // launch stay in effect.
            if (resultStroing != null && resultStroing.length() > 0) {
                try {
                    JSONObject json = new JSONObject(resultStroing);

                    abusive_word_version = json.getString("abusive_words_version");
                    // Versions compare as floats, with "0" as the stored default, so the first
                    // reply with a positive version starts the download. For example, server "1.5"
                    // against stored "1.2" saves "1.5" and runs AbusiveWordfilterApi, while "1.2"
                    // against "1.2" does nothing. This line sits outside any inner try, so a
                    // missing or non-numeric value jumps to the outer catch and skips every later
                    // field.
                    if (Float.valueOf(abusive_word_version) > Float.valueOf(playerPreferences.getString("abusive_words_version", "0"))) {
                        edit.putString("abusive_words_version", abusive_word_version);
                        edit.commit();
                        new AbusiveWordfilterApi(SplashScreen.this).execute();
                    }

                    try {
                        // A missing admob_id stores a built-in fallback id, so the key has a value
                        // after this point; admob_banner works the same way. A missing inmobi_id
                        // keeps whatever was saved before.
                        String admob = json.getString("admob_id");
                        edit.putString("admob", admob);
                        edit.commit();
                    } catch (Exception e) {

                        edit.putString("admob", "ca-app-pub-0000000000000000/0000000000");
                        edit.commit();
                    }
                    try {
                        String admob_banner = json.getString("admob_banner");
                        edit.putString("admob_banner", admob_banner);
                        edit.commit();
                    } catch (Exception e) {
                        edit.putString("admob_banner", "ca-app-pub-0000000000000000/0000000000");
                        edit.commit();
                    }
                    try {
                        String inmobi_id = json.getString("inmobi_id");
                        edit.putString("inmobi_id", inmobi_id);
                        edit.commit();
                    } catch (Exception e) {

                    }
                    try {

                        api_version = json.getString("API_VERSION");
                        api_version = "3.0";
                        TambolaAppClass.api_version = api_version;
                        edit.putString(Utility.api_version_key_prefrence, "3.0");
                        edit.commit();
                    } catch (Exception e) {

                    }

                    try {
                        String ad_version = json.getString("AD_VERSION");
                        // AD_VERSION is compared as text, ignoring case, against a stored default
                        // of "0". The new version is saved right after the thread starts, without
                        // waiting for its result, so a later launch with the same AD_VERSION skips
                        // the ad fetch whether or not this one stored anything.
                        if (!playerPreferences.getString("ad_version", "0").equalsIgnoreCase(ad_version)) {
                            adDetailThread add_detail_thread = new adDetailThread();
                            Thread adthread = new Thread(add_detail_thread);
                            adthread.start();
                            edit.putString("ad_version", String.valueOf(ad_version));
                            edit.commit();
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        // org.json's getBoolean also accepts the strings "true" and "false", and
                        // getInt accepts numeric strings. A server value of "1" for public_chat is
                        // therefore read as 1, but any other text throws and takes the catch
                        // default.
                        Boolean PUBLIC_CHAT_STATUS = json.getBoolean("PUBLIC_CHAT_STATUS");
                        edit.putBoolean("PUBLIC_CHAT_STATUS", PUBLIC_CHAT_STATUS);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    try {
                        // Exactly 1 enables public chat and any other number disables it. A
                        // missing or non-integer value enables it through the catch.
                        if (json.getInt("public_chat") == 1) {
                            edit.putBoolean("isPublicChatEnable", true);
                        } else {
                            edit.putBoolean("isPublicChatEnable", false);
                        }
                        edit.commit();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        edit.putBoolean("isPublicChatEnable", true);
                        edit.commit();
                    }

                    // Same rule as public_chat: 1 enables, other numbers disable, and a missing or
                    // unreadable value enables.
                    try {
                        if (json.getInt("private_chat") == 1) {
                            edit.putBoolean("isPrivateChatEnable", true);
                        } else {
                            edit.putBoolean("isPrivateChatEnable", false);
                        }
                        edit.commit();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        edit.putBoolean("isPrivateChatEnable", true);
                        edit.commit();
                    }

                    try {
                        // A missing buyurl stores a built-in default URL, so the key always has a
                        // value after this block.
                        String buyurl = json.getString("buyurl");
                        edit.putString("buyurl", buyurl);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                            edit.putString("buyurl", "http://www.coinstore.example/buycoins.php?userid=");
                            edit.commit();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        Boolean offersenable = json.getBoolean("offersenable");
                        edit.putBoolean("offersenable", offersenable);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        String completes_claim = json.getString("completes_claim");
                        edit.putString("completes_claim", completes_claim);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }

                    try {
                        String completes_invite = json.getString("completes_invite");
                        edit.putString("completes_invite", completes_invite);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        String invite_earn_text = json.getString("invite_earn_text");
                        edit.putString("invite_earn_text", invite_earn_text);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        Boolean inviteenable = json.getBoolean("inviteenable");
                        edit.putBoolean("inviteenable", inviteenable);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {

                        // The server's INTERVAL_IN_NUMBERS is stored as an int under
                        // game_interval; readers must use that key and getInt.
                        int INTERVAL_IN_NUMBERS = json.getInt("INTERVAL_IN_NUMBERS");
                        edit.putInt("game_interval", INTERVAL_IN_NUMBERS);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        String FacebookSHARE_LINK = json.getString("FB_SHARE_LINK");
                        edit.putString("fb_share_link", FacebookSHARE_LINK);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        String FacebookSHARE_DESC = json.getString("FB_SHARE_DESC");
                        edit.putString("fb_share_desc", FacebookSHARE_DESC);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    try {
                        randomReward = json.getString("randomReward");
                        // A signed-out user or a reward of "0" sets Utility.random_reward to "0".
                        // Otherwise the amount and a congratulation text built from it are set. A
                        // missing key leaves both statics as they were. A non-empty COINS_SUCCESS
                        // in MESSAGES later replaces the text.
                        if (user_id.equalsIgnoreCase("") || randomReward.equalsIgnoreCase("0")) {
                            Utility.random_reward = "0";
                        } else {
                            Utility.random_reward = randomReward;
                            Utility.random_reward_text = "Congrates! You have got reward of " + randomReward + " coins";
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        // The server's current version, kept in a field and compared with the
                        // installed versionName at the end of run.
                        app_version = json.getString("current_version");

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        String priceTicket = json.getString("ticketprice");
                        edit.putString("ticketprice", priceTicket);
                        edit.commit();

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        String priceTicketDesc = json.getString("ticketpricedesc");
                        edit.putString("ticketpricedesc", priceTicketDesc);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String base64enabled = json.getString("base64enabled");
                        edit.putString("base64enabled", base64enabled);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String PVT_GAME_MIN_PLAYER = json.getString("PVT_GAME_MIN_PLAYER");
                        edit.putString("PVT_GAME_MIN_PLAYER", PVT_GAME_MIN_PLAYER);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        String PVT_GAME_MAX_PLAYER = json.getString("PVT_GAME_MAX_PLAYER");
                        edit.putString("PVT_GAME_MAX_PLAYER", PVT_GAME_MAX_PLAYER);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String PVT_GAME_PLAYER_COST = json.getString("PVT_GAME_PLAYER_COST");
                        edit.putString("PVT_GAME_PLAYER_COST", PVT_GAME_PLAYER_COST);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String PVT_GAME_CREATE_COST = json.getString("PVT_GAME_CREATE_COST");
                        edit.putString("PVT_GAME_CREATE_COST", PVT_GAME_CREATE_COST);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    try {
                        // Stored under fb_user_coins, not under the JSON name; readers of "play"
                        // must use that key. ad_id below is likewise stored as ads_id.
                        userCoins = json.getString("UserCoins");
                        edit.putString("fb_user_coins", userCoins);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    try {
                        rewardedVideoCoins = json.getString("rewarded_video_coins");
                        edit.putString("rewarded_video_coins", rewardedVideoCoins);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String ad_id = json.getString("ad_id");
                        edit.putString("ads_id", ad_id);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String rewarded_video_ad_id = json.getString("rewarded_video_ad_id");
                        edit.putString("rewarded_video_ad_id", rewarded_video_ad_id);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        boolean show_free_coins = json.getBoolean("show_free_coins");
                        edit.putBoolean("show_free_coins", show_free_coins);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String rewarded_video_limit = json.getString("rewarded_video_limit");
                        edit.putString("rewarded_video_limit", rewarded_video_limit);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String rewarded_video_time_diff = json.getString("rewarded_video_time_diff");
                        edit.putString("rewarded_video_time_diff", rewarded_video_time_diff);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        String reffered_coins = json.getString("reffered_coins");
                        edit.putString("reffered_coins", reffered_coins);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        boolean in_app_purchase_logs = json.getBoolean("in_app_purchase_logs");
                        edit.putBoolean("in_app_purchase_logs", in_app_purchase_logs);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        boolean pulicGame_sameTicket_onReenter = json.getBoolean("pulicGame_sameTicket_onReenter");
                        edit.putBoolean("pulicGame_sameTicket_onReenter", pulicGame_sameTicket_onReenter);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    try {
                        boolean PrivateSponsoredGame_sameTicket_onReenter = json.getBoolean("PrivateSponsoredGame_sameTicket_onReenter");
                        edit.putBoolean("PrivateSponsoredGame_sameTicket_onReenter", PrivateSponsoredGame_sameTicket_onReenter);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        // The value is read from the non-sponsored key and stored under the same
                        // name.
                        boolean PrivateNonSponsoredGame_sameTicket_onReenter = json.getBoolean("PrivateNonSponsoredGame_sameTicket_onReenter");
                        edit.putBoolean("PrivateNonSponsoredGame_sameTicket_onReenter", PrivateNonSponsoredGame_sameTicket_onReenter);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    try {
                        Boolean show_publicGame_leaderboard = json.getBoolean("show_publicGame_leaderboard");
                        edit.putBoolean("show_publicGame_leaderboard", show_publicGame_leaderboard);
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {


                        // The list is saved as the text of List.toString, so items a and b become
                        // "[a, b]" and readers must parse that form back. A missing or non-array
                        // value leaves the previous saved text.
                        List<String> leaderBoard_items = new ArrayList<String>();

                        JSONArray jsonArray = json.getJSONArray("publicGame_leaderboard_menus");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            leaderBoard_items.add(jsonArray.get(i).toString());

                        }
                        edit.putString("leaderBoard_items", leaderBoard_items.toString());
                        edit.commit();
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        // GA_KEY is both saved and copied into Utility.GA_Tracker_ID, while
                        // GCM_KEY below only goes to the static field and is not saved to
                        // preferences.
                        String ga_key = json.getString("GA_KEY");
                        edit.putString("ga_key", ga_key);
                        edit.commit();
                        Utility.GA_Tracker_ID = ga_key;
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        Utility.GCM_key = json.getString("GCM_KEY");
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    try {
                        // GamePrices keys are saved under other names: GAME_ACCEPT_DEDCUTION as
                        // accept_coins, GAME_CREATE_EXTRA_LIMIT as max_create_coins,
                        // GAME_CREATE_LOW_LIMIT as min_create_coins, GAME_CREATE_LIMIT as
                        // max_create_game and AUTOCUT as autocut_coins. A missing GamePrices
                        // object skips all of them at once.
                        JSONObject game_prices = json.getJSONObject("GamePrices");
                        try {
                            String accept_coins = game_prices.getString("GAME_ACCEPT_DEDCUTION");
                            edit.putString("accept_coins", accept_coins);
                            edit.commit();

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            String game_create_high_limit_coins = game_prices.getString("GAME_CREATE_EXTRA_LIMIT");
                            edit.putString("max_create_coins", game_create_high_limit_coins);
                            edit.commit();
                            TambolaAppClass.game_create_High_LimitCoins = game_create_high_limit_coins;

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            String game_create_low_limit_coins = game_prices.getString("GAME_CREATE_LOW_LIMIT");
                            edit.putString("min_create_coins", game_create_low_limit_coins);
                            edit.commit();
                            TambolaAppClass.game_create_low_LimitCoins = game_create_low_limit_coins;

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            String max_create_game = game_prices.getString("GAME_CREATE_LIMIT");
                            edit.putString("max_create_game", max_create_game);
                            edit.commit();
                            TambolaAppClass.max_game_create_limit = max_create_game;

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        try {
                            String games_created = game_prices.getString("GAMES_CREATED");
                            edit.putString("created_games", games_created);
                            edit.commit();
                            // Picks the creation price. With GAME_CREATE_LIMIT "5", a
                            // GAMES_CREATED of "6" uses the high-limit coins, and "5" or fewer
                            // uses the low-limit coins. The blocks above must run first because
                            // this reads the statics they set; if one was missing, its value from
                            // before is used. A non-numeric count throws, leaving create_coins
                            // unchanged though created_games was already saved.
                            if (Integer.parseInt(games_created) > Integer.parseInt(TambolaAppClass.max_game_create_limit)) {
                                TambolaAppClass.game_create_coins = TambolaAppClass.game_create_High_LimitCoins;
                                edit.putString("create_coins", TambolaAppClass.game_create_coins);
                                edit.commit();
                            } else {
                                TambolaAppClass.game_create_coins = TambolaAppClass.game_create_low_LimitCoins;
                                edit.putString("create_coins", TambolaAppClass.game_create_coins);
                                edit.commit();
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            String autocut_coins = game_prices.getString("AUTOCUT");
                            edit.putString("autocut_coins", autocut_coins);
                            edit.commit();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {
                        // Each element overwrites the same targets, so with several elements the
                        // last one holding a key wins, and an element missing a key leaves the
                        // earlier value. COINS_SUCCESS differs: an empty or missing value sets
                        // onceReward false, and a non-empty one sets the reward text and
                        // onceReward true.
                        JSONArray jsonArray_message = json.getJSONArray("MESSAGES");
                        for (int i = 0; i < jsonArray_message.length(); i++) {

                            try {
                                force_update_message = jsonArray_message.getJSONObject(i).getString("FORCE_UPDATE_MESSAGES");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            try {
                                String freecoins_details = jsonArray_message.getJSONObject(i).getString("COINS_SUCCESS");
                                if (freecoins_details.equalsIgnoreCase("")) {
                                    TambolaAppClass.onceReward = false;

                                } else {
                                    Utility.random_reward_text = freecoins_details;
                                    TambolaAppClass.onceReward = true;
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();

                                    TambolaAppClass.onceReward = false;
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            try {
                                Utility.buy_coins_text = jsonArray_message.getJSONObject(i).getString("BUY_COINS_INTIMATION");
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    try {

                        // If force_update is missing, the package lookup on the next line is
                        // skipped as well. my_app_CurrentVersion then stays null and the version
                        // check below ends in the outer catch.
                        force_update = json.getString("force_update");
                        my_app_CurrentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // Cleared before refilling so repeated launches in one process do not
                    // duplicate entries. A missing pvt_game_pts_list leaves the list empty. Each
                    // entry is added even when a field failed to parse, holding only the fields
                    // set before the failure.
                    if (TambolaAppClass.createGametypeList.size() != 0) {
                        TambolaAppClass.createGametypeList.clear();
                    }


                    try {
                        JSONArray privategametypeList = json.getJSONArray("pvt_game_pts_list");

                        Log.e("--privategametypeList--", "" + privategametypeList);
                        for (int j = 0; j < privategametypeList.length(); j++) {
                            CreateGameType createGameType = new CreateGameType();
                            try {
                                createGameType.id = privategametypeList.getJSONObject(j).getString("id");
                                createGameType.coins = privategametypeList.getJSONObject(j).getString("coins");
                                createGameType.noOfUsers = privategametypeList.getJSONObject(j).getString("no_of_users");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TambolaAppClass.createGametypeList.add(createGameType);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }


                    // Cleared for the same reason. The getJSONArray call below is unguarded, so a
                    // missing purchases array leaves the list empty, skips the version check and
                    // ends in the outer catch.
                    if (TambolaAppClass.purchaseList.size() != 0) {
                        TambolaAppClass.purchaseList.clear();
                    }
                    JSONArray purchases = json.getJSONArray("purchases");
                    Log.e("-----purchases----", "" + purchases);


                    for (int i = 0; i < purchases.length(); i++) {
                        MyPurchaseClass myPurchaseClass = new MyPurchaseClass();

                        try {
                            myPurchaseClass.id = purchases.getJSONObject(i).getString("id");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            myPurchaseClass.label = purchases.getJSONObject(i).getString("label");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            myPurchaseClass.amount = purchases.getJSONObject(i).getString("amount");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            myPurchaseClass.coins = purchases.getJSONObject(i).getString("coins");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            myPurchaseClass.info = purchases.getJSONObject(i).getString("info");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            myPurchaseClass.product = purchases.getJSONObject(i).getString("product");
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        try {
                            myPurchaseClass.type = purchases.getJSONObject(i).getString("type");
                            // The product of a purchase typed ad_free becomes SKU_PREMIUM; with
                            // several such purchases, the last one wins.
                            if (myPurchaseClass.type.equalsIgnoreCase("ad_free")) {
                                SKU_PREMIUM = purchases.getJSONObject(i).getString("product");
                            }

                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        TambolaAppClass.purchaseList.add(myPurchaseClass);

                    }

                    System.out.println("--app_version--" + app_version);
                    System.out.println("--my_app_CurrentVersion--" + my_app_CurrentVersion);
                    // This call runs the comparison once before the real check, so an unparsable
                    // version already throws here and reaches the outer catch.
                    System.out.println("--isNewerVersion--= " + isNewerVersion(app_version, my_app_CurrentVersion));

                    // Versions compare part by part as whole numbers. For example, server "1.10"
                    // against installed "1.9", or "1.2.3" against "1.2", shows the update alert,
                    // while equal or lower values go straight on. A null or non-numeric value on
                    // either side throws and lands in the outer catch.
                    if (isNewerVersion(app_version, my_app_CurrentVersion)) {

                        // "false" in any letter case posts the alert on handler after 2000 ms. Any
                        // other value, including "true", sets forceToUpdate first and shows the
                        // alert at once through runOnUiThread. Neither branch calls gotonextclass;
                        // what follows depends on how Utility.genericAlert handles the action
                        // strings force_update_false and force_update_true.
                        if (force_update.equalsIgnoreCase("false")) {
                            handler.postDelayed(new Runnable() {

                                public void run() {
                                    if (pd != null && pd.isShowing()) {
                                        pd.cancel();
                                    }
                                    Utility.genericAlert(SplashScreen.this, "Alert.", force_update_message, 2, "Update", "Cancel", "force_update_false");

                                }

                            }, 2000);
                        } else {
                            forceToUpdate = true;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (pd != null && pd.isShowing()) {
                                        pd.cancel();
                                    }
                                    Utility.genericAlert(SplashScreen.this, "Alert.", force_update_message, 1, "Update", "Cancel", "force_update_true");
                                }
                            });
                        }
                    } else {
                        gotonextclass();
                    }
                } catch (Exception e) {
                    // Any exception not caught by an inner guard keeps the fields already written
                    // and continues to MainActivity after the same two-stage delay of about 4
                    // seconds.
                    e.printStackTrace();

                    handler.postDelayed(new Runnable() {

                        public void run() {

                            gotonextclass();

                        }

                    }, 2000);
                }
            } else {

                handler.postDelayed(new Runnable() {

                    public void run() {

                        gotonextclass();

                    }

                }, 2000);
            }
        }
    }

    /** True when the dotted version name server is above installed; a missing part counts as 0. */
    private static boolean isNewerVersion(String server, String installed) {
        String[] serverParts = server.split("\\."), installedParts = installed.split("\\.");
        // The loop runs to the longer part count, so "1.2" against "1.2.0" compares 1=1, 2=2, then
        // 0=0 and returns false.
        for (int i = 0; i < Math.max(serverParts.length, installedParts.length); i++) {
            // Integer.parseInt is strict, so a part such as "3-beta" or "3 " throws
            // NumberFormatException and the caller's catch decides what happens.
            int serverPart = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
            int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
            // The first differing part decides at once. "2.0" against "1.9" returns true at index
            // 0 without looking at later parts.
            if (serverPart != installedPart) {
                return serverPart > installedPart;
            }
        }
        return false;
    }

    /**
     * Schedules a repeating inexact wake-up alarm that broadcasts to
     * TokenSession_BroadcastReceiver every 1000 * 60 * 30 = 1,800,000 ms, that is 30 minutes, with
     * the first delivery due now. Request code 0 with FLAG_UPDATE_CURRENT yields the same
     * PendingIntent on every call, and AlarmManager replaces an alarm with a matching
     * PendingIntent, so calling this again resets the one alarm rather than adding another. Being
     * inexact, deliveries may be shifted by the system.
     */
    public void setSession() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent alarmIntent = new Intent(this, TokenSession_BroadcastReceiver.class);
        long timeInMilliseconds = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliseconds);
        PendingIntent service = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 60 * 30, service);
    }

}
