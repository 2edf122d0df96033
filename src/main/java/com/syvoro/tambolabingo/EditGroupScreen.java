/*
 * Shows the members of one stored group, whose name arrives in the launching Intent's "group_name"
 * extra, and lets the user delete members, add more from TambolaAppClass.recentList through a
 * selection dialog, and save the group under its shown name. onCreate calls initIds to read
 * extras, preferences, fonts, sound and views, then loads grouplist through RecentGroups, sorts it
 * with CustomComparator and binds it through GroupMemberAdapter. The add dialog fills globalList
 * with candidates and shows inviteList, a filtered view of it, through ListAdapter. Both lists
 * hold the same FriendList objects, so a checkBoxState set through one is seen through the other.
 * Each storage step opens a RecentGroups, uses it and closes it, and saving refreshes the static
 * list and adapter of FacebookFreindInvite.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.GroupObject;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EditGroupScreen extends Activity {

	/**
	 * Members of the group being edited, kept sorted by name; GroupMemberAdapter reads it by
	 * position, so each change to it is followed by notifyDataSetChanged.
	 */
	ArrayList<FriendList> grouplist = new ArrayList<FriendList>();
	/**
	 * Rows the add dialog shows: all of globalList, or only the search matches; on create it is
	 * rebuilt to hold just the checked friends.
	 */
	ArrayList<FriendList> inviteList = new ArrayList<FriendList>();
	/**
	 * Stored groups as fetched after a member is deleted; when it comes back empty, the no-result
	 * view of FacebookFreindInvite is shown.
	 */
	public static ArrayList<GroupObject> groupNameList = new ArrayList<GroupObject>();
	ListView members_list;
	SharedPreferences playerPrefrePreferences;
	ListView frndlist;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	LayoutInflater inflator;
	Button done_btn, add_member_btn, searchButton, crossButton;
	LinearLayout selectAllView;
	TextView noresultFoundTextview;
	EditText search_text, group_nameText;
	boolean isSearchEditVisible;
	Typeface _proximalightFont, _proximaSemiBold, _proximaBold;
	CustomProgressDialog pd;
	TextView group_name_txt;
	ListAdapter inviteAdapter;
	GroupMemberAdapter groupMemberAdapter;
	/**
	 * picPath stays empty unless a "group_image" extra is given, and is passed unchanged to
	 * createOrAlterGroup; touchSound is compared to "Y" ignoring case.
	 */
	String _group_name, touchSound, picPath = "";
	/**
	 * Full candidate list for the add dialog; searching filters it into inviteList, so it never
	 * shrinks while the user types.
	 */
	static ArrayList<FriendList> globalList;
	SoundPool soundpool;
	/**
	 * Id returned by soundpool.load for the click sound; each click handler plays it when
	 * touchSound is "Y".
	 */
	int sound;
	private Tracker ta;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_screen);

		// initIds must run first: it sets _group_name, touchSound, soundpool and the views that
		// the code below and every listener use.
		initIds();
		// An exception here is only printed, and grouplist keeps the last list it held, which is
		// empty at start.
		try {
			RecentGroups rg = new RecentGroups(EditGroupScreen.this);
			grouplist = rg.getGroupDetails(_group_name);
			rg.close();
			// Loading, adding and deleting all sort again, so members always appear in the same
			// name order.
			Collections.sort(grouplist, new CustomComparator());
		} catch (Exception e) {
			e.printStackTrace();
		}
		groupMemberAdapter = new GroupMemberAdapter(EditGroupScreen.this);
		members_list.setAdapter(groupMemberAdapter);

		// do all add member here
		add_member_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(sound, 1, 1, 0, 0, 0);
				}

				// Both lists are replaced on each open, so candidates and check marks from an
				// earlier dialog don't carry over.
				globalList = new ArrayList<FriendList>();
				inviteList = new ArrayList<FriendList>();
				try {
					if (inviteList.size() != 0)
						inviteList.clear();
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
				// Candidates are recent friends whose id matches no current member's id, ignoring
				// case. Example: recent ids A, B, C with member B give candidates A and C.
				if (TambolaAppClass.recentList.size() != 0) {
					for (int i = 0; i < TambolaAppClass.recentList.size(); i++) {
						Boolean isFb = false;

						for (int j = 0; j < grouplist.size(); j++) {

							if (TambolaAppClass.recentList.get(i).getId()
									.equalsIgnoreCase(grouplist.get(j).getId())) {

								isFb = true;
								break;

							}

						}

						if (isFb == false) {

							FriendList ao = new FriendList();

							// ao is the object held in TambolaAppClass.recentList itself, so
							// resetting checkBoxState also changes the app-wide entry, and
							// inviteList and globalList share that same object.
							ao = TambolaAppClass.recentList.get(i);
							ao.checkBoxState = 0;
							inviteList.add(ao);
							globalList.add(ao);
						}
					}
				} else {
					Toast.makeText(EditGroupScreen.this,
							getResources().getString(R.string.no_recent_friend),
							Toast.LENGTH_SHORT).show();
				}

				// Empty either when there are no recent friends, in which case both toasts show,
				// or when every recent friend is already a member.
				if (inviteList.size() == 0) {

					Toast.makeText(EditGroupScreen.this,
							getResources().getString(R.string.no_more_friend),
							Toast.LENGTH_SHORT).show();
				} else {

					final Dialog dialog = new Dialog(EditGroupScreen.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(0));

					// The dialog reuses the create-group layout; the group-name field is hidden
					// because this screen keeps its group.
					dialog.setContentView(R.layout.create_new_group);

					final Button crossBtn = (Button) dialog
							.findViewById(R.id.cross);
					Button searchBtn = (Button) dialog
							.findViewById(R.id.searchBtn);
					TextView header_txt = (TextView) dialog
							.findViewById(R.id.headerText);
					inviteAdapter = new ListAdapter(EditGroupScreen.this);
					final CheckBox selectAll = (CheckBox) dialog
							.findViewById(R.id.selectAll);
					final EditText searchText = (EditText) dialog
							.findViewById(R.id.searchText);
					final EditText group_name = (EditText) dialog
							.findViewById(R.id.group_Name);
					group_name.setVisibility(View.GONE);
					noresultFoundTextview = (TextView) dialog
							.findViewById(R.id.noresultFound);
					selectAllView = (LinearLayout) dialog
							.findViewById(R.id.selectAllview);
					TextView selectAllTxt = (TextView) dialog
							.findViewById(R.id.selectall_textview);

					frndlist = (ListView) dialog
							.findViewById(R.id.invitefriendListview);
					searchText.setSelected(false);
					noresultFoundTextview.setTypeface(_proximaSemiBold);
					header_txt.setTypeface(_proximaBold);
					selectAllTxt.setTypeface(_proximaSemiBold);
					isSearchEditVisible = false;

					// TO HIDE KEYBOARD
					dialog.getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

					searchText
							.setOnEditorActionListener(new OnEditorActionListener() {

								@Override
								public boolean onEditorAction(TextView v,
										int actionId, KeyEvent event) {

									// Done hides the keyboard, and returning true for every action
									// consumes it, so the IME's default handling never runs.
									if (actionId == EditorInfo.IME_ACTION_DONE) {

										InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(
												searchText.getWindowToken(), 0);

									}
									return true;

								}
							});

					searchText.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

							// inviteList is rebuilt from globalList on each change, so a longer or
							// shorter query both work. Matching is a case-insensitive substring
							// test on the name: query "ra" matches names containing "Ra" or "ra".
							inviteList.clear();

							if (s.toString().length() >= 1) {
								// Select-all walks inviteList, so hiding it during a search means
								// it only acts while inviteList holds every candidate.
								selectAllView.setVisibility(View.GONE);

								for (int i = 0; i < globalList.size(); i++) {
									if (globalList
											.get(i)
											.getName()
											.toLowerCase()
											.contains(s.toString().toLowerCase())) {

										inviteList.add(globalList.get(i));
									}
								}

								if (inviteList.size() == 0) {
									noresultFoundTextview
											.setVisibility(View.VISIBLE);
								} else {
									noresultFoundTextview
											.setVisibility(View.INVISIBLE);
								}

								inviteAdapter.notifyDataSetChanged();
								// Jumps back to the first match, since the earlier scroll position
								// may be past the end of the shorter list.
								frndlist.setSelection(0);
							} else {
								// An empty query restores every candidate in globalList order,
								// with the no-result text hidden.
								selectAllView.setVisibility(View.VISIBLE);
								noresultFoundTextview
										.setVisibility(View.INVISIBLE);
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
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {

						}

						@Override
						public void afterTextChanged(Editable s) {

						}
					});

					searchBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundpool.play(sound, 1, 1, 0, 0, 0);
							}
							try {
								hideKeyboard(searchText);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

					selectAll.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sets the flag on every shown row; the objects are shared with
							// globalList, so the create button sees the change.
							boolean checked = ((CheckBox) v).isChecked();
							if (checked) {
								for (int i = 0; i < inviteList.size(); i++) {
									FriendList ao = inviteList.get(i);
									ao.checkBoxState = 1;
									inviteList.set(i, ao);
								}
								inviteAdapter.notifyDataSetChanged();
							} else {
								for (int i = 0; i < inviteList.size(); i++) {
									FriendList ao = inviteList.get(i);
									ao.checkBoxState = 0;
									inviteList.set(i, ao);
								}
								inviteAdapter.notifyDataSetChanged();
							}
						}
					});

					// dismiss() does not fire the cancel listener below, so the lists keep their
					// contents until the next open replaces them.
					crossBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundpool.play(sound, 1, 1, 0, 0, 0);
							}
							dialog.dismiss();
						}
					});

					if (inviteList.size() == 0) {
						noresultFoundTextview.setVisibility(View.VISIBLE);
					} else {
						frndlist.setAdapter(inviteAdapter);
						noresultFoundTextview.setVisibility(View.INVISIBLE);
					}

					Button createBtn = (Button) dialog.findViewById(R.id.invite);

					createBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (touchSound.equalsIgnoreCase("Y")) {
								soundpool.play(sound, 1, 1, 0, 0, 0);
							}
							// The selection is read from globalList, not from the filtered
							// inviteList, so friends checked before a search narrowed the view are
							// still added.
							inviteList.clear();

							for (int i = 0; i < globalList.size(); i++) {
								if (globalList.get(i).checkBoxState == 1) {

									inviteList.add(globalList.get(i));
								}

							}

							// With nothing checked, the dialog just closes after clearing both
							// lists, and nothing is written.
							if (inviteList.size() == 0) {
								try {
									if (globalList.size() != 0) {
										globalList.clear();
									}
									if (inviteList.size() != 0) {
										inviteList.clear();
									}
									dialog.dismiss();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								RecentGroups rg = new RecentGroups(
										EditGroupScreen.this);
								// Writes the checked friends into the group under _group_name and
								// picPath, then reloads the member list from storage instead of
								// merging it in memory.
								rg.createOrAlterGroup(inviteList, _group_name,
										picPath);

								try {
									grouplist.clear();
								} catch (Exception e) {
								}

								try {
									grouplist = rg.getGroupDetails(_group_name);
								} catch (Exception e) {
									e.printStackTrace();
								}
								rg.close();
								Collections.sort(grouplist,
										new CustomComparator());
								groupMemberAdapter.notifyDataSetChanged();
								if (grouplist.size() == 0) {
									// noresultFoundTextview last pointed at the dialog's view, set
									// when the dialog opened; this lookup points it back at the
									// activity's own view before it is shown or hidden.
									noresultFoundTextview = (TextView) findViewById(R.id.noresultFound);
									noresultFoundTextview
											.setVisibility(View.VISIBLE);
									members_list.setVisibility(View.INVISIBLE);
								} else {
									noresultFoundTextview = (TextView) findViewById(R.id.noresultFound);
									noresultFoundTextview
											.setVisibility(View.INVISIBLE);
									members_list.setVisibility(View.VISIBLE);
								}

								// Closes any progress dialog opened by showProgressDlg before the
								// add dialog goes away.
								try {
									if (pd != null && pd.isShowing()) {
										pd.dismiss();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}

						}
					});
					dialog.show();
					// Cancelling by back press or an outside touch clears both lists, as an empty
					// selection does. Setting the listener after show() still works, because
					// cancelling happens later.
					dialog.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							try {
								if (globalList.size() != 0) {
									globalList.clear();
								}
								if (inviteList.size() != 0) {
									inviteList.clear();
								}
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		});

		done_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Logs the click through the tracker built in initIds.
				Utility.sendClickEvent(ta, "Edit Group Screen", "clicked",
						"Done button clicked");

				// A name that is empty or only whitespace blocks the save with a toast, and the
				// screen stays open.
				if (group_name_txt.getText().toString().trim()
						.equalsIgnoreCase("")) {

					Toast.makeText(
							EditGroupScreen.this,
							getResources()
							.getString(R.string.pls_enter_group_name),
							Toast.LENGTH_SHORT).show();
				} else {
					RecentGroups rg = new RecentGroups(EditGroupScreen.this);
					// Stored upper-cased, as CreateGroupScreen and the add-to-group dialog write group
					// names. For example, "friends" becomes "FRIENDS". The empty check above
					// guarantees at least one character.
					String finalGrpName = group_name_txt.getText().toString().trim().substring(0, 1).toUpperCase()+ group_name_txt.getText().toString().trim().substring(1);
					// Renames the row keyed by the original _group_name from the Intent.
					// _group_name itself is not changed, but the activity finishes right after.
					rg.updateGroupName(_group_name, finalGrpName.toUpperCase());
					try {
						// globalList stays null until the add dialog has been opened in this
						// process; the catch covers that case.
						globalList.clear();
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {

						// Refreshes FacebookFreindInvite's static group list and adapter so that
						// screen shows the new name; if that adapter doesn't exist, the exception
						// is only printed.
						FacebookFreindInvite.grouplist = rg.getGroup();
						FacebookFreindInvite.recent_group_adapter
						.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
					rg.close();
					EditGroupScreen.this.finish();
					// Passing 0 for both animations closes the screen without a transition.
					EditGroupScreen.this.overridePendingTransition(0, 0);
				}

			}
		});

	}

	/**
	 * Binds grouplist rows by position: profile picture, name, and a delete button that removes
	 * the member from storage and from the list.
	 */
	public class GroupMemberAdapter extends BaseAdapter {

		public Context context;
		ViewHolder holder;

		public GroupMemberAdapter(Context context) {
			this.context = context;
			// Sets up the shared ImageLoader and writes the activity's options field.
			// ListAdapter's constructor overwrites the same field, so once the add dialog has
			// opened, member rows load with ListAdapter's options, which add memory caching.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_img)
			.showImageForEmptyUri(R.drawable.user_img)
			.showImageOnFail(R.drawable.user_img).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			return grouplist.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are addressed only by position into grouplist; no item objects or ids are
			// exposed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A row is inflated only when no recycled view is given; its holder is cached in the
			// view's tag for reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.member_list_item,
						parent, false);
				holder.profile_image = (ImageView) convertView
						.findViewById(R.id.profile_image);
				holder.member_name = (TextView) convertView
						.findViewById(R.id.member_name);

				holder.delete_btn = (Button) convertView
						.findViewById(R.id.delete_btn);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.member_name.setTypeface(_proximalightFont);

			try {
				holder.profile_image.setScaleType(ScaleType.FIT_XY);
				// The picture URL is the Facebook Graph profile picture for the trimmed member id,
				// asked for at 135x135; user_img shows while loading or on failure. Any exception,
				// such as a null id, is ignored so the row still binds.
				holder.profile_image
				.setTag("https://graph.facebook.com/"
						+ grouplist.get(position).getId().trim()
						+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");

				imageLoader.displayImage(
						"https://graph.facebook.com/"
								+ grouplist.get(position).getId().trim()
								+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
								holder.profile_image, options);
			} catch (Exception e) {
			}

			holder.member_name.setText(grouplist.get(position).getName());

			// A new listener is set on every bind, so the captured position always matches the row
			// being shown.
			holder.delete_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					RecentGroups rg = new RecentGroups(EditGroupScreen.this);

					// Deletes by group name and member id first, then removes the same position
					// from the in-memory list.
					rg.deleteContact(_group_name, grouplist.get(position)
							.getId());

					rg.close();
					grouplist.remove(position);
					Collections.sort(grouplist, new CustomComparator());
					groupMemberAdapter.notifyDataSetChanged();

					// Swaps to the activity's no-result text when the last member is removed.
					if (grouplist.size() == 0) {
						noresultFoundTextview = (TextView) findViewById(R.id.noresultFound);
						noresultFoundTextview.setVisibility(View.VISIBLE);
						members_list.setVisibility(View.INVISIBLE);
					} else {
						noresultFoundTextview = (TextView) findViewById(R.id.noresultFound);
						noresultFoundTextview.setVisibility(View.INVISIBLE);
						members_list.setVisibility(View.VISIBLE);
					}
					groupNameList = rg.getGroup();

					if (groupNameList.size() == 0) {

						FacebookFreindInvite.noresultFound
						.setVisibility(View.VISIBLE);

					}

				}
			});
			// Alternating rows: even rows have no background, odd rows use list_background.
			if ((position % 2) == 0) {
				convertView.setBackgroundResource(0);
			} else {
				convertView
				.setBackgroundResource(R.drawable.list_background);
			}
			return convertView;

		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// Runs the same save as the Done button: rename in storage, clear globalList, refresh
		// FacebookFreindInvite, finish with no transition.
		if (group_name_txt.getText().toString().trim().equalsIgnoreCase("")) {

			Toast.makeText(EditGroupScreen.this,
					getResources().getString(R.string.pls_enter_group_name),
					Toast.LENGTH_SHORT).show();
		} else {

			RecentGroups rg = new RecentGroups(EditGroupScreen.this);
			String finalGrpName = group_name_txt.getText().toString().trim().substring(0, 1).toUpperCase()+ group_name_txt.getText().toString().trim().substring(1);
			rg.updateGroupName(_group_name, finalGrpName.toUpperCase());
			try {

				globalList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				FacebookFreindInvite.grouplist = rg.getGroup();
				FacebookFreindInvite.recent_group_adapter
				.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			rg.close();

			EditGroupScreen.this.finish();

			EditGroupScreen.this.overridePendingTransition(0, 0);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the SoundPool's native resources; the null check covers a destroy before initIds
		// created it.
		if (soundpool != null) {
			soundpool.release();
		}
	}

	private void hideKeyboard(View view) {

		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the given view's window token, so the view must be attached to a window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * Any dialog already showing is closed first, so pd always refers to the single visible
	 * progress dialog; the add path closes it after saving.
	 */
	public void showProgressDlg() {
		try {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			pd = new CustomProgressDialog(this, R.drawable.app_icon,
					getResources().getString(R.string.please_wait));
			pd.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds inviteList rows to a checkbox, name and picture; checkBoxState 0 shows unchecked, any
	 * other value checked.
	 */
	public class ListAdapter extends BaseAdapter {

		private Context context;
		ViewHolder holder;

		public ListAdapter(Context c) {
			context = c;
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_img)
			.showImageForEmptyUri(R.drawable.user_img)
			.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		}

		@Override
		public int getCount() {
			return inviteList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.friendlist, parent,
						false);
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
				holder.frndimage.setTag("https://graph.facebook.com/"
						+ inviteList.get(position).getId()
						+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
				imageLoader
				.displayImage(
						"https://graph.facebook.com/"
								+ inviteList.get(position).getId()
								+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
								holder.frndimage, options);

			} catch (Exception e) {
			}
			// The check is set from the model on each bind, because a recycled row still carries
			// the previous row's check.
			if (inviteList.get(position).checkBoxState == 0) {

				holder.invitefrnd.setChecked(false);
			} else {
				holder.invitefrnd.setChecked(true);
			}

			// A click writes the checkbox's new state into the model object. The loop then puts
			// that object back into globalList at each index whose id matches ignoring case; both
			// lists already share it, so globalList sees the flag either way.
			holder.invitefrnd.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					FriendList ao;
					boolean checked = ((CheckBox) v).isChecked();
					if (checked) {
						ao = new FriendList();
						ao = inviteList.get(position);
						ao.checkBoxState = 1;
						inviteList.set(position, ao);
						for (int i = 0; i < globalList.size(); i++) {

							if (globalList.get(i).getId()
									.equalsIgnoreCase(
											inviteList.get(position).getId())) {

								globalList.set(i, inviteList.get(position));
							}

						}
					} else {
						ao = new FriendList();
						ao = inviteList.get(position);
						ao.checkBoxState = 0;
						inviteList.set(position, ao);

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
				// Opposite pattern to the member list: even rows use list_hover_invite_friends,
				// odd rows have no background.
				if ((position % 2) == 0) {
					convertView
					.setBackgroundResource(R.drawable.list_hover_invite_friends);
				} else {
					convertView.setBackgroundResource(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;

		}
	}

	/**
	 * One holder type serves both adapters: member rows use the first three fields, friend rows
	 * the last three.
	 */
	public class ViewHolder {

		public Button delete_btn;
		public ImageView profile_image;
		public TextView member_name;

		private TextView friendtxt;
		private CheckBox invitefrnd;
		ImageView frndimage;

	}

	public void initIds() {
		// Reads the "play" preferences; touchsound defaults to "y", so the click sound plays
		// unless the stored value is something else.
		playerPrefrePreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
		touchSound = playerPrefrePreferences.getString("touchsound", "y");
		_proximalightFont = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Light.otf");
		_proximaSemiBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Semibold_0.otf");
		_proximaBold = Typeface.createFromAsset(getAssets(),
				"fonts/ProximaNova-Bold_0.otf");

		Intent in = getIntent();
		// Both extras are optional. Without "group_name", _group_name stays null and the setText
		// call below throws, which is caught, leaving the header as laid out.
		if (in.hasExtra("group_name")) {
			try {
				_group_name = in.getExtras().getString("group_name");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		if (in.hasExtra("group_image")) {
			try {
				picPath = in.getExtras().getString("group_image");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Up to 5 streams on the music stream; load runs in the background, so a click before
		// loading finishes may play nothing.
		soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		sound = soundpool.load(EditGroupScreen.this, R.raw.simple, 1);
		done_btn = (Button) findViewById(R.id.done_btn);
		add_member_btn = (Button) findViewById(R.id.add_member_btn);
		members_list = (ListView) findViewById(R.id.members_list);
		group_nameText = (EditText) findViewById(R.id.group_name_txt);
		search_text = (EditText) findViewById(R.id.searchText);
		searchButton = (Button) findViewById(R.id.searchButton);
		group_name_txt = (TextView) findViewById(R.id.group_name);
		crossButton = (Button) findViewById(R.id.crossButton);
		// Only the name label and the add button stay visible; search, name editing, cross and
		// Done are hidden.
		search_text.setVisibility(View.GONE);
		group_nameText.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		add_member_btn.setVisibility(View.VISIBLE);
		group_name_txt.setVisibility(View.VISIBLE);
		crossButton.setVisibility(View.GONE);
		done_btn.setVisibility(View.GONE);

		try {
			// The header shows the stored name upper-cased, and this label's text is what Done and
			// back save.
			group_name_txt.setText(_group_name.toUpperCase());
			group_name_txt.requestFocus();
			group_name_txt.setTypeface(_proximaSemiBold);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Builds the analytics tracker under this screen's name, which the Done handler uses for
		// its click event.
		ta = Utility.initialiseTracker(this, "EditGroup Screen");

	}

	/**
	 * String.compareTo orders by character code, so the sort is case-sensitive: "Zoe" comes before
	 * "adam". A null name would throw.
	 */
	public class CustomComparator implements Comparator<FriendList> {
		@Override
		public int compare(FriendList first, FriendList second) {
			return first.getName().compareTo(second.getName());
		}
	}
}
