// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): checks conditions and logs errors and exceptions.
package it.midetra.talk.eime.core.foundations.errors;

import android.util.Log;

public class ErrorManager {
    private static final String TAG = "EIMe";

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
        error(message, Severity.CRITICAL);
    }

    public static void error(String message, Severity severity) {
        if (severity == Severity.WARNING) {
            Log.w(TAG, message);
        } else {
            Log.e(TAG, message);
        }
    }

    public static void exception(Throwable throwable) {
        exception(throwable, Severity.CRITICAL);
    }

    public static void exception(Throwable throwable, Severity severity) {
        if (severity == Severity.WARNING) {
            Log.w(TAG, String.valueOf(throwable), throwable);
        } else {
            Log.e(TAG, String.valueOf(throwable), throwable);
        }
    }
}
