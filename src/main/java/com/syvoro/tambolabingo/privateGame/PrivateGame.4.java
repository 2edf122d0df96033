package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syvoro.tambolabingo.Message_model;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.utilities.PlayerListData;
import com.syvoro.tambolabingo.utilities.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class PrivateGame extends Activity implements RewardedVideoAdListener {

    StatusListAdapter listAdapter;
    PlayerList playerListAdapter;
    ArrayList<String> status;

    String user_id;

    String userName;
    static String game_id;
    String connectionMetadata;

    Button play, dismiss, no_btn, dismiss_btn, ok_btn;
    CallbackManager callbackManager;
    String game_type;

    View view;

    SharedPreferences playerPreferences;
    int soundone;
    ListView statusList;

    TextView participant_counter;
    static String touchSound;
    static MediaPlayer mp;
    SoundPool soundpool;
    Typeface _ProximaNovaBold, _ProximaNovaSemiBold;
    Timer timer;

    private Tracker ta;
    private AdView mAdView;
    private String privateGameType;
    private boolean isForeGround;
    Boolean gameComplete;

    TextView title_textview, msg_textview;

    private boolean sponsor_sameTicket_onreEnter = true;
    private boolean nonSponser_sameTicket_onreEnter = true;
    private boolean public_sameTicket_onreEnter = true;
    private String gameType;

    @Override
    public void onBackPressed() {
        Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button");

        gameComplete = playerPreferences.getBoolean("gameComplete", false);

        // && binds tighter than ||, so this is three alternatives: a sponsored game
        // (privateGameType "2") with its same-ticket flag, a non-sponsored game whose gameType is
        // "private", or a game whose gameType is "public". The first alternative ignores gameType.
        // Both privateGameType and gameType must be non-null here.
        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter ||
                !privateGameType.equalsIgnoreCase("2") && nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private") ||
                public_sameTicket_onreEnter && gameType.equalsIgnoreCase("public")) {

            Dialog dialog = new Dialog(PrivateGame.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog);

            title_textview = (TextView) dialog.findViewById(R.id.title_txt);
            msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
            dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
            ok_btn = (Button) dialog.findViewById(R.id.okButton);

            title_textview.setText(getResources().getString(R.string.quit_private_game));
            msg_textview.setText(getResources().getString(R.string.realy_want_to_quit_public_incase_of_same_ticket));
            msg_textview.setTypeface(_ProximaNovaSemiBold);
            title_textview.setTypeface(_ProximaNovaBold);
            ok_btn.setText(getResources().getString(R.string.yes));
            ok_btn.setTypeface(_ProximaNovaSemiBold);

            no_btn = (Button) dialog.findViewById(R.id.buyButton);
            no_btn.setText(getResources().getString(R.string.no));
            no_btn.setTypeface(_ProximaNovaSemiBold);
            no_btn.setVisibility(View.VISIBLE);

            // In this dialog the dismiss and No buttons both only close it. Only "Yes" leaves the
            // game.
            dismiss_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    dialog.cancel();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.singleClick(view);
                    // The leave message has the form "a/" + connectionMetadata + ";left". For
                    // connectionMetadata "7:Ann" it becomes "a/7:Ann;left".
                    String left_status = "a/" + connectionMetadata + ";left";
                    updatePlayer(left_status);

                    // Detach both Firebase listeners before finishing, so claims and player
                    // changes are not delivered to this closing screen. Both references must
                    // already be set by getclaimresult and getNewplayer.
                    claimDBref.removeEventListener(mClaimListener);
                    newplayerDbref.removeEventListener(mAddNewPlayer);

                    System.gc();
                    System.runFinalization();
                    System.gc();
                    // The timer may never have been started. The empty catch lets the quit go on
                    // when it is null or already cancelled.
                    try {
                        timer.cancel();
                    } catch (Exception e) {

                    }
                    // mp is static and shared. reset/release may throw if it is null or already
                    // released, and the quit still goes on.
                    try {
                        mp.reset();
                        mp.release();
                    } catch (Exception e) {

                    }

                    // When offline, no coin refresh or quit request is sent. Only a toast appears,
                    // and the screen still navigates away below.
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                // If starting the coins task throws, the catch below still sends
                                // the quit request.
                                new GetCoinsAPI(PrivateGame.this).execute(user_id);
                            }
                            new QuitGameClass().execute();

                        } catch (Exception e) {
                            new QuitGameClass().execute();
                            e.printStackTrace();
                        }

                    } else {
                        Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        // The toast is shown only while this screen is in the foreground. A toast
                        // started from a background screen would show over another one.
                        if (isForeGround) {
                            toast.show();
                        }
                    }

                    // This uses game_type, a different field from gameType in the condition above.
                    // It decides whether the user returns to the public listing or to MyGames.
                    if (game_type.equalsIgnoreCase("public")) {
                        Intent intentPublic = new Intent(PrivateGame.this, PublicGames_Listing.class);
                        startActivity(intentPublic);
                        finish();
                    } else {
                        Intent intent = new Intent(PrivateGame.this, MyGames.class);
                        startActivity(intent);
                        finish();
                    }

                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Quit Game");

                }
            });

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }

                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Cancellation");
                    dialog.cancel();

                }
            });
            dialog.show();
        } else {
            Dialog dialog = new Dialog(PrivateGame.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_dialog);

            title_textview = (TextView) dialog.findViewById(R.id.title_txt);
            msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
            dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
            ok_btn = (Button) dialog.findViewById(R.id.okButton);

            title_textview.setText(getResources().getString(R.string.quit_private_game));
            msg_textview.setText(getResources().getString(R.string.realy_want_to_quit_private));
            msg_textview.setTypeface(_ProximaNovaSemiBold);
            title_textview.setTypeface(_ProximaNovaBold);
            ok_btn.setText(getResources().getString(R.string.yes));
            ok_btn.setTypeface(_ProximaNovaSemiBold);

            no_btn = (Button) dialog.findViewById(R.id.buyButton);
            no_btn.setText(getResources().getString(R.string.no));
            no_btn.setTypeface(_ProximaNovaSemiBold);
            no_btn.setVisibility(View.VISIBLE);

            dismiss_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    dialog.cancel();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utility.singleClick(PrivateGame.this.view);
                    String left = "a/" + user_id + ":" + userName + ";left";
                    String left_status = "a/" + connectionMetadata + ";left";
                    updatePlayer(left_status);

                    claimDBref.removeEventListener(mClaimListener);
                    newplayerDbref.removeEventListener(mAddNewPlayer);

                    System.gc();
                    System.runFinalization();
                    System.gc();
                    // Unlike the other quit branch, this one plays the click sound and closes the
                    // dialog before leaving.
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    dialog.cancel();
                    try {
                        timer.cancel();
                    } catch (Exception e) {

                    }
                    try {
                        mp.reset();
                        mp.release();
                    } catch (Exception e) {

                    }

                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                new GetCoinsAPI(PrivateGame.this).execute(user_id);
                            }
                            new QuitGameClass().execute();

                        } catch (Exception e) {
                            new QuitGameClass().execute();
                            e.printStackTrace();
                        }

                    } else {
                        Toast toast = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }

                    if (game_type.equalsIgnoreCase("public")) {
                        Intent intentPublic = new Intent(PrivateGame.this, PublicGames_Listing.class);
                        startActivity(intentPublic);
                        finish();
                    } else {
                        Intent intent = new Intent(PrivateGame.this, MyGames.class);
                        startActivity(intent);
                        finish();
                    }
                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Quit Game");

                }
            });

            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }

                    Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Back Button,Cancellation");
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }


    public void showAlertDialog() {
        Utility.genericAlert(
                PrivateGame.this,
                getResources().getString(R.string.feature_unavailable),
                getResources().getString(R.string.play_private_game),
                1,
                "Ok",
                "Ok",
                "feature_unavailable");
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are freed while the
        // activity still exists.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();

        try {
            timer.cancel();
        } catch (Exception e) {

        }

        // Throws if getclaimresult or getNewplayer never ran, because claimDBref or newplayerDbref
        // would still be null.
        claimDBref.removeEventListener(mClaimListener);
        newplayerDbref.removeEventListener(mAddNewPlayer);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Facebook CallbackManager, so Facebook login or share flows
        // started from this screen get their callbacks. callbackManager must be non-null.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void addNewPlayer(String ortcmsg) {
        // Each player is stored under Tambola/<game_id>/Players/<user_id>, so one node per user
        // per game.
        DatabaseReference Players = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players");

        Map<String, Object> data = new HashMap();
        data.put("Username", userName);
        data.put("Uid", user_id);
        data.put("ortcmsg", ortcmsg);
        // An empty string is stored when no login type was saved. Readers fall back to "facebook"
        // only when the field is absent altogether.
        data.put("accountType", playerPreferences.getString("user_login_type", ""));

        // setValue replaces this player's whole node. If the same user_id writes again, other
        // listeners get onChildChanged, not onChildAdded.
        Players.child(user_id).setValue(data);
    }


    private void addClaim(String claimmsg) {
        DatabaseReference Claimresult = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("claimresult");

        Map<String, Object> data = new HashMap();
        data.put("claim_msg", claimmsg);
        // push() makes a new time-ordered key, so claims are appended and never overwrite each
        // other. That is what lets the limitToLast(1) listener see the newest claim.
        Claimresult.push().setValue(data);
    }

    DatabaseReference claimDBref;
    private long initiallyClaimChildCount;
    private boolean initiallyClaimChildCountDone;
    private ChildEventListener mClaimListener;

    private void getclaimresult() {

        claimDBref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("claimresult");

        // Counts the claims that already exist when the screen starts listening and flags when
        // that count is ready. This is a one-shot read and does not stay attached.
        claimDBref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                initiallyClaimChildCount = snapshot.getChildrenCount();
                initiallyClaimChildCountDone = true;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        // limitToLast(1) means onChildAdded fires once at once for the newest existing claim, if
        // any, and then for each later claim. The count read above is taken separately, and the
        // order of the two callbacks is not set by this code.
        mClaimListener = claimDBref.limitToLast(1).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String s) {

                Message_model messageModel = snapshot.getValue(Message_model.class);

                Log.e("Claimresult", messageModel.getClaim_msg());

                checkclaim(messageModel.getClaim_msg());


            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String s) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }


    DatabaseReference newplayerDbref;
    private ChildEventListener mAddNewPlayer;

    private void getNewplayer() {

        newplayerDbref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id).child("Players");

        // There is no limit on this query, so onChildAdded first fires once for every player
        // already stored, then again for each new one.
        mAddNewPlayer = newplayerDbref.addChildEventListener(new ChildEventListener() {

        @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String s) {

                Message_model messageModel = snapshot.getValue(Message_model.class);
                try {
                    // Entries written without accountType are treated as "facebook". The same
                    // default is used if reading the type throws.
                    if (snapshot.hasChild("accountType")) {
                        checkActivity(messageModel.getOrtcmsg(), messageModel.getAccountType());
                    } else {
                        checkActivity(messageModel.getOrtcmsg(), "facebook");
                    }
                } catch (Exception e) {
                    checkActivity(messageModel.getOrtcmsg(), "facebook");
                    e.printStackTrace();
                }

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String s) {
                Message_model messageModel = snapshot.getValue(Message_model.class);
                // An entry that changes to a message containing "joined" counts as a (re)join. Any
                // other change is passed to checkActivity2 in the same way as a removal.
                if (messageModel.getOrtcmsg().contains("joined")) {
                    try {
                        if (snapshot.hasChild("accountType")) {
                            checkActivity(messageModel.getOrtcmsg(), messageModel.getAccountType());
                        } else {
                            checkActivity(messageModel.getOrtcmsg(), "facebook");
                        }
                    } catch (Exception e) {
                        checkActivity(messageModel.getOrtcmsg(), "facebook");
                        e.printStackTrace();
                    }
                } else {
                    checkActivity2(messageModel.getOrtcmsg());
                }
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                // A removed player node is handled as that player leaving.
                Message_model messageModel = snapshot.getValue(Message_model.class);
                checkActivity2(messageModel.getOrtcmsg());
            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }

    private void checkNewPlayer() {
        // Adds every player from NewPlayersList whose ID is not yet in privatePlayersList. IDs are
        // compared case-insensitively, so a repeated ID is added once.
        for (int i = 0; i < PlayersList.NewPlayersList.size(); i++) {
            Boolean player_added = false;
            for (int j = PlayersList.privatePlayersList.size() - 1; j >= 0; j--) {
                if (PlayersList.privatePlayersList.get(j).getID().equalsIgnoreCase(PlayersList.NewPlayersList.get(i).getID())) {
                    player_added = true;
                    break;
                }
            }

            if (!player_added) {
                PlayerListData data = new PlayerListData();
                data.setID(PlayersList.NewPlayersList.get(i).getID());
                data.setName(PlayersList.NewPlayersList.get(i).getName());
                data.setAccount_type(PlayersList.NewPlayersList.get(i).getAccount_type());
                PlayersList.privatePlayersList.add(data);
                participant_counter.setText(PlayersList.privatePlayersList.size() + "");
                playerListAdapter.notifyDataSetChanged();
                String status_join = PlayersList.NewPlayersList.get(i).getName();
                status.add("<font color=#FFFFFF>" + status_join + "</font>" + " <font color=#ffcc00> has entered into game</font>");
                listAdapter.notifyDataSetChanged();
                // Selecting the second-to-last row scrolls the list so the newest status line
                // stays visible below it.
                statusList.setSelection(status.size() - 2);
            }
        }

    }

    private void deleteLeftPlayer() {
        // For each departed ID, every matching entry is removed from privatePlayersList, with a
        // status line and a toast for each. The counter and adapter are refreshed after each
        // departed ID.
        for (int i = 0; i < PlayersList.LeftPlayersList.size(); i++) {
            for (int j = 0; j < PlayersList.privatePlayersList.size(); j++) {
                if (PlayersList.privatePlayersList.get(j).getID().equalsIgnoreCase(PlayersList.LeftPlayersList.get(i).getID())) {
                    String status_left = PlayersList.privatePlayersList.get(j).getName();
                    status.add("<font color=#FFFFFF>" + status_left + "</font>" + " <font color=#ffcc00> left game</font>");
                    listAdapter.notifyDataSetChanged();
                    statusList.setSelection(status.size() - 2);
                    final Toast toast = Toast.makeText(getApplicationContext(), status_left + " " + getResources().getString(R.string.left_game), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                    PlayersList.privatePlayersList.remove(j);
                }
            }
            participant_counter.setText(PlayersList.privatePlayersList.size() + "");
            playerListAdapter.notifyDataSetChanged();
        }
    }
}
