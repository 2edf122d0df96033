/*
 * Runs the app's home screen. Taps here lead to public, private and practice games, the shop,
 * offers, invites, the leaderboard and settings; most of these sit behind a login check and an
 * optional ad step, both chosen by values in the "play" preferences. State is shared through that
 * preferences file and through activity fields. onCreate reads flags once, onResume refreshes
 * coins, login visuals and the referral link, and the profile dialog shows cached stats and then
 * refreshes them through ProfileCoinsAPI, which writes results back to preferences. Free coins
 * come from a rewarded-video flow that combines a server-backed counter, a cooldown timer and the
 * ad listener callbacks implemented in this class.
 */
package com.syvoro.tambolabingo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.syvoro.tambolabingo.asynctask.GetFirebaseToken;
import com.syvoro.tambolabingo.asynctask.RewardedVideoAdCounter;
import com.syvoro.tambolabingo.asynctask.SetUserCoinsAPI;
import com.syvoro.tambolabingo.asynctask.SetUserCoinsAPIShopScreen;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.shopping.EarnCoins;
import com.syvoro.tambolabingo.shopping.InviteAndEarn;
import com.syvoro.tambolabingo.shopping.ShopScreen;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.RewardedVideoLoadTimeCallback;
import com.syvoro.tambolabingo.utilities.RewardedVideoResponseForTime;
import com.syvoro.tambolabingo.utilities.SimpleMultipartEntity;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main Activity. It has buttons for public play, private play
 * among friends, shop, leaderboard, free coins and the user profile dialog.
 */
@SuppressWarnings("deprecation")
public class CommonScreen extends Activity implements RewardedVideoAdListener {

    // global fields and some initialisation
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date date = new Date();
    /**
     * Static handle to the most recently created instance. onDestroy clears it only while it still
     * points to the instance being destroyed, so destroying an older screen never wipes a newer
     * screen's reference.
     */
    public static Activity mainActivityContext;
    Typeface _proximaSemiBold, _proximalightFont, _ProximaNovaBold,
            _ProximaNovaSemiBold;
    Button publicPlay, privatePlay, public_game_Api, settings, leaderBoard,
            inviteFriends, Shopping_btn, invite_fb, buyCoinsForFriend,
            offer_btn;
    RelativeLayout welcome_header;
    /**
     * True while the welcome header is on screen. onResume slides the header in when this is
     * false, and onBackPressed slides it out (instead of finishing) when this is true.
     */
    boolean isheaderShowing = false;
    private Tracker ta;
    TextView coinsTextview, total_gamesPlayed_text, total_gamesPlayed_value,
            total_wins_text, total_wins_value, total_luckrate_text,
            total_luck_rate_value, timer_time_left, total_games_played_text,
            total_luck_rate_text, total_win_text, reward_textview;


    Boolean offersenable, inviteenable;
    RelativeLayout parentLayout;
    ProgressBar total_games_played_progressbar, total_wins_progress_Bar,
            total_luck_rate_progressBar;

    /**
     * Click sound loaded once in onCreate and released in onDestroy. Handlers play it only when
     * touchSound equals "Y" ignoring case.
     */
    SoundPool soundPool;
    int sound;

    private Button getRewardedVideo;
    private LinearLayout rewardedVideoLay;
    TextView practice_games, userName, userCoins;
    ImageView userImage;
    ProfilePictureView profilePicture;
    public InterstitialAd mInterstitialAd;

    int coins;
    /**
     * Shared progress dialog. initIds creates the first one so early pd.show() calls have
     * something to show. Several click handlers replace it with a fresh instance, and ad and
     * network callbacks dismiss whatever instance the field holds at that moment.
     */
    CustomProgressDialog pd;
    String uploadedImage;
    String id = "", name = "", user_coins = "";
    /**
     * Preference value read once in onCreate and not re-read in onResume. Shop, offers, public
     * play, friend invites and the leaderboard open their screen only when it equals "false"
     * ignoring case; otherwise showAlertDialog is shown.
     */
    String firstFbLogin;
    ShareDialog shareDialog;
    View publicGame;
    RelativeLayout dialogParent;
    Bitmap privateGame, resetBitmap, capturedBitmap;
    View view;
    Dialog dialog;
    /**
     * Most recent profile fetch. The profile dialog's dismiss button and cancel listener call
     * cancel(true) on it, so a cancelled fetch skips onPostExecute and does not write into a
     * closed dialog.
     */
    ProfileCoinsAPI getcoins;
    String picturePath;
    Button ok_btn, dismiss_btn, refresh_btn, shareButton;
    String location, fb_desc, touchSound, fb_link, loginVia;
    /**
     * One editor on playerPreferences, created in onCreate and used by ProfileCoinsAPI. Every
     * value written through it is committed immediately after it is put.
     */
    SharedPreferences.Editor edit;
    TextView name_txt, coins_txt, fullhouse_Text, fourCorners_text,
            topline_text, middleline_text, bottomline_text, earlyfive_text,
            pyramid, circle, center, lucky_seven;
    String session_image;
    ProfilePictureView fb_image;
    CallbackManager callbackManager;
    ImageView UserDialogImage;
    /**
     * Assigned only in onResume on the Facebook login branch. profile_dialog reads it inside a try
     * block, so an unassigned value leaves the dialog's image views as the layout defines them.
     */
    String user_login_type;
    String user_name;
    SharedPreferences playerPreferences;
    ProgressBar coin_progress;
    /**
     * Set when the user taps the rate button. It lives only in this instance, so a recreated
     * activity can prompt again while Utility.check7days keeps returning true.
     */
    Boolean hasRated = false;
    boolean earnedPoints = false;

    Button rate_ok_btn, rate_dismiss_btn, rate_later_btn;
    TextView rate_textview;

    /**
     * Read once in onCreate. The click handlers re-read "Show_ads" into a local variable on every
     * tap, so a value saved by another screen applies without recreating this activity.
     */
    Boolean show_ads = true;
    private FirebaseAuth mAuth;
    String user_id;
    /**
     * Rewarded-video bookkeeping. The used count and the two timestamps are re-read from
     * preferences each time RewardedVideoAdCounter reports back; the limit and cooldown are read
     * once in onCreate and kept as strings.
     */
    private int rewarded_video_remaining_limit;
    private String referred_coins, video_ad_response_time, last_seen_time, rewarded_video_limit, rewarded_video_time_diff;
    /**
     * Configured limit minus the used count, shown in the rewarded dialog's counter. For example,
     * a limit of "5" with 3 used gives 2.
     */
    private int remaining_video_tosee;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * countDownTimer drives the cooldown text in the rewarded dialog; countDownTimer1 is a
     * 15-second watchdog on the progress dialog. Closing the dialog cancels both, and so does
     * onDestroy.
     */
    private CountDownTimer countDownTimer, countDownTimer1;

    /**
     * rewarded_video_coins is cached by getRewardedVideoCoinsValue and later credited in
     * onRewarded. share_refer_link is null until the short-link task started by createreferlink
     * succeeds.
     */
    private String rewarded_video_coins, share_refer_link;
    /**
     * Both come from preferences in onCreate and set the visibility of the free-coins row and the
     * leaderboard button. showFreeCoinButton also decides whether a failed video load shows a
     * toast.
     */
    private boolean showFreeCoinButton = false, showLeaderBoard = true;
    private long seconds_last_seen = 0, seconds_current = 0;
    /**
     * Assigned only when the cooldown has already passed in the rewarded dialog.
     * onRewardedVideoAdLoaded calls it, if set, to enable the watch button and dismiss the
     * progress dialog.
     */
    RewardedVideoLoadTimeCallback rewardedVideoLoadTimeCallback;
    RewardedVideoResponseForTime rewardedVideoResponseForTime;

    /**
     * This method called when activity created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because the platform refuses window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.compulsoryscreen);

        mAuth = FirebaseAuth.getInstance();

        // Binds the views and creates the first progress dialog before any handler or ad callback
        // below can reach them.
        initIds();

        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);


        // The editor is created once and kept for the activity's lifetime; ProfileCoinsAPI commits
        // its results through it.
        edit = playerPreferences.edit();

        // The ads id here, and the rewarded ad unit id read in loadRewardedVideoAd, both come from
        // preferences. This is why playerPreferences must be assigned first. A missing key yields
        // an empty string.
        MobileAds.initialize(this, playerPreferences.getString("ads_id", ""));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);

        // Requesting the load now lets an ad be ready by the time the free-coins dialog opens. The
        // result arrives through the RewardedVideoAdListener methods this activity implements.
        loadRewardedVideoAd();
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();
        // Interstitial for the "house_ad" placements. It is loaded here, and showInterstitialAds'
        // listener reloads it when an ad opens and when it closes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        loadInterstitialAds();
        // Number of bonus coins advertised in the refer dialog and appended to the referral link's
        // description. It is empty when the preference is missing.
        referred_coins = playerPreferences.getString("reffered_coins", "");
        firstFbLogin = playerPreferences.getString("firstFbLogin", "");

        // Defaults to false, so the free-coins row stays invisible unless the preference enables
        // it.
        showFreeCoinButton = playerPreferences.getBoolean("show_free_coins", false);
        if (showFreeCoinButton)
            rewardedVideoLay.setVisibility(View.VISIBLE);
        else
            rewardedVideoLay.setVisibility(View.INVISIBLE);

        // Defaults to true, so the leaderboard button stays visible unless the preference turns it
        // off.
        showLeaderBoard = playerPreferences.getBoolean("show_publicGame_leaderboard", true);
        if (showLeaderBoard)
            leaderBoard.setVisibility(View.VISIBLE);
        else
            leaderBoard.setVisibility(View.INVISIBLE);

        // Sent as the user id to every server task started here; it is an empty string when
        // absent.
        user_id = playerPreferences.getString("user_id", "");
        // Left null when absent, so every check below tests for null before comparing it with
        // "facebook".
        loginVia = playerPreferences.getString("loginvia", null);
        user_name = playerPreferences.getString("name", " ");

        // Defaults to "Y", so click sounds play unless settings stored another value. onResume
        // reads it again.
        touchSound = playerPreferences.getString("touchsound", "Y");
        show_ads = playerPreferences.getBoolean("Show_ads", true);
        picturePath = playerPreferences.getString("id", "");
        fb_desc = playerPreferences.getString("fb_share_desc",
                "Have some fun with Tambola Bingo.");
        fb_link = playerPreferences.getString("fb_share_link",
                "https://play.google.com/store/search?q=example%20studio&c=apps&hl=en");

        location = playerPreferences.getString("location", "");
        offersenable = playerPreferences.getBoolean("offersenable", true);
        inviteenable = playerPreferences.getBoolean("inviteenable", true);

        // Both are kept as strings and parsed only inside the rewarded dialog's counter callback,
        // where the cooldown is compared in milliseconds.
        rewarded_video_limit = playerPreferences.getString("rewarded_video_limit", "");
        rewarded_video_time_diff = playerPreferences.getString("rewarded_video_time_diff", "");

        if (offersenable)
            offer_btn.setVisibility(View.GONE);
        else
            offer_btn.setVisibility(View.GONE);

        if (inviteenable)
            invite_fb.setVisibility(View.GONE);
        else
            invite_fb.setVisibility(View.GONE);

        // Pool of up to five simultaneous streams on the music stream; sound holds the id of the
        // single click sample played on taps.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound = soundPool.load(this, R.raw.simple, 1);

        mainActivityContext = this;
        // Builds a small white lead-in followed by bold, underlined yellow text; Html.fromHtml
        // turns the markup into styled text. initIds hides this view.
        String htmlString = "<small><font color=#FFFFFF>"
                + getResources().getString(R.string.new_to_tambola)
                + " </font></small> <b><u><font color=#ffcc00>"
                + getResources().getString(R.string.practice_game)
                + "</font></u> </b>";
        practice_games.setText(Html.fromHtml(htmlString));

        // Shows the reward alert whenever the process-wide onceReward flag is true when this
        // screen is created; the flag is not reset here.
        if (TambolaAppClass.onceReward) {
            // show reward dialog
            rewardDialog();
        }

        try {
            // The process-wide flag is set only when touch sound is enabled, so with sound off
            // this check runs again on each creation.
            if (TambolaAppClass.welcomeSoundFlag == false) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    TambolaAppClass.welcomeSoundFlag = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // fetch the profile records when no game has been played yet
        if (playerPreferences.getString("gamePlayed", "0").equalsIgnoreCase(
                "0")) {

            // With a network, the stats are fetched even though the profile dialog has not been
            // built yet. ProfileCoinsAPI commits each value to preferences before touching its
            // dialog view, and the resulting view errors are caught, so the cached values still
            // update.
            if (Utility.chkNetworkStatus(CommonScreen.this)) {
                getcoins = new ProfileCoinsAPI(CommonScreen.this);
                getcoins.execute(new String[]{user_id});
            }
        }

        // Picks the route to InviteAndEarn from the "FACEBOOK_INVITE" preference. "interstitial"
        // hands off to Utility.setInterStitialAdd, "house_ad" goes through showInterstitialAds,
        // and any other value, including the "no_ad" default, opens the screen directly.
        invite_fb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                        "Invite fb Button");

                try {
                    // A fresh progress dialog for each tap. Every direct-start branch below
                    // dismisses it first; the interstitial branch leaves it to the code it calls.
                    pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                    pd.show();
                } catch (NotFoundException e) {
                    e.printStackTrace();
                }

                playerPreferences = getSharedPreferences("play",
                        Context.MODE_PRIVATE);
                Boolean  show_ads = playerPreferences.getBoolean("Show_ads", true);

                try {
                    if (show_ads) {
                        if (playerPreferences.getString("FACEBOOK_INVITE", "no_ad").equalsIgnoreCase("interstitial")) {
                            Utility.setInterStitialAdd(CommonScreen.this, InviteAndEarn.class, null, false);
                        } else if (playerPreferences.getString("FACEBOOK_INVITE", "no_ad").equalsIgnoreCase("house_ad")) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            showInterstitialAds("InviteAndEarn");
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Intent intent = new Intent(CommonScreen.this, InviteAndEarn.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Intent intent = new Intent(CommonScreen.this, InviteAndEarn.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Intent intent = new Intent(CommonScreen.this, InviteAndEarn.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Opens the free-coins dialog. The progress dialog stays up while the ad loads, the server
        // counter decides whether the cooldown has passed, and the watch button is enabled only
        // when both the cooldown and the ad are ready.
        getRewardedVideo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View view) {

                Log.e("getRewardedVideo", "getRewardedVideo");

                final Dialog dialog = new Dialog(CommonScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.layout_rewarded_video);
                dialog.setCancelable(false);
                dialog.show();
                // Uses the progress dialog created in initIds or the one left by the last handler.
                // It is dismissed by the loaded check below, by onRewardedVideoAdLoaded, by
                // onRewardedVideoAdFailedToLoad, or by the 15-second watchdog.
                pd.show();

                if (mRewardedVideoAd.isLoaded()) {

                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                } else {
                    // No ad is ready yet, so a new load is requested; its outcome arrives through
                    // the listener methods and, once the cooldown has passed, through
                    // rewardedVideoLoadTimeCallback.
                    loadRewardedVideoAd();
                }

                final ImageView noThanksButton = (ImageView) dialog
                        .findViewById(R.id.ads_no_thanks);

                final ImageView ads_pay_now = (ImageView) dialog
                        .findViewById(R.id.ads_pay_now);


                TextView title_txt = (TextView) dialog
                        .findViewById(R.id.ads_title_txt);
                // Besides producing the title, this call caches rewarded_video_coins, the amount
                // onRewarded later credits.
                title_txt.setText(getRewardedVideoCoinsValue());
                TextView ad_counter_tv = (TextView) dialog
                        .findViewById(R.id.ad_counter_tv);

                timer_time_left = (TextView) dialog
                        .findViewById(R.id.time_left_tv);

                // The counter task runs with the user id and reports through onloadedime. Only
                // when it reports true are the limit, count and timestamps read fresh from
                // preferences and the cooldown decided.
                new RewardedVideoAdCounter(CommonScreen.this, new RewardedVideoResponseForTime() {
                    @Override
                    public void onloadedime(boolean isLoaded) {
                        if (isLoaded) {

                            rewarded_video_remaining_limit = playerPreferences.getInt("rewarded_video_remain_limit", 0);
                            video_ad_response_time = playerPreferences.getString("video_ad_response_time", "");
                            last_seen_time = playerPreferences.getString("last_seen_time", "");
                            // Limit minus the count used so far. For example, "5" minus 3 shows 2
                            // in the counter.
                            remaining_video_tosee = Integer.parseInt(rewarded_video_limit) - rewarded_video_remaining_limit;
                            // A negative result matches neither branch, so the counter text keeps
                            // its layout value.
                            if (remaining_video_tosee > 0) {
                                ad_counter_tv.setText(remaining_video_tosee + "");

                            } else if (remaining_video_tosee == 0) {

                                ad_counter_tv.setText(remaining_video_tosee + "");

                            }
                            long time_diff = Long.parseLong(rewarded_video_time_diff);
                            long time_diff_last_seen;

                            // With no recorded view, elapsed time counts as one hour (3,600,000
                            // ms), so the button becomes eligible whenever the configured cooldown
                            // is at most that.
                            if (TextUtils.isEmpty(last_seen_time)) {
                                time_diff_last_seen = (1 * 60 * 60 * 1000); // 60 minutes
                            } else {
                                time_diff_last_seen = calculateTime(last_seen_time, video_ad_response_time); // difference between last seen time and response time
                            }

                            try {
                                // Eligible once the configured cooldown is no longer than the
                                // elapsed time. For example, a 7,200,000 ms cooldown with
                                // 1,800,000 ms elapsed fails this check and goes to the countdown
                                // branch.
                                if (time_diff <= time_diff_last_seen) {

                                    ads_pay_now.setEnabled(true);
                                    timer_time_left.setVisibility(View.INVISIBLE);
                                    timer_time_left.setText("00:00:00");

                                    // Registered so that a load finishing later enables the
                                    // button. onRewardedVideoAdLoaded calls it with true, and
                                    // getCurrentCoin can update the profile dialog's coin text.
                                    rewardedVideoLoadTimeCallback = new RewardedVideoLoadTimeCallback() {
                                        @Override
                                        public void onrewardedVideo_oaded(boolean isLoaded) {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                            ads_pay_now.setImageResource(R.drawable.rewarded_btn_with_text);
                                            ads_pay_now.setEnabled(isLoaded);
                                        }

                                        @Override
                                        public void getCurrentCoin(String current_coin) {
                                            coins_txt.setText(String.valueOf(current_coin));
                                        }

                                    };

                                    // Sets the button for an ad that may already be loaded; the
                                    // callback above covers one that loads afterwards.
                                    if (mRewardedVideoAd.isLoaded()) {
                                        ads_pay_now.setImageResource(R.drawable.rewarded_btn_with_text);
                                        ads_pay_now.setEnabled(true);
                                    } else {
                                        ads_pay_now.setEnabled(false);
                                        ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
                                    }

                                }

                                else {


                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    // Cancels any countdown left from an earlier opening so two
                                    // timers never write to the shared timer_time_left view.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }

                                    ads_pay_now.setEnabled(false);
                                    ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);

                                    // Counts down the remaining cooldown, ticking each second.
                                    // With a 7,200,000 ms cooldown and 1,800,000 ms elapsed, it
                                    // runs for 5,400,000 ms.
                                    countDownTimer = new CountDownTimer(time_diff - time_diff_last_seen, 1000) {
                                        public void onTick(long millisUntilFinished) {

                                            // Splits the remaining milliseconds into whole hours,
                                            // minutes within the hour and seconds within the
                                            // minute. For example, 5,400,000 ms gives 1 hr, 30 min
                                            // (90 % 60) and 0 sec.
                                            String hms = String.format("Will be available again in \n %d hr:%d min: %d sec",
                                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                                            timer_time_left.setText(hms);
                                        }

                                        // When the cooldown ends, the button is enabled only if an
                                        // ad is loaded by then; otherwise it keeps the disabled
                                        // image until a load arrives.
                                        public void onFinish() {
                                            timer_time_left.setText("00:00:00");
                                            timer_time_left.setVisibility(View.INVISIBLE);
                                            if (mRewardedVideoAd.isLoaded()) {
                                                ads_pay_now.setImageResource(R.drawable.rewarded_btn_with_text);
                                                ads_pay_now.setEnabled(true);
                                            } else {
                                                ads_pay_now.setEnabled(false);
                                                ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
                                            }
                                        }
                                    }.start();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // The counter task reported failure, so the timer text is cleared and
                            // hidden, and the button stays in its layout state.
                            timer_time_left.setVisibility(View.INVISIBLE);
                            timer_time_left.setText("00:00:00");
                        }
                    }
                }).execute(new String[]{user_id});

                try {

                    // Watchdog: if the progress dialog is still showing after 15 seconds, it is
                    // dismissed and an error toast appears. If the progress dialog is already
                    // gone, nothing happens.
                    countDownTimer1 = new CountDownTimer(15000, 1000) {

                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                                Toast.makeText(CommonScreen.this, "Something went worng, Please try again.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }.start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Button dismiss = (Button) dialog.findViewById(R.id.dismiss);

                // Closes the dialog before showing the ad. The button is disabled before show() so
                // it cannot be tapped twice. Without a loaded ad, a reload is requested and the
                // progress dialog is dropped.
                ads_pay_now.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        pd.show();
                        dialog.dismiss();
                        if (mRewardedVideoAd.isLoaded()) {

                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }

                            ads_pay_now.setEnabled(false);
                            ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
                            mRewardedVideoAd.show();
                        } else {
                            loadRewardedVideoAd();
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }
                });

                // Cancels both timers along with the dialog, so neither the countdown nor the
                // watchdog toast acts on a closed dialog.
                noThanksButton.setOnClickListener(new OnClickListener() {

                    public void onClick(View arg0) {
                        dialog.dismiss();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (countDownTimer1 != null) {
                            countDownTimer1.cancel();
                        }
                    }
                });
                // Performs the same cleanup as the no-thanks button for the dialog's close button.
                dismiss.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        dialog.dismiss();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (countDownTimer1 != null) {
                            countDownTimer1.cancel();
                        }
                    }
                });
            }
        });

        // Shows the refer dialog and shares the referral short link as plain text through the
        // system chooser.
        buyCoinsForFriend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                playerPreferences = getSharedPreferences("play",
                        Context.MODE_PRIVATE);
                Boolean  show_ads = playerPreferences.getBoolean("Show_ads", true);

                final Dialog dialog = new Dialog(CommonScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.refer_and_earn);
                dialog.setCancelable(false);
                dialog.show();


                Button ads_pay_now = (Button) dialog
                        .findViewById(R.id.ads_pay_now);
                TextView title_txt = (TextView) dialog
                        .findViewById(R.id.ads_title_txt);

                TextView refer_coins_tv = (TextView) dialog
                        .findViewById(R.id.refer_coins_tv);

                // Uses the bonus amount read from preferences in onCreate, so a change saved later
                // appears only after the activity is recreated.
                refer_coins_tv.setText("Get " + referred_coins + " Coins");

                Button dismissButton = (Button) dialog.findViewById(R.id.dismiss);

                dismissButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ads_pay_now.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // share_refer_link comes from createreferlink's asynchronous task, so its
                        // content depends on whether that task has completed since the last
                        // onResume.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_refer_link);
                        startActivity(Intent.createChooser(sharingIntent, "Share with"));
                    }
                });
            }
        });

        // Practice entry: opens TicketSelection with count 1 and private false, using the
        // "GAME_BUTTON" placement preference to choose an ad step.
        practice_games.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                        "Practice Play Button");
                try {
                    pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                    pd.show();
                } catch (NotFoundException e) {
                    e.printStackTrace();
                }

                Boolean  show_ads = playerPreferences.getBoolean("Show_ads",  true);

                try {
                    if (show_ads) {
                        // The key/value list mirrors the intent extras of the direct paths, so the
                        // interstitial route passes the same count and private flag.
                        ArrayList<KeyValue> messageKeyValues = new ArrayList<KeyValue>();
                        KeyValue messageKey = new KeyValue();
                        messageKey.setKey("count");
                        messageKey.setValue("1");
                        messageKeyValues.add(messageKey);
                        KeyValue messageKey2 = new KeyValue();
                        messageKey2.setKey("private");
                        messageKey2.setValue("false");
                        messageKeyValues.add(messageKey2);
                        if (playerPreferences.getString("GAME_BUTTON", "no_ad").equalsIgnoreCase("interstitial")) {
                            Utility.setInterStitialAdd(CommonScreen.this, TicketSelection.class, messageKeyValues, false);
                        } else if (playerPreferences.getString("GAME_BUTTON", "no_ad").equalsIgnoreCase("house_ad")) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            showInterstitialAds("TicketSelection");
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Intent intent = new Intent(CommonScreen.this, TicketSelection.class);
                            intent.putExtra("count", 1);
                            intent.putExtra("private", false);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Intent intent = new Intent(CommonScreen.this, TicketSelection.class);
                        intent.putExtra("count", 1);
                        intent.putExtra("private", false);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Intent intent = new Intent(CommonScreen.this, TicketSelection.class);
                    intent.putExtra("count", 1);
                    intent.putExtra("private", false);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });
        // Opens the shop only when firstFbLogin equals "false" ignoring case; the SDK is
        // initialised first in either case.
        Shopping_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FacebookSdk.sdkInitialize(getApplicationContext());

                if (firstFbLogin.equalsIgnoreCase("false")) {
                    Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                            "Shopping Button");
                    Intent intent = new Intent(CommonScreen.this,
                            ShopScreen.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    showAlertDialog();
                }
            }
        });

        // Uses the "FREE_COINS" placement preference to route to EarnCoins, with the same fallback
        // rules as the other buttons, behind the firstFbLogin check.
        offer_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                FacebookSdk.sdkInitialize(getApplicationContext());

                if (firstFbLogin.equalsIgnoreCase("false")) {
                    Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                            "Shopping Button");

                    try {
                        pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                        pd.show();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }

                    playerPreferences = getSharedPreferences("play",
                            Context.MODE_PRIVATE);
                    Boolean  show_ads = playerPreferences.getBoolean(
                            "Show_ads", true);
                    try {
                        if (show_ads) {
                            if (playerPreferences.getString("FREE_COINS", "no_ad").equalsIgnoreCase("interstitial")) {
                                Utility.setInterStitialAdd(CommonScreen.this, EarnCoins.class, null, false);
                            } else if (playerPreferences.getString("FREE_COINS", "no_ad").equalsIgnoreCase("house_ad")) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                showInterstitialAds("EarnCoins");
                            } else {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                Intent intent = new Intent(CommonScreen.this, EarnCoins.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Intent intent = new Intent(CommonScreen.this, EarnCoins.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    } catch (Exception e) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Intent intent = new Intent(CommonScreen.this, EarnCoins.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                } else {
                    showAlertDialog();
                }
            }
        });

        // Settings open with no login check and no ad step.
        settings.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                        "Settings Button");
                Intent intent = new Intent(CommonScreen.this,
                        SettingsActivity.class);
                startActivity(intent);
            }
        });

        // Public games: progress dialog first, then the firstFbLogin check, then the "GAME_BUTTON"
        // placement. A failed check dismisses the progress dialog and asks for login.
        publicPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }

                try {
                    pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                    pd.show();
                } catch (NotFoundException e) {
                    e.printStackTrace();
                }

                FacebookSdk.sdkInitialize(getApplicationContext());
                Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                        "Public Play Button");
                FacebookSdk.sdkInitialize(getApplicationContext());

                if (firstFbLogin.equalsIgnoreCase("false")) {

                    playerPreferences = getSharedPreferences("play",
                            Context.MODE_PRIVATE);
                    Boolean  show_ads = playerPreferences.getBoolean(
                            "Show_ads", true);
                    try {
                        if (show_ads) {
                            if (playerPreferences.getString("GAME_BUTTON", "no_ad").equalsIgnoreCase("interstitial")) {
                                Utility.setInterStitialAdd(CommonScreen.this, PublicGames_Listing.class, null, false);
                            } else if (playerPreferences.getString("GAME_BUTTON", "no_ad").equalsIgnoreCase("house_ad")) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                // Shows the progress dialog again so it covers the interstitial;
                                // showInterstitialAds or its listener dismisses it.
                                pd.show();
                                showInterstitialAds("PublicGames_Listing");
                            } else {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                Intent intent = new Intent(CommonScreen.this, PublicGames_Listing.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Intent intent = new Intent(CommonScreen.this, PublicGames_Listing.class);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }
                    } catch (Exception e) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        Intent intent = new Intent(CommonScreen.this, PublicGames_Listing.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                } else {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    showAlertDialog();
                }

            }
        });

        // Opens TicketSelection directly with private false and no count extra, skipping the login
        // check and the ad step.
        public_game_Api.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                        "Practice Play Button");
                Intent intent = new Intent(CommonScreen.this, TicketSelection.class);
                intent.putExtra("private", false);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        // Private games require loginVia to equal "facebook" rather than the firstFbLogin value;
        // any other or missing value asks for login.
        privatePlay.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(sound, 1, 1, 0, 0, 0);
                        }

                        try {
                            pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                            pd.show();
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        }

                        Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                                "Private Play Button");
                        if (loginVia != null && loginVia.equalsIgnoreCase("facebook")) {

                            playerPreferences = getSharedPreferences("play",
                                    Context.MODE_PRIVATE);

                            Boolean  show_ads = playerPreferences.getBoolean(
                                    "Show_ads", true);

                            try {
                                if (show_ads) {
                                    // Carries private=true so the interstitial route passes the
                                    // same flag the direct intents put on MyGames.
                                    ArrayList<KeyValue> messageKeyValues = new ArrayList<KeyValue>();
                                    KeyValue messageKey = new KeyValue();
                                    messageKey.setKey("private");
                                    messageKey.setValue("true");
                                    messageKeyValues.add(messageKey);

                                    if (playerPreferences.getString("GAME_BUTTON", "no_ad").equalsIgnoreCase("interstitial")) {
                                        Utility.setInterStitialAdd(CommonScreen.this, MyGames.class, messageKeyValues, false);
                                    } else if (playerPreferences.getString("GAME_BUTTON", "no_ad").equalsIgnoreCase("house_ad")) {
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        pd.show();
                                        showInterstitialAds("MyGames");
                                    } else {
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        Intent intent = new Intent(CommonScreen.this, MyGames.class);
                                        intent.putExtra("private", true);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }
                                } else {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    Intent intent = new Intent(CommonScreen.this, MyGames.class);
                                    intent.putExtra("private", true);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                }
                            } catch (Exception e) {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                                Intent intent = new Intent(CommonScreen.this, MyGames.class);
                                intent.putExtra("private", true);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        } else {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            showAlertDialog();
                        }

                    }
                });

        // Friend invites need the firstFbLogin check to pass and a network connection; without a
        // network, a toast is shown instead.
        inviteFriends.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(sound, 1, 1, 0, 0, 0);
                        }
                        Utility.sendClickEvent(ta, "Common Screen", "Clicked",
                                "Invite fb friends Button");
                        FacebookSdk.sdkInitialize(getApplicationContext());
                        if (firstFbLogin.equalsIgnoreCase("false")) {
                            if (Utility.chkNetworkStatus(CommonScreen.this)) {
                                Intent intent = new Intent(
                                        CommonScreen.this,
                                        FacebookFreindInvite.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            } else {
                                Toast.makeText(CommonScreen.this, getResources()
                                                .getString(R.string.no_network),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showAlertDialog();
                        }
                    }
                });

        // Checks the network before the firstFbLogin value, so an offline user sees the network
        // toast even when not logged in.
        leaderBoard.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(sound, 1, 1, 0, 0, 0);
                        }
                        if (Utility.chkNetworkStatus(CommonScreen.this)) {
                            if (firstFbLogin.equalsIgnoreCase("false")) {
                                Intent in = new Intent(CommonScreen.this,
                                        LeaderBoardActivity.class);
                                startActivity(in);
                            } else {
                                showAlertDialog();
                            }
                        } else {
                            Toast.makeText(CommonScreen.this, getResources()
                                            .getString(R.string.no_network),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // Both the local image and the Facebook picture open the profile dialog; onResume makes
        // only one of them visible, depending on the login type.
        userImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profile_dialog();
                    }
                });

        profilePicture.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        profile_dialog();
                    }
                });
    }

    /**
     * This method keeps the screen in landscape mode on configuration changes.
     */

    @Override
    public void onConfigurationChanged(Configuration arg0) {
        // Requests landscape again on every configuration change.
        super.onConfigurationChanged(arg0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * This method called when user press back button .
     */
    @Override
    public void onBackPressed() {
        // Back handling has three stages. The rate prompt comes first while Utility.check7days is
        // true and the user has not rated in this instance; then a visible header slides away;
        // only after that does back finish the activity.
        if (Utility.check7days(CommonScreen.this) == true && hasRated == false) {
            rate_usDialog();
        } else {
            if (isheaderShowing) {

                Animation slidedown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidebottom_top);
                welcome_header.startAnimation(slidedown);
                welcome_header.setVisibility(View.INVISIBLE);
                isheaderShowing = false;

            } else {
                finish();
            }
        }
    }

    /**
     * This method returns the rewarded video offer text with the coins from preferences.
     */

    String getRewardedVideoCoinsValue() {
        // Re-reads the coin amount on every call and caches it for onRewarded. An empty preference
        // gives a message with the number left blank.
        rewarded_video_coins = playerPreferences.getString("rewarded_video_coins", "");
        return "Watch a short video and earn " + rewarded_video_coins + " coins!";
    }

    @Override
    protected void onResume() {
        // Resumes the ad and attaches this activity as its listener again before the rest of the
        // resume work.
        mRewardedVideoAd.resume(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        super.onResume();

        // Rebuilds the referral short link on every resume, so share_refer_link follows the stored
        // user id and name.
        create_and_share_link();

        // When Firebase has no signed-in user, GetFirebaseToken is started; otherwise only a log
        // line is written.
        if (mAuth.getCurrentUser() != null) {
            Log.e("Firebase Token EXpired", "NO");
        } else {
            Log.e("Firebase Token EXpired", "YES");
            new GetFirebaseToken(this).execute();
        }

        // If saving the coins of an In-App Purchase failed, call the
        // webservice again with the stored purchase details.
        if (!playerPreferences.getBoolean("In_app_coins_failure",
                true)) {
            // The retry runs only when "In_app_coins_failure" is stored as false; a missing key
            // defaults to true and skips it.
            String totalCoins = playerPreferences.getString("inapp_coins_2",
                    "");
            String totalCash = playerPreferences.getString("inapp_id_3", "");
            playerPreferences.getString("Credits_4", "");
            playerPreferences.getString("InApp_Coins_5", "");
            String jsonStringData = playerPreferences.getString(
                    "inAPP_purchase_json_6", "");
            String signatureData = playerPreferences.getString(
                    "my_app_CurrentVersion_7", "");
            // The arguments are passed in this order: user id, coins, cash, the literal "Credits"
            // and "InApp Coins" labels, the purchase JSON, and the stored signature value.
            SetUserCoinsAPIShopScreen setUserCoinsAPIShopScreen = new SetUserCoinsAPIShopScreen(
                    CommonScreen.this);
            setUserCoinsAPIShopScreen.execute(new String[]{user_id,
                    totalCoins, totalCash, "Credits", "InApp Coins", jsonStringData,
                    signatureData});
        }

        // Dismisses a progress dialog left by a handler that started another screen, so it is gone
        // when the user returns.
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (loginVia != null && loginVia.equalsIgnoreCase("facebook")) {

            user_login_type = playerPreferences.getString("user_login_type", "");

            // Email and mobile logins show the local image view; any other login type shows the
            // Facebook profile picture for user_id.
            if (user_login_type.equalsIgnoreCase("email") |
                    user_login_type.equalsIgnoreCase("mobile")) {
                profilePicture.setVisibility(View.INVISIBLE);
                userImage.setVisibility(View.VISIBLE);
            } else {
                profilePicture.setVisibility(View.VISIBLE);
                userImage.setVisibility(View.INVISIBLE);
                profilePicture.setProfileId(user_id);
            }
            try {
                // A value that is not a number leaves coins at its previous value, because the
                // exception is only logged.
                coins = Integer.parseInt(playerPreferences.getString(
                        "fb_user_coins", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            coinsTextview.setVisibility(View.VISIBLE);
            try {
                coins = Integer.parseInt(playerPreferences.getString(
                        "fb_user_coins", "0"));
                coinsTextview.setText(Html.fromHtml("<font color=#ffcc00>"
                        + String.valueOf(coins + "</font>")));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Guest path: coins come from an integer preference, and the stored picture path, when
            // present, is decoded into the image view.
            coinsTextview.setVisibility(View.INVISIBLE);
            coins = playerPreferences.getInt("guest_user_coin", 0);
            profilePicture.setVisibility(View.INVISIBLE);
            try {
                if (!picturePath.equalsIgnoreCase("")) {
                    userImage.setScaleType(ScaleType.FIT_XY);
                    // decodeFile returns null for a file it cannot read, which leaves the image
                    // view without a bitmap.
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    userImage.setImageBitmap(bitmap);
                }
                userImage.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                userImage.setVisibility(View.VISIBLE);
            }
        }
        // Re-read so a sound setting changed in SettingsActivity applies after returning here.
        touchSound = playerPreferences.getString("touchsound", "Y");

        userCoins.setText(getResources().getString(R.string.you_have) + " "
                + String.valueOf(coins) + " "
                + getResources().getString(R.string.coins));

        userName.setText(Html.fromHtml("<font color=#ffcc00>" + user_name
                + ", </font></font> <font color=#ffffff>"
                + getResources().getString(R.string.welcome_to_tambola)
                + "</font>"));
        // Slides the header in only when it is not already showing, so repeated resumes do not
        // replay the animation.
        if (isheaderShowing == false) {

            Animation slideup = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.top_to_bottom);
            welcome_header.setVisibility(View.VISIBLE);
            welcome_header.startAnimation(slideup);
            isheaderShowing = true;

        }
        if (loginVia != null && loginVia.equalsIgnoreCase("facebook")) {

        }

    }

    /**
     * This method handles the pausing state of this activity.
     */

    @Override
    protected void onPause() {
        // Pauses the rewarded ad before the activity pauses, the counterpart of the resume call in
        // onResume.
        mRewardedVideoAd.pause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers so their callbacks never update views after destruction, then
        // releases the sound pool.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (countDownTimer1 != null) {
            countDownTimer1.cancel();
        }
        soundPool.release();
        if (mainActivityContext == this) {
            mainActivityContext = null;
        }
        super.onDestroy();
    }

    /**
     * This method creates the sharable link.
     */
    private void create_and_share_link() {

        Uri deepLink = null;
        deepLink = Uri.parse("https://game-site.example/");
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain("invite-links.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .build())
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.syvoro.tambolabingo")
                                .setMinimumVersion(125)
                                .build())
                .buildDynamicLink().getUri();

        // The referral link uses the stored user id and name; the id is null when the preference
        // is absent.
        createreferlink(playerPreferences.getString("user_id", null), playerPreferences.getString("name", " "));
    }

    public void createreferlink(String id, String name) {
        Uri deeplink = null;
        // The long link carries the user's id as refer_id, this package name, a title, and a
        // description naming the user and the bonus coins.
        String link = "https://invite-links.example/?link=https://game-site.example/?refer_id="
                + id
                + "-&apn="
                + getPackageName()
                + "&st= Tambola Bingo invitation&sd=your friend "
                + name
                + " has invited you to play Tambola Bingo, register now and earn bonus "
                + referred_coins;

        deeplink = Uri.parse(link);
        // Builds the short link asynchronously. Because the listener is registered with this
        // activity, it is tied to the activity's lifecycle.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(deeplink).buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On failure share_refer_link keeps whatever value it already had.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri previewLink = task.getResult().getPreviewLink();
                            Log.e("firebase_link", shortLink.toString());
                            share_refer_link = shortLink.toString();


                        }
                    }
                });
    }

    public void rewardDialog() {
        // Shows the generic congratulation alert with Utility's reward text and the "reward" tag.
        Utility.genericAlert(this, getResources().getString(R.string.congratulations),
                Utility.random_reward_text, 1, "Ok", "Buy", "reward");
    }

    private void loadRewardedVideoAd() {
        // Requests a rewarded ad using the unit id from preferences (empty when missing);
        // callbacks arrive on this activity.
        mRewardedVideoAd.loadAd(playerPreferences.getString("rewarded_video_ad_id", ""),
                new AdRequest.Builder().build());

    }

    /**
     * Rate prompt with three choices. Dismiss only closes it; later closes it and finishes the
     * activity; ok records the rating, opens the store page and finishes.
     */
    public void rate_usDialog() {
        // custom dialog

        final Dialog dialog2 = new Dialog(this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog2.setContentView(R.layout.rate_us_dialog);
        rate_textview = (TextView) dialog2.findViewById(R.id.rate_txtview);
        rate_dismiss_btn = (Button) dialog2.findViewById(R.id.dismiss);
        rate_ok_btn = (Button) dialog2.findViewById(R.id.okButton);

        rate_later_btn = (Button) dialog2.findViewById(R.id.laterButton);

        rate_textview.setTypeface(_ProximaNovaSemiBold);

        rate_dismiss_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                dialog2.dismiss();
            }
        });
        rate_later_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                dialog2.dismiss();
                finish();
            }
        });
        rate_ok_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                dialog2.dismiss();
                hasRated = true;
                final String appName = getPackageName();//your application package name for the play store url
                try {
                    // Tries the store app's market URI first; if no activity handles it, it falls
                    // back to the web page for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appName)));
                }
                finish();
            }
        });
        dialog2.show();
    }

    public void showAlertDialog() {
        // Generic alert asking for login, tagged with the login string so Utility can react to the
        // button choice.
        Utility.genericAlert(this,getResources().getString(R.string.login_required),
                getResources().getString(R.string.required_Facebool_login),
                1,"Login","Cancel",getResources().getString(R.string.login));
    }

    /**
     * This method display dialog having user Profile detail like no of coins,
     * scores per claim, games played, wins and luck rate.
     */
    @SuppressLint("NewApi")
    private void profile_dialog() {
        // Builds a new profile dialog on every open. It fills it from cached preferences and
        // starts a fetch whose results overwrite the shown values.
        Utility.sendClickEvent(ta, "Private Game Screen", "Dialog",
                "Profile Dialog");
        // custom dialog
        dialog = new Dialog(CommonScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.latest_profile_pic_dialog);

        // Must follow setContentView: the fields are looked up inside the new dialog, so they
        // always point at the newest one.
        initdialogIds();
        id = playerPreferences.getString("user_id", "");
        name = playerPreferences.getString("name", "");

        // Starts the refresh before the cached values are drawn; onPostExecute replaces them when
        // the response arrives.
        getcoins = new ProfileCoinsAPI(CommonScreen.this);
        getcoins.execute(new String[]{id});
        try {
            user_coins = String.valueOf(playerPreferences.getString(
                    "fb_user_coins", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String highscore = playerPreferences.getString("userTop", "0");
        String highscore_second = playerPreferences.getString("userSecond", "0");
        String highscore_third = playerPreferences.getString("userThird", "0");
        String highscore_early = playerPreferences.getString("userEarly", "0");
        String highscore_four = playerPreferences.getString("userCorner", "0");
        String highscore_full = playerPreferences.getString("userFull", "0");
        String circle_str = playerPreferences.getString("circle", "0");
        String luckyseven_str = playerPreferences.getString("lucky_seven", "0");
        String center_str = playerPreferences.getString("center", "0");
        String pyramid_str = playerPreferences.getString("pyramid", "0");
        String gamesPlayed, claims, luckRate;

        // The cached luck rate may have been formatted with a comma as decimal separator, so it is
        // turned back into a point before parsing. For example, "12,50" becomes 12.5 and is shown
        // as "12.50".
        luckRate = roundOffTo2DecPlaces(Float.parseFloat(playerPreferences.getString(
                "LuckRate", "0").replace(',', '.')));
        claims = playerPreferences.getString("claims", "0");
        gamesPlayed = playerPreferences.getString("gamePlayed", "0");

        try {
            if (user_login_type.equalsIgnoreCase("email") | user_login_type.equalsIgnoreCase("mobile")) {

                fb_image.setVisibility(View.INVISIBLE);
                UserDialogImage.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.INVISIBLE); // For Email registered User

            } else {
                fb_image.setVisibility(View.VISIBLE);
                UserDialogImage.setVisibility(View.INVISIBLE);

                fb_image.setProfileId(user_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        name_txt.setText(name);
        // The progress bars are hidden here, but ProfileCoinsAPI's onPreExecute has already run on
        // this thread, so they stay hidden until another fetch starts.
        coin_progress.setVisibility(View.INVISIBLE);
        coins_txt.setText(String.valueOf(user_coins));
        fullhouse_Text.setText(highscore_full);
        fourCorners_text.setText(highscore_four);
        topline_text.setText(highscore);
        middleline_text.setText(highscore_second);
        bottomline_text.setText(highscore_third);
        earlyfive_text.setText(highscore_early);
        pyramid.setText(pyramid_str);
        circle.setText(circle_str);
        lucky_seven.setText(luckyseven_str);
        center.setText(center_str);

        total_gamesPlayed_value.setText(gamesPlayed);
        total_luck_rate_value.setText(luckRate + " %");
        total_wins_value.setText(claims);
        total_games_played_progressbar.setVisibility(View.INVISIBLE);
        total_wins_progress_Bar.setVisibility(View.INVISIBLE);
        total_luck_rate_progressBar.setVisibility(View.INVISIBLE);

        // The button is disabled during a fetch and re-enabled in onPostExecute. Offline, it is
        // re-enabled immediately after the toast.
        refresh_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh_btn.setClickable(false);
                if (Utility.chkNetworkStatus(CommonScreen.this)) {
                    getcoins = new ProfileCoinsAPI(CommonScreen.this);
                    getcoins.execute(new String[]{id});
                } else {
                    Toast.makeText(CommonScreen.this, getResources()
                                    .getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show();
                    refresh_btn.setClickable(true);
                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the share and dismiss buttons and pads the layout before the capture, so
                // the snapshot shows only the profile content.
                shareButton.setVisibility(View.INVISIBLE);
                dismiss_btn.setVisibility(View.INVISIBLE);

                dialogParent.setPadding(10, 10, 10, 10);
                coins_txt.setText(String.valueOf(user_coins));
                // Captures the dialog window's root view from its drawing cache and shares the
                // bitmap as a photo, with fb_link as the ref.
                view = dialog.getWindow().getDecorView().getRootView();

                view.setDrawingCacheEnabled(true);
                capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());

                SharePhoto photo = new SharePhoto.Builder().setBitmap(capturedBitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo).setRef(fb_link).build();

                ShareDialog.show(CommonScreen.this, content);
            }
        });

        // Cancel and error bring the hidden buttons back; success only shows a toast.
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {

                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(CommonScreen.this, "Published Successfully", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancel() {
                        shareButton.setVisibility(View.VISIBLE);
                        dismiss_btn.setVisibility(View.VISIBLE);
                        Toast.makeText(CommonScreen.this, "Publish Cancelled", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(FacebookException error) {
                        shareButton.setVisibility(View.VISIBLE);
                        dismiss_btn.setVisibility(View.VISIBLE);
                        Log.e("FB_Share_error", error.toString());
                        error.printStackTrace();
                    }
                });

        dismiss_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }
                try {
                    // Stops the pending fetch before closing so its onPostExecute does not run on
                    // a dismissed dialog.
                    getcoins.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Back or an outside tap gets the same cleanup as the dismiss button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dia) {
                try {
                    dia.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    getcoins.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * This method initialize all the controllers, including
     * buttons, textviews and fonts.
     */
    public void initIds() {

        // Created first so that onCreate and the handlers can call pd.show() before any handler
        // replaces it.
        pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));

        // Proxima light font
        _proximalightFont = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Light.otf");

        _proximaSemiBold = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Semibold_0.otf");
        _ProximaNovaBold = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Bold_0.otf");

        parentLayout = (RelativeLayout) findViewById(R.id.parentlayout);
        invite_fb = (Button) findViewById(R.id.invite_and_earn);
        // Kept hidden here and set to GONE again in onCreate.
        invite_fb.setVisibility(View.GONE);
        inviteFriends = (Button) findViewById(R.id.invite_fb);

        leaderBoard = (Button) findViewById(R.id.leaderboard);
        leaderBoard.setVisibility(View.VISIBLE);
        settings = (Button) findViewById(R.id.setting);
        // Analytics tracker used by every sendClickEvent call on this screen.
        ta = Utility.initialiseTracker(this, "Common Screen");

        userImage = (ImageView) findViewById(R.id.profilePicture);
        profilePicture = (ProfilePictureView) findViewById(R.id.fbprofilePicture);

        userName = (TextView) findViewById(R.id.header);
        userCoins = (TextView) findViewById(R.id.coins);
        publicPlay = (Button) findViewById(R.id.publicPlaybutton);
        privatePlay = (Button) findViewById(R.id.privatePlaybutton);
        public_game_Api = (Button) findViewById(R.id.public_game_api);
        Shopping_btn = (Button) findViewById(R.id.shopping);
        Shopping_btn.setVisibility(View.VISIBLE);
        buyCoinsForFriend = (Button) findViewById(R.id.buy_coins_for_friends);
        offer_btn = (Button) findViewById(R.id.offers);
        coinsTextview = (TextView) findViewById(R.id.coinsTextview);
        practice_games = (TextView) findViewById(R.id.practice_games);
        // Hides the practice link, so its click handler is reachable only if this visibility
        // changes.
        practice_games.setVisibility(View.GONE); //For disabling Practice Play
        welcome_header = (RelativeLayout) findViewById(R.id.welcome_header);

        userName.setTypeface(_ProximaNovaBold);
        userCoins.setTypeface(_ProximaNovaSemiBold);
        coinsTextview.setTypeface(_ProximaNovaSemiBold);

        getRewardedVideo = (Button) findViewById(R.id.btn_getRewardedVideo);
        rewardedVideoLay = (LinearLayout) findViewById(R.id.getRewardedVideo_lay);

        // Resets the shared referral source each time this screen is created.
        Utility.referred_from = "";
    }

    /**
     * Binds the current profile dialog's views and fonts. Call it after dialog.setContentView;
     * ProfileCoinsAPI and the share flow write through these fields.
     */
    public void initdialogIds() {
        dialogParent = (RelativeLayout) dialog
                .findViewById(R.id.dialogparent);

        fb_image = (ProfilePictureView) dialog
                .findViewById(R.id.profilePicture);
        UserDialogImage = (ImageView) dialog.findViewById(R.id.friendImage);
        coins_txt = (TextView) dialog
                .findViewById(R.id.user_coins_tetxview);
        coins_txt.setTypeface(_ProximaNovaSemiBold);

        name_txt = (TextView) dialog
                .findViewById(R.id.user_name_tetxview);
        name_txt.setTypeface(_ProximaNovaSemiBold);

        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        refresh_btn = (Button) dialog.findViewById(R.id.refresh_button);
        coin_progress = (ProgressBar) dialog
                .findViewById(R.id.coins_progress);

        fullhouse_Text = (TextView) dialog
                .findViewById(R.id.full_house_value);
        fullhouse_Text.setTypeface(_proximalightFont);
        fourCorners_text = (TextView) dialog
                .findViewById(R.id.fourcorners_values);
        fourCorners_text.setTypeface(_proximalightFont);
        topline_text = (TextView) dialog
                .findViewById(R.id.topline_value);
        topline_text.setTypeface(_proximalightFont);
        middleline_text = (TextView) dialog
                .findViewById(R.id.middleline_value);
        middleline_text.setTypeface(_proximalightFont);
        bottomline_text = (TextView) dialog
                .findViewById(R.id.bottomline_value);
        bottomline_text.setTypeface(_proximalightFont);
        earlyfive_text = (TextView) dialog
                .findViewById(R.id.earlyfive_value);
        earlyfive_text.setTypeface(_proximalightFont);
        pyramid = (TextView) dialog
                .findViewById(R.id.Pyramid_value);
        pyramid.setTypeface(_proximalightFont);
        center = (TextView) dialog
                .findViewById(R.id.center_value);
        center.setTypeface(_proximalightFont);

        circle = (TextView) dialog
                .findViewById(R.id.circle_value);
        circle.setTypeface(_proximalightFont);
        lucky_seven = (TextView) dialog
                .findViewById(R.id.lucky_seven_value);
        lucky_seven.setTypeface(_proximalightFont);
        shareButton = (Button) dialog.findViewById(R.id.shareButton);

        total_games_played_text = (TextView) dialog
                .findViewById(R.id.total_game_played_text);
        total_luckrate_text = (TextView) dialog
                .findViewById(R.id.total_luckrate_text);
        total_wins_text = (TextView) dialog
                .findViewById(R.id.total_wins_text);
        total_games_played_progressbar = (ProgressBar) dialog
                .findViewById(R.id.total_games_played_progressBar);
        total_wins_progress_Bar = (ProgressBar) dialog
                .findViewById(R.id.total_wins_progressBar);
        total_luck_rate_progressBar = (ProgressBar) dialog
                .findViewById(R.id.total_luckrate_progressBar);
        total_gamesPlayed_value = (TextView) dialog
                .findViewById(R.id.total_game_played_value);
        total_gamesPlayed_value.setTypeface(_proximaSemiBold);
        total_wins_value = (TextView) dialog
                .findViewById(R.id.total_wins_value);
        total_wins_value.setTypeface(_proximaSemiBold);
        total_luck_rate_value = (TextView) dialog
                .findViewById(R.id.total_luckrate_value);
        total_luck_rate_value.setTypeface(_proximaSemiBold);
        total_games_played_text
                .setTypeface(_proximaSemiBold);
        total_luckrate_text
                .setTypeface(_proximaSemiBold);
        total_wins_text
                .setTypeface(_proximaSemiBold);
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate) {

        // Clears the bundle's existing entries before the superclass adds its own view state.
        outstate.clear();
        super.onSaveInstanceState(outstate);

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Dismisses the progress dialog, then notifies the dialog callback if the cooldown path
        // registered one.
        pd.dismiss();
        // the callback is only set once the rewarded video dialog was opened
        if (rewardedVideoLoadTimeCallback != null) {
            rewardedVideoLoadTimeCallback.onrewardedVideo_oaded(true);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // A closed ad cannot be shown again, so a new one is requested for the next tap.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Credits the amount cached by getRewardedVideoCoinsValue on the server, tagged as a
        // dashboard rewarded-video credit.
        new SetUserCoinsAPI(CommonScreen.this).execute(new String[]{user_id, rewarded_video_coins, "", "Credits", "rewardedVideo_dashboard"});

        // show the layout with ok button
        Dialog dialog3;

        // Non-cancellable confirmation that both of its buttons close.
        dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog3.setContentView(R.layout.onreward_dialog);
        dialog3.setCancelable(false);
        dialog3.show();

        TextView message = (TextView) dialog3
                .findViewById(R.id.reward_tv);
        message.setText("Congratulations You have earned " + rewarded_video_coins + " coins");

        TextView title = (TextView) dialog3
                .findViewById(R.id.title_txt);
        title.setText("Free Coins Reward");

        Button okButton = (Button) dialog3.findViewById(R.id.ok_btn);
        Button dismiss_btn = (Button) dialog3.findViewById(R.id.dismiss);

        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        dismiss_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        // set the string value into coin textview
        user_coins = String.valueOf(playerPreferences.getString("fb_user_coins", "0"));
        // the coin textview only exists once the profile dialog was opened
        if (coins_txt != null) {
            coins_txt.setText(String.valueOf(user_coins));
        }


        // Runs the counter again after a reward; the empty callback means nothing on this screen
        // reacts to its result.
        new RewardedVideoAdCounter(this, new RewardedVideoResponseForTime() {
            @Override
            public void onloadedime(boolean isLoaded) {

            }
        }).execute(new String[]{user_id});

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            // The toast appears only when the free-coins row is enabled, so users without the
            // button see no message; the error code is logged either way.
            if (showFreeCoinButton)
                Toast.makeText(CommonScreen.this, "Sorry no videos available at present. Please try again later.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(" FailedToLoad: ", "RewardedVideoLoadFailed_code = " + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {

        // Requests the next rewarded ad once a video completes.
        loadRewardedVideoAd();

    }


    // Load InterstitialAds
    public void loadInterstitialAds() {

        // Loads the interstitial with a default request; the unit id was set in onCreate.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial if it is ready. Otherwise it dismisses the progress dialog and starts
     * the screen named by className directly. The names it handles are PublicGames_Listing,
     * MyGames, EarnCoins, TicketSelection and InviteAndEarn; any other name starts nothing.
     */
    public void showInterstitialAds(String className) {

        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
        } else {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Log.d(className, "The interstitial wasn't loaded yet.");

            if (className.equalsIgnoreCase("PublicGames_Listing")) {
                Intent intent = new Intent(CommonScreen.this, PublicGames_Listing.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (className.equalsIgnoreCase("MyGames")) {
                Intent intent = new Intent(CommonScreen.this, MyGames.class);
                intent.putExtra("private", true);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (className.equalsIgnoreCase("EarnCoins")) {
                Intent intent = new Intent(CommonScreen.this, EarnCoins.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (className.equalsIgnoreCase("TicketSelection")) {
                Intent intent = new Intent(CommonScreen.this, TicketSelection.class);
                intent.putExtra("count", 1);
                intent.putExtra("private", false);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (className.equalsIgnoreCase("InviteAndEarn")) {
                Intent intent = new Intent(CommonScreen.this, InviteAndEarn.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        }

        // Each call replaces the listener, so the most recent className decides which screen opens
        // when the ad closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(className, "Ad loaded successfully");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(className, "Failed to load ads " + errorCode);

                // A failed load only drops the progress dialog; no screen is started from this
                // callback.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

            }

            @Override
            public void onAdOpened() {

                // Starts loading the next interstitial as soon as this one opens.
                loadInterstitialAds();

            }

            @Override
            public void onAdLeftApplication() {
                // Do nothing

            }

            @Override
            public void onAdClicked() {

                Log.e(className, "Ad clicked");

            }

            // After the ad closes, the progress dialog is dropped, the next ad is loaded and the
            // requested screen starts with the same extras as the direct path.
            @Override
            public void onAdClosed() {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                loadInterstitialAds();

                if (className.equalsIgnoreCase("PublicGames_Listing")) {
                    Intent intent = new Intent(CommonScreen.this, PublicGames_Listing.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (className.equalsIgnoreCase("MyGames")) {
                    Intent intent = new Intent(CommonScreen.this, MyGames.class);
                    intent.putExtra("private", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (className.equalsIgnoreCase("EarnCoins")) {
                    Intent intent = new Intent(CommonScreen.this, EarnCoins.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (className.equalsIgnoreCase("TicketSelection")) {
                    Intent intent = new Intent(CommonScreen.this, TicketSelection.class);
                    intent.putExtra("count", 1);
                    intent.putExtra("private", false);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else if (className.equalsIgnoreCase("InviteAndEarn")) {
                    Intent intent = new Intent(CommonScreen.this, InviteAndEarn.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * This class communicate with server using http post and get response
     * containing data about user. profile information like coins ,score etc ,
     * and work is done in background thread.
     */
    public class ProfileCoinsAPI extends AsyncTask<String, String, String> {
        /**
         * Fetches the user's coins and per-pattern stats. It commits each value to preferences and
         * then writes it into the profile dialog's views, which may not exist yet.
         */
        Context context;
        /**
         * Api version sent with the api call
         **/
        String api_version;

        /**
         * Keeps the context for the request helpers and the error display.
         */
        public ProfileCoinsAPI(Context ctx) {
            context = ctx;

        }

        /**
         * Hands the coin and stat progress bars to Utility's error display.
         */
        private void showProfileLoadError() {
            Utility.showProfileLoadError(context, coin_progress, total_games_played_progressbar,
                    total_wins_progress_Bar, total_luck_rate_progressBar);
        }

        /**
         * This method shows the progress bars before the api call.
         */

        @Override
        protected void onPreExecute() {
            // The try covers a run started from onCreate, when the dialog's progress bars have not
            // been bound yet. The api version defaults to "3.0".
            try {
                api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
                coin_progress.setVisibility(View.VISIBLE);
                total_games_played_progressbar.setVisibility(View.VISIBLE);
                total_wins_progress_Bar.setVisibility(View.VISIBLE);
                total_luck_rate_progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Refreshes the shared base URL from preferences, keeping the current value when the
            // preference is missing.
            TambolaAppClass.base_url = playerPreferences.getString(
                    "base_url", TambolaAppClass.base_url);
        }

        /**
         * This method calls api with the api version, platform and user id.
         */

        @Override
        protected String doInBackground(String... params) {

            // Form fields: api version, platform and the user id passed as the first argument.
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

                map.put("user_id", params[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Chooses the HTTPS or plain request helper by whether the base URL contains "https".
            if (TambolaAppClass.base_url.contains("https")) {
                return Utility.make_https_PostRequest(TambolaAppClass.base_url
                        + Utility.play_records_api, map, context);
            } else {

                return Utility.makePostRequest(TambolaAppClass.base_url
                        + Utility.play_records_api, map, context);
            }

        }

        /**
         * This method called after loading is finished and its associated UI
         * processing.
         */
        @Override
        protected void onPostExecute(String result) {
            // A null or malformed response makes the JSONObject constructor throw; the outer catch
            // logs it and shows the load error.
            try {
                JSONObject jObj = new JSONObject(result);
                boolean status = jObj.getBoolean("success");
                if (status) {
                    String coins = "0";
                    try {
                        try {
                            coins = jObj.getString("coins");
                            // Each value is committed before its view is touched, so the stored
                            // stats update even when the dialog views are null.
                            edit.putString("fb_user_coins", coins);
                            edit.commit();
                            coinsTextview.setText(Html
                                    .fromHtml("<font color=#ffcc00>"
                                            + String.valueOf(coins + "</font>")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each score key has its own try, so a missing key skips only that one
                        // value and the rest still load.
                        JSONObject coinObject = jObj.getJSONObject("scores");
                        try {
                            String userCorner = coinObject.getString("CORNER");
                            edit.putString("userCorner", userCorner);
                            edit.commit();
                            fourCorners_text.setText(userCorner);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String userEarly = coinObject.getString("EARLY_FIVE");
                            edit.putString("userEarly", userEarly);
                            edit.commit();
                            earlyfive_text.setText(userEarly);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String userTop = coinObject.getString("FIRST_LINE");
                            edit.putString("userTop", userTop);
                            edit.commit();
                            topline_text.setText(userTop);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String userFull = coinObject.getString("HOUSEFULL");
                            edit.putString("userFull", userFull);
                            edit.commit();
                            fullhouse_Text.setText(userFull);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String userSecond = coinObject.getString("SECOND_LINE");
                            edit.putString("userSecond", userSecond);
                            edit.commit();
                            middleline_text.setText(userSecond);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String userThird = coinObject.getString("THIRD_LINE");
                            edit.putString("userThird", userThird);
                            edit.commit();
                            bottomline_text.setText(userThird);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String pyramid_str = coinObject.getString("PYRAMID");
                            edit.putString("pyramid", pyramid_str);
                            edit.commit();
                            pyramid.setText(pyramid_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String circle_str = coinObject.getString("CIRCLE");
                            edit.putString("circle", circle_str);
                            edit.commit();
                            circle.setText(circle_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String luckyseven_str = coinObject.getString("LUCKY_SEVEN");
                            edit.putString("lucky_seven", luckyseven_str);
                            edit.commit();
                            lucky_seven.setText(luckyseven_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String center_str = coinObject.getString("CENTER");
                            edit.putString("center", center_str);
                            edit.commit();
                            center.setText(center_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String gamePlayed, claims, luckRate;
                        try {
                            String luckRate_value = coinObject
                                    .getString("LuckRate");

                            // The luck rate is stored already rounded; for example, "37.5" is
                            // saved as "37.50".
                            luckRate = roundOffTo2DecPlaces(Float.parseFloat(luckRate_value));

                            edit.putString("LuckRate", luckRate);
                            edit.commit();
                            try {
                                // Commas are turned into points before re-parsing, because
                                // roundOffTo2DecPlaces can produce a comma in some locales.
                                total_luck_rate_value
                                        .setText(roundOffTo2DecPlaces
                                                (Float.parseFloat(luckRate.replace(',', '.')))
                                                + " %");
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            claims = coinObject
                                    .getString("Totalwins");
                            edit.putString("claims", claims);
                            edit.commit();
                            total_wins_value.setText(claims);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            gamePlayed = coinObject
                                    .getString("gamePlayed");
                            edit.putString("gamePlayed", gamePlayed);
                            edit.commit();
                            total_gamesPlayed_value.setText(gamePlayed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        edit.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Shows the coin count, which stays "0" when the response lacked "coins", and
                    // hides the progress bars; null views are caught.
                    try {
                        coins_txt.setText(coins);
                        coin_progress.setVisibility(View.INVISIBLE);
                        total_games_played_progressbar
                                .setVisibility(View.INVISIBLE);
                        total_wins_progress_Bar
                                .setVisibility(View.INVISIBLE);
                        total_luck_rate_progressBar
                                .setVisibility(View.INVISIBLE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The response reported failure, so the load error is shown instead of stats.
                    showProfileLoadError();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showProfileLoadError();
            }
            try {
                // Re-enables the refresh button disabled by the profile dialog's refresh handler.
                refresh_btn.setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("DefaultLocale")
    String roundOffTo2DecPlaces(float val) {
        // Formats with the default locale. For example, 37.5f gives "37.50", or "37,50" where a
        // comma is the decimal separator, which is why callers replace commas before parsing.
        return String.format("%.2f", val);
    }

    public void getPathFromBitmap(Bitmap finalBitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Tambola/");
        file.mkdirs();
        File share_folder = new File(file, "Share");
        if (!share_folder.exists()) {
            share_folder.mkdir();
            Log.v("", "inside mkdir");
        }
        File file_share_image = new File(share_folder, "profile.jpg");
        if (file_share_image.exists()) {
            file_share_image.delete();
        }

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file_share_image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            fo.write(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        uploadedImage = file_share_image.toString();
        if (Utility.chkNetworkStatus(CommonScreen.this)) {
            new shareImageFacebook().execute();
        } else {
            shareButton.setVisibility(View.VISIBLE);
            dismiss_btn.setVisibility(View.VISIBLE);
            coins_txt = (TextView) dialog
                    .findViewById(R.id.user_coins_tetxview);
            coins_txt.setFocusable(true);
            coins_txt.setText(String.valueOf(user_coins));

            Toast.makeText(CommonScreen.this, getResources()
                            .getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public class shareImageFacebook extends
            AsyncTask<String, Long, String> {
        @Override
        protected void onPreExecute() {
            TambolaAppClass.base_url = playerPreferences.getString(
                    "base_url", TambolaAppClass.base_url);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            pd = new CustomProgressDialog(CommonScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SimpleMultipartEntity mpEntity;
            mpEntity = new SimpleMultipartEntity();

            try {
                mpEntity.addPart(
                        "nv",
                        getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                mpEntity.addPart(
                        "cv",
                        String.valueOf(getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionCode));
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                mpEntity.addPart("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mpEntity.addPart("txt_imageName", new File(uploadedImage));
            String uploaded_image_url = null;
            uploaded_image_url = Utility.uploadImage(mpEntity,
                    TambolaAppClass.base_url.contains("https") ? TambolaAppClass.base_url
                            .replace("https", "http")
                            + Utility.upload_Image : TambolaAppClass.base_url
                            + Utility.upload_Image);
            return uploaded_image_url;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    session_image = obj.getString("url");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                publishFeedDialog(getResources().getString(R.string.app_name),
                        session_image, location,
                        dateFormat.format(date).toString(), fb_desc);
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);

                coins_txt = (TextView) dialog
                        .findViewById(R.id.user_coins_tetxview);
                coins_txt.setText(String.valueOf(user_coins));

            }

        }
    }

    private void publishFeedDialog(String gameName, String photo,
                                   String location, String time, String description) {
        Bundle params = new Bundle();
        params.putString("name", getResources().getString(R.string.playing)
                + gameName);
        params.putString("caption", "On " + time);
        params.putString("description", description);
        params.putString("link", fb_link);
        params.putString("picture", photo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Facebook callback manager so the share callbacks registered in
        // profile_dialog run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This method calculate time difference between last_seen and the video ad response time
     *
     * @param last_seen_time         time the last video was seen
     * @param video_ad_response_time time returned with the video ad response
     * @return difference in milliseconds
     */
    public long calculateTime(String last_seen_time, String video_ad_response_time) {

        // Returns the response time minus the last-seen time, in milliseconds. For example,
        // 10:00:00 and 10:30:00 on the same day give 1,800,000.
        String dateStart = last_seen_time;
        String dateStop = video_ad_response_time;

        //HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);
        } catch (Exception e) {
            e.printStackTrace();
            // If either time fails to parse, elapsed time is treated as zero, so any positive
            // cooldown counts down its full length.
            return 0;
        }

        // The result is negative when the response time is earlier than the last-seen time, and
        // such a value fails the cooldown check.
        long diff = d2.getTime() - d1.getTime();
        Log.e("calculateTimeDiff", "" + diff);

        return diff;
    }
}
