/*
 * Hosts the recharge section as a three-tab strip above a child fragment container. The first tab
 * starts selected and shows SingolaRicaricaContainer. For "PRE" lines the second and third tabs
 * swap in AutoricaricaContainer and ArchivioFragment; for other lines they are empty placeholders
 * with no click handler. All tabs share one empty argument Bundle, and each click sets the
 * selected state of all three views before replacing the child fragment.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class RicaricaFragmentPre extends ValvoNixFragment {

	private LinearLayout mTabHost;
	private View v1;
	private View v2;
	private View v3;
	private SharedPreferences.Editor jsonPrefsEdit;
	private SharedPreferences jsonPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs on every creation, so each entry into this screen starts without a cached
		// "rechargeConfig" entry. commit writes synchronously, and mContext must already be
		// non-null here.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
		jsonPrefsEdit.remove("rechargeConfig").commit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle b = new Bundle();
		View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);
		mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);

		// Clears any children the layout declares, so the strip holds only the three tabs added
		// below.
		mTabHost.removeAllViews();

		SingolaRicaricaContainer fragment = (SingolaRicaricaContainer) Fragment
				.instantiate(mContext, SingolaRicaricaContainer.class.getName(), b);

		// Adds the first child only when the container is empty, so a child restored by the
		// fragment manager is kept instead of stacking a second one.
		if (getChildFragmentManager().findFragmentById(R.id.realtabcontent) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.realtabcontent, fragment).commit();
		}

		v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_singola_ricarica, null);

		// Calls equals on the line type directly, so the line type must be non-null here.
		if (user.getLineType().equals("PRE")) {
			v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_autoricarica, null);
			v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_archivio, null);

		} else {
			v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
			v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);

		}
		// Starts selected to match the SingolaRicaricaContainer added above.
		v1.setSelected(true);
		// Width 0, height MATCH_PARENT and weight 1 split the width equally among the three
		// tabs.
		v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		v1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v1.setSelected(true);
				v2.setSelected(false);
				v3.setSelected(false);
				// Builds a new instance on every click, even when this tab is already showing.
				SingolaRicaricaContainer fragment = (SingolaRicaricaContainer) Fragment
						.instantiate(mContext, SingolaRicaricaContainer.class.getName(), b);

				getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
				
			}
		});
		mTabHost.addView(v1);


		v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		// Non-"PRE" placeholders get no listener, so tapping them changes neither the selection
		// nor the content.
		if (user.getLineType().equals("PRE")) {
			v2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					v1.setSelected(false);
					v2.setSelected(true);
					v3.setSelected(false);
					
					AutoricaricaContainer fragment = (AutoricaricaContainer) Fragment
							.instantiate(mContext, AutoricaricaContainer.class.getName(), b);

					getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
				}
				
			});

		}
		mTabHost.addView(v2);


		v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		if (user.getLineType().equals("PRE")) {
			v3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					v1.setSelected(false);
					v2.setSelected(false);
					v3.setSelected(true);
					ArchivioFragment fragment = (ArchivioFragment) Fragment
							.instantiate(mContext, ArchivioFragment.class.getName(), b);

					getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
				}
			});


		}

		mTabHost.addView(v3);
		

		return v;
	}

}
