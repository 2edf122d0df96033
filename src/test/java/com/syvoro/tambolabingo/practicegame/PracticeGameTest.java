/*
 * Robolectric tests of the practice game RandomTicket against a local GameServer that supplies the
 * bot players. game opens the screen with the same "count" extra TicketSelection sends. It waits
 * until the game's timer exists, which happens once bots have loaded, and then cancels it. Tests
 * then call numbers themselves, either by running myTimerTask or by editing goneNumbers and
 * gameNumberHolder directly, and read the static RandomTicket.ticket list and the activity's
 * fields. setUp installs a media provider that records every sound source, so tests can check
 * which number was announced; tearDown cancels every game's timer before stopping the server.
 */
package com.syvoro.tambolabingo.practicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.Ticket;
import com.syvoro.tambolabingo.TicketSelection;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** The practice game against bots, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PracticeGameTest {
    private GameServer server;
    /**
     * Every game opened, so tearDown can cancel each one's timer.
     */
    private final List<RandomTicket> games = new ArrayList<>();
    /**
     * Each sound source the media player was given; access is locked because the provider appends
     * to it while tests read it.
     */
    private final List<DataSource> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        // The host's media player needs a length for every sound; raw files are told apart by their offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Every sound reports a 3000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            synchronized (sounds) {
                sounds.add(source);
            }
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        server = AppDriver.serve();
    }

    @After
    public void tearDown() {
        // A timer left running would keep calling numbers after the test and the server have
        // ended.
        for (RandomTicket g : games) {
            if (g.timer != null) {
                g.timer.cancel();
            }
        }
        server.stop();
    }

    /** Opens the practice game with the count extra as TicketSelection sends it, once the bots have come. */
    private RandomTicket game(String count, boolean waitForBots) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RandomTicket.class).putExtra("count", count);
        RandomTicket g = AppDriver.open(intent);
        games.add(g);
        if (waitForBots) {
            // The timer is only created once bots have arrived; the wait fails after 20000 ms.
            assertTrue(AppDriver.until(() -> g.timer != null, 20000));
            // Calls are made below by running the game's own timer task, so the 10 s timer is stopped.
            g.timer.cancel();
            // Cancelling straight after the timer appears means no number has been called yet.
            assertTrue(g.goneNumbers.isEmpty());
        }
        return g;
    }

    /** A fresh three-ticket game in which the prize button (one of a pair may be left out) is offered. */
    private RandomTicket offering(int prizeId) {
        // Which prize of a pair is offered differs between games, so fresh games are opened until
        // this button is visible, giving up after 30.
        for (int i = 0; i < 30; i++) {
            RandomTicket g = game("3", true);
            if (g.findViewById(prizeId).getVisibility() == View.VISIBLE) {
                return g;
            }
        }
        throw new AssertionError("prize never offered");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String lastStatus(RandomTicket g) {
        // Strips the HTML from the newest status line and collapses whitespace, so it can be
        // compared with plain text.
        return Html.fromHtml(g.status.get(g.status.size() - 1)).toString().replaceAll("\\s+", " ").trim();
    }

    private static List<String> statusTexts(RandomTicket g) {
        List<String> out = new ArrayList<>();
        for (String s : g.status) {
            out.add(Html.fromHtml(s).toString().replaceAll("\\s+", " ").trim());
        }
        return out;
    }

    private static int bg(View v) {
        // The drawable resource id the view's background was created from, for comparison with
        // R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Taps the cells of the shown ticket that hold these numbers. */
    private static void mark(RandomTicket g, int... numbers) {
        // Lets the grid lay out its cells before they are searched.
        AppDriver.run(100);
        GridView grid = g.findViewById(R.id.ticketStatus);
        for (int n : numbers) {
            Button cell = null;
            // A linear search of the grid; blank cells show "" and never match a number.
            for (int i = 0; i < grid.getChildCount(); i++) {
                Button b = grid.getChildAt(i).findViewById(R.id.gridcell);
                if (b.getText().toString().equals(String.valueOf(n))) {
                    cell = b;
                }
            }
            assertNotNull("cell " + n, cell);
            cell.performClick();
        }
    }

    private static void claim(RandomTicket g, int prizeId) {
        // The claim button must open the prize panel before a prize button can be tapped.
        g.findViewById(R.id.claimButton).performClick();
        assertEquals(View.VISIBLE, g.findViewById(R.id.overlayout).getVisibility());
        g.findViewById(prizeId).performClick();
    }

    private static int[] part(int[] a, int from, int to) {
        return Arrays.copyOfRange(a, from, to);
    }

    /** Adds these numbers to those called so far (each number is called once). */
    private static void called(RandomTicket g, int... numbers) {
        for (int n : numbers) {
            // Numbers already called are skipped, so the list never holds a duplicate.
            if (!g.goneNumbers.contains(n)) {
                g.goneNumbers.add(n);
            }
        }
    }

    /** Puts these numbers first in the game's calling order. */
    private static void callFirst(RandomTicket g, int... numbers) {
        // Walking backwards and inserting at the front keeps the given order: callFirst(g, 65, 55,
        // 1) inserts 1, then 55, then 65, leaving [65, 55, 1, ...]. Each number is removed first,
        // so it appears only once.
        for (int i = numbers.length - 1; i >= 0; i--) {
            g.gameNumberHolder.remove(Integer.valueOf(numbers[i]));
            g.gameNumberHolder.add(0, numbers[i]);
        }
    }

    private DataSource rawSound(int resId) throws Exception {
        // Builds the source from the raw resource's descriptor, offset and length, which the
        // transform set in setUp turns into the same "raw@" key the game's player recorded.
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(resId)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    @Test
    public void practiceGameFromTheDashboard() throws Exception {
        CommonScreen home = AppDriver.open(AppDriver.signIn("Nila", "Rao", "nila@example.org", "secret12"));
        home.findViewById(R.id.public_game_api).performClick();
        Intent pick = AppDriver.nextStarted(home, 5000);
        assertEquals(TicketSelection.class.getName(), pick.getComponent().getClassName());
        TicketSelection selection = AppDriver.open(pick);
        // The second ticket option starts the game with two tickets.
        selection.findViewById(R.id.ticket2).performClick();
        selection.findViewById(R.id.publicPlaybutton).performClick();
        Intent play = AppDriver.nextStarted(selection, 5000);
        assertEquals(RandomTicket.class.getName(), play.getComponent().getClassName());

        RandomTicket g = AppDriver.open(play);
        games.add(g);
        assertEquals(2, RandomTicket.ticket.size());
        assertEquals(View.VISIBLE, g.findViewById(R.id.ticket2).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.ticket3).getVisibility());
        assertTrue(AppDriver.until(() -> g.timer != null, 20000));
        assertNotNull(server.last(Utility.get_dummyUsers));
        // The player and the seven bots of the stand-in's data file (its last entry is left out).
        GridView players = g.findViewById(R.id.gridview_player);
        // Eight entries in the players grid: the player first, then the bots in order.
        assertEquals(8, players.getAdapter().getCount());
        assertEquals("Nila", TambolaAppClass.playersList.get(0).name);
        assertEquals("Asha", TambolaAppClass.playersList.get(1).name);
        assertEquals("Instructions for first ticket", statusTexts(g).get(0));

        // The game's own timer calls a number every 10 s.
        assertTrue(AppDriver.until(() -> g.goneNumbers.size() >= 3, 40000));
        // The first three numbers of the calling order are called in that order.
        int first = g.gameNumberHolder.get(0), second = g.gameNumberHolder.get(1), third = g.gameNumberHolder.get(2);
        assertEquals(Arrays.asList(first, second, third), g.goneNumbers);
        // numberOccur shows the latest call, number1 the one before it, and number2 the one before
        // that.
        assertEquals(String.valueOf(third), ((TextView) g.findViewById(R.id.numberOccur)).getText().toString());
        assertEquals(String.valueOf(second), ((TextView) g.findViewById(R.id.number1)).getText().toString());
        assertEquals(String.valueOf(first), ((TextView) g.findViewById(R.id.number2)).getText().toString());
        // The sound for the latest number was handed to the media player.
        synchronized (sounds) {
            assertTrue(sounds.contains(rawSound(g.getResources().getIdentifier("number_" + third, "raw",
                    g.getPackageName()))));
        }
        g.findViewById(R.id.playButton).performClick();
        assertEquals(View.VISIBLE, g.findViewById(R.id.tambolatable).getVisibility());
        GridView board = g.findViewById(R.id.tambolatable);
        // Board position n - 1 holds number n; the latest call uses box3 and earlier calls use
        // box2.
        assertEquals(R.drawable.box3, bg(board.getAdapter().getView(third - 1, null, board).findViewById(R.id.number)));
        assertEquals(R.drawable.box2, bg(board.getAdapter().getView(first - 1, null, board).findViewById(R.id.number)));

        // Marking a cell, then claiming early five with one mark: the first ticket is bogeyed and greyed.
        Ticket t1 = RandomTicket.ticket.get(0);
        // Marking records the number in the ticket's usedNumbers.
        mark(g, t1.house[0]);
        assertEquals(Arrays.asList(t1.house[0]), t1.usedNumbers);
        claim(g, R.id.earlyFive);
        assertEquals("Early Five is not complete. Your ticket got bogeyed!", toast());
        assertTrue(statusTexts(g).contains("Your first ticket got bogeyed"));
        assertEquals(R.drawable.ticket_disable, bg(g.findViewById(R.id.ticketStatus)));
        // A bogey greys the ticket but leaves the prize open to others.
        assertTrue(g.findViewById(R.id.earlyFive).isEnabled());
        // The second ticket is still in play.
        assertEquals(View.VISIBLE, g.findViewById(R.id.ticket2).getVisibility());
        g.findViewById(R.id.ticket2).performClick();
        // Switching to the second ticket restores its normal background.
        assertEquals(R.drawable.ticket, bg(g.findViewById(R.id.ticketStatus)));
        mark(g, RandomTicket.ticket.get(1).house[0]);
        assertEquals(1, RandomTicket.ticket.get(1).usedNumbers.size());

        // Quit through the quit dialog.
        g.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to quit the game?", ((TextView) quit.findViewById(R.id.msg_txt)).getText());
        quit.findViewById(R.id.okButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());
    }

    @Test
    public void ticketCountReachesTheGameOnTheAdRoutes() {
        // Both ad routes must still carry the ticket count to the game.
        for (String route : new String[] {"interstitial", "house_ad"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences("play", 0).edit()
                    .putString("PLAY_BUTTON", route).commit();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketSelection.class)
                    .putExtra("private", false);
            TicketSelection selection = AppDriver.open(intent);
            selection.findViewById(R.id.ticket3).performClick();
            selection.findViewById(R.id.publicPlaybutton).performClick();
            Intent play = AppDriver.nextStarted(selection, 5000);
            assertNotNull(route, play);
            assertEquals(route, "3", play.getStringExtra("count"));
            RandomTicket g = AppDriver.open(play);
            games.add(g);
            assertEquals(route, 3, RandomTicket.ticket.size());
            assertEquals(route, View.VISIBLE, g.findViewById(R.id.ticket3).getVisibility());
            assertTrue(AppDriver.until(() -> g.timer != null, 20000));
            g.timer.cancel();
        }
    }

    @Test
    public void ticketsHaveFifteenNumbersInTheirColumns() {
        // Games are dealt until both the circle and the pyramid have been offered (one of the pair each game).
        boolean[] seen = new boolean[2];
        // At least three games, and more until both the circle and the pyramid have been offered,
        // capped at 30.
        for (int round = 0; round < 3 || !(seen[0] && seen[1]); round++) {
            assertTrue(round < 30);
            RandomTicket g = game("3", true);
            assertEquals(3, RandomTicket.ticket.size());
            for (Ticket t : RandomTicket.ticket) {
                List<Integer> house = new ArrayList<>();
                int[][] rows = {t.firstline, t.secondline, t.thirdline};
                for (int r = 0; r < 3; r++) {
                    List<Integer> row = new ArrayList<>();
                    for (int c = 0; c < 9; c++) {
                        // myIntArray holds 27 cells, row by row across nine columns; 0 is an empty
                        // cell.
                        int n = t.myIntArray[r * 9 + c];
                        if (n == 0) {
                            continue;
                        }
                        row.add(n);
                        // Column 0 holds 1 to 9, column c holds 10c to 10c + 9, and column 8 holds
                        // 80 to 90; e.g. column 3 allows 30 to 39.
                        int low = c == 0 ? 1 : 10 * c, high = c == 8 ? 90 : 10 * c + 9;
                        assertTrue(n + " in column " + c, n >= low && n <= high);
                        // Inside a column, numbers grow from the top row down.
                        for (int above = 0; above < r; above++) {
                            int m = t.myIntArray[above * 9 + c];
                            assertTrue("column " + c + " ascends", m == 0 || m < n);
                        }
                    }
                    // Each row has five numbers, equal in order to firstline, secondline or
                    // thirdline.
                    assertEquals(5, row.size());
                    assertEquals(row.toString(), Arrays.toString(rows[r]));
                    house.addAll(row);
                }
                assertEquals(15, house.size());
                assertEquals(15, house.stream().distinct().count());
                // house is the three rows joined in order.
                assertEquals(house.toString(), Arrays.toString(t.house));
                for (int c = 0; c < 9; c++) {
                    // No column of the ticket is left empty.
                    assertTrue("column " + c + " has a number",
                            t.myIntArray[c] + t.myIntArray[9 + c] + t.myIntArray[18 + c] > 0);
                }
                // The patterns are built from row positions: corners are the first and fifth
                // numbers of the top and bottom rows, and center is the third number of the middle
                // row. The pyramid takes the top row's third number, the middle row's second and
                // fourth, and the bottom row's first, third and fifth. The circle takes the third
                // numbers of the top and bottom rows and the first and fifth of the middle row.
                assertEquals(Arrays.toString(new int[] {t.firstline[0], t.firstline[4], t.thirdline[0], t.thirdline[4]}),
                        Arrays.toString(t.corners));
                assertEquals(t.secondline[2], t.center[0]);
                assertEquals(Arrays.toString(new int[] {t.firstline[2], t.secondline[1], t.secondline[3],
                        t.thirdline[0], t.thirdline[2], t.thirdline[4]}), Arrays.toString(t.pyramid));
                assertEquals(Arrays.toString(new int[] {t.firstline[2], t.secondline[0], t.secondline[4],
                        t.thirdline[2]}), Arrays.toString(t.circle));
            }
            // The grid shows the first ticket, and the instructions name its patterns and the prizes offered.
            Ticket t = RandomTicket.ticket.get(0);
            AppDriver.run(100);
            GridView grid = g.findViewById(R.id.ticketStatus);
            // All 27 cells show the first ticket's numbers, with empty cells blank.
            for (int i = 0; i < 27; i++) {
                String shown = ((Button) grid.getChildAt(i).findViewById(R.id.gridcell)).getText().toString();
                assertEquals(t.myIntArray[i] == 0 ? "" : String.valueOf(t.myIntArray[i]), shown);
            }
            List<String> lines = statusTexts(g);
            boolean circle = g.findViewById(R.id.circle).getVisibility() == View.VISIBLE;
            seen[circle ? 0 : 1] = true;
            assertEquals(circle
                    ? "4. " + t.circle[0] + "," + t.circle[1] + "," + t.circle[2] + "," + t.circle[3] + " will make circle."
                    : "4. " + t.pyramid[0] + "," + t.pyramid[1] + "," + t.pyramid[2] + "," + t.pyramid[3] + ","
                            + t.pyramid[4] + ", " + t.pyramid[5] + " will make pyramid.", lines.get(4));
            assertEquals("5. " + t.corners[0] + "," + t.corners[1] + "," + t.corners[2] + "," + t.corners[3]
                    + " will make corner.", lines.get(5));
        }
    }

    /** One row per prize: its button, the numbers that make it on a ticket, and what the screen says. */
    private static final class Prize {
        final int id;
        final Function<Ticket, int[]> numbers;
        final String bogey, won;

        Prize(int id, Function<Ticket, int[]> numbers, String bogey, String won) {
            this.id = id;
            this.numbers = numbers;
            this.bogey = bogey;
            this.won = won;
        }
    }

    @Test
    public void eachClaimAcceptsACompletePatternAndBogeysAnIncompleteOne() {
        // Early Five uses house indices 3 to 7 and Lucky Seven indices 4 to 10, so any five or
        // seven of a ticket's numbers are enough, not just its first ones.
        Prize[] prizes = {
            new Prize(R.id.earlyFive, t -> part(t.house, 3, 8), "Early Five is not complete.", "Early Five"),
            new Prize(R.id.topLine, t -> t.firstline, "Top Line is not complete.", "Top Line"),
            new Prize(R.id.middleLine, t -> t.secondline, "Middle Line is not complete.", "Middle Line"),
            new Prize(R.id.bottomLine, t -> t.thirdline, "Bottom Line is not complete.", "Bottom Line"),
            new Prize(R.id.cornerbtn, t -> t.corners, "Four Corners are not complete.", "Four Corners"),
            new Prize(R.id.center, t -> t.center, "Center is not complete.", "Center"),
            new Prize(R.id.pyramid, t -> t.pyramid, "Pyramid is not complete.", "Pyramid"),
            new Prize(R.id.circle, t -> t.circle, "Circle is not complete.", "Circle"),
            new Prize(R.id.luckyseven, t -> part(t.house, 4, 11), "Lucky Seven is not complete.", "Lucky Seven"),
            new Prize(R.id.fullHouse, t -> t.house, "Full House is not complete.", "Full House"),
        };
        // Each prize runs in its own fresh game, in which it is offered.
        for (Prize prize : prizes) {
            RandomTicket g = offering(prize.id);
            String name = prize.won;
            View button = g.findViewById(prize.id);
            int[] one = prize.numbers.apply(RandomTicket.ticket.get(0));
            int[] two = prize.numbers.apply(RandomTicket.ticket.get(1));
            int[] three = prize.numbers.apply(RandomTicket.ticket.get(2));

            // First ticket (shown at start): every number marked, the last one not called yet.
            mark(g, one);
            // Every number is marked, but the last one is left uncalled, so the claim is bogeyed.
            called(g, part(one, 0, one.length - 1));
            claim(g, prize.id);
            assertEquals(name, prize.bogey + " Your ticket got bogeyed!", toast());
            assertEquals(name, "Your first ticket got bogeyed", lastStatus(g));
            assertTrue(name, g.isBoggied1);
            assertEquals(name, R.drawable.ticket_disable, bg(g.findViewById(R.id.ticketStatus)));
            assertEquals(name, R.drawable.claim_disable, bg(g.findViewById(R.id.claimButton)));
            assertTrue(name, button.isEnabled());
            g.findViewById(R.id.backButton).performClick();

            // Second ticket: one number of the pattern left unmarked, all of it called.
            g.findViewById(R.id.ticket2).performClick();
            // Every number is called, but the last one is left unmarked, which is also bogeyed.
            mark(g, part(two, 0, two.length - 1));
            called(g, two);
            claim(g, prize.id);
            assertEquals(name, prize.bogey + " Your ticket got bogeyed!", toast());
            assertEquals(name, "Your second ticket got bogeyed", lastStatus(g));
            // Bogeys are tracked per ticket, so the third ticket stays playable.
            assertTrue(name, g.isBoggied2 && !g.isBoggied3);
            assertTrue(name, button.isEnabled());
            // The claim panel closes and the other tickets can be chosen again.
            assertEquals(name, View.INVISIBLE, g.findViewById(R.id.overlayout).getVisibility());
            assertEquals(name, View.VISIBLE, g.findViewById(R.id.ticket3).getVisibility());

            // Third ticket: the whole pattern marked and called.
            g.findViewById(R.id.ticket3).performClick();
            assertEquals(name, R.drawable.ticket, bg(g.findViewById(R.id.ticketStatus)));
            mark(g, three);
            called(g, three);
            claim(g, prize.id);
            assertEquals(name, "You completed " + name + " with third ticket", toast());
            assertEquals(name, "You completed " + name + " with third ticket", lastStatus(g));
            assertFalse(name, g.isBoggied3);
            // A won prize cannot be claimed again.
            assertFalse(name, button.isEnabled());
            // Only Full House ends the game, with a win dialog for the player.
            if (prize.id == R.id.fullHouse) {
                Dialog over = ShadowDialog.getLatestDialog();
                assertEquals("Game over", ((TextView) over.findViewById(R.id.title_txt)).getText().toString());
                assertEquals("You won the game!", ((TextView) over.findViewById(R.id.msg_txt)).getText().toString());
            }
        }
    }

    @Test
    public void botsTakeWhatTheyCompletedOnAnEarlierCallAndFullHouseEndsTheGame() {
        // A one-ticket game; the bot is the first entry after the player.
        RandomTicket g = game("1", true);
        String bot = TambolaAppClass.playersList.get(1).name;
        // The bot's full-house numbers are called first, so 15 calls complete its whole ticket.
        callFirst(g, RandomTickets.player1_house);
        for (int call = 1; call <= 15; call++) {
            g.myTimerTask.run();
            // A prize completed on one call is awarded on the next one.
            if (call == 5) {
                // The fifth call completes the bot's top line; it is not taken on that call.
                assertTrue(g.findViewById(R.id.topLine).isEnabled());
                assertFalse(statusTexts(g).contains(bot + " completed Top Line"));
            }
            if (call == 6) {
                assertFalse(g.findViewById(R.id.topLine).isEnabled());
                assertTrue(statusTexts(g).contains(bot + " completed Top Line"));
                assertTrue(statusTexts(g).contains(bot + " completed Early Five"));
            }
        }
        // After 15 calls the full house is complete but, awarded one call late, still open.
        assertEquals(15, g.goneNumbers.size());
        assertTrue(g.findViewById(R.id.fullHouse).isEnabled());
        assertFalse(g.houseFullDone);

        // The next call gives the bot its last prizes, then full house ends the game.
        g.myTimerTask.run();
        assertTrue(statusTexts(g).contains(bot + " completed Four Corners"));
        assertTrue(statusTexts(g).contains(bot + " completed Full House"));
        assertFalse(g.findViewById(R.id.fullHouse).isEnabled());
        Dialog over = ShadowDialog.getLatestDialog();
        assertEquals("Game over", ((TextView) over.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(bot + " won the game!", ((TextView) over.findViewById(R.id.msg_txt)).getText().toString());
        // OK on the game-over dialog goes back to the login screen.
        over.findViewById(R.id.okButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void centerGoesToTheBotWhoseMiddleNumberWasCalled() {
        RandomTicket g = offering(R.id.center);
        View center = g.findViewById(R.id.center);
        // 65 stands on the sixth bot's middle row but is not its middle; 55 is the seventh bot's middle, and no
        // other bot's. A prize is taken on the call after the one that completes it.
        callFirst(g, 65, 55, 1);
        // Calls 65 and then 55; 55 completes the seventh bot's center, but it is only awarded on
        // the following call.
        g.myTimerTask.run();
        g.myTimerTask.run();
        assertTrue("65 is nobody's center: " + lastStatus(g), center.isEnabled());
        g.myTimerTask.run();
        // Index 7 in the player list is the seventh bot, since the player is at index 0.
        assertEquals(TambolaAppClass.playersList.get(7).name + " completed Center", lastStatus(g));
        assertFalse(center.isEnabled());
    }

    @Test
    public void withoutBotPlayersNoNumberIsCalled() throws Exception {
        synchronized (server) {
            // Emptying the bot list makes the practice request return no players.
            server.data.getJSONObject("practice").put("Users", new JSONArray());
        }
        RandomTicket g = game("1", false);
        // A toast reports the missing players, no number is called within 2500 ms, no timer is
        // made, and the number display keeps "--".
        assertTrue(AppDriver.until(() -> "No player available".equals(toast()), 20000));
        assertFalse(AppDriver.until(() -> !g.goneNumbers.isEmpty(), 2500));
        assertNull(g.timer);
        assertEquals("--", ((TextView) g.findViewById(R.id.numberOccur)).getText().toString());
        // Quitting still works when no number was ever called.
        g.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        AppDriver.run(100);

        // The server cannot be reached.
        RuntimeEnvironment.getApplication().getSharedPreferences("play", 0).edit()
                .putString("base_url", "http://127.0.0.1:1/api").commit();
        RandomTicket offline = game("1", false);
        // An unreachable server gives a connection toast and, as with no bots, never starts
        // calling.
        assertTrue(AppDriver.until(() -> "No internet connection".equals(toast()), 20000));
        assertFalse(AppDriver.until(() -> !offline.goneNumbers.isEmpty(), 2500));
        assertNull(offline.timer);
    }
}
