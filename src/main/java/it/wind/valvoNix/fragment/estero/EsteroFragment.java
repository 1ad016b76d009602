/*
 * Builds a tabbed screen for the estero section. A horizontal LinearLayout serves as the tab bar,
 * and each tab click swaps a new child fragment into realtabcontent. EsteroItaliaContainer is
 * shown first and its tab starts selected. For a "FISSO" line the second slot is a blank
 * placeholder with no click handler; otherwise it opens EsteroEsteroContainer. A blank view fills
 * a third slot.
 */
package it.wind.valvoNix.fragment.estero;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.model.User;

public class EsteroFragment extends ValvoNixFragment {

	private LinearLayout mTabHost;
	private View tabEstero;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// One empty Bundle is passed to every child fragment created here.
		final Bundle args = new Bundle();

		// added default fragment
		EsteroItaliaContainer mid;
		// The Italia container is shown by default, through the child fragment manager.
		mid = (EsteroItaliaContainer) Fragment.instantiate(mContext,
				EsteroItaliaContainer.class.getName(), args);
		getChildFragmentManager().beginTransaction()
				.replace(R.id.realtabcontent, mid).commit();

		final View tabbedView = LayoutInflater.from(mContext).inflate(
				R.layout.tabbed_main_layout_old, null);

		mTabHost = (LinearLayout) tabbedView.findViewById(R.id.tabhost);

		// Removes any views the layout already has inside the tab bar, so only the slots added
		// below appear.
		mTabHost.removeAllViews();

		final View tabItalia = LayoutInflater.from(mContext).inflate(
				R.layout.tab_estero_italia, null);
		

		// Selection is kept by hand: each click selects its own tab and deselects the other one.
		tabItalia.setSelected(true);

		tabItalia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tabItalia.setSelected(true);
				if(tabEstero!=null){
					tabEstero.setSelected(false);
				}

				EsteroItaliaContainer mid;
				mid = (EsteroItaliaContainer) Fragment.instantiate(mContext,
						EsteroItaliaContainer.class.getName(), args);
				// Each click creates a new instance, so a child's state is not kept across tab
				// switches.
				getChildFragmentManager().beginTransaction()
						.replace(R.id.realtabcontent, mid).commit();

			}
		});
		// Width 0 with weight 1 gives each of the three slots an equal share of the bar.
		tabItalia.setLayoutParams(new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		mTabHost.addView(tabItalia);

		// View Fixed Empty
		final View tabEmpty = LayoutInflater.from(mContext).inflate(
				R.layout.tab_empty, null);
		tabEmpty.setLayoutParams(new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

		// getLineType() must not be null here, because equals is called on it. For "FISSO" the
		// slot uses tab_empty, so there is no second tab to open.
		if (User.getInstance().getLineType().equals("FISSO")) {
			tabEstero = LayoutInflater.from(mContext).inflate(
					R.layout.tab_empty, null);
			tabEstero.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
			mTabHost.addView(tabEstero);
		} else {

			tabEstero = LayoutInflater.from(mContext).inflate(
					R.layout.tab_estero_estero, null);

			tabEstero.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

			tabEstero.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tabItalia.setSelected(false);
					tabEstero.setSelected(true);

					EsteroEsteroContainer mid;
					mid = (EsteroEsteroContainer) Fragment.instantiate(
							mContext, EsteroEsteroContainer.class.getName(),
							args);
					getChildFragmentManager().beginTransaction()
							.replace(R.id.realtabcontent, mid).commit();

				}
			});
			mTabHost.addView(tabEstero);
		}

		// Added last in both branches, which always makes three slots.
		mTabHost.addView(tabEmpty);

		return tabbedView;
	}
}
