package it.wind.valvoNix.fragment.tuoidati;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TuoiDatiAdapter;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;

import java.util.ArrayList;

/**
 * Shows a two-entry menu of personal-data sections and opens the chosen section in the parent's
 * R.id.dati_container. Each opening is added to the back stack, so Back returns to this list. The
 * first label depends on the line type. Both targets receive this fragment's arguments.
 */
public class TuoiDatiListFragment extends ValvoNixFragment {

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

		mainView = LayoutInflater.from(mContext).inflate(R.layout.tuoi_dati_list, null);

		datiString = new ArrayList<String>();
        // A "PRE" line gets the personal-data-only label, and any other line type gets the label
        // that also mentions payment. The first row still opens the same fragment either way.
        if (user.getLineType().equals("PRE"))
		    datiString.add(getActivity().getResources().getString(R.string.tuoidati_menu_dati_anagrafici));
        else
            datiString.add(getActivity().getResources().getString(R.string.tuoidati_menu_dati_anagrafici_e_pagamento));
		datiString.add(getActivity().getResources().getString(R.string.tuoidati_menu_area_clienti));

		listView = (ListView) mainView.findViewById(R.id.list_tuoi_dati);
		datiAdapter = new TuoiDatiAdapter(getActivity(), datiString);
		listView.setAdapter(datiAdapter);

		// The arguments are kept so that both target fragments receive the same bundle this list
		// was given.
		bundle = getArguments();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Fragment fragment;
				// Positions follow the order entries were added to datiString: 0 opens the
				// personal data screen and 1 opens the customer area screen. No other position
				// exists.
				switch (position) {
					case 0:
                        fragment = (TuoiDatiAnagraficaFragment) Fragment.instantiate(mContext, TuoiDatiAnagraficaFragment.class.getName(), bundle);
                        // getFragmentManager is the manager that holds this list, so replace swaps
                        // the list itself out of R.id.dati_container. Giving the transaction a
                        // back-stack name lets Back restore the list.
                        getFragmentManager().beginTransaction().replace(R.id.dati_container, fragment)
                                .addToBackStack(TuoiDatiAnagraficaFragment.class.getName())
                                .commit();
						break;
					case 1:
                        GestioneAreaClientiFragment gestionAreaCliente = (GestioneAreaClientiFragment) Fragment.instantiate(mContext, GestioneAreaClientiFragment.class.getName(), bundle);
                        getFragmentManager().beginTransaction().replace(R.id.dati_container, gestionAreaCliente)
                                .addToBackStack(GestioneAreaClientiFragment.class.getName())
                                .commit();

						break;
				}


			}
		});

		
		return mainView;
	}

}
