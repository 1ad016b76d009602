/*
 * Reads the invitation status from a Worklight adapter call and shows it: the remaining/total
 * counter, the sorted friends list and the state of the invite button. onResume starts the call
 * only while start is true, clearing it first. The reply fills remaining and total, which outlive
 * the view and are redrawn by onCreateView. The friends go to showStatus on the UI thread.
 * openInvita carries the counters to the invitation page in a Bundle.
 */
package it.wind.valvoNix.fragment.offerta;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.PortaAmiciAdapter;
import it.wind.valvoNix.bean.Amico;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "Bring your friends" (MGM): how many friends the customer can still invite, the friends already
 * brought with their bonuses, and the button that opens the invitation page (tag "invita"). The
 * invitation page calls setStart(true) after an invitation, so the status is read again on return.
 */
public class OffertePortaAmiciFragment extends ValvoNixFragment {

	private View mainView;
	private Gson gson;
	/**
	 * True at creation, so the first onResume loads the status.
	 */
	private boolean start = true;
	/**
	 * Null until the first successful reply. While it is null, onCreateView keeps the invite
	 * button disabled and leaves the counter as laid out.
	 */
	private String remaining;
	private String total;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.porta_amici_fragment, null);
		Button invita = (Button) mainView.findViewById(R.id.porta_amici_invita);
		invita.setText(R.string.porta_amici_tab);
		// The invitation page needs the counters, so it opens only once the status has arrived.
		invita.setEnabled(remaining != null && !"0".equals(remaining));
		invita.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openInvita();
			}
		});
		// Coming back from the invitation page shows the last status until the new one arrives.
		if (remaining != null) {
			showCounter();
		}
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (start) {
			// Cleared before the call, so a later resume does not reload until setStart(true) sets
			// it again.
			start = false;
			getStatusMGM();
		}
	}

	public void setStart(boolean start) {
		this.start = start;
	}

	public void getStatusMGM() {
		mCallback.showProgressDialog();
		WorklightConnector.callRemoteMethod(mContext, "WIDEAdapterExtended", "getStatusMGM",
				new String[] { user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), "APP" },
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						WindAlert.printGenericError((Activity) mContext, mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							JSONObject status = response.getResponseJSON().getJSONObject("response");
							// A missing counter defaults to "0", which disables the invite button
							// in showStatus.
							remaining = status.optString("remaining", "0");
							total = status.optString("total", "0");
							// A reply without friends gives an empty list, so the adapter never
							// gets null from this branch.
							final List<Amico> friends = status.has("friends")
									? gson.<List<Amico>>fromJson(status.getJSONArray("friends").toString(),
											new TypeToken<List<Amico>>() { }.getType())
									: new ArrayList<Amico>();
							// Collections.sort uses Amico's own compareTo, so the list order is
							// whatever that comparison defines.
							Collections.sort(friends);
							// Views are changed on the UI thread whatever thread delivers the
							// reply. If the fragment was detached meanwhile, getActivity() is
							// null, and the NullPointerException goes to the catch below.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showStatus(friends);
									mCallback.hideProgressDialog();
								}
							});
						} catch (JSONException | NullPointerException e) {
							Tools.windLog("155_40", "getStatusMGM: " + e.getMessage());
							WindAlert.printGenericError((Activity) mContext, mCallback);
						}
					}
				});
	}

	private void showStatus(List<Amico> friends) {
		// Guards a reply that arrives before the first view exists. mainView is never cleared, so
		// later replies update the last inflated view.
		if (mainView == null) {
			return;
		}
		showCounter();
		ExpandableListView list = (ExpandableListView) mainView.findViewById(R.id.porta_amici_list);
		list.setAdapter(new PortaAmiciAdapter(mContext, friends));
		// Friends can be invited only while some invitations are left.
		mainView.findViewById(R.id.porta_amici_invita).setEnabled(!"0".equals(remaining));
	}

	private void showCounter() {
		TextView contatore = (TextView) mainView.findViewById(R.id.porta_amici_contatore);
		// Plain concatenation: remaining "3" and total "5" show "3 / 5".
		contatore.setText(remaining + " / " + total);
	}

	private void openInvita() {
		Bundle b = new Bundle();
		// The button is enabled only once remaining is set and not "0", so the page always gets
		// counters from a reply.
		b.putString("remaining", remaining);
		b.putString("total", total);
		OffertePortaAmiciInvitaFragment invita = new OffertePortaAmiciInvitaFragment();
		invita.setArguments(b);
		// Added to the back stack so back returns here, where onCreateView redraws the last known
		// status until a new one arrives.
		getFragmentManager().beginTransaction()
				.replace(R.id.off_container, invita, "invita")
				.addToBackStack("invita").commit();
	}
}
