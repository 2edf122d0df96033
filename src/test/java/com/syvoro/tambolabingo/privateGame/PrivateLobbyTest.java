/*
 * Robolectric tests that drive the private-game screens against a local GameServer that is started
 * fresh for each test. Players are signed in and games are hosted, invited, accepted, started or
 * blocked through direct API calls (helpers imported from PrivateGameSetupTest). The tests then
 * open MyGames and tap into the GameDetail lobby to check what it shows and which requests it
 * records on the server. setUp keeps clear of midnight, starts the server, runs the splash screen
 * until it launches its next screen, and clears TambolaAppClass.startDialogFlag; tearDown stops
 * the server. Each test reads the server's games map inside synchronized(server).
 */
package com.syvoro.tambolabingo.privateGame;

import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.call;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.count;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.dialogWith;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.friendNames;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.hostGame;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.myGames;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.row;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.setCoins;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.signIn;
import static com.syvoro.tambolabingo.privateGame.PrivateGameSetupTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.GraphRequest;
import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.SplashScreen;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The lobby, inviting more players, starting and entering a private game. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLobbyTest {
    /**
     * Created in each setUp and stopped in tearDown. Tests read its recorded requests through
     * last() and count(), and its games map under its own lock.
     */
    private GameServer server;

    /** Games set minutes from now must fall on today: keeps the tests clear of midnight. */
    static void awayFromMidnight() {
        Calendar c = Calendar.getInstance();
        // Minutes since local midnight, from 0 to 1439.
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // Waits until five past midnight when run from 23:55 on, or from 00:00 to 00:04. For
        // example, at 23:57 minute is 1437, so the wait is (1445 - 1437) * 60000 = 480000 ms. At
        // 00:02 the wait is (5 - 2) minutes. At any other time it is 0. The longest wait is 10
        // minutes, starting at 23:55.
        long wait = minute >= 23 * 60 + 55 ? (24 * 60 + 5 - minute) * 60_000L : minute < 5 ? (5 - minute) * 60_000L : 0;
        try {
            // A real sleep, not Robolectric's clock, because the wall clock decides which day a
            // game falls on.
            Thread.sleep(wait);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, and the test then carries on without the full wait.
            Thread.currentThread().interrupt();
        }
    }

    @Before
    public void setUp() {
        // Runs before any game is hosted, so start times computed later all fall on the same day.
        awayFromMidnight();
        server = AppDriver.serve();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Waits up to 30 s for the splash screen to start its next activity. A null result means
        // the app never got past startup.
        assertNotNull(AppDriver.nextStarted(splash, 30000));
        // Reset after the splash screen has run, so every screen the test opens later sees the
        // flag off.
        TambolaAppClass.startDialogFlag = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps MyGames row i and opens the lobby it starts, its details loaded. */
    private static GameDetail lobby(MyGames my, int i) {
        // row() comes from PrivateGameSetupTest. Row i is counted in list order, and tests pass 0
        // for the newest game where only one was hosted.
        row(my.findViewById(R.id.games_listview), i).performClick();
        Intent next = AppDriver.nextStarted(my, 10000);
        assertEquals(GameDetail.class.getName(), next.getComponent().getClassName());
        GameDetail detail = AppDriver.open(next);
        // The details are loaded once the name is filled in and the progress dialog is hidden.
        // GameDetail.pd is static, so it belongs to whichever lobby created it last.
        assertTrue(AppDriver.until(() -> shown(detail, R.id.game_name_txtview).length() > 0
                && !GameDetail.pd.isShowing(), 15000));
        return detail;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String shown(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The names and status badges of the lobby's participant strip. */
    private static List<String> participants(GameDetail detail) {
        RecyclerView strip = detail.findViewById(R.id.listview);
        // Robolectric draws no frames, so without this forced measure and layout the RecyclerView
        // has no children and the list would come back empty. Only the items that fit in 2000 by
        // 400 pixels are bound and returned.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 400);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            // Each entry reads name:status, for example "Bob Player:Accepted", so one list
            // assertion checks both order and badges.
            out.add(((TextView) item.findViewById(R.id.user_name_text)).getText() + ":"
                    + ((TextView) item.findViewById(R.id.user_staus_text)).getText());
        }
        return out;
    }

    /** Ticks the named player in the open invite checklist and taps Invite. */
    private static void invite(String name) {
        // Waits up to 5 s for a dialog that contains the invite list.
        Dialog list = dialogWith(R.id.invitefriendListview, 5000);
        ListView rows = list.findViewById(R.id.invitefriendListview);
        // Checks every adapter row, building each view through row(). Every row whose name matches
        // is ticked, so duplicates are all ticked. If nothing matches, Invite is tapped with
        // nothing ticked.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View r = row(rows, i);
            if (((TextView) r.findViewById(R.id.friend_name)).getText().toString().equals(name)) {
                r.findViewById(R.id.invite_friend_check).performClick();
            }
        }
        list.findViewById(R.id.invite).performClick();
    }

    /** A completed pull-to-refresh: the refresh layout calls the listener the lobby registered. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh directly,
        // skipping the gesture and the spinner. NoSuchFieldException reaches the test if the
        // library names the field differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    // ---- the lobby ----

    @Test
    public void lobbyShowsTheGameItsPlayersAndCountdownAndRefreshes() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String cat = signIn("Cat", "cat@example.com");
        String ann = signIn("Ann", "ann@example.com");
        // The last argument is 2, which the timer check below reads as a countdown of under two
        // minutes.
        JSONObject game = hostGame(ann, "Night game", "1", 2);
        String id = game.getString("game_id");
        // Bob is invited and accepts before the lobby opens, so the strip starts with him as
        // Accepted.
        call(Utility.invite_api, "user_id", ann, "game_id", id, "invitee_id", bob);
        call(Utility.accept_api, "invitee_id", bob, "game_id", id, "status", "1");

        GameDetail host = lobby(myGames("Ann", "ann@example.com"), 0);
        // The lobby's status request identifies Ann as admin of this game.
        GameServer.Request status = server.last(Utility.my_game_status_api);
        assertEquals(id, status.params.get("game_id"));
        assertEquals("admin", status.params.get("user_type"));
        assertEquals("Night game", shown(host, R.id.game_name_txtview));
        assertEquals("You", shown(host, R.id.game_admin_textview));
        long start;
        // The server can change games on its own threads, so startAt is read under its lock.
        synchronized (server) {
            start = server.games.get(id).startAt;
        }
        // Formatted with the default locale and time zone, the same ones the app formats with.
        assertEquals(new SimpleDateFormat("dd MMM yy, hh:mm a").format(start), shown(host, R.id.game_time_textview));
        // One accepted out of one invited. After Cat joins with the key as Pending, it reads
        // (1/2).
        assertEquals("Participants  (1/1)", shown(host, R.id.participant_header));
        assertEquals(List.of("Bob Player:Accepted"), participants(host));
        // The countdown may already have ticked below 2 minutes, so 0 or 1 minute is accepted. The
        // assertion message is the timer's actual text.
        assertTrue(shown(host, R.id.timer), shown(host, R.id.timer).matches("Time 0 hr:[01] min: \\d+ sec"));

        // Cat joins by game key outside the app, so the open lobby does not show her until it
        // reloads.
        call(Utility.invite_via_key_api, "invitee_id", cat, "game_key", game.getString("game_key"));
        // The status calls are counted before the pull to prove the pull caused exactly one more.
        int loads = count(server, Utility.my_game_status_api);
        pull(host.findViewById(R.id.swipe));
        assertTrue(AppDriver.until(() -> "Participants  (1/2)".equals(shown(host, R.id.participant_header)), 15000));
        assertEquals(loads + 1, count(server, Utility.my_game_status_api));
        assertEquals(List.of("Bob Player:Accepted", "Cat Player:Pending"), participants(host));

        GameDetail guest = lobby(myGames("Bob", "bob@example.com"), 0);
        assertEquals("Ann Player", shown(guest, R.id.game_admin_textview));
        // The guest's header is a plain count rather than accepted/invited. Here it is 3, for Ann,
        // Bob and Cat.
        assertEquals("3 Participants", shown(guest, R.id.participant_header));
    }

    @Test
    public void playShowsForTheHostAtTheStartTimeAndForAnInviteeOnceStarted() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String ann = signIn("Ann", "ann@example.com");
        hostGame(ann, "Soon game", "1", 2);
        GameDetail host = lobby(myGames("Ann", "ann@example.com"), 0);
        // Before the start time only the countdown shows.
        assertEquals(View.GONE, visibility(host, R.id.play));
        assertEquals(View.VISIBLE, visibility(host, R.id.timer));
        // Advances the main looper's clock by two minutes and runs the timer ticks scheduled in
        // that span, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(AppDriver.until(() -> visibility(host, R.id.play) == View.VISIBLE, 5000));
        // The timer stops at zero once Play is shown.
        assertEquals("Time 0 hr:0 min: 0 sec", shown(host, R.id.timer));

        // A start offset of 0 makes the game due now.
        String id = hostGame(ann, "Now game", "1", 0).getString("game_id");
        call(Utility.invite_api, "user_id", ann, "game_id", id, "invitee_id", bob);
        call(Utility.accept_api, "invitee_id", bob, "game_id", id, "status", "1");
        GameDetail guest = lobby(myGames("Bob", "bob@example.com"), 0);
        assertEquals(View.GONE, visibility(guest, R.id.play));
        // An invitee sees the wait message instead of a countdown until the host has started the
        // game.
        assertEquals(guest.getString(R.string.wait_for_organizer), shown(guest, R.id.timer));
        // The game is started through the API, not by tapping, so Play must appear because the
        // open lobby notices the start by itself.
        assertTrue(call(Utility.startgame_api, "game_id", id).getBoolean("success"));
        assertTrue(AppDriver.until(() -> visibility(guest, R.id.play) == View.VISIBLE, 10000));

        // A lobby opened after the start shows Play straight away, without waiting for a change.
        GameDetail later = lobby(myGames("Bob", "bob@example.com"), 0);
        assertEquals(View.VISIBLE, visibility(later, R.id.play));
    }

    @Test
    public void aLobbyLeftWithBackNoLongerWatchesForTheStart() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String ann = signIn("Ann", "ann@example.com");
        String id = hostGame(ann, "Now game", "1", 0).getString("game_id");
        call(Utility.invite_api, "user_id", ann, "game_id", id, "invitee_id", bob);
        call(Utility.accept_api, "invitee_id", bob, "game_id", id, "status", "1");
        MyGames my = myGames("Bob", "bob@example.com");
        row(my.findViewById(R.id.games_listview), 0).performClick();
        // The activity is built here instead of through AppDriver.open, so the test holds the
        // controller and can take the lobby through pause, stop and destroy.
        ActivityController<GameDetail> lobby = Robolectric.buildActivity(GameDetail.class, AppDriver.nextStarted(my, 10000)).setup();
        GameDetail left = lobby.get();
        assertTrue(AppDriver.until(() -> shown(left, R.id.game_name_txtview).length() > 0 && !GameDetail.pd.isShowing(), 15000));
        left.onBackPressed();
        lobby.pause().stop().destroy();
        // The start happens only after the lobby is destroyed. Play staying hidden after 3 seconds
        // of pending work shows that nothing updated the closed lobby.
        assertTrue(call(Utility.startgame_api, "game_id", id).getBoolean("success"));
        AppDriver.run(3000);
        assertEquals("the finished lobby is left untouched", View.GONE, visibility(left, R.id.play));
    }

    @Test
    public void aRowTapHoldsThatRowsPlayNowForAMoment() throws Exception {
        String ann = signIn("Ann", "ann@example.com");
        hostGame(ann, "First game", "1", 0);
        hostGame(ann, "Second game", "1", 0);
        ListView list = myGames("Ann", "ann@example.com").findViewById(R.id.games_listview);
        // Both rows are taken before the tap so the other row can be checked afterwards.
        View tapped = row(list, 0), other = row(list, 1);
        assertEquals(View.VISIBLE, tapped.findViewById(R.id.playnow).getVisibility());
        tapped.performClick();
        // The tap disables only the tapped row's Play now button.
        assertFalse("the tapped row's Play now waits", tapped.findViewById(R.id.playnow).isEnabled());
        assertTrue("another row's Play now is left alone", other.findViewById(R.id.playnow).isEnabled());
        // After 1.3 s of pending work, the button and the row are both enabled again.
        AppDriver.run(1300);
        assertTrue(tapped.findViewById(R.id.playnow).isEnabled());
        assertTrue(tapped.isEnabled());
    }

    // ---- inviting more players ----

    @Test
    public void invitesMorePlayersFromMyGamesAndFromTheLobby() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String cat = signIn("Cat", "cat@example.com");
        String ann = signIn("Ann", "ann@example.com");
        // Puts Bob, Ann and Cat in a game together, which the recent-players invite list below
        // relies on.
        AppDriver.sharedGame(bob, ann, cat);
        JSONObject game = hostGame(ann, "Big game", "2", 60);
        MyGames my = myGames("Ann", "ann@example.com");
        View gameRow = row(my.findViewById(R.id.games_listview), 0);
        // Ann hosts this game, so her MyGames row offers the share button.
        assertEquals(View.VISIBLE, gameRow.findViewById(R.id.sharekey).getVisibility());
        gameRow.findViewById(R.id.sharekey).performClick();
        dialogWith(R.id.invite_recent, 5000).findViewById(R.id.invite_recent).performClick();
        invite("Bob Player");
        // The toast names the number invited and the game.
        assertTrue(AppDriver.until(() -> "1 player has been invited to Big game".equals(ShadowToast.getTextOfLatestToast()), 10000));
        GameServer.Request sent = server.last(Utility.invite_api);
        assertEquals(game.getString("game_id"), sent.params.get("game_id"));
        assertEquals(bob, sent.params.get("invitee_id"));

        GameDetail detail = lobby(my, 0);
        // Bob has been invited but has not accepted, so the count is (0/1).
        assertEquals("Participants  (0/1)", shown(detail, R.id.participant_header));
        detail.findViewById(R.id.share).performClick();
        dialogWith(R.id.invite_recent, 5000).findViewById(R.id.invite_recent).performClick();
        invite("Cat Player");
        // The header moves to (0/2) after the invite without any pull to refresh.
        assertTrue(AppDriver.until(() -> "Participants  (0/2)".equals(shown(detail, R.id.participant_header)), 10000));
        assertEquals(cat, server.last(Utility.invite_api).params.get("invitee_id"));

        detail.findViewById(R.id.share).performClick();
        dialogWith(R.id.invite_share, 5000).findViewById(R.id.invite_share).performClick();
        // The share option starts a chooser. The send intent inside it carries the game's key URL
        // as its text.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(game.getString("game_key_url"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Ann, signed in with Facebook and friends with Dan there, hosts "Big game" and opens its
     * Facebook invite list from MyGames, which is returned.
     */
    private static MyGames facebookInviteFromMyGames() throws Exception {
        // Ann signs in with Facebook, with Dan among her Facebook friends.
        CommonScreen home = AppDriver.open(AppDriver.facebookSignIn("fb-ann", "Ann", "Player", "fb-dan", "Dan Player"));
        // Hosts the game as the signed-in account, whose id the app keeps in the "play"
        // preferences.
        hostGame(home.getSharedPreferences("play", 0).getString("user_id", ""), "Big game", "2", 60);
        home.findViewById(R.id.privatePlaybutton).performClick();
        MyGames my = AppDriver.open(AppDriver.nextStarted(home, 10000));
        ListView games = my.findViewById(R.id.games_listview);
        // The adapter is set only once the games have loaded, so the row below exists.
        assertTrue(AppDriver.until(() -> games.getAdapter() != null, 15000));
        row(games, 0).findViewById(R.id.sharekey).performClick();
        dialogWith(R.id.invite_fb, 5000).findViewById(R.id.invite_fb).performClick();
        return my;
    }

    @Test
    public void invitesFacebookFriendsWhoPlayTheAppByTheirFacebookIds() throws Exception {
        // Dan is registered with his Facebook id first, so he counts as a friend who plays the
        // app.
        AppDriver.post(Utility.registration_api, "fb_id", "fb-dan", "first_name", "Dan", "last_name", "Player");
        facebookInviteFromMyGames();
        invite("Dan Player");
        assertTrue(AppDriver.until(() -> "1 player has been invited to Big game".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The invitee is sent by Facebook id, not by a server account id.
        assertEquals("fb-dan", server.last(Utility.invite_api).params.get("invitee_id"));
    }

    @Test
    public void refreshInTheFacebookInviteListsOfMyGamesAndTheLobbyFetchesTheFriendsAgain() throws Exception {
        MyGames my = facebookInviteFromMyGames();
        Dialog list = dialogWith(R.id.invitefriendListview, 5000);
        // Eve becomes a friend only after the list is open, so she appears only if the refresh
        // button fetches the friends again.
        GraphRequest.appFriends.put("fb-eve", "Eve Player");
        list.findViewById(R.id.searchBtn).performClick();
        // Refreshing shows MyGames' progress dialog, and the wait is for it to close.
        assertTrue(AppDriver.until(() -> !my.pd.isShowing(), 5000));
        assertEquals(List.of("Dan Player", "Eve Player"), friendNames(list));
        list.findViewById(R.id.cross).performClick();

        GameDetail detail = lobby(my, 0);
        detail.findViewById(R.id.share).performClick();
        dialogWith(R.id.invite_fb, 5000).findViewById(R.id.invite_fb).performClick();
        Dialog again = dialogWith(R.id.invitefriendListview, 5000);
        // Eve stays in the static friend map, so the lobby's refreshed list holds all three names
        // in order.
        GraphRequest.appFriends.put("fb-fay", "Fay Player");
        again.findViewById(R.id.searchBtn).performClick();
        assertTrue(AppDriver.until(() -> !GameDetail.pd.isShowing(), 5000));
        assertEquals(List.of("Dan Player", "Eve Player", "Fay Player"), friendNames(again));
    }

    // ---- starting and entering ----

    @Test
    public void hostStartsAndInviteeEntersOnTheGamesSequence() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String ann = signIn("Ann", "ann@example.com");
        String id = hostGame(ann, "Live game", "2", 0).getString("game_id");
        call(Utility.invite_api, "user_id", ann, "game_id", id, "invitee_id", bob);
        call(Utility.accept_api, "invitee_id", bob, "game_id", id, "status", "1");
        List<Integer> sequence;
        synchronized (server) {
            // The number sequence is copied under the lock so it can be compared after the server
            // moves on.
            sequence = new ArrayList<>(server.games.get(id).sequence);
        }

        GameDetail host = lobby(myGames("Ann", "ann@example.com"), 0);
        assertEquals(View.VISIBLE, visibility(host, R.id.play));
        host.findViewById(R.id.play).performClick();
        Intent game = AppDriver.nextStarted(host, 15000);
        assertEquals(PrivateGame.class.getName(), game.getComponent().getClassName());
        // The started PrivateGame intent carries "count" equal to 1.
        assertEquals(1, game.getIntExtra("count", 0));
        assertEquals(id, server.last(Utility.startgame_api).params.get("game_id"));
        assertEquals("1", server.last(Utility.startgame_api).params.get("same_ticket"));
        // The host's start fills the app-wide number holder with the server's sequence, in the
        // same order.
        assertEquals(sequence, TambolaAppClass.privateGameNumberHolder);
        assertEquals("500", TambolaAppClass.housefull_coins);
        assertEquals("admin", host.getSharedPreferences("play", 0).getString("user_type", ""));

        // The holder is static, so it is cleared here to prove the invitee's entry fills it again.
        TambolaAppClass.privateGameNumberHolder.clear();
        MyGames my = myGames("Bob", "bob@example.com");
        View gameRow = row(my.findViewById(R.id.games_listview), 0);
        assertEquals(View.VISIBLE, gameRow.findViewById(R.id.playnow).getVisibility());
        gameRow.findViewById(R.id.playnow).performClick();
        game = AppDriver.nextStarted(my, 15000);
        assertEquals(PrivateGame.class.getName(), game.getComponent().getClassName());
        // The invitee enters through refresh_invitee_api, not startgame_api.
        GameServer.Request enter = server.last(Utility.refresh_invitee_api);
        assertEquals(bob, enter.params.get("invitee_id"));
        assertEquals(id, enter.params.get("game_id"));
        assertEquals(sequence, TambolaAppClass.privateGameNumberHolder);
        assertEquals("participant", my.getSharedPreferences("play", 0).getString("user_type", ""));
    }

    @Test
    public void refusedEntryShowsTheServersMessageOrThePurchaseAlert() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String ann = signIn("Ann", "ann@example.com");
        String over = hostGame(ann, "Over game", "1", 0).getString("game_id");
        GameDetail host = lobby(myGames("Ann", "ann@example.com"), 0);
        // The game is ended after the lobby has loaded, so Play is still shown but the server
        // refuses the start.
        synchronized (server) {
            server.games.get(over).endedAt = System.currentTimeMillis();
        }
        host.findViewById(R.id.play).performClick();
        assertTrue(AppDriver.until(() -> "This game is over".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A refused start opens no activity.
        assertNull(shadowOf(host).getNextStartedActivity());

        String id = hostGame(ann, "Blocked game", "1", 0).getString("game_id");
        call(Utility.invite_api, "user_id", ann, "game_id", id, "invitee_id", bob);
        call(Utility.accept_api, "invitee_id", bob, "game_id", id, "status", "1");
        call(Utility.startgame_api, "game_id", id);
        // Bob is blocked after the game has started, so his lobby shows Play but entry is refused.
        call(Utility.block_api, "user_id", ann, "game_id", id, "invitee_id", bob, "status", "1");
        GameDetail guest = lobby(myGames("Bob", "bob@example.com"), 0);
        guest.findViewById(R.id.play).performClick();
        assertTrue(AppDriver.until(() -> guest.getString(R.string.admin_blocked).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(guest).getNextStartedActivity());

        // With only 50 coins, Bob's Play now in MyGames gets the purchase alert instead of entry.
        setCoins(server, bob, 50);
        MyGames my = myGames("Bob", "bob@example.com");
        row(my.findViewById(R.id.games_listview), 0).findViewById(R.id.playnow).performClick();
        Dialog alert = dialogWith(R.id.buyButton, 10000);
        assertEquals(my.getString(R.string.purchase), text(alert, R.id.title_txt));
        assertEquals(Utility.buy_coins_text, text(alert, R.id.msg_txt));
        assertNull(shadowOf(my).getNextStartedActivity());
    }
}
