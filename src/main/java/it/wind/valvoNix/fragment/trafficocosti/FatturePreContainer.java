/*
 * Hosts the bill list in its child container and clears the cached bill and billing info JSON
 * first, so each newly created container makes FatturePostFragmentNew fetch from the services
 * instead of reading the cache.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class FatturePreContainer extends ValvoNixFragment {
	
	public FatturePreContainer() {
		super();
	}
	
	private View mainView;
	
	private SharedPreferences jsonPrefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//rimozione sharedpref fatture di traffico e tuoi dati
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		
		// commit() writes synchronously, so the child created in onCreateView already finds both
		// keys gone.
		jsonPrefs.edit().remove("billingsFattureFisso")
			.remove("billingInfo").commit();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
 
		mainView = LayoutInflater
				.from(mContext)
				.inflate(R.layout.traffico_e_costi_consumi_container, null);
		
		FatturePostFragmentNew fatturePostFragment = new FatturePostFragmentNew();
		
		// Empties the whole child back stack, dropping any FatturaPayFragment added by showPay,
		// before the list fragment is put back.
		getChildFragmentManager()
		.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		getChildFragmentManager().beginTransaction()
				.replace(R.id.traffico_costi_container, fatturePostFragment, "fatture_post_fragment")
				.commit();
		
		return mainView;
		
	}
	
	
}
