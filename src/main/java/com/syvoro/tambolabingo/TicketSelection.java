/*
 * Shows the player's name, coin count and picture, read from the "play" preferences, and lets them
 * pick one of three ticket buttons before launching RandomTicket. The chosen number is kept in the
 * field count, and every launch path below reads it when it builds the intent or the parameter
 * list. The interstitial is requested as soon as the screen is created, so that
 * showInterstitialAds can show it right away; the game then starts from the ad listener once the
 * ad closes or fails. touchSound is re-read in onResume, each click handler checks it before
 * playing the click sound from soundPool, and onDestroy releases that pool.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.widget.ProfilePictureView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.practicegame.RandomTicket;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.KeyValue;
import com.syvoro.tambolabingo.utilities.Utility;

import java.util.ArrayList;

/**
 * Screen where the player picks 1, 2 or 3 tickets before RandomTicket starts. The choice is passed
 * on as the string extra "count", the form Utility.setInterStitialAdd gives it and RandomTicket
 * reads. The animation callbacks below are empty.
 */
public class TicketSelection extends Activity implements Animation.AnimationListener {
    Handler handler=new Handler();
    TextView userName, userCoins;
    ImageView userImage;
    ProfilePictureView profilePicture;
    SharedPreferences.Editor edit;
    SharedPreferences playerPreferences;
    String loginvia, user_id, user_name,picturePath;
    Button publicPlayButton, ticket_1, ticket_2, ticket_3;
    CustomProgressDialog pd;
    /**
     * count starts at 1 to match ticket_1, which onCreate disables as the initial selection.
     */
    int soundOne, count = 1, coins;
    SoundPool soundPool;
    String touchSound, ticketClickedValue, encodecoins;
    Boolean privateGame, coinsToPlay;
    private InterstitialAd mInterstitialAd;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticketselectionlayout);
        tracker = Utility.initialiseTracker(TicketSelection.this, "Ticket Selectin Screen");
        publicPlayButton = (Button) findViewById(R.id.publicPlaybutton);
        userImage = (ImageView) findViewById(R.id.userImage);
        profilePicture = (ProfilePictureView) findViewById(R.id.fbprofilePicture);
        userName = (TextView) findViewById(R.id.username);
        userCoins = (TextView) findViewById(R.id.coins);
        Intent getIntent = getIntent();
        Bundle getBundle = getIntent.getExtras();
        privateGame = getBundle.getBoolean("private");
        playerPreferences = this.getSharedPreferences("play", Context.MODE_PRIVATE);
        edit = playerPreferences.edit();
        loginvia = playerPreferences.getString("loginvia", "guest");
        user_name = playerPreferences.getString("name", " ");
        user_id = playerPreferences.getString("user_id", " ");
        // The picture path is stored under the key "id"; an empty string means no picture, and the
        // guest branch then skips decoding.
        picturePath= playerPreferences.getString("id",""); // Get the picturePath
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        // Loading here, before any click, gives the ad time to be ready; showInterstitialAds only
        // shows it if isLoaded() is already true.
        loadInterstitialAds();
        // Facebook logins keep coins as a string under "fb_user_coins", which parseInt turns into
        // a number, and show the coin count; guests keep an int under "guest_user_coin", and their
        // coin view is hidden even though its text is still set below.
        if (loginvia.equalsIgnoreCase("facebook")) {
            coins = Integer.parseInt(playerPreferences.getString("fb_user_coins", "0"));
            profilePicture.setProfileId(user_id);
            profilePicture.setVisibility(View.VISIBLE);
            userImage.setVisibility(View.INVISIBLE);
            userCoins.setVisibility(View.VISIBLE);
        } else {
            userCoins.setVisibility(View.INVISIBLE);
            coins = playerPreferences.getInt("guest_user_coin", 0);
            profilePicture.setVisibility(View.INVISIBLE);
            // Any failure while showing the stored picture is swallowed, so the screen still
            // opens. decodeFile returns null for a file it can't read, and the image view is then
            // cleared.
            try {
                if(!picturePath.equalsIgnoreCase("")) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(picturePath);
                    userImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    userImage.setImageBitmap(myBitmap);
                }
                userImage.setVisibility(View.VISIBLE);

            } catch (Exception e) {
            }
        }
        // The pool allows up to 5 streams on the music stream; soundOne is the id that all four
        // click handlers play.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundOne = soundPool.load(this, R.raw.simple, 1);
        ticketClickedValue = "1";
        userCoins.setText(String.valueOf(coins));
        userName.setText(user_name);
        ticket_1 = (Button) findViewById(R.id.ticket1);
        ticket_2 = (Button) findViewById(R.id.ticket2);
        ticket_3 = (Button) findViewById(R.id.ticket3);
        // The disabled button marks the current choice. Each handler disables its own button,
        // enables the other two and sets count, so the three behave like a radio group: pressing
        // ticket_3 gives count = 3 and leaves buttons 1 and 2 clickable.
        ticket_1.setEnabled(false);
        ticket_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticket_1.setEnabled(false);
                ticket_2.setEnabled(true);
                ticket_3.setEnabled(true);
                // touchSound is "Y" unless the player turned sounds off, because onResume reads it
                // with "Y" as the default.
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0);
                }
                count = 1;
            }
        });
        ticket_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticket_2.setEnabled(false);
                ticket_1.setEnabled(true);
                ticket_3.setEnabled(true);
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0);
                }
                count = 2;
            }
        });
        ticket_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ticket_3.setEnabled(false);
                ticket_2.setEnabled(true);
                ticket_1.setEnabled(true);
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0);
                }
                count = 3;
            }
        });

        publicPlayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundPool.play(soundOne, 1, 1, 0, 0, 0);
                }
                try {
                    // If the message resource is missing, the exception is printed and no new
                    // dialog is shown. Every later path therefore checks pd before dismissing it.
                    pd = new CustomProgressDialog(TicketSelection.this, R.drawable.app_icon,TicketSelection.this.getResources().getString(R.string.please_wait));
                    pd.show();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                // Without a network the dialog is closed, a toast is shown and the player stays on
                // this screen.
                if (Utility.chkNetworkStatus(TicketSelection.this)) {
                    playerPreferences = TicketSelection.this.getSharedPreferences("play", MODE_PRIVATE);
                    // "Show_ads" defaults to true; when it is false the game starts directly with
                    // no ad.
                    Boolean showAdd = playerPreferences.getBoolean("Show_ads", true);
                    try {

                        if (showAdd) {
                            ArrayList<KeyValue> parms = new ArrayList<KeyValue>();
                            KeyValue k = new KeyValue();
                            k.setKey("count");
                            k.setValue(count + "");
                            parms.add(k);
                            // "PLAY_BUTTON" picks the route. "interstitial" hands off to
                            // Utility.setInterStitialAdd with count as a KeyValue parameter,
                            // "house_ad" uses this screen's own interstitial, and any other value,
                            // including the default "no_ad", starts the game at once.
                            if (playerPreferences.getString("PLAY_BUTTON", "no_ad").equalsIgnoreCase("interstitial")) {
                                if(pd != null && pd.isShowing())
                                    pd.dismiss();
                                Utility.setInterStitialAdd(TicketSelection.this, RandomTicket.class, parms, true);
                            } else {
                                if (playerPreferences.getString("PLAY_BUTTON", "no_ad").equalsIgnoreCase("house_ad")) {
                                    if(pd != null && pd.isShowing())
                                        pd.dismiss();
                                    showInterstitialAds("RandomTicket");

                                } else {
                                    if(pd != null && pd.isShowing())
                                        pd.dismiss();
                                    Intent Gamepage = new Intent(TicketSelection.this, RandomTicket.class);
                                    Gamepage.putExtra("count", count + "");
                                    startActivity(Gamepage);
                                    // Passing 0, 0 removes the transition animation, and finish()
                                    // takes this screen off the back stack, so Back from the game
                                    // does not return here.
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            }
                        } else {
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            Intent Gamepage = new Intent(TicketSelection.this, RandomTicket.class);
                            Gamepage.putExtra("count", count + "");
                            startActivity(Gamepage);
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    } catch (Exception e) {
                        if(pd != null && pd.isShowing())
                            pd.dismiss();
                        Intent Gamepage = new Intent(TicketSelection.this, RandomTicket.class);
                        Gamepage.putExtra("count", count + "");
                        startActivity(Gamepage);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                } else {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    Toast.makeText(TicketSelection.this,TicketSelection.this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change asks for landscape orientation again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onAnimationStart(Animation arg0) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {

    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the setting on every resume means a sound change made on another screen takes
        // effect when the player comes back.
        touchSound = playerPreferences.getString("touchsound", "Y");
    }

    @Override
    protected void onDestroy() {
        // The SoundPool is released and set to null so that its native resources are freed only
        // once.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }

    public void loadInterstitialAds() {
        //Call this method whenever you need to load the ads.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * ClassName is used only as a log tag. If the ad is loaded it is shown, and the game starts
     * later from onAdClosed; if not, the game starts immediately. Each call sets a new listener,
     * which replaces the one set before.
     */
    public void showInterstitialAds(final String ClassName) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            if(pd != null && pd.isShowing())
                pd.dismiss();
            Log.d(ClassName, "The interstitial wasn't loaded yet.");
            Intent i = new Intent(TicketSelection.this, RandomTicket.class);
            i.putExtra("count", count + "");
            startActivity(i);
            overridePendingTransition(0,0);
            finish();
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(ClassName, "Ad loaded successfully");
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(ClassName, "Failed to load ads");
                // Once finish() has run on another path, a late load failure must not start a
                // second RandomTicket.
                if (TicketSelection.this.isFinishing())
                    return;
                if(pd != null && pd.isShowing())
                    pd.dismiss();
                Intent i = new Intent(TicketSelection.this, RandomTicket.class);
                i.putExtra("count", count + "");
                startActivity(i);
                overridePendingTransition(0,0);
                finish();
            }
            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                loadInterstitialAds();
            }
            @Override
            public void onAdLeftApplication() {

            }
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e(ClassName, "Ad clicked");
            }
            @Override
            public void onAdClosed() {
                if(pd != null && pd.isShowing())
                    pd.dismiss();
                // The game starts only after the player dismisses the ad, and a new ad is
                // requested first.
                loadInterstitialAds();
                Intent i = new Intent(TicketSelection.this, RandomTicket.class);
                i.putExtra("count", count + "");
                startActivity(i);
                overridePendingTransition(0,0);
                finish();
            }
        });
    }
}
