/*
 * Shows a paged archive of payments for the user's customer code. onCreateView resets the list and
 * page, then leggiArchivioMFS asks the remote WIDEAdapterExtended procedure for one page; a
 * successful response is parsed with Gson into leggiArchivioResponse, and endAction moves to the
 * UI thread, advances page and lets updateListView append, sort and redraw. The adapter wraps the
 * same pagamenti list that item taps index into, and a tap opens that payment's detail fragment on
 * the back stack. Each failure path hides the progress dialog and ends the list's load-more state.
 */
package it.wind.valvoNix.fragment.mypay;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.utils.pullAndLoadMore.LoadMoreListView;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.BollettiniPostaliAdapter;
import it.wind.valvoNix.bean.LeggiArchivioResponse;
import it.wind.valvoNix.bean.Pagamento;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BollettiniArchivioFragment extends ValvoNixFragment {
	private BollettiniPostaliAdapter listAdapter;
	private LoadMoreListView listView;
	private View mainView;
	private List<Pagamento> pagamenti;
	private Gson gson;
	private LeggiArchivioResponse leggiArchivioResponse;
	/**
	 * Set true when a request starts and false on a parsed success or an exception.
	 */
	private boolean loadingMore = false;
	/**
	 * Page number sent to the server; it advances by one only after a successful page, so with
	 * rowPerPage 50 the second call sends page 2 with 50 rows.
	 */
	private int page = 1;
	int rowPerPage = 50;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.bollettini_archivio_list, null);
		listView = (LoadMoreListView) mainView
				.findViewById(R.id.listview_bollettini);
		mCallback.showProgressDialog();
		t = mCallback.getTracker();
		t.setScreenName("Bollettini archivio lista "
				+ (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- " + user.getLineType()));
		t.send(new HitBuilders.AppViewBuilder().build());
				
		// The list and page are reset only when a connection exists; the request then sends an
		// empty type.
		if (Tools.isOnline(mContext)) {
			pagamenti = new ArrayList<Pagamento>();
			page = 1;
			leggiArchivioMFS(user.getCustomer_code(), "");
		}

		listAdapter = new BollettiniPostaliAdapter(mContext, pagamenti);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {

				Bundle b = new Bundle();
				// position indexes pagamenti directly, which matches the rows because the adapter
				// was built over this same list and is notified only after sorting.
				b.putSerializable("pagamento", (Serializable) pagamenti.get(position));
				Fragment bollettiniArchivioDetails = Fragment.instantiate(
						getActivity(),
						BollettinoArchivioDetailsFragment.class.getName(), b);
				// Adding to the back stack lets Back return from the details to this list.
				getFragmentManager().beginTransaction()
						.replace(R.id.mypay_bollettino_container,
								bollettiniArchivioDetails, "mypay")
						.addToBackStack(null).commit();
			}
		});

		return mainView;
	}

	

	public void leggiArchivioMFS(String customerCode, String tipoMFS) {
		loadingMore = true;
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "leggiArchivioMFS";

		mCallback.willCloseLeftMenu(null);
		Tools.windLog("155_40", user.getMsisdn() + " " 
							+ user.getCustomer_code() + " " 
							+ user.getContract_code() + " " 
							+ mArguments.getString("date_emission")+" " 
							+ mArguments.getString("billing_number") +" " 
							+ String.valueOf(page) +" "
							+ String.valueOf(rowPerPage));
		// Parameters go in order: customer code, type, current page, rows per page; the log line
		// above only records user and argument values under tag 155_40.
		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				new String[] { customerCode, tipoMFS, String.valueOf(page), String.valueOf(rowPerPage) },
				new WLResponseListener() {

					@Override
					public void onSuccess(WLResponse response) {
						mCallback.hideProgressDialog();
						try {
							loadingMore = false;
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

							if (ConnectionUtils.isSuccessful(response)) {
								// getResponseJSON is turned back into a string so the shared Gson
								// parser can map it onto LeggiArchivioResponse.
								String responseJson = (response.getResponseJSON()).toString();
								leggiArchivioResponse = gson.fromJson(responseJson,
										LeggiArchivioResponse.class);
								endAction(true, leggiArchivioResponse.getResponse()
										.getReason());
							} else {
								loadingMore = true;
								// An unsuccessful status only stops the list's load-more indicator
								// on the UI thread; nothing is added and page stays the same.
								Runnable run = new Runnable() {
									@Override
									public void run() {
										listView.onLoadMoreComplete();
									}
								};
								((Activity) mContext).runOnUiThread(run);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
							loadingMore = false;
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mCallback.hideProgressDialog();
									listView.onLoadMoreComplete();
								}
							});
						}

					}

					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mCallback.hideProgressDialog();
								listView.onLoadMoreComplete();
							}
						});
					}
				});

	}
	
	public void endAction(final Boolean success, final String message) {
		final Boolean _success = success;
		Runnable run = new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread because it touches views. On success, page grows by one
				// before the list is updated, so the next request asks for the following page;
				// otherwise the list is hidden and the failure text is shown in its place.
				if (_success) {
					page++;
					updateListView();
					listView.onLoadMoreComplete();
				} else {
					listView.onLoadMoreComplete();
					TextView fatture_info_by_wind = (TextView) mainView
							.findViewById(R.id.fatture_info_by_wind);
					listView.setVisibility(View.GONE);
					fatture_info_by_wind.setText(Html
							.fromHtml(getActivity().getString(
									R.string.fatture_dettaglio_fail)));

					mCallback.hideProgressDialog();
				}

			}
		};
		((Activity) mContext).runOnUiThread(run);
	}

	
	public void updateListView() {
		try {
			// Each page is appended and the whole list is re-sorted by Pagamento's natural order,
			// so two pages of 50 give 100 rows in one sorted sequence; any exception, such as a
			// null page list, shows a generic error alert.
			pagamenti.addAll(leggiArchivioResponse.getPagamenti());
				if (pagamenti.isEmpty()) {
					mCallback.hideProgressDialog();
				} else {
					Collections.sort(pagamenti);
					listAdapter.notifyDataSetChanged();
					mCallback.hideProgressDialog();
				}
		} catch (Exception ex) {
			mCallback.hideProgressDialog();
			WindAlert wa = new WindAlert((Activity) mContext,
					getString(R.string.app_name),
					getString(R.string.errore_generico));
			wa.show();
			ex.printStackTrace();
		}
	}
}
