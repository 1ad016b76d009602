package it.wind.valvoNix.flows.offer.valmenex.view.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import it.wind.valvoNix.R

/**
 * Holder of a single offer card (offer_card_layout): banner, title, description, call to action,
 * and the details / choose value rows. The click callbacks get the position the holder was last
 * bound to (elementPosition, set by CardAdapter on bind).
 */
class CustomViewHolder(
    itemView: View,
    private val actionClick: (Int) -> Unit,
    private val detailsClick: (Int) -> Unit,
    private val chooseValueClick: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    var elementPosition: Int = RecyclerView.NO_POSITION

    val cardImageContainer: View = itemView.findViewById(R.id.card_image_container)
    val cardImage: ImageView = itemView.findViewById(R.id.card_image)
    val badgeNews: View = itemView.findViewById(R.id.badge_news)
    val titleText: TextView = itemView.findViewById(R.id.title_text)
    val descriptionText: TextView = itemView.findViewById(R.id.description_text)
    val actionButton: Button = itemView.findViewById(R.id.action_button)
    val detailsActionContainer: View = itemView.findViewById(R.id.details_action_container)
    val detailsRow: View = itemView.findViewById(R.id.details_row)
    val buttonsSeparator: View = itemView.findViewById(R.id.buttons_separator)
    val chooseValueHeader: TextView = itemView.findViewById(R.id.choose_value_header)
    val chooseValueRow: View = itemView.findViewById(R.id.choose_value_row)
    val chooseValueHint: TextView = itemView.findViewById(R.id.choose_value_hint)
    val chooseValueMessage: TextView = itemView.findViewById(R.id.choose_value_message)

    fun onActionClick(position: Int) = actionClick(position)

    fun onDetailsClick(position: Int) = detailsClick(position)

    fun onChooseValueClick(position: Int) = chooseValueClick(position)
}
