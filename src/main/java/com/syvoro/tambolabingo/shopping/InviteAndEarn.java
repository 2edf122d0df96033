/*
 * Runs a daily invite-and-claim screen. The player sends Facebook app requests until ten distinct
 * friend ids are recorded, then claims a coin reward from the server, after which the screen
 * counts down to local midnight. State lives in two SharedPreferences files: "play" holds coins,
 * user id, display texts and the date of the last claim, while "array" holds the invited friend
 * ids as an indexed list written by saveArray and read by loadArray. onCreate picks one of three
 * states (countdown, invite, claim) from the stored claim date and list size, and the request
 * dialog callback and the claim task's onPostExecute move the screen between them. A successful
 * claim stores the new balance and today's date, empties the list and starts the same midnight
 * countdown that onCreate uses.
 */
package com.syvoro.tambolabingo.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.WebDialog;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Each screen state is shown by making one of invite_now, claim or next_invites visible and
 * writing the matching message into pending_text.
 */
public class InviteAndEarn extends Activity {
    Button invite_now, claim, next_invites;
    TextView pending_text, coins_txtview;
    /**
     * Preferences file "play": coins under fb_user_coins, user_id, touchsound, the claim flag and
     * date, and optional override texts read in onCreate.
     */
    SharedPreferences playerPrefrePreferences;
    SharedPreferences.Editor edit;
    String user_id, touchSound, invite_earn_text;
    /**
     * commiteddate is the yyyy-MM-dd day of the last successful claim, and currentDate is compared
     * with it to tell whether today's round is used up. For completes_invite and completes_claim,
     * an empty value means the string resource is shown instead.
     */
    String user_Coins, commiteddate, currentDate, completes_invite, completes_claim;
    Boolean claimed;
    /**
     * Countdown to local midnight, held in a field so it can be cancelled before it is replaced
     * and again in onDestroy.
     */
    TambolaCountDownTimer countTimer;
    int serverHour, serverMin, serverSec;
    long seconds = 0;
    SoundPool soundpool;
    /**
     * Id returned by soundpool.load and passed to play for the click effect.
     */
    int sound;
    TextView invite_text, mygames_text;
    Typeface _ProximaNovaBold, _ProximaNovaSemiBold;
    private Tracker ta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Oncreate", "start");
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.invite_earn);
        // Tracker that receives the invite click event sent by the invite button.
        ta = Utility.initialiseTracker(this,
                "Facebook friendInvite");
        // Today's date in the device's local time zone, in the same yyyy-MM-dd form that is stored
        // under "date" on a claim, so a plain string compare tells whether the claim happened
        // today.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        currentDate = dateFormat.format(date);
        invite_now = (Button) this.findViewById(R.id.invite_now);
        pending_text = (TextView) this.findViewById(R.id.pending_text);
        claim = (Button) this.findViewById(R.id.claim);
        next_invites = (Button) this.findViewById(R.id.next_invites);
        coins_txtview = (TextView) this.findViewById(R.id.coins_txtview);
        invite_text = (TextView) this.findViewById(R.id.invite_text);
        mygames_text = (TextView) this.findViewById(R.id.mygames_text);
        playerPrefrePreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPrefrePreferences.edit();
        _ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
        _ProximaNovaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
        invite_now.setTypeface(_ProximaNovaBold);
        claim.setTypeface(_ProximaNovaBold);
        next_invites.setTypeface(_ProximaNovaBold);
        coins_txtview.setTypeface(_ProximaNovaSemiBold);
        pending_text.setTypeface(_ProximaNovaSemiBold);
        invite_text.setTypeface(_ProximaNovaBold);
        mygames_text.setTypeface(_ProximaNovaBold);
        claimed = playerPrefrePreferences.getBoolean("claimed", false);
        commiteddate = playerPrefrePreferences.getString("date", "");
        invite_earn_text = playerPrefrePreferences.getString("invite_earn_text", "");
        completes_invite = playerPrefrePreferences
                .getString("completes_invite", "");
        completes_claim = playerPrefrePreferences.getString("completes_claim", "");
        // An empty stored text falls back to the bundled string resource, and completes_claim and
        // completes_invite follow the same rule below.
        if (invite_earn_text.equalsIgnoreCase("")) {
            invite_text.setText(getResources().getString(R.string.invite_earn_text));
        } else {
            invite_text.setText(invite_earn_text);
        }
        // Countdown state: the reward was already claimed today, so invite and claim stay hidden
        // until midnight.
        if (currentDate.equalsIgnoreCase(commiteddate)) {
            next_invites.setVisibility(View.VISIBLE);
            if (completes_claim.equalsIgnoreCase("")) {
                pending_text.setText(getResources().getString(R.string.completes_claim));
            } else {
                pending_text.setText(completes_claim);
            }
            claim.setVisibility(View.INVISIBLE);
            invite_now.setVisibility(View.INVISIBLE);
            // Count down until midnight, when the next invite round opens
            Calendar c = Calendar.getInstance();
            // Formatting tomorrow's date and parsing it back with no time part gives tomorrow's
            // 00:00 in local time. For example, at 22:30:15 the difference below is 5,385,000 ms,
            // shown as 01:29:45.
            c.add(Calendar.DATE, 1);
            Date tomorrow = c.getTime();
            DateFormat twodf = new SimpleDateFormat("yyyy-MM-dd");
            String tomorrowdate = twodf.format(tomorrow);

            long curTime = System.currentTimeMillis();
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat2.setLenient(false);
            // If parsing fails, futureTime stays 0, timeLeft is negative and no timer starts.
            long futureTime = 0;
            try {
                futureTime = dateFormat2.parse(tomorrowdate).getTime();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            long timeLeft = futureTime - curTime;
            if (timeLeft > 0) {
                try {
                    // Any earlier timer is cancelled first, so two timers do not both write to
                    // next_invites.
                    if (countTimer != null) {
                        countTimer.cancel();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                countTimer = new TambolaCountDownTimer(timeLeft, 1000);
                countTimer.start();
            }
        } else {
            // Invite or claim state, chosen by how many distinct friend ids are stored under
            // "invited". Ten are needed before claiming.
            ArrayList<String> invitedFriendsTodateList = loadArray("invited", this);
            if (invitedFriendsTodateList.size() < 10) {
                // Example: 3 stored ids give "7 requests pending."
                pending_text
                        .setText(10 - invitedFriendsTodateList.size()
                                + " requests pending.");
                next_invites.setVisibility(View.INVISIBLE);
                claim.setVisibility(View.INVISIBLE);
                invite_now.setVisibility(View.VISIBLE);
            } else {
                // Ten or more ids are stored, so the claim button takes the place of the invite
                // button.
                next_invites.setVisibility(View.INVISIBLE);
                if (completes_invite.equalsIgnoreCase("")) {
                    pending_text.setText(getResources().getString(R.string.completes_invite));
                } else {
                    pending_text.setText(completes_invite);
                }
                claim.setVisibility(View.VISIBLE);
                invite_now.setVisibility(View.INVISIBLE);
            }
        }
        // The click sound is on unless touchsound holds something other than y (case ignored). The
        // default is on.
        touchSound = playerPrefrePreferences.getString("touchsound", "y");
        // The balance is kept as a string, and "0" is shown when none has been stored yet.
        user_Coins = String.valueOf(playerPrefrePreferences.getString(
                "fb_user_coins", "0"));
        user_id = playerPrefrePreferences.getString("user_id", "");
        coins_txtview.setText(user_Coins);
        // Pool of up to five streams. load works in the background, so the returned id may not be
        // playable the moment this returns.
        soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound = soundpool.load(this, R.raw.simple, 1);
        claim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (Utility.chkNetworkStatus(InviteAndEarn.this)) {
                        {
                            // Arguments in the order doInBackground reads them: user_id, coins,
                            // game_id, transaction_type, purpose.
                            new SetUserCoinsAPI(InviteAndEarn.this).execute(user_id, "1000", "1", "Credits", "fb_invite");
                        }
                    } else {
                        Toast.makeText(InviteAndEarn.this,
                                getResources().getString(R.string.no_network),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Any exception while checking the network or starting the task is reported
                    // only as a toast.
                    Toast.makeText(InviteAndEarn.this, "Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        invite_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.sendClickEvent(ta, "FacebookFreindInvite", "Clicked", "Invite more clicked");
                if (touchSound.equalsIgnoreCase("y")) {
                    soundpool.play(sound, 1, 1, 0, 0, 0);
                }
                if (Utility.chkNetworkStatus(InviteAndEarn.this)) {
                    // The SDK is initialised on each click before the current access token is
                    // read. Without a token, a login prompt appears instead of the request dialog.
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    if (AccessToken.getCurrentAccessToken() != null) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("message",
                                    getResources().getString(R.string.facebook_invitee_text));
                            // Limits the friend picker to friends who do not use the app yet.
                            params.putString("filters", "app_non_users");
                            sendAppRequest(params);
                        } catch (Exception e) {

                        }
                    } else {
                        showAlertDialog();
                    }
                } else {
                    Toast.makeText(InviteAndEarn.this,
                            getResources().getString(R.string.no_network),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        Log.e("Oncreate", "finish");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Onresume", "start");
        // The balance is re-read each time the screen returns to the foreground, so a value saved
        // while it was paused is shown.
        user_Coins = String.valueOf(playerPrefrePreferences.getString(
                "fb_user_coins", "0"));
        coins_txtview.setText(user_Coins);
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown ends onTick and onFinish updates to this activity's views.
        // Releasing the pool frees its loaded sounds.
        if (countTimer != null) {
            countTimer.cancel();
        }
        if (soundpool != null) {
            soundpool.release();
        }
        super.onDestroy();
    }

    /**
     * Opens the Facebook request dialog with the given message and filter. On a result without
     * error, it merges the chosen recipient ids into the stored "invited" list without duplicates
     * and redraws the invite or claim state from the new count.
     */
    public void sendAppRequest(Bundle params) {
        WebDialog requestsDialog = (new WebDialog.Builder(InviteAndEarn.this,
                "apprequests", params)).setOnCompleteListener(
                new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // Closing the dialog arrives as FacebookOperationCanceledException. Any
                        // other error is shown as a network error, and nothing is stored in either
                        // case.
                        if (error != null) {
                            if (error instanceof FacebookOperationCanceledException) {
                                Toast.makeText(InviteAndEarn.this, "Request cancelled", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(InviteAndEarn.this, "Network Error", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // A result without a request id is reported as cancelled, but the
                            // recipient merge below still runs on its keys.
                            String request = values.getString("request");
                            if (request != null) {
                                Toast.makeText(
                                        InviteAndEarn.this,
                                        getResources().getString(
                                                R.string.request_sent),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(
                                        InviteAndEarn.this,
                                        getResources().getString(
                                                R.string.request_cancelled),
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Recipients come back under keys to[0], to[1], and so on. The loop
                            // reads values.size() - 1 of them, counting on one other key such as
                            // request being present. With request, to[0] and to[1], size is 3 and
                            // indices 0 and 1 are read.
                            ArrayList<String> invitedFriendsList = new ArrayList<>();
                            for (int i = 0; i < (values.size() - 1); i++) {
                                String requestnum = "to[" + i + "]";
                                String iFriend = values.getString(requestnum);
                                invitedFriendsList.add(iFriend);
                            }
                            // Ids are compared without regard to case against the growing stored
                            // list, so a friend invited in an earlier dialog and an id repeated
                            // within this result are each added only once.
                            ArrayList<String> invitedFriendsTodateList = loadArray("invited", InviteAndEarn.this);
                            for (int i = 0; i < invitedFriendsList.size(); i++) {
                                boolean isContained = false;
                                for (int j = 0; j < invitedFriendsTodateList.size(); j++) {
                                    if (invitedFriendsList.get(i).equalsIgnoreCase(invitedFriendsTodateList.get(j))) {
                                        isContained = true;
                                        break;
                                    }
                                }
                                if (!isContained) {
                                    invitedFriendsTodateList.add(invitedFriendsList.get(i));
                                }
                            }
                            // The merged list is saved, then loaded back, so the pending count is
                            // taken from what storage now holds.
                            saveArray(invitedFriendsTodateList, "invited", InviteAndEarn.this);
                            ArrayList<String> invitedFriendsList2 = loadArray("invited", InviteAndEarn.this);
                            // The same ten-invite threshold as onCreate. For example, 10 or more
                            // stored ids switch to the claim state with the claim-ready text.
                            if (invitedFriendsList2.size() < 10) {
                                pending_text.setText(10 - invitedFriendsList2.size() + " requests" +
                                        " pending.");
                                invite_now.setVisibility(View.VISIBLE);
                                claim.setVisibility(View.INVISIBLE);
                            } else {
                                invite_now.setVisibility(View.INVISIBLE);
                                if (completes_invite.equalsIgnoreCase("")) {
                                    pending_text.setText(getResources().getString(
                                            R.string.completes_invite));
                                } else {
                                    pending_text.setText(completes_invite);
                                }
                                claim.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }).build();
        requestsDialog.show();
    }

    /**
     * Shown when no Facebook access token is present. It asks the player to log in through the
     * shared alert helper.
     */
    public void showAlertDialog() {
        Utility.genericAlert(InviteAndEarn.this,
                getResources().getString(R.string.login_required),
                getResources().getString(R.string.required_Facebool_login), 1,
                "Login", "Cancel", getResources().getString(R.string.login));
    }

    /**
     * Stores the list in the "array" file as arrayName_size plus one arrayName_i entry per
     * element, commits synchronously and returns commit's result. For example, two ids under
     * "invited" become invited_size=2, invited_0 and invited_1.
     */
    public boolean saveArray(ArrayList<String> array, String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("array", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(arrayName + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(arrayName + "_" + i, array.get(i));
        return editor.commit();
    }

    /**
     * Removes every key in the "array" file, not only one list. After a claim,
     * loadArray("invited") therefore returns an empty list and the pending count starts again at
     * 10.
     */
    public void clearArray() {
        SharedPreferences prefs = getSharedPreferences("array", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Rebuilds a list from the size key and reads only indices below it. A missing size gives an
     * empty list, and a missing element is added as null.
     */
    public ArrayList<String> loadArray(String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("array", Context.MODE_PRIVATE);
        int size = prefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            array.add(prefs.getString(arrayName + "_" + i, null));
        return array;
    }

    /**
     * Ticks once a second until local midnight, and its finish reopens the invite state for the
     * new day.
     */
    public class TambolaCountDownTimer extends CountDownTimer {

        public TambolaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The count is read from storage. After a claim has cleared the list, this shows "10
         * requests pending."
         */
        @Override
        public void onFinish() {
            ArrayList<String> invitedFriendsList = loadArray("invited", InviteAndEarn.this);
            pending_text.setText(10 - invitedFriendsList.size()
                    + " requests pending.");
            next_invites.setVisibility(View.INVISIBLE);
            claim.setVisibility(View.INVISIBLE);
            invite_now.setVisibility(View.VISIBLE);
        }

        /**
         * Splits the remaining time into hours, minutes mod 60 and seconds mod 60. For example,
         * 5,405,000 ms gives 1 h, 90 min and 5405 s, shown as 01:30:05. Hours are not wrapped, and
         * this timer stays under a day.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            next_invites.setVisibility(View.VISIBLE);
            String hms = String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                            % TimeUnit.MINUTES.toSeconds(1));
            next_invites.setText(hms);
        }

    }

    /**
     * Posts a coin credit to the server off the main thread. On success, it records the claim and
     * switches the screen to the countdown state.
     */
    class SetUserCoinsAPI extends AsyncTask<String, String, String> {
        CustomProgressDialog pd;
        Context context;
        SharedPreferences.Editor edit;
        String api_version;
        SharedPreferences playerPreferences;

        /**
         * The "play" preferences are read through the given context, which here is always this
         * activity.
         */
        public SetUserCoinsAPI(Context context) {
            this.context = context;
            playerPreferences = context.getSharedPreferences("play", Context.MODE_PRIVATE);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground. API version 3.0 is used when none is
            // stored, and the shared base_url is replaced by the stored one when that key exists.
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            edit = playerPreferences.edit();
            // The progress dialog stays up until onPostExecute dismisses it.
            pd = new CustomProgressDialog(InviteAndEarn.this, R.drawable.app_icon,
                    getResources().getString(R.string.please_wait));
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Each put is wrapped on its own, so a missing argument throws
            // ArrayIndexOutOfBoundsException for that field alone and the remaining fields are
            // still sent.
            HashMap<String, String> mparam = new HashMap<>();
            try {
                mparam.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mparam.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mparam.put("user_id", params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mparam.put("coins", params[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mparam.put("game_id", params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mparam.put("transaction_type", params[3]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mparam.put("purpose", params[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String response = "";
            // The HTTPS helper is chosen whenever the base URL contains "https" anywhere. The
            // response string is returned unchanged for parsing.
            if (TambolaAppClass.base_url.contains("https")) {
                response = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.set_coins_api, mparam, context);
            } else {
                response = Utility.makePostRequest(TambolaAppClass.base_url + Utility.set_coins_api, mparam, context);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                // Dismissal is guarded so a dialog that is no longer showing does not stop the
                // result handling.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jobj;
            boolean success;
            // A response that is not JSON or lacks success shows Network Error. A false success
            // shows the server's message, or Network Error if message is absent, and stops there
            // without recording a claim.
            try {
                jobj = new JSONObject(response);
                success = jobj.getBoolean("success");
                if (!success) {
                    String msg = jobj.getString("message");
                    Toast.makeText(InviteAndEarn.this, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(InviteAndEarn.this, "Network Error", Toast.LENGTH_SHORT).show();
                return;
            }
            String FB_user_Coins = null;
            try {
                // If the response has no coins key, the empty string set here is what gets stored
                // and shown as the balance.
                FB_user_Coins = "";
                FB_user_Coins = jobj.getString("coins");
            } catch (Exception e) {

            }
            try {
                // The claim is recorded under currentDate, which was computed in onCreate.
                // Reopening the screen the same day therefore lands in the countdown state.
                edit.putString("fb_user_coins", FB_user_Coins);
                edit.putBoolean("claimed", true);
                edit.putString("date", currentDate);
                edit.commit();
                // Clearing the "array" file restarts the invite count for the next round.
                clearArray();
                coins_txtview.setText(FB_user_Coins);
                next_invites.setVisibility(View.VISIBLE);
                if (completes_claim.equalsIgnoreCase("")) {
                    pending_text.setText(getResources().getString(R.string.completes_claim));
                } else {
                    pending_text.setText(completes_claim);
                }
                claim.setVisibility(View.INVISIBLE);
                invite_now.setVisibility(View.INVISIBLE);
                // Same midnight countdown as in onCreate, replacing any timer that is already
                // running.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, 1);
                Date tomorrow = c.getTime();
                DateFormat twodf = new SimpleDateFormat("yyyy-MM-dd");
                String tomorrowdate = twodf.format(tomorrow);
                long curTime = System.currentTimeMillis();
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                dateFormat2.setLenient(false);
                long futureTime = 0;
                try {
                    futureTime = dateFormat2.parse(tomorrowdate).getTime();
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                long timeLeft = futureTime - curTime;
                if (timeLeft > 0) {
                    try {
                        if (countTimer != null) {
                            countTimer.cancel();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    countTimer = new TambolaCountDownTimer(timeLeft, 1000);
                    countTimer.start();
                }

            } catch (Exception e) {

            }
        }
    }
}
