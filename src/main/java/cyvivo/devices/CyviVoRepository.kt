/*
 * Declares the operations the home-modem repository offers. Its request methods return nothing, so
 * their outcome reaches callers only through the getters' observable holders. Most of those
 * holders carry a TaskStatus paired with an optional payload.
 */
package cyvivo.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cpe.event.Cpe
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.CpeInfo
import app.cpe.event.DeviceInfo2
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiSecurity
import app.db.device.DeviceCustomData
import app.repository.SingleLiveEvent
import firebase.FirebaseError
import firebase.Resource2

/**
 * The home modem (CPE) and its devices: discovery, Wi-Fi and interface settings, reboot and reset,
 * and the streams their results are published on. CyviVoRepositoryImpl implements it.
 */
interface CyviVoRepository {
    /**
     * The only getter whose return value may itself be null rather than a holder.
     */
    fun getCachedDevicesLiveData(): LiveData<List<DeviceCustomData>>?

    fun addDevice(deviceId: String, description: String, deviceType: Int)

    fun clearState()

    fun discoverDevices()

    /**
     * The result is nullable twice, as a Resource2 and as the Cpe inside it, so observers must
     * handle both a null value and a null Cpe.
     */
    fun getDiscoveredDevices(): MutableLiveData<Resource2<Cpe?>?>

    fun resetCpeState()

    /**
     * Same arguments as changeWifiAccess, plus a nullable WifiSecurity.
     */
    fun changeWifiAccessWithOptions(interfaceIdx: String, value: String?, option: String?, wifiSecurity: WifiSecurity?)

    fun changeMeshWifiWithOptions(domain: UserRole, meshIdx: String, option: String?, option2: String?, wifiSecurity: WifiSecurity?)

    fun toggleWifi(interfaceIdx: String, onoff: Boolean)

    /**
     * A single on/off flag applies to both interface indexes passed.
     */
    fun toggleInterfaces(interfaceIdx1: String, interfaceIdx2: String, onoff: Boolean)

    fun toggleWifiSplitBands(onoff: Boolean)

    fun optimizeWifi(value24Threshold: String, value5Threshold: String)

    fun getPasswordStream(): SingleLiveEvent<Pair<TaskStatus, String?>?>

    fun changeWifiAccess(interfaceIdx: String, value: String?, option: String?)

    fun changeMeshWifi(domain: UserRole, meshIdx: String, option: String?, option2: String?)

    fun getWifiSplitStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    /**
     * Carries two results at once, each a string paired with its own TaskStatus. Unlike the
     * single-status streams, neither the pair nor its parts are nullable.
     */
    fun getWifiPairStream(): SingleLiveEvent<Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>>

    fun getMeshStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    fun getWifiStatusStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    fun getWifiRadioStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    fun getInterfaceStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    fun getBandStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    fun toggleWifiRadio(band: WifiBand, onoff: Boolean)

    fun getChannelStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    fun getMeshStatusStream(): SingleLiveEvent<Pair<TaskStatus, Event?>?>

    /**
     * MutableLiveData rather than SingleLiveEvent. The payload may be null while a status is
     * present.
     */
    fun getCpeStatusLiveData(): MutableLiveData<Pair<TaskStatus, CpeDevicesConnected?>?>

    fun getCpeInfoLiveData(): MutableLiveData<Pair<TaskStatus, CpeInfo?>?>

    fun requestCpeInfo()

    fun requestReboot()

    fun requestCpeDevice()

    fun requestResetCpeUi()

    fun requestFactoryReset()

    /**
     * Synchronous, unlike the request methods: it returns the device list and a Long directly, or
     * null.
     */
    fun getCachedCpeDevices(): Pair<List<DeviceInfo2>, Long>?

    fun getErrorReportStream(): SingleLiveEvent<FirebaseError?>
}
