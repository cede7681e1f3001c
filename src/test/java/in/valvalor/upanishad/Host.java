/*
 * Helpers shared by the Robolectric tests: they move the main looper forward while real background
 * threads finish, save a window as a PNG, and check the font of the action bar title. waitFor and
 * settle both take turns idling the main looper and sleeping 20 ms of real time, so work posted
 * back from other threads gets run. waitFor stops as soon as its condition holds; settle always
 * runs for the full time.
 */
package in.valvalor.upanishad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import util.TypefaceSpan;
import util.Typefaces;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does between a test's steps: runs the main looper while the app's background
 * work (database reads, AsyncTasks, threads) finishes, and takes screenshots.
 */
public class Host {

    /** Runs the main looper until condition holds, failing after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, not looper time, because background threads run in
        // real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs whatever background work has posted to the main thread, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A condition that throws a RuntimeException, such as a list child that is still
                // null, counts as false and is retried until the deadline.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (RuntimeException ignored) {
                // not there yet
            }
            // fail throws, so a missed deadline ends the loop; the check comes after the
            // condition, so work run by the last idle still gets one try.
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // The sleep gives real background threads time to make progress between idles.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for the given time, so that delayed work and threads get done. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted during the last sleep. With millis of 0, only this
        // idle runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a screenshot of the activity's window to file (native graphics mode). */
    public static void shot(Activity activity, String file) throws Exception {
        View v = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root view's laid-out size, so shot needs a set-up, laid-out
        // activity; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Fails unless the action bar title is drawn in the font assets/fonts/<font>.ttf. */
    public static void assertTitleFont(Activity a, String font) {
        Spanned t = (Spanned) ((AppCompatActivity) a).getSupportActionBar().getTitle();
        TextPaint p = new TextPaint();
        // Every TypefaceSpan is applied in order, so the paint ends with the typeface of the last
        // span, and that is the one compared.
        for (TypefaceSpan s : t.getSpans(0, t.length(), TypefaceSpan.class)) {
            s.updateDrawState(p);
        }
        // assertSame compares identity, so this holds only when Typefaces.get returns the very
        // instance the span set.
        assertSame(Typefaces.get(a, font), p.getTypeface());
    }
}
