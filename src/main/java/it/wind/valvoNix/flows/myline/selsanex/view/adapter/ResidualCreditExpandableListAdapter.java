/*
 * Backs an expandable list where each group is a title string and its children are the
 * ResidualCredit entries mapped to that title. swap replaces the title list and the map together.
 * Lookups go from position to title, from title to list in the map, then from index to child. Each
 * child view renders its entry's HTML description with tappable links and fills a nested vertical
 * RecyclerView with the entry's auto-charge details.
 */
package it.wind.valvoNix.flows.myline.selsanex.view.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.windmanager.model.movements.ResidualCredit;

import it.wind.valvoNix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResidualCreditExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Reassigned on every getChildView call, so this field and mAutochargeCreditDetailRecycler
     * hold only the most recently drawn child's adapter and list.
     */
    private AutoChargeCreditDetailAdapter mAutoChargeCreditDetailAdapter;
    private List<String>             mExpandableListTitle;
    /**
     * Each title in mExpandableListTitle is expected to have a list here, since getChild and
     * getChildrenCount call into the looked-up list without a null check.
     */
    private HashMap<String, List<ResidualCredit>> mResidualCreditHashMap;
    private Context                  mContext;
    private RecyclerView mAutochargeCreditDetailRecycler;
    private static final String TAG = "ResidualCreditElmeLin";

    /**
     * Starts with no titles and an empty map, so getGroupCount is zero until swap is called.
     */
    public ResidualCreditExpandableListAdapter(Context pContext) {
        this.mContext = pContext;
        mExpandableListTitle = new ArrayList<>();
        this.mResidualCreditHashMap = new HashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int expandableListPosition, int listPosition) {
        // Resolves the title at the group position, then the child at listPosition within that
        // title's list.
        return mResidualCreditHashMap.get(mExpandableListTitle.get(expandableListPosition)).get(listPosition);
    }

    @Override
    public long getChildId(int expandableListPosition, int listPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return listPosition;
    }

    @Override
    public View getChildView(int expandableListPosition, final int listPosition,
        boolean b, View convertView, final ViewGroup parent) {
        ResidualCredit childObject = (ResidualCredit) getChild(expandableListPosition, listPosition);
        // A recycled view is reused as it is. Its text and nested list are overwritten below, so
        // nothing carries over from the previous child.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_movement_residual_credit_expandable_detail, parent, false);
        }

        TextView itemText = convertView.findViewById(R.id.credit_charge_details_description);
        mAutochargeCreditDetailRecycler = convertView.findViewById(R.id.autocharge_list);

        itemText.setClickable(true);
        itemText.setMovementMethod(LinkMovementMethod.getInstance());
        // The description is parsed as HTML. LinkMovementMethod makes its links respond to taps.
        itemText.setText(Html.fromHtml(childObject.getAutoChargeDescription()));

        // A new detail adapter and layout manager are attached on each call, including for
        // recycled views, so the nested list always shows this child's details.
        mAutoChargeCreditDetailAdapter = new AutoChargeCreditDetailAdapter(parent
            .getContext());
        mAutoChargeCreditDetailAdapter.setItems(childObject.getAutoChargeDetails());
        mAutochargeCreditDetailRecycler
            .setLayoutManager(new LinearLayoutManager(parent.getContext(),
                RecyclerView.VERTICAL, false));
        mAutochargeCreditDetailRecycler.setAdapter(mAutoChargeCreditDetailAdapter);

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
       return mResidualCreditHashMap.get(mExpandableListTitle.get(listPosition)).size();
    }

    @Override
    public Object getGroup(int listPosition) {
        return mExpandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return mExpandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int expandableListPosition, boolean isExpanded,
        View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(expandableListPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_residual_credit_detail, parent, false);
        }
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        ImageView groupIndicatorImageView = convertView.findViewById(R.id.groupIndicator);
        View bottomLine = convertView.findViewById(R.id.group_bottom_line);

        // Expanded groups show the up arrow and hide the bottom line with INVISIBLE, which keeps
        // its space. Collapsed groups show the down arrow and the line.
        if (isExpanded) {
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_up);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            groupIndicatorImageView.setImageResource(R.drawable.group_indicator_arrow_down);
            bottomLine.setVisibility(View.VISIBLE);
        }

        // With a single argument, setTextSize takes scaled pixels (sp).
        listTitleTextView.setTextSize(15);
        listTitleTextView.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Stores both collections by reference and refreshes the list. Every title must have a key in
     * the map, as described for the map field.
     */
    public void swap(List<String> expandableListTitle, HashMap<String, List<ResidualCredit>> mResidualCreditHashMap) {
        this.mExpandableListTitle = expandableListTitle;
        this.mResidualCreditHashMap = mResidualCreditHashMap;
        this.notifyDataSetChanged();
    }

}
