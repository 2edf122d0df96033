/*
 * Lets the player name a group game, pick its date and time, create it on the server, and then
 * invite the members of a stored group. onCreate wires the views, loads the group's members
 * through RecentGroups and resets the picked date and time. The two static picker fragments write
 * the user's choice into static fields and buttons, which the create-button handler checks against
 * the current moment. When the checks pass, CreateGameClass posts the request in the background.
 * On success it stores the reduced coin balance, locks the form, adds a calendar event with a
 * reminder and starts InviteAPI with the group's ids and names.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.asynctask.InviteAPI;
import com.syvoro.tambolabingo.asynctask.RecentPlayersAPI;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Single screen for creating a group game; the static fields below are shared with its nested
 * picker fragments, which read and write them directly.
 */
public class CreateGroupGame extends FragmentActivity {


    TextView noresultFoundTextview, purchase_textview,deduct_textview;
    /**
     * Coin balance parsed once in onCreate from the fb_user_coins preference; the create handler
     * compares it with the cost of creating a game.
     */
    int user_coins;
    /**
     * Progress dialog that CreateGameClass shows in onPreExecute and dismisses in onPostExecute.
     */
    CustomProgressDialog pd;

    RelativeLayout inviteview;
    Button invite_fb_frnd_btn, invite_recent_frnd_btn, share_key, ok_btn, done, dismiss_btn, purchase_ok_btn, purchase_buy_btn, purchase_dismiss_btn;
    /**
     * Static so the static picker fragments can play the tap sound too; onCreate releases any
     * earlier pool before building a new one.
     */
    static SoundPool soundPool;
    /**
     * soundOne is the loaded sample id; playtimeSeconds is the picked time as seconds since
     * midnight, e.g. 14:30 gives 50400 + 1800 = 52200.
     */
    static int soundOne, playtimeSeconds;
    /**
     * Seconds since midnight, to the minute, at the last sampling: it is set both when the time
     * picker opens and when create is tapped.
     */
    public static int currentSeconds;
    /**
     * Tap-sound switch read from the touchsound preference in onResume; the value "Y", in any
     * case, turns the sound on.
     */
    static String touchSound;
    String intentfrndlist, gameName;
    LinearLayout selectAllView;
    /**
     * Members of the named group, loaded in onCreate; after a successful create each one becomes
     * an invitee.
     */
    ArrayList<FriendList> grouplist = new ArrayList<FriendList>();
    Button create_game_btn;
    boolean isSearchEditVisible;
    ListView frndlist;
    EditText searchText, game_edittext;
    String user_id, game_id, game_name;
    /**
     * Filled from the server's create response in onPostExecute and used for the calendar event
     * and the invite call.
     */
    String game_key, game_key_url, calendar_start_time, calendar_end_time, cal_title, cal_desc;
    /**
     * tz and tzID are sent with the create request; currentdate is today's date for the date check
     * in the create handler.
     */
    String create_time, tz, tzID, currentdate, currenttime, _group_name;
    SharedPreferences playerPreferences;
    String user_Coins;
    SharedPreferences.Editor edit;
    private com.google.android.gms.analytics.Tracker ta;
    /**
     * Picked date (yyyy-MM-dd), time (HH:mm:00) and their join; an empty string means not yet
     * picked, which the create handler rejects.
     */
    static String playdate, playtime, start_time;
    /**
     * Static so the picker fragments can set their text, and so onPostExecute can make them
     * non-clickable after creation.
     */
    static Button  game_time_btn,game_date_btn;
    /**
     * Comma-joined ids and names of the invitees, rebuilt after each successful create.
     */
    String invitee_id = "", invitee_name = "";
    Typeface _proximalightFont, _proximaSemiBold, _proximaBold;

    Boolean show_ads = true;
    String deduct_coins_text;
    TimePicker timepicker;
    /**
     * Written by the time picker fragment; onCreate and the click handler use their own local
     * Calendar instances instead.
     */
    static Calendar c;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_game_new_demo);
        // All persistent player state lives in the "play" preferences; edit is kept to write the
        // new balance after creation.
        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPreferences.edit();
        // Balance kept as a string for the subtraction in onPostExecute.
        user_Coins = String.valueOf(playerPreferences.getString("fb_user_coins", "0"));

        ta = Utility.initialiseTracker(CreateGroupGame.this,"Create game Screen");

        game_edittext = (EditText) findViewById(R.id.game_name_txtview);
        create_game_btn = (Button) findViewById(R.id.creategame);
        game_time_btn = (Button) findViewById(R.id.game_time_textview);
        game_date_btn = (Button) findViewById(R.id.game_date_textview);
        inviteview = (RelativeLayout) findViewById(R.id.inviteview);

        done = (Button) findViewById(R.id.done);

        create_game_btn.setVisibility(View.VISIBLE);
        // The invite panel starts hidden and only the create button is shown.
        inviteview.setVisibility(View.GONE);
        Intent intent = getIntent();
        // The group name decides whose members are invited; without this extra, _group_name stays
        // null and is passed to getGroupDetails unchanged.
        if (intent.hasExtra("group_name")) {


            try {
                _group_name = intent.getExtras().getString("group_name");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            // If loading throws, grouplist keeps its initial empty list, so the later invite step
            // finds no ids and shows the select-friend message.
            RecentGroups recentGroups = new RecentGroups(this);
            grouplist = recentGroups.getGroupDetails(_group_name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            show_ads = playerPreferences.getBoolean("Show_ads", true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        invite_fb_frnd_btn = (Button) findViewById(R.id.invitefb);
        invite_recent_frnd_btn = (Button) findViewById(R.id.invite_recentfrnd);

        share_key = (Button) findViewById(R.id.sharekey);

        _proximalightFont = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        _proximaSemiBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Semibold_0.otf");
        _proximaBold = Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");

        game_date_btn.setTypeface(_proximaSemiBold);
        game_time_btn.setTypeface(_proximaSemiBold);
        game_edittext.setTypeface(_proximaSemiBold);
        user_id = playerPreferences.getString("user_id", null);
        // Parsed once here, so later changes to the preference are not seen by the create check.
        user_coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));

        // An earlier instance's pool is released before the static field is overwritten, freeing
        // its resources.
        if (soundPool != null) {
            soundPool.release();
        }
        // Up to five simultaneous streams on the music stream; the tap sample is loaded with
        // priority 1.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundOne = soundPool.load(this, R.raw.simple, 1);
        tz = Utility.timeZone(System.currentTimeMillis());
        tzID = Utility.timeZoneId();



        // Clears the static picks so values left by an earlier instance cannot pass the empty
        // date/time check.
        start_time = "";
        playtime = "";
        playdate = "";
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int dateday = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, hence the +1; the parts are not zero-padded, which the
        // lenient yyyy-MM-dd parser in the create handler still accepts.
        currentdate = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(dateday);
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        currenttime = String.valueOf(hour) + ":" + String.valueOf(minute) + ":" + String.valueOf(second);
        create_time = currentdate + " " + currenttime;

        // These buttons are disabled here and nothing in this class enables them; inviting happens
        // automatically after a successful create.
        invite_fb_frnd_btn.setEnabled(false);
        share_key.setEnabled(false);
        invite_recent_frnd_btn.setEnabled(false);
        // Recent players are fetched only while the app-wide recent list is empty, and only when
        // the network is up.
        if (TambolaAppClass.recentList.size() == 0) {
            if (Utility.chkNetworkStatus(CreateGroupGame.this))
                new RecentPlayersAPI(CreateGroupGame.this).execute(user_id);
            else {
                Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                toast.show();
            }

        }

        // Done just hides the keyboard; returning true consumes every editor action, so no default
        // handling follows.
        game_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(game_edittext.getWindowToken(), 0);
                }
                return true;
            }
        });

        // Checks run in order: balance against the create_coins cost (default 1000), a non-blank
        // name, both date and time picked, then the date against today; only a later date, or
        // today with a time not yet past, starts CreateGameClass, and only when online.
        create_game_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Seconds since midnight to the minute, e.g. 09:05:40 gives 32400 + 300 = 32700,
                // so picking the current minute counts as not yet past.
                currentSeconds=((c.get(Calendar.HOUR_OF_DAY))*60*60)+(c.get(Calendar.MINUTE)*60);
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0);
                }
                // This local user_coins shadows the field and holds the cost of creating a game,
                // not the balance.
                int user_coins = Integer.parseInt(playerPreferences.getString("create_coins", "1000"));
                // With a balance of 800 and a cost of 1000 this fails and the purchase dialog
                // opens instead.
                if (CreateGroupGame.this.user_coins >= user_coins) {
                    game_name = game_edittext.getText().toString();
                    if (game_name.trim().equalsIgnoreCase("")) {
                        Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.enter_game_name), Toast.LENGTH_SHORT);
                        toast.show();
                    } else {

                        // playdate and playtime are set only by the picker fragments, so both
                        // pickers must have been used.
                        if(!playdate.equalsIgnoreCase("") && !playtime.equalsIgnoreCase("")) {

                            try {
                                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                                // Both strings parse to midnight of their day, so after, before
                                // and equals compare whole days only.
                                Date cdate = sdformat.parse(currentdate);
                                Date pdate = sdformat.parse(playdate);
                                if (cdate.after(pdate)) {
                                    Toast toast = Toast.makeText(CreateGroupGame.this,getResources().getString(R.string.please_choose_some_valid_date),Toast.LENGTH_SHORT);
                                    toast.show();

                                } else if (cdate.before(pdate)) {
                                    Utility.sendClickEvent(ta,"Create game Screen","Clicked","Create Game button");
                                    if (Utility.chkNetworkStatus(CreateGroupGame.this)) {
                                        new CreateGameClass().execute();
                                    } else {
                                        Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                } else if (cdate.equals(pdate)) {

                                    // For today, a pick of 18:00 (64800) minus a current 17:30
                                    // (63000) is 1800, which passes; a negative result means the
                                    // time has already gone by.
                                    int time = playtimeSeconds - currentSeconds;
                                    if(time>=0) {
                                        Utility.sendClickEvent(ta,"Create game Screen","Clicked","Create Game Button");
                                        if (Utility.chkNetworkStatus(CreateGroupGame.this)) {
                                            new CreateGameClass().execute();
                                        } else {
                                            Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    }
                                    else{

                                        Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.enter_correct_time), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        else{

                            Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.select_date_time), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                } else {
                    PurchaseDialog();
                }


            }
        });



    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Any configuration change re-requests landscape orientation.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Takes the clicked view so it can serve as a click handler; shows the time picker under the
     * fragment tag "timePicker".
     */
    public void showTimePickerDialog(View v) {

        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Same as the time picker handler, for the date picker under the tag "datePicker".
     */
    public void showDatePickerDialog(View v) {

        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }

    public void PurchaseDialog() {

        // Two-button alert offering to buy coins, reached when the balance is below the create
        // cost.
        Utility.genericAlert(CreateGroupGame.this, "Purchase Coins", Utility.buy_coins_text, 2, "Buy", "Ok", "purchase_mygames");

    }



    /**
     * Static nested fragment, as the framework needs to recreate fragments without an enclosing
     * instance; it reaches the activity's state only through the static fields.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            if (touchSound.equalsIgnoreCase("Y")) {
                soundPool.play(soundOne, 1, 1, 0, 0, 0);
            }
            // Opens on the current hour and minute and also refreshes currentSeconds for the
            // same-day check.
            c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            int second = c.get(Calendar.SECOND);
            currentSeconds=(hour*60*60)+(minute*60);

            // The device's 24-hour setting only picks the dial style; onTimeSet still receives the
            // hour as 0 to 23.
            return new TimePickerDialog(getActivity(), this, hour, minute,
                                        DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String sethour = String.valueOf(hourOfDay);
            String setminute = String.valueOf(minute);
            // Zero-padding yields HH:mm:00, e.g. hour 7 and minute 5 become 07:05:00.
            if (minute < 10) {
                setminute = "0" + String.valueOf(minute);
            }
            if (hourOfDay < 10) {
                sethour = "0" + String.valueOf(hourOfDay);
            }
            playtime = sethour + ":" + setminute + ":" + "00";
            // For 7:05 this is 25200 + 300 = 25500 seconds.
            playtimeSeconds=(hourOfDay*60*60)+(minute*60);
            String shown_time = "";

            // The button shows a 12-hour form: 19:05 parses with HH:mm and formats as 07:05 PM,
            // with the AM/PM marker from the default locale.
            SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
            try {
                Date date = parseFormat.parse(String.valueOf(hourOfDay)+":"+String.valueOf(minute));
                shown_time = displayFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            game_time_btn.setText(shown_time);
        }
    }

    /**
     * Same pattern as the time picker: opens on today and writes the pick into static fields and
     * the date button.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            if (touchSound.equalsIgnoreCase("Y")) {
                soundPool.play(soundOne, 1, 1, 0, 0, 0);
            }

            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * The picker's month is zero-based, so it is shifted by one before padding.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user

            String setyear = String.valueOf(year);
            String setmonth = String.valueOf(month + 1);
            String setday = String.valueOf(day);
            if (month + 1 < 10) {
                setmonth = "0" + String.valueOf(month + 1);
            }
            if (day < 10) {
                setday = "0" + String.valueOf(day);
            }
            // Stored zero-padded as yyyy-MM-dd for the check and the request, while the button
            // shows day-month-year unpadded: month index 2 and day 5 become 03 and 05 in playdate
            // but 5-3 on the button.
            playdate = setyear + "-" + setmonth + "-" + setday;
            game_date_btn.setText(String.valueOf(day) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(year));
        }
    }

    /**
     * Probes two calendar provider authorities in order and returns the base of the first whose
     * calendars query gives a cursor, or null if neither does; a query that throws counts as no
     * cursor.
     */
    private String getCalendarUriBase(Activity act) {

        String calendarUriBase = null;
        Uri calendars = Uri.parse("content://calendar/calendars");
        Cursor managedCursor = null;
        try {
            managedCursor = act.managedQuery(calendars, null, null, null, null);
        } catch (Exception e) {
        }
        if (managedCursor != null) {
            calendarUriBase = "content://calendar/";
        } else {
            calendars = Uri.parse("content://com.android.calendar/calendars");
            try {
                managedCursor = act.managedQuery(calendars, null, null, null, null);
            } catch (Exception e) {
            }
            if (managedCursor != null) {
                calendarUriBase = "content://com.android.calendar/";
            }
        }
        return calendarUriBase;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reading the preference here picks up changes made while this activity was paused.
        touchSound = playerPreferences.getString("touchsound", "Y");
    }


    /**
     * Posts the create request off the main thread; onPreExecute and onPostExecute run on the main
     * thread and use the outer activity's fields.
     */
    private class CreateGameClass extends AsyncTask<String, String, String> {
        String api_version;
        @Override
        protected void onPreExecute() {

            // Time zone values are re-read just before sending, so the request carries the zone in
            // effect when create was tapped.
            tz = Utility.timeZone(System.currentTimeMillis());
            tzID = Utility.timeZoneId();

            // A base URL stored in preferences replaces the app-wide one before the request is
            // built; otherwise the current one is kept.
            TambolaAppClass.base_url = playerPreferences.getString("base_url", TambolaAppClass.base_url);
            api_version = playerPreferences.getString(Utility.api_version_key_prefrence,"3.0");
            // Joins the picked date and time with one space, e.g. the yyyy-MM-dd date followed by
            // 18:00:00.
            start_time = playdate + " " + playtime;

            pd = new CustomProgressDialog(CreateGroupGame.this, R.drawable.app_icon, getResources().getString(R.string.please_wait));
            pd.show();


        }

        @Override
        protected String doInBackground(String... params) {

            // Request fields: API version, platform, user id, game name, start time and both time
            // zone forms.
            HashMap<String, String> postparams = new HashMap<String, String>();
            try {
                postparams.put(Utility.api_version_key_prefrence, api_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postparams.put("platform", "android");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                postparams.put("user_id", user_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postparams.put("game_name", game_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postparams.put("start_time", start_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postparams.put("time_zone", tz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                postparams.put("time_zone_str", tzID);

            } catch (Exception e) {
                e.printStackTrace();
            }

            String result;
            // Picks the HTTPS or the plain POST helper by whether the base URL contains "https";
            // the returned body goes to onPostExecute.
            if (TambolaAppClass.base_url.contains("https")) {
                result = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.create_api, postparams,CreateGroupGame.this);

            } else {
                result = Utility.makePostRequest(TambolaAppClass.base_url + Utility.create_api, postparams,CreateGroupGame.this);

            }
            return result;
        }

        @Override
        protected void onPostExecute(String jdata) {
            // The dialog is dismissed before parsing, so it is gone even when parsing fails.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            try {
                // A null or non-JSON response throws into the outer catch, which shows a short
                // error to the user.
                JSONObject object = new JSONObject(jdata);
                boolean success = false;
                try {
                    // A missing or non-boolean success field leaves success false and is treated
                    // as a failure.
                    success = object.getBoolean("success");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // On success the steps are: record the coin deduction, collect the game and
                // calendar fields, lock the form, add a calendar event, then invite the group.
                if (success) {

                    try {
                        deduct_coins_text = object.getString("message");
                        try{
                            // the message starts with the number of coins deducted
                            String[] msg=deduct_coins_text.trim().split(" ");
                            // Deducts from user_Coins, the balance string read in onCreate, not
                            // from the current preference. The deducted amount is the first word
                            // of the message; for example, "500 coins deducted" on a balance of
                            // 1200 stores 700. The int field user_coins is not updated here; the
                            // create button is disabled below, so neither is read again.
                            int user_coins=Integer.parseInt(CreateGroupGame.this.user_Coins)-Integer.parseInt(msg[0]);
                            edit.putString("fb_user_coins",String.valueOf(user_coins));
                            edit.commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each field is read on its own, so one missing field leaves only that value
                    // unchanged.
                    try {
                        cal_title = object.getString("CALENDER_TITLE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        cal_desc = object.getString("CALENDER_DESC");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        game_id = object.getString("game_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        game_key = object.getString("game_key");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        game_key_url = object.getString("game_key_url");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        calendar_start_time = object.getString("start_time");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        calendar_end_time = object.getString("end_time");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        game_name = game_edittext.getText().toString();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The toast is cancelled after one second by a posted Runnable, which is
                        // sooner than LENGTH_SHORT would end it.
                        String message = object.getString("message");
                        final Toast toast = Toast.makeText(CreateGroupGame.this, message, Toast.LENGTH_SHORT);
                        toast.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                toast.cancel();
                            }
                        }, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Locks the name, date, time and create controls so this screen cannot submit
                    // the same game again.
                    game_edittext.setFocusable(false);
                    game_edittext.setFocusableInTouchMode(false);
                    game_edittext.setClickable(false);
                    game_time_btn.setClickable(false);
                    game_date_btn.setClickable(false);
                    create_game_btn.setEnabled(false);

                    try {
                    String calendaruri = getCalendarUriBase(CreateGroupGame.this);
                    Uri calendars = Uri.parse(calendaruri + "events");

                    final ContentResolver cr = getContentResolver();
                    ContentValues values = new ContentValues();
                    // The event goes into calendar id 1 with the server's start and end values and
                    // the device's default time zone.
                    values.put(Events.CALENDAR_ID, 1);
                    values.put(Events.TITLE, cal_title);
                    values.put(Events.DTSTART, object.getString("start_time"));
                    values.put(Events.DTEND, object.getString("end_time"));
                    values.put(Events.DESCRIPTION, cal_desc);
                    // HAS_ALARM 1 marks the event as having the reminder added below.
                    values.put(Events.HAS_ALARM, 1);
                    values.put(Events.ALL_DAY, 0);
                    values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                    // If the insert yields null, the next line throws and the calendar entry is
                    // skipped; the invites below still run.
                    Uri event = cr.insert(calendars, values);

                    Uri reminders = Uri.parse(calendaruri + "reminders");
                    values = new ContentValues();
                    // The reminder is tied to the event by the numeric id at the end of the
                    // inserted event's URI.
                    values.put(Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
                    values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                    // A single alert five minutes before the start.
                    values.put(Reminders.MINUTES, 5);
                    cr.insert(reminders, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Invites need the network again; when offline the game stays created but
                    // nobody is invited.
                    if (Utility.chkNetworkStatus(CreateGroupGame.this)) {


                        invitee_id = "";
                        invitee_name = "";
                        // Ids get a trailing comma that is cut after the loop, names a leading one
                        // that stays: members 11 "A" and 12 "B" give invitee_id 11,12 and
                        // invitee_name ,A,B.
                        for (int i = 0; i < grouplist.size(); i++) {
                            invitee_id = invitee_id + grouplist.get(i).getId() + ",";
                            invitee_name = invitee_name + "," + grouplist.get(i).getName();
                        }
                        try {
                            // For an empty group substring(0, -1) throws, and the catch leaves
                            // invitee_id empty.
                            invitee_id = invitee_id.substring(0, invitee_id.length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            invitee_id = "";
                        }

                        // With no ids the select-friend message is shown instead of calling
                        // InviteAPI.
                        if (invitee_id.equalsIgnoreCase("")) {
                            if (pd != null && pd.isShowing()) {
                                pd.dismiss();
                            }
                            Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.select_friend_to_invite), Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            Utility.sendClickEvent(ta,"Create game Screen","Clicked","Invite recent Friends Button");
                            // Sends the game id, host id, both joined lists, the invite type
                            // "group" and the deduction message from the create response.
                            new InviteAPI(CreateGroupGame.this).execute(game_id, user_id, invitee_id, invitee_name, "group",deduct_coins_text);
                        }

                    } else {
                        Toast toast = Toast.makeText(CreateGroupGame.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                        toast.show();
                    }


                }
                else {
                    // On failure the server's message is shown; a missing message field throws
                    // into the outer catch.
                    String message=object.getString("message");
                    Toast toast = Toast.makeText(CreateGroupGame.this, message, Toast.LENGTH_SHORT);
                    toast.show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CreateGroupGame.this, "Could not create the game. Please try again.", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
