/*
 * Builds a three-slot tab bar by hand inside a LinearLayout and swaps the child fragment in
 * realtabcontent when a tab is tapped. The first tab, selected at start, shows
 * BollettiniContainerFragment with this fragment's arguments; the second shows
 * BollettiniArchivioContainerFragment with an empty Bundle; the third is an empty placeholder with
 * no listener.
 */
package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class BollettiniTabManagerFragment extends ValvoNixFragment {
	private LinearLayout mTabHost;
	private Bundle b;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so each new instance of the first tab's fragment gets the same arguments.
		b = mArguments;
		setRetainInstance(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		
		View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);
		mTabHost=(LinearLayout)v.findViewById(R.id.tabhost);
        // The layout's own tab views are removed so only the three slots added below remain.
        mTabHost.removeAllViews();
        
		final View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_mypay, null);
		final View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_archivio, null);
		final View v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
		
		final BollettiniContainerFragment fragment = (BollettiniContainerFragment) Fragment.instantiate(mContext, BollettiniContainerFragment.class.getName(), b);
		getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
		
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v1.setSelected(true);
				v2.setSelected(false);
                // Each tap creates a fresh fragment and replaces the current one without a back
                // stack entry, so switching tabs builds no history.
                final BollettiniContainerFragment fragment = (BollettiniContainerFragment) Fragment.instantiate(mContext, BollettiniContainerFragment.class.getName(), b);
        		getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
				
			}
		});
		// Width 0 with weight 1 on each slot gives the three slots equal widths.
		v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mTabHost.addView(v1);
		
		v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		v2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v1.setSelected(false);
				v2.setSelected(true);
				// This local Bundle shadows the field, so the archive tab receives no arguments.
				final Bundle b = new Bundle();
                final BollettiniArchivioContainerFragment fragment = (BollettiniArchivioContainerFragment) Fragment.instantiate(mContext, BollettiniArchivioContainerFragment.class.getName(), b);
        		getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
				
			}
		});
		mTabHost.addView(v2);
		
		v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mTabHost.addView(v3);
		
		v1.setSelected(true);
		v2.setSelected(false);
		
		return v;
		
	}
	
}
