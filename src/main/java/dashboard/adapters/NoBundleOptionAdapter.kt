/*
 * Lists label/value rows, one inflated row per item, with a separator under every row except the
 * last. The adapter passes the list size into each bind so the holder can tell whether its row
 * comes last.
 */
package dashboard.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contract2.LabelValueRow
import it.wind.valvoNix.R

class NoBundleOptionAdapter(
    val list: ArrayList<LabelValueRow>,
) : RecyclerView.Adapter<NoBundleOptionAdapter.OptionViewHolder>() {
    override fun onBindViewHolder(
        viewHolder: OptionViewHolder,
        position: Int,
    ) {
        val item = list[position]
        // The size is read at bind time, so the last-row check uses the list as it is when this
        // row binds.
        viewHolder.bind(item, list.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OptionViewHolder {
        val inflater =
            LayoutInflater
                .from(parent.context)
        val itemView: View =
            inflater.inflate(R.layout.item_no_bundle_option_recycler, parent, false)
        return OptionViewHolder(itemView)
    }

    override fun getItemCount(): Int = list.size

    class OptionViewHolder(
        v: View,
    ) : RecyclerView.ViewHolder(v) {
        /**
         * The three views are looked up once per holder and reused across binds.
         */
        private val labelView: TextView = v.findViewById(R.id.item_label)
        private val valueView: TextView = v.findViewById(R.id.item_value)
        private val separatorView = v.findViewById<View>(R.id.item_separator)

        fun bind(
            item: LabelValueRow,
            size: Int,
        ) {
            labelView.text = item.label
            // The separator is set both ways, so a recycled last row gets it back. With size 3,
            // position 2 hides it while positions 0 and 1 keep it.
            valueView.text = item.value
            // Don't show separator on the last row
            separatorView.visibility =
                if (size > 0 && adapterPosition == size - 1) View.GONE else View.VISIBLE
        }
    }
}
