package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.utilities.Utility;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Activity for one private game. It shows each claim as a line in the status list and greys out
 * that prize's button. It also implements RewardedVideoAdListener.
 */
@SuppressWarnings({"deprecation", "unused"})
public class PrivateGame extends Activity implements RewardedVideoAdListener {

    PlayerList playerListAdapter;

    StatusListAdapter listAdapter;
    // Static, so one player is shared by every instance of this screen. A new sound first releases
    // whatever is still playing here.
    static MediaPlayer mp;
    SharedPreferences playerPreferences;
    SharedPreferences.Editor edit;

    Button pyramid, circle, corner, middleline, bottomline, topline,
            earlyfive, luckyseven, center, housefull;
    static String game_id;
    String loginvia, user_id;
    int coins;

    TextView participant_counter;

    Handler handler;
    ArrayList<String> status;
    ListView statusList;
    private Tracker ta;

    // Boxed Booleans are null until assigned. The "== false" checks below unbox them, so they must
    // be set before a matching claim arrives.
    Boolean
            firstLineDone, secondLineDone, thirdLineDone, cornerDone, earlyFiveDone
            , houseFullDone, luckySevenDone, circleDone, pyramidDone, centerDone;

    DatabaseReference claimDBref, newplayerDbref;

    private ChildEventListener mAddNewPlayer, mClaimListener;

    Timer timer;
    static Boolean _playSound;

    // These gate only the toasts in checkclaim. Status lines and sounds are produced either way.
    private boolean initiallyClaimChildCountDone, isForeGround;

    // Parses a claim entry of the form ".../uid:username;winType" and updates the game state.
    private void checkclaim(String value) {

        boolean playTone = false;

        // Toasts appear only while the screen is in the foreground and after the initial claim
        // count is done. Status lines, button changes and sounds happen regardless.
        if (isForeGround && initiallyClaimChildCountDone)
            playTone = true;

        // Example: "claims/u7:player1;Center" gives uid "u7", username "player1" and winType
        // "Center". Without ":" or ";" the substring calls throw. Without "/" the uid starts at
        // index 0.
        String uid = value.substring(value.indexOf("/") + 1, value.indexOf(":"));
        String username = value.substring(value.indexOf(":") + 1, value.indexOf(";"));
        String winType = value.substring(value.indexOf(";") + 1);

        //corners
        if (winType.equalsIgnoreCase("corner_status")
                | winType.equalsIgnoreCase("4 Corner") && cornerDone == false) {

            // Because && binds tighter than |, "corner_status" enters this block whatever
            // cornerDone is. Only the "4 Corner" spelling is blocked once cornerDone is true.
            // Every prize block below follows the same pattern.
            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_corners)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            // Scrolls to the second-to-last entry. With only one entry the position passed is -1.
            statusList.setSelection(status.size() - 2);

            Toast cornerToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_corners)
                    , Toast.LENGTH_SHORT);

            // The toast is always built but only shown when playTone is true.
            cornerToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                cornerToast.show();

            // The button is disabled and the flag set even if the sound below fails.
            corner.setEnabled(false);

            corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
            cornerDone = true;

            try {

                // Calling isPlaying() on a player that was already released throws
                // IllegalStateException. The catch below handles that case by playing the sound
                // anyway.
                if (mp != null && mp.isPlaying()) {

                    mp.release();

                    playSound(R.raw.success_four);

                } else {

                    playSound(R.raw.success_four);
                }

            } catch (Exception e) {
                // Falls back to playSound so the prize sound still starts after a failed check or
                // release.
                e.printStackTrace();
                playSound(R.raw.success_four);
            }
        }

        //early five
        if (winType.equalsIgnoreCase("early_five_status") |
                winType.equalsIgnoreCase("Early five") && earlyFiveDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_early_five)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast earlyFive = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_early_five)
                    , Toast.LENGTH_SHORT);

            earlyFive.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                earlyFive.show();

            earlyfive.setEnabled(false);
            earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
            earlyFiveDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_early);

                } else {

                    playSound(R.raw.success_early);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_early);
            }
        }

        //lucky seven
        if (winType.equalsIgnoreCase("lucky_seven_status")
                | winType.equalsIgnoreCase("Lucky Seven") && luckySevenDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_lucky_seven)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast luckySeven = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_lucky_seven)
                    , Toast.LENGTH_SHORT);

            luckySeven.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                luckySeven.show();

            luckyseven.setEnabled(false);
            luckyseven.setBackgroundResource(R.drawable.lucky_cross);
            luckySevenDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.lucky_seven);
                } else {

                    playSound(R.raw.lucky_seven);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.lucky_seven);
            }
        }

        //center
        if (winType.equalsIgnoreCase("center_status")
                | winType.equalsIgnoreCase("Center") && centerDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_center)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast luckySeven = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_center)
                    , Toast.LENGTH_SHORT);

            luckySeven.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                luckySeven.show();

            center.setEnabled(false);
            center.setBackgroundResource(R.drawable.center_cross);
            centerDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.center);
                } else {

                    playSound(R.raw.center);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.center);
            }
        }

        //circle
        if (winType.equalsIgnoreCase("circle_status")
                | winType.equalsIgnoreCase("Circle") && circleDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_circle)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast circleToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_circle)
                    , Toast.LENGTH_SHORT);

            circleToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                circleToast.show();

            circle.setEnabled(false);

            circle.setBackgroundResource(R.drawable.circle_cross);
            circleDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.circle);
                } else {

                    playSound(R.raw.circle);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.circle);
            }
        }

        //pyramid
        if (winType.equalsIgnoreCase("pyramid_status")
                | winType.equalsIgnoreCase("Pyramid") && pyramidDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_pyramid)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast pyramidToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_pyramid)
                    , Toast.LENGTH_SHORT);

            pyramidToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                pyramidToast.show();

            pyramid.setEnabled(false);
            pyramid.setBackgroundResource(R.drawable.pyramid_cross);

            pyramidDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.pyramid);

                } else {

                    playSound(R.raw.pyramid);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.pyramid);
            }
        }

        //firstLine
        if (winType.equalsIgnoreCase("firstline_status")
                | winType.equalsIgnoreCase("First Row") && firstLineDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_top_line)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast toplineToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_top_line)
                    , Toast.LENGTH_SHORT);

            toplineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                toplineToast.show();

            topline.setEnabled(false);

            topline.setBackgroundResource(R.drawable.button_top_line_pressed);
            firstLineDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_top);
                } else {

                    playSound(R.raw.success_top);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_top);
            }
        }

        //secondLine
        if (winType.equalsIgnoreCase("secondline_status")
                | winType.equalsIgnoreCase("Second Row") && secondLineDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00>"
                    + getResources().getString(R.string.completed_middle_line)
                    + "</font>");

            listAdapter.notifyDataSetChanged();
            statusList.setSelection(status.size() - 2);

            Toast middlelineToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_middle_line)
                    , Toast.LENGTH_SHORT);

            middlelineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                middlelineToast.show();

            middleline.setEnabled(false);
            middleline.setBackgroundResource(R.drawable.
                    button_middle_line_pressed);

            secondLineDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_middle);
                } else {

                    playSound(R.raw.success_middle);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_middle);
            }
        }

        //Got Boogied
        if (winType.equalsIgnoreCase("got boogied")
                | winType.equalsIgnoreCase("got boogied")) {

            // The local player gets only a status line and no toast. Boogie entries have no done
            // flag, so each one adds a new line.
            if (user_id.equalsIgnoreCase(uid)) {

                status.add("<font color=#FFFFFF>You</font>"
                        + " " + "<font color=#ffcc00>"
                        + " " + " got Boggied." + "</font>");

                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

            } else {

                Toast scoreMsg = Toast.makeText(PrivateGame.this,
                        username + " "
                                + getResources().getString(R.string.got_boogied)
                        , Toast.LENGTH_SHORT);

                scoreMsg.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (playTone)
                    scoreMsg.show();
                // Unlike the prize lines, this one shows the raw winType text, not a string
                // resource.
                status.add("<font color=#FFFFFF>" + username + "</font>" + " " + "<font color=#ffcc00>"
                        + winType + "</font>");

                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
            }
        }

        //thirdLine
        if (winType.equalsIgnoreCase("thirdline_status")
                | winType.equalsIgnoreCase("Third Row") && thirdLineDone == false) {

            status.add("<font color=#FFFFFF>"
                    + username
                    + "</font>"
                    + " "
                    + "<font color=#ffcc00> "
                    + getResources().getString(R.string.completed_bottom_line)
                    + "</font>");

            listAdapter.notifyDataSetChanged();

            statusList.setSelection(status.size() - 2);

            Toast bottomlineToast = Toast.makeText(getApplicationContext(),
                    username + " " + getResources().getString(R.string.completed_bottom_line)
                    , Toast.LENGTH_SHORT);

            bottomlineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (playTone)
                bottomlineToast.show();

            bottomline.setEnabled(false);

            bottomline.setBackgroundResource(
                    R.drawable.button_bottom_line_pressed);
            thirdLineDone = true;

            try {

                if (mp != null && mp.isPlaying()) {

                    mp.release();
                    playSound(R.raw.success_bottom);

                } else {

                    playSound(R.raw.success_bottom);
                }

            } catch (Exception e) {
                e.printStackTrace();
                playSound(R.raw.success_bottom);
            }
        }

        //housefull
        if (winType.equalsIgnoreCase("housefull_status")
                | winType.equalsIgnoreCase("House Full")) {

            // The announcement, analytics event, sounds and intentResult run only when someone
            // else filled the house.
            if (!uid.equalsIgnoreCase(user_id)) {

                Utility.sendClickEvent(ta, "Private Game Screen", "Housefull",
                        "Housefull,Game Finished");

                status.add("<font color=#FFFFFF>" + username + "</font>" + " " + "<font color=#ffcc00>"
                        + getResources().getString(R.string.completed_house)
                        + "</font>");

                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                Toast house = Toast.makeText(getApplicationContext(),
                        username + " "
                                + getResources().getString(R.string.completed_house)
                        , Toast.LENGTH_SHORT);

                house.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (playTone)
                    house.show();

                try {

                    if (mp != null && mp.isPlaying()) {

                        mp.release();
                        playSound(R.raw.success_full);
                        // The claim and new-player listeners are detached only here and in the
                        // catch below. They stay attached when nothing was playing.
                        claimDBref.removeEventListener(mClaimListener);
                        newplayerDbref.removeEventListener(mAddNewPlayer);

                    } else {

                        playSound(R.raw.success_full);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_full);
                    claimDBref.removeEventListener(mClaimListener);
                    newplayerDbref.removeEventListener(mAddNewPlayer);
                }

                // The game-over sound plays 2000 ms later on the handler. _playSound is read when
                // the runnable runs, not when it is posted.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (_playSound)
                            playSound(R.raw.gameover);
                    }
                }, 2000);

                // Called straight after posting, so the game-over sound fires after this returns.
                intentResult();
            }

            // This runs for every house-full entry, including the local player's own. There is no
            // houseFullDone guard on the block.
            housefull.setEnabled(false);
            housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
            houseFullDone = true;

            try {
                // cancel() may be called more than once. The empty catch also covers a timer that
                // was never created.
                timer.cancel();
            } catch (Exception e) {
            }

            // commit() writes synchronously, so "gameComplete" is stored before the sponsor key is
            // touched.
            edit.putBoolean("gameComplete", true);
            edit.commit();

            // Stores an empty string under this game's sponsor key rather than removing the key.
            edit.putString("sponsered_" + game_id, "");
            edit.commit();

            if (loginvia.equalsIgnoreCase("facebook")) {

                // An absent key yields "0". A stored empty string is mapped to 0 because
                // Integer.parseInt rejects "". Any other non-numeric value still throws
                // NumberFormatException.
                if (playerPreferences.getString("fb_user_coins", "0").equalsIgnoreCase("")) {

                    coins = 0;

                } else {

                    coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", String.valueOf(coins)));
                }
                Toast gameOver = Toast.makeText(getApplicationContext()
                        , getResources().getString(R.string.game_complete)
                        , Toast.LENGTH_SHORT);
                gameOver.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (playTone)
                    gameOver.show();
            } else {

                if (loginvia.equalsIgnoreCase("guest")) {

                    // If the key is absent, the current value of coins is parsed back. An empty or
                    // non-numeric stored value throws NumberFormatException.
                    coins = Integer.parseInt(playerPreferences.getString("guest_user_coin", String.valueOf(coins)));
                    Toast gameOver = Toast.makeText(getApplicationContext()
                            , getResources().getString(R.string.game_complete)
                            , Toast.LENGTH_SHORT);
                    gameOver.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (playTone)
                        gameOver.show();
                }
            }
        }
    }

    private void blockedPlayer() {
        // For each player in LeftPlayersList, any entry in privatePlayersList with the same ID
        // (compared ignoring case) is announced and removed from that shared static list.
        for (int j = 0; j < PlayersList.LeftPlayersList.size(); j++) {

            for (int i = 0; i < PlayersList.privatePlayersList.size(); i++) {

                if (PlayersList.privatePlayersList.get(i).getID().
                        equalsIgnoreCase(PlayersList.LeftPlayersList.get(j).getID())) {

                    String player_name = PlayersList.privatePlayersList.get(i).getName();
                    status.add("<font color=#FFFFFF>"
                            + player_name + "</font>" + " " +
                            "<font color=#ffcc00> has been blocked.</font>");

                    listAdapter.notifyDataSetChanged();
                    statusList.setSelection(status.size() - 2);

                    Toast blockedToast = Toast.makeText(getApplicationContext(),
                            player_name + getResources().getString(R.string.has_blocked)
                            , Toast.LENGTH_SHORT);

                    blockedToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // Uses isForeGround alone, not the playTone rule from checkclaim, so this can
                    // show before the initial claim count is done.
                    if (isForeGround)
                        blockedToast.show();
                    // Removing at i shifts later entries down by one while the loop goes on to i +
                    // 1.
                    PlayersList.privatePlayersList.remove(i);

                }
            }
            // Runs once per left player, even when that player matched no entry.
            participant_counter.setText("" + PlayersList.privatePlayersList.size());
            playerListAdapter.notifyDataSetChanged();
        }
    }
}
