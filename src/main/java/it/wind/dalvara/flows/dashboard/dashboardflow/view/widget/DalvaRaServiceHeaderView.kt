/*
 * Inflates a header layout with a text and an icon taken from XML attributes, and switches it
 * between a closed and an open look. updateHeaderState fades the icon in or out and resizes the
 * text, either at once or over 500 ms. It also sets the view's enabled flag to the close argument.
 * The icon's current alpha serves as the stored state that the animation starts from.
 */
package it.wind.dalvara.flows.dashboard.dashboardflow.view.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.AppLog
import it.wind.valvoNix.R
import it.wind.dalvara.WindStyleables

class DalvaRaServiceHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var headerTv: TextView
    private lateinit var iconIv: ImageView
    private lateinit var topDivider: View

    init {
        LayoutInflater.from(context).inflate(R.layout.dalvara_service_header_view, this, true)

        // Both values are read before recycle(). Either can be null when its attribute is absent.
        val (header, icon) = context.obtainStyledAttributes(
            attrs,
            WindStyleables.CustomGaugeStyleables.DalvaRaServiceHeaderView
        ).run {
            val headerText = getString(
                WindStyleables.CustomGaugeStyleables.DalvaRaServiceHeaderView_headerText
            )
            val iconDrawable =
                getDrawable(WindStyleables.CustomGaugeStyleables.DalvaRaServiceHeaderView_closeIcon)
            recycle()
            headerText to iconDrawable
        }
        bindViews()
        setHeader(header, icon)
    }

    @Synchronized
    fun updateHeaderState(close: Boolean, animate: Boolean) {
        // A fully transparent icon is taken to mean the large-text state. For example, close=true
        // called at alpha 0 animates the text from 24 to 20, while at alpha 1 it animates from 20
        // to 20.
        val emptyBeforeOpening = iconIv.alpha == 0F
        val headerText = headerTv.text
        val alpha = iconIv.alpha
        AppLog.logWarning(
            TAG,
            ("close:$close, text:$headerText, alpha:$alpha")
        )
        isEnabled = close
        val iconOpenAlpha = if (close) {
            MAX_ALPHA
        } else {
            MIN_ALPHA
        }
        val textSizeBeforeOpening = if (emptyBeforeOpening) {
            LARGE_TEXT_SIZE
        } else {
            SMALL_TEXT_SIZE
        }

        val textSizeAfterOpening = if (close) {
            SMALL_TEXT_SIZE
        } else {
            LARGE_TEXT_SIZE
        }

        if (animate) {
            // A ViewPropertyAnimator starts by itself without a start call. It runs alongside the
            // text-size animator for the same 500 ms.
            iconIv.animate()
                .alpha(iconOpenAlpha)
                .setDuration(ANIMATION_DURATION)
            // ObjectAnimator calls TextView.setTextSize(float) by reflection, so the values are in
            // sp, the same unit as the non-animated branch.
            val objectAnimator =
                ObjectAnimator.ofFloat(
                    headerTv,
                    "textSize",
                    textSizeBeforeOpening,
                    textSizeAfterOpening
                )
            objectAnimator.duration = ANIMATION_DURATION
            objectAnimator.start()
        } else {
            iconIv.alpha = iconOpenAlpha
            headerTv.textSize = textSizeAfterOpening
        }
    }

    private fun bindViews() {
        headerTv = findViewById(R.id.header_tv)
        iconIv = findViewById(R.id.icon_iv)
        topDivider = findViewById(R.id.top_divider)
    }

    private fun setHeader(text: String?, icon: Drawable?) {
        headerTv.text = text
        // Copies this layout's background onto the text view as it stands at construction time. A
        // background set later is not copied.
        headerTv.background = background
        iconIv.setImageDrawable(icon)
    }

    companion object {
        private const val TAG = "DalvaRaExpandableHeaderView"
        private const val ANIMATION_DURATION = 500L
        private const val SMALL_TEXT_SIZE = 20f
        private const val LARGE_TEXT_SIZE = 24f
        private const val MIN_ALPHA = 0f
        private const val MAX_ALPHA = 1f
    }
}
