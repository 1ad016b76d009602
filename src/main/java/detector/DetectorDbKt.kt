/*
 * Keeps the local detector table in step with a remote version. A download happens only when the
 * stored status is missing, is still the default placeholder, or records a different version, and
 * then the rows and status are replaced wholesale. loadDb and dropDb report progress through the
 * shared state live data, skip work while another operation is marked in progress, and share one
 * synchronized lock. loadDbSilently runs the same refresh with the forced download and posts no
 * state. Failures become a FAILED result instead of an exception.
 */
package detector

import android.content.Context
import app.di2.DaggerManager
import app.main.injection.BillingEventHolder
import it.wind.dalvara.helpers.debug.DalvaRaLoggingException
import app.log.CrashLogger
import app.util.isPrimaryEnabled

/**
 * Returns true only when new rows were actually written. A null context, an up-to-date table or
 * any failure gives false.
 */
fun loadDbSilently(context: Context?, remoteVersion: String): Boolean {
    "loadDbSilentMode called with remote version=$remoteVersion".info()
    context ?: return false

    val status = loadDbFromRemote(context, remoteVersion, true)
    "loadDbSilentMode status = $status".info()
    return status.third

}

@Synchronized
fun loadDb(context: Context?, remoteVersion: String) {
    "loadDb called with remote version=$remoteVersion".info()
    context ?: return
    val repo = DaggerManager.getInstance().sessionComponentHolder.repositoryComponent
    val config = repo?.getAppConfig()
    val exists = config != null
    "loadDb config exists = $exists".info()
    config ?: return
    if (!isPrimaryEnabled(config)) {
        return
    }
    val responseEvents = BillingEventHolder.stateLiveData
    // A null value counts as IDLE, so the first call goes ahead.
    val currentOperation = BillingEventHolder.stateLiveData.value ?: LoadState.IDLE
    "loadDb currentOperation = $currentOperation".info()
    if (currentOperation.isInProgress) return

    responseEvents.postValue(LoadState.IN_PROGRESS)
    val status = loadDbFromRemote(context, remoteVersion)
    "loadDb status = $status".info()
    // The active key changes only on success; a failure keeps the previous key.
    status.second?.let { BillingEventHolder.activeKey = it }
    responseEvents.postValue(status.first)
}

/**
 * Returns the resulting state, the version now in the table (null on failure), and whether rows
 * were rewritten. Example: stored lastUpdate "1.2" with remote "1.3" triggers a download and gives
 * (DONE, "1.3", true). Stored "1.3" with remote "1.3" gives (DONE, "1.3", false) and leaves the
 * table untouched.
 */
private fun loadDbFromRemote(context: Context, remoteVersion: String, forceRemote: Boolean = false): Triple<LoadState, String?, Boolean> {
    "concreteDownloadDB called with remote version=$remoteVersion".info()
    return try {
        "concreteDownloadDB called with remote version=$remoteVersion".info()
        // check what have been imported
        val start = System.currentTimeMillis()
        val dao = DaggerManager.getInstance().sessionComponentHolder.getTariffComponent()
        ("concreteDownloadDB repository loaded " +
                "in " + (System.currentTimeMillis() - start)).info()
        val status = dao.getStatus()
        ("concreteDownloadDB status $status in " + (System.currentTimeMillis() - start)).info()
        val mustLoadDb = if (status != null) {
            ("concreteDownloadDB status not null $status" +
                    ", remote version $remoteVersion")
                .info()
            val isDefaultVersion = status.isDefaultVersion()
            val versionIsDifferent = status.lastUpdate != remoteVersion
            ("concreteDownloadDB status is default $isDefaultVersion" +
                    ", different version $versionIsDifferent")
                .info()
            // The placeholder status written by dropDb forces a reload even when the remote
            // version equals it.
            isDefaultVersion || versionIsDifferent
        } else true
        ("loadDb status mustLoadDb=$mustLoadDb").info()
        if (!mustLoadDb) {
            return Triple(LoadState.DONE, remoteVersion, false)
        }
        val newEntries = DetectorZipLoader.loadEntries(context, remoteVersion, forceRemote)
        "loaded ${newEntries?.size} from zip in ${System.currentTimeMillis() - start}".info()
        // A null entry list stops here, before anything is deleted, so the existing rows stay in
        // place.
        newEntries ?: run {
            CrashLogger.recordThrowable(DalvaRaLoggingException("no_remote_entries_remote_$remoteVersion"))
            return Triple(LoadState.FAILED, null, false)
        }
        dao.deleteAll()
        dao.deleteAllStatus()
        val toInsert = mutableListOf<DetectorData>()
        newEntries.forEach {
            toInsert.add(DetectorData(it.data, it.label))
        }
        val count = toInsert.size
        dao.insertAll(toInsert)
        // The status row is saved under version 10, with the row count as text and the remote
        // version as last update. The next call compares against that last update.
        dao.insertStatus(DetectorStatus(10, count.toString(), remoteVersion))
        "loadDb $count in time ${(System.currentTimeMillis() - start)}".info()
        Triple(LoadState.DONE, remoteVersion, true)
    } catch (t: Throwable) {
        CrashLogger.recordThrowable(t)
        Triple(LoadState.FAILED, null, false)
    }
}

/**
 * Clears the detector rows and status. With insertDefaultVersion, it also writes the placeholder
 * status so the next loadDb downloads whatever the version. The active key becomes that default
 * version, or null otherwise.
 */
@Synchronized
fun dropDb(context: Context?, insertDefaultVersion: Boolean = false) {
    "dropDB with insertDefaultVersion=$insertDefaultVersion on ${Thread.currentThread().name}".info()
    context ?: return
    val responseEvents = BillingEventHolder.stateLiveData
    val currentOperation = BillingEventHolder.stateLiveData.value ?: LoadState.IDLE
    if (currentOperation.isInProgress) return
    try {
        context.applicationContext ?: return
        responseEvents.postValue(LoadState.IN_PROGRESS)
        "currentThread ${Thread.currentThread().name}".info()
        val dao = DaggerManager.getInstance().sessionComponentHolder.getTariffComponent()
        val start = System.currentTimeMillis()
        dao.deleteAll()
        dao.deleteAllStatus()
        val version = if (insertDefaultVersion) {
            dao.insertStatus(DetectorStatus.createDefault())
            DetectorStatus.DEFAULT_VERSION
        } else {
            null
        }
        BillingEventHolder.activeKey = version
        "delete all in ${System.currentTimeMillis() - start}".info()
        responseEvents.postValue(LoadState.DONE)
    } catch (t: Throwable) {
        // Errors here only post FAILED; they are not sent to the crash logger.
        responseEvents.postValue(LoadState.FAILED)
    }
}
