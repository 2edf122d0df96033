/*
 * Drives the app's leaderboard screens under Robolectric against a GameServer that each test
 * starts and stops. Helpers register players and play private games through the server's HTTP API,
 * so the server holds real win counts before any screen opens. Each test then runs the splash,
 * which must come first because it stores the server's settings, and signs in to reach the
 * dashboard. Tests click leaderboard tabs and compare list rows, the profile dialog and the
 * parameters of the last request the server recorded.
 */
package com.syvoro.tambolabingo;

import static com.syvoro.tambolabingo.AppDriver.dialogWith;
import static com.syvoro.tambolabingo.AppDriver.player;
import static com.syvoro.tambolabingo.AppDriver.post;
import static com.syvoro.tambolabingo.AppDriver.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The public leaderboard from the dashboard, and the older friends/global leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
    private GameServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // A fresh server per test, stopped in tearDown, so no game or account carries over between
        // tests.
        server = AppDriver.serve();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
        // Both are static fields, so they live as long as the process; resetting them stops an
        // earlier test's reward flag or cached friends from reaching this one.
        TambolaAppClass.onceReward = false;
        TambolaAppClass.facebookFreindList.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- players' apps, through the stand-in's HTTP API ----

    /** A private game the guests accept and the host starts; then each {user id, claim name} pair claims its prize. */
    private static void game(String host, List<String> guests, String[]... claims) throws Exception {
        // Every call must report success, so a step the server rejects fails the test at that call
        // rather than later in the leaderboard checks.
        String game = AppDriver.sharedGame(host, guests.toArray(new String[0]));
        assertTrue(post(Utility.startgame_api, "game_id", game).getBoolean("success"));
        for (String g : guests) {
            assertTrue(post(Utility.refresh_invitee_api, "game_id", game, "invitee_id", g).getBoolean("success"));
        }
        // All claims are sent with the same status value of 2; only the user and the claim name
        // vary.
        for (String[] c : claims) {
            assertTrue(post(Utility.claim_api, "user_id", c[0], "game_id", game, "claim_name", c[1], "status", "2")
                    .getBoolean("success"));
        }
    }

    /**
     * Builds a mutable ArrayList, and an empty one when called with no arguments, as the solo game
     * in the older-leaderboard test uses.
     */
    private static List<String> list(String... s) {
        List<String> l = new ArrayList<>();
        for (String x : s) {
            l.add(x);
        }
        return l;
    }

    // ---- the app ----

    /** The launcher's splash (it stores the server's settings, leaderBoard_items among them). */
    private void launch() {
        // The launcher intent sends the splash down its normal start path; nextStarted waits up to
        // 30 s for it to start its next screen, by which point the settings are stored.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        assertNotNull(AppDriver.nextStarted(splash, 30000));
    }

    private CommonScreen dashboard() {
        // signIn returns the dashboard intent, or null on failure; the 500 ms run afterwards lets
        // work posted by the dashboard settle before any click.
        Intent dash = AppDriver.signIn("Uma", "Iyer", "uma@example.com", "secret1");
        assertNotNull(dash);
        CommonScreen screen = AppDriver.open(dash);
        AppDriver.run(500);
        return screen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- public leaderboard ----

    @Test
    public void leaderboardTabsRankTheWinnersAndAPictureOpensTheProfile() throws Exception {
        launch();
        String ravi = player("Ravi", "Kumar"), meena = player("Meena", "Das");
        // The host wins one prize and the guest two, one of them a full house; each played one
        // game, so the guest ranks first with 2 wins and the host second with 1.
        game(ravi, list(meena), new String[]{ravi, "firstline_status"}, new String[]{meena, "corner_status"},
                new String[]{meena, "housefull_status"});
        CommonScreen home = dashboard();

        home.findViewById(R.id.leaderboard).performClick();
        Intent next = AppDriver.nextStarted(home, 10000);
        assertEquals(LeaderBoardActivity.class.getName(), next.getComponent().getClassName());
        LeaderBoardActivity board = AppDriver.open(next);
        ListView list = board.findViewById(R.id.leaderBoardListview);
        // The list is filled asynchronously, so an adapter appearing within 20 s marks the first
        // response as applied.
        assertTrue(AppDriver.until(() -> list.getAdapter() != null, 20000));
        // The request must carry the signed-in user's id as stored in the play preferences.
        assertEquals(prefs.getString("user_id", ""), server.last(Utility.get_public_leader_board).params.get("user_id"));

        View today = board.findViewById(R.id.today), weekly = board.findViewById(R.id.weekly),
                allTime = board.findViewById(R.id.alltime);
        assertEquals(View.VISIBLE, today.getVisibility());
        assertEquals(View.VISIBLE, weekly.getVisibility());
        assertEquals(View.VISIBLE, allTime.getVisibility());
        // The selected tab is shown by disabling it, and today starts out selected.
        assertFalse(today.isEnabled());
        // All periods show the same ranking because every claim was made during this test, inside
        // the today, weekly and all-time windows alike.
        for (View tab : new View[]{weekly, allTime, today}) {
            tab.performClick();
            assertFalse(tab.isEnabled());
            List<View> rows = rows(list);
            assertEquals(2, rows.size());
            assertEquals("Meena Das", text(rows.get(0), R.id.userName));
            assertEquals("2", text(rows.get(0), R.id.tv_total_wins));
            assertEquals("1", text(rows.get(0), R.id.tv_housefull));
            assertEquals("1", text(rows.get(0), R.id.star_btn));
            assertEquals("Ravi Kumar", text(rows.get(1), R.id.userName));
            assertEquals("1", text(rows.get(1), R.id.tv_total_wins));
            assertEquals("0", text(rows.get(1), R.id.tv_housefull));
        }
        // Each tab swaps in an adapter over a different list held by the activity; the all-time
        // tab uses monthlyList.
        assertEquals(board.todayList, ((LeaderBoardActivity.LeaderBoardAdapter) list.getAdapter()).list);
        weekly.performClick();
        assertEquals(board.weeklyList, ((LeaderBoardActivity.LeaderBoardAdapter) list.getAdapter()).list);
        allTime.performClick();
        assertEquals(board.monthlyList, ((LeaderBoardActivity.LeaderBoardAdapter) list.getAdapter()).list);

        // Tapping the top row's picture opens a profile dialog, which is found by its refresh
        // button.
        rows(list).get(0).findViewById(R.id.playerImageview).performClick();
        Dialog profile = dialogWith(R.id.refresh_button);
        assertNotNull(profile);
        assertEquals("Meena Das", text(profile, R.id.user_name_tetxview));
        // The figures arrive from a play-records request for that player, so the test waits for
        // them before reading the rest.
        assertTrue(AppDriver.until(() -> text(profile, R.id.total_wins_value).equals("2"), 20000));
        assertEquals(meena, server.last(Utility.play_records_api).params.get("user_id"));
        assertEquals("1", text(profile, R.id.full_house_value));
        assertEquals("1", text(profile, R.id.fourcorners_values));
        assertEquals("0", text(profile, R.id.topline_value));
        assertEquals("1", text(profile, R.id.total_game_played_value));
        // Luck rate is wins over games played as a percentage: 2 wins in 1 game gives 200.00%.
        assertEquals("200.00%", text(profile, R.id.total_luckrate_value));
        int coins;
        // Accounts are read and changed under the server's monitor in these tests.
        synchronized (server) {
            coins = server.accounts.get(meena).coins;
        }
        assertEquals(String.valueOf(coins), text(profile, R.id.user_coins_tetxview));
    }

    @Test
    public void onlyTheServersMenusShowAndAFailureShowsItsMessage() throws Exception {
        // Set before launch so the splash stores a menu list holding only weekly; the other two
        // tabs must then be hidden.
        server.data.getJSONObject("version").put("publicGame_leaderboard_menus", new JSONArray().put("weekly"));
        launch();
        CommonScreen home = dashboard();
        // Removing the signed-in account after sign-in makes the leaderboard request fail; the
        // screen must then show the server's message as a toast and set no adapter.
        synchronized (server) {
            server.accounts.remove(prefs.getString("user_id", ""));
        }
        home.findViewById(R.id.leaderboard).performClick();
        LeaderBoardActivity board = AppDriver.open(AppDriver.nextStarted(home, 10000));
        assertEquals(View.GONE, board.findViewById(R.id.today).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.weekly).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.alltime).getVisibility());
        assertTrue(AppDriver.until(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertEquals(null, ((ListView) board.findViewById(R.id.leaderBoardListview)).getAdapter());
    }

    // ---- older friends/global leaderboard ----

    private static List<String> names(ListView list) {
        // Each row becomes "name luck-rating", the form the older board's assertions compare.
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(text(row, R.id.userName) + " " + text(row, R.id.luckRating));
        }
        return out;
    }

    @Test
    public void olderLeaderboardShowsFriendsAndGlobalPlayersByLuckRate() throws Exception {
        launch();
        // The host is registered with a social id so it can appear in the signing-in user's cached
        // friend list below.
        String ravi = post(Utility.registration_api, "fb_id", "fb-ravi", "first_name", "Ravi", "last_name", "Kumar")
                .getJSONObject("data").getString("user_id");
        String meena = player("Meena", "Das");
        // Ravi wins 3 prizes in 2 games (150 %), Meena 2 in 1 (200 %).
        game(ravi, list(meena), new String[]{ravi, "firstline_status"}, new String[]{meena, "corner_status"},
                new String[]{meena, "secondline_status"}, new String[]{ravi, "housefull_status"});
        game(ravi, list(), new String[]{ravi, "center_status"});
        // The Facebook sign-in caches the user's friends who use the app.
        assertNotNull(AppDriver.facebookSignIn("fb-uma", "Uma", "Iyer", "fb-ravi", "Ravi Kumar"));

        // Built directly rather than from the dashboard, so it depends only on the preferences and
        // cached friends set up above.
        LeaderBoardClass board = Robolectric.buildActivity(LeaderBoardClass.class).setup().get();
        ListView list = board.findViewById(R.id.leaderBoardListview);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null, 20000));
        GameServer.Request sent = server.last(Utility.get_leaderBoard_api);
        // The friends parameter joins the user's own id and each cached friend's social id with
        // commas; Daily is the period sent at start.
        assertEquals(prefs.getString("user_id", "") + ",fb-ravi", sent.params.get("friends"));
        assertEquals("Daily", sent.params.get("time"));
        // The friends view omits the guest player, who is not a cached friend; the new user shows
        // 0.00 % with no games played.
        assertEquals(list("Ravi Kumar 150.00 %", "Uma Iyer 0.00 %"), names(list));
        assertFalse(board.findViewById(R.id.myfacebookFriend).isEnabled());

        board.findViewById(R.id.globalFriend).performClick();
        // The global view adds every player and ranks by luck rate: 200 before 150 before 0.
        assertEquals(list("Meena Das 200.00 %", "Ravi Kumar 150.00 %", "Uma Iyer 0.00 %"), names(list));
        // Each pair is a button's id name and the time value its click must send; all-time sends
        // an empty string.
        String[][] choices = {{"weekly", "Weekly"}, {"alltime", ""}, {"today", "Daily"}};
        for (String[] c : choices) {
            // getIdentifier looks the view id up by name, so the table can hold plain strings.
            View button = board.findViewById(board.getResources().getIdentifier(c[0], "id", board.getPackageName()));
            // Counting requests before the click lets the wait tell a new response from the
            // earlier one.
            int before = server.requests().size();
            button.performClick();
            assertFalse(button.isEnabled());
            assertTrue(AppDriver.until(() -> server.requests().size() > before && names(list).size() == 3, 20000));
            assertEquals(c[1], server.last(Utility.get_leaderBoard_api).params.get("time"));
            // The global view stays selected across period changes, so all three players remain
            // listed.
            assertEquals("Meena Das 200.00 %", names(list).get(0));
        }
    }

    /**
     * Dialog counterpart of the View text helper, used for the profile dialog.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
