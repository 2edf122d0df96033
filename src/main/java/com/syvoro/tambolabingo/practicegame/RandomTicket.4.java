package com.syvoro.tambolabingo.practicegame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.widget.ProfilePictureView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.Ticket;
import java.util.ArrayList;
import java.util.List;

/**
 * Practice game activity. Holds the shared state fields and the list adapters
 * that render the player list, status messages, called numbers and the ticket grids.
 */
public class RandomTicket extends Activity {

	private LayoutInflater inflater;
	/**
	 * Shared by every instance of this activity. Ticket1, Ticket2 and Ticket3 read indexes 0, 1
	 * and 2, so the list must hold that many tickets before those adapters are used.
	 */
	public static List<Ticket> ticket = new ArrayList<Ticket>();
	String touchSound;

	ArrayList<String> status;
	int randomSequence;
	Typeface _ProximaNovaSemiBold,_ProximaNovaBold;
	ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder;
	ArrayList<Integer> gameNumberHolder;
	/**
	 * Boxed flags compared with == false, so each must be set to a non-null value before the first
	 * cell click or unboxing throws.
	 */
	Boolean pressClaim,isBoggied1,isBoggied2,isBoggied3;
	ImageLoader imageLoader;

	String guestPicture;
	String loginvia;
	SharedPreferences playerPreferences;
	DisplayImageOptions option;
	ProfilePictureView pictureView;
	String picturePath;

	/**
	 * Adapter for the player grid. It inflates a new friendgrid view on every call and does not
	 * reuse convertView.
	 */
	class PlayerList extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		TextView playerName;
		ImageView playerImage;

		public PlayerList() {
			

			// Initialises the shared ImageLoader singleton with a default configuration built from
			// this activity.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(RandomTicket.this));

			// The user_img placeholder shows while loading, for an empty URI and on failure.
			// RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory.
			option = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_img)
					.showImageForEmptyUri(R.drawable.user_img)
					.showImageOnFail(R.drawable.user_img).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		@Override
		public int getCount() {
			return TambolaAppClass.playersList.size();
		}

		@Override
		public Object getItem(int position) {
			return TambolaAppClass.playersList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			
			View view = inflater.inflate(R.layout.friendgrid, parent, false);
			
			playerImage=(ImageView)view.findViewById(R.id.friendImage);
			playerName=(TextView)view.findViewById(R.id.friendname);
			pictureView = (ProfilePictureView)view.findViewById(R.id.profilePicture);
			
			
			
			// Read again for each row, so the grid reflects the current login on every redraw.
			picturePath = playerPreferences.getString("user_id", null);
			loginvia=playerPreferences.getString("loginvia", "guest");

			String name = TambolaAppClass.playersList.get(index).name;
			
			
			
			playerName.setText(name);
			
			
			// An image value of "99" marks the local player. Any other value is treated as an
			// image URI.
			if(TambolaAppClass.playersList.get(index).image.equalsIgnoreCase("99"))
			{
				// Facebook logins show the profile picture for the stored user_id and hide the
				// plain image view.
				if(loginvia.equalsIgnoreCase("facebook")){
		
					pictureView.setProfileId(picturePath);
					pictureView.setVisibility(View.VISIBLE);
					playerImage.setVisibility(View.INVISIBLE);
					
				}else{
					// Guests get their picture decoded from the file path in guestPicture. An
					// empty path leaves the placeholder, and any exception, including a null path,
					// is swallowed.
					try{
						if(!guestPicture.equalsIgnoreCase("")){
							Bitmap bitmap = BitmapFactory.decodeFile(guestPicture);
							playerImage.setImageBitmap(bitmap);
						}
						
					}
					catch (Exception e) {}
				}
			}else{
				try{
					playerImage.setScaleType(ImageView.ScaleType.FIT_XY);
					// The tag holds the same trimmed URI that is passed to the loader.
					playerImage.setTag(TambolaAppClass.playersList.get(index).image.trim());
				imageLoader.displayImage(TambolaAppClass.playersList.get(index).image
						.trim(), playerImage, option);
				
				}
				catch (Exception e) {
					
				}
				
				
			}
			
			
			
			return view;
		}

	}

	/**
	 * Adapter for the status messages. The holder is cached in the row's tag, so recycled rows
	 * skip findViewById.
	 */
	public	class StatusListAdapter extends BaseAdapter{

		boolean bool;
		ViewHolder holder;
		/**
		 * Taken from the activity when the adapter is constructed.
		 */
		LayoutInflater inflaterr= getLayoutInflater();


		@Override
		public int getCount() {
			
	
			return status.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {


			if (convertView == null) {
				convertView = inflaterr.inflate(R.layout.status_text, null);
				holder = new ViewHolder();
				holder.statusItem = (TextView) convertView.findViewById(R.id.item);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}


			// Each status string is rendered as HTML markup, not plain text.
			holder.statusItem.setText(Html.fromHtml(status.get(position)));

			return convertView;
		}

	}

	/**
	 * Adapter for the called-number board.
	 */
	public class NumberHolder extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		@Override
		public int getCount() {
			// A null or empty list yields no cells.
			if (myNumberHolder != null && myNumberHolder.size() != 0) {
				return myNumberHolder.size();

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return myNumberHolder.size();
		}

		@Override
		public long getItemId(int position) {

			return myNumberHolder.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.number, parent, false);
				holder = new ViewHolder();
				holder.myNumber = (TextView) convertView.findViewById(R.id.number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.myNumber.setText(""+myNumberHolder.get(position).number);

			// Status 1 marks a called number. The one equal to the latest draw is bold on box3,
			// earlier draws are semi-bold on box2, and uncalled numbers use box1.
			if (myNumberHolder.get(position).status == 1) {
				// randomSequence counts draws made so far, so the latest draw sits at index
				// randomSequence - 1. For example, after 5 draws it is index 4. randomSequence
				// must be at least 1 once any number has status 1.
				if (myNumberHolder.get(position).number==gameNumberHolder
						.get(randomSequence - 1)){
					holder.myNumber.setTypeface(_ProximaNovaBold);
					holder.myNumber.setBackgroundResource(R.drawable.box3);
				}else{
					holder.myNumber.setTypeface(_ProximaNovaSemiBold);
					holder.myNumber.setBackgroundResource(R.drawable.box2);
				}

			}else{
				holder.myNumber.setBackgroundResource(R.drawable.box1);
			}


			return convertView;
		}

	}



	/**
	 * Grid adapter for the first ticket, ticket index 0. Ticket2 and Ticket3 repeat this logic for
	 * indexes 1 and 2.
	 */
	class Ticket1 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket1() {}

		@Override
		public int getCount() {
			// A null or empty number array renders an empty grid.
			if (ticket.get(0).myIntArray != null && ticket.get(0).myIntArray.length != 0) {
				return ticket.get(0).myIntArray.length;

			} else {
				return 0;
			}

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent,
						false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cross is redrawn from status on every bind, because recycled cells keep the
			// previous cell's background.
			if (ticket.get(0).status[position] == 1) {
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			}else{
				holder.cellitem.setBackgroundResource(android.R.color.transparent);
			}
			// A value of 0 is an empty slot and shows blank text. Blank cells ignore clicks.
			if (ticket.get(0).myIntArray[position] == 0) {

				holder.cellitem.setText("");
			} else {
				holder.cellitem
				.setText(""
						+ ticket.get(0).myIntArray[position]);
			}

			// Final copy so the click listener can reach this cell's views.
			final ViewHolder _holder=holder;
			// Replaced on every bind, so a recycled cell acts on its current position and not an
			// earlier one.
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marking is frozen while a claim is pending or once this ticket is flagged
					// boggied.
					if(pressClaim==false && isBoggied1==false)
					{
						if(!_holder.cellitem.getText().toString().equalsIgnoreCase(""))
						{
							// Tapping a marked cell unmarks it. Status returns to 0 only when the
							// number is found in usedNumbers. Only the first match is removed.
							if (ticket.get(0).status[position] == 1) {
								_holder.cellitem.setBackgroundResource(android.R.color.transparent);
								// remove(i) takes an int index, so it removes the entry at
								// position i, not the entry equal to i.
								for (int i = 0; i < ticket.get(0).usedNumbers.size(); i++) {
									if (Integer.parseInt(_holder.cellitem.getText()
											.toString()) == ticket.get(0).usedNumbers.get(i)) {
										ticket.get(0).usedNumbers.remove(i);
										ticket.get(0).status[position] = 0;
	
										break;

									}
								}
							} else {

								// Marking appends the cell's number to usedNumbers and sets status
								// to 1, so the two stay in step.
								_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
								ticket.get(0).usedNumbers.add(Integer
										.parseInt(_holder.cellitem.getText().toString()));
								ticket.get(0).status[position] = 1;

								 // A new player is created for each mark. It is freed either right
								 // away when sound is off or when playback completes.
								 final MediaPlayer mp = MediaPlayer.create(RandomTicket.this, R.raw.ticketclick);
	                                    
	                                        // The click sound plays only when touchSound equals
	                                        // "Y", ignoring case.
	                                        if (touchSound.equalsIgnoreCase("Y")) {
	                                           
	                                            mp.start();
	                                        } else {
	                                            // never played, so release it now
	                                            mp.release();
	                                        }
	                                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	                                            @Override
	                                            public void onCompletion(MediaPlayer mp) {
	                                                mp.release();
	                                            }
	                                        });
							}
						}
					}
				}


			});

			return convertView;
		}

	}

	/**
	 * Same as Ticket1 for ticket index 1, gated by isBoggied2, and with no click sound.
	 */
	class Ticket2 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket2() {}

		@Override
		public int getCount() {
			if (ticket.get(1).myIntArray != null && ticket.get(1).myIntArray.length != 0) {
				return ticket.get(1).myIntArray.length;

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return ticket.get(1).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {

			return ticket.get(1).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent,
						false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (ticket.get(1).status[position] == 1) {
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			}else{
				holder.cellitem.setBackgroundResource(android.R.color.transparent);
			}
			if (ticket.get(1).myIntArray[position] == 0) {

				holder.cellitem.setText("");
			} else {
				holder.cellitem
				.setText(""
						+ ticket.get(1).myIntArray[position]);
			}

			final ViewHolder _holder=holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(pressClaim==false && isBoggied2==false)
					{
						if(!_holder.cellitem.getText().toString().equalsIgnoreCase(""))
						{
							if (ticket.get(1).status[position] == 1) {
								_holder.cellitem.setBackgroundResource(android.R.color.transparent);
								for (int i = 0; i < ticket.get(1).usedNumbers.size(); i++) {
									if (Integer.parseInt(_holder.cellitem.getText()
											.toString()) == ticket.get(1).usedNumbers.get(i)) {
										ticket.get(1).usedNumbers.remove(i);
										ticket.get(1).status[position] = 0;

										break;

									}
								}
							} else {

								_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
								ticket.get(1).usedNumbers.add(Integer
										.parseInt(_holder.cellitem.getText().toString()));
								ticket.get(1).status[position] = 1;

							}
						}
					}
				}


			});

			return convertView;
		}

	}


	/**
	 * Same as Ticket1 for ticket index 2, gated by isBoggied3, and with no click sound.
	 */
	class Ticket3 extends BaseAdapter {
		public ViewHolder holder = new ViewHolder();

		public Ticket3() {}

		@Override
		public int getCount() {
			if (ticket.get(2).myIntArray != null && ticket.get(2).myIntArray.length != 0) {
				return ticket.get(2).myIntArray.length;

			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {

			return ticket.get(2).myIntArray.length;
		}

		@Override
		public long getItemId(int position) {

			return ticket.get(2).myIntArray.length;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridcell, parent,
						false);
				holder = new ViewHolder();
				holder.cellitem = (Button) convertView.findViewById(R.id.gridcell);
				holder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (ticket.get(2).status[position] == 1) {
				holder.cellitem.setBackgroundResource(R.drawable.cross_big);
			}else{
				holder.cellitem.setBackgroundResource(android.R.color.transparent);
			}
			if (ticket.get(2).myIntArray[position] == 0) {

				holder.cellitem.setText("");
			} else {
				holder.cellitem
				.setText(""
						+ ticket.get(2).myIntArray[position]);
			}

			final ViewHolder _holder=holder;
			holder.cellitem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(pressClaim==false && isBoggied3==false)
					{
						if(!_holder.cellitem.getText().toString().equalsIgnoreCase(""))
						{
							if (ticket.get(2).status[position] == 1) {
								_holder.cellitem.setBackgroundResource(android.R.color.transparent);
								for (int i = 0; i < ticket.get(2).usedNumbers.size(); i++) {
									if (Integer.parseInt(_holder.cellitem.getText()
											.toString()) == ticket.get(2).usedNumbers.get(i)) {
										ticket.get(2).usedNumbers.remove(i);
										ticket.get(2).status[position] = 0;

										break;

									}
								}
							} else {

								_holder.cellitem.setBackgroundResource(R.drawable.cross_big);
								ticket.get(2).usedNumbers.add(Integer
										.parseInt(_holder.cellitem.getText().toString()));
								ticket.get(2).status[position] = 1;

							}
						}
					}
				}


			});

			return convertView;
		}

	}



	


	

	/**
	 * Holder shared by all adapters. Each adapter fills only the fields it uses, and the others
	 * stay null.
	 */
	public class ViewHolder {

		Button cellitem;
		TextView myNumber,statusItem;
		LinearLayout layout;

		//player list holder
		TextView playerName;
		ImageView playerImage;
	}

	
}
