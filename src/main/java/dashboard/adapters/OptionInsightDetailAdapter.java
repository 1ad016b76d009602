/*
 * Backs an expandable list whose groups are titles and whose children are offer details, looked up
 * in childMap by title. setData takes in the caller's list and map as they are, so later changes
 * to them show up after the next refresh. Group rows show an up or down arrow depending on whether
 * they are expanded. Child rows render the short and long texts as HTML with clickable links.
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

import app.textkeys.TextHelper;
import app.model7.OfferDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OptionInsightDetailAdapter extends BaseExpandableListAdapter {

    public static final String TAG = "OptionInsightDetailAdap";

    /**
     * Maps each group title to its children; a title with no entry shows as a group with no
     * children.
     */
    public HashMap<String, List<OfferDetail>> childMap;
    /**
     * The order of this list is the group order; getGroup and getChildrenCount index into it by
     * position.
     */
    public List<String> groupTitles;
    public final Context context;


    public OptionInsightDetailAdapter(Context context) {
        this.context = context;
        groupTitles = new ArrayList<>();
        childMap = new HashMap<>();
        notifyDataSetChanged();
    }

    public void setData(List<String> expandableListTitle,
                        HashMap<String, List<OfferDetail>> expandableListDetail) {
        this.groupTitles = expandableListTitle;
        this.childMap = expandableListDetail;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        int size = 0;

        if (groupTitles != null) {
            size = groupTitles.size();
        }

        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title that is absent from the map, or mapped to null, yields zero children rather than
        // failing.
        String title = groupTitles.get(groupPosition);
        List<OfferDetail> child = childMap.get(title);
        int size = 0;
        if (child != null) {
            size = child.size();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Called only for positions below getChildrenCount, so the title's list exists here.
        return childMap.get(groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String title = (String) getGroup(groupPosition);

        // Inflates only when the list has no view to reuse; the indicator, line and title are then
        // reset on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_dashboard_options_insights_detail, parent, false);
        }

        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);

        ImageView groupIndicatorImageView = convertView.findViewById(R.id.groupIndicator);

        View groupBottomLineView = convertView.findViewById(R.id.group_bottom_line);

        // When expanded, the arrow points up and the bottom line is invisible but still keeps its
        // space; when collapsed, the arrow points down and the line is visible.
        if (isExpanded) {
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_up);
            groupBottomLineView.setVisibility(View.INVISIBLE);
        } else {
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_down);
            groupBottomLineView.setVisibility(View.VISIBLE);
        }

        // The size value is in scaled pixels, the TextView default unit.
        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(title);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final OfferDetail childDetail = (OfferDetail) getChild(groupPosition, childPosition);

        // A reused child view is refilled below, so both texts are always overwritten.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_dashboard_options_insights_detail_expandable_description, parent, false);
        }

        final TextView shortDescriptionTextView = convertView.findViewById(R.id.dashboard_short_description);
        final TextView longDescriptionTextView = convertView.findViewById(R.id.dashboard_long_description);


        if (!TextUtils.isEmpty(childDetail.getShortText())) {
            // Bold spans are wrapped in a black font before HTML parsing. Empty text clears the
            // view's text.
            shortDescriptionTextView.setText(TextHelper.fromHtml(TextHelper.replaceAllPatterns(childDetail.getShortText()
                    , "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
        } else {
            shortDescriptionTextView.setText("");
        }

        // Makes links in the parsed HTML clickable; this is set even when the text is empty.
        shortDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The long text gets the same bold rewrite and, when empty, is cleared the same way.
        if (!TextUtils.isEmpty(childDetail.getLongText())) {
            longDescriptionTextView.setText(TextHelper.fromHtml(TextHelper.replaceAllPatterns(childDetail.getLongText()
                    , "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
        } else {
            longDescriptionTextView.setText("");
        }
        longDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can be selected, so the list reports child clicks.
        return true;
    }
}
