/*
 * Static helpers that build and start Android animations. They cover ObjectAnimator and
 * ValueAnimator tweens for progress bars, the CustomGauge value and text counters, and height
 * animations that collapse or expand a view. The slides and the burst and fly-away sets are
 * returned unstarted for the caller to run. Durations come from the millisecond constants, or from
 * the view's height so that collapse and expand move at one dp per millisecond.
 * getOffsetBetweenViews returns an [x, y] pair in the same layout that the burst and fly-away sets
 * read from their offSet argument.
 */
package app.ui;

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

import app.log.AppLog;

import it.wind.dalvara.flows.dashboard.dashboardflow.CustomGauge;

import java.util.Locale;

/**
 * Helper that contains animation created for different graphic components
 */
public class AnimationHelper {

    public static final String TAG = "AnimationHelper";

    /**
     * Durations in milliseconds; the fly-away timings are fractions of SHORT_DURATION_MS, e.g. 0.3
     * of it is 300 ms.
     */
    public static final int SHORT_DURATION_MS = 1000;
    public static final int MEDIUM_DURATION_MS = 1000;
    public static final int LONG_DURATION_MS = 2000;

    /**
     * Animate the ProgressBar from {initialValue} upto 100 and then if {value} is different from
     * 100
     * it animate to the {value}
     *
     * @param pb    The {@link ProgressBar}
     * @param value The value
     */

    public static void animateProgress(@NonNull final ProgressBar pb,
                                       final int initialValue,
                                       final int value) {
        // The three values are keyframes spread evenly over the 1000 ms, so the bar climbs from
        // initialValue to 100 in the first half and moves to value in the second. For example, 20
        // and 60 give 20→100 then 100→60. The decelerate curve applies to the whole run, not to
        // each leg.
        ObjectAnimator
                animation =  ObjectAnimator.ofInt(pb, "progress", initialValue, 100, value);
        animation.setDuration(SHORT_DURATION_MS);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        pb.clearAnimation();
    }

    /**
     * Animate the gauge from {initialValue} upto 100 and then if {value} is different from
     * 100
     * it animate to the {value}
     *
     * @param gauge    The {@link CustomGauge}
     * @param value    The value
     */
    public static void animateGauge(@NonNull final CustomGauge gauge,
                                    final int initialValue,
                                    final int value) {
        // Equal values skip the animation and set the gauge directly. Otherwise the gauge runs
        // through 100 over 2000 ms, which needs CustomGauge to expose setValue(int) for the
        // "value" property.
        if (initialValue==value) {
            gauge.setValue(value);
        }
        else {
            ObjectAnimator animation = ObjectAnimator.ofInt(gauge, "value", initialValue,
                                                            100, value);
            animation.setDuration(LONG_DURATION_MS);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
            gauge.clearAnimation();
        }
    }

    /**
     * Animate the ProgressBar from 100 to {value}
     *
     * @param pb    The {@link ProgressBar}
     * @param value The value
     */

    public static void animateProgressTo(@NonNull final ProgressBar pb,
                                       final int value) {

        // Always starts from 100, whatever the bar currently shows, and ends at value after 1000
        // ms.
        ObjectAnimator
                animation =  ObjectAnimator.ofInt(pb, "progress", 100, value);
        animation.setDuration(SHORT_DURATION_MS);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        pb.clearAnimation();

    }

    public static void animateGaugeTo(@NonNull final CustomGauge gauge, final int value) {
        // Same as animateProgressTo but for the gauge, over 2000 ms.
        ObjectAnimator animation = ObjectAnimator.ofInt(gauge, "value", 100, value);
        animation.setDuration(LONG_DURATION_MS);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
        gauge.clearAnimation();
    }

    /**
     * Animate the TextView from 0 to {finalValue}
     *
     * @param finalValue                The value of the TextView
     * @param textView                  The {@link TextView} to be animated
     * @param textViewTrueFormattedText The true formatted value of the textView
     */
    public static void animateTextValue(final double finalValue,
                                        @NonNull final TextView textView,
                                        final String textViewTrueFormattedText,
                                        final boolean isInt, String datiaTempo) {

        // Object values have no built-in evaluator, so evaluateDouble supplies linear
        // interpolation from 0.0 to finalValue; updateTextView writes each frame.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(0.0, finalValue);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(MEDIUM_DURATION_MS);
        valueAnimator.setEvaluator(
                (TypeEvaluator<Double>) (fraction, startValue, endValue) -> evaluateDouble(fraction, startValue, endValue)
        );
        valueAnimator.addUpdateListener(valueAnimator1 -> updateTextView(datiaTempo, isInt, textView, textViewTrueFormattedText, valueAnimator1));
        valueAnimator.start();
    }

    /**
     * Animate the TextView from {initialValue} to {finalValue}
     *
     * @param initialValue  The initial value
     * @param finalValue    The final value
     * @param textView      The textView to be animated
     * @param formattedText The formatted text where the value is inserted
     */
    public static void animateTextInt(final int initialValue,
                                      final int finalValue,
                                      @NonNull final TextView textView,
                                      @NonNull final String formattedText) {
        // formattedText must take one integer argument, e.g. "%d MB", because each frame's Integer
        // is formatted into it. No interpolator is set, so the default accelerate-decelerate curve
        // is used.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(MEDIUM_DURATION_MS);
        valueAnimator.addUpdateListener(valueAnimator1 -> updateFormattedText(textView, formattedText, valueAnimator1));
        valueAnimator.start();
    }

    /**
     * Animate a value from {initialValue} to {finalValue} and hook the ValueAnimator.AnimatorUpdateListener
     *
     * @param initialValue The initial value
     * @param finalValue   The final value
     */
    public static void animateValue(final long duration,
                                    final int initialValue,
                                    final int finalValue,
                                    @NonNull final ValueAnimator.AnimatorUpdateListener updateListener) {

        // The caller chooses the duration, and frames reach only the caller's listener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.start();
    }

    /**
     * Collapse a view
     *
     * @param view The view to be collapsed
     */

    public static void collapseViewWithListener(@NonNull final View view, @Nullable final Animation.AnimationListener listener) {

        // The height is read from the last measure pass, so the view must already be laid out.
        // Duration is height divided by density, e.g. 300 px at density 3 gives 100 ms; a zero
        // height gives a zero-length animation.
        final int originalHeight = view.getMeasuredHeight();
        Animation anim = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view becomes GONE instead of taking height 0. Earlier
                // frames shrink it linearly, e.g. 300 px at time 0.25 becomes 225 px.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                }
                else {
                    view.getLayoutParams().height = originalHeight - (int) (originalHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the animation changes the view's size,
                // so layout is redone while it runs.
                return true;
            }
        };
        anim.setAnimationListener(listener);
// Collapse speed of 1dp/ms
        anim.setDuration((int) (originalHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(anim);
    }

    public static Animation slideOutUp(View viewToSlideUp) {
        // Moves the view on Y from minus its height at call time to its resting place over 550 ms.
        Animation slideUpAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -viewToSlideUp.getHeight(), Animation.ABSOLUTE, 0);
        slideUpAnimation.setDuration(550);
        return slideUpAnimation;
    }

    public static Animation slideOutDown(View viewToSlideUp) {
        // Moves the view from its place up by its own height over 550 ms.
        Animation slideUpAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -viewToSlideUp.getHeight());
        slideUpAnimation.setDuration(550);
        return slideUpAnimation;
    }

    public static void rotate(@NonNull final View view, final float initialValue, final float finalValue) {
        // No duration is set, so ObjectAnimator's 300 ms default applies.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view,"rotation", initialValue, finalValue);
        anim.start();
    }

    public static void collapseView(@NonNull final View view) {
        collapseViewWithListener(view, null);
    }

    /**
     * Expand a view
     *
     * @param view The view to be expanded
     */
    public static void expandView(@NonNull final View view) {
        expandViewWithListener(view, null);
    }

    /**
     * Expand a view providing also an AnimationListener to be hook with
     *
     * @param view     The view to be expand
     * @param listener The AnimationListener to be hook to
     */
    public static void expandViewWithListener(@NonNull final View view, @Nullable final Animation.AnimationListener listener) {
// Compute the original height
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the height the view wants without parent limits, and
        // that height is the target.
        final int originalHeight = view.getMeasuredHeight();
// Start from zero height
        view.getLayoutParams().height = 0;
        // The height is set to 0 before the view becomes visible, so the view does not flash at
        // full size before the first frame.
        view.setVisibility(View.VISIBLE);
// Animate the view to his real height
        Animation anim = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT rather than the measured number, so the
                // view can still resize with its content afterwards. Earlier frames scale
                // linearly, e.g. 200 px at time 0.5 gives 100 px.
                view.getLayoutParams().height = interpolatedTime == 1
                                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                                : (int)(originalHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
// Register the AnimationListener to the Animation
        anim.setAnimationListener(listener);
// Expand speed of 1dp/ms
        anim.setDuration((int) (originalHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(anim);
    }

    public static AnimationSet createBurstAnimation(Context context, View viewChip, int[] offSet,
            boolean isTablet) {
        float elevation_middle = 10.f;
        // The 10 dp elevation is converted to pixels and applied at once, before the animation
        // starts.
        float finalElavation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                elevation_middle,
                context.getResources().getDisplayMetrics());
        ViewCompat.setElevation(viewChip, finalElavation);

        // On phones the chip grows by 1.2, shrinks to 0.09 about a point at 85% of its width and
        // half its height, hops by (50, 170) px, and travels by (-offSet[0] / 12, offSet[1]).
        Animation animationScale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);
        Animation animationScaleShrink = new ScaleAnimation(1f, 0.09f, 1f, 0.09f,
                                                        Animation.RELATIVE_TO_SELF, 0.85f,
                                                        Animation.RELATIVE_TO_SELF, 0.5f);

        Animation animationJump = new TranslateAnimation(Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 50,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 170);
        Animation animationGoTop = new TranslateAnimation(Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, -offSet[0] / 12f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, offSet[1]);
        // Tablets shrink to 0.08 about the right edge and travel twice offSet[1] vertically; the
        // grow and hop match the phone values.
        if (isTablet) {
            animationScale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f);

            animationScaleShrink = new ScaleAnimation(1f, 0.08f, 1f, 0.08f,
                                                      Animation.RELATIVE_TO_SELF, 1f,
                                                      Animation.RELATIVE_TO_SELF, 0.5f);

            animationJump = new TranslateAnimation(Animation.ABSOLUTE,
                    0.0f, Animation.ABSOLUTE, 50,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 170);
            animationGoTop = new TranslateAnimation(Animation.ABSOLUTE,
                    0.0f, Animation.ABSOLUTE, -offSet[0] / 12f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, offSet[1] * 2f);
        }
        // None of the four animations has a start offset, so they begin together, the set lasts
        // 560 ms and their transforms combine. For example, offSet {-240, 600} on a phone makes
        // the travel part move the chip 20 px right and 600 px down.
        animationScaleShrink.setDuration(375);
        animationGoTop.setDuration(560);
        animationJump.setDuration(150);
        animationScale.setDuration(150);

        // Passing true makes every child use the set's AccelerateInterpolator.
        AnimationSet s = new AnimationSet(true);
        s.addAnimation(animationJump);
        s.addAnimation(animationScale);
        s.addAnimation(animationScaleShrink);
        s.addAnimation(animationGoTop);

        s.setInterpolator(new AccelerateInterpolator());
        return s;
    }

    public static AnimationSet createFlyAwayAnimation(Context context, View viewChip, int[] offSet) {
        float elevation_middle = 10.f;
        float finalElavation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                elevation_middle,
                context.getResources().getDisplayMetrics());
        ViewCompat.setElevation(viewChip, finalElavation);

        // offSet[0] / 4 is integer division, e.g. 10 gives 2, while the other offsets are divided
        // as floats.
        Animation animationJumpLeft = new TranslateAnimation(0.0f, -(offSet[0] / 4), 0.0f,
                -offSet[1] / 2f);
        Animation animationJumpRight = new TranslateAnimation(0.0f, offSet[0] / 5f, 0.0f, offSet[1] / 2f);
        Animation animationJump = new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                                                     Animation.RELATIVE_TO_SELF, 0.5f,
                                                     Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alpha = new AlphaAnimation(0f, 1f);

        // After the set's 243 ms delay, the left jump runs from 0 to 300 ms, the right jump from
        // 300 to 600 ms, the shrink to 0.1 about the centre from 300 to 800 ms, and the fade-in
        // from 250 to 300 ms.
        animationJumpLeft.setDuration((long) (SHORT_DURATION_MS * 0.3));

        animationJumpRight.setDuration((long) (SHORT_DURATION_MS * 0.3));
        animationJump.setDuration((long) (SHORT_DURATION_MS * 0.5));
        alpha.setDuration((50));
        // fillBefore applies alpha 0 before the fade-in starts, hiding the chip until then.
        alpha.setFillBefore(true);

        animationJumpRight.setStartOffset((long) (SHORT_DURATION_MS * 0.3));
        animationJump.setStartOffset((long) (SHORT_DURATION_MS * 0.3));
        alpha.setStartOffset((long) (SHORT_DURATION_MS * 0.25));

        AnimationSet s = new AnimationSet(true);
        s.addAnimation(alpha);
        s.addAnimation(animationJumpLeft);
        s.addAnimation(animationJumpRight);
        s.addAnimation(animationJump);
        s.setStartOffset((long)(SHORT_DURATION_MS *0.243));
        return s;
    }

    public static void disableTabMotionSplitting(TabLayout tabLayout) {
        if (tabLayout != null) {
            try {
                // The tab strip is taken to be the TabLayout's first child; turning off
                // motion-event splitting stops one gesture from reaching two tabs at once.
                ViewGroup slidingTabStrip = (ViewGroup)tabLayout.getChildAt(0);
                slidingTabStrip.setMotionEventSplittingEnabled(false);
            } catch (Throwable e) {
                AppLog.logError("AnimationHelper", e);
            }
        }
    }

    public static int[] getOffsetBetweenViews(View src, View guest) {
        int[] paxLocation = new int[2]; //x,y origine calcolata X e Y
        int[] chipLocation = new int[2]; //x,y destinazione calcolata X e Y
        int[] offset = new int[2]; //x,y vettore offset
        src.getLocationInWindow(paxLocation);
        guest.getLocationInWindow(chipLocation);

        // The offset is the guest's window position minus the source's, less the guest's size. For
        // example, a source at (100, 200) and a guest at (400, 900) sized 80×60 give (220, 640).
        offset[0] = (chipLocation[0] - paxLocation[0] - guest.getWidth());
        offset[1] = (chipLocation[1] - paxLocation[1] - guest.getHeight());

        return offset;
    }

    public static Double evaluateDouble(float fraction, Double startValue, Double endValue) {
        // Linear interpolation; e.g. fraction 0.25 from 0.0 to 8.0 gives 2.0.
        return startValue + (endValue - startValue) * fraction;
    }

    public static void updateTextView(String datiaTempo, boolean isInt, TextView textView,
            String textViewTrueFormattedText, ValueAnimator valueAnimator1) {
        Double value = (Double) valueAnimator1.getAnimatedValue();
        if (!TextUtils.isEmpty(datiaTempo)) {
            // The unit is everything after the first space, e.g. "5 GB" gives "GB". With no space,
            // indexOf returns -1, so the whole string is used.
            String unit = datiaTempo.substring(datiaTempo.indexOf(' ') + 1);
            if (isInt) {
                // intValue truncates, so 2.9 shows as "2 GB".
                int valueInt = value.intValue();
                textView.setText(String.format(Locale.getDefault(), "%d", valueInt) + " " + unit);
            } else {
                // Non-integer values are not counted up: every frame writes the same fixed text.
                textView.setText(textViewTrueFormattedText);
            }
        } else {
            if (isInt) {
                int valueInt = value.intValue();
                textView.setText(String.format(Locale.getDefault(), "%d", valueInt));
            } else {
                textView.setText(textViewTrueFormattedText);
            }
        }
    }

    public static void updateFormattedText(TextView textView, String formattedText,
            ValueAnimator valueAnimator1) {
        // Formatted with the default locale; the animated value is the Integer produced by ofInt.
        textView.setText(String.format(formattedText, valueAnimator1.getAnimatedValue()));
    }
}
