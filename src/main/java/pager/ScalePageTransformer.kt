package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Transformer which allows to create the animation between two cards through scaling
 *
 * Params:
 * - minScaleY: the minimum vertical scale applied to the page
 * - minScaleX: the minimum horizontal scale applied to the page
 */
class ScalePageTransformer(
        private val minScaleY: Float = DEFAULT_SCALE,
        private val minScaleX: Float = DEFAULT_SCALE
) : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height
        // Position -1 is one page left, 0 is centred, 2 is two pages right. Only [-1,2] is scaled.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.alpha = 1f
        } else if (position <= 2) { // [-1,2]
            // Modify the default slide transition to shrink the page as well
            val scaleF: Float = Math.max(minScaleX, 1 - abs(position))
            // The scale drops with distance but never below its minimum. With the default 0.85,
            // position 0.1 gives 0.9, and 0.5 is clamped to 0.85.
            val scaleFy: Float = Math.max(minScaleY, 1 - abs(position))
            val verticalMargin: Float = pageHeight * (1 - scaleFy) / 2
            // The margin is half of the width lost to scaling, e.g. width 1000 at scale 0.9 gives
            // 50.
            val horizontalMargin: Float = pageWidth * (1 - scaleF) / 2
            // Pages on the left are moved right and pages on the right are moved left by the
            // horizontal margin. The vertical term is taken off on the left and added on the right.
            if (position < 0) {
                view.translationX = horizontalMargin - verticalMargin / 2
            } else {
                view.translationX = -horizontalMargin + verticalMargin / 2
            }
            // Scale the page down (between MIN_SCALE and 1)
            view.scaleX = scaleF
            view.scaleY = scaleFy
            // Alpha is reset because a page beyond position 2 was set to 0.
            view.alpha = 1f
        } else { // (2,+Infinity]
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }

    companion object {
        const val DEFAULT_SCALE = 0.85f
        const val DEFAULT_MIN_ALPHA = 0.5f
    }
}
