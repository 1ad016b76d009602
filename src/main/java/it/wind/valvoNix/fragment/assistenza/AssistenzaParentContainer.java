/*
 * Hosts the help section: inflates a layout that holds the ass_container slot, clears this
 * fragment's child back stack, puts a fresh AssistenzaContainer in that slot, and asks the host
 * callback to close the left menu.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class AssistenzaParentContainer extends ValvoNixFragment {

	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_container, null);

		// Inserimento del fragment per la ListView Parent
		AssistenzaContainer assistenzaContainer = new AssistenzaContainer();

		Bundle args = new Bundle();
		assistenzaContainer.setArguments(args);

		// remove all backstack
		getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		

		// Replacing without addToBackStack leaves a single child in ass_container and records no
		// step for Back to undo.
		getChildFragmentManager().beginTransaction().replace(R.id.ass_container, assistenzaContainer, "assistenza_container").commit();
		mCallback.willCloseLeftMenu(null);
		return mainView;
	}

}
