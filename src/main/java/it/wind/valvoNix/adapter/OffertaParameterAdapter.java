/*
 * Backs a spinner of plain strings whose first entry is a placeholder that cannot be chosen. The
 * dropdown shows that first entry as a title with a "select line" string, and the other entries as
 * ordinary rows. The closed spinner shows the selected string, which is empty while the
 * placeholder is selected.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;

import java.util.List;

public class OffertaParameterAdapter extends ArrayAdapter<String> {

	private final Context mContext;

	public OffertaParameterAdapter(Context context, List<String> items) 
	{
		// No list is passed to super, so ArrayAdapter keeps its own list; the loop copies the
		// items into it and the caller's list is never changed.
		super(context, R.layout.spinner_item);
		this.mContext = context;
		for (String k : items) {
			super.add(k);
		}
		// The empty placeholder shifts every real item up by one, so the caller's index i is
		// adapter position i + 1.
		super.insert("", 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String itm = getItem(position);
		
		View rowView = inflater.inflate(R.layout.spinner_item, parent, false);
		
		TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
		
		txt_data.setText(itm);

		return rowView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Disabling position 0 keeps the placeholder title from being picked in the dropdown.
		return position == 0 ? false : true;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		View rowView;
		
		// The placeholder gets the title layout with a resource string, since its own text is
		// empty.
		if (position == 0) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView= inflater.inflate(R.layout.spinner_title_item, parent, false);
			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_title_text);
			txt_data.setText(mContext.getResources().getString(R.string.ricarica_seleziona_linea));
			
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
