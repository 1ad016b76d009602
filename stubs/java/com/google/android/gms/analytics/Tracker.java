// Stand-in for the unserved Google Analytics v4 SDK: a tracker that records every hit it is sent
// (with the screen name set at that time) instead of dispatching it to the analytics host.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Hit parameter holding the screen name, as in the measurement protocol. */
    public static final String SCREEN_NAME = "&cd";

    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null && !hit.containsKey(SCREEN_NAME)) {
            hit.put(SCREEN_NAME, screenName);
        }
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** The hits sent through this tracker, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }
}
