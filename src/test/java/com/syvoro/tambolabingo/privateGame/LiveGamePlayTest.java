/*
 * Plays live private games in PrivateGame, entered through MyGames' Play. LiveGame drives the
 * server, writes the other players' presence and claims to the database, and reads each widget.
 * The tests cover the host's own game (entry requests, tickets, a paid second ticket and auto-cut,
 * another player joining, claiming and leaving, and the number timer), a late entry into a
 * sponsored game, a user who is short of coins, and a game whose 90 numbers are all called soon
 * after entry. startedAgo moves the game's start back so these tests need not wait through the
 * calls, since the board calls one number per ten-second slot.
 */
package com.syvoro.tambolabingo.privateGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.shopping.ShopScreen;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Playing a live private game (PrivateGame) entered from MyGames' Play. */
@RunWith(RobolectricTestRunner.class)
public class LiveGamePlayTest {
    private LiveGame live;

    @Before
    public void setUp() {
        live = new LiveGame();
    }

    @After
    public void tearDown() {
        live.close();
    }

    /**
     * The player grid as text, one row for each player shown.
     */
    private static List<String> players(PrivateGame game) {
        return LiveGame.rows((GridView) game.findViewById(R.id.gridview_player));
    }

    private static String statusText(PrivateGame game) {
        // Joins the status rows and collapses runs of spaces, so the text checks ignore padding in
        // the row layouts.
        return String.join("\n", LiveGame.status(game)).replaceAll(" +", " ");
    }

    /** The numbers the ticket on screen shows crossed. */
    private static Set<Integer> crossed(PrivateGame game) {
        GridView grid = game.findViewById(R.id.ticketStatus);
        Set<Integer> out = new HashSet<>();
        for (int i = 0; i < 27; i++) {
            View cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.gridcell);
            // A cell counts as crossed only when its background was created from cross_big; its
            // number is the first text inside the cell.
            if (cell.getBackground() != null && shadowOf(cell.getBackground()).getCreatedFromResId() == R.drawable.cross_big) {
                out.add(Integer.parseInt(AppDriver.texts(cell).get(0)));
            }
        }
        return out;
    }

    private static Set<Integer> numbers(List<String> cells) {
        Set<Integer> out = new HashSet<>();
        for (String c : cells) {
            // Blank cells are skipped, so the 27 cells of a ticket give its 15 numbers.
            if (!c.isEmpty()) {
                out.add(Integer.parseInt(c));
            }
        }
        return out;
    }

    @Test
    public void hostPlaysTheGame() throws Exception {
        String me = live.start("Hana", "Host");
        String ravi = live.account("Ravi");
        // A type 1 game, so it is not sponsored; this user is the host, and Play starts the game.
        live.create(me, "1");
        live.invite(me, ravi);
        PrivateGame game = live.playFromMyGames();

        // Entering as host sends the start request and a claims fetch, both for this game, and
        // writes the host's presence as joined.
        assertEquals(live.gid, live.await(Utility.startgame_api).params.get("game_id"));
        assertEquals(live.gid, live.await(Utility.getClaims_api).params.get("game_id"));
        assertEquals("a/" + me + ":Hana Host;joined",
                ((Map<?, ?>) LiveGame.db("Tambola/" + live.gid + "/Players/" + me)).get("ortcmsg"));
        // In this game tickets 2 and 3 show their locks and the center and circle prizes show,
        // while lucky seven stays invisible.
        for (int id : new int[]{R.id.ticket1, R.id.ticket2, R.id.ticket3, R.id.ticket2lock, R.id.ticket3lock,
                R.id.center, R.id.circle}) {
            assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
        }
        assertEquals(View.INVISIBLE, game.findViewById(R.id.luckyseven).getVisibility());
        assertEquals(15, numbers(LiveGame.ticket(game)).size());
        assertTrue(statusText(game), statusText(game).startsWith("Game Name: Friday housie\nInstructions for Center and Circle."));
        assertTrue(statusText(game), statusText(game).contains("Top Line 150 coins"));
        assertEquals(Arrays.asList("Hana Host"), players(game));

        // The first number of the game's sequence is called a second after entry.
        List<Integer> seq = live.sequence();
        // The first call shows sequence index 0; the time it is seen is kept to check the gap to
        // the next call.
        assertTrue(AppDriver.until(() -> LiveGame.text(game, R.id.numberOccur).equals(seq.get(0).toString()), 10000));
        long first = System.currentTimeMillis();

        // A second ticket is bought after the confirm dialog; so is auto-cut.
        game.findViewById(R.id.ticket2).performClick();
        Dialog confirm = LiveGame.dialog();
        assertEquals(Arrays.asList("X", "Buy one more ticket for 500 coins", "Confirm"), LiveGame.texts(confirm));
        confirm.findViewById(R.id.okButton).performClick();
        // Confirming sends a set_coins debit of 500 for ticketpurchase, and the lock on ticket 2
        // goes away.
        GameServer.Request ticket = live.await(Utility.set_coins_api);
        assertEquals(Arrays.asList(me, "500", live.gid, "Debits", "ticketpurchase"), Arrays.asList(ticket.params.get("user_id"),
                ticket.params.get("coins"), ticket.params.get("game_id"), ticket.params.get("transaction_type"),
                ticket.params.get("purpose")));
        assertEquals(View.GONE, game.findViewById(R.id.ticket2lock).getVisibility());
        // Auto-cut also asks for confirmation; the count of 2 set_coins requests includes the
        // ticket's, so the latest one is the AutoCut debit, and the stored balance settles at 3800
        // after both debits.
        game.findViewById(R.id.autocut).performClick();
        LiveGame.dialog().findViewById(R.id.okButton).performClick();
        assertTrue(AppDriver.until(() -> live.requests(Utility.set_coins_api) == 2, 10000));
        assertEquals("AutoCut", live.server.last(Utility.set_coins_api).params.get("purpose"));
        assertEquals("Auto-cut enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.until(() -> LiveGame.prefs().getString("fb_user_coins", "").equals("3800"), 10000));

        // Another player joins, takes a prize and leaves.
        live.presence(ravi, "Ravi Player", "joined");
        assertTrue(AppDriver.until(() -> players(game).equals(Arrays.asList("Hana Host", "Ravi Player")), 5000));
        assertEquals("2", LiveGame.text(game, R.id.participant_counter));
        // A prize another player has won, once pushed to claimresult, shows in the status list and
        // disables that prize's button here.
        live.claimAs(ravi, "Ravi Player", "firstline_status");
        assertTrue(AppDriver.until(() -> statusText(game).contains("Ravi Player completed Top Line"), 5000));
        assertFalse(game.findViewById(R.id.topLine).isEnabled());
        // When the presence changes to left, the player leaves the grid, but the earlier entered
        // line stays in the status list.
        live.presence(ravi, "Ravi Player", "left");
        assertTrue(AppDriver.until(() -> statusText(game).contains("Ravi Player left game"), 5000));
        assertEquals(Arrays.asList("Hana Host"), players(game));
        assertTrue(statusText(game).contains("Ravi Player has entered into game"));

        // Ten seconds on, the next number; the last ones move to the history row.
        assertTrue(AppDriver.until(() -> LiveGame.text(game, R.id.numberOccur).equals(seq.get(1).toString()), 15000));
        assertTrue(System.currentTimeMillis() - first > 8000);
        assertEquals(seq.get(0).toString(), LiveGame.text(game, R.id.number1));
        assertEquals(new HashSet<>(seq.subList(0, 2)), LiveGame.drawn(game));
    }

    @Test
    public void lateEntryCatchesUpWithTheCalledNumbers() throws Exception {
        String me = live.start("Ivy", "Guest");
        String hari = live.account("Hari");
        // The other player hosts a sponsored game and starts it; this user enters as an invitee,
        // so entry sends refresh_invitee with this user's id.
        live.create(hari, "2");
        live.invite(hari, me);
        live.hostStarts();
        live.startedAgo(805);
        PrivateGame game = live.playFromMyGames();
        assertEquals(me, live.await(Utility.refresh_invitee_api).params.get("invitee_id"));

        // 80.5 slots have gone: the rest of the slot is waited out, then 81 numbers are marked at once and the
        // next one is called.
        List<Integer> seq = live.sequence();
        // 805 seconds is 80.5 slots: at the 81st slot boundary indices 0 to 80 are marked and
        // index 81, the 82nd number, is called.
        assertTrue(AppDriver.until(() -> LiveGame.text(game, R.id.numberOccur).equals(seq.get(81).toString()), 20000));
        // The history row shows the four calls before the current one, newest first: indices 80
        // down to 77.
        assertEquals(Arrays.asList(seq.get(80), seq.get(79), seq.get(78), seq.get(77)).toString(), Arrays.asList(
                LiveGame.text(game, R.id.number1), LiveGame.text(game, R.id.number2), LiveGame.text(game, R.id.number3),
                LiveGame.text(game, R.id.number4)).toString());
        assertEquals(new HashSet<>(seq.subList(0, 82)), LiveGame.drawn(game));

        // Sponsored game: tickets 2 and 3 are open, and auto-cut is free; it crosses the called numbers.
        assertEquals(View.GONE, game.findViewById(R.id.ticket2lock).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.ticket3lock).getVisibility());
        // In a sponsored game auto-cut shows no confirm dialog and sends no set_coins request.
        game.findViewById(R.id.autocut).performClick();
        assertNull(LiveGame.dialog());
        Set<Integer> called = LiveGame.drawn(game);
        // For each ticket, the crossed numbers must be exactly its called numbers, so auto-cut
        // marks all three tickets and not only the one on screen.
        for (int n = 1; n <= 3; n++) {
            Set<Integer> onTicket = numbers(LiveGame.select(game, n));
            onTicket.retainAll(called);
            assertEquals(onTicket, crossed(game));
        }
        assertEquals(0, live.requests(Utility.set_coins_api));

        // Another player's early five reached the server first: the claim shows their name.
        LiveGame.post(Utility.claim_api, "game_id", live.gid, "user_id", hari, "claim_name", "early_five_status",
                "status", "2", "numbers", "", "ticket_numbers", "");
        LiveGame.select(game, 1);
        assertEquals("2", live.claim(game, R.id.earlyFive).params.get("status"));
        assertTrue(AppDriver.until(() -> statusText(game).contains("Hari Player completed Early Five"), 5000));
        assertEquals("Hari Player already claimed Early Five", ShadowToast.getTextOfLatestToast());
        assertFalse(game.findViewById(R.id.earlyFive).isEnabled());
    }

    @Test
    public void shortOfCoinsTheTicketAndAutoCutAskToBuyCoins() throws Exception {
        String me = live.start("Ivy", "Guest");
        String hari = live.account("Hari");
        live.create(hari, "1");
        live.invite(hari, me);
        live.hostStarts();
        // The balance is set to 150 on the server before entry, below the 500 a ticket costs in
        // hostPlaysTheGame.
        synchronized (live.server) {
            live.server.accounts.get(me).coins = 150;
        }
        PrivateGame game = live.playFromMyGames();
        // Auto-cut and ticket 2 both show the same buy-coins alert, and its okButton opens the
        // shop.
        for (int button : new int[]{R.id.autocut, R.id.ticket2}) {
            game.findViewById(button).performClick();
            Dialog alert = LiveGame.dialog();
            assertEquals(Arrays.asList("Buy coins", "X", "You do not have enough coins. Buy coins to continue.", "Buy",
                    "Ok"), LiveGame.texts(alert));
            alert.findViewById(R.id.okButton).performClick();
            assertEquals(ShopScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }
        // Nothing was bought: ticket 2 stays locked and no debit was requested.
        assertEquals(View.VISIBLE, game.findViewById(R.id.ticket2lock).getVisibility());
        assertEquals(0, live.requests(Utility.set_coins_api));
    }

    @Test
    public void theGameEndsAfterTheNinetiethNumber() throws Exception {
        String me = live.start("Ivy", "Guest");
        String hari = live.account("Hari");
        live.create(hari, "1");
        live.invite(hari, me);
        live.hostStarts();
        // As in the late-entry test, 886 seconds is 88.6 slots, so at the 89th slot boundary
        // indices 0 to 89 (all 90 numbers) are called and the app sends end_game.
        live.startedAgo(886);
        PrivateGame game = live.playFromMyGames();
        // The balance is changed only after entry, so a stored 7777 shows the app fetched coins
        // again through get_coins after the game ended.
        synchronized (live.server) {
            live.server.accounts.get(me).coins = 7777;
        }
        assertEquals(live.gid, live.await(Utility.end_game_api).params.get("game_id"));
        List<Integer> seq = live.sequence();
        assertEquals(seq.get(89).toString(), LiveGame.text(game, R.id.numberOccur));
        assertEquals(90, LiveGame.drawn(game).size());
        // When the game ends, a dialog points the user to the claim board.
        assertEquals(Arrays.asList("Claim prizes", "X", "Select a prize on the claim board to claim it.", "Yes"),
                LiveGame.texts(LiveGame.dialog()));
        assertEquals(me, live.await(Utility.get_coins_api).params.get("user_id"));
        assertTrue(AppDriver.until(() -> LiveGame.prefs().getString("fb_user_coins", "").equals("7777"), 10000));
    }
}
