/*
 * Implements DeviceCacheDao by passing every call on to the Room dao obtained from CyviVoDatabase.
 * Inserts, deletes and clears are wrapped in tasks handed to CyviVoDatabase.executor, while reads
 * return the dao's LiveData or row directly.
 */
package app.db.device

import android.content.Context
import androidx.lifecycle.LiveData
import it.dalvara.windmanager.cyvivo.db.CyviVoDatabase

/**
 * Repository Impl for [DeviceCustomData] and [CyviVoCache]
 */
class CyviVoRepositoryImpl(context: Context) : DeviceCacheDao {
    /**
     * Resolved once at construction, so every method uses the same dao from the database that
     * getDatabase(context) returns.
     */
    private val dao = CyviVoDatabase.getDatabase(context).getDeviceDao()

    override fun insertDeviceData(deviceCustomData: DeviceCustomData) {
        CyviVoDatabase.executor.execute { dao.insertDeviceData(deviceCustomData) }
    }

    override fun deleteDeviceData(deviceCustomData: DeviceCustomData) {
        CyviVoDatabase.executor.execute {dao.deleteDeviceData(deviceCustomData) }
    }

    override fun getDeviceData(clientId: String, deviceId: String): LiveData<DeviceCustomData> {
        return dao.getDeviceData(clientId, deviceId)
    }

    override fun clearCache() {
        CyviVoDatabase.executor.execute {dao.clearCache() }
    }

    override fun insertUserDeviceCache(cache: CyviVoCache) {
        CyviVoDatabase.executor.execute {dao.insertUserDeviceCache(cache) }
    }

    override fun getDevicesByClient(clientId: String): LiveData<List<DeviceCustomData>> {
        return dao.getDevicesByClient(clientId)
    }

    override fun getAllUserDeviceCache(): LiveData<List<CyviVoCache>> {
        return dao.getAllUserDeviceCache()
    }

    /**
     * Unlike the other reads this is not LiveData: the dao is called on the caller's thread and
     * its nullable result is returned as is.
     */
    override fun getUserDeviceCache(key: String): CyviVoCache? {
        return dao.getUserDeviceCache(key)
    }

    /**
     * Maps the interface's getAll onto the dao's getAllDevices, so it lists DeviceCustomData rows,
     * not cache rows.
     */
    override fun getAll(): LiveData<List<DeviceCustomData>> {
        return dao.getAllDevices()
    }
}
