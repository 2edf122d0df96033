package com.syvoro.tambolabingo.privateGame;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.WebDialog;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;

public class PrivateGame extends Activity implements
		RewardedVideoAdListener  {
	public static Activity privateGamecontext;
	public ListView chatList;
	Handler handler;
	Button chatBtn;
	public int messagecounterNumber;
	int coins;
	private boolean isForeGround;
	String userName, base64enabled, loginvia, HostTime, currentServerTime,
			fb_desc, fb_link, location;
	SharedPreferences playerPreferences;
	private String words, gameType;
	static String touchSound;
	int reEntry;
	SharedPreferences.Editor edit;
	private Tracker ta;
	Button autocut_onOff, sound, play, dismiss, claim, back, autocut,
			shareButton, ticket1, ticket2, ticket3;
	TextView participant_counter, messageCounter;
	GridView playerList;
	RelativeLayout overLayout;
	GridView grid;
	LinearLayout dashBoard;
	ProgressBar mProgress;
	static String game_id;
	String game_type, user_type, user_id;
	CustomProgressDialog pd;
	StatusListAdapter listAdapter;
	PlayerList playerListAdapter;
	MessageListAdapter msgAdapter;
	static ArrayList<GameMessages> msgsList = new ArrayList<GameMessages>();
	ArrayList<String> status;
	ListView statusList;
	private boolean sponsor_sameTicket_onreEnter = true;
	private boolean nonSponser_sameTicket_onreEnter = true;
	private boolean public_sameTicket_onreEnter = true;
	Typeface _ProximaNovaSemiBold, _proximalightFont, _ProximaNovaBold;


	// variables for sound
	static MediaPlayer mp;
	SoundPool soundpool;
	static Boolean _playSound, gameStop;
	ImageView ticket2lock, ticket3lock;
	int soundone;
	static long startTime;
	Boolean show_ads;
	ObjectAnimator circular_animation;
	Boolean pressClaim;
	static Timestamp timestamp1;
	private String privateGameType;
	Boolean timer_run;
	/**
	 * One chat line with its sender's name and id.
	 */
	public class GameMessages {
		private String message;
		private String msg_user_name;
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

		public String getMsg_user_id() {
			return msg_user_id;
		}

		public void setMsg_user_id(String msg_user_id) {
			this.msg_user_id = msg_user_id;
		}

	}

	ArrayList<GameMessages> recentmsgsList;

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

	String connectionMetadata;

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

}
