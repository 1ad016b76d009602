/*
 * Builds the result screen for a recharge. onCreateView fills the number, today's date, the
 * requested amount and a fixed payment label from the arguments. onViewCreated then parses the
 * "response" argument into a RechargeSubmitCTLResponse to show the transaction id and the paid
 * amount, or switches to a failure message. Both outcomes send an analytics screen view through
 * the tracker t, which is fetched at the start of onViewCreated and which rechargeFailure also
 * needs. The back link replaces the main container with a summary fragment chosen by the user's
 * line type.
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
import it.wind.valvoNix.bean.RechargeSubmitCTLResponse;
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

public class SingolaRicaricaRiepilogoCTL extends ValvoNixFragment {

    private View mainView;
    private Gson gson;
    private RechargeSubmitCTLResponse rechargeResponse;
    private String jsonRechargeResponse;
    private Resources res;
    private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = mContext.getResources();
        gson = FormattedGsonBuilder.getFormattedParser();
        jsonRechargeResponse = mArguments.getString("response");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_riepilogo, null);
        TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
        TextView txt_numero = (TextView) mainView.findViewById(R.id.txt_numero);
        TextView txt_data_operazione = (TextView) mainView.findViewById(R.id.txt_data_operazione);
        TextView txt_pagamento = (TextView) mainView.findViewById(R.id.txt_pagamento);
        TextView importo_richiesto = (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
        TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);
        Calendar c = Calendar.getInstance();
        Tools.windLog("155_40", "DATA --- " + c.getTime());
        // The operation date is the device's current time in the default locale, not a date taken
        // from the response.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        String msisdn = mArguments.getString("msisdn");
        String importo = mArguments.getString("importo");
        txt_numero.setText(msisdn);
        DecimalFormat dfr1 = new DecimalFormat("0.00");

        // The raw amount is shown first and replaced only if it parses as a double. For example,
        // "10" becomes 10 with two decimals, using the default locale's separator, while
        // non-numeric text keeps the raw value.
        importo_richiesto.setText(importo + " €");
        try {
            importo_richiesto.setText(mRes.getString(R.string.value_euro, dfr1.format(Double.parseDouble(importo))));
        } catch (Exception e) {

        }
        txt_pagamento.setText(mRes.getString(R.string.autorecharge_conto_telefonico));
        txt_data_operazione.setText(formattedDate);
        // Placeholder that onViewCreated overwrites when the recharge succeeds.
        txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));

        backToHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ValvoNixFragment home;
                // "PRE" and "POST" pick their own summaries. Any other value, null included, falls
                // to SommarioFissoFragment.
                if (TextUtils.equals(user.getLineType(), "PRE")) {
                    home = new SommarioPreFragment();
                } else if (TextUtils.equals(user.getLineType(), "POST")) {
                    home = new SommarioPostFragment();
                } else {
                    home = new SommarioFissoFragment();
                }

                // Reaches two parent fragments up, so this screen must be nested exactly that deep
                // for the replace to hit mainContainer.
                getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, "home_fragment").commit();
            }
        });

        return mainView;
    }


    /**
     * Null or empty input returns null without parsing, and callers treat that as a failed
     * recharge.
     */
    public RechargeSubmitCTLResponse parseRechargeSubmitResponse(String json) {
        RechargeSubmitCTLResponse r = null;
        if (json != null && !TextUtils.isEmpty(json))
            r = gson.fromJson(json, RechargeSubmitCTLResponse.class);
        return r;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        t = mCallback.getTracker();
        TextView txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);
        TextView txt_codice = (TextView) mainView.findViewById(R.id.txt_codice);
        TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);

        if (!TextUtils.isEmpty(jsonRechargeResponse)) {


            rechargeResponse = parseRechargeSubmitResponse(jsonRechargeResponse);

            // The transaction code is shown whenever it is present, even if the status check below
            // ends in failure.
            if (rechargeResponse != null && !TextUtils.isEmpty(rechargeResponse.getTransactionID()))
                txt_codice.setText(rechargeResponse.getTransactionID());

            // Success needs a parsed response object, a non-empty amount paid and status "0".
            // Otherwise rechargeFailure gets the channel message, or "" when parsing produced
            // nothing.
            if (rechargeResponse != null && rechargeResponse.getResponse() != null
                    && !TextUtils.isEmpty(rechargeResponse.getAmountPaid())
                    && TextUtils.equals(rechargeResponse.getResponse().getStatus(), "0")) {

                txt_importo_pagato.setText(mRes.getString(R.string.value_euro, rechargeResponse.getAmountPaid()));
                try {
                    DecimalFormat dfr1 = new DecimalFormat("0.00");
                    txt_importo_pagato.setText(mRes.getString(R.string.value_euro, dfr1.format(Double.parseDouble(rechargeResponse.getAmountPaid()))));

                } catch (Exception e) {

                }

                txt_grazie.setText(mRes.getString(R.string.ricarica_grazie_tua_ricarica));
                // The screen name uses the "amount" argument, a different key from the "importo"
                // read in onCreateView.
                t.setScreenName("Ricarica thk page - ctl - OK - " + mArguments.getString("amount"));
                t.send(new HitBuilders.AppViewBuilder().build());

            } else {
                rechargeFailure(rechargeResponse != null ? rechargeResponse.getChannelMsg() : "");
            }

        } else {
            rechargeFailure("");
        }
    }

    /**
     * Hides the separator and replaces the thank-you text. An empty reason shows the generic
     * failure string, and any other reason is rendered as HTML. The tracker t must already be set,
     * which holds when this is called from onViewCreated.
     */
    public void rechargeFailure(String reason) {
        RelativeLayout separator = (RelativeLayout) mainView.findViewById(R.id.separator);
        separator.setVisibility(View.GONE);

        TextView txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);
        if (TextUtils.isEmpty(reason))
            txt_grazie.setText(mRes.getString(R.string.ricarica_fallimento));
        else
            txt_grazie.setText(Html.fromHtml(reason));

        t.setScreenName("Ricarica thk page - ctl - KO");

        t.send(new HitBuilders.AppViewBuilder().build());
    }
}
