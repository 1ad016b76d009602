/*
 * Builds rows for a list of Call records showing date, time, called number and duration, using the
 * same fixed-line row layout as the other call adapter. Each getView call inflates a new row and
 * parses the record's compact date and time. It then formats them for display and converts the
 * textual volume to a minutes-and-seconds label through formatVolume. The four formatter fields
 * are shared by every getView call on this adapter.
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

public class TrafficDetailsCallAdapterPost extends ArrayAdapter<Call> 
{
	private final Context mContext;
	private List<Call> items;
	
	
	/**
	 * A date like yyyyMMdd becomes dd/MM, and a time like 093000 becomes 09:30.
	 */
	private DateFormat dateInputFormat =  new SimpleDateFormat("yyyyMMdd",Locale.ITALY);
	private DateFormat dateOutputFormat =  new SimpleDateFormat("dd/MM",Locale.ITALY);
	private DateFormat timeInputFormat =  new SimpleDateFormat("HHmmss",Locale.ITALY);
	private DateFormat timeOutputFormat =  new SimpleDateFormat("HH:mm",Locale.ITALY);
	
	
	public TrafficDetailsCallAdapterPost(Context context, List<Call> items)
    {
    	super(context, R.layout.traffico_e_costi_consumi_post_fisso_voce_list_item, items);
		this.mContext = context;
		this.items = items;
    }
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	 	{
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        Call itm = items.get(position);
	      	        
	        View rowView = inflater.inflate(R.layout.traffico_e_costi_consumi_post_fisso_voce_list_item, parent, false);
	        
	        TextView txt_data=(TextView) rowView.findViewById(R.id.txt_data);
	        TextView txt_ora=(TextView) rowView.findViewById(R.id.txt_ora); 
		    TextView txt_chiamato=(TextView) rowView.findViewById(R.id.txt_chiamato); 
		    TextView txt_durata=(TextView) rowView.findViewById(R.id.txt_durata); 
	       
		    
		 
				    		
				    		// Declared outside the try but only used inside it.
				    		Date dataChiamataInput;
							try {
								// Both parses come before any text is set, so a ParseException
								// returns the row with its layout's default texts.
								dataChiamataInput = dateInputFormat.parse(itm.getDate());
						   	    String dataChiamataOutput=  dateOutputFormat.format(dataChiamataInput);
					    		
					    		Date timeChiamataInput = timeInputFormat.parse(itm.getTime());
					    		String timeChiamataOutput=timeOutputFormat.format(timeChiamataInput);
					    
					    	
					    		 txt_data.setText(dataChiamataOutput);	
					    		 txt_ora.setText(timeChiamataOutput);
					    		 txt_chiamato.setText(itm.getMsisdn());
							     // formatVolume's own NumberFormatException or
							     // NoSuchElementException is not caught here and propagates out of
							     // getView.
							     txt_durata.setText(formatVolume(itm.getVolume()));
							    
							} catch (ParseException e) {
								e.printStackTrace();
							}
				    		
					    	     	
				
		
		return rowView;
		
		 }   
	 /**
	  * Expects at least a number and a unit token; a missing second token throws
	  * NoSuchElementException. After an hour unit, a following pair is read as minutes when its
	  * unit is min and as seconds otherwise.
	  */
	 private String formatVolume(String volume)
		{
			int ore=0,min=0,sec=0;
			
			StringTokenizer st = new StringTokenizer(volume," ");
			
			int numero_1=Integer.parseInt(st.nextToken());
			
			String stringa_1= st.nextToken();
			
			if(stringa_1.equals("ora")||stringa_1.equals("ore")||stringa_1.equals("hh"))
			{
				
				ore=numero_1;
				
				if(st.hasMoreTokens())
				{

					int numero_2=Integer.parseInt(st.nextToken());
					String stringa_2= st.nextToken();
					
					if(stringa_2.equals("min"))
					{
						
						min=numero_2;
						if(st.hasMoreTokens())
						{
							sec=Integer.parseInt(st.nextToken());
						}
						
					}
					else
					{
						
					// For example "1 ore 20 sec" lands here, giving 0 minutes plus 60 from the
					// hour and 20 seconds, shown as "60'20''".
					sec=numero_2;
						
					}
				}
			}
			else
			if(stringa_1.equals("min"))
			{

				min=numero_1;
				if(st.hasMoreTokens())
				{
					sec=Integer.parseInt(st.nextToken());
				}
				
			}
			else
			{
			
				sec=numero_1;
			
			}
			
			
			// Each hour adds 60 minutes, so two hours and 3 minutes display as "123'".
			if(ore>0)
			{
				ore=ore*60;
				min+=ore;
			}
			
			String min_result,sec_result;
			
			if(min==0)
			{
				min_result="";
			}
			else
			{
				if(min<10)
				
				{
					min_result=min+"'";
				}
				else
				{
					min_result=min+"'";
				}
			}
			
			// Seconds are padded to two digits: 7 becomes "07''" and 42 stays "42''".
			if(sec<10)
			{
				sec_result="0"+sec+"''";
			}
			else
			{
				sec_result=sec+"''";
			}
			
			return min_result+sec_result;
		}
}
