/*
 * Holds a firebase instance id for the logging subclasses and loads it on construction, fetching
 * only while it is null or empty.
 */
package app.log

import app.log.AppLog.logError
import app.log.AppLog.logWarning
import com.google.firebase.iid.FirebaseInstanceId

abstract class BaseLogger {
    var firebaseId: String? = null

    init {
        loadFirebaseId()
    }

    companion object {
        const val TAG = "RemoteLogger"
        const val FID_KEY = "fId"
        const val UUID_KEY = "uuid"
    }

    @Synchronized
    fun loadFirebaseId() {
        logWarning(TAG, "init ${this.javaClass}")
        if (firebaseId.isNullOrEmpty()) {
            try {
                firebaseId = FirebaseInstanceId.getInstance().id
            } catch (e: Throwable) {
                logError(TAG, e)
            }
        }
    }
}
