/*
 * Hosts the list of personal-data sections. It inflates its layout and puts TuoiDatiListFragment
 * into R.id.dati_container, passing along this fragment's own arguments.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TuoiDatiAdapter;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;

import java.util.ArrayList;

public class TuoiDatiContainer extends ValvoNixFragment {

	private Bundle bundle;

	private View mainView;
	private Gson gson;

	private ArrayList<String> datiString;
    private ListView listView;
    private TuoiDatiAdapter datiAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gson = FormattedGsonBuilder.getFormattedParser();

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.tuoi_dati_container, null);

		Fragment fragment;

		// The list is added only when the child manager has no fragment in the container yet.
		// After recreation, the restored child is reused instead of a second list being stacked on
		// top of it.
		if (getChildFragmentManager().findFragmentById(R.id.dati_container) == null) {
			fragment = Fragment.instantiate(getActivity(), TuoiDatiListFragment.class.getName(), getArguments());
			getChildFragmentManager().beginTransaction().add(R.id.dati_container, fragment).commit();
		}
		
				
		return mainView;
	}

}
