/*
 * Shows the summary page after an automatic recharge has been submitted. onCreate reads the
 * arguments: type, the submit response JSON, amount, payment method, description, timing and
 * msisdn, plus the parallel option and date lists when type is SMART. onCreateView picks the
 * layout by type and wires a button back to the home screen, then updateView fills the texts.
 * updateView decides OK or KO from the parsed response and sends a single analytics screen view.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.RechargeSubmitCTLResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.util.StringTokenizer;

public class AutoricaricaRiepilogo extends ValvoNixFragment
{
	/**
	 * Compared with the "type" argument; a match selects the renewable-offers layout and the
	 * option/date list instead of the amount.
	 */
	private int SMART=2;
	
	private String jsonRechargeResponse;
	private String pagamento;
	private String descrizione;
	private String quando;
	private String importo;
	private View mainView;
	private String msisdn;
	private RechargeSubmitCTLResponse rechargeResponse;
	private int type;
	private String opzioniRA;
	private String dateRA;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		Bundle b = mArguments;
		// getInt yields 0 when "type" is absent, which takes the non-SMART path.
		type = b.getInt("type");
		if (type==SMART){
		
			opzioniRA = b.getString("opzioniRA");
			dateRA = b.getString("dateRA");
		}
		
		jsonRechargeResponse = b.getString("response");
		// importo, pagamento and quando go through Tools.nullCleaner because they are later used
		// in string operations and screen names; pagamento must be non-null for contains.
		importo = Tools.nullCleaner(b.getString("importo"));
		pagamento = Tools.nullCleaner(b.getString("pagamento"));
		descrizione = b.getString("descrizione");
		quando = Tools.nullCleaner(b.getString("quando"));
		msisdn = b.getString("msisdn");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (type==SMART){
			mainView = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_rinnovo_offerte_riepilogo, null);
		}else
			mainView = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_riepilogo, null);
		
		TextView backToHome = (TextView)mainView.findViewById(R.id.enterTextView);
		backToHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ValvoNixFragment home = new SommarioPreFragment();
				Bundle b = new Bundle();
				home.setArguments(b);
				// Uses the grandparent fragment's manager to replace mainContainer with the home
				// fragment tagged "home_fragment". No back stack entry is added, so Back does not
				// return to this summary.
				getParentFragment().getParentFragment().getFragmentManager().beginTransaction().
				replace(R.id.mainContainer, home, "home_fragment").
				commit();
					
			}
		});
		
		
		updateView();
		
		return mainView;
	}

	/**
	 * Returns null for a null or empty string; otherwise parses into RechargeSubmitCTLResponse.
	 */
	public RechargeSubmitCTLResponse parseRechargeSubmitResponse(String json){
		if (json == null || TextUtils.isEmpty(json)) 	return null;
		else return gson.fromJson(json, RechargeSubmitCTLResponse.class);
	}
	
	
	public void updateView()
	{
		RelativeLayout separator = (RelativeLayout)mainView.findViewById(R.id.separator); 
		t = mCallback.getTracker();
		RelativeLayout container_dati_ricarica = (RelativeLayout)mainView.findViewById(R.id.container_dati_ricarica); 
		TextView txt_grazie = (TextView)mainView.findViewById(R.id.txt_grazie);
		// Stays empty unless pagamento contains '*'. Example: "Carta ****1234" becomes "Carta ",
		// which is then used in the screen name.
		String pagamentoCut ="";
		
		// Strip the masked card number ("****1234") from the payment label for tracking
		if(pagamento.contains("*"))
			pagamentoCut = pagamento.replaceAll("\\*{4}\\d{4}", "");
		
		// Prepended to every screen name sent from this page.
		String tagPrefix = Tools.nullCleaner(mArguments.getString("tagPrefix"));
		Tools.windLog(pagamentoCut);
		
		// With a response the details are filled and OK/KO comes from it; without one the details
		// are hidden and KO is reported.
		if(!TextUtils.isEmpty(jsonRechargeResponse))
		{
			rechargeResponse = parseRechargeSubmitResponse(jsonRechargeResponse);
		
			
	
			TextView txt_numero = (TextView)mainView.findViewById(R.id.txt_numero);
			TextView txt_pagamento = (TextView)mainView.findViewById(R.id.txt_pagamento);
			TextView txt_quando = (TextView)mainView.findViewById(R.id.txt_quando);
			TextView label_description_ropz = (TextView)mainView.findViewById(R.id.label_description_ropz);
			
			
			// Non-SMART pages show the amount with a euro sign, for example "10" becomes "10€".
			if (type!=SMART){
                TextView txt_importo = (TextView)mainView.findViewById(R.id.txt_importo);
				txt_importo.setText(importo+"\u20ac");
			}
			else{
				
				LinearLayout container_custom_fields = (LinearLayout)mainView.findViewById(R.id.layout_container_offerte_rinnovabili);

				// Offer names and dates are parallel ';'-separated lists
				StringTokenizer st = new StringTokenizer(opzioniRA,";");
				StringTokenizer st1 = new StringTokenizer(dateRA,";");
				
				
				// Each option token is paired with the date token in the same position; "A;B" and
				// "d1;d2" give two rows, A with d1 and B with d2.
				while(st.hasMoreElements()){
					String name_ropz = (String) st.nextElement();
					String data_ropz = (String) st1.nextElement();
					
					View item = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_item_offerte_rinnovabili, null);
					((TextView)item.findViewById(R.id.name_offerta)).setText(name_ropz);
					((TextView)item.findViewById(R.id.date_offerta)).setText(data_ropz);
					container_custom_fields.addView(item);
				}
				
			}
			
			
			
			txt_numero.setText(msisdn);
			// Payment, timing and description are rendered as HTML, so markup in the arguments is
			// honoured.
			txt_pagamento.setText(Html.fromHtml(pagamento));
			txt_quando.setText(Html.fromHtml(quando));
			label_description_ropz.setText(Html.fromHtml(descrizione));
			
			
			// OK requires both isSuccessful and status "0"; in any other case the server's reason
			// replaces the thank-you text.
			if(rechargeResponse.getIsSuccessful() && rechargeResponse.getResponse().getStatus().equals("0"))
			{
				t.setScreenName(tagPrefix + "Autoricarica thk page - OK - " + pagamentoCut + " " + quando + " " + importo);
			}
			else
			{
				t.setScreenName(tagPrefix + "Autoricarica thk page - KO - " + pagamentoCut + " " + quando + " " + importo);
				txt_grazie.setText(Html.fromHtml(rechargeResponse.getResponse().getReason()));
			}
		}
		else
		{
			// With no response, the separator and recharge details are hidden and a fixed KO
			// message is shown.
			separator.setVisibility(View.GONE);
			container_dati_ricarica.setVisibility(View.GONE);
			t.setScreenName(tagPrefix + "Autoricarica thk page - KO - " + pagamentoCut + " " + quando + " " + importo);
			txt_grazie.setText(R.string.autoricarica_riepilogo_ko);
		}
			
		
		// Sent once, after whichever branch chose the screen name.
		t.send(new HitBuilders.AppViewBuilder().build());
	}	
	
	
}
