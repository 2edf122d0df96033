package com.syvoro.tambolabingo.privateGame;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syvoro.tambolabingo.PlayersList;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.Status;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class PrivateGame extends Activity implements RewardedVideoAdListener {
    static Boolean _playSound;
    static Boolean gameStop;
    static String game_id;
    static MediaPlayer mp;
    static int randomNumber;
    static int randomSequence;
    static String touchSound;
    static List<Integer> privateGameNumberHolder = new ArrayList<Integer>();
    Typeface _ProximaNovaBold;
    Typeface _ProximaNovaSemiBold;
    Typeface _proximalightFont;
    String api_version;
    GregorianCalendar calendar;
    Context context;
    Button dismiss;
    String game_type;
    private boolean isForeGround;
    private AdView mAdView;
    MessageListAdapter msgAdapter;
    MyTimerTask myTimerTask;
    TextView participant_counter;
    CustomProgressDialog pd;
    Button play;
    GridView playerList;
    PlayerList playerListAdapter;
    SharedPreferences playerPreferences;
    int soundone;
    SoundPool soundpool;
    Timer timer;
    ArrayList<String> status;
    Boolean houseFullDone;
    ArrayList<Status> myNumberHolder;
    ArrayList<Integer> goneNumbers;
    int seconds;
    int timeleft;
    Handler handler;
    int goneNo;
    float goneNofloat;

    public void claim_reward(){
        // The network call runs off the UI thread. Its result is passed to gameClaimDataProcessor
        // from this background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // "3.0" is used when no API version has been stored.
                api_version = playerPreferences.getString(Utility.api_version_key_prefrence, "3.0");
                HashMap args = new HashMap();
                try{
                    args.put(Utility.api_version_key_prefrence, api_version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    args.put("platform", "android");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    args.put("game_id", game_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String responseObj = "";
                // The HTTPS request helper is chosen whenever the base URL contains "https"
                // anywhere in it.
                if (TambolaAppClass.base_url.contains("https")) {
                    responseObj = Utility.make_https_PostRequest(TambolaAppClass.base_url
                            + Utility.getClaims_api, args, PrivateGame.this);
                } else {
                    responseObj = Utility.makePostRequest(TambolaAppClass.base_url
                            + Utility.getClaims_api, args, PrivateGame.this);
                }

                // A null response is dropped without notice. Only non-null bodies are processed.
                if (responseObj!= null) {
                    gameClaimDataProcessor(responseObj);
                }
            }
        }).start();
    }

    private void showUnblockDialog() {

        // Fonts, sound and preferences are loaded here, so the dialog works even if these fields
        // were not set up earlier.
        playerPreferences = getSharedPreferences("play", 0);
        // Fonts
        _ProximaNovaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");
        _ProximaNovaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
        _proximalightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundone = soundpool.load(this, R.raw.simple, 1);
        touchSound = playerPreferences.getString("touchsound", "Y");
        game_type = playerPreferences.getString("game_type", "public");

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.unblock_request);
        Button dimiss = (Button) dialog.findViewById(R.id.dismiss);
        Button unblock = (Button) dialog.findViewById(R.id.unblock);
        final EditText reason = (EditText) dialog.findViewById(R.id.reason);
        TextView title = (TextView) dialog.findViewById(R.id.title_txt);
        TextView msg = (TextView) dialog.findViewById(R.id.msg_txt);
        msg.setTypeface(_ProximaNovaSemiBold);
        title.setTypeface(_ProximaNovaBold);
        reason.setTypeface(_ProximaNovaSemiBold);
        unblock.setTypeface(_ProximaNovaSemiBold);
        unblock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A reason that is blank after trimming is rejected, and the dialog stays open.
                // The toast appears only while the activity is in the foreground.
                if (reason.getText().toString().trim().equalsIgnoreCase("")) {
                    if (isForeGround) {
                        Toast.makeText(context, "Reason should not be empty.", Toast.LENGTH_SHORT).show();

                    }
                } else {

                    // The click sound plays only when the "touchsound" preference is "Y", which is
                    // also the default.
                    if (touchSound.equalsIgnoreCase("Y")) {
                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                    }
                    // The dialog closes before the request thread starts, so a failure to start
                    // cannot leave it open.
                    dialog.dismiss();
                    try {
                        new UnblockThread(PrivateGame.this, reason.getText().toString()).start();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        });


        dimiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeGround = true;
        if (mAdView != null) {
            mAdView.resume();
        }
        // Adapters are rebuilt on every resume so the list and counter reflect the current
        // PlayersList.privatePlayersList. Failures here are ignored, leaving the previous view
        // state.
        msgAdapter = new MessageListAdapter(PrivateGame.this);

        try {
            playerListAdapter = new PlayerList();

        } catch (Exception e) {
        }
        try {
            playerList.setAdapter(playerListAdapter);
            participant_counter.setText(PlayersList.privatePlayersList.size() + "");
            playerListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        // The sound preference is reread in case it changed while the activity was paused.
        // _playSound mirrors it for the shared player.
        touchSound = playerPreferences.getString("touchsound", "Y");
        if (touchSound.equalsIgnoreCase("Y")) {
            _playSound = true;
            try {
                if (mp != null) {

                    mp.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            _playSound = false;

        }
        // A game that reached house-full is sent to intentResult when the screen returns.
        if (houseFullDone) {
            intentResult();
        }

    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        // Cleared after super.onPause(), so toasts posted from then on are suppressed.
        isForeGround = false;
        _playSound = false;
        try {
            // The player is released only while it is playing. A stopped player is kept, and
            // onResume may start it again.
            if (mp != null && mp.isPlaying()) {
                mp.release();
            }
        } catch (Exception e) {
            _playSound = false;
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same release runs on stop, covering a stop with no pause in between.
        _playSound = false;
        try {
            if (mp != null && mp.isPlaying()) {
                mp.release();
            }
        } catch (Exception e) {
            _playSound = false;
            e.printStackTrace();
        }
    }

    // Marks the numbers already called since the participant joined, then resumes the number timer
    private void SynchronizeNo(String startTime, String serverTime) {
        playerPreferences = getSharedPreferences("play", 0);
        Date startDate = new Date();
        Date serverDate = new Date();
        // If parsing fails, the date stays at the current device time and the method carries on.
        try {
            startDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            serverDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(serverTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = serverDate.getTime() - startDate.getTime();
        TimeUnit.MILLISECONDS.toSeconds(difference);
        seconds = 0;
        calendar = new GregorianCalendar();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        String deviceTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        String systemTime = playerPreferences.getString("system_time", "0");

        // Both timestamps are expected as "date time", with '-' and ':' separators. A value
        // without a space or with non-numeric parts throws here, and nothing below catches it.
        String serverDatePart = serverTime.split(" ")[0];
        String serverTimePart = serverTime.split(" ")[1];
        int serverYear = Integer.parseInt(serverDatePart.split("-")[0]);
        int serverMonth = Integer.parseInt(serverDatePart.split("-")[1]);
        int serverDay = Integer.parseInt(serverDatePart.split("-")[2]);
        int serverHour = Integer.parseInt(serverTimePart.split(":")[0]);
        int serverMinute = Integer.parseInt(serverTimePart.split(":")[1]);
        int serverSecond = Integer.parseInt(serverTimePart.split(":")[2]);
        // The server time is rebuilt from ints, so leading zeros are dropped, e.g. "07" becomes
        // "7".
        Utility.differenceTime(systemTime, serverYear + "-" + serverMonth + "-" + serverDay + " "
                + serverHour + ":" + serverMinute + ":" + serverSecond);

        String startDatePart = startTime.split(" ")[0];
        String startTimePart = startTime.split(" ")[1];
        int startYear = Integer.parseInt(startDatePart.split("-")[0]);
        int startMonth = Integer.parseInt(startDatePart.split("-")[1]);
        int startDay = Integer.parseInt(startDatePart.split("-")[2]);
        int startHour = Integer.parseInt(startTimePart.split(":")[0]);
        int startMinute = Integer.parseInt(startTimePart.split(":")[1]);
        int startSecond = Integer.parseInt(startTimePart.split(":")[2]);

        // The stored join time wins. The current static value is used only when no
        // "participantTime" has been saved.
        TambolaAppClass.participanttimestamp = playerPreferences.getString("participantTime",
                TambolaAppClass.participanttimestamp);
        String joinDatePart = TambolaAppClass.participanttimestamp.split(" ")[0];
        String joinTimePart = TambolaAppClass.participanttimestamp.split(" ")[1];
        int joinYear = Integer.parseInt(joinDatePart.split("-")[0]);
        int joinMonth = Integer.parseInt(joinDatePart.split("-")[1]);
        int joinDay = Integer.parseInt(joinDatePart.split("-")[2]);
        int joinHour = Integer.parseInt(joinTimePart.split(":")[0]);
        int joinMinute = Integer.parseInt(joinTimePart.split(":")[1]);
        int joinSecond = Integer.parseInt(joinTimePart.split(":")[2]);

        // Join and start must fall in the same year and month, and the join may be at most one day
        // after the start. Any other case sets gameStop and starts no timer. A join on an earlier
        // day passes with seconds left at 0.
        if (joinYear - startYear == 0) {
            if (joinMonth - startMonth == 0) {
                int dayDiff = joinDay - startDay;
                if (dayDiff <= 1) {
                    if (dayDiff == 1) {
                        // Across a day boundary only the time-of-day parts are compared, counted
                        // as seconds since midnight.
                        int joinSeconds = joinHour * 3600 + joinMinute * 60 + joinSecond;
                        int startSeconds = startHour * 3600 + startMinute * 60 + startSecond;
                        if (startSeconds != joinSeconds) {
                            seconds = startSeconds - joinSeconds;
                        }
                    }
                    if (dayDiff == 0) {
                        // For the same day, seconds is join minus start, so a positive value means
                        // the participant joined after numbers began. Example: join 10:01:05,
                        // start 10:00:00 gives 3600*0 + 60*1 + 5 = 65.
                        int hourDiff = joinHour - startHour;
                        if (hourDiff != 0) {
                            seconds = hourDiff * 3600;
                        }
                        int minuteDiff = joinMinute - startMinute;
                        if (minuteDiff != 0) {
                            seconds += minuteDiff * 60;
                        }
                        int secondDiff = joinSecond - startSecond;
                        if (secondDiff != 0) {
                            seconds += secondDiff;
                        }
                    }
                    // A participant whose join time is at least 10 seconds before the start has
                    // nothing to catch up on, so only the number timer is started and
                    // randomSequence begins at 0.
                    if (seconds <= -10) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (pd != null && pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                randomSequence = 0;
                                timer = new Timer();
                                playerPreferences = getSharedPreferences("play", 0);
                                myTimerTask = new MyTimerTask();
                                timer.schedule(myTimerTask, 1000L, 10000L);
                            }
                        }, seconds * 1000);
                    } else {
                        playerPreferences = getSharedPreferences("play", 0);
                        // Each number takes one 10 second slot, matching the 10000 ms timer
                        // period. An exact multiple (seconds = 30) catches up at once; any
                        // remainder first waits it out. For -9 to -1, Java's % gives a negative
                        // remainder, so those values also take the waiting branch.
                        timeleft = seconds % 10;
                        if (timeleft == 0) {
                            // Whole slots elapsed since the start. For seconds = 30, goneNo = 3,
                            // so the first three entries of privateGameNumberHolder are marked as
                            // called.
                            goneNofloat = seconds / 10.0f;
                            goneNo = Math.round(goneNofloat);
                            if (goneNo >= 1) {
                                // The loop is capped by the list size, so a long gap cannot index
                                // past the sequence. Reaching the last entry sets gameStop, which
                                // ends the game instead of restarting the timer.
                                for (int i = 0; i < goneNo && i < privateGameNumberHolder.size(); i++) {
                                    randomNumber = privateGameNumberHolder.get(i);
                                    Status numberStatus = new Status();
                                    numberStatus.number = randomNumber;
                                    numberStatus.status = 1;
                                    // Numbers are treated as 1-based, so number n lives at index n
                                    // - 1 of myNumberHolder. A number outside 1..size throws here.
                                    myNumberHolder.set(randomNumber - 1, numberStatus);
                                    goneNumbers.add(randomNumber);
                                    // randomSequence records how many numbers of the sequence have
                                    // been used, so the timer continues after the caught-up ones.
                                    randomSequence = i + 1;
                                    if (i == privateGameNumberHolder.size() - 1) {
                                        gameStop = true;
                                    }
                                }
                                // Runs after every caught-up number has been marked, so it sees
                                // the full set of called numbers.
                                getAutocutTicket();
                                if (!gameStop) {
                                    timer = new Timer();
                                    playerPreferences = getSharedPreferences("play", 0);
                                    myTimerTask = new MyTimerTask();
                                    timer.schedule(myTimerTask, 1000L, 10000L);
                                } else if (gameStop) {
                                    // This activity is finished before the end-game request
                                    // starts. The request still runs, because it does not depend
                                    // on this screen being shown.
                                    Intent intent = new Intent(context, MyGames.class);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(0, 0);
                                    ((Activity) context).finish();
                                    // If starting the end-game task throws, one fresh task is
                                    // tried. A second failure is not caught.
                                    if (Utility.chkNetworkStatus(this)) {
                                        try {
                                            new EndGameClass().execute(new String[0]);
                                        } catch (Exception e) {
                                            new EndGameClass().execute(new String[0]);
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                timer = new Timer();
                                playerPreferences = getSharedPreferences("play", 0);
                                myTimerTask = new MyTimerTask();
                                timer.schedule(myTimerTask, 1000L, 10000L);
                            }
                        } else {
                            try {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            pd = new CustomProgressDialog(this, R.drawable.app_icon,
                                    getResources().getString(R.string.please_wait));
                            pd.show();
                            // Wait for the rest of the current 10 second slot before catching up
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    playerPreferences = getSharedPreferences("play", 0);
                                    // seconds is not changed by the wait, so the count is rounded
                                    // rather than floored. For seconds = 35: wait 5 s, then
                                    // round(3.5) = 4 numbers. For seconds from -9 to -1, goneNo
                                    // rounds to 0 or below and only the timer starts.
                                    goneNofloat = seconds / 10.0f;
                                    goneNo = Math.round(goneNofloat);
                                    if (goneNo >= 1) {
                                        for (int i = 0; i < goneNo && i < privateGameNumberHolder.size(); i++) {
                                            randomNumber = privateGameNumberHolder.get(i);
                                            Status numberStatus = new Status();
                                            numberStatus.number = randomNumber;
                                            numberStatus.status = 1;
                                            myNumberHolder.set(randomNumber - 1, numberStatus);
                                            goneNumbers.add(randomNumber);
                                            randomSequence = i + 1;
                                            if (i == privateGameNumberHolder.size() - 1) {
                                                gameStop = true;
                                            }
                                        }
                                        getAutocutTicket();
                                        if (!gameStop) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                            }
                                            timer = new Timer();
                                            playerPreferences = getSharedPreferences("play", 0);
                                            myTimerTask = new MyTimerTask();
                                            timer.schedule(myTimerTask, 1000L, 10000L);
                                        } else if (gameStop) {
                                            try {
                                                if (pd != null && pd.isShowing()) {
                                                    pd.dismiss();
                                                }
                                            } catch (Exception e) {
                                            }
                                            // The toast is shown only while the screen is in the
                                            // foreground. Navigation to MyGames happens either
                                            // way.
                                            Toast toast = Toast.makeText(PrivateGame.this,
                                                    getResources().getString(R.string.game_already_finished),
                                                    Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            if (isForeGround) {
                                                toast.show();
                                            }
                                            Intent intent = new Intent(context, MyGames.class);
                                            context.startActivity(intent);
                                            ((Activity) context).overridePendingTransition(0, 0);
                                            ((Activity) context).finish();
                                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                try {
                                                    new EndGameClass().execute(new String[0]);
                                                } catch (Exception e) {
                                                    new EndGameClass().execute(new String[0]);
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        try {
                                            if (pd != null && pd.isShowing()) {
                                                pd.dismiss();
                                            }
                                        } catch (Exception e) {
                                        }
                                        timer = new Timer();
                                        playerPreferences = getSharedPreferences("play", 0);
                                        myTimerTask = new MyTimerTask();
                                        timer.schedule(myTimerTask, 1000L, 10000L);
                                    }
                                }
                            }, timeleft * 1000);
                        }
                    }
                } else {
                    gameStop = true;
                }
            } else {
                gameStop = true;
            }
        } else {
            gameStop = true;
        }
    }

}
