package com.syvoro.tambolabingo.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvoro.tambolabingo.AppDriver;
import com.syvoro.tambolabingo.R;
import com.syvoro.tambolabingo.TambolaAppClass;
import com.syvoro.tambolabingo.privateGame.MyGames;
import com.syvoro.tambolabingo.publicgame.PublicGames_Listing;
import com.syvoro.tambolabingo.shopping.ShopScreen;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Rules of Utility that the other tests do not reach: form encoding, the alerts ending game set-up and play, ad routing. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * setup() takes a new Activity through create, start and resume, so each case begins with a
     * screen that is not finishing and has started nothing.
     */
    private static Activity screen() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void formValuesKeepTheCharactersThatSeparateFields() {
        // The finally block stops the server even when an assertion throws, so it does not outlive
        // a failing test.
        GameServer server = AppDriver.serve();
        try {
            Map<String, String> form = new HashMap<>();
            // These values hold &, =, +, %, a space and a non-ASCII letter, which a form body
            // splits or escapes on; the test passes only if each one arrives unchanged.
            form.put("first_name", "Zoë & Co=1");
            form.put("email", "zoe+1@example.com");
            form.put("password", "50% off");
            Utility.makePostRequest(TambolaAppClass.base_url + Utility.email_registration_api, form, null);
            // The whole map is compared, so a lost, extra or altered field fails the test.
            assertEquals(form, server.last(Utility.email_registration_api).params);
        } finally {
            server.stop();
        }
    }

    @Test
    public void alertsAfterAGameIsMadeOrOverOpenItsListAndCloseTheScreen() {
        // Each row gives the game_type to store, the action passed to genericAlert and the
        // activity OK must start; the two playAgain rows differ only in the stored type.
        Object[][] table = {
                {"public", "playAgain", PublicGames_Listing.class},
                {"private", "playAgain", MyGames.class},
                {"private", "create_game", MyGames.class},
                {"private", "create_group_game", MyGames.class},
        };
        for (Object[] row : table) {
            String action = (String) row[1];
            RuntimeEnvironment.getApplication().getSharedPreferences("play", 0).edit()
                    .putString("game_type", (String) row[0]).commit();
            Activity a = screen();
            // The action also serves as the assertion message, so a failing row names itself.
            Utility.genericAlert(a, "Title", "Message", 2, "Yes", "No", action);
            // getLatestDialog is the alert genericAlert just showed; clicking its okButton runs
            // the action's route.
            ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
            assertEquals(action, ((Class<?>) row[2]).getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // Besides starting the list, the alert must finish the screen that showed it.
            assertTrue(action, a.isFinishing());
        }
    }

    @Test
    public void adRouteOpensOneScreenPerTapAndTheNextTapGoesThrough() {
        // The static flag is cleared first, so a value left by an earlier call cannot block the
        // first route here.
        Utility.alreadyOpen = false;
        Activity a = screen();
        Utility.setInterStitialAdd(a, ShopScreen.class, null, false);
        // A second tap while the ad is up opens nothing more.
        Utility.setInterStitialAdd(a, MyGames.class, null, false);
        assertEquals(ShopScreen.class.getName(), AppDriver.nextStarted(a, 5000).getComponent().getClassName());
        AppDriver.run(500);
        // Nothing more was started, so the MyGames call made while the first route was open was
        // dropped, not queued.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Once that route is done, a new call opens its screen.
        Utility.setInterStitialAdd(a, MyGames.class, null, false);
        assertEquals(MyGames.class.getName(), AppDriver.nextStarted(a, 5000).getComponent().getClassName());
    }
}
