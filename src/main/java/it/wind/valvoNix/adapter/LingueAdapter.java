/*
 * Shows a list of language strings, inflating a new language_item row per getView call and setting
 * the string as its text.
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

public class LingueAdapter extends ArrayAdapter<String> {

	/**
	 * Same list given to ArrayAdapter; getView indexes into it directly, so its order is the order
	 * shown.
	 */
	private List<String> items;

	private Context mContext;

	public LingueAdapter(Context context, List<String> items) {
		super(context, R.layout.language_item, items);
		this.items = items;
		this.mContext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		String itm = items.get(position);
		View rowView = inflater.inflate(R.layout.language_item,parent, false);
		TextView language = (TextView) rowView
				.findViewById(R.id.language);
		
		language.setText(itm);

		return rowView;
	}
}
