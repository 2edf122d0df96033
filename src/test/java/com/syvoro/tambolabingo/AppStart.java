package com.syvoro.tambolabingo;

import android.app.Activity;
import android.content.Intent;

import com.syvoro.tambolabingo.utilities.Utility;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (not a test): runs the game-server stand-in on loopback, points the app's discovery address at it,
 * launches SplashScreen as the launcher does, runs until the next screen opens, prints that screen's texts and
 * writes target/start.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppStart {
    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        try {
            Utility.endPoint_api = server.discoveryUrl();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
            Intent next = AppDriver.nextStarted(splash, 60000);
            if (next == null) {
                throw new AssertionError("SplashScreen opened no screen; it shows: "
                        + AppDriver.texts(splash.getWindow().getDecorView()));
            }
            Activity screen = AppDriver.open(next);
            AppDriver.run(1000);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            File png = new File("target/start.png");
            AppDriver.screenshot(screen, png);
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
