/*
 * Shows a summary of fixed-line traffic categories and opens the detail list for a tapped
 * category. On view creation it first tries the summary JSON cached under "trafficSummaryFisso" in
 * the "json" preferences, and only if there is none and the device is online does it call the
 * trafficSummaryInfostrada procedure. A successful response is cached under that key before being
 * shown. updateListView rebuilds the list from the parsed summary, skipping entries without a
 * label. Tapping a row replaces the container with a ConsumiFissoDetailFragment that receives the
 * row's type and label.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficAdapterFisso;
import it.wind.valvoNix.bean.Traffic;
import it.wind.valvoNix.bean.TrafficSummaryGeneral;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsumiFissoFragment extends ValvoNixFragment implements AdapterView.OnItemClickListener {

    private View mainView;
    private Resources res;
    private TrafficAdapterFisso listAdapter;
    private ListView listView;
    private List<Traffic> consumiTitleItems;
    private Gson gson;
    private TrafficSummaryGeneral trafficSummaryGeneral;
    /**
     * This is the "json" preferences file, where the raw summary response is cached.
     */
    private SharedPreferences jsonPrefs;
    private SharedPreferences.Editor jsonPrefsEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        res = ((Activity) mContext).getResources();
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
        consumiTitleItems = new ArrayList<Traffic>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.from(mContext).inflate(R.layout.traffico_e_costi_consumi_fisso_fragment, null);
        t = mCallback.getTracker();
        t.setScreenName("Consumi Fisso");
        t.send(new HitBuilders.AppViewBuilder().build());

        // The empty default stands for "no cached summary".
        String json = jsonPrefs.getString("trafficSummaryFisso", "");
        if (json != null && !TextUtils.isEmpty(json)) {
            trafficSummaryGeneral = gson.fromJson(json, TrafficSummaryGeneral.class);
        }

        // While a cached summary exists, no network request is made, so the cached data is shown
        // as it is.
        if (trafficSummaryGeneral != null) {
            printInfo();
        } else {
            // When offline and with no cache, nothing is loaded and no adapter is set on the list.
            if (Tools.isOnline(mContext)) {
                getTrafficSummaryWL();
            }
        }

        return mainView;
    }

    /**
     * Sends msisdn, customer code and contract code to the trafficSummaryInfostrada procedure and
     * handles the answer in the listener.
     */
    public void getTrafficSummaryWL() {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "trafficSummaryInfostrada";
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                try {
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    JSONObject jObj = wlResponse.getResponseJSON();
                    // The status is read straight from the JSON as the string "0". A missing
                    // "response" object throws JSONException, which the catch treats as a failure.
                    if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")) {
                        String json = jObj.toString();
                        trafficSummaryGeneral = gson.fromJson(json, TrafficSummaryGeneral.class);
                        if (trafficSummaryGeneral != null) {
                            // The raw JSON is cached only after it has parsed to a non-null
                            // object. commit writes synchronously before the list is built.
                            jsonPrefsEdit.putString("trafficSummaryFisso", json).commit();
                            printInfo();
                            // The dialog is hidden here and again inside the runnable that
                            // printInfo posts.
                            mCallback.hideProgressDialog();
                        } else {
                            mCallback.hideProgressDialog();
                        }
                    } else {
                        mCallback.hideProgressDialog();
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON or parse error, only hides the dialog;
                    // nothing is cached or shown.
                    mCallback.hideProgressDialog();
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                mCallback.hideProgressDialog();
            }
        });
    }

    /**
     * The rebuild is posted through the Activity's runOnUiThread, so it can be called both from
     * onCreateView and from the network callback.
     */
    public void printInfo() {
        Runnable run = new Runnable() {
            public void run() {
                updateListView();
                mCallback.hideProgressDialog();
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * The list is rebuilt from scratch each time: the items are cleared, refilled from
     * trafficSummaryGeneral, and a new adapter is set. This method needs trafficSummaryGeneral to
     * be non-null, which both callers check first.
     */
    public void updateListView() {
        if (consumiTitleItems != null) {
            if(consumiTitleItems.size() > 0) {
                consumiTitleItems.clear();
            }
        }

        if (trafficSummaryGeneral.getTraffic_summary() != null) {
            if (trafficSummaryGeneral.getTraffic_summary().getTraffic() != null) {
                for (Traffic traf : trafficSummaryGeneral.getTraffic_summary().getTraffic()) {
                    // Entries with a null or empty label are dropped. Adapter positions therefore
                    // index this filtered list, not the server's list.
                    if (traf != null && traf.getLabel() != null && !TextUtils.isEmpty(traf.getLabel())) {
                        consumiTitleItems.add(traf);
                    }
                }
            }
        }
        listView = (ListView) mainView.findViewById(R.id.listview_consumi_sms);
        listAdapter = new TrafficAdapterFisso(mContext, consumiTitleItems);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes consumiTitleItems directly, which matches the rows because the adapter
        // was built from this same list.
        Traffic traf = consumiTitleItems.get(position);
        if (traf != null) {
            Bundle bundle = new Bundle();
            // typeCode becomes a request parameter in the detail fragment, and direttrice becomes
            // part of its screen name.
            bundle.putString("typeCode", traf.getType());
            bundle.putString("direttrice", traf.getLabel());

            ConsumiFissoDetailFragment cpdf = new ConsumiFissoDetailFragment();
            cpdf.setArguments(bundle);
            // Adding the transaction to the back stack makes Back return here. Because the view is
            // then created again, the summary is read once more from the cache.
            getFragmentManager().beginTransaction()
                    .replace(R.id.traffico_costi_container, cpdf, "ConsumiFissoDetail")
                    .addToBackStack(null)
                    .commit();
        }
    }

}
