/*
 * Android screen that lists the user's private games from the game server and acts on them: accept
 * or reject an invitation, invite players, share a game key, join a game by key, start a game, or
 * open a finished game's results. onCreate loads the session from preferences and then either
 * joins a game from an invite-key link or fetches the list. MyGamesListClass rebuilds
 * allGamesList, which MyGamesAdapter draws. The adapter's buttons hand work to AcceptGameClass,
 * HistoryDetailClass, InviteviaKeyClass and startActivity(int) through shared fields such as
 * game_id, accept_status and game_position, so those fields must be set before each task runs.
 * Invite dialogs fill static lists in GameDetail and TambolaAppClass, and the way to GameDetail or
 * the history screen may pass through an interstitial ad chosen by preferences. Firebase child
 * listeners, kept per game id, mark a row as started and are detached before every rebuild and in
 * onDestroy.
 */
package com.syvoro.tambolabingo.privateGame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.RecentGroups;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.asynctask.InviteAPI;
import com.syvoro.tambolabingo.asynctask.RefreshInviteeAPI;
import com.syvoro.tambolabingo.asynctask.StartGameAPI;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.GroupObject;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGames extends Activity {

    public static int MY_PERMISSIONS_REQUEST_ACCESS_WRITE_CALENDER = 3;
    /**
     * Games from the last list reply that pass the participant-status filter in MyGamesListClass.
     * It is cleared and refilled on every reply, never patched in place.
     */
    private ArrayList<GameObject> myGamesList = new ArrayList<GameObject>();
    private ArrayList<GameObject> myHistoryGamesList = new ArrayList<GameObject>();
    /**
     * Rows drawn by MyGamesAdapter. It holds the same GameObject instances as myGamesList, not
     * copies. Changing a field here, such as participant_status or game_status, changes the entry
     * in both lists. AcceptGameClass and the Firebase listener rely on this to update a row in
     * place and then only notify the adapter.
     */
    private ArrayList<GameObject> allGamesList = new ArrayList<GameObject>();
    TextView coins_textview, mygamesTextview;
    Button newGameBtn, invite_fb_btn, invite_recent_btn, invite_group_btn, ok_btn, purchase_ok_btn,
            buy_btn, dismiss_btn, historyBtn;
    /**
     * game_id, accept_status and game_position act as the inputs of AcceptGameClass, which reads
     * them on its worker thread and again in onPostExecute. Callers set all three before execute.
     * game_id is also the target of every invite sent from the share dialog.
     */
    String api_version, accept_status, user_id, user_name, invitee_id, invitee_name, game_id, game_key, decoded_coins, deduct_coin_text;
    MyGamesAdapter gamesAdapter;
    /**
     * game_position is the allGamesList index that AcceptGameClass updates or removes when its
     * reply arrives. updated_coins holds the coin count parsed from the last successful list
     * reply.
     */
    int updated_coins, game_position = 0;
    TextView title_textview, msg_textview, enter_key_text;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;
    private LayoutInflater inflater;
    ListView games_listview, frndlist, historyList;
    String touchSound;
    /**
     * private_list_ad_count is a visit counter kept in preferences that cycles through 1 to 11;
     * onCreate advances it.
     */
    int old_coins, private_list_ad_count;
    private String sameTicket;
    TextView purchase_textview;
    Button purchase_dismiss_btn;
    Button purchase_buy_btn;
    /**
     * Scratch values written by calculateTime and trackTime: the start time and the time it is
     * compared with, each as milliseconds since midnight of its own day.
     */
    long seconds = 0, Currentseconds = 0;
    String cal_title = "Tambola Bingo";
    Button start_create_btn, start_enter_key_btn;
    String cal_desc, calendar_start_time, calendar_end_time;
    GregorianCalendar calendar;
    String time_zone, time_zoneID;
    LinearLayout selectAllView;
    /**
     * A single progress dialog reference shared by every task, handler and dialog here. Each new
     * show replaces the reference, so any later dismiss reaches only the dialog shown last.
     */
    CustomProgressDialog pd;
    Handler handler = new Handler();
    /**
     * Server clock taken from the list reply's response_time field, in the same "date time" form
     * as game start times. While it is null, calculateTime falls back to the device clock through
     * trackTime.
     */
    String currentServerTime;
    public ArrayList<GroupObject> grouplist = new ArrayList<GroupObject>();
    ArrayList<FriendList> groupmemberslist = new ArrayList<FriendList>();
    Boolean host;
    /**
     * enablePlayBtn is the result slot that calculateTime writes and returns. isSearchEditVisible
     * is reset to false each time an invite dialog opens.
     */
    boolean enablePlayBtn, isSearchEditVisible;
    //For the play now button enabling
    static String gameTime = "", userGameStatus = "", gameName = "", tz;
    static String start_time;
    Date formatted_game_time;
    public InterstitialAd mInterstitialAd;
    String channel_game_id;
    private boolean alreadyOpen = false;


    //Ads  variable section
    Boolean show_ads = true;
    int create_entry_ad_count;

    private Tracker ta;
    Button crossButton;
    SoundPool soundPool;
    int soundOne;


    /**
     * Static handle to the current instance, set in onCreate. startActivity(int) builds its
     * progress dialog on this context.
     */
    public static Context MyGamesContext;

    TextView noresultFoundTextview;

    /**
     * These two flags decide whether a re-entered game keeps the same ticket. Both are read from
     * preferences with true as the default. startActivity(int) turns the flag that matches the
     * game's type into the sameTicket value "1" or "0".
     */
    private boolean sponsor_sameTicket_onreEnter, nonSponser_sameTicket_onreEnter;

    TextView deduct_textview;
    Typeface _ProximaNovaBold, _ProximaNovaSemiBold, _proximaLight;

    Button share_key_btn;

    /**
     * One Firebase child listener per game id. getView checks this map, so a row drawn again while
     * scrolling does not register a second listener. removeGameListeners detaches every listener
     * and clears the map.
     */
    private HashMap<String, ChildEventListener> gameListeners = new HashMap<String, ChildEventListener>();

    /**
     * Reads the session from the "play" preferences and prepares fonts, sounds and the
     * interstitial ad. It then takes one of three paths: an invite-key link joins by key, a user
     * with an empty id is sent to MainActivity, and any other launch fetches the games list. It
     * also loads saved groups for the group-invite dialog and wires pull-to-refresh and the create
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygames);

        // Stored before any task can start, because startActivity(int) builds its progress dialog
        // from this static context.
        MyGamesContext = this;

        Utility.alreadyOpen = false;

        ta = Utility.initialiseTracker(MyGames.this, "My Games Screen");
        coins_textview = (TextView) findViewById(R.id.coins_txtview);
        newGameBtn = (Button) findViewById(R.id.create_game_btn);
        games_listview = (ListView) findViewById(R.id.games_listview);
        mygamesTextview = (TextView) findViewById(R.id.mygames_text);

        _ProximaNovaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
        _ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
        _proximaLight = Typeface.createFromAsset(this.getAssets(), "fonts/ProximaNova-Light.otf");

        mygamesTextview.setTypeface(_ProximaNovaBold);
        coins_textview.setTypeface(_ProximaNovaSemiBold);


        // Both time-zone forms are sent with the list and accept requests. MyGamesListClass
        // refreshes them before each fetch, so a zone change while the screen is open still
        // reaches the server.
        time_zone = Utility.timeZone(System.currentTimeMillis());
        time_zoneID = Utility.timeZoneId();
        gamesAdapter = new MyGamesAdapter(MyGames.this);
        inflater = getLayoutInflater();
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPreferences.edit();
        // An empty user_id means no one is signed in. The invite-link branch below answers that
        // case by opening MainActivity.
        user_id = playerPreferences.getString("user_id", "");
        user_name = playerPreferences.getString("name", null);
        channel_game_id = playerPreferences.getString("channel", null);
        // If the stored coin string is not a number, the exception is printed and old_coins keeps
        // its default of 0, which is what the display then shows.
        try {
            old_coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        show_ads = playerPreferences.getBoolean("Show_ads", true);
        // The stored base URL wins. The current static value is kept only when the preference is
        // missing.
        TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);

        sponsor_sameTicket_onreEnter = playerPreferences.getBoolean("PrivateSponsoredGame_sameTicket_onReenter", true);
        nonSponser_sameTicket_onreEnter = playerPreferences.getBoolean("PrivateNonSponsoredGame_sameTicket_onReenter", true);

        // Html.fromHtml renders the count inside a yellow font tag. The same markup is used
        // wherever the coin count is refreshed on this screen.
        coins_textview.setText(Html.fromHtml("<font color=#ffcc00>" + String.valueOf(old_coins+ "</font>")));

        // The interstitial is created and a first load is started here, so showInterstitialAds has
        // a chance of finding an ad already loaded.
        this.mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));

        loadInterstitialAds();


        // Check Interstitial Private List ads Counter
        private_list_ad_count = playerPreferences.getInt("private_list_ad_count", 0);

        // Wraps the visit counter so it runs 1, 2, ..., 11 and then back to 1. A stored 11 becomes
        // 1, a stored 5 becomes 6, and a first visit (stored 0) becomes 1. Any stored value above
        // 11 also resets to 1.
        if (private_list_ad_count == 11 || private_list_ad_count > 11) {
            private_list_ad_count = 1;
        } else {
            private_list_ad_count++;
        }

        // commit writes synchronously, so the new count is stored before the screen continues.
        edit.putInt("private_list_ad_count", private_list_ad_count);
        edit.commit();

        try {
            // A launch from a link carries its URI here. A normal launch has none and falls
            // through to the plain list fetch.
            Uri u = getIntent().getData();
            if (u != null) {
                // Only the invite-key tracking link is handled specially. Any other URI just loads
                // the list.
                if (u.toString().contains("http://games.example/api/tracking/inviteKey")) {
                    // The return ends onCreate here, so none of the setup below runs on this path.
                    if (user_id == null) {
                        Toast.makeText(MyGames.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (user_id.equalsIgnoreCase("")) {
                        // finish only schedules the end of the activity, so the rest of onCreate
                        // still runs after this branch.
                        startActivity(new Intent(MyGames.this, MainActivity.class));
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        if (Utility.chkNetworkStatus(MyGames.this)) {
                            // The key is the text after the last slash of the link: a link ending
                            // in "/AB12" yields "AB12". InviteviaKeyClass joins the game and then
                            // refreshes the list itself, so no separate list fetch starts on this
                            // path.
                            String key = u.toString().substring(u.toString().lastIndexOf("/") + 1);
                            new InviteviaKeyClass().execute(key);
                        } else {
                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (Utility.chkNetworkStatus(MyGames.this)) {
                        new MyGamesListClass().execute();
                    } else {
                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (Utility.chkNetworkStatus(MyGames.this)) {
                    new MyGamesListClass().execute();
                } else {
                    Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Resources.NotFoundException e) {
            // A missing string resource in the branches above falls back to a plain list fetch.
            e.printStackTrace();
            if (Utility.chkNetworkStatus(MyGames.this)) {
                new MyGamesListClass().execute();
            } else {
                Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }

        // grouplist is rebuilt from RecentGroups. GameDetail.newgrouplist, a static list shared
        // with GameDetail, gets one unticked FriendList per group name, and the group-invite
        // dialog later reads it. Both lists are emptied first so a second launch does not
        // duplicate groups.
        try {
            if (grouplist.size() != 0) {
                grouplist.clear();
            }
            if (GameDetail.newgrouplist.size() != 0) {
                GameDetail.newgrouplist.clear();
            }
            grouplist = new RecentGroups(MyGames.this).getGroup();
            for (int i = 0; i < grouplist.size(); i++) {
                FriendList friendlist = new FriendList();
                friendlist.setName(grouplist.get(i).groupName);
                friendlist.checkBoxState = 0;
                GameDetail.newgrouplist.add(friendlist);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        //For the Sound
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The click sound played on taps while the touchsound preference is "Y". The pool allows
        // five streams at once and is released in onDestroy.
        soundOne = soundPool.load(MyGames.this, R.raw.simple, 1);
        // Cleared so that no start time from an earlier visit reaches GameDetail before a row is
        // tapped.
        TambolaAppClass.participanttimestamp = "";
        TambolaAppClass.timestamp = "";


        // tz records the device's zone ID at launch.
        enablePlayBtn = false;
        tz = TimeZone.getDefault().getID();


        // Pull-to-refresh starts disabled. The scroll listener below enables it only when the list
        // sits at its very top, so a downward drag in the middle of the list scrolls instead of
        // refreshing.
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeView.setEnabled(false);
        try {
            swipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_green_dark, android.R.color.holo_green_light);

        } catch (Exception e) {
            e.printStackTrace();
        }
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner shows for one second and is then hidden before the list is
                // fetched again. MyGamesListClass shows its own progress dialog while the request
                // runs.
                swipeView.setRefreshing(true);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);

                        if (Utility.chkNetworkStatus(MyGames.this)) {
                            new MyGamesListClass().execute();
                        } else {
                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });

        games_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // An empty list counts as being at the top, so refresh stays enabled when there
                // are no rows.
                boolean enable = true;
                // The list counts as at the top only when the first row is showing and its top
                // edge is at 0. A first row scrolled halfway out of view disables refresh.
                if (games_listview != null && games_listview.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = games_listview.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = games_listview.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeView.setEnabled(enable);
            }
        });

        // Start create New Game button Tapped
        newGameBtn.setOnClickListener(new OnClickListener() {

            // The create button opens the same start dialog that an empty list reply offers.
            @Override
            public void onClick(View arg0) {

                startDialog();
            }
        });
    }

    /**
     * Whatever configuration change arrives, the screen is set back to landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Back always opens CommonScreen and finishes this screen, instead of returning to whatever
     * screen was below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MyGames.this, CommonScreen.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * The sound setting is read again on every resume, so a change made on another screen takes
     * effect here. Utility then refreshes the coin display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        touchSound = playerPreferences.getString("touchsound", "Y");

        try {
            Utility.setUserCoin(coins_textview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Firebase listeners are detached and the sound pool released, so neither outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeGameListeners();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    /**
     * Detaches every registered listener from its Tambola/<game id> node and empties the map.
     * MyGamesListClass calls it before rebuilding rows, so getView can register fresh listeners on
     * the new GameObject instances. onDestroy calls it on teardown.
     */
    private void removeGameListeners() {
        for (String id : gameListeners.keySet()) {
            FirebaseDatabase.getInstance().getReference("Tambola").child(id).removeEventListener(gameListeners.get(id));
        }
        gameListeners.clear();
    }

    /**
     * Fetches the user's private games and rebuilds allGamesList. With autoAcceptClick true, which
     * InviteviaKeyClass uses after a successful join by key, it accepts the first listed game at
     * once instead of only showing the list.
     */
    private class MyGamesListClass extends AsyncTask<String, String, String> {

        private boolean autoAcceptClick = false;

        /**
         * Plain fetch that only shows the list.
         */
        public MyGamesListClass() {

        }

        /**
         * With autoClick true, the first listed game is accepted once the list arrives.
         */
        public MyGamesListClass(boolean autoClick) {
            autoAcceptClick = autoClick;
        }

        /**
         * Refreshes the request inputs that may have changed since the last fetch. It then
         * replaces any open progress dialog with a new one, so only one is showing.
         */
        @Override
        protected void onPreExecute() {
            time_zone = Utility.timeZone(System.currentTimeMillis());
            time_zoneID = Utility.timeZoneId();
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception e) {
            }
        }

        /**
         * Runs on a worker thread and posts the API version, platform, user id and both time-zone
         * forms. The scheme is picked by whether the base URL contains "https". The reply body is
         * returned as is, and an empty reply leads to the maintenance alert in onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {
            String response = "";
            HashMap<String, String> postApiparameters1 = new HashMap<String, String>();
            try {
                postApiparameters1.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("time_zone", time_zone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("time_zone_str", time_zoneID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest((TambolaAppClass.base_url + Utility.my_game_api), postApiparameters1, MyGames.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url + Utility.my_game_api, postApiparameters1, MyGames.this);
            }
            return response;
        }

        /**
         * Runs on the UI thread. It empties both lists and drops the Firebase listeners before
         * parsing, so a failed or empty reply leaves an empty list rather than stale rows.
         */
        protected void onPostExecute(String result) {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                if (myGamesList.size() != 0) {
                    myGamesList.clear();
                }
                if (allGamesList.size() != 0) {
                    allGamesList.clear();
                }
                // The old listeners hold the old GameObject instances. Dropping them here lets
                // getView register new ones on the rows about to be built.
                removeGameListeners();

                // A null or empty reply is treated as server maintenance and shows an alert
                // instead of a list.
                if (result != null && result.length() > 0) {
                    JSONObject jObg = new JSONObject(result);

                    // A reply with success false sets the still-empty adapter, offers the start
                    // dialog and shows the coin count stored in preferences.
                    if ((!jObg.getBoolean("success"))) {
                        games_listview.setAdapter(gamesAdapter);
                        // TambolaAppClass.startDialogFlag is set true when the dialog is shown
                        // here and set back to false by the dialog's buttons, so it is not opened
                        // twice at once. Closing the dialog with back leaves the flag true, and
                        // later empty replies then do not reopen it.
                        if (TambolaAppClass.startDialogFlag == false) {
                            startDialog();
                        }
                        TambolaAppClass.startDialogFlag = true;
                        int coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
                        coins_textview.setText(Html.fromHtml("<font color=#ffcc00>" + String.valueOf(coins + "</font>")));

                    } else {
                        try {
                            // userCoins and response_time share one try block. If userCoins is
                            // missing or not a number, response_time is not read either, and
                            // currentServerTime keeps its earlier value.
                            decoded_coins = jObg.getString("userCoins");
                            updated_coins = Integer.parseInt(decoded_coins);
                            coins_textview.setText(Html.fromHtml("<font color=#ffcc00>" + decoded_coins + "</font>"));
                            edit.putString("fb_user_coins", String.valueOf(updated_coins));
                            edit.commit();
                            // calculateTime compares start times against this server time when it
                            // decides whether an admin row shows Play Now.
                            currentServerTime = jObg.getString("response_time");
                        } catch (Exception e) {
                        }

                        JSONArray jArry = jObg.getJSONArray("data");
                        for (int i = 0; i < jArry.length(); i++) {
                            GameObject gamelist = new GameObject();
                            // Each field is read in its own try, so one missing field only leaves
                            // that field of the GameObject unset; the game is still added.
                            try {
                                gamelist.game_id = jArry.getJSONObject(i).getString("game_id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.private_game_type = jArry.getJSONObject(i).getString("pvt_game_create_type");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.game_name = jArry.getJSONObject(i).getString("game_name");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.start_time = jArry.getJSONObject(i).getString("start_time");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.game_key = jArry.getJSONObject(i).getString("game_key");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.game_key_url = jArry.getJSONObject(i).getString("game_key_url");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.user_type = jArry.getJSONObject(i).getString("user_type");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.play_status = jArry.getJSONObject(i).getString("play_status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.participant_status = jArry.getJSONObject(i).getString("participant_status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.game_status = jArry.getJSONObject(i).getString("game_status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.game_type = jArry.getJSONObject(i).getString("game_type");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                gamelist.current_game = jArry.getJSONObject(i).getString("mygames");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Games whose participant_status is "2" or "3" are left out of the
                            // list entirely. Every other status, including "0" and "1", is kept.
                            if (!gamelist.participant_status.equalsIgnoreCase("3") && !gamelist.participant_status.equalsIgnoreCase("2")) {
                                myGamesList.add(gamelist);
                            }
                        }

                        // allGamesList receives the same GameObject instances, not copies, in the
                        // same order as the reply.
                        for (int j = 0; j < myGamesList.size(); j++) {
                            GameObject myGameList = new GameObject();
                            myGameList = myGamesList.get(j);
                            allGamesList.add(myGameList);
                        }

                        // refresh_time records when a non-empty list was last received.
                        if (myGamesList.size() != 0) {
                            edit.putLong("refresh_time", System.currentTimeMillis());
                            edit.commit();

                            // A normal fetch just shows the rows. After a key join, the first
                            // entry is accepted at once: a sponsored game (type "2") needs no
                            // coins, any other needs at least 500 stored coins, and with fewer the
                            // purchase dialog opens instead.
                            if (!autoAcceptClick) {
                                games_listview.setAdapter(gamesAdapter);
                            } else {
                                int coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));

                                // These assignments feed AcceptGameClass, which reads game_id,
                                // accept_status and game_position. Status "1" means accept, and
                                // position 0 is the entry being accepted.
                                if (allGamesList.get(0).private_game_type.equalsIgnoreCase("2")) {
                                    Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Accept Game Button");
                                    if (Utility.chkNetworkStatus(MyGames.this)) {
                                        game_id = allGamesList.get(0).game_id;
                                        accept_status = "1";
                                        game_position = 0;
                                        new AcceptGameClass().execute(allGamesList.get(0).game_name);
                                    } else {
                                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    if (coins >= 500) {
                                        Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Accept Game Button");
                                        if (Utility.chkNetworkStatus(MyGames.this)) {
                                            game_id = allGamesList.get(0).game_id;
                                            accept_status = "1";
                                            game_position = 0;
                                            new AcceptGameClass().execute(allGamesList.get(0).game_name);
                                        } else {
                                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                        }


                                    } else {
                                        games_listview.setAdapter(gamesAdapter);
                                        PurchaseDialog();
                                    }
                                }
                            }


                        } else {

                            // An empty list offers the start dialog under the same flag rule as
                            // above. It also notifies the adapter so that rows drawn earlier
                            // disappear.
                            if (TambolaAppClass.startDialogFlag == false) {
                                startDialog();
                            }
                            TambolaAppClass.startDialogFlag = true;

                            try {
                                gamesAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                } else {
                    // Shown when the request returned nothing, which this screen treats as
                    // maintenance mode.
                    try {
                        Utility.genericAlert(MyGames.this, "Maintenance Mode", getResources().getString(R.string.server_maintenence), 1, "Ok", "Ok", "create game maintaince");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Views of one row, kept in the row's tag so a recycled row does not look them up again.
     */
    private class MyGamesViewHolder {
        TextView gameName;
        TextView gameTime;
        Button acceptbtn;
        Button rejectbtn;

        Button sharekeybtn;
        Button playnowbtn;
        TextView historybtn;
        ProfilePictureView rPlayerImage;
        TextView rPlayerName, rPlayerResult;
        ImageView participant_iamgeview;
    }

    /**
     * Draws allGamesList. Each row's buttons depend on whether the game is current, whether the
     * user is its admin, the participant status and, for admins, whether the start time has
     * passed.
     */
    public class MyGamesAdapter extends BaseAdapter {

        MyGamesViewHolder myGamesViewHolder;
        private Context context;

        public MyGamesAdapter(Context c) {
            context = c;
        }

        /**
         * The row count follows allGamesList, so any change to that list must be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return allGamesList.size();
        }

        /**
         * Returns null. The click handlers read allGamesList by position instead of asking the
         * adapter for an item.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Binds one row. It reuses or inflates the views, picks which buttons show, formats the
         * name and time, sets the click handlers and registers a Firebase listener for accepted
         * games. Every handler captures position, so it acts on whatever entry sits at that index
         * when tapped.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // myGamesViewHolder is an adapter field overwritten on every call. The rowHolder copy
            // further down keeps this row's own holder for its click handler.
            if (convertView == null) {
                myGamesViewHolder = new MyGamesViewHolder();
                convertView = inflater.inflate(R.layout.my_games_list, arg2, false);

                myGamesViewHolder.participant_iamgeview = (ImageView) convertView.findViewById(R.id.participent_image);
                myGamesViewHolder.gameName = (TextView) convertView.findViewById(R.id.game_name_txtview);
                myGamesViewHolder.gameTime = (TextView) convertView.findViewById(R.id.game_time_textview);

                myGamesViewHolder.acceptbtn = (Button) convertView.findViewById(R.id.accept_game_btn);
                myGamesViewHolder.rejectbtn = (Button) convertView.findViewById(R.id.reject_game_btn);

                myGamesViewHolder.sharekeybtn = (Button) convertView.findViewById(R.id.sharekey);
                myGamesViewHolder.playnowbtn = (Button) convertView.findViewById(R.id.playnow);
                myGamesViewHolder.historybtn = (TextView) convertView.findViewById(R.id.history_btn);
                convertView.setTag(myGamesViewHolder);
            } else {
                myGamesViewHolder = (MyGamesViewHolder) convertView.getTag();
            }

            // Each state branch below hides the buttons it does not use, because a recycled row
            // may still show buttons from the game it held before.
            myGamesViewHolder.historybtn.setText(getResources().getString(R.string.view_history));
            myGamesViewHolder.historybtn.setTypeface(_ProximaNovaSemiBold);
            myGamesViewHolder.gameName.setTypeface(_ProximaNovaSemiBold);
            myGamesViewHolder.gameTime.setTypeface(_proximaLight);

            // current_game "false" marks a finished game. Only the history label shows, next to an
            // admin or participant icon.
            if (allGamesList.get(position).current_game.equalsIgnoreCase("false")) {
                if (allGamesList.get(position).user_type.equalsIgnoreCase("admin")) {
                    myGamesViewHolder.participant_iamgeview.setBackgroundResource(R.drawable.admin_icon);
                } else {
                    myGamesViewHolder.participant_iamgeview.setBackgroundResource(R.drawable.participant_icon);

                }
                myGamesViewHolder.acceptbtn.setVisibility(View.INVISIBLE);
                myGamesViewHolder.rejectbtn.setVisibility(View.INVISIBLE);
                myGamesViewHolder.sharekeybtn.setVisibility(View.INVISIBLE);
                myGamesViewHolder.playnowbtn.setVisibility(View.INVISIBLE);
                myGamesViewHolder.historybtn.setVisibility(View.VISIBLE);

            } else {
                // Admins get Share Key until the start time is reached and Play Now after it.
                // calculateTime decides this with the server time from the last list reply.
                myGamesViewHolder.historybtn.setVisibility(View.INVISIBLE);
                if (allGamesList.get(position).user_type.equalsIgnoreCase("admin")) {
                    myGamesViewHolder.participant_iamgeview.setBackgroundResource(R.drawable.admin_icon);
                    myGamesViewHolder.acceptbtn.setVisibility(View.INVISIBLE);
                    myGamesViewHolder.rejectbtn.setVisibility(View.INVISIBLE);
                    myGamesViewHolder.sharekeybtn.setVisibility(View.INVISIBLE);
                    myGamesViewHolder.playnowbtn.setVisibility(View.INVISIBLE);

                    if (calculateTime(allGamesList.get(position).start_time)) {
                        myGamesViewHolder.sharekeybtn.setVisibility(View.INVISIBLE);
                        myGamesViewHolder.playnowbtn.setVisibility(View.VISIBLE);
                        // calculateTime wrote enablePlayBtn as a side effect; it is reset here
                        // once the row is set.
                        enablePlayBtn = false;
                    } else {
                        myGamesViewHolder.sharekeybtn.setVisibility(View.VISIBLE);
                        myGamesViewHolder.playnowbtn.setVisibility(View.INVISIBLE);
                    }

                } else {
                    // For participants, status "0" (invited) shows Accept and Reject. Status "1"
                    // shows Play Now once game_status is no longer "pending", and Share Key while
                    // it still is. Any other status leaves all four buttons hidden.
                    myGamesViewHolder.participant_iamgeview.setBackgroundResource(R.drawable.participant_icon);
                    myGamesViewHolder.sharekeybtn.setVisibility(View.INVISIBLE);
                    myGamesViewHolder.playnowbtn.setVisibility(View.INVISIBLE);
                    myGamesViewHolder.acceptbtn.setVisibility(View.INVISIBLE);
                    myGamesViewHolder.rejectbtn.setVisibility(View.INVISIBLE);

                    if (allGamesList.get(position).participant_status.equalsIgnoreCase("0")) {
                        myGamesViewHolder.acceptbtn.setVisibility(View.VISIBLE);
                        myGamesViewHolder.rejectbtn.setVisibility(View.VISIBLE);

                    } else if (!allGamesList.get(position).game_status.equalsIgnoreCase("pending") && allGamesList.get(position).participant_status.equalsIgnoreCase("1")) {
                        // game_status leaves "pending" when the list is fetched again or when the
                        // Firebase listener below sets it to "started".
                        myGamesViewHolder.playnowbtn.setVisibility(View.VISIBLE);
                        myGamesViewHolder.sharekeybtn.setVisibility(View.INVISIBLE);
                    } else if (allGamesList.get(position).game_status.equalsIgnoreCase("pending") && allGamesList.get(position).participant_status.equalsIgnoreCase("1")) {
                        myGamesViewHolder.playnowbtn.setVisibility(View.INVISIBLE);
                        myGamesViewHolder.sharekeybtn.setVisibility(View.VISIBLE);
                    }

                }
            }
            //For game name setting here
            try {
                // Upper-cases the first letter, so "friday game" becomes "Friday game". An empty
                // name makes substring throw, and the catch then shows the name unchanged.
                String capitalize = allGamesList.get(position).game_name.substring(0, 1).toUpperCase() + allGamesList.get(position).game_name.substring(1);
                myGamesViewHolder.gameName.setText(capitalize);
            } catch (Exception e) {

                myGamesViewHolder.gameName.setText(allGamesList.get(position).game_name);
                e.printStackTrace();
            }

            //For Time setting here.
            String gameStartTime = "";
            // Turns "yyyy-MM-dd HH:mm:ss" into "dd MMM yy, hh:mm a" in the device's default zone
            // and locale; a start at 18:05:00 shows its time as 06:05 PM. A start time that does
            // not parse leaves the time text blank.
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yy, hh:mm a");

                Date date = sdf.parse(allGamesList.get(position).start_time);

                gameStartTime = sdf1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            myGamesViewHolder.gameTime.setText(gameStartTime);


            // Accepting a sponsored game (type "2") skips the balance check. Any other game needs
            // at least the accept_coins preference in stored coins, otherwise the purchase dialog
            // opens.
            myGamesViewHolder.acceptbtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                    }

                    int coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
                    int accept_coins = Integer.parseInt(playerPreferences.getString("accept_coins", ""));

                    if (allGamesList.get(position).private_game_type.equalsIgnoreCase("2")) {
                        Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Accept Game Button");
                        if (Utility.chkNetworkStatus(MyGames.this)) {
                            // These are the shared inputs of AcceptGameClass and are set before it
                            // starts; status "1" accepts.
                            game_id = allGamesList.get(position).game_id;
                            accept_status = "1";
                            game_position = position;
                            new AcceptGameClass().execute(allGamesList.get(position).game_name);
                        } else {
                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (coins >= accept_coins) {
                            Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Accept Game Button");
                            if (Utility.chkNetworkStatus(MyGames.this)) {
                                game_id = allGamesList.get(position).game_id;
                                accept_status = "1";
                                game_position = position;
                                new AcceptGameClass().execute(allGamesList.get(position).game_name);
                            } else {
                                Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            PurchaseDialog();
                        }
                    }

                }
            });

            // Reject only opens a confirmation. The request runs from that dialog's Yes button,
            // using the game_id, accept_status "2" and game_position set here.
            myGamesViewHolder.rejectbtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                    }

                    Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Reject Game Button");
                    if (Utility.chkNetworkStatus(MyGames.this)) {
                        game_id = allGamesList.get(position).game_id;
                        accept_status = "2";
                        game_position = position;
                        rejectGameAlertDialog(allGamesList.get(position).game_name);
                    } else {
                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Opens the share dialog for this game. It offers invites to Facebook friends, recent
            // players or saved groups, or sharing the key link. Every invite sent from it goes to
            // game_id, which is set just below.
            myGamesViewHolder.sharekeybtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Serves only as the outer instance for GameDetail's inner adapters, which the
                    // invite dialogs create.
                    GameDetail game_detail_obj = new GameDetail();
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                    }

                    game_id = allGamesList.get(position).game_id;
                    final Dialog dialog = new Dialog(MyGames.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.share_dialog);

                    // Cross Button
                    Button crossButton = (Button) dialog.findViewById(R.id.cross);
                    crossButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (touchSound.equalsIgnoreCase("Y")) {
                                soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                            }

                            dialog.dismiss();

                            // The try also absorbs the case where no progress dialog has been
                            // created yet.
                            try {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // to invite via facebook friends button
                    invite_fb_btn = (Button) dialog.findViewById(R.id.invite_fb);
                    // to invite via recent button
                    invite_recent_btn = (Button) dialog.findViewById(R.id.invite_recent);
                    // to invite via group button
                    invite_group_btn = (Button) dialog.findViewById(R.id.invite_groups);
                    //to invite via sharing
                    share_key_btn = (Button) dialog.findViewById(R.id.invite_share);

                    // Facebook invite. GameDetail.globalList keeps every friend, while
                    // GameDetail.inviteList is the list the search narrows. Both hold the same
                    // FriendList objects, so a tick made in a filtered view is also set in
                    // globalList, which the invite button reads.
                    invite_fb_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (touchSound.equalsIgnoreCase("Y")) {
                                soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                            }

                            Utility.sendClickEvent(ta, "MyGames  Screen", "Clicked", " Clicked Facebook Friends Dialog");
                            try {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                            pd.show();
                            dialog.dismiss();
                            if (GameDetail.inviteList.size() != 0) {
                                GameDetail.inviteList.clear();
                            }
                            // A fresh globalList is assigned on every open, so a list left over
                            // from another invite dialog is not reused.
                            GameDetail.globalList = new ArrayList<FriendList>();
                            if (GameDetail.globalList.size() != 0) {
                                GameDetail.globalList.clear();
                            }
                            // The friend list saved by an earlier fetch.
                            // Utility.facebookFreindsDataProcessor parses it, and the result is
                            // then read from TambolaAppClass.facebookFreindList.
                            SharedPreferences sharedpreferences = getSharedPreferences("FacebookPref", Context.MODE_PRIVATE);
                            String r = sharedpreferences.getString("FacebookPlayer", "");
                            Utility.facebookFreindsDataProcessor(r);

                            if (TambolaAppClass.facebookFreindList.size() != 0) {
                                for (int j = 0; j < TambolaAppClass.facebookFreindList.size(); j++) {
                                    FriendList friendList = new FriendList();
                                    friendList = TambolaAppClass.facebookFreindList.get(j);
                                    GameDetail.inviteList.add(friendList);
                                    GameDetail.globalList.add(friendList);
                                }
                            } else {
                                // With no cached friends, a progress dialog is shown and the SDK
                                // initialised. The list stays empty until the user taps the search
                                // button, which fetches the friends.
                                try {
                                    if (pd != null & pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                                pd.show();
                                FacebookSdk.sdkInitialize(getApplicationContext());
                            }
                            final Dialog dialog_fb = new Dialog(MyGames.this);
                            dialog_fb.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog_fb.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog_fb.setContentView(R.layout.invite_friend_dialog);

                            frndlist = (ListView) dialog_fb.findViewById(R.id.invitefriendListview);
                            game_detail_obj.getClass();
                            // The adapter is a non-static inner class of GameDetail, so it is
                            // created through game_detail_obj and stored in a static field that
                            // the handlers below notify.
                            GameDetail.inviteAdapter = game_detail_obj.new ListAdapter(MyGames.this);
                            // For search friend

                            final EditText searchText = (EditText) dialog_fb.findViewById(R.id.searchText);
                            final CheckBox selectAll = (CheckBox) dialog_fb.findViewById(R.id.selectAll);
                            final Button searchBtn = (Button) dialog_fb.findViewById(R.id.searchBtn);
                            TextView headerText = (TextView) dialog_fb.findViewById(R.id.headerText);
                            TextView selectall_textview = (TextView) dialog_fb.findViewById(R.id.selectall_textview);
                            // selectAllView and noresultFoundTextview are activity fields, so the
                            // invite dialog opened last owns them, and the search watcher below
                            // updates those.
                            selectAllView = (LinearLayout) dialog_fb.findViewById(R.id.selectAllview);
                            noresultFoundTextview = (TextView) dialog_fb.findViewById(R.id.noresultFound);

                            headerText.setTypeface(_ProximaNovaBold);
                            noresultFoundTextview.setTypeface(_ProximaNovaSemiBold);
                            selectall_textview.setTypeface(_ProximaNovaSemiBold);

                            isSearchEditVisible = false;

                            searchText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                                    }
                                    return true;
                                }
                            });

                            // On every keystroke inviteList is rebuilt from globalList by
                            // case-insensitive substring match; typing "an" keeps "Anna" and
                            // "Dan". While any text is present the select-all row is hidden.
                            // Clearing the text restores the full list and the select-all row.
                            searchText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                    GameDetail.inviteList.clear();
                                    if (charSequence.toString().length() >= 1) {
                                        selectAllView.setVisibility(View.GONE);
                                        for (int k = 0; k < GameDetail.globalList.size(); k++) {
                                            if (GameDetail.globalList.get(k).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                                GameDetail.inviteList.add(GameDetail.globalList.get(k));
                                            }
                                        }
                                        if (GameDetail.inviteList.size() == 0) {
                                            noresultFoundTextview.setVisibility(View.VISIBLE);
                                        } else {
                                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                        // Jumps back to the first row so a shorter match list is
                                        // not left scrolled past its end.
                                        frndlist.setSelection(0);
                                    } else {
                                        if (GameDetail.globalList.size() == 0) {
                                            selectAllView.setVisibility(View.INVISIBLE);
                                            noresultFoundTextview.setVisibility(View.VISIBLE);
                                        } else {
                                            selectAllView.setVisibility(View.VISIBLE);
                                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                                        }
                                        if (GameDetail.inviteList.size() != 0) {
                                            GameDetail.inviteList.clear();
                                        }
                                        for (int k = 0; k < GameDetail.globalList.size(); k++) {
                                            GameDetail.inviteList.add(GameDetail.globalList.get(k));
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                        frndlist.setSelection(0);
                                    }
                                }

                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                            // This button does not filter, since filtering happens while typing.
                            // It fetches the friend list again, as the comment on the request
                            // describes.
                            searchBtn.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                    }

                                    try {
                                        hideKeyboard(searchText);
                                        if (Utility.chkNetworkStatus(MyGames.this)) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                                            pd.show();
                                            FacebookSdk.sdkInitialize(getApplicationContext());
                                            // The friends who use the app are fetched again. The reply replaces the
                                            // cached list, and clearing the search text refills the dialog from it.
                                            GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                                                @Override
                                                public void onCompleted(JSONArray objects, GraphResponse response) {
                                                    if (objects != null) {
                                                        getSharedPreferences("FacebookPref", Context.MODE_PRIVATE).edit().putString("FacebookPlayer", objects.toString()).commit();
                                                        Utility.facebookFreindsDataProcessor(objects.toString());
                                                        GameDetail.globalList.clear();
                                                        GameDetail.globalList.addAll(TambolaAppClass.facebookFreindList);
                                                        frndlist.setAdapter(GameDetail.inviteAdapter);
                                                        selectAll.setChecked(false);
                                                        searchText.setText("");
                                                    }
                                                    if (pd != null && pd.isShowing()) {
                                                        pd.dismiss();
                                                    }
                                                }
                                            }).executeAsync();
                                        } else {
                                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // Every friend starts unticked when the dialog opens. Because the
                            // objects are shared with globalList, this also clears ticks left from
                            // an earlier invite.
                            for (int k = 0; k < GameDetail.inviteList.size(); k++) {
                                FriendList list = new FriendList();
                                list = GameDetail.inviteList.get(k);
                                list.checkBoxState = 0;
                                GameDetail.inviteList.set(k, list);
                            }

                            // With no friends the list gets no adapter yet and the no-result text
                            // shows. A later fetch from the search button sets the adapter.
                            if (GameDetail.inviteList.size() == 0) {
                                noresultFoundTextview.setVisibility(View.VISIBLE);
                                selectAllView.setVisibility(View.GONE);
                            } else {
                                noresultFoundTextview.setVisibility(View.INVISIBLE);
                                selectAllView.setVisibility(View.VISIBLE);
                                frndlist.setAdapter(GameDetail.inviteAdapter);
                            }

                            // Cross Button
                            Button crossButton = (Button) dialog_fb.findViewById(R.id.cross);
                            // invite Button
                            Button inviteButton = (Button) dialog_fb.findViewById(R.id.invite);

                            // Select-all ticks or unticks every entry currently in inviteList. Its
                            // row is hidden while a search is active, so in practice this covers
                            // the full list.
                            selectAll.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (((CheckBox) v).isChecked()) {
                                        for (int k = 0; k < GameDetail.inviteList.size(); k++) {
                                            FriendList list = new FriendList();
                                            list = GameDetail.inviteList.get(k);
                                            list.checkBoxState = 1;
                                            GameDetail.inviteList.set(k, list);
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();

                                    } else {
                                        for (int k = 0; k < GameDetail.inviteList.size(); k++) {
                                            FriendList list = new FriendList();
                                            list = GameDetail.inviteList.get(k);
                                            list.checkBoxState = 0;
                                            GameDetail.inviteList.set(k, list);
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                            // To cancel dialog
                            crossButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                    }

                                    dialog_fb.dismiss();

                                }
                            });

                            // Invite Button
                            inviteButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                    }

                                    // Builds comma-joined id and name strings from every ticked
                                    // friend in globalList, so ticks made under an earlier search
                                    // are included.
                                    if (Utility.chkNetworkStatus(MyGames.this)) {
                                        invitee_id = "";
                                        invitee_name = "";
                                        for (int i = 0; i < GameDetail.globalList.size(); i++) {
                                            if (GameDetail.globalList.get(i).checkBoxState == 1) {
                                                invitee_id += GameDetail.globalList.get(i).getId() + ",";
                                                invitee_name += GameDetail.globalList.get(i).getName() + ",";
                                            }
                                        }

                                        try {
                                            // Drops the trailing comma: ids "11" and "12" build
                                            // "11,12," and become "11,12". With nothing ticked the
                                            // string is empty, substring(0, -1) throws, and the
                                            // catch keeps it empty, which leads to the
                                            // select-friend toast.
                                            invitee_id = invitee_id.substring(0, invitee_id.length() - 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            invitee_id = "";
                                        }

                                        if (invitee_id.equalsIgnoreCase("")) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Toast.makeText(MyGames.this, getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", " Clicked Invite Facebook Friends Button");
                                            // InviteAPI receives the game from the share dialog,
                                            // the inviting user, and the joined ids and names.
                                            new InviteAPI(MyGames.this).execute(game_id, user_id, invitee_id, invitee_name);
                                            dialog_fb.dismiss();
                                        }
                                    } else {
                                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            try {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The invite dialog shows only after every handler is set and any
                            // progress dialog is closed.
                            dialog_fb.show();

                            // Cancelling with back or an outside tap empties both static lists, so
                            // the next invite dialog starts clean.
                            dialog_fb.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    try {
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        if (GameDetail.globalList.size() != 0) {
                                            GameDetail.globalList.clear();
                                        }
                                        if (GameDetail.inviteList.size() != 0) {
                                            GameDetail.inviteList.clear();
                                        }
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    });

                    // to launch the recent friends list
                    invite_recent_btn.setOnClickListener(new OnClickListener() {
                        // Recent-players invite. It fills the lists from the cached latest-players
                        // reply, or fetches that reply through r when nothing is cached. It then
                        // builds the same invite layout as the Facebook path.
                        @Override
                        public void onClick(View arg0) {
                            if (touchSound.equalsIgnoreCase("Y")) {
                                soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                            }

                            Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", " Clicked Recent Friends Dialog");
                            dialog.dismiss();
                            try {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // r fetches the latest players from the server on a worker thread and
                            // saves the raw reply under InvitePref. It records the fetch time as
                            // oldtime and appends the parsed players to both static lists on the
                            // UI thread.
                            final Runnable r = new Runnable() {
                                public void run() {
                                    if (Utility.chkNetworkStatus(MyGames.this)) {
                                        api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

                                        try {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                                        pd.show();

                                        HashMap<String, String> postApiparameters = new HashMap<String, String>();
                                        try {
                                            postApiparameters.put(Utility.api_version_key_prefrence, api_version);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Platform
                                        try {
                                            postApiparameters.put("platform", "android");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            postApiparameters.put("user_id", user_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The network call cannot run on the UI thread, so it runs
                                        // on a new thread. The parameter map is effectively final,
                                        // which lets the thread read it.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String data = "";
                                                if (TambolaAppClass.base_url.contains("https")) {
                                                    data = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.latest_players_api, postApiparameters, MyGames.this);
                                                } else {
                                                    data = Utility.makePostRequest(TambolaAppClass.base_url + Utility.latest_players_api, postApiparameters, MyGames.this);
                                                }
                                                // The raw reply is cached before parsing, so the
                                                // next open of this dialog can fill the lists
                                                // without a request.
                                                SharedPreferences.Editor editor = getSharedPreferences("InvitePref", Context.MODE_PRIVATE).edit();
                                                editor.putString("invitePlayer", data);
                                                editor.commit();
                                                Utility.recentPlayersDataProcessor(data);
                                                edit.putLong("oldtime", System.currentTimeMillis());
                                                edit.commit();

                                                // List and view changes return to the UI thread.
                                                // Players are appended to whatever the lists hold at
                                                // that moment, not swapped in.
                                                MyGames.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (int i = 0; i < TambolaAppClass.recentList.size(); i++) {
                                                            GameDetail.inviteList.add(TambolaAppClass.recentList.get(i));
                                                            GameDetail.globalList.add(TambolaAppClass.recentList.get(i));
                                                        }
                                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                                        if (GameDetail.inviteList.size() != 0) {
                                                            selectAllView.setVisibility(View.VISIBLE);
                                                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                                                        }
                                                        try {
                                                            if (pd != null && pd.isShowing()) {
                                                                pd.dismiss();
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }).start();
                                    } else {
                                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };

                            // Same clean start as the Facebook path: a new globalList and an
                            // emptied inviteList.
                            GameDetail.globalList = new ArrayList<FriendList>();
                            if (GameDetail.inviteList.size() != 0) {
                                GameDetail.inviteList.clear();
                            }

                            if (GameDetail.globalList.size() != 0) {
                                GameDetail.globalList.clear();
                            }
                            SharedPreferences sharedpreferences = getSharedPreferences("InvitePref", Context.MODE_PRIVATE);
                            String savedPlayers = sharedpreferences.getString("invitePlayer", "");

                            // Parses the cached reply. The players are then read from
                            // TambolaAppClass.recentList.
                            Utility.recentPlayersDataProcessor(savedPlayers);

                            if (TambolaAppClass.recentList.size() != 0) {
                                for (int j = 0; j < TambolaAppClass.recentList.size(); j++) {
                                    GameDetail.inviteList.add(TambolaAppClass.recentList.get(j));
                                    GameDetail.globalList.add(TambolaAppClass.recentList.get(j));
                                }
                            } else {
                                // With no cached players, r runs at once: this click already runs
                                // on the UI thread, so runOnUiThread does not defer it. Its request
                                // runs on a worker thread, and the lists are filled on the UI thread
                                // after the dialog below is built.
                                MyGames.this.runOnUiThread(new Thread(r));
                            }
                            final Dialog dialog1 = new Dialog(MyGames.this);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog1.setContentView(R.layout.invite_friend_dialog);

                            game_detail_obj.getClass();
                            // This adapter replaces any earlier one in the static field, so a
                            // later fill from r notifies the adapter this dialog uses.
                            GameDetail.inviteAdapter = game_detail_obj.new ListAdapter(MyGames.this);
                            // For search friend
                            final EditText searchText = (EditText) dialog1.findViewById(R.id.searchText);
                            final CheckBox selectAll = (CheckBox) dialog1.findViewById(R.id.selectAll);
                            final Button searchBtn = (Button) dialog1.findViewById(R.id.searchBtn);
                            TextView headerText = (TextView) dialog1.findViewById(R.id.headerText);
                            noresultFoundTextview = (TextView) dialog1.findViewById(R.id.noresultFound);
                            selectAllView = (LinearLayout) dialog1.findViewById(R.id.selectAllview);
                            frndlist = (ListView) dialog1.findViewById(R.id.invitefriendListview);
                            TextView selectall_textview = (TextView) dialog1.findViewById(R.id.selectall_textview);
                            headerText.setTypeface(_ProximaNovaBold);
                            noresultFoundTextview.setTypeface(_ProximaNovaSemiBold);
                            selectall_textview.setTypeface(_ProximaNovaSemiBold);
                            isSearchEditVisible = false;

                            searchText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                                    }
                                    return true;
                                }
                            });

                            // Same live filter as the Facebook dialog: a case-insensitive
                            // substring match against globalList, with select-all hidden while
                            // text is present.
                            searchText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                                    GameDetail.inviteList.clear();
                                    if (charSequence.toString().length() >= 1) {
                                        selectAllView.setVisibility(View.GONE);
                                        for (int j = 0; j < GameDetail.globalList.size(); j++) {

                                            if (GameDetail.globalList.get(j).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {

                                                GameDetail.inviteList.add(GameDetail.globalList.get(j));

                                            }
                                        }
                                        if (GameDetail.inviteList.size() == 0) {
                                            noresultFoundTextview.setVisibility(View.VISIBLE);
                                        } else {
                                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                                        }

                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                        frndlist.setSelection(0);
                                    } else {
                                        if (GameDetail.globalList.size() == 0) {
                                            selectAllView.setVisibility(View.INVISIBLE);
                                            noresultFoundTextview.setVisibility(View.VISIBLE);
                                        } else {
                                            selectAllView.setVisibility(View.VISIBLE);
                                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                                        }

                                        if (GameDetail.inviteList.size() != 0) {
                                            GameDetail.inviteList.clear();
                                        }
                                        for (int k = 0; k < GameDetail.globalList.size(); k++) {
                                            GameDetail.inviteList.add(GameDetail.globalList.get(k));
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

                            // Fetches recent players from the server again rather than filtering.
                            // The network check, request, caching and parsing run on a worker
                            // thread. Replacing the lists runs on the UI thread.
                            searchBtn.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                    }
                                    try {
                                        hideKeyboard(searchText);
                                        pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                                        pd.show();
                                        Thread t = new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Utility.chkNetworkStatus(MyGames.this)) {
                                                    api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
                                                    HashMap<String, String> postApiparameters = new HashMap<String, String>();
                                                    // To send api version in header
                                                    try {
                                                        postApiparameters.put(Utility.api_version_key_prefrence, api_version);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Platform
                                                    try {
                                                        postApiparameters.put("platform", "android");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    // user_id
                                                    try {
                                                        postApiparameters.put("user_id", user_id);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    String data = "";
                                                    if (TambolaAppClass.base_url.contains("https")) {
                                                        data = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.latest_players_api, postApiparameters, MyGames.this);
                                                    } else {
                                                        data = Utility.makePostRequest(TambolaAppClass.base_url + Utility.latest_players_api, postApiparameters, MyGames.this);
                                                    }

                                                    SharedPreferences.Editor editor = getSharedPreferences("InvitePref", Context.MODE_PRIVATE).edit();
                                                    editor.putString("invitePlayer", data);
                                                    editor.commit();
                                                    Utility.recentPlayersDataProcessor(data);
                                                    edit.putLong("oldtime", System.currentTimeMillis());
                                                    edit.commit();
                                                    MyGames.this.runOnUiThread(new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Unlike r, this replaces both lists with the fresh
                                                            // players. Clearing the search text then fires the
                                                            // watcher, which refills inviteList from globalList.
                                                            if (GameDetail.inviteList.size() != 0) {
                                                                GameDetail.inviteList.clear();
                                                            }
                                                            if (GameDetail.globalList.size() != 0) {
                                                                GameDetail.globalList.clear();
                                                            }
                                                            for (int j = 0; j < TambolaAppClass.recentList.size(); j++) {
                                                                GameDetail.inviteList.add(TambolaAppClass.recentList.get(j));
                                                                GameDetail.globalList.add(TambolaAppClass.recentList.get(j));
                                                            }
                                                            searchText.setText("");
                                                            selectAll.setChecked(false);
                                                            GameDetail.inviteAdapter.notifyDataSetChanged();
                                                            frndlist.setSelection(0);
                                                        }
                                                    }));

                                                    try {
                                                        if (pd != null && pd.isShowing()) {
                                                            pd.dismiss();
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    // Toasts need the UI thread
                                                    MyGames.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        t.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The adapter is set even when the list is empty, so a later fill from
                            // r shows without setting it again.
                            frndlist.setAdapter(GameDetail.inviteAdapter);
                            if (GameDetail.inviteList.size() == 0) {
                                selectAllView.setVisibility(View.GONE);
                                noresultFoundTextview.setVisibility(View.VISIBLE);
                            } else {
                                selectAllView.setVisibility(View.VISIBLE);
                                noresultFoundTextview.setVisibility(View.INVISIBLE);
                            }

                            // Invite Button

                            Button inviteButton = (Button) dialog1.findViewById(R.id.invite);
                            // Cross Button
                            MyGames.this.crossButton = (Button) dialog1.findViewById(R.id.cross);

                            // selectall friends
                            selectAll.setOnClickListener(new OnClickListener() {
                                // Ticks or unticks every entry in inviteList, as in the Facebook
                                // dialog.
                                @Override
                                public void onClick(View v) {

                                    if (((CheckBox) v).isChecked()) {
                                        for (int k = 0; k < GameDetail.inviteList.size(); k++) {
                                            FriendList list = new FriendList();
                                            list = GameDetail.inviteList.get(k);
                                            list.checkBoxState = 1;
                                            GameDetail.inviteList.set(k, list);
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();

                                    } else {
                                        for (int k = 0; k < GameDetail.inviteList.size(); k++) {
                                            FriendList list = new FriendList();
                                            list = GameDetail.inviteList.get(k);
                                            list.checkBoxState = 0;
                                            GameDetail.inviteList.set(k, list);
                                        }
                                        GameDetail.inviteAdapter.notifyDataSetChanged();
                                    }
                                }
                            });

                            // To cancel dialog
                            MyGames.this.crossButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                    }
                                    dialog1.dismiss();

                                }
                            });

                            // Invite Button
                            inviteButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View arg0) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                    }
                                    // Same invite collection as the Facebook dialog. Ticked
                                    // entries of globalList become comma-joined ids and names, and
                                    // the trailing comma is cut from the ids.
                                    if (Utility.chkNetworkStatus(MyGames.this)) {
                                        invitee_id = "";
                                        invitee_name = "";
                                        for (int i = 0; i < GameDetail.globalList.size(); i++) {
                                            if (GameDetail.globalList.get(i).checkBoxState == 1) {
                                                invitee_id += GameDetail.globalList.get(i).getId() + ",";
                                                invitee_name += GameDetail.globalList.get(i).getName() + ",";
                                            }
                                        }
                                        try {
                                            invitee_id = invitee_id.substring(0, invitee_id
                                                    .length() - 1);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            invitee_id = "";
                                        }
                                        if (invitee_id.equalsIgnoreCase("")) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Toast.makeText(MyGames.this, getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", " Clicked Invite Recent Friends Button");
                                            new InviteAPI(MyGames.this).execute(game_id, user_id, invitee_id, invitee_name);
                                            dialog1.dismiss();
                                        }
                                    } else {
                                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            try {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog1.show();

                            // Cancelling empties both static lists, as in the Facebook dialog.
                            dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    try {
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        if (GameDetail.globalList.size() != 0) {
                                            GameDetail.globalList.clear();
                                        }
                                        if (GameDetail.inviteList.size() != 0) {
                                            GameDetail.inviteList.clear();
                                        }
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });

                    // Shares the game's key link as plain text through the system chooser, so any
                    // app that accepts text can send it.
                    share_key_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (touchSound.equalsIgnoreCase("Y")) {
                                soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                            }
                            Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", allGamesList.get(position).user_type + " Share Key Button");
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, allGamesList.get(position).game_key_url);
                            sendIntent.setType("text/plain");
                            startActivity(Intent.createChooser(sendIntent, "Share with"));
                        }
                    });

                    // to launch the GROUP dialog
                    invite_group_btn.setOnClickListener(new OnClickListener() {
                        // Group invite. It lists the saved groups from GameDetail.newgrouplist
                        // with search and select-all hidden, and turns the ticked groups into
                        // member ids.
                        @Override
                        public void onClick(View arg0) {
                            if (touchSound.equalsIgnoreCase("Y")) {
                                soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                            }
                            dialog.dismiss();
                            try {
                                if (GameDetail.inviteList.size() != 0) {
                                    GameDetail.inviteList.clear();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (GameDetail.globalList.size() != 0) {
                                    GameDetail.globalList.clear();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // newgrouplist was filled from RecentGroups in onCreate. With no saved
                            // groups only a toast shows.
                            if (GameDetail.newgrouplist.size() == 0) {
                                Toast.makeText(MyGames.this, getResources().getString(R.string.no_group), Toast.LENGTH_SHORT).show();
                            } else {

                                final Dialog dialog1 = new Dialog(MyGames.this);
                                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                dialog1.setContentView(R.layout.invite_friend_dialog);

                                final Button crossButton = (Button) dialog1.findViewById(R.id.cross);
                                final Button searchBtn = (Button) dialog1.findViewById(R.id.searchBtn);
                                final TextView headerText = (TextView) dialog1.findViewById(R.id.headerText);

                                game_detail_obj.getClass();
                                GameDetail.groupAdapter = game_detail_obj.new GroupListAdapter(MyGames.this);
                                final CheckBox groupcheckselectall = (CheckBox) dialog1.findViewById(R.id.selectAll);
                                final EditText groupsearchedit = (EditText) dialog1.findViewById(R.id.searchText);
                                noresultFoundTextview = (TextView) dialog1.findViewById(R.id.noresultFound);
                                selectAllView = (LinearLayout) dialog1.findViewById(R.id.selectAllview);
                                final TextView selectall_textview = (TextView) dialog1.findViewById(R.id.selectall_textview);
                                frndlist = (ListView) dialog1.findViewById(R.id.invitefriendListview);
                                groupsearchedit.setSelected(false);


                                noresultFoundTextview.setTypeface(_ProximaNovaSemiBold);
                                headerText.setText(getResources().getString(R.string.select_group));
                                headerText.setTypeface(_ProximaNovaBold);
                                selectall_textview.setTypeface(_ProximaNovaSemiBold);
                                isSearchEditVisible = false;

                                // The search field is hidden for groups, so the soft keyboard is
                                // kept closed.
                                dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                searchBtn.setVisibility(View.GONE);
                                groupsearchedit.setVisibility(View.GONE);
                                selectAllView.setVisibility(View.GONE);
                                headerText.setVisibility(View.VISIBLE);


                                // Every group starts unticked each time the dialog opens.
                                for (int k = 0; k < GameDetail.newgrouplist.size(); k++) {
                                    FriendList list = new FriendList();
                                    list = GameDetail.newgrouplist.get(k);
                                    list.checkBoxState = 0;
                                    GameDetail.newgrouplist.set(k, list);
                                }
                                frndlist.setAdapter(GameDetail.groupAdapter);

                                // To cancel dialog
                                crossButton.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        if (touchSound.equalsIgnoreCase("Y")) {
                                            soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                        }
                                        dialog1.dismiss();
                                    }
                                });


                                // Checks grouplist, which holds the groups loaded in onCreate
                                // until a group invite replaces it with member entries.
                                if (grouplist.size() == 0) {
                                    noresultFoundTextview.setVisibility(View.VISIBLE);
                                } else {
                                    frndlist.setAdapter(GameDetail.groupAdapter);
                                    noresultFoundTextview.setVisibility(View.INVISIBLE);

                                }

                                Button invite_dialog_invite_btn = (Button) dialog1.findViewById(R.id.invite);

                                // Invite Button
                                invite_dialog_invite_btn.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        if (touchSound.equalsIgnoreCase("Y")) {
                                            soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                                        }
                                        if (Utility.chkNetworkStatus(MyGames.this)) {
                                            invitee_id = "";
                                            invitee_name = "";
                                            // Names of ticked groups are packed at the front of an
                                            // array sized for all groups, and j counts them.
                                            // Ticking the second and fourth of five groups gives
                                            // [second, fourth, null, null, null] with j = 2, and j
                                            // tells getUserIdFromGroups how many entries are used.
                                            String invitiation[] = new String[GameDetail.newgrouplist.size()];
                                            int j = 0;
                                            for (int i = 0; i < GameDetail.newgrouplist.size(); i++) {
                                                if (GameDetail.newgrouplist.get(i).checkBoxState == 1) {
                                                    invitiation[j] = GameDetail.newgrouplist.get(i).getName();
                                                    j++;
                                                }

                                            }

                                            RecentGroups recentgroup_obj = new RecentGroups(MyGames.this);
                                            // The member entries replace grouplist, and their ids
                                            // are joined with commas and the trailing comma cut,
                                            // as in the other invite dialogs. No names are
                                            // collected here, so invitee_name stays empty.
                                            grouplist = recentgroup_obj.getUserIdFromGroups(invitiation, j);
                                            for (int i = 0; i < grouplist.size(); i++) {
                                                invitee_id += grouplist.get(i).id + ",";
                                            }

                                            try {
                                                invitee_id = invitee_id.substring(0, invitee_id
                                                        .length() - 1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                invitee_id = "";
                                            }
                                            if (invitee_id.equalsIgnoreCase("")) {

                                                try {
                                                    if (pd != null && pd.isShowing()) {
                                                        pd.dismiss();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Toast.makeText(MyGames.this, getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT).show();

                                            } else {
                                                Utility.sendClickEvent(ta, "Create game Screen", "Clicked", "Invite groups Button");
                                                new InviteAPI(MyGames.this).execute(game_id, user_id, invitee_id, invitee_name);
                                                dialog1.dismiss();
                                            }
                                        } else {
                                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                                try {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialog1.show();

                                dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        try {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });

                    // The share dialog opens last, after all its button handlers are set.
                    dialog.show();

                }
            });


            // Final copies let the handlers below reach this row's view and holder; the
            // myGamesViewHolder field will point to another row after the next getView call.
            final View finalConvertView = convertView;
            final MyGamesViewHolder rowHolder = myGamesViewHolder;
            // Play Now disables itself and its row for 1200 ms, so a quick second tap cannot start
            // the game twice. It then hands the index to startActivity(int).
            myGamesViewHolder.playnowbtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Block repeated taps for a short while
                    v.setEnabled(false);
                    finalConvertView.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v.setEnabled(true);
                            finalConvertView.setEnabled(true);
                        }
                    }, 1200);
                    startActivity(position);
                }
            });


            // Row tap. A current game opens GameDetail for its admin or for a participant who
            // accepted. An invited participant gets a reminder to accept first. A finished game
            // fetches its results through HistoryDetailClass. The row and Play Now block each
            // other for 1200 ms.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Block repeated taps for a short while
                    v.setEnabled(false);
                    rowHolder.playnowbtn.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rowHolder.playnowbtn.setEnabled(true);
                            v.setEnabled(true);
                        }
                    }, 1200);

                    if (allGamesList.get(position).current_game.equalsIgnoreCase("true")) {
                        try {
                            // GameDetail reads the game's name, id, user type, game type and start
                            // timestamp from the "play" preferences, so they are saved before
                            // leaving.
                            edit.putString("game_name", allGamesList.get(position).game_name);
                            edit.putString("game_type", "private");
                            edit.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                        }
                        /**
                         * Method to call the GameDetail class
                         */
                        if (allGamesList.get(position).user_type.equalsIgnoreCase("admin")) {
                            Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Game Detail View");
                            TambolaAppClass.timestamp = allGamesList.get(position).start_time;
                            edit.putString("game_id", allGamesList.get(position).game_id);

                            edit.putString("user_type", "admin");
                            edit.putString("game_type", "private");
                            edit.putString("timestamp", TambolaAppClass.timestamp);
                            edit.commit();
                            try {
                                pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                                        getResources().getString(R.string.please_wait));
                                pd.show();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                            // The path to GameDetail depends on ads. With ads on, the GAME_DETAIL
                            // preference value "interstitial" goes through
                            // Utility.setInterStitialAdd, "house_ad" goes through
                            // showInterstitialAds, and any other value, including the default
                            // "no_ad", opens GameDetail at once. An exception while choosing also
                            // opens it directly.
                            Boolean show_ads = playerPreferences.getBoolean("Show_ads", true);
                            try {
                                if (show_ads) {
                                    if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("interstitial")) {
                                        if (pd != null && pd.isShowing())
                                            pd.dismiss();
                                        Utility.setInterStitialAdd(MyGames.this, GameDetail.class, null, true);
                                    } else if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("house_ad")) {
                                        if (pd != null && pd.isShowing())
                                            pd.dismiss();
                                        showInterstitialAds("GameDetail");
                                    } else {
                                        if (pd != null && pd.isShowing())
                                            pd.dismiss();
                                        Intent intent = new Intent(MyGames.this, GameDetail.class);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                } else {
                                    if (pd != null && pd.isShowing())
                                        pd.dismiss();
                                    Intent intent = new Intent(MyGames.this, GameDetail.class);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            } catch (Exception e) {
                                if (pd != null && pd.isShowing())
                                    pd.dismiss();
                                Intent intent = new Intent(MyGames.this, GameDetail.class);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        } else {
                            // Participants reach GameDetail only after accepting (status "1"). An
                            // invited player (status "0") only sees a toast, and other statuses do
                            // nothing.
                            if (allGamesList.get(position).participant_status.equalsIgnoreCase("1")) {
                                Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Game Detail View");
                                TambolaAppClass.timestamp = allGamesList.get(position).start_time;
                                edit.putString("game_id", allGamesList.get(position).game_id);
                                edit.putString("user_type", "participant");

                                edit.putString("game_type", "private");
                                edit.putString("timestamp", TambolaAppClass.timestamp);
                                edit.commit();
                                try {
                                    pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                                            getResources().getString(R.string.please_wait));
                                    pd.show();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                                Boolean show_ads = playerPreferences.getBoolean("Show_ads", true);
                                try {
                                    if (show_ads) {
                                        if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("interstitial")) {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                            Utility.setInterStitialAdd(MyGames.this, GameDetail.class, null, true);
                                        } else if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("house_ad")) {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                            showInterstitialAds("GameDetail");
                                        } else {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                            Intent intent = new Intent(MyGames.this, GameDetail.class);
                                            startActivity(intent);
                                            overridePendingTransition(0, 0);
                                            finish();
                                        }
                                    } else {
                                        if (pd != null && pd.isShowing()) {
                                            pd.dismiss();
                                        }
                                        Intent intent = new Intent(MyGames.this, GameDetail.class);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                    Intent intent = new Intent(MyGames.this, GameDetail.class);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            } else {
                                if (allGamesList.get(position).participant_status.equalsIgnoreCase("0")) {
                                    Toast.makeText(MyGames.this,
                                            getResources().getString(R.string.please_accept_game_first),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } else {
                        // Finished game. Its id and the game type "other" are saved, and the
                        // formatted start time and name go into TambolaAppClass.
                        // HistoryDetailClass then fetches the results before the history screen
                        // opens.
                        if (Utility.chkNetworkStatus(MyGames.this)) {
                            edit.putString("game_type", "other");
                            edit.putString("game_id", allGamesList.get(position).game_id);
                            edit.commit();
                            SimpleDateFormat sdf1 = null;
                            String gameStartTime = "";
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                                sdf1 = new SimpleDateFormat("dd MMM yy, hh:mm a");

                                Date date = sdf.parse(allGamesList.get(position).start_time);

                                gameStartTime = sdf1.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            TambolaAppClass.gameTime = gameStartTime;
                            TambolaAppClass.gameName = allGamesList.get(position).game_name;
                            Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "History Game Detail View");
                            new HistoryDetailClass().execute(allGamesList.get(position).game_id);
                        } else {
                            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            // Even rows get the striped background and odd rows none. Both cases are set because a
            // recycled row may carry the other background.
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.list_background);
            } else {
                convertView.setBackgroundResource(0);
            }

            // Accepted games get a listener on Tambola/<game id>. The map check allows at most one
            // per id, so redrawing rows while scrolling adds no more.
            if (allGamesList.get(position).participant_status.equalsIgnoreCase("1")
                    && !gameListeners.containsKey(allGamesList.get(position).game_id)) {
                // The listener captures this GameObject, which is also the one in allGamesList, so
                // setting its game_status redraws this row with Play Now. A list rebuild creates
                // new objects, which is why listeners are dropped and registered again after each
                // fetch.
                final GameObject rowGame = allGamesList.get(position);
                FirebaseDatabase mydbRef = FirebaseDatabase.getInstance();
                gameListeners.put(rowGame.game_id, mydbRef.getReference("Tambola").child(allGamesList.get(position).game_id)
                        .addChildEventListener(new ChildEventListener() {
                            @Override
                            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }

                            @Override
                            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                                // Only a changed leaf child whose string value is "1" counts as
                                // the game starting. Children that have their own children, or
                                // other values, leave the row as it is.
                                if (dataSnapshot.getChildrenCount()==0
                                        && dataSnapshot.getValue(String.class).equals("1")){
                                    rowGame.game_status = "started";
                                    gamesAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) { }

                            @Override
                            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) { }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) { }
                        }));
            }


            return convertView;
        }

    }

    /**
     * Starts or rejoins the game at index val. It saves the game's id as game_id and channel, and
     * "userId:name" as user_data, then sets whether a re-entry keeps the same ticket. It hands off
     * to StartGameAPI for the admin or RefreshInviteeAPI for a participant. Taking an int, it
     * overloads rather than replaces Activity.startActivity(Intent).
     */
    public synchronized void startActivity(int val) {
        pd = new CustomProgressDialog(MyGamesContext, R.drawable.app_icon, getResources().getString(R.string.please_wait));
        pd.show();
        game_id = allGamesList.get(val).game_id;
        edit.putString("game_type", "private");
        edit.putString("channel", game_id);
        edit.putString("user_data", user_id + ":" + user_name);
        edit.commit();
        if (touchSound.equalsIgnoreCase("Y")) {
            soundPool.play(soundOne, 1, 1, 0, 0, 0f);
        }

        Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Play Game Button");

        edit.putString("start_time", allGamesList.get(val).start_time);
        edit.putString("game_name", allGamesList.get(val).game_name);
        edit.putString("game_id", game_id);
        edit.commit();
        // Sponsored games (type "2") follow the sponsored re-enter flag and all others the
        // non-sponsored one. A true flag becomes sameTicket "1", a false one "0".
        if (allGamesList.get(val).private_game_type.equalsIgnoreCase("2")) {
            if (sponsor_sameTicket_onreEnter)
                sameTicket = "1";
            else
                sameTicket = "0";
        } else {
            if (nonSponser_sameTicket_onreEnter)
                sameTicket = "1";
            else
                sameTicket = "0";

        }
        if (Utility.chkNetworkStatus(MyGames.this)) {
            // Admins also record their own id as admin_id. Participants store an empty admin_id.
            if (allGamesList.get(val).user_type.equalsIgnoreCase("admin")) {
                edit.putString("user_type", "admin");
                edit.putString("admin_id", user_id);
                edit.commit();
                new StartGameAPI(MyGames.this).execute(game_id, sameTicket);
                try {
                    // The task runs asynchronously, so this dismiss happens right after it starts,
                    // not when it finishes.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                edit.putString("user_type", "participant");
                new RefreshInviteeAPI(MyGames.this).execute(game_id, user_id, sameTicket);
                edit.putString("admin_id", "");
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            edit.commit();
        } else {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }


    // To calculate time left to update play button status
    private Boolean calculateTime(String startTime) {
        // Decides whether an admin row shows Play Now. It returns true once the start time has
        // been reached by the server clock in currentServerTime, or by the device clock while no
        // server time has been received. Both
        // strings must be a date and a time separated by one space, with the time as three
        // colon-separated numbers. Anything else throws here, and the row is not drawn.
        String serverTime = "", currentTime = "";
        int startTimeHour = 0, startTimeMinute = 0, startTimeSecond = 0, serverTimeHour = 0,
                serverTimeMinute = 0,
                serverTimeSecond = 0;
        String strday = "", strtime = "";
        // A start such as "<day> 10:30:00" splits into a day part and a time part, and the time
        // part into 10, 30 and 0.
        String[] separated = startTime.split(" ");
        strday = separated[0];
        strtime = separated[1];
        String hour_str = strtime.split(":")[0];
        startTimeHour = Integer.parseInt(hour_str);
        String min_str = strtime.split(":")[1];
        startTimeMinute = Integer.parseInt(min_str);
        String sec_str = strtime.split(":")[2];
        startTimeSecond = Integer.parseInt(sec_str);

        if (currentServerTime == null) {
            return trackTime(startTime);
        }
        String serverTime1[] = currentServerTime.split(" ");
        serverTime = serverTime1[0];

        currentTime = serverTime1[1];
        String currentTimehour_str = currentTime.split(":")[0];
        serverTimeHour = Integer.parseInt(currentTimehour_str);
        String currentTimemin_str = currentTime.split(":")[1];
        serverTimeMinute = Integer.parseInt(currentTimemin_str);
        String currentTimesec_str = currentTime.split(":")[2];
        serverTimeSecond = Integer.parseInt(currentTimesec_str);


        GregorianCalendar calendar = new GregorianCalendar();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        String date = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
                + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        // Both day strings are parsed with yyyy-MM-dd into midnight dates, so the day comparison
        // ignores the time of day.
        SimpleDateFormat sdfObj = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null, date2 = null;
        try {
            date1 = sdfObj.parse(strday);
            date2 = sdfObj.parse(serverTime);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Converts both times to milliseconds since midnight. A start of 10:30:00 gives (10 × 3600
        // + 30 × 60 + 0) × 1000 = 37,800,000, and a server time of 10:29:50 gives 37,790,000.
        seconds = (startTimeHour * 3600);
        seconds = seconds + (startTimeMinute * 60);
        seconds = seconds + (startTimeSecond * 1);
        seconds = seconds * 1000;

        Currentseconds = (serverTimeHour * 3600);
        Currentseconds = Currentseconds + (serverTimeMinute * 60);
        Currentseconds = Currentseconds + (serverTimeSecond * 1);
        Currentseconds = Currentseconds * 1000;

        long interval = 0;

        // A positive interval means the start is still ahead; the example gives 10,000 ms.
        interval = seconds - Currentseconds;

        // A later server day means the game day has passed, and an earlier one means it is still
        // to come. Only on the same day does the interval decide, so the example returns false
        // until the server clock reaches 10:30:00.
        if (date2.after(date1)) {
            enablePlayBtn = true;
        }
        if (date2.before(date1)) {
            enablePlayBtn = false;
        }
        if (date2.equals(date1)) {
            if (interval > 0) {
                enablePlayBtn = false;
            } else {
                enablePlayBtn = true;
            }
        }

        return enablePlayBtn;

    }

    /**
     * IntenResult is used to move the user to the history game result activity
     * of the game stored under "game_id" in the preferences.
     */
    public void intentResult(String gameId) {

        try {
            pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                    getResources().getString(R.string.please_wait));
            pd.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Same routing as the GameDetail path, keyed by VIEW_HISTORY. "interstitial" goes through
        // Utility.setInterStitialAdd with the game id as a key-value extra, "house_ad" through
        // showInterstitialAds, and anything else starts the history screen directly. This method
        // calls finish on no path.
        Boolean show_ads = playerPreferences.getBoolean("Show_ads", true);
        try {
            if (show_ads) {
                // The id comes from the game_id preference, not the gameId argument. The row tap
                // saves it before HistoryDetailClass runs.
                String gameId1 = playerPreferences.getString("game_id", "");
                // For Sending the key value pair
                ArrayList<KeyValue> list = new ArrayList<KeyValue>();
                KeyValue item = new KeyValue();
                item.setKey("game_id");
                item.setValue(gameId1);
                list.add(item);

                if (playerPreferences.getString("VIEW_HISTORY", "no_ad").equalsIgnoreCase("interstitial")) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Utility.setInterStitialAdd(MyGames.this, HistoryGameResultClass.class, list, false);
                } else if (playerPreferences.getString("VIEW_HISTORY", "no_ad").equalsIgnoreCase("house_ad")) {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    showInterstitialAds("HistoryGameResultClass");
                } else {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Intent intent = new Intent(MyGames.this, HistoryGameResultClass.class);
                    intent.putExtra("game_id", playerPreferences.getString("game_id", ""));
                    startActivity(intent);
                }
            } else {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                Intent intent = new Intent(MyGames.this, HistoryGameResultClass.class);
                intent.putExtra("game_id", playerPreferences.getString("game_id", ""));
                startActivity(intent);
            }
        } catch (Exception e) {
            if (pd != null && pd.isShowing())
                pd.dismiss();
            Intent intent = new Intent(MyGames.this, HistoryGameResultClass.class);
            intent.putExtra("game_id", playerPreferences.getString("game_id", ""));
            startActivity(intent);
        }
    }

    /**
     * Start dialog with three choices: create a game, which opens CreateGame on top of this
     * screen, enter a key, or dismiss. Each choice resets TambolaAppClass.startDialogFlag to
     * false, so a later empty list reply may show the dialog again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void startDialog() {
        final Dialog dialog = new Dialog(MyGames.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.starting_dialog);

        start_create_btn = (Button) dialog.findViewById(R.id.creategamebtn);
        start_enter_key_btn = (Button) dialog.findViewById(R.id.enterkeybtn);

        start_create_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                }
                Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Starting,Create New Game Button");
                dialog.dismiss();
                TambolaAppClass.startDialogFlag = false;
                Intent intent = new Intent(MyGames.this, CreateGame.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        Button dismiss_dialog_btn = (Button) dialog.findViewById(R.id.dismiss);
        dismiss_dialog_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                }
                dialog.dismiss();
                TambolaAppClass.startDialogFlag = false;
            }
        });

        start_enter_key_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                }
                dialog.dismiss();
                TambolaAppClass.startDialogFlag = false;
                Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Starting,Enter Game Key Button");
                // Key entry dialog. Submitting a non-empty key closes it and runs
                // InviteviaKeyClass with the text exactly as typed, spaces included.
                final Dialog dialog1 = new Dialog(MyGames.this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog1.setContentView(R.layout.enter_key_dialog);
                dialog1.setTitle(null);

                enter_key_text = (TextView) dialog1.findViewById(R.id.title_txt);

                Button dismiss_dialog_btn = (Button) dialog1.findViewById(R.id.dismiss);

                enter_key_text.setText(getResources().getString(R.string.enter_key));
                enter_key_text.setTypeface(_ProximaNovaSemiBold);
                // To cancel dialog
                dismiss_dialog_btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                        }
                        dialog1.dismiss();
                    }
                });

                final EditText edit_txt = (EditText) dialog1.findViewById(R.id.enterkey);

                Button submit_dialog_btn = (Button) dialog1.findViewById(R.id.submitButton);

                // For Dialog
                dialog1.show();

                // submit button
                submit_dialog_btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                        }

                        // An empty field only shows a toast and keeps the dialog open.
                        if (edit_txt.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(MyGames.this, getResources().getString(R.string.enter_key),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (Utility.chkNetworkStatus(MyGames.this)) {
                                // To call Invite Via Key class
                                dialog1.dismiss();
                                new InviteviaKeyClass().execute(edit_txt.getText().toString());
                            } else {
                                Toast.makeText(MyGames.this, getResources().getString(R.string.no_network),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Joins a game by its key. The reply's message is shown as a toast either way. On success the
     * list is fetched with auto-accept so the first listed game is accepted; on failure it is
     * fetched normally.
     */
    private class InviteviaKeyClass extends AsyncTask<String, String, String> {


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

            try {
                pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                        getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception e) {
            }

        }

        /**
         * Posts the user as invitee, the user's name and the key. The scheme is chosen by whether
         * the base URL contains "https".
         */
        @Override
        protected String doInBackground(String... params) {

            String response = "";
            HashMap<String, String> postApiparameters1 = new HashMap<String, String>();
            try {
                postApiparameters1.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("invitee_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("invitee_name", user_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters1.put("game_key", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest((TambolaAppClass.base_url + Utility.invite_via_key_api), postApiparameters1, MyGames.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url + Utility.invite_via_key_api, postApiparameters1, MyGames.this);
            }
            return response;
        }


        /**
         * A null or non-JSON reply makes the JSONObject constructor throw, and the catch absorbs
         * it, so no toast shows and the list is not fetched again.
         */
        protected void onPostExecute(String result) {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                JSONObject obj = new JSONObject(result);

                if (obj.getBoolean("success")) {
                    // The literal is only a fallback, shown when a success reply has no message
                    // field.
                    String message = "No Network Connection";
                    try {
                        message = obj.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(MyGames.this, message, Toast.LENGTH_SHORT).show();

                    // Call my game list api
                    if (Utility.chkNetworkStatus(MyGames.this)) {

                        new MyGamesListClass(true).execute();
                    } else {
                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String message = "";
                    try {
                        message = obj.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(MyGames.this, message, Toast.LENGTH_SHORT).show();

                    // Call my game list api
                    if (Utility.chkNetworkStatus(MyGames.this)) {
                        new MyGamesListClass().execute();
                    } else {
                        Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @uses :-Accepting a game class along with its valdiation and operation
     */
    private class AcceptGameClass extends AsyncTask<String, String, String> {

        /**
         * Set from the first execute argument. The request itself takes the game from the shared
         * game_id field.
         */
        String game_Name;

        @Override
        protected void onPreExecute() {
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    return;
                }
            }
            try {
                pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception ex) {
            }
        }

        /**
         * Posts the user as invitee, accept_status as status, game_id and both time-zone forms.
         * accept_status and game_id are activity fields that the accept and reject handlers set
         * before execute.
         */
        @Override
        protected String doInBackground(String... Values) {
            String response;
            game_Name = Values[0];

            HashMap<String, String> postApiparameters = new HashMap<String, String>();

            try {
                postApiparameters.put(Utility.api_version_key_prefrence,
                        api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters.put("invitee_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters.put("status", accept_status);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters.put("time_zone", time_zone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postApiparameters.put("time_zone_str", time_zoneID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TambolaAppClass.base_url.contains("https")) {

                response = Utility.make_https_PostRequest((TambolaAppClass.base_url + Utility.accept_api), postApiparameters, MyGames.this);
            } else {
                response = Utility.makePostRequest((TambolaAppClass.base_url + Utility.accept_api), postApiparameters, MyGames.this);
            }
            return response;
        }

        /**
         * On success it stores the returned coin count and keeps the intimation texts and calendar
         * times from the reply, then updates the row at game_position. Status "1" marks the row
         * accepted, adds a calendar event and opens the game as a row tap would. Status "2"
         * removes the row. On failure the reply's message is shown.
         */
        protected void onPostExecute(String result) {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Date date = null;
            try {
                JSONObject mainObject = new JSONObject(result);
                if (mainObject.getBoolean("success")) {
                    try {
                        // The key here is UserCoins with a capital U, unlike userCoins in the list
                        // reply. If it is missing, the coin display is left as it was.
                        String userCoins = mainObject.getString("UserCoins");
                        edit.putString("fb_user_coins", userCoins);
                        coins_textview.setText(Html.fromHtml("<font color=#ffcc00>" + userCoins + "</font>"));
                        edit.commit();

                    } catch (Exception e) {

                    }

                    try {
                        mainObject.getString("deduction");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // deduct_coin_text is the text DeductCoinDialog later shows.
                        deduct_coin_text = mainObject.getString("COIN_DEDUCTION_INTIMATION");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // cal_desc and cal_title become the calendar event's description and
                        // title. cal_title keeps its field default when the reply has no
                        // CALENDER_TITLE.
                        cal_desc = mainObject.getString("ACCEPT_GAME_INTIMATION");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        cal_title = mainObject.getString("CALENDER_TITLE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        calendar_start_time = mainObject.getString("start_time");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        calendar_end_time = mainObject.getString("end_time");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (accept_status.equalsIgnoreCase("1")) {
                        // Updates the shared GameObject in place, so the row redraws as accepted.
                        GameObject game_list_obj = allGamesList.get(game_position);
                        game_list_obj.participant_status = "1";

                        allGamesList.set(game_position, game_list_obj);
                        gamesAdapter.notifyDataSetChanged();

                        getCalendarUriBase(MyGames.this);
                        // The events table of the calendar provider is chosen by SDK level through
                        // getCalendarUriBase(true).
                        Uri calendars = Uri.parse(getCalendarUriBase(true) + "events");

                        ContentResolver cr = MyGames.this.getContentResolver();
                        ContentValues values = new ContentValues();
                        // The event goes into calendar id 1, with DTSTART and DTEND taken from the
                        // reply as strings. getString throws if either is absent; the outer catch
                        // then ends the whole update and skips the navigation below.
                        values.put(Events.CALENDAR_ID, 1);
                        values.put(Events.TITLE, cal_title);
                        values.put(Events.DTSTART, mainObject.getString("start_time"));
                        values.put(Events.DTEND, mainObject.getString("end_time"));
                        values.put(Events.DESCRIPTION, cal_desc);
                        values.put(Events.HAS_ALARM, 1);
                        values.put(Events.ALL_DAY, 0);
                        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        // A failed insert, such as one refused because calendar permission is
                        // missing, is caught here so that acceptance carries on.
                        try {
                            //Insert calender
                            Uri uri = cr.insert(calendars, values);
                            // The new event's id is the last path segment of the returned URI, and
                            // the reminder needs that id.
                            long eventId = Long.parseLong(uri.getLastPathSegment());

                            ContentResolver cr1 = MyGames.this.getContentResolver();
                            ContentValues values1 = new ContentValues();
                            // Adds an alert reminder 5 minutes before the event starts.
                            values1.put(Reminders.MINUTES, 5);
                            values1.put(Reminders.EVENT_ID, eventId);
                            values1.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                            cr1.insert(Reminders.CONTENT_URI, values1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The accepted entry (game_position) is opened, as a row tap opens it.
                        if (allGamesList.get(game_position).current_game.equalsIgnoreCase("true")) {
                            try {
                                edit.putString("game_name", allGamesList.get(game_position).game_name);
                                edit.putString("game_type", "private");
                                edit.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (allGamesList.get(game_position).user_type.equalsIgnoreCase("admin")) {
                                Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Game Detail View");
                                TambolaAppClass.timestamp = allGamesList.get(game_position).start_time;
                                edit.putString("game_id", allGamesList.get(game_position).game_id);

                                edit.putString("user_type", "admin");
                                edit.putString("game_type", "private");
                                edit.putString("timestamp", TambolaAppClass.timestamp);
                                edit.commit();
                                try {
                                    pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                                            getResources().getString(R.string.please_wait));
                                    pd.show();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                                Boolean show_ads = playerPreferences.getBoolean("Show_ads", true);
                                try {
                                    if (show_ads) {
                                        if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("interstitial")) {
                                            if (pd != null && pd.isShowing())
                                                pd.dismiss();
                                            Utility.setInterStitialAdd(MyGames.this, GameDetail.class, null, true);
                                        } else if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("house_ad")) {
                                            if (pd != null && pd.isShowing())
                                                pd.dismiss();
                                            showInterstitialAds("GameDetail");
                                        } else {
                                            if (pd != null && pd.isShowing())
                                                pd.dismiss();
                                            Intent intent = new Intent(MyGames.this, GameDetail.class);
                                            startActivity(intent);
                                            overridePendingTransition(0, 0);
                                            finish();
                                        }
                                    } else {
                                        if (pd != null && pd.isShowing())
                                            pd.dismiss();
                                        Intent intent = new Intent(MyGames.this, GameDetail.class);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    if (pd != null && pd.isShowing())
                                        pd.dismiss();
                                    Intent intent = new Intent(MyGames.this, GameDetail.class);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            } else {
                                if (allGamesList.get(game_position).participant_status.equalsIgnoreCase("1")) {
                                    Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "Game Detail View");
                                    TambolaAppClass.timestamp = allGamesList.get(game_position).start_time;
                                    edit.putString("game_id", allGamesList.get(game_position).game_id);
                                    edit.putString("user_type", "participant");

                                    edit.putString("game_type", "private");
                                    edit.putString("timestamp", TambolaAppClass.timestamp);
                                    edit.commit();
                                    try {
                                        pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                                                getResources().getString(R.string.please_wait));
                                        pd.show();
                                    } catch (Resources.NotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    Boolean show_ads = playerPreferences.getBoolean("Show_ads", true);
                                    try {
                                        if (show_ads) {
                                            if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("interstitial")) {
                                                if (pd != null && pd.isShowing())
                                                    pd.dismiss();
                                                Utility.setInterStitialAdd(MyGames.this, GameDetail.class, null, true);
                                            } else if (playerPreferences.getString("GAME_DETAIL", "no_ad").equalsIgnoreCase("house_ad")) {
                                                if (pd != null && pd.isShowing())
                                                    pd.dismiss();
                                                showInterstitialAds("GameDetail");
                                            } else {
                                                if (pd != null && pd.isShowing())
                                                    pd.dismiss();
                                                Intent intent = new Intent(MyGames.this, GameDetail.class);
                                                startActivity(intent);
                                                overridePendingTransition(0, 0);
                                                finish();
                                            }
                                        } else {
                                            if (pd != null && pd.isShowing())
                                                pd.dismiss();
                                            Intent intent = new Intent(MyGames.this, GameDetail.class);
                                            startActivity(intent);
                                            overridePendingTransition(0, 0);
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        if (pd != null && pd.isShowing())
                                            pd.dismiss();
                                        Intent intent = new Intent(MyGames.this, GameDetail.class);
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                } else {
                                    if (allGamesList.get(game_position).participant_status.equalsIgnoreCase("0")) {
                                        Toast.makeText(MyGames.this, getResources().getString(R.string.please_accept_game_first), Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        } else {
                            // A finished game goes to its results, as for a row tap.
                            if (Utility.chkNetworkStatus(MyGames.this)) {
                                edit.putString("game_type", "other");
                                edit.commit();
                                SimpleDateFormat sdf1 = null;
                                String gameStartTime = "";
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sdf1 = new SimpleDateFormat("dd MMM yy, hh:mm a");
                                    date = sdf.parse(allGamesList.get(game_position).start_time);

                                    gameStartTime = sdf1.format(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                TambolaAppClass.gameTime = gameStartTime;
                                TambolaAppClass.gameName = allGamesList.get(game_position).game_name;
                                Utility.sendClickEvent(ta, "MyGames Screen", "Clicked", "History Game Detail View");
                                new HistoryDetailClass().execute(allGamesList.get(game_position).game_id);
                            } else {
                                Toast.makeText(MyGames.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A confirmed reject removes the entry at game_position and redraws the
                        // list.
                        if (accept_status.equalsIgnoreCase("2")) {
                            allGamesList.remove(game_position);
                            gamesAdapter.notifyDataSetChanged();
                        }
                    }
                    try {
                        mainObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String message = mainObject.getString("message");
                        Toast.makeText(MyGames.this, message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Method to show the deduting dialog
     */
    public void DeductCoinDialog() {
        playerPreferences.getString("accept_coins", "0");
        // Shows the deduction text that AcceptGameClass saved from its last successful reply.
        Utility.genericAlert(MyGames.this,
                getResources().getString(R.string.alert),
                deduct_coin_text,
                1, "Ok", "Ok", "deduct_coins");
    }

    /**
     * Method to show the purchase coin
     */
    public void PurchaseDialog() {
        // To show Purchase dialog
        Utility.genericAlert(MyGames.this,
                getResources().getString(R.string.purchase),
                Utility.buy_coins_text,
                2, "Buy", "OK", "purchase_mygames");
    }

    /**
     * To get Calender Uri
     *
     * @return the calendar content base, or null if no calendar provider answers
     */
    private String getCalendarUriBase(Activity activity) {

        Uri calendarURI = null;
        Cursor cursor = null;
        // Tries the older calendar provider first, then the newer one, and returns the base of the
        // first one whose query returns a cursor. It returns null when neither does. A query that
        // throws counts as no answer.
        try {
            calendarURI = Uri.parse("content://calendar/calendars");
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
            cursor = activity.managedQuery(calendarURI, null, null, null, null);
        } catch (Exception e) {
        }

        if (cursor == null) {
            calendarURI = Uri.parse("content://com.android.calendar/calendars");
            try {
                cursor = activity.managedQuery(calendarURI, null, null, null, null);
            } catch (Exception e) {
            }

            if (cursor == null) {
                return null;
            } else {
                return "content://com.android.calendar/";
            }

        } else {
            return "content://calendar/";
        }

    }

    /**
     * To get Calender Uri
     *
     * @param eventUri true for the content base, false for the calendars uri
     */
    private String getCalendarUriBase(boolean eventUri) {

        Uri calendarURI = null;
        try {
            // SDK level 7 or lower uses the older calendar authority and later levels the newer
            // one. eventUri chooses between the provider base and its calendars table.
            if (android.os.Build.VERSION.SDK_INT <= 7) {
                calendarURI = (eventUri) ? Uri.parse("content://calendar/") : Uri.parse("content://calendar/calendars");
            } else {
                calendarURI = (eventUri) ? Uri.parse("content://com.android.calendar/") : Uri.parse("content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            Log.e("CalenderBaseUri", e.getMessage());
            e.printStackTrace();
        }
        return calendarURI.toString();
    }

    /**
     * To hide the keyboard
     */
    private void hideKeyboard(View view) {
        // Uses the view's window token, so it closes the keyboard for the window that holds that
        // view.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * @uses :-on game Reject, this to show dialog.
     */
    public void rejectGameAlertDialog(final String game_name) {
        final Dialog dialog_reject_game = new Dialog(MyGames.this);
        dialog_reject_game.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_reject_game.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog_reject_game.setContentView(R.layout.custom_dialog);

        // The generic custom_dialog layout is reused: its OK button becomes Yes and its Buy button
        // becomes No.
        title_textview = (TextView) dialog_reject_game.findViewById(R.id.title_txt);
        msg_textview = (TextView) dialog_reject_game.findViewById(R.id.msg_txt);
        dismiss_btn = (Button) dialog_reject_game.findViewById(R.id.dismiss);
        ok_btn = (Button) dialog_reject_game.findViewById(R.id.okButton);
        buy_btn = (Button) dialog_reject_game.findViewById(R.id.buyButton);


        title_textview.setText(getResources().getString(R.string.reject_game));
        msg_textview.setText(getResources().getString(R.string.donot_play_game));
        msg_textview.setTypeface(_ProximaNovaSemiBold);
        title_textview.setTypeface(_ProximaNovaBold);
        ok_btn.setText(getResources().getString(R.string.yes));
        buy_btn.setText(getResources().getString(R.string.no));
        buy_btn.setTypeface(_ProximaNovaSemiBold);
        ok_btn.setTypeface(_ProximaNovaSemiBold);

        dismiss_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                }
                dialog_reject_game.dismiss();
            }
        });
        ok_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                }
                // Runs the request with accept_status "2" and the game_id and game_position that
                // the row's Reject handler set.
                new AcceptGameClass().execute(game_name);
                dialog_reject_game.dismiss();
            }
        });
        buy_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                }
                dialog_reject_game.dismiss();
            }
        });
        dialog_reject_game.show();
    }

    /**
     * Checks whether the given start time has already been reached on the device clock.
     */
    private Boolean trackTime(String startTime) {
        int startTimeHour = 0, startTimeMinute = 0, startTimeSecond = 0;

        String strday = "", strtime = "";

        boolean timeFlag = false;

        // Same time parsing as calculateTime, compared with the device clock instead of the server
        // clock.
        String[] separated = startTime.split(" ");
        strday = separated[0];
        strtime = separated[1];

        String hour_str = strtime.split(":")[0];
        startTimeHour = Integer.parseInt(hour_str);

        String min_str = strtime.split(":")[1];
        startTimeMinute = Integer.parseInt(min_str);

        String sec_str = strtime.split(":")[2];
        startTimeSecond = Integer.parseInt(sec_str);

        GregorianCalendar calendar = new GregorianCalendar();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // The device date is built without zero padding. SimpleDateFormat still parses it because
        // the '-' separators mark where each field ends.
        String date = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
                + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        SimpleDateFormat sdfObj = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null, date2 = null;
        try {
            date1 = sdfObj.parse(date);
            date2 = sdfObj.parse(strday);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Device time in milliseconds since midnight. At 10:00:00 it is 36,000,000; a start at
        // 09:59:30 gives 35,970,000, so the interval is -30,000 and the same-day branch returns
        // true.
        long currentMillis = (hours * 3600 + mins * 60 + sec * 1) * 1000;

        seconds = (startTimeHour * 3600);
        seconds = seconds + (startTimeMinute * 60);
        seconds = seconds + (startTimeSecond * 1);
        seconds = seconds * 1000;

        long interval = 0;

        interval = seconds - currentMillis;

        // A device day after the game day means started. On the same day the interval decides,
        // with zero counted as started. An earlier device day means not yet.
        if (date1.after(date2)) {
            timeFlag = true;
        } else if (date1.equals(date2)) {
            if (interval <= 0) {
                timeFlag = true;
            }
        } else {
            timeFlag = false;
        }
        return timeFlag;
    }

    /**
     * Loads the next interstitial ad.
     */
    public void loadInterstitialAds() {
        // request a new ad
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * showInterstitialAds
     */
    public void showInterstitialAds(final String ClassName) {
        // Shows a loaded ad. Without one it goes straight to the screen named by ClassName, so the
        // user is not held waiting for an ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            Log.d(ClassName, "The interstitial wasn't loaded yet.");
            if (ClassName.equalsIgnoreCase("GameDetail")) {
                startActivity(new Intent(MyGames.this, GameDetail.class));
                overridePendingTransition(0, 0);
                finish();
            } else if (ClassName.equalsIgnoreCase("HistoryGameResultClass")) {
                Intent historyGameResult = new Intent(MyGames.this, HistoryGameResultClass.class);
                game_id = playerPreferences.getString("game_id", "");
                historyGameResult.putExtra("game_id", game_id);
                startActivity(historyGameResult);
            }
        }


        // The listener is replaced on every call, so the ClassName of the latest call decides
        // where onAdClosed goes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(ClassName, "Ad loaded successfully");
            }

            @Override
            public void onAdFailedToLoad(int a) {
                Log.e(ClassName, "Failed to load ads");
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            // Loading the next ad once this one opens gives a later call the chance to find one
            // ready.
            @Override
            public void onAdOpened() {
                loadInterstitialAds();
            }

            @Override
            public void onAdLeftApplication() {

            }

            // Closing the ad continues to the screen the ad was shown for. GameDetail replaces
            // this screen, while the history screen opens on top of it.
            @Override
            public void onAdClosed() {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                loadInterstitialAds();

                if (ClassName.equalsIgnoreCase("GameDetail")) {
                    Intent intent = new Intent(MyGames.this, GameDetail.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (ClassName.equalsIgnoreCase("HistoryGameResultClass")) {
                    Intent historyGameResult = new Intent(MyGames.this, HistoryGameResultClass.class);
                    game_id = playerPreferences.getString("game_id", "");
                    historyGameResult.putExtra("game_id", game_id);
                    startActivity(historyGameResult);
                }
            }

            @Override
            public void onAdClicked() {
                Log.e(ClassName, "Ad clicked");
            }
        });
    }

    /**
     * @uses :-Async task class to fetch the result details of a finished game.
     */
    private class HistoryDetailClass extends AsyncTask<String, String, String> {

        /**
         * Id of the game whose results are fetched, kept from doInBackground for onPostExecute.
         */
        String historyGameId;

        @Override
        protected void onPreExecute() {

            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    return;
                }
            }
            try {
                pd = new CustomProgressDialog(MyGames.this, R.drawable.app_icon,
                        getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception ex) {
            }

        }

        /**
         * Posts the version, platform, game id and user id to the history detail endpoint; the
         * scheme follows the base URL.
         */
        @Override
        protected String doInBackground(String... params) {

            String response = "";
            HashMap<String, String> postApiparameters = new HashMap<String, String>();
            // To send api version in header
            try {
                postApiparameters.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Platform
            try {
                postApiparameters.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // GameID
            historyGameId = params[0];
            try {
                postApiparameters.put("game_id", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //user_id
            try {

                postApiparameters.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest((TambolaAppClass.base_url + Utility.history_detail_api), postApiparameters, MyGames.this);
            } else {
                response = Utility.makePostRequest((TambolaAppClass.base_url + Utility.history_detail_api), postApiparameters, MyGames.this);

            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Clears the gaincoins entry for the game whose results were fetched before results
                // are shown.
                playerPreferences.edit().remove("gaincoins" + historyGameId).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    return;
                }
            }

            // TambolaAppClass.historyDetailList is a static list. It is emptied before parsing so
            // that entries from an earlier fetch do not remain.
            try {
                if (TambolaAppClass.historyDetailList.size() != 0) {
                    TambolaAppClass.historyDetailList.clear();
                }
                JSONObject objJSON = new JSONObject(result);
                boolean statusV = false;
                String msg;
                // A reply without a boolean success field counts as failure.
                try {
                    statusV = objJSON.getBoolean("success");
                } catch (Exception e) {
                    statusV = false;
                    e.printStackTrace();
                }
                if (statusV) {
                    // Each entry's fields are read separately, so a missing field only leaves that
                    // field unset, and the entry is still added.
                    JSONArray arr = objJSON.getJSONArray("data");
                    for (int i = 0; i < arr.length(); i++) {
                        com.syvoro.tambolabingo.utilities.HistoryDetailClass historyDetail_Class = new com.syvoro.tambolabingo.utilities.HistoryDetailClass();
                        try {
                            historyDetail_Class.status = arr.getJSONObject(i).getString("status");
                        } catch (Exception e) {
                        }
                        try {
                            historyDetail_Class.user = arr.getJSONObject(i).getString("user");
                        } catch (Exception e) {
                        }
                        try {
                            historyDetail_Class.user_acc_type = arr.getJSONObject(i).getString("user_acc_type");
                        } catch (Exception e) {
                        }
                        try {
                            historyDetail_Class.user_id = arr.getJSONObject(i).getString("user_id");
                        } catch (Exception e) {
                        }

                        try {
                            // The id arrives as a string and is parsed into an int. A non-numeric
                            // id is printed and left unset.
                            historyDetail_Class.id = Integer.parseInt(arr.getJSONObject(i).getString("id"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            historyDetail_Class.img_url = arr.getJSONObject(i).getString("img_url");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TambolaAppClass.historyDetailList.add(historyDetail_Class);
                    }

                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundPool.play(soundOne, 1, 1, 0, 0, 0f);
                    }

                    // intentResult takes the id from the game_id preference, not from this
                    // argument.
                    intentResult(game_id);
                } else {
                    // On failure the server message is shown as a toast and the screen stays as it
                    // is.
                    msg = objJSON.getString("message");
                    Toast.makeText(MyGames.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
