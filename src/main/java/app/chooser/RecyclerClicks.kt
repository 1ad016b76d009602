package app.chooser

import androidx.recyclerview.widget.RecyclerView

/** Reports clicks on the holder's item view as (adapter position, view type). */
fun <T : RecyclerView.ViewHolder> T.bindClickListener(
    event: (Int, Int) -> Unit
): T = apply {

    // adapterPosition is read at click time, so it reflects the holder's current position rather
    // than the one at bind time.
    itemView.setOnClickListener { event(adapterPosition, itemViewType) }
}
