// Stand-in for the unserved Google Analytics v4 SDK (play-services-analytics): hands out trackers
// that keep the hits they are sent in memory instead of dispatching them to the analytics host.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Tracker> trackers = new ArrayList<>();
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    /** Seconds between dispatches; the stand-in keeps hits in memory, so it is only remembered. */
    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    /** A tracker configured by the given XML resource (its tracking id is the resource name). */
    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(context.getResources().getResourceEntryName(configResId));
        trackers.add(tracker);
        return tracker;
    }

    /** Every tracker handed out so far, in order. */
    public synchronized List<Tracker> getTrackers() {
        return Collections.unmodifiableList(new ArrayList<>(trackers));
    }
}
