// Stand-in for the unserved Ralnevan rich-notification SDK: the kinds of metric it records.
package com.ralnevan.sdk.metrics;

public enum MetricAction {
    NOTIF_DISP,
    NOTIF_RICH_ACTION,
    RN_INBOX_CLICKED
}
