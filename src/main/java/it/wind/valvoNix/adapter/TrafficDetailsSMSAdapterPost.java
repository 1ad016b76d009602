/*
 * Turns a list of Call records that describe messages into rows showing date, time, number and
 * message type. getView reformats the compact date and time through the shared formatter fields.
 * It takes the type from the second word of the volume string, displaying the value "Mes" as
 * "Sms".
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Call;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class TrafficDetailsSMSAdapterPost extends ArrayAdapter<Call> 
{
	private final Context mContext;
	private List<Call> items;
	
	/**
	 * A time stored as 081500 displays as 08:15; dates keep only day and month.
	 */
	private DateFormat dateInputFormat =  new SimpleDateFormat("yyyyMMdd",Locale.ITALY);
	private DateFormat dateOutputFormat =  new SimpleDateFormat("dd/MM",Locale.ITALY);
	private DateFormat timeInputFormat =  new SimpleDateFormat("HHmmss",Locale.ITALY);
	private DateFormat timeOutputFormat =  new SimpleDateFormat("HH:mm",Locale.ITALY);
	
	
	public TrafficDetailsSMSAdapterPost(Context context, List<Call> items)
    {
    	super(context, R.layout.traffico_e_costi_consumi_post_sms_list_item, items);
		this.mContext = context;
		this.items = items;
    }
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	 	{
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        Call itm = items.get(position);
	      	        
	        View rowView = inflater.inflate(R.layout.traffico_e_costi_consumi_post_sms_list_item, parent, false);
	        
	        TextView txt_data=(TextView) rowView.findViewById(R.id.txt_data);
	        TextView txt_ora=(TextView) rowView.findViewById(R.id.txt_ora); 
		    TextView txt_chiamato=(TextView) rowView.findViewById(R.id.txt_chiamato); 
		    TextView txt_tipo=(TextView) rowView.findViewById(R.id.txt_tipo); 	       
		    
		    
		  // Both parses run before any text is set, so a ParseException returns the row with every
		  // field at its layout default.
		  try
		      {
			    		
			    		Date dataChiamataInput = dateInputFormat.parse(itm.getDate()) ;
			    		String dataChiamataOutput=  dateOutputFormat.format(dataChiamataInput);
			    		
			    		Date timeChiamataInput = timeInputFormat.parse(itm.getTime());
			    		String timeChiamataOutput=timeOutputFormat.format(timeChiamataInput);
			    
			    		 txt_data.setText(dataChiamataOutput);	
				    	 txt_ora.setText(timeChiamataOutput);
				    	 txt_chiamato.setText(itm.getMsisdn());
					     // formatVolume is evaluated twice for non-Mes values; a volume "1 Mes"
					     // shows "Sms", while any other second word is shown unchanged.
					     if(formatVolume(itm.getVolume()).equals("Mes"))
					     {
					    	 txt_tipo.setText("Sms");
					     }
					     else
					     {
					    	 txt_tipo.setText(formatVolume(itm.getVolume()));
					     }
			    	
			     	
			      }
		  catch(ParseException p) 
		    	{
					p.printStackTrace();
		    	}
			    	
					    		   	
				
		
		return rowView;
		
		 }

	/**
	 * Skips the first token and returns the second, so the volume needs at least two
	 * space-separated tokens, otherwise NoSuchElementException leaves getView.
	 */
	private String formatVolume(String volume)
		{
			StringTokenizer st = new StringTokenizer(volume," ");
			st.nextToken();
			String numero_tipo =st.nextToken();
			return numero_tipo.trim();
			
		  }
}
