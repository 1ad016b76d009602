/*
 * Shows a fixed list of ChooseValueItem rows, binding each row with the item's own isSelected
 * flag. A tapped item is passed to the function callback.
 */
package account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ItemListAdapter constructor(
    private val list: List<ChooseValueItem>,
    private val function: (ChooseValueItem) -> Unit
) : RecyclerView.Adapter<ChooseValueViewHolder>() {

    override fun onBindViewHolder(holder: ChooseValueViewHolder, position: Int) {
        list[position]?.let { holder.bind(it, it.isSelected) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseValueViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The tap position is looked up with getOrNull, so a position outside the list is ignored.
        // The whole list is redrawn before the callback receives the item.
        return ChooseValueViewHolder(inflater, parent).listen { position, _ ->
            list.getOrNull(position)?.let { item ->
                notifyDataSetChanged()
                function(item)
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
