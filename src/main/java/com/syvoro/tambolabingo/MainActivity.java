/*
 * Runs the app's login screen and the Facebook sign-in flow, and sends returning users straight to
 * CommonScreen based on flags kept in the "play" preferences. A tap on the Facebook button shows a
 * progress dialog and starts the SDK login. The result comes back through onActivityResult into
 * the callback registered in onCreate, which calls setFacebookData. setFacebookData saves the
 * profile to preferences and starts RgistrationClass, which posts device and profile data to the
 * server. On success it stores the server's user id and chat flags and opens CommonScreen; on
 * failure it re-enables the button. The preferences editor and the progress dialog are fields
 * shared across all of these steps and threads.
 */
package com.syvoro.tambolabingo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.auth.FirebaseAuth;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The email, phone and guest buttons only open their own activities; the Facebook flow is the only
 * one handled entirely in this class.
 */
public class MainActivity extends Activity
{
	RelativeLayout parentLayout;
	private CallbackManager callbackManager; // facebook

	/**
	 * Editor reused and reassigned by onCreate, the Graph callback and onPostExecute, including
	 * from the latest-players background thread.
	 */
	SharedPreferences.Editor edit;
	SharedPreferences playerPreferences;
	SharedPreferences loginPrefrences;
	RecentGroups helper;

	String device_id = "";
	String device_token;

	String user_id = "";
	String user_name = "";
	String user_fblink = "";
	String firstName = "";
	String lastName = "";
	String firstFbLogin;
	String firstGuestLogin;

	/**
	 * One dialog is shared by the login click, the Facebook callback, onActivityResult, the
	 * registration task and onDestroy; each new dialog replaces the reference to the previous one.
	 */
	CustomProgressDialog pd;
	private FirebaseAuth mAuth;
	int facebookAttempt;

	Button loginButton;
	String name;
	Button loginAsGuest;
	Button btn_email, btn_phone;
	private Tracker ta;
	SoundPool soundpool;
	int sound;
	public static int MY_PERMISSIONS_REQUEST_ACCESS_WRITE_EXTERNAL_STORAGE = 2;
	ArrayList<String> permissionList = new ArrayList<String>();
	TextView privacyPolicy;
	String touchSound = "";
	String userpwd, userEmail, confrmpwd;
	String encodedImage;
	String imagePath;
	String FailedMessage;

	// this method is use to delete all files in tambola folder.

	public static boolean deleteNon_EmptyDir(File dir) {
		// Works depth first: children are removed before their parent, and the walk stops at the
		// first failed delete, leaving the remaining entries in place.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteNon_EmptyDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	// This method print key hash for facebook
	public static String printKeyHash(Activity context) {
		PackageInfo packageInfo;
		String key = null;
		try {
			// getting application package name, as defined in manifest
			String packageName = context.getApplicationContext().getPackageName();

			// Retriving package info
			packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

			// Each signing certificate is hashed, so with several signatures only the last one's
			// hash is returned, though every hash is logged.
			for (Signature signature : packageInfo.signatures) {
				// "SHA" is the JCA name for SHA-1, so the result is the Base64 form of a 20-byte
				// digest.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());

				// Flag 0 is Base64.DEFAULT, which appends a line break to the encoded text.
				key = new String(Base64.encode(md.digest(), 0));

				Log.e("---Key Hash---=", key);
			}
		} catch (Exception e) {
		}

		// Null if the lookup or the hashing throws before any signature is processed, because the
		// catch block above is empty.
		return key;
	}

	// ON CREATE --START
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView; requesting it afterwards
		// throws.
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		setContentView(R.layout.mainlogin);
		// The SDK is initialised before the CallbackManager and the LoginManager are used below.
		FacebookSdk.sdkInitialize(getApplicationContext()); // facebook
		callbackManager = CallbackManager.Factory.create(); // facebook

		// inislization of firebase
		mAuth = FirebaseAuth.getInstance();

		// This callback only fires when onActivityResult forwards the login activity's result to
		// callbackManager.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {

						try {
							if (pd != null) {
								if (pd.isShowing()) {
									pd.dismiss();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();

						}

						// setFacebookData runs after the dialog from the button tap is dismissed;
						// it shows a new dialog of its own for the server call.
						mAuth = FirebaseAuth.getInstance();
						setFacebookData(loginResult);

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onError(FacebookException e) {
						Log.e("Fb_loginError", e.getMessage());
						LoginManager.getInstance().logOut();
					}
				});

		parentLayout = (RelativeLayout) findViewById(R.id.parentlayout);
		ta = Utility.initialiseTracker(MainActivity.this, "Login Screen"); ///analytics.
		permissionList.add("email");
		permissionList.add("user_friends");

		// region SoundPool
		// initialise sound pool object-
		soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		//load sound file
		sound = soundpool.load(this, R.raw.simple, 1);
		// endregion

		TambolaAppClass.welcomeSoundFlag = false;
		loginButton = (Button) findViewById(R.id.LoginButton);
		loginAsGuest = (Button) findViewById(R.id.loginAsGuest);
		btn_email = (Button) findViewById(R.id.btn_mail);
		btn_phone = (Button) findViewById(R.id.btn_phone);
		privacyPolicy = (TextView) findViewById(R.id.privacy_policy); // click this button open webview for privacy policy.

		playerPreferences = getSharedPreferences("play", MODE_PRIVATE);
		loginPrefrences = getSharedPreferences("login", Context.MODE_PRIVATE);
		edit = playerPreferences.edit();
		// Reset on every start of this screen and written synchronously with commit() before the
		// checks below read the same file.
		edit.putBoolean("gameComplete", false);
		edit.commit();

		helper = new RecentGroups(this);
		firstFbLogin = playerPreferences.getString("firstFbLogin", "");    // check user is login first time or not
		// The default "true" means the guest shortcut below is taken only once "false" has been
		// stored.
		firstGuestLogin = playerPreferences.getString("firstGuestLogin", "true");
		privacyPolicy.setPaintFlags(privacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// When clicked on textview of privacy open webview
		privacyPolicy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, TambolaWebview.class);
				intent.putExtra("weburl", "http://www.game-portal.example/privacy_app.html");
				startActivity(intent);
			}
		});

		// finish() does not end onCreate, so the listeners and the background thread below are
		// still set up while the activity closes.
		if (firstGuestLogin.equalsIgnoreCase("false")) {
			Intent intent = new Intent(MainActivity.this, CommonScreen.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}

		String FacebookFriend = getSharedPreferences("FacebookPref", Context.MODE_PRIVATE).getString("FacebookPlayer", ""); // facebook friend who playing in this app

		// "false" is written only after a successful Facebook registration (see onPostExecute); on
		// a first launch the default "" skips this branch.
		if (firstFbLogin.equalsIgnoreCase("false")) {
			if (!FacebookFriend.equalsIgnoreCase("")) {
				// The friends JSON cached by an earlier login is reprocessed here, because this
				// path bypasses setFacebookData.
				Utility.facebookFreindsDataProcessor(FacebookFriend);
			}

			Intent intent = new Intent(MainActivity.this, CommonScreen.class);
			startActivity(intent);
			overridePendingTransition(0, 0);

			finish();
		}

		// The network check runs off the main thread; a Toast has to be shown on the UI thread,
		// hence runOnUiThread.
		Thread gcm = new Thread(new Runnable() {
			@Override
			public void run() {
				if (Utility.chkNetworkStatus(MainActivity.this)) {
					try {
						register_GCM(MainActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MainActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
		gcm.start();

		// onclick open email screen
		btn_email.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, EmailLoginActivity.class));
			}
		});

		// onclick open guest screen
		loginAsGuest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, GuestScreen.class));
			}
		});

		// onclick open phone screen
		btn_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, PhoneLoginActivity.class));
			}
		});

		//onclick of facebook login button
		loginButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Utility.printKeyHash(MainActivity.this);
				// touchSound is loaded in onResume with a default of "y", so the click sound plays
				// unless the preference holds something other than y or Y.
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				// The Facebook callback, onActivityResult and the registration task all dismiss
				// this same dialog. Each tap replaces it.
				pd = new CustomProgressDialog(MainActivity.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
				pd.show();
				Utility.sendClickEvent(ta, "Login Buttons", "Clicked", "Facebook Button");

				try {
					// Clears the Tambola folder on external storage before each Facebook login
					// attempt; a failure here is logged and the login continues.
					deleteNon_EmptyDir(new File(Environment.getExternalStorageDirectory() + File.separator + "Tambola/"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (Utility.chkNetworkStatus(MainActivity.this)) {
					LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Arrays.asList("email", "public_profile"));
				} else {
					// Without a network the dialog is closed at once and no login activity is
					// started.
					pd.dismiss();
					Toast.makeText(MainActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});
	} // Oncreate method end here


	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Any configuration change, such as a rotation, forces the screen back to landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		touchSound = playerPreferences.getString("touchsound", "y");
		// Re-enabled here because the registration failure paths also disable nothing else; the
		// button must be clickable whenever the screen returns.
		loginButton.setClickable(true);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// Forwarding the result drives the FacebookCallback registered in onCreate; the dialog
			// is closed afterwards whether the login succeeded, failed or was cancelled.
			callbackManager.onActivityResult(requestCode, resultCode, data);
			try {
				if (pd != null) {
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		} catch (Exception e) {
			e.printStackTrace();

			try {
				if (pd != null) {
					if (pd.isShowing()) {
						pd.dismiss();
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();

			}
		}
	}

	// This method converts facebook friends data string to a list.
	public ArrayList<FriendList> convertToList(String str1) {
		// Input like "[12<Ann, 34<Bob]" gives two entries: "[12<Ann" loses its first character and
		// becomes id 12, name Ann; " 34<Bob]" is trimmed and loses its last character, giving id
		// 34, name Bob.
		ArrayList<FriendList> frindlist = new ArrayList<FriendList>();
		String[] arr1 = str1.split(",");
		for (int i = 0; i < arr1.length; i++) {

			String arra1 = arr1[i].trim();

			// The test looks for a bracket anywhere in the entry but removes only the first or
			// last character.
			if (arra1.contains("[")) {
				arra1 = arra1.substring(1);
			}
			if (arra1.contains("]")) {

				arra1 = arra1.substring(0, arra1.length() - 1);
			}

			// entries are in the form id<name
			String[] arr = arra1.split("<");
			FriendList fr = new FriendList();
			fr.setId(arr[0]);
			fr.setName(arr[1]);
			frindlist.add(fr);
		}
		return frindlist;
	}

	// after get facebook data send to server for register
	private void setFacebookData(LoginResult loginResult) {
		// The me request and the friends request below both run asynchronously, so their callbacks
		// can finish in either order.
		GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object, GraphResponse response) {

				try {
					edit = playerPreferences.edit();
					// Each field is read in its own try, so a missing email leaves "" and a
					// missing name keeps the field's previous value ("" on a fresh activity).
					String email = "";
					try {
						email = response.getJSONObject().getString("email");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					try {
						firstName = response.getJSONObject().getString("first_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						lastName = response.getJSONObject().getString("last_name");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String id = Profile.getCurrentProfile().getId();
					helper.insertUserData(id);
					helper.close();
					// Both keys hold the Facebook id for now; onPostExecute replaces them with the
					// id returned by the server.
					edit.putString("user_id", id);
					edit.putString("user_id2", id);
					edit.putString("username", firstName + " " + lastName);
					edit.putString("name", firstName);
					edit.putString("email", email);
					edit.commit();
					Log.e("FBid", loginResult.getAccessToken().getUserId());
				} catch (Exception e) {
					// Any failure while saving is caught here, so the registration request below
					// is still attempted.
					e.printStackTrace();
				}

				if (Utility.chkNetworkStatus(MainActivity.this)) {
					pd = new CustomProgressDialog(MainActivity.this, R.drawable.app_icon,
							getResources().getString(R.string.please_wait));
					pd.show();
					// RgistrationClass reads user_id, name and email back from preferences in
					// onPreExecute, so the commit above must come first.
					new RgistrationClass().execute();

				} else {
					try {
						if (pd != null) {
							if (pd.isShowing()) {
								pd.dismiss();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
					loginButton.setClickable(true);
					Toast.makeText(MainActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});

		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,email,first_name,last_name,gender");
		request.setParameters(parameters);
		request.executeAsync();

		// Friends who use the app (user_friends), cached for the invite lists and the friends leaderboard.
		GraphRequest.newMyFriendsRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
			@Override
			public void onCompleted(JSONArray objects, GraphResponse response) {
				if (objects != null) {
					getSharedPreferences("FacebookPref", Context.MODE_PRIVATE).edit().putString("FacebookPlayer", objects.toString()).commit();
					Utility.facebookFreindsDataProcessor(objects.toString());
				}
			}
		}).executeAsync();
	}


	// this class call for registration at server side
	private class RgistrationClass extends AsyncTask<String, Long, String> {
		/**
		 * Read in onPreExecute and reused by the latest-players thread started from onPostExecute.
		 */
		String api_version;

		@Override
		protected void onPreExecute() {
			try {
				// ANDROID_ID is read here; if the lookup throws, device_id keeps its previous
				// value, "" on a fresh activity.
				device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);  //Getting device id
			} catch (Exception e) {

			}
			playerPreferences = getSharedPreferences("play", MODE_PRIVATE);
			device_token = playerPreferences.getString("DEVICE_TOKEN", "");
			user_id = playerPreferences.getString("user_id", "");
			user_name = playerPreferences.getString("name", "");
			// The email saved by setFacebookData; the null default leads doInBackground to omit
			// the email parameter.
			user_fblink = playerPreferences.getString("email", null);
			api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
			// A base URL stored in preferences overrides the one held in TambolaAppClass;
			// otherwise the current value is kept.
			TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				map.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("device_id", device_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("device_token", device_token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("first_name", firstName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("last_name", lastName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("fb_id", user_id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("app_version", Utility.getCurrentAppVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				map.put("ip_address", Utility.getMobileIPAddress(true));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("device_model_name", Utility.getDeviceModel());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("os_version", String.valueOf(Utility.getOsVersion()) + "(" + Utility.getOSVersion_name() + ")");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("mobile_brand", Utility.getDeviceBrand());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("mobile_manufacturer", Utility.getDeviceManufacturer());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				map.put("app_version", Utility.getCurrentAppVersion());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only a non-empty email is sent; a Facebook account that returned no email stores ""
			// and so sends no email key.
			if (null != user_fblink) {
				if (!user_fblink.equalsIgnoreCase("")) {
					try {
						map.put("email", user_fblink);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			try {
				map.put("referred_from", Utility.referred_from);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TambolaAppClass.base_url.contains("https")) {
				return Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.registration_api, map, MainActivity.this);
			} else {
				return Utility.makePostRequest(TambolaAppClass.base_url + Utility.registration_api, map, MainActivity.this);   //Calling all method to send data
			}   //This is method called  for regisration to the server end

		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("-result---", "" + result);


			String userCoins = "0";
			try {
				try {
					TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (result != null) {
					boolean success = false;
					edit = playerPreferences.edit();
					JSONObject json_obj = null;
					try {
						// If the body is not JSON, json_obj stays null. The success and userCoins
						// reads then throw inside their own tries, leaving false and "0". The data
						// read throws a NullPointerException that its JSONException catch does not
						// handle, so control reaches the outer catch and shows
						// registration_failed.
						json_obj = new JSONObject(result);                               //create json object
					} catch (Exception e) {
						e.printStackTrace();

					}

					try {
						success = json_obj.getBoolean("success");                         //getting status here
					} catch (Exception e) {
						e.printStackTrace();

					}

					try {
						userCoins = json_obj.getString("userCoins");
					} catch (Exception e) {
						e.printStackTrace();

					}

					JSONObject obj = null;
					try {
						obj = json_obj.getJSONObject("data");         //getting data object
						try {
							int isPublicChatEnable = obj.getInt("public_chat");
							// Only the value 1 enables chat; any other integer disables it, and a
							// missing or non-integer value falls back to enabled in the catch.
							if (isPublicChatEnable == 1) {
								edit.putBoolean("isPublicChatEnable", true);
							} else {
								edit.putBoolean("isPublicChatEnable", false);
							}
							edit.commit();
						} catch (Exception e) {
							e.printStackTrace();
							edit.putBoolean("isPublicChatEnable", true);
							edit.commit();
						}
						try {
							int isPrivateChatEnable = obj.getInt("private_chat");
							if (isPrivateChatEnable == 1) {
								edit.putBoolean("isPrivateChatEnable", true);
							} else {
								edit.putBoolean("isPrivateChatEnable", false);
							}
							edit.commit();
						} catch (Exception e) {
							e.printStackTrace();
							edit.putBoolean("isPrivateChatEnable", true);
							edit.commit();
						}
					} catch (JSONException e) {
						e.printStackTrace();

					}
					if (success) {
						// Get latest_players_api data from server

						Thread latestPlayers = new Thread(new Runnable() {
							@Override
							public void run() {
								HashMap<String, String> map = new HashMap<String, String>();

								try {
									map.put(Utility.api_version_key_prefrence, api_version);
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									map.put("platform", "android");
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									// This is the field user_id, the Facebook id read in
									// onPreExecute, because the local user_id declared below is
									// not in scope inside this Runnable.
									map.put("user_id", user_id);
								} catch (Exception e) {
									e.printStackTrace();
								}

								String allLatestPlayers = "";
								if (TambolaAppClass.base_url.contains("https")) {
									allLatestPlayers = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.latest_players_api, map, MainActivity.this);
								} else {
									allLatestPlayers = Utility.makePostRequest(TambolaAppClass.base_url + Utility.latest_players_api, map, MainActivity.this);
								}

								if (allLatestPlayers != null) {
									// storing invitePlayer data in preferences.
									SharedPreferences invitePref = getSharedPreferences("InvitePref", Context.MODE_PRIVATE);
									SharedPreferences.Editor invitePrefEditor = invitePref.edit();
									invitePrefEditor.putString("invitePlayer", allLatestPlayers);
									invitePrefEditor.commit();
									// processing recent players data.
									Utility.recentPlayersDataProcessor(allLatestPlayers);
									// Stores when the recent-players list was last fetched,
									// through the same editor used on the UI thread.
									edit.putLong("oldtime", System.currentTimeMillis());
									edit.commit();
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											if (pd != null) {
												pd.isShowing();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
							}
						});
						latestPlayers.start();

						JSONObject json = null;
						try {
							json = json_obj.getJSONObject("data");         //getting data object
						} catch (Exception e) {
							e.printStackTrace();
						}
						String user_id = "";
						try {
							// An empty string is stored if the response has no data object or no
							// user_id.
							user_id = json.getString("user_id");
						} catch (Exception e) {
							e.printStackTrace();
						}

						Intent intent = new Intent(MainActivity.this, CommonScreen.class);
						edit.putString("loginvia", "facebook");
						edit.putString("user_login_type", "facebook");
						edit.putString("user_id", user_id);
						edit.putString("user_id2", user_id);
						// user_name is the first name only, as saved under "name" in
						// setFacebookData.
						edit.putString("name", user_name);
						try {
							edit.putString("fb_user_coins", userCoins);
						} catch (Exception e) {
						}
						// Marks Facebook login as done, so the next onCreate goes straight to
						// CommonScreen at the firstFbLogin check.
						if (firstFbLogin.equalsIgnoreCase("true") || firstFbLogin.equalsIgnoreCase("")) {
							edit.putString("firstFbLogin", "false");  // just for make sure user login first time via fb.
						}
						edit.commit();
						startActivity(intent);
						overridePendingTransition(0, 0);
						finish();

					} else {
						try {
							if (pd != null) {
								if (pd.isShowing()) {
									pd.dismiss();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();

						}
						// A response with no message key throws here and ends in the outer catch;
						// an empty message falls through to registration_failed1.
						FailedMessage = json_obj.getString("message");
						if (FailedMessage != null && !FailedMessage.equalsIgnoreCase("")) {
							Toast.makeText(MainActivity.this, FailedMessage, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(MainActivity.this, getResources().getString(R.string.registration_failed1), Toast.LENGTH_SHORT).show();
						}
						loginButton.setClickable(true);
						//start the same thread again,if registration failed by any reason.
						Thread gcm = new Thread(new Runnable() {
							@Override
							public void run() {
								if (Utility.chkNetworkStatus(MainActivity.this)) {
									try {
										register_GCM(MainActivity.this);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								else
								{
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(MainActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
										}
									});
								}
							}
						});
						gcm.start();
					}
				} else {
					try {
						if (pd != null) {
							if (pd.isShowing()) {
								pd.dismiss();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
					loginButton.setClickable(true);
				}
			} catch (Exception e) {
				try {
					if (pd != null) {
						if (pd.isShowing()) {
							pd.dismiss();
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();

				}
				try {
					loginButton.setClickable(true);
					// Resources.NotFoundException is caught because getString can throw it while
					// building this message.
					Toast.makeText(MainActivity.this, getResources().getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
				} catch (Resources.NotFoundException e1) {
					e1.printStackTrace();
				}
			}

		}

	}

	public void register_GCM(Context cxt) {

	}


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed here so it does not outlive this activity.
		if (pd != null) {
			// Nulling both fields makes any later null check in this class skip them.
			pd.dismiss();
			pd = null;
		}
		if (soundpool != null) {
			// Releasing frees the loaded sound and the pool's native resources once the screen is
			// gone.
			soundpool.release();
			soundpool = null;
		}
	}
}
