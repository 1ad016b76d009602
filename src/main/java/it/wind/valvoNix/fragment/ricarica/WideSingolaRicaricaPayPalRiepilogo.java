/*
 * Shows the summary screen after a PayPal top-up. onCreate takes the line and the tracker.
 * onCreateView inflates the layout and fills in the line, today's date, the payment method and the
 * requested amount. onViewCreated then parses the JSON "response" argument. Status "0" with a
 * non-empty paid amount is a success; every other outcome goes through rechargeFailure, which
 * replaces the thank-you text with an error. mainView is set in onCreateView and must exist before
 * onViewCreated or rechargeFailure run.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.content.Context;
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
import it.wind.valvoNix.bean.EndPaypalRecharge;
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

public class WideSingolaRicaricaPayPalRiepilogo extends ValvoNixFragment {
    private Context mContext;
    private View mainView;
    private Resources res;
    private String transactionId, amount, msisdn, channelMsg;
    private EndPaypalRecharge endPaypalRecharge;
    private boolean success;
    private Gson gson;

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        gson = FormattedGsonBuilder.getFormattedParser();
        // t and mCallback are inherited fields; the tracker is fetched here so the screen hits
        // sent later by onViewCreated and rechargeFailure have a target.
        t = mCallback.getTracker();
        Bundle b = mArguments;
        String jsonRechargeResponse = b.getString("response");
        // The line number comes from the "line" argument; onCreateView strips any "%27" sequences
        // from it before display.
        msisdn = b.getString("line");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCallback.hideProgressDialog();
        // Inflated without a parent, so the fragment manager attaches the returned view; it is
        // kept in mainView because onViewCreated and rechargeFailure find their views through it.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_riepilogo, null);
        TextView txt_numero = (TextView) mainView.findViewById(R.id.txt_numero);
        TextView txt_data_operazione = (TextView) mainView.findViewById(R.id.txt_data_operazione);
        TextView txt_pagamento = (TextView) mainView.findViewById(R.id.txt_pagamento);
        TextView txt_importo_richiesto = (TextView) mainView.findViewById(R.id.txt_ricarica_erogata);
        TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);


        // An empty or null line leaves the field with its layout text; otherwise every "%27" in it
        // is removed.
        if (!TextUtils.isEmpty(msisdn)){
            txt_numero.setText(msisdn.replace("%27", ""));
        }

        // The operation date shown is the device's current date, not a date from the response,
        // formatted as day/month/year.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        txt_pagamento.setText("PayPal");
        DecimalFormat dfr1 = new DecimalFormat("0.00");
        // The raw amount string is set first so that it stays if parsing fails. The try block then
        // replaces it with a two-decimal version, so "10" is shown with two decimal digits. A null
        // or non-numeric amount throws inside the try and is ignored.
        txt_importo_richiesto.setText(mRes.getString(R.string.value_euro, mArguments.getString("amount")));
        try {
            txt_importo_richiesto.setText(mRes.getString(R.string.value_euro,dfr1.format(Double.parseDouble(mArguments.getString("amount")))));
        }
        catch (Exception err){}
        txt_data_operazione.setText(formattedDate);
        // The paid amount starts as the no-amount text and is replaced only in onViewCreated, on a
        // successful response.
        txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));

        TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
        backToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ValvoNixFragment home;
                // Line types "PRE" and "POST" each get their own summary; any other value, null
                // included, falls back to SommarioFissoFragment.
                if(TextUtils.equals(user.getLineType(),"PRE")){
                    home = new SommarioPreFragment();

                } else if (TextUtils.equals(user.getLineType(),"POST")){
                    home = new SommarioPostFragment();
                } else {
                    home = new SommarioFissoFragment();
                }

                // The summary replaces this screen in the main container, and no back-stack entry
                // is added here.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.mainContainer, home, "home_fragment")
                        .commit();
            }
        });

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView txt_codice = (TextView) mainView.findViewById(R.id.txt_codice);
        TextView txt_importo_pagato = (TextView) mainView.findViewById(R.id.txt_importo_pagato);
        txt_importo_pagato.setText(mRes.getString(R.string.ricarica_no_importo));
        // get the response if present
        if (!TextUtils.isEmpty(mArguments.getString("response"))) {
            endPaypalRecharge = gson.fromJson(mArguments.getString("response"), EndPaypalRecharge.class);
        } else {
            rechargeFailure("");
        }

        // A non-empty response that Gson parses to null falls through to the last branch and is
        // also shown as a generic failure.
        if (endPaypalRecharge != null) {
            if (!TextUtils.isEmpty(endPaypalRecharge.getTransactionId()))
                txt_codice.setText(endPaypalRecharge.getTransactionId());
            // Only status "0" counts as success; any other status passes the response's channel
            // message to rechargeFailure as the reason.
            if (TextUtils.equals(endPaypalRecharge.getResponse().getStatus(), "0")) {

                if (!TextUtils.isEmpty(endPaypalRecharge.getAmountpaid())) {
                    Tools.sendEcommerce(mContext, "RICARICA", "OK");
                    // As with the requested amount, the plain value with a euro sign stays if the
                    // two-decimal formatting throws.
                    txt_importo_pagato.setText(endPaypalRecharge.getAmountpaid() + " €");
                    DecimalFormat dfr1 = new DecimalFormat("0.00");
                    try {
                        txt_importo_pagato.setText(mRes.getString(R.string.value_euro,dfr1.format(Double.parseDouble(endPaypalRecharge.getAmountpaid()))));
                    }
                    catch (Exception err){}
                    // The screen name carries the requested amount from the arguments, so an
                    // amount of "10" gives a name ending in "OK - 10".
                    t.setScreenName("Ricarica thk page - PayPal - OK" + " - " + mArguments.getString("amount"));
                    t.send(new HitBuilders.AppViewBuilder().build());
                } else {
                    rechargeFailure(endPaypalRecharge.getChannelMsg());
                }

            } else {
                rechargeFailure(endPaypalRecharge.getChannelMsg());
            }
        } else if (!TextUtils.isEmpty(mArguments.getString("response"))) {
            rechargeFailure("");
        }

    }

    /**
     * Marks the screen as failed. It records a KO e-commerce event and hides the separator block.
     * It then replaces the thank-you text with the reason rendered as HTML, or with the stock
     * failure text when the reason is empty or null, and sends a KO screen hit. It uses mainView
     * and the tracker, so it can run only after onCreate and onCreateView.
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
        t.setScreenName("Ricarica thk page - PayPal - KO");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

}
