/*
 * Shows a paged list of post-paid calls or messages for one traffic type. The "type" argument
 * picks the adapter and the column label: "VOICE" uses the call adapter, and any other value uses
 * the SMS adapter, both backed by the same calls list. Paging works through the trafficDetails
 * procedure: a status-0 response advances page, printInfo posts updateListView to append rows on
 * the UI thread, and a short or empty page blocks further loading. loadingMore is shared between
 * the load-more listener and the callbacks so that only one request is pending at a time.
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
import it.wind.valvoNix.adapter.TrafficDetailsCallAdapterPost;
import it.wind.valvoNix.adapter.TrafficDetailsSMSAdapterPost;
import it.wind.valvoNix.bean.Call;
import it.wind.valvoNix.bean.TrafficDetails;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ConsumiPostDetailFragment extends ValvoNixFragment {
    private View mainView;
    /**
     * Only one of the two adapter fields is set, depending on "type"; the other stays null.
     */
    private TrafficDetailsSMSAdapterPost listAdapterSms;
    private TrafficDetailsCallAdapterPost listAdapterCall;
    private LoadMoreListView listView;
    private Gson gson;
    private List<Call> calls;
    /**
     * This is the 1-based page number sent to the server, advanced only after a status-0 response.
     */
    private int page = 1;
    /**
     * This is the page size sent with each request. The end-of-data checks compare against the
     * literal 50, so the two must match.
     */
    private int itemsPerPage = 50;
    private String total_rows;
    private boolean loadingMore;
    private TrafficDetails trafficDetails;
    private SharedPreferences jsonPrefs;
    private SharedPreferences.Editor jsonPrefsEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
        // The cached "trafficDetailsConsumi" entry is removed synchronously each time the fragment
        // is created.
        jsonPrefsEdit.remove("trafficDetailsConsumi").commit();
        gson = FormattedGsonBuilder.getFormattedParser();
        calls = new ArrayList<Call>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "type" must be present, because equals is called on it below and a null value throws
        // NullPointerException.
        String type = mArguments.getString("type");
        t = mCallback.getTracker();
        mainView = inflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_post_fisso_voce_list, null);
        TextView tv_durata_call_label = (TextView) mainView.findViewById(R.id.durata_call_label);
        listView = (LoadMoreListView) mainView.findViewById(R.id.listview_consumi_chiamate);
        total_rows = mArguments.getString("numeroChiamate");
        // Only the exact string "VOICE" selects the call adapter. updateListView re-reads the same
        // argument to decide which adapter to notify.
        if (type.equals("VOICE")) {
            tv_durata_call_label.setText(getResources().getString(R.string.consumi_durata));
            t.setScreenName("Consumi lista Voce Post");
            listAdapterCall = new TrafficDetailsCallAdapterPost(mContext, calls);
            listView.setAdapter(listAdapterCall);
        } else {
            tv_durata_call_label.setText(getResources().getString(R.string.consumi_tipo));
            t.setScreenName("Consumi lista Messaggi Post");
            listAdapterSms = new TrafficDetailsSMSAdapterPost(mContext, calls);
            listView.setAdapter(listAdapterSms);
        }
        t.send(new HitBuilders.AppViewBuilder().build());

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

        // The first page shows the progress dialog; later pages are requested from the load-more
        // listener without it.
        getTrafficDetailsWL(true);

        return mainView;
    }

    /**
     * Sends msisdn, customer code, contract code, typeCode, page and itemsPerPage to the
     * trafficDetails procedure; show only controls the progress dialog.
     */
    public void getTrafficDetailsWL(boolean show) {
        if (show) {
            mCallback.showProgressDialog();
        }
        // This is set before the request so that load-more triggers arriving meanwhile only reset
        // the footer.
        loadingMore = true;
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "trafficDetails";
        String typeCode = mArguments.getString("typeCode");
        mCallback.willCloseLeftMenu(null);
        Tools.windLog("155_40", " " + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - " + typeCode + " - " + String.valueOf(page) + " - " + String.valueOf(itemsPerPage));
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), typeCode, String.valueOf(page), String.valueOf(itemsPerPage)}, new WLResponseListener() {

            @Override
            public void onSuccess(WLResponse wlResponse) {
                // The footer reset is posted after the rows, so a layout pass between them asks no
                // page again; it is posted even when parsing fails below.
                Runnable run = new Runnable() {
                    public void run() {
                        loadingMore = false;
                        listView.onLoadMoreComplete();
                    }
                };
                try {
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    // An invalid response, a null parse, a non-zero status or an exception each
                    // only hide the dialog and keep page unchanged, so the same page is retried
                    // later.
                    if (ConnectionUtils.isValidWLResponse(wlResponse)) {
                        String json = wlResponse.getResponseJSON().toString();
                        trafficDetails = gson.fromJson(json, TrafficDetails.class);
                        if (trafficDetails != null) {
                            // The status is parsed from a string; a non-numeric value throws and
                            // is handled by the catch below.
                            if (Integer.parseInt(trafficDetails.getResponse().getStatus()) != 0) {
                                mCallback.hideProgressDialog();
                            } else {
                                // The increment comes before printInfo, so the next request asks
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
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.hideProgressDialog();
                }
                // runOnUiThread needs mContext to be an Activity; exceptions here are dropped so
                // the callback does not fail.
                try {
                    ((Activity) mContext).runOnUiThread(run);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                // On failure the dialog is hidden first, then the footer and flag are reset on the
                // UI thread; page does not change.
                Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                mCallback.hideProgressDialog();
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
            }
        });
    }


    public void printInfo() {
        // The flag is cleared immediately on the calling thread, before the rows are appended; the
        // runnable posted from onSuccess clears it again later.
        loadingMore = false;
        Runnable run = new Runnable() {
            public void run() {
                updateListView();
                mCallback.hideProgressDialog();
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    public void updateListView() {
        try {
            // The adapter is chosen by re-reading "type", which must give the same branch that set
            // the adapter in onCreateView, or the null adapter field would be used.
            String type = mArguments.getString("type");
            int previousSize = calls.size();
            // A missing calls list makes addAll throw NullPointerException. That is caught below,
            // so the list and the footer stay as they were.
            calls.addAll(trafficDetails.getTraffic_details().getCalls());
            // The end is detected from the total row count or an empty page. For example, 100 + 12
            // gives 112, and 112 % 50 = 12, so further progress is blocked.
            if (calls.size() % 50 != 0 || calls.size() == previousSize) {
                listView.setBlockProgress(true);
            }
            // Nothing is notified while the list is still empty, for example after an empty first
            // page.
            if (!calls.isEmpty()) {
                if (type.equals("VOICE")) {
                    listAdapterCall.notifyDataSetChanged();
                } else {
                    listAdapterSms.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
