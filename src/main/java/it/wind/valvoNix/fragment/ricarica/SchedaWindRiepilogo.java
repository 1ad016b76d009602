/*
 * Shows the outcome of a top-up paid with a scratch card. updateView, called from onCreateView,
 * parses the "response" argument into a RechargeScratchSubmit, fills the number, date, payment
 * method and value, and picks an OK or KO screen name. An empty response hides the data block and
 * shows a generic error text. Exactly one analytics hit is sent per call, and the back link
 * replaces the main container with the home summary for the user's line type.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.content.res.Resources;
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

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.RechargeScratchSubmit;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SchedaWindRiepilogo extends ValvoNixFragment {

	private RechargeScratchSubmit rechargeResponse;
	private String jsonRechargeResponse;
	private View mainView;
	private Gson gson;
	private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
	private Resources res;
	private String msisdn;
	private boolean numeroInConsistenza;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the resources from mContext, so the context must be set by the time super.onCreate
		// returns.
		res = mContext.getResources();
		gson = FormattedGsonBuilder.getFormattedParser();
		Bundle bundle = mArguments;
		jsonRechargeResponse = bundle.getString("response");
		msisdn = bundle.getString("msisdn");
		numeroInConsistenza = bundle.getBoolean("numeroInConsistenza");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_riepilogo_scheda_wind, null);

		TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
		backToHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ValvoNixFragment home;

				if (TextUtils.equals(user.getLineType(), "PRE")) {
					home = new SommarioPreFragment();
				} else if (TextUtils.equals(user.getLineType(), "POST")) {
					home = new SommarioPostFragment();
				} else {
					home = new SommarioFissoFragment();
				}

				// Goes through two levels of parent fragment, so this fragment must be nested two
				// deep; otherwise getParentFragment returns null and the tap throws.
				getParentFragment().getParentFragment().getFragmentManager().beginTransaction()
						.replace(R.id.mainContainer, home, "home_fragment").commit();
			}
		});

		updateView();

		return mainView;
	}

	public void updateView() {
		RelativeLayout separatorLayout = (RelativeLayout) mainView.findViewById(R.id.separator);
		// The tracker is fetched here rather than in onCreate, so mCallback must be attached
		// before onCreateView calls this.
		t = mCallback.getTracker();

		RelativeLayout layout = (RelativeLayout) mainView.findViewById(R.id.container_dati_ricarica);

		TextView txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);

		if (!TextUtils.isEmpty(jsonRechargeResponse)) {
			// Gson runs with no null check on the result, so the JSON must carry a response part
			// for the lines below.
			rechargeResponse = gson.fromJson(jsonRechargeResponse, RechargeScratchSubmit.class);

			TextView txt_numero = (TextView) mainView.findViewById(R.id.txt_numero);
			TextView txt_data_operazione = (TextView) mainView.findViewById(R.id.txt_data_operazione);
			TextView txt_pagamento = (TextView) mainView.findViewById(R.id.txt_pagamento);
			TextView txt_ricarica_erogata = (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
			TextView txt_importo_erogato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);

			String data = null;
			// Reduces the 14-digit "yyyyMMddHHmmss" timestamp to day, month and year. On a
			// ParseException the date stays null, and TextView shows null as empty text.
			try {
				data = dateOutputFormat.format(dateInputFormat.parse(rechargeResponse.getResponse().getDatetime()));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			txt_numero.setText(msisdn);
			txt_data_operazione.setText(data);
			txt_pagamento.setText(getString(R.string.ricarica_scheda_wind));
			// Both value fields show the raw recharge value with " €" and no decimal formatting.
			txt_ricarica_erogata.setText(rechargeResponse.getRechargeValue() + " €");
			txt_importo_erogato.setText(rechargeResponse.getRechargeValue() + " €");

			// OK requires both the success flag and a status of "0"; either one failing takes the
			// KO branch.
			if (rechargeResponse.getIsSuccessful() && rechargeResponse.getResponse().getStatus().equals("0")) {
				t.setScreenName("Ricarica thk page - Scheda Wind - OK - " + rechargeResponse.getRechargeValue());

			} else {

				// On KO, the credited-amount label and value are hidden, the reason replaces the
				// thank-you text as HTML, and the paid field falls back to the "no amount" text.
				TextView labelRicaricaErogata = (TextView) mainView.findViewById(R.id.label_ricarica_erogata);
				labelRicaricaErogata.setVisibility(View.GONE);
				TextView txtRicaricaErogata = (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
				txtRicaricaErogata.setVisibility(View.GONE);

				t.setScreenName("Ricarica thk page - Scheda Wind - KO");
				txt_grazie.setText(Html.fromHtml(rechargeResponse.getResponse().getReason()));

				txt_importo_erogato.setText(mRes.getString(R.string.ricarica_no_importo));

				
			}
		} else {
			// With no response at all, the separator and the whole data block are hidden, leaving
			// only the generic error text.
			separatorLayout.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			t.setScreenName("Ricarica thk page - Scheda Wind - KO");
			txt_grazie.setText(mRes.getString(R.string.ricarica_error));
		}

		t.send(new HitBuilders.AppViewBuilder().build());

	}

}
