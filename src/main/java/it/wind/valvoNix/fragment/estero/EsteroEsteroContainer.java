package it.wind.valvoNix.fragment.estero;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The "from abroad" tab of the abroad screen: the country list and the details it opens.
 */
public class EsteroEsteroContainer extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_estero_container, null);
		// The first page is added once; the pages it opens replace it in R.id.estero_estero_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.estero_estero_container) == null) {
			EsteroEsteroFragment fragment = new EsteroEsteroFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.estero_estero_container, fragment, "estero_estero_fragment").commit();
		}
		return mainView;
	}
}
