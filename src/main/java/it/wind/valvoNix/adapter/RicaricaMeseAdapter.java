/*
 * Backs a month spinner built from a string array, whose first element is used as a title that
 * cannot be selected. The closed spinner shows the selected string with only its first letter
 * capitalised. The dropdown shows the first element in the title layout and the other elements
 * unchanged.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;

public class RicaricaMeseAdapter extends ArrayAdapter<String> {

	private final Context mContext;

	public RicaricaMeseAdapter(Context context, String[] items) 
	{
		super(context, R.layout.spinner_item);
		this.mContext = context;
		for (String k : items) {
			super.add(k);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String itm = getItem(position);

		View rowView = inflater.inflate(R.layout.spinner_item, parent, false);

		TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
		// Capitalises the first letter and lowercases the rest, so "MARZO" becomes "Marzo"; an
		// empty string makes substring(0, 1) throw.
		String rackingSystem = itm.substring(0, 1).toUpperCase() + itm.substring(1).toLowerCase();
		txt_data.setText(rackingSystem);

		return rowView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Position 0 holds the title text, so it cannot be picked.
		return position == 0 ? false : true;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View rowView;

		if (position == 0) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_title_item, parent, false);

			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_title_text);
			// Unlike the other spinner adapters, the title text is the first array element, not a
			// resource string.
			txt_data.setText(getItem(0));

		} else {			
			final String itm = getItem(position);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);

			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);

			txt_data.setText(itm);
		}
		return rowView;
	}
}
