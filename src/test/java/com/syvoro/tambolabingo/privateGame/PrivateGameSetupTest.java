/*
 * Robolectric tests that drive the app's private-game screens against a local GameServer: creating
 * a game on the CreateGame form and inviting players, joining by key from a dialog or a VIEW link,
 * and accepting or rejecting invitations on MyGames. Each test runs after setUp, which starts the
 * server, runs the splash screen and installs a calendar cursor, and the server is stopped in
 * tearDown. The static helpers sign players in, open screens, find showing dialogs, make server
 * calls as another player's app would, and read back what the server and the content resolver
 * recorded. Assertions check both the UI (toasts, dialogs, view visibility, prefs) and the
 * requests the server received.
 */
package com.syvoro.tambolabingo.privateGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.GraphRequest;
import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.SplashScreen;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.utilities.Utility;

import eldevik.discreteslider.DiscreteSlider;
import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Create a private game and invite to it, join one by key, accept or reject an invitation. */
@RunWith(RobolectricTestRunner.class)
public class PrivateGameSetupTest {
    /**
     * Started fresh for each test in setUp and stopped in tearDown; tests read its requests, games
     * and accounts, and lock on it whenever they touch its maps.
     */
    private GameServer server;

    /** A device calendar that answers the app's calendar lookup; Robolectric records what is inserted. */
    static class Calendars extends BaseCursor {
        /**
         * BaseCursor's own methods throw; these no-ops let the app deactivate the cursor after its
         * calendar lookup without an exception.
         */
        @Override
        public void deactivate() {
        }

        /**
         * A no-op for the same reason, so closing the cursor after the lookup does not fail.
         */
        @Override
        public void close() {
        }
    }

    @Before
    public void setUp() {
        PrivateLobbyTest.awayFromMidnight();
        // The server is up before the splash screen runs, so the app's first requests reach it.
        server = AppDriver.serve();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Setup fails here if the splash screen has not started its next activity within 30
        // seconds.
        assertNotNull(AppDriver.nextStarted(splash, 30000));
        // Reset after the splash screen has run, so the value the splash left behind does not
        // carry into the test.
        TambolaAppClass.startDialogFlag = false;
        // Any query on the calendars URI now returns a Calendars cursor; the app's later inserts
        // into events and reminders are recorded by the shadow resolver and read back by
        // calendarInserts.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(Uri.parse("content://com.android.calendar/calendars"), new Calendars());
    }

    @After
    public void tearDown() {
        // Stopping per test lets the next setUp serve a new server with empty accounts and games.
        server.stop();
    }

    // ---- helpers shared with PrivateLobbyTest ----

    /** Signs an email account in and returns its user id (the prefs then hold this login). */
    static String signIn(String first, String email) {
        AppDriver.signIn(first, "Player", email, "secret1");
        // Reads the id from the "play" prefs the sign-in just wrote; it is "" if no id was stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("play", 0).getString("user_id", "");
    }

    /** Signs in and opens MyGames from the dashboard's private-games button, its list loaded. */
    static MyGames myGames(String first, String email) {
        // AppDriver.signIn yields the intent of the screen after login, which open turns into the
        // dashboard activity.
        CommonScreen home = AppDriver.open(AppDriver.signIn(first, "Player", email, "secret1"));
        home.findViewById(R.id.privatePlaybutton).performClick();
        Intent next = AppDriver.nextStarted(home, 10000);
        // Fails unless the private-games button leads to MyGames.
        assertEquals(MyGames.class.getName(), next.getComponent().getClassName());
        MyGames my = AppDriver.open(next);
        ListView list = my.findViewById(R.id.games_listview);
        // Loading counts as done either when the list has an adapter or when a showing dialog
        // holds the create-game button; the inner dialogWith is given 0 ms as its own wait.
        AppDriver.until(() -> list.getAdapter() != null || dialogWith(R.id.creategamebtn, 0) != null, 15000);
        return my;
    }

    /** Row i of a laid-out list. */
    static View row(ListView list, int i) {
        // Exact measure and layout at 1200 by 2000 make the ListView build its child views; it is
        // redone on each call so polling callers see adapter changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        // getChildAt indexes only the children laid out in that 2000 px height and returns null
        // past them.
        return list.getChildAt(i);
    }

    /** The latest showing dialog that holds a view with this id (waits up to ms). */
    static Dialog dialogWith(int id, long ms) {
        // A one-element array lets the lambda hand its result back to this method.
        Dialog[] found = new Dialog[1];
        AppDriver.until(() -> {
            List<Dialog> all = ShadowDialog.getShownDialogs();
            // Walks the shown dialogs newest first and stops at the first one that is still
            // showing and holds the view, so a dismissed older dialog with the same id is skipped.
            for (int i = all.size() - 1; i >= 0 && found[0] == null; i--) {
                if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) {
                    found[0] = all.get(i);
                }
            }
            return found[0] != null;
        }, ms);
        // Null when no such dialog appeared within ms.
        return found[0];
    }

    /**
     * The view must be a TextView; any other type raises ClassCastException.
     */
    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** A server call as another player's app makes it. */
    static JSONObject call(String api, String... keysAndValues) throws Exception {
        // Every request carries platform=android; a pair whose key is "platform" replaces it.
        Map<String, String> p = new HashMap<>();
        p.put("platform", "android");
        // Arguments are read as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            p.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Posts to the app's base URL plus the api path; the reply must be a JSON object or the
        // constructor throws JSONException.
        return new JSONObject(Utility.makePostRequest(TambolaAppClass.base_url + api, p,
                RuntimeEnvironment.getApplication()));
    }

    /** A game the host's app creates, starting minutes from now (type "2" sponsored, "1" not). */
    static JSONObject hostGame(String host, String name, String type, int minutes) throws Exception {
        // Seconds are written as 00, and minutes times 60_000L is a long product, so for 60 the
        // start is now plus 3,600,000 ms without int overflow.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:00")
                .format(System.currentTimeMillis() + minutes * 60_000L);
        // Every hosted game is created for 5 players.
        return call(Utility.create_api, "user_id", host, "game_name", name, "start_time", start,
                "pvt_game_create_type", type, "pvt_game_players", "5");
    }

    static int count(GameServer server, String path) {
        int n = 0;
        for (GameServer.Request r : server.requests()) {
            // Only exact path matches count.
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    static void setCoins(GameServer server, String user, int coins) {
        // Locks the server, as the tests do whenever they touch its maps; an unknown user throws
        // NullPointerException.
        synchronized (server) {
            server.accounts.get(user).coins = coins;
        }
    }

    static List<ContentValues> calendarInserts(String table) {
        List<ContentValues> out = new ArrayList<>();
        for (InsertStatement s : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // Prefix match on the table path, so rows keep their insert order and any URI under
            // that table counts.
            if (s.getUri().toString().startsWith("content://com.android.calendar/" + table)) {
                out.add(s.getContentValues());
            }
        }
        return out;
    }

    /** The names an open invite checklist shows. */
    static List<String> friendNames(Dialog invite) {
        List<String> names = new ArrayList<>();
        // Reads the friend_name text of each row AppDriver.rows returns for the checklist, in row
        // order.
        for (View r : AppDriver.rows(invite.findViewById(R.id.invitefriendListview))) {
            names.add(((TextView) r.findViewById(R.id.friend_name)).getText().toString());
        }
        return names;
    }

    private static CreateGame openCreateGame(MyGames my) {
        // MyGames may already be showing the start dialog; only if it is not is the create button
        // clicked to open it.
        Dialog start = dialogWith(R.id.creategamebtn, 5000);
        if (start == null) {
            my.findViewById(R.id.create_game_btn).performClick();
            start = dialogWith(R.id.creategamebtn, 5000);
        }
        start.findViewById(R.id.creategamebtn).performClick();
        // The start dialog's create button must lead to CreateGame, or the assertion fails.
        Intent next = AppDriver.nextStarted(my, 5000);
        assertEquals(CreateGame.class.getName(), next.getComponent().getClassName());
        return AppDriver.open(next);
    }

    /** Picks a date and a time with the form's picker dialogs, as a user does. */
    private static void pick(CreateGame cg, Calendar when) {
        // The date dialog is set and confirmed before the time dialog is opened, mirroring a
        // user's order.
        cg.findViewById(R.id.game_date_textview).performClick();
        AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 5000);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the value passes through
        // unchanged.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        cg.findViewById(R.id.game_time_textview).performClick();
        AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog, 5000);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the confirmed pickers' callbacks time to write the chosen date and time into the
        // form.
        AppDriver.run(100);
    }

    private static String toastAfter(View button) {
        // Reset first so a toast from an earlier step cannot be mistaken for this click's result.
        ShadowToast.reset();
        button.performClick();
        AppDriver.run(100);
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- create and invite ----

    @Test
    public void createCallsCreateApiOpensTheInvitePanelAndInvitesTickedPlayers() throws Exception {
        // Bob signs in first so his account exists before the shared game links him to Ann, which
        // puts him in her recent-friends list.
        String bob = signIn("Bob", "bob@example.com");
        AppDriver.sharedGame(bob, signIn("Ann", "ann@example.com"));
        CreateGame cg = openCreateGame(myGames("Ann", "ann@example.com"));
        ((DiscreteSlider) cg.findViewById(R.id.discreteSlider)).setProgress(15);
        // Slider progress 15 shows 20 players here.
        assertEquals("20", ((TextView) cg.findViewById(R.id.selectedPlayers)).getText().toString());
        // PVT_GAME_CREATE_COST 100 + PVT_GAME_PLAYER_COST 20 x 20 players, from the version settings
        assertEquals("500", ((TextView) cg.findViewById(R.id.coins_from_organizer)).getText().toString());
        ((EditText) cg.findViewById(R.id.game_name_txtview)).setText("Friday fun");
        // 18:30 tomorrow is always in the future, so the form accepts it and the expected
        // start_time is that date plus " 18:30:00".
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 18);
        tomorrow.set(Calendar.MINUTE, 30);
        pick(cg, tomorrow);
        cg.findViewById(R.id.creategame).performClick();
        // The invite panel turning visible marks a successful create.
        assertTrue(AppDriver.until(() -> cg.findViewById(R.id.inviteview).getVisibility() == View.VISIBLE, 15000));

        GameServer.Request create = server.last(Utility.create_api);
        assertEquals("Friday fun", create.params.get("game_name"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 18:30:00",
                create.params.get("start_time"));
        // The form sends type "2", the sponsored type in hostGame's terms.
        assertEquals("2", create.params.get("pvt_game_create_type"));
        assertEquals("20", create.params.get("pvt_game_players"));
        assertEquals("500 coins have been deducted for creating Friday fun.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cg.findViewById(R.id.creategame).getVisibility());
        // The server's record of the game supplies the id and start time the later checks compare
        // against; get() fails if no game of that name was stored.
        GameServer.Game game;
        synchronized (server) {
            game = server.games.values().stream().filter(g -> "Friday fun".equals(g.name)).findFirst().get();
        }
        // Exactly one calendar event is written for the new game, starting at the server's
        // startAt, with a 5-minute reminder.
        List<ContentValues> events = calendarInserts("events");
        assertEquals(1, events.size());
        assertEquals("Tambola: Friday fun", events.get(0).getAsString("title"));
        assertEquals(String.valueOf(game.startAt), events.get(0).getAsString("dtstart"));
        assertEquals(Integer.valueOf(5), calendarInserts("reminders").get(0).getAsInteger("minutes"));

        cg.findViewById(R.id.invite_recentfrnd).performClick();
        Dialog invite = dialogWith(R.id.invitefriendListview, 5000);
        // Submitting with no friend ticked only shows the select-friend toast.
        assertEquals(cg.getString(R.string.select_friend_to_invite), toastAfter(invite.findViewById(R.id.invite)));
        assertEquals(1, count(server, Utility.invite_api));
        // Bob is the only recent friend, so he fills row 0; ticking his box and inviting must send
        // his id with the new game's id.
        View bobRow = row(invite.findViewById(R.id.invitefriendListview), 0);
        assertEquals("Bob Player", ((TextView) bobRow.findViewById(R.id.friend_name)).getText().toString());
        bobRow.findViewById(R.id.invite_friend_check).performClick();
        invite.findViewById(R.id.invite).performClick();
        assertTrue(AppDriver.until(() -> "1 player has been invited to Friday fun".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(bob, server.last(Utility.invite_api).params.get("invitee_id"));
        assertEquals(game.id, server.last(Utility.invite_api).params.get("game_id"));
    }

    @Test
    public void refreshInTheFacebookInviteListFetchesTheFriendsAgain() throws Exception {
        // Ann signs in with Facebook with one app friend, Dan, whom the invite list shows at
        // first.
        CommonScreen home = AppDriver.open(AppDriver.facebookSignIn("fb-ann", "Ann", "Player", "fb-dan", "Dan Player"));
        home.findViewById(R.id.privatePlaybutton).performClick();
        CreateGame cg = openCreateGame(AppDriver.open(AppDriver.nextStarted(home, 10000)));
        ((EditText) cg.findViewById(R.id.game_name_txtview)).setText("Friday fun");
        Calendar tomorrow = Calendar.getInstance();
        // Only the day is moved, so the start is the current time tomorrow, always in the future.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(cg, tomorrow);
        cg.findViewById(R.id.creategame).performClick();
        assertTrue(AppDriver.until(() -> cg.findViewById(R.id.inviteview).getVisibility() == View.VISIBLE, 15000));
        cg.findViewById(R.id.invitefb).performClick();
        Dialog invite = dialogWith(R.id.invitefriendListview, 5000);
        assertEquals(List.of("Dan Player"), friendNames(invite));
        // Eve is added to GraphRequest.appFriends after the list was built, so she can appear only
        // if the refresh fetches the friends again.
        GraphRequest.appFriends.put("fb-eve", "Eve Player");
        invite.findViewById(R.id.searchBtn).performClick();
        // The list is read only after the activity's progress dialog closes, when the refetch has
        // finished.
        assertTrue(AppDriver.until(() -> !cg.pd.isShowing(), 5000));
        assertEquals(List.of("Dan Player", "Eve Player"), friendNames(invite));
    }

    @Test
    public void createFormRefusesBadInputAndShortCoins() {
        String ann = signIn("Ann", "ann@example.com");
        CreateGame cg = openCreateGame(myGames("Ann", "ann@example.com"));
        View create = cg.findViewById(R.id.creategame);
        // Each click meets the first failing check in turn: empty name, then no date, then a past
        // day, then a time earlier today.
        assertEquals(cg.getString(R.string.enter_game_name), toastAfter(create));
        ((EditText) cg.findViewById(R.id.game_name_txtview)).setText("Late game");
        assertEquals(cg.getString(R.string.select_date_time), toastAfter(create));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pick(cg, yesterday);
        assertEquals(cg.getString(R.string.please_choose_some_valid_date), toastAfter(create));
        Calendar earlierToday = Calendar.getInstance();
        // Two minutes ago is today's date with a past time, which hits the time check rather than
        // the date check.
        earlierToday.add(Calendar.MINUTE, -2);
        pick(cg, earlierToday);
        assertEquals(cg.getString(R.string.enter_correct_time), toastAfter(create));
        // None of the refused clicks reached the server.
        assertEquals(0, count(server, Utility.create_api));

        // The balance drops below create_coins; Back reloads MyGames, which stores it, and a new form refuses.
        setCoins(server, ann, 100);
        cg.onBackPressed();
        MyGames my = AppDriver.open(AppDriver.nextStarted(cg, 5000));
        // The new form only sees the lower balance once MyGames has stored 100 in the prefs, so
        // the test waits for that before opening it.
        AppDriver.until(() -> "100".equals(my.getSharedPreferences("play", 0).getString("fb_user_coins", "")), 10000);
        CreateGame poor = openCreateGame(my);
        poor.findViewById(R.id.creategame).performClick();
        // With too few coins, create shows a purchase alert instead of calling the server.
        Dialog alert = dialogWith(R.id.title_txt, 5000);
        assertEquals("Purchase Coins", text(alert, R.id.title_txt));
        assertEquals(Utility.buy_coins_text, text(alert, R.id.msg_txt));
        assertEquals(0, count(server, Utility.create_api));
    }

    // ---- join by key ----

    @Test
    public void joinByKeyFromTheDialogAndFromTheInviteLink() throws Exception {
        String ann = signIn("Ann", "ann@example.com");
        // One sponsored and one unsponsored game, each starting an hour from now, give the two
        // join paths different games.
        JSONObject first = hostGame(ann, "Key game", "2", 60);
        JSONObject second = hostGame(ann, "Link game", "1", 60);
        MyGames my = myGames("Bob", "bob@example.com");
        String bob = my.getSharedPreferences("play", 0).getString("user_id", "");
        // The dialog MyGames shows offers enter-key; its button opens the key dialog.
        dialogWith(R.id.enterkeybtn, 5000).findViewById(R.id.enterkeybtn).performClick();
        Dialog key = dialogWith(R.id.enterkey, 5000);
        // An empty key is refused with a toast and sends no join request.
        assertEquals(my.getString(R.string.enter_key), toastAfter(key.findViewById(R.id.submitButton)));
        assertEquals(0, count(server, Utility.invite_via_key_api));
        ((EditText) key.findViewById(R.id.enterkey)).setText(first.getString("game_key"));
        key.findViewById(R.id.submitButton).performClick();
        Intent lobby = AppDriver.nextStarted(my, 15000);
        assertEquals(GameDetail.class.getName(), lobby.getComponent().getClassName());
        GameServer.Request join = server.last(Utility.invite_via_key_api);
        assertEquals(bob, join.params.get("invitee_id"));
        assertEquals(first.getString("game_key"), join.params.get("game_key"));
        assertTrue(ShadowToast.showedToast("You have been added to Key game"));
        // Joining by key also sends an accept for the same game.
        assertEquals(first.getString("game_id"), server.last(Utility.accept_api).params.get("game_id"));

        // The link comes from the server's game_key_url; resolving it to MyGames shows the app
        // registers that activity for such VIEW intents.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(second.getString("game_key_url")));
        assertEquals(MyGames.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);
        // Launching MyGames with the link joins the second game without the key dialog.
        MyGames fromLink = Robolectric.buildActivity(MyGames.class, link).setup().get();
        lobby = AppDriver.nextStarted(fromLink, 15000);
        assertEquals(GameDetail.class.getName(), lobby.getComponent().getClassName());
        assertEquals(second.getString("game_key"), server.last(Utility.invite_via_key_api).params.get("game_key"));
        assertEquals(second.getString("game_id"), server.last(Utility.accept_api).params.get("game_id"));
        synchronized (server) {
            // Status "1" is the accepted state the accept requests send, now stored for Bob in the
            // second game.
            assertEquals("1", server.games.get(second.getString("game_id")).members.get(bob).status);
        }
    }

    // ---- accept or reject ----

    @Test
    public void acceptOpensThatGamesLobbyAndRejectAsksThenRemoves() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String ann = signIn("Ann", "ann@example.com");
        // Two games created in order; invites to both put two rows on Bob's list.
        String older = hostGame(ann, "Older game", "1", 60).getString("game_id");
        String newer = hostGame(ann, "Newer game", "1", 60).getString("game_id");
        call(Utility.invite_api, "user_id", ann, "game_id", older, "invitee_id", bob);
        call(Utility.invite_api, "user_id", ann, "game_id", newer, "invitee_id", bob);

        MyGames my = myGames("Bob", "bob@example.com");
        ListView list = my.findViewById(R.id.games_listview);
        assertEquals(2, list.getAdapter().getCount());
        // The newer invitation is listed first, so the older game is row 1.
        View olderRow = row(list, 1);
        assertEquals("Older game", ((TextView) olderRow.findViewById(R.id.game_name_txtview)).getText().toString());
        assertEquals(View.VISIBLE, olderRow.findViewById(R.id.reject_game_btn).getVisibility());
        olderRow.findViewById(R.id.accept_game_btn).performClick();
        Intent lobby = AppDriver.nextStarted(my, 15000);
        assertEquals(GameDetail.class.getName(), lobby.getComponent().getClassName());
        // Accepting sends status 1 for that game.
        GameServer.Request accept = server.last(Utility.accept_api);
        assertEquals("1", accept.params.get("status"));
        assertEquals(older, accept.params.get("game_id"));
        // 5000 less GAME_ACCEPT_DEDCUTION 100
        assertEquals("4900", my.getSharedPreferences("play", 0).getString("fb_user_coins", ""));
        assertEquals("4900", ((TextView) my.findViewById(R.id.coins_txtview)).getText().toString());
        assertEquals("Tambola: Older game", calendarInserts("events").get(0).getAsString("title"));
        // The accepted game's id is saved as the current game.
        assertEquals(older, my.getSharedPreferences("play", 0).getString("game_id", ""));

        MyGames again = myGames("Bob", "bob@example.com");
        ListView rows = again.findViewById(R.id.games_listview);
        // Row 0 is the newer game; reject first asks for confirmation.
        row(rows, 0).findViewById(R.id.reject_game_btn).performClick();
        Dialog ask = dialogWith(R.id.okButton, 5000);
        assertEquals(again.getString(R.string.reject_game), text(ask, R.id.title_txt));
        assertEquals(again.getString(R.string.donot_play_game), text(ask, R.id.msg_txt));
        // Before OK the last accept request is still the earlier status 1, so the confirmation
        // dialog alone sends nothing.
        assertEquals("1", server.last(Utility.accept_api).params.get("status"));
        ask.findViewById(R.id.okButton).performClick();
        assertTrue(AppDriver.until(() -> rows.getAdapter().getCount() == 1, 10000));
        // Confirming sends status 2 for the newer game and drops its row, leaving the older game
        // alone in the list.
        assertEquals("2", server.last(Utility.accept_api).params.get("status"));
        assertEquals(newer, server.last(Utility.accept_api).params.get("game_id"));
        assertEquals("Older game", ((TextView) row(rows, 0).findViewById(R.id.game_name_txtview)).getText().toString());

        // The host starts the accepted game: its row, now the first, turns to Play now.
        synchronized (server) {
            // The start time is moved to now so the server accepts the start call.
            server.games.get(older).startAt = System.currentTimeMillis();
        }
        assertTrue(call(Utility.startgame_api, "game_id", older).getBoolean("success"));
        // row is called inside the poll so each check lays out the list again and sees the
        // refreshed row.
        assertTrue(AppDriver.until(() -> row(rows, 0).findViewById(R.id.playnow).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void acceptNeedsCoinsOnlyForAGameThatIsNotSponsored() throws Exception {
        String bob = signIn("Bob", "bob@example.com");
        String ann = signIn("Ann", "ann@example.com");
        String sponsored = hostGame(ann, "Free game", "2", 60).getString("game_id");
        String paid = hostGame(ann, "Paid game", "1", 60).getString("game_id");
        call(Utility.invite_api, "user_id", ann, "game_id", sponsored, "invitee_id", bob);
        call(Utility.invite_api, "user_id", ann, "game_id", paid, "invitee_id", bob);
        // 50 coins is less than the 100 an accept deducts in the earlier test.
        setCoins(server, bob, 50);

        MyGames my = myGames("Bob", "bob@example.com");
        ListView list = my.findViewById(R.id.games_listview);
        // MyGames has stored the lowered balance before any accept is tried.
        assertEquals("50", my.getSharedPreferences("play", 0).getString("fb_user_coins", ""));
        // Row 0 is the newer, unsponsored game; with 50 coins its accept shows the purchase alert.
        row(list, 0).findViewById(R.id.accept_game_btn).performClick();
        Dialog alert = dialogWith(R.id.title_txt, 5000);
        assertEquals(my.getString(R.string.purchase), text(alert, R.id.title_txt));
        assertEquals(Utility.buy_coins_text, text(alert, R.id.msg_txt));
        // Half a second passes and still no accept request has been sent.
        AppDriver.run(500);
        assertEquals(0, count(server, Utility.accept_api));

        // Row 1 is the sponsored game, which accepts and opens its lobby despite the 50-coin
        // balance.
        row(list, 1).findViewById(R.id.accept_game_btn).performClick();
        Intent lobby = AppDriver.nextStarted(my, 15000);
        assertEquals(GameDetail.class.getName(), lobby.getComponent().getClassName());
        assertEquals(sponsored, server.last(Utility.accept_api).params.get("game_id"));
        assertEquals(sponsored, my.getSharedPreferences("play", 0).getString("game_id", ""));
    }
}
