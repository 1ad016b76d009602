// Stand-in for the unserved MaterialScrollBar library: a scroll bar whose indicator names the topmost row of a list.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an indicator; once set, it follows the first RecyclerView of the same parent and shows
 * the name its adapter gives for the topmost visible row.
 */
public class DragScrollBar extends FrameLayout {

    private AlphabetIndicator mIndicator;

    public DragScrollBar(@NonNull Context context) {
        super(context);
    }

    public DragScrollBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * addSpaceSide: whether the indicator takes room beside the bar; this bar always lays it
     * inside itself.
     */
    public void setIndicator(@NonNull AlphabetIndicator indicator, boolean addSpaceSide) {
        if (mIndicator != null) removeView(mIndicator);
        mIndicator = indicator;
        addView(indicator);
        RecyclerView recyclerView = findRecyclerView();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    RecyclerView.Adapter<?> adapter = view.getAdapter();
                    View top = view.getChildAt(0);
                    int position = top == null ? RecyclerView.NO_POSITION : view.getChildAdapterPosition(top);
                    if (adapter instanceof INameableAdapter && position != RecyclerView.NO_POSITION) {
                        mIndicator.showFor((INameableAdapter) adapter, position);
                    }
                }
            });
        }
    }

    @Nullable
    private RecyclerView findRecyclerView() {
        if (!(getParent() instanceof ViewGroup)) return null;
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof RecyclerView) return (RecyclerView) parent.getChildAt(i);
        }
        return null;
    }
}
