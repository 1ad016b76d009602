/*
 * A CardView that shows a banner's image, title, short description and price, with a shimmer while
 * a remote image loads. bindBanner stores the banner and starts the Glide load. The text fields
 * stay hidden until Glide reports success or failure. Either outcome calls refreshBanner, which
 * stops the shimmer and fills and shows the text views from the stored banner.
 */
package it.wind.dalvara.flows.nba.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import app.offers3.Banner
import app.textkeys.fromHtml
import app.util.hideGroup
import app.util.hideView
import app.util.setVisibleOrGone
import app.util.setVisibleOrInvisible
import app.util.showGroup
import app.util.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import it.wind.valvoNix.R

class NbaDashboardBannerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {

    /**
     * The banner is kept so that refreshBanner can read it when the asynchronous image load
     * finishes.
     */
    private var banner: Banner? = null

    /**
     * These lookups resolve on first use, after init has inflated the layout into this card.
     */
    private val imageIv by lazy { findViewById<ImageView>(R.id.image) }
    private val titleTv by lazy { findViewById<TextView>(R.id.title) }
    private val shortDescriptionTv by lazy { findViewById<TextView>(R.id.short_description) }
    private val priceTv by lazy { findViewById<TextView>(R.id.price) }
    private val recurrenceTv by lazy { findViewById<TextView>(R.id.recurrence) }
    private val bannerElementGroup by lazy { findViewById<Group>(R.id.banner_element) }
    private val bannerShimmer by lazy { findViewById<ShimmerFrameLayout>(R.id.banner_shimmer) }

    init {
        addView(View.inflate(context, R.layout.item_nba_banner_small, null))
        radius = resources.getDimension(R.dimen.card_corner_radius)
        // The content group stays hidden until an image callback calls refreshBanner.
        bannerElementGroup.hideGroup()
    }

    // region --setters
    private fun setImage(url: String?) {
        // A null URL loads the fallback drawable resource instead. Only a real URL shows the
        // shimmer, since a local drawable needs no loading placeholder.
        val imageUrl = url ?: R.drawable.banner_default_fallback_mobile
        if (url != null) {
            showShimmer()
        }

        // The request times out after 10000 ms, and a failed load shows the error drawable.
        Glide.with(this)
            .load(imageUrl)
            .timeout(10000)
            .centerCrop()
            .fallback(R.drawable.banner_default_fallback_mobile)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable into imageIv as usual.
                    this@NbaDashboardBannerWidget.onImageLoaded()
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load also reveals the text, so the banner never stays stuck on the
                    // shimmer.
                    this@NbaDashboardBannerWidget.onImageLoaded()
                    return false
                }

            })
            .error(R.drawable.banner_default_fallback_mobile)
            .into(imageIv)

    }

    private fun setPrice(str: String?) { priceTv.text = str?.fromHtml() ?: "" }
    private fun setRecurrence(str: String?) { recurrenceTv.text = str?.fromHtml() ?: "" }
    private fun setTitle(str: String?) { titleTv.text = str?.fromHtml() ?: "" }
    /**
     * Unlike the other fields, the short description is set as plain text without HTML parsing.
     */
    private fun setShortDescription(str: String?) { shortDescriptionTv.text = str.orEmpty() }
    // endregion --setters

    fun bindBanner(banner: Banner) {
        // The banner is stored before setImage, because the load callbacks read it through
        // refreshBanner.
        this.banner = banner

        bannerElementGroup.hideGroup()
        bannerShimmer.hideView()
        this.showView()

        setImage(banner.image)
    }

    private fun onImageLoaded() = refreshBanner()

    fun refreshBanner() {
        val banner = this.banner
        // Without a bound banner this does nothing, so the shimmer and hidden group stay as they
        // are.
        if (banner != null) {
            bannerShimmer.stopShimmer()
            bannerShimmer.hideView()
            bannerElementGroup.showGroup()

            setTitle(banner.title)
            setShortDescription(banner.shortDescription)

            titleTv.setVisibleOrGone(banner.title != null)
            // A missing title collapses its space, but a missing short description stays invisible
            // and keeps its space.
            shortDescriptionTv.setVisibleOrInvisible(banner.shortDescription != null)

            val price = banner.price
            recurrenceTv.setVisibleOrGone(!price?.recurrence.isNullOrEmpty())

            if (price != null) {
                val integer = price.priceInt
                val recurrence = price.recurrence

                // The price is shown only when its integer part is non-empty. A null recurrence is
                // shown as "" and its view is gone.
                priceTv.setVisibleOrGone(integer.isNotEmpty())
                recurrenceTv.setVisibleOrGone(!recurrence.isNullOrEmpty()
                )

                setPrice(integer)
                setRecurrence(recurrence)
            } else {
                // Without a price, both price views are hidden and their text is left untouched.
                recurrenceTv.hideView()
                priceTv.hideView()
            }
        }
    }

    /**
     * This hides the content group while the shimmer animates, and refreshBanner reverses it.
     */
    fun showShimmer() {
        bannerElementGroup.hideGroup()
        bannerShimmer.showView()
        bannerShimmer.startShimmer()
    }
}
