/*
 * Feeds a spinner of phone lines whose first entry is a placeholder. An empty Line is inserted at
 * position 0 and shown in the open drop-down as a title row with a localized prompt that cannot be
 * selected. The real lines follow from position 1 and display their MSISDN.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Line;

import java.util.List;

public class WidgetLinesAdapter extends ArrayAdapter<Line> {
	private final Context mContext;
	Resources res;

	public WidgetLinesAdapter(Context context, List<Line> lines) {
		// No list is passed to the superclass, so the adapter keeps its own list. The loop copies
		// the caller's lines into it, and later changes to the caller's list are not seen here.
		super(context, R.layout.spinner_item);
		mContext = context;
		res = mContext.getResources();
		for (Line l : lines) {
			super.add(l);
		}
		// Inserting at 0 shifts every line by one, so the caller's index i becomes adapter
		// position i + 1.
		super.insert(new Line(), 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.spinner_item, parent, false);
		TextView widget_list_text_item = (TextView) rowView
				.findViewById(R.id.spinner_text);
		Line l = getItem(position);
		if(l != null){
			widget_list_text_item.setText(l.getMsisdn());
		}		
		return rowView;
	}
	
	@Override
    public boolean isEnabled(int position) {
        // Position 0 is the placeholder and cannot be picked.
        if (position == 0) {
            return false;
        }
        return true;
    }
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View rowView;
		// The title row uses its own layout, and its text comes from a resource rather than from
		// the placeholder Line.
		if (position == 0) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			 rowView = inflater.inflate(R.layout.spinner_title_item, parent, false);
			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_title_text);
			txt_data.setText(mContext.getResources().getString( R.string.ricarica_seleziona_linea));

		}else{
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rowView = inflater
				.inflate(R.layout.spinner_dropdown_item, parent, false);
		TextView widget_list_text_item = (TextView) rowView
				.findViewById(R.id.spinner_text);
		Line l = getItem(position);		
		if(l != null){
			widget_list_text_item.setText(l.getMsisdn());
		}
		}
		return rowView;
	}
}
