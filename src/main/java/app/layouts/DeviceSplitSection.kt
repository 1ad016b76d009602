/*
 * Groups devices under one interface, with the section's open and active flags left mutable.
 */
package app.layouts

import app.cpe.event.DeviceInfo2

data class DeviceSplitSection(
    val isWifi: Boolean,
    val wifiInterfaceId: String,
    val wiFiInterfaceSsid: String,
    val devices: List<DeviceInfo2>,
    var isOpen: Boolean = true,
    var isActive: Boolean
)
