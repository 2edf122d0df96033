/*
 * Records an in-app coin purchase with the server while a progress dialog is shown, then clears
 * pending purchase state in the "play" preferences. onPreExecute shows the dialog and reads the
 * API version, base URL and purchase-logging flag. doInBackground fills the json field from eleven
 * positional parameters: user, coins, game, transaction type, purpose, purchase JSON, app version,
 * token, order id, time and state. It then posts the map. onPostExecute dismisses the dialog,
 * parses the reply, optionally reports it through BillingErrorApi and shows a toast.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class SetUserCoinsAPIShopScreen extends
		AsyncTask<String, String, String> {
	Context context;
	String api_version;
	SharedPreferences playerPreferences;
	SharedPreferences.Editor edit;
	/**
	 * The map is a field rather than a local so that onPostExecute can put the exact request body
	 * into the billing log.
	 */
	HashMap<String, String> json = new HashMap<String, String>();
	CustomProgressDialog pd;
	boolean setLog;
	public SetUserCoinsAPIShopScreen(Context context) {
		this.context = context;
		this.playerPreferences = context.getSharedPreferences("play",
				Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		pd = new CustomProgressDialog(context, R.drawable.app_icon,
				context.getResources().getString(R.string.please_wait));
		pd.show();
		api_version = playerPreferences.getString(
				Utility.api_version_key_prefrence, "3.0");
		TambolaAppClass.base_url = playerPreferences.getString("base_url",
				TambolaAppClass.base_url);
		edit = playerPreferences.edit();
		// When true, both success and failure replies are sent to BillingErrorApi under the
		// "billing_log" tag.
		setLog=playerPreferences.getBoolean("in_app_purchase_logs",false);
	}

	@Override
	protected String doInBackground(String... params) {


		// Each field has its own try, so a call with fewer than eleven params just leaves the
		// later keys out of the request.
		try {
			json.put(Utility.api_version_key_prefrence, api_version);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("platform", "android");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("user_id", params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("coins", params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("game_id", params[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("transaction_type", params[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("purpose", params[4]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("purchase_json", params[5]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("current_app_version",params[6]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("purchase_token",params[7]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("order_id",params[8]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("purchase_time",params[9]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("purchase_state",params[10]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result;
		if (TambolaAppClass.base_url.contains("https")) {
			result = Utility.make_https_PostRequest(
					TambolaAppClass.base_url + Utility.set_coins_api, json,
					context);
		} else {
			result = Utility.makePostRequest(TambolaAppClass.base_url
					+ Utility.set_coins_api, json, context);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// These cleared keys are only queued; they are persisted by one of the commit() calls
		// below. If the reply is not valid JSON or lacks "success", the exception is caught and
		// nothing is committed.
		edit.putBoolean("inapp_purchased_coins", false);
		edit.putBoolean("coin_purchased", false);
		edit.putString("inAppCoins", "");
		edit.putString("inAppID", "");
		String coins = "";
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getBoolean("success")) {
				if (setLog) {
					new BillingErrorApi(context)
							.execute(""	, "on sucess " + json.toString(),	"", "billing_log");
				}
				// This flag is set to true on success and to false in the else branch, and each
				// value is committed with the cleared keys.
				edit.putBoolean("In_app_coins_failure", true);
				try {
					// If "coins" is missing, fb_user_coins is committed as an empty string and the
					// success toast still shows.
					coins = jsonObj.getString("coins");
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					edit.putString("fb_user_coins", coins);
					edit.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(context, "Purchased Successfully.",
						Toast.LENGTH_SHORT).show();
			} else {
				if (setLog) {
					new BillingErrorApi(context)
							.execute(""	, "on False " + json.toString(),	"", "billing_log");
				}
				// The failure path also commits, so the cleared purchase keys are persisted
				// whether or not the server accepted the purchase.
				edit.putBoolean("In_app_coins_failure", false);
				edit.commit();
				Toast.makeText(context, "Something went wrong...",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
