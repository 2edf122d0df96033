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
	private boolean initiallyClaimChildCountDone;
	private ChildEventListener mClaimListener;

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
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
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
		long diffHours = (long) (diff / (60 * 60 * 1000));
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
	Boolean cornerDone = false;
	Boolean earlyFiveDone = false;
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
}
