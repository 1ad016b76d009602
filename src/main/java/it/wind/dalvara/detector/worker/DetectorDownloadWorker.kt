/*
 * Runs as a background WorkManager job that refreshes the local detector database when conditions
 * allow. After Dagger injection it logs analytics, then on Dispatchers.Default checks, in this
 * order, the user session, the current line, a remote service flag and the remote version. It
 * stops at the first one that is missing, and only when all pass does it call loadDbSilently with
 * the remote version. The remote calls are blocking, and each helper turns errors into crash
 * reports and a null or false result.
 */
package it.wind.dalvara.detector.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.dashboard.state.DashboardStore
import detector.loadDbSilently
import detector.DetectorStore
import app.di2.DaggerManager
import app.base.EnvironmentConfig
import it.wind.dalvara.helpers.debug.DalvaRaLoggingException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AnalyticsLogger
import app.log.AppLog
import app.log.CrashLogger
import app.serviceconfig.AndroidService
import dorvivo.DorviVoMetaData

class DetectorDownloadWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {


    @Inject
    lateinit var valvoNixManager: DashboardStore

    @Inject
    lateinit var mDalvaRaAnalyticsLogger: AnalyticsLogger

    @Inject
    lateinit var mDetectorRepository: DetectorStore

    override suspend fun doWork(): Result {
        // Injection must come first, because every lateinit field is read after this call.
        DaggerManager.getInstance().getSessionComponentHolder().injectDownloadWorker(this)

        "doWork: ${Thread.currentThread().name}"
        "man: $valvoNixManager, mDetectorRepository: $mDetectorRepository"
        "mDalvaRaAnalyticsLogger: $mDalvaRaAnalyticsLogger"
        mDalvaRaAnalyticsLogger.logEvent("work_started")

        withContext<Unit>(Dispatchers.Default) {
            "2 thread:${Thread.currentThread().name}"
            // Installed data version for analytics, with dots turned into underscores, e.g. 2.10
            // becomes 2_10. It is null when there is no status or no lastUpdate.
            val currentDbVersion =
                mDetectorRepository.status?.lastUpdate?.replace(".", "_")
            val workParams = mapOf("cur_db_ver" to currentDbVersion)
            mDalvaRaAnalyticsLogger.logEvent("work_started_with", workParams)

            "do work currentDbVersion: $currentDbVersion"


            val currentSession = valvoNixManager.getCurrentUser()
            val validSession: Boolean = currentSession?.isSessionValid ?: false

            "2 currentSession valid:$validSession"


            // The line id is read only for a valid session, so an invalid session also yields a
            // null line.
            val currentLine: String? =
                if (validSession) valvoNixManager.getCurrentUser()?.currentLineId else null


            "2 lineId:${currentLine}"
            // An invalid session therefore logs both work_not_valid_session and work_no_line
            // before the job stops.
            if (!validSession) {
                mDalvaRaAnalyticsLogger.logEvent("work_not_valid_session", workParams)
                CrashLogger.recordThrowable(DalvaRaLoggingException("work_not_valid_session"))
            }
            if (currentLine == null) {
                mDalvaRaAnalyticsLogger.logEvent("work_no_line", workParams)
                CrashLogger.recordThrowable(DalvaRaLoggingException("work_no_line"))
            }
            if (currentLine == null) {
                // Leaves only the withContext block, so doWork still returns success.
                return@withContext
            }

            val androidAppService = retrieveAppService()

            "2 androidAppService:$androidAppService"
            // A null service or a null flag counts as disabled; only an explicit true continues.
            val silentEnabled = androidAppService?.rpoSilentEnabledValue == true
            if (!silentEnabled) {
                mDalvaRaAnalyticsLogger.logEvent("work_error_or_dis", workParams)
                return@withContext
            }

            "3 line:$currentLine"

            val remoteDbVersion = retrieveRemoteZipVersion()
            "4 remoteDbVersion:$remoteDbVersion"
            if (remoteDbVersion==null) {
                mDalvaRaAnalyticsLogger.logEvent("work_remote_v_null", workParams)
            }
            if (remoteDbVersion==null) {
                return@withContext
            }

            // doWork reports success whichever Boolean comes back.
            val newDb = installZipDatabase(remoteDbVersion)
            mDalvaRaAnalyticsLogger.logEvent("work_silent_end", workParams)

            "5 remoteDbVersion:$remoteDbVersion, newDbDownloaded=$newDb"

            "finito ok, $remoteDbVersion"

        }

        return Result.success()
    }

    /**
     * Any throwable from loadDbSilently is logged and recorded, then reported as false instead of
     * failing the job.
     */
    private fun installZipDatabase(version: String): Boolean {
        try {
            val result = loadDbSilently(applicationContext, version)
            return result
        } catch (e: Throwable) {
            AppLog.logError("BG_WORK_LOG", e)
            CrashLogger.recordThrowable(e)
            return false
        }
    }


    /**
     * Fetches the service configuration named ob for the default environment with a blocking call.
     * A non-success response records an exception whose message ends in the status code, e.g.
     * retrieveAppService_error_500. That case, an exception or a missing body all return null.
     */
    private fun retrieveAppService(): AndroidService? {
        try {
            val call =
                valvoNixManager.requestData(
                    "ob",
                    EnvironmentConfig.getDefaultEnvironmentName(applicationContext)
                )
            val result = call.execute()
            if (result.isSuccessful) {
                val appService = result.body()
                return appService?.androidService
            } else {
                CrashLogger.recordThrowable(
                    DalvaRaLoggingException("retrieveAppService_error_${result.code()}")
                )
            }
        } catch (e: Throwable) {
            CrashLogger.recordThrowable(e)
        }
        return null
    }

    /**
     * Blocking fetch that returns body.dataValue.version on success. A null call from
     * getDorviVoVersion logs work_ver_call_null, an error status records
     * retrieveRemoteZipVersion_error_ plus the code, and any throwable is recorded. All of these
     * cases return null.
     */
    private fun retrieveRemoteZipVersion(): String? {
        try {
            val call = valvoNixManager.getDorviVoVersion()
            if (call == null) {
                mDalvaRaAnalyticsLogger.logEvent("work_ver_call_null")
            }
            if (call == null) {
                return null
            }
            val result = call.execute()
            var detectorRemoteVersion: DorviVoMetaData? = null
            if (result.isSuccessful) {
                val dorviVoModel = result.body()
                detectorRemoteVersion = dorviVoModel?.dataValue
                return detectorRemoteVersion?.version
            } else {
                CrashLogger
                    .recordThrowable(
                        DalvaRaLoggingException("retrieveRemoteZipVersion_error_${result.code()}"),
                    )
            }
        } catch (e: Throwable) {
            CrashLogger.recordThrowable(e)
        }
        return null
    }
}
