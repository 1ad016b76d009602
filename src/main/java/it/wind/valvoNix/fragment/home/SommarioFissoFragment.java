/*
 * Hosts a three-tab bar for a fixed line: home, line info and bills. The home and info tabs swap
 * HomeFissoFragment or HomeInfoLineaFissoContainer into the child container realtabcontent, while
 * the bills tab replaces the activity's mainContainer with TrafficoCostiFissoFragment. All three
 * receive the same arguments Bundle, which the info and bills handlers modify before use, and its
 * start value picks the initial tab.
 */
package it.wind.valvoNix.fragment.home;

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
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiFissoFragment;

public class SommarioFissoFragment extends ValvoNixFragment {

	private LinearLayout mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is not retained, so a configuration change builds the fragment and its tabs
		// anew.
		setRetainInstance(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final int start;
		final Bundle args = mArguments;

		// A missing start defaults to 1, the home tab, and 2 opens line info. Any other value
		// selects no tab and leaves the content empty.
		start = args.getInt("start", 1);

		View v = LayoutInflater.from(mContext).inflate(
				R.layout.tabbed_main_layout_old, null);

		mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);
		// Clears any children the layout places under the tab host, so only the three tabs added
		// below appear.
		mTabHost.removeAllViews();

		final View homeTabView = LayoutInflater.from(mContext).inflate(
				R.layout.tab_home, null);
		final View infoTabView = LayoutInflater.from(mContext).inflate(
				R.layout.tab_info_linea_spaced, null);
		infoTabView.setTag("info");
		final View billTabView = LayoutInflater.from(mContext).inflate(
				R.layout.tab_fatture, null);

		homeTabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences jsonPrefs = mContext.getSharedPreferences(
						"json", Context.MODE_PRIVATE);
				// Removing the cached summary makes HomeInfoLineaPreFragment fetch it again the
				// next time it is created.
				jsonPrefs.edit().remove("lineSummary").commit();
				homeTabView.setSelected(true);
				infoTabView.setSelected(false);
				billTabView.setSelected(false);
				HomeFissoFragment fragment = (HomeFissoFragment) Fragment
						.instantiate(mContext, HomeFissoFragment.class.getName(),
								args);
				SommarioFissoFragment.this.getChildFragmentManager()
						.beginTransaction().replace(R.id.realtabcontent, fragment)
						.commit();
			}
		});
		// Zero width with weight 1 on each tab splits the bar into equal thirds.
		homeTabView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(homeTabView);

		infoTabView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		infoTabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeTabView.setSelected(false);
				infoTabView.setSelected(true);
				billTabView.setSelected(false);
				// This is written into the shared bundle, so fragments built from args afterwards
				// also see detail as false.
				args.putBoolean("detail", false);
				HomeInfoLineaFissoContainer fragment = (HomeInfoLineaFissoContainer) Fragment
						.instantiate(mContext,
								HomeInfoLineaFissoContainer.class.getName(), args);
				SommarioFissoFragment.this.getChildFragmentManager()
						.beginTransaction().replace(R.id.realtabcontent, fragment)
						.commit();
			}
		});
		mTabHost.addView(infoTabView);

		billTabView.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		billTabView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeTabView.setSelected(false);
				infoTabView.setSelected(false);
				billTabView.setSelected(true);

				// start 2 is stored in the shared bundle before it is passed on. This tab then
				// leaves the tab host by replacing the whole main container rather than
				// realtabcontent.
				args.putInt("start", 2);
				TrafficoCostiFissoFragment fragment = (TrafficoCostiFissoFragment) Fragment
						.instantiate(mContext,
								TrafficoCostiFissoFragment.class.getName(), args);
				getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.mainContainer, fragment)
				.commit();
			}
		});
		mTabHost.addView(billTabView);

		// start 1 goes through performClick, so the home handler also clears the cached summary.
		// start 2 selects info directly and, unlike the info tab's handler, does not set detail.
		if (start == 1) {
			homeTabView.performClick();
		} else if (start == 2) {
			homeTabView.setSelected(false);
			infoTabView.setSelected(true);
			billTabView.setSelected(false);

			HomeInfoLineaFissoContainer fragment = (HomeInfoLineaFissoContainer) Fragment
					.instantiate(mContext,
							HomeInfoLineaFissoContainer.class.getName(), args);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.realtabcontent, fragment).commit();
		}

		return v;
	}
}
