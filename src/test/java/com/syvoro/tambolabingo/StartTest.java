package com.syvoro.tambolabingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start job: SplashScreen's discovery, token registration, version settings and the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private GameServer server;

    @Before
    public void setUp() {
        server = AppDriver.serve();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashScreen launch() {
        return Robolectric.buildActivity(SplashScreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static Dialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.title_txt) != null ? d : null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void startStoresTheSettingsAndOpensTheLoginScreen() throws Exception {
        SplashScreen splash = launch();
        Intent next = AppDriver.nextStarted(splash, 30000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(server.last(Utility.register_token_api));
        assertNotNull(server.last(Utility.get_version_api));
        SharedPreferences prefs = splash.getSharedPreferences("play", 0);
        assertEquals(server.url() + "/api", prefs.getString("base_url", ""));
        assertEquals(server.data.getJSONObject("version").optString("ticketprice"), prefs.getString("ticketprice", ""));
        assertEquals(server.data.getJSONObject("version").getJSONArray("purchases").length(),
                TambolaAppClass.purchaseList.size());
    }

    @Test
    public void maintenanceShowsItsAlertAndStops() {
        server.maintenance = true;
        SplashScreen splash = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        assertEquals("Maintenance Mode", text(alert(), R.id.title_txt));
        assertEquals(server.data.optString("maintenance_message"), text(alert(), R.id.msg_txt));
        AppDriver.run(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(server.last(Utility.get_version_api));
    }

    @Test
    public void newerVersionShowsTheUpdateAlert() throws Exception {
        server.data.getJSONObject("version").put("current_version", "99");
        SplashScreen splash = launch();
        assertTrue(AppDriver.until(() -> alert() != null, 30000));
        assertEquals("Alert.", text(alert(), R.id.title_txt));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
