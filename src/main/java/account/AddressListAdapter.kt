/*
 * Adapter that shows ChooseCdfValueItem rows and reports the tapped item to onItemClick.
 */
package account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AddressListAdapter(
    val items: List<ChooseCdfValueItem>,
    private val onItemClick: (ChooseCdfValueItem) -> Unit
) : RecyclerView.Adapter<ChooseCdfValueViewHolder>() {

    override fun onBindViewHolder(holder: ChooseCdfValueViewHolder, position: Int) {
        val item = items[position]
        if (item != null) {
            holder.bind(item, item.selected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCdfValueViewHolder {
        val holder = ChooseCdfValueViewHolder(LayoutInflater.from(parent.context), parent)
        // Stale positions are ignored through getOrNull. On a valid tap every row is rebound
        // before the callback, so each row redraws from its current selected flag.
        holder.listen { pos, _ ->
            items.getOrNull(pos)?.also {item ->
                notifyDataSetChanged()
                onItemClick(item)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
