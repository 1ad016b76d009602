package app.upload

import android.util.Log

/**
 * Debug log under this tag; the message is built only when debug logging is on for the tag.
 */
internal inline fun String.dLog(message: () -> String) {
    if (Log.isLoggable(this, Log.DEBUG)) {
        Log.d(this, message())
    }
}
