/*
 * Feeds an ExpandableListView from two parts: an ordered list of cost titles, one group row each,
 * and a map from each title to its description strings, one child row each. Counts and items are
 * looked up by position in the title list and then by title in the map, so the two must be kept
 * consistent and are always replaced together through swap. Group rows show the title with an up
 * or down arrow, and child rows render each description as HTML with clickable links.
 */
package it.wind.valvoNix.flows.myline.lineinfoflow.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Classe da usare nel caso in cui si utilizza una ExpandableListView.
 */

public class ExpandableListServiceDescriptionAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "ExpandableListServiceDe";

    /**
     * Used only to reach the layout inflater when a row view has to be created.
     */
    private Context mContext;

    //lista dei tutti i titoli di costo, che diventeranno la group View
    private List<String> mExpandableListTitle;

    //Link tra il titolo e la descrizione del servizio, che ne diventerà la child View
    private HashMap<String, List<String>> mServiceDescriptionHashMap;


    /**
     * The adapter starts with an empty title list and map, so getGroupCount is 0 until swap is
     * called.
     */
    public ExpandableListServiceDescriptionAdapter(Context context) {
        this.mContext = context;
        mExpandableListTitle = new ArrayList<>();
        mServiceDescriptionHashMap = new HashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return mExpandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each title in the list must be a key in the map, because the list found for it is used
        // at once; a title mapped to an empty list gives a group with no children.
        return mServiceDescriptionHashMap.get(mExpandableListTitle.get(i)).size();
    }

    @Override
    public Object getChild(int i, int i1) {
        return mServiceDescriptionHashMap.get(mExpandableListTitle.get(i)).get(i1);
    }

    @Override
    public Object getGroup(int i) {
        return mExpandableListTitle.get(i);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and child ids restart at 0 in each group; this matches
        // hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String mLineCost = (String) getGroup(groupPosition);

        // A recycled row view is reused as is, so every visual state below must be set on each
        // call and not only when the view is new.
        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group_dashboard_options_insights_detail, parent, false);

        }

        TextView listTitleTv = (TextView) convertView.findViewById(R.id.listTitle);
        ImageView groupIndicator = (ImageView) convertView.findViewById(R.id.groupIndicator);
        View groupBottomline = (View) convertView.findViewById(R.id.group_bottom_line);

        // An expanded group shows the up arrow and hides its bottom line so it joins its children
        // visually; a collapsed one shows the down arrow and the line.
        if (isExpanded) {
            groupIndicator.setImageResource(R.drawable.group_indicator_arrow_up);
            groupBottomline.setVisibility(View.INVISIBLE);
        } else {
            groupIndicator.setImageResource(R.drawable.group_indicator_arrow_down);
            groupBottomline.setVisibility(View.VISIBLE);
        }

        // TextView.setTextSize(float) uses scaled pixels, so this is 15sp.
        listTitleTv.setTextSize(15);
        listTitleTv.setText(mLineCost);

        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int itemChildPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String mServiceDescription = (String) getChild(groupPosition, itemChildPosition);

        if (convertView == null) {

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_dashboard_options_insights_detail_expandable_description, parent, false);

        }

        TextView itemDescriptionTv = (TextView) convertView.findViewById(R.id.dashboard_short_description);

        // The bold-tag pairs are passed to StringsHelper.parse together with the font-wrapped
        // pairs, and the string it returns is what gets rendered.
        String description = StringsHelper.parse(mServiceDescription, "<b>", "</b>",
                "<font color=\"black\"><b>", "</b></font>");

        itemDescriptionTv.setText(Html.fromHtml(description));
        // LinkMovementMethod lets taps on links inside the HTML text be handled by the TextView.
        itemDescriptionTv.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;

    }

    /**
     * The given list and map are kept by reference, not copied, so later changes the caller makes
     * to them show up once the list is redrawn.
     */
    public void swap(List<String> expandableListTitle, HashMap<String, List<String>> serviceDescriptionHashMap) {
        mExpandableListTitle = expandableListTitle;
        mServiceDescriptionHashMap = serviceDescriptionHashMap;
        notifyDataSetChanged();
    }
}
