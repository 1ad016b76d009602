/*
 * Shows Wi-Fi sections of devices in one RecyclerView by flattening a list of DeviceSplitSection
 * into a mixed list of section headers, DeviceInfo entries and empty-string separators. The view
 * type of each row comes from the class of its entry. FixDashboardDeviceAdapter creates and binds
 * the device rows, while headers and separators are built here. Tapping a header's accordion sends
 * that header's id back through SectionViewHolder to toggleSection. toggleSection flips isOpen on
 * the shared section object and rebuilds the whole list.
 */
package app.layouts

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cpe.event.DeviceInfo2 as DeviceInfo
import app.util.hideView
import app.util.setVisibleOrGone
import dashboard.adapters.FixDashboardDeviceAdapter
import it.wind.valvoNix.R
import java.util.LinkedList

class DeviceSectionAdapter(
    context: Context,
    val sections: List<DeviceSplitSection>,
    chipInfoProvider: Function1<String, Pair<String, Int>>?,
    listener: FixDashboardDeviceAdapter.OnDeviceClickListener? = null,
    val clickListener: ClickListener? = null
) : FixDashboardDeviceAdapter(
    context,
    emptyList(),
    chipInfoProvider,
    listener,
    isAltLayout = false,
    clickable = true
) {
    /**
     * Flattened rows behind every position. It is declared before init so it already exists when
     * refresh() fills it. It is rebuilt in place, so getItems() always returns this same instance.
     */
    private val items = LinkedList<Any>()

    init {
        // Builds the first rows at construction. The superclass was handed an empty list, and
        // getItemCount and getItems here read this list instead.
        refresh()
    }

    override fun getDevice(position: Int): DeviceInfo {
        // The cast is unchecked, so it only holds at device positions; asking for a header or
        // separator position throws ClassCastException.
        return items[position] as DeviceInfo
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is neither a section nor a device, which here means the empty-string
        // separator, maps to TYPE_SEPARATOR.
        return when (items[position]) {
            is DeviceSplitSection -> TYPE_SECTION
            is DeviceInfo -> TYPE_DEVICE
            else -> TYPE_SEPARATOR
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_SECTION -> bindSectionViewHolder(holder, position)
            TYPE_DEVICE -> super.onBindViewHolder(holder, position)
            // Separators carry no data, so there is nothing to bind.
            TYPE_SEPARATOR -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SECTION -> createSectionViewHolder(parent)
            TYPE_DEVICE -> super.onCreateViewHolder(parent, viewType)
            else -> createSeparatorViewHolder(parent)
        }
    }

    override fun getItems(): LinkedList<Any> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Each section becomes its header (if shown), its devices when expanded, then a separator
    fun flattenSections(sections: List<DeviceSplitSection>): LinkedList<Any> {
        val items = LinkedList<Any>()
        // For section A (isWifi, open, two devices) and section B (isWifi, closed), this gives [A,
        // d1, d2, "", B, ""], six rows. A section with isWifi false still adds its devices and
        // separator, but no header.
        sections.forEach { section ->
            if (section.isWifi) {
                items.add(section)
            }
            if (section.isOpen) {
                items.addAll(section.devices)
            }
            items.add("")
        }
        return items
    }

    fun refresh() {
        items.clear()
        items.addAll(flattenSections(sections))
        // The whole list is notified because a toggle can insert or drop rows anywhere.
        notifyDataSetChanged()
    }

    private fun createSectionViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val sectionLayout = inflater.inflate(R.layout.cyvivo_section_devices_layout, parent, false)
        return SectionViewHolder(sectionLayout, ::toggleSection).also {
            // With a single section there is nothing to collapse between, so the accordion is
            // hidden. This is checked once per created holder, not on rebind.
            if (sections.size == 1) {
                it.accordion.hideView()
            }

            // The tap goes through invokeToggle so it uses the id set at the latest bind, not at
            // creation, since holders are recycled between sections.
            it.accordion.setOnClickListener { _ ->
                it.invokeToggle()
            }
        }
    }

    private fun createSeparatorViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView =
            inflater.inflate(R.layout.cyvivo_devices_item_separator, parent, false)
        return ItemViewHolder(itemView)
    }

    private fun bindSectionViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SectionViewHolder
        val section = items[position] as DeviceSplitSection
        holder.networkName.text = section.wiFiInterfaceSsid
        // Stored so an accordion tap toggles the section this holder currently shows.
        holder.sectionId = section.wifiInterfaceId
        when (section.isActive) {
            true -> {
                holder.activeString.text = context.getString(R.string.wifi_network_active)
                holder.activeImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_green)
            }
            false -> {
                holder.activeString.text = context.getString(R.string.wifi_network_not_active)
                holder.activeImage.setImageResource(R.drawable.ic_landline_modem_card_small_circle_red)
            }
        }
        // The empty-state text appears only for an expanded section with no devices; a collapsed
        // section shows nothing extra.
        holder.noDevices.setVisibleOrGone(section.isOpen && section.devices.isEmpty())
        when (section.isOpen) {
            // The icon shows what a tap will do: close when the section is open, open when it is
            // closed.
            true -> holder.accordion.setImageResource(R.drawable.ic_landline_accordion_close)
            false -> holder.accordion.setImageResource(R.drawable.ic_landline_accordion_open)
        }

        holder.settings.setOnClickListener {
            clickListener?.onClick()
        }
    }

    // Actions
    private fun toggleSection(item: String) {
        // Flips isOpen on the object from the constructor list, so the state survives later
        // refreshes. An unknown id does nothing, and when ids are duplicated only the first match
        // is toggled.
        sections.firstOrNull { item == it.wifiInterfaceId }?.apply {
            isOpen = !isOpen
            refresh()
        }
    }


    interface ClickListener {
        fun onClick()
    }

    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_DEVICE = 1
        const val TYPE_SEPARATOR = 2
    }
}
