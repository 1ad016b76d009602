package it.wind.valvoNix.helpers.debug;

import android.util.Log;

/**
 * The app's logging entry point: writes to the Android log under the given tag, at debug level
 * unless a {@link LogType} says otherwise.
 */
public final class LoggerHelper {

    public enum LogType {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }

    private LoggerHelper() {
    }

    public static void windLog(String tag, String message) {
        windLog(LogType.DEBUG, tag, message);
    }

    public static void windLog(String tag, Throwable throwable) {
        Log.e(String.valueOf(tag), throwable != null ? String.valueOf(throwable.getMessage()) : "null", throwable);
    }

    public static void windLog(LogType type, String tag, String message) {
        String safeTag = String.valueOf(tag);
        String safeMessage = String.valueOf(message);
        switch (type) {
            case INFO:
                Log.i(safeTag, safeMessage);
                break;
            case WARNING:
                Log.w(safeTag, safeMessage);
                break;
            case ERROR:
                Log.e(safeTag, safeMessage);
                break;
            default:
                Log.d(safeTag, safeMessage);
                break;
        }
    }
}
