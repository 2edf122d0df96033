package com.syvoro.tambolabingo.privateGame;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Game screen for private games. It also hosts the player profile dialog, the claim prompt and the
 * purchase and play-again alerts.
 */
public class PrivateGame extends Activity implements RewardedVideoAdListener {

    /**
     * Toasts are only shown while this is true.
     */
    private boolean isForeGround;
    private Tracker ta;
    Boolean claim_dialog;
    ProgressBar coin_progress;
    TextView total_wins_text,
            total_luckrate_text, total_games_played_text, name_txt, coins_txt, fullhouse_Text, fourCorners_text, topline_text,
            middleline_text, bottomline_text, earlyfive_text, pyramid_tv, circle_tv, lucky_seven_tv, center_tv,
            msg_textview, title_textview;


    Bitmap capturedBitmap;
    TextView total_wins_value,
            total_luck_rate_value, total_gamesPlayed_value;
    ProgressBar total_games_played_progressbar, total_luck_rate_progressBar, total_wins_progress_Bar;
    Button refresh_btn;
    Button reportspam;

    SharedPreferences playerPreferences;
    String user_type, user_id;

    View view;
    ShareDialog shareDialog;
    ProfilePictureView fb_image;
    Button dismiss, shareButton, dismiss_btn, ok_btn, buy_btn;
    ImageView profileImageview;
    Typeface _ProximaNovaBold, _proximalightFont;
    Typeface _ProximaNovaSemiBold;
    Button autocut_onOff, ticket1, ticket2, ticket3, play;
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    static String game_id;
    static String touchSound;
    int soundone;
    RelativeLayout overLayout;
    SoundPool soundpool;
    String game_type, fb_link;
    ProfileCoinsAPI getcoins;
    String uploadedImage;

    /**
     * Shows a player's profile and prize counts, given as ready-made strings. id is compared with
     * the stored user_id to decide the share, report and block options. The coin count is fetched
     * fresh when a network is available.
     */
    private void profile_dialog(final String id, final String name, final String coins,
                                final String accountType, final String topline, final String middleline, final String bottomline,
                                final String earlyfive, final String fourCorners, final String fullhouse,
                                final String extra_value, final String pyramid, final String circle, final String lucky_seven,
                                final String center) {

        Utility.sendClickEvent(ta, "Private Game Screen", "Dialog", "Profile Dialog");

        final Dialog dialog = new Dialog(PrivateGame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so back or an outside tap goes through the cancel listener below, which also
        // stops the coins request.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setContentView(R.layout.latest_profile_pic_dialog);
        profileImageview = (ImageView) dialog.findViewById(R.id.friendImage);
        fb_image = (ProfilePictureView) dialog.findViewById(R.id.profilePicture);
        coins_txt = (TextView) dialog.findViewById(R.id.user_coins_tetxview);
        coins_txt.setTypeface(_ProximaNovaSemiBold);
        name_txt = (TextView) dialog.findViewById(R.id.user_name_tetxview);
        name_txt.setTypeface(_ProximaNovaSemiBold);
        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        refresh_btn = (Button) dialog.findViewById(R.id.refresh_button);

        coin_progress = (ProgressBar) dialog.findViewById(R.id.coins_progress);

        fullhouse_Text = (TextView) dialog.findViewById(R.id.full_house_value);
        fullhouse_Text.setTypeface(_proximalightFont);
        fourCorners_text = (TextView) dialog
                .findViewById(R.id.fourcorners_values);
        fourCorners_text.setTypeface(_proximalightFont);
        topline_text = (TextView) dialog.findViewById(R.id.topline_value);
        topline_text.setTypeface(_proximalightFont);
        middleline_text = (TextView) dialog.findViewById(R.id.middleline_value);
        middleline_text.setTypeface(_proximalightFont);
        bottomline_text = (TextView) dialog.findViewById(R.id.bottomline_value);
        bottomline_text.setTypeface(_proximalightFont);
        earlyfive_text = (TextView) dialog.findViewById(R.id.earlyfive_value);
        earlyfive_text.setTypeface(_proximalightFont);
        pyramid_tv = (TextView) dialog.findViewById(R.id.Pyramid_value);
        pyramid_tv.setTypeface(_proximalightFont);
        center_tv = (TextView) dialog.findViewById(R.id.center_value);
        center_tv.setTypeface(_proximalightFont);
        circle_tv = (TextView) dialog.findViewById(R.id.circle_value);
        circle_tv.setTypeface(_proximalightFont);
        lucky_seven_tv = (TextView) dialog.findViewById(R.id.lucky_seven_value);
        lucky_seven_tv.setTypeface(_proximalightFont);
        reportspam = (Button) dialog.findViewById(R.id.report);
        reportspam.setTypeface(_proximalightFont);
        //lets an admin block the shown user
        final TextView block_user_partyHost = (TextView) dialog.findViewById(R.id.block);
        block_user_partyHost.setTypeface(_ProximaNovaSemiBold);

        //get shared preference values for checking whether a user is admin or normal user
        playerPreferences = this.getSharedPreferences("play", 0);
        user_type = playerPreferences.getString("user_type", "");
        user_id = playerPreferences.getString("user_id", "");

        //only an admin sees the block option, and never for their own profile
        if (user_type.equalsIgnoreCase("admin") && !user_id.equalsIgnoreCase(id)) {
            block_user_partyHost.setVisibility(View.VISIBLE);
        } else {
            block_user_partyHost.setVisibility(View.GONE);
        }

        // Adding player details to dialog
        total_games_played_text = (TextView) dialog.findViewById(R.id.total_game_played_text);
        total_luckrate_text = (TextView) dialog.findViewById(R.id.total_luckrate_text);
        total_wins_text = (TextView) dialog.findViewById(R.id.total_wins_text);
        total_games_played_progressbar = (ProgressBar) dialog.findViewById(R.id.total_games_played_progressBar);
        total_wins_progress_Bar = (ProgressBar) dialog.findViewById(R.id.total_wins_progressBar);
        total_luck_rate_progressBar = (ProgressBar) dialog.findViewById(R.id.total_luckrate_progressBar);

        total_gamesPlayed_value = (TextView) dialog.findViewById(R.id.total_game_played_value);
        total_gamesPlayed_value.setTypeface(_ProximaNovaSemiBold);
        total_luck_rate_value = (TextView) dialog.findViewById(R.id.total_luckrate_value);
        total_luck_rate_value.setTypeface(_ProximaNovaSemiBold);
        total_wins_value = (TextView) dialog.findViewById(R.id.total_wins_value);
        total_wins_value.setTypeface(_ProximaNovaSemiBold);

        //setting typefaces
        total_games_played_text.setTypeface(_ProximaNovaSemiBold);
        total_luckrate_text.setTypeface(_ProximaNovaSemiBold);
        total_wins_text.setTypeface(_ProximaNovaSemiBold);

        shareButton = (Button) dialog.findViewById(R.id.shareButton);

        name_txt.setText(name);

        // Both sides of & are always evaluated. For your own profile the share button shows only
        // for Facebook accounts and is GONE otherwise; for someone else it is INVISIBLE, and
        // report spam shows only in public games. The report button is only changed in this last
        // branch.
        if (id.equalsIgnoreCase(user_id) & accountType.equalsIgnoreCase("facebook")) {
            shareButton.setVisibility(View.VISIBLE);
        } else if (id.equalsIgnoreCase(user_id) & !accountType.equalsIgnoreCase("facebook")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
            if (game_type.equalsIgnoreCase("public")) {
                reportspam.setVisibility(View.VISIBLE);
            } else {
                reportspam.setVisibility(View.GONE);
            }
        }

        Log.e("accountType = ","accountType="+accountType);

        // Any failure while setting up the picture is ignored, and the dialog still opens.
        try {
            if (accountType.equalsIgnoreCase("facebook")) {
                profileImageview.setVisibility(View.INVISIBLE);
                fb_image.setVisibility(View.VISIBLE);
                // For Facebook accounts the player id is used directly as the Facebook profile id.
                fb_image.setProfileId(id);
            } else {

                profileImageview.setVisibility(View.VISIBLE);
                profileImageview.setScaleType(ImageView.ScaleType.FIT_XY);

                fb_image.setVisibility(View.INVISIBLE);
                profileImageview.setImageResource(R.drawable.user_img);
            }
        } catch (Exception e) {
        }

        coin_progress.setVisibility(View.INVISIBLE);
        coins_txt.setText(coins);
        fullhouse_Text.setText(fullhouse);
        fourCorners_text.setText(fourCorners);
        topline_text.setText(topline);
        middleline_text.setText(middleline);
        bottomline_text.setText(bottomline);
        earlyfive_text.setText(earlyfive);
        pyramid_tv.setText(pyramid);
        circle_tv.setText(circle);
        lucky_seven_tv.setText(lucky_seven);
        center_tv.setText(center);

        reportspam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The request runs on its own thread. The toast below shows as soon as the
                    // thread starts, not when the request finishes.
                    new ReportSpamThread(PrivateGame.this, id).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isForeGround) {
                    Toast.makeText(PrivateGame.this, "Your request has been submitted sucessfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //admin controller
        block_user_partyHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The profile dialog is closed first so the block confirmation is not stacked
                    // on top of it.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showBlockAlertDialog(id, name);
            }
        });


        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled so repeated taps don't start overlapping coin requests. In this method
                // it is only re-enabled on the offline path.
                refresh_btn.setClickable(false);

                if (Utility.chkNetworkStatus(PrivateGame.this)) {
                    getcoins = new ProfileCoinsAPI(PrivateGame.this);
                    getcoins.execute(id, name);

                } else {

                    Toast toast = Toast.makeText(PrivateGame.this,
                            getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

                    if (isForeGround) {
                        toast.show();
                    }
                    refresh_btn.setClickable(true);
                }
            }
        });

        //closes the dialog and cancels the pending coins request
        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // button_Sound
                if (touchSound.equalsIgnoreCase("Y")) {
                    // Full volume on both channels, with no loop.
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                try {
                    // getcoins is still null if the dialog opened offline and refresh was never
                    // used. The catch absorbs that, and the dialog still closes below.
                    getcoins.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden before the capture so neither button appears in the shared screenshot.
                shareButton.setVisibility(View.INVISIBLE);
                dismiss_btn.setVisibility(View.INVISIBLE);

                view = dialog.getWindow().getDecorView().getRootView();
                view.setDrawingCacheEnabled(true);
                // Copies the drawing cache of the whole dialog window as the image to share.
                capturedBitmap = Bitmap.createBitmap(view.getDrawingCache());

                try {

                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(capturedBitmap)
                            .build();

                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .setRef(fb_link)
                            .build();

                    // fb_link is attached as the share's ref.
                    ShareDialog.show(PrivateGame.this, content);

                } catch (Exception e) {
                    e.printStackTrace();

                    // Any failure while building or opening the share shows the permission
                    // message.
                    if (isForeGround) {
                        Toast.makeText(PrivateGame.this, getResources().getString(R.string.permission), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    // This dialog is the DialogInterface parameter, which shadows the outer
                    // dialog.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    getcoins.cancel(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Starts the first coin fetch as the dialog opens. Offline, the refresh button stays
        // usable so the user can retry.
        if (Utility.chkNetworkStatus(PrivateGame.this)) {
            getcoins = new ProfileCoinsAPI(PrivateGame.this);
            getcoins.execute(id, name);

        } else {

            Toast toast = Toast.makeText(PrivateGame.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (isForeGround) {
                toast.show();
            }

            refresh_btn.setClickable(true);
        }

        // Shown only after every listener is set and the fetch has started.
        dialog.show();
    }

    public void intentResult() {

        // Uses the static game_id shared across instances.
        new HistoryDetailClassAsync().execute(game_id);
    }

    //asks the user to buy coins
    public void PurchaseDialog() {
        Utility.genericAlert(this, getResources().getString(R.string.purchase), Utility.buy_coins_text, 2, "Buy", "Ok", "purchase_mygames");
    }

    //asks the user whether to play again once the game is finished
    public void PlayAgainDialog() {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a closing
        // window.
        if (!this.isFinishing()) {
            Utility.genericAlert(this, getResources().getString(R.string.game_finish), getResources().getString(R.string.play_more), 2, "Yes", "No", "playAgain");
        }
    }

    public void TakeClaimDialog() {
        final Dialog dialog = new Dialog(PrivateGame.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog);
        title_textview = (TextView) dialog.findViewById(R.id.title_txt);
        msg_textview = (TextView) dialog.findViewById(R.id.msg_txt);
        dismiss_btn = (Button) dialog.findViewById(R.id.dismiss);
        ok_btn = (Button) dialog.findViewById(R.id.okButton);
        buy_btn = (Button) dialog.findViewById(R.id.buyButton);
        buy_btn.setVisibility(View.GONE);
        title_textview.setText(getResources().getString(R.string.take_claim));
        msg_textview.setText(getResources().getString(R.string.claim_prizes));
        msg_textview.setTypeface(_ProximaNovaSemiBold);
        title_textview.setTypeface(_ProximaNovaBold);
        ok_btn.setText(getResources().getString(R.string.yes));
        ok_btn.setTypeface(_ProximaNovaSemiBold);

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // button_Sound
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // button_Sound
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(soundone, 1, 1, 0, 0, 0);
                }
                dialog.dismiss();
                // Accepting the claim covers the board with the overlay and hides the tickets and
                // the auto-cut toggle.
                overLayout.setVisibility(View.VISIBLE);
                ticket1.setVisibility(View.INVISIBLE);
                ticket2.setVisibility(View.INVISIBLE);
                ticket3.setVisibility(View.INVISIBLE);
                autocut_onOff.setVisibility(View.INVISIBLE);

            }
        });
        // Shows the claim prompt at most once per activity, because claim_dialog stays true after
        // the first show. claim_dialog must be set before the first call, since unboxing a null
        // Boolean throws.
        if (!this.isFinishing() && !claim_dialog) {
            dialog.show();
            claim_dialog = true;
        }
    }

    @SuppressLint("DefaultLocale")
    String roundOffTo2DecPlaces(float val) {
        // Uses the default locale, so 12.5f gives "12.50", but some locales give "12,50".
        return String.format("%.2f", val);
    }

    /**
     * Saves the bitmap as a JPEG on external storage, then starts the Facebook upload when a
     * network is available.
     */
    public void getPathFromBitmap(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 50 keeps the upload small.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        // Builds <external storage>/Tambola/Share/profile.jpg. mkdirs creates the whole path, and
        // the old file is deleted so each share overwrites it.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "Tambola/");
        f.mkdirs(); // Creating Directory

        File file = new File(f, "Share");
        if (!file.exists()) {
            file.mkdir();
            Log.v("", "inside mkdir");
        }

        file = new File(file, "profile.jpg");

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fo = null;

        try {
            fo = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            fo.write(bytes.toByteArray());

        } catch (IOException e) {

            e.printStackTrace();
        }

        try {
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Kept as a field so shareImageFacebook can find the saved file.
        uploadedImage = file.toString();

        if (Utility.chkNetworkStatus(PrivateGame.this)) {
            new shareImageFacebook().execute();
        } else {

            // Brings the share button back when offline, since no upload starts.
            shareButton.setVisibility(View.VISIBLE);

            Toast toast = Toast.makeText(PrivateGame.this,
                    getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

            if (isForeGround) {
                toast.show();
            }

        }
    }

}
