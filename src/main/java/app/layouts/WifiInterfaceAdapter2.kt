/*
 * Shows one row per WiFi interface, with an on/off switch, an SSID label, password fields and edit
 * buttons, and reports user actions to the listeners. setData builds the row list from the
 * principal and guest interfaces of a ViewData, records which interface indexes get a section
 * title, and stores the capabilities. onBindViewHolder pairs each row's interface with its
 * counterpart on the same mesh index and uses both statuses to set the switch and the warning.
 * Every click goes through notifyToggle to itemListener, tagged with a SettingField.
 */
package app.layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cpe.event.ToggleState
import app.cpe.event.UserRole
import app.cpe.event.WiFiInterface
import app.cpe.event.WifiBand
import app.cpe.event.WifiMode
import app.databinding.WifiInterfacesItemBinding
import app.util.hideGroup
import it.wind.valvoNix.helpers.extensions.getWiFiManagementDataGroupsAndIndexes as pickWifiNames
import app.util.setEnabledAndAlpha
import app.util.setGroupVisibleOrGone
import app.util.setVisibleOrGone
import app.util.showGroup
import dashboard.CyviVoViewModel
import dashboard.CellType as ViewData
import it.wind.valvoNix.R

/**
 * Both listeners are optional, and a null listener just drops its events.
 */
class WifiInterfaceAdapter2(
    val itemListener: Listener? = null,
    val headerListener: Listener? = null
) : RecyclerView.Adapter<WifiInterfaceAdapter2.ViewHolder>() {

    /**
     * viewData and capabilities are lateinit, so setData must run before any row is bound, or
     * reading them throws.
     */
    lateinit var viewData: ViewData
    lateinit var capabilities: CyviVoViewModel.CpeCapabilities

    private val items = mutableListOf<WiFiInterface>()

    /**
     * These hold the interface indexes that get a section title; they start empty until setData
     * fills them.
     */
    var principalSsid = ""
    var guestSsid = ""

    var ghz24Ssid = ""
    var ghz5Ssid = ""

    var networkType = WifiMode.mesh

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            WifiInterfacesItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
        val iface = items[position]

        // The lookup matches on interfaceIdx, so this is usually the row's own interface.
        val clicked = findInterfaceBySsid(iface.interfaceIdx ?: "")

        // This is the other interface on the same meshIdx, such as the other band of a meshed
        // network, or the same interface if there is none.
        val bandIface = findInterface(iface.interfaceIdx ?: "", iface.meshIdx ?: "")


        // For example, if clicked is on and bandIface is off, isToggled and isToggledOther are
        // both true, so the switch is checked and, when toggling is allowed, the warning shows.
        val isToggled = clicked.statusOrOff == ToggleState.on || bandIface.statusOrOff == ToggleState.on
        val isToggledOther = bandIface.statusOrOff != clicked.statusOrOff

        val ssid = clicked.ssid
        val interfaceIdx = clicked.interfaceIdx ?: ""

        val canToggle = capabilities.canToggleWifi
        val canChangeName = capabilities.canChangeMeshedSsidPassword


        profileConfirmPswTextInputLayout.setVisibleOrGone(capabilities.canShowPassword && !clicked.isOpen)
        profileConfirmPswEditText.setVisibleOrGone(capabilities.canShowPassword && !clicked.isOpen)
        guestItemOpenPasswordImage.setVisibleOrGone(clicked.isOpen)
        profileConfirmPswEditText.setText(clicked.cleartextPassword)

        guestItemOpenPasswordImage.setOnClickListener {
            onHeaderClick(it)
        }

        // Listeners are cleared first because a recycled holder could keep the previous row's
        // listeners; the switch gets a new one only when canToggle is true.
        guestItemSwitch.setOnClickListener(null)
        guestItemEditNetworkNameButton.setOnClickListener(null)
        guestItemEditNetworkPasswordButton.setOnClickListener(null)

        guestItemSwitch.isChecked = isToggledOther || isToggled
        guestItemSwitchLabel.text = ssid
        guestItemSwitch.setEnabledAndAlpha(canToggle)
        guestItemSwitchLabel.setEnabledAndAlpha(canToggle)

        guestItemTitleGroup.showGroup()

        // The first matching branch wins, so if two fields hold the same index, the principal
        // title is used. An index that matches none of them hides the title group.
        when(interfaceIdx) {
            principalSsid -> guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_principal)
            guestSsid -> guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_guest)
            ghz24Ssid -> guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_24ghz)
            ghz5Ssid -> guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_5ghz)
            else -> guestItemTitleGroup.hideGroup()
        }

        guestItemButtonsGroup.setGroupVisibleOrGone(canChangeName)

        guestItemWarningSsid.setVisibleOrGone(canToggle && isToggledOther)
        guestItemWarningSsid.setOnClickListener {onWarningToggled(clicked, this, it)}

        if(canToggle) guestItemSwitch.setOnClickListener {onStatusToggled(clicked, this, it)}
        guestItemEditNetworkNameButton.setOnClickListener {onNameToggled(clicked, this, it)}
        guestItemEditNetworkPasswordButton.setOnClickListener {onPasswordToggled(clicked, this, it)}
    }


    // Finds the interface sharing the mesh index but with a different interface index, falling back to the interface itself
    fun findInterface(interfaceIdx: String, meshIdx: String) : WiFiInterface {

        // Principal interfaces are searched before guest ones.
        return viewData.principalInterfaces.find {it.interfaceIdx != interfaceIdx && it.meshIdx == meshIdx }
            ?: viewData.guestInterfaces.find {it.interfaceIdx != interfaceIdx && it.meshIdx == meshIdx }
            ?: findInterfaceBySsid(interfaceIdx)

    }

    /**
     * The match is by interfaceIdx, not by SSID. With no match it returns the first principal
     * interface, and that throws if principalInterfaces is empty.
     */
    fun findInterfaceBySsid(ssid: String) : WiFiInterface {
        return viewData.principalInterfaces.find { it.interfaceIdx == ssid }
            ?: viewData.guestInterfaces.find { it.interfaceIdx == ssid }
            ?: viewData.principalInterfaces[0]

    }

    /**
     * The picker's result is used as a pair: a list of interfaces to show, and a triple of indexes
     * for the principal or guest title and the 2.4 GHz and 5 GHz titles. Principal rows come
     * before guest rows.
     */
    fun setData(viewData: ViewData, wiFiBandMode: WifiBand,  capabilities: CyviVoViewModel.CpeCapabilities) {
        this.items.clear()
        this.viewData = viewData
        // The picker gets the networkType left by the previous call, or mesh on the first call,
        // because it is only updated from viewData.wifiMode further down.
        val pairMain = pickWifiNames(viewData.principalInterfaces, wiFiBandMode,  networkType)
        val pairGuest = pickWifiNames(viewData.guestInterfaces, wiFiBandMode,  networkType)
        this.items.addAll(pairMain.first)
        this.items.addAll(pairGuest.first)
        this.principalSsid = pairMain.second.first
        this.guestSsid = pairGuest.second.first
        this.ghz24Ssid = pairGuest.second.second
        this.ghz5Ssid = pairGuest.second.third
        networkType = viewData.wifiMode
        this.capabilities = capabilities
        // The whole list is redrawn, since rows and titles may all have changed.
        notifyDataSetChanged()
    }

    fun notifyToggle(wiFiInterface: WiFiInterface,  where: WifiInterfaceAdapter.SettingField, active: Boolean) {
        // An interface with no domainType is reported as guest.
        itemListener?.onInterfaceChanged(wiFiInterface, wiFiInterface.domainType ?: UserRole.guest, active, where)
    }

    private fun onHeaderClick(view: View) {
        headerListener?.onHeaderClicked(view)
    }

    fun onWarningToggled(wiFiInterface: WiFiInterface, binding: WifiInterfacesItemBinding, view: View) {
        notifyToggle(wiFiInterface, WifiInterfaceAdapter.SettingField.WARNING, binding.guestItemSwitch.isChecked)
    }

    fun onStatusToggled(wiFiInterface: WiFiInterface, binding: WifiInterfacesItemBinding, view: View) {
        notifyToggle(wiFiInterface, WifiInterfaceAdapter.SettingField.STATUS, binding.guestItemSwitch.isChecked)
    }

    /**
     * The name and password handlers also pass the switch's current checked state as the active
     * flag.
     */
    fun onNameToggled(wiFiInterface: WiFiInterface, binding: WifiInterfacesItemBinding, view: View) {
        notifyToggle(wiFiInterface, WifiInterfaceAdapter.SettingField.NAME, binding.guestItemSwitch.isChecked)
    }

    fun onPasswordToggled(wiFiInterface: WiFiInterface, binding: WifiInterfacesItemBinding, view: View) {
        notifyToggle(wiFiInterface, WifiInterfaceAdapter.SettingField.PASSWORD, binding.guestItemSwitch.isChecked)
    }

    /**
     * Both methods have empty default bodies, so an implementer overrides only the events it
     * needs.
     */
    interface Listener {
        fun onInterfaceChanged(wiFiInterface: WiFiInterface, wiFiDomain: UserRole, active: Boolean, where: WifiInterfaceAdapter.SettingField) {}
        fun onHeaderClicked(clickedView: View) {}
    }

    inner class ViewHolder(val binding: WifiInterfacesItemBinding) : RecyclerView.ViewHolder(binding.root)

}
