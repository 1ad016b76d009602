/*
 * Turns a list of Call records into rows showing date, time, called number and duration. getView
 * reformats the compact date and time strings through the four SimpleDateFormat fields. It turns
 * the free-text volume into a minutes-and-seconds label with formatVolume. The formatters are
 * built once per adapter and reused by every getView call.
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

public class TrafficDetailsCallAdapterFisso extends ArrayAdapter<Call> 
{
	private final Context mContext;
	private List<Call> items;
	
	
	/**
	 * The input patterns expect bare digits, such as 143005 for a time, which the output pattern
	 * renders as 14:30; the date output keeps only day and month.
	 */
	private DateFormat dateInputFormat =  new SimpleDateFormat("yyyyMMdd",Locale.ITALY);
	private DateFormat dateOutputFormat =  new SimpleDateFormat("dd/MM",Locale.ITALY);
	private DateFormat timeInputFormat =  new SimpleDateFormat("HHmmss",Locale.ITALY);
	private DateFormat timeOutputFormat =  new SimpleDateFormat("HH:mm",Locale.ITALY);
	
	
	public TrafficDetailsCallAdapterFisso(Context context, List<Call> items)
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
	       
		    
		 // Both parses run before any setText, so a ParseException leaves all four text views at
		 // their layout values and the row is still returned.
		 try{
		    		
		    		Date dataChiamataInput = dateInputFormat.parse(itm.getDate()) ;
		    		String dataChiamataOutput=  dateOutputFormat.format(dataChiamataInput);
		    		
		    		Date timeChiamataInput = timeInputFormat.parse(itm.getTime());
		    		String timeChiamataOutput=timeOutputFormat.format(timeChiamataInput);
		    
		    	
		    		
		    		 txt_data.setText(dataChiamataOutput);	
		    		 txt_ora.setText(timeChiamataOutput);
		    		 txt_chiamato.setText(itm.getMsisdn());
				     // Errors from formatVolume are not ParseExceptions: a volume that does not
				     // start with an integer followed by a unit token makes the exception leave
				     // getView.
				     txt_durata.setText(formatVolume(itm.getVolume()));
		    	
		     	
		    	 }catch(ParseException p) {
					p.printStackTrace();
		    	}	
		return rowView;
		
		 }   
	 
	 
	 
	 /**
	  * Reads space-separated number and unit pairs. An hour unit (ora, ore or hh) may be followed
	  * by a minutes pair and then a bare seconds number, a min unit may be followed by a bare
	  * seconds number, and any other unit is read as seconds. For example "1 ora 5 min 3" gives 1
	  * hour, 5 minutes and 3 seconds, returned as "65'03''".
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
			
			
			// Hours are folded into minutes, so the label never shows an hours part.
			if(ore>0)
			{
				ore=ore*60;
				min+=ore;
			}
			
			String min_result,sec_result;
			
			// Zero minutes drop the minutes part entirely, so "45 sec" becomes "45''".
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
