package dashboard

import app.cpe.event.CpeInfo
import app.cpe.event.WiFiInterface
import app.cpe.event.WifiMode

/**
 * The modem's Wi-Fi interfaces and mode as read from its status; CyviVoViewModel keeps one while
 * the Wi-Fi management screens are open.
 */
class CellType(
    val principalInterfaces: List<WiFiInterface>,
    val guestInterfaces: List<WiFiInterface>,
    val wifiMode: WifiMode?
) {
    companion object {
        /** Null while the modem status carries no Wi-Fi section. */
        fun from(config: CpeInfo?): CellType? {
            val wifi = config?.wifiStatus ?: return null
            return CellType(wifi.principalInterfaces ?: emptyList(), wifi.guestInterfaces ?: emptyList(), wifi.wifiModeType)
        }
    }
}
