// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): the SDK's log, written to android.util.Log while enabled.
package it.midetra.pushcampsdk.foundations.logging;

import android.util.Log;

public class PCLogger {
    private static final String TAG = "Pushcamp";
    private static boolean enabled = true;

    public static void enable(boolean value) {
        enabled = value;
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (enabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void printStackTrace(StackTraceElement[] stackTrace) {
        if (enabled && stackTrace != null) {
            for (StackTraceElement element : stackTrace) {
                Log.d(TAG, "    at " + element);
            }
        }
    }
}
