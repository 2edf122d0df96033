/*
 * Background thread that reports one player as spam, using the reporting user's id read from the
 * "play" preferences at construction. If the reply has success true and a spam_count of at least
 * 5, it posts PrivateGame.sendReportSpam to the Looper of the thread that built it. Any other
 * reply, or one that is not JSON, posts nothing.
 */
package com.syvoro.tambolabingo.privateGame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportSpamThread extends Thread
{
	SharedPreferences playerPrefrences;
	Handler handler;
	Context context;

	String platform;
	String spam_fbid, request_fbid;
	
	public ReportSpamThread(Context ctx, String spam_fbid)
	{
		this.handler = new Handler();
		this.playerPrefrences = ctx
				.getSharedPreferences("play", Context.MODE_PRIVATE);
		this.context = ctx;
		this.request_fbid = playerPrefrences.getString("user_id", "");
		this.spam_fbid = spam_fbid;
		
	}
	@Override
	public void run() 
	{
		super.run();
		try 
		{
			// Reloads the base URL from preferences before the request, keeping the current value
			// when none is stored.
			TambolaAppClass.base_url = playerPrefrences.getString("base_url", TambolaAppClass.base_url);
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("request_fbid", request_fbid);
		params.put("spam_fbid", spam_fbid);
		params.put("platform", "android");
		
		// Uses the HTTPS helper only when the URL contains "https"; otherwise it uses the plain
		// POST helper.
		String result = TambolaAppClass.base_url.contains("https") ? Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.reportSpam, params, context)
				: Utility.makePostRequest(TambolaAppClass.base_url + Utility.reportSpam, params, context);
		try 
		{
			JSONObject jsonObject = new JSONObject(result);
			if(jsonObject.getBoolean("success"))
			{
				if(jsonObject.getInt("spam_count") >= 5)
				{
					handler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							PrivateGame.sendReportSpam(spam_fbid);
						}
					});
				}
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		}
		catch (Exception e) {
		}
	}
}
