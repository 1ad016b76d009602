// Stand-in for the unserved Ralnevan rich-notification SDK: records each metric (action, message
// id, time) in the SDK's preferences, in the order they happen.
package com.ralnevan.sdk.metrics;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.sdk.api.RalnevanSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RalnevanMetricsManager {

    private static final String METRICS = "metrics";

    private RalnevanMetricsManager() {
    }

    public static void addMetric(Context context, MetricAction action, String messageId) {
        SharedPreferences p = context.getSharedPreferences(RalnevanSDK.PREFS, Context.MODE_PRIVATE);
        String line = action.name() + "|" + (messageId == null ? "" : messageId) + "|" + System.currentTimeMillis();
        String all = p.getString(METRICS, "");
        p.edit().putString(METRICS, all.isEmpty() ? line : all + "\n" + line).apply();
    }

    /** The recorded metrics, one "ACTION|messageId|time" entry each. */
    public static List<String> getMetrics(Context context) {
        String all = context.getSharedPreferences(RalnevanSDK.PREFS, Context.MODE_PRIVATE).getString(METRICS, "");
        return all.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(all.split("\n")));
    }
}
