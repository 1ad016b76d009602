package it.wind.valvoNix.fragment.impostazioni;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * Wrapper that hosts the settings menu as a child fragment. The menu's detail screens replace into
 * the same impostazioni_container.
 */
public class ImpostazioniInfoContainer extends ValvoNixFragment {

	private View mainView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.impostazioni_container, null);
		
		ImpostazioniContainerFragment impostazioni = new ImpostazioniContainerFragment();
		// No removal of the new menu first: run in the same batch as the replace below, it reset the menu's
		// container id (androidx), and the menu was never shown.
		// A fresh menu instance tagged "impostazioni" is installed only when the container holds no restored fragment.
		if (getChildFragmentManager().findFragmentById(R.id.impostazioni_container) == null)
			getChildFragmentManager().beginTransaction().replace(R.id.impostazioni_container,impostazioni,"impostazioni").commit();
		
		return mainView;
	}
}
