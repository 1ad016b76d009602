/*
 * Styles one call-to-action button inside a root view from a CallToAction. It sets the label,
 * falling back to a default string when there is none, and then applies a primary, secondary or
 * hidden look chosen by the style.
 */
package app.nba

import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.offers3.CallToAction
import it.wind.valvoNix.R

class CallToActionView(private val root: View) {

    /**
     * The lookup runs on first use, so root must contain this button id by the time bind is
     * called.
     */
    private val callToAction by lazy {
        root.findViewById<AppCompatButton>(R.id.nba_call_to_action)
    }

    fun bind(cta: CallToAction) {
        callToAction.text = cta.labelValue ?: root.context.getString(R.string.default_cta_cma)
        // Any other style leaves visibility, background and colours as an earlier bind left them.
        when (cta.getStyle()) {
            CallToAction.CtaStyle.PRIMARY -> showPrimary()
            CallToAction.CtaStyle.SECONDARY -> showSecondary()
            CallToAction.CtaStyle.NONE -> hide()
            else -> {}
        }

    }

    private fun showPrimary() {
        callToAction.visibility = View.VISIBLE
        callToAction.setBackgroundResource(R.drawable.background_nba_cta_primary)
        callToAction.setTextColor(ContextCompat.getColor(root.context, R.color.purple))
    }

    private fun showSecondary() {
        callToAction.visibility = View.VISIBLE
        // Clearing the background and underlining the text makes the button look like a link.
        callToAction.background = null
        callToAction.setTextColor(ContextCompat.getColor(root.context, R.color.white))
        callToAction.paintFlags = callToAction.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun hide() {
        callToAction.visibility = View.GONE
    }
}
