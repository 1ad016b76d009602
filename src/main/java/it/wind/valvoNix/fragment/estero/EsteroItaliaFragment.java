/*
 * Shows a five-item carousel of continents from which the user picks a country, either from a
 * dialog list or from an autocomplete search box, and then opens a detail fragment for that
 * country. The continent and country lists arrive as JSON, either from the "json" shared
 * preferences cache or from two chained Worklight procedure calls; only successful responses are
 * written to that cache. Once both lists are parsed, updateView runs loadInfo and then printInfo
 * on the UI thread. loadInfo groups countries by continent id and builds the adapters, and
 * printInfo attaches the carousel, arrow, dot and search listeners that use them. The field page
 * holds the selected carousel position and decides which continent's list every lookup reads.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.utils.pullAndLoadMore.FancyCoverFlow;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.CarouselAdapter;
import it.wind.valvoNix.adapter.EsteroSelectCountryAdapter;
import it.wind.valvoNix.bean.CarouselBean;
import app.roaming.Continent;
import it.wind.valvoNix.bean.Continents;
import it.wind.valvoNix.bean.Countries;
import it.wind.valvoNix.bean.Country;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EsteroItaliaFragment extends ValvoNixFragment {

	/**
	 * Cache for the raw continent and country JSON under the keys "getContinents" and
	 * "getCountries"; read in onCreateView and written only after a response whose status parses
	 * to 0.
	 */
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;

	private Continents continents;
	private Countries countries;

	private Gson gson;

	/**
	 * Maps each continent id to its countries, in response order; rebuilt by loadInfo. The dialog
	 * list adapters wrap these same list objects, so a list position can be used directly as an
	 * index into them.
	 */
	private Map<String, List<Country>> mappaContinentCountries;
	/**
	 * The last country seen with an empty continent id; it is the default lookup result and its id
	 * is passed to the detail page as rest_of_the_world.
	 */
	private Country restOfTheWorld;
	/**
	 * True for any line type other than PRE or POST; detailPage uses it to choose between sending
	 * the country's area or its id as country_id.
	 */
	private boolean fisso;

	private FancyCoverFlow fancyCoverFlow;
	private CarouselAdapter mAdapter;
	private ArrayList<CarouselBean> mData;

	private TextView spinner_nazione_txt;
	private AutoCompleteTextView search_txt;

	private LinearLayout page_indicator;

	private ImageView next_arrow;
	private ImageView back_arrow;
	private RelativeLayout spinner_nazione;
	private ImageView search_image;

	private View mainView;
	/**
	 * Carousel position of the selected continent, one of the constants below; it stays 0 (EUROPA)
	 * until the first selection event sets it.
	 */
	private int page;

	/**
	 * These values are carousel positions and must follow the order in which onCreate adds the
	 * images to mData, so position 3 is the Africa image.
	 */
	private static final int EUROPA = 0;
	private static final int AMERICA = 1;
	private static final int ASIA = 2;
	private static final int AFRICA = 3;
	private static final int OCEANIA = 4;

	/**
	 * Continent ids taken from the continents response by matching continent names in loadInfo.
	 */
	private String idEuropa;
	private String idAmerica;
	private String idAsia;
	private String idAfrica;
	private String idOceania;

	private ArrayAdapter<String> adapter_search_america;
	private ArrayAdapter<String> adapter_search_europa;
	private ArrayAdapter<String> adapter_search_asia;
	private ArrayAdapter<String> adapter_search_oceania;
	private ArrayAdapter<String> adapter_search_africa;

	private EsteroSelectCountryAdapter adapter_select_america;
	private EsteroSelectCountryAdapter adapter_select_europa;
	private EsteroSelectCountryAdapter adapter_select_asia;
	private EsteroSelectCountryAdapter adapter_select_oceania;
	private EsteroSelectCountryAdapter adapter_select_africa;
	/**
	 * Toggle read by the carousel tap runnable: the first run sets it, the second run clears it
	 * and opens the country dialog.
	 */
	private boolean start = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();

		// The order of these beans fixes what each carousel position means; it has to stay in step
		// with the EUROPA to OCEANIA constants.
		mData = new ArrayList<CarouselBean>();
		mData.add(new CarouselBean(R.drawable.europa_selector, false));
		mData.add(new CarouselBean(R.drawable.america_selector, false));
		mData.add(new CarouselBean(R.drawable.asia_selector, false));
		mData.add(new CarouselBean(R.drawable.africa_selector, false));
		mData.add(new CarouselBean(R.drawable.oceania_selector, false));

		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_italia, null);

		t = mCallback.getTracker();
		t.setScreenName("Estero italia");
		t.send(new HitBuilders.AppViewBuilder().build());

		// The empty-string default means "not cached"; both entries must be present for the
		// network calls to be skipped.
		String continentsString = jsonPrefs.getString("getContinents", "");
		String countriesString = jsonPrefs.getString("getCountries", "");
		if (!TextUtils.isEmpty(continentsString) && !TextUtils.isEmpty(countriesString)) {

			continents = parseContinentsJson(continentsString);
			countries = parseCountriesJson(countriesString);

		}

		page_indicator = (LinearLayout) mainView.findViewById(R.id.page_indicator);

		fancyCoverFlow = (FancyCoverFlow) mainView.findViewById(R.id.coverFlow);
		next_arrow = (ImageView) mainView.findViewById(R.id.next_arrow);
		back_arrow = (ImageView) mainView.findViewById(R.id.back_arrow);
		spinner_nazione = (RelativeLayout) mainView.findViewById(R.id.scegli_nazione_container);
		spinner_nazione_txt = (TextView) spinner_nazione.findViewById(R.id.spinner_nazione);
		search_image = (ImageView) mainView.findViewById(R.id.search_image);
		search_txt = (AutoCompleteTextView) mainView.findViewById(R.id.search_txt);

		Tools.windLog("ESTERO....", "---" + user.getLineType());
		// Both branches load data the same way and differ only in fisso. The cache keys do not
		// depend on the line type, so cached lists are reused whatever fisso is.
		if (user.getLineType().equals("PRE") || user.getLineType().equals("POST")) {
			fisso = false;
			if (continents != null && countries != null) {
				// The progress dialog shown here is hidden by updateView's runnable after
				// printInfo finishes.
				mCallback.showProgressDialog();
				updateView();
			} else {
				// getContinentsWL shows its own progress dialog and, on success, chains into
				// getCountriesWL.
				getContinentsWL();
			}
		} else {
			fisso = true;
			if (continents != null && countries != null) {
				mCallback.showProgressDialog();
				updateView();
			} else {
				getContinentsWL();
			}
		}

		return mainView;
	}

	/**
	 * Runs only after loadInfo, because every listener it installs reads mappaContinentCountries,
	 * the continent ids and the per-continent adapters.
	 */
	private void printInfo() {

		mAdapter = new CarouselAdapter(mContext, mData);
		search_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

				// Looks up the typed text in the current continent's list, ignoring case. The loop
				// does not stop at the first hit, so the last matching name wins. With no match c
				// stays null: nothing happens and the typed text is kept. The default branch is
				// reached only when page is outside 0..4.
				Country c = null;
				String nazione = search_txt.getText().toString();
				switch (page) {
				case EUROPA: {
					for (Country country : mappaContinentCountries.get(idEuropa)) {
						if (country.getName().equalsIgnoreCase(nazione)) {
							c = country;
						}
					}
					break;
				}
				case AMERICA: {
					for (Country country : mappaContinentCountries.get(idAmerica)) {
						if (country.getName().equalsIgnoreCase(nazione)) {
							c = country;
						}
					}
					break;
				}
				case ASIA: {
					for (Country country : mappaContinentCountries.get(idAsia)) {
						if (country.getName().equalsIgnoreCase(nazione)) {
							c = country;
						}
					}
					break;
				}
				case AFRICA: {
					for (Country country : mappaContinentCountries.get(idAfrica)) {
						if (country.getName().equalsIgnoreCase(nazione)) {
							c = country;
						}
					}
					break;
				}
				case OCEANIA: {
					for (Country country : mappaContinentCountries.get(idOceania)) {
						if (country.getName().equalsIgnoreCase(nazione)) {
							c = country;
						}
					}
					break;
				}
				default: {
					c = restOfTheWorld;
				}
				}

				// The box is cleared before navigating, so it is empty when the user comes back.
				if (c != null) {
					search_txt.setText("");
					detailPage(c);
				}

			}
		});

		search_txt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

				// Suggestions come from the continent's ArrayAdapter of names. The chosen string
				// is therefore matched again against the Country objects in the same way as a
				// typed search.
				String countryName = (String) parent.getItemAtPosition(position);

				Country c = null;
				switch (page) {
				case EUROPA: {
					for (Country country : mappaContinentCountries.get(idEuropa)) {
						if (country.getName().equalsIgnoreCase(countryName)) {
							c = country;
						}
					}

					break;
				}
				case AMERICA: {
					for (Country country : mappaContinentCountries.get(idAmerica)) {
						if (country.getName().equalsIgnoreCase(countryName)) {
							c = country;
						}
					}
					break;
				}
				case ASIA: {
					for (Country country : mappaContinentCountries.get(idAsia)) {
						if (country.getName().equalsIgnoreCase(countryName)) {
							c = country;
						}
					}
					break;
				}
				case AFRICA: {
					for (Country country : mappaContinentCountries.get(idAfrica)) {
						if (country.getName().equalsIgnoreCase(countryName)) {
							c = country;
						}
					}
					break;
				}
				case OCEANIA: {
					for (Country country : mappaContinentCountries.get(idOceania)) {
						if (country.getName().equalsIgnoreCase(countryName)) {
							c = country;
						}
					}
					break;
				}
				default: {
					c = restOfTheWorld;
				}
				}

				if (c != null) {
					search_txt.setText("");

					detailPage(c);
				}

			}
		});
		fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Tapping the item already selected opens the country dialog at once; tapping
				// another item first moves the carousel to it.
				if (position == page) {
					spinner_nazione.performClick();
				} else {
					// The runnable reposts itself every 100 ms. On the first run it selects the
					// item and sets start. On the second run it selects the item again, removes
					// its pending repost, clears start and clicks spinner_nazione. That click
					// shows the dialog for the continent that is now selected, about 100 ms after
					// the tap.
					final Handler lHandler = new Handler();
					Runnable lRunnable = new Runnable() {

						@Override
						public void run() {
							fancyCoverFlow.setSelection(position, false);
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

		fancyCoverFlow.setAdapter(mAdapter);
		fancyCoverFlow.setSpacing(-Tools.dp(mContext, 140));

		back_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrows move one step at a time and do nothing at either end, so the
				// selection stays within 0..count-1.
				if (fancyCoverFlow.getSelectedItemPosition() > 0) {
					fancyCoverFlow.setSelection(fancyCoverFlow.getSelectedItemPosition() - 1);
				}
			}
		});
		next_arrow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fancyCoverFlow.getSelectedItemPosition() < fancyCoverFlow.getCount() - 1) {
					fancyCoverFlow.setSelection(fancyCoverFlow.getSelectedItemPosition() + 1);
				}

			}
		});

		// Adds one dot per carousel item. Each dot is tagged i + 1000 so that onItemSelected can
		// find the dot for position i with findViewWithTag; for example, Oceania at position 4 has
		// tag 1004.
		int i = 0;
		for (CarouselBean bean : mData) {
			View child = LayoutInflater.from(mContext).inflate(R.layout.dots_item, null);
			ImageView image = (ImageView) child.findViewById(R.id.dot);
			image.setTag(Integer.valueOf(i + 1000));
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

		fancyCoverFlow.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// adapter_select_africa is only set in loadInfo, so selection events that arrive
				// before the data is loaded are ignored.
				if (adapter_select_africa != null) {
					// A new dialog is built on every selection, and spinner_nazione's click
					// listener is replaced, so tapping the label always opens the dialog for the
					// current continent.
					final Dialog dialogSelectCountry = new Dialog(mContext);
					dialogSelectCountry.setCancelable(false);
					dialogSelectCountry.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogSelectCountry.setContentView(R.layout.estero_dialog);
					dialogSelectCountry.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

					TextView titleDialogSelectCountry = (TextView) dialogSelectCountry.findViewById(R.id.select_title);
					ListView listDialogSelectCountry = (ListView) dialogSelectCountry.findViewById(R.id.esteroScrollView);
					// Each case points the label, search hint, autocomplete suggestions, dialog
					// title and dialog list at the same continent, and records that continent in
					// page.
					switch (position) {
					case EUROPA: {
						spinner_nazione_txt.setText(R.string.estero_select_europa);
						search_txt.setHint(R.string.estero_search_europa);

						search_txt.setAdapter(adapter_search_europa);
						titleDialogSelectCountry.setText(R.string.estero_select_europa_uc);
						listDialogSelectCountry.setAdapter(adapter_select_europa);

						page = EUROPA;
						break;
					}
					case AMERICA: {
						spinner_nazione_txt.setText(R.string.estero_select_americhe);
						search_txt.setHint(R.string.estero_search_americhe);
						search_txt.setAdapter(adapter_search_america);
						titleDialogSelectCountry.setText(R.string.estero_select_americhe_uc);
						listDialogSelectCountry.setAdapter(adapter_select_america);

						page = AMERICA;
						break;
					}
					case ASIA: {
						spinner_nazione_txt.setText(R.string.estero_select_asia);
						search_txt.setHint(R.string.estero_search_asia);

						search_txt.setAdapter(adapter_search_asia);
						titleDialogSelectCountry.setText(R.string.estero_select_asia_uc);
						listDialogSelectCountry.setAdapter(adapter_select_asia);

						page = ASIA;
						break;
					}
					case AFRICA: {
						spinner_nazione_txt.setText(R.string.estero_select_africa);
						search_txt.setHint(R.string.estero_search_africa);
						search_txt.setAdapter(adapter_search_africa);
						listDialogSelectCountry.setAdapter(adapter_select_africa);
						titleDialogSelectCountry.setText(R.string.estero_select_africa_uc);

						page = AFRICA;
						break;
					}
					case OCEANIA: {
						spinner_nazione_txt.setText(R.string.estero_select_oceania);
						search_txt.setHint(R.string.estero_search_oceania);
						search_txt.setAdapter(adapter_search_oceania);
						titleDialogSelectCountry.setText(R.string.estero_select_oceania_uc);
						listDialogSelectCountry.setAdapter(adapter_select_oceania);

						page = OCEANIA;
						break;
					}
					}

					listDialogSelectCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							dialogSelectCountry.dismiss();
							Country c;
							// This position is a row in the dialog's select adapter, which wraps
							// the very list stored in mappaContinentCountries, so get(position)
							// returns the Country that was clicked.
							switch (page) {
							case EUROPA: {
								c = mappaContinentCountries.get(idEuropa).get(position);
								break;
							}
							case AMERICA: {
								c = mappaContinentCountries.get(idAmerica).get(position);
								break;
							}
							case ASIA: {
								c = mappaContinentCountries.get(idAsia).get(position);
								break;
							}
							case AFRICA: {
								c = mappaContinentCountries.get(idAfrica).get(position);
								break;
							}
							case OCEANIA: {
								c = mappaContinentCountries.get(idOceania).get(position);
								break;
							}
							default: {
								c = restOfTheWorld;
							}
							}
							if (c != null) {
								detailPage(c);
							}
						}
					});

					ImageView declineButton = (ImageView) dialogSelectCountry.findViewById(R.id.close_image);
					declineButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogSelectCountry.dismiss();
						}
					});

					spinner_nazione.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogSelectCountry.show();
						}
					});
					spinner_nazione_txt.invalidate();

					InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_txt.getWindowToken(), 0);

					// Only the dot whose tag matches the selected position is drawn active; all
					// the others are reset to inactive.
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
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
	}

	/**
	 * First of two chained calls. It shows the progress dialog and requests the continents. A
	 * valid response whose status parses to 0 is cached and triggers getCountriesWL, which keeps
	 * the dialog visible until updateView hides it. Every other outcome, including a thrown
	 * exception, hides the dialog and stops the chain.
	 */
	public void getContinentsWL() {
		mCallback.showProgressDialog();
		String adapterName = "TYPOAdapter";
		String procedureName;
		if (fisso) {
			if ("TYPOAdapter".equalsIgnoreCase("TYPOAdapter")) {
				procedureName = "roamingContinents";
			} else {
				procedureName = "fixedRoamingContinents";
			}
		} else {
			procedureName = "roamingContinents";
		}

		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				mCallback.hideProgressDialog();
			}

			@Override
			public void onSuccess(WLResponse response) {
				try {
					String json = response.getResponseJSON().toString();
					Tools.windLog(json);

					if (ConnectionUtils.isValidWLResponse(response)) {

						continents = parseContinentsJson(json);
						// Integer.parseInt throws on a null or non-numeric status; the catch below
						// then hides the progress dialog.
						if (continents != null && Integer.parseInt(continents.getResponse().getStatus()) == 0) {
							// The cache is written only after status 0, so a failed answer never
							// overwrites a good cached copy.
							jsonPrefsEdit.putString("getContinents", json).commit();
							getCountriesWL();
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
	 * Second of the chained calls. It does not show the progress dialog again, because
	 * getContinentsWL's dialog is still on screen.
	 */
	public void getCountriesWL() {
		String adapterName = "TYPOAdapter";
		String procedureName;
		if (fisso) {
			if ("TYPOAdapter".equalsIgnoreCase("TYPOAdapter")) {
				procedureName = "roamingCountries";
			} else {
				procedureName = "fixedRoamingCountries";
			}
		} else {
			procedureName = "roamingCountries";
		}
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				mCallback.hideProgressDialog();
			}

			@Override
			public void onSuccess(WLResponse response) {
				try {
					String json = response.getResponseJSON().toString();
					Tools.windLog(json);

					if (ConnectionUtils.isValidWLResponse(response)) {
						countries = parseCountriesJson(json);
						if (countries != null && Integer.parseInt(countries.getResponse().getStatus()) == 0) {
							jsonPrefsEdit.putString("getCountries", json).commit();
							// updateView posts loadInfo and printInfo with runOnUiThread, which
							// requires mContext to be an Activity.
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
	 * Rebuilds the map with one empty list per continent and then sorts the countries into those
	 * lists. A continent named anything other than Americhe, Europa, Africa or Asia has its id
	 * stored in idOceania, so when there are several such continents the last one wins. The plain
	 * name lists feed the autocomplete adapters, and the Country lists feed the dialog adapters.
	 */
	private void loadInfo() {
		mappaContinentCountries = new LinkedHashMap<String, List<Country>>();

		List<String> countries_america = new LinkedList<String>();
		List<String> countries_europa = new LinkedList<String>();
		List<String> countries_africa = new LinkedList<String>();
		List<String> countries_asia = new LinkedList<String>();
		List<String> countries_oceania = new LinkedList<String>();

		for (Continent continent : continents.getContinents()) {
			List<Country> countriesList = new LinkedList<Country>();
			mappaContinentCountries.put(continent.getId(), countriesList);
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
		Country country;
		for (Iterator iterator = countries.getCountries().iterator(); iterator.hasNext();) {
			country = (Country) iterator.next();
			String continent_id = country.getContinentid();
			String name = country.getName();
			if (!TextUtils.isEmpty(continent_id)) {
				// Precondition: every non-empty continent id in the countries response must appear
				// in the continents response. Otherwise get returns null and the add throws.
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
				// A country with no continent id goes into no list; if there are several, the last
				// one is kept.
				restOfTheWorld = country;
			}
		}

		adapter_search_america = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_america);
		adapter_search_europa = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_europa);
		adapter_search_africa = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_africa);
		adapter_search_asia = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_asia);
		adapter_search_oceania = new ArrayAdapter<String>(mContext, R.layout.auto_edit_txt_item, R.id.spinner_text, countries_oceania);

		adapter_select_america = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idAmerica));
		adapter_select_europa = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idEuropa));
		adapter_select_africa = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idAfrica));
		adapter_select_asia = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idAsia));
		adapter_select_oceania = new EsteroSelectCountryAdapter(mContext, mappaContinentCountries.get(idOceania));

		// Labels start out as Africa whatever is shown first; onItemSelected overwrites them each
		// time a continent is selected.
		spinner_nazione_txt.setText(R.string.estero_select_africa);
		search_txt.setHint(R.string.estero_search_africa);
		search_txt.setAdapter(adapter_search_africa);
	}

	/**
	 * The order matters: loadInfo creates the map and adapters that the listeners installed by
	 * printInfo depend on. The progress dialog is hidden only after both have run.
	 */
	private void updateView() {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				loadInfo();
				printInfo();
				mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);

	}

	/**
	 * Builds the detail arguments and replaces the content of estero_italia_container with the
	 * detail fragment. The transaction is added to the back stack, so Back returns to this screen.
	 * Every "+" in the prefix becomes "00"; for example, "+44" is sent as "0044".
	 */
	private void detailPage(Country c) {
		Bundle b = new Bundle();
		b.putString("country_name", c.getName());
		b.putString("prefix", c.getPrefix().replace("+", "00"));
		b.putBoolean("fisso", fisso);
		if (restOfTheWorld != null) {
			b.putString("rest_of_the_world", restOfTheWorld.getId());
		}

		if (fisso) {
			// Fixed lines identify the country by its area; mobile lines use the country id below.
			b.putString("country_id", c.getArea());
			EsteroItaliaDetailFragment eidf = new EsteroItaliaDetailFragment();
			eidf.setArguments(b);
			getFragmentManager().beginTransaction().replace(R.id.estero_italia_container, eidf, "estero_italia_detail").addToBackStack(null)
					.commit();
		} else {
			b.putString("country_id", c.getId());
			EsteroItaliaDetailFragment eidf = new EsteroItaliaDetailFragment();
			eidf.setArguments(b);
			getFragmentManager().beginTransaction().replace(R.id.estero_italia_container, eidf, "estero_italia_detail").addToBackStack(null)
					.commit();
		}
	}

	/**
	 * Returns null for null or empty input (TextUtils.isEmpty treats null as empty); otherwise the
	 * text is parsed with the shared Gson instance.
	 */
	public LineSummaryComplete parseLineSummaryJson(String json) {

		if (TextUtils.isEmpty(json)) {
			return null;
		}

		return gson.fromJson(json, LineSummaryComplete.class);
	}

	/**
	 * Returns null for null or empty input. Inside the Worklight callbacks, a parse exception is
	 * caught and hides the progress dialog; in onCreateView nothing catches it.
	 */
	public Continents parseContinentsJson(String json) {

		if (json == null || TextUtils.isEmpty(json)) {
			return null;
		}

		return gson.fromJson(json, Continents.class);
	}

	/**
	 * Parses the same way as parseContinentsJson; the null result on empty input is what keeps
	 * onCreateView from using a partial cache.
	 */
	public Countries parseCountriesJson(String json) {

		if (json == null || TextUtils.isEmpty(json)) {
			return null;
		}

		return gson.fromJson(json, Countries.class);
	}

}
