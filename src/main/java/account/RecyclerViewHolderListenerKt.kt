/*
 * Adds a row click listener that reports the holder's adapter position and view type, and returns
 * the holder for chaining.
 */
package account

import androidx.recyclerview.widget.RecyclerView

fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        event.invoke(adapterPosition, itemViewType)
    }
    return this
}
