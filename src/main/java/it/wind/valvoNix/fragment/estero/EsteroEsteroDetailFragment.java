/*
 * Shows the roaming detail for one foreign country: its tariff zone, dialling prefixes, call rates
 * from that zone to five named zones, SMS/MMS/data rates and the roaming options its operators
 * offer. Five data sets (geo zones, zone rates, available options, telecom operators, countries)
 * are read as JSON from the "json" shared preferences. When any of them is missing, four are
 * fetched by a chain of Worklight calls: each link caches its answer and starts the next, and the
 * last one calls updateView. printInfo then joins the sets through zone ids, country id and
 * operator id to fill the layout. It also wires a zone-rates dialog, an operators screen and an
 * offers screen.
 */
package it.wind.valvoNix.fragment.estero;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.AvailableOption;
import it.wind.valvoNix.bean.AvailableOptions;
import it.wind.valvoNix.bean.Countries;
import it.wind.valvoNix.bean.Country;
import it.wind.valvoNix.bean.GeoZone;
import it.wind.valvoNix.bean.GeoZoneRate;
import it.wind.valvoNix.bean.GeoZoneRates;
import it.wind.valvoNix.bean.GeoZones;
import it.wind.valvoNix.bean.TelecomOperator;
import it.wind.valvoNix.bean.TelecomOperators;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.LinkedList;
import java.util.List;

/**
 * Fragment per la visualizzazione del dettaglio di un paese estero.
 * */
public class EsteroEsteroDetailFragment extends ValvoNixFragment {

    /**
     * Set to true when at least one option row is added and never set back to false, so once true
     * it stays true for the life of this fragment instance.
     */
    private boolean optionFound;
    private String country_name;
    private String prefix_italy;
    private String prefix_country;
    /**
     * Country id taken from the arguments; getAvailableOptionsForCountry matches telecom operators
     * against it, and it is passed on to the operators screen.
     */
    private String country_id;
    /**
     * Id of this country's tariff zone; printInfo uses it to find geoZone and to pick the rates
     * that start from this zone.
     */
    private String geo_id;
    /**
     * The four parsed data sets below are filled either from the cache in onCreateView or by the
     * Worklight callbacks, and stay null until parsed.
     */
    private TelecomOperators telecomOperators;
    private GeoZones geoZones;
    private GeoZoneRates geoZoneRates;
    private AvailableOptions availableOptions;
    /**
     * Parsed only from the cached "getCountries" entry; no Worklight call in this class fetches
     * countries.
     */
    private Countries countries;
    /**
     * The zone whose id equals geo_id, found in printInfo; if no zone matches it stays null and
     * printInfo fills none of the views.
     */
    private GeoZone geoZone;

    /**
     * Availability flags from the arguments; when one is false, its row shows the "service not
     * available" string instead of a rate.
     */
    private boolean sms;
    private boolean mms;
    private boolean dati;
    /**
     * True only when the user's line type is exactly "PRE"; every other value counts as postpaid
     * in the option filter.
     */
    private boolean isPrepaid;
    /**
     * Ids of the zones whose names are "UE", "SM", "2", "3" and "4", set in printInfo; each stays
     * null if no zone has that name.
     */
    private String id_UE;
    private String id_SM;
    private String id_2;
    private String id_3;
    private String id_4;
    /**
     * Country names of each of the five zones joined with ", ", built in printInfo and read later
     * by setRates, so the dialog shows the lists from the latest printInfo run.
     */
    private String list_UE;
    private String list_SM;
    private String list_2;
    private String list_3;
    private String list_4;
    private View mainView;
    private Gson gson;
    /**
     * Cache of raw responses under the keys "getGeoZones", "getGeoZoneRates",
     * "getAvailableOptions", "getTelecomOperators" and "getCountries"; one editor is shared by all
     * callbacks.
     */
    private SharedPreferences jsonPrefs;
    private SharedPreferences.Editor jsonPrefsEdit;

    /**
     * Codes compared with AvailableOption.getAvailability(): "1" prepaid lines only, "2" postpaid
     * lines only, "3" both, "4" only prepaid lines of users with magnum.
     */
    public static final String PREPAID_VALUE = "1";
    public static final String POSTPAID_VALUE = "2";
    public static final String ALL_VALUE = "3";
    public static final String LIS_MAGNUM = "4";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because onCreateView already parses the cached JSON
        // with it.
        gson = FormattedGsonBuilder.getFormattedParser();
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Tracking in Google Analitycs
        t = mCallback.getTracker();
        t.setScreenName("Estero estero dettaglio paese - " + mArguments.getString("country_name"));
        t.send(new HitBuilders.AppViewBuilder().build());

        country_name = mArguments.getString("country_name");
        prefix_italy = mArguments.getString("prefix_italy");
        prefix_country = mArguments.getString("prefix_country");
        geo_id = mArguments.getString("geo_id");
        sms = mArguments.getBoolean("sms_available");
        mms = mArguments.getBoolean("mms_available");
        dati = mArguments.getBoolean("dati_available");
        country_id = mArguments.getString("country_id");
        // Read before the cache check because the option filter in printInfo depends on it
        // whichever path renders the view.
        if (user.getLineType().equals("PRE"))
            isPrepaid = true;
        else
            isPrepaid = false;

        // A missing key gives "", which the parse methods turn into null.
        String geozonesJson = jsonPrefs.getString("getGeoZones", "");
        String geozoensrateJson = jsonPrefs.getString("getGeoZoneRates", "");
        String availableOptionsJson = jsonPrefs.getString("getAvailableOptions", "");
        String telecomOperatorsJson = jsonPrefs.getString("getTelecomOperators", "");
        String countriesJson = jsonPrefs.getString("getCountries", "");

        // Parsed before and apart from the other four sets; countries comes only from this cached
        // entry.
        countries = parseCountriesJson(countriesJson);

        // Inflated with no parent and returned as the fragment view; printInfo fills it later
        // through findViewById, possibly after an asynchronous fetch.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_estero_mobile_detail, null);

        // The other four sets are parsed only when all five cached strings are non-empty;
        // otherwise they stay unset and the check below falls through to the network chain.
        if (!TextUtils.isEmpty(geozonesJson) && !TextUtils.isEmpty(geozoensrateJson) &&
                !TextUtils.isEmpty(availableOptionsJson) && !TextUtils.isEmpty(telecomOperatorsJson) &&
                !TextUtils.isEmpty(countriesJson)) {
            geoZones = parseGeoZonesJson(geozonesJson);
            geoZoneRates = parseGeoZoneRatesJson(geozoensrateJson);
            availableOptions = parseAvailableOptionsJson(availableOptionsJson);
            telecomOperators = parseTelecomOperatorsJson(telecomOperatorsJson);
        }

        // Example: a first visit with an empty cache leaves the sets null and starts
        // getGeoZonesWL; a later visit with all five entries cached renders at once with no
        // network call.
        if (geoZones != null && geoZoneRates != null &&
                availableOptions != null && telecomOperators != null
                && countries != null) {
            updateView();
        } else
            getGeoZonesWL();

        return mainView;
    }

    /**
     * First link of the chain and the only place the progress dialog is shown; it is hidden by a
     * failure in any link or by updateView after the last one. A status that is not numeric makes
     * Integer.parseInt throw; the catch hides the dialog and stops the chain.
     */
    public void getGeoZonesWL() {

        mCallback.showProgressDialog();
        String adapterName = "TYPOAdapter";
        String procedureName = "roamingGeoZones";

        // Each link asks the callback to close the side menu before issuing its call.
        mCallback.willCloseLeftMenu(null);

        // No parameters are sent; the answer arrives in the listener, which alone decides whether
        // the chain continues.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                // A transport failure is logged with the error message and ends the chain with the
                // dialog hidden.
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    String responseJson = response.getResponseJSON().toString();
                    Tools.windLog(responseJson);
                    if (ConnectionUtils.isValidWLResponse(response)) {
                        geoZones = parseGeoZonesJson(responseJson);

                        // Only status 0 caches the answer and goes on; for example status "1"
                        // hides the dialog and stops, leaving geoZones set to that parsed answer.
                        if (geoZones != null && Integer.parseInt(geoZones.getResponse().getStatus()) == 0) {

                            // commit writes at once, so this entry is already cached if a later
                            // link fails; onCreateView still needs all five entries before it
                            // skips the fetch.
                            jsonPrefsEdit.putString("getGeoZones", responseJson).commit();
                            getGeoZoneRatesWL();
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
            }
        });
    }

    /**
     * Second link. Unlike the others, it goes on to getAvailableOptionsWL even when the status is
     * not 0, only skipping the cache write, so geoZoneRates then holds that parsed non-zero
     * answer.
     */
    public void getGeoZoneRatesWL() {

        String adapterName = "TYPOAdapter";
        String procedureName = "roamingGeoZoneRates";

        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    String responseJson = response.getResponseJSON().toString();
                    Tools.windLog(responseJson);
                    if (ConnectionUtils.isValidWLResponse(response)) {
                        geoZoneRates = parseGeoZoneRatesJson(responseJson);

                        if (geoZoneRates != null && Integer.parseInt(geoZoneRates.getResponse().getStatus()) == 0) {
                            jsonPrefsEdit.putString("getGeoZoneRates", responseJson).commit();

                        }

                        // Reached for every valid response, whatever its status.
                        getAvailableOptionsWL();

                    } else {
                        mCallback.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    mCallback.hideProgressDialog();

                }

            }
        });
    }

    /**
     * Third link; it checks the response with isSuccessful, whereas the other links use
     * isValidWLResponse.
     */
    public void getAvailableOptionsWL() {

        String adapterName = "TYPOAdapter";
        String procedureName = "roamingAvailableOptions";

        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    String responseJson = response.getResponseJSON().toString();
                    Tools.windLog(responseJson);
                    if (ConnectionUtils.isSuccessful(response)) {
                        availableOptions = parseAvailableOptionsJson(responseJson);

                        // As in the other links, a non-zero status, or a status that does not
                        // parse, stops the chain here.
                        if (availableOptions != null && Integer.parseInt(availableOptions.getResponse().getStatus()) == 0) {
                            jsonPrefsEdit.putString("getAvailableOptions", responseJson).commit();
                            getTelecomeOperator();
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

            }
        });
    }

    /**
     * Last link: on status 0 it caches the answer and calls updateView, which renders the data and
     * hides the progress dialog.
     */
    public void getTelecomeOperator() {

        String adapterName = "TYPOAdapter";
        String procedureName = "roamingTelecomOperators";

        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    String responseJson = response.getResponseJSON().toString();
                    Tools.windLog(responseJson);
                    if (ConnectionUtils.isValidWLResponse(response)) {
                        telecomOperators = parseTelecomOperatorsJson(responseJson);

                        if (telecomOperators != null && Integer.parseInt(telecomOperators.getResponse().getStatus()) == 0) {
                            jsonPrefsEdit.putString("getTelecomOperators", responseJson).commit();
                            updateView();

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

            }
        });
    }

    /**
     * printInfo touches views, so it is posted to the UI thread. When called from onCreateView,
     * already on the UI thread, runOnUiThread runs it at once. An answer that comes after the
     * screen has gone (its fragment detached) only hides the progress dialog.
     */
    private void updateView() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (isAdded())
                    printInfo();
                mCallback.hideProgressDialog();
            }
        };

        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Needs all five data sets to be non-null. It resolves zone ids, collects the rates from this
     * country's zone, builds the per-zone country lists, then fills the views and attaches the
     * click listeners. Each run resets the lists; the dialog and the option rows are created
     * again.
     */
    protected void printInfo() {
        String to_UE = null;
        String to_SM = null;
        String to_2 = null;
        String to_3 = null;
        String to_4 = null;
        // One pass both finds this country's zone and records the ids of the five named zones; if
        // two zones share a name, the later one wins.
        for (GeoZone geo : geoZones.getGeozones()) {
            if (geo_id.equals(geo.getId()))
                geoZone = geo;
            if (geo.getName().equals("UE"))
                id_UE = geo.getId();
            else if (geo.getName().equals("SM"))
                id_SM = geo.getId();
            else if (geo.getName().equals("2"))
                id_2 = geo.getId();
            else if (geo.getName().equals("3"))
                id_3 = geo.getId();
            else if (geo.getName().equals("4"))
                id_4 = geo.getId();
        }
        for (GeoZoneRate geo_rate : geoZoneRates.getGeo_zone_rates()) {

            // Only rates leaving this country's zone count. Each destination is compared with UE,
            // SM, 2, 3 and 4 in that order; when this country belongs to one of them, its rate to
            // its own zone fills that slot.
            if (geo_rate.getFromgeozoneid().equals(geo_id)) {
                if (geo_rate.getTogeozoneid().equals(id_UE))
                    to_UE = geo_rate.getRate();
                else if (geo_rate.getTogeozoneid().equals(id_SM))
                    to_SM = geo_rate.getRate();
                else if (geo_rate.getTogeozoneid().equals(id_2))
                    to_2 = geo_rate.getRate();

                else if (geo_rate.getTogeozoneid().equals(id_3))
                    to_3 = geo_rate.getRate();
                else if (geo_rate.getTogeozoneid().equals(id_4))
                    to_4 = geo_rate.getRate();
            }

        }

        // Reset before building, so a repeated printInfo does not append to the names from the
        // previous run.
        list_UE = "";
        list_SM = "";
        list_2 = "";
        list_3 = "";
        list_4 = "";

        // The last branch is a catch-all: a country in a zone other than UE, SM, 2 or 3, including
        // an id that matches no zone, is added to list_4.
        for (Country c : countries.getCountries()) {

            if (c.getGeozoneid().equals(id_UE))
                list_UE = list_UE + c.getName() + ", ";
            else if (c.getGeozoneid().equals(id_SM))
                list_SM = list_SM + c.getName() + ", ";
            else if (c.getGeozoneid().equals(id_2))
                list_2 = list_2 + c.getName() + ", ";
            else if (c.getGeozoneid().equals(id_3))
                list_3 = list_3 + c.getName() + ", ";
            else
                list_4 = list_4 + c.getName() + ", ";
        }

        // Drops the trailing ", " from each list: "Francia, Spagna, " (17 chars) becomes "Francia,
        // Spagna". An empty list gives substring(0, -2), which throws. The empty catch swallows
        // it, and the trims after that one in this order do not run.
        try {
            list_UE = list_UE.substring(0, list_UE.length() - 2);
            list_SM = list_SM.substring(0, list_SM.length() - 2);
            list_2 = list_2.substring(0, list_2.length() - 2);
            list_3 = list_3.substring(0, list_3.length() - 2);
            list_4 = list_4.substring(0, list_4.length() - 2);
        } catch (Exception e) {
        }

        if (geoZone != null) {

            String geo_name = geoZone.getName();

            String geo_sms;

            // SMS and MMS rates get a euro suffix, data " cent/Kb" and received calls " €/min";
            // the rate values themselves are shown as received.
            if (sms)
                geo_sms = geoZone.getSmsrate() + " \u20ac";
            else
                geo_sms = getResources().getString(R.string.service_not_available);

            String geo_mms;

            if (mms)
                geo_mms = geoZone.getMmsrate() + " \u20ac";
            else
                geo_mms = getResources().getString(R.string.service_not_available);

            String geo_dati;
            if (dati)
                geo_dati = geoZone.getDatarate() + " cent/Kb";
            else
                geo_dati = getResources().getString(R.string.service_not_available);
            String geo_ricevute = geoZone.getReceiverate() + " \u20ac/min";
            String geo_rate_UE = to_UE + " \u20ac/min";
            String geo_rate_SM = to_SM + " \u20ac/min";
            String geo_rate_2 = to_2 + " \u20ac/min";
            String geo_rate_3 = to_3 + " \u20ac/min";
            String geo_rate_4 = to_4 + " \u20ac/min";

            TextView title_country = (TextView) mainView.findViewById(R.id.title_country);
            title_country.setText(country_name);
            TextView txt_zona = (TextView) mainView.findViewById(R.id.txt_zona);
            txt_zona.setText(geo_name);
            TextView txt_prefisso_italia = (TextView) mainView.findViewById(R.id.txt_prefisso_italia);
            txt_prefisso_italia.setText(prefix_italy);
            TextView txt_prefisso_estero = (TextView) mainView.findViewById(R.id.txt_prefisso_estero);
            txt_prefisso_estero.setText(prefix_country);
            TextView txt_zona_ue = (TextView) mainView.findViewById(R.id.txt_zona_ue);
            txt_zona_ue.setText(geo_rate_UE);
            TextView txt_zona_sm = (TextView) mainView.findViewById(R.id.txt_zona_sm);
            txt_zona_sm.setText(geo_rate_SM);
            TextView txt_zona_2 = (TextView) mainView.findViewById(R.id.txt_zona_2);
            txt_zona_2.setText(geo_rate_2);
            TextView txt_zona_3 = (TextView) mainView.findViewById(R.id.txt_zona_3);
            txt_zona_3.setText(geo_rate_3);
            TextView txt_zona_4 = (TextView) mainView.findViewById(R.id.txt_zona_4);
            txt_zona_4.setText(geo_rate_4);
            TextView txt_chiamate_ricevute = (TextView) mainView.findViewById(R.id.txt_chiamate_ricevute);
            txt_chiamate_ricevute.setText(geo_ricevute);
            TextView txt_sms = (TextView) mainView.findViewById(R.id.txt_sms);
            txt_sms.setText(geo_sms);
            TextView txt_mms = (TextView) mainView.findViewById(R.id.txt_mms);
            txt_mms.setText(geo_mms);
            TextView txt_dati = (TextView) mainView.findViewById(R.id.txt_dati);
            txt_dati.setText(geo_dati);

            //Stampo i nomi delle opzioni disponibili per il paese
            LinearLayout availableOptionsList = (LinearLayout) mainView.findViewById(R.id.available_options_list);

            // Names already shown are skipped, so an option offered by several operators of the
            // country appears once. A name that failed the filter can still be added by a later
            // duplicate.
            List<String> addedOptions = new LinkedList<String>();
            List<AvailableOption> options = getAvailableOptionsForCountry();
            for (AvailableOption option : options) {

                //Se l'opzione è già stata inserita per quel paese non la aggiungo
                if (addedOptions.contains(option.getName()))
                    continue;

                // For users with magnum, only prepaid lines see options, and only those with code
                // "4"; the continue skips the general rule, so codes "1", "2" and "3" never show
                // for them.
                if (user.hasMagnum()) {
                    if (isPrepaid) {
                        if (option.getAvailability().equals(LIS_MAGNUM)) {
                            addedOptions.add(option.getName());
                            optionFound = true;
                            View item = LayoutInflater.from(mContext).inflate(R.layout.estero_estero_available_opt_item, null);
                            TextView nameTxt = (TextView) item.findViewById(R.id.title_opt);
                            nameTxt.setText(option.getName());
                            availableOptionsList.addView(item);
                        }
                    }
                    continue;
                }
                // Example: a postpaid user without magnum sees options coded "3" and "2", not "1"
                // or "4".
                if (option.getAvailability().equals(ALL_VALUE) || (isPrepaid && option.getAvailability().equals(PREPAID_VALUE)) || (!isPrepaid && option.getAvailability().equals(POSTPAID_VALUE))) {
                    addedOptions.add(option.getName());
                    optionFound = true;
                    View item = LayoutInflater.from(mContext).inflate(R.layout.estero_estero_available_opt_item, null);
                    TextView nameTxt = (TextView) item.findViewById(R.id.title_opt);
                    nameTxt.setText(option.getName());
                    availableOptionsList.addView(item);
                }

            }

            // With no option added in this or an earlier run, the whole options block is hidden.
            if (!optionFound) {
                mainView.findViewById(R.id.layout_container_options_avaiable).setVisibility(View.GONE);
            }

            //Listener per il bottone di attivazione
            TextView button_attiva = (TextView) mainView.findViewById(R.id.button_attiva);
            button_attiva.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showOffers();

                }
            });

            //Listener per il dettaglio delle zone
            TextView title_chiamate_effettuate = (TextView) mainView.findViewById(R.id.title_chiamate_effettuate);

            // Dialog per i paesi di zone differenti
            final Dialog dialogRatesZones = new Dialog(mContext);
            // Not cancelable, so back or an outside tap does not close it; only the close image
            // below dismisses it.
            dialogRatesZones.setCancelable(false);
            dialogRatesZones.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogRatesZones.setContentView(R.layout.estero_dialog_rates);
            dialogRatesZones.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            title_chiamate_effettuate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Geo_name is passed in but setRates fills the table only from the rate data
                    // and the zone lists.
                    setRates(dialogRatesZones, geo_name);
                    //Tracking in Google Analitycs
                    t = mCallback.getTracker();
                    t.setScreenName("Estero estero Zone tariffarie");
                    t.send(new HitBuilders.AppViewBuilder().build());

                    dialogRatesZones.show();
                }
            });

            // Listener per "chiudi" del dialog delle tariffe
            ImageView declineButton = (ImageView) dialogRatesZones.findViewById(R.id.close_image);
            declineButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogRatesZones.dismiss();
                }
            });

            //Listener per il pulsante operatori e servizi
            RelativeLayout layout_operatori = (RelativeLayout) mainView.findViewById(R.id.layout_operatori_e_servizi);
            layout_operatori.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The operators screen gets this country's id, name and prefixes plus its zone
                    // name.
                    Bundle b = new Bundle();
                    b.putString("country_id", country_id);
                    b.putString("country_name", country_name);
                    b.putString("prefix_italy", prefix_italy);
                    b.putString("prefix_country", prefix_country);
                    b.putString("geo_name", geo_name);
                    EsteroOperatorDetailFragment eodf = new EsteroOperatorDetailFragment();
                    eodf.setArguments(b);
                    // Replaces this fragment inside estero_estero_container and adds the change to
                    // the back stack, so Back returns to this detail.
                    getFragmentManager().beginTransaction().replace(R.id.estero_estero_container, eodf, "estero_estero_operator_detail").addToBackStack(null).commit();
                }
            });

        }
    }


    /**
     * For each operator whose country id equals country_id, it appends every option whose operator
     * id matches. The order is operators first, then options within each. Duplicate names are
     * kept; printInfo filters them out.
     */
    private List<AvailableOption> getAvailableOptionsForCountry() {
        List<AvailableOption> options = new LinkedList<AvailableOption>();
        for(TelecomOperator t: telecomOperators.getTelecom_operators()) {
            if (t.getCountryId().equals(country_id)) {
                for (AvailableOption availableOption: availableOptions.getAvailable_options()) {
                    if (availableOption.getTelecom_operator_id().equals(t.getId())) {
                        options.add(availableOption);
                    }
                }
            }
        }
        return options;
    }

    /**
     * Fills a 5×5 table of rates between the named zones. Each pair written once per rate found,
     * so a later rate for the same pair overwrites an earlier one, and rates involving other zones
     * are ignored. A cell with no rate keeps its previous text.
     */
    private void setRates(Dialog dialogRatesZones, String geo_name) {

        TextView txt_zona_ue_zona_ue = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_ue_zona_ue);
        TextView txt_zona_ue_zona_sm = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_ue_zona_sm);
        TextView txt_zona_ue_zona_2 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_ue_zona_2);
        TextView txt_zona_ue_zona_3 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_ue_zona_3);
        TextView txt_zona_ue_zona_4 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_ue_zona_4);
        TextView txt_zona_sm_zona_ue = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_sm_zona_ue);
        TextView txt_zona_sm_zona_sm = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_sm_zona_sm);
        TextView txt_zona_sm_zona_2 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_sm_zona_2);
        TextView txt_zona_sm_zona_3 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_sm_zona_3);
        TextView txt_zona_sm_zona_4 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_sm_zona_4);
        TextView txt_zona_2_zona_ue = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_2_zona_ue);
        TextView txt_zona_2_zona_sm = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_2_zona_sm);
        TextView txt_zona_2_zona_2 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_2_zona_2);
        TextView txt_zona_2_zona_3 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_2_zona_3);
        TextView txt_zona_2_zona_4 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_2_zona_4);
        TextView txt_zona_3_zona_ue = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_3_zona_ue);
        TextView txt_zona_3_zona_sm = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_3_zona_sm);
        TextView txt_zona_3_zona_2 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_3_zona_2);
        TextView txt_zona_3_zona_3 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_3_zona_3);
        TextView txt_zona_3_zona_4 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_3_zona_4);
        TextView txt_zona_4_zona_ue = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_4_zona_ue);
        TextView txt_zona_4_zona_sm = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_4_zona_sm);
        TextView txt_zona_4_zona_2 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_4_zona_2);
        TextView txt_zona_4_zona_3 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_4_zona_3);
        TextView txt_zona_4_zona_4 = (TextView) dialogRatesZones.findViewById(R.id.txt_zona_4_zona_4);

        for (GeoZoneRate geo_rate : geoZoneRates.getGeo_zone_rates()) {

            String rate = geo_rate.getRate();
            String from = geo_rate.getFromgeozoneid();
            String to = geo_rate.getTogeozoneid();

            // The branches cover every from/to combination of UE, SM, 2, 3 and 4; a pair matches
            // at most one of them unless two zone ids are equal.
            if (from.equals(id_UE) && to.equals(id_UE))
                txt_zona_ue_zona_ue.setText(rate);
            else if (from.equals(id_UE) && to.equals(id_SM))
                txt_zona_ue_zona_sm.setText(rate);
            else if (from.equals(id_UE) && to.equals(id_2))
                txt_zona_ue_zona_2.setText(rate);
            else if (from.equals(id_UE) && to.equals(id_3))
                txt_zona_ue_zona_3.setText(rate);
            else if (from.equals(id_UE) && to.equals(id_4))
                txt_zona_ue_zona_4.setText(rate);
            else if (from.equals(id_SM) && to.equals(id_UE))
                txt_zona_sm_zona_ue.setText(rate);
            else if (from.equals(id_SM) && to.equals(id_SM))
                txt_zona_sm_zona_sm.setText(rate);
            else if (from.equals(id_SM) && to.equals(id_2))
                txt_zona_sm_zona_2.setText(rate);
            else if (from.equals(id_SM) && to.equals(id_3))
                txt_zona_sm_zona_3.setText(rate);
            else if (from.equals(id_SM) && to.equals(id_4))
                txt_zona_sm_zona_4.setText(rate);
            else if (from.equals(id_2) && to.equals(id_UE))
                txt_zona_2_zona_ue.setText(rate);
            else if (from.equals(id_2) && to.equals(id_SM))
                txt_zona_2_zona_sm.setText(rate);
            else if (from.equals(id_2) && to.equals(id_2))
                txt_zona_2_zona_2.setText(rate);
            else if (from.equals(id_2) && to.equals(id_3))
                txt_zona_2_zona_3.setText(rate);
            else if (from.equals(id_2) && to.equals(id_4))
                txt_zona_2_zona_4.setText(rate);
            else if (from.equals(id_3) && to.equals(id_UE))
                txt_zona_3_zona_ue.setText(rate);
            else if (from.equals(id_3) && to.equals(id_SM))
                txt_zona_3_zona_sm.setText(rate);
            else if (from.equals(id_3) && to.equals(id_2))
                txt_zona_3_zona_2.setText(rate);
            else if (from.equals(id_3) && to.equals(id_3))
                txt_zona_3_zona_3.setText(rate);
            else if (from.equals(id_3) && to.equals(id_4))
                txt_zona_3_zona_4.setText(rate);
            else if (from.equals(id_4) && to.equals(id_UE))
                txt_zona_4_zona_ue.setText(rate);
            else if (from.equals(id_4) && to.equals(id_SM))
                txt_zona_4_zona_sm.setText(rate);
            else if (from.equals(id_4) && to.equals(id_2))
                txt_zona_4_zona_2.setText(rate);
            else if (from.equals(id_4) && to.equals(id_3))
                txt_zona_4_zona_3.setText(rate);
            else if (from.equals(id_4) && to.equals(id_4))
                txt_zona_4_zona_4.setText(rate);

        }
        // The five lists go to the elenco views of the same zone, in the order UE, SM, 2, 3, 4.
        final TextView elenco_ue_sm = (TextView) dialogRatesZones.findViewById(R.id.elenco_ue);
        elenco_ue_sm.setText(list_UE);
        TextView elenco_ue_2 = (TextView) dialogRatesZones.findViewById(R.id.elenco_sm);
        elenco_ue_2.setText(list_SM);
        TextView elenco_ue_3 = (TextView) dialogRatesZones.findViewById(R.id.elenco_2);
        elenco_ue_3.setText(list_2);
        TextView elenco_ue_4 = (TextView) dialogRatesZones.findViewById(R.id.elenco_3);
        elenco_ue_4.setText(list_3);
        TextView elenco_2_4 = (TextView) dialogRatesZones.findViewById(R.id.elenco_4);
        elenco_2_4.setText(list_4);


    }

    /**
     * Walks up two parent fragments and replaces the content of mainContainer in that fragment's
     * manager with a new OffertaMobileTabManager with empty arguments. This fragment must be
     * nested two levels deep. No back-stack entry is added, and the progress dialog is shown and
     * hidden inside the same runnable.
     */
    protected void showOffers() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                mCallback.showProgressDialog();
                OffertaMobileTabManager offerte = new OffertaMobileTabManager();
                Bundle b = new Bundle();
                offerte.setArguments(b);
                getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, offerte, "offerte_mobile_fragment").commit();
                mCallback.hideProgressDialog();
            }
        };

        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Each parser returns null for null or empty input and otherwise lets Gson build the bean;
     * malformed JSON makes Gson throw. The callbacks catch that, but the parsing in onCreateView
     * does not.
     */
    public TelecomOperators parseTelecomOperatorsJson(String json) {
        return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json, TelecomOperators.class) : null;
    }

    public GeoZones parseGeoZonesJson(String json) {
        return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json, GeoZones.class) : null;
    }

    public GeoZoneRates parseGeoZoneRatesJson(String json) {
        return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json, GeoZoneRates.class) : null;
    }

    public AvailableOptions parseAvailableOptionsJson(String json) {
        return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json, AvailableOptions.class) : null;
    }

    public Countries parseCountriesJson(String json) {
        return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json, Countries.class) : null;
    }

}
