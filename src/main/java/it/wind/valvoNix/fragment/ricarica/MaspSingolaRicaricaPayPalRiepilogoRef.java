/*
 * Shows the PayPal top-up summary where the "response" argument is a single JSON string.
 * onCreateView first fills the number, requested amount, "PayPal" as the method, today's date and
 * a "no amount" paid text from the arguments. onViewCreated then parses the response: it
 * overwrites the transaction code and amounts from the recharge section, or switches the screen to
 * a failure message through rechargeFailure. The tracker taken in onCreate receives the screen
 * name and one view hit at the end of onViewCreated. The back button replaces the main container
 * with the home summary for the user's line type.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.PayPalErrorResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MaspSingolaRicaricaPayPalRiepilogoRef extends ValvoNixFragment{

	private View mainView;
	private boolean save;
	private PayPalErrorResponse paypalResponse;
	private Gson gson;
	private DateFormat dateInputFormat=new SimpleDateFormat("yyyyMMddHHmmss",Locale.ITALY);
	private DateFormat dateOutputFormat=new SimpleDateFormat("dd/MM/yyyy",Locale.ITALY);
	public MaspSingolaRicaricaPayPalRiepilogoRef() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		save = mArguments.getBoolean("save");
		t = mCallback.getTracker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The progress dialog is hidden on every path.
		mCallback.hideProgressDialog();
		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_riepilogo, null);
		String msisdn = mArguments.getString("msisdn");
		String amount = mArguments.getString("amount");
		TextView txt_numero= (TextView) mainView.findViewById(R.id.txt_numero);
		TextView txt_data_operazione= (TextView) mainView.findViewById(R.id.txt_data_operazione);
		TextView txt_pagamento= (TextView) mainView.findViewById(R.id.txt_pagamento);
		TextView txt_importo_richiesto= (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
		TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);

		Calendar c = Calendar.getInstance();
		Tools.windLog("155_40", "DATA --- " + c.getTime());
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		String formattedDate = df.format(c.getTime());

		if(!TextUtils.isEmpty(msisdn)) txt_numero.setText(msisdn.replace("%27", ""));
		// The amount argument is shown unformatted at first; onViewCreated may replace it with a
		// two-decimal value.
		txt_importo_richiesto.setText(amount + " €");
		txt_pagamento.setText("PayPal");
		txt_data_operazione.setText(formattedDate);
		// This placeholder stays unless onViewCreated finds a cost paid that parses as a number.
		txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));

		TextView backToHome =  (TextView) mainView.findViewById(R.id.enterTextView);
		backToHome.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ValvoNixFragment home= null;
				// "PRE" and "POST" choose their summaries; any other line type, null included,
				// falls back to SommarioFissoFragment.
				if(TextUtils.equals(user.getLineType(),"PRE")){
					home = new SommarioPreFragment();
				}else if(TextUtils.equals(user.getLineType(),"POST")){
					home = new SommarioPostFragment();
				}else{
					home = new SommarioFissoFragment();
				}
				// The tag "home_fragment" is set on the home fragment that replaces this one in
				// mainContainer.
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainContainer, home, "home_fragment").commit();
			}});

		return mainView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try{
			// A parse error leaves paypalResponse null; the else branch below reports it as a
			// failure with an empty reason.
			paypalResponse=parsePayPalErrorResponseJson(mArguments.getString("response"));
		}catch ( NullPointerException | JsonParseException e){
			paypalResponse=null;
		}
		TextView txt_codice = (TextView) mainView.findViewById(R.id.txt_codice);
		TextView txt_importo_richiesto= (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
		TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);
		// A null recharge or a status other than "0" calls rechargeFailure; the status check
		// skips it when the recharge is null. An empty cost paid keeps the "no amount" text.
		if(paypalResponse!=null && paypalResponse.getResponse()!=null){
			if(paypalResponse.getRecharge()!=null){
				txt_codice.setText(paypalResponse.getRecharge().getTransaction_id());
				if(!TextUtils.isEmpty(paypalResponse.getRecharge().getAmount()))
				{
					try{
						DecimalFormat dfr = new DecimalFormat("0.00");
						// For example amount "5" is shown as "5.00 €", using the default locale's
						// separator.
						txt_importo_richiesto.setText(dfr.format(Double.parseDouble(paypalResponse.getRecharge().getAmount())) + " €");
					}catch(Exception e){
						txt_importo_richiesto.setText(paypalResponse.getRecharge().getAmount() + " €");
					}
				}else{
					// When the parsed recharge has no amount, the "amount" argument is formatted
					// instead.
					String amount = mArguments.getString("amount");
					DecimalFormat dfr = new DecimalFormat("0.00");
					try{
						txt_importo_richiesto.setText(dfr.format(Double.parseDouble(amount)) + " €");
					}catch(Exception e){
						txt_importo_richiesto.setText(amount + " €");
					}
				}
				if(!TextUtils.isEmpty(paypalResponse.getRecharge().getCost_paied()))
				{
					DecimalFormat dfr = new DecimalFormat("0.00");
					try{
						// A cost that does not parse leaves the "no amount" text in place, because
						// the catch block is empty.
						txt_importo_pagato.setText(mRes.getString(R.string.value_euro, dfr.format(Double.parseDouble(paypalResponse.getRecharge().getCost_paied()))));
					}catch(Exception e){
							
					}
				}
			}else{
				rechargeFailure(paypalResponse.getResponse().getReason());
			}
			
			// Status is checked after the recharge fields above. "0" is the only value
			// treated as success.
			if(TextUtils.equals(paypalResponse.getResponse().getStatus(),"0"))
			{
				Tools.sendEcommerce(mContext, "RICARICA", "OK"); //ECOMMERCE
				// The screen name uses the "amount" argument, not the amount parsed from the
				// response.
				t.setScreenName("Ricarica thk page - PayPal - OK - " + mArguments.getString("amount"));
			}else if(paypalResponse.getRecharge()!=null){
				rechargeFailure(paypalResponse.getResponse().getReason());	
			}
		}else{
			// With no parsed response or no response section, the empty reason makes
			// rechargeFailure show the generic failure text.
			rechargeFailure("");
		}
		// Exactly one view hit is sent on every path, after the screen name has been set.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Sends the KO event, hides the separator and sets the KO screen name. The parameter only
	 * chooses between the generic text and the HTML reason, and the reason itself is read again
	 * from paypalResponse. onViewCreated passes a non-empty reason only when paypalResponse is
	 * non-null.
	 */
	public void rechargeFailure(String reason)
	{
		Tools.sendEcommerce(mContext, "RICARICA", "KO"); //ECOMMERCE
		RelativeLayout separatorLayout = (RelativeLayout) mainView.findViewById(R.id.separator);
		separatorLayout.setVisibility(View.GONE);
		TextView txt_grazie= (TextView) mainView.findViewById(R.id.txt_grazie);
		if(TextUtils.isEmpty(reason))
			txt_grazie.setText(mRes.getString(R.string.ricarica_fallimento));
		else
			txt_grazie.setText(Html.fromHtml(Tools.nullCleaner(paypalResponse.getResponse().getReason())));
		t.setScreenName("Ricarica thk page - PayPal - KO");
	}


	/**
	 * Logs the raw string before parsing. It returns null for null or empty input, and Gson
	 * exceptions on malformed JSON reach the caller's catch in onViewCreated.
	 */
	public PayPalErrorResponse parsePayPalErrorResponseJson(String json) {
		Tools.windLog("155_40", json);
		if (json == null || TextUtils.isEmpty(json)) {
			return null;
		}
		return (PayPalErrorResponse)gson.fromJson(json, PayPalErrorResponse.class);
	}
}
