// Stand-in for the unserved Ralnevan rich-notification SDK: the address of the device's inbox on the
// notification host. The host is a setting (system property ralnevan.inbox.url).
package com.ralnevan.sdk;

import android.content.Context;
import android.net.Uri;

import com.ralnevan.sdk.api.RalnevanSDK;

public final class NotificationsUtility {

    public static final String INBOX_URL_PROPERTY = "ralnevan.inbox.url";
    private static final String DEFAULT_INBOX_URL = "https://rn.example/api/v1/inbox";

    private NotificationsUtility() {
    }

    /** The inbox address with the device's id and the app key as query; callers append "&..." parameters. */
    public static String getUserRNUrl(Context context) {
        String base = System.getProperty(INBOX_URL_PROPERTY, DEFAULT_INBOX_URL);
        String appKey = RalnevanSDK.getAppKey(context);
        return base + "?xid=" + Uri.encode(RalnevanSDK.getXidKey(context))
                + "&appKey=" + Uri.encode(appKey == null ? "" : appKey);
    }
}
