/*
 * Builds a tab bar with three equal slots, of which only the first is a working tab; the other two
 * are empty placeholders. The tab hosts ImpostazioniInfoContainer in realtabcontent, which in turn
 * holds the settings menu.
 */
package it.wind.valvoNix.fragment.impostazioni;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class ImpostazioniFragment extends ValvoNixFragment {

	private LinearLayout mTabHost;
	private TextView tab_text;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Shared by the first install and the tab's click listener, so it must stay effectively
		// final for the anonymous class.
		Bundle b = new Bundle();
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.tabbed_main_layout_old, null);
		mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);
		// Clears any views from the inflated layout, so only the three slots added below are in
		// the bar.
		mTabHost.removeAllViews();

		// tabs layout
		View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_impostazioni,
				null);
		v1.setSelected(true);

		ImpostazioniInfoContainer fragment = (ImpostazioniInfoContainer) Fragment
				.instantiate(mContext, ImpostazioniInfoContainer.class.getName(), b);
		// The fragment is added only when the child manager has none, so a fragment restored after
		// recreation is kept and the instance built above is dropped.
		if (getChildFragmentManager().findFragmentById(R.id.realtabcontent) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.realtabcontent, fragment).commit();
		}

		v1.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// Each tap replaces the content with a new ImpostazioniInfoContainer, so the
				// settings menu starts over at its first screen.
				ImpostazioniInfoContainer fragment = (ImpostazioniInfoContainer) Fragment
						.instantiate(mContext, ImpostazioniInfoContainer.class.getName(), b);
				getChildFragmentManager().beginTransaction()
						.replace(R.id.realtabcontent, fragment).commit();				
			}
		});
		
		// A zero width with weight 1 gives each of the three slots one third of the bar.
		v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(v1);

		// tabs layout
		View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty,
				null);
		v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(v2);

		// tabs layout
		View v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty,
				null);
		v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(v3);
		
		return v;
	}

	@Override
	public void onResume(){
		super.onResume();
	}
}
