/*
 * Lists past top-ups, one row per entry, showing the date, the time and the amount. Each timestamp
 * string is parsed once and formatted twice, once into a day/month/year date and once into hours
 * and minutes. A fresh row is inflated for every call.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.RechargeHistory.Recharges_history;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RicaricaArchivioAdapter extends ArrayAdapter<Recharges_history> {

	private final Context mContext;

	/**
	 * The input is a 14-digit timestamp: year, month, day, hour, minute and second.
	 */
	private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);
	private DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALIAN);

	private List<Recharges_history> items;

	public RicaricaArchivioAdapter(Context context, List<Recharges_history> items) 
	{
		super(context, R.layout.ricarica_archivio_list_item, items);
		this.mContext = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// items is the same list handed to super, so the adapter count and this lookup agree.
		final Recharges_history itm = items.get(position);

		View rowView = inflater.inflate(R.layout.ricarica_archivio_list_item, parent, false);

		TextView txt_data = (TextView) rowView.findViewById(R.id.txt_data);
		TextView txt_ora = (TextView) rowView.findViewById(R.id.txt_ora);
		TextView txt_costo = (TextView) rowView.findViewById(R.id.txt_costo);			

		// The amount is set inside the try, so it is shown only when the date parses.
		try {
			Date dataChiamataInput = dateInputFormat.parse(itm.getRecharge_date());
			String dataChiamataOutput = dateOutputFormat.format(dataChiamataInput);
			String timeChiamataOutput = timeOutputFormat.format(dataChiamataInput);
			txt_data.setText(dataChiamataOutput);
			txt_ora.setText(timeChiamataOutput);
			txt_costo.setText(itm.getRecharge_amount());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return rowView;
	}
}
