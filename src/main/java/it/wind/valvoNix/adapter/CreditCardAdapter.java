/*
 * Lists saved credit cards, one row per CreditCard showing its PAN value and its scadenzaCarta
 * value as text. Each call to getView inflates a new row, so convertView is never reused.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CreditCard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CreditCardAdapter extends ArrayAdapter<CreditCard> {

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMdd", Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM", Locale.ITALY);
	
	private final Context mContext;
	/**
	 * Same list handed to ArrayAdapter; getView reads rows from it by position.
	 */
	private List<CreditCard> items;

	public CreditCardAdapter(Context context, List<CreditCard> items) {
		super(context, R.layout.ricarica_singola_le_mie_carte_item, items);
		this.mContext = context;
		this.items = items;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CreditCard card = items.get(position);
		
		View rowView = inflater.inflate(R.layout.ricarica_singola_le_mie_carte_item, parent, false);
		
		
		TextView tv_txt_terminazione_carta = (TextView) rowView.findViewById(R.id.txt_terminazione_carta);
		TextView tv_txt_scadenza_carta = (TextView) rowView.findViewById(R.id.txt_scadenza_carta);
		
		// Both strings are shown as stored, with no formatting applied here.
		tv_txt_terminazione_carta.setText(items.get(position).getPAN());
		tv_txt_scadenza_carta.setText(items.get(position).getScadenzaCarta());

		return rowView;
	}
	
	
}
