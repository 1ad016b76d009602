/*
 * Backs an expandable list of debit and credit operations in which each group is one DebitCredit
 * and holds exactly one child, that same DebitCredit. The closed group row shows the operation,
 * its amount and the request date; expanding it shows the effective date and amount. Both dates
 * arrive as yyyyMMddHHmmss strings and are reformatted through the shared input parser.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.DebitCredit;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DebitsCreditsAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<DebitCredit> dataList;

	/**
	 * Digits are read as year, month, day, hour, minute, second; the child shows them as
	 * day/month/year hour:minute and the group as day/month/year only.
	 */
	private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss",
			Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm", Locale.ITALIAN);
	private DateFormat dateOutputFormat1 = new SimpleDateFormat("dd/MM/yyyy",
			Locale.ITALIAN);

	public DebitsCreditsAdapter(Context context, List<DebitCredit> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public DebitCredit getChild(int groupPosition, int childPosititon) {
		// The child index is ignored because each group has a single child, the group's own
		// record.
		return dataList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Date dataChiamataInput;
		String dataChiamataOutput;

		final DebitCredit dc = getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.traffico_e_costi_addebiti_accrediti_item_open,
					null);
		}

		// If the effective date cannot be parsed, the stack trace is printed and neither text is
		// set, so a reused view keeps its earlier values.
		try {
			dataChiamataInput = dateInputFormat.parse(dc.getDate_effective());
			dataChiamataOutput = dateOutputFormat.format(dataChiamataInput);

			TextView tv_data_eff = (TextView) convertView
					.findViewById(R.id.txt_data_effettiva);
			TextView tv_importo_eff = (TextView) convertView
					.findViewById(R.id.txt_importo_effettivo);

			tv_data_eff.setText(" " + dataChiamataOutput);
			tv_importo_eff.setText(dc.getEffective_amount());

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, matching getChild.
		return 1;
	}

	@Override
	public DebitCredit getGroup(int groupPosition) {
		return dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.dataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group reports id 0, and hasStableIds returns false.
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		Date dataChiamataInput;
		String dataChiamataOutput;

		DebitCredit dc = getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.traffico_e_costi_addebiti_accrediti_item_closed,
					null);
		}

		TextView tv_desc = (TextView) convertView.findViewById(R.id.txt_desc);
		TextView tv_euro = (TextView) convertView.findViewById(R.id.txt_euro);
		TextView tv_data = (TextView) convertView.findViewById(R.id.txt_data);

		// On a parse failure none of the three texts are set, since the date is parsed before any
		// setText runs.
		try {

			dataChiamataInput = dateInputFormat.parse(dc.getDate_request());
			dataChiamataOutput = dateOutputFormat1.format(dataChiamataInput);

			tv_euro.setText(dc.getOperation_amount());
			tv_data.setText(dataChiamataOutput);
			tv_desc.setText(dc.getOperation());

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The arrow is updated outside the try, so it follows the expanded state even when the
		// date fails to parse.
		ImageView arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);

		if (isExpanded) {
			arrow.setImageResource(R.drawable.arrow_up_black);
		} else {
			arrow.setImageResource(R.drawable.arrow_down_orange);
		}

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

}
