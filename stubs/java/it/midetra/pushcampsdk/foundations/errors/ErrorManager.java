// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): checks conditions and logs errors and exceptions.
package it.midetra.pushcampsdk.foundations.errors;

import android.util.Log;

public class ErrorManager {
    private static final String TAG = "Pushcamp";

    public enum Severity {
        WARNING, CRITICAL
    }

    /** Returns the condition; a false one is logged as a failed check. */
    public static boolean check(boolean condition) {
        if (!condition) {
            Log.w(TAG, "check failed", new IllegalStateException());
        }
        return condition;
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Severity severity) {
        if (severity == Severity.WARNING) {
            Log.w(TAG, String.valueOf(message));
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void exception(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void exception(Throwable throwable, Severity severity) {
        if (severity == Severity.WARNING) {
            Log.w(TAG, String.valueOf(throwable), throwable);
        } else {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
