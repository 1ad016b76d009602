/*
 * Shows a notification center news item as a banner card whose text is filled in only after its
 * background image has loaded or failed. bind sets the unread badge, hides the shimmer and starts
 * the image request. loadBannerImage disables clicks, shows the shimmer for remote images and
 * hands the request to Glide, whose listener calls bindNews on either outcome. bindNews stops the
 * shimmer, fills the texts and re-enables the click.
 */
package notificationcenter2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.cards.CardAdapter
import app.util.hideView
import app.util.setVisibleOrGone
import app.util.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import it.midetra.pushcampsdk.domain.News
import it.wind.valvoNix.R
import notificationcenter.NotificationCenterItem

class NewsForYouViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup
) : BaseViewHolder(
    layoutInflater,
    parent,
    R.layout.card_nc_news_for_you
) {
    val backgroundImage: ImageView = itemView.findViewById(R.id.card_background_image)
    val titleText: TextView = itemView.findViewById(R.id.news_info_title)
    val subtitleText: TextView = itemView.findViewById(R.id.news_info_subtitle)
    val bannerTitleText: TextView = itemView.findViewById(R.id.news_banner_title)
    val bannerSubtitleText: TextView = itemView.findViewById(R.id.news_banner_subtitle)
    val bannerPriceText: TextView = itemView.findViewById(R.id.banner_price)
    val bannerRecurrenceText: TextView = itemView.findViewById(R.id.banner_recurrence)
    val newBadge: View = itemView.findViewById(R.id.badge_new_notification_center)
    val cardContainer: View = itemView.findViewById(R.id.card_container)
    /**
     * The view is looked up on first use rather than at construction; that first use is the
     * hideView call in bind.
     */
    private val bannerShimmer by lazy {
        itemView.findViewById<ShimmerFrameLayout>(R.id.banner_shimmer)
    }

    override fun bind(
        data: Any?,
        position: Int,
        context: Context?,
        listener: CardAdapter.CardListener?
    ) {
        // Both casts are unchecked, so an item that is not a NotificationCenterItem wrapping a
        // News throws ClassCastException.
        val notificationItem = data as NotificationCenterItem
        val news = notificationItem.item as News
        setVisibleOrGone(newBadge, !news.isRead)
        // This hides any shimmer left from an earlier bind of this holder; loadBannerImage shows
        // it again when a remote image is requested.
        hideView(bannerShimmer)
        // With a null context no image is requested and bindNews never runs, so the text views are
        // not refreshed.
        context?.apply { loadBannerImage(this, news, listener) }
    }

    private fun bindNews(news: News,
                         listener: CardAdapter.CardListener?) {
        bannerShimmer.stopShimmer()
        showView(backgroundImage)
        hideView(bannerShimmer)
        titleText.text = news.notificheTitle
        // Each text view is shown only when its field is non-null and non-empty, so news without a
        // price, for example, hides that row.
        setVisibleOrGone(titleText, !news.notificheTitle.isNullOrEmpty())
        subtitleText.text = news.notificheDescription
        setVisibleOrGone(subtitleText, !news.notificheDescription.isNullOrEmpty())
        bannerTitleText.text = news.bannerTitle
        setVisibleOrGone(bannerTitleText, !news.bannerTitle.isNullOrEmpty())
        bannerSubtitleText.text = news.bannerDescription
        setVisibleOrGone(bannerSubtitleText, !news.bannerDescription.isNullOrEmpty())
        bannerPriceText.text = news.bannerPrezzo
        setVisibleOrGone(bannerPriceText, !news.bannerPrezzo.isNullOrEmpty())
        bannerRecurrenceText.text = news.bannerRicorrenza
        setVisibleOrGone(bannerRecurrenceText, !news.bannerRicorrenza.isNullOrEmpty())
        cardContainer.setOnClickListener {
            listener?.onNewsClicked(news)
        }
    }

    private fun loadBannerImage(context: Context,
                                news: News,
                                listener: CardAdapter.CardListener?) {
        // Clearing the listener leaves the card unclickable until bindNews sets it again.
        cardContainer.setOnClickListener(null)
        // When bannerImage is null, the bundled fallback drawable is loaded with no shimmer; when
        // it is set, the shimmer runs until Glide answers.
        val imageData = news.bannerImage ?:R.drawable.banner_default_fallback_mobile
        if (news.bannerImage != null) {
            showShimmer()
        }
        // Requests time out after 10000 ms, and a failed load still displays the fallback drawable
        // through error.
        Glide.with(context)
            .load(imageData)
            .centerCrop()
            .transform(FitCenter(),
                RoundedCorners(35))
            .timeout(10000)
            .fallback(R.drawable.banner_default_fallback_mobile)
            .listener(
                object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean):
                            Boolean {
                        bindNews(news, listener)
                        // Returning false lets Glide go on to set the error drawable into the
                        // background image.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean):
                            Boolean {
                        bindNews(news, listener)
                        // Returning false lets Glide put the loaded drawable into backgroundImage
                        // as usual.
                        return false
                    }
                })
            .error(R.drawable.banner_default_fallback_mobile)
            .into(backgroundImage)

    }

    private fun showShimmer() {
        showView(bannerShimmer)
        bannerShimmer.startShimmer()
    }
}
