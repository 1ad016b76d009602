/*
 * Shows the root level of the store in this fragment's own child area and closes the left menu
 * when the view is built.
 */
package it.wind.valvoNix.fragment.windstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class WindStoreContainer extends ValvoNixFragment {

	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.wind_store_container, null); 

		WindStoreParentFragment windStoreParentFragment = new WindStoreParentFragment();
		// A null function ID makes WindStoreParentFragment send its list request with no ID
		// parameter.
		windStoreParentFragment.setFunID(null).setIsLeaf(false);
		
		// Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole child back
		// stack, so pages opened in an earlier view are not left behind the new root list.
		getChildFragmentManager().popBackStackImmediate(null, getChildFragmentManager().POP_BACK_STACK_INCLUSIVE);
		getChildFragmentManager()
		.beginTransaction()
		.replace(R.id.store_container, windStoreParentFragment, "store_parent_fragment")
		.commit();
		mCallback.willCloseLeftMenu(null);
		
		return mainView;
	}

}
