/*
 * Hosts the notices list: onCreate reads the "mid" argument, onCreateView inflates a container
 * layout and clears the child back stack, and onViewCreated then puts a new AvvisiNovitaFragment
 * carrying the same "mid" into that container.
 */
package it.wind.valvoNix.fragment.novita;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class AvvisiContainer extends ValvoNixFragment{
	
	private View mainView;
	private String mid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mid=mArguments.getString("mid");
	}
	 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_container, null);
    	
    	// A null name with POP_BACK_STACK_INCLUSIVE empties the whole child back stack, so a
    	// recreated view starts from the list alone.
    	getChildFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
    	mCallback.willCloseLeftMenu(null);
    	
    	return mainView;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		Bundle b = new Bundle();
    	b.putString("mid",mid);
    	AvvisiNovitaFragment avvisiFragment = (AvvisiNovitaFragment)AvvisiNovitaFragment.instantiate(mContext, AvvisiNovitaFragment.class.getName(), b);
    	
    	getChildFragmentManager().beginTransaction().replace(R.id.novita_container, avvisiFragment, "avvisi-container").commit();
    	
	}
	
}
