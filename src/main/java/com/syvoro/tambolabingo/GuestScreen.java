/*
 * Lets a player enter the app as a guest by typing a name and optionally picking a profile
 * picture, then saves that identity in the "play" preferences and moves on to CommonScreen.
 * Picking an image starts a gallery pick, and onActivityResult hands the result to doCrop. doCrop
 * either sends it to an external crop activity, whose result comes back to onActivityResult, or,
 * when no crop activity exists, decodes and scales the file itself. picturePath and the static
 * bitmap are the state these steps fill in, and the Done handler later stores picturePath as the
 * player's "id". The touch-sound setting is reread on every resume and decides whether clicks play
 * a sound.
 */
package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.Tracker;
import com.syvoro.tambolabingo.utilities.Utility;

import java.io.File;
import java.util.List;

public class GuestScreen extends Activity {
    /**
     * Request code for the crop activity; onActivityResult matches it to recognise the crop's
     * return.
     */
    private static final int CROP_FROM_CAMERA = 3;
    public static int MY_PERMISSIONS_REQUEST_ACCESS_WRITE_EXTERNAL_STORAGE = 2;
    /**
     * Static, so the current picture outlives this activity instance. The crop-data path and the
     * direct-decode path recycle the previous bitmap before replacing it.
     */
    public static Bitmap bitmap;
    Button doneButton, selectImage;
    EditText nameChooses;
    ImageView imageview;
    String touchSound;
    SharedPreferences playerPreferences;
    SoundPool soundpool;
    int sound;
    /**
     * Stays empty until an image is chosen, so a guest who skips the picture is saved with an
     * empty "id".
     */
    String picturePath = "";
    Bitmap resetBitmap;
    SharedPreferences.Editor edit;
    /**
     * Captured once in onCreate. It is "true" when the key has never been written, which marks the
     * first guest login.
     */
    String firstGuestLogin;
    private Tracker ta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guestscreen);
        ta = Utility.initialiseTracker(GuestScreen.this, "Guest Screen");
        imageview = findViewById(R.id.guestImageselected);
        selectImage = findViewById(R.id.selectGuestImage);
        doneButton = findViewById(R.id.doneButton);
        nameChooses = findViewById(R.id.chooseGuestName);

        playerPreferences = getSharedPreferences("play", Context.MODE_PRIVATE);
        firstGuestLogin = playerPreferences.getString("firstGuestLogin", "true");
        // Allows up to 5 simultaneous streams on the music stream. load returns the sample ID that
        // the click handlers pass to play.
        soundpool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sound = soundpool.load(this, R.raw.simple, 1);


        // Keeps the keyboard hidden when the screen opens, even if the name field takes focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Initialises the Facebook SDK and logs out any current Facebook session, so
                // entering as a guest leaves no Facebook login active. Any failure is only
                // printed.
                try {
                    FacebookSdk.sdkInitialize(getApplicationContext());
                    if (AccessToken.getCurrentAccessToken()!=null){
                        LoginManager.getInstance().logOut();
                    }

                }catch (Exception e){e.printStackTrace();}




        selectImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // touchSound is set in onResume, which runs before the user can click. "Y" plays
                // the loaded click at full volume on both channels with no loop.
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(sound, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Guest Screen",
                        "Clicked", "Select Image Button");
                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // SELECT_PICTURE is matched in onActivityResult, which passes the picked image on
                    // to doCrop.
                    startActivityForResult(intent, Utility.SELECT_PICTURE);


            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (touchSound.equalsIgnoreCase("Y")) {
                    soundpool.play(sound, 1, 1, 0, 0, 0);
                }
                Utility.sendClickEvent(ta, "Guest Screen",
                        "Clicked", "Done Button");
                // The name is trimmed, so a name of only spaces becomes empty and is rejected
                // below with a toast.
                String name = nameChooses.getText().toString().trim();
                if (name.equalsIgnoreCase("")) {
                    Toast.makeText(GuestScreen.this, getResources()
                            .getString(R.string.enter_your_name),
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(GuestScreen.this,
                            CommonScreen.class);

                    // Records the guest identity: login type, picture path (possibly empty) and
                    // name. "firstGuestLogin" is already written as "false" here, but the check
                    // below reads the field captured in onCreate, so the first-login bonus still
                    // applies.
                    edit = playerPreferences.edit();
                    edit.putString("loginvia","guest");
                    edit.putString("id", picturePath);
                    edit.putString("name", name);
                    edit.putString("firstGuestLogin", "false");
                    edit.commit();

                    // Only on the first guest login, both coin balances are seeded with 5000, and
                    // the second commit persists them. Later logins keep whatever balances are
                    // stored.
                    if (firstGuestLogin.equalsIgnoreCase("true")) {
                        edit.putInt("guest_user_coin", 5000);
                        edit.putInt("appuser_coin", 5000);
                        edit.putString("firstGuestLogin", "false");
                    }

                    edit.commit();

                    // The same name and picture path travel as extras. finish removes this screen
                    // so it is not left behind CommonScreen.
                    intent.putExtra("name", name);
                    intent.putExtra("id",picturePath);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        });


        // Hides the keyboard on the Done key. Returning true for every action marks all editor
        // actions as handled.
        nameChooses.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                      InputMethodManager imm = (InputMethodManager)
                              getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm.hideSoftInputFromWindow(nameChooses.getWindowToken(), 0);

                    return true;
                }
                return true;
            }
        });


    }


    /**
     * Requests landscape again whenever a configuration change is delivered to this activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Rereads the touch-sound setting each time the screen comes back, so a change made elsewhere
     * takes effect. The default is "Y".
     */
    @Override
    protected void onResume() {
        super.onResume();
        touchSound = playerPreferences.getString("touchsound", "Y");
    }

    @Override
    protected void onDestroy() {
        // Frees the sound pool's native resources when the activity is destroyed.
        super.onDestroy();
        soundpool.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick starts no crop.
        if (requestCode == Utility.SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            doCrop(selectedImage);
        }
        // Handles the crop return. If the crop app sends no extras, the image is read from the
        // file it was told to write; otherwise the returned "data" bitmap is used. A null intent
        // is ignored.
        if (requestCode == CROP_FROM_CAMERA && data != null) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                try {
                    // This path matches the EXTRA_OUTPUT file set in doCrop. Any exception here
                    // closes the screen.
                    File f = new File(Environment.getExternalStorageDirectory()
                            + "/Tambola/PlayerImage/image.jpg");
                    picturePath = f.getAbsolutePath();
                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                    imageview.setImageBitmap(bitmap);
                } catch (Exception e) {
                    finish();
                }
            } else {
                // Recycles the previous picture before the returned one replaces it.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (extras != null) {
                    try {
                        bitmap = extras.getParcelable("data");
                        imageview.setImageBitmap(bitmap);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Crops or loads the picked image. If no activity answers the crop action, the gallery file
     * path is looked up in MediaStore's DATA column and decoded here; otherwise a square crop is
     * requested from the first matching activity.
     */
    private void doCrop(Uri mImageUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(
                intent, 0);
        // queryIntentActivities lists the activities that can handle the crop action, and the else
        // branch uses the first of them.
        if (list.size() == 0) {
            // No crop app available: read the picked file directly
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(mImageUri,
                        filePathColumn, null, null, null);
                // If the query returns null or no row, the calls below throw and the catch shows
                // the toast.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                picturePath = cursor.getString(columnIndex);
                cursor.close();
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // getBitmap returns null when the file cannot be decoded. createScaledBitmap then
                // throws, and the catch reports the failure.
                bitmap = getBitmap(picturePath);
                // The image is always scaled to 100x150 pixels, whatever the source aspect ratio.
                // The full-size original is recycled right after.
                Bitmap fixBitmap = Bitmap.createScaledBitmap(bitmap, 100, 150, true);
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // A 0-degree rotation is the identity, so createBitmap yields an unrotated copy of
                // the 100x150 bitmap.
                int rotationAngle = 0;
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                bitmap = Bitmap.createBitmap(fixBitmap, 0, 0, fixBitmap.getWidth(), fixBitmap.getHeight(), matrix, true);
                imageview.setImageBitmap(bitmap);
            } catch (Exception e) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                // Clears the image view only when no picture is left loaded.
                if (bitmap == null) {
                    imageview.setImageDrawable(null);
                }
                Toast.makeText(GuestScreen.this, "Unable to load the picture",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            float density = getApplicationContext().getResources()
                    .getDisplayMetrics().density;
            intent.setData(mImageUri);
            // Asks for a 1:1 crop scaled to 256x256 as JPEG. It is requested both as a "data"
            // extra (return-data) and as the EXTRA_OUTPUT file below, and onActivityResult handles
            // either.
            intent.putExtra("crop", "true");
            intent.putExtra("outputX", 256);
            intent.putExtra("outputY", 256);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("scale", true);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", true);
            // Copies the request and pins it to the first resolved activity, so the system shows
            // no chooser.
            Intent cropintent = new Intent(intent);
            ResolveInfo res = list.get(0);
            cropintent.setComponent(new ComponentName(
                    res.activityInfo.packageName, res.activityInfo.name));

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                    + "/Tambola/PlayerImage/");

            // Creates the folder if it is missing so image.jpg can be written there. From here on,
            // picturePath names that file.
            mediaStorageDir.mkdirs();

            File f = new File(mediaStorageDir, "image.jpg");
            picturePath = f.getAbsolutePath();
            cropintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            startActivityForResult(cropintent,
                    CROP_FROM_CAMERA);


        }
    }

    /**
     * Decodes the file at path and returns null when decoding fails or throws.
     */
    public Bitmap getBitmap(String path) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(path);
        } catch (Exception e) {

        }
        return bm;
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity without animation and finishes this screen, instead of using the
        // default Back behaviour.
        Intent intent = new Intent(GuestScreen.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
