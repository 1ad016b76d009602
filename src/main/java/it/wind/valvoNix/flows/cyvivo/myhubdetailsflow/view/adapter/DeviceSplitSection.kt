package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter

import it.dalvara.windmanager.cyvivo.model.UserDeviceInfo

/**
 * isOpen and isActive are mutable yet part of equals and hashCode.
 */
data class DeviceSplitSection(
    val isWifi: Boolean,
    val wifiInterfaceId: String,
    val wiFiInterfaceSsid: String,
    val devices: List<UserDeviceInfo>,
    var isOpen: Boolean = true,
    var isActive: Boolean
)
