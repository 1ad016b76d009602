/*
 * Shows expandable groups of bundle options, where each child shows the option's short and long
 * offer descriptions rendered as HTML. updateOptions supplies the ordered group titles and a map
 * from each title to its items, and the list callbacks read both by position. Group rows switch an
 * arrow and a separator with the expanded state. Child rows show each description only when it has
 * text, and show their separator according to showEndingSeparator.
 */
package dashboard.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.model7.OfferDetail;
import app.textkeys.TextHelper;
import dashboard.DashboardViewModel;

public class OptionDetailExpandableAdapter extends BaseExpandableListAdapter {

    public static final String TAG = "OptionDetailAdapter";
    public Context context;
    public DashboardViewModel viewModel;
    /**
     * Controls the separator line under collapsed group rows and under every child row.
     */
    public boolean showEndingSeparator;

    /**
     * Group titles in display order, each one a key into optionsByTitle. Both start empty until
     * updateOptions replaces them with the caller's own list and map.
     */
    public List<String> optionTitles;
    public HashMap<String, List<BundleOptionItem>> optionsByTitle;

    public OptionDetailExpandableAdapter(Context context, DashboardViewModel viewModel, boolean showEndingSeparator) {
        this.context = context;
        this.viewModel = viewModel;
        optionTitles = new ArrayList<>();
        optionsByTitle = new HashMap<>();
        this.showEndingSeparator = showEndingSeparator;
    }

    /**
     * The notify call makes the list re-read every group and child from the new data.
     */
    public void updateOptions(List<String> optionTitles, HashMap<String, List<BundleOptionItem>> optionsByTitle) {
        this.optionTitles = optionTitles;
        this.optionsByTitle = optionsByTitle;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String message = "getChild: " + optionsByTitle.get(optionTitles.get(groupPosition)).get(0).getOption().getName();
        // Returns the item at childPosition within the title's list. Both positions must be in
        // range for those lists.
        return this.optionsByTitle.get(optionTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BundleOptionItem childItem = (BundleOptionItem) getChild(groupPosition, childPosition);
        String message = "getChildView: " + childItem.getOption().getName();
        // A recycled row is reused as it is, so every view state set below has to be set again on
        // each bind.
        if (null == convertView) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_detail_expandable_child, parent, false);
        }

        TextView shortDescriptionTextView = (TextView) convertView.findViewById(R.id.dashboard_card_option_short_description);
        TextView longDescriptionTextView = (TextView) convertView.findViewById(R.id.dashboard_card_option_long_description);
        View bottomLine = convertView.findViewById(R.id.child_bottom_line);
        // Each description view is made visible only when its text is non-empty. With empty text
        // or no offer detail, the view stays hidden.
        shortDescriptionTextView.setVisibility(View.GONE);
        longDescriptionTextView.setVisibility(View.GONE);
        if (childItem.getOfferDetail() != null) {
            OfferDetail offerDetail = childItem.getOfferDetail();
            if (!TextUtils.isEmpty(offerDetail.getShortText())) {
                // Passes the short text through TextHelper.replaceAllPatterns with plain bold tags
                // and black-font bold tags, then renders the result with TextHelper.fromHtml.
                // LinkMovementMethod makes any links in the text respond to taps.
                shortDescriptionTextView.setText(TextHelper.fromHtml(TextHelper.replaceAllPatterns(childItem.getOfferDetail().getShortText(),"<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
                shortDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                shortDescriptionTextView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(offerDetail.getLongText())) {
                // The long text goes through the same conversion and link handling as the short
                // text.
                longDescriptionTextView.setText(TextHelper.fromHtml(TextHelper.replaceAllPatterns(childItem.getOfferDetail().getLongText(),"<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
                longDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                longDescriptionTextView.setVisibility(View.VISIBLE);
            }
        }

        // Child separators follow showEndingSeparator alone, whatever the value of isLastChild.
        bottomLine.setVisibility(showEndingSeparator ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String group = optionTitles.get(groupPosition);
        List<BundleOptionItem> children = optionsByTitle.get(group);
        // A title without a map entry counts as a group with no children.
        int childrenCount = children != null ? children.size() : 0;
        String message = "getChildrenCount: " + childrenCount;
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        String message = "getGroup: groupPosition: " + groupPosition + " group: " + optionTitles.get(groupPosition);
        return optionTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        String message = "getGroupCount: " + optionTitles.size();
        return optionTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String message = "getGroupView: groupPosition: " + groupPosition + " isExpanded: " + isExpanded;
        String group = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.dashboard_card_option_detail_expandable_group, parent, false);
        }

        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);
        ImageView groupIndicatorView = convertView.findViewById(R.id.groupIndicator);
        View bottomLine = convertView.findViewById(R.id.group_bottom_line);

        // Expanded groups show the up arrow and hide the separator. Collapsed groups show the down
        // arrow, and show the separator only when showEndingSeparator is set.
        if (isExpanded) {
            groupIndicatorView.setImageResource(R.drawable.group_indicator_arrow_up);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            groupIndicatorView.setImageResource(R.drawable.group_indicator_arrow_down);
            bottomLine.setVisibility(showEndingSeparator ? View.VISIBLE : View.INVISIBLE);
        }

        // The title size is set in code on every bind, in scaled pixels, and overrides the layout.
        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(group);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are raw positions, so they are not stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, which lets the list deliver clicks on child rows.
        return true;
    }
}
