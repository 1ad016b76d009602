package it.wind.valvoNix.fragment.ricarica;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The automatic top-up tab: the automatic top-up page and the pages it opens in ric_autoricarica_container.
 */
public class AutoricaricaContainer extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_autoricarica_container, null);
		// The first page is added once; the pages it opens replace it in R.id.ric_autoricarica_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.ric_autoricarica_container) == null) {
			AutoricaricaFragment fragment = new AutoricaricaFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.ric_autoricarica_container, fragment, "card_receiver").commit();
		}
		return mainView;
	}
}
