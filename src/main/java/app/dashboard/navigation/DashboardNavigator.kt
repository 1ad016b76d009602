/*
 * Turns dashboard flow requests into fragment transactions on the host activity. startFlow and
 * startFlowContent are the entry points, and both act only in the main activity. startFlow hands a
 * CyviVoFlowParam to navigateToDestination, which picks one open method by its destination and
 * unpacks the param's fields into that method's arguments. Each open method that shows a screen
 * builds one fragment through its factory and passes it to activity.showFragment with the same
 * true flag. The class keeps no state of its own, so everything a screen needs comes from the
 * param or the caller.
 */
package app.dashboard.navigation

import app.base.FlowParam
import app.cpe.event.UserRole
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.cpe.event.WifiSecurity
import app.flows.cyvivo.CyviVoOptimizeWifiFragment
import app.flows.cyvivo.CyviVoOptimizeWifiThankYouFragment
import app.cyvivo.CyviVoDetailsFragment
import app.cyvivo.CyviVoDeviceEditFragment
import app.cyvivo.CyviVoDevicesFragment
import app.cyvivo.CyviVoIncidentsFragment
import app.cyvivo.ModemInfoFragment
import app.cyvivo.ModemSettingsFragment
import app.cyvivo.ModemSettingsFragment2
import app.cyvivo.NetworkOptimizeFragment
import app.cyvivo.RemoveNetworkPasswordFragment
import app.cyvivo.SingleDeviceFragment
import app.cyvivo.WifiManagementFragment
import app.cyvivo.WifiManagementFragment2
import app.cyvivo.WifiNameEditFragment
import app.cyvivo.WifiPasswordEditFragment
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta
import cyvivo.flow.DeviceCustomIconType
import cyvivo.flow.CyviVoFlowParam
import cyvivo.flow.CyviVoSource
import navigation.BaseNavigator

class DashboardNavigator : BaseNavigator() {

    /**
     * Does nothing outside the main activity. A CyviVoFlowParam selects the screen, and any other
     * param value opens the device list.
     */
    override fun startFlow(flowParam: FlowParam<*>) {
        if (isInMainActivity()) {
            val param = flowParam.value
            if (param is CyviVoFlowParam) {
                navigateToDestination(param)
            } else {
                openDevices()
            }
        }
    }

    /**
     * Takes no param, unlike startFlow, so the device list is the only screen it can open, and
     * only in the main activity.
     */
    override fun startFlowContent() {
        if (isInMainActivity()) {
            openDevices()
        }
    }

    /**
     * Routes a CyviVoFlowParam to one screen. Destinations that need a MAC address are skipped when
     * it is null. Destinations not listed here show nothing.
     */
    fun navigateToDestination(param: CyviVoFlowParam) {
        when (param.destination) {
            DeviceCustomIconType.DEVICES -> openDevices()
            DeviceCustomIconType.SINGLE_DEVICE_DETAILS -> {
                if (param.deviceMacAddress != null) {
                    openSingleDeviceDetails(param.deviceMacAddress, param.source)
                }
            }
            DeviceCustomIconType.SINGLE_DEVICE_EDIT -> if (param.deviceMacAddress != null) {
                openSingleDeviceEdit(param.deviceMacAddress)
            }
            DeviceCustomIconType.SINGLE_DEVICE_CUSTOM_ICON -> if (param.deviceMacAddress != null) {
                openSingleDeviceCustomIcon(param.deviceMacAddress)
            }
            // The MAC address is passed through even when null, so this screen can open without a
            // selected device. Whether anything is shown depends only on the mode.
            DeviceCustomIconType.WIFI_MANAGEMENT -> openWifiManagement(param.deviceMacAddress,  param.source, param.wiFiManagementBand, param.wiFiManagementMode)
            // The band and wiFiDomain are required here. A null in either throws
            // NullPointerException at !! before any screen opens. The wiFiDomain value fills the
            // userRole parameter, while meshIdx and interfaceIdx may stay null.
            DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_EDIT_NAME -> openWifiNetworkEditName(
                param.wiFiManagementBand!!,
                param.wiFiDomain!!,
                param.meshIdx,
                param.interfaceIdx
            )
            // Needs the same two non-null values as the name edit. encryptionType may be null and
            // is passed on unchanged.
            DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_EDIT_PASSWORD -> openWifiNetworkEditPassword(
                param.wiFiManagementBand!!,
                param.wiFiDomain!!,
                param.meshIdx,
                param.interfaceIdx,
                param.encryptionType
            )
            // Also needs the mode, so a null band, wiFiDomain or mode throws NullPointerException
            // here. This is the only edit branch that forwards the Wi-Fi mode.
            DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_REMOVE_PASSWORD -> openWifiNetworkRemovePassword(
                param.wiFiManagementBand!!,
                param.wiFiDomain!!,
                param.wiFiManagementMode!!,
                param.meshIdx,
                param.interfaceIdx
            )
            // The optimize, incidents and modem-settings branches read no field of the param.
            // Among them, only MODEM_INFO forwards the source, which may still be null.
            DeviceCustomIconType.WIFI_MANAGEMENT_NETWORK_OPTIMIZE -> openWifiNetworkOptimize()
            DeviceCustomIconType.OPTIMIZE_WIFI -> openOptimizeWifi()
            DeviceCustomIconType.OPTIMIZE_WIFI_TYP -> openOptimizeWifiTyp()
            DeviceCustomIconType.MODEM_INFO -> openModemInfo(param.source)
            DeviceCustomIconType.INCIDENTS -> openIncidents()
            DeviceCustomIconType.MODEM_SETTINGS -> openModemSettings()
            // Shows nothing when the param carries no cta.
            DeviceCustomIconType.MODEM_SETTING_MANAGEMENT -> param.cta?.let {
                openModemSettingManagement(it.type)
            }
            else -> {}
        }
    }

    /**
     * Only split and mesh open a screen, and each uses a different fragment. Only mesh receives
     * the band. A null or any other mode shows nothing. A missing source becomes
     * CyviVoSource.UNKNOWN.
     */
    fun openWifiManagement(deviceMacAddress: String?, source: CyviVoSource?, wifiBand: WifiBand?, wifiMode: WifiMode?) {
        when(wifiMode) {
            WifiMode.split -> activity.showFragment(
                WifiManagementFragment2.newInstance(deviceMacAddress, source ?: CyviVoSource.UNKNOWN), true
            )
            WifiMode.mesh -> activity.showFragment(
                WifiManagementFragment.newInstance(deviceMacAddress, source ?: CyviVoSource.UNKNOWN, wifiBand), true
            )
            else -> {}
        }
    }

    fun openDevices() {
        activity.showFragment(CyviVoDevicesFragment.newInstance(), true)
    }

    fun openIncidents() {
        activity.showFragment(CyviVoIncidentsFragment.createFragment(), true)
    }

    /**
     * The default null source is forwarded as is. Unlike the Wi-Fi management and single-device
     * screens, no CyviVoSource.UNKNOWN fallback is applied.
     */
    fun openModemInfo(source: CyviVoSource? = null) {
        activity.showFragment(ModemInfoFragment.newInstance(source), true)
    }

    fun openOptimizeWifi() {
        activity.showFragment(CyviVoOptimizeWifiFragment.newInstance(), true)
    }

    fun openOptimizeWifiTyp() {
        activity.showFragment(CyviVoOptimizeWifiThankYouFragment.newInstance(), true)
    }

    /**
     * The fragment is built from the cta type alone. navigateToDestination takes that type from
     * the param's cta.
     */
    fun openModemSettingManagement(ctaType: DashboardCta.CtaType) {
        activity.showFragment(ModemSettingsFragment.newInstance(ctaType), true)
    }

    /**
     * Builds the settings screen with no arguments, unlike openModemSettingManagement, which uses
     * ModemSettingsFragment with a cta type.
     */
    fun openModemSettings() { activity.showFragment(ModemSettingsFragment2.create(), true) }

    /**
     * Shows CyviVoDetailsFragment for one device, keyed by its MAC address. navigateToDestination
     * calls it for SINGLE_DEVICE_CUSTOM_ICON only when the address is not null.
     */
    fun openSingleDeviceCustomIcon(deviceMacAddress: String) {
        activity.showFragment(CyviVoDetailsFragment.newInstance(deviceMacAddress), true)
    }

    /**
     * A null source is replaced with CyviVoSource.UNKNOWN before the fragment is built.
     */
    fun openSingleDeviceDetails(deviceMacAddress: String, source: CyviVoSource?) {
        activity.showFragment(SingleDeviceFragment.newInstance(deviceMacAddress, source ?: CyviVoSource.UNKNOWN), true)
    }

    /**
     * navigateToDestination calls this only after checking the MAC address for null.
     */
    fun openSingleDeviceEdit(deviceMacAddress: String) {
        activity.showFragment(CyviVoDeviceEditFragment.newInstance(deviceMacAddress), true)
    }

    /**
     * userRole must be non-null here. navigateToDestination fills it from the param's wiFiDomain
     * after !!.
     */
    fun openWifiNetworkEditName(
        wifiBand: WifiBand, userRole: UserRole,
        meshIdx: String?, interfaceIdx: String?
    ) {
        activity.showFragment(
            WifiNameEditFragment.newInstance(
                wifiBand,
                userRole,
                meshIdx,
                interfaceIdx
            ), true
        )
    }

    /**
     * userRole is declared nullable, but the !! below throws NullPointerException on null, so
     * every caller must pass a value. The navigateToDestination path already guarantees one.
     */
    fun openWifiNetworkEditPassword(
        wifiBand: WifiBand,
        userRole: UserRole?,
        meshIdx: String?,
        interfaceIdx: String?,
        encryptionType: WifiSecurity?
    ) {
        activity.showFragment(
            WifiPasswordEditFragment.newInstance(
                wifiBand,
                userRole!!,
                meshIdx,
                interfaceIdx,
                encryptionType
            ), true
        )
    }

    fun openWifiNetworkOptimize() {
        activity.showFragment(NetworkOptimizeFragment.create(), true)
    }

    /**
     * Every argument except the two indexes is non-null, so the caller must resolve the band, role
     * and mode first. All five values go to the fragment in this order.
     */
    fun openWifiNetworkRemovePassword(
        wifiBand: WifiBand,
        userRole: UserRole,
        wifiMode: WifiMode,
        meshIdx: String?,
        interfaceIdx: String?
    ) {
        activity.showFragment(
            RemoveNetworkPasswordFragment.newInstance(
                wifiBand,
                userRole,
                wifiMode,
                meshIdx,
                interfaceIdx
            ), true
        )
    }
}
