/*
 * Routes navigation requests for the CyviVo details flow to fragments. Both startFlow entry points
 * first check isMain and do nothing when it is false. The parameterless one opens the connected
 * devices list, while the parameterized one dispatches on the runtime type of the param. A
 * CyviVoFlowParam from this package goes through processFlow, which switches on its destination
 * and passes only the fields that destination needs into one private show method. Each show method
 * builds a single fragment through its factory and hands it to activity.showView.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch

import app.cpe.event.WifiMode as SplitMesh
import app.cpe.event.WifiBand as WiFiBandMode
import app.cpe.event.UserRole as WiFiDomain

import it.wind.valvoNix.arch.FlowParam
import it.wind.valvoNix.arch.navigator.BaseNavigator
import cyvivo.flow.DeviceCustomIconType as CyviVoDestination
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.arch.data.CyviVoFlowParam
import cyvivo.flow.CyviVoSource
import app.cyvivo.CyviVoDetailsFragment as CyviVoCustomIconChooserFragment
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoDevicesFragment
import app.cyvivo.CyviVoIncidentsFragment
import app.cyvivo.ModemInfoFragment as CyviVoModemInfoFragment
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.CyviVoSingleDeviceEditFragment
import app.cyvivo.SingleDeviceFragment as CyviVoSingleDeviceFragment
import app.cyvivo.WifiNameEditFragment as CyviVoWiFiManagementEditNetworkNameFragment
import app.cyvivo.WifiPasswordEditFragment as CyviVoWiFiManagementEditNetworkPasswordFragment
import app.cyvivo.WifiManagementFragment
import app.cyvivo.NetworkOptimizeFragment as CyviVoWiFiManagementNetworkOptimizeFragment
import app.cyvivo.WifiManagementFragment2 as CyviVoWiFiManagementSplitFragment

/**
 * Turns a CyviVoFlowParam destination into the matching fragment, always shown through
 * activity.showView with true.
 */
class CyviVoDetailsNavigator : BaseNavigator() {
    private fun processFlow(cyviVoFlowParam: CyviVoFlowParam) {

        // Destinations not listed fall into the else branch, so such a request produces no
        // navigation and no error.
        when (cyviVoFlowParam.destination) {
            CyviVoDestination.DEVICES -> showCyviVoConnectedDevices()
            CyviVoDestination.SINGLE_DEVICE_DETAILS -> {
                // The let block runs only when deviceMacAddress is non-null, so a device-keyed
                // request without an address is dropped silently. The edit and custom icon
                // branches below follow the same rule.
                cyviVoFlowParam.deviceMacAddress?.let {
                    showCyviVoSingleDeviceDetails(it, cyviVoFlowParam.source)
                }
            }
            CyviVoDestination.SINGLE_DEVICE_EDIT -> {
                cyviVoFlowParam.deviceMacAddress?.let {
                    showCyviVoSingleDeviceEdit(it)
                }
            }
            CyviVoDestination.SINGLE_DEVICE_CUSTOM_ICON -> {
                cyviVoFlowParam.deviceMacAddress?.let {
                    showCyviVoSingleDeviceCustomIcon(it)
                }
            }
            // All four fields are forwarded even when null. The mode then decides which fragment
            // appears, or whether any appears at all.
            CyviVoDestination.WIFI_MANAGEMENT -> showCyviVoWifiManagement(
                cyviVoFlowParam.deviceMacAddress, cyviVoFlowParam.source,
                cyviVoFlowParam.wiFiManagementBand, cyviVoFlowParam.wiFiManagementMode
            )
            // This destination requires both the band and the domain: the !! operators throw a
            // NullPointerException if either is null. meshIdx and interfaceIdx are forwarded
            // unchanged, null included.
            CyviVoDestination.WIFI_MANAGEMENT_NETWORK_EDIT_NAME -> showCyviVoCyviVoWiFiManagementEditNetworkName(
                cyviVoFlowParam.wiFiManagementBand!!, cyviVoFlowParam.wiFiDomain!!,
                cyviVoFlowParam.meshIdx, cyviVoFlowParam.interfaceIdx
            )
            // This branch has the same preconditions as the name edit branch above. The password
            // fragment's factory also receives an extra trailing null argument.
            CyviVoDestination.WIFI_MANAGEMENT_NETWORK_EDIT_PASSWORD -> showCyviVoCyviVoWiFiManagementEditNetworkPassword(
                cyviVoFlowParam.wiFiManagementBand!!, cyviVoFlowParam.wiFiDomain!!,
                cyviVoFlowParam.meshIdx, cyviVoFlowParam.interfaceIdx
            )
            CyviVoDestination.WIFI_MANAGEMENT_NETWORK_OPTIMIZE -> showCyviVoCyviVoWiFiManagementNetworkOptimize()
            // The source may be null here, and it reaches the modem info fragment unchanged.
            CyviVoDestination.MODEM_INFO -> showCyviVoModemInfo(cyviVoFlowParam.source)
            CyviVoDestination.INCIDENTS -> showCyviVoIncidents()
            else -> {
                // DO nothing
            }
        }
    }
    private fun showCyviVoConnectedDevices() {
        (activity.showView(CyviVoDevicesFragment.newInstance(), true))
    }

    private fun showCyviVoIncidents() {
        (activity.showView(CyviVoIncidentsFragment.createFragment(), true))
    }

    /**
     * The default null is never used by processFlow, which always passes the param's source
     * explicitly.
     */
    private fun showCyviVoModemInfo(source: CyviVoSource? = null) {
        (activity.showView(CyviVoModemInfoFragment.newInstance(source), true))
    }

    private fun showCyviVoCyviVoWiFiManagementEditNetworkName(
        wiFiManagementBand: WiFiBandMode,
        wiFiDomain: WiFiDomain, meshIdx: String?, interfaceIdx: String?
    ) {
        (activity.showView(
            CyviVoWiFiManagementEditNetworkNameFragment
                .newInstance(wiFiManagementBand, wiFiDomain, meshIdx, interfaceIdx), true
        ))
    }

    /**
     * This method mirrors the name edit method except for the fifth factory argument, which is
     * fixed to null.
     */
    private fun showCyviVoCyviVoWiFiManagementEditNetworkPassword(
        wiFiManagementBand: WiFiBandMode,
        wiFiDomain: WiFiDomain,
        meshIdx: String?,
        interfaceIdx: String?
    ) {
        (activity.showView(
            CyviVoWiFiManagementEditNetworkPasswordFragment
                .newInstance(wiFiManagementBand, wiFiDomain, meshIdx, interfaceIdx, null), true
        ))
    }

    private fun showCyviVoCyviVoWiFiManagementNetworkOptimize() {
        (activity.showView(CyviVoWiFiManagementNetworkOptimizeFragment.create(), true))
    }

    private fun showCyviVoSingleDeviceCustomIcon(deviceMacAddress: String) {
        (activity.showView(CyviVoCustomIconChooserFragment.newInstance(deviceMacAddress), true))
    }

    /**
     * A null source is replaced with UNKNOWN here, unlike showCyviVoModemInfo, which passes null
     * through.
     */
    private fun showCyviVoSingleDeviceDetails(deviceMacAddress: String, source: CyviVoSource?) {
        (activity.showView(
            CyviVoSingleDeviceFragment.newInstance(
                deviceMacAddress,
                source ?: CyviVoSource.UNKNOWN
            ), true
        ))
    }

    private fun showCyviVoSingleDeviceEdit(deviceMacAddress: String) {
        (activity.showView(
            CyviVoSingleDeviceEditFragment.newInstance(deviceMacAddress),
            true
        ))
    }

    /**
     * The fragment is chosen by wiFiManagementMode, and a null source becomes UNKNOWN in both
     * branches. For example, mode mesh with a null source opens WifiManagementFragment with
     * UNKNOWN and the given band. Mode split opens the split fragment, which never receives the
     * band.
     */
    private fun showCyviVoWifiManagement(
        deviceMacAddress: String?,
        source: CyviVoSource?,
        wiFiManagementBand: WiFiBandMode?,
        wiFiManagementMode: SplitMesh?
    ) {
        // With a null mode the let block is skipped, so a WIFI_MANAGEMENT request without a mode
        // shows nothing.
        wiFiManagementMode?.let {
            when (it) {
                SplitMesh.split -> {
                    (activity.showView(
                        CyviVoWiFiManagementSplitFragment.newInstance(
                            deviceMacAddress, source ?: CyviVoSource.UNKNOWN
                        ), true
                    ))
                }
                SplitMesh.mesh -> {
                    (activity.showView(
                        WifiManagementFragment.newInstance(
                            deviceMacAddress,
                            source ?: CyviVoSource.UNKNOWN,
                            wiFiManagementBand
                        ), true
                    ))
                }
            }
        }
    }

    /**
     * When isMain is false, the method returns before any fragment is created.
     */
    override fun startFlow() {
        if (!isMain()) {
            return
        }
        showCyviVoConnectedDevices()
    }

    /**
     * Only this package's CyviVoFlowParam reaches processFlow. The same-named type from
     * cyvivo.flow goes to a newly created DashboardNavigator, and this navigator shows nothing for
     * it.
     */
    override fun startFlow(flowParam: FlowParam<*>) {
        if (!isMain()) {
            return
        }
        // Any other param falls back to the connected devices list.
        when (val param = flowParam.param) {
            is CyviVoFlowParam -> processFlow(param)
            // the destinations of the G3 modem screens (their view model's flow parameter) are the G3 modem navigator's
            is cyvivo.flow.CyviVoFlowParam -> app.dashboard.navigation.DashboardNavigator().navigateToDestination(param)
            else -> showCyviVoConnectedDevices()
        }
    }
}
