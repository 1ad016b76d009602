package dashboard

import app.cpe.event.CpeInfo
import app.cpe.event.ToggleState
import app.cpe.event.WiFiInterface
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode

/**
 * The modem's Wi-Fi interfaces, mode and radios as read from its status; CyviVoViewModel keeps one
 * while the Wi-Fi management screens are open.
 */
class CellType(
    val principalInterfaces: List<WiFiInterface>,
    val guestInterfaces: List<WiFiInterface>,
    /** The status's mode; split (each band its own network) when the status names none. */
    val wifiMode: WifiMode,
    /** Whether the 2.4 GHz radio is on: as read, then the state a screen has asked for. */
    var is24ghzEnabled: Boolean = false,
    /** As is24ghzEnabled, for the 5 GHz radio. */
    var is5ghzEnabled: Boolean = false
) {
    /** The interface whose change a screen has sent and awaits; null while none is pending. */
    var interfaceIdx: String? = null

    /**
     * The principal interfaces of the 2.4 GHz (first) and 5 GHz (second) bands, null where the
     * modem has none; in split mode only the one of the band shown.
     */
    fun findPrincipalWiFiInterfaces(band: WifiBand): Pair<WiFiInterface?, WiFiInterface?> {
        val split = wifiMode == WifiMode.split
        return Pair(
            if (split && band != WifiBand.f24ghz) null else principalInterfaces.firstOrNull { it.bandType == WifiBand.f24ghz },
            if (split && band != WifiBand.f5ghz) null else principalInterfaces.firstOrNull { it.bandType == WifiBand.f5ghz }
        )
    }

    companion object {
        /** Null while the modem status carries no Wi-Fi section. */
        fun from(config: CpeInfo?): CellType? {
            val wifi = config?.wifiStatus ?: return null
            return CellType(wifi.principalInterfaces ?: emptyList(), wifi.guestInterfaces ?: emptyList(), wifi.wifiModeType ?: WifiMode.split,
                wifi.r24 == ToggleState.on, wifi.r5 == ToggleState.on)
        }
    }
}
