// Stand-in for the unserved pull-and-load-more widgets: the adapter of FancyCoverFlow; each item
// view comes from getCoverFlowItem.
package com.utils.pullAndLoadMore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getCoverFlowItem(position, convertView, parent);
    }

    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
