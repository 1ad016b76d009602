/*
 * Shows and changes two payment preferences, remembering a card and remembering PayPal, for the
 * customer code taken from user, through the Worklight procedures customerSettingsRead and
 * customerSettingsWrite. onCreateView starts a read, whose JSON is parsed with Gson into
 * CustomerSettingsRead. printInfo then sets the two checkboxes on the UI thread, mirrors them into
 * the "settings" preferences and attaches their listeners. Once the listeners are attached, a user
 * toggle is reverted at once: checking only shows a warning popup, while unchecking asks for
 * confirmation and on OK writes "N" for that flag. A write answered with status "0" triggers a new
 * read, which redraws both boxes.
 */
package it.wind.valvoNix.fragment.impostazioni;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.json.JSONObject;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CustomerSettingsRead;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

public class DatiPagamentoFragment extends ValvoNixFragment {
    /**
     * Parser from FormattedGsonBuilder, used only by parseRechargeCustomerSettingsRead.
     */
    private Gson gson;
    private CheckBox cb_carte;
    private CheckBox cb_paypal;
    /**
     * Last parsed read result, read by printInfo to set the boxes; it is null until a read has
     * been parsed.
     */
    private CustomerSettingsRead customerSettingsRead;
    /**
     * Preferences file "settings", where printInfo mirrors the flags as cartaMem and
     * paypalRemember; the editor below is created in onCreateView and reused for each write.
     */
    private SharedPreferences setting;
    private SharedPreferences.Editor settingEdit;
    /**
     * Holds the dialog most recently opened by showDialog or showConfirmDialog; the close and OK
     * handlers dismiss whatever this field points to at click time.
     */
    Dialog dialogCondizioniServizio;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.impostazioni_dati_pagamento, null);
        settingEdit = setting.edit();

        // Reports a screen view named Impostazioni Dati Pagamento to Google Analytics each time
        // the view is created.
        t = mCallback.getTracker();
        t.setScreenName("Impostazioni Dati Pagamento");
        t.send(new HitBuilders.AppViewBuilder().build());

        // The read is asynchronous; its result reaches the checkboxes through printInfo.
        getCustomerSettingsRead();
        cb_carte = (CheckBox) root.findViewById(R.id.checkbox_carta_mem);
        cb_paypal = (CheckBox) root.findViewById(R.id.checkbox_paypal_auto);
        return root;
    }

    /**
     * Calls customerSettingsRead with the customer code as its only parameter, showing the
     * progress dialog first. On a valid response the JSON text is parsed and handed to printInfo,
     * which hides the dialog once it has applied the data. An invalid response or a failure only
     * hides the dialog, and an exception while handling the response shows a generic error alert.
     */
    public void getCustomerSettingsRead() {
        mCallback.showProgressDialog();
        String adapter = "WIDEAdapterExtended";
        String procedureName = "customerSettingsRead";
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapter, procedureName,
                new String[] { user.getCustomer_code() },

                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse response) {
                        mCallback.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        try {
                            Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus()
                                    + " " + wlResponse.getResponseText());
                            if (ConnectionUtils.isValidWLResponse(wlResponse)) {
                                String value = wlResponse.getResponseJSON().toString();
                                customerSettingsRead = parseRechargeCustomerSettingsRead(value);
                                printInfo();
                            } else {
                                mCallback.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Casts mContext to Activity to build the alert, so the hosting
                            // context must be an Activity.
                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                            mCallback.hideProgressDialog();
                        }
                    }
                });

    }

    /**
     * Sends customerSettingsWrite with the customer code, the PayPal flag and the card flag, in
     * that order, with an empty string for the flag that is not being changed. Example: turning
     * off the card option calls it with "" and "N".
     */
    public void customerSettingsWrite(String value_pp, String value_cc) {
        mCallback.showProgressDialog();
        String adapter = "WIDEAdapterExtended";
        String procedureName = "customerSettingsWrite";
        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapter, procedureName, new String[] {
                user.getCustomer_code(), value_pp, value_cc },

                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse response) {
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        try {

                            Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus()
                                    + " " + wlResponse.getResponseText());


                            JSONObject jo = wlResponse.getResponseJSON();

                            // The body must contain response.status; a missing key throws a
                            // JSONException, which the catch turns into the generic error alert.
                            JSONObject response = jo.getJSONObject("response");

                            String status_resp = response.getString("status");

                            // a scrittura riuscita si rilegge lo stato aggiornato
                            if (TextUtils.equals(status_resp, "0"))
                                getCustomerSettingsRead();
                            else
                                mCallback.hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();

                        }
                    }
                });

    }

    /**
     * Posts every checkbox and preference update through runOnUiThread on the hosting Activity, so
     * the views are touched on the UI thread whichever thread delivered the response.
     */
    public void printInfo() {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Listeners are detached before setChecked so that the programmatic updates below
                // do not open the warning or confirmation dialogs.
                cb_paypal.setOnCheckedChangeListener(null);
                cb_carte.setOnCheckedChangeListener(null);
                // With no parsed result the boxes keep their state, the listeners stay detached
                // and only the progress dialog is hidden.
                if (customerSettingsRead != null) {
                    // Only the exact value "Y" counts as on; null, "N" or any other string
                    // unchecks the box and stores false. cartaMem is committed right away, so
                    // after this step it matches the box.
                    if (customerSettingsRead.getFlagRicordamiCC() != null
                            && customerSettingsRead.getFlagRicordamiCC().equals("Y")) {
                        cb_carte.setChecked(true);
                        settingEdit.putBoolean("cartaMem", true);
                        settingEdit.commit();
                    } else {
                        cb_carte.setChecked(false);
                        settingEdit.putBoolean("cartaMem", false);
                        settingEdit.commit();
                    }
                    // The same rule applies for PayPal, stored under paypalRemember.
                    if (customerSettingsRead.getFlagRicordamiPP() != null
                            && customerSettingsRead.getFlagRicordamiPP().equals("Y")) {
                        cb_paypal.setChecked(true);
                        settingEdit.putBoolean("paypalRemember", true);
                        settingEdit.commit();
                    } else {
                        cb_paypal.setChecked(false);
                        settingEdit.putBoolean("paypalRemember", false);
                        settingEdit.commit();
                    }
                    // lo stato della checkbox si ripristina finché il server non conferma la modifica
                    cb_carte.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Checking is not accepted here: the warning popup is shown, the box
                            // is set back to unchecked, and no write is sent.
                            if (isChecked) {

                                showDialog(mContext.getResources().getString(R.string.cc_warning));
                                buttonView.setChecked(false);
                            } else {
                                // Unchecking is undone at once and only takes effect through the
                                // confirmation: OK dismisses the dialog and writes "N" for the
                                // card, and the following read redraws the box.
                                buttonView.setChecked(true);

                                showConfirmDialog(mContext.getResources().getString(R.string.cc_warning_deact), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogCondizioniServizio.dismiss();
                                        customerSettingsWrite("", "N");
                                    }
                                });
                            }
                        }
                    });

                    cb_paypal.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {

                                showDialog(mContext.getResources().getString(R.string.pp_warning));
                                buttonView.setChecked(false);
                            } else {
                                // PayPal works the same way, writing "N" as the PayPal flag with
                                // the card flag left empty.
                                buttonView.setChecked(true);

                                showConfirmDialog(mContext.getResources().getString(R.string.pp_warning_deact), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogCondizioniServizio.dismiss();
                                        customerSettingsWrite("N", "");
                                    }
                                });
                            }
                        }
                    });
                }
                // Hidden after the boxes are set, or straight away when no result was parsed.
                mCallback.hideProgressDialog();
            }
        };


        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Returns null for a null or empty string; otherwise Gson maps the JSON text onto
     * CustomerSettingsRead, and malformed text throws, which the read callback catches.
     */
    public CustomerSettingsRead parseRechargeCustomerSettingsRead(String value) {
        CustomerSettingsRead oRet = null;
        if (value != null && !TextUtils.isEmpty(value))
            oRet = gson.fromJson(value, CustomerSettingsRead.class);
        return oRet;
    }


    /**
     * Shows a non-cancellable info popup whose only way out is the close image; the new dialog
     * replaces the one held in the shared field.
     */
    public void showDialog(String message){
        dialogCondizioniServizio = new Dialog(mContext);
        dialogCondizioniServizio.setCancelable(false);
        // The no-title feature must be requested before setContentView, or the window raises an
        // error.
        dialogCondizioniServizio.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCondizioniServizio.setContentView(R.layout.info_popup);

        TextView txt_desc_cond = (TextView) dialogCondizioniServizio.findViewById(R.id.txt_desc_info);

        txt_desc_cond.setText(message);

        ImageView declineButton_cond = (ImageView) dialogCondizioniServizio.findViewById(R.id.close_image_info);

        declineButton_cond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCondizioniServizio.dismiss();

            }
        });

        dialogCondizioniServizio.show();
    }

    /**
     * Shows a non-cancellable two-button popup. OK runs the caller's listener, which must dismiss
     * the dialog itself, as both callers do; the other button only dismisses.
     */
    public void showConfirmDialog(String message, View.OnClickListener onClickListener){
        dialogCondizioniServizio = new Dialog(mContext);
        dialogCondizioniServizio.setCancelable(false);
        dialogCondizioniServizio.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCondizioniServizio.setContentView(R.layout.popup_2_butt);

        TextView popup_msg = (TextView) dialogCondizioniServizio.findViewById(R.id.popup_msg);

        popup_msg.setText(message);

        TextView ko_btn = (TextView) dialogCondizioniServizio.findViewById(R.id.ko_btn);

        TextView ok_btn = (TextView) dialogCondizioniServizio.findViewById(R.id.ok_btn);

        ok_btn.setOnClickListener(onClickListener);

        ko_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCondizioniServizio.dismiss();

            }
        });

        dialogCondizioniServizio.show();
    }



}
