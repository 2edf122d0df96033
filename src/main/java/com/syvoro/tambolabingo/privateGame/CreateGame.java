/*
 * Lets a player set up a private game and then invite people to it. The screen collects a name, a
 * date and a time from two static picker fragments that write shared static fields, a game type,
 * and a player count whose slider keeps the shown coin cost current. The create button checks the
 * coin balance, the name and the schedule, then runs CreateGameClass, which posts to the server.
 * On success the reply gives the game id and share link, the form is swapped for the invite panel,
 * and a calendar event with a reminder is added. Three invite dialogs, for Facebook friends,
 * recent players and saved groups, check FriendList entries and send the joined ids through
 * InviteAPI with the new game id. Every click handler reads touchSound, which onResume loads
 * before any click can run.
 */
package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.RecentGroups;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.asynctask.InviteAPI;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.GroupObject;
import com.syvoro.tambolabingo.utilities.Utility;

import eldevik.discreteslider.DiscreteSlider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form and invite state live in instance fields. The fields that the static picker fragments must
 * reach (date and time buttons, playdate, playtime, playtimeSeconds, currentSeconds and the sound
 * objects) are static, so they outlast one activity instance and onCreate resets the ones that
 * hold a choice.
 */
public class CreateGame extends FragmentActivity {

	/**
	 * Set to the current time by TimePickerFragment each time its dialog is built.
	 */
	static Calendar c;
	EditText game_edittext;
	TimePicker timepicker;
	/**
	 * Static so the static picker fragments can write the chosen date and time straight onto these
	 * buttons.
	 */
	static Button game_date_btn, game_time_btn;
	Button create_game_btn;
	Button invite_fb_frnd_btn, invite_recent_frnd_btn, share_key,
			invite_group_btn;
	private Tracker ta;
	RelativeLayout inviteview;
	ListView frndlist;
	SharedPreferences playerPreferences;
	String user_id;
	int user_coins;
	Editor edit;
	CustomProgressDialog pd;
	String game_name, cal_title, cal_desc,
			calendar_start_time, calendar_end_time, game_id, game_key,
			game_key_url;
	/**
	 * Built in onPreExecute as playdate, a space and playtime, giving the "yyyy-MM-dd HH:mm:ss"
	 * text sent as start_time.
	 */
	static String start_time;
	String gameName, intentfrndlist;
	String tz, time_zoneID;
	String api_version;
	String currentdate, currenttime, create_time;
	/**
	 * The chosen time as seconds since midnight with no seconds part, e.g. 14:30 gives 14*3600 +
	 * 30*60 = 52200; it is compared with currentSeconds when the game is set for today.
	 */
	static int playtimeSeconds;
	Button dismiss_btn, ok_btn, done;
	String deduct_coins_text;
	boolean isSearchEditVisible;
	ListAdapter inviteAdapter;
	GroupListAdapter groupAdapter;
	DisplayImageOptions option;
	ImageLoader imageLoader;
	LinearLayout gameTypelay1, gameTypelay2;
	EditText searchText;
	/**
	 * Both stay empty until a picker sets them. playdate is zero-padded "yyyy-MM-dd" and playtime
	 * is "HH:mm:00"; an empty value blocks creation with a toast.
	 */
	static String playdate, playtime;
	TextView noresultFoundTextview;
	ScrollView gameTypes;
	LinearLayout selectAllView;
	ImageView dropDownGameType1, dropDownGameType2;
	/**
	 * "Y" turns the click sound on. Every handler calls equalsIgnoreCase on this value, so it must
	 * be loaded in onResume before any handler runs.
	 */
	static String touchSound;
	/**
	 * One pool shared by the activity and the static fragments; soundOne is the id of the single
	 * loaded click sound.
	 */
	static SoundPool soundPool;
	/**
	 * The current time as seconds since midnight, in whole minutes, taken by the create button or
	 * the time picker, in the same units as playtimeSeconds.
	 */
	static public int currentSeconds;
	Animation slide;
	static int soundOne;
	/**
	 * Filled from RecentGroups with the saved groups. The group invite handler later replaces it
	 * with the member records of the checked groups, whose id fields become the invitee ids.
	 */
	public ArrayList<GroupObject> grouplist = new ArrayList<GroupObject>();
	/**
	 * One FriendList per saved group, holding name, image and a checkBoxState of 0 or 1;
	 * GroupListAdapter shows this list.
	 */
	public ArrayList<FriendList> newgrouplist = new ArrayList<FriendList>();
	/**
	 * The full list of the open invite dialog. inviteList holds the same FriendList objects,
	 * either all of them or those matching the search, so a check made in a filtered view is also
	 * seen through globalList, which the invite button scans.
	 */
	static ArrayList<FriendList> globalList;
	/**
	 * Sent as pvt_game_create_type. It is 2 until the first type layout is tapped, which sets it
	 * to 1.
	 */
	private int GameType = 2;
	/**
	 * True after type 1 is picked; the create handler then sends an empty player count.
	 */
	Boolean Game_Type1 = false;
	TextView selectedPlayers;
	String selectedPlayerCounts;
	ImageView gameType1, gameType2;
	LinearLayout typeOfGameLay, typeOfGameLay2;
	RelativeLayout rb_gametype1Lay, rb_gametype2Lay;
	ImageView increaseNoOfPlayers, decreaseNoOfPlayers, sponsor_help_button,
			non_sponsor_help_button;
	TextView minNoOfPlayers, maxNoOfPlayers, coinsFromOrganizer, autoCut,
			costPerPlayer, organizerCost;
	DiscreteSlider playersSeekbar;
	String maxPLayers, minPlayers;
	String invitee_id = "";
	String invitee_name = "";
	/**
	 * The rows ListAdapter shows; the search watchers clear it and refill it from globalList.
	 */
	ArrayList<FriendList> inviteList = new ArrayList<FriendList>();
	/**
	 * Coin prices from preferences. The shown organizer total is hostCost + playerCost * players.
	 */
	int hostCost, playerCost, noOfplayers;
	String noOfPlayersId;
	Boolean show_ads = true;
	TextView Users_coins;
	TextView deduct_textview, purchase_textview;
	Button purchase_buy_btn, purchase_dismiss_btn, purchase_ok_btn;
	ArrayList<FriendList> groupmemberslist = new ArrayList<FriendList>();
	boolean seekBarTouchedOrNot = false;
	Typeface _proximalightFont, _proximaSemiBold, _proximaBold;
	private String blockCharacterSet = "~#^|$%&*!@,/?;:'|{}[]<>/=+\"";

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.create_game_new_demo);
		// Server-provided limits, prices, the user id and the coin balance are all read from the
		// "play" preferences.
		playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		ta = Utility.initialiseTracker(this, "Create game Screen");
		game_edittext = (EditText) findViewById(R.id.game_name_txtview);
		create_game_btn = (Button) findViewById(R.id.creategame);
		game_time_btn = (Button) findViewById(R.id.game_time_textview);
		game_date_btn = (Button) findViewById(R.id.game_date_textview);
		inviteview = (RelativeLayout) findViewById(R.id.inviteview);
		gameTypes = (ScrollView) findViewById(R.id.type_of_game_scroll);
		done = (Button) findViewById(R.id.done);
		create_game_btn.setVisibility(View.VISIBLE);
		inviteview.setVisibility(View.GONE);

		// The character filter runs before the 30-character length limit, so removed characters
		// don't count toward it.
		game_edittext.setFilters(new InputFilter[] { filter,
				new InputFilter.LengthFilter(30), });

		gameType1 = (ImageView) findViewById(R.id.rb_gametype1);
		gameType2 = (ImageView) findViewById(R.id.rb_gametype2);
		playersSeekbar = (DiscreteSlider) findViewById(R.id.discreteSlider);

		increaseNoOfPlayers = (ImageView) findViewById(R.id.increase_no_of_players);
		decreaseNoOfPlayers = (ImageView) findViewById(R.id.decrease_no_of_players);

		minNoOfPlayers = (TextView) findViewById(R.id.min_no_players);
		maxNoOfPlayers = (TextView) findViewById(R.id.max_no_players);
		dropDownGameType1 = (ImageView) findViewById(R.id.drop_down_gametype1);
		dropDownGameType2 = (ImageView) findViewById(R.id.drop_down_gametype2);
		gameTypelay1 = (LinearLayout) findViewById(R.id.drop_down_gametype_lay1);
		gameTypelay2 = (LinearLayout) findViewById(R.id.drop_down_gametype_lay2);
		rb_gametype1Lay = (RelativeLayout) findViewById(R.id.rb_gametype1Lay);
		rb_gametype2Lay = (RelativeLayout) findViewById(R.id.rb_gametype2Lay);
		typeOfGameLay = (LinearLayout) findViewById(R.id.type_of_game_lay);
		typeOfGameLay2 = (LinearLayout) findViewById(R.id.type_of_game_lay2);
		selectedPlayers = (TextView) findViewById(R.id.selectedPlayers);
		sponsor_help_button = (ImageView) findViewById(R.id.sponsor_help_btn);
		non_sponsor_help_button = (ImageView) findViewById(R.id.non_sponsor_help_btn);

		// Player limits stay strings because they are shown as text; they are parsed wherever
		// arithmetic needs them.
		minPlayers = playerPreferences.getString("PVT_GAME_MIN_PLAYER", "5");
		maxPLayers = playerPreferences
				.getString("PVT_GAME_MAX_PLAYER", "200");

		// Stored prices must be plain whole numbers; Integer.parseInt throws NumberFormatException
		// on anything else.
		hostCost = Integer.parseInt(playerPreferences.getString(
				"PVT_GAME_CREATE_COST", "1000"));
		playerCost = Integer.parseInt(playerPreferences.getString(
				"PVT_GAME_PLAYER_COST", "600"));
		// The shown count starts at the minimum, matching the slider's first position.
		selectedPlayerCounts = minPlayers;
		selectedPlayers.setText(selectedPlayerCounts);
		minNoOfPlayers.setText(minPlayers);
		maxNoOfPlayers.setText(maxPLayers);
		// One slider position per allowed count. With the defaults 200 - 5 = 195, so 196 positions
		// cover 5 to 200. The offset is the minimum, and the listener below uses the reported
		// progress directly as the player count.
		int totalNum = Integer.parseInt(maxPLayers)
				- Integer.parseInt(minPlayers);
		playersSeekbar.setMode(DiscreteSlider.MODE_NORMAL);
		playersSeekbar.setCount(totalNum + 1);
		playersSeekbar.setProgressOffset(Integer.parseInt(minPlayers));

		dropDownGameType1.setColorFilter(ContextCompat.getColor(CreateGame.this, R.color.friend_buy_coin_inner_border));
		dropDownGameType2.setColorFilter(ContextCompat.getColor(CreateGame.this, R.color.friend_buy_coin_inner_border));

		// Shows a fixed explanation of the sponsored type in a dialog that can't be cancelled and
		// closes only through its dismiss button.
		sponsor_help_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(CreateGame.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.layout_show_info_dialog);
				// Not cancelable, so back presses and outside taps leave the help text open until
				// dismiss is tapped.
				dialog.setCancelable(false);

				TextView message_sponsor_tv = (TextView) dialog
						.findViewById(R.id.message_sponsor_tv);
				TextView title_txt = (TextView) dialog
						.findViewById(R.id.title_txt);
				title_txt.setText("Sponsored");
				message_sponsor_tv
						.setText("1. You will be the organizer of this game. \n\n"
								+ "2. All coins will be deducted from your account & all invited players from you can join this game for free. \n\n"
								+ "3. Each user can play with 3 tickets.\n\n"
								+ "4. Tickets will remain same for a game for a player"
								+ " & independent of how many times a player re-enters into the game.\n\n"
								+ "5. Autocut can be enabled for all users for free in this game.");
				final Button dismiss = (Button) dialog
						.findViewById(R.id.dismiss);
				dismiss.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				dialog.show();

			}
		});
		// non_sponsor_help button
		non_sponsor_help_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final Dialog dialog = new Dialog(CreateGame.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.layout_show_info_dialog);
				dialog.setCancelable(false);

				TextView message_sponsor_tv = (TextView) dialog
						.findViewById(R.id.message_sponsor_tv);
				TextView title_txt = (TextView) dialog
						.findViewById(R.id.title_txt);
				title_txt.setText("Non-Sponsored");
				// Unlike the sponsored text, this message embeds hostCost as read from
				// preferences, so it follows a changed price.
				message_sponsor_tv
						.setText("1. You will be the organizer of this game.\n\n"
								+ "2. You will only be charged with "
								+ hostCost
								+ " coins for creating the game.\n\n"
								+ "3. All users need to buy their own tickets.\n\n"
								+ "4. Autocut functionality will be paid for each player.\n\n"
								+ "5. Each user can play with 3 tickets.\n\n"
								+ "6. Tickets will remain same for a game for a player"
								+ " & independent of how many times a player re-enters into the game");
				final Button dismiss = (Button) dialog
						.findViewById(R.id.dismiss);
				dismiss.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				dialog.show();

			}
		});

		// Toggles the type's detail layout and swaps the arrow icon to match; the layout's current
		// visibility decides the direction.
		dropDownGameType1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("dropDownGameType1", "dropDownGameType1");
				if (gameTypelay1.getVisibility() == View.GONE) {
					gameTypelay1.setVisibility(View.VISIBLE);
					dropDownGameType1.setImageResource(R.drawable.drop_down_seekbar1);
				} else {
					gameTypelay1.setVisibility(View.GONE);
					dropDownGameType1.setImageResource(R.drawable.drop_down_seekbar);
				}
			}
		});
		dropDownGameType2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("dropDownGameType2", "dropDownGameType2");
				if (gameTypelay2.getVisibility() == View.GONE) {
					gameTypelay2.setVisibility(View.VISIBLE);
					dropDownGameType2.setImageResource(R.drawable.drop_down_seekbar1);
				} else {
					dropDownGameType2.setImageResource(R.drawable.drop_down_seekbar);
					gameTypelay2.setVisibility(View.GONE);
				}
			}
		});

		coinsFromOrganizer = (TextView) findViewById(R.id.coins_from_organizer);
		// The starting total for the minimum count; with the default prices 1000 + 600 * 5 = 4000.
		coinsFromOrganizer.setText("" + (hostCost + playerCost * Integer.parseInt(minPlayers)));

		// noOfPlayersId holds the slider progress as a string and is refreshed on each change.
		noOfPlayersId = String.valueOf(playersSeekbar.getProgress());
		playersSeekbar.setValueChangedImmediately(true);
		playersSeekbar
				.setOnValueChangedListener(new DiscreteSlider.OnValueChangedListener() {
					@Override
					public void onValueChanged(int progress, boolean fromUser) {
						seekBarTouchedOrNot = true;
						super.onValueChanged(progress, fromUser);
						Log.e("1 onValueChanged", "Progress: " + progress
								+ ", fromUser: " + fromUser);

						// Each change recomputes the total, e.g. progress 10 gives 1000 + 600 * 10
						// = 7000 with the default prices. It also copies the count into
						// selectedPlayerCounts, which the create request sends for type 2.
						int batchToHowmuchCost = hostCost + playerCost
								* progress;

						coinsFromOrganizer.setText(""
								+ (batchToHowmuchCost));

						noOfPlayersId = String.valueOf(progress);

						selectedPlayerCounts = String.valueOf(progress);
						selectedPlayers.setText(selectedPlayerCounts);

					}

					// The two-value callback only logs.
					public void onValueChanged(int minValue, int maxValue,
							boolean fromUser) {
						super.onValueChanged(minValue, maxValue, fromUser);

						Log.e("2 onValueChanged", "MinProgress: " + minValue
								+ ", MaxProgress: " + maxValue + ", fromUser: "
								+ fromUser);
					}
				});

		Users_coins = (TextView) findViewById(R.id.user_coinsTextview);

		costPerPlayer = (TextView) findViewById(R.id.cost_per_player_tv);

		autoCut = (TextView) findViewById(R.id.autocut_tv);

		organizerCost = (TextView) findViewById(R.id.organizer_coin_tv);

		// The labels show the raw stored strings; a missing key leaves just " Coins".
		try {

			costPerPlayer.setText(" "
					+ playerPreferences.getString("accept_coins", "")
					+ " Coins");

			autoCut.setText(" "
					+ playerPreferences.getString("autocut_coins", "")
					+ " Coins");

			organizerCost.setText(" "
					+ playerPreferences.getString("min_create_coins", "")
					+ " Coins");

		} catch (Exception e) {
			e.printStackTrace();
		}

		slide = AnimationUtils.loadAnimation(this, R.anim.bottom_top);

		try {
			show_ads = playerPreferences.getBoolean("Show_ads", true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		invite_fb_frnd_btn = (Button) findViewById(R.id.invitefb);
		invite_recent_frnd_btn = (Button) findViewById(R.id.invite_recentfrnd);
		invite_group_btn = (Button) findViewById(R.id.invitegroup_button);
		share_key = (Button) findViewById(R.id.sharekey);
		_proximalightFont = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		_proximaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");

		game_date_btn.setTypeface(_proximaSemiBold);
		game_time_btn.setTypeface(_proximaSemiBold);
		game_edittext.setTypeface(_proximaSemiBold);
		// This editor is shared with the recent-player worker threads, which save an "oldtime"
		// timestamp through it.
		edit = playerPreferences.edit();
		user_id = playerPreferences.getString("user_id", null);
		try {
			// If the stored balance isn't a number, user_coins stays 0, so with a positive
			// create_coins the create button opens the purchase dialog.
			user_coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
			Users_coins.setText("" + user_coins);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Load the sound. The pool of an earlier visit is released first; every screen and
		// fragment reads the static field, so none still holds it.
		if (soundPool != null) {
			soundPool.release();
		}
		// Up to 5 sounds can play at once; soundOne is the id that every handler plays.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundOne = soundPool.load(this, R.raw.simple, 1);

		// The time zone values are computed again in onPreExecute, just before the request.
		tz = Utility.timeZone(System.currentTimeMillis());
		time_zoneID = Utility.timeZoneId();
		// These fields are static and keep values from an earlier visit. Clearing them forces a
		// new date and time pick before Create passes its checks.
		start_time = "";
		playtime = "";
		playdate = "";
		Calendar calendar = Calendar.getInstance();
		int cur_month = calendar.get(Calendar.MONTH) + 1;
		// currentdate has no zero padding, e.g. month 3 and day 7 give "year-3-7"; the yyyy-MM-dd
		// parser in the create handler still reads it. currenttime uses the 12-hour HOUR field.
		currentdate = String.valueOf(calendar.get(Calendar.YEAR)) + "-"
				+ String.valueOf(cur_month) + "-"
				+ String.valueOf(calendar.get(Calendar.DATE));
		currenttime = String.valueOf(calendar.get(Calendar.HOUR)) + ":"
				+ String.valueOf(calendar.get(Calendar.MINUTE)) + ":"
				+ String.valueOf(calendar.get(Calendar.SECOND));

		create_time = currentdate + " " + currenttime;
		// Invite and share stay disabled until onPostExecute enables them after a successful
		// create, because they need game_id and game_key_url.
		invite_fb_frnd_btn.setEnabled(false);
		share_key.setEnabled(false);
		invite_recent_frnd_btn.setEnabled(false);

		try {
			// If Grouplist is containing data
			if (grouplist.size() != 0) {
				grouplist.clear();
			}

			// get all the recent group of myGroups
			RecentGroups recentDbGroup = new RecentGroups(CreateGame.this);
			// If reading the groups fails, the error is only printed and newgrouplist keeps
			// whatever it held by then.
			grouplist = recentDbGroup.getGroup();

			// Each group becomes an unchecked FriendList, so the shared row layout and checkbox
			// logic can show groups.
			for (int i = 0; i < grouplist.size(); i++) {
				FriendList s = new FriendList();
				s.setName(grouplist.get(i).groupName);
				s.setGroup_image(grouplist.get(i).groupImage);
				s.checkBoxState = 0;
				newgrouplist.add(s);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Selects type 2. A tap here marks the first image checked and the second unchecked,
		// colours typeOfGameLay as selected and toggles the type 2 detail layout.
		rb_gametype2Lay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GameType = 2;
				gameType1.setImageResource(R.drawable.check_private);
				gameType2.setImageResource(R.drawable.uncheck_private);
				typeOfGameLay.setBackgroundColor(getResources().getColor(
						R.color.game_selected));
				typeOfGameLay2.setBackgroundColor(getResources().getColor(
						R.color.game_unselected));

				if (gameTypelay2.getVisibility() == View.GONE) {
					gameTypelay2.setVisibility(View.VISIBLE);
					dropDownGameType2.setImageResource(R.drawable.drop_down_seekbar1);
				} else {
					dropDownGameType2.setImageResource(R.drawable.drop_down_seekbar);
					gameTypelay2.setVisibility(View.GONE);
				}

				Game_Type1 = false;
			}

		});

		// Mirrors the handler above for type 1: images and colours swap the other way and the type
		// 1 detail layout toggles.
		rb_gametype1Lay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				GameType = 1;
				gameType2.setImageResource(R.drawable.check_private);
				gameType1.setImageResource(R.drawable.uncheck_private);
				typeOfGameLay2.setBackgroundColor(getResources().getColor(
						R.color.game_selected));
				typeOfGameLay.setBackgroundColor(getResources().getColor(
						R.color.game_unselected));

				if (gameTypelay1.getVisibility() == View.GONE) {
					gameTypelay1.setVisibility(View.VISIBLE);
					dropDownGameType1.setImageResource(R.drawable.drop_down_seekbar1);
				} else {
					dropDownGameType1.setImageResource(R.drawable.drop_down_seekbar);
					gameTypelay1.setVisibility(View.GONE);
				}

				Game_Type1 = true;

			}
		});

		// Returning true consumes every editor action, not only Done; Done also hides the
		// keyboard.
		game_edittext.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int action,
					KeyEvent arg2) {

				if (action == EditorInfo.IME_ACTION_DONE) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(game_edittext.getWindowToken(),
							0);
				}
				return true;

			}

		});

		create_game_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// For type 1 the player count is sent as an empty string.
				if (Game_Type1) {
					selectedPlayerCounts = "";

				}
				// Whole minutes only, so a time picked for the current minute gives a difference
				// of 0 and is accepted.
				final Calendar c = Calendar.getInstance();
				currentSeconds = c.get(Calendar.HOUR_OF_DAY) * 60 * 60
						+ c.get(Calendar.MINUTE) * 60;

				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				// Checking transaction coins is more then user's coins

				/*
				 * The minimum value that a user must posses to create game OR
				 * Length of coins to be paid by user
				 */

				int createCoins = Integer.parseInt(playerPreferences.getString(
						"create_coins", "1000"));

				// Actually existing user coins.
				if (user_coins >= createCoins) {

					// Kept in a field because the async task reads it when it builds the request.
					game_name = game_edittext.getText().toString();
					if (game_name.trim().equalsIgnoreCase("")) {
						Toast.makeText(
								CreateGame.this,
								getResources().getString(
										R.string.enter_game_name),
								Toast.LENGTH_SHORT).show();
					} else {
						// Both the date and the time must be picked; if either is empty, the
						// select-date-time toast shows.
						if (playdate.equalsIgnoreCase("")
								|| playtime.equalsIgnoreCase("")) {
							Toast.makeText(
									CreateGame.this,
									getResources().getString(
											R.string.select_date_time),
									Toast.LENGTH_SHORT).show();
						} else {
							try {
								// Both dates are parsed with the same pattern, so the check is by
								// day only: an earlier day is rejected, a later day creates at
								// once, and the same day goes on to compare times.
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								Date currdate = sdf.parse(currentdate);
								Date playdate1 = sdf.parse(playdate);
								if (currdate.after(playdate1)) {
									Toast.makeText(
											CreateGame.this,
											getResources()
													.getString(
															R.string.please_choose_some_valid_date),
											Toast.LENGTH_SHORT).show();
								} else if (currdate.before(playdate1)) {

									// Logs an analytics click, then sends the request only if the
									// network check passes.
									Utility.sendClickEvent(ta,
											"Create game Screen", "Clicked",
											"Create Game button");
									if (Utility.chkNetworkStatus(CreateGame.this)) {
										new CreateGameClass()
												.execute(
														String.valueOf(GameType),
														selectedPlayerCounts);

									} else {
										Toast.makeText(
												CreateGame.this,
												getResources().getString(
														R.string.no_network),
												Toast.LENGTH_SHORT).show();
									}

								} else if (currdate.equals(playdate1)) {
									// Example: a chosen 14:30 is 52200 and now at 14:10 is 51000,
									// so 1200 ≥ 0 and the game is created; a chosen 14:00 gives
									// -600 and a toast.
									int passedtime = playtimeSeconds
											- currentSeconds;

									if (passedtime < 0) {
										Toast.makeText(
												CreateGame.this,
												getResources()
														.getString(
																R.string.enter_correct_time),
												Toast.LENGTH_SHORT).show();
									} else {
										Utility.sendClickEvent(ta,
												"Create game Screen",
												"Clicked", "Create Game Button");
										if (Utility
												.chkNetworkStatus(CreateGame.this)) {
											new CreateGameClass()
													.execute(
															String.valueOf(GameType),
															selectedPlayerCounts);

										} else {
											Toast.makeText(
													CreateGame.this,
													getResources().getString(
															R.string.no_network),
													Toast.LENGTH_SHORT).show();
										}
									}
								}

							} catch (ParseException e) {
								// A parse failure is only printed; the user sees no message.
								e.printStackTrace();
							}
						}

					}
				} else {
					// Reached when the balance is below create_coins (default 1000), before any
					// form field is checked.
					PurchaseDialog();
				}

			}
		});

		// Shows, in a one-button alert, the message the create response returned.
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}

				Utility.sendClickEvent(ta, "Create game Screen", "Clicked",
						"Done Button");
				DeductCoinDialog();

			}
		});

		// Opens the Facebook friend picker, filled from the cached friend list in "FacebookPref".
		invite_fb_frnd_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}

				Utility.sendClickEvent(ta, "Create game Screen", "Clicked",
						"Invite Facebook Friends Dialog");

				try {
					// Closes a progress dialog left from an earlier action before a new one may be
					// shown.
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				isSearchEditVisible = false;
				// A new list replaces the shared one, so of the two clears below only the
				// inviteList one can act.
				globalList = new ArrayList<FriendList>();
				if (inviteList.size() != 0) {
					inviteList.clear();
				}
				if (globalList.size() != 0) {
					globalList.clear();
				}

				SharedPreferences mPrefs = getSharedPreferences("FacebookPref",
						Context.MODE_PRIVATE);
				// Turns the cached JSON into TambolaAppClass.facebookFreindList, which the
				// branches below read.
				Utility.facebookFreindsDataProcessor(mPrefs.getString(
						"FacebookPlayer", ""));

				// With no cached friends, a progress dialog shows, the SDK is initialised and the
				// picker opens empty; its refresh button fetches the list.
				if (TambolaAppClass.facebookFreindList.size() == 0) {
					try {
						if (pd != null & pd.isShowing()) {
							pd.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					pd = new CustomProgressDialog(CreateGame.this,
							R.drawable.app_icon, getResources().getString(
									R.string.please_wait));
					pd.show();
					FacebookSdk.sdkInitialize(getApplicationContext());

				} else {
					// The same objects go into both lists, so a check set through either one is
					// shared.
					for (int i = 0; i < TambolaAppClass.facebookFreindList
							.size(); i++) {
						FriendList s = new FriendList();
						s = TambolaAppClass.facebookFreindList.get(i);
						inviteList.add(s);
						globalList.add(s);
					}
				}

				final Dialog dialog = new Dialog(CreateGame.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.invite_friend_dialog);

				Button cross = (Button) dialog.findViewById(R.id.cross);
				Button search_close = (Button) dialog
						.findViewById(R.id.searchBtn);

				TextView headerText = (TextView) dialog
						.findViewById(R.id.headerText);

				CheckBox selectAll = (CheckBox) dialog
						.findViewById(R.id.selectAll);

				selectAllView = (LinearLayout) dialog
						.findViewById(R.id.selectAllview);

				TextView selectAllCheck = (TextView) dialog
						.findViewById(R.id.selectall_textview);

				// The adapter reads inviteList, so search and refresh only need
				// notifyDataSetChanged.
				inviteAdapter = new ListAdapter(CreateGame.this);

				searchText = (EditText) dialog.findViewById(R.id.searchText);

				noresultFoundTextview = (TextView) dialog
						.findViewById(R.id.noresultFound);

				headerText.setTypeface(_proximaBold);
				noresultFoundTextview.setTypeface(_proximaSemiBold);
				selectAllCheck.setTypeface(_proximaSemiBold);

				// The keyboard stays hidden when the dialog opens, and the search box starts
				// without focus.
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				searchText.clearFocus();
				searchText.setOnEditorActionListener(new OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView view, int action,
							KeyEvent arg2) {

						if (action == EditorInfo.IME_ACTION_DONE) {

							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									searchText.getWindowToken(), 0);
						}
						return true;

					}

				});

				// Non-empty text rebuilds inviteList from globalList by case-insensitive
				// substring, e.g. "an" keeps "Anita" and "Dan", and hides the select-all bar.
				// Empty text copies all of globalList back and shows select-all, or the no-result
				// text when there are no friends.
				searchText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int arg1,
							int arg2, int arg3) {

						inviteList.clear();

						if (s.toString().length() >= 1) {

							selectAllView.setVisibility(View.GONE);

							for (int k = 0; k < globalList.size(); k++) {
								if (globalList.get(k).getName()
										.toLowerCase()
										.contains(s.toString().toLowerCase())) {
									inviteList.add(globalList.get(k));
								}
							}
							if (inviteList.size() == 0) {
								noresultFoundTextview.setVisibility(View.VISIBLE);

							} else {
								noresultFoundTextview
										.setVisibility(View.INVISIBLE);
							}
							inviteAdapter.notifyDataSetChanged();
							// frndlist is assigned further down, before the dialog is shown, so it
							// is set by the time this watcher can fire.
							frndlist.setSelection(0);
						} else {

							if (globalList.size() == 0) {

								selectAllView.setVisibility(View.INVISIBLE);
								noresultFoundTextview.setVisibility(View.VISIBLE);

							} else {
								selectAllView.setVisibility(View.VISIBLE);
								noresultFoundTextview
										.setVisibility(View.INVISIBLE);
							}
							if (inviteList.size() != 0) {
								inviteList.clear();
							}

							for (int k = 0; k < globalList.size(); k++) {
								inviteList.add(globalList.get(k));
							}
							inviteAdapter.notifyDataSetChanged();
							frndlist.setSelection(0);
						}

					}

					public void beforeTextChanged(CharSequence s, int arg1,
							int arg2, int arg3) {
					}

					public void afterTextChanged(Editable arg0) {
					}

				});

				// The refresh button hides the keyboard and, with a network, asks the Graph API
				// for the friend list again behind a progress dialog.
				search_close.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
						try {
							hideKeyboard(searchText);

							if (Utility.chkNetworkStatus(CreateGame.this)) {
								try {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								pd = new CustomProgressDialog(CreateGame.this,
										R.drawable.app_icon, getResources()
												.getString(
														R.string.please_wait));
								pd.show();

								FacebookSdk
										.sdkInitialize(getApplicationContext());
								// The friends who use the app are fetched again. The reply
								// replaces the cached list, and clearing the search text
								// refills the dialog from it.
								GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
									@Override
									public void onCompleted(JSONArray objects, GraphResponse response) {
										if (objects != null) {
											getSharedPreferences("FacebookPref", Context.MODE_PRIVATE).edit().putString("FacebookPlayer", objects.toString()).commit();
											Utility.facebookFreindsDataProcessor(objects.toString());
											globalList.clear();
											globalList.addAll(TambolaAppClass.facebookFreindList);
											// The adapter is attached here because opening
											// attaches it only when the list was non-empty.
											frndlist.setAdapter(inviteAdapter);
											selectAll.setChecked(false);
											// Clearing the text runs the watcher's empty branch,
											// which copies the new globalList into inviteList and
											// refreshes the rows.
											searchText.setText("");
										}
										// The progress dialog closes whether or not the reply had
										// data.
										if (pd != null && pd.isShowing()) {
											pd.dismiss();
										}
									}
								}).executeAsync();

							} else {
								Toast.makeText(
										CreateGame.this,
										getResources().getString(
												R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});

				// Marks or clears only the rows now in inviteList. Since they are the same objects
				// as in globalList, the invite button sees the change.
				selectAll.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						if (((CheckBox) v).isChecked()) {
							for (int i = 0; i < inviteList.size(); i++) {
								FriendList s = new FriendList();
								s = inviteList.get(i);
								s.checkBoxState = 1;
								inviteList.set(i, s);
							}
							inviteAdapter.notifyDataSetChanged();
						} else {
							for (int i = 0; i < inviteList.size(); i++) {
								FriendList s = new FriendList();
								s = inviteList.get(i);
								s.checkBoxState = 0;
								inviteList.set(i, s);
							}
							inviteAdapter.notifyDataSetChanged();
						}
					}
				});

				cross.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
						dialog.dismiss();
					}
				});
				frndlist = (ListView) dialog.findViewById(R.id.invitefriendListview);

				// Each opening starts with every friend unchecked, because the objects are shared
				// with the cached list and keep earlier checks.
				for (int i = 0; i < inviteList.size(); i++) {
					FriendList s = new FriendList();
					s = inviteList.get(i);
					s.checkBoxState = 0;
					inviteList.set(i, s);
				}

				// With no friends only the no-result text shows, and the adapter stays detached
				// until a refresh.
				if (inviteList.size() == 0) {
					noresultFoundTextview.setVisibility(View.VISIBLE);
				} else {
					noresultFoundTextview.setVisibility(View.INVISIBLE);
					frndlist.setAdapter(inviteAdapter);
				}

				final Button invite = (Button) dialog
						.findViewById(R.id.invite);

				invite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
						if (Utility.chkNetworkStatus(CreateGame.this)) {
							invitee_id = "";
							invitee_name = "";
							// Scans globalList rather than inviteList, so friends checked before a
							// search narrowed the view are still invited. Ids end with a comma and
							// names start with one: checked ids 11 and 22 give "11,22," and names
							// ",A,B".
							for (int i = 0; i < globalList.size(); i++) {
								if (globalList.get(i).checkBoxState == 1) {
									invitee_id = invitee_id
											+ globalList.get(i).getId() + ",";
									invitee_name = invitee_name + ","
											+ globalList.get(i).getName();

								}
							}
							try {
								// Drops the trailing comma, giving "11,22". With nothing checked
								// the string is empty, substring(0, -1) throws, and the catch
								// resets it to "", which leads to the select-friend toast.
								invitee_id = invitee_id.substring(0,
										invitee_id.length() - 1);
							} catch (Exception e) {
								e.printStackTrace();
								invitee_id = "";
							}
							if (invitee_id.equalsIgnoreCase("")) {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								Toast.makeText(
										CreateGame.this,
										getResources().getString(
												R.string.select_friend_to_invite),
										Toast.LENGTH_SHORT).show();
							} else {
								Utility.sendClickEvent(ta,
										"Create game Screen", "Clicked",
										"Invite Facebook Friends Button");
								// game_id comes from the create response, which is why these
								// buttons are enabled only after it.
								new InviteAPI(CreateGame.this).execute(game_id,
										user_id, invitee_id, invitee_name);
								dialog.dismiss();
							}
						} else {
							Toast.makeText(
									CreateGame.this,
									getResources().getString(
											R.string.no_network),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				// Also closes the progress dialog opened above for an empty cache, so the picker
				// shows without it.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}

				dialog.show();

				// Cancelling by back press or outside tap empties both lists. The cross button's
				// dismiss doesn't fire this listener, so after it the lists keep their contents
				// until the next opening replaces them.
				dialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogDScreen) {
						try {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							if (globalList.size() != 0) {
								globalList.clear();
							}
							if (inviteList.size() != 0) {
								inviteList.clear();
							}
							dialogDScreen.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			}

		});

		// Opens the recent-player picker, filled from the "InvitePref" cache or, when that gives
		// no players, from the server.
		invite_recent_frnd_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}

				Utility.sendClickEvent(ta, "Create game Screen", "Clicked",
						"Invite Recent Friends Dialog");
				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				pd = new CustomProgressDialog(CreateGame.this,
						R.drawable.app_icon, getResources().getString(
								R.string.please_wait));
				pd.show();

				globalList = new ArrayList<FriendList>();

				if (inviteList.size() != 0) {
					inviteList.clear();
				}
				if (globalList.size() != 0) {
					globalList.clear();
				}

				SharedPreferences mPrefs = getSharedPreferences("InvitePref",
						Context.MODE_PRIVATE);
				Utility.recentPlayersDataProcessor(mPrefs.getString(
						"invitePlayer", ""));

				if (TambolaAppClass.recentList.size() == 0) {

					// runOnUiThread runs the runnable at once when it is called on the UI thread,
					// as it is from this click. The request and cache write run on a worker thread,
					// and the list fill is posted back to the UI thread after the dialog below is
					// built. The outer Thread object is only used as a Runnable and is never started.
					runOnUiThread(new Thread(new Runnable() {
						public void run() {

							// The network check runs in the UI-thread step; without a network only
							// a toast shows and the picker opens empty.
							if (Utility.chkNetworkStatus(CreateGame.this)) {
								try {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// A second progress dialog replaces the first while the request
								// runs.
								pd = new CustomProgressDialog(CreateGame.this,
										R.drawable.app_icon, getResources()
												.getString(
														R.string.please_wait));
								pd.show();

								api_version = playerPreferences.getString(
										Utility.api_version_key_prefrence,
										"3.0");

								// Request parameters are built on the UI thread and only read by
								// the worker thread.
								HashMap<String, String> parameterList = new HashMap<String, String>();
								try {
									parameterList.put(
											Utility.api_version_key_prefrence,
											api_version);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									parameterList
											.put("platform", "android");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									parameterList.put("user_id", user_id);
								} catch (Exception e) {
									e.printStackTrace();
								}

								new Thread(new Runnable() {
									public void run() {
										String return_data;

										// An https base URL uses the https request helper; any
										// other URL uses the plain one.
										if (TambolaAppClass.base_url.contains("https")) {

											return_data = Utility
													.make_https_PostRequest(
															TambolaAppClass.base_url
																	+ Utility.latest_players_api,
															parameterList,
															CreateGame.this);

										} else {
											return_data = Utility.makePostRequest(
													TambolaAppClass.base_url
															+ Utility.latest_players_api,
													parameterList, CreateGame.this);
										}

										// The raw reply is cached under invitePlayer, so the next
										// opening reads it instead of calling the server.
										SharedPreferences mPrefs = getSharedPreferences(
												"InvitePref", Context.MODE_PRIVATE);
										Editor editor = mPrefs.edit();
										editor.putString("invitePlayer", return_data);
										editor.commit();

										Utility.recentPlayersDataProcessor(return_data);

										// "oldtime" records when the recent list was last fetched.
										edit.putLong("oldtime",
												System.currentTimeMillis());
										edit.commit();

										// Runs after the picker below exists, so the rows are
										// appended to its lists and its select-all bar and
										// no-result text are updated.
										runOnUiThread(new Runnable() {
											public void run() {
												for (int i = 0; i < TambolaAppClass.recentList
														.size(); i++) {
													inviteList
															.add(TambolaAppClass.recentList
																	.get(i));
													globalList
															.add(TambolaAppClass.recentList
																	.get(i));
												}
												if (inviteAdapter != null) {
													inviteAdapter.notifyDataSetChanged();
												}
												if (inviteList.size() != 0) {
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
								Toast.makeText(
										CreateGame.this,
										getResources().getString(
												R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}
						}
					}));

				} else {
					// Cached path: the same objects go into both lists.
					for (int i = 0; i < TambolaAppClass.recentList.size(); i++) {
						inviteList.add(TambolaAppClass.recentList.get(i));
						globalList.add(TambolaAppClass.recentList.get(i));
					}
				}

				final Dialog dialog = new Dialog(CreateGame.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.invite_friend_dialog);

				Button cross = (Button) dialog.findViewById(R.id.cross);
				final Button search = (Button) dialog
						.findViewById(R.id.searchBtn);

				TextView headerText = (TextView) dialog
						.findViewById(R.id.headerText);

				// A new adapter per opening, bound to the shared inviteList.
				inviteAdapter = new ListAdapter(CreateGame.this);

				final CheckBox selectAll = (CheckBox) dialog
						.findViewById(R.id.selectAll);

				// Local and final, so the inner listeners use this dialog's box rather than the
				// searchText field.
				final EditText searchText = (EditText) dialog
						.findViewById(R.id.searchText);

				noresultFoundTextview = (TextView) dialog
						.findViewById(R.id.noresultFound);

				selectAllView = (LinearLayout) dialog
						.findViewById(R.id.selectAllview);

				TextView selectAllCheck = (TextView) dialog
						.findViewById(R.id.selectall_textview);

				frndlist = (ListView) dialog.findViewById(R.id.invitefriendListview);

				searchText.setSelected(false);
				noresultFoundTextview.setTypeface(_proximaSemiBold);

				headerText.setTypeface(_proximaBold);
				selectAllCheck.setTypeface(_proximaSemiBold);
				isSearchEditVisible = false;
				dialog.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				searchText
						.setOnEditorActionListener(new OnEditorActionListener() {

							@Override
							public boolean onEditorAction(TextView view,
									int action, KeyEvent arg2) {

								if (action == EditorInfo.IME_ACTION_DONE) {

									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											searchText.getWindowToken(), 0);
								}
								return true;

							}

						});
				// Same filtering as the Facebook picker, except that clearing the text doesn't
				// scroll back to the top.
				searchText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int arg1,
							int arg2, int arg3) {

						inviteList.clear();

						if (s.toString().length() >= 1) {

							selectAllView.setVisibility(View.GONE);

							for (int k = 0; k < globalList.size(); k++) {
								if (globalList.get(k).getName()
										.toLowerCase()
										.contains(s.toString().toLowerCase())) {
									inviteList.add(globalList.get(k));
								}
							}
							if (inviteList.size() == 0) {
								noresultFoundTextview.setVisibility(View.VISIBLE);

							} else {
								noresultFoundTextview
										.setVisibility(View.INVISIBLE);
							}
							inviteAdapter.notifyDataSetChanged();
							frndlist.setSelection(0);
						} else {

							if (globalList.size() == 0) {

								selectAllView.setVisibility(View.INVISIBLE);
								noresultFoundTextview.setVisibility(View.VISIBLE);

							} else {
								selectAllView.setVisibility(View.VISIBLE);
								noresultFoundTextview
										.setVisibility(View.INVISIBLE);
							}
							if (inviteList.size() != 0) {
								inviteList.clear();
							}

							for (int k = 0; k < globalList.size(); k++) {
								inviteList.add(globalList.get(k));
							}
							inviteAdapter.notifyDataSetChanged();

						}

					}

					public void beforeTextChanged(CharSequence s, int arg1,
							int arg2, int arg3) {
					}

					public void afterTextChanged(Editable arg0) {
					}

				});

				// The refresh button runs the network check, request, caching and parsing on a new
				// thread and posts the list refill to the UI thread.
				search.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}

						try {
							hideKeyboard(searchText);
							pd = new CustomProgressDialog(CreateGame.this,
									R.drawable.app_icon, getResources()
											.getString(R.string.please_wait));
							pd.show();
							Thread thread = new Thread(new Runnable() {
								public void run() {
									if (Utility.chkNetworkStatus(CreateGame.this)) {

										api_version = playerPreferences
												.getString(
														Utility.api_version_key_prefrence,
														"3.0");

										HashMap<String, String> parameterList = new HashMap<String, String>();
										try {
											parameterList
													.put(Utility.api_version_key_prefrence,
															api_version);
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											parameterList.put("platform",
													"android");
										} catch (Exception e) {
											e.printStackTrace();
										}
										try {
											parameterList.put("user_id",
													user_id);
										} catch (Exception e) {
											e.printStackTrace();
										}

										String return_data;

										if (TambolaAppClass.base_url
												.contains("https")) {

											return_data = Utility
													.make_https_PostRequest(
															TambolaAppClass.base_url
																	+ Utility.latest_players_api,
															parameterList,
															CreateGame.this);

										} else {
											return_data = Utility
													.makePostRequest(
															TambolaAppClass.base_url
																	+ Utility.latest_players_api,
															parameterList,
															CreateGame.this);
										}
										SharedPreferences mPrefs = getSharedPreferences(
												"InvitePref", Context.MODE_PRIVATE);
										Editor editor = mPrefs.edit();
										editor.putString("invitePlayer",
												return_data);
										editor.commit();

										Utility.recentPlayersDataProcessor(return_data);

										edit.putLong("oldtime",
												System.currentTimeMillis());
										edit.commit();

										// Clears and refills both lists from the new recentList.
										// Clearing the search text then makes the watcher copy
										// globalList into inviteList and refresh the rows, and
										// select-all is unchecked to match.
										runOnUiThread(new Thread(new Runnable() {
											@Override
											public void run() {
												if (inviteList.size() != 0) {
													inviteList.clear();
												}
												if (globalList.size() != 0) {
													globalList.clear();
												}
												for (int i = 0; i < TambolaAppClass.recentList
														.size(); i++) {
													inviteList
															.add(TambolaAppClass.recentList
																	.get(i));
													globalList
															.add(TambolaAppClass.recentList
																	.get(i));
												}
												searchText.setText("");
												selectAll.setChecked(false);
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
										// Toasts must be shown from the UI thread
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(
														CreateGame.this,
														getResources().getString(
																R.string.no_network),
														Toast.LENGTH_SHORT).show();
											}
										});
									}
								}
							});
							thread.start();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});

				// As in the Facebook picker, only the visible rows are marked, and through the
				// shared objects globalList sees the change.
				selectAll.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						if (((CheckBox) v).isChecked()) {
							for (int i = 0; i < inviteList.size(); i++) {
								FriendList s = new FriendList();
								s = inviteList.get(i);
								s.checkBoxState = 1;
								inviteList.set(i, s);
							}
							inviteAdapter.notifyDataSetChanged();
						} else {
							for (int i = 0; i < inviteList.size(); i++) {
								FriendList s = new FriendList();
								s = inviteList.get(i);
								s.checkBoxState = 0;
								inviteList.set(i, s);
							}
							inviteAdapter.notifyDataSetChanged();
						}
					}
				});

				cross.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
						dialog.dismiss();
					}
				});
				// Unlike the Facebook picker, the adapter is attached even when the list is empty,
				// so a later fill shows without reattaching.
				frndlist.setAdapter(inviteAdapter);
				if (inviteList.size() == 0) {
					selectAllView.setVisibility(View.INVISIBLE);
					noresultFoundTextview.setVisibility(View.VISIBLE);
				} else {
					selectAllView.setVisibility(View.VISIBLE);
					noresultFoundTextview.setVisibility(View.INVISIBLE);
				}
				final Button invite = (Button) dialog
						.findViewById(R.id.invite);
				invite.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
						if (Utility.chkNetworkStatus(CreateGame.this)) {
							invitee_id = "";
							invitee_name = "";
							// Same id and name joining over globalList as in the Facebook picker,
							// including the empty case that ends in the select-friend toast.
							for (int i = 0; i < globalList.size(); i++) {
								if (globalList.get(i).checkBoxState == 1) {
									invitee_id = invitee_id
											+ globalList.get(i).getId() + ",";
									invitee_name = invitee_name + ","
											+ globalList.get(i).getName();

								}
							}
							try {
								invitee_id = invitee_id.substring(0,
										invitee_id.length() - 1);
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
								Toast.makeText(
										CreateGame.this,
										getResources().getString(
												R.string.select_friend_to_invite),
										Toast.LENGTH_SHORT).show();
							} else {
								Utility.sendClickEvent(ta,
										"Create game Screen", "Clicked",
										"Invite recent Friends Button");
								new InviteAPI(CreateGame.this).execute(game_id,
										user_id, invitee_id, invitee_name);
								dialog.dismiss();
							}
						} else {
							Toast.makeText(
									CreateGame.this,
									getResources().getString(
											R.string.no_network),
									Toast.LENGTH_SHORT).show();
						}
					}
				});

				// This closes the progress dialog even while a fetch started above is still
				// running; the rows appear when that fetch's UI step runs.
				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				dialog.show();

				// Cancelling empties both lists, as in the Facebook picker.
				dialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogDScreen) {
						try {
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							if (globalList.size() != 0) {
								globalList.clear();
							}
							if (inviteList.size() != 0) {
								inviteList.clear();
							}
							dialogDScreen.dismiss();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			}
		});

		// Shares the game link as plain text through the system chooser.
		share_key.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}

				SimpleDateFormat sdf, sdf1;
				Date date;
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				sdf1 = new SimpleDateFormat("dd MMM yy, hh:mm a");

				try {
					date = sdf.parse(calendar_start_time);
					String pp = sdf1.format(date);

				} catch (ParseException e) {
					e.printStackTrace();
				}

				Utility.sendClickEvent(ta, "Create game Screen", "Clicked",
						"Share Game Key Button");
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				// game_key_url comes from the create response; the button is enabled only after
				// it.
				i.putExtra(Intent.EXTRA_TEXT, game_key_url);
				startActivity(Intent.createChooser(i, "Share with"));

			}
		});

		// The group picker lists saved groups without search and invites every member of the
		// checked groups.
		invite_group_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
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

				// With no saved groups only a toast shows and no dialog opens.
				if (newgrouplist.size() == 0) {
					Toast.makeText(
							CreateGame.this,
							getResources().getString(R.string.no_group),
							Toast.LENGTH_SHORT).show();
				} else {
					final Dialog dialog = new Dialog(CreateGame.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow()
							.setBackgroundDrawable(new ColorDrawable(0));
					dialog.setContentView(R.layout.invite_friend_dialog);

					Button cross = (Button) dialog.findViewById(R.id.cross);
					final Button Search_btn_close = (Button) dialog
							.findViewById(R.id.searchBtn);

					TextView headerText = (TextView) dialog
							.findViewById(R.id.headerText);

					groupAdapter = new GroupListAdapter(CreateGame.this);
					CheckBox selectAll = (CheckBox) dialog
							.findViewById(R.id.selectAll);

					final EditText searchText = (EditText) dialog
							.findViewById(R.id.searchText);

					noresultFoundTextview = (TextView) dialog
							.findViewById(R.id.noresultFound);

					selectAllView = (LinearLayout) dialog
							.findViewById(R.id.selectAllview);

					TextView selectAllCheck = (TextView) dialog
							.findViewById(R.id.selectall_textview);

					frndlist = (ListView) dialog.findViewById(R.id.invitefriendListview);

					searchText.setSelected(false);

					noresultFoundTextview.setTypeface(_proximaSemiBold);
					headerText.setText(getResources().getString(
							R.string.select_group));

					headerText.setTypeface(_proximaBold);
					selectAllCheck.setTypeface(_proximaSemiBold);
					isSearchEditVisible = false;
					dialog.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					// Search and select-all are hidden, so groups are picked one at a time.
					Search_btn_close.setVisibility(View.GONE);
					searchText.setVisibility(View.GONE);
					selectAllView.setVisibility(View.GONE);
					headerText.setVisibility(View.VISIBLE);

					// Each opening starts with every group unchecked.
					for (int i = 0; i < newgrouplist.size(); i++) {
						FriendList s = new FriendList();
						s = newgrouplist.get(i);
						s.checkBoxState = 0;
						newgrouplist.set(i, s);
					}
					frndlist.setAdapter(groupAdapter);

					cross.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundPool.play(soundOne, 1, 1, 0, 0, 0);
							}
							dialog.dismiss();
						}
					});
					if (grouplist.size() == 0) {
						noresultFoundTextview.setVisibility(View.VISIBLE);

					} else {
						frndlist.setAdapter(groupAdapter);
						noresultFoundTextview.setVisibility(View.INVISIBLE);
					}

					final Button invite = (Button) dialog
							.findViewById(R.id.invite);

					invite.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundPool.play(soundOne, 1, 1, 0, 0, 0);
							}

							if (Utility.chkNetworkStatus(CreateGame.this)) {
								invitee_id = "";
								invitee_name = "";
								// The array is sized for all groups but filled only up to
								// selectedCount, and that count is passed along with it.
								String[] selectedGroups = new String[newgrouplist
										.size()];
								int selectedCount = 0;
								for (int i = 0; i < newgrouplist.size(); i++) {

									if (newgrouplist.get(i).checkBoxState == 1) {

										selectedGroups[selectedCount] = newgrouplist
												.get(i).getName();
										selectedCount++;
									}

								}

								RecentGroups r_dd = new RecentGroups(
										CreateGame.this);
								// grouplist now holds the members of the checked groups; their ids
								// are joined with commas as in the other pickers, e.g. "7,9".
								grouplist = r_dd.getUserIdFromGroups(
										selectedGroups, selectedCount);

								for (int i = 0; i < grouplist.size(); i++) {

									invitee_id = invitee_id
											+ grouplist.get(i).id + ",";

								}
								try {
									invitee_id = invitee_id.substring(0,
											invitee_id.length() - 1);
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
									Toast.makeText(
											CreateGame.this,
											getResources().getString(
													R.string.select_friend_to_invite),
											Toast.LENGTH_SHORT).show();
								} else {
									Utility.sendClickEvent(ta,
											"Create game Screen", "Clicked",
											"Invite groups Button");
									// invitee_name stays empty here; only ids are sent for groups.
									new InviteAPI(CreateGame.this).execute(
											game_id, user_id, invitee_id,
											invitee_name);
									dialog.dismiss();
								}
							} else {
								Toast.makeText(
										CreateGame.this,
										getResources().getString(
												R.string.no_network),
										Toast.LENGTH_SHORT).show();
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
					dialog.show();

					// Cancelling leaves newgrouplist as is; check states are reset at the next
					// opening.
					dialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialogDScreen) {
							try {
								if (pd != null && pd.isShowing()) {
									pd.dismiss();
								}
								dialogDScreen.dismiss();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Every configuration change requests landscape again.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * Takes a View, the signature Android needs for a handler named in a layout's onClick
	 * attribute. The fragment writes its result to the static fields.
	 */
	public void showTimePickerDialog(View v) {
		DialogFragment newFragment = new TimePickerFragment();
		newFragment.show(getSupportFragmentManager(), "timePicker");
	}

	/**
	 * Builds and shows a 12-hour time picker that starts at now. On set it fills playtime,
	 * playtimeSeconds and the passed button the same way TimePickerFragment does.
	 */
	public TimePickerDialog getTimePickerDialog(final Button v) {
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		TimePickerDialog tpd = new TimePickerDialog(this, 0,
				new OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						String c = String.valueOf(hourOfDay);
						String d = String.valueOf(minute);

						// Zero padding, e.g. 9:05 gives "09:05:00" and playtimeSeconds 9*3600 +
						// 5*60 = 32700.
						if (minute < 10) {
							d = "0" + String.valueOf(minute);
						}
						if (hourOfDay < 10) {
							c = "0" + String.valueOf(hourOfDay);
						}
						CreateGame.playtime = c + ":" + d + ":00";
						CreateGame.playtimeSeconds = hourOfDay * 60 * 60
								+ minute * 60;
						String displayTime = "";
						try {

							// Reformats for display: "14:30" parsed as HH:mm prints "02:30 PM"
							// with hh:mm a. On a parse failure the button gets "".
							SimpleDateFormat SDFormat = new SimpleDateFormat(
									"hh:mm a");
							displayTime = SDFormat.format(new SimpleDateFormat(
									"HH:mm").parse(String.valueOf(hourOfDay)
									+ ":" + String.valueOf(minute)));

						} catch (ParseException e) {
							e.printStackTrace();
						}

						v.setText(displayTime);

					}
				}, hour, minute, false);

		tpd.show();
		return tpd;
	}

	/**
	 * Being static lets the fragment manager recreate it with its no-argument constructor; it
	 * reaches the screen's data only through the static fields.
	 */
	public static class TimePickerFragment extends DialogFragment
			implements TimePickerDialog.OnTimeSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			if (touchSound.equalsIgnoreCase("Y")) {
				soundPool.play(soundOne, 1, 1, 0, 0, 0);
			}

			c = Calendar.getInstance();
			int hour, second, secondsVal;
			int minute;
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			second = c.get(Calendar.SECOND);
			secondsVal = hour * 60 * 60 + minute * 60;
			currentSeconds = second + secondsVal;
			// currentSeconds ends as whole minutes since midnight, the same units as
			// playtimeSeconds.
			currentSeconds = secondsVal;
			// A Holo light picker that starts at now and uses 24-hour mode when the device does.
			return new TimePickerDialog(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT, this, hour, minute,
					DateFormat.is24HourFormat(getActivity()));
		}

		/**
		 * Writes the same padded playtime, seconds count and display text as getTimePickerDialog,
		 * here onto the static time button.
		 */
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			String c = String.valueOf(hourOfDay);
			String d = String.valueOf(minute);

			if (minute < 10) {
				d = "0" + String.valueOf(minute);
			}
			if (hourOfDay < 10) {
				c = "0" + String.valueOf(hourOfDay);
			}
			playtime = c + ":" + d + ":00";
			playtimeSeconds = hourOfDay * 60 * 60 + minute * 60;
			String displayTime = "";
			try {

				SimpleDateFormat SDFormat = new SimpleDateFormat("hh:mm a");
				displayTime = SDFormat.format(new SimpleDateFormat("HH:mm")
						.parse(String.valueOf(hourOfDay) + ":"
								+ String.valueOf(minute)));

			} catch (ParseException e) {
				e.printStackTrace();
			}

			game_time_btn.setText(displayTime);
		}
	}

	public void showDatePickerDialog(View v) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "datePicker");
	}

	/**
	 * A static date picker fragment that writes playdate and the static date button.
	 */
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {

		public Dialog onCreateDialog(Bundle savedInstanceState) {

			if (touchSound.equalsIgnoreCase("Y")) {
				soundPool.play(soundOne, 1, 1, 0, 0, 0);
			}

			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Starts at today and sets no minimum, so past days can be picked; the create handler
			// rejects them.
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		public void onDateSet(DatePicker view, int year, int month, int day) {

			// The picker's month is 0-based: month 2 with day 5 stores "-03-05" in playdate, while
			// the button shows the unpadded day-first "5-3-" form.
			String d = String.valueOf(month + 1);
			String e = String.valueOf(day);

			if (month + 1 < 10) {
				d = "0" + String.valueOf(month + 1);
			}
			if (day < 10) {
				e = "0" + String.valueOf(day);
			}
			playdate = String.valueOf(year) + "-" + d + "-" + e;

			game_date_btn.setText(String.valueOf(day) + "-"
					+ String.valueOf(month + 1) + "-" + String.valueOf(year));
		}
	}

	@Override
	public void onBackPressed() {
		Utility.sendClickEvent(ta, "Create game Screen", "Clicked",
				"Back Button");

		// Finish the MyGames screen and reopen it; if that fails, just
		// finish this one
		try {
			((Activity) MyGames.MyGamesContext).finish();
			// A fresh MyGames screen starts with the transition animation turned off.
			startActivity(new Intent(this, MyGames.class));
			overridePendingTransition(0, 0);

		} catch (Exception e) {
			e.printStackTrace();

			// If finishing or starting throws, only this screen closes.
			finish();
			overridePendingTransition(0, 0);
		}
	}

	/**
	 * The game name filter returns null to keep typed or pasted text as it is; otherwise it
	 * returns only the allowed characters, so typing "a!b" inserts "ab".
	 */
	InputFilter filter = new InputFilter() {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {

			boolean keepOriginal = true;
			StringBuilder sb = new StringBuilder(end - start);
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (isCharAllowed(c)) {
					sb.append(c);
				} else {
					keepOriginal = false;
				}
			}
			if (keepOriginal) {
				return null;
			} else {
				// Spanned input gets a SpannableString copy, so styling spans carry over to the
				// kept text.
				if (source instanceof Spanned) {
					SpannableString sp = new SpannableString(sb);
					TextUtils.copySpansFrom((Spanned) source, start, sb.length(),
							null, sp, 0);
					return sp;
				} else {
					return sb;
				}
			}
		}

		private boolean isCharAllowed(char c) {
			// Letters and digits of any script and Unicode space characters pass; punctuation,
			// symbols, tabs and newlines are dropped.
			return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
		}

	};

	/**
	 * Parses text such as "[11<Ann, 22<Bob]" into FriendLists with id 11 and name Ann, and id 22
	 * and name Bob. The first character of an entry containing "[" and the last of one containing
	 * "]" are cut.
	 */
	public ArrayList<FriendList> convertToList(String groupMembers) {

		String[] t = groupMembers.split(",");
		String[] k = null;
		String q;
		FriendList s;
		ArrayList<FriendList> list = new ArrayList<FriendList>();
		for (int i = 0; i < t.length; i++) {
			q = t[i].trim();
			if (q.contains("[")) {
				q = q.substring(1);
			}
			if (q.contains("]")) {
				q = q.substring(0, q.length() - 1);
			}
			// Each entry needs a "<" with text after it; otherwise k[1] throws
			// ArrayIndexOutOfBoundsException.
			k = q.split("<");
			s = new FriendList();
			s.setId(k[0]);
			s.setName(k[1]);
			list.add(s);

		}

		return list;
	}

	/**
	 * Collects noOfUsers of createGametypeList entries from index minPlayers up to but not
	 * including maxPLayers, e.g. indices 5 to 199 with the defaults, so that list must hold at
	 * least maxPLayers entries.
	 */
	private List<String> getIntervals() {
		return new ArrayList<String>() {
			{
				for (int i = Integer.parseInt(minPlayers); i < Integer
						.parseInt(maxPLayers); i++) {
					add(TambolaAppClass.createGametypeList.get(i).noOfUsers);
				}
			}
		};
	}

	/**
	 * Row views are kept on a row's tag, so a reused row skips findViewById.
	 */
	public class ViewHolder {
		private CheckBox invitefrnd;
		private TextView friendtxt;
		ImageView frndimage;
	}

	/**
	 * Shows inviteList with a name, a picture and a checkbox bound to each entry's checkBoxState.
	 */
	public class ListAdapter extends BaseAdapter {
		private Context context;
		ViewHolder holder;

		public ListAdapter(Context c) {
			context = c;
			// The constructor sets the shared imageLoader and option fields that getView uses;
			// GroupListAdapter sets the same fields.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.build();

		}

		/**
		 * Counts inviteList, so changes to that list show after notifyDataSetChanged.
		 */
		public int getCount() {
			return inviteList.size();
		}

		public Object getItem(int index) {
			return null;
		}

		public long getItemId(int name) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater setList = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A reused row brings its holder through its tag; a new row is inflated and tagged.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = setList.inflate(R.layout.friendlist, parent,
						false);
				holder.invitefrnd = (CheckBox) convertView.findViewById(R.id.invite_friend_check);
				holder.friendtxt = (TextView) convertView
						.findViewById(R.id.friend_name);
				holder.frndimage = (ImageView) convertView.findViewById(R.id.friendImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.friendtxt.setTypeface(_proximalightFont);
			holder.friendtxt.setText(inviteList.get(position).getName());
			holder.frndimage.setVisibility(View.VISIBLE);

			try {
				// Facebook accounts load a 135x135 profile picture from the Graph API by id, and
				// other account types get the placeholder.
				if (inviteList.get(position).getAccountType() != null) {
					if (inviteList.get(position).getAccountType()
							.equalsIgnoreCase("facebook")) {
						holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
						holder.frndimage
								.setTag("https://graph.facebook.com/"
										+ inviteList.get(position).getId()
										+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
						imageLoader
								.displayImage(
										"https://graph.facebook.com/"
												+ inviteList.get(position)
														.getId()
												+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
										holder.frndimage, option);
					} else {
						holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
						holder.frndimage.setImageResource(R.drawable.user_img);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The checkbox is set from the model on each bind, because rows are reused for other
			// positions.
			if (inviteList.get(position).checkBoxState == 0) {
				holder.invitefrnd.setChecked(false);
			} else {
				holder.invitefrnd.setChecked(true);
			}

			// A new listener per bind captures this row's position. Toggling updates the entry and
			// writes it back to any globalList entry whose id matches, ignoring case.
			holder.invitefrnd.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					if (((CheckBox) v).isChecked()) {
						FriendList s = new FriendList();
						s = inviteList.get(position);
						s.checkBoxState = 1;
						inviteList.set(position, s);
						for (int i = 0; i < globalList.size(); i++) {
							if (globalList.get(i).getId()
									.equalsIgnoreCase(
											inviteList.get(position).getId())) {
								globalList.set(i, inviteList.get(position));
							}
						}
					} else {
						FriendList s = new FriendList();
						s = inviteList.get(position);
						s.checkBoxState = 0;
						inviteList.set(position, s);
						for (int i = 0; i < globalList.size(); i++) {
							if (globalList.get(i).getId()
									.equalsIgnoreCase(
											inviteList.get(position).getId())) {
								globalList.set(i, inviteList.get(position));
							}
						}
					}
				}
			});

			try {
				// Even rows get the striped background and odd rows none.
				if (position % 2 == 0) {
					convertView
							.setBackgroundResource(R.drawable.list_hover_invite_friends);
				} else
					convertView.setBackgroundResource(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Posts the new game to the server. onPreExecute sets shared inputs on the UI thread,
	 * doInBackground sends them, and onPostExecute reads the reply and switches the screen to
	 * inviting.
	 */
	private class CreateGameClass extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {

			// The time zone values and start_time are set here on the UI thread, before
			// doInBackground reads them.
			tz = Utility.timeZone(System.currentTimeMillis());
			time_zoneID = Utility.timeZoneId();
			// A base_url saved in preferences replaces the app-wide one before the request.
			TambolaAppClass.base_url=playerPreferences.getString("base_url",TambolaAppClass.base_url);
			api_version = playerPreferences.getString(
					Utility.api_version_key_prefrence, "3.0");
			start_time = playdate + " " + playtime;

			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception exec) {

				}
			}

			try {

				// A progress dialog replaces any earlier one; a failure to show it is ignored.
				pd = new CustomProgressDialog(CreateGame.this,
						R.drawable.app_icon, getResources().getString(
								R.string.please_wait));
				pd.show();

			} catch (Exception exec) {

			}

		}

		@Override
		protected String doInBackground(String... params_input) {

			// params_input[0] is the game type and params_input[1] the player count, which is
			// empty for type 1.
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
			try {
				params.put("game_name", game_name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				params.put("start_time", start_time);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				params.put("time_zone", tz);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				params.put("time_zone_str", time_zoneID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				params.put("pvt_game_create_type", params_input[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				params.put("pvt_game_players", params_input[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String jsonresponse;

			// Same https or plain choice as the other requests.
			if (TambolaAppClass.base_url.contains("https")) {

				jsonresponse = Utility.make_https_PostRequest(
						TambolaAppClass.base_url + Utility.create_api, params,
						CreateGame.this);

			} else {

				jsonresponse = Utility.makePostRequest(
						TambolaAppClass.base_url + Utility.create_api, params,
						CreateGame.this);
			}
			return jsonresponse;
		}

		@Override
		protected void onPostExecute(String message) {

			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A null or empty reply shows the maintenance alert instead of being parsed.
			if (message != null && message.length() > 0) {

				try {
					JSONObject response = new JSONObject(message);
					boolean success;
					try {
						// A missing or non-boolean "success" counts as failure.
						success = response.getBoolean("success");
					} catch (Exception e2) {
						e2.printStackTrace();
						success = false;
					}
					if (success) {

						try {
							// Kept for the Done button's alert.
							deduct_coins_text = response.getString("message");
						} catch (Exception e) {

							e.printStackTrace();
						}

						// Read the game and calendar event details from the
						// response.
						try {
							// Each field is read on its own, so a missing key leaves that field's
							// earlier value and the rest are still read.
							cal_title = response.getString("CALENDER_TITLE");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							cal_desc = response.getString("CALENDER_DESC");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							game_id = response.getString("game_id");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							game_key = response.getString("game_key");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							game_key_url = response.getString("game_key_url");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							calendar_start_time = response
									.getString("start_time");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							calendar_end_time = response.getString("end_time");
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							game_name = game_edittext.getText().toString();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							String resmessage = response.getString("message");
							Toast.makeText(CreateGame.this, resmessage,
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The form is replaced by the invite panel, which slides up 100 px over
						// 700 ms and stays where it ends.
						create_game_btn.setVisibility(View.GONE);
						inviteview.setVisibility(View.VISIBLE);
						gameTypes.setVisibility(View.GONE);
						inviteview.setVisibility(View.VISIBLE);
						TranslateAnimation t2 = new TranslateAnimation(0, 0,
								100, 0);
						t2.setDuration(700);
						t2.setFillAfter(true);
						inviteview.startAnimation(t2);

						invite_fb_frnd_btn.setEnabled(true);
						share_key.setEnabled(true);
						invite_recent_frnd_btn.setEnabled(true);

						// Once the game exists, the name, date and time can no longer be edited.
						game_edittext.setFocusable(false);
						game_edittext.setFocusableInTouchMode(false);
						game_edittext.setClickable(false);
						game_time_btn.setClickable(false);
						game_date_btn.setClickable(false);

						// The event goes to calendar id 1 through whichever provider authority
						// answered, with start and end times from the reply and the device time
						// zone.
						String calendarUriBase = getCalendarUriBase(CreateGame.this);
						Uri EVENTS_URI = Uri.parse(calendarUriBase + "events");

						ContentResolver cr = CreateGame.this
								.getContentResolver();
						ContentValues values = new ContentValues();

						values.put(CalendarContract.Events.CALENDAR_ID, 1);
						values.put(CalendarContract.Events.TITLE, cal_title);
						values.put(CalendarContract.Events.DTSTART,
								response.getString("start_time"));
						values.put(CalendarContract.Events.DTEND,
								response.getString("end_time"));
						values.put(CalendarContract.Events.DESCRIPTION, cal_desc);
						values.put(CalendarContract.Events.HAS_ALARM, 1);
						values.put(CalendarContract.Events.ALL_DAY, 0);

						values.put(CalendarContract.Events.EVENT_TIMEZONE,
								TimeZone.getDefault().getID());
						Uri uri = cr.insert(EVENTS_URI, values);
						Uri REMINDERS_URI = Uri.parse(calendarUriBase
								+ "reminders");
						// The new event's id is the last segment of the returned URI. A failure
						// anywhere in these steps lands in the outer catch, and then no reminder
						// is added.
						long eventID = Long.parseLong(uri.getLastPathSegment());
						ContentValues reminders = new ContentValues();
						reminders
								.put(CalendarContract.Reminders.EVENT_ID, eventID);
						reminders.put(CalendarContract.Reminders.METHOD,
								CalendarContract.Reminders.METHOD_ALERT);
						// A 5-minute alert reminder is tied to that event id.
						reminders.put(CalendarContract.Reminders.MINUTES, 5);
						cr.insert(REMINDERS_URI, reminders);

					} else {

						// On failure the server's message is toasted and the form stays editable.
						try {
							String resmessage = response.getString("message");
							Toast.makeText(CreateGame.this, resmessage,
									Toast.LENGTH_SHORT).show();

						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				} catch (Exception e1) {

					e1.printStackTrace();
				}
			} else {
				Utility.genericAlert(
						CreateGame.this,
						"Maintenance Mode",
						getResources().getString(
								R.string.server_maintenence), 1, "Ok", "Ok",
						"create game maintaince");
			}
		}
	}

	/**
	 * Shows the server's create message in a one-button alert tagged "create_game". The preference
	 * values read first must be whole numbers, or Integer.parseInt throws.
	 */
	public void DeductCoinDialog() {
		SharedPreferences pref = CreateGame.this.playerPreferences;

		String max_create_game = pref.getString("max_create_game", "0");
		String created_games = pref.getString("created_games", "0");
		String min_create_coins = pref.getString("min_create_coins", "0");
		String max_create_coins = pref.getString("max_create_coins", "0");

		int p_created_games = Integer.parseInt(created_games);
		int p_max_create_game = Integer.parseInt(max_create_game);

		Utility.genericAlert(CreateGame.this, "Alert", deduct_coins_text, 1,
				"Ok", "Ok", "create_game");
	}

	/**
	 * Offers coins for sale in a two-button alert built from Utility.buy_coins_text.
	 */
	public void PurchaseDialog() {

		Utility.genericAlert(CreateGame.this, "Purchase Coins",
				Utility.buy_coins_text, 2, "Buy", "Ok", "purchase_mygames");
	}

	// Returns the calendar provider base URI, trying the old authority first
	private String getCalendarUriBase(Activity act) {
		// A non-null cursor means the authority answered. An exception from a query counts as no
		// answer, and null is returned when neither authority answers.
		String calendarUriBase = null;
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			managedCursor = act.managedQuery(calendars, null, null, null, null);
		} catch (Exception e) {
		}
		if (managedCursor != null) {
			calendarUriBase = "content://calendar/";
		} else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = act.managedQuery(calendars, null, null, null,
						null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
			}
		}
		return calendarUriBase;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so a sound setting changed on another screen applies on
		// return.
		touchSound = playerPreferences.getString("touchsound", "Y");

	}

	/**
	 * Shows newgrouplist with each group's picture and a checkbox, reusing ViewHolder and the
	 * friendlist row layout.
	 */
	public class GroupListAdapter extends BaseAdapter {
		private Context context;
		ViewHolder holder;

		public GroupListAdapter(Context c) {
			context = c;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
					.build();

		}

		@Override
		public int getCount() {

			return newgrouplist.size();
		}

		public Object getItem(int index) {
			return null;
		}

		public long getItemId(int name) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater setList = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = setList.inflate(R.layout.friendlist, parent,
						false);
				holder.invitefrnd = (CheckBox) convertView.findViewById(R.id.invite_friend_check);
				holder.friendtxt = (TextView) convertView
						.findViewById(R.id.friend_name);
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

				// A non-empty image URL is loaded through imageLoader and an empty one shows the
				// placeholder; a null group_image throws, the catch prints it and the row's image
				// is left as it was.
				if (!newgrouplist.get(position).group_image
						.equalsIgnoreCase("")) {
					holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.frndimage
							.setTag(newgrouplist.get(position).group_image
									.trim());
					imageLoader
							.displayImage(
									newgrouplist.get(position).group_image
											.trim(), holder.frndimage, option);
				} else {
					holder.frndimage.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.frndimage.setTag(R.drawable.user_img);
					holder.frndimage.setImageResource(R.drawable.user_img);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (newgrouplist.get(position).checkBoxState == 0) {
				holder.invitefrnd.setChecked(false);
			} else {
				holder.invitefrnd.setChecked(true);
			}

			// Toggling writes checkBoxState and redraws all rows through groupAdapter.
			holder.invitefrnd.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					if (((CheckBox) v).isChecked()) {
						FriendList s = new FriendList();
						s = newgrouplist.get(position);
						s.checkBoxState = 1;
						newgrouplist.set(position, s);

						groupAdapter.notifyDataSetChanged();
					} else {
						FriendList s = new FriendList();
						s = newgrouplist.get(position);
						s.checkBoxState = 0;
						newgrouplist.set(position, s);

						groupAdapter.notifyDataSetChanged();
					}

				}
			});

			try {
				if (position % 2 == 0) {
					convertView
							.setBackgroundResource(R.drawable.list_hover_invite_friends);
				} else
					convertView.setBackgroundResource(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
