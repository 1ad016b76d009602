/*
 * Slides the attached view down out of sight while vertical nested scrolling moves content
 * forward, and slides it back when scrolling reverses. onLayoutChild records how far to slide, and
 * onStartNestedScroll accepts only vertical scrolls. onNestedScroll then picks a direction and
 * calls slideDown or slideUp. Those two share currentState and currentAnimator, so a direction
 * already reached is not animated again and no new slide starts while one is running.
 */
package it.wind.valvoNix.flows.main.view.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;

/**
 * The view that exhibits this behavior must be a child of a {@link CoordinatorLayout}, and it works only on scrolling event.
 */
public class HideNavBarOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Durations are in milliseconds, as ViewPropertyAnimator.setDuration expects; entering back
     * into view takes slightly longer than leaving.
     */
    protected static final int ENTER_ANIMATION_DURATION = 225;
    protected static final int EXIT_ANIMATION_DURATION = 175;
    private static final int STATE_SCROLLED_DOWN = 1;
    private static final int STATE_SCROLLED_UP = 2;
    private static final int STATE_SCROLLED_UNKNOWN = 0;
    /**
     * Starts as unknown so that the first scroll in either direction triggers an animation.
     */
    private int currentState = STATE_SCROLLED_UNKNOWN;
    @Nullable
    private ViewPropertyAnimator currentAnimator;
    /**
     * Stays 0 until the first layout pass, so a slideDown before layout translates by 0 and the
     * view does not move.
     */
    private int height = 0;

    public HideNavBarOnScrollBehavior() {
    }

    public HideNavBarOnScrollBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Starts the translation and keeps its animator in currentAnimator; the listener clears that
     * field when the animation ends, which is what allows the next slide to start.
     */
    private void animateChildTo(@NonNull V child, int targetY, long duration, TimeInterpolator interpolator) {
        currentAnimator =
                child
                        .animate()
                        .translationY(targetY)
                        .setInterpolator(interpolator)
                        .setDuration(duration)
                        .setListener(
                                new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        currentAnimator = null;
                                    }
                                });
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The cast requires MarginLayoutParams; CoordinatorLayout.LayoutParams extends it, so
        // children laid out by a CoordinatorLayout satisfy it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Slide distance includes the bottom margin so the view leaves the screen completely, e.g.
        // measured height 56 plus margin 8 gives a translation of 64 px.
        height = child.getMeasuredHeight() + lp.bottomMargin;
        return super.onLayoutChild(parent, child, layoutDirection) ;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returns true only when the axes value is exactly vertical, so horizontal or mixed
        // scrolls never reach onNestedScroll.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {

        // Consumed distance takes precedence; unconsumed distance is used only when nothing was
        // consumed. For example, dyConsumed 0 and dyUnconsumed -12 (overscroll at the top) leads
        // to slideUp.
        if(dyConsumed > 0)
            slideDown(child);
        else if(dyConsumed < 0)
            slideUp(child);
        else if(dyUnconsumed < 0)
            slideUp(child);
        else if(dyUnconsumed > 0)
            slideDown(child);
    }

    public void slideDown(@NonNull V child) {
        // If an animation is still running, the request is dropped and the state stays unchanged,
        // so a later scroll event retries.
        if(currentState == STATE_SCROLLED_DOWN) return;
        if (currentAnimator == null) {
            currentState = STATE_SCROLLED_DOWN;
            animateChildTo(
                    child,
                    height,
                    EXIT_ANIMATION_DURATION,
                    AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR);
        }
    }

    public void slideUp(@NonNull V child) {
        if(currentState == STATE_SCROLLED_UP)
            return;
        if (currentAnimator == null) {
            currentState = STATE_SCROLLED_UP;
            animateChildTo(child, 0, ENTER_ANIMATION_DURATION, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
        }
    }
}
