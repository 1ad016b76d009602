/*
 * Shows a line's summary (tariff plan, activation date, number, SIM type, PUK) and lists its
 * services and its options and promos as tappable rows. onCreateView first tries the summary and
 * services JSON cached in the "json" preferences; a missing summary starts a remote summary fetch
 * that caches it and chains into the services fetch, and a missing services entry alone starts
 * only the services fetch. Every path that renders ends in printInfo, which builds rows into
 * optionsViews and servicesViews and then, on the UI thread, fills the info box and attaches the
 * rows. lineSummary must be set before printInfo runs, because updateInfoBox and hasLineOptions
 * dereference it. Tapping the plan title or any row replaces the home container with
 * HomeInfoLineaOptionFragment, passing "stato", "ropz" and "data".
 */
package it.wind.valvoNix.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.LineServices;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class HomeInfoLineaPostFragment extends ValvoNixFragment {

    private View view;
    private SharedPreferences jsonPrefs;
    private Gson gson;
    private LineSummaryComplete lineSummary;
    private LineServices lineServices;
    /**
     * Parses the 14-digit year-to-second timestamps in the summary, which dateOutputFormat then
     * shows as day/month/year; SimpleDateFormat is not thread-safe, so these instances should only
     * be used from one thread.
     */
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
    /**
     * Created anew in each onCreateView, filled by addLineServicesView and addLineOptionsView, and
     * attached to the layout by addViews; nothing else clears them.
     */
    private List<View> optionsViews, servicesViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This file caches the raw "lineSummary" and "lineServices" JSON,
        // so a later view can skip the network.
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Google Analytics Tracker
        t = mCallback.getTracker();
        t.setScreenName("Info Linea POST");
        t.send(new HitBuilders.AppViewBuilder().build());

        view = LayoutInflater.from(mContext).inflate(R.layout.infolinea_post_fragment, null);

        // The empty default stands for "not cached" and sends that part to the network below.
        String jsonSummary = jsonPrefs.getString("lineSummary", "");
        String jsonServices = jsonPrefs.getString("lineServices", "");
        optionsViews = new ArrayList<View>();
        servicesViews = new ArrayList<View>();
        if (!TextUtils.isEmpty(jsonSummary)) {
            lineSummary = parseLineSummaryJson(jsonSummary);
        }
        if (!TextUtils.isEmpty(jsonServices)) {
            lineServices = parseLineServicesJson(jsonServices);
        }
        // Three cases: no summary fetches summary then services, a summary without services
        // fetches only services, and both cached render at once with no network call.
        if (lineSummary == null) {
            getLineDetailsWL();
        } else {
            if (lineServices != null) {
                printInfo();
            } else {
                getLineServicesWL();
            }
        }

        return view;
    }

    /**
     * Row views are inflated on the calling thread, while the info box and container changes are
     * posted through runOnUiThread, which runs them immediately when already on the UI thread.
     */
    public void printInfo() {

        // After a failed services call lineServices is still null, so service rows are skipped but
        // option rows are still built.
        if (lineServices != null) {
            addLineServicesView();
        }
        addLineOptionsView();

        Runnable run = new Runnable() {

            @Override
            public void run() {
                updateInfoBox();
                // Rows are attached only with both a user and services; in the failure case above
                // the option rows are built but never added to the layout.
                if (user != null && HomeInfoLineaPostFragment.this.lineServices != null) {
                    addViews();
                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    // Funzione che aggiunge le view contenenti servizi e opzioni
    public void addViews() {


        // Reveals the container that holds both lists, then fills each list or hides its separator
        // when that list has no rows.
        LinearLayout infolinaContainer = (LinearLayout) view.findViewById(R.id.infolinea_container);
        LinearLayout listView_services = (LinearLayout) view.findViewById(R.id.list_service_layout);
        LinearLayout listView_opzioni = (LinearLayout) view.findViewById(R.id.list_promo_layout);
        infolinaContainer.setVisibility(View.VISIBLE);
        View sep_promo = (View) view.findViewById(R.id.separator_promo);
        View sep_serv = (View) view.findViewById(R.id.separator_service);

        // se non vi sono servizi
        if (servicesViews.isEmpty()) {
            sep_serv.setVisibility(View.GONE);
        } else {
            for (View v : servicesViews) {
                listView_services.addView(v);
            }
        }
        if (optionsViews.isEmpty()) {
            sep_promo.setVisibility(View.GONE);
        } else {
            for (View v : optionsViews) {
                listView_opzioni.addView(v);
            }
        }
    }

    public LineSummaryComplete parseLineSummaryJson(String json) {
        // TextUtils.isEmpty is true for null as well as "", so both return null without calling
        // Gson.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, LineSummaryComplete.class);
    }

    public LineServices parseLineServicesJson(String json) {
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, LineServices.class);
    }

    public void updateInfoBox() {

        // lineSummary must be non-null; a null tariff plan throws at the first getter inside the
        // try below and is swallowed, leaving every field unset.
        final LineSummaryTariffPlan tariffPlan = lineSummary.getLine_tariffplan();
        TextView tv_piano_tariffario = (TextView) view.findViewById(R.id.tariffplan_title);
        TextView tv_data_attivazione = (TextView) view.findViewById(R.id.text_data_attivazione);
        TextView text_msisdn = (TextView) view.findViewById(R.id.text_msisdn);
        TextView tv_tipo_sim = (TextView) view.findViewById(R.id.text_sim);
        TextView tv_puk = (TextView) view.findViewById(R.id.text_puk);

        try {
            // For this line type the SIM and PUK rows are hidden, labels and values alike.
            if ("INFOSTRADA".equals(tariffPlan.getLine_type())) {
                TextView tv_label_tipo_sim = (TextView) view.findViewById(R.id.label_sim);
                TextView tv_label_puk = (TextView) view.findViewById(R.id.label_puk);
                tv_label_tipo_sim.setVisibility(View.GONE);
                tv_label_puk.setVisibility(View.GONE);
                tv_tipo_sim.setVisibility(View.GONE);
                tv_puk.setVisibility(View.GONE);
            }

            // A missing plan name leaves the title unset.
            if (tariffPlan.getTariffplan_name() != null) {
                tv_piano_tariffario.setText(tariffPlan.getTariffplan_name().toUpperCase(Locale.ITALY));
            }

            // The listener captures tariffPlan and sends activation_date_plan, a separate field
            // from the activation_date shown in the box.
            tv_piano_tariffario.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putString("stato", tariffPlan.getStatus());
                    data.putString("ropz", tariffPlan.getTariffplan_code());
                    data.putString("data", tariffPlan.getActivation_date_plan());

                    HomeInfoLineaOptionFragment ilf = new HomeInfoLineaOptionFragment();
                    ilf.setArguments(data);

                    getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container,
                            ilf, "HomeInfoLineaOption").addToBackStack(null).commit();
                }
            });

            tv_tipo_sim.setText(lineSummary.getSim_type());
            tv_puk.setText(lineSummary.getPuk());

            // A null user throws here, so the activation date below stays empty while SIM and PUK
            // are already set.
            text_msisdn.setText(user.getMsisdn());

            // A malformed or missing activation date ends the method here, after the SIM, PUK and
            // number above are set.
            Date dataAttivazione = dateInputFormat.parse(tariffPlan.getActivation_date());
            tv_data_attivazione.setText(dateOutputFormat.format(dataAttivazione));
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Concatenates CRM services and then network services, and makes one row only for each entry
     * with a non-null name; lineServices and both of its sublists must be non-null.
     */
    public void addLineServicesView() {
        if (hasLineServices()) {
            List<LineServices.Line_service> lineServicesAll = new ArrayList<LineServices.Line_service>();
            lineServicesAll.addAll(lineServices.getLine_services().getServices_crm());
            lineServicesAll.addAll(lineServices.getLine_services().getServices_network());
            ListIterator<LineServices.Line_service> litr = lineServicesAll.listIterator();
            while (litr.hasNext()) {
                final LineServices.Line_service ls = litr.next();
                if (ls.getName() != null) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.infolinea_box_list_item, null);
                    // The repeated inflated rows carry no id.
                    v.setId(View.NO_ID);
                    TextView label = (TextView) v.findViewById(R.id.itemListTxt);

                    // Names are rendered as HTML, so markup in the service name is interpreted
                    // rather than shown literally.
                    label.setText(Html.fromHtml(ls.getName()));

                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle data = new Bundle();
                            data.putString("stato", ls.getStatus());
                            data.putString("ropz", ls.getCode());
                            data.putString("data", ls.getActivation_date());

                            HomeInfoLineaOptionFragment ilf = new HomeInfoLineaOptionFragment();
                            ilf.setArguments(data);

                            getFragmentManager().beginTransaction().replace(
                                    R.id.home_infolinea_container, ilf, "HomeInfoLineaOption").addToBackStack(
                                    null).commit();
                        }
                    });
                    servicesViews.add(v);
                    // The last row's separator is hidden here when this named entry is also the
                    // last of the combined list, and after the loop otherwise.
                    if (!litr.hasNext()) {
                        try {
                            servicesViews.get(servicesViews.size() - 1).findViewById(R.id.separator).setVisibility(View.GONE);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            }
            // Hides the last row's divider even when the loop already did, so the list never ends
            // with a separator; with no named services nothing is hidden.
            if (!servicesViews.isEmpty()) {
                servicesViews.get(servicesViews.size() - 1).findViewById(R.id.separator).setVisibility(View.GONE);
            }

        }
    }

    public void addLineOptionsView() {
        // Rows are built when either the options or the promos list is present.
        if (hasLineOptions() || hasLinePromos()) {

            List<LineSummaryRopz> lops = lineSummary.getLine_options();
            List<LineSummaryRopz> lpros = lineSummary.getLine_promos();
            List<LineSummaryRopz> sortesList = new ArrayList<LineSummaryRopz>();

            if (lops != null && lops.size() > 0)
                sortesList.addAll(lops);
            if (lpros != null && lpros.size() > 0)
                sortesList.addAll(lpros);
            // Options and promos are merged before sorting, so a promo can sit between options
            // according to LineSummaryRopz's natural ordering.
            Collections.sort(sortesList);
            ListIterator<LineSummaryRopz> litr = sortesList.listIterator();

            while (litr.hasNext()) {
                final LineSummaryRopz lo = litr.next();
                String name = lo.getOption_name();
                // Entries with a null or empty option name get no row, e.g. two options and one
                // promo with one unnamed give two rows.
                if (name != null && !TextUtils.isEmpty(name)) {
                    View v = LayoutInflater.from(mContext).inflate(R.layout.infolinea_box_list_item, null);
                    // -1 is View.NO_ID, the same value used for the service rows.
                    v.setId(-1);
                    TextView label = (TextView) v.findViewById(R.id.itemListTxt);
                    label.setText(Html.fromHtml(name));

                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Bundle data = new Bundle();
                            data.putString("stato", lo.getStatus());
                            data.putString("ropz", lo.getOption_code());
                            data.putString("data", lo.getActivation_date());
                            if (lo.getBonusInfoDetails() != null)
                                data.putString("lastFee", Tools.nullCleaner(lo.getBonusInfoDetails().getLastFee()));

                            HomeInfoLineaOptionFragment ilf = new HomeInfoLineaOptionFragment();
                            ilf.setArguments(data);

                            getFragmentManager().beginTransaction().replace(
                                    R.id.home_infolinea_container, ilf, "HomeInfoLineaOption").addToBackStack(
                                    null).commit();
                        }
                    });
                    optionsViews.add(v);
                }
            }
        }
        try {
            // With no rows, get(-1) throws IndexOutOfBoundsException, which is caught and logged
            // as "No ropzs" instead of failing.
            optionsViews.get(optionsViews.size() - 1).findViewById(R.id.separator).setVisibility(View.GONE);
        } catch (Exception e) {
            Tools.windLog("155_40", "No ropzs");
        }

    }

    /**
     * Calls the lineServices procedure with the number, customer code and contract code plus the
     * fixed "POST" and "MOBILE" arguments; both callbacks call printInfo, so lineSummary must
     * already be set.
     */
    public void getLineServicesWL() {
        mCallback.showProgressDialog();
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "lineServices";

        Tools.windLog("LINE SERVICES ", user.getMsisdn() + "-" + user.getCustomer_code() + "-" + user.getContract_code());
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), "POST", "MOBILE",},
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse arg0) {
                        Tools.windLog("155_40", arg0.getErrorMsg());
                        printInfo();
                        mCallback.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(WLResponse response) {

                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            // controllo errori
                            if (ConnectionUtils.isValidWLResponse(response)) {
                                final String lineJson = response.getResponseJSON().toString();
                                lineServices = parseLineServicesJson(lineJson);
                                if (lineServices != null) {
                                    jsonPrefs.edit().putString("lineServices", lineJson).commit();
                                }
                            }
                            // Runs even when the response failed validation, rendering the summary
                            // without services.
                            printInfo();
                            mCallback.hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                        }

                    }
                });

    }

    /**
     * Shows the progress dialog and closes the left menu before calling the lineSummary procedure
     * with the number, customer code and contract code.
     */
    public void getLineDetailsWL() {
        mCallback.showProgressDialog();
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "lineSummary";

        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                // Only the dialog is hidden on failure; nothing is rendered and no fallback is
                // attempted.
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {

                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                    // Success
                    if (ConnectionUtils.isSuccessful(response)) {
                        final String lineJson = response.getResponseJSON().toString();
                        lineSummary = parseLineSummaryJson(lineJson);
                        if (lineSummary != null) {
                            jsonPrefs.edit().putString("lineSummary", lineJson).commit();
                            // The dialog stays open, since the services call takes it over and
                            // hides it when done; the return skips the hide below.
                            getLineServicesWL();
                            return;
                        }
                    }
                    // nessun dettaglio linea: chiude il caricamento
                    mCallback.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.hideProgressDialog();
                }

            }
        });

    }

    public boolean hasLineOptions() {
        List<LineSummaryRopz> listaOpts = lineSummary.getLine_options();
        return (listaOpts != null);
    }

    public boolean hasLinePromos() {
        List<LineSummaryRopz> listaPromos = lineSummary.getLine_promos();
        return (listaPromos != null);
    }

    public boolean hasLineServices() {
        // Requires lineServices to be non-null; only the inner services object is tested here.
        return (lineServices.getLine_services() != null);
    }

}
