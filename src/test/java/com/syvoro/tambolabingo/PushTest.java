/*
 * Checks the app's push handling under Robolectric: the Firebase messaging service posting
 * notifications, the token refresh service, the splash launched with an extramsg extra, and the
 * OneSignal open handler the application registers. A shadow on Notification.Builder records the
 * sound URI the app passes before the real builder runs, since on newer APIs the posted
 * notification's own sound is cleared. deliver builds a RemoteMessage, hands it to a freshly
 * created service and returns the newest notification the shadowed manager holds. tap, screen and
 * sound then read the intent and sound that notification carries.
 */
package com.syvoro.tambolabingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The push services (FCM messages, token refresh, OneSignal) and the splash's notification launch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.BuilderSound.class)
public class PushTest {
    /**
     * Records the sound the app hands to the notification builder. From API 26 NotificationCompat then clears the
     * notification's own sound, as the channel's settings govern it.
     */
    @Implements(Notification.Builder.class)
    public static class BuilderSound {
        /**
         * Static so tests can read it after the builder is gone; deliver resets it to null before
         * each message.
         */
        static Uri chosen;
        @RealObject
        Notification.Builder real;

        @Implementation
        protected Notification.Builder setSound(Uri sound, AudioAttributes attributes) {
            // Only non-null sounds are kept, so a later call that clears the sound does not erase
            // the one the app chose.
            if (sound != null) {
                chosen = sound;
            }
            // Forwards to the real setSound so the builder behaves as it would without the shadow,
            // instead of calling back into this method.
            return reflector(BuilderReflector.class, real).setSound(sound, attributes);
        }
    }

    @ForType(Notification.Builder.class)
    interface BuilderReflector {
        @Direct
        Notification.Builder setSound(Uri sound, AudioAttributes attributes);
    }

    private Application app;
    private NotificationManager manager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs = app.getSharedPreferences("play", 0);
    }

    /** Hands the message to the service as the push service does; returns the notification shown, or null. */
    private Notification deliver(String title, String body, String extramsg, boolean notificationPart) {
        // A null extramsg sends an empty data map, which the routing treats like a plain message.
        RemoteMessage.Builder b = new RemoteMessage.Builder("to").setData(extramsg == null
                ? Collections.<String, String>emptyMap() : Collections.singletonMap("extramsg", extramsg));
        // Without a notification part the message is data-only, and the tests expect nothing
        // posted for it.
        if (notificationPart) {
            b.setNotification(title, body);
        }
        BuilderSound.chosen = null;
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(b.build());
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The manager keeps posted notifications in order, so the newest one is last.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private static Intent tap(Notification n) {
        // The saved intent behind the content intent is what a tap on the notification would
        // start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String screen(Intent i) {
        return i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private static String uri(int raw) {
        // Builds the android.resource form of a raw resource URI, which is compared against the
        // recorded sound.
        return "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw;
    }

    private static String sound() {
        return BuilderSound.chosen == null ? null : BuilderSound.chosen.toString();
    }

    @Test
    public void fcmNotificationIsPostedOnTheTambolaChannelAndItsTapRoutesByExtramsg() {
        // Each row holds the extramsg, the screen a tap opens or null, the view URI expected when
        // there is no screen, and the sound resource. A package-like name becomes a market details
        // URI, a host without a scheme gets http added, and a full URL passes unchanged. Only
        // invite picks the invite sound; any other value, or none, opens the dashboard.
        Object[][] table = {
                {"com.example.game", null, "market://details?id=com.example.game", R.raw.notification},
                {"www.games.example/news", null, "http://www.games.example/news", R.raw.notification},
                {"https://www.games.example", null, "https://www.games.example", R.raw.notification},
                {"public", PublicGames_Listing.class, null, R.raw.notification},
                {"invite", MyGames.class, null, R.raw.bingoinvite},
                {"news", CommonScreen.class, null, R.raw.notification},
                {null, CommonScreen.class, null, R.raw.notification},
        };
        for (Object[] row : table) {
            String extramsg = (String) row[0];
            Notification n = deliver("Game night", "Join at nine", extramsg, true);
            assertNotNull(extramsg, n);
            assertEquals("Tambola", n.getChannelId());
            assertEquals("Game night", n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Join at nine", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The sound is read from the shadow because the notification's own sound is null here,
            // as the next assertion checks.
            assertEquals(extramsg, uri((Integer) row[3]), sound());
            assertNull(n.sound);
            Intent tap = tap(n);
            assertEquals("Join at nine", tap.getStringExtra("NotificationMessage"));
            if (row[1] != null) {
                assertEquals(extramsg, ((Class<?>) row[1]).getName(), screen(tap));
            } else {
                assertEquals(Intent.ACTION_VIEW, tap.getAction());
                assertEquals(Uri.parse((String) row[2]), tap.getData());
            }
        }
        // The public route also names its target in an Activity extra.
        assertEquals("PublicGames_Listing", tap(deliver("t", "b", "public", true)).getStringExtra("Activity"));
        // Eight deliveries leave one notification, so each post replaces the one before it.
        assertEquals(1, shadowOf(manager).size());
        // The Tambola channel is created with this name and low importance.
        assertEquals("Tambola notifications", manager.getNotificationChannel("Tambola").getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("Tambola").getImportance());

        // A null title and an empty body fall back to the default title and message text.
        Notification plain = deliver(null, "", "news", true);
        assertEquals("Welcome to Tambola !!", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Play with your family and friends.", tap(plain).getStringExtra("NotificationMessage"));
    }

    @Test
    public void soundFollowsTheSettingsToggleAndDataOnlyMessagesPostNothing() {
        assertNull(deliver("t", "b", "invite", false));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first click stores N; notifications still post after that, but no sound is set for
        // either route.
        settings.findViewById(R.id.notification_Sound).performClick();
        assertEquals("N", prefs.getString("notification", ""));
        assertNotNull(deliver("t", "b", "invite", true));
        assertNull(sound());
        deliver("t", "b", "public", true);
        assertNull(sound());

        // A second click stores Y, and the invite sound is set again.
        settings.findViewById(R.id.notification_Sound).performClick();
        assertEquals("Y", prefs.getString("notification", ""));
        deliver("t", "b", "invite", true);
        assertEquals(uri(R.raw.bingoinvite), sound());
    }

    @Test
    public void refreshedTokenIsStored() {
        // The service stores the current token under DEVICE_TOKEN in the play preferences.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getString("DEVICE_TOKEN", ""));
    }

    @Test
    public void splashLaunchedFromANotificationOpensPublicGamesOrMyGamesAtOnce() {
        // For these extramsg values the splash starts the target during setup and finishes itself
        // at once.
        Map<String, Class<?>> targets = Map.of("public", PublicGames_Listing.class, "invite", MyGames.class);
        for (Map.Entry<String, Class<?>> e : targets.entrySet()) {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class,
                    new Intent(app, SplashScreen.class).putExtra("extramsg", e.getKey())).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(e.getValue().getName(), screen(next));
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void oneSignalOpenHandlerRegisteredAtStartRoutesAnOpenedNotification() throws Exception {
        // The OneSignal handler is registered when TambolaApp starts, so the test needs that class
        // to be the application Robolectric created.
        assertTrue(app instanceof TambolaApp);
        OSNotification n = new OSNotification();
        n.payload = new OSNotificationPayload();
        n.payload.additionalData = new JSONObject().put("extramsg", "public");
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = n;
        OneSignal.handleNotificationOpened(result);
        // The handler starts the splash from the application context, hence
        // FLAG_ACTIVITY_NEW_TASK, and passes extramsg through as an extra.
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), screen(splash));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("public", splash.getStringExtra("extramsg"));
        // Opening that splash routes on to the public games list, just as a direct splash launch
        // does.
        Activity opened = AppDriver.open(splash);
        assertEquals(PublicGames_Listing.class.getName(), screen(shadowOf(opened).getNextStartedActivity()));
    }
}
