package it.wind.valvoNix.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A pager page that shows one view built beforehand by its screen.
 */
public class SimpleFragment extends Fragment {

	private View v;

	public void setV(View v) {
		this.v = v;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A page shown again after its view was destroyed takes the same view back from its old
		// parent.
		if (v != null && v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		return v;
	}
}
