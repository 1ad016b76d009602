/*
 * One shared crash reporter that tags each report with the firebase id when present and with the
 * session uuid, then records the throwable.
 */
package app.log

import app.log.AppLog.logWarning
import app.brand.SessionState
import com.huawei.agconnect.crash.AGConnectCrash

object CrashLogger : BaseLogger() {

    private val appCrash = AGConnectCrash.getInstance()
    fun recordThrowable(throwable: Throwable) {
        logWarning(TAG, "logThrowable")
        firebaseId?.let {
            appCrash.setCustomKey(FID_KEY, it)
            logWarning(TAG, "----- sending firebase id= $it")
        }
        appCrash.setCustomKey(UUID_KEY, SessionState.instance.getUuidString())
        appCrash.recordException(throwable)
    }

    fun flush() {
    }
}
