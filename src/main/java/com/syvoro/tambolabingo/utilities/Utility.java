/*
 * Static helpers that screens call directly, plus a few mutable static fields shared across them
 * (alreadyOpen, the rewarded-video instance and its loaded flag, reward text and tracker
 * settings), held with no locking. HTTP calls go through formBody and post and return the reply
 * text or null. Alerts go through genericAlert, whose action tag routes each button tap to
 * positiveAction or negativeAction. The date checks read and stamp millisecond times in the "play"
 * preferences, and the list processors clear and refill TambolaAppClass lists from JSON.
 */
package com.syvoro.tambolabingo.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.AppSignatureHelper;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.SplashScreen;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.shopping.ShopScreen;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Static helpers and settings shared by every screen: server paths, HTTP, alerts, ads, analytics,
 * dates and device details.
 */
public class Utility {

    /* Server paths, joined to TambolaAppClass.base_url. */
    public static final String abusive_Words = "/abusive_Words";
    /**
     * Each path begins with "/" and is concatenated straight onto TambolaAppClass.base_url, so a
     * base that ends in "/" would produce a double slash.
     */
    public static final String accept_api = "/accept_api";
    public static final String ad_detail = "/ad_detail";
    public static final String billing_error_api = "/billing_error_api";
    public static final String block_api = "/block_api";
    public static final String Buy_coins_for_others = "/Buy_coins_for_others";
    public static final String claim_api = "/claim_api";
    public static final String create_api = "/create_api";
    public static final String email_registration_api = "/email_registration_api";
    public static final String end_game_api = "/end_game_api";
    public static final String findUser = "/findUser";
    public static final String forgot_password = "/forgot_password";
    public static final String get_coins_api = "/get_coins_api";
    public static final String get_dummyUsers = "/get_dummyUsers";
    public static final String get_firebase_token = "/get_firebase_token";
    public static final String get_leaderBoard_api = "/get_leaderBoard_api";
    public static final String get_offers = "/get_offers";
    public static final String get_public_leader_board = "/get_public_leader_board";
    public static final String get_version_api = "/get_version_api";
    public static final String getClaims_api = "/getClaims_api";
    public static final String history_detail_api = "/history_detail_api";
    public static final String invite_api = "/invite_api";
    public static final String invite_via_key_api = "/invite_via_key_api";
    public static final String latest_players_api = "/latest_players_api";
    public static final String login_email = "/login_email";
    public static final String logout_api = "/logout_api";
    public static final String my_game_api = "/my_game_api";
    public static final String my_game_status_api = "/my_game_status_api";
    public static final String phone_registration_api = "/phone_registration_api";
    public static final String play_records_api = "/play_records_api";
    public static final String public_game_join_api = "/public_game_join_api";
    public static final String public_games_api = "/public_games_api";
    public static final String quit_game_api = "/quit_game_api";
    public static final String refresh_invitee_api = "/refresh_invitee_api";
    public static final String register_token_api = "/register_token_api";
    public static final String registration_api = "/registration_api";
    public static final String reportSpam = "/reportSpam";
    public static final String resendOtp_api = "/resendOtp_api";
    public static final String rewarded_Video_Count = "/rewarded_Video_Count";
    public static final String set_coins_api = "/set_coins_api";
    public static final String startgame_api = "/startgame_api";
    public static final String unblockChat = "/unblockChat";
    public static final String upload_Image = "/upload_Image";
    public static final String verify_otp = "/verify_otp";

    /** Discovery address read by SplashScreen; a run may point it elsewhere. */
    public static String endPoint_api = "https://game-site.example/api/endpoint";

    /** Prefs key and POST parameter name of the API version. */
    public static final String api_version_key_prefrence = "API_VERSION";
    public static final String app_id = "com.syvoro.tambolabingo";
    /** Placeholder only: not a real licence key, so no purchase can be verified with it. */
    public static final String in_app_public_key = "PLACEHOLDER-NOT-A-REAL-PLAY-LICENSING-KEY";
    /**
     * Local database file name and the names of its two tables.
     */
    public static final String DATABASE_NAME = "tambola.db";
    public static final String RECENT_GROUP_TABLE = "recent_groups";
    public static final String USER_DETAIL_TABLE = "user_detail";
    public static final int SELECT_PICTURE = 1;

    /* Shared state. */
    public static boolean alreadyOpen = false;
    public static String buy_coins_text = "You do not have enough coins. Buy more coins to continue.";
    public static String random_reward = "0";
    public static String random_reward_text = "";
    public static String referred_from = "";
    public static String GA_Tracker_ID;
    public static String GCM_key;
    /**
     * Set true by the rewarded-video listener on load, false on load failure and after every show
     * attempt, so it tells whether a video is ready right now.
     */
    public static boolean rewarded_video_loadded = false;

    /**
     * 15 s, applied separately to connecting and to each read, after which post returns null.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, held as a long so comparisons with millisecond clocks
     * stay in long arithmetic.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /**
     * One shared instance: each load_rewarded_video call replaces it, and show_rewarded_video
     * shows whichever was loaded last.
     */
    private static RewardedVideoAd rewardedVideoAd;

    /* ---------------- HTTP ---------------- */

    public static String makePostRequest(String url, Map<String, String> params, Context context) {
        // Returns the reply body or null. Null keys or values are dropped from the form; for
        // example {a=1, b=null} is sent as "a=1".
        return post(url, formBody(params), "application/x-www-form-urlencoded; charset=UTF-8");
    }

    /** Same as makePostRequest; an https URL opens an HttpsURLConnection with the default trust. */
    public static String make_https_PostRequest(String url, Map<String, String> params, Context context) {
        return post(url, formBody(params), "application/x-www-form-urlencoded; charset=UTF-8");
    }

    /** Posts the multipart body (screenshot upload); returns the reply or null. */
    public static String uploadImage(SimpleMultipartEntity entity, String url) {
        try {
            // post catches its own failures; this catch also covers building the body in getBytes,
            // for example running out of memory on a large file.
            return post(url, entity.getBytes(), entity.getContentType());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] formBody(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            // A null map sends an empty body. Pairs follow the map's iteration order, which a
            // HashMap does not fix.
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey() == null || e.getValue() == null) {
                        continue;
                    }
                    // The separator goes only between written pairs, so a skipped null entry
                    // leaves no stray '&'.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // URLEncoder turns spaces into '+' and escapes reserved characters, for
                    // example "a b&c" becomes "a+b%26c".
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            return body.toString().getBytes("UTF-8");
        } catch (Exception e) {
            // On an encoding failure the request is still sent, but with an empty body.
            return new byte[0];
        }
    }

    /** POSTs the body; returns the reply text, or null on any failure (an HTTP error status included). */
    private static String post(String url, byte[] body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            // Sends a Content-Length of body.length and streams without buffering, so exactly that
            // many bytes must be written below.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Error statuses become null without reading the body, because getInputStream throws
            // for 4xx and 5xx replies; callers never see the server's error text.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The reply is always decoded as UTF-8, whatever charset the response declares.
            return bytes.toString("UTF-8");
        } catch (Throwable e) {
            // Any failure ends here and yields null, including a malformed URL, a timeout, or a
            // non-HTTP URL failing the cast above.
            Log.e("Utility", "POST " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on success, on an error status and on failure alike, so the connection is
            // always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static boolean chkNetworkStatus(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which reads as offline;
            // any exception reads as offline too.
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /* ---------------- Alerts and navigation ---------------- */

    /**
     * Hides a profile dialog's progress bars and tells the user that its data could not be
     * loaded. Before the dialog exists the bars are null, and nothing is shown.
     */
    public static void showProfileLoadError(Context context, View... progressBars) {
        // A null bar throws at setVisibility, the catch swallows it and the toast is never
        // reached; bars that came before the null one remain hidden.
        try {
            for (View progressBar : progressBars) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            Toast.makeText(context, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the app's dialog (layout custom_dialog) with one or two buttons. The action tag picks
     * what the buttons do; see positiveAction / negativeAction.
     */
    public static void genericAlert(final Context context, String title, String message, int buttons,
                                    String positive, String negative, final String action) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        ((TextView) dialog.findViewById(R.id.title_txt)).setText(title);
        ((TextView) dialog.findViewById(R.id.msg_txt)).setText(message);
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        Button secondButton = (Button) dialog.findViewById(R.id.buyButton);
        okButton.setText(positive);
        secondButton.setText(negative);
        // buttons == 2 shows the second button; any other value hides it and leaves a single
        // button.
        secondButton.setVisibility(buttons == 2 ? View.VISIBLE : View.GONE);

        // The splash alerts end or continue start-up, so closing them must do one or the other.
        final boolean startup = "finish".equals(action) || "force_update_true".equals(action)
                || "force_update_false".equals(action);
        // Back and outside touches are disabled for start-up alerts, so only a button tap can
        // close them.
        dialog.setCancelable(!startup);
        if ("reward".equals(action)) {
            // The start-up reward notice is shown once.
            TambolaAppClass.onceReward = false;
        }

        // Every tap dismisses first. The dismiss view falls through to negativeAction only for
        // start-up alerts; for example closing a "force_update_false" alert continues start-up,
        // while closing an ordinary alert just closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.okButton) {
                    positiveAction(context, action);
                } else if (v.getId() == R.id.buyButton || startup) {
                    negativeAction(context, action);
                }
            }
        };
        okButton.setOnClickListener(listener);
        secondButton.setOnClickListener(listener);
        dialog.findViewById(R.id.dismiss).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * A null action does nothing. Matching is exact, except that "login" also accepts any letter
     * case or the localized login string.
     */
    private static void positiveAction(Context context, String action) {
        if (action == null) {
            return;
        }
        if (action.equals("finish")) {
            finishActivity(context);
        } else if (action.equals("force_update_true")) {
            openStore(context);
            finishActivity(context);
        } else if (action.equals("force_update_false")) {
            openStore(context);
            continueStartup(context);
        } else if (action.equalsIgnoreCase("login") || action.equals(context.getString(R.string.login))) {
            // A guest leaves guest play, and an email or phone user the signed-in state, to log in;
            // otherwise the login screen would forward straight back.
            context.getSharedPreferences("play", Context.MODE_PRIVATE).edit().putString("firstGuestLogin", "true")
                    .putString("firstFbLogin", "true").commit();
            context.startActivity(new Intent(context, MainActivity.class));
        } else if (action.equals("purchase_mygames")) {
            context.startActivity(new Intent(context, ShopScreen.class));
        } else if (action.equals("playAgain")) {
            // Back to the list the game came from, as the quit button does.
            String gameType = context.getSharedPreferences("play", Context.MODE_PRIVATE).getString("game_type", "public");
            // Any stored type other than "public", in any case, leads to MyGames; with no stored
            // type the default "public" picks PublicGames_Listing.
            Class<?> list = gameType.equalsIgnoreCase("public") ? PublicGames_Listing.class : MyGames.class;
            context.startActivity(new Intent(context, list));
            finishActivity(context);
        } else if (action.equals("Practice_finish")) {
            context.startActivity(new Intent(context, MainActivity.class));
            finishActivity(context);
        } else if (action.equals("create_game") || action.equals("create_group_game")) {
            // The game is made and its invites sent: show it in a fresh MyGames list.
            Intent intent = new Intent(context, MyGames.class);
            // CLEAR_TOP returns to an existing MyGames in the task and closes the screens above
            // it, rather than stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            finishActivity(context);
        }
        // "reward", "deduct_coins", "Shopping", "feature_unavailable", "create game maintaince":
        // the alert only informs.
    }

    /**
     * Serves the second button and, for start-up alerts, the dismiss view: force_update_false
     * skips the update and continues, finish and force_update_true end the screen, reward opens
     * the shop, and any other action does nothing.
     */
    private static void negativeAction(Context context, String action) {
        if ("force_update_false".equals(action)) {
            continueStartup(context);
        } else if ("finish".equals(action) || "force_update_true".equals(action)) {
            finishActivity(context);
        } else if ("reward".equals(action)) {
            context.startActivity(new Intent(context, ShopScreen.class));
        }
    }

    private static void continueStartup(Context context) {
        // Start-up resumes only when the alert was shown from SplashScreen; from any other context
        // this does nothing.
        if (context instanceof SplashScreen) {
            ((SplashScreen) context).gotonextclass();
        }
    }

    private static void openStore(Context context) {
        String pkg = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    private static void finishActivity(Context context) {
        // Only an Activity context can be finished; overridePendingTransition(0, 0) removes the
        // closing animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
            ((Activity) context).finish();
        }
    }

    /**
     * Loads and shows an interstitial, then (when it closes or fails to load) opens target with
     * each KeyValue as a String extra, and finishes the calling screen when finish is true.
     * alreadyOpen is set while the ad is up, so a second call before the target opens does nothing.
     */
    public static void setInterStitialAdd(final Context context, final Class<?> target,
                                          final ArrayList<KeyValue> extras, final boolean finish) {
        if (alreadyOpen) {
            return;
        }
        alreadyOpen = true;
        final CustomProgressDialog pd = new CustomProgressDialog(context, R.drawable.app_icon,
                context.getString(R.string.please_wait));
        pd.show();
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(TambolaAppClass.interstitialApp_Key);
        interstitialAd.setAdListener(new AdListener() {
            // openTarget may be reached from both a load failure and a close, so this flag makes
            // it act once.
            private boolean opened;

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, with the progress dialog still open behind
                // it; the dialog is dismissed only when the target opens.
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Utility", "Interstitial failed to load: " + errorCode);
                openTarget();
            }

            @Override
            public void onAdClosed() {
                openTarget();
            }

            private void openTarget() {
                if (opened) {
                    return;
                }
                opened = true;
                pd.dismiss();
                Intent intent = new Intent(context, target);
                if (extras != null) {
                    for (KeyValue kv : extras) {
                        intent.putExtra(kv.getKey(), kv.getValue());
                    }
                }
                context.startActivity(intent);
                if (finish) {
                    finishActivity(context);
                } else if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
                // Cleared only after the target has started, which allows the next call to
                // proceed.
                alreadyOpen = false;
            }
        });
        // Loading starts after the listener is attached, so no load callback can be missed.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Disables the view for a second so a double tap acts once; with no view there is nothing to disable. */
    public static void singleClick(final View view) {
        if (view == null) return;
        view.setEnabled(false);
        // The re-enable is posted to the view's own message queue and runs 1000 ms later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 1000);
    }

    /** Shows the stored coin balance, in the same style as the screens' own coin text. */
    public static void setUserCoin(TextView textView) {
        // Reads "fb_user_coins" from the "play" preferences, "0" when none is stored, and wraps it
        // in a font tag so Html.fromHtml renders it in that colour.
        String coins = textView.getContext().getSharedPreferences("play", Context.MODE_PRIVATE).getString("fb_user_coins", "0");
        textView.setText(Html.fromHtml("<font color=#ffcc00>" + coins + "</font>"));
    }

    /* ---------------- Rewarded video ---------------- */

    public static void load_rewarded_video(Activity activity) {
        // Each call fetches the SDK's rewarded instance again and replaces its listener, so only
        // the latest listener updates the loaded flag.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Only load success and failure touch the flag; the other callbacks leave it
                // unchanged and do nothing with the reward.
                rewarded_video_loadded = true;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                rewarded_video_loadded = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem reward) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        String adUnitId = activity.getSharedPreferences("play", Context.MODE_PRIVATE).getString("rewarded_video_ad_id", "");
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    public static void show_rewarded_video(Activity activity) {
        // Shows only when a video is loaded; the flag is cleared either way, so a new load is
        // needed before the next show.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
        rewarded_video_loadded = false;
    }

    /* ---------------- Analytics ---------------- */

    /** Returns a tracker for the GA property and records a view of the named screen (null on failure). */
    public static Tracker initialiseTracker(Context context, String screenName) {
        try {
            // The in-memory GA_Tracker_ID wins; otherwise the "ga_key" stored in the "play"
            // preferences is used.
            String id = GA_Tracker_ID != null ? GA_Tracker_ID
                    : context.getSharedPreferences("play", Context.MODE_PRIVATE).getString("ga_key", "");
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(id);
            Map<String, String> hit = new HashMap<String, String>();
            // Raw Measurement Protocol keys: &t sets the hit type and &cd the screen name.
            hit.put("&t", "screenview");
            hit.put("&cd", screenName);
            tracker.send(hit);
            return tracker;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure returns null, which sendClickEvent accepts and ignores.
            return null;
        }
    }

    public static void sendClickEvent(Tracker tracker, String category, String action, String label) {
        if (tracker == null) {
            return;
        }
        try {
            tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                    .setLabel(label).build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /* ---------------- Cached lists ---------------- */

    /**
     * Refills TambolaAppClass.recentList from a latest_players_api reply; a failed reply, "" or null
     * leaves it empty.
     */
    public static void recentPlayersDataProcessor(String json) {
        // Cleared first, so a failed parse leaves the list empty rather than stale.
        TambolaAppClass.recentList.clear();
        try {
            JSONObject reply = new JSONObject(json);
            // getBoolean throws when "success" is missing or not a boolean; the outer catch then
            // logs and leaves the list empty.
            if (!reply.getBoolean("success")) {
                return;
            }
            JSONArray players = reply.getJSONArray("Participants");
            for (int i = 0; i < players.length(); i++) {
                JSONObject p = players.getJSONObject(i);
                FriendList ob = new FriendList();
                // Each field has its own try, so a player missing one field is still added with
                // the others; for example no "UserCoins" leaves coins unset.
                try {
                    ob.setId(p.getString("user_id"));
                } catch (Exception e) {
                }
                try {
                    ob.setName(p.getString("user_name"));
                    ob.checkBoxState = 0;
                } catch (Exception e) {
                }
                try {
                    ob.setCoins(p.getString("UserCoins"));
                } catch (Exception e) {
                }
                try {
                    ob.setAccountType(p.getString("user_acc_type"));
                } catch (Exception e) {
                }
                // Same order as FacebookFreindInvite; a missing score is skipped.
                JSONObject scores = p.optJSONObject("Scores");
                if (scores != null) {
                    for (String key : new String[]{"CORNER", "EARLY_FIVE", "FIRST_LINE", "HOUSEFULL",
                            "SECOND_LINE", "THIRD_LINE"}) {
                        try {
                            // Scores are appended in this fixed key order; a missing or
                            // non-integer score is skipped, so the scores after it move down one
                            // index.
                            ob.scores.add(scores.getInt(key));
                        } catch (Exception e) {
                        }
                    }
                }
                // Added even when none of its fields could be read.
                TambolaAppClass.recentList.add(ob);
            }
        } catch (Exception e) {
            Log.e("Utility", "No recent players: " + e);
        }
    }

    /**
     * Refills TambolaAppClass.facebookFreindList from the cached Facebook friends JSON: a Graph
     * reply {"data":[{"id","name"}]} or the bare array ("" or null leaves it empty).
     */
    public static void facebookFreindsDataProcessor(String json) {
        TambolaAppClass.facebookFreindList.clear();
        try {
            // A null json throws here and lands in the catch, leaving the list empty.
            String text = json.trim();
            // The first non-blank character decides the shape: "[" parses a bare array, and
            // anything else is read as an object holding a "data" array.
            JSONArray friends = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("data");
            for (int i = 0; i < friends.length(); i++) {
                JSONObject f = friends.getJSONObject(i);
                FriendList ob = new FriendList();
                // optString gives "" for a missing id or name, so every array element becomes an
                // entry.
                ob.setId(f.optString("id"));
                ob.setName(f.optString("name"));
                ob.checkBoxState = 0;
                TambolaAppClass.facebookFreindList.add(ob);
            }
        } catch (Exception e) {
            Log.e("Utility", "No Facebook friends: " + e);
        }
    }

    /* ---------------- Dates and time zone ---------------- */

    /** True when the cached recent players (prefs "play"/"oldtime", ms) are missing or a day old. */
    public static boolean checkForOneDays(Context context) {
        try {
            // Only reads, never stamps. A missing stamp reads 0 and counts as due; a stamp 25
            // hours old gives 90,000,000 ≥ 86,400,000, so true.
            long old = context.getSharedPreferences("play", Context.MODE_PRIVATE).getLong("oldtime", 0);
            return old == 0 || System.currentTimeMillis() - old >= DAY_MS;
        } catch (Exception e) {
            return true;
        }
    }

    /** True at most once a day (first call included); stamps the time when it answers true. */
    public static boolean checkFacebookFor_OneDay(Context context) {
        // whenMissing is true, so the very first call answers true and stamps the current time.
        return elapsedSince(context, "facebook_check_time", DAY_MS, true);
    }

    /**
     * True when seven days have passed since the first call or the last time it answered true
     * (the rate-us prompt), so the prompt comes at most once a week.
     */
    public static boolean check7days(Context context) {
        // whenMissing is false, so the first call only stamps and answers false; the first true
        // comes seven days later.
        return elapsedSince(context, "rate_prompt_time", 7 * DAY_MS, false);
    }

    private static boolean elapsedSince(Context context, String key, long period, boolean whenMissing) {
        SharedPreferences prefs = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last;
        try {
            // getLong throws ClassCastException when the key holds another type; that case is
            // treated as no stamp.
            last = prefs.getLong(key, 0);
        } catch (Exception e) {
            last = 0;
        }
        // With no stamp the caller's default answer applies; otherwise the answer is due once at
        // least period ms have passed.
        boolean due = last == 0 ? whenMissing : now - last >= period;
        // Stamped on a true answer or on the first call only, so the period counts from the last
        // true answer (or the first call), not from every call.
        if (due || last == 0) {
            prefs.edit().putLong(key, now).commit();
        }
        return due;
    }

    /**
     * Clock skew between the stored device time and the server time, both "yyyy-M-d H:m:s", as
     * server minus device in seconds; "0" when either cannot be read.
     */
    public static String differenceTime(String deviceTime, String serverTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.US);
            // Both strings are parsed in the same default time zone. A server clock 90 s ahead
            // gives 90,000 ms and "90"; one 90 s behind gives "-90".
            long diff = format.parse(serverTime).getTime() - format.parse(deviceTime).getTime();
            // Integer division truncates toward zero: 1,999 ms gives "1" and -1,999 ms gives "-1".
            String seconds = String.valueOf(diff / 1000);
            Log.e("differenceTime", seconds);
            return seconds;
        } catch (Exception e) {
            return "0";
        }
    }

    /** UTC offset of the device time zone at the given instant, e.g. "+05:30". */
    public static String timeZone(long millis) {
        // getOffset includes daylight saving at that instant. Dividing gives whole minutes, for
        // example 19,800,000 ms → 330 min → "+05:30".
        int minutes = TimeZone.getDefault().getOffset(millis) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        // The sign is taken before abs, so -210 min formats as "-03:30"; an offset of zero gives
        // "+00:00".
        return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    public static String timeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /* ---------------- Validation ---------------- */

    public static boolean isValidEmail(String email) {
        // Null or empty input is rejected before matching, and the pattern must match the whole
        // string.
        return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNo(String phone) {
        // Patterns.PHONE accepts digits with common separators and a leading '+', so this checks
        // format only.
        return phone != null && phone.length() > 0 && Patterns.PHONE.matcher(phone).matches();
    }

    /* ---------------- Device ---------------- */

    /** versionName of the installed app ("" before TambolaApp has kept the application context). */
    public static String getCurrentAppVersion() {
        try {
            Context appContext = AppSignatureHelper.getAppContext();
            // A null application context throws inside the try and yields "".
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOSVersion_name() {
        return Build.VERSION.RELEASE;
    }

    /** First non-loopback address of the device, IPv4 when asked; "" if none. */
    public static String getMobileIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    // Skips loopback addresses and those of the unwanted family; the first
                    // remaining address ends both loops.
                    if (address.isLoopbackAddress() || (address instanceof Inet4Address) != useIPv4) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    // IPv6 addresses can carry a "%" scope suffix naming the interface, which is
                    // cut off here.
                    int zone = host.indexOf('%');
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Logs the Facebook key hash of the signing certificate. */
    public static void printKeyHash(Activity activity) {
        MainActivity.printKeyHash(activity);
    }
}
