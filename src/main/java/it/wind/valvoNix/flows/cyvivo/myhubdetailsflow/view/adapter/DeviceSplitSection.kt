/*
 * Bundles a list of device records with interface details and two mutable flags into one value.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter

import app.cpe.event.DeviceInfo2 as UserDeviceInfo

/**
 * isOpen and isActive are mutable but still count in equals and hashCode, so changing either one
 * changes equality.
 */
data class DeviceSplitSection(
    val isWifi: Boolean,
    val wifiInterfaceId: String,
    val wiFiInterfaceSsid: String,
    val devices: List<UserDeviceInfo>,
    var isOpen: Boolean = true,
    var isActive: Boolean
)
