/*
 * Shows a section heading from a plain string, hiding the title view when the string is empty.
 */
package notificationcenter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cards.CardAdapter
import app.util.setVisibleOrGone
import it.wind.valvoNix.R

class CardTitleViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
    BaseViewHolder(layoutInflater, parent, R.layout.card_nc_title) {

    var sectionTitle: TextView = itemView.findViewById(R.id.section_title_bold)

    override fun bind(item: Any?, position: Int, context: Context?, listener: CardAdapter.CardListener?) {
        // Items that are not strings are ignored, so the view keeps whatever text and visibility
        // the previous binding left.
        if (item is String) {
            sectionTitle.setVisibleOrGone(item.isNotEmpty())
            sectionTitle.text = item
        }
    }
}
