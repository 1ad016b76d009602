package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.data

import it.dalvara.windmanager.cyvivo.model.SplitMesh
import it.dalvara.windmanager.cyvivo.model.WiFiBandMode
import it.dalvara.windmanager.cyvivo.model.WiFiDomain

/**
 * Only destination is required; source falls back to UNKNOWN and every device or Wi-Fi field
 * defaults to null.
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
