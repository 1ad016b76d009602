/*
 * Builds the settings menu. It sets the activity's tab title, logs the screen view and wires each
 * row to its screen. Each row except the tutorial replaces the content of impostazioni_container
 * with a new child fragment and adds the change to the back stack, so Back returns to this menu.
 * The language row shows the name of the stored language tag, or of the device language when none
 * is stored. The tutorial row opens TutorialActivity for a result with request code 10.
 */
package it.wind.valvoNix.fragment.impostazioni;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.TutorialActivity;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.utils.Tools;

import java.util.Locale;

public class ImpostazioniContainerFragment extends ValvoNixFragment {

	private RelativeLayout info_access;
	private RelativeLayout tutorial_access;
	private RelativeLayout novita_avvisi;
	private RelativeLayout dati_pagamento;
	private RelativeLayout mobile_pay;

	private RelativeLayout impostazioni_lingua;
	private TextView txt_lingua;
	
	/**
	 * The same "settings" preferences that the language screen writes the "language" tag to.
	 */
	private SharedPreferences setting;

	Dialog dialogCondizioniServizio;
	private TextView tab_text;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setting = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.impostazioni_fragment, null);
		// Looked up in the activity's view hierarchy, not in this fragment's view, so the host
		// activity's layout must contain tab_text.
		tab_text = (TextView) getActivity().findViewById(R.id.tab_text);
		tab_text.setText(mRes.getString(R.string.impostazioni_tab));
		
		t = mCallback.getTracker();
        t.setScreenName("Impostazioni");
        t.send(new HitBuilders.AppViewBuilder().build());

		info_access = (RelativeLayout) v.findViewById(R.id.info_access);
		tutorial_access = (RelativeLayout) v
				.findViewById(R.id.tutorial_access);
		novita_avvisi = (RelativeLayout) v.findViewById(R.id.novita_avvisi);
		dati_pagamento = (RelativeLayout) v.findViewById(R.id.dati_pagamento);
		mobile_pay = (RelativeLayout) v.findViewById(R.id.mobile_pay);
		impostazioni_lingua = (RelativeLayout) v.findViewById(R.id.impostazioni_lingua);
		
		txt_lingua = (TextView) v.findViewById(R.id.txt_lingua);
		novita_avvisi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				GestioneNotificheFragment gnf = new GestioneNotificheFragment(); 
				gnf.setArguments(b);
				
				
				// getFragmentManager is the manager that holds this menu, so replacing
				// impostazioni_container swaps the menu out, and addToBackStack lets Back restore
				// it.
				getFragmentManager().beginTransaction()
				.replace(R.id.impostazioni_container, gnf,"gestione_notifiche")
				.addToBackStack(null)
				.commit();
			}
		});
		
		dati_pagamento.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				DatiPagamentoFragment dp = new DatiPagamentoFragment(); 
				dp.setArguments(b);

				getFragmentManager().beginTransaction()
				.replace(R.id.impostazioni_container, dp,"dati:pagamento")
				.addToBackStack(null)
				.commit();
			}
		});
		
		mobile_pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				MobileWebView ifc = new MobileWebView();
				ifc.setArguments(b);
				getFragmentManager().beginTransaction()
				.replace(R.id.impostazioni_container, ifc,"info_fragment")
				.addToBackStack(null)
				.commit();
			}
		});
		
		// The fallback is the device language in upper case, for example "it" becomes "IT", which
		// is then mapped to a display name. Because the language screen pops back to this menu,
		// the view is rebuilt and the label shows the newly stored tag.
		txt_lingua.setText(Tools.getLanguageFromTag(getActivity(), setting.getString("language", Locale.getDefault().getLanguage().toUpperCase())));
		impostazioni_lingua.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				ImpostaLinguaFragment ifc = new ImpostaLinguaFragment();
				ifc.setArguments(b);
				getFragmentManager().beginTransaction()
				.replace(R.id.impostazioni_container, ifc,"info_fragment")
				.addToBackStack(null)
				.commit();
			}
		});
		
		info_access.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle b = new Bundle();
				InfoFragment ifc = new InfoFragment();
				ifc.setArguments(b);
				getFragmentManager().beginTransaction()
				.replace(R.id.impostazioni_container, ifc,"info_fragment")
				.addToBackStack(null)
				.commit();
			}
		});

		tutorial_access.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The screen name includes the user's line type, and the shared tracker field t is
				// reassigned on each tap.
				t = mCallback.getTracker();
                t.setScreenName("Fux Tutorial - "+user.getLineType());
                t.send(new HitBuilders.AppViewBuilder().build());
				Intent fux = new Intent(mContext, TutorialActivity.class);
				// Request code 10 identifies this launch in the result sent back to this fragment.
				startActivityForResult(fux, 10);
			}
		});

		return v;
	}

}
