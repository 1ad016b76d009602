package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The postal bill tab: the bill form and the payment pages it opens.
 */
public class BollettiniContainerFragment extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.mypay_bollettino_container, null);
		// The first page is added once; the pages it opens replace it in R.id.mypay_bollettino_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.mypay_bollettino_container) == null) {
			BollettiniPostaliFragment fragment = new BollettiniPostaliFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.mypay_bollettino_container, fragment, "bollettini_postali").commit();
		}
		return mainView;
	}
}
