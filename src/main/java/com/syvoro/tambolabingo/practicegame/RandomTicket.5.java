package com.syvoro.tambolabingo.practicegame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Practice game screen. A timer calls numbers in a fixed order and checks up to seven tickets,
 * announced as playersList entries 1 to 7, for ten prizes. A prize goes to the first ticket found
 * complete, and the game ends on full house or when the calling order runs out.
 */
public class RandomTicket extends Activity {

	Button center, corner, topline, middleline, bottomline, circle, pyramid,
			luckyseven, earlyfive, housefull;
	ListView statusList;
	TextView number1, number2, number3, number4, numberOccur;

	/**
	 * Lines shown in statusList through listAdapter. One font-tagged line is appended per prize
	 * awarded.
	 */
	ArrayList<String> status;

	StatusListAdapter listAdapter;
	/**
	 * Notified after each change to myNumberHolder, so the board redraws the newly marked number.
	 */
	NumberHolder _numberAdapter;

	/**
	 * One entry per number, at index number minus one. An entry with status 1 marks a number as
	 * called.
	 */
	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder;

	/**
	 * The full calling order. randomSequence walks it one entry per tick.
	 */
	ArrayList<Integer> gameNumberHolder;
	/**
	 * Numbers already called, in calling order. Every prize count is computed from this list.
	 */
	ArrayList<Integer> goneNumbers;

	/**
	 * Cancelled on full house or when the calling order runs out. A cancelled Timer cannot be
	 * scheduled again.
	 */
	Timer timer;
	private Tracker ta;
	 /**
	  * One flag per prize, set to true when the prize is awarded. While a flag is true, that
	  * prize's branches are skipped. Full house is checked only when the other nine are all true.
	  */
	 Boolean centerDone = false, cornerDone = false, firstLineDone = false,
			secondLineDone = false, thirdLineDone = false, circleDone = false,
			pyramidDone = false, luckySevenDone = false,
			earlyFiveDone = false, houseFullDone = false;

	/**
	 * randomSequence is the index of the next number to call and starts at 0. randomNumber holds
	 * the number called on the current tick.
	 */
	int randomNumber, randomSequence = 0;
	/**
	 * Receives gameComplete when full house is won or the calling order is exhausted.
	 */
	SharedPreferences.Editor edit;
	
	/**
	 * Static, so it is shared by every instance of this activity. It is replaced with a new player
	 * on each tick.
	 */
	static MediaPlayer mp;
	/**
	 * Gates both the spoken number and every prize sound.
	 */
	Boolean _playSound;
	/**
	 * Runs once per timer period. Each run shows the new number and up to four previous ones,
	 * plays the number's audio, checks every prize against numbers gone on earlier ticks, marks
	 * the board, and stops the timer when the game ends.
	 */
	class MyTimerTask extends TimerTask {

		public void run() {

			// TimerTask.run executes on the Timer's background thread. All view, adapter and list
			// work is done inside this UI-thread runnable, so the fields are read and written only
			// on the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// gameNumberHolder is the calling order, and randomSequence is the index of
					// the number called on this tick.
					numberOccur.setText(gameNumberHolder.get(randomSequence)
							.toString());
					// goneNumbers grows by one per tick in step with randomSequence, so
					// randomSequence - k is a valid index once k numbers have gone. number1 always
					// shows the previous number. With randomSequence at 6, number1 to number4 show
					// gameNumberHolder entries 5, 4, 3 and 2. A label beyond the gone count keeps
					// whatever text it already had.
					if (goneNumbers.size() == 1) {
						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
					} else if (goneNumbers.size() == 2) {

						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
						number2.setText(gameNumberHolder.get(randomSequence - 2)
								.toString());
					} else if (goneNumbers.size() == 3) {

						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
						number2.setText(gameNumberHolder.get(randomSequence - 2)
								.toString());
						number3.setText(gameNumberHolder.get(randomSequence - 3)
								.toString());

					} else if (goneNumbers.size() >= 4) {

						number1.setText(gameNumberHolder.get(randomSequence - 1)
								.toString());
						number2.setText(gameNumberHolder.get(randomSequence - 2)
								.toString());
						number3.setText(gameNumberHolder.get(randomSequence - 3)
								.toString());
						number4.setText(gameNumberHolder.get(randomSequence - 4)
								.toString());

					}
					// randomNumber keeps this tick's number for the audio lookup, the board mark
					// and goneNumbers.
					randomNumber = gameNumberHolder.get(randomSequence);
					
					String pkgName = getPackageName();
					
					Resources resources = getResources();
					
					// A new MediaPlayer is created on every tick and the static mp is pointed at
					// it. After that, the previous player is reached only through its own
					// completion listener.
					mp = new MediaPlayer();
					
					// the spoken number is stored as raw resource "number_<n>"
					int aResId = resources.getIdentifier("number_"+randomNumber, "raw",
			                pkgName);

			        // getIdentifier returns 0 when no raw resource named number_<n> exists, and
			        // openRawResourceFd then throws Resources.NotFoundException. Every number the
			        // game can call needs its matching raw audio resource.
			        AssetFileDescriptor afd = resources.openRawResourceFd(aResId);
			        
			        mp.reset();
			        
			        try {
						// afd is closed only when setDataSource returns normally. Each failure is
						// printed, and the tick still goes on to prepare, the prize checks and the
						// board update.
						mp.setDataSource(afd.getFileDescriptor(),
				                afd.getStartOffset(), afd.getLength());
				        afd.close();
					} catch (IllegalArgumentException e1) {
						e1.printStackTrace();
					} catch (IllegalStateException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			        try {
						// prepare runs synchronously on the UI thread, and the player must be
						// prepared before start below.
						mp.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
			        // _playSound is a Boolean object unboxed here, so it must be non-null by the
			        // first tick. When it is false, the prepared player is neither started nor
			        // given a completion listener.
			        if(_playSound){
			        	mp.start();
			        	// The listener's parameter hides the static mp. The player released here
			        	// is the one that finished playing, not whichever player mp points to by
			        	// then.
			        	mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
			        }
			        
					// Center is won by a single matching number, so counting starts as soon as one
					// number has gone.
					if (goneNumbers.size() >= 1) {
						
						int count_player1_center = 0, count_player2_center = 0, count_player3_center = 0, count_player4_center = 0, count_player5_center = 0, count_player6_center = 0, count_player7_center = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							// The loop bound comes from player1's array, and every other ticket's
							// array for this prize is read with the same j. So each of those
							// arrays must be at least as long as player1's.
							for (int j = 0; j < RandomTickets.player1_center.length; j++) {

								// Each gone number that equals an entry of the ticket's center
								// array adds one. The prize fires when exactly one gone number
								// matches.
								if (goneNumbers.get(i) == RandomTickets.player1_center[j]) {
									count_player1_center++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_center[j]) {
									count_player2_center++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_center[j]) {
									count_player3_center++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_center[j]) {
									count_player4_center++;
								}
								// Tickets 5, 6 and 7 are compared only when playersList holds at
								// least 6, 7 and 8 entries. Otherwise their counts stay 0 and
								// their branches never fire. Tickets 1 to 4 are always compared,
								// so their arrays must always be filled.
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_center[j]) {
										count_player5_center++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_center[j]) {
										count_player6_center++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_center[j]) {
										count_player7_center++;
									}
								}
							}
						}
						// The else-if chain gives each prize to at most one ticket per tick. If
						// several tickets qualify on the same tick, the lowest-numbered ticket
						// wins. After that, the prize's flag keeps it from being awarded again.
						if (count_player1_center == 1 && centerDone == false) {
							
							
							// Ticket N is announced under playersList.get(N). These checks read
							// entries 1 to 7 and never entry 0, and the list needs at least N+1
							// entries before ticket N can win.
							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" "
									+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							// Status entries carry font-tag markup, with the name and completed
							// text in white and the prize name in yellow.
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							// The adapter is notified before setSelection, so the list already
							// holds the new entry when the selection moves.
							listAdapter.notifyDataSetChanged();

							// Selects the entry just before the one added, computed from the list
							// size after the add.
							statusList.setSelection(status.size() - 2);

							// The prize button is disabled and given its crossed background, so
							// the board shows the prize as taken.
							center.setEnabled(false);

							center.setBackgroundResource(R.drawable.center_cross);

							// Set after the UI updates. From the next tick the center branches are
							// skipped, although the counts are still computed.
							centerDone = true;
							
							// Prize sounds follow the same _playSound setting as the number audio.
							if(_playSound)
							playSound(R.raw.center);

						} else if (count_player2_center == 1 && centerDone == false) {

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" "
									+ getResources().getString(R.string.s_center), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							center.setEnabled(false);

							center.setBackgroundResource(R.drawable.center_cross);

							centerDone = true;

							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player3_center == 1 && centerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player4_center == 1 && centerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" "+getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player5_center == 1 && centerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player6_center == 1 && centerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						} else if (count_player7_center == 1 && centerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.s_center)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" "+ getResources().getString(R.string.s_center),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							center.setEnabled(false);
							center.setBackgroundResource(R.drawable.center_cross);
							centerDone = true;
							if(_playSound)
								playSound(R.raw.center);
						}
					}

					// Corners need four matches, so counting is skipped until at least four
					// numbers have gone.
					if (goneNumbers.size() >= 4) {

						int count_player1_corners = 0, count_player2_corners = 0, count_player3_corners = 0, count_player4_corners = 0, count_player5_corners = 0, count_player6_corners = 0, count_player7_corners = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_corners.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_corners[j]) {
									count_player1_corners++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_corners[j]) {
									count_player2_corners++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_corners[j]) {
									count_player3_corners++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_corners[j]) {
									count_player4_corners++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_corners[j]) {
										count_player5_corners++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_corners[j]) {
										count_player6_corners++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_corners[j]) {
										count_player7_corners++;
									}
								}
							}
						}
						// The toast uses s_corners while the status line uses corners, so the two
						// strings can be edited separately.
						if (count_player1_corners == 4 && cornerDone == false) {
							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							corner.setEnabled(false);

							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);

							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player2_corners == 4 && cornerDone == false) {

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							corner.setEnabled(false);

							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);

							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player3_corners == 4 && cornerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player4_corners == 4 && cornerDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player5_corners == 4 && cornerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player6_corners == 4 && cornerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						} else if (count_player7_corners == 4 && cornerDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.corners)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.s_corners),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							corner.setEnabled(false);
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
							cornerDone = true;
							if(_playSound)
								playSound(R.raw.success_four);
						}
					}

					// Each line needs five matches, so the top line check waits for five gone
					// numbers, as do the middle line, bottom line and early five checks.
					if (goneNumbers.size() >= 5) {

						int count_player1_first = 0, count_player2_first = 0, count_player3_first = 0, count_player4_first = 0, count_player5_first = 0, count_player6_first = 0, count_player7_first = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_firstline.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_firstline[j]) {
									count_player1_first++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_firstline[j]) {
									count_player2_first++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_firstline[j]) {
									count_player3_first++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_firstline[j]) {
									count_player4_first++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_firstline[j]) {
										count_player5_first++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_firstline[j]) {
										count_player6_first++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_firstline[j]) {
										count_player7_first++;
									}
								}
							}
						}
						// The status line uses top_line while the toast uses first_line.
						if (count_player1_first == 5 && firstLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);

							topline.setBackgroundResource(R.drawable.button_top_line_pressed);

							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player2_first == 5
								&& firstLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);

							topline.setBackgroundResource(R.drawable.button_top_line_pressed);

							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player3_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player4_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player5_first == 5
								&& firstLineDone == false) {
								
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player6_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+ " </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
								playSound(R.raw.success_top);
						} else if (count_player7_first == 5
								&& firstLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font> "
									+"<font color=#ffcc00>"+ getResources().getString(R.string.top_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.first_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							topline.setEnabled(false);
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
							firstLineDone = true;
							if(_playSound)
							playSound(R.raw.success_top);
						}
					}



					// Same five-number guard as the top line, counted against the middle line
					// arrays.
					if (goneNumbers.size() >= 5) {

						int count_player1_second = 0, count_player2_second = 0, count_player3_second = 0, count_player4_second = 0, count_player5_second = 0, count_player6_second = 0, count_player7_second = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_secondline.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_secondline[j]) {
									count_player1_second++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_secondline[j]) {
									count_player2_second++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_secondline[j]) {
									count_player3_second++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_secondline[j]) {
									count_player4_second++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_secondline[j]) {
										count_player5_second++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_secondline[j]) {
										count_player6_second++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_secondline[j]) {
										count_player7_second++;
									}
								}
							}
						}
						// The status line uses middle_line while the toast uses second_line.
						if (count_player1_second == 5 && secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+
									getResources().getString(R.string.completed_his)+" </font> "+"<font color=#ffcc00>"
										+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);

							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);

							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);
						} else if (count_player2_second == 5
								&& secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+ getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);
						} else if (count_player3_second == 5
								&& secondLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);

						} else if (count_player4_second == 5
								&& secondLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
								playSound(R.raw.success_middle);

						} else if (count_player5_second == 5
								&& secondLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
								playSound(R.raw.success_middle);

						} else if (count_player6_second == 5
								&& secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);

						} else if (count_player7_second == 5
								&& secondLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.middle_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.second_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
							secondLineDone = true;
							if(_playSound)
							playSound(R.raw.success_middle);

						}
					}

					// Same five-number guard, counted against the bottom line arrays.
					if (goneNumbers.size() >= 5) {

						int count_player1_third = 0, count_player2_third = 0, count_player3_third = 0, count_player4_third = 0, count_player5_third = 0, count_player6_third = 0, count_player7_third = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_thirdline.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_thirdline[j]) {
									count_player1_third++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_thirdline[j]) {
									count_player2_third++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_thirdline[j]) {
									count_player3_third++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_thirdline[j]) {
									count_player4_third++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_thirdline[j]) {
										count_player5_third++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_thirdline[j]) {
										count_player6_third++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_thirdline[j]) {
										count_player7_third++;
									}
								}
							}
						}
						// The status line uses bottom_line. The toasts in this chain take their
						// text separately.
						if (count_player1_third == 5 && thirdLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+
									getResources().getString(R.string.completed_his)+" </font>"
										+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " third line",
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);

							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);

							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);
						} else if (count_player2_third == 5
								&& thirdLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);
						} else if (count_player3_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+ getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);
						} else if (count_player4_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						} else if (count_player5_third == 5
								&& thirdLineDone == false) {

							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						} else if (count_player6_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						} else if (count_player7_third == 5
								&& thirdLineDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.bottom_line)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.third_line),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
							thirdLineDone = true;
							if(_playSound)
							playSound(R.raw.success_bottom);

						}
					}

					// Circle needs four matches, so counting waits for four gone numbers.
					if (goneNumbers.size() >= 4) {

						int count_player1_circle = 0, count_player2_circle = 0, count_player3_circle = 0, count_player4_circle = 0, count_player5_circle = 0, count_player6_circle = 0, count_player7_circle = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_circle.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_circle[j]) {
									count_player1_circle++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_circle[j]) {
									count_player2_circle++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_circle[j]) {
									count_player3_circle++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_circle[j]) {
									count_player4_circle++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_circle[j]) {
										count_player5_circle++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_circle[j]) {
										count_player6_circle++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_circle[j]) {
										count_player7_circle++;
									}
								}
							}
						}
						// Exactly four of the ticket's circle numbers have gone.
						if (count_player1_circle == 4 && circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+ getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);

							circle.setBackgroundResource(R.drawable.circle_cross);

							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);
						} else if (count_player2_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);
						} else if (count_player3_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
							+getResources().getString(R.string.circle)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player4_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.circle),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player5_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
							+getResources().getString(R.string.circle)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player6_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						} else if (count_player7_circle == 4
								&& circleDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.circle)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.circle),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							circle.setEnabled(false);
							circle.setBackgroundResource(R.drawable.circle_cross);
							circleDone = true;
							if(_playSound)
							playSound(R.raw.circle);

						}
					}

					// Pyramid needs six matches, so counting waits for six gone numbers.
					if (goneNumbers.size() >= 6) {

						int count_player1_pyramid = 0, count_player2_pyramid = 0, count_player3_pyramid = 0, count_player4_pyramid = 0, count_player5_pyramid = 0, count_player6_pyramid = 0, count_player7_pyramid = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_pyramid.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_pyramid[j]) {
									count_player1_pyramid++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_pyramid[j]) {
									count_player2_pyramid++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_pyramid[j]) {
									count_player3_pyramid++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_pyramid[j]) {
									count_player4_pyramid++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_pyramid[j]) {
										count_player5_pyramid++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_pyramid[j]) {
										count_player6_pyramid++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_pyramid[j]) {
										count_player7_pyramid++;
									}
								}
							}
						}
						// Exactly six of the ticket's pyramid numbers have gone.
						if (count_player1_pyramid == 6 && pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);
						} else if (count_player2_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();

							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player3_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player4_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player5_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player6_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						} else if (count_player7_pyramid == 6
								&& pyramidDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.pyramid)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.pyramid),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							pyramid.setEnabled(false);

							pyramid.setBackgroundResource(R.drawable.pyramid_cross);

							pyramidDone = true;
							if(_playSound)
							playSound(R.raw.pyramid);

						}
					}

					// Early five needs five matches from anywhere on the ticket, so counting waits
					// for five gone numbers.
					if (goneNumbers.size() >= 5) {

						int count_player1_earlyfive = 0, count_player2_earlyfive = 0, count_player3_earlyfive = 0, count_player4_earlyfive = 0, count_player5_earlyfive = 0, count_player6_earlyfive = 0, count_player7_earlyfive = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							// Early five counts matches against the whole ticket (the house
							// arrays), so any five of a ticket's numbers win it. The count keeps
							// growing past 5, so the == 5 test holds only while a ticket has
							// exactly five numbers gone. Once that ticket reaches six it can no
							// longer take early five.
							for (int j = 0; j < RandomTickets.player1_house.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_house[j]) {
									count_player1_earlyfive++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_house[j]) {
									count_player2_earlyfive++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_house[j]) {
									count_player3_earlyfive++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_house[j]) {
									count_player4_earlyfive++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_house[j]) {
										count_player5_earlyfive++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_house[j]) {
										count_player6_earlyfive++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_house[j]) {
										count_player7_earlyfive++;
									}
								}
							}
						}
						if (count_player1_earlyfive == 5 && earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);
						} else if (count_player2_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);
						} else if (count_player3_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player4_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player5_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player6_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						} else if (count_player7_earlyfive == 5
								&& earlyFiveDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.early_five)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.s_early_five),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							earlyfive.setEnabled(false);

							earlyfive
									.setBackgroundResource(R.drawable.button_early_five_pressed);

							earlyFiveDone = true;
							if(_playSound)
							playSound(R.raw.success_early);

						}
					}

					// Lucky seven needs seven matches from anywhere on the ticket, so counting
					// waits for seven gone numbers.
					if (goneNumbers.size() >= 7) {

						int count_player1_luckyseven = 0, count_player2_luckyseven = 0, count_player3_luckyseven = 0, count_player4_luckyseven = 0, count_player5_luckyseven = 0, count_player6_luckyseven = 0, count_player7_luckyseven = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							// Lucky seven also counts against the whole ticket. It fires only
							// while a ticket has exactly seven of its numbers gone, so a ticket
							// whose count has passed 7 cannot take it.
							for (int j = 0; j < RandomTickets.player1_house.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_house[j]) {
									count_player1_luckyseven++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_house[j]) {
									count_player2_luckyseven++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_house[j]) {
									count_player3_luckyseven++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_house[j]) {
									count_player4_luckyseven++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_house[j]) {
										count_player5_luckyseven++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_house[j]) {
										count_player6_luckyseven++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_house[j]) {
										count_player7_luckyseven++;
									}
								}
							}
						}
						if (count_player1_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);
						} else if (count_player2_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);
						} else if (count_player3_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player4_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
							+getResources().getString(R.string.lucky_seven)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player5_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
							+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player6_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
							+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						} else if (count_player7_luckyseven == 7
								&& luckySevenDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.lucky_seven)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
							+getResources().getString(R.string.lucky_seven),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							luckyseven.setEnabled(false);

							luckyseven
									.setBackgroundResource(R.drawable.lucky_cross);

							luckySevenDone = true;
							if(_playSound)
							playSound(R.raw.lucky_seven);

						}
					}

					// full house is only checked once every other prize has been won
					if (goneNumbers.size() >= 15 && earlyFiveDone == true
							&& firstLineDone == true && secondLineDone == true
							&& thirdLineDone == true && cornerDone == true
							&& centerDone == true && pyramidDone == true
							&& circleDone == true && luckySevenDone == true
							&& houseFullDone == false) {

						// Full house counts against each ticket's full number array and needs all
						// 15 matches. Guarding on 15 gone numbers skips the counting until a win
						// is possible.
						int count_player1_housefull = 0, count_player2_housefull = 0, count_player3_housefull = 0, count_player4_housefull = 0, count_player5_housefull = 0, count_player6_housefull = 0, count_player7_housefull = 0;

						for (int i = 0; i < goneNumbers.size(); i++) {

							for (int j = 0; j < RandomTickets.player1_house.length; j++) {

								if (goneNumbers.get(i) == RandomTickets.player1_house[j]) {
									count_player1_housefull++;
								}
								if (goneNumbers.get(i) == RandomTickets.player2_house[j]) {
									count_player2_housefull++;
								}

								if (goneNumbers.get(i) == RandomTickets.player3_house[j]) {
									count_player3_housefull++;
								}
								if (goneNumbers.get(i) == RandomTickets.player4_house[j]) {
									count_player4_housefull++;
								}
								if (TambolaAppClass.playersList.size() >= 6) {
									if (goneNumbers.get(i) == RandomTickets.player5_house[j]) {
										count_player5_housefull++;
									}
								}
								if (TambolaAppClass.playersList.size() >= 7) {

									if (goneNumbers.get(i) == RandomTickets.player6_house[j]) {
										count_player6_housefull++;
									}
								}
								if (TambolaAppClass.playersList.size() == 8) {

									if (goneNumbers.get(i) == RandomTickets.player7_house[j]) {
										count_player7_housefull++;
									}
								}
							}
						}
						// A count of 15 means every one of the ticket's 15 house numbers has been
						// called on an earlier tick.
						if (count_player1_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(1).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(1).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							// Cancelling stops future ticks only; this runnable still finishes,
							// marks the number on the board and adds it to goneNumbers. The later
							// end-of-order check may call cancel again, which has no effect on an
							// already cancelled Timer.
							timer.cancel();
							// The flag goes only into the editor. It is stored once a commit or
							// apply is made on edit.
							edit.putBoolean("gameComplete", true);
							
							try {
								// If this tick's number announcement is still playing, that player
								// is released before the game-over sound is requested. Either way,
								// playSound receives R.raw.gameover. Any exception is printed and
								// the winner dialog below still opens.
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The dialog names the same playersList entry as the ticket that
							// completed full house.
							gameFinishedDialog(TambolaAppClass.playersList.get(1).name);
						} else if (count_player2_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(2).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(2).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							gameFinishedDialog(TambolaAppClass.playersList.get(2).name);

						} else if (count_player3_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(3).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(3).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							gameFinishedDialog(TambolaAppClass.playersList.get(3).name);

							
						} else if (count_player4_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(4).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(4).name + " "
									+getResources().getString(R.string.s_house_full)
									,Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);

							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
								}else{
									
									playSound(R.raw.gameover);
									
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							gameFinishedDialog(TambolaAppClass.playersList.get(4).name);

						
						} else if (count_player5_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(5).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(5).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
									}
									else{
										playSound(R.raw.gameover);
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							gameFinishedDialog(TambolaAppClass.playersList.get(5).name);

						} else if (count_player6_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(6).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(6).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();
							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
									}
									else{
										playSound(R.raw.gameover);
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							

							gameFinishedDialog(TambolaAppClass.playersList.get(6).name);

						} else if (count_player7_housefull == 15
								&& houseFullDone == false) {
							status.add("<font color=#FFFFFF>"+TambolaAppClass.playersList.get(7).name + " "+getResources().getString(R.string.completed_his)+" </font>"
									+" <font color=#ffcc00>"+getResources().getString(R.string.house_full)+"</font>");

							listAdapter.notifyDataSetChanged();

							statusList.setSelection(status.size() - 2);

							Toast toast = Toast.makeText(RandomTicket.this,TambolaAppClass.playersList.get(7).name + " "
									+getResources().getString(R.string.s_house_full),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0,0);
							toast.show();
							housefull.setEnabled(false);
							housefull
									.setBackgroundResource(R.drawable.button_full_house_pressed);

							houseFullDone = true;
							timer.cancel();

							edit.putBoolean("gameComplete", true);
							
							try {
								if ( mp!=null && mp.isPlaying()) {
									mp.release();
									playSound(R.raw.gameover);
									}
									else{
										playSound(R.raw.gameover);
										
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							
							gameFinishedDialog(TambolaAppClass.playersList.get(7).name);

						}
					}
					
					
					// mark the called number on the board
					com.syvoro.tambolabingo.Status status = new com.syvoro.tambolabingo.Status();
					// From here to the end of the runnable, status names this local Status object
					// and hides the ArrayList field of the same name.
					status.number=randomNumber;
					status.status=1;
					
					
					// myNumberHolder is indexed by number minus one, so number 37 replaces the
					// entry at index 36. A number below 1 or above the holder's size would throw
					// IndexOutOfBoundsException.
					myNumberHolder.set(randomNumber-1, status);
					// randomSequence advances only here. The recent-number labels and the prize
					// checks above have already read it as the index of this tick's number.
					randomSequence = randomSequence + 1;
					_numberAdapter.notifyDataSetChanged();

					// The number called on this tick joins goneNumbers only here, after every
					// prize check. The checks above therefore see only numbers from earlier ticks,
					// and a prize completed by this tick's number is detected on the next tick.
					goneNumbers.add(randomNumber);

					// The timer is cancelled once every entry of gameNumberHolder has been called,
					// so no later tick calls gameNumberHolder.get past the end. With 90 entries,
					// the tick that calls index 89 leaves randomSequence at 90 and stops the
					// timer.
					if (randomSequence >= gameNumberHolder.size()) {

						
						// This event fires on the tick that calls the last number in
						// gameNumberHolder. That includes a tick on which full house was also won.
						Utility.sendClickEvent(ta, "Public Game","Game Finished","Game Finished Automatically");
						
						// As on full house, gameComplete is written only into the editor.
						edit.putBoolean("gameComplete", true);
						timer.cancel();
					}
				}
			});
		}
	}

}
