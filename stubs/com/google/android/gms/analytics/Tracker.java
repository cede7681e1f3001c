// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics for Android): it keeps
// every hit it is sent in a list, with the current screen name under "&cd", and sends nothing.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>(hit);
        kept.put("&tid", trackingId);
        if (screenName != null) {
            kept.put("&cd", screenName);
        }
        hits.add(kept);
    }

    /**
     * The hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getHits() {
        // getHits() exists only in this stub; the real Tracker has no such method.
        return new ArrayList<Map<String, String>>(hits);
    }
}
