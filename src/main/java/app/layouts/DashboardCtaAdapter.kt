/*
 * Shows a list of DashboardCta entries as RecyclerView cards, each with a label and an image, and
 * reports a tapped card with its position to an optional listener. The list is empty until
 * submitItems is called. submitItems stores the list and redraws every row, and onBindViewHolder
 * reads each entry back through getItem.
 */
package app.layouts

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FixDashboardModemOptionsCardBinding as FragmentFixDashboardModemOptionsCardBinding
import it.wind.dalvara.flows.dashboard.dashboardflow.model.DashboardCta

class DashboardCtaAdapter(
    val context: Context,
    val listener: OnCtaClickListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until submitItems is called, and getItemCount reports zero while it is null.
     */
    var items: List<DashboardCta>? = null

    class CtaViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnCtaClickListener {
        fun onCtaClick(spottedItem: DashboardCta, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CtaViewHolder(
            FragmentFixDashboardModemOptionsCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Returns null while no list is set, but a position outside a set list throws from List.get.
     */
    fun getItem(position: Int): DashboardCta? = items?.get(position)

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<DashboardCta>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts hold because onCreateViewHolder only ever builds CtaViewHolder around this
        // binding type.
        val binding = (holder as CtaViewHolder).binding

        (binding as FragmentFixDashboardModemOptionsCardBinding).settingsName.text = item?.label
        if (item != null) {
            binding.settingImage.setImageResource(item.drawableResId)
            binding.root.setOnClickListener {
                // The position is captured at bind time, so it is the row's index as of the last
                // bind.
                listener?.onCtaClick(item, position)
            }
        }
    }

    override fun getItemCount(): Int = this.items?.size ?: 0

}
