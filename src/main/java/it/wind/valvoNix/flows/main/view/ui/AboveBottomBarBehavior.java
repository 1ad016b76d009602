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
 * slides away; with the bar gone they take the full height. While the dashboard's banner shows above the bar, they
 * end above the banner.
 */
public class AboveBottomBarBehavior extends CoordinatorLayout.Behavior<View> {

    public AboveBottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar and the banner are measured first, so their heights are known when the screens are. */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency.getId() == R.id.main_bottom_navigation_view || dependency.getId() == R.id.dashboard_banner;
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        View bar = parent.findViewById(R.id.main_bottom_navigation_view);
        int shown = bar == null || bar.getVisibility() == View.GONE ? 0
                : Math.max(0, bar.getMeasuredHeight() - Math.round(bar.getTranslationY()));
        View banner = parent.findViewById(R.id.dashboard_banner);
        if (banner != null && banner.getVisibility() != View.GONE) shown += banner.getMeasuredHeight();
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
