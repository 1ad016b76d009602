/*
 * Holds a flow's parameters in one immutable data class, with its imported types renamed through
 * import aliases.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.data

import cyvivo.flow.CyviVoSource
import cyvivo.flow.DeviceCustomIconType as CyviVoDestination
import app.cpe.event.WifiMode as SplitMesh
import app.cpe.event.WifiBand as WiFiBandMode
import app.cpe.event.UserRole as WiFiDomain

/**
 * Only destination must be given; source defaults to UNKNOWN and all other fields default to null.
 */
data class CyviVoFlowParam(
    val source: CyviVoSource = CyviVoSource.UNKNOWN,
    val destination: CyviVoDestination,
    val deviceMacAddress: String? = null,
    val wiFiManagementBand: WiFiBandMode? = null,
    val wiFiManagementMode: SplitMesh? = null,
    val wiFiDomain: WiFiDomain? = null,
    val meshIdx: String? = null,
    val interfaceIdx: String? = null
)
