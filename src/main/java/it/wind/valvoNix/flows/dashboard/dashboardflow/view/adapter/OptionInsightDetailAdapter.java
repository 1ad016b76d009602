/*
 * Feeds an expandable list in which each group is a title string and its children are the
 * OfferDetail entries stored under that title in a map. The title list fixes the group order and
 * count. The map is looked up by title for every child count and child, so both must be replaced
 * together through swap, which then refreshes the list. Group rows show the title with an up or
 * down arrow and hide a bottom divider while expanded. Child rows render the short and long text
 * as HTML with tappable links.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model7.OfferDetail;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OptionInsightDetailAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "OptionInsightDetailAdap";
    private Context mContext;
    /**
     * Group titles in display order; position i in this list is group i.
     */
    private List<String> mExpandableListTitle;
    /**
     * Children keyed by group title. Every title in the title list must be a key here, or the
     * child lookups call size or get on the null that HashMap.get returns for a missing key.
     */
    private HashMap<String, List<OfferDetail>> mOfferDetailHashMap;

    /**
     * Starts with an empty title list and map, so getGroupCount is zero and no child lookup runs
     * until swap supplies data.
     */
    public OptionInsightDetailAdapter(Context context) {
        mContext = context;
        mExpandableListTitle = new ArrayList<>();
        mOfferDetailHashMap= new HashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Resolves the group position to its title, then the title to its list; for example,
        // titles [A, B] with B mapped to three details give 3 for position 1.
        return mOfferDetailHashMap.get(mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return mOfferDetailHashMap.get(mExpandableListTitle.get(listPosition)).get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // The id is only the index within its group, so the same id appears in different groups.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OfferDetail item = (OfferDetail) getChild(listPosition, expandedListPosition);

        // A recycled row is reused as it is and only a missing one is inflated, so every text
        // below must be set on each call to overwrite what a previous child left.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)this.mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.item_dashboard_options_insights_detail_expandable_description, parent, false);
        }

        TextView shortDescription = (TextView) convertView.findViewById(R.id.dashboard_short_description);
        TextView longDescription = (TextView) convertView.findViewById(R.id.dashboard_long_description);

        // Null or empty text sets an empty string explicitly; otherwise a reused row would keep
        // the previous child's description.
        if (!TextUtils.isEmpty(item.getShortText())) {
            // The text is passed to StringsHelper.parse together with the plain bold tags and a
            // black-font bold wrapper, and the result is rendered as HTML.
            shortDescription.setText(Html.fromHtml(StringsHelper.parse(item.getShortText(), "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
        } else {
            shortDescription.setText("");
        }
        // The link movement method makes links in the rendered HTML respond to taps.
        shortDescription.setMovementMethod(LinkMovementMethod.getInstance());

        if (!TextUtils.isEmpty(item.getLongText())) {
            longDescription.setText(Html.fromHtml(StringsHelper.parse(item.getLongText(), "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
        } else {
            longDescription.setText("");
        }
        longDescription.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.mExpandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String listTitle = (String)getGroup(listPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group_dashboard_options_insights_detail,
                    parent, false);
        }

        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.groupIndicator);
        View lineImage = convertView.findViewById(R.id.group_bottom_line);

        // Expanded groups show the up arrow and hide the line under the header; INVISIBLE keeps
        // the line's space, so the row height stays the same.
        if(isExpanded) {
            imageView.setImageResource(R.drawable.group_indicator_arrow_up);
            lineImage.setVisibility(View.INVISIBLE);
        } else {
            imageView.setImageResource(R.drawable.group_indicator_arrow_down);
            lineImage.setVisibility(View.VISIBLE);
        }


        // The value is in scaled pixels, the unit setTextSize(float) uses.
        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * Stores the given list and map themselves, so later changes the caller makes to them show up
     * here; they must match as the map field requires.
     */
    public void swap(List<String> expandableListTitle, HashMap<String, List<OfferDetail>> offerDetailHashMap) {
        mExpandableListTitle = expandableListTitle;
        mOfferDetailHashMap = offerDetailHashMap;
        notifyDataSetChanged();
    }
}
