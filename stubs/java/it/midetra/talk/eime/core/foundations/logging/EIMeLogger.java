// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the SDK's log, written to android.util.Log.
package it.midetra.talk.eime.core.foundations.logging;

import android.util.Log;

public class EIMeLogger {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
