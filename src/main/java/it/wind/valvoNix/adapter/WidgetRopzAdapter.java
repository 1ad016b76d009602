/*
 * Feeds a spinner of offers using a placeholder pattern. A prompt entry sits disabled at position
 * 0, and the real offers follow from position 1 showing their commercial name. The prompt text is
 * stored inside the placeholder item itself, so both the closed view and the drop-down title row
 * read it through getItem(0).
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.OfferteWidget;

import java.util.List;

public class WidgetRopzAdapter extends ArrayAdapter<OfferteWidget> {
	private final Context mContext;
	Resources res;

	public WidgetRopzAdapter(Context context, List<OfferteWidget> ropzs) {
		// No list goes to the superclass, so the loop below copies the caller's offers into the
		// adapter's own list.
		super(context, R.layout.spinner_item);
		mContext = context;
		res = mContext.getResources();
		for (OfferteWidget r : ropzs) {
			super.add(r);
		}
		// setNome_commerciale returns the offer, so the placeholder is built and inserted in one
		// expression. Its name is the localized prompt, which getView also shows while position 0
		// is selected.
		super.insert(
				new OfferteWidget().setNome_commerciale(res
						.getString(R.string.offerte_scegli_offerta)), 0);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.spinner_item, parent, false);
		TextView widget_list_text_item = (TextView) rowView
				.findViewById(R.id.spinner_text);
		OfferteWidget ropz = getItem(position);
		if (ropz != null) {
			widget_list_text_item.setText(ropz.getNome_commerciale());
		}
		return rowView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling position 0 keeps the prompt from being chosen as an offer.
		if (position == 0) {
			return false;
		}
		return true;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (position == 0) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_title_item, parent,
					false);
			TextView txt_data = (TextView) rowView
					.findViewById(R.id.spinner_title_text);
			// Reads the prompt back from the placeholder the constructor inserted.
			txt_data.setText(getItem(0).getNome_commerciale());

		} else {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_dropdown_item, parent,
					false);
			TextView widget_list_text_item = (TextView) rowView
					.findViewById(R.id.spinner_text);
			OfferteWidget ropz = getItem(position);
			if (ropz != null) {
				widget_list_text_item.setText(ropz.getNome_commerciale());
			}
		}
		return rowView;
	}
}
