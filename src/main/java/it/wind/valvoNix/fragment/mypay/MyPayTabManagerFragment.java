/*
 * Builds a tab strip for MyPay and shows a MyPayChildContainer in the child area. The tab host is
 * emptied, then a selected MyPay tab and two empty placeholder tabs are added. The child is added
 * once on first creation and replaced by a fresh instance each time the tab is tapped; both
 * instances receive the same empty Bundle.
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

public class MyPayTabManagerFragment extends ValvoNixFragment {
	private LinearLayout mTabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final Bundle b = new Bundle();

		View v = LayoutInflater.from(mContext).inflate(R.layout.tabbed_main_layout_old, null);

		mTabHost = (LinearLayout) v.findViewById(R.id.tabhost);

		// Clearing first leaves only the three tabs added below.
		mTabHost.removeAllViews();

		View v1 = LayoutInflater.from(mContext).inflate(R.layout.tab_mypay, null);

		v1.setSelected(true);

		MyPayChildContainer fragment = ((MyPayChildContainer) Fragment.instantiate(mContext,
				MyPayChildContainer.class.getName(), b));
		// The child is added only when the area is empty, because the child fragment manager may
		// already hold one restored after recreation. Otherwise the instance built above is simply
		// not used.
		if (getChildFragmentManager().findFragmentById(R.id.realtabcontent) == null) {
			getChildFragmentManager().beginTransaction().add(R.id.realtabcontent, fragment).commit();
		}

		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				MyPayChildContainer fragment = ((MyPayChildContainer) Fragment.instantiate(mContext,
						MyPayChildContainer.class.getName(), b));
				getChildFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();

			}
		});

		// Width 0, height MATCH_PARENT and weight 1 make the three tabs share the width
		// equally.
		v1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(v1);

		// The two empty tabs only take up space, so the MyPay tab gets one third of the width.
		View v2 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
		v2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(v2);

		View v3 = LayoutInflater.from(mContext).inflate(R.layout.tab_empty, null);
		v3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		mTabHost.addView(v3);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
