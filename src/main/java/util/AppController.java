/*
 * Keeps the running Application in a static field when onCreate runs, so getInstance reaches it
 * from anywhere. The analytics tracker and the Volley queue are both created lazily on first
 * request and reused afterwards. addToRequestQueue goes through getRequestQueue, so the queue
 * always exists before a request is added.
 */
package util;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the one analytics Tracker and the one Volley RequestQueue, both
 * made on first use.
 */
public class AppController extends Application {

    private static AppController mInstance;

    private Tracker mTracker;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Created only on the first call; getDefaultTracker is synchronized, so later calls
            // return this same tracker.
            mTracker = analytics.newTracker("UA-00000000-0");
        }
        return mTracker;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The application context is used so the queue holds no activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
