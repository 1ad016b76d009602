/*
 * Hosts the video list as a child fragment, passing on its two arguments, idPushYouTube and mid,
 * under the same keys.
 */
package it.wind.valvoNix.fragment.novita;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class YouTubeContainer extends ValvoNixFragment {
	private View mainView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_container, null);
		// The fragment must be created with arguments; without them getArguments returns null and
		// this line throws.
		String idPush = getArguments().getString("idPushYouTube");
		String mid = getArguments().getString("mid");
		Bundle b = new Bundle();
		b.putString("idPushYouTube", idPush);
		b.putString("mid", mid);
		YouTubeNovitaFragment fragment = new YouTubeNovitaFragment();
		fragment.setArguments(b);
		// Emptying the child back stack first means each new view starts from the list, not from a
		// screen opened inside it.
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.novita_container, fragment, "avvisi-container");
		transaction.commit();		
		mCallback.willCloseLeftMenu(null);
		
		return mainView;
	}
}
