/*
 * Backs a spinner of top-up amounts built from the values of a map, with an empty Amount inserted
 * as a placeholder at position 0. The dropdown shows a "select amount" title for the placeholder
 * and each Amount's label for the others. The closed view recycles convertView and normally shows
 * the label.
 */
package it.wind.valvoNix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Amount;

import java.util.Map;

public class RicaricaTagliAdapter extends ArrayAdapter<Amount> {

	private final Context mContext;

	public RicaricaTagliAdapter(Context context, Map<String, Amount> items) 
	{
		super(context, R.layout.spinner_item);
		this.mContext = context;
		// A null map yields a spinner that holds only the placeholder. Otherwise the entries
		// follow the map's key iteration order, which depends on the Map implementation passed in.
		if (items != null) {
			for (String k : items.keySet()) {
				super.add(items.get(k));
			}
		}
		// Inserted after the loop, so the placeholder ends up first regardless of map order.
		super.insert(new Amount(), 0);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Amount itm = getItem(position);

		// Inflating with a null root is why the lint warning is suppressed here; the view is
		// reused on later calls.
		if (convertView == null) {			
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.spinner_item, null);
		}

		TextView txt_data = (TextView) convertView.findViewById(R.id.spinner_text);
		String text = itm.getLabel();

		if (itm.getValue() != null) {
			if (itm.getValue().equals(R.string.ricarica_codice)) {
				txt_data.setText(itm.getValue());
			} else {
				txt_data.setText(text);
			}
		} else {	
			txt_data.setText(text);
		}


		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return position == 0 ? false : true;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View rowView;

		// The title row uses a fixed resource string, not the placeholder Amount's label.
		if (position == 0) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_title_item, parent, false);

			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_title_text);
			txt_data.setText(mContext.getResources().getString(R.string.ricarica_seleziona_importo));

		} else {			
			final Amount itm = getItem(position);
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
			String text = itm.getLabel();

			txt_data.setText(text);
		}

		return rowView;
	}
}
