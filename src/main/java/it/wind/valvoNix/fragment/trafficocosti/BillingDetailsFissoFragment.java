/*
 * Loads the detail rows of one landline bill from the Worklight "billingDetails" procedure, 50
 * rows per request, appending each page to a single list shown in a LoadMoreListView. The bill is
 * identified by the "date_emission" and "billing_number" arguments together with the user's
 * MSISDN, customer code and contract code. The page counter and the loadingMore flag are shared
 * between the scroll listener, the request callbacks and endAction. Success advances the page and
 * refreshes the list; failure hides the list and shows a fixed message in its place.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.utils.pullAndLoadMore.LoadMoreListView;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.BillingDetailsAdapterFisso;
import it.wind.valvoNix.bean.BillingDetails;
import it.wind.valvoNix.bean.BillingDetailsResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment per i dettagli di una fattura del fisso, caricati a pagine.
 */
public class BillingDetailsFissoFragment extends ValvoNixFragment {

	private BillingDetailsAdapterFisso listAdapter;
	private View mainView;
	private BillingDetailsResponse billingDetailsResponse;
	/**
	 * Holds every page received so far; it is created once in onCreate and handed to the adapter,
	 * which endAction refreshes after each page.
	 */
	private List<BillingDetails> billingDetailList;
	private Gson gson;

	/**
	 * True while a request is pending; the scroll listener will not start another load while it is
	 * set.
	 */
	private boolean loadingMore = false;
	/**
	 * The next page to request, 1-based, incremented only by a successful endAction.
	 */
	private int page = 1;
	int rowPerPage = 50;

	private LoadMoreListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.gson = FormattedGsonBuilder.getFormattedParser();
		billingDetailList = new ArrayList<BillingDetails>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_billing_detail_list, null);
		listView = (LoadMoreListView) mainView.findViewById(R.id.listview_consumi_bill);

		// Hidden by onSuccess as soon as any response arrives, or by the failure branch of
		// endAction.
		mCallback.showProgressDialog();

		// tracking screen view
		t = mCallback.getTracker();
		t.setScreenName("Fatture fisso dettaglio");
		t.send(new HitBuilders.AppViewBuilder().build());


		listAdapter = new BillingDetailsAdapterFisso(mContext, billingDetailList);
		listView.setAdapter(listAdapter);
		listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Requests whatever page the counter currently holds, so each load continues from
				// the last successful one.
				getBillingDetailsWL(page, rowPerPage);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, with firstVisibleItem 40 and 10 visible rows, lastInScreen is 50.
				// If 50 rows are loaded and total_rows is "120", then 50 < 120 and 50 ==
				// totalItemCount, so the next page is requested.
				int lastInScreen = firstVisibleItem + visibleItemCount;

				// No paging decision is possible before the first response or without a total row
				// count.
				if (billingDetailsResponse == null || billingDetailsResponse.getDetails() == null ||
						TextUtils.isEmpty(billingDetailsResponse.getTotal_rows()))
					return;
				// e' arrivato alla fine della lista E
				// ho ancora roba da scaricare E
				// posso scaricare
				if (lastInScreen < Integer.parseInt(billingDetailsResponse.getTotal_rows())
						&& (lastInScreen == totalItemCount) && !loadingMore) {
					listView.onLoadMore();
				}
			}
		});

        if (Tools.isOnline(mContext)) {
			getBillingDetailsWL(page, rowPerPage);
		}

		return mainView;
	}

	public void getBillingDetailsWL(int page, int numItems)
	{
		// Set before the call so scroll events during the request cannot trigger a second one.
		loadingMore = true;
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "billingDetails";
		mCallback.willCloseLeftMenu(null);


		Tools.windLog("155_40", user.getMsisdn() + " " + user.getCustomer_code() + " " + user.getContract_code()
                        + " " + mArguments.getString("date_emission") + " " + mArguments.getString("billing_number") + " "
                        + String.valueOf(page) + " " + String.valueOf(numItems));

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
                new String[]{
                user.getMsisdn(),
                user.getCustomer_code(),
                user.getContract_code(),
				mArguments.getString("date_emission"),
				mArguments.getString("billing_number"),
				String.valueOf(page),
				String.valueOf(numItems)},

                new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						loadingMore = false;
						endAction(false, null);
					}

					@Override
					public void onSuccess(WLResponse response) {
						// The dialog is hidden before parsing, so it is closed on the success path
						// and on the parse-error path alike.
						mCallback.hideProgressDialog();
                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                            if (ConnectionUtils.isSuccessful(response)) {
                                String responseJson = response.getResponseJSON().toString();
                                // The parsed page replaces billingDetailsResponse, which
                                // updateListView reads for rows and onScroll reads for total_rows.
                                billingDetailsResponse = gson.fromJson(responseJson, BillingDetailsResponse.class);
                                endAction(true, billingDetailsResponse.getResponse().getReason());
                            } else {
                                // An unsuccessful response leaves loadingMore true, so the scroll
                                // listener requests no further pages; only the footer spinner is
                                // cleared.
                                loadingMore = true;
                                Runnable run = new Runnable() {
                                    public void run() {
                                        listView.onLoadMoreComplete();
                                    }
                                };
                                ((Activity) mContext).runOnUiThread(run);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            // A parsing failure, such as a missing response object, is treated
                            // like a network failure.
                            endAction(false, null);
                        }
                    }
                });
    }

    /**
     * Every view change is posted to the UI thread because the callers are Worklight response
     * callbacks.
     */
    public void endAction(final Boolean success, final String message) {
        Runnable run = new Runnable() {
            public void run() {
                if (success) {
                    // The page advances before the rows are added, so the next onLoadMore asks for
                    // the following page.
                    page++;
                    loadingMore = false;
                    updateListView();
                    listView.onLoadMoreComplete();
                } else {
                    // On failure the list is hidden and the message view shows the fixed
                    // detail-failure text instead of partial data.
                    listView.onLoadMoreComplete();
                    TextView fatture_info_by_wind = (TextView) mainView.findViewById(R.id.fatture_info_by_wind);
                    listView.setVisibility(View.GONE);
                    fatture_info_by_wind.setText(Html.fromHtml(getActivity().getString(R.string.fatture_dettaglio_fail)));
                    mCallback.hideProgressDialog();
                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

	public void updateListView() {
		try {
			// Appends the new page to the rows already shown; if getDetails returns null, the
			// exception goes to the generic error alert below.
			billingDetailList.addAll(billingDetailsResponse.getDetails());
			// Both branches hide the dialog; the adapter is notified only when there are rows to
			// show.
			if (billingDetailList.isEmpty()) {
				mCallback.hideProgressDialog();
			} else {
				listAdapter.notifyDataSetChanged();
				mCallback.hideProgressDialog();
			}

		} catch (Exception e) {
			mCallback.hideProgressDialog();
			WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
					getString(R.string.errore_generico));
			wa.show();
			e.printStackTrace();
		}
	}
}
