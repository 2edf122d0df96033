/*
 * Shows one Tambola game's details and lets its players start it, invite others and view each
 * other's stats. onCreate reads the player and game ids from the "play" preferences and runs
 * GameDetailClass. That task's reply fills the participant strip, the name and time, and either
 * the play button or a countdown through calculateTime. The server's game_status flag and a
 * Firebase child listener can also switch the play button on. The share dialog's invite lists fill
 * the static inviteList and globalList that ListAdapter shows, and send ticked ids through
 * InviteAPI, which reloads the details on success; tapping a participant opens a stats dialog
 * refreshed by ProfileCoinsAPI, and an admin blocks players through BlockClass.
 */
package com.syvoro.tambolabingo.privateGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.WebDialog;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.PlayButtonEnableInterface;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.RecentGroups;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.asynctask.RefreshInviteeAPI;
import com.syvoro.tambolabingo.asynctask.StartGameAPI;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.GroupObject;
import com.syvoro.tambolabingo.utilities.SimpleMultipartEntity;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity's fields are shared by the listeners set up in onCreate, the nested adapters and
 * the AsyncTask subclasses. onPreExecute and onPostExecute of those tasks run on the main thread
 * and touch views directly. doInBackground runs on a worker thread and reads activity fields such
 * as user_id, game_id and api_version to build its request.
 */
public class GameDetail extends Activity {

    /**
     * Sound id returned by SoundPool.load in onCreate. The click handlers play it at full volume,
     * once and without looping, when touchSound is "Y".
     */
    int soundone;
    SoundPool soundPool;
    /**
     * Touch-sound setting, read from the "touchsound" preference in onResume with "Y" as the
     * default. onResume runs after onCreate and before the screen takes taps, so the handlers can
     * compare it directly.
     */
    String touchSound;
    private RecyclerView players_listview;
    /**
     * Analytics tracker created for the "Game Detail Screen"; Utility.sendClickEvent takes it for
     * each recorded tap.
     */
    private Tracker ta;
    private RecyclerView.LayoutManager mLayoutManager;
    RelativeLayout dialogParent;
    Button dismiss_btn, refresh_btn, shareButton;
    TextView coins_txt, fullhouse_Text, fourCorners_text, topline_text,
            middleline_text, bottomline_text, earlyfive_text, pyramid, circle, lucky_seven, center, total_gamesPlayed_value, total_luck_rate_value, total_wins_value, name_txt, timer_textview;
    SwipeRefreshLayout swiperefreshlayout;
    ProgressBar coin_progress;
    /**
     * Created in onCreate; the invite buttons each start their own new InviteAPI instead of this
     * one.
     */
    InviteAPI inviteeApi;
    Typeface _ProximaNovaSemiBold, _proximalightFont, _ProximaNovaBold;
    /**
     * Filled from the "game_detail" object of each successful reply. game_key_url is the text the
     * share-key option sends, and game_type decides the re-enter preference on play and the screen
     * opened on back.
     */
    String game_name, game_status, game_id, game_key, game_key_url, game_type;
    TextView title_textview, msg_textview;
    Button buy_btn, ok_btn;
    private int i;
    View view;
    /**
     * Task started by the profile dialog's refresh button; dismissing or cancelling the dialog
     * cancels it.
     */
    ProfileCoinsAPI getcoins;
    /**
     * Taken from the participant whose user_type is "admin". Comparing admin_id with user_id
     * decides whether this screen shows the admin view, in calculateTime, GameDetailClass and the
     * participant adapter.
     */
    String admin_name, admin_id;
    /**
     * Rows shown by ListAdapter in the open invite dialog. While search text is typed it holds
     * only the matching entries of globalList. It is static, so it outlives this activity, and
     * each invite dialog clears it before refilling.
     */
    public static ArrayList<FriendList> inviteList = new ArrayList<FriendList>();
    /**
     * Rows shown by GroupListAdapter, one per saved group, built in onCreate with only a name, an
     * image and checkBoxState 0. Being static, it survives across instances of this screen, which
     * is why onCreate clears it before adding.
     */
    public static ArrayList<FriendList> newgrouplist = new ArrayList<FriendList>();
    /**
     * Full, unfiltered list behind the open Facebook or recent-player dialog. Its entries are the
     * same objects that inviteList holds, so a tick made on a filtered row is visible here, and
     * both of those invite buttons read ticks from this list.
     */
    static ArrayList<FriendList> globalList;
    /**
     * Number of listed participants whose user_status is "1". It is reset to 0 in
     * GameDetailClass.onPreExecute, counted again while the reply is parsed, and shown in the
     * admin's participant header.
     */
    static int gameAccepted_users;
    LinearLayout selectAllView;
    HorizantalListAdapter playersAdapter;
    /**
     * Progress dialog shared by the activity's steps. Each step that shows one first dismisses any
     * dialog still showing, so replacing the reference does not leave an older spinner on screen.
     * InviteAPI keeps its own field of the same name.
     */
    static CustomProgressDialog pd;
    SharedPreferences playerPreferences;
    String api_version;
    String user_id;
    String user_type;
    /**
     * Sent as "1" or "0" to StartGameAPI or RefreshInviteeAPI; the play handler picks it from the
     * matching re-enter preference before each call.
     */
    private String same_ticket = "0";
    /**
     * Value of "pvt_game_create_type" from the game reply. With game_type "private", "2" selects
     * the sponsored re-enter preference and any other value the non-sponsored one.
     */
    private String private_game_type = "";
    ListView frndlist;
    static GroupListAdapter groupAdapter;
    static ListAdapter inviteAdapter;
    /**
     * game_time and response_time are "yyyy-MM-dd HH:mm:ss" strings from the reply that
     * calculateTime compares. time_zone and time_zoneID are sent with each detail request, and tz
     * holds the device zone id.
     */
    String game_time, time_zone, time_zoneID, response_time, tz;
    Dialog dialog;
    /**
     * Participants shown in the horizontal strip. It is emptied at the start of every
     * GameDetailClass reply and refilled only on success; when the current user is the admin,
     * their own entry is left out. Positions in this list are the positions handed to the block
     * dialogs and BlockClass.
     */
    ArrayList<PrivatePlayers> pPlayersList = new ArrayList<PrivatePlayers>();
    /**
     * Path of the JPEG written by getPathFromBitmap, read by shareImageFacebook as the file to
     * upload.
     */
    String uploadedImage;
    private ChildEventListener playButtonchildListener;

    GregorianCalendar calendar;
    /**
     * Time of day in milliseconds since midnight for the game start (seconds) and for the server's
     * response time (seconds1), both set by calculateTime.
     */
    long seconds = 0, seconds1 = 0;
    /**
     * The running countdown; calculateTime cancels it before starting a new one so only one timer
     * writes to the label.
     */
    TambolaCountDownTimer countTimer;
    String user_name, channel_game_id;
    SharedPreferences.Editor edit;
    public static String start_time = "";
    TextView noresultFoundTextview;
    /**
     * Reference and listener are kept so onDestroy can detach the same listener that
     * observePlayButton attached.
     */
    DatabaseReference playGameButtonReference;
    Bitmap capturedBitmap;
    /**
     * Today's device date as year-month-day with unpadded month and day, so a third month and
     * fifth day end in "-3-5". The "yyyy-MM-dd" parser in GameDetailClass still reads it, because
     * numeric fields accept fewer digits when parsing.
     */
    String accept_status = "", currentdate;
    boolean isSearchEditVisible;
    /**
     * Per-kind re-enter settings read in onCreate, each defaulting to true. The play handler turns
     * the one matching the game kind into same_ticket.
     */
    private boolean sponsor_sameTicket_onreEnter, nonSponser_sameTicket_onreEnter, public_sameTicket_onreEnter;


    Button invite_group_btn, invite_fb_btn, share_key_btn, invite_recent_btn, crossButton, share_game_btn, play_game_btn;
    RelativeLayout gesture;
    TextView you_status_textview, you_heading, participant_header, game_time_heading, unique_key_textview;
    TextView game_name_head, game_time_textview, game_name_txtview, total_wins_text, total_luckrate_text,
            total_games_played_text;

    /**
     * Date part of game_time, compared with currentdate to decide whether an invitee's countdown
     * runs today.
     */
    public String game_Date;
    String intentfrndlist;
    /**
     * Comma lists built by the invite buttons from the ticked entries.
     */
    String invitee_id, invitee_name;
    String fb_desc, fb_link;
    /**
     * Shared ImageLoader and its display options, set by whichever adapter was constructed last
     * and used by the profile dialog as well.
     */
    ImageLoader imageLoader;
    ProgressBar total_wins_progress_Bar, total_luck_rate_progressBar, total_games_played_progressbar;
    DisplayImageOptions options;
    String location;
    /**
     * Saved groups from RecentGroups, loaded in onCreate. The group invite handler replaces it
     * with the member list returned for the ticked groups.
     */
    public ArrayList<GroupObject> grouplist = new ArrayList<GroupObject>();
    ArrayList<FriendList> groupmemberslist = new ArrayList<FriendList>();
    /**
     * Set true when the server reports game_status "y" or the Firebase node reports "1".
     * TambolaCountDownTimer.onFinish reads it, so an invitee's play button appears at the end of
     * the countdown only after one of those has happened.
     */
    Boolean canStartGame;
    /**
     * URL returned by the image upload, passed to the feed dialog as the picture.
     */
    String session_image;
    Handler handler = new Handler();
    /**
     * Formats the caption date for the feed dialog. date is taken once when the activity object is
     * created, so the caption carries that moment rather than the time of sharing.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Date date = new Date();

    /**
     * Sets up the screen in a fixed order: views, Facebook share helpers and preferences first,
     * because the typeface calls and listeners below use them; then the first detail request, the
     * saved groups, pull-to-refresh, the Firebase listener, the fling handler and the play and
     * share buttons. Network work starts only when Utility.chkNetworkStatus passes; otherwise a
     * toast is shown and the screen stays empty until a refresh.
     */
    @SuppressLint({"NewApi", "HandlerLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamedetail);

        ta = Utility.initialiseTracker(GameDetail.this, "Game Detail Screen");

        // Must run before any view field is used; the typeface calls and the timer_textview change
        // below would otherwise dereference null.
        IntializeIds();
        // Created before profile_dialog registers its share callback and before onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(GameDetail.this);

        inviteeApi = new InviteAPI(GameDetail.this);
        Utility.alreadyOpen = false;
        canStartGame = false;
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        channel_game_id = playerPreferences.getString("channel", null);
        user_id = playerPreferences.getString("user_id", "");
        user_name = playerPreferences.getString("name", null);
        // Defaults to "admin" when unset; on play it decides between StartGameAPI and
        // RefreshInviteeAPI.
        user_type = playerPreferences.getString("user_type", "admin");
        // Game to show. observePlayButton and GameDetailClass read it, and a successful reply may
        // overwrite it with the server's game_id.
        game_id = playerPreferences.getString("game_id", "");
        fb_desc = playerPreferences.getString("fb_share_desc", "Have some fun with Tambola Bingo.");
        fb_link = playerPreferences.getString("fb_share_link", "https://play.google.com/store/search?q=sample%20studio&c=apps&hl=en");
        location = playerPreferences.getString("location", "");

        // Single editor reused by the play handler, ProfileCoinsAPI and the recent-player threads;
        // each writer commits its own changes.
        edit = playerPreferences.edit();
        timer_textview.setVisibility(View.GONE);

        /** other time zones **/
        tz = TimeZone.getDefault().getID();
        // The static start_time and the app-wide timestamps are cleared each time the screen is
        // created, since static fields keep values from an earlier visit.
        start_time = "";

        TambolaAppClass.participanttimestamp = "";
        TambolaAppClass.timestamp = "";

        Calendar calendar = Calendar.getInstance();
        // Month is zero-based in Calendar, hence the + 1; the result is compared as a date with
        // the server's game date in GameDetailClass.
        currentdate = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
                + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-"
                + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        // Offset and zone id sent with the detail request; GameDetailClass.onPreExecute computes
        // them again before each request.
        time_zone = Utility.timeZone(System.currentTimeMillis());
        time_zoneID = Utility.timeZoneId();

        sponsor_sameTicket_onreEnter = playerPreferences.getBoolean("PrivateSponsoredGame_sameTicket_onReenter", true);
        nonSponser_sameTicket_onreEnter = playerPreferences.getBoolean("PrivateNonSponsoredGame_sameTicket_onReenter", true);
        public_sameTicket_onreEnter = playerPreferences.getBoolean("pulicGame_sameTicket_onReenter", true);
        /** sound's for touch **/
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundone = soundPool.load(GameDetail.this, R.raw.simple, 1);

        _ProximaNovaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
        _ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
        _proximalightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");

        game_name_head.setTypeface(_ProximaNovaSemiBold);
        game_name_txtview.setTypeface(_ProximaNovaSemiBold);
        game_time_textview.setTypeface(_ProximaNovaSemiBold);
        timer_textview.setTypeface(_ProximaNovaSemiBold);
        participant_header.setTypeface(_ProximaNovaSemiBold);

        // Preference value until the server reply sets game_type; the reply is authoritative once
        // it arrives.
        game_type = playerPreferences.getString("game_type", "private");

        // First load of the game details; without network only a toast is shown.
        if (Utility.chkNetworkStatus(GameDetail.this)) {
            new GameDetailClass().execute();
        } else {
            Toast.makeText(GameDetail.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

        // Builds the rows for the group invite dialog. Each row carries only a name and an image
        // with its tick cleared; member ids are looked up from the ticked names when inviting.
        try {

            if (grouplist.size() != 0) {
                grouplist.clear();
            }
            if (newgrouplist.size() != 0) {
                newgrouplist.clear();
            }

            RecentGroups groups = new RecentGroups(GameDetail.this);
            grouplist = groups.getGroup();

            for (int i = 0; i < grouplist.size(); i++) {
                FriendList fList = new FriendList();
                fList.setName(grouplist.get(i).groupName);
                fList.setGroup_image(grouplist.get(i).groupImage);
                fList.checkBoxState = 0;
                newgrouplist.add(fList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pull-to-refresh: the spinner shows for one second, is hidden, and a new GameDetailClass
        // request reloads the whole screen, replacing the participants and possibly restarting the
        // countdown.
        final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
        try {
            swipeView.setColorSchemeResources(
                    android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
                    android.R.color.holo_green_dark, android.R.color.holo_green_light);
        } catch (Exception e) {
            e.printStackTrace();
        }
        swipeView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeView.setRefreshing(true);

                        (new Handler()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                swipeView.setRefreshing(false);

                                if (Utility.chkNetworkStatus(GameDetail.this)) {
                                    new GameDetailClass().execute();
                                } else {
                                    Toast.makeText(GameDetail.this,
                                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 1000);

                    }
                });
        // Attaches the Firebase listener with the game_id read from preferences, before any server
        // reply can change it.
        observePlayButton();
        gesture = (RelativeLayout) findViewById(R.id.gesture);
        // Fling handling for the gesture area: only a fling the listener classes as bottom
        // re-enables pull-to-refresh, and the other three disable it. onTouch is overridden
        // because the base listener returns false and never consults its detector.
        gesture.setOnTouchListener(new OnSwipeTouchListener() {

            public void onSwipeLeft() {
                swipeView.setEnabled(false);

            }

            public void onSwipeRight() {
                swipeView.setEnabled(false);
            }

            public void onSwipeTop() {
                swipeView.setEnabled(false);

            }

            public void onSwipeBottom() {
                swipeView.setEnabled(true);
            }

            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Hidden and disabled until calculateTime, the game_status check, the countdown's end or
        // the Firebase listener shows it.
        play_game_btn.setEnabled(false);
        play_game_btn.setVisibility(View.GONE);
        play_game_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Chooses same_ticket from the re-enter preference matching the game kind. A
                // private game with type "2" and the sponsored preference true sends "1"; a public
                // game with its preference false sends "0". A game_type that is neither keeps the
                // previous value.
                if (game_type.equalsIgnoreCase("private") && private_game_type.equalsIgnoreCase("2")) {

                    if (sponsor_sameTicket_onreEnter) {
                        same_ticket = "1";
                    } else {
                        same_ticket = "0";
                    }

                } else if (game_type.equalsIgnoreCase("private") && !private_game_type.equalsIgnoreCase("2")) {

                    if (nonSponser_sameTicket_onreEnter) {
                        same_ticket = "1";
                    } else {
                        same_ticket = "0";
                    }


                } else if (game_type.equalsIgnoreCase("public")) {

                    if (public_sameTicket_onreEnter) {
                        same_ticket = "1";
                    } else {
                        same_ticket = "0";
                    }
                }
                // The tapped button is disabled at once and the posted runnable re-enables it
                // after 1.2 seconds, so a quick second tap cannot reach the start call.
                v.setEnabled(false);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1200);

                play_game_btn.setEnabled(false);
                play_game_btn.setClickable(false);
                try {
                    if (pd != null&&pd.isShowing())
                    {
                        pd.dismiss();
                    }
                } catch (Exception e) {

                }

                pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                pd.show();
                // Game kind, channel (the game id) and "user_id:user_name" are committed before
                // the start or refresh task is created.
                edit.putString("game_type", game_type);
                edit.putString("channel", game_id);
                edit.putString("user_data", user_id + ":" + user_name);
                edit.commit();
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }

                Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", "Play Button");
                try {
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                if (Utility.chkNetworkStatus(GameDetail.this)) {
                    // Admins start the game through StartGameAPI, which reports back through the
                    // interface whether the play button may be pressed again; invitees go through
                    // RefreshInviteeAPI. admin_id is saved as the user's own id for admins and as
                    // an empty string otherwise, and a single commit covers both branches.
                    if (user_type.equalsIgnoreCase("admin")) {

                        edit.putString("admin_id", user_id);

                        StartGameAPI startGame = new StartGameAPI(GameDetail.this, new PlayButtonEnableInterface() {
                            @Override
                            public void enablePlayButton(boolean flag) {
                                play_game_btn.setEnabled(flag);
                                play_game_btn.setClickable(flag);
                            }
                        });
                        startGame.execute(game_id, same_ticket);

                    } else

                    {
                        RefreshInviteeAPI refreshAPI = new RefreshInviteeAPI(GameDetail.this);
                        refreshAPI.execute(game_id, user_id, same_ticket);

                        edit.putString("admin_id", "");
                    }
                    edit.commit();
                } else {
                    v.setEnabled(true);
                    play_game_btn.setEnabled(true);
                    play_game_btn.setClickable(true);
                    Toast.makeText(GameDetail.this,
                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }

            }

        });

        // Share button: opens a dialog with four choices, Facebook friends, recent players, the
        // game key link and saved groups. Each choice dismisses this dialog, and the three list
        // choices build a second dialog on the same invite_friend_dialog layout.
        share_game_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }

                Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", user_type + " Clicked Share Button");

                // Built anew on each tap; its four option buttons are stored in activity fields.
                final Dialog dialog = new Dialog(GameDetail.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.share_dialog);
                Button crossButton = (Button) dialog.findViewById(R.id.cross);
                crossButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundone, 1, 1, 0, 0, 0);
                        }

                        dialog.dismiss();
                        // pd may be null here; the catch absorbs that case.
                        try {
                            if (pd.isShowing())
                                pd.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                invite_fb_btn = (Button) dialog.findViewById(R.id.invite_fb);
                invite_recent_btn = (Button) dialog.findViewById(R.id.invite_recent);
                invite_group_btn = (Button) dialog.findViewById(R.id.invite_groups);
                share_key_btn = (Button) dialog.findViewById(R.id.invite_share);
                // Facebook friends invite. The cached friend JSON in "FacebookPref" is parsed into
                // TambolaAppClass.facebookFreindList, and both dialog lists are filled with those
                // same objects.
                invite_fb_btn.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint({"NewApi", "HandlerLeak"})
                    public void onClick(View v) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundone, 1, 1, 0, 0, 0);
                        }
                        Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", user_type + " Clicked Facebook Friends Dialog");
                        try {
                            if (pd != null)
                                if (pd.isShowing())
                                    pd.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                        pd.show();
                        dialog.dismiss();

                        if (inviteList.size() != 0) {
                            inviteList.clear();
                        }

                        // A fresh globalList replaces any list left by an earlier dialog, so the
                        // clear just after has nothing to remove.
                        globalList = new ArrayList<FriendList>();
                        if (globalList.size() != 0) {
                            globalList.clear();
                        }
                        SharedPreferences preferences = getSharedPreferences("FacebookPref", MODE_PRIVATE);
                        String json = preferences.getString("FacebookPlayer", "");
                        Utility.facebookFreindsDataProcessor(json);

                        // With no cached friends, a spinner is shown and the SDK initialised but
                        // no request is made here. The spinner is dismissed before the dialog
                        // shows, so the dialog opens with the no-result text and the search button
                        // fetches the list.
                        if (TambolaAppClass.facebookFreindList.size() == 0) {
                            try {
                                if (pd != null & pd.isShowing())
                                    pd.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                            pd.show();

                            FacebookSdk.sdkInitialize(getApplicationContext());


                        } else {
                            // The same friend objects go into both lists, which is what lets a
                            // tick in a filtered view reach globalList.
                            for (int i = 0; i < TambolaAppClass.facebookFreindList.size();
                                 i++) {
                                FriendList f1 = new FriendList();
                                f1 = TambolaAppClass.facebookFreindList.get(i);
                                inviteList.add(f1);
                                globalList.add(f1);
                            }
                        }

                        final Dialog dialog1 = new Dialog(GameDetail.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.invite_friend_dialog);
                        frndlist = (ListView) dialog1.findViewById(R.id.invitefriendListview);
                        inviteAdapter = new ListAdapter(GameDetail.this);
                        // These views belong to the new dialog. selectAllView,
                        // noresultFoundTextview and frndlist are activity fields, so the watcher
                        // and the search reply reach the views of the dialog opened last.
                        final EditText searchText = (EditText) dialog1.findViewById(R.id.searchText);
                        final CheckBox select_all_btn = (CheckBox) dialog1.findViewById(R.id.selectAll);
                        final Button searchBtn = (Button) dialog1.findViewById(R.id.searchBtn);
                        TextView headerText = (TextView) dialog1.findViewById(R.id.headerText);
                        TextView selectAllText = (TextView) dialog1.findViewById(R.id.selectall_textview);
                        selectAllView = (LinearLayout) dialog1.findViewById(R.id.selectAllview);
                        noresultFoundTextview = (TextView) dialog1.findViewById(R.id.noresultFound);

                        headerText.setTypeface(_ProximaNovaBold);
                        noresultFoundTextview.setTypeface(_ProximaNovaSemiBold);
                        selectAllText.setTypeface(_ProximaNovaSemiBold);

                        isSearchEditVisible = false;

                        // Consumes every editor action. Done also hides the keyboard; other
                        // actions are swallowed without effect.
                        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                            @Override
                            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

                                if (actionId == EditorInfo.IME_ACTION_DONE) {

                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

                                    return true;
                                }
                                return true;
                            }
                        });

                        // Live search over globalList. Each change clears inviteList and refills
                        // it: with text, the entries whose lower-cased name contains the
                        // lower-cased text, so "an" matches both "Ann" and "Dana"; with empty
                        // text, every entry. Select-all is hidden while filtering, so it can only
                        // tick the full list.
                        searchText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                inviteList.clear();
                                if (s.toString().length() >= 1) {

                                    selectAllView.setVisibility(View.GONE);
                                    for (int i = 0; i < globalList.size(); i++) {
                                        // check if the name contains the search string
                                        if (globalList.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()))
                                            inviteList.add(globalList.get(i));
                                    }
                                    if (inviteList.size() == 0) {
                                        noresultFoundTextview.setVisibility(View.VISIBLE);

                                    } else {
                                        noresultFoundTextview.setVisibility(View.INVISIBLE);
                                    }

                                    inviteAdapter.notifyDataSetChanged();
                                    frndlist.setSelection(0);

                                } else {

                                    // Empty search text restores the full list; the no-result text
                                    // shows only when globalList itself is empty.
                                    if (globalList.size() == 0) {
                                        selectAllView.setVisibility(View.INVISIBLE);
                                        noresultFoundTextview.setVisibility(View.VISIBLE);
                                    } else {
                                        selectAllView.setVisibility(View.VISIBLE);
                                        noresultFoundTextview.setVisibility(View.INVISIBLE);
                                    }
                                    if (inviteList.size() != 0) {
                                        inviteList.clear();
                                    }
                                    for (int i = 0; i < globalList.size(); i++) {
                                        inviteList.add(globalList.get(i));
                                    }
                                    inviteAdapter.notifyDataSetChanged();
                                    frndlist.setSelection(0);

                                }

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Search button: re-fetches friends from the network. The keyboard is
                        // hidden first, and the spinner shown here is dismissed when the Graph
                        // request completes, whether or not it returned a list.
                        searchBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                if (touchSound.equalsIgnoreCase("Y")) {
                                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                                }
                                try {
                                    hideKeyboard(searchText);
                                    if (Utility.chkNetworkStatus(GameDetail.this)) {
                                        try {
                                            if (pd != null)
                                                if (pd.isShowing())
                                                    pd.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                                        pd.show();
                                        FacebookSdk.sdkInitialize(getApplicationContext());
                                        // The friends who use the app are fetched again. The reply replaces the
                                        // cached list, and clearing the search text refills the dialog from it.
                                        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                                            @Override
                                            public void onCompleted(JSONArray objects, GraphResponse response) {
                                                // A null array leaves both lists as they were and
                                                // only removes the spinner.
                                                if (objects != null) {
                                                    getSharedPreferences("FacebookPref", Context.MODE_PRIVATE).edit().putString("FacebookPlayer", objects.toString()).commit();
                                                    Utility.facebookFreindsDataProcessor(objects.toString());
                                                    globalList.clear();
                                                    globalList.addAll(TambolaAppClass.facebookFreindList);
                                                    frndlist.setAdapter(inviteAdapter);
                                                    select_all_btn.setChecked(false);
                                                    searchText.setText("");
                                                }
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            }
                                        }).executeAsync();

                                    } else {
                                        Toast.makeText(GameDetail.this,
                                                getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Clears every tick before showing. The entries are shared with the
                        // app-wide friend cache, so ticks set in an earlier dialog would otherwise
                        // still be on.
                        for (int i = 0; i < inviteList.size(); i++) {
                            FriendList f1 = new FriendList();
                            f1 = inviteList.get(i);
                            f1.checkBoxState = 0;
                            inviteList.set(i, f1);
                        }

                        // An empty list hides select-all and shows the no-result text. The adapter
                        // is attached only when there is something to show, so in the empty case
                        // the search reply attaches it.
                        if (inviteList.size() == 0) {
                            selectAllView.setVisibility(View.GONE);
                            noresultFoundTextview.setVisibility(View.VISIBLE);
                        } else {
                            selectAllView.setVisibility(View.VISIBLE);
                            noresultFoundTextview.setVisibility(View.GONE);
                            frndlist.setAdapter(inviteAdapter);
                        }

                        Button crossBtn = (Button) dialog1.findViewById(R.id.cross);

                        // Select-all writes checkBoxState on each inviteList entry and redraws.
                        // Because it is hidden during filtering, inviteList then holds the whole
                        // list, and the same objects sit in globalList.
                        select_all_btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (((CheckBox) view).isChecked()) {
                                    for (int i = 0; i < inviteList.size(); i++) {
                                        FriendList f1 = new FriendList();
                                        f1 = inviteList.get(i);
                                        f1.checkBoxState = 1;
                                        inviteList.set(i, f1);
                                    }
                                    inviteAdapter.notifyDataSetChanged();

                                } else {
                                    for (int i = 0; i < inviteList.size(); i++) {
                                        FriendList f1 = new FriendList();
                                        f1 = inviteList.get(i);
                                        f1.checkBoxState = 0;
                                        inviteList.set(i, f1);
                                    }
                                    inviteAdapter.notifyDataSetChanged();

                                }
                            }
                        });

                        crossBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (touchSound.equalsIgnoreCase("Y")) {
                                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                                }

                                dialog1.dismiss();
                            }
                        });

                        Button invitebtn = (Button) dialog1.findViewById(R.id.invite);
                        // Collects the ticked friends from globalList into comma lists. For ids 11
                        // and 42 the string grows to "11,42," and the trailing comma is cut to
                        // "11,42". With nothing ticked, substring(0, -1) throws, the catch sets
                        // the id list to empty and a toast asks for a selection.
                        invitebtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (touchSound.equalsIgnoreCase("Y")) {
                                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                                }
                                if (Utility.chkNetworkStatus(GameDetail.this)) {
                                    invitee_id = "";
                                    invitee_name = "";
                                    for (int i = 0; i < globalList.size(); i++) {
                                        if (globalList.get(i).checkBoxState == 1) {
                                            invitee_id = invitee_id + globalList.get(i).getId() + ",";

                                            invitee_name = invitee_name + globalList.get(i).getName() + ",";

                                        }
                                    }
                                    try {
                                        invitee_id = invitee_id.substring(0, invitee_id.length() - 1);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        invitee_id = "";
                                    }

                                    if (invitee_id.equalsIgnoreCase("")) {
                                        try {
                                            if (pd != null)
                                                if (pd.isShowing())
                                                    pd.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        Toast.makeText(GameDetail.this,
                                                getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked",
                                                user_type + " Clicked Invite Facebook Friends Button");
                                        InviteAPI invite_api = new InviteAPI(GameDetail.this);
                                        // InviteAPI.doInBackground reads only its first three
                                        // parameters, so the name list is passed but not posted.
                                        invite_api.execute(game_id, user_id, invitee_id, invitee_name);
                                        dialog1.dismiss();
                                    }

                                } else {
                                    Toast.makeText(GameDetail.this,
                                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        try {
                            if (pd != null)
                                if (pd.isShowing())
                                    pd.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        // Cancelling the dialog by back or an outside tap clears both shared lists
                        // and any spinner. Closing with the cross button dismisses without
                        // clearing; the next invite dialog clears them when it opens.
                        dialog1.show();

                        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface arg0) {

                                                            try {

                                                                if (pd != null)

                                                                    if (pd.isShowing())
                                                                        pd.dismiss();
                                                                if (globalList.size() != 0) {
                                                                    globalList.clear();
                                                                }
                                                                if (inviteList.size() != 0) {
                                                                    inviteList.clear();
                                                                }
                                                                arg0.dismiss();
                                                            }

                                                            catch (Exception e) {

                                                                e.printStackTrace();

                                                            }
                                                        }
                                                    }
                        );
                    }
                });

                // Recent players invite. Cached JSON from "InvitePref" is parsed into
                // TambolaAppClass.recentList; when that is empty the list is fetched from the
                // server first, otherwise both lists are filled at once from the cache.
                invite_recent_btn.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {

                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundone, 1, 1, 0, 0, 0);
                        }
                        Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", user_type + " Clicked Recent Friends Dialog");

                        dialog.dismiss();
                        try {
                            if (pd != null)
                                if (pd.isShowing())
                                    pd.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        globalList = new ArrayList<FriendList>();
                        if (inviteList.size() != 0) {
                            inviteList.clear();
                        }
                        if (globalList.size() != 0) {
                            globalList.clear();
                        }
                        SharedPreferences invitePreferences = getSharedPreferences("InvitePref", MODE_PRIVATE);
                        Utility.recentPlayersDataProcessor(invitePreferences.getString("invitePlayer", ""));

                        if (TambolaAppClass.recentList.size() == 0) {
                            // This click handler runs on the UI thread, so runOnUiThread calls
                            // this Thread's run() at once, in place. The Thread is only used as a
                            // Runnable and is never started. The request runs on a worker thread,
                            // and the list fill is posted back to the UI thread after the dialog
                            // below is built.
                            runOnUiThread(new Thread(new Runnable() {
                                public void run() {
                                    if (Utility.chkNetworkStatus(GameDetail.this)) {

                                        api_version = playerPreferences
                                                .getString(
                                                        Utility.api_version_key_prefrence,
                                                        "3.0");

                                        try {
                                            if (pd != null)
                                                if (pd.isShowing())
                                                    pd.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                        pd = new CustomProgressDialog(
                                                GameDetail.this,
                                                R.drawable.app_icon,
                                                getResources()
                                                        .getString(
                                                                R.string.please_wait));
                                        pd.show();

                                        // Request body: API version from preferences with "3.0" as
                                        // default, platform and the user's id.
                                        HashMap<String, String> params = new HashMap<String, String>();

                                        try {
                                            params.put(
                                                    Utility.api_version_key_prefrence,
                                                    api_version);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            params.put("platform", "android");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            params.put("user_id", user_id);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The worker saves the raw reply under "invitePlayer",
                                        // parses it into recentList and stamps "oldtime" in the
                                        // play preferences before posting the list fill to the
                                        // main thread.
                                        new Thread(new Runnable() {
                                            public void run() {
                                                String result = "";
                                                if (TambolaAppClass.base_url
                                                        .contains("https"))
                                                    result = Utility.make_https_PostRequest(
                                                            TambolaAppClass.base_url
                                                                    + Utility.latest_players_api,
                                                            params, GameDetail.this);

                                                else
                                                    result = Utility.makePostRequest(
                                                            TambolaAppClass.base_url
                                                                    + Utility.latest_players_api,
                                                            params, GameDetail.this);

                                                SharedPreferences preferences = getSharedPreferences(
                                                        "InvitePref", MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences
                                                        .edit();
                                                editor.putString("invitePlayer", result);
                                                editor.commit();
                                                Utility.recentPlayersDataProcessor(result);
                                                edit.putLong("oldtime",
                                                        System.currentTimeMillis());
                                                edit.commit();
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        for (int i = 0; i < TambolaAppClass.recentList
                                                                .size(); i++) {

                                                            inviteList.add(TambolaAppClass.recentList
                                                                    .get(i));
                                                            globalList.add(TambolaAppClass.recentList
                                                                    .get(i));

                                                        }
                                                        inviteAdapter.notifyDataSetChanged();
                                                        if (inviteList.size() != 0) {
                                                            selectAllView.setVisibility(View.VISIBLE);
                                                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                                                        }

                                                        try {
                                                            if (pd != null)
                                                                if (pd.isShowing())
                                                                    pd.dismiss();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }).start();
                                    } else {

                                        Toast.makeText(GameDetail.this,
                                                getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }));

                        } else {

                            for (int i = 0; i < TambolaAppClass.recentList.size(); i++) {

                                inviteList.add(TambolaAppClass.recentList.get(i));
                                globalList.add(TambolaAppClass.recentList.get(i));

                            }
                        }

                        // Builds the recent-player dialog with the same layout and search
                        // behaviour as the Facebook one. A fresh ListAdapter over inviteList is
                        // created each time, and the frndlist, selectAllView and
                        // noresultFoundTextview fields are repointed at this dialog's views, which
                        // the posted fill relies on.
                        final Dialog dialog1 = new Dialog(GameDetail.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.invite_friend_dialog);
                        inviteAdapter = new ListAdapter(GameDetail.this);
                        final EditText searchKey = (EditText) dialog1.findViewById(R.id.searchText);
                        final CheckBox select_all_btn = (CheckBox) dialog1.findViewById(R.id.selectAll);
                        final Button searchBtn = (Button) dialog1.findViewById(R.id.searchBtn);
                        TextView headerText = (TextView) dialog1.findViewById(R.id.headerText);
                        noresultFoundTextview = (TextView) dialog1.findViewById(R.id.noresultFound);
                        selectAllView = (LinearLayout) dialog1.findViewById(R.id.selectAllview);
                        frndlist = (ListView) dialog1.findViewById(R.id.invitefriendListview);
                        TextView selectAllText = (TextView) dialog1.findViewById(R.id.selectall_textview);

                        headerText.setTypeface(_ProximaNovaBold);
                        noresultFoundTextview.setTypeface(_ProximaNovaSemiBold);
                        selectAllText.setTypeface(_ProximaNovaSemiBold);

                        isSearchEditVisible = false;

                        searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                            @Override
                            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {

                                if (actionId == EditorInfo.IME_ACTION_DONE) {

                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(searchKey.getWindowToken(), 0);

                                    return true;
                                }
                                return true;
                            }
                        });

                        // Same filter as the Facebook dialog: each change rebuilds inviteList from
                        // globalList, by case-insensitive substring when text is present and in
                        // full when empty.
                        searchKey.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                inviteList.clear();
                                if (s.toString().length() >= 1) {

                                    selectAllView.setVisibility(View.GONE);
                                    for (int i = 0; i < globalList.size(); i++) {
                                        // check if the name contains the search string
                                        if (globalList.get(i).getName().toLowerCase().contains(s.toString().toLowerCase()))
                                            inviteList.add(globalList.get(i));
                                    }
                                    if (inviteList.size() == 0) {
                                        noresultFoundTextview.setVisibility(View.VISIBLE);

                                    } else {
                                        noresultFoundTextview.setVisibility(View.INVISIBLE);
                                    }

                                    inviteAdapter.notifyDataSetChanged();
                                    frndlist.setSelection(0);

                                } else {

                                    if (globalList.size() == 0) {
                                        selectAllView.setVisibility(View.INVISIBLE);
                                        noresultFoundTextview.setVisibility(View.VISIBLE);
                                    } else {
                                        selectAllView.setVisibility(View.VISIBLE);
                                        noresultFoundTextview.setVisibility(View.INVISIBLE);
                                    }
                                    if (inviteList.size() != 0) {
                                        inviteList.clear();
                                    }
                                    for (int i = 0; i < globalList.size(); i++) {
                                        inviteList.add(globalList.get(i));
                                    }
                                    inviteAdapter.notifyDataSetChanged();

                                }

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Search button: reloads recent players on a worker thread, replacing the
                        // cache and both lists with the server's reply. The network check runs on
                        // that thread, and the offline toast is posted back to the main thread.
                        searchBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                if (touchSound.equalsIgnoreCase("Y")) {
                                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                                }
                                try {
                                    hideKeyboard(searchKey);

                                    pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon,
                                            getResources().getString(R.string.please_wait));
                                    pd.show();
                                    // reloads the recent players in the background
                                    new Thread(new Runnable() {
                                        public void run() {

                                            if (Utility.chkNetworkStatus(GameDetail.this)) {

                                                api_version = playerPreferences.getString(Utility.api_version_key_prefrence,
                                                        "3.0");

                                                HashMap<String, String> params = new HashMap<String, String>();

                                                try {
                                                    params.put(Utility.api_version_key_prefrence, api_version);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    params.put("platform", "android");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    params.put("user_id", user_id);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                String result = "";

                                                if (TambolaAppClass.base_url.contains("https"))
                                                    result = Utility.make_https_PostRequest(TambolaAppClass.base_url
                                                            + Utility.latest_players_api, params, GameDetail.this);

                                                else
                                                    result = Utility.makePostRequest(TambolaAppClass.base_url
                                                            + Utility.latest_players_api, params, GameDetail.this);

                                                SharedPreferences preferences = getSharedPreferences("InvitePref",
                                                        MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("invitePlayer", result);
                                                editor.commit();
                                                Utility.recentPlayersDataProcessor(result);
                                                edit.putLong("oldtime", System.currentTimeMillis());
                                                edit.commit();

                                                runOnUiThread(new Thread(new Runnable() {
                                                    public void run() {

                                                        // Both lists are refilled with the fresh recent
                                                        // players. The adapter is not notified here; the
                                                        // text reset below does that.
                                                        if (inviteList.size() != 0) {
                                                            inviteList.clear();
                                                        }

                                                        if (globalList.size() != 0) {
                                                            globalList.clear();
                                                        }

                                                        for (int i = 0; i < TambolaAppClass.recentList.size(); i++) {

                                                            inviteList.add(TambolaAppClass.recentList.get(i));
                                                            globalList.add(TambolaAppClass.recentList.get(i));

                                                        }
                                                        try {
                                                            if (inviteList.size() == 0) {

                                                                selectAllView.setVisibility(View.INVISIBLE);

                                                            } else {

                                                                selectAllView.setVisibility(View.INVISIBLE);

                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        searchKey.setText("");
                                                        select_all_btn.setChecked(false);
                                                        frndlist.setSelection(0);
                                                    }
                                                }));
                                                try {
                                                    if (pd != null)
                                                        if (pd.isShowing())
                                                            pd.dismiss();
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Toast.makeText(GameDetail.this,
                                                                getResources().getString(R.string.no_network),
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }).start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                        // Unlike the Facebook dialog, the adapter is attached before the empty
                        // check, so a fill posted later by the fetch is drawn through
                        // notifyDataSetChanged.
                        frndlist.setAdapter(inviteAdapter);
                        if (inviteList.size() == 0) {
                            selectAllView.setVisibility(View.GONE);
                            noresultFoundTextview.setVisibility(View.VISIBLE);
                        } else {
                            selectAllView.setVisibility(View.VISIBLE);
                            noresultFoundTextview.setVisibility(View.INVISIBLE);
                        }

                        Button invitebtn = (Button) dialog1.findViewById(R.id.invite);
                        Button crossButton = (Button) dialog1.findViewById(R.id.cross);

                        // Select-all marks every current entry; the entries are shared with
                        // globalList, where the invite button reads them.
                        select_all_btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                if (((CheckBox) view).isChecked()) {
                                    for (int i = 0; i < inviteList.size(); i++) {
                                        FriendList f1 = inviteList.get(i);
                                        f1.checkBoxState = 1;
                                        inviteList.set(i, f1);
                                    }
                                    inviteAdapter.notifyDataSetChanged();

                                } else {
                                    for (int i = 0; i < inviteList.size(); i++) {
                                        FriendList f1 = inviteList.get(i);
                                        f1.checkBoxState = 0;
                                        inviteList.set(i, f1);
                                    }
                                    inviteAdapter.notifyDataSetChanged();

                                }
                            }
                        });

                        crossButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (touchSound.equalsIgnoreCase("Y")) {
                                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                                }

                                dialog1.dismiss();
                            }
                        });

                        // Same id collection as the Facebook invite: ticked globalList entries
                        // become "id1,id2", an empty selection shows a toast, and the names are
                        // passed but not read by InviteAPI.
                        invitebtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (touchSound.equalsIgnoreCase("Y")) {
                                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                                }
                                if (Utility.chkNetworkStatus(GameDetail.this)) {
                                    invitee_id = "";
                                    invitee_name = "";
                                    for (int i = 0; i < globalList.size(); i++) {
                                        if (globalList.get(i).checkBoxState == 1) {
                                            invitee_id = invitee_id + globalList.get(i).getId() + ",";

                                            invitee_name = invitee_name + globalList.get(i).getName() + ",";

                                        }
                                    }
                                    try {
                                        invitee_id = invitee_id.substring(0, invitee_id.length() - 1);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        invitee_id = "";
                                    }

                                    if (invitee_id.equalsIgnoreCase("")) {
                                        try {
                                            if (pd != null)
                                                if (pd.isShowing())
                                                    pd.dismiss();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                        Toast.makeText(GameDetail.this,
                                                getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked",
                                                user_type + " Clicked Invite Recent Friends Button");
                                        InviteAPI invite_API = new InviteAPI(GameDetail.this);
                                        invite_API.execute(game_id, user_id, invitee_id, invitee_name);
                                        dialog1.dismiss();
                                    }

                                } else {
                                    Toast.makeText(GameDetail.this,
                                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        try {
                            if (pd != null)
                                if (pd.isShowing())
                                    pd.dismiss();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        dialog1.show();

                        dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface arg0) {
                                                            try {

                                                                if (pd != null)

                                                                    if (pd.isShowing())
                                                                        pd.dismiss();
                                                                if (globalList.size() != 0) {
                                                                    globalList.clear();
                                                                }
                                                                if (inviteList.size() != 0) {
                                                                    inviteList.clear();
                                                                }
                                                                arg0.dismiss();


                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }


                                                        }
                                                    }
                        );

                    }
                });

                // Shares game_key_url as plain text through the system chooser and closes the
                // share dialog.
                share_key_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundone, 1, 1, 0, 0, 0);
                        }
                        Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", user_type + " Share Game Key Button");
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, game_key_url);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, "Share with"));

                        dialog.dismiss();
                    }
                });

                // Saved-group invite. Both shared lists are cleared first, and with no saved
                // groups only a toast is shown.
                invite_group_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (touchSound.equalsIgnoreCase("Y")) {
                            soundPool.play(soundone, 1, 1, 0, 0, 0);
                        }

                        dialog.dismiss();

                        try {
                            if (inviteList.size() != 0) {

                                inviteList.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            if (globalList.size() != 0) {
                                globalList.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (newgrouplist.size() == 0) {
                            Toast.makeText(GameDetail.this,
                                    getResources().getString(R.string.no_group), Toast.LENGTH_SHORT).show();
                        } else {

                            final Dialog dialog1 = new Dialog(GameDetail.this);
                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            dialog1.setContentView(R.layout.invite_friend_dialog);

                            Button crossBtn = (Button) dialog1.findViewById(R.id.cross);
                            Button searchBtn = (Button) dialog1.findViewById(R.id.searchBtn);
                            TextView group_heading = (TextView) dialog1.findViewById(R.id.headerText);
                            groupAdapter = new GroupListAdapter(GameDetail.this);
                            final CheckBox select_all_btn = (CheckBox) dialog1.findViewById(R.id.selectAll);
                            EditText searchText = (EditText) dialog1.findViewById(R.id.searchText);
                            noresultFoundTextview = (TextView) dialog1.findViewById(R.id.noresultFound);
                            selectAllView = (LinearLayout) dialog1.findViewById(R.id.selectAllview);
                            TextView selectAllText = (TextView) dialog1.findViewById(R.id.selectall_textview);
                            frndlist = (ListView) dialog1.findViewById(R.id.invitefriendListview);
                            searchText.setSelected(false);
                            noresultFoundTextview.setTypeface(_ProximaNovaSemiBold);

                            group_heading.setText(getResources().getString(R.string.select_group));
                            group_heading.setTypeface(_ProximaNovaBold);
                            selectAllText.setTypeface(_ProximaNovaSemiBold);
                            isSearchEditVisible = false;
                            // Search, search button and select-all are hidden because group rows
                            // are not filtered, and the keyboard is kept down.
                            dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                            searchBtn.setVisibility(View.GONE);
                            searchText.setVisibility(View.GONE);
                            selectAllView.setVisibility(View.GONE);
                            group_heading.setVisibility(View.VISIBLE);
                            // Each group's tick is cleared before the dialog opens, so earlier
                            // choices do not carry over through the static list.
                            for (int i = 0; i < newgrouplist.size(); i++) {
                                FriendList f1 = new FriendList();
                                f1 = newgrouplist.get(i);
                                f1.checkBoxState = 0;
                                newgrouplist.set(i, f1);
                            }
                            frndlist.setAdapter(groupAdapter);

                            crossBtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundone, 1, 1, 0, 0, 0);
                                    }

                                    dialog1.dismiss();
                                }
                            });

                            if (grouplist.size() == 0) {
                                noresultFoundTextview.setVisibility(View.VISIBLE);
                            } else {
                                frndlist.setAdapter(groupAdapter);
                                noresultFoundTextview.setVisibility(View.INVISIBLE);
                            }

                            Button invitebtn = (Button) dialog1.findViewById(R.id.invite);
                            // Collects ticked group names into the first count slots of
                            // arrayString; with groups A, B and C and only B and C ticked, the
                            // array is ["B", "C", null] and count is 2. RecentGroups returns the
                            // members of those groups, and their ids are joined with commas as the
                            // invitee list.
                            invitebtn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundPool.play(soundone, 1, 1, 0, 0, 0);
                                    }
                                    if (Utility.chkNetworkStatus(GameDetail.this)) {
                                        invitee_id = "";
                                        invitee_name = "";

                                        String[] arrayString = new String[GameDetail.newgrouplist.size()];
                                        int count = 0;
                                        for (int i = 0; i < GameDetail.newgrouplist.size(); i++) {
                                            if (GameDetail.newgrouplist.get(i).checkBoxState == 1) {

                                                arrayString[count] = GameDetail.newgrouplist.get(i).getName();
                                                count++;

                                            }
                                        }

                                        RecentGroups groups = new RecentGroups(GameDetail.this);
                                        grouplist = groups.getUserIdFromGroups(arrayString, count);
                                        for (int i = 0; i < grouplist.size(); i++) {
                                            invitee_id = invitee_id + grouplist.get(i).id + ",";
                                        }


                                        try {
                                            invitee_id = invitee_id.substring(0, invitee_id.length() - 1);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            invitee_id = "";
                                        }

                                        if (invitee_id.equalsIgnoreCase("")) {
                                            try {
                                                if (pd != null)
                                                    if (pd.isShowing())
                                                        pd.dismiss();
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            Toast.makeText(GameDetail.this,
                                                    getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT).show();

                                        } else {
                                            Utility.sendClickEvent(ta, "Create game Screen", "Clicked", "Invite groups Button");
                                            InviteAPI invite_api = new InviteAPI(GameDetail.this);
                                            // Only three parameters are passed here, so no member
                                            // names are sent.
                                            invite_api.execute(game_id, user_id, invitee_id);
                                            dialog1.dismiss();
                                        }

                                    } else {
                                        Toast.makeText(GameDetail.this,
                                                getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            try {
                                if (pd != null)
                                    if (pd.isShowing())
                                        pd.dismiss();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            dialog1.show();

                            dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    try {

                                        if (pd != null)

                                            if (pd.isShowing())
                                                pd.dismiss();

                                        arg0.dismiss();

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                }
                            });
                        }

                    }
                });
                // Shown after all four listeners are set; each choice dismisses it before doing
                // its own work.
                dialog.show();

            }

        });

    }

    /**
     * On any configuration change the screen requests landscape again.
     */
    @Override
    public void
    onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * Re-reads the touch-sound setting on each resume, so a change made on another screen applies
     * on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        touchSound = playerPreferences.getString("touchsound", "Y");

    }

    /**
     * Binds the views that onCreate and the tasks use. Dialog views are bound later, when each
     * dialog is built.
     */
    public void IntializeIds() {

        game_name_head = (TextView) findViewById(R.id.game_admin_textview);
        game_name_txtview = (TextView) findViewById(R.id.game_name_txtview);
        game_time_textview = (TextView) findViewById(R.id.game_time_textview);
        participant_header = (TextView) findViewById(R.id.participant_header);
        timer_textview = (TextView) findViewById(R.id.timer);
        share_game_btn = (Button) findViewById(R.id.share);
        play_game_btn = (Button) findViewById(R.id.play);
        players_listview = (RecyclerView) findViewById(R.id.listview);

    }

    /**
     * Decides how the play button and timer look from two "yyyy-MM-dd HH:mm:ss" strings: the game
     * time and the server's response time. Both are split by hand; only hours, minutes and seconds
     * feed the countdown, while the date halves are parsed again with SimpleDateFormat for the day
     * comparison. Each string needs a space, two dashes and two colons, or an array index throws.
     */
    private void calculateTime(String senderGame_Date, String reponseTime) {
        String sender_time = "", response_time = "";

        String getYear1 = "", getMonth1 = "", getDate1 = "", getHour1 = "", getMinute1 = "", getSeconds1 = "";
        String getYear2 = "", getMonth2 = "", getDate2 = "", getHour2 = "", getMinute2 = "", getSeconds2 = "";

        int year1, month1, date1, hour1, minute1, second1;
        int year2, month2, date2, hour2, minute2, seconds2;
        // Date and time halves of each string, split on the space.
        sender_time = senderGame_Date.split(" ")[0];
        String senderChannelTime = senderGame_Date.split(" ")[1];

        response_time = reponseTime.split(" ")[0];
        String responseChannelTime = reponseTime.split(" ")[1];

        getYear1 = sender_time.split("-")[0];
        getMonth1 = sender_time.split("-")[1];
        getDate1 = sender_time.split("-")[2];

        getHour1 = senderChannelTime.split(":")[0];
        getMinute1 = senderChannelTime.split(":")[1];
        getSeconds1 = senderChannelTime.split(":")[2];

        getYear2 = response_time.split("-")[0];
        getMonth2 = response_time.split("-")[1];
        getDate2 = response_time.split("-")[2];

        getHour2 = responseChannelTime.split(":")[0];
        getMinute2 = responseChannelTime.split(":")[1];
        getSeconds2 = responseChannelTime.split(":")[2];

        year1 = Integer.parseInt(getYear1);
        month1 = Integer.parseInt(getMonth1);
        date1 = Integer.parseInt(getDate1);

        hour1 = Integer.parseInt(getHour1);
        minute1 = Integer.parseInt(getMinute1);
        second1 = Integer.parseInt(getSeconds1);

        year2 = Integer.parseInt(getYear2);
        month2 = Integer.parseInt(getMonth2);
        date2 = Integer.parseInt(getDate2);

        hour2 = Integer.parseInt(getHour2);
        minute2 = Integer.parseInt(getMinute2);
        seconds2 = Integer.parseInt(getSeconds2);

        GregorianCalendar date = new GregorianCalendar();

        int day = date.get(Calendar.HOUR_OF_DAY);
        int min = date.get(Calendar.MINUTE);
        int sec = date.get(Calendar.SECOND);

        // Milliseconds since midnight for each time. For a game at 12:30:00 and a response at
        // 12:00:00, seconds is 45,000,000, seconds1 is 43,200,000 and the difference is 1,800,000
        // ms, a 30-minute countdown. Using 3600L makes each sum a long before it is multiplied by
        // 1,000.
        seconds = (hour1 * 3600L + minute1 * 60 + second1 * 1L) * 1000;
        seconds1 = (hour2 * 3600L + minute2 * 60 + seconds2 * 1L) * 1000;

        long gamedateInmillis = seconds - seconds1;

        // Parses only the date halves, so the day comparisons below ignore the clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date responseDate = null;
        Date gameDate = null;
        try {

            responseDate = dateFormat.parse(response_time);
            gameDate = dateFormat.parse(sender_time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A game date before the response date means the start time has passed: the admin gets the
        // play button, and everyone else is told to wait for the organizer.
        if (responseDate.after(gameDate)) {


            if (user_id.equalsIgnoreCase(admin_id)) {
                play_game_btn.setEnabled(true);
                play_game_btn.setVisibility(View.VISIBLE);
                timer_textview.setVisibility(View.GONE);
            } else {
                play_game_btn.setVisibility(View.GONE);
                timer_textview.setText(getResources().getString(R.string.wait_for_organizer));
            }
        }
        // A game on a later day shows neither the button nor the timer.
        if (responseDate.before(gameDate)) {

            play_game_btn.setVisibility(View.GONE);
            timer_textview.setVisibility(View.GONE);
        }
        // On the game day, a start time at or before the response time is handled like a past
        // date; a later start runs the countdown for the gap in milliseconds. Any running timer is
        // cancelled first so two timers do not write to the same label.
        if (responseDate.equals(gameDate)) {

            if (gamedateInmillis <= 0) {

                if (user_id.equalsIgnoreCase(admin_id)) {
                    play_game_btn.setEnabled(true);
                    play_game_btn.setVisibility(View.VISIBLE);
                    timer_textview.setVisibility(View.GONE);
                } else {
                    play_game_btn.setVisibility(View.GONE);
                    timer_textview.setText(getResources().getString(R.string.wait_for_organizer));
                }

            } else {

                try {
                    if (countTimer != null) {
                        countTimer.cancel();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The countdown ticks every 1,000 ms.
                countTimer = new TambolaCountDownTimer(gamedateInmillis, 1000);

                countTimer.start();

            }
        }

    }

    /**
     * Countdown to the start time. onTick shows the remaining time each second, and onFinish
     * decides whether the play button appears.
     */
    public class TambolaCountDownTimer extends CountDownTimer {

        public TambolaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        /**
         * At zero the admin's button appears at once, with the label left showing zeros. An
         * invitee's button appears only if canStartGame has been set by the server flag or the
         * Firebase node; otherwise the label asks them to wait.
         */
        @Override
        public void onFinish() {
            timer_textview.setText(String.format(
                    "Time %d hr:%d min: %d sec",
                    0, 0,
                    0));
            if (user_type.equalsIgnoreCase("admin")) {
                play_game_btn.setEnabled(true);
                play_game_btn.setVisibility(View.VISIBLE);

            } else {
                if (canStartGame) {
                    play_game_btn.setEnabled(true);
                    play_game_btn.setVisibility(View.VISIBLE);
                    timer_textview.setVisibility(View.GONE);
                } else {
                    timer_textview.setText(getResources().getString(R.string.wait_for_organizer));
                }
            }
        }

        /**
         * Splits the remainder into hours, minutes past the hour and seconds past the minute. For
         * 5,025,000 ms that is 1 hour, 83 % 60 = 23 minutes and 5,025 % 60 = 45 seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            timer_textview.setVisibility(View.VISIBLE);

            String text = String.format(
                    "Time %d hr:%d min: %d sec",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
            timer_textview.setText(text);
        }

    }

    /**
     * Parses a bracketed list of "id<name" items. For "[7<Ann, 9<Raj]" the split gives "[7<Ann"
     * and " 9<Raj]"; trimming and dropping the brackets leave "7<Ann" and "9<Raj", which become
     * two FriendList entries with id and name. An item without "<" makes details[1] throw.
     */
    public ArrayList<FriendList> convertToList(String list) {

        String[] array = list.split(",");
        ArrayList<FriendList> cList = new ArrayList<FriendList>();
        for (int i = 0; i < array.length; i++) {
            String items = null;
            items = array[i].trim();
            if (items.contains("[")) {
                items = items.substring(1);
            }
            if (items.contains("]")) {
                items = items.substring(0, items.length() - 1);
            }
            String[] details = items.split("<");
            FriendList f1 = new FriendList();
            f1.setId(details[0]);
            f1.setName(details[1]);
            cList.add(f1);
        }
        return cList;

    }

    /**
     * Builds the stats dialog for one participant, first from the values already in playerObject,
     * then refreshed by ProfileCoinsAPI when online. The dialog's views are stored in activity
     * fields that ProfileCoinsAPI, the share flow and the feed dialog write to, so they always
     * refer to the profile dialog opened last.
     */
    private void profile_dialog(final PrivatePlayers playerObject) {
        Utility.sendClickEvent(ta, "Private Game Screen", "Dialog", "Profile Dialog");
        dialog = new Dialog(GameDetail.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.latest_profile_pic_dialog);
        dialogParent = (RelativeLayout) dialog.findViewById(R.id.dialogparent);
        ImageView frnd_image = (ImageView) dialog.findViewById(R.id.friendImage);
        ProfilePictureView profilePictureView = (ProfilePictureView) dialog.findViewById(R.id.profilePicture);
        coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
        coins_txt.setTypeface(_ProximaNovaSemiBold);
        name_txt = (TextView) dialog.findViewById(R.id.user_name_tetxview);
        name_txt.setTypeface(_ProximaNovaSemiBold);

        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        refresh_btn = (Button) dialog.findViewById(R.id.refresh_button);
        coin_progress = (ProgressBar) dialog.findViewById(R.id.coins_progress);

        fullhouse_Text = (TextView) dialog.findViewById(R.id.full_house_value);
        fullhouse_Text.setTypeface(_proximalightFont);

        fourCorners_text = (TextView) dialog.findViewById(R.id.fourcorners_values);
        fourCorners_text.setTypeface(_proximalightFont);

        topline_text = (TextView) dialog.findViewById(R.id.topline_value);
        topline_text.setTypeface(_proximalightFont);

        middleline_text = (TextView) dialog.findViewById(R.id.middleline_value);
        middleline_text.setTypeface(_proximalightFont);

        bottomline_text = (TextView) dialog.findViewById(R.id.bottomline_value);
        bottomline_text.setTypeface(_proximalightFont);

        earlyfive_text = (TextView) dialog.findViewById(R.id.earlyfive_value);
        earlyfive_text.setTypeface(_proximalightFont);

        pyramid = (TextView) dialog.findViewById(R.id.Pyramid_value);
        pyramid.setTypeface(_proximalightFont);

        center = (TextView) dialog.findViewById(R.id.center_value);
        center.setTypeface(_proximalightFont);

        circle = (TextView) dialog.findViewById(R.id.circle_value);
        circle.setTypeface(_proximalightFont);

        lucky_seven = (TextView) dialog.findViewById(R.id.lucky_seven_value);
        lucky_seven.setTypeface(_proximalightFont);

        total_games_played_text = (TextView) dialog.findViewById(R.id.total_game_played_text);
        total_luckrate_text = (TextView) dialog.findViewById(R.id.total_luckrate_text);
        total_wins_text = (TextView) dialog.findViewById(R.id.total_wins_text);

        total_games_played_progressbar = (ProgressBar) dialog.findViewById(R.id.total_games_played_progressBar);
        total_wins_progress_Bar = (ProgressBar) dialog.findViewById(R.id.total_wins_progressBar);
        total_luck_rate_progressBar = (ProgressBar) dialog.findViewById(R.id.total_luckrate_progressBar);

        total_gamesPlayed_value = (TextView) dialog.findViewById(R.id.total_game_played_value);
        total_gamesPlayed_value.setTypeface(_ProximaNovaSemiBold);

        total_luck_rate_value = (TextView) dialog.findViewById(R.id.total_luckrate_value);
        total_luck_rate_value.setTypeface(_ProximaNovaSemiBold);

        total_wins_value = (TextView) dialog.findViewById(R.id.total_wins_value);
        total_wins_value.setTypeface(_ProximaNovaSemiBold);
        shareButton = (Button) dialog.findViewById(R.id.shareButton);

        total_games_played_text.setTypeface(_ProximaNovaSemiBold);
        total_luckrate_text.setTypeface(_ProximaNovaSemiBold);
        total_wins_text.setTypeface(_ProximaNovaSemiBold);
        profilePictureView.setVisibility(View.INVISIBLE);
        frnd_image.setVisibility(View.INVISIBLE);
        // The share button is offered only on the viewer's own card and only for a Facebook
        // account.
        if (playerObject.user_id.equalsIgnoreCase(user_id) && playerObject.user_account_type.equalsIgnoreCase("facebook")) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }
        try {

            // Non-Facebook players get their image_url through the shared ImageLoader; Facebook
            // players get ProfilePictureView set to their user id.
            if (!playerObject.user_account_type.equalsIgnoreCase("facebook")) {

                frnd_image.setScaleType(ImageView.ScaleType.FIT_XY);
                frnd_image.setVisibility(View.VISIBLE);
                profilePictureView.setVisibility(View.INVISIBLE);
                frnd_image.setTag(playerObject.image_url);
                imageLoader.displayImage(playerObject.image_url, frnd_image, options);

            } else {
                profilePictureView.setVisibility(View.VISIBLE);
                frnd_image.setVisibility(View.INVISIBLE);
                profilePictureView.setProfileId(playerObject.user_id);
            }

        } catch (Exception ex) {

        }
        name_txt.setText(playerObject.user_name);
        coin_progress.setVisibility(View.INVISIBLE);
        coins_txt.setText(playerObject.user_coin);
        fullhouse_Text.setText(playerObject.full_house_count);
        fourCorners_text.setText(playerObject.corners_count);
        topline_text.setText(playerObject.top_line_count);
        middleline_text.setText(playerObject.middle_line_count);
        bottomline_text.setText(playerObject.bottom_line_count);
        earlyfive_text.setText(playerObject.early_five_count);
        pyramid.setText(playerObject.Pyramid);
        circle.setText(playerObject.Circle);
        lucky_seven.setText(playerObject.Lucky_Seven);
        center.setText(playerObject.Centre);

        try {
            total_gamesPlayed_value.setText(playerObject.gamePlayed);
            // Luck rate is shown with two decimals and a percent sign, so "37.5" becomes "37.50
            // %". If it does not parse, the catch skips the next line, leaving games played set
            // and total wins at the layout's text until the refresh fills it.
            total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(playerObject.LuckRate)) + " %");
            total_wins_value.setText(playerObject.Totalwins);

        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

        // Refresh disables itself until ProfileCoinsAPI.onPostExecute makes it clickable again;
        // offline it is re-enabled at once. This task is kept in getcoins so the dialog's dismiss
        // and cancel handlers can cancel it.
        refresh_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh_btn.setClickable(false);
                if (Utility.chkNetworkStatus(GameDetail.this)) {
                    getcoins = new ProfileCoinsAPI(GameDetail.this);
                    getcoins.execute(playerObject.user_id);

                } else {
                    Toast.makeText(GameDetail.this,
                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    refresh_btn.setClickable(true);
                }

            }
        });

        // Share turns the dialog into an image: the share and dismiss buttons are hidden and
        // padding added so they stay out of the picture, the stored own coin count is shown, and
        // the window's decor view is copied from its drawing cache into capturedBitmap. That
        // bitmap is posted through ShareDialog with fb_link as the ref.
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                shareButton.setVisibility(View.INVISIBLE);
                dismiss_btn.setVisibility(View.INVISIBLE);
                dialogParent.setPadding(5, 20, 5, 20);
                coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));
                view = dialog.getWindow().getDecorView().getRootView();
                view.setDrawingCacheEnabled(true);
                capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());
                try {
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(capturedBitmap).build();
                    SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).setRef(fb_link).build();
                    shareDialog.show(GameDetail.this, content);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(GameDetail.this,
                            getResources().getString(R.string.permission), Toast.LENGTH_SHORT)
                            .show();
                }


            }
        });

        // Share results come through callbackManager, which onActivityResult feeds. Cancel and
        // error bring the hidden buttons back; success only shows a toast.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Toast.makeText(GameDetail.this, "Published Successfully", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                Toast.makeText(GameDetail.this, "Publish Cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {

                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                error.printStackTrace();
            }
        });

        // Dismiss cancels the task held in getcoins, then closes the dialog. The first fetch at
        // the end of this method uses a local task, so it is not the one cancelled here.
        dismiss_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }
                try {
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


        // Back or an outside tap closes the dialog and cancels the same task as the dismiss
        // button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                try {
                    arg0.dismiss();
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

        if (Utility.chkNetworkStatus(GameDetail.this)) {
            ProfileCoinsAPI getcoins = new ProfileCoinsAPI(GameDetail.this);
            getcoins.execute(playerObject.user_id);

        } else {
            Toast.makeText(GameDetail.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        dialog.show();
    }

    /**
     * Created in onCreate. onActivityResult passes results to callbackManager so the callback
     * registered on shareDialog in profile_dialog is called.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the admin to confirm blocking player_name. Confirming runs BlockClass with status "1"
     * for the row at position; the cancel button resets the row's label to Block when the stored
     * state is not "unblocked".
     */
    @SuppressLint("NewApi")
    public void showBlockAlertDialog(final String user_id, final String blockStatus, final String position, final TextView block, final String player_name) {
        Dialog dialog = new Dialog(GameDetail.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        title_textview = (TextView) dialog.findViewById(R.id.title_txt);
        msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        ok_btn = (Button) dialog.findViewById(R.id.okButton);
        buy_btn = (Button) dialog.findViewById(R.id.buyButton);
        title_textview.setText(getResources().getString(R.string.alert));
        msg_textview.setText(getResources().getString(R.string.want_to_block) + " " + player_name + " ?");
        msg_textview.setTypeface(_ProximaNovaSemiBold);
        title_textview.setTypeface(_ProximaNovaBold);
        ok_btn.setText(getResources().getString(R.string.block));
        ok_btn.setTypeface(_ProximaNovaSemiBold);
        buy_btn.setVisibility(View.GONE);
        dismiss_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }


                // position is the row index passed as a string; it is parsed back to read that
                // participant's stored block state.
                if (!pPlayersList.get(Integer.parseInt(position)).user_block.equalsIgnoreCase("unblocked")) {
                    block.setBackgroundColor(Color.parseColor("#eb5504"));

                    block.setText(getResources().getString(R.string.block));
                }

                dialog.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (Utility.chkNetworkStatus(GameDetail.this)) {

                    BlockClass unBlock = new BlockClass();
                    unBlock.execute(user_id, blockStatus, position);
                    dialog.dismiss();

                } else {
                    Toast.makeText(GameDetail.this,
                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                }


            }

        });
        dialog.show();
    }

    /**
     * Counterpart of showBlockAlertDialog for unblocking: confirming sends status "0", and
     * cancelling resets the label to Unblock when the stored state is not "blocked".
     */
    @SuppressLint("NewApi")
    public void showUnBlockAlertDialog(final String user_id, final String blockStatus, final String position, final TextView block, final String player_name) {
        Dialog dialog = new Dialog(GameDetail.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        title_textview = (TextView) dialog.findViewById(R.id.title_txt);
        msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        ok_btn = (Button) dialog.findViewById(R.id.okButton);
        buy_btn = (Button) dialog.findViewById(R.id.buyButton);

        title_textview.setText(getResources().getString(R.string.alert));
        msg_textview.setText(getResources().getString(R.string.want_to_unblock) + " " + player_name + " ?");

        msg_textview.setTypeface(_ProximaNovaSemiBold);
        title_textview.setTypeface(_ProximaNovaBold);
        ok_btn.setText(getResources().getString(R.string.unblock));
        ok_btn.setTypeface(_ProximaNovaSemiBold);

        buy_btn.setVisibility(View.GONE);
        dismiss_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (!pPlayersList.get(Integer.parseInt(position)).user_block.equalsIgnoreCase("blocked")) {
                    block.setBackgroundColor(Color.parseColor("#c51405"));
                    block.setText(getResources().getString(R.string.unblock));
                }

                dialog.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (Utility.chkNetworkStatus(GameDetail.this)) {
                    BlockClass unBlock = new BlockClass();
                    unBlock.execute(user_id, blockStatus, position);
                    dialog.dismiss();
                } else {
                    Toast.makeText(GameDetail.this,
                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

                }


            }

        });
        dialog.show();
    }

    /**
     * Posts a block or unblock for one participant and, on success, replaces that participant's
     * entry in pPlayersList. Parameters are the target user id, the status ("1" block, "0"
     * unblock) and the row position as a string.
     */
    private class BlockClass extends AsyncTask<String, String, String> {

        int position;
        String blockType;

        /**
         * Reloads the base URL and API version from preferences on the main thread before the
         * request, and swaps in a fresh spinner.
         */
        @Override
        protected void onPreExecute() {
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

            try {
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();

                pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception e) {

            }
        }


        @Override
        protected String doInBackground(String... params) {

            // position and blockType are kept in fields for onPostExecute, which runs after this
            // method returns.
            position = Integer.parseInt(params[2]);
            blockType = params[1];
            HashMap<String, String> params1 = new HashMap<String, String>();
            try {
                params1.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // user_id is the acting admin; the target goes as invitee_id.
                params1.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                params1.put("invitee_id", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                params1.put("status", params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String result = "";
            // The https helper is chosen whenever the base URL contains "https"; the other
            // requests in this class use the same test.
            if (TambolaAppClass.base_url.contains("https")) {
                result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.block_api, params1, GameDetail.this);
            } else {
                result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.block_api, params1, GameDetail.this);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();
                // A reply that is not JSON is only logged. One lacking "success" counts as a
                // failure, and in either branch the reply's "message" is shown.
                JSONObject jsonObject = new JSONObject(result);
                boolean dataReceived = false;
                try {

                    dataReceived = jsonObject.getBoolean("success");

                } catch (Exception e) {
                    e.printStackTrace();
                    dataReceived = false;
                }
                try {
                    if (dataReceived) {
                        String message = jsonObject.getString("message");
                        Toast.makeText(GameDetail.this, message, Toast.LENGTH_SHORT).show();
                        // The entry is rebuilt from id, name, type and status only, with the new
                        // block state: blockType "0" gives "unblocked", anything else "blocked".
                        // The remaining fields, including scores, image URL and account type,
                        // start as empty strings in the new object, and the adapter redraws from
                        // it.
                        PrivatePlayers playerObject = new PrivatePlayers();

                        try {

                            playerObject.user_id = pPlayersList.get(position).user_id;

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        try {

                            playerObject.user_name = pPlayersList.get(position).user_name;

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        try {

                            playerObject.user_type = pPlayersList.get(position).user_type;

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        try {

                            playerObject.user_status = pPlayersList.get(position).user_status;

                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        if (blockType.equalsIgnoreCase("0")) {
                            playerObject.user_block = "unblocked";
                        } else {
                            playerObject.user_block = "blocked";
                        }

                        pPlayersList.set(position, playerObject);
                        playersAdapter.notifyDataSetChanged();

                    } else {
                        String message = jsonObject.getString("message");
                        Toast.makeText(GameDetail.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Row views for the two BaseAdapters; each row keeps its holder as the view's tag.
     */
    private class ViewHolder {
        private TextView friendtxt, player_status, block, player_name;
        private CheckBox invitefrnd;
        ImageView frndimage, playerImage;
    }

    /**
     * Hides the soft keyboard for the window that holds v.
     */
    private void hideKeyboard(View v) {

        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Adapter for the group invite dialog over the static newgrouplist. getItem and getItemId
     * return placeholders; rows are read straight from newgrouplist by position.
     */
    class GroupListAdapter extends BaseAdapter {
        private Context context;

        /**
         * Initialises the shared ImageLoader and sets the options used by the activity's image
         * loads; the other two adapters do the same, and each construction replaces options.
         */
        GroupListAdapter(Context context) {
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_img)
                    .showImageForEmptyUri(R.drawable.user_img)
                    .showImageOnFail(R.drawable.user_img).cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }

        @Override
        public int getCount() {
            return newgrouplist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        ViewHolder holder;

        /**
         * Reuses the holder stored on a recycled row. Text, image, tick and background are set on
         * each call so a recycled row shows this group's values.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.friendlist, parent, false);
                holder.invitefrnd = (CheckBox) convertView.findViewById(R.id.invite_friend_check);
                holder.friendtxt = (TextView) convertView.findViewById(R.id.friend_name);
                holder.frndimage = (ImageView) convertView.findViewById(R.id.friendImage);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.friendtxt.setTypeface(_proximalightFont);
            holder.friendtxt.setText(newgrouplist.get(position).getName());
            holder.invitefrnd.setVisibility(View.VISIBLE);
            holder.frndimage.setVisibility(View.VISIBLE);
            try {

                // A non-empty image string is loaded through ImageLoader and an empty one shows
                // the placeholder; a null image throws and is caught.
                if (!newgrouplist.get(position).group_image.equalsIgnoreCase("")) {
                    holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.frndimage.setTag(newgrouplist.get(position).group_image.trim());
                    imageLoader.displayImage(newgrouplist.get(position).group_image.trim(), holder.frndimage, options);
                } else {
                    holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.frndimage.setTag(R.drawable.user_img);

                    holder.frndimage.setImageResource(
                            R.drawable.user_img);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (newgrouplist.get(position).checkBoxState == 0) {
                holder.invitefrnd.setChecked(false);
            } else {
                holder.invitefrnd.setChecked(true);
            }

            // A tap stores the new tick on the row's object in newgrouplist and redraws the list;
            // the group invite button reads those ticks.
            holder.invitefrnd.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {

                    if (((CheckBox) v).isChecked()) {
                        FriendList f1 = new FriendList();
                        f1 = newgrouplist.get(position);
                        f1.checkBoxState = 1;
                        newgrouplist.set(position, f1);
                        groupAdapter.notifyDataSetChanged();
                    } else {
                        FriendList f1 = new FriendList();
                        f1 = newgrouplist.get(position);
                        f1.checkBoxState = 0;
                        newgrouplist.set(position, f1);
                        groupAdapter.notifyDataSetChanged();
                    }

                }
            });

            // Even rows get the highlight drawable and odd rows none; both branches are needed
            // because rows move between positions when recycled.
            try {
                if (position % 2 == 0) {
                    convertView.setBackgroundResource(R.drawable.list_hover_invite_friends);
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
     * Sends invitations for a game. Parameters are the game id, the inviting user id and a comma
     * list of invitee ids; a success reply reloads the screen through GameDetailClass so new
     * invitees appear in the strip.
     */
    public class InviteAPI extends AsyncTask<String, Long, String> {
        /**
         * Own spinner, separate from the activity's static pd.
         */
        CustomProgressDialog pd;
        Context context;
        SharedPreferences playerPrefrences;

        @SuppressLint("CommitPrefEdits")
        public InviteAPI(Context context) {

            this.context = context;
            playerPrefrences = context.getSharedPreferences("play", MODE_PRIVATE);

        }

        @Override
        protected void onPreExecute() {
            // The base URL comes from this task's own handle to the "play" preferences and the API
            // version from the activity's; both name the same preference file.
            TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(
                    Utility.api_version_key_prefrence, "3.0");
            try {
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();

                pd = new CustomProgressDialog(context, R.drawable.app_icon, context.getResources().getString(R.string.please_wait));
                pd.show();
            } catch (Exception e1) {
            }

        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> params1 = new HashMap<String, String>();
            try {
                params1.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("game_id", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                params1.put("user_id", params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("invitee_id", params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String result = "";
            if (TambolaAppClass.base_url.contains("https")) {
                result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.invite_api, params1, GameDetail.this);
            } else {
                result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.invite_api, params1, GameDetail.this);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-JSON reply or one without "success" is only logged; otherwise the reply's
            // message is shown as a toast.
            if (pd != null)
                if (pd.isShowing())
                    pd.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean dataReceived = jsonObject.getBoolean("success");
                try {

                    if (dataReceived) {

                        String message = jsonObject.getString("message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        // If starting the reload throws, a second GameDetailClass is started in
                        // the catch.
                        try {
                            new GameDetailClass().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            new GameDetailClass().execute();
                        }

                    } else {
                        String message = jsonObject.getString("message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches one player's coins and play records for the open profile dialog. onPreExecute shows
     * the four spinners, and onPostExecute writes each count into the dialog's text fields.
     */
    public class ProfileCoinsAPI extends AsyncTask<String, String, String> {
        Context context;
        String userid;

        public ProfileCoinsAPI(Context context) {
            this.context = context;

        }

        @Override
        protected void onPreExecute() {
            coin_progress.setVisibility(View.VISIBLE);
            total_games_played_progressbar.setVisibility(View.VISIBLE);
            total_wins_progress_Bar.setVisibility(View.VISIBLE);
            total_luck_rate_progressBar.setVisibility(View.VISIBLE);
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(
                    Utility.api_version_key_prefrence, "3.0");

        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> params1 = new HashMap<String, String>();
            // The requested id is kept so onPostExecute can tell whether the viewed player is the
            // current user.
            userid = params[0];
            try {
                params1.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("user_id", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = "";

            if (TambolaAppClass.base_url.contains("https")) {
                result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.play_records_api, params1, GameDetail.this);
            } else {
                result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.play_records_api, params1, GameDetail.this);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean dataReceived = jsonObject.getBoolean("success");

                if (dataReceived) {
                    String coins = "0";
                    try {

                        coins = jsonObject.getString("coins");
                        // Only the viewer's own coins are stored as "fb_user_coins", the value the
                        // share flow shows on the captured card.
                        if (userid.equalsIgnoreCase(user_id)) {
                            edit.putString("fb_user_coins", coins);
                            edit.commit();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each score key is read in its own try, so a missing key shows zero for
                        // that count alone. LuckRate is formatted like the dialog's first fill, so
                        // "12.5" becomes "12.50 %".
                        JSONObject scores = jsonObject.getJSONObject("scores");
                        try {
                            String corner = scores.getString("CORNER");
                            fourCorners_text.setText(corner);

                        } catch (Exception e) {
                            e.printStackTrace();
                            fourCorners_text.setText(getResources().getString(R.string.zero));
                        }

                        try {
                            String early_five = scores.getString("EARLY_FIVE");
                            earlyfive_text.setText(early_five);

                        } catch (Exception e) {
                            e.printStackTrace();
                            earlyfive_text.setText(getResources().getString(R.string.zero));

                        }

                        try {
                            String first_line = scores.getString("FIRST_LINE");
                            topline_text.setText(first_line);

                        } catch (Exception e) {
                            e.printStackTrace();
                            topline_text.setText(getResources().getString(R.string.zero));

                        }

                        try {
                            String houseFull = scores.getString("HOUSEFULL");
                            fullhouse_Text.setText(houseFull);

                        } catch (Exception e) {
                            e.printStackTrace();
                            fullhouse_Text.setText(getResources().getString(R.string.zero));

                        }

                        try {
                            String second_line = scores.getString("SECOND_LINE");
                            middleline_text.setText(second_line);

                        } catch (Exception e) {
                            e.printStackTrace();
                            middleline_text.setText(getResources().getString(R.string.zero));

                        }

                        try {
                            String third_line = scores.getString("THIRD_LINE");
                            bottomline_text.setText(third_line);

                        } catch (Exception e) {
                            e.printStackTrace();
                            bottomline_text.setText(getResources().getString(R.string.zero));
                        }
                        try {
                            String pyramidCount = scores.getString("PYRAMID");
                            pyramid.setText(pyramidCount);

                        } catch (Exception e) {
                            e.printStackTrace();
                            pyramid.setText(getResources().getString(R.string.zero));
                        }
                        try {
                            String centerCount = scores.getString("CENTER");
                            center.setText(centerCount);

                        } catch (Exception e) {
                            e.printStackTrace();
                            center.setText(getResources().getString(R.string.zero));
                        }

                        try {
                            String circleCount = scores.getString("CIRCLE");
                            circle.setText(circleCount);

                        } catch (Exception e) {
                            e.printStackTrace();
                            circle.setText(getResources().getString(R.string.zero));
                        }
                        try {
                            String luckySevenCount = scores.getString("LUCKY_SEVEN");
                            lucky_seven.setText(luckySevenCount);

                        } catch (Exception e) {
                            e.printStackTrace();
                            lucky_seven.setText(getResources().getString(R.string.zero));
                        }

                        try {
                            String totalgamePlayed = scores.getString("gamePlayed");
                            total_gamesPlayed_value.setText(totalgamePlayed);


                        } catch (Exception e) {
                            e.printStackTrace();
                            total_gamesPlayed_value.setText(getResources().getString(R.string.zero));
                        }

                        try {
                            String totalWins = scores.getString("Totalwins");
                            total_wins_value.setText(totalWins);

                        } catch (Exception e) {
                            e.printStackTrace();
                            total_wins_value.setText(getResources().getString(R.string.zero));

                        }

                        try {
                            String LukRate = scores.getString("LuckRate");
                            total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.valueOf(LukRate)) + " %");

                        } catch (Exception e) {
                            e.printStackTrace();
                            total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.valueOf(getResources().getString(R.string.zero))) + " %");

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On success the spinners are hidden here. A failed or unreadable response
                    // hides them in showProfileLoadError, which also tells the user.
                    coins_txt.setText(coins);
                    coin_progress.setVisibility(View.INVISIBLE);
                    total_games_played_progressbar.setVisibility(View.INVISIBLE);
                    total_wins_progress_Bar.setVisibility(View.INVISIBLE);
                    total_luck_rate_progressBar.setVisibility(View.INVISIBLE);
                } else {
                    showProfileLoadError();
                }


            } catch (Exception e) {
                e.printStackTrace();
                showProfileLoadError();
            }
            // Re-enabled whatever the reply was, so the refresh button is usable again after a
            // failure.
            refresh_btn.setClickable(true);

        }

        private void showProfileLoadError() {
            Utility.showProfileLoadError(context, coin_progress, total_games_played_progressbar,
                    total_wins_progress_Bar, total_luck_rate_progressBar);
        }

    }

    /**
     * Formats with two decimals in the device's default locale, so 37.5f gives "37.50" where a
     * point is the decimal mark and "37,50" where a comma is.
     */
    @SuppressLint("DefaultLocale")
    String roundOffTo2DecPlaces(float val) {
        return String.format("%.2f", val);
    }


    /**
     * Loads the game's details and participants from my_game_status_api and redraws the screen. It
     * is started from onCreate, from pull-to-refresh and after a successful InviteAPI.
     */
    class GameDetailClass extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            // Zone and base URL are refreshed on each run, and the accepted count is reset before
            // the reply is counted.
            time_zone = Utility.timeZone(System.currentTimeMillis());
            time_zoneID = Utility.timeZoneId();
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");

            gameAccepted_users = 0;
            try {
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();

                pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));

                pd.show();
            } catch (Exception e) {

            }
        }


        @Override
        protected String doInBackground(String... params) {

            // Posts the player, game, user type and the device's zone offset and zone id; the
            // reply carries "game_time" and "response_time" that the screen's timing uses.
            HashMap<String, String> params1 = new HashMap<String, String>();
            try {
                params1.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("user_type", user_type);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                params1.put("time_zone", time_zone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params1.put("time_zone_str", time_zoneID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String result = "";

            if (TambolaAppClass.base_url.contains("https")) {
                result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.my_game_status_api, params1,
                        GameDetail.this);
            } else {
                result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.my_game_status_api, params1,
                        GameDetail.this);
            }

            return result;
        }

        @SuppressLint("InflateParams")
        @Override
        protected void onPostExecute(final String result) {

            try {

                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();

                // The list is emptied even when the reply fails; it is refilled only on success.
                if (pPlayersList.size() != 0) {
                    pPlayersList.clear();
                }

                // An empty or null reply is handled as maintenance mode: game_type is cleared, so
                // back opens MyGames, and an alert is shown.
                if (result != null && result.length() > 0) {

                    JSONObject jsonObject;

                    try {
                        jsonObject = new JSONObject(result);

                        boolean success = false;
                        try {

                            success = jsonObject.getBoolean("success");

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                        if (success) {

                            // Each field of "game_detail" is read in its own try, so a missing key
                            // keeps the value from the previous load or from preferences.
                            try {

                                JSONObject jsonobject = jsonObject
                                        .getJSONObject("game_detail");

                                try {
                                    game_id = jsonobject.getString("game_id");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    game_name = jsonobject.getString("game_name");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    game_key = jsonobject.getString("game_key");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    game_key_url = jsonobject
                                            .getString("game_key_url");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    game_time = jsonobject.getString("game_time");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    private_game_type = jsonobject.getString("pvt_game_create_type");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    response_time = jsonobject.getString("response_time");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    game_status = jsonobject
                                            .getString("game_status");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    game_type = jsonobject.getString("game_type");

                                    if (game_type.equalsIgnoreCase("public")) {

                                        share_game_btn.setVisibility(View.INVISIBLE);
                                    } else {
                                        share_game_btn.setVisibility(View.VISIBLE);

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                JSONArray users_detail = jsonObject
                                        .getJSONArray("users_detail");

                                // Builds one PrivatePlayers per user entry; fields missing from an
                                // entry keep their empty-string defaults.
                                for (int i = 0; i < users_detail.length(); i++) {

                                    PrivatePlayers p1 = new PrivatePlayers();

                                    try {
                                        p1.user_coin = users_detail
                                                .getJSONObject(i).getString("UserCoins");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        p1.user_name = users_detail
                                                .getJSONObject(i).getString("user_name");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        p1.user_id = users_detail.getJSONObject(i)
                                                .getString("user_id");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        p1.user_status = users_detail
                                                .getJSONObject(i).getString("user_status");

                                        // sorted_status maps user_status for ordering: "1"
                                        // (accepted) to 2, "0" (pending) to 1, anything else to 0.
                                        // ResultComparator sorts high first, so statuses 0, 1, 2
                                        // in the reply come out as 1, 0, 2.
                                        if (p1.user_status.equalsIgnoreCase("0")) {
                                            p1.sorted_status = 1;
                                        } else if (p1.user_status.equalsIgnoreCase("1")) {
                                            p1.sorted_status = 2;

                                        } else {
                                            p1.sorted_status = 0;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        p1.user_type = users_detail
                                                .getJSONObject(i).getString("user_type");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        p1.user_block = users_detail
                                                .getJSONObject(i).getString("user_blocked");

                                    } catch (Exception e) {
                                    }

                                    try {
                                        p1.image_url = users_detail
                                                .getJSONObject(i).getString("img_url");

                                    } catch (Exception e) {
                                    }
                                    try {
                                        p1.user_account_type = users_detail
                                                .getJSONObject(i).getString("user_acc_type");

                                    } catch (Exception e) {
                                    }

                                    // When "Scores" is present, a missing prize key stops the rest
                                    // of this block, leaving later counts empty; LuckRate,
                                    // gamePlayed and Totalwins each fall back to "0" on their own.
                                    try {
                                        JSONObject Scores = users_detail.getJSONObject(i).getJSONObject("Scores");
                                        p1.early_five_count = Scores.getString("EARLY_FIVE");
                                        p1.top_line_count = Scores.getString("FIRST_LINE");
                                        p1.middle_line_count = Scores.getString("SECOND_LINE");
                                        p1.bottom_line_count = Scores.getString("THIRD_LINE");
                                        p1.corners_count = Scores.getString("CORNER");
                                        p1.full_house_count = Scores.getString("HOUSEFULL");
                                        p1.Circle = Scores.getString("CIRCLE");
                                        p1.Centre = Scores.getString("CENTER");
                                        p1.Lucky_Seven = Scores.getString("LUCKY_SEVEN");
                                        p1.Pyramid = Scores.getString("PYRAMID");
                                        try {
                                            p1.LuckRate = Scores.getString("LuckRate");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            p1.LuckRate = "0";
                                        }
                                        try {
                                            p1.gamePlayed = Scores.getString("gamePlayed");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            p1.gamePlayed = "0";
                                        }
                                        try {
                                            p1.Totalwins = Scores.getString("Totalwins");
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            p1.Totalwins = "0";
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    // The admin's entry sets admin_name and admin_id. When the
                                    // admin is the current user the entry is left out of the list
                                    // and the heading reads "You"; another admin is listed and
                                    // counted like any player.
                                    if (p1.user_type
                                            .equalsIgnoreCase("admin")) {
                                        if (user_id.equalsIgnoreCase(p1.user_id)) {

                                            admin_name = "You";
                                            admin_id = p1.user_id;
                                        } else {
                                            admin_name = p1.user_name;
                                            admin_id = p1.user_id;

                                            pPlayersList.add(p1);

                                            if (p1.user_status.equalsIgnoreCase("1")) {
                                                gameAccepted_users = gameAccepted_users + 1;

                                            }
                                        }

                                    } else {
                                        pPlayersList.add(p1);

                                        if (p1.user_status.equalsIgnoreCase("1")) {
                                            gameAccepted_users = gameAccepted_users + 1;

                                        }
                                    }

                                }
                                // Public games show "Public Game" in the heading instead of an
                                // admin name.
                                if (game_type.equalsIgnoreCase("public")) {
                                    admin_name = "Public Game";

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The adapter is recreated on every successful load with a horizontal
                            // layout manager.
                            try {
                                Collections.sort(pPlayersList, new ResultComparator());
                                playersAdapter = new GameDetail.HorizantalListAdapter(GameDetail.this, pPlayersList);
                                LinearLayoutManager horizontalLayoutManagaer
                                        = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                                players_listview.setLayoutManager(horizontalLayoutManagaer);
                                players_listview.setItemAnimator(new DefaultItemAnimator());
                                players_listview.setAdapter(playersAdapter);
                                // The admin sees accepted over total, for example "Participants
                                // (3/5)" when three of five listed players have status "1"; others
                                // see only the count, such as "5 Participants".
                                if (user_id.equalsIgnoreCase(admin_id)) {
                                    if (pPlayersList.size() == 0) {
                                        participant_header.setText("Participants" + "  ("
                                                + 0
                                                + "/"

                                                + 0
                                                + ")");
                                    } else {
                                        participant_header.setText("Participants" + "  ("
                                                + gameAccepted_users
                                                + "/"

                                                + pPlayersList.size()
                                                + ")");
                                    }
                                } else {
                                    if (pPlayersList.size() == 0) {
                                        participant_header.setText("Participants");
                                    } else {
                                        participant_header.setText(pPlayersList.size()
                                                + " " + "Participants");

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String lower_game_name = null;

                                // Capitalises the first letter, so "friday night" becomes "Friday
                                // night". An empty or null name throws and the raw value is set
                                // instead.
                                lower_game_name = game_name.substring(0, 1).toUpperCase() + game_name.substring(1);
                                game_name_txtview.setText(lower_game_name);

                            } catch (Exception e) {
                                game_name_txtview.setText(game_name);

                                e.printStackTrace();
                            }

                            // The date part of game_time, compared below with today's device date.
                            try {
                                game_Date = game_time.split(" ")[0];

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            try {
                                // currentdate comes from the device clock while game_Date comes
                                // from the server, so the day check follows the device's calendar.
                                Date currentDate = null, gdate = null;
                                SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
                                currentDate = dateF.parse(currentdate);
                                gdate = dateF.parse(game_Date);
                                // The admin's view always comes from calculateTime. An invitee
                                // gets the play button when game_status is "y"; otherwise the
                                // timer is shown only on the game day, where calculateTime drives
                                // it, and hidden on any other day.
                                if (user_id.equalsIgnoreCase(admin_id)) {
                                    calculateTime(game_time, response_time);
                                } else {
                                    if (game_status.equalsIgnoreCase("y")) {
                                        canStartGame = true;
                                        play_game_btn.setEnabled(true);
                                        play_game_btn.setVisibility(View.VISIBLE);
                                        timer_textview.setVisibility(View.GONE);
                                    } else {
                                        canStartGame = false;
                                        play_game_btn.setEnabled(false);
                                        play_game_btn.setVisibility(View.GONE);
                                        timer_textview.setVisibility(View.VISIBLE);
                                        if (currentDate.equals(gdate)) {
                                            calculateTime(game_time, response_time);
                                        } else {
                                            timer_textview.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String finalTime = "";

                            // Reformats game_time from "yyyy-MM-dd HH:mm:ss" to "dd MMM yy, hh:mm
                            // a", so 18:30:00 shows as 06:30 PM. A java.text.ParseException is not
                            // an android.net.ParseException, so it reaches the outer catch, which
                            // returns before the time and heading labels are set.
                            try {
                                SimpleDateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                SimpleDateFormat dateOutputFormat = new SimpleDateFormat("dd MMM yy, hh:mm a");

                                Date date = null;
                                try {
                                    date = dateInputFormat.parse(game_time);
                                    finalTime = dateOutputFormat.format(date);
                                } catch (android.net.ParseException e) {

                                    e.printStackTrace();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                return;
                            }
                            try {

                                game_time_textview.setText(finalTime);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {

                                game_name_head.setText(admin_name);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {

                            try {
                                String alert_text = jsonObject.getString("data");
                                Toast.makeText(GameDetail.this, alert_text, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    game_type = "";

                    Utility.genericAlert(GameDetail.this, "Maintenance Mode", getResources().getString(R.string.server_maintenence), 1,
                            "Ok", "Ok", "create game maintaince");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Orders players by sorted_status, highest first; equal statuses keep the reply's order
     * because Collections.sort is stable.
     */
    private class ResultComparator implements Comparator<PrivatePlayers> {
        public int compare(PrivatePlayers object1, PrivatePlayers object2) {
            int value1 = object1.sorted_status;
            int value2 = object2.sorted_status;

            if (value2 > value1) {
                return 1;
            } else if (value2 < value1) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Horizontal participant strip over pPlayersList. The constructor re-reads user_id and
     * reinitialises the shared ImageLoader and options like the other adapters.
     */
    class HorizantalListAdapter extends RecyclerView.Adapter<GameDetail.HorizantalListAdapter.ViewHolder> {

        private ArrayList<PrivatePlayers> mDataset = new ArrayList<PrivatePlayers>();
        private Context context;

        HorizantalListAdapter(Context context, ArrayList<PrivatePlayers> mDataset) {
            this.context = context;
            this.mDataset = mDataset;
            user_id = playerPreferences.getString("user_id", "");
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_img)
                    .showImageForEmptyUri(R.drawable.user_img)
                    .showImageOnFail(R.drawable.user_img)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }

        /**
         * Inflates one card per participant from mygame_grid_item.
         */
        @Override
        public GameDetail.HorizantalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mygame_grid_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GameDetail.HorizantalListAdapter.ViewHolder viewHolder, final int position) {
            // Each bind sets name, picture, status badge and the action button from the entry at
            // this position. Facebook accounts load their picture from the Graph picture address
            // for their id; other accounts show the placeholder, as image_url is used only in the
            // profile dialog.
            final PrivatePlayers privatePlayers = mDataset.get(position);
            viewHolder.player_name.setTypeface(_proximalightFont);
            viewHolder.player_status.setTypeface(_proximalightFont);
            viewHolder.block.setTypeface(_proximalightFont);
            viewHolder.player_name.setText(privatePlayers.user_name);
            viewHolder.playerImage.setVisibility(View.VISIBLE);


            try {
                if (privatePlayers.user_account_type != null) {
                    if (privatePlayers.user_account_type.equalsIgnoreCase("facebook")) {
                        viewHolder.playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        viewHolder.playerImage.setTag("https://graph.facebook.com/" + privatePlayers.user_id + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
                        imageLoader.displayImage("https://graph.facebook.com/" + privatePlayers.user_id + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D", viewHolder.playerImage, options);
                    } else {
                        viewHolder.playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        viewHolder.playerImage.setImageResource(R.drawable.user_img);
                    }
                } else {

                    viewHolder.playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    viewHolder.playerImage.setImageResource(R.drawable.user_img);

                }

            } catch (Exception ex) {
            }

            // The admin's view shows invitation status (pending, accepted, rejected) and a block
            // toggle whose label follows user_block. Other viewers see a view-details button and a
            // badge naming the admin, themselves or another player.
            if (user_id.equalsIgnoreCase(admin_id)) {

                if (privatePlayers.user_status.equalsIgnoreCase("0")) {
                    viewHolder.player_status.setBackgroundResource(R.drawable.pending);
                    viewHolder.player_status.setText(getResources().getString(R.string.pending));

                } else if (privatePlayers.user_status.equalsIgnoreCase("1")) {
                    viewHolder.player_status.setBackgroundResource(R.drawable.accept);
                    viewHolder.player_status.setText(getResources().getString(R.string.accepted));

                } else if (privatePlayers.user_status.equalsIgnoreCase("2")) {
                    viewHolder.player_status.setText(getResources().getString(R.string.rejected));

                }

                viewHolder.block.setVisibility(View.VISIBLE);
                if (privatePlayers.user_block.equalsIgnoreCase("unblocked")) {
                    viewHolder.block.setBackgroundColor(Color.parseColor("#eb5504"));

                    viewHolder.block.setText(getResources().getString(R.string.block));

                } else {
                    viewHolder.block.setBackgroundColor(Color.parseColor("#c51405"));

                    viewHolder.block.setText(getResources().getString(R.string.unblock));

                }
            } else {
                viewHolder.block.setBackgroundColor(Color.parseColor("#eb5504"));
                viewHolder.block.setText(getResources().getString(R.string.view_detail));
                if (privatePlayers.user_id.equalsIgnoreCase(admin_id)) {
                    viewHolder.player_status.setVisibility(View.VISIBLE);

                    viewHolder.player_status.setBackgroundResource(R.drawable.reject);
                    viewHolder.player_status.setText(getResources().getString(R.string.admin));

                } else if (privatePlayers.user_id.equalsIgnoreCase(user_id)) {
                    viewHolder.player_status.setVisibility(View.VISIBLE);

                    viewHolder.player_status.setBackgroundResource(R.drawable.accept);
                    viewHolder.player_status.setText(getResources().getString(R.string.You));

                } else {

                    viewHolder.player_status.setVisibility(View.VISIBLE);

                    viewHolder.player_status.setBackgroundResource(R.drawable.pending);
                    viewHolder.player_status.setText(getResources().getString(R.string.player));
                }
            }
            // For the admin, the button opens the block or unblock confirmation with the row
            // position as a string, sending "1" to block and "0" to unblock. Other users open the
            // player's profile instead.
            viewHolder.block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundPool.play(soundone, 1, 1, 0, 0, 0);
                    }

                    if (user_id.equalsIgnoreCase(admin_id)) {
                        String user_block = privatePlayers.user_block;


                        if (user_block.equalsIgnoreCase("unblocked")) {

                            Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", "Block paticipant Button");
                            showBlockAlertDialog(privatePlayers.user_id, "1", String.valueOf(position), viewHolder.block, privatePlayers.user_name);


                        } else {
                            Utility.sendClickEvent(ta, "Game Detail Screen", "Clicked", "UnBlock paticipant Button");

                            showUnBlockAlertDialog(privatePlayers.user_id, "0", String.valueOf(position), viewHolder.block, privatePlayers.user_name);
                        }

                    } else {
                        profile_dialog(privatePlayers);
                    }
                }
            });

            // The picture opens the profile for every viewer, including the admin.
            viewHolder.playerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    profile_dialog(privatePlayers);
                }
            });

        }

        @Override
        public int getItemCount() {

            return mDataset.size();
        }

        /**
         * Card views found once per inflated card.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView player_name;
            TextView player_status;
            TextView block;
            ImageView playerImage;

            public ViewHolder(View itemView) {
                super(itemView);
                player_name = (TextView) itemView.findViewById(R.id.user_name_text);
                player_status = (TextView) itemView.findViewById(R.id.user_staus_text);
                block = (TextView) itemView.findViewById(R.id.block);
                playerImage = (ImageView) itemView.findViewById(R.id.friendImage);
            }
        }
    }


    /**
     * Adapter for the Facebook and recent invite dialogs over the static inviteList. The
     * constructor reinitialises the shared ImageLoader and options; getItem and getItemId are
     * placeholders.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;

        public ListAdapter(Context context) {

            this.context = context;
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_img)
                    .showImageForEmptyUri(R.drawable.user_img)
                    .showImageOnFail(R.drawable.user_img).cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

        }

        @Override
        public int getCount() {
            return inviteList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.friendlist, parent, false);
                holder.invitefrnd = (CheckBox) convertView.findViewById(R.id.invite_friend_check);
                holder.friendtxt = (TextView) convertView.findViewById(R.id.friend_name);
                holder.frndimage = (ImageView) convertView.findViewById(R.id.friendImage);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.friendtxt.setTypeface(_proximalightFont);
            holder.friendtxt.setText(inviteList.get(position).getName());
            holder.frndimage.setVisibility(View.VISIBLE);
            try {

                // Facebook accounts load the Graph picture for their id, and other known account
                // types get the placeholder. An entry with no account type sets no image, so the
                // row shows whatever the recycled view already held.
                if (inviteList.get(position).getAccountType() != null) {
                    if (inviteList.get(position).getAccountType().equalsIgnoreCase("facebook")) {
                        holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.frndimage.setTag("https://graph.facebook.com/" + inviteList.get(position).getId() + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
                        imageLoader.displayImage("https://graph.facebook.com/" + inviteList.get(position).getId() + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D", holder.frndimage, options);
                    } else {
                        holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
                        holder.frndimage.setImageResource(
                                R.drawable.user_img);
                    }
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (inviteList.get(position).checkBoxState == 0) {
                holder.invitefrnd.setChecked(false);
            } else {
                holder.invitefrnd.setChecked(true);

            }

            // A tick is written to the row's object and then copied into every globalList entry
            // with the same id, where the invite buttons read ticks; with a filter active, the
            // row's position in inviteList differs from its index in globalList, hence the search
            // by id.
            holder.invitefrnd.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {

                    if (((CheckBox) v).isChecked()) {
                        FriendList f = new FriendList();
                        f = inviteList.get(position);
                        f.checkBoxState = 1;
                        inviteList.set(position, f);
                        for (int i = 0; i < globalList.size(); i++) {
                            if (globalList.get(i).getId().equalsIgnoreCase(inviteList.get(position).getId())) {
                                globalList.set(i, inviteList.get(position));
                            }
                        }

                    } else {
                        FriendList f = new FriendList();
                        f = inviteList.get(position);
                        f.checkBoxState = 0;
                        inviteList.set(position, f);
                        for (int i = 0; i < globalList.size(); i++) {
                            if (globalList.get(i).getId().equalsIgnoreCase(inviteList.get(position).getId())) {
                                globalList.set(i, inviteList.get(position));
                            }
                        }
                    }

                }
            });

            try {
                if (position % 2 == 0) {
                    convertView.setBackgroundResource(R.drawable.list_hover_invite_friends);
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
     * Opens a Facebook feed WebDialog with a name, a caption of "On " plus the date, the
     * description, fb_link and the uploaded picture URL. Every outcome restores the share and
     * dismiss buttons and the stored coin count; a post id means success, a missing one or a
     * cancel shows the cancelled toast, and other errors the error toast.
     */
    private void publishFeedDialog(String title, String picture, String location, String date, String desc) {
        Bundle params = new Bundle();
        String pName = title;
        params.putString("name", "Playing" + pName);
        params.putString("caption", "On " + date);
        params.putString("description", desc);
        params.putString("link", fb_link);
        params.putString("picture", picture);
        WebDialog.Builder builder = new WebDialog.Builder(this, "feed", params);

        builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
            @Override
            public void onComplete(Bundle values, FacebookException error) {
                if (error == null) {
                    final String postId = values.getString("post_id");
                    if (postId != null) {
                        shareButton.setVisibility(View.VISIBLE);
                        dismiss_btn.setVisibility(View.VISIBLE);
                        coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
                        coins_txt.setFocusable(true);
                        coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));
                        Toast.makeText(GameDetail.this, getResources()
                                .getString(R.string.successfully_posted), Toast.LENGTH_SHORT).show();
                    } else {
                        shareButton.setVisibility(View.VISIBLE);
                        dismiss_btn.setVisibility(View.VISIBLE);
                        coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
                        coins_txt.setFocusable(true);
                        coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));
                        Toast.makeText(
                                getApplicationContext(),
                                getResources().getString(
                                        R.string.Publish_cancelled),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (error instanceof FacebookOperationCanceledException) {
                    shareButton.setVisibility(View.VISIBLE);
                    dismiss_btn.setVisibility(View.VISIBLE);
                    coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
                    coins_txt.setFocusable(true);
                    coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.Publish_cancelled),
                            Toast.LENGTH_SHORT).show();
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                    dismiss_btn.setVisibility(View.VISIBLE);
                    coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
                    coins_txt.setFocusable(true);
                    coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(
                                    R.string.error_publishing),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        WebDialog feedDialog = builder.build();
        feedDialog.show();
    }


    /**
     * Uploads the image at uploadedImage as a multipart form with the app's version name, version
     * code and platform, then opens the feed dialog with the returned "url". A null reply restores
     * the profile dialog's buttons instead.
     */
    private class shareImageFacebook extends AsyncTask<String, Long, String> {


        public shareImageFacebook() {

        }

        @Override
        protected void onPreExecute() {
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);

            if (pd != null) if (pd.isShowing()) pd.dismiss();

            pd = new CustomProgressDialog(GameDetail.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            SimpleMultipartEntity reqEntity = new SimpleMultipartEntity();
            try {
                reqEntity.addPart("nv", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                reqEntity.addPart("cv", String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                reqEntity.addPart("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The image part is the file written by getPathFromBitmap.
            reqEntity.addPart("txt_imageName", new File(uploadedImage));

            return Utility.uploadImage(reqEntity, TambolaAppClass.base_url + Utility.upload_Image);
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                if (pd != null) if (pd.isShowing()) pd.dismiss();

                // A reply without "url" leaves session_image at its previous value, and the feed
                // dialog still opens.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    session_image = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                publishFeedDialog(getResources().getString(R.string.app_name), session_image,
                        location, dateFormat.format(date), fb_desc);

            } else {
                if (pd != null) if (pd.isShowing()) pd.dismiss();
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
                coins_txt.setFocusable(true);
                coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));

            }
        }

    }


    /**
     * Writes the bitmap as a JPEG at quality 50 to Tambola/Share/profile.jpg on external storage,
     * stores that path in uploadedImage and starts the upload. Offline, the profile dialog's
     * buttons and coin count are restored and a toast is shown.
     */
    public void getPathFromBitmap(Bitmap bitmap) {
        Bitmap imageBitmap = bitmap;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        File profile_image = new File(
                Environment.getExternalStorageDirectory() + File.separator

                        + "Tambola/");
        // mkdirs creates Tambola and any missing parents; Share is made inside it when absent.
        profile_image.mkdirs();
        File dirs = new File(profile_image, "Share");
        if (!dirs.exists()) {
            dirs.mkdir();
            Log.v("", "inside mkdir");
        }
        File f = new File(dirs, "profile" + ".jpg");

        // Deleting first means each share writes a fresh file at the same path.
        if (f.exists()) {
            f.delete();
        }

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(f);
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        }
        try {
            fo.write(bytes.toByteArray());
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            fo.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        uploadedImage = f.toString();

        if (Utility.chkNetworkStatus(GameDetail.this)) {

            shareImageFacebook uploadImageFacebook = new shareImageFacebook();

            uploadImageFacebook.execute();

        } else {
            shareButton.setVisibility(View.VISIBLE);
            dismiss_btn.setVisibility(View.VISIBLE);
            coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
            coins_txt.setFocusable(true);
            coins_txt.setText(String.valueOf(playerPreferences.getString("fb_user_coins", "0")));
            Toast.makeText(GameDetail.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Touch listener that turns flings into four callbacks through its GestureDetector. The
     * callbacks here are empty; onCreate overrides them and onTouch.
     */
    private class OnSwipeTouchListener implements View.OnTouchListener {

        protected final GestureDetector gestureDetector = new GestureDetector(GameDetail.this, new GestureListener());

        public void onSwipeRight() {
        }


        public void onSwipeLeft() {
        }

        public void onSwipeTop() {
        }

        public void onSwipeBottom() {
        }

        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        /**
         * A fling counts when it travels more than SWIPE_MIN_DISTANCE pixels and moves faster than
         * SWIPE_THRESHOLD_VELOCITY pixels per second on the same axis. Horizontal tests run first,
         * so a diagonal fling that passes both is handled as horizontal.
         */
        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
            private final int SWIPE_MIN_DISTANCE = 120;
            private final int SWIPE_THRESHOLD_VELOCITY = 200;

            /**
             * Returning true for the down event lets the view keep receiving the rest of the
             * gesture, which the fling test needs.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // A fling ending left of its start calls onSwipeRight: from x 400 to x 200 at 900
                // px/s the gap 200 exceeds 120 and the speed 900 exceeds 200. A fling ending above
                // its start calls onSwipeTop, and one ending below calls onSwipeBottom.
                boolean result = false;
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    onSwipeRight();
                    result = true;
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    onSwipeLeft();
                    result = true;
                } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    onSwipeTop();
                    result = true;
                } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    onSwipeBottom();
                    result = true;
                }

                return result;
            }
        }

    }

    /**
     * Back opens the public games list for public games and MyGames for any other value, including
     * the empty game_type set after a maintenance reply, and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (game_type.equalsIgnoreCase("public")) {
            startActivity(new Intent(GameDetail.this, PublicGames_Listing.class));
            finish();
        } else {
            startActivity(new Intent(GameDetail.this, MyGames.class));
            finish();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the sound pool and detaches the Firebase listener; a listener left attached would
     * keep calling into this screen's views after it is gone.
     */
    @Override
    protected void onDestroy() {
        soundPool.release();
        playGameButtonReference.removeEventListener(playButtonchildListener);
        super.onDestroy();
    }

    /**
     * Listens to the children of Tambola/<game_id> in the Firebase database. Only changes to
     * existing children are acted on; children present on attach arrive through onChildAdded,
     * which is empty, so a value already set before the screen opened has no effect here.
     */
    public void observePlayButton() {
        playGameButtonReference = FirebaseDatabase.getInstance().getReference().child("Tambola").child(game_id);

        playButtonchildListener = playGameButtonReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

                Log.e("status_changed", " " + s);
                Log.e("status_changed", " " + dataSnapshot.getValue().toString());


                // A changed leaf child whose value is the string "1" enables the play button and
                // marks canStartGame. The child-count check comes first so getValue(String.class)
                // is asked only of a leaf.
                if (dataSnapshot.getChildrenCount() == 0 && dataSnapshot.getValue(String.class).equals("1")) {

                    canStartGame = true;
                    play_game_btn.setEnabled(true);
                    play_game_btn.setVisibility(View.VISIBLE);
                    timer_textview.setVisibility(View.GONE);
                }


            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * One participant as parsed from "users_detail". Fields start as empty strings so the
     * equalsIgnoreCase checks on status, block state and account type have a non-null receiver
     * when a key is missing; sorted_status 0 places an entry last.
     */
    private class PrivatePlayers {

        String user_name = "";
        String user_id = "";
        String user_status = "";
        String user_type = "";
        String user_block = "";
        String image_url = "";
        String user_coin = "";
        String early_five_count = "", top_line_count = "", middle_line_count = "", bottom_line_count = "", corners_count = "",
                full_house_count = "", Pyramid = "", Circle = "", Lucky_Seven = "", Centre = "", LuckRate = "", gamePlayed = "", Totalwins = "";
        int sorted_status = 0;
        String user_account_type = "";

    }
}
