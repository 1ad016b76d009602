/*
 * Shows a selectable list of custom icons taken from CyviVoCustomIcons, each row with its purple
 * icon variant, a description and a radio button. The adapter keeps one selected id. Tapping a
 * radio stores that id, redraws every row so only the matching one stays checked, and reports the
 * id and row position to the listener.
 */
package app.layouts

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CustomIconChooserItemBinding
import app.cyvivo.CyviVoCustomIconsData as CyviVoCustomIcons
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import it.wind.valvoNix.R

class DeviceSelectionAdapter(
    var selectedId: Int = 14,
    val onItemSelectedListener: OnItemSelectedListener? = null
) : RecyclerView.Adapter<DeviceSelectionAdapter.ItemViewHolder>() {

    /**
     * The icon catalogue object itself; rows, counts and drawables all come from it.
     */
    private val items = CyviVoCustomIcons

    val selectedPosition: Int
        get() = selectedId

    // ViewHolder class
    inner class ItemViewHolder(val binding: CustomIconChooserItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Bind data to views
        items.getItemOrNull(position)?.run {
            val context = holder.binding.itemImage.context
            val drawable = items.getIconDrawable(
                context = context,
                id = id,
                variant = CyviVoCustomIcons.IconVariant.PURPLE
            )

            // Glide shows the unknown-item drawable while loading or on failure, and SIZE_ORIGINAL
            // keeps the drawable's own size instead of scaling it down to the view.
            Glide.with(context).load(drawable)
                .placeholder(R.drawable.my_hub_custom_icon_data_item_unknown)
                .error(R.drawable.my_hub_custom_icon_data_item_unknown)
                .override(SIZE_ORIGINAL)
                .into(holder.binding.itemImage)

            holder.binding.itemText.text = context.getString(descriptionResourceId)
            holder.binding.itemRadio.isChecked = id == selectedId
            holder.binding.itemRadio.setOnClickListener {
                selectedId = id
                // Every row is rebound so the previously checked radio, wherever it is, gets
                // unchecked. The position sent to the listener is the one captured when this row
                // was bound.
                notifyDataSetChanged()
                onItemSelectedListener?.onItemSelected(selectedId, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = CustomIconChooserItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The count comes from CyviVoCustomIcons, so it matches what getItemOrNull can return.
        return items.getItemCount()
    }

    // OnItemSelectedListener
    interface OnItemSelectedListener {
        fun onItemSelected(device: Int, position: Int)
    }
}
