/*
 * Sends a start-game request for a private game, then loads the reply into shared static fields
 * and the "play" preferences before opening PrivateGame. onPreExecute reads the stored base URL
 * and API version, starts loading an interstitial, stamps the local start time and shows a wait
 * dialog. doInBackground posts the form built from params[0] (game id) and params[1]
 * (same_ticket). onPostExecute parses prizes, invited players, the number sequence and several
 * timestamps, then hands off to startActivity, which picks an ad path from preferences. On a
 * failed or unreadable reply the play button is re-enabled and Utility.alreadyOpen is cleared.
 */
package com.syvoro.tambolabingo.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.syvoro.tambolabingo.PlayButtonEnableInterface;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.PrivateGame;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartGameAPI extends AsyncTask<String, String, String> {

	/**
	 * Wait dialog shared by onPreExecute, onPostExecute, startActivity and the ad callbacks; each
	 * path that opens PrivateGame dismisses it first.
	 */
	CustomProgressDialog pd;
	Handler handler = new Handler();
	Context context;
	GregorianCalendar calendar;
	String start_time;
	FirebaseAuth mAuth;
	/**
	 * Created and set loading in onPreExecute, so it is null until the task is executed; the
	 * house_ad path and showInterstitialAds read its loaded state.
	 */
	public InterstitialAd mInterstitialAd;
	String game_id, time_zone,time_zoneID;
	String api_version;
    /**
     * Preferences file "play"; each value written in onPostExecute is committed right after its
     * put, so a later parse failure keeps the earlier values.
     */
    SharedPreferences playerPrefrences;
	SharedPreferences.Editor edit;
	/**
	 * Null when the one-argument constructor is used; every call on it is guarded for that case.
	 */
	private PlayButtonEnableInterface playButtonEnableInterface;
	/**
	 * Per-task guard so startActivity navigates at most once; it is separate from the static
	 * Utility.alreadyOpen, which each navigation path resets to false.
	 */
	private boolean alreadyOpen = false;
	/**
	 * Without a play-button callback, failure paths only clear Utility.alreadyOpen and cannot
	 * re-enable the button.
	 */
	public StartGameAPI(Context context) {
		this.context = context;
		playerPrefrences = context.getSharedPreferences(
				"play", Activity.MODE_PRIVATE);
		edit = playerPrefrences.edit();
	}

	public StartGameAPI(Context context,
			PlayButtonEnableInterface playButtonEnableInterface) {
		this.context = context;
		playerPrefrences = context.getSharedPreferences(
				"play", Activity.MODE_PRIVATE);
		this.playButtonEnableInterface=playButtonEnableInterface;
		edit = playerPrefrences.edit();
	}

	@Override
	protected void onPreExecute() {

		calendar = new GregorianCalendar();
		// The stored base URL replaces the static one, falling back to the current static value,
		// so doInBackground posts to whatever was last saved.
		TambolaAppClass.base_url = playerPrefrences.getString(
                "base_url", TambolaAppClass.base_url);
		// Defaults to "3.0" when no API version has been stored.
		api_version = playerPrefrences.getString(
				Utility.api_version_key_prefrence, "3.0");
		mAuth = FirebaseAuth.getInstance();
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_id));
        loadInterstitialAds();
		// Calendar months are zero-based, hence the +1, and no field is zero padded: month index
		// 2, day 5, 9:07:03 yields "...-3-5 9:7:3".
		int day = calendar.get(GregorianCalendar.DAY_OF_MONTH), month = calendar
				.get(GregorianCalendar.MONTH) + 1, year = calendar
				.get(GregorianCalendar.YEAR), hour = calendar
				.get(GregorianCalendar.HOUR_OF_DAY), min = calendar
				.get(GregorianCalendar.MINUTE), sec = calendar
				.get(GregorianCalendar.SECOND);
		start_time = year + "-" + month + "-" + day + " " + hour + ":" + min
				+ ":" + sec;
		time_zone = Utility.timeZone(System.currentTimeMillis());
		time_zoneID=Utility.timeZoneId();

		// Closes a dialog left over from an earlier run on this instance; errors while dismissing
		// are ignored.
		try {
			if (pd != null) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
		} catch (Exception e) {
		}
		pd = new CustomProgressDialog(context, R.drawable.app_icon, context
				.getResources().getString(R.string.please_wait));
		pd.show();
	}

	@Override
	protected String doInBackground(String... params) {

		// Each key goes in its own try, so one failure only drops that key from the form.
		HashMap<String, String> map = new HashMap<>();
		// Read without a guard, so executing with no parameters throws here before any request is
		// made.
		game_id = params[0];
		try {
			map.put(Utility.api_version_key_prefrence,api_version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("platform", "android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("game_id", params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("start_time", start_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("time_zone", time_zone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			map.put("time_zone_str", time_zoneID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With only one parameter this index throws; the catch drops same_ticket and the request
		// is still sent.
		try {
			map.put("same_ticket", params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The protocol is chosen by finding "https" anywhere in the URL, not only at its start.
		if (TambolaAppClass.base_url.contains("https")) {
			
			return Utility.make_https_PostRequest(TambolaAppClass.base_url
							+ Utility.startgame_api, map, context);
		} else {
			return Utility.makePostRequest(
					TambolaAppClass.base_url + Utility.startgame_api, map,
					context);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(final String response) {
		try {
			if (pd != null) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		boolean isStart = false;
		final JSONObject json;
		try {
			// If the response is null or not JSON, the method returns here once the dialog is
			// dismissed and, as on a failed start, the play button and the open flag are reset.
			// No toast is shown and no screen is opened.
			json = new JSONObject(response);
		} catch (Exception e) {
			e.printStackTrace();
			if (playButtonEnableInterface!=null)
			playButtonEnableInterface.enablePlayButton(true);
			Utility.alreadyOpen = false;
			return;
		}
		// A missing or non-boolean "success" leaves isStart false, so the reply is handled as a
		// failed start.
		try {
			isStart = json.getBoolean("success");
		} catch (Exception e) {

		}
		// Both shared lists are emptied before the branch on success, so a failed start also
		// leaves them empty rather than holding the previous game.
		try {
			if (TambolaAppClass.privateGameNumberHolder.size() != 0) {
				TambolaAppClass.privateGameNumberHolder.clear();
			}
			if (PlayersList.privatePlayersList.size() != 0) {
				PlayersList.privatePlayersList.clear();
			}
		} catch (Exception e) {

		}
		if (isStart) {
			try {
				// If "GameWinPrizes" is missing, all prize reads are skipped; otherwise each key
				// is read separately and a missing one keeps its previous static value.
				JSONObject jsonObjectPrizes = json
						.getJSONObject("GameWinPrizes");

				try {
					TambolaAppClass.early_five_coins = jsonObjectPrizes
							.getString("EARLY_FIVE");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.corner_coins = jsonObjectPrizes
							.getString("CORNER");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.first_line_coins = jsonObjectPrizes
							.getString("FIRST_LINE");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.second_line_coins = jsonObjectPrizes
							.getString("SECOND_LINE");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.housefull_coins = jsonObjectPrizes
							.getString("HOUSEFULL");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.third_line_coins = jsonObjectPrizes
							.getString("THIRD_LINE");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.lucky_seven_coins = jsonObjectPrizes
							.getString("LUCKY_SEVEN");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.center_coins = jsonObjectPrizes
							.getString("CENTER");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.pyramid_line_coins = jsonObjectPrizes
							.getString("PYRAMID");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					TambolaAppClass.circle_line_coins = jsonObjectPrizes
							.getString("CIRCLE");
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Only invitees whose play_status equals "1", ignoring case, are added; any
				// exception in that check skips the entry, and a missing usersDetail array leaves
				// the list empty.
				JSONArray usersDetail = json.getJSONArray("usersDetail");

				for (int i = 0; i < usersDetail.length(); i++) {
					PlayerListData data = new PlayerListData();
					try {
						data.setID(usersDetail.getJSONObject(i).getString(
								"invitee_id"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						data.setName(usersDetail.getJSONObject(i).getString(
								"invitee_name"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						data.setStatus(usersDetail.getJSONObject(i).getString(
								"invitee_status"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						data.setCoins(usersDetail.getJSONObject(i).getString(
								"userCoins"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						data.setActivity(usersDetail.getJSONObject(i)
								.getString("play_activity"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						data.setActivityTime(usersDetail.getJSONObject(i)
								.getString("activity_time"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						data.setPlayStatus(usersDetail.getJSONObject(i)
								.getString("play_status"));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						data.setAccount_type(usersDetail.getJSONObject(i)
								.getString("user_acc_type"));
					} catch (Exception e) {
					}
					try {
						if (data.getPlayStatus().equalsIgnoreCase("1")) {
							PlayersList.privatePlayersList.add(data);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				game_id = json.getString("game_id");
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// Split on commas with any surrounding spaces, so "12, 5 ,90" gives 12, 5 and 90.
				// A token that is not an integer stops the loop there, leaving the earlier numbers
				// in the holder and skipping the save of numberSequence.
				String sequence = json.getString("sequence");

				List<String> myList = new ArrayList<String>(Arrays.asList(sequence
						.split("\\s*,\\s*")));

				for (int i = 0; i < myList.size(); i++) {
					TambolaAppClass.privateGameNumberHolder.add(Integer
							.parseInt(myList.get(i)));
				}

				edit.putString("numberSequence", sequence);
				edit.commit();

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Server start time goes to the static field and the preference, so a later screen
				// can read either.
				TambolaAppClass.timestamp = json.getString("start_time");
				edit.putString("timestamp",
						TambolaAppClass.timestamp);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Stored as participantTime alongside the start time.
				TambolaAppClass.participanttimestamp = json
						.getString("response_time");
				edit.putString(
						"participantTime", TambolaAppClass.participanttimestamp);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String autocut_text = json.getString("AUTOCUT_INTIMATION");
				edit.putString("autocut_text", autocut_text);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				json.getString("firebase_token");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String pvt_game_create_type = json
						.getString("pvt_game_create_type");
				edit.putString("pvt_game_create_type",
						pvt_game_create_type);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				String game_type = json.getString("game_type");
				edit.putString("game_type", game_type);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A missing or non-integer reEntery leaves the previously stored value in place.
				int reEntery = json.getInt("reEntery");
				edit.putInt("reEntery", reEntery);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				TambolaAppClass.currentServerTime = json
						.getString("current_date_time");
				edit.putString("current_date_time",
						TambolaAppClass.currentServerTime);
				edit.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Device time taken after the reply arrives, in the same unpadded format as
			// start_time.
			try {
				calendar = new GregorianCalendar();
				int day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
				int month = calendar.get(GregorianCalendar.MONTH) + 1;
				int year = calendar.get(GregorianCalendar.YEAR);
				int hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
				int min = calendar.get(GregorianCalendar.MINUTE);
				int sec = calendar.get(GregorianCalendar.SECOND);
				String system_time = year + "-" + month + "-" + day + " "
						+ hour + ":" + min + ":" + sec;

				edit.putString("system_time", system_time);
				edit.commit();
				

				try {
					// A fresh wait dialog covers the hand-off; startActivity dismisses it on every
					// branch before navigating or showing an ad.
					pd = new CustomProgressDialog(context, R.drawable.app_icon,
							context.getResources().getString(
									R.string.please_wait));
					pd.show();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				// Ads are shown unless Show_ads has been stored as false.
				Boolean showAds = playerPrefrences.getBoolean("Show_ads", true);
				startActivity(showAds);
			} catch (Exception e) {
			}
		} else {
			// The button and flag are reset before reading "message", so a reply without a message
			// still resets them and only the toast is skipped.
			try {
				if (playButtonEnableInterface!=null)
				playButtonEnableInterface.enablePlayButton(true);
				Utility.alreadyOpen = false;
				String message = json.getString("message");
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
		}
	}

	@SuppressWarnings("deprecation")
	public synchronized void startActivity(Boolean showAds) {
		if(alreadyOpen){
			return;
		}
		alreadyOpen = true;
		try {
			if (showAds) {

				// The helper receives count as the string "1", while the direct intents below put
				// the int 1.
				ArrayList<KeyValue> extras = new ArrayList<KeyValue>();
				KeyValue keyValue = new KeyValue();
				keyValue.setKey("count");
				keyValue.setValue("1");
				extras.add(keyValue);
				// "interstitial" delegates to Utility.setInterStitialAdd, "house_ad" uses this
				// task's own interstitial, and any other value, including the default "no_ad",
				// opens PrivateGame directly.
				if (playerPrefrences.getString("PLAY_BUTTON", "no_ad")
						.equalsIgnoreCase("interstitial")) {

					if (pd != null) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
					}
					Utility.setInterStitialAdd(context, PrivateGame.class,
							extras, true);
				} else if (playerPrefrences.getString("PLAY_BUTTON",
						"no_ad").equalsIgnoreCase("house_ad")) {

					if (pd != null) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
					}

					// When loaded, navigation waits for onAdClosed in showInterstitialAds;
					// otherwise it happens here at once.
					if (mInterstitialAd.isLoaded()) {
						showInterstitialAds("PrivateGame");
					} else {
						// REORDER_TO_FRONT brings an existing PrivateGame forward instead of
						// stacking a new one; the casts require the context to be an Activity,
						// which is finished with no transition animation.
						Intent intent = new Intent(context, PrivateGame.class);
						intent.putExtra("count", 1);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(0, 0);
						((Activity) context).finish();
						Utility.alreadyOpen = false;
					}
				} else {
					if (pd != null) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
					}

					Intent intent = new Intent(context, PrivateGame.class);
					intent.putExtra("count", 1);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(0, 0);
					((Activity) context).finish();
					Utility.alreadyOpen = false;
				}

			} else {

				if (pd != null) {
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}

				Intent intent = new Intent(context, PrivateGame.class);
				intent.putExtra("count", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(0, 0);
				((Activity) context).finish();
				Utility.alreadyOpen = false;
			}
		} catch (Exception e) {

			if (pd != null) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}

			Intent intent = new Intent(context, PrivateGame.class);
			intent.putExtra("count", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(0, 0);
			((Activity) context).finish();
			Utility.alreadyOpen = false;
		}
	}
	/**
	 * Each call issues a new request; onAdOpened and onAdClosed call it so an ad is ready for the
	 * next use.
	 */
	public void loadInterstitialAds() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * When the ad is loaded, show() runs before the listener is attached and navigation is left to
	 * onAdClosed; when it is not, PrivateGame opens right away but the listener is still set.
	 */
	public void showInterstitialAds(final String ClassName){
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {

			if (pd != null) {
				if (pd.isShowing()) {
					pd.dismiss();
				}
			}
			Log.d(ClassName, "The interstitial wasn't loaded yet.");
			Intent intent=new Intent(context, PrivateGame.class);
			intent.putExtra("count", 1);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(0, 0);
			((Activity)context).finish();
			Utility.alreadyOpen = false;
		}
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e(ClassName, "Ad loaded successfully");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e(ClassName, "Failed to load ads");
				// Stops a second navigation if the activity is already finishing, for example
				// after the not-loaded branch above.
				if (((Activity)context).isFinishing()) {
					return;
				}
				if (pd != null) {
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}
				Intent intent=new Intent(context, PrivateGame.class);
				intent.putExtra("count", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(0, 0);
				((Activity)context).finish();
				Utility.alreadyOpen = false;
			}

			@Override
			public void onAdOpened() {
                // Starts loading the next ad as soon as this one opens.
                loadInterstitialAds();
			}

			@Override
			public void onAdLeftApplication() {
				// Called when the user has left the app.
			}

			@Override
			public void onAdClicked() {
				Log.e(ClassName, "Ad clicked");
			}

			@Override
			public void onAdClosed() {
				// Called when the interstitial ad is closed.
				if (pd != null) {
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}
				loadInterstitialAds();
				Intent intent=new Intent(context, PrivateGame.class);
				intent.putExtra("count", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				context.startActivity(intent);
				((Activity)context).overridePendingTransition(0, 0);
				((Activity)context).finish();
				Utility.alreadyOpen = false;
			}
		});
	}
}
