package app.usages.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod

/**
 * Section headers depend on each item's neighbour, so the list is indexed by position rather than
 * grouped in advance.
 */
class UsagesPeriodAdapter(
    private val items: List<UsagesPeriod>,
    private val clickListener: (UsagesPeriod) -> Unit
) : RecyclerView.Adapter<UsagesPeriodViewHolder>() {

    override fun onBindViewHolder(holder: UsagesPeriodViewHolder, position: Int) {

        val item: UsagesPeriod? = items[position]

        val previousElement = if (position > 0) items[position - 1] else null
        // Non-null only when a previous item exists and its year differs from this item's, so the
        // first row never gets a header.
        val previousPeriod: UsagesPeriod? =
            if (previousElement == null || item?.let { previousElement.year != it.year } == true) previousElement else null

        if (item != null) {
            holder.bind(
                item,
                previousPeriod,
                item.isSelected
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = UsagesPeriodViewHolder(LayoutInflater.from(parent.context), parent).attachClickListener { position, _ ->
        val period: UsagesPeriod? = items.getOrNull(position)
        if (period != null) {
            // Rebinds every row before the listener runs, so each row reads isSelected again and redraws
            // its selection.
            notifyDataSetChanged()
            clickListener(period)
        }
    }

    fun <T : RecyclerView.ViewHolder> T.attachClickListener(event: (Int, Int) -> Unit): T = this.apply {
        itemView.setOnClickListener { invokeClick(event, this@attachClickListener, it) }
    }

    private inline fun invokeClick(
        event: (Int, Int) -> Unit,
        viewHolder: RecyclerView.ViewHolder,
        @Suppress("UNUSED_PARAMETER")
        v: View
    ) = event.invoke(viewHolder.adapterPosition, viewHolder.itemViewType)

    override fun getItemCount() = items.size

}
