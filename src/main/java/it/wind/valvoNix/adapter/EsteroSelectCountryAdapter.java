/*
 * Fills a country picker with one row per Country, showing its name; each getView call inflates a
 * fresh row and ignores convertView.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Country;

import java.util.List;

public class EsteroSelectCountryAdapter extends ArrayAdapter<Country> {

	/**
	 * The list passed to ArrayAdapter, read by position in getView.
	 */
	private List<Country> items;

	private final Context mContext;

	public EsteroSelectCountryAdapter(Context context, List<Country> items) {
		super(context, R.layout.estero_dialog_item, items);
		this.items = items;
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Country itm = items.get(position);
		View rowView = inflater.inflate(R.layout.estero_dialog_item, parent,
				false);

		TextView txt_name = (TextView) rowView
				.findViewById(R.id.txt_name_country);
		txt_name.setText(itm.getName());

		return rowView;
	}

}
