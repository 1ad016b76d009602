package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * The MyPay tab: the list of the MyPay services.
 */
public class MyPayChildContainer extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.mypay_child_container, null);
		// The first page is added once; the pages it opens replace it in R.id.mypay_child_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.mypay_child_container) == null) {
			MyPayListFragment fragment = new MyPayListFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.mypay_child_container, fragment, "mypay_list").commit();
		}
		return mainView;
	}
}
