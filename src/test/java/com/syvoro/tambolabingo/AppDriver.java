package com.syvoro.tambolabingo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.firebase.database.FirebaseDatabase;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric: runs the main looper alongside the app's real background threads. */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Gives the app a fresh Realtime Database replacement, clears the process-wide flags left by earlier tests, starts the
     * game-server stand-in and points the app at it, as SplashScreen's discovery leaves it (prefs play/base_url).
     */
    public static GameServer serve() {
        try {
            // A fresh database: earlier tests' screens stay attached to the old one (game ids restart per server).
            Field instance = FirebaseDatabase.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Utility.alreadyOpen = false;
        LoginManager.getInstance().logOut();
        GameServer server = GameServer.start();
        Utility.endPoint_api = server.discoveryUrl();
        TambolaAppClass.base_url = server.url() + "/api";
        RuntimeEnvironment.getApplication().getSharedPreferences("play", 0).edit()
                .putString("base_url", TambolaAppClass.base_url).commit();
        return server;
    }

    /**
     * Registers an email account with the stand-in, then logs in through EmailLoginActivity as a user does.
     * Returns the intent of the dashboard (CommonScreen) that the login opens.
     */
    public static Intent signIn(String first, String last, String email, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("first_name", first);
        params.put("last_name", last);
        params.put("email", email);
        params.put("password", password);
        params.put("user_acc_type", "email");
        params.put("platform", "android");
        Utility.makePostRequest(TambolaAppClass.base_url + Utility.email_registration_api, params,
                RuntimeEnvironment.getApplication());
        EmailLoginActivity login = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_mail)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_email_login).performClick();
        return nextStarted(login, 20000);
    }

    /**
     * Signs in with Facebook from the login screen as a user does; the user's Facebook friends who use the app are
     * given as id, name pairs. Returns the intent of the dashboard that the sign-in opens.
     */
    public static Intent facebookSignIn(String fbId, String first, String last, String... friends) {
        AccessToken.setCurrentAccessToken(new AccessToken(fbId));
        Profile.setCurrentProfile(new Profile(fbId, first, last, first.toLowerCase(Locale.US) + "@mail.example"));
        GraphRequest.appFriends.clear();
        for (int i = 0; i < friends.length; i += 2) {
            GraphRequest.appFriends.put(friends[i], friends[i + 1]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.LoginButton).performClick();
        Intent[] dash = new Intent[1];
        until(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(CommonScreen.class.getName())) {
                dash[0] = next;
            }
            return dash[0] != null;
        }, 20000);
        return dash[0];
    }

    // ---- other players' apps, through the stand-in's HTTP API ----

    public static JSONObject post(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return new JSONObject(Utility.makePostRequest(TambolaAppClass.base_url + path, p,
                RuntimeEnvironment.getApplication()));
    }

    /** Registers an email account (first@example.com) and logs it in; returns its user id. */
    public static String player(String first, String last) throws Exception {
        String email = first.toLowerCase(Locale.US) + "@example.com";
        post(Utility.email_registration_api, "first_name", first, "last_name", last, "email", email,
                "password", "pw1", "user_acc_type", "email");
        return post(Utility.login_email, "email", email, "password", "pw1", "user_acc_type", "email")
                .getJSONObject("data").getString("user_id");
    }

    /** A private game the host creates for now and the guests accept, so that they are recent players; its id. */
    public static String sharedGame(String host, String... guests) throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String game = post(Utility.create_api, "user_id", host, "game_name", "Club night", "start_time", now,
                "pvt_game_create_type", "1").getString("game_id");
        post(Utility.invite_api, "game_id", game, "user_id", host, "invitee_id", String.join(",", guests));
        for (String g : guests) {
            post(Utility.accept_api, "game_id", game, "invitee_id", g, "status", "1");
        }
        return game;
    }

    /**
     * Runs the main looper in 50 ms steps of its clock, with short real waits, until done() or the timeout. Timeouts
     * are written for a fast machine; a slower one (an Arm CI host, a loaded one) gets three times as long.
     */
    public static boolean until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + 3 * timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Lets the looper clock run on by ms while background work proceeds. */
    public static void run(long ms) {
        long steps = Math.max(1, ms / 50);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits for the activity to start another screen and returns that intent (null on timeout). */
    public static Intent nextStarted(Activity from, long timeoutMs) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Builds, creates, starts and resumes the screen that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The rows a list shows, laid out as on a screen. */
    public static List<View> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 3000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The latest showing dialog that holds the view id (progress dialogs may lie above it), or null. */
    public static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons included) under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the window's decor view into a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 800;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 480;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
