// Stand-in for the unserved network-monitoring SDK: its log, written to logcat and kept in memory
// (the last lines) so that Monitoring.retrieveShareLogFileIntent can share it.
package it.h3g.networkmonitoring.util;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Logger {

    private static final int MAX_LINES = 500;
    private static final Deque<String> lines = new ArrayDeque<>();

    private Logger() {
    }

    public static synchronized void log(String tag, String message) {
        Log.d(tag, message);
        if (lines.size() == MAX_LINES) {
            lines.removeFirst();
        }
        lines.addLast(System.currentTimeMillis() + " " + tag + ": " + message);
    }

    /** The kept lines, one per line, oldest first; "" when nothing was logged. */
    public static synchronized String read() {
        return String.join("\n", lines);
    }
}
