/*
 * Screen for entering a postal payment slip: account number, slip number, amount, slip type, and
 * the payer's name and address. The server is asked to check the payment before the flow moves to
 * the payment step. On creation it binds the views, asks once for privacy consent, and calls the
 * customer-details service to prefill name and address. Tapping the icon in the account field
 * opens a scanner fragment, and compilaBollettino splits the scanned code into the form. Text
 * watchers keep the confirm button enabled only while every field is filled and a real type is
 * chosen, and focus changes drive the check* methods that show per-field errors. Confirm runs
 * validateAll, converts the amount to cents and calls checkPagamentoBollettinoCC, which on status
 * 0 replaces the container with BollettiniPostaliPagamentoFragment.
 */
package it.wind.valvoNix.fragment.mypay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.BollettiniTipeAdapter;
import it.wind.valvoNix.bean.CheckPagamentoResponse;
import it.wind.valvoNix.bean.CustomerDetails;
import it.wind.valvoNix.bean.CustomerDetailsResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class BollettiniPostaliFragment extends ValvoNixFragment {

    /**
     * Icon that opens the scan help dialog.
     */
    private ImageView info_bollettini;
    private View mainView;
    private EditText numero_bollettino, numero_cc, importo, nome, indirizzo, citta, provincia, cap;
    private TextView conferma, numero_bollettino_error, numero_cc_error, importo_error, nome_error,
            indirizzo_error, citta_error, provincia_error, tipo_error, cap_error;
    private Spinner tipo;
    private LinearLayout mTabHost;
    /**
     * Spinner entries: index 0 is the resource placeholder text, 1 is "674" and 2 is "896". The
     * selected index is used to read the type that is sent, so the spinner position and this array
     * must stay aligned.
     */
    private String type[];
    private BollettiniTipeAdapter mAdapter;
    /**
     * Filled by the customer-details callback and read later on the UI thread by the prefill
     * runnable.
     */
    private CustomerDetailsResponse customerDetailsResponse;
    /**
     * Parser shared by both service callbacks to turn response JSON into beans.
     */
    private Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, before onCreateView, so both remote calls started from the view can use it.
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The screen name ends in "- PRE" when the user's line type is empty, otherwise "- " plus
        // the line type.
        t = mCallback.getTracker();
        t.setScreenName("Bollettini pagamento inserimento " + (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- " +  user.getLineType()));
        t.send(new HitBuilders.AppViewBuilder().build());

        // Inflated without a parent; the view is returned from onCreateView and attached by the
        // framework.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.bollettini_postale_fragment, null);

        numero_bollettino = (EditText) mainView.findViewById(R.id.numero_bollettino);
        numero_cc = (EditText) mainView.findViewById(R.id.numero_cc);
        importo = (EditText) mainView.findViewById(R.id.importo);
        nome = (EditText) mainView.findViewById(R.id.nome);
        indirizzo = (EditText) mainView.findViewById(R.id.indirizzo);
        citta = (EditText) mainView.findViewById(R.id.citta);
        provincia = (EditText) mainView.findViewById(R.id.provincia);
        cap = (EditText) mainView.findViewById(R.id.cap);
        conferma = (TextView) mainView.findViewById(R.id.conferma);
        tipo = (Spinner) mainView.findViewById(R.id.tipo);

        // Spinner index 0 holds the placeholder text; checkEnable and checkTipo treat position 0
        // as "no type chosen".
        type = new String[]{mRes.getString(R.string.bollettino_tipo), "674", "896"};

        mAdapter = new BollettiniTipeAdapter(getActivity(), type);
        tipo.setAdapter(mAdapter);

        info_bollettini = (ImageView) mainView.findViewById(R.id.info_bollettini);

        numero_bollettino_error = (TextView) mainView.findViewById(R.id.numero_bollettino_error);
        numero_cc_error = (TextView) mainView.findViewById(R.id.numero_cc_error);
        importo_error = (TextView) mainView.findViewById(R.id.importo_error);
        nome_error = (TextView) mainView.findViewById(R.id.nome_error);
        indirizzo_error = (TextView) mainView.findViewById(R.id.indirizzo_error);
        citta_error = (TextView) mainView.findViewById(R.id.citta_error);
        provincia_error = (TextView) mainView.findViewById(R.id.provincia_error);
        tipo_error = (TextView) mainView.findViewById(R.id.tipo_error);
        cap_error = (TextView) mainView.findViewById(R.id.cap_error);

        // Every error label starts hidden; the check* methods show or hide each one later.
        numero_bollettino_error.setVisibility(View.GONE);
        numero_cc_error.setVisibility(View.GONE);
        importo_error.setVisibility(View.GONE);
        nome_error.setVisibility(View.GONE);
        indirizzo_error.setVisibility(View.GONE);
        citta_error.setVisibility(View.GONE);
        provincia_error.setVisibility(View.GONE);
        cap_error.setVisibility(View.GONE);
        tipo_error.setVisibility(View.GONE);

        // The button starts disabled and only checkEnable turns it on, once every field has text
        // and a type is picked.
        conferma.setEnabled(false);
        conferma.setBackgroundResource(R.drawable.btn_ok_img_disabled);

        info_bollettini.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows a help dialog with no title bar; its OK button only dismisses it.
                final Dialog dialogSecureCode;
                dialogSecureCode = new Dialog(mContext);

                dialogSecureCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogSecureCode.setContentView(R.layout.scan_dialog);
                dialogSecureCode.show();
                TextView btn_ok_info_dialg = (TextView) dialogSecureCode.findViewById(R.id.btn_ok_info_dialg);
                btn_ok_info_dialg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogSecureCode.dismiss();
                    }
                });
            }
        });

        // Consent is stored under "privacy_bollettini" in the private "settings" preferences. Once
        // accepted, the alert is skipped on later visits.
        final SharedPreferences setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        final SharedPreferences.Editor settingEdit = setting.edit();
        boolean privacyAccept = setting.getBoolean("privacy_bollettini", false);
        if (!privacyAccept) {
            final WindAlert wa = new WindAlert(getActivity(), mRes.getString(R.string.menu_my_pay), mRes.getString(R.string.bollettino_privacy));
            // The first listener stores acceptance. The second leaves the screen through
            // onBackPressed and stores nothing, so the alert appears again on the next visit.
            wa.showPrivacyBollettino(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    settingEdit.putBoolean("privacy_bollettini", true);
                    settingEdit.commit();
                    wa.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                    wa.dismiss();
                }
            });
        }

        // Must run after the fields are bound, since it attaches listeners to each of them.
        addFormalScrutiny();

        // setCompoundDrawables uses the drawable's own bounds, so setBounds must come first or the
        // icon would not be sized.
        Drawable image = mRes.getDrawable(R.drawable.foto_ocr);
        int w = Tools.dp(mContext, 25);
        int h = Tools.dp(mContext, 20);
        image.setBounds(0, 0, w, h);
        numero_cc.setCompoundDrawables(null, null, image, null);

        // Detects a tap on the right-hand icon. The tap counts when its x lies past the measured
        // width minus the total right padding, which includes the icon. For example, with width
        // 600 and right padding 80, only x > 520 counts.
        numero_cc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Tools.windLog("x: " + event.getX());
                    if (event.getX() > (numero_cc.getMeasuredWidth() - numero_cc.getTotalPaddingRight())) {
                        // Without camera permission, it calls WindAlert.showSettingMessage with
                        // the permission and code 200 instead of opening the scanner.
                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            WindAlert.showSettingMessage(getActivity(), Manifest.permission.CAMERA, 200);

                        } else {
                            // Clearing focus here also fires the focused field's focus listener,
                            // which runs its validation chain before the scanner opens.
                            closeKeyboard();
                            final QrBollettiniPostali qrf = new QrBollettiniPostali();
                            // The scanner hands back the raw code text, which compilaBollettino
                            // parses into the form fields.
                            qrf.setResultListener(new QrBollettiniPostali.ResultListener() {
                                @Override
                                public void onCatchResult(String result) {
                                    compilaBollettino(result);
                                }

                                @Override
                                public void onStart() {
                                    closeKeyboard();
                                }
                            });
                            // Added on top of the form, not replacing it, and put on the back
                            // stack so Back returns to the filled form.
                            getFragmentManager().beginTransaction().add(R.id.mypay_bollettino_container, qrf).addToBackStack(null).commit();
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch as usual, so focus and
                // cursor behave normally even on an icon tap.
                return false;
            }
        });

        conferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view does not normally deliver clicks; this check keeps the rule
                // explicit when the button is disabled.
                if (conferma.isEnabled()) {
                    validateInput();
                }
            }
        });
        // Starts the prefill request each time the view is created. Its result may arrive after
        // the user has begun typing and will then overwrite name and address.
        startServiceCustomerDetailsWL();
        return mainView;
    }

    /**
     * Fields are checked cumulatively in form order: account, slip number, amount, type, name,
     * address, city, province, postal code. Leaving a field re-checks it and every field before
     * it, so errors for skipped fields show up as the user moves down the form.
     */
    private void addFormalScrutiny() {
        tipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                checkEnable();
                closeKeyboard();
                // Position 0, the placeholder, runs no field checks. Only a real type triggers
                // them.
                if (position != 0) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                    checkTipo(tipo.getSelectedItemPosition());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        numero_cc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                // Losing focus validates the field; regaining focus hides its error so the message
                // does not stay up while the user corrects the value.
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                } else {
                    numero_cc_error.setVisibility(View.GONE);
                }
            }
        });
        // The shared watcher re-evaluates only the button state on every edit. Error labels change
        // only on focus changes or on confirm.
        numero_cc.addTextChangedListener(textWatcher);

        numero_bollettino.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                } else {
                    numero_bollettino_error.setVisibility(View.GONE);
                }
            }
        });
        numero_bollettino.addTextChangedListener(textWatcher);

        importo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                } else {
                    importo_error.setVisibility(View.GONE);
                }
            }
        });
        importo.addTextChangedListener(textWatcher);

        nome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                    checkTipo(tipo.getSelectedItemPosition());
                    checkNome(nome.getText().toString());
                } else {
                    nome_error.setVisibility(View.GONE);
                    // Name is the first field after the spinner, so type is re-checked when name
                    // gains focus as well as when it loses focus.
                    checkTipo(tipo.getSelectedItemPosition());
                }
            }
        });
        nome.addTextChangedListener(textWatcher);

        indirizzo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                    checkTipo(tipo.getSelectedItemPosition());
                    checkNome(nome.getText().toString());
                    checkIndirizzo(indirizzo.getText().toString());
                } else {
                    indirizzo_error.setVisibility(View.GONE);
                }
            }
        });
        indirizzo.addTextChangedListener(textWatcher);

        citta.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                    checkTipo(tipo.getSelectedItemPosition());
                    checkNome(nome.getText().toString());
                    checkIndirizzo(indirizzo.getText().toString());
                    checkCitta(citta.getText().toString());
                } else {
                    citta_error.setVisibility(View.GONE);
                }
            }
        });
        citta.addTextChangedListener(textWatcher);

        provincia.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                    checkTipo(tipo.getSelectedItemPosition());
                    checkNome(nome.getText().toString());
                    checkIndirizzo(indirizzo.getText().toString());
                    checkCitta(citta.getText().toString());
                    checkProvincia(provincia.getText().toString());
                } else {
                    provincia_error.setVisibility(View.GONE);
                }
            }
        });
        provincia.addTextChangedListener(textWatcher);

        // Postal code is the last field; leaving it runs all nine checks.
        cap.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                checkEnable();
                if (!hasFocus) {
                    checkNumeroCC(numero_cc.getText().toString());
                    checkNumeroBollettino(numero_bollettino.getText().toString());
                    checkImportoBollettino(importo.getText().toString());
                    checkTipo(tipo.getSelectedItemPosition());
                    checkNome(nome.getText().toString());
                    checkIndirizzo(indirizzo.getText().toString());
                    checkCitta(citta.getText().toString());
                    checkProvincia(provincia.getText().toString());
                    checkCap(cap.getText().toString());
                } else {
                    cap_error.setVisibility(View.GONE);
                }
            }
        });
        cap.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher shared by all eight text fields. Only afterTextChanged acts, and each edit,
     * including programmatic setText from scan or prefill, recomputes the button state.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            checkEnable();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Accepts digits with an optional dot or comma followed by at most two digits, for example
     * "12", "12.5", "12,50" or ",5". "1.234" fails because it has three decimals.
     */
    private boolean checkNumericPrizes(String importo) {
        boolean valid = false;
        if (!TextUtils.isEmpty(importo)) {
            // The pattern also accepts a lone "." or "." followed by digits. Parsing happens later
            // in checkImportoBollettino, where a lone "." fails to parse and is rejected.
            if (importo.matches("^([0-9]+)?(\\.([0-9]{1,2})?)?$")) {
                valid = true;
            } else if (importo.matches("^([0-9]+)?(\\,([0-9]{1,2})?)?$")) {
                valid = true;
            } else {
                // Only a non-matching value reaches this branch. A parseable one at or below zero,
                // such as "-5", sets the error text here; the method still returns false, and
                // checkImportoBollettino then overwrites the message.
                try {
                    if (Double.parseDouble(importo) <= 0) {
                        importo_error.setVisibility(View.VISIBLE);
                        importo_error.setText(mRes.getString(R.string.bollettino_importo_error_wrong));
                    }
                } catch (Exception e) {

                }
            }
        }
        return valid;
    }

    /**
     * Fills slip number, account, amount and type from a scanned code. Example:
     * "0312302450412503674" gives slip "123", account "45", amount "1250" (cents) shown as
     * "12.50", and type length 3 with value "674", which selects spinner index 1.
     */
    private void compilaBollettino(String data) {
        // Scanned code: length-prefixed fields (2-digit lengths for code, account and amount, 1-digit length for type)
        try {
            // Each length prefix is a fixed-width decimal. A short string or non-digit prefix
            // throws, and the catch shows the wrong-code alert.
            int len_cod_id = new Integer(data.substring(0, 2));
            String cod_id = data.substring(2, len_cod_id + 2);
            int ptr = len_cod_id + 2;

            int len_cc = new Integer(data.substring(ptr, ptr + 2));
            String cc = data.substring(ptr + 2, ptr + 2 + len_cc);
            ptr = ptr + 2 + len_cc;

            int len_importo = new Integer(data.substring(ptr, ptr + 2));
            // The amount field is read in cents and divided by 100 below.
            Float imp = new Float(data.substring(ptr + 2, ptr + 2 + len_importo));
            DecimalFormat df = new DecimalFormat("0.00");
            ptr = ptr + 2 + len_importo;

            // These fields are set before the type is parsed, so a code whose type part is
            // malformed leaves them filled even though the alert is shown.
            numero_bollettino.setText(cod_id);
            numero_cc.setText(cc);
            // DecimalFormat uses the default locale, which may use a comma decimal separator, such
            // as "12,50". The replace normalises it to "12.50".
            String s = "" + df.format((double) imp / 100);
            s = s.replace(",", ".");
            importo.setText(s);
            int len_tipo = new Integer(data.substring(ptr, ptr + 1));
            ptr = ptr + 1;
            // Only 674 and 896 map to spinner entries. Any other value leaves the current
            // selection unchanged.
            switch (Integer.parseInt(data.substring(ptr, ptr + len_tipo))) {
                case 674:
                    tipo.setSelection(1);
                    break;
                case 896:
                    tipo.setSelection(2);
                    break;
            }
            // Refreshes the button and shows errors for the four scanned fields only; the address
            // fields are not checked here.
            checkEnable();
            checkNumeroCC(numero_cc.getText().toString());
            checkNumeroBollettino(numero_bollettino.getText().toString());
            checkImportoBollettino(importo.getText().toString());
            checkTipo(tipo.getSelectedItemPosition());
        } catch (Exception e) {
            WindAlert windAlert = new WindAlert(((Activity) mContext), mRes.getString(R.string.app_name), mRes.getString(R.string.bollettino_codice_errato));
            windAlert.show();
        }
    }

    /**
     * Checks presence only. The button is enabled when a real type is chosen and all eight text
     * fields are non-empty, whatever their format. Format rules are enforced on confirm by
     * validateAll.
     */
    private void checkEnable() {
        boolean inError = false;
        if (tipo.getSelectedItemPosition() == 0) inError = true;
        if (TextUtils.isEmpty(numero_cc.getText().toString())) inError = true;
        if (TextUtils.isEmpty(numero_bollettino.getText().toString())) inError = true;
        if (TextUtils.isEmpty(importo.getText().toString())) inError = true;
        if (TextUtils.isEmpty(nome.getText().toString())) inError = true;
        if (TextUtils.isEmpty(indirizzo.getText().toString())) inError = true;
        if (TextUtils.isEmpty(citta.getText().toString())) inError = true;
        if (TextUtils.isEmpty(provincia.getText().toString())) inError = true;
        if (TextUtils.isEmpty(cap.getText().toString())) inError = true;

        if (inError) {
            conferma.setEnabled(false);
            conferma.setBackgroundResource(R.drawable.btn_ok_img_disabled);
        } else {
            conferma.setEnabled(true);
            conferma.setBackgroundResource(R.drawable.btn_ok_img);
        }
    }

    /**
     * Nothing is sent unless every check passes. If the amount still fails to parse, the catch
     * drops the request silently.
     */
    private void validateInput() {
        if (validateAll()) {
            try {
                // The checks accept a comma as the decimal mark ("12,50"): parsed as a dot.
                Double impDouble = Double.parseDouble(importo.getText().toString().replace(",", "."));
                // The amount is sent as whole cents, rounded: 12.50 becomes "1250", 71.46 "7146".
                int imp = (int) Math.round(impDouble * 100);

                // Arguments must stay in the order the remote procedure expects. The type is the
                // code string from the array, not the spinner index, and the last argument is sent
                // as an empty string.
                checkPagamentoBollettinoCC(user.getCustomer_code(),
                        numero_cc.getText().toString(),
                        type[tipo.getSelectedItemPosition()],
                        numero_bollettino.getText().toString(),
                        "" + imp,
                        nome.getText().toString(),
                        indirizzo.getText().toString(),
                        cap.getText().toString(),
                        citta.getText().toString(),
                        provincia.getText().toString(),
                        "");
            } catch (Exception e) {

            }
        }
    }

    /**
     * The && chain stops at the first failing check, so only fields up to and including the first
     * invalid one get their error labels refreshed.
     */
    private boolean validateAll() {
        return (checkNumeroCC(numero_cc.getText().toString())
                && checkNumeroBollettino(numero_bollettino.getText().toString())
                && checkImportoBollettino(importo.getText().toString())
                && checkTipo(tipo.getSelectedItemPosition())
                && checkNome(nome.getText().toString())
                && checkIndirizzo(indirizzo.getText().toString())
                && checkCitta(citta.getText().toString())
                && checkProvincia(provincia.getText().toString())
                && checkCap(cap.getText().toString())
        );
    }

    /**
     * Calls procedure checkPagamentoBollettinoCC on adapter WIDEAdapterDispo with the eleven
     * values, in order, as positional parameters, while the progress dialog is shown.
     */
    public void checkPagamentoBollettinoCC(String customerCode, String idUtenza, String tipoDocumento, String numBollettino,
                                           String importoBollettino,
                                           String nominativo, String indirizzo, String CAP, String citta, String provincia,
                                           String intestatarioFattura) {

        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterDispo";
        String procedureName = "checkPagamentoBollettinoCC";

        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
                new String[]{customerCode, idUtenza, tipoDocumento, numBollettino,
                        importoBollettino,
                        nominativo, indirizzo, CAP, citta, provincia,
                        intestatarioFattura},
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        WindAlert wa = new WindAlert(((Activity) mContext), mRes
                                .getString(R.string.app_name), mContext.getResources().getString(R.string.error_generic));
                        wa.show();
                        mCallback.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            // Responses that ConnectionUtils rejects get the generic error without
                            // being parsed.
                            if (ConnectionUtils.isValidWLResponse(response)) {

                                String responseJson = response.getResponseJSON().toString();

                                CheckPagamentoResponse checkPagamentoResponse = gson.fromJson(responseJson, CheckPagamentoResponse.class);

                                // The status is parsed as an integer, so a non-numeric status
                                // throws and ends in the catch with the generic error.
                                if (checkPagamentoResponse != null && Integer.parseInt(checkPagamentoResponse.getResponse().getStatus()) == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("checkPagamentoResponse", checkPagamentoResponse);
                                    bundle.putString("nomeEsecutore", nome.getText().toString());
                                    // The account number and type code come from the current form
                                    // values, not from the server reply, and are stored on the
                                    // response before it goes to the next screen.
                                    checkPagamentoResponse.setContoCorrente(numero_cc.getText().toString());
                                    checkPagamentoResponse.setTipoDocumento(type[tipo.getSelectedItemPosition()]);

                                    // Server values win. The form's slip number is used only when
                                    // the reply leaves it empty.
                                    if (TextUtils.isEmpty(checkPagamentoResponse.getNumBollettino()))
                                        checkPagamentoResponse.setNumBollettino(numero_bollettino.getText().toString());

                                    // The fallback amount is the field text in euros as typed, not
                                    // the cents value that was sent.
                                    if (TextUtils.isEmpty(checkPagamentoResponse.getImportoBollettino()))
                                        checkPagamentoResponse.setImportoBollettino(importo.getText().toString());

                                    // The payment fragment receives the response bean and the
                                    // payer name through the bundle, and replaces the form in the
                                    // same container under the tag "card_receiver".
                                    Fragment pagamentoFragment = Fragment.instantiate(getActivity(), BollettiniPostaliPagamentoFragment.class.getName(), bundle);
                                    getFragmentManager().beginTransaction().replace(R.id.mypay_bollettino_container, pagamentoFragment, "card_receiver").commit();

                                } else {
                                    mCallback.hideProgressDialog();
                                    WindAlert wa = new WindAlert(((Activity) mContext), mRes
                                            .getString(R.string.app_name), checkPagamentoResponse.getResponse().getReason());
                                    wa.show();
                                }
                            } else {
                                WindAlert wa = new WindAlert(((Activity) mContext), mRes
                                        .getString(R.string.app_name), mContext.getResources().getString(R.string.error_generic));
                                wa.show();
                                mCallback.hideProgressDialog();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                            WindAlert wa = new WindAlert(((Activity) mContext), mRes
                                    .getString(R.string.app_name), mContext.getResources().getString(R.string.error_generic));
                            wa.show();
                        }
                    }
                });
    }

    /**
     * Calls customerDetails on adapter WIDEAdapterExtended with the customer code as the sole
     * parameter, to prefill the payer fields.
     */
    public void startServiceCustomerDetailsWL() {
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "customerDetails";
        mCallback.showProgressDialog();

        String[] parameters = {user.getCustomer_code()};
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameters,
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog("155_40", failResponse.getErrorMsg());
                        WindAlert.printGenericError(getActivity(),mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {

                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            JSONObject jObj = response.getResponseJSON();
                            // A reply without a "response" object or "status" throws a
                            // JSONException, which is caught and shows the generic error.
                            JSONObject resp = jObj.getJSONObject("response");

                            // Only status "0" fills the form.
                            if (TextUtils.equals(resp.getString("status"), "0")) {

                                // The whole reply is parsed again with Gson into the bean, once
                                // the raw JSON status has confirmed success.
                                customerDetailsResponse = gson.fromJson(jObj.toString(), CustomerDetailsResponse.class);

                                if (customerDetailsResponse != null) {

                                    // View updates must run on the UI thread, so the field writes
                                    // are posted as a runnable. Each setText also fires the shared
                                    // watcher and re-evaluates the button.
                                    Runnable runnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            final CustomerDetails customerDetails = customerDetailsResponse.getCustomer_details();
                                            if (customerDetails != null) {
                                                nome.setText(customerDetails.getFirst_name() + " " + customerDetails.getLast_name());

                                                // Name is set even without an address; the four
                                                // address fields are filled only when an address
                                                // object is present.
                                                if (customerDetails.getAddress() != null) {
                                                    indirizzo.setText(customerDetails.getAddress().getAddress());
                                                    citta.setText(customerDetails.getAddress().getCity());
                                                    provincia.setText(customerDetails.getAddress().getProvince());
                                                    cap.setText(customerDetails.getAddress().getZipCode());
                                                }
                                            }
                                        }
                                    };
                                    getActivity().runOnUiThread(runnable);
                                } else {
                                    WindAlert wa = new WindAlert(((Activity) mContext), mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                                    wa.show();
                                }
                                // Runs right after the runnable is posted, so the dialog may close
                                // before the fields are filled.
                                mCallback.hideProgressDialog();
                            } else {
                                mCallback.hideProgressDialog();
                                WindAlert wa = new WindAlert(((Activity) mContext), mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                                wa.show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                            WindAlert wa = new WindAlert(((Activity) mContext), mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                            wa.show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Valid when the value is 1 to 12 digits, such as "123456789012". Both non-digits and a 13th
     * digit show the same "wrong" message.
     */
    private boolean checkNumeroCC(String nCC) {

        boolean valid = false;
        if (TextUtils.isEmpty(nCC)) {
            numero_cc_error.setVisibility(View.VISIBLE);
            numero_cc_error.setText(mRes.getString(R.string.bollettino_numero_cc_error));
        } else if (!nCC.matches("[0-9]+")) {
            numero_cc_error.setVisibility(View.VISIBLE);
            numero_cc_error.setText(mRes.getString(R.string.bollettino_numero_cc_error_wrong));
        } else if (nCC.length() > 12) {
            numero_cc_error.setVisibility(View.VISIBLE);
            numero_cc_error.setText(mRes.getString(R.string.bollettino_numero_cc_error_wrong));
        } else {
            numero_cc_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    /**
     * Valid when the value is 1 to 18 digits. Non-digits or more than 18 digits share one "wrong"
     * message, and empty has its own.
     */
    private boolean checkNumeroBollettino(String numeroBollettino) {

        boolean valid = false;
        if (TextUtils.isEmpty(numeroBollettino)) {
            numero_bollettino_error.setVisibility(View.VISIBLE);
            numero_bollettino_error.setText(mRes.getString(R.string.bollettino_numero_bollettiono_error));
        } else if (!numeroBollettino.matches("[0-9]+")) {
            numero_bollettino_error.setVisibility(View.VISIBLE);
            numero_bollettino_error.setText(mRes.getString(R.string.bollettino_numero_bollettiono_error_wrong));
        } else if (numeroBollettino.length() > 18) {
            numero_bollettino_error.setVisibility(View.VISIBLE);
            numero_bollettino_error.setText(mRes.getString(R.string.bollettino_numero_bollettiono_error_wrong));
        } else {
            numero_bollettino_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    /**
     * Valid only when the amount is non-empty, matches the decimal pattern and is not above 1000.
     * Exactly 1000 passes, 1000.01 does not. A comma decimal mark is read as a dot, and an amount
     * that does not parse is invalid.
     */
    private boolean checkImportoBollettino(String importo) {
        boolean valid = false;
        if (TextUtils.isEmpty(importo)) {
            importo_error.setVisibility(View.VISIBLE);
            importo_error.setText(mRes.getString(R.string.bollettino_importo_error));
        } else if (!checkNumericPrizes(importo)) {
            importo_error.setText(mRes.getString(R.string.bollettino_importo_error_wrong));
            importo_error.setVisibility(View.VISIBLE);
        } else {
            try {
                if (Double.parseDouble(importo.replace(",", ".")) > 1000) {
                    importo_error.setVisibility(View.VISIBLE);
                    importo_error.setText(mRes.getString(R.string.bollettino_importo_error_wrong_limit));
                    return valid;
                }
            } catch (Exception e) {
                // A value that matched the pattern but does not parse, such as a lone "." or ",",
                // ends here as invalid.
                importo_error.setText(mRes.getString(R.string.bollettino_importo_error_wrong));
                importo_error.setVisibility(View.VISIBLE);
                return valid;
            }
            importo_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }
    /**
     * Returns true for any position except 0, the placeholder. tipo_error is set hidden in both
     * branches.
     */
    private boolean checkTipo(int position){
        boolean valid = false;
        if(position == 0){
            tipo_error.setVisibility(View.GONE);
        }else{
            tipo_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    /**
     * The name, address, city, province and postal-code checks all follow one rule: only non-empty
     * is valid, with no format check. Each shows its label without changing its text.
     */
    private boolean checkNome(String nome){
        boolean valid = false;
        if(TextUtils.isEmpty(nome)){
            nome_error.setVisibility(View.VISIBLE);
        }else{
            nome_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    private boolean checkIndirizzo(String indirizzo){
        boolean valid = false;
        if(TextUtils.isEmpty(indirizzo)){
            indirizzo_error.setVisibility(View.VISIBLE);
        }else{
            indirizzo_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    private boolean checkCitta(String citta){
        boolean valid = false;
        if(TextUtils.isEmpty(citta)){
            citta_error.setVisibility(View.VISIBLE);
        }else{
            citta_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    private boolean checkProvincia(String provincia){
        boolean valid = false;
        if(TextUtils.isEmpty(provincia)){
            provincia_error.setVisibility(View.VISIBLE);
        }else{
            provincia_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    private boolean checkCap(String cap){
        boolean valid = false;
        if(TextUtils.isEmpty(cap)){
            cap_error.setVisibility(View.VISIBLE);
        }else{
            cap_error.setVisibility(View.GONE);
            valid = true;
        }
        return valid;
    }

    /**
     * Hides the keyboard for each field's window token and then clears every field's focus.
     */
    private void closeKeyboard() {
        //Close keyboard
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(numero_bollettino.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(numero_cc.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(importo.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(nome.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(indirizzo.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(citta.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(provincia.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(cap.getWindowToken(), 0);

        // Clearing focus makes the focused field's listener run with hasFocus false, which
        // triggers its validation chain. Callers therefore also validate whatever field was being
        // edited.
        numero_bollettino.clearFocus();
        numero_cc.clearFocus();
        importo.clearFocus();
        nome.clearFocus();
        indirizzo.clearFocus();
        citta.clearFocus();
        provincia.clearFocus();
        cap.clearFocus();
    }

    /**
     * Only delegates to the superclass; this screen does no work on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
