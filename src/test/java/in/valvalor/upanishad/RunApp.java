/*
 * Runs the launch path end to end: it builds the splash and takes a shot, waits in real time past
 * its three-second timer, then builds the main screen from the intent the splash started, lets it
 * settle and takes a second shot.
 */
package in.valvalor.upanishad;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. Launches the splash, lets its 3 s pass,
 * starts the main screen it asked for and writes a screenshot of each to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Host.shot(launcher, "target/launcher.png");
        // A real sleep of 3.5 s outlasts the 3 s timer; by then the splash must have started its
        // next screen, or assertNotNull fails.
        Thread.sleep(3500);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        // Building the main screen from next hands it whatever extras the splash set.
        MainActivityDrawer main = Robolectric.buildActivity(MainActivityDrawer.class, next).setup().get();
        Host.settle(500);
        Host.shot(main, "target/main.png");
    }
}
