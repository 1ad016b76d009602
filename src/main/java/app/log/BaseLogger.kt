package app.log

import app.log.AppLog.logError
import app.log.AppLog.logWarning
import app.di2.DaggerManager
import app.identity.FirebaseIdProvider

abstract class BaseLogger {
    var firebaseId: String? = null

    init {
        // This runs during superclass construction, before any subclass property is initialised,
        // so only members declared here are usable.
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
        // It is fetched only while unset. A failure leaves it null, so a later call retries.
        if (firebaseId.isNullOrEmpty()) {
            try {
                val component = DaggerManager.getInstance().mainComponent2.firebaseComponent
                val firebaseIdProvider = FirebaseIdProvider.provide(component)
                firebaseId = firebaseIdProvider.firebaseId
            } catch (e: Throwable) {
                logError(TAG, e)
            }
        }
    }
}
