/*
 * Activity that shows coin-earning offers from the server in a grid. onCreate binds views and
 * fonts and reads the user id from the "play" preferences. It starts ShopThread only if the
 * network is up. ShopThread shows a progress dialog and posts the user id to the offers endpoint
 * off the UI thread. Back on the UI thread it refills the shared TambolaAppClass.offersList from
 * the reply's "data" array and gives that list to CustomGridAdapter. Each cell reads its offer
 * from that list by position and opens the offer link when tapped.
 */
package com.syvoro.tambolabingo.shopping;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnCoins extends Activity
{
	
	//for grid view
	GridView gridView;
	CustomGridAdapter customGridAdapter;
	/**
	 * imageLoader and option are set in CustomGridAdapter's constructor and read in getView.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions option;
	
	Button free_coins_btn,ad_free_btn;
	TextView free_coinstxt,ad_free_txt,free_coinstxt1,ad_free_txt1,no_resultFound_Textview,main_description_Textview,heading_Textview;
	
	SharedPreferences playerPreferences;
	SharedPreferences.Editor editor;
	
	String user_id;
	String inapp_coins;
	String inapp_id;
	Typeface _proximalightFont,_proximaSemiBold,_ProximaNovaBold;
	/**
	 * Kept so that onDestroy can reach the task's progress dialog.
	 */
	ShopThread shopThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offerscreen);
		setIds();
		
		
		
		playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		
		editor = playerPreferences.edit();
		
		
		// May be null when no id is stored; that null is put into the request map unchanged.
		user_id = playerPreferences.getString("user_id", null);

		inapp_coins="0";
		inapp_id="0";
		
		
	
		// Without a network no request is made, so the grid stays empty and the no-result text
		// stays hidden.
		if (Utility.chkNetworkStatus(EarnCoins.this))
		{
			
			//fetch the offers from the server
			 shopThread = new ShopThread();
			 shopThread.execute();
		} 

	}

	/**
	 * Must run after setContentView, since it looks up views in the offerscreen layout. It hides
	 * the no-result text until a fetch returns zero offers.
	 */
	public void setIds()
	{
		gridView = (GridView) findViewById(R.id.gridView);
		no_resultFound_Textview = (TextView) findViewById(R.id.no_result_Found);
		main_description_Textview = (TextView) findViewById(R.id.description);
		heading_Textview = (TextView) findViewById(R.id.settingText);
		no_resultFound_Textview.setVisibility(View.GONE);
		
		// The three fonts are loaded once here and reused by getView for every cell.
		_proximalightFont = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		_ProximaNovaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");
		no_resultFound_Textview.setTypeface(_proximaSemiBold);
		main_description_Textview.setTypeface(_proximaSemiBold);
		heading_Textview.setTypeface(_ProximaNovaBold);
		
		
	}
	public class ShopThread extends AsyncTask<String, Long, String>
	{


		String result="";
		String api_version="";
		CustomProgressDialog pd;

		@Override
		protected void onPreExecute() 
		{
			// Reads the stored base URL on the UI thread so doInBackground builds the request URL
			// from the latest saved value.
			TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
			// pd is null on a new task, so each task creates one dialog. onPostExecute or
			// onDestroy dismisses it.
			if (pd == null) {

				pd = new CustomProgressDialog(EarnCoins.this,
						R.drawable.app_icon, getResources().getString(R.string.please_wait));

				pd.show();
			}

		}

		@Override
		protected String doInBackground(String... params)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			try 
			{
				map.put("user_id", user_id);
			}
			catch (Exception e) 
			{
				e.printStackTrace ();
			}
			// Picks the HTTPS helper when the URL contains "https" anywhere; otherwise it uses the
			// plain helper. Both get the same map.
			if(TambolaAppClass.base_url.contains("https"))
			{
				result = Utility.make_https_PostRequest(TambolaAppClass.base_url+Utility.get_offers, map, EarnCoins.this);
			}
			else
			{
				result = Utility.makePostRequest(TambolaAppClass.base_url+Utility.get_offers, map, EarnCoins.this);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			
			// The dialog is dismissed first so it closes even when the reply is empty or does not
			// parse.
			if (pd != null && pd.isShowing()) 
			{
				pd.dismiss();

			}
			
			// A null or empty reply leaves the shared list and the grid as they were.
			if(result!=null && result.length()>0) 
			{
				JSONObject json;
				try 
				{
					// The list is cleared before the reply is parsed, so a reply that is not JSON
					// still leaves the list empty.
					if(TambolaAppClass.offersList.size()!=0)
					{
						TambolaAppClass.offersList.clear();

					}
					
					json = new JSONObject(result);
					
					try 
					{
						// A missing main_title skips only the heading text; the offers are still
						// read.
						String main_title = json.getString("main_title");
						main_description_Textview.setText(main_title);
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
					try 
					{
						JSONArray jsonArray = json.getJSONArray("data");
						
						// Each field is read in its own try block. An offer missing, for example,
						// "image" is still added, with icon null and its other fields set.
						for(int i=0;i<jsonArray.length();i++)
						{
							EarnCoinsObject earnCoinsObject = new EarnCoinsObject();
								 try 
								 {
									 
									 
									 earnCoinsObject.name=jsonArray.getJSONObject(i).getString("title");
								 }
								 catch (Exception e)
								 {
									e.printStackTrace();
								}
								 try 
								 {
									
									 
									 earnCoinsObject.icon=jsonArray.getJSONObject(i).getString("image");
								 }
								 catch (Exception e) 
								 {
									e.printStackTrace();
								 }
								 try 
								 {
									
									 
									 earnCoinsObject.coins=jsonArray.getJSONObject(i).getString("coins");
								 } 
								 catch (Exception e)
								 {
									e.printStackTrace();
								 }
								 try
								 {
									 
									 
									 earnCoinsObject.url=jsonArray.getJSONObject(i).getString("offer_link");
								 } 
								 catch (Exception e) 
								 {
									e.printStackTrace();
								 }
								 try
								 {
									
									 earnCoinsObject.description=jsonArray.getJSONObject(i).getString("description"); 
								 } 
								 catch (Exception e) 
								 {
									e.printStackTrace();
								 }
								 // Added even when every field failed, so the list ends up as long
								 // as "data".
								 TambolaAppClass.offersList.add(earnCoinsObject);
						}	
						// Zero offers shows the no-result text. Otherwise a new adapter is built
						// over the shared list after each fetch.
						if(TambolaAppClass.offersList.size()!=0) 
						{
							
							no_resultFound_Textview.setVisibility(View.GONE);
							customGridAdapter = new CustomGridAdapter(EarnCoins.this,R.layout.offer_item, TambolaAppClass.offersList);
							gridView.setAdapter(customGridAdapter);
						}
						else
						{
							no_resultFound_Textview.setVisibility(View.VISIBLE);
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

		}
	}
	/**
	 * Grid adapter for the offers. getView reads TambolaAppClass.offersList by position rather
	 * than its own data field, so the list passed in must be that shared list, as ShopThread does.
	 */
	public class CustomGridAdapter extends ArrayAdapter<EarnCoinsObject> 
	{

		Context context;
		int layoutResourceId;
		ArrayList<EarnCoinsObject> data = new ArrayList<EarnCoinsObject>();


		public CustomGridAdapter(Context context,int layoutResourceId,ArrayList<EarnCoinsObject> data)
		{
			super(context, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.context = context;
			this.data = data;

			
			// Sets up the image loader singleton and the display options each time an adapter is
			// built; getView needs both.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			
			// Shows the app icon while loading, for an empty URI and on failure. Images are cached
			// in memory and on disk and decoded as RGB_565.
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.app_icon)
					.showImageForEmptyUri(R.drawable.app_icon)
					.showImageOnFail(R.drawable.app_icon).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View row = convertView;
			ViewHolder holder = null;

			// A recycled row already holds its ViewHolder in its tag, so the findViewById lookups
			// run only when a row is first inflated.
			if (row == null) 
			{
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				row = inflater.inflate(layoutResourceId, parent, false);

				holder = new ViewHolder();
				holder.coinsText = (TextView) row.findViewById(R.id.coinstext);	
				holder.txtTitle = (TextView)row.findViewById(R.id.title);
				holder.txtDesc = (TextView) row.findViewById(R.id.description);
				holder.coins = (TextView) row.findViewById(R.id.coins);
				holder.icon = (ImageView)row.findViewById(R.id.image);	
				holder.installtext = (TextView) row.findViewById(R.id.installtext);		
				holder.earntext = (TextView) row.findViewById(R.id.earntext);
				holder.box=(LinearLayout) row.findViewById(R.id.box);
				row.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder)row.getTag();

			}

			holder.txtTitle.setTypeface(_proximaSemiBold);
			holder.installtext.setTypeface(_proximaSemiBold);
			holder.coins.setTypeface(_ProximaNovaBold);
			holder.coinsText.setTypeface(_proximalightFont);
			holder.earntext.setTypeface(_proximalightFont);
			
			holder.txtTitle.setText(TambolaAppClass.offersList.get(position).name);	
			holder.coins.setText(TambolaAppClass.offersList.get(position).coins);	
			// Alternates the background by position: even positions such as 0 and 2 get
			// twosideround, odd ones get twosideround1.
			if(position%2==0)
			{
				holder.box.setBackgroundResource(R.drawable.twosideround);
			}
			else
			{
				holder.box.setBackgroundResource(R.drawable.twosideround1);
			}
			holder.txtDesc.setText(TambolaAppClass.offersList.get(position).description);
			
			

			try 
			{
				holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
				// The icon URL is stored as the view's tag before loading. A null icon shows the
				// app icon through showImageForEmptyUri.
				holder.icon.setTag(TambolaAppClass.offersList.get(position).icon);
				imageLoader.displayImage(TambolaAppClass.offersList.get(position).icon, holder.icon, option);	

			} 
			catch (Exception e)
			{
			}

			
			// A new listener is set on every bind, replacing the one from the row's earlier
			// position, so a tap always uses the current position.
			row.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v) 
				{
					try 
					{
						String url = TambolaAppClass.offersList.get(position).url;
						// An offer with no offer_link has a null url and ignores the tap. A link
						// no app can open throws ActivityNotFoundException, which is caught, so
						// nothing happens.
						if (url != null)
						{
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					} 
					catch (ActivityNotFoundException anfe) 
					{

					}
				}
			});
			return row;
		}

		public class ViewHolder
		{
			TextView txtTitle;
			TextView txtDesc;
			TextView coins;
			TextView coinsText;
			TextView installtext;
			TextView earntext;
			ImageView icon;
			LinearLayout box;

		}

	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
		// Passing 0 and 0 closes the screen with no exit animation.
		overridePendingTransition(0, 0);
		
	}

	@Override
	protected void onDestroy()
	{
		// The null checks are needed because the task exists only when onCreate found a network.
		// Dismissing here stops the dialog from outliving the activity.
		if (shopThread != null && shopThread.pd != null && shopThread.pd.isShowing())
		{
			shopThread.pd.dismiss();
		}
		super.onDestroy();
	}
}
