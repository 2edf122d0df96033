package com.syvoro.tambolabingo.practicegame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RandomTicket extends Activity {

	GridView grid;
	NumberHolder _numberAdapter;

	ImageLoader imageLoader;
	DisplayImageOptions option;

	Button center, luckyseven, pyramid, circle, corner, bottomline, middleline, topline, earlyfive, housefull, play,
			autoCut, claim, ticket1, ticket2, ticket3, chatButton, back, sound;

	String bottomline_coins, corner_coins, earlyfive_coins, housefull_coins, middleline_coins, topline_coins,
			encoded_coins;

	/**
	 * Static, so the list outlives this activity and is shared by every instance in the process;
	 * clear or replace it when a new game needs fresh tickets.
	 */
	public static List<Ticket> ticket = new ArrayList<Ticket>();

	Ticket1 _ticket1Adapter;

	Ticket2 _ticket2Adapter;

	Ticket3 _ticket3Adapter;

	GridView playerList;

	PlayerList playerListAdapter;

	GridView numberGrid;

	RelativeLayout overLayout;

	LinearLayout dashBoard;

	private LinearLayout adLayout;

	TextView title_textview, msg_textview;

	TextView participant_counter;

	Button ok_btn;

	String userName;

	Button no_btn;

	boolean flag;

	/**
	 * Unlike the other flags this one starts null, so assign it before it is unboxed in a
	 * condition or it throws.
	 */
	Boolean gameComplete;

	StatusListAdapter listAdapter;

	Typeface _ProximaNovaBold, _ProximaNovaSemiBold;

	SharedPreferences playerPreferences;

	String touchSound;

	SoundPool soundPool;

	/**
	 * Static, so one player is shared by all instances of this activity.
	 */
	static MediaPlayer mp;

	static int soundOne;
	SharedPreferences.Editor edit;

	TextView number1, number2, number3, number4;

	TextView numberOccur;

	private LayoutInflater inflater;

	/**
	 * Static, so the choice carries over to the next instance of this activity; it starts at 1.
	 */
	static int selected_ticket = 1;

	int randomNumber;

	TextView messageCounter;

	ListView statusList;

	private Tracker ta;

	/**
	 * Three rows of nine columns.
	 */
	int[][] multiIntArray = new int[3][9];

	ArrayList<String> status = new ArrayList<String>();

	int randomSequence = 0;

	Bitmap resetBitmap;

	int no_of_players = 5;

	Boolean centerDone = false;

	Boolean luckySevenDone = false;

	Boolean pyramidDone = false;

	Boolean circleDone = false;

	Boolean cornerDone = false;

	Boolean earlyFiveDone = false;

	Boolean firstLineDone = false, secondLineDone = false, thirdLineDone = false;

	int tickets;

	Boolean houseFullDone = false;

	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder = new ArrayList<com.syvoro.tambolabingo.Status>();

	ArrayList<String> prize1 = new ArrayList<String>();

	ArrayList<String> prize2 = new ArrayList<String>();

	ArrayList<Integer> gameNumberHolder = new ArrayList<Integer>();

	ArrayList<Integer> goneNumbers = new ArrayList<Integer>();

	Boolean _playSound = true;

	int coins = 0;

	int prize = 0;

	Boolean isBoggied1 = false, isBoggied2 = false, isBoggied3 = false;

	String fb_user_id;

	String picturePath;

	ProfilePictureView pictureView;

	AdView mAdView;

	public class StatusListAdapter extends BaseAdapter {
		LayoutInflater inflaterr = getLayoutInflater();

		boolean bool;

		ViewHolder holder;

		@Override
		public int getCount() {
			return status.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int index, View convertView, ViewGroup arg2) {

			// Inflate and look up the text view only for a new row; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {

				convertView = inflaterr.inflate(R.layout.status_text, null);

				holder = new ViewHolder();

				holder.statusItem = (TextView) convertView.findViewById(R.id.item);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			// Entries are parsed as HTML, so markup in them is rendered, and a literal '<' or '&'
			// must be escaped.
			holder.statusItem.setText(Html.fromHtml(status.get(index)));

			return convertView;

		}

	}

	Boolean pressClaim = false;

	public int messagecounterNumber = 0;

	Timer timer;

	MyTimerTask myTimerTask;

	Button dismiss_btn;

	CustomProgressDialog pd;

	String loginvia, guestPicture;

	/**
	 * Android creates activities through this public no-argument constructor.
	 */
	public RandomTicket() {

	}

}
