/*
 * Lays out a centred horizontal row of dotsCount filled circles, each wrapped in its own centring
 * LinearLayout. configure stores size, count and colour, reapplies the layout defaults, and clears
 * the children before adding new dots. Repeated calls therefore replace the row instead of
 * extending it.
 */
package it.wind.dalvara.flows.chat.chatbotflow.view.helper.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.sizes.ThemeConstants;

public abstract class BaseLinearLoading extends LinearLayout {

    public int dotsSize = 20;
    public int dotsCount = 3;
    public int color = ThemeConstants.PRIMARY_COLOR;

    public BaseLinearLoading(Context context) {
        super(context);
    }

    public BaseLinearLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void addDots() {
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < dotsCount; i++) {
            // dotsSize is passed as the circle's radius, so each dot is 2 * dotsSize wide. For 20
            // that is 40 px, and the 10 px margins on each side leave 20 px between dots.
            CircleView circleView = new CircleView(getContext(), dotsSize, color, true);
            LinearLayout l = new LinearLayout(getContext());
            // One params object is shared by every wrapper, and each pass sets the same margins on
            // it.
            params.setMargins(dotsSize / 2, dotsSize / 2, dotsSize / 2, dotsSize / 2);
            l.setGravity(Gravity.CENTER);
            l.addView(circleView);
            addView(l, params);
        }
    }

    public final void applyLayoutDefaults() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This overwrites any layout params the view already had with MATCH_PARENT in both
        // directions.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void configure(Context context, @Nullable AttributeSet attrs, int dotsSize, int dotsCount, int color) {
        this.dotsSize = dotsSize;
        this.dotsCount = dotsCount;
        this.color = color;

        applyLayoutDefaults();

        removeAllViews();
        addDots();
    }
}
