/*
 * Renders a list of offers in a RecyclerView as either a single offer card or a two-choice
 * multi-offer card, picking the layout for each item from isMultiOffer. Single cards get a title,
 * an HTML description, a banner and an action label, then show a details row or a choose-value row
 * depending on offer type and, for pushcamp news, its ctaAction. Holder clicks come back through
 * function references to adapter methods, which post the offer or a news id into SingleLiveEvents
 * supplied by the caller. Glide targets are remembered per holder, so a rebound holder's earlier
 * request is cleared before a new one starts.
 */
package it.wind.valvoNix.flows.offer.valmenex.view.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.WeakHashMap

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import it.wind.valvoNix.arch.Constants
import it.wind.valvoNix.flows.offer.valmenex.models.Offer
import it.wind.valvoNix.flows.offer.valmenex.models.OfferType
import it.wind.valvoNix.flows.offer.valmenex.models.getFirstMultiOfferChild
import it.wind.valvoNix.flows.offer.valmenex.models.getSecondMultiOfferChild
import it.wind.valvoNix.flows.offer.valmenex.models.isJuniorProtect
import it.wind.valvoNix.flows.offer.valmenex.models.isMultiOffer
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.isNewsRead
import it.wind.valvoNix.helpers.data.StringsHelper
import it.wind.valvoNix.helpers.extensions.gone
import it.wind.valvoNix.helpers.extensions.show
import app.repository.SingleLiveEvent
import it.dalvara.windmanager.model.offers.ChangeOrderOffer

/**
 * The two multi-offer events and the whitelist lambda may be null: a null event drops that click,
 * and a null whitelist hides both details buttons. isTre only changes the pushcamp OFFERTA case,
 * where the whole details container is hidden.
 */
class CardAdapter(
    private val context: Context,
    private var offers: List<Offer>,
    private val actionClickEvent: SingleLiveEvent<Offer>,
    private val detailsClickEvent: SingleLiveEvent<Offer>,
    private val chooseValueClickEvent: SingleLiveEvent<Offer>,
    private val multiOfferPickedId: SingleLiveEvent<String>?,
    private val multiOfferDetailsId: SingleLiveEvent<String>?,
    private val isTre: Boolean,
    private val isMultiOfferChildWhitelisted: ((String) -> Boolean)?,
    private val markNewsRead: (News) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Used only by the pre-Lollipop banner path. It keeps the last bitmap target per holder so a
     * rebind can clear it; otherwise a slow earlier load could overwrite the new card's
     * background. Weak keys let the entry go once the holder itself is collected.
     */
    private val bannerTargets = WeakHashMap<CustomViewHolder, CustomTarget<Bitmap>>()
    /**
     * Holds both image targets of a multi-offer holder, so that both can be cleared together when
     * the holder is rebound.
     */
    private val multiOfferTargets = WeakHashMap<MultiOfferViewHolder, List<CustomTarget<Drawable>>>()

    //region Created ViewHolders
    private fun onCreateViewHolderSingleCard(parent: ViewGroup): RecyclerView.ViewHolder {
        val cell = LayoutInflater.from(parent.context).inflate(R.layout.offer_card_layout, parent, false)
        // The three adapter methods are handed to the holder as callbacks. The listeners below
        // pass elementPosition, which onBindViewHolderSingleOffer sets on every bind, so a click
        // refers to the item last bound to that holder.
        return CustomViewHolder(cell, ::actionButtonExec, ::detailsButtonExec, ::chooseValueExec).apply {
            // Needed so that links inside the HTML description respond to taps.
            descriptionText.movementMethod = LinkMovementMethod()

            actionButton.setOnClickListener { onActionClick(elementPosition) }

            detailsRow.setOnClickListener { onDetailsClick(elementPosition) }

            chooseValueRow.setOnClickListener { onChooseValueClick(elementPosition) }
        }
    }

    private fun onCreateViewHolderMultiOffer(parent: ViewGroup): RecyclerView.ViewHolder {
        val cell = LayoutInflater.from(parent.context).inflate(R.layout.multi_offer_card_layout, parent, false)
        // The ids are read when the click happens, not at creation, so they reflect the latest
        // bind; true marks a CTA tap and false a details tap.
        return MultiOfferViewHolder(cell, ::multiOfferPickedExec).apply {
            ctaFirst.setOnClickListener { onMultiOfferPicked(firstNewsId, true) }
            detailsFirst.setOnClickListener { onMultiOfferPicked(firstNewsId, false) }
            ctaSecond.setOnClickListener { onMultiOfferPicked(secondNewsId, true) }
            detailsSecond.setOnClickListener { onMultiOfferPicked(secondNewsId, false) }
        }
    }
    //endregion

    //region ViewHolder events
    private fun actionButtonExec(position: Int) {
        // Works on a copy, so the values written by setChoosedParams land on the posted object and
        // not on the element held in offers.
        offers[position].copy().let {offer ->
            setChoosedParams(offer)
            // postValue hands the value to the main thread, unlike multiOfferPickedExec, which
            // assigns value directly.
            actionClickEvent.postValue(offer)
        }
    }

    private fun detailsButtonExec(position: Int) {
        detailsClickEvent.postValue(offers[position])
    }

    private fun chooseValueExec(position: Int) {
        chooseValueClickEvent.postValue(offers[position])
    }

    /**
     * A null newsId, meaning that child was missing at bind time, is ignored. Otherwise openOffer
     * picks which of the two events receives the id.
     */
    private fun multiOfferPickedExec(newsId: String?, openOffer: Boolean) {
        newsId?.let {
            if (openOffer) multiOfferPickedId?.value = it
            else multiOfferDetailsId?.value = it
        }
    }
    //endregion

    //region User helper methods
    /**
     * Show correct details container (details button or choose value)
     **/
    private fun processOfferType(holder: CustomViewHolder, offer: Offer) {
        // Offer types other than catalog and pushcamp leave every visibility exactly as the
        // previous bind of this holder set it.
        when(offer.offerType) {
            OfferType.OFFER_CATALOG -> {
                holder.badgeNews.visibility = View.GONE

                if (offer.isJuniorProtect) processJuniorProtect(holder, offer)
                else processOfferCatalog(holder)
            }
            OfferType.OFFER_PUSHCAMP -> processOfferPushcamp(holder, offer)
            else -> {
                // nothing to do
            }
        }
    }

    /**
     * Catalog offer with Junior Protect special behaviour are handled differently catalog offer.
     * Behaviour: show choose value button & offer details button
     **/
    private fun processJuniorProtect(holder: CustomViewHolder, offer: Offer) {
        // Order matters: showChooseButton hides the details row, and the next call shows it again.
        // Both helpers hide buttonsSeparator, so the separator is shown last to keep it visible.
        showChooseButton(holder)

        detailsRowVisibility(holder, true)

        holder.buttonsSeparator.show()

        holder.chooseValueHeader.text = context.getString(R.string.junior_protect_header)
        holder.chooseValueHint.text = context.getString(R.string.offer_insert_number)
        // A null chooseValueItem leaves the message text empty.
        holder.chooseValueMessage.text = offer.chooseValueItem?.labelToShow
    }

    /**
     * Catalog offer have details button
     **/
    private fun processOfferCatalog(holder: CustomViewHolder) {
        showDetailsButton(holder)
    }

    /**
     * Pushcamp offers have a specific behaviour related to "ctaAction" field.
     *
     * Pushcamp behaviour:
     * News ctaAction OFFERTA -> show details button
     * News ctaAction OFFERTA_RICONTATTO -> show choose value button
     * News ctaAction OFFERTA_RICARICAAUTOMATICA -> show choose auto-topup amount button
     *
     * NB: if is tre & ctaAction == OFFERTA --> hide details button
     **/
    private fun processOfferPushcamp(holder: CustomViewHolder, offer: Offer) {
        (offer.rowData as? News)?.let {news ->
            // show unread badge, then fade it out and mark news as read
            if (!news.isNewsRead()) {
                // Alpha is reset because a recycled holder may still be at 0 from an earlier fade.
                holder.badgeNews.visibility = View.VISIBLE
                holder.badgeNews.alpha = 1f
                // Only banner news fade and get marked read. Other unread news keep the badge
                // visible and are not marked here.
                if (news.isBannerOffers) {
                    holder.badgeNews.animate()
                        .alpha(0.0f)
                        .setDuration(ANIMATION_DURATION)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                holder.badgeNews.visibility = View.GONE

                                // The news is marked read only once the one-second fade finishes.
                                markNewsRead(news)
                            }
                        })
                }
            } else holder.badgeNews.visibility = View.GONE

            // Example: ctaAction "OFFERTA_RICONTATTO" shows the choose-value row with the
            // recontact header, and any value not listed hides the whole details container.
            when (news.ctaAction) {
                "OFFERTA" -> {
                    if (isTre) this.hideDetailsContainer(holder)
                    else showDetailsButton(holder)
                }
                "OFFERTA_TIED" -> showDetailsButton(holder)
                "OFFERTA_SOFTMIGRATION" -> showDetailsButton(holder)
                "OFFERTA_RICONTATTO" -> showRecontactView(holder, offer)
                "OFFERTA_RICARICAAUTOMATICA" -> showElmeLinView(holder, offer)
                else -> this.hideDetailsContainer(holder)
            }
        }
    }

    private fun showRecontactView(holder: CustomViewHolder, offer: Offer) {
        showChooseButton(holder)
        holder.chooseValueHeader.text = context.getString(R.string.offer_question_recontact_number)
        holder.chooseValueHint.text = context.getString(R.string.offer_insert_number)
        holder.chooseValueMessage.text = offer.chooseValueItem?.labelToShow
    }

    private fun showElmeLinView(holder: CustomViewHolder, offer: Offer) {
        showChooseButton(holder)
        holder.chooseValueHeader.text = context.getString(R.string.offer_elmelin_header)
        holder.chooseValueHint.text = context.getString(R.string.offer_question_autorecharge_amount)
        holder.chooseValueMessage.text = offer.chooseValueItem?.labelToShow
    }

    /**
     * Show details button and hide choose value button
     **/
    private fun showDetailsButton(holder: CustomViewHolder) {
        // Each helper shows detailsActionContainer when it shows a row, and hiding a row never
        // hides the container; only hideDetailsContainer does that.
        chooseValueRowVisibility(holder, false)
        detailsRowVisibility(holder, true)
    }

    /**
     * Show choose value button and hide details button
     **/
    private fun showChooseButton(holder: CustomViewHolder) {
        detailsRowVisibility(holder, false)
        chooseValueRowVisibility(holder, true)
    }

    private fun setChoosedParams(offer: Offer) {
        // If concreteItem is not a String, selectedString is null, and that null is still written
        // into the chosen field.
        val selectedString = offer.chooseValueItem?.concreteItem as? String

        // A pushcamp offer whose ctaAction is neither of the two below is posted with no field
        // changed.
        if (offer.offerType == OfferType.OFFER_PUSHCAMP) {
            (offer.rowData as? News)?.let {
                when(it.ctaAction) {
                    "OFFERTA_RICONTATTO" -> offer.selectedNumber = selectedString
                    "OFFERTA_RICARICAAUTOMATICA" -> offer.elmeLinAmount = selectedString
                }
            }
        } else if (offer.isJuniorProtect) offer.selectedNumber = selectedString
    }
    //endregion

    //region Offer container visibility
    private fun hideDetailsContainer(holder: CustomViewHolder) {
        holder.detailsActionContainer.gone()
    }

    private fun detailsRowVisibility(holder: CustomViewHolder, visible: Boolean) {
        // Every call hides the separator, so a caller that wants it must show it after its last
        // visibility call, as processJuniorProtect does.
        holder.buttonsSeparator.gone()

        when (visible) {
            true -> {
                holder.detailsActionContainer.show()
                holder.detailsRow.show()
            }
            false -> {
                holder.detailsRow.gone()
            }
        }
    }

    private fun chooseValueRowVisibility(holder: CustomViewHolder, visible: Boolean) {
        holder.buttonsSeparator.gone()

        when (visible) {
            true -> {
                holder.detailsActionContainer.show()
                holder.chooseValueRow.show()
                holder.chooseValueHeader.show()
            }
            false -> {
                holder.chooseValueRow.gone()
                holder.chooseValueHeader.gone()
            }
        }
    }
    //endregion

    //region Card data binding
    private fun bindCommonOffer(holder: CustomViewHolder, offer: Offer) {
        holder.titleText.text = offer.name
        holder.descriptionText.text = StringsHelper.fromHtmlCompact(offer.shortText)

        bindCardBanner(holder, offer)

        // Pushcamp cards take their label from the offer, while all other types use the generic
        // activate string.
        holder.actionButton.text = when(offer.offerType) {
            OfferType.OFFER_PUSHCAMP -> offer.actionLabel
            else -> context.getString(R.string.generic_activate)
        }
    }

    private fun bindCardBanner(holder: CustomViewHolder, offer: Offer) {
        // The two checks together cover every API level, so exactly one banner path runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) bindCardBannerPreLollipop(holder, offer)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) bindCardBannerMaterial(holder, offer)
    }

    private fun bindCardBannerPreLollipop(holder: CustomViewHolder, offer: Offer) {
        // Below Lollipop the banner is drawn as the background of cardImageContainer, and
        // cardImage stays hidden.
        holder.cardImage.gone()

        when(offer.rowData) {
            is ChangeOrderOffer -> try {
                // parseColor throws on a null or malformed code. The catch keeps the card's
                // current background, and the loaded bitmap replaces the colour anyway once it
                // arrives.
                holder.cardImageContainer.setBackgroundColor(Color.parseColor((offer.rowData as ChangeOrderOffer).colorCode))
            } catch (e: Throwable) {
                // invalid color: keep default background
            }
        }

        // The previous target is cleared before the new one is stored, so only the latest request
        // for this holder can set the background.
        bannerTargets.remove(holder)?.let { Glide.with(context).clear(it) }
        bannerTargets[holder] = Glide.with(context)
            .asBitmap()
            .load(offer.imageURL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.offer_fallback)
            .error(R.drawable.offer_fallback)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.cardImageContainer.background = BitmapDrawable(context.resources, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // nothing to do
                }
            })
    }

    private fun bindCardBannerMaterial(holder: CustomViewHolder, offer: Offer) {
        holder.cardImage.show()
        // Reset so that a colour set for an earlier ChangeOrderOffer does not remain when the
        // holder shows another kind of offer.
        holder.cardImage.background = null

        when(offer.rowData) {
            is ChangeOrderOffer -> try {
                holder.cardImage.setBackgroundColor(Color.parseColor((offer.rowData as ChangeOrderOffer).colorCode))
            } catch (e: Throwable) {
                // invalid color: keep default background
            }
        }

        // Loading straight into the ImageView lets Glide replace any earlier request on that view,
        // so no target map is needed on this path.
        Glide.with(context)
            .load(offer.imageURL)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .fallback(R.drawable.offer_fallback)
            .error(R.drawable.offer_fallback)
            .into(holder.cardImage)
    }
    //endregion

    override fun getItemCount(): Int {
        return offers.size
    }

    /**
     * Returns the adapter's own list reference, not a copy.
     */
    fun getItemList(): List<Offer> {
        return offers
    }

    override fun getItemViewType(position: Int): Int {
        // Example: an offer with isMultiOffer true yields MULTI_OFFER (1), and any other offer
        // yields SINGLE_OFFER (0).
        return if (offers[position].isMultiOffer) MULTI_OFFER else SINGLE_OFFER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MULTI_OFFER) onCreateViewHolderMultiOffer(parent)
            else onCreateViewHolderSingleCard(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from the position. The cast holds as long as the item at that
        // position is of the same kind as when the holder was created for it.
        if (getItemViewType(position) == MULTI_OFFER) onBindViewHolderMultiOffer(holder as MultiOfferViewHolder, position)
            else onBindViewHolderSingleOffer(holder as CustomViewHolder, position)
    }

    private fun onBindViewHolderSingleOffer(holder: CustomViewHolder, position: Int) {
        // Stored first so that click callbacks index the offer bound here.
        holder.elementPosition = position
        offers[position].let { offer ->
            bindCommonOffer(holder, offer)

            processOfferType(holder, offer)
        }
    }

    private fun onBindViewHolderMultiOffer(holder: MultiOfferViewHolder, position: Int) {
        (offers[position].rowData as? News)?.let { news ->
            val firstOffer = news.getFirstMultiOfferChild()
            val secondOffer = news.getSecondMultiOfferChild()

            holder.firstNewsId = firstOffer?.newsId
            holder.secondNewsId = secondOffer?.newsId

            // A null or empty labelPreferred falls back to the default suggested label.
            holder.recommended.text = if (!firstOffer?.labelPreferred.isNullOrEmpty()) firstOffer?.labelPreferred else context.getString(R.string.multi_offer_default_suggested_label)
            holder.ctaFirst.text = firstOffer?.labelCta ?: context.getString(R.string.multi_offer_default_cta)
            holder.ctaSecond.text = secondOffer?.labelCta ?: context.getString(R.string.multi_offer_default_cta)

            holder.setButtonsEnabled(false, true)

            // A missing child id is replaced by Constants.EMPTY_STRING before the whitelist check.
            holder.detailsFirst.setViewWhitelistVisibility(firstOffer?.newsId ?: Constants.EMPTY_STRING)
            holder.detailsSecond.setViewWhitelistVisibility(secondOffer?.newsId ?: Constants.EMPTY_STRING)

            // A null isPreferred, including a missing first child, takes the else branch: grey
            // card and hidden recommended label.
            when(firstOffer?.isPreferred) {
                true -> {
                    holder.cardContainerFirst.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
                    holder.recommended.show()
                }
                else -> {
                    holder.cardContainerFirst.setCardBackgroundColor(ContextCompat.getColor(context, R.color.grey_light_categories))
                    holder.recommended.gone()
                }
            }

            // Old targets are cleared before the images are reset, so a late load for the previous
            // item cannot set an image on this bind.
            multiOfferTargets.remove(holder)?.forEach { Glide.with(context).clear(it) }
            holder.clearImagesData()
            // No fallback or error drawable is set, so with a null or failing URL onResourceReady
            // is never called and this slot gets no image.
            val firstTarget = Glide.with(context)
                .load(firstOffer?.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        holder.setFirstImage(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // nothing to do
                    }
                })

            val secondTarget = Glide.with(context)
                .load(secondOffer?.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        holder.setSecondImage(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // nothing to do
                    }
                })

            // Both targets are stored, so the next bind of this holder clears both.
            multiOfferTargets[holder] = listOf(firstTarget, secondTarget)
        }
    }

    private fun View.setViewWhitelistVisibility(childNewsId: String) {
        // Comparing with true treats a null whitelist lambda as "not whitelisted", which hides the
        // view.
        if (isMultiOfferChildWhitelisted?.invoke(childNewsId) == true) this.show()
        else this.gone()
    }

    companion object {
        /**
         * View type codes returned by getItemViewType and checked in onCreateViewHolder and
         * onBindViewHolder.
         */
        const val MULTI_OFFER = 1
        const val SINGLE_OFFER = 0

        /**
         * Fade length of the unread badge, in milliseconds.
         */
        const val ANIMATION_DURATION = 1000L
    }
}
