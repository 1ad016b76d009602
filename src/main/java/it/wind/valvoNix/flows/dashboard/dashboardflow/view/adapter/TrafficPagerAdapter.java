/*
 * Supplies a view pager with fragments and their tab titles kept in two parallel lists, with one
 * entry in each per addFragment call, so fragment i has title i. Titles are resolved from string
 * resources at add time through the context given to the constructor. After the base class handles
 * destroyItem, it also removes that page's fragment from its fragment manager.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import it.wind.valvoNix.arch.WindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter holding fragments together with their tab titles.
 */
public class TrafficPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to mTabItems; both lists change together, and only in addFragment and clear.
     */
    private List<WindFragment> mWindFragmentItems = new ArrayList<>();
    private List<String> mTabItems = new ArrayList<>();
    private Context mContext;

    public TrafficPagerAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm);
        mContext = context;
    }

    public void addFragment(@NonNull WindFragment fragment, @StringRes int tabName) {
        mWindFragmentItems.add(fragment);
        mTabItems.add(mContext.getResources().getString(tabName));
    }

    /**
     * Empties both lists without notifying the pager, so a caller must call notifyDataSetChanged
     * for the new count to show.
     */
    public void clear() {
        mWindFragmentItems.clear();
        mTabItems.clear();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        if (position <= getCount()) {
            // The fragment's own manager removes it in a separate transaction; a fragment with no
            // manager returns null here and is skipped.
            FragmentManager manager = ((Fragment) object).getFragmentManager();
            if (manager != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove((Fragment) object);
                transaction.commit();
            }
        }
    }

    @Override
    public int getCount() {
        return mWindFragmentItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mWindFragmentItems.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabItems.get(position);
    }

}
