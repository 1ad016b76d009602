/*
 * Shows devices as cards inflated from FixDashboardDeviceCardBinding and filled in during
 * onBindViewHolder. A card's name and icon come from chipInfoProvider, keyed by the device MAC.
 * The name falls back to the hostname and then to a string resource. Subclasses may override
 * getItems and getDevice, but the row count follows getItems while binding reads getDevice, so the
 * two must stay aligned. isAltLayout and clickable are fixed per adapter and decide the card
 * layout and whether taps reach listener.
 */
package dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cpe.event.DeviceInfo2 as DeviceInfo
import app.cyvivo.CyviVoCustomIconsData as CyviVoCustomIcons
import app.util.dpToPx
import app.util.hideView
import app.util.isDeviceBlocked
import app.util.valorizeConnectionIcon
import app.util.setVisibleOrGone
import app.util.showView
import it.wind.valvoNix.R
import app.databinding.FixDashboardDeviceCardBinding

open class FixDashboardDeviceAdapter(
    val context: Context,
    private var devices: List<DeviceInfo>,
    private val chipInfoProvider: ((String) -> Pair<String, Int>)?,
    val listener: OnDeviceClickListener? = null,
    val isAltLayout: Boolean,
    val clickable: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    open fun getItems(): List<Any> {
        return devices
    }


    override fun getItemCount(): Int {
        return getItems().size
    }


    open fun getDevice(position: Int): DeviceInfo {
        return devices[position]
    }

    class DeviceViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces the whole list and redraws every row, with no item-level change events.
     */
    fun setItems(items: List<DeviceInfo>) {
        devices = items
        notifyDataSetChanged()
    }

    interface OnDeviceClickListener {
        fun onDeviceClick(device: DeviceInfo, position: Int)
    }

    /**
     * Runs for the default layout: it makes the info chip and the divider line visible.
     */
    fun hideOptionalViews(binding: FixDashboardDeviceCardBinding) {
        binding.deviceCardChipInfo.showView()
        binding.deviceCardLine.showView()
    }

    /**
     * Runs for the alternate layout: it hides the info chip and the go arrow and pads the name 13
     * dp above and below.
     */
    fun showOptionalViews(binding: FixDashboardDeviceCardBinding) {
        binding.deviceCardChipInfo.hideView()
        binding.deviceCardGoImage.hideView()
        binding.deviceCardNameText.setPadding(0, dpToPx(13, context), 0, dpToPx(13, context))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = FixDashboardDeviceCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DeviceViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val device = getDevice(position)
        // The cast relies on this class's onCreateViewHolder, which builds only DeviceViewHolder
        // instances around a FixDashboardDeviceCardBinding.
        val firstriebolder = (holder as FixDashboardDeviceAdapter.DeviceViewHolder)
        val fixDashboardDeviceCardBinding = ((firstriebolder).binding) as FixDashboardDeviceCardBinding

        // Name and icon resolved from the MAC address, falling back to the hostname
        val chipInfo = chipInfoProvider?.invoke(device.mac ?: "")
        // A null or empty provider name falls back to the hostname. For example, a result of ("",
        // 3) shows the hostname but still uses icon 3.
        val name = if (chipInfo?.component1().isNullOrEmpty()) {
            device.hostname
        } else {
            chipInfo?.component1()
        }

        // If both the provider name and the hostname are empty or null, the unknown-device string
        // is shown.
        val deviceName = name.takeUnless { it.isNullOrEmpty() }
            ?: holder.itemView.context.getString(R.string.fix_dashboard_devices_unknown_device)

        // The fallback 14 is used only when there is no provider or it returned null.
        val drawable =
            chipInfo?.component2() ?: 14

        val blocked = isDeviceBlocked(device)

        fixDashboardDeviceCardBinding.deviceCardChipBlocked.setVisibleOrGone(blocked)
        holder.itemView.context.valorizeConnectionIcon(
            fixDashboardDeviceCardBinding.deviceCardChipInfo,
            device
        )

        // The lambda captures this bind's device and position. When clickable is false, this code
        // sets no click listener.
        if (clickable) {
            fixDashboardDeviceCardBinding.deviceCardContainer.setOnClickListener {
                listener?.onDeviceClick(device, position)
            }
        }

        if (isAltLayout) {
            showOptionalViews(fixDashboardDeviceCardBinding)
        } else {
            hideOptionalViews(fixDashboardDeviceCardBinding)
        }
        // This runs after valorizeConnectionIcon and the layout's optional views, so the blocked state
        // always decides the info chip's visibility, and it never shows alongside the blocked chip.
        fixDashboardDeviceCardBinding.deviceCardChipInfo.setVisibleOrGone(!blocked)

        fixDashboardDeviceCardBinding.deviceName = deviceName
        fixDashboardDeviceCardBinding.device = device
        // A null status gives an empty suffix; for example, status "online" gives " - online".
        fixDashboardDeviceCardBinding.connectionStatus = device.status?.let {
            " - $it"
        } ?:""
        // The icon id chosen above is always drawn with the ORANGE variant.
        CyviVoCustomIcons.setIconInto(
            fixDashboardDeviceCardBinding.deviceCardDeviceImage,
            drawable,
            CyviVoCustomIcons.IconVariant.ORANGE
        )

    }
}
