/*
 * Robolectric tests that drive the sign-in screens against a local GameServer that setUp starts
 * and tearDown stops for each test. Each test builds the login screen and moves through the app
 * with tap and started, which wait for a particular screen's intent and then build that screen. It
 * fills fields with fill and tick, and reads each refusal or success through toastAfter. It then
 * checks the server's recorded requests and accounts, and the "play" preferences the app writes.
 * The helpers emailAccount and phoneAccount create accounts by posting straight to the
 * registration endpoints, so login tests can begin with an existing account.
 */
package com.syvoro.tambolabingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * From the login screen (MainActivity as the splash leaves it): Facebook, email and phone sign-in and
 * registration, the two password resets, the web pages and guest play.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Field ids in the order fill pairs them with values, so each value list in the tests must
     * follow this order (first name, last name, email or phone, password).
     */
    private static final int[] EMAIL_FORM = {R.id.et_firstName, R.id.et_lastName, R.id.et_email, R.id.et_password};
    private static final int[] PHONE_FORM = {R.id.et_firstName, R.id.et_lastName, R.id.et_phone, R.id.et_password};

    /**
     * A new server for every test; tests lock on it whenever they read or change its accounts map.
     */
    private GameServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = AppDriver.serve();
        // referred_from is static and outlives a test, so clearing it stops one test's referral
        // from showing up in another test's registration request.
        Utility.referred_from = "";
        // A Facebook session left over from the Facebook test would make later launches skip the
        // login screen, so every test starts signed out.
        LoginManager.getInstance().logOut();
        // The same preferences file the app writes sign-in results to; mode 0 is private mode.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers ----

    static MainActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // tap.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next screen of the given class that the activity starts (others, e.g. the hint picker, are passed over). */
    static Intent started(Activity from, Class<?> screen) {
        // A one-element array, because the polling lambda cannot assign a local variable.
        Intent[] hit = new Intent[1];
        // Each poll drains the queue of started intents and drops those for other screens. Intents
        // queued after the match stay queued for the next call. The wait gives up after 20000 ms.
        AppDriver.until(() -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        }, 20000);
        // A null here means no matching intent arrived within the wait; the message names the
        // missing screen.
        assertNotNull("no " + screen.getSimpleName() + " started", hit[0]);
        return hit[0];
    }

    /** Taps the view and builds the screen it opens. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        // The click queues the intent, and started then finds it among any others the click
        // produced.
        from.findViewById(id).performClick();
        return AppDriver.open(started(from, screen));
    }

    /**
     * texts must have at least ids.length entries; extra entries are ignored, and fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    static void fill(Activity a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(texts[i]);
        }
    }

    static void tick(Activity a, boolean checked) {
        ((CheckBox) a.findViewById(R.id.privacy_check)).setChecked(checked);
    }

    /** Taps the button and returns the toast it leads to. */
    static String toastAfter(Activity a, int button) {
        // Clearing the last toast first means the wait below only ends on a toast raised after
        // this click, not on one left from an earlier step. If no toast comes within 20000 ms the
        // method returns null, and the caller's assertEquals then fails.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        AppDriver.until(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * keyValues alternates key and value, e.g. ("otp", "1234") gives {otp=1234}. An odd count
     * throws at keyValues[i + 1], and a repeated key keeps its last value.
     */
    private void post(String path, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // The request goes to the same base URL the app uses, so the account lands on this test's
        // server.
        Utility.makePostRequest(TambolaAppClass.base_url + path, params, RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the first matching account or null. Callers such as otpOf dereference the result, so
     * a missing account shows up as a NullPointerException.
     */
    private GameServer.Account account(Predicate<GameServer.Account> which) {
        synchronized (server) {
            return server.accounts.values().stream().filter(which).findFirst().orElse(null);
        }
    }

    private String otpOf(String mobile) {
        return account(a -> mobile.equals(a.mobile)).otp;
    }

    /** A verified phone account, made with the stand-in as the registration and OTP screens make it. */
    private void phoneAccount(String mobile, String password) {
        // Registration must come first: otpOf reads the code from the account that this request
        // creates on the server.
        post(Utility.phone_registration_api, "first_name", "Ravi", "last_name", "Kumar", "mobile_no", mobile,
                "password", password, "user_acc_type", "mobile");
        post(Utility.verify_otp, "mobile_no", mobile, "otp", otpOf(mobile), "user_acc_type", "mobile");
    }

    private void emailAccount(String email, String password) {
        post(Utility.email_registration_api, "first_name", "Asha", "last_name", "Rao", "email", email,
                "password", password, "user_acc_type", "email");
    }

    /**
     * Reads the number after the last space of the timer text, e.g. a text ending in " 38" gives
     * 38. The text must end in digits, or parseInt throws.
     */
    private static int seconds(Activity otp) {
        String t = text(otp, R.id.otp_timer);
        return Integer.parseInt(t.substring(t.lastIndexOf(' ') + 1));
    }

    // ---- Facebook sign-in ----

    @Test
    public void facebookLoginRegistersAndTheNextLaunchSkipsTheLoginScreen() {
        // The token and profile are set before the screen is built, so tapping the login button
        // finds an existing Facebook session.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-4711"));
        Profile.setCurrentProfile(new Profile("fb-4711", "Asha", "Rao", "asha@mail.example"));
        MainActivity main = loginScreen();
        main.findViewById(R.id.LoginButton).performClick();
        // Reaching the dashboard is the sign-in's end point; the checks below look at what it left
        // on the server and in preferences.
        started(main, CommonScreen.class);

        GameServer.Account account = account(a -> "fb-4711".equals(a.fbId));
        assertNotNull(account);
        assertEquals("Asha Rao", account.name());
        // The email sent in the registration request comes from the Facebook profile.
        assertEquals("asha@mail.example", server.last(Utility.registration_api).params.get("email"));
        assertEquals(account.id, prefs.getString("user_id", ""));
        assertEquals("facebook", prefs.getString("loginvia", ""));
        assertEquals("false", prefs.getString("firstFbLogin", ""));
        assertEquals(String.valueOf(account.coins), prefs.getString("fb_user_coins", ""));

        // With the stored user still in preferences, a second launch goes straight to the
        // dashboard.
        started(loginScreen(), CommonScreen.class);
    }

    // ---- register with email ----

    @Test
    public void emailRegistrationRefusesIncompleteForms() {
        RegisterWithEmailActivity form = tap(tap(loginScreen(), R.id.btn_mail, EmailLoginActivity.class),
                R.id.email_register_lay, RegisterWithEmailActivity.class);
        tick(form, true);
        // Four passes, each blanking one field with a single space, so a field holding only
        // whitespace counts as missing.
        for (int blank = 0; blank < EMAIL_FORM.length; blank++) {
            String[] values = {"Asha", "Rao", "asha@mail.example", "secret"};
            values[blank] = " ";
            fill(form, EMAIL_FORM, values);
            assertEquals("Please enter all fields", toastAfter(form, R.id.btn_email_register));
        }
        // After completeness comes the email format check, and the terms box is checked last, with
        // all fields valid.
        fill(form, EMAIL_FORM, "Asha", "Rao", "asha.mail.example", "secret");
        assertEquals("Please enter a valid email", toastAfter(form, R.id.btn_email_register));
        fill(form, EMAIL_FORM, "Asha", "Rao", "asha@mail.example", "secret");
        tick(form, false);
        assertEquals("Please accept term & conditions!", toastAfter(form, R.id.btn_email_register));
        // None of the refused forms reached the server.
        assertNull(server.last(Utility.email_registration_api));
    }

    @Test
    public void emailRegistrationRegistersAndReturnsToTheLoginScreen() {
        // The token is stored before the form is built so that the registration request can carry
        // it as device_token.
        prefs.edit().putString("DEVICE_TOKEN", "push-token-1").commit();
        RegisterWithEmailActivity form = tap(tap(loginScreen(), R.id.btn_mail, EmailLoginActivity.class),
                R.id.email_register_lay, RegisterWithEmailActivity.class);
        fill(form, EMAIL_FORM, "Asha", "Rao", "asha@mail.example", "secret");
        tick(form, true);
        assertEquals("Registration successful. Please login.", toastAfter(form, R.id.btn_email_register));
        // On success the form finishes, which returns to the email login screen beneath it.
        assertTrue(form.isFinishing());
        GameServer.Account account = account(a -> "asha@mail.example".equals(a.email));
        assertEquals("secret", account.password);
        assertEquals("Asha Rao", account.name());
        assertEquals("push-token-1", server.last(Utility.email_registration_api).params.get("device_token"));
    }

    // ---- log in with email ----

    @Test
    public void emailLoginRefusesBadInputAndAWrongPassword() {
        emailAccount("asha@mail.example", "secret");
        EmailLoginActivity login = tap(loginScreen(), R.id.btn_mail, EmailLoginActivity.class);
        // Each row holds an email, a password and the expected toast. The first two are refused on
        // the device; only the wrong password reaches the server.
        String[][] refusals = {{"asha.mail.example", "secret", "Please enter a valid email"},
                {"asha@mail.example", " ", "Please enter a valid password"},
                {"asha@mail.example", "wrong", "Invalid credentials"}};
        for (String[] r : refusals) {
            fill(login, new int[]{R.id.et_mail, R.id.et_password}, r[0], r[1]);
            assertEquals(r[2], toastAfter(login, R.id.btn_email_login));
        }
        assertFalse(login.isFinishing());
        // Exactly one login request arrived, so the two locally refused inputs never left the
        // device.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals(Utility.login_email)).count());
    }

    @Test
    public void emailLoginOpensTheDashboardWithTheAccountsNameAndCoins() {
        emailAccount("asha@mail.example", "secret");
        synchronized (server) {
            // Changed under the server lock, because the app's requests read the same account.
            account(a -> "asha@mail.example".equals(a.email)).coins = 7350;
        }
        EmailLoginActivity login = tap(loginScreen(), R.id.btn_mail, EmailLoginActivity.class);
        fill(login, new int[]{R.id.et_mail, R.id.et_password}, "asha@mail.example", "secret");
        CommonScreen home = tap(login, R.id.btn_email_login, CommonScreen.class);
        // The header starts with the account's first name followed by a comma.
        assertTrue(text(home, R.id.header).startsWith("Asha, "));
        assertEquals("You have 7350 coins", text(home, R.id.coins));
        assertEquals("7350", text(home, R.id.coinsTextview));
        assertEquals("email", prefs.getString("user_login_type", ""));
    }

    // ---- reset an email password ----

    @Test
    public void emailPasswordResetChecksTheAddressThenCloses() {
        emailAccount("asha@mail.example", "secret");
        ForgotPasswordForEmailActivity reset = tap(tap(loginScreen(), R.id.btn_mail, EmailLoginActivity.class),
                R.id.tv_forgot_password, ForgotPasswordForEmailActivity.class);
        // The malformed address is refused before any request; the next step checks that the valid
        // address gets a confirmation toast and closes the screen.
        fill(reset, new int[]{R.id.et_email_forgot_pass}, "asha.mail.example");
        assertEquals("Please enter a valid email", toastAfter(reset, R.id.btnSend_email));
        assertNull(server.last(Utility.forgot_password));
        fill(reset, new int[]{R.id.et_email_forgot_pass}, "asha@mail.example");
        assertEquals("A password reset link has been sent to asha@mail.example", toastAfter(reset, R.id.btnSend_email));
        assertTrue(reset.isFinishing());
    }

    // ---- register with a phone number and the OTP ----

    @Test
    public void phoneRegistrationRefusesIncompleteForms() {
        RegisterWithPhoneNoActivity form = tap(tap(loginScreen(), R.id.btn_phone, PhoneLoginActivity.class),
                R.id.email_register_lay, RegisterWithPhoneNoActivity.class);
        tick(form, true);
        for (int blank = 0; blank < PHONE_FORM.length; blank++) {
            String[] values = {"Ravi", "Kumar", "9876543210", "secret"};
            // The phone form is blanked with an empty string, unlike the email form's single
            // space.
            values[blank] = "";
            fill(form, PHONE_FORM, values);
            assertEquals("Please enter all fields", toastAfter(form, R.id.btn_phone_register));
        }
        fill(form, PHONE_FORM, "Ravi", "Kumar", "9876543210", "secret");
        tick(form, false);
        assertEquals("Please accept term & conditions!", toastAfter(form, R.id.btn_phone_register));
        assertNull(server.last(Utility.phone_registration_api));
    }

    @Test
    public void phoneRegistrationVerifiesTheCodeAndClosesBothScreens() {
        RegisterWithPhoneNoActivity form = tap(tap(loginScreen(), R.id.btn_phone, PhoneLoginActivity.class),
                R.id.email_register_lay, RegisterWithPhoneNoActivity.class);
        fill(form, PHONE_FORM, "Ravi", "Kumar", "9876543210", "secret");
        tick(form, true);
        assertEquals("An OTP has been sent to 9876543210", toastAfter(form, R.id.btn_phone_register));
        // The intent is kept because the OTP screen's result is later delivered back to the form
        // against it.
        Intent otpIntent = started(form, OtpDetectActivity.class);
        OtpDetectActivity otp = AppDriver.open(otpIntent);
        assertEquals("9876543210", text(otp, R.id.phone_no));
        // After 12000 ms of looper time the countdown must show 40 seconds or fewer.
        AppDriver.run(12000);
        assertTrue(text(otp, R.id.otp_timer), seconds(otp) <= 40);

        // An empty code is refused first, and then a wrong five-digit code.
        assertEquals("Please enter a valid OTP", toastAfter(otp, R.id.verify_otp));
        fill(otp, new int[]{R.id.otp_et}, "12345");
        assertEquals("Invalid OTP", toastAfter(otp, R.id.verify_otp));
        // Resending the code restarts the countdown at 45 seconds or more.
        assertEquals("A new OTP has been sent to 9876543210", toastAfter(otp, R.id.btnResendLayout));
        assertTrue(text(otp, R.id.otp_timer), seconds(otp) >= 45);

        // The right code is read from the server's account record.
        fill(otp, new int[]{R.id.otp_et}, otpOf("9876543210"));
        assertEquals("Mobile number verified. Please login.", toastAfter(otp, R.id.verify_otp));
        assertTrue(otp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertFalse(form.isFinishing());
        // Robolectric does not pass results between activities by itself, so the OTP screen's
        // result is handed to the form here. The form finishes only on receiving it.
        shadowOf(form).receiveResult(otpIntent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        assertTrue(form.isFinishing());
        assertTrue(account(a -> "9876543210".equals(a.mobile)).verified);
    }

    // ---- log in with a phone number ----

    @Test
    public void phoneLoginRefusesEmptyFieldsThenOpensTheDashboard() {
        phoneAccount("9876543210", "secret");
        PhoneLoginActivity login = tap(loginScreen(), R.id.btn_phone, PhoneLoginActivity.class);
        int[] form = {R.id.et_phone, R.id.et_password};
        // A phone number of just a space and then an empty password are each refused, and neither
        // reaches the login endpoint (phone login uses the same login_email path).
        fill(login, form, " ", "secret");
        assertEquals("Please enter a valid phone number", toastAfter(login, R.id.btn_email_login));
        fill(login, form, "9876543210", "");
        assertEquals("Please enter a valid password", toastAfter(login, R.id.btn_email_login));
        assertNull(server.last(Utility.login_email));
        fill(login, form, "9876543210", "secret");
        CommonScreen home = tap(login, R.id.btn_email_login, CommonScreen.class);
        assertEquals(account(a -> "9876543210".equals(a.mobile)).id, prefs.getString("user_id", ""));
        assertEquals("mobile", prefs.getString("user_login_type", ""));
        assertTrue(text(home, R.id.header).startsWith("Ravi, "));
    }

    // ---- reset a phone account's password ----

    @Test
    public void phonePasswordResetRefusesAnEmptyNumberThenCloses() {
        phoneAccount("9876543210", "secret");
        ForgotPhoneNoActivity reset = tap(tap(loginScreen(), R.id.btn_phone, PhoneLoginActivity.class),
                R.id.tv_forgot_password, ForgotPhoneNoActivity.class);
        // Sending with the number field left untouched is refused, and no reset request is made.
        assertEquals("Phone No is empty", toastAfter(reset, R.id.btnSend));
        assertNull(server.last(Utility.forgot_password));
        fill(reset, new int[]{R.id.etPhoneNumber}, "9876543210");
        assertEquals("Your password has been sent to 9876543210", toastAfter(reset, R.id.btnSend));
        assertTrue(reset.isFinishing());
    }

    // ---- the web pages ----

    @Test
    public void privacyPolicyAndSettingsPagesOpenInTheWebview() {
        // pages[0] opens from the login screen; pages[1] to pages[4] open from the settings rows
        // in the order of rows below.
        String[] pages = {"http://www.game-portal.example/privacy_app.html", "https://game-site.example/faq.html",
                "https://game-site.example/play.html", "https://game-site.example/privacy.html",
                "https://game-site.example/prizes.html"};
        assertEquals(pages[0], loaded(tap(loginScreen(), R.id.privacy_policy, TambolaWebview.class)));
        // signIn returns the intent for the dashboard of a newly signed-in account.
        CommonScreen home = AppDriver.open(AppDriver.signIn("Asha", "Rao", "asha@mail.example", "secret"));
        SettingsActivity settings = tap(home, R.id.setting, SettingsActivity.class);
        // Row i opens pages[i + 1].
        int[] rows = {R.id.linear_6, R.id.linear_7, R.id.linear_3, R.id.linear_5};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(pages[i + 1], loaded(tap(settings, rows[i], TambolaWebview.class)));
        }
    }

    private static String loaded(TambolaWebview page) {
        // The URL that the page's WebView last loaded.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    // ---- play as guest ----

    @Test
    public void guestPlayNeedsANameThenOpensTheDashboardWithGuestCoins() {
        MainActivity main = loginScreen();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginAsGuest).getVisibility());
        GuestScreen guest = tap(main, R.id.loginAsGuest, GuestScreen.class);
        // Tapping Done with no name gives the enter_your_name string as a toast.
        assertEquals(guest.getString(R.string.enter_your_name), toastAfter(guest, R.id.doneButton));
        fill(guest, new int[]{R.id.chooseGuestName}, "Meera");
        CommonScreen home = tap(guest, R.id.doneButton, CommonScreen.class);
        assertEquals("guest", prefs.getString("loginvia", ""));
        // A guest starts with 5000 coins, stored as an int and shown on the dashboard.
        assertEquals(5000, prefs.getInt("guest_user_coin", 0));
        assertEquals("You have 5000 coins", text(home, R.id.coins));
        assertTrue(text(home, R.id.header).startsWith("Meera, "));
        // Guest play never calls a registration endpoint.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("registration")));

        // A later launch remembers the guest and goes straight to the dashboard.
        started(loginScreen(), CommonScreen.class);
    }

    @Test
    public void guestPictureFromTheGalleryShowsWithoutACropApp() throws Exception {
        // A picture the camera saved to the device's gallery.
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // The picture is inserted into MediaStore and a 300x200 PNG is written through the
        // returned Uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri photo = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = media.openOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GuestScreen guest = tap(loginScreen(), R.id.loginAsGuest, GuestScreen.class);
        guest.findViewById(R.id.selectGuestImage).performClick();
        // Choosing an image starts an ACTION_PICK request for a result; the reply below carries
        // the photo's Uri.
        Intent pick = shadowOf(guest).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(guest).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        ImageView shown = guest.findViewById(R.id.guestImageselected);
        Bitmap picture = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The shown bitmap is 100x150 although the source is 300x200, so the guest screen resizes
        // the picture itself, without a crop activity.
        assertEquals(100, picture.getWidth());
        assertEquals(150, picture.getHeight());
    }
}
