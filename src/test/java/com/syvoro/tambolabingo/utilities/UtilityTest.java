package com.syvoro.tambolabingo.utilities;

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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.MainActivity;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.FriendList;
import com.syvoro.tambolabingo.privateGame.HistoryGameResultClass;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.shopping.ShopScreen;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** The rules Utility holds for its callers: HTTP helpers, date and input checks, alerts, ads, cached lists. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    private static final long DAY = 24L * 3600 * 1000;
    private GameServer server;
    private SharedPreferences play;

    @Before
    public void setUp() {
        Utility.alreadyOpen = false;
        TambolaAppClass.recentList = new ArrayList<>();
        TambolaAppClass.facebookFreindList = new ArrayList<>();
        play = RuntimeEnvironment.getApplication().getSharedPreferences("play", 0);
        play.edit().clear().commit();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    // ---- HTTP ----

    @Test
    public void postHelpersSendTheFormAndReturnTheReplyOrNull() throws Exception {
        server = AppDriver.serve();
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        Map<String, String> params = new HashMap<>();
        params.put("first_name", "Zoë & Co=1");
        params.put("email", "zoe+1@example.com");
        params.put("password", "p w");
        params.put("referred_from", null);
        String reply = Utility.makePostRequest(TambolaAppClass.base_url + Utility.email_registration_api, params,
                RuntimeEnvironment.getApplication());
        assertNotNull(reply);
        assertTrue(new JSONObject(reply).getBoolean("success"));
        GameServer.Request sent = server.last(Utility.email_registration_api);
        assertEquals("Zoë & Co=1", sent.params.get("first_name"));
        assertEquals("zoe+1@example.com", sent.params.get("email"));
        assertEquals("p w", sent.params.get("password"));
        assertFalse(sent.params.containsKey("referred_from"));

        // The same address again: the stand-in refuses it, and its message comes back.
        reply = Utility.make_https_PostRequest(TambolaAppClass.base_url + Utility.email_registration_api, params,
                RuntimeEnvironment.getApplication());
        assertEquals("This email is already registered", new JSONObject(reply).getString("message"));

        // An HTTP error status and a refused port give null, on this (main) thread too.
        assertNull(Utility.makePostRequest(TambolaAppClass.base_url + "/no_such_api", params, null));
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        String refused = "http://127.0.0.1:" + port + "/api" + Utility.login_email;
        assertNull(Utility.makePostRequest(refused, params, null));
        assertNull(Utility.make_https_PostRequest(refused, null, null));

        // Multipart upload: text parts and the file arrive; the reply holds the stored image's url.
        File image = File.createTempFile("shot", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0, 13, 10, 45, 45, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        SimpleMultipartEntity entity = new SimpleMultipartEntity();
        entity.addPart("platform", "android");
        entity.addPart("txt_imageName", image);
        reply = Utility.uploadImage(entity, TambolaAppClass.base_url + Utility.upload_Image);
        assertEquals("android", server.last(Utility.upload_Image).params.get("platform"));
        assertEquals(image.getName(), server.last(Utility.upload_Image).params.get("txt_imageName"));
        try (InputStream in = new URL(new JSONObject(reply).getString("url")).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }
        assertNull(Utility.uploadImage(new SimpleMultipartEntity(), refused));
    }

    // ---- Dates, time zone, input checks ----

    @Test
    public void dailyAndWeeklyChecks() {
        Activity ctx = screen();
        long now = System.currentTimeMillis();
        // Recent players: refetched when never fetched or a day old.
        assertTrue(Utility.checkForOneDays(ctx));
        play.edit().putLong("oldtime", now - DAY - 60000).commit();
        assertTrue(Utility.checkForOneDays(ctx));
        play.edit().putLong("oldtime", now - 3600000).commit();
        assertFalse(Utility.checkForOneDays(ctx));

        // Facebook refresh: once a day, the first launch included.
        assertTrue(Utility.checkFacebookFor_OneDay(ctx));
        assertFalse(Utility.checkFacebookFor_OneDay(ctx));
        play.edit().putLong("facebook_check_time", now - DAY - 60000).commit();
        assertTrue(Utility.checkFacebookFor_OneDay(ctx));
        assertFalse(Utility.checkFacebookFor_OneDay(ctx));

        // Rate-us prompt: not before seven days from the first back press, then once a week.
        assertFalse(Utility.check7days(ctx));
        play.edit().putLong("rate_prompt_time", now - 6 * DAY).commit();
        assertFalse(Utility.check7days(ctx));
        play.edit().putLong("rate_prompt_time", now - 7 * DAY - 60000).commit();
        assertTrue(Utility.check7days(ctx));
        assertFalse(Utility.check7days(ctx));
    }

    @Test
    public void timeZoneAndInputChecks() {
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("+05:30", Utility.timeZone(System.currentTimeMillis()));
            assertEquals("Asia/Kolkata", Utility.timeZoneId());
            TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
            assertEquals("-03:30", Utility.timeZone(1705000000000L)); // January, no summer time
            assertEquals("-02:30", Utility.timeZone(1720000000000L)); // July, summer time
        } finally {
            TimeZone.setDefault(saved);
        }
        assertTrue(Utility.isValidEmail("player.one@example.com"));
        for (String bad : new String[]{"player@", "@example.com", "player example.com", "", null}) {
            assertFalse(bad, Utility.isValidEmail(bad));
        }
        assertTrue(Utility.isValidPhoneNo("9876543210"));
        assertTrue(Utility.isValidPhoneNo("+91 98765 43210"));
        for (String bad : new String[]{"player.one@example.com", "call me", "", null}) {
            assertFalse(bad, Utility.isValidPhoneNo(bad));
        }
    }

    // ---- genericAlert ----

    private static Dialog alert(Activity a, int buttons, String action) {
        Utility.genericAlert(a, "Title " + action, "Message", buttons, "Yes", "No", action);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(action, d.isShowing());
        assertEquals("Title " + action, ((TextView) d.findViewById(R.id.title_txt)).getText().toString());
        return d;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void genericAlertActsOnEachActionTag() {
        String market = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        play.edit().putString("game_type", "private").commit();
        // action, screen opened by the positive button (or the store), whether the caller finishes
        Object[][] table = {
                {"finish", null, true},
                {"force_update_true", market, true},
                {"force_update_false", market, false},
                {RuntimeEnvironment.getApplication().getString(R.string.login), MainActivity.class, false},
                {"purchase_mygames", ShopScreen.class, false},
                {"playAgain", MyGames.class, true},
                {"Practice_finish", MainActivity.class, true},
                {"create_game", MyGames.class, true},
                {"create_group_game", MyGames.class, true},
                {"deduct_coins", null, false},
                {"Shopping", null, false},
                {"feature_unavailable", null, false},
                {"create game maintaince", null, false},
                {"reward", null, false},
        };
        for (Object[] row : table) {
            String action = (String) row[0];
            Activity a = screen();
            Dialog d = alert(a, 1, action);
            assertEquals(View.GONE, d.findViewById(R.id.buyButton).getVisibility());
            click(d, R.id.okButton);
            Intent next = shadowOf(a).getNextStartedActivity();
            if (row[1] == null) {
                assertNull(action, next);
            } else if (row[1] instanceof String) {
                assertEquals(action, Intent.ACTION_VIEW, next.getAction());
                assertEquals(action, row[1], next.getDataString());
            } else {
                assertEquals(action, ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            }
            assertEquals(action, row[2], a.isFinishing());
        }

        // playAgain returns to the list the game came from.
        play.edit().putString("game_type", "public").commit();
        Activity a = screen();
        click(alert(a, 2, "playAgain"), R.id.okButton);
        assertEquals(PublicGames_Listing.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The second button of the purchase prompt ("Ok") only closes it.
        a = screen();
        Dialog d = alert(a, 2, "purchase_mygames");
        assertEquals(View.VISIBLE, d.findViewById(R.id.buyButton).getVisibility());
        click(d, R.id.buyButton);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // The start-up stop cannot be backed out of; its close button ends the screen too.
        a = screen();
        d = alert(a, 1, "finish");
        d.onBackPressed();
        assertTrue(d.isShowing());
        click(d, R.id.dismiss);
        assertTrue(a.isFinishing());

        // The start-up reward notice is shown once.
        TambolaAppClass.onceReward = true;
        alert(screen(), 1, "reward");
        assertFalse(TambolaAppClass.onceReward);
    }

    // ---- Interstitial, then the screen ----

    @Test
    public void interstitialOpensTheScreenWithStringExtrasOnce() {
        Activity a = screen();
        ArrayList<KeyValue> extras = new ArrayList<>();
        KeyValue kv = new KeyValue();
        kv.setKey("game_id");
        kv.setValue("42");
        extras.add(kv);
        Utility.setInterStitialAdd(a, HistoryGameResultClass.class, extras, true);
        assertTrue(Utility.alreadyOpen);
        // A second tap while the ad is up opens nothing more.
        Utility.setInterStitialAdd(a, MyGames.class, null, true);
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent next = AppDriver.nextStarted(a, 5000);
        assertEquals(HistoryGameResultClass.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getExtras().getString("game_id"));
        assertTrue(a.isFinishing());
        assertFalse(Utility.alreadyOpen);
        AppDriver.run(500);
        assertNull(shadowOf(a).getNextStartedActivity());

        // Without finish the caller stays; no extras is fine.
        Activity b = screen();
        Utility.setInterStitialAdd(b, ShopScreen.class, null, false);
        next = AppDriver.nextStarted(b, 5000);
        assertEquals(ShopScreen.class.getName(), next.getComponent().getClassName());
        assertFalse(b.isFinishing());
    }

    // ---- Cached lists ----

    @Test
    public void jsonProcessorsRefillTheLists() {
        TambolaAppClass.recentList.add(new FriendList());
        Utility.recentPlayersDataProcessor("{\"success\":true,\"Participants\":["
                + "{\"user_id\":\"1002\",\"user_name\":\"Asha Rao\",\"UserCoins\":\"750\",\"user_acc_type\":\"email\","
                + "\"Scores\":{\"HOUSEFULL\":4,\"CORNER\":1,\"THIRD_LINE\":6,\"EARLY_FIVE\":2,\"SECOND_LINE\":5,\"FIRST_LINE\":3}},"
                + "{\"user_id\":\"1003\",\"user_name\":\"Ben\",\"Scores\":{\"CORNER\":7,\"HOUSEFULL\":8}}]}");
        assertEquals(2, TambolaAppClass.recentList.size());
        FriendList p = TambolaAppClass.recentList.get(0);
        assertEquals("1002", p.getId());
        assertEquals("Asha Rao", p.getName());
        assertEquals("750", p.getCoins());
        assertEquals("email", p.getAccountType());
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), p.scores);
        assertEquals(0, p.checkBoxState);
        // A missing score is skipped, as the invite screen's own parsing does.
        assertEquals(Arrays.asList(7, 8), TambolaAppClass.recentList.get(1).scores);

        for (String bad : new String[]{"", "not json", null,
                "{\"success\":false,\"Participants\":[{\"user_id\":\"1\"}]}"}) {
            TambolaAppClass.recentList.add(new FriendList());
            Utility.recentPlayersDataProcessor(bad);
            assertTrue(String.valueOf(bad), TambolaAppClass.recentList.isEmpty());
        }

        Utility.facebookFreindsDataProcessor("{\"data\":[{\"id\":\"fb1\",\"name\":\"Ann\"},{\"id\":\"fb2\",\"name\":\"Raj\"}]}");
        assertEquals(2, TambolaAppClass.facebookFreindList.size());
        assertEquals("fb2", TambolaAppClass.facebookFreindList.get(1).getId());
        assertEquals("Raj", TambolaAppClass.facebookFreindList.get(1).getName());
        for (String bad : new String[]{"", "{oops", null}) {
            TambolaAppClass.facebookFreindList.add(new FriendList());
            Utility.facebookFreindsDataProcessor(bad);
            assertTrue(String.valueOf(bad), TambolaAppClass.facebookFreindList.isEmpty());
        }
    }
}
