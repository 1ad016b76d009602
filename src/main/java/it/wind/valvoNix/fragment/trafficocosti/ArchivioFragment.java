/*
 * Shows the user's recharge history in a list. onCreate deletes the "rechargeHistory" entry from
 * the shared "json" preferences, so a newly created fragment fetches fresh data. That request goes
 * to the Worklight "rechargeHistory" procedure with the MSISDN and customer code. A parsed
 * response is cached and rendered by printInfo, which builds the adapter on the UI thread and
 * hides the progress dialog. A null parse or any exception shows a generic error alert instead.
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
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.List;

public class ArchivioFragment extends ValvoNixFragment
{

    private View mainView;

    private RicaricaArchivioAdapter adapter;

    private RechargeHistory rechargeHistory;
    private ListView listRechargeHistory;

    private Gson gson;

    private SharedPreferences jsonPrefs;
    private SharedPreferences.Editor jsonPrefsEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();

        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
        // Because the entry is cleared on every creation, the cache can only be reused when
        // onCreateView runs again on the same instance, as when the fragment comes back from the
        // back stack.
        jsonPrefsEdit.remove("rechargeHistory").commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_archivio_fragment, null);

        // tracking screen view
        t = mCallback.getTracker();
        t.setScreenName("Ricarica archivio");
        t.send(new HitBuilders.AppViewBuilder().build());




        String json = jsonPrefs.getString("rechargeHistory", "");
        if(json != null && !TextUtils.isEmpty(json)) {
            rechargeHistory = gson.fromJson(json, RechargeHistory.class);
        }

        // Offline with no cache nothing is fetched; no dialog was opened, since
        // getHistoryRechargeWL is the only place that shows it.
        if (rechargeHistory != null) {
            printInfo();
        } else if (Tools.isOnline(mContext)) {
            getHistoryRechargeWL();
        }

        return mainView;
    }

    public void getHistoryRechargeWL() {
        // The dialog is opened per request, not in onCreate.
        mCallback.showProgressDialog();

        String adapterName = "WIDEAdapterExtended";
        String procedureName = "rechargeHistory";
        mCallback.willCloseLeftMenu(null);
        // chiamo il servizio con msisdn, customer_code
        String [] params = {user.getMsisdn(), user.getCustomer_code()};

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog("155_40", failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if (ConnectionUtils.isValidWLResponse(response)) {
                        String responseJson = response.getResponseJSON().toString();
                        // The result is null only when the JSON is empty or Gson produces nothing,
                        // and that case takes the error-alert branch.
                        rechargeHistory = parseRechargeHistoryJson(responseJson);
                        if (rechargeHistory != null) {
                            // The raw response is stored so that a later onCreateView on this
                            // instance can render without a network call.
                            jsonPrefsEdit.putString("rechargeHistory", responseJson).commit();
                            printInfo();
                        } else {
                            WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                        }
                        // Runs after both outcomes; on success printInfo also hides the dialog
                        // later on the UI thread.
                        mCallback.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name),
                            getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    public void printInfo() {
        // Rebuilding the list and hiding the dialog are posted together so both happen on the UI
        // thread, whether called from onCreateView or the response callback.
        Runnable run = new Runnable() {
            public void run() {
                updateListView();
                mCallback.hideProgressDialog();
            }
        };
        ((Activity)mContext).runOnUiThread(run);
    }

    public void updateListView() {
        // Starts from an empty list so the adapter is still created when rechargeHistory is null.
        List<RechargeHistory.Recharges_history> recharges = new ArrayList<RechargeHistory.Recharges_history>();
        if (rechargeHistory != null)
            recharges = rechargeHistory.getRecharges_history();

        // A new adapter replaces the previous one on each call, rather than updating the existing
        // one.
        listRechargeHistory = (ListView)mainView.findViewById(R.id.listview_history);

        adapter = new RicaricaArchivioAdapter(mContext, recharges);
        listRechargeHistory.setAdapter(adapter);
    }

    /**
     * Null or empty input returns null without calling Gson.
     */
    public RechargeHistory parseRechargeHistoryJson(String json) {
        RechargeHistory ret = null;
        if(json != null && !TextUtils.isEmpty(json))
            ret = gson.fromJson(json, RechargeHistory.class);
        return ret;
    }
}
