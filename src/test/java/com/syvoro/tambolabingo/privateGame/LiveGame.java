package com.syvoro.tambolabingo.privateGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.SplashScreen;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** A live game: the app's user signs in; other players are stand-in accounts whose apps post and write the DB. */
final class LiveGame {
    final GameServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    String me, gid;

    LiveGame() {
        server = AppDriver.serve();
        // The host decodes no sound: every clip is a short silent one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Closes the opened screens (their number timers and listeners end with them) and stops the server. */
    void close() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed
            }
        }
        server.stop();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
    }

    /** The launcher's splash (it stores the server's settings), then email sign-in. */
    String start(String first, String last) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(splash, 30000).getComponent().getClassName());
        AppDriver.signIn(first, last, first.toLowerCase(Locale.US) + "@example.com", "secret1");
        me = prefs().getString("user_id", "");
        return me;
    }

    static String post(String path, String... kv) {
        Map<String, String> p = new HashMap<>();
        p.put("platform", "android");
        p.put(Utility.api_version_key_prefrence, "3.0");
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return Utility.makePostRequest(TambolaAppClass.base_url + path, p, RuntimeEnvironment.getApplication());
    }

    /** Another player registers on their own phone; returns the user id. */
    String account(String first) throws Exception {
        String email = first.toLowerCase(Locale.US) + "@example.com";
        post(Utility.email_registration_api, "first_name", first, "last_name", "Player", "email", email,
                "password", "secret1", "user_acc_type", "email");
        return new JSONObject(post(Utility.login_email, "user_acc_type", "email", "email", email, "password", "secret1"))
                .getJSONObject("data").getString("user_id");
    }

    /** CreateGame's request: a private game starting this minute; type "2" is sponsored. */
    void create(String host, String type) throws Exception {
        gid = new JSONObject(post(Utility.create_api, "user_id", host, "game_name", "friday housie",
                "start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.US).format(new Date()),
                "time_zone", Utility.timeZone(System.currentTimeMillis()), "time_zone_str", Utility.timeZoneId(),
                "pvt_game_create_type", type, "pvt_game_players", "2".equals(type) ? "5" : "")).getString("game_id");
    }

    /** The host invites the player, whose MyGames accepts. */
    void invite(String host, String player) throws Exception {
        assertTrue(new JSONObject(post(Utility.invite_api, "game_id", gid, "user_id", host, "invitee_id", player))
                .getBoolean("success"));
        assertTrue(new JSONObject(post(Utility.accept_api, "invitee_id", player, "status", "1", "game_id", gid))
                .getBoolean("success"));
    }

    /** The host's app starts the game (StartGameAPI's request). */
    void hostStarts() throws Exception {
        assertTrue(new JSONObject(post(Utility.startgame_api, "game_id", gid, "same_ticket", "1")).getBoolean("success"));
    }

    /** As if the game had started that many seconds ago. */
    void startedAgo(int seconds) {
        synchronized (server) {
            server.games.get(gid).startedAt = System.currentTimeMillis() - seconds * 1000L;
        }
    }

    List<Integer> sequence() {
        synchronized (server) {
            return new ArrayList<>(server.games.get(gid).sequence);
        }
    }

    <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** MyGames' Play on its first row starts (host) or enters (player) the game. */
    PrivateGame playFromMyGames() {
        MyGames list = open(new Intent(RuntimeEnvironment.getApplication(), MyGames.class).putExtra("private", true),
                MyGames.class);
        ListView games = list.findViewById(R.id.games_listview);
        assertTrue(AppDriver.until(() -> games.getChildCount() > 0
                && games.getChildAt(0).findViewById(R.id.playnow).getVisibility() == View.VISIBLE, 20000));
        games.getChildAt(0).findViewById(R.id.playnow).performClick();
        return enter(list);
    }

    /** The players join the first public game, which starts; the public list's Play enters it. */
    PrivateGame publicGame(String... others) throws Exception {
        synchronized (server) {
            gid = server.games.values().iterator().next().id;
            server.games.get(gid).startAt = System.currentTimeMillis();
        }
        for (String uid : others) {
            post(Utility.public_game_join_api, "user_id", uid, "game_id", gid);
        }
        post(Utility.public_game_join_api, "user_id", me, "game_id", gid);
        PublicGames_Listing list = open(new Intent(RuntimeEnvironment.getApplication(), PublicGames_Listing.class),
                PublicGames_Listing.class);
        ListView games = list.findViewById(R.id.public_games_listview);
        assertTrue(AppDriver.until(() -> games.getChildCount() > 0 && games.getChildAt(0)
                .findViewById(R.id.publicgame_play_button).getVisibility() == View.VISIBLE, 20000));
        games.getChildAt(0).findViewById(R.id.publicgame_play_button).performClick();
        return enter(list);
    }

    private PrivateGame enter(Activity from) {
        Intent next = AppDriver.nextStarted(from, 20000);
        assertEquals(PrivateGame.class.getName(), next.getComponent().getClassName());
        PrivateGame game = open(next, PrivateGame.class);
        AppDriver.run(500);
        return game;
    }

    // ---- the other players' apps ----

    static DatabaseReference game(String gid) {
        return FirebaseDatabase.getInstance().getReference("Tambola").child(gid);
    }

    /** A player's presence, as PrivateGame's addNewPlayer/updatePlayer write it ("joined" or "left"). */
    void presence(String uid, String name, String what) {
        Map<String, Object> m = new HashMap<>();
        m.put("Username", name);
        m.put("Uid", uid);
        m.put("ortcmsg", "a/" + uid + ":" + name + ";" + what);
        m.put("accountType", "email");
        game(gid).child("Players").child(uid).setValue(m);
    }

    /** A player's app claims a prize (status 2) and, having won it, pushes the result as addClaim does. */
    void claimAs(String uid, String name, String claimName) throws Exception {
        JSONObject r = new JSONObject(post(Utility.claim_api, "game_id", gid, "user_id", uid, "claim_name", claimName,
                "status", "2", "numbers", "", "ticket_numbers", ""));
        assertTrue(r.toString(), r.getBoolean("success") && !r.has("error_code"));
        Map<String, Object> m = new HashMap<>();
        m.put("claim_msg", "c/" + uid + ":" + name + ";" + claimName);
        game(gid).child("claimresult").push().setValue(m);
    }

    /** The value at a path of the Realtime Database replacement. */
    static Object db(String path) {
        Object[] out = new Object[2];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
                out[1] = Boolean.TRUE;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        assertTrue(AppDriver.until(() -> out[1] != null, 5000));
        return out[0];
    }

    /** One field of each child of a node of this game, oldest first (push ids sort in time order). */
    List<String> entries(String node, String field) {
        List<String> out = new ArrayList<>();
        Object all = db("Tambola/" + gid + "/" + node);
        if (all instanceof Map) {
            for (Object v : new TreeMap<>((Map<?, ?>) all).values()) {
                out.add(String.valueOf(((Map<?, ?>) v).get(field)));
            }
        }
        return out;
    }

    // ---- reading the screens ----

    /** Every row of an adapter view as text. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(String.join(" ", AppDriver.texts(a.getView(i, null, list))));
        }
        return out;
    }

    static List<String> status(PrivateGame game) {
        return rows((ListView) game.findViewById(R.id.statuslist));
    }

    static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The latest dialog while it shows, else null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static List<String> texts(Dialog d) {
        return AppDriver.texts(d.getWindow().getDecorView());
    }

    int requests(String path) {
        int n = 0;
        for (GameServer.Request r : server.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Waits for a request to reach the stand-in; returns the latest. */
    GameServer.Request await(String path) {
        assertTrue(path + " never came", AppDriver.until(() -> requests(path) > 0, 15000));
        return server.last(path);
    }

    /** The numbers the board shows as called. */
    static Set<Integer> drawn(PrivateGame game) {
        GridView board = game.findViewById(R.id.tambolatable);
        Set<Integer> out = new LinkedHashSet<>();
        for (int i = 0; i < board.getAdapter().getCount(); i++) {
            Drawable bg = board.getAdapter().getView(i, null, board).getBackground();
            if (bg == null || shadowOf(bg).getCreatedFromResId() != R.drawable.box1) {
                out.add(i + 1);
            }
        }
        return out;
    }

    // ---- tickets and claims ----

    /** The 27 cells of the ticket on screen, row by row ("" for a blank). */
    static List<String> ticket(PrivateGame game) {
        return rows((GridView) game.findViewById(R.id.ticketStatus));
    }

    /** Shows ticket n (1-3) by its button, closing the claim board first when it is open. */
    static List<String> select(PrivateGame game, int n) {
        if (game.findViewById(R.id.overlayout).getVisibility() == View.VISIBLE) {
            game.findViewById(R.id.backButton).performClick();
        }
        game.findViewById(n == 1 ? R.id.ticket1 : n == 2 ? R.id.ticket2 : R.id.ticket3).performClick();
        AppDriver.run(200);
        return ticket(game);
    }

    /** Taps the cells (positions 0-26) of the ticket on screen. */
    static void mark(PrivateGame game, List<Integer> cells) {
        GridView grid = game.findViewById(R.id.ticketStatus);
        for (int p : cells) {
            grid.getChildAt(p).findViewById(R.id.gridcell).performClick();
        }
    }

    /** Opens the claim board if closed, presses the prize; returns the claim_api request. */
    GameServer.Request claim(PrivateGame game, int prize) {
        if (game.findViewById(R.id.overlayout).getVisibility() != View.VISIBLE) {
            game.findViewById(R.id.claimButton).performClick();
        }
        int before = requests(Utility.claim_api);
        game.findViewById(prize).performClick();
        assertTrue(AppDriver.until(() -> requests(Utility.claim_api) > before, 15000));
        return server.last(Utility.claim_api);
    }

    /** Back, then Yes in the quit dialog; returns the screen that opens. */
    static Intent quit(PrivateGame game) {
        game.onBackPressed();
        dialog().findViewById(R.id.okButton).performClick();
        return AppDriver.nextStarted(game, 10000);
    }
}
