/*
 * Holds the parameters for a flow: destination is the only required value, source defaults to
 * UNKNOWN, and every other field, from device MAC address through Wi-Fi settings to SSID and
 * password, defaults to null.
 */
package cyvivo.flow

import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.cpe.event.WifiSecurity
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta

data class CyviVoFlowParam(
    val source: CyviVoSource = CyviVoSource.UNKNOWN,
    val destination: DeviceCustomIconType,
    val deviceMacAddress: String? = null,
    val wiFiManagementBand: WifiBand? = null,
    val wiFiManagementMode: WifiMode? = null,
    val wiFiDomain: UserRole? = null,
    val meshIdx: String? = null,
    val interfaceIdx: String? = null,
    val cta: DashboardCta? = null,
    val encryptionType: WifiSecurity? = null,
    val ssid: String? = null,
    val password: String? = null
)
