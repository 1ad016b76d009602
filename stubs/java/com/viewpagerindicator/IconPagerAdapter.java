// Stand-in for ViewPagerIndicator (only an apklib of sources on Maven Central): a pager adapter that
// gives each page an icon.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
