/*
 * Holds the static info card. The base holder inflates the layout, and bind leaves the views
 * unchanged, ignoring the item, position, context and listener.
 */
package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.cards.CardAdapter
import it.wind.valvoNix.R

class InfoCardViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(
    layoutInflater,
    parent,
    R.layout.card_nc_info
) {
    override fun bind(
        data: Any?,
        position: Int,
        context: Context?,
        listener: CardAdapter.CardListener?
    ) {
    }
}
