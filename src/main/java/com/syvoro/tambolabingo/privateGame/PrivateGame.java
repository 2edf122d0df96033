package com.syvoro.tambolabingo.privateGame;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvoro.tambolabingo.Message_model;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.CustomTimer;
import com.syvoro.tambolabingo.utilities.TimerCircle;
import com.syvoro.tambolabingo.utilities.TimerCircleAngleAnimation;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.Timer;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.asynctask.SetUserCoinsAPI;
import com.syvoro.tambolabingo.utilities.Utility;
import java.lang.reflect.Type;
import java.util.Arrays;
import android.media.AudioManager;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.Status;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import java.util.Map;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Environment;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.WebDialog;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import android.text.TextUtils;
import org.json.JSONObject;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import java.net.URLEncoder;
import android.content.res.Resources;
import android.os.AsyncTask;
import com.google.android.gms.ads.reward.RewardItem;
import com.syvoro.tambolabingo.utilities.HistoryDetailClass;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.SimpleMultipartEntity;
import com.uzairiqbal.circulartimerview.CircularTimerListener;
import com.uzairiqbal.circulartimerview.TimeFormatEnum;
import org.json.JSONArray;
import org.json.JSONException;
import com.syvoro.tambolabingo.utilities.EmojiTextView;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.res.AssetFileDescriptor;
import java.util.TimerTask;

/**
 * Activity for one private game. It shows each claim as a line in the status list and greys out
 * that prize's button. It also implements RewardedVideoAdListener.
 */
/**
 * Activity for a private game that also receives rewarded video ad callbacks. Claim results from
 * the game arrive in claimResult, which updates the status list, the pattern buttons and the
 * stored completion state.
 */
/**
 * Game screen for private games. It also hosts the player profile dialog, the claim prompt and the
 * purchase and play-again alerts.
 */
@SuppressWarnings({"deprecation", "unused"})
public class PrivateGame extends Activity implements RewardedVideoAdListener {

	private AdView mAdView;
	private RewardedVideoAd mRewardedVideoAd;
	private InterstitialAd mInterstitialAd;
	private static final String TAG = "PrivateGame";
	ArrayList<String> status = new ArrayList<>();
	int no_of_players = 0;
	private Tracker ta;
	// ImageLoader
	ImageLoader imageLoader;
	boolean flag;
	private long initiallyClaimChildCount;
	// These gate only the toasts in checkclaim. Status lines and sounds are produced either way.
	private boolean initiallyClaimChildCountDone;
	private ChildEventListener mClaimListener;

	/**
	 * Toasts are only shown while this is true.
	 */
	private boolean isForeGround;
	ProgressBar mProgress;
	//total wins progress bar
	ProgressBar total_wins_progress_Bar;
	//total games played Progress bar
	ProgressBar total_games_played_progressbar;
	//total luck rate progress bar
	ProgressBar total_luck_rate_progressBar;

	CustomTimer progressBar;

	CustomProgressDialog pd;

	Button shareButton;
	ShareDialog shareDialog;
	String fb_link, fb_desc;
	ProfilePictureView fb_image;

	static boolean ticket2purchased = false, ticket3purchased = false;

	static Boolean gameStop;

	// Static, so one player is shared by every instance of this screen. A new sound first releases
	// whatever is still playing here.
	/**
	 * Static, so the player outlives any single activity instance. Releasing it in one place stops
	 * playback started anywhere else.
	 */
	// variables for sound
	static MediaPlayer mp;
	MediaPlayer media;
	static int randomNumber, randomSequence;
	Timer timer;
	public static int gainCoins;
	private final int gameinterval = 10;
	String currentServerTime;

	ObjectAnimator circular_animation;
	TimerCircle centerTimerCircle;
	TimerCircleAngleAnimation animation;

	static long startTime;
	static Timestamp timestamp1;
	static Timestamp timestamp2;
	/**
	 * Static, so it is shared by every instance. It forms part of the preference key that is
	 * cleared when the game ends.
	 */
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	/**
	 * Static, so both tasks read whichever game_id is current when they run.
	 */
	static String game_id;
	static boolean msgFlag;
	static String touchSound;

	// Firebase database references
	DatabaseReference newplayerDbref;

	private ChildEventListener mAddNewPlayer;
	DatabaseReference claimDBref_count;
	DatabaseReference claimDBref;

	public int messagecounterNumber = 0;
	long newMessageCount;
	long oldMessageCount = 0L;
	String msgCount = "0";

	String HostTime;

	DatabaseReference removeGameDBref;

	SoundPool soundpool;
	static Boolean _playSound;
	int soundone;

	// Array of Tickets (of different types like 1,2 & 3)
	/**
	 * Indexed by selected_ticket - 1; index 0 is ticket 1.
	 */
	/**
	 * This list is static, so the tickets outlive any one activity instance and are shared by the
	 * Ticket2 and Ticket3 adapters.
	 */
	/**
	 * This list is shared across instances; Ticket1 reads index 0, and auto-cut also reads indexes
	 * 1 and 2.
	 */
	public static List<Ticket> ticket = new ArrayList<>();

	DisplayImageOptions option;
	public static Activity privateGamecontext;

	private LinearLayout adLayout;

	TextView lucky_seven_tv, pyramid_tv, circle_tv, center_tv, topline_text,
			middleline_text, bottomline_text, earlyfive_text,
			fourCorners_text, total_wins_text, total_games_played_text,
			fullhouse_Text, participant_counter, numberOccur, total_luckrate_text, purchase_textview,
			title_textview,total_wins_value,total_gamesPlayed_value,total_luck_rate_value,messageCounter;

	// Defining Typeface for the textview which we are using in text views.
	Typeface _ProximaNovaBold, _ProximaNovaSemiBold, _proximalightFont;
	CallbackManager callbackManager;
	Context context;

	Button center, corner, pyramid, circle, earlyfive, luckyseven, topline,
			middleline, bottomline, housefull, play,
			ticket1, ticket2, ticket3, resultBtn, chatBtn, refresh_btn,
			claim, no_btn, ok_btn,reportspam, back, buy_btn, dismiss_btn, sound;

	Button autocut, autocut_onOff;
	String autocut_coins;

	//Coins Progress Bar
	ProgressBar coin_progress;

	GridView grid, playerList, numberGrid;

	ListView resultList, statusList;

	LinearLayout dashBoard;
	RelativeLayout overLayout;

	View view;

	MyTimerTask myTimerTask;

	// list adapters for custom Gridviews
	NumberHolder _numberAdapter;
	Ticket1 _ticket1Adapter;
	Ticket2 _ticket2Adapter;
	Ticket3 _ticket3Adapter;
	StatusListAdapter listAdapter;
	PlayerList playerListAdapter;
	MessageListAdapter msgAdapter;
	List<Message_model> message_models;

	ImageView profileImageview, ticket2lock, ticket3lock;
	String game_end, userName;

	String location, uploadedImage;
	String picturePath;
	String loginvia;
	String connectionMetadata;
	String version;
	private String words;
	TextView coins_txt, name_txt, number1, number2, number3, number4;
	TextView msg_textview;

	Bitmap capturedBitmap;
	Bitmap resetBitmap;

	Button dismiss;

	Boolean autocutForSponor = false;

	EditText msg_edittext;
	public ListView chatList;

	String user_id, user_type;
	Button sendBtn;

	//Buttons for purchase dialog
	Button purchase_buy_btn, purchase_ok_btn, purchase_dismiss_btn;

	//global varibles
	String api_version, my_app_CurrentVersion = "";

	ProfileCoinsAPI getcoins;

	/**
	 * One-based ticket number, compared against 1, 2 and 3.
	 */
	static int selected_ticket = 1;
	/**
	 * This list is static, so its messages outlive a single activity instance and are shared by
	 * all instances until cleared.
	 */
	static ArrayList<GameMessages> msgsList = new ArrayList<>();
	ArrayList<GameMessages> recentmsgsList = new ArrayList<>();
	ArrayList<UserScore> scorelist = new ArrayList<>();

	private LayoutInflater inflater;

	// Arraylist for storing the gamedata at intiallization stage
	/**
	 * The full call order for the private game. randomSequence indexes into it, from 0 up to 90.
	 */
	static List<Integer> privateGameNumberHolder = new ArrayList<>();

	SharedPreferences.Editor edit;
	GregorianCalendar calendar;

	int tickets;
	String ticketsprice;
	private String privateGameType;

	private boolean sponsor_sameTicket_onreEnter = true;
	private boolean nonSponser_sameTicket_onreEnter = true;
	private boolean public_sameTicket_onreEnter = true;

	// Grid of 3 rows by 9 columns
	int[][] multiIntArray = new int[3][9];

	public class UserScore {
		String count;
		String prize;
	}

	/**
	 * One chat line with its sender's name and id.
	 */
	public class GameMessages {
		private String message;
		private String msg_user_id;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getMsg_user_name() {
			return msg_user_name;
		}

		public void setMsg_user_name(String msg_user_name) {
			this.msg_user_name = msg_user_name;
		}

		private String msg_user_name;

		public String getMsg_user_id() {
			return msg_user_id;
		}

		public void setMsg_user_id(String msg_user_id) {
			this.msg_user_id = msg_user_id;
		}
	}

	/**
	 * Returns a value from min to max with both ends included, so randInt(1, 90) can yield 1 or
	 * 90. max must be at least min, because nextInt throws IllegalArgumentException for a bound of
	 * zero or less.
	 */
	public static int randInt(int min, int max) {

		// A new Random is made on each call, so callers share no generator state.
		Random rand = new Random();

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		return rand.nextInt((max - min) + 1) + min;
	}

	/**
	 * Plays a one-shot sound through the static player. privateGamecontext must be set before the
	 * call, since it supplies the context for MediaPlayer.create.
	 */
	public static void playSound(int soundid) {
		// _playSound is a boxed Boolean, so it must be assigned before the first call. Unboxing
		// null throws NullPointerException.
		if (_playSound) {
			mp = new MediaPlayer();
			mp.reset();
			mp.release();
			try {
				mp = MediaPlayer.create(privateGamecontext, soundid);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			try {
				mp.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mp.start();
			try {
				// Each player releases itself when playback ends. Because of this, a later call
				// can overwrite mp without releasing the previous player first.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	int reEntry;

	/**
	 * Shows each entry of status as one row. The count is read from status on every call, so the
	 * rows follow the list once the adapter is notified of changes.
	 */
	public class StatusListAdapter extends BaseAdapter {

		boolean bool;
		LayoutInflater inflaterr;
		ViewHolder holder;

		// constructor
		public StatusListAdapter() {
			super();
			inflaterr = getLayoutInflater();

		}

		@Override
		public int getCount() {
			return status.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;

		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Rows are recycled. A view is inflated only when none is offered, and its ViewHolder
			// is kept in the tag so reuse skips findViewById.
			if (v == null) {

				v = inflaterr.inflate(R.layout.status_text, null);

				holder = new ViewHolder();
				holder.statusItem = (TextView) v.findViewById(R.id.item);
				v.setTag(holder);

			} else {

				holder = (ViewHolder) v.getTag();

			}

			// Entries are HTML, so markup in the status strings appears as formatting rather than
			// literal text.
			holder.statusItem.setText(Html.fromHtml(status.get(position)));
			return v;
		}
	}

	private String gameType;

	String game_type;

	Boolean timer_run = false;
	String base64enabled = "false";

	/**
	 * Wraps the name as "r/<name>:", so "abc" becomes "r/abc:" before it is written to the
	 * block-chat node.
	 */
	public static void sendReportSpam(String name) {
		String m = "r/" + name + ":";
		reportSpam_block_chat(m);
	}

	public static void reportSpam_block_chat(String reportSpamName) {
		DatabaseReference BlockChatDBref;

		// game_id is static and must hold the current game before this runs, because every entry
		// is stored under Tambola/<game_id>/Block_chat.
		BlockChatDBref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Block_chat");

		HashMap blockchat_map = new HashMap();
		blockchat_map.put("blockChatMsg", reportSpamName);

		// push() creates a new unique child on every call. Repeated reports for the same name are
		// therefore kept as separate entries instead of overwriting one another.
		BlockChatDBref.push().setValue(blockchat_map);
	}

	/**
	 * Returns whole hours from oldTime to currentTime, truncated toward zero. For example, 90
	 * minutes gives 1 and 59 minutes gives 0. A currentTime up to an hour before oldTime gives 0,
	 * and earlier ones give a negative result.
	 */
	public static long compareTwoTimeStamps(Timestamp currentTime, Timestamp oldTime) {
		long milliseconds1 = oldTime.getTime();
		long milliseconds2 = currentTime.getTime();

		long diff = milliseconds2 - milliseconds1;
		long diffSeconds = diff / 1000;
		long diffMinutes = diff / (60 * 1000);
		long diffHours = diff / (60 * 60 * 1000);
		long diffDays = diff / (24 * 60 * 60 * 1000);

		Log.e("HoursDiff", String.valueOf(diffHours));

		return diffHours;
	}

	/**
	 * Reads dateTime as UTC and returns epoch milliseconds. Throws ParseException when the text
	 * does not match dateFormat.
	 */
	public static long getTimeStampFromDateTime(String dateTime, String dateFormat) throws ParseException {
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat(dateFormat);
		// This first parse uses the device time zone and only feeds the log. It does not affect
		// the returned value.
		Log.e("dateandtime", String.valueOf(formatter.parse(dateTime).getTime()));
		// The zone must be set before the second parse so that the returned instant treats the
		// text as UTC.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date date = formatter.parse(dateTime);
		Log.e("dateandtime1", String.valueOf(date.getTime()));
		return date.getTime();
	}

	int coins = 0;

	SharedPreferences playerPreferences;

	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder = new ArrayList<>();
	ArrayList<Integer> goneNumbers = new ArrayList<>();
	int goneNo = 0;
	float goneNofloat = 0.0F;
	int counter = 0;

	Boolean gameComplete;
	/**
	 * True while the claim result being handled belongs to this player. claimResult sets it back
	 * to false after handling such a claim.
	 */
	Boolean claim_sucess;

	Boolean isfirstTicketboogied;
	Boolean issecondTicketboogied;
	Boolean isthirdTicketboogied;

	Boolean isAutoCut = false;
	Boolean isFirstTime = true;
	Handler handler = new Handler();
	Boolean show_ads = true;
	/**
	 * SimpleDateFormat holds mutable parsing state, so this shared instance should be used from
	 * only one thread at a time.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	Date date = new Date();
	private boolean DEVELOPER_MODE = true;

	// array list for the holding and manipulating the string data.
	ArrayList<String> BoogietopLine = new ArrayList<>();
	ArrayList<String> BoogieMiddleLine = new ArrayList<>();
	ArrayList<String> BoogieBottomLine = new ArrayList<>();
	ArrayList<String> BoogieEarlyFive = new ArrayList<>();
	ArrayList<String> BoogieLuckySeven = new ArrayList<>();
	ArrayList<String> BoogieCircle = new ArrayList<>();
	ArrayList<String> BoogieCenter = new ArrayList<>();
	ArrayList<String> BoogiePyramid = new ArrayList<>();
	ArrayList<String> BoogieCorner = new ArrayList<>();
	ArrayList<String> BoogieHouseFull = new ArrayList<>();

	String BoogietopLine_str = "";
	String BoogieMiddleLine_str = "";
	String BoogieBottomLine_str = "";
	String BoogieEarlyFive_str = "";
	String BoogieLuckySeven_str = "";
	String BoogieCircle_str = "";
	String BoogieCenter_str = "";
	String BoogiePyramid_str = "";
	String BoogieCorner_str = "";
	String BoogieHousefull_str = "";

	Boolean centerDone = false;
	Boolean luckySevenDone = false;
	Boolean pyramidDone = false;
	Boolean circleDone = false;
	/**
	 * Per-pattern completion flags. Each one turns true once any player's claim for that pattern
	 * has been shown.
	 */
	Boolean cornerDone = false;
	Boolean earlyFiveDone = false;
	// Boxed Booleans are null until assigned. The "== false" checks below unbox them, so they must
	// be set before a matching claim arrives.
	Boolean firstLineDone = false;
	Boolean secondLineDone = false;
	Boolean thirdLineDone = false;
	Boolean houseFullDone = false;

	Boolean pressClaim = false;
	String button;

	int seconds = 0;
	int timeleft = 0;
	String session_image;
	Boolean claim_dialog = false;

	String userGameStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainscreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        initIds();
        getNewplayer();
        ticket.clear();
        getclaimresult();

        removeGameDBref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id);

        check_blocked_chatListener();
        update_messageCounter();
        CheckblockedUser();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        loadInterstitialAds();

        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();

        try {
            String banner_id = playerPreferences.getString("admob_banner", getResources().getString(R.string.banner_ad_id));
            adLayout = (LinearLayout) findViewById(R.id.adView);
            mAdView = new AdView(PrivateGame.this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(banner_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            adLayout.addView(mAdView, adParams);

            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {

        }

        selected_ticket = 1;
        privateGamecontext = this;
        context = this;

        try {
            msgsList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (goneNumbers.size() != 0)
            goneNumbers.clear();

        isfirstTicketboogied = false;
        issecondTicketboogied = true;
        isthirdTicketboogied = true;

        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            isFirstTime = false;

            isfirstTicketboogied = playerPreferences.getBoolean("isfirstTicketboogied_" + game_id, false);
            issecondTicketboogied = playerPreferences.getBoolean("issecondTicketboogied_" + game_id, false);
            isthirdTicketboogied = playerPreferences.getBoolean("isthirdTicketboogied_" + game_id, false);

            ticket2purchased = true;
            ticket2lock.setVisibility(View.GONE);
            ticket3purchased = true;
            ticket3lock.setVisibility(View.GONE);
        } else if (reEntry != 0 && nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            isfirstTicketboogied = playerPreferences.getBoolean("isfirstTicketboogied_" + game_id, false);
            issecondTicketboogied = playerPreferences.getBoolean("issecondTicketboogied_" + game_id, false);
            isthirdTicketboogied = playerPreferences.getBoolean("isthirdTicketboogied_" + game_id, false);

            ticket2purchased = playerPreferences.getBoolean("ticket2purchased_" + game_id, false);
            if (ticket2purchased) {
                ticket2lock.setVisibility(View.GONE);
            }
            ticket3purchased = playerPreferences.getBoolean("ticket3purchased" + game_id, false);
            if (ticket3purchased) {
                ticket3lock.setVisibility(View.GONE);
            }
        } else if (reEntry != 0 && public_sameTicket_onreEnter && gameType.equalsIgnoreCase("public")) {
            isfirstTicketboogied = playerPreferences.getBoolean("isfirstTicketboogied_" + game_id, false);
            issecondTicketboogied = playerPreferences.getBoolean("issecondTicketboogied_" + game_id, false);
            isthirdTicketboogied = playerPreferences.getBoolean("isthirdTicketboogied_" + game_id, false);

            ticket2purchased = playerPreferences.getBoolean("ticket2purchased_" + game_id, false);
            if (ticket2purchased) {
                ticket2lock.setVisibility(View.GONE);
            }
            ticket3purchased = playerPreferences.getBoolean("ticket3purchased" + game_id, false);
            if (ticket3purchased) {
                ticket3lock.setVisibility(View.GONE);
            }
        } else {
            ticket2purchased = false;
            ticket3purchased = false;
        }

        randomSequence = 0;

        if(privateGameNumberHolder.size() != 0){
            privateGameNumberHolder.clear();
        }

        String sequenceNoFromSharedPreference = playerPreferences.getString("numberSequence", TambolaAppClass.privateGameNumberHolder.toString());
        try{
            List<String> sequenceParts = Arrays.asList(sequenceNoFromSharedPreference.split("\\s*,\\s*"));
            for(int i = 0;i < sequenceParts.size();i++){
                privateGameNumberHolder.add(Integer.parseInt(sequenceParts.get(i)));
            }
        }catch(Exception e){
        }

        edit = playerPreferences.edit();
        counter = playerPreferences.getInt("msg_count" + game_id, 0);
        gainCoins = 0;
        gainCoins = playerPreferences.getInt("gaincoins" + game_id, 0);

        Intent in = getIntent();
        if (in.hasExtra("count")) {
            tickets = in.getExtras().getInt("count");
            tickets = 3;
        }

        if (touchSound.equalsIgnoreCase("Y")) {
            sound.setBackgroundResource(R.drawable.sound_btn);
            _playSound = true;
        } else {
            sound.setBackgroundResource(R.drawable.mute_btn);
            _playSound = false;
            try {
                if(mp != null){
                    if (mp.isPlaying()) {
                    mp.stop();
                }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tickets == 1) {
            ticket1.setVisibility(View.VISIBLE);
            ticket2.setVisibility(View.GONE);
            ticket3.setVisibility(View.GONE);
        }
        if (tickets == 2) {
            ticket1.setVisibility(View.VISIBLE);
            ticket2.setVisibility(View.VISIBLE);
            ticket3.setVisibility(View.GONE);
        }
        if (tickets == 3) {
            ticket1.setVisibility(View.VISIBLE);
            ticket2.setVisibility(View.VISIBLE);
            ticket3.setVisibility(View.VISIBLE);
        }

        numberOccur = (TextView) findViewById(R.id.numberOccur);
        number1 = (TextView) findViewById(R.id.number1);
        number2 = (TextView) findViewById(R.id.number2);
        number3 = (TextView) findViewById(R.id.number3);
        number4 = (TextView) findViewById(R.id.number4);

        numberOccur.setTypeface(_ProximaNovaSemiBold);
        number1.setTypeface(_ProximaNovaSemiBold);
        number2.setTypeface(_ProximaNovaSemiBold);
        number3.setTypeface(_ProximaNovaSemiBold);
        number4.setTypeface(_ProximaNovaSemiBold);

        circle = (Button) findViewById(R.id.circle);
        pyramid = (Button) findViewById(R.id.pyramid);
        luckyseven = (Button) findViewById(R.id.luckyseven);
        center = (Button) findViewById(R.id.center);
        center.setVisibility(View.INVISIBLE);
        pyramid.setVisibility(View.INVISIBLE);
        circle.setVisibility(View.INVISIBLE);
        luckyseven.setVisibility(View.INVISIBLE);
        // //////////////////////autocut code///////////////////////
        autocut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!pressClaim){
                    if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (isfirstTicketboogied && issecondTicketboogied && isthirdTicketboogied) {
                    String text = getResources().getString(R.string.can_not_use);
                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                } else {
                    coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", String.valueOf(coins)));
                    if (isFirstTime == true) { // check for first time click
                        autocut_coins = playerPreferences.getString("autocut_coins", "100");
                        if (privateGameType.equalsIgnoreCase("2")) {

                            edit.putBoolean(game_id + "autocutForSponsor", true);
                            edit.commit();
                            isFirstTime = false;

                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                }
                                playSound(R.raw.autocut_enabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                playSound(R.raw.autocut_enabled);
                            }

                            isAutoCut = true;

                            String text = getResources().getString(R.string.autocut_enabled);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            View view = toast.getView();
                            view.setBackgroundColor(Color.parseColor("#FF6347"));
                            toast.setView(view);
                            if (isForeGround) {
                                toast.show();
                            }

                            autocut.setBackgroundResource(R.drawable.autocut);
                            autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                            for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                for (int j = 0; j < goneNumbers.size(); j++) {
                                    if (!isfirstTicketboogied) {
                                        if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                            ticket.get(0).status[i] = 1;
                                            ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                        }
                                        if (!issecondTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                ticket.get(1).status[i] = 1;
                                                ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                            }
                                        }

                                        if (!isthirdTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                ticket.get(2).status[i] = 1;
                                                ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                            }
                                        }
                                    }
                                }
                            }

                            try {
                                _ticket1Adapter = new Ticket1();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket2Adapter = new Ticket2();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket3Adapter = new Ticket3();
                            } catch (Exception e) {
                            }

                            if (selected_ticket == 1) {
                                try {
                                    grid.setAdapter(_ticket1Adapter);
                                    _ticket1Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 2) {
                                try {
                                    grid.setAdapter(_ticket2Adapter);
                                    _ticket2Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 3) {
                                try {
                                    grid.setAdapter(_ticket3Adapter);
                                    _ticket3Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            if (coins >= Integer.parseInt(autocut_coins)) { // autocut using coins logic
                                final String autocut_text = playerPreferences.getString("autocut_text", getResources().getString(R.string.feature_charge) + " " + autocut_coins + " " + getResources().getString(R.string.autocut_txt));

                                final Dialog dialog = new Dialog(PrivateGame.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
                                dialog.getWindow().setBackgroundDrawable(transparent);
                                dialog.setContentView(R.layout.reward_dialog);

                                final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                                final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                                final Button ok = (Button) dialog.findViewById(R.id.okButton);

                                ok.setBackgroundResource(R.drawable.buynow); //set ok button
                                reward_txt.setText(autocut_text);
                                reward_txt.setTypeface(_ProximaNovaSemiBold);

                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isFirstTime = false;
                                        edit.putBoolean("autoCutBuy_" + game_id, true);
                                        edit.commit();

                                        try {
                                            if (mp != null && mp.isPlaying()) {
                                                mp.release();
                                            }
                                            playSound(R.raw.autocut_enabled);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            playSound(R.raw.autocut_enabled);
                                        }

                                        isAutoCut = true;

                                        edit.putBoolean(game_id + "autocutForSponsor", true);
                                        edit.commit();

                                        try {
                                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                 new SetUserCoinsAPI(PrivateGame.this).execute(user_id, autocut_coins, game_id, "Debits", "AutoCut");
                                            }
                                        } catch (Exception e ) {

                                        }

                                        String text = getResources().getString(R.string.autocut_enabled);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }

                                        autocut.setBackgroundResource(R.drawable.autocut);
                                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                            for (int j = 0; j < goneNumbers.size(); j++) {
                                                if (!isfirstTicketboogied) {
                                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                                        ticket.get(0).status[i] = 1;
                                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                                    }
                                                    if (!issecondTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                            ticket.get(1).status[i] = 1;
                                                            ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                                        }
                                                    }

                                                    if (!isthirdTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                            ticket.get(2).status[i] = 1;
                                                            ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        try {
                                            _ticket1Adapter = new Ticket1();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket2Adapter = new Ticket2();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket3Adapter = new Ticket3();
                                        } catch (Exception e) {
                                        }

                                        if (selected_ticket == 1) {
                                            try {
                                                grid.setAdapter(_ticket1Adapter);
                                                _ticket1Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 2) {
                                            try {
                                                grid.setAdapter(_ticket2Adapter);
                                                _ticket2Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 3) {
                                            try {
                                                grid.setAdapter(_ticket3Adapter);
                                                _ticket3Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        }

                                        dialog.dismiss();
                                    }
                                });

                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (touchSound.equalsIgnoreCase("Y")) {
                                            soundpool.play(soundone, 1, 1, 0, 0, 0);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            } else {
                                PurchaseDialog();
                            }
                        }
                    } else if (isAutoCut == true) {
                        edit.putBoolean(game_id + "autocutForSponsor", false);
                        edit.commit();

                        isAutoCut = false;
                        autocut.setBackgroundResource(R.drawable.autocut_disabled);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_off);
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_disabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_disabled);
                        }
                    } else {

                        edit.putBoolean(game_id + "autocutForSponsor", true);
                        edit.commit();

                        isAutoCut = true;
                        autocut.setBackgroundResource(R.drawable.autocut);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_enabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_enabled);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (!isfirstTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                        ticket.get(0).status[i] = 1;
                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                    }
                                }
                                if (!issecondTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                        ticket.get(1).status[i] = 1;
                                        ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                    }
                                }

                                if (!isthirdTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                        ticket.get(2).status[i] = 1;
                                        ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket1Adapter = new Ticket1();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket2Adapter = new Ticket2();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }

                        if (selected_ticket == 1) {
                            try {
                                grid.setAdapter(_ticket1Adapter);
                                _ticket1Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 2) {
                            try {
                                grid.setAdapter(_ticket2Adapter);
                                _ticket2Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 3) {
                            try {
                                grid.setAdapter(_ticket3Adapter);
                                _ticket3Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                }
            }
        });


 // ////////////////////////autocut_on off button/////////////////////////
        autocut_onOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!pressClaim){
                    if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (isfirstTicketboogied && issecondTicketboogied && isthirdTicketboogied) {
                    String text = getResources().getString(R.string.can_not_use);
                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                } else {
                    coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", String.valueOf(coins)));
                    if (isFirstTime == true) { // check for first time click
                        autocut_coins = playerPreferences.getString("autocut_coins", "100");
                        if (privateGameType.equalsIgnoreCase("2")) {

                            isFirstTime = false;
                            edit.putBoolean(game_id + "autocutForSponsor", true);
                            edit.commit();
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                }
                                playSound(R.raw.autocut_enabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                playSound(R.raw.autocut_enabled);
                            }

                            isAutoCut = true;

                            String text = getResources().getString(R.string.autocut_enabled);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }

                            autocut.setBackgroundResource(R.drawable.autocut);
                            autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                            for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                for (int j = 0; j < goneNumbers.size(); j++) {

                                    if (!isfirstTicketboogied) {
                                        if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                            ticket.get(0).status[i] = 1;
                                            ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                        }
                                        if (!issecondTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                ticket.get(1).status[i] = 1;
                                                ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                            }
                                        }

                                        if (!isthirdTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                ticket.get(2).status[i] = 1;
                                                ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                            }
                                        }
                                    }
                                }
                            }

                            try {
                                _ticket1Adapter = new Ticket1();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket2Adapter = new Ticket2();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket3Adapter = new Ticket3();
                            } catch (Exception e) {
                            }

                            if (selected_ticket == 1) {
                                try {
                                    grid.setAdapter(_ticket1Adapter);
                                    _ticket1Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 2) {
                                try {
                                    grid.setAdapter(_ticket2Adapter);
                                    _ticket2Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 3) {
                                try {
                                    grid.setAdapter(_ticket3Adapter);
                                    _ticket3Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            if (coins >= Integer.parseInt(autocut_coins)) {
                                final String autocut_text = playerPreferences.getString("autocut_text", getResources().getString(R.string.feature_charge) + " " + autocut_coins + " " + getResources().getString(R.string.autocut_txt));

                                final Dialog dialog = new Dialog(PrivateGame.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
                                dialog.getWindow().setBackgroundDrawable(transparent);
                                dialog.setContentView(R.layout.reward_dialog);

                                final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                                final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                                final Button ok = (Button) dialog.findViewById(R.id.okButton);

                                ok.setBackgroundResource(R.drawable.buynow);
                                reward_txt.setText(autocut_text);
                                reward_txt.setTypeface(_ProximaNovaSemiBold);

                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isFirstTime = false;
                                        edit.putBoolean("autoCutBuy_" + game_id, true);
                                        edit.commit();

                                        try {
                                            if (mp != null && mp.isPlaying()) {
                                                mp.release();
                                            }
                                            playSound(R.raw.autocut_enabled);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            playSound(R.raw.autocut_enabled);
                                        }

                                        isAutoCut = true;
                                        edit.putBoolean(game_id + "autocutForSponsor", true);
                                        edit.commit();
                                        try {
                                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                 new SetUserCoinsAPI(PrivateGame.this).execute(user_id, autocut_coins, game_id, "Debits", "AutoCut");
                                            }
                                        } catch (Exception e ) {

                                        }
                                        String text = getResources().getString(R.string.autocut_enabled);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                        autocut.setBackgroundResource(R.drawable.autocut);
                                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                            for (int j = 0; j < goneNumbers.size(); j++) {
                                                if (!isfirstTicketboogied) {
                                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                                        ticket.get(0).status[i] = 1;
                                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                                    }
                                                    if (!issecondTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                            ticket.get(1).status[i] = 1;
                                                            ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                                        }
                                                    }

                                                    if (!isthirdTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                            ticket.get(2).status[i] = 1;
                                                            ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        try {
                                            _ticket1Adapter = new Ticket1();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket2Adapter = new Ticket2();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket3Adapter = new Ticket3();
                                        } catch (Exception e) {
                                        }

                                        if (selected_ticket == 1) {
                                            try {
                                                grid.setAdapter(_ticket1Adapter);
                                                _ticket1Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 2) {
                                            try {
                                                grid.setAdapter(_ticket2Adapter);
                                                _ticket2Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 3) {
                                            try {
                                                grid.setAdapter(_ticket3Adapter);
                                                _ticket3Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        }

                                        dialog.dismiss();
                                    }
                                });

                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (touchSound.equalsIgnoreCase("Y")) {
                                            soundpool.play(soundone, 1, 1, 0, 0, 0);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            } else {
                                PurchaseDialog();
                            }
                        }
                    } else if (isAutoCut == true) {
                        edit.putBoolean(game_id + "autocutForSponsor", false);
                        edit.commit();

                        isAutoCut = false;
                        autocut.setBackgroundResource(R.drawable.autocut_disabled);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_off);
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_disabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_disabled);
                        }
                    } else {
                        edit.putBoolean(game_id + "autocutForSponsor", true);
                        edit.commit();

                        isAutoCut = true;
                        autocut.setBackgroundResource(R.drawable.autocut);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_enabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_enabled);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (!isfirstTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                        ticket.get(0).status[i] = 1;
                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                    }
                                }
                                if (!issecondTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                        ticket.get(1).status[i] = 1;
                                        ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                    }
                                }

                                if (!isthirdTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                        ticket.get(2).status[i] = 1;
                                        ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket1Adapter = new Ticket1();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket2Adapter = new Ticket2();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }

                        if (selected_ticket == 1) {
                            try {
                                grid.setAdapter(_ticket1Adapter);
                                _ticket1Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 2) {
                            try {
                                grid.setAdapter(_ticket2Adapter);
                                _ticket2Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 3) {
                            try {
                                grid.setAdapter(_ticket3Adapter);
                                _ticket3Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                }
            }
        });

 // //////////////////sound control///////////////////////
        sound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(!pressClaim){
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Sound Button");
                if (_playSound) {
                    try {
                        sound.setBackgroundResource(R.drawable.mute_btn);
                        edit.putString("touchsound", "N");
                        edit.commit();
                        touchSound = "N";

                        if (mp.isPlaying() && mp != null) {
                            mp.stop();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    _playSound = false;

                } else {
                    sound.setBackgroundResource(R.drawable.sound_btn);
                    edit.putString("touchsound", "Y");
                    edit.commit();
                    touchSound = "Y";
                    _playSound = true;

                    try {
                        if (mp != null) {
                            if (!mp.isPlaying()) {
                                mp.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
                }

        });
  // ///////////////////////dash board////////////////

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Dashboard Button");
                if (flag) {
                    dashBoard.setVisibility(View.VISIBLE);
                    numberGrid.setVisibility(View.INVISIBLE);

                    flag = false;
                } else {
                    dashBoard.setVisibility(View.INVISIBLE);
                    numberGrid.setVisibility(View.VISIBLE);

                    flag = true;
                }
            }
        });

// //////////////Claim Reward Button/////////////////
        claim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Claim Button");
                if (selected_ticket == 1 && !isfirstTicketboogied) {
                    overLayout.setVisibility(View.VISIBLE);
                    ticket1.setVisibility(View.INVISIBLE);
                    ticket2.setVisibility(View.INVISIBLE);
                    ticket3.setVisibility(View.INVISIBLE);
                    autocut_onOff.setVisibility(View.INVISIBLE);
                    pressClaim = true;
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.INVISIBLE);
                    }
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.INVISIBLE);
                    }
                } else if (selected_ticket == 2 && !issecondTicketboogied) {
                    overLayout.setVisibility(View.VISIBLE);
                    ticket1.setVisibility(View.INVISIBLE);
                    ticket2.setVisibility(View.INVISIBLE);
                    ticket3.setVisibility(View.INVISIBLE);
                    autocut_onOff.setVisibility(View.INVISIBLE);
                    pressClaim = true;
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.INVISIBLE);
                    }
                } else if (selected_ticket == 3 && !isthirdTicketboogied) {
                    overLayout.setVisibility(View.VISIBLE);
                    ticket1.setVisibility(View.INVISIBLE);
                    ticket2.setVisibility(View.INVISIBLE);
                    ticket3.setVisibility(View.INVISIBLE);
                    autocut_onOff.setVisibility(View.INVISIBLE);
                    pressClaim = true;
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    pressClaim = false;
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.VISIBLE);
                    }
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

// ////////////////back button of claim dialog/////////
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pressClaim = false;
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Claim Back Button");
                overLayout.setVisibility(View.INVISIBLE);
                if (!ticket2purchased) {
                    ticket2lock.setVisibility(View.VISIBLE);
                }
                if (!ticket3purchased) {
                    ticket3lock.setVisibility(View.VISIBLE);
                }

                if (tickets == 1) {
                    ticket1.setVisibility(View.VISIBLE);
                    ticket2.setVisibility(View.GONE);
                    ticket3.setVisibility(View.GONE);
                    autocut_onOff.setVisibility(View.VISIBLE);
                }
                if (tickets == 2) {
                    ticket1.setVisibility(View.VISIBLE);
                    ticket2.setVisibility(View.VISIBLE);
                    ticket3.setVisibility(View.GONE);
                    autocut_onOff.setVisibility(View.VISIBLE);
                }
                if (tickets == 3) {
                    ticket1.setVisibility(View.VISIBLE);
                    ticket2.setVisibility(View.VISIBLE);
                    ticket3.setVisibility(View.VISIBLE);
                    autocut_onOff.setVisibility(View.VISIBLE);
                }
            }
        });

// ///////////////chat button//////////////
        chatBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if(!pressClaim){
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (game_type.equalsIgnoreCase("public")) {
                    if ((playerPreferences.getBoolean("PUBLIC_CHAT_STATUS", false))) {
                        if (playerPreferences.getBoolean("isPublicChatEnable",true)) {
                            openChatView();
                            readmessage();
                            messagecounterNumber=0;
                            messageCounter.setVisibility(View.INVISIBLE);
                            messageCounter.setText(String.valueOf(messagecounterNumber));
                        } else {
                            showUnblockDialog();
                        }
                    } else {
                        showAlertDialog();
                    }
                } else {
                    openChatView();
                    readmessage();
                     messagecounterNumber=0;
                     messageCounter.setVisibility(View.INVISIBLE);
                     messageCounter.setText(String.valueOf(messagecounterNumber));
                }
            }
            }
        });

// /////////////////////ticket one button/////////////////
        ticket1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
               try{
                    if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                }catch(Exception e){
                    e.printStackTrace();
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "First Ticket Selected");
                selected_ticket = 1;
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }

                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

                ticket1.setEnabled(false);
                ticket2.setEnabled(true);
                ticket3.setEnabled(true);
            }
        });

// //////////////ticket two button//////////////////
        ticket2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Second Ticket Selected");
                if (ticket2purchased) {
                    selected_ticket = 2;

                    Gson gson = new Gson();
                    if (issecondTicketboogied) {
                        String json = playerPreferences.getString("issecondTicketboogied_usedNo_" + game_id, "");
                        String jsonStatus = playerPreferences.getString("issecondTicketboogied_status_" + game_id, "");
                        List<Integer> update = new ArrayList<>();
                        Type type = new TypeToken<List<Integer>>() {
                        }.getType();
                        update = gson.fromJson(json, type);
                        ticket.get(1).usedNumbers = update;
                        ticket.get(1).status = gson.fromJson(jsonStatus, int[].class);

                        try {
                            _ticket1Adapter = new Ticket1();
                        } catch (Exception e) {

                        }
                        try {
                            grid.setAdapter(_ticket1Adapter);
                            _ticket1Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    if (!issecondTicketboogied) {
                        grid.setBackgroundResource(R.drawable.ticket);
                        claim.setBackgroundResource(R.drawable.claim_btn);
                    } else {
                        grid.setBackgroundResource(R.drawable.ticket_disable);
                        claim.setBackgroundResource(R.drawable.claim_disable);
                    }

                    try {
                        _ticket2Adapter = new Ticket2();
                    } catch (Exception e) {
                    }
                    try {
                        grid.setAdapter(_ticket2Adapter);
                        _ticket2Adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                    ticket2.setEnabled(false);
                    ticket1.setEnabled(true);
                    ticket3.setEnabled(true);
                } else {
                    ticketsprice = playerPreferences.getString("ticketprice", "500");
                    if (privateGameType.equalsIgnoreCase("2")) {
                        ticket2purchased = true;
                        issecondTicketboogied = false;
                        ticket2lock.setVisibility(View.GONE);
                        selected_ticket = 2;

                        ticket2.setEnabled(false);
                        ticket1.setEnabled(true);
                        ticket3.setEnabled(true);

                        if (!issecondTicketboogied) {
                            grid.setBackgroundResource(R.drawable.ticket);
                            claim.setBackgroundResource(R.drawable.claim_btn);
                        } else {
                            grid.setBackgroundResource(R.drawable.ticket_disable);
                            claim.setBackgroundResource(R.drawable.claim_disable);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (isAutoCut == true) {
                                    if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                        ticket.get(1).status[i] = 1;
                                        ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket2Adapter = new Ticket2();
                        } catch (Exception e) {
                        }
                        try {
                            grid.setAdapter(_ticket2Adapter);
                            _ticket2Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else {
                        if (coins >= Integer.parseInt(ticketsprice)) {
                            String ticketPriceDesc = playerPreferences.getString("ticketpricedesc", getResources().getString(R.string.ticket_text_front) + " " + ticketsprice + " " + getResources().getString(R.string.ticket_text_back));

                            final Dialog dialog = new Dialog(PrivateGame.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
                            dialog.getWindow().setBackgroundDrawable(transparent);
                            dialog.setContentView(R.layout.reward_dialog);

                            final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                            final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                            final Button ok = (Button) dialog.findViewById(R.id.okButton);
                            ok.setBackgroundResource(R.drawable.red_btn);
                            ok.setText("Confirm");
                            ok.setTextColor(Color.parseColor("#ffffff"));
                            ok.setTypeface(_ProximaNovaSemiBold);
                            reward_txt.setText(ticketPriceDesc);
                            reward_txt.setTypeface(_ProximaNovaSemiBold);

                            ok.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ticket2purchased = true;
                                    edit.putBoolean("ticket2purchased_" + game_id, true);
                                    edit.commit();
                                    issecondTicketboogied = false;
                                    ticket2lock.setVisibility(View.GONE);
                                    selected_ticket = 2;

                                    ticket2.setEnabled(false);
                                    ticket1.setEnabled(true);
                                    ticket3.setEnabled(true);

                                    if (!issecondTicketboogied) {
                                        grid.setBackgroundResource(R.drawable.ticket);
                                        claim.setBackgroundResource(R.drawable.claim_btn);
                                    } else {
                                        grid.setBackgroundResource(R.drawable.ticket_disable);
                                        claim.setBackgroundResource(R.drawable.claim_disable);
                                    }

                                    for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                        for (int j = 0; j < goneNumbers.size(); j++) {
                                            if (isAutoCut == true) {
                                                if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                    ticket.get(1).status[i] = 1;
                                                    ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                                }
                                            }
                                        }
                                    }

                                    try {
                                        _ticket2Adapter = new Ticket2();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        grid.setAdapter(_ticket2Adapter);
                                        _ticket2Adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                               new SetUserCoinsAPI(PrivateGame.this).execute(user_id,ticketsprice, game_id,"Debits","ticketpurchase");
                                        }
                                    } catch (Exception e ) {

                                    }
                                    dialog.dismiss();
                                }
                            });

                            cancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                                    }
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else {
                           PurchaseDialog();
                        }
                    }
                }
            }
        });
        // ////////////ticket three button////////////////
       ticket3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Third Ticket Selected");
                if (ticket3purchased) {
                    selected_ticket = 3;

                    Gson gson = new Gson();
                    if (isthirdTicketboogied) {
                        String json = playerPreferences.getString("isthirdTicketboogied_usedNo_" + game_id, "");
                        String jsonStatus = playerPreferences.getString("isthirdTicketboogied_status_" + game_id, "");
                        List<Integer> update = new ArrayList<>();
                        Type type = new TypeToken<List<Integer>>() {
                        }.getType();
                        update = gson.fromJson(json, type);
                        ticket.get(2).usedNumbers = update;
                        ticket.get(2).status = gson.fromJson(jsonStatus, int[].class);

                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }
                        try {
                            grid.setAdapter(_ticket3Adapter);
                            _ticket3Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    if (!isthirdTicketboogied) {
                        grid.setBackgroundResource(R.drawable.ticket);
                        claim.setBackgroundResource(R.drawable.claim_btn);
                    } else {
                        grid.setBackgroundResource(R.drawable.ticket_disable);
                        claim.setBackgroundResource(R.drawable.claim_disable);
                    }

                    try {
                        _ticket3Adapter = new Ticket3();
                    } catch (Exception e) {
                    }
                    try {
                        grid.setAdapter(_ticket3Adapter);
                        _ticket3Adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    ticket3.setEnabled(false);
                    ticket1.setEnabled(true);
                    ticket2.setEnabled(true);
                } else {
                    ticketsprice = playerPreferences.getString("ticketprice", "500");
                    if (privateGameType.equalsIgnoreCase("2")) {
                        ticket3purchased = true;
                        isthirdTicketboogied = false;

                        ticket3lock.setVisibility(View.GONE);
                        selected_ticket = 3;

                        ticket2.setEnabled(true);
                        ticket1.setEnabled(true);
                        ticket3.setEnabled(false);

                        if (!isthirdTicketboogied) {
                            grid.setBackgroundResource(R.drawable.ticket);
                            claim.setBackgroundResource(R.drawable.claim_btn);
                        } else {
                            grid.setBackgroundResource(R.drawable.ticket_disable);
                            claim.setBackgroundResource(R.drawable.claim_disable);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (isAutoCut == true) {
                                    if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                        ticket.get(2).status[i] = 1;
                                        ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }
                        try {
                            grid.setAdapter(_ticket3Adapter);
                            _ticket3Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else {
                        if (coins >= Integer.parseInt(ticketsprice)) {
                            final String ticketPriceDesc = playerPreferences.getString("ticketpricedesc", getResources().getString(R.string.ticket_text_front) + " " + ticketsprice + " " + getResources().getString(R.string.ticket_text_back));

                            final Dialog dialog = new Dialog(PrivateGame.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
                            dialog.getWindow().setBackgroundDrawable(transparent);
                            dialog.setContentView(R.layout.reward_dialog);

                            final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                            final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                            final Button ok = (Button) dialog.findViewById(R.id.okButton);
                            ok.setBackgroundResource(R.drawable.red_btn);
                            ok.setText("Confirm");
                            ok.setTextColor(Color.parseColor("#ffffff"));
                            ok.setTypeface(_ProximaNovaSemiBold);
                            reward_txt.setText(ticketPriceDesc);
                            reward_txt.setTypeface(_ProximaNovaSemiBold);

                            ok.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ticket3purchased = true;
                                    edit.putBoolean("ticket3purchased" + game_id, true);
                                    edit.commit();

                                    isthirdTicketboogied = false;
                                    ticket3lock.setVisibility(View.GONE);
                                    selected_ticket = 3;

                                    ticket2.setEnabled(true);
                                    ticket1.setEnabled(true);
                                    ticket3.setEnabled(false);

                                    if (!isthirdTicketboogied) {
                                        grid.setBackgroundResource(R.drawable.ticket);
                                        claim.setBackgroundResource(R.drawable.claim_btn);
                                    } else {
                                        grid.setBackgroundResource(R.drawable.ticket_disable);
                                        claim.setBackgroundResource(R.drawable.claim_disable);
                                    }

                                    for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                        for (int j = 0; j < goneNumbers.size(); j++) {
                                            if (isAutoCut == true) {
                                                if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                    ticket.get(2).status[i] = 1;
                                                    ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                                }
                                            }
                                        }
                                    }

                                    try {
                                        _ticket3Adapter = new Ticket3();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        grid.setAdapter(_ticket3Adapter);
                                        _ticket3Adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                    }

                                    try {
                                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                 new SetUserCoinsAPI(PrivateGame.this).execute(user_id,ticketsprice, game_id,"Debits","ticketpurchase");
                                        }
                                    } catch (Exception e) {

                                    }
                                    dialog.dismiss();
                                }
                            });

                            cancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            PurchaseDialog();
                        }
                    }
                }
            }
        });


        TambolaAppClass.gameName = playerPreferences.getString("game_name", "");
        try {
            TambolaAppClass.gameName = Character.toUpperCase(TambolaAppClass.gameName.charAt(0)) + TambolaAppClass.gameName.substring(1);
        } catch (Exception e) {
            e.printStackTrace();
            TambolaAppClass.gameName = playerPreferences.getString("game_name", "");
        }

        status.add("<b><font color=#FFFFFF>" + "Game Name: " + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.gameName + "</font></b>");

        if(!TambolaAppClass.lucky_seven_coins.equalsIgnoreCase("0") && !TambolaAppClass.pyramid_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Lucky Seven and Pyramid. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Any first seven numbers will make</font> <font color=#ffcc00><b> Lucky Seven.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 1st, 3rd, 5th Number will make</font> <font color=#ffcc00><b> Pyramid.</b> </font>");
        }else if(!TambolaAppClass.lucky_seven_coins.equalsIgnoreCase("0") && !TambolaAppClass.circle_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Lucky Seven and Circle. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Any first seven numbers will make</font> <font color=#ffcc00><b> Lucky Seven.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 3rd Number will make</font> <font color=#ffcc00><b> Circle.</b> </font>");
        }else if(!TambolaAppClass.center_coins.equalsIgnoreCase("0") && !TambolaAppClass.pyramid_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Center and Pyramid. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Middle Row: 3rd Number will make</font> <font color=#ffcc00><b> Center.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 1st, 3rd, 5th Number will make</font> <font color=#ffcc00><b> Pyramid.</b> </font>");
        }else if(!TambolaAppClass.center_coins.equalsIgnoreCase("0") && !TambolaAppClass.circle_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Center and Circle. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Middle Row: 3rd Number will make</font> <font color=#ffcc00><b> Center.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 3rd Number will make</font> <font color=#ffcc00><b> Circle.</b> </font>");
        }

        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.early_five) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.early_five_coins + " coins" + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.top_line) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.first_line_coins + " coins " + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.middle_line) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.second_line_coins + " coins" + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.bottom_line) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.third_line_coins + " coins" + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.corners) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.corner_coins + " coins" + "</font>");

        if(!TambolaAppClass.center_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.center) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.center_coins + " coins" + "</font>");
            center.setVisibility(View.VISIBLE);
            luckyseven.setVisibility(View.INVISIBLE);
        }else if(!TambolaAppClass.lucky_seven_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.lucky_seven) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.lucky_seven_coins + " coins" + "</font>");
             luckyseven.setVisibility(View.VISIBLE);
            center.setVisibility(View.INVISIBLE);
        }

         if(!TambolaAppClass.circle_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.circle) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.circle_line_coins + " coins" + "</font>");
            circle.setVisibility(View.VISIBLE);
            pyramid.setVisibility(View.INVISIBLE);
        } else if(!TambolaAppClass.pyramid_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.pyramid) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.pyramid_line_coins + " coins" + "</font>");
            pyramid.setVisibility(View.VISIBLE);
            circle.setVisibility(View.INVISIBLE);
        }

        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.house_full) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.housefull_coins + " coins" + "</font>");

        for (int i = 0; i < 90; i++) {
            com.syvoro.tambolabingo.Status newStatus = new com.syvoro.tambolabingo.Status();
            newStatus.number = i + 1;
            newStatus.status = 0;
            myNumberHolder.add(newStatus);
        }

        statusList = (ListView) findViewById(R.id.statuslist);
        listAdapter = new StatusListAdapter();
        statusList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        topline = (Button) findViewById(R.id.topLine);
        middleline = (Button) findViewById(R.id.middleLine);
        bottomline = (Button) findViewById(R.id.bottomLine);

        corner = (Button) findViewById(R.id.cornerbtn);
        earlyfive = (Button) findViewById(R.id.earlyFive);
        housefull = (Button) findViewById(R.id.fullHouse);

        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "center Claim");
                center.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 1) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).center.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).center[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogieCenter.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCenter_str = BoogieCenter.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieCenter.clear();
                            new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCenter.clear();
                                    new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    center.setClickable(true);
                                }
                            } else {
                                center.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.center_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();

                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        center.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 1 center number
                    for (int i = 0; i < ticket.get(selected_ticket - 1).center.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).center[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieCenter.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCenter_str = BoogieCenter.toString().replace("[", "").replace("]", "");

                                numbers++;
                                if (numbers >= 1) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 1) {
                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).center.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).center[j]) {
                                    goneNumberCount++;
                                     if (goneNumberCount >= 1) {
                                        break;
                                    }
                                }
                            }
                        }
                         if (goneNumberCount >= 1) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {

                                    new ClaimClass().execute("center_status", "2", String.valueOf(ticket.get(selected_ticket - 1).center[0]));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("center_status", "2", String.valueOf(ticket.get(selected_ticket - 1).center[0]));
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            center.setClickable(true);
                                        }
                                    } else {
                                        center.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }

                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                center.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCenter.clear();
                                    new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieCenter.clear();
                                            new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            center.setClickable(true);
                                        }
                                    } else {
                                        center.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }

                                String text = getResources().getString(R.string.center_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }

                                    try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();

                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                center.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieCenter.clear();
                                new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieCenter.clear();
                                        new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        center.setClickable(true);
                                    }
                                } else {
                                    center.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }

                            String text = getResources().getString(R.string.center_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            center.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // //////////pyramid line////////////////
        pyramid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "pyramid Claim");
                pyramid.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 6) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).pyramid.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).pyramid[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogiePyramid.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogiePyramid_str = BoogiePyramid.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogiePyramid.clear();
                            new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogiePyramid.clear();
                                    new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    pyramid.setClickable(true);
                                }
                            } else {
                                pyramid.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.pyramid_not_completed_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        pyramid.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 6 pyramid numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).pyramid.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).pyramid[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogiePyramid.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogiePyramid_str = BoogiePyramid.toString().replace("[", "").replace("]", "");

                                numbers++;
                                if (numbers >= 6) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 6) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).pyramid.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).pyramid[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 6) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 6) {
                            loopBreakStatus = true;
                        }
                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("pyramid_status", "2", ticket.get(selected_ticket - 1).pyramid[0] + "," + ticket.get(selected_ticket - 1).pyramid[1] + "," + ticket.get(selected_ticket - 1).pyramid[2] + "," + ticket.get(selected_ticket - 1).pyramid[3] + "," + ticket.get(selected_ticket - 1).pyramid[4] + "," + ticket.get(selected_ticket - 1).pyramid[5]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("pyramid_status", "2", ticket.get(selected_ticket - 1).pyramid[0] + "," + ticket.get(selected_ticket - 1).pyramid[1] + "," + ticket.get(selected_ticket - 1).pyramid[2] + "," + ticket.get(selected_ticket - 1).pyramid[3] + "," + ticket.get(selected_ticket - 1).pyramid[4] + "," + ticket.get(selected_ticket - 1).pyramid[5]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            pyramid.setClickable(true);
                                        }
                                    } else {
                                        pyramid.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                pyramid.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogiePyramid.clear();
                                    new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogiePyramid.clear();
                                            new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            pyramid.setClickable(true);
                                        }
                                    } else {
                                        pyramid.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.pyramid_not_completed_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();
                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                pyramid.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogiePyramid.clear();
                                new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogiePyramid.clear();
                                        new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        pyramid.setClickable(true);
                                    }
                                } else {
                                    pyramid.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.pyramid_not_completed_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            pyramid.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // ////////// Circle ///////////////////
        circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "pyramid Claim");
                circle.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 4) {
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        for (int i = 0; i < ticket.get(selected_ticket - 1).circle.length; i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                                if (ticket.get(selected_ticket - 1).circle[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                     BoogieCircle.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                    BoogieCircle_str = BoogieCircle.toString().replace("[", "").replace("]", "");
                                }
                            }
                        }

                        try {
                            BoogieCircle.clear();
                            new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCircle.clear();
                                    new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    circle.setClickable(true);
                                }
                            } else {
                                circle.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.circle_not_completed_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        circle.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 4 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).circle.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).circle[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                 BoogieCircle.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCircle_str = BoogieCircle.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers >= 4) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 4) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).circle.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).circle[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 4) {
                                        break;
                                    }
                                }
                            }
                        }

                        if (goneNumberCount >= 4) {
                            loopBreakStatus = true;
                        }
                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("circle_status", "2", ticket.get(selected_ticket - 1).circle[0] + "," + ticket.get(selected_ticket - 1).circle[1] + "," + ticket.get(selected_ticket - 1).circle[2] + "," + ticket.get(selected_ticket - 1).circle[3]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("circle_status", "2", ticket.get(selected_ticket - 1).circle[0] + "," + ticket.get(selected_ticket - 1).circle[1] + "," + ticket.get(selected_ticket - 1).circle[2] + "," + ticket.get(selected_ticket - 1).circle[3]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            circle.setClickable(true);
                                        }
                                    } else {
                                        circle.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                circle.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCircle.clear();
                                    new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieCircle.clear();
                                            new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            circle.setClickable(true);
                                        }
                                    } else {
                                        circle.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.circle_not_completed_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();
                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                circle.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieCircle.clear();
                                new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieCircle.clear();
                                        new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        circle.setClickable(true);
                                    }
                                } else {
                                    circle.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.circle_not_completed_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            circle.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // /////////////////////////////Top-line button/////////////////////////////////////
        topline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Top Line Claim");
                topline.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).firstline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).firstline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogietopLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogietopLine_str = BoogietopLine.toString().replace("[", "").replace("]", "");
                                Log.e("TopLine", BoogietopLine_str);
                            }
                        }
                    }

                    if (Utility.chkNetworkStatus(PrivateGame.this)) {

                        try {
                            BoogietopLine.clear();

                            new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogietopLine.clear();

                                    new ClaimClass().execute("firstline_status", "3", "");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    topline.setClickable(true);
                                }
                            } else {
                                topline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.top_line_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        topline.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 5 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).firstline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).firstline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                numbers++;


                                BoogietopLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogietopLine_str = BoogietopLine.toString().replace("[", "").replace("]", "");
                                Log.e("TopLine", BoogietopLine_str);
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {


                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).firstline.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).firstline[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 5) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 5) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogietopLine.clear();
                                    new ClaimClass().execute("firstline_status", "2", ticket.get(selected_ticket - 1).firstline[0] + "," + ticket.get(selected_ticket - 1).firstline[1] + "," + ticket.get(selected_ticket - 1).firstline[2] + "," + ticket.get(selected_ticket - 1).firstline[3] + "," + ticket.get(selected_ticket - 1).firstline[4]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogietopLine.clear();
                                            new ClaimClass().execute("firstline_status", "2", ticket.get(selected_ticket - 1).firstline[0] + "," + ticket.get(selected_ticket - 1).firstline[1] + "," + ticket.get(selected_ticket - 1).firstline[2] + "," + ticket.get(selected_ticket - 1).firstline[3] + "," + ticket.get(selected_ticket - 1).firstline[4]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            topline.setClickable(true);
                                        }
                                    } else {
                                        topline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                topline.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogietopLine.clear();
                                    new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogietopLine.clear();
                                            new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            topline.setClickable(true);
                                        }
                                    } else {
                                        topline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.top_line_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();
                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                topline.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogietopLine.clear();
                                new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogietopLine.clear();
                                        new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        topline.setClickable(true);
                                    }
                                } else {
                                    topline.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.top_line_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            topline.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// ////////////////////////////middle line button//////////////////
        middleline.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Middle Line Claim");
                middleline.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).secondline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).secondline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                 BoogieMiddleLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieMiddleLine_str = BoogieMiddleLine.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieMiddleLine.clear();
                            new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieMiddleLine.clear();
                                    new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    middleline.setClickable(true);
                                }
                            } else {
                                middleline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.middle_line_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        middleline.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }

                } else {

                    int numbers = 0;
                    // 5 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).secondline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).secondline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                numbers++;


                                BoogieMiddleLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieMiddleLine_str = BoogieMiddleLine.toString().replace("[", "").replace("]", "");
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).secondline.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).secondline[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 5) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 5) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieMiddleLine.clear();
                                    new ClaimClass().execute("secondline_status", "2", ticket.get(selected_ticket - 1).secondline[0] + "," + ticket.get(selected_ticket - 1).secondline[1] + "," + ticket.get(selected_ticket - 1).secondline[2] + "," + ticket.get(selected_ticket - 1).secondline[3] + "," + ticket.get(selected_ticket - 1).secondline[4]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieMiddleLine.clear();
                                            new ClaimClass().execute("secondline_status", "2", ticket.get(selected_ticket - 1).secondline[0] + "," + ticket.get(selected_ticket - 1).secondline[1] + "," + ticket.get(selected_ticket - 1).secondline[2] + "," + ticket.get(selected_ticket - 1).secondline[3] + "," + ticket.get(selected_ticket - 1).secondline[4]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            middleline.setClickable(true);
                                        }
                                    } else {
                                        middleline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                middleline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieMiddleLine.clear();
                                    new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("secondline_status", "3", "");
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            middleline.setClickable(true);
                                        }
                                    } else {
                                        middleline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.middle_line_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                middleline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieMiddleLine.clear();
                                new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieMiddleLine.clear();
                                       new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        middleline.setClickable(true);
                                    }
                                } else {
                                    middleline.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.middle_line_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            middleline.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// /////////////////bottom line button///////////////////
        bottomline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Bottom Line Claim");
                bottomline.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).thirdline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).thirdline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieBottomLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieBottomLine_str = BoogieBottomLine.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                           new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("thirdline_status", "3", "");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    bottomline.setClickable(true);
                                }
                            } else {
                                bottomline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.bottom_line_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bottomline.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 5 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).thirdline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).thirdline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieBottomLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieBottomLine_str = BoogieBottomLine.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).thirdline.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).thirdline[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 5) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 5) {
                            loopBreakStatus = true;
                        }
                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieBottomLine.clear();
                                    new ClaimClass().execute("thirdline_status", "2", ticket.get(selected_ticket - 1).thirdline[0] + "," + ticket.get(selected_ticket - 1).thirdline[1] + "," + ticket.get(selected_ticket - 1).thirdline[2] + "," + ticket.get(selected_ticket - 1).thirdline[3] + "," + ticket.get(selected_ticket - 1).thirdline[4]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("thirdline_status", "2", ticket.get(selected_ticket - 1).thirdline[0] + "," + ticket.get(selected_ticket - 1).thirdline[1] + "," + ticket.get(selected_ticket - 1).thirdline[2] + "," + ticket.get(selected_ticket - 1).thirdline[3] + "," + ticket.get(selected_ticket - 1).thirdline[4]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            bottomline.setClickable(true);
                                        }
                                    } else {
                                        bottomline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                bottomline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieBottomLine.clear();
                                   new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieBottomLine.clear();
                                            new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            bottomline.setClickable(true);
                                        }
                                    } else {
                                        bottomline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.bottom_line_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                bottomline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieBottomLine.clear();
                                new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieBottomLine.clear();
                                        new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        bottomline.setClickable(true);
                                    }
                                } else {
                                    bottomline.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.bottom_line_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            bottomline.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// //////////////////////corners button//////////////////
        corner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Corners Claim");
                corner.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 4) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).corners.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).corners[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogieCorner.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCorner_str = BoogieCorner.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieCorner.clear();
                            new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCorner.clear();
                                    new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    corner.setClickable(true);
                                }
                            } else {
                                corner.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.corner_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);

                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        corner.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;

                    for (int i = 0; i < ticket.get(selected_ticket - 1).corners.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).corners[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieCorner.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCorner_str = BoogieCorner.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers >= 4) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 4) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).corners.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).corners[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 4) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 4) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("corner_status", "2", ticket.get(selected_ticket - 1).corners[0] + "," + ticket.get(selected_ticket - 1).corners[1] + "," + ticket.get(selected_ticket - 1).corners[2] + "," + ticket.get(selected_ticket - 1).corners[3]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("corner_status", "2", ticket.get(selected_ticket - 1).corners[0] + "," + ticket.get(selected_ticket - 1).corners[1] + "," + ticket.get(selected_ticket - 1).corners[2] + "," + ticket.get(selected_ticket - 1).corners[3]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            corner.setClickable(true);
                                        }
                                    } else {
                                        corner.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                corner.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCorner.clear();
                                    new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieCorner.clear();
                                           new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            corner.setClickable(true);
                                        }
                                    } else {
                                        corner.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.corner_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();

                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                corner.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieCorner.clear();
                                new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieCorner.clear();
                                        new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        corner.setClickable(true);
                                    }
                                } else {
                                    corner.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.corner_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            corner.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        luckyseven.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "luckyseven Claim");
                luckyseven.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 7) {
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                    BoogieLuckySeven.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                    BoogieLuckySeven_str = BoogieLuckySeven.toString().replace("[", "").replace("]", "");
                                }
                            }
                        }

                        try {
                            BoogieLuckySeven.clear();
                            new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieLuckySeven.clear();
                                    new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    luckyseven.setClickable(true);
                                }
                            } else {
                                luckyseven.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.early_seven_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }

                        luckyseven.setClickable(true);
                    }
                } else {
                    Ticket obj = new Ticket();
                    int numbers = 0;
                    // first seven marked numbers in call order
                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieLuckySeven.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieLuckySeven_str = BoogieLuckySeven.toString().replace("[", "").replace("]", "");
                                if (numbers < 7)
                                    obj.lucky_seven[numbers] = ticket.get(selected_ticket - 1).usedNumbers.get(j);
                                numbers++;
                                if (numbers >= 7) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 7) {

                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                new ClaimClass().execute("lucky_seven_status", "2", Arrays.toString(obj.lucky_seven).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                obj.lucky_seven = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        new ClaimClass().execute("lucky_seven_status", "2", Arrays.toString(obj.lucky_seven).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                        obj.lucky_seven = null;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        luckyseven.setClickable(true);
                                    }
                                } else {
                                    luckyseven.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.sending_claim);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            luckyseven.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieLuckySeven.clear();
                                new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieLuckySeven.clear();
                                        new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        luckyseven.setClickable(true);
                                    }
                                } else {
                                    luckyseven.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.early_seven_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            luckyseven.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// /////////////////early five button///////////////////
        earlyfive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Early Five Claim");
                earlyfive.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            new ClaimClass().execute("early_five_status", "3", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("early_five_status", "3", "");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    earlyfive.setClickable(true);
                                }

                            } else {
                                earlyfive.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }

                        }
                        String text = getResources().getString(R.string.Early_five_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        earlyfive.setClickable(true);
                    }
                } else {
                    Ticket obj = new Ticket();
                    int numbers = 0;

                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                 BoogieEarlyFive.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieEarlyFive_str = BoogieEarlyFive.toString().replace("[", "").replace("]", "");
                                if (numbers < 5)
                                    obj.early_five[numbers] = ticket.get(selected_ticket - 1).usedNumbers.get(j);
                                numbers++;
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {

                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieEarlyFive.clear();
                                new ClaimClass().execute("early_five_status", "2", Arrays.toString(obj.early_five).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                obj.early_five = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieEarlyFive.clear();
                                        new ClaimClass().execute("early_five_status", "2", Arrays.toString(obj.early_five).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                        obj.early_five = null;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        earlyfive.setClickable(true);
                                    }
                                } else {
                                    earlyfive.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }

                            }
                            String text = getResources().getString(R.string.sending_claim);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            earlyfive.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                              BoogieEarlyFive.clear();
                                new ClaimClass().execute("early_five_status", "3", BoogieEarlyFive_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                       BoogieEarlyFive.clear();
                                        new ClaimClass().execute("early_five_status", "3", BoogieEarlyFive_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        earlyfive.setClickable(true);
                                    }
                                } else {
                                    earlyfive.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.Early_five_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            earlyfive.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
 // ////////////////////housefull Button///////////////////
        housefull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Housefull Claim");
                housefull.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 15) {
                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieHouseFull.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieHousefull_str = BoogieHouseFull.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }

                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieHouseFull.clear();
                            new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieHouseFull.clear();
                                   new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    housefull.setClickable(true);
                                }
                            } else {
                                housefull.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.full_house_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        housefull.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else if (ticket.get(selected_ticket - 1).usedNumbers.size() == 15) {
                    int numbers = 0;

                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogieHouseFull.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieHousefull_str = BoogieHouseFull.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers == 15) {
                                    break;
                                }
                            }
                        }
                    }
                    if (numbers == 15) {
                        String claimTambola = String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(0));
                        for (int j = 1; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            claimTambola = claimTambola.concat("," + String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                        }
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                               new ClaimClass().execute("housefull_status", "2", claimTambola);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                       new ClaimClass().execute("housefull_status", "2", claimTambola);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        housefull.setClickable(true);
                                    }
                                } else {
                                    housefull.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                        } else {
                            housefull.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }

                    else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                              BoogieHouseFull.clear();
                         new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {

                                    try {
                                                BoogieHouseFull.clear();
                              new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        housefull.setClickable(true);
                                    }

                                } else {
                                    housefull.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }

                                }

                            }
                            String text = getResources().getString(R.string.full_house_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }

                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            housefull.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }

                        }

                    }

                }
            }
        });
        inflater = getLayoutInflater();
        if (playerPreferences.getString("sponsered_" + game_id, "").equalsIgnoreCase("")) {
            for (int ticketLoop = 0; ticketLoop < tickets; ticketLoop++) {
                Ticket obj = new Ticket();
                int tempCounter = 0, i1 = 0, j1 = 10;

                // three distinct numbers per column range
                for (int i = 0; i < 9; i++) {
                    for (int j = 1; j <= 3; j++) {
                        if (i1 == 0 && j1 == 10) {
                            obj.myIntArray[tempCounter] = randInt(i1 + 1, j1 - 1);
                            if (j == 2) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1]) {
                                    obj.myIntArray[tempCounter] = randInt(i1 + 1, j1 - 1);
                                }
                            } else if (j == 3) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1] || obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 2]) {
                                    obj.myIntArray[tempCounter] = randInt(i1 + 1, j1 - 1);
                                }
                            }
                        } else if (j1 == 90) {
                            obj.myIntArray[tempCounter] = randInt(i1, j1);
                            if (j == 2) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1);
                                }
                            } else if (j == 3) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1] || obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 2]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1);
                                }
                            }
                        } else {
                            obj.myIntArray[tempCounter] = randInt(i1, j1 - 1);
                            if (j == 2) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1 - 1);
                                }
                            } else if (j == 3) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1] || obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 2]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1 - 1);
                                }
                            }
                        }
                        tempCounter++;
                    }
                    i1 = i1 + 10;
                    j1 = j1 + 10;
                }

                Arrays.sort(obj.myIntArray);
               Log.e("TicketArray", "" + Arrays.toString(obj.myIntArray));
                int counter = 0;
                for (int j = 0; j < 9; j++) {
                    for (int i = 0; i < 3; i++) {
                        multiIntArray[i][j] = obj.myIntArray[counter];
                        counter++;
                    }
                }

                int house_counter = 0;
                for (int i = 0; i < 3; i++) {
                    // four blank columns per row
                    int[] random = new int[4];
                    if (i == 0) {
                        random[0] = randInt(0, 1);
                        random[1] = randInt(3, 3);
                        random[2] = randInt(5, 5);
                        random[3] = randInt(7, 8);
                    }
                    if (i == 1) {
                        random[0] = randInt(1, 2);
                        random[1] = randInt(3, 4);
                        random[2] = randInt(6, 6);
                        random[3] = randInt(8, 8);
                    }
                    if (i == 2) {
                        random[0] = randInt(0, 0);
                        random[1] = randInt(2, 2);
                        random[2] = randInt(4, 5);
                        random[3] = randInt(6, 7);
                    }
                    int line_counter = 0;
                    for (int j = 0; j < 9; j++) {
                        if (j == random[0] || j == random[1] || j == random[2] || j == random[3]) {
                            multiIntArray[i][j] = 0;
                        } else {
                            multiIntArray[i][j] = multiIntArray[i][j];
                            obj.house[house_counter] = multiIntArray[i][j];
                            house_counter++;
                            if (i == 0) {
                                obj.firstline[line_counter] = multiIntArray[i][j];
                                line_counter++;
                            } else if (i == 1) {
                                obj.secondline[line_counter] = multiIntArray[i][j];
                                line_counter++;
                            } else if (i == 2) {
                                obj.thirdline[line_counter] = multiIntArray[i][j];
                                line_counter++;
                            }
                        }
                    }
                }

                obj.corners[0] = obj.firstline[0];
                obj.corners[1] = obj.firstline[obj.firstline.length - 1];
                obj.corners[2] = obj.thirdline[0];
                obj.corners[3] = obj.thirdline[obj.thirdline.length - 1];

                obj.center[0] = obj.secondline[2];

                obj.pyramid[0] = obj.firstline[2];
                obj.pyramid[1] = obj.secondline[1];
                obj.pyramid[2] = obj.secondline[3];
                obj.pyramid[3] = obj.thirdline[0];
                obj.pyramid[4] = obj.thirdline[2];
                obj.pyramid[5] = obj.thirdline[4];

                obj.circle[0] = obj.firstline[2];
                obj.circle[1] = obj.secondline[1];
                obj.circle[2] = obj.secondline[3];
                obj.circle[3] = obj.thirdline[2];

                counter = 0;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 9; j++) {
                        obj.myIntArray[counter] = multiIntArray[i][j];
                        counter++;
                    }
                }

                for (int i = 0; i < 27; i++) {
                    obj.status[i] = 0;
                }
                ticket.add(obj);
                Log.e("tickets", Arrays.toString(obj.myIntArray));
            }
        }

        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            generate_same_ticket();
        } else if (!privateGameType.equalsIgnoreCase("2") && nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            generate_same_ticket();
        } else if (gameType.equalsIgnoreCase("public") && public_sameTicket_onreEnter) {
            generate_same_ticket();
        }

        numberGrid = (GridView) findViewById(R.id.tambolatable);

        try {
            _numberAdapter = new NumberHolder();
        } catch (Exception e) {
        }
        try {
            numberGrid.setAdapter(_numberAdapter);
            _numberAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        try {
            _ticket1Adapter = new Ticket1();
        } catch (Exception e) {
        }
        try {
            grid.setAdapter(_ticket1Adapter);
            _ticket1Adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        gameStop = false;
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         getsequence();
        claim_reward();

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result sharerResult) {
                if (isForeGround) {
                    Toast.makeText(PrivateGame.this, "Published Successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                if (isForeGround) {
                    Toast.makeText(PrivateGame.this, "Publish Cancelled", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FacebookException e) {
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                Log.e("FB_Share_error", e.toString());
                e.printStackTrace();
            }
        });

    }

    public void claim_reward(){
        // The network call runs off the UI thread. Its result is passed to gameClaimDataProcessor
        // from this background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "3.0" is used when no API version has been stored.
                api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
                HashMap args = new HashMap();
                try{
                    args.put(Utility.api_version_key_prefrence, api_version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    args.put("platform", "android");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    args.put("game_id", game_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String responseObj = "";
                // The HTTPS request helper is chosen whenever the base URL contains "https"
                // anywhere in it.
                if (TambolaAppClass.base_url.contains("https")) {
                    responseObj = Utility.make_https_PostRequest(TambolaAppClass.base_url
                            + Utility.getClaims_api, args, PrivateGame.this);
                } else {
                    responseObj = Utility.makePostRequest(TambolaAppClass.base_url
                            + Utility.getClaims_api, args, PrivateGame.this);
                }

                // A null response is dropped without notice. Only non-null bodies are processed.
                if (responseObj!= null) {
                    gameClaimDataProcessor(responseObj);
                }
            }
        }).start();
    }

    private void showUnblockDialog() {

        // Fonts, sound and preferences are loaded here, so the dialog works even if these fields
        // were not set up earlier.
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        // Fonts
        _ProximaNovaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
        _ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
        _proximalightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        if (soundpool != null) {
            soundpool.release();
        }
        soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundone = soundpool.load(this, R.raw.simple, 1);
        touchSound = playerPreferences.getString("touchsound", "Y");
        game_type = playerPreferences.getString("game_type", "public");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.unblock_request);
        Button dimiss = (Button) dialog.findViewById(R.id.dismiss);
        Button unblock = (Button) dialog.findViewById(R.id.unblock);
        final EditText reason = (EditText) dialog.findViewById(R.id.reason);
        TextView title = (TextView) dialog.findViewById(R.id.title_txt);
        TextView msg = (TextView) dialog.findViewById(R.id.msg_txt);
        msg.setTypeface(_ProximaNovaSemiBold);
        title.setTypeface(_ProximaNovaBold);
        reason.setTypeface(_ProximaNovaSemiBold);
        unblock.setTypeface(_ProximaNovaSemiBold);
        unblock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A reason that is blank after trimming is rejected, and the dialog stays open.
                // The toast appears only while the activity is in the foreground.
                if (reason.getText().toString().trim().equalsIgnoreCase("")) {
                    if (isForeGround) {
                        Toast.makeText(context, "Reason should not be empty.", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    // The click sound plays only when the "touchsound" preference is "Y", which is
                    // also the default.
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    // The dialog closes before the request thread starts, so a failure to start
                    // cannot leave it open.
                    dialog.dismiss();
                    try {
                        new UnblockThread(PrivateGame.this, reason.getText().toString()).start();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });


        dimiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeGround = true;
        if (mAdView != null) {
            mAdView.resume();
        }
        // Adapters are rebuilt on every resume so the list and counter reflect the current
        // PlayersList.privatePlayersList. Failures here are ignored, leaving the previous view
        // state.
        msgAdapter = new MessageListAdapter(PrivateGame.this);

        try {
            playerListAdapter = new PlayerList();

        } catch (Exception e) {
        }
        try {
            playerList.setAdapter(playerListAdapter);
            participant_counter.setText(PlayersList.privatePlayersList.size() + "");
            playerListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // The sound preference is reread in case it changed while the activity was paused.
        // _playSound mirrors it for the shared player.
        touchSound = playerPreferences.getString("touchsound", "Y");
        if (touchSound.equalsIgnoreCase("Y")) {
            _playSound = true;
            try {
                if (mp != null) {

                    mp.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            _playSound = false;

        }
        // A game that reached house-full is sent to intentResult when the screen returns.
        if (houseFullDone) {
            intentResult();
        }

    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        // Cleared after super.onPause(), so toasts posted from then on are suppressed.
        isForeGround = false;
        _playSound = false;
        try {
            // The player is released only while it is playing. A stopped player is kept, and
            // onResume may start it again.
            if (mp != null && mp.isPlaying()) {
                mp.release();
            }
        } catch (Exception e) {
            _playSound = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same release runs on stop, covering a stop with no pause in between.
        _playSound = false;
        try {
            if (mp != null && mp.isPlaying()) {
                mp.release();
            }
        } catch (Exception e) {
            _playSound = false;
            e.printStackTrace();
        }
    }

    // Marks the numbers already called since the participant joined, then resumes the number timer
    private void SynchronizeNo(String startTime, String serverTime) {
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        Date startDate = new Date();
        Date serverDate = new Date();
        // If parsing fails, the date stays at the current device time and the method carries on.
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            serverDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = serverDate.getTime() - startDate.getTime();
        TimeUnit.MILLISECONDS.toSeconds(difference);
        seconds = 0;
        calendar = new GregorianCalendar();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String deviceTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        String systemTime = playerPreferences.getString("system_time", "0");

        // Both timestamps are expected as "date time", with '-' and ':' separators. A value
        // without a space or with non-numeric parts throws here, and nothing below catches it.
        String serverDatePart = serverTime.split(" ")[0];
        String serverTimePart = serverTime.split(" ")[1];
        int serverYear = Integer.parseInt(serverDatePart.split("-")[0]);
        int serverMonth = Integer.parseInt(serverDatePart.split("-")[1]);
        int serverDay = Integer.parseInt(serverDatePart.split("-")[2]);
        int serverHour = Integer.parseInt(serverTimePart.split(":")[0]);
        int serverMinute = Integer.parseInt(serverTimePart.split(":")[1]);
        int serverSecond = Integer.parseInt(serverTimePart.split(":")[2]);
        // The server time is rebuilt from ints, so leading zeros are dropped, e.g. "07" becomes
        // "7".
        Utility.differenceTime(systemTime, serverYear + "-" + serverMonth + "-" + serverDay + " "
                + serverHour + ":" + serverMinute + ":" + serverSecond);

        String startDatePart = startTime.split(" ")[0];
        String startTimePart = startTime.split(" ")[1];
        int startYear = Integer.parseInt(startDatePart.split("-")[0]);
        int startMonth = Integer.parseInt(startDatePart.split("-")[1]);
        int startDay = Integer.parseInt(startDatePart.split("-")[2]);
        int startHour = Integer.parseInt(startTimePart.split(":")[0]);
        int startMinute = Integer.parseInt(startTimePart.split(":")[1]);
        int startSecond = Integer.parseInt(startTimePart.split(":")[2]);

        // The stored join time wins. The current static value is used only when no
        // "participantTime" has been saved.
        TambolaAppClass.participanttimestamp = playerPreferences.getString("participantTime",
                TambolaAppClass.participanttimestamp);
        String joinDatePart = TambolaAppClass.participanttimestamp.split(" ")[0];
        String joinTimePart = TambolaAppClass.participanttimestamp.split(" ")[1];
        int joinYear = Integer.parseInt(joinDatePart.split("-")[0]);
        int joinMonth = Integer.parseInt(joinDatePart.split("-")[1]);
        int joinDay = Integer.parseInt(joinDatePart.split("-")[2]);
        int joinHour = Integer.parseInt(joinTimePart.split(":")[0]);
        int joinMinute = Integer.parseInt(joinTimePart.split(":")[1]);
        int joinSecond = Integer.parseInt(joinTimePart.split(":")[2]);

        // Join and start must fall in the same year and month, and the join may be at most one day
        // after the start. Any other case sets gameStop and starts no timer. A join on an earlier
        // day passes with seconds left at 0.
        if (joinYear - startYear == 0) {
            if (joinMonth - startMonth == 0) {
                int dayDiff = joinDay - startDay;
                if (dayDiff <= 1) {
                    if (dayDiff == 1) {
                        // Across a day boundary only the time-of-day parts are compared, counted
                        // as seconds since midnight.
                        int joinSeconds = joinHour * 3600 + joinMinute * 60 + joinSecond;
                        int startSeconds = startHour * 3600 + startMinute * 60 + startSecond;
                        if (startSeconds != joinSeconds) {
                            seconds = startSeconds - joinSeconds;
                        }
                    }
                    if (dayDiff == 0) {
                        // For the same day, seconds is join minus start, so a positive value means
                        // the participant joined after numbers began. Example: join 10:01:05,
                        // start 10:00:00 gives 3600*0 + 60*1 + 5 = 65.
                        int hourDiff = joinHour - startHour;
                        if (hourDiff != 0) {
                            seconds = hourDiff * 3600;
                        }
                        int minuteDiff = joinMinute - startMinute;
                        if (minuteDiff != 0) {
                            seconds += minuteDiff * 60;
                        }
                        int secondDiff = joinSecond - startSecond;
                        if (secondDiff != 0) {
                            seconds += secondDiff;
                        }
                    }
                    // A participant whose join time is at least 10 seconds before the start has
                    // nothing to catch up on, so only the number timer is started and
                    // randomSequence begins at 0.
                    if (seconds <= -10) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                randomSequence = 0;
                                timer = new Timer();
                                playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                                myTimerTask = new MyTimerTask();
                                timer.schedule(myTimerTask, 1000L, 10000L);
                            }
                        }, seconds * 1000);
                    } else {
                        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                        // Each number takes one 10 second slot, matching the 10000 ms timer
                        // period. An exact multiple (seconds = 30) catches up at once; any
                        // remainder first waits it out. For -9 to -1, Java's % gives a negative
                        // remainder, so those values also take the waiting branch.
                        timeleft = seconds % 10;
                        if (timeleft == 0) {
                            // Whole slots elapsed since the start. For seconds = 30, goneNo = 3,
                            // so the first three entries of privateGameNumberHolder are marked as
                            // called.
                            goneNofloat = seconds / 10.0f;
                            goneNo = Math.round(goneNofloat);
                            if (goneNo >= 1) {
                                // The loop is capped by the list size, so a long gap cannot index
                                // past the sequence. Reaching the last entry sets gameStop, which
                                // ends the game instead of restarting the timer.
                                for (int i = 0; i < goneNo && i < privateGameNumberHolder.size(); i++) {
                                    randomNumber = privateGameNumberHolder.get(i);
                                    Status numberStatus = new Status();
                                    numberStatus.number = randomNumber;
                                    numberStatus.status = 1;
                                    // Numbers are treated as 1-based, so number n lives at index n
                                    // - 1 of myNumberHolder. A number outside 1..size throws here.
                                    myNumberHolder.set(randomNumber - 1, numberStatus);
                                    goneNumbers.add(randomNumber);
                                    // randomSequence records how many numbers of the sequence have
                                    // been used, so the timer continues after the caught-up ones.
                                    randomSequence = i + 1;
                                    if (i == privateGameNumberHolder.size() - 1) {
                                        gameStop = true;
                                    }
                                }
                                // Runs after every caught-up number has been marked, so it sees
                                // the full set of called numbers.
                                getAutocutTicket();
                                if (!gameStop) {
                                    timer = new Timer();
                                    playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                                    myTimerTask = new MyTimerTask();
                                    timer.schedule(myTimerTask, 1000L, 10000L);
                                } else if (gameStop) {
                                    // This activity is finished before the end-game request
                                    // starts. The request still runs, because it does not depend
                                    // on this screen being shown.
                                    Intent intent = new Intent(context, MyGames.class);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(0, 0);
                                    ((Activity) context).finish();
                                    // If starting the end-game task throws, one fresh task is
                                    // tried. A second failure is not caught.
                                    if (Utility.chkNetworkStatus(this)) {
                                        try {
                                            new EndGameClass().execute(new String[0]);
                                        } catch (Exception e) {
                                            new EndGameClass().execute(new String[0]);
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                timer = new Timer();
                                playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                                myTimerTask = new MyTimerTask();
                                timer.schedule(myTimerTask, 1000L, 10000L);
                            }
                        } else {
                            try {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            pd = new CustomProgressDialog(this, R.drawable.app_icon,
                                    getResources().getString(R.string.please_wait));
                            pd.show();
                            // Wait for the rest of the current 10 second slot before catching up
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                                    // seconds is not changed by the wait, so the count is rounded
                                    // rather than floored. For seconds = 35: wait 5 s, then
                                    // round(3.5) = 4 numbers. For seconds from -9 to -1, goneNo
                                    // rounds to 0 or below and only the timer starts.
                                    goneNofloat = seconds / 10.0f;
                                    goneNo = Math.round(goneNofloat);
                                    if (goneNo >= 1) {
                                        for (int i = 0; i < goneNo && i < privateGameNumberHolder.size(); i++) {
                                            randomNumber = privateGameNumberHolder.get(i);
                                            Status numberStatus = new Status();
                                            numberStatus.number = randomNumber;
                                            numberStatus.status = 1;
                                            myNumberHolder.set(randomNumber - 1, numberStatus);
                                            goneNumbers.add(randomNumber);
                                            randomSequence = i + 1;
                                            if (i == privateGameNumberHolder.size() - 1) {
                                                gameStop = true;
                                            }
                                        }
                                        getAutocutTicket();
                                        if (!gameStop) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                            }
                                            timer = new Timer();
                                            playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                                            myTimerTask = new MyTimerTask();
                                            timer.schedule(myTimerTask, 1000L, 10000L);
                                        } else if (gameStop) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                            }
                                            // The toast is shown only while the screen is in the
                                            // foreground. Navigation to MyGames happens either
                                            // way.
                                            Toast toast = Toast.makeText(PrivateGame.this,
                                                    getResources().getString(R.string.game_already_finished),
                                                    Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            if (isForeGround) {
                                                toast.show();
                                            }
                                            Intent intent = new Intent(context, MyGames.class);
                                            context.startActivity(intent);
                                            ((Activity) context).overridePendingTransition(0, 0);
                                            ((Activity) context).finish();
                                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                try {
                                                    new EndGameClass().execute(new String[0]);
                                                } catch (Exception e) {
                                                    new EndGameClass().execute(new String[0]);
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        try {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }
                                        timer = new Timer();
                                        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
                                        myTimerTask = new MyTimerTask();
                                        timer.schedule(myTimerTask, 1000L, 10000L);
                                    }
                                }
                            }, timeleft * 1000);
                        }
                    }
                } else {
                    gameStop = true;
                }
            } else {
                gameStop = true;
            }
        } else {
            gameStop = true;
        }
    }

    @Override
    public void onBackPressed() {
        Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button");

        gameComplete = playerPreferences.getBoolean("gameComplete", false);

        // && binds tighter than ||, so this is three alternatives: a sponsored game
        // (privateGameType "2") with its same-ticket flag, a non-sponsored game whose gameType is
        // "private", or a game whose gameType is "public". The first alternative ignores gameType.
        // Both privateGameType and gameType must be non-null here.
        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter ||
                !privateGameType.equalsIgnoreCase("2") && nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private") ||
                public_sameTicket_onreEnter && gameType.equalsIgnoreCase("public")) {

            Dialog dialog = new Dialog(PrivateGame.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog);

            title_textview = (TextView) dialog.findViewById(R.id.title_txt);
            msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
            dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
            ok_btn = (Button) dialog.findViewById(R.id.okButton);

            title_textview.setText(getResources().getString(R.string.quit_private_game));
            msg_textview.setText(getResources().getString(R.string.realy_want_to_quit_public_incase_of_same_ticket));
            msg_textview.setTypeface(_ProximaNovaSemiBold);
            title_textview.setTypeface(_ProximaNovaBold);
            ok_btn.setText(getResources().getString(R.string.yes));
            ok_btn.setTypeface(_ProximaNovaSemiBold);

            no_btn = (Button) dialog.findViewById(R.id.buyButton);
            no_btn.setText(getResources().getString(R.string.no));
            no_btn.setTypeface(_ProximaNovaSemiBold);
            no_btn.setVisibility(View.VISIBLE);

            // In this dialog the dismiss and No buttons both only close it. Only "Yes" leaves the
            // game.
            dismiss_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    dialog.cancel();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.singleClick(view);
                    // The leave message has the form "a/" + connectionMetadata + ";left". For
                    // connectionMetadata "7:Ann" it becomes "a/7:Ann;left".
                    String left_status = "a/" + connectionMetadata + ";left";
                    updatePlayer(left_status);

                    // Detach both Firebase listeners before finishing, so claims and player
                    // changes are not delivered to this closing screen. Both references must
                    // already be set by getclaimresult and getNewplayer.
                    claimDBref.removeEventListener(mClaimListener);
                    newplayerDbref.removeEventListener(mAddNewPlayer);

                    System.gc();
                    System.runFinalization();
                    System.gc();
                    // The timer may never have been started. The empty catch lets the quit go on
                    // when it is null or already cancelled.
                    try {
                        timer.cancel();
                    } catch (Exception e) {

                    }
                    // mp is static and shared. reset/release may throw if it is null or already
                    // released, and the quit still goes on.
                    try {
                        mp.reset();
                        mp.release();
                    } catch (Exception e) {

                    }

                    // When offline, no coin refresh or quit request is sent. Only a toast appears,
                    // and the screen still navigates away below.
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                // If starting the coins task throws, the catch below still sends
                                // the quit request.
                                new GetCoinsAPI(PrivateGame.this).execute(user_id);
                            }
                            new QuitGameClass().execute();

                        } catch (Exception e) {
                            new QuitGameClass().execute();
                            e.printStackTrace();
                        }

                    } else {
                        Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // The toast is shown only while this screen is in the foreground. A toast
                        // started from a background screen would show over another one.
                        if (isForeGround) {
                            toast.show();
                        }
                    }

                    // This uses game_type, a different field from gameType in the condition above.
                    // It decides whether the user returns to the public listing or to MyGames.
                    if (game_type.equalsIgnoreCase("public")) {
                        Intent intentPublic = new Intent(PrivateGame.this, PublicGames_Listing.class);
                        startActivity(intentPublic);
                        finish();
                    } else {
                        Intent intent = new Intent(PrivateGame.this, MyGames.class);
                        startActivity(intent);
                        finish();
                    }

                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Quit Game");

                }
            });

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }

                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Cancellation");
                    dialog.cancel();

                }
            });
            dialog.show();
        } else {
            Dialog dialog = new Dialog(PrivateGame.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog);

            title_textview = (TextView) dialog.findViewById(R.id.title_txt);
            msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
            dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
            ok_btn = (Button) dialog.findViewById(R.id.okButton);

            title_textview.setText(getResources().getString(R.string.quit_private_game));
            msg_textview.setText(getResources().getString(R.string.realy_want_to_quit_private));
            msg_textview.setTypeface(_ProximaNovaSemiBold);
            title_textview.setTypeface(_ProximaNovaBold);
            ok_btn.setText(getResources().getString(R.string.yes));
            ok_btn.setTypeface(_ProximaNovaSemiBold);

            no_btn = (Button) dialog.findViewById(R.id.buyButton);
            no_btn.setText(getResources().getString(R.string.no));
            no_btn.setTypeface(_ProximaNovaSemiBold);
            no_btn.setVisibility(View.VISIBLE);

            dismiss_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    dialog.cancel();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.singleClick(PrivateGame.this.view);
                    String left = "a/" + user_id + ":" + userName + ";left";
                    String left_status = "a/" + connectionMetadata + ";left";
                    updatePlayer(left_status);

                    claimDBref.removeEventListener(mClaimListener);
                    newplayerDbref.removeEventListener(mAddNewPlayer);

                    System.gc();
                    System.runFinalization();
                    System.gc();
                    // Unlike the other quit branch, this one plays the click sound and closes the
                    // dialog before leaving.
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    dialog.cancel();
                    try {
                        timer.cancel();
                    } catch (Exception e) {

                    }
                    try {
                        mp.reset();
                        mp.release();
                    } catch (Exception e) {

                    }

                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                new GetCoinsAPI(PrivateGame.this).execute(user_id);
                            }
                            new QuitGameClass().execute();

                        } catch (Exception e) {
                            new QuitGameClass().execute();
                            e.printStackTrace();
                        }

                    } else {
                        Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }

                    if (game_type.equalsIgnoreCase("public")) {
                        Intent intentPublic = new Intent(PrivateGame.this, PublicGames_Listing.class);
                        startActivity(intentPublic);
                        finish();
                    } else {
                        Intent intent = new Intent(PrivateGame.this, MyGames.class);
                        startActivity(intent);
                        finish();
                    }
                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Quit Game");

                }
            });

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }

                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Cancellation");
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }


    public void showAlertDialog() {
        Utility.genericAlert(
                PrivateGame.this,
                getResources().getString(R.string.feature_unavailable),
                getResources().getString(R.string.play_private_game),
                1,
                "Ok",
                "Ok",
                "feature_unavailable");
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are freed while the
        // activity still exists.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

        try {
            timer.cancel();
        } catch (Exception e) {

        }
        if (soundpool != null) {
            soundpool.release();
        }

        // Throws if getclaimresult or getNewplayer never ran, because claimDBref or newplayerDbref
        // would still be null.
        claimDBref.removeEventListener(mClaimListener);
        newplayerDbref.removeEventListener(mAddNewPlayer);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager, so Facebook login or share flows
        // started from this screen get their callbacks. callbackManager must be non-null.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void addNewPlayer(String ortcmsg) {
        // Each player is stored under Tambola/<game_id>/Players/<user_id>, so one node per user
        // per game.
        DatabaseReference Players = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players");

        Map<String, Object> data = new HashMap();
        data.put("Username", userName);
        data.put("Uid", user_id);
        data.put("ortcmsg", ortcmsg);
        // An empty string is stored when no login type was saved. Readers fall back to "facebook"
        // only when the field is absent altogether.
        data.put("accountType", playerPreferences.getString("user_login_type", ""));

        // setValue replaces this player's whole node. If the same user_id writes again, other
        // listeners get onChildChanged, not onChildAdded.
        Players.child(user_id).setValue(data);
    }


    private void addClaim(String claimmsg) {
        DatabaseReference Claimresult = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("claimresult");

        Map<String, Object> data = new HashMap();
        data.put("claim_msg", claimmsg);
        // push() makes a new time-ordered key, so claims are appended and never overwrite each
        // other. That is what lets the limitToLast(1) listener see the newest claim.
        Claimresult.push().setValue(data);
    }

    private void getclaimresult() {

        claimDBref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("claimresult");

        // Counts the claims that already exist when the screen starts listening and flags when
        // that count is ready. This is a one-shot read and does not stay attached.
        claimDBref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                initiallyClaimChildCount = snapshot.getChildrenCount();
                initiallyClaimChildCountDone = true;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // limitToLast(1) means onChildAdded fires once at once for the newest existing claim, if
        // any, and then for each later claim. The count read above is taken separately, and the
        // order of the two callbacks is not set by this code.
        mClaimListener = claimDBref.limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String s) {

                Message_model messageModel = snapshot.getValue(Message_model.class);

                Log.e("Claimresult", messageModel.getClaim_msg());

                checkclaim(messageModel.getClaim_msg());


            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    private void getNewplayer() {

        newplayerDbref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players");

        // There is no limit on this query, so onChildAdded first fires once for every player
        // already stored, then again for each new one.
        mAddNewPlayer = newplayerDbref.addChildEventListener(new ChildEventListener() {

        @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String s) {

                Message_model messageModel = snapshot.getValue(Message_model.class);
                try {
                    // Entries written without accountType are treated as "facebook". The same
                    // default is used if reading the type throws.
                    if (snapshot.hasChild("accountType")) {
                        checkActivity(messageModel.getOrtcmsg(), messageModel.getAccountType());
                    } else {
                        checkActivity(messageModel.getOrtcmsg(), "facebook");
                    }
                } catch (Exception e) {
                    checkActivity(messageModel.getOrtcmsg(), "facebook");
                    e.printStackTrace();
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String s) {
                Message_model messageModel = snapshot.getValue(Message_model.class);
                // An entry that changes to a message containing "joined" counts as a (re)join. Any
                // other change is passed to checkActivity2 in the same way as a removal.
                if (messageModel.getOrtcmsg().contains("joined")) {
                    try {
                        if (snapshot.hasChild("accountType")) {
                            checkActivity(messageModel.getOrtcmsg(), messageModel.getAccountType());
                        } else {
                            checkActivity(messageModel.getOrtcmsg(), "facebook");
                        }
                    } catch (Exception e) {
                        checkActivity(messageModel.getOrtcmsg(), "facebook");
                        e.printStackTrace();
                    }
                } else {
                    checkActivity2(messageModel.getOrtcmsg());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                // A removed player node is handled as that player leaving.
                Message_model messageModel = snapshot.getValue(Message_model.class);
                checkActivity2(messageModel.getOrtcmsg());
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    private void checkNewPlayer() {
        // Adds every player from NewPlayersList whose ID is not yet in privatePlayersList. IDs are
        // compared case-insensitively, so a repeated ID is added once.
        for (int i = 0; i < PlayersList.NewPlayersList.size(); i++) {
            Boolean player_added = false;
            for (int j = PlayersList.privatePlayersList.size() - 1; j >= 0; j--) {
                if (PlayersList.privatePlayersList.get(j).getID().equalsIgnoreCase(PlayersList.NewPlayersList.get(i).getID())) {
                    player_added = true;
                    break;
                }
            }

            if (!player_added) {
                PlayerListData data = new PlayerListData();
                data.setID(PlayersList.NewPlayersList.get(i).getID());
                data.setName(PlayersList.NewPlayersList.get(i).getName());
                data.setAccount_type(PlayersList.NewPlayersList.get(i).getAccount_type());
                PlayersList.privatePlayersList.add(data);
                participant_counter.setText(PlayersList.privatePlayersList.size() + "");
                playerListAdapter.notifyDataSetChanged();
                String status_join = PlayersList.NewPlayersList.get(i).getName();
                status.add("<font color=#FFFFFF>" + status_join + "</font>" + " <font color=#ffcc00> has entered into game</font>");
                listAdapter.notifyDataSetChanged();
                // Selecting the second-to-last row scrolls the list so the newest status line
                // stays visible below it.
                statusList.setSelection(status.size() - 2);
            }
        }

    }

    private void deleteLeftPlayer() {
        // For each departed ID, every matching entry is removed from privatePlayersList, with a
        // status line and a toast for each. The counter and adapter are refreshed after each
        // departed ID.
        for (int i = 0; i < PlayersList.LeftPlayersList.size(); i++) {
            for (int j = 0; j < PlayersList.privatePlayersList.size(); j++) {
                if (PlayersList.privatePlayersList.get(j).getID().equalsIgnoreCase(PlayersList.LeftPlayersList.get(i).getID())) {
                    String status_left = PlayersList.privatePlayersList.get(j).getName();
                    status.add("<font color=#FFFFFF>" + status_left + "</font>" + " <font color=#ffcc00> left game</font>");
                    listAdapter.notifyDataSetChanged();
                    statusList.setSelection(status.size() - 2);
                    final Toast toast = Toast.makeText(getApplicationContext(), status_left + " " + getResources().getString(R.string.left_game), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                    PlayersList.privatePlayersList.remove(j);
                }
            }
            participant_counter.setText(PlayersList.privatePlayersList.size() + "");
            playerListAdapter.notifyDataSetChanged();
        }
    }

    // Parses a claim entry of the form ".../uid:username;winType" and updates the game state.
    private void checkclaim(String value) {

        boolean playTone = false;

        // Toasts appear only while the screen is in the foreground and after the initial claim
        // count is done. Status lines, button changes and sounds happen regardless.
        if (isForeGround && initiallyClaimChildCountDone)
            playTone = true;

        // Example: "claims/u7:player1;Center" gives uid "u7", username "player1" and winType
        // "Center". Without ":" or ";" the substring calls throw. Without "/" the uid starts at
        // index 0.
        String uid = value.substring(value.indexOf("/") + 1, value.indexOf(":"));
        String username = value.substring(value.indexOf(":") + 1, value.indexOf(";"));
        String winType = value.substring(value.indexOf(";") + 1);

        //corners
        if (winType.equalsIgnoreCase("corner_status")
                | winType.equalsIgnoreCase("4 Corner") && cornerDone == false) {

            // Because && binds tighter than |, "corner_status" enters this block whatever
            // cornerDone is. Only the "4 Corner" spelling is blocked once cornerDone is true.
            // Every prize block below follows the same pattern.
            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_corners)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            // Scrolls to the second-to-last entry. With only one entry the position passed is -1.
            statusList.setSelection(status.size() - 2);

            Toast cornerToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_corners)
                    , Toast.LENGTH_SHORT);

            // The toast is always built but only shown when playTone is true.
            cornerToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                cornerToast.show();

            // The button is disabled and the flag set even if the sound below fails.
            corner.setEnabled(false);

            corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
            cornerDone = true;

            try {

                // Calling isPlaying() on a player that was already released throws
                // IllegalStateException. The catch below handles that case by playing the sound
                // anyway.
                if (mp != null && mp.isPlaying()) {

                    mp.release();

                    playSound(R.raw.success_four);

                } else {

                    playSound(R.raw.success_four);
                }

            } catch (Exception e) {
                // Falls back to playSound so the prize sound still starts after a failed check or
                // release.
                e.printStackTrace();
                playSound(R.raw.success_four);
            }
        }

        //early five
        if (winType.equalsIgnoreCase("early_five_status") |
                winType.equalsIgnoreCase("Early five") && earlyFiveDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_early_five)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast earlyFive = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_early_five)
                    , Toast.LENGTH_SHORT);

            earlyFive.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                earlyFive.show();

            earlyfive.setEnabled(false);
            earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
            earlyFiveDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_early);

                } else {

                    playSound(R.raw.success_early);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_early);
            }
        }

        //lucky seven
        if (winType.equalsIgnoreCase("lucky_seven_status")
                | winType.equalsIgnoreCase("Lucky Seven") && luckySevenDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_lucky_seven)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast luckySeven = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_lucky_seven)
                    , Toast.LENGTH_SHORT);

            luckySeven.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                luckySeven.show();

            luckyseven.setEnabled(false);
            luckyseven.setBackgroundResource(R.drawable.lucky_cross);
            luckySevenDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.lucky_seven);
                } else {

                    playSound(R.raw.lucky_seven);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.lucky_seven);
            }
        }

        //center
        if (winType.equalsIgnoreCase("center_status")
                | winType.equalsIgnoreCase("Center") && centerDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_center)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast luckySeven = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_center)
                    , Toast.LENGTH_SHORT);

            luckySeven.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                luckySeven.show();

            center.setEnabled(false);
            center.setBackgroundResource(R.drawable.center_cross);
            centerDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.center);
                } else {

                    playSound(R.raw.center);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.center);
            }
        }

        //circle
        if (winType.equalsIgnoreCase("circle_status")
                | winType.equalsIgnoreCase("Circle") && circleDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_circle)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast circleToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_circle)
                    , Toast.LENGTH_SHORT);

            circleToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                circleToast.show();

            circle.setEnabled(false);

            circle.setBackgroundResource(R.drawable.circle_cross);
            circleDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.circle);
                } else {

                    playSound(R.raw.circle);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.circle);
            }
        }

        //pyramid
        if (winType.equalsIgnoreCase("pyramid_status")
                | winType.equalsIgnoreCase("Pyramid") && pyramidDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_pyramid)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast pyramidToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_pyramid)
                    , Toast.LENGTH_SHORT);

            pyramidToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                pyramidToast.show();

            pyramid.setEnabled(false);
            pyramid.setBackgroundResource(R.drawable.pyramid_cross);

            pyramidDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.pyramid);

                } else {

                    playSound(R.raw.pyramid);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.pyramid);
            }
        }

        //firstLine
        if (winType.equalsIgnoreCase("firstline_status")
                | winType.equalsIgnoreCase("First Row") && firstLineDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_top_line)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast toplineToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_top_line)
                    , Toast.LENGTH_SHORT);

            toplineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                toplineToast.show();

            topline.setEnabled(false);

            topline.setBackgroundResource(R.drawable.button_top_line_pressed);
            firstLineDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_top);
                } else {

                    playSound(R.raw.success_top);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_top);
            }
        }

        //secondLine
        if (winType.equalsIgnoreCase("secondline_status")
                | winType.equalsIgnoreCase("Second Row") && secondLineDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_middle_line)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast middlelineToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_middle_line)
                    , Toast.LENGTH_SHORT);

            middlelineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                middlelineToast.show();

            middleline.setEnabled(false);
            middleline.setBackgroundResource(R.drawable.
                    button_middle_line_pressed);

            secondLineDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_middle);
                } else {

                    playSound(R.raw.success_middle);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_middle);
            }
        }

        //Got Boogied
        if (winType.equalsIgnoreCase("got boogied")
                | winType.equalsIgnoreCase("got boogied")) {

            // The local player gets only a status line and no toast. Boogie entries have no done
            // flag, so each one adds a new line.
            if (user_id.equalsIgnoreCase(uid)) {

                status.add("<font color=#FFFFFF>You</font>"
                        + " " + "<font color=#ffcc00>"
                        + " " + " got Boggied." + "</font>");

                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

            } else {

                Toast scoreMsg = Toast.makeText(PrivateGame.this,
                        username + " "
                                + getResources().getString(R.string.got_boogied)
                        , Toast.LENGTH_SHORT);

                scoreMsg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (playTone)
                    scoreMsg.show();
                // Unlike the prize lines, this one shows the raw winType text, not a string
                // resource.
                status.add("<font color=#FFFFFF>" + username + "</font>" + " " + "<font color=#ffcc00>"
                        + winType + "</font>");

                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
            }
        }

        //thirdLine
        if (winType.equalsIgnoreCase("thirdline_status")
                | winType.equalsIgnoreCase("Third Row") && thirdLineDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00> "
                    + getResources().getString(R.string.completed_bottom_line)
                    + "</font>");

            listAdapter.notifyDataSetChanged();

            statusList.setSelection(status.size() - 2);

            Toast bottomlineToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_bottom_line)
                    , Toast.LENGTH_SHORT);

            bottomlineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                bottomlineToast.show();

            bottomline.setEnabled(false);

            bottomline.setBackgroundResource(
                    R.drawable.button_bottom_line_pressed);
            thirdLineDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_bottom);

                } else {

                    playSound(R.raw.success_bottom);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_bottom);
            }
        }

        //housefull
        if (winType.equalsIgnoreCase("housefull_status")
                | winType.equalsIgnoreCase("House Full")) {

            // The announcement, analytics event, sounds and intentResult run only when someone
            // else filled the house.
            if (!uid.equalsIgnoreCase(user_id)) {

                Utility.sendClickEvent(ta, "Private Game Screen", "Housefull",
                        "Housefull,Game Finished");

                status.add("<font color=#FFFFFF>" + username + "</font>" + " " + "<font color=#ffcc00>"
                        + getResources().getString(R.string.completed_house)
                        + "</font>");

                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                Toast house = Toast.makeText(getApplicationContext(),
                        username + " "
                                + getResources().getString(R.string.completed_house)
                        , Toast.LENGTH_SHORT);

                house.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (playTone)
                    house.show();

                try {

                    if (mp != null && mp.isPlaying()) {

                        mp.release();
                        playSound(R.raw.success_full);
                        // The claim and new-player listeners are detached only here and in the
                        // catch below. They stay attached when nothing was playing.
                        claimDBref.removeEventListener(mClaimListener);
                        newplayerDbref.removeEventListener(mAddNewPlayer);

                    } else {

                        playSound(R.raw.success_full);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_full);
                    claimDBref.removeEventListener(mClaimListener);
                    newplayerDbref.removeEventListener(mAddNewPlayer);
                }

                // The game-over sound plays 2000 ms later on the handler. _playSound is read when
                // the runnable runs, not when it is posted.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (_playSound)
                            playSound(R.raw.gameover);
                    }
                }, 2000);

                // Called straight after posting, so the game-over sound fires after this returns.
                intentResult();
            }

            // This runs for every house-full entry, including the local player's own. There is no
            // houseFullDone guard on the block.
            housefull.setEnabled(false);
            housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
            houseFullDone = true;

            try {
                // cancel() may be called more than once. The empty catch also covers a timer that
                // was never created.
                timer.cancel();
            } catch (Exception e) {
            }

            // commit() writes synchronously, so "gameComplete" is stored before the sponsor key is
            // touched.
            edit.putBoolean("gameComplete", true);
            edit.commit();

            // Stores an empty string under this game's sponsor key rather than removing the key.
            edit.putString("sponsered_" + game_id, "");
            edit.commit();

            if (loginvia.equalsIgnoreCase("facebook")) {

                // An absent key yields "0". A stored empty string is mapped to 0 because
                // Integer.parseInt rejects "". Any other non-numeric value still throws
                // NumberFormatException.
                if (playerPreferences.getString("fb_user_coins", "0").equalsIgnoreCase("")) {

                    coins = 0;

                } else {

                    coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", String.valueOf(coins)));
                }
                Toast gameOver = Toast.makeText(getApplicationContext()
                        , getResources().getString(R.string.game_complete)
                        , Toast.LENGTH_SHORT);
                gameOver.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (playTone)
                    gameOver.show();
            } else {

                if (loginvia.equalsIgnoreCase("guest")) {

                    // If the key is absent, the current value of coins is parsed back. An empty or
                    // non-numeric stored value throws NumberFormatException.
                    coins = Integer.parseInt(playerPreferences.getString("guest_user_coin", String.valueOf(coins)));
                    Toast gameOver = Toast.makeText(getApplicationContext()
                            , getResources().getString(R.string.game_complete)
                            , Toast.LENGTH_SHORT);
                    gameOver.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (playTone)
                        gameOver.show();
                }
            }
        }
    }

    private void blockedPlayer() {
        // For each player in LeftPlayersList, any entry in privatePlayersList with the same ID
        // (compared ignoring case) is announced and removed from that shared static list.
        for (int j = 0; j < PlayersList.LeftPlayersList.size(); j++) {

            for (int i = 0; i < PlayersList.privatePlayersList.size(); i++) {

                if (PlayersList.privatePlayersList.get(i).getID().
                        equalsIgnoreCase(PlayersList.LeftPlayersList.get(j).getID())) {

                    String player_name = PlayersList.privatePlayersList.get(i).getName();
                    status.add("<font color=#FFFFFF>"
                            + player_name + "</font>" + " " +
                            "<font color=#ffcc00> has been blocked.</font>");

                    listAdapter.notifyDataSetChanged();
                    statusList.setSelection(status.size() - 2);

                    Toast blockedToast = Toast.makeText(getApplicationContext(),
                            player_name + getResources().getString(R.string.has_blocked)
                            , Toast.LENGTH_SHORT);

                    blockedToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Uses isForeGround alone, not the playTone rule from checkclaim, so this can
                    // show before the initial claim count is done.
                    if (isForeGround)
                        blockedToast.show();
                    // Removing at i shifts later entries down by one while the loop goes on to i +
                    // 1.
                    PlayersList.privatePlayersList.remove(i);

                }
            }
            // Runs once per left player, even when that player matched no entry.
            participant_counter.setText("" + PlayersList.privatePlayersList.size());
            playerListAdapter.notifyDataSetChanged();
        }
    }

    /*
     * Handles the claim result for one game pattern: adds a line to the status list,
     * disables the matching button and, on the player's own claim, plays a sound.
     * A house full claim also ends the game.
     */
    public void claimResult(String status_msg, String game_status) {
        // Each pattern except house full is handled at most once. Its Done flag is checked here
        // and set true in both branches, so a repeated status for that pattern matches no branch
        // and does nothing. The flags are boxed Booleans, so each must be set before the first
        // call; otherwise the negation unboxes null and throws NullPointerException.
        if (game_status.equalsIgnoreCase("firstline_status") && !firstLineDone) {

            // claim_sucess marks this status as the player's own claim, and it is cleared once
            // that claim is handled. The other-player branch leaves it unchanged, so a flag set
            // for one pattern carries over to the next status that arrives.
            if (claim_sucess) {
                try {
                    // mp is static, so a single player is shared by every instance of this
                    // activity. A clip still playing is released before the next one starts, so
                    // two claim sounds never overlap. If the check or the release throws, the
                    // catch still plays the sound.
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_top);
                    } else {
                        playSound(R.raw.success_top);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_top);
                }

                // Each status entry is HTML font markup: the claimant's name in white (#FFFFFF),
                // then the pattern text in #ffcc00. For the player's own claims, the R.string.You
                // text stands in for the name.
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_top_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                // Selects the row just above the new entry, so the newest line stays in view
                // beneath it after the adapter refresh.
                statusList.setSelection(status.size() - 2);

                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_top_line), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Own-claim toasts show only while isForeGround is true. The sound, the list entry
                // and the button change happen either way.
                if (isForeGround)
                    toast.show();
                // Disabling the button and swapping in its pressed drawable marks the pattern as
                // taken. Claims by other players do the same, so the button stays off whoever
                // claimed the pattern.
                topline.setEnabled(false);
                topline.setBackgroundResource(R.drawable.button_top_line_pressed);
                firstLineDone = true;
                claim_sucess = false;
            } else {

                // The claimant's name is everything before the word "already" in status_msg, so
                // "Player1 already claimed" gives "Player1 " with its trailing space kept. If
                // status_msg has no "already", indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException. Every other-player branch below parses the name
                // the same way.
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));

                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_top_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                topline.setEnabled(false);
                topline.setBackgroundResource(R.drawable.button_top_line_pressed);
                firstLineDone = true;
            }
        } else if (game_status.equalsIgnoreCase("center_status") && !centerDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.center);
                    } else {
                        playSound(R.raw.center);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.center);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_center) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_center), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                center.setEnabled(false);
                center.setBackgroundResource(R.drawable.center_cross);
                centerDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_center) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                center.setEnabled(false);
                center.setBackgroundResource(R.drawable.center_cross);
                centerDone = true;
            }
        } else if (game_status.equalsIgnoreCase("pyramid_status") && !pyramidDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.pyramid);
                    } else {
                        playSound(R.raw.pyramid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.pyramid);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_pyramid), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                pyramid.setEnabled(false);
                pyramid.setBackgroundResource(R.drawable.pyramid_cross);
                pyramidDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                pyramid.setEnabled(false);
                pyramid.setBackgroundResource(R.drawable.pyramid_cross);
                pyramidDone = true;
            }
        } else if (game_status.equalsIgnoreCase("circle_status") && !circleDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.circle);
                    } else {
                        playSound(R.raw.circle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.circle);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_circle) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_circle), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                circle.setEnabled(false);
                circle.setBackgroundResource(R.drawable.circle_cross);
                circleDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_circle) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                circle.setEnabled(false);
                circle.setBackgroundResource(R.drawable.circle_cross);
                circleDone = true;
            }
        } else if (game_status.equalsIgnoreCase("lucky_seven_status") && !luckySevenDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.lucky_seven);
                    } else {
                        playSound(R.raw.lucky_seven);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.lucky_seven);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_lucky_seven), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                luckyseven.setEnabled(false);
                luckyseven.setBackgroundResource(R.drawable.lucky_cross);
                luckySevenDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                luckyseven.setEnabled(false);
                luckyseven.setBackgroundResource(R.drawable.lucky_cross);
                luckySevenDone = true;
            }
        } else if (game_status.equalsIgnoreCase("secondline_status") && !secondLineDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_middle);
                    } else {
                        playSound(R.raw.success_middle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_middle);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_middle_line), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                middleline.setEnabled(false);
                middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
                secondLineDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                middleline.setEnabled(false);
                middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
                secondLineDone = true;
            }
        } else if (game_status.equalsIgnoreCase("thirdline_status") && !thirdLineDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_bottom);
                    } else {
                        playSound(R.raw.success_bottom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_bottom);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_bottom_line), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                bottomline.setEnabled(false);
                bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
                thirdLineDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                bottomline.setEnabled(false);
                bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
                thirdLineDone = true;
            }
        } else if (game_status.equalsIgnoreCase("corner_status") && !cornerDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_four);
                    } else {
                        playSound(R.raw.success_four);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_four);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_corners) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_corners), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                corner.setEnabled(false);
                corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
                cornerDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_corners) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                corner.setEnabled(false);
                corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
                cornerDone = true;
            }
        } else if (game_status.equalsIgnoreCase("early_five_status") && !earlyFiveDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_early);
                    } else {
                        playSound(R.raw.success_early);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_early);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_early_five) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_early_five), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                earlyfive.setEnabled(false);
                earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
                earlyFiveDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_early_five) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                earlyfive.setEnabled(false);
                earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
                earlyFiveDone = true;
            }
        } else if (game_status.equalsIgnoreCase("housefull_status")) {

            // This branch has no Done check, so every housefull_status message reruns the whole
            // end-of-game sequence below. That includes the preference writes, the network tasks
            // and intentResult().
            if (claim_sucess) {

                // Unlike the other patterns, a failure here is only logged and the full house
                // sound is not played again.
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_full);
                    } else {
                        playSound(R.raw.success_full);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Play the game over sound once the full house sound has had time to finish
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The player is checked again when the delayed task runs 4000 ms later,
                        // because the clip held in mp may have changed or finished by then.
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.gameover);
                            } else {
                                playSound(R.raw.gameover);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 4000);
                // The status line and toast are added straight away. The game over sound runs
                // separately once the delay ends.
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_house) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_house), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                housefull.setEnabled(false);
                housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
                houseFullDone = true;
                // The game is recorded as complete and the sponsored entry for this game is
                // emptied; for example, game_id "42" clears the key "sponsered_42". commit()
                // writes synchronously, so both values are stored before the network tasks below
                // start.
                edit.putBoolean("gameComplete", true);
                edit.putString("sponsered_" + game_id, "");
                edit.commit();
                // This game complete toast is shown whatever the value of isForeGround. The other
                // toasts in this method check isForeGround first.
                Toast toastgame = Toast.makeText(getApplicationContext(), getResources().getString(R.string.game_complete), Toast.LENGTH_SHORT);
                toastgame.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toastgame.show();

                edit.commit();
                try {
                    // If timer was never created, the NullPointerException is caught and logged,
                    // and the end-of-game steps still run.
                    timer.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }


                claim_sucess = false;
                // Coins are requested for user_id before the game-ending task starts. If creating
                // or starting either task throws, the catch still starts EndGameClass. With no
                // network, neither task runs and only a toast is shown.
                if (Utility.chkNetworkStatus(this)) {
                    try {

                        if (Utility.chkNetworkStatus(this)) {
                            GetCoinsAPI getCoins = new GetCoinsAPI(this);
                            getCoins.execute(user_id);
                        }
                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    }
                } else {

                    Toast toast1 = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast1.show();
                }
                // Reached with or without network, so the result step always follows a house full
                // status, including one claimed by another player.
                intentResult();
            } else {

                // Another player's house full gets the same preference writes, timer stop and
                // network tasks as the player's own claim, but no sounds play.
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_house) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                housefull.setEnabled(false);
                housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
                houseFullDone = true;
                edit.putBoolean("gameComplete", true);
                edit.putString("sponsered_" + game_id, "");
                edit.commit();
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.game_complete), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // In this branch the game complete toast respects isForeGround, unlike in the
                // own-claim branch above.
                if (isForeGround)
                    toast.show();

                edit.commit();
                try {
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                claim_sucess = false;
                if (Utility.chkNetworkStatus(this)) {
                    try {

                        if (Utility.chkNetworkStatus(this)) {
                            GetCoinsAPI getCoins = new GetCoinsAPI(this);
                            getCoins.execute(user_id);
                        }

                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    }
                } else {

                    Toast toast1 = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast1.show();
                }
                intentResult();
            }


        }
    }

    /**
     * Shows a player's profile and prize counts, given as ready-made strings. id is compared with
     * the stored user_id to decide the share, report and block options. The coin count is fetched
     * fresh when a network is available.
     */
    private void profile_dialog(final String id, final String name, final String coins,
                                final String accountType, final String topline, final String middleline, final String bottomline,
                                final String earlyfive, final String fourCorners, final String fullhouse,
                                final String extra_value, final String pyramid, final String circle, final String lucky_seven,
                                final String center) {

        Utility.sendClickEvent(ta, "Private Game Screen", "Dialog", "Profile Dialog");

        final Dialog dialog = new Dialog(PrivateGame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or an outside tap goes through the cancel listener below, which also
        // stops the coins request.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.latest_profile_pic_dialog);
        profileImageview = (ImageView) dialog.findViewById(R.id.friendImage);
        fb_image = (ProfilePictureView) dialog.findViewById(R.id.profilePicture);
        coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
        coins_txt.setTypeface(_ProximaNovaSemiBold);
        name_txt = (TextView) dialog.findViewById(R.id.user_name_tetxview);
        name_txt.setTypeface(_ProximaNovaSemiBold);
        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        refresh_btn = (Button) dialog.findViewById(R.id.refresh_button);

        coin_progress = (ProgressBar) dialog.findViewById(R.id.coins_progress);

        fullhouse_Text = (TextView) dialog.findViewById(R.id.full_house_value);
        fullhouse_Text.setTypeface(_proximalightFont);
        fourCorners_text = (TextView) dialog
                .findViewById(R.id.fourcorners_values);
        fourCorners_text.setTypeface(_proximalightFont);
        topline_text = (TextView) dialog.findViewById(R.id.topline_value);
        topline_text.setTypeface(_proximalightFont);
        middleline_text = (TextView) dialog.findViewById(R.id.middleline_value);
        middleline_text.setTypeface(_proximalightFont);
        bottomline_text = (TextView) dialog.findViewById(R.id.bottomline_value);
        bottomline_text.setTypeface(_proximalightFont);
        earlyfive_text = (TextView) dialog.findViewById(R.id.earlyfive_value);
        earlyfive_text.setTypeface(_proximalightFont);
        pyramid_tv = (TextView) dialog.findViewById(R.id.Pyramid_value);
        pyramid_tv.setTypeface(_proximalightFont);
        center_tv = (TextView) dialog.findViewById(R.id.center_value);
        center_tv.setTypeface(_proximalightFont);
        circle_tv = (TextView) dialog.findViewById(R.id.circle_value);
        circle_tv.setTypeface(_proximalightFont);
        lucky_seven_tv = (TextView) dialog.findViewById(R.id.lucky_seven_value);
        lucky_seven_tv.setTypeface(_proximalightFont);
        reportspam = (Button) dialog.findViewById(R.id.report);
        reportspam.setTypeface(_proximalightFont);
        //lets an admin block the shown user
        final TextView block_user_partyHost = (TextView) dialog.findViewById(R.id.block);
        block_user_partyHost.setTypeface(_ProximaNovaSemiBold);

        //get shared preference values for checking whether a user is admin or normal user
        playerPreferences = this.getSharedPreferences("play", Context.MODE_PRIVATE);
        user_type = playerPreferences.getString("user_type", "");
        user_id = playerPreferences.getString("user_id", "");

        //only an admin sees the block option, and never for their own profile
        if (user_type.equalsIgnoreCase("admin") && !user_id.equalsIgnoreCase(id)) {
            block_user_partyHost.setVisibility(View.VISIBLE);
        } else {
            block_user_partyHost.setVisibility(View.GONE);
        }

        // Adding player details to dialog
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

        //setting typefaces
        total_games_played_text.setTypeface(_ProximaNovaSemiBold);
        total_luckrate_text.setTypeface(_ProximaNovaSemiBold);
        total_wins_text.setTypeface(_ProximaNovaSemiBold);

        shareButton = (Button) dialog.findViewById(R.id.shareButton);

        name_txt.setText(name);

        // Both sides of & are always evaluated. For your own profile the share button shows only
        // for Facebook accounts and is GONE otherwise; for someone else it is INVISIBLE, and
        // report spam shows only in public games. The report button is only changed in this last
        // branch.
        if (id.equalsIgnoreCase(user_id) & accountType.equalsIgnoreCase("facebook")) {
            shareButton.setVisibility(View.VISIBLE);
        } else if (id.equalsIgnoreCase(user_id) & !accountType.equalsIgnoreCase("facebook")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
            if (game_type.equalsIgnoreCase("public")) {
                reportspam.setVisibility(View.VISIBLE);
            } else {
                reportspam.setVisibility(View.GONE);
            }
        }

        Log.e("accountType = ","accountType="+accountType);

        // Any failure while setting up the picture is ignored, and the dialog still opens.
        try {
            if (accountType.equalsIgnoreCase("facebook")) {
                profileImageview.setVisibility(View.INVISIBLE);
                fb_image.setVisibility(View.VISIBLE);
                // For Facebook accounts the player id is used directly as the Facebook profile id.
                fb_image.setProfileId(id);
            } else {

                profileImageview.setVisibility(View.VISIBLE);
                profileImageview.setScaleType(ImageView.ScaleType.FIT_XY);

                fb_image.setVisibility(View.INVISIBLE);
                profileImageview.setImageResource(R.drawable.user_img);
            }
        } catch (Exception e) {
        }

        coin_progress.setVisibility(View.INVISIBLE);
        coins_txt.setText(coins);
        fullhouse_Text.setText(fullhouse);
        fourCorners_text.setText(fourCorners);
        topline_text.setText(topline);
        middleline_text.setText(middleline);
        bottomline_text.setText(bottomline);
        earlyfive_text.setText(earlyfive);
        pyramid_tv.setText(pyramid);
        circle_tv.setText(circle);
        lucky_seven_tv.setText(lucky_seven);
        center_tv.setText(center);

        reportspam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The request runs on its own thread. The toast below shows as soon as the
                    // thread starts, not when the request finishes.
                    new ReportSpamThread(PrivateGame.this, id).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isForeGround) {
                    Toast.makeText(PrivateGame.this, "Your request has been submitted sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //admin controller
        block_user_partyHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The profile dialog is closed first so the block confirmation is not stacked
                    // on top of it.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showBlockAlertDialog(id, name);
            }
        });


        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled so repeated taps don't start overlapping coin requests. In this method
                // it is only re-enabled on the offline path.
                refresh_btn.setClickable(false);

                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                    getcoins = new ProfileCoinsAPI(PrivateGame.this);
                    getcoins.execute(id, name);

                } else {

                    Toast toast = Toast.makeText(PrivateGame.this,
                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                    if (isForeGround) {
                        toast.show();
                    }
                    refresh_btn.setClickable(true);
                }
            }
        });

        //closes the dialog and cancels the pending coins request
        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // button_Sound
                if (touchSound.equalsIgnoreCase("Y")) {
                    // Full volume on both channels, with no loop.
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                try {
                    // getcoins is still null if the dialog opened offline and refresh was never
                    // used. The catch absorbs that, and the dialog still closes below.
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

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden before the capture so neither button appears in the shared screenshot.
                shareButton.setVisibility(View.INVISIBLE);
                dismiss_btn.setVisibility(View.INVISIBLE);

                view = dialog.getWindow().getDecorView().getRootView();
                view.setDrawingCacheEnabled(true);
                // Copies the drawing cache of the whole dialog window as the image to share.
                capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());

                try {

                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(capturedBitmap)
                            .build();

                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .setRef(fb_link)
                            .build();

                    // fb_link is attached as the share's ref.
                    ShareDialog.show(PrivateGame.this, content);

                } catch (Exception e) {
                    e.printStackTrace();

                    // Any failure while building or opening the share shows the permission
                    // message.
                    if (isForeGround) {
                        Toast.makeText(PrivateGame.this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    // This dialog is the DialogInterface parameter, which shadows the outer
                    // dialog.
                    dialog.dismiss();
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

        // Starts the first coin fetch as the dialog opens. Offline, the refresh button stays
        // usable so the user can retry.
        if (Utility.chkNetworkStatus(PrivateGame.this)) {
            getcoins = new ProfileCoinsAPI(PrivateGame.this);
            getcoins.execute(id, name);

        } else {

            Toast toast = Toast.makeText(PrivateGame.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (isForeGround) {
                toast.show();
            }

            refresh_btn.setClickable(true);
        }

        // Shown only after every listener is set and the fetch has started.
        dialog.show();
    }

    public void intentResult() {

        // Uses the static game_id shared across instances.
        new HistoryDetailClassAsync().execute(game_id);
    }

    //asks the user to buy coins
    public void PurchaseDialog() {
        Utility.genericAlert(this, getResources().getString(R.string.purchase), Utility.buy_coins_text, 2, "Buy", "Ok", "purchase_mygames");
    }

    //asks the user whether to play again once the game is finished
    public void PlayAgainDialog() {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a closing
        // window.
        if (!this.isFinishing()) {
            Utility.genericAlert(this, getResources().getString(R.string.game_finish), getResources().getString(R.string.play_more), 2, "Yes", "No", "playAgain");
        }
    }

    public void TakeClaimDialog() {
        final Dialog dialog = new Dialog(PrivateGame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        title_textview = (TextView) dialog.findViewById(R.id.title_txt);
        msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        ok_btn = (Button) dialog.findViewById(R.id.okButton);
        buy_btn = (Button) dialog.findViewById(R.id.buyButton);
        buy_btn.setVisibility(View.GONE);
        title_textview.setText(getResources().getString(R.string.take_claim));
        msg_textview.setText(getResources().getString(R.string.claim_prizes));
        msg_textview.setTypeface(_ProximaNovaSemiBold);
        title_textview.setTypeface(_ProximaNovaBold);
        ok_btn.setText(getResources().getString(R.string.yes));
        ok_btn.setTypeface(_ProximaNovaSemiBold);

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // button_Sound
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // button_Sound
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
                // Accepting the claim covers the board with the overlay and hides the tickets and
                // the auto-cut toggle.
                overLayout.setVisibility(View.VISIBLE);
                ticket1.setVisibility(View.INVISIBLE);
                ticket2.setVisibility(View.INVISIBLE);
                ticket3.setVisibility(View.INVISIBLE);
                autocut_onOff.setVisibility(View.INVISIBLE);

            }
        });
        // Shows the claim prompt at most once per activity, because claim_dialog stays true after
        // the first show. claim_dialog must be set before the first call, since unboxing a null
        // Boolean throws.
        if (!this.isFinishing() && !claim_dialog) {
            dialog.show();
            claim_dialog = true;
        }
    }

    @SuppressLint("DefaultLocale")
    String roundOffTo2DecPlaces(float val) {
        // Uses the default locale, so 12.5f gives "12.50", but some locales give "12,50".
        return String.format("%.2f", val);
    }

    /**
     * Saves the bitmap as a JPEG on external storage, then starts the Facebook upload when a
     * network is available.
     */
    public void getPathFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the upload small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        // Builds <external storage>/Tambola/Share/profile.jpg. mkdirs creates the whole path, and
        // the old file is deleted so each share overwrites it.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Tambola/");
        f.mkdirs(); // Creating Directory

        File file = new File(f, "Share");
        if (!file.exists()) {
            file.mkdir();
            Log.v("", "inside mkdir");
        }

        file = new File(file, "profile.jpg");

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fo = null;

        try {
            fo = new FileOutputStream(file);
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

        // Kept as a field so shareImageFacebook can find the saved file.
        uploadedImage = file.toString();

        if (Utility.chkNetworkStatus(PrivateGame.this)) {
            new shareImageFacebook().execute();
        } else {

            // Brings the share button back when offline, since no upload starts.
            shareButton.setVisibility(View.VISIBLE);

            Toast toast = Toast.makeText(PrivateGame.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (isForeGround) {
                toast.show();
            }

        }
    }

	// for facebook share

	private void publishFeedDialog(String gamename, String picture,
                                   String url, String caption,String custommessage) {

		Bundle postParams = new Bundle();
		postParams.putString("name", "Playing"+gamename);
		postParams.putString("caption", "On "+caption);
		postParams.putString("description", custommessage);
		postParams.putString("link", fb_link);
		postParams.putString("picture", picture);

		WebDialog.Builder feedDialogBuilder = new WebDialog.Builder(this,
				"feed", postParams);
		feedDialogBuilder.setOnCompleteListener(
				new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
										   FacebookException error) {
						// A returned post id means the story was posted; none means the user
						// cancelled. Every outcome shows the share button again, and toasts appear
						// only while isForeGround is true.
						if (error == null) {
							// Story posted when a post id comes back
							final String postId = values.getString("post_id");
							if (postId != null) {
								shareButton.setVisibility(View.VISIBLE);
								Toast toast = Toast.makeText(
										PrivateGame.this,
										getResources().getString(
												R.string.successfully_posted),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
								if (isForeGround) {
									toast.show();
								}


							} else {
								// User clicked the Cancel button
								shareButton.setVisibility(View.VISIBLE);
								Toast toast = Toast.makeText(
										getApplicationContext(),
										getResources().getString(
												R.string.Publish_cancelled),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
								if (isForeGround) {
									toast.show();
								}
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							shareButton.setVisibility(View.VISIBLE);
							Toast toast = Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.Publish_cancelled),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
							if (isForeGround) {
								toast.show();
							}
						} else {
							// Generic, ex: network error
							shareButton.setVisibility(View.VISIBLE);
							Toast toast = Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.error_publishing),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
							if (isForeGround) {
								toast.show();
							}
						}
					}

				});
		feedDialogBuilder.build().show();

	}

	// initiate variables
	public void initIds() {
		grid = (GridView) findViewById(R.id.ticketStatus);
		System.gc();
		System.runFinalization();
		System.gc();
		Drawable drawable = getResources().getDrawable(
				R.drawable.circular_progress_bar);
		mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);
		mProgress.setProgress(0); // Main Progress
		mProgress.setSecondaryProgress(100); // Secondary Progress
		mProgress.setMax(100); // Maximum Progress
		mProgress.setProgressDrawable(drawable);
		// Fills from 0 to 100 over 10 seconds, matching the max of 100 set above.
		circular_animation = ObjectAnimator.ofInt(mProgress, "progress", 0, 100);
		circular_animation.setDuration(10000);
		circular_animation.setInterpolator(new FastOutLinearInInterpolator());

		// get user data from preference to send with messages
		playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		userName = playerPreferences.getString("username", "");
		loginvia = playerPreferences.getString("loginvia", "facebook");
		touchSound = playerPreferences.getString("touchsound", "Y");
		user_type = playerPreferences.getString("user_type", "admin");
		game_type = playerPreferences.getString("game_type", "public");
		game_id = playerPreferences.getString("game_id", "");
		user_id = playerPreferences.getString("user_id", "");
		String coin = playerPreferences.getString("fb_user_coins",
				String.valueOf(coins));
		// An empty stored value counts as 0 coins; any other non-numeric value makes parseInt
		// throw NumberFormatException.
		if (coin.equalsIgnoreCase("")) {
			coins = 0;
		} else {
			coins = Integer.parseInt(playerPreferences.getString(
					"fb_user_coins", String.valueOf(coins)));
		}
		show_ads = playerPreferences.getBoolean("Show_ads", true);

		fb_desc = playerPreferences.getString("fb_share_desc",
				"Have some fun with Tambola Bingo.");
		fb_link = playerPreferences
				.getString("fb_share_link",
						"https://play.google.com/store/search?q=syvoro%20solutions&c=apps&hl=en");
		location = playerPreferences.getString("location", "");
		privateGameType = playerPreferences.getString("pvt_game_create_type", "");
		gameType = playerPreferences.getString("game_type","");
		sponsor_sameTicket_onreEnter = playerPreferences
				.getBoolean("PrivateSponsoredGame_sameTicket_onReenter", true);
		nonSponser_sameTicket_onreEnter = playerPreferences.getBoolean(
				"PrivateNonSponsoredGame_sameTicket_onReenter", true);
		public_sameTicket_onreEnter = playerPreferences.getBoolean(
				"pulicGame_sameTicket_onReenter", true);
		words = playerPreferences.getString("abusive_words", "");
		reEntry = playerPreferences.getInt("reEntery", 0);
		base64enabled = playerPreferences.getString("base64enabled", "false");
		edit = playerPreferences.edit();
		// Committed before user_data is read back below, so connectionMetadata equals user_id +
		// ":" + userName, e.g. "12:Ann", and the join message becomes "a/12:Ann;joined".
		edit.putString("channel", game_id);
		edit.putString("user_data", user_id + ":" + userName);
		edit.commit();
		ta = Utility.initialiseTracker(PrivateGame.this,
				"Private Game Screen");

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Keeps the screen awake for the whole game.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mp = new MediaPlayer();

		// Only one sound stream plays at a time.
		soundpool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		soundone = soundpool.load(this, R.raw.simple, 1);
		_playSound = true;
		gameStop = false;
		pressClaim=false;
		messagecounterNumber = 0;
		messageCounter = (TextView) findViewById(R.id.messageCounter);
		messageCounter.setVisibility(View.INVISIBLE);
		play = (Button) findViewById(R.id.playButton);
		dashBoard = (LinearLayout) findViewById(R.id.dashboarLayout);
		overLayout = (RelativeLayout) findViewById(R.id.overlayout);
		back = (Button) findViewById(R.id.backButton);
		claim = (Button) findViewById(R.id.claimButton);
		sound = (Button) findViewById(R.id.soundButton);
		chatBtn = (Button) findViewById(R.id.chatButton);
		ticket1 = (Button) findViewById(R.id.ticket1);

		ticket2 = (Button) findViewById(R.id.ticket2);
		ticket3 = (Button) findViewById(R.id.ticket3);
		playerList = (GridView) findViewById(R.id.gridview_player);

		autocut = (Button) findViewById(R.id.autocut);
		autocut_onOff = (Button) findViewById(R.id.autocut_onOff);
		participant_counter = (TextView) findViewById(R.id.participant_counter);

		ticket2lock = (ImageView) findViewById(R.id.ticket2lock);
		ticket3lock = (ImageView) findViewById(R.id.ticket3lock);
		ticket2lock.setVisibility(View.VISIBLE);
		ticket3lock.setVisibility(View.VISIBLE);
		_ProximaNovaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");
		_ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		_proximalightFont = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Light.otf");
		participant_counter.setTypeface(_ProximaNovaSemiBold);
		autocut.setBackgroundResource(R.drawable.autocut_disabled);
		messageCounter.setVisibility(View.INVISIBLE);
		connectionMetadata = playerPreferences.getString("user_data", user_id
				+ ":" + userName);
		try {
			// The pattern uses hh, a 12-hour clock. On ParseException both static values keep what
			// they held before, which for startTime is 0 if it was never set.
			timestamp1 = new Timestamp(getTimeStampFromDateTime(
					TambolaAppClass.timestamp, "yyyy-M-dd hh:mm:ss"));
			startTime = getTimeStampFromDateTime(TambolaAppClass.timestamp,
					"yyyy-M-dd hh:mm:ss");
		} catch (ParseException e) {
e.printStackTrace();
		}
		Log.e("start_time_utc", String.valueOf(startTime));

		addNewPlayer("a/" + connectionMetadata + ";joined");
		Utility.load_rewarded_video(this);

	}

	public void getsequence() {
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!isFinishing()) {
					// The flag is set before syncing, so only the first call runs SynchronizeNo
					// and later ones do nothing. Host and participant times fall back to the
					// values held in TambolaAppClass when none are stored.
					if(timer_run==false) {
						timer_run = true;
						HostTime = playerPreferences.getString("timestamp",
								TambolaAppClass.timestamp);
						currentServerTime = playerPreferences.getString(
								"participantTime",
								TambolaAppClass.participanttimestamp);
						Log.e("HostTime", HostTime);

						try {
							SynchronizeNo(HostTime, currentServerTime);

							if (gameStop) {

								try {
									// Dismiss errors are ignored so the finished-game toast still
									// shows.
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
								} catch (Exception e) {

								}
								Toast tos = Toast.makeText(
										privateGamecontext,
										getResources().getString(
												R.string.game_finished),
										Toast.LENGTH_SHORT);
								tos.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
								if (isForeGround) {
									tos.show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

					}
				}, 6 * 1000);
			}
		});
	}

	public void chat(String message) {
		// recentmsgsList holds only the message being handled, so it is emptied first.
		if (recentmsgsList.size() != 0) {
			recentmsgsList.clear();
		}
		String user_id;
		// Messages arrive as "<prefix>/<user id>:<name>;<text>" and are split at the first "/",
		// ":" and ";". For "a/12:Ann;hi%20all" this gives id "12", name "Ann" and, after URL
		// decoding, text "hi all". A name holding ":" or ";" shifts the split.
		user_id = message.substring(message.indexOf("/") + 1,
				message.indexOf(":"));
		String user_name = message.substring(message.indexOf(":") + 1,
				message.indexOf(";"));
		String msg_strings = message.substring(message.indexOf(";") + 1);

		String msg_string = "";
		try {
			msg_string = URLDecoder.decode(msg_strings, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			msg_string = message.substring(message.indexOf(";") + 1);

		}
		PrivateGame pt = new PrivateGame();
		GameMessages gm = pt.new GameMessages();
		gm.setMessage(msg_string.trim());
		gm.setMsg_user_name(user_name);
		gm.setMsg_user_id(user_id);
		recentmsgsList.add(gm);
		// The user's own messages stop here: no toast, sound, counter increase or list append.
		if (!this.user_id.equalsIgnoreCase(user_id)) {
			try {
				chatBtn.setBackgroundResource(R.drawable.chat);
				playSound(R.raw.simple);
				// Text shorter than 40 characters makes substring throw, so the catch below shows
				// such messages in full; longer ones are cut to 40 characters.
				Toast toast = Toast.makeText(
						privateGamecontext,
						user_name
								+ ": "
								+ msg_string.substring(0,
										40), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				if (isForeGround) {
					toast.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast toast = Toast.makeText(privateGamecontext, user_name
								+ ": " + msg_string,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				if (isForeGround) {
					toast.show();
				}
			}

			messagecounterNumber++;
			messageCounter.setText(String.valueOf(messagecounterNumber));

			// The first message sets the adapter; later ones only notify it. msgsList is static,
			// so it outlives a single instance of this screen.
			if (msgsList.size() == 0) {
				int i = msgsList.size();
				// Inserting at index i, starting at size(), appends in arrival order.
				for (int index = 0; index < recentmsgsList.size(); index++) {
					PrivateGame privateGame = new PrivateGame();
					GameMessages msgsLists = privateGame.new GameMessages();
					msgsLists = recentmsgsList.get(index);

					msgsList.add(i, msgsLists);
					i++;
				}
				try {

					chatList.setAdapter(msgAdapter);
					chatList.setSelection(msgsList.size() - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				int i = msgsList.size();
				for (int index = 0; index < recentmsgsList.size(); index++) {
					PrivateGame privateGame = new PrivateGame();
					GameMessages msgsLists = privateGame.new GameMessages();
					msgsLists = recentmsgsList.get(index);

					msgsList.add(i, msgsLists);
					i++;
				}
				try {

					msgAdapter.notifyDataSetChanged();
					chatList.setSelection(msgsList.size() - 1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	public void checkActivity(String message, String txt) {
		Log.e("checkActivity", txt);

		// A message without "/", ":" or ";" in the expected order makes substring throw; the catch
		// logs it and drops the event.
		try {
			String userid = message.substring(message.indexOf("/") + 1,
					message.indexOf(":"));
			String name = message.substring(message.indexOf(":") + 1,
					message.indexOf(";"));
			String msg = message.substring(message.indexOf(";") + 1);
			// Both shared lists are cleared so each holds only this one event when
			// deleteLeftPlayer or checkNewPlayer reads it.
			if (PlayersList.LeftPlayersList.size() != 0) {
				PlayersList.LeftPlayersList.clear();
			}
			if (PlayersList.NewPlayersList.size() != 0) {
				PlayersList.NewPlayersList.clear();
			}

			// Only "left", in any case, counts as a departure; any other text, such as "joined",
			// adds a new player tagged with txt as account type.
			if (msg.equalsIgnoreCase("left")) {
				PlayerListData plLD = new PlayerListData();
				plLD.setID(userid);
				plLD.setName(name);
				PlayersList.LeftPlayersList.add(plLD);
				deleteLeftPlayer();

			} else {
				PlayerListData plLD = new PlayerListData();
				plLD.setID(userid);
				plLD.setName(name);
				plLD.setAccount_type(txt);
				PlayersList.NewPlayersList.add(plLD);
				checkNewPlayer();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkActivity2(String message) {

		String userid = message.substring(message.indexOf("/") + 1,
				message.indexOf(":"));
		String name = message.substring(message.indexOf(":") + 1,
				message.indexOf(";"));
		message.substring(message.indexOf(";") + 1);
		int i = 0;
		// Removing inside the for-each works only because the loop breaks right after it; going on
		// would throw ConcurrentModificationException. Only the first case-insensitive id match is
		// removed, whichever branch runs.
		for (PlayerListData plLD : PlayersList.privatePlayersList) {
			if (plLD.getID().equalsIgnoreCase(userid)) {
				if (userid.equalsIgnoreCase(user_id)) {
					PlayersList.privatePlayersList.remove(i);

				} else {

					PlayersList.privatePlayersList.remove(i);
				}
				break;
			}
			i++;
		}

		status.add("<font color=#FFFFFF>" + name
				+ "</font> <font color=#ffcc00> left game</font>");

		listAdapter.notifyDataSetChanged();

		// size() - 2 scrolls to the entry before the one just added.
		statusList.setSelection(status.size() - 2);

		participant_counter
				.setText("" + PlayersList.privatePlayersList.size());
		playerListAdapter.notifyDataSetChanged();
	}

	public void blockActivity(String reciveddata){
		playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		user_id = playerPreferences.getString("user_id", "");
		/* data has the form ".../<id>:<name>;" */
		String inviteeName = "",inviteeId = reciveddata.substring(reciveddata.indexOf("/") + 1,reciveddata.indexOf(":"));
		inviteeName = reciveddata.substring(reciveddata.indexOf(":") + 1,reciveddata.indexOf(";"));
		if(PlayersList.LeftPlayersList.size() != 0)
		PlayersList.LeftPlayersList.clear();
		if(inviteeId.equalsIgnoreCase(user_id)){
			if (touchSound.equalsIgnoreCase("Y")) {
				soundpool.play(soundone, 1, 1, 0, 0, 0);
			}
			try {
				timer.cancel();
			} catch (Exception e) {}
			if (Utility.chkNetworkStatus(this)) {
				try {
					if(Utility.chkNetworkStatus(PrivateGame.this)){
						new GetCoinsAPI(PrivateGame.this).execute(user_id);
					}
					new QuitGameClass().execute();					
				} catch (Exception e) {
					new QuitGameClass().execute();
					e.printStackTrace();
				}
			}
			Toast toast=Toast.makeText(getApplicationContext(),getResources().getString(R.string.has_blocked_by_admin),Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
			if(isForeGround)
				toast.show();
			FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players").child(inviteeId).removeValue();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					Intent open_activity = new Intent(PrivateGame.this, MyGames.class);
					startActivity(open_activity);
					finish();
				}
			}, 2000);
			Utility.sendClickEvent(ta,"Private Game Screen", "Clicked", "Back Button,Quit Game");
		}else{
			PlayerListData playerDM = new PlayerListData();
			playerDM.setID(inviteeId);
			playerDM.setName(inviteeName);
			PlayersList.LeftPlayersList.add(playerDM);
			blockedPlayer();
		}
	}

	public void gameClaimDataProcessor(String resposne) {
		try {
			JSONObject userListObj = (JSONObject) new JSONObject(resposne.toString()).get("claims");
			/* Early Five claim */
			JSONObject earlyFiveData = userListObj.getJSONObject("EARLY_FIVE");
			try {
				final String earlyFiveStatus = earlyFiveData.getString("claim");
				final String earlyFiveUserName = earlyFiveData.getString("username");
				if (earlyFiveStatus.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(earlyFiveUserName) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_early_five)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							earlyfive.setEnabled(false);
							earlyFiveDone=true;
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
			/* Center claim */
			JSONObject socketCenterObj = userListObj.getJSONObject("CENTER");
			try {
				final String centerData = socketCenterObj.getString("claim");
				final String settledUserNameDataCenter = socketCenterObj.getString("username");
				if (centerData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataCenter) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_center)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							center.setEnabled(false);
							centerDone=true;
							center.setBackgroundResource(R.drawable.center_cross);

						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
			/* Circle claim */
			JSONObject socketCircleObj = userListObj.getJSONObject("CIRCLE");
			try {
				final String circleData = socketCircleObj.getString("claim");
				final String settledUserNameData = socketCircleObj.getString("username");
				if (circleData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameData) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_circle)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							circle.setEnabled(false);
							circleDone=true;
							circle.setBackgroundResource(R.drawable.circle_cross);

						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Lucky Seven claim */
			JSONObject socketLuckySevenObj = userListObj.getJSONObject("LUCKY_SEVEN");
			try {
				final String luckySevenData = socketLuckySevenObj.getString("claim");
				final String settledUserNameDataLucky = socketLuckySevenObj.getString("username");
				if (luckySevenData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataLucky) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_lucky_seven)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							luckyseven.setEnabled(false);
							luckySevenDone=true;
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);

						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
			/* Pyramid claim */
			JSONObject socketPyramidObj = userListObj.getJSONObject("PYRAMID");
			try {
				final String pyramidData = socketPyramidObj.getString("claim");
				final String settledUserNameDataPyramid = socketPyramidObj.getString("username");
				if (pyramidData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataPyramid) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_pyramid)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							pyramid.setEnabled(false);
							pyramidDone=true;
							pyramid.setBackgroundResource(R.drawable.pyramid_cross);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Corner claim */
			JSONObject socketcornerObj = userListObj.getJSONObject("CORNER");
			try {
				final String cornerData = socketcornerObj.getString("claim");
				final String settledUserNameDataCorner = socketcornerObj.getString("username");
				if (cornerData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataCorner) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_corners)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							corner.setEnabled(false);
							cornerDone=true;
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* First Line claim */
			JSONObject socketFirstLineObj = userListObj.getJSONObject("FIRST_LINE");
			try {
				final String firstLineData = socketFirstLineObj.getString("claim");
				final String settledUserNameDataFL = socketFirstLineObj.getString("username");
				if (firstLineData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataFL) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_top_line)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							topline.setEnabled(false);
							firstLineDone=true;
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* House Full claim, ends the game */
			JSONObject socketHouseFullObj = userListObj.getJSONObject("HOUSEFULL");
			try {
				final String houseFullData = socketHouseFullObj.getString("claim");
				final String settledUserNameDataHF = socketHouseFullObj.getString("username");
				if (houseFullData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataHF) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_house)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							housefull.setEnabled(false);
							houseFullDone=true;
							housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
							edit.putBoolean("gameComplete", true);
							edit.putString("sponsered_" + game_id, "");
							edit.commit();
							Toast toast=Toast.makeText(getApplicationContext(),getResources().getString(R.string.game_complete),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
							if(isForeGround)
								toast.show();
							edit.commit();
							try {
								timer.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
							claim_sucess = false;
							if (Utility.chkNetworkStatus(PrivateGame.this)) {
								try {
									if(Utility.chkNetworkStatus(PrivateGame.this)){
										new GetCoinsAPI(PrivateGame.this).execute(user_id);
									}
									new EndGameClass().execute();
								} catch (Exception e) {
									e.printStackTrace();
									new EndGameClass().execute();

								}
							} else {
								Toast.makeText(PrivateGame.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
								if(isForeGround)
									toast.show();
							}
							intentResult();
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Second Line claim */
			JSONObject socketSecondLineObj = userListObj.getJSONObject("SECOND_LINE");
			try {
				final String secondLineData = socketSecondLineObj.getString("claim");
				final String settledUserNameDataSL = socketSecondLineObj.getString("username");
				if (secondLineData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataSL) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_middle_line)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							secondLineDone=true;
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Third Line claim */
			JSONObject socketThirdLineObj = userListObj.getJSONObject("THIRD_LINE");
			try {
				final String thirdLineData = socketThirdLineObj.getString("claim");
				final String settledUserNameData = socketThirdLineObj.getString("username");
				if (thirdLineData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameData) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_bottom_line)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							thirdLineDone=true;
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);							
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public void showBlockAlertDialog(final String invitee_id, final String invitee_name){
		final Dialog dialog = new Dialog(PrivateGame.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_dialog);
		title_textview = (TextView) dialog.findViewById(R.id.title_txt);
		msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
		dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
		ok_btn = (Button) dialog.findViewById(R.id.okButton);
		buy_btn = (Button) dialog.findViewById(R.id.buyButton);
		title_textview.setText(getResources().getString(R.string.alert));
		msg_textview.setText(getResources().getString(R.string.want_to_block)+" " + invitee_name+" ?");
		msg_textview.setTypeface(_ProximaNovaSemiBold);
		title_textview.setTypeface(_ProximaNovaBold);
		ok_btn.setText(getResources().getString(R.string.block));
		ok_btn.setTypeface(_ProximaNovaSemiBold);
		buy_btn.setVisibility(View.GONE);		
		dismiss_btn.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(soundone, 1, 1, 0, 0, 0);
				}
				dialog.dismiss();	
			}
		});

		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(soundone, 1, 1, 0, 0, 0);
				}
				if (Utility.chkNetworkStatus(PrivateGame.this)) {
					new BlockClass().execute(invitee_id, invitee_name);	
					dialog.dismiss();
				
				} else {
					if(isForeGround)
						Toast.makeText(PrivateGame.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}	

			}
		});

		dialog.show();
	}

	public void blockUser(String id){
		DatabaseReference fireRef = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Blocked_user");
		Map<String,Object> blockEntry = new HashMap<>();
		blockEntry.put("blockMsg",id);
		fireRef.push().setValue(blockEntry);
	}

	private void updatePlayer(String ortcmsg){
		DatabaseReference playerWaiting = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players");
		Map<String, String> siqnOut = new HashMap<>();
		siqnOut.put("Username",userName);
		siqnOut.put("Uid",user_id);
		siqnOut.put("ortcmsg",ortcmsg);
		siqnOut.put("accountType",playerPreferences.getString("user_login_type",""));
		playerWaiting.child(user_id).setValue(siqnOut);
	}


    public void CheckblockedUser() {
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Tambola");
        reference.child(game_id).child("Blocked_user").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Message_model message_model = dataSnapshot.getValue(Message_model.class);
                Log.e("BlockedUser", message_model.getBlockMsg());
                blockActivity(message_model.getBlockMsg());

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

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


    public void openChatView() {
        Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Chat Button");

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.chat_dialog);

        chatList = (ListView) dialog.findViewById(R.id.chat_list);
        msg_edittext = (EditText) dialog.findViewById(R.id.edit_msg);
        sendBtn = (Button) dialog.findViewById(R.id.sendBtn);
        dismiss = (Button) dialog.findViewById(R.id.dismiss);

        messagecounterNumber = 0;
        messageCounter.setVisibility(View.INVISIBLE);
        messageCounter.setText(String.valueOf(messagecounterNumber));

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivateGame.touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
                chatBtn.setBackgroundResource(R.drawable.chat2);
                messagecounterNumber = 0;
                messageCounter.setVisibility(View.INVISIBLE);
                messageCounter.setText(String.valueOf(messagecounterNumber));
                oldMessageCount = newMessageCount;

            }
        });
        counter = playerPreferences.getInt("msg_count" + game_id, 0);
        chatBtn.setBackgroundResource(R.drawable.chat2);

        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Chat Send Button");

                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                msgFlag = true;
                String text = msg_edittext.getText().toString();
                if (text.trim().equalsIgnoreCase("")) {
                    Toast toast = Toast.makeText(
                            PrivateGame.this,
                            getResources().getString(
                                    R.string.need_to_write), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    if (isForeGround)
                        toast.show();
                } else {
                    if (checkWord(text)) {
                        Toast.makeText(context, "Please do not write offensive words", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            if (base64enabled.equalsIgnoreCase("false")) {
                                text = URLEncoder.encode(text, "UTF-8");
                            } else {
                                byte[] data = text.getBytes("UTF-8");
                                text = Base64.encodeToString(data, Base64.DEFAULT);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            text = msg_edittext.getText().toString();
                        }
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            DatabaseReference reference;
                            reference = FirebaseDatabase.getInstance().getReference("Tambola")
                                    .child(game_id).child("Group_chat");
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("Username", userName);
                            hashMap.put("message", text);
                            hashMap.put("Uid", user_id);
                            reference.push().setValue(hashMap);
                            msg_edittext.setText("");
                        } else {
                            Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                            if (isForeGround)
                                toast.show();
                        }
                    }
                }
            }
        });

        msg_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                msgFlag = true;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Chat Send Button");
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    String text = msg_edittext.getText().toString();
                    if (text.trim().equalsIgnoreCase("")) {
                        Toast toast = Toast.makeText(
                                PrivateGame.this,
                                getResources().getString(
                                        R.string.need_to_write), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                        if (isForeGround)
                            toast.show();
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {

                            try {
                                if (checkWord(text)) {
                                    Toast.makeText(context, "Please do not write offensive words", Toast.LENGTH_SHORT).show();
                                    return false;
                                } else {
                                    if (base64enabled.equalsIgnoreCase("false")) {
                                        text = URLEncoder.encode(text, "UTF-8");
                                    } else {
                                        byte[] data = text.getBytes("UTF-8");
                                        text = Base64.encodeToString(data, Base64.DEFAULT);
                                    }
                                    final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Tambola")
                                            .child(game_id).child("Group_chat");
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("Username", userName);
                                    hashMap.put("message", text);
                                    hashMap.put("Uid", user_id);
                                    reference.push().setValue(hashMap);
                                    msg_edittext.setText("");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Tambola")
                                            .child(game_id).child("Group_chat");
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    hashMap.put("Username", userName);
                                    hashMap.put("message", text);
                                    hashMap.put("Uid", user_id);
                                    reference.child(game_id).push().setValue(hashMap);
                                    msg_edittext.setText("");
                                } catch (Exception e1) {

                                }

                            }


                        } else {
                            Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                            if (isForeGround)
                                toast.show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                chatBtn.setBackgroundResource(R.drawable.chat2);
                messagecounterNumber = 0;
                messageCounter.setVisibility(View.INVISIBLE);
                messageCounter.setText(String.valueOf(messagecounterNumber));

            }

        });

        dialog.show();
    }


    public void blockChat(final String msg) {
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        user_id = playerPreferences.getString("user_id", "");
        // the blocked user's id sits between the first '/' and the first ':'
        int startpoint = msg.indexOf("/");
        int endppoint = msg.indexOf(":");
        String blocked_userId = msg.substring(startpoint + 1, endppoint);
        if (blocked_userId.equalsIgnoreCase(user_id)) {
            SharedPreferences.Editor editor = playerPreferences.edit();
            editor.putBoolean("isPublicChatEnable", false);
            editor.commit();

        }
    }


    public void check_blocked_chatListener() {
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tambola");
        databaseReference.child(game_id).child("Block_chat").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                Message_model message_model = dataSnapshot.getValue(Message_model.class);
                Log.e("blocked_chat", message_model.getBlockChatMsg());
                blockChat(message_model.getBlockChatMsg());

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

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


    public void update_messageCounter() {
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tambola");
        databaseReference.child(game_id).child("Group_chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                newMessageCount = dataSnapshot.getChildrenCount();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        long newMessage = newMessageCount - oldMessageCount;
                        messageCounter.setText(String.valueOf(newMessage));
                        if (newMessage == 0) {
                            messageCounter.setVisibility(View.INVISIBLE);
                        } else {
                            messageCounter.setVisibility(View.VISIBLE);


                        }

                        Log.e("newmessagecount", String.valueOf(newMessage));

                    }
                });


                Log.e("messagecount", String.valueOf(dataSnapshot.getChildrenCount()));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    public void readmessage() {
        message_models = new ArrayList<>();
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Tambola");
        databaseReference.child(game_id).child("Group_chat").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                message_models.clear();
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    Message_model message_model = dataSnapshot1.getValue(Message_model.class);
                    message_models.add(message_model);
                    Log.e("Firebaseresponse", dataSnapshot1.toString());
                }
                msgAdapter = new MessageListAdapter(PrivateGame.this, message_models);
                chatList.setAdapter(msgAdapter);
                chatList.setSelection(msgAdapter.getCount() - 1);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


    private void generate_same_ticket() {
        Gson gson = new Gson();
        if (playerPreferences.getString("sponsered_" + game_id, "").equalsIgnoreCase("")) {
            String json = gson.toJson(ticket);
            edit.putString("sponsered_" + game_id, json);
            edit.commit();
        } else {
            String json = playerPreferences.getString("sponsered_" + game_id, "");
            ArrayList<Ticket> ticketArrayList = new ArrayList<>();
            Type type = new TypeToken<List<Ticket>>() {
            }.getType();


            ticket = gson.fromJson(json, type);
            Log.e("Ticket_size", "" + ticket.size());

        }

    }

    public void getAutocutTicket() {
        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            autocutForSponor = playerPreferences.getBoolean( game_id+"autocutForSponsor", false);
            if (autocutForSponor) {
                isFirstTime = false;
                autocut.performClick();
            }


            Gson gson = new Gson();
            if (isfirstTicketboogied) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                String json = playerPreferences.getString("isfirstTicketboogied_usedNo_"+game_id, "");
                String json1 = playerPreferences.getString("isfirstTicketboogied_status_"+game_id, "");
                ArrayList<Integer> ticketArrayList = new ArrayList<>();
                List<Integer> buyCountWholeTicket;
                buyCountWholeTicket = gson.fromJson(json, type);
                ticket.get(0).usedNumbers = buyCountWholeTicket;
                ticket.get(0).status = gson.fromJson(json1, int[].class);
                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }


            }


        } else if (nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {

            boolean autoCutBuy = playerPreferences.getBoolean("autoCutBuy_" + game_id, false);
            if (autoCutBuy) {
                autocutForSponor = playerPreferences.getBoolean( game_id+"autocutForSponsor", false);
                if (autocutForSponor) {
                    isFirstTime = false;
                    autocut.performClick();
                } else if (autoCutBuy) {
                    isFirstTime = false;
                }
            }


            Gson gson = new Gson();
            if (isfirstTicketboogied) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                String json = playerPreferences.getString("isfirstTicketboogied_usedNo_"+game_id, "");
                String json1 = playerPreferences.getString("isfirstTicketboogied_status_"+game_id, "");
                ArrayList<Integer> ticketArrayList = new ArrayList<>();
                List<Integer> buyCountWholeTicket;
                buyCountWholeTicket = gson.fromJson(json, type);
                ticket.get(0).usedNumbers = buyCountWholeTicket;


                ticket.get(0).status = gson.fromJson(json1, int[].class);

                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }
            }
        } else if (public_sameTicket_onreEnter && gameType.equalsIgnoreCase("public")) {

            boolean autoCutBuy = playerPreferences.getBoolean("autoCutBuy_" + game_id, false);
            if (autoCutBuy) {
                autocutForSponor = playerPreferences.getBoolean(game_id+"autocutForSponsor", false);
                if (autocutForSponor) {
                    isFirstTime = false;
                    autocut.performClick();
                } else if (autoCutBuy) {
                    isFirstTime = false;
                }
            }

            Gson gson = new Gson();
            if (isfirstTicketboogied) {
                Type type = new TypeToken<List<Integer>>() {
                }.getType();
                String json = playerPreferences.getString("isfirstTicketboogied_usedNo_"+game_id, "");
                String json1 = playerPreferences.getString("isfirstTicketboogied_status_"+game_id, "");
                ArrayList<Integer> ticketArrayList = new ArrayList<>();
                List<Integer> buyCountWholeTicket;
                buyCountWholeTicket = gson.fromJson(json, type);
                ticket.get(0).usedNumbers = buyCountWholeTicket;


                ticket.get(0).status = gson.fromJson(json1, int[].class);

                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }
            }
        }


    }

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
                        // A new dialog covers the ad step. Every branch below dismisses it.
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
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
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
            return Utility.uploadImage(entity, (TambolaAppClass.base_url + Utility.upload_Image));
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

	/**
	 * Holder class for List Layout view, to optimize the list so that to make
	 * it fast.
	 * 
	 */
	/**
	 * One holder type serves every adapter here, and each adapter fills only the fields it uses.
	 */
	public class ViewHolder {

		TextView myNumber, sender_name, reciever_name, playerName;
		EmojiTextView recieved, send;
		ImageView playerImage;
		ProfilePictureView rPlayerImage;
		TextView statusItem, rPlayerName, rPlayerResult;
		RelativeLayout recievedlayout, sendlayout;

		LinearLayout layout;
		Button cellitem;
	}

	public class ViewHolderScore {

		TextView scoreName, scoreValue;
		ProgressBar progressBar;
	}

	/**
	 * Loads a player's coins and scores and shows them.
	 * 
	 * 
	 */
	public class ProfileCoinsAPI extends AsyncTask<String, String, String> {

		Context context;
		String params_user_id;
		String params_user_name;

		public ProfileCoinsAPI(Context context) {
			this.context = context;
		}

		private void showProfileLoadError() {
			Utility.showProfileLoadError(context, coin_progress, total_games_played_progressbar,
					total_luck_rate_progressBar, total_wins_progress_Bar);
		}

		@Override
		protected void onPreExecute() {
			coin_progress.setVisibility(View.VISIBLE);
			total_games_played_progressbar.setVisibility(View.VISIBLE);
			total_luck_rate_progressBar.setVisibility(View.VISIBLE);
			total_wins_progress_Bar.setVisibility(View.VISIBLE);

			// Preferences are read on the UI thread before doInBackground runs. A stored base URL
			// overwrites the shared static for every later request.
			api_version = playerPreferences.getString(
					Utility.api_version_key_prefrence, "3.0");
			TambolaAppClass.base_url = playerPreferences.getString("base_url",
					TambolaAppClass.base_url);
		}

		@Override
		protected String doInBackground(String... params) {
			// Two values are expected: the user id at index 0 and the display name at index 1.
			// These reads sit outside any try, so fewer than two arguments fails the task.
			params_user_id = params[0];
			params_user_name = params[1];

			HashMap<String, String> param = new HashMap<String, String>();
			// Stays empty if the request throws. onPostExecute then fails to parse it and only
			// re-enables the refresh button.
			String leaderBoardData = "";
			try {
				param.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				param.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				param.put("user_id", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				// Any URL containing "https" goes through the HTTPS helper; everything else uses
				// the plain POST helper.
				if (TambolaAppClass.base_url.contains("https")) {
					leaderBoardData = Utility.make_https_PostRequest(
							TambolaAppClass.base_url + Utility.play_records_api, param,
							PrivateGame.this);
				} else {
					leaderBoardData = Utility.makePostRequest(
							TambolaAppClass.base_url + Utility.play_records_api, param,
							PrivateGame.this);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return leaderBoardData;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// These defaults are what the cached player entry receives for any score key
				// missing from the response, e.g. no "CORNER" key caches corner as "0".
				String fourCorners = "0", earlyFiveScore = "0", fullhouse = "0", topline = "0", middleline = "0", bottomline = "0";
				JSONObject leaderBoardPlayersData = new JSONObject(result);
				if (leaderBoardPlayersData.getBoolean("success") == true) {

					String coins = "0";
					try {
						coins = leaderBoardPlayersData.getString("coins");
						// The coin balance is persisted only when the loaded profile is the
						// signed-in user's own. Other players' balances are shown but not stored.
						if (params_user_id.equalsIgnoreCase(user_id)) {
							edit.putString("fb_user_coins", coins);
							edit.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						JSONObject scoresObject = leaderBoardPlayersData
								.getJSONObject("scores");
						try {
							// For these six scores a missing key leaves the previous text on
							// screen. The later scores fall back to R.string.zero instead.
							fourCorners = scoresObject.getString("CORNER");
							fourCorners_text.setText(fourCorners);
						} catch (Exception e) {

							e.printStackTrace();
						}
						try {
							earlyFiveScore = scoresObject
									.getString("EARLY_FIVE");
							earlyfive_text.setText(earlyFiveScore);
						} catch (Exception e) {

							e.printStackTrace();
						}
						try {
							topline = scoresObject.getString("FIRST_LINE");
							topline_text.setText(topline);
						} catch (Exception e) {

							e.printStackTrace();
						}
						try {
							fullhouse = scoresObject.getString("HOUSEFULL");
							fullhouse_Text.setText(fullhouse);
						} catch (Exception e) {

							e.printStackTrace();
						}
						try {
							middleline = scoresObject.getString("SECOND_LINE");
							middleline_text.setText(middleline);
						} catch (Exception e) {

							e.printStackTrace();
						}
						try {
							bottomline = scoresObject.getString("THIRD_LINE");

							bottomline_text.setText(bottomline);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							pyramid_tv.setText(scoresObject.getString("PYRAMID"));

						} catch (Exception e) {

							e.printStackTrace();
							pyramid_tv.setText(getResources().getString(
									R.string.zero));
						}
						try {

							center_tv.setText(scoresObject.getString("CENTER"));

						} catch (Exception e) {

							e.printStackTrace();
							center_tv.setText(getResources().getString(
									R.string.zero));
						}

						try {

							circle_tv.setText(scoresObject.getString("CIRCLE"));

						} catch (Exception e) {

							e.printStackTrace();
							circle_tv.setText(getResources().getString(
									R.string.zero));

						}
						try {

							lucky_seven_tv.setText(scoresObject
									.getString("LUCKY_SEVEN"));

						} catch (Exception e) {

							e.printStackTrace();
							lucky_seven_tv.setText(getResources().getString(
									R.string.zero));

						}
						
						try {

							total_gamesPlayed_value.setText(scoresObject
									.getString("gamePlayed"));

						} catch (Exception e) {

							e.printStackTrace();
							total_gamesPlayed_value.setText(getResources().getString(
									R.string.zero));

						}
						try {

							total_wins_value.setText(scoresObject
									.getString("Totalwins"));

						} catch (Exception e) {

							e.printStackTrace();
							total_wins_value.setText(getResources().getString(
									R.string.zero));

						}
						try {

							String luck_rate = scoresObject
									.getString("LuckRate");
							total_luck_rate_value
							    .setText(roundOffTo2DecPlaces(Float.parseFloat(luck_rate)) + "%");
							

						} catch (Exception e) {

							e.printStackTrace();
							
							// The fallback parses R.string.zero as a float. If that string is not
							// numeric, this throws and is swallowed by the outer catch.
							total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(getResources().getString(R.string.zero))) + "%");
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The progress bars are hidden here on success true. On a parse failure or
					// success false showProfileLoadError hides them and shows a message.
					coins_txt.setText(coins);
					coin_progress.setVisibility(View.INVISIBLE);
					total_games_played_progressbar.setVisibility(View.INVISIBLE);
					total_luck_rate_progressBar.setVisibility(View.INVISIBLE);
					total_wins_progress_Bar.setVisibility(View.INVISIBLE);

					// Update the cached entry of this player in the private players list
					for (int i = 0; i < PlayersList.privatePlayersList.size(); i++) {
						if (PlayersList.privatePlayersList.get(i).getID()
								.equalsIgnoreCase(params_user_id)) {
							PlayerListData playerListData = new PlayerListData();
							playerListData.setID(params_user_id);
							playerListData.setName(params_user_name);
							playerListData.setStatus(PlayersList.privatePlayersList
									.get(i).getStatus());
							playerListData
									.setAccount_type(PlayersList.privatePlayersList
											.get(i).getAccount_type());
							playerListData.setCoins(coins);
							playerListData.setEarlyFive(earlyFiveScore);
							playerListData.setTop(topline);
							playerListData.setMiddle(middleline);
							playerListData.setBottom(bottomline);
							playerListData.setCorner(fourCorners);
							playerListData.setHouse(fullhouse);

							PlayersList.privatePlayersList.set(i,
									playerListData);
						}
					}

				} else {
					showProfileLoadError();
				}
			} catch (Exception e) {
				e.printStackTrace();
				showProfileLoadError();
			}
			// Runs whatever the outcome, so the refresh button is usable again even after a failed
			// or unparsable response.
			refresh_btn.setClickable(true);
		}
	}

	
	/**
	 * Fetches a player's coin balance and stores it in the preferences.
	 * 
	 * 
	 */
	public class GetCoinsAPI extends AsyncTask<String, String, String> {

		Context context;
		String params_user_id;

		public GetCoinsAPI(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			api_version = playerPreferences.getString(
					Utility.api_version_key_prefrence, "3.0");
			TambolaAppClass.base_url = playerPreferences.getString("base_url",
					TambolaAppClass.base_url);
		}

		@Override
		protected String doInBackground(String... params) {
			// Only index 0 is read here, the id sent to the coins endpoint.
			params_user_id = params[0];

			HashMap<String, String> param = new HashMap<String, String>();
			String leaderBoardData = "";
			try {
				param.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				param.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				param.put("user_id", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TambolaAppClass.base_url.contains("https")) {
				leaderBoardData = Utility.make_https_PostRequest(
						TambolaAppClass.base_url + Utility.get_coins_api, param,
						PrivateGame.this);
			} else {
				leaderBoardData = Utility.makePostRequest(
						TambolaAppClass.base_url + Utility.get_coins_api, param,
						PrivateGame.this);
			}
			return leaderBoardData;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject leaderBoardPlayersData = new JSONObject(result);
				// The "fb_user_coins" key is written for whichever id was passed in, without the
				// own-user check that ProfileCoinsAPI makes.
				if (leaderBoardPlayersData.getBoolean("success") == true) {

					// If "coins" is absent, "0" is still committed as the stored balance.
					String coins = "0";
					try {
						coins = leaderBoardPlayersData.getString("coins");
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						edit.putString("fb_user_coins", coins);
						edit.commit();
					} catch (Exception e) {
						
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An adapter to manage list item in list layout.
	 * 
	 * 
	 */
	public class MessageListAdapter extends BaseAdapter {
		/**
		 * getView reads msglist, so only an adapter built with the two-argument constructor can
		 * render rows. getCount and the name and text reads use the outer message_models. Both
		 * lists are expected to hold the same entries in the same order.
		 */
		private Context context;

		List<Message_model> msglist;
		ViewHolder holder;

		public MessageListAdapter(Context context,
				List<Message_model> msg_models) {
			this.context = context;
			this.msglist = msg_models;
		}

		public MessageListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return message_models.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects are exposed, and ids are just positions.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated only when no recycled view is offered. Otherwise the holder
			// stored in the view's tag is reused.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = inflater
						.inflate(R.layout.msg_item, parent, false);

				holder.recievedlayout = (RelativeLayout) convertView
						.findViewById(R.id.recievedlayout);
				holder.sendlayout = (RelativeLayout) convertView
						.findViewById(R.id.sendlayout);
				holder.reciever_name = (TextView) convertView
						.findViewById(R.id.recievername);
				holder.recieved = (EmojiTextView) convertView
						.findViewById(R.id.recieved);
				holder.sender_name = (TextView) convertView
						.findViewById(R.id.sender_name);
				holder.send = (EmojiTextView) convertView.findViewById(R.id.send);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Messages whose uid equals the signed-in user id, ignoring case, use the sent layout.
			// All others use the received layout.
			if (msglist.get(position).getUid()
					.equalsIgnoreCase(user_id)) {
				holder.recievedlayout.setVisibility(View.GONE);
				holder.sendlayout.setVisibility(View.VISIBLE);
				holder.sender_name.setText(message_models.get(position)
						.getUsername());
				try {
				// "false" means the message is URL-encoded. Any other value is treated as Base64
				// of UTF-8 bytes.
				if (base64enabled.equalsIgnoreCase("false")) {
					holder.send.setTextWithEmojis(URLDecoder.decode(message_models
							.get(position).getMessage(), "UTF-8"));
				} else {
					byte[] data = Base64.decode(message_models.get(position)
							.getMessage(), Base64.DEFAULT);
					String text = new String(data, "UTF-8");
					holder.send.setTextWithEmojis(text);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				holder.recievedlayout.setVisibility(View.VISIBLE);
				holder.sendlayout.setVisibility(View.GONE);
				holder.reciever_name.setText(message_models.get(position)
						.getUsername());
				try {
				if (base64enabled.equalsIgnoreCase("false")) {
					holder.recieved.setTextWithEmojis(URLDecoder.decode(
							message_models.get(position).getMessage(), "UTF-8"));
				} else {
					byte[] data = Base64.decode(message_models.get(position)
							.getMessage(), Base64.DEFAULT);
					String text = new String(data, "UTF-8");
					holder.recieved.setTextWithEmojis(text);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Both name views get the font on every bind, since either may be visible after
			// recycling.
			holder.sender_name.setTypeface(_ProximaNovaSemiBold);
			holder.reciever_name.setTypeface(_ProximaNovaSemiBold);

			return convertView;
		}
	}


	/**
	 * Executes an AsyncTask to quit the current game.
	 * 
	 * 
	 */
	private class QuitGameClass extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			api_version = playerPreferences.getString(
					Utility.api_version_key_prefrence, "3.0");
			TambolaAppClass.base_url = playerPreferences.getString("base_url",
					TambolaAppClass.base_url);
			
		}

		@Override
		protected String doInBackground(String... params) {

			// The static game_id and the signed-in user_id identify which player leaves which
			// game.
			HashMap<String, String> tickets = new HashMap<String, String>();
			try {
				tickets.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				tickets.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				tickets.put("game_id", game_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				tickets.put("user_id", user_id);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TambolaAppClass.base_url.contains("https")) {
				return Utility
						.make_https_PostRequest(TambolaAppClass.base_url
								+ Utility.quit_game_api, tickets, PrivateGame.this);
			} else {
				return Utility
						.makePostRequest(TambolaAppClass.base_url
								+ Utility.quit_game_api, tickets, PrivateGame.this);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				JSONObject jsonObject = new JSONObject(result);
				// The returned message is read but not shown. Both branches do nothing visible to
				// the user.
				if (jsonObject.getBoolean("success") == true) {

					try {
						jsonObject.getString("message");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					try {
						jsonObject.getString("message");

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
     * Posts the end-game request for game_id, then drops this game's stored coin and message
     * counters.
     */
    private class EndGameClass extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Preferences are read on the UI thread before the background work. base_url keeps its
            // current value when no stored one exists.
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
        }

        @Override
        protected String doInBackground(String... URL) {

            String response = "";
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
                params.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The scheme is chosen by "https" appearing anywhere in base_url, not only as its
            // prefix.
            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest(TambolaAppClass.base_url
                        + Utility.end_game_api, params, PrivateGame.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url
                        + Utility.end_game_api, params, PrivateGame.this);
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // These per-game entries are removed before the response is parsed. They are cleared
            // even when the request failed or the result is not JSON.
            try {
                // clear the entries stored for this game
                playerPreferences.edit().remove("gaincoins"+game_id).commit();
                playerPreferences.edit().remove("msg_count"+game_id).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject mainJsonObject = new JSONObject(result);
                if (mainJsonObject.getBoolean("success")) {
                    try {
                        String message = mainJsonObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String message = mainJsonObject.getString("message");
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
     * Sends a prize claim or boogie report for the selected ticket and updates the board from the
     * reply.
     */
    private class ClaimClass extends AsyncTask<String, String, String> {
        String claim_name, user_status;
        String numbers = "";
        String time_zone;
        String device_time;
        String time_zoneID;


        @Override
        protected void onPreExecute() {
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            time_zone = Utility.timeZone(System.currentTimeMillis());
            time_zoneID = Utility.timeZoneId();

            calendar = new GregorianCalendar();

            int current_date = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded: 5 March at
            // 09:07:02 yields "-3-5 9:7:2" after the year.
            int current_month = calendar.get(Calendar.MONTH) + 1;
            int current_year = calendar.get(Calendar.YEAR);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            device_time = String.valueOf(current_year) + "-"
                    + String.valueOf(current_month) + "-"
                    + String.valueOf(current_date) + " "
                    + String.valueOf(hour) + ":" + String.valueOf(minute)
                    + ":" + String.valueOf(second);


            try {

                // On failure my_app_CurrentVersion keeps whatever value it already had.
                my_app_CurrentVersion = PrivateGame.this.getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        protected String doInBackground(String... data) {

            // Callers must pass three strings: claim name, status and claimed numbers. Fewer
            // throws here, outside any try.
            claim_name = data[0];
            user_status = data[1];
            numbers = data[2];

            String response;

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
                params.put("game_id", game_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("claim_name", data[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("status", data[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("device_time", device_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("time_zone", time_zone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("time_zone_str", time_zoneID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                params.put("numbers", data[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                params.put("claimVersion", "1");
            } catch (Exception e) {
                e.printStackTrace();
            }

                try {
                    params.put("device_brand", Utility.getDeviceBrand());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            try {

                    params.put("device_os_version", String.valueOf(Utility.getOsVersion()) +
                            "(" + Utility.getOSVersion_name() + ")");



            } catch (Exception e) {
                e.printStackTrace();
            }


                try {
                    params.put("current_app_version", my_app_CurrentVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            try {

                    // selected_ticket is read when the task runs, not when it was started, so a
                    // selection change in between sends the newer ticket. An out-of-range index is
                    // caught and the parameter is left out.
                    params.put("ticket_numbers", Arrays.toString(ticket.get(selected_ticket - 1).myIntArray));



            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest(TambolaAppClass.base_url
                        + Utility.claim_api, params, PrivateGame.this);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url
                        + Utility.claim_api, params, PrivateGame.this);
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject mainJsonObject = new JSONObject(result);
                if (mainJsonObject.getBoolean("success")) {
                    // claim_sucess starts true on success but may be reset below by the B-101
                    // check.
                    claim_sucess = true;
                    String prizeAmount = null;
                    String current_coins = "";
                    try {
                        prizeAmount = mainJsonObject.getString("prizeAmount");
                    } catch (Exception e) {
                    }
                    try {
                        current_coins = mainJsonObject.getString("current_coins");
                    } catch (Exception e) {
                    }

                    try {
                        // The stored balance is replaced by the server's current_coins, while the
                        // coins field gets the stored value plus prizeAmount. A missing or
                        // non-numeric prizeAmount throws before the store, so the stored balance
                        // is then unchanged. A missing current_coins stores "".
                        coins = Integer.parseInt(playerPreferences
                                .getString("fb_user_coins", String
                                        .valueOf(coins)));
                        coins = coins + Integer.parseInt(prizeAmount);
                        edit.putString("fb_user_coins", current_coins);
                        edit.commit();
                    } catch (Exception e) {
                    }

                    try {
                        String message = mainJsonObject.getString("message");

                        // A response can report success and still carry error_code B-101. That
                        // case is treated as a boogie: user_status becomes "3", so the boogie
                        // branch below runs and the claim branch does not. If error_code is
                        // absent, getString throws here and the status is left as sent.
                        if (mainJsonObject.getString("error_code")
                                .equalsIgnoreCase("B-101")) {
                            user_status = "3";
                            Toast t = Toast.makeText(PrivateGame.this, message,
                                    Toast.LENGTH_SHORT);
                            t.setGravity(Gravity.TOP | Gravity.CENTER,
                                    0, 0);
                            // Toasts are only shown while the activity is in the foreground.
                            if (isForeGround) {
                                t.show();
                            }
                            claim_sucess = false;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Status "2" is a claim. It records the result and posts
                    // "c/<user_id>:<userName>;<claim_name>".
                    if (user_status.equalsIgnoreCase("2")) { // Claim
                        claimResult("", claim_name);
                        String reply = "c/" + user_id + ":"
                                + userName + ";"
                                + claim_name;
                        addClaim(reply);
                    }
                } else {
                    try {
                        String message = mainJsonObject.getString("message");
                        Toast t = Toast.makeText(PrivateGame.this, message,
                                Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.TOP | Gravity.CENTER,
                                0, 0);
                        if (isForeGround) {
                            t.show();
                        }
                        claim_sucess = false;
                        claimResult(message, claim_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


                // This runs for both success and failure responses once user_status is "3",
                // whether the caller sent "3" or B-101 set it. It persists the boogie flag plus
                // the selected ticket's usedNumbers and status as JSON, keyed by ticket and
                // game_id. It then disables the ticket and claim views.
                if (user_status.equalsIgnoreCase("3")) { // Boogied
                    pressClaim = false;

                    if (selected_ticket == 1) {
                        isfirstTicketboogied = true;
                        edit.putBoolean("isfirstTicketboogied_" + game_id, isfirstTicketboogied);
                        Gson gson = new Gson();
                        String json = gson.toJson(ticket.get(selected_ticket - 1).usedNumbers);
                        String json2 = gson.toJson(ticket.get(selected_ticket - 1).status);
                        edit.putString("isfirstTicketboogied_usedNo_" + game_id, json);
                        edit.putString("isfirstTicketboogied_status_" + game_id, json2);
                    } else if (selected_ticket == 2) {
                        edit.putBoolean("issecondTicketboogied_" + game_id, true);
                        issecondTicketboogied = true;
                        Gson gson = new Gson();
                        String json = gson.toJson(ticket.get(selected_ticket - 1).usedNumbers);
                        String json2 = gson.toJson(ticket.get(selected_ticket - 1).status);
                        edit.putString("issecondTicketboogied_usedNo_" + game_id, json);
                        edit.putString("issecondTicketboogied_status_" + game_id, json2);
                    } else if (selected_ticket == 3) {

                        edit.putBoolean("isthirdTicketboogied_" + game_id, true);
                        isthirdTicketboogied = true;
                        Gson gson = new Gson();
                        String json = gson.toJson(ticket.get(selected_ticket - 1).usedNumbers);
                        String json2 = gson.toJson(ticket.get(selected_ticket - 1).status);
                        edit.putString("isthirdTicketboogied_usedNo_" + game_id, json);
                        edit.putString("isthirdTicketboogied_status_" + game_id, json2);
                    }

                    // A single commit writes every flag and JSON entry put above.
                    edit.commit();
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                    String boogied = "c/" + user_id + ":"
                            + userName + ";" + "got boogied";
                    addClaim(boogied);

                    overLayout.setVisibility(View.INVISIBLE);

                    // Only counts of 1 to 3 change visibility; any other value leaves the ticket
                    // buttons as they were.
                    if (tickets == 1) {
                        ticket1.setVisibility(View.VISIBLE);
                        ticket2.setVisibility(View.GONE);
                        ticket3.setVisibility(View.GONE);
                    }
                    if (tickets == 2) {
                        ticket1.setVisibility(View.VISIBLE);
                        ticket2.setVisibility(View.VISIBLE);
                        ticket3.setVisibility(View.GONE);
                    }
                    if (tickets == 3) {
                        ticket1.setVisibility(View.VISIBLE);
                        ticket2.setVisibility(View.VISIBLE);
                        ticket3.setVisibility(View.VISIBLE);
                    }

                    // Lock icons are shown over tickets that have not been purchased.
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.VISIBLE);
                    }
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.VISIBLE);
                    }
                }


                // The prize button matching claim_name is made clickable again whatever the server
                // answered. An unrecognised claim_name re-enables nothing.
                if (claim_name.equalsIgnoreCase("early_five_status")) {
                    earlyfive.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("corner_status")) {
                    corner.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("firstline_status")) {
                    topline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("secondline_status")) {
                    middleline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("thirdline_status")) {
                    bottomline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("housefull_status")) {
                    housefull.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("pyramid_status")) {
                    pyramid.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("center_status")) {
                    center.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("lucky_seven_status")) {
                    luckyseven.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("circle_status")) {
                    circle.setClickable(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The same re-enabling is repeated on a parse failure. A null, empty or non-JSON
                // result still frees the button this way.
                if (claim_name.equalsIgnoreCase("early_five_status")) {
                    earlyfive.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("corner_status")) {
                    corner.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("firstline_status")) {
                    topline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("secondline_status")) {
                    middleline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("thirdline_status")) {
                    bottomline.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("housefull_status")) {
                    housefull.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("pyramid_status")) {
                    pyramid.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("center_status")) {
                    center.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("lucky_seven_status")) {
                    luckyseven.setClickable(true);
                } else if (claim_name.equalsIgnoreCase("circle_status")) {
                    circle.setClickable(true);
                }
            }
        }

    }

	class PlayerList extends BaseAdapter {
		TextView playerName;
		ImageView playerImage;

		public PlayerList() {
			// This initialises the shared ImageLoader singleton from context, which must already
			// be set when the adapter is built.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// The user_img placeholder covers loading, an empty URI and failure. RGB_565 uses 2
			// bytes per pixel against 4 for ARGB_8888, so a 135x135 picture takes 36,450 bytes
			// instead of 72,900.
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		public ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			return PlayersList.privatePlayersList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return PlayersList.privatePlayersList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();

			// Each row is inflated fresh rather than reusing convertView, so the click listener
			// below always captures this row's position.
			convertView = inflater.inflate(R.layout.friendgrid, parent, false);
			playerImage = (ImageView) convertView
					.findViewById(R.id.friendImage);
			playerName = (TextView) convertView.findViewById(R.id.friendname);
			playerName.setText(PlayersList.privatePlayersList.get(position)
					.getName());
			playerName.setTypeface(_proximalightFont);
			playerImage.setVisibility(View.VISIBLE);
			try {
				// Only "facebook" accounts, in any letter case, load the Graph profile picture for
				// the player's ID. A null or any other type gets the default drawable.
				if (PlayersList.privatePlayersList.get(position)
						.getAccount_type() != null) {
					if (PlayersList.privatePlayersList.get(position)
							.getAccount_type().equalsIgnoreCase("facebook")) {
						playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
						playerImage
								.setTag("https://graph.facebook.com/"
										+ PlayersList.privatePlayersList.get(
												position).getID()
										+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
						imageLoader
								.displayImage(
										"https://graph.facebook.com/"
												+ PlayersList
														.privatePlayersList.get(
																position).getID()
												+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
										playerImage, option);
					} else {
						playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
						playerImage.setImageResource(R.drawable.user_img);
					}

				} else {
					playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
					playerImage.setImageResource(R.drawable.user_img);

				}
			} catch (Exception e) {
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// touchSound is static and compared case-insensitively with "Y", so it must be
					// non-null before any row is tapped.
					if (touchSound.equalsIgnoreCase("Y")) {
						soundpool.play(soundone, 1, 1, 0, 0, 0);
					}
					String id = PlayersList.privatePlayersList.get(position)
							.getID();
					String name = PlayersList.privatePlayersList.get(position)
							.getName();
					String coins = PlayersList.privatePlayersList.get(position)
							.getCoins();
					String top = PlayersList.privatePlayersList.get(position)
							.getTop();
					String middle = PlayersList.privatePlayersList
							.get(position).getMiddle();
					String bottom = PlayersList.privatePlayersList
							.get(position).getBottom();
					String early_five = PlayersList.privatePlayersList.get(
							position).getEarlyFive();
					String corner = PlayersList.privatePlayersList
							.get(position).getCorner();
					String house = PlayersList.privatePlayersList.get(position)
							.getHouse();
					String pseudo_image = PlayersList.privatePlayersList.get(
							position).getPseudo_Image();
					String player_pyramid = PlayersList.privatePlayersList.get(
							position).getPlayerPyramid();
					String player_circle = PlayersList.privatePlayersList.get(
							position).getPlayerCircle();
					String player_lucky_Seven = PlayersList.privatePlayersList
							.get(position).getPlayerLucky_seven();
					String player_center = PlayersList.privatePlayersList.get(
							position).getPlayerCenter();
					String type = PlayersList.privatePlayersList.get(position)
							.getAccount_type();
					// The account type is passed fourth, after coins, which differs from the order
					// in which the fields are read above.
					profile_dialog(id, name, coins, type, top, middle, bottom,
							early_five, corner, house, pseudo_image,
							player_pyramid, player_circle, player_lucky_Seven,
							player_center);
				}
			});
			return convertView;
		}
	}

	class Ticket2 extends BaseAdapter {

		public ViewHolder holder = new ViewHolder();

		public Ticket2() {

		}

		@Override
		public int getCount() {
			// This adapter always reads ticket.get(1), so the static ticket list must hold at
			// least two entries before the grid is bound, or an IndexOutOfBoundsException follows.
			// status and myIntArray are parallel arrays of equal length.
			if (ticket.get(1).myIntArray == null
					|| ticket.get(1).myIntArray.length == 0)
				return 0;
			return ticket.get(1).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {
			return ticket.get(1).myIntArray.length;
		}

		@Override
		public Object getItem(int position) {

			return ticket.get(1).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent, false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (ticket.get(1).status[position] == 1)
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			else
				holder.cellitem
						.setBackgroundResource(android.R.color.transparent);

			// A value of 0 means an empty cell and is shown as blank text, which the click handler
			// relies on to ignore it.
			if (ticket.get(1).myIntArray[position] == 0)
				holder.cellitem.setText("");
			else
				holder.cellitem.setText(""
						+ ticket.get(1).myIntArray[position]);

			final ViewHolder _holder = holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// pressClaim and the boogied flags are Boolean objects that are unboxed here,
					// so each must be set before a click or it throws. Blank cells, meaning a
					// value of 0, never respond to clicks.
					if (pressClaim || issecondTicketboogied
							|| _holder.cellitem.getText().toString()
									.equalsIgnoreCase(""))
						return;

					// a crossed cell is un-crossed, otherwise it gets crossed
					if (ticket.get(1).status[position] == 1) {
						_holder.cellitem
								.setBackgroundResource(android.R.color.transparent);
						// Un-crossing removes the first matching entry from usedNumbers; j is an
						// int, so this is List.remove(int) and removes by position, not by value.
						// The status flag is reset only when a match is found.
						for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
							if (Integer.parseInt(_holder.cellitem.getText()
									.toString()) == ticket.get(1).usedNumbers
									.get(j)) {
								ticket.get(1).usedNumbers.remove(j);
								ticket.get(1).status[position] = 0;
								break;
							}
						}
					} else {
						_holder.cellitem
								.setBackgroundResource(R.drawable.cross_big);
						// usedNumbers keeps marked numbers in the order they were crossed, parsed
						// back from the cell's text.
						ticket.get(1).usedNumbers.add(Integer
								.parseInt(_holder.cellitem.getText().toString()));
						ticket.get(1).status[position] = 1;
						// A new player is created on every crossing, and the completion listener
						// releases it once playback ends.
						media = MediaPlayer.create(PrivateGame.this,
								R.raw.ticketclick);
						if (touchSound.equalsIgnoreCase("Y"))
							media.start();
						try {
							media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer media) {
									media.release();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});

			return convertView;
		}

	}

	class Ticket3 extends BaseAdapter {

		public ViewHolder holder = new ViewHolder();

		public Ticket3() {

		}

		@Override
		public int getCount() {
			// Same rules as Ticket2, but for ticket.get(2), so the list must hold at least three
			// entries.
			if (ticket.get(2).myIntArray == null
					|| ticket.get(2).myIntArray.length == 0)
				return 0;
			return ticket.get(2).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {
			return ticket.get(2).myIntArray.length;
		}

		@Override
		public Object getItem(int position) {

			return ticket.get(2).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent, false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (ticket.get(2).status[position] == 1)
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			else
				holder.cellitem
						.setBackgroundResource(android.R.color.transparent);
			if (ticket.get(2).myIntArray[position] == 0) {
				holder.cellitem.setText("");
			} else {
				holder.cellitem.setText(""
						+ ticket.get(2).myIntArray[position]);
			}

			final ViewHolder _holder = holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (pressClaim || isthirdTicketboogied
							|| _holder.cellitem.getText().toString()
									.equalsIgnoreCase(""))
						return;

					// a crossed cell is un-crossed, otherwise it gets crossed
					if (ticket.get(2).status[position] == 1) {
						_holder.cellitem
								.setBackgroundResource(android.R.color.transparent);
						for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
							if (Integer.parseInt(_holder.cellitem.getText()
									.toString()) == ticket.get(2).usedNumbers
									.get(j)) {
								ticket.get(2).usedNumbers.remove(j);
								ticket.get(2).status[position] = 0;
								break;
							}
						}
					} else {

						_holder.cellitem
								.setBackgroundResource(R.drawable.cross_big);
						ticket.get(2).usedNumbers.add(Integer
								.parseInt(_holder.cellitem.getText().toString()));
						ticket.get(2).status[position] = 1;
						media = MediaPlayer.create(PrivateGame.this,
								R.raw.ticketclick);
						if (touchSound.equalsIgnoreCase("Y"))
							media.start();
						try {
							media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer media) {
									media.release();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});

			return convertView;
		}

	}

	class NumberHolder extends BaseAdapter {
		public NumberHolder() {
		}

		public ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			// A null or empty list shows an empty board instead of throwing.
			if (myNumberHolder == null || myNumberHolder.size() == 0)
				return 0;

			return myNumberHolder.size();
		}

		@Override
		public long getItemId(int position) {
			return myNumberHolder.size();
		}

		@Override
		public Object getItem(int position) {
			return myNumberHolder.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.number, parent, false);
				holder = new ViewHolder();
				holder.myNumber = (TextView) convertView
						.findViewById(R.id.number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.myNumber.setText("" + myNumberHolder.get(position).number);
			// A status of 1 marks a drawn number. The newest one is compared against
			// privateGameNumberHolder.get(randomSequence - 1), so randomSequence must be between 1
			// and that list's size whenever any number is drawn.
			if (myNumberHolder.get(position).status == 1) {
				// the most recently drawn number is highlighted
				if (myNumberHolder.get(position).number == privateGameNumberHolder
						.get(randomSequence - 1)) {
					try{
					holder.myNumber.setTypeface(_ProximaNovaBold);
					holder.myNumber.setBackgroundColor(Color.parseColor("#FA5F34"));
					}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					holder.myNumber.setTypeface(_ProximaNovaSemiBold);
					holder.myNumber.setBackgroundResource(R.drawable.box2);
				}

			} else {
				// Numbers that have not been drawn get the plain box1 background.
				holder.myNumber.setBackgroundResource(R.drawable.box1);
			}

			return convertView;
		}
	}

	// ////////////// Ticket Adapter ///////////////////////////////

	class Ticket1 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket1() {
		}

		@Override
		public int getCount() {
			// A null or empty ticket array yields an empty grid.
			int size = 0;

			if ((ticket.get(0).myIntArray != null)
					&& (ticket.get(0).myIntArray.length != 0)) {
				size = ticket.get(0).myIntArray.length;
			}

			return size;
		}

		@Override
		public Object getItem(int position) {
			return ticket.get(0).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {
			return ticket.get(0).myIntArray.length;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder _holder;

			if (view == null) {
				view = inflater.inflate(R.layout.gridcell, parent, false);

				_holder = new ViewHolder();

				_holder.cellitem = (Button) view.findViewById(R.id.gridcell);
				_holder.layout = (LinearLayout) view.findViewById(R.id.layout);

				view.setTag(_holder);

			} else {
				_holder = (ViewHolder) view.getTag();
			}

			if (position % 2 == 0) {
				_holder.cellitem.setBackgroundColor(Color.BLUE);
			} else {
				_holder.cellitem.setBackgroundColor(Color.BLUE);
			}

			// status runs parallel to myIntArray, and a 1 means the cell is crossed.
			if (ticket.get(0).status[position] == 1) {
				_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			} else {
				_holder.cellitem
						.setBackgroundResource(android.R.color.transparent);
			}

			// A 0 in the ticket marks an empty cell and is drawn blank.
			if (ticket.get(0).myIntArray[position] == 0) {
				_holder.cellitem.setText("");
			} else {
				_holder.cellitem.setText("" + ticket.get(0).myIntArray[position]);
			}

			_holder.cellitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Manual marking is ignored while a claim is being pressed or after the first
					// ticket has been boogied. Blank cells never toggle.
					if (!pressClaim) {
						if (!isfirstTicketboogied) {
							if (!_holder.cellitem.getText().toString()
									.equalsIgnoreCase("")) {
								if (ticket.get(0).status[position] == 1) {

									_holder.cellitem
											.setBackgroundResource(android.R.color.transparent);

									// Unmarking removes only the first matching entry from
									// usedNumbers and clears the status at the same time.
									for (int i = 0; i < ticket.get(0).usedNumbers
											.size(); i++) {
										if (Integer.parseInt(_holder.cellitem
												.getText().toString()) == ticket
												.get(0).usedNumbers.get(i)) {
											ticket.get(0).usedNumbers.remove(i);
											ticket.get(0).status[position] = 0;
											break;
										}
									}

								} else {
									_holder.cellitem
											.setBackgroundResource(R.drawable.cross_big);
									ticket.get(0).usedNumbers.add(Integer
											.parseInt(_holder.cellitem.getText()
													.toString()));
									ticket.get(0).status[position] = 1;

									// Each mark creates its own player, which releases itself when
									// it finishes playing.
									media = MediaPlayer.create(PrivateGame.this,
											R.raw.ticketclick);
									if (touchSound.equalsIgnoreCase("Y")) {
										media.start();
									}
									try {
										media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}

			});

			return view;
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			// TimerTask runs on a background thread, and all view updates must run on the UI
			// thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {
						// Each tick dismisses any loading dialog still showing.
						if (pd != null) {
							if (pd.isShowing()) {
								pd.dismiss();
							}
						}
					} catch (Exception e) {

					}

					// Restore the saved call sequence if it has not been loaded yet
					if (privateGameNumberHolder.size() == 0) {
						String temp_number = playerPreferences.getString(
								"numberSequence",
								TambolaAppClass.privateGameNumberHolder.toString());

						try {

							List<String> numbers = Arrays
									.asList(temp_number.split("\\s*,\\s*"));

							for (int i = 0; i < numbers.size(); i++) {
								privateGameNumberHolder.add(Integer
										.parseInt(numbers.get(i)));
							}
						} catch (Exception E) {

						}
					}

					if (randomSequence < 90) {

						try {
							circular_animation.start();
							numberOccur.setText(privateGameNumberHolder.get(
									randomSequence).toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						// The history slots show earlier entries of the sequence, newest first.
						// With randomSequence at 5 and four or more gone numbers, number1 shows
						// index 4 and number4 shows index 1.
						if (goneNumbers.size() == 1) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (goneNumbers.size() == 2) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number2.setText(privateGameNumberHolder.get(
										randomSequence - 2).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (goneNumbers.size() == 3) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number2.setText(privateGameNumberHolder.get(
										randomSequence - 2).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number3.setText(privateGameNumberHolder.get(
										randomSequence - 3).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (goneNumbers.size() >= 4) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number2.setText(privateGameNumberHolder.get(
										randomSequence - 2).toString());
							} catch (Exception e) {

							}
							try {
								number3.setText(privateGameNumberHolder.get(
										randomSequence - 3).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number4.setText(privateGameNumberHolder.get(
										randomSequence - 4).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// ///////// Auto-cut the called number on open tickets
						// ///////////
						try {
							// Auto-cut marks every open ticket cell that matches the called
							// number, adding it to that ticket's usedNumbers just like a manual
							// tap.
							if (isAutoCut) {
								if ((!isfirstTicketboogied)
										|| (!issecondTicketboogied)
										|| (!isthirdTicketboogied)) {

									// /////////////// Cut Ticket ////////////
									for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
										if (isfirstTicketboogied == false) {
											if (privateGameNumberHolder
													.get(randomSequence)
													.intValue() == ticket
													.get(0).myIntArray[i]) {

												ticket.get(0).status[i] = 1;
												ticket.get(0).usedNumbers
														.add(privateGameNumberHolder
																.get(randomSequence));

												media = MediaPlayer.create(
														PrivateGame.this,
														R.raw.ticketclick);
												if (touchSound
														.equalsIgnoreCase("Y")) {
													media.start();
												}
												try {
													media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer arg0) {
															arg0.release();
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
										}

										if (issecondTicketboogied == false) {

											if (privateGameNumberHolder
													.get(randomSequence)
													.intValue() == ticket
													.get(1).myIntArray[i]) {

												ticket.get(1).status[i] = 1;
												ticket.get(1).usedNumbers
														.add(privateGameNumberHolder
																.get(randomSequence));

												media = MediaPlayer.create(
														PrivateGame.this,
														R.raw.ticketclick);
												if (touchSound
														.equalsIgnoreCase("Y")) {
													media.start();
												}
												try {
													media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer arg0) {
															arg0.release();
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}

										if (isthirdTicketboogied == false) {

											if (privateGameNumberHolder
													.get(randomSequence)
													.intValue() == ticket
													.get(2).myIntArray[i]) {
												ticket.get(2).status[i] = 1;
												ticket.get(2).usedNumbers
														.add(privateGameNumberHolder
																.get(randomSequence));

												media = MediaPlayer.create(
														PrivateGame.this,
														R.raw.ticketclick);
												if (touchSound
														.equalsIgnoreCase("Y")) {
													media.start();
												}
												try {
													media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer arg0) {
															arg0.release();

														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}

										try {
											_ticket1Adapter = new Ticket1();
										} catch (Exception e) {

										}
										try {
											_ticket2Adapter = new Ticket2();
										} catch (Exception e) {

										}
										try {

											_ticket3Adapter = new Ticket3();
										} catch (Exception e) {

										}

										// The grid is rebound to the freshly built adapter of the
										// ticket on screen, so auto-cut marks appear without a
										// tap. selected_ticket is expected to be 1, 2 or 3.
										if (selected_ticket == 1) {

											try {
												grid.setAdapter(_ticket1Adapter);
												_ticket1Adapter
														.notifyDataSetChanged();
											} catch (Exception e) {

											}

										} else if (selected_ticket == 2) {
											try {
												grid.setAdapter(_ticket2Adapter);
												_ticket2Adapter
														.notifyDataSetChanged();
											} catch (Exception e) {

											}

										} else if (selected_ticket == 3) {
											try {
												grid.setAdapter(_ticket3Adapter);
												_ticket3Adapter
														.notifyDataSetChanged();
											} catch (Exception e) {

											}

										}
									}
								}
							}
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}

						try {
							// If the lookup fails, randomNumber keeps the previous call's value.
							randomNumber = privateGameNumberHolder.get(
									randomSequence).intValue();
						} catch (Exception e) {
							e.printStackTrace();
						}

						String pkgName = getPackageName();
						Resources res = getResources();
						// The previous player is released first unless it is playing; one that
						// plays is released by its own completion listener.
						try {
							if (mp != null && !mp.isPlaying()) {
								mp.release();
							}
						} catch (Exception e) {
							// Already released by its completion listener.
						}
						mp = new MediaPlayer();
						try {
							// The voice clip is looked up by name, so calling 42 needs a raw
							// resource named number_42.
							int resID = res.getIdentifier("number_"
									+ randomNumber, "raw", pkgName);

							AssetFileDescriptor afd = res
									.openRawResourceFd(resID);
							mp.reset();
							mp.setDataSource(afd.getFileDescriptor(),
									afd.getStartOffset(), afd.getLength());
							afd.close();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
						}

						try {
							mp.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// mp is released on completion when the call was played; otherwise the
						// next tick releases it unless it is playing.
						if (_playSound == true) {
							try {
								mp.start();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}

							try {
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										mp.release();
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						try {
							com.syvoro.tambolabingo.Status s = new com.syvoro.tambolabingo.Status();
							s.number = randomNumber;
							s.status = 1;

							// Called numbers run 1 to 90 and map to slots 0 to 89, so 42 updates
							// slot 41. The sequence only advances if this set succeeds; otherwise
							// the same position is drawn again on the next tick.
							myNumberHolder.set(randomNumber - 1, s);
							randomSequence++;
							_numberAdapter.notifyDataSetChanged();

							goneNumbers.add(randomNumber);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// This is checked in the same tick as the 90th call, because randomSequence
					// was just incremented to 90 above.
					if (randomSequence >= 90) {

						// commit writes synchronously, so the finished state is saved before the
						// dialogs and network calls below.
						edit.putBoolean("gameComplete", true);
						edit.putString("sponsered_" + game_id, "");
						edit.commit();

						try {
							// Cancelling stops further ticks, so this end-of-game block runs once
							// per timer.
							timer.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Utility.sendClickEvent(ta, "Private Game Screen",
								"Game Finished", "Game Finished Automatically");

						// If all three tickets are boogied, the player gets a replay offer.
						// Otherwise the claim dialog opens only when exactly 90 numbers have gone.
						if ((isfirstTicketboogied) && (issecondTicketboogied)
								&& (isthirdTicketboogied)) {
							PlayAgainDialog();
						} else if (goneNumbers.size() == 90) {
							TakeClaimDialog();
						}

						// ///////// Call leaving game function //////////

						if (Utility.chkNetworkStatus(PrivateGame.this)) {

							// The end-of-game request is still sent if fetching coins throws.
							try {
								if (Utility.chkNetworkStatus(PrivateGame.this)) {
									new GetCoinsAPI(PrivateGame.this).execute(user_id);
								}
								new EndGameClass().execute();
							} catch (Exception e) {
								new EndGameClass().execute();
								e.printStackTrace();
							}
						} else {
							Toast toast = Toast.makeText(PrivateGame.this,
									getResources().getString(R.string.no_network),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							// When offline the game ends without notifying the server, and the
							// toast is shown only while the activity is in the foreground.
							if (isForeGround) {
								toast.show();
							}
						}

					}
				}
			});
		}
	}
}
