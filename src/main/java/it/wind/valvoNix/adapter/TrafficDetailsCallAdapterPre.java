/*
 * Turns a list of Call records into rows showing date, time, called number, duration and cost.
 * getView parses the compact date and time with the shared formatter fields and converts the
 * volume, taken as a plain count of seconds, with formatVolume. It renders the cost with
 * getCostoRounded. Parse failures and null values are caught so that a row is still returned.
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

public class TrafficDetailsCallAdapterPre extends ArrayAdapter<Call> 
{
	private final Context mContext;
	private List<Call> items;
	
	private DateFormat dateInputFormat =  new SimpleDateFormat("yyyyMMdd",Locale.ITALY);
	private DateFormat dateOutputFormat =  new SimpleDateFormat("dd/MM",Locale.ITALY);
	private DateFormat timeInputFormat =  new SimpleDateFormat("HHmmss",Locale.ITALY);
	private DateFormat timeOutputFormat =  new SimpleDateFormat("HH:mm",Locale.ITALY);
	
	
	public TrafficDetailsCallAdapterPre(Context context, List<Call> items)
    {
    	super(context, R.layout.traffico_e_costi_consumi_pre_voce_list_item, items);
		this.mContext = context;
		this.items = items;
    }
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	 	{
	        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        Call itm = items.get(position);
	      	        
	        View rowView = inflater.inflate(R.layout.traffico_e_costi_consumi_pre_voce_list_item, parent, false);
	        
	        TextView txt_data=(TextView) rowView.findViewById(R.id.txt_data);
	        TextView txt_ora=(TextView) rowView.findViewById(R.id.txt_ora); 
		    TextView txt_chiamato=(TextView) rowView.findViewById(R.id.txt_chiamato); 
		    TextView txt_durata=(TextView) rowView.findViewById(R.id.txt_durata); 
		    // Unlike the other call adapters, this layout also has a cost field.
		    TextView txt_costo=(TextView) rowView.findViewById(R.id.txt_costo);		   
		
		    
		      // All parsing comes before the first setText, so a failing date or time leaves every
		      // field at its layout value; a null later in the sequence can leave a row partly
		      // filled.
		      try
		      {
			    		
			    		Date dataChiamataInput = dateInputFormat.parse(itm.getDate()) ;
			    		String dataChiamataOutput=  dateOutputFormat.format(dataChiamataInput);
			    		
			    		Date timeChiamataInput = timeInputFormat.parse(itm.getTime());
			    		String timeChiamataOutput=timeOutputFormat.format(timeChiamataInput);
			    
			    		 txt_data.setText(dataChiamataOutput);	
			    		 txt_ora.setText(timeChiamataOutput);
			    		 txt_chiamato.setText(itm.getMsisdn());
					     txt_durata.setText(formatVolume(itm.getVolume()));
					     // getCostoRounded handles its own parse errors, so a bad cost shows as
					     // zero instead of blanking the row.
					     txt_costo.setText(getCostoRounded(itm.getCost()));		    	
			    	
			     	
			      }
		      catch(ParseException p) 
		    	{
					p.printStackTrace();
		    	}
		      catch(NullPointerException s)
		      {
		    	  s.printStackTrace();
		    	  
		      }
		
		return rowView;
		
		 }   
	 
	 /**
	  * Accepts a comma or a dot as the decimal mark. Formats with at least two integer and exactly
	  * two fraction digits, so "1,5" becomes 1.5 and is shown as 01.50, using the default locale's
	  * decimal separator.
	  */
	 private String getCostoRounded(String costo)
		{
			Double costo_Double=0.0;
			
			DecimalFormat df=new  DecimalFormat("00.00");
			
			 try
				{
				    // A null cost throws here too and is caught by the generic handler.
				    costo_Double=Double.parseDouble(costo.replace(",", "."));
				}
				catch(Exception e )
				{
					// Any unparsable or null cost is logged and displayed as 00.00.
					costo_Double=0d;
					Log.e("addebito",costo+e);
				}
			
			return df.format(costo_Double);
		
		}
	 
	 /**
	  * Only the first token counts, and it must be a whole number of seconds; any unit after it is
	  * ignored.
	  */
	 private String formatVolume(String volume)
		{
			StringTokenizer st = new StringTokenizer(volume," ");
			String volume_ok =st.nextToken();
			
			int volume_intero=Integer.parseInt(volume_ok);
						
			int min,sec;
			
				// For example 125 seconds gives 2 minutes and 5 seconds, shown as "2'05''"; 45
				// gives "45''" with no minutes part.
				min=volume_intero/60;
				sec=volume_intero-(min*60);
			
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
