package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.cpe.event.CpeDevicesConnected
import app.cpe.event.CpeInfo
import app.cpe.event.DeviceInfo2
import app.cpe.event.ToggleState

/**
 * Pairs the latest values of two LiveData: emits once both have a value, and again on every
 * later change of either one.
 */
fun <A, B> combineLiveData(first: LiveData<A>, second: LiveData<B>): MutableLiveData<Pair<A, B>> {
    val result = MediatorLiveData<Pair<A, B>>()
    val update = {
        val a = first.value
        val b = second.value
        if (a != null && b != null) result.value = a to b
    }
    result.addSource(first) { update() }
    result.addSource(second) { update() }
    return result
}

/** The devices the modem reports as connected right now (connection status on). */
fun CpeDevicesConnected.getConnectedWifiDevices(): List<DeviceInfo2>? =
    devices?.filter { ToggleState.on == it.connectionStatusEnum }

/** The SSID of the modem's principal or guest Wi-Fi interface with this index, or null. */
fun CpeInfo?.getWlanSsid(interfaceIdx: String): String? {
    val wifi = this?.wifiStatus ?: return null
    return ((wifi.principalInterfaces ?: emptyList()) + (wifi.guestInterfaces ?: emptyList()))
        .firstOrNull { interfaceIdx == it.interfaceIdx }?.ssid
}
