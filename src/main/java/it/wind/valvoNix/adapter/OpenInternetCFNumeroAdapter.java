/*
 * Backs a spinner listing contacts by their SIM value, using the same text for the closed view and
 * for each dropdown row. Unlike the sibling spinner adapters it inserts no placeholder, so adapter
 * positions match the caller's list one to one and every row can be chosen.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.OpenInternetContact;

import java.util.List;

public class OpenInternetCFNumeroAdapter extends ArrayAdapter<OpenInternetContact> {

	private final Context mContext;

	public OpenInternetCFNumeroAdapter(Context context, List<OpenInternetContact> items) 
	{
		// The items are copied into ArrayAdapter's own list; the caller's list is not kept.
		super(context, R.layout.spinner_item);
		this.mContext = context;
		for (OpenInternetContact k : items) {
			super.add(k);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		OpenInternetContact itm = getItem(position);

		View rowView = inflater.inflate(R.layout.spinner_item, parent, false);

		TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
		

		// Both getView and getDropDownView display getSim(), so the closed spinner shows the same
		// text as the chosen row.
		txt_data.setText(itm.getSim());

		return rowView;
	}

	@Override
	public boolean isEnabled(int position) {

		// With no placeholder there is nothing to disable.
		return true;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		final OpenInternetContact itm = getItem(position);

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
		TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
		

		txt_data.setText(itm.getSim());

		return rowView;
	}
}
