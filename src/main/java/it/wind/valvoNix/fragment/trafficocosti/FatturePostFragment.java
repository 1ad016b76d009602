/*
 * Shows the customer's bills as a list and, for SME users, manages e-mail delivery of bills
 * through Worklight remote procedures. On view creation it uses cached JSON from private
 * preferences when present. Otherwise it chains the billingInfo call into the billings call; each
 * reply is parsed with Gson and handed to printInfo, which fills the list and the e-mail section
 * on the UI thread. The activate and deactivate calls report back through the updateUIFromQuaneDex
 * methods, which post view changes to the UI thread and keep quaneDexChecked, the checkbox and the
 * address label in step. Tapping a bill either downloads its PDF into the Downloads folder in the
 * background and opens a viewer, or opens the payment screen. A finished download sets
 * refreshNeeded so the bills reload on resume.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.TrafficoECostiFattureAdapterPost;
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
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Bill list and e-conto (billing by e-mail) screen. quaneDexChecked mirrors the server state and
 * drives the checkbox, the address label and which form opens.
 */
public class FatturePostFragment extends ValvoNixFragment {

    private View mainView;
    /**
     * Last parsed bills reply; updateListView reads its billings, so it must be non-null before
     * printInfo runs.
     */
    private BillingsPost billingsPost;
    private BillingInfoResponse billingInfoResponse;

    /**
     * billing_info from the latest reply or the cache; supplies the active e-mail shown on the
     * label and prefilled in the form.
     */
    private BillingInfo billingInfo;

    /**
     * Backs the adapter, so click positions index into it; updateListView refills it in place
     * rather than replacing it.
     */
    private List<Billing> billingItems;

    private TrafficoECostiFattureAdapterPost listAdapter;

    private ListView listView;

    private CheckBox cbQuaneDex;

    /**
     * Written by GestoreTask.doInBackground and read back in onPostExecute; each download replaces
     * it.
     */
    private File file;

    private Gson gson;

    /**
     * Private "json" preferences read for cached replies under the keys "billingsFatturePost" and
     * "billingInfo".
     */
    private SharedPreferences jsonPrefs;

    /**
     * Holds the two e-mail fields and the confirm button; shown only while activating or changing
     * the address.
     */
    private View mail_form;

    /**
     * Shows the active address in lowercase, or the fatture_mail string when inactive; its text is
     * also the address sent for deactivation.
     */
    private TextView txt_mail;

    private TextView btn_conferma_quanedex;

    private EditText emailEditText;

    private EditText confermaEmailEditText;

    /**
     * Tracks whether the address label opened the form; only the label's click handlers flip it.
     */
    private boolean mailFormVisibile = false;
    private boolean quaneDexChecked = false;

    /**
     * Set by a completed download and cleared by printInfo.
     */
    private boolean refreshNeeded = false;

    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
                    + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    /**
     * Prepares state that outlives the view: the bill list backing the adapter, the "json"
     * preferences holding cached replies, and the Gson parser reused for every reply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        billingItems = new ArrayList<Billing>();

        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);

        gson = FormattedGsonBuilder.getFormattedParser();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * refreshNeeded is set only by a successful PDF download, so returning from the viewer reloads
     * the bills.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (refreshNeeded) {
            startServiceWL();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.traffico_e_costi_fatture_post_list,
                null);

        // The e-mail section is hidden for non-SME users, but its views are still wired, so
        // updateQuaneDexView runs for every user.
        if (!user.isSme()) {
            mainView.findViewById(R.id.separator_title_2).setVisibility(View.GONE);
            mainView.findViewById(R.id.quanedex_container).setVisibility(View.GONE);
        }

        // Each view creation sends one screen-view hit named "Fatture post" through the tracker
        // from mCallback.getTracker().
        t = mCallback.getTracker();
        t.setScreenName("Fatture post");
        t.send(new HitBuilders.AppViewBuilder().build());

        mail_form = (View) mainView.findViewById(R.id.mail_form);


        txt_mail = (TextView) mainView.findViewById(R.id.txt_mail);

        emailEditText = (EditText) mainView.findViewById(R.id.emailEditText);

        confermaEmailEditText = (EditText) mainView.findViewById(R.id.confermaEmailEditText);

        btn_conferma_quanedex = (TextView) mainView.findViewById(R.id.btn_conferma_quanedex);

        cbQuaneDex = (CheckBox) mainView.findViewById(R.id.checkbox_on_off);

        // Cached bills reply; it is parsed below only when a cached billingInfo is present too.
        String json = jsonPrefs.getString("billingsFatturePost", "");

        // Set before the listener is attached, so this initial state change opens no form and asks
        // nothing.
        cbQuaneDex.setChecked(quaneDexChecked);

        // Also fires on every programmatic setChecked that changes the state, so quaneDexChecked
        // must already hold the new state before such a call. Otherwise the wrong branch opens the
        // form or asks to deactivate.
        cbQuaneDex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked while inactive opens the form for a new address; checked while active,
                // as after the ko button, only hides it. Unchecked always hides the form and asks
                // to deactivate when active.
                if (b) {
                    if (quaneDexChecked) {
                        mail_form.setEnabled(false);
                        mail_form.setVisibility(View.GONE);
                    } else {
                        mail_form.setEnabled(true);
                        mail_form.setVisibility(View.VISIBLE);
                    }
                } else {
                    mail_form.setVisibility(View.GONE);
                    warningQuaneDexDeactivate();
                }
            }
        });


        // The form starts hidden; only the checkbox listener and the address label handlers show
        // it.
        mail_form.setEnabled(false);

        mail_form.setVisibility(View.GONE);

        btn_conferma_quanedex.setClickable(true);
        // Checks run in order: both fields filled, both match the pattern, then both equal once
        // trimmed. Each failure shows an alert and stops there. startServiceQuaneDexActivateWL
        // then repeats its own checks on the untrimmed text.
        btn_conferma_quanedex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailEditText.getText().toString();
                String email_conferma = confermaEmailEditText.getText().toString();
                Tools.windLog("155_40", "CLICK per attivazione e/o modifica " + email + " = " + email_conferma);

                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(email_conferma)) {

                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_inserire_i_dati));
                    wa.show();
                } else if (!EMAIL_ADDRESS_PATTERN.matcher(email.trim()).matches() || !EMAIL_ADDRESS_PATTERN.matcher(email_conferma.trim()).matches()) {

                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
                    wa.show();

                } else if (!email.trim().equals(email_conferma.trim())) {

                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_applicativo_email_non_verificata_correttamente));
                    wa.show();
                } else {
                    startServiceQuaneDexActivateWL();
                }
            }
        });

        // Three paths. With cached info and cached bills the screen is drawn straight away; with
        // cached info only, the bills are fetched. With no cached info, billingInfo is fetched
        // first, and it in turn fetches the bills.
        String jsonInfo = jsonPrefs.getString("billingInfo", "");

        if (!TextUtils.isEmpty(jsonInfo)) {
            billingInfoResponse = gson.fromJson(jsonInfo, BillingInfoResponse.class);
            billingInfo = billingInfoResponse.getBilling_info();
            // billingsPost is parsed only when billingInfo is non-null; otherwise it keeps its
            // earlier value, which is null on a first view.
            if (!TextUtils.isEmpty(json) && billingInfo != null) {
                billingsPost = gson.fromJson(json, BillingsPost.class);
            }
            if (billingsPost != null) {
                printInfo();

            } else {
                startServiceWL();
            }
        } else {
            startServiceBillingInfoWL();
        }

        return mainView;

    }

    //WORKLIGHT SERVICES
    public void startServiceBillingInfoWL() {
        // Fetches billing info with the user's msisdn, customer code and contract code. On status
        // "0" with a billing_info object it sets quaneDexChecked from flag_conto_by_mail and
        // chains startServiceWL, which takes over the progress dialog. Every other outcome hides
        // the dialog, and all but onFailure also show a generic alert.
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billingInfo";


        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog("155_40", "BillingInfo " + failResponse.getErrorMsg());
                mCallback.hideProgressDialog();

            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess BillingInfo " + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();
                    if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")) {

                        String jsonInfo = jObj.toString();

                        billingInfoResponse = gson.fromJson(jsonInfo, BillingInfoResponse.class);

                        if (billingInfoResponse != null) {

                            billingInfo = billingInfoResponse.getBilling_info();
                            if (billingInfo != null) {

                                // Only the exact value "Y" counts as active; any other value,
                                // including "y", leaves e-mail billing off. A null flag throws
                                // here and ends in the catch below.
                                if (billingInfo.getFlag_conto_by_mail().equals("Y")) {
                                    quaneDexChecked = true;
                                } else {
                                    quaneDexChecked = false;
                                }
                                startServiceWL();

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
                    // Missing JSON keys throw JSONException from getJSONObject or getString, which
                    // lands here along with parse errors.
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    public void startServiceQuaneDexActivateWL() {

        String adapterName = "MASPAdapter";
        String procedureName = "quaneDexActivate";
        String email, emailRe;

        email = emailEditText.getText().toString();

        emailRe = confermaEmailEditText.getText().toString();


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
            // Failure, a non-zero or unparsable status and any exception all end in
            // updateUIFromQuaneDexActive(false).
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), email, "", ""}, new WLResponseListener() {

                @Override
                public void onFailure(WLFailResponse failResponse) {
                    Tools.windLog("155_40", failResponse.getErrorMsg());
                    updateUIFromQuaneDexActive(false);
                }

                @Override
                public void onSuccess(WLResponse response) {
                    try {
                        Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                        if (ConnectionUtils.isValidWLResponse(response)) {

                            String json = response.getResponseJSON().toString();

                            QuaneDexActivate quaneDexActivate = gson.fromJson(json, QuaneDexActivate.class);

                            // Success needs a non-empty status that parses to 0. A status such as
                            // "OK" makes parseInt throw NumberFormatException, which the catch
                            // turns into the failure path.
                            if (quaneDexActivate != null && quaneDexActivate.getResponse() != null && quaneDexActivate.getResponse().getStatus() != null
                                    && !TextUtils.isEmpty(quaneDexActivate.getResponse().getStatus())
                                    && Integer.parseInt(quaneDexActivate.getResponse().getStatus()) == 0) {

                                updateUIFromQuaneDexActive(true);

                            } else {
                                updateUIFromQuaneDexActive(false);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateUIFromQuaneDexActive(false);
                    }
                }
            });
        }
    }

    /**
     * Its callers are Worklight listener callbacks, and the Runnable posts to the Activity's UI
     * thread because it changes views. On success the views update before the dialog hides; on
     * failure the dialog hides before the alert appears.
     */
    public void updateUIFromQuaneDexActive(final Boolean success) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (success) {
                    quaneDexActiveSuccess();
                    mCallback.hideProgressDialog();
                } else {
                    mCallback.hideProgressDialog();
                    quaneDexActiveFailure();
                }

            }
        };
        ((Activity) mContext).runOnUiThread(run);

    }

    public void quaneDexActiveSuccess() {
        mail_form.setVisibility(View.GONE);
        quaneDexChecked = true;
        txt_mail.setText(emailEditText.getText().toString().toLowerCase());
        emailEditText.setText("");
        confermaEmailEditText.setText("");
        // quaneDexChecked is set first, so if the box was unchecked the listener takes the
        // already-active branch and keeps the form hidden.
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Rebuilds the previous state from billingInfo. It is active only if billingInfo has a
     * non-empty e-mail and its flag equals the string "true"; otherwise the label reverts to the
     * fatture_mail text and the box unchecks.
     */
    public void quaneDexActiveFailure() {

        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
        wa.show();

        mail_form.setVisibility(View.GONE);

        if (billingInfo != null && billingInfo.getE_mail() != null && !TextUtils.isEmpty(billingInfo.getE_mail()) && billingInfo.getFlag_conto_by_mail().equals("true")) {
            quaneDexChecked = true;
            txt_mail.setText(billingInfo.getE_mail().toLowerCase());
        } else {
            quaneDexChecked = false;
            txt_mail.setText(getString(R.string.fatture_mail));
        }
        emailEditText.setText("");
        confermaEmailEditText.setText("");
        // When quaneDexChecked is false and the box is checked, this uncheck fires the listener,
        // which hides the form and calls warningQuaneDexDeactivate. That call does nothing,
        // because the flag is already false.
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Called by the listener whenever the box becomes unchecked. It acts only while e-mail billing
     * is active, and the dialog cannot be cancelled, so the user must pick one of its two buttons.
     */
    public void warningQuaneDexDeactivate() {
        if (quaneDexChecked) {
            final Dialog dialog = new Dialog(mContext);
            dialog.setCancelable(false);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.quanedex_popup);
            TextView ko_btn = (TextView) dialog.findViewById(R.id.ko_btn);
            TextView ok_btn = (TextView) dialog.findViewById(R.id.ok_btn);
            dialog.show();

            ko_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-checking fires the listener while quaneDexChecked is still true, which only
                    // hides the form; no service is called.
                    cbQuaneDex.setChecked(true);

                    dialog.dismiss();
                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box stays unchecked while the request runs; quaneDexChecked changes only
                    // if the deactivation succeeds.
                    dialog.dismiss();
                    startServiceQuaneDexDeactivateWL();
                }
            });
        }
    }

    /**
     * The address sent is the label text, which holds the active e-mail while active. If it holds
     * the fatture_mail text and that fails Tools.isValidEmail, a generic alert appears and no call
     * is made.
     */
    public void startServiceQuaneDexDeactivateWL() {

        String adapterName = "MASPAdapter";
        String procedureName = "quaneDexDeactivation";
        String email;

        email = txt_mail.getText().toString();


        if (!Tools.isValidEmail(email)) {

            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
            wa.show();

        } else {

            mCallback.showProgressDialog();

            mCallback.willCloseLeftMenu(null);
            // Parameters are the msisdn, the e-mail, "N" and two empty strings.
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), email, "N", "", ""}, new WLResponseListener() {

                @Override
                public void onFailure(WLFailResponse failResponse) {
                    Tools.windLog("155_40", failResponse.getErrorMsg());
                    updateUIFromQuaneDexDeactive(false);
                }

                @Override
                public void onSuccess(WLResponse response) {
                    try {
                        Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                        if (ConnectionUtils.isValidWLResponse(response)) {

                            String json = response.getResponseJSON().toString();

                            QuaneDexDeactivate quaneDexDeactivate = gson.fromJson(json, QuaneDexDeactivate.class);

                            // Same success rule as activation: the status must parse to 0, and a
                            // non-numeric status reaches the catch as a failure.
                            if (quaneDexDeactivate != null && quaneDexDeactivate.getResponse() != null && quaneDexDeactivate.getResponse().getStatus() != null
                                    && !TextUtils.isEmpty(quaneDexDeactivate.getResponse().getStatus())
                                    && Integer.parseInt(quaneDexDeactivate.getResponse().getStatus()) == 0) {

                                updateUIFromQuaneDexDeactive(true);

                            } else {
                                updateUIFromQuaneDexDeactive(false);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateUIFromQuaneDexDeactive(false);
                    }
                }
            });
        }
    }

    /**
     * Posts to the UI thread. On failure only an alert is shown, so quaneDexChecked, the label and
     * the unchecked box are left as they are.
     */
    public void updateUIFromQuaneDexDeactive(final Boolean success) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (success) {
                    quaneDexDeactiveSuccess();
                    mCallback.hideProgressDialog();

                } else {
                    mCallback.hideProgressDialog();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                }

            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    public void quaneDexDeactiveSuccess() {
        quaneDexChecked = false;
        txt_mail.setText(getString(R.string.fatture_mail));
        emailEditText.setText("");
        confermaEmailEditText.setText("");
        // Unchecking fires the listener, but warningQuaneDexDeactivate sees quaneDexChecked already
        // false and shows no confirmation.
        cbQuaneDex.setChecked(quaneDexChecked);
    }


    /**
     * Fetches the bills with the same three user codes as billingInfo. Success hides the progress
     * dialog at once, and printInfo hides it again on the UI thread after drawing. A non-"0"
     * status or a parse error shows a generic alert and leaves the previous list on screen.
     */
    public void startServiceWL() {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "billings";


        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog("155_40", failResponse.getErrorMsg());

                // Failure is reported through WindAlert.printGenericError with the Activity and
                // the callback.
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    mCallback.hideProgressDialog();
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();
                    if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")) {
                        String json = jObj.toString();

                        billingsPost = gson.fromJson(json, BillingsPost.class);
                        // A null parse result skips drawing without any alert.
                        if (billingsPost != null) {
                            printInfo();
                        }
                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                        wa.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Clears refreshNeeded before posting, then draws the list before the e-mail section and hides
     * the progress dialog last. This is the only place refreshNeeded is reset.
     */
    public void printInfo() {
        refreshNeeded = false;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                updateListView();
                updateQuaneDexView();
                mCallback.hideProgressDialog();
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Brings the checkbox, the address label and the label's click handler in line with
     * quaneDexChecked. Each call replaces the label's click listener, so only the handler for the
     * current state stays active.
     */
    public void updateQuaneDexView() {
        if (quaneDexChecked) {

            cbQuaneDex.setChecked(quaneDexChecked);
            // Requires billingInfo with a non-null e-mail whenever quaneDexChecked is true.
            txt_mail.setText(billingInfo.getE_mail().toLowerCase());

            // Toggles the form for changing the address, prefilled with the current e-mail. The
            // box is already checked here, so setChecked(true) fires no listener and the form
            // stays visible.
            txt_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mailFormVisibile) {

                        mail_form.setVisibility(View.VISIBLE);
                        cbQuaneDex.setChecked(true);
                        emailEditText.setText(billingInfo.getE_mail().toLowerCase());
                        confermaEmailEditText.setText(billingInfo.getE_mail().toLowerCase());

                        mailFormVisibile = true;
                    } else {


                        mail_form.setVisibility(View.GONE);

                        mailFormVisibile = false;
                    }
                }
            });

        } else {
            // Toggling here fires the listener. The setChecked at the end of this method then
            // leaves the box equal to quaneDexChecked in either branch.
            cbQuaneDex.setChecked(!cbQuaneDex.isChecked());
            txt_mail.setText(getString(R.string.fatture_mail));

            // Opening checks the box, which fires the listener while quaneDexChecked is false and
            // so keeps the form visible. Closing unchecks it, and the listener's call to
            // warningQuaneDexDeactivate does nothing in this state.
            txt_mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mailFormVisibile) {

                        mail_form.setVisibility(View.VISIBLE);
                        cbQuaneDex.setChecked(true);

                        mailFormVisibile = true;
                    } else {
                        mail_form.setVisibility(View.GONE);
                        cbQuaneDex.setChecked(false);
                        mailFormVisibile = false;
                    }
                }
            });

        }
        // In the inactive branch, the toggle above and this call always leave the form hidden. An
        // unchecked box is first checked, opening the form, then unchecked here, closing it; a
        // checked box is unchecked by the toggle and this call changes nothing. In the active
        // branch the box already matches, so nothing fires.
        cbQuaneDex.setChecked(quaneDexChecked);
    }

    /**
     * Rebuilds billingItems from billingsPost, skipping null entries, so adapter positions equal
     * indices in billingItems. Needs billingsPost non-null; both callers reach it through
     * printInfo after a non-null check.
     */
    public void updateListView() {

        if (billingItems != null)
            billingItems.clear();
        // With no billings the list is emptied but no new adapter is set.
        if (billingsPost.getBillings() != null) {
            for (Billing bill : billingsPost.getBillings()) {
                if (bill != null) {
                    billingItems.add(bill);
                }
            }

            listView = (ListView) mainView.findViewById(R.id.listview_fatture);
            // A new adapter is created on each call. Clicks act only when online: "PDF" downloads
            // after the storage-write permission check, "PAGA" opens payment, and any other action
            // does nothing. Offline, a generic alert is shown instead.
            listAdapter = new TrafficoECostiFattureAdapterPost(mContext, billingItems, new FattureClickListener() {
                @Override
                public void onActionClick(int position, String action) {

                    Billing billSelected = billingItems.get(position);
                    if (Tools.isOnline(mContext)) {
                        if (action.equals("PDF")) {
                            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Without write permission, WindAlert.showSettingMessage is called
                                // with request code 200 and nothing is downloaded.
                                WindAlert.showSettingMessage(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
                            } else {
                                new GestoreTask(billSelected).execute();
                            }
                        } else if (action.equals("PAGA")) {
                            showPay(billSelected);
                        }
                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                        wa.show();
                    }
                }
            });
            listView.setAdapter(listAdapter);
            listView.setClickable(false);
        }
    }

    /**
     * Needs billing number, amount and amount due all non-empty, passed as strings under "amount",
     * "amount_due" and "billing_number". The payment fragment replaces the container under the tag
     * "card_receiver" and goes on the back stack, so Back returns to this list.
     */
    public void showPay(Billing billing) {

        if (TextUtils.isEmpty(billing.getBilling_number()) || TextUtils.isEmpty(billing.getAmount()) || TextUtils.isEmpty(billing.getAmount_due())) {

            WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
            wa.show();

        } else {

            Bundle b = new Bundle();
            b.putString("amount", billing.getAmount());
            b.putString("amount_due", billing.getAmount_due());
            b.putString("billing_number", billing.getBilling_number());

            FatturaPayFragment cfbpf = new FatturaPayFragment();
            cfbpf.setArguments(b);
            getFragmentManager().beginTransaction().replace(R.id.traffico_costi_container, cfbpf, "card_receiver").addToBackStack(null).commit();

        }
    }
    //DOWNLOAD ASYNC TASK

    private class GestoreTask extends AsyncTask<String, Void, String> {

        /**
         * The bill whose download_url and billing_number drive this task.
         */
        private Billing billing;

        /**
         * execute is called with no parameters, so doInBackground reads everything from this bill;
         * the result string is "OK" or exception text.
         */
        public GestoreTask(Billing billing) {
            this.billing = billing;
        }

        @Override
        protected void onPreExecute() {
            mCallback.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // The target is "Fattura n°<billing_number>.pdf" in the public Downloads folder, so
            // bill 123 gives "Fattura n°123.pdf". A non-empty existing file is deleted and the
            // File recreated before writing.
            String url = billing.getDownload_url();

            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fattura n°" + billing.getBilling_number() + ".pdf");
            if (file.length() != 0) {
                file.delete();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Fattura n°" + billing.getBilling_number() + ".pdf");
            }

            HttpResponse response;
            try {
                response = new DefaultHttpClient().execute(new HttpGet(url));
                HttpEntity entity = response.getEntity();
                FileOutputStream out = new FileOutputStream(file);
                entity.writeTo(out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a malformed URL or unwritable storage, returns the
                // exception text instead of "OK". onPostExecute turns that into a generic alert,
                // and refreshNeeded stays unchanged.
                return e.toString();
            }

            // Set only after the PDF is written, so onResume reloads the bills when the user comes
            // back from the viewer.
            refreshNeeded = true;

            return "OK";
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog hides first. A successful result opens the file through a file
            // Uri with the "application/pdf" type. If no app handles it, ActivityNotFoundException
            // becomes a generic alert, and if the file is missing nothing happens.
            mCallback.hideProgressDialog();
            if (!result.equals("OK")) {
                WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                wa.show();
            } else {
                if (file.exists()) {

                    Uri path = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                        wa.show();
                    }
                }
            }
        }
    }

}
