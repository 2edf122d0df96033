package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syvoro.tambolabingo.Message_model;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.EmojiTextView;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PrivateGame extends Activity implements RewardedVideoAdListener {

	static String game_id;
	
	TextView fullhouse_Text, topline_text, middleline_text, earlyfive_text, bottomline_text,
			lucky_seven_tv, pyramid_tv, circle_tv, center_tv, fourCorners_text, total_gamesPlayed_value,
		total_wins_value, total_luck_rate_value;
	String api_version;
	String user_id;
	Context context;
	SharedPreferences playerPreferences;
	SharedPreferences.Editor edit;
	List<Message_model> message_models;
	Button refresh_btn;
	String base64enabled;
	View view;

	TextView coins_txt;
	ProgressBar coin_progress;
	ProgressBar total_games_played_progressbar, total_wins_progress_Bar;
	ProgressBar total_luck_rate_progressBar;
	Typeface _ProximaNovaSemiBold;

	/**
	 * Holder class for List Layout view, to optimize the list so that to make
	 * it fast.
	 * 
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

	public class UserScore {

		String prize;
		String count;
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
					// The progress bars are hidden only when the response has success true. On a
					// parse failure or success false they keep spinning.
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

				}
			} catch (Exception e) {
				e.printStackTrace();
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

	
}
