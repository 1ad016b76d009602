/*
 * Shows one country's details and its list of mobile operators, built from a telecom-operators
 * JSON read from the "json" preferences cache rather than fetched here. onCreate prepares the Gson
 * parser and the preferences, so it must run before onCreateView. onCreateView reads the country
 * fields from the arguments, filters the cached operators by country id and inflates one row per
 * match. A single dialog is shared by all rows, and tapping a row fills it with that operator's
 * roaming details and shows it.
 */
package it.wind.valvoNix.fragment.estero;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.TelecomOperator;
import it.wind.valvoNix.bean.TelecomOperators;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;

import java.util.LinkedList;
import java.util.List;

public class EsteroOperatorDetailFragment extends ValvoNixFragment {

	private View mainView;  
	private TelecomOperators telecomOperators;	
	/**
	 * Starts empty, so the row loop in onCreateView adds nothing when no cached JSON exists;
	 * getAvailableOptionsForCountry replaces it with a fresh list.
	 */
	private List<TelecomOperator> telecomOperatorsCountry = new LinkedList<TelecomOperator>();
	private String country_name;
	private String country_id;	
	private String prefix_italy;
	private String prefix_country;
	private String geo_name;
	private SharedPreferences jsonPrefs;
	private Gson gson;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Gson
		gson = FormattedGsonBuilder.getFormattedParser();
		// The same "json" preferences file is read by other screens for
		// their cached responses.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		t = mCallback.getTracker();   
		// The screen hit is sent before any data is read, so it is logged even when the cache is
		// empty.
		t.setScreenName("Estero estero dettaglio paese - " + getArguments().getString("country_name") + " - operatori e servizi");
		t.send(new HitBuilders.AppViewBuilder().build());
		mainView = LayoutInflater.from(mContext).inflate(R.layout.estero_estero_operator_detail, null);
		country_id = mArguments.getString("country_id");
		country_name = mArguments.getString("country_name");
		prefix_italy = mArguments.getString("prefix_italy");
		prefix_country = mArguments.getString("prefix_country");
		geo_name = mArguments.getString("geo_name");
		
		// An empty string means nothing is cached under "getTelecomOperators"; the operator list
		// then stays empty and only the country header fields below are filled.
		String telecomOperatorsJson = jsonPrefs.getString("getTelecomOperators", "");
		if(!TextUtils.isEmpty(telecomOperatorsJson)){
			telecomOperators = parseTelecomOperatorsJson(telecomOperatorsJson);	
			getAvailableOptionsForCountry();
		}
		TextView title_country = (TextView) mainView.findViewById(R.id.title_country);
		title_country.setText(country_name);
		
		TextView txt_zona = (TextView) mainView.findViewById(R.id.txt_zona);
		txt_zona.setText(geo_name);
		
		TextView txt_prefisso_italia = (TextView) mainView.findViewById(R.id.txt_prefisso_italia);
		txt_prefisso_italia.setText(prefix_italy);
		
		TextView txt_prefisso_estero = (TextView) mainView.findViewById(R.id.txt_prefisso_estero);
		txt_prefisso_estero.setText(prefix_country);
		
		LinearLayout list_operators = (LinearLayout) mainView.findViewById(R.id.list_operators);
	
		// Built once, before the loop, so every row's listener shares it; the content view is set
		// here so the findViewById calls in each click find the operator fields.
		final Dialog dialogOperatorInfo = new Dialog(mContext);
		dialogOperatorInfo.setCancelable(true);
		dialogOperatorInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOperatorInfo.setContentView(R.layout.estero_dialog_operators_info);
		for (final TelecomOperator to : telecomOperatorsCountry) {
			View item = LayoutInflater.from(mContext).inflate(R.layout.estero_estero_operator_item, null);
			TextView nameTxt = (TextView) item.findViewById(R.id.title_opt);
			nameTxt.setText(to.getName());
			
			ImageView image_sms = (ImageView) item.findViewById(R.id.image_sms);
			ImageView image_mms = (ImageView) item.findViewById(R.id.image_mms);
			ImageView image_internet = (ImageView) item.findViewById(R.id.image_internet);
			ImageView image_internet_veloce = (ImageView) item.findViewById(R.id.image_internet_veloce);
			ImageView image_video_chiamata = (ImageView) item.findViewById(R.id.image_video_chiamata);
			// A true flag keeps the layout's default icon and only a false flag swaps in check_ko;
			// each row is freshly inflated, so no reset is needed.
			if(!to.getSmsAvailable()){
				image_sms.setImageResource(R.drawable.check_ko);
			}
			if(!to.getMmsAvailable()){
				image_mms.setImageResource(R.drawable.check_ko);
			}
			if(!to.getGprsAvailable()){
				image_internet.setImageResource(R.drawable.check_ko);
			}
			if(!to.getUmtsAvailable()){
				image_internet_veloce.setImageResource(R.drawable.check_ko);
			}
			if(!to.getVideoChat()){
				image_video_chiamata.setImageResource(R.drawable.check_ko);
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click sends its own screen hit, with the operator name appended to the
					// country screen name.
					t = mCallback.getTracker();
					t.setScreenName("Estero estero dettaglio paese - " + getArguments().getString("country_name") + " - operatori e servizi - " + to.getName());
					t.send(new HitBuilders.AppViewBuilder().build());
					((TextView) dialogOperatorInfo.findViewById(R.id.title_operator)).setText(to.getName());
					((TextView) dialogOperatorInfo.findViewById(R.id.txt_frequenza)).setText(to.getFrequency());
					// the one dialog shows each operator in turn: each flag sets its image either way
					((ImageView) dialogOperatorInfo.findViewById(R.id.image_roaming_abbonamento)).setImageResource(to.getRoamingSubscription() ? R.drawable.ico_check_full : R.drawable.check_ko);
					((ImageView) dialogOperatorInfo.findViewById(R.id.image_roaming_direct_ric)).setImageResource(to.getRoamingDirect() ? R.drawable.ico_check_full : R.drawable.check_ko);
					((ImageView) dialogOperatorInfo.findViewById(R.id.image_roaming_direct_124)).setImageResource(to.getRoaming124() ? R.drawable.ico_check_full : R.drawable.check_ko);
					dialogOperatorInfo.show();
				}
			});
			// Rows are appended in the order of the filtered list, which keeps the order of the
			// parsed array.
			list_operators.addView(item);
		}
		return mainView;
	}
	
	/**
	 * Keeps each operator whose country id equals the country_id argument, compared with
	 * String.equals; no match leaves the list empty.
	 */
	private void getAvailableOptionsForCountry(){
		telecomOperatorsCountry = new LinkedList<TelecomOperator>();
		for (TelecomOperator t : telecomOperators.getTelecom_operators()) {
			if(t.getCountryId().equals(country_id)){
				telecomOperatorsCountry.add(t);
			}
		}
	}
	/**
	 * Returns null for null or empty input; otherwise Gson maps the whole document onto
	 * TelecomOperators.
	 */
	public TelecomOperators parseTelecomOperatorsJson(String json){		
		if (json == null || TextUtils.isEmpty(json)) return null;
		return gson.fromJson(json, TelecomOperators.class);
	}	
	
}
