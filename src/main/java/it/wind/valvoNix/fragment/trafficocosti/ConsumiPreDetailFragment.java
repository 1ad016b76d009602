/*
 * Shows a paged list of voice calls or SMS, selected by the "type" argument, fetched from the
 * remote "trafficDetails" procedure with the "typeCode" argument in pages of 50. The first page
 * loads with a progress dialog when the view is created. Later pages load when LoadMoreListView
 * asks, and loadingMore prevents overlapping requests. Each page with status 0 advances page and
 * appends its calls to calls before the adapter is notified on the UI thread. A page that leaves
 * the total off a multiple of 50, or adds nothing, blocks further loading.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.utils.pullAndLoadMore.LoadMoreListView;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficDetailsCallAdapterPre;
import it.wind.valvoNix.adapter.TrafficDetailsSMSAdapterPre;
import it.wind.valvoNix.bean.Call;
import it.wind.valvoNix.bean.TrafficDetails;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ConsumiPreDetailFragment extends ValvoNixFragment {
	
	private View mainView;
	private TrafficDetails trafficDetails;
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;
	private Gson gson;
	private TrafficDetailsCallAdapterPre listAdapterCall;
	private TrafficDetailsSMSAdapterPre listAdapterSms;
	private LoadMoreListView listView;
	/**
	 * This list is handed to the adapter at creation, and updateListView appends to it before
	 * notifying that adapter.
	 */
	private List<Call> calls;
	/**
	 * This is the 1-based page sent with each request. It advances only after a status-0 response,
	 * so a failed page is requested again.
	 */
	private int page = 1;
	private int itemsPerPage = 50;
	private String total_rows;
	/**
	 * True from the start of a request until the response handler or printInfo clears it.
	 */
	private boolean loadingMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
		jsonPrefsEdit.remove("trafficDetailsConsumi").commit();
		gson = FormattedGsonBuilder.getFormattedParser();
		calls = new ArrayList<Call>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Any type other than "VOICE" gets the SMS label, screen name and adapter, and a missing
		// "type" throws on equals.
		String type = mArguments.getString("type");
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_pre_voce_list, null);
		TextView tv_durata_call_label = (TextView)mainView.findViewById(R.id.durata_call_label);
		t = mCallback.getTracker();
	
		listView = (LoadMoreListView)mainView.findViewById(R.id.listview_consumi_chiamate);
		
		
		
			if(type.equals("VOICE")){
				tv_durata_call_label.setText(getResources().getString(R.string.consumi_durata));
				t.setScreenName("Consumi lista Voce pre");
				listAdapterCall = new TrafficDetailsCallAdapterPre(mContext, calls);
				listView.setAdapter(listAdapterCall);
			}else{
				tv_durata_call_label.setText(getResources().getString(R.string.consumi_tipo));
				t.setScreenName("Consumi lista Messaggi pre");
				listAdapterSms = new TrafficDetailsSMSAdapterPre(mContext, calls);
				listView.setAdapter(listAdapterSms);
			}
		
		t.send(new HitBuilders.AppViewBuilder().build());
		// The first page shows the dialog, while load-more pages pass false.
		getTrafficDetailsWL(true);
		
		
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// 50 matches itemsPerPage. For example, 100 rows requests page 3, while 120 rows
				// means the last page has arrived, so the footer is simply completed.
				if (!loadingMore && calls.size() % 50 == 0) {
					getTrafficDetailsWL(false);
				} else {
					listView.onLoadMoreComplete();
				}
			}
		});
		
		return mainView;
	}
	
	public void getTrafficDetailsWL(boolean showdialog) {
		if (showdialog) {
			mCallback.showProgressDialog();	
		}
		// Set before the call, so a load-more fired while this request is pending completes at
		// once.
		loadingMore = true;
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "trafficDetails";
		String typeCode = mArguments.getString("typeCode");
		
		mCallback.willCloseLeftMenu(null);
		Tools.windLog("155_40", " " + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - " + typeCode + " - " + String.valueOf(page) + " - " + String.valueOf(itemsPerPage));
		// The arguments are positional: msisdn, customer code, contract code, typeCode, page,
		// itemsPerPage.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[] { user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), typeCode, String.valueOf(page), String.valueOf(itemsPerPage) }, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse arg0) {
				// The footer is reset on the UI thread. Exceptions such as a failed Activity cast
				// are caught, so the dialog is still hidden.
				Runnable run = new Runnable() {
					@Override
					public void run() {
						loadingMore = false;
						listView.onLoadMoreComplete();
					}
				};
				try {
					((Activity)mContext).runOnUiThread(run);
				} catch(Exception e) {
					e.printStackTrace();
				}
				Tools.windLog("155_40", arg0.getErrorMsg());
				mCallback.hideProgressDialog();
			}
			
			@Override
			public void onSuccess(WLResponse response) {
				// Run at the end whatever the outcome, to clear loadingMore and stop the load-more
				// footer.
				Runnable run = new Runnable() {
					@Override
					public void run() {
						loadingMore = false;
						listView.onLoadMoreComplete();
					}
				};
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					
					
					if (ConnectionUtils.isValidWLResponse(response)) {
						
						String json = response.getResponseJSON().toString();
						trafficDetails = gson.fromJson(json, TrafficDetails.class);
						
						if (trafficDetails != null) {
							// A null response or a non-numeric status throws here, and the catch
							// below hides the dialog.
							if (Integer.parseInt(trafficDetails.getResponse().getStatus()) != 0) {
								mCallback.hideProgressDialog();
							} else {
								total_rows = mArguments.getString("numeroChiamate");
								// Incremented before the list is updated, so the next request asks
								// for the following page.
								page++;
								printInfo();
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
				try {
					((Activity)mContext).runOnUiThread(run);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void printInfo() {
		loadingMore = false;
		Runnable run = new Runnable() {
			@Override
			public void run() {
				updateListView();
				mCallback.hideProgressDialog();
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}
	
	public void updateListView() {
		try {
			String type = mArguments.getString("type");
			int previousSize = calls.size();
			// If the details or calls are null, this throws, nothing is appended, and the catch
			// below absorbs it.
			calls.addAll(trafficDetails.getTraffic_details().getCalls());
			// A partial or empty page marks the end. For example, 73 rows means 23 arrived on page
			// 2, so further load-more progress is blocked.
			if (calls.size() % 50 != 0 || calls.size() == previousSize) {
				listView.setBlockProgress(true);
			}
			// Adapters are not notified while the list is still empty.
			if (!calls.isEmpty()) {
				if(type.equals("VOICE")){
					listAdapterCall.notifyDataSetChanged();
				}else{
					listAdapterSms.notifyDataSetChanged();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
