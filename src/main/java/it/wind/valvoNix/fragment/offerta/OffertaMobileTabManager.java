/*
 * Builds a three-tab bar for a mobile line out of plain clickable views and swaps the child
 * fragment in realtabcontent on each tap: line info, offers, and news offers. The line-info tab
 * picks the post-paid or pre-paid container from the user's line type when it is tapped. Each tap
 * builds a fresh empty Bundle, so only the initial offers fragment receives this fragment's action
 * and mid arguments. onCreate first empties the child back stack.
 */
package it.wind.valvoNix.fragment.offerta;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CampainMerge;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.HomeInfoLineaPostContainer;
import it.wind.valvoNix.fragment.home.HomeInfoLineaPreContainer;
import it.wind.valvoNix.fragment.novita.OfferteNovitaFragment;
import it.wind.valvoNix.model.User;

public class OffertaMobileTabManager extends ValvoNixFragment  {

    private LinearLayout mTabHost;
    private CampainMerge campain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       	// Popping with a null name and INCLUSIVE removes every entry on the child back stack, so
       	// the tab content starts without stacked child fragments.
       	getChildFragmentManager().popBackStackImmediate (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);

        mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);
        mTabHost.removeAllViews();

        final View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_info_linea, null);
        final View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_offerte, null);
        final View v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_offerte_per_te, null);

        v1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v1.setSelected(true);
                v2.setSelected(false);
                v3.setSelected(false);

                Bundle b = new Bundle();
                ValvoNixFragment fragment;
				User u = User.getInstance();
                // TextUtils.equals is null-safe; any line type other than "POST", including null,
                // opens the pre-paid container.
                if(TextUtils.equals(u.getLineType(), "POST")){
                    fragment = (HomeInfoLineaPostContainer) Fragment.instantiate(mContext, HomeInfoLineaPostContainer.class.getName(), b);
                }
                else{
                    fragment = (HomeInfoLineaPreContainer) Fragment.instantiate(mContext, HomeInfoLineaPreContainer.class.getName(), b);
                }
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
            }
        });
        v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mTabHost.addView(v1);

        v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v2.setSelected(true);
        v2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	v1.setSelected(false);
                v2.setSelected(true);
                v3.setSelected(false);
                Bundle b = new Bundle();
                OfferteContainer fragment = (OfferteContainer)Fragment.instantiate(mContext, OfferteContainer.class.getName(), b);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
            }
        });
        mTabHost.addView(v2);

        v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        v3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	v1.setSelected(false);
                v2.setSelected(false);
                v3.setSelected(true);
                Bundle b = new Bundle();
				OfferteNovitaFragment fragment = (OfferteNovitaFragment)Fragment.instantiate(mContext, OfferteNovitaFragment.class.getName(), b);
				getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
			}
        });
        mTabHost.addView(v3);

        // action and mid go only to the first OfferteContainer; fragments opened by taps get empty
        // bundles.
        String action = mArguments.getString("action");
        String mid = mArguments.getString("mid");
        Bundle b = new Bundle();
        b.putString("action", action);
        b.putString("mid", mid);
        // The novita flag moves only the highlight to the third tab; the content loaded below is
        // still OfferteContainer.
        if(mArguments.getBoolean("novita")) {
            v3.setSelected(true);
            v2.setSelected(false);
        }
        OfferteContainer fragment = (OfferteContainer)Fragment.instantiate(mContext, OfferteContainer.class.getName(), b);
        getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();

        return v;
    }

}
