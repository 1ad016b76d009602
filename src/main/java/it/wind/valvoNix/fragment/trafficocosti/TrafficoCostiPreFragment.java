/*
 * Builds the prepaid traffic and costs tabs: consumi, addebiti/accrediti and a third slot that is
 * a fatture tab only for SME users and an empty spacer otherwise. A ConsumiPreContainer is added
 * at once. The "start" argument then fires the matching tab's click listener, which sets the
 * selection and replaces the content. Each listener marks its own tab selected, clears the other
 * two and swaps in a new container built from an empty Bundle.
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

public class TrafficoCostiPreFragment extends ValvoNixFragment
{
	private LinearLayout mTabHost;
	/**
	 * The third tab view, read by all three click listeners to update its selection.
	 */
	private View v3;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		Bundle b = new Bundle();
		// Unlike the fixed and postpaid screens, a missing "start" defaults straight to 1, and 3
		// is also accepted.
		int startPage = mArguments.getInt("start", 1);
		
		// SME users get a working fatture tab in the third slot. Everyone else gets an empty slot.
		boolean isSme = user.isSme();
		
		// prepara tabbed layout
		View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);
		mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);
		mTabHost.removeAllViews();
		
		final View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_consumi, null);
		final View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_addebiti_accrediti, null);
		
		if(isSme)
			v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_fatture, null);
		else
			v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
		
		ConsumiPreContainer fragment = (ConsumiPreContainer) Fragment.instantiate(mContext, ConsumiPreContainer.class.getName(), b);
        // This committed add is what remains on screen when startPage is not 1, 2 or 3. For
        // example, with startPage 1 the click below replaces it with a fresh ConsumiPreContainer.
        getChildFragmentManager().beginTransaction().add(R.id.realtabcontent,fragment).commit();  
        v1.setSelected(true);

		v1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v1.setSelected(true);
				v2.setSelected(false);
				v3.setSelected(false);

				ConsumiPreContainer fragment = (ConsumiPreContainer) Fragment.instantiate(mContext, ConsumiPreContainer.class.getName(), b);
		        getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
			}
		});
		v1.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		mTabHost.addView(v1);
		
		v2.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		v2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v1.setSelected(false);
				v2.setSelected(true);
				v3.setSelected(false);
				
				AddebitiAccreditiFragment fragment = (AddebitiAccreditiFragment) Fragment.instantiate(mContext, AddebitiAccreditiFragment.class.getName(), b);
		        getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
			}
		});
		mTabHost.addView(v2);
		
		v3.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1));
		// For non-SME users the third slot has no listener, so startPage 3 fires nothing and the
		// consumi tab added above stays shown and selected.
		if(isSme)
			v3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					v1.setSelected(false);
					v2.setSelected(false);
					v3.setSelected(true);
					// This plain instance is overwritten on the next line by the
					// FatturePreContainer.
					ValvoNixFragment fragment =  new ValvoNixFragment();
					fragment =  (FatturePreContainer) Fragment.instantiate(mContext, FatturePreContainer.class.getName(), b);
					getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
				}
			});
		mTabHost.addView(v3);
		
		// performClick runs the listener right away, so the selection and the fragment swap both
		// happen before the view is returned.
		if(startPage == 1){
			v1.performClick();
		}else if(startPage == 2){
			v2.performClick();
		}else if(startPage == 3){
			v3.performClick();
		}
		return v;
	}


}
