/*
 * Builds message rows for a list of Call records, showing date, time, number, message type and
 * cost. getView reformats the compact date and time with the shared formatter fields. It derives
 * the type from the volume's second word through formatVolume and renders the cost through
 * getCostoRounded. Only a ParseException is caught around the row filling.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Call;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class TrafficDetailsSMSAdapterPre extends ArrayAdapter<Call> 
{
	private final Context mContext;
	private List<Call> items;
	
	
	/**
	 * Parsing expects digits only, e.g. 230000 for a time, displayed as 23:00.
	 */
	private DateFormat dateInputFormat =  new SimpleDateFormat("yyyyMMdd",Locale.ITALY);
	private DateFormat dateOutputFormat =  new SimpleDateFormat("dd/MM",Locale.ITALY);
	private DateFormat timeInputFormat =  new SimpleDateFormat("HHmmss",Locale.ITALY);
	private DateFormat timeOutputFormat =  new SimpleDateFormat("HH:mm",Locale.ITALY);
	
	
	public TrafficDetailsSMSAdapterPre(Context context, List<Call> items)
    {
    	super(context, R.layout.traffico_e_costi_consumi_pre_sms_list_item, items);
		this.mContext = context;
		this.items = items;
    }
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	 	{
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        Call itm = items.get(position);
	      	        
	        View rowView = inflater.inflate(R.layout.traffico_e_costi_consumi_pre_sms_list_item, parent, false);
	        
	        TextView txt_data=(TextView) rowView.findViewById(R.id.txt_data);
	        TextView txt_ora=(TextView) rowView.findViewById(R.id.txt_ora); 
		    TextView txt_chiamato=(TextView) rowView.findViewById(R.id.txt_chiamato); 
		    TextView txt_tipo=(TextView) rowView.findViewById(R.id.txt_tipo); 	
		    TextView txt_costo=(TextView) rowView.findViewById(R.id.txt_costo); 
		   
	        
	 // The two parses precede every setText, so a date or time ParseException leaves all five
	 // fields at their layout values.
	 try
     {
		    		
		    		Date dataChiamataInput = dateInputFormat.parse(itm.getDate()) ;
		    		String dataChiamataOutput=  dateOutputFormat.format(dataChiamataInput);
		    		
		    		Date timeChiamataInput = timeInputFormat.parse(itm.getTime());
		    		String timeChiamataOutput=timeOutputFormat.format(timeChiamataInput);
		    
		    		 txt_data.setText(dataChiamataOutput);	
			    	 txt_ora.setText(timeChiamataOutput);
			    	 txt_chiamato.setText(itm.getMsisdn());
				     // A second word "Mes" is shown as "Sms"; any other type word is shown as
				     // received.
				     if(formatVolume(itm.getVolume()).equals("Mes"))
				     {
				    	 txt_tipo.setText("Sms");
				     }
				     else
				     {
				    	 txt_tipo.setText(formatVolume(itm.getVolume()));
				     }
    	
				     // Cost is set last, so an exception from formatVolume skips it.
				     txt_costo.setText(getCostoRounded(itm.getCost()));
    	
     	
      }
 catch(ParseException p) 
    	{
			p.printStackTrace();
    	}
	    	
			    		   	
       return rowView;
		
 }
		/**
		 * Turns a comma decimal mark into a dot before parsing; "2,3" becomes 2.3 and displays as
		 * 02.30. A null or unparsable cost is logged and displayed as 00.00.
		 */
		private String getCostoRounded(String costo)
		{
			Double costo_Double=0.0;
			
			DecimalFormat df=new  DecimalFormat("00.00");
			
			 try
				{
				    costo_Double=Double.parseDouble(costo.replace(",", "."));
				}
				catch(Exception e )
				{
					costo_Double=0d;
					Log.e("addebito",costo+e);
				}
			
			return df.format(costo_Double);
		
		}
		
	
	/**
	 * Returns the second space-separated token and ignores the first, so fewer than two tokens
	 * throws NoSuchElementException.
	 */
	private String formatVolume(String volume)
		{
			StringTokenizer st = new StringTokenizer(volume," ");
			st.nextToken();
			String numero_tipo =st.nextToken();
			return numero_tipo.trim();
			
		  }	
}
