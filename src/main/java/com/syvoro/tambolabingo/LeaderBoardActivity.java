/*
 * Fetches a public leaderboard once, shows it in three periods (today, weekly, monthly), and opens
 * a profile dialog that loads one player's win statistics. onCreate reads stored preferences,
 * shows only the period buttons named in a stored string, and starts PublicLeaderBoardAsyncClass.
 * That task parses the response with Gson into three lists and installs a LeaderBoardAdapter over
 * the today list. The period buttons only swap adapters over these cached lists; they never fetch
 * again. Tapping a row's picture or detail text calls profile_dialog, which runs ProfileCoinsAPI.
 * Because the dialog's views are kept in activity fields, the task fills whichever dialog was
 * opened last, and it also updates stored coins and PlayersList.privatePlayersList.
 */
package com.syvoro.tambolabingo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.modalClass.LeaderBoardModelClass;
import com.syvoro.tambolabingo.privateGame.ReportSpamThread;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds shared state for its inner adapter and tasks, which read and write these fields directly
 * instead of receiving them as arguments.
 */
public class LeaderBoardActivity extends Activity {
	TextView  header_Text;
	ListView leaderListview;
	private Button dismiss_btn;
	ProgressBar coin_progress;
	int coins;
	private String userCoins = "";
	private ImageView profileImageview;
	private ProfilePictureView fb_image;
	/**
	 * The most recently started profile task, kept so the dialog's dismiss and cancel handlers can
	 * cancel it; those calls sit in try blocks because this stays null until a task has been
	 * created.
	 */
	private ProfileCoinsAPI getcoins;
	Typeface _ProximaNovaSemiBold;
	Typeface _ProximaNovaBold;

	ImageLoader imageLoader;
	DisplayImageOptions option;
	Typeface _proximalightFont,_proximaSemiBold,_proximaBold;
	TextView  noResultFoundTextview;
	CustomProgressDialog pd;
	SharedPreferences playerPrefrences;
	SharedPreferences.Editor edit;
	/**
	 * The signed-in player's id from preferences. Rows compare against it to pick their label, and
	 * ProfileCoinsAPI compares against it to decide whether to store coins.
	 */
	String user_id="";
	TextView total_gamesPlayed_value,total_wins_text,total_wins_value,
			total_luckrate_text,total_luck_rate_value,total_games_played_text,coins_txt;
	TextView fullhouse_Text,fourCorners_text,topline_text,middleline_text,bottomline_text,earlyfive_text,name_txt,coins_Textview;
	TextView pyramid_tv,center_tv,circle_tv,lucky_seven_tv;
	private Button reportspam,shareButton,refresh_btn;
	ProgressBar total_games_played_progressbar,total_wins_progress_Bar,total_luck_rate_progressBar;
	String session_image;
	Button today,weekly,allTime;
	/**
	 * Matched by substring, not parsed: a value such as "today,monthly" shows today and allTime
	 * and hides weekly.
	 */
	private String leaderBoard_items;

	LinearLayout routineLayout;
	String tabSelectedFlag="f";
	String friends_ids="";
	private Tracker ta;
	String uploadedImage;
	/**
	 * All three lists start empty so the period handlers can test them before the fetch finishes;
	 * a successful fetch replaces all three references at once.
	 */
	List<LeaderBoardModelClass.stats> todayList = new ArrayList<LeaderBoardModelClass.stats>();
	List<LeaderBoardModelClass.stats> weeklyList = new ArrayList<LeaderBoardModelClass.stats>();
	List<LeaderBoardModelClass.stats> monthlyList = new ArrayList<LeaderBoardModelClass.stats>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_leader_board);
		// Must run first: it creates playerPrefrences, the fonts and the view fields used by every
		// line below.
		intiIds();
		ta  =  Utility.initialiseTracker(LeaderBoardActivity.this,"LeaderBoard Class");
		noResultFoundTextview.setTypeface(_proximaSemiBold);
		header_Text.setTypeface(_proximaBold);
		coins_Textview.setTypeface(_proximaSemiBold);
		// Shows the stored coin balance, defaulting to "0". ProfileCoinsAPI rewrites this key when
		// the viewed player is the signed-in user, but this text is set only here.
		userCoins = playerPrefrences.getString("fb_user_coins", "0");
		coins_Textview.setText(Html.fromHtml("<font color=#ffcc00>" + userCoins + "</font>"));
		user_id = playerPrefrences.getString("user_id", "");
		leaderBoard_items = playerPrefrences.getString("leaderBoard_items","");
		if(leaderBoard_items.contains("today")){
			today.setVisibility(View.VISIBLE);
		}else {
			today.setVisibility(View.GONE);
		}

		if(leaderBoard_items.contains("weekly")){
			weekly.setVisibility(View.VISIBLE);
		}else {
			weekly.setVisibility(View.GONE);
		}

		if(leaderBoard_items.contains("monthly")){
			allTime.setVisibility(View.VISIBLE);
		}else {
			allTime.setVisibility(View.GONE);
		}
		// The list is fetched only when a network is available. Offline, all three lists stay
		// empty and no adapter is set. The today button is disabled because today's list is the
		// one shown after the fetch.
		if(Utility.chkNetworkStatus(LeaderBoardActivity.this)) {
			new PublicLeaderBoardAsyncClass(this).execute(user_id);
			today.setEnabled(false);
		}
		else
		{
			Toast.makeText(LeaderBoardActivity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
		}

		today.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The disabled button marks the current period; the other two are re-enabled so
				// the user can switch back.
				today.setEnabled(false);
				weekly.setEnabled(true);
				allTime.setEnabled(true);
				// Shows the cached list when online even if it is empty, or offline only when it
				// already holds rows; nothing is downloaded here.
				if(Utility.chkNetworkStatus(LeaderBoardActivity.this) || (todayList != null && !todayList.isEmpty())) {
					try {
						adabpter = new LeaderBoardAdapter(todayList, LeaderBoardActivity.this);
						leaderListview.setAdapter(adabpter);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
				else
                {
                    Toast.makeText(LeaderBoardActivity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
                }
			}
		});

		weekly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the today handler, using weeklyList.
				today.setEnabled(true);
				weekly.setEnabled(false);
				allTime.setEnabled(true);
				if(Utility.chkNetworkStatus(LeaderBoardActivity.this) || (weeklyList != null && !weeklyList.isEmpty())) {
					try {
						adabpter = new LeaderBoardAdapter(weeklyList, LeaderBoardActivity.this);
						leaderListview.setAdapter(adabpter);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(LeaderBoardActivity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}
			}
		});

		allTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The all-time button shows monthlyList, the list the server returns under its
				// monthly key.
				today.setEnabled(true);
				weekly.setEnabled(true);
				allTime.setEnabled(false);
				if(Utility.chkNetworkStatus(LeaderBoardActivity.this) || (monthlyList != null && !monthlyList.isEmpty())) {
					try {
						adabpter = new LeaderBoardAdapter(monthlyList, LeaderBoardActivity.this);
						leaderListview.setAdapter(adabpter);
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
				else
				{
					Toast.makeText(LeaderBoardActivity.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Static, so it outlives the activity. Because the adapter is an inner class, it also keeps a
	 * reference to the activity that built it.
	 */
	static LeaderBoardAdapter adabpter;
	@Override
	protected void onDestroy() {
		// Cleared only when this activity owns it, so destroying an old instance does not drop an
		// adapter set by a newer one.
		if (adabpter != null && adabpter.context == this) {
			adabpter = null;
		}
		super.onDestroy();
	}
	/**
	 * Loads three fonts from assets, opens the private "play" preferences and binds views. The
	 * three period buttons are looked up inside routineLayout, not the whole layout.
	 */
	public void intiIds() {
		pd = new CustomProgressDialog(this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
		playerPrefrences = getSharedPreferences("play", Context.MODE_PRIVATE);
		edit = playerPrefrences.edit();
		_proximalightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
		_proximaBold=Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
		// An alias of the semibold font, used by the profile dialog's views.
		_ProximaNovaSemiBold = _proximaSemiBold;

		routineLayout = (LinearLayout) findViewById(R.id.routineLayout);

		noResultFoundTextview = (TextView) findViewById(R.id.noresultFound);
		leaderListview = (ListView) findViewById(R.id.leaderBoardListview);
		header_Text = (TextView) findViewById(R.id.leaderboardText);
		coins_Textview = (TextView) findViewById(R.id.coinsTextview);

		today = (Button) routineLayout.findViewById(R.id.today);
		weekly = (Button) routineLayout.findViewById(R.id.weekly);
		allTime = (Button) routineLayout.findViewById(R.id.alltime);
	}

	/**
	 * Uses the default locale, so 45.678f gives "45.68", and in locales that use a decimal comma
	 * it gives "45,68". The lint check about this is suppressed.
	 */
	@SuppressLint("DefaultLocale")
	String roundOffTo2DecPlaces(float val)
	{
		return String.format("%.2f", val);
	}

	/**
	 * Inside this method, user_id means the viewed player passed in, and this.user_id means the
	 * signed-in player. Every view looked up here is stored in an activity field, so opening a new
	 * dialog rebinds the fields ProfileCoinsAPI writes to.
	 */
	private void profile_dialog(final String user_id,final String frnds_name,final String frnd_coin,final String accountType)
	{
		Utility.sendClickEvent(ta, "Private Game Screen", "Dialog", "Profile Dialog");
		final Dialog profile_dialog = new Dialog(LeaderBoardActivity.this);
		profile_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		profile_dialog.setCancelable(true);
		// The transparent window background lets only the layout's own drawn background show, not
		// the default dialog frame.
		profile_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		profile_dialog.setContentView(R.layout.latest_profile_pic_dialog);
		profileImageview = (ImageView)profile_dialog.findViewById(R.id.friendImage);
		fb_image=(ProfilePictureView)profile_dialog.findViewById(R.id.profilePicture);
		coins_txt = (TextView) profile_dialog.findViewById(R.id.user_coins_tetxview);
		coins_txt.setTypeface(_ProximaNovaSemiBold);
		name_txt = (TextView) profile_dialog.findViewById(R.id.user_name_tetxview);
		name_txt.setTypeface(_ProximaNovaSemiBold);
		dismiss_btn = (Button) profile_dialog.findViewById(R.id.dismiss);
		refresh_btn = (Button) profile_dialog.findViewById(R.id.refresh_button);
		coin_progress = (ProgressBar)profile_dialog.findViewById(R.id.coins_progress);

		fullhouse_Text= (TextView) profile_dialog.findViewById(R.id.full_house_value);
		fullhouse_Text.setTypeface(_proximalightFont);

		fourCorners_text= (TextView) profile_dialog.findViewById(R.id.fourcorners_values);
		fourCorners_text.setTypeface(_proximalightFont);

		topline_text= (TextView) profile_dialog.findViewById(R.id.topline_value);
		topline_text.setTypeface(_proximalightFont);

		middleline_text= (TextView) profile_dialog.findViewById(R.id.middleline_value);
		middleline_text.setTypeface(_proximalightFont);

		bottomline_text= (TextView) profile_dialog.findViewById(R.id.bottomline_value);
		bottomline_text.setTypeface(_proximalightFont);

		earlyfive_text= (TextView) profile_dialog.findViewById(R.id.earlyfive_value);
		earlyfive_text.setTypeface(_proximalightFont);

		pyramid_tv = (TextView)profile_dialog.findViewById(R.id.Pyramid_value);
		pyramid_tv.setTypeface(_proximalightFont);

		center_tv = (TextView)profile_dialog.findViewById(R.id.center_value);
		center_tv.setTypeface(_proximalightFont);

		circle_tv = (TextView)profile_dialog.findViewById(R.id.circle_value);
		circle_tv.setTypeface(_proximalightFont);

		lucky_seven_tv = (TextView)profile_dialog.findViewById(R.id.lucky_seven_value);
		lucky_seven_tv.setTypeface(_proximalightFont);

		reportspam=(Button)profile_dialog.findViewById(R.id.report);
		reportspam.setTypeface(_proximalightFont);
		final TextView block_btn = (TextView) profile_dialog.findViewById(R.id.block);
		block_btn.setTypeface(_ProximaNovaSemiBold);
		playerPrefrences = getSharedPreferences("play", Context.MODE_PRIVATE);
		// Re-reads the signed-in id into the field, because the parameter shadows it.
		this.user_id = playerPrefrences.getString("user_id","");
		// Blocking, reporting and sharing are all hidden, so this dialog only views a player.
		block_btn.setVisibility(View.GONE);
		total_games_played_text = (TextView)profile_dialog.findViewById(R.id.total_game_played_text);
		total_luckrate_text = (TextView)profile_dialog.findViewById(R.id.total_luckrate_text);
		total_wins_text = (TextView)profile_dialog.findViewById(R.id.total_wins_text);
		total_games_played_progressbar = (ProgressBar)profile_dialog.findViewById(R.id.total_games_played_progressBar);
		total_wins_progress_Bar = (ProgressBar)profile_dialog.findViewById(R.id.total_wins_progressBar);
		total_luck_rate_progressBar = (ProgressBar)profile_dialog.findViewById(R.id.total_luckrate_progressBar);
		total_gamesPlayed_value = (TextView)profile_dialog.findViewById(R.id.total_game_played_value);
		total_gamesPlayed_value.setTypeface(_ProximaNovaSemiBold);
		total_luck_rate_value = (TextView)profile_dialog.findViewById(R.id.total_luckrate_value);
		total_luck_rate_value.setTypeface(_ProximaNovaSemiBold);
		total_wins_value = (TextView)profile_dialog.findViewById(R.id.total_wins_value);
		total_wins_value.setTypeface(_ProximaNovaSemiBold);
		total_games_played_text.setTypeface(_ProximaNovaSemiBold);
		total_luckrate_text.setTypeface(_ProximaNovaSemiBold);
		total_wins_text.setTypeface(_ProximaNovaSemiBold);
		shareButton = (Button)profile_dialog.findViewById(R.id.shareButton);
		name_txt.setText(frnds_name);
		reportspam.setVisibility(View.GONE);
		shareButton.setVisibility(View.INVISIBLE);

		Log.e("accountType = ","accountType="+accountType);
		try
        {
            // Facebook accounts get the SDK picture view for that id; others get the bundled
            // default image. A null accountType throws here and is swallowed, leaving both image
            // views as the layout sets them.
            if(accountType.equalsIgnoreCase("facebook"))
            {
				profileImageview.setVisibility(View.INVISIBLE);
				fb_image.setVisibility(View.VISIBLE);
				fb_image.setProfileId(user_id);
            }
            else
			{
				profileImageview.setVisibility(View.VISIBLE);
				profileImageview.setScaleType(ImageView.ScaleType.FIT_XY);
				fb_image.setVisibility(View.INVISIBLE);
				profileImageview.setImageResource(R.drawable.user_img);
			}
        }
        catch (Exception e)
        {

        }

		// Hidden until the task's onPreExecute shows it again.
		coin_progress.setVisibility(View.INVISIBLE);

		reportspam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					// Reports the viewed player, not the signed-in one; the button is set GONE
					// above, so this runs only if that visibility changes.
					new ReportSpamThread(LeaderBoardActivity.this,user_id).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only closes the dialog; the button is set GONE above.
		block_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					profile_dialog.dismiss();}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		refresh_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {                //code for get coins of my selected user from server
				// Blocks repeat taps while a request is pending. It is made clickable again here
				// when no request is started, and when the request completes.
				refresh_btn.setClickable(false);
				if(Utility.chkNetworkStatus(LeaderBoardActivity.this)){
					// Each refresh replaces getcoins, so the dismiss and cancel handlers can only
					// cancel the latest task.
					getcoins = new ProfileCoinsAPI(LeaderBoardActivity.this);
					getcoins.execute(user_id,frnds_name);
				}else{
					Toast toast=Toast.makeText(	LeaderBoardActivity.this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					toast.show();
					refresh_btn.setClickable(true);
				}
			}
		});

		dismiss_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Cancelling with interruption also stops onPostExecute from running, so a closed
				// dialog's fields are not filled by a late reply.
				try{getcoins.cancel(true);}
				catch(Exception ex){ex.printStackTrace();}
				try {
					profile_dialog.dismiss();}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Runs on back press or an outside touch, since the dialog is cancelable, and cancels the
		// pending load the same way the dismiss button does.
		profile_dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					dialog.dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
				try{getcoins.cancel(true);}
				catch(Exception ex){ex.printStackTrace();}
			}
		});
		// First load when the dialog opens. execute runs onPreExecute at once on this thread, so
		// the spinners are already visible when the dialog shows.
		if(Utility.chkNetworkStatus(LeaderBoardActivity.this)){
			getcoins = new ProfileCoinsAPI(LeaderBoardActivity.this);
			getcoins.execute(user_id,frnds_name);
		}else{
			Toast toast=Toast.makeText(	LeaderBoardActivity.this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();
			refresh_btn.setClickable(true);
		}
		profile_dialog.show();
	}

	/**
	 * Posts the api version, platform and player id to the play-records endpoint, then fills the
	 * dialog's score and coin views from the JSON reply.
	 */
	public class ProfileCoinsAPI extends AsyncTask<String, String, String>
	{


		Context context;
		public ProfileCoinsAPI(Context context) {
			this.context=context;
		}
		/**
		 * The shared error path: Utility handles the four spinners that onPreExecute showed.
		 */
		private void showProfileLoadError() {
			Utility.showProfileLoadError(context, coin_progress, total_games_played_progressbar,
					total_luck_rate_progressBar, total_wins_progress_Bar);
		}
		String api_version;
		@Override
		protected void onPreExecute() {
			coin_progress.setVisibility(View.VISIBLE);
			total_games_played_progressbar.setVisibility(View.VISIBLE);
			total_luck_rate_progressBar.setVisibility(View.VISIBLE);
			total_wins_progress_Bar.setVisibility(View.VISIBLE);

			// Read on the UI thread before doInBackground uses them. api_version defaults to
			// "3.0", and base_url keeps its current static value when no override is stored.
			api_version= playerPrefrences.getString(Utility.api_version_key_prefrence,"3.0");
			TambolaAppClass.base_url=playerPrefrences.getString("base_url",TambolaAppClass.base_url);
		}
		String params_user_id,params_user_name;
		@Override
		protected String doInBackground(String... strings) {
			String result = "";
			// Expects two arguments, the player id and then the display name, as both callers
			// pass; they are kept for onPostExecute.
			params_user_id = strings[0];
			params_user_name = strings[1];
			HashMap<String, String> hashMap = new HashMap();
			try {
				hashMap.put(Utility.api_version_key_prefrence,api_version);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				hashMap.put("platform","android");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				hashMap.put("user_id", strings[0]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				if (TambolaAppClass.base_url.contains("https"))
					result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.play_records_api, hashMap,LeaderBoardActivity.this);
				else result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.play_records_api, hashMap, LeaderBoardActivity.this);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Returns "" when the request fails. onPostExecute then fails to parse it, hides the
			// spinners and shows an error.
			return result;
		}
		@Override
		protected void onPostExecute(String s)
		{
			// Re-enabled whatever the outcome, which ends the block set by the refresh handler.
			refresh_btn.setClickable(true);
			try {
				// An empty or non-JSON reply throws here and goes to the outer catch, which shows
				// the load error.
				JSONObject jsonObject = new JSONObject(s);
				if(jsonObject.getBoolean("success"))
				{
					// Stays "0" if the reply has no coins field, so the dialog shows 0 coins.
					String coins = "0";
					try {
						coins = jsonObject.getString("coins");
						// Stored only when the viewed player is the signed-in user (compared
						// without case); commit writes synchronously.
						if(params_user_id.equalsIgnoreCase(user_id))
						{
							edit.putString("fb_user_coins",coins);
							edit.commit();
						}
					}catch (Exception ex){
						ex.printStackTrace();
					}
					// These defaults reach the PlayerListData copy below when a key is missing,
					// but the six text views for these keys are then left unchanged.
					String CORNER = "0",EARLY_FIVE = "0",FIRST_LINE = "0",HOUSEFULL = "0",SECOND_LINE = "0",THIRD_LINE = "0";
					try {
						JSONObject j = jsonObject.getJSONObject("scores");
						try{CORNER = j.getString("CORNER");
							fourCorners_text.setText(CORNER);
						}catch (Exception ex){
							ex.printStackTrace();
						}

						try{EARLY_FIVE = j.getString("EARLY_FIVE");
							earlyfive_text.setText(EARLY_FIVE);
						}catch (Exception ex){
							ex.printStackTrace();
						}

						try{FIRST_LINE = j.getString("FIRST_LINE");
							topline_text.setText(FIRST_LINE);
						}catch (Exception ex){
							ex.printStackTrace();
						}

						try{HOUSEFULL = j.getString("HOUSEFULL");
							fullhouse_Text.setText(HOUSEFULL);
						}catch (Exception ex){
							ex.printStackTrace();
						}

						try{SECOND_LINE = j.getString("SECOND_LINE");
							middleline_text.setText(SECOND_LINE);
						}catch (Exception ex){
							ex.printStackTrace();
						}

						try{THIRD_LINE = j.getString("THIRD_LINE");
							bottomline_text.setText(THIRD_LINE);
						}catch (Exception ex){
							ex.printStackTrace();
						}

						try
						{
							// From here on, each missing key falls back to the zero string
							// resource, unlike the six keys above.
							String PYRAMID = j.getString("PYRAMID");
							pyramid_tv.setText(PYRAMID);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							pyramid_tv.setText(getResources().getString(R.string.zero));
						}
						try
						{
							String CENTER = j.getString("CENTER");
							center_tv.setText(CENTER);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							center_tv.setText(getResources().getString(R.string.zero));
						}
						try
						{
							String CIRCLE = j.getString("CIRCLE");
							circle_tv.setText(CIRCLE);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							circle_tv.setText(getResources().getString(R.string.zero));
						}
						try
						{
							String LUCKY_SEVEN = j.getString("LUCKY_SEVEN");
							lucky_seven_tv.setText(LUCKY_SEVEN);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							lucky_seven_tv.setText(getResources().getString(R.string.zero));
						}

						try
						{
							String gamesPlayed = j.getString("gamePlayed");
							total_gamesPlayed_value.setText(gamesPlayed);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							total_gamesPlayed_value.setText(getResources().getString(R.string.zero));
						}
						try {
							String totalWins = j.getString("Totalwins");
							total_wins_value.setText(totalWins);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							total_wins_value.setText(getResources().getString(R.string.zero));
						}
						try {
							String luckRate = j.getString("LuckRate");
							// The server value is rounded and suffixed, e.g. "45.678" becomes
							// "45.68%".
							total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(luckRate))+"%");
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
							total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(getResources().getString(R.string.zero)))+"%");
						}
					}catch (Exception ex){
						ex.printStackTrace();
					}

					// Spinners are hidden here on success; on any failure showProfileLoadError
					// hides them.
					coins_txt.setText(coins);
					coin_progress.setVisibility(View.INVISIBLE);
					total_games_played_progressbar.setVisibility(View.INVISIBLE);
					total_luck_rate_progressBar.setVisibility(View.INVISIBLE);
					total_wins_progress_Bar.setVisibility(View.INVISIBLE);
					// Replaces every entry whose id matches the viewed player, ignoring case, with
					// a new record. The record keeps the old status and account type and takes the
					// fresh coins and the six line and corner scores; the other statistics are not
					// copied.
					for(int  i=0;i<PlayersList.privatePlayersList.size();i++)
					{
						if(PlayersList.privatePlayersList.get(i).getID().equalsIgnoreCase(params_user_id))
						{
							PlayerListData pl = new PlayerListData();
							pl.setID(params_user_id);
							pl.setName(params_user_name);
							pl.setStatus(PlayersList.privatePlayersList.get(i).getStatus());
							pl.setAccount_type(PlayersList.privatePlayersList.get(i).getAccount_type());
							pl.setCoins(coins);
							pl.setEarlyFive(EARLY_FIVE);
							pl.setTop(FIRST_LINE);
							pl.setMiddle(SECOND_LINE);
							pl.setBottom(THIRD_LINE);
							pl.setCorner(CORNER);
							pl.setHouse(HOUSEFULL);
							PlayersList.privatePlayersList.set(i,pl);
						}
					}

				} else {
					// The server answered with success false.
					showProfileLoadError();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				showProfileLoadError();
			}

		}
	}

	/**
	 * Binds leaderboard rows; the rank badge comes from the row position, so the list is shown in
	 * the order received.
	 */
	public class LeaderBoardAdapter extends BaseAdapter {
		Context context;
		List<LeaderBoardModelClass.stats> list;
		ViewHolder holder;

		public LeaderBoardAdapter(List<LeaderBoardModelClass.stats> list,Context context) {
			this.list = list;
			this.context=context;
			// Runs on every adapter creation. Universal Image Loader keeps its first configuration
			// and ignores later init calls, while the display options are rebuilt each time.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// The user_img placeholder covers loading, empty and failed images. RGB_565 uses 2
			// bytes per pixel against 4 for ARGB_8888, halving memory for cached pictures.
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img)
					.cacheInMemory(true).cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Rows are read straight from list by position, so no item or id is exposed.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		/**
		 * Context.getDrawable(int), used for the rank badges, needs API 21.
		 */
		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			// A fresh holder is made each call, then replaced by the tagged one when a recycled
			// row arrives; the holder field is shared across all rows.
			holder = new ViewHolder();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.leader_board_item_layout, null);
				holder.user_name = (TextView) convertView.findViewById(R.id.userName);
				holder.gamesPlayed = (TextView) convertView.findViewById(R.id.games_played);
				holder.luckRating = (TextView) convertView.findViewById(R.id.luckRating);
				holder.total_housefull = (TextView) convertView.findViewById(R.id.tv_housefull);
				holder.tv_total_wins = (TextView) convertView.findViewById(R.id.tv_total_wins);
				holder.playerImageview = (ImageView) convertView.findViewById(R.id.playerImageview);
				holder.viewDetail = (TextView) convertView.findViewById(R.id.viewDetail);
				holder.add_group_btn = (Button) convertView.findViewById(R.id.addtogroup_btn);
				holder.star_button = (Button) convertView.findViewById(R.id.star_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// All visibility and fonts are set on every bind, because recycled rows carry state
			// from the row they showed before.
			holder.add_group_btn.setVisibility(View.INVISIBLE);
			holder.viewDetail.setTypeface(_proximalightFont);
			holder.gamesPlayed.setTypeface(_proximaSemiBold);
			holder.luckRating.setTypeface(_proximaSemiBold);
			holder.user_name.setTypeface(_proximaSemiBold);
			holder.viewDetail.setVisibility(View.INVISIBLE);
			holder.star_button.setVisibility(View.VISIBLE);
			holder.luckRating.setVisibility(View.INVISIBLE);
			holder.viewDetail.setVisibility(View.INVISIBLE);
			holder.gamesPlayed.setVisibility(View.INVISIBLE);
			holder.total_housefull.setTypeface(_proximaSemiBold);
			holder.tv_total_wins.setTypeface(_proximaSemiBold);

			holder.tv_total_wins.setText(list.get(position).getTotalWins());
			holder.total_housefull.setText(list.get(position).getFullHousie());
			// Positions 0, 1 and 2 get the first, second and third place icons with black text;
			// every later row gets the generic icon with white text. The text is position+1, so
			// row 0 shows "1".
			if(position==0)
			{
				holder.star_button.setBackground(getDrawable(R.drawable.firstplayericon));
				holder.star_button.setText(""+(position+1));
				holder.star_button.setTextColor(getResources().getColor(R.color.black));
			}
			else if(position==1)
			{
				holder.star_button.setBackground(getDrawable(R.drawable.secondplayericon));
				holder.star_button.setText(""+(position+1));
				holder.star_button.setTextColor(getResources().getColor(R.color.black));
			}
			else if(position==2)
			{
				holder.star_button.setBackground(getDrawable(R.drawable.thirdplayericon));
				holder.star_button.setText(""+(position+1));
				holder.star_button.setTextColor(getResources().getColor(R.color.black));
			}
			else
			{
				holder.star_button.setBackground(getDrawable(R.drawable.allplayericon));
				holder.star_button.setText(""+(position+1));
				holder.star_button.setTextColor(getResources().getColor(R.color.white));
			}
			// The signed-in player's row is labelled share; every other row is labelled view
			// detail.
			if(user_id.equalsIgnoreCase(list.get(position).getUserId())) {
				holder.viewDetail.setText(getResources().getString(R.string.share));
				holder.viewDetail.setBackgroundResource(R.drawable.pending);
			}
			else
			{
				holder.viewDetail.setText(getResources().getString(R.string.view_detail));
				holder.viewDetail.setBackgroundColor(Color.parseColor("#333333"));
			}
			// Ids starting with "999" skip the picture request. All others load the Facebook Graph
			// picture for that id at 135x135, tagging the view with the same URL.
			if(list.get(position).getUserId().startsWith("999")) {
				holder.playerImageview.setVisibility(View.VISIBLE);
				try {
					holder.playerImageview.setScaleType(ImageView.ScaleType.FIT_XY);
				}catch (Exception ex){
				ex.printStackTrace();
				}
			}
			else {
				holder.playerImageview.setVisibility(View.VISIBLE);
				try {
					holder.playerImageview.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.playerImageview.setTag("https://graph.facebook.com/" + list.get(position).getUserId() + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
					imageLoader.displayImage("https://graph.facebook.com/" + list.get(position).getUserId() + "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D", holder.playerImageview, option);
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
			}
			// Selection is what lets a TextView run marquee scrolling when its layout uses that
			// ellipsize mode.
			holder.luckRating.setSelected(true);
			holder.gamesPlayed.setSelected(true);
			holder.user_name.setText(list.get(position).getFirstName()+" "+list.get(position).getLastName());
			// The picture and the detail text both open the profile dialog with the row's id, full
			// name, a coin value of "0" and its account type; position is captured final so each
			// listener keeps its own row.
			holder.playerImageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					profile_dialog(list.get(position).getUserId(),list.get(position).getFirstName()+" "+list.get(position).getLastName(),"0",list.get(position).getUserAccType());
				}
			});
			holder.viewDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					profile_dialog(list.get(position).getUserId(),list.get(position).getFirstName()+" "+list.get(position).getLastName(),"0",list.get(position).getUserAccType());
				}
			});
			// for color change of  alternate row color
			if(position%2==0)
				convertView.setBackgroundResource(R.drawable.list_background);
			else
				convertView.setBackgroundResource(0);
			// An empty listener makes the row consume its own taps, so ListView item clicks never
			// fire for it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			return convertView;
		}
	}

	/**
	 * Caches one row's child views in the row's tag, so recycled rows avoid repeated findViewById
	 * calls.
	 */
	public class ViewHolder{
		public Button add_group_btn,star_button;
		public TextView user_name,gamesPlayed,total_housefull;
		public TextView luckRating;
		public TextView user_id;
		public TextView viewDetail;
		public TextView tv_total_wins;
		public ImageView playerImageview;
	}

	/**
	 * Posts the signed-in user id to the public leaderboard endpoint, using the static base_url as
	 * it stands without re-reading preferences, and loads all three period lists from the one
	 * reply.
	 */
	public class PublicLeaderBoardAsyncClass extends AsyncTask<String,String,String>
	{
		Context context;
		public PublicLeaderBoardAsyncClass(Context context){
			this.context=context;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Dismissed first in onPostExecute, before parsing, whatever the reply.
			pd.show();
		}
		@Override
		protected String doInBackground(String... strings) {
			String result = "";
			HashMap<String, String> hashMap = new HashMap();
			try {
				hashMap.put("user_id", strings[0]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Picks https or plain posting the same way as ProfileCoinsAPI.
			if (TambolaAppClass.base_url.contains("https"))
				result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.get_public_leader_board, hashMap, LeaderBoardActivity.this);

			else
				result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.get_public_leader_board, hashMap, LeaderBoardActivity.this);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try
			{
				// Any error while dismissing is swallowed so the reply is still parsed.
				if(pd!=null){
					if(pd.isShowing()){
						pd.dismiss();
					}
				}
			}
			catch (Exception ex){
			}

			try {
				Gson gson = new Gson();
				// Gson returns null for an empty reply, so the success check then throws and is
				// caught, leaving the empty lists and no adapter.
				LeaderBoardModelClass lbmc = gson.fromJson(result, LeaderBoardModelClass.class);
				if (lbmc.getSuccess()) {
					// All three lists are replaced, and today's is shown first, which matches the
					// today button disabled in onCreate.
					todayList = lbmc.getToday();
					weeklyList = lbmc.getWeekly();
					monthlyList = lbmc.getMonthly();
					adabpter = new LeaderBoardAdapter(todayList, context);
					leaderListview.setAdapter(adabpter);
				}
				else {
					// Shows the server's own message when it reports failure.
					Toast.makeText(context,lbmc.getMessage(),Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// Logs the raw reply at error level after every fetch, successful or not.
			Log.e("leaderBoardDetails", result);

		}
	}
}
