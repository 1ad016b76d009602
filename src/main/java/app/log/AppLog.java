/*
 * Sends error and warning messages through one method, log, which takes a level, a tag and a
 * message. Calls reach log only through logError, logWarning or a direct call.
 */
package app.log;

import androidx.annotation.NonNull;

/**
 * Metodi di utilità per il log.
 */
public class AppLog {

    public enum LogLevel {
        ERROR,
        WARNING,
        INFO
    }

    public static void logError(@NonNull final String tag, @NonNull final Throwable throwable) {
        String msg = throwable.getMessage();
        // Throwable.getMessage may return null, so an empty string is substituted to keep the
        // @NonNull contract of log.
        if (msg == null) {
            msg = "";
        }
        log(LogLevel.ERROR, tag, msg);
    }

    public static void logWarning(@NonNull final String tag, @NonNull final String msg) {
        log(LogLevel.WARNING, tag, msg);
    }

    public static void log(@NonNull final LogLevel type, @NonNull final String tag, @NonNull final String msg) {
    }
}
