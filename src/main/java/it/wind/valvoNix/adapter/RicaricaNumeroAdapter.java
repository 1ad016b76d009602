/*
 * Backs a spinner of phone lines shown by their MSISDN, with a blank Line inserted at the top as a
 * placeholder that cannot be chosen. In the dropdown the placeholder row shows a "select line"
 * title string, and the other rows show each line's number. The closed view reuses convertView
 * when one is available.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Line;

import java.util.List;

public class RicaricaNumeroAdapter extends ArrayAdapter<Line> {

	private final Context mContext;

	public RicaricaNumeroAdapter(Context context, List<Line> items) 
	{
		super(context, R.layout.spinner_item);
		this.mContext = context;
		for (Line k : items) {
			super.add(k);
		}
		// The placeholder moves each real line to position i + 1. It is added to the adapter's own
		// list, not to the caller's.
		super.insert(new Line(), 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Line itm = getItem(position);

		// Only getView recycles convertView; getDropDownView inflates a new row every time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
		}

		TextView txt_data = (TextView) convertView.findViewById(R.id.spinner_text);
		

		txt_data.setText(itm.getMsisdn());

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling position 0 stops the placeholder from being selected.
		return position == 0 ? false : true;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View rowView;

		// The placeholder row swaps its own msisdn for the resource title.
		if (position == 0) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_title_item, parent, false);

			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_title_text);
			txt_data.setText(mContext.getResources().getString(R.string.ricarica_seleziona_linea));

		} else {			
			final Line itm = getItem(position);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
			

			txt_data.setText(itm.getMsisdn());
		}
		return rowView;
	}
}
