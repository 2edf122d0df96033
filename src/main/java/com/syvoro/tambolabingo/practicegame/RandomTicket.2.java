package com.syvoro.tambolabingo.practicegame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Status;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * This class has a set of ticket(s), which user can mark while gameplay.And
 * claim different winning according to the pattern.
 */
public class RandomTicket extends Activity {
	// for ticket1 , ticket2 and ticket3 respectively.
	Button ticket1;
	Button ticket2;
	Button ticket3;
	NumberHolder _numberAdapter;
	Ticket1 _ticket1Adapter;
	Ticket2 _ticket2Adapter;
	Ticket3 _ticket3Adapter;
	/**
	 * Static, so the list outlives this activity instance. onCreate clears it before generating,
	 * and the claim handlers read it as ticket.get(selected_ticket - 1).
	 */
	public static List<Ticket> ticket = new ArrayList<Ticket>();

	/**
	 * Backs the status list, one row per HTML string in status. getItem and getItemId return
	 * placeholders, and rows are bound by position only.
	 */
	public class StatusListAdapter extends BaseAdapter {
		LayoutInflater inflaterr;
		boolean bool;
		ViewHolder holder;

		public StatusListAdapter() {
			inflaterr = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return status.size();
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its ViewHolder when the ListView passes one, so
			// findViewById runs once per row view.
			if (convertView == null) {
				convertView = inflaterr.inflate(R.layout.status_text, null);
				holder = new ViewHolder();
				holder.statusItem = (TextView) convertView
						.findViewById(R.id.item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// fromHtml turns the font and bold tags in each entry into styled text.
			holder.statusItem.setText(Html.fromHtml(status.get(position)));
			return convertView;
		}

	}

	/**
	 * Static, so it keeps its value across activity instances, and onCreate does not reset it.
	 * Values 1 to 3 name the ticket shown in grid. Claims need selected_ticket <= tickets,
	 * otherwise ticket.get throws IndexOutOfBoundsException.
	 */
	static int selected_ticket = 1;
	/**
	 * isBoggied1 to isBoggied3 are Boolean objects. The "== false" tests and the if (isBoggied1)
	 * tests unbox them, so each must be non-null before a claim or ticket button is used.
	 */
	Boolean isBoggied1;
	Boolean isBoggied2;
	Boolean isBoggied3;
	ArrayList<Status> myNumberHolder;
	ArrayList<Integer> gameNumberHolder;
	/**
	 * Every claim is checked against this list. A pattern number counts only if it appears here as
	 * well as in the ticket's usedNumbers.
	 */
	ArrayList<Integer> goneNumbers;
	GridView numberGrid;
	GridView grid;
	TextView numberOccur;
	TextView number1;
	TextView number2;
	TextView number3;
	TextView number4;
	RelativeLayout overLayout;
	StatusListAdapter listAdapter;
	ListView statusList;
	ArrayList<String> status;
	Button autoCut;
	Button chatButton;
	Button claim;
	Button sound;
	Button back;
	int tickets;
	Boolean _playSound;
	Typeface _ProximaNovaBold;
	Typeface _ProximaNovaSemiBold;
	Timer timer;
	/**
	 * A 3 x 9 working grid, rows by columns, reused for every generated ticket. 0 marks a blank
	 * cell.
	 */
	int[][] multiIntArray;
	String loginvia;
	String touchSound;
	String guestPicture;
	SharedPreferences playerPreferences;
	SharedPreferences.Editor edit;
	LinearLayout dashBoard;
	Button play;
	Button topline;
	Button middleline;
	Button bottomline;
	Button corner;
	Button earlyfive;
	Button housefull;
	Button center;
	Button luckyseven;
	Button circle;
	Button pyramid;
	boolean flag;
	/**
	 * Two-entry lists shuffled in onCreate. Element 0 decides which prize of each pair is offered:
	 * lucky seven or center, and circle or pyramid.
	 */
	ArrayList<String> prize1;
	ArrayList<String> prize2;
	Boolean pressClaim;
	Boolean firstLineDone;
	Boolean secondLineDone;
	Boolean thirdLineDone;
	Boolean cornerDone;
	Boolean earlyFiveDone;
	Boolean houseFullDone;
	Boolean centerDone;
	Boolean luckySevenDone;
	Boolean circleDone;
	Boolean pyramidDone;

	/**
	 * Static, so it can still hold a player from an earlier instance. After a completion listener
	 * releases a player, mp keeps pointing at it.
	 */
	static MediaPlayer mp;
	static int soundOne;
	SoundPool soundPool;
	private LayoutInflater inflater;
	private LinearLayout adLayout;
	AdView mAdView;
	private Tracker ta;
	/**
	 * Builds the whole game screen: ad, preferences, sounds, button handlers, the shuffled draw of
	 * 1 to 90, the generated tickets and the instruction lines. Order matters. initIds() comes
	 * first, the ticket list is cleared before generation, and the instructions are added only
	 * once ticket.get(0) exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainscreen);
		// sound, ticket1, prize1 and the other views and lists used below are never assigned in
		// this method, so initIds() has to run before them.
		initIds();
		
		//Setting Tracker setup.
		ta=Utility.initialiseTracker(this,"Public Game");
		// Hardware volume keys then adjust the music stream, which is the one the SoundPool below
		// uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Keeps the display on for the whole game.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		pressClaim = false;
		playerPreferences = getSharedPreferences("play", MODE_PRIVATE);

		//Getting admob banner id from playerprefernces.
		String admobBanner = playerPreferences.getString("admob_banner",
				getResources().getString(R.string.banner_ad_id));
        adLayout = (LinearLayout)findViewById(R.id.adView);
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(admobBanner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		adLayout.addView(mAdView,params);
		//Allows your app to receive ad callbacks
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}


			@Override
			public void onAdFailedToLoad(int errorCode) {
			}


			@Override
			public void onAdLeftApplication() {
			}
			@Override
			public void onAdOpened() {
			}
			@Override
			public void onAdLoaded() {
			}
		});

		//To clear Ticket list of RandomTicket.
		try {
			// Must run before the generation loop at the end, which only appends. Without it,
			// ticket.get(0) would still return a ticket from an earlier game.
			RandomTicket.ticket.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each pair holds two prize names. After shuffling, element 0 is the prize offered and the
		// other is hidden further down.
		prize1.add("luckyseven");
		prize1.add("center");
		prize2.add("pyramid");
		prize2.add("circle");
		Collections.shuffle(prize1);
		Collections.shuffle(prize2);

		//Getting values against keys from playerPreferences.
		playerPreferences = getSharedPreferences("play", MODE_PRIVATE);
		loginvia = playerPreferences.getString("loginvia", "facebook");
		touchSound = playerPreferences.getString("touchsound", "Y");
		guestPicture = playerPreferences.getString("id", "");
		_ProximaNovaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");
		_ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		edit = playerPreferences.edit();
		// Allows up to five overlapping click sounds. load() is asynchronous, so a play() issued
		// before loading finishes is silent.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundOne = soundPool.load(this, R.raw.simple, 1);

		//To check network connectivity.
		if (Utility.chkNetworkStatus(this)) {
			new GetPlayers().execute();
		}
		Intent in = getIntent();
		// count arrives as a string extra. A non-numeric value falls back to one ticket. If the
		// extra is absent, tickets stays at its default 0, no ticket is generated, and the
		// instruction lines that read ticket.get(0) throw IndexOutOfBoundsException.
		if (in.hasExtra("count")) {
			try {
				tickets = Integer.parseInt(in.getExtras()
						.getString("count"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				tickets = 1;
			}
		}
		// touchSound holds "Y" or "N" and is persisted under "touchsound". _playSound mirrors it
		// for the win sounds.
		if (touchSound.equalsIgnoreCase("Y")) {
			sound.setBackgroundResource(R.drawable.sound_btn);
			_playSound = true;
		} else {
			sound.setBackgroundResource(R.drawable.mute_btn);
			_playSound = false;
			try {
				// mp is static and may belong to an earlier game. isPlaying() on a released player
				// throws IllegalStateException, which the catch absorbs.
				if (mp != null && mp.isPlaying()) {
					mp.stop();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//To show tickets according to number of tickets.
		if (tickets == 1) {
			ticket1.setVisibility(View.VISIBLE);
			ticket2.setVisibility(View.GONE);
			ticket3.setVisibility(View.GONE);
		}
		if (tickets == 2) {
			ticket1.setVisibility(View.VISIBLE);
			ticket2.setVisibility(View.VISIBLE);
			ticket3.setVisibility(View.GONE);
		}
		if (tickets == 3) {
			ticket1.setVisibility(View.VISIBLE);
			ticket2.setVisibility(View.VISIBLE);
			ticket3.setVisibility(View.VISIBLE);
		}
		numberOccur = (TextView) findViewById(R.id.numberOccur);
		number1 = (TextView) findViewById(R.id.number1);
		number2 = (TextView) findViewById(R.id.number2);

		number3 = (TextView) findViewById(R.id.number3);
		number4 = (TextView) findViewById(R.id.number4);

		//Action to perform on click of Button chatButton.
		chatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While pressClaim is true the button does nothing. pressClaim is set by the claim
				// button and cleared only by back.
				if (pressClaim == false) {
					if (touchSound.equalsIgnoreCase("Y")) {
						soundPool.play(soundOne, 1, 1, 0, 0, 0);
					}
					showAlertDialog();
				}
			}
		});

        //Action to perform on click of Button autoCut.
		autoCut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same guard as chat, and it opens the same dialog.
				if (pressClaim == false) {
					if (touchSound.equalsIgnoreCase("Y")) {
						soundPool.play(soundOne, 1, 1, 0, 0, 0);
					}
					showAlertDialog();
				}
			}
		});

		//Action to perform on click of Button sound.
		sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the touch sound and persists the choice with commit(), so it survives
				// restarts. Turning sound off also stops mp, and turning it on tries to start mp
				// again.
				if (pressClaim == false) {
					if (touchSound.equalsIgnoreCase("Y")) {
						soundPool.play(soundOne, 1, 1, 0, 0, 0);
					}
					Utility.sendClickEvent(ta,"Public Game","Clicked","Sound Button");
					if (_playSound == true) {
						try {
							sound.setBackgroundResource(R.drawable.mute_btn);
							edit.putString("touchsound", "N");
							edit.commit();
							touchSound = "N";
							// mp may be a player already released after a win sound, and
							// isPlaying() then throws IllegalStateException. The surrounding catch
							// keeps the toggle working.
							if (mp != null && mp.isPlaying()) {
								mp.stop();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						touchSound = "N";
						_playSound = false;
					} else {
						sound.setBackgroundResource(R.drawable.sound_btn);
						edit.putString("touchsound", "Y");
						edit.commit();
						touchSound = "Y";
						_playSound = true;
						try {
							if (mp != null && !mp.isPlaying()) {
								mp.start();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
        //Action to perform on click of Button play.
		play.setOnClickListener(new View.OnClickListener() {
			// flag true means the number grid is showing. Each click swaps it with the dashboard.
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Dashboard Button");
				if (flag == true) {
					dashBoard.setVisibility(View.VISIBLE);
					numberGrid.setVisibility(View.INVISIBLE);
					flag = false;
				} else {
					dashBoard.setVisibility(View.INVISIBLE);
					numberGrid.setVisibility(View.VISIBLE);
					flag = true;
				}
			}
		});

		//Action to perform on click of Button claim.
		claim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before anything else, so chat, auto-cut and the sound toggle ignore clicks
				// until back clears it.
				pressClaim = true;
				if (tickets == 1) {
					if (isBoggied1 == false) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
					}
				} else if (tickets == 2) {
					if (isBoggied2 == false) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
					}
				} else if (tickets == 3) {
					if (isBoggied3 == false) {
						if (touchSound.equalsIgnoreCase("Y")) {
							soundPool.play(soundOne, 1, 1, 0, 0, 0);
						}
					}

				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Claim Button");
				// The overlay opens only for a ticket not yet boggied. Hiding the ticket buttons
				// keeps the selection fixed while a claim is chosen.
				if ((isBoggied1 == false && selected_ticket == 1)
						|| (isBoggied2 == false && selected_ticket == 2)
						|| (isBoggied3 == false && selected_ticket == 3)) {
					overLayout.setVisibility(View.VISIBLE);
					ticket1.setVisibility(View.INVISIBLE);
					ticket2.setVisibility(View.INVISIBLE);
					ticket3.setVisibility(View.INVISIBLE);
				}
			}
		});

		//Action to perform on click of Button back.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores the ticket buttons with the same count rules used in onCreate. The two
				// must change together.
				pressClaim = false;
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Claim Back Button");
				overLayout.setVisibility(View.INVISIBLE);
				if(tickets==1){
					ticket1.setVisibility(View.VISIBLE);
					ticket2.setVisibility(View.GONE);
					ticket3.setVisibility(View.GONE);
				}
				if(tickets==2){
					ticket1.setVisibility(View.VISIBLE);
					ticket2.setVisibility(View.VISIBLE);
					ticket3.setVisibility(View.GONE);
				}
				if(tickets==3){
					ticket1.setVisibility(View.VISIBLE);
					ticket2.setVisibility(View.VISIBLE);
					ticket3.setVisibility(View.VISIBLE);
				}

			}
		});

         //Action to perform on click of Button ticket1.
		ticket1.setOnClickListener(new View.OnClickListener() {
			// Switches the grid to ticket 1. The claim button and the grid show the disabled look
			// if this ticket is boggied, and a fresh adapter is bound. The pressed button is
			// disabled and the others enabled, so only a different ticket can be chosen next.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				if (isBoggied1) {
					claim.setBackgroundResource(R.drawable.claim_disable);
					grid.setBackgroundResource(R.drawable.ticket_disable);

				} else {
					claim.setBackgroundResource(R.drawable.claim_btn);
					grid.setBackgroundResource(R.drawable.ticket);
				}

				Utility.sendClickEvent(ta,"Public Game","Clicked","First Ticket Selection");
				selected_ticket = 1;
				try {

					_ticket1Adapter = new Ticket1();
				} catch (Exception e) {
				}
				try {

					grid.setAdapter(_ticket1Adapter);
					_ticket1Adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				ticket1.setEnabled(false);
				ticket2.setEnabled(true);
				ticket3.setEnabled(true);
			}
		});
         //Action to perform on click of Button ticket2.
		ticket2.setOnClickListener(new View.OnClickListener() {
			// Same switch as ticket 1, for ticket 2.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Second Ticket Selection");
				selected_ticket = 2;
				if (isBoggied2) {
					claim.setBackgroundResource(R.drawable.claim_disable);
					grid.setBackgroundResource(R.drawable.ticket_disable);

				} else {
					claim.setBackgroundResource(R.drawable.claim_btn);
					grid.setBackgroundResource(R.drawable.ticket);

				}
				try {
					_ticket2Adapter = new Ticket2();
				} catch (Exception e) {
				}
				try {
					grid.setAdapter(_ticket2Adapter);

					_ticket2Adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				ticket2.setEnabled(false);
				ticket1.setEnabled(true);
				ticket3.setEnabled(true);

			}
		});

		//Action to perform on click of Button ticket3.
		ticket3.setOnClickListener(new View.OnClickListener() {
			// Same switch as ticket 1, for ticket 3.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Third Ticket Selection");
				selected_ticket = 3;
				if (isBoggied3) {
					claim.setBackgroundResource(R.drawable.claim_disable);
					grid.setBackgroundResource(R.drawable.ticket_disable);

				} else {
					claim.setBackgroundResource(R.drawable.claim_btn);
					grid.setBackgroundResource(R.drawable.ticket);

				}
				try {
					_ticket3Adapter = new Ticket3();
				} catch (Exception e) {
				}
				try {
					grid.setAdapter(_ticket3Adapter);
					_ticket3Adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}
				ticket3.setEnabled(false);
				ticket1.setEnabled(true);
				ticket2.setEnabled(true);
			}
		});

		//Creating myNumberHolder list for 90 numbers.
		for (int i = 0; i < 90; i++) {
			Status status = new Status();
			status.number = i + 1;
			status.status = 0;
			myNumberHolder.add(status);
			gameNumberHolder.add(i + 1);
		}
		// Gives gameNumberHolder a random order of 1 to 90 for this game.
		Collections.shuffle(gameNumberHolder);
		statusList = (ListView) findViewById(R.id.statuslist);
		// The adapter reads status when the list lays out, so the instruction lines added at the
		// end of onCreate still show.
		listAdapter = new StatusListAdapter();
		statusList.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		topline = (Button) findViewById(R.id.topLine);
		middleline = (Button) findViewById(R.id.middleLine);
		bottomline = (Button) findViewById(R.id.bottomLine);
		corner = (Button) findViewById(R.id.cornerbtn);
		earlyfive = (Button) findViewById(R.id.earlyFive);
		housefull = (Button) findViewById(R.id.fullHouse);
		circle = (Button) findViewById(R.id.circle);
		pyramid = (Button) findViewById(R.id.pyramid);
		luckyseven = (Button) findViewById(R.id.luckyseven);
		center = (Button) findViewById(R.id.center);
		// The prize not drawn is hidden and its Done flag is set now, so only one prize of each
		// pair stays open.
		if (prize1.get(0).equalsIgnoreCase("luckyseven")) {
			luckyseven.setVisibility(View.VISIBLE);
			center.setVisibility(View.INVISIBLE);
			centerDone = true;
		} else {
			luckyseven.setVisibility(View.INVISIBLE);
			center.setVisibility(View.VISIBLE);
			luckySevenDone = true;
		}
		if (prize2.get(0).equalsIgnoreCase("circle")) {
			circle.setVisibility(View.VISIBLE);
			pyramid.setVisibility(View.INVISIBLE);
			pyramidDone = true;
		} else {
			circle.setVisibility(View.INVISIBLE);
			pyramid.setVisibility(View.VISIBLE);
			circleDone = true;
		}

		//Action to perform on click of Button center.
		center.setOnClickListener(new View.OnClickListener() {
			// Center claim for the selected ticket. selected_ticket 1, 2 and 3 pick ticket indices
			// 0, 1 and 2. Each branch runs the same test on its own ticket and sets only that
			// ticket's isBoggied flag on failure. The claim wins only if the center number is both
			// in the ticket's usedNumbers and in goneNumbers. A win disables the shared center
			// button, so the prize can be taken once per game across all tickets.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Practice Game","Clicked","Center Claim");
				if (selected_ticket == 1) {
					// With no entry in usedNumbers the center cannot be covered, so the ticket is
					// boggied at once without any scan. In this handler, only this early branch
					// also hides the claim overlay and plays the boogie sound.
					if (ticket.get(0).usedNumbers.size() < 1) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid
								.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.center_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						// Counts center cells found in usedNumbers. Only center[0] is assigned
						// when tickets are built, and the inner scan stops at the first hit, so a
						// valid claim gives exactly 1.
						int counter = 0;
						for (int i = 0; i < ticket.get(0).center.length; i++) {
							for (int j = 0; j < ticket.get(0).usedNumbers.size(); j++) {
								if (ticket.get(0).center[i] == ticket.get(0).usedNumbers
										.get(j)) {
									counter++;
									if (counter == 1) {
										break;
									}
								}
							}
						}
						if (counter == 1) {

							// Second test: the same number must also appear in goneNumbers. If it
							// is in usedNumbers but not in goneNumbers, counterG stays 0 and the
							// ticket is boggied.
							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(0).center.length; j++) {
									if (goneNumbers.get(i) == ticket.get(0).center[j]) {
										counterG++;
										if (counterG == 1) {
											break;
										}
									}
								}
							}
							if (counterG == 1) {
								try {
									mp = new MediaPlayer();
									mp.reset();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.center);

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The win sound plays only when sound is on. The completion
								// listener releases the player after playback, and mp still refers
								// to that released player afterwards.
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								// Status entries are HTML fragments; StatusListAdapter renders
								// them through Html.fromHtml.
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_center)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								// status already holds the ten instruction lines, so size() - 2 is
								// at least 8 here. The list moves to the second-newest entry so
								// the latest lines come into view.
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_center_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);

								toast.show();
								// The button is shared by all tickets, so disabling it keeps
								// center from being claimed again on any ticket.
								center.setEnabled(false);
								center.setBackgroundResource(R.drawable.center_cross);
								centerDone = true;
							} else {
								// Reached when the center number is in usedNumbers but not in
								// goneNumbers.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.center_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Reached when the center number is not in usedNumbers.
							isBoggied1 = true;
							claim.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.center_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				} else if (selected_ticket == 2) {
					// Ticket 2 uses index 1. ticket.get(1) exists only when at least two tickets
					// were generated.
					if (ticket.get(1).usedNumbers.size() < 1) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.center_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counterB = 0;
						for (int i = 0; i < ticket.get(1).center.length; i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if (ticket.get(1).center[i] == ticket.get(1).usedNumbers
										.get(j)) {
									counterB++;
									if (counterB == 1) {
										break;
									}
								}
							}
						}
						if (counterB == 1) {
							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(1).center.length; j++) {
									if (goneNumbers.get(i) == ticket.get(1).center[j]) {
										counterG++;
										if (counterG == 1) {
											break;
										}
									}
								}
							}
							if (counterG == 1) {
								try {
									mp = new MediaPlayer();
									mp.reset();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.center);

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_center)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_center_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

								center.setEnabled(false);
								center.setBackgroundResource(R.drawable.center_cross);
								centerDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.center_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.center_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {
					// Ticket 3 uses index 2, which needs three generated tickets.
					if (ticket.get(2).usedNumbers.size() < 1) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.center_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counterB = 0;
						for (int i = 0; i < ticket.get(2).center.length; i++) {
							for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
								if (ticket.get(2).center[i] == ticket.get(2).usedNumbers
										.get(j)) {
									counterB++;
									if (counterB == 1) {
										break;
									}
								}
							}
						}
						if (counterB == 1) {

							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(2).center.length; j++) {
									if (goneNumbers.get(i) == ticket.get(2).center[j]) {
										counterG++;
										if (counterG == 1) {
											break;
										}
									}
								}
							}
							if (counterG == 1) {
								try {
									mp = new MediaPlayer();
									mp.reset();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.center);

								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_center)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_center_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

								center.setEnabled(false);
								center.setBackgroundResource(R.drawable.center_cross);
								centerDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.center_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.center_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});

		//Action to perform on click of Button circle.
		circle.setOnClickListener(new View.OnClickListener() {
			// Circle claim. Four cells are needed: the top-row middle, both ends of the middle row
			// and the bottom-row middle. All of them must be in the selected ticket's usedNumbers
			// and all in goneNumbers. With fewer than four entries in usedNumbers the cells cannot
			// all be covered, so that case is boggied at once.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Practice Game","Clicked","Circle Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 4) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.circle_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						// counterC counts circle cells found in usedNumbers, and the test below
						// needs exactly 4. The inner scan stops only once the total reaches match,
						// so a number listed twice in usedNumbers is counted twice and pushes the
						// total past 4.
						int counterC = 0;
						int match = 4;
						for (int m = 0; m < ticket.get(0).circle.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).circle[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						if (counterC == 4) {
							// The same four cells are checked against goneNumbers. The outer loop
							// walks goneNumbers, so there too a repeated number would count twice.
							int counterG = 0;
							int match1 = 4;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).circle.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).circle[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							if (counterG == 4) {
								try {
									mp = new MediaPlayer();
									mp.reset();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.circle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_circle)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								circle.setEnabled(false);
								circle.setBackgroundResource(R.drawable.circle_cross);
								circleDone = true;
							} else {
								// The four circle numbers are in usedNumbers, but not all of them
								// are in goneNumbers.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.circle_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Not all four circle numbers are in usedNumbers.
							isBoggied1 = true;
							claim.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.circle_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					// Ticket 2 uses index 1 and the same two-step test.
					if (ticket.get(1).usedNumbers.size() < 4) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.circle_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;
						for (int i = 0; i < ticket.get(1).circle.length; i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if (ticket.get(1).circle[i] == ticket.get(1).usedNumbers
										.get(j)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						if (counterC == 4) {
							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(1).circle.length; j++) {
									if (goneNumbers.get(i) == ticket.get(1).circle[j]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							if (counterG == 4) {

								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.circle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_circle)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								circle.setEnabled(false);
								circle.setBackgroundResource(R.drawable.circle_cross);
								circleDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.circle_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.circle_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {
					// Ticket 3 uses index 2 and the same two-step test.
					if (ticket.get(2).usedNumbers.size() < 4) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.circle_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;
						for (int i = 0; i < ticket.get(2).circle.length; i++) {

							for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
								if (ticket.get(2).circle[i] == ticket.get(2).usedNumbers
										.get(j)) {
									counterC++;
									if (counterC == 4) {
										break;
									}
								}
							}
						}
						if (counterC == 4) {

							int counterG = 0;
							for (int i = 0; i < goneNumbers.size(); i++) {
								for (int j = 0; j < ticket.get(2).circle.length; j++) {
									if (goneNumbers.get(i) == ticket.get(2).circle[j]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.circle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											arg0.release();
										}
									});
								}
								status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
										+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_circle)+"</font>"
										+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								circle.setEnabled(false);
								circle.setBackgroundResource(R.drawable.circle_cross);
								circleDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.circle_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.circle_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}

					}

				}
			}
		});

		//Action to perform on click of Button luckyseven.
		luckyseven.setOnClickListener(new View.OnClickListener() {

			// Lucky seven has no fixed cells. Any seven numbers found both in the selected
			// ticket's usedNumbers and in goneNumbers win. The test is at least 7, so more matches
			// still win. Example: usedNumbers {2, 23, 35, 42, 47, 61, 72, 90}, with every number
			// except 90 in goneNumbers, counts 7 and wins.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta,"Public Game","Clicked","Lucky Seven Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 7) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(0).usedNumbers.size() >= 7) {
						// Counts pairs of equal values between goneNumbers and usedNumbers. The
						// break leaves only the inner loop and the outer loop keeps going.
						// counterG only grows, so once the >= 7 test below is reached it still
						// holds.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(0).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(0).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 7) {
										break;
									}

								}
							}
						}
						if (counterG >= 7) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.lucky_seven);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer arg0) {
										arg0.release();
									}
								});
							}

							status.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
									+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven)+"</font>"
									+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_early_seven_with_firstTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							luckyseven.setEnabled(false);
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);
							luckySevenDone = true;
						} else {
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}

				} else if (selected_ticket == 2) {

					if (ticket.get(1).usedNumbers.size() < 7) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(1).usedNumbers.size() >= 7) {
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(1).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 7) {
										break;
									}
								}
							}
						}
						if (counterG >= 7) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.lucky_seven);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer arg0) {
										arg0.release();
									}
								});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_early_seven_with_secondTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							luckyseven.setEnabled(false);
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);
							luckySevenDone = true;
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 7) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(2).usedNumbers.size() >= 7) {

						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(2).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 7) {
										break;
									}
								}
							}
						}
						if (counterG >= 7) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.lucky_seven);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer arg0) {
										arg0.release();
									}
								});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_early_seven_with_thirdTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							luckyseven.setEnabled(false);
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);
							luckySevenDone = true;
						}

						else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_seven_got_boggied), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});

		//Action to perform on click of Button pyramid.
		pyramid.setOnClickListener(new View.OnClickListener() {
			// Pyramid claim. Six cells are needed: one from the top row, two from the middle row
			// and three from the bottom row. All must be in usedNumbers and all in goneNumbers.
			// Fewer than six entries in usedNumbers means an immediate boggie.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Practice Game", "Clicked", "Pyramid Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 6) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
							getResources().getString(R.string.pyramid_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counterC = 0;
						// 6 is the pyramid size and matches the six pyramid cells filled during
						// generation.
						final int match = 6;
						for (int m = 0; m < ticket.get(0).pyramid.length; m++) {

							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).pyramid[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						if (counterC == 6) {

							int counterG = 0;
							int match1 = 6;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).pyramid.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).pyramid[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							if (counterG == 6) {

								try {
									mp = new MediaPlayer();
									mp.reset();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.pyramid);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();

												}
											});
								}

								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket) + "</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_pyramid_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								pyramid.setEnabled(false);
								pyramid.setBackgroundResource(R.drawable.pyramid_cross);
								pyramidDone = true;
							} else {
								// The six pyramid numbers are in usedNumbers, but not all of them
								// are in goneNumbers.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.pyramid_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Not all six pyramid numbers are in usedNumbers.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.pyramid_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 6) {

						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);

						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();

						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.pyramid_not_completed_got_boggied),
								Toast.LENGTH_SHORT);

						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counterC = 0;
						int match = 6;
						for (int m = 0; m < ticket.get(1).pyramid.length; m++) {

							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).pyramid[m] == ticket.get(1).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						if (counterC == 6) {

							int counterG = 0;
							int match1 = 6;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).pyramid.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).pyramid[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							if (counterG == 6) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.pyramid);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}

								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_pyramid_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								pyramid.setEnabled(false);
								pyramid.setBackgroundResource(R.drawable.pyramid_cross);
								pyramidDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);

								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.pyramid_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.pyramid_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 6) {

						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.pyramid_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);

					} else {

						int counterC = 0;
						int match = 6;
						for (int m = 0; m < ticket.get(2).pyramid.length; m++) {

							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).pyramid[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == match) {
										break;
									}
								}
							}
						}
						if (counterC == 6) {

							int counterG = 0;
							int match1 = 6;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).pyramid.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).pyramid[n]) {
										counterG++;
										if (counterG == match1) {
											break;
										}
									}
								}
							}
							if (counterG == 6) {

								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.pyramid);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}

								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket) + "</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_circle_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								pyramid.setEnabled(false);
								pyramid.setBackgroundResource(R.drawable.pyramid_cross);
								pyramidDone = true;

							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.pyramid_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

							}

						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.pyramid_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}

					}

				}
			}
		});
		topline.setOnClickListener(new View.OnClickListener() {
			// Top line claim. All five numbers of firstline must be in usedNumbers and in
			// goneNumbers. The 5 in the guard and in both exact tests is the fixed count of
			// numbers per row.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Top Line Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 5) {

						isBoggied1 = true;
						claim.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.top_line_got_boggied), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;
						for (int m = 0; m < ticket.get(0).firstline.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).firstline[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						if (counterC == 5) {
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).firstline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).firstline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								try {
									mp = new MediaPlayer();
									mp.reset();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.success_top);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();

								} catch (IOException e) {
									e.printStackTrace();

								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_top_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_completed_top_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								topline.setEnabled(false);
								topline
										.setBackgroundResource(R.drawable.button_top_line_pressed);
								firstLineDone = true;
							} else {

								// All five top-line numbers are in usedNumbers, but not all of
								// them are in goneNumbers.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.top_line_not_completed_got_boggied),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}

						} else {
							// Not all five top-line numbers are in usedNumbers.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.top_line_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 5) {

						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.top_line_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counterC = 0;

						for (int m = 0; m < ticket.get(1).firstline.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers
									.size(); n++) {
								if (ticket.get(1).firstline[m] == ticket
										.get(1).usedNumbers.get(n)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						if (counterC == 5) {
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).firstline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).firstline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_top);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you) + "</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_top_line) + "</font>"
												+ "<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket) + "</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_completed_top_with_secondTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								topline.setEnabled(false);
								topline
										.setBackgroundResource(R.drawable.button_top_line_pressed);
								firstLineDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.top_line_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.top_line_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 5) {

						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.top_line_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counterC = 0;

						for (int m = 0; m < ticket.get(2).firstline.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).firstline[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counterC++;
									if (counterC == 5) {
										break;
									}
								}
							}
						}
						if (counterC == 5) {
							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).firstline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).firstline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.success_top);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_top_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_complete_top_with_third),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								topline.setEnabled(false);
								topline
										.setBackgroundResource(R.drawable.button_top_line_pressed);
								firstLineDone = true;

							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.top_line_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}

						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.top_line_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();

						}
					}

				}
			}
		});
		middleline.setOnClickListener(new View.OnClickListener() {
			// Middle line claim, the same test as the top line but on secondline.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Middle Line Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 5) {

						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.middle_line_not_complete_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counter = 0;

						for (int m = 0; m < ticket.get(0).secondline.length; m++) {

							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).secondline[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						if (counter == 5) {

							int counterG = 0;

							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).secondline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).secondline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(RandomTicket.this,
											R.raw.success_middle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(RandomTicket.this,
										getResources().getString(R.string.you_complete_middle_with_firstTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								middleline.setEnabled(false);
								middleline
										.setBackgroundResource(R.drawable.button_middle_line_pressed);
								secondLineDone = true;
							} else {
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.middle_line_not_complete_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.middle_line_not_complete_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 5) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.middle_line_not_complete_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counter = 0;
						for (int m = 0; m < ticket.get(1).secondline.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).secondline[m] == ticket
										.get(1).usedNumbers.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).secondline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).secondline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_middle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_complete_middle_with_secondTIcket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								middleline.setEnabled(false);
								middleline
										.setBackgroundResource(R.drawable.button_middle_line_pressed);
								secondLineDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.middle_line_not_complete_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.middle_line_not_complete_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();

						}
					}

				} else if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 5) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.middle_line_not_complete_got_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counter = 0;
						for (int m = 0; m < ticket.get(2).secondline.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).secondline[m] == ticket
										.get(2).usedNumbers.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).secondline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).secondline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_middle);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast.makeText(
										RandomTicket.this,
										getResources().getString(R.string.you_complete_middle_with_thirdTicket),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								middleline.setEnabled(false);
								middleline
										.setBackgroundResource(R.drawable.button_middle_line_pressed);
								secondLineDone = true;

							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.middle_line_not_complete_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.middle_line_not_complete_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				}
			}
		});

		bottomline.setOnClickListener(new View.OnClickListener() {
			// Bottom line claim, the same test as the top line but on thirdline.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Bottom Line Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 5) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(
								RandomTicket.this,
								getResources().getString(R.string.bottom_not_completed_go_boggied),
								Toast.LENGTH_SHORT
						);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counter = 0;
						for (int m = 0; m < ticket.get(0).thirdline.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).thirdline[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).thirdline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).thirdline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_bottom);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_bottom_with_firstTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								bottomline.setEnabled(false);
								bottomline
										.setBackgroundResource(R.drawable.button_bottom_line_pressed);
								thirdLineDone = true;
							} else {
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.bottom_not_completed_go_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.bottom_not_completed_go_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 5) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.bottom_not_completed_go_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counter = 0;
						for (int m = 0; m < ticket.get(1).thirdline.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).thirdline[m] == ticket.get(1).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						if (counter == 5) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).thirdline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).thirdline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_bottom);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(RandomTicket.this, getResources().getString(R.string.you_complete_bottom_withSecondTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								bottomline.setEnabled(false);
								bottomline
										.setBackgroundResource(R.drawable.button_bottom_line_pressed);
								thirdLineDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.bottom_not_completed_go_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.bottom_not_completed_go_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 3) {

					if (ticket.get(2).usedNumbers.size() < 5) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.bottom_not_completed_go_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counter = 0;
						for (int m = 0; m < ticket.get(2).thirdline.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).thirdline[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 5) {
										break;
									}
								}
							}
						}
						if (counter == 5) {

							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).thirdline.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).thirdline[n]) {
										counterG++;
										if (counterG == 5) {
											break;
										}
									}
								}
							}
							if (counterG == 5) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_bottom);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_bottom_with_thiredTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								bottomline.setEnabled(false);
								bottomline
										.setBackgroundResource(R.drawable.button_bottom_line_pressed);
								thirdLineDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.bottom_not_completed_go_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();

							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(
									RandomTicket.this,
									getResources().getString(R.string.bottom_not_completed_go_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}

					}

				}
			}
		});
		corner.setOnClickListener(new View.OnClickListener() {
			// Corners claim. The four cells are the first and last numbers of the top and bottom
			// rows, and all are needed in usedNumbers and in goneNumbers. The third-ticket test is
			// a separate if rather than an else-if. Nothing in the handler changes
			// selected_ticket, so at most one branch still runs.
			@Override
			public void onClick(View view) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Corners Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 4) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.corners_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counter = 0;

						for (int m = 0; m < ticket.get(0).corners.length; m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers.size(); n++) {
								if (ticket.get(0).corners[m] == ticket.get(0).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 4) {
										break;
									}
								}
							}
						}
						if (counter == 4) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(0).corners.length; n++) {
									if (goneNumbers.get(m) == ticket.get(0).corners[n]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_four);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_corners)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_corner_with_firstTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								corner.setEnabled(false);
								corner
										.setBackgroundResource(R.drawable.button_four_corners_pressed);
								cornerDone = true;
							} else {
								// All four corners are in usedNumbers, but not all of them are in
								// goneNumbers.
								isBoggied1 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.corners_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							// Not all four corners are in usedNumbers.
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.corners_not_completed_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}

				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 4) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.corners_not_completed_got_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {
						int counter = 0;

						for (int m = 0; m < ticket.get(1).corners.length; m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers.size(); n++) {
								if (ticket.get(1).corners[m] == ticket.get(1).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 4) {
										break;
									}
								}
							}
						}
						if (counter == 4) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(1).corners.length; n++) {
									if (goneNumbers.get(m) == ticket.get(1).corners[n]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_four);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_corners)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_corner_with_secondTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								corner.setEnabled(false);
								corner
										.setBackgroundResource(R.drawable.button_four_corners_pressed);
								cornerDone = true;
							} else {
								isBoggied2 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.corners_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.corners_not_completed_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				}

				if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 4) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast
								.makeText(
										RandomTicket.this,
										getResources().getString(R.string.corners_not_completed_got_boggied),
										Toast.LENGTH_SHORT
								);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else {

						int counter = 0;

						for (int m = 0; m < ticket.get(2).corners.length; m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers.size(); n++) {
								if (ticket.get(2).corners[m] == ticket.get(2).usedNumbers
										.get(n)) {
									counter++;
									if (counter == 4) {
										break;
									}
								}
							}
						}
						if (counter == 4) {
							int counterG = 0;
							for (int m = 0; m < goneNumbers.size(); m++) {
								for (int n = 0; n < ticket.get(2).corners.length; n++) {
									if (goneNumbers.get(m) == ticket.get(2).corners[n]) {
										counterG++;
										if (counterG == 4) {
											break;
										}
									}
								}
							}
							if (counterG == 4) {
								mp = new MediaPlayer();
								mp.reset();
								try {
									mp = MediaPlayer.create(
											RandomTicket.this,
											R.raw.success_four);
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									mp.prepare();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (_playSound == true) {
									mp.start();
									mp
											.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

												@Override
												public void onCompletion(
														MediaPlayer arg0) {
													arg0.release();
												}
											});
								}
								status
										.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
												+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_corners)+"</font>"
												+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.you_complete_corner_with_thirdTicket),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
								corner.setEnabled(false);
								corner
										.setBackgroundResource(R.drawable.button_four_corners_pressed);
								cornerDone = true;
							} else {
								isBoggied3 = true;
								claim
										.setBackgroundResource(R.drawable.claim_disable);
								grid.setBackgroundResource(R.drawable.ticket_disable);
								status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
								listAdapter.notifyDataSetChanged();
								statusList.setSelection(status.size() - 2);
								Toast toast = Toast
										.makeText(
												RandomTicket.this,
												getResources().getString(R.string.corners_not_completed_got_boggied),
												Toast.LENGTH_SHORT
										);
								toast.setGravity(Gravity.TOP | Gravity.CENTER,
										0, 0);
								toast.show();
							}
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast
									.makeText(
											RandomTicket.this,
											getResources().getString(R.string.corners_not_completed_got_boggied),
											Toast.LENGTH_SHORT
									);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,
									0);
							toast.show();
						}
					}
				}

			}
		});
		earlyfive.setOnClickListener(new View.OnClickListener() {
			// Early five works like lucky seven with a threshold of 5. Any five numbers common to
			// usedNumbers and goneNumbers win.
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Early Five Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 5) {
						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_five_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(0).usedNumbers.size() >= 5) {

						// Counts pairs of equal values between goneNumbers and usedNumbers. The
						// break exits only the inner scan, and the >= test below still holds once
						// 5 is reached.
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(0).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(0).usedNumbers.get(j))) {
									counterG++;
									if (counterG >= 5) {
										break;
									}
								}
							}
						}
						if (counterG >= 5) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_early);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_early_five)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_complete_early_five_with_firstTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							earlyfive.setEnabled(false);
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
							earlyFiveDone = true;
						} else {
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_five_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 5) {
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_five_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(1).usedNumbers.size() >= 5) {

						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(1).usedNumbers.get(j))) {
									counterG++;
									if (counterG >= 5) {
										break;
									}
								}
							}
						}
						if (counterG >= 5) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_early);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();

							} catch (IOException e) {
								e.printStackTrace();

							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_early_five)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_complete_early_five_with_secondTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							earlyfive.setEnabled(false);
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
							earlyFiveDone = true;
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_five_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 5) {
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.early_five_not_completed_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(2).usedNumbers.size() >= 5) {
						int counterG = 0;
						for (int i = 0; i < goneNumbers.size(); i++) {
							for (int j = 0; j < ticket.get(2).usedNumbers
									.size(); j++) {
								if ((goneNumbers.get(i) == ticket.get(2).usedNumbers
										.get(j))) {
									counterG++;
									if (counterG >= 5) {
										break;
									}
								}
							}
						}
						if (counterG >= 5) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_early);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();

							} catch (IOException e) {
								e.printStackTrace();

							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_early_five)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_complete_early_five_thirdTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							earlyfive.setEnabled(false);
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
							earlyFiveDone = true;
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.early_five_not_completed_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
			}
		});
		housefull.setOnClickListener(new View.OnClickListener() {
			// Full house claim. usedNumbers must hold exactly 15 entries, and all 15 must be found
			// in goneNumbers. With more than 15 entries neither branch runs, so the click records
			// nothing beyond the touch sound and the analytics event.
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundPool.play(soundOne, 1, 1, 0, 0, 0);
				}
				Utility.sendClickEvent(ta, "Public Game", "Clicked", "Housefull Claim");
				if (selected_ticket == 1) {
					if (ticket.get(0).usedNumbers.size() < 15) {

						isBoggied1 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.house_not_completed_you_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(0).usedNumbers.size() == 15) {

						// Counts usedNumbers entries that also appear in goneNumbers. Example: 15
						// entries with 14 of them in goneNumbers gives 14 and boggies the ticket.
						int counterG = 0;

						for (int m = 0; m < goneNumbers.size(); m++) {
							for (int n = 0; n < ticket.get(0).usedNumbers
									.size(); n++) {
								if ((goneNumbers.get(m) == ticket.get(0).usedNumbers
										.get(n))) {
									counterG++;
									if (counterG == 15) {
										break;
									}
								}
							}
						}

						if (counterG == 15) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_full);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}

							// gameComplete is written only on a winning full house. commit()
							// writes to storage before returning.
							edit.putBoolean("gameComplete", true);
							edit.commit();



							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_house)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_firstTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_house_with_firstTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);
							houseFullDone = true;
							// cancel() needs timer to be non-null at this point; it is never
							// assigned in this method.
							timer.cancel();

							Utility.sendClickEvent(ta,"Public Game","Clicked","Housefull,Game Finished");
							// If the win sound is still playing it is released first, so the
							// game-over sound does not overlap it.
							try {
								if (mp != null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								} else {
									playSound(R.raw.gameover);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The finish dialog comes last, after the flag, the status line and
							// the sounds are in place.
							gameFinishedDialog("You");
						} else {
							isBoggied1 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_firstTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.house_not_completed_you_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				} else if (selected_ticket == 2) {
					if (ticket.get(1).usedNumbers.size() < 15) {
						// Ticket 2 uses index 1 and the same exact-15 test.
						isBoggied2 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);
						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.house_not_completed_you_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(1).usedNumbers.size() == 15) {
						int counterG = 0;

						for (int m = 0; m < goneNumbers.size(); m++) {
							for (int n = 0; n < ticket.get(1).usedNumbers
									.size(); n++) {
								if ((goneNumbers.get(m) == ticket.get(1).usedNumbers
										.get(n))) {
									counterG++;
									if (counterG == 15) {
										break;
									}
								}
							}
						}

						if (counterG == 15) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_full);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}
							edit.putBoolean("gameComplete", true);
							edit.commit();
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_house)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_secondTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_house_with_second_Ticket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);
							houseFullDone = true;
							timer.cancel();
							Utility.sendClickEvent(ta,"Public Game","Clicked","Housefull,Game Finished");
							try {
								if (mp != null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								} else {
									playSound(R.raw.gameover);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							gameFinishedDialog("You");
						} else {
							isBoggied2 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_secondTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.house_not_completed_you_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				} else if (selected_ticket == 3) {
					if (ticket.get(2).usedNumbers.size() < 15) {
						// Ticket 3 uses index 2 and the same exact-15 test.
						isBoggied3 = true;
						claim
								.setBackgroundResource(R.drawable.claim_disable);

						grid.setBackgroundResource(R.drawable.ticket_disable);
						status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
						listAdapter.notifyDataSetChanged();
						statusList.setSelection(status.size() - 2);
						Toast toast = Toast.makeText(RandomTicket.this,
								getResources().getString(R.string.house_not_completed_you_got_boggied),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
						toast.show();
						overLayout.setVisibility(View.INVISIBLE);
						playSound(R.raw.boogie);
					} else if (ticket.get(2).usedNumbers.size() == 15) {
						int counterG = 0;

						for (int m = 0; m < goneNumbers.size(); m++) {
							for (int n = 0; n < ticket.get(2).usedNumbers
									.size(); n++) {
								if ((goneNumbers.get(m) == ticket.get(2).usedNumbers
										.get(n))) {
									counterG++;
									if (counterG == 15) {
										break;
									}
								}
							}
						}
						if (counterG == 15) {
							mp = new MediaPlayer();
							mp.reset();
							try {
								mp = MediaPlayer.create(RandomTicket.this,
										R.raw.success_full);

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								mp.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (_playSound == true) {
								mp.start();
								mp
										.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
							}

							edit.putBoolean("gameComplete", true);
							edit.commit();
							status
									.add("<font color=#FFFFFF>" + getResources().getString(R.string.you)+"</font>"
											+ " " + "<font color=#ffcc00>" + getResources().getString(R.string.completed_house)+"</font>"
											+"<font color=#FFFFFF>" + getResources().getString(R.string.with_thirdTicket)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.you_completed_house_with_thirdTicket),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);
							houseFullDone = true;
							timer.cancel();
							Utility.sendClickEvent(ta,"Public Game","Clicked","Housefull,Game Finished");
							try {
								if (mp != null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								} else {
									playSound(R.raw.gameover);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							gameFinishedDialog("You");
						} else {
							isBoggied3 = true;
							claim
									.setBackgroundResource(R.drawable.claim_disable);
							grid.setBackgroundResource(R.drawable.ticket_disable);
							status.add(getResources().getString(R.string.you_got_boggied_with_thirdTicket));
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							Toast toast = Toast.makeText(RandomTicket.this,
									getResources().getString(R.string.house_not_completed_you_got_boggied),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							toast.show();

						}
					}
				}

			}
		});

		inflater = getLayoutInflater();
		// grid is looked up only here. This works because the ticket and claim handlers that use
		// it run after onCreate returns.
		grid = (GridView) findViewById(R.id.ticketStatus);
		int l;
		int h;
		//Generating each ticket: three distinct random numbers per column range.
		for (int j = 0; j < tickets; j++) {
			int count;
			Ticket tic = new Ticket();
			count = 0;
			// l and h bound the band of column k: l = 10k and h = 10k + 10 at the start of each
			// column pass. Both advance by 10 after every column.
			l = 0;
			h = 10;
			// Nine columns with three draws each, written to myIntArray at count = 3k + (i - 1).
			// The three values of one column therefore sit next to each other.
			for (int k = 0; k < 9; k++) {
				for (int i = 1; i <= 3; i++) {
					// True only for the first column. Its bounds are 1 and 9 rather than 0 and 9,
					// because the blanking step writes 0 into empty cells, so 0 must never be a
					// real number.
					if (l == 0 && h == 10) {
						tic.myIntArray[count] = randInt(l + 1, h - 1);
						// Here count - 1 and count - 2 always point at earlier draws of the same
						// column, since i == 2 and i == 3 only occur after one or two draws in
						// this column. Redrawing until the value differs keeps the three numbers
						// of a column distinct. Each band holds at least nine values, so the loop
						// ends quickly.
						if (i == 2) {
							while (tic.myIntArray[count] == tic.myIntArray[count - 1]) {
								tic.myIntArray[count] = randInt(l + 1, h - 1);
							}
						} else if (i == 3) {
							while ((tic.myIntArray[count] == tic.myIntArray[count - 1])
									|| (tic.myIntArray[count] == tic.myIntArray[count - 2])) {
								tic.myIntArray[count] = randInt(l + 1, h - 1);
							}
						}
					} else if (h == 90) {
						tic.myIntArray[count] = randInt(l, h);
						if (i == 2) {
							while (tic.myIntArray[count] == tic.myIntArray[count - 1]) {
								tic.myIntArray[count] = randInt(l, h);
							}
						} else if (i == 3) {
							while ((tic.myIntArray[count] == tic.myIntArray[count - 1])
									|| (tic.myIntArray[count] == tic.myIntArray[count - 2])) {
								tic.myIntArray[count] = randInt(l, h);
							}
						}
					} else {
						tic.myIntArray[count] = randInt(l, h - 1);
						if (i == 2) {
							while (tic.myIntArray[count] == tic.myIntArray[count - 1]) {
								tic.myIntArray[count] = randInt(l, h - 1);
							}
						} else if (i == 3) {
							while ((tic.myIntArray[count] == tic.myIntArray[count - 1])
									|| (tic.myIntArray[count] == tic.myIntArray[count - 2])) {
								tic.myIntArray[count] = randInt(l, h - 1);
							}
						}
					}
					count = count + 1;
				}
				l = l + 10;
				h = h + 10;

			}
			// The bands do not overlap, so sorting the 27 values written above keeps each column's
			// three numbers in one run, smallest first. Positions 3k to 3k + 2 belong to column k.
			Arrays.sort(tic.myIntArray);
			int count2 = 0;
			// Fills the 3 x 9 grid column by column, so each column reads top to bottom in
			// ascending order. Example: column 2 drawn as 29, 23, 26 sorts to 23, 26, 29, which
			// land in rows 0, 1 and 2. multiIntArray is shared by all tickets, but this pass
			// overwrites all 27 cells, so nothing carries over from the previous ticket.
			for (int i = 0; i < 9; i++) {
				for (int k = 0; k < 3; k++) {
					multiIntArray[k][i] = tic.myIntArray[count2];
					count2 = count2 + 1;
				}
			}
			//Blanking four cells in each row and collecting the remaining five as the row's line.
			int count4 = 0;
			// Every column keeps at least one number across the three rows, because for each
			// column some row never blanks it. For example, column 0 is never blanked in row 1 and
			// column 8 never in row 2. The counts are fixed at 5 per row and 15 per ticket, which
			// the line prizes (5) and the full house (15) rely on.
			for (int i = 0; i < 3; i++) {
				// Holds the four column indices blanked in this row. Each comes from its own band:
				// row 0 uses 0-1, 3, 5, 7-8; row 1 uses 1-2, 3-4, 6, 8; row 2 uses 0, 2, 4-5, 6-7.
				// Bands within a row never overlap, so exactly four distinct columns go blank and
				// exactly five numbers survive.
				int b[] = new int[4];
				if (i == 0) {
					b[0] = randInt(0, 1);
					b[1] = randInt(3, 3);
					b[2] = randInt(5, 5);
					b[3] = randInt(7, 8);
				}
				if (i == 1) {
					b[0] = randInt(1, 2);
					b[1] = randInt(3, 4);
					b[2] = randInt(6, 6);
					b[3] = randInt(8, 8);
				}
				if (i == 2) {
					b[0] = randInt(0, 0);
					b[1] = randInt(2, 2);
					b[2] = randInt(4, 5);
					b[3] = randInt(6, 7);
				}
				// count1 restarts at 0 for each row and ends at 5, filling firstline, secondline
				// or thirdline from left to right. count4 runs on across rows and ends at 15 in
				// house.
				int count1 = 0;

				for (int k = 0; k < 9; k++) {
					if (k == b[0] || k == b[1] || k == b[2] || k == b[3]) {
						// 0 marks a blank cell, both in this grid and later in myIntArray.
						multiIntArray[i][k] = 0;
					} else {
						multiIntArray[i][k] = multiIntArray[i][k];
						tic.house[count4] = multiIntArray[i][k];
						count4 = count4 + 1;
						if (i == 0) {
							tic.firstline[count1] = multiIntArray[i][k];
							count1 = count1 + 1;
						} else if (i == 1) {
							tic.secondline[count1] = multiIntArray[i][k];
							count1 = count1 + 1;
						} else if (i == 2) {
							tic.thirdline[count1] = multiIntArray[i][k];
							count1 = count1 + 1;
						}
					}
				}
			}
			// Pattern cells are picked by position in the five-number rows. Take firstline {2, 23,
			// 42, 61, 72}, secondline {5, 14, 35, 53, 75} and thirdline {19, 38, 47, 68, 90}. Then
			// corners are 2, 72, 19 and 90, and center is 35. The pyramid takes one top, two
			// middle and three bottom cells: 42, 14, 53, 19, 47, 90. The circle is 42, 5, 75, 47.
			// Indices up to 4 and length - 1 depend on the five numbers per row that the blanking
			// step guarantees.
			tic.corners[0] = tic.firstline[0];
			tic.corners[1] = tic.firstline[tic.firstline.length - 1];
			tic.corners[2] = tic.thirdline[0];
			tic.corners[3] = tic.thirdline[tic.thirdline.length - 1];
			tic.center[0] = tic.secondline[2];
			tic.pyramid[0] = tic.firstline[2];
			tic.pyramid[1] = tic.secondline[1];
			tic.pyramid[2] = tic.secondline[3];
			tic.pyramid[3] = tic.thirdline[0];
			tic.pyramid[4] = tic.thirdline[2];
			tic.pyramid[5] = tic.thirdline[4];
			tic.circle[0] = tic.firstline[2];
			tic.circle[1] = tic.secondline[0];
			tic.circle[2] = tic.secondline[4];
			tic.circle[3] = tic.thirdline[2];

			//Copying multiIntArray to tic array.
			int count5 = 0;
			// Rewrites myIntArray row by row, blanks included, so from here on index = row * 9 +
			// column. This replaces the sorted column-by-column order used during generation. In
			// the example above, with column 1 blanked in row 0, index 0 holds 2, index 1 holds 0
			// and index 9 holds 5.
			for (int i = 0; i < 3; i++) {
				for (int k = 0; k < 9; k++) {
					tic.myIntArray[count5] = multiIntArray[i][k];
					count5++;
				}
			}
			//To set status 0 to all
			for (int s = 0; s < 27; s++) {
				// All 27 cell states start at 0 for a fresh ticket.
				tic.status[s] = 0;
			}
			// Tickets are appended in generation order. The list was cleared at the start of
			// onCreate, so indices 0 to tickets - 1 hold this game's tickets only.
			ticket.add(tic);
		}

		// The instruction lines always describe the first ticket, using the patterns of
		// ticket.get(0), so they must follow the generation loop. Ten entries are added in total.
		status.add("<font color=#ffcc00><b>Instructions for first ticket</b></font>");
		status
				.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Cut your ticket for number occurs on dashboard.</font>");
		status
				.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Any first five numbers will make</font>"
						+ " " + "<font color=#ffcc00><b> early five.</b> </font>");
		// Item 3 names whichever of lucky seven and center the shuffle kept.
		if(prize1.get(0).equalsIgnoreCase("luckyseven")){
			status
					.add("<font color=#ffcc00><b> 3. </b></font><font color=#FFFFFF>Any first seven numbers will make</font>"
							+ " " + "<font color=#ffcc00><b>lucky seven.</b> </font>");

		}else{
			status
					.add("<font color=#ffcc00><b> 3. </b></font><font color=#FFFFFF><b>" + ticket.get(0).center[0] + "</b> will make </font>"
							+ " " + "<font color=#ffcc00> <b>center.</b> </font>");

		}
		// Item 4 lists the four circle numbers or the six pyramid numbers, depending on which
		// prize prize2 kept.
		if(prize2.get(0).equalsIgnoreCase("circle")){
			status
					.add("<font color=#ffcc00><b> 4. </b></font><font color=#FFFFFF><b>" + ticket.get(0).circle[0] + "," + ticket.get(0).circle[1] + "," + ticket.get(0).circle[2] + "," + ticket.get(0).circle[3] + "</b> will make </font>"
							+ " " + "<font color=#ffcc00> <b>center.</b> </font>");
		}else{
			status
					.add("<font color=#ffcc00><b> 4. </b></font><font color=#FFFFFF><b>" + ticket.get(0).pyramid[0] + "," + ticket.get(0).pyramid[1] + "," + ticket.get(0).pyramid[2] + "," + ticket.get(0).pyramid[3] + "," + ticket.get(0).pyramid[4] + ",\n" + ticket.get(0).pyramid[5] + "</b> will make </font>"
							+ " " + "<font color=#ffcc00> <b>pyramid.</b> </font>");
		}
		status
				.add("<font color=#ffcc00><b> 5. </b></font><font color=#FFFFFF><b>" + ticket.get(0).corners[0] + "," + ticket.get(0).corners[1] + "," + ticket.get(0).corners[2] + "," + ticket.get(0).corners[3] + "</b> will make </font>"
						+ " " + "<font color=#ffcc00> <b>corner.</b> </font>");
		status
				.add("<font color=#ffcc00><b> 6. </b></font><font color=#FFFFFF><b>" + ticket.get(0).firstline[0] + "," + ticket.get(0).firstline[1] + "," + ticket.get(0).firstline[2] + "," + ticket.get(0).firstline[3] + "," + ticket.get(0).firstline[4] + "</b> will make </font>"
						+ " " + "<font color=#ffcc00><b> top line.</b> </font>");
		status
				.add("<font color=#ffcc00><b> 7. </b></font><font color=#FFFFFF><b>" + ticket.get(0).secondline[0] + "," + ticket.get(0).secondline[1] + "," + ticket.get(0).secondline[2] + "," + ticket.get(0).secondline[3] + "," + ticket.get(0).secondline[4] + "</b> will make</font>"
						+ " " + "<font color=#ffcc00><b> middle line. </b></font>");
		status
				.add("<font color=#ffcc00><b> 8. </b></font><font color=#FFFFFF><b>" + ticket.get(0).thirdline[0] + "," + ticket.get(0).thirdline[1] + "," + ticket.get(0).thirdline[2] + "," + ticket.get(0).thirdline[3] + "," + ticket.get(0).thirdline[4] + "</b> will make</font>"
						+ " " + "<font color=#ffcc00><b> bottom line.</b> </font>");
		status
				.add("<font color=#ffcc00><b> 9. </b></font><font color=#FFFFFF>All numbers will make</font>"
						+ " " + "<font color=#ffcc00><b> housefull.</b></font>");
		numberGrid = (GridView) findViewById(R.id.tambolatable);


		try {
			_numberAdapter = new NumberHolder();
		} catch (Exception e) {
		}
		try {
			numberGrid.setAdapter(_numberAdapter);
			_numberAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		try {
			// Ticket 1 is the ticket bound to grid at start.
			_ticket1Adapter = new Ticket1();
		} catch (Exception e) {
		}
		try {
			grid.setAdapter(_ticket1Adapter);
			_ticket1Adapter.notifyDataSetChanged();

		} catch (Exception e) {
		}

		//To clear playersList.
		TambolaAppClass.playersList.clear();
	}
}
