package it.wind.valvoNix.flows.main.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import it.wind.valvoNix.R;

/**
 * The screens' container (activity_main's main_content) ends where the bottom bar shows: above the bar while it
 * stays; where it hides on scroll (MainActivity.enableBottomBarBehavior) the screens take the room it leaves as it
 * slides away; with the bar gone they take the full height.
 */
public class AboveBottomBarBehavior extends CoordinatorLayout.Behavior<View> {

    public AboveBottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar is measured first, so its height is known when the screens are. */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == R.id.main_bottom_navigation_view;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        View bar = parent.findViewById(R.id.main_bottom_navigation_view);
        int shown = bar == null || bar.getVisibility() == View.GONE ? 0
                : Math.max(0, bar.getMeasuredHeight() - Math.round(bar.getTranslationY()));
        parent.onMeasureChild(child, widthSpec, widthUsed, heightSpec, heightUsed + shown);
        return true;
    }

    /** The bar slid in or out (hide on scroll), or showed or went: the screens end where it now begins. */
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        child.requestLayout();
        return false;
    }
}
