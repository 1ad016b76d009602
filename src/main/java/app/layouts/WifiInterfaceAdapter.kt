/*
 * Shows one row per Wi-Fi interface, principal ones first and guest ones after, each with an
 * on/off switch, a name, an optional password and edit buttons. updateData must run before any
 * binding: it stores the view data and capabilities, rebuilds the item list and the four ids that
 * get a section title, then refreshes every row. onBindViewHolder looks up each row's interface
 * again by id in the stored view data. It wires the row's controls to actionListener and tags each
 * callback with a SettingField, while the open-network image goes to clickListener instead.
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
import dashboard.CyviVoViewModel
import dashboard.CellType as ViewData
import app.databinding.WifiInterfacesItemBinding
import app.util.hideGroup
import it.wind.valvoNix.helpers.extensions.getWiFiManagementDataGroupsAndIndexes as pickWifiNames
import app.util.setEnabledAndAlpha
import app.util.setGroupVisibleOrGone
import app.util.setVisibleOrGone
import app.util.showGroup
import it.wind.valvoNix.R

class WifiInterfaceAdapter(val actionListener: WifiInterfaceListener? = null ,
  val clickListener: WifiInterfaceListener? = null
) :
  RecyclerView.Adapter<WifiInterfaceAdapter.WifiInterfaceViewHolder>() {
  /**
   * Tells the listener which control fired: the on/off switch, the warning text, or the name or
   * password edit button.
   */
  enum class SettingField { STATUS, WARNING, NAME, PASSWORD }

  /**
   * Set only by updateData; findInterface reads it during binding.
   */
  private lateinit var viewData: ViewData
  /**
   * Set in updateData; on every bind it decides password visibility, whether the switch is enabled
   * and whether the edit buttons show.
   */
  lateinit var capabilities: CyviVoViewModel.CpeCapabilities

  override fun onBindViewHolder(holder: WifiInterfaceViewHolder, position: Int) {
    val binding = holder.binding
    val interfaceId = getItems()[position].interfaceIdx
    // The row's id is looked up again so the bound object is the one held in viewData; a null id
    // is searched as an empty string.
    val wifiInterface = findInterface(interfaceId ?: "")
    val interfaceIdx : String = wifiInterface.interfaceIdx ?: ""
    val isChecked = wifiInterface.statusOrOff == ToggleState.on
    val networkName = wifiInterface.ssid
    // The password field shows only for protected networks when the capabilities allow it, and
    // open networks get the image instead, so at most one of the two is visible.
    val wrapperTextVisible = capabilities.canShowPassword && !wifiInterface.isOpen
    val clickableTextVisible = wifiInterface.isOpen
    setVisibleOrGone(binding.profileConfirmPswTextInputLayout, wrapperTextVisible)
    setVisibleOrGone(binding.profileConfirmPswEditText, wrapperTextVisible)
    setVisibleOrGone(binding.guestItemOpenPasswordImage, clickableTextVisible)
    binding.profileConfirmPswEditText.setText(wifiInterface.cleartextPassword)
    binding.guestItemOpenPasswordImage.setOnClickListener { view -> clickListener?.onClick(view) }
    // Recycled rows still hold listeners that capture the previous interface, so they are cleared
    // first; the switch then stays without one when toggling is not allowed.
    binding.guestItemSwitch.setOnClickListener(null)
    binding.guestItemEditNetworkNameButton.setOnClickListener(null)
    binding.guestItemEditNetworkPasswordButton.setOnClickListener(null)
    binding.guestItemSwitch.isChecked = isChecked
    binding.guestItemSwitchLabel.text = networkName
    binding.guestItemSwitch.setEnabledAndAlpha(capabilities.canToggleWifi)
    binding.guestItemSwitchLabel.setEnabledAndAlpha(capabilities.canToggleWifi)
    binding.guestItemTitleGroup.showGroup()
    // Only rows whose id matches one of the four stored ids get a title, so a header marks the
    // start of a group instead of every row. For example, with only a 5 GHz principal interface,
    // principalSsid is that interface's id and its row shows the principal title. The first
    // matching branch wins.
    if (interfaceIdx == principalSsid) {
      binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_principal)
    } else if (interfaceIdx == guestSsid) {
      binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_guest)
    } else if (interfaceIdx == ghz24Ssid) {
      binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_24ghz)
    } else if (interfaceIdx == ghz5Ssid) {
      binding.guestItemSectionTitle.setText(R.string.my_hub_wifi_management_guest_interfaces_5ghz)
    } else {
      binding.guestItemTitleGroup.hideGroup()
    }
    binding.guestItemButtonsGroup.setGroupVisibleOrGone(capabilities.canChangeSsidPassword)
    // The warning text is always hidden here, though it still gets a click handler.
    setVisibleOrGone(binding.guestItemWarningSsid, false)
    binding.guestItemWarningSsid.setOnClickListener {
      // Each callback reads the switch state at click time and treats a missing domainType as
      // guest.
      val checked = binding.guestItemSwitch.isChecked
      actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, checked, SettingField.WARNING)
    }

    if (capabilities.canToggleWifi) {
      binding.guestItemSwitch.setOnClickListener {
        val isChecked = binding.guestItemSwitch.isChecked
        actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, isChecked, SettingField.STATUS) }
    }

    binding.guestItemEditNetworkNameButton.setOnClickListener{
      val checked = binding.guestItemSwitch.isChecked
      actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, checked, SettingField.NAME)
    }
    binding.guestItemEditNetworkPasswordButton.setOnClickListener {
      val checked = binding.guestItemSwitch.isChecked
      actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, checked, SettingField.PASSWORD)
    }
  }


  // The class we created below that allows us to access our views
  inner class WifiInterfaceViewHolder(val binding: WifiInterfacesItemBinding) : RecyclerView.ViewHolder(binding.root) {
  }

  // Usually involves inflating a layout from XML and returning the holder
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): WifiInterfaceViewHolder {
    // view inflate
    val binding = WifiInterfacesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return WifiInterfaceViewHolder( binding)
  }


  /**
   * Principal entries first, then guest ones, in the order updateData adds them; this list drives
   * the item count and positions.
   */
  private val interfaces: MutableList<WiFiInterface> = ArrayList()

  /**
   * Ids compared against in onBindViewHolder to choose a section title; an empty value matches
   * only an interface whose id is null or empty.
   */
  private var principalSsid = ""
  private var guestSsid = ""
  private var ghz24Ssid = ""
  private var ghz5Ssid = ""
  /**
   * Passed to pickWifiNames; starts as WifiMode.split.
   */
  private var bandMode = WifiMode.split

  // Looks in the principal interfaces, then in the guest ones, else falls back to the first principal one
  private fun findInterface(interfaceId: String): WiFiInterface {
    var result = viewData.principalInterfaces.firstOrNull{ it.interfaceIdx == interfaceId}
    if (result == null) {
      result = viewData.guestInterfaces.firstOrNull{it.interfaceIdx == interfaceId}
    }
    if (result == null) {
      result = viewData.principalInterfaces[0]
    }
    return result

  }

  fun updateData(
    viewData: ViewData, wiFiBandMode: WifiBand,
    capabilities: CyviVoViewModel.CpeCapabilities
  ) {
    // Null results are skipped, so the principal list holds zero to two entries, first before second.
    val ghz24 = viewData.findPrincipalWiFiInterfaces(wiFiBandMode).first
    val ghz5 = viewData.findPrincipalWiFiInterfaces(wiFiBandMode).second
    // Stored before the list is rebuilt so that later binds and findInterface see the same data
    // the rows came from.
    this.viewData = viewData

    val wifiInterfacesPrincipal: MutableList<WiFiInterface> = ArrayList()
    if (ghz24 != null) {
      wifiInterfacesPrincipal.add(ghz24)
    }
    if (ghz5 != null) {
      wifiInterfacesPrincipal.add(ghz5)
    }
    // Returns a pair: the guest interfaces to list, and a triple of ids for the guest, 2.4 GHz and
    // 5 GHz titles, assigned below.
    val wifiInterfacesGuest = pickWifiNames(viewData.guestInterfaces, wiFiBandMode, bandMode)
    interfaces.clear()
    interfaces.addAll(wifiInterfacesPrincipal)
    interfaces.addAll(wifiInterfacesGuest.first)
    // The principal title goes to the first entry, the 2.4 GHz one when present and otherwise the
    // 5 GHz one; the id is empty if neither exists.
    principalSsid = if (wifiInterfacesPrincipal.isNotEmpty()) {
      wifiInterfacesPrincipal[0].interfaceIdx ?: ""
    } else {
      ""
    }

    guestSsid = wifiInterfacesGuest.second.first
    ghz24Ssid = wifiInterfacesGuest.second.second
    ghz5Ssid =  wifiInterfacesGuest.second.third
    this.bandMode = bandMode
    this.capabilities = capabilities
    // Full refresh, since the list and every row's title and capability state may all have
    // changed.
    notifyDataSetChanged()
  }
  /**
   * Exposes the internal list itself as read-only; its contents change on the next updateData.
   */
  fun getItems(): List<WiFiInterface> {
    return interfaces
  }
  /**
   * Zero until updateData runs, so no row is bound before the lateinit fields are set.
   */
  override fun getItemCount(): Int {
    return getItems().size
  }
  /**
   * onAction carries the interface, its role, the switch state and the control that fired; onClick
   * only receives the open-network image view.
   */
  interface WifiInterfaceListener {
     fun onAction(wifiInterface: WiFiInterface, userRole: UserRole, checked: Boolean, field: WifiInterfaceAdapter.SettingField)
     fun onClick(view: View)
  }
}
