package it.wind.dalvara.helpers.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * Limits the height of a scroll view, the scrolling section is restricted in the height
 * according to the value of mMaxHeight
 */
class MaxHeightNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    var mMaxHeight = 0
    private val tag = "MaxHeightNestedScrollVi"

    fun setMaxHeight(maxHeight: Int) {
        mMaxHeight = maxHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec, when {
                // A positive cap replaces the parent's spec with AT_MOST, ignoring the parent's
                // limit: the parent offers 300 and the cap is 500, so up to 500 is allowed. Zero
                // keeps the parent's spec.
                mMaxHeight > 0 -> MeasureSpec.makeMeasureSpec(
                    mMaxHeight, MeasureSpec.AT_MOST
                )
                else -> heightMeasureSpec
            }
        )
    }

}
