// Stand-in for the unserved Wear OS support library (com.google.android.support:wearable): an
// adapter giving one framework Fragment per (row, column) page of a GridViewPager.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

public abstract class FragmentGridPagerAdapter {

    private final FragmentManager fragmentManager;
    private GridViewPager pager;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Shows the page's fragment in the container (the pager), replacing the page shown before. */
    public Fragment instantiateItem(ViewGroup container, int row, int column) {
        Fragment fragment = getFragment(row, column);
        fragmentManager.beginTransaction()
                .replace(container.getId(), fragment, "page:" + row + ":" + column)
                .commitAllowingStateLoss();
        return fragment;
    }

    /** The pager shows its current page again, built from the changed data. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.showCurrentPage();
        }
    }

    void attach(GridViewPager pager) {
        this.pager = pager;
    }
}
