/*
 * Shows the label of a selected tab in bold and returns it to normal weight when the tab is
 * unselected, using the montserrat_regular font resource both times. The class is abstract, so a
 * subclass supplies the instance, and reselecting a tab does nothing.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;

public abstract class TabTypefaceListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Uses the tab's custom view if one is set, otherwise the child at index 1 of the tab's
        // own view.
        View view = tab.getCustomView() != null ? tab.getCustomView() : tab.view.getChildAt(1);
        // The label is either that view itself or the first child of a FrameLayout. Any other view
        // gives null, and the typeface is then left unchanged.
        TextView textView = view instanceof TextView ? ((TextView) view) :
                view instanceof FrameLayout ? (TextView) ((FrameLayout) view).getChildAt(0) : null;

        if (textView != null) {
            textView.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.montserrat_regular), Typeface.BOLD);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView() != null ? tab.getCustomView() : tab.view.getChildAt(1);
        TextView textView = view instanceof TextView ? ((TextView) view) :
                view instanceof FrameLayout ? (TextView) ((FrameLayout) view).getChildAt(0) : null;

        if (textView != null) {
            textView.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.montserrat_regular), Typeface.NORMAL);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
