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
import dashboard.ViewData
import app.databinding.WifiInterfacesItemBinding
import app.util.hideGroup
import app.util.pickWifiNames
import app.util.setEnabledAndAlpha
import app.util.setGroupVisibleOrGone
import app.util.setVisibleOrGone
import app.util.showGroup
import it.wind.valvoNix.R

internal class WifiInterfaceAdapter(val actionListener: WifiInterfaceListener? = null ,
  val clickListener: WifiInterfaceListener? = null
) :
  RecyclerView.Adapter<WifiInterfaceAdapter.WifiInterfaceViewHolder>() {
  enum class SettingField { STATUS, WARNING, NAME, PASSWORD }

  /**
   * Assigned in updateData. Until then getItems() is empty, so binding never reaches these.
   */
  private lateinit var viewData: ViewData
  lateinit var capabilities: CyviVoViewModel.CpeCapabilities

  override fun onBindViewHolder(holder: WifiInterfaceViewHolder, position: Int) {
    val binding = holder.binding
    val interfaceId = getItems()[position].interfaceId
    // A null id is looked up as empty, and an id with no match resolves to the first principal
    // interface.
    val wifiInterface = findInterface(interfaceId ?: "")
    val interfaceIdx : String = wifiInterface.interfaceId ?: ""
    val isChecked = wifiInterface.status == ToggleState.on
    val networkName = wifiInterface.ssid
    val wrapperTextVisible = capabilities.canShowPassword && !wifiInterface.passwordVisible
    val clickableTextVisible = wifiInterface.passwordVisible
    setVisibleOrGone(binding.passwordTitle, wrapperTextVisible)
    setVisibleOrGone(binding.passwordText, wrapperTextVisible)
    setVisibleOrGone(binding.passwordButton, clickableTextVisible)
    binding.passwordText.text = wifiInterface.passphrase
    binding.passwordButton.setOnClickListener { view -> clickListener?.onClick(view) }
    // Holders are recycled. Clearing first stops a row keeping an earlier row's handlers, because
    // the status listener is only set again when toggling is allowed.
    binding.statusSwitch.setOnClickListener(null)
    binding.nameEditButton.setOnClickListener(null)
    binding.passwordEditButton.setOnClickListener(null)
    binding.statusSwitch.isChecked = isChecked
    binding.ssidText.text = networkName
    setEnabledAndAlpha(binding.statusSwitch, capabilities.canToggleWifi)
    setEnabledAndAlpha(binding.ssidText, capabilities.canToggleWifi)
    showGroup(binding.labelGroup)
    // Labels come from ids saved in updateData, and the first match wins. An id matching none of
    // them hides the label group.
    if (interfaceIdx == principalSsid) {
      binding.interfaceLabel.setText(R.string.my_hub_wifi_management_guest_interfaces_principal)
    } else if (interfaceIdx == guestSsid) {
      binding.interfaceLabel.setText(R.string.my_hub_wifi_management_guest_interfaces_guest)
    } else if (interfaceIdx == ghz24Ssid) {
      binding.interfaceLabel.setText(R.string.my_hub_wifi_management_guest_interfaces_24ghz)
    } else if (interfaceIdx == ghz5Ssid) {
      binding.interfaceLabel.setText(R.string.my_hub_wifi_management_guest_interfaces_5ghz)
    } else {
      hideGroup(binding.labelGroup)
    }
    setGroupVisibleOrGone(binding.editGroup, capabilities.canChangeSsidPassword)
    setVisibleOrGone(binding.warningButton, false)
    binding.warningButton.setOnClickListener {
      // Reads the switch at click time, not the value bound above.
      val checked = binding.statusSwitch.isChecked
      // A null domainType is reported as the guest role.
      actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, checked, SettingField.WARNING)
    }

    // The switch is also disabled above when toggling is not allowed, so no listener is needed
    // then.
    if (capabilities.canToggleWifi) {
      binding.statusSwitch.setOnClickListener {
        val isChecked = binding.statusSwitch.isChecked
        actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, isChecked, SettingField.STATUS) }
    }

    binding.nameEditButton.setOnClickListener{
      val checked = binding.statusSwitch.isChecked
      actionListener?.onAction(wifiInterface, wifiInterface.domainType ?: UserRole.guest, checked, SettingField.NAME)
    }
    binding.passwordEditButton.setOnClickListener {
      val checked = binding.statusSwitch.isChecked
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


  private val interfaces: MutableList<WiFiInterface> = ArrayList()

  private var principalSsid = ""
  private var guestSsid = ""
  private var ghz24Ssid = ""
  private var ghz5Ssid = ""
  private var bandMode = WifiMode.split

  // Looks in the principal interfaces, then in the guest ones, else falls back to the first principal one
  private fun findInterface(interfaceId: String): WiFiInterface {
    var result = viewData.principalInterfaces().firstOrNull{ it.interfaceId == interfaceId}
    if (result == null) {
      result = viewData.guestInterfaces().firstOrNull{it.interfaceId == interfaceId}
    }
    if (result == null) {
      result = viewData.principalInterfaces()[0]
    }
    return result

  }

  fun updateData(
    viewData: ViewData, wiFiBandMode: WifiBand,
    capabilities: CyviVoViewModel.CpeCapabilities
  ) {
    // Null results are skipped, so the principal list holds zero to two entries, e() before f().
    val ghz24 = (viewData.interfacesByBand(wiFiBandMode).e() as WiFiInterface?)
    val ghz5 = (viewData.interfacesByBand(wiFiBandMode).f() as WiFiInterface?)
    this.viewData = viewData

    val wifiInterfacesPrincipal: MutableList<WiFiInterface> = ArrayList()
    if (ghz24 != null) {
      wifiInterfacesPrincipal.add(ghz24)
    }
    if (ghz5 != null) {
      wifiInterfacesPrincipal.add(ghz5)
    }
    // Uses the stored bandMode, read before the assignment further down.
    val wifiInterfacesGuest = pickWifiNames(viewData.guestInterfaces(), wiFiBandMode, bandMode)
    // The list is rebuilt in full each time: principal entries first, then guest entries.
    interfaces.clear()
    interfaces.addAll(wifiInterfacesPrincipal)
    interfaces.addAll(wifiInterfacesGuest.e())
    // Only the first principal interface's id is kept, so a second principal row never gets the
    // principal label.
    principalSsid = if (wifiInterfacesPrincipal.isNotEmpty()) {
      wifiInterfacesPrincipal[0].interfaceId ?: ""
    } else {
      ""
    }

    guestSsid = wifiInterfacesGuest.f().f()
    ghz24Ssid = wifiInterfacesGuest.f().g()
    ghz5Ssid =  wifiInterfacesGuest.f().h()
    this.bandMode = bandMode
    this.capabilities = capabilities
    // A full rebind, because the item set and every label id can change.
    notifyDataSetChanged()
  }
  fun getItems(): List<WiFiInterface> {
    return interfaces
  }
  override fun getItemCount(): Int {
    return getItems().size
  }
  interface WifiInterfaceListener {
     fun onAction(wifiInterface: WiFiInterface, userRole: UserRole, checked: Boolean, field: WifiInterfaceAdapter.SettingField)
     fun onClick(view: View)
  }
}
