/*
 * Inflates the given layout without attaching it to the parent, as RecyclerView requires of holder
 * views, and leaves each subclass to fill that view in bind.
 */
package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardAdapter

abstract class BaseViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    @LayoutRes layoutRes: Int
) :
    RecyclerView.ViewHolder(
        layoutInflater.inflate(
            layoutRes,
            parent,
            false
        )
    ) {

    /**
     * Takes the item untyped, so an implementation must check its runtime type before using it.
     */
    abstract fun bind(item: Any?, position: Int, context: Context?, listener: CardAdapter.CardListener?)
}
