package detector

import app.log.AppLog

private const val TAG = "DETECTOR"

/**
 * Logs one step of the spam database download and install (the receiver is the message).
 */
internal fun String.info() {
    AppLog.logWarning(TAG, this)
}
