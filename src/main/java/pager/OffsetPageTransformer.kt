package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class OffsetPageTransformer(
    private val pageMargin: Int,
    private val pageOffset: Int,
    private val orientation: Int,
    private val reverseLayout: Boolean = false // Needed in the case of RtL, needs to be reversed
) : ViewPager2.PageTransformer {

    /**
     * Example: margin 8, offset 20, position 1 gives translation -36.
     */
    override fun transformPage(view: View, position: Float) {
        // AnimData are reversed when RtL is used, so the - is needed
        val translationAmount =
            position * -(2 * pageMargin + pageOffset)
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            // If the layout is RtL then the reverse operation is needed
            // as the animation data are reverted
            if (reverseLayout) {
                // In reverse layout the horizontal shift is mirrored. The vertical direction
                // ignores reverseLayout.
                view.translationX = -translationAmount
            } else {
                view.translationX = translationAmount
            }
        } else {
            view.translationY = translationAmount
        }
    }
}
