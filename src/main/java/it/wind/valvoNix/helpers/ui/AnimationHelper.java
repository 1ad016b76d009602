/*
 * Static helpers for short UI animations: property animators for progress bars, gauges, text
 * counters and rotation, and view Animations for sliding, collapsing, expanding and a two-stage
 * button close effect. The animator helpers start at once and return nothing. The create methods
 * build and return an Animation or AnimationSet that the caller must start on a view. expandView
 * and collapseView change a view's layout height on every frame, at one millisecond per dp of
 * height. getViewCoords gives pixel offsets between two views in window coordinates, and the
 * close-animation builders divide such offsets into their moves. No state is kept between calls.
 */
package it.wind.valvoNix.helpers.ui;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.helpers.debug.LoggerHelper;

import java.util.Locale;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class AnimationHelper {

    private static final String LOG_TAG = "AnimationHelper";
    /**
     * Durations in milliseconds. ProgressBar helpers use 1000, CustomGauge helpers use the 2000 ms
     * value, and the text counters use ANIMATION_DURATION.
     */
    private static final int PROGRESS_ANIMATION_DURATION = 1000;
    private static final int PROGRESS_ANIMATION_DURATION_LONG = 2000;
    private static final int ANIMATION_DURATION = 1000;

    /**
     * Animates the bar through three keyframes: progress, then 100, then maxProgress, easing out.
     * For example, 30 to 60 rises to 100 and falls back to 60 within one second. ObjectAnimator
     * finds setProgress(int) from the property name.
     */
    public static void animateProgression(@NonNull ProgressBar progressBar, int progress, int maxProgress) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress, 100, maxProgress); //see this max value coming back here, we animate towards that value
        objectAnimator.setDuration(PROGRESS_ANIMATION_DURATION);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        // clearAnimation only removes a view Animation attached to the bar; the ObjectAnimator
        // started above keeps running.
        progressBar.clearAnimation();
    }

    /**
     * Gauge version of the above. It drives setValue(int) over two seconds. When progress already
     * equals maxProgress, the value is set at once and nothing animates.
     */
    public static void animateProgression(@NonNull CustomGauge progressBar, int progress, int maxProgress) {
        if (progress == maxProgress) {
            progressBar.setValue(maxProgress);
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "value", progress, 100, maxProgress); //see this max value coming back here, we animate towards that value
            objectAnimator.setDuration(PROGRESS_ANIMATION_DURATION_LONG);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            objectAnimator.start();
            progressBar.clearAnimation();
        }
    }

    /**
     * Two keyframes only: the bar starts at 100 and eases to maxProgress, for example from 100
     * down to 25 over one second.
     */
    public static void animateProgressionInverse(@NonNull ProgressBar progressBar, int maxProgress) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100, maxProgress); //see this max value coming back here, we animate towards that value
        objectAnimator.setDuration(PROGRESS_ANIMATION_DURATION);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        progressBar.clearAnimation();
    }

    /**
     * Same as the ProgressBar version, but on the gauge's value property, over two seconds, and
     * with no shortcut for equal values.
     */
    public static void animateProgressionInverse(@NonNull CustomGauge progressBar, int maxProgress) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "value", 100, maxProgress); //see this max value coming back here, we animate towards that value
        objectAnimator.setDuration(PROGRESS_ANIMATION_DURATION_LONG);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        progressBar.clearAnimation();
    }

    /**
     * Counts the text up from 0 to maxTrafficSize over one second, truncating each frame's value
     * to a whole number. When boolSetSizeOrString is false, every frame writes strNoData instead,
     * so no number is ever shown.
     */
    public static void animateTextView(double maxTrafficSize, @NonNull final TextView textView, final String strNoData, final boolean boolSetSizeOrString, final String unitSap) {
        ValueAnimator animator = new ValueAnimator();
        animator.setObjectValues(0.0, maxTrafficSize);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(ANIMATION_DURATION);
        // ValueAnimator has no built-in evaluator for Double, so this linear one is needed with
        // setObjectValues. With fraction 0.25, start 0.0 and end 80.0 it yields 20.0.
        animator.setEvaluator(new TypeEvaluator<Double>() {
            @Override
            public Double evaluate(float fraction, Double startValue, Double endValue) {
                return startValue + (fraction * (endValue - startValue));
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Double uploadSize = (Double) animation.getAnimatedValue();
                if (!TextUtils.isEmpty(unitSap)) {
                    // The unit is the text after the first space, so "250 MB" gives "MB". With no
                    // space, indexOf returns -1 and the whole string is used.
                    String unit = unitSap.substring(unitSap.indexOf(' ') + 1);
                    if (boolSetSizeOrString) {
                        // intValue truncates toward zero, so 9.9 shows as 9.
                        int uploadSizeInt = uploadSize.intValue();
                        textView.setText(String.format(Locale.getDefault(), "%d", uploadSizeInt) + " " + unit);
                    } else {
                        textView.setText(strNoData);
                    }
                } else {
                    if (boolSetSizeOrString) {
                        int uploadSizeInt = uploadSize.intValue();
                        textView.setText(String.format(Locale.getDefault(), "%d", uploadSizeInt));
                    } else {
                        textView.setText(strNoData);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * Interpolates whole numbers between the two values and formats each one with format. The
     * format receives an Integer, so it needs an integer conversion such as %d. For example, 0 to
     * 50 with "%d%%" ends on "50%".
     */
    public static void animateTextViewFormatted(int valueFrom, int valueTo, @NonNull TextView textView, @NonNull String format) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(valueFrom, valueTo);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(animation -> textView.setText(String.format(format, animation.getAnimatedValue())));
        valueAnimator.start();
    }

    /**
     * Runs a plain int animation with the framework's default interpolator and hands every frame
     * to listener, which reads getAnimatedValue() itself.
     */
    public static void animateValue(long duration, int from, int to, @NonNull ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        animator.start();
    }

    /**
     * Turns off motion event splitting on the tab layout's first child, so a second finger cannot
     * press another tab while one is down. A null layout does nothing. Any Throwable, such as one
     * from a first child that is not a ViewGroup, is logged and swallowed.
     */
    public static void disableMultiTouchTabLayout(TabLayout tabLayout) {
        if (tabLayout != null) {
            try {
                ((ViewGroup) tabLayout.getChildAt(0)).setMotionEventSplittingEnabled(false);
            } catch (Throwable ex) {
                LoggerHelper.windLog(LOG_TAG, ex);
            }
        }
    }

    /**
     * Overloads without a completion listener.
     */
    public static void expandView(@NonNull View v) {
        expandView(v, null);
    }

    public static void collapseView(@NonNull View v) {
        collapseView(v, null);
    }

    /**
     * Starts the view one height above its laid-out position and moves it back down over 550 ms.
     * The height is read when the animation is built, so a view not yet laid out has height 0 and
     * does not move.
     */
    public static Animation createSlideDownAnimationForBanner(View viewToSlideDown) {
        Animation animationSlideDown = new TranslateAnimation(
                Animation.ABSOLUTE, 0, // X from
                Animation.ABSOLUTE, 0, // X to
                Animation.ABSOLUTE, -viewToSlideDown.getHeight(), // Y from
                Animation.ABSOLUTE, 0);
        animationSlideDown.setDuration(550);
        return animationSlideDown;
    }

    /**
     * Mirror of the slide-down: moves the view from its position up by its own height, read at
     * build time, over 550 ms.
     */
    public static Animation createSlideUpAnimation(View mainView) {
        Animation animationSlideUp = new TranslateAnimation(
                Animation.ABSOLUTE, 0, // X from
                Animation.ABSOLUTE, 0, // X to
                Animation.ABSOLUTE, 0, // Y from
                Animation.ABSOLUTE, -mainView.getHeight());
        animationSlideUp.setDuration(550);
        return animationSlideUp;
    }

    /**
     * Builds the first stage of the close effect; all four parts start together inside one set.
     * First, 10 dp of elevation is converted to pixels for the current density and applied to the
     * button.
     */
    public static AnimationSet createWinDayButtonCloseAnimation(Context context, View closeWinOfferBtn, int[] viewCoords, boolean isLandscape) {
        ViewCompat.setElevation(closeWinOfferBtn, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));

        Animation animScale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f);
        // Shrinks to 9% around a point 85% across and halfway down the view. The grow above uses
        // the default top-left pivot.
        Animation animShrink = new ScaleAnimation(1.0f, 0.09f, 1.0f, 0.09f, Animation.RELATIVE_TO_SELF, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f);
        // This moves 50 px right and 170 px down.
        Animation animSlide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 50, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 170);
        // Uses integer division, so viewCoords {240, 300} ends 20 px left and 300 px down.
        Animation animSlideMyBuddyLive = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -viewCoords[0] / 12, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, viewCoords[1]);

        // In landscape only the shrink and the final move differ. The shrink goes to 8% around the
        // right edge, and the vertical travel doubles, so 300 becomes 600.
        if (isLandscape) {
            animScale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f);
            animShrink = new ScaleAnimation(1.0f, 0.08f, 1.0f, 0.08f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.5f);
            animSlide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 50, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 170);
            animSlideMyBuddyLive = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -viewCoords[0] / 12, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, viewCoords[1] * 2);
        }

        // With no start offsets the parts overlap. Slide and grow finish at 150 ms, the shrink at
        // 375 ms, and the long move at 560 ms, which sets the length of the set.
        animShrink.setDuration(375);
        animSlideMyBuddyLive.setDuration(560);
        animSlide.setDuration(150);
        animScale.setDuration(150);

        // Passing true makes every child use the set's AccelerateInterpolator, set below, instead
        // of its own.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(animSlide);
        animSet.addAnimation(animScale);
        animSet.addAnimation(animShrink);
        animSet.addAnimation(animSlideMyBuddyLive);
        animSet.setInterpolator(new AccelerateInterpolator());
        return animSet;
    }

    /**
     * Second stage of the close effect, laid out as a timeline with start offsets inside a set
     * that itself waits 243 ms. viewCoords is split with integer division, so {200, 100} gives a
     * first move to (-50, -50) and a second move to (40, 50).
     */
    public static AnimationSet createWinDayButtonCloseAnimationEndPart(Context context, View closeWinOfferBtn, int[] viewCoords) {
        ViewCompat.setElevation(closeWinOfferBtn, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
        // This TranslateAnimation constructor takes absolute pixel deltas in the order fromX, toX,
        // fromY, toY.
        Animation animPosLeft = new TranslateAnimation(0, -viewCoords[0] / 4, 0, -viewCoords[1] / 2);
        Animation animPosRight = new TranslateAnimation(0, viewCoords[0] / 5, 0, viewCoords[1] / 2);
        Animation animShrink = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation aplhaAnim = new AlphaAnimation(0.0f, 1f);

        animPosLeft.setDuration(300);
        animPosRight.setDuration(300);
        animShrink.setDuration(500);
        aplhaAnim.setDuration(50);

        // Applies the starting alpha of 0 before the 250 ms offset, so the button stays invisible
        // until it fades in near the end of the first move.
        aplhaAnim.setFillBefore(true);

        // Timeline within the set: the move left runs 0 to 300 ms and the fade-in runs 250 to 300
        // ms. From 300 ms the move right runs until 600 ms and the shrink around the centre until
        // 800 ms.
        animPosRight.setStartOffset(300);
        animShrink.setStartOffset(300);
        aplhaAnim.setStartOffset(250);

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(aplhaAnim);
        animSet.addAnimation(animPosLeft);
        animSet.addAnimation(animPosRight);
        animSet.addAnimation(animShrink);
        animSet.setStartOffset(243);

        return animSet;
    }

    /**
     * Animates the view's rotation property from from to to, in degrees, with ObjectAnimator's
     * default 300 ms duration.
     */
    public static void rotateView(@NonNull View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).start();
    }

    /**
     * Returns the target's window position minus the source's, then minus the target's own width
     * and height. For example, a source at (100, 400) and an 80 by 60 target at (500, 200) give
     * (320, -260).
     */
    public static int[] getViewCoords(View locationView, View layerBtn) {
        int[] locationSourceView = new int[2];
        int[] locationTargetView = new int[2];
        int[] locationComputed = new int[2];
        locationView.getLocationInWindow(locationSourceView);
        layerBtn.getLocationInWindow(locationTargetView);
        locationComputed[0] = (locationTargetView[0] - locationSourceView[0]) - layerBtn.getWidth();
        locationComputed[1] = (locationTargetView[1] - locationSourceView[1]) - layerBtn.getHeight();
        return locationComputed;
    }

    /**
     * Shrinks the layout height linearly from its last measured value toward zero. On the final
     * frame it marks the view GONE instead of writing height 0, so the params keep the last
     * in-between height. expandView later sets its own heights.
     */
    public static void collapseView(@NonNull final View v, @Nullable Animation.AnimationListener animationListener) {
        // getMeasuredHeight reflects the last measure pass. A height of 0 gives a zero duration.
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    // For example, 300 px at interpolatedTime 0.25 gives 300 - 75 = 225.
                    layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            // Tells the framework that this animation changes the view's bounds while it runs.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // A null listener is allowed. The duration below converts pixels to dp, so 300 px at
        // density 2 runs 150 ms.
        anim.setAnimationListener(animationListener);
        // Collapse speed of 1dp/ms
        anim.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }

    /**
     * Measures the view at the parent's current width with unbounded height to learn its full
     * content height. It then grows the layout height from 0 to that value. The parent is cast to
     * View, so it must be one.
     */
    public static void expandView(@NonNull final View v, @Nullable Animation.AnimationListener animationListener) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Height 0 is set before VISIBLE so the view does not appear at full size before the first
        // frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so the view can still resize when its
                // content changes. Earlier frames use the measured target, so 400 px at 0.5 gives
                // 200.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Same timing rule as collapseView, based on the measured target height.
        anim.setAnimationListener(animationListener);
        // Expansion speed of 1dp/ms
        anim.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }
}
