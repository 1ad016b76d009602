/*
 * A RecyclerView adapter that lists WiFi interfaces as switch rows. The principal interfaces come
 * first, then the guest interfaces in the order and grouping returned by
 * getWiFiManagementDataGroupsAndIndexes. setData fills the list and records the interfaceIdx of
 * the first row of each group. onBindViewHolder uses those ids to decide which rows show a section
 * heading. Each click is passed to the listener with an ActionOnWifiInterface value. setData must
 * run before any bind, because viewData and capabilities are lateinit.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cpe.event.WifiMode as SplitMesh
import app.cpe.event.WifiBand as WiFiBandMode
import app.cpe.event.UserRole as WiFiDomain
import app.cpe.event.WiFiInterface
import app.cpe.event.ToggleState as WiFiStatus
import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.FragmentCyviVoWifiInterfacesItemLayoutBinding
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoWiFiManagementViewData
import it.wind.valvoNix.helpers.extensions.getWiFiManagementDataGroupsAndIndexes
import it.wind.valvoNix.helpers.extensions.Extensions.gone
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI
import it.wind.valvoNix.helpers.extensions.Extensions.show
import it.wind.valvoNix.helpers.extensions.Extensions.showOrGone

/**
 * The listener is optional; when it is null, row clicks are ignored.
 */
class CyviVoWifiSplitInterfacesListAdapter(val listener: OnClickListener? = null) : RecyclerView.Adapter<CyviVoWifiSplitInterfacesListAdapter.WifiInterfaceViewHolder>() {

    // General
    private val data = mutableListOf<WiFiInterface>()

    // Settings
    private lateinit var capabilities: CyviVoViewModel.CpeCapabilities
    /**
     * These hold the interfaceIdx of the first row of each group, and onBindViewHolder matches
     * rows against them to place section headings.
     */
    private var firstPrincipalInterfaceIdx = ""
    private var firstGuestMeshedInterfaceIdx = ""
    private var firstGuestOthers24gInterfaceIdx = ""
    private var firstGuestOthers5gInterfaceIdx = ""
    /**
     * Only ever passed to the grouping helper; the shown code never gives it a value other than
     * split.
     */
    private var wiFiMode = SplitMesh.split
    private lateinit var viewData: CyviVoWiFiManagementViewData

    /**
     * Searches principal interfaces before guest ones, so a bound row shows the current object
     * from viewData. An id that matches nothing falls back to the first principal interface, so
     * principalInterfaces must not be empty.
     */
    private fun retrieveWiFiInterface(id: String): WiFiInterface {
        viewData.principalInterfaces.firstOrNull { it.interfaceIdx == id }?.let {wi -> return wi}
        viewData.guestInterfaces.firstOrNull { it.interfaceIdx == id }?.let { wi -> return wi }
        return viewData.principalInterfaces[0]
    }

    // ****************************************************************
    // region Settings
    // ****************************************************************

    interface OnClickListener { fun onClick(wiFiInterface: WiFiInterface, wiFiDomain: WiFiDomain, checked: Boolean, where: ActionOnWifiInterface) }
    enum class ActionOnWifiInterface { STATUS, WARNING, NAME, PASSWORD }

    private fun retrieveWiFiInterfaces(): List<Any> {
        return data
    }

    override fun getItemCount(): Int { return retrieveWiFiInterfaces().size }

    /**
     * Builds the list from the principal pair's first and then second entries, skipping nulls,
     * followed by the grouped guest interfaces. For example, if the first is null and the second
     * is present, the second becomes row 0 and gets the principal heading.
     */
    fun setData(viewData: CyviVoWiFiManagementViewData, wiFiBandMode: WiFiBandMode, capabilities: CyviVoViewModel.CpeCapabilities) {
        val principal24 = viewData.findPrincipalWiFiInterfaces(wiFiBandMode).first
        val principal5 = viewData.findPrincipalWiFiInterfaces(wiFiBandMode).second
        this.viewData = viewData
        val principalInterfaces = mutableListOf<WiFiInterface>()
        if (principal24 != null) {
            principalInterfaces.add(principal24)
        }
        if (principal5 != null) {
            principalInterfaces.add(principal5)
        }
        val (guestInterfaces, indexes) =
            getWiFiManagementDataGroupsAndIndexes(viewData.guestInterfaces, wiFiBandMode, wiFiMode)
        data.clear()
        data.addAll(principalInterfaces)
        data.addAll(guestInterfaces)
        // Only the first principal row carries the principal heading; the other principal rows are
        // left untitled.
        firstPrincipalInterfaceIdx = if (principalInterfaces.isNotEmpty()) principalInterfaces[0].interfaceIdx ?: "" else ""
        firstGuestMeshedInterfaceIdx = indexes.first
        firstGuestOthers24gInterfaceIdx = indexes.second
        firstGuestOthers5gInterfaceIdx = indexes.third
        this.wiFiMode = wiFiMode
        this.capabilities = capabilities
        // Every row is refreshed, because the group markers can move as well as the contents.
        notifyDataSetChanged()
    }

    // ****************************************************************
    // endregion Settings
    // ****************************************************************

    // ****************************************************************
    // region ViewHolder
    // ****************************************************************

    inner class WifiInterfaceViewHolder(val binding: FragmentCyviVoWifiInterfacesItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiInterfaceViewHolder {
        val binding = FragmentCyviVoWifiInterfacesItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WifiInterfaceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WifiInterfaceViewHolder, position: Int) {
        val binding = holder.binding
        // Retrieve which WiFi Interface to use
        val wiFiInterface = retrieveWiFiInterface(data[position].interfaceIdx ?: "")

        // WiFi Interface statuses
        val wiFiInterfaceId = wiFiInterface.interfaceIdx ?: ""
        // The switch starts checked only when statusOrOff equals on.
        val isSwitchOn = wiFiInterface.statusOrOff == WiFiStatus.on ?: false
        val label = wiFiInterface.ssid
        val canToggleWifi = capabilities.canToggleWifi
        val canChangeSsidPassword = capabilities.canChangeSsidPassword

        // Init
        binding.guestItemSwitch.setOnClickListener(null)
        binding.guestItemEditNetworkName.setOnClickListener(null)
        binding.guestItemEditNetworkPassword.setOnClickListener(null)

        // UI
        binding.guestItemSwitch.isChecked = isSwitchOn
        binding.guestItemSwitchLabel.text = label
        binding.guestItemSwitch.setEnabledUI(canToggleWifi)
        binding.guestItemSwitchLabel.setEnabledUI(canToggleWifi)
        // The heading is shown again first, since a recycled holder may have had it hidden.
        show(binding.groupGuestItemTitle)
        // The first matching marker wins. With guest rows g1 and g2 and the meshed marker g1, g1
        // gets the guest heading and g2's title group is hidden.
        when (wiFiInterfaceId) {
            firstPrincipalInterfaceIdx -> binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_principal)
            firstGuestMeshedInterfaceIdx -> binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_guest)
            firstGuestOthers24gInterfaceIdx -> binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_24ghz)
            firstGuestOthers5gInterfaceIdx -> binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_5ghz)
            else -> gone(binding.groupGuestItemTitle)
        }
        // The name and password buttons are visible only when the capabilities allow changing the
        // SSID and password.
        showOrGone(binding.groupGuestItemButtons, canChangeSsidPassword)
        // FORZATO A SCOMPARIRE AL MOMENTO
        showOrGone(binding.guestItemWarningSsid, false)
        // The listener is attached even though the warning view is hidden just above.
        binding.guestItemWarningSsid.setOnClickListener {
            val checked = binding.guestItemSwitch.isChecked
            // An interface with no domainType is reported as guest, here and in the other click
            // handlers.
            listener?.onClick(wiFiInterface, wiFiInterface.domainType ?: WiFiDomain.guest, checked, ActionOnWifiInterface.WARNING)
        }

        // Events
        if (canToggleWifi) {
            // Switch clicks are reported only when toggling is allowed. isChecked is read inside
            // the click, so it carries the state after the toggle.
            binding.guestItemSwitch.setOnClickListener {
                val checked = binding.guestItemSwitch.isChecked
                listener?.onClick(wiFiInterface, wiFiInterface.domainType ?: WiFiDomain.guest, checked, ActionOnWifiInterface.STATUS)
            }
        }
        // These listeners are set even when the buttons group is hidden, and they report the
        // switch's current checked state along with the action.
        binding.guestItemEditNetworkName.setOnClickListener {
            val checked = binding.guestItemSwitch.isChecked
            listener?.onClick(wiFiInterface, wiFiInterface.domainType ?: WiFiDomain.guest, checked, ActionOnWifiInterface.NAME)
        }
        binding.guestItemEditNetworkPassword.setOnClickListener {
            val checked = binding.guestItemSwitch.isChecked
            listener?.onClick(wiFiInterface, wiFiInterface.domainType ?: WiFiDomain.guest, checked, ActionOnWifiInterface.PASSWORD)
        }
    }

    // ****************************************************************
    // endregion ViewHolder
    // ****************************************************************

}
