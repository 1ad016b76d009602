/*
 * Shows the summary after a credit-card top-up. onCreate copies the JSON response, line and amount
 * from the fragment arguments. onCreateView inflates the layout and wires the home link.
 * onViewCreated fills in the line, the current date, the card tail and the amounts, then parses
 * the response through parseRechargeSubmitResponse. Status "0" with a non-empty paid amount is a
 * success and shows the amounts from the response; every other case calls rechargeFailure, which
 * needs mainView and the tracker t already set.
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

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.RechargeEnd;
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

public class WideSingolaRicaricaRiepilogo extends ValvoNixFragment {

    private View mainView;
    /**
     * Raw JSON kept from the "response" argument; if it is empty or null there is no result, and
     * the screen shows a generic failure.
     */
    private String jsonRechargeResponse;

    private String linea;
    private String importo;

    private Gson gson;

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        Bundle b = mArguments;
        jsonRechargeResponse = b.getString("response");
        // The line is read from the "msisdn" argument and is shown unchanged.
        linea = b.getString("msisdn");
        importo = b.getString("amount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent and kept in mainView, since onViewCreated and rechargeFailure
        // find their views through it; mContext is an inherited field.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.wide_ricarica_riepilogo, null);

        TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
        backToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValvoNixFragment home;
                // Line types "PRE" and "POST" each get their own summary; anything else, null
                // included, gets SommarioFissoFragment.
                if(TextUtils.equals(user.getLineType(),"PRE")){
                    home = new SommarioPreFragment();

                } else if (TextUtils.equals(user.getLineType(),"POST")){
                    home = new SommarioPostFragment();
                } else {
                    home = new SommarioFissoFragment();
                }

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, home, "home_fragment")
                        .commit();
            }
        });

        return mainView;
    }

    public RechargeEnd parseRechargeSubmitResponse(String rechargeResponse) {
        // Null and empty input both return a newly constructed RechargeEnd instead of being
        // parsed; otherwise Gson maps the JSON and its result is returned as is.
        if (rechargeResponse == null || TextUtils.isEmpty(rechargeResponse)) {
            return  new RechargeEnd();
        }
        else {
            return gson.fromJson(rechargeResponse, RechargeEnd.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout)mainView.findViewById(R.id.separator);
        // The tracker is taken here, before any branch can call rechargeFailure, which sends hits
        // through t.
        t = mCallback.getTracker();

        TextView txt_codice = (TextView) mainView.findViewById(R.id.txt_codice);
        TextView txt_numero = (TextView) mainView.findViewById(R.id.txt_numero);
        TextView txt_data_operazione = (TextView) mainView.findViewById(R.id.txt_data_operazione);
        TextView txt_pagamento = (TextView) mainView.findViewById(R.id.txt_pagamento);
        TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);
        TextView txt_importo_richiesto = (TextView) mainView.findViewById(R.id.txt_importo_richiesto);

        Calendar c = Calendar.getInstance();
        Tools.windLog("155_40","DATA --- "+c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // The operation date is the device's current date at display time, formatted as
        // day/month/year.
        String formattedDate = df.format(c.getTime());
        txt_numero.setText(linea);

        txt_data_operazione.setText(formattedDate);
        txt_pagamento.setText(getString(R.string.ricarica_cartadicredito));
        // tail keeps at most the last four characters of the "pan" argument, so a 16-character
        // value "1234567890123456" becomes "3456"; a value of four characters or fewer is kept
        // whole.
        String tail = Tools.nullCleaner(mArguments.getString("pan"));
        if (tail.length() > 4) {
            try {
                tail = tail.substring(tail.length() - 4);
            } catch (NullPointerException | IndexOutOfBoundsException err) {
                tail = "";
            }
        }
        txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));
        DecimalFormat dfr1 = new DecimalFormat("0.00");
        String value;
        try {
           // Formats the argument amount with two decimals; a null or non-numeric value throws,
           // and the catch shows the raw string instead.
           value = dfr1.format(Double.parseDouble(mArguments.getString("amount")));
            txt_importo_richiesto.setText(mRes.getString(R.string.value_euro, value));
        }
        catch (Exception err){
            txt_importo_richiesto.setText(mRes.getString(R.string.value_euro,mArguments.getString("amount")));
        }

        // Overwrites the payment text set above with the card-payment string formatted with the
        // tail.
        txt_pagamento.setText(getString(R.string.ricarica_cartadicredito,	tail));
        // get the response if present
        if (!TextUtils.isEmpty(jsonRechargeResponse)) {
            RechargeEnd rechargeResponse = parseRechargeSubmitResponse(jsonRechargeResponse);
            if (!TextUtils.isEmpty(rechargeResponse.getTransactionId()))
                txt_codice.setText(rechargeResponse.getTransactionId());
            // Success needs status "0" and a non-empty paid amount; otherwise the response's
            // channel message goes to rechargeFailure as the reason.
            if (rechargeResponse.getResponse().getStatus().equals("0")) {
                if (!TextUtils.isEmpty(rechargeResponse.getAmountpaid())) {
                    Tools.sendEcommerce(mContext, "RICARICA", "OK");
                    try {
                        String value1 = dfr1.format(Double.parseDouble(rechargeResponse.getAmountpaid()));
                        // The paid amount is shown with two decimals plus a euro sign; if parsing
                        // fails, the raw value is shown through the value_euro string.
                        txt_importo_pagato.setText(value1 + " €");
                    }
                    catch (Exception err) {
                        txt_importo_pagato.setText(mRes.getString(R.string.value_euro,rechargeResponse.getAmountpaid()));
                    }
                    // On success, the requested amount from the response, when present, replaces
                    // the one taken from the arguments.
                    if (!TextUtils.isEmpty(rechargeResponse.getAmount())) {

                        try {
                            String value1;
                            value1 = dfr1.format(Double.parseDouble(rechargeResponse.getAmount()));
                            txt_importo_richiesto.setText(value1 + " €");
                        }
                        catch (Exception err) {
                            txt_importo_richiesto.setText(mRes.getString(R.string.value_euro,rechargeResponse.getAmount()));
                        }
                    }
                    // Only the screen name is set here; the hit for the success path is sent at
                    // the end of the method.
                    t.setScreenName("Ricarica thk page - cdc - OK"+" - "+ rechargeResponse.getAmount());
                } else {
                    rechargeFailure(rechargeResponse.getChannelMsg());
                }

            } else {
                rechargeFailure(rechargeResponse.getChannelMsg());
            }
        } else {
            rechargeFailure("");
        }
        // Runs on every path, so after a failure it follows the hit already sent by
        // rechargeFailure, with the KO screen name still set.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Marks the screen as failed. It records a KO e-commerce event and hides the separator. It
     * then replaces the thank-you text with the reason rendered as HTML, or with the stock failure
     * text when the reason is empty or null, and sets and sends the KO screen name.
     */
    public void rechargeFailure(String reason) {
        Tools.sendEcommerce(mContext, "RICARICA", "KO");
        RelativeLayout layout = (RelativeLayout)mainView.findViewById(R.id.separator);
        layout.setVisibility(View.GONE);
        TextView txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);
        //catch empty error
        if (TextUtils.isEmpty(reason)) {
            txt_grazie.setText(mRes.getString(R.string.ricarica_fallimento));
        }
        else {
            txt_grazie.setText(Html.fromHtml(reason));
        }
        t.setScreenName("Ricarica thk page - cdc - KO");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

}
