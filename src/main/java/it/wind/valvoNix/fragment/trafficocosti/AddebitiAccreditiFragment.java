/*
 * Shows the user's debits and credits in an expandable list. The data comes from the JSON cached
 * under "debitsCredits" in the "json" preferences when it is present. Otherwise, when the device
 * is online, it is fetched through the Worklight "debitsCredits" procedure. onCreate opens the
 * progress dialog, and onCreateView chooses between cache and network. A successful response is
 * parsed, cached and handed to printInfo, which sorts the entries and binds the adapter on the UI
 * thread.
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
import android.widget.ExpandableListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.DebitsCreditsAdapter;
import it.wind.valvoNix.bean.DebitCredit;
import it.wind.valvoNix.bean.DebitsCredits;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AddebitiAccreditiFragment extends ValvoNixFragment
{

    private View view;
    private DebitsCredits debitsCredits;

    private List<DebitCredit> debitCreditList;

    private DebitsCreditsAdapter listAdapter;

    private ExpandableListView expListView;

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);

    private SharedPreferences jsonPrefs;

    private SharedPreferences.Editor jsonPrefsEdit;

    private int page = 1;

    private int itemsPerPage = 10;

    private Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "json" preferences file is used by the other fragments here as a JSON cache;
        // the editor is kept for the write done in onSuccess.
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
        // The dialog opened here is closed by printInfo, by the offline branch in onCreateView or
        // by the non-zero-status branches in onSuccess.
        mCallback.showProgressDialog();
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_addebiti_accrediti, null);

        // tracking screen view
        t = mCallback.getTracker();
        t.setScreenName("Addebiti e accrediti " + (user.isMGM() ? "PRE PIVA" : "PRE"));
        t.send(new HitBuilders.AppViewBuilder().build());


        // chiamare il servizio con i dati che ha l'utente
        String json = jsonPrefs.getString("debitsCredits", "");
        // The empty default means there is no cached entry, so debitsCredits stays null and the
        // online or offline branch below decides what happens.
        if(json != null && !TextUtils.isEmpty(json)) {
            debitsCredits = gson.fromJson(json, DebitsCredits.class);
        }

        // Cached data takes priority, so once a successful response has been stored, later views
        // render from it without calling the service again.
        if(debitsCredits != null) {
            printInfo();
        } else if (Tools.isOnline(mContext)) {
            getDebitsCreditsWL(page, itemsPerPage);
        } else {
            // Offline with no cache: only the dialog is closed and the list stays empty.
            mCallback.hideProgressDialog();
        }

        return view;
    }

    public void getDebitsCreditsWL(int page, int itemsPerPage) {
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "debitsCredits";
        mCallback.willCloseLeftMenu(null);
        // The procedure takes a single parameter, the user's MSISDN.
        String[] params = new String[1];

        params[0] = user.getMsisdn();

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
                        String json = response.getResponseJSON().toString();
                        Gson gson = FormattedGsonBuilder.getFormattedParser();
                        debitsCredits = gson.fromJson(json, DebitsCredits.class);
                        if(debitsCredits != null)
                        {
                            // The status must be present, non-empty and parse to 0. For example
                            // "0" caches and renders, while "1" only hides the dialog. A
                            // non-numeric status makes parseInt throw, and the catch block below
                            // then shows the generic error.
                            if (debitsCredits.getResponse() != null &&
                                    debitsCredits.getResponse().getStatus() != null &&
                                    !TextUtils.isEmpty(debitsCredits.getResponse().getStatus()) &&
                                    Integer.parseInt(debitsCredits.getResponse().getStatus()) == 0)
                            {
                                // The raw JSON is cached only after status 0, so onCreateView
                                // never replays an error payload from the cache.
                                jsonPrefsEdit.putString("debitsCredits", json).commit();
                                printInfo();
                            }
                            else
                            {
                                mCallback.hideProgressDialog();
                            }
                        }
                        else
                        {
                            mCallback.hideProgressDialog();
                        }
                    }
                    else
                    {
                        mCallback.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name),
                            mContext.getResources().getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    public void printInfo() {
        // With an empty list nothing is bound, but the dialog is still hidden below.
        if (hasDebitsCredits(debitsCredits)) {

            debitCreditList =  debitsCredits.getDebits_credits();
            // Sorts in place by DebitCredit's natural ordering, reordering the list held inside
            // debitsCredits before the adapter receives it.
            Collections.sort(debitCreditList);

            Tools.windLog("155_40", "printInfo");

            listAdapter = new DebitsCreditsAdapter(mContext, debitCreditList);
            expListView = (ExpandableListView) view.findViewById(R.id.listview_addebiti_accrediti);

            // printInfo is called both from onCreateView and from the Worklight success callback,
            // so the adapter is set through runOnUiThread.
            Runnable run = new Runnable() {
                public void run() {
                    expListView.setAdapter(listAdapter);
                }
            };

            ((Activity) mContext).runOnUiThread(run);

        }
        mCallback.hideProgressDialog();
    }

    /**
     * True when the list holds at least one entry.
     */
    public boolean hasDebitsCredits(DebitsCredits dc) {
        return !dc.getDebits_credits().isEmpty();
    }
}
