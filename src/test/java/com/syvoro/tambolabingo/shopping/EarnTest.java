/*
 * Drives the offers screen and the invite-and-earn screen under Robolectric against a local game
 * server that each test starts. Setup signs in a test user and reads the id the app stored under
 * "user_id" in the "play" preferences. The tests check what the screens show and what requests the
 * server recorded, read back through server.last. Fetches finish asynchronously, so every wait
 * goes through AppDriver.until with a timeout. Teardown clears the current access token and the
 * picked-friends list, which are static and would otherwise carry over, then stops the server.
 */
package com.syvoro.tambolabingo.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.internal.WebDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.CommonScreen;
import com.syvoro.tambolabingo.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Offers (EarnCoins) and invite & earn (InviteAndEarn), opened directly as the dashboard hides them. */
@RunWith(RobolectricTestRunner.class)
public class EarnTest {
    /**
     * Tests lock this object before reading or changing its data or accounts.
     */
    private GameServer server;
    /**
     * Read from the same preferences the app writes, so assertions compare against the id the
     * screens send.
     */
    private String userId;

    @Before
    public void setUp() {
        server = AppDriver.serve();
        assertNotNull(AppDriver.signIn("Ann", "Lee", "ann@example.com", "secret1"));
        // Mode 0 is MODE_PRIVATE; the empty default only applies if sign-in stored no id, which
        // the assertion above rules out in practice.
        userId = RuntimeEnvironment.getApplication().getSharedPreferences("play", 0).getString("user_id", "");
    }

    @After
    public void tearDown() {
        // Both are static, so without these two resets the next test would start with a token and
        // leftover picks.
        AccessToken.setCurrentAccessToken(null);
        WebDialog.picked.clear();
        server.stop();
    }

    @Test
    public void offersShowWithTitleCoinsAndImageAndATapOpensTheLink() throws Exception {
        // The loader the rows use records the picture each row asks for; fetching and showing it is the library's work.
        Set<String> asked = new HashSet<>();
        // The library keeps its singleton in a static field, so the field is set with a null
        // receiver and rows get this recording loader without any real image load.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new ImageLoader() {
            @Override
            public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
                // Only records the URI; no bitmap is ever set on the view.
                asked.add(uri);
            }
        });
        EarnCoins offers = Robolectric.buildActivity(EarnCoins.class).setup().get();
        GridView grid = offers.findViewById(R.id.gridView);
        // One child means the server's single offer has been fetched and adapted.
        assertTrue(AppDriver.until(() -> grid.getChildCount() == 1, 20000));
        // Puts the field back to null so later code never reaches the recording loader.
        instance.set(null, null);
        assertEquals(userId, server.last(Utility.get_offers).params.get("user_id"));
        View row = grid.getChildAt(0);
        assertEquals("Complete an offer to earn coins", ((TextView) offers.findViewById(R.id.description)).getText().toString());
        assertEquals("Rate the game", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("200", ((TextView) row.findViewById(R.id.coins)).getText().toString());
        assertEquals("Rate us and earn 200 coins", ((TextView) row.findViewById(R.id.description)).getText().toString());
        // Exactly one picture was requested, and its URL is absolute, built from the server's base
        // URL plus the offer's image path.
        assertEquals(Set.of(server.url() + "/img/offer1.png"), asked);
        // The empty-list message stays hidden when at least one offer exists.
        assertEquals(View.GONE, offers.findViewById(R.id.no_result_Found).getVisibility());

        // The tap fires an ACTION_VIEW intent carrying the offer's link, and
        // getNextStartedActivity takes that recorded intent off the queue.
        row.performClick();
        Intent link = shadowOf(offers).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://games.example/rate", link.getDataString());

        // Empties the server's offer list; a freshly built activity fetches again and gets
        // nothing.
        synchronized (server) {
            server.data.getJSONObject("offers").put("data", new JSONArray());
        }
        EarnCoins none = Robolectric.buildActivity(EarnCoins.class).setup().get();
        TextView noResult = none.findViewById(R.id.no_result_Found);
        assertTrue(AppDriver.until(() -> noResult.getVisibility() == View.VISIBLE, 20000));
        assertEquals("No offers available", noResult.getText().toString());
    }

    @Test
    public void tenInvitesLetTheClaimCreditThousandCoinsAndTheCountdownShows() {
        // A current token lets the invite screen act as if the user is logged into the social
        // account; without it the pending count would not be the one asserted.
        AccessToken.setCurrentAccessToken(new AccessToken(userId));
        InviteAndEarn screen = Robolectric.buildActivity(InviteAndEarn.class).setup().get();
        TextView pending = screen.findViewById(R.id.pending_text);
        // The daily goal starts at 10 invites.
        assertEquals("10 requests pending.", pending.getText().toString());

        // These are the friends the request dialog will report as picked: 4 picks give 10 - 4 = 6
        // pending.
        WebDialog.picked.addAll(List.of("f1", "f2", "f3", "f4"));
        screen.findViewById(R.id.invite_now).performClick();
        assertTrue(AppDriver.until(() -> "6 requests pending.".equals(pending.getText().toString()), 5000));
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
        // Claiming stays hidden until the goal is reached.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.claim).getVisibility());

        // A friend already invited today counts once.
        WebDialog.picked.clear();
        // Seven picks, but f4 was already sent today, so only f5 to f10 count: 6 - 6 = 0 pending,
        // which reaches the goal.
        WebDialog.picked.addAll(List.of("f4", "f5", "f6", "f7", "f8", "f9", "f10"));
        screen.findViewById(R.id.invite_now).performClick();
        assertTrue(AppDriver.until(() -> screen.findViewById(R.id.claim).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.invite_now).getVisibility());
        assertEquals(screen.getString(R.string.completes_invite), pending.getText().toString());

        screen.findViewById(R.id.claim).performClick();
        // The account starts with 5000 coins, so claiming 1000 shows 6000.
        assertTrue(AppDriver.until(() -> "6000".equals(((TextView) screen.findViewById(R.id.coins_txtview)).getText().toString()), 20000));
        GameServer.Request claim = server.last(Utility.set_coins_api);
        assertEquals(userId, claim.params.get("user_id"));
        assertEquals("1000", claim.params.get("coins"));
        assertEquals("Credits", claim.params.get("transaction_type"));
        assertEquals("fb_invite", claim.params.get("purpose"));
        synchronized (server) {
            assertEquals(6000, server.accounts.get(userId).coins);
        }
        assertEquals(screen.getString(R.string.completes_claim), pending.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.claim).getVisibility());
        // After a claim the screen counts down to the next local midnight.
        assertCountdownToMidnight(screen);

        // Reopened the same day: still the countdown, no invites.
        InviteAndEarn again = Robolectric.buildActivity(InviteAndEarn.class).setup().get();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.invite_now).getVisibility());
        assertCountdownToMidnight(again);
    }

    @Test
    public void backOnInviteAndEarnTheBalanceIsTheOneFetchedMeanwhile() {
        // The controller is kept so the test can stop and restart this same instance later.
        ActivityController<InviteAndEarn> invite = Robolectric.buildActivity(InviteAndEarn.class).setup();
        TextView coins = invite.get().findViewById(R.id.coins_txtview);
        assertEquals("5000", coins.getText().toString());
        // Puts the screen into the stopped state it would have while the dashboard covers it.
        invite.pause().stop();

        // Coins were credited meanwhile; the dashboard fetches and shows the new balance.
        synchronized (server) {
            server.accounts.get(userId).coins = 7300;
        }
        CommonScreen home = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), CommonScreen.class));
        TextView homeCoins = home.findViewById(R.id.coinsTextview);
        assertTrue(AppDriver.until(() -> "7300".equals(homeCoins.getText().toString()), 20000));

        // On restart the screen must show the balance the dashboard stored meanwhile, not the 5000
        // it loaded first.
        invite.restart().resume();
        assertEquals("7300", coins.getText().toString());
    }

    /**
     * Parses the H:M:S countdown text and checks it against the seconds left until the next local
     * midnight, allowing 120 s of slack.
     */
    private static void assertCountdownToMidnight(InviteAndEarn screen) {
        // Lets the countdown's first tick run so the text is set.
        AppDriver.run(100);
        TextView next = screen.findViewById(R.id.next_invites);
        assertEquals(View.VISIBLE, next.getVisibility());
        // The message of the next assertion is the raw text, so a malformed countdown shows up as
        // it appeared.
        String[] hms = next.getText().toString().split(":");
        assertEquals(next.getText().toString(), 3, hms.length);
        long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        Calendar midnight = Calendar.getInstance();
        // Moving one day ahead and zeroing the time fields gives the next midnight; at 22:30:15
        // the difference is 5385 s, shown as 01:29:45.
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long left = (midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000;
        // The slack covers time elapsed between the screen rendering and this check.
        assertTrue(shown + " vs " + left, Math.abs(left - shown) < 120);
    }
}
