/*
 * Tests chat, moderation and quitting in a running game screen under Robolectric. Each test drives
 * a fresh LiveGame fixture and the AppDriver helpers. A test plays the other players' apps by
 * writing entries straight into the game's database nodes (Group_chat, Block_chat, Blocked_user)
 * or by posting to the fake GameServer. It then taps views and checks toasts, the requests the
 * server recorded, database entries and the next activity started. The assertLeft helper holds the
 * shared quit flow.
 */
package com.syvoro.tambolabingo.privateGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** In a live game: chat, moderation (block, spam reports) and quitting. */
@RunWith(RobolectricTestRunner.class)
public class ChatModerationQuitTest {
    /**
     * Per-test fixture holding the fake server, the game id in gid and the database helpers; setUp
     * replaces it before every test.
     */
    private LiveGame live;

    @Before
    public void setUp() {
        live = new LiveGame();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the fixture is closed after every test.
        live.close();
    }

    /**
     * Types the text, taps send, then lets AppDriver run for 300 before the caller checks toasts
     * or entries.
     */
    private static void send(Dialog chat, String text) {
        ((EditText) chat.findViewById(R.id.edit_msg)).setText(text);
        chat.findViewById(R.id.sendBtn).performClick();
        AppDriver.run(300);
    }

    /** Each chat row: "left: text" for others' messages, "right: text" for the player's own. */
    private static List<String> rows(Dialog chat) {
        ListView list = chat.findViewById(R.id.chat_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so no two rows
            // share a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            // A row counts as the player's own only when sendlayout is VISIBLE; INVISIBLE or GONE
            // both count as received.
            boolean own = row.findViewById(R.id.sendlayout).getVisibility() == View.VISIBLE;
            out.add((own ? "right: " : "left: ") + LiveGame.text((own ? row.findViewById(R.id.send)
                    : row.findViewById(R.id.recieved))));
        }
        return out;
    }

    @Test
    public void messagesGoToTheGroupChatAndOffensiveOnesAreRefused() throws Exception {
        String me = live.start("Hana", "Host");
        String ravi = live.account("Ravi");
        live.create(me, "1");
        live.invite(me, ravi);
        PrivateGame game = live.playFromMyGames();

        // Another player's message (URL-encoded, as the app writes it) raises the unread badge.
        Map<String, Object> hi = new HashMap<>();
        hi.put("Username", "Ravi Player");
        hi.put("message", "Hi+there");
        hi.put("Uid", ravi);
        // The push goes under the game's Group_chat node as another app would write it. The stored
        // "Hi+there" appears below as "Hi there", so the chat decodes plus signs.
        LiveGame.game(live.gid).child("Group_chat").push().setValue(hi);
        View badge = game.findViewById(R.id.messageCounter);
        assertTrue(AppDriver.until(() -> badge.getVisibility() == View.VISIBLE, 5000));
        assertEquals("1", LiveGame.text(game, R.id.messageCounter));

        game.findViewById(R.id.chatButton).performClick();
        Dialog chat = LiveGame.dialog();
        AppDriver.run(300);
        // Opening the chat hides the badge with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(Arrays.asList("left: Hi there"), rows(chat));

        // A message of spaces only counts as empty.
        send(chat, "   ");
        assertEquals("Please write a message", ShadowToast.getTextOfLatestToast());
        send(chat, "you are an IDIOT");
        assertEquals("Please do not write offensive words", ShadowToast.getTextOfLatestToast());
        // Neither refused message reached the database; the only entry is still the injected one.
        assertEquals(1, live.entries("Group_chat", "message").size());

        send(chat, "Good luck all");
        // Entries come back in push order, and the player's own message is stored encoded, with
        // each space written as '+'.
        assertEquals(Arrays.asList("Hi+there", "Good+luck+all"), live.entries("Group_chat", "message"));
        assertEquals(Arrays.asList(ravi, me), live.entries("Group_chat", "Uid"));
        // Index 1 is the player's own entry; its name is the two names passed to start, joined by
        // a space.
        assertEquals("Hana Host", live.entries("Group_chat", "Username").get(1));
        assertEquals(Arrays.asList("left: Hi there", "right: Good luck all"), rows(chat));
        chat.findViewById(R.id.dismiss).performClick();
        AppDriver.run(300);
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void chatSwitchedOffInAPublicGameAsksForUnblockThenQuitToTheList() throws Exception {
        String me = live.start("Ivy", "Guest");
        PrivateGame game = live.publicGame();
        // Other players' spam reports switched this player's chat off (the fifth reporter's app writes this).
        Map<String, Object> off = new HashMap<>();
        // The value is "r/", the player's id and a colon with nothing after it.
        off.put("blockChatMsg", "r/" + me + ":");
        LiveGame.game(live.gid).child("Block_chat").push().setValue(off);
        AppDriver.run(300);

        game.findViewById(R.id.chatButton).performClick();
        Dialog request = LiveGame.dialog();
        assertEquals("Unblock request", LiveGame.text(request.findViewById(R.id.title_txt)));
        request.findViewById(R.id.unblock).performClick();
        assertEquals("Reason should not be empty.", ShadowToast.getTextOfLatestToast());
        // With an empty reason, nothing is sent to the server.
        assertNull(live.server.last(Utility.unblockChat));

        ((EditText) request.findViewById(R.id.reason)).setText("I only cheered");
        request.findViewById(R.id.unblock).performClick();
        // Waits until the fake server has recorded an unblockChat request, then checks its two
        // params.
        GameServer.Request sent = live.await(Utility.unblockChat);
        assertEquals(Arrays.asList(me, "I only cheered"), Arrays.asList(sent.params.get("request_fbid"),
                sent.params.get("message")));
        assertTrue(AppDriver.until(() -> "Your request has been sent to the admin.".equals(
                ShadowToast.getTextOfLatestToast()), 5000));
        // Quitting a public game returns to the public list.
        assertLeft(game, me, "Ivy Guest", PublicGames_Listing.class, SAME_TICKET);
    }

    /** Taps a player in the players grid and returns the profile dialog. */
    private static Dialog profile(PrivateGame game, String name) {
        GridView grid = game.findViewById(R.id.gridview_player);
        List<String> names = LiveGame.rows(grid);
        AppDriver.run(200);
        // Relies on the grid's children being in the same order as LiveGame.rows. A name that is
        // not in the grid gives index -1, getChildAt returns no view, and the click throws.
        grid.getChildAt(names.indexOf(name)).performClick();
        AppDriver.run(500);
        Dialog d = LiveGame.dialog();
        // Checks that the card opened belongs to the tapped player.
        assertEquals(name, LiveGame.text(d.findViewById(R.id.user_name_tetxview)));
        return d;
    }

    @Test
    public void theHostBlocksAPlayerFromTheProfile() throws Exception {
        String me = live.start("Hana", "Host");
        String ravi = live.account("Ravi");
        live.create(me, "1");
        live.invite(me, ravi);
        PrivateGame game = live.playFromMyGames();
        live.presence(ravi, "Ravi Player", "joined");
        AppDriver.run(300);

        Dialog card = profile(game, "Ravi Player");
        // On the card the host sees, the report button is hidden and only block is offered.
        assertEquals(View.GONE, card.findViewById(R.id.report).getVisibility());
        card.findViewById(R.id.block).performClick();
        Dialog confirm = LiveGame.dialog();
        assertEquals("Do you want to block Ravi Player ?", LiveGame.text(confirm.findViewById(R.id.msg_txt)));
        confirm.findViewById(R.id.okButton).performClick();

        GameServer.Request block = live.await(Utility.block_api);
        // The block request carries the host's id, the game id, the blocked player's id and status
        // "1".
        assertEquals(Arrays.asList(me, live.gid, ravi, "1"), Arrays.asList(block.params.get("user_id"),
                block.params.get("game_id"), block.params.get("invitee_id"), block.params.get("status")));
        assertTrue(AppDriver.until(() -> !live.entries("Blocked_user", "blockMsg").isEmpty(), 10000));
        // The entry reads "b/", the blocked id, ":", the name, then ";has been blocked.".
        assertEquals(Arrays.asList("b/" + ravi + ":Ravi Player;has been blocked."), live.entries("Blocked_user", "blockMsg"));
        assertTrue(AppDriver.until(() -> LiveGame.status(game).contains("Ravi Player has been blocked."), 5000));
        // The blocked player drops out of the grid, so only the host is left.
        assertEquals(Arrays.asList("Hana Host"), LiveGame.rows((GridView) game.findViewById(R.id.gridview_player)));

        // The host's own card has no block button.
        assertEquals(View.GONE, profile(game, "Hana Host").findViewById(R.id.block).getVisibility());
    }

    @Test
    public void aBlockedPlayersAppLeavesForMyGames() throws Exception {
        String me = live.start("Ivy", "Guest");
        String hari = live.account("Hari");
        live.create(hari, "1");
        live.invite(hari, me);
        live.hostStarts();
        PrivateGame game = live.playFromMyGames();

        // The host's app blocks this player: block_api, then the Blocked_user entry.
        LiveGame.post(Utility.block_api, "user_id", hari, "game_id", live.gid, "invitee_id", me, "status", "1");
        Map<String, Object> entry = new HashMap<>();
        entry.put("blockMsg", "b/" + me + ":Ivy Guest;has been blocked.");
        LiveGame.game(live.gid).child("Blocked_user").push().setValue(entry);

        // The blocked player's screen must start MyGames within 10000, show the toast, and send
        // quit and coin requests.
        Intent next = AppDriver.nextStarted(game, 10000);
        assertEquals(MyGames.class.getName(), next.getComponent().getClassName());
        assertEquals("You have been blocked by the organizer.", ShadowToast.getTextOfLatestToast());
        assertEquals(me, live.await(Utility.quit_game_api).params.get("user_id"));
        assertEquals(me, live.await(Utility.get_coins_api).params.get("user_id"));
        // Unlike a normal quit, the player's node under Players is removed entirely.
        assertNull(LiveGame.db("Tambola/" + live.gid + "/Players/" + me));
    }

    @Test
    public void theFifthSpamReportSwitchesTheReportedPlayersChatOff() throws Exception {
        String me = live.start("Ivy", "Guest");
        String omar = live.account("Omar");
        PrivateGame game = live.publicGame(omar);
        live.presence(omar, "Omar Player", "joined");
        AppDriver.run(300);
        // Four reports are posted directly, so the report made from this screen is the fifth.
        for (String reporter : new String[]{"Asha", "Ben", "Chen", "Dev"}) {
            LiveGame.post(Utility.reportSpam, "request_fbid", live.account(reporter), "spam_fbid", omar);
        }
        // The player's own card has no report button. That card is dismissed before the other card
        // is opened.
        assertEquals(View.GONE, profile(game, "Ivy Guest").findViewById(R.id.report).getVisibility());
        LiveGame.dialog().findViewById(R.id.dismiss).performClick();

        Dialog card = profile(game, "Omar Player");
        assertEquals(View.GONE, card.findViewById(R.id.block).getVisibility());
        card.findViewById(R.id.report).performClick();
        assertEquals("Your request has been submitted sucessfully", ShadowToast.getTextOfLatestToast());
        // Waits for the server's reportSpam count to reach five; the last request is this
        // player's.
        assertTrue(AppDriver.until(() -> live.requests(Utility.reportSpam) == 5, 10000));
        GameServer.Request report = live.server.last(Utility.reportSpam);
        assertEquals(Arrays.asList(me, omar), Arrays.asList(report.params.get("request_fbid"), report.params.get("spam_fbid")));
        // Block_chat must then hold exactly one entry, the chat-off marker for the reported
        // player.
        assertTrue(AppDriver.until(() -> live.entries("Block_chat", "blockChatMsg").equals(Arrays.asList("r/" + omar + ":")), 10000));
    }

    /**
     * The quit prompt used when the server keeps the player's ticket for re-entry.
     */
    private static final String SAME_TICKET = "Do you really want to quit? You will keep the same ticket if you come back.";

    /**
     * Presses back and checks the quit dialog's texts in order: title, close mark, question, Yes,
     * No. It then confirms and expects the given screen. It also expects quit_game_api with the
     * game and player ids, a get_coins_api request, and an ortcmsg of "a/", the id, ":", the name
     * and ";left" on the player's node, which stays in place.
     */
    private void assertLeft(PrivateGame game, String me, String name, Class<?> list, String question) {
        game.onBackPressed();
        Dialog quit = LiveGame.dialog();
        assertEquals(Arrays.asList("Quit game", "X", question, "Yes", "No"), LiveGame.texts(quit));
        quit.findViewById(R.id.okButton).performClick();
        Intent next = AppDriver.nextStarted(game, 5000);
        assertEquals(list.getName(), next.getComponent().getClassName());
        GameServer.Request sent = live.await(Utility.quit_game_api);
        assertEquals(Arrays.asList(live.gid, me), Arrays.asList(sent.params.get("game_id"), sent.params.get("user_id")));
        assertEquals(me, live.await(Utility.get_coins_api).params.get("user_id"));
        assertEquals("a/" + me + ":" + name + ";left",
                ((Map<?, ?>) LiveGame.db("Tambola/" + live.gid + "/Players/" + me)).get("ortcmsg"));
    }

    @Test
    public void quittingAPrivateGameReturnsToMyGames() throws Exception {
        String me = live.start("Hana", "Host");
        live.create(me, "1");
        PrivateGame game = live.playFromMyGames();
        // The first back press is answered with buyButton. That closes the dialog without
        // quitting: no dialog remains and no quit request is recorded.
        game.onBackPressed();
        LiveGame.dialog().findViewById(R.id.buyButton).performClick();
        assertNull(LiveGame.dialog());
        assertNull(live.server.last(Utility.quit_game_api));
        assertLeft(game, me, "Hana Host", MyGames.class, SAME_TICKET);
    }

    @Test
    public void quittingWhenTheServerKeepsNoTicketAlsoReturnsToMyGames() throws Exception {
        // The flag is set in the server data before start so that the app reads it, which switches
        // the prompt to the plainer question; the quit still returns to MyGames.
        live.server.data.getJSONObject("version").put("PrivateNonSponsoredGame_sameTicket_onReenter", false);
        String me = live.start("Hana", "Host");
        live.create(me, "1");
        assertLeft(live.playFromMyGames(), me, "Hana Host", MyGames.class, "Do you really want to quit this game?");
    }
}
