package com.syvoro.tambolabingo.practicegame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.Players;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomTicket extends Activity {

	LinearLayout dashBoard;
	RelativeLayout overLayout;
	Button dismiss_btn, ok_btn, no_btn;
	Button play, back, claim, sound, chatButton, autoCut;
	Button ticket1, ticket2, ticket3;
	GridView playerList;
	TextView participant_counter, messageCounter;
	StatusListAdapter listAdapter;
	Timer timer;
	MyTimerTask myTimerTask;
	AdView mAdView;
	SharedPreferences playerPreferences;
	private Tracker ta;
	CustomProgressDialog pd;
	PlayerList playerListAdapter;
	String earlyfive_coins, corner_coins, topline_coins, middleline_coins,
			bottomline_coins, housefull_coins;
	Typeface _ProximaNovaBold, _ProximaNovaSemiBold;
	Boolean gameComplete;
	TextView title_textview, msg_textview;
	public int messagecounterNumber;
	// Sound part
	static int soundOne;
	static MediaPlayer mp;
	String touchSound;
	Boolean _playSound;
	SoundPool soundPool;
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		// The touch-sound preference is re-read on every resume, defaulting to "Y", so a change
		// made elsewhere takes effect here.
		touchSound = playerPreferences.getString("touchsound", "Y");

		if (touchSound.equalsIgnoreCase("Y")) {
			_playSound = true;
			// The shared player may already have been released in onPause or onStop. Any exception
			// from start() is caught so resuming cannot crash.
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


	@Override
	public void onBackPressed() {

		// The quit dialog is built fresh on every back press. Its dismiss and "no" buttons only
		// close it.
		Utility.sendClickEvent(ta, "Public Game", "Clicked", "Back Button");

		gameComplete = playerPreferences.getBoolean("gameComplete", false);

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

		// Confirming quit stops the polling timer and frees the shared player before returning to
		// MainActivity. Failures in either step are ignored so navigation still happens.
		ok_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (touchSound.equalsIgnoreCase("Y")) {
					// Play ON Sound
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				dialog.cancel();

				try {
					timer.cancel();
				} catch (Exception e) {

				}

				try {
					mp.reset();
					mp.release();

				} catch (Exception e3) {

				}
				Intent intent = new Intent(RandomTicket.this,
						MainActivity.class);
				startActivity(intent);

				// Passing 0, 0 switches to MainActivity without a transition animation.
				overridePendingTransition(0, 0);
				finish();
				timer.cancel();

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
	 * Both bounds are inclusive. For example, randInt(1, 90) returns any of 1..90, using
	 * nextInt(90) + 1. max must be at least min, or nextInt gets a bound of 0 or less and throws.
	 */
	public static int randInt(int min, int max) {

		// NOTE: Usually this should be a field rather than a method
		// variable so that it is not re-seeded every call.
		Random rand = new Random();

		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	public void showAlertDialog() {
		Utility.genericAlert(
				RandomTicket.this,
				getResources().getString(R.string.feature_unavailable),
				getResources().getString(R.string.unavailable_feature), 1,
				"Ok", "Ok", "feature_unavailable");
	}

	public void gameFinishedDialog(String name) {
		Utility.genericAlert(RandomTicket.this,
				getResources().getString(R.string.game_over), name + " "
						+ getResources().getString(R.string.wins_game), 1,
				"Ok", "Ok", "Practice_finish");
	}

	// Play sound
	public void playSound(final int fileToBePlayed) {

		// Each sound gets its own player, which releases itself when playback completes.
		if (_playSound) {
			mp = new MediaPlayer();
			mp.reset();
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

	@Override
	protected void onPause() {

		if (mAdView != null) {
			mAdView.pause();
		}

		super.onPause();
		// New sounds are blocked while the activity is not visible. onResume sets the flag again
		// from the preference.
		_playSound = false;
		try {
			// The player is only released if it is still playing.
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

	@Override
	protected void onDestroy() {

		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
		finish();
		timer.cancel();

	}


	/**
	 * Must run after the content view is set, since every lookup depends on it. The message
	 * counter starts at 0 and hidden, the participant counter is removed from layout, and auto-cut
	 * starts with its disabled image.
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
		String api_version;

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown before the request and dismissed in onPostExecute once
			// a response is parsed.
			pd = new CustomProgressDialog(RandomTicket.this,
					R.drawable.app_icon,
					getResources().getString(R.string.please_wait));
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// The base URL is refreshed from preferences on each call and keeps its current value
			// if none is stored. The API version defaults to "3.0".
			TambolaAppClass.base_url = playerPreferences.getString(
					"base_url", TambolaAppClass.base_url);
			api_version = playerPreferences.getString(
					Utility.api_version_key_prefrence,
					"3.0");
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

			// Any URL containing "https" uses the HTTPS helper. Every other URL uses the plain
			// POST helper.
			if (TambolaAppClass.base_url.contains("https")) {
				return Utility.make_https_PostRequest(TambolaAppClass.base_url
						+ Utility.get_dummyUsers, param, RandomTicket.this);
			} else { // http request
				return Utility.makePostRequest(TambolaAppClass.base_url
						+ Utility.get_dummyUsers, param, RandomTicket.this);
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// A null result is treated as a network failure and only shows the no-network toast.
			if (result != null) {
				try {
					JSONObject jsonobj = new JSONObject(result);
					if (jsonobj.getBoolean("success")) {

						JSONArray resultArry = jsonobj.getJSONArray("Users");

						// The shared list is rebuilt from scratch on each response. Index 0 is
						// always the local player, named from the "name" preference (null if
						// unset) and given image "99". Server players follow.
						TambolaAppClass.playersList.clear();
						Players playerPREF_name = new Players();
						playerPREF_name.name = playerPreferences.getString(
								"name", null);
						playerPREF_name.image = "99";

						TambolaAppClass.playersList.add(playerPREF_name);

						// The loop bound is length() - 1, so the last entry of "Users" is never
						// added.
						for (int i = 0; i < resultArry.length() - 1; i++) {

							Players playerData = new Players();

							// A missing "name" or "img_url" leaves that field unset, but the
							// player is still added.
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

						// Each prize field is read in its own try. A missing key leaves only that
						// field at its previous value, and the others are still read.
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
							if (pd != null && pd.isShowing()) {
								pd.dismiss();
							}
							// A size of 1 means only the local player is in the list, so no other
							// players were added and no round is started.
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
									playerListAdapter = new PlayerList();
								} catch (Exception e) {

								}

								try {
									playerList.setAdapter(playerListAdapter);
									playerListAdapter.notifyDataSetChanged();

								} catch (Exception ew) {

								}

								// Only one timer may run. Any earlier one is cancelled before a
								// new one is made, and none is made while the activity is
								// finishing.
								try {
									// Cancel any previously scheduled timer
									if (timer != null) {
										timer.cancel();
									}

									if (!isFinishing()) {
										timer = new Timer();
										myTimerTask = new MyTimerTask();
										// The first tick comes after 1000 ms, then one every 10000
										// ms.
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
				}

			} else {

				Toast toast = Toast.makeText(RandomTicket.this,
						getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();

			}

		}

	}

}
