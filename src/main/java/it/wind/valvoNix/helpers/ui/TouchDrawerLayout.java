/*
 * A DrawerLayout that can take move gestures away from its children. While dispatchTouch is true,
 * every event goes through the normal DrawerLayout interception. While it is false, move events
 * are intercepted unless they land inside the visible area of viewToDipatch, where the normal
 * logic decides again. Events other than moves always use the normal logic.
 */
package it.wind.valvoNix.helpers.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public class TouchDrawerLayout extends DrawerLayout {
    /**
     * This starts as true, so the layout acts as a plain DrawerLayout until
     * setDispatchTouch(false) is called.
     */
    private boolean dispatchTouch = true;
    private View viewToDipatch;
    public TouchDrawerLayout(@NonNull Context context) {
        super(context);
    }

    public TouchDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View getViewToDipatch() {
        return viewToDipatch;
    }

    public boolean isDispatchTouch() {
        return dispatchTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (dispatchTouch) {
                return super.onInterceptTouchEvent(ev);
            } else if (viewToDipatch != null) {
                Rect r = new Rect();
                viewToDipatch.getGlobalVisibleRect(r);
                // The rect is in window coordinates and the event in this layout's, so the event is
                // moved by this layout's place in the window before the check.
                int[] origin = new int[2];
                getLocationInWindow(origin);
                if (r.contains((int)ev.getX() + origin[0],(int)ev.getY() + origin[1])) {
                    return super.onInterceptTouchEvent(ev);
                } else {
                    // Returning true makes this layout take the gesture: children get a cancel
                    // event and the following events go to this layout's onTouchEvent.
                    return true;
                }


            } else {
                // With touch dispatch off and no view set, every move is intercepted.
                return true;
            }



        } else {
            return super.onInterceptTouchEvent(ev);

        }


    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public void setDispatchTouch(boolean dispatchTouch) {
        this.dispatchTouch = dispatchTouch;
    }

    public void setViewToDipatch(View viewToDipatch) {
        this.viewToDipatch = viewToDipatch;
    }
}
