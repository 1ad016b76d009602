/*
 * Shows a paged list of calls for one fixed-line traffic type, taken from the "typeCode" argument.
 * onCreateView requests page 1 with the progress dialog shown, and each later page is requested
 * when the LoadMoreListView footer asks for more. A response with status 0 advances page, and
 * printInfo posts updateListView to the UI thread, which appends the rows to calls and blocks
 * further loading once a page comes back short or empty. The loadingMore flag is shared between
 * the load-more listener and the response callbacks, so a second request is not started while one
 * is pending.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.utils.pullAndLoadMore.LoadMoreListView;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficDetailsCallAdapterFisso;
import it.wind.valvoNix.bean.Call;
import it.wind.valvoNix.bean.TrafficDetails;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ConsumiFissoDetailFragment extends ValvoNixFragment {

    private View mainView;
    private TrafficDetailsCallAdapterFisso listAdapter;
    private LoadMoreListView listView;
    private Gson gson;
    /**
     * The same list instance is handed to the adapter. Rows are only appended and never cleared,
     * so notifyDataSetChanged is enough for the adapter to show each new page.
     */
    private List<Call> calls;
    /**
     * This is the 1-based page number sent to the server. It advances only after a status-0
     * response, so a failed or rejected page is requested again on the next load-more.
     */
    private int page = 1;
    /**
     * This is the page size sent to the server. The end-of-data checks in onLoadMore and
     * updateListView compare against the literal 50, so the two values must be kept equal.
     */
    private int itemsPerPage = 50;
    private String total_rows;
    /**
     * This is true while a request is pending. It is set in getTrafficDetailsWL and cleared by the
     * runnables posted from the response callbacks.
     */
    private boolean loadingMore = false;
    private TrafficDetails trafficDetails;
    private boolean stopLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        calls = new ArrayList<Call>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_post_fisso_voce_list, null);
        listView = (LoadMoreListView) mainView.findViewById(R.id.listview_consumi_chiamate);
        t = mCallback.getTracker();
        // The screen name is built from the "direttrice" argument that the summary list passes in.
        t.setScreenName("Consumi lista " + Tools.nullCleaner(getArguments().getString("direttrice") + " Fisso"));
        t.send(new HitBuilders.AppViewBuilder().build());

        // The adapter reads the calls list directly, which is why updateListView only appends to
        // it and notifies.
        listAdapter = new TrafficDetailsCallAdapterFisso(mContext, calls);
        listView.setAdapter(listAdapter);

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // only a full page of 50 items means more rows may be available
                if (!loadingMore && calls.size() % 50 == 0) {
                    getTrafficDetailsWL(false);
                } else {
                    listView.onLoadMoreComplete();
                }
            }
        });

        // Only the first page shows the progress dialog; load-more requests pass false.
        getTrafficDetailsWL(true);

        return mainView;
    }

    /**
     * Sends the user's msisdn, customer code and contract code together with typeCode, page and
     * itemsPerPage to the trafficDetailsInfostrada procedure. The show argument only decides
     * whether the progress dialog is opened first.
     */
    public void getTrafficDetailsWL(boolean show) {
        if (show) {
            mCallback.showProgressDialog();
        }
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "trafficDetailsInfostrada";
        String typeCode = mArguments.getString("typeCode");
        // This is set before the remote call so that any onLoadMore fired while the request is
        // pending falls into the else branch and just resets the footer.
        loadingMore = true;
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), typeCode, String.valueOf(page), String.valueOf(itemsPerPage)}, new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                // The footer is reset on the UI thread after the rows are posted, so a layout pass
                // between them asks no page again; it stops whatever the parse outcome.
                Runnable run = new Runnable() {
                    public void run() {
                        loadingMore = false;
                        listView.onLoadMoreComplete();
                    }
                };
                try {
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    // An invalid response, a null parse, a non-zero status or a thrown exception
                    // each only hide the dialog. page stays the same, so the same page is asked
                    // for next time.
                    if (ConnectionUtils.isValidWLResponse(wlResponse)) {
                        String json = wlResponse.getResponseJSON().toString();
                        trafficDetails = gson.fromJson(json, TrafficDetails.class);
                        if (trafficDetails != null) {
                            // The status arrives as a string and is parsed as an int. A
                            // non-numeric value throws NumberFormatException, which the catch
                            // below handles like any other failure.
                            if (Integer.parseInt(trafficDetails.getResponse().getStatus()) != 0) {
                                mCallback.hideProgressDialog();
                            } else {
                                // page is incremented before the rows are shown, so the next
                                // load-more asks for the following page.
                                page++;
                                printInfo();
                            }
                        } else {
                            mCallback.hideProgressDialog();
                        }
                    } else {
                        mCallback.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.hideProgressDialog();
                }
                // The cast needs mContext to be an Activity. Any exception here is dropped so that
                // the callback itself does not fail.
                try {
                    ((Activity) mContext).runOnUiThread(run);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                Runnable run = new Runnable() {
                    public void run() {
                        loadingMore = false;
                        listView.onLoadMoreComplete();
                    }
                };
                try {
                    ((Activity) mContext).runOnUiThread(run);
                } catch (Exception e) {
                }
                // Failure leaves page unchanged, so a retry asks for the same page.
                Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                mCallback.hideProgressDialog();
            }
        });
    }

    public void printInfo() {
        // The flag is cleared at once on the calling thread, before the rows reach the list; the
        // runnable posted from onSuccess clears it again afterwards.
        loadingMore = false;
        Runnable run = new Runnable() {
            public void run() {
                updateListView();
                mCallback.hideProgressDialog();
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * This must run on the UI thread because it changes the list that the adapter is bound to.
     */
    public void updateListView() {
        try {
            int previousSize = calls.size();
            // If the response has no calls list, addAll throws NullPointerException. The catch
            // below leaves the list and the footer state unchanged.
            calls.addAll(trafficDetails.getTraffic_details().getCalls());
            // A short or empty page marks the end of the data. For example, 50 + 37 gives 87, and
            // 87 % 50 = 37, so progress is blocked.
            if (calls.size() % 50 != 0 || calls.size() == previousSize)
                listView.setBlockProgress(true);
            // The adapter is notified only once at least one row exists, so an empty first page
            // leaves it untouched.
            if (!calls.isEmpty()) {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
