/*
 * A RecyclerView adapter that shows a hub's WiFi interfaces in mesh mode, one row per interface,
 * with a switch, edit buttons and a warning icon. setData fills the rows and the section-start
 * indexes, and stores the view data and capabilities that binding later reads. Each bound row
 * finds its interface and that interface's mesh partner in the stored view data, and sets the
 * switch and warning from their two statuses. Every click goes through switchMeshedNetwork to the
 * optional listener, tagged with which control was pressed.
 */
package it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.R
import it.wind.valvoNix.databinding.FragmentCyviVoWifiInterfacesItemLayoutBinding
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoViewModel
import it.wind.valvoNix.flows.dashboard.dashboardflow.viewmodel.CyviVoWiFiManagementViewData
import it.wind.valvoNix.flows.cyvivo.myhubdetailsflow.view.adapter.CyviVoWifiSplitInterfacesListAdapter.ActionOnWifiInterface
import it.wind.valvoNix.helpers.extensions.getWiFiManagementDataGroupsAndIndexes
import it.wind.valvoNix.helpers.extensions.Extensions.gone
import it.wind.valvoNix.helpers.extensions.Extensions.setEnabledUI
import it.wind.valvoNix.helpers.extensions.Extensions.show
import it.wind.valvoNix.helpers.extensions.Extensions.showOrGone
import app.cpe.event.WifiMode as SplitMesh
import app.cpe.event.WifiBand as WiFiBandMode
import app.cpe.event.UserRole as WiFiDomain
import app.cpe.event.WiFiInterface
import app.cpe.event.ToggleState as WiFiStatus

class CyviVoWifiMeshInterfacesListAdapter : RecyclerView.Adapter<CyviVoWifiMeshInterfacesListAdapter.WifiInterfaceMeshViewHolder> {

    /**
     * Receives the interface, its domain, the switch's checked state at click time and which
     * control was pressed.
     */
    interface OnClickListener {
        fun onClick(
            wiFiInterface: WiFiInterface,
            wiFiDomain: WiFiDomain,
            checked: Boolean,
            where: ActionOnWifiInterface
        )
    }

    /**
     * When no listener is given, clicks still run but switchMeshedNetwork does nothing.
     */
    val listener: OnClickListener?

    constructor(
        listener: OnClickListener? = null
    ) : super() {
        this.listener = listener
    }

    /**
     * This field and capabilities are set only by setData; rows exist only after that call, so
     * binding never reads them before then.
     */
    private lateinit var viewData: CyviVoWiFiManagementViewData
    private val data = mutableListOf<WiFiInterface>()
    private lateinit var capabilities: CyviVoViewModel.CpeCapabilities

    /**
     * These hold the interfaceIdx of the first row of each section, which gets a title; they start
     * empty until setData fills them.
     */
    private var principalInterfaceIdx = ""
    private var guestInterfaceIdx = ""
    private var firstGuestOthers24gInterfaceIdx = ""
    private var firstGuestOthers5gInterfaceIdx = ""

    private var wiFiMode: SplitMesh = SplitMesh.mesh

    // Looks for another interface sharing the same mesh index, falling back to the interface itself.
    private fun retrieveMeshedWifiInterface(id: String, meshIdx: String): WiFiInterface {
        // Searches principal interfaces, then guest ones, for a different interface with the same
        // meshIdx; with no partner it resolves the interface itself.
        return viewData.principalInterfaces.find { it.interfaceIdx != id && it.meshIdx == meshIdx }
            ?: viewData.guestInterfaces.find { it.interfaceIdx != id && it.meshIdx == meshIdx }
            ?: retrieveWiFiInterface(id)
    }

    /**
     * With no match, this falls back to the first principal interface, and throws
     * IndexOutOfBoundsException if that list is empty.
     */
    private fun retrieveWiFiInterface(id: String): WiFiInterface {
        return viewData.principalInterfaces.find { it.interfaceIdx == id }
            ?: viewData.guestInterfaces.find { it.interfaceIdx == id }
            ?: viewData.principalInterfaces[0]
    }

    private fun retrieveWiFiInterfaces(): List<Any> {
        return data
    }

    fun switchMeshedNetwork(
        currentInterface: WiFiInterface,
        action: ActionOnWifiInterface,
        checked: Boolean
    ) {
        // An interface with a null domainType is reported as guest.
        listener?.onClick(currentInterface, currentInterface.domainType ?: WiFiDomain.guest, checked, action)
    }

    override fun getItemCount(): Int {
        return retrieveWiFiInterfaces().size
    }

    fun setData(
        viewData: CyviVoWiFiManagementViewData,
        wiFiBandMode: WiFiBandMode,
        capabilities: CyviVoViewModel.CpeCapabilities
    ) {
        // Clearing first makes each call replace the rows rather than append to them.
        data.clear()
        this.viewData = viewData
        // The grouping calls below use the mode from this view data, falling back to the stored
        // mode, which on the first call is SplitMesh.mesh.
        this.wiFiMode = viewData.wifiMode ?: wiFiMode

        val mworig = viewData.principalInterfaces

        // The grouping result's first part is the ordered interface list; its second part holds
        // three indexes, read below as section starts.
        val mwGuest =
            getWiFiManagementDataGroupsAndIndexes(
                viewData.guestInterfaces,
                wiFiBandMode,
                wiFiMode
            )
        val mwOrig =
            getWiFiManagementDataGroupsAndIndexes(mworig, wiFiBandMode, wiFiMode)

        // Principal rows come first and guest rows follow, so adapter positions keep that order.
        with(data) {
            addAll(mwOrig.first)
            addAll(mwGuest.first)
        }

        // Only the first index is taken from the principal grouping, while the guest grouping
        // supplies all three.
        this.principalInterfaceIdx = mwOrig.second.first
        this.guestInterfaceIdx = mwGuest.second.first
        this.firstGuestOthers24gInterfaceIdx = mwGuest.second.second
        this.firstGuestOthers5gInterfaceIdx = mwGuest.second.third

        this.capabilities = capabilities

        // Every row is rebound, since the list and the section indexes may both have changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WifiInterfaceMeshViewHolder, position: Int) {
        with(holder.binding) {
            val wifiInterface = data[position]

            // A null interfaceIdx is looked up as an empty id.
            val wifiGuestInterfaceReference = retrieveWiFiInterface(wifiInterface.interfaceIdx ?: "")
            val wifiInterfaceReference =
                retrieveMeshedWifiInterface(wifiInterface.interfaceIdx ?: "", wifiInterface.meshIdx ?: "")
            val id = wifiGuestInterfaceReference.interfaceIdx ?: ""
            // True when the row and its mesh partner differ in status. For example, with the row
            // on and the partner off, this is true, so the switch is checked and the warning can
            // show. With no partner, the row is compared with itself, which gives false.
            val guestSSIDHasReferenceSSIDToggled =
                wifiGuestInterfaceReference.statusOrOff != wifiInterfaceReference?.statusOrOff
            val guestSSIDToggled =
                (wifiGuestInterfaceReference?.statusOrOff == WiFiStatus.on || wifiInterfaceReference?.statusOrOff == WiFiStatus.on)
            val name = wifiGuestInterfaceReference.ssid
            val canToggleWifi = capabilities.canToggleWifi
            val canChangeWifiSSIDPassword = capabilities.canChangeMeshedSsidPassword

            // Recycled rows may keep handlers from an earlier position, including a switch handler
            // that this row might not set.
            guestItemSwitch.setOnClickListener(null)
            guestItemEditNetworkName.setOnClickListener(null)
            guestItemEditNetworkPassword.setOnClickListener(null)

            guestItemSwitch.isChecked = guestSSIDHasReferenceSSIDToggled || guestSSIDToggled

            guestItemSwitchLabel.text = name

            guestItemSwitch.setEnabledUI(canToggleWifi)
            guestItemSwitchLabel.setEnabledUI(canToggleWifi)

            // The title group is shown by default and hidden only in the else branch, so a
            // recycled row that hid it shows it again.
            show(groupGuestItemTitle)

            // Branches are checked in order, so if two stored indexes are equal, the earlier label
            // wins.
            when (id) {
                principalInterfaceIdx -> {
                    guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_principal)
                }
                guestInterfaceIdx -> {
                    guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_guest)
                }
                firstGuestOthers24gInterfaceIdx -> {
                    guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_24ghz)
                }
                firstGuestOthers5gInterfaceIdx -> {
                    guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_5ghz)
                }
                else -> {
                    gone(groupGuestItemTitle)
                }
            }

            showOrGone(groupGuestItemButtons, canChangeWifiSSIDPassword)

            // The warning appears only when toggling is allowed and the two statuses differ;
            // tapping it reports a WARNING action.
            showOrGone(guestItemWarningSsid, canToggleWifi && guestSSIDHasReferenceSSIDToggled)

            // Enable/Disable wifi interface.
            guestItemWarningSsid.setOnClickListener { switchMeshedNetwork(wifiGuestInterfaceReference, ActionOnWifiInterface.WARNING, guestItemSwitch.isChecked) }
            // Without toggle capability, the switch keeps the null handler set above, so taps
            // report nothing.
            if (canToggleWifi) {
                guestItemSwitch.setOnClickListener { switchMeshedNetwork(wifiGuestInterfaceReference, ActionOnWifiInterface.STATUS, guestItemSwitch.isChecked) }
            }

            // Change wifi interface name.
            guestItemEditNetworkName.setOnClickListener { switchMeshedNetwork(wifiGuestInterfaceReference, ActionOnWifiInterface.NAME, guestItemSwitch.isChecked) }

            // Change wifi interface password.
            guestItemEditNetworkPassword.setOnClickListener { switchMeshedNetwork(wifiGuestInterfaceReference, ActionOnWifiInterface.PASSWORD, guestItemSwitch.isChecked) }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiInterfaceMeshViewHolder {
        return WifiInterfaceMeshViewHolder(
            FragmentCyviVoWifiInterfacesItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Only holds the binding; onBindViewHolder sets all view state and listeners.
     */
    inner class WifiInterfaceMeshViewHolder(
        val binding: FragmentCyviVoWifiInterfacesItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
