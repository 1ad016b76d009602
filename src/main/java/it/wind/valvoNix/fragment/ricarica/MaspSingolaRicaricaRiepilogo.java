/*
 * Shows the result screen of a credit-card top-up and can then store the card. It reads the
 * serialized submit response and the form values from the fragment arguments, fills the summary
 * fields, and reports OK or KO to e-commerce and screen analytics. A status of "0" with a recharge
 * object takes the amounts from the response, falling back to the "amount" argument; every other
 * case goes through rechargeFailure. When the "save" flag is set and the response has a response
 * part, saveCard runs a remote card save whatever the recharge status. On status "0" it stores the
 * returned alias and chains into customerSettingsWrite, and the progress dialog opened by saveCard
 * is hidden by whichever callback ends that chain.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.RechargeSubmitResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class MaspSingolaRicaricaRiepilogo extends ValvoNixFragment {

	private View mainView;
	private RechargeSubmitResponse rechargeResponse;
	private String jsonRechargeResponse;
	private Gson gson;
	private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
	/**
	 * Taken from the "save" argument; when true, the card fields in the arguments are sent for
	 * storage once the response has parsed with a response part.
	 */
	private boolean saveCard;
	
	/**
	 * Only stores the raw JSON under "response" here; parsing is deferred to onViewCreated. The
	 * tracker fetched from mCallback is used by every analytics hit below, so the fragment must be
	 * attached to a callback before this runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this.getActivity();
		gson = FormattedGsonBuilder.getFormattedParser();
		jsonRechargeResponse = mArguments.getString("response");
		saveCard = mArguments.getBoolean("save");
		t = mCallback.getTracker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_riepilogo, null);
		
		TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
		backToHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ValvoNixFragment home;
				
				// TextUtils.equals tolerates a null line type, so any value other than "PRE" or
				// "POST", null included, falls through to SommarioFissoFragment.
				if( TextUtils.equals(user.getLineType(), "PRE") )
					home = new SommarioPreFragment();
				else if( TextUtils.equals(user.getLineType(), "POST") )
					home = new SommarioPostFragment();
				else
					home = new SommarioFissoFragment();
				
				// Replaces the whole activity container, tagged "home_fragment", rather than this
				// fragment's own child area.
				getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.mainContainer, home, "home_fragment").commit();
			}
		});
		return mainView;
	}
	
	/**
	 * Returns null for a null or empty string; otherwise Gson maps the JSON onto
	 * RechargeSubmitResponse, and malformed JSON makes Gson throw.
	 */
	public RechargeSubmitResponse parseRechargeSubmitResponse(String responseString) {
		if(responseString != null && !TextUtils.isEmpty(responseString)) {
			return gson.fromJson(responseString, RechargeSubmitResponse.class);
		}
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		RelativeLayout layout = (RelativeLayout) mainView.findViewById(R.id.container_dati_ricarica);
		TextView txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);
		TextView txt_numero = (TextView) mainView.findViewById(R.id.txt_numero);
		TextView txt_data_operazione = (TextView) mainView.findViewById(R.id.txt_data_operazione);
		TextView txt_pagamento = (TextView) mainView.findViewById(R.id.txt_pagamento);
		TextView txt_importo_richiesto = (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
		TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);
		// The operation date shown is the device's current date, not a value from the response.
		Calendar calendar = Calendar.getInstance();
		Tools.windLog("155_40", "DATA --- " + calendar.getTime());
		SimpleDateFormat df = 
				new SimpleDateFormat("dd/MM/yyyy");
		String formattedDate = df.format(calendar.getTime());

		// Keeps only the last four characters of the PAN for display. A 16-digit number ending in
		// 1234 gives "1234"; a value shorter than four characters makes substring throw and the
		// tail becomes "".
		String tail =  Tools.nullCleaner(mArguments.getString("pan"));
				
		try{
			tail = tail.substring(tail.length() - 4);
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			tail = "";
		}
		
		txt_numero.setText(mArguments.getString("msisdn"));
		txt_data_operazione.setText(formattedDate);
		// Paid amount starts as the "no amount" text and is overwritten only on status "0" with a
		// parsable cost.
		txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));
		String amount = mArguments.getString("amount");
		// DecimalFormat follows the default locale, so "10" becomes "10,00 €" under an Italian
		// locale. A non-numeric "abc" shows "abc €", and a null amount makes parseDouble throw,
		// which shows "null €".
		DecimalFormat dfr = new DecimalFormat("0.00");
		
		try {
			txt_importo_richiesto.setText(dfr.format(
					Double.parseDouble(amount))
					+ " €");
		} catch(Exception ex) {
			txt_importo_richiesto.setText(amount+" €");
		}
		txt_pagamento.setText(getString(R.string.ricarica_cartadicredito, tail));
		
		if (!TextUtils.isEmpty(jsonRechargeResponse)) {
			rechargeResponse = parseRechargeSubmitResponse(jsonRechargeResponse);
			if(rechargeResponse != null && rechargeResponse.getResponse() != null) {
				if(rechargeResponse.getRecharge() != null) {
					TextView txt_codice = (TextView) mainView.findViewById(R.id.txt_codice);
					txt_codice.setText(rechargeResponse.getRecharge().getTransaction_id());
					
					// Status "0" is the only value treated as a successful recharge.
					if (TextUtils.equals(rechargeResponse.getResponse().getStatus(), "0")) {
						Tools.sendEcommerce(mContext, "RICARICA", "OK");
						
						// An empty cost goes through rechargeFailure, yet the steps below still
						// run, so the OK screen name is set afterward and the final hit carries
						// it.
						if (!TextUtils.isEmpty(rechargeResponse.getRecharge()
								.getCost_paied())) {
							DecimalFormat dfv = new DecimalFormat("0.00");
							try {
								// If the cost does not parse, the exception is swallowed and the
								// "no amount" text stays.
								txt_importo_pagato.setText(mRes.getString(R.string.value_euro, dfv
		                                .format(Double.parseDouble(rechargeResponse.getRecharge().getCost_paied()))));
							} catch(Exception ex) {
								//Do Nothing
							}
						} else {
							rechargeFailure(rechargeResponse.getResponse().getReason());
						}
						// The requested amount prefers the response's own amount and uses the
						// "amount" argument only when the response leaves it empty.
						if (!TextUtils.isEmpty(rechargeResponse.getRecharge()
								.getAmount())) {
							
							try {
								DecimalFormat dfr2 = new DecimalFormat("0.00");
								
								txt_importo_richiesto.setText(dfr2.format(
										Double.parseDouble(rechargeResponse
												.getRecharge().getAmount()))
										+ " €");
							} catch(Exception ex) {
								txt_importo_richiesto.setText(rechargeResponse
										.getRecharge().getAmount()+" €");
							}
						} else {
							String amount2 = mArguments.getString("amount");
							DecimalFormat dfr2 = new DecimalFormat("0.00");
							try {
								txt_importo_richiesto.setText(dfr2.format(
										Double.parseDouble(amount2))
										+ " €");
							} catch(Exception ex) {
								txt_importo_richiesto.setText(amount2+" €");
							}
						}
						
						 // Screen name uses the raw "amount" argument, not the formatted value.
						 // This hit is sent here and again at the end of the method.
						 t.setScreenName("Ricarica thk page - cdc - OK - "+mArguments.getString("amount"));
						 t.send(new HitBuilders.AppViewBuilder().build());
					} else {
						rechargeFailure(rechargeResponse.getResponse().getReason());
					}
				} else {
					rechargeFailure(rechargeResponse.getResponse().getReason());
				}
				
				//SALVATAGGIO CARTA
				if(saveCard){
					
					// The year is looked up under a key taken from a string resource, so that
					// resource must match the key used when the arguments were built.
					Bundle bundle = mArguments;
		            String name = bundle.getString("name");
					String cvv2 = bundle.getString("cvv2");
					String month = bundle.getString("month");
					String year = bundle.getString(mRes.getString(R.string.ricarica_spinner_anno));
					String pan = bundle.getString("pan");
					
					// The argument order matches the saveCard signature: PAN as token, then year,
					// month, holder name and CVV.
					saveCard(pan,year,month,name, cvv2);
	                
				}
			} else {
				rechargeFailure("");
			}
		} else {
			rechargeFailure("");
		}
		// Always runs, so every path sends one extra hit carrying the screen name set last, OK or
		// KO.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Sends the KO e-commerce event, hides the separator and swaps the thank-you text for the
	 * reason, rendered as HTML, or for the default failure text when the reason is empty.
	 */
	public void rechargeFailure(String reason) {
		Tools.sendEcommerce(mContext, "RICARICA", "KO");
		RelativeLayout separator = (RelativeLayout) mainView.findViewById(R.id.separator);
		separator.setVisibility(View.GONE);
		TextView txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);
		if (TextUtils.isEmpty(reason)) {
			txt_grazie.setText(mRes.getString(R.string.ricarica_fallimento));
		} else {
			txt_grazie.setText(Html.fromHtml(reason));
		}
		
		t.setScreenName("Ricarica thk page - cdc - KO");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Opens the progress dialog, which stays visible until a callback here or in
	 * customerSettingsWrite hides it.
	 */
	public void saveCard(String maspToken, String maspExpiredYear, String maspExpiredMonth, String maspOwner, String maspCvv){
		
		mCallback.showProgressDialog();
		
		String adapterName = "MASPAdapter";
		String procedureName = "creditCardSave";

		mCallback.willCloseLeftMenu(null);
		
		// card number, CVV and session id are not logged
		Tools.windLog("155_40", maspExpiredYear
				+ "," + maspExpiredMonth + "," + maspOwner);
		
		Tools.windLog("155_40", user.getCustomer_code());
		
		// The procedure takes nine positional strings: customer code, "", token, month, year,
		// owner, CVV, "", "". Month comes before year here, unlike this method's parameter order.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getCustomer_code(), "", maspToken,
						maspExpiredMonth, maspExpiredYear, maspOwner,
						maspCvv, "", "" },
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse error) {
						Tools.windLog("155_40", error.getErrorMsg());
						mCallback.hideProgressDialog();
					}

					@Override
					public void onSuccess(WLResponse response) {

						try {

							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());

							// An invalid response only hides the dialog, and no alias is written.
							if (ConnectionUtils.isValidWLResponse(response)) {
								
									JSONObject jsonObject = response.getResponseJSON();
									String responseJson = jsonObject.toString();

		                            Tools.windLog("155_40", responseJson);
		                            
		                            // A missing "response" object or "status" makes getJSONObject
		                            // or getString throw; the outer catch then hides the dialog.
		                            String success = jsonObject
											.getJSONObject("response")
											.getString("status");
		                            
		                            if (success.equals("0"))
		                            {
		                            	SharedPreferences settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		                            	
		                            	// The alias stays "" when "credit-card" or its "alias" is
		                            	// absent, and that "" is still written under
		                            	// "aliasCartaMem".
		                            	String alias = "";
		                            	try {
		                            		alias = jsonObject.getJSONObject("credit-card").getString("alias");
		                            	} catch (Exception e) {
		                            		
		                            	}
		                            	
		                            	settingsPrefs.edit().putString("aliasCartaMem", alias).commit();
		                            	
		                            	// The dialog is not hidden on this path;
		                            	// customerSettingsWrite's callbacks hide it once its call
		                            	// ends.
		                            	customerSettingsWrite("","Y");
		                            }
		                            else
		                            {
		                            	// fallito salvataggio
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
	 * Sends the customer code with the two setting values; the only caller passes "" and "Y".
	 */
	public void customerSettingsWrite(String value_pp, String value_cc)
	{
		
		String adapterName = "WIDEAdapterExtended";
		
		String procedureName = "customerSettingsWrite";

		mCallback.willCloseLeftMenu(null);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getCustomer_code(),
						value_pp, value_cc },
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse error) {

						Tools.windLog("155_40", error.getErrorMsg());
						mCallback.hideProgressDialog();
					}

					@Override
					public void onSuccess(WLResponse response) {

						try {
							// The dialog is hidden first, so a parse exception below cannot leave
							// it showing.
							mCallback.hideProgressDialog();
							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());

							JSONObject jsonObject = response.getResponseJSON();
							boolean success = jsonObject
									.getJSONObject("response")
									.getString("status").equals("0");

						} catch (Exception e) {
							e.printStackTrace();
							mCallback.hideProgressDialog();

						}

					}

				});

	}

}
