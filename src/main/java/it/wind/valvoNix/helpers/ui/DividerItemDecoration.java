/*
 * Draws a drawable divider between RecyclerView rows, inset on both sides by a dp value.
 * getItemOffsets reserves the divider's intrinsic height above every row except adapter position
 * 0. onDraw paints the divider just below each attached child except the last one, underneath the
 * rows themselves.
 */
package it.wind.valvoNix.helpers.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private Context mContext;
    private int dimen;

    public DividerItemDecoration(Context context, Drawable divider, int dimen) {
        mDivider = divider;
        mContext = context;
        this.dimen = dimen;
    }


    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel. For example,
     * 5 dp at density 1.5 gives 7.5 + 0.5, which is 8 px.
     */
    private int dp(Context c, int d) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return (int) ((d * displayMetrics.density) + 0.5);
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // The first row gets no gap above it.
        if (position == 0)
            return;
        outRect.top = mDivider.getIntrinsicHeight();
    }


    @Override
    public void onDraw(@NotNull Canvas canvas, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            // The last attached child gets no divider below it.
            if (i == childCount - 1)
                continue;

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();
            // The left edge sits at the inset from the parent's left side, and the right edge at
            // the inset in from the right padding.
            mDivider.setBounds(dp(mContext, dimen), top, right - dp(mContext, dimen), bottom);
            mDivider.draw(canvas);
        }
    }
}
