/*
 * Animation that sets a view's height to a fraction of a fixed reference height while scaling a
 * second view. Each frame interpolates the fraction linearly between the two percentages and
 * writes the result into the view's ConstraintLayout params. The cast means the view must sit in a
 * ConstraintLayout.
 */
package it.wind.valvoNix.helpers.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.wind.valvoNix.helpers.extensions.Extensions;

public class ExpandAnimation extends Animation {

    private final View mViewToExpand;
    private final View mViewToScale;
    private final float mStartPercentage;
    private final float mDeltaPercentage;
    private final float mStartScaleX;
    private final float mStartScaleY;
    private final float mEndScaleX;
    private final float mEndScaleY;
    private final int mViewHeight;

    public ExpandAnimation(View viewToExpand, int viewHeight, float percentStart, float percentEnd ,
                           View viewToScale, float scaleStartX, float scaleStartY, float scaleEndX, float scaleEndY) {
        mViewToExpand = viewToExpand;
        mViewToScale = viewToScale;
        mStartPercentage = percentStart;
        // Only the change is kept; the fraction at time t is start + delta * t.
        mDeltaPercentage = percentEnd - percentStart;
        mStartScaleX = scaleStartX;
        mStartScaleY = scaleStartY;
        mEndScaleX = scaleEndX;
        mEndScaleY = scaleEndY;
        mViewHeight = viewHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)mViewToExpand.getLayoutParams();

        final float newPerc = mStartPercentage + mDeltaPercentage * interpolatedTime;
        // For example, height 1000 going from 0.2 to 0.8 gives a fraction of 0.5 at t 0.5, which
        // is 500 px.
        final int newHeight = (int)((float)mViewHeight * newPerc);
        layoutParams.height = newHeight;
        mViewToExpand.setLayoutParams(layoutParams);
        // Extensions.show is called on every frame with a positive height.
        if (layoutParams.height > 0) {
            Extensions.show(mViewToExpand);
        }
        // Scale drops from its start value by (1 - end) times t, so the final value is start - (1
        // - end). Start 1 and end 0.8 give 0.9 at t 0.5.
        mViewToScale.setScaleX(mStartScaleX - (1.0f - mEndScaleX) * interpolatedTime);
        mViewToScale.setScaleY(mStartScaleY - (1.0f - mEndScaleY) * interpolatedTime);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
