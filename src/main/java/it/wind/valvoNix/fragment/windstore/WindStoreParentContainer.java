/*
 * Wraps a WindStoreContainer in this fragment's child area, so the store pages live two child
 * managers deep, and closes the left menu on each view creation.
 */
package it.wind.valvoNix.fragment.windstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class WindStoreParentContainer extends ValvoNixFragment {

	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.wind_store_container, null); 
		WindStoreContainer windStoreContainer = new WindStoreContainer();
		// Emptying the child back stack first leaves only the fresh container in this area.
		getChildFragmentManager().popBackStackImmediate(null, getChildFragmentManager().POP_BACK_STACK_INCLUSIVE);
		getChildFragmentManager()
		.beginTransaction()
		.replace(R.id.store_container, windStoreContainer, "store-container")
		.commit();
		mCallback.willCloseLeftMenu(null);
		return mainView;
	}

}
