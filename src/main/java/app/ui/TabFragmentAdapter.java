/*
 * Backs a view pager with fragments in the order they were added, with each tab title held at the
 * same index in a parallel list. The pager reads the count, the items and the titles by position.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentStatePagerAdapter that takes a list of Fragments
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Appends to both lists at once, so the title sits at the same index as its fragment.
     */
    public void addFragment(@NonNull final Fragment fragment, final String tabTitle) {
        fragments.add(fragment);
        tabTitles.add(tabTitle);
    }

    public void clearFragments() {
        fragments.clear();
        tabTitles.clear();
    }

    /**
     * Only the fragment list grows here, so the title list ends up shorter than the fragment list.
     */
    public void addFragmentWithoutTitle(@NonNull final Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list.
        return fragments.size();
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (tabTitles != null) return tabTitles.get(position);
        return null;
    }
}
