package it.wind.valvoNix.fragment.estero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The "from Italy" tab of the abroad screen: the rates list and the details it opens.
 */
public class EsteroItaliaContainer extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_italia_container, null);
		// The first page is added once; the pages it opens replace it in R.id.estero_italia_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.estero_italia_container) == null) {
			EsteroItaliaFragment fragment = new EsteroItaliaFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.estero_italia_container, fragment, "estero_italia_fragment").commit();
		}
		return mainView;
	}
}
