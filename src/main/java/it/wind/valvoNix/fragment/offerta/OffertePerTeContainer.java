package it.wind.valvoNix.fragment.offerta;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.novita.OfferteNovitaFragment;

/**
 * The "for you" tab of the fixed-line offers: the offers sent to the customer (OfferteNovitaFragment).
 */
public class OffertePerTeContainer extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.offerte_per_te_container, null);
		// The first page is added once; the pages it opens replace it in R.id.offerte_per_te_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.offerte_per_te_container) == null) {
			OfferteNovitaFragment fragment = new OfferteNovitaFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.offerte_per_te_container, fragment, "offerte_per_te").commit();
		}
		return mainView;
	}
}
