package com.syvoro.tambolabingo.privateGame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.utilities.Utility;
import java.util.ArrayList;
import java.util.Timer;

/**
 * Activity for a private game that also receives rewarded video ad callbacks. Claim results from
 * the game arrive in claimResult, which updates the status list, the pattern buttons and the
 * stored completion state.
 */
public class PrivateGame extends Activity implements RewardedVideoAdListener {


    /**
     * Static, so the player outlives any single activity instance. Releasing it in one place stops
     * playback started anywhere else.
     */
    static MediaPlayer mp;
    Timer timer;

    ArrayList<String> status;
    Handler handler;
    StatusListAdapter listAdapter;
    ListView statusList;

    Button topline, bottomline, middleline, corner, housefull, earlyfive, luckyseven, pyramid, center, circle;

    /**
     * Per-pattern completion flags. Each one turns true once any player's claim for that pattern
     * has been shown.
     */
    Boolean cornerDone;
    Boolean firstLineDone;
    Boolean secondLineDone;
    Boolean thirdLineDone;
    Boolean houseFullDone;
    Boolean earlyFiveDone;
    Boolean circleDone;
    Boolean luckySevenDone;
    Boolean pyramidDone;
    Boolean centerDone;
    /**
     * True while the claim result being handled belongs to this player. claimResult sets it back
     * to false after handling such a claim.
     */
    Boolean claim_sucess;
    SharedPreferences.Editor edit;
    private boolean isForeGround;
    String user_id;
    /**
     * Static, so it is shared by every instance. It forms part of the preference key that is
     * cleared when the game ends.
     */
    static String game_id;

    /*
     * Handles the claim result for one game pattern: adds a line to the status list,
     * disables the matching button and, on the player's own claim, plays a sound.
     * A house full claim also ends the game.
     */
    public void claimResult(String status_msg, String game_status) {
        // Each pattern except house full is handled at most once. Its Done flag is checked here
        // and set true in both branches, so a repeated status for that pattern matches no branch
        // and does nothing. The flags are boxed Booleans, so each must be set before the first
        // call; otherwise the negation unboxes null and throws NullPointerException.
        if (game_status.equalsIgnoreCase("firstline_status") && !firstLineDone) {

            // claim_sucess marks this status as the player's own claim, and it is cleared once
            // that claim is handled. The other-player branch leaves it unchanged, so a flag set
            // for one pattern carries over to the next status that arrives.
            if (claim_sucess) {
                try {
                    // mp is static, so a single player is shared by every instance of this
                    // activity. A clip still playing is released before the next one starts, so
                    // two claim sounds never overlap. If the check or the release throws, the
                    // catch still plays the sound.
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

                // Each status entry is HTML font markup: the claimant's name in white (#FFFFFF),
                // then the pattern text in #ffcc00. For the player's own claims, the R.string.You
                // text stands in for the name.
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_top_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                // Selects the row just above the new entry, so the newest line stays in view
                // beneath it after the adapter refresh.
                statusList.setSelection(status.size() - 2);

                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_top_line), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Own-claim toasts show only while isForeGround is true. The sound, the list entry
                // and the button change happen either way.
                if (isForeGround)
                    toast.show();
                // Disabling the button and swapping in its pressed drawable marks the pattern as
                // taken. Claims by other players do the same, so the button stays off whoever
                // claimed the pattern.
                topline.setEnabled(false);
                topline.setBackgroundResource(R.drawable.button_top_line_pressed);
                firstLineDone = true;
                claim_sucess = false;
            } else {

                // The claimant's name is everything before the word "already" in status_msg, so
                // "Player1 already claimed" gives "Player1 " with its trailing space kept. If
                // status_msg has no "already", indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException. Every other-player branch below parses the name
                // the same way.
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));

                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_top_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                topline.setEnabled(false);
                topline.setBackgroundResource(R.drawable.button_top_line_pressed);
                firstLineDone = true;
            }
        } else if (game_status.equalsIgnoreCase("center_status") && !centerDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_center) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_center), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                center.setEnabled(false);
                center.setBackgroundResource(R.drawable.center_cross);
                centerDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_center) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                center.setEnabled(false);
                center.setBackgroundResource(R.drawable.center_cross);
                centerDone = true;
            }
        } else if (game_status.equalsIgnoreCase("pyramid_status") && !pyramidDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_pyramid), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                pyramid.setEnabled(false);
                pyramid.setBackgroundResource(R.drawable.pyramid_cross);
                pyramidDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_pyramid) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                pyramid.setEnabled(false);
                pyramid.setBackgroundResource(R.drawable.pyramid_cross);
                pyramidDone = true;
            }
        } else if (game_status.equalsIgnoreCase("circle_status") && !circleDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_circle) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_circle), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                circle.setEnabled(false);
                circle.setBackgroundResource(R.drawable.circle_cross);
                circleDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_circle) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                circle.setEnabled(false);
                circle.setBackgroundResource(R.drawable.circle_cross);
                circleDone = true;
            }
        } else if (game_status.equalsIgnoreCase("lucky_seven_status") && !luckySevenDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_lucky_seven), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                luckyseven.setEnabled(false);
                luckyseven.setBackgroundResource(R.drawable.lucky_cross);
                luckySevenDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_lucky_seven) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                luckyseven.setEnabled(false);
                luckyseven.setBackgroundResource(R.drawable.lucky_cross);
                luckySevenDone = true;
            }
        } else if (game_status.equalsIgnoreCase("secondline_status") && !secondLineDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_middle_line), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                middleline.setEnabled(false);
                middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
                secondLineDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_middle_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                middleline.setEnabled(false);
                middleline.setBackgroundResource(R.drawable.button_middle_line_pressed);
                secondLineDone = true;
            }
        } else if (game_status.equalsIgnoreCase("thirdline_status") && !thirdLineDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_bottom_line), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                bottomline.setEnabled(false);
                bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
                thirdLineDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_bottom_line) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);

                bottomline.setEnabled(false);
                bottomline.setBackgroundResource(R.drawable.button_bottom_line_pressed);
                thirdLineDone = true;
            }
        } else if (game_status.equalsIgnoreCase("corner_status") && !cornerDone) {

            if (claim_sucess) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_four);
                    } else {
                        playSound(R.raw.success_four);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playSound(R.raw.success_four);
                }
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_corners) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_corners), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                corner.setEnabled(false);
                corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
                cornerDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_corners) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                corner.setEnabled(false);
                corner.setBackgroundResource(R.drawable.button_four_corners_pressed);
                cornerDone = true;
            }
        } else if (game_status.equalsIgnoreCase("early_five_status") && !earlyFiveDone) {

            if (claim_sucess) {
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
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_early_five) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_early_five), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                earlyfive.setEnabled(false);
                earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
                earlyFiveDone = true;
                claim_sucess = false;
            } else {
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_early_five) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                earlyfive.setEnabled(false);
                earlyfive.setBackgroundResource(R.drawable.button_early_five_pressed);
                earlyFiveDone = true;
            }
        } else if (game_status.equalsIgnoreCase("housefull_status")) {

            // This branch has no Done check, so every housefull_status message reruns the whole
            // end-of-game sequence below. That includes the preference writes, the network tasks
            // and intentResult().
            if (claim_sucess) {

                // Unlike the other patterns, a failure here is only logged and the full house
                // sound is not played again.
                try {
                    if (mp != null && mp.isPlaying()) {
                        mp.release();
                        playSound(R.raw.success_full);
                    } else {
                        playSound(R.raw.success_full);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Play the game over sound once the full house sound has had time to finish
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The player is checked again when the delayed task runs 4000 ms later,
                        // because the clip held in mp may have changed or finished by then.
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
                    }
                }, 4000);
                // The status line and toast are added straight away. The game over sound runs
                // separately once the delay ends.
                status.add("<font color=#FFFFFF>" + getResources().getString(R.string.You) + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_house) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.You) + " " + getResources().getString(R.string.completed_house), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                if (isForeGround)
                    toast.show();
                housefull.setEnabled(false);
                housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
                houseFullDone = true;
                // The game is recorded as complete and the sponsored entry for this game is
                // emptied; for example, game_id "42" clears the key "sponsered_42". commit()
                // writes synchronously, so both values are stored before the network tasks below
                // start.
                edit.putBoolean("gameComplete", true);
                edit.putString("sponsered_" + game_id, "");
                edit.commit();
                // This game complete toast is shown whatever the value of isForeGround. The other
                // toasts in this method check isForeGround first.
                Toast toastgame = Toast.makeText(getApplicationContext(), getResources().getString(R.string.game_complete), Toast.LENGTH_SHORT);
                toastgame.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toastgame.show();

                edit.commit();
                try {
                    // If timer was never created, the NullPointerException is caught and logged,
                    // and the end-of-game steps still run.
                    timer.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                }


                claim_sucess = false;
                // Coins are requested for user_id before the game-ending task starts. If creating
                // or starting either task throws, the catch still starts EndGameClass. With no
                // network, neither task runs and only a toast is shown.
                if (Utility.chkNetworkStatus(this)) {
                    try {

                        if (Utility.chkNetworkStatus(this)) {
                            GetCoinsAPI getCoins = new GetCoinsAPI(this);
                            getCoins.execute(user_id);
                        }
                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    }
                } else {

                    Toast toast1 = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast1.show();
                }
                // Reached with or without network, so the result step always follows a house full
                // status, including one claimed by another player.
                intentResult();
            } else {

                // Another player's house full gets the same preference writes, timer stop and
                // network tasks as the player's own claim, but no sounds play.
                String status_name = status_msg.substring(0, status_msg.indexOf("already"));
                status.add("<font color=#FFFFFF>" + status_name + "</font> <font color=#ffcc00>" + getResources().getString(R.string.completed_house) + "</font>");
                listAdapter.notifyDataSetChanged();
                statusList.setSelection(status.size() - 2);
                housefull.setEnabled(false);
                housefull.setBackgroundResource(R.drawable.button_full_house_pressed);
                houseFullDone = true;
                edit.putBoolean("gameComplete", true);
                edit.putString("sponsered_" + game_id, "");
                edit.commit();
                Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.game_complete), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // In this branch the game complete toast respects isForeGround, unlike in the
                // own-claim branch above.
                if (isForeGround)
                    toast.show();

                edit.commit();
                try {
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                claim_sucess = false;
                if (Utility.chkNetworkStatus(this)) {
                    try {

                        if (Utility.chkNetworkStatus(this)) {
                            GetCoinsAPI getCoins = new GetCoinsAPI(this);
                            getCoins.execute(user_id);
                        }

                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        EndGameClass endGame = new EndGameClass();
                        endGame.execute();
                    }
                } else {

                    Toast toast1 = Toast.makeText(PrivateGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                    toast1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast1.show();
                }
                intentResult();
            }


        }
    }
}
