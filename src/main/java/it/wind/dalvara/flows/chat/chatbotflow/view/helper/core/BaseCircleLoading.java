/*
 * Places eight dots at 45-degree steps on a circle inside a FrameLayout. configure stores the size
 * and colour, fills the position arrays through setupLayout, and then replaces every child with
 * freshly built dots. The constructors build nothing, so a subclass must call configure. onMeasure
 * makes the view a square whose side depends only on dotsSize.
 */
package it.wind.dalvara.flows.chat.chatbotflow.view.helper.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.sizes.ThemeConstants;

public abstract class BaseCircleLoading extends FrameLayout {

    public Float[] dotXs;
    public Float[] dotYs;
    /**
     * computePositions hard-codes offsets for indices 0 to 7, so this count and those offsets must
     * change together.
     */
    public final int dotsCount = 8;
    public int dotsSize = 20;
    public int color = ThemeConstants.PRIMARY_COLOR;

    public BaseCircleLoading(Context context) {
        super(context);
    }

    public BaseCircleLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCircleLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void addDots() {
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < dotsCount; i++) {
            CircleView circleView = new CircleView(getContext(), dotsSize, color, true);
            LinearLayout l = new LinearLayout(getContext());
            // Each wrapper fills the frame and is shifted by setX/setY, with its dot centred
            // inside it. The arrays must already be filled, which configure ensures by calling
            // setupLayout first.
            l.setX(dotXs[i]);
            l.setY(dotYs[i]);
            l.setGravity(Gravity.CENTER);
            l.addView(circleView);
            addView(l, params);
        }
    }

    public final void setupLayout() {
        computePositions();

        setBackgroundColor(Color.TRANSPARENT);
    }

    public final void computePositions() {
        // This is the per-axis offset of the diagonal dots, since 0.7071 is about cos 45°.
        float disl_p = dotsSize * 3 * 0.7071F;

        dotXs = new Float[dotsCount];
        dotYs = new Float[dotsCount];

        for (int i = 0; i < dotsCount; i++) {

            // Every dot starts at the centre (4 * dotsSize, 4 * dotsSize), which is (80, 80) for
            // dotsSize 20.
            dotYs[i] = (float) (dotsSize * 3) + dotsSize;

            dotXs[i] = dotYs[i];
        }

        // Place the dots on a circle of radius 3 * dotsSize around the centre
        dotXs[1] += disl_p;
        dotXs[2] += dotsSize * 3;
        dotXs[3] += disl_p;
        dotXs[5] -= disl_p;
        dotXs[6] -= dotsSize * 3;
        dotXs[7] -= disl_p;

        // Indices run clockwise from the top. With dotsSize 20, dot 0 ends at (80, 20), dot 1 near
        // (122.4, 37.6), dot 2 at (140, 80), dot 4 at (80, 140) and dot 6 at (20, 80).
        dotYs[0] -= dotsSize * 3;
        dotYs[1] -= disl_p;
        dotYs[3] += disl_p;
        dotYs[4] += dotsSize * 3;
        dotYs[5] += disl_p;
        dotYs[7] -= disl_p;
    }

    public void configure(Context context, @Nullable AttributeSet attrs, int dotsSize, int color) {
        this.dotsSize = dotsSize;
        this.color = color;

        setupLayout();

        removeAllViews();
        addDots();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The side is 4 * 2.5 * dotsSize = 10 * dotsSize, which gives 200 px for dotsSize 20
        // whatever the measure specs say.
        double radius = dotsSize * 5.0 / 2;
        int d = (int) (radius * 2 + (radius) * 2);
        setMeasuredDimension(d, d);
    }
}
