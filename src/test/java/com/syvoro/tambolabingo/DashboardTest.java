package com.syvoro.tambolabingo;

import static com.syvoro.tambolabingo.AppDriver.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.firebase.auth.FirebaseAuth;
import com.syvoro.tambolabingo.shopping.ShopScreen;
import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The dashboard, profile, login gates, start-up reward, free coins, referral, settings, logout, rating. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private GameServer server;
    /**
     * The same "play" file that AppDriver.serve writes base_url into; the app stores user_id,
     * coins and other state here.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        server = AppDriver.serve();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
        // This is a process-wide static, so a value set by an earlier test would otherwise carry
        // into this one. The logout test expects it to be false again after logging out.
        TambolaAppClass.onceReward = false;
        // Clears the Facebook and Firebase sign-ins left by earlier tests in the same process, so
        // each test starts signed out unless it signs in itself.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The launcher's splash (it stores the server's settings), then the screen it opens. */
    private Intent launch() {
        // Built with the launcher's MAIN/LAUNCHER intent, as the launcher sends it.
        // AppDriver.until triples the 30 s timeout, giving up to 90 s of wall-clock time.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = AppDriver.nextStarted(splash, 30000);
        // nextStarted returns null on timeout, so this assertion fails here if the splash opened
        // no screen.
        assertNotNull(next);
        return next;
    }

    /** A first run: the splash, then an email login, then the dashboard it opens. */
    private ActivityController<CommonScreen> dashboard() {
        // The splash runs first, as on a real first start, before the email login.
        launch();
        Intent dash = AppDriver.signIn("Asha", "Rao", "asha@example.com", "secret1");
        assertNotNull(dash);
        return show(dash);
    }

    private ActivityController<CommonScreen> show(Intent dash) {
        // setup() takes the screen through create, start and resume. The half-second run that
        // follows lets posted looper work and early replies settle before views are read.
        ActivityController<CommonScreen> c = Robolectric.buildActivity(CommonScreen.class, dash).setup();
        AppDriver.run(500);
        return c;
    }

    private String userId() {
        // Returns an empty string when no one is logged in, for example after logout; account()
        // then looks up the empty key.
        return prefs.getString("user_id", "");
    }

    private GameServer.Account account() {
        synchronized (server) {
            return server.accounts.get(userId());
        }
    }

    /**
     * The kv arguments alternate key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException: with three items, i = 2 reads kv[3].
     */
    private JSONObject post(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return new JSONObject(Utility.makePostRequest(TambolaAppClass.base_url + path, p,
                RuntimeEnvironment.getApplication()));
    }

    /** A private game the user hosts and starts; returns its id. */
    private String playedGame(String user) throws Exception {
        // The start time is now, written in the same pattern AppDriver.sharedGame uses for
        // create_api.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String game = post(Utility.create_api, "user_id", user, "game_name", "Evening",
                "start_time", now).getString("game_id");
        // The created game is started before win() posts any claim against it.
        post(Utility.startgame_api, "game_id", game);
        return game;
    }

    private void win(String game, String claimName) throws Exception {
        String host;
        synchronized (server) {
            // Claims are posted as the game's host; in these tests the host is the logged-in user,
            // so every win lands on that account.
            host = server.games.get(game).hostId;
        }
        // Requires the reply's success flag to be true, so a rejected claim fails here instead of
        // showing up later as a wrong count.
        assertTrue(post(Utility.claim_api, "user_id", host, "game_id", game, "claim_name", claimName,
                "status", "2").getBoolean("success"));
    }

    /**
     * Casts the view to TextView. An id that names another kind of view throws ClassCastException,
     * and an id that is absent throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * This overload exists because Dialog is not a View, even though it offers findViewById too.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Returns the text of the latest toast Robolectric recorded, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- dashboard, profile, login gates ----

    @Test
    public void dashboardShowsTheAccountAndTheProfileDialogItsRecords() throws Exception {
        // Runs the splash as a real first start would, before the account is registered directly
        // through the API.
        launch();
        // An account with a played game and two wins logs in.
        post(Utility.email_registration_api, "first_name", "Asha", "last_name", "Rao",
                "email", "asha@example.com", "password", "secret1", "user_acc_type", "email");
        String id;
        synchronized (server) {
            id = server.accounts.keySet().iterator().next();
        }
        String game = playedGame(id);
        // Two claims on one played game: the profile should show 1 game played, 2 wins and a luck
        // rate of 2 / 1 = 200.00 %.
        win(game, "center_status");
        win(game, "firstline_status");
        Intent dash = AppDriver.signIn("Asha", "Rao", "asha@example.com", "secret1");
        CommonScreen screen = show(dash).get();
        // Waits for the dashboard's fetched records to reach prefs as gamePlayed "1", so the
        // dialog checks below do not read values from before the fetch.
        assertTrue(AppDriver.until(() -> prefs.getString("gamePlayed", "0").equals("1"), 20000));

        assertTrue(text(screen.getWindow().getDecorView(), R.id.header).startsWith("Asha, "));
        String coins = String.valueOf(account().coins);
        assertEquals(coins, text(screen.getWindow().getDecorView(), R.id.coinsTextview));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.coins).contains(coins));

        screen.findViewById(R.id.profilePicture).performClick();
        // refresh_button identifies the profile dialog; dialogWith passes over any progress dialog
        // shown on top of it.
        Dialog d = dialogWith(R.id.refresh_button);
        assertNotNull(d);
        assertEquals("Asha", text(d, R.id.user_name_tetxview));
        // center_status shows under center_value and firstline_status under topline_value.
        assertEquals("1", text(d, R.id.center_value));
        assertEquals("1", text(d, R.id.topline_value));
        assertEquals("1", text(d, R.id.total_game_played_value));
        assertEquals("2", text(d, R.id.total_wins_value));
        assertEquals("200.00 %", text(d, R.id.total_luckrate_value));

        // A third win is added while the dialog is open, so the counts can change only if refresh
        // fetches the records again: wins become 3 and middleline becomes 1.
        win(game, "secondline_status");
        d.findViewById(R.id.refresh_button).performClick();
        assertTrue(AppDriver.until(() -> text(d, R.id.total_wins_value).equals("3"), 20000));
        assertEquals("1", text(d, R.id.middleline_value));
        assertEquals(String.valueOf(account().coins), text(d, R.id.user_coins_tetxview));
        // Checks that the refresh request carried the id of the logged-in user.
        assertEquals(userId(), server.last(Utility.play_records_api).params.get("user_id"));
    }

    @Test
    public void profileDialogOpensOnADeviceWithACommaDecimalSeparator() {
        Locale device = Locale.getDefault();
        // A German default locale writes decimals with a comma. The finally block restores the
        // original locale so later tests in this process are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            CommonScreen screen = dashboard().get();
            // The dashboard keeps the fetched luck rate as the device writes numbers.
            assertTrue(AppDriver.until(() -> "0,00".equals(prefs.getString("LuckRate", "")), 20000));
            screen.findViewById(R.id.profilePicture).performClick();
            Dialog d = dialogWith(R.id.refresh_button);
            assertNotNull(d);
            assertEquals("0,00 %", text(d, R.id.total_luckrate_value));
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void facebookUserSharesTheCardAndLogsOutThroughFacebook() {
        launch();
        // The token and profile stand in for a finished Facebook login, so MainActivity's login
        // button goes on to the dashboard.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-77"));
        Profile.setCurrentProfile(new Profile("fb-77", "Ravi", "Kumar", "ravi@example.com"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.LoginButton).performClick();
        Intent dash = AppDriver.nextStarted(main, 30000);
        assertNotNull(dash);
        CommonScreen screen = show(dash).get();

        screen.findViewById(R.id.fbprofilePicture).performClick();
        Dialog d = dialogWith(R.id.shareButton);
        assertNotNull(d);
        // Waits a second of looper time before the share button's visibility is checked.
        AppDriver.run(1000);
        assertEquals(View.VISIBLE, d.findViewById(R.id.shareButton).getVisibility());
        d.findViewById(R.id.shareButton).performClick();
        assertTrue(AppDriver.until(() -> "Published Successfully".equals(toast()), 10000));

        screen.findViewById(R.id.setting).performClick();
        SettingsActivity settings = AppDriver.open(shadowOf(screen).getNextStartedActivity());
        settings.findViewById(R.id.logout).performClick();
        Intent next = AppDriver.nextStarted(settings, 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("", prefs.getString("user_id", "x"));
        AppDriver.run(1000);
        // server.last returns null for an endpoint that has no recorded request.
        assertNull(server.last(Utility.logout_api));
    }

    @Test
    public void guestMeetsTheLoginGateOnShopPublicGamesLeaderboardAndInvite() {
        MainActivity login = AppDriver.open(launch());
        // The guest path: a name is chosen on GuestScreen, which then opens the dashboard.
        login.findViewById(R.id.loginAsGuest).performClick();
        GuestScreen guest = AppDriver.open(shadowOf(login).getNextStartedActivity());
        ((EditText) guest.findViewById(R.id.chooseGuestName)).setText("Meera");
        guest.findViewById(R.id.doneButton).performClick();
        CommonScreen screen = show(AppDriver.nextStarted(guest, 10000)).get();
        // Each of these four buttons must show the "Login required" dialog instead of opening its
        // screen. The dialog's OK must start MainActivity and close the dialog.
        for (int id : new int[]{R.id.shopping, R.id.publicPlaybutton, R.id.leaderboard, R.id.invite_fb}) {
            screen.findViewById(id).performClick();
            Dialog d = dialogWith(R.id.okButton);
            assertNotNull(d);
            assertEquals("Login required", text(d, R.id.title_txt));
            // The tap itself must start nothing; only the OK button leads to MainActivity.
            assertNull(shadowOf(screen).getNextStartedActivity());
            d.findViewById(R.id.okButton).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(d.isShowing());
        }
        // A MainActivity opened after guest use must stay put for two seconds without forwarding
        // to the dashboard.
        MainActivity main = AppDriver.open(new Intent(screen, MainActivity.class));
        AppDriver.run(2000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    // ---- start-up reward notice ----

    @Test
    public void startupRewardNoticeShowsTheVersionReplysMessage() throws Exception {
        launch();
        Intent dash = AppDriver.signIn("Asha", "Rao", "asha@example.com", "secret1");
        assertNotNull(dash);
        String message = "You got 250 bonus coins today!";
        synchronized (server) {
            server.data.getJSONObject("version").getJSONArray("MESSAGES").getJSONObject(0).put("COINS_SUCCESS", message);
        }
        // A second launch while the account is still logged in: the splash opens MainActivity,
        // which must forward to CommonScreen.
        Intent main = launch();
        MainActivity login = AppDriver.open(main);
        Intent forwarded = AppDriver.nextStarted(login, 10000);
        assertEquals(CommonScreen.class.getName(), forwarded.getComponent().getClassName());
        CommonScreen screen = show(forwarded).get();
        // msg_txt identifies the start-up notice dialog.
        Dialog d = dialogWith(R.id.msg_txt);
        assertNotNull(d);
        assertEquals("Congratulations!", text(d, R.id.title_txt));
        assertEquals(message, text(d, R.id.msg_txt));
        d.findViewById(R.id.okButton).performClick();
        assertFalse(d.isShowing());
        assertFalse(screen.isFinishing());
    }

    // ---- free coins by video ----

    /** Taps the free-coins button and waits for the counter's reply. */
    private Dialog openFreeCoins(View button) {
        // Counts the recorded requests before the tap, so the wait below sees a new counter
        // request rather than one left from an earlier open.
        int before = server.requests().size();
        button.performClick();
        Dialog d = dialogWith(R.id.ad_counter_tv);
        assertNotNull(d);
        // Needs both a new request and a recorded counter request; the extra second afterwards
        // lets the dialog update from the reply.
        assertTrue(AppDriver.until(() -> server.requests().size() > before
                && server.last(Utility.rewarded_Video_Count) != null, 10000));
        AppDriver.run(1000);
        return d;
    }

    @Test
    public void rewardedVideoCreditsTheCoinsAndCountsTheView() {
        ActivityController<CommonScreen> c = dashboard();
        CommonScreen screen = c.get();
        int coins = account().coins;
        // The shop takes the process's one rewarded video over while it is open; back here it is the dashboard's.
        screen.findViewById(R.id.shopping).performClick();
        // Pauses the dashboard while the shop covers it and runs the shop through its whole
        // lifecycle. The dashboard is then resumed so it holds the rewarded video again.
        c.pause();
        Robolectric.buildActivity(ShopScreen.class, AppDriver.nextStarted(screen, 10000)).setup().pause().stop().destroy();
        c.resume();
        // The free-coins layout must be visible again after returning from the shop.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.getRewardedVideo_lay).getVisibility());
        Dialog d = openFreeCoins(screen.findViewById(R.id.btn_getRewardedVideo));
        assertEquals("Watch a short video and earn 100 coins!", text(d, R.id.ads_title_txt));
        // A fresh account with no videos watched today shows 5 remaining.
        assertEquals("5", text(d, R.id.ad_counter_tv));
        View watch = d.findViewById(R.id.ads_pay_now);
        // The watch button is enabled only once a video is ready.
        assertTrue(AppDriver.until(watch::isEnabled, 10000));

        // The video covers the dashboard while it plays.
        watch.performClick();
        // The dashboard is paused while the video covers it; the credit must still be posted and
        // the balance saved while it stays paused.
        c.pause();
        assertTrue(AppDriver.until(() -> server.last(Utility.set_coins_api) != null
                && prefs.getString("fb_user_coins", "").equals(String.valueOf(coins + 100)), 10000));
        // The credit request must carry 100 coins, a Credits transaction type and a purpose that
        // names the dashboard.
        Map<String, String> credit = server.last(Utility.set_coins_api).params;
        assertEquals("100", credit.get("coins"));
        assertEquals("Credits", credit.get("transaction_type"));
        assertEquals("rewardedVideo_dashboard", credit.get("purpose"));
        Dialog reward = dialogWith(R.id.reward_tv);
        // The reward dialog must be built on the dashboard itself; this is checked through the
        // base context of the dialog's theme wrapper.
        assertSame(screen, ((ContextThemeWrapper) reward.getContext()).getBaseContext());
        assertEquals("Congratulations You have earned 100 coins", text(reward, R.id.reward_tv));
        c.resume();
        AppDriver.run(500);
        // After the resume, the coin counter on the screen shows the new balance, coins + 100.
        assertEquals(String.valueOf(coins + 100), text(screen.getWindow().getDecorView(), R.id.coinsTextview));
        assertTrue(AppDriver.until(() -> prefs.getInt("rewarded_video_remain_limit", 0) == 1, 10000));
        reward.findViewById(R.id.ok_btn).performClick();

        // Opening the dialog again after one watched video shows 4 remaining, which is 5 less 1.
        assertEquals("4", text(openFreeCoins(screen.findViewById(R.id.btn_getRewardedVideo)), R.id.ad_counter_tv));
    }

    @Test
    public void rewardedVideoWaitsForTheTimeGapAndStopsAtTheDailyLimit() {
        CommonScreen screen = dashboard().get();
        GameServer.Account a = account();
        long now = System.currentTimeMillis();
        synchronized (server) {
            // One video ten seconds ago drops the counter to 4. The watch button stays disabled
            // with a wait message because the gap since the last video has not passed.
            a.videos.add(now - 10_000);
        }
        Dialog d = openFreeCoins(screen.findViewById(R.id.btn_getRewardedVideo));
        assertEquals("4", text(d, R.id.ad_counter_tv));
        assertFalse(d.findViewById(R.id.ads_pay_now).isEnabled());
        assertTrue(text(d, R.id.time_left_tv).startsWith("Will be available again in"));
        d.findViewById(R.id.dismiss).performClick();

        // The shop's free-coins tile counts too; after the fifth video today it refuses the next one.
        synchronized (server) {
            a.videos.clear();
            // Adds four videos at 10, 8, 6 and 4 minutes ago (i = 5 down to 2, times 2 minutes
            // each), all past the gap. That leaves one of five.
            for (int i = 5; i > 1; i--) {
                a.videos.add(now - i * 120_000L);
            }
        }
        screen.findViewById(R.id.shopping).performClick();
        Activity shop = AppDriver.open(shadowOf(screen).getNextStartedActivity());
        GridView grid = shop.findViewById(R.id.gridView);
        // The shop grid fills asynchronously; its first tile opens the same free-coins dialog.
        assertTrue(AppDriver.until(() -> grid.getChildCount() > 0, 10000));
        d = openFreeCoins(grid.getChildAt(0));
        assertEquals("1", text(d, R.id.ad_counter_tv));
        d.findViewById(R.id.dismiss).performClick();
        synchronized (server) {
            // A fifth video two minutes ago leaves 0. Tapping watch must then only show the
            // daily-limit toast and post no credit.
            a.videos.add(now - 120_000L);
        }
        d = openFreeCoins(grid.getChildAt(0));
        assertEquals("0", text(d, R.id.ad_counter_tv));
        d.findViewById(R.id.ads_pay_now).performClick();
        assertEquals("Your daily limit reached,Please try again tomorrow.", toast());
        AppDriver.run(1000);
        assertNull(server.last(Utility.set_coins_api));
    }

    // ---- refer and earn ----

    @Test
    public void referAndEarnSharesTheLinkBuiltForThisUser() {
        CommonScreen screen = dashboard().get();
        screen.findViewById(R.id.buy_coins_for_friends).performClick();
        Dialog d = dialogWith(R.id.refer_coins_tv);
        assertNotNull(d);
        assertEquals("Get 500 Coins", text(d, R.id.refer_coins_tv));
        // In this dialog ads_pay_now shares the link: it starts a chooser wrapping an ACTION_SEND.
        d.findViewById(R.id.ads_pay_now).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertNotNull(link);
        // The link must carry refer_id as the user id followed by '-', and apn as this app's
        // package name.
        assertTrue(link, link.contains("refer_id=" + userId() + "-"));
        assertTrue(link, link.contains("apn=" + screen.getPackageName()));
    }

    // ---- settings and version ----

    @Test
    public void settingsTogglesStayAfterReopeningAndTheVersionShows() {
        CommonScreen screen = dashboard().get();
        screen.findViewById(R.id.setting).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The same intent builds a second SettingsActivity after the first is destroyed, so the
        // toggle states can only come from stored prefs.
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        SettingsActivity settings = first.get();
        assertEquals("Version: 1.0", text(settings.getWindow().getDecorView(), R.id.version_tv));
        settings.findViewById(R.id.touch_sound).performClick();
        settings.findViewById(R.id.notification_Sound).performClick();
        first.pause().stop().destroy();

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        // getCreatedFromResId gives the drawable a background was loaded from; after one tap each,
        // both toggles show off.
        assertEquals(R.drawable.off, shadowOf(again.findViewById(R.id.touch_sound).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.off, shadowOf(again.findViewById(R.id.notification_Sound).getBackground()).getCreatedFromResId());
        // touchsound is stored as "N" when off and "Y" when on.
        assertEquals("N", prefs.getString("touchsound", ""));
        again.findViewById(R.id.touch_sound).performClick();
        assertEquals(R.drawable.on, shadowOf(again.findViewById(R.id.touch_sound).getBackground()).getCreatedFromResId());
        assertEquals("Y", prefs.getString("touchsound", ""));
    }

    // ---- logout and relaunch ----

    @Test
    public void logoutClearsTheAccountAndARelaunchStaysOnTheLoginScreen() {
        CommonScreen screen = dashboard().get();
        String id = userId();
        // Waits for the Firebase sign-in and the invite prefs to fill, so the logout has something
        // to clear.
        assertTrue(AppDriver.until(() -> FirebaseAuth.getInstance().getCurrentUser() != null, 10000));
        assertTrue(AppDriver.until(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("InvitePref", 0)
                .getString("invitePlayer", "").isEmpty(), 10000));
        // Adds a stored recent group and an entry in the "array" prefs; logout is expected to
        // remove both.
        RecentGroups groups = new RecentGroups(screen);
        groups.insertContactToGroup("7", "Mira", "Family", "");
        assertEquals(1, groups.getGroup().size());
        RuntimeEnvironment.getApplication().getSharedPreferences("array", 0).edit().putString("x", "y").commit();

        screen.findViewById(R.id.setting).performClick();
        SettingsActivity settings = AppDriver.open(shadowOf(screen).getNextStartedActivity());
        settings.findViewById(R.id.logout).performClick();
        Intent next = AppDriver.nextStarted(settings, 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP together with both screens finishing means back cannot return to the
        // logged-out dashboard.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
        assertTrue(screen.isFinishing());
        assertTrue(AppDriver.until(() -> server.last(Utility.logout_api) != null, 10000));
        // The failure message includes the last logout request and the latest toast, to show which
        // step went missing.
        assertTrue(server.last(Utility.logout_api) + " " + toast(),
                AppDriver.until(() -> "Logged out successfully".equals(toast()), 10000));
        assertEquals(id, server.last(Utility.logout_api).params.get("user_id"));

        assertEquals("", prefs.getString("user_id", "x"));
        // Logout resets both first-login flags to "true", removes loginvia and empties the stored
        // coins.
        assertEquals("true", prefs.getString("firstFbLogin", ""));
        assertEquals("true", prefs.getString("firstGuestLogin", ""));
        assertFalse(prefs.contains("loginvia"));
        assertEquals("", prefs.getString("fb_user_coins", "x"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("InvitePref", 0).getAll().isEmpty());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("array", 0).getAll().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, new RecentGroups(screen).getGroup().size());
        assertFalse(TambolaAppClass.onceReward);

        // A relaunch after logout must stop at MainActivity and not forward anywhere for two
        // seconds.
        Intent relaunch = launch();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        MainActivity main = AppDriver.open(relaunch);
        AppDriver.run(2000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---- rating prompt ----

    @Test
    public void backOffersTheRatingAfterSevenDays() {
        ActivityController<CommonScreen> c = dashboard();
        Intent dash = c.getIntent();
        // 8 × 24 × 3,600,000 = 691,200,000 ms, which is past seven days. The 8L keeps the product
        // in long arithmetic.
        long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 3600_000;
        // Written after setup but before back is pressed, since the prompt is checked on back.
        prefs.edit().putLong("rate_prompt_time", eightDaysAgo).commit();
        CommonScreen screen = c.get();
        screen.onBackPressed();
        Dialog d = dialogWith(R.id.laterButton);
        assertNotNull(d);
        // "Later" closes the dialog and lets the screen finish.
        d.findViewById(R.id.laterButton).performClick();
        assertFalse(d.isShowing());
        assertTrue(screen.isFinishing());

        // Set again so the second screen also finds the last prompt more than seven days ago.
        prefs.edit().putLong("rate_prompt_time", eightDaysAgo).commit();
        CommonScreen again = show(dash).get();
        again.onBackPressed();
        d = dialogWith(R.id.okButton);
        assertNotNull(d);
        d.findViewById(R.id.okButton).performClick();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens the store page for this package through a market: URI and finishes the screen.
        assertEquals("market://details?id=" + again.getPackageName(), store.getDataString());
        assertTrue(again.isFinishing());

        // On a third screen, the first back press must not finish it and the second one must.
        CommonScreen third = show(dash).get();
        third.onBackPressed();
        assertFalse(third.isFinishing());
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }
}
