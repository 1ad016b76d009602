package app.ui.model

import android.content.Context
import android.util.TypedValue

/**
 * Height of a connections card of the given type, in pixels for the layout params: the dp height
 * of its layout converted with the screen density. The gauges are the tallest cards, the phone
 * number header and the CTAs the lowest.
 */
fun heightDp(type: CardType, context: Context): Int {
    val dp = when (type) {
        CardType.GAUGE, CardType.GAUGE_NIGHT_DAY -> 200f
        CardType.CREDIT, CardType.FIX_BUNDLE -> 160f
        CardType.INFO, CardType.ERROR, CardType.NO_BUNDLE, CardType.NO_BUNDLE_ZERO_CREDIT,
        CardType.SHARE_GIGA, CardType.BUTTON -> 120f
        CardType.PHONE_NUMBER, CardType.CTA -> 64f
    }
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
