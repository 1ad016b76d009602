package it.wind.valvoNix.helpers.extensions

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar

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
}
