package it.wind.valvoNix.helpers.ui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener that shows the selected tab's title in bold and the others in the normal style.
 * Only tabs whose custom view is a TextView are styled.
 */
public class TabSelectedBoldListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTitleStyle(tab, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTitleStyle(tab, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private static void setTitleStyle(TabLayout.Tab tab, int style) {
        View customView = tab != null ? tab.getCustomView() : null;
        if (customView instanceof TextView) {
            ((TextView) customView).setTypeface(null, style);
        }
    }
}
