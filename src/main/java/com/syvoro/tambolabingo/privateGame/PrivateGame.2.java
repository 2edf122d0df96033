package com.syvoro.tambolabingo.privateGame;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.asynctask.SetUserCoinsAPI;
import com.syvoro.tambolabingo.utilities.Utility;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class PrivateGame extends Activity implements RewardedVideoAdListener {

    static Boolean _playSound;
    public static int gainCoins;
    static Boolean gameStop;
    static String game_id;
    static MediaPlayer mp;
    public static Activity privateGamecontext;
    static int randomSequence;
    static boolean ticket2purchased, ticket3purchased;
    static String touchSound;
    public static List<Ticket> ticket = new ArrayList<Ticket>();
    static int selected_ticket = 1;

    static ArrayList<GameMessages> msgsList = new ArrayList<GameMessages>();

    static List<Integer> privateGameNumberHolder = new ArrayList<Integer>();

    Typeface _ProximaNovaSemiBold;
    NumberHolder _numberAdapter;
    Ticket1 _ticket1Adapter;
    Ticket2 _ticket2Adapter;
    Ticket3 _ticket3Adapter;
    private LinearLayout adLayout;
    Button autocut;
    String autocut_coins;
    Button autocut_onOff;
    Button back;
    Button bottomline;
    String button;
    CallbackManager callbackManager;
    Button center;
    Button chatBtn;
    Button circle;
    Button claim;
    Context context;
    Button corner;
    LinearLayout dashBoard;
    Button dismiss;
    Button dismiss_btn;
    Button earlyfive;
    SharedPreferences.Editor edit;
    boolean flag;
    private String gameType;
    String game_type;
    GridView grid;
    Button housefull;
    private LayoutInflater inflater;
    private boolean isForeGround;
    Boolean isfirstTicketboogied, issecondTicketboogied, isthirdTicketboogied;
    StatusListAdapter listAdapter;
    Button luckyseven;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    TextView messageCounter;
    Button middleline;
    TextView number1, number2, number3, number4;
    GridView numberGrid;
    TextView numberOccur;
    RelativeLayout overLayout;
    Button play;
    SharedPreferences playerPreferences;
    private String privateGameType;
    Button pyramid;
    int reEntry;
    DatabaseReference removeGameDBref;
    Button shareButton;
    ShareDialog shareDialog;
    Button sound;
    int soundone;
    SoundPool soundpool;
    ListView statusList;
    private Tracker ta;
    Button ticket1;
    Button ticket2;
    ImageView ticket2lock;
    Button ticket3;
    ImageView ticket3lock;
    int tickets;
    String ticketsprice;
    Timer timer;
    Button topline;
    String user_id;
    private boolean sponsor_sameTicket_onreEnter = true, nonSponser_sameTicket_onreEnter = true, public_sameTicket_onreEnter = true;
    public int messagecounterNumber;
    int[][] multiIntArray;
    ArrayList<String> BoogietopLine, BoogieMiddleLine, BoogieBottomLine, BoogieEarlyFive, BoogieLuckySeven;
    ArrayList<String> BoogieCircle, BoogieCenter, BoogiePyramid, BoogieCorner, BoogieHouseFull;
    String BoogietopLine_str, BoogieMiddleLine_str, BoogieBottomLine_str, BoogieEarlyFive_str, BoogieLuckySeven_str;
    String BoogieCircle_str, BoogieCenter_str, BoogiePyramid_str, BoogieCorner_str, BoogieHousefull_str;
    ArrayList<String> status;
    ArrayList<com.syvoro.tambolabingo.Status> myNumberHolder;
    ArrayList<Integer> goneNumbers;
    int coins;
    Boolean isAutoCut;
    Boolean isFirstTime;
    int counter;
    Boolean pressClaim;

    public class StatusListAdapter extends BaseAdapter {
        boolean bool;
        ViewHolder holder;
        LayoutInflater inflaterr = getLayoutInflater();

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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (null == convertView) {
                convertView = inflaterr.inflate(R.layout.status_text, null);
                holder = new ViewHolder();
                holder.statusItem = (TextView) convertView.findViewById(R.id.item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.statusItem.setText(Html.fromHtml(status.get(position)));

            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainscreen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        initIds();
        getNewplayer();
        ticket.clear();
        getclaimresult();

        removeGameDBref = FirebaseDatabase.getInstance().getReference("Tambola").child(game_id);

        check_blocked_chatListener();
        update_messageCounter();
        CheckblockedUser();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        loadInterstitialAds();

        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();

        try {
            String banner_id = playerPreferences.getString("admob_banner", getResources().getString(R.string.banner_ad_id));
            adLayout = (LinearLayout) findViewById(R.id.adView);
            mAdView = new AdView(PrivateGame.this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(banner_id);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            adLayout.addView(mAdView, adParams);

            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {

        }

        selected_ticket = 1;
        privateGamecontext = this;
        context = this;

        try {
            msgsList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (goneNumbers.size() != 0)
            goneNumbers.clear();

        isfirstTicketboogied = false;
        issecondTicketboogied = true;
        isthirdTicketboogied = true;

        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            isFirstTime = false;

            isfirstTicketboogied = playerPreferences.getBoolean("isfirstTicketboogied_" + game_id, false);
            issecondTicketboogied = playerPreferences.getBoolean("issecondTicketboogied_" + game_id, false);
            isthirdTicketboogied = playerPreferences.getBoolean("isthirdTicketboogied_" + game_id, false);

            ticket2purchased = true;
            ticket2lock.setVisibility(View.GONE);
            ticket3purchased = true;
            ticket3lock.setVisibility(View.GONE);
        } else if (reEntry != 0 && nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            isfirstTicketboogied = playerPreferences.getBoolean("isfirstTicketboogied_" + game_id, false);
            issecondTicketboogied = playerPreferences.getBoolean("issecondTicketboogied_" + game_id, false);
            isthirdTicketboogied = playerPreferences.getBoolean("isthirdTicketboogied_" + game_id, false);

            ticket2purchased = playerPreferences.getBoolean("ticket2purchased_" + game_id, false);
            if (ticket2purchased) {
                ticket2lock.setVisibility(View.GONE);
            }
            ticket3purchased = playerPreferences.getBoolean("ticket3purchased" + game_id, false);
            if (ticket3purchased) {
                ticket3lock.setVisibility(View.GONE);
            }
        } else if (reEntry != 0 && public_sameTicket_onreEnter && gameType.equalsIgnoreCase("public")) {
            isfirstTicketboogied = playerPreferences.getBoolean("isfirstTicketboogied_" + game_id, false);
            issecondTicketboogied = playerPreferences.getBoolean("issecondTicketboogied_" + game_id, false);
            isthirdTicketboogied = playerPreferences.getBoolean("isthirdTicketboogied_" + game_id, false);

            ticket2purchased = playerPreferences.getBoolean("ticket2purchased_" + game_id, false);
            if (ticket2purchased) {
                ticket2lock.setVisibility(View.GONE);
            }
            ticket3purchased = playerPreferences.getBoolean("ticket3purchased" + game_id, false);
            if (ticket3purchased) {
                ticket3lock.setVisibility(View.GONE);
            }
        } else {
            ticket2purchased = false;
            ticket3purchased = false;
        }

        randomSequence = 0;

        if(privateGameNumberHolder.size() != 0){
            privateGameNumberHolder.clear();
        }

        String sequenceNoFromSharedPreference = playerPreferences.getString("numberSequence", TambolaAppClass.privateGameNumberHolder.toString());
        try{
            List<String> elephantList = Arrays.asList(sequenceNoFromSharedPreference.split("\\s*,\\s*"));
            for(int i = 0;i < elephantList.size();i++){
                privateGameNumberHolder.add(Integer.parseInt(elephantList.get(i)));
            }
        }catch(Exception e){
        }

        edit = playerPreferences.edit();
        counter = playerPreferences.getInt("msg_count" + game_id, 0);
        gainCoins = 0;
        gainCoins = playerPreferences.getInt("gaincoins" + game_id, 0);

        Intent in = getIntent();
        if (in.hasExtra("count")) {
            tickets = in.getExtras().getInt("count");
            tickets = 3;
        }

        if (touchSound.equalsIgnoreCase("Y")) {
            sound.setBackgroundResource(R.drawable.sound_btn);
            _playSound = true;
        } else {
            sound.setBackgroundResource(R.drawable.mute_btn);
            _playSound = false;
            try {
                if(mp != null){
                    if (mp.isPlaying()) {
                    mp.stop();
                }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tickets == 1) {
            ticket1.setVisibility(View.VISIBLE);
            ticket2.setVisibility(View.GONE);
            ticket3.setVisibility(View.GONE);
        }
        if (tickets == 2) {
            ticket1.setVisibility(View.VISIBLE);
            ticket2.setVisibility(View.VISIBLE);
            ticket3.setVisibility(View.GONE);
        }
        if (tickets == 3) {
            ticket1.setVisibility(View.VISIBLE);
            ticket2.setVisibility(View.VISIBLE);
            ticket3.setVisibility(View.VISIBLE);
        }

        numberOccur = (TextView) findViewById(R.id.numberOccur);
        number1 = (TextView) findViewById(R.id.number1);
        number2 = (TextView) findViewById(R.id.number2);
        number3 = (TextView) findViewById(R.id.number3);
        number4 = (TextView) findViewById(R.id.number4);

        numberOccur.setTypeface(_ProximaNovaSemiBold);
        number1.setTypeface(_ProximaNovaSemiBold);
        number2.setTypeface(_ProximaNovaSemiBold);
        number3.setTypeface(_ProximaNovaSemiBold);
        number4.setTypeface(_ProximaNovaSemiBold);

        circle = (Button) findViewById(R.id.circle);
        pyramid = (Button) findViewById(R.id.pyramid);
        luckyseven = (Button) findViewById(R.id.luckyseven);
        center = (Button) findViewById(R.id.center);
        center.setVisibility(View.INVISIBLE);
        pyramid.setVisibility(View.INVISIBLE);
        circle.setVisibility(View.INVISIBLE);
        luckyseven.setVisibility(View.INVISIBLE);
        // //////////////////////autocut code///////////////////////
        autocut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!pressClaim){
                    if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (isfirstTicketboogied && issecondTicketboogied && isthirdTicketboogied) {
                    String text = getResources().getString(R.string.can_not_use);
                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                } else {
                    coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", String.valueOf(coins)));
                    if (isFirstTime == true) { // check for first time click
                        autocut_coins = playerPreferences.getString("autocut_coins", "100");
                        if (privateGameType.equalsIgnoreCase("2")) {

                            edit.putBoolean(game_id + "autocutForSponsor", true);
                            edit.commit();
                            isFirstTime = false;

                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                }
                                playSound(R.raw.autocut_enabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                playSound(R.raw.autocut_enabled);
                            }

                            isAutoCut = true;

                            String text = getResources().getString(R.string.autocut_enabled);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            View view = toast.getView();
                            view.setBackgroundColor(Color.parseColor("#FF6347"));
                            toast.setView(view);
                            if (isForeGround) {
                                toast.show();
                            }

                            autocut.setBackgroundResource(R.drawable.autocut);
                            autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                            for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                for (int j = 0; j < goneNumbers.size(); j++) {
                                    if (!isfirstTicketboogied) {
                                        if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                            ticket.get(0).status[i] = 1;
                                            ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                        }
                                        if (!issecondTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                ticket.get(1).status[i] = 1;
                                                ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                            }
                                        }

                                        if (!isthirdTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                ticket.get(2).status[i] = 1;
                                                ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                            }
                                        }
                                    }
                                }
                            }

                            try {
                                _ticket1Adapter = new Ticket1();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket2Adapter = new Ticket2();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket3Adapter = new Ticket3();
                            } catch (Exception e) {
                            }

                            if (selected_ticket == 1) {
                                try {
                                    grid.setAdapter(_ticket1Adapter);
                                    _ticket1Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 2) {
                                try {
                                    grid.setAdapter(_ticket2Adapter);
                                    _ticket2Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 3) {
                                try {
                                    grid.setAdapter(_ticket3Adapter);
                                    _ticket3Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }

                        } else {
                            if (coins >= Integer.parseInt(autocut_coins)) { // autocut using coins logic
                                final String autocut_text = playerPreferences.getString("autocut_text", getResources().getString(R.string.feature_charge) + " " + autocut_coins + " " + getResources().getString(R.string.autocut_txt));

                                final Dialog dialog = new Dialog(PrivateGame.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                ColorDrawable transperentPurple = new ColorDrawable(Color.TRANSPARENT);
                                dialog.getWindow().setBackgroundDrawable(transperentPurple);
                                dialog.setContentView(R.layout.reward_dialog);

                                final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                                final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                                final Button ok = (Button) dialog.findViewById(R.id.okButton);

                                ok.setBackgroundResource(R.drawable.buynow); //set ok button
                                reward_txt.setText(autocut_text);
                                reward_txt.setTypeface(_ProximaNovaSemiBold);

                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isFirstTime = false;
                                        edit.putBoolean("autoCutBuy_" + game_id, true);
                                        edit.commit();

                                        try {
                                            if (mp != null && mp.isPlaying()) {
                                                mp.release();
                                            }
                                            playSound(R.raw.autocut_enabled);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            playSound(R.raw.autocut_enabled);
                                        }

                                        isAutoCut = true;

                                        edit.putBoolean(game_id + "autocutForSponsor", true);
                                        edit.commit();

                                        try {
                                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                 new SetUserCoinsAPI(PrivateGame.this).execute(user_id, autocut_coins, game_id, "Debits", "AutoCut");
                                            }
                                        } catch (Exception e ) {

                                        }

                                        String text = getResources().getString(R.string.autocut_enabled);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }

                                        autocut.setBackgroundResource(R.drawable.autocut);
                                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                            for (int j = 0; j < goneNumbers.size(); j++) {
                                                if (!isfirstTicketboogied) {
                                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                                        ticket.get(0).status[i] = 1;
                                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                                    }
                                                    if (!issecondTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                            ticket.get(1).status[i] = 1;
                                                            ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                                        }
                                                    }

                                                    if (!isthirdTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                            ticket.get(2).status[i] = 1;
                                                            ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        try {
                                            _ticket1Adapter = new Ticket1();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket2Adapter = new Ticket2();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket3Adapter = new Ticket3();
                                        } catch (Exception e) {
                                        }

                                        if (selected_ticket == 1) {
                                            try {
                                                grid.setAdapter(_ticket1Adapter);
                                                _ticket1Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 2) {
                                            try {
                                                grid.setAdapter(_ticket2Adapter);
                                                _ticket2Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 3) {
                                            try {
                                                grid.setAdapter(_ticket3Adapter);
                                                _ticket3Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        }

                                        dialog.dismiss();
                                    }
                                });

                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (touchSound.equalsIgnoreCase("Y")) {
                                            soundpool.play(soundone, 1, 1, 0, 0, 0);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            } else {
                                PurchaseDialog();
                            }
                        }
                    } else if (isAutoCut == true) {
                        edit.putBoolean(game_id + "autocutForSponsor", false);
                        edit.commit();

                        isAutoCut = false;
                        autocut.setBackgroundResource(R.drawable.autocut_disabled);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_off);
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_disabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_disabled);
                        }
                    } else {

                        edit.putBoolean(game_id + "autocutForSponsor", true);
                        edit.commit();

                        isAutoCut = true;
                        autocut.setBackgroundResource(R.drawable.autocut);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_enabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_enabled);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (!isfirstTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                        ticket.get(0).status[i] = 1;
                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                    }
                                }
                                if (!issecondTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                        ticket.get(1).status[i] = 1;
                                        ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                    }
                                }

                                if (!isthirdTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                        ticket.get(2).status[i] = 1;
                                        ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket1Adapter = new Ticket1();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket2Adapter = new Ticket2();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }

                        if (selected_ticket == 1) {
                            try {
                                grid.setAdapter(_ticket1Adapter);
                                _ticket1Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 2) {
                            try {
                                grid.setAdapter(_ticket2Adapter);
                                _ticket2Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 3) {
                            try {
                                grid.setAdapter(_ticket3Adapter);
                                _ticket3Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                }
            }
        });


 // ////////////////////////autocut_on off button/////////////////////////
        autocut_onOff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!pressClaim){
                    if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (isfirstTicketboogied && issecondTicketboogied && isthirdTicketboogied) {
                    String text = getResources().getString(R.string.can_not_use);
                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (isForeGround) {
                        toast.show();
                    }
                } else {
                    coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", String.valueOf(coins)));
                    if (isFirstTime == true) { // check for first time click
                        autocut_coins = playerPreferences.getString("autocut_coins", "100");
                        if (privateGameType.equalsIgnoreCase("2")) {

                            isFirstTime = false;
                            edit.putBoolean(game_id + "autocutForSponsor", true);
                            edit.commit();
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                }
                                playSound(R.raw.autocut_enabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                playSound(R.raw.autocut_enabled);
                            }

                            isAutoCut = true;

                            String text = getResources().getString(R.string.autocut_enabled);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }

                            autocut.setBackgroundResource(R.drawable.autocut);
                            autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                            for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                for (int j = 0; j < goneNumbers.size(); j++) {

                                    if (!isfirstTicketboogied) {
                                        if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                            ticket.get(0).status[i] = 1;
                                            ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                        }
                                        if (!issecondTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                ticket.get(1).status[i] = 1;
                                                ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                            }
                                        }

                                        if (!isthirdTicketboogied) {
                                            if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                ticket.get(2).status[i] = 1;
                                                ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                            }
                                        }
                                    }
                                }
                            }

                            try {
                                _ticket1Adapter = new Ticket1();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket2Adapter = new Ticket2();
                            } catch (Exception e) {
                            }
                            try {
                                _ticket3Adapter = new Ticket3();
                            } catch (Exception e) {
                            }

                            if (selected_ticket == 1) {
                                try {
                                    grid.setAdapter(_ticket1Adapter);
                                    _ticket1Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 2) {
                                try {
                                    grid.setAdapter(_ticket2Adapter);
                                    _ticket2Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            } else if (selected_ticket == 3) {
                                try {
                                    grid.setAdapter(_ticket3Adapter);
                                    _ticket3Adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            if (coins >= Integer.parseInt(autocut_coins)) {
                                final String autocut_text = playerPreferences.getString("autocut_text", getResources().getString(R.string.feature_charge) + " " + autocut_coins + " " + getResources().getString(R.string.autocut_txt));

                                final Dialog dialog = new Dialog(PrivateGame.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                ColorDrawable transperentPurple = new ColorDrawable(Color.TRANSPARENT);
                                dialog.getWindow().setBackgroundDrawable(transperentPurple);
                                dialog.setContentView(R.layout.reward_dialog);

                                final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                                final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                                final Button ok = (Button) dialog.findViewById(R.id.okButton);

                                ok.setBackgroundResource(R.drawable.buynow);
                                reward_txt.setText(autocut_text);
                                reward_txt.setTypeface(_ProximaNovaSemiBold);

                                ok.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isFirstTime = false;
                                        edit.putBoolean("autoCutBuy_" + game_id, true);
                                        edit.commit();

                                        try {
                                            if (mp != null && mp.isPlaying()) {
                                                mp.release();
                                            }
                                            playSound(R.raw.autocut_enabled);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            playSound(R.raw.autocut_enabled);
                                        }

                                        isAutoCut = true;
                                        edit.putBoolean(game_id + "autocutForSponsor", true);
                                        edit.commit();
                                        try {
                                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                 new SetUserCoinsAPI(PrivateGame.this).execute(user_id, autocut_coins, game_id, "Debits", "AutoCut");
                                            }
                                        } catch (Exception e ) {

                                        }
                                        String text = getResources().getString(R.string.autocut_enabled);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                        autocut.setBackgroundResource(R.drawable.autocut);
                                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                            for (int j = 0; j < goneNumbers.size(); j++) {
                                                if (!isfirstTicketboogied) {
                                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                                        ticket.get(0).status[i] = 1;
                                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                                    }
                                                    if (!issecondTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                            ticket.get(1).status[i] = 1;
                                                            ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                                        }
                                                    }

                                                    if (!isthirdTicketboogied) {
                                                        if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                            ticket.get(2).status[i] = 1;
                                                            ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        try {
                                            _ticket1Adapter = new Ticket1();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket2Adapter = new Ticket2();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            _ticket3Adapter = new Ticket3();
                                        } catch (Exception e) {
                                        }

                                        if (selected_ticket == 1) {
                                            try {
                                                grid.setAdapter(_ticket1Adapter);
                                                _ticket1Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 2) {
                                            try {
                                                grid.setAdapter(_ticket2Adapter);
                                                _ticket2Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        } else if (selected_ticket == 3) {
                                            try {
                                                grid.setAdapter(_ticket3Adapter);
                                                _ticket3Adapter.notifyDataSetChanged();
                                            } catch (Exception e) {
                                            }
                                        }

                                        dialog.dismiss();
                                    }
                                });

                                cancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (touchSound.equalsIgnoreCase("Y")) {
                                            soundpool.play(soundone, 1, 1, 0, 0, 0);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();

                            } else {
                                PurchaseDialog();
                            }
                        }
                    } else if (isAutoCut == true) {
                        edit.putBoolean(game_id + "autocutForSponsor", false);
                        edit.commit();

                        isAutoCut = false;
                        autocut.setBackgroundResource(R.drawable.autocut_disabled);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_off);
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_disabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_disabled);
                        }
                    } else {
                        edit.putBoolean(game_id + "autocutForSponsor", true);
                        edit.commit();

                        isAutoCut = true;
                        autocut.setBackgroundResource(R.drawable.autocut);
                        autocut_onOff.setBackgroundResource(R.drawable.autcutt_on);

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                            }
                            playSound(R.raw.autocut_enabled);
                        } catch (Exception e) {
                            e.printStackTrace();
                            playSound(R.raw.autocut_enabled);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (!isfirstTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(0).myIntArray[i] && ticket.get(0).status[i] == 0) {
                                        ticket.get(0).status[i] = 1;
                                        ticket.get(0).usedNumbers.add(ticket.get(0).myIntArray[i]);
                                    }
                                }
                                if (!issecondTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                        ticket.get(1).status[i] = 1;
                                        ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                    }
                                }

                                if (!isthirdTicketboogied) {
                                    if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                        ticket.get(2).status[i] = 1;
                                        ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket1Adapter = new Ticket1();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket2Adapter = new Ticket2();
                        } catch (Exception e) {
                        }
                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }

                        if (selected_ticket == 1) {
                            try {
                                grid.setAdapter(_ticket1Adapter);
                                _ticket1Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 2) {
                            try {
                                grid.setAdapter(_ticket2Adapter);
                                _ticket2Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else if (selected_ticket == 3) {
                            try {
                                grid.setAdapter(_ticket3Adapter);
                                _ticket3Adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                }
            }
        });

 // //////////////////sound control///////////////////////
        sound.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(!pressClaim){
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Sound Button");
                if (_playSound) {
                    try {
                        sound.setBackgroundResource(R.drawable.mute_btn);
                        edit.putString("touchsound", "N");
                        edit.commit();
                        touchSound = "N";

                        if (mp.isPlaying() && mp != null) {
                            mp.stop();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    _playSound = false;

                } else {
                    sound.setBackgroundResource(R.drawable.sound_btn);
                    edit.putString("touchsound", "Y");
                    edit.commit();
                    touchSound = "Y";
                    _playSound = true;

                    try {
                        if (mp != null) {
                            if (!mp.isPlaying()) {
                                mp.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
                }

        });
  // ///////////////////////dash board////////////////

        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Dashboard Button");
                if (flag) {
                    dashBoard.setVisibility(View.VISIBLE);
                    numberGrid.setVisibility(View.INVISIBLE);

                    flag = false;
                } else {
                    dashBoard.setVisibility(View.INVISIBLE);
                    numberGrid.setVisibility(View.VISIBLE);

                    flag = true;
                }
            }
        });

// //////////////Claim Reward Button/////////////////
        claim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Claim Button");
                if (selected_ticket == 1 && !isfirstTicketboogied) {
                    overLayout.setVisibility(View.VISIBLE);
                    ticket1.setVisibility(View.INVISIBLE);
                    ticket2.setVisibility(View.INVISIBLE);
                    ticket3.setVisibility(View.INVISIBLE);
                    autocut_onOff.setVisibility(View.INVISIBLE);
                    pressClaim = true;
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.INVISIBLE);
                    }
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.INVISIBLE);
                    }
                } else if (selected_ticket == 2 && !issecondTicketboogied) {
                    overLayout.setVisibility(View.VISIBLE);
                    ticket1.setVisibility(View.INVISIBLE);
                    ticket2.setVisibility(View.INVISIBLE);
                    ticket3.setVisibility(View.INVISIBLE);
                    autocut_onOff.setVisibility(View.INVISIBLE);
                    pressClaim = true;
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.INVISIBLE);
                    }
                } else if (selected_ticket == 3 && !isthirdTicketboogied) {
                    overLayout.setVisibility(View.VISIBLE);
                    ticket1.setVisibility(View.INVISIBLE);
                    ticket2.setVisibility(View.INVISIBLE);
                    ticket3.setVisibility(View.INVISIBLE);
                    autocut_onOff.setVisibility(View.INVISIBLE);
                    pressClaim = true;
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.INVISIBLE);
                    }
                } else {
                    pressClaim = false;
                    if (!ticket2purchased) {
                        ticket2lock.setVisibility(View.VISIBLE);
                    }
                    if (!ticket3purchased) {
                        ticket3lock.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

// ////////////////back button of claim dialog/////////
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pressClaim = false;
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Claim Back Button");
                overLayout.setVisibility(View.INVISIBLE);
                if (!ticket2purchased) {
                    ticket2lock.setVisibility(View.VISIBLE);
                }
                if (!ticket3purchased) {
                    ticket3lock.setVisibility(View.VISIBLE);
                }

                if (tickets == 1) {
                    ticket1.setVisibility(View.VISIBLE);
                    ticket2.setVisibility(View.GONE);
                    ticket3.setVisibility(View.GONE);
                    autocut_onOff.setVisibility(View.VISIBLE);
                }
                if (tickets == 2) {
                    ticket1.setVisibility(View.VISIBLE);
                    ticket2.setVisibility(View.VISIBLE);
                    ticket3.setVisibility(View.GONE);
                    autocut_onOff.setVisibility(View.VISIBLE);
                }
                if (tickets == 3) {
                    ticket1.setVisibility(View.VISIBLE);
                    ticket2.setVisibility(View.VISIBLE);
                    ticket3.setVisibility(View.VISIBLE);
                    autocut_onOff.setVisibility(View.VISIBLE);
                }
            }
        });

// ///////////////chat button//////////////
        chatBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if(!pressClaim){
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                if (game_type.equalsIgnoreCase("public")) {
                    if ((playerPreferences.getBoolean("PUBLIC_CHAT_STATUS", false))) {
                        if (playerPreferences.getBoolean("isPublicChatEnable",true)) {
                            openChatView();
                            readmessage();
                            messagecounterNumber=0;
                            messageCounter.setVisibility(View.INVISIBLE);
                            messageCounter.setText(String.valueOf(messagecounterNumber));
                        } else {
                            showUnblockDialog();
                        }
                    } else {
                        showAlertDialog();
                    }
                } else {
                    openChatView();
                    readmessage();
                     messagecounterNumber=0;
                     messageCounter.setVisibility(View.INVISIBLE);
                     messageCounter.setText(String.valueOf(messagecounterNumber));
                }
            }
            }
        });

// /////////////////////ticket one button/////////////////
        ticket1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
               try{
                    if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                }catch(Exception e){
                    e.printStackTrace();
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "First Ticket Selected");
                selected_ticket = 1;
                if (!isfirstTicketboogied) {
                    grid.setBackgroundResource(R.drawable.ticket);
                    claim.setBackgroundResource(R.drawable.claim_btn);
                } else {
                    grid.setBackgroundResource(R.drawable.ticket_disable);
                    claim.setBackgroundResource(R.drawable.claim_disable);
                }

                try {
                    _ticket1Adapter = new Ticket1();
                } catch (Exception e) {
                }
                try {
                    grid.setAdapter(_ticket1Adapter);
                    _ticket1Adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

                ticket1.setEnabled(false);
                ticket2.setEnabled(true);
                ticket3.setEnabled(true);
            }
        });

// //////////////ticket two button//////////////////
        ticket2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Second Ticket Selected");
                if (ticket2purchased) {
                    selected_ticket = 2;

                    Gson gson = new Gson();
                    if (issecondTicketboogied) {
                        String json = playerPreferences.getString("issecondTicketboogied_usedNo_" + game_id, "");
                        String jsonStatus = playerPreferences.getString("issecondTicketboogied_status_" + game_id, "");
                        List<Integer> update = new ArrayList<>();
                        Type type = new TypeToken<List<Integer>>() {
                        }.getType();
                        update = gson.fromJson(json, type);
                        ticket.get(1).usedNumbers = update;
                        ticket.get(1).status = gson.fromJson(jsonStatus, int[].class);

                        try {
                            _ticket1Adapter = new Ticket1();
                        } catch (Exception e) {

                        }
                        try {
                            grid.setAdapter(_ticket1Adapter);
                            _ticket1Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    if (!issecondTicketboogied) {
                        grid.setBackgroundResource(R.drawable.ticket);
                        claim.setBackgroundResource(R.drawable.claim_btn);
                    } else {
                        grid.setBackgroundResource(R.drawable.ticket_disable);
                        claim.setBackgroundResource(R.drawable.claim_disable);
                    }

                    try {
                        _ticket2Adapter = new Ticket2();
                    } catch (Exception e) {
                    }
                    try {
                        grid.setAdapter(_ticket2Adapter);
                        _ticket2Adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                    ticket2.setEnabled(false);
                    ticket1.setEnabled(true);
                    ticket3.setEnabled(true);
                } else {
                    ticketsprice = playerPreferences.getString("ticketprice", "500");
                    if (privateGameType.equalsIgnoreCase("2")) {
                        ticket2purchased = true;
                        issecondTicketboogied = false;
                        ticket2lock.setVisibility(View.GONE);
                        selected_ticket = 2;

                        ticket2.setEnabled(false);
                        ticket1.setEnabled(true);
                        ticket3.setEnabled(true);

                        if (!issecondTicketboogied) {
                            grid.setBackgroundResource(R.drawable.ticket);
                            claim.setBackgroundResource(R.drawable.claim_btn);
                        } else {
                            grid.setBackgroundResource(R.drawable.ticket_disable);
                            claim.setBackgroundResource(R.drawable.claim_disable);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (isAutoCut == true) {
                                    if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                        ticket.get(1).status[i] = 1;
                                        ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket2Adapter = new Ticket2();
                        } catch (Exception e) {
                        }
                        try {
                            grid.setAdapter(_ticket2Adapter);
                            _ticket2Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else {
                        if (coins >= Integer.parseInt(ticketsprice)) {
                            String ticketPriceDesc = playerPreferences.getString("ticketpricedesc", getResources().getString(R.string.ticket_text_front) + " " + ticketsprice + " " + getResources().getString(R.string.ticket_text_back));

                            final Dialog dialog = new Dialog(PrivateGame.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ColorDrawable transperentPurple = new ColorDrawable(Color.TRANSPARENT);
                            dialog.getWindow().setBackgroundDrawable(transperentPurple);
                            dialog.setContentView(R.layout.reward_dialog);

                            final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                            final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                            final Button ok = (Button) dialog.findViewById(R.id.okButton);
                            ok.setBackgroundResource(R.drawable.red_btn);
                            ok.setText("Confirm");
                            ok.setTextColor(Color.parseColor("#ffffff"));
                            ok.setTypeface(_ProximaNovaSemiBold);
                            reward_txt.setText(ticketPriceDesc);
                            reward_txt.setTypeface(_ProximaNovaSemiBold);

                            ok.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ticket2purchased = true;
                                    edit.putBoolean("ticket2purchased_" + game_id, true);
                                    edit.commit();
                                    issecondTicketboogied = false;
                                    ticket2lock.setVisibility(View.GONE);
                                    selected_ticket = 2;

                                    ticket2.setEnabled(false);
                                    ticket1.setEnabled(true);
                                    ticket3.setEnabled(true);

                                    if (!issecondTicketboogied) {
                                        grid.setBackgroundResource(R.drawable.ticket);
                                        claim.setBackgroundResource(R.drawable.claim_btn);
                                    } else {
                                        grid.setBackgroundResource(R.drawable.ticket_disable);
                                        claim.setBackgroundResource(R.drawable.claim_disable);
                                    }

                                    for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                        for (int j = 0; j < goneNumbers.size(); j++) {
                                            if (isAutoCut == true) {
                                                if (goneNumbers.get(j) == ticket.get(1).myIntArray[i] && ticket.get(1).status[i] == 0) {
                                                    ticket.get(1).status[i] = 1;
                                                    ticket.get(1).usedNumbers.add(ticket.get(1).myIntArray[i]);
                                                }
                                            }
                                        }
                                    }

                                    try {
                                        _ticket2Adapter = new Ticket2();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        grid.setAdapter(_ticket2Adapter);
                                        _ticket2Adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                               new SetUserCoinsAPI(PrivateGame.this).execute(user_id,ticketsprice, game_id,"Debits","ticketpurchase");
                                        }
                                    } catch (Exception e ) {

                                    }
                                    dialog.dismiss();
                                }
                            });

                            cancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                                    }
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        } else {
                           PurchaseDialog();
                        }
                    }
                }
            }
        });
        // ////////////ticket three button////////////////
       ticket3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Third Ticket Selected");
                if (ticket3purchased) {
                    selected_ticket = 3;

                    Gson gson = new Gson();
                    if (isthirdTicketboogied) {
                        String json = playerPreferences.getString("isthirdTicketboogied_usedNo_" + game_id, "");
                        String jsonStatus = playerPreferences.getString("isthirdTicketboogied_status_" + game_id, "");
                        List<Integer> update = new ArrayList<>();
                        Type type = new TypeToken<List<Integer>>() {
                        }.getType();
                        update = gson.fromJson(json, type);
                        ticket.get(2).usedNumbers = update;
                        ticket.get(2).status = gson.fromJson(jsonStatus, int[].class);

                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }
                        try {
                            grid.setAdapter(_ticket3Adapter);
                            _ticket3Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                    if (!isthirdTicketboogied) {
                        grid.setBackgroundResource(R.drawable.ticket);
                        claim.setBackgroundResource(R.drawable.claim_btn);
                    } else {
                        grid.setBackgroundResource(R.drawable.ticket_disable);
                        claim.setBackgroundResource(R.drawable.claim_disable);
                    }

                    try {
                        _ticket3Adapter = new Ticket3();
                    } catch (Exception e) {
                    }
                    try {
                        grid.setAdapter(_ticket3Adapter);
                        _ticket3Adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    ticket3.setEnabled(false);
                    ticket1.setEnabled(true);
                    ticket2.setEnabled(true);
                } else {
                    ticketsprice = playerPreferences.getString("ticketprice", "500");
                    if (privateGameType.equalsIgnoreCase("2")) {
                        ticket3purchased = true;
                        isthirdTicketboogied = false;

                        ticket3lock.setVisibility(View.GONE);
                        selected_ticket = 3;

                        ticket2.setEnabled(true);
                        ticket1.setEnabled(true);
                        ticket3.setEnabled(false);

                        if (!isthirdTicketboogied) {
                            grid.setBackgroundResource(R.drawable.ticket);
                            claim.setBackgroundResource(R.drawable.claim_btn);
                        } else {
                            grid.setBackgroundResource(R.drawable.ticket_disable);
                            claim.setBackgroundResource(R.drawable.claim_disable);
                        }

                        for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                            for (int j = 0; j < goneNumbers.size(); j++) {
                                if (isAutoCut == true) {
                                    if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                        ticket.get(2).status[i] = 1;
                                        ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                    }
                                }
                            }
                        }

                        try {
                            _ticket3Adapter = new Ticket3();
                        } catch (Exception e) {
                        }
                        try {
                            grid.setAdapter(_ticket3Adapter);
                            _ticket3Adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    } else {
                        if (coins >= Integer.parseInt(ticketsprice)) {
                            final String ticketPriceDesc = playerPreferences.getString("ticketpricedesc", getResources().getString(R.string.ticket_text_front) + " " + ticketsprice + " " + getResources().getString(R.string.ticket_text_back));

                            final Dialog dialog = new Dialog(PrivateGame.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            ColorDrawable transperentPurple = new ColorDrawable(Color.TRANSPARENT);
                            dialog.getWindow().setBackgroundDrawable(transperentPurple);
                            dialog.setContentView(R.layout.reward_dialog);

                            final TextView reward_txt = (TextView) dialog.findViewById(R.id.reward_txtview);
                            final Button cancel = (Button) dialog.findViewById(R.id.dismiss);
                            final Button ok = (Button) dialog.findViewById(R.id.okButton);
                            ok.setBackgroundResource(R.drawable.red_btn);
                            ok.setText("Confirm");
                            ok.setTextColor(Color.parseColor("#ffffff"));
                            ok.setTypeface(_ProximaNovaSemiBold);
                            reward_txt.setText(ticketPriceDesc);
                            reward_txt.setTypeface(_ProximaNovaSemiBold);

                            ok.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ticket3purchased = true;
                                    edit.putBoolean("ticket3purchased" + game_id, true);
                                    edit.commit();

                                    isthirdTicketboogied = false;
                                    ticket3lock.setVisibility(View.GONE);
                                    selected_ticket = 3;

                                    ticket2.setEnabled(true);
                                    ticket1.setEnabled(true);
                                    ticket3.setEnabled(false);

                                    if (!isthirdTicketboogied) {
                                        grid.setBackgroundResource(R.drawable.ticket);
                                        claim.setBackgroundResource(R.drawable.claim_btn);
                                    } else {
                                        grid.setBackgroundResource(R.drawable.ticket_disable);
                                        claim.setBackgroundResource(R.drawable.claim_disable);
                                    }

                                    for (int i = 0; i < ticket.get(0).myIntArray.length; i++) {
                                        for (int j = 0; j < goneNumbers.size(); j++) {
                                            if (isAutoCut == true) {
                                                if (goneNumbers.get(j) == ticket.get(2).myIntArray[i] && ticket.get(2).status[i] == 0) {
                                                    ticket.get(2).status[i] = 1;
                                                    ticket.get(2).usedNumbers.add(ticket.get(2).myIntArray[i]);
                                                }
                                            }
                                        }
                                    }

                                    try {
                                        _ticket3Adapter = new Ticket3();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        grid.setAdapter(_ticket3Adapter);
                                        _ticket3Adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                    }

                                    try {
                                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                                 new SetUserCoinsAPI(PrivateGame.this).execute(user_id,ticketsprice, game_id,"Debits","ticketpurchase");
                                        }
                                    } catch (Exception e) {

                                    }
                                    dialog.dismiss();
                                }
                            });

                            cancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (touchSound.equalsIgnoreCase("Y")) {
                                        soundpool.play(soundone, 1, 1, 0, 0, 0);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            PurchaseDialog();
                        }
                    }
                }
            }
        });


        TambolaAppClass.gameName = playerPreferences.getString("game_name", "");
        try {
            TambolaAppClass.gameName = Character.toUpperCase(TambolaAppClass.gameName.charAt(0)) + TambolaAppClass.gameName.substring(1);
        } catch (Exception e) {
            e.printStackTrace();
            TambolaAppClass.gameName = playerPreferences.getString("game_name", "");
        }

        status.add("<b><font color=#FFFFFF>" + "Game Name: " + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.gameName + "</font></b>");

        if(!TambolaAppClass.lucky_seven_coins.equalsIgnoreCase("0") && !TambolaAppClass.pyramid_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Lucky Seven and Pyramid. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Any first seven numbers will make</font> <font color=#ffcc00><b> Lucky Seven.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 1st, 3rd, 5th Number will make</font> <font color=#ffcc00><b> Pyramid.</b> </font>");
        }else if(!TambolaAppClass.lucky_seven_coins.equalsIgnoreCase("0") && !TambolaAppClass.circle_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Lucky Seven and Circle. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Any first seven numbers will make</font> <font color=#ffcc00><b> Lucky Seven.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 3rd Number will make</font> <font color=#ffcc00><b> Circle.</b> </font>");
        }else if(!TambolaAppClass.center_coins.equalsIgnoreCase("0") && !TambolaAppClass.pyramid_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Center and Pyramid. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Middle Row: 3rd Number will make</font> <font color=#ffcc00><b> Center.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 1st, 3rd, 5th Number will make</font> <font color=#ffcc00><b> Pyramid.</b> </font>");
        }else if(!TambolaAppClass.center_coins.equalsIgnoreCase("0") && !TambolaAppClass.circle_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#ffcc00><b>Instructions for Center and Circle. </b></font>");
            status.add("<font color=#ffcc00><b> 1. </b></font><font color=#FFFFFF>Middle Row: 3rd Number will make</font> <font color=#ffcc00><b> Center.</b> </font>");
            status.add("<font color=#ffcc00><b> 2. </b></font><font color=#FFFFFF>Top Row: 3rd Number; Middle Row: 2nd, 4th Number; Bottom Row: 3rd Number will make</font> <font color=#ffcc00><b> Circle.</b> </font>");
        }

        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.early_five) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.early_five_coins + " coins" + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.top_line) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.first_line_coins + " coins " + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.middle_line) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.second_line_coins + " coins" + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.bottom_line) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.third_line_coins + " coins" + "</font>");
        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.corners) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.corner_coins + " coins" + "</font>");

        if(!TambolaAppClass.center_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.center) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.center_coins + " coins" + "</font>");
            center.setVisibility(View.VISIBLE);
            luckyseven.setVisibility(View.INVISIBLE);
        }else if(!TambolaAppClass.lucky_seven_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.lucky_seven) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.lucky_seven_coins + " coins" + "</font>");
             luckyseven.setVisibility(View.VISIBLE);
            center.setVisibility(View.INVISIBLE);
        }

         if(!TambolaAppClass.circle_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.circle) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.circle_line_coins + " coins" + "</font>");
            circle.setVisibility(View.VISIBLE);
            pyramid.setVisibility(View.INVISIBLE);
        } else if(!TambolaAppClass.pyramid_line_coins.equalsIgnoreCase("0")){
            status.add("<font color=#FFFFFF>" + getResources().getString(R.string.pyramid) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.pyramid_line_coins + " coins" + "</font>");
            pyramid.setVisibility(View.VISIBLE);
            circle.setVisibility(View.INVISIBLE);
        }

        status.add("<font color=#FFFFFF>" + getResources().getString(R.string.house_full) + "</font> " + "<font color=#ffcc00>" + TambolaAppClass.housefull_coins + " coins" + "</font>");

        for (int i = 0; i < 90; i++) {
            com.syvoro.tambolabingo.Status newStatus = new com.syvoro.tambolabingo.Status();
            newStatus.number = i + 1;
            newStatus.status = 0;
            myNumberHolder.add(newStatus);
        }

        statusList = (ListView) findViewById(R.id.statuslist);
        listAdapter = new StatusListAdapter();
        statusList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        topline = (Button) findViewById(R.id.topLine);
        middleline = (Button) findViewById(R.id.middleLine);
        bottomline = (Button) findViewById(R.id.bottomLine);

        corner = (Button) findViewById(R.id.cornerbtn);
        earlyfive = (Button) findViewById(R.id.earlyFive);
        housefull = (Button) findViewById(R.id.fullHouse);

        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "center Claim");
                center.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 1) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).center.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).center[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogieCenter.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCenter_str = BoogieCenter.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieCenter.clear();
                            new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCenter.clear();
                                    new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    center.setClickable(true);
                                }
                            } else {
                                center.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.center_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();

                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        center.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 1 center number
                    for (int i = 0; i < ticket.get(selected_ticket - 1).center.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).center[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieCenter.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCenter_str = BoogieCenter.toString().replace("[", "").replace("]", "");

                                numbers++;
                                if (numbers >= 1) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 1) {
                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).center.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).center[j]) {
                                    goneNumberCount++;
                                     if (goneNumberCount >= 1) {
                                        break;
                                    }
                                }
                            }
                        }
                         if (goneNumberCount >= 1) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {

                                    new ClaimClass().execute("center_status", "2", String.valueOf(ticket.get(selected_ticket - 1).center[0]));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("center_status", "2", String.valueOf(ticket.get(selected_ticket - 1).center[0]));
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            center.setClickable(true);
                                        }
                                    } else {
                                        center.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }

                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                center.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCenter.clear();
                                    new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieCenter.clear();
                                            new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            center.setClickable(true);
                                        }
                                    } else {
                                        center.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }

                                String text = getResources().getString(R.string.center_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }

                                    try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();

                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                center.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieCenter.clear();
                                new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieCenter.clear();
                                        new ClaimClass().execute("center_status", "3", BoogieCenter_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        center.setClickable(true);
                                    }
                                } else {
                                    center.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }

                            String text = getResources().getString(R.string.center_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            center.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // //////////pyramid line////////////////
        pyramid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "pyramid Claim");
                pyramid.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 6) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).pyramid.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).pyramid[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogiePyramid.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogiePyramid_str = BoogiePyramid.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogiePyramid.clear();
                            new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogiePyramid.clear();
                                    new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    pyramid.setClickable(true);
                                }
                            } else {
                                pyramid.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.pyramid_not_completed_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        pyramid.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 6 pyramid numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).pyramid.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).pyramid[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogiePyramid.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogiePyramid_str = BoogiePyramid.toString().replace("[", "").replace("]", "");

                                numbers++;
                                if (numbers >= 6) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 6) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).pyramid.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).pyramid[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 6) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 6) {
                            loopBreakStatus = true;
                        }
                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("pyramid_status", "2", ticket.get(selected_ticket - 1).pyramid[0] + "," + ticket.get(selected_ticket - 1).pyramid[1] + "," + ticket.get(selected_ticket - 1).pyramid[2] + "," + ticket.get(selected_ticket - 1).pyramid[3] + "," + ticket.get(selected_ticket - 1).pyramid[4] + "," + ticket.get(selected_ticket - 1).pyramid[5]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("pyramid_status", "2", ticket.get(selected_ticket - 1).pyramid[0] + "," + ticket.get(selected_ticket - 1).pyramid[1] + "," + ticket.get(selected_ticket - 1).pyramid[2] + "," + ticket.get(selected_ticket - 1).pyramid[3] + "," + ticket.get(selected_ticket - 1).pyramid[4] + "," + ticket.get(selected_ticket - 1).pyramid[5]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            pyramid.setClickable(true);
                                        }
                                    } else {
                                        pyramid.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                pyramid.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogiePyramid.clear();
                                    new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogiePyramid.clear();
                                            new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            pyramid.setClickable(true);
                                        }
                                    } else {
                                        pyramid.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.pyramid_not_completed_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();
                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                pyramid.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogiePyramid.clear();
                                new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogiePyramid.clear();
                                        new ClaimClass().execute("pyramid_status", "3", BoogiePyramid_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        pyramid.setClickable(true);
                                    }
                                } else {
                                    pyramid.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.pyramid_not_completed_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            pyramid.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // ////////// Circle ///////////////////
        circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "pyramid Claim");
                circle.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 4) {
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        for (int i = 0; i < ticket.get(selected_ticket - 1).circle.length; i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                                if (ticket.get(selected_ticket - 1).circle[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                     BoogieCircle.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                    BoogieCircle_str = BoogieCircle.toString().replace("[", "").replace("]", "");
                                }
                            }
                        }

                        try {
                            BoogieCircle.clear();
                            new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCircle.clear();
                                    new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    circle.setClickable(true);
                                }
                            } else {
                                circle.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.circle_not_completed_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        circle.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 4 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).circle.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).circle[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                 BoogieCircle.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCircle_str = BoogieCircle.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers >= 4) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 4) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).circle.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).circle[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 4) {
                                        break;
                                    }
                                }
                            }
                        }

                        if (goneNumberCount >= 4) {
                            loopBreakStatus = true;
                        }
                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("circle_status", "2", ticket.get(selected_ticket - 1).circle[0] + "," + ticket.get(selected_ticket - 1).circle[1] + "," + ticket.get(selected_ticket - 1).circle[2] + "," + ticket.get(selected_ticket - 1).circle[3]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("circle_status", "2", ticket.get(selected_ticket - 1).circle[0] + "," + ticket.get(selected_ticket - 1).circle[1] + "," + ticket.get(selected_ticket - 1).circle[2] + "," + ticket.get(selected_ticket - 1).circle[3]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            circle.setClickable(true);
                                        }
                                    } else {
                                        circle.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                circle.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCircle.clear();
                                    new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieCircle.clear();
                                            new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            circle.setClickable(true);
                                        }
                                    } else {
                                        circle.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.circle_not_completed_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();
                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                circle.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieCircle.clear();
                                new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieCircle.clear();
                                        new ClaimClass().execute("circle_status", "3", BoogieCircle_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        circle.setClickable(true);
                                    }
                                } else {
                                    circle.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.circle_not_completed_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            circle.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        // /////////////////////////////Top-line button/////////////////////////////////////
        topline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Top Line Claim");
                topline.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).firstline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).firstline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogietopLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogietopLine_str = BoogietopLine.toString().replace("[", "").replace("]", "");
                                Log.e("TopLine", BoogietopLine_str);
                            }
                        }
                    }

                    if (Utility.chkNetworkStatus(PrivateGame.this)) {

                        try {
                            BoogietopLine.clear();

                            new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogietopLine.clear();

                                    new ClaimClass().execute("firstline_status", "3", "");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    topline.setClickable(true);
                                }
                            } else {
                                topline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.top_line_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        topline.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 5 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).firstline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).firstline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                numbers++;


                                BoogietopLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogietopLine_str = BoogietopLine.toString().replace("[", "").replace("]", "");
                                Log.e("TopLine", BoogietopLine_str);
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {


                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).firstline.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).firstline[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 5) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 5) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogietopLine.clear();
                                    new ClaimClass().execute("firstline_status", "2", ticket.get(selected_ticket - 1).firstline[0] + "," + ticket.get(selected_ticket - 1).firstline[1] + "," + ticket.get(selected_ticket - 1).firstline[2] + "," + ticket.get(selected_ticket - 1).firstline[3] + "," + ticket.get(selected_ticket - 1).firstline[4]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogietopLine.clear();
                                            new ClaimClass().execute("firstline_status", "2", ticket.get(selected_ticket - 1).firstline[0] + "," + ticket.get(selected_ticket - 1).firstline[1] + "," + ticket.get(selected_ticket - 1).firstline[2] + "," + ticket.get(selected_ticket - 1).firstline[3] + "," + ticket.get(selected_ticket - 1).firstline[4]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            topline.setClickable(true);
                                        }
                                    } else {
                                        topline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                topline.setClickable(true);
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogietopLine.clear();
                                    new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogietopLine.clear();
                                            new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            topline.setClickable(true);
                                        }
                                    } else {
                                        topline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.top_line_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();
                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                topline.setClickable(true);
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogietopLine.clear();
                                new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogietopLine.clear();
                                        new ClaimClass().execute("firstline_status", "3", BoogietopLine_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        topline.setClickable(true);
                                    }
                                } else {
                                    topline.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.top_line_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            topline.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// ////////////////////////////middle line button//////////////////
        middleline.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Middle Line Claim");
                middleline.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).secondline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).secondline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                 BoogieMiddleLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieMiddleLine_str = BoogieMiddleLine.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieMiddleLine.clear();
                            new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieMiddleLine.clear();
                                    new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    middleline.setClickable(true);
                                }
                            } else {
                                middleline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.middle_line_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        middleline.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }

                } else {

                    int numbers = 0;
                    // 5 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).secondline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).secondline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                numbers++;


                                BoogieMiddleLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieMiddleLine_str = BoogieMiddleLine.toString().replace("[", "").replace("]", "");
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).secondline.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).secondline[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 5) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 5) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieMiddleLine.clear();
                                    new ClaimClass().execute("secondline_status", "2", ticket.get(selected_ticket - 1).secondline[0] + "," + ticket.get(selected_ticket - 1).secondline[1] + "," + ticket.get(selected_ticket - 1).secondline[2] + "," + ticket.get(selected_ticket - 1).secondline[3] + "," + ticket.get(selected_ticket - 1).secondline[4]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieMiddleLine.clear();
                                            new ClaimClass().execute("secondline_status", "2", ticket.get(selected_ticket - 1).secondline[0] + "," + ticket.get(selected_ticket - 1).secondline[1] + "," + ticket.get(selected_ticket - 1).secondline[2] + "," + ticket.get(selected_ticket - 1).secondline[3] + "," + ticket.get(selected_ticket - 1).secondline[4]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            middleline.setClickable(true);
                                        }
                                    } else {
                                        middleline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                middleline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieMiddleLine.clear();
                                    new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("secondline_status", "3", "");
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            middleline.setClickable(true);
                                        }
                                    } else {
                                        middleline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.middle_line_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                middleline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieMiddleLine.clear();
                                new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieMiddleLine.clear();
                                       new ClaimClass().execute("secondline_status", "3", BoogieMiddleLine_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        middleline.setClickable(true);
                                    }
                                } else {
                                    middleline.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.middle_line_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            middleline.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// /////////////////bottom line button///////////////////
        bottomline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Bottom Line Claim");
                bottomline.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).thirdline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).thirdline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieBottomLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieBottomLine_str = BoogieBottomLine.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                           new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("thirdline_status", "3", "");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    bottomline.setClickable(true);
                                }
                            } else {
                                bottomline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.bottom_line_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bottomline.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;
                    // 5 total numbers
                    for (int i = 0; i < ticket.get(selected_ticket - 1).thirdline.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).thirdline[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieBottomLine.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieBottomLine_str = BoogieBottomLine.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).thirdline.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).thirdline[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 5) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 5) {
                            loopBreakStatus = true;
                        }
                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieBottomLine.clear();
                                    new ClaimClass().execute("thirdline_status", "2", ticket.get(selected_ticket - 1).thirdline[0] + "," + ticket.get(selected_ticket - 1).thirdline[1] + "," + ticket.get(selected_ticket - 1).thirdline[2] + "," + ticket.get(selected_ticket - 1).thirdline[3] + "," + ticket.get(selected_ticket - 1).thirdline[4]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("thirdline_status", "2", ticket.get(selected_ticket - 1).thirdline[0] + "," + ticket.get(selected_ticket - 1).thirdline[1] + "," + ticket.get(selected_ticket - 1).thirdline[2] + "," + ticket.get(selected_ticket - 1).thirdline[3] + "," + ticket.get(selected_ticket - 1).thirdline[4]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            bottomline.setClickable(true);
                                        }
                                    } else {
                                        bottomline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                bottomline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieBottomLine.clear();
                                   new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieBottomLine.clear();
                                            new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            bottomline.setClickable(true);
                                        }
                                    } else {
                                        bottomline.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.bottom_line_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                bottomline.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieBottomLine.clear();
                                new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieBottomLine.clear();
                                        new ClaimClass().execute("thirdline_status", "3", BoogieBottomLine_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        bottomline.setClickable(true);
                                    }
                                } else {
                                    bottomline.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.bottom_line_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            bottomline.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// //////////////////////corners button//////////////////
        corner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Corners Claim");
                corner.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 4) {
                    for (int i = 0; i < ticket.get(selected_ticket - 1).corners.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).corners[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogieCorner.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCorner_str = BoogieCorner.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieCorner.clear();
                            new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCorner.clear();
                                    new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    corner.setClickable(true);
                                }
                            } else {
                                corner.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.corner_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);

                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        corner.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else {
                    int numbers = 0;

                    for (int i = 0; i < ticket.get(selected_ticket - 1).corners.length; i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (ticket.get(selected_ticket - 1).corners[i] == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieCorner.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieCorner_str = BoogieCorner.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers >= 4) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 4) {

                        boolean loopBreakStatus = false;
                        int goneNumberCount = 0;
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).corners.length; j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).corners[j]) {
                                    goneNumberCount++;
                                    if (goneNumberCount >= 4) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (goneNumberCount >= 4) {
                            loopBreakStatus = true;
                        }

                        if (loopBreakStatus) {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("corner_status", "2", ticket.get(selected_ticket - 1).corners[0] + "," + ticket.get(selected_ticket - 1).corners[1] + "," + ticket.get(selected_ticket - 1).corners[2] + "," + ticket.get(selected_ticket - 1).corners[3]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            new ClaimClass().execute("corner_status", "2", ticket.get(selected_ticket - 1).corners[0] + "," + ticket.get(selected_ticket - 1).corners[1] + "," + ticket.get(selected_ticket - 1).corners[2] + "," + ticket.get(selected_ticket - 1).corners[3]);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            corner.setClickable(true);
                                        }
                                    } else {
                                        corner.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.sending_claim);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            } else {
                                corner.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        } else {
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieCorner.clear();
                                    new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                        try {
                                            BoogieCorner.clear();
                                           new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            corner.setClickable(true);
                                        }
                                    } else {
                                        corner.setClickable(true);
                                        String text = getResources().getString(R.string.no_network);
                                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        if (isForeGround) {
                                            toast.show();
                                        }
                                    }
                                }
                                String text = getResources().getString(R.string.corner_got_boggied);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                                try {
                                    if (mp != null && mp.isPlaying()) {
                                        mp.release();

                                        playSound(R.raw.boogie);
                                    } else {
                                        playSound(R.raw.boogie);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                corner.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieCorner.clear();
                                new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieCorner.clear();
                                        new ClaimClass().execute("corner_status", "3", BoogieCorner_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        corner.setClickable(true);
                                    }
                                } else {
                                    corner.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.corner_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            corner.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });

        luckyseven.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "luckyseven Claim");
                luckyseven.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 7) {
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        for (int i = 0; i < goneNumbers.size(); i++) {
                            for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                                if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                    BoogieLuckySeven.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                    BoogieLuckySeven_str = BoogieLuckySeven.toString().replace("[", "").replace("]", "");
                                }
                            }
                        }

                        try {
                            BoogieLuckySeven.clear();
                            new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieLuckySeven.clear();
                                    new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    luckyseven.setClickable(true);
                                }
                            } else {
                                luckyseven.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.early_seven_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }

                        luckyseven.setClickable(true);
                    }
                } else {
                    Ticket obj = new Ticket();
                    int numbers = 0;
                    // first seven marked numbers in call order
                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieLuckySeven.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieLuckySeven_str = BoogieLuckySeven.toString().replace("[", "").replace("]", "");
                                if (numbers < 7)
                                    obj.lucky_seven[numbers] = ticket.get(selected_ticket - 1).usedNumbers.get(j);
                                numbers++;
                                if (numbers >= 7) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 7) {

                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                new ClaimClass().execute("lucky_seven_status", "2", Arrays.toString(obj.lucky_seven).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                obj.lucky_seven = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        new ClaimClass().execute("lucky_seven_status", "2", Arrays.toString(obj.lucky_seven).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                        obj.lucky_seven = null;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        luckyseven.setClickable(true);
                                    }
                                } else {
                                    luckyseven.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.sending_claim);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            luckyseven.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieLuckySeven.clear();
                                new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieLuckySeven.clear();
                                        new ClaimClass().execute("lucky_seven_status", "3", BoogieLuckySeven_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        luckyseven.setClickable(true);
                                    }
                                } else {
                                    luckyseven.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.early_seven_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            luckyseven.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
// /////////////////early five button///////////////////
        earlyfive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                 if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Early Five Claim");
                earlyfive.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 5) {
                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            new ClaimClass().execute("early_five_status", "3", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    new ClaimClass().execute("early_five_status", "3", "");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    earlyfive.setClickable(true);
                                }

                            } else {
                                earlyfive.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }

                        }
                        String text = getResources().getString(R.string.Early_five_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }

                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        earlyfive.setClickable(true);
                    }
                } else {
                    Ticket obj = new Ticket();
                    int numbers = 0;

                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                 BoogieEarlyFive.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieEarlyFive_str = BoogieEarlyFive.toString().replace("[", "").replace("]", "");
                                if (numbers < 5)
                                    obj.early_five[numbers] = ticket.get(selected_ticket - 1).usedNumbers.get(j);
                                numbers++;
                                if (numbers >= 5) {
                                    break;
                                }
                            }
                        }
                    }

                    if (numbers >= 5) {

                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                BoogieEarlyFive.clear();
                                new ClaimClass().execute("early_five_status", "2", Arrays.toString(obj.early_five).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                obj.early_five = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                        BoogieEarlyFive.clear();
                                        new ClaimClass().execute("early_five_status", "2", Arrays.toString(obj.early_five).replace("[", "").replace("]", "").replaceAll("\\s+", ""));
                                        obj.early_five = null;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        earlyfive.setClickable(true);
                                    }
                                } else {
                                    earlyfive.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }

                            }
                            String text = getResources().getString(R.string.sending_claim);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        } else {
                            earlyfive.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    } else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                              BoogieEarlyFive.clear();
                                new ClaimClass().execute("early_five_status", "3", BoogieEarlyFive_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                       BoogieEarlyFive.clear();
                                        new ClaimClass().execute("early_five_status", "3", BoogieEarlyFive_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        earlyfive.setClickable(true);
                                    }
                                } else {
                                    earlyfive.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                            String text = getResources().getString(R.string.Early_five_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            earlyfive.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }
                }
            }
        });
 // ////////////////////housefull Button///////////////////
        housefull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                 }
                Utility.sendClickEvent(ta, "Private Game Screen", "Clicked", "Housefull Claim");
                housefull.setClickable(false);
                if (ticket.get(selected_ticket - 1).usedNumbers.size() < 15) {
                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {

                                BoogieHouseFull.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieHousefull_str = BoogieHouseFull.toString().replace("[", "").replace("]", "");
                            }
                        }
                    }

                    if (Utility.chkNetworkStatus(PrivateGame.this)) {
                        try {
                            BoogieHouseFull.clear();
                            new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                try {
                                    BoogieHouseFull.clear();
                                   new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    housefull.setClickable(true);
                                }
                            } else {
                                housefull.setClickable(true);
                                String text = getResources().getString(R.string.no_network);
                                Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                if (isForeGround) {
                                    toast.show();
                                }
                            }
                        }
                        String text = getResources().getString(R.string.full_house_got_boggied);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                        try {
                            if (mp != null && mp.isPlaying()) {
                                mp.release();
                                playSound(R.raw.boogie);
                            } else {
                                playSound(R.raw.boogie);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        housefull.setClickable(true);
                        String text = getResources().getString(R.string.no_network);
                        Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        if (isForeGround) {
                            toast.show();
                        }
                    }
                } else if (ticket.get(selected_ticket - 1).usedNumbers.size() == 15) {
                    int numbers = 0;

                    for (int i = 0; i < goneNumbers.size(); i++) {
                        for (int j = 0; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            if (goneNumbers.get(i) == ticket.get(selected_ticket - 1).usedNumbers.get(j)) {
                                BoogieHouseFull.add(String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                                BoogieHousefull_str = BoogieHouseFull.toString().replace("[", "").replace("]", "");
                                numbers++;
                                if (numbers == 15) {
                                    break;
                                }
                            }
                        }
                    }
                    if (numbers == 15) {
                        String claimTambola = String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(0));
                        for (int j = 1; j < ticket.get(selected_ticket - 1).usedNumbers.size(); j++) {
                            claimTambola = claimTambola.concat("," + String.valueOf(ticket.get(selected_ticket - 1).usedNumbers.get(j)));
                        }
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                               new ClaimClass().execute("housefull_status", "2", claimTambola);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                                    try {
                                       new ClaimClass().execute("housefull_status", "2", claimTambola);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        housefull.setClickable(true);
                                    }
                                } else {
                                    housefull.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }
                                }
                            }
                        } else {
                            housefull.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }
                        }
                    }

                    else {
                        if (Utility.chkNetworkStatus(PrivateGame.this)) {
                            try {
                                              BoogieHouseFull.clear();
                         new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (Utility.chkNetworkStatus(PrivateGame.this)) {

                                    try {
                                                BoogieHouseFull.clear();
                              new ClaimClass().execute("housefull_status", "3", BoogieHousefull_str);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        housefull.setClickable(true);
                                    }

                                } else {
                                    housefull.setClickable(true);
                                    String text = getResources().getString(R.string.no_network);
                                    Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    if (isForeGround) {
                                        toast.show();
                                    }

                                }

                            }
                            String text = getResources().getString(R.string.full_house_got_boggied);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }

                            try {
                                if (mp != null && mp.isPlaying()) {
                                    mp.release();
                                    playSound(R.raw.boogie);
                                } else {
                                    playSound(R.raw.boogie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            housefull.setClickable(true);
                            String text = getResources().getString(R.string.no_network);
                            Toast toast = Toast.makeText(PrivateGame.this, text, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            if (isForeGround) {
                                toast.show();
                            }

                        }

                    }

                }
            }
        });
        inflater = getLayoutInflater();
        if (playerPreferences.getString("sponsered_" + game_id, "").equalsIgnoreCase("")) {
            for (int ticketLoop = 0; ticketLoop < tickets; ticketLoop++) {
                Ticket obj = new Ticket();
                int tempCounter = 0, i1 = 0, j1 = 10;

                // three distinct numbers per column range
                for (int i = 0; i < 9; i++) {
                    for (int j = 1; j <= 3; j++) {
                        if (i1 == 0 && j1 == 10) {
                            obj.myIntArray[tempCounter] = randInt(i1 + 1, j1 - 1);
                            if (j == 2) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1]) {
                                    obj.myIntArray[tempCounter] = randInt(i1 + 1, j1 - 1);
                                }
                            } else if (j == 3) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1] || obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 2]) {
                                    obj.myIntArray[tempCounter] = randInt(i1 + 1, j1 - 1);
                                }
                            }
                        } else if (j1 == 90) {
                            obj.myIntArray[tempCounter] = randInt(i1, j1);
                            if (j == 2) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1);
                                }
                            } else if (j == 3) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1] || obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 2]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1);
                                }
                            }
                        } else {
                            obj.myIntArray[tempCounter] = randInt(i1, j1 - 1);
                            if (j == 2) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1 - 1);
                                }
                            } else if (j == 3) {
                                while (obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 1] || obj.myIntArray[tempCounter] == obj.myIntArray[tempCounter - 2]) {
                                    obj.myIntArray[tempCounter] = randInt(i1, j1 - 1);
                                }
                            }
                        }
                        tempCounter++;
                    }
                    i1 = i1 + 10;
                    j1 = j1 + 10;
                }

                Arrays.sort(obj.myIntArray);
               Log.e("TicketArray", "" + Arrays.toString(obj.myIntArray));
                int counter = 0;
                for (int j = 0; j < 9; j++) {
                    for (int i = 0; i < 3; i++) {
                        multiIntArray[i][j] = obj.myIntArray[counter];
                        counter++;
                    }
                }

                int house_counter = 0;
                for (int i = 0; i < 3; i++) {
                    // four blank columns per row
                    int[] random = new int[4];
                    if (i == 0) {
                        random[0] = randInt(0, 1);
                        random[1] = randInt(3, 3);
                        random[2] = randInt(5, 5);
                        random[3] = randInt(7, 8);
                    }
                    if (i == 1) {
                        random[0] = randInt(1, 2);
                        random[1] = randInt(3, 4);
                        random[2] = randInt(6, 6);
                        random[3] = randInt(8, 8);
                    }
                    if (i == 2) {
                        random[0] = randInt(0, 0);
                        random[1] = randInt(2, 2);
                        random[2] = randInt(4, 5);
                        random[3] = randInt(6, 7);
                    }
                    int line_counter = 0;
                    for (int j = 0; j < 9; j++) {
                        if (j == random[0] || j == random[1] || j == random[2] || j == random[3]) {
                            multiIntArray[i][j] = 0;
                        } else {
                            multiIntArray[i][j] = multiIntArray[i][j];
                            obj.house[house_counter] = multiIntArray[i][j];
                            house_counter++;
                            if (i == 0) {
                                obj.firstline[line_counter] = multiIntArray[i][j];
                                line_counter++;
                            } else if (i == 1) {
                                obj.secondline[line_counter] = multiIntArray[i][j];
                                line_counter++;
                            } else if (i == 2) {
                                obj.thirdline[line_counter] = multiIntArray[i][j];
                                line_counter++;
                            }
                        }
                    }
                }

                obj.corners[0] = obj.firstline[0];
                obj.corners[1] = obj.firstline[obj.firstline.length - 1];
                obj.corners[2] = obj.thirdline[0];
                obj.corners[3] = obj.thirdline[obj.thirdline.length - 1];

                obj.center[0] = obj.secondline[2];

                obj.pyramid[0] = obj.firstline[2];
                obj.pyramid[1] = obj.secondline[1];
                obj.pyramid[2] = obj.secondline[3];
                obj.pyramid[3] = obj.thirdline[0];
                obj.pyramid[4] = obj.thirdline[2];
                obj.pyramid[5] = obj.thirdline[4];

                obj.circle[0] = obj.firstline[2];
                obj.circle[1] = obj.secondline[1];
                obj.circle[2] = obj.secondline[3];
                obj.circle[3] = obj.thirdline[2];

                counter = 0;
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 9; j++) {
                        obj.myIntArray[counter] = multiIntArray[i][j];
                        counter++;
                    }
                }

                for (int i = 0; i < 27; i++) {
                    obj.status[i] = 0;
                }
                ticket.add(obj);
                Log.e("tickets", Arrays.toString(obj.myIntArray));
            }
        }

        if (privateGameType.equalsIgnoreCase("2") && sponsor_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            generate_same_ticket();
        } else if (!privateGameType.equalsIgnoreCase("2") && nonSponser_sameTicket_onreEnter && gameType.equalsIgnoreCase("private")) {
            generate_same_ticket();
        } else if (gameType.equalsIgnoreCase("public") && public_sameTicket_onreEnter) {
            generate_same_ticket();
        }

        numberGrid = (GridView) findViewById(R.id.tambolatable);

        try {
            _numberAdapter = new NumberHolder();
        } catch (Exception e) {
        }
        try {
            numberGrid.setAdapter(_numberAdapter);
            _numberAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        try {
            _ticket1Adapter = new Ticket1();
        } catch (Exception e) {
        }
        try {
            grid.setAdapter(_ticket1Adapter);
            _ticket1Adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

        gameStop = false;
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
         getsequence();
        claim_reward();

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result sharerResult) {
                if (isForeGround) {
                    Toast.makeText(PrivateGame.this, "Published Successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                if (isForeGround) {
                    Toast.makeText(PrivateGame.this, "Publish Cancelled", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FacebookException e) {
                shareButton.setVisibility(View.VISIBLE);
                dismiss_btn.setVisibility(View.VISIBLE);
                Log.e("FB_Share_error", e.toString());
                e.printStackTrace();
            }
        });

    }
}
