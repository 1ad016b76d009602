// Stand-in for the unserved Ralnevan rich-notification SDK: how its notifications are shown.
package com.ralnevan.sdk.api;

import android.content.Context;

public final class NotificationsPreference {

    private NotificationsPreference() {
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        RalnevanSDK.prefs(context).edit().putBoolean("sound", enabled).apply();
    }

    public static void setLightsEnabled(Context context, boolean enabled) {
        RalnevanSDK.prefs(context).edit().putBoolean("lights", enabled).apply();
    }

    public static void setIcon(Context context, int icon) {
        RalnevanSDK.prefs(context).edit().putInt("icon", icon).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return RalnevanSDK.prefs(context).getBoolean("sound", false);
    }

    public static boolean isLightsEnabled(Context context) {
        return RalnevanSDK.prefs(context).getBoolean("lights", false);
    }

    public static int getIcon(Context context) {
        return RalnevanSDK.prefs(context).getInt("icon", 0);
    }
}
