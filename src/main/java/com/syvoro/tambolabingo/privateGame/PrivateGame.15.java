package com.syvoro.tambolabingo.privateGame;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.EmojiTextView;
import com.syvoro.tambolabingo.utilities.Utility;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrivateGame extends Activity implements RewardedVideoAdListener {

	Ticket1 _ticket1Adapter;
	Ticket2 _ticket2Adapter;
	Ticket3 _ticket3Adapter;
	NumberHolder _numberAdapter;
	/**
	 * This list is shared across instances; Ticket1 reads index 0, and auto-cut also reads indexes
	 * 1 and 2.
	 */
	public static List<Ticket> ticket = new ArrayList<Ticket>();
	private boolean isForeGround;
	static Boolean _playSound;
	static MediaPlayer mp;
	private Tracker ta;
	String user_id;
	View view;
	private LayoutInflater inflater;
	MediaPlayer media;
	Timer timer;
	Button dismiss;
	TextView numberOccur, number1, number2, number3, number4;
	ArrayList<String> status;
	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder;
	ArrayList<Integer> goneNumbers;
	public class ViewHolder {
		Button cellitem;
		LinearLayout layout;
		TextView myNumber, statusItem;
		ProfilePictureView rPlayerImage;
		TextView rPlayerName, rPlayerResult;
		ImageView playerImage;
		TextView playerName;
		EmojiTextView send;
		TextView sender_name;
		EmojiTextView recieved;
		TextView reciever_name;
		RelativeLayout sendlayout, recievedlayout;
	}
	static int randomSequence, randomNumber;
	static String touchSound;
	ObjectAnimator circular_animation;
	SharedPreferences playerPreferences;
	SharedPreferences.Editor edit;
	static int selected_ticket = 1;
	GridView grid;
	Boolean pressClaim, isAutoCut;
	Boolean isfirstTicketboogied;
	Boolean issecondTicketboogied;
	Boolean isthirdTicketboogied;
	CustomProgressDialog pd;
	/**
	 * The full call order for the private game. randomSequence indexes into it, from 0 up to 90.
	 */
	static List<Integer> privateGameNumberHolder = new ArrayList<Integer>();
	static String game_id;

	// ////////////// Ticket Adapter ///////////////////////////////

	class Ticket1 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket1() {
		}

		@Override
		public int getCount() {
			// A null or empty ticket array yields an empty grid.
			int size = 0;

			if ((ticket.get(0).myIntArray != null)
					&& (ticket.get(0).myIntArray.length != 0)) {
				size = ticket.get(0).myIntArray.length;
			}

			return size;
		}

		@Override
		public Object getItem(int position) {
			return ticket.get(0).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {
			return ticket.get(0).myIntArray.length;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder _holder;

			if (view == null) {
				view = inflater.inflate(R.layout.gridcell, parent, false);

				_holder = new ViewHolder();

				_holder.cellitem = (Button) view.findViewById(R.id.gridcell);
				_holder.layout = (LinearLayout) view.findViewById(R.id.layout);

				view.setTag(_holder);

			} else {
				_holder = (ViewHolder) view.getTag();
			}

			if (position % 2 == 0) {
				_holder.cellitem.setBackgroundColor(Color.BLUE);
			} else {
				_holder.cellitem.setBackgroundColor(Color.BLUE);
			}

			// status runs parallel to myIntArray, and a 1 means the cell is crossed.
			if (ticket.get(0).status[position] == 1) {
				_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			} else {
				_holder.cellitem
						.setBackgroundResource(android.R.color.transparent);
			}

			// A 0 in the ticket marks an empty cell and is drawn blank.
			if (ticket.get(0).myIntArray[position] == 0) {
				_holder.cellitem.setText("");
			} else {
				_holder.cellitem.setText("" + ticket.get(0).myIntArray[position]);
			}

			_holder.cellitem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Manual marking is ignored while a claim is being pressed or after the first
					// ticket has been boogied. Blank cells never toggle.
					if (!pressClaim) {
						if (!isfirstTicketboogied) {
							if (!_holder.cellitem.getText().toString()
									.equalsIgnoreCase("")) {
								if (ticket.get(0).status[position] == 1) {

									_holder.cellitem
											.setBackgroundResource(android.R.color.transparent);

									// Unmarking removes only the first matching entry from
									// usedNumbers and clears the status at the same time.
									for (int i = 0; i < ticket.get(0).usedNumbers
											.size(); i++) {
										if (Integer.parseInt(_holder.cellitem
												.getText().toString()) == ticket
												.get(0).usedNumbers.get(i)) {
											ticket.get(0).usedNumbers.remove(i);
											ticket.get(0).status[position] = 0;
											break;
										}
									}

								} else {
									_holder.cellitem
											.setBackgroundResource(R.drawable.cross_big);
									ticket.get(0).usedNumbers.add(Integer
											.parseInt(_holder.cellitem.getText()
													.toString()));
									ticket.get(0).status[position] = 1;

									// Each mark creates its own player, which releases itself when
									// it finishes playing.
									media = MediaPlayer.create(PrivateGame.this,
											R.raw.ticketclick);
									if (touchSound.equalsIgnoreCase("Y")) {
										media.start();
									}
									try {
										media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer arg0) {
												arg0.release();
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}

			});

			return view;
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {

			// TimerTask runs on a background thread, and all view updates must run on the UI
			// thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {
						// Each tick dismisses any loading dialog still showing.
						if (pd != null) {
							if (pd.isShowing()) {
								pd.dismiss();
							}
						}
					} catch (Exception e) {

					}

					// Restore the saved call sequence if it has not been loaded yet
					if (privateGameNumberHolder.size() == 0) {
						String temp_number = playerPreferences.getString(
								"numberSequence",
								TambolaAppClass.privateGameNumberHolder.toString());

						try {

							List<String> numbers = Arrays
									.asList(temp_number.split("\\s*,\\s*"));

							for (int i = 0; i < numbers.size(); i++) {
								privateGameNumberHolder.add(Integer
										.parseInt(numbers.get(i)));
							}
						} catch (Exception E) {

						}
					}

					if (randomSequence < 90) {

						try {
							circular_animation.start();
							numberOccur.setText(privateGameNumberHolder.get(
									randomSequence).toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						// The history slots show earlier entries of the sequence, newest first.
						// With randomSequence at 5 and four or more gone numbers, number1 shows
						// index 4 and number4 shows index 1.
						if (goneNumbers.size() == 1) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (goneNumbers.size() == 2) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number2.setText(privateGameNumberHolder.get(
										randomSequence - 2).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (goneNumbers.size() == 3) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number2.setText(privateGameNumberHolder.get(
										randomSequence - 2).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number3.setText(privateGameNumberHolder.get(
										randomSequence - 3).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (goneNumbers.size() >= 4) {
							try {
								number1.setText(privateGameNumberHolder.get(
										randomSequence - 1).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number2.setText(privateGameNumberHolder.get(
										randomSequence - 2).toString());
							} catch (Exception e) {

							}
							try {
								number3.setText(privateGameNumberHolder.get(
										randomSequence - 3).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								number4.setText(privateGameNumberHolder.get(
										randomSequence - 4).toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// ///////// Auto-cut the called number on open tickets
						// ///////////
						try {
							// Auto-cut marks every open ticket cell that matches the called
							// number, adding it to that ticket's usedNumbers just like a manual
							// tap.
							if (isAutoCut) {
								if ((!isfirstTicketboogied)
										|| (!issecondTicketboogied)
										|| (!isthirdTicketboogied)) {

									// /////////////// Cut Ticket ////////////
									for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
										if (isfirstTicketboogied == false) {
											if (privateGameNumberHolder
													.get(randomSequence)
													.intValue() == ticket
													.get(0).myIntArray[i]) {

												ticket.get(0).status[i] = 1;
												ticket.get(0).usedNumbers
														.add(privateGameNumberHolder
																.get(randomSequence));

												media = MediaPlayer.create(
														PrivateGame.this,
														R.raw.ticketclick);
												if (touchSound
														.equalsIgnoreCase("Y")) {
													media.start();
												}
												try {
													media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer arg0) {
															arg0.release();
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}

											}
										}

										if (issecondTicketboogied == false) {

											if (privateGameNumberHolder
													.get(randomSequence)
													.intValue() == ticket
													.get(1).myIntArray[i]) {

												ticket.get(1).status[i] = 1;
												ticket.get(1).usedNumbers
														.add(privateGameNumberHolder
																.get(randomSequence));

												media = MediaPlayer.create(
														PrivateGame.this,
														R.raw.ticketclick);
												if (touchSound
														.equalsIgnoreCase("Y")) {
													media.start();
												}
												try {
													media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer arg0) {
															arg0.release();
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}

										if (isthirdTicketboogied == false) {

											if (privateGameNumberHolder
													.get(randomSequence)
													.intValue() == ticket
													.get(2).myIntArray[i]) {
												ticket.get(2).status[i] = 1;
												ticket.get(2).usedNumbers
														.add(privateGameNumberHolder
																.get(randomSequence));

												media = MediaPlayer.create(
														PrivateGame.this,
														R.raw.ticketclick);
												if (touchSound
														.equalsIgnoreCase("Y")) {
													media.start();
												}
												try {
													media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

														@Override
														public void onCompletion(
																MediaPlayer arg0) {
															arg0.release();

														}
													});
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}

										try {
											_ticket1Adapter = new Ticket1();
										} catch (Exception e) {

										}
										try {
											_ticket2Adapter = new Ticket2();
										} catch (Exception e) {

										}
										try {

											_ticket3Adapter = new Ticket3();
										} catch (Exception e) {

										}

										// The grid is rebound to the freshly built adapter of the
										// ticket on screen, so auto-cut marks appear without a
										// tap. selected_ticket is expected to be 1, 2 or 3.
										if (selected_ticket == 1) {

											try {
												grid.setAdapter(_ticket1Adapter);
												_ticket1Adapter
														.notifyDataSetChanged();
											} catch (Exception e) {

											}

										} else if (selected_ticket == 2) {
											try {
												grid.setAdapter(_ticket2Adapter);
												_ticket2Adapter
														.notifyDataSetChanged();
											} catch (Exception e) {

											}

										} else if (selected_ticket == 3) {
											try {
												grid.setAdapter(_ticket3Adapter);
												_ticket3Adapter
														.notifyDataSetChanged();
											} catch (Exception e) {

											}

										}
									}
								}
							}
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}

						try {
							// If the lookup fails, randomNumber keeps the previous call's value.
							randomNumber = privateGameNumberHolder.get(
									randomSequence).intValue();
						} catch (Exception e) {
							e.printStackTrace();
						}

						String pkgName = getPackageName();
						Resources res = getResources();
						mp = new MediaPlayer();
						try {
							// The voice clip is looked up by name, so calling 42 needs a raw
							// resource named number_42.
							int resID = res.getIdentifier("number_"
									+ randomNumber, "raw", pkgName);

							AssetFileDescriptor afd = res
									.openRawResourceFd(resID);
							mp.reset();
							mp.setDataSource(afd.getFileDescriptor(),
									afd.getStartOffset(), afd.getLength());
							afd.close();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
						}

						try {
							mp.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// mp is released on completion only when the call was played.
						if (_playSound == true) {
							try {
								mp.start();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}

							try {
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										mp.release();
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						try {
							com.syvoro.tambolabingo.Status s = new com.syvoro.tambolabingo.Status();
							s.number = randomNumber;
							s.status = 1;

							// Called numbers run 1 to 90 and map to slots 0 to 89, so 42 updates
							// slot 41. The sequence only advances if this set succeeds; otherwise
							// the same position is drawn again on the next tick.
							myNumberHolder.set(randomNumber - 1, s);
							randomSequence++;
							_numberAdapter.notifyDataSetChanged();

							goneNumbers.add(randomNumber);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// This is checked in the same tick as the 90th call, because randomSequence
					// was just incremented to 90 above.
					if (randomSequence >= 90) {

						// commit writes synchronously, so the finished state is saved before the
						// dialogs and network calls below.
						edit.putBoolean("gameComplete", true);
						edit.putString("sponsered_" + game_id, "");
						edit.commit();

						try {
							// Cancelling stops further ticks, so this end-of-game block runs once
							// per timer.
							timer.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}

						Utility.sendClickEvent(ta, "Private Game Screen",
								"Game Finished", "Game Finished Automatically");

						// If all three tickets are boogied, the player gets a replay offer.
						// Otherwise the claim dialog opens only when exactly 90 numbers have gone.
						if ((isfirstTicketboogied) && (issecondTicketboogied)
								&& (isthirdTicketboogied)) {
							PlayAgainDialog();
						} else if (goneNumbers.size() == 90) {
							TakeClaimDialog();
						}

						// ///////// Call leaving game function //////////

						if (Utility.chkNetworkStatus(PrivateGame.this)) {

							// The end-of-game request is still sent if fetching coins throws.
							try {
								if (Utility.chkNetworkStatus(PrivateGame.this)) {
									new GetCoinsAPI(PrivateGame.this).execute(user_id);
								}
								new EndGameClass().execute();
							} catch (Exception e) {
								new EndGameClass().execute();
								e.printStackTrace();
							}
						} else {
							Toast toast = Toast.makeText(PrivateGame.this,
									getResources().getString(R.string.no_network),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
							// When offline the game ends without notifying the server, and the
							// toast is shown only while the activity is in the foreground.
							if (isForeGround) {
								toast.show();
							}
						}

					}
				}
			});
		}
	}
}
