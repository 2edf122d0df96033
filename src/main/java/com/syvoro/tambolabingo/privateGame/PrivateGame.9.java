package com.syvoro.tambolabingo.privateGame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PrivateGame extends Activity implements RewardedVideoAdListener{
	private Tracker ta;
 
	TextView title_textview, msg_textview;
	Button dismiss_btn, ok_btn, buy_btn;
	static String touchSound,game_id;
	Button dismiss;
	SoundPool soundpool;
	int soundone;
	Typeface _ProximaNovaSemiBold,_ProximaNovaBold;
	Boolean claim_sucess,firstLineDone,  secondLineDone,  thirdLineDone,   houseFullDone,cornerDone,earlyFiveDone,circleDone,pyramidDone,luckySevenDone,centerDone;
	String user_id,userName;
	SharedPreferences playerPreferences;
	Button play,topline,middleline,bottomline,corner,housefull,earlyfive,circle,pyramid,luckyseven,center;
	SharedPreferences.Editor edit;
	ArrayList<String> status;
	StatusListAdapter listAdapter;
	ListView statusList;
	Timer timer;
	private boolean isForeGround;

	public void blockActivity(String reciveddata){
		playerPreferences = getSharedPreferences("play", 0);
		user_id = playerPreferences.getString("user_id", "");
		/* data has the form ".../<id>:<name>;" */
		String inviteeName = "",inviteeId = reciveddata.substring(reciveddata.indexOf("/") + 1,reciveddata.indexOf(":"));
		inviteeName = reciveddata.substring(reciveddata.indexOf(":") + 1,reciveddata.indexOf(";"));
		if(PlayersList.LeftPlayersList.size() != 0)
		PlayersList.LeftPlayersList.clear();
		if(inviteeId.equalsIgnoreCase(user_id)){
			if (touchSound.equalsIgnoreCase("Y")) {
				soundpool.play(soundone, 1, 1, 0, 0, 0);
			}
			try {
				timer.cancel();
			} catch (Exception e) {}
			if (Utility.chkNetworkStatus(this)) {
				try {
					if(Utility.chkNetworkStatus(PrivateGame.this)){
						new GetCoinsAPI(PrivateGame.this).execute(user_id);
					}
					new QuitGameClass().execute();					
				} catch (Exception e) {
					new QuitGameClass().execute();
					e.printStackTrace();
				}
			}
			Toast toast=Toast.makeText(getApplicationContext(),getResources().getString(R.string.has_blocked_by_admin),Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
			if(isForeGround)
				toast.show();
			FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players").child(inviteeId).removeValue();
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				public void run() {
					Intent open_activity = new Intent(PrivateGame.this, MyGames.class);
					startActivity(open_activity);
					finish();
				}
			}, 2000);
			Utility.sendClickEvent(ta,"Private Game Screen", "Clicked", "Back Button,Quit Game");
		}else{
			PlayerListData playerDM = new PlayerListData();
			playerDM.setID(inviteeId);
			playerDM.setName(inviteeName);
			PlayersList.LeftPlayersList.add(playerDM);
			blockedPlayer();
		}
	}

	public void gameClaimDataProcessor(String resposne) {
		try {
			JSONObject userListObj = (JSONObject) new JSONObject(resposne.toString()).get("claims");
			/* Early Five claim */
			JSONObject earlyFiveData = userListObj.getJSONObject("EARLY_FIVE");
			try {
				final String earlyFiveStatus = earlyFiveData.getString("claim");
				final String earlyFiveUserName = earlyFiveData.getString("username");
				if (earlyFiveStatus.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(earlyFiveUserName) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_early_five)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							earlyfive.setEnabled(false);
							earlyFiveDone=true;
							earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
			/* Center claim */
			JSONObject socketCenterObj = userListObj.getJSONObject("CENTER");
			try {
				final String centerData = socketCenterObj.getString("claim");
				final String settledUserNameDataCenter = socketCenterObj.getString("username");
				if (centerData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataCenter) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_center)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							center.setEnabled(false);
							centerDone=true;
							center.setBackgroundResource(R.drawable.center_cross);

						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
			/* Circle claim */
			JSONObject socketCircleObj = userListObj.getJSONObject("CIRCLE");
			try {
				final String circleData = socketCircleObj.getString("claim");
				final String settledUserNameData = socketCircleObj.getString("username");
				if (circleData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameData) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_circle)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							circle.setEnabled(false);
							circleDone=true;
							circle.setBackgroundResource(R.drawable.circle_cross);

						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Lucky Seven claim */
			JSONObject socketLuckySevenObj = userListObj.getJSONObject("LUCKY_SEVEN");
			try {
				final String luckySevenData = socketLuckySevenObj.getString("claim");
				final String settledUserNameDataLucky = socketLuckySevenObj.getString("username");
				if (luckySevenData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataLucky) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_lucky_seven)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							luckyseven.setEnabled(false);
							luckySevenDone=true;
							luckyseven.setBackgroundResource(R.drawable.lucky_cross);

						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
			/* Pyramid claim */
			JSONObject socketPyramidObj = userListObj.getJSONObject("PYRAMID");
			try {
				final String pyramidData = socketPyramidObj.getString("claim");
				final String settledUserNameDataPyramid = socketPyramidObj.getString("username");
				if (pyramidData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataPyramid) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_pyramid)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							pyramid.setEnabled(false);
							pyramidDone=true;
							pyramid.setBackgroundResource(R.drawable.pyramid_cross);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Corner claim */
			JSONObject socketcornerObj = userListObj.getJSONObject("CORNER");
			try {
				final String cornerData = socketcornerObj.getString("claim");
				final String settledUserNameDataCorner = socketcornerObj.getString("username");
				if (cornerData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataCorner) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_corners)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							corner.setEnabled(false);
							cornerDone=true;
							corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* First Line claim */
			JSONObject socketFirstLineObj = userListObj.getJSONObject("FIRST_LINE");
			try {
				final String firstLineData = socketFirstLineObj.getString("claim");
				final String settledUserNameDataFL = socketFirstLineObj.getString("username");
				if (firstLineData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataFL) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_top_line)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							topline.setEnabled(false);
							firstLineDone=true;
							topline.setBackgroundResource(R.drawable.button_top_line_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* House Full claim, ends the game */
			JSONObject socketHouseFullObj = userListObj.getJSONObject("HOUSEFULL");
			try {
				final String houseFullData = socketHouseFullObj.getString("claim");
				final String settledUserNameDataHF = socketHouseFullObj.getString("username");
				if (houseFullData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataHF) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_house)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							housefull.setEnabled(false);
							houseFullDone=true;
							housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
							edit.putBoolean("gameComplete", true);
							edit.putString("sponsered_" + game_id, "");
							edit.commit();
							Toast toast=Toast.makeText(getApplicationContext(),getResources().getString(R.string.game_complete),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
							if(isForeGround)
								toast.show();
							edit.commit();
							try {
								timer.cancel();
							} catch (Exception e) {
								e.printStackTrace();
							}
							claim_sucess = false;
							if (Utility.chkNetworkStatus(PrivateGame.this)) {
								try {
									if(Utility.chkNetworkStatus(PrivateGame.this)){
										new GetCoinsAPI(PrivateGame.this).execute(user_id);
									}
									new EndGameClass().execute();
								} catch (Exception e) {
									e.printStackTrace();
									new EndGameClass().execute();

								}
							} else {
								Toast.makeText(PrivateGame.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
								if(isForeGround)
									toast.show();
							}
							intentResult();
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Second Line claim */
			JSONObject socketSecondLineObj = userListObj.getJSONObject("SECOND_LINE");
			try {
				final String secondLineData = socketSecondLineObj.getString("claim");
				final String settledUserNameDataSL = socketSecondLineObj.getString("username");
				if (secondLineData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameDataSL) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_middle_line)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							secondLineDone=true;
							middleline.setEnabled(false);
							middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}

			/* Third Line claim */
			JSONObject socketThirdLineObj = userListObj.getJSONObject("THIRD_LINE");
			try {
				final String thirdLineData = socketThirdLineObj.getString("claim");
				final String settledUserNameData = socketThirdLineObj.getString("username");
				if (thirdLineData.equalsIgnoreCase("1")) {
					runOnUiThread(new Runnable() {
						public void run() {
							status.add("<font color=#FFFFFF>" + TextUtils.htmlEncode(settledUserNameData) + "</font> <font color=#ffcc00>"+getResources().getString(R.string.completed_bottom_line)+"</font>");
							listAdapter.notifyDataSetChanged();
							statusList.setSelection(status.size() - 2);
							thirdLineDone=true;
							bottomline.setEnabled(false);
							bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);							
						}
					});
				}
			} catch (Exception parseException) {
				parseException.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public void showBlockAlertDialog(final String invitee_id, final String invitee_name){
		final Dialog dialog = new Dialog(PrivateGame.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_dialog);
		title_textview = (TextView) dialog.findViewById(R.id.title_txt);
		msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
		dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
		ok_btn = (Button) dialog.findViewById(R.id.okButton);
		buy_btn = (Button) dialog.findViewById(R.id.buyButton);
		title_textview.setText(getResources().getString(R.string.alert));
		msg_textview.setText(getResources().getString(R.string.want_to_block)+" " + invitee_name+" ?");
		msg_textview.setTypeface(_ProximaNovaSemiBold);
		title_textview.setTypeface(_ProximaNovaBold);
		ok_btn.setText(getResources().getString(R.string.block));
		ok_btn.setTypeface(_ProximaNovaSemiBold);
		buy_btn.setVisibility(View.GONE);		
		dismiss_btn.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(soundone, 1, 1, 0, 0, 0);
				}
				dialog.dismiss();	
			}
		});

		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (touchSound.equalsIgnoreCase("Y")) {
					soundpool.play(soundone, 1, 1, 0, 0, 0);
				}
				if (Utility.chkNetworkStatus(PrivateGame.this)) {
					new BlockClass().execute(invitee_id, invitee_name);	
					dialog.dismiss();
				
				} else {
					if(isForeGround)
						Toast.makeText(PrivateGame.this,getResources().getString(R.string.no_network),Toast.LENGTH_SHORT).show();
				}	

			}
		});

		dialog.show();
	}

	public void blockUser(String id){
		DatabaseReference fireRef = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Blocked_user");
		Map<String,Object> blockCentridikum = new HashMap<>();
		blockCentridikum.put("blockMsg",id);
		fireRef.push().setValue(blockCentridikum);
	}

	private void updatePlayer(String ortcmsg){
		DatabaseReference playerWaiting = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players");
		Map<String, String> siqnOut = new HashMap<>();
		siqnOut.put("Username",userName);
		siqnOut.put("Uid",user_id);
		siqnOut.put("ortcmsg",ortcmsg);
		siqnOut.put("accountType",playerPreferences.getString("user_login_type",""));
		playerWaiting.child(user_id).setValue(siqnOut);
	}

}
