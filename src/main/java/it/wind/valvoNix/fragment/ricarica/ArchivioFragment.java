/*
 * Shows the user's recharge history in a list. When the view is created, a history already held by
 * this instance is displayed straight away. Otherwise, and only when the device is online, it
 * calls the remote procedure rechargeHistory with the user's msisdn and customer code. The JSON
 * response is parsed with Gson into RechargeHistory and displayed through printInfo, which
 * rebuilds the list adapter on the UI thread. Offline with no cached history, the list stays empty
 * and no request is made.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.RicaricaArchivioAdapter;
import it.wind.valvoNix.bean.RechargeHistory;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.InfoDialog;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.List;

public class ArchivioFragment extends ValvoNixFragment
{
	
	private View mainView;
	/**
	 * Kept across view recreations of the same instance, so coming back to this screen reuses it
	 * instead of fetching again.
	 */
	private RechargeHistory rechargeHistory;
	private RicaricaArchivioAdapter adapter;
	private ListView listRechargeHistory;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		gson = FormattedGsonBuilder.getFormattedParser();

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_archivio_fragment, null);

		t = mCallback.getTracker();
		t.setScreenName("Ricarica archivio");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		if (rechargeHistory!=null) printInfo();
		else if (Tools.isOnline(mContext)) getHistoryRechargeWL();
		return mainView;
	}


	public void getHistoryRechargeWL()
	{	
		// Progress is shown before the call; every success path and the catch block hide it.
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "rechargeHistory";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[] { user.getMsisdn(), user.getCustomer_code(), }, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					// Responses that fail ConnectionUtils.isValidWLResponse show a generic error
					// without being parsed.
					if (ConnectionUtils.isValidWLResponse(response)) {
						String responseJson = response.getResponseJSON().toString();
						// The result is null only when the JSON string is empty, which leads to
						// the generic error branch.
						rechargeHistory = parseRechargeHistoryJson(responseJson);

						if (rechargeHistory != null)
							printInfo();
						else{
							WindAlert.printGenericError(getActivity(), mCallback);
						}

						mCallback.hideProgressDialog();
					}
					else {
						WindAlert.printGenericError(getActivity(), mCallback);
						mCallback.hideProgressDialog();
					}

				} catch (Exception e) {
					e.printStackTrace();
					WindAlert.printGenericError(getActivity(), mCallback);
					mCallback.hideProgressDialog();
				}
			}
		});
	}
	
	/**
	 * Posts the list update to the UI thread, so it works whether called from onCreateView or from
	 * the response callback; it also hides progress.
	 */
	public void printInfo()
	{
		Runnable run = new Runnable() {
	         public void run() {
					updateListView();
					mCallback.hideProgressDialog();
	         }
	     };
	     
	     ((Activity) mContext).runOnUiThread(run);
	     
		
	}
	/**
	 * Falls back to an empty list when no history is held, and creates a new adapter on every
	 * call.
	 */
	public void updateListView() {
		
		List<RechargeHistory.Recharges_history> 	recharges	= new ArrayList<RechargeHistory.Recharges_history>();
		if (rechargeHistory != null) {
			recharges = rechargeHistory.getRecharges_history();
		}

		listRechargeHistory = (ListView) mainView.findViewById(R.id.listview_history);

		adapter = new RicaricaArchivioAdapter(mContext, recharges);
		
		listRechargeHistory.setAdapter(adapter);
	}	
	
	
	/**
	 * Builds and shows an InfoDialog on the UI thread, and silently ignores any exception raised
	 * while doing so.
	 */
	private void showErroDialog(final String title, final String message, final int type){
		Runnable run = new Runnable() {
	         public void run() {

	        	 try
	        	 {
			        	InfoDialog id = new InfoDialog(mContext);
			        	id.setTitleDialog(title);
			        	id.setMessageDialog(message);
			        	id.setDialogType(type);
			    		id.show();
	        	 }
	        	 catch(Exception e)
	        	 {
	        		 
	        	 }
	        	 
	         }
	     };
	     
	     ((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Returns null for a null or empty string; otherwise Gson maps the JSON onto RechargeHistory.
	 */
	public RechargeHistory parseRechargeHistoryJson(String json){
		if (json == null || TextUtils.isEmpty(json)) 	return null;
		else return gson.fromJson(json, RechargeHistory.class);
	}
}
