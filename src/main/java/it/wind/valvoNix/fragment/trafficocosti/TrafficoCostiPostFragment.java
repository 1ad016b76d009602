/*
 * Builds the postpaid traffic and costs screen as a bar with a consumi tab, a fatture tab and an
 * empty third slot, each taking an equal share of the width. A tab click selects that tab,
 * deselects the other one and swaps in a new ConsumiPostContainer or FatturePostContainer inside
 * realtabcontent. The "start" argument decides which container is shown first.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class TrafficoCostiPostFragment extends ValvoNixFragment
{
	private LinearLayout mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		// "start" picks the first tab: 1 is consumi, 2 is fatture, and 0 or missing means 1. Any
		// other value adds a plain ValvoNixFragment with no tab selected.
		int startPage = mArguments.getInt("start", 0);
		if(startPage==0) startPage = 1; //presentazione di default
		
		// Shared by both tab listeners and the initial fragment. It is never filled, so the
		// containers start with empty arguments.
		Bundle b = new Bundle();
		
		// prepara tabbed layout
		View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);
		mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);
		// Removes any views the layout already placed in the tab host before the tabs are added.
		mTabHost.removeAllViews();
		
		final View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_consumi, null);
		final View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_fatture_fatture, null);
		
		v1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v1.setSelected(true);
				v2.setSelected(false);
				// A new container is built on every click, so earlier tab state is not kept when
				// switching back.
				ConsumiPostContainer fragment = (ConsumiPostContainer) Fragment.instantiate(mContext, ConsumiPostContainer.class.getName(), b);
		        getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,fragment).commit();
			}
		});
		// A zero width with weight 1 splits the bar evenly between the three slots.
		v1.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		mTabHost.addView(v1);
		
		v2.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		v2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v2.setSelected(true);
				v1.setSelected(false);
				FatturePostContainer fragment = (FatturePostContainer) Fragment.instantiate(mContext, FatturePostContainer.class.getName(), b);
		        getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,fragment).commit();
			}
		});
		mTabHost.addView(v2);
		
		// The third slot is only filler: it has no listener and no content behind it.
		View v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
		v3.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		mTabHost.addView(v3);
		
		// This default survives only when startPage is some value other than 1 or 2.
		ValvoNixFragment fragment =  new ValvoNixFragment();
		 if(startPage == 1){
			 v1.setSelected(true);
			 v2.setSelected(false);
			 fragment =  (ConsumiPostContainer) Fragment.instantiate(mContext, ConsumiPostContainer.class.getName(), b);
		 }else if(startPage == 2){
			 v2.setSelected(true);
			 v1.setSelected(false);
			 fragment =  (FatturePostContainer) Fragment.instantiate(mContext, FatturePostContainer.class.getName(), b);
		 }
	     // replace, not add: the container may still hold a restored tab fragment, and later tab clicks replace it too.
	     getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent,fragment).commit();    
		return v;
	}

}
