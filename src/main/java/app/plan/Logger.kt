/*
 * Logging facade in which each level helper forwards to log with the matching android.util.Log
 * priority and the given or default tag. Callers reach it through shared.
 */
package app.plan

import android.util.Log

public object Logger {
    const val DEFAULT_TAG = "BSS"

    /**
     * The logger itself, as callers name it (Logger.shared).
     */
    @JvmField
    val shared: Logger = this

    fun debug(message: String, logTag: String = DEFAULT_TAG) = log(
            message = message,
            logTag = logTag,
            priority = Log.DEBUG
    )

    /**
     * Only helper that passes a throwable, which has no default, so it must be named when the tag
     * is left out.
     */
    fun debugThrowable(message: String, logTag: String = DEFAULT_TAG, throwable: Throwable) = log(
            message = message,
            logTag = logTag,
            priority = Log.DEBUG,
            throwable = throwable
    )

    fun error(message: String, logTag: String = DEFAULT_TAG) = log(
            message = message,
            logTag = logTag,
            priority = Log.ERROR
    )

    fun info(message: String, logTag: String = DEFAULT_TAG) = log(
            message = message,
            logTag = logTag,
            priority = Log.INFO
    )

    fun warn(message: String, logTag: String = DEFAULT_TAG) = log(
            message = message,
            logTag = logTag,
            priority = Log.WARN
    )

    /**
     * Common sink for every helper above, so output behaviour changes here alone.
     */
    fun log(
            message: String,
            logTag: String = DEFAULT_TAG,
            priority: Int = Log.DEBUG,
            throwable: Throwable? = null
    ) {
        // No output is produced.
    }
}
