/*
 * Provides helpers for the dialog list: a click hook that reports the holder's current adapter
 * position and view type, and a rule that picks the label shown for any item.
 */
package app.dialog

import androidx.recyclerview.widget.RecyclerView
import app.choose.ChooseValueItem
import app.model2.Line

fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
    itemView.setOnClickListener {
        event.invoke(getAdapterPosition(), getItemViewType())
    }
    return this
}

fun Any.displayText(): CharSequence =
    when (this) {
        is String -> this
        is Line -> this.id
        is ChooseValueItem -> this.labelToShow
        else -> this.toString()
    }

fun getCategoryName(): String {
    return "Governance"
}
