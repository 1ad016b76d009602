/*
 * Hosts the line-info screen in a child container and picks what fills it. When the "detail"
 * argument is true it shows the option detail, otherwise the fixed-line summary, and the chosen
 * fragment gets the same arguments.
 */
package it.wind.valvoNix.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class HomeInfoLineaFissoContainer extends ValvoNixFragment{
	
	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.home_infolinea_container, null);

		Bundle data = mArguments;
		boolean detail = data.getBoolean("detail", false);
		
		ValvoNixFragment ilf;
		if (detail)  ilf = new HomeInfoLineaOptionFragment();
		else {
			ilf = new HomeInfoLineaFissoFragment();
		}		

		ilf.setArguments(data);

		// clear the whole child back stack
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		getChildFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf, "home_infolinea_post_fragment").commit();

		return mainView;
	}	
}
