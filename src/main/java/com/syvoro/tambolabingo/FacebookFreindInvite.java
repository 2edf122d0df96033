/*
 * Shows the player's recent opponents and saved groups on one screen with two tabs. From this
 * screen the player can open a profile card, add a player to groups, invite friends and share a
 * profile snapshot. The player list is the static TambolaAppClass.recentList: onCreate fills it
 * from the response cached under InvitePref, or else starts RecentPlayersAPI, and
 * FacebookFriendsAdabpter reads that list directly. The groups tab reloads the static grouplist
 * from the RecentGroups database and shows it with GroupsAdapter on the same ListView.
 * profile_dialog rebinds activity fields to its own views, so ProfileCoinsAPI and the share chain
 * (getPathFromBitmap, shareImageFacebook, publishFeedDialog) write into whichever dialog was
 * opened last.
 */
package com.syvoro.tambolabingo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ExifInterface;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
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
import com.syvoro.tambolabingo.utilities.GroupObject;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFreindInvite extends Activity{

	ListView frndlist;
	TextView name_txt, headerTexview, userCoinsTextview, header_Text, coins_Textview, coins_txt;
	ProgressBar coin_progress;
	Button dismiss_btn;
	ImageView playerImageview;
	String user_Coins;
	LayoutInflater inflator;
	ArrayList<FriendList> inviteList = new ArrayList<FriendList>();
	/**
	 * Mirror list that ListAdapter's checkbox handler updates by matching user id. This class
	 * reads and replaces entries but does not assign the list itself, so it must hold a list
	 * before any ListAdapter checkbox is clicked.
	 */
	static ArrayList<FriendList> globalList;
	Typeface _proximalightFont, _proximaSemiBold, _proximaBold;
	ImageLoader imageLoader;
	DisplayImageOptions option;
	CustomProgressDialog pd;
	TextView fourCorners_text, fullhouse_Text, topline_text, middleline_text,
	bottomline_text, earlyfive_text;
	/**
	 * The most recent profile fetch started by profile_dialog or its refresh button. It stays null
	 * until the first fetch starts, which is why the dismiss and cancel handlers call cancel
	 * inside a try.
	 */
	ProfileCoinsAPI getcoins;
	RecentPlayersAPI recentAsync;
	/**
	 * One ListView shared by both tabs. The friends tab sets FacebookFriendsAdabpter on it and the
	 * groups tab sets a new GroupsAdapter, so whichever tab ran last decides what the rows show.
	 */
	public static ListView recentPlayersListview;

	SharedPreferences playerPrefrePreferences;
	FacebookFriendsAdabpter adapter;
	String user_id, touchSound;
	Button refresh_listButton, create_new_group, inviteMore, friends, groups;
	/**
	 * Static handle to the running instance, assigned in onCreate so that other classes can reach
	 * this activity.
	 */
	public static Activity facebookActivity;
	EditText searchText, group_Name;
	LinearLayout selectAllView;
	boolean isSearchEditVisible;

	private Tracker ta;

	TextView total_win_text, total_luck_rate_text,
	total_luck_rate_value, total_wins_value,
	total_wins_text, total_luckrate_text, total_games_played_text,
	total_gamesPlayed_value, total_gamesPlayed_text;
	ProgressBar total_games_played_progressbar, total_wins_progress_Bar,
	total_luck_rate_progressBar;
	SoundPool soundpool;
	int sound;
	Button refreshButton, shareButton;


	/**
	 * Both the formatter and the Date are created with the activity, so the share caption carries
	 * the time the screen was opened, not the time of sharing.
	 */
	SimpleDateFormat  dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	Date date = new Date();
	/**
	 * Image URL read from the upload response in shareImageFacebook and passed to the feed dialog
	 * as its picture.
	 */
	String session_image;
	View view;
	Bitmap capturedBitmap;
	/**
	 * Replaced with RecentGroups.getGroup() each time the groups tab or an add-to-group button is
	 * tapped. GroupsAdapter reads it by position, and the delete handler removes from it in place.
	 */
	public static ArrayList<GroupObject> grouplist = new ArrayList<GroupObject>();
	public static TextView noresultFound;
	/**
	 * Static so that the delete confirmation inside GroupsAdapter can notify the adapter instance
	 * currently set on the list.
	 */
	public static GroupsAdapter recent_group_adapter;
	SharedPreferences.Editor edit;
	ProfilePictureView fb_image;
	AddGroupAdapter addGroupAdapter;
	/**
	 * Checklist of groups for one player, rebuilt on every add-to-group tap. checkBoxState 1 marks
	 * membership; AddGroupAdapter toggles the flags and the Done button persists them.
	 */
	public static ArrayList<FriendList> addGroups = new ArrayList<FriendList>();
	/**
	 * Absolute path of the JPEG written by getPathFromBitmap; shareImageFacebook uploads this
	 * file, so the path must be set before that task runs.
	 */
	String uploadedImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebookfriendsinvite);
		
		// The "play" preferences hold the touch-sound flag, the user id and the cached coin count.
		// The shared editor is reused later to write coins and the fetch timestamp.
		playerPrefrePreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		edit = playerPrefrePreferences.edit();
		// Defaults to "y". Every check compares case-insensitively, so "Y" and "y" both enable the
		// click sound.
		touchSound = playerPrefrePreferences.getString("touchsound", "y");
		user_id = playerPrefrePreferences.getString("user_id", "");

		_proximalightFont = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		_proximaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");

		userCoinsTextview = (TextView) findViewById(R.id.coinsTextview);
		headerTexview = (TextView) findViewById(R.id.headerText);
		headerTexview.setTypeface(_proximaBold);

		recentPlayersListview = (ListView) findViewById(R.id.recentPlayersListview);
		inviteMore = (Button) findViewById(R.id.inviteMore);
		noresultFound = (TextView) findViewById(R.id.noresultFound);
		refresh_listButton = (Button) findViewById(R.id.refreshButton);

		// Pool of up to five simultaneous streams. The id returned by load is what every play call
		// uses, and onDestroy releases the pool.
		soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sound = soundpool.load(FacebookFreindInvite.this, R.raw.simple, 1);
		// The adapter's constructor also initialises the shared imageLoader and display options
		// that ListAdapter and the row binding depend on, so it is created before any list is
		// filled.
		adapter = new FacebookFriendsAdabpter(FacebookFreindInvite.this);

		create_new_group = (Button) findViewById(R.id.create_new_group);
		facebookActivity = this;

		// Clears the static list left from an earlier visit, so the size checks below reflect only
		// what this screen loads.
		try {
			TambolaAppClass.recentList.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

		friends = (Button) findViewById(R.id.friends);
		groups = (Button) findViewById(R.id.groups);


		/** Tracker **/
		ta = Utility.initialiseTracker(FacebookFreindInvite.this, "Facebook friendInvite");

		// InvitePref/invitePlayer holds the raw JSON that RecentPlayersAPI saves after a
		// successful fetch. If it parses into a non-empty recentList, no request is made.
		// Otherwise, and when nothing is cached, a fetch starts only if the network check passes;
		// if it fails, a toast is shown.
		SharedPreferences kk = getSharedPreferences("InvitePref", Context.MODE_PRIVATE);
		String jk = kk.getString("invitePlayer", "");
		if (!(jk.equalsIgnoreCase(""))) {
			Utility.recentPlayersDataProcessor(jk);
			if (TambolaAppClass.recentList.size() != 0) {
				recentPlayersListview.setAdapter(adapter);
			} else {
				if(Utility.chkNetworkStatus(FacebookFreindInvite.this)){
					recentAsync = new RecentPlayersAPI(
							FacebookFreindInvite.this);
					recentAsync.execute(user_id);
				}else{
					Toast.makeText(FacebookFreindInvite.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			if(Utility.chkNetworkStatus(FacebookFreindInvite.this)){
				recentAsync = new RecentPlayersAPI(FacebookFreindInvite.this);
				recentAsync.execute(user_id);
			}else{
				Toast.makeText(FacebookFreindInvite.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
		}

		// A disabled button marks the active tab; the friends tab starts active.
		friends.setEnabled(false);
		groups.setEnabled(true);

		// Returns to the player list. The in-memory recentList is reused and a fetch starts only
		// when it is empty; unlike onCreate, no toast is shown when offline.
		friends.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "FacebookFreindInvite", "Clicked", "Tambola Tab");
				if(touchSound.equalsIgnoreCase("y")){
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				refresh_listButton.setVisibility(View.VISIBLE);
				inviteMore.setVisibility(View.INVISIBLE);
				noresultFound.setVisibility(View.GONE);

				create_new_group.setVisibility(View.GONE);

				friends.setEnabled(false);
				groups.setEnabled(true);

				if (TambolaAppClass.recentList.size() != 0) {
					recentPlayersListview.setAdapter(adapter);
				} else {
					if(Utility.chkNetworkStatus(FacebookFreindInvite.this)){
						recentAsync = new RecentPlayersAPI(
								FacebookFreindInvite.this);
						recentAsync.execute(user_id);
					}

				}
			}
		});

		// Reads groups synchronously from the RecentGroups database and closes it before building
		// a new GroupsAdapter. The adapter is set even when no groups exist, so the old player
		// rows leave the list and only the "No Group Found." label remains.
		groups.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "FacebookFreindInvite", "Clicked", "Groups Tab");
				if(touchSound.equalsIgnoreCase("y")){
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				refresh_listButton.setVisibility(View.INVISIBLE);
				inviteMore.setVisibility(View.INVISIBLE);
				create_new_group.setVisibility(View.VISIBLE);
				friends.setEnabled(true);
				groups.setEnabled(false);

				RecentGroups rg = new RecentGroups(FacebookFreindInvite.this);
				grouplist = rg.getGroup();
				rg.close();

				if(grouplist.size() == 0){
					noresultFound.setVisibility(View.VISIBLE);
					noresultFound.setBackgroundColor(Color.TRANSPARENT);
					noresultFound.setCompoundDrawables(null, null, null, null);
					noresultFound.setText("No Group Found. ");

					recent_group_adapter = new GroupsAdapter(FacebookFreindInvite.this);
					recentPlayersListview.setAdapter(recent_group_adapter);

				}else{
					noresultFound.setVisibility(View.GONE);
					recentPlayersListview.setVisibility(View.VISIBLE);
					recent_group_adapter = new GroupsAdapter(FacebookFreindInvite.this);
					recentPlayersListview.setAdapter(recent_group_adapter);
				}

			}
		});

		// Refetches unconditionally, bypassing both the cached response and the in-memory list.
		refresh_listButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "FacebookFreindInvite", "Clicked", "Refresh Button  clicked");

				if(Utility.chkNetworkStatus(FacebookFreindInvite.this)){
					recentAsync = new RecentPlayersAPI(FacebookFreindInvite.this);
					recentAsync.execute(user_id);

				}else{
					Toast.makeText(FacebookFreindInvite.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}

			}
		});

		// The empty handler makes the label clickable, so taps on it are consumed rather than
		// passed to views underneath.
		noresultFound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {


			}
		});

		// Opens the group creation screen; overridePendingTransition(0, 0) suppresses the
		// transition animation.
		create_new_group.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "FacebookFreindInvite", "Clicked", " Create Group clicked");
				if(touchSound.equalsIgnoreCase("y")){
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}

				Intent intent = new Intent(FacebookFreindInvite.this,
						CreateGroupScreen.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
			}
		});

		inviteMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "FacebookFreindInvite", "Clicked", "Invite more clicked");
				if(touchSound.equalsIgnoreCase("y")){
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}

				// invite Facebook friends who don't use the app yet
				if (Utility.chkNetworkStatus(FacebookFreindInvite.this)) {
					
					// The SDK is initialised before the current access token is read. With no
					// token the user is sent to the login prompt instead of the request dialog.
					FacebookSdk.sdkInitialize(getApplicationContext());
					if (AccessToken.getCurrentAccessToken() != null) {
						try {
							Bundle params = new Bundle();
							params.putString(
									"message",
									getResources().getString(
											R.string.facebook_invitee_text));
							// The "app_non_users" filter limits the request dialog to friends who
							// do not use the app yet.
							params.putString("filters", "app_non_users");
							sendAppRequest(params);
						} catch (Exception e) {

						}
					} else {
						showAlertDialog();
					}
				} else {
					Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Reloads the cached coin count on every resume. ProfileCoinsAPI overwrites "fb_user_coins"
	 * when the player views their own profile, so returning to this screen shows the newer value.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			user_Coins = String.valueOf(playerPrefrePreferences.getString("fb_user_coins",
					"0"));
			userCoinsTextview.setText(Html
					.fromHtml("<font color=#ffcc00>" + user_Coins + "</font>"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the pool's sound id is invalid, so no play call may follow destruction.
		soundpool.release();
	}

	/**
	 * Shows the app request dialog and reports the outcome by toast. Any error counts as
	 * cancelled. A result without a "request" id, such as the user closing the dialog, is also
	 * treated as cancelled; only a returned id reports the request as sent.
	 */
	public void sendAppRequest(Bundle params) {

		WebDialog requestsDialog = new WebDialog.Builder(FacebookFreindInvite.this, "apprequests",params).setOnCompleteListener(new WebDialog.OnCompleteListener() {
			
			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error != null) {
					Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.request_cancelled),Toast.LENGTH_SHORT).show();
				} else {

					final String requestId = values.getString("request");

					if (requestId != null) {
						Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.request_sent),Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.request_cancelled),Toast.LENGTH_SHORT).show();
					}
				}
			}

		}).build();
		requestsDialog.show();
	}

	/**
	 * Delegates to Utility.genericAlert with the login-required title and message and the "Login"
	 * and "Cancel" button labels.
	 */
	public void showAlertDialog() {

		Utility.genericAlert(FacebookFreindInvite.this,
				getResources().getString(R.string.login_required),
				getResources().getString(R.string.required_Facebool_login),
				1, "Login", "Cancel",
				getResources().getString(R.string.login));

	}

	/**
	 * Builds the profile card for one player. It first shows cached values from the FriendList,
	 * then starts ProfileCoinsAPI to replace them. Each call reassigns the activity's view fields
	 * to the new dialog's views, so async results always land in the most recently opened card.
	 */
	private void profile_dialog(final FriendList friend) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// A fully transparent window background lets the layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		dialog.setContentView(R.layout.latest_profile_pic_dialog);

		refreshButton = (Button) dialog.findViewById(R.id.refresh_button);
		fb_image = (ProfilePictureView) dialog.findViewById(R.id.profilePicture);
		playerImageview = (ImageView) dialog.findViewById(R.id.friendImage);

		coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
		coins_txt.setTypeface(_proximaSemiBold);

		name_txt = (TextView) dialog.findViewById(R.id.user_name_tetxview);
		name_txt.setTypeface(_proximaSemiBold);
		dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
		coin_progress = (ProgressBar) dialog
				.findViewById(R.id.coins_progress);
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
		name_txt.setText(friend.getName());

		shareButton = (Button) dialog.findViewById(R.id.shareButton);
		total_games_played_text = (TextView) dialog.findViewById(R.id.total_game_played_text);
		total_luckrate_text = (TextView) dialog.findViewById(R.id.total_luckrate_text);
		total_wins_text = (TextView) dialog.findViewById(R.id.total_wins_text);
		total_games_played_progressbar = (ProgressBar) dialog.findViewById(R.id.total_games_played_progressBar);
		total_wins_progress_Bar = (ProgressBar) dialog.findViewById(R.id.total_wins_progressBar);
		total_luck_rate_progressBar = (ProgressBar) dialog.findViewById(R.id.total_luckrate_progressBar);


		total_gamesPlayed_value = (TextView) dialog.findViewById(R.id.total_game_played_value);
		total_gamesPlayed_value.setTypeface(_proximaSemiBold);

		total_wins_value = (TextView) dialog.findViewById(R.id.total_wins_value);
		total_wins_value.setTypeface(_proximaSemiBold);

		total_luck_rate_value = (TextView) dialog.findViewById(R.id.total_luckrate_value);
		total_luck_rate_value.setTypeface(_proximaSemiBold);

		total_games_played_text.setTypeface(_proximaSemiBold);
		total_luckrate_text.setTypeface(_proximaSemiBold);
		total_wins_text.setTypeface(_proximaSemiBold);

		// Both image views start hidden and at most one is shown afterwards. A null account type
		// leaves both hidden.
		fb_image.setVisibility(View.INVISIBLE);
		playerImageview.setVisibility(View.INVISIBLE);

		// Only the viewer's own card offers sharing; the ids are compared case-insensitively
		// against the stored user_id.
		if(friend.getId().equalsIgnoreCase(user_id)){
			shareButton.setVisibility(View.VISIBLE);
		}else{
			shareButton.setVisibility(View.INVISIBLE);
		}

		try {
			if(friend.getAccountType() != null){
			if(friend.getAccountType().equalsIgnoreCase("facebook")){
				playerImageview.setVisibility(View.INVISIBLE);
				fb_image.setVisibility(View.VISIBLE);
				fb_image.setProfileId(friend.getId());

			}else{
				playerImageview.setVisibility(View.VISIBLE);
				fb_image.setVisibility(View.INVISIBLE);
				playerImageview.setScaleType(ScaleType.FIT_XY);
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The coin spinner is hidden and cached coins are shown until the fetch below runs; its
		// onPreExecute shows the spinners again.
		coin_progress.setVisibility(View.INVISIBLE);
		coins_txt.setText(friend.getCoins());
		// The index order follows the insertion order in RecentPlayersAPI: 0 CORNER, 1 EARLY_FIVE,
		// 2 FIRST_LINE, 3 HOUSEFULL, 4 SECOND_LINE, 5 THIRD_LINE. Reading up to index 5 requires
		// all six entries, so a shorter list shows zeros.
		if(friend.scores.size() >= 6){
			fourCorners_text.setText(String.valueOf(friend.scores.get(0)));
			earlyfive_text.setText(String.valueOf(friend.scores.get(1)));
			topline_text.setText(String.valueOf(friend.scores.get(2)));
			fullhouse_Text.setText(String.valueOf(friend.scores.get(3)));
			middleline_text.setText(String.valueOf(friend.scores.get(4)));
			bottomline_text.setText(String.valueOf(friend.scores.get(5)));
		}else{
			fourCorners_text.setText("0");
			earlyfive_text.setText("0");
			topline_text.setText("0");
			fullhouse_Text.setText("0");
			middleline_text.setText("0");
			bottomline_text.setText("0");
		}

		// Dismissing also cancels the running fetch. With cancel(true), AsyncTask skips
		// onPostExecute, so the closed card's views are not written.
		dismiss_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				try {
					dialog.dismiss();
					getcoins.cancel(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// The share button is hidden before capture so it does not appear in the snapshot. Every
		// failure and completion path in the share chain makes it visible again. createBitmap
		// copies the drawing cache into a bitmap the upload code owns.
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareButton.setVisibility(View.INVISIBLE);
				view = dialog.getWindow().getDecorView().getRootView();
				view.setDrawingCacheEnabled(true);
				capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());
				getPathFromBitmap(capturedBitmap);

			}
		});

		// The dialog is cancelable, so back-press or an outside touch also cancels the fetch, the
		// same as the dismiss button.
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				try {
					getcoins.cancel(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// execute calls onPreExecute immediately on this thread, so the spinners appear before the
		// card is shown.
		if (Utility.chkNetworkStatus(FacebookFreindInvite.this)) {
			getcoins = new ProfileCoinsAPI(FacebookFreindInvite.this);
			getcoins.execute(friend.getId());
		} else {
			Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
			refreshButton.setClickable(true);
		}

		// Each tap starts a new task and stores it in getcoins, so dismiss and cancel act on the
		// latest fetch.
		refreshButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utility.chkNetworkStatus(FacebookFreindInvite.this)) {
					getcoins = new ProfileCoinsAPI(FacebookFreindInvite.this);
					getcoins.execute(friend.getId());
				} else {
					Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
					refreshButton.setClickable(true);
				}
			}
		});
		dialog.show();
	}

	/**
	 * One holder type serves all four adapters. Each adapter fills only the fields its row layout
	 * has, and the rest stay null.
	 */
	public class ViewHolder {

		private CheckBox invitefrnd;
		private TextView friendtxt;
		ImageView frndimage;

		public ImageView userImageView;
		public TextView userView_Detail;
		public TextView luckRating;
		public TextView gamesPlayed;
		public TextView user_Name;
		public Button create_game_btn;
		public TextView userCoins_Textview;
		public Button add_group_btn, delete_group;

		private TextView groupName;
		private CheckBox hasalreadyadded;

		private LinearLayout housefull_andtotal_win_lay;

	}

	/**
	 * Renders inviteList with an invite checkbox per row. getItem and getItemId return
	 * placeholders, so callers index inviteList directly.
	 */
	public class ListAdapter extends BaseAdapter {

		private Context context;
		ViewHolder holder;

		public ListAdapter(Context context) {
			this.context = context;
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Standard row recycling: the holder is stored in the view's tag on inflation and read
			// back for recycled rows, so findViewById runs only once per row view.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.friendlist, parent,
						false);

				holder.invitefrnd = (CheckBox) convertView
						.findViewById(R.id.invite_friend_check);
				holder.friendtxt = (TextView) convertView
						.findViewById(R.id.friend_name);
				holder.frndimage = (ImageView) convertView
						.findViewById(R.id.friendImage);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.friendtxt.setTypeface(_proximalightFont);
			holder.friendtxt.setText(inviteList.get(position).getName());

			holder.frndimage.setVisibility(View.VISIBLE);

			try {

				holder.frndimage.setScaleType(ScaleType.FIT_XY);

				// The URL is stored in the tag as well as passed to imageLoader. imageLoader and
				// option come from the FacebookFriendsAdabpter constructor, so that adapter must
				// exist before this one binds rows.
				holder.frndimage
				.setTag("https://graph.facebook.com/"
						+ inviteList.get(position).getId()
						+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
				imageLoader
				.displayImage(
						"https://graph.facebook.com/"
								+ inviteList.get(position).getId()
								+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
								holder.frndimage, option);

			} catch (Exception e) {

			}

			// The check state is restored from the model on every bind, because a recycled row
			// still shows the previous row's state.
			if (inviteList.get(position).checkBoxState == 0) {
				holder.invitefrnd.setChecked(false);
			} else {
				holder.invitefrnd.setChecked(true);
			}

			// The listener is rebuilt each bind so it captures this row's position. It writes
			// checkBoxState into the inviteList entry, then replaces every globalList entry with
			// the same id, compared case-insensitively, so both lists hold the same updated
			// object.
			holder.invitefrnd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						FriendList fl = new FriendList();
						fl = inviteList.get(position);
						fl.checkBoxState = 1;
						inviteList.set(position, fl);

						for (int i = 0; i < globalList.size(); i++) {
							if (globalList.get(i).getId()
									.equalsIgnoreCase(
											inviteList.get(position).getId())) {
								globalList.set(i, inviteList.get(position));
							}
						}

					} else {
						FriendList fl = new FriendList();
						fl = inviteList.get(position);
						fl.checkBoxState = 0;
						inviteList.set(position, fl);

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
				// Even positions get the highlight drawable and odd ones are cleared; the clear is
				// needed because a recycled view may carry the highlight from an even row.
				if ( position % 2 == 0) {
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
	 * Renders the static TambolaAppClass.recentList as player rows, each with a details link and
	 * an add-to-group button. The constructor initialises the shared ImageLoader singleton and the
	 * display options that ListAdapter also uses.
	 */
	public  class FacebookFriendsAdabpter extends BaseAdapter {

		public Context context;
		ViewHolder holder;

		public FacebookFriendsAdabpter(Context context) {
			this.context = context;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
			// The user_img placeholder is used while loading, for an empty URI and on failure.
			// Memory and disk caching avoid refetching pictures, and RGB_565 uses 2 bytes per
			// pixel instead of 4 for ARGB_8888.
			option = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_img)
			.showImageForEmptyUri(R.drawable.user_img)
			.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();			
		}

		@Override
		public int getCount() {
			// Counts the static list directly, so any code that refills it re-sets this adapter on
			// the list view so rows are rebuilt.
			return TambolaAppClass.recentList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.leader_board_item_layout, parent, false);
				holder.userImageView = (ImageView) convertView
						.findViewById(R.id.playerImageview);
				holder.user_Name = (TextView) convertView
						.findViewById(R.id.userName);
				holder.userView_Detail = (TextView) convertView
						.findViewById(R.id.viewDetail);
				holder.luckRating = (TextView) convertView
						.findViewById(R.id.luckRating);
				holder.gamesPlayed = (TextView) convertView
						.findViewById(R.id.games_played);

				holder.userCoins_Textview = (TextView) convertView
						.findViewById(R.id.coinsTextview);
				holder.add_group_btn = (Button) convertView
						.findViewById(R.id.addtogroup_btn);
				holder.housefull_andtotal_win_lay = (LinearLayout) convertView.findViewById(R.id.housefull_andtotal_win_lay);
				// Hidden once at inflation and left hidden by this adapter, so the row never shows
				// that block.
				holder.housefull_andtotal_win_lay.setVisibility(View.INVISIBLE);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.userView_Detail.setTypeface(_proximalightFont);
			holder.gamesPlayed.setTypeface(_proximaSemiBold);
			holder.luckRating.setTypeface(_proximaSemiBold);
			holder.user_Name.setTypeface(_proximaSemiBold);
			holder.userCoins_Textview.setTypeface(_proximaSemiBold);

			// Visibility is reset on every bind, because the coin label may have been hidden for
			// an empty-coin row that this view served earlier.
			holder.gamesPlayed.setVisibility(View.INVISIBLE);
			holder.luckRating.setVisibility(View.INVISIBLE);
			holder.userCoins_Textview.setVisibility(View.VISIBLE);
			holder.add_group_btn.setVisibility(View.VISIBLE);
			
			holder.userImageView.setVisibility(View.VISIBLE);

			try {

				// Only the "facebook" account type loads a remote picture; other non-null types
				// get the default drawable. A null type leaves the image view as bound before.
				if(TambolaAppClass.recentList.get(position).getAccountType() != null){
				if(TambolaAppClass.recentList.get(position).getAccountType().equalsIgnoreCase("facebook")){
					holder.userImageView.setScaleType(ScaleType.FIT_XY);

					// The id is trimmed before building the picture URL, which asks for a 135 by
					// 135 image.
					holder.userImageView
					.setTag("https://graph.facebook.com/"
							+ TambolaAppClass.recentList.get(position).getId().trim()
							+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
				   imageLoader
					.displayImage(
							"https://graph.facebook.com/"
									+ TambolaAppClass.recentList.get(position).getId().trim() 
									+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
									holder.userImageView, option);
				
				}else{
						holder.userImageView.setScaleType(ScaleType.FIT_XY);
						holder.userImageView.setImageResource(R.drawable.user_img);
				}
				}
			} catch (Exception e) {

			}

			holder.user_Name.setText(TambolaAppClass.recentList.get(position)
					.getName());
			try {

				// An empty coin string hides the label. A null coin value throws here and the
				// catch leaves the label with whatever text it held.
				if(TambolaAppClass.recentList.get(position).getCoins().equalsIgnoreCase("")){

					holder.userCoins_Textview.setVisibility(View.INVISIBLE);
				}

				holder.userCoins_Textview.setText(TambolaAppClass.recentList.get(position).getCoins());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Opens the profile card for the entry at this row's position in recentList.
				holder.userView_Detail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						profile_dialog(TambolaAppClass.recentList.get(position));

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reloads groups from the database on each tap. With no groups it offers to create
			// one; otherwise it builds the addGroups checklist for this player and shows it in a
			// dialog.
			holder.add_group_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						// Clearing affects the list object previously held, which getGroup() then
						// replaces.
						grouplist.clear();
					} catch (Exception e) {
					}
					RecentGroups rg = new RecentGroups(FacebookFreindInvite.this);
					grouplist = rg.getGroup();
					rg.close();
					if (grouplist.size() == 0) {

						Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.no_group_exit),Toast.LENGTH_SHORT).show();
						final Dialog dialog = new Dialog(FacebookFriendsAdabpter.this.context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
						dialog.setContentView(R.layout.custom_dialog);
						TextView title_txt = (TextView) dialog.findViewById(R.id.title_txt);
						TextView msg_txt = (TextView) dialog.findViewById(R.id.msg_txt);
						Button dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
						Button okButton = (Button) dialog.findViewById(R.id.okButton);
						Button buyButton = (Button) dialog.findViewById(R.id.buyButton);

						// The shared confirm layout is relabelled: okButton becomes "YES" and
						// opens group creation, buyButton becomes "NO" and only closes.
						title_txt.setText("No Group Exists !!");
						msg_txt.setText("Do You want to create a new group?? ");
						msg_txt.setTypeface(_proximaSemiBold);
						title_txt.setTypeface(_proximaBold);
						okButton.setText("YES");
						buyButton.setText("NO");

						okButton.setTypeface(_proximaSemiBold);
						buyButton.setTypeface(_proximaSemiBold);

						dismiss_btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);
								}

								dialog.dismiss();

							}
						});
						okButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);
								}
								dialog.dismiss();

								Intent intent = new Intent(FacebookFreindInvite.this, CreateGroupScreen.class);
								startActivity(intent);
								overridePendingTransition(0, 0);
							}
						});
						buyButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);
								}
								dialog.dismiss();
							}
						});

						dialog.show();

					}else{

						try {
							addGroups.clear();
						} catch (Exception e) {
							e.printStackTrace();
						}

						// getUserGroups is queried with this player's id; its result is matched
						// against each group's name.
						ArrayList<String> userGroups =  new ArrayList<String>();
						RecentGroups rg2 = new RecentGroups(FacebookFreindInvite.this);
						userGroups = rg2.getUserGroups(TambolaAppClass.recentList.get(position).getId());
						rg2.close();

						// Membership is matched by name, case-insensitively. With groups FAMILY
						// and WORK and userGroups ["family"], FAMILY gets checkBoxState 1 and WORK
						// keeps the default.
						if(userGroups.size() == 0){

							for(int i =0; i< grouplist.size(); i++){
								FriendList fl = new FriendList();
								fl.setName(grouplist.get(i).groupName);
								fl.group_image = grouplist.get(i).groupImage;
								addGroups.add(fl);
							}

						}else{
							for(int i = 0; i < grouplist.size(); i++){

								Boolean check = false;
								for(int j = 0; j < userGroups.size(); j++){
									if(userGroups.get(j).equalsIgnoreCase(grouplist.get(i).groupName)){
										check = true;
										break;
									}
								}

								if(check){
									FriendList f = new FriendList();
									f.setName(grouplist.get(i).groupName);
									f.group_image = grouplist.get(i).groupImage;
									f.checkBoxState = 1;
									addGroups.add(f);

								}else{
									FriendList fll = new FriendList();
									fll.setName(grouplist.get(i).groupName);
									fll.group_image = grouplist.get(i).groupImage;
									addGroups.add(fll);
								}
							}
						}

						final Dialog dialog = new Dialog(FacebookFreindInvite.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
								0x00000000));
						dialog.setContentView(R.layout.addtogroups);

						TextView groups = (TextView) dialog.findViewById(R.id.groups);
						ListView groupsListview = (ListView) dialog.findViewById(R.id.groupsListview);
						Button cross = (Button) dialog.findViewById(R.id.cross);
						Button done = (Button) dialog.findViewById(R.id.done);

						groups.setTypeface(_proximaSemiBold);

						addGroupAdapter = new AddGroupAdapter(FacebookFreindInvite.this);
						groupsListview.setAdapter(addGroupAdapter);

						// Closing with the cross button discards checkbox edits, since addGroups
						// is rebuilt from the database on the next tap.
						cross.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);
								}

								dialog.dismiss();
							}
						});

						// Writes every listed group on Done, whether or not it changed. Checked
						// groups get insertContactToGroup and unchecked ones get deleteContact,
						// both with the group name uppercased. A RecentGroups handle is opened and
						// closed per group.
						done.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								for(int i =0; i< addGroups.size(); i++ ){
									if(addGroups.get(i).checkBoxState == 1){
										RecentGroups rg = new RecentGroups(FacebookFreindInvite.this);
										rg.insertContactToGroup(TambolaAppClass.recentList.get(position).getId(), TambolaAppClass.recentList.get(position).getName(), addGroups.get(i).getName().toUpperCase(),addGroups.get(i).group_image );
										rg.close();
									}else{
										try {
											RecentGroups rg = new RecentGroups(FacebookFreindInvite.this);
											rg.deleteContact(addGroups.get(i).getName().toUpperCase(), TambolaAppClass.recentList.get(position).getId());
											rg.close();

										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}

								dialog.dismiss();

							}
						});

						dialog.show();

					}

				}
			});

			if ( position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_hover_invite_friends);
			} else {
				convertView.setBackgroundResource(0);
			}

			return convertView;
		}
	}

	/**
	 * Formats with two decimals using the default locale; for example 7.5f gives "7.50".
	 */
	@SuppressLint("DefaultLocale")
	String roundOffTo2DecPlaces(float val) {

		return String.format("%.2f", val);
	}

	/**
	 * Fetches one player's coins and scores. data[0] is the user id. The HTTPS helper is used only
	 * when base_url contains "https". On a failed or unreadable response the spinners are hidden
	 * and a short error is shown; refresh is made clickable again in every case.
	 */
	public class ProfileCoinsAPI extends AsyncTask<String, String, String> {

		Context context;
		/**
		 * Kept from data[0] so onPostExecute can tell whether the fetched profile is the viewer's
		 * own.
		 */
		String userid;
		String api_version;

		public ProfileCoinsAPI(Context context) {
			this.context = context;
		}

		/**
		 * Hides the four spinners and reports the failure through Utility.showProfileLoadError.
		 */
		private void showProfileLoadError() {
			Utility.showProfileLoadError(context, coin_progress, total_games_played_progressbar,
					total_wins_progress_Bar, total_luck_rate_progressBar);
		}

		/**
		 * Shows all four spinners and reads the API version, defaulting to "3.0", and the base URL
		 * override from the "play" preferences. RecentPlayersAPI reads the base URL from a
		 * different preferences file.
		 */
		protected void onPreExecute() {
			coin_progress.setVisibility(View.VISIBLE);
			total_games_played_progressbar.setVisibility(View.VISIBLE);
			total_wins_progress_Bar.setVisibility(View.VISIBLE);
			total_luck_rate_progressBar.setVisibility(View.VISIBLE);

			api_version = playerPrefrePreferences.getString(Utility.api_version_key_prefrence, "3.0");
			TambolaAppClass.base_url = playerPrefrePreferences.getString("base_url", TambolaAppClass.base_url);

		}

		@Override
		protected String doInBackground(String... data) {
			// The task must be executed with the user id as its first argument; without it this
			// index throws.
			userid = data[0];
			HashMap<String, String> header_params = new HashMap<String, String>();
			String play_key_String = "";

			// header_params carries the API version, platform and user id, and is the map handed
			// to the POST helper.
			try {
				header_params.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();

			}
			try {

				header_params.put("platform", "android");
				play_key_String += "platform" + "=" + "android" + "&";

			} catch (Exception e) {
				e.printStackTrace();

			}
			try {
				header_params.put("user_id", data[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			String parapString = play_key_String + "user_id" + "=" + data[0];

			String Response2 = "";
			// A plain substring test: any base URL containing "https" goes through the HTTPS
			// helper, anything else through makePostRequest.
			if (TambolaAppClass.base_url.contains("https")) {
				Response2 = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.play_records_api, header_params, context);
			} else {
				Response2 = Utility.makePostRequest(TambolaAppClass.base_url + Utility.play_records_api, header_params, context);
			}
			return Response2;
		}

		protected void onPostExecute(String result3) {

			try {

				// Any response that does not parse, or lacks a boolean "success", throws into the
				// outer catch, which reports the error. The refresh button is still re-enabled
				// afterwards.
				JSONObject json = new JSONObject(result3);
				boolean success = json.getBoolean("success");
				if (success) {

					String coinResponse = "";

					try {
						// A missing "coins" field shows "0", and the cached own-coin value is left
						// unchanged, because the write below is skipped.
						coinResponse = json.getString("coins");

						// the player's own coin count is cached only when it was read
						try{
						// Only the viewer's own coins are cached. onResume shows this value in the
						// header.
						if(user_id.equalsIgnoreCase(userid)){
							edit.putString("fb_user_coins", coinResponse);
							edit.commit();
						}
						
						}catch (Exception e) {
								e.printStackTrace();
							}

					} catch (Exception e) {
						coinResponse = "0";
						e.printStackTrace();
					}

					try {

						// Each score key is read in its own try, so one missing key shows "0" only
						// in that field. If "scores" itself is missing, every score field keeps
						// what it showed before.
						JSONObject json_score = json
								.getJSONObject("scores");
						try {
							String corner = json_score.getString("CORNER");

							fourCorners_text.setText(corner);
						} catch (Exception e) {
							e.printStackTrace();
							fourCorners_text.setText("0");
						}

						try {
							String earlyfive = json_score
									.getString("EARLY_FIVE");
							earlyfive_text.setText(earlyfive);
						} catch (Exception e) {
							e.printStackTrace();
							earlyfive_text.setText("0");
						}
						try {
							String topline = json_score
									.getString("FIRST_LINE");
							topline_text.setText(topline);
						} catch (Exception e) {
							e.printStackTrace();
							topline_text.setText("0");
						}
						try {
							String fullhouse = json_score
									.getString("HOUSEFULL");
							fullhouse_Text.setText(fullhouse);
						} catch (Exception e) {
							e.printStackTrace();
							fullhouse_Text.setText("0");
						}
						try {
							String middleline = json_score
									.getString("SECOND_LINE");
							middleline_text.setText(middleline);
						} catch (Exception e) {
							e.printStackTrace();
							middleline_text.setText("0");
						}
						try {
							String bottomline = json_score
									.getString("THIRD_LINE");
							bottomline_text.setText(bottomline);
						} catch (Exception e) {
							e.printStackTrace();
							bottomline_text.setText("0");
						}

						try {
							String LuckRate = json_score
									.getString("LuckRate");
							// LuckRate is parsed as a float and shown with two decimals and a
							// percent sign: "42.5" becomes "42.50 %". A missing or non-numeric
							// value shows "0.00 %".
							total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat(LuckRate)) + " %");
						} catch (Exception e) {
							e.printStackTrace();
							total_luck_rate_value.setText(roundOffTo2DecPlaces(Float.parseFloat("0")) + " %");
						}

						try {
							String TotalWins = json_score
									.getString("Totalwins");

							total_wins_value.setText(TotalWins);
						} catch (Exception e) {
							e.printStackTrace();
							total_wins_value.setText("0");
						}

						try {
							String gamePlayed = json_score
									.getString("gamePlayed");
							total_gamesPlayed_value.setText(gamePlayed);
						} catch (Exception e) {
							e.printStackTrace();
							total_gamesPlayed_value.setText("0");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					// Coins are set and spinners hidden only on a successful response; the other
					// paths go through showProfileLoadError.
					coins_txt.setText(coinResponse);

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
			// Runs after every outcome, including parse failures, so refresh can be retried.
			refreshButton.setClickable(true);

		}

	}

	/**
	 * Fetches the recent-players list and rebuilds TambolaAppClass.recentList from it. A success
	 * caches the raw JSON for onCreate. A failed or empty result falls back to the friend list
	 * cached under FacebookPref, or shows "No Record Found." when that is empty as well.
	 */
	public class RecentPlayersAPI extends AsyncTask<String, String, String> {

		SharedPreferences playerPrefrences;
		Context context;
		String api_version;

		public RecentPlayersAPI(Context context) {
			this.context = context;
			// Reads from the "base_url" preferences file, not from "play" as ProfileCoinsAPI does.
			playerPrefrences = context.getSharedPreferences("base_url", Context.MODE_PRIVATE);
		}

		protected void onPreExecute() {
			TambolaAppClass.base_url = playerPrefrences.getString("base_url",
					TambolaAppClass.base_url);
			api_version = playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");

			// A dialog still open from an overlapping refresh is dismissed first, so dialogs do
			// not stack and the pd field ends up on the one just shown.
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {

			}
			pd = new CustomProgressDialog(context, R.drawable.app_icon, context
					.getResources().getString(R.string.please_wait));
			pd.show();
		}

		@Override
		protected String doInBackground(String... data) {
			HashMap<String, String> header_params = new HashMap<String, String>();
			String play_key_String = "";
			try {
				header_params.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();

			}
			try {

				header_params.put("platform", "android");
				play_key_String += "platform" + "=" + "android" + "&";

			} catch (Exception e) {
				e.printStackTrace();

			}

			try {
				header_params.put("user_id", data[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			String parapString = play_key_String + "user_id" + "=" + data[0];

			String Response2 = "";
			if (TambolaAppClass.base_url.contains("https")) {
				Response2 = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.latest_players_api, header_params, context);
			} else {
				Response2 = Utility.makePostRequest(TambolaAppClass.base_url + Utility.latest_players_api, header_params, context);
			}

			return Response2;
		}

		protected void onPostExecute(String result3) {

			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Because the list is emptied before parsing, the failure branch below always finds it
			// empty and falls back to the cached friend list.
			if (TambolaAppClass.recentList.size() != 0) {
				TambolaAppClass.recentList.clear();
			}
			JSONObject json;
			try {

				json = new JSONObject(result3);
				boolean success = json.getBoolean("success");

				if (success) {

					try {
						// The raw response is stored for the next onCreate to parse without a
						// request. The time of this successful call is recorded as "oldtime" in
						// the "play" preferences.
						SharedPreferences er = getSharedPreferences("InvitePref", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = er.edit();
						editor.putString("invitePlayer", result3);
						editor.commit();
						
						//Stored Last Time of API Call
						edit.putLong("oldtime", System.currentTimeMillis());
						edit.commit();
						
					} catch (Exception e) {
						e.printStackTrace();
					}

					JSONArray resultArray;
					try {

						if (TambolaAppClass.recentList.size() != 0) {
							TambolaAppClass.recentList.clear();
						}
						resultArray = json.getJSONArray("Participants");
						// Each field is read in its own try, so a participant missing a field is
						// still added with that field unset.
						for (int i = 0; i < resultArray.length(); i++) {

							FriendList ob = new FriendList();
							try {
								ob.setId(resultArray.getJSONObject(i).getString("user_id"));
								
							} catch (Exception e) {

							}
							try {
								ob.setName(resultArray.getJSONObject(i).getString("user_name"));
								// The checkbox state is reset only when the name parses.
								ob.checkBoxState = 0;
							} catch (Exception e) {

							}
							try {
								ob.setCoins(resultArray.getJSONObject(i).getString("UserCoins"));
							} catch (Exception e) {

							}
							try {
								ob.setAccountType(resultArray.getJSONObject(i).getString("user_acc_type"));
							} catch (Exception e) {

							}
							
								try {
									// Scores are appended in a fixed order and only for keys
									// present, so a missing key leaves fewer than six entries and
									// profile_dialog then shows zeros for all six.
									JSONObject scoreobj = resultArray.getJSONObject(i).getJSONObject("Scores");
									try {
										ob.scores.add(scoreobj.getInt("CORNER"));
									}catch(Exception e){
										e.printStackTrace();
									}
									try {
										ob.scores.add(scoreobj.getInt("EARLY_FIVE"));
									}catch(Exception e){
										e.printStackTrace();
									}
									try {
										ob.scores.add(scoreobj.getInt("FIRST_LINE"));
									}catch(Exception e){
										e.printStackTrace();
									}
									try {
										ob.scores.add(scoreobj.getInt("HOUSEFULL"));
									}catch(Exception e){
										e.printStackTrace();
									}
									try {
										ob.scores.add(scoreobj.getInt("SECOND_LINE"));
									}catch(Exception e){
										e.printStackTrace();
									}
									try {
										ob.scores.add(scoreobj.getInt("THIRD_LINE"));
									}catch(Exception e){
										e.printStackTrace();
									}
									
								}catch (Exception e) {
									e.printStackTrace();
								}
							
							
							TambolaAppClass.recentList.add(ob);
						}

						// The adapter is set again, not just notified, so the list rebuilds from
						// the refilled static list.
						if (TambolaAppClass.recentList.size() != 0) {
							recentPlayersListview.setAdapter(adapter);
						} else {
														
							// Fallback when the server returns no participants. The cached friends
							// JSON is parsed into facebookFreindList, and recentList is then
							// pointed at that same list object, so a later clear of recentList
							// also empties facebookFreindList.
							SharedPreferences sp = getSharedPreferences("FacebookPref", Context.MODE_PRIVATE);
							final String str = sp.getString("FacebookPlayer", "");
							TambolaAppClass.recentList.clear();
							TambolaAppClass.facebookFreindList.clear();
							
							if(!str.equalsIgnoreCase("")){
							Utility.facebookFreindsDataProcessor(str);
							TambolaAppClass.recentList = TambolaAppClass.facebookFreindList;
							recentPlayersListview.setAdapter(adapter);
							
							}else{
							// Nothing is cached either: the list is hidden and the label and a
							// toast report the empty result.
							recentPlayersListview.setVisibility(View.INVISIBLE);
							noresultFound.setBackgroundColor(Color.TRANSPARENT);
							noresultFound.setText("No Record Found.");
							noresultFound.setVisibility(View.VISIBLE);
							Toast.makeText(FacebookFreindInvite.this, getResources().getString(R.string.no_record_found),Toast.LENGTH_SHORT).show();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Reached when "success" is false; same fallback as an empty participant
					// array.
					if (TambolaAppClass.recentList.size() != 0) {
						recentPlayersListview.setAdapter(adapter);
					} else {
						SharedPreferences sp = getSharedPreferences("FacebookPref", Context.MODE_PRIVATE);
						final String str = sp.getString("FacebookPlayer", "");
						TambolaAppClass.recentList.clear();
						TambolaAppClass.facebookFreindList.clear();
						
						if(!str.equalsIgnoreCase("")){
						Utility.facebookFreindsDataProcessor(str);
						TambolaAppClass.recentList = TambolaAppClass.facebookFreindList;
						recentPlayersListview.setAdapter(adapter);
						
						}else{
						recentPlayersListview.setVisibility(View.INVISIBLE);
						noresultFound.setBackgroundColor(Color.TRANSPARENT);
						noresultFound.setText("No Record Found.");
						noresultFound.setVisibility(View.VISIBLE);
						Toast.makeText(FacebookFreindInvite.this, getResources().getString(R.string.no_record_found),Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders addGroups with a membership checkbox per group. Toggles change only checkBoxState in
	 * memory, and the add-to-group Done button later writes them to the database.
	 */
	public class AddGroupAdapter extends BaseAdapter {

		private Context context;
		ViewHolder holder;

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		public AddGroupAdapter(Context context) {
			this.context = context;

		}

		public int getCount() {
			return addGroups.size();
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.addtogroupitem,parent, false);
				holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
				holder.hasalreadyadded = (CheckBox) convertView.findViewById(R.id.hasalreadyadded);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.groupName.setTypeface(_proximaSemiBold);

			holder.groupName.setText(addGroups.get(position).getName());

			// The state is restored on each bind so recycled rows do not keep another group's
			// check.
			if (addGroups.get(position).checkBoxState == 0) {
				holder.hasalreadyadded.setChecked(false);
			} else {
				holder.hasalreadyadded.setChecked(true);
			}

			holder.hasalreadyadded.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						FriendList fl = new FriendList();
						fl = addGroups.get(position);
						fl.checkBoxState = 1;
						addGroups.set(position, fl);

					} else {
						FriendList fl = new FriendList();
						fl = addGroups.get(position);
						fl.checkBoxState = 0;
						addGroups.set(position, fl);
					}
					// Rebinds all rows so every checkbox matches the updated flags.
					addGroupAdapter.notifyDataSetChanged();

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
	 * Renders the static grouplist with create-game, edit and delete actions. Like the friends
	 * adapter, its constructor initialises imageLoader and option.
	 */
	public class GroupsAdapter extends BaseAdapter{

		public Context context;
		ViewHolder holder;

		public GroupsAdapter(Context context){
			this.context = context;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
			option = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_img)
			.showImageForEmptyUri(R.drawable.user_img)
			.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		}

		@Override
		public int getCount() {
			return grouplist.size();
		}

		@Override
		public Object getItem(int position) {
			// Unlike the other adapters, this one returns the real group object and uses the
			// position as the id.
			return grouplist.get(position);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.recent_groups,parent, false);
				holder.user_Name = (TextView) convertView
						.findViewById(R.id.group_name);
				holder.userView_Detail = (TextView) convertView
						.findViewById(R.id.viewDetail);

				holder.create_game_btn = (Button) convertView
						.findViewById(R.id.create_game_btn);

				holder.delete_group = (Button) convertView.findViewById(R.id.delete_group);
				
				holder.userImageView = (ImageView) convertView.findViewById(R.id.playerImageview);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.userView_Detail.setText("Edit Group");
			holder.userView_Detail.setTypeface(_proximalightFont);
			holder.user_Name.setTypeface(_proximaSemiBold);

			holder.user_Name.setText(grouplist.get(position).groupName);
			
			holder.userImageView.setScaleType(ScaleType.FIT_XY);
			
			// An empty image string falls back to the default drawable and stores its resource id
			// as the tag instead of a URL.
			if(!(grouplist.get(position).groupImage.equalsIgnoreCase(""))){
				holder.userImageView.setScaleType(ScaleType.FIT_XY);

				holder.userImageView.setTag(grouplist.get(position).groupImage.trim());
				imageLoader.displayImage(grouplist.get(position).groupImage.trim() , holder.userImageView,option);

			}else{
				holder.userImageView.setScaleType(ScaleType.FIT_XY);
				holder.userImageView.setTag(R.drawable.user_img);
				holder.userImageView.setImageResource(R.drawable.user_img);

			}

			// Passes only the group name; the game screen receives it under "group_name".
			holder.create_game_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					/**
					 * Passing group name to next intent
					 */
					Intent intent = new Intent(context,CreateGroupGame.class);
					intent.putExtra("group_name", grouplist.get(position).groupName);
					startActivity(intent);
					overridePendingTransition(0, 0);

				}
			});

			// Passes the group name and its image string under "group_name" and "group_image".
			holder.userView_Detail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					/**
					 * Passing group name and group image to next intent
					 */
					Intent intent = new Intent(context,EditGroupScreen.class);
					intent.putExtra("group_name", grouplist.get(position).groupName);
					intent.putExtra("group_image", grouplist.get(position).groupImage);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
			});
			
			// Opens a non-cancelable confirmation, so it closes only through its three buttons.
			holder.delete_group.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					final Dialog dialog = new Dialog(GroupsAdapter.this.context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
					dialog.setContentView(R.layout.custom_dialog);
				    dialog.setCancelable(false);
					TextView title_txt = (TextView) dialog.findViewById(R.id.title_txt);
					TextView msg_txt = (TextView) dialog.findViewById(R.id.msg_txt);
					Button dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
					Button okButton = (Button) dialog.findViewById(R.id.okButton);
					Button buyButton = (Button) dialog.findViewById(R.id.buyButton);
					title_txt.setText("Delete Group");
					msg_txt.setText("Do you really want to delete '"+ grouplist.get(position).groupName + "' from your groups??");
					msg_txt.setTypeface(_proximaSemiBold);
					title_txt.setTypeface(_proximaSemiBold);
					okButton.setText(getResources().getString(R.string.yes));
					buyButton.setText(getResources().getString(R.string.no));
					okButton.setTypeface(_proximaSemiBold);
					buyButton.setTypeface(_proximaSemiBold);

					dismiss_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundpool.play(sound, 1, 1, 0, 0, 0);
							}

							dialog.dismiss();

						}
					});
					buyButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundpool.play(sound, 1, 1, 0, 0, 0);
							}
							dialog.dismiss();
						}
					});
					okButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Deletes the group from the database by name, then removes it from
							// grouplist by the position captured at bind time. The static adapter
							// is notified so the rows rebind with new positions, and the empty
							// label is shown when the last group is gone.
							dialog.dismiss();

							RecentGroups db = new RecentGroups(context);
							db.deleteGroup(grouplist.get(position).groupName);
							db.close();
							
							grouplist.remove(position);
							
							if(grouplist.size() == 0){
								noresultFound.setVisibility(View.VISIBLE);
								noresultFound.setBackgroundColor(Color.TRANSPARENT);
								noresultFound.setCompoundDrawables(null, null, null, null);
								noresultFound.setText("No Group Found.");
								recent_group_adapter.notifyDataSetChanged();
								
							}else{
								noresultFound.setVisibility(View.GONE);
								recent_group_adapter.notifyDataSetChanged();
							}

						}
					});
					dialog.show();

				}
			});
			// Alternating highlight for even rows; odd rows are cleared because views are
			// recycled.
			if(position % 2 == 0)
				convertView.setBackgroundResource(R.drawable.list_hover_invite_friends);
			else 
				convertView.setBackgroundResource(0);
			
			return convertView;
		}
	}

	/**
	 * Uploads the JPEG at uploadedImage as multipart form data. On a non-null response it reads
	 * the returned URL and opens the feed dialog with it; on a null response it only restores the
	 * share button.
	 */
	public class shareImageFacebook extends AsyncTask<String, Long, String> {

		@Override
		protected void onPreExecute() {
			// The base URL comes from the "play" preferences at start, before doInBackground
			// builds the upload address.
			TambolaAppClass.base_url = playerPrefrePreferences.getString("base_url",
					TambolaAppClass.base_url);

			// Any previous progress dialog is dismissed so only this task's dialog remains
			// referenced by pd.
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			pd = new CustomProgressDialog(FacebookFreindInvite.this,
					R.drawable.app_icon, getResources().getString(
							R.string.please_wait));
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {


			// The request carries the app version name as "nv", the version code as "cv", the
			// platform and the image file under "txt_imageName".
			SimpleMultipartEntity reqEntity = new SimpleMultipartEntity();
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				reqEntity.addPart("nv", packageInfo.versionName);

			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			try {

				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				reqEntity.addPart("cv", String.valueOf(packageInfo.versionCode));

			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			// Adding platform into API
			try {

				reqEntity.addPart("platform", "android");

			} catch (Exception e) {
				e.printStackTrace();
			}

			reqEntity.addPart("txt_imageName", new File(uploadedImage));

			String baseUrl = TambolaAppClass.base_url;
			return Utility.uploadImage(reqEntity, baseUrl + Utility.upload_Image);
		}

		@Override
		protected void onPostExecute(String result) {

			// Any non-null response counts as success. If its JSON lacks "url", session_image
			// keeps its previous value and the feed dialog still opens with it.
			if (result != null) {

				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

				try {
					JSONObject json = new JSONObject(result);
					session_image = json.getString("url");

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				publishFeedDialog("Tambola Bingo", session_image, "", dateFormat.format(date), "Have some fun with Tambola Bingo.");
			} else {
				try {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null upload result ends the share attempt, so the button hidden before capture
				// is shown again.
				shareButton.setVisibility(View.VISIBLE);
			}

		}

	}


	/**
	 * Posts a feed story with the given name, a caption built from the date, a description, a
	 * fixed store link and the image URL. Every outcome shows the share button again and reports
	 * by toast: a post_id means posted, no post_id or a cancel exception means cancelled, and any
	 * other error means publishing failed.
	 */
	private void publishFeedDialog(String playerName, String imageUrl, String cornersText, String formattedDate, String textMessage) {

		Bundle parameters = new Bundle();
		parameters.putString("name", "Playing" + playerName);
		parameters.putString("caption", "On " + formattedDate);
		parameters.putString("description", textMessage);
		parameters.putString("link", "https://play.google.com/store/search?q=sample%20studio&c=apps&hl=en");
		parameters.putString("picture", imageUrl);

		WebDialog feedDialog = new WebDialog.Builder(FacebookFreindInvite.this, "feed", parameters).setOnCompleteListener(new WebDialog.OnCompleteListener() {

			@Override
			public void onComplete(Bundle values, FacebookException error) {
				if (error == null) {
					final String postId = values.getString("post_id");
					if (postId != null) {

						shareButton.setVisibility(View.VISIBLE);
						Toast.makeText(FacebookFreindInvite.this, getResources().getString(R.string.successfully_posted),Toast.LENGTH_SHORT).show();

					} else {

						shareButton.setVisibility(View.VISIBLE);
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.Publish_cancelled), Toast.LENGTH_SHORT).show();
					}
				} else if (error instanceof FacebookOperationCanceledException) {
					shareButton.setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(),	getResources().getString(R.string.Publish_cancelled), Toast.LENGTH_SHORT).show();
				} else {
					shareButton.setVisibility(View.VISIBLE);
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_publishing),Toast.LENGTH_SHORT).show();
				}
			}
		}).build();
		feedDialog.show();
	}

	/**
	 * Compresses the captured card to JPEG at quality 50 in memory and writes it to
	 * Tambola/Share/profile.jpg on external storage, replacing any earlier snapshot. The path is
	 * stored in uploadedImage and the upload starts only when the network check passes.
	 */
	public  void getPathFromBitmap(Bitmap pictureBitmap) {


		ByteArrayOutputStream bytes = new ByteArrayOutputStream(); 
		pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + File.separator + "Tambola/");
		// The return value is ignored; when the directories already exist this has no effect.
		dir.mkdirs();

		String fileName = "profile.jpg";
		File newfile = new File(dir, "Share");

		if (!newfile.exists()) {
			newfile.mkdir();
			Log.v("", "inside mkdir");
		}

		File file = new File(newfile, fileName);
		// Each share overwrites the single snapshot file, so only the latest capture exists on
		// disk.
		if (file.exists())
			file.delete();

		FileOutputStream fo = null;
		try {
			// If the file cannot be opened, the share button is restored and no upload starts.
			fo = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			shareButton.setVisibility(View.VISIBLE);
			return;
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


		// Set just before the upload task starts, so doInBackground reads the path of this
		// capture.
		uploadedImage = file.toString();

		if(Utility.chkNetworkStatus(FacebookFreindInvite.this)){

			new shareImageFacebook().execute();
			
		}else{
			
			shareButton.setVisibility(View.VISIBLE);
			Toast.makeText(FacebookFreindInvite.this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

	}
	
	
	/**
	 * Maps the EXIF rotate-90, rotate-180 and rotate-270 orientation constants to degrees; any
	 * other value, including normal orientation, gives 0.
	 */
	private static int exifToDegrees(int exifOrientation) {        
		if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; } 
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {  return 180; } 
		else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {  return 270; }            
		return 0;    
	} 

	
	/**
	 * Asks the input method service to hide the soft keyboard for the window that holds the given
	 * view, with no extra flags.
	 */
	private void hideKeyboard(View view)
	{InputMethodManager inputMethodManager =(InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
	}
	

}
