// Stand-in for the unserved Ralnevan rich-notification SDK: device id, tags, metrics and the
// notification switch, kept in the SDK's own preferences.
package com.ralnevan.sdk.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.sdk.metrics.MetricAction;
import com.ralnevan.sdk.metrics.RalnevanMetricsManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class RalnevanSDK {

    /** The SDK's preference file; the app clears it to drop the device id (#CLEARKEY). */
    public static final String PREFS = "RALNEVAN_SDK_DATA";
    private static final String XID = "xid";
    private static final String APP_KEY = "appKey";
    private static final String SENDER = "senderId";
    private static final String REGISTRATION_ID = "registrationId";
    private static final String TAGS = "tags";
    private static final String ENABLED = "notificationsEnabled";

    private RalnevanSDK() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers the app key and the push sender; the device gets its id on first start. */
    public static void start(Context context, String appKey, String senderId) {
        prefs(context).edit().putString(APP_KEY, appKey).putString(SENDER, senderId).apply();
        getXidKey(context);
    }

    /** The device id given by the SDK, created once and kept until the preferences are cleared. */
    public static String getXidKey(Context context) {
        SharedPreferences p = prefs(context);
        String xid = p.getString(XID, null);
        if (xid == null) {
            xid = UUID.randomUUID().toString();
            p.edit().putString(XID, xid).apply();
        }
        return xid;
    }

    public static String getAppKey(Context context) {
        return prefs(context).getString(APP_KEY, null);
    }

    /** The push registration id, null until the push service has registered the device. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(REGISTRATION_ID, null);
    }

    /** Forgets the push registration, so that the next start registers the device again. */
    public static void updateRegistrationData(Context context) {
        prefs(context).edit().remove(REGISTRATION_ID).apply();
    }

    public static void addTag(Context context, String tag) {
        Set<String> tags = getTags(context);
        tags.add(tag);
        prefs(context).edit().putStringSet(TAGS, tags).apply();
    }

    public static void unTag(Context context, String tag) {
        Set<String> tags = getTags(context);
        tags.remove(tag);
        prefs(context).edit().putStringSet(TAGS, tags).apply();
    }

    /** The device's tags, as sent to the notification host. */
    public static Set<String> getTags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(TAGS, new HashSet<String>()));
    }

    public static void addMetric(Context context, MetricAction action, String messageId) {
        RalnevanMetricsManager.addMetric(context, action, messageId);
    }

    public static void enableNotification(Context context) {
        prefs(context).edit().putBoolean(ENABLED, true).apply();
    }

    public static void disableNotification(Context context) {
        prefs(context).edit().putBoolean(ENABLED, false).apply();
    }

    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean(ENABLED, isDefaultNotificationsEnabled(context));
    }

    /** Notifications are on until the user turns them off. */
    public static boolean isDefaultNotificationsEnabled(Context context) {
        return !prefs(context).contains(ENABLED) || prefs(context).getBoolean(ENABLED, true);
    }
}
