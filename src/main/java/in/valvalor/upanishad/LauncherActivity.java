package in.valvalor.upanishad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import shimmer.ShimmerFrameLayout;

import util.Utils;

/**
 * Splash screen that shows a shimmer for three seconds and then opens MainActivityDrawer.
 */
public class LauncherActivity extends Activity {
    private static int SPLASH_TIME_OUT = 3000;
    TextView txtsecond;
    TextView textView;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcherscreen);
        txtsecond = (TextView) findViewById(R.id.textView17);
        textView = (TextView) findViewById(R.id.textView);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);

        // Set base alpha and animator duration.
        mShimmerViewContainer.setBaseAlpha(0.7f);
        // One shimmer pass takes 1000 ms, so about three passes run before the splash closes.
        mShimmerViewContainer.setDuration(1000);
        // Start shimmering.

        mShimmerViewContainer.startShimmerAnimation();

        try {
            Utils.SetNormalFont(this, txtsecond);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The wait runs on a separate thread, so the UI thread stays free to draw the shimmer.
        Thread timer = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(SPLASH_TIME_OUT);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block still opens the next screen if the sleep is interrupted,
                    // unless the user has left the splash (see onStop).
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        Intent i = new Intent(LauncherActivity.this, MainActivityDrawer.class);
                        startActivity(i);
                        // Finishing the splash means Back from the drawer does not return to it.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timer.start();
    }

    /**
     * Leaving the splash with Back or Home ends it, so the timer does not bring the app back to
     * the front; the next launch starts a new splash.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isChangingConfigurations()) {
            finish();
        }
    }
}
