/*
 * Shows a list of Traffic entries as rows that each display only the entry's label, inflating a
 * fresh row from the assistenza_child_item layout for every position.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Traffic;

import java.util.List;

public class TrafficAdapterFisso extends ArrayAdapter<Traffic> 
{
	private final Context mContext;
	private List<Traffic> items;
	
    public TrafficAdapterFisso(Context context, List<Traffic> items)
    {
    	super(context, R.layout.assistenza_child_item, items);
		this.mContext = context;
		this.items = items;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater)
				mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
		// The row reads from the same list handed to the constructor, so position must lie within
		// that list's bounds.
		Traffic itmTraffic = items.get(position);		
		View rowView = inflater.inflate(R.layout.assistenza_child_item, parent, false);
	    TextView txt_Title = (TextView) rowView.findViewById(R.id.txt_item_name);
	    txt_Title.setText(itmTraffic.getLabel());
	   
	    return rowView;
	
	
	}
}
