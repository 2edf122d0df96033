/*
 * Fetches the players a user recently played with and loads them into the app-wide recent list.
 * onPreExecute refreshes the shared base URL and API version from preferences and shows a progress
 * dialog. doInBackground posts the user id. onPostExecute empties the list and refills it from the
 * reply's Participants array.
 */
package com.syvoro.tambolabingo.asynctask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Description Handles Recent player API
 */
public class RecentPlayersAPI extends AsyncTask<String, String, String>{

	Context context;
	CustomProgressDialog pd;
	String api_version;
	SharedPreferences playerPrefrences;

	public RecentPlayersAPI(Context context) {
		this.context=context;
		// Reads the preferences file named "base_url", which supplies both the base URL and the
		// API version before each request.
		playerPrefrences = context.getSharedPreferences("base_url", Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		
		TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
		api_version=playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
		try{
			if(pd!=null&&pd.isShowing())
				pd.dismiss();
		}catch(Exception e){}
		pd=new CustomProgressDialog(context,R.drawable.app_icon,context.getResources().getString(R.string.please_wait));
		pd.show();
	}

	@Override
	protected String doInBackground(String... params) {

		HashMap<String, String> hashPost=new HashMap<String, String>();

		try {
			hashPost.put(Utility.api_version_key_prefrence, api_version);
			hashPost.put("platform", "android");
			// Only the first argument, the user id, is sent.
			hashPost.put("user_id", params[0]);
		}catch (Exception e){e.printStackTrace();}
		
		// The HTTPS helper is chosen whenever the base URL contains "https".
		if(TambolaAppClass.base_url.contains("https"))
			return Utility.make_https_PostRequest(TambolaAppClass.base_url+Utility.latest_players_api,
				hashPost,context);
			else
			return Utility.makePostRequest(TambolaAppClass.base_url+Utility.latest_players_api,
				hashPost,context);
	}

	@Override
	protected void onPostExecute(String result) {
		
		try{
			if(pd!=null&&pd.isShowing())
				pd.dismiss();
		}catch(Exception e){e.printStackTrace();}
		
		// The list is cleared before the reply is parsed, so a failed or unsuccessful request
		// leaves it empty rather than holding the previous players.
		if(TambolaAppClass.recentList.size()!=0)
			TambolaAppClass.recentList.clear();
		JSONObject object;
		try {
			object = new JSONObject(result);
			if(object
					.getBoolean("success")){
				JSONArray jsonArray = object.getJSONArray("Participants");
				for(int i=0;i<jsonArray.length();i++){
					FriendList list = new FriendList();
					// Each field is read in its own try, so an entry missing a field is still
					// added with that field left unset; a missing user_name also skips the
					// checkBoxState reset.
					try{
						list.setId(jsonArray.getJSONObject(i).getString("user_id"));}catch (Exception e){}
					try{
					list.setName(jsonArray.getJSONObject(i).getString("user_name"));
					list.checkBoxState = 0;}catch (Exception e){}
					TambolaAppClass.recentList.add(list);
				}
				
			}

		}catch(Exception e){e.printStackTrace();}
	}
}
