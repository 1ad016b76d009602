/*
 * Lets the user pay an invoice by credit card or through PayPal, using the amount, amount due and
 * billing number passed in the fragment arguments. onCreateView starts getPaymentMethod. Its
 * response sets hasCards and doRef, and loadPayments then wires two tabs that fill one frame with
 * the remembered-card view, the new-card form or the PayPal view. Card payments go to
 * invoiceSubmitCC when the user configuration 'wide_dispo_fatture' is 'Y', and to the MASP
 * procedures otherwise. PayPal either pays straight against a stored agreement or runs
 * startPayPalInvoice, PayPalWebActivity, onActivityResult and endPayPalInvoice in that order. Each
 * payment procedure that reports success calls successAction, which swaps this screen for the
 * invoice list.
 */
package it.wind.valvoNix.fragment.trafficocosti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import io.card.payment.CardIOActivity;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.PayPalWebActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.RicaricaMeseAdapter;
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.bean.PaymentMethod;
import it.wind.valvoNix.bean.SetCheckoutFattura;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.ricarica.SingolaRicaricaLeMieCarteFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;
import it.wind.valvoNix.utils.WindConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Implements TextWatcher so afterTextChanged can swap the card-number field's right icon between
 * the scanner camera and the detected circuit logo. The watcher is attached only to the number
 * field, in loadCCNew.
 */
public class FatturaPayFragment extends ValvoNixFragment implements TextWatcher {
    private View mainView;
    /**
     * Filled by getPaymentMethod or replaced through setCardList. hasCards is set true only after
     * this list was seen non-null and non-empty, and loadCCRemember and findCardByAlias read it
     * only on that path.
     */
    private List<CreditCard> creditCards;
    /**
     * Chooses what the card tab shows: true shows the remembered card from cc_rem, false shows the
     * new-card form from cc_new. It is recomputed in getPaymentMethod and updateFromBackStack.
     */
    private boolean hasCards;
    /**
     * True only when the payment-method response held a PayPal agreement. It selects the direct
     * agreement payment in onBuyPressed and the text shown in loadPP, and it is also sent to the
     * PayPal web screen.
     */
    private boolean doRef;
    /**
     * Checkout token returned by startPayPalInvoice and handed to PayPalWebActivity.
     * onActivityResult reads the final token from the returned URL into a local variable instead.
     */
    private String token;
    /**
     * These three are read from the fragment arguments in onCreate and forwarded unparsed, as
     * strings, to the payment procedures. The MASP card procedure sends amountDue but not amount,
     * and the MASP alias procedure sends neither.
     */
    private String amount;
    private String billingNumber;
    private String amountDue;

    private EditText et_numero_carta, et_titolare_carta, et_secure_code;
    private Spinner spinnerMese, spinnerAnno;
    private CheckBox checkbox_ricordami_pp;

    private TextView data_error, titolare_error, numero_carta_error, cvv_error;

    /**
     * Inflated once in onCreateView. cc_new and cc_rem are reused on every card-tab click, which
     * is why loadPayments empties the frame before attaching one of them again.
     */
    private View pp, cc_new, cc_rem;

    private Drawable imageCarta;
    private Resources res;
    /**
     * Card number from the scanner, stored by onActivityResult so the next loadCCNew can prefill
     * the field. loadCCNew clears it after use, so a later rebuild of the form does not refill it.
     */
    private String pan;

    /**
     * Results of the last submit in loadCCNew. A payment starts only when all four are false after
     * one click.
     */
    private boolean cvvError, panError, nameError, dateError;

    private Gson gson;

    private SharedPreferences settingsPrefs;
    private SharedPreferences.Editor settingsPrefsEditor;

    /**
     * Alias handed back through setNumber. updateFromBackStack acts only while this is non-empty
     * and then resets it, so each handed-back choice triggers one rebuild.
     */
    private String returnValue;
    /**
     * Agreement from the payment-method response. It is non-null exactly when doRef is set true,
     * and its id is sent by both PayPal procedures when doRef holds.
     */
    private PaymentMethod.PayPalAgreement payPalAgreement;
    /**
     * Kept as a field so updateFromBackStack can click it later to rebuild the card view. It is
     * assigned in loadPayments, so it is null until the payment-method call has returned.
     */
    private Button carta_button;
    /**
     * 'fisso' for FISSO lines and 'post' for all others. It is appended to every screen name
     * tracked in this flow, including the OK and KO result pages.
     */
    private String tipoLineaTracking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        res = mContext.getResources();
        gson = FormattedGsonBuilder.getFormattedParser();

        // This "settings" file also holds the "aliasCartaMem" and
        // "language" keys read below.
        settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The editor is kept for getPaymentMethod, which writes the first card's alias under
        // 'aliasCartaMem' when no alias is stored yet.
        settingsPrefsEditor = settingsPrefs.edit();

        ((MainSlidingActivity) mContext).setFattureOCRlListener(this);

        // The three values must be present in the arguments under these keys. A missing key leaves
        // the field null.
        amount = mArguments.getString("amount");
        billingNumber = mArguments.getString("billing_number");
        amountDue = mArguments.getString("amount_due");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = LayoutInflater.from(mContext).inflate(
                R.layout.traffico_e_costi_fatture_pagamento, null);

        TextView numero_conto, importo_tot, importo_dovuto;

        // The same FISSO test is repeated in doPayPalRefPaymentWL and successAction, each mapping
        // the line type to its own labels.
        tipoLineaTracking = (TextUtils.equals(user.getLineType(), "FISSO")) ? "fisso" : "post";

        t = mCallback.getTracker();
        t.setScreenName("Fatture Pagamento " + tipoLineaTracking);
        t.send(new HitBuilders.AppViewBuilder().build());

        numero_conto = (TextView) mainView.findViewById(R.id.text_numero_conto);
        importo_tot = (TextView) mainView.findViewById(R.id.text_importo_tot);
        importo_dovuto = (TextView) mainView.findViewById(R.id.text_importo_dovuto);

        // This lookup in the main layout is replaced in loadCCNew by the spinner of the new-card
        // form. That second one is the spinner the listeners and the submit read.
        spinnerMese = (Spinner) mainView.findViewById(R.id.ricarica_spinner_mese);

        // The three sub-views are built here, before the payment-method call returns, so
        // loadPayments only has to attach the right one to the frame.
        cc_new = LayoutInflater.from(mContext).inflate(
                R.layout.ricarica_singola_carta_di_credito_not_remember, null);
        cc_rem = LayoutInflater.from(mContext).inflate(
                R.layout.ricarica_singola_carta_di_credito_remember, null);
        pp = LayoutInflater.from(mContext).inflate(
                R.layout.ricarica_singola_paypal, null);

        // The argument strings are shown exactly as received, without any formatting.
        importo_tot.setText(mArguments.getString("amount"));
        importo_dovuto.setText(mArguments.getString("amount_due"));
        numero_conto.setText(mArguments.getString("billing_number"));

        // The payment area stays empty until this asynchronous call answers. Its callback runs
        // loadPayments on success and on parse errors, but not on failure.
        getPaymentMethod(user.getMsisdn());

        return mainView;
    }

    // Load CC+PP layout

    public void loadPayments() {
        // Hides the dialog opened by getPaymentMethod. The success branch of that call hides it
        // again after this method returns.
        mCallback.hideProgressDialog();
        final FrameLayout box_cc_pp = (FrameLayout) mainView
                .findViewById(R.id.box_cc_paypal);

        carta_button = (Button) mainView.findViewById(R.id.tab_carta_button);
        final Button paypal_button = (Button) mainView
                .findViewById(R.id.tab_paypal_button);

        // The card tab does not check whether it is already selected, so each click rebuilds the
        // card view. updateFromBackStack relies on this to show a newly chosen card.
        carta_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                carta_button.setSelected(true);
                paypal_button.setSelected(false);

                Runnable r = new Runnable() {

                    @Override
                    public void run() {
                        // Detaching the previous child first is needed because cc_new and cc_rem
                        // are reused, and a view can have only one parent at a time.
                        box_cc_pp.removeAllViews();
                        if (hasCards) {
                            box_cc_pp.addView(loadCCRemember());
                        } else {
                            box_cc_pp.addView(loadCCNew());
                        }
                    }

                };

                ((Activity) mContext).runOnUiThread(r);
            }
        });

        paypal_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A repeated click on the already selected PayPal tab does nothing, so the
                // inflated PayPal view and its checkbox state are kept.
                if (!paypal_button.isSelected()) {
                    carta_button.setSelected(false);
                    paypal_button.setSelected(true);

                    Runnable r = new Runnable() {

                        @Override
                        public void run() {
                            box_cc_pp.removeAllViews();
                            // loadPP inflates a new view on each call, unlike the card views, and
                            // stores its checkbox for onBuyPressed.
                            box_cc_pp.addView(loadPP());
                        }

                    };

                    ((Activity) mContext).runOnUiThread(r);
                }
            }
        });

        // Builds the initial frame content by clicking whichever tab is selected. When the PayPal
        // tab is not selected, the card tab is clicked.
        Runnable autoClicker = new Runnable() {

            @Override
            public void run() {
                try {
                    if (paypal_button.isSelected()) {
                        paypal_button.performClick();
                    } else {
                        carta_button.performClick();
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }
        };

        // Exceptions from posting the click are swallowed. In that case the frame stays empty
        // instead of the fragment failing.
        try {
            ((Activity) mContext).runOnUiThread(autoClicker);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Wires the new-card form inside cc_new and returns it for the card tab. Because cc_new is
     * reused, each call finds its views again, reassigns the shared field references and
     * listeners, and resets the PAN, CVV and name error labels.
     */
    public View loadCCNew() {

        TextView button_recharge;

        data_error = (TextView) cc_new.findViewById(R.id.date_error);
        titolare_error = (TextView) cc_new.findViewById(R.id.titolare_error);
        numero_carta_error = (TextView) cc_new
                .findViewById(R.id.numero_carta_error);
        cvv_error = (TextView) cc_new.findViewById(R.id.cvv_error);
        et_secure_code = (EditText) cc_new.findViewById(R.id.secure_code_editTxT);

        // The date error label is not reset here. Its visibility is driven by the spinner
        // listeners and by the submit check.
        numero_carta_error.setVisibility(View.GONE);
        cvv_error.setVisibility(View.GONE);
        titolare_error.setVisibility(View.GONE);

        spinnerMese = (Spinner) cc_new
                .findViewById(R.id.ricarica_spinner_mese);
        spinnerMese.setAdapter(adapterMesi());

        spinnerAnno = (Spinner) cc_new
                .findViewById(R.id.ricarica_spinner_anno);
        spinnerAnno.setAdapter(adapterAnni());

        // Both listeners read the other spinner's current item, so both spinners need their
        // adapters before either listener runs.
        spinnerMese.setOnItemSelectedListener(meseListener);
        spinnerAnno.setOnItemSelectedListener(annoListener);

        et_numero_carta = (EditText) cc_new.findViewById(R.id.numero_carta_editTxT);

        et_numero_carta.addTextChangedListener(this);

        // The camera icon is sized 25 by 20 dp and set as the right compound drawable. launch_OCR
        // treats a touch in that area as a scan request.
        Drawable imageOcr = res.getDrawable(R.drawable.foto_ocr);
        int w = Tools.dp(mContext, 25);
        int h = Tools.dp(mContext, 20);
        imageOcr.setBounds(0, 0, w, h);
        et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
        et_numero_carta.setOnTouchListener(launch_OCR);

        et_titolare_carta = (EditText) cc_new
                .findViewById(R.id.titolare_editTxT);

        // listener che controlla l'errore nei campi dati solo quando questi
        // son out of focus e non mentre l'utente scrive
        et_numero_carta.setOnFocusChangeListener(panFocusChange);
        et_secure_code.setOnFocusChangeListener(secureFocusChange);
        et_titolare_carta.setOnFocusChangeListener(titolareFocusChange);

        // A scanned number is used once: it is written into the field, which also runs
        // afterTextChanged, and then cleared.
        if (!TextUtils.isEmpty(pan)) {
            et_numero_carta.setText(pan);
            pan = "";
        }

        button_recharge = (TextView) cc_new.findViewById(R.id.button_recharge);
        button_recharge.setText(R.string.conferma);

        button_recharge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.hideSoftKeyboard((Activity) mContext);

                String cvv2 = et_secure_code.getText().toString().trim();
                String titolareCarta = et_titolare_carta.getText().toString().trim();

                String mese = spinnerMese.getSelectedItem().toString().trim();
                String anno = spinnerAnno.getSelectedItem().toString().trim();
                String numeroCarta = et_numero_carta.getText().toString().trim();

                // Position 0 of each spinner is the placeholder, which isDateGood accepts, so the
                // positions are tested separately. For example, month '03' with the year still on
                // the placeholder passes isDateGood but fails here.
                if (!isDateGood(mese, anno) || spinnerMese.getSelectedItemPosition() == 0
                        || spinnerAnno.getSelectedItemPosition() == 0) {
                    // Submit only shows errors; hiding them is left to the focus and spinner
                    // listeners. All four checks run before the decision, so every wrong field is
                    // marked in one click.
                    dateError = true;
                    data_error.setVisibility(View.VISIBLE);
                } else {
                    dateError = false;
                }

                if (!isPanGood(numeroCarta)) {
                    panError = true;
                    numero_carta_error.setVisibility(View.VISIBLE);
                } else {
                    panError = false;
                }

                if (!isNameGood(titolareCarta)) {
                    nameError = true;
                    titolare_error.setVisibility(View.VISIBLE);
                } else {
                    nameError = false;
                }

                // isCvvGood reads the card type from the number field's current text, so the CVV
                // rule follows the number the user typed or scanned.
                if (!isCvvGood(numeroCarta, cvv2)) {
                    cvvError = true;
                    cvv_error.setVisibility(View.VISIBLE);
                } else {
                    cvvError = false;
                }

                if (!dateError && !nameError && !panError && !cvvError) {
                    // The month and year arrive as spinner strings, for example '07' and a
                    // four-digit year, and are passed on without conversion.
                    startBillingPayWL(numeroCarta, cvv2, titolareCarta, mese, anno);
                }
            }
        });

        ImageView image_secure_code = (ImageView) cc_new
                .findViewById(R.id.image_secure_code);

        // The explanatory dialog is created on each call and is not cancelable, so it closes only
        // through its close image.
        final Dialog dialogSecureCode = new Dialog(mContext);
        dialogSecureCode.setCancelable(false);
        dialogSecureCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSecureCode.setContentView(R.layout.secure_code_dialog);

        ImageView declineButton = (ImageView) dialogSecureCode
                .findViewById(R.id.close_image);

        image_secure_code.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogSecureCode.show();
            }
        });

        declineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSecureCode.dismiss();
            }
        });

        RelativeLayout ricorda_carta_layout = (RelativeLayout) cc_new
                .findViewById(R.id.ricorda_carta_layout);
        // The remember-card option is hidden in this flow, and no remember flag is read from this
        // form.
        ricorda_carta_layout.setVisibility(View.GONE);

        // carichiamo le condizioni del servizio
        TextView condizioni_servizio_bis = (TextView) cc_new
                .findViewById(R.id.condizioni_servizio_bis);

        condizioni_servizio_bis.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Alerts.showInfo((Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_pago_online),
                        mRes.getString(R.string.condizioni_servizio_pago_online));
            }
        });

        return cc_new;
    }

    /**
     * Fills cc_rem with the saved card. The alias stored under 'aliasCartaMem' picks the card
     * through findCardByAlias, which falls back to the first card. Paying sends only that alias.
     */
    public View loadCCRemember() {

        CreditCard cc;
        TextView button_recharge, tv_txt_terminazione_carta, tv_txt_scadenza_carta;
        ImageView image_carta;
        RelativeLayout layout_carta_remember_item;

        String savedCardAlias = settingsPrefs.getString("aliasCartaMem", "");
        cc = findCardByAlias(savedCardAlias);

        layout_carta_remember_item = (RelativeLayout) cc_rem
                .findViewById(R.id.layout_carta_remember_item);

        tv_txt_terminazione_carta = (TextView) layout_carta_remember_item
                .findViewById(R.id.txt_terminazione_carta);

        tv_txt_scadenza_carta = (TextView) layout_carta_remember_item
                .findViewById(R.id.txt_scadenza_carta);

        image_carta = (ImageView) layout_carta_remember_item
                .findViewById(R.id.image_carta);

        // getPAN is shown in the card-ending field. The value sent when paying is only the alias.
        tv_txt_terminazione_carta.setText(cc.getPAN());

        DateFormat dateInputFormat, dateOutputFormat;
        Date dataScadenza;

        // The expiry is parsed as a two-digit year followed by a two-digit month and shown as
        // month/year. An unparsable value shows '-'.
        dateInputFormat = new SimpleDateFormat("yyMM", Locale.ITALY);
        dateOutputFormat = new SimpleDateFormat("MM/yy", Locale.ITALY);

        try {
            dataScadenza = dateInputFormat.parse(cc.getScadenzaCarta());
            tv_txt_scadenza_carta.setText(dateOutputFormat.format(dataScadenza));
        } catch (ParseException e1) {
            tv_txt_scadenza_carta.setText("-");
        }

        // Keys are lowercase circuit names, matched against the card's circuit after lowercasing
        // it with the Italian locale.
        Map<String, Integer> cards = new HashMap<String, Integer>();
        cards.put("mastercard", R.drawable.carta_mastercard);
        cards.put("maestro", R.drawable.carta_maestro);
        cards.put("american express", R.drawable.carta_amex);
        cards.put("diners", R.drawable.carta_diners);
        cards.put("visa", R.drawable.carta_visa);
        cards.put("postepay", R.drawable.carta_postepay);
        cards.put("other", R.drawable.carta_discover);

        // An unknown circuit gives null from the map, and the exception that follows, like one
        // from a null circuit, is caught and hides the image.
        try {
            image_carta
                    .setImageResource(cards.get(cc.getCircuito().toLowerCase(
                            Locale.ITALIAN)));
        } catch (Exception e) {
            image_carta.setVisibility(View.INVISIBLE);
        }

        // Tapping the card opens the card list on top of this screen with add, not replace, so
        // this fragment keeps its views and fields. A choice handed back through setNumber is
        // applied in updateFromBackStack.
        layout_carta_remember_item.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("msisdn", user.getMsisdn());
                b.putInt("container", R.id.traffico_costi_container);
                b.putBoolean("isRicarida", false);

                SingolaRicaricaLeMieCarteFragment srmcf = new SingolaRicaricaLeMieCarteFragment();
                srmcf.setArguments(b);
                srmcf.setCards(creditCards);
                getFragmentManager().addOnBackStackChangedListener(bscl);
                getFragmentManager()
                        .beginTransaction()
                        .add(R.id.traffico_costi_container, srmcf,
                                "le_mie_carte").addToBackStack("cards").commit();
            }
        });

        button_recharge = (TextView) cc_rem.findViewById(R.id.button_recharge);
        button_recharge.setText(R.string.conferma);

        button_recharge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.hideSoftKeyboard((Activity) mContext);

                // A remembered card needs no number, expiry or CVV; only the alias leaves the
                // device.
                String alias = cc.getAlias();
                invoiceAliasPayment(alias);
            }
        });
        // carichiamo le condizioni del servizio
        TextView condizioni_servizio_bis = (TextView) cc_rem
                .findViewById(R.id.condizioni_servizio_bis);

        condizioni_servizio_bis.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Alerts.showInfo((Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_pago_online),
                        mRes.getString(R.string.condizioni_servizio_pago_online));
            }
        });

        return cc_rem;
    }

    /**
     * Builds a new PayPal view on each call and stores its checkbox in checkbox_ricordami_pp.
     * onBuyPressed reads that checkbox, so the PayPal view must have been built before the pay
     * button can run.
     */
    public View loadPP() {

        View box_scelta_pagamento_paypal = LayoutInflater.from(mContext)
                .inflate(R.layout.ricarica_singola_paypal, null);
        checkbox_ricordami_pp = (CheckBox) box_scelta_pagamento_paypal
                .findViewById(R.id.checkbox_ricordami_pp);

        TextView txt_content_paypal = (TextView) box_scelta_pagamento_paypal
                .findViewById(R.id.txt_content_paypal);
        // The text depends on whether a stored agreement exists, which matches the two paths
        // onBuyPressed can take.
        if (doRef) {
            txt_content_paypal
                    .setText(R.string.ricarica_paypal_ricordami_enabled);
        } else {
            txt_content_paypal
                    .setText(R.string.ricarica_paypal_ricordami_disabled);
        }

        // The remember box starts ticked on every rebuild. With an agreement present, this sends
        // the direct agreement payment unless the user unticks it.
        checkbox_ricordami_pp.setChecked(true);

        // carichiamo le condizioni del servizio
        TextView condizioni_servizio_bis = (TextView) box_scelta_pagamento_paypal
                .findViewById(R.id.condizioni_servizio_bis);

        condizioni_servizio_bis.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Alerts.showInfo((Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_pago_online),
                        mRes.getString(R.string.condizioni_servizio_pago_online));
            }
        });

        ImageView image_remember_cc = (ImageView) box_scelta_pagamento_paypal
                .findViewById(R.id.image_ricordami);
        image_remember_cc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Alerts.showInfoLower((Activity) mContext,
                        mRes.getString(R.string.ricordami_pp_title),
                        mRes.getString(R.string.paypal_ricordami));
            }
        });

        Button button_paga_paypal = (Button) box_scelta_pagamento_paypal
                .findViewById(R.id.button_paga_paypal);
        button_paga_paypal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBuyPressed(v);
            }
        });

        return box_scelta_pagamento_paypal;
    }

    /**
     * With an agreement and the box ticked, the payment is made straight against the agreement. In
     * every other case, including an existing agreement with the box unticked, the web checkout
     * starts with remember taken from the box.
     */
    public void onBuyPressed(View pressed) {
        boolean save = checkbox_ricordami_pp.isChecked();
        if (doRef && save) {
            doPayPalRefPaymentWL();
            // The log is written right after the asynchronous call is started, not after it
            // completes.
            Tools.windLog("155_40", "Ref: " + payPalAgreement.getAgreementId());
        } else {
            Tools.windLog("155_40", "No ref: ");
            startPayPalInvoice(save);
        }

    }

    /**************** SPINNER ********************/

    private ArrayAdapter<String> adapterAnni() {
        // Builds eleven entries: the placeholder at position 0, then ten consecutive years
        // starting with the current one. For current year Y they are the placeholder, Y, Y+1 up to
        // Y+9, so a past year cannot be chosen and isDateGood only checks the month within the
        // current year.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        String[] array;

        array = new String[11];

        array[0] = mRes.getString(R.string.ricarica_spinner_anno);

        for (int i = 1; i < array.length; i++) {

            array[i] = "" + year;
            year++;

        }

        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext,
                array);

        return meseAdapter;
    }

    private ArrayAdapter<String> adapterMesi() {

        // Position 0 is the placeholder text that isDateGood compares against. Months are
        // two-digit strings, so parseInt yields 1 to 12.
        String[] listaMesi = {mRes.getString(R.string.ricarica_spinner_mese),
                "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
                "11", "12",};

        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext,
                listaMesi);

        return meseAdapter;
    }

    /**
     * Runs on each month selection and reads the year from the other spinner. It shows or hides
     * the date error at once instead of waiting for submit.
     */
    OnItemSelectedListener meseListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

            String anno = spinnerAnno.getSelectedItem().toString().trim();

            String mese = (String) parent.getItemAtPosition(position);

            if (isDateGood(mese, anno)) {
                data_error.setVisibility(View.GONE);
            } else {
                data_error.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Mirror of meseListener: the chosen year is checked against the month currently selected in
     * the other spinner.
     */
    OnItemSelectedListener annoListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {

            String anno = (String) parent.getItemAtPosition(position);

            String mese = spinnerMese.getSelectedItem().toString().trim();

            if (isDateGood(mese, anno)) {
                data_error.setVisibility(View.GONE);
            } else {
                data_error.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /*****************************************************************************/

    // controllo se campo num carta corrisponde alle norme Luhn
    public boolean isPanGood(String pan) {
        // A null or empty number gives false without calling Tools.luhnTest.
        return (TextUtils.isEmpty(pan)) ? false : Tools.luhnTest(pan);
    }

    // controllo se campo secure_code per CVV corretto
    public boolean isCvvGood(String pan, String cvv) {
        // The card type is deduced from the number field's current text. The accepted length is 3
        // or 4 trimmed characters, and which one is required depends on whether the deduced type
        // is 'american express'.
        final String cardType = Tools.deduceCardTypeByNumber(et_numero_carta
                .getText().toString());

        // Only the trimmed length is measured here.
        final int cvvSize = TextUtils.getTrimmedLength(cvv);

        return (cvvSize >= 3 && cvvSize <= 4)
                && (cardType == "american express" && cvvSize == 4
                || cardType != "american express" && cvvSize == 3);
    }

    // controllo se nome titolare valido
    public boolean isNameGood(String name) {
        // A whitespace-only name would pass here, but submit trims the text first, so such a name
        // arrives empty and fails.
        return !TextUtils.isEmpty(name);
    }

    // controllo che data scadenza non sia passata
    public boolean isDateGood(String mese, String anno) {
        // Starts as valid and is cleared only for a month before the current one in the current
        // year. Placeholders, later years and parse failures all return true. For example, with
        // current month 6, month '05' in the current year gives 5 < 6 and false, while '06' is
        // accepted.
        boolean isValidDate = true;

        try {
            if (!mese.equals(mRes.getString(R.string.ricarica_spinner_mese))
                    && !anno.equals(mRes.getString(R.string.ricarica_spinner_anno))) {

                // Calendar.MONTH counts from zero, so 1 is added to compare with the 01 to 12
                // spinner values.
                int currentMonth = Calendar.getInstance()
                        .get(Calendar.MONTH) + 1;
                int currentYears = Calendar.getInstance().get(
                        Calendar.YEAR);

                if (Integer.parseInt(anno) == currentYears
                        && Integer.parseInt(mese) < currentMonth) {
                    isValidDate = false;
                }
            }
        } catch (Exception e) {
            // A non-numeric month or year is logged, and the date counts as valid.
            e.printStackTrace();
        }
        return isValidDate;

    }

    // ** Form Validation
    OnFocusChangeListener titolareFocusChange = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {

                String titolareCarta = et_titolare_carta.getText().toString();

                if (TextUtils.isEmpty(titolareCarta)) {
                    titolare_error.setVisibility(View.GONE);
                } else if (isNameGood(titolareCarta)) {
                    titolare_error.setVisibility(View.GONE);
                } else {
                    titolare_error.setVisibility(View.VISIBLE);
                }
            } else {
                titolare_error.setVisibility(View.GONE);
            }
        }
    };

    /**
     * While focused, the error is hidden. On losing focus, an empty field stays without error so
     * untouched fields are not flagged; any other text is checked with isPanGood.
     */
    OnFocusChangeListener panFocusChange = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                String pan = et_numero_carta.getText().toString();
                if (TextUtils.isEmpty(pan)) {
                    numero_carta_error.setVisibility(View.GONE);

                } else {
                    if (isPanGood(pan)) {
                        numero_carta_error.setVisibility(View.GONE);
                    } else {
                        numero_carta_error.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                numero_carta_error.setVisibility(View.GONE);

            }

        }
    };

    /**
     * Same pattern for the CVV, judged against the number field's text at the moment focus leaves.
     * A later change of the number is rechecked only on the next blur or on submit.
     */
    OnFocusChangeListener secureFocusChange = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {

                String cvvCode = et_secure_code.getText().toString();

                if (TextUtils.isEmpty(cvvCode)) {
                    cvv_error.setVisibility(View.GONE);

                } else {
                    if (isCvvGood(et_numero_carta.getText().toString(), cvvCode)) {
                        cvv_error.setVisibility(View.GONE);
                    } else {
                        cvv_error.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                cvv_error.setVisibility(View.GONE);
            }
        }
    };

    OnTouchListener launch_OCR = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean editTextClicked = false;

            // Only the finger lift is tested, so a press alone never starts the scanner.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Tools.windLog("155_40", "x: " + event.getX());

                // The touch counts as on the icon when its x falls in the right padding, which
                // includes the compound drawable. For example, a 300 px wide field with 80 px
                // total right padding starts the scanner for x above 220.
                if (event.getX() > (et_numero_carta.getMeasuredWidth() - et_numero_carta
                        .getTotalPaddingRight())) {

                    Intent scanIntent = new Intent((Activity) mContext,
                            CardIOActivity.class);

                    SharedPreferences setting = getActivity()
                            .getSharedPreferences("settings",
                                    Activity.MODE_PRIVATE);

                    // The stored language, or the device language when none is stored, is sent in
                    // lowercase.
                    String localeLangauge = setting.getString("language",
                            Locale.getDefault().getLanguage().toUpperCase()).toLowerCase();

					/* set preferences for CardIO Camera */

                    scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE,
                            localeLangauge);
                    // The scanner is asked to return the number alone: no manual entry, no
                    // confirmation screen, and no expiry, CVV or postal code.
                    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY,
                            true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION,
                            true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                    scanIntent.putExtra(
                            CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);

                    scanIntent.putExtra("creditCardRecognizing", true);

                    ((Activity) mContext).startActivityForResult(scanIntent,
                            WindConstants.READING_FATTURA_CODE);
                    // Returning true consumes the touch so the field does not also handle it.
                    // Touches outside the icon return false and are handled normally.
                    editTextClicked = true;
                }
            }

            // Return true if done analyze OCR Icon click
            return editTextClicked;
        }
    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * With text, the right icon becomes the logo of the deduced circuit and the scanner touch
     * listener is removed. When the field is emptied, the camera icon and launch_OCR come back.
     * The type 'other' leaves no icon.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Drawable imageCarta = null;
        Drawable imageOcr = res.getDrawable(R.drawable.foto_ocr);
        if (s != null && !TextUtils.isEmpty(s.toString())) {

            String type = Tools.deduceCardTypeByNumber(s.toString());

            if (type != null && !TextUtils.isEmpty(type)) {

                if (type.equals("postepay")) {

                    imageCarta = res.getDrawable(R.drawable.carta_postepay);
                } else if (type.equals("visa")) {
                    imageCarta = res.getDrawable(R.drawable.carta_visa);
                } else if (type.equals("american express")) {
                    imageCarta = res.getDrawable(R.drawable.carta_amex);
                } else if (type.equals("maestro")) {
                    imageCarta = res.getDrawable(R.drawable.carta_maestro);
                } else if (type.equals("mastercard")) {
                    imageCarta = res.getDrawable(R.drawable.carta_mastercard);
                } else if (type.equals("diners")) {
                    imageCarta = res.getDrawable(R.drawable.carta_diners);
                } else if (type.equals("other")) {
                    imageCarta = null;
                }
            } else {
                imageCarta = null;
            }

            if (!type.equals("other")) {
                // Logos are 35 by 20 dp, wider than the 25 by 20 dp camera icon they replace.
                int w = Tools.dp(mContext, 35);
                int h = Tools.dp(mContext, 20);

                imageCarta.setBounds(0, 0, w, h);
            }
            et_numero_carta.setCompoundDrawables(null, null, imageCarta, null);
            // Removing the touch listener stops a tap on the logo from starting the scanner.
            et_numero_carta.setOnTouchListener(null);
        } else {
            int w = Tools.dp(mContext, 25);
            int h = Tools.dp(mContext, 20);
            imageOcr.setBounds(0, 0, w, h);
            et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
            et_numero_carta.setOnTouchListener(launch_OCR);
        }
    }

    /***************** CALLS ********************/

    // -----------------------------------------------------------------------------------------------------------------------

    public void getPaymentMethod(final String linea) {

        // Asks the backend for the line's saved cards and PayPal agreement, with 'FATTURA' as the
        // fourth parameter. The progress dialog shown here is hidden by loadPayments or by the
        // failure callback.
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "paymentMethodNew";

        mCallback.willCloseLeftMenu(null);
        mCallback.showProgressDialog();

        Tools.windLog("155_40", "getPaymentMethod - PARAMETER["
                + linea + "-" + user.getCustomer_code() + " - "
                + user.getContract_code());

        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                new String[]{linea, user.getCustomer_code(),
                        user.getContract_code(), "FATTURA"},
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse fail) {
                        // On failure only the dialog is hidden. loadPayments is not called, so the
                        // payment area stays empty.
                        Tools.windLog("155_40", fail.getErrorMsg());
                        mCallback.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {

                            Tools.windLog("155_40",
                                    "onSuccess " + response.getStatus() + " "
                                            + response.getResponseText());

                            JSONObject jObj = response.getResponseJSON();
                            // A missing 'response' object or 'status' throws and reaches the
                            // catch, which still loads the payment views.
                            JSONObject jobj2 = jObj.getJSONObject("response");

                            if (TextUtils.equals(jobj2.getString("status"), "0")) {
                                String responseJson = jObj.toString();
                                // The whole response object, not only its 'response' part, is
                                // mapped onto PaymentMethod.
                                PaymentMethod pm = gson.fromJson(responseJson,
                                        PaymentMethod.class);

                                if (pm != null) {
                                    int kk;

                                    // kk ends as 1 only when a credit-card block exists, and in
                                    // that case its list becomes creditCards.
                                    kk = (pm.getCreditCard() == null) ? 0 : 1;
                                    kk &= (pm.getCreditCard() == null) ? 0 : 1;

                                    if (kk != 0) {
                                        creditCards = pm.getCreditCard()
                                                .getCredit_card_list();
                                    } else {
                                        creditCards = null;
                                    }
                                } else {
                                    creditCards = null;
                                }

                                payPalAgreement = pm.getPayPal();

                                if (creditCards != null
                                        && !creditCards.isEmpty()) {
                                    hasCards = true;

                                    // The first card's alias is written only when no alias is
                                    // stored, so an earlier choice survives. loadCCRemember reads
                                    // it back.
                                    if (TextUtils
                                            .isEmpty(settingsPrefs.getString(
                                                    "aliasCartaMem", ""))) {
                                        settingsPrefsEditor
                                                .putString(
                                                        "aliasCartaMem",
                                                        creditCards.get(0)
                                                                .getAlias())
                                                .commit();
                                    }
                                } else {
                                    hasCards = false;

                                }

                                if (payPalAgreement != null) {
                                    doRef = true;
                                } else {
                                    doRef = false;
                                }
                                loadPayments();
                            } else {
                                // A non-zero status still builds the payment views, with no cards
                                // and no agreement, so only the new-card form and the web checkout
                                // are offered.
                                doRef = false;
                                hasCards = false;
                                loadPayments();
                            }

                            // Hidden again here, after loadPayments has already hidden it once.
                            mCallback.hideProgressDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse error falls back to no cards and no agreement, so the user
                            // can still pay with a new card or through the web checkout.
                            hasCards = false;
                            doRef = false;
                            loadPayments();
                        }
                    }
                });
    }

    // -----------------------------------------------------------------------------------------------------------------------

    public void startPayPalInvoice(final boolean remember) {

        // Starts the web checkout. Its parameters are the line, customer and contract codes, the
        // remember flag 'Y' or 'N', the agreement id when doRef holds, an empty field, then
        // billing number, amount and amount due.
        mCallback.showProgressDialog();
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "startPaypalInvoice";

        mCallback.willCloseLeftMenu(null);

        Tools.windLog("155_40",
                "ms: " + user.getMsisdn()
                        + " cus: " + user.getCustomer_code()
                        + " con: " + user.getContract_code()
                        + " rem: " + (remember ? "Y" : "N")
                        + " ref: " + (doRef ? payPalAgreement.getAgreementId() : "")
                        + " vuoto " + " bil_n: " + billingNumber
                        + " am: " + amount + " due: " + amountDue);

        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                new String[]{user.getMsisdn(), user.getCustomer_code(),
                        user.getContract_code(), (remember ? "Y" : "N"),
                        (doRef ? payPalAgreement.getAgreementId() : ""), "",
                        billingNumber, amount, amountDue},
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse fail) {
                        // On failure the generic error helper is shown. The dialog is passed the
                        // callback rather than hidden here.
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog(
                                    "155_40",
                                    "onSuccess " + response.getStatus() + " "
                                            + response.getResponseText());

                            JSONObject jObj = response.getResponseJSON();
                            JSONObject jobj2 = jObj.getJSONObject("response");

                            if (TextUtils.equals(jobj2.getString("status"), "0")) {
                                String responseJson = jObj.toString();

                                SetCheckoutFattura scf = gson.fromJson(
                                        responseJson, SetCheckoutFattura.class);
                                // The token and base URL go to PayPalWebActivity with feature 2
                                // and the doRef flag. The progress dialog stays up until
                                // onActivityResult or endPayPalInvoice hides it.
                                token = scf.getToken();

                                Bundle b = new Bundle();
                                b.putString("token", token);
                                b.putString("url", scf.getBaseUrl());
                                b.putBoolean("save", remember);
                                b.putInt("feature", 2);
                                b.putBoolean("doRef", doRef);

                                Intent i = new Intent(mContext,
                                        PayPalWebActivity.class);
                                i.putExtras(b);
                                ((Activity) mContext).startActivityForResult(i,
                                        WindConstants.REQUEST_PAYPAL_FATTURA);
                            } else {
                                // A non-zero status ends the flow here with the generic error and
                                // hides the dialog.
                                WindAlert wa;
                                wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                mCallback.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WindAlert wa;
                            wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                            mCallback.hideProgressDialog();
                        }
                    }
                });
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------

    public void endPayPalInvoice(List<String> parameter) {

        // Completes the web checkout with the values parsed from the returned URL in
        // onActivityResult. Their order is the order that parsing produced, ending with the token
        // and an empty string.
        mCallback.showProgressDialog();
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "endPaypalInvoiceNew";

        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                parameter.toArray(),
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse fail) {
                        // A failure is reported as KO to e-commerce tracking and to the KO screen
                        // before the generic error is shown.
                        Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "KO");
                        Tools.windLog("155_40", "onFailure");
                        mCallback.hideProgressDialog();
                        t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                        t.send(new HitBuilders.AppViewBuilder().build());
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        Tools.windLog("155_40", "onSuccess");
                        try {
                            // Success here is judged by ConnectionUtils.isSuccessful, while the
                            // other calls test the 'status' field of 'response' directly.
                            if (ConnectionUtils.isSuccessful(wlResponse)) {

                                successAction();
                                Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "OK");

                            } else {
                                Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "KO");
                                WindAlert wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                mCallback.hideProgressDialog();
                                t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                t.send(new HitBuilders.AppViewBuilder().build());
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                            mCallback.hideProgressDialog();
                        }
                    }
                });
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------

    public void doPayPalRefPaymentWL() {

        // Pays against the stored agreement without the web screen. The remember flag is fixed at
        // 'Y', and the last parameter is 'INFOSTRADA' for FISSO lines and 'MOBILE' for all others.
        mCallback.showProgressDialog();
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "paypalInvoiceAgreement";
        String tipoLinea = (TextUtils.equals(user.getLineType(), "FISSO")) ? "INFOSTRADA"
                : "MOBILE";

        mCallback.willCloseLeftMenu(null);

        // onBuyPressed calls this only when doRef is true, so the agreement id is the value sent
        // here.
        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                new String[]{user.getMsisdn(), user.getCustomer_code(),
                        user.getContract_code(), "Y",
                        (doRef ? payPalAgreement.getAgreementId() : ""), "",
                        billingNumber, amount, amountDue, tipoLinea},
                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse fail) {
                        Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "KO");
                        Tools.windLog("155_40", fail.getErrorMsg());
                        WindAlert.printGenericError(getActivity(), mCallback);
                        t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                        t.send(new HitBuilders.AppViewBuilder().build());
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            // The dialog is hidden as soon as any response arrives. successAction
                            // hides it again on the OK path.
                            mCallback.hideProgressDialog();

                            Tools.windLog(
                                    "155_40",
                                    "onSuccess " + response.getStatus() + " "
                                            + response.getResponseText());

                            JSONObject jObj = response.getResponseJSON();
                            JSONObject jobj2 = jObj.getJSONObject("response");

                            if (TextUtils.equals(jobj2.getString("status"), "0")) {
                                Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "OK");
                                successAction();

                            } else {
                                Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "KO");
                                mCallback.hideProgressDialog();
                                WindAlert wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                t.send(new HitBuilders.AppViewBuilder().build());
                            }
                        } catch (Exception e) {
                            Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "KO");
                            e.printStackTrace();
                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                            mCallback.hideProgressDialog();
                            t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                            t.send(new HitBuilders.AppViewBuilder().build());
                        }
                    }
                });
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------
    public void invoiceSubmitCC(String alias, String pan, String month,
                                String year, String name, String cvv2, String flagCC) {

        // Single card procedure used when 'wide_dispo_fatture' is 'Y'. For a new card it gets an
        // empty alias, the number, expiry, holder, CVV and flag 'Y'. For a saved card it gets only
        // the alias, with the other card fields and the flag empty.
        mCallback.showProgressDialog();
        final String adapterName = "WIDEAdapterDispo";
        final String procedureName = "invoiceSubmitCCNew";

        mCallback.willCloseLeftMenu(null);

        // The order is line, customer, contract, billing number, amount, amount due, line type, an
        // empty field, alias, number, month, year, holder, CVV, flag and 'APP'.
        WorklightConnector
                .callRemoteMethod(mContext,
                        adapterName,
                        procedureName,
                        new String[]{user.getMsisdn(),
                                user.getCustomer_code(),
                                user.getContract_code(),
                                billingNumber,
                                amount,
                                amountDue,
                                user.getLineType(),
                                "",
                                alias,
                                pan,
                                month,
                                year,
                                name,
                                cvv2,
                                flagCC,
                                "APP"},
                        new WLResponseListener() {

                            @Override
                            public void onFailure(WLFailResponse fail) {
                                t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                Tools.windLog("155_40", fail.getErrorMsg());
                                mCallback.hideProgressDialog();
                                WindAlert wa;
                                wa = new WindAlert(
                                        (Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                            }

                            @Override
                            public void onSuccess(WLResponse response) {
                                try {
                                    Tools.windLog(
                                            "155_40",
                                            "onSuccess " + response.getStatus()
                                                    + " "
                                                    + response.getResponseText());

                                    JSONObject jObj = response
                                            .getResponseJSON();
                                    JSONObject jobj2 = jObj
                                            .getJSONObject("response");

                                    if (TextUtils.equals(
                                            jobj2.getString("status"), "0")) {
                                        // The OK screen name set here is set again and sent by
                                        // successAction.
                                        t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - OK");
                                        successAction();
                                    } else {
                                        mCallback.hideProgressDialog();
                                        WindAlert wa;
                                        wa = new WindAlert(
                                                (Activity) mContext,
                                                getString(R.string.app_name),
                                                getString(R.string.errore_generico));
                                        wa.show();
                                        t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                        t.send(new HitBuilders.AppViewBuilder().build());
                                    }
                                } catch (Exception e) {
                                    mCallback.hideProgressDialog();
                                    e.printStackTrace();
                                    WindAlert wa;
                                    wa = new WindAlert(
                                            (Activity) mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                    t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                    t.send(new HitBuilders.AppViewBuilder().build());
                                }
                            }
                        });
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------

    // chiamata normale in caso di ambiente MASP
    public void startBillingPayWL(String numeroCarta, String secureCode,
                                  String titolare, String mese, String anno) {
        // With 'wide_dispo_fatture' equal to 'Y', the new card goes to invoiceSubmitCC with flag
        // 'Y'. Otherwise it goes to the MASP invoicePayment procedure below.
        if (TextUtils.equals("Y", user.getConfiguration("wide_dispo_fatture"))) {
            invoiceSubmitCC("", numeroCarta, mese, anno, titolare, secureCode, "Y");
        } else {
            mCallback.showProgressDialog();
            final String adapterName = "MASPAdapter";
            final String procedureName = "invoicePayment";

            mCallback.willCloseLeftMenu(null);

            // Fourteen values: line, customer, contract, billing number, amount due, holder, an
            // empty field, card number, CVV, month, year and three empty fields.
            WorklightConnector.callRemoteMethod(mContext,
                    adapterName,
                    procedureName,
                    new String[]{user.getMsisdn(),
                            user.getCustomer_code(),
                            user.getContract_code(),
                            billingNumber,
                            amountDue,
                            titolare,
                            "",
                            numeroCarta,
                            secureCode,
                            mese,
                            anno,
                            "",
                            "",
                            ""},
                    new WLResponseListener() {

                        @Override
                        public void onFailure(WLFailResponse fail) {
                            mCallback.hideProgressDialog();
                            Tools.windLog("155_40", fail.getErrorMsg());
                            WindAlert wa;
                            wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                        }

                        @Override
                        public void onSuccess(WLResponse response) {
                            // The dialog is hidden on any response, before the status is read.
                            mCallback.hideProgressDialog();
                            try {
                                Tools.windLog(
                                        "155_40",
                                        "onSuccess "
                                                + response.getStatus()
                                                + " "
                                                + response
                                                .getResponseText());

                                JSONObject jObj = response
                                        .getResponseJSON();
                                JSONObject jobj2 = jObj
                                        .getJSONObject("response");

                                if (TextUtils.equals(
                                        jobj2.getString("status"),
                                        "0")) {
                                    successAction();
                                } else {
                                    WindAlert wa;
                                    wa = new WindAlert(
                                            (Activity) mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                    t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                    t.send(new HitBuilders.AppViewBuilder().build());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                WindAlert wa;
                                wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                t.send(new HitBuilders.AppViewBuilder().build());
                            }
                        }
                    });
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------------------------

    public void invoiceAliasPayment(String alias) {
        // The dialog is shown before the branch, so both paths start with it visible;
        // invoiceSubmitCC shows it once more.
        mCallback.showProgressDialog();
        final String adapterName = "MASPAdapter";
        final String procedureName = "invoiceAliasPayment";

        mCallback.willCloseLeftMenu(null);

        if (TextUtils.equals("Y", user.getConfiguration("wide_dispo_fatture"))) {
            invoiceSubmitCC(alias, "", "", "", "", "", "");
        } else {
            // Eight values: line, customer, contract, billing number, alias, 'APP' and two empty
            // fields. No amount is sent on this path.
            WorklightConnector.callRemoteMethod(mContext,
                    adapterName,
                    procedureName,
                    new String[]{user.getMsisdn(),
                            user.getCustomer_code(),
                            user.getContract_code(),
                            billingNumber,
                            alias,
                            "APP",
                            "",
                            ""},
                    new WLResponseListener() {

                        @Override
                        public void onFailure(WLFailResponse fail) {
                            mCallback.hideProgressDialog();
                            Tools.windLog("155_40", fail.getErrorMsg());
                            WindAlert wa;
                            wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                        }

                        @Override
                        public void onSuccess(WLResponse response) {
                            try {
                                mCallback.hideProgressDialog();
                                Tools.windLog(
                                        "155_40",
                                        "onSuccess "
                                                + response.getStatus()
                                                + " "
                                                + response
                                                .getResponseText());

                                JSONObject jObj = response
                                        .getResponseJSON();
                                JSONObject jobj2 = jObj
                                        .getJSONObject("response");

                                if (TextUtils.equals(
                                        jobj2.getString("status"),
                                        "0")) {
                                    successAction();
                                } else {
                                    WindAlert wa;
                                    wa = new WindAlert(
                                            (Activity) mContext,
                                            getString(R.string.app_name),
                                            getString(R.string.errore_generico));
                                    wa.show();
                                    t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                    t.send(new HitBuilders.AppViewBuilder().build());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                WindAlert wa;
                                wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - KO");
                                t.send(new HitBuilders.AppViewBuilder().build());
                            }
                        }
                    });
        }
    }

    /**
     * Returns the first card whose alias equals the given one, or the first card when none
     * matches, for example when the saved alias is empty. The list must be non-null and non-empty.
     */
    public CreditCard findCardByAlias(String alias) {
        for (CreditCard card : creditCards) {
            if (card.getAlias().equals(alias))
                return card;
        }
        return creditCards.get(0);
    }

    @Override
    public void setNumber(String alias, String pan) {
        // Only the alias is kept; updateFromBackStack uses it as the signal to rebuild the card
        // view.
        returnValue = alias;
    }


    @Override
    protected void updateFromBackStack() {

        // Runs only after an alias was handed back. It recomputes hasCards from the current list
        // and clicks the card tab, whose listener rebuilds the card view on each click, so the
        // remembered-card view shows the new state.
        if (!TextUtils.isEmpty(returnValue)) {
            List<CreditCard> listCC = creditCards;
            if (listCC != null && !listCC.isEmpty()) {
                hasCards = true;
            } else {
                hasCards = false;
            }

            // Seleziona il circuito in alto a sinistra
            Runnable autoclicker = new Runnable() {

                @Override
                public void run() {
                    carta_button.performClick();
                }
            };

            ((Activity) mContext).runOnUiThread(autoclicker);
            // Clearing the alias makes later back-stack updates do nothing until another alias is
            // handed back.
            returnValue = "";
        }

    }

    @Override
    public void setCardList(List<CreditCard> list) {
        // Replaces the list that loadCCRemember and findCardByAlias read. hasCards changes only
        // when updateFromBackStack next runs with a handed-back alias.
        creditCards = list;

    }

    /**
     * Ends every successful payment. It hides the dialog, records the OK screen, and shows a
     * success alert whose OK button replaces this screen with the invoice list for the line type.
     */
    public void successAction() {
        mCallback.hideProgressDialog();
        // Read now so the click handler uses the line type as it was at the time of success.
        final String tipoLinea = user.getLineType();


        t.setScreenName("Fatture Pagamento " + tipoLineaTracking + " - thk page - OK");

        t.send(new HitBuilders.AppViewBuilder().build());
        final WindAlert wa = new WindAlert(
                (Activity) mContext,
                getString(R.string.app_name),
                getString(R.string.billing_payment_success));
        wa.show("OK", new OnClickListener() {

            @Override
            public void onClick(View v) {

                ValvoNixFragment ff = null;
                ValvoNixFragment fatturaFisso = new ValvoNixFragment();

                // FISSO lines go back to FattureFissoFragment and all others to
                // FatturePostFragment, both with empty arguments. The tag 'fatture_fisso' is used
                // in either case.
                if (TextUtils.equals("FISSO", tipoLinea)) {
                    fatturaFisso = new FattureFissoFragment();
                } else {
                    fatturaFisso = new FatturePostFragment();
                }

                ff = fatturaFisso;
                Bundle b = new Bundle();
                ff.setArguments(b);

                // The alert is dismissed before the transaction, so it does not stay over the
                // invoice list.
                wa.dismiss();

                // the manager that placed this screen in the container, so that the list replaces it
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.traffico_costi_container, ff,
                                "fatture_fisso").addToBackStack(null).commit();

            }
        });

    }

    /**
     * The scanner and the PayPal screen are both started through the activity's
     * startActivityForResult. Their results reach this method only when the host activity passes
     * them on. The request codes READING_FATTURA_CODE and REQUEST_PAYPAL_FATTURA tested here must stay equal to the ones used at
     * launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Scanner result: it is used only when the scan extra is present. Spaces are stripped from
        // the formatted number, so '1234 5678' becomes '12345678'.
        if (requestCode == WindConstants.READING_FATTURA_CODE && data != null
                && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            io.card.payment.CreditCard scanResult = data
                    .getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

            String resultDisplayStr = "Card Number: "
                    + scanResult.getRedactedCardNumber() + "\n";

            if (!TextUtils.isEmpty(scanResult.getFormattedCardNumber())) {
                // pan keeps the number for the next loadCCNew, while the field is also set
                // directly. Setting the field runs afterTextChanged, which swaps the camera icon
                // for the circuit logo.
                pan = scanResult.getFormattedCardNumber().replaceAll(" ", "");
                et_numero_carta.setText(scanResult.getFormattedCardNumber()
                        .replaceAll(" ", ""));
            }
        }

        if (requestCode == WindConstants.REQUEST_PAYPAL_FATTURA) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> parameterList;
                int start, end;

                String parameters, token;

                // The returned URL must contain '[' before ']' around a comma-separated list, and
                // '&token=' before '&PayerID', for the substring calls to succeed.
                String url = data.getExtras().getString("url");
                url.indexOf("transactionId");
                start = url.indexOf("[");
                end = url.indexOf("]");

                parameters = url.substring(start + 1, end);
                parameterList = new ArrayList<String>();

                try {
                    // Each non-empty item has single quotes, double quotes and '%27' removed. For
                    // example, "['A','B']" gives A and B.
                    StringTokenizer tokens = new StringTokenizer(parameters,
                            ",");
                    String token2;

                    while (tokens.hasMoreTokens()) {
                        token2 = tokens.nextToken();

                        if (!TextUtils.isEmpty(token2)) {
                            parameterList
                                    .add(token2.replaceAll("'", "")
                                            .replaceAll("\"", "")
                                            .replaceAll("%27", ""));
                        }
                    }
                } catch (Exception e) {
                }

                // URL... obtain TOKEN
                start = url.indexOf("&token=");
                end = url.indexOf("&PayerID");

                // For example, '...&token=T1&PayerID=P' gives the substring '&token=T1' and then
                // 'T1'. The list passed on becomes A, B, T1 and an empty string.
                token = url.substring(start, end);
                token = token.replaceAll("&token=", "");

                parameterList.add(token);
                parameterList.add("");

                // endPayPalInvoice shows its own dialog and hides it in each of its outcomes.
                endPayPalInvoice(parameterList);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel only the URL is logged, and the progress dialog left up by
                // startPayPalInvoice is hidden.
                String url = data.getExtras().getString("url");
                Tools.windLog(url);

                mCallback.hideProgressDialog();

            }
        }
    }
}
