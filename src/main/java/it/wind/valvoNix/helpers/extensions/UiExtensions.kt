package it.wind.valvoNix.helpers.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.landing3.LandingPage
import app.landing3.PromoType
import app.util.parseColorOrDefault
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import it.midetra.pushcampsdk.domain.ShopNews
import it.wind.valvoNix.flows.landing.viewmodel.LandingViewModel

/**
 * Screen-unit conversions and small view helpers of the G2 screens.
 */
object UiExtensions {

    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun convertPixelsToDp(px: Int, context: Context): Float =
        px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)

    /**
     * The fragment's view lifecycle owner, or null while the fragment has no view.
     */
    @JvmStatic
    fun getViewLifecycleOwnerOrNull(fragment: Fragment): LifecycleOwner? =
        if (fragment.view != null) fragment.viewLifecycleOwner else null

    /**
     * Lets the snackbar's message use up to [lines] lines.
     */
    @JvmStatic
    fun setTextLines(snackbar: Snackbar?, lines: Int) {
        snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = lines
    }

    /**
     * Width and height in pixels of the activity's window.
     */
    @JvmStatic
    fun availableDimensions(activity: Activity): Pair<Int, Int> {
        val metrics = activity.resources.displayMetrics
        return Pair(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Loads the image at [url] into the view; an empty or null url leaves it blank.
     */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView.context).load(url).into(imageView)
    }

    /**
     * A copy of the landing CTA's button drawable in the CTA's background colour: a shape drawable
     * also gets a border in its border colour (else the background's); a background colour that is
     * missing or unreadable makes a shape transparent and leaves any other drawable as drawn.
     */
    @JvmStatic
    fun changeColorsBack(drawable: Drawable?, backgroundColor: String?, borderColor: String?): Drawable? {
        val copy = drawable?.mutate()
        val background = backgroundColor.parseColorOrDefault(Color.TRANSPARENT)
        if (copy is GradientDrawable) {
            copy.setColor(background)
            copy.setStroke(2, borderColor.parseColorOrDefault(background))
        } else if (background != Color.TRANSPARENT) {
            copy?.setTint(background)
        }
        return copy
    }

    /** Underlines the text of a landing CTA, or takes the underline off. */
    @JvmStatic
    fun underline(textView: TextView, underline: Boolean) {
        textView.paintFlags = if (underline) textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        else textView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }

    /** Sets the view's margin on one side (ConstraintSet.LEFT, RIGHT, TOP or BOTTOM) to [margin] pixels. */
    @JvmStatic
    fun setDynamicMargin(view: View, side: Int, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        when (side) {
            ConstraintSet.LEFT -> params.leftMargin = margin
            ConstraintSet.RIGHT -> params.rightMargin = margin
            ConstraintSet.TOP -> params.topMargin = margin
            ConstraintSet.BOTTOM -> params.bottomMargin = margin
        }
        view.layoutParams = params
    }

    /**
     * A technical notice (TECH) puts the landing title at the guideline, near the top; the other
     * pages keep the layout's place.
     */
    @JvmStatic
    fun titleToPosition(parent: ConstraintLayout, title: TextView, guideline: Guideline, trigger: PromoType?) {
        if (trigger != PromoType.TECH) return
        ConstraintSet().apply {
            clone(parent)
            clear(title.id, ConstraintSet.BOTTOM)
            connect(title.id, ConstraintSet.TOP, guideline.id, ConstraintSet.TOP)
            applyTo(parent)
        }
    }

    /** On a technical notice (TECH) the landing CTAs follow the title; the other pages keep them at the footer. */
    @JvmStatic
    fun triggerToPosition(buttons: View, trigger: PromoType?, title: TextView) {
        val parent = buttons.parent as? ConstraintLayout
        if (trigger != PromoType.TECH || parent == null) return
        ConstraintSet().apply {
            clone(parent)
            clear(buttons.id, ConstraintSet.BOTTOM)
            connect(buttons.id, ConstraintSet.TOP, title.id, ConstraintSet.BOTTOM)
            applyTo(parent)
        }
    }

    /**
     * Loads the landing page's image into the view; a failed download is tracked by the view model
     * (with the news that opened the page). A null page loads nothing.
     */
    @JvmStatic
    fun loadLandingImage(imageView: ImageView, page: LandingPage?, news: ShopNews?, viewModel: LandingViewModel?) {
        page ?: return
        Glide.with(imageView.context).load(page.imageUrl).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                viewModel?.trackLandingDownloadFail(page, news)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
        }).into(imageView)
    }
}
