/*
 * Hosts FattureFissoFragmentNew in traffico_costi_container through the child fragment manager.
 * Each time the container is created it removes the "billingsFattureFisso" and "billingInfo"
 * entries from the "json" preferences.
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

public class FattureFissoContainer extends ValvoNixFragment {
	private View mainView;
	private SharedPreferences jsonPrefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefs.edit().remove("billingsFattureFisso").remove("billingInfo").commit();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_container, null);
		
		new ValvoNixFragment();
		ValvoNixFragment fattureFissoFragment = new FattureFissoFragmentNew();
		// Popping the whole child back stack inclusively drops any fragments pushed earlier before
		// the fresh list fragment replaces the container.
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// The "fatture_fisso_fragment" tag lets the hosted fragment be found later through the
		// child fragment manager.
		getChildFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, fattureFissoFragment, "fatture_fisso_fragment").commit();
		
		return mainView;
	}
}
