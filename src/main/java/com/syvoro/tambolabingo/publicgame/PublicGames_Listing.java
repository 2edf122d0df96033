/*
 * Shows the public games the user can join or play, and handles joining and opening them. On
 * create, MyGamesListClass posts the user id and time zone to the public-games endpoint. Its
 * response updates the coin balance and fills publicGameList, which publicGameAdapter draws as
 * rows with a Join, Joined or Play button, or a closed or full label. Join runs PublicGameJoin,
 * which finds its row through game_position, marks it joined, updates coins and adds a calendar
 * event with a reminder. Opening a game stores it in the "play" preferences and TambolaAppClass
 * statics, then moves to GameDetail (after an interstitial when configured) or hands off to
 * RefreshInviteeAPI, while per-game realtime database listeners flip rows to started until
 * onDestroy removes them.
 */
package com.syvoro.tambolabingo.publicgame;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.asynctask.RefreshInviteeAPI;
import com.syvoro.tambolabingo.privateGame.GameDetail;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicGames_Listing extends Activity{
	ListView public_game_Listview;
	/**
	 * Backing list for the adapter, cleared and refilled on each successful list response; the
	 * join task and the realtime listeners change its entries in place, and the adapter reads it
	 * by position.
	 */
	ArrayList<GamesListObject> publicGameList=new ArrayList<PublicGames_Listing.GamesListObject>();
	publicGameAdapter publicgames_Adapter;
	/**
	 * Progress dialog shared by every task and click handler; each replaces it with a new
	 * instance, so a later dismiss only closes the most recent one.
	 */
	CustomProgressDialog pd;
	TextView coins_textview,headerTextview,noResultFound;
	public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION=1;
	public static int MY_PERMISSIONS_REQUEST_ACCESS_WRITE_CALENDER=3;
	SharedPreferences playerPrefrences;
	SharedPreferences.Editor edit;
	Typeface _proximalightFont,_ProximaNovaBold,_ProximaNovaSemiBold;
	/**
	 * Read from the "pulicGame_sameTicket_onReenter" preference, default true, and turned into
	 * sameTicket.
	 */
	private boolean public_sameTicket_onreEnter;
	String user_id,time_zone,time_zoneID,game_id,api_version;
	DatabaseReference playGameButtonReference;
	private ChildEventListener playButtonchildListener;
	/**
	 * Keyed by game id so each game gets at most one listener, and so onDestroy can find and
	 * remove every one it added.
	 */
	private HashMap<String, ChildEventListener> playButtonListeners=new HashMap<String, ChildEventListener>();
	TimeZone time_Zone;
	/**
	 * sameTicket is "1" when the re-enter preference is true and "0" otherwise, and is passed as
	 * the third argument to RefreshInviteeAPI; coins holds the last join's deduction as a string.
	 */
	String coins,sameTicket="0";
	int old_coins,updated_coins;
	/**
	 * Index of the row whose Join button was tapped most recently; PublicGameJoin.onPostExecute
	 * updates the row at this index when its response arrives.
	 */
	int game_position=0;
	private Tracker ta;
	private InterstitialAd mInterstitialAd;
	/**
	 * Back always goes to CommonScreen with no transition animation and finishes this screen
	 * rather than returning to whatever was below it.
	 */
	@Override
	public void onBackPressed() {
		Intent n=new Intent(this, CommonScreen.class);
		startActivity(n);
		overridePendingTransition(0, 0);
		finish();
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.public_game_listing_layout);
		public_game_Listview=(ListView)findViewById(R.id.public_games_listview);
		coins_textview=(TextView)findViewById(R.id.coins_txtview);
		headerTextview=(TextView)findViewById(R.id.mygames_text);
		noResultFound=(TextView) findViewById(R.id.noresultFound);
		// The "play" preferences hold the user id, the coin balance and the selected game, and are
		// written again whenever a game is chosen.
		playerPrefrences = getSharedPreferences("play", Context.MODE_PRIVATE);
		edit = playerPrefrences.edit();
		user_id=playerPrefrences.getString("user_id", "");
		publicgames_Adapter=new publicGameAdapter(this);
		try {
			// Coins are stored as a string; if it is not a number the exception is caught,
			// old_coins stays 0 and the coin text is left as laid out.
			old_coins=Integer.parseInt(playerPrefrences.getString("fb_user_coins", "0"));
			// String.valueOf wraps the already-joined string, so 250 coins renders as "<font
			// color=#ffcc00>250</font>", i.e. 250 in gold.
			coins_textview.setText(Html.fromHtml("<font color=#ffcc00>"+String.valueOf(old_coins+"</font>")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ta=Utility.initialiseTracker(this, "Public Game Screen");
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
		// The ad is requested up front so showInterstitialAds can show it at once when a joined
		// row is tapped.
		loadInterstitialAds();
		pd = new CustomProgressDialog(PublicGames_Listing.this, R.drawable.app_icon,getResources().getString(R.string.please_wait));
		public_sameTicket_onreEnter=playerPrefrences.getBoolean("pulicGame_sameTicket_onReenter", true);
		  if(public_sameTicket_onreEnter){
		    sameTicket="1";
		   }else
		    sameTicket="0";
		  

		// Computed here and again before every list load; PublicGameJoin sends whichever values
		// were computed last.
		time_zone=Utility.timeZone(System.currentTimeMillis());
		time_zoneID=Utility.timeZoneId();
		_ProximaNovaBold= Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Bold_0.otf");
		_ProximaNovaSemiBold= Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Semibold_0.otf");
		_proximalightFont= Typeface.createFromAsset(getAssets(),"fonts/ProximaNova-Light.otf");
		headerTextview.setTypeface(_ProximaNovaBold);
		coins_textview.setTypeface(_ProximaNovaSemiBold);
		final SwipeRefreshLayout swipeView = (SwipeRefreshLayout) findViewById(R.id.swipe);
		// Pull-to-refresh starts disabled; the scroll listener below turns it on only while the
		// list sits at its very top.
		swipeView.setEnabled(false);
		try {
			swipeView.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_light,
					android.R.color.holo_green_dark,
					android.R.color.holo_green_light);
		} catch (Exception e) {
			e.printStackTrace();
		}
		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
					swipeView.setRefreshing(true);
			        (new Handler()).postDelayed(new Runnable() {
			            @Override
			            public void run() {
			                swipeView.setRefreshing(false);
			                
					        	  if(Utility.chkNetworkStatus(PublicGames_Listing.this)){
					         			new MyGamesListClass().execute(user_id);
					        	  }else{
					        		   Toast.makeText(PublicGames_Listing.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					        	  }
					      
			             
			            }
			        }, 1000);
				}
		});
		// Initial load; with no network the list stays empty and only the toast shows.
		if(Utility.chkNetworkStatus(this)){
			new MyGamesListClass().execute(user_id);
		}else{
			Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
		public_game_Listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				  // Stays true when the list has no child views, so an empty list can still be
				  // pulled to refresh.
				  boolean enable = true;
				    if(public_game_Listview != null && public_game_Listview.getChildCount() > 0){
				        // check if the first item of the list is visible
				        boolean firstItemVisible = public_game_Listview.getFirstVisiblePosition() == 0;
				        // check if the top of the first item is visible
				        boolean topOfFirstItemVisible = public_game_Listview.getChildAt(0).getTop() == 0;
				        // enabling or disabling the refresh layout
				        enable = firstItemVisible && topOfFirstItemVisible;
				    }
				    // Example: first visible position 0 with its top at 0 enables refresh;
				    // scrolled up by even one pixel gives top -1, so the swipe scrolls the list
				    // instead of refreshing.
				    swipeView.setEnabled(enable);
			}
		});
	}
	
	/**
	 * Returns the calendar provider base, with or without the "calendars" path; devices above SDK
	 * 7 get the "com.android.calendar" authority, and the join handler appends "events" to the
	 * true form.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) private String getCalendarUriBase(boolean eventUri) {
	    Uri calendarURI = null;
	    try {
	        if (android.os.Build.VERSION.SDK_INT <= 7) {
	            calendarURI = Uri.parse(eventUri ? "content://calendar/"
	                    : "content://calendar/calendars");
	        } else {
	            calendarURI = Uri.parse(eventUri ? "content://com.android.calendar/"
	                    : "content://com.android.calendar/calendars");
	        }
	    } catch (Exception e) {
	    	  Log.e("CalenderBaseUri", e.getMessage());
	        e.printStackTrace();
	    }
	    return calendarURI.toString();
	}
	
	/**
	 * Probes the legacy calendar authority first, then the newer one, and returns the base of the
	 * first whose query yields a cursor, or null when neither does.
	 */
	private String getCalendarUriBase(Activity act) {
	  String calendarUriBase = null;
	  Uri calendars = Uri.parse("content://calendar/calendars");
	  Cursor managedCursor = null;
	  try {
	    managedCursor = act.managedQuery(calendars, null, null, null, null);
	  } catch (Exception e) {
	  }
	  if (managedCursor != null) {
	    calendarUriBase = "content://calendar/";
	  } else {
	    calendars = Uri.parse("content://com.android.calendar/calendars");
	    try {
	      managedCursor = act.managedQuery(calendars, null, null, null, null);
	    } catch (Exception e) {
	    }
	    if (managedCursor != null) {
	      calendarUriBase = "content://com.android.calendar/";
	    }
	  }
	  return calendarUriBase;
	}
	
	/**
	 * Shows the server's join message in a one-button alert through Utility.genericAlert, tagged
	 * "deduct_coins".
	 */
	public void DeductCoinDialog(String coins_deduct_message){
		Utility.genericAlert(PublicGames_Listing.this, getResources().getString(R.string.alert), coins_deduct_message,
				1, "Ok", "Ok",
				"deduct_coins");
	}
	/**
	 * Returns true once joining should be shown as closed for a started game: the server is more
	 * than 9 minutes and 50 seconds past the start. Example: start "2020-05-03
	 * 12:31:00", server "2020-05-03 12:40:55" gives 9 minutes and 55 seconds, so true. Server
	 * 12:40:40 gives 9 minutes and 40 seconds, so false. Both strings must be "yyyy-MM-dd
	 * HH:mm:ss"; a string with no space or too few fields throws instead of returning.
	 */
	public boolean differenceTime(String server_time,String game_start_time) {
		boolean different_s;
		String server_date=server_time.split(" ")[0];
		String server_time_str=server_time.split(" ")[1];
		int server_Year=Integer.parseInt(server_date.split("-")[0]);
		int server_month=Integer.parseInt(server_date.split("-")[1]);
		int server_day=Integer.parseInt(server_date.split("-")[2]);
		int server_hour=Integer.parseInt(server_time_str.split(":")[0]);
		int server_min=Integer.parseInt(server_time_str.split(":")[1]);
		int server_second=Integer.parseInt(server_time_str.split(":")[2]);
		String game_Start_date=game_start_time.split(" ")[0];
		String game_Start_time_str=game_start_time.split(" ")[1];
		int gameStartYear=Integer.parseInt(game_Start_date.split("-")[0]);
		int gameStartMonth=Integer.parseInt(game_Start_date.split("-")[1]);
		int gameStartDay=Integer.parseInt(game_Start_date.split("-")[2]);
		int gameStartHour=Integer.parseInt(game_Start_time_str.split(":")[0]);
		int gameStartMin=Integer.parseInt(game_Start_time_str.split(":")[1]);
		int gameStartSecond=Integer.parseInt(game_Start_time_str.split(":")[2]);
		// Months are shifted by one because GregorianCalendar counts them from zero; both times
		// are read in the device's default zone, so the zone cancels out in the difference.
		long difference=new GregorianCalendar(server_Year,server_month-1,server_day,server_hour,server_min,server_second).getTimeInMillis()
				-new GregorianCalendar(gameStartYear,gameStartMonth-1,gameStartDay,gameStartHour,gameStartMin,gameStartSecond).getTimeInMillis();
		different_s=difference>590000;
		return different_s;
	}
	/**
	 * Disables this row's Play button and shows the dialog; only the offline and failed-start
	 * paths re-enable the button here, while the success path leaves the button disabled and the
	 * dialog showing.
	 */
	public synchronized void startActivity(final ViewHolder holder,int pos){
		holder.playButton.setEnabled(false);
		holder.playButton.setClickable(false);
		pd = new CustomProgressDialog(PublicGames_Listing.this, R.drawable.app_icon,getResources().getString(R.string.please_wait));
		pd.show();
		Utility.sendClickEvent(ta, "Public Game Screen", "Clicked", "Play Public Game");
		// Written before the network check, so game_type is stored even when the device is
		// offline.
		edit.putString("game_type", "public");
		edit.commit();
		if(Utility.chkNetworkStatus(this)){
			// The chosen game's start is kept both in TambolaAppClass statics and in the
			// preferences under "timestamp" and "start_time_utc".
			TambolaAppClass.timestamp=publicGameList.get(pos).start_time;
			TambolaAppClass.start_time_utc=publicGameList.get(pos).start_time_utc;
			game_id=publicGameList.get(pos).game_id;
			edit.putString("game_name", publicGameList.get(pos).game_name);
			edit.putString("game_id", game_id);
			edit.putString("admin_id", "");
			edit.putString("user_type", "participant");
			edit.putString("timestamp", TambolaAppClass.timestamp);
			edit.putString("start_time_utc",String.valueOf(TambolaAppClass.start_time_utc));
			edit.commit();
			try {
				// Arguments are game id, user id and the sameTicket flag, in that order.
				new RefreshInviteeAPI(this).execute(game_id,user_id,sameTicket);
			} catch (Exception e) {
				e.printStackTrace();
		         holder.playButton.setEnabled(true);
		         holder.playButton.setClickable(true);
			}
		}else{
	         holder.playButton.setEnabled(true);
	         holder.playButton.setClickable(true);
	 		/*
	 		 * Dismiss Progress dialog
	 		 */
			try {
				if (pd != null && pd.isShowing()){
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
 		
	 		/*
	 		 * Show message that network not connect
	 		 */
			Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * getItem returns null and getItemId returns 0, so everything here indexes publicGameList by
	 * position directly.
	 */
	@SuppressWarnings({"ResultOfMethodCallIgnored", "CanBeFinal"})
	public class publicGameAdapter extends BaseAdapter{
		Context context;
		LayoutInflater inflator;
		// Overwritten on every getView call, which is why each bind copies it into a final local
		// before attaching click listeners.
		ViewHolder holder;
		public publicGameAdapter(Context context) {
			this.context=context;
		}

		@Override
		public int getCount() {
			return  publicGameList.size() ;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view=null;
			String time = "";
			// Reuses a recycled row and its tagged holder when one is given; otherwise inflates a
			// new row with no parent and tags it.
			if(convertView==null){
				inflator=getLayoutInflater();
				view=inflator.inflate(R.layout.public_game_list_item, null);
				holder=new ViewHolder();
				holder.publicgame_name=(TextView) view.findViewById(R.id.publicgame_name_txtview);
				holder.publicgame_startTime=(TextView)view.findViewById(R.id.publicgame_time_textview);
				holder.players_count_textview=(TextView)view.findViewById(R.id.players_count_textview);
				holder.joinedButton=(Button)view.findViewById(R.id.publicgame_joined_button);
				holder.joinButton=(Button)view.findViewById(R.id.publicgame_join_button);
				holder.playButton=(Button)view.findViewById(R.id.publicgame_play_button);
				holder.joinedTextview=(TextView) view.findViewById(R.id.join_txt);
				
				view.setTag(holder);
	 		}else{
	 			view=convertView;
	 			holder=(ViewHolder) view.getTag();
				
	 		
				
	 		}
			// the holder of this row, used by the click listeners below
			final ViewHolder rowHolder=holder;
			
			holder.publicgame_name.setTypeface(_ProximaNovaSemiBold);
			holder.publicgame_startTime.setTypeface(_proximalightFont);
			holder.players_count_textview.setTypeface(_proximalightFont);
			holder.joinedTextview.setTypeface(_ProximaNovaSemiBold);
			 
			try {
				// Converts the server start time, e.g. "2020-05-03 18:30:00" becomes "03 May 20,
				// 06:30 PM" (month and AM/PM follow the device locale); a parse failure leaves the
				// time text empty.
				SimpleDateFormat parseFormat  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					  SimpleDateFormat formatterClient = new SimpleDateFormat("dd MMM yy, hh:mm a");
				 Date date_formate=parseFormat.parse(publicGameList.get(position).start_time);
				   time=formatterClient.format(date_formate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
				// Reset first because a recycled row may still show the label from the game it
				// drew before.
				holder.joinedTextview.setVisibility(View.INVISIBLE);
			holder.players_count_textview.setText(publicGameList.get(position).invitees_count);
			holder.publicgame_startTime.setText(time);
			holder.publicgame_name.setText(publicGameList.get(position).game_name);
			// Status rules, compared ignoring case: UNKNOWN with joining not closed shows Join,
			// except a started game past the cutoff, which shows the joining-closed label; UNKNOWN
			// with joining closed shows the already-full label; any other status shows Play if
			// started, Joined if not.
			if(publicGameList.get(position).participant_status.equalsIgnoreCase("UNKNOWN")){
				if(!publicGameList.get(position).joining.equalsIgnoreCase("closed")){
					if(publicGameList.get(position).game_status.equalsIgnoreCase("started")){
							// The cutoff uses server_time from the same list response rather than
							// the device clock, so a row only changes to the closed label after
							// the list is reloaded.
							if(differenceTime(publicGameList.get(position).server_time, publicGameList.get(position).start_time)){
									holder.joinButton.setVisibility(View.INVISIBLE);
									holder.joinedButton.setVisibility(View.INVISIBLE);
									holder.playButton.setVisibility(View.INVISIBLE);
									holder.joinedTextview.setVisibility(View.VISIBLE);
									holder.joinedTextview.setText(getResources().getString(R.string.joiningClosed));
							} else {
						holder.joinButton.setVisibility(View.VISIBLE);
						holder.joinedButton.setVisibility(View.INVISIBLE);
						holder.playButton.setVisibility(View.INVISIBLE);
							}
					}else{
						holder.joinButton.setVisibility(View.VISIBLE);
						holder.joinedButton.setVisibility(View.INVISIBLE);
						holder.playButton.setVisibility(View.INVISIBLE);
					}
				}else{
					holder.joinedTextview.setText(getResources().getString(R.string.already_full));
					holder.joinedTextview.setVisibility(View.VISIBLE);
					holder.joinButton.setVisibility(View.INVISIBLE);
					holder.joinedButton.setVisibility(View.INVISIBLE);
					holder.playButton.setVisibility(View.INVISIBLE);
				}
			}else{
				if(publicGameList.get(position).game_status.equalsIgnoreCase("started")){
					holder.joinButton.setVisibility(View.INVISIBLE);
					holder.joinedButton.setVisibility(View.INVISIBLE);
					holder.playButton.setVisibility(View.VISIBLE);
				}else{
					holder.joinButton.setVisibility(View.INVISIBLE);
					holder.joinedButton.setVisibility(View.VISIBLE);
					holder.playButton.setVisibility(View.INVISIBLE);
				}
			}
			// Listeners are reattached on every bind so a recycled row's buttons act on the
			// current position, not the one it was first inflated for.
			holder.joinButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utility.sendClickEvent(ta, "Public Game Screen", "Clicked", "Join Public Game");
					// Recorded before the task starts so onPostExecute knows which row to mark
					// joined.
					game_position=position;
					/* 
					 * Call PublicGameJoin Class for game Join
					 * send user_id , game_id and game_name parameters in array format
					 */
			    	if(Utility.chkNetworkStatus(PublicGames_Listing.this)){
			    		// Parameter order user id, game id, game name matches params[0], params[1]
			    		// and params[2] in PublicGameJoin.doInBackground.
			    		new PublicGameJoin().execute(user_id,publicGameList.get(position).game_id,publicGameList.get(position).game_name);
			    	}else{
			    		Toast.makeText(PublicGames_Listing.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			    	}
				}
			});
			
			holder.joinedButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(PublicGames_Listing.this, getResources().getString(R.string.allready_joined), Toast.LENGTH_SHORT).show();
				}
			});
			final View finalConvertView  = view;
			holder.playButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View arg0) {
					// Both the button and the row are disabled for 1200 ms to absorb repeated
					// taps; the delayed runnable re-enables the Play button even though
					// startActivity disabled it too.
					arg0.setEnabled(false);
					finalConvertView.setEnabled(false);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							arg0.setEnabled(true);
							finalConvertView.setEnabled(true);
						}
					},1200);
					startActivity(rowHolder,position);
				}
			});
			
			// Even positions 0, 2, 4 get the striped background and odd ones clear it; both
			// branches are needed because rows are recycled.
			if(position%2==0){
				view.setBackgroundResource(R.drawable.list_background);
			}else{
				view.setBackgroundResource(0);
			}
			// Row taps open the game only for "joined" entries and toast for "unknown" ones; any
			// other status does nothing, even though such rows are drawn with Joined or Play.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					v.setEnabled(false);
					rowHolder.playButton.setEnabled(false);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							rowHolder.playButton.setEnabled(true);
							v.setEnabled(true);
						}
					},1200);
					 if(publicGameList.get(position).participant_status.equalsIgnoreCase("joined")){
							TambolaAppClass.timestamp=publicGameList.get(position).start_time;
							TambolaAppClass.start_time_utc=publicGameList.get(position).start_time_utc;
							/*
							 * Save the selected game in shared preferences
							 */
							edit.putString("game_name", publicGameList.get(position).game_name);
							edit.putString("game_id",publicGameList.get(position).game_id);
							edit.putString("user_type", "participant");
							edit.putString("game_type", "public");
							edit.putString("timestamp", TambolaAppClass.timestamp);
							edit.putString("start_time_utc",String.valueOf(TambolaAppClass.start_time_utc));
							edit.commit();
							 try {
								 pd = new CustomProgressDialog(PublicGames_Listing.this, R.drawable.app_icon,getResources().getString(R.string.please_wait));
									pd.show();
							} catch (Resources.NotFoundException e) {
								e.printStackTrace();
							}
									/*
									 * Move to Game detail screen
									 */
									Boolean Show_ads=playerPrefrences.getBoolean("Show_ads", true);
									 try {
										if(Show_ads){
											if(playerPrefrences.getString("GAME_DETAIL","no_ad").equalsIgnoreCase("interstitial")){
								    			// The progress dialog is left showing on this route,
								    			// unlike the other two.
								    			Utility.setInterStitialAdd(PublicGames_Listing.this, GameDetail.class, null,true);
								    		}else if(playerPrefrences.getString("GAME_DETAIL","no_ad").equalsIgnoreCase("house_ad")){
								    			if (pd != null && pd.isShowing()) {
													pd.dismiss();
												}
								    			showInterstitialAds("GameDetail");
								    		}else{
								    			/*
								    			 * Dismiss Progress dialog
								    			 */
												if (pd != null && pd.isShowing()) {
													pd.dismiss();
												}
								    			Intent i = new Intent(PublicGames_Listing.this, GameDetail.class);
												startActivity(i);
												overridePendingTransition(0, 0);
												finish();
								    		}
										}else{
											/*
			    			    			 * Dismiss Progress dialog
			    			    			 */
			    							if (pd != null && pd.isShowing()) {
			    								pd.dismiss();
			    							}
								    		Intent i = new Intent(PublicGames_Listing.this, GameDetail.class);
											startActivity(i);
											overridePendingTransition(0, 0);
											finish();
											
										}
									} catch (Exception e) {
										/*
		    			    			 * Dismiss Progress dialog
		    			    			 */
		    							if (pd != null && pd.isShowing()) {
		    								pd.dismiss();
		    							}
		    			    			// Any exception while choosing the ad route still
		    			    			// dismisses the dialog and opens GameDetail directly.
		    			    			Intent i = new Intent(PublicGames_Listing.this, GameDetail.class);
										startActivity(i);
										overridePendingTransition(0, 0);
										finish();
									}
							
					 }else if(publicGameList.get(position).participant_status.equalsIgnoreCase("unknown")){
						Toast.makeText(PublicGames_Listing.this, getResources().getString(R.string.please_accept_game_first), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// A child listener is added on Tambola/<game_id> the first time a joined row of that
			// game is bound.
			// When a leaf child there changes to "1", the game is marked started and the row
			// redraws with the Play button.
			if(publicGameList.get(position).participant_status.equalsIgnoreCase("joined")
					&& !playButtonListeners.containsKey(publicGameList.get(position).game_id)){	
					   final String listenerGameId=publicGameList.get(position).game_id;
					   // These two fields only ever hold the latest reference and listener;
					   // playButtonListeners is what keeps track of all of them.
					   playGameButtonReference=FirebaseDatabase.getInstance().getReference("Tambola");
				  playButtonchildListener=new ChildEventListener() {
					
					@Override
					public void onChildRemoved(DataSnapshot dataSnapshot) {
						
					}
					
					@Override
					public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
						
					}
					
					@Override
					public void onChildChanged(DataSnapshot dataSnapshot,String previousChildName) {
						// Only leaf children are considered, so changes to nested nodes under the
						// game are ignored.
						if(dataSnapshot.getChildrenCount()==0){
							String value=dataSnapshot.getValue(String.class);
							if(value.equals("1")){
								// Matches entries by the captured game id rather than by position,
								// because the list may have been cleared and refilled since this
								// listener was added.
								for(GamesListObject game:publicGameList){
									if(listenerGameId.equals(game.game_id)){
										game.game_status="started";
									}
								}
								publicgames_Adapter.notifyDataSetChanged();
							}
						}
					}
					
					@Override
					public void onChildAdded(DataSnapshot dataSnapshot,
							String previousChildName) {
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {

					}

				};
				playGameButtonReference.child(listenerGameId).addChildEventListener(playButtonchildListener);
				// Recording the listener here is what stops later binds of the same game, after
				// scrolling or a reload, from adding a second one.
				playButtonListeners.put(listenerGameId, playButtonchildListener);
				}
			
			return view;
		}
		
	}
	/**
	 * One per inflated row, stored as the row's tag so a recycled row finds its views without
	 * looking them up again.
	 */
	@SuppressWarnings("CanBeFinal")
	public class ViewHolder{
		TextView publicgame_name,publicgame_startTime,players_count_textview,joinedTextview;
		Button joinedButton;
		Button joinButton;
		Button playButton;
	}
	
	/**
	 * Loads the public games for the user id given to execute, then rebuilds the list and the coin
	 * display from the response.
	 */
	private class MyGamesListClass extends AsyncTask<String, String, String>{
		 
		@Override
		protected void onPreExecute() {
				// Time zone, base URL and API version are reread on every load; the API version
				// defaults to "3.0".
				time_zone=Utility.timeZone(System.currentTimeMillis());
				time_zoneID=Utility.timeZoneId();
				TambolaAppClass.base_url=playerPrefrences.getString("base_url", TambolaAppClass.base_url);
				api_version=playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
				try {
					// Any dialog still open is dismissed before a new one is shown, so only one
					// spinner is on screen.
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				} catch (Exception e) {
				}
	    		pd = new CustomProgressDialog(PublicGames_Listing.this, R.drawable.app_icon,getResources().getString(R.string.please_wait));
	    		pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> urlParameters=new HashMap<String, String>();
			try {
				urlParameters.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("user_id", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("time_zone", time_zone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("time_zone_str", time_zoneID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any base URL containing "https" uses the HTTPS helper; otherwise the plain POST
			// helper is used. A null or empty result is treated below as no games.
			if(TambolaAppClass.base_url.contains("https"))
				return Utility.make_https_PostRequest(TambolaAppClass.base_url+Utility.public_games_api, urlParameters, PublicGames_Listing.this);
			else
				return Utility.makePostRequest(TambolaAppClass.base_url+Utility.public_games_api, urlParameters, PublicGames_Listing.this);	
		}
	    
		@Override
		protected void onPostExecute(String result) {
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no response body the list is hidden and the no-result label shown; a response
			// whose success flag is false leaves the list and its visibility as they were.
			if(result!=null&&result.length()>0){
				try {
					JSONObject jsonObj=new JSONObject(result);
					if(jsonObj.getBoolean("success")){
						try {
						// parseInt runs before any write, so a non-numeric "userCoins" leaves both
						// the shown coins and the stored preference unchanged.
						String coins_total=jsonObj.getString("userCoins");
							updated_coins=Integer.parseInt(coins_total);
					    	coins_textview.setText(Html.fromHtml("<font color=#ffcc00>"+String.valueOf(coins_total+"</font>")));
					    	edit.putString("fb_user_coins",String.valueOf(updated_coins ));
					    	edit.commit();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// A missing "games" array throws into the outer catch, which hides the
						// list while leaving its previous entries in publicGameList.
						JSONArray games=jsonObj.getJSONArray("games");
						if(publicGameList.size()!=0) {
							publicGameList.clear();
						}
						for(int i=0;i<games.length();i++){
							GamesListObject listObj=new GamesListObject();
							// Each field is read in its own try, so a missing key leaves only that
							// field null; "joining" instead defaults to "open", keeping the game
							// joinable, and start_time_utc stays 0.
							try {
								listObj.participant_status=games.getJSONObject(i).getString("participant_status");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.game_id=games.getJSONObject(i).getString("game_id");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.game_name=games.getJSONObject(i).getString("game_name");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.start_time=games.getJSONObject(i).getString("start_time");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.server_time=games.getJSONObject(i).getString("server_time");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.game_key=games.getJSONObject(i).getString("game_key");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.game_key_url=games.getJSONObject(i).getString("game_key_url");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.game_status=games.getJSONObject(i).getString("game_status");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.invitees_count=games.getJSONObject(i).getString("invitees_count");
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								listObj.joining=games.getJSONObject(i).getString("joining");
							} catch (Exception e) {
								listObj.joining="open";
								e.printStackTrace();
							}
							try {
								listObj.start_time_utc=games.getJSONObject(i).getInt("start_time_utc");
							} catch (Exception e) {
								e.printStackTrace();
							}
							publicGameList.add(listObj);
						}
						if(publicGameList.size()==0){
							public_game_Listview.setVisibility(View.INVISIBLE);
							noResultFound.setVisibility(View.VISIBLE);
						}else{
							public_game_Listview.setVisibility(View.VISIBLE);
							noResultFound.setVisibility(View.INVISIBLE);
							// The adapter is set again after each refill, so every row is rebuilt
							// from the new list.
							public_game_Listview.setAdapter(publicgames_Adapter);
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					public_game_Listview.setVisibility(View.INVISIBLE);
					noResultFound.setVisibility(View.VISIBLE);
				}
			}else{				
				public_game_Listview.setVisibility(View.INVISIBLE);
					noResultFound.setVisibility(View.VISIBLE);}
			}
	}
	
	/**
	 * Joins one game through the join endpoint, then updates the tapped row, the coin balance and
	 * the device calendar.
	 */
	@SuppressWarnings("CanBeFinal")
	private class PublicGameJoin extends AsyncTask<String, String, String>{
		  
		String game_name="";
		
		@Override
		protected void onPreExecute() {
			try {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
			} catch (Exception e) {
			}
	    		pd = new CustomProgressDialog(PublicGames_Listing.this, R.drawable.app_icon,PublicGames_Listing.this.getResources().getString(R.string.please_wait));
	    		pd.show();
	    		// The current balance is reloaded here so onPostExecute can subtract the deduction
	    		// from it.
	    		old_coins=Integer.parseInt(playerPrefrences.getString("fb_user_coins", "0"));
		    	TambolaAppClass.base_url=playerPrefrences.getString("base_url", TambolaAppClass.base_url);
		    	api_version=playerPrefrences.getString(Utility.api_version_key_prefrence, "3.0");
		    	// A fresh editor replaces the shared one before onPostExecute writes the new
		    	// balance.
		    	edit=playerPrefrences.edit();
	    	    }

		@Override
		protected String doInBackground(String... params) {
			game_name=params[2];
			HashMap<String, String> urlParameters=new HashMap<String, String>();
			try {
				urlParameters.put(Utility.api_version_key_prefrence, api_version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("platform", "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("user_id", params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("game_id", params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("time_zone", time_zone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				urlParameters.put("time_zone_str", time_zoneID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(TambolaAppClass.base_url.contains("https"))
				return Utility.make_https_PostRequest(TambolaAppClass.base_url+Utility.public_game_join_api, urlParameters, PublicGames_Listing.this);
			else
				return Utility.makePostRequest(TambolaAppClass.base_url+Utility.public_game_join_api, urlParameters, PublicGames_Listing.this);	
		}
	    
		@Override
		protected void onPostExecute(String result) {
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	     if(result!=null&&result.length()>0){
	    	 try {
	    		JSONObject jsonObj=new JSONObject(result);
	    		if(jsonObj.getBoolean("success")){
	    			// "deduction", "message" and "current_coins" are read before anything changes,
	    			// so if any is missing the JSONException skips the row update, the calendar
	    			// and the coin update.
	    			coins=jsonObj.getString("deduction");
	    			String coins_deduct_Text=jsonObj.getString("message");
                	String current_coins=jsonObj.getString("current_coins");
	           		// The tapped row is updated in place: status becomes joined and the count goes
	           		// up by one, e.g. "12" to "13"; the redraw then shows Joined, or Play if
	           		// started, and registers the realtime listener for that game.
	           		GamesListObject listObject=publicGameList.get(game_position);
	           		int participants_count=Integer.parseInt(publicGameList.get(game_position).invitees_count);
	           		participants_count+=1;
	           		listObject.participant_status="joined";
	           		listObject.invitees_count=String.valueOf(participants_count);
	           		publicGameList.set(game_position, listObject);
	           		publicgames_Adapter.notifyDataSetChanged();
	    	        	try {
	    	        		// The event goes into calendar id 1 with start and end strings taken
	    	        		// from the response and the device's default zone; a missing calendar
	    	        		// key skips only this block.
	    	        		Uri l_EventUri = Uri.parse(getCalendarUriBase(true) + "events");
	        	        	ContentResolver cr = PublicGames_Listing.this.getContentResolver();
	        	        	ContentValues values = new ContentValues();
	        	        	values.put(CalendarContract.Events.CALENDAR_ID, 1);
	        	        	values.put(CalendarContract.Events.TITLE, jsonObj.getString("CALENDER_TITLE"));
	        	        	values.put(CalendarContract.Events.DTSTART, jsonObj.getString("start_time"));
	        	        	values.put(CalendarContract.Events.DTEND,  jsonObj.getString("end_time"));
	        	        	values.put(CalendarContract.Events.DESCRIPTION, jsonObj.getString("CALENDER_DESC")  );
	        	        	values.put(CalendarContract.Reminders.HAS_ALARM, 1);
	        	        	values.put(CalendarContract.Events.ALL_DAY, 0);
	        	        	values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
	        				try {
	        	        	        // The insert returns the new event's URI, whose last path
	        	        	        // segment is its id; a reminder alert five minutes before is
	        	        	        // then attached, and any failure is only logged so the join
	        	        	        // still completes.
	        	        	        long eventID = Long.parseLong(cr.insert(l_EventUri, values).getLastPathSegment());
	        	        	        ContentResolver cr2 = PublicGames_Listing.this.getContentResolver();
	        	        	        ContentValues values2 = new ContentValues();
	        	        	        values2.put(CalendarContract.Reminders.MINUTES, 5);
	        	        	        values2.put(CalendarContract.Reminders.EVENT_ID, eventID);
	        	        	        values2.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
	        	        	        cr2.insert(CalendarContract.Reminders.CONTENT_URI, values2);
	        				} catch (Exception e) {
	        					Log.e("CalenderException", e.toString());
	        					e.printStackTrace();
	        				}
						} catch (JSONException e) {
							e.printStackTrace();
						}
	           		// old_coins is reduced by the deduction, e.g. 100 − 20 = 80, while the text
	           		// and the stored preference take the server's "current_coins".
	           		old_coins=old_coins-Integer.parseInt(coins);
	                coins_textview.setText(Html.fromHtml("<font color=#ffcc00>"+String.valueOf(current_coins+"</font>")));
	                edit.putString("fb_user_coins",current_coins);
					edit.commit();
					DeductCoinDialog(coins_deduct_Text);
	    		}else{
					try {
							// When the server reports joining closed, the list is reloaded so the
							// row shows its new state; a response without a "joining" key throws
							// into the outer catch and skips the toast as well.
							if(jsonObj.getString("joining").equalsIgnoreCase("closed")){
										 if(Utility.chkNetworkStatus(PublicGames_Listing.this)){
									         new MyGamesListClass().execute(user_id);
										        }else{
									        	   Toast.makeText(PublicGames_Listing.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
									      }
							}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					
	    			Toast.makeText(PublicGames_Listing.this, jsonObj.getString("message"),Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
	      }
	    }
		}
		
	/**
	 * One entry per game from the list response; values are kept as the server sent them, strings
	 * apart from start_time_utc.
	 */
	private class GamesListObject{
			public String participant_status;
			String game_id;
			String game_name;
			String start_time;
			String server_time;
			public String game_status;
			public String game_key;
			public String joining;
			public String invitees_count;
			public String play_status;
			public String game_key_url;
			String user_type;
			/**
			 * Zero when the response has no integer "start_time_utc".
			 */
			int start_time_utc;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Refreshes the coin text on every return to this screen, since other screens can
			// change the balance.
			Utility.setUserCoin(coins_textview);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listener is removed from the same Tambola/<game id> node it was added to; without
		// this they would keep changing publicGameList and redrawing after the screen is gone.
		for(String listenerGameId:playButtonListeners.keySet()){
			FirebaseDatabase.getInstance().getReference("Tambola").child(listenerGameId).removeEventListener(playButtonListeners.get(listenerGameId));
		}
		playButtonListeners.clear();
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Installs a listener that only logs load, failure and click; showInterstitialAds replaces it
	 * with its own.
	 */
	public  void getAdListener() { mInterstitialAd.setAdListener(new AdListener() {
		
		@Override
		public void onAdLoaded() {
			Log.e("Common Screen", "Ad loaded successfully");
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.e("Common Screen", "Failed to load ads");
		}
		
		@Override
		public void onAdClosed() {
		}
		
		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdOpened() {
		}
		
		@Override
		public void onAdClicked() {
			Log.e("Common Screen", "Ad clicked");
		}
	});
	
}

	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Builds a default ad request; the ad becomes showable only once loading completes.
	 */
	public void loadInterstitialAds() {
		 
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		
	}
	
	/**
	 * If the interstitial is ready it is shown and GameDetail opens when it closes; otherwise
	 * GameDetail opens at once. ClassName is only used as the log tag.
	 */
	public void showInterstitialAds(final String ClassName){
		
	
			if (mInterstitialAd.isLoaded()) {
			 mInterstitialAd.show();
			 
			} else {
				/*
			     * Dismiss Progress dialog
			     */
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Log.d(ClassName, "The interstitial wasn't loaded yet.");
				Intent i = new Intent(PublicGames_Listing.this, GameDetail.class);
				startActivity(i);
				overridePendingTransition(0, 0);
				finish();
				
				
			}
		
		
		mInterstitialAd.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				Log.e(ClassName, "Ad loaded successfully");
			}
			
			@Override
			public void onAdFailedToLoad(int arg0) {
				
				Log.e(ClassName, "Failed to load ads");
				
				// A failed load only dismisses the dialog; it does not navigate, so the screen
				// stays on the list.
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
	
			}
				
				@Override
				public void onAdOpened() {
					// The next ad is requested as soon as this one opens, so one can be ready for
					// a later visit.
					loadInterstitialAds();
				}
				
				@Override
				public void onAdLeftApplication() {
				
				}
				
				@Override
				public void onAdClosed() {
					
					/*
	     			 * Dismiss Progress dialog
	     			 */
					if (pd != null && pd.isShowing()) {
						// Closing the ad dismisses the dialog, requests another ad, and then moves
						// to GameDetail, finishing this screen.
						pd.dismiss();
					}
					
					loadInterstitialAds();
					Intent i = new Intent(PublicGames_Listing.this,
							GameDetail.class);
					startActivity(i);
					overridePendingTransition(0, 0);
					finish();
				}
				
				@Override
				public void onAdClicked() {
					Log.e(ClassName, "Ad clicked");
				}
			});
	}
	
  }
