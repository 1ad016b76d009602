/*
 * Builds the MyPay services menu. It sets the activity's tab title, reports a screen view to the
 * inherited tracker, and wires two tiles that each swap the main container for a new fragment. The
 * postal-bills tile goes through the activity's fragment manager. The store tile goes through the
 * fragment manager of this fragment's grandparent, so it requires being nested two levels deep.
 */
package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.windstore.WindStoreParentContainer;

public class MyPayListFragment extends ValvoNixFragment {
	private RelativeLayout windstore, bollettini_postali;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private TextView tab_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.mypay_fragment, null);
		 
		// The title view is looked up in the activity rather than the inflated layout, so the host
		// activity must contain it.
		tab_text = (TextView) getActivity().findViewById(R.id.tab_text);
		tab_text.setText(mRes.getString(R.string.menu_my_pay));
				t = mCallback.getTracker();

		t.setScreenName("MyPay Servizi " + (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- " + user.getLineType()));
		t.send(new HitBuilders.AppViewBuilder().build());
		windstore = (RelativeLayout) v.findViewById(R.id.windstore);
		bollettini_postali = (RelativeLayout) v.findViewById(R.id.bollettini_postali);

		bollettini_postali.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				BollettiniTabManagerFragment bpf = new BollettiniTabManagerFragment();
				bpf.setArguments(b);

				
				// This replaces whatever occupies mainContainer, tagged "bollettini" and with an
				// empty argument Bundle. The transaction is not added to the back stack.
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, bpf, "bollettini").commit();

			}
		});
		windstore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				WindStoreParentContainer ws = new WindStoreParentContainer();
				ws.setArguments(b);
				getParentFragment().getParentFragment().getFragmentManager().beginTransaction()
						.replace(R.id.mainContainer, ws, "windstore").commit();
			}
		});

		return v;
	}

}
