/*
 * Turns a list of WidgetLine items into list rows built from the row_ropz layout, each showing the
 * item's msisdn as text beside an icon. getView picks the icon family by the number's first digit.
 * It picks the look by comparing the number with selectedLine: the matching row gets the selected
 * icon and indochine text, and every other row gets a plain icon and white text. Recycled rows are
 * filled in again from scratch.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;

import java.util.List;

import valvonix.wind.it.windcommon.model.WidgetLine;

public class LineAdapter extends ArrayAdapter<WidgetLine> {
	private final Context mContext;
	private List<WidgetLine> items;
	/**
	 * Msisdn of the highlighted row, matched by exact string equality; null highlights no row,
	 * since equals(null) is false.
	 */
	private String selectedLine;

	public List<WidgetLine> getItems() {
		return items;
	}

	public void setItems(List<WidgetLine> items) {
		this.items = items;
	}

	public String getSelectedLine() {
		return selectedLine;
	}

	public void setSelectedLine(String selectedLine) {
		this.selectedLine = selectedLine;
	}

	public LineAdapter(Context context, List<WidgetLine> items, String selectedLine) {
		super(context, R.layout.row_ropz, items);
		this.mContext = context;
		this.items = items;
		this.selectedLine = selectedLine;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// Inflate only when the list hands over no recycled row; attachToRoot is false because the
		// ListView adds the row itself.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_ropz, parent, false);
		}
		final WidgetLine item = items.get(position);
		TextView title = (TextView) rowView.findViewById(R.id.text);
		ImageView image = (ImageView) rowView.findViewById(R.id.icon_type);
		// A number starting with 3, such as 3471234567, takes the mobile icons, and any other
		// number takes the infostrada icons; a null msisdn would throw here.
		if (item.getMsisdn().startsWith("3")) {
			if (! item.getMsisdn().equals(selectedLine)) {
				image.setImageResource(R.drawable.icon_mobile);
				title.setText(Html.fromHtml(item.getMsisdn()));
				title.setTextColor(mContext.getResources().getColor(
						R.color.white));
			} else {
				image.setImageResource(R.drawable.icon_mobile_selected);
				title.setText(Html.fromHtml(item.getMsisdn()));
				title.setTextColor(mContext.getResources().getColor(
						R.color.indochine));
			}
		} else {
			if (! item.getMsisdn().equals(selectedLine)) {
				image.setImageResource(R.drawable.icon_infostrada);
				title.setTextColor(mContext.getResources().getColor(
						R.color.white));
				title.setText(Html.fromHtml(item.getMsisdn()));
			} else {
				image.setImageResource(R.drawable.icon_infostrada_selected);
				title.setTextColor(mContext.getResources().getColor(
						R.color.indochine));

				title.setText(Html.fromHtml(item.getMsisdn()));
			}
		}
		return rowView;
	}
}
