/*
 * Lists a customer's invoices, fetched through remote Worklight procedures, and manages the
 * quaneDex setting, which is tied to an e-mail address. It also opens the payment, detail and
 * payment-proof screens and downloads a bill's PDF. onCreateView reads cached JSON from the
 * private "json" SharedPreferences: with cached billing info it renders cached billings or fetches
 * them, and without it it fetches billing info first, which then chains into the billings fetch.
 * Fetched billings are cached and rendered through printInfo, which fills the list and brings the
 * checkbox in line with quaneDexChecked. Activation and deactivation results come back through
 * updateUIFromQuaneDexActive and updateUIFromQuaneDexDeactive, which update the shared flag, the
 * label and the checkbox on the UI thread.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import it.wind.valvoNix.bean.QuaneDexActivate;
import it.wind.valvoNix.bean.QuaneDexDeactivate;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.FattureClickListener;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Lint's default-locale warning is suppressed for the whole class; toLowerCase is called without a
 * Locale in several places below.
 */
@SuppressLint("DefaultLocale")
public class FattureFissoFragment extends ValvoNixFragment {

    private ListView listView;
    private View mail_form;
    /**
     * Written by GestoreTask.doInBackground and read back in its onPostExecute, so it holds
     * whichever file the most recent download task chose.
     */
    private File file;
    private RelativeLayout prova_pagamento_container;
    private EditText emailEditText;
    private EditText confermaEmailEditText;
    /**
     * Parsed either from the cached "billingInfo" JSON or from a fresh billingInfoInfostrada
     * response; only its billing info part is used afterwards.
     */
    private BillingInfoResponse billingInfoResponse;
    /**
     * Holds the stored e-mail and the by-mail flag; updateQuaneDexView and quaneDexActiveFailure
     * read the address from it.
     */
    private BillingInfo billingInfo;
    /**
     * Last billings response, either from the cache or from the network; it feeds the list, the
     * payment-proof selection and the container's visibility.
     */
    private BillingsPost billings;
    private CheckBox cbQuaneDex;
    /**
     * The fragment's own record of whether quaneDex is active. The checkbox listener, the
     * deactivation warning and updateQuaneDexView all branch on it, so it must be set before the
     * box is changed.
     */
    private boolean quaneDexChecked = false;
    private TextView fatture_non_presenti;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each render, with null
     * entries dropped, so adapter positions index straight into it.
     */
    private List<Billing> billingItems;
    private TrafficoECostiFattureAdapterFisso listAdapter;

    private View mainView;

    private TextView txt_mail;
    private TextView btn_conferma_quanedex;
    /**
     * Only the txt_mail tap handlers read and change this; other code that shows or hides
     * mail_form leaves it as it is.
     */
    private boolean mailFormVisibile = false;

    private Gson gson;
    /**
     * Cache keys used here are "billingInfo", which this class only reads, and
     * "billingsFattureFisso", which it both reads and writes.
     */
    private SharedPreferences jsonPrefs;
    private SharedPreferences.Editor jsonPrefsEdit;



    //EMAIL: DEVE AVERE IL DOMINIO di livello successivo

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%-+]{1,256}@"
                    + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
                    + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
    );

    /**
     * Sets up the prefs, the editor and the parser here so they already exist when onCreateView
     * reads the cache.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingItems = new ArrayList<>();
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        jsonPrefsEdit = jsonPrefs.edit();
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads the billings with a progress dialog every time the fragment resumes, on top of
     * whatever loading onCreateView started.
     */
    public void onResume() {
        super.onResume();

        startServiceListBillingWL(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.windLog("155_40","FATTURE ON CREATE VIEW");

        // Sends one screen-view hit, under the name "Fatture fisso", each time the view is
        // created.
        t = mCallback.getTracker();
        t.setScreenName("Fatture fisso");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Inflated without a parent; this view is returned as the fragment's root at the end of
        // the method.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_fatture_fisso_list, null);

        listView = ((ListView)mainView.findViewById(R.id.listview_fatture));
        mail_form = mainView.findViewById(R.id.mail_form);
        txt_mail = (TextView)mainView.findViewById(R.id.txt_mail);
        emailEditText = (EditText)mainView.findViewById(R.id.emailEditText);
        confermaEmailEditText = (EditText) mainView.findViewById(R.id.confermaEmailEditText);
        btn_conferma_quanedex = (TextView)mainView.findViewById(R.id.btn_conferma_quanedex);
        prova_pagamento_container = (RelativeLayout)mainView.findViewById(R.id.prova_pagamento_container);
        // Hidden until loaded billings show that a bill qualifies for payment proof.
        prova_pagamento_container.setVisibility(View.GONE);
        cbQuaneDex = (CheckBox) mainView.findViewById(R.id.checkbox_on_off);
        fatture_non_presenti = (TextView) mainView.findViewById(R.id.fatture_non_presenti);
        // Hidden until updateListView finds the billings list empty.
        fatture_non_presenti.setVisibility(View.GONE);
        // The box is set before its listener is attached, so this initial state opens no form and
        // shows no warning.
        cbQuaneDex.setChecked(quaneDexChecked);

        cbQuaneDex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking while quaneDex is already active only hides the form; checking while
                // inactive opens it to enter an address. Unchecking hides it and asks for
                // confirmation, which is shown only when quaneDex is currently active.
                if (isChecked) {
                    if (quaneDexChecked) {
                        mail_form.setEnabled(false);
                        mail_form.setVisibility(View.GONE);
                    }
                    else {
                        mail_form.setEnabled(true);
                        mail_form.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    mail_form.setVisibility(View.GONE);
                    warningQuaneDexDeactivate();
                }
            }
        });

        // The mail form always starts hidden; only the checkbox listener or a label tap reveals
        // it.
        mail_form.setEnabled(false);
        mail_form.setVisibility(View.GONE);

        btn_conferma_quanedex.setClickable(true);
        btn_conferma_quanedex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText.getText().toString();
                String email_conferma = confermaEmailEditText.getText().toString();
                Tools.windLog("155_40", "CLICK per attivazione e/o modifica " + email + " = " + email_conferma);

                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(email_conferma)) {
                    if (EMAIL_ADDRESS_PATTERN.matcher(email.trim()).matches() &&
                            EMAIL_ADDRESS_PATTERN.matcher(email_conferma.trim()).matches()) {
                        if (email.trim().equals(email_conferma.trim())) {
                            startServiceQuaneDexActivateWL();
                        }
                        else {
                            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
                            wa.show();
                        }
                    }
                    else {
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
                        wa.show();
                    }
                }
                else {
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_inserire_i_dati));
                    wa.show();
                }
            }
        });

        mainView.invalidate();

        // Builds a new list holding only bills that have payment proof, are payable "Y" and have
        // status "Da Pagare" (case ignored), and passes it under the key "list" to the
        // payment-proof screen, which replaces this one on the back stack.
        prova_pagamento_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                ArrayList<Billing> billingsProof = new ArrayList<>();
                for (Billing bill : billings.getBillings()) {
                    if (bill.isPaymentProof()) {
                        if (bill.getPayable().equals("Y")
                                && bill.getStatus().equalsIgnoreCase("Da Pagare")) {
                            billingsProof.add(bill);
                        }
                    }
                }
                BillingsPost billingsPost = new BillingsPost();
                billingsPost.setBillings(billingsProof);
                if (billings != null)
                    b.putSerializable("list", billingsPost);

                FatturaProvaPagamentoFragment fppf = new FatturaProvaPagamentoFragment();
                fppf.setArguments(b);
                getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, fppf, "FattureProvaPagamento").addToBackStack(null).commit();
            }
        });

        // An empty string means nothing is cached, which sends control to the full billing-info
        // fetch below.
        String jsonInfo = jsonPrefs.getString("billingInfo","");
        if(!TextUtils.isEmpty(jsonInfo)) {
            //RECUPERO DEL BILLING INFO
            billingInfoResponse = gson.fromJson(jsonInfo, BillingInfoResponse.class);

            //RECUPERO DEL BILLINGS
            String json = jsonPrefs.getString("billingsFattureFisso", "");
            // On this cached path quaneDexChecked is not recomputed from the flag; it keeps its
            // current field value.
            billingInfo = billingInfoResponse.getBilling_info();

            // Billings are taken from the cache only when both cached billings and cached billing
            // info exist; the container is shown if any bill has proof, is payable "Y" and is "Da
            // Pagare".
            if (!TextUtils.isEmpty(json) && billingInfo != null) {
                billings = gson.fromJson(json, BillingsPost.class);

                for(Billing b : billings.getBillings()) {
                    if(b.isPaymentProof()) {
                        if (b.getPayable().equals("Y")
                                && b.getStatus().equalsIgnoreCase("Da Pagare")) {
                            prova_pagamento_container.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // billings stays null when cached billings or billing info were missing, so the list
            // is fetched from the network instead.
            if(billings!=null) {
                printInfo();
            }
            else{
                startServiceListBillingWL(true);
            }
        }
        else{
            // No cached billing info, so the info call runs first and then chains into the
            // billings call itself.
            startServiceBillingInfoWL();
        }

        return mainView;
    }

    /**
     * Calls billingInfoInfostrada with MSISDN, customer code and contract code. On status "0" it
     * parses the whole response, sets quaneDexChecked from the flag and chains into the billings
     * fetch; every other outcome hides the progress dialog. A transport failure only logs, while a
     * bad status or a parse error also shows a generic alert. This response is not written to the
     * cache.
     */
    public void startServiceBillingInfoWL() {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billingInfoInfostrada";
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog("155_40","BillingInfo " + failResponse.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40","onSuccess BillingInfo " + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();
                    // Status is compared as the string "0"; a missing "response" object or
                    // "status" field throws a JSONException, which the catch below handles.
                    if(TextUtils.equals(jObj.getJSONObject("response").getString("status"),"0")) {
                        String jsonInfo = jObj.toString();
                        billingInfoResponse = gson.fromJson(jsonInfo, BillingInfoResponse.class);
                        if (billingInfoResponse != null) {
                            billingInfo = billingInfoResponse.getBilling_info();
                            if (billingInfo != null){
                                // Only the exact flag "Y" marks quaneDex as active. A null flag
                                // throws here and is handled by the catch below.
                                if(billingInfo.getFlag_conto_by_mail().equals("Y")) {
                                    quaneDexChecked = true;
                                }
                                else {
                                    quaneDexChecked = false;
                                }

                                // Passes false because the dialog opened above is still on screen;
                                // the billings callback is the one that hides it.
                                startServiceListBillingWL(false);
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
                    } else{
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
     * Calls the "billings" procedure with the same three user codes. On status "0" it parses a
     * BillingsPost, caches the raw JSON and renders it through printInfo; any other status or an
     * exception shows a generic alert. showProgress only controls opening the dialog, while every
     * outcome hides it.
     */
    public void startServiceListBillingWL(boolean showProgress) {

        if (showProgress)
            mCallback.showProgressDialog();

        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billings";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog("155_40",user.getMsisdn() + " " + user.getCustomer_code() + " " + user.getContract_code());

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog("155_40","Billings" + failResponse.getErrorMsg());
                mCallback.hideProgressDialog();
            }

            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40","onSuccess Billings" + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();
                    if(TextUtils.equals(jObj.getJSONObject("response").getString("status"),"0")) {
                        String json = jObj.toString();
                        billings = gson.fromJson(json, BillingsPost.class);
                        if (billings != null) {
                            mCallback.hideProgressDialog();

                            // commit() writes synchronously; the next onCreateView reads this copy
                            // and can render without a network call.
                            jsonPrefsEdit.putString("billingsFattureFisso", json).commit();

                            printInfo();

                        } else {
                            mCallback.hideProgressDialog();
                            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                            wa.show();
                        }
                    } else{
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
                        mCallback.hideProgressDialog();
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
     * Wraps every view update in a Runnable posted to the UI thread, so it works from any calling
     * thread. The list is built before the checkbox sync, and the payment-proof container is only
     * ever shown here, never hidden.
     */
    public void printInfo() {
        Runnable run = new Runnable() {
            @Override
            public void run() {

                updateListView();
                updateQuaneDexView();

                // Unlike onCreateView, any bill with payment proof shows the container here,
                // whatever its payable flag and status; the loop stops at the first one.
                if (billings != null)
                    for(Billing b : billings.getBillings()) {
                        if(b.isPaymentProof()) {
                            prova_pagamento_container.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
            }
        };
        ((Activity) mContext).runOnUiThread(run);

    }

    /**
     * Runs from the checkbox listener whenever the box is unchecked. With quaneDex inactive it
     * does nothing, so the box simply stays unchecked. With it active, a dialog that cannot be
     * cancelled by back or outside touch asks for confirmation: KO re-checks the box and OK starts
     * deactivation.
     */
    public void warningQuaneDexDeactivate() {
        if(quaneDexChecked == true) {
            final Dialog dialog = new Dialog(mContext);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.quanedex_popup);
            TextView ko_btn = (TextView) dialog.findViewById(R.id.ko_btn);
            TextView ok_btn = (TextView) dialog.findViewById(R.id.ok_btn);
            dialog.show();

            ko_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checking fires the listener again with quaneDexChecked still true, so the
                    // mail form stays hidden.
                    cbQuaneDex.setChecked(true);
                    dialog.dismiss();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is closed before the remote call, which opens its own progress
                    // dialog.
                    startServiceQuaneDexDeactivateWL();
                }
            });
        }
    }

    /**
     * Decides the empty-state text from the raw list size, so a list holding only nulls hides the
     * message yet shows no rows. For example [A, null] hides the message and leaves billingItems
     * as [A]. A new adapter is set only when at least one bill remains after nulls are removed.
     */
    public void updateListView() {
        billingItems.clear();

        if (billings.getBillings().size() > 0) {
            fatture_non_presenti.setVisibility(View.GONE);
        } else {
            fatture_non_presenti.setVisibility(View.VISIBLE);
        }

        billingItems.addAll(billings.getBillings());
        billingItems.removeAll(Collections.singleton(null));

        if(billingItems.size() > 0) {
            listAdapter = new TrafficoECostiFattureAdapterFisso(mContext, billingItems, new FattureClickListener() {
                @Override
                public void onActionClick(int position, String actionTag) {

                    // position comes from the adapter, which was built on billingItems, so it
                    // indexes the same list.
                    Billing billSelected = billingItems.get(position);

                    if (billSelected != null) {
                        // Action tags are "PDF", "PAGA" and "INFO"; each needs Tools.isOnline, and
                        // a tap made while offline does nothing at all.
                        if (actionTag.equals("PDF")) {
                            if (Tools.isOnline(mContext)) {
                                // Without write permission the settings message is shown with
                                // request code 200 and no download starts; the user has to tap
                                // again after granting it.
                                if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                                    WindAlert.showSettingMessage(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,200);
                                }
                                else{
                                    // Each tap starts a new task; an AsyncTask instance can be
                                    // executed only once.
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
     * When quaneDex is active this reads billingInfo, so it must be non-null on that path.
     */
    public void updateQuaneDexView() {
        // Active branch: the label shows the stored address in lower case, and tapping the label
        // prefills the form with that address.
        if(quaneDexChecked == true) {
            cbQuaneDex.setChecked(quaneDexChecked);
            txt_mail.setText(billingInfo.getE_mail().toLowerCase());
            txt_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label toggles the mail form. When quaneDex is active, both fields
                    // are prefilled with the current address in lower case.
                    if(mailFormVisibile == false) {
                        mail_form.setVisibility(View.VISIBLE);
                        cbQuaneDex.setChecked(true);
                        emailEditText.setText(billingInfo.getE_mail().toLowerCase());
                        confermaEmailEditText.setText(billingInfo.getE_mail().toLowerCase());
                        mailFormVisibile = true;
                    }
                    else {
                        mail_form.setVisibility(View.GONE);
                        mailFormVisibile = false;
                    }
                }
            });
        }
        else {
            // Flipping the box here fires the change listener: going to checked opens the form
            // because quaneDexChecked is false, while going to unchecked hides it and the warning
            // does nothing.
            cbQuaneDex.setChecked(!cbQuaneDex.isChecked());
            txt_mail.setText(mRes.getString(R.string.fatture_mail));
            txt_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the inactive state a tap toggles the form and the box together; checking
                    // the box also makes the listener show the form.
                    if(mailFormVisibile == false) {
                        mail_form.setVisibility(View.VISIBLE);
                        cbQuaneDex.setChecked(true);
                        mailFormVisibile = true;
                    }
                    else {
                        mail_form.setVisibility(View.GONE);
                        cbQuaneDex.setChecked(false);
                        mailFormVisibile = false;
                    }
                }
            });
        }
        // Whatever the branches above do to the box, this line leaves it equal to quaneDexChecked.
        // The earlier setChecked calls still fire the change listener on the way.
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Validates the raw field text again: both fields non-empty, each valid according to
     * Tools.isValidEmail, and exactly equal, with case counting and no trimming. Every failed
     * check shows the same alert and makes no call. On success it sends MSISDN, the address and
     * two empty strings to quaneDexActivate.
     */
    public void startServiceQuaneDexActivateWL() {
        String adapterName = "MASPAdapter";
        String procedureName = "quaneDexActivate";

        String email = emailEditText.getText().toString();
        String emailRe = confermaEmailEditText.getText().toString();

        if (TextUtils.isEmpty(email)) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
            wa.show();
        } else if (TextUtils.isEmpty(emailRe)) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
            wa.show();
        } else if (!Tools.isValidEmail(email)) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
            wa.show();
        } else if (!Tools.isValidEmail(emailRe)) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
            wa.show();
        } else if (!email.equals(emailRe)) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
            wa.show();
        } else {
            mCallback.showProgressDialog();
            mCallback.willCloseLeftMenu(null);
            // The untrimmed address from the first field is what gets sent.
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), email, "", ""}, new WLResponseListener() {
                public void onFailure(WLFailResponse failResponse) {
                    Tools.windLog("155_40",failResponse.getErrorMsg());
                    updateUIFromQuaneDexActive(false);
                }

                public void onSuccess(WLResponse response) {
                    try {
                        Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());
                        if (ConnectionUtils.isValidWLResponse(response)) {
                            String json = response.getResponseJSON().toString();
                            QuaneDexActivate quaneDexActivate = gson.fromJson(json, QuaneDexActivate.class);
                            // Success needs a status that parses to 0: "0" and "00" both succeed,
                            // while "OK" throws NumberFormatException, which the catch turns into
                            // a failure.
                            if (quaneDexActivate != null && quaneDexActivate.getResponse() != null && quaneDexActivate.getResponse().getStatus() != null &&
                                    !TextUtils.isEmpty(quaneDexActivate.getResponse().getStatus()) && Integer.parseInt(quaneDexActivate.getResponse().getStatus()) == 0) {
                                updateUIFromQuaneDexActive(true);
                            }
                            else {
                                updateUIFromQuaneDexActive(false);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        updateUIFromQuaneDexActive(false);
                    }

                }
            });
        }
    }

    /**
     * Marshals the activation result onto the UI thread. On success the view is updated before the
     * progress dialog hides; on failure the dialog hides before the alert appears.
     */
    public void updateUIFromQuaneDexActive(final Boolean success) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if(success == true) {
                    quaneDexActiveSuccess();
                    mCallback.hideProgressDialog();
                }
                else {
                    mCallback.hideProgressDialog();
                    quaneDexActiveFailure();
                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Applies a confirmed activation. The label is read from the input before the fields are
     * cleared; swapping those steps would leave the label blank. Because the flag is already true
     * when the box is checked, the listener hides the form rather than opening it.
     */
    public void quaneDexActiveSuccess() {
        mail_form.setVisibility(View.GONE);
        quaneDexChecked = true;
        txt_mail.setText(emailEditText.getText().toString().toLowerCase());
        emailEditText.setText("");
        confermaEmailEditText.setText("");
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Restores the previous state from billingInfo. quaneDex counts as active only with a non-empty
     * address and the flag "Y".
     */
    public void quaneDexActiveFailure() {
        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
        wa.show();
        mail_form.setVisibility(View.GONE);
        if (billingInfo != null && billingInfo.getE_mail() != null && !TextUtils.isEmpty(billingInfo.getE_mail()) && "Y".equals(billingInfo.getFlag_conto_by_mail())) {
            quaneDexChecked = true;
            txt_mail.setText(billingInfo.getE_mail().toLowerCase());
        }
        else {
            quaneDexChecked = false;
            txt_mail.setText(getString(R.string.fatture_mail));
        }

        emailEditText.setText("");
        confermaEmailEditText.setText("");
        // With the flag false, unchecking makes the listener hide the form and the warning does
        // nothing; with it true, checking makes the listener hide the form.
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Takes the address from the label, which shows the real address only while quaneDex is
     * active, and sends MSISDN, that address, "N" and two empty strings to quaneDexDeactivation.
     * An address that fails Tools.isValidEmail shows a generic alert and makes no call.
     */
    public void startServiceQuaneDexDeactivateWL() {
        String adapterName = "MASPAdapter";
        String procedureName = "quaneDexDeactivation";
        String email = txt_mail.getText().toString();
        if (!Tools.isValidEmail(email)) {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
            wa.show();
        } else {
            mCallback.showProgressDialog();
            mCallback.willCloseLeftMenu(null);
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), email, "N", "", ""}, new WLResponseListener() {
                public void onFailure(WLFailResponse failResponse) {
                    Tools.windLog("155_40",failResponse.getErrorMsg());
                    updateUIFromQuaneDexDeactive(false);
                }

                public void onSuccess(WLResponse response) {
                    try {
                        Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());
                        if (ConnectionUtils.isValidWLResponse(response)) {
                            String json = response.getResponseJSON().toString();
                            QuaneDexDeactivate quaneDexDeactivate = gson.fromJson(json, QuaneDexDeactivate.class);
                            if (quaneDexDeactivate != null && quaneDexDeactivate.getResponse() != null && quaneDexDeactivate.getResponse().getStatus() != null &&
                                    !TextUtils.isEmpty(quaneDexDeactivate.getResponse().getStatus()) && Integer.parseInt(quaneDexDeactivate.getResponse().getStatus()) == 0) {
                                updateUIFromQuaneDexDeactive(true);
                            }
                            else {
                                updateUIFromQuaneDexDeactive(false);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        updateUIFromQuaneDexDeactive(false);
                    }

                }
            });
        }
    }

    /**
     * Same as updateUIFromQuaneDexActive; on failure the box keeps its current state.
     */
    public void updateUIFromQuaneDexDeactive(final Boolean success){
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (success == true) {
                    quaneDexDeactiveSuccess();
                    mCallback.hideProgressDialog();
                } else {
                    // On failure quaneDexChecked is left unchanged, so it stays true and the label
                    // keeps the address.
                    mCallback.hideProgressDialog();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    public void quaneDexDeactiveSuccess() {
        // The flag is cleared before the box is unchecked, so the change listener's call to
        // warningQuaneDexDeactivate finds quaneDex already off and shows no confirmation dialog again.
        quaneDexChecked = false;

        // The label goes back to the default text, which is what a later deactivation would read
        // as its address.
        txt_mail.setText(getString(R.string.fatture_mail));
        emailEditText.setText("");
        confermaEmailEditText.setText("");
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Opens the payment screen only when billing number, amount and amount due are all non-empty;
     * they are passed as strings under "billing_number", "amount" and "amount_due". Otherwise it
     * shows a generic alert.
     */
    public void showPay(Billing billing) {

        if ( !TextUtils.isEmpty(billing.getBilling_number()) &&
                !TextUtils.isEmpty(billing.getAmount()) &&
                !TextUtils.isEmpty(billing.getAmount_due()))
        {
            Bundle b = new Bundle();
            b.putString("amount", billing.getAmount());
            b.putString("amount_due", billing.getAmount_due());
            b.putString("billing_number", billing.getBilling_number());

            FatturaPayFragment cfbpf = new FatturaPayFragment();
            cfbpf.setArguments(b);
            getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, cfbpf, "card_receiver").addToBackStack(null).commit();
        }
        else
        {
            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
            wa.show();
        }
    }

    /**
     * Only the emission date is required here; the billing number is passed on as it is, even if
     * empty.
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
            getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, billingDetailsFissoFragment, "FattureFissoDetails")
                    .addToBackStack(null).commit();
        }
    }

    /**
     * Downloads one bill's PDF into the public Downloads folder and opens it in a viewer app.
     * Example: billing number "123" gives the file name "Fattura n°123.pdf". The network and file
     * work run in doInBackground, and the result string decides what onPostExecute shows.
     */
    private class GestoreTask extends AsyncTask<String, Void, String> {

        private Billing billing;

        public GestoreTask(Billing billing)
        {
            this.billing = billing;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the progress dialog is up while
            // the download runs.
            mCallback.showProgressDialog();
            Tools.windLog("Arrivo al progress", "*****************");
        }

        @Override
        protected String doInBackground(String... params) {
            String url;
            String result;

            Tools.windLog("START", "*****************" + billing.getDownload_url());

            url = billing.getDownload_url();
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "Fattura n°" + billing.getBilling_number() + ".pdf");

            Tools.windLog("155_40","FILE EXIST? " + file.getPath() + " - " + file.length());

            // A non-empty file from an earlier download is deleted and the same path is rebuilt; a
            // missing or empty file is simply overwritten by the output stream below.
            if(file.length() != 0 ){
                file.delete();
                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "Fattura n°" + billing.getBilling_number() + ".pdf");
            }

            try
            {
                // Writes whatever body the response carries straight into the file; any exception,
                // including a missing entity, is caught and turned into its text.
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                HttpEntity entity = response.getEntity();
                FileOutputStream out = new FileOutputStream(file);
                entity.writeTo(out);
                out.close();
                // "OK" is the only value onPostExecute treats as success; any other string is an
                // exception's text.
                result = "OK";
            } catch (Exception e)
            {
                e.printStackTrace();
                result = e.toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("Finish", "*****************");
            // The progress dialog is hidden first, whatever the result.
            mCallback.hideProgressDialog();
            if (!result.equals("OK"))
            {
                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                wa.show();
            }
            else
            {
                // A missing file after a successful download shows nothing at all, neither a
                // viewer nor an alert.
                if (file.exists())
                {
                    Uri path = Uri.fromFile(file);

                    Tools.windLog("URI PDF-FILE", "" + path);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    // FLAG_ACTIVITY_CLEAR_TOP replaces the intent's flags instead of adding to
                    // them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    try {
                        startActivity(intent);
                    }
                    catch(ActivityNotFoundException ex) {
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
                    }
                }
            }
        }
    }
}
