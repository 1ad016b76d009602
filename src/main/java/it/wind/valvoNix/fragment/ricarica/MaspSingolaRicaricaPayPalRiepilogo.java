/*
 * Shows the summary screen after a single PayPal top-up, using the outcome passed in the fragment
 * arguments. onCreate decodes the "response" string array into a transaction id, phone number,
 * requested amount and paid amount, and stores them in fields. The array holds "key=value" pairs
 * when esito is "complete", and a JSON error payload otherwise. onCreateView fills the
 * ricarica_riepilogo layout from those fields, sends an OK or KO ecommerce event and wires the
 * back button to the home summary for the user's line type. When doRef is true and save is false,
 * it also starts a Worklight call that writes a customer setting.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.PayPalErrorResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class MaspSingolaRicaricaPayPalRiepilogo extends ValvoNixFragment {

	private View mainView;
	private String esito;
	private String transactionId;
	private String msisdn;
	private String amount;
	private String payed;
	private String type;
	/**
	 * Read in onCreate, and checked together with doRef in onCreateView to decide whether
	 * customerSettingsWrite runs.
	 */
	private boolean save;
	private boolean doRef;
	/**
	 * Set only in the non-"complete" branch of onCreate, and read again only in the matching
	 * branch of onCreateView.
	 */
	private PayPalErrorResponse paypalResponse;
	private Gson gson;
	private DateFormat dateInputFormat=new SimpleDateFormat("yyyyMMddHHmmss",Locale.ITALY);
	private DateFormat dateOutputFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.ITALY);

	public MaspSingolaRicaricaPayPalRiepilogo() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.windLog("155_40", "On Create SingolaRicaricaPayPal");
		mContext = getActivity();
		gson = FormattedGsonBuilder.getFormattedParser();
		t = mCallback.getTracker();
		Bundle args = mArguments;
		type = mArguments.getString("type");
		esito = mArguments.getString("esito");
		save = mArguments.getBoolean("save");
		String[] dati = mArguments.getStringArray("response");
		// Only the exact string "complete" counts as success; a null or any other esito takes the
		// error branch.
		if(TextUtils.equals(esito, "complete"))
		{
			// response entries are "key=value" pairs
			HashMap<String, String> dato = new HashMap<String, String>();
			for (String valori : dati)
			{
				// For example "amount=10" puts key "amount" with value "10".
				String[] tmp = valori.split("=");
				dato.put(tmp[0], tmp[1]);
			}

			transactionId = dato.get("transaction-id");
			msisdn = dato.get("msisdn");
			amount = dato.get("amount");
			payed = dato.get("cost-paied");
			// The screen name carries the raw amount, e.g. "Ricarica thk page - PayPal - OK - 10".
			t.setScreenName("Ricarica thk page - PayPal - OK - " + amount);
		}
		else
		{
			t.setScreenName("Ricarica thk page - cdc - KO");
			// Only the first array element is used on the error path.
			String answer = dati[0];

			// the error payload uses "=>" as key/value separator, turn it into JSON
			String jsonAnswer = answer.substring(answer.indexOf("{"));
			// For example `x{"a"=>"b"}` is cut to `{"a"=>"b"}` and becomes `{"a":"b"}`.
			jsonAnswer = jsonAnswer.replaceAll("=>", ":");
			Tools.windLog("155_40",jsonAnswer);
			paypalResponse = parsePayPalErrorResponseJson(jsonAnswer);
			PayPalErrorResponse.Recharge recharge=paypalResponse.getRecharge();
			transactionId=recharge.getTransaction_id();
			msisdn=recharge.getMsisdn();
			amount=recharge.getAmount();
			payed=recharge.getCost_paied();
		}

		// Reads the same "save" key as earlier in onCreate, so the value does not change.
		save = args.getBoolean("save");
		doRef = args.getBoolean("doRef");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// customerSettingsWrite shows its own progress dialog and hides it when the call answers;
		// on the other path the dialog is hidden right here.
		if(doRef && !save){
			customerSettingsWrite("N","");
		}else{
			mCallback.hideProgressDialog();
		}
		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_riepilogo, null);
		TextView txt_codice = (TextView) mainView.findViewById(R.id.txt_codice);
		TextView txt_numero= (TextView) mainView.findViewById(R.id.txt_numero);
		TextView txt_data_operazione= (TextView) mainView.findViewById(R.id.txt_data_operazione);
		TextView txt_pagamento= (TextView) mainView.findViewById(R.id.txt_pagamento);
		TextView txt_importo_richiesto= (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
		TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);

		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// The operation date is the device's current date when the view is built, not a date from
		// the response.
		String formattedDate = df.format(c.getTime());

		// Removes "%27", the URL-encoded apostrophe, from the number before it is shown.
		if(!TextUtils.isEmpty(msisdn)) txt_numero.setText(msisdn.replace("%27", ""));
		txt_pagamento.setText(type);
		txt_data_operazione.setText(formattedDate);

		if(!TextUtils.isEmpty(transactionId))txt_codice.setText(transactionId);

		if(TextUtils.equals(esito, "complete"))
		{
			Tools.sendEcommerce(mContext, "RICARICA", "OK"); //ECOMMERCE
			if(!TextUtils.isEmpty(amount))
			{
				try{
					DecimalFormat dfr = new DecimalFormat("0.00");
					// "10" becomes "10.00 €"; DecimalFormat uses the default locale's decimal
					// separator, so it may show "10,00 €". Text that does not parse is shown as it
					// is.
					txt_importo_richiesto.setText(dfr.format(Double.parseDouble(amount)) + " €");
				}catch(Exception e){
					txt_importo_richiesto.setText(amount + " €");
				}
			}else{
				// The local variable shadows the field; when the response has no amount, the
				// "amount" argument is used instead.
				String amount = mArguments.getString("amount");
				DecimalFormat dfr = new DecimalFormat("0.00");
				try{
					txt_importo_richiesto.setText(dfr.format(Double.parseDouble(amount)) + " €");
				}catch(Exception e){
					txt_importo_richiesto.setText(amount + " €");
				}
			}
			// With an empty paid amount the paid field keeps the layout's default text.
			if(!TextUtils.isEmpty(payed))
			{
				DecimalFormat dfr = new DecimalFormat("0.00");
				try{
					txt_importo_pagato.setText(mRes.getString(R.string.value_euro, dfr.format(Double.parseDouble(payed))));
				}catch(Exception e){
					txt_importo_pagato.setText(mRes.getString(R.string.value_euro, payed));	
				}
			}
		}
		else
		{
			Tools.sendEcommerce(mContext, "RICARICA", "KO"); //ECOMMERCE
			TextView txt_grazie= (TextView) mainView.findViewById(R.id.txt_grazie);
			// On failure the paid field shows the "no amount" text, and the reason from the error
			// payload is shown as HTML.
			txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));
			txt_grazie.setText(Html.fromHtml(Tools.nullCleaner(paypalResponse.getResponse().getReason())));

		}

		TextView backToHome =  (TextView) mainView.findViewById(R.id.enterTextView);
		backToHome.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ValvoNixFragment home= null;
				// "PRE" opens the prepaid summary and "POST" the postpaid one; any other value,
				// null included, opens SommarioFissoFragment.
				if(TextUtils.equals(user.getLineType(),"PRE")){
					home = new SommarioPreFragment();
				}else if(TextUtils.equals(user.getLineType(),"POST")){
					home = new SommarioPostFragment();
				}else{
					home = new SommarioFissoFragment();
				}
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainContainer, home, "home_fragment").commit();
			}});

		return mainView;
	}


	/**
	 * Calls the "customerSettingsWrite" procedure of the WIDEAdapterExtended adapter with the
	 * customer code and the two values; onCreateView passes "N" and "". Both callbacks hide the
	 * progress dialog, and the result is only logged.
	 */
	public void customerSettingsWrite(String value_pp, String value_cc){

		mCallback.showProgressDialog();
		String adapterName="WIDEAdapterExtended";
		String procedureName="customerSettingsWrite";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext,adapterName,procedureName,new String[]{user.getCustomer_code(),value_pp,value_cc},new WLResponseListener() {
			@Override
			public void onFailure(WLFailResponse wlFailResponse) {
				Tools.windLog("155_40", wlFailResponse.getErrorMsg());
				mCallback.hideProgressDialog();
			}

			@Override
			public void onSuccess(WLResponse wlResponse) {
				try{
					mCallback.hideProgressDialog();
					Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
				}catch(Exception e){
					e.printStackTrace();
					mCallback.hideProgressDialog();
				}
			}
		});
	}

	/**
	 * Returns null for a null or empty string; otherwise Gson parses it, and malformed JSON makes
	 * Gson throw to the caller.
	 */
	public PayPalErrorResponse parsePayPalErrorResponseJson(String json) {
		if (json == null || TextUtils.isEmpty(json)) {
			return null;
		}
		return (PayPalErrorResponse)gson.fromJson(json, PayPalErrorResponse.class);
	}
}
