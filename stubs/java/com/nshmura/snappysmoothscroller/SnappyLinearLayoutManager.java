// Stand-in for the unserved SnappySmoothScroller library: a LinearLayoutManager whose smooth
// scroll stops with the target item at the start, centre or end of the list, eased by an
// interpolator.
package com.nshmura.snappysmoothscroller;

import android.content.Context;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappyLinearLayoutManager extends LinearLayoutManager {

    private SnapType snapType = SnapType.START;
    private Interpolator snapInterpolator;

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setSnapType(SnapType snapType) {
        this.snapType = snapType;
    }

    public void setSnapInterpolator(Interpolator snapInterpolator) {
        this.snapInterpolator = snapInterpolator;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                switch (snapType) {
                    case CENTER:
                        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                    case END:
                        return boxEnd - viewEnd;
                    default:
                        return boxStart - viewStart;
                }
            }

            @Override
            protected void onTargetFound(android.view.View targetView, RecyclerView.State state, Action action) {
                int dx = calculateDxToMakeVisible(targetView, SNAP_TO_ANY);
                int dy = calculateDyToMakeVisible(targetView, SNAP_TO_ANY);
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                int time = calculateTimeForDeceleration(distance);
                if (time > 0) {
                    if (snapInterpolator != null) {
                        action.update(-dx, -dy, time, snapInterpolator);
                    } else {
                        action.update(-dx, -dy, time, mDecelerateInterpolator);
                    }
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
