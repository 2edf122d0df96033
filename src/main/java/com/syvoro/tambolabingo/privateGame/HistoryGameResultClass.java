/*
 * Shows the end-of-game result screen for a finished game. onCreate reads the game settings from
 * the "play" preferences and sorts the shared TambolaAppClass.historyDetailList by id. It then
 * adds up the coins for the current user's claims, builds an HTML summary line, and lists every
 * claim through ResultListAdapter. Ok and back both return to the public listing or MyGames,
 * chosen by game_type. Share captures the on-screen layout and opens the Facebook share dialog;
 * its outcome comes back through onActivityResult to the same callbackManager. A second path
 * (getPathFromBitmap, then shareImageFacebook, then publishFeedDialog) saves a JPEG, uploads it,
 * and posts the returned image url through a feed WebDialog.
 */
package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.WebDialog;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.TambolaWebview;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.shopping.ShopScreen;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.HistoryDetailClass;
import com.syvoro.tambolabingo.utilities.SimpleMultipartEntity;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the result screen's views, the preference values read in onCreate, and the
 * share state that the click handlers, the upload task and the feed dialog all share.
 */
public class HistoryGameResultClass extends Activity {
    Typeface _proximalightFont;
    Typeface _proximaSemiBold;
    Typeface _proximaBold;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    ShareButton shareButton;
    /**
     * Starts empty and collects the current user's claim names joined by commas, then is rewritten
     * into the final HTML sentence shown in userStatus.
     */
    String usergameResult = "";
    RelativeLayout bottomLayout;
    LinearLayout buy_coins;
    String user_id = "";
    ListView gameResultListview;
    SharedPreferences playerPrefrences;
    ProfilePictureView profilePicture;
    TextView coinsTextview, congratsOrLooseTextview, userStatus, bottomText;
    /**
     * Captured when the activity is created, so gameTime records when the result screen opened
     * rather than when the game ended.
     */
    Date date = new Date();
    ImageView imageview, profile_result_image;
    ImageLoader imageLoader;
    DisplayImageOptions option;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Button Share, Ok, feedback_btn;
    Bundle params;
    CustomProgressDialog pd;
    private Tracker ta;
    LinearLayout share_layout;
    /**
     * Copy of shareLayout's drawing cache taken on each Share click; it becomes the photo in the
     * share content.
     */
    Bitmap capturedBitmap;
    View shareLayout;
    /**
     * Preference values and upload results shared between onCreate, the click handlers, the upload
     * task and publishFeedDialog; uploadedImage holds the saved JPEG path and session_image holds
     * the url the server returns.
     */
    String earnedCoins, game_type, fb_desc, fb_link, location, uploadedImage, session_image, firstFbLogin, game_id;
    SoundPool soundPool;
    /**
     * Read in onResume; only the value "Y", in any letter case, makes the Ok and Share buttons
     * play the click sound.
     */
    String touchSound;
    /**
     * Sample id returned by SoundPool.load, passed to play() in the click handlers.
     */
    int sound;
    /**
     * Running total of the coins earned by the current user's claims; it stays 0 when the user has
     * no matching rows.
     */
    int gainCoins = 0;

    private String user_login_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_result_screen);
        // The SDK must be initialized before the CallbackManager and ShareDialog below are
        // created.
        if (!FacebookSdk.isInitialized())
            FacebookSdk.sdkInitialize(getApplicationContext());
        // The same callbackManager is passed to registerCallback and fed by onActivityResult; the
        // share callbacks depend on both receiving this one instance.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        /*Set up type face*/
        _proximalightFont = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Light.otf");
        _proximaSemiBold = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Semibold_0.otf");
        _proximaBold = Typeface.createFromAsset(getAssets(),
                "fonts/ProximaNova-Bold_0.otf");
        playerPrefrences = getSharedPreferences("play", Context.MODE_PRIVATE);
        /*Initializing views from xml resource*/
        shareLayout = findViewById(R.id.sharelayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomlayout);
        bottomText = (TextView) findViewById(R.id.bottomtextview);
        gameResultListview = (ListView) findViewById(R.id.gameresultListview);
        coinsTextview = (TextView) findViewById(R.id.coinsTextview);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        ta = Utility.initialiseTracker(this, "History Game Result");
        buy_coins = (LinearLayout) findViewById(R.id.buy_coins_lay);
        profilePicture = (ProfilePictureView) findViewById(R.id.inviteProfilePicture);
        profile_result_image = (ImageView) findViewById(R.id.profile_result_image);
        Share = (Button) findViewById(R.id.shareScreen);
        Ok = (Button) findViewById(R.id.okButton);
        congratsOrLooseTextview = (TextView) findViewById(R.id.congrats_textview);
        userStatus = (TextView) findViewById(R.id.userGame_status);
        feedback_btn = (Button) findViewById(R.id.feedbackButton);
        user_id = playerPrefrences.getString("user_id", "");
        // Pool of up to 5 simultaneous music-stream sounds; load() runs asynchronously, so an
        // early click may play nothing until the sample is ready.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound = soundPool.load(this, R.raw.simple, 1);
        game_type = playerPrefrences.getString("game_type", "public");
        fb_desc = playerPrefrences.getString("fb_share_desc", "Have some fun with Tambola Bingo.");
        fb_link = playerPrefrences.getString("fb_share_link", "https://play.google.com/store/search?q=example%20studio&c=apps&hl=en");
        location = playerPrefrences.getString("location", "");
        firstFbLogin = playerPrefrences.getString("firstFbLogin", "");
        user_login_type = playerPrefrences.getString("user_login_type", "");
        bottomText.setTypeface(_proximaSemiBold);
        coinsTextview.setTypeface(_proximaBold);
        userStatus.setTypeface(_proximaSemiBold);

        // A rewarded video is shown on entry only when the shared flag says one has already
        // loaded.
        if (Utility.rewarded_video_loadded) {
            Utility.show_rewarded_video(this);
        }
        // game_id arrives only through the launching intent's extras and is used later to build
        // the feedback url.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            game_id = b.getString("game_id");
        }
        // Email and mobile logins show the plain ImageView; any other login type, including an
        // empty one, shows the ProfilePictureView instead.
        if (user_login_type.equalsIgnoreCase("email") |
                user_login_type.equalsIgnoreCase("mobile")) {
            profile_result_image.setVisibility(View.VISIBLE);
            profilePicture.setVisibility(View.INVISIBLE);
        } else {
            profile_result_image.setVisibility(View.INVISIBLE);
            profilePicture.setVisibility(View.VISIBLE);
        }

        try {
            // An exception from setting the profile id is printed and otherwise ignored, so the
            // screen still opens.
            profilePicture.setProfileId(user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // gameTime is stamped only for private and public games; later, in publishFeedDialog, it
        // becomes the feed caption.
        if (game_type.equalsIgnoreCase("private") | game_type.equalsIgnoreCase("public")) {
            TambolaAppClass.gameTime = dateFormat.format(date).toString();
        }
        // Sorts the shared list in place by id through CustomComparator, so both the claim order
        // in the summary and the list row order follow id order.
        Collections.sort(TambolaAppClass.historyDetailList, new CustomComparator());
        // With an empty list, no adapter is set, a toast is shown, and the congratulation text and
        // background are left at their layout defaults.
        if (TambolaAppClass.historyDetailList.size() != 0) {
            for (int i = 0; i < TambolaAppClass.historyDetailList.size(); i++) {

                // Only rows whose user_id matches the stored one, ignoring case, count toward the
                // user's coins and summary.
                if (TambolaAppClass.historyDetailList.get(i).user_id.equalsIgnoreCase(user_id)) {

                    // Within each row the first matching keyword wins; rows matching none of the
                    // keywords add no coins. For example, a "Top Line" row with first_line_coins
                    // "50" and a "Corners" row with corner_coins "20" give gainCoins 70. A
                    // non-numeric coin string leaves the total unchanged.
                    if (TambolaAppClass.historyDetailList.get(i).status.contains("Top Line")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.first_line_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Middle Line")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.second_line_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Bottom Line")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.third_line_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Early Five")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.early_five_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Corners")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.corner_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("House")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.housefull_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Center")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.center_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Lucky Seven")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.lucky_seven_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Pyramid")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.pyramid_line_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (TambolaAppClass.historyDetailList.get(i).status.contains("Circle")) {
                        try {
                            int coin = Integer.parseInt(TambolaAppClass.circle_line_coins);
                            gainCoins += coin;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // collect each claim without its last character, comma separated
                    usergameResult = usergameResult + TambolaAppClass.historyDetailList.get(i).status.substring(0, TambolaAppClass.historyDetailList.get(i).status.length() - 1) + ",";
                }
            }

            // The coin phrase appears only for private and public games; any other game_type gets
            // a single space.
            if (game_type.equalsIgnoreCase("private") || game_type.equalsIgnoreCase("public")) {
                earnedCoins = " " + getResources().getString(R.string.and_earned) + " <font color=#ffcc00>" + gainCoins + " " + getResources().getString(R.string.coins) + "</font>";
            } else {
                earnedCoins = " ";
            }

            // A non-empty value means the user made at least one claim. The trailing comma is
            // dropped, so "Top Line,Corners," becomes "Top Line,Corners", and every "Completed" is
            // removed before the text is wrapped in sentence resources.
            if (usergameResult.length() > 0) {
                usergameResult = usergameResult.substring(0, usergameResult.length() - 1);
                usergameResult = "<font color=#ffcc00>" + usergameResult + "</font>";
                if (usergameResult.contains("Completed")) {
                    usergameResult = usergameResult.replaceAll("Completed", "");
                }
                // Html.fromHtml turns the font tags into coloured spans; the claim list, the
                // quoted game name and the coin count are highlighted.
                usergameResult = getResources().getString(R.string.you_completed) + usergameResult + " " +
                        getResources().getString(R.string.in) + " <font color=#ffcc00>" + "'" +
                        TambolaAppClass.gameName + "'" + "</font>" + " " + getResources().getString(R.string.via_tambola) + earnedCoins;
                userStatus.setText(Html.fromHtml(usergameResult));
                congratsOrLooseTextview.setBackgroundResource(R.drawable.congratulation_text);
            } else {
                // No claims by this user: the better-luck background and a "fun playing" line
                // naming the game are shown instead.
                congratsOrLooseTextview.setBackgroundResource(R.drawable.betterluck);
                String funText = getResources().getString(R.string.fun_playing) + " <font color=#ffcc00>" + "'" + TambolaAppClass.gameName + "'" + "</font>" + " " + getResources().getString(R.string.via_tambola);
                userStatus.setText(Html.fromHtml(funText));
            }

            // The adapter reads TambolaAppClass.historyDetailList directly, so it lists every
            // player's claims, not only the current user's.
            ResultListAdapter gameResultListAdapter = new ResultListAdapter(HistoryGameResultClass.this);
            /*Setting ListView Adapter Here*/
            gameResultListview.setAdapter(gameResultListAdapter);
        } else {
            Toast.makeText(HistoryGameResultClass.this,
                    getResources().getString(R.string.no_claim), Toast.LENGTH_SHORT).show();
        }
        // Only a stored firstFbLogin of "false" opens the shop; any other value, including the
        // empty default, shows the login alert.
        buy_coins.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FacebookSdk.sdkInitialize(getApplicationContext());

                if (firstFbLogin.equalsIgnoreCase("false")) {
                    Utility.sendClickEvent(ta, "History Game result", "Clicked", "Shopping Button");


                    Intent intent = new Intent(HistoryGameResultClass.this, ShopScreen.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    showAlertDialog();
                }
            }
        });
        // user_id is re-read on click. Both ids are Base64 encoded as UTF-8 and placed in the
        // query string; if encoding fails, the bare feedback address without a query is opened.
        feedback_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                user_id = playerPrefrences.getString("user_id", "");
                String url = "http://www.gamesite.example/game_feedback.php";

                try {
                    url = "http://www.gamesite.example/game_feedback.php?" +
                            "userid=" + Base64.encodeToString(user_id.getBytes("UTF-8"), Base64.DEFAULT) + "&game_id=" + Base64.encodeToString(game_id.getBytes("UTF-8"), Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Intent i = new Intent(HistoryGameResultClass.this, TambolaWebview.class);
                i.putExtra("weburl", url);
                startActivity(i);
            }
        });
        // Public games return to the public listing; every other game_type goes to MyGames.
        // finish() removes this screen from the back stack.
        Ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(sound, 1, 1, 0, 0, 0);
                }

                if (game_type.equalsIgnoreCase("public")) {
                    Intent intent = new Intent(HistoryGameResultClass.this, PublicGames_Listing.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(HistoryGameResultClass.this, MyGames.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Needs a network connection; without one, it toasts and returns before any share content
        // is built.
        Share.setOnClickListener(new View.OnClickListener() {

            @Override
                                         public void onClick(View v) {
                                             if (touchSound.equalsIgnoreCase("Y")) {
                                                 soundPool.play(sound, 1, 1, 0, 0, 0);
                                             }
                                             if (Utility.chkNetworkStatus(HistoryGameResultClass.this)) {
                                                 try {
                                                     // Hides the button row and shows the caption text
                                                     // before the drawing cache is enabled and copied, so
                                                     // the capture is taken with that arrangement.
                                                     share_layout.setVisibility(View.INVISIBLE);
                                                     bottomText.setVisibility(View.VISIBLE);
                                                     shareLayout.setDrawingCacheEnabled(true);
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }

                                                 capturedBitmap = Bitmap.createBitmap(shareLayout.getDrawingCache());
                                             } else {
                                                 Toast.makeText(HistoryGameResultClass.this, getResources().getString(R.string.no_network),
                                                         Toast.LENGTH_SHORT).show();
                                                 return;
                                             }


                                             // The captured bitmap becomes the only photo, and
                                             // fb_link is attached as the content ref.
                                             SharePhoto photo = new SharePhoto.Builder()
                                                     .setBitmap(capturedBitmap)
                                                     .build();

                                             SharePhotoContent content = new SharePhotoContent.Builder()
                                                     .addPhoto(photo)
                                                     .setRef(fb_link)
                                                     .build();

                                             // The result of this dialog is delivered to the
                                             // callback registered below, by way of
                                             // onActivityResult and callbackManager.
                                             shareDialog.show(HistoryGameResultClass.this, content);
                                         }
                                     }

        );

        // Success only shows a toast and leaves the button row hidden. Cancel and error restore
        // the button row and hide the caption again.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Toast.makeText(HistoryGameResultClass.this, "Published Successfully", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        share_layout.setVisibility(View.VISIBLE);
                        bottomText.setVisibility(View.INVISIBLE);
                        Toast.makeText(HistoryGameResultClass.this, "Publish Cancelled", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        share_layout.setVisibility(View.VISIBLE);
                        bottomText.setVisibility(View.INVISIBLE);
                        error.printStackTrace();
                    }
                }
        );

    }

    /**
     * Shows the shared alert asking for a Facebook login, with Login and Cancel buttons built from
     * string resources.
     */
    public void showAlertDialog() {
        Utility.genericAlert(HistoryGameResultClass.this, getResources().getString(R.string.login_required), getResources().getString(R.string.required_Facebool_login),
                1, "Login", "Cancel", getResources().getString(R.string.login));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        touchSound = playerPrefrences.getString("touchsound", "Y");
    }

    @Override
    protected void onDestroy() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Maps the arguments onto feed fields in this way: name becomes "Playing " plus the name; the
     * caption field becomes "On " plus description; the description field takes link; picture is
     * the image url; and the feed link is always fb_link. From onPostExecute, the caption becomes
     * "On " plus gameTime and the description becomes fb_desc.
     */
    private void publishFeedDialog(String name, String picture, String caption, String description, String link) {
        Bundle params = new Bundle();
        params.putString("name", "Playing " + name);
        params.putString("caption", "On " + description);
        params.putString("description", link);
        params.putString("picture", picture);
        params.putString("link", fb_link);

        WebDialog.Builder builder = new WebDialog.Builder(HistoryGameResultClass.this, "feed", params);


        builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {

            public void onComplete(Bundle values, FacebookException error) {
                // Only a returned post_id counts as posted, which leads to the success toast and
                // the same navigation as Ok. A null post_id and a cancel exception both show the
                // cancelled toast, and any other error shows the error toast; every branch
                // restores the button row.
                if (error == null) {
                    // the story was posted when a post id comes back
                    final String postId = values.getString("post_id");
                    if (postId != null) {
                        share_layout.setVisibility(View.VISIBLE);
                        bottomText.setVisibility(View.INVISIBLE);
                        Toast.makeText(HistoryGameResultClass.this,
                                getResources().getString(R.string.successfully_posted), Toast.LENGTH_SHORT).show();
                        if (game_type.equalsIgnoreCase("public")) {
                            Intent intent = new Intent(HistoryGameResultClass.this, PublicGames_Listing.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(HistoryGameResultClass.this, MyGames.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        share_layout.setVisibility(View.VISIBLE);
                        bottomText.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.Publish_cancelled),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    // User cancelled the dialog
                    share_layout.setVisibility(View.VISIBLE);
                    bottomText.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.Publish_cancelled),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Generic, ex: network error
                    share_layout.setVisibility(View.VISIBLE);
                    bottomText.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.error_publishing),
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
        builder.build().show();
    }


    /**
     * Shows one row per entry in the shared history list, with the player name, picture and claim.
     * It reads the list by position, so it must be rebuilt or notified if the list changes.
     */
    public class ResultListAdapter extends BaseAdapter {

        ViewHolder holder;
        private Context context;

        /**
         * Sets up the process-wide ImageLoader and the activity's display options. The placeholder
         * image is used while loading, for an empty uri, and on failure; images are cached in
         * memory and on disc as RGB_565.
         */
        public ResultListAdapter(Context context) {
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            option = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_img)
                    .showImageForEmptyUri(R.drawable.user_img)
                    .showImageOnFail(R.drawable.user_img)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            // Row count equals the size of the shared list at the time of the call.
            return TambolaAppClass.historyDetailList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = vi.inflate(R.layout.game_result_list_item, arg2,
                        false);
                holder.rPlayerImage = (ProfilePictureView) convertView.findViewById(R.id.inviteProfilePicture);
                holder.rPlayerName = (TextView) convertView.findViewById(R.id.playerNameText);
                holder.rPlayerResult = (TextView) convertView.findViewById(R.id.playerGameResult);
                holder.playerImage = (ImageView) convertView.findViewById(R.id.playerImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.rPlayerName.setTypeface(_proximaBold);
            holder.rPlayerResult.setTypeface(_proximaSemiBold);

            holder.rPlayerName.setText(TambolaAppClass.historyDetailList
                    .get(position).user);

            // Facebook accounts load the Graph picture for that row's user_id, and the url is also
            // kept as the view's tag. A null or any other account type gets the placeholder image.
            // Any exception is printed and the row still renders.
            try {
                if (TambolaAppClass.historyDetailList
                        .get(position).user_acc_type != null) {

                    if (TambolaAppClass.historyDetailList
                            .get(position).user_acc_type.equalsIgnoreCase("facebook")) {
                        holder.playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.playerImage.setTag("https://graph.facebook.com/"
                                + TambolaAppClass.historyDetailList
                                .get(position).user_id + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
                        imageLoader.displayImage(
                                "https://graph.facebook.com/"
                                        + TambolaAppClass.historyDetailList
                                        .get(position).user_id + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",

                                holder.playerImage, option);

                    } else {
                        holder.playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.playerImage.setImageResource(R.drawable.user_img);
                    }
                } else {
                    holder.playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.playerImage.setImageResource(R.drawable.user_img);
                }
            } catch (Exception e) {
                System.out.println(e);
            }





            // Shows the completed label followed by the row's status in highlight colour, with
            // every "Completed" stripped from it.
            holder.rPlayerResult
                    .setText(Html
                            .fromHtml(getResources().getString(R.string.completed) + "<font color=#ffcc00>"
                                    + (TambolaAppClass.historyDetailList
                                    .get(position).status.replace("Completed", "")) + "</font>")

                    );

            /*Alternate the row background*/
            try {
                // Rows alternate backgrounds: even positions (0, 2, 4 and so on) get the hover
                // drawable, and odd ones have their background cleared to 0.
                if (position % 2 == 0) {
                    convertView
                            .setBackgroundResource(R.drawable.list_hover_invite_friends);
                } else {
                    convertView.setBackgroundResource(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Caches each row's child views so reused rows avoid further findViewById calls.
     */
    public class ViewHolder {
        TextView rPlayerName, rPlayerResult;
        ProfilePictureView rPlayerImage;
        ImageView playerImage;
    }

    /**
     * Orders entries ascending by the natural ordering of id; an entry with a null id on the left
     * side throws.
     */
    public class CustomComparator implements Comparator<HistoryDetailClass> {
        @Override
        public int compare(HistoryDetailClass hdc, HistoryDetailClass hdc1) {
            return hdc.id.compareTo(hdc1.id);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and writes it to Tambola/Share/test.jpg on
     * external storage, deleting any earlier file so each call replaces the same file. It records
     * the path in uploadedImage, then starts the upload if a network is available, or restores the
     * button row and toasts if not.
     */
    public void getPathFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Tambola/");
        // have the object build the directory structure, if needed.
        wallpaperDirectory.mkdirs();

        File destFolder = new File(wallpaperDirectory, "Share");

        if (!destFolder.exists()) {
            destFolder.mkdir();
            Log.v("", "inside mkdir");
        }

        File destination = new File(destFolder, "test.jpg");
        if (destination.exists()) {
            destination.delete();
        }
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(destination);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        try {
            fo.write(byteStream.toByteArray());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        try {
            fo.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        uploadedImage = destination.toString();


        /*Upload the saved image when the network is available*/
        if (Utility.chkNetworkStatus(HistoryGameResultClass.this)) {
            new shareImageFacebook().execute();
        } else {

            share_layout.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }
    /*Upload the share image on server for posting that image on facebook feed*/

    public class shareImageFacebook extends AsyncTask<String, Long, String> {

        /**
         * Read from preferences in onPreExecute, with "3.0" as the default, and sent in the upload
         * as a multipart part under the same key name.
         */
        String api_version = "";

        @Override
        protected void onPreExecute() {
            TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            api_version = playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
            pd = new CustomProgressDialog(HistoryGameResultClass.this,
                    R.drawable.app_icon, getResources().getString(R.string.please_wait));
            pd.show();
        }

        @Override
        protected String doInBackground(String... string) {
            /*Preparing entity for upload image*/

            SimpleMultipartEntity entity = new SimpleMultipartEntity();
            try {
                entity.addPart(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                entity.addPart("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();

            }
            entity.addPart("txt_imageName", new File(uploadedImage));
            String fbShareImageUrl = "";
            if (TambolaAppClass.base_url.contains("https")) {
                fbShareImageUrl = TambolaAppClass.base_url.replace("https", "http") + Utility.upload_Image;
            } else {
                fbShareImageUrl = TambolaAppClass.base_url + Utility.upload_Image;
            }
            return Utility.uploadImage(entity, fbShareImageUrl);
        }

        @Override
        protected void onPostExecute(String output) {
            /*Response from the server after upload of image*/
            if (output != null && output.length() > 0) {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject query;
                    query = new JSONObject(output);
                    session_image = query.getString("url");


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                /*Post the uploaded image on the facebook feed*/
                publishFeedDialog(getResources().getString(R.string.app_name), session_image, location, TambolaAppClass.gameTime, fb_desc
                );
            } else {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Share.setVisibility(View.VISIBLE);
                Ok.setVisibility(View.VISIBLE);
                bottomText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (game_type.equalsIgnoreCase("public")) {
            Intent intent = new Intent(HistoryGameResultClass.this, PublicGames_Listing.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(HistoryGameResultClass.this, MyGames.class);
            startActivity(intent);
            finish();
        }
    }
}
