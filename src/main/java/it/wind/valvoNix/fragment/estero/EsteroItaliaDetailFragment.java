/*
 * Shows the roaming call rates for one country, using a fixed-line or a mobile layout chosen by
 * the "fisso" argument. onCreateView inflates the layout and starts a chain of Worklight calls:
 * getOptionsWL or getOptionsAreaWL loads the rate options and caches their JSON in the "json"
 * preferences, then getRopzWL loads the ropz list and calls updateView. On the UI thread,
 * updateView rebuilds the user's active codes from the cached line summary, and printInfo then
 * picks the matching rates and fills the text views. The progress dialog opened by the options
 * call is closed by updateView or by the error paths.
 */
package it.wind.valvoNix.fragment.estero;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CountryRate;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.OptionEstero;
import it.wind.valvoNix.bean.OptionEsteroArea;
import it.wind.valvoNix.bean.OptionsEstero;
import it.wind.valvoNix.bean.OptionsEsteroArea;
import it.wind.valvoNix.bean.Ropz;
import it.wind.valvoNix.bean.RopzList;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.model.User;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class EsteroItaliaDetailFragment extends ValvoNixFragment {

	/**
	 * Parser from FormattedGsonBuilder, built in onCreate and shared by all the parse methods.
	 */
	private Gson gson;
	/**
	 * Base rate and upgrade rate for the country, set by chooseOptions; onCreateView resets both
	 * to null so a rebuilt view does not show rates from an earlier selection.
	 */
	private CountryRate countryRate;
	private CountryRate countryRateUpgrade;

	private OptionsEstero options;

        private OptionsEsteroArea optionsArea;
        private OptionEsteroArea optionArea;

	/**
	 * Option names read from string resources in chooseOptions; they are matched against
	 * OptionEstero names and optionUpgradeType also becomes the upgrade box title.
	 */
	private String optionType;
	private String optionUpgradeType;
	/**
	 * Country id used as the fallback key when the chosen country has no rate under one of the two
	 * options.
	 */
	private String restOfTheWorld;
	/**
	 * Editor and reader for the private "json" preferences file, which caches the raw service
	 * responses under the keys "getOptions" and "getRopzAllInclusive".
	 */
	private SharedPreferences.Editor jsonPrefsEdit;
	private SharedPreferences jsonPrefs;
	private RopzList ropzList;
	/**
	 * Codes of the user's active options, promos and tariff plan, filled by getRopzUser and read
	 * by isAllInclusive; it stays null when no line summary is cached.
	 */
	private List<String> codiciAttivi;
	private LineSummaryComplete lineSummary;
	/**
	 * True for a fixed line. It selects the layout, which service loads the options, which bean is
	 * filled (optionsArea or options) and which branch printInfo takes.
	 */
	private boolean fisso;
	private View mainView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		// Preferences and editor are created here, before onCreateView, because the network
		// callbacks write through jsonPrefsEdit.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		fisso = mArguments.getBoolean("fisso");
		restOfTheWorld = mArguments.getString("rest_of_the_world");


		// Google Analytics
		t = mCallback.getTracker();
		// The screen name carries the country name, so each country detail is tracked as its own
		// screen.
		t.setScreenName("Estero Italia dettaglio paese - " + mArguments.getString("country_name"));
		t.send(new HitBuilders.AppViewBuilder().build());

		jsonPrefs.getString("getOptions", "");
		jsonPrefs.getString("getRopzAllInclusive", "");
		String ropzJson = null;
		String optionsJson = null;

		countryRate = null;
		countryRateUpgrade = null;
		if(fisso) {
			mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_italia_fisso_detail, null);
		}else {
			mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_italia_mobile_detail, null);		
		}

		if(!TextUtils.isEmpty(ropzJson)) {
			ropzList = parseRopzJson(ropzJson);
		}

                // With no options JSON at hand the data is fetched remotely, and updateView runs
                // only after the whole call chain succeeds.
                if(fisso) {
			if(!TextUtils.isEmpty(optionsJson)) {
				optionsArea = parseOptionsAreaJson(optionsJson);
				updateView();
			}else {
				getOptionsAreaWL();
			}
		}else {
			if(!TextUtils.isEmpty(optionsJson)) {
				options = parseOptionsJson(optionsJson);
				updateView();
			}else {
				getOptionsWL();
			}
		}
			
		return mainView;
	}

        /**
         * First step of the mobile chain. It shows the progress dialog, calls roamingOptions with
         * no parameters, and on success with status 0 caches the JSON and moves on to getRopzWL.
         */
        public void getOptionsWL() {
		mCallback.showProgressDialog();
		String adapterName = "TYPOAdapter";
		String procedureName = "roamingOptions";
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

			@Override
			public void onSuccess(WLResponse response) {
				try {
					String responseJson = response.getResponseJSON().toString();
					Tools.windLog(responseJson);
					if(ConnectionUtils.isValidWLResponse(response)) {
						options = parseOptionsJson(responseJson);
						// The status arrives as a string, so Integer.parseInt throws on a
						// non-numeric value; the catch below then only closes the dialog.
						if(options != null && Integer.parseInt(options.getResponse().getStatus()) == 0) {
							jsonPrefsEdit.putString("getOptions", responseJson).commit();
							getRopzWL();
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

			@Override
			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				mCallback.hideProgressDialog();
			}
		});
	}

        /**
         * Fixed-line version of getOptionsWL. It calls fixedRoamingArea and checks only that the
         * parsed bean is non-null before caching it under the same "getOptions" key and moving on
         * to getRopzWL.
         */
        public void getOptionsAreaWL() {
		mCallback.showProgressDialog();
		String adapterName = "TYPOAdapter";
		String procedureName = "fixedRoamingArea";
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

			@Override
			public void onSuccess(WLResponse response) {
				try {
					String responseJson = response.getResponseJSON().toString();
					Tools.windLog("155_40", responseJson);
					if(ConnectionUtils.isValidWLResponse(response)) {
						optionsArea = parseOptionsAreaJson(responseJson);
						if(optionsArea != null ) {
							jsonPrefsEdit.putString("getOptions", responseJson).commit();
							getRopzWL();
						}
					} else {
						mCallback.hideProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}

			@Override
			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				mCallback.hideProgressDialog();
			}
		});
	}

        /**
         * Second step of both chains. It shows no dialog of its own, because the dialog from the
         * options call is still open, and it closes that dialog on every path through updateView
         * or the error branches.
         */
        public void getRopzWL() {
		
		String adapterName = "TYPOAdapter";
		String procedureName = "roamingRopzs";
		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

			@Override
			public void onSuccess(WLResponse response) {
				try {
					String responseJson = response.getResponseJSON().toString();
					Tools.windLog(responseJson);
					if(ConnectionUtils.isValidWLResponse(response)) {
						ropzList = parseRopzJson(responseJson);
						// The list is cached before updateView, so the cached JSON matches the
						// data shown.
						jsonPrefsEdit.putString("getRopzAllInclusive", responseJson).commit();
						updateView();
					} else {
						mCallback.hideProgressDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}

			@Override
			public void onFailure(WLFailResponse response) {
				Tools.windLog("155_40", response.getErrorMsg());
				mCallback.hideProgressDialog();
			}
		});
	}

	/**
	 * Sets optionType and optionUpgradeType from the line's plan, then searches the loaded options
	 * for the rates with id countryId. An all-inclusive user gets the base tariff plus the
	 * international option; a "PRE" line gets the prepaid base plus call-your-country; any other
	 * line gets the subscription base plus the international option. Needs options loaded and
	 * codiciAttivi already rebuilt.
	 */
	private void chooseOptions(String countryId)
	{

		final String OPTION_ALL_INCLUSIVE = mRes.getString(R.string.estero_tariffa_base);
		final String OPTION_PRE_BASE = mRes.getString(R.string.estero_base_ricaricabili);
		final String OPTION_POST_BASE = mRes.getString(R.string.estero_base_abbonamenti);
		final String OPTION_PRE_CYC = mRes.getString(R.string.estero_call_your_country);
		final String OPTION_OPZIONE_INTERNAZIONALE = mRes.getString(R.string.estero_opzione_internazionale);

		if (isAllInclusive())
		{
			optionUpgradeType = OPTION_OPZIONE_INTERNAZIONALE;
			optionType = OPTION_ALL_INCLUSIVE;
		}
		else if (User.getInstance().getLineType().equals("PRE"))
		{
			optionUpgradeType = OPTION_PRE_CYC;
			optionType = OPTION_PRE_BASE;
		}
		else
		{
			optionUpgradeType = OPTION_OPZIONE_INTERNAZIONALE;
			optionType = OPTION_POST_BASE;
		}

		// The scan has no break, so when several rates share the country id, the last one in the
		// list wins.
		for (OptionEstero op : this.options.getOptions())
		{
			if (op.getName().equals(optionType))
			{
                                for (CountryRate cr : op.getCountry_rates())
                                {
                                        if (cr.getCountryid().equals(countryId))
                                        {
                                                countryRate = cr;
                                        }
                                }
			}
			else if (op.getName().equals(optionUpgradeType))
			{
				for (CountryRate cr : op.getCountry_rates())
				{
					if (cr.getCountryid().equals(countryId))
					{
						countryRateUpgrade = cr;
					}
				}
			}
		}	

		// Fall back to the rest-of-the-world rates when the country has none
		if (countryRate == null || countryRateUpgrade == null)
		{
			String restOfTheWorld = this.restOfTheWorld;
			for (OptionEstero op : this.options.getOptions())
			{
				if (op.getName().equals(optionType))
				{
					for (CountryRate cr : op.getCountry_rates())
					{
						if (cr.getCountryid().equals(restOfTheWorld))
						{
							countryRate = cr;
						}
					}
				}
				else if (op.getName().equals(optionUpgradeType))
				{
					for (CountryRate cr : op.getCountry_rates())
					{
						if (cr.getCountryid().equals(restOfTheWorld))
						{
							countryRateUpgrade = cr;
						}
					}
				}
			}	
		}
	}

	/**
	 * Returns true when any active code equals the ropz code of any entry in ropzList. With active
	 * codes ["A","B"] and ropz codes ["B"] the result is true; a null code list or a null ropzList
	 * gives false.
	 */
	private boolean isAllInclusive()
	{

		if (this.codiciAttivi != null) {
			for (String codice : this.codiciAttivi) {
				if (this.ropzList != null) {
					for (Ropz r : ropzList.getRopzs()) {
						if (r != null && codice.equals(r.getRopz())) return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Stores the last area whose id equals areaId. When none matches, optionArea keeps its earlier
	 * value, which starts as null.
	 */
	private void chooseFissoOptions(String areaId){
	        for (OptionEsteroArea op : this.optionsArea.getOutput())
                {
                        if (op.getId().equals(areaId))
                        {
                                optionArea = op;
                         }
                }
	}

	/**
	 * Fills the views from the arguments and the chosen rates. If no rate is found, the rate rows
	 * keep their layout defaults, but the country name and prefix are still set.
	 */
	private void printInfo() {
		String country_name = mArguments.getString("country_name");
		String country_id = mArguments.getString("country_id");
		String prefix = mArguments.getString("prefix");

		if(fisso) {
                        chooseFissoOptions(country_id);
                        if(optionArea != null) {
                               String option_voce = optionArea.getFixedrate() + " \u20accent/min";
                               String option_costo_scatto = optionArea.getConnectioncharge() + " \u20accent/min";
                               String voce_mobile = optionArea.getMobilerate() + " \u20accent/min";

                               TextView txt_tariffa_voce = (TextView) mainView.findViewById(R.id.txt_tariffa_voce);
                               txt_tariffa_voce.setText(option_voce);

                               TextView txt_scatto_risposta = (TextView) mainView.findViewById(R.id.txt_scatto_risposta);
                               txt_scatto_risposta.setText(option_costo_scatto);

                               TextView txt_voce_mobile = (TextView) mainView.findViewById(R.id.txt_voce_mobile);
                               txt_voce_mobile.setText(voce_mobile);

                        }
                }else {
			chooseOptions(country_id);
			if (countryRate != null && countryRateUpgrade != null) {

				TextView txt_tariffa_voce = (TextView) mainView.findViewById(R.id.txt_tariffa_voce);
				TextView label_tariffa_voce_fisso = (TextView) mainView.findViewById(R.id.label_tariffa_voce_fisso);
				TextView label_voce_mobile = (TextView) mainView.findViewById(R.id.label_voce_mobile);
				TextView txt_tariffa_voce_fisso = (TextView) mainView.findViewById(R.id.txt_tariffa_voce_fisso);
				TextView txt_voce_mobile = (TextView) mainView.findViewById(R.id.txt_voce_mobile);
				// The rates are compared as strings. Equal values, such as "10" and "10", give one
				// line "10 €cent/min"; different values hide the combined row and show separate
				// fixed and mobile rows.
				if(countryRate.getPricetomobile().equals(countryRate.getPricetofixed())){
					String option_voce = countryRate.getPricetomobile() + " \u20accent/min";
					txt_tariffa_voce.setText(option_voce);
                                }else {
		                        String option_voce_mobile = countryRate.getPricetomobile() + " \u20accent/min";
		                        String option_voce_fisso = countryRate.getPricetofixed() + " \u20accent/min";
		                        txt_tariffa_voce.setVisibility(View.GONE);
                                        label_tariffa_voce_fisso.setVisibility(View.VISIBLE);
                                        txt_tariffa_voce_fisso.setVisibility(View.VISIBLE);
                                        label_voce_mobile.setVisibility(View.VISIBLE);
                                        txt_voce_mobile.setVisibility(View.VISIBLE);
                                        txt_voce_mobile.setText(option_voce_mobile);
                                        txt_tariffa_voce_fisso.setText(option_voce_fisso);
                                }

				String option_costo_scatto = countryRate.getInitialclick() + " \u20accent";
				String title = optionUpgradeType;
				String option_durata_scatto = countryRate.getClickduration() + " sec.";

				String option_voce_up = countryRateUpgrade.getPricetomobile() + " \u20accent/min";
				String option_costo_scatto_up = countryRateUpgrade.getInitialclick() + " \u20accent";
				String option_durata_scatto_up = countryRateUpgrade.getClickduration() + " sec.";


				TextView txt_scatto_risposta = (TextView) mainView.findViewById(R.id.txt_scatto_risposta);
				txt_scatto_risposta.setText(option_costo_scatto);

				TextView txt_durata_scatto = (TextView) mainView.findViewById(R.id.txt_durata_scatto);
				txt_durata_scatto.setText(option_durata_scatto);

				TextView title_option = (TextView) mainView.findViewById(R.id.title_option);
				// The title is uppercased with the Italian locale so the result does not depend on
				// the device language.
				title_option.setText(title.toUpperCase(Locale.ITALIAN));

				TextView txt_tariffa_voce_up = (TextView) mainView.findViewById(R.id.txt_tariffa_voce_option);
				txt_tariffa_voce_up.setText(option_voce_up);

				TextView txt_scatto_risposta_up = (TextView) mainView.findViewById(R.id.txt_scatto_risposta_option);
				txt_scatto_risposta_up.setText(option_costo_scatto_up);

				TextView txt_durata_scatto_up = (TextView) mainView.findViewById(R.id.txt_durata_scatto_option);
				txt_durata_scatto_up.setText(option_durata_scatto_up);


				TextView button_attiva = (TextView) mainView.findViewById(R.id.button_attiva);

				// The activate button is wired only in the mobile branch when both rates were
				// found.
				button_attiva.setOnClickListener(new View.OnClickListener() {
                                        @Override
				        public void onClick(View v) {
                                	        startActivation();
				        }

				});

				// An upgrade rate of "NA" hides the upgrade option box and its separator and shows
				// label_voice_option instead.
				if (countryRateUpgrade.getPricetomobile().equals("NA"))
				{
					RelativeLayout separator_boxLayout = (RelativeLayout) mainView.findViewById(R.id.separator_box);
					RelativeLayout layout_container_options_avaiable = (RelativeLayout) mainView.findViewById(R.id.layout_container_options_avaiable);

					TextView label_voice_option = (TextView) mainView.findViewById(R.id.label_voice_option);
					label_voice_option.setVisibility(View.VISIBLE);
					layout_container_options_avaiable.setVisibility(View.GONE);
					separator_boxLayout.setVisibility(View.GONE);
                                }
                        }
                }
		TextView country_name_txt = (TextView) mainView.findViewById(R.id.title_country);
		country_name_txt.setText(country_name);

		TextView txt_prefisso = (TextView) mainView.findViewById(R.id.txt_prefisso);
		txt_prefisso.setText(prefix);

	}
	
	/**
	 * getRopzUser must run before printInfo, because chooseOptions reads codiciAttivi through
	 * isAllInclusive. The work is posted with runOnUiThread so views are changed on the UI thread
	 * whatever thread the response listener runs on.
	 */
	private void updateView() {
		Runnable run = new Runnable() {
			
			@Override
			public void run() {
				getRopzUser();
				printInfo();
				mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);
		
	}

	/**
	 * Null or empty input gives null; malformed JSON makes Gson throw, and the calling listeners
	 * catch that.
	 */
	public OptionsEstero parseOptionsJson(String json) {
		return (json != null && !TextUtils.isEmpty(json)) ? gson.fromJson(json, OptionsEstero.class) : null;
	}

	public RopzList parseRopzJson(String json) {
		return (json != null && !TextUtils.isEmpty(json)) ? gson.fromJson(json, RopzList.class) : null;
	}

        public OptionsEsteroArea parseOptionsAreaJson(String json) {
                return (json != null && !TextUtils.isEmpty(json)) ? gson.fromJson(json, OptionsEsteroArea.class) : null;
        }

	public LineSummaryComplete parseLineSummaryJson(String json) {
		// TextUtils.isEmpty is true for null as well, so this check covers the same cases as the
		// ones above.
		return (TextUtils.isEmpty(json)) ? null : gson.fromJson(json, LineSummaryComplete.class);
	}

	/**
	 * Rebuilds codiciAttivi from the JSON cached under "lineSummary", adding option codes, then
	 * promo codes, then the tariff plan code. An empty preference leaves the earlier list in
	 * place; a summary that parses to null leaves an empty list.
	 */
	private void getRopzUser() {
		String userRopzJson = jsonPrefs.getString("lineSummary", "");
		if (!TextUtils.isEmpty(userRopzJson)) {
			this.lineSummary = parseLineSummaryJson(userRopzJson);
			this.codiciAttivi = new LinkedList<String>();
			if (this.lineSummary != null) {
				if (this.lineSummary.getLine_options() != null) {
					for (LineSummaryRopz opt : lineSummary.getLine_options()) {
						this.codiciAttivi.add(opt.getOption_code());
					}
				}
				if (this.lineSummary.getLine_promos() != null) {
					for (LineSummaryRopz opt : lineSummary.getLine_promos()) {
						this.codiciAttivi.add(opt.getOption_code());
					}
				}
				if (this.lineSummary.getLine_tariffplan() != null) {
					this.codiciAttivi.add(this.lineSummary.getLine_tariffplan().getTariffplan_code());
				}
			}
		}
	}

	/**
	 * Replaces the content of R.id.mainContainer with the mobile offers screen, tagged
	 * "offerte_mobile_fragment" and given an empty argument bundle. This needs the fragment to sit
	 * two levels below the fragment whose manager owns that container.
	 */
	private void startActivation() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				mCallback.showProgressDialog();
                                OffertaMobileTabManager offerte = new OffertaMobileTabManager();
		                Bundle args = new Bundle();
                                offerte.setArguments(args);
			        getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, offerte, "offerte_mobile_fragment").commit();
				mCallback.hideProgressDialog();
				}
		};
		((Activity) mContext).runOnUiThread(run);
	}

}
