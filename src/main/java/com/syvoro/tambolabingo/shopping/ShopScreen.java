/*
 * Runs the in-app shop. It lists coin packs fetched from the game server, prices them through Play
 * Billing, sells them through both the older IabHelper flow and the newer BillingClient flow, and
 * offers free coins for watching rewarded videos. All of these paths share the static
 * TambolaAppClass.purchaseList: VersionThread fills it, getProductsFromInventory builds skuhashMap
 * from it, and the grid adapter and billing callbacks read entries from it by index. A click
 * stores the pack's coins and id in inapp_coins and inapp_id. The billing flow then starts
 * (loadAllSKUs, then launchBillingFlow), and onPurchasesUpdated hands each bought purchase to
 * handlePurchase, which reads those two fields back to credit coins through server tasks before
 * consuming the purchase. State also lives in the private "play" SharedPreferences and its single
 * editor, and buying for a friend is a mode switched by the forFriend flag.
 */
package com.syvoro.tambolabingo.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syvoro.tambolabingo.BuyCoinsForFriend;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.RecentGroups;
import com.syvoro.tambolabingo.SearchFriend;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.asynctask.BillingErrorApi;
import com.syvoro.tambolabingo.asynctask.RewardedVideoAdCounter;
import com.syvoro.tambolabingo.asynctask.SetUserCoinsAPI;
import com.syvoro.tambolabingo.asynctask.SetUserCoinsAPIShopScreen;
import com.syvoro.tambolabingo.inapp.util.IabHelper;
import com.syvoro.tambolabingo.inapp.util.IabResult;
import com.syvoro.tambolabingo.inapp.util.Inventory;
import com.syvoro.tambolabingo.inapp.util.Purchase;
import com.syvoro.tambolabingo.utilities.BuyCoinsForFriendCallback;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.MyPurchaseClass;
import com.syvoro.tambolabingo.utilities.RewardedVideoLoadTimeCallback;
import com.syvoro.tambolabingo.utilities.RewardedVideoResponseForTime;
import com.syvoro.tambolabingo.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * BillingClient sends purchase results to onPurchasesUpdated because this activity is registered
 * as its PurchasesUpdatedListener. The rewarded video ad instance calls back through the
 * RewardedVideoAdListener methods.
 */
public class ShopScreen extends Activity implements PurchasesUpdatedListener, RewardedVideoAdListener
{
	IInAppBillingService mService;
	GridView gridView;
	CustomGridAdapter customGridAdapter;
	/**
	 * Legacy billing helper. onDestroy disposes it and sets it to null, and every IabHelper
	 * listener returns early on null, so callbacks that arrive after the screen closes do nothing.
	 */
	IabHelper mHelper;
	/**
	 * Set by the IabHelper inventory and purchase listeners when an ad_free purchase is found or
	 * made. updateUi reads it to switch ads off.
	 */
	boolean mIsPremium = false;
	/**
	 * Both start as "0" in onCreate and are overwritten with the clicked entry's coins and id. The
	 * consume listener and handlePurchase read them later, so they describe the last item tapped.
	 * inapp_coins must parse as an int for the local coin total to update.
	 */
	String inapp_coins, inapp_id;
	String SKU_Value = "coins";
	/**
	 * Replaced in VersionThread by the product of whichever server entry has type ad_free.
	 */
	String SKU_PREMIUM = "ad_free";
	private Tracker t;
	TextView no_resultFound_Textview;
	SharedPreferences playerPreferences;
	private RewardedVideoAd mRewardedVideoAd;
	CustomProgressDialog pd;
	SharedPreferences.Editor editor;
	/**
	 * user_id comes from preferences and falls back to the local RecentGroups table when it is
	 * empty or "0". It is sent with every coin credit and is the key for Firebase billing logs.
	 */
	String user_id, user_id2;
	TextView noOFcoins;
	Button ad_free_btn, free_coins_btn;
	TextView ad_free_txt, ad_free_txt1, free_coinstxt, free_coinstxt1;
	/**
	 * Switches the screen between buying for yourself and buying for a friend. It decides whether
	 * purchases go to BuyCoinsForFriend or to SetUserCoinsAPIShopScreen, and whether VersionThread
	 * adds the free-coins entry.
	 */
	Boolean forFriend = false;
	String FriendName = "";
	String emailORmobile = "";
	String friendImageUrl = "";
	ImageView friendImage;
	LinearLayout friendnameLay;
	TextView friendName, friend_email_or_mobile;
	private TextView coins_for_friend, coin_for_self;
	static final int RC_REQUEST = 10001;
	private String my_app_CurrentVersion = "";
	/**
	 * Synthetic grid entry of type "free_coins" worth rewarded_video_coins. VersionThread inserts
	 * it at index 0, and the adapter relies on that position to draw it as the video button.
	 */
	MyPurchaseClass purchaseObj_test = new MyPurchaseClass();
	private BillingClient billingClient;
	BuyCoinsForFriendCallback buyCoinsForFriendCallback;
	String rewarded_video_coins;
	private String action_log = "in shop screen";
	TextView timer_time_left;
	private String rewarded_video_limit;
	/**
	 * Count read from the "rewarded_video_remain_limit" preference after the counter request. It
	 * is subtracted from rewarded_video_limit to get remaining_video_tosee.
	 */
	private int rewarded_video_remaining_limit;
	/**
	 * Videos still allowed, equal to the limit minus the count. The pay-now button refuses to play
	 * when this equals 0, and it stays 0 until the counter callback first sets it.
	 */
	private int remaining_video_tosee;
	private String rewarded_video_time_diff;
	private String last_seen_time;
	private String video_ad_response_time;
	/**
	 * countDownTimer runs the cooldown until the next video is allowed. countDownTimer1 is a
	 * 15-second watchdog that closes a progress dialog left open. Both are cancelled in onDestroy
	 * and by the dialog buttons.
	 */
	private CountDownTimer countDownTimer;
	private CountDownTimer countDownTimer1;
	/**
	 * Assigned only when the cooldown has already passed, so onRewardedVideoAdLoaded can re-enable
	 * the pay-now button of the open dialog.
	 */
	RewardedVideoLoadTimeCallback rewardedVideoLoadTimeCallback;
	/**
	 * Read once in onCreate from "show_free_coins". When false, the free-coins entry is never
	 * added and ad load failures stay silent.
	 */
	private boolean showFreeCoinButton = false;
	private long seconds_last_seen = 0;
	private long seconds_current = 0;
	String device_id;
	/**
	 * Maps a Play product id to its SkuDetails so rows can show store prices.
	 * getProductsFromInventory replaces it with an empty map before each query and fills it in the
	 * query callback.
	 */
	HashMap<String, SkuDetails> skuhashMap;
	
	/**
	 * Startup order matters here. setIds must bind the views before the intent extras fill them,
	 * and the billing client is connected early so leftover purchases get consumed. The static
	 * list is cleared so that onResume, which runs next, sees it empty and starts VersionThread.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shopping_screen);
		setIds();
		// One editor is shared by the whole activity. The two flags reset below stay pending until
		// a later commit (consume, updateUi or handlePurchase) writes them together with other
		// changes.
		playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		editor = playerPreferences.edit();
		// -----------user id from prefrence
		user_id = playerPreferences.getString("user_id", "");
		user_id2 = playerPreferences.getString("user_id2", "");
		RecentGroups rg = new RecentGroups(ShopScreen.this);
		Cursor dbCursor;
		showFreeCoinButton = playerPreferences.getBoolean("show_free_coins", false);
		// With the non-short-circuit | both comparisons always run. That is harmless because
		// getString returns "" rather than null when the key is missing.
		if (user_id.equalsIgnoreCase("0") | user_id.equalsIgnoreCase(""))
		{
			// -----------user id from database
			dbCursor = rg.fetchUserData();
			if (dbCursor != null && dbCursor.getCount() > 0)
			{
				dbCursor.moveToFirst();
				// Column 0 of the first row of fetchUserData is taken as the user id.
				user_id = dbCursor.getString(0);
			}
			if (!dbCursor.isClosed())
			{
				dbCursor.close();
			}
			// The screen stays open with the empty id after the toast, so later server calls send
			// that empty id.
			if (user_id.equalsIgnoreCase("0") | user_id.equalsIgnoreCase(""))
			{
				Toast.makeText(ShopScreen.this, "Something went wrong,\nPlease re-login and try again.", Toast.LENGTH_LONG).show();
			}
		}
		// The listener is attached before the first load so that onRewardedVideoAdLoaded and
		// onRewardedVideoAdFailedToLoad reach this activity. The app id and the ad unit id both
		// come from preferences.
		MobileAds.initialize(ShopScreen.this, playerPreferences.getString("ads_id", ""));
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();
		inapp_coins = "0";
		inapp_id = "0";
		// ---------set billing
		setupBillingClient();
		editor.putBoolean("inapp_purchased_coins", false);
		editor.putBoolean("coin_purchased", false);
		TambolaAppClass.purchaseList.clear();
		// All three values are kept as strings. rewarded_video_limit and rewarded_video_time_diff
		// are parsed to numbers only when the rewarded dialog gets its counter response.
		rewarded_video_coins = playerPreferences.getString("rewarded_video_coins", "");
		rewarded_video_limit = playerPreferences.getString("rewarded_video_limit", "");
		rewarded_video_time_diff = playerPreferences.getString("rewarded_video_time_diff", "");
		purchaseObj_test.type = "free_coins";
		purchaseObj_test.coins = rewarded_video_coins;
		setBillingLog(ShopScreen.this, "Shop screen on create", inapp_id);
		// The friend extras arrive when another screen opens the shop already in friend mode. The
		// layout is shown only when for_friend is true, but the name and contact text are set in
		// either case.
		if (getIntent().getExtras() != null)
		{
			forFriend = getIntent().getBooleanExtra("for_friend", false);
			FriendName = getIntent().getExtras().getString("friend_name", "");
			emailORmobile = getIntent().getExtras().getString("friend_email_or_phone", "");
			friendImageUrl = getIntent().getExtras().getString("friend_image", "");
			// --------
			friendName.setText("Buy Coins for " + FriendName);
			friend_email_or_mobile.setText(emailORmobile);
			if (forFriend)
			{
				friendnameLay.setVisibility(View.VISIBLE);
			}
			else
			{
				friendnameLay.setVisibility(View.GONE);
			}
			if (friendImageUrl != null && !friendImageUrl.equalsIgnoreCase(""))
			{
				friendImage.setImageURI(Uri.parse(friendImageUrl));
			}
		}
		try
		{
			// ANDROID_ID is sent to the version API and compared with the developer payload of
			// legacy purchases. If the lookup throws, device_id stays null and
			// verifyDeveloperPayload rejects every purchase.
			device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Exception e)
		{
		}
		// Switches to friend mode: the "for self" toggle appears and the friend search dialog
		// opens. forFriend changes only once SearchFriend reports back.
		coins_for_friend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				coin_for_self.setVisibility(View.VISIBLE);
				coins_for_friend.setVisibility(View.INVISIBLE);
				open_dialog_for_friend();
			}
		});
		coin_for_self.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				coin_for_self.setVisibility(View.INVISIBLE);
				coins_for_friend.setVisibility(View.VISIBLE);
				// Because forFriend is set to false just above, the following check always hides
				// the friend layout.
				forFriend = false;
				if (forFriend)
				{
					friendnameLay.setVisibility(View.VISIBLE);
				}
				else
				{
					friendnameLay.setVisibility(View.GONE);
				}
				// The list is fetched again so that VersionThread can put the free-coins entry
				// back, since it is added only when not buying for a friend.
				new VersionThread().execute();
				customGridAdapter.notifyDataSetChanged();
			}
		});
		// -------------
		mHelper = new IabHelper(ShopScreen.this, Utility.in_app_public_key);
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(IabResult result)
			{
				if (!result.isSuccess())
				{
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					return;
				}
				// Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
				if (mHelper == null)
					return;
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// An empty list, as after onCreate's clear, triggers a server fetch. Otherwise the cached
		// list is shown again without any network call, after ad_free entries are taken out.
		if (TambolaAppClass.purchaseList.size() == 0)
		{
			no_resultFound_Textview.setVisibility(View.GONE);
			new VersionThread().execute();
		}
		else
		{
			no_resultFound_Textview.setVisibility(View.GONE);
			for (int i = 0; i < TambolaAppClass.purchaseList.size(); i++)
			{
				if (TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("ad_free"))
				{
					TambolaAppClass.purchaseList.remove(i);
				}
			}
			// A new adapter over the same static list replaces the old one, so customGridAdapter
			// always points at the adapter that is on screen.
			customGridAdapter = new CustomGridAdapter(ShopScreen.this, R.layout.shop_items_layout, TambolaAppClass.purchaseList);
			gridView.setAdapter(customGridAdapter);
		}
	}

	// Listener that's called when we finish querying the items we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			if (mHelper == null)
				return;
			// Is it a failure?
			if (result.isFailure())
			{
				complain("Failed to query inventory: " + result);
				return;
			}
			else
			{
				for (int i = 0; i < TambolaAppClass.purchaseList.size(); i++)
				{
					// Each server product id is looked up in the owned inventory. Only purchases
					// whose payload matches this device's ANDROID_ID are acted on.
					Purchase premiumPurchase = inventory.getPurchase(TambolaAppClass.purchaseList.get(i).product);
					if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase))
					{
						if (!TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("ad_free"))
						{
							// Consuming a coin pack returns from the whole listener. At most one
							// coin purchase is consumed per inventory query, and ad_free entries
							// later in the list are not checked on that pass.
							mHelper.consumeAsync(inventory.getPurchase(TambolaAppClass.purchaseList.get(i).product), mConsumeFinishedListener);
							return;
						}
						else
						{
							// An ad_free item that is owned and verified sets premium. updateUi
							// then stores Show_ads as false.
							Log.d("TAMBOLA TAPJOY", "User is " + inventory.getSkuDetails(TambolaAppClass.purchaseList.get(i).product).getPrice());
							mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
							updateUi();
							setWaitScreen(false);
						}
					}
				}
			}
		}
	};
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			if (mHelper == null)
				return;
			if (result.isFailure())
			{
				complain("Error purchasing: " + result);
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase))
			{
				complain("Error purchasing. Authenticity verification failed.");
				setWaitScreen(false);
				return;
			}
			// The finished purchase is matched against every list entry by product id. ad_free
			// upgrades the user to premium, and any other type except "tapjoy" is consumed, which
			// leads to the coin credit in mConsumeFinishedListener.
			for (int i = 0; i < TambolaAppClass.purchaseList.size(); i++)
			{
				if (TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("ad_free"))
				{
					if (purchase.getSku().equals(TambolaAppClass.purchaseList.get(i).product))
					{
						alert("Thank you for upgrading to premium!");
						mIsPremium = true;
						updateUi();
						setWaitScreen(false);
					}
				}
				else if (!TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("tapjoy"))
				{
					if (purchase.getSku().equals(TambolaAppClass.purchaseList.get(i).product))
					{
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					}
				}
			}
		}
	};

	/**
	 * Binds the views and creates the GA tracker and the activity-level progress dialog pd. It
	 * must run right after setContentView, because onCreate writes the friend views and the
	 * rewarded dialog uses pd.
	 */
	public void setIds()
	{
		// ------initialize GA tracker
		t = Utility.initialiseTracker(ShopScreen.this, "Shopping Screen");
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setVisibility(View.VISIBLE);
		pd = new CustomProgressDialog(ShopScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
		no_resultFound_Textview = (TextView) findViewById(R.id.no_result_Found);
		no_resultFound_Textview.setVisibility(View.VISIBLE);
		friendnameLay = (LinearLayout) findViewById(R.id.friend_name_buy_coins);
		friendImage = (ImageView) findViewById(R.id.iv_friend_image);
		friendName = (TextView) findViewById(R.id.tv_friend_name);
		friend_email_or_mobile = (TextView) findViewById(R.id.tv_email_or_phone_buy_coins_for_friend);
		coins_for_friend = (TextView) findViewById(R.id.buy_coins_for_friend_tv);
		coin_for_self = (TextView) findViewById(R.id.buy_coins_for_self_tv);
	}

	/**
	 * A legacy purchase counts only if its developer payload equals the device's ANDROID_ID,
	 * ignoring case. With a null device_id equalsIgnoreCase returns false, so the purchase is
	 * rejected.
	 */
	boolean verifyDeveloperPayload(Purchase p)
	{
		String dev_payload = p.getDeveloperPayload();
		if (!dev_payload.equalsIgnoreCase(device_id))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Pass on the activity result to the helper for handling
		if (mHelper == null)
			return;
		// IabHelper returns false for results it did not start, and only those go on to the
		// default handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The timers are cancelled so their onTick and onFinish stop updating dialog views after
		// the activity is gone.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		if (countDownTimer1 != null)
		{
			countDownTimer1.cancel();
		}
		try
		{
			if (mHelper != null)
			{
				// Setting the field to null after dispose is what makes the pending IabHelper
				// listeners return early.
				mHelper.dispose();
				mHelper = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			if (mHelper == null)
				return;
			// A consumed coin pack is credited to the friend through BuyCoinsForFriend or to the
			// user. For the user, the local "fb_user_coins" total goes up and the server is told
			// through SetUserCoinsAPIShopScreen.
			if (result.isSuccess())
			{
				editor.putBoolean("inapp_purchased_coins", true);
				try
				{
					if (Utility.chkNetworkStatus(ShopScreen.this))
					{
						if (forFriend)
						{
							new BuyCoinsForFriend(ShopScreen.this).execute(inapp_coins);
						}
						else
						{
							editor.putBoolean("coin_purchased", true);
							editor.putString("inAppCoins", inapp_coins);
							editor.putString("inAppID", inapp_id);
							// Example: inapp_coins "500" with a stored "fb_user_coins" of "1200"
							// writes "1700". If either value is not numeric, parseInt throws and
							// the outer catch skips the server call below.
							int fb_coins = Integer.parseInt(inapp_coins) + Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
							try
							{
								editor.putString("fb_user_coins", String.valueOf(fb_coins));
								editor.commit();
							}
							catch (Exception e)
							{
							}
							new SetUserCoinsAPIShopScreen(ShopScreen.this).execute(user_id, inapp_coins, inapp_id, "Credits", "InApp Coins");
						}
					}
					else
					{
						Toast.makeText(ShopScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				complain("Error while consuming: " + result);
			}
			// These run whether or not consumption succeeded. updateUi commits the editor only
			// when premium is set.
			updateUi();
			setWaitScreen(false);
		}
	};

	void setWaitScreen(boolean set)
	{
	}

	/**
	 * Turns raw billing text into a user message, using the first substring that matches in the
	 * order written. contains is case-sensitive, so complain("User Canceled") from
	 * onPurchasesUpdated skips the "User cancelled" test and gets "You have cancelled in-app
	 * purchase" from its own branch. The broad "Unknown" and "Error" tests come after the specific
	 * phrases, so a message containing "Error" never reaches the "Item Already Owned" or "Item not
	 * owned" tests. A message that matches nothing is shown unchanged.
	 */
	void complain(String message)
	{
		if (message.contains("Remote exception during initialization"))
		{
			message = "Remote exception has occured during initialization";
		}
		else if (message.contains("Bad response received"))
		{
			message = "Some bad response is received";
		}
		else if (message.contains("Purchase signature verification failed"))
		{
			message = "Purchase signature verification has failed";
		}
		else if (message.contains("Send intent failed"))
		{
			message = "Your purchase has failed";
		}
		else if (message.contains("User cancelled"))
		{
			message = "You have cancelled in-app purchase";
		}
		else if (message.contains("Unknown purchase response"))
		{
			message = "Unknown purchase response is received";
		}
		else if (message.contains("Missing token"))
		{
			message = "Some token is missing.";
		}
		else if (message.contains("Unknown error"))
		{
			message = "Unknown error has occured.";
		}
		else if (message.contains("Subscriptions not available"))
		{
			message = "Subscriptions are not available";
		}
		else if (message.contains("Invalid consumption attempt"))
		{
			message = "Unable to do purchase for you.";
		}
		else if (message.contains("User Canceled"))
		{
			message = "You have cancelled in-app purchase";
		}
		else if (message.contains("Unknown"))
		{
			message = "Unknown error has occured";
		}
		else if (message.contains("Billing Unavailable"))
		{
			message = "Billing Unavailable at this time.";
		}
		else if (message.contains("Item unavailable"))
		{
			message = "This item is unavailable for now.";
		}
		else if (message.contains("Developer Error"))
		{
			message = "There is some application error.";
		}
		else if (message.contains("Error"))
		{
			message = "There is some error.Please try later.";
		}
		else if (message.contains("Item Already Owned"))
		{
			message = "You have already purchased it.";
		}
		else if (message.contains("Item not owned"))
		{
			message = "This item is not purchased by you.";
		}
		alert(message);
	}

	void alert(String message)
	{
		// Every billing message goes through this one generic alert, titled "In-app purchase".
		Utility.genericAlert(ShopScreen.this, "In-app purchase", message, 1, "Ok", "Ok", "Shopping");
	}

	/**
	 * Only turns ads off. A non-premium result changes nothing, and the commit also writes any
	 * other values pending in the shared editor.
	 */
	public void updateUi()
	{
		if (mIsPremium)
		{
			editor.putBoolean("Show_ads", false);
			editor.commit();
		}
	}

	/**
	 * Posts the API version, platform, user id, device id and app version to the version API on a
	 * background thread. It then rebuilds purchaseList from the "purchases" array in the JSON
	 * reply. Its own pd field hides the activity's pd, so each run shows and dismisses a new
	 * progress dialog.
	 */
	public class VersionThread extends AsyncTask<String, Long, String>
	{
		String api_version = "", result = "";
		CustomProgressDialog pd;

		@Override
		protected void onPreExecute()
		{
			if (pd == null)
			{
				pd = new CustomProgressDialog(ShopScreen.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
				pd.show();
			}
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Falls back to "3.0" when no API version has been stored.
			api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
			HashMap<String, String> hasMapObject = new HashMap<String, String>();
			// ---------add post parameters..
			try
			{
				hasMapObject.put(Utility.api_version_key_prefrence, api_version);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				hasMapObject.put("platform", "android");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				hasMapObject.put("user_id", user_id);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Unlike the other parameters this put is not wrapped in try. A null device_id is
			// simply stored as a null value in the HashMap.
			hasMapObject.put("device_id", device_id);
			try
			{
				hasMapObject.put("app_version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The HTTPS helper is chosen whenever the base URL contains "https". Otherwise a plain
			// POST is made.
			if (TambolaAppClass.base_url.contains("https"))
			{
				result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.get_version_api, hasMapObject, ShopScreen.this);
			}
			else
			{
				result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.get_version_api, hasMapObject, ShopScreen.this);
			}
			Log.e("----result---", "=" + result);
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (pd != null && pd.isShowing())
				pd.dismiss();
			try
			{
				JSONArray pkgVersionjson = null;
				// A null or empty reply leaves the current list and grid as they are. Only a
				// non-empty reply clears the list before it is rebuilt.
				if (result != null && result.length() > 0)
				{
					if (TambolaAppClass.purchaseList.size() != 0)
					{
						TambolaAppClass.purchaseList.clear();
					}
					JSONObject jobject = new JSONObject(result);
					pkgVersionjson = jobject.getJSONArray("purchases");
					Log.e("----purchases---", "=" + pkgVersionjson);
					for (int i = 0; i < pkgVersionjson.length(); i++)
					{
						MyPurchaseClass mpc = new MyPurchaseClass();
						// Every field is read in its own try, so a missing key skips only that
						// field and the entry is still added.
						try
						{
							{
								mpc.id = pkgVersionjson.getJSONObject(i).getString("id");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.currency_symbol = pkgVersionjson.getJSONObject(i).getString("currency");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.currency_in_inr = pkgVersionjson.getJSONObject(i).getString("currency_amount");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.label = pkgVersionjson.getJSONObject(i).getString("label");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.amount = pkgVersionjson.getJSONObject(i).getString("amount");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.coins = pkgVersionjson.getJSONObject(i).getString("coins");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.info = pkgVersionjson.getJSONObject(i).getString("info");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.product = pkgVersionjson.getJSONObject(i).getString("product");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							{
								mpc.type = pkgVersionjson.getJSONObject(i).getString("type");
								// The ad_free entry's product becomes SKU_PREMIUM before the entry
								// is removed from the displayed list further down.
								if (mpc.type.equalsIgnoreCase("ad_free"))
								{
									SKU_PREMIUM = pkgVersionjson.getJSONObject(i).getString("product");
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						TambolaAppClass.purchaseList.add(mpc);
					}
					// put the free coins item at the top of the list
					if (!forFriend && showFreeCoinButton)
					{
						TambolaAppClass.purchaseList.add(0, purchaseObj_test);
					}
					if (TambolaAppClass.purchaseList.size() != 0)
					{
						no_resultFound_Textview.setVisibility(View.VISIBLE);
						for (int i = 0; i < TambolaAppClass.purchaseList.size(); i++)
						{
							// ad_free entries are taken out so the grid shows only coin items and
							// the free-coins entry.
							if (TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("ad_free"))
							{
								TambolaAppClass.purchaseList.remove(i);
							}
						}
						// ---
						getProductsFromInventory();
						customGridAdapter = new CustomGridAdapter(ShopScreen.this, R.layout.shop_items_layout, TambolaAppClass.purchaseList);
						gridView.setAdapter(customGridAdapter);
						no_resultFound_Textview.setVisibility(View.GONE);
					}
					else
					{
						no_resultFound_Textview.setVisibility(View.VISIBLE);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Grid adapter for purchase entries. Display text comes from its own data list, while type
	 * checks and click handling read TambolaAppClass.purchaseList by the same position. Both work
	 * only because callers pass that same static list as data.
	 */
	public class CustomGridAdapter extends ArrayAdapter<MyPurchaseClass>
	{
		Context context;
		int layoutResourceId;
		ArrayList<MyPurchaseClass> data = new ArrayList<MyPurchaseClass>();

		public CustomGridAdapter(Context context, int layoutResourceId, ArrayList<MyPurchaseClass> data)
		{
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;
			Log.e("---skuhashMap.size()--", "" + skuhashMap.size());
		}

		@Override
		public View getView(final int position, View row, final ViewGroup parent)
		{
			final ViewHolder holder;
			// Recycled rows reuse their ViewHolder, so each branch below has to reset every view
			// it relies on.
			if (row == null)
			{
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);
				holder = new ViewHolder();
				holder.relative_layout = (RelativeLayout) row.findViewById(R.id.firstRelative);
				holder.txtTitle = (TextView) row.findViewById(R.id.firstTextview_relative);
				holder.txtDesc = (TextView) row.findViewById(R.id.secondTextview_relative);
				holder.buyBtn = (Button) row.findViewById(R.id.buy_coins);
				holder.coins_iv = (ImageView) row.findViewById(R.id.coins_iv);
				holder.noOFcoins = (TextView) row.findViewById(R.id.tv_no_ofCoins);
				row.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) row.getTag();
			}
			final MyPurchaseClass picture = data.get(position);
			// Position 0 is drawn as the rewarded-video button only when the free-coins entry was
			// actually inserted, which uses the same !forFriend and showFreeCoinButton test as
			// VersionThread.
			if (position == 0 && !forFriend && showFreeCoinButton)
			{
				{
					holder.buyBtn.setBackgroundResource(R.drawable.free_coin_btn);
					holder.coins_iv.setImageResource(R.drawable.rewarded_coins);
					holder.noOFcoins.setText(rewarded_video_coins);
				}
			}
			else
			{
				holder.txtTitle.setText(picture.label);
				holder.txtDesc.setText(picture.info);
				holder.noOFcoins.setText(picture.coins);
			}
			try
			{
				// Store prices from skuhashMap are used when any were loaded. Otherwise the server
				// amount is prefixed with the rs string resource, so currency_amount "99" shows as
				// the rs symbol, a space, then "99". If a product has no SkuDetails, getPrice
				// throws, the exception is caught, and the button keeps its old text.
				if (skuhashMap != null && !skuhashMap.isEmpty())
				{
					if (TambolaAppClass.purchaseList.get(position).type.equalsIgnoreCase("free_coins"))
					{
						holder.buyBtn.setText("");
					}
					else
					{
						holder.buyBtn.setText(skuhashMap.get(picture.product).getPrice());
					}
				}
				else
				{
					String amtPrice = picture.currency_in_inr;
					String currency_symbol = ShopScreen.this.getResources().getString(R.string.rs);
					if (TambolaAppClass.purchaseList.get(position).type.equalsIgnoreCase("free_coins"))
					{
						holder.buyBtn.setText("");
					}
					else
					{
						holder.buyBtn.setText(currency_symbol + " " + amtPrice);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			final View finalRow = row;
			// Tapping the row acts just like tapping the buy button. Both disable the views for 2
			// seconds to block double taps, then either open the rewarded dialog or record the
			// pack and start billing.
			row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					Log.e("row.onClick", "holder.row.setOnClick");
					if (Utility.chkNetworkStatus(ShopScreen.this))
					{
						// ---------click on row--------------
						v.setEnabled(false);
						finalRow.setEnabled(false);
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								v.setEnabled(true);
								finalRow.setEnabled(true);
							}
						}, 2000);
						// The item id is appended to action_log and also sent to setBillingLog,
						// which posts it only when in-app purchase logging is enabled in
						// preferences.
						action_log = action_log + TambolaAppClass.purchaseList.get(position).id;
						setBillingLog(context, TambolaAppClass.purchaseList.get(position).id + " item clicked", TambolaAppClass.purchaseList.get(position).id);
						if (TambolaAppClass.purchaseList.get(position).type.equalsIgnoreCase("free_coins"))
						{
							open_rewarded_dialog(v);
						}
						else
						{
							try
							{
								// The coins and id are stored before billing starts, because
								// handlePurchase and the consume listener read these fields
								// instead of the purchase itself.
								inapp_coins = TambolaAppClass.purchaseList.get(position).coins;
								inapp_id = TambolaAppClass.purchaseList.get(position).id;
								loadAllSKUs(TambolaAppClass.purchaseList.get(position));
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					else
					{
						Toast.makeText(ShopScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Same flow as the row click. The pack fields are set in a try, but loadAllSKUs is
			// called after the try, so billing starts even if setting them failed.
			holder.buyBtn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					Log.e("onClick", "holder.buyBtn.setOnClick");
					if (Utility.chkNetworkStatus(ShopScreen.this))
					{
						v.setEnabled(false);
						finalRow.setEnabled(false);
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								v.setEnabled(true);
								finalRow.setEnabled(true);
							}
						}, 2000);
						setBillingLog(context, TambolaAppClass.purchaseList.get(position).id + " item clicked", TambolaAppClass.purchaseList.get(position).id);
						action_log = action_log + TambolaAppClass.purchaseList.get(position).id;
						if (TambolaAppClass.purchaseList.get(position).type.equalsIgnoreCase("free_coins"))
						{
							open_rewarded_dialog(v);
						}
						else
						{
							try
							{
								inapp_coins = TambolaAppClass.purchaseList.get(position).coins;
								inapp_id = TambolaAppClass.purchaseList.get(position).id;
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
							// -----------ask for purchase
							loadAllSKUs(TambolaAppClass.purchaseList.get(position));
						}
					}
					else
					{
						Toast.makeText(ShopScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			return row;
		}

		public class ViewHolder
		{
			TextView txtTitle, txtDesc, noOFcoins;
			RelativeLayout relative_layout;
			Button buyBtn;
			ImageView coins_iv;
		}
	}

	/**
	 * The ad unit id comes from preferences. The result arrives later through
	 * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
	 */
	private void loadRewardedVideoAd()
	{
		mRewardedVideoAd.loadAd(playerPreferences.getString("rewarded_video_ad_id", ""), new AdRequest.Builder().build());
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		action_log = action_log + "back pressed";
		finish();
	}

	@Override
	public void onRewardedVideoAdLoaded()
	{
		// Closes the spinner that open_rewarded_dialog or pay-now showed while waiting for the ad.
		// Then it tells the open dialog, if one set a callback, to enable its button.
		if (pd != null && pd.isShowing())
		{
			pd.dismiss();
		}
		if (rewardedVideoLoadTimeCallback != null)
		{
			rewardedVideoLoadTimeCallback.onrewardedVideo_oaded(true);
		}
	}

	@Override
	public void onRewardedVideoAdOpened()
	{
	}

	@Override
	public void onRewardedVideoStarted()
	{
	}

	@Override
	public void onRewardedVideoAdClosed()
	{
		// Loading the next ad as soon as one closes lets the next tap play without waiting.
		loadRewardedVideoAd();
	}

	@Override
	public void onRewarded(RewardItem reward)
	{
		// The reward is credited on the server with source "rewardedVideo_dashboard". The local
		// coin total is not changed here.
		new SetUserCoinsAPI(ShopScreen.this).execute(user_id, rewarded_video_coins, "", "Credits", "rewardedVideo_dashboard");
		final Dialog dialog = new Dialog(ShopScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.onreward_dialog);
		dialog.setCancelable(false);
		TextView reward_tv = (TextView) dialog.findViewById(R.id.reward_tv);
		reward_tv.setText("Congratulations You have earned " + rewarded_video_coins + " coins");
		TextView title_txt = (TextView) dialog.findViewById(R.id.title_txt);
		title_txt.setText("Free Coins Reward");
		Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
		Button dismiss = (Button) dialog.findViewById(R.id.dismiss);
		ok_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dismiss.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		dialog.show();
		// Runs the counter request for the user after the reward. Its callback ignores the result,
		// and the dialog reads the updated count the next time it opens.
		new RewardedVideoAdCounter(ShopScreen.this, new RewardedVideoResponseForTime()
		{
			@Override
			public void onloadedime(boolean isResponse)
			{
			}
		}).execute(user_id);
	}

	@Override
	public void onRewardedVideoAdLeftApplication()
	{
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int code)
	{
		try
		{
			if (pd != null && pd.isShowing())
			{
				pd.dismiss();
			}
			// Users see the failure toast only when the free-coins feature is on. The spinner is
			// closed in any case.
			if (showFreeCoinButton)
			{
				Toast.makeText(ShopScreen.this, "Sorry no videos available at present. Please try again later.", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Log.e(" FailedToLoad: ", "RewardedVideoLoadFailed_code = " + code);
	}

	@Override
	public void onRewardedVideoCompleted()
	{
		loadRewardedVideoAd();
	}

	// setup billing client
	private void setupBillingClient()
	{
		// Establish connection to billing client
		billingClient = BillingClient.newBuilder(ShopScreen.this)
				.setListener(ShopScreen.this).enablePendingPurchases().build();
		
		billingClient.startConnection(new BillingClientStateListener()
		{
			@Override
			public void onBillingSetupFinished(BillingResult billingResult)
			{
				int responseCode = billingResult.getResponseCode();
				if (responseCode == BillingClient.BillingResponseCode.OK)
				{
					Log.e("onBillingSetupFinished", "onBillingSetupFinished");
					com.android.billingclient.api.Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
					List<com.android.billingclient.api.Purchase> purchases = purchasesResult.getPurchasesList();
					for (com.android.billingclient.api.Purchase purchase : purchases)
					{
						// The user id is sent as the developer payload of the consume request.
						ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(user_id).build();
						billingClient.consumeAsync(consumeParams, new ConsumeResponseListener()
						{
							@Override
							public void onConsumeResponse(BillingResult billingResult, String outToken)
							{
								Log.e("onConsumeResponse", "=" + outToken);
							}
						});
					}
				}
				else
				{
					Log.e("onBillingSetupFinished", "=" + billingResult.getDebugMessage());
					Log.e("getResponseCode", "=" + billingResult.getResponseCode());
				}
			}

			@Override
			public void onBillingServiceDisconnected()
			{
				Log.e("onBillingDisconnected", "onBillingServiceDisconnected");
			}
		});
	}

	/**
	 * Queries Play for the details of every listed product except the free-coins entry. It then
	 * launches the purchase flow for the one product that matches the clicked entry. If Play
	 * returns no match, nothing is shown to the user.
	 */
	private void loadAllSKUs(final MyPurchaseClass myPurchaseClass)
	{
		Log.e("loadAllSKUs", "loadAllSKUs=" + TambolaAppClass.purchaseList.size());
		List<String> skuList = new ArrayList<>();
		for (int i = 0; i < TambolaAppClass.purchaseList.size(); i++)
		{
			if (!TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("free_coins"))
			{
				skuList.add(TambolaAppClass.purchaseList.get(i).product);
			}
		}
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
		{
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
			{
				// Process the result.
				int responseCode = billingResult.getResponseCode();
				Log.d("SkuDetailsResponse=" + responseCode, "=" + skuDetailsList.size());
				Log.d("=product=", "" + myPurchaseClass.product);
				for (int i = 0; i < skuDetailsList.size(); i++)
				{
					if (myPurchaseClass.product.equals(skuDetailsList.get(i).getSku()))
					{
						Log.e("=getSku=", "" + skuDetailsList.get(i).getSku());
						launchBillingFlow(skuDetailsList.get(i));
					}
				}
			}
		});
	}

	private void launchBillingFlow(SkuDetails skuDetail)
	{
		// The billing flow needs the SkuDetails object returned by the query, not just the product
		// id. That is why every purchase goes through loadAllSKUs first.
		BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
		billingClient.launchBillingFlow(ShopScreen.this, billingFlowParams);
		setBillingLog(ShopScreen.this, "Google purchase dialog opens", billingFlowParams.getSku());
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<com.android.billingclient.api.Purchase> purchases)
	{
		int responseCode = billingResult.getResponseCode();
		// Each successful purchase is credited and consumed through handlePurchase, and a
		// "Success" record is pushed to Firebase. An OK code with a null list matches none of the
		// error branches and ends in the final else.
		if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null)
		{
			for (int i = 0; i < purchases.size(); i++)
			{
				com.android.billingclient.api.Purchase purchase = purchases.get(i);
				setBillingLog(ShopScreen.this, "purchase for " + purchase + " completed", purchase.getSku());
				handlePurchase(purchase);
				// ----------save purchase log to firebase
				saveLog_to_firebase(purchase.getPurchaseToken(), purchase.getOrderId(), "" + purchase.getPurchaseTime(), purchase.getSku(), "" + purchase.getPurchaseState(), "Success");
			}
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
		{
			// Each known error code is reported to the server through BillingErrorApi as
			// "billing_error", shown to the user and logged to Firebase under the product id of
			// the last tapped item.
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "USER_CANCELED, User pressed back or canceled a dialog", inapp_id, "billing_error");
			complain("User Canceled");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "USER_CANCELED, User pressed back or canceled a dialog");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED)
		{
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "FEATURE_NOT_SUPPORTED, Requested feature is not supported by Play Store on the current device.", inapp_id, "billing_error");
			alert("Requested feature is not supported by Play Store on the current device.");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "FEATURE_NOT_SUPPORTED, Requested feature is not supported by Play Store on the current device.");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
		{
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "BILLING_UNAVAILABLE, Billing API version is not supported for the type requested", inapp_id, "billing_error");
			alert("Billing API version is not supported for the type requested");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "BILLING_UNAVAILABLE, Billing API version is not supported for the type requested");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR)
		{
			BillingErrorApi obj = new BillingErrorApi(ShopScreen.this);
			alert("Invalid arguments provided to the API");
			obj.execute("" + billingResult.getResponseCode(), "DEVELOPER_ERROR, Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest.", inapp_id, "billing_error");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "DEVELOPER_ERROR, Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest.");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR)
		{
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "ERROR, Fatal error during the API action", inapp_id, "billing_error");
			alert("Fatal error during the API action");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "ERROR, Fatal error during the API action");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
		{
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "ITEM_UNAVAILABLE, Requested product is not available for purchase", inapp_id, "billing_error");
			alert("Requested product is not available for purchase");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "Requested product is not available for purchase");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
		{
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "SERVICE_DISCONNECTED, Play Store service is not connected now - potentially transient state.", inapp_id, "billing_error");
			alert("Play Store service is not connected now - potentially transient state.");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "SERVICE_DISCONNECTED, Play Store service is not connected now - potentially transient state.");
		}
		else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
		{
			new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "SERVICE_UNAVAILABLE, Network connection is down.", inapp_id, "billing_error");
			alert("Network connection is down");
			// ----------save purchase log to firebase
			saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "SERVICE_UNAVAILABLE, Network connection is down.");
		}
		else
		{
			if (billingResult != null)
			{
				// The store's own debug message is shown when it is not empty. Otherwise the user
				// sees a generic message, and Firebase gets the same generic reason in both cases.
				if ((billingResult.getDebugMessage() != null & !billingResult.getDebugMessage().equalsIgnoreCase("")))
				{
					alert("" + billingResult.getDebugMessage());
					// ----------save purchase log to firebase
					saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "Other reason Something went wrong, Please contact Tambola Bingo.");
				}
				else
				{
					alert("Something went wrong, Please contact Tambola Bingo.");
					// ----------save purchase log to firebase
					saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "Other reason Something went wrong, Please contact Tambola Bingo.");
				}
			}
			else
			{
				alert("Something went wrong, Please contact Tambola Bingo.");
				// ----------save purchase log to firebase
				saveLog_to_firebase("", "", "", inapp_id, "", "error " + billingResult.getResponseCode() + " ," + "Other reason Something went wrong, Please contact Tambola Bingo.");
			}
			try
			{
				// Unlisted codes are also reported to the server with the debug message attached.
				new BillingErrorApi(ShopScreen.this).execute("" + billingResult.getResponseCode(), "Other reason, " + billingResult.getDebugMessage(), inapp_id, "billing_error");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void handlePurchase(final com.android.billingclient.api.Purchase purchase)
	{
		Log.d("====handlePurchase===", "=" + purchase.getPurchaseState());
		// Only PURCHASED purchases are handled, so a pending purchase is neither credited nor
		// consumed here.
		if (purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED)
		{
			Log.e("=getPurchaseToken=", "" + purchase.getPurchaseToken());
			Log.e("=getOrderId=", "" + purchase.getOrderId());
			Log.e("=getPurchaseTime=", "" + purchase.getPurchaseTime());
			Log.e("=getSku=", "" + purchase.getSku());
			Log.e("=getPurchaseState=", "" + purchase.getPurchaseState());
			Log.e("=getOriginalJson=", "" + purchase.getOriginalJson());
			// TamboLa api started
			try
			{
				// ------check network connection
				if (Utility.chkNetworkStatus(ShopScreen.this))
				{
					{
						setBillingLog(ShopScreen.this, "Set user coin api going to hit", purchase.getSku());
						// The app version is read before crediting and sent along with the full
						// purchase details, so the server can check the order.
						my_app_CurrentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
						if (forFriend)
						{
							new BuyCoinsForFriend(ShopScreen.this).execute(inapp_coins, String.valueOf(purchase.getOriginalJson()), my_app_CurrentVersion, purchase.getPurchaseToken(), purchase.getOrderId(), String.valueOf(purchase.getPurchaseTime()), String.valueOf(purchase.getPurchaseState()));
						}
						else
						{
							// The amounts and the original JSON are written to preferences before
							// the server call. The raised local total is committed together with
							// them after the try.
							editor.putBoolean("coin_purchased", true);
							editor.putString("inAppCoins", inapp_coins);
							editor.putString("inAppID", inapp_id);
							editor.putString("inapp_coins_2", inapp_coins);
							editor.putString("inapp_id_3", inapp_id);
							editor.putString("inAPP_purchase_json_6", String.valueOf(purchase.getOriginalJson()));
							// Example: inapp_coins "250" with a stored "fb_user_coins" of "1000"
							// stores "1250". A non-numeric value throws into the catch below,
							// which saves the retry fields instead.
							int fb_coins = Integer.parseInt(inapp_coins) + Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
							try
							{
								editor.putString("fb_user_coins", String.valueOf(fb_coins));
							}
							catch (Exception e)
							{
							}
							new SetUserCoinsAPIShopScreen(ShopScreen.this).execute(user_id, inapp_coins, inapp_id, "Credits", "InApp Coins", String.valueOf(purchase.getOriginalJson()), my_app_CurrentVersion, purchase.getPurchaseToken(), purchase.getOrderId(), String.valueOf(purchase.getPurchaseTime()), String.valueOf(purchase.getPurchaseState()));
						}
					}
				}
				else
				{
					if (!forFriend)
					{
						// With no network, or after any exception, the self-purchase details go
						// into the numbered preference keys and In_app_coins_failure is set to
						// false. Nothing is stored for friend purchases.
						editor.putBoolean("In_app_coins_failure", false);
						editor.putString("inapp_coins_2", inapp_coins);
						editor.putString("inapp_id_3", inapp_id);
						editor.putString("Credits_4", "Credits");
						editor.putString("InApp_Coins_5", "InApp Coins");
						editor.putString("inAPP_purchase_json_6", String.valueOf(purchase.getOriginalJson()));
						editor.putString("my_app_CurrentVersion_7", my_app_CurrentVersion);
					}
					Toast.makeText(ShopScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{
				if (!forFriend)
				{
					editor.putBoolean("In_app_coins_failure", false);
					editor.putString("inapp_coins_2", inapp_coins);
					editor.putString("inapp_id_3", inapp_id);
					editor.putString("Credits_4", "Credits");
					editor.putString("InApp_Coins_5", "InApp Coins");
					editor.putString("inAPP_purchase_json_6", String.valueOf(purchase.getOriginalJson()));
					editor.putString("my_app_CurrentVersion_7", my_app_CurrentVersion);
				}
				e.printStackTrace();
			}
			// -----------tamboLa api end
			editor.commit();
			// consume the purchase and acknowledge it if needed
			Log.e("=getPurchaseState=", "" + purchase.getPurchaseState());
			Log.e("purchase.Acknowledged=", "" + purchase.isAcknowledged());
			// The purchase is consumed whether or not the coin credit above succeeded, so the same
			// pack can be bought again.
			ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(user_id).build();
			billingClient.consumeAsync(consumeParams, new ConsumeResponseListener()
			{
				@Override
				public void onConsumeResponse(BillingResult billingResult, String outToken)
				{
					Log.e("onConsumeResponse", "=" + outToken);
				}
			});
			// ----
			if (!purchase.isAcknowledged())
			{
				// ----------- go for acknowledge purchase
				AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).setDeveloperPayload(user_id).build();
				billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener()
				{
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult billingResult)
					{
						Log.e("=getDebugMessage=", "" + billingResult.getDebugMessage());
						Log.e("=getResponseCode=", "" + billingResult.getResponseCode());
					}
				});
			}
		}
	}

	/**
	 * Builds the product-to-SkuDetails map used for store prices. The map is replaced before the
	 * async query, so rows fall back to server prices until the callback fills it and refreshes
	 * the grid.
	 */
	private void getProductsFromInventory()
	{
		List<String> skuList = new ArrayList<>();
		skuhashMap = new HashMap<>();
		for (int i = 0; i < TambolaAppClass.purchaseList.size(); i++)
		{
			if (!TambolaAppClass.purchaseList.get(i).type.equalsIgnoreCase("free_coins"))
			{
				skuList.add(TambolaAppClass.purchaseList.get(i).product);
			}
		}
		SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
		params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener()
		{
			@Override
			public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
			{
				// Process the result.
				int responseCode = billingResult.getResponseCode();
				for (int i = 0; i < skuDetailsList.size(); i++)
				{
					// Keys come from getSku, which are the same product ids the adapter uses for
					// lookups.
					skuhashMap.put("" + skuDetailsList.get(i).getSku(), skuDetailsList.get(i));
				}
				customGridAdapter.notifyDataSetChanged();
			}
		});
	}

	public void setBillingLog(Context context, String message, String product_id)
	{
		// Nothing is sent unless "in_app_purchase_logs" is true in preferences. Otherwise each
		// message goes to BillingErrorApi as "billing_log", with the formatted device time, time
		// zone and zone id in front of it.
		boolean in_app_purchase_logs = playerPreferences.getBoolean("in_app_purchase_logs", false);
		if (in_app_purchase_logs)
		{
			Calendar calendar = Calendar.getInstance();
			Date now = calendar.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("E, dd MMM yyyy hh:mm:ss z");
			String currentTime = sdf.format(now);
			new BillingErrorApi(context).execute("", " Time " + currentTime + " (" + Utility.timeZone(System.currentTimeMillis()) + ") (" + Utility.timeZoneId() + ") - " + message, product_id, "billing_log");
		}
	}

	/**
	 * Shows the free-coins dialog and the spinner, and loads an ad if none is ready. It then asks
	 * the server for the viewing counter and enables the pay-now button only when videos remain,
	 * the cooldown has passed, and an ad is loaded.
	 */
	public void open_rewarded_dialog(View v1)
	{
		final Dialog dialog = new Dialog(ShopScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.layout_rewarded_video);
		dialog.setCancelable(false);
		dialog.show();
		pd.show();
		// A ready ad means nothing needs to load, so the spinner closes at once. Otherwise it
		// stays up until the ad callbacks or the 15-second watchdog close it.
		if (mRewardedVideoAd.isLoaded())
		{
			if (pd != null && pd.isShowing())
			{
				pd.dismiss();
			}
		}
		else
		{
			loadRewardedVideoAd();
		}
		// size the dialog to its content
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView coinvalue_tv = (TextView) dialog.findViewById(R.id.ads_title_txt);
		coinvalue_tv.setText(getRewardedVideoCoinsValue());
		TextView ad_counter_tv = (TextView) dialog.findViewById(R.id.ad_counter_tv);
		timer_time_left = (TextView) dialog.findViewById(R.id.time_left_tv);
		ImageView no_thanks = (ImageView) dialog.findViewById(R.id.ads_no_thanks);
		final ImageView ads_pay_now = (ImageView) dialog.findViewById(R.id.ads_pay_now);
		// -----------Pay Now onClick
		RewardedVideoAdCounter rewardedVideoAdCounter = new RewardedVideoAdCounter(ShopScreen.this, new RewardedVideoResponseForTime()
		{
			@Override
			public void onloadedime(boolean isResponse)
			{
				if (isResponse)
				{
					// These preference values are read only after a true response, on the
					// assumption that the counter request has just updated them.
					rewarded_video_remaining_limit = playerPreferences.getInt("rewarded_video_remain_limit", 0);
					video_ad_response_time =playerPreferences.getString("video_ad_response_time", "") ;
					last_seen_time =playerPreferences.getString("last_seen_time", "") ;
					// Example: limit "5" with a stored count of 3 leaves 2 videos, which is shown
					// in ad_counter_tv.
					remaining_video_tosee = Integer.parseInt(rewarded_video_limit) - rewarded_video_remaining_limit;
					if (remaining_video_tosee > 0)
					{
						ad_counter_tv.setText("" + remaining_video_tosee);
					}
					else if (remaining_video_tosee == 0)
					{
						ad_counter_tv.setText("" + remaining_video_tosee);
					}
					// The cooldown length is in milliseconds, for example "3600000" for one hour.
					long rewarded_video_time_diff_long = Long.parseLong(rewarded_video_time_diff);
					long timeDiff = 0;
					if (TextUtils.isEmpty(last_seen_time))
					{
						// one hour when no video has been watched yet
						timeDiff = 60 * 60 * 1000;
					}
					else
					{
						// The time since the last video is measured between two server timestamps,
						// so the device clock does not matter.
						timeDiff = calculateTime(last_seen_time, video_ad_response_time);
					}
					try
					{
						// Example: cooldown 3600000 with last seen 10:00:00 and response 10:20:00
						// gives timeDiff 1200000, so the button stays disabled and a 2400000 ms
						// countdown starts.
						if (rewarded_video_time_diff_long <= timeDiff)
						{
							ads_pay_now.setEnabled(true);
							timer_time_left.setVisibility(View.INVISIBLE);
							timer_time_left.setText("00:00:00");
							// This callback lets an ad that finishes loading later enable the
							// button of this dialog.
							rewardedVideoLoadTimeCallback = new RewardedVideoLoadTimeCallback()
							{
								@Override
								public void getCurrentCoin(String coin)
								{
								}

								@Override
								public void onrewardedVideo_oaded(boolean load)
								{
									if (pd != null && pd.isShowing())
									{
										pd.dismiss();
									}
									ads_pay_now.setImageResource(R.drawable.rewarded_btn_with_text);
									ads_pay_now.setEnabled(load);
								}
							};
							if (mRewardedVideoAd.isLoaded())
							{
								ads_pay_now.setImageResource(R.drawable.rewarded_btn_with_text);
								ads_pay_now.setEnabled(true);
							}
							else
							{
								ads_pay_now.setEnabled(false);
								ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
							}
						}
						else
						{
							// Any earlier countdown is cancelled first, so two timers never write
							// to the label at once.
							if (countDownTimer != null)
							{
								countDownTimer.cancel();
							}
							ads_pay_now.setEnabled(false);
							ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
							if (pd != null && pd.isShowing())
							{
								pd.dismiss();
							}
							countDownTimer = new CountDownTimer(rewarded_video_time_diff_long - timeDiff, 1000)
							{
								public void onTick(long millisUntilFinished)
								{
									// Example: 3725000 ms left shows 1 hr, 62 % 60 = 2 min and
									// 3725 % 60 = 5 sec.
									String hms = String.format("Will be available again in \n %d hr:%d min: %d sec", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
									timer_time_left.setText(hms);
								}

								// When the cooldown ends the button depends only on whether an ad
								// has loaded, not on the daily count.
								public void onFinish()
								{
									timer_time_left.setText("00:00:00");
									timer_time_left.setVisibility(View.INVISIBLE);
									if (mRewardedVideoAd.isLoaded())
									{
										ads_pay_now.setImageResource(R.drawable.rewarded_btn_with_text);
										ads_pay_now.setEnabled(true);
									}
									else
									{
										ads_pay_now.setEnabled(false);
										ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
									}
								}
							}.start();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					timer_time_left.setVisibility(View.INVISIBLE);
					timer_time_left.setText("00:00:00");
				}
			}
		});
		rewardedVideoAdCounter.execute(user_id);
		// ------------end
		try
		{
			// Watchdog: if the spinner is still showing 15 seconds after the dialog opens, it is
			// dismissed with an error toast.
			countDownTimer1 = new CountDownTimer(15 * (1000), 1000)
			{
				public void onFinish()
				{
					if (pd != null && pd.isShowing())
					{
						pd.dismiss();
						Toast.makeText(ShopScreen.this, "Something went worng, Please try again.", Toast.LENGTH_SHORT).show();
					}
				}
	
				@Override
				public void onTick(long l)
				{
				}
			}.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Button dismiss = (Button) dialog.findViewById(R.id.dismiss);
		ads_pay_now.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				pd.show();
				// Uses the last value set by the counter callback. Before the callback first runs
				// it is 0, so the daily-limit toast appears.
				if (remaining_video_tosee == 0)
				{
					if (pd != null && pd.isShowing())
					{
						pd.dismiss();
					}
					Toast.makeText(ShopScreen.this, "Your daily limit reached,Please try again tomorrow.", Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog and its cooldown timer are closed before the ad plays. If no ad is
				// ready, the spinner stays up while a new ad loads, and onRewardedVideoAdLoaded
				// closes it without showing the ad.
				dialog.dismiss();
				if (countDownTimer != null)
				{
					countDownTimer.cancel();
				}
				if (mRewardedVideoAd.isLoaded())
				{
					if (pd != null && pd.isShowing())
					{
						pd.dismiss();
					}
					ads_pay_now.setEnabled(false);
					ads_pay_now.setImageResource(R.drawable.rewarded_btn_disable_text);
					mRewardedVideoAd.show();
				}
				else
				{
					loadRewardedVideoAd();
				}
			}
		});
		// -------------end
		no_thanks.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				if (countDownTimer != null)
				{
					countDownTimer.cancel();
				}
				if (countDownTimer1 != null)
				{
					countDownTimer1.cancel();
				}
			}
		});
		dismiss.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				if (countDownTimer != null)
				{
					countDownTimer.cancel();
				}
				if (countDownTimer1 != null)
				{
					countDownTimer1.cancel();
				}
			}
		});
	}

	String getRewardedVideoCoinsValue()
	{
		// Reads the coin amount directly from preferences, which is the same value stored in
		// rewarded_video_coins during onCreate.
		return "Watch a short video and earn " + playerPreferences.getString("rewarded_video_coins", "") + " coins!";
	}

	/**
	 * Parses both times as "yyyy-MM-dd HH:mm:ss" and returns the second minus the first in
	 * milliseconds. For example, 10:00:00 to 10:20:00 gives 1200000. If either value fails to
	 * parse, the result is 0, so the caller waits the full cooldown.
	 */
	public long calculateTime(String last_seen_time, String video_ad_response_time)
	{
		// calulate time
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long diff = 0;
		Date d1 = null;
		Date d2 = null;
		try
		{
			d1 = sdf.parse(last_seen_time);
			d2 = sdf.parse(video_ad_response_time);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			d2 = null;
			return diff;
		}
		// in milliseconds
		diff = d2.getTime() - d1.getTime();
		Log.e("calculateTimeDiff", "" + diff);
		return diff;
	}

	public void saveLog_to_firebase(String PurchaseToken, String OrderId, String PurchaseTime, String Sku, String PurchaseState, String type)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d-MMM-yyyy, HH:mm:ss");
		String deviceTime = sdf.format(Calendar.getInstance().getTime());
		// Each record goes under Billing_Log, then the user id. push() adds a new child with a
		// generated key, so records are added and never overwrite each other.
		DatabaseReference mfirebase = FirebaseDatabase.getInstance().getReference("Billing_Log").child(user_id);
		HashMap<String, String> map = new HashMap<>();
		map.put("PurchaseToken", PurchaseToken);
		map.put("OrderId", OrderId);
		map.put("PurchaseTime", PurchaseTime);
		map.put("Sku", Sku);
		map.put("PurchaseState", PurchaseState);
		map.put("type", type);
		map.put("Device_time", deviceTime);
		map.put("device_model_name", Utility.getDeviceModel());
		map.put("os_version", String.valueOf(Utility.getOsVersion()) + "(" + Utility.getOSVersion_name() + ")");
		map.put("mobile_brand", Utility.getDeviceBrand());
		map.put("app_version", Utility.getCurrentAppVersion());
		mfirebase.push().setValue(map);
	}

	/**
	 * Asks for a friend's phone number or email and passes it to SearchFriend. Its callback
	 * switches the screen into friend mode, fetches the list again without the free-coins entry,
	 * and refreshes the grid.
	 */
	public void open_dialog_for_friend()
	{
		final Dialog dialog = new Dialog(ShopScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.layout_buy_coins_for_friend);
		dialog.setCancelable(false);
		final EditText email_Or_phone = (EditText) dialog.findViewById(R.id.email_or_phone);
		Button submit_btn = (Button) dialog.findViewById(R.id.btn_submit_buy_coin);
		Button dismiss = (Button) dialog.findViewById(R.id.dismiss);
		dismiss.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Cancelling restores the "buy for friend" toggle that its click handler had
				// hidden.
				coin_for_self.setVisibility(View.INVISIBLE);
				coins_for_friend.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		submit_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (Utility.chkNetworkStatus(ShopScreen.this))
				{
					String email_or_phone = email_Or_phone.getText().toString().trim();
					Log.e("email_Or_phone", email_or_phone);
					Log.e("isValidPhoneNo", "" + Utility.isValidPhoneNo(email_or_phone));
					if (Utility.isValidPhoneNo(email_or_phone))
					{
						// The number is normalised by removing spaces, removing "+91", then
						// keeping only digits. For example, "+91 12345 67890" becomes
						// "1234567890", which passes the 10-digit check.
						String phone_number = email_or_phone.replace(" ", "");
						Log.e("phoneNumber", phone_number);
						if (phone_number.contains("+91"))
						{
							phone_number = phone_number.replace("+91", "");
						}
						Log.e("phoneNumber", phone_number);
						String number = phone_number.replaceAll("[^0-9]+", "");
						if (number.length() == 10)
						{
							new SearchFriend(ShopScreen.this, new BuyCoinsForFriendCallback()
									{
								@Override
								public void for_friend(boolean for_friend, String name, String email_or_phone, String ImageURL)
								{
									// forFriend comes from SearchFriend's result, so a failed
									// search can leave the screen in self mode with the friend
									// layout hidden.
									forFriend = for_friend;
									FriendName = name;
									emailORmobile = email_or_phone;
									friendImageUrl = ImageURL;
									// --------
									friendName.setText("Buy Coins for " + FriendName);
									friend_email_or_mobile.setText(emailORmobile);
									if (forFriend)
									{
										friendnameLay.setVisibility(View.VISIBLE);
									}
									else
									{
										friendnameLay.setVisibility(View.GONE);
									}
									// setting image
									if (friendImageUrl != null && !friendImageUrl.equalsIgnoreCase(""))
									{
										friendImage.setImageURI(Uri.parse(friendImageUrl));
									}
									new VersionThread().execute();
									customGridAdapter.notifyDataSetChanged();
								}
							}).execute(number, "");
							// The dialog closes as soon as the search starts, before any result
							// comes back.
							dialog.dismiss();
						}
						else
						{
							email_Or_phone.setError("Please enter valid 10 digit mobile number.");
						}
					}
					else if (Utility.isValidEmail(email_or_phone))
					{
						Log.e("email", email_or_phone);
						// Email searches pass an empty phone argument, which mirrors the phone
						// path that passes an empty email.
						new SearchFriend(ShopScreen.this, new BuyCoinsForFriendCallback()
						{
							@Override
							public void for_friend(boolean for_friend, String name, String email_or_phone, String ImageURL)
							{
								forFriend = for_friend;
								FriendName = name;
								emailORmobile = email_or_phone;
								friendImageUrl = ImageURL;
								// --------
								friendName.setText("Buy Coins for " + FriendName);
								friend_email_or_mobile.setText(emailORmobile);
								if (forFriend)
								{
									friendnameLay.setVisibility(View.VISIBLE);
								}
								else
								{
									friendnameLay.setVisibility(View.GONE);
								}
								// setting image
								if (friendImageUrl != null && !friendImageUrl.equalsIgnoreCase(""))
								{
									friendImage.setImageURI(Uri.parse(friendImageUrl));
								}
								new VersionThread().execute();
								customGridAdapter.notifyDataSetChanged();
							}
						}).execute("", email_or_phone);
						dialog.dismiss();
					}
					else
					{
						email_Or_phone.setError("Please enter valid Email or mobile number.");
					}
				}
				else
				{
					Toast.makeText(ShopScreen.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});
		dialog.show();
	}
}
