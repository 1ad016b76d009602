/*
 * Spinner adapter that shows the values of a String map: spinner_item is inflated for the closed
 * spinner and spinner_dropdown_item for the open list, and both fill their spinner_text view.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;

import java.util.Iterator;
import java.util.Map;

public class MyTicketAdapter extends ArrayAdapter<String> {

	private final Context mContext;
	
	public MyTicketAdapter(Context context, Map<String, String> items) {
		super(context, R.layout.spinner_item);
		mContext = context;
		
		// Only the values are added, in the map's key iteration order, so the order on screen
		// depends on the Map type passed in; keys are dropped and equal values appear once per
		// key.
		Iterator<String>itm=items.keySet().iterator();
		while(itm.hasNext()){
			super.add(items.get(itm.next()));
		}
	}

	/**
	 * A fresh view is inflated on every call; convertView is not used.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			String itm = getItem(position);
			View rowView = inflater.inflate(R.layout.spinner_item, parent, false);
			
			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
			txt_data.setText(itm);

			return rowView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			String itm = getItem(position);
			View rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
			
			
			TextView txt_data = (TextView) rowView.findViewById(R.id.spinner_text);
			txt_data.setText(itm);

			
			return rowView;
	}
}
