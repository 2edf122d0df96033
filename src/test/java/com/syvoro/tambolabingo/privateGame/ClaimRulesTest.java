package com.syvoro.tambolabingo.privateGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.R;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The claim rules as the live game applies them: a prize is claimed (status 2) and won when every number of its
 * pattern is marked and called; a claim on a pattern that is not complete bogeys the ticket (status 3).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimRulesTest {
    /**
     * game, ticket, claim, complete. Bogeys come in a game just started (a number or two called at most); wins on
     * ticket 1 after the host re-enters a game whose sequence now calls ticket 1's numbers first. Game B pays lucky
     * seven and pyramid instead of center and circle. The center bogey has nothing marked.
     */
    private static final String[][] TABLE = {
            {"A", "2", "center", "no"}, {"A", "3", "circle", "no"}, {"A", "1", "early_five", "yes"},
            {"A", "1", "firstline", "yes"}, {"A", "1", "secondline", "yes"}, {"A", "1", "thirdline", "yes"},
            {"A", "1", "corner", "yes"}, {"A", "1", "center", "yes"}, {"A", "1", "circle", "yes"},
            {"A", "1", "housefull", "yes"},
            {"B", "2", "lucky_seven", "no"}, {"B", "3", "pyramid", "no"}, {"B", "1", "lucky_seven", "yes"},
            {"B", "1", "pyramid", "yes"},
            {"C", "1", "early_five", "no"}, {"C", "2", "firstline", "no"}, {"C", "3", "secondline", "no"},
            {"D", "1", "thirdline", "no"}, {"D", "2", "corner", "no"}, {"D", "3", "housefull", "no"}};
    private static final List<String> CLAIMS = Arrays.asList("early_five", "firstline", "secondline", "thirdline",
            "corner", "center", "circle", "pyramid", "lucky_seven", "housefull");
    private static final int[] BUTTONS = {R.id.earlyFive, R.id.topLine, R.id.middleLine, R.id.bottomLine,
            R.id.cornerbtn, R.id.center, R.id.circle, R.id.pyramid, R.id.luckyseven, R.id.fullHouse};
    private static final String[] LABELS = {"Early Five", "Top Line", "Middle Line", "Bottom Line", "Four Corners",
            "Center", "Circle", "Pyramid", "Lucky Seven", "Full House"};

    private LiveGame live;

    @Before
    public void setUp() {
        live = new LiveGame();
    }

    @After
    public void tearDown() {
        live.close();
    }

    /** The cells of a prize's pattern on a ticket (early five and lucky seven: its first 5 or 7 numbers). */
    private static List<Integer> pattern(List<String> cells, String claim) {
        List<List<Integer>> r = new ArrayList<>();
        List<Integer> all = new ArrayList<>();
        for (int p = 0; p < 27; p++) {
            if (p % 9 == 0) {
                r.add(new ArrayList<>());
            }
            if (!cells.get(p).isEmpty()) {
                r.get(p / 9).add(p);
                all.add(p);
            }
        }
        switch (claim) {
            case "secondline": return r.get(1);
            case "thirdline": return r.get(2);
            case "corner": return Arrays.asList(r.get(0).get(0), r.get(0).get(4), r.get(2).get(0), r.get(2).get(4));
            case "center": return Arrays.asList(r.get(1).get(2));
            case "circle": return Arrays.asList(r.get(0).get(2), r.get(1).get(1), r.get(1).get(3), r.get(2).get(2));
            case "pyramid": return Arrays.asList(r.get(0).get(2), r.get(1).get(1), r.get(1).get(3), r.get(2).get(0),
                    r.get(2).get(2), r.get(2).get(4));
            case "lucky_seven": return all.subList(0, 7);
            case "housefull": return all;
            default: return r.get(0);
        }
    }

    /** A new sponsored game (tickets 2 and 3 free) paying center and circle, or lucky seven and pyramid. */
    private PrivateGame newGame(boolean center) throws Exception {
        live.create(live.me, "2");
        synchronized (live.server) {
            live.server.games.get(live.gid).prizes.put("CENTER", center ? "100" : "0").put("CIRCLE", center ? "100" : "0")
                    .put("LUCKY_SEVEN", center ? "0" : "120").put("PYRAMID", center ? "0" : "130");
        }
        return live.playFromMyGames();
    }

    /** The host quits, the server's sequence is changed to call ticket 1's numbers first, and the host comes back. */
    private PrivateGame reenterWithTicketOneCalled(PrivateGame game, List<String> ticketOne) {
        assertEquals(MyGames.class.getName(), LiveGame.quit(game).getComponent().getClassName());
        Set<Integer> first = new LinkedHashSet<>();
        for (int p : pattern(ticketOne, "housefull")) {
            first.add(Integer.parseInt(ticketOne.get(p)));
        }
        synchronized (live.server) {
            List<Integer> seq = live.server.games.get(live.gid).sequence;
            Set<Integer> order = new LinkedHashSet<>(first);
            order.addAll(seq);
            seq.clear();
            seq.addAll(order);
        }
        live.startedAgo(150);
        PrivateGame again = live.playFromMyGames();
        assertEquals(ticketOne, LiveGame.select(again, 1));
        assertTrue(AppDriver.until(() -> LiveGame.drawn(again).containsAll(first), 20000));
        return again;
    }

    @Test
    public void eachPatternIsWonWhenCompleteAndBogeyedWhenNot() throws Exception {
        live.start("Hana", "Host");
        PrivateGame game = null;
        String current = "";
        List<String> ticketOne = null;
        for (String[] row : TABLE) {
            String claim = row[2];
            boolean complete = row[3].equals("yes");
            int n = Integer.parseInt(row[1]);
            String what = Arrays.toString(row);
            if (!row[0].equals(current)) {
                if (game != null && !game.isFinishing()) {
                    LiveGame.quit(game);
                }
                current = row[0];
                game = newGame(!current.equals("B"));
                ticketOne = LiveGame.select(game, 1);
            } else if (complete && ticketOne != null) {
                game = reenterWithTicketOneCalled(game, ticketOne);
                LiveGame.mark(game, pattern(ticketOne, "housefull"));
                ticketOne = null;
            }
            List<String> cells = LiveGame.select(game, n);
            if (!complete && !claim.equals("center")) {
                LiveGame.mark(game, pattern(cells, claim));
            }
            int pushed = live.entries("claimresult", "claim_msg").size();
            GameServer.Request sent = live.claim(game, BUTTONS[CLAIMS.indexOf(claim)]);
            assertEquals(what, claim + "_status", sent.params.get("claim_name"));
            assertEquals(what, complete ? "2" : "3", sent.params.get("status"));
            assertTrue(what, AppDriver.until(() -> live.entries("claimresult", "claim_msg").size() > pushed, 10000));
            List<String> results = live.entries("claimresult", "claim_msg");
            assertEquals(what, "c/" + live.me + ":Hana Host;" + (complete ? claim + "_status" : "got boogied"),
                    results.get(results.size() - 1));
            if (complete) {
                assertTrue(what, LiveGame.status(game).contains("You completed " + LABELS[CLAIMS.indexOf(claim)]));
                synchronized (live.server) {
                    assertEquals(what, String.valueOf(live.server.accounts.get(live.me).coins),
                            LiveGame.prefs().getString("fb_user_coins", ""));
                }
            }
            if (complete && claim.equals("housefull")) {
                // The host's own full house ends the game: the result screen sums the prizes won.
                HistoryGameResultClass result = live.open(AppDriver.nextStarted(game, 15000), HistoryGameResultClass.class);
                String summary = LiveGame.text(result, R.id.userGame_status);
                assertTrue(summary, summary.startsWith("You completed Early Five") && summary.endsWith("earned 1350 coins"));
            }
        }
    }
}
