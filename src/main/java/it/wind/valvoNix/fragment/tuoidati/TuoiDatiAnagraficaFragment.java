/*
 * Shows the customer's personal and billing details for the current line, loaded by two remote
 * calls made one after the other. Attaching the fragment starts the billing request. Its success
 * stores the parsed response and raw JSON and then starts the customer details request, whose
 * success calls updateView. onCreateView sets showPayment from the line type, and updateView reads
 * it to decide whether billing fields are filled or cleared. updateView also uses mainView and
 * both parsed responses, so it relies on onCreateView having run before the second response is
 * handled.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import app.model5.Address;
import it.wind.valvoNix.bean.BillingInfo;
import it.wind.valvoNix.bean.BillingInfoResponse;
import it.wind.valvoNix.bean.CustomerDetails;
import it.wind.valvoNix.bean.CustomerDetailsResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import org.json.JSONObject;

@SuppressLint("DefaultLocale") public class TuoiDatiAnagraficaFragment extends ValvoNixFragment {

    private View mainView;
    private Gson gson;

    /**
     * showPayment is set in onCreateView from the line type; updateView reads it to choose between
     * filling the billing fields and blanking them.
     */
    private Boolean showPayment = false, inConto = false;

    /**
     * Both responses are filled only by the success handlers of the remote calls and are read
     * later by updateView on the UI thread.
     */
    private CustomerDetailsResponse customerDetailsResponse;
    private BillingInfoResponse billingInfoResponse;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson = FormattedGsonBuilder.getFormattedParser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        mainView = LayoutInflater.from(mContext).inflate(R.layout.tuoidati_anagrafica, null);


        t=mCallback.getTracker();
        // The screen name falls back to "PRE" when the line type is null or empty. For example, a
        // line type of "POST" gives "Tuoi dati POST", and an empty one gives "Tuoi dati PRE".
        t.setScreenName("Tuoi dati "+(!TextUtils.isEmpty(user.getLineType()) ? user.getLineType() : "PRE"));
        t.send(new HitBuilders.AppViewBuilder().build());

        LinearLayout containerPagamento = (LinearLayout) mainView
                .findViewById(R.id.container_tuoidati_pagamento);
        LinearLayout separator_2 = (LinearLayout) mainView
                .findViewById(R.id.separator_2);

        // Three cases: "PRE" hides the payment block; "POST" shows it and hides separator_2; any
        // other value, including null or empty, shows both the block and the separator.
        // TextUtils.equals tolerates null, so a null line type falls into the last branch.
        if (TextUtils.equals(user.getLineType(),"PRE")) {
            containerPagamento.setVisibility(View.GONE);
            showPayment = false;
			inConto = false;
        } else if (TextUtils.equals(user.getLineType(),"POST")) {
            containerPagamento.setVisibility(View.VISIBLE);
            separator_2.setVisibility(View.GONE);
            showPayment = true;
			inConto = false;
        } else {
            showPayment = true;
			inConto = true;
            containerPagamento.setVisibility(View.VISIBLE);
            separator_2.setVisibility(View.VISIBLE);
            containerPagamento.setVisibility(View.VISIBLE);
        }



        return mainView;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The request chain starts when the fragment is attached, before its view is inflated, so
        // the data loads while the layout is being built.
        startServiceBillingInfoWL();

    }


    /**
     * Shows the progress dialog and calls the billing procedure. The default procedure is
     * "billingInfoInfostrada", and only a "POST" line switches it to "billingInfo". On success, it
     * parses the response, stores its raw JSON on the user under "billingInfo", then chains into
     * startServiceCustomerDetailsWL.
     */
    public void startServiceBillingInfoWL() {

        mCallback.showProgressDialog();

        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billingInfoInfostrada";




        // The three values are sent positionally in this order: line number, customer code,
        // contract code. The same array is used for both procedure names.
        String[] params = { user.getMsisdn(),user.getCustomer_code(), user.getContract_code() };


        if (TextUtils.equals(user.getLineType(),"POST")) {
            procedureName = "billingInfo";

        }

        mCallback.willCloseLeftMenu( null );

        WorklightConnector.callRemoteMethod(mContext, adapterName,
                procedureName, params, new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog("155_40", failResponse.getErrorMsg());
                        WindAlert.printGenericError(getActivity(), mCallback);

                    }

                    @Override
                    public void onSuccess(WLResponse response) {

                        try {

                            // The dialog is hidden as soon as any response arrives. The chained
                            // customer details call does not show it again, but hides it once more
                            // when it finishes.
                            mCallback.hideProgressDialog();

                            Tools.windLog("155_40",
                                    "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            JSONObject jObj = response.getResponseJSON();

                            if (ConnectionUtils.isSuccessful(response)) {

                                // The JSON object is turned back into a string so Gson can map it
                                // onto BillingInfoResponse.
                                billingInfoResponse = gson.fromJson(jObj.toString(),
                                        BillingInfoResponse.class);

                                if (billingInfoResponse != null) {

                                    // The raw JSON is saved before the second request starts, so
                                    // it is stored even if the customer details call later fails.
                                    user.saveJson("billingInfo", jObj.toString());

                                    // Only a parsed billing response leads to the second call.
                                    // This ensures billingInfoResponse is non-null whenever
                                    // updateView reads it.
                                    startServiceCustomerDetailsWL();

                                } else {
                                    WindAlert wa = new WindAlert((Activity) mContext,
                                            mContext.getResources().getString(R.string.app_name),
                                            mContext.getResources().getString(
                                                    R.string.errore_generico));
                                    wa.show();
                                }

                            } else {
                                WindAlert wa = new WindAlert((Activity) mContext,
                                        mContext.getResources().getString(R.string.app_name),
                                        mContext.getResources().getString(
                                                R.string.errore_generico));
                                wa.show();
                            }

                        } catch (Exception e) {
                            // Exceptions from parsing or from starting the chained call are only
                            // printed here; no alert is shown.
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * Requests customer details using only the customer code. On a successful, parsable response
     * it stores the raw JSON under "customerDetails" and fills the screen through updateView.
     */
    public void startServiceCustomerDetailsWL() {

        String adapterName = "WIDEAdapterExtended";
        String procedureName = "customerDetails";

        String[] parameters = { user.getCustomer_code() };

        mCallback.willCloseLeftMenu( null );

        WorklightConnector.callRemoteMethod(mContext, adapterName,
                procedureName, parameters, new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog("155_40", failResponse.getErrorMsg());
                        WindAlert.printGenericError(getActivity(), mCallback);

                    }

                    @Override
                    public void onSuccess(WLResponse response) {

                        try {

                            Tools.windLog("155_40",
                                    "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            JSONObject jObj = response.getResponseJSON();

                            if (ConnectionUtils.isSuccessful(response)) {

                                customerDetailsResponse = gson.fromJson(jObj.toString(),
                                        CustomerDetailsResponse.class);

                                if (customerDetailsResponse != null) {

                                    user.saveJson("customerDetails", jObj.toString());

                                    // At this point both billingInfoResponse and
                                    // customerDetailsResponse are set, which updateView needs.
                                    updateView();


                                } else {
                                    WindAlert wa = new WindAlert((Activity) mContext,
                                            mContext.getResources().getString(R.string.app_name),
                                            mContext.getResources().getString(
                                                    R.string.errore_generico));
                                    wa.show();
                                }
                                // The progress dialog is hidden here only when the response is
                                // judged successful, whether or not Gson produced an object.
                                mCallback.hideProgressDialog();
                            }



                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the billing handler, an exception here also shows the generic
                            // error alert.
                            WindAlert wa = new WindAlert((Activity) mContext,
                                    mContext.getResources().getString(R.string.app_name),
                                    mContext.getResources().getString(
                                            R.string.errore_generico));
                            wa.show();
                        }



                    }
                });

    }



    /**
     * Looks up every target TextView in mainView, then fills them inside a Runnable. runOnUiThread
     * executes that Runnable at once if already on the UI thread, and otherwise posts it to the UI
     * thread.
     */
    public void updateView() {

        final TextView indirizzoDiSpedizioneValue = (TextView) mainView
                .findViewById(R.id.indirizzo_spedizione_value);
        final TextView modalitaPagamento = (TextView) mainView
                .findViewById(R.id.modalita_pagamento_value);
        final TextView contoByEmailValue = (TextView) mainView
                .findViewById(R.id.contobyemail_value);
        final TextView contoByEmailStatus = (TextView) mainView
                .findViewById(R.id.contobyemail_status);
        final TextView codiceClienteValue = (TextView) mainView
                .findViewById(R.id.codicecliente_value);
        final TextView cognomeValue = (TextView) mainView
                .findViewById(R.id.cognome_value);
        final TextView nomeValue = (TextView) mainView
                .findViewById(R.id.nome_value);
        final TextView codicefiscaleValue = (TextView) mainView
                .findViewById(R.id.codicefiscale_value);
        final TextView indirizzoValue = (TextView) mainView
                .findViewById(R.id.indirizzo_value);
        final TextView cittaValue = (TextView) mainView
                .findViewById(R.id.citta_value);
        final TextView capValue = (TextView) mainView
                .findViewById(R.id.cap_value);
        final TextView provinciaValue = (TextView) mainView
                .findViewById(R.id.provincia_value);
        final TextView recapitoalternativoValue = (TextView) mainView
                .findViewById(R.id.recapitoalternativo_value);
        final TextView emailValue = (TextView) mainView
                .findViewById(R.id.email_value);

        Runnable r = new Runnable() {
            public void run() {
                // Billing fields are filled only for lines where onCreateView enabled payment.
                // Otherwise the three billing views are cleared.
                if (showPayment) {
                    BillingInfo billingInfo = billingInfoResponse
                            .getBilling_info();
                    if (billingInfo != null) {

                        modalitaPagamento.setText(billingInfo.getPayment_mode());
                        // A payment mode equal to "Domiciliazione", ignoring case, replaces the
                        // raw text just set with a fixed label. The payment mode must be non-null
                        // to reach this comparison.
                        if(billingInfo.getPayment_mode().equalsIgnoreCase("Domiciliazione"))
                            modalitaPagamento.setText("Addebito su C/C bancario");

                        // The shipping address joins street, number, postal code, city and
                        // province, in that order, separated by single spaces.
                        String address = Tools.concatenate(
                                billingInfo.getAddress_street(), " ",
                                billingInfo.getAddress_number(), " ",
                                billingInfo.getAddress_cap(), " ",
                                billingInfo.getAddress_city(), " ",
                                billingInfo.getAddress_province());

                        indirizzoDiSpedizioneValue.setText(address);

                        // The status defaults to not active and is then overwritten by the flag
                        // check below.
                        String quaneDexStatusRes = mContext.getResources().getString(R.string.tuoidati_inconto_notactive);

                        String quaneDexRes = billingInfo.getE_mail();
                        // Only the exact value "Y" marks the service as active. Any other value,
                        // including null or lowercase "y", shows not active.
                        if (TextUtils.equals(billingInfo.getFlag_conto_by_mail(), "Y")) {
                            quaneDexStatusRes = mContext.getResources().getString(R.string.tuoidati_inconto_active);
                        } else {
                            quaneDexStatusRes = mContext.getResources().getString(R.string.tuoidati_inconto_notactive);
                        }


                        // An empty or null e-mail hides the value view instead of showing blank
                        // text. The status line is still set either way.
                        if (!TextUtils.isEmpty(quaneDexRes)) {
                            contoByEmailValue.setText(quaneDexRes);
                        } else {
                            contoByEmailValue.setVisibility(View.GONE);
                        }
                        contoByEmailStatus.setText(quaneDexStatusRes);

                    }
                } else {
                    indirizzoDiSpedizioneValue.setText("");
                    contoByEmailValue.setText("");
                    contoByEmailStatus.setText("");
                }
                // The customer code is shown only when the details object and its code are present
                // and the code's text is non-empty. In every other case the view gets an empty
                // string.
                codiceClienteValue.setText(customerDetailsResponse
                        .getCustomer_details() != null
                        && customerDetailsResponse
                        .getCustomer_details().getCustomer_code() != null
                        && customerDetailsResponse.getCustomer_details()
                        .getCustomer_code().toString() != null
                        && !TextUtils.isEmpty(customerDetailsResponse
                        .getCustomer_details().getCustomer_code().toString()) ? customerDetailsResponse
                        .getCustomer_details().getCustomer_code().toString()
                        : "");

                CustomerDetails customerDetails = customerDetailsResponse
                        .getCustomer_details();
                // When the details object is null, the name, fiscal code, address, e-mail and
                // phone views keep whatever text the layout gave them.
                if (customerDetails != null) {

                    cognomeValue
                            .setText(customerDetails.getLast_name());
                    nomeValue.setText(customerDetails.getFirst_name());
                    codicefiscaleValue.setText(customerDetails.getFiscal_code());
                    Address indirizzo = customerDetails.getAddress();
                    // The four address views are set only when an Address is present.
                    if (indirizzo != null) {
                        indirizzoValue.setText(indirizzo.getAddress());
                        cittaValue.setText(indirizzo.getCity());
                        capValue.setText(indirizzo.getZipCode());
                        provinciaValue.setText(indirizzo.getProvince());
                    }
                    emailValue.setText(customerDetails.getEmail());
                    // The alternative contact is the phone prefix and number, joined by one space.
                    recapitoalternativoValue.setText(Tools.concatenate(customerDetails.getPhone_prefix(), " ", customerDetails.getPhone_number()));

                }


            }
        };

        ((Activity) mContext)
                .runOnUiThread(r);
    }

}
