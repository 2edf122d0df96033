/*
 * Robolectric tests of the public-games list. Asha signs in and opens the dashboard in setUp, and
 * her user id is kept for request checks. Each test first changes games or accounts on the local
 * GameServer under its lock, then opens the list through the dashboard button. The list rows are
 * then checked for join state, player count and coins, along with calendar inserts, the lobby and
 * live play. Other players act through direct POSTs made with Utility.makePostRequest. How many
 * times the list has loaded is read from the count of public_games_api requests, which adds up
 * over the whole test.
 */
package com.syvoro.tambolabingo.publicgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.GameDetail;
import com.syvoro.tambolabingo.privateGame.PrivateGame;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Browse and join public games from the dashboard, and play one when its time comes. */
@RunWith(RobolectricTestRunner.class)
public class PublicGamesTest {
    /**
     * Both games are looked up by name in the server's games map through game().
     */
    private static final String MORNING = "Morning Housie", EVENING = "Evening Housie";
    private GameServer server;
    private CommonScreen dashboard;
    private String me;

    @Before
    public void setUp() {
        // The live game plays a number sound each call; Robolectric's player needs to be told the media exists.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        server = AppDriver.serve();
        dashboard = AppDriver.open(AppDriver.signIn("Asha", "Rao", "asha@example.com", "secret"));
        // The signed-in account id, used to check request parameters and to reach the server
        // account.
        me = dashboard.getSharedPreferences("play", 0).getString("user_id", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers ----

    /** The dashboard's public-games button (no ad prefs set: it navigates directly), then the list as loaded. */
    private PublicGames_Listing openList() {
        // Cleared so a toast left from earlier cannot satisfy a later toast check.
        ShadowToast.reset();
        dashboard.findViewById(R.id.publicPlaybutton).performClick();
        Intent next = AppDriver.nextStarted(dashboard, 10000);
        assertEquals(PublicGames_Listing.class.getName(), next.getComponent().getClassName());
        PublicGames_Listing list = AppDriver.open(next);
        settle(list, 1);
        return list;
    }

    /** Waits until the list has asked the stand-in `loads` times and the reply is shown. */
    private void settle(PublicGames_Listing list, int loads) {
        // loads is a running total for the whole test, so the second opening of the list must pass
        // 2.
        assertTrue(AppDriver.until(() -> loads(Utility.public_games_api) >= loads && !list.pd.isShowing(), 15000));
        // A short run after the dialog hides, so the adapter has bound the new rows before they
        // are searched.
        AppDriver.run(200);
    }

    private int loads(String path) {
        int n = 0;
        for (GameServer.Request r : server.requests()) {
            // Counts only requests whose path matches exactly.
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    private static View row(Activity list, String name) {
        ListView view = list.findViewById(R.id.public_games_listview);
        // Only inflated children are searched, so a row scrolled out of view is reported as
        // missing. The error lists the texts that are visible.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (name.equals(text(row, R.id.publicgame_name_txtview))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + AppDriver.texts(view));
    }

    /** What the row offers: the visible button's text, or the full / joining-closed text. */
    private static String state(View row) {
        // The first visible view in this order wins. join_txt carries the "Game is full" or
        // "Joining closed" text. The result is an empty string when none of them is visible.
        for (int id : new int[]{R.id.publicgame_join_button, R.id.publicgame_joined_button,
                R.id.publicgame_play_button, R.id.join_txt}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                return text(row, id);
            }
        }
        return "";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Reads from the decor view, so ids anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    private GameServer.Game game(String name) {
        synchronized (server) {
            // Returns the first game with the name. Iteration is under the server lock because
            // server threads change the map.
            for (GameServer.Game g : server.games.values()) {
                if (name.equals(g.name)) {
                    return g;
                }
            }
        }
        throw new AssertionError(name);
    }

    private String post(String path, String... kv) {
        Map<String, String> params = new HashMap<>();
        // Arguments go in key and value pairs. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        params.put("platform", "android");
        // Returns the raw response body, which callers check by substring.
        return Utility.makePostRequest(TambolaAppClass.base_url + path, params, RuntimeEnvironment.getApplication());
    }

    /** Another player registers and joins the game from their own app. */
    private void otherJoins(String first, String gameName) {
        String email = first.toLowerCase() + "@example.com";
        post(Utility.email_registration_api, "first_name", first, "last_name", "Test", "email", email,
                "password", "pw", "user_acc_type", "email");
        String id = null;
        synchronized (server) {
            for (GameServer.Account a : server.accounts.values()) {
                // The last account with that email wins. The id stays null if registration made
                // none.
                id = email.equals(a.email) ? a.id : id;
            }
        }
        // Success is checked as a substring of the JSON reply.
        assertTrue(post(Utility.public_game_join_api, "user_id", id, "game_id", game(gameName).id)
                .contains("\"success\":true"));
    }

    /** A downward drag on the list; Robolectric draws no frames, so the spinner's animation is ended as a frame would. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Presses at y 20, moves down in 40-pixel steps to y 800, and releases at t + 900, far
        // enough to trigger a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 800; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue(swipe.isRefreshing());
        // Calls View.onAnimationEnd by reflection only on children that still hold an animation. A
        // missing method throws to the test.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                end.invoke(swipe.getChildAt(i));
            }
        }
    }

    // ---- tests ----

    @Test
    public void joinDeductsTheEntryAddsTheEventAndTurnsTheRowToJoined() {
        GameServer.Game morning = game(MORNING);
        PublicGames_Listing list = openList();
        assertEquals("5000", text(list, R.id.coins_txtview));
        View row = row(list, MORNING);
        // The start time is cut to whole seconds before formatting, for example 1234567 ms becomes
        // 1234000.
        assertEquals(new SimpleDateFormat("dd MMM yy, hh:mm a").format(new Date(morning.startAt / 1000 * 1000)),
                text(row, R.id.publicgame_time_textview));
        assertEquals("0", text(row, R.id.players_count_textview));
        assertEquals("Join", state(row));
        assertEquals("Join", state(row(list, EVENING)));

        row.findViewById(R.id.publicgame_join_button).performClick();
        // Waits for the alert dialog that has a message view, not just any dialog.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.msg_txt) != null, 15000));
        GameServer.Request join = server.last(Utility.public_game_join_api);
        assertEquals(me, join.params.get("user_id"));
        assertEquals(morning.id, join.params.get("game_id"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Alert", text(alert.getWindow().getDecorView(), R.id.title_txt));
        // The entry fee of 100 takes Asha's coins from 5000 to 4900.
        assertEquals("100 coins have been deducted for joining Morning Housie.",
                text(alert.getWindow().getDecorView(), R.id.msg_txt));
        row = row(list, MORNING);
        assertEquals("Joined", state(row));
        assertEquals("1", text(row, R.id.players_count_textview));
        assertEquals("4900", text(list, R.id.coins_txtview));
        // The coin balance is also saved in preferences as a string.
        assertEquals("4900", list.getSharedPreferences("play", 0).getString("fb_user_coins", ""));
        synchronized (server) {
            assertEquals(4900, server.accounts.get(me).coins);
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(list.getContentResolver()).getInsertStatements();
        // Joining writes two rows: the calendar event first, then its reminder.
        assertEquals(2, inserts.size());
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals("Tambola: Morning Housie", event.getAsString("title"));
        // dtstart is the game's exact start time in milliseconds.
        assertEquals(String.valueOf(morning.startAt), event.getAsString("dtstart"));
        assertEquals("5", inserts.get(1).getContentValues().getAsString("minutes"));

        row.findViewById(R.id.publicgame_joined_button).performClick();
        // The toast comes straight from the tap, without any server call being awaited.
        assertEquals("You have already joined this game", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullAndJoiningClosedRowsAndARowNotJoinedSaysToJoinFirst() {
        // Two joins fill the evening game, so "Game is full" is expected with 2 players.
        otherJoins("Ravi", EVENING);
        otherJoins("Meena", EVENING);
        GameServer.Game morning = game(MORNING);
        synchronized (server) {
            // A start 11 minutes ago, with the game marked started, makes the morning row read
            // "Joining closed".
            morning.startAt = System.currentTimeMillis() - 11 * 60_000L;
            morning.startedAt = morning.startAt;
        }
        PublicGames_Listing list = openList();
        assertEquals("Game is full", state(row(list, EVENING)));
        assertEquals("2", text(row(list, EVENING), R.id.players_count_textview));
        assertEquals("Joining closed", state(row(list, MORNING)));

        // Tapping a row Asha has not joined only shows a toast and starts nothing.
        row(list, MORNING).performClick();
        assertEquals("Please accept the game first", ShadowToast.getTextOfLatestToast());
        AppDriver.run(500);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void refusedJoinsShowTheServerMessageAndAClosedOneReloadsTheList() {
        synchronized (server) {
            // Set below the 100-coin entry, so the join is refused.
            server.accounts.get(me).coins = 50;
        }
        PublicGames_Listing list = openList();
        assertEquals("50", text(list, R.id.coins_txtview));
        row(list, MORNING).findViewById(R.id.publicgame_join_button).performClick();
        assertTrue(AppDriver.until(() -> ShadowToast.getTextOfLatestToast() != null, 15000));
        assertEquals("You do not have enough coins to join this game", ShadowToast.getTextOfLatestToast());
        AppDriver.run(1000);
        // A coin refusal leaves the list as it was, with no second load.
        assertEquals(1, loads(Utility.public_games_api));
        assertEquals("Join", state(row(list, MORNING)));
        assertEquals("50", list.getSharedPreferences("play", 0).getString("fb_user_coins", ""));

        // Others fill the evening game while the list still offers Join.
        otherJoins("Ravi", EVENING);
        otherJoins("Meena", EVENING);
        ShadowToast.reset();
        row(list, EVENING).findViewById(R.id.publicgame_join_button).performClick();
        // A join refused because the game is full makes the list reload itself, which is why it
        // waits for load 2.
        settle(list, 2);
        assertEquals("This game is full", ShadowToast.getTextOfLatestToast());
        assertEquals("Game is full", state(row(list, EVENING)));
        assertEquals("2", text(row(list, EVENING), R.id.players_count_textview));
    }

    @Test
    public void anEmptyListShowsNoResultAndPullToRefreshReloads() throws Exception {
        synchronized (server) {
            for (GameServer.Game g : server.games.values()) {
                // Ending every game leaves the server's list empty.
                g.endedAt = System.currentTimeMillis();
            }
        }
        PublicGames_Listing list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.noresultFound).getVisibility());
        // The list is made invisible, not gone, when there are no results.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.public_games_listview).getVisibility());

        synchronized (server) {
            for (GameServer.Game g : server.games.values()) {
                // An endedAt of 0 brings the games back for the reload.
                g.endedAt = 0;
            }
        }
        otherJoins("Ravi", MORNING);
        pull(list.findViewById(R.id.swipe));
        settle(list, 2);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.noresultFound).getVisibility());
        assertEquals("1", text(row(list, MORNING), R.id.players_count_textview));
        assertEquals("Join", state(row(list, EVENING)));
    }

    @Test
    public void aJoinedRowOpensTheLobbyAndTurnsToPlayWhenTheGameStartsThenQuitReturnsToTheList() {
        GameServer.Game morning = game(MORNING);
        // Asha joins outside the app, so the list opens with the row already Joined.
        post(Utility.public_game_join_api, "user_id", me, "game_id", morning.id);
        PublicGames_Listing list = openList();
        assertEquals("Joined", state(row(list, MORNING)));

        row(list, MORNING).performClick();
        Intent lobbyIntent = AppDriver.nextStarted(list, 5000);
        assertEquals(GameDetail.class.getName(), lobbyIntent.getComponent().getClassName());
        // Tapping a joined row saves the game type and id in preferences before the lobby starts.
        assertEquals("public", list.getSharedPreferences("play", 0).getString("game_type", ""));
        assertEquals(morning.id, list.getSharedPreferences("play", 0).getString("game_id", ""));
        GameDetail lobby = AppDriver.open(lobbyIntent);
        assertTrue(AppDriver.until(() -> AppDriver.texts(lobby.getWindow().getDecorView()).contains("Public Game"), 15000));
        assertTrue(AppDriver.texts(lobby.getWindow().getDecorView()).contains(MORNING));
        lobby.onBackPressed();
        // Back from the lobby starts a new listing screen, which loads the list a second time.
        Intent back = AppDriver.nextStarted(lobby, 5000);
        assertEquals(PublicGames_Listing.class.getName(), back.getComponent().getClassName());
        list = AppDriver.open(back);
        settle(list, 2);
        assertEquals("Joined", state(row(list, MORNING)));

        // The game's time comes: the stand-in starts it and writes the "1" leaf; the row changes without a reload.
        synchronized (server) {
            morning.startAt = System.currentTimeMillis();
        }
        PublicGames_Listing shown = list;
        assertTrue(AppDriver.until(() -> "Play".equals(state(row(shown, MORNING))), 15000));
        // Still 2 loads, which shows the row turned to Play without the list being fetched again.
        assertEquals(2, loads(Utility.public_games_api));

        row(list, MORNING).findViewById(R.id.publicgame_play_button).performClick();
        Intent play = AppDriver.nextStarted(list, 15000);
        assertEquals(PrivateGame.class.getName(), play.getComponent().getClassName());
        GameServer.Request refresh = server.last(Utility.refresh_invitee_api);
        assertEquals(me, refresh.params.get("invitee_id"));
        assertEquals(morning.id, refresh.params.get("game_id"));
        // The public game's entry asks for the same ticket with "1".
        assertEquals("1", refresh.params.get("same_ticket"));

        PrivateGame game = AppDriver.open(play);
        // Waits up to 30 s for the first number to be called.
        assertTrue(AppDriver.until(() -> !"--".equals(text(game, R.id.numberOccur)), 30000));
        List<Integer> sequence;
        synchronized (server) {
            sequence = new ArrayList<>(morning.sequence);
        }
        int called = sequence.indexOf(Integer.valueOf(text(game, R.id.numberOccur)));
        assertTrue(called >= 0);
        // number1 shows the number called before the current one, or "-" for the first. For
        // example, with a sequence of 7 then 12, a current 12 gives called 1 and number1 "7".
        assertEquals(called == 0 ? "-" : String.valueOf(sequence.get(called - 1)), text(game, R.id.number1));

        game.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        // Confirming quit sends the player back to the list and the quit request to the server.
        quit.findViewById(R.id.okButton).performClick();
        Intent after = AppDriver.nextStarted(game, 10000);
        assertEquals(PublicGames_Listing.class.getName(), after.getComponent().getClassName());
        assertTrue(AppDriver.until(() -> server.last(Utility.quit_game_api) != null, 15000));
        assertEquals(morning.id, server.last(Utility.quit_game_api).params.get("game_id"));
    }
}
