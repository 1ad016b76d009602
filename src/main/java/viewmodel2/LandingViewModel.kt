/*
 * Keeps one observable stream per CPE command, plus the overall Cpe result and error messages.
 * Callers look up a command's stream with getLiveDataFor, and clear resets them all. The command
 * streams use SingleLiveEvent, and each one carries a Pair of TaskStatus and its payload.
 */
package viewmodel2

import androidx.lifecycle.MutableLiveData
import app.cpe.event.Cpe
import app.cpe.event.CpeCommand
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.CpeInfo
import app.cpe.event.Event
import app.cpe.event.TaskStatus
import app.repository.SingleLiveEvent
import firebase.FirebaseError
import firebase.Resource2

class LandingViewModel {
    /**
     * A null value here means no result, either at the start or after clear(true).
     */
    val resultLiveData = MutableLiveData<Resource2<Cpe?>?>()
    /**
     * Info and device data use plain MutableLiveData, so observers get the last value again,
     * unlike the SingleLiveEvent command streams below.
     */
    val cpeInfoLiveData = MutableLiveData<Pair<TaskStatus, CpeInfo?>?>()
    val cpeDeviceLiveData = MutableLiveData<Pair<TaskStatus, CpeDevicesConnected?>?>()
    val rebootCpeRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val factoryResetRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val resetCpeUiPwdRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val changeMeshWifiRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val changeWifiAccessRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val toggleWifiRadioRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val toggleWifiRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    val wifiSplitBandsRequests = SingleLiveEvent<Pair<TaskStatus, Event?>?>()
    /**
     * Nested pairs each hold a String with its own TaskStatus. No CpeCommand maps here, so
     * getLiveDataFor never returns this stream.
     */
    val wifiCredentialsRequests = SingleLiveEvent<Pair<Pair<String, TaskStatus>, Pair<String, TaskStatus>>>()
    /**
     * Unlike the other command streams, the payload here is a nullable String, not an Event.
     */
    val optimizeWifiRequests = SingleLiveEvent<Pair<TaskStatus, String?>?>()


    /**
     * clear never resets this stream, so a pending error survives a reset.
     */
    val messages = SingleLiveEvent<FirebaseError?>()

    /**
     * Passing false keeps the last Cpe result while every per-command stream is still reset.
     * setValue is the LiveData main-thread setter, so this must run on the main thread.
     */
    fun clear(clearResult: Boolean = true) {
        if(clearResult) {
            resultLiveData.setValue(null)
        }

        cpeInfoLiveData.setValue(null)
        cpeDeviceLiveData.setValue(null)
        // Each SingleLiveEvent gets cancelPending and then setValue(null), in that order. A new
        // stream added to this class needs the same pair of calls here.
        rebootCpeRequests.cancelPending()
        rebootCpeRequests.setValue(null)
        factoryResetRequests.cancelPending()
        factoryResetRequests.setValue(null)
        resetCpeUiPwdRequests.cancelPending()
        resetCpeUiPwdRequests.setValue(null)
        changeMeshWifiRequests.cancelPending()
        changeMeshWifiRequests.setValue(null)
        changeWifiAccessRequests.cancelPending()
        changeWifiAccessRequests.setValue(null)
        toggleWifiRadioRequests.cancelPending()
        toggleWifiRadioRequests.setValue(null)
        toggleWifiRequests.cancelPending()
        toggleWifiRequests.setValue(null)
        wifiSplitBandsRequests.cancelPending()
        wifiSplitBandsRequests.setValue(null)
        wifiCredentialsRequests.cancelPending()
        wifiCredentialsRequests.setValue(null)
        optimizeWifiRequests.cancelPending()
        optimizeWifiRequests.setValue(null)
    }

    /**
     * The when has no else branch, so a new CpeCommand constant will not compile until it is
     * mapped here. The star-projected return lets callers observe, but setting a value needs a
     * cast to that stream's Pair type.
     */
    fun getLiveDataFor(eventType: CpeCommand): MutableLiveData<*> {
        // The lookup covers only the command streams: resultLiveData, messages and
        // wifiCredentialsRequests cannot be reached through it.
        return when (eventType) {
            CpeCommand.CPE_INFO -> cpeInfoLiveData
            CpeCommand.CPE_DEVICE -> cpeDeviceLiveData
            CpeCommand.REBOOT_CPE -> rebootCpeRequests
            CpeCommand.FACTORY_RESET -> factoryResetRequests
            CpeCommand.RESET_CPE_UI_PWD -> resetCpeUiPwdRequests
            CpeCommand.CHANGE_MESH_WIFI -> changeMeshWifiRequests
            CpeCommand.CHANGE_WIFI_ACCESS -> changeWifiAccessRequests
            CpeCommand.TOGGLE_WIFI_RADIO -> toggleWifiRadioRequests
            CpeCommand.TOGGLE_WIFI -> toggleWifiRequests
            CpeCommand.WIFI_SPLIT_BANDS -> wifiSplitBandsRequests
            CpeCommand.OPTIMIZE_WIFI -> optimizeWifiRequests
        }
    }
}
