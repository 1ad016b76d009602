package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ExtensionsKt;

/**
 * Drives two views from one animation: the height of expandedView follows a fraction of viewHeight
 * while scaledView is scaled on both axes.
 */
public class ExpandScaleAnimation extends Animation {

    public final View expandedView;
    public final View scaledView;
    public final float startPercent;
    public final float percentDelta;
    public final float startScaleX;
    public final float startScaleY;
    public final float endScaleX;
    public final float endScaleY;
    public final int viewHeight;

    /**
     * Animates the height of a view between two fractions of a given height while scaling another view.
     *
     * @param viewToExpand  - view to expand/collapse
     * @param viewHeight    - the maximum height of the view
     * @param startPercent  - the starting percentage of the view height that we want to start from
     * @param endPercent    - the end percentage of the view height that we want to animate to
     * @param viewToScale   - the view we want scale
     * @param fromScaleX    - the initial x scale factor of scaledView
     * @param fromScaleY    - the initial y scale factor of scaledView
     * @param toScaleX      - the final x scale factor of scaledView
     * @param toScaleY      - the final y scale factor of scaledView
     */
    public ExpandScaleAnimation(View viewToExpand, int viewHeight, float startPercent, float endPercent, View viewToScale,
                                float fromScaleX, float fromScaleY, float toScaleX, float toScaleY) {
        this.expandedView = viewToExpand;
        this.scaledView = viewToScale;
        this.startPercent = startPercent;
        this.percentDelta = endPercent - startPercent;

        this.startScaleX = fromScaleX;
        this.startScaleY = fromScaleY;
        this.endScaleX = toScaleX;
        this.endScaleY = toScaleY;

        this.viewHeight = viewHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The cast requires expandedView to sit directly in a ConstraintLayout; any other parent
        // fails with ClassCastException.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) expandedView.getLayoutParams();
        // Linear in time; with startPercent 0.2, endPercent 1.0 and viewHeight 500, time 0.5 gives
        // 0.6 and a height of 300.
        float percent = startPercent + percentDelta * interpolatedTime;
        int convertedHeight = (int) (viewHeight * percent);
        lp.height = convertedHeight;
        expandedView.setLayoutParams(lp);
        // Only ever shows the view, never hides it, so a view collapsed to 0 keeps its visibility.
        if (convertedHeight > 0) ExtensionsKt.showView(expandedView);

        // With startScaleX 1 and endScaleX 0.8, scale goes from 1 at time 0 to 0.8 at time 1.
        scaledView.setScaleX(startScaleX + (endScaleX - startScaleX) * interpolatedTime);
        scaledView.setScaleY(startScaleY + (endScaleY - startScaleY) * interpolatedTime);

    }

    /**
     * Tells the framework that layout bounds change while this animation runs.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
