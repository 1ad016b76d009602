// Stand-in for the unserved Wear OS support library (com.google.android.support:wearable): an
// adapter giving one framework Fragment per (row, column) page of a GridViewPager. Like the library's,
// the pager holds the page shown and its neighbours built (here gone), so that each is ready when shown.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FragmentGridPagerAdapter {

    private final FragmentManager fragmentManager;
    private GridViewPager pager;
    private final Map<String, Fragment> held = new LinkedHashMap<>();
    private String shown;

    public FragmentGridPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getFragment(int row, int column);

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** Builds the page's fragment and adds it to the container (the pager), which shows it when it is the page shown. */
    public Fragment instantiateItem(ViewGroup container, int row, int column) {
        Fragment fragment = getFragment(row, column);
        fragmentManager.beginTransaction()
                .add(container.getId(), fragment, "page:" + row + ":" + column)
                .commitNowAllowingStateLoss();
        return fragment;
    }

    /**
     * Holds the pages (row, column) in the container: the first shown, the others built and gone; the pages held
     * before and not now (all of them to rebuild) go.
     */
    void hold(ViewGroup container, List<int[]> pages, boolean rebuild) {
        Map<String, int[]> wanted = new LinkedHashMap<>();
        for (int[] page : pages) {
            wanted.put("page:" + page[0] + ":" + page[1], page);
        }
        FragmentTransaction gone = fragmentManager.beginTransaction();
        for (Iterator<Map.Entry<String, Fragment>> i = held.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, Fragment> page = i.next();
            if (rebuild || !wanted.containsKey(page.getKey())) {
                gone.remove(page.getValue());
                i.remove();
            }
        }
        gone.commitNowAllowingStateLoss();
        shown = wanted.isEmpty() ? null : wanted.keySet().iterator().next();
        for (Map.Entry<String, int[]> page : wanted.entrySet()) {
            if (!held.containsKey(page.getKey())) {
                held.put(page.getKey(), instantiateItem(container, page.getValue()[0], page.getValue()[1]));
            }
        }
        for (Fragment page : held.values()) {
            if (page.getView() != null) {
                page.getView().setVisibility(visibility(page.getView()));
            }
        }
    }

    /** VISIBLE for the view of the page shown, GONE for the other pages' views. */
    int visibility(View view) {
        Fragment page = held.get(shown);
        return page != null && page.getView() == view ? View.VISIBLE : View.GONE;
    }

    /** The pager shows its current page again, built from the changed data. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.showCurrentPage(true);
        }
    }

    void attach(GridViewPager pager) {
        this.pager = pager;
    }
}
