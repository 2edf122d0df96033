/*
 * Settings screen that shows and flips two Y/N sound settings, opens help pages in TambolaWebview,
 * and logs the player out. onCreate reads the "play" SharedPreferences once into notificationSound
 * and touchSound, then draws each toggle from those values. The toggle handlers keep the field,
 * the button background and the stored value in step. The toggle and logout handlers share the
 * SoundPool built in onCreate, and onDestroy releases it. Logout only runs with a network
 * connection: it signs out of Facebook or starts LogOutApi, wipes local player state, and restarts
 * MainActivity.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.syvoro.tambolabingo.utilities.CustomProgressDialog;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.File;

public class SettingsActivity extends Activity{
    RelativeLayout faq_relative,privace_relative,how_to_play_relative,prizes_relative;
    SharedPreferences playerPreferences;
    SharedPreferences loginPrefrences;
    SharedPreferences.Editor editor;
    SharedPreferences.Editor edit;
    Button touchEnable,notiFicationEnable,Logout;
    /**
     * Cached copies of the stored "notification" and "touchsound" flags; only "Y" in any case
     * counts as on, and any other value counts as off.
     */
    String notificationSound,touchSound;;
    SoundPool soundpool;
    int sound;
    TextView applicationText,notificationText,frequentlyAskQuestion,prizesText,howToplayText,privacyPolicy,settingText;
    Typeface  _proximaBold, _proximalightFont;
    TextView version_tv;
    CustomProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //----Remove title bar-------
        setContentView(R.layout.settings_layout);
        playerPreferences = getSharedPreferences("play", MODE_PRIVATE);

        Logout = (Button) findViewById(R.id.logout);
        notiFicationEnable= (Button) findViewById(R.id.notification_Sound);
        notificationText=(TextView)findViewById(R.id.notificationText);
        applicationText=(TextView)findViewById(R.id.applicationSoundText);
        frequentlyAskQuestion=(TextView)findViewById(R.id.faqText);
        howToplayText=(TextView)findViewById(R.id.howToplayText);
        privacyPolicy=(TextView)findViewById(R.id.privacyPolicyText);
        prizesText=(TextView)findViewById(R.id.prizeText);
        settingText=(TextView)findViewById(R.id.settingText);



        faq_relative=(RelativeLayout)findViewById(R.id.linear_6);
        how_to_play_relative=(RelativeLayout)findViewById(R.id.linear_7);
        privace_relative=(RelativeLayout)findViewById(R.id.linear_3);
        prizes_relative=(RelativeLayout)findViewById(R.id.linear_5);
        version_tv=(TextView)findViewById(R.id.version_tv);
        version_tv.setText("Version: "+ Utility.getCurrentAppVersion());

        touchEnable= (Button) findViewById(R.id.touch_sound);
        // Plays up to five streams at once on the music stream; the click sound is loaded once
        // here and replayed by the handlers.
        soundpool=new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound=soundpool.load(this,R.raw.simple,1);
        edit=playerPreferences.edit();
        _proximalightFont= Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Light.otf");
        _proximaBold= Typeface.createFromAsset(getAssets(), "fonts/ProximaNova-Bold_0.otf");

        // Missing keys default to "Y", so on a first launch both toggles are drawn as on.
        notificationSound=playerPreferences.getString("notification","Y");
        touchSound=playerPreferences.getString("touchsound","Y");
        // Runs only after the views are found and both fonts are loaded, since initTypeFace uses
        // all of them.
        initTypeFace();



        if(notificationSound.equalsIgnoreCase("Y"))
        {
            notiFicationEnable.setBackgroundResource(R.drawable.on);

        }
        else
        {
            notiFicationEnable.setBackgroundResource(R.drawable.off);
        }

        if(touchSound.equalsIgnoreCase("Y"))
        {
            touchEnable.setBackgroundResource(R.drawable.on);

        }
        else
        {
            touchEnable.setBackgroundResource(R.drawable.off);
        }



        Logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click plays only when touch sound is on, the same rule every toggle handler
                // follows.
                if(touchSound.equalsIgnoreCase("Y")) {

                    soundpool.play(sound, 1, 1, 0, 0, 0);
                }
                // If the progress dialog fails to build or show, the exception is swallowed and
                // logout goes on without a dialog.
                try {
                    pd = new CustomProgressDialog(SettingsActivity.this,R.drawable.app_icon, getResources().getString(R.string.please_wait));
                    pd.show();
                }
                catch (Exception ex)
                {

                }

                // With no network nothing is cleared: the else branch only hides the dialog and
                // shows a toast.
                if(Utility.chkNetworkStatus(SettingsActivity.this))
                {
                    // The Facebook SDK is initialised before the current token is read. A null
                    // token starts LogOutApi; otherwise the Facebook login manager logs out and
                    // the invite and Facebook preference files are cleared.
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    if (accessToken == null) {
                        new LogOutApi(SettingsActivity.this).execute();
                    } else {
                        try {
                        LoginManager loginManager = LoginManager.getInstance();
                            loginManager.logOut();
                            getSharedPreferences("InvitePref", MODE_PRIVATE).edit().clear().apply();
                            getSharedPreferences("FacebookPref", MODE_PRIVATE).edit().clear().apply();

                    }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }


                // From here on the reset runs on both token branches, putting the "play"
                // preferences back to first-login values: counters become "0", ids become empty
                // and guest coins become 0. Passing null for "loginvia" removes that key. commit
                // writes synchronously, so the values are stored before the activity finishes.
                edit = playerPreferences.edit();
                edit.putString("friendList", "");
                edit.putString("firstFbLogin", "true");
                edit.putString("registered", "false");
                edit.putString("user_id", "");
                edit.putString("user_id2", "");
                edit.putString("fb_user_coins", "");
                edit.putInt("guest_user_coin", 0);
                edit.putString("loginvia", null);
                edit.putString("id", "");
                edit.putString("firstGuestLogin", "true");
                edit.putString("userTop","0");
                edit.putString("userSecond","0");
                edit.putString("userThird","0");
                edit.putString("userEarly","0");
                edit.putString("userCorner","0");
                edit.putString("userFull","0");
                edit.putString("LuckRate","0");
                edit.putString("claims","0");
                edit.putString("gamePlayed","0");
                edit.putBoolean("claimed",false);
                edit.putString("date","");
                edit.putString("invite_earn_text", "");
                edit.putString("completes_invite", "");
                edit.putString("completes_claim", "");
                edit.putString("user_login_type", "");
                edit.commit();


                    // These two files are cleared again here, so a logout without Facebook still
                    // wipes them.
                    getSharedPreferences("InvitePref", MODE_PRIVATE).edit().clear().apply();
                    getSharedPreferences("FacebookPref", MODE_PRIVATE).edit().clear().apply();

                    FirebaseAuth mAuth=FirebaseAuth.getInstance();
                    mAuth.signOut();

            RecentGroups recentGroups = new RecentGroups(SettingsActivity.this);
            recentGroups.deleteTable();
                recentGroups.deleteUserTable();
                 // Reset so this static flag does not carry over into the next login in the same
                 // process.
                 TambolaAppClass.onceReward=false;

            SharedPreferences sharedPreferences = getSharedPreferences("array", Context.MODE_PRIVATE);
            sharedPreferences.edit().clear().apply();
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            // Order matters: this screen finishes, then the activity held in
            // CommonScreen.mainActivityContext. If that reference is null or finish throws, the
            // exception is only printed. MainActivity then starts with CLEAR_TOP, which drops any
            // activities above an existing instance, and the zero transition turns off the
            // animation.
            SettingsActivity.this.finish();
            try {
                CommonScreen.mainActivityContext.finish();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            Intent intent = new Intent(SettingsActivity.this,MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(0, 0);

                }
                else
                {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(SettingsActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Flips the notification flag between "Y" and "N" in memory and in preferences, and swaps
        // the button image to match.
        notiFicationEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(touchSound.equalsIgnoreCase("Y")) {

                    soundpool.play(sound, 1, 1, 0, 0, 0);
                }
                if (notificationSound.equalsIgnoreCase("Y")) {
                    notiFicationEnable.setBackgroundResource(R.drawable.off);
                    edit.putString("notification", "N");
                    edit.commit();
                    notificationSound = "N";

                } else {
                    notiFicationEnable.setBackgroundResource(R.drawable.on);
                    edit.putString("notification", "Y");
                    edit.commit();
                    notificationSound = "Y";
                }
            }
        });

        // The click uses the value from before the flip. Turning touch sound off therefore still
        // clicks, and turning it back on is silent.
        touchEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(touchSound.equalsIgnoreCase("Y")) {

                    soundpool.play(sound, 1, 1, 0, 0, 0);
                }
                if (touchSound.equalsIgnoreCase("Y")) {
                    touchEnable.setBackgroundResource(R.drawable.off);
                    edit.putString("touchsound", "N");
                    edit.commit();
                    touchSound = "N";

                } else {
                    touchEnable.setBackgroundResource(R.drawable.on);
                    edit.putString("touchsound", "Y");
                    edit.commit();
                    touchSound = "Y";
                }
            }
        });



        // Each of the four rows opens TambolaWebview and passes the page address in the "weburl"
        // extra.
        faq_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this,TambolaWebview.class);
                intent.putExtra("weburl", "https://game-site.example/faq.html");
                startActivity(intent);
            }
        });

        how_to_play_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this,TambolaWebview.class);
                intent.putExtra("weburl", "https://game-site.example/play.html");
                startActivity(intent);
            }
        });

        privace_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this,TambolaWebview.class);
                intent.putExtra("weburl", "https://game-site.example/privacy.html");
                startActivity(intent);
            }
        });

        prizes_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this,TambolaWebview.class);
                intent.putExtra("weburl", "https://game-site.example/prizes.html");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Releasing frees the loaded sound; the null check covers a pool that was never created.
        if (soundpool != null) {
            soundpool.release();
        }
        super.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The screen title gets the bold face and the six row labels get the light face.
     */
    public void initTypeFace()
    {
        applicationText.setTypeface(_proximalightFont);
        notificationText.setTypeface(_proximalightFont);
        frequentlyAskQuestion.setTypeface(_proximalightFont);
        prizesText.setTypeface(_proximalightFont);
        howToplayText.setTypeface(_proximalightFont);
        privacyPolicy.setTypeface(_proximalightFont);
        settingText.setTypeface(_proximaBold);

    }

    /**
     * Depth-first delete: File.delete fails on a directory that still has entries, so the children
     * go first. For example, for a directory a holding file b, a/b is deleted and then a. The
     * first failed child stops the walk and returns false, which can leave part of the tree
     * behind. A plain file skips the loop and is deleted directly.
     */
    public static boolean deleteNon_EmptyDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteNon_EmptyDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

}
