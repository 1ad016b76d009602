package it.wind.valvoNix.flows.offer.valmenex.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import it.wind.valvoNix.R

/**
 * Holder of a multi-offer card (multi_offer_card_layout): the two child offers of one news side by
 * side, each with its image, call to action and details link. The calls to action are enabled once
 * both images are shown.
 */
class MultiOfferViewHolder(
    itemView: View,
    private val multiOfferPicked: (String?, Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    var firstNewsId: String? = null
    var secondNewsId: String? = null

    val cardContainerFirst: CardView = itemView.findViewById(R.id.card_container_first)
    val recommended: TextView = itemView.findViewById(R.id.recommended)
    val imageFirst: ImageView = itemView.findViewById(R.id.image_first)
    val imageSecond: ImageView = itemView.findViewById(R.id.image_second)
    val ctaFirst: Button = itemView.findViewById(R.id.cta_first)
    val ctaSecond: Button = itemView.findViewById(R.id.cta_second)
    val detailsFirst: View = itemView.findViewById(R.id.details_first)
    val detailsSecond: View = itemView.findViewById(R.id.details_second)

    private var firstImage: Drawable? = null
    private var secondImage: Drawable? = null

    /** openOffer true opens the child offer, false its details. */
    fun onMultiOfferPicked(newsId: String?, openOffer: Boolean) = multiOfferPicked(newsId, openOffer)

    fun setButtonsEnabled(ctaEnabled: Boolean, detailsEnabled: Boolean) {
        ctaFirst.isEnabled = ctaEnabled
        ctaSecond.isEnabled = ctaEnabled
        detailsFirst.isEnabled = detailsEnabled
        detailsSecond.isEnabled = detailsEnabled
    }

    fun clearImagesData() {
        firstImage = null
        secondImage = null
        imageFirst.setImageDrawable(null)
        imageSecond.setImageDrawable(null)
    }

    fun setFirstImage(drawable: Drawable) {
        firstImage = drawable
        imageFirst.setImageDrawable(drawable)
        enableWhenImagesShown()
    }

    fun setSecondImage(drawable: Drawable) {
        secondImage = drawable
        imageSecond.setImageDrawable(drawable)
        enableWhenImagesShown()
    }

    private fun enableWhenImagesShown() {
        if (firstImage != null && secondImage != null) setButtonsEnabled(true, true)
    }
}
