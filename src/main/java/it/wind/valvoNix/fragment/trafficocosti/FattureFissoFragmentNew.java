/*
 * Shows the customer's fixed-line invoices and the actions on them. When the view is created it
 * tries to restore the billing info and the invoice list from the "json" shared preferences. If
 * either is missing it fetches the billing info through Worklight, then chains to the invoice
 * list, caches the list's JSON, and renders it. printInfo moves rendering onto the UI thread, and
 * updateListView builds the adapter whose row actions lead to a PDF download, a payment screen or
 * a details screen. Two panels, payment proof and account management, open other fragments using
 * the loaded billings and billingInfoResponse.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficoECostiFattureAdapterFisso;
import it.wind.valvoNix.bean.Billing;
import it.wind.valvoNix.bean.BillingInfo;
import it.wind.valvoNix.bean.BillingInfoResponse;
import it.wind.valvoNix.bean.BillingsPost;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.tuoidati.TuoiDatiFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.FattureClickListener;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FattureFissoFragmentNew extends ValvoNixFragment {

    /**
     * Inflated with a null parent in onCreateView; every widget field below is looked up from it.
     */
    private View mainView;

    private ListView listView;
    private TextView fatture_non_presenti;
    private TrafficoECostiFattureAdapterFisso listAdapter;
    /**
     * Backing list handed to the adapter. updateListView rebuilds it on each call, and row
     * positions from the adapter index into it.
     */
    private List<Billing> billingItems;
    /**
     * Invoice list parsed from the cache or the server. It stays null until one of them supplies
     * it, and printInfo and updateListView dereference it.
     */
    private BillingsPost billings;
    /**
     * Written by GestoreTask.doInBackground and read by its onPostExecute, so it always refers to
     * the invoice last downloaded.
     */
    private File file;
    private RelativeLayout prova_pagamento_container;
    private Gson gson;
    private BillingInfo billingInfo;

    private SharedPreferences jsonPrefs;
    private SharedPreferences.Editor jsonPrefsEdit;
    private BillingInfoResponse billingInfoResponse;
    /**
     * Recomputed from the billing info's mail flag on each click of the account-management panel.
     */
    private boolean quaneDexActive = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingItems = new ArrayList<>();
        // The same "json" preferences file that FatturePostContainer clears, so the cache lives
        // only until that container is created again.
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sends an analytics screen hit every time the view is rebuilt, including when returning
        // from the back stack.
        Tools.windLog("155_40", "FATTURE ON CREATE VIEW");
        t = mCallback.getTracker();
        t.setScreenName("Fatture fisso");
        t.send(new HitBuilders.AppViewBuilder().build());

        mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_fatture_fisso_list_new, null);

        listView = (ListView) mainView.findViewById(R.id.listview_fatture);
        prova_pagamento_container = (RelativeLayout) mainView.findViewById(R.id.prova_pagamento_container);
        // Both the payment-proof panel and the "no invoices" message start hidden, and the loaded
        // data decides whether to show them.
        prova_pagamento_container.setVisibility(View.GONE);
        fatture_non_presenti = (TextView) mainView.findViewById(R.id.fatture_non_presenti);
        fatture_non_presenti.setVisibility(View.GONE);
        mainView.invalidate();

        prova_pagamento_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                ArrayList<Billing> billingsProof = new ArrayList<Billing>();
                // Keeps only invoices with a payment proof, payable "Y" and status "Da Pagare",
                // compared ignoring case. For example, a bill with status "DA PAGARE" and payable
                // "N" is left out.
                for (Billing bill : billings.getBillings()) {
                    if (bill.isPaymentProof() && bill.getPayable().equals("Y") && bill.getStatus().equalsIgnoreCase("Da Pagare")) {
                        billingsProof.add(bill);
                    }
                }

                BillingsPost billingsPost = new BillingsPost();
                billingsPost.setBillings(billingsProof);

                if (billings != null) {
                    b.putSerializable("list", billingsPost);
                }
                FatturaProvaPagamentoFragment fppf = new FatturaProvaPagamentoFragment();
                fppf.setArguments(b);
                // Added to the back stack, so Back returns to this list.
                getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, fppf, "FattureProvaPagamento")
                        .addToBackStack(null).commit();
            }
        });

        final RelativeLayout gestisci_conto_layout = (RelativeLayout) mainView.findViewById(R.id.gestisci_conto_layout);
        gestisci_conto_layout.setVisibility(View.VISIBLE);

        gestisci_conto_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Does nothing until billingInfoResponse has been restored or fetched.
                if (billingInfoResponse != null && billingInfoResponse.getBilling_info() != null) {
                    String quaneDex = billingInfoResponse.getBilling_info().getFlag_conto_by_mail();
                    String dettaglioTrafficoStr = billingInfoResponse.getBilling_info().getDettaglioTraffico();
                    String email = Tools.nullCleaner(billingInfoResponse.getBilling_info().getE_mail());

                    // TextUtils.equals is null-safe, so a missing flag counts as false, the same
                    // as any value other than "Y".
                    if (TextUtils.equals(quaneDex, "Y")) {
                        quaneDexActive = true;
                    } else {
                        quaneDexActive = false;
                    }

                    boolean dettaglioTraffico;
                    if (TextUtils.equals(dettaglioTrafficoStr, "Y")) {
                        dettaglioTraffico = true;
                    } else {
                        dettaglioTraffico = false;
                    }

                    // Default cost, replaced by the traffic detail cost only when the e-mail is
                    // non-empty. With an empty e-mail the fragment therefore gets "0,60" and the
                    // nullCleaner result.
                    String costo = "0,60";
                    if (billingInfoResponse != null && billingInfoResponse.getBilling_info() != null && !TextUtils.isEmpty(billingInfoResponse.getBilling_info().getE_mail())) {
                        email = billingInfoResponse.getBilling_info().getE_mail();
                        costo = billingInfoResponse.getBilling_info().getTrafficDetailCost();

                    }

                    Bundle b = new Bundle();
                    b.putBoolean("quanedex", quaneDexActive);
                    b.putBoolean("dettaglioTraffico", dettaglioTraffico);
                    b.putString("email", email);
                    b.putString("startPage", "pagamento");
                    b.putBoolean("gestisciConto", true);
                    b.putString("cost", costo);
                    TuoiDatiFragment fragment = new TuoiDatiFragment();
                    fragment.setArguments(b);

                    // Replaces the activity's main container without adding to the back stack, so
                    // Back does not come back to this list.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment, "tuoidati").commit();
                }
            }
        });

        // A cached billing info alone is not enough to render. The invoices are parsed only if
        // their JSON is cached too and billing_info is non-null. Otherwise billings keeps its
        // previous value, which may be null on the first creation.
        String jsonInfo = jsonPrefs.getString("billingInfo", "");
        if (!TextUtils.isEmpty(jsonInfo)) {
            billingInfoResponse = gson.fromJson(jsonInfo, BillingInfoResponse.class);

            String json = jsonPrefs.getString("billingsFattureFisso", "");

            billingInfo = billingInfoResponse.getBilling_info();
            if (!TextUtils.isEmpty(json) && billingInfo != null) {
                billings = gson.fromJson(json, BillingsPost.class);

                for (Billing b : billings.getBillings()) {
                    // Shows the payment-proof panel if at least one invoice meets the same three
                    // conditions the panel's click handler filters on.
                    if (b.isPaymentProof() && b.getPayable().equals("Y") && b.getStatus().equalsIgnoreCase("Da Pagare")) {
                        prova_pagamento_container.setVisibility(View.VISIBLE);
                    }
                }
            }

            // With billings available the list is drawn straight away. Otherwise only the invoice
            // call is made, since billing info is already in hand.
            if (billings != null) {
                printInfo();
            } else {
                // The progress dialog is hidden by the callbacks of the chained Worklight calls,
                // whether they succeed or fail.
                mCallback.showProgressDialog();
                startServiceListBillingWL();
            }

        } else {
            mCallback.showProgressDialog();
            startServiceBillingInfoWL();
        }

        return mainView;
    }

    /**
     * Calls the billingInfoInfostrada procedure with the user's msisdn, customer code and contract
     * code. If the reply has status "0" and a billing_info, it keeps the progress dialog open and
     * chains to startServiceListBillingWL. This response is only kept in fields, not written to
     * the preferences.
     */
    public void startServiceBillingInfoWL() {
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billingInfoInfostrada";
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(),
                user.getCustomer_code(),
                user.getContract_code()}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failure) {
                // A transport failure only hides the dialog; no alert is shown.
                Tools.windLog("155_40", "BillingInfo " + failure.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess BillingInfo " + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();

                    // Reads the status from the nested "response" object. If that object or key is
                    // missing, a JSONException is thrown and the catch below shows the generic
                    // error.
                    if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")) {
                        String jsonInfo = jObj.toString();
                        // The whole reply is mapped onto BillingInfoResponse, not only the
                        // "response" part.
                        billingInfoResponse = gson.fromJson(jsonInfo, BillingInfoResponse.class);

                        if (billingInfoResponse != null) {
                            billingInfo = billingInfoResponse.getBilling_info();
                            if (billingInfo != null) {
                                startServiceListBillingWL();
                            } else {
                                mCallback.hideProgressDialog();
                                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                                wa.show();
                            }
                        } else {
                            mCallback.hideProgressDialog();
                            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                            wa.show();
                        }
                    } else {
                        mCallback.hideProgressDialog();
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Fetches the invoice list with the same three user parameters, caches the raw reply and
     * renders it.
     */
    public void startServiceListBillingWL() {
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billings";
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(),
                user.getCustomer_code(),
                user.getContract_code()}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failure) {
                Tools.windLog("155_40", "Billings" + failure.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess Billings" + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();

                    // A status other than "0", or a reply Gson maps to null, only hides the
                    // dialog. Nothing is drawn, cached or alerted.
                    if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")) {
                        String json = jObj.toString();
                        billings = gson.fromJson(json, BillingsPost.class);
                        if (billings != null) {
                            // Stores the reply under the key onCreateView reads, so a rebuilt view
                            // can render without a network call. commit writes synchronously.
                            jsonPrefsEdit.putString("billingsFattureFisso", json).commit();
                            printInfo();
                        }
                    }
                    mCallback.hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }

            }
        });
    }

    /**
     * runOnUiThread runs at once when already on the main thread and posts otherwise, so this is
     * safe to call from the Worklight callbacks.
     */
    public void printInfo() {
        Runnable run = new Runnable() {

            public void run() {
                updateListView();
                for (Billing b : billings.getBillings()) {
                    // Unlike the checks in onCreateView, this loop shows the panel for any invoice
                    // with a payment proof, whatever its payable flag or status.
                    if (b.isPaymentProof()) {
                        prova_pagamento_container.setVisibility(View.VISIBLE);
                        break;
                    }
                }

            }
        };

        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * The "no invoices" message depends on the raw list size, checked before null entries are
     * removed. A list holding only null therefore hides the message and sets no adapter.
     */
    public void updateListView() {
        billingItems.clear();
        if (billings.getBillings().size() > 0) {

            fatture_non_presenti.setVisibility(View.GONE);
        } else {

            fatture_non_presenti.setVisibility(View.VISIBLE);
        }

        billingItems.addAll(billings.getBillings());
        // Removes every null entry, not just the first.
        billingItems.removeAll(Collections.singleton(null));

        // With no remaining items, no new adapter is set on the list view.
        if (billingItems.size() > 0) {
            listAdapter = new TrafficoECostiFattureAdapterFisso(mContext, billingItems,
                    new FattureClickListener() {

                        @Override
                        public void onActionClick(int position, String actionTag) {
                            // The position indexes the null-free billingItems, which is the list
                            // the adapter was built from.
                            Billing billSelected = billingItems.get(position);
                            if (billSelected != null) {
                                // The action tags handled are "PDF", "PAGA" and "INFO"; any other
                                // tag is ignored. Each action needs a connection, and when offline
                                // nothing happens and no message is shown.
                                if (actionTag.equals("PDF")) {
                                    if (Tools.isOnline(mContext)) {
                                        // Without write permission to external storage, a settings
                                        // message is shown with request code 200 and no download
                                        // starts.
                                        if (ContextCompat.checkSelfPermission(mContext,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            WindAlert.showSettingMessage(getActivity(),
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
                                        } else {
                                            new GestoreTask(billSelected).execute();
                                        }
                                    }
                                } else if (actionTag.equals("PAGA")) {

                                    if (Tools.isOnline(mContext)) {
                                        showPay(billSelected);
                                    }
                                } else if (actionTag.equals("INFO")) {

                                    if (Tools.isOnline(mContext)) {
                                        showDetails(billSelected);
                                    }
                                }
                            }
                        }
                    });
            listView.setAdapter(listAdapter);
            listView.setClickable(false);
        }
    }

    /**
     * Downloads an invoice PDF into the public Downloads folder as "Fattura n°" plus the billing
     * number plus ".pdf", then asks another app to display it.
     */
    private class GestoreTask extends AsyncTask<String, Void, String> {
        private Billing billing;

        public GestoreTask(Billing billing) {
            this.billing = billing;
        }

        @Override
        protected void onPreExecute() {
            mCallback.showProgressDialog();
            Tools.windLog("Arrivo al progress", "*****************");
        }

        @Override
        protected String doInBackground(String... params) {
            String s;
            Tools.windLog("START", "*****************" + billing.getDownload_url());

            String url = billing.getDownload_url();

            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fattura n°" + billing.getBilling_number() + ".pdf");
            Tools.windLog("155_40", "FILE EXIST? " + file.getPath() + " - " + file.length());
            // length() is 0 both for a missing file and for an empty one, so only a non-empty
            // earlier copy is deleted before the new download.
            if (file.length() != 0) {
                // discard a previous download of the same invoice
                file.delete();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fattura n°" + billing.getBilling_number() + ".pdf");
            }

            try {
                // Streams the response body straight into the file. Any exception, including a bad
                // URL, becomes the returned string in place of "OK".
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity();
                FileOutputStream out = new FileOutputStream(file);
                entity.writeTo(out);
                out.close();
                s = "OK";

            } catch (Exception e) {
                e.printStackTrace();
                s = e.toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(final String result) {

            Log.e("Finish", "*****************");
            mCallback.hideProgressDialog();
            // Only the exact string "OK" counts as success; every error string leads to the
            // generic alert.
            if (!result.equals("OK")) {
                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                wa.show();
            } else {
                // Opens the file with ACTION_VIEW and type application/pdf. If no installed app
                // handles it, an ActivityNotFoundException is thrown and the generic alert is
                // shown.
                if (file.exists()) {
                    Uri path = Uri.fromFile(file);
                    Tools.windLog("URI PDF-FILE", "" + path);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
                    }
                }
            }

        }
    }

    /**
     * Requires the billing number, the amount and the amount due to be non-empty, and passes all
     * three unchanged to FatturaPayFragment.
     */
    public void showPay(Billing billing) {
        if (TextUtils.isEmpty(billing.getBilling_number()) || TextUtils.isEmpty(billing.getAmount()) || TextUtils.isEmpty(billing.getAmount_due())) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
            wa.show();
        } else {
            Bundle b = new Bundle();
            b.putString("amount", billing.getAmount());
            b.putString("amount_due", billing.getAmount_due());
            b.putString("billing_number", billing.getBilling_number());

            FatturaPayFragment cfbpf = new FatturaPayFragment();

            cfbpf.setArguments(b);
            getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, cfbpf, "card_receiver")
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Only the emission date is required; the billing number is passed as it is, even when empty.
     */
    public void showDetails(Billing billing) {
        if (TextUtils.isEmpty(billing.getDate_emission())) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
            wa.show();
        } else {
            Bundle b = new Bundle();
            b.putString("date_emission", billing.getDate_emission());
            b.putString("billing_number", billing.getBilling_number());

            BillingDetailsFissoFragment billingDetailsFissoFragment = new BillingDetailsFissoFragment();
            billingDetailsFissoFragment.setArguments(b);
            getFragmentManager().beginTransaction()
                    .replace(R.id.traffico_costi_container, billingDetailsFissoFragment, "FattureFissoDetails")
                    .addToBackStack(null).commit();
        }
    }

}
