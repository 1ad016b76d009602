/*
 * Builds the list rows for bills. Each row shows the billing period and due date, converted from
 * compact timestamp strings, plus the amount and either a pay button or a status label. The
 * adapter is the click listener for both row views. Each view's tag encodes both the action and
 * the row position; onClick decodes the tag and passes the position and an action name to the
 * FattureClickListener given at construction.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Billing;
import it.wind.valvoNix.utils.FattureClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrafficoECostiFattureAdapterPost extends ArrayAdapter<Billing>  implements View.OnClickListener {
    private final Context mContext;
	/**
	 * The same list is handed to the superclass, and getView reads rows from it directly, so this
	 * list and the adapter's contents must stay in step.
	 */
	private List<Billing> items = null;
	private FattureClickListener mClickListener = null; 
	/**
	 * Parses server dates written as fourteen digits, from year down to seconds. The output format
	 * keeps only day, month and a two-digit year.
	 */
	private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss",Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yy", Locale.ITALY);

	public TrafficoECostiFattureAdapterPost(Context context, final List<Billing> items, final FattureClickListener listener) {
		super(context, R.layout.traffico_e_costi_fatture_post_item, items);
		this.mContext = context;
		this.items = items;
		this.mClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Billing itm = items.get(position);
		// A new row is inflated on every call, because convertView is not reused.
		View rowView = inflater.inflate(R.layout.traffico_e_costi_fatture_post_item, parent, false);
		
		TextView txt_periodo_1 = (TextView) rowView.findViewById(R.id.txt_periodo_1);
		TextView txt_scadenza = (TextView) rowView.findViewById(R.id.txt_scadenza);
		TextView txt_euro = (TextView) rowView.findViewById(R.id.txt_euro);
		TextView txt_pagato = (TextView) rowView.findViewById(R.id.txt_pagato);
		TextView btn_paga_ora = (TextView) rowView.findViewById(R.id.btn_paga_ora);
		ImageView icon_arrow = (ImageView) rowView.findViewById(R.id.icon_arrow);

		// If any of the three dates fails to parse, control jumps to the catch. The amount,
		// status, button visibility and click listeners for that row are then left at their layout
		// defaults.
		try {

			Date dataExpiredInput = dateInputFormat.parse(itm.getDate_expired());
			String dataExpiredOutput =  dateOutputFormat.format(dataExpiredInput);
			txt_scadenza.setText(dataExpiredOutput);
            
			Date data1Input = dateInputFormat.parse(itm.getDate_start_period());
			String data1Output =  dateOutputFormat.format(data1Input);
			txt_periodo_1.setText(data1Output);

			Date data2Input = dateInputFormat.parse(itm.getDate_end_period());
			String data2Output =  dateOutputFormat.format(data2Input);
			// The start and end of the period share one view, separated by a newline.
			txt_periodo_1.append("\n");
			txt_periodo_1.append(data2Output);

			txt_euro.setText(itm.getAmount());
			
        
        // Only a payable value of exactly "Y" shows the pay button. Null, empty or any other value
        // shows the status label instead.
        if(!TextUtils.isEmpty(itm.getPayable()) && itm.getPayable().equals("Y")){
        	txt_pagato.setVisibility(View.GONE);
        	btn_paga_ora.setVisibility(View.VISIBLE);
        	btn_paga_ora.setEnabled(true);
        	txt_pagato.setText("");
        }else{
        	txt_pagato.setVisibility(View.VISIBLE);
        	btn_paga_ora.setVisibility(View.GONE);
        	btn_paga_ora.setEnabled(false);
        	// Known status texts, matched ignoring case, are replaced by localized resource
        	// strings. Any other status is shown as received.
        	if(itm.getStatus().equalsIgnoreCase("Pagata")){
        		txt_pagato.setText(mContext.getResources().getString(R.string.fatture_pagata));
        	}else if(itm.getStatus().equalsIgnoreCase("Da Pagare")){
        		txt_pagato.setText(mContext.getResources().getString(R.string.fatture_da_pagare));
        	}else{
        		txt_pagato.setText(itm.getStatus());
        	}
        	btn_paga_ora.setText("");         	
        }
        // The tag offsets let one listener tell the two views apart: at position 5 the button gets
        // tag 100005 and the arrow gets 300005.
        btn_paga_ora.setTag(100000+position);
        btn_paga_ora.setOnClickListener(this);

        icon_arrow.setTag(300000+position);
        icon_arrow.setOnClickListener(this);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return rowView;
	}
	
	public void onClick(View v) {
		// Decoding works by threshold. 300005 is at least 300000, so it means row 5 and action
		// "PDF"; 100005 is below the threshold, so it means row 5 and "PAGA". This holds only
		// while positions stay below 200000, since a larger button tag would cross the threshold.
		int tag = (Integer) v.getTag();
		int positionRow = 0;
		
		if(tag>=300000){
			positionRow = (tag-300000); 
			tag = 3;
		}else{
			positionRow = (tag-100000); 
			tag = 1;
		}
		
		
		switch (tag) {
		case 1:
			if(mClickListener != null)
				mClickListener.onActionClick(positionRow, "PAGA");	
			break;
		case 3:
			if(mClickListener != null)
				mClickListener.onActionClick(positionRow,"PDF");
			break;
		default:
			break;
		}
	}

}
