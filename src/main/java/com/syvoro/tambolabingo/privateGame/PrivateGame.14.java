package com.syvoro.tambolabingo.privateGame;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.utilities.EmojiTextView;
import java.util.ArrayList;
import java.util.List;

public class PrivateGame extends Activity implements RewardedVideoAdListener {
	/**
	 * This list is static, so the tickets outlive any one activity instance and are shared by the
	 * Ticket2 and Ticket3 adapters.
	 */
	public static List<Ticket> ticket = new ArrayList<Ticket>();
	static List<Integer> privateGameNumberHolder = new ArrayList<Integer>();
	View view;
	DisplayImageOptions option;
	ImageLoader imageLoader;
	int soundone;
	MediaPlayer media;
	SoundPool soundpool;
	Typeface _proximalightFont;
	Typeface _ProximaNovaBold, _ProximaNovaSemiBold;
	Boolean issecondTicketboogied, isthirdTicketboogied;
	ArrayList<String> status;
	static String touchSound;
	Button corner;
	Button play;
	Context context;
	private LayoutInflater inflater;
	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder;
	static int randomSequence;
	int coins;
	Boolean pressClaim;

	class PlayerList extends BaseAdapter {
		TextView playerName;
		ImageView playerImage;

		public PlayerList() {
			// This initialises the shared ImageLoader singleton from context, which must already
			// be set when the adapter is built.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// The user_img placeholder covers loading, an empty URI and failure. RGB_565 uses 2
			// bytes per pixel against 4 for ARGB_8888, so a 135x135 picture takes 36,450 bytes
			// instead of 72,900.
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		public ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			return PlayersList.privatePlayersList.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return PlayersList.privatePlayersList.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = new ViewHolder();

			// Each row is inflated fresh rather than reusing convertView, so the click listener
			// below always captures this row's position.
			convertView = inflater.inflate(R.layout.friendgrid, parent, false);
			playerImage = (ImageView) convertView
					.findViewById(R.id.friendImage);
			playerName = (TextView) convertView.findViewById(R.id.friendname);
			playerName.setText(PlayersList.privatePlayersList.get(position)
					.getName());
			playerName.setTypeface(_proximalightFont);
			playerImage.setVisibility(View.VISIBLE);
			try {
				// Only "facebook" accounts, in any letter case, load the Graph profile picture for
				// the player's ID. A null or any other type gets the default drawable.
				if (PlayersList.privatePlayersList.get(position)
						.getAccount_type() != null) {
					if (PlayersList.privatePlayersList.get(position)
							.getAccount_type().equalsIgnoreCase("facebook")) {
						playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
						playerImage
								.setTag("https://graph.facebook.com/"
										+ PlayersList.privatePlayersList.get(
												position).getID()
										+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D");
						imageLoader
								.displayImage(
										"https://graph.facebook.com/"
												+ PlayersList
														.privatePlayersList.get(
																position).getID()
												+ "/picture?breaking_change=profile_picture&height=135&width=135&migration_overrides=%7Boctober_2012%3Atrue%7D",
										playerImage, option);
					} else {
						playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
						playerImage.setImageResource(R.drawable.user_img);
					}

				} else {
					playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
					playerImage.setImageResource(R.drawable.user_img);

				}
			} catch (Exception e) {
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// touchSound is static and compared case-insensitively with "Y", so it must be
					// non-null before any row is tapped.
					if (touchSound.equalsIgnoreCase("Y")) {
						soundpool.play(soundone, 1, 1, 0, 0, 0);
					}
					String id = PlayersList.privatePlayersList.get(position)
							.getID();
					String name = PlayersList.privatePlayersList.get(position)
							.getName();
					String coins = PlayersList.privatePlayersList.get(position)
							.getCoins();
					String top = PlayersList.privatePlayersList.get(position)
							.getTop();
					String middle = PlayersList.privatePlayersList
							.get(position).getMiddle();
					String bottom = PlayersList.privatePlayersList
							.get(position).getBottom();
					String early_five = PlayersList.privatePlayersList.get(
							position).getEarlyFive();
					String corner = PlayersList.privatePlayersList
							.get(position).getCorner();
					String house = PlayersList.privatePlayersList.get(position)
							.getHouse();
					String pseudo_image = PlayersList.privatePlayersList.get(
							position).getPseudo_Image();
					String player_pyramid = PlayersList.privatePlayersList.get(
							position).getPlayerPyramid();
					String player_circle = PlayersList.privatePlayersList.get(
							position).getPlayerCircle();
					String player_lucky_Seven = PlayersList.privatePlayersList
							.get(position).getPlayerLucky_seven();
					String player_center = PlayersList.privatePlayersList.get(
							position).getPlayerCenter();
					String type = PlayersList.privatePlayersList.get(position)
							.getAccount_type();
					// The account type is passed fourth, after coins, which differs from the order
					// in which the fields are read above.
					profile_dialog(id, name, coins, type, top, middle, bottom,
							early_five, corner, house, pseudo_image,
							player_pyramid, player_circle, player_lucky_Seven,
							player_center);
				}
			});
			return convertView;
		}
	}

	public class StatusListAdapter extends BaseAdapter {
		LayoutInflater inflaterr = getLayoutInflater();
		boolean bool;

		ViewHolder holder;

		@Override
		public int getCount() {
			return status.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0L;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			if (view == null) {
				view = inflaterr.inflate(R.layout.status_text, null);

				holder = new ViewHolder();
				holder.statusItem = (TextView) view.findViewById(R.id.item);
				// Status entries are HTML and are rendered with Html.fromHtml. Recycled rows get
				// their text reset here, because the holder keeps only the TextView.
				holder.statusItem.setText(Html.fromHtml(status.get(i)));
				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
				holder.statusItem.setText(Html.fromHtml(status.get(i)));

			}

			return view;
		}
	}

	class Ticket2 extends BaseAdapter {

		public ViewHolder holder = new ViewHolder();

		public Ticket2() {

		}

		@Override
		public int getCount() {
			// This adapter always reads ticket.get(1), so the static ticket list must hold at
			// least two entries before the grid is bound, or an IndexOutOfBoundsException follows.
			// status and myIntArray are parallel arrays of equal length.
			if (ticket.get(1).myIntArray == null
					|| ticket.get(1).myIntArray.length == 0)
				return 0;
			return ticket.get(1).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {
			return ticket.get(1).myIntArray.length;
		}

		@Override
		public Object getItem(int position) {

			return ticket.get(1).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent, false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (ticket.get(1).status[position] == 1)
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			else
				holder.cellitem
						.setBackgroundResource(android.R.color.transparent);

			// A value of 0 means an empty cell and is shown as blank text, which the click handler
			// relies on to ignore it.
			if (ticket.get(1).myIntArray[position] == 0)
				holder.cellitem.setText("");
			else
				holder.cellitem.setText(""
						+ ticket.get(1).myIntArray[position]);

			final ViewHolder _holder = holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// pressClaim and the boogied flags are Boolean objects that are unboxed here,
					// so each must be set before a click or it throws. Blank cells, meaning a
					// value of 0, never respond to clicks.
					if (pressClaim || issecondTicketboogied
							|| _holder.cellitem.getText().toString()
									.equalsIgnoreCase(""))
						return;

					// a crossed cell is un-crossed, otherwise it gets crossed
					if (ticket.get(1).status[position] == 1) {
						_holder.cellitem
								.setBackgroundResource(android.R.color.transparent);
						// Un-crossing removes the first matching entry from usedNumbers; j is an
						// int, so this is List.remove(int) and removes by position, not by value.
						// The status flag is reset only when a match is found.
						for (int j = 0; j < ticket.get(1).usedNumbers.size(); j++) {
							if (Integer.parseInt(_holder.cellitem.getText()
									.toString()) == ticket.get(1).usedNumbers
									.get(j)) {
								ticket.get(1).usedNumbers.remove(j);
								ticket.get(1).status[position] = 0;
								break;
							}
						}
					} else {
						_holder.cellitem
								.setBackgroundResource(R.drawable.cross_big);
						// usedNumbers keeps marked numbers in the order they were crossed, parsed
						// back from the cell's text.
						ticket.get(1).usedNumbers.add(Integer
								.parseInt(_holder.cellitem.getText().toString()));
						ticket.get(1).status[position] = 1;
						// A new player is created on every crossing, and the completion listener
						// releases it once playback ends.
						media = MediaPlayer.create(PrivateGame.this,
								R.raw.ticketclick);
						if (touchSound.equalsIgnoreCase("Y"))
							media.start();
						try {
							media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer media) {
									media.release();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			});

			return convertView;
		}

	}

	class Ticket3 extends BaseAdapter {

		public ViewHolder holder = new ViewHolder();

		public Ticket3() {

		}

		@Override
		public int getCount() {
			// Same rules as Ticket2, but for ticket.get(2), so the list must hold at least three
			// entries.
			if (ticket.get(2).myIntArray == null
					|| ticket.get(2).myIntArray.length == 0)
				return 0;
			return ticket.get(2).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {
			return ticket.get(2).myIntArray.length;
		}

		@Override
		public Object getItem(int position) {

			return ticket.get(2).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent, false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (ticket.get(2).status[position] == 1)
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			else
				holder.cellitem
						.setBackgroundResource(android.R.color.transparent);
			if (ticket.get(2).myIntArray[position] == 0) {
				holder.cellitem.setText("");
			} else {
				holder.cellitem.setText(""
						+ ticket.get(2).myIntArray[position]);
			}

			final ViewHolder _holder = holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (pressClaim || isthirdTicketboogied
							|| _holder.cellitem.getText().toString()
									.equalsIgnoreCase(""))
						return;

					// a crossed cell is un-crossed, otherwise it gets crossed
					if (ticket.get(2).status[position] == 1) {
						_holder.cellitem
								.setBackgroundResource(android.R.color.transparent);
						for (int j = 0; j < ticket.get(2).usedNumbers.size(); j++) {
							if (Integer.parseInt(_holder.cellitem.getText()
									.toString()) == ticket.get(2).usedNumbers
									.get(j)) {
								ticket.get(2).usedNumbers.remove(j);
								ticket.get(2).status[position] = 0;
								break;
							}
						}
					} else {

						_holder.cellitem
								.setBackgroundResource(R.drawable.cross_big);
						ticket.get(2).usedNumbers.add(Integer
								.parseInt(_holder.cellitem.getText().toString()));
						ticket.get(2).status[position] = 1;
						media = MediaPlayer.create(PrivateGame.this,
								R.raw.ticketclick);
						if (touchSound.equalsIgnoreCase("Y"))
							media.start();
						try {
							media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer media) {
									media.release();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			});

			return convertView;
		}

	}

	class NumberHolder extends BaseAdapter {
		public NumberHolder() {
		}

		public ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			// A null or empty list shows an empty board instead of throwing.
			if (myNumberHolder == null || myNumberHolder.size() == 0)
				return 0;

			return myNumberHolder.size();
		}

		@Override
		public long getItemId(int position) {
			return myNumberHolder.size();
		}

		@Override
		public Object getItem(int position) {
			return myNumberHolder.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.number, parent, false);
				holder = new ViewHolder();
				holder.myNumber = (TextView) convertView
						.findViewById(R.id.number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.myNumber.setText("" + myNumberHolder.get(position).number);
			// A status of 1 marks a drawn number. The newest one is compared against
			// privateGameNumberHolder.get(randomSequence - 1), so randomSequence must be between 1
			// and that list's size whenever any number is drawn.
			if (myNumberHolder.get(position).status == 1) {
				// the most recently drawn number is highlighted
				if (myNumberHolder.get(position).number == privateGameNumberHolder
						.get(randomSequence - 1)) {
					try{
					holder.myNumber.setTypeface(_ProximaNovaBold);
					holder.myNumber.setBackgroundColor(Color.parseColor("#FA5F34"));
					}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					holder.myNumber.setTypeface(_ProximaNovaSemiBold);
					holder.myNumber.setBackgroundResource(R.drawable.box2);
				}

			} else {
				// Numbers that have not been drawn get the plain box1 background.
				holder.myNumber.setBackgroundResource(R.drawable.box1);
			}

			return convertView;
		}
	}

	/**
	 * One holder type serves every adapter here, and each adapter fills only the fields it uses.
	 */
	public class ViewHolder {
		TextView playerName, reciever_name, sender_name, rPlayerName,
				statusItem, myNumber, rPlayerResult;
		ImageView playerImage;
		ProfilePictureView rPlayerImage;
		Button cellitem;
		LinearLayout layout;
		RelativeLayout sendlayout, recievedlayout;
		EmojiTextView send, recieved;
	}

}
