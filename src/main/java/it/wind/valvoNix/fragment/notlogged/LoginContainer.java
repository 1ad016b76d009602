package it.wind.valvoNix.fragment.notlogged;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

/**
 * Hosts the login page and the registration and recovery pages that it opens in login_container.
 */
public class LoginContainer extends ValvoNixFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.login_container, null);
		// The first page is added once; the pages it opens replace it in R.id.login_container of this container.
		if (getChildFragmentManager().findFragmentById(R.id.login_container) == null) {
			LoginFragment fragment = new LoginFragment();
			fragment.setArguments(mArguments);
			getChildFragmentManager().beginTransaction().replace(R.id.login_container, fragment, "login_fragment").commit();
		}
		return mainView;
	}
}
