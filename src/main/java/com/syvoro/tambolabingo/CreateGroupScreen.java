/*
 * Lets the user name a new group, tick members from the recent-friends list and save the group
 * through RecentGroups, optionally with an image picked from the gallery. onCreate copies
 * TambolaAppClass.recentList into globalList (every friend) and inviteList (the rows ListAdapter
 * shows), and both lists hold the same FriendList objects, so a checkBoxState change made through
 * one is seen in the other. The name box, search box and select-all box reshape inviteList and the
 * header views. Done narrows inviteList to the ticked friends and then branches: a name matching a
 * stored group asks to replace it, otherwise genericAlert asks about an image. The group is saved
 * from the replace dialog, the image alert's negative button, or onActivityResult after the
 * picker, and each of these refreshes FacebookFreindInvite's group data and finishes; paths that
 * abandon the save refill inviteList so every friend shows again.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.GroupObject;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.Comparator;

public class CreateGroupScreen extends Activity {
	Button done_btn, cancelSearch_button, add_member_btn, searchButton,
			edti_group_button, text_ok_button;
	EditText group_name_txt, searchText;
	LayoutInflater inflator;
	/**
	 * Every recent friend, with each FriendList's checkBoxState holding its tick; static, and
	 * replaced with a new list in each onCreate.
	 */
	static ArrayList<FriendList> globalList;
	ListAdapter inviteAdapter;
	/**
	 * Rows the adapter shows: all of globalList, a subset matching the search, or after Done only
	 * the ticked members that the save paths pass to createOrAlterGroup. onCreate reassigns it
	 * after the adapter exists, which works because the adapter reads this field on every call.
	 */
	ArrayList<FriendList> inviteList = new ArrayList<FriendList>();
	ListView frndlist;
	SharedPreferences playerPrefrePreferences;
	/**
	 * Touch-sound preference, "y" by default; each click handler plays the loaded sound at full
	 * volume on both channels, without looping, only when this equals "y" ignoring case.
	 */
	String touchSound;
	SoundPool soundpool;
	int sound;
	CheckBox selectAll;
	TextView noresultFoundTextview, selectall_textview, group_Textview_Name;
	InputMethodManager imm;
	ImageLoader imageLoader;
	DisplayImageOptions option;
	RelativeLayout selectAllview;
	/**
	 * Groups read from RecentGroups during Done, searched for a stored group whose name matches
	 * the entered one ignoring case.
	 */
	public static ArrayList<GroupObject> grouplist = new ArrayList<GroupObject>();
	/**
	 * Image of the matching stored group, reused when that group is replaced; stays empty when no
	 * stored name matches.
	 */
	String picPath = "";
	LinearLayout edit_GroupName_layout;
	Typeface _proximaBold;

	Typeface _proximaSemiBold;

	Typeface _proximalightFont;
	private Tracker ta;

	Bitmap savedBitmap;

	// Method to intialise
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar has to be turned off before setContentView, because the platform rejects
		// requestWindowFeature once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_screen);
		// initIds binds the views, fonts, sound and adapter that every listener below
		// dereferences, so it has to run before they are attached.
		initIds();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		group_name_txt
				.setOnEditorActionListener(new OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int keycode,
							KeyEvent event) {
						// Only the Done action is handled, but true is returned for every action,
						// so the editor's default handling never runs.
						switch (keycode) {
						case EditorInfo.IME_ACTION_DONE:
							imm.hideSoftInputFromWindow(
									group_name_txt.getWindowToken(), 0);
							// An empty name only resets the hint and leaves Done disabled;
							// otherwise the name moves into the read-only label, trimmed but,
							// unlike the OK button, not upper-cased.
							if (group_name_txt.getText().toString()
									.equalsIgnoreCase("")) {
								group_name_txt.setHint("Enter Group Name");
							} else {
								text_ok_button.setVisibility(View.GONE);
								group_name_txt.setVisibility(View.GONE);
								edit_GroupName_layout.setVisibility(View.VISIBLE);
								group_Textview_Name
										.setText(group_name_txt.getText()
												.toString().trim());
								done_btn.setEnabled(true);
							}
							break;
						}
						return true;
					}
				});

		searchText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int keycode,
					KeyEvent event) {
				switch (keycode) {
				case EditorInfo.IME_ACTION_DONE:
					imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
					break;
				}
				return true;
			}
		});

		// Setting TextChange Listerner to grop_namae text
		group_name_txt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The OK button appears only while the box holds at least one character, and
				// whitespace counts.
				if (s.length() > 0) {
					text_ok_button.setVisibility(View.VISIBLE);
				} else {
					text_ok_button.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Listerner of text_Ok button
		text_ok_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "Create Group Screen", "Clicked",
						"text ok clicked");
				if (touchSound.equalsIgnoreCase("y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);

				}
				// Swaps the edit box for the label, showing the name trimmed and upper-cased (" my
				// team " becomes "MY TEAM"), and enables Done; edti_group_button reverses all of
				// this.
				imm.hideSoftInputFromWindow(group_name_txt.getWindowToken(), 0);
				text_ok_button.setVisibility(View.GONE);
				group_name_txt.setVisibility(View.GONE);
				edit_GroupName_layout.setVisibility(View.VISIBLE);
				group_Textview_Name.setText(group_name_txt.getText().toString()
						.trim().toUpperCase());
				done_btn.setEnabled(true);
			}
		});

		// Setting Different listerners to the different element

		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Rebuilds inviteList from globalList on every keystroke instead of narrowing the
				// previous result, so deleting characters widens the matches again.
				inviteList.clear();

				int length = s.toString().length();

				// A non-empty query keeps the friends whose name contains it ignoring case; for
				// example "an" keeps both "Anita" and "Dan". The select-all row stays hidden while
				// the query is non-empty.
				if (length >= 1) {

					selectAllview.setVisibility(View.GONE);
					for (int i = 0; i < globalList.size(); i++) {
						if (globalList.get(i).getName().toLowerCase()
								.contains(s.toString().toLowerCase())) {
							inviteList.add(globalList.get(i));
						}
					}
					if (inviteList.size() == 0) {
						noresultFoundTextview.setVisibility(View.VISIBLE);
					} else {
						noresultFoundTextview.setVisibility(View.INVISIBLE);
					}
					inviteAdapter.notifyDataSetChanged();
					// Scrolls back to the first row so the new matches start at the top.
					frndlist.setSelection(0);

				} else {

					// An empty query shows every friend again and brings back the select-all row.
					selectAllview.setVisibility(View.VISIBLE);
					noresultFoundTextview.setVisibility(View.INVISIBLE);
					if (inviteList.size() != 0) {
						inviteList.clear();
					}
					for (int i = 0; i < globalList.size(); i++) {
						inviteList.add(globalList.get(i));
					}
					inviteAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Setting Different listerners to the different element
		selectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "Create Group Screen", "Clicked",
						"Select all clicked");
				// Sets checkBoxState on each visible row. These objects are also in globalList, so
				// the ticks survive later filtering and are what Done reads.
				boolean checked = ((CheckBox) v).isChecked();
				if (checked) {

					for (int i = 0; i < inviteList.size(); i++) {
						FriendList obj = inviteList.get(i);
						obj.checkBoxState = 1;
						inviteList.set(i, obj);
					}
					inviteAdapter.notifyDataSetChanged();
				} else {

					for (int i = 0; i < inviteList.size(); i++) {
						FriendList obj = inviteList.get(i);
						obj.checkBoxState = 0;
						inviteList.set(i, obj);
					}
					inviteAdapter.notifyDataSetChanged();
				}
			}
		});
		// globalList is static, so it is replaced here rather than carried over from an earlier
		// instance of this screen.
		globalList = new ArrayList<FriendList>();
		inviteList = new ArrayList<FriendList>();

		try {
			if (inviteList.size() != 0) {
				inviteList.clear();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			if (globalList.size() != 0) {
				globalList.clear();
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Setting all the element of the list with the checkbox value equal to 0
		if (TambolaAppClass.recentList.size() != 0) {
			selectAllview.setVisibility(View.VISIBLE);
			for (int i = 0; i < TambolaAppClass.recentList.size(); i++) {

				FriendList obj = new FriendList();
				obj = TambolaAppClass.recentList.get(i);
				obj.checkBoxState = 0;
				inviteList.add(obj);
				globalList.add(obj);
			}
		} else {

			searchButton.setVisibility(View.GONE);
			selectAllview.setVisibility(View.GONE);
			Toast.makeText(CreateGroupScreen.this,
					getResources().getString(R.string.no_recent_frnd),
					Toast.LENGTH_SHORT).show();
		}

		// The adapter is attached only when there is at least one row; otherwise the no-result
		// text is shown in place of the list.
		if (inviteList.size() == 0) {
			noresultFoundTextview.setVisibility(View.VISIBLE);
		} else {
			frndlist.setAdapter(inviteAdapter);
			noresultFoundTextview.setVisibility(View.INVISIBLE);
		}

		done_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "Create Group Screen", "Clicked",
						"Done button clicked");
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				// if Group name is equal to empty
				if (group_name_txt.getText().toString().trim()
						.equalsIgnoreCase("")) {
					Toast.makeText(CreateGroupScreen.this,
							getResources().getString(R.string.pls_enter_group_name),
							Toast.LENGTH_SHORT).show();
				} else {

					// Narrows inviteList to the ticked friends of globalList. Every save path
					// later hands this narrowed list to createOrAlterGroup, so it must not be
					// rebuilt before the save completes.
					inviteList.clear();
					for (int i = 0; i < globalList.size(); i++) {
						if (globalList.get(i).checkBoxState == 1) {
							inviteList.add(globalList.get(i));
						}
					}

					// With at least one ticked member the save flow continues; with none, the else
					// branch shows a toast and restores the full list.
					if (inviteList.size() != 0) {
						final RecentGroups database = new RecentGroups(
								CreateGroupScreen.this);

						try {
							grouplist.clear();
						} catch (Exception e) {
						}
						// Reads the stored groups and compares names trimmed and ignoring case;
						// the first match supplies picPath and marks this save as a replacement.
						grouplist = database.getGroup();
						database.close();

						Boolean replace = false;
						for (int i = 0; i < grouplist.size(); i++) {
							if (group_name_txt.getText().toString().trim()
									.equalsIgnoreCase(grouplist.get(i).groupName)) {
								picPath = grouplist.get(i).groupImage;
								replace = true;
								break;
							}
						}
						// A new name asks whether to add an image and then returns, so the group
						// is saved later in genericAlert's handlers or in onActivityResult, not
						// here.
						if (!replace) {
							genericAlert(
									CreateGroupScreen.this,
									getResources().getString(R.string.alert),
									"Would you like to set Group Image",
									2,
									"Yes",
									"No",
									"choose group image");

							return;
						}

						// A matching name shows a confirm dialog that cannot be cancelled, so it
						// closes only through one of its buttons.
						final Dialog dialog = new Dialog(
								CreateGroupScreen.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(Color.TRANSPARENT));
						dialog.setContentView(R.layout.custom_dialog);
						dialog.setCancelable(false);

						TextView titleText = (TextView) dialog
								.findViewById(R.id.title_txt);
						TextView msgText = (TextView) dialog
								.findViewById(R.id.msg_txt);
						Button dimissBtn = (Button) dialog
								.findViewById(R.id.dismiss);
						Button ok_btn = (Button) dialog
								.findViewById(R.id.okButton);
						Button cancel_btn = (Button) dialog
								.findViewById(R.id.buyButton);
						titleText.setText(getResources().getString(
								R.string.group_name_same_alert));
						msgText.setText(getResources().getString(
								R.string.group_name_same_alert_message));
						msgText.setTypeface(_proximaSemiBold);
						titleText.setTypeface(_proximaSemiBold);

						ok_btn.setText(getResources().getString(R.string.yes));
						cancel_btn.setText(getResources().getString(
								R.string.no));

						ok_btn.setTypeface(_proximaSemiBold);
						cancel_btn.setTypeface(_proximaSemiBold);

						dimissBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Utility.sendClickEvent(ta,
										"Create Group Screen", "Clicked",
										"Dialog dismiss");
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);

								}
								// Closing or declining leaves the group unsaved and puts every
								// friend back in the list with ticks kept, so the user can rename
								// or adjust the selection.
								dialog.dismiss();
								inviteList.clear();
								for (int i = 0; i < globalList.size(); i++) {
									inviteList.add(globalList.get(i));

								}
								inviteAdapter.notifyDataSetChanged();
								group_name_txt.requestFocus();
							}
						});
						cancel_btn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Utility.sendClickEvent(ta,
										"Create Group Screen", "Clicked",
										"Cancel clicked");
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);

								}
								dialog.dismiss();
								inviteList.clear();
								for (int i = 0; i < globalList.size(); i++) {
									inviteList.add(globalList.get(i));
								}
								inviteAdapter.notifyDataSetChanged();
								group_name_txt.requestFocus();
							}
						});

						ok_btn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Utility.sendClickEvent(ta,
										"Create Group Screen", "Clicked",
										"Ok clicked");
								if (touchSound.equalsIgnoreCase("Y")) {
									soundpool.play(sound, 1, 1, 0, 0, 0);

								}
								// Saves the ticked members under the entered name with the
								// matching group's old image, refreshes the other screens' group
								// data and closes this screen.
								dialog.dismiss();
								Toast.makeText(
										CreateGroupScreen.this,
										getResources().getString(
												R.string.creating_group_wait),
										Toast.LENGTH_SHORT).show();
								RecentGroups dbObj = new RecentGroups(
										CreateGroupScreen.this);

								String group_name = group_name_txt.getText()
										.toString().trim();
								// Capitalises the first letter, then the whole name is upper-cased
								// for the save, so "my team" is stored as "MY TEAM". The trimmed
								// name cannot be empty here because Done already checked it.
								String newWord = group_name.substring(0, 1)
										.toUpperCase()
										+ group_name.substring(1);

								dbObj.createOrAlterGroup(inviteList,
										newWord.toUpperCase(), picPath);
								try {
									// The EditGroupScreen and FacebookFreindInvite static lists
									// are cleared or reloaded so those screens pick up the new
									// group; exceptions are only printed, so this screen still
									// finishes.
									EditGroupScreen.globalList.clear();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									FacebookFreindInvite.grouplist = dbObj
											.getGroup();
									FacebookFreindInvite.recent_group_adapter
											.notifyDataSetChanged();

								} catch (Exception e) {
									e.printStackTrace();
								}

								finish();
								// Passing 0 for both animations closes the screen without a
								// transition.
								overridePendingTransition(0, 0);
							}
						});
						dialog.show();
					} else {
						Toast.makeText(
								CreateGroupScreen.this,
								getResources().getString(
										R.string.pls_enter_atleast_member_name),
								Toast.LENGTH_SHORT).show();
						inviteList.clear();
						for (int i = 0; i < globalList.size(); i++) {
							inviteList.add(globalList.get(i));
						}
						inviteAdapter.notifyDataSetChanged();
					}

				}
			}
		});

		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "Create Group Screen", "Clicked",
						"Search clicked");
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}

				// Search starts from an empty query, and clearing the text refills the list with
				// every friend through the text watcher.
				searchText.setText("");
				selectAllview.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
				searchText.setVisibility(View.VISIBLE);
				cancelSearch_button.setVisibility(View.VISIBLE);

			}
		});

		cancelSearch_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "Create Group Screen", "Clicked",
						"Search cancel clicked");
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);

				}
				// Closing search hides the keyboard, restores the header controls and refills the
				// list with all friends; ticks are kept on the shared objects.
				imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				selectAllview.setVisibility(View.VISIBLE);
				searchButton.setVisibility(View.VISIBLE);
				searchText.setVisibility(View.GONE);
				cancelSearch_button.setVisibility(View.GONE);
				if (inviteList.size() != 0) {
					inviteList.clear();
				}
				for (int i = 0; i < globalList.size(); i++) {

					inviteList.add(globalList.get(i));
				}
				inviteAdapter.notifyDataSetChanged();
				noresultFoundTextview.setVisibility(View.GONE);

			}
		});

		edti_group_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.sendClickEvent(ta, "Create Group Screen", "Clicked",
						"Edit button clicked");

				// Moves the confirmed name back into the edit box, puts the cursor at its end, and
				// disables Done until the name is confirmed again.
				text_ok_button.setVisibility(View.GONE);
				edit_GroupName_layout.setVisibility(View.GONE);
				group_name_txt.setVisibility(View.VISIBLE);

				group_name_txt.setText(group_Textview_Name.getText().toString());
				group_name_txt.setSelection(group_name_txt.getText().length());
				group_name_txt.requestFocus();
				group_Textview_Name.setText("");
				done_btn.setEnabled(false);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Frees the sound pool's native resources; the null check covers the case where it was
		// never created.
		if (soundpool != null) {
			soundpool.release();
		}
		super.onDestroy();
	}

	/**
	 * Shows every friend again with the current ticks. It runs when the image alert is cancelled,
	 * when no picker app exists, or when the picker returns without an image.
	 */
	private void restoreFullList() {
		inviteList.clear();
		inviteList.addAll(globalList);
		inviteAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Asks for a group name in a dialog. Closing the dialog finishes the whole activity. Continue
	 * with text fills group_name_txt, which makes the OK button appear through its text watcher,
	 * and shows Done.
	 */
	public void showCreateGroupDialog() {
		final Dialog dialog = new Dialog(CreateGroupScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.enter_key_dialog);
		dialog.setTitle(null);

		TextView titleText = (TextView) dialog.findViewById(R.id.title_txt);
		Button dimissBtn = (Button) dialog.findViewById(R.id.dismiss);
		titleText.setText(getResources().getString(R.string.createGroup));
		titleText.setTypeface(_proximaBold);
		final EditText enterGroup_name = (EditText) dialog
				.findViewById(R.id.enterkey);
		enterGroup_name.setHint(getResources().getString(
				R.string.enter_group_name));
		enterGroup_name.setTypeface(_proximaSemiBold);
		Button submit_btn = (Button) dialog.findViewById(R.id.submitButton);

		submit_btn.setBackgroundResource(R.drawable.red_btn);
		submit_btn.setTextColor(Color.parseColor("#ffffff"));
		submit_btn.setTypeface(_proximaBold);
		submit_btn.setPadding(0, 0, 0, 10);

		submit_btn.setText("Continue");
		dialog.show();

		dimissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				enterGroup_name.setText("");
				finish();
				overridePendingTransition(0, 0);

				dialog.cancel();
			}
		});

		submit_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				// Only an exactly empty string is refused; the text is not trimmed here.
				if (enterGroup_name.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(
							CreateGroupScreen.this,
							getResources().getString(
									R.string.please_enterGroupname),
							Toast.LENGTH_SHORT).show();
				} else {
					group_name_txt.setText(enterGroup_name.getText().toString());
					dialog.cancel();
					done_btn.setVisibility(View.VISIBLE);

				}
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	// Intialisation of the viewcomponet
	public void initIds() {

		// The "play" preferences file supplies the touch-sound setting read by every click
		// handler.
		playerPrefrePreferences = getSharedPreferences("play", MODE_PRIVATE);
		touchSound = playerPrefrePreferences.getString("touchsound", "y");
		_proximalightFont = Typeface.createFromAsset(this.getAssets(),
				"fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(this.getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		_proximaBold = Typeface.createFromAsset(this.getAssets(),
				"fonts/ProximaNova-Bold_0.otf");
		// The pool allows up to five simultaneous streams on the music stream; load returns the id
		// that each handler passes to play.
		soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sound = soundpool.load(this, R.raw.simple, 1);
		group_name_txt = (EditText) findViewById(R.id.group_name_txt);
		searchText = (EditText) findViewById(R.id.searchText);
		done_btn = (Button) findViewById(R.id.done_btn);
		add_member_btn = (Button) findViewById(R.id.add_member_btn);
		frndlist = (ListView) findViewById(R.id.members_list);
		selectAll = (CheckBox) findViewById(R.id.selectAll);
		selectAllview = (RelativeLayout) findViewById(R.id.selectAllview);
		searchButton = (Button) findViewById(R.id.searchButton);
		edit_GroupName_layout = (LinearLayout) findViewById(R.id.editGroupNameLayout);
		selectAllview.setVisibility(View.VISIBLE);
		noresultFoundTextview = (TextView) findViewById(R.id.noresultFound);
		selectall_textview = (TextView) findViewById(R.id.selectall_textview);
		group_Textview_Name = (TextView) findViewById(R.id.group_name_textview);
		cancelSearch_button = (Button) findViewById(R.id.crossButton);
		edti_group_button = (Button) findViewById(R.id.edit_group_name);
		text_ok_button = (Button) findViewById(R.id.text_ok_button);
		add_member_btn.setVisibility(View.GONE);
		searchText.setVisibility(View.GONE);
		cancelSearch_button.setVisibility(View.GONE);
		inviteAdapter = new ListAdapter(CreateGroupScreen.this);
		searchText.setTypeface(_proximalightFont);
		group_name_txt.setTypeface(_proximalightFont);
		noresultFoundTextview.setTypeface(_proximaSemiBold);
		selectall_textview.setTypeface(_proximaSemiBold);
		group_Textview_Name.setTypeface(_proximalightFont);
		// Done starts disabled and is enabled only once a name is confirmed with OK or with the
		// keyboard's Done action.
		done_btn.setEnabled(false);
		group_name_txt.setSelection(group_name_txt.getText().length());
		// Tracker passed to every Utility.sendClickEvent call on this screen.
		ta = Utility.initialiseTracker(CreateGroupScreen.this,
				"Create Group Screen");
	}

	// Method implemented to set View element in the list view
	public class ListAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Reassigned on every getView call, so it refers only to the row being bound at that
		 * moment.
		 */
		ViewHolder holder;

		public ListAdapter(Context context) {
			this.context = context;

			// Initialises the shared ImageLoader with default settings and builds options that
			// show the user_img placeholder while loading, for an empty URI and on failure. Images
			// are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
			// pixel instead of four.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

		}

		// method to get number of item in the list
		public int getCount() {

			// The row count follows inviteList, so each change to that list needs
			// notifyDataSetChanged before it appears on screen.
			return inviteList.size();
		}

		// always returns null; items are read from inviteList directly
		public Object getItem(int position) {

			return null;
		}

		// method to get imte id
		public long getItemId(int position) {

			// Every row reports id 0.
			return 0;
		}

		// Method to set customw view in the list
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A row is inflated and its three child views cached in a ViewHolder tag only when no
			// recycled row is offered; recycled rows reuse their tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.add_group_member_layout, parent, false);
				holder.invitefrnd = (CheckBox) convertView
						.findViewById(R.id.invite_friend_check);
				holder.friendtxt = (TextView) convertView
						.findViewById(R.id.friend_name);
				holder.frndimage = (ImageView) convertView
						.findViewById(R.id.friendImage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.friendtxt.setTypeface(_proximalightFont);
			holder.friendtxt.setText(inviteList.get(position).getName());
			holder.frndimage.setVisibility(View.VISIBLE);

			try {

				holder.frndimage.setScaleType(ScaleType.FIT_XY);
				// Loads the friend's profile picture at 135 by 135 pixels from an address built
				// from the friend id and stores the same address as the view's tag. Any exception
				// is swallowed so the row still binds.
				holder.frndimage
						.setTag("https://graph.facebook.com/"
								+ inviteList.get(position).getId()
								+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
				imageLoader
						.displayImage(
								"https://graph.facebook.com/"
										+ inviteList.get(position).getId()
										+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
								holder.frndimage, option);
			}

			catch (Exception ex) {
			}

			// The box is set from checkBoxState because a recycled row would otherwise keep the
			// previous friend's checked state.
			if (inviteList.get(position).checkBoxState == 0) {
				holder.invitefrnd.setChecked(false);
			} else {
				holder.invitefrnd.setChecked(true);
			}

			// The listener is replaced on each bind so that it captures this row's position.
			holder.invitefrnd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Writes the new tick into the row's FriendList and stores that object back
					// into globalList wherever the id matches ignoring case. Because both lists
					// hold the same objects, the tick is already visible in globalList.
					boolean checked = ((CheckBox) v).isChecked();
					if (checked) {
						FriendList obj = new FriendList();
						obj = inviteList.get(position);
						obj.checkBoxState = 1;
						inviteList.set(position, obj);

						for (int i = 0; i < globalList.size(); i++) {
							if (globalList.get(i).getId()
									.equalsIgnoreCase(
											inviteList.get(position).getId())) {
								globalList.set(i, inviteList.get(position));
							}
						}
					} else {
						FriendList obj = new FriendList();
						obj = inviteList.get(position);
						obj.checkBoxState = 0;
						inviteList.set(position, obj);
						for (int i = 0; i < globalList.size(); i++) {
							if (globalList.get(i).getId()
									.equalsIgnoreCase(
											inviteList.get(position).getId())) {
								globalList.set(i, inviteList.get(position));
							}

						}

					}
				}
			});

			try {
				// Even positions get the striped background and odd ones a transparent one, so
				// rows 0, 2 and 4 are striped. Both branches set a background because recycled
				// rows keep their old one.
				if (position % 2 == 0)
					convertView
							.setBackgroundResource(R.drawable.list_hover_invite_friends);
				else
					convertView.setBackgroundResource(R.color.transperent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Caches the child views of one list row; getView reads friendtxt, invitefrnd and frndimage
	 * from it.
	 */
	public class ViewHolder {
		public TextView member_name;
		public Button delete_btn;
		public ImageView profile_image;
		private TextView friendtxt;
		private CheckBox invitefrnd;
		ImageView frndimage;

	}

	/**
	 * Orders friends by name with String.compareTo, which is case-sensitive, so "Zed" sorts before
	 * "adam".
	 */
	public class CustomComparator implements Comparator<FriendList> {
		@Override
		public int compare(FriendList o1, FriendList o2) {
			return o1.getName().compareTo(o2.getName());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A picked image saves the ticked members with the image's content URI as the group image
		// and closes the screen; the name is capitalised and upper-cased as in the other save
		// paths.
		if (requestCode == Utility.SELECT_PICTURE
				&& resultCode == RESULT_OK && null != data) {
			Uri imageUri = data.getData();
			Toast.makeText(
					CreateGroupScreen.this,
					getResources().getString(R.string.creating_group_wait),
					Toast.LENGTH_SHORT).show();
			RecentGroups dbObj = new RecentGroups(CreateGroupScreen.this);

			String group_name = group_name_txt.getText().toString()
					.trim();
			String newWord = group_name.substring(0, 1).toUpperCase()
					+ group_name.substring(1);

			dbObj.createOrAlterGroup(inviteList,
					newWord.toUpperCase(), imageUri.toString());
			try {
				EditGroupScreen.globalList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				FacebookFreindInvite.grouplist = dbObj.getGroup();
				FacebookFreindInvite.noresultFound
						.setVisibility(View.GONE);

				FacebookFreindInvite.recent_group_adapter
						.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

			finish();
			overridePendingTransition(0, 0);
		} else if (requestCode == Utility.SELECT_PICTURE) {
			restoreFullList();
		}

	}

	/**
	 * Shows the custom dialog; buttonCount 2 shows the negative button and any other value hides
	 * it. For alertName "choose group image" the positive button opens the gallery. The negative
	 * button saves the group with an empty image path whatever alertName is. The close button and
	 * back press go through cancel, which restores the full list.
	 */
	public void genericAlert(final Context context, String titleAlert,
			String msg, int buttonCount, String positive, String negative,
			final String alertName) {
		final Typeface _medium = Typeface.createFromAsset(context.getAssets(),
				"fonts/ProximaNova-Bold_0.otf");
		final Typeface _regular = Typeface.createFromAsset(context.getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		Typeface.createFromAsset(context.getAssets(),
				"fonts/ProximaNova-Light.otf");
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_dialog);

		TextView titleText = (TextView) dialog.findViewById(R.id.title_txt);
		TextView msgText = (TextView) dialog.findViewById(R.id.msg_txt);
		Button dimissBtn = (Button) dialog.findViewById(R.id.dismiss);
		Button ok_btn = (Button) dialog.findViewById(R.id.okButton);
		Button cancel_btn = (Button) dialog.findViewById(R.id.buyButton);
		titleText.setText(titleAlert);
		msgText.setText(msg);
		msgText.setTypeface(_regular);
		titleText.setTypeface(_medium);

		ok_btn.setText(positive);
		cancel_btn.setText(negative);

		ok_btn.setTypeface(_regular);
		cancel_btn.setTypeface(_regular);
		if (buttonCount == 2) {
			cancel_btn.setVisibility(View.VISIBLE);
		} else {
			cancel_btn.setVisibility(View.GONE);
		}

		// Uses cancel rather than dismiss so that the cancel listener below restores the list.
		dimissBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				dialog.cancel();

			}
		});

		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}
				// dismiss does not fire the cancel listener, so the list stays narrowed to the
				// ticked members that onActivityResult will save.
				dialog.dismiss();

				if (alertName.equalsIgnoreCase("choose group image")) {
					Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// If no app can handle the pick there will be no result to save, so the full
					// list is restored instead.
					if (photoPickerIntent.resolveActivity(context
							.getPackageManager()) != null) {
						// Bring up gallery to select a photo
						((Activity) context).startActivityForResult(
								photoPickerIntent, Utility.SELECT_PICTURE);
					} else {
						restoreFullList();
					}
				}

				return;
			}
		});

		cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);

				}
				dialog.dismiss();

				Toast.makeText(
						CreateGroupScreen.this,
						getResources().getString(R.string.creating_group_wait),
						Toast.LENGTH_SHORT).show();
				RecentGroups dbObj = new RecentGroups(CreateGroupScreen.this);

				String group_name = group_name_txt.getText().toString().trim();
				String newWord = group_name.substring(0, 1).toUpperCase()
						+ group_name.substring(1);

				// Saves with an empty image path; the old group list is cleared before it is
				// replaced with a fresh read from the database.
				dbObj.createOrAlterGroup(inviteList, newWord.toUpperCase(), "");
				try {
					EditGroupScreen.globalList.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (FacebookFreindInvite.grouplist.size() != 0) {
						FacebookFreindInvite.grouplist.clear();
					}
					FacebookFreindInvite.grouplist = dbObj.getGroup();
					FacebookFreindInvite.noresultFound.setVisibility(View.GONE);
					FacebookFreindInvite.recent_group_adapter
							.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}

				finish();
				overridePendingTransition(0, 0);
			}

		});

		// Runs only when the dialog is cancelled, through the close button or back press, and not
		// on the dismiss calls made by the other two buttons.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				restoreFullList();
			}
		});

		dialog.show();
	}
}
