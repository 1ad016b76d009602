/*
 * Shows a row of dots that bob up and down in a staggered wave. Every setter calls configure,
 * which rebuilds the dots in BaseLinearLoading from this class's fields and clears
 * animationStarted. The next onLayout then starts one ObjectAnimator per dot, once the view's
 * height is known. Detaching from the window ends the running animators and clears the flag again,
 * so a reattached view restarts its wave at its next layout.
 */
package it.wind.dalvara.flows.chat.chatbotflow.view.helper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import it.wind.dalvara.WindStyleables;
import it.wind.dalvara.flows.chat.chatbotflow.view.helper.core.BaseLinearLoading;

import app.sizes.PositiveChecker;
import app.sizes.PositiveCheckerImpl;
import app.sizes.Size2;
import app.sizes.SizeMapper;
import app.sizes.SizeMapperImpl;
import app.sizes.ThemeConstants;

public class LoadingWavy extends BaseLinearLoading {

    public SizeMapper sizeConverter;
    public PositiveChecker validator;
    public ObjectAnimator[] animators;
    public int dotSize = 20;
    /**
     * This hides the base class field of the same name, and configure copies it there, so both
     * agree on how many children exist.
     */
    public int dotsCount = 3;
    public int color = ThemeConstants.PRIMARY_COLOR;
    public int duration = 350;
    public boolean animationStarted = false;

    public LoadingWavy(Context context) {
        super(context);
        configure(context, null, dotSize, dotsCount, color);
    }

    @Override
    public void configure(Context context, @Nullable AttributeSet attrs, int dotsSize, int dotsCount, int color) {
        // Both helpers are recreated on every call. They must exist before the attribute setters
        // below run, because setDotsCount and setDuration consult validator.
        sizeConverter = new SizeMapperImpl();
        validator = new PositiveCheckerImpl();

        if (attrs != null) {
            // The getter indices are positions in loadingWavyAttrs, and each default equals the
            // field default. Each setter calls configure itself without attributes, so the dots
            // are rebuilt once per setter and once more below.
            TypedArray ty = context.obtainStyledAttributes(attrs,
                    WindStyleables.CustomGaugeStyleables.loadingWavyAttrs);

            setColor(ty.getColor(0, ThemeConstants.PRIMARY_COLOR));
            setDuration(ty.getInt(2, 350));
            setDotsCount(ty.getInt(1, 3));
            setSize(ty.getDimensionPixelSize(3, 20));
            ty.recycle();
        }
        // The base layout is built from the current fields, not from the arguments
        super.configure(context, attrs, dotSize, this.dotsCount, this.color);
        animationStarted = false;
    }

    public LoadingWavy(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configure(context, attrs, dotSize, dotsCount, color);
    }

    public LoadingWavy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(context, attrs, dotSize, dotsCount, color);
    }

    public final void startAnimations() {
        if (animators != null) {
            for (ObjectAnimator a : animators) {
                a.cancel();
            }
        }
        // Earlier animators are cancelled first so two sets never drive the same children.
        // getChildAt(i) relies on the child count matching dotsCount, which configure keeps true.
        animators = new ObjectAnimator[dotsCount];

        for (int i = 0; i < this.dotsCount; i++) {
            // Each dot starts at +height/6 and animates to -height/6, and the REVERSE, INFINITE
            // repeat swings it between the two. For a 60 px tall view the range is 10 to -10 px.
            getChildAt(i).setTranslationY(getHeight() / 6);

            PropertyValuesHolder h1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -getHeight() / 6);
            PropertyValuesHolder h2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);

            animators[i] = ObjectAnimator.ofPropertyValuesHolder(getChildAt(i), h2, h1);

            animators[i].setRepeatCount(ValueAnimator.INFINITE);
            animators[i].setRepeatMode(ValueAnimator.REVERSE);

            animators[i].setDuration(duration);
            // Integer division spreads the starts over one duration: 350 ms and 3 dots give 116 ms
            // steps, so the dots start at 0, 116 and 232 ms.
            animators[i].setStartDelay(duration / dotsCount * i);
            animators[i].start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animationStarted = false;
        // Only animators that have been started are stopped. Listeners are removed first so that
        // end() and cancel() fire no callbacks.
        if (animators != null && animators.length > 0) {
            for (int i = 0; i < animators.length; i++) {
                if (animators[i].isStarted()) {
                    animators[i].removeAllListeners();
                    animators[i].end();
                    animators[i].cancel();
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // animationStarted is reset on rebuild and on detach, so animations start on the first
        // layout afterwards, when getHeight() is known.
        if (!animationStarted) {
            animationStarted = true;
            startAnimations();
        }
    }

    public void setColor(int color) {
        this.color = color;
        // configure ignores these literal arguments and reads the fields, so this call only
        // rebuilds the dots with the new value.
        configure(getContext(), null, 20, 3, ThemeConstants.PRIMARY_COLOR);
    }

    public void setDotsCount(int dotsCount) {
        // The value is kept only when validator.isPositiveHeight accepts it; otherwise neither the
        // field nor the dots change.
        if (validator.isPositiveHeight(dotsCount)) {
            this.dotsCount = dotsCount;
            configure(getContext(), null, 20, 3, ThemeConstants.PRIMARY_COLOR);
        }
    }

    public void setDuration(int duration) {
        // The value is kept only when validator.isPositiveWidth accepts it; otherwise the old
        // duration stays.
        if (validator.isPositiveWidth(duration)) {
            this.duration = duration;
            configure(getContext(), null, 20, 3, ThemeConstants.PRIMARY_COLOR);
        }
    }

    public void setSize(int px) {
        this.dotSize = px;
        configure(getContext(), null, 20, 3, ThemeConstants.PRIMARY_COLOR);
    }

    private void setSize(Size2 size) {
        // The Size2 is converted to pixels through sizeConverter, then the view is rebuilt as in
        // setSize(int).
        this.dotSize = sizeConverter.getSizeValue(size);
        configure(getContext(), null, 20, 3, ThemeConstants.PRIMARY_COLOR);
    }
}
