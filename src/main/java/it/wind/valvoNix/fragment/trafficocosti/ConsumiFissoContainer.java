/*
 * Clears the cached "trafficSummaryFisso" JSON once per creation, then each time its view is built
 * it empties its child back stack and places a new ConsumiFissoFragment in the
 * "traffico_costi_container" area.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * Fragment contenitore che ospita ConsumiFissoFragment nel proprio child fragment manager.
 */
public class ConsumiFissoContainer extends ValvoNixFragment
{

	private View mainView;
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
		// The entry is removed once per container creation, not on each view creation, so a
		// rebuilt view keeps whatever was cached since.
		jsonPrefsEdit.remove("trafficSummaryFisso").commit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_container, null);
		ConsumiFissoFragment consumiFissoFragment = new ConsumiFissoFragment();
		// Popping the whole child back stack, inclusively and with a null name, discards child
		// fragments pushed earlier, so the replace below starts from a clean consumption screen.
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// The tag "consumi_fisso_fragment" lets the hosted fragment be looked up later through the
		// child manager's findFragmentByTag.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.traffico_costi_container, consumiFissoFragment, "consumi_fisso_fragment").commit();

		return mainView;
	}

}
