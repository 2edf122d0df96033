/*
 * Sends a coin transaction for one user to the server's set-coins endpoint and stores the balance
 * the server returns. The constructor opens the "play" preferences. onPreExecute reads the API
 * version and base URL from them on the UI thread. doInBackground builds a form map from the
 * positional parameters and posts it, and onPostExecute parses the JSON reply. Callers pass user
 * id, coins, game id, transaction type and purpose in that order.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.RewardedVideoLoadTimeCallback;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class SetUserCoinsAPI extends AsyncTask<String, String, String> {
	Context context;
	String api_version;
	SharedPreferences playerPreferences;
	SharedPreferences.Editor edit;

	CustomProgressDialog pd;
	RewardedVideoLoadTimeCallback rewardedVideoLoadTimeCallback;
	public SetUserCoinsAPI(Context context) {
		this.context = context;
		this.playerPreferences = context.getSharedPreferences("play",Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		// The API version defaults to "3.0" when none is saved. The stored base URL overwrites the
		// shared static field, so any code reading it afterwards sees the stored value.
		api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
		TambolaAppClass.base_url = playerPreferences.getString("base_url",
				TambolaAppClass.base_url);
		edit=playerPreferences.edit();
	}

	@Override
	protected String doInBackground(String... params) {

		HashMap<String, String> json = new HashMap<String, String>();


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
		// Each put sits in its own try, so a missing positional argument only drops that field
		// instead of aborting the request. For example, called with three params, transaction_type
		// and purpose are simply absent.
		try {
			json.put("user_id", params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("coins",params[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("game_id",params[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			json.put("transaction_type",params[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			json.put("purpose",params[4]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String result;
		// Any base URL containing "https" goes through the HTTPS helper; every other URL uses the
		// plain POST helper.
		if (TambolaAppClass.base_url.contains("https")) {

			result=Utility.make_https_PostRequest(TambolaAppClass.base_url+ Utility.set_coins_api, json,
					context);
		} else {

			result=Utility.makePostRequest(TambolaAppClass.base_url+ Utility.set_coins_api, json,
					context);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// This flag is only queued on the editor; it is persisted solely by the commit() on the
		// success path.
		edit.putBoolean("inapp_purchased_coins",false);
		String coins = "";
		try {
			JSONObject jsonObj = new JSONObject(result);
			if (jsonObj.getBoolean("success")) {
				try {
					// If "coins" is absent, getString throws and the callback is skipped, but
					// fb_user_coins is still committed as an empty string.
					coins=jsonObj.getString("coins");
					rewardedVideoLoadTimeCallback.getCurrentCoin(coins);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
				
					edit.putString("fb_user_coins",coins );
					edit.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
