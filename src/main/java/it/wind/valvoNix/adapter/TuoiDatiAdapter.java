package it.wind.valvoNix.adapter;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One row per entry of the "your data" menu, shown as it is.
 */
public class TuoiDatiAdapter extends ArrayAdapter<String> {

	public TuoiDatiAdapter(Context context, List<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
