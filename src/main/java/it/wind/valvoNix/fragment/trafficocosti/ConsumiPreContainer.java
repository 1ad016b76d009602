/*
 * Hosts ConsumiPreFragment inside its own child container and drops the "trafficSummaryPre" entry
 * from the "json" preferences each time it is created, so a new container does not start with that
 * cached value.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class ConsumiPreContainer extends ValvoNixFragment{

	private SharedPreferences jsonPrefs;
	private View mainView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		// commit() removes the key synchronously, before onCreateView adds the child.
		jsonPrefs.edit().remove("trafficSummaryPre").commit();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_container, null);
				
		ConsumiPreFragment consumiPreFragment = new ConsumiPreFragment();
		// clear the whole child back stack
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// The tag "consumi_pre_fragment" lets the child be found by name later.
		getChildFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, consumiPreFragment, "consumi_pre_fragment").commit();	
		
		return mainView;
	}
}
