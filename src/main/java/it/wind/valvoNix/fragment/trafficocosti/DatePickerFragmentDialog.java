/*
 * Dialog that lets the user pick a day, month and year from three spinners. OK passes the three
 * selected strings to the DialogCallback and removes the dialog, while the cancel button only
 * removes it. Removal looks the fragment up by the tag "dialog", so it has to be shown under that
 * tag, as FatturaProvaPagamentoFragment does. setCallback must be called before OK is pressed.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.RicaricaMeseAdapter;

import java.util.Calendar;

public class DatePickerFragmentDialog extends DialogFragment {
	private Spinner spinnerGiorno;
	private Spinner spinnerMese;
	private Spinner spinnerAnno;
	/**
	 * Receives the chosen date and is set by the caller through setCallback.
	 */
	private DialogCallback callback;

	public DialogCallback getCallback() {
		return callback;
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.date_picker_dialog, container, false);
		// Drops the dialog's title bar.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		
		spinnerGiorno = (Spinner)mainView.findViewById(R.id.ricarica_spinner_giorno);
		spinnerGiorno.setAdapter(adapterGiorni());
		spinnerMese = (Spinner)mainView.findViewById(R.id.ricarica_spinner_mese);
		spinnerMese.setAdapter(adapterMesi());
		spinnerAnno = (Spinner)mainView.findViewById(R.id.ricarica_spinner_anno);
		spinnerAnno.setAdapter(adapterAnni());
		
		TextView ko_btn= (TextView)mainView.findViewById(R.id.ko_btn);
		TextView ok_btn= (TextView)mainView.findViewById(R.id.ok_btn);
		
		ko_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
						getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag("dialog")).commit();
				
			}
		});
		
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Item 0 of each spinner is a prompt label, so an untouched spinner passes that
				// label instead of a number. Day and month are not checked against each other.
				callback.onSend((String)spinnerGiorno.getSelectedItem(), (String)spinnerMese.getSelectedItem(), (String)spinnerAnno.getSelectedItem());
				getActivity().getSupportFragmentManager().beginTransaction().remove(getActivity().getSupportFragmentManager().findFragmentByTag("dialog")).commit();
			}
		});
		
		return mainView;
	}
	
	/**
	 * Eleven entries: a prompt, then ten consecutive years counting up from the current one, so
	 * year Y gives Y through Y+9.
	 */
	private ArrayAdapter<String> adapterAnni(){
		Calendar c = Calendar.getInstance(); 
	     int year = c.get(Calendar.YEAR);
		String [] array = new String[11];
		array[0] = getActivity().getResources().getString(R.string.ricarica_spinner_anno);
		for(int i = 1; i<array.length ;  i++){
			array[i] = ""+year;
			year ++;
			
		}
		
		RicaricaMeseAdapter annoAdapter = new RicaricaMeseAdapter(getActivity(), array);
		return annoAdapter;
	}
	
	private ArrayAdapter<String> adapterMesi(){
		// Months are two-digit strings after the prompt entry.
		String [] mesi = {getActivity().getResources().getString(R.string.ricarica_spinner_mese),"01","02","03","04","05","06","07","08","09","10","11","12"};
		RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(getActivity(), mesi);
		return meseAdapter;
	}
	
	private ArrayAdapter<String> adapterGiorni(){
		// 32 slots: index 0 is the prompt, and 1 to 31 hold days written without zero padding.
		String [] giorni = new String[32];
		giorni[0] = "Giorno";
		for(int i = 1; i<=31; i++){
			giorni[i]=""+i;
		}
		RicaricaMeseAdapter giornoAdapter = new RicaricaMeseAdapter(getActivity(), giorni);
		return giornoAdapter;
	}
	
}
