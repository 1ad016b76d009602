package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The archive tab of the postal bills: the list of paid bills and the details it opens.
 */
public class BollettiniArchivioContainerFragment extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.mypay_bollettino_container, null);
		// The first page is added once; the pages it opens replace it in R.id.mypay_bollettino_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.mypay_bollettino_container) == null) {
			BollettiniArchivioFragment fragment = new BollettiniArchivioFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.mypay_bollettino_container, fragment, "bollettini_archivio").commit();
		}
		return mainView;
	}
}
