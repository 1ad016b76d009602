// Stand-in for the unserved Huawei HMS analytics SDK: no analytics host is reached; the events
// logged through it are kept in memory.
package com.huawei.hms.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiAnalytics {

    private static HiAnalytics instance;

    private final List<String> events = new ArrayList<>();

    public static synchronized HiAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new HiAnalytics();
        }
        return instance;
    }

    public synchronized void onEvent(String eventName, Bundle params) {
        events.add(eventName);
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
