/*
 * Adapts a list of string pairs into ChooseValueViewHolder rows and passes the tapped pair to a
 * callback. Each holder gets a click listener when it is created. The listener maps the holder's
 * current adapter position back to the list, refreshes all rows and then invokes the callback.
 */
package app.usages.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ChooseValueAdapter(
    private val list: List<Pair<String, String>>,
    private val function: (Pair<String, String>) -> Unit
) : RecyclerView.Adapter<ChooseValueViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChooseValueViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getOrNull ignores clicks whose position is no longer valid, such as
        // RecyclerView.NO_POSITION (-1) for a holder being removed. notifyDataSetChanged runs
        // before the callback.
        return ChooseValueViewHolder(inflater, parent).attachClickListener { position, _ ->
            list.getOrNull(position)?.let { item ->
                notifyDataSetChanged()
                function(item)
            }
        }
    }

    // Forwards item clicks as (adapter position, view type)
    private fun <T : RecyclerView.ViewHolder> T.attachClickListener(event: (Int, Int) -> Unit): T {
        itemView.setOnClickListener { event(adapterPosition, itemViewType) }
        return this@attachClickListener
    }

    override fun onBindViewHolder(holder: ChooseValueViewHolder, position: Int) {
        // Every row is bound with isActive false, so no row is drawn in the selected style.
        list[position]?.let { item ->
            var isActive = false
            holder.bind(item, isActive)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
