/*
 * Shows a list of Billing records as invoice rows with due date, amount and either a pay button or
 * a status text. Each row also has info and PDF icons. getView tags the button and both icons with
 * an offset plus the row position and routes all their clicks to this adapter's onClick. onClick
 * decodes the tag back into a position and an action name and forwards them to the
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

public class TrafficoECostiFattureAdapterFisso extends ArrayAdapter<Billing> implements View.OnClickListener
{
	private final Context mContext;
	private List<Billing> items;
	/**
	 * Receives every decoded click; when null, clicks are decoded but dropped.
	 */
	private FattureClickListener mClickListener = null;
	
	/**
	 * The due date arrives with a time part, e.g. yyyyMMddHHmmss, and is shown only as day, month
	 * and two-digit year.
	 */
	private DateFormat dateInputFormat =  new SimpleDateFormat("yyyyMMddHHmmss",Locale.ITALY);
	private DateFormat dateOutputFormat =  new SimpleDateFormat("dd/MM/yy",Locale.ITALY);
	
	
	public TrafficoECostiFattureAdapterFisso(Context context, List<Billing> items, FattureClickListener listener)
    {
    	super(context, R.layout.traffico_e_costi_fatture_fisso_item, items);
		this.mContext = context;
		this.items = items;
		mClickListener = listener;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater)
				mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
		Billing itm = items.get(position);	

		View rowView = inflater.inflate(R.layout.traffico_e_costi_fatture_fisso_item, parent, false);
		
		 TextView txt_scadenza=(TextView) rowView.findViewById(R.id.txt_scadenza);
	     TextView txt_euro=(TextView) rowView.findViewById(R.id.txt_euro); 	
	     TextView txt_pagato=(TextView) rowView.findViewById(R.id.txt_pagato);
	     
	     TextView btn_paga_ora = (TextView) rowView.findViewById(R.id.btn_paga_ora);
	     ImageView icon_info =   (ImageView) rowView.findViewById(R.id.icon_info);
	     ImageView icon_pdf =   (ImageView) rowView.findViewById(R.id.icon_pdf);
	     
	     // Tags and click listeners are set inside the try, after the date parse, so a row whose
	     // date fails to parse gets no click handling at all.
	     try
	     {
    		Date dataExpiredInput = dateInputFormat.parse(itm.getDate_expired()) ;
    		String dataExpiredOutput=  dateOutputFormat.format(dataExpiredInput);
    		
    		 txt_scadenza.setText(dataExpiredOutput);	
	    	 txt_euro.setText(itm.getAmount());
	    

	    	// A payable value of exactly "Y" shows the pay button; anything else, including empty,
	    	// hides it and shows the status text.
	    	if (!TextUtils.isEmpty(itm.getPayable()) && itm.getPayable().equals("Y")){
	    		txt_pagato.setVisibility(View.GONE);
	    		btn_paga_ora.setVisibility(View.VISIBLE);
	    		btn_paga_ora.setEnabled(true);
	    		txt_pagato.setText("");
	    	} else {
		    	txt_pagato.setVisibility(View.VISIBLE);
		    	btn_paga_ora.setVisibility(View.GONE);
		    	btn_paga_ora.setEnabled(false);
		    	// Known statuses are matched ignoring case and replaced with localized strings;
		    	// any other status is shown as received.
		    	if (itm.getStatus().equalsIgnoreCase("Pagata")){
		    		txt_pagato.setText(mContext.getResources().getString(R.string.fatture_pagata));
				}
		    	else if (itm.getStatus().equalsIgnoreCase("Da Pagare"))
				{
					txt_pagato.setText(mContext.getResources().getString(R.string.fatture_da_pagare));
				}
		    	else {
		    		txt_pagato.setText(itm.getStatus());
				}
		    	btn_paga_ora.setText("");
	    	}
	    	   

	     	// The offset encodes the action in the tag: position 7 gives 100007 for pay, 200007
	     	// for info and 300007 for PDF. This stays unambiguous only while the position is below
	     	// 100000.
	     	btn_paga_ora.setTag(100000+position);
		    btn_paga_ora.setOnClickListener(this);
		    
		    icon_info.setTag(200000+position);
		    icon_info.setOnClickListener(this);
		    
		    icon_pdf.setTag(300000+position);
		    icon_pdf.setOnClickListener(this);
	    	
	     	
	     	}catch(ParseException p) {
				p.printStackTrace();
	    	}	
	 
	    return rowView;
	
	
	}
	@Override
	public void onClick(View v) {
		// Assumes the view carries an Integer tag set in getView; checks go from the highest
		// offset down so that each range is matched before the smaller one.
		int tag = ((Integer)v.getTag());
		int typeClick = 0;
		// For example 300007 yields position 7 with action 3, which becomes onActionClick(7,
		// "PDF").
		if (tag >= 300000){
			tag = tag - 300000;
			typeClick = 3;
		}
		else if (tag >= 200000) {
			tag = tag - 200000; 
			typeClick = 2;
		}
		else {
			tag = tag - 100000;
			typeClick = 1;
		}
		switch (typeClick) {
			case 1: //Click Button Paga Ora
				if (mClickListener != null){
					mClickListener.onActionClick(tag, "PAGA");
				}
			break;
			case 2: //Click Info
				if (mClickListener != null){
					mClickListener.onActionClick(tag, "INFO");
				}
			break;
			case 3: //Click PDF
				if (mClickListener != null){
					mClickListener.onActionClick(tag, "PDF");
				}
				
				break;
			default:
				break;
			}
		
	}
}
