/*
 * Drives the game-result screen as the signed-in user sees it, while LiveGame runs the game server
 * and makes the other player's requests and database writes. The first test reaches the result
 * screen when another player's full house ends a game the user is playing. The second opens it
 * from MyGames after a game that ended without the user, then presses each button and checks where
 * it leads. setUp builds a fresh LiveGame and tearDown closes it, so no screen, account or server
 * state carries over between tests.
 */
package com.syvoro.tambolabingo.privateGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaWebview;
import com.syvoro.tambolabingo.shopping.ShopScreen;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The result screen (HistoryGameResultClass) at the end of a game and from MyGames' View History. */
@RunWith(RobolectricTestRunner.class)
public class GameResultTest {
    private LiveGame live;

    @Before
    public void setUp() {
        live = new LiveGame();
    }

    @After
    public void tearDown() {
        // Destroys every screen opened through live.open, which ends their number timers and
        // listeners, and then stops the server.
        live.close();
    }

    /**
     * Base64 of the string's bytes with DEFAULT flags, used to build the expected feedback link
     * from the user and game ids.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    @Test
    public void anotherPlayersFullHouseEndsTheGameOnTheResultScreen() throws Exception {
        // The other player hosts a sponsored game (type 2) and invites this user, who accepts
        // through MyGames; startedAgo(800) moves the start back so the board catches up on called
        // numbers at entry.
        String me = live.start("Ivy", "Guest");
        String hari = live.account("Hari");
        live.create(hari, "2");
        live.invite(hari, me);
        live.hostStarts();
        live.startedAgo(800);
        PrivateGame game = live.playFromMyGames();
        assertTrue(AppDriver.until(() -> LiveGame.drawn(game).size() > 80, 20000));

        // Auto-cut crosses the called numbers; early five is claimed and won.
        game.findViewById(R.id.autocut).performClick();
        // At least 81 of the 90 numbers are called, so at most 9 are uncalled and at least 6 of
        // the ticket's 15 are called and crossed by auto-cut, which is enough to win early five.
        GameServer.Request won = live.claim(game, R.id.earlyFive);
        assertEquals("2", won.params.get("status"));
        assertTrue(AppDriver.until(() -> LiveGame.status(game).contains("You completed Early Five"), 5000));
        assertEquals("You completed Early Five", ShadowToast.getTextOfLatestToast());
        // Read under the server's lock because the server updates accounts while it handles
        // requests; the app's stored balance must equal the server's balance after the prize is
        // paid.
        synchronized (live.server) {
            assertEquals(String.valueOf(live.server.accounts.get(me).coins), LiveGame.prefs().getString("fb_user_coins", ""));
        }

        // The other player's full house is won on the server and pushed to claimresult, and that
        // ends the game for this user too.
        live.claimAs(hari, "Hari Player", "housefull_status");
        Intent next = AppDriver.nextStarted(game, 15000);
        assertEquals(live.gid, next.getStringExtra("game_id"));
        assertEquals(me, live.server.last(Utility.history_detail_api).params.get("user_id"));
        HistoryGameResultClass result = live.open(next, HistoryGameResultClass.class);
        // The summary line names only this user's own prize; the other player's full house appears
        // only in the list below it.
        assertEquals("You completed Early Five in 'Friday housie' on Tambola Bingo and earned 100 coins",
                LiveGame.text(result, R.id.userGame_status));
        assertEquals(Arrays.asList("Ivy Guest Completed Early Five.", "Hari Player Completed House Full."),
                LiveGame.rows((ListView) result.findViewById(R.id.gameresultListview)));
    }

    @Test
    public void viewHistoryOfAFinishedGameFromMyGames() throws Exception {
        String me = live.start("Ivy", "Guest");
        String hari = live.account("Hari");
        // Everything here happens before this user opens any screen: the game is created as type
        // 1, started, and both prizes are taken, so its row in MyGames offers View history.
        live.create(hari, "1");
        live.invite(hari, me);
        live.hostStarts();
        live.claimAs(hari, "Hari Player", "early_five_status");
        live.claimAs(hari, "Hari Player", "housefull_status");

        MyGames list = live.open(new Intent(RuntimeEnvironment.getApplication(), MyGames.class), MyGames.class);
        ListView games = list.findViewById(R.id.games_listview);
        assertTrue(AppDriver.until(() -> games.getChildCount() > 0, 20000));
        assertTrue(AppDriver.texts(games).contains("View history"));
        games.getChildAt(0).performClick();
        Intent next = AppDriver.nextStarted(list, 15000);
        HistoryGameResultClass result = live.open(next, HistoryGameResultClass.class);
        // Every text on the result screen in view order; the user won nothing, so no summary of
        // their own prizes appears.
        assertEquals(Arrays.asList("Hope you had fun playing 'friday housie' on Tambola Bingo",
                "Hari Player", "Completed Early Five.", "Hari Player", "Completed House Full.",
                "Buy coins to play more games", "Buy coins", "Share", "Feedback", "OK"),
                AppDriver.texts(result.getWindow().getDecorView()));

        // Each press is checked by the next activity that the shadow records, so the buttons are
        // pressed one at a time and each result is read before the next press.
        result.findViewById(R.id.feedbackButton).performClick();
        Intent web = shadowOf(result).getNextStartedActivity();
        assertEquals(TambolaWebview.class.getName(), web.getComponent().getClassName());
        // The user id and game id go into the feedback link Base64 encoded.
        assertEquals("http://www.gamesite.example/game_feedback.php?userid=" + b64(me) + "&game_id=" + b64(live.gid),
                web.getStringExtra("weburl"));
        result.findViewById(R.id.shareScreen).performClick();
        // Gives the share time to finish before its toast is read.
        AppDriver.run(300);
        assertEquals("Published Successfully", ShadowToast.getTextOfLatestToast());
        result.findViewById(R.id.buy_coins_lay).performClick();
        assertEquals(ShopScreen.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // OK both starts MyGames and finishes the result screen.
        result.findViewById(R.id.okButton).performClick();
        assertEquals(MyGames.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
