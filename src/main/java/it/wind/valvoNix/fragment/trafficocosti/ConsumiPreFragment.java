/*
 * Shows a prepaid line's voice-call and SMS usage totals, and opens a detail fragment when the
 * voice or SMS row is tapped. When the view is created it reads a cached JSON summary from the
 * "json" preferences under "trafficSummaryPre". If one is there, Gson parses it and printInfo
 * renders it. If not, and the device is online, getTrafficSummaryWL fetches it through a Worklight
 * adapter, caches it and renders it. The trafficSummaryGeneral field is shared by the two click
 * listeners, the network callback and printInfo.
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

public class ConsumiPreFragment extends ValvoNixFragment {
	private View mainView;
	private Gson gson;
	private SharedPreferences jsonPrefs;	
	private SharedPreferences.Editor jsonPrefsEdit;	
	/**
	 * Parsed summary from either the cache or the network. While it is null, neither click
	 * listener navigates anywhere.
	 */
	private TrafficSummaryGeneral trafficSummaryGeneral;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same "json" preferences file that FattureFissoContainer clears. The editor is kept so a
		// successful fetch can be cached.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE); 
		jsonPrefsEdit = jsonPrefs.edit();
		gson = FormattedGsonBuilder.getFormattedParser();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_pre_fragment, null);

		// Try to get the Tracker instance
		t = mCallback.getTracker();
		t.setScreenName("Consumi Pre");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// Empty string when nothing has been cached yet, which sends the flow to the network fetch
		// below.
		final String json = jsonPrefs.getString("trafficSummaryPre", "");
		
		RelativeLayout vc = (RelativeLayout)mainView.findViewById(R.id.item_voice_layout);
		// Voice row: finds the type code of the entry labelled "Chiamata Voce", and the last match
		// wins if there are several. A null summary, traffic summary or label throws
		// NullPointerException, which is caught and ends the click without navigating.
		vc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String typeCode = "";
				try {
					List<Traffic> tmpArrTraffic = trafficSummaryGeneral.getTraffic_summary().getTraffic();
					if (tmpArrTraffic!=null) {
						for (Traffic tr:tmpArrTraffic) {
							if (tr==null)
								continue;
							if (tr.getLabel().equals("Chiamata Voce"))
								typeCode = tr.getType();
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					return;
				}				
				// Without a type code the detail screen has nothing to query, so the tap is
				// ignored.
				if (typeCode == null || TextUtils.isEmpty(typeCode))
					return;
				Bundle b = new Bundle();
				b.putString("type", "VOICE");
				b.putString("typeCode", typeCode);
				// Second pass copies the voice entry's count into "numeroChiamate". It runs only
				// after the first pass succeeded, so the summary and its list are non-null here.
				for(Traffic traf: trafficSummaryGeneral.getTraffic_summary().getTraffic()) {				
					if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel()) && traf.getLabel().equals("Chiamata Voce"))
						b.putString("numeroChiamate", traf.getCount());
				}				
				ConsumiPreDetailFragment cpdf = new ConsumiPreDetailFragment();
				cpdf.setArguments(b);
				// Added to the back stack so Back returns to this summary.
				getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, cpdf, "ConsumiPreDetail").addToBackStack(null).commit();
			}
		});
		
		RelativeLayout sc = (RelativeLayout)mainView.findViewById(R.id.item_sms_layout);
		sc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SMS and MMS type codes are collected separately. The tap is ignored only when
				// both are empty.
				String typeCodeSMS = "";
				String typeCodeMMS = "";
				if (trafficSummaryGeneral!=null && trafficSummaryGeneral.getTraffic_summary()!=null && trafficSummaryGeneral.getTraffic_summary().getTraffic()!=null) {					
					List<Traffic> tmpArrTraffic = trafficSummaryGeneral.getTraffic_summary().getTraffic();
					if (tmpArrTraffic!=null) {
						for (Traffic tr:tmpArrTraffic) {
							if (tr==null)
								continue;
							if ("SMS".equals(tr.getLabel()))
								typeCodeSMS = tr.getType();
							if ("MMS".equals(tr.getLabel()))
								typeCodeMMS = tr.getType();
						}
					}		
					if (TextUtils.isEmpty(typeCodeSMS) && TextUtils.isEmpty(typeCodeMMS))
						return; 
					Bundle b = new Bundle();
					b.putString("type", "SMS");
					for (Traffic traf:trafficSummaryGeneral.getTraffic_summary().getTraffic()) {	
						if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel()) && traf.getLabel().equals("SMS"))
							b.putString("numeroChiamate", traf.getCount());
					}		
					// With an MMS code the two are joined with a pipe: SMS "A" and MMS "B" give
					// "A|B". An MMS code with no SMS code gives "|B".
					if (TextUtils.isEmpty(typeCodeMMS))
						b.putString("typeCode", typeCodeSMS);
					else
						b.putString("typeCode", typeCodeSMS+"|"+typeCodeMMS);
					ConsumiPreDetailFragment cpdf = new ConsumiPreDetailFragment();
					cpdf.setArguments(b);
					getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, cpdf, "ConsumiPreDetail").addToBackStack(null).commit();
				}
				
			}
		});
		
		// A cached copy takes precedence over the network. If there is no cache and Tools.isOnline
		// is false, the inflated layout is left unfilled.
		if (json != null && !TextUtils.isEmpty(json)) {
			trafficSummaryGeneral = gson.fromJson(json, TrafficSummaryGeneral.class);
		}
			
		if (trafficSummaryGeneral != null)
			printInfo();
		else {
			if (Tools.isOnline(mContext)) 
				getTrafficSummaryWL();
		}
		
		return mainView;
	}
	
	/**
	 * Shows the progress dialog, then calls the remote procedure with msisdn, customer code and
	 * contract code in that order. Every failure path hides the dialog, and the success path
	 * leaves that to printInfo.
	 */
	public void getTrafficSummaryWL() {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "trafficSummary";
		
		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, 
				new String[] { user.getMsisdn(), user.getCustomer_code(), user.getContract_code() }, 
				new WLResponseListener() {
			
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				mCallback.hideProgressDialog();
			}

			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					
					if (ConnectionUtils.isValidWLResponse(response)){
						String responseJson = response.getResponseJSON().toString();
						trafficSummaryGeneral = gson.fromJson(responseJson, TrafficSummaryGeneral.class);
						if (trafficSummaryGeneral != null) {
							// Only a status string that parses to 0 counts as success. A
							// non-numeric status throws NumberFormatException, which the catch
							// below turns into hiding the dialog.
							if (trafficSummaryGeneral.getResponse() != null && trafficSummaryGeneral.getResponse().getStatus() != null && !TextUtils.isEmpty(trafficSummaryGeneral.getResponse().getStatus()) && Integer.parseInt(trafficSummaryGeneral.getResponse().getStatus()) == 0)  { 
								// Cached only on success, so later views of this screen render
								// from preferences without a network call.
								jsonPrefsEdit.putString("trafficSummaryPre", responseJson).commit();
								printInfo();
							} else
								mCallback.hideProgressDialog();
						} else {
							mCallback.hideProgressDialog();
						}
					} else
						mCallback.hideProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}
		});
	}
	
	/**
	 * Posted through runOnUiThread, so it can be called both from onCreateView and from the
	 * Worklight callback; mContext must be an Activity. The progress dialog is hidden in every
	 * case.
	 */
	public void printInfo() {
		
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				TextView numeroChiamate = (TextView)mainView.findViewById(R.id.txt_voice_numero_chiamate);
				TextView voiceDurataTotale = (TextView)mainView.findViewById(R.id.txt_voice_durata_totale);		
				
				TextView numeroSms = (TextView)mainView.findViewById(R.id.txt_sms_numero_sms);
				
				if(trafficSummaryGeneral != null && trafficSummaryGeneral.getTraffic_summary() != null) {
					// A null or empty traffic list shows zeros, while a null traffic summary
					// leaves the fields as inflated.
					if(trafficSummaryGeneral.getTraffic_summary().getTraffic() != null && trafficSummaryGeneral.getTraffic_summary().getTraffic().size() != 0) {
						for(Traffic traf: trafficSummaryGeneral.getTraffic_summary().getTraffic()) {
							if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel())) { 
								// If several entries carry the same label, the last one's values
								// stay on screen.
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
						numeroChiamate.setText("0");
						voiceDurataTotale.setText("0 sec");
						numeroSms.setText("0");
					}
				}
				mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);
	}
}
