/*
 * Card showing an option's name, with an info group shown only when the option is enabled and a
 * details button shown only when it has details. The button calls detailTapped, and that listener
 * is set once at creation.
 */
package app.dashboard2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.contract2.OptionItemModel
import app.util.setGroupVisibleOrGone
import app.util.setVisibleOrGone
import it.wind.valvoNix.R

class OfferCardHolder(layoutInflater: LayoutInflater,
        parent : ViewGroup,
                      val detailTapped : () -> Unit) : DashboardCardHolder(layoutInflater, parent, R.layout.fix_dashboard_offer_card){

    private val title : TextView = itemView.findViewById(R.id.offer_card_title)
    private val detailsButton : Button = itemView.findViewById(R.id.offer_card_button_details)
    private val infoGroup : Group = itemView.findViewById(R.id.offer_card_group_info)

    init {
        detailsButton.setOnClickListener { detailTapped() }
    }

    override fun bind(item: Any?, onClick: (() -> Unit)?) {

        // Items of any other type, including null, leave the views as they were. On a recycled
        // holder this means the previous option's content stays visible.
        if(item is OptionItemModel){
            val title = item.optionName
            val enabled = item.isEnabled

            this.title.text = title
            infoGroup.setGroupVisibleOrGone(enabled)

            detailsButton.setVisibleOrGone(item.isHasDetails)
        }

    }
}
