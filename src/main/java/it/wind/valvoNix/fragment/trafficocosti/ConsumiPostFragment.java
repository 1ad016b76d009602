/*
 * Shows a voice and SMS traffic summary, read from the "trafficSummaryPost" entry of the "json"
 * SharedPreferences when present, otherwise fetched from the remote "trafficSummary" procedure if
 * the device is online. onCreate must run before onCreateView, since it prepares the preferences
 * and the Gson parser used there. A fetched response whose status is 0 is cached back under the
 * same key and rendered by printInfo, which updates the views on the UI thread and hides the
 * progress dialog. Tapping the voice or SMS row finds the matching traffic entry's type and count
 * and swaps in ConsumiPostDetailFragment, with a back stack entry.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Traffic;
import it.wind.valvoNix.bean.TrafficSummaryGeneral;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.List;

public class ConsumiPostFragment extends ValvoNixFragment {

	/**
	 * Shared by both click handlers and printInfo; it stays null until the cached JSON or a remote
	 * response has been parsed.
	 */
	private TrafficSummaryGeneral trafficSummaryGeneral;
	private View mainView;
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		// A single editor is kept so the success callback can write the fetched JSON.
		jsonPrefsEdit = jsonPrefs.edit();
		gson = FormattedGsonBuilder.getFormattedParser();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_post_fragment, null);
		t = mCallback.getTracker();
		t.setScreenName("Consumi Post");
		t.send(new HitBuilders.AppViewBuilder().build());
		// An empty default means there is no cache, which sends control to the remote fetch below.
		String json = jsonPrefs.getString("trafficSummaryPost", "");
		
		RelativeLayout vc = (RelativeLayout)mainView.findViewById(R.id.item_voice_layout);
		vc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeCode = "";
				// Labels match exactly, and if several entries match, the last one's type wins. A
				// null summary, list or label throws NullPointerException, which is caught so the
				// tap does nothing.
				try {
					List<Traffic> tmpArrTraffic = trafficSummaryGeneral.getTraffic_summary().getTraffic();
					for(Traffic tr : tmpArrTraffic){
	                    if (tr != null && tr.getLabel().equals("Chiamata Voce") )
	                    		typeCode = tr.getType();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					return;
				}
				
				// A tap before any data has loaded finds no type, so no navigation happens.
				if (typeCode != null && !TextUtils.isEmpty(typeCode)) {
					Bundle b = new Bundle();
					b.putString("type", "VOICE");
					b.putString("typeCode", typeCode);
			
					// The count of the matching entry goes under "numeroChiamate" for both the
					// voice and the SMS case.
					for (Traffic traf : trafficSummaryGeneral.getTraffic_summary().getTraffic()) {
						if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel())) {
							if (traf.getLabel().equals("Chiamata Voce")) {
								b.putString("numeroChiamate", traf.getCount());
							}
						}
					}
					
					ConsumiPostDetailFragment cpdf = new ConsumiPostDetailFragment();
					cpdf.setArguments(b);
					
					// The back stack entry lets the back button return to this summary.
					getFragmentManager()
					.beginTransaction()
					.replace(R.id.traffico_costi_container, cpdf, "ConsumiPostDetail")
					.addToBackStack(null)
					.commit();
				}
			}
		});
		
		RelativeLayout sc = (RelativeLayout)mainView.findViewById(R.id.item_sms_layout);
		// This mirrors the voice handler but matches the "SMS" label and sends type "SMS".
		sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeCode = "";
				try {
					List<Traffic> tmpArrTraffic = trafficSummaryGeneral.getTraffic_summary().getTraffic();
					for(Traffic tr : tmpArrTraffic) {
						if (tr != null && tr.getLabel().equals("SMS")) {
							typeCode = tr.getType();
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					return;
				}
				
				if (typeCode != null && !TextUtils.isEmpty(typeCode)) {
					Bundle b = new Bundle();
					b.putString("type", "SMS");
					b.putString("typeCode", typeCode);
					
					for (Traffic traf : trafficSummaryGeneral.getTraffic_summary().getTraffic()) {
						if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel())) {
							if (traf.getLabel().equals("SMS")) {
								b.putString("numeroChiamate", traf.getCount());
							}
						}
					}
					
					ConsumiPostDetailFragment cpdf = new ConsumiPostDetailFragment();
					cpdf.setArguments(b);
					
					getFragmentManager()
					.beginTransaction()
					.replace(R.id.traffico_costi_container, cpdf, "ConsumiPostDetail")
					.addToBackStack(null)
					.commit();
				}
			}
		});
		
		// Cached JSON takes priority, and the network is only used when nothing was parsed.
		if (json != null && !TextUtils.isEmpty(json)) {
			trafficSummaryGeneral = gson.fromJson(json, TrafficSummaryGeneral.class);
		}
		
		if (trafficSummaryGeneral != null) {
			printInfo();
		} else {
			// When offline with no cache, the layout keeps its default text and no dialog is
			// shown.
			if (Tools.isOnline(mContext)) {
				getTrafficSummaryWL();
			}
		}
		
		return mainView;
	}
	
	public void getTrafficSummaryWL() {
		// Every exit path hides this dialog again: failure, an invalid response, a nonzero status,
		// an exception, or printInfo.
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "trafficSummary";
		
		mCallback.willCloseLeftMenu(null);

		// The arguments are positional: msisdn, customer code, contract code.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[] { user.getMsisdn(), user.getCustomer_code(), user.getContract_code() }, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();
			}
			
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					
					if (ConnectionUtils.isValidWLResponse(response)) {
						String responseJson = response.getResponseJSON().toString();
						trafficSummaryGeneral = gson.fromJson(responseJson, TrafficSummaryGeneral.class);
						
						if (trafficSummaryGeneral != null) {
							// The status is a numeric string, and only 0 is cached and shown. A
							// non-numeric value throws NumberFormatException, which the catch
							// below handles.
							if (trafficSummaryGeneral.getResponse() != null && trafficSummaryGeneral.getResponse().getStatus() != null && !TextUtils.isEmpty(trafficSummaryGeneral.getResponse().getStatus()) && Integer.parseInt(trafficSummaryGeneral.getResponse().getStatus()) == 0) {
								// commit() writes synchronously, so the next onCreateView finds
								// the cache.
								jsonPrefsEdit.putString("trafficSummaryPost", responseJson).commit();
								printInfo();
							} else {
								mCallback.hideProgressDialog();
							}
						} else {
							mCallback.hideProgressDialog();
						}						
					} else {
						mCallback.hideProgressDialog();
					}
				} catch(Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}
		});
	}
	
	public void printInfo() {
		// Views are touched only from the UI thread, because this may be called from the response
		// callback.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				TextView numeroChiamate = (TextView) mainView.findViewById(R.id.txt_voice_numero_chiamate);
				TextView voiceDurataTotale = (TextView) mainView.findViewById(R.id.txt_voice_durata_totale);
				TextView numeroSms = (TextView) mainView.findViewById(R.id.txt_sms_numero_sms);
				
				// With no summary, only the dialog is hidden and the views are left unchanged.
				if (trafficSummaryGeneral != null && trafficSummaryGeneral.getTraffic_summary() != null) {
					if (trafficSummaryGeneral.getTraffic_summary().getTraffic() != null && trafficSummaryGeneral.getTraffic_summary().getTraffic().size() != 0) {
						for (Traffic traf : trafficSummaryGeneral.getTraffic_summary().getTraffic()) {
							if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel())) {
								if (traf.getLabel().equals("Chiamata Voce")) {
									numeroChiamate.setText(traf.getCount());
									voiceDurataTotale.setText(traf.getDuration());
								}
								
								if (traf.getLabel().equals("SMS")) {
									numeroSms.setText(traf.getCount());
								}
							}
						}
					} else {
						// A null or empty traffic list shows zero counts instead of the layout
						// defaults.
						numeroChiamate.setText("0");
						voiceDurataTotale.setText("0 sec");
						numeroSms.setText("0");
					}
				}
				mCallback.hideProgressDialog();
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}
}
