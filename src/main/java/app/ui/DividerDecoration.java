/*
 * RecyclerView decoration that reserves the divider's intrinsic height above every item except the
 * first. It draws the divider in that gap, inset on both sides by marginDp converted to pixels.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    public int marginDp;
    public Drawable divider;
    public Context context;

    public DividerDecoration(Context context, Drawable divider, int marginDp) {
        this.divider = divider;
        this.context = context;
        this.marginDp = marginDp;
    }

    public final int dpToPx(Context mContext, int dp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. The
        // metrics come from the default display, not from the context's resources.
        int paddingPixel = (int)(dp * displayMetrics.density + 0.5);
        return paddingPixel;
    }

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
            @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Uses the adapter position, so only the item at position 0 gets no gap; an item with no
        // position (-1) still gets one.
        int offset = parent.getChildAdapterPosition(view);

        // if first item, don't want offset
        if (offset == 0) {
            return;
        }

        // if any other item, want offset
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        int right =  parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // Stops before the last visible child and draws each divider just below a child's bottom
        // margin, which lines up with the gap reserved above the next item. The left inset starts
        // at 0, not at the parent's padding.
        for (int i = 0; i < childCount-1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(dpToPx(context, marginDp), top,  right - dpToPx(context, marginDp), bottom);
            divider.draw(c);
        }
    }

}
