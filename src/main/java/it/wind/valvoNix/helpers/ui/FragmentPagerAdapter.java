/*
 * Pager adapter over fragment instances added by the caller, with an optional parallel list of
 * titles. FragmentStatePagerAdapter asks getCount for the page count and getItem for the fragment
 * at a position, and both are answered from the stored list.
 */
package it.wind.valvoNix.helpers.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(@NonNull Fragment fragment) {
        mFragmentList.add(fragment);
    }

    /**
     * Titles go into their own list, so page i gets the i-th title added, whichever fragment it
     * came with.
     */
    public void addFragment(@NonNull Fragment fragment, String name){
        mFragmentList.add(fragment);
        mTitles.add(name);
    }

    public void clear() {
        mFragmentList.clear();
        mTitles.clear();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating a new one.
        return mFragmentList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Fragments added without a title have no page title
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
