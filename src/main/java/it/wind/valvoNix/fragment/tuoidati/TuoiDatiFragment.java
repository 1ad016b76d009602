/*
 * Builds a three-slot tab bar and swaps the content below it. The first tab opens
 * TuoiDatiContainer. The second is either a payment tab opening TuoiDatiPagamentoContainer or an
 * inert placeholder, and the third is always a placeholder. Each click toggles the selected state
 * and replaces R.id.realtabcontent with a new instance that receives this fragment's arguments.
 * The "startPage" argument, read in onCreate, decides which tab is clicked programmatically at the
 * end of onCreateView.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.utils.Tools;

public class TuoiDatiFragment extends ValvoNixFragment {


	private LinearLayout mTabHost;

    private String startPage;
    private View v2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This reads mArguments in onCreate, so the fragment must be created with arguments that
		// include the optional "startPage" key.
		startPage = Tools.nullCleaner(mArguments.getString("startPage"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

                // The arguments are captured in a final local so both click listeners can hand the
                // same bundle to the fragments they create.
                final  Bundle b = mArguments;

                final boolean isSme = user.isSme();


		View v = LayoutInflater.from(mContext).inflate(
				R.layout.tabbed_main_layout_old, null);


        mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);

		// The tab bar is emptied first, so exactly the three views added below make up the bar.
		mTabHost.removeAllViews();

		final View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_i_tuoi_dati, null);
        v1.setSelected(true);
		v1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // v2 is only assigned further down, but this listener runs on click, so v2 is
                // already set by then, including for the performClick below.
                v1.setSelected(true);
                v2.setSelected(false);

                TuoiDatiContainer fragment;

                fragment =  (TuoiDatiContainer) Fragment.instantiate(mContext, TuoiDatiContainer.class.getName(), b);
                getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();

			}
		});


		// Zero width with weight 1 gives each of the three slots an equal third of the bar.
		v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		mTabHost.addView(v1);

        // Prepaid consumer lines have no payment tab, only an empty placeholder
        if (TextUtils.equals(user.getLineType(),"PRE") && !isSme ) {
            v2 = LayoutInflater.from(mContext).inflate(
                    R.layout.tab_empty, null);
            v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            mTabHost.addView(v2);
        } else {
            v2 = LayoutInflater.from(mContext).inflate(
                    R.layout.tab_dati_pagamento, null);

            v2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v2.setSelected(true);
                    v1.setSelected(false);

                    TuoiDatiPagamentoContainer fragment;

                    fragment =  (TuoiDatiPagamentoContainer) Fragment.instantiate(mContext, TuoiDatiPagamentoContainer.class.getName(), b);
                    getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();

                }
            });

            v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            mTabHost.addView(v2);
        }

        // The third slot is always an empty placeholder, which keeps both real tabs at one third
        // of the width.
        View v3 = LayoutInflater.from(mContext).inflate(
                R.layout.tab_empty, null);
        v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        mTabHost.addView(v3);


        // Only "pagamento" opens the payment tab. When v2 is the placeholder, it has no listener,
        // so the personal data tab is opened instead.
        if (TextUtils.equals(startPage , "pagamento") && v2.hasOnClickListeners()) {

            v2.performClick();
        } else {
            v1.performClick();
        }

		return v;
	}





}
