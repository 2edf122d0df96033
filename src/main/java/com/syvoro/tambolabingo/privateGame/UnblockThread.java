/*
 * Background thread that asks the server to unblock chat for the current user. It sends the user's
 * id from the "play" preferences along with the given message. It then shows the server's
 * "message" reply as a Toast. A failed request, a reply that is not JSON, or a missing key instead
 * shows "Unblock failed". Both Toasts are posted through a Handler bound to the Looper of the
 * thread that built this object.
 */
package com.syvoro.tambolabingo.privateGame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.Toast;

import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.HashMap;

import org.json.JSONObject;

class UnblockThread extends Thread
{
	SharedPreferences playerPrefrences;
	Handler handler;
	Context context;

	
	String request_fbid;
	String message;
	
	public UnblockThread(Context ctx, String message)
	{
		this.handler = new Handler();
		this.playerPrefrences = ctx
				.getSharedPreferences("play", Context.MODE_PRIVATE);
		this.context = ctx;
		this.request_fbid = playerPrefrences.getString("user_id", "");
		this.message = message;
		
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
		params.put("message", message);
		
		
		// Uses the HTTPS helper only when the URL contains "https"; otherwise it uses the plain
		// POST helper.
		String result = TambolaAppClass.base_url.contains("https") ? Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.unblockChat, params, context)
				: Utility.makePostRequest(TambolaAppClass.base_url + Utility.unblockChat, params, context);
			JSONObject jsonObject = new JSONObject(result);
			// This local shadows the field and holds the server's reply. If the key is missing,
			// the catch below reports the failure with a Toast.
			final String message =  jsonObject.getString("message");
			
					handler.post(new Runnable() 
					{
						@Override
						public void run() 
						{
							Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
						}
					});
		}
		catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(context, "Unblock failed", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
