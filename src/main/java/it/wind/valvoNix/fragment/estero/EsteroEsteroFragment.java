/*
 * Shows roaming destinations grouped by continent: a carousel of five continent images picks the
 * continent, and either a dialog list or an autocomplete search field picks a country, whose data
 * is then handed to EsteroEsteroDetailFragment. Continent and country lists arrive as JSON, either
 * from a SharedPreferences cache or from two remote Worklight procedures called one after the
 * other, continents first and then countries, each caching its response once its status is 0. When
 * both are present, updateView runs loadInfo to group countries by continent id and build the
 * adapters, then printInfo to wire the listeners. The carousel position, the page field and the
 * continent constants all use the same index order, and this shared order is what keeps every
 * switch in the file consistent.
 */
package it.wind.valvoNix.fragment.estero;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.pullAndLoadMore.FancyCoverFlow;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.CarouselAdapter;
import it.wind.valvoNix.adapter.EsteroSelectCountryAdapter;
import it.wind.valvoNix.bean.AvailableOptions;
import it.wind.valvoNix.bean.CarouselBean;
import app.roaming.Continent;
import it.wind.valvoNix.bean.Continents;
import it.wind.valvoNix.bean.Countries;
import it.wind.valvoNix.bean.Country;
import it.wind.valvoNix.bean.GeoZoneRates;
import it.wind.valvoNix.bean.GeoZones;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.OptionEsteroArea;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Relies on mCallback, mContext, mRes and t from ValvoNixFragment; mContext must be an Activity
 * because updateView casts it to one.
 */
public class EsteroEsteroFragment extends ValvoNixFragment {

    /**
     * Continent indices. They must match the order in which onCreate adds the carousel images
     * (Europe, America, Asia, Africa, Oceania), because carousel positions are compared against
     * them directly.
     */
    private static final int EUROPA = 0;

    private static final int AMERICA = 1;

    private static final int ASIA = 2;

    private static final int AFRICA = 3;

    private static final int OCEANIA = 4;

    private TextView spinner_nazione_txt;

    /**
     * Shared flag for the delayed re-selection runnable in the carousel click listener: false
     * before its first run, true between its first and second run, and set back to false when the
     * second run opens the dialog.
     */
    private boolean start = false;

    private LinearLayout page_indicator;

    private AutoCompleteTextView search_txt;

    private ImageView search_image, next_arrow, back_arrow;

    // Pager
    private FancyCoverFlow fancyCoverFlow;

    private CarouselAdapter mAdapter;

    private ArrayList<CarouselBean> mData;

    /**
     * Index of the continent currently shown, one of the constants above. It starts at 0 (EUROPA)
     * and changes only in onItemSelected.
     */
    private int page;

    private RelativeLayout spinner_nazione;

    private View mainView;

    private ArrayAdapter<String> adapter_search_america, adapter_search_europa, adapter_search_africa, adapter_search_asia, adapter_search_oceania;

    private EsteroSelectCountryAdapter adapter_select_europa, adapter_select_america, adapter_select_asia, adapter_select_africa, adapter_select_oceania;

    /**
     * Maps a continent id to its countries, in the order the countries response lists them. Dialog
     * list positions are used as indexes into these lists.
     */
    private Map<String, List<Country>> mappaContinentCountries;

    /**
     * Continent ids resolved by name in loadInfo. Any continent whose name matches none of the
     * four checked names is stored as idOceania.
     */
    private String idOceania, idAmerica, idEuropa, idAfrica, idAsia;

    /**
     * Country whose continent id is empty; if there are several, loadInfo keeps the last one.
     */
    private Country restOfTheWorld;

    // Dati JSON
    private Gson gson;

    /**
     * Parsed responses. Both must be non-null before loadInfo runs, because it iterates over them
     * without null checks.
     */
    private Continents continents;

    private Countries countries;

    /**
     * Raw JSON cache under the keys getContinents and getCountries. A key is written only after
     * its response was valid and had status 0.
     */
    private SharedPreferences jsonPrefs;

    private SharedPreferences.Editor jsonPrefsEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate because onCreateView may parse cached JSON straight away, and every
        // parse method below uses this parser.
        gson = FormattedGsonBuilder.getFormattedParser();

        // Creo l'array con i dati del carosello
        mData = new ArrayList<CarouselBean>();
        // The order of these entries defines carousel positions 0 to 4 and must stay in step with
        // the EUROPA to OCEANIA constants.
        mData.add(new CarouselBean(R.drawable.europa_selector, false));
        mData.add(new CarouselBean(R.drawable.america_selector, false));
        mData.add(new CarouselBean(R.drawable.asia_selector, false));
        mData.add(new CarouselBean(R.drawable.africa_selector, false));
        mData.add(new CarouselBean(R.drawable.oceania_selector, false));

        // mContext must already be set by the parent class at this point.
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sends a screen-view hit each time the view is created, including when it is recreated
        // from the back stack.
        t = mCallback.getTracker();
        t.setScreenName("Estero estero");
        t.send(new HitBuilders.AppViewBuilder().build());

        LayoutInflater mInflate = LayoutInflater.from(mContext);
        mainView = mInflate.inflate(R.layout.estero_italia, null);

        // An empty-string default means nothing is cached. Both entries are needed to skip the
        // network.
        String continentsResponse = jsonPrefs.getString("getContinents", "");
        String countriesResponse = jsonPrefs.getString("getCountries", "");

        if (!TextUtils.isEmpty(continentsResponse) && !TextUtils.isEmpty(countriesResponse)) {

            continents = parseContinentsJson(continentsResponse);
            countries = parseCountriesJson(countriesResponse);
        }

        page_indicator = (LinearLayout) mainView.findViewById(R.id.page_indicator);

        // Recupero la farmcovrflow per lo slider
        fancyCoverFlow = (FancyCoverFlow) mainView.findViewById(R.id.coverFlow);
        next_arrow = (ImageView) mainView.findViewById(R.id.next_arrow);
        back_arrow = (ImageView) mainView.findViewById(R.id.back_arrow);

        // Riferimento allo spinner del menu
        spinner_nazione = (RelativeLayout) mainView.findViewById(R.id.scegli_nazione_container);
        spinner_nazione_txt = (TextView) spinner_nazione.findViewById(R.id.spinner_nazione);
        search_image = (ImageView) mainView.findViewById(R.id.search_image);
        search_txt = (AutoCompleteTextView) mainView.findViewById(R.id.search_txt);

        // Cached path: the progress dialog shown here is hidden at the end of updateView. On the
        // network path, getContinentsWL shows the dialog itself.
        if (continents != null && countries != null) {
            mCallback.showProgressDialog();

            // Popolo la vista con i dati salvati
            updateView();

        } else {
            // Network path: continents first, then countries, ending in updateView if both
            // succeed.
            getContinentsWL();
        }

        return mainView;
    }

    /**
     * Wires the search field, carousel, arrows and page dots. It must run after loadInfo, because
     * its listeners read mappaContinentCountries, the continent ids and the adapters. Called only
     * from updateView, on the UI thread.
     */
    private void printInfo() {

        search_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nascondo la tastiera
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

                Country c = null;

                // The typed text must equal a full country name, ignoring case. Partial text
                // matches nothing, and the click then does nothing.
                String nazione = search_txt.getText().toString();

                // Searches only the continent currently shown. If a name appears twice, the last
                // match wins. The default branch is reached only if page lies outside 0 to 4.
                switch (page) {
                    case EUROPA:
                        for (Country country : mappaContinentCountries.get(idEuropa)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case AFRICA:
                        for (Country country : mappaContinentCountries.get(idAfrica)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case AMERICA:
                        for (Country country : mappaContinentCountries.get(idAmerica)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case ASIA:
                        for (Country country : mappaContinentCountries.get(idAsia)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case OCEANIA:
                        for (Country country : mappaContinentCountries.get(idOceania)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    default:
                        c = restOfTheWorld;
                        break;
                }

                // With no match, the text is left in place so the user can correct it.
                if (c != null) {
                    search_txt.setText("");
                    detailPage(c);
                }
            }
        });

        search_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                // Nascondo la tastiera
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

                // The suggestion is a country name from the current continent's search adapter, so
                // the same name lookup used by the search button resolves it to a Country.
                String nazione = (String) parent.getItemAtPosition(pos);

                Country c = null;

                switch (page) {
                    case EUROPA:
                        for (Country country : mappaContinentCountries.get(idEuropa)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case AFRICA:
                        for (Country country : mappaContinentCountries.get(idAfrica)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case AMERICA:
                        for (Country country : mappaContinentCountries.get(idAmerica)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case ASIA:
                        for (Country country : mappaContinentCountries.get(idAsia)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    case OCEANIA:
                        for (Country country : mappaContinentCountries.get(idOceania)) {
                            if (country.getName().equalsIgnoreCase(nazione)) {
                                c = country;
                            }
                        }
                        break;
                    default:
                        c = restOfTheWorld;
                        break;
                }

                if (c != null) {
                    search_txt.setText("");
                    detailPage(c);
                }

            }
        });

        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int pos, long id) {

                // Tapping the continent that is already centred opens its country dialog at once.
                if (pos == page) {

                    spinner_nazione.performClick();

                } else {
                    // Utilizzo un handler per reimpostare la selezione del coverflow dopo un breve ritardo
                    final Handler lHandler = new Handler();

                    // Runs twice. The first run selects pos, schedules itself again after 100 ms
                    // and sets start. The second run selects pos again, cancels the repeat it just
                    // scheduled, clears start and clicks the spinner. The click therefore comes
                    // about 100 ms after the new selection, so it opens the dialog that
                    // onItemSelected builds for the new continent, not the previous one.
                    Runnable lRunnable = new Runnable() {
                        @Override
                        public void run() {
                            fancyCoverFlow.setSelection(pos, false);
                            // The repost happens before the flag check, so the second run must
                            // remove this pending post; otherwise it would keep firing every 100
                            // ms.
                            lHandler.postDelayed(this, 100);
                            if (start) {
                                lHandler.removeCallbacks(this);
                                start = false;
                                spinner_nazione.performClick();
                            } else {
                                start = true;
                            }
                        }
                    };
                    lHandler.post(lRunnable);

                }
            }
        });

        // Setto l'adapter per la coverflow
        mAdapter = new CarouselAdapter(mContext, mData);
        fancyCoverFlow.setAdapter(mAdapter);
        // A negative spacing of 140 dp makes neighbouring continent images overlap in the cover
        // flow.
        fancyCoverFlow.setSpacing(-Tools.dp(mContext, 140));

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These bounds checks keep the selection between 0 and getCount() - 1, so the
                // arrows do nothing at either end.
                if (fancyCoverFlow.getSelectedItemPosition() > 0) {
                    fancyCoverFlow.setSelection(fancyCoverFlow.getSelectedItemPosition() - 1);
                }
            }
        });

        next_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fancyCoverFlow.getSelectedItemPosition() < (fancyCoverFlow.getCount() - 1)) {
                    fancyCoverFlow.setSelection(fancyCoverFlow.getSelectedItemPosition() + 1);
                }
            }
        });

        int i = 0;
        // Aggiungo i dots
        for (CarouselBean cb : mData) {
            View child = LayoutInflater.from(mContext).inflate(R.layout.dots_item, null);

            ImageView image = (ImageView) child.findViewById(R.id.dot);
            // Tag i + 1000 lets onItemSelected find dot i with findViewWithTag; for example, the
            // Asia dot at position 2 has tag 1002.
            image.setTag(i + 1000);

            if (i == 0) {
                image.setImageResource(R.drawable.dot_swipe_active);
            } else {
                image.setImageResource(R.drawable.dot_swipe_inactive);
            }

            i++;

            image.setPadding(12, 4, 12, 4);
            image.setImageResource(R.drawable.dot_swipe_inactive);
            page_indicator.addView(child);
        }

        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

                // Checks that loadInfo has already built the adapters. All ten are created
                // together there, so testing one is enough.
                if (adapter_select_africa != null) {

                    // Carico la dialog che si apre quando si clicca sullo spinner
                    final Dialog dialogSelectCountry = new Dialog(mContext);
                    // A new dialog is built on each selection. Because it cannot be cancelled, it
                    // closes only through the close image or by choosing a country.
                    dialogSelectCountry.setCancelable(false);
                    dialogSelectCountry.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogSelectCountry.setContentView(R.layout.estero_dialog);
                    dialogSelectCountry.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    TextView titleDialogSelectCountry = (TextView) dialogSelectCountry.findViewById(R.id.select_title);
                    ListView listDialogSelectCountry = (ListView) dialogSelectCountry.findViewById(R.id.esteroScrollView);

                    // position is the carousel index, so it matches the constants. page is updated
                    // here, so the search, suggestion and dialog handlers all work on this
                    // continent.
                    switch (position) {
                        case EUROPA:
                            spinner_nazione_txt.setText(R.string.estero_select_europa);
                            search_txt.setHint(R.string.estero_search_europa);
                            search_txt.setAdapter(adapter_search_europa);

                            titleDialogSelectCountry.setText(R.string.estero_select_europa_uc);
                            listDialogSelectCountry.setAdapter(adapter_select_europa);
                            page = EUROPA;
                            break;
                        case AMERICA:
                            spinner_nazione_txt.setText(R.string.estero_select_americhe);
                            search_txt.setHint(R.string.estero_search_americhe);
                            search_txt.setAdapter(adapter_search_america);

                            titleDialogSelectCountry.setText(R.string.estero_select_americhe_uc);
                            listDialogSelectCountry.setAdapter(adapter_select_america);
                            page = AMERICA;
                            break;
                        case ASIA:
                            spinner_nazione_txt.setText(R.string.estero_select_asia);
                            search_txt.setHint(R.string.estero_search_asia);
                            search_txt.setAdapter(adapter_search_asia);

                            titleDialogSelectCountry.setText(R.string.estero_select_asia_uc);
                            listDialogSelectCountry.setAdapter(adapter_select_asia);
                            page = ASIA;
                            break;
                        case AFRICA:
                            spinner_nazione_txt.setText(R.string.estero_select_africa);
                            search_txt.setHint(R.string.estero_search_africa);
                            search_txt.setAdapter(adapter_search_africa);

                            listDialogSelectCountry.setAdapter(adapter_select_africa);
                            titleDialogSelectCountry.setText(R.string.estero_select_africa_uc);
                            page = AFRICA;
                            break;
                        case OCEANIA:
                            spinner_nazione_txt.setText(R.string.estero_select_oceania);
                            search_txt.setHint(R.string.estero_search_oceania);
                            search_txt.setAdapter(adapter_search_oceania);

                            titleDialogSelectCountry.setText(R.string.estero_select_oceania_uc);
                            listDialogSelectCountry.setAdapter(adapter_select_oceania);
                            page = OCEANIA;
                            break;
                    }

                    // Gestisco l'evento click sulla lista per andare al dettaglio del
                    // Paese
                    listDialogSelectCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                            dialogSelectCountry.dismiss();

                            String continente = "";

                            Country c = null;

                            // The dialog adapter for this continent was given this same list in
                            // loadInfo, so pos is used as an index into it.
                            switch (page) {
                                case EUROPA:
                                    c = mappaContinentCountries.get(idEuropa).get(pos);
                                    continente = mRes.getString(R.string.estero_europa);
                                    break;
                                case AFRICA:
                                    c = mappaContinentCountries.get(idAfrica).get(pos);
                                    continente = mRes.getString(R.string.estero_africa);
                                    break;
                                case AMERICA:
                                    c = mappaContinentCountries.get(idAmerica).get(pos);
                                    continente = mRes.getString(R.string.estero_america);
                                    break;
                                case ASIA:
                                    c = mappaContinentCountries.get(idAsia).get(pos);
                                    continente = mRes.getString(R.string.estero_asia);
                                    break;
                                case OCEANIA:
                                    c = mappaContinentCountries.get(idOceania).get(pos);
                                    continente = mRes.getString(R.string.estero_oceania);
                                    break;
                                default:
                                    c = restOfTheWorld;
                                    continente = mRes.getString(R.string.estero_resto_del_mondo);
                                    break;
                            }

                            // Opens the detail page for the chosen country.
                            if (c != null) {
                                detailPage(c);
                            }
                        }
                    });

                    ImageView declineButton = (ImageView) dialogSelectCountry.findViewById(R.id.close_image);
                    declineButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogSelectCountry.dismiss();
                        }
                    });

                    // OnClick sullo spinner per aprire la dialog
                    spinner_nazione.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialogSelectCountry.show();
                        }
                    });

                    spinner_nazione_txt.invalidate();

                    // Nascondo la tastiera
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

                    // Marks only the dot at position as active. For example, position 3 makes tag
                    // 1003 active and tags 1000 to 1002 and 1004 inactive.
                    for (int i = 0; i < mData.size(); i++) {

                        if (position == i) {

                            ImageView image = (ImageView) page_indicator.findViewWithTag(i + 1000);
                            image.setPadding(12, 4, 12, 4);
                            image.setImageResource(R.drawable.dot_swipe_active);
                            image.invalidate();

                        } else {
                            ImageView image = (ImageView) page_indicator.findViewWithTag(i + 1000);
                            image.setPadding(12, 4, 12, 4);
                            image.setImageResource(R.drawable.dot_swipe_inactive);
                            image.invalidate();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Starts the loading chain. It shows the progress dialog, then requests continents. Only a
     * valid response with status 0 is cached and moves on to getCountriesWL; every other outcome,
     * including an exception, hides the dialog and leaves the view unpopulated.
     */
    public void getContinentsWL() {

        mCallback.showProgressDialog();

        // The Worklight adapter and procedure that return the continent list; the request sends no
        // parameters.
        final String adapterName = "TYPOAdapter";
        final String procedureName = "roamingContinents";

        // Chiudo il menu se è aperto
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse response) {
                Tools.windLog("155_40", response.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                String rsp = null;
                try {
                    rsp = response.getResponseJSON().toString();

                    Tools.windLog(rsp);

                    // Checked before parsing, so an invalid response hides the dialog without
                    // touching the cache.
                    if (ConnectionUtils.isValidWLResponse(response)) {

                        continents = parseContinentsJson(rsp);

                        if (continents != null) {
                            // The status is a numeric string. A non-numeric value throws
                            // NumberFormatException, which the catch below handles by hiding the
                            // dialog.
                            if (Integer.parseInt(continents.getResponse().getStatus()) == 0) {

                                // commit writes synchronously, so the continents are cached before
                                // the countries request starts.
                                jsonPrefsEdit.putString("getContinents", rsp).commit();

                                getCountriesWL();

                            } else {
                                mCallback.hideProgressDialog();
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
            }
        });
    }

    /**
     * Second step, called only from getContinentsWL once continents are stored. It does not show
     * the progress dialog, because the dialog is still up from the first step, and it hides the
     * dialog on every failure branch.
     */
    public void getCountriesWL() {

        final String adapterName = "TYPOAdapter";
        final String procedureName = "roamingCountries";

        // Chiudo il menu se è aperto
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse response) {
                Tools.windLog("155_40", response.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                String rsp = null;
                try {
                    rsp = response.getResponseJSON().toString();

                    Tools.windLog(rsp);

                    // As with continents, an invalid response, a null parse, a non-zero status or
                    // an exception each stop the chain and hide the dialog.
                    if (ConnectionUtils.isValidWLResponse(response)) {

                        countries = parseCountriesJson(rsp);

                        if (countries != null) {
                            if (Integer.parseInt(countries.getResponse().getStatus()) == 0) {

                                // Only a status-0 response replaces the cached countries JSON.
                                jsonPrefsEdit.putString("getCountries", rsp).commit();

                                // updateView hides the progress dialog once the view has been
                                // populated.
                                updateView();

                            } else {
                                mCallback.hideProgressDialog();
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

            }
        });

    }

    /**
     * Builds mappaContinentCountries, the continent ids, restOfTheWorld, five search adapters and
     * five select adapters from continents and countries, both of which must be non-null. Example:
     * with continents Europa (id E) and Asia (id A), a country with continentid A goes into list A
     * and the Asia suggestions, and one with an empty continentid becomes restOfTheWorld.
     */
    private void loadInfo() {

        // Mappa utilizzata per il dettaglio
        mappaContinentCountries = new LinkedHashMap<String, List<Country>>();

        // Liste di supporto utilizzate per l'autocompletamento
        List<String> countries_america = new LinkedList<String>();
        List<String> countries_europa = new LinkedList<String>();
        List<String> countries_africa = new LinkedList<String>();
        List<String> countries_asia = new LinkedList<String>();
        List<String> countries_oceania = new LinkedList<String>();

        for (Continent continent : continents.getContinents()) {
            List<Country> countriesList = new LinkedList<Country>();

            // Every continent gets a list, even one with no countries, so a matched id never
            // yields a null list for the select adapters.
            mappaContinentCountries.put(continent.getId(), countriesList);

            // Names are compared exactly and case-sensitively. The last else catches every other
            // name, so if more than one continent is unmatched, idOceania holds the last of them.
            if (continent.getName().equals("Americhe")) {
                idAmerica = continent.getId();
            } else if (continent.getName().equals("Europa")) {
                idEuropa = continent.getId();
            } else if (continent.getName().equals("Africa")) {
                idAfrica = continent.getId();
            } else if (continent.getName().equals("Asia")) {
                idAsia = continent.getId();
            } else {
                idOceania = continent.getId();
            }
        }

        for (Country country : countries.getCountries()) {
            String continent_id = country.getContinentid();
            String name = country.getName();

            // An empty continent id means the country belongs to no continent and is kept as
            // restOfTheWorld instead.
            if (!TextUtils.isEmpty(continent_id)) {

                // Precondition: a non-empty continentid must be one of the ids put into the map
                // above, since get() returns null for an unknown key.
                mappaContinentCountries.get(continent_id).add(country);

                if (continent_id.equals(idAmerica)) {
                    countries_america.add(name);
                } else if (continent_id.equals(idEuropa)) {
                    countries_europa.add(name);
                } else if (continent_id.equals(idAfrica)) {
                    countries_africa.add(name);
                } else if (continent_id.equals(idAsia)) {
                    countries_asia.add(name);
                } else if (continent_id.equals(idOceania)) {
                    countries_oceania.add(name);
                }
            } else {
                restOfTheWorld = country;
            }
        }

        // Adapter per la ricerca tramite auto complete text view
        adapter_search_america = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_america);
        adapter_search_europa = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_europa);
        adapter_search_africa = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_africa);
        adapter_search_asia = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_asia);
        adapter_search_oceania = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_oceania);

        // Adapter per la selezione tramite spinner
        adapter_select_america = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idAmerica));
        adapter_select_europa = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idEuropa));
        adapter_select_africa = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idAfrica));
        adapter_select_asia = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idAsia));
        adapter_select_oceania = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idOceania));
    }

    /**
     * Runs loadInfo, then printInfo, then hides the progress dialog, all on the UI thread, because
     * it is reached both from onCreateView and from a Worklight response callback.
     */
    private void updateView() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // printInfo depends on the data loadInfo builds, so this order must hold.
                loadInfo();
                printInfo();
                mCallback.hideProgressDialog();
            }
        };

        ((Activity) mContext).runOnUiThread(run);

    }

    /**
     * Passes the country's identifiers, prefixes, geo zone id and availability flags as arguments
     * to EsteroEsteroDetailFragment, then swaps it into estero_estero_container. addToBackStack
     * lets Back return to this selection screen.
     */
    private void detailPage(Country c) {

        Bundle b = new Bundle();

        b.putString("country_id", c.getId());
        b.putString("country_name", c.getName());
        b.putString("prefix_italy", c.getPrefixitaly());
        b.putString("prefix_country", c.getPrefix());
        b.putString("geo_id", c.getGeozoneid());

        // Availability arrives as strings and is converted to booleans by isAvailable.
        b.putBoolean("sms_available", isAvailable(c.getSmsavailable()));
        b.putBoolean("mms_available", isAvailable(c.getMmsavailable()));
        b.putBoolean("dati_available", isAvailable(c.getDataavailable()));

        EsteroEsteroDetailFragment eedf = new EsteroEsteroDetailFragment();
        eedf.setArguments(b);
        getFragmentManager().beginTransaction().replace(R.id.estero_estero_container, eedf, "estero_estero_detail")
                .addToBackStack(null).commit();
    }

    /**
     * Only the exact lowercase string "true" counts; "TRUE" or "1" give false. The value must not
     * be null, because equals is called on it.
     */
    private boolean isAvailable(String available) {
        return available.equals("true");
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and "" return null. Malformed JSON
     * makes Gson throw instead.
     */
    public LineSummaryComplete parseLineSummaryJson(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        LineSummaryComplete profile = gson.fromJson(response, LineSummaryComplete.class);
        return profile;
    }

    /*
     * CONTINENTI e PAESI
     */
    public Continents parseContinentsJson(String response) {
        // Returns null for missing input; onCreateView and the Worklight callbacks treat null as
        // having no data.
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }
        Continents continents = gson.fromJson(response, Continents.class);
        return continents;
    }

    /**
     * Same contract as parseContinentsJson: null for null or empty input, otherwise the Gson
     * mapping onto Countries.
     */
    public Countries parseCountriesJson(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }
        Countries countries = gson.fromJson(response, Countries.class);
        return countries;
    }

    /**
     * Same pattern for geo zones: null or empty input yields null, otherwise Gson maps the JSON
     * onto GeoZones.
     */
    public GeoZones parseGeoZonesJson(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }
        GeoZones geo_zones = gson.fromJson(response, GeoZones.class);
        return geo_zones;
    }

    /**
     * Same pattern for geo zone rates, mapped onto GeoZoneRates.
     */
    public GeoZoneRates parseGeoZoneRatesJson(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }
        GeoZoneRates geo_zone_rates = gson.fromJson(response, GeoZoneRates.class);
        return geo_zone_rates;
    }

    /**
     * Same pattern for available options, mapped onto AvailableOptions.
     */
    public AvailableOptions parseAvailableOptionsJson(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }
        AvailableOptions available_options = gson.fromJson(response, AvailableOptions.class);
        return available_options;
    }

    public List<OptionEsteroArea> parseOptionsAreaJson(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            return null;
        }

        // The anonymous TypeToken subclass keeps the generic List<OptionEsteroArea> type at
        // runtime, which a plain class literal cannot express because of erasure. Null or empty
        // input returns null rather than an empty list.
        List<OptionEsteroArea> options = gson.fromJson(response, new TypeToken<List<OptionEsteroArea>>() {
        }.getType());
        return options;
    }
}
