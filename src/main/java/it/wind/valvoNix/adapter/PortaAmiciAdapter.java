/*
 * Drives an expandable list of invited friends in which each list element is one group. Elements
 * whose getStatoConv() is "Divider" or "newDivider" act as header rows: they have no children and
 * show one of two HTML description blocks. Every other element has exactly one child, and that
 * child is the same element shown with its bonus details. The group row shows number, reformatted
 * date and state, with an arrow that follows the expanded state. Both row methods reuse
 * convertView, so each branch sets the visibility of all three blocks.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Amico;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PortaAmiciAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	
	private DateFormat dateInputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ITALY);
	/**
	 * Reads the stored insertion date as eight digits, year then month then day.
	 */
	private DateFormat dateInputFormatStamp = new SimpleDateFormat("yyyyMMdd", Locale.ITALY);
	/**
	 * Writes the date as day/month/two-digit year for the group row.
	 */
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yy", Locale.ITALIAN);
	
	/**
	 * Held by reference, not copied; changes to the caller's list show up on the next redraw.
	 */
	private List<Amico> dataList;

	public PortaAmiciAdapter(Context context, List<Amico> dataList) {
		super();

		mContext = context;

		this.dataList = dataList;
	}

	@Override
	public Amico getChild(int groupPosition, int childPosititon) {
		// The child is the group element itself, so childPosition is ignored; only index 0 exists,
		// since getChildrenCount is 0 or 1.
		return dataList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final Amico a = getChild(groupPosition, childPosition);
		
		// The view is inflated with a null parent only when there is none to recycle; a recycled
		// view may come from a divider row, so the blocks below are always reset.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.porta_amici_sim_item_open, null);
		}
		
		// Ordinary friend rows hide both description blocks and show the details; divider rows do
		// the opposite.
		if (!a.getStatoConv().equals("Divider") && !a.getStatoConv().equals("newDivider")) {
			
			convertView.findViewById(R.id.old_block).setVisibility(View.GONE);
			convertView.findViewById(R.id.new_block).setVisibility(View.GONE);
			convertView.findViewById(R.id.sim_item_container).setVisibility(View.VISIBLE);
			
			TextView label_bonus_chiamate = (TextView) convertView.findViewById(R.id.label_bonus_chiamate);
			TextView bonus_chiamate = (TextView) convertView.findViewById(R.id.amico_bonus_chiamate);
			TextView bonus_internet = (TextView) convertView.findViewById(R.id.amico_bonus_internet);
			
			
			// An empty voice option hides both the value and its label, so only the data bonus
			// shows.
			if (TextUtils.isEmpty(a.getOpzVocePort())) {
				bonus_chiamate.setVisibility(View.GONE);
				label_bonus_chiamate.setVisibility(View.GONE);
			} else {
				bonus_chiamate.setVisibility(View.VISIBLE);
				label_bonus_chiamate.setVisibility(View.VISIBLE);
				bonus_chiamate.setText(a.getOpzVocePort().toLowerCase());
			}
			
			bonus_internet.setText(a.getOpzDatiPort().toLowerCase());
			
		} else {
			
			if (a.getStatoConv().equals("newDivider")) {
				convertView.findViewById(R.id.old_block).setVisibility(View.GONE);
				convertView.findViewById(R.id.new_block).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.sim_item_container).setVisibility(View.GONE);
				TextView description = (TextView) convertView.findViewById(R.id.description);
				description.setText(Html.fromHtml(mContext.getResources().getString(R.string.porta_amici_invita_desc_1)));
				
			} else {
				convertView.findViewById(R.id.new_block).setVisibility(View.GONE);
				convertView.findViewById(R.id.old_block).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.sim_item_container).setVisibility(View.GONE);
				TextView description_old = (TextView) convertView.findViewById(R.id.description_old);
				description_old.setText(Html.fromHtml(mContext.getResources().getString(R.string.porta_amici_invita_desc_2)));
			}
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Divider rows report 0 children so they never expand; every other row reports exactly 1.
		return dataList.get(groupPosition).getStatoConv().equals("newDivider") || dataList.get(groupPosition).getStatoConv().equals("Divider") ? 0 : 1;
	}

	@Override
	public Amico getGroup(int groupPosition) {
		return dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null or empty list yields 0 groups instead of throwing.
		return dataList == null || dataList.isEmpty()? 0 : dataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group gets id 0; hasStableIds returns false, so the list does not depend on these
		// ids.
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Amico a = getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.porta_amici_sim_item_closed, null);
		}

		// Same three-way split as the child view, so a divider renders identically as a group or
		// as a child.
		if (!a.getStatoConv().equals("Divider") && !a.getStatoConv().equals("newDivider")) {
			
			convertView.findViewById(R.id.old_block).setVisibility(View.GONE);
			convertView.findViewById(R.id.new_block).setVisibility(View.GONE);
			convertView.findViewById(R.id.sim_item_container).setVisibility(View.VISIBLE);
			
			TextView amico_msisdn = (TextView) convertView.findViewById(R.id.amico_msisdn);
			TextView amico_data = (TextView) convertView.findViewById(R.id.amico_data);
			TextView amico_stato = (TextView) convertView.findViewById(R.id.amico_stato);
			
			try {
				// If the date does not parse, the raw string is shown unchanged.
				Date dataInvito = dateInputFormatStamp.parse(a.getDataInserimento());
				String dataInvitoFormat = dateOutputFormat.format(dataInvito);
				amico_data.setText(dataInvitoFormat);
				
			} catch (Exception e) {
				amico_data.setText(a.getDataInserimento());
			}
			amico_stato.setText(a.getStatoConv());
			
			amico_msisdn.setText(a.getCodeB());
			
			ImageView arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);
			
			// The arrow points up while the group is expanded and down while it is collapsed.
			if (isExpanded) {
				arrow.setImageResource(R.drawable.arrow_up_orange);
			} else {
				arrow.setImageResource(R.drawable.arrow_down_orange);
			}
			
		} else {
			
			if (a.getStatoConv().equals("newDivider")) {
				convertView.findViewById(R.id.old_block).setVisibility(View.GONE);
				convertView.findViewById(R.id.new_block).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.sim_item_container).setVisibility(View.GONE);
				TextView description = (TextView) convertView.findViewById(R.id.description);
				description.setText(Html.fromHtml(mContext.getResources().getString(R.string.porta_amici_invita_desc_1)));
				
			} else {
				convertView.findViewById(R.id.new_block).setVisibility(View.GONE);
				convertView.findViewById(R.id.old_block).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.sim_item_container).setVisibility(View.GONE);
				TextView description_old = (TextView) convertView.findViewById(R.id.description_old);
				description_old.setText(Html.fromHtml(mContext.getResources().getString(R.string.porta_amici_invita_desc_2)));
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the list view that ids can change between data updates, which fits the
		// constant group id.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
