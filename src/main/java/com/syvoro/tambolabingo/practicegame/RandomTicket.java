/*
 * Runs a single-device practice round of tambola against bot players. onCreate builds one to three
 * random 3x9 tickets for the user, fixes a shuffled calling order of 1 to 90, and wires prize
 * buttons that test the selected ticket's marks against the numbers called so far. Calling starts
 * only after GetPlayers has loaded bots; it then schedules MyTimerTask, which on each tick
 * announces the next number, scores the bots' patterns from RandomTickets, and marks the board.
 * The user's handlers and the timer share the prize Done flags, goneNumbers, the status feed and
 * the static ticket list, all on the UI thread.
 */
package com.syvoro.tambolabingo.practicegame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.syvoro.tambolabingo.Status;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.view.View.OnClickListener;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.Players;
import java.util.HashMap;
import java.util.Random;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import java.util.TimerTask;

/**
 * This class has a set of ticket(s), which user can mark while gameplay.And
 * claim different winning according to the pattern.
 */
/**
 * Practice game activity. Holds the shared state fields and the list adapters
 * that render the player list, status messages, called numbers and the ticket grids.
 */
public class RandomTicket extends Activity {

	/**
	 * The ticket grid shared by all three ticket adapters. Pressing a ticket button installs a
	 * fresh adapter for that ticket here, and every failed claim sets its background to
	 * ticket_disable. It is looked up late in onCreate, after the ticket listeners that use it are
	 * attached; those listeners only read it on a click, which cannot happen before onCreate
	 * returns.
	 */
	GridView grid;
	/**
	 * Adapter for the board of numbers 1 to 90. MyTimerTask calls notifyDataSetChanged on it at
	 * the end of every tick, after marking the called number, so it has to exist before the first
	 * tick. onCreate creates it well before GetPlayers can start the timer.
	 */
	NumberHolder _numberAdapter;

	/**
	 * Both are set in the PlayerList constructor and used by its getView to load bot pictures from
	 * their URLs. They stay null until GetPlayers has returned at least one bot.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions option;

	// for ticket1 , ticket2 and ticket3 respectively.
	Button center, luckyseven, pyramid, circle, corner, bottomline, middleline, topline, earlyfive, housefull, play,
			autoCut, claim, ticket1, ticket2, ticket3, chatButton, back, sound;

	/**
	 * The six prize strings other than encoded_coins are filled from the GamePrizes object of the
	 * GetPlayers response. Each key is read in its own try, so a missing key leaves only that
	 * string null while the others are still read.
	 */
	String bottomline_coins, corner_coins, earlyfive_coins, housefull_coins, middleline_coins, topline_coins,
			encoded_coins;

	/**
	 * Static, so one list is shared by every instance of this activity. onCreate clears it, then
	 * appends the new tickets in order, so index 0, 1 and 2 are tickets one, two and three. The
	 * adapters and claim handlers index it directly, so an index is only valid once that many
	 * tickets have been generated.
	 */
	public static List<Ticket> ticket = new ArrayList<Ticket>();

	/**
	 * Built once in onCreate as the grid's first adapter, and rebuilt each time ticket button one
	 * is pressed. Ticket2 and Ticket3 do the same for list indexes 1 and 2.
	 */
	Ticket1 _ticket1Adapter;

	Ticket2 _ticket2Adapter;

	Ticket3 _ticket3Adapter;

	/**
	 * Grid showing the local player and the bots; it receives its adapter only when GetPlayers
	 * returns at least one bot.
	 */
	GridView playerList;

	PlayerList playerListAdapter;

	/**
	 * Board of called numbers. The play button swaps its visibility with dashBoard.
	 */
	GridView numberGrid;

	/**
	 * Shown by the claim button and hidden by back; while it is visible the three ticket buttons
	 * are hidden.
	 */
	RelativeLayout overLayout;

	LinearLayout dashBoard;

	private LinearLayout adLayout;

	TextView title_textview, msg_textview;

	TextView participant_counter;

	Button ok_btn;

	String userName;

	Button no_btn;

	/**
	 * Starts false. The play button shows dashBoard and hides numberGrid when it is true, does the
	 * reverse when it is false, and flips it on every press.
	 */
	boolean flag;

	/**
	 * Filled from the "gameComplete" preference when the back key is pressed.
	 */
	Boolean gameComplete;

	StatusListAdapter listAdapter;

	Typeface _ProximaNovaBold, _ProximaNovaSemiBold;

	SharedPreferences playerPreferences;

	/**
	 * "Y" or "N", read from the "touchsound" preference. It gates the SoundPool click that most
	 * buttons play, while _playSound gates MediaPlayer sounds; the sound button writes both
	 * together.
	 */
	String touchSound;

	/**
	 * Created in onCreate with one loaded sample, soundOne, and released in onDestroy.
	 */
	SoundPool soundPool;

	/**
	 * Static, so the reference outlives a single activity instance. Prize handlers, playSound and
	 * every timer tick assign a new player to it, so it only tracks the most recent sound; earlier
	 * players are released by their own completion listeners.
	 */
	static MediaPlayer mp;

	// Sound part
	static int soundOne;
	/**
	 * Editor over the "play" preferences. Every write in this class, to touchsound or
	 * gameComplete, is followed by commit, which writes to storage synchronously before returning.
	 */
	SharedPreferences.Editor edit;

	/**
	 * The recent-numbers strip. On each tick number1 shows the number called one step before the
	 * one in numberOccur, number2 two steps before, and so on down to number4, four steps before.
	 */
	TextView number1, number2, number3, number4;

	/**
	 * Shows the number announced on the latest tick.
	 */
	TextView numberOccur;

	private LayoutInflater inflater;

	/**
	 * Static, so it is shared across activity instances; onCreate sets it back to 1, the ticket
	 * the grid shows first. Values 1 to 3 name the ticket shown in grid. Claims need
	 * selected_ticket <= tickets, otherwise ticket.get throws IndexOutOfBoundsException.
	 */
	static int selected_ticket = 1;

	/**
	 * Number announced on the current tick. MyTimerTask reads it from gameNumberHolder at
	 * randomSequence, then uses it to pick the audio resource and to mark the board.
	 */
	int randomNumber;

	TextView messageCounter;

	/**
	 * Feed of instructions and claim results. Handlers append to status, call
	 * notifyDataSetChanged, then setSelection(status.size() - 2); with 12 entries that selects
	 * index 10, the second to last.
	 */
	ListView statusList;

	/**
	 * Analytics tracker, set in onCreate before any listener is attached. Every click event goes
	 * through Utility.sendClickEvent with it.
	 */
	private Tracker ta;

	/**
	 * Scratch 3 by 9 grid used while each ticket is built: rows are ticket rows, columns are the
	 * nine number ranges, and 0 marks a blank cell. Each ticket overwrites all 27 cells before
	 * reading any, so no values carry over from one ticket to the next.
	 */
	int[][] multiIntArray = new int[3][9];

	/**
	 * HTML strings that StatusListAdapter renders through Html.fromHtml. onCreate seeds a heading
	 * and nine numbered instruction lines for the first ticket, and every user claim, boggie and
	 * bot win appends one more entry.
	 */
	ArrayList<String> status = new ArrayList<String>();

	/**
	 * Index into gameNumberHolder of the next number to call. Each tick reads it, adds one, and
	 * appends to goneNumbers, so after every tick it equals goneNumbers.size(). The tick that
	 * brings it to 90 cancels the timer.
	 */
	int randomSequence = 0;

	Bitmap resetBitmap;

	int no_of_players = 5;

	/**
	 * Prize flags shared by the user's claim handlers and the bot scoring in MyTimerTask. Each
	 * prize is awarded once: the winner's path sets the flag and disables the button, and bots
	 * skip any prize whose flag is true. onCreate presets the flag of each pair's prize that is
	 * not offered, so it never holds up the bot full-house check, which needs all nine flags true.
	 */
	Boolean centerDone = false;

	Boolean luckySevenDone = false;

	Boolean pyramidDone = false;

	Boolean circleDone = false;

	Boolean cornerDone = false;

	Boolean earlyFiveDone = false;

	/**
	 * One flag per ticket row, matching the topline, middleline and bottomline buttons and the
	 * firstline, secondline and thirdline arrays.
	 */
	Boolean firstLineDone = false, secondLineDone = false, thirdLineDone = false;

	/**
	 * How many tickets to build and show, parsed from the "count" extra. The values 1 to 3 decide
	 * which ticket buttons are visible and how many Ticket objects onCreate generates.
	 */
	int tickets;

	Boolean houseFullDone = false;

	/**
	 * Board state for the numbers 1 to 90: index n - 1 holds number n, with status 0 while
	 * uncalled and 1 once called. MyTimerTask replaces the entry of each number it calls.
	 */
	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder = new ArrayList<com.syvoro.tambolabingo.Status>();

	/**
	 * Each pair list gets two prize names in onCreate and is shuffled once. The name at index 0
	 * afterwards is the prize offered this round: prize1 chooses between luckyseven and center,
	 * prize2 between pyramid and circle.
	 */
	ArrayList<String> prize1 = new ArrayList<String>();

	ArrayList<String> prize2 = new ArrayList<String>();

	/**
	 * The numbers 1 to 90 in shuffled order: the complete calling order of the round.
	 */
	ArrayList<Integer> gameNumberHolder = new ArrayList<Integer>();

	/**
	 * Numbers called so far, in call order. Each tick appends its number only after scoring the
	 * bots, so while a tick runs the list still lacks the number just announced. User claims test
	 * their marks against this list.
	 */
	ArrayList<Integer> goneNumbers = new ArrayList<Integer>();

	/**
	 * Gates every MediaPlayer sound. The sound button and onResume set it from the touchsound
	 * preference; onPause and onStop set it false.
	 */
	Boolean _playSound = true;

	int coins = 0;

	int prize = 0;

	/**
	 * Per-ticket boggie flags. A failed claim sets the selected ticket's flag. That greys claim
	 * and the grid, makes that ticket's cells ignore taps, and keeps claim from opening the
	 * overlay while that ticket is selected. Nothing in this class sets them back to false.
	 */
	Boolean isBoggied1 = false, isBoggied2 = false, isBoggied3 = false;

	String fb_user_id;

	/**
	 * Set in PlayerList.getView from the "user_id" preference and handed to the profile picture
	 * view when the login is through facebook.
	 */
	String picturePath;

	ProfilePictureView pictureView;

	AdView mAdView;

	/**
	 * Feed adapter: one row per status entry. A row is inflated from R.layout.status_text on first
	 * use, then reused through the ViewHolder kept in its tag.
	 */
	public class StatusListAdapter extends BaseAdapter {
		/**
		 * Taken when the adapter is constructed; onCreate builds the adapter after setContentView,
		 * once the activity has its window.
		 */
		LayoutInflater inflaterr = getLayoutInflater();

		boolean bool;

		ViewHolder holder;

		@Override
		public int getCount() {
			// Reads status live, so entries appended after the adapter is attached show up on the
			// next notifyDataSetChanged or redraw.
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
		public View getView(final int index, View convertView, ViewGroup arg2) {

			if (convertView == null) {

				convertView = inflaterr.inflate(R.layout.status_text, null);

				holder = new ViewHolder();

				holder.statusItem = (TextView) convertView.findViewById(R.id.item);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			// Entries carry font and bold tags, so they pass through Html.fromHtml; plain resource
			// strings, such as the boggie messages, display unchanged.
			holder.statusItem.setText(Html.fromHtml(status.get(index)));

			return convertView;

		}

	}

	/**
	 * True from a press on claim until back is pressed. While it is true, ticket cells ignore
	 * taps, and chat, autoCut and sound ignore clicks.
	 */
	Boolean pressClaim = false;

	public int messagecounterNumber = 0;

	/**
	 * Created in GetPlayers.onPostExecute only when at least one bot came back, so without bots no
	 * number is ever called. Full house, the end of the sequence, quitting and onDestroy cancel
	 * it.
	 */
	Timer timer;

	MyTimerTask myTimerTask;

	Button dismiss_btn;

	/**
	 * Progress dialog shown while GetPlayers waits for the server.
	 */
	CustomProgressDialog pd;

	/**
	 * loginvia decides how PlayerList shows the local player's picture. guestPicture holds the
	 * "id" preference, which PlayerList decodes as an image file path when the login is not
	 * through facebook.
	 */
	String loginvia, guestPicture;

	public RandomTicket() {

	}
	/**
	 * Builds the round in this order: bind views, set up the banner, shuffle the prize pairs, read
	 * preferences, start GetPlayers, read the ticket count, wire the buttons, build the board,
	 * generate tickets, seed the instructions and attach adapters. GetPlayers.onPostExecute also
	 * runs on the main thread, so it cannot start the timer until this method has generated the
	 * tickets that claims and the instructions read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; requesting it after
		// content is set makes the framework throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainscreen);
		// Binds the buttons that the following steps use, such as sound and the three ticket
		// buttons, so it must come before any code that touches them.
		initIds();
		
		//Setting Tracker setup.
		ta=Utility.initialiseTracker(this,"Public Game");
		// Makes the hardware volume keys adjust the music stream, the stream the SoundPool below
		// plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Keeps the screen awake, since numbers are called on a timer whether or not the user
		// touches the screen.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		pressClaim = false;
		selected_ticket = 1;
		// Every preference in this class lives in the private "play" file; PlayerList and the
		// sound code read this same object.
		playerPreferences = getSharedPreferences("play", MODE_PRIVATE);

		//Getting admob banner id from playerprefernces.
		String admobBanner = playerPreferences.getString("admob_banner",
				getResources().getString(R.string.banner_ad_id));
        // The banner is created in code, not in the layout, given the unit id read above, and
        // added to the adView container filling it in both directions.
        adLayout = (LinearLayout)findViewById(R.id.adView);
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(admobBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		adLayout.addView(mAdView,params);
		//Allows your app to receive ad callbacks
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}


			@Override
			public void onAdFailedToLoad(int errorCode) {
			}


			@Override
			public void onAdLeftApplication() {
			}
			@Override
			public void onAdOpened() {
			}
			@Override
			public void onAdLoaded() {
			}
		});

		//To clear Ticket list of RandomTicket.
		try {
			RandomTicket.ticket.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		prize1.add("luckyseven");
		prize1.add("center");
		prize2.add("pyramid");
		prize2.add("circle");
		// Shuffling a two-item list leaves each order equally likely, so each prize of a pair is
		// offered in about half the rounds. Index 0 is read when the prize buttons are set up
		// further down.
		Collections.shuffle(prize1);
		Collections.shuffle(prize2);

		//Getting values against keys from playerPreferences.
		playerPreferences = getSharedPreferences("play", MODE_PRIVATE);
		// Defaults to "facebook" here; PlayerList reads the same key again for every row, with
		// "guest" as its default.
		loginvia = playerPreferences.getString("loginvia", "facebook");
		// Defaults to "Y", so clicks and announcements are audible until the user mutes them.
		touchSound = playerPreferences.getString("touchsound", "Y");
		guestPicture = playerPreferences.getString("id", "");
		// Both typefaces are loaded once here and reused by NumberHolder and the quit dialog.
		_ProximaNovaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");
		_ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		edit = playerPreferences.edit();
		// Up to five click sounds can overlap, all on the music stream; the last argument is a
		// quality setting that has no effect.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// soundOne is the sample id every click passes to play. SoundPool loads asynchronously, so
		// a click before loading finishes plays nothing.
		soundOne = soundPool.load(this, R.raw.simple, 1);

		//To check network connectivity.
		if (Utility.chkNetworkStatus(this)) {
			// Without a network GetPlayers is never started: no bots load, the timer is never
			// created and the board stays empty.
			new GetPlayers().execute();
		}
		Intent in = getIntent();
		// The extra is read as a String: "2" gives two tickets, while a value that does not parse,
		// such as "two", is caught and gives one.
		if (in.hasExtra("count")) {
			try {
				tickets = Integer.parseInt(in.getExtras()
						.getString("count"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				tickets = 1;
			}
		}
		// Applies the saved choice to the sound button image and to _playSound. When muted, a
		// player left running in the static mp by an earlier instance is stopped.
		if (touchSound.equalsIgnoreCase("Y")) {
			sound.setBackgroundResource(R.drawable.sound_btn);
			_playSound = true;
		} else {
			sound.setBackgroundResource(R.drawable.mute_btn);
			_playSound = false;
			try {
				if (mp != null && mp.isPlaying()) {
					mp.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//To show tickets according to number of tickets.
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
		// These views are bound here rather than in initIds. MyTimerTask writes to them, and it
		// cannot run before onCreate has finished.
		numberOccur = (TextView) findViewById(R.id.numberOccur);
		number1 = (TextView) findViewById(R.id.number1);
		number2 = (TextView) findViewById(R.id.number2);

		number3 = (TextView) findViewById(R.id.number3);
		number4 = (TextView) findViewById(R.id.number4);

		//Action to perform on click of Button chatButton.
		chatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Chat only shows the feature-unavailable alert, exactly like autoCut, and both
				// ignore clicks while the claim overlay is open.
				if (pressClaim == false) {
					if (touchSound.equalsIgnoreCase("Y")) {
						soundPool.play(soundOne, 1, 1, 0, 0, 0);
					}
					showAlertDialog();
				}
			}
		});

        //Action to perform on click of Button autoCut.
		autoCut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pressClaim == false) {
					if (touchSound.equalsIgnoreCase("Y")) {
						soundPool.play(soundOne, 1, 1, 0, 0, 0);
					}
					showAlertDialog();
				}
			}
		});

		//Action to perform on click of Button sound.
		sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored during a claim. Toggles both sound switches at once and saves the
				// choice: muting stops the current announcement, and unmuting restarts mp if it
				// exists and is not playing.
				if (pressClaim == false) {
					if (touchSound.equalsIgnoreCase("Y")) {
						soundPool.play(soundOne, 1, 1, 0, 0, 0);
					}
					Utility.sendClickEvent(ta,"Public Game","Clicked","Sound Button");
					if (_playSound == true) {
						try {
							sound.setBackgroundResource(R.drawable.mute_btn);
							edit.putString("touchsound", "N");
							edit.commit();
							touchSound = "N";
							if (mp != null && mp.isPlaying()) {
								mp.stop();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						touchSound = "N";
						_playSound = false;
					} else {
						sound.setBackgroundResource(R.drawable.sound_btn);
						edit.putString("touchsound", "Y");
						edit.commit();
						touchSound = "Y";
						_playSound = true;
						try {
							// If the completion listener has already released mp, isPlaying or
							// start throws IllegalStateException, which the catch absorbs.
							if (mp != null && !mp.isPlaying()) {
								mp.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
        //Action to perform on click of Button play.
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Dashboard Button");
				// The press plays a click and is logged, then flag decides which of dashBoard and
				// numberGrid becomes visible.
				if (flag == true) {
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

		//Action to perform on click of Button claim.
		claim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before anything else; only back clears it.
				pressClaim = true;
				if (tickets == 1) {
					if (isBoggied1 == false) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
					}
				} else if (tickets == 2) {
					if (isBoggied2 == false) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
					}
				} else if (tickets == 3) {
					if (isBoggied3 == false) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
					}

				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Claim Button");
				// The overlay opens only when the selected ticket is not boggied. The ticket
				// buttons are hidden so the selected ticket cannot change while a claim is
				// pending.
				if ((isBoggied1 == false && selected_ticket == 1)
						|| (isBoggied2 == false && selected_ticket == 2)
						|| (isBoggied3 == false && selected_ticket == 3)) {
					overLayout.setVisibility(View.VISIBLE);
					ticket1.setVisibility(View.INVISIBLE);
					ticket2.setVisibility(View.INVISIBLE);
					ticket3.setVisibility(View.INVISIBLE);
				}
			}
		});

		//Action to perform on click of Button back.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undoes a claim: clears pressClaim, hides the overlay, and restores the ticket
				// buttons for the current count exactly as onCreate set them. The boggie branches
				// for too few marks call performClick on this button to close the overlay the same
				// way.
				pressClaim = false;
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Claim Back Button");
				overLayout.setVisibility(View.INVISIBLE);
				if(tickets==1){
					ticket1.setVisibility(View.VISIBLE);
					ticket2.setVisibility(View.GONE);
					ticket3.setVisibility(View.GONE);
				}
				if(tickets==2){
					ticket1.setVisibility(View.VISIBLE);
					ticket2.setVisibility(View.VISIBLE);
					ticket3.setVisibility(View.GONE);
				}
				if(tickets==3){
					ticket1.setVisibility(View.VISIBLE);
					ticket2.setVisibility(View.VISIBLE);
					ticket3.setVisibility(View.VISIBLE);
				}

			}
		});

         //Action to perform on click of Button ticket1.
		ticket1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				// Selecting ticket one greys claim and the grid if that ticket is boggied,
				// installs a fresh Ticket1 adapter, and disables its own button while enabling the
				// other two, so the three buttons act as a radio group.
				if (isBoggied1) {
					claim.setBackgroundResource(R.drawable.claim_disable);
					grid.setBackgroundResource(R.drawable.ticket_disable);

				} else {
					claim.setBackgroundResource(R.drawable.claim_btn);
					grid.setBackgroundResource(R.drawable.ticket);
				}

				Utility.sendClickEvent(ta,"Public Game","Clicked","First Ticket Selection");
				selected_ticket = 1;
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
         //Action to perform on click of Button ticket2.
		ticket2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Second Ticket Selection");
				// From here on every prize handler reads ticket.get(1) and boggies through
				// isBoggied2.
				selected_ticket = 2;
				if (isBoggied2) {
					claim.setBackgroundResource(R.drawable.claim_disable);
					grid.setBackgroundResource(R.drawable.ticket_disable);

				} else {
					claim.setBackgroundResource(R.drawable.claim_btn);
					grid.setBackgroundResource(R.drawable.ticket);

				}
				try {
					// Ticket2 reads ticket.get(1) in getCount, so it needs a second ticket; this
					// button is visible only when tickets is 2 or 3.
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

			}
		});

		//Action to perform on click of Button ticket3.
		ticket3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Third Ticket Selection");
				// Ticket three maps to ticket.get(2) and isBoggied3; its button is visible only
				// when tickets is 3.
				selected_ticket = 3;
				if (isBoggied3) {
					claim.setBackgroundResource(R.drawable.claim_disable);
					grid.setBackgroundResource(R.drawable.ticket_disable);

				} else {
					claim.setBackgroundResource(R.drawable.claim_btn);
					grid.setBackgroundResource(R.drawable.ticket);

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
			}
		});

		//Creating myNumberHolder list for 90 numbers.
		for (int i = 0; i < 90; i++) {
			// One Status per number, status 0 meaning not yet called. The board adapter reads
			// these in order, so the cell at position p shows number p + 1.
			Status status = new Status();
			status.number = i + 1;
			status.status = 0;
			myNumberHolder.add(status);
			gameNumberHolder.add(i + 1);
		}
		// This single shuffle fixes the whole calling order; MyTimerTask walks the list by
		// randomSequence and never reshuffles it.
		Collections.shuffle(gameNumberHolder);
		statusList = (ListView) findViewById(R.id.statuslist);
		// The adapter is attached before the instructions are appended further down. It reads
		// status live, so they appear when the list first draws.
		listAdapter = new StatusListAdapter();
		statusList.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		// The prize buttons are bound here, just before their visibility is set and their
		// listeners are attached below.
		topline = (Button) findViewById(R.id.topLine);
		middleline = (Button) findViewById(R.id.middleLine);
		bottomline = (Button) findViewById(R.id.bottomLine);
		corner = (Button) findViewById(R.id.cornerbtn);
		earlyfive = (Button) findViewById(R.id.earlyFive);
		housefull = (Button) findViewById(R.id.fullHouse);
		circle = (Button) findViewById(R.id.circle);
		pyramid = (Button) findViewById(R.id.pyramid);
		luckyseven = (Button) findViewById(R.id.luckyseven);
		center = (Button) findViewById(R.id.center);
		// Shows the prize at index 0 of each pair and hides the other. The hidden prize's Done
		// flag is set true, so no bot is ever awarded it and it cannot hold up the bot full-house
		// check, which needs every flag true.
		if (prize1.get(0).equalsIgnoreCase("luckyseven")) {
			luckyseven.setVisibility(View.VISIBLE);
			center.setVisibility(View.INVISIBLE);
			centerDone = true;
		} else {
			luckyseven.setVisibility(View.INVISIBLE);
			center.setVisibility(View.VISIBLE);
			luckySevenDone = true;
		}
		if (prize2.get(0).equalsIgnoreCase("circle")) {
			circle.setVisibility(View.VISIBLE);
			pyramid.setVisibility(View.INVISIBLE);
			pyramidDone = true;
		} else {
			circle.setVisibility(View.INVISIBLE);
			pyramid.setVisibility(View.VISIBLE);
			circleDone = true;
		}

		//Action to perform on click of Button center.
		center.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Practice Game","Clicked","Center Claim");
				// selected_ticket chooses which Ticket to check: 1 reads ticket.get(0), 2 reads
				// get(1) and 3 reads get(2). Each branch repeats the same test with its own
				// isBoggied flag and ticket strings.
				if (selected_ticket == 1) {
					// With no entry in usedNumbers the center cannot be covered, so the ticket is
					// boggied at once without any scan. In this handler, only this early branch
					// also closes the claim overlay (as back does, so the other tickets can be
					// chosen again) and plays the boogie sound.
					if (ticket.get(0).usedNumbers.size() < 1) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid
								.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.center_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Counts how many center numbers are marked on ticket one. Each center
						// number can match at most one marked entry, so the break, which only
						// leaves the inner loop, never changes the count.
						int counter = 0;
						for (int i = 0; i < ticket.get(0).center.length; i++) {
							for (int j = 0; j < ticket.get(0).usedNumbers.size(); j++) {
								if (ticket.get(0).center[i] == ticket.get(0).usedNumbers
										.get(j)) {
									counter++;
									if (counter == 1) {
										break;
									}
								}
							}
						}
						// A mark alone is not enough: the center number must also be in
						// goneNumbers. Example: center 45 marked but not yet called gives counter
						// 1 and counterG 0, so the ticket is boggied.
						if (counter == 1) {

							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(0).center.length; j++) {
									if (goneNumbers.get(i) == ticket.get(0).center[j]) {
										counterG++;
										if (counterG == 1) {
											break;
										}
									}
								}
							}
							// Win: plays the center sound if sound is on, logs the win in the
							// feed, shows a toast, then disables the button and sets centerDone,
							// so neither the user nor a bot can take center again.
							if (counterG == 1) {
								try {
									mp = new MediaPlayer();
									mp.reset();
									mp.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									// MediaPlayer.create returns a player already prepared for the
									// raw resource, or null when it cannot create one.
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.center);

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The sound plays only when _playSound is on; the completion
								// listener releases that player when it ends, leaving mp pointing
								// at a released object.
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								// The feed line shows "You" and the ticket suffix in white and the
								// prize name in yellow; the whole string goes through
								// Html.fromHtml.
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_center)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_center_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);

								toast.show();
								center.setEnabled(false);
								center.setBackgroundResource(R.drawable.center_cross);
								centerDone = true;
							} else {
								// Center marked but not yet called: the ticket is boggied, its
								// claim button and the grid are greyed, and the failure goes to
								// both the feed and a toast.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.center_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Reached when the center number is not among the ticket's marks at
							// all.
							isBoggied1 = true;
							claim.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.center_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two runs the same three steps as ticket one against ticket.get(1),
					// with isBoggied2 and the second-ticket strings.
					if (ticket.get(1).usedNumbers.size() < 1) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.center_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Example for ticket two: with center 53 and marks 4, 53 and 71, counterB
						// ends at 1.
						int counterB = 0;
						for (int i = 0; i < ticket.get(1).center.length; i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if (ticket.get(1).center[i] == ticket.get(1).usedNumbers
										.get(j)) {
									counterB++;
									if (counterB == 1) {
										break;
									}
								}
							}
						}
						if (counterB == 1) {
							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(1).center.length; j++) {
									if (goneNumbers.get(i) == ticket.get(1).center[j]) {
										counterG++;
										if (counterG == 1) {
											break;
										}
									}
								}
							}
							// counterG reaches 1 only once 53 has been called; with goneNumbers
							// 12, 53 and 88 it does, and ticket two wins center.
							if (counterG == 1) {
								try {
									mp = new MediaPlayer();
									mp.reset();
									mp.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.center);

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_center)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_center_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

								center.setEnabled(false);
								center.setBackgroundResource(R.drawable.center_cross);
								centerDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.center_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Ticket two's center number is not marked.
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.center_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {
					// Ticket three mirrors ticket two with list index 2, isBoggied3 and the
					// third-ticket strings.
					if (ticket.get(2).usedNumbers.size() < 1) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.center_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Same scan over ticket.get(2); counterB becomes 1 exactly when the third
						// ticket's center is marked.
						int counterB = 0;
						for (int i = 0; i < ticket.get(2).center.length; i++) {
							for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
								if (ticket.get(2).center[i] == ticket.get(2).usedNumbers
										.get(j)) {
									counterB++;
									if (counterB == 1) {
										break;
									}
								}
							}
						}
						if (counterB == 1) {

							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(2).center.length; j++) {
									if (goneNumbers.get(i) == ticket.get(2).center[j]) {
										counterG++;
										if (counterG == 1) {
											break;
										}
									}
								}
							}
							// Center both marked and called on ticket three: the prize is won and
							// centerDone blocks any later claim.
							if (counterG == 1) {
								try {
									mp = new MediaPlayer();
									mp.reset();
									mp.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.center);

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_center)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_center_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

								center.setEnabled(false);
								center.setBackgroundResource(R.drawable.center_cross);
								centerDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.center_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.center_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});

		//Action to perform on click of Button circle.
		circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Practice Game","Clicked","Circle Claim");
				if (selected_ticket == 1) {
					// The circle has four numbers, so fewer than four marks cannot cover it: the
					// ticket is boggied at once, the overlay closed through back, and the boogie
					// sound played.
					if (ticket.get(0).usedNumbers.size() < 4) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.circle_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Counts the marked circle numbers, at most 4. The break on reaching match
						// only leaves the inner scan, and each circle number matches at most one
						// marked entry, so the count is exact.
						int counterC = 0;
						int match = 4;
						for (int m = 0; m < ticket.get(0).circle.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).circle[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						// All four circle numbers are marked: the middle of the top row, both ends
						// of the middle row and the middle of the bottom row.
						if (counterC == 4) {
							// Counts circle numbers already called. Example: circle 23, 4, 68 and
							// 35 all marked, but only 23, 4 and 68 called, gives counterG 3 and a
							// boggie.
							int counterG = 0;
							int match1 = 4;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).circle.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).circle[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							// Win: plays the circle sound, logs it, disables the circle button and
							// sets circleDone.
							if (counterG == 4) {
								try {
									mp = new MediaPlayer();
									mp.reset();
									mp.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.circle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_circle)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								circle.setEnabled(false);
								circle.setBackgroundResource(R.drawable.circle_cross);
								circleDone = true;
							} else {
								// Every circle number is marked but at least one has not been
								// called yet.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.circle_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// At least four numbers are marked, but not all four circle numbers
							// among them.
							isBoggied1 = true;
							claim.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.circle_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two needs the same minimum of four marks.
					if (ticket.get(1).usedNumbers.size() < 4) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.circle_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;
						for (int i = 0; i < ticket.get(1).circle.length; i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if (ticket.get(1).circle[i] == ticket.get(1).usedNumbers
										.get(j)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						// Requires all four circle numbers of ticket two marked. Example: marks 7,
						// 15, 34, 52 and 86 with circle 34, 7, 86 and 52 give counterC 4.
						if (counterC == 4) {
							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(1).circle.length; j++) {
									if (goneNumbers.get(i) == ticket.get(1).circle[j]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							// Each of the four must also have been called; a single uncalled one
							// leaves counterG at 3 and boggies ticket two.
							if (counterG == 4) {

								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.circle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_circle)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								circle.setEnabled(false);
								circle.setBackgroundResource(R.drawable.circle_cross);
								circleDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.circle_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.circle_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {
					// Ticket three needs the same minimum of four marks.
					if (ticket.get(2).usedNumbers.size() < 4) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.circle_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;
						for (int i = 0; i < ticket.get(2).circle.length; i++) {

							for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
								if (ticket.get(2).circle[i] == ticket.get(2).usedNumbers
										.get(j)) {
									counterC++;
									if (counterC == 4) {
										break;
									}
								}
							}
						}
						// All four circle numbers of ticket three are marked; next they must all
						// be in goneNumbers.
						if (counterC == 4) {

							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(2).circle.length; j++) {
									if (goneNumbers.get(i) == ticket.get(2).circle[j]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							// Win for ticket three, reported with the third-ticket strings.
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.circle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_circle)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								circle.setEnabled(false);
								circle.setBackgroundResource(R.drawable.circle_cross);
								circleDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.circle_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.circle_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}

					}

				}
			}
		});

		//Action to perform on click of Button luckyseven.
		luckyseven.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Lucky Seven Claim");
				if (selected_ticket == 1) {
					// Lucky seven takes any seven marked numbers that have been called, wherever
					// they sit on the ticket; fewer than seven marks is an immediate boggie.
					if (ticket.get(0).usedNumbers.size() < 7) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(0).usedNumbers.size() >= 7) {
						// Counts marked numbers that were called. The break only leaves the inner
						// scan, so the total can pass 7, hence the >= test. Example: nine marks
						// with eight called gives 8, a win; nine marks with six called gives 6, a
						// boggie.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(0).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(0).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 7) {
										break;
									}

								}
							}
						}
						// Win: lucky seven sound, feed line, button disabled and luckySevenDone
						// set; the toast uses the early-seven string.
						if (counterG >= 7) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.lucky_seven);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer arg0) {
										arg0.release();
									}
								});
							}

							status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
									+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven)+"</font>"
									+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_early_seven_with_firstTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							luckyseven.setEnabled(false);
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);
							luckySevenDone = true;
						} else {
							// Seven or more marks, but fewer than seven of them have been called.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				} else if (selected_ticket == 2) {

					// Ticket two needs the same seven marks.
					if (ticket.get(1).usedNumbers.size() < 7) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(1).usedNumbers.size() >= 7) {
						// Same count for ticket two. Example: marks 5, 18, 26, 33, 47, 61 and 74
						// with every one but 61 called give 6, a boggie.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(1).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 7) {
										break;
									}
								}
							}
						}
						if (counterG >= 7) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.lucky_seven);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer arg0) {
										arg0.release();
									}
								});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_early_seven_with_secondTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							luckyseven.setEnabled(false);
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);
							luckySevenDone = true;
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 3) {
					// Ticket three needs the same seven marks.
					if (ticket.get(2).usedNumbers.size() < 7) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(2).usedNumbers.size() >= 7) {

						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(2).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 7) {
										break;
									}
								}
							}
						}
						// Seven or more called marks on ticket three win lucky seven.
						if (counterG >= 7) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.lucky_seven);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer arg0) {
										arg0.release();
									}
								});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_early_seven_with_thirdTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							luckyseven.setEnabled(false);
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);
							luckySevenDone = true;
						}

						else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});

		//Action to perform on click of Button pyramid.
		pyramid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Practice Game", "Clicked", "Pyramid Claim");
				if (selected_ticket == 1) {
					// The pyramid has six numbers, so fewer than six marks cannot hold it and the
					// ticket is boggied at once.
					if (ticket.get(0).usedNumbers.size() < 6) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
							getResources().getString(R.string.pyramid_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						// Counts marked pyramid numbers; match is only the target, 6.
						int counterC = 0;
						final int match = 6;
						for (int m = 0; m < ticket.get(0).pyramid.length; m++) {

							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).pyramid[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						// All six are marked: the middle of the top row, the second and fourth of
						// the middle row, and the first, middle and last of the bottom row.
						if (counterC == 6) {

							// Then counts pyramid numbers already called. Example: pyramid 22, 14,
							// 46, 3, 38 and 81 with 81 uncalled gives 5 and a boggie.
							int counterG = 0;
							int match1 = 6;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).pyramid.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).pyramid[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							// Win: pyramid sound, feed line, button disabled and pyramidDone set.
							if (counterG == 6) {

								try {
									mp = new MediaPlayer();
									mp.reset();
									mp.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.pyramid);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();

												}
											});
								}

								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket) + "</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_pyramid_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								pyramid.setEnabled(false);
								pyramid.setBackgroundResource(R.drawable.pyramid_cross);
								pyramidDone = true;
							} else {
								// Every pyramid number is marked but at least one is still
								// uncalled.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.pyramid_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Fewer than six pyramid numbers are marked, even though six or more
							// numbers are marked in all.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.pyramid_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two needs the same six marks.
					if (ticket.get(1).usedNumbers.size() < 6) {

						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);

						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();

						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.pyramid_not_completed_got_boggied),
								Toast.LENGTH_SHORT);

						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						int counterC = 0;
						int match = 6;
						for (int m = 0; m < ticket.get(1).pyramid.length; m++) {

							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).pyramid[m] == ticket.get(1).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						// All six pyramid numbers of ticket two are marked; next they must all be
						// in goneNumbers.
						if (counterC == 6) {

							int counterG = 0;
							int match1 = 6;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).pyramid.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).pyramid[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							// All six called on ticket two: the prize is won.
							if (counterG == 6) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.pyramid);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}

								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_pyramid_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								pyramid.setEnabled(false);
								pyramid.setBackgroundResource(R.drawable.pyramid_cross);
								pyramidDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);

								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.pyramid_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.pyramid_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 3) {
					// Ticket three needs the same six marks.
					if (ticket.get(2).usedNumbers.size() < 6) {

						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.pyramid_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);

					} else {

						int counterC = 0;
						int match = 6;
						for (int m = 0; m < ticket.get(2).pyramid.length; m++) {

							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).pyramid[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						// All six pyramid numbers of ticket three are marked.
						if (counterC == 6) {

							int counterG = 0;
							int match1 = 6;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).pyramid.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).pyramid[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							// Win for ticket three, reported with the third-ticket strings.
							if (counterG == 6) {

								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.pyramid);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}

								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket) + "</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_pyramid_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								pyramid.setEnabled(false);
								pyramid.setBackgroundResource(R.drawable.pyramid_cross);
								pyramidDone = true;

							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.pyramid_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

							}

						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.pyramid_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}

					}

				}
			}
		});
		topline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Top Line Claim");
				if (selected_ticket == 1) {
					// A row holds five numbers, so fewer than five marks is an immediate boggie.
					// This toast uses top_line_got_boggied, while the other top-line failures use
					// top_line_not_completed_got_boggied.
					if (ticket.get(0).usedNumbers.size() < 5) {

						isBoggied1 = true;
						claim.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.top_line_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Counts marked numbers of the top row, the five stored in firstline.
						int counterC = 0;
						for (int m = 0; m < ticket.get(0).firstline.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).firstline[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						// Example: top row 3, 21, 45, 62 and 80 all marked gives counterC 5.
						if (counterC == 5) {
							// Then all five must have been called; if 80 is still uncalled,
							// counterG stops at 4 and the ticket is boggied.
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).firstline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).firstline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// Win: success_top sound, feed line, the top line button takes its
							// pressed image and firstLineDone is set.
							if (counterG == 5) {
								try {
									mp = new MediaPlayer();
									mp.reset();
									mp.release();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.success_top);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();

								} catch (IOException e) {
									e.printStackTrace();

								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_top_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_top_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								topline.setEnabled(false);
								topline
										.setBackgroundResource(R.drawable.button_top_line_pressed);
								firstLineDone = true;
							} else {

								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.top_line_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}

						} else {
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.top_line_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 2) {
					// Ticket two needs the same five marks.
					if (ticket.get(1).usedNumbers.size() < 5) {

						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.top_line_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;

						for (int m = 0; m < ticket.get(1).firstline.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers
									.size(); n++) {
								if (ticket.get(1).firstline[m] == ticket
										.get(1).usedNumbers.get(n)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						// Every top-row number of ticket two is marked.
						if (counterC == 5) {
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).firstline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).firstline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// All five called on ticket two: the top line is won.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_top);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_top_line) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket) + "</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_top_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								topline.setEnabled(false);
								topline
										.setBackgroundResource(R.drawable.button_top_line_pressed);
								firstLineDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.top_line_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.top_line_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {
					// Ticket three needs the same five marks.
					if (ticket.get(2).usedNumbers.size() < 5) {

						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.top_line_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						int counterC = 0;

						for (int m = 0; m < ticket.get(2).firstline.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).firstline[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						// Every top-row number of ticket three is marked; next they must all be in
						// goneNumbers.
						if (counterC == 5) {
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).firstline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).firstline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// Win for ticket three; the toast uses you_complete_top_with_third.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.success_top);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_top_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_complete_top_with_third),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								topline.setEnabled(false);
								topline
										.setBackgroundResource(R.drawable.button_top_line_pressed);
								firstLineDone = true;

							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.top_line_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}

						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.top_line_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();

						}
					}

				}
			}
		});
		middleline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Middle Line Claim");
				if (selected_ticket == 1) {
					// The middle line needs all five middle-row numbers, so fewer than five marks
					// is an immediate boggie.
					if (ticket.get(0).usedNumbers.size() < 5) {

						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.middle_line_not_complete_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Counts marked numbers of the middle row, the five stored in secondline.
						int counter = 0;

						for (int m = 0; m < ticket.get(0).secondline.length; m++) {

							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).secondline[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						// Example: middle row 6, 17, 39, 54 and 73 all marked gives counter 5.
						if (counter == 5) {

							// Each middle-row number must also be called; with 54 still uncalled
							// counterG stops at 4.
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).secondline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).secondline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// Win: success_middle sound, feed line, the middle line button takes
							// its pressed image and secondLineDone is set.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.success_middle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_complete_middle_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								middleline.setEnabled(false);
								middleline
										.setBackgroundResource(R.drawable.button_middle_line_pressed);
								secondLineDone = true;
							} else {
								// Middle row fully marked but at least one of its numbers not yet
								// called.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.middle_line_not_complete_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Fewer than five middle-row numbers are marked, whatever else is
							// marked.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.middle_line_not_complete_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two needs the same five marks.
					if (ticket.get(1).usedNumbers.size() < 5) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.middle_line_not_complete_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						int counter = 0;
						for (int m = 0; m < ticket.get(1).secondline.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).secondline[m] == ticket
										.get(1).usedNumbers.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						// Every middle-row number of ticket two is marked.
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).secondline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).secondline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// All five called on ticket two: the middle line is won.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_middle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_complete_middle_with_secondTIcket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								middleline.setEnabled(false);
								middleline
										.setBackgroundResource(R.drawable.button_middle_line_pressed);
								secondLineDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.middle_line_not_complete_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.middle_line_not_complete_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();

						}
					}

				} else if (selected_ticket == 3) {
					// Ticket three needs the same five marks.
					if (ticket.get(2).usedNumbers.size() < 5) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.middle_line_not_complete_got_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						int counter = 0;
						for (int m = 0; m < ticket.get(2).secondline.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).secondline[m] == ticket
										.get(2).usedNumbers.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						// Every middle-row number of ticket three is marked.
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).secondline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).secondline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// Win for ticket three, reported with the third-ticket strings.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_middle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_complete_middle_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								middleline.setEnabled(false);
								middleline
										.setBackgroundResource(R.drawable.button_middle_line_pressed);
								secondLineDone = true;

							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.middle_line_not_complete_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Fewer than five middle-row numbers of ticket three are marked.
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.middle_line_not_complete_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				}
			}
		});

		bottomline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Bottom Line Claim");
				if (selected_ticket == 1) {
					// The bottom line needs all five bottom-row numbers, so fewer than five marks
					// is an immediate boggie.
					if (ticket.get(0).usedNumbers.size() < 5) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.bottom_not_completed_go_boggied),
								Toast.LENGTH_SHORT
						);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						// Counts marked numbers of the bottom row, the five stored in thirdline.
						int counter = 0;
						for (int m = 0; m < ticket.get(0).thirdline.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).thirdline[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						// Example: bottom row 8, 29, 41, 66 and 90 all marked gives counter 5.
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).thirdline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).thirdline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// All five also called: success_bottom sound, feed line, pressed image
							// on the bottom line button and thirdLineDone set.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_bottom);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_bottom_with_firstTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								bottomline.setEnabled(false);
								bottomline
										.setBackgroundResource(R.drawable.button_bottom_line_pressed);
								thirdLineDone = true;
							} else {
								// Bottom row fully marked but at least one number still uncalled.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.bottom_not_completed_go_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Fewer than five bottom-row numbers are marked.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.bottom_not_completed_go_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two needs the same five marks.
					if (ticket.get(1).usedNumbers.size() < 5) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.bottom_not_completed_go_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						int counter = 0;
						for (int m = 0; m < ticket.get(1).thirdline.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).thirdline[m] == ticket.get(1).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						// Every bottom-row number of ticket two is marked; next they must all be
						// in goneNumbers.
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).thirdline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).thirdline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// All five called on ticket two: the bottom line is won.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_bottom);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(RandomTicket.this, getResources().getString(R.string.you_complete_bottom_withSecondTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								bottomline.setEnabled(false);
								bottomline
										.setBackgroundResource(R.drawable.button_bottom_line_pressed);
								thirdLineDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.bottom_not_completed_go_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.bottom_not_completed_go_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {

					// Ticket three needs the same five marks.
					if (ticket.get(2).usedNumbers.size() < 5) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.bottom_not_completed_go_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						int counter = 0;
						for (int m = 0; m < ticket.get(2).thirdline.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).thirdline[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						// Every bottom-row number of ticket three is marked.
						if (counter == 5) {

							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).thirdline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).thirdline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							// Win for ticket three; the toast uses
							// you_complete_bottom_with_thiredTicket.
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_bottom);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_bottom_with_thiredTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								bottomline.setEnabled(false);
								bottomline
										.setBackgroundResource(R.drawable.button_bottom_line_pressed);
								thirdLineDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.bottom_not_completed_go_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

							}
						} else {
							// Fewer than five bottom-row numbers of ticket three are marked.
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.bottom_not_completed_go_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}

					}

				}
			}
		});
		corner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Corners Claim");
				if (selected_ticket == 1) {
					// Four corners need four marks, so fewer is an immediate boggie.
					if (ticket.get(0).usedNumbers.size() < 4) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.corners_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						// Counts marked corner numbers: the first and last numbers of the top row
						// and of the bottom row.
						int counter = 0;

						for (int m = 0; m < ticket.get(0).corners.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).corners[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 4) {
										break;
									}
								}
							}
						}
						// Example: corners 2, 85, 9 and 77 all marked gives counter 4.
						if (counter == 4) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).corners.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).corners[n]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							// All four corners called: success_four sound, feed line, pressed
							// image on the corner button and cornerDone set.
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_four);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_corners)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_corner_with_firstTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								corner.setEnabled(false);
								corner
										.setBackgroundResource(R.drawable.button_four_corners_pressed);
								cornerDone = true;
							} else {
								// All four corners are marked but at least one is still uncalled.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.corners_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Fewer than four corner numbers are marked.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.corners_not_completed_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 2) {
					// Ticket two needs the same four marks.
					if (ticket.get(1).usedNumbers.size() < 4) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.corners_not_completed_got_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {
						int counter = 0;

						for (int m = 0; m < ticket.get(1).corners.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).corners[m] == ticket.get(1).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 4) {
										break;
									}
								}
							}
						}
						// Every corner of ticket two is marked; next they must all be in
						// goneNumbers.
						if (counter == 4) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).corners.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).corners[n]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							// All four called on ticket two: corners are won.
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_four);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_corners)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_corner_with_secondTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								corner.setEnabled(false);
								corner
										.setBackgroundResource(R.drawable.button_four_corners_pressed);
								cornerDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.corners_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.corners_not_completed_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				}

				// A separate if rather than else-if; since selected_ticket holds one value, at
				// most one of the three branches still runs.
				if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 4) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.corners_not_completed_got_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else {

						// Counts marked corners of ticket three.
						int counter = 0;

						for (int m = 0; m < ticket.get(2).corners.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).corners[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 4) {
										break;
									}
								}
							}
						}
						// Every corner of ticket three is marked.
						if (counter == 4) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).corners.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).corners[n]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							// Win for ticket three, reported with the third-ticket strings.
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								mp.release();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_four);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_corners)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_corner_with_thirdTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								corner.setEnabled(false);
								corner
										.setBackgroundResource(R.drawable.button_four_corners_pressed);
								cornerDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.corners_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.corners_not_completed_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				}

			}
		});
		earlyfive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Early Five Claim");
				if (selected_ticket == 1) {
					// Early five takes any five marked numbers that have been called, so fewer
					// than five marks is an immediate boggie.
					if (ticket.get(0).usedNumbers.size() < 5) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_five_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(0).usedNumbers.size() >= 5) {

						// Counts marked numbers that were called; the total can pass 5, hence the
						// >= test. Example: six marks with exactly five called gives 5, a win; six
						// marks with four called gives 4, a boggie.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(0).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(0).usedNumbers.get(j))) {
									counterG++;
									if (counterG >= 5) {
										break;
									}
								}
							}
						}
						// Win: success_early sound, feed line, pressed image on the early five
						// button and earlyFiveDone set.
						if (counterG >= 5) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_early);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_early_five)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_complete_early_five_with_firstTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							earlyfive.setEnabled(false);
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
							earlyFiveDone = true;
						} else {
							// Five or more marks, but fewer than five of them called.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_five_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two needs the same five marks.
					if (ticket.get(1).usedNumbers.size() < 5) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_five_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(1).usedNumbers.size() >= 5) {

						// Same count of called marks for ticket two.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(1).usedNumbers.get(j))) {
									counterG++;
									if (counterG >= 5) {
										break;
									}
								}
							}
						}
						// Five or more called marks on ticket two win early five.
						if (counterG >= 5) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_early);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();

							} catch (IOException e) {
								e.printStackTrace();

							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_early_five)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_complete_early_five_with_secondTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							earlyfive.setEnabled(false);
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
							earlyFiveDone = true;
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_five_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 3) {
					// Ticket three needs the same five marks.
					if (ticket.get(2).usedNumbers.size() < 5) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_five_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(2).usedNumbers.size() >= 5) {
						// Same count of called marks for ticket three.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(2).usedNumbers
									.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(2).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 5) {
										break;
									}
								}
							}
						}
						// Win for ticket three; the toast uses
						// you_complete_early_five_thirdTicket.
						if (counterG >= 5) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_early);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();

							} catch (IOException e) {
								e.printStackTrace();

							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_early_five)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_complete_early_five_thirdTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							earlyfive.setEnabled(false);
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
							earlyFiveDone = true;
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_five_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});
		housefull.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Housefull Claim");
				if (selected_ticket == 1) {
					// Full house needs every number on the ticket, so fewer than fifteen marks is
					// an immediate boggie. A ticket has only fifteen numbered cells and each
					// toggles on and off, so it never holds more than fifteen marks and the
					// else-if below covers every remaining case.
					if (ticket.get(0).usedNumbers.size() < 15) {

						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.house_not_completed_you_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(0).usedNumbers.size() == 15) {

						// Counts marked numbers that were called; all fifteen have to be called.
						int counterG = 0;

						for (int m = 0; m < goneNumbers.size(); m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers
									.size(); n++) {
								if ((goneNumbers.get(m) == ticket.get(0).usedNumbers
										.get(n))) {
									counterG++;
									if (counterG == 15) {
										break;
									}
								}
							}
						}

						// Example: fifteen marks with one still uncalled gives 14 and a boggie;
						// with all called it gives 15 and ends the game.
						if (counterG == 15) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_full);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}

							// Records that the game finished; the quit dialog reads this key when
							// back is pressed.
							edit.putBoolean("gameComplete", true);
							edit.commit();



							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_house)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_house_with_firstTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);
							houseFullDone = true;
							// Cancelling the timer stops any further calling, so the round ends
							// with this claim.
							timer.cancel();

							Utility.sendClickEvent(ta,"Public Game","Clicked","Housefull,Game Finished");
							// Whatever mp is playing, the announcement or the full-house sound
							// just started, is released first so game over plays alone.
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
							// Opens the game-over dialog naming "You" as the winner.
							gameFinishedDialog("You");
						} else {
							// Fifteen marks but at least one number not yet called.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.house_not_completed_you_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket two needs all fifteen marks.
					if (ticket.get(1).usedNumbers.size() < 15) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.house_not_completed_you_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(1).usedNumbers.size() == 15) {
						// Same count of called marks for ticket two.
						int counterG = 0;

						for (int m = 0; m < goneNumbers.size(); m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers
									.size(); n++) {
								if ((goneNumbers.get(m) == ticket.get(1).usedNumbers
										.get(n))) {
									counterG++;
									if (counterG == 15) {
										break;
									}
								}
							}
						}

						// All fifteen called on ticket two: the same end-of-game steps as ticket
						// one.
						if (counterG == 15) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_full);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							// Records that the game finished before the dialog opens.
							edit.putBoolean("gameComplete", true);
							edit.commit();
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_house)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_house_with_second_Ticket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);
							houseFullDone = true;
							timer.cancel();
							Utility.sendClickEvent(ta,"Public Game","Clicked","Housefull,Game Finished");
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
							gameFinishedDialog("You");
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.house_not_completed_you_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				} else if (selected_ticket == 3) {
					// Ticket three needs all fifteen marks.
					if (ticket.get(2).usedNumbers.size() < 15) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);

						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.house_not_completed_you_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						back.performClick();
						playSound(R.raw.boogie);
					} else if (ticket.get(2).usedNumbers.size() == 15) {
						// Same count of called marks for ticket three.
						int counterG = 0;

						for (int m = 0; m < goneNumbers.size(); m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers
									.size(); n++) {
								if ((goneNumbers.get(m) == ticket.get(2).usedNumbers
										.get(n))) {
									counterG++;
									if (counterG == 15) {
										break;
									}
								}
							}
						}
						// All fifteen called on ticket three ends the game.
						if (counterG == 15) {
							mp = new MediaPlayer();
							mp.reset();
							mp.release();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_full);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}

							edit.putBoolean("gameComplete", true);
							edit.commit();
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_house)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_house_with_thirdTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);
							houseFullDone = true;
							timer.cancel();
							Utility.sendClickEvent(ta,"Public Game","Clicked","Housefull,Game Finished");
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
							// Same game-over dialog, naming the user.
							gameFinishedDialog("You");
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.house_not_completed_you_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				}

			}
		});

		// Shared by NumberHolder, PlayerList and the ticket adapters.
		inflater = getLayoutInflater();
		grid = (GridView) findViewById(R.id.ticketStatus);
		// Bounds of the current column's range; both advance by ten for each of the nine columns.
		int l;
		int h;
		//Generating each ticket: three distinct random numbers per column range.
		for (int j = 0; j < tickets; j++) {
			int count;
			// Each pass builds one Ticket in multiIntArray, then derives its rows and patterns
			// from it.
			Ticket tic = new Ticket();
			count = 0;
			l = 0;
			h = 10;
			// Column k draws three numbers from its range: column 0 from 1 to 9, column k for k
			// from 1 to 7 from 10k to 10k + 9, and column 8 from 80 to 90. Zero is never drawn,
			// which keeps it free as the blank marker.
			for (int k = 0; k < 9; k++) {
				// The second draw repeats until it differs from the first, and the third until it
				// differs from both, so each column holds three distinct numbers.
				for (int i = 1; i <= 3; i++) {
					// First column: l + 1 is 1 and h - 1 is 9, so 0 is excluded.
					if (l == 0 && h == 10) {
						tic.myIntArray[count] = randInt(l + 1, h - 1);
						if (i == 2) {
							while (tic.myIntArray[count] == tic.myIntArray[count - 1]) {
								tic.myIntArray[count] = randInt(l + 1, h - 1);
							}
						} else if (i == 3) {
							while ((tic.myIntArray[count] == tic.myIntArray[count - 1])
									|| (tic.myIntArray[count] == tic.myIntArray[count - 2])) {
								tic.myIntArray[count] = randInt(l + 1, h - 1);
							}
						}
					} else if (h == 90) {
						// Last column: l is 80 and h is 90, so randInt(80, 90) gives eleven
						// choices, 90 included.
						tic.myIntArray[count] = randInt(l, h);
						if (i == 2) {
							while (tic.myIntArray[count] == tic.myIntArray[count - 1]) {
								tic.myIntArray[count] = randInt(l, h);
							}
						} else if (i == 3) {
							while ((tic.myIntArray[count] == tic.myIntArray[count - 1])
									|| (tic.myIntArray[count] == tic.myIntArray[count - 2])) {
								tic.myIntArray[count] = randInt(l, h);
							}
						}
					} else {
						// Middle columns: for l = 30 and h = 40 this is randInt(30, 39).
						tic.myIntArray[count] = randInt(l, h - 1);
						if (i == 2) {
							while (tic.myIntArray[count] == tic.myIntArray[count - 1]) {
								tic.myIntArray[count] = randInt(l, h - 1);
							}
						} else if (i == 3) {
							while ((tic.myIntArray[count] == tic.myIntArray[count - 1])
									|| (tic.myIntArray[count] == tic.myIntArray[count - 2])) {
								tic.myIntArray[count] = randInt(l, h - 1);
							}
						}
					}
					// count runs from 0 to 26, so column k's three numbers land at indexes 3k to
					// 3k + 2.
					count = count + 1;
				}
				l = l + 10;
				h = h + 10;

			}
			// The ranges do not overlap, so sorting the 27 numbers keeps each column's three
			// numbers together: indexes 0 to 2 stay column 0, now in ascending order, 3 to 5
			// column 1, and so on.
			Arrays.sort(tic.myIntArray);
			int count2 = 0;
			// Row k of column i takes sorted entry 3i + k. Example: column 2 holding 21, 24 and 27
			// gives row 0 21, row 1 24 and row 2 27, so every column ascends from top to bottom.
			for (int i = 0; i < 9; i++) {
				for (int k = 0; k < 3; k++) {
					multiIntArray[k][i] = tic.myIntArray[count2];
					count2 = count2 + 1;
				}
			}
			//Blanking four cells in each row and collecting the remaining five as the row's line.
			int count4 = 0;
			// Each row blanks four distinct columns and keeps five. The three patterns never blank
			// the same column in all rows, so every column keeps at least one number: column 4,
			// for example, is never blanked in the top row.
			for (int i = 0; i < 3; i++) {
				int b[] = new int[4];
				// Top row blanks column 0 or 1, column 3, column 5, and column 7 or 8.
				if (i == 0) {
					b[0] = randInt(0, 1);
					// randInt(3, 3) always returns 3; fixed columns are written this way beside
					// the random ones.
					b[1] = randInt(3, 3);
					b[2] = randInt(5, 5);
					b[3] = randInt(7, 8);
				}
				// Middle row blanks column 1 or 2, column 3 or 4, column 6 and column 8.
				if (i == 1) {
					b[0] = randInt(1, 2);
					b[1] = randInt(3, 4);
					b[2] = randInt(6, 6);
					b[3] = randInt(8, 8);
				}
				// Bottom row blanks column 0, column 2, column 4 or 5, and column 6 or 7.
				if (i == 2) {
					b[0] = randInt(0, 0);
					b[1] = randInt(2, 2);
					b[2] = randInt(4, 5);
					b[3] = randInt(6, 7);
				}
				// count1 restarts for every row, so each row fills its line array at indexes 0 to
				// 4, while count4 runs on across rows to fill house from 0 to 14.
				int count1 = 0;

				for (int k = 0; k < 9; k++) {
					// Example: middle row with b = 2, 4, 6 and 8 keeps columns 0, 1, 3, 5 and 7,
					// so secondline gets those five numbers from left to right.
					if (k == b[0] || k == b[1] || k == b[2] || k == b[3]) {
						multiIntArray[i][k] = 0;
					} else {
						multiIntArray[i][k] = multiIntArray[i][k];
						tic.house[count4] = multiIntArray[i][k];
						count4 = count4 + 1;
						if (i == 0) {
							tic.firstline[count1] = multiIntArray[i][k];
							count1 = count1 + 1;
						} else if (i == 1) {
							tic.secondline[count1] = multiIntArray[i][k];
							count1 = count1 + 1;
						} else if (i == 2) {
							tic.thirdline[count1] = multiIntArray[i][k];
							count1 = count1 + 1;
						}
					}
				}
			}
			// firstline[0] and the last firstline entry are the leftmost and rightmost numbers of
			// the top row; thirdline[0] and its last entry are those of the bottom row.
			tic.corners[0] = tic.firstline[0];
			tic.corners[1] = tic.firstline[tic.firstline.length - 1];
			tic.corners[2] = tic.thirdline[0];
			tic.corners[3] = tic.thirdline[tic.thirdline.length - 1];
			// The center is the middle of the five kept numbers in the middle row.
			tic.center[0] = tic.secondline[2];
			// Pyramid: one number on top, two in the middle row, three at the bottom, spread
			// across the kept numbers of each row.
			tic.pyramid[0] = tic.firstline[2];
			tic.pyramid[1] = tic.secondline[1];
			tic.pyramid[2] = tic.secondline[3];
			tic.pyramid[3] = tic.thirdline[0];
			tic.pyramid[4] = tic.thirdline[2];
			tic.pyramid[5] = tic.thirdline[4];
			// Circle: the middle of the top row, both ends of the middle row and the middle of the
			// bottom row.
			tic.circle[0] = tic.firstline[2];
			tic.circle[1] = tic.secondline[0];
			tic.circle[2] = tic.secondline[4];
			tic.circle[3] = tic.thirdline[2];

			//Copying multiIntArray to tic array.
			int count5 = 0;
			// Writes the grid back row by row, so the cell at row r and column c sits at index 9r
			// + c; blanks stay 0 and show as empty cells.
			for (int i = 0; i < 3; i++) {
				for (int k = 0; k < 9; k++) {
					tic.myIntArray[count5] = multiIntArray[i][k];
					count5++;
				}
			}
			//To set status 0 to all
			for (int s = 0; s < 27; s++) {
				tic.status[s] = 0;
			}
			// Appended in order, so the first pass is ticket one at index 0.
			ticket.add(tic);
		}

		// The instructions describe ticket one only, naming its actual pattern numbers, and
		// mention just the prize of each pair that this round offers.
		status.add("<font color=#ffcc00><b>Instructions for first ticket</b></font>");
		status
				.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Cut your ticket for number occurs on dashboard.</font>");
		status
				.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Any first five numbers will make</font>"
						+ " " + "<font color=#ffcc00><b> early five.</b> </font>");
		// Item 3 follows prize1: lucky seven takes any seven numbers, otherwise center names
		// ticket one's center number.
		if(prize1.get(0).equalsIgnoreCase("luckyseven")){
			status
					.add("<font color=#ffcc00><b> 3. </b></font><font color=#FFFFFF>Any first seven numbers will make</font>"
							+ " " + "<font color=#ffcc00><b>lucky seven.</b> </font>");

		}else{
			status
					.add("<font color=#ffcc00><b> 3. </b></font><font color=#FFFFFF><b>" + ticket.get(0).center[0] + "</b> will make </font>"
							+ " " + "<font color=#ffcc00> <b>center.</b> </font>");

		}
		// Item 4 follows prize2, listing ticket one's four circle or six pyramid numbers.
		if(prize2.get(0).equalsIgnoreCase("circle")){
			status
					.add("<font color=#ffcc00><b> 4. </b></font><font color=#FFFFFF><b>" + ticket.get(0).circle[0] + "," + ticket.get(0).circle[1] + "," + ticket.get(0).circle[2] + "," + ticket.get(0).circle[3] + "</b> will make </font>"
							+ " " + "<font color=#ffcc00> <b>circle.</b> </font>");
		}else{
			status
					.add("<font color=#ffcc00><b> 4. </b></font><font color=#FFFFFF><b>" + ticket.get(0).pyramid[0] + "," + ticket.get(0).pyramid[1] + "," + ticket.get(0).pyramid[2] + "," + ticket.get(0).pyramid[3] + "," + ticket.get(0).pyramid[4] + ",\n" + ticket.get(0).pyramid[5] + "</b> will make </font>"
							+ " " + "<font color=#ffcc00> <b>pyramid.</b> </font>");
		}
		// Items 5 to 8 list ticket one's corners and the five numbers of each row, in the order
		// the claim checks read them.
		status
				.add("<font color=#ffcc00><b> 5. </b></font><font color=#FFFFFF><b>" + ticket.get(0).corners[0] + "," + ticket.get(0).corners[1] + "," + ticket.get(0).corners[2] + "," + ticket.get(0).corners[3] + "</b> will make </font>"
						+ " " + "<font color=#ffcc00> <b>corner.</b> </font>");
		status
				.add("<font color=#ffcc00><b> 6. </b></font><font color=#FFFFFF><b>" + ticket.get(0).firstline[0] + "," + ticket.get(0).firstline[1] + "," + ticket.get(0).firstline[2] + "," + ticket.get(0).firstline[3] + "," + ticket.get(0).firstline[4] + "</b> will make </font>"
						+ " " + "<font color=#ffcc00><b> top line.</b> </font>");
		status
				.add("<font color=#ffcc00><b> 7. </b></font><font color=#FFFFFF><b>" + ticket.get(0).secondline[0] + "," + ticket.get(0).secondline[1] + "," + ticket.get(0).secondline[2] + "," + ticket.get(0).secondline[3] + "," + ticket.get(0).secondline[4] + "</b> will make</font>"
						+ " " + "<font color=#ffcc00><b> middle line. </b></font>");
		status
				.add("<font color=#ffcc00><b> 8. </b></font><font color=#FFFFFF><b>" + ticket.get(0).thirdline[0] + "," + ticket.get(0).thirdline[1] + "," + ticket.get(0).thirdline[2] + "," + ticket.get(0).thirdline[3] + "," + ticket.get(0).thirdline[4] + "</b> will make</font>"
						+ " " + "<font color=#ffcc00><b> bottom line.</b> </font>");
		status
				.add("<font color=#ffcc00><b> 9. </b></font><font color=#FFFFFF>All numbers will make</font>"
						+ " " + "<font color=#ffcc00><b> housefull.</b></font>");
		// Board grid; the play button swaps it with the dashboard.
		numberGrid = (GridView) findViewById(R.id.tambolatable);


		try {
			// The constructor does nothing beyond field setup; the adapter reads myNumberHolder on
			// demand.
			_numberAdapter = new NumberHolder();
		} catch (Exception e) {
		}
		try {
			numberGrid.setAdapter(_numberAdapter);
			_numberAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		try {
			// Ticket one is shown first, matching selected_ticket 1.
			_ticket1Adapter = new Ticket1();
		} catch (Exception e) {
		}
		try {
			grid.setAdapter(_ticket1Adapter);
			_ticket1Adapter.notifyDataSetChanged();

		} catch (Exception e) {
		}

		//To clear playersList.
		TambolaAppClass.playersList.clear();
	}
	/**
	 * Restores the sound state the pause cleared: touchSound is reread, and when it is "Y"
	 * _playSound returns to true and mp is started if it exists. If the completion listener
	 * already released mp, start throws IllegalStateException and the catch absorbs it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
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

	}


	/**
	 * Asks before quitting: dismiss and no close the dialog, yes stops the round and opens
	 * MainActivity.
	 */
	@Override
	public void onBackPressed() {

		Utility.sendClickEvent(ta, "Public Game", "Clicked", "Back Button");

		gameComplete = playerPreferences.getBoolean("gameComplete", false);

		// A borderless dialog from custom_dialog with a transparent window background, so only the
		// layout's own shapes show.
		final Dialog dialog = new Dialog(RandomTicket.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_dialog);
		title_textview = (TextView) dialog.findViewById(R.id.title_txt);
		msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
		dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
		ok_btn = (Button) dialog.findViewById(R.id.okButton);
		title_textview.setText(getResources().getString(R.string.quit_game));
		msg_textview
				.setText(getResources().getString(R.string.realy_want_to_quit));
		msg_textview.setTypeface(_ProximaNovaSemiBold);
		title_textview.setTypeface(_ProximaNovaBold);
		ok_btn.setText(getResources().getString(R.string.yes));
		ok_btn.setTypeface(_ProximaNovaSemiBold);
		no_btn = (Button) dialog.findViewById(R.id.buyButton);
		no_btn.setText(getResources().getString(R.string.no));
		no_btn.setTypeface(_ProximaNovaSemiBold);
		no_btn.setVisibility(View.VISIBLE);

		// Dismiss and no both just cancel the dialog; they log the same label under different
		// categories.
		dismiss_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					// Play ON Sound
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				dialog.cancel();
				Utility.sendClickEvent(ta, "Public Game", "Clicked",
						"Quit cancellation Button");

			}
		});

		// Quitting stops calling, frees the current player, opens MainActivity without a
		// transition and finishes this activity.
		ok_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (touchSound.equalsIgnoreCase("Y")) {
					// Play ON Sound
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				dialog.cancel();

				// The timer is null when no bot was loaded; the catch absorbs that case.
				try {
					timer.cancel();
				} catch (Exception e) {

				}

				// mp may be null or already released; the catch absorbs either case.
				try {
					mp.reset();
					mp.release();

				} catch (Exception e3) {

				}
				Intent intent = new Intent(RandomTicket.this,
						MainActivity.class);
				startActivity(intent);

				overridePendingTransition(0, 0);
				finish();

			}
		});
		no_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					// Play ON Sound
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				dialog.cancel();
				Utility.sendClickEvent(ta, "Practice Game", "Clicked",
						"Quit cancellation Button");

			}
		});

		dialog.show();

	}

	/**
	 * Returns a uniform value from min to max inclusive. Example: randInt(7, 8) computes
	 * nextInt(2) + 7, giving 7 or 8; randInt(3, 3) always gives 3. max below min passes a bound of
	 * zero or less to nextInt, which throws IllegalArgumentException.
	 */
	public static int randInt(int min, int max) {

		// NOTE: Usually this should be a field rather than a method
		// variable so that it is not re-seeded every call.
		Random rand = new Random();

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		return rand.nextInt((max - min) + 1) + min;
	}

	/**
	 * Alert shown by chat and autoCut, which have no function in this mode.
	 */
	public void showAlertDialog() {
		Utility.genericAlert(
				RandomTicket.this,
				getResources().getString(R.string.feature_unavailable),
				getResources().getString(R.string.unavailable_feature), 1,
				"Ok", "Ok", "feature_unavailable");
	}

	/**
	 * name is "You" for the user or a bot's name from playersList; the message is the name, a
	 * space and the wins string.
	 */
	public void gameFinishedDialog(String name) {
		Utility.genericAlert(RandomTicket.this,
				getResources().getString(R.string.game_over), name + " "
						+ getResources().getString(R.string.wins_game), 1,
				"Ok", "Ok", "Practice_finish");
	}

	// Play sound
	public void playSound(final int fileToBePlayed) {

		// Does nothing when _playSound is false; otherwise plays the raw resource fileToBePlayed
		// through a new player stored in mp, which its completion listener releases.
		if (_playSound) {
			mp = new MediaPlayer();
			mp.reset();
			mp.release();
			try {
				mp = MediaPlayer.create(RandomTicket.this,
						fileToBePlayed);

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				mp.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			mp.start();
			mp.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();

				}
			});
		}
	}

	/**
	 * Silences sound while the activity is hidden. The timer is not cancelled here, so numbers
	 * keep being called and bots keep scoring while paused, only without sound.
	 */
	@Override
	protected void onPause() {

		if (mAdView != null) {
			mAdView.pause();
		}

		super.onPause();
		// Cleared after super.onPause, so a tick that runs while paused creates its player but
		// does not start it.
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

	/**
	 * Repeats the pause steps for the case where the activity stops.
	 */
	@Override
	protected void onStop() {

		super.onStop();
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

	/**
	 * Frees the banner, the timer and the click pool. The timer must not outlive the activity,
	 * because each tick posts work to this activity's views.
	 */
	@Override
	protected void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
		finish();
		// timer stays null when no bot players came, so no number was ever called.
		if (timer != null) {
			timer.cancel();
		}
		if (soundPool != null) {
			soundPool.release();
		}

	}


	/**
	 * Binds the buttons and counters the listeners need. autoCut shows its disabled image, the
	 * participant counter is hidden, and the message counter starts at 0 and stays invisible.
	 */
	public void initIds() {
		play = (Button) findViewById(R.id.playButton);
		dashBoard = (LinearLayout) findViewById(R.id.dashboarLayout);
		overLayout = (RelativeLayout) findViewById(R.id.overlayout);
		back = (Button) findViewById(R.id.backButton);
		claim = (Button) findViewById(R.id.claimButton);
		sound = (Button) findViewById(R.id.soundButton);
		ticket1 = (Button) findViewById(R.id.ticket1);
		ticket2 = (Button) findViewById(R.id.ticket2);
		ticket3 = (Button) findViewById(R.id.ticket3);
		playerList = (GridView) findViewById(R.id.gridview_player);
		chatButton = (Button) findViewById(R.id.chatButton);
		autoCut = (Button) findViewById(R.id.autocut);
		autoCut.setBackgroundResource(R.drawable.autocut_disabled);
		participant_counter = (TextView) findViewById(R.id.participant_counter);
		participant_counter.setVisibility(View.GONE);
		messagecounterNumber = 0;
		messageCounter = (TextView) findViewById(R.id.messageCounter);
		messageCounter.setText(String.valueOf(messagecounterNumber));
		messageCounter.setVisibility(View.INVISIBLE);

	}

	// Background Process
	public class GetPlayers extends AsyncTask<String, Long, String> {
		/**
		 * API version sent with the request, read from preferences in doInBackground.
		 */
		String api_version;

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown before the request and dismissed in onPostExecute once
			// a non-null response comes back, whether it parses or not.
			pd = new CustomProgressDialog(RandomTicket.this,
					R.drawable.app_icon,
					getResources().getString(R.string.please_wait));
			pd.show();

		}

		/**
		 * Runs off the main thread: refreshes base_url from preferences, posts the API version and
		 * platform to the dummy-users endpoint, and returns the raw response; onPostExecute treats
		 * null as a network failure.
		 */
		@Override
		protected String doInBackground(String... params) {
			// The stored base URL overrides the current one, which is also the default when none
			// is stored.
			TambolaAppClass.base_url = playerPreferences.getString(
					"base_url", TambolaAppClass.base_url);
			api_version = playerPreferences.getString(
					Utility.api_version_key_prefrence,
					"3.0");
			// Two fields are posted: the API version under Utility.api_version_key_prefrence and
			// "platform" set to "android".
			HashMap<String, String> param = new HashMap<String, String>();
			try {
				param.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e3) {
				e3.printStackTrace();
			}
			try {
				param.put("platform", "android");
			} catch (Exception e3) {
				e3.printStackTrace();
			}

			// Chooses the request helper by whether "https" appears anywhere in base_url.
			if (TambolaAppClass.base_url.contains("https")) {
				return Utility.make_https_PostRequest(TambolaAppClass.base_url
						+ Utility.get_dummyUsers, param, RandomTicket.this);
			} else { // http request
				return Utility.makePostRequest(TambolaAppClass.base_url
						+ Utility.get_dummyUsers, param, RandomTicket.this);
			}

		}

		/**
		 * Expects JSON with a boolean "success", a "Users" array of objects with "name" and
		 * "img_url", and a "GamePrizes" object. On success it rebuilds playersList, fills the
		 * prize strings and, when bots exist, starts calling numbers.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					JSONObject jsonobj = new JSONObject(result);
					if (jsonobj.getBoolean("success")) {

						JSONArray resultArry = jsonobj.getJSONArray("Users");

						// Index 0 is always the local player, tagged with image "99", which
						// PlayerList uses to pick the user's own picture; bots follow at 1, 2 and
						// so on, matching the bot numbers MyTimerTask scores.
						TambolaAppClass.playersList.clear();
						Players playerPREF_name = new Players();
						playerPREF_name.name = playerPreferences.getString(
								"name", null);
						playerPREF_name.image = "99";

						TambolaAppClass.playersList.add(playerPREF_name);

						// The loop stops one short of the array's end, so the last user in the
						// response is not added. Example: 7 users give 6 bots and a list of 7
						// entries.
						for (int i = 0; i < resultArry.length() - 1; i++) {

							Players playerData = new Players();

							// A bot without "name" or "img_url" is still added, with that field
							// left at its default.
							try {
								playerData.name = resultArry.getJSONObject(i)
										.getString("name");
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								playerData.image = resultArry.getJSONObject(i)
										.getString("img_url");
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							TambolaAppClass.playersList.add(playerData);

						}

						// Each prize amount is read in its own try, so one missing key does not
						// stop the others.
						try {
							JSONObject resultArry1 = jsonobj
									.getJSONObject("GamePrizes");
							try {
								earlyfive_coins = resultArry1
										.getString("EARLY_FIVE");
							} catch (Exception e3) {
								e3.printStackTrace();
							}

							try {
								corner_coins = resultArry1.getString("CORNER");
							} catch (Exception e3) {
								e3.printStackTrace();
							}

							try {
								topline_coins = resultArry1
										.getString("FIRST_LINE");
							} catch (Exception e3) {
								e3.printStackTrace();
							}
							try {
								middleline_coins = resultArry1
										.getString("SECOND_LINE");
							} catch (Exception e3) {
								e3.printStackTrace();
							}
							try {
								bottomline_coins = resultArry1
										.getString("THIRD_LINE");
							} catch (Exception e3) {
								e3.printStackTrace();
							}
							try {
								housefull_coins = resultArry1
										.getString("HOUSEFULL");
							} catch (Exception e3) {
								e3.printStackTrace();
							}

						} catch (Exception e4) {
							e4.printStackTrace();
						}

						try {
							listAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The dialog is dismissed before deciding whether any bots came back.
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							// Size 1 means only the local player: a toast says no players are
							// available, and no timer is created.
							if (TambolaAppClass.playersList.size() == 1) {
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources()
														.getString(
																R.string.no_player_available),
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP
										| Gravity.CENTER_HORIZONTAL, 0, 0);
								toast.show();
							} else {

								try {
									// The PlayerList constructor initialises the shared image
									// loader before the grid asks for any row.
									playerListAdapter = new PlayerList();
								} catch (Exception e) {

								}

								try {
									playerList.setAdapter(playerListAdapter);
									playerListAdapter.notifyDataSetChanged();

								} catch (Exception ew) {

								}

								try {
									// Cancel any previously scheduled timer
									if (timer != null) {
										timer.cancel();
									}

									// No timer is started for an activity that is already
									// finishing.
									if (!isFinishing()) {
										timer = new Timer();
										myTimerTask = new MyTimerTask();
										// First call after one second, then one every ten seconds.
										timer.schedule(myTimerTask, 1 * 1000,
												10 * 1000);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// The server reported failure: the dialog closes and the no-players toast
						// is shown.
						if (pd != null && pd.isShowing()) {
							pd.dismiss();
						}
						try {
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(
											R.string.no_player_available),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP
									| Gravity.CENTER_HORIZONTAL, 0, 0);
							toast.show();
						} catch (Exception e) {

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				}

			} else {

				// A null result is taken as no connection and shown as the no_network toast.
				Toast toast = Toast.makeText(RandomTicket.this,
						getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();

			}

		}

	}

	/**
	 * Player grid adapter over TambolaAppClass.playersList: the local player at index 0, bots
	 * after it.
	 */
	class PlayerList extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		TextView playerName;
		ImageView playerImage;

		/**
		 * Initialises the process-wide ImageLoader with its default configuration and builds
		 * display options that show user_img while loading, for an empty URI and on failure,
		 * caching in memory and on disk with the smaller RGB_565 bitmap format.
		 */
		public PlayerList() {
			

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(RandomTicket.this));

			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		@Override
		public int getCount() {
			return TambolaAppClass.playersList.size();
		}

		@Override
		public Object getItem(int position) {
			return TambolaAppClass.playersList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row for every call without reusing convertView; the list holds at most
		 * eight players.
		 */
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			
			View view = inflater.inflate(R.layout.friendgrid, parent, false);
			
			playerImage=(ImageView)view.findViewById(R.id.friendImage);
			playerName=(TextView)view.findViewById(R.id.friendname);
			pictureView = (ProfilePictureView)view.findViewById(R.id.profilePicture);
			
			
			
			// Both preferences are reread for every row.
			picturePath = playerPreferences.getString("user_id", null);
			loginvia=playerPreferences.getString("loginvia", "guest");

			String name = TambolaAppClass.playersList.get(index).name;
			
			
			
			playerName.setText(name);
			
			
			// Image "99" marks the local player, added first by GetPlayers.
			if(TambolaAppClass.playersList.get(index).image.equalsIgnoreCase("99"))
			{
				// Facebook logins show the profile picture view for the stored user id and hide
				// the plain image.
				if(loginvia.equalsIgnoreCase("facebook")){
		
					pictureView.setProfileId(picturePath);
					pictureView.setVisibility(View.VISIBLE);
					playerImage.setVisibility(View.INVISIBLE);
					
				}else{
					// Other logins decode the file at guestPicture and skip decoding when it is
					// empty; any failure leaves the default image.
					try{
						if(!guestPicture.equalsIgnoreCase("")){
							Bitmap bitmap = BitmapFactory.decodeFile(guestPicture);
							playerImage.setImageBitmap(bitmap);
						}
						
					}
					catch (Exception e) {}
				}
			}else{
				// Bot pictures load from their trimmed URL, which is also stored as the view's
				// tag.
				try{
					playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
					playerImage.setTag(TambolaAppClass.playersList.get(index).image.trim());
				imageLoader.displayImage(TambolaAppClass.playersList.get(index).image
						.trim(), playerImage, option);
				
				}
				catch (Exception e) {
					
				}
				
				
			}
			
			
			
			return view;
		}

	}

	/**
	 * Board adapter: one cell per entry of myNumberHolder, 90 in all, shown in number order.
	 */
	public class NumberHolder extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			// Returns 0 for an empty or null list.
			if (myNumberHolder != null && myNumberHolder.size() != 0) {
				return myNumberHolder.size();

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return myNumberHolder.size();
		}

		@Override
		public long getItemId(int position) {

			return myNumberHolder.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Reuses the cell's ViewHolder when the view is recycled.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.number, parent, false);
				holder = new ViewHolder();
				holder.myNumber = (TextView) convertView.findViewById(R.id.number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.myNumber.setText(""+myNumberHolder.get(position).number);

			// Called numbers get box2, and the number called on the latest tick gets box3 in bold;
			// uncalled numbers get box1.
			if (myNumberHolder.get(position).status == 1) {
				// Only reached for status 1, which exists only after a tick has incremented
				// randomSequence, so randomSequence - 1 is at least 0. The tick increments before
				// it notifies, so this index is the number it just called.
				if (myNumberHolder.get(position).number==gameNumberHolder
						.get(randomSequence - 1)){
					holder.myNumber.setTypeface(_ProximaNovaBold);
					holder.myNumber.setBackgroundResource(R.drawable.box3);
				}else{
					holder.myNumber.setTypeface(_ProximaNovaSemiBold);
					holder.myNumber.setBackgroundResource(R.drawable.box2);
				}

			}else{
				holder.myNumber.setBackgroundResource(R.drawable.box1);
			}


			return convertView;
		}

	}



	/**
	 * Cell adapter for ticket one, ticket.get(0). Taps mark and unmark numbers in its usedNumbers
	 * and status arrays, which the claim handlers then test.
	 */
	class Ticket1 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket1() {}

		@Override
		public int getCount() {
			// One cell per entry of myIntArray, in row-major order, so position 9r + c is row r,
			// column c.
			if (ticket.get(0).myIntArray != null && ticket.get(0).myIntArray.length != 0) {
				return ticket.get(0).myIntArray.length;

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return ticket.get(0).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {

			return ticket.get(0).myIntArray.length;
		}

		/**
		 * Reuses the cell's ViewHolder when the view is recycled.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent,
						false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cross comes from the stored status, so marks survive recycling and adapter
			// rebuilds.
			if (ticket.get(0).status[position] == 1) {
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			}else{
				holder.cellitem.setBackgroundResource(android.R.color.transparent);
			}
			// 0 is the blank marker from ticket generation and shows as an empty cell.
			if (ticket.get(0).myIntArray[position] == 0) {

				holder.cellitem.setText("");
			} else {
				holder.cellitem
				.setText(""
						+ ticket.get(0).myIntArray[position]);
			}

			// Captured for the click listener, which runs later and needs this exact cell's views.
			final ViewHolder _holder=holder;
			// A new listener is attached on every bind, so a recycled view always acts on its
			// current position.
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Taps are ignored while a claim is open or once ticket one is boggied.
					if(pressClaim==false && isBoggied1==false)
					{
						// Empty cells are blanks and cannot be marked.
						if(!_holder.cellitem.getText().toString().equalsIgnoreCase(""))
						{
							// Unmarking: finds the cell's number in usedNumbers and removes it by
							// position; remove with an int argument removes by index, not by
							// value, which is why the loop looks up the index first.
							if (ticket.get(0).status[position] == 1) {
								_holder.cellitem.setBackgroundResource(android.R.color.transparent);
								for (int i = 0; i < ticket.get(0).usedNumbers.size(); i++) {
									if (Integer.parseInt(_holder.cellitem.getText()
											.toString()) == ticket.get(0).usedNumbers.get(i)) {
										ticket.get(0).usedNumbers.remove(i);
										ticket.get(0).status[position] = 0;
	
										break;

									}
								}
							} else {

								_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
								ticket.get(0).usedNumbers.add(Integer
										.parseInt(_holder.cellitem.getText().toString()));
								ticket.get(0).status[position] = 1;

								 // The click sound uses its own local player; when sound is muted
								 // it is released at once without playing.
								 final MediaPlayer mp = MediaPlayer.create(RandomTicket.this, R.raw.ticketclick);
	                                    
	                                        if (touchSound.equalsIgnoreCase("Y")) {
	                                           
	                                            mp.start();
	                                        } else {
	                                            // never played, so release it now
	                                            mp.release();
	                                        }
	                                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                                            @Override
	                                            public void onCompletion(MediaPlayer mp) {
	                                                mp.release();
	                                            }
	                                        });
							}
						}
					}
				}


			});

			return convertView;
		}

	}

	/**
	 * Cell adapter for ticket two, ticket.get(1); it mirrors Ticket1 except that marking plays no
	 * click sound.
	 */
	class Ticket2 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket2() {}

		@Override
		public int getCount() {
			if (ticket.get(1).myIntArray != null && ticket.get(1).myIntArray.length != 0) {
				return ticket.get(1).myIntArray.length;

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return ticket.get(1).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {

			return ticket.get(1).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent,
						false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (ticket.get(1).status[position] == 1) {
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			}else{
				holder.cellitem.setBackgroundResource(android.R.color.transparent);
			}
			if (ticket.get(1).myIntArray[position] == 0) {

				holder.cellitem.setText("");
			} else {
				holder.cellitem
				.setText(""
						+ ticket.get(1).myIntArray[position]);
			}

			final ViewHolder _holder=holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks isBoggied2, so only ticket two's boggie blocks these cells.
					if(pressClaim==false && isBoggied2==false)
					{
						if(!_holder.cellitem.getText().toString().equalsIgnoreCase(""))
						{
							if (ticket.get(1).status[position] == 1) {
								_holder.cellitem.setBackgroundResource(android.R.color.transparent);
								for (int i = 0; i < ticket.get(1).usedNumbers.size(); i++) {
									if (Integer.parseInt(_holder.cellitem.getText()
											.toString()) == ticket.get(1).usedNumbers.get(i)) {
										ticket.get(1).usedNumbers.remove(i);
										ticket.get(1).status[position] = 0;

										break;

									}
								}
							} else {

								_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
								ticket.get(1).usedNumbers.add(Integer
										.parseInt(_holder.cellitem.getText().toString()));
								ticket.get(1).status[position] = 1;

							}
						}
					}
				}


			});

			return convertView;
		}

	}


	/**
	 * Cell adapter for ticket three, ticket.get(2), mirroring Ticket2.
	 */
	class Ticket3 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket3() {}

		@Override
		public int getCount() {
			if (ticket.get(2).myIntArray != null && ticket.get(2).myIntArray.length != 0) {
				return ticket.get(2).myIntArray.length;

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return ticket.get(2).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {

			return ticket.get(2).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent,
						false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (ticket.get(2).status[position] == 1) {
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			}else{
				holder.cellitem.setBackgroundResource(android.R.color.transparent);
			}
			if (ticket.get(2).myIntArray[position] == 0) {

				holder.cellitem.setText("");
			} else {
				holder.cellitem
				.setText(""
						+ ticket.get(2).myIntArray[position]);
			}

			final ViewHolder _holder=holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks isBoggied3, so only ticket three's boggie blocks these cells.
					if(pressClaim==false && isBoggied3==false)
					{
						if(!_holder.cellitem.getText().toString().equalsIgnoreCase(""))
						{
							if (ticket.get(2).status[position] == 1) {
								_holder.cellitem.setBackgroundResource(android.R.color.transparent);
								for (int i = 0; i < ticket.get(2).usedNumbers.size(); i++) {
									if (Integer.parseInt(_holder.cellitem.getText()
											.toString()) == ticket.get(2).usedNumbers.get(i)) {
										ticket.get(2).usedNumbers.remove(i);
										ticket.get(2).status[position] = 0;

										break;

									}
								}
							} else {

								_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
								ticket.get(2).usedNumbers.add(Integer
										.parseInt(_holder.cellitem.getText().toString()));
								ticket.get(2).status[position] = 1;

							}
						}
					}
				}


			});

			return convertView;
		}

	}



	


	

	/**
	 * One holder type for several adapters: ticket cells use cellitem and layout, the board uses
	 * myNumber and the feed uses statusItem.
	 */
	public class ViewHolder {

		Button cellitem;
		TextView myNumber,statusItem;
		LinearLayout layout;

		//player list holder
		TextView playerName;
		ImageView playerImage;
	}
	/**
	 * One tick of calling, scheduled by GetPlayers every ten seconds.
	 */
	class MyTimerTask extends TimerTask {

		/**
		 * Runs on the Timer's background thread and only posts the work to the UI thread, so every
		 * view and every shared list is touched on one thread.
		 */
		public void run() {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Shows the number at randomSequence, the one called on this tick.
					numberOccur.setText(gameNumberHolder.get(randomSequence)
							.toString());
					// goneNumbers.size() equals randomSequence here, so randomSequence - 1 down to
					// randomSequence - 4 are the previous calls. Example: with randomSequence 5,
					// numberOccur shows entry 5 and number1 to number4 show entries 4, 3, 2 and 1.
					if (goneNumbers.size() == 1) {
						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
					} else if (goneNumbers.size() == 2) {

						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
						number2.setText(gameNumberHolder.get(randomSequence - 2)
								.toString());
					} else if (goneNumbers.size() == 3) {

						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
						number2.setText(gameNumberHolder.get(randomSequence - 2)
								.toString());
						number3.setText(gameNumberHolder.get(randomSequence - 3)
								.toString());

					} else if (goneNumbers.size() >= 4) {

						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
						number2.setText(gameNumberHolder.get(randomSequence - 2)
								.toString());
						number3.setText(gameNumberHolder.get(randomSequence - 3)
								.toString());
						number4.setText(gameNumberHolder.get(randomSequence - 4)
								.toString());

					}
					randomNumber = gameNumberHolder.get(randomSequence);
					
					// The package name is needed by getIdentifier to look up the raw resource by
					// name.
					String pkgName = getPackageName();
					
					Resources resources = getResources();
					
					// A new MediaPlayer is created on every tick and the static mp is pointed at
					// it. The previous player is released first unless it is playing; one that
					// plays is released by its own completion listener.
					try {
						if (mp != null && !mp.isPlaying()) {
							mp.release();
						}
					} catch (Exception e) {
						// Already released by its completion listener.
					}
					mp = new MediaPlayer();
					
					// the spoken number is stored as raw resource "number_<n>"
					int aResId = resources.getIdentifier("number_"+randomNumber, "raw",
			                pkgName);

			        // Needs a number_<n> raw resource for every n from 1 to 90; a missing one
			        // makes getIdentifier return 0 and openRawResourceFd throw.
			        AssetFileDescriptor afd = resources.openRawResourceFd(aResId);
			        
			        mp.reset();
			        
			        try {
						// A raw resource sits inside the package file, so the player is given the
						// file descriptor plus the resource's offset and length.
						mp.setDataSource(afd.getFileDescriptor(),
				                afd.getStartOffset(), afd.getLength());
				        afd.close();
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			        try {
						mp.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
			        // _playSound is a Boolean object unboxed here, so it must be non-null by the
			        // first tick. When it is false, the prepared player is neither started nor
			        // given a completion listener; onResume or the sound button may still start
			        // it, and the next tick releases it unless it is playing.
			        if(_playSound){
			        	mp.start();
			        	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
			        }
			        
					// Scores every bot pattern against goneNumbers, which holds the calls up to
					// the previous tick, so a bot's win is noticed one tick after its last number
					// appears. Each block only runs once enough numbers have gone for the pattern
					// to be possible.
					if (goneNumbers.size() >= 1) {
						
						int count_player1_center = 0, count_player2_center = 0, count_player3_center = 0, count_player4_center = 0, count_player5_center = 0, count_player6_center = 0, count_player7_center = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							// player1's array length bounds the loop for every player's array of
							// this pattern.
							for (int j = 0; j < RandomTickets.player1_center.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_center[j]) {
									count_player1_center++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_center[j]) {
									count_player2_center++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_center[j]) {
									count_player3_center++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_center[j]) {
									count_player4_center++;
								}
								// Bots 1 to 4 are always scored; bot 5 only when playersList has 6
								// entries, bot 6 with 7, and bot 7 with 8.
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_center[j]) {
										count_player5_center++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_center[j]) {
										count_player6_center++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_center[j]) {
										count_player7_center++;
									}
								}
							}
						}
						// The else-if chain awards a prize to at most one bot per tick, the lowest
						// numbered qualifying one, and the Done flag then blocks every later
						// winner. playersList index k holds bot k.
						if (count_player1_center == 1 && centerDone == false) {
							
							
							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" "
									+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							center.setEnabled(false);

							center.setBackgroundResource(R.drawable.center_cross);

							centerDone = true;
							
							if(_playSound)
							playSound(R.raw.center);

						} else if (count_player2_center == 1 && centerDone == false) {

							// Same award steps for bot 2.
							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" "
									+ getResources().getString(R.string.s_center), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							center.setEnabled(false);

							center.setBackgroundResource(R.drawable.center_cross);

							centerDone = true;

							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player3_center == 1 && centerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player4_center == 1 && centerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" "+getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player5_center == 1 && centerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player6_center == 1 && centerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player7_center == 1 && centerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						}
					}

					// Corners are scored once at least four numbers have gone.
					if (goneNumbers.size() >= 4) {

						int count_player1_corners = 0, count_player2_corners = 0, count_player3_corners = 0, count_player4_corners = 0, count_player5_corners = 0, count_player6_corners = 0, count_player7_corners = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_corners.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_corners[j]) {
									count_player1_corners++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_corners[j]) {
									count_player2_corners++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_corners[j]) {
									count_player3_corners++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_corners[j]) {
									count_player4_corners++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_corners[j]) {
										count_player5_corners++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_corners[j]) {
										count_player6_corners++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_corners[j]) {
										count_player7_corners++;
									}
								}
							}
						}
						// Bot 1 wins corners when all four of its corner numbers have been called.
						if (count_player1_corners == 4 && cornerDone == false) {
							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							corner.setEnabled(false);

							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);

							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player2_corners == 4 && cornerDone == false) {

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							corner.setEnabled(false);

							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);

							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player3_corners == 4 && cornerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player4_corners == 4 && cornerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player5_corners == 4 && cornerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player6_corners == 4 && cornerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player7_corners == 4 && cornerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						}
					}

					// Top line is scored once at least five numbers have gone.
					if (goneNumbers.size() >= 5) {

						int count_player1_first = 0, count_player2_first = 0, count_player3_first = 0, count_player4_first = 0, count_player5_first = 0, count_player6_first = 0, count_player7_first = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_firstline.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_firstline[j]) {
									count_player1_first++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_firstline[j]) {
									count_player2_first++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_firstline[j]) {
									count_player3_first++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_firstline[j]) {
									count_player4_first++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_firstline[j]) {
										count_player5_first++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_firstline[j]) {
										count_player6_first++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_firstline[j]) {
										count_player7_first++;
									}
								}
							}
						}
						// A bot wins the top line when all five numbers of its top row have been
						// called.
						if (count_player1_first == 5 && firstLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);

							topline.setBackgroundResource(R.drawable.button_top_line_pressed);

							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player2_first == 5
								&& firstLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);

							topline.setBackgroundResource(R.drawable.button_top_line_pressed);

							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player3_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player4_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player5_first == 5
								&& firstLineDone == false) {
								
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player6_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+ " </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player7_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
							playSound(R.raw.success_top);
						}
					}



					// Middle line, with the same five-number threshold.
					if (goneNumbers.size() >= 5) {

						int count_player1_second = 0, count_player2_second = 0, count_player3_second = 0, count_player4_second = 0, count_player5_second = 0, count_player6_second = 0, count_player7_second = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_secondline.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_secondline[j]) {
									count_player1_second++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_secondline[j]) {
									count_player2_second++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_secondline[j]) {
									count_player3_second++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_secondline[j]) {
									count_player4_second++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_secondline[j]) {
										count_player5_second++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_secondline[j]) {
										count_player6_second++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_secondline[j]) {
										count_player7_second++;
									}
								}
							}
						}
						// A bot wins the middle line when all five numbers of its middle row have
						// been called.
						if (count_player1_second == 5 && secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+
									getResources().getString(R.string.completed_his)+" </font> "+"<font color=#ffcc00>"
										+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);

							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);

							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);
						} else if (count_player2_second == 5
								&& secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+ getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);
						} else if (count_player3_second == 5
								&& secondLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);

						} else if (count_player4_second == 5
								&& secondLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
								playSound(R.raw.success_middle);

						} else if (count_player5_second == 5
								&& secondLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
								playSound(R.raw.success_middle);

						} else if (count_player6_second == 5
								&& secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);

						} else if (count_player7_second == 5
								&& secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);

						}
					}

					// Bottom line, with the same five-number threshold.
					if (goneNumbers.size() >= 5) {

						int count_player1_third = 0, count_player2_third = 0, count_player3_third = 0, count_player4_third = 0, count_player5_third = 0, count_player6_third = 0, count_player7_third = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_thirdline.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_thirdline[j]) {
									count_player1_third++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_thirdline[j]) {
									count_player2_third++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_thirdline[j]) {
									count_player3_third++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_thirdline[j]) {
									count_player4_third++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_thirdline[j]) {
										count_player5_third++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_thirdline[j]) {
										count_player6_third++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_thirdline[j]) {
										count_player7_third++;
									}
								}
							}
						}
						// A bot wins the bottom line when all five numbers of its bottom row have
						// been called.
						if (count_player1_third == 5 && thirdLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+
									getResources().getString(R.string.completed_his)+" </font>"
										+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " third line",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);

							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);

							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);
						} else if (count_player2_third == 5
								&& thirdLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);
						} else if (count_player3_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+ getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);
						} else if (count_player4_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						} else if (count_player5_third == 5
								&& thirdLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						} else if (count_player6_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						} else if (count_player7_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						}
					}

					// Circle is scored once at least four numbers have gone.
					if (goneNumbers.size() >= 4) {

						int count_player1_circle = 0, count_player2_circle = 0, count_player3_circle = 0, count_player4_circle = 0, count_player5_circle = 0, count_player6_circle = 0, count_player7_circle = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_circle.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_circle[j]) {
									count_player1_circle++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_circle[j]) {
									count_player2_circle++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_circle[j]) {
									count_player3_circle++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_circle[j]) {
									count_player4_circle++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_circle[j]) {
										count_player5_circle++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_circle[j]) {
										count_player6_circle++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_circle[j]) {
										count_player7_circle++;
									}
								}
							}
						}
						// A bot wins the circle when all four of its circle numbers have been
						// called.
						if (count_player1_circle == 4 && circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+ getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);

							circle.setBackgroundResource(R.drawable.circle_cross);

							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);
						} else if (count_player2_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);
						} else if (count_player3_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
							+getResources().getString(R.string.circle)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player4_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.circle),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player5_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
							+getResources().getString(R.string.circle)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player6_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player7_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						}
					}

					// Pyramid is scored once at least six numbers have gone.
					if (goneNumbers.size() >= 6) {

						int count_player1_pyramid = 0, count_player2_pyramid = 0, count_player3_pyramid = 0, count_player4_pyramid = 0, count_player5_pyramid = 0, count_player6_pyramid = 0, count_player7_pyramid = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_pyramid.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_pyramid[j]) {
									count_player1_pyramid++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_pyramid[j]) {
									count_player2_pyramid++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_pyramid[j]) {
									count_player3_pyramid++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_pyramid[j]) {
									count_player4_pyramid++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_pyramid[j]) {
										count_player5_pyramid++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_pyramid[j]) {
										count_player6_pyramid++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_pyramid[j]) {
										count_player7_pyramid++;
									}
								}
							}
						}
						// A bot wins the pyramid when all six of its pyramid numbers have been
						// called.
						if (count_player1_pyramid == 6 && pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);
						} else if (count_player2_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();

							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player3_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player4_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player5_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player6_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player7_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						}
					}

					// Early five counts called numbers anywhere on the bot's full ticket, its
					// house array.
					if (goneNumbers.size() >= 5) {

						int count_player1_earlyfive = 0, count_player2_earlyfive = 0, count_player3_earlyfive = 0, count_player4_earlyfive = 0, count_player5_earlyfive = 0, count_player6_earlyfive = 0, count_player7_earlyfive = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_house.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_house[j]) {
									count_player1_earlyfive++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_house[j]) {
									count_player2_earlyfive++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_house[j]) {
									count_player3_earlyfive++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_house[j]) {
									count_player4_earlyfive++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_house[j]) {
										count_player5_earlyfive++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_house[j]) {
										count_player6_earlyfive++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_house[j]) {
										count_player7_earlyfive++;
									}
								}
							}
						}
						// A bot wins early five on the tick when exactly five of its numbers have
						// been called.
						if (count_player1_earlyfive == 5 && earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);
						} else if (count_player2_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);
						} else if (count_player3_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player4_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player5_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player6_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player7_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						}
					}

					// Lucky seven uses the same full-ticket count, with seven as the target.
					if (goneNumbers.size() >= 7) {

						int count_player1_luckyseven = 0, count_player2_luckyseven = 0, count_player3_luckyseven = 0, count_player4_luckyseven = 0, count_player5_luckyseven = 0, count_player6_luckyseven = 0, count_player7_luckyseven = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_house.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_house[j]) {
									count_player1_luckyseven++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_house[j]) {
									count_player2_luckyseven++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_house[j]) {
									count_player3_luckyseven++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_house[j]) {
									count_player4_luckyseven++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_house[j]) {
										count_player5_luckyseven++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_house[j]) {
										count_player6_luckyseven++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_house[j]) {
										count_player7_luckyseven++;
									}
								}
							}
						}
						// A bot wins lucky seven on the tick when exactly seven of its numbers
						// have been called.
						if (count_player1_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);
						} else if (count_player2_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);
						} else if (count_player3_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player4_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
							+getResources().getString(R.string.lucky_seven)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player5_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
							+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player6_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player7_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						}
					}

					// full house is only checked once every other prize has been won
					if (goneNumbers.size() >= 15 && earlyFiveDone == true
							&& firstLineDone == true && secondLineDone == true
							&& thirdLineDone == true && cornerDone == true
							&& centerDone == true && pyramidDone == true
							&& circleDone == true && luckySevenDone == true
							&& houseFullDone == false) {

						// Each bot's count is the number of its fifteen house numbers already
						// called.
						int count_player1_housefull = 0, count_player2_housefull = 0, count_player3_housefull = 0, count_player4_housefull = 0, count_player5_housefull = 0, count_player6_housefull = 0, count_player7_housefull = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_house.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_house[j]) {
									count_player1_housefull++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_house[j]) {
									count_player2_housefull++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_house[j]) {
									count_player3_housefull++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_house[j]) {
									count_player4_housefull++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_house[j]) {
										count_player5_housefull++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_house[j]) {
										count_player6_housefull++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_house[j]) {
										count_player7_housefull++;
									}
								}
							}
						}
						// A bot with all fifteen called wins full house and ends the game.
						if (count_player1_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							// Stops further ticks; the rest of this tick still runs, so the number
							// just announced is still marked on the board.
							timer.cancel();
							// The flag is committed below, before the winner dialog opens.
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Commits the gameComplete flag written above, before the winner
							// dialog opens.
							edit.commit();
							// Names the winning bot in the game-over dialog.
							gameFinishedDialog(TambolaAppClass.playersList.get(1).name);
						} else if (count_player2_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							edit.commit();
							gameFinishedDialog(TambolaAppClass.playersList.get(2).name);

						} else if (count_player3_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							edit.commit();
							gameFinishedDialog(TambolaAppClass.playersList.get(3).name);

							
						} else if (count_player4_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.s_house_full)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							edit.commit();
							gameFinishedDialog(TambolaAppClass.playersList.get(4).name);

						
						} else if (count_player5_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
									}
									else{
										playSound(R.raw.gameover);
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							edit.commit();
							gameFinishedDialog(TambolaAppClass.playersList.get(5).name);

						} else if (count_player6_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
									}
									else{
										playSound(R.raw.gameover);
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							

							edit.commit();
							gameFinishedDialog(TambolaAppClass.playersList.get(6).name);

						} else if (count_player7_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();

							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
									}
									else{
										playSound(R.raw.gameover);
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							
							edit.commit();
							gameFinishedDialog(TambolaAppClass.playersList.get(7).name);

						}
					}
					
					
					// mark the called number on the board
					com.syvoro.tambolabingo.Status status = new com.syvoro.tambolabingo.Status();
					// The called number gets status 1, which the board draws as called.
					status.number=randomNumber;
					status.status=1;
					
					
					// Index randomNumber - 1 holds that number: 42 goes to index 41.
					myNumberHolder.set(randomNumber-1, status);
					// Incremented before the board refreshes, so NumberHolder's randomSequence - 1
					// points at the number just called.
					randomSequence = randomSequence + 1;
					_numberAdapter.notifyDataSetChanged();

					// Appended only after bot scoring, so bots see this number on the next tick,
					// while user claims see it from now on.
					goneNumbers.add(randomNumber);

					// After the 90th number every number has been called; the game is marked
					// complete and calling stops.
					if (randomSequence >= gameNumberHolder.size()) {

						
						Utility.sendClickEvent(ta, "Public Game","Game Finished","Game Finished Automatically");
						
						// As on full house, gameComplete is written and committed.
						edit.putBoolean("gameComplete", true);
						edit.commit();
						timer.cancel();
					}
				}
			});
		}
	}

}
