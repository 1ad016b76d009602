/*
 * Shows a fixed list of choice items in a RecyclerView and reports the tapped one. Each holder
 * gets its click listener once, at creation; a tap looks the item up by the holder's current
 * adapter position, redraws every row, then hands the item to the callback.
 */
package app.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ChooseAdapter(
    private val items: List<ChooseValueItem>,
    private val onItemSelected: (ChooseValueItem) -> Unit
) : RecyclerView.Adapter<ChooseValueViewHolder>() {

    override fun onBindViewHolder(holder: ChooseValueViewHolder, position: Int) {
        items[position]?.apply { holder.bind(this, isSelected) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseValueViewHolder {
        val holder = ChooseValueViewHolder(LayoutInflater.from(parent.context), parent)
        holder.bindClickListener {
            position, _ ->
            items.getOrNull(position)?.let {
                notifyDataSetChanged()
                onItemSelected(it)
            }
        }
        return holder
    }

    override fun getItemCount(): Int = items.size
}
