/*
 * Top-level extension helpers for Android views, contexts, fragments and a navigation view model,
 * each working on its own with no shared state. Many accept a nullable receiver and return a
 * neutral value such as a zero pair, null or false, or do nothing, instead of throwing. The two
 * binding adapters share the attribute loadImage, and data binding picks one by argument type.
 * Both mark Glide load failures as handled and may post a local replacement image. setHtmlText and
 * setDefaultCheckIcon only forward to their fuller counterparts with default arguments.
 */
@file:JvmName("ViewUtilsKt")

package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment

import app.landing3.ActionType
import app.landing3.LandingPage
import app.landing3.PromoType
import app.textkeys.LocaleHelper
import app.textkeys.TextHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar

import it.wind.valvoNix.BuildConfig
import it.wind.valvoNix.R
import it.wind.dalvara.arch.NavigationViewModel

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

/**
 * A null activity yields (0, 0); otherwise the default display's width and height in pixels.
 */
fun Activity?.getScreenSize(): Pair<Int, Int> {
    if (this == null) {
        return Pair(0, 0)
    }
    val displayMetrics = DisplayMetrics()
    // getMetrics fills the passed object in place, so the fields are read only after this call.
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val displayWidth = displayMetrics.widthPixels
    val displayHeight = displayMetrics.heightPixels

    return Pair(displayWidth, displayHeight)
}

/**
 * drawable and color are resource ids; the result is null for a null context or an unresolvable
 * drawable, otherwise a wrapped copy tinted with the resolved color.
 */
fun Context?.getTintedDrawable(drawable: Int, color: Int): Drawable? {
    if (this == null) {
        return null
    }
    val icon = ContextCompat.getDrawable(this, drawable) ?: return null
    val wrapped = DrawableCompat.wrap(icon)
    DrawableCompat.setTint(wrapped, ContextCompat.getColor(this, color))
    return wrapped
}

/**
 * Scales by densityDpi / 160 and rounds to nearest; for example, 10f at 480 dpi gives 10 * 3 = 30.
 */
fun Float.dpToPx(context: Context): Int {
    val density = context.resources.displayMetrics.densityDpi
    return (this * (density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
}

/**
 * Inverse of dpToPx without rounding; for example, 30f at 480 dpi gives 10f.
 */
fun Float.pxToDp(context: Context): Float {
    val density = context.resources.displayMetrics.densityDpi
    return this / (density.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

// falls back to the default when the value is missing or not a valid color
fun String?.parseColorOrDefault(default: Int): Int = if (this.isNullOrEmpty()) default else try {
    // Accepts #RRGGBB, #AARRGGBB or a known color name; anything else throws
    // IllegalArgumentException, which is caught below.
    Color.parseColor(this)
} catch (ignored: Exception) {
    default
}

/**
 * The string resource is formatted with PRIVACY_URL as its argument and then parsed as HTML; with
 * a callback, every link is rerouted to it, and without one the HTML spans stay as parsed.
 */
fun TextView?.setHtmlTextWithLink(@StringRes id: Int, clickCallBack: (() -> Unit)?) {
    this?.run {
        val Spanned = TextHelper.fromHtml(context.getString(id, BuildConfig.PRIVACY_URL))
        clickCallBack?.let {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {

                    // Any exception from the callback or from startActivity is swallowed; if the
                    // callback throws, the privacy URL is not opened.
                    runCatching {
                        it.invoke()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.PRIVACY_URL))
                        ContextCompat.startActivity(context, intent, null)
                    }
                }
            }
            // replace every link of the HTML text with the span that runs the callback
            val spannableString = SpannableStringBuilder(Spanned)
            // Every link gets its own span delegating to the same callback, so all links open
            // the privacy URL regardless of their own href.
            val urls = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            urls?.forEach {
                // Start, end and flags are read from the old span before it is removed, because a
                // removed span reports -1 positions.
                spannableString.setSpan(object : ClickableSpan() { override fun onClick(view: View) = clickableSpan.onClick(view) }, spannableString.getSpanStart(it), spannableString.getSpanEnd(it), spannableString.getSpanFlags(it))
                spannableString.removeSpan(it)
            }
            this.text = spannableString
        } ?: run {
            this.text = Spanned
        }
        // Set in both branches, because without LinkMovementMethod no span receives taps.
        movementMethod = LinkMovementMethod.getInstance()
    }
}

fun TextView?.setHtmlText(@StringRes id: Int) = this.setHtmlTextWithLink(id, null)


/**
 * Formats with the locale from LocaleHelper rather than the device default, so separators follow
 * that locale.
 */
fun Double.formatEuro(context: Context) = String.format(LocaleHelper.getLocale(context), context.getString(R.string.generic_euro_formatter_no_space), this)


/**
 * Converts yyyy-MM-dd into dd/MM/yyyy; unparsable input is logged and gives an empty string, and
 * text after a valid leading date is ignored by parse.
 */
fun String.toItalianDate(): String {
    return try {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(this)?.let {
            SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
        } ?: ""
    } catch (ex: Exception) {
        Log.e("Parsing Exception", "cannot parse $this to Italian format date")
        ""
    }
}

/**
 * Treats dimen as dp and truncates toward zero, unlike dpToPx, which rounds; for example, 1.7 at
 * density 1.5 gives 2.55, so 2 here but 3 there.
 */
fun Context.dimenToPx(dimen: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen, this.resources.displayMetrics)
    .toInt()

/**
 * True only when the current line is eligible and isAppLocked is false; a null receiver or any
 * exception while reading gives false.
 */
fun NavigationViewModel?.isEligibleUser(): Boolean {
    if(this == null){
        return false
    }
    return runCatching {
        val isLineEligible = this.currentLine.isWindNaEligible()
        val promoDenied = this.isAppLocked
        isLineEligible && !promoDenied
    }.getOrElse { false }
}


@BindingAdapter("loadImage", requireAll = false)
fun ImageView.loadImageUri(url: String?) {
    Glide.with(this).load(url?.let { Uri.parse(it) }).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Handler() binds to the calling thread's looper, so the replacement load starts after
            // the failing request's callback returns rather than inside it.
            Handler().post {
                Glide.with(this@loadImageUri).load(R.drawable.onda_typ).into(this@loadImageUri)
            }
            // Returning true tells Glide the failure is handled, so Glide does not apply its own
            // error drawable to the target.
            return true
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded drawable on the view as usual.
            return false
        }

    })
        .into(this)
}


@BindingAdapter("loadImage", requireAll = false)
fun ImageView.loadPromoImage(promo: LandingPage?) {
    // A null promo loads nothing, so the view keeps whatever image it had.
    promo?.let { promo1 ->
        Glide.with(this).load(Uri.parse(promo1.imageUrl)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Only WINDAY and COMMERCIAL promos get the fallback image, and their primary CTA
                // is rewritten in place on the LandingPage object, so later readers see the
                // deeplink.
                if (promo1.triggerType == PromoType.WINDAY || promo1.triggerType == PromoType.COMMERCIAL) {
                    Handler().post {
                        Glide.with(this@loadPromoImage).load(R.drawable.image_winday_splash).into(this@loadPromoImage)
                    }
                    promo1.primaryCTA?.let {
                        it.type = ActionType.deeplink.name
                        it.action = "valvonix://winday-partecipa"
                    }
                }
                // True for every promo type, so other types show no Glide error drawable either.
                return true
            }
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }
        }).into(this)
    }
}


fun Snackbar.setSnackbarMaxLines(maxLines: Int){
    // Looks up Material's internal message view; the cast throws when no TextView with that id is
    // found.
    val snackbarTextView = getView().findViewById<View>(R.id.snackbar_text) as TextView
    snackbarTextView.maxLines = maxLines
}

/**
 * viewLifecycleOwner throws when the fragment has no view; any Throwable, or a null fragment,
 * gives null.
 */
fun Fragment?.getViewLifecycleOwnerOrNull()= try {this?.viewLifecycleOwner} catch (e: Throwable) { null}
/**
 * requireActivity throws IllegalStateException when the fragment is detached; only that exception
 * is turned into null.
 */
fun Fragment?.getActivityOrNull()= try {this?.requireActivity()} catch (e: java.lang.IllegalStateException) { null}
fun Fragment?.getContextOrNull()= try {this?.requireContext()} catch (e: java.lang.IllegalStateException) { null}


/**
 * Places the chosen icon at the left at its intrinsic size and clears the top, right and bottom
 * drawables; a null receiver does nothing.
 */
fun TextView?.setCheckIcon(check: Boolean, @DrawableRes drawChecked: Int = R.drawable.ico_check_full, @DrawableRes drawUnchecked: Int = R.drawable.ico_check_empy) {
    this?.apply {
        val drawable = if (check) drawChecked else drawUnchecked
        this.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, drawable, null),null, null,null)
    }
}
/**
 * Uses the default full and empty check icons.
 */
fun TextView?.setDefaultCheckIcon(check: Boolean) = setCheckIcon(check)
