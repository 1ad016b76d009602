/*
 * A dashboard card shows one large banner: image, title, short description and price. bind shows a
 * shimmer placeholder, hides the content, fills the text fields and starts a Glide image load.
 * When that load succeeds or fails, stopLoading swaps the shimmer for the content, so the card
 * never stays on the placeholder. Tapping the card passes the bound banner to onBannerTapped.
 */
package app.nba

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dashboard2.DashboardCardHolder
import app.offers3.Banner
import app.util.hideView
import app.util.setInvisible
import app.util.setVisibleOrGone
import app.util.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import it.wind.valvoNix.R

class LargeBannerViewHolder(
    layoutInflater: LayoutInflater,
    val parent: ViewGroup,
    private val onBannerTapped: (Banner) -> Unit
) : DashboardCardHolder(layoutInflater, parent, R.layout.item_nba_banner_large) {

    private val bannerImage: ImageView = itemView.findViewById(R.id.image)
    private val titleView: TextView = itemView.findViewById(R.id.title)
    private val shortDescriptionView: TextView = itemView.findViewById(R.id.short_description)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val recurrenceView: TextView = itemView.findViewById(R.id.recurrence)
    private val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.banner_shimmer)
    private val containerView: View = itemView.findViewById(R.id.container_banner_large)

    /**
     * A null or non-Banner argument is ignored, leaving the holder showing whatever it showed
     * before.
     */
    override fun bind(o: Any?, callback: (() -> Unit)?) {
        (o as? Banner)?.apply {

            // The placeholder is reset on every bind, because a recycled holder may still show
            // content from its last banner.
            showView(shimmerLayout)
            setInvisible(containerView)
            shimmerLayout.startShimmer()

            loadImage(imageFixLineValue)
            // A null field leaves the old text in place, but the visibility calls below then hide
            // that view.
            titleValue?.let { titleView.text = it }
            shortDescriptionValue?.let { shortDescriptionView.text = it }
            priceValue?.let {
                priceView.text = it.priceIntValue
                recurrenceView.text = it.recurrenceValue
            }
            itemView.setOnClickListener { onBannerTapped(this) }

            // Visibility is set from the banner's own fields on every bind, so a recycled view
            // does not keep an earlier banner's state.
            titleView.setVisibleOrGone(titleValue != null)
            shortDescriptionView.setVisibleOrGone(shortDescriptionValue != null)
            priceView.setVisibleOrGone(priceValue != null)
        }
    }

    private fun stopLoading() {
        hideView(shimmerLayout)
        shimmerLayout.stopShimmer()
        showView(containerView)
    }

    /**
     * A null url goes down the failure path, so the error drawable is shown and the shimmer still
     * stops.
     */
    private fun loadImage(url: String?) {

        Glide.with(parent.context)
                .load(url)
                .centerCrop()
                .timeout(10000)
                .error(R.drawable.banner_default_fallback_fisso)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on to place the error drawable in the
                        // image view.
                        stopLoading()
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide set the loaded image into bannerImage itself.
                        stopLoading()
                        return false
                    }

                })
                .into(bannerImage)
    }
}
