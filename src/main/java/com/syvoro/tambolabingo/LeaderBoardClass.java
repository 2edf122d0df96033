/*
 * Shows a leaderboard of the player's friends and of top users for a daily, weekly or all-time
 * period, with a profile popup for any listed player. onCreate builds a comma-separated id list,
 * and each period button starts a GetleaderBoard task that posts that list and the period to the
 * server. The task's onPostExecute refills both lists, sorts the one for the selected tab by luck
 * rate and gives it to a LeaderBoardAdapter. Tapping a row opens profile_dialog, which rebinds the
 * activity's dialog fields and starts ProfileCoinsAPI to refresh that player's stats into them.
 * For the current player, the popup can capture itself as a JPEG, upload it with
 * shareImageFacebook and open a Facebook feed dialog showing the returned image URL.
 */
package com.syvoro.tambolabingo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.WebDialog;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.SimpleMultipartEntity;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner tasks and the adapter work through this activity's fields rather than their own state.
 * The two result lists, the progress dialog pd, the tab flag and the popup's views are all read
 * and written through the outer instance, so whichever task or dialog ran last owns them.
 */
public class LeaderBoardClass extends Activity {
	Button MyfacebookFreind, GlobalFreidnd, today, weekly, allTime;

	/**
	 * friends_ids is the comma-separated id list sent as the "friends" parameter; it always begins
	 * with the current user's own id.
	 */
	String friends_ids = "", fb_desc, fb_link;

	ListView leaderListview;
	/**
	 * These are refilled by GetleaderBoard.onPostExecute and cleared by every period button before
	 * a new request, so they only ever hold one period's results.
	 */
	ArrayList<LeaderBoardObject> facebookFreindList = new ArrayList<LeaderBoardObject>();
	ArrayList<LeaderBoardObject> globaluserList = new ArrayList<LeaderBoardObject>();
	/**
	 * The field is static, so the adapter outlives this instance; onDestroy clears it only when it
	 * still belongs to this activity.
	 */
	static LeaderBoardAdapter adabpter;
	GetleaderBoard leaderboard;
	LinearLayout routineLayout;
	CustomProgressDialog pd;
	boolean fblistFlag;
	ProgressBar total_wins_progress_Bar, total_luck_rate_progressBar, total_games_played_progressbar;
	/**
	 * uploadedImage holds the local path of the saved screenshot, and session_image holds the URL
	 * the upload response returns, which is then passed to the feed dialog.
	 */
	String freindsString = "", uploadedImage, user_id = "", user_Name, location, session_image;
	TextView header_Text, coins_Textview;
	SharedPreferences playerPrefrences;
	SharedPreferences.Editor edit;
	int coins;
	Typeface _proximaSemiBold, _proximaBold, _proximalightFont;
	DisplayImageOptions option;
	ImageLoader imageLoader;
	LayoutInflater inflator;
	/**
	 * "f" selects the friends tab and "g" the top-users tab; GetleaderBoard reads it to decide
	 * which list to show once new results arrive.
	 */
	String tabSelectedFlag = "f";
	/**
	 * dateFormat formats the share caption's time; date is created with the activity, so the
	 * caption shows when this screen was opened.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	Date date = new Date();
	TextView noResultFoundTextview;
	Dialog dialog;
	ProfilePictureView fb_image;
	TextView coins_txt, name_txt, fullhouse_Text, fourCorners_text, topline_text, middleline_text, bottomline_text,
			earlyfive_text, total_luckrate_text, total_wins_text, total_games_played_text, total_gamesPlayed_value, total_wins_value, total_luck_rate_value;
	ProgressBar coin_progress;
	Button dismiss_btn, shareButton, refreshButton;
	ProfileCoinsAPI getcoins;
	ImageView playerImageview;
	Bitmap capturedBitmap;
	View view;
	SoundPool soundpool;
	int sound;
	String touchSound;
	private Tracker tracker;
	RelativeLayout dialogParent;

	
	/**
	 * Setup runs in this order: look up the views, read the stored player data, build the friend
	 * id list, then start the first "Daily" request. The click listeners are attached after that
	 * request starts.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.leader_board_selection);

		// This must come first, because the typeface calls below use the fonts and views it loads.
		intiIds();
		playerPrefrences = getSharedPreferences("play", Context.MODE_PRIVATE);
		edit = playerPrefrences.edit();
		user_id = playerPrefrences.getString("user_id", "");
		user_Name = playerPrefrences.getString("name", " ");
		fb_desc = playerPrefrences.getString("fb_share_desc", "Have some fun with Tambola Bingo.");
		fb_link = playerPrefrences.getString("fb_share_link",
				"https://play.google.com/store/search?q=example%20developer&c=apps&hl=en");
		location = playerPrefrences.getString("location", "");
		soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sound = soundpool.load(this, R.raw.simple, 1);
		freindsString = "";
		friends_ids = "";
		// The user's own id goes first with a trailing comma, so the user also appears in the
		// friends ranking.
		friends_ids = user_id + ",";
		facebookFreindList.clear();
		globaluserList.clear();
		noResultFoundTextview.setTypeface(_proximaSemiBold);
		header_Text.setTypeface(_proximaBold);
		coins_Textview.setTypeface(_proximaSemiBold);
		// The stored coin count must be an integer string; parseInt throws on anything else, such
		// as a decimal.
		coins = Integer.parseInt(playerPrefrences.getString("fb_user_coins", "0"));
		coins_Textview.setText(Html.fromHtml("<font color=#ffcc00>" + String.valueOf(coins + "</font>")));
		tracker = Utility.initialiseTracker(LeaderBoardClass.this, "LeaderBoard Class");
		freindsString = playerPrefrences.getString("friendList", "");
		leaderboard = new GetleaderBoard();

		// An empty shared friend list means no friend ids can be appended. A progress dialog is
		// shown, and the Facebook SDK is initialised when the network is available.
		if (TambolaAppClass.facebookFreindList.size() == 0) {
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			pd = new CustomProgressDialog(LeaderBoardClass.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
			pd.show();
			// When called on the UI thread, runOnUiThread runs the Runnable at once, so the SDK
			// initialisation finishes before the leaderboard request below is started.
			runOnUiThread(new Thread(new Runnable() {
				public void run() {
					if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
						FacebookSdk.sdkInitialize(getApplicationContext());
					} else {
						Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			}));
		} else {
			// This appends each friend id with a trailing comma. For user "42" and friends "7" and
			// "9", the result is "42,7,9,".
			for (int i = 0; i < TambolaAppClass.facebookFreindList.size(); i++) {
				friends_ids = friends_ids + TambolaAppClass.facebookFreindList.get(i).getId() + ",";
			}
			try {
				// This drops the last comma, so "42,7,9," becomes "42,7,9".
				friends_ids = friends_ids.substring(0, friends_ids.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The first request is for "Daily", and the today button is disabled to mark it as the
		// active period.
		if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
			leaderboard.execute("Daily");
			today.setEnabled(false);
		} else {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
		// Switching tabs sends no request; it re-sorts and shows the list already loaded for the
		// current period.
		MyfacebookFreind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(tracker, "LeaderBoard CLass", "Clicked", "Facebook Friend Tab");
				// touchSound is set in onResume, which runs before any click can arrive.
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				try {
					leaderListview.removeAllViews();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// An empty list shows the no-result text, which holds the server's "message" for
				// the friends section, instead of the list.
				if (facebookFreindList.size() != 0) {
					leaderListview.setVisibility(View.VISIBLE);
					noResultFoundTextview.setVisibility(View.INVISIBLE);
					// The sort is done here as well as after loading, because the tab may be shown
					// from a list loaded while the other tab was active.
					Collections.sort(facebookFreindList, new CustomComparator());
					adabpter = new LeaderBoardAdapter(facebookFreindList, LeaderBoardClass.this);
					leaderListview.setAdapter(adabpter);
					MyfacebookFreind.setEnabled(false);
					GlobalFreidnd.setEnabled(true);
					tabSelectedFlag = "f";
				} else {
					noResultFoundTextview.setVisibility(View.VISIBLE);
					leaderListview.setVisibility(View.INVISIBLE);
					MyfacebookFreind.setEnabled(false);
					GlobalFreidnd.setEnabled(true);
					tabSelectedFlag = "f";
				}
			}
		});
		
		// This mirrors the friends tab: it shows the top-users list and sets the flag to "g", so
		// later reloads stay on this tab.
		GlobalFreidnd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(tracker, "LeaderBoard CLass", "Clicked", "Tambola Friend Tab");
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				try {
					leaderListview.removeAllViews();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (globaluserList.size() != 0) {
					leaderListview.setVisibility(View.VISIBLE);
					noResultFoundTextview.setVisibility(View.INVISIBLE);
					Collections.sort(globaluserList, new CustomComparator());
					adabpter = new LeaderBoardAdapter(globaluserList, LeaderBoardClass.this);
					leaderListview.setAdapter(adabpter);
					MyfacebookFreind.setEnabled(true);
					GlobalFreidnd.setEnabled(false);
					tabSelectedFlag = "g";
				} else {
					noResultFoundTextview.setVisibility(View.VISIBLE);
					leaderListview.setVisibility(View.INVISIBLE);
					MyfacebookFreind.setEnabled(true);
					GlobalFreidnd.setEnabled(false);
					tabSelectedFlag = "g";
				}
			}
		});
		// Each period button disables itself and enables the other two, so exactly one period
		// shows as selected.
		today.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				today.setEnabled(false);
				weekly.setEnabled(true);
				allTime.setEnabled(true);
				if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
					try {
						// Both lists are cleared before the request, so a failed or empty response
						// cannot leave the previous period's rows behind.
						if (globaluserList.size() != 0)
							globaluserList.clear();
						if (facebookFreindList.size() != 0)
							facebookFreindList.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// An AsyncTask instance can execute only once, so each request needs a new
					// GetleaderBoard.
					leaderboard = new GetleaderBoard();
					leaderboard.execute("Daily");
				} else {
					Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}

			}
		});
		weekly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				today.setEnabled(true);
				weekly.setEnabled(false);
				allTime.setEnabled(true);
				if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
					try {
						if (globaluserList.size() != 0)
							globaluserList.clear();
						if (facebookFreindList.size() != 0)
							facebookFreindList.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
					leaderboard = new GetleaderBoard();
					leaderboard.execute("Weekly");

				} else {
					Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// This is the all-time period, which is sent to the server as an empty "time" value.
		allTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				today.setEnabled(true);
				weekly.setEnabled(true);
				allTime.setEnabled(false);
				if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
					try {
						if (globaluserList.size() != 0)
							globaluserList.clear();
						if (facebookFreindList.size() != 0)
							facebookFreindList.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}
					leaderboard = new GetleaderBoard();
					leaderboard.execute("");
				} else {
					Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Every configuration change asks for landscape again, so the screen stays in landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * The touch-sound setting is read again on each resume, so a change made on another screen
	 * takes effect here. Its default is "Y", which means sound is on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		touchSound = playerPrefrences.getString("touchsound", "Y");
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static adapter; comparing its context
		// keeps this check from clearing that newer adapter.
		if (adabpter != null && adabpter.context == this) {
			adabpter = null;
		}
		if (soundpool != null) {
			soundpool.release();
		}
		super.onDestroy();
	}

	/**
	 * This parses text shaped like "[7<Ann, 9<Bob]": it splits on commas, trims each item, strips
	 * one leading "[" and one trailing "]", then splits on "<" into id and name. For that input it
	 * returns two entries, 7/Ann and 9/Bob.
	 */
	public ArrayList<FriendList> convertToList(String s) {
		String[] split = s.split(",");
		ArrayList<FriendList> myFREINDLIST = new ArrayList<FriendList>();
		for (int i = 0; i < split.length; i++) {
			String item = split[i].trim();
			if (item.contains("[")) {
				item = item.substring(1);
			}
			if (item.contains("]")) {
				item = item.substring(0, item.length() - 1);
			}
			// Every item must contain "<"; an item without one has no index 1, and split2[1] then
			// throws.
			String[] split2 = item.split("<");
			FriendList myfriend = new FriendList();
			myfriend.setId(split2[0]);
			myfriend.setName(split2[1]);
			myFREINDLIST.add(myfriend);
		}
		return myFREINDLIST;
	}

	/**
	 * This task fetches one player's coins and per-prize scores and writes them into the views
	 * that profile_dialog bound to the activity's fields. It must therefore be started only after
	 * that dialog is built.
	 */
	public class ProfileCoinsAPI extends AsyncTask<String, String, String> {
		Context context;
		String api_version, userid;

		public ProfileCoinsAPI(Context context) {
			this.context = context;
		}

		private void showProfileLoadError() {
			Utility.showProfileLoadError(context, coin_progress, total_games_played_progressbar,
					total_wins_progress_Bar, total_luck_rate_progressBar);
		}

		@Override
		protected void onPreExecute() {
			coin_progress.setVisibility(View.VISIBLE);
			total_games_played_progressbar.setVisibility(View.VISIBLE);
			total_wins_progress_Bar.setVisibility(View.VISIBLE);
			total_luck_rate_progressBar.setVisibility(View.VISIBLE);
			// Both the API version and the base URL are read from preferences on each run. The
			// base URL is written back into the shared static field, so other code sees the stored
			// value.
			api_version = playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
			TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
		}

		/**
		 * The request posts the API version, the platform and the requested user id. userid is
		 * kept so onPostExecute can tell whether this profile is the current player's.
		 */
		@Override
		protected String doInBackground(String... params) {

			String response = "";
			HashMap<String, String> myMap = new HashMap<String, String>();
			userid = params[0];
			try {
				myMap.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myMap.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myMap.put("user_id", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A base URL containing "https" is sent through the HTTPS helper, and any other URL
			// through the plain POST helper.
			if (TambolaAppClass.base_url.contains("https")) {
				response = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.play_records_api, myMap, LeaderBoardClass.this);
			} else {
				response = Utility.makePostRequest(TambolaAppClass.base_url + Utility.play_records_api, myMap, LeaderBoardClass.this);
			}
			return response;
		}

		/**
		 * Each score key is read in its own try, so a missing or bad key shows the zero string for
		 * that field alone and the rest still display.
		 */
		@Override
		protected void onPostExecute(String response) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getBoolean("success")) {
					String coins = "0";
					try {
						coins = (json.getString("coins"));
						// Only the current player's own coin count is saved, so viewing another
						// player never overwrites the stored balance.
						if (user_id.equalsIgnoreCase(userid)) {
							edit.putString("fb_user_coins", coins);
							edit.commit();
						}
					} catch (Exception e1) {

						e1.printStackTrace();
					}
					try {
						JSONObject scores = json.getJSONObject("scores");
						try {
							fourCorners_text.setText((scores.getString("CORNER")));
						} catch (Exception e) {
							e.printStackTrace();
							fourCorners_text.setText(getResources().getString(R.string.zero));
						}
						try {
							earlyfive_text.setText((scores.getString("EARLY_FIVE")));
						} catch (Exception e) {
							e.printStackTrace();
							earlyfive_text.setText(getResources().getString(R.string.zero));
						}
						try {
							topline_text.setText((scores.getString("FIRST_LINE")));
						} catch (Exception e) {
							e.printStackTrace();
							topline_text.setText(getResources().getString(R.string.zero));
						}
						try {
							fullhouse_Text.setText((scores.getString("HOUSEFULL")));
						} catch (Exception e) {
							e.printStackTrace();
							fullhouse_Text.setText(getResources().getString(R.string.zero));
						}
						try {
							middleline_text.setText((scores.getString("SECOND_LINE")));
						} catch (Exception e) {
							e.printStackTrace();
							middleline_text.setText(getResources().getString(R.string.zero));
						}
						try {
							bottomline_text.setText((scores.getString("THIRD_LINE")));
						} catch (Exception e) {
							e.printStackTrace();
							bottomline_text.setText(getResources().getString(R.string.zero));
						}
						try {
							total_gamesPlayed_value.setText((scores.getString("gamePlayed")));
						} catch (Exception e) {
							e.printStackTrace();
							total_gamesPlayed_value.setText(getResources().getString(R.string.zero));
						}
						try {
							total_wins_value.setText((scores.getString("Totalwins")));
						} catch (Exception e) {
							e.printStackTrace();
							total_wins_value.setText(getResources().getString(R.string.zero));
						}
						try {
							// LuckRate is parsed and shown with two decimals and a percent sign.
							// For example, "33.333" is shown as "33.33%".
							total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(scores.getString("LuckRate"))) + "%");
						} catch (Exception e) {
							e.printStackTrace();
							total_luck_rate_value.setText(getResources().getString(R.string.zero));
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					// If "success" is false, this block is skipped and showProfileLoadError hides
					// the progress bars instead.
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
			// This runs after success, failure and parse errors alike, so the refresh button stays
			// usable whatever the outcome.
			refreshButton.setClickable(true);
		}
	}

	/**
	 * This builds a new popup for one leaderboard entry and points the shared view fields at its
	 * widgets. It fills them from the entry's cached data, then starts ProfileCoinsAPI to replace
	 * that data with fresh server values.
	 */
	private void profile_dialog(LeaderBoardObject LeaderBoardObject) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.latest_profile_pic_dialog);
		// These assignments overwrite the fields that ProfileCoinsAPI and the share code use, so
		// those always act on the most recently opened popup.
		dialogParent = (RelativeLayout) dialog.findViewById(R.id.dialogparent);
		refreshButton = (Button) dialog.findViewById(R.id.refresh_button);
		refreshButton.setVisibility(View.VISIBLE);
		fb_image = (ProfilePictureView) dialog.findViewById(R.id.profilePicture);
		playerImageview = (ImageView) dialog.findViewById(R.id.friendImage);
		coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
		coins_txt.setTypeface(_proximaSemiBold);
		name_txt = (TextView) dialog.findViewById(R.id.user_name_tetxview);
		name_txt.setTypeface(_proximaSemiBold);
		dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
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
		total_games_played_text = (TextView) dialog.findViewById(R.id.total_game_played_text);
		total_luckrate_text = (TextView) dialog.findViewById(R.id.total_luckrate_text);
		total_wins_text = (TextView) dialog.findViewById(R.id.total_wins_text);
		total_games_played_progressbar = (ProgressBar) dialog.findViewById(R.id.total_games_played_progressBar);
		total_wins_progress_Bar = (ProgressBar) dialog.findViewById(R.id.total_wins_progressBar);
		total_luck_rate_progressBar = (ProgressBar) dialog.findViewById(R.id.total_luckrate_progressBar);
		shareButton = (Button) dialog.findViewById(R.id.shareButton);
		total_gamesPlayed_value = (TextView) dialog.findViewById(R.id.total_game_played_value);
		total_gamesPlayed_value.setTypeface(_proximaSemiBold);
		total_luck_rate_value = (TextView) dialog.findViewById(R.id.total_luckrate_value);
		total_luck_rate_value.setTypeface(_proximaSemiBold);
		total_wins_value = (TextView) dialog.findViewById(R.id.total_wins_value);
		total_wins_value.setTypeface(_proximaSemiBold);
		total_games_played_text.setTypeface(_proximaSemiBold);
		total_luckrate_text.setTypeface(_proximaSemiBold);
		total_wins_text.setTypeface(_proximaSemiBold);
		name_txt.setText(LeaderBoardObject.username);
		fb_image.setVisibility(View.INVISIBLE);
		playerImageview.setVisibility(View.INVISIBLE);
		if (LeaderBoardObject.getUser_id() == null) {
			refreshButton.setVisibility(View.GONE);
		}
		// The share button is shown only when the entry is the current player.
		if (LeaderBoardObject.getUser_id().equalsIgnoreCase(user_id)) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.INVISIBLE);
		}
		// Ids starting with "999" load image_url through the image loader. Any other id is given
		// to ProfilePictureView as a Facebook profile id.
		if (LeaderBoardObject.getUser_id().startsWith("999")) {
			try {
				playerImageview.setVisibility(View.VISIBLE);
				playerImageview.setScaleType(ScaleType.FIT_XY);
				playerImageview.setTag(LeaderBoardObject.image_url.trim());
				// imageLoader and option are set by the LeaderBoardAdapter constructor; this popup
				// opens only from adapter rows, so they exist by this point.
				imageLoader.displayImage(LeaderBoardObject.image_url.trim(), playerImageview, option);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				fb_image.setVisibility(View.VISIBLE);
				fb_image.setProfileId(LeaderBoardObject.getUser_id());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		coin_progress.setVisibility(View.INVISIBLE);
		coins_txt.setText("");
		total_gamesPlayed_value.setText("");
		total_luck_rate_value.setText("");
		total_wins_value.setText("");
		// The cached list values appear at once, and the request started below replaces them when
		// it finishes.
		total_gamesPlayed_value.setText(LeaderBoardObject.gamePlayed);
		// LuckRate must parse as a float; parseFloat throws on anything else.
		total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(LeaderBoardObject.LuckRate)) + " %");
		total_wins_value.setText(LeaderBoardObject.totalWins);
		coins_txt.setText(LeaderBoardObject.coins);
		// Indexes follow the order GetleaderBoard adds scores: 0 CORNER, 1 EARLY_FIVE, 2
		// FIRST_LINE, 3 HOUSEFULL, 4 SECOND_LINE, 5 THIRD_LINE. Reading up to index 5 requires
		// all six entries, so a shorter list shows zeros.
		if (LeaderBoardObject.scores.size() >= 6) {
			fourCorners_text.setText(String.valueOf(LeaderBoardObject.scores.get(0)));
			earlyfive_text.setText(String.valueOf(LeaderBoardObject.scores.get(1)));
			topline_text.setText(String.valueOf(LeaderBoardObject.scores.get(2)));
			fullhouse_Text.setText(String.valueOf(LeaderBoardObject.scores.get(3)));
			middleline_text.setText(String.valueOf(LeaderBoardObject.scores.get(4)));
			bottomline_text.setText(String.valueOf(LeaderBoardObject.scores.get(5)));
		} else {
			fourCorners_text.setText(getResources().getString(R.string.zero));
			earlyfive_text.setText(getResources().getString(R.string.zero));
			topline_text.setText(getResources().getString(R.string.zero));
			fullhouse_Text.setText(getResources().getString(R.string.zero));
			middleline_text.setText(getResources().getString(R.string.zero));
			bottomline_text.setText(getResources().getString(R.string.zero));
		}

		dismiss_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				try {
					dialog.dismiss();
					// The catch also covers the case where getcoins is null because no request was
					// ever started.
					getcoins.cancel(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// ========Share button onclick===============
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons are hidden and the padding changed before capture, so the screenshot
				// shows only the profile card. The coin text is reset to the stored balance.
				shareButton.setVisibility(View.INVISIBLE);
				dismiss_btn.setVisibility(View.INVISIBLE);
				dialogParent.setPadding(5, 20, 5, 20);
				coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));
				view = dialog.getWindow().getDecorView().getRootView();
				view.setDrawingCacheEnabled(true);
				// createBitmap copies the drawing cache into a separate bitmap, which
				// getPathFromBitmap then compresses and saves.
				capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());
				getPathFromBitmap(capturedBitmap);

			}
		});
		// ================end===================

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			// Cancelling the popup with back or an outside tap also cancels the stats request.
			@Override
			public void onCancel(DialogInterface dialog) {
				try {
					getcoins.cancel(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Each refresh creates a new ProfileCoinsAPI, because an AsyncTask can run only once.
		refreshButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
					getcoins = new ProfileCoinsAPI(LeaderBoardClass.this);
					getcoins.execute(LeaderBoardObject.getUser_id());
				} else {
					Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});

		if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
			getcoins = new ProfileCoinsAPI(LeaderBoardClass.this);
			getcoins.execute(LeaderBoardObject.getUser_id());
		} else {
			Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

		// The popup is shown after the request starts, and the task's progress bars appear in it
		// right away.
		dialog.show();
	}

	/**
	 * This formats with the device's default locale, so 3.14159 becomes "3.14", or "3,14" where
	 * the locale uses a decimal comma.
	 */
	@SuppressLint("DefaultLocale")
	String roundOffTo2DecPlaces(float val) {
		return String.format("%.2f", val);
	}

	/**
	 * The screenshot is compressed to JPEG at quality 50 and written to Tambola/Share/profile.jpg
	 * on external storage, replacing any earlier file. The path is then stored in uploadedImage
	 * and the upload task is started.
	 */
	public void getPathFromBitmap(Bitmap capturedBitmap) {
		FileOutputStream output = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
		// mkdirs creates the Tambola folder along with any missing parent folders; the Share
		// subfolder is created separately below.
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Tambola/");
		file.mkdirs();
		file = new File(file, "Share");
		if (!file.exists()) {
			file.mkdir();
			Log.v("", "inside mkdir");
		}
		// The fixed file name means each share replaces the previous screenshot rather than adding
		// a new one.
		file = new File(file, "profile.jpg");
		if (file.exists()) {
			file.delete();
		}

		// If the file cannot be opened, the hidden buttons are restored and the method returns
		// without uploading.
		try {
			output = new FileOutputStream(file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			shareButton.setVisibility(View.VISIBLE);
			dismiss_btn.setVisibility(View.VISIBLE);
			return;
		}
		try {
			output.write(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// shareImageFacebook reads uploadedImage, so it must be set before that task starts.
		uploadedImage = file.toString();
		if (Utility.chkNetworkStatus(LeaderBoardClass.this)) {
			new shareImageFacebook().execute();
		} else {
			shareButton.setVisibility(View.VISIBLE);
			dismiss_btn.setVisibility(View.VISIBLE);
			coins_txt = ((TextView) dialog.findViewById(R.id.user_coins_tetxview));
			coins_txt.setFocusable(true);
			coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));
			Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * This opens a Facebook feed dialog. It uses the app name for the title, the uploaded image
	 * URL as the picture, the caption "On" plus the date, and the stored description and link.
	 */
	private void publishFeedDialog(String name, String fb_image, String location, String Date, String fb_share_desc) {
		String userTime = "On " + Date;
		Bundle params = new Bundle();
		params.putString("name", "Playing" + name);
		params.putString("caption", userTime);
		params.putString("description", fb_share_desc);
		params.putString("link", fb_link);
		params.putString("picture", fb_image);
		WebDialog.Builder builder = new WebDialog.Builder(LeaderBoardClass.this, "feed", params);

		// Every outcome restores the share and dismiss buttons and the stored coin text; only the
		// toast message differs between outcomes.
		builder.setOnCompleteListener(new WebDialog.OnCompleteListener() {
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error == null) {
					// When the story is posted, echo the success
					// and the post Id.
					final String postId = values.getString("post_id");
					// A completed dialog that returns a post_id counts as posted; one that
					// completes without a post_id is treated as cancelled.
					if (postId != null) {
						shareButton.setVisibility(View.VISIBLE);
						dismiss_btn.setVisibility(View.VISIBLE);
						coins_txt = ((TextView) dialog.findViewById(R.id.user_coins_tetxview));
						coins_txt.setFocusable(true);
						coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));
						Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.successfully_posted), Toast.LENGTH_SHORT)
								.show();
					} else {
						// User clicked the Cancel button
						shareButton.setVisibility(View.VISIBLE);
						dismiss_btn.setVisibility(View.VISIBLE);
						coins_txt = ((TextView) dialog.findViewById(R.id.user_coins_tetxview));
						coins_txt.setFocusable(true);
						coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Publish_cancelled), Toast.LENGTH_SHORT)
								.show();
					}
				} else if (error instanceof FacebookOperationCanceledException) {
					// When the SDK reports the dialog as cancelled, the same cancelled message is
					// shown as for a missing post_id.
					shareButton.setVisibility(View.VISIBLE);
					dismiss_btn.setVisibility(View.VISIBLE);
					coins_txt = ((TextView) dialog.findViewById(R.id.user_coins_tetxview));
					coins_txt.setFocusable(true);
					coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.Publish_cancelled), Toast.LENGTH_SHORT).show();
				} else {
					shareButton.setVisibility(View.VISIBLE);
					dismiss_btn.setVisibility(View.VISIBLE);
					coins_txt = ((TextView) dialog.findViewById(R.id.user_coins_tetxview));
					coins_txt.setFocusable(true);
					coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_publishing), Toast.LENGTH_SHORT).show();
				}

			}

		});
		WebDialog feedDialog = builder.build();
		feedDialog.show();
	}

	/**
	 * This task uploads the saved screenshot as a multipart form, sending the app's version name,
	 * version code, platform and the image file. It then hands the returned URL to
	 * publishFeedDialog.
	 */
	public class shareImageFacebook extends AsyncTask<String, Long, String> {
		@Override
		protected void onPreExecute() {
			// The previous progress dialog is dismissed before a new one is shown, so only one
			// spinner is visible at a time.
			TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			pd = new CustomProgressDialog(LeaderBoardClass.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
			pd.show();
		}

		@Override
		protected String doInBackground(String... v) {
			SimpleMultipartEntity entity_post = new SimpleMultipartEntity();
			try {
				// The version name and version code come from this app's own package info.
				entity_post.addPart("nv", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e2) {
				e2.printStackTrace();
			}
			try {
				entity_post.addPart("cv", String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			try {

				entity_post.addPart("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// uploadedImage must point to the file that getPathFromBitmap has just written.
			entity_post.addPart("txt_imageName", new File(uploadedImage));
			String url = TambolaAppClass.base_url;
			url = url + Utility.upload_Image;
			return Utility.uploadImage(entity_post, url);
		}

		@Override
		protected void onPostExecute(String fb_Response) {
			// A null response means the upload failed; the buttons and coin text are then restored
			// without opening the feed dialog.
			if (fb_Response != null) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				try {
					JSONObject jsonObject2 = new JSONObject(fb_Response);
					// If the response is not JSON or has no "url", session_image keeps its
					// previous value and the feed dialog still opens.
					session_image = jsonObject2.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				publishFeedDialog(getResources().getString(R.string.app_name), session_image, location, dateFormat.format(date), fb_desc);
			} else {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				shareButton.setVisibility(View.VISIBLE);
				dismiss_btn.setVisibility(View.VISIBLE);
				coins_txt = ((TextView) dialog.findViewById(R.id.user_coins_tetxview));
				coins_txt.setFocusable(true);
				coins_txt.setText(String.valueOf(playerPrefrences.getString("fb_user_coins", "0")));

			}
		}
	}

	/**
	 * This sorts by LuckRate from highest to lowest, with the arguments swapped in the call. For
	 * example, "30" sorts before "12.5". Every entry's LuckRate must parse as a float.
	 */
	public class CustomComparator implements Comparator<LeaderBoardObject> {		

		@Override
		public int compare(LeaderBoardObject friendlist1, LeaderBoardObject friendlist2) {
			return Float.compare(Float.parseFloat(friendlist2.LuckRate), Float.parseFloat(friendlist1.LuckRate));
		}

	}

	/**
	 * Holds the row views, so a recycled row can be bound again without repeating findViewById.
	 */
	public class ViewHolder {
		public TextView user_id, user_name, gamesPlayed, luckRating, viewDetail;
		public ImageView playerImageview;
		public Button add_group_btn;
	}

	public class LeaderBoardAdapter extends BaseAdapter {
		ArrayList<LeaderBoardObject> LeaderList;
		ViewHolder holder;
		Context context;

		/**
		 * Each construction initialises the shared ImageLoader and builds display options with a
		 * placeholder image for the loading, empty and failed states. These are stored in the
		 * activity fields that profile_dialog also uses.
		 */
		public LeaderBoardAdapter(ArrayList<LeaderBoardObject> LeaderList, Context context) {
			this.LeaderList = LeaderList;
			this.context = context;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			option = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_img).showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			return LeaderList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * A new row is inflated only when no view is recycled; otherwise the holder stored in the
		 * view's tag is reused, and every field is reset for the new position.
		 */
		@Override
		public View getView(final int position, View converterView, ViewGroup parent) {
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			if (converterView == null) {
				converterView = inflator.inflate(R.layout.leader_board_item_layout, null);
				holder.user_name = (TextView) converterView.findViewById(R.id.userName);
				holder.gamesPlayed = (TextView) converterView.findViewById(R.id.games_played);
				holder.luckRating = (TextView) converterView.findViewById(R.id.luckRating);
				holder.playerImageview = (ImageView) converterView.findViewById(R.id.playerImageview);
				holder.viewDetail = (TextView) converterView.findViewById(R.id.viewDetail);
				holder.add_group_btn = (Button) converterView.findViewById(R.id.addtogroup_btn);
				converterView.setTag(holder);
			} else {
				holder = (ViewHolder) converterView.getTag();
			}
			holder.add_group_btn.setVisibility(View.INVISIBLE);
			holder.viewDetail.setTypeface(_proximalightFont);
			holder.gamesPlayed.setTypeface(_proximaSemiBold);
			holder.luckRating.setTypeface(_proximaSemiBold);
			holder.user_name.setTypeface(_proximaSemiBold);
			holder.viewDetail.setVisibility(View.VISIBLE);
			// The current player's row shows a share label on a highlighted background, and other
			// rows show a view-detail label. Both open the same profile popup.
			if (user_id.equalsIgnoreCase(LeaderList.get(position).getUser_id())) {
				holder.viewDetail.setText(getResources().getString(R.string.share));
				holder.viewDetail.setBackgroundResource(R.drawable.pending);
			} else {
				holder.viewDetail.setText(getResources().getString(R.string.view_detail));
				holder.viewDetail.setBackgroundColor(Color.parseColor("#333333"));
			}
			// Ids starting with "999" load their image_url; any other id loads a 135x135 Facebook
			// Graph profile picture built from the id.
			if (LeaderList.get(position).getUser_id().startsWith("999")) {
				holder.playerImageview.setVisibility(View.VISIBLE);
				try {
					holder.playerImageview.setScaleType(ScaleType.FIT_XY);
					holder.playerImageview.setTag(LeaderList.get(position).image_url.trim());
					imageLoader.displayImage(LeaderList.get(position).image_url.trim(), holder.playerImageview, option);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				holder.playerImageview.setVisibility(View.VISIBLE);
				try {
					holder.playerImageview.setScaleType(ScaleType.FIT_XY);
					holder.playerImageview.setTag("https://graph.facebook.com/" + LeaderList.get(position).getUser_id()
							+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
					imageLoader.displayImage("https://graph.facebook.com/" + LeaderList.get(position).getUser_id()
							+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
							holder.playerImageview, option);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The selected state is set on these text views, which marquee text needs in order to
			// scroll.
			holder.luckRating.setSelected(true);
			holder.gamesPlayed.setSelected(true);
			try {
				// A LuckRate that is not numeric leaves the text from the previously recycled row
				// in place.
				holder.luckRating.setText(roundOffTo2DecPlaces(Float.valueOf(LeaderList.get(position).LuckRate)) + " %");
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
			holder.user_name.setText(LeaderList.get(position).username);

			try {
				holder.gamesPlayed.setText(LeaderList.get(position).gamePlayed);

			} catch (Exception e) {

				e.printStackTrace();
			}
			holder.viewDetail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (user_id.equalsIgnoreCase(LeaderList.get(position).getUser_id())) {
						profile_dialog(LeaderList.get(position));
					} else {
						profile_dialog(LeaderList.get(position));
					}
				}
			});	
			// Even positions get the list background and odd positions none, which gives
			// alternating row shading.
			int modulas =position%2;
			if(modulas==0){
				
				converterView.setBackgroundResource(R.drawable.list_background);
			}
			else{converterView.setBackgroundResource(0);}

			// Tapping anywhere on the row opens the same profile popup as the detail label.
			converterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					profile_dialog(LeaderList.get(position));
				}
			});
			return converterView;
		}
	}

	/**
	 * This task fetches both rankings for one period in a single request. The period is the first
	 * parameter: "Daily", "Weekly" or an empty string for all time. The task then rebuilds both
	 * lists and shows the one for the selected tab.
	 */
	public class GetleaderBoard extends AsyncTask<String, Long, String> {
		String api_version;

		@Override
		protected void onPreExecute() {
			// The base URL and API version are re-read from preferences before each request, as in
			// ProfileCoinsAPI.
			TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
			api_version = playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				pd = new CustomProgressDialog(LeaderBoardClass.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
				pd.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... filters) {
			String response = "";
			HashMap<String, String> myMap = new HashMap<String, String>();
			try {
				myMap.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myMap.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				myMap.put("friends", friends_ids);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// friends_ids is read when this runs, so the id list built in onCreate is the one
				// sent.
				myMap.put("time", filters[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TambolaAppClass.base_url.contains("https")) {
				response = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.get_leaderBoard_api, myMap, LeaderBoardClass.this);
			} else {
				response = Utility.makePostRequest(TambolaAppClass.base_url + Utility.get_leaderBoard_api, myMap, LeaderBoardClass.this);
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty response skips all parsing and goes to the no-result branch at the
			// end.
			if (result != null && result.length() > 0) {
				JSONObject object = null;
				try {
					// If the response is not JSON, object stays null. Each later lookup then fails
					// inside its own catch, and both lists stay as they were cleared.
					object = new JSONObject(result);
				} catch (JSONException e1) {	
					e1.printStackTrace();
				}
				try {
					// ++++++++Friend Score Starts here+++++++++++++++++
					JSONObject friendsObject = null;
					try {
						friendsObject = object.getJSONObject("friends");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					boolean success = false;
					try {
						success = friendsObject.getBoolean("success");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The friends list is rebuilt only when the section reports success; otherwise
					// it keeps what it held, which is empty after any period button.
					if (success) {
						if (facebookFreindList.size() != 0) {
							facebookFreindList.clear();
						}
						JSONArray friendsArray = friendsObject.getJSONArray("users");
						for (int i = 0; i < friendsArray.length(); i++) {
							LeaderBoardObject LeaderBoardObject = new LeaderBoardObject();
							JSONObject childObject;
							try {
								// Friend entries take their id from "friend_id" and read no
								// img_url, so their pictures always come from the Facebook id.
								LeaderBoardObject.setUser_id(friendsArray.getJSONObject(i).getString("friend_id"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.coins = friendsArray.getJSONObject(i).getString("coins");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.username = friendsArray.getJSONObject(i).getString("username");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.LuckRate = friendsArray.getJSONObject(i).getString("LuckRate");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.gamePlayed = friendsArray.getJSONObject(i).getString("gamePlayed");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.totalWins = friendsArray.getJSONObject(i).getString("Totalwins");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// The six scores are appended in a fixed order. A missing key is
							// skipped and leaves the list shorter, so profile_dialog then shows
							// zeros for all six.
							try {
								childObject = friendsArray.getJSONObject(i).getJSONObject("scores");
								try {
									LeaderBoardObject.scores.add(childObject.getString("CORNER"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("EARLY_FIVE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("FIRST_LINE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("HOUSEFULL"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("SECOND_LINE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("THIRD_LINE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							facebookFreindList.add(LeaderBoardObject);
						}
					}
					// The section's message becomes the no-result text, which is read whether or
					// not the section succeeded.
					try {
						String str = friendsObject.getString("message");
						noResultFoundTextview.setText(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// ++++++++Friend Score Ends Here++++++++++++++++++++
				// ++++++++TOP User Score Starts Here++++++++++++++++++++
				JSONObject topUserObject = null;
				try {
					// The top-users section is parsed the same way, except that ids come from
					// "user_id" and each entry also reads "img_url".
					topUserObject = object.getJSONObject("TopUser");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					boolean success = false;
					success = topUserObject.getBoolean("success");
					if (success) {
						if (globaluserList.size() != 0) {
							globaluserList.clear();
						}
						JSONArray topUserArray = topUserObject.getJSONArray("users");
						for (int i = 0; i < topUserArray.length(); i++) {
							LeaderBoardObject LeaderBoardObject = new LeaderBoardObject();
							JSONObject childObject;
							try {
								LeaderBoardObject.setUser_id(topUserArray.getJSONObject(i).getString("user_id"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.coins = topUserArray.getJSONObject(i).getString("coins");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.username = topUserArray.getJSONObject(i).getString("username");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.LuckRate = topUserArray.getJSONObject(i).getString("LuckRate");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.gamePlayed = topUserArray.getJSONObject(i).getString("gamePlayed");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								LeaderBoardObject.totalWins = topUserArray.getJSONObject(i).getString("Totalwins");
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							try {
								LeaderBoardObject.image_url = topUserArray.getJSONObject(i).getString("img_url");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								childObject = topUserArray.getJSONObject(i).getJSONObject("scores");

								try {
									LeaderBoardObject.scores.add(childObject.getString("CORNER"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("EARLY_FIVE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("FIRST_LINE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("HOUSEFULL"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("SECOND_LINE"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									LeaderBoardObject.scores.add(childObject.getString("THIRD_LINE"));
								} catch (Exception e) {
									e.printStackTrace();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							globaluserList.add(LeaderBoardObject);

						}
					}
					// The progress dialog is closed after the top-users section, whether parsing
					// succeeded or failed.
					try {
						if (pd != null && pd.isShowing()) {
							pd.cancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
					try {
						if (pd != null && pd.isShowing()) {
							pd.cancel();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				// ++++++++TOP User Score Ends Here++++++++++++++++++++
				if (tabSelectedFlag.equalsIgnoreCase("g")) {
					if (globaluserList.size() != 0) {
						try {
							leaderListview.removeAllViews();
						} catch (Exception e) {
							e.printStackTrace();
						}
						leaderListview.setVisibility(View.VISIBLE);
						noResultFoundTextview.setVisibility(View.INVISIBLE);
						Collections.sort(globaluserList, new CustomComparator());
						adabpter = new LeaderBoardAdapter(globaluserList, LeaderBoardClass.this);
						leaderListview.setAdapter(adabpter);
						MyfacebookFreind.setEnabled(true);
						GlobalFreidnd.setEnabled(false);
						tabSelectedFlag = "g";
					} else {
						try {
							leaderListview.removeAllViews();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Collections.sort(facebookFreindList, new CustomComparator());
						noResultFoundTextview.setVisibility(View.VISIBLE);
						leaderListview.setVisibility(View.INVISIBLE);
						MyfacebookFreind.setEnabled(true);
						GlobalFreidnd.setEnabled(false);
						tabSelectedFlag = "g";
					}
				} else if (tabSelectedFlag.equalsIgnoreCase("f")) {
					if (facebookFreindList.size() != 0) {
						try {
							leaderListview.removeAllViews();
						} catch (Exception e) {
							e.printStackTrace();
						}
						noResultFoundTextview.setVisibility(View.INVISIBLE);
						leaderListview.setVisibility(View.VISIBLE);
						Collections.sort(facebookFreindList, new CustomComparator());
						adabpter = new LeaderBoardAdapter(facebookFreindList, LeaderBoardClass.this);

						leaderListview.setAdapter(adabpter);
						MyfacebookFreind.setEnabled(false);
						GlobalFreidnd.setEnabled(true);
						tabSelectedFlag = "f";
					} else {
						try {
							leaderListview.removeAllViews();
						} catch (Exception e) {
							e.printStackTrace();
						}
						Collections.sort(globaluserList, new CustomComparator());	
						leaderListview.setVisibility(View.INVISIBLE);
						noResultFoundTextview.setVisibility(View.VISIBLE);
						MyfacebookFreind.setEnabled(false);
						GlobalFreidnd.setEnabled(true);
						tabSelectedFlag = "f";
					}
				}
			} else {
				// With no response, a toast appears, the list is hidden and the tab buttons are
				// restored to match tabSelectedFlag.
				try {
					if (pd != null && pd.isShowing()) {
						pd.cancel();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(LeaderBoardClass.this, getResources().getString(R.string.no_result), Toast.LENGTH_SHORT).show();
				leaderListview.setVisibility(View.INVISIBLE);
				noResultFoundTextview.setVisibility(View.VISIBLE);
				if (tabSelectedFlag.equalsIgnoreCase("f")) {
					MyfacebookFreind.setEnabled(false);
					GlobalFreidnd.setEnabled(true);
				} else {
					MyfacebookFreind.setEnabled(true);
					GlobalFreidnd.setEnabled(false);
				}
			}
		}
	}

	/**
	 * This loads the three fonts from assets and looks up the screen's views. onCreate calls it
	 * before using any of them.
	 */
	public void intiIds() {
		_proximalightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
		_proximaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
		routineLayout = (LinearLayout) findViewById(R.id.routineLayout);
		MyfacebookFreind = (Button) findViewById(R.id.myfacebookFriend);
		noResultFoundTextview = (TextView) findViewById(R.id.noresultFound);
		GlobalFreidnd = (Button) findViewById(R.id.globalFriend);
		leaderListview = (ListView) findViewById(R.id.leaderBoardListview);
		header_Text = (TextView) findViewById(R.id.leaderboardText);
		coins_Textview = (TextView) findViewById(R.id.coinsTextview);
		// The period buttons are looked up inside routineLayout, so that layout must be found
		// first.
		today = (Button) routineLayout.findViewById(R.id.today);
		weekly = (Button) routineLayout.findViewById(R.id.weekly);
		allTime = (Button) routineLayout.findViewById(R.id.alltime);

	}
}
