/*
 * Robolectric tests of SplashScreen's start-up, run against a local GameServer created for each
 * test. launch builds the splash with a launcher intent. Each test then waits either for the next
 * started screen or for an alert dialog, which alert recognises by its title_txt view. Before
 * launching, a test picks the path by changing the server's flags or its version JSON under the
 * server lock, or by pointing Utility.endPoint_api at a closed port. Afterwards the test checks
 * the server's recorded requests and the "play" preferences.
 */
package com.syvoro.tambolabingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * Start-up: SplashScreen's discovery (maintenance, cached address), token registration, version settings, the
 * update alerts, the referral link of the launch, and the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only its own requests.
     */
    private GameServer server;

    @Before
    public void setUp() {
        server = AppDriver.serve();
        // Cleared because the referral test sets this static field through its launch link.
        Utility.referred_from = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashScreen launch() {
        return Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * Returns the latest dialog only if it is showing and has a title_txt view; otherwise null,
     * which lets tests poll for an alert.
     */
    private static Dialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.title_txt) != null ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void startStoresTheSettingsAndOpensTheLoginScreen() throws Exception {
        // The account is created by posting straight to the email registration endpoint; no
        // context is passed.
        Map<String, String> form = new HashMap<>();
        form.put("first_name", "Asha");
        form.put("email", "asha@mail.example");
        form.put("password", "secret");
        Utility.makePostRequest(TambolaAppClass.base_url + Utility.email_registration_api, form, null);
        GameServer.Account account;
        synchronized (server) {
            // This request made the fresh server's only account, so the first entry is it.
            account = server.accounts.values().iterator().next();
            account.coins = 6120;
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
        // A signed-in user with no address known yet: only the discovery reply can supply it.
        prefs.edit().remove("base_url").putString("user_id", account.id).commit();
        // Both the preferences entry and the static field are emptied, so nothing but the
        // discovery reply can supply the address.
        TambolaAppClass.base_url = "";

        SplashScreen splash = launch();
        // Waits up to 30000 ms for the splash to start its next screen.
        Intent next = AppDriver.nextStarted(splash, 30000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(server.last(Utility.register_token_api));
        assertEquals(account.id, server.last(Utility.get_version_api).params.get("user_id"));
        // Discovery stored the server's URL plus "/api" as the cached address.
        assertEquals(server.url() + "/api", prefs.getString("base_url", ""));
        // The coins set on the server come back through the version reply and are stored as the
        // string "6120".
        assertEquals("6120", prefs.getString("fb_user_coins", ""));
        assertEquals(server.data.getJSONObject("version").optString("ticketprice"), prefs.getString("ticketprice", ""));
        // Every purchase entry in the version data becomes one item of the app's purchase list.
        assertEquals(server.data.getJSONObject("version").getJSONArray("purchases").length(),
                TambolaAppClass.purchaseList.size());
    }

    @Test
    public void maintenanceShowsItsAlertAndStops() {
        // The maintenance flag must be set before launch, because discovery reads it first.
        server.maintenance = true;
        SplashScreen splash = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        assertEquals("Maintenance Mode", text(alert(), R.id.title_txt));
        assertEquals(server.data.optString("maintenance_message"), text(alert(), R.id.msg_txt));
        // After 5000 more ms no screen has started and the version endpoint was never called, so
        // maintenance stops start-up before version checks.
        AppDriver.run(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(server.last(Utility.get_version_api));
    }

    @Test
    public void optionalUpdateCanBeCancelledAndTheStartGoesOn() throws Exception {
        synchronized (server) {
            // Version "99" is above the installed one, and force_update "false" makes the second
            // button a visible Cancel.
            server.data.getJSONObject("version").put("current_version", "99").put("force_update", "false");
        }
        SplashScreen splash = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        Dialog update = alert();
        assertEquals("Alert.", text(update, R.id.title_txt));
        assertEquals("Cancel", text(update, R.id.buyButton));
        assertEquals(View.VISIBLE, update.findViewById(R.id.buyButton).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        update.findViewById(R.id.buyButton).performClick();
        // Cancelling the optional update lets start-up go on to the login screen.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(splash, 10000).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateWhichLeavesForTheStore() throws Exception {
        synchronized (server) {
            // force_update "true" hides Cancel, leaving only the update button.
            server.data.getJSONObject("version").put("current_version", "99").put("force_update", "true");
        }
        SplashScreen splash = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        Dialog update = alert();
        assertEquals("Alert.", text(update, R.id.title_txt));
        assertEquals(View.GONE, update.findViewById(R.id.buyButton).getVisibility());
        // The update button opens a store link ending in id= and the package name, finishes the
        // splash, and starts nothing else.
        update.findViewById(R.id.okButton).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + splash.getPackageName()));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aThreePartVersionNameAboveTheInstalledOneForcesTheUpdate() throws Exception {
        synchronized (server) {
            // A dotted three-part version above the installed one is compared correctly and, when
            // forced, blocks start-up.
            server.data.getJSONObject("version").put("current_version", "1.0.1").put("force_update", "true");
        }
        SplashScreen splash = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        assertEquals(View.GONE, alert().findViewById(R.id.buyButton).getVisibility());
        AppDriver.run(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedDiscoveryUsesTheCachedAddressOrStopsWithoutOne() throws Exception {
        // Binding port 0 gets a free loopback port, and closing the socket leaves that port with
        // no listener, so discovery fails to connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Utility.endPoint_api = "http://127.0.0.1:" + closed.getLocalPort() + "/endpoint";
        }
        TambolaAppClass.base_url = "";  // only the prefs hold the address
        SplashScreen cached = launch();
        // With discovery failing, the cached address from preferences still leads to token
        // registration, version fetch and the login screen.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(cached, 30000).getComponent().getClassName());
        assertNotNull(server.last(Utility.register_token_api));
        assertNotNull(server.last(Utility.get_version_api));

        // Removing the cached address too leaves no way to reach the server; the splash then shows
        // the problem_server message under the maintenance title.
        cached.getSharedPreferences("play", 0).edit().remove("base_url").commit();
        TambolaAppClass.base_url = "";  // no address known at all
        // The count taken before launch shows that the second launch sends no token request.
        long before = tokens();
        SplashScreen none = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        assertEquals("Maintenance Mode", text(alert(), R.id.title_txt));
        assertEquals(none.getString(R.string.problem_server), text(alert(), R.id.msg_txt));
        AppDriver.run(3000);
        assertNull(shadowOf(none).getNextStartedActivity());
        assertEquals(before, tokens());
    }

    private long tokens() {
        // Counts the token registration requests the server has received so far.
        return server.requests().stream().filter(r -> r.path.equals(Utility.register_token_api)).count();
    }

    @Test
    public void referralLinkOfTheLaunchIsSentWithTheNextRegistration() {
        // A VIEW launch with a refer_id query; "1042-" becomes referred_from "1042", per the
        // assertion below.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://game-site.example/?refer_id=1042-"))).setup().get();
        MainActivity main = AppDriver.open(SignInTest.started(splash, MainActivity.class));
        assertEquals("1042", Utility.referred_from);
        RegisterWithEmailActivity form = SignInTest.tap(SignInTest.tap(main, R.id.btn_mail, EmailLoginActivity.class),
                R.id.email_register_lay, RegisterWithEmailActivity.class);
        SignInTest.fill(form, new int[]{R.id.et_firstName, R.id.et_lastName, R.id.et_email, R.id.et_password},
                "Asha", "Rao", "asha@mail.example", "secret");
        SignInTest.tick(form, true);
        // Only the request matters here, so the toast is not checked.
        SignInTest.toastAfter(form, R.id.btn_email_register);
        assertEquals("1042", server.last(Utility.email_registration_api).params.get("referred_from"));
        // After sending the referral the app clears it, so later registrations do not carry it.
        assertEquals("", Utility.referred_from);
    }
}
