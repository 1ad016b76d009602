/*
 * Runs a single top-up screen for prepaid lines. It lists the user's PRE lines plus an "other
 * number" entry, then calls Worklight adapters in a fixed order: first the top-up configuration,
 * then the saved payment methods. After that, paymentLoader builds one amount map each for card,
 * PayPal and phone-account (CTL) payment. Tab buttons swap which pre-inflated panel sits in
 * box_cc_paypal and which map backs spinnerImporto, and spinner row 1 switches to a scratch-code
 * form. Card, PayPal and account submits pass through getSemaphoreChannelWL and then checkPayer,
 * which dispatches on a RICARICA_* type to the matching submit call whose success leads to a
 * summary fragment in ric_singola_container. Shared fields (currentLine, the tagli maps, hasCards,
 * doRef, the *Error flags) carry state between these asynchronous steps.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import it.wind.valvoNix.adapter.RicaricaNumeroAdapter;
import it.wind.valvoNix.adapter.RicaricaTagliAdapter;
import it.wind.valvoNix.bean.Amount;
import it.wind.valvoNix.bean.CentriFatturazioneList;
import it.wind.valvoNix.bean.CentroDiFatturazione;
import it.wind.valvoNix.bean.CheckPayer;
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.bean.JsonParamterRechargeConfig;
import it.wind.valvoNix.bean.JsonParamterRechargeConfigPreNoTax;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.PaymentMethod;
import it.wind.valvoNix.bean.RechargeConfig;
import it.wind.valvoNix.bean.Semaphore;
import it.wind.valvoNix.bean.SetCheckout;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.model.User;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so that afterTextChanged can react to edits of the card-number field;
 * loadCCNew registers this fragment as that field's watcher.
 */
public class MaspSingolaRicaricaFragment extends ValvoNixFragment implements TextWatcher
{
    /**
     * Type codes passed from the submit buttons through getSemaphoreChannelWL into checkPayer. Its
     * switch uses them to pick the submit call and to read the parameter array in the layout built
     * by the matching button.
     */
    private static final int RICARICA_CC_NEW        = 0;
    private static final int RICARICA_CC_ALIAS      = 1;
    private static final int RICARICA_PAYPAL_REF    = 2;
    private static final int RICARICA_PAYPAL_NOT_REF= 3;
    private static final int RICARICA_CTL           = 4;
    /**
     * Map position of the amount flagged defaultValue "Y". Counting starts at 1 because the
     * "Codice" entry takes position 0 of each map, and paymentLoader resets it to 1 before
     * filling. Callers add 1 more when turning it into a spinner position.
     */
    private int indexTaglioDefaultCC;               //indice del taglio di default della carta di credito
    private int indexTaglioDefaultPayPal;           //indice del taglio di default del paypal
    private int indexTaglioDefaultCTL;              //indice del taglio di default del conto telefonico

    private View mainView;
    /**
     * Stays null until getRechargeConfigWL parses a response, which is why numeroListener skips
     * updatePayments before the first load completes.
     */
    private RechargeConfig rechargeConfig;          //config per la PRE
    private Spinner spinnerNumero;
    private Spinner spinnerImporto;
    private Button carta_button, paypal_button, conto_button;
    private View cc_new,cc_rem,pp,conto_layout;
    private EditText et_secure_code,et_titolare_carta,ricarica_altro_numero,ricarica_altro_numero_conferma;
    private TextView titolare_error,data_error,cvv_error,numero_carta_error;
    private EditText et_numero_carta;
    private Spinner spinnerMese, spinnerAnno;
    private Line currentLine;                                                   //msisdn selezionato
    /**
     * Last Amount picked in spinnerImporto. isSelectedAmount compares its importo with the entries
     * of another method's map, so switching tabs keeps an equal amount selected when that map has
     * one.
     */
    private Amount currentAmount;
    /**
     * Billing centres for lines whose preNoTax is "Y"; loadConto uses the first entry whose msisdn
     * equals currentLine's.
     */
    private PaymentMethod.PreNoTaxTag preNoTaxcdf;
    /**
     * Non-null after getPaymentMethod only when the response carried a PayPal agreement;
     * getPaymentMethod derives doRef from it.
     */
    private PaymentMethod.PayPalAgreement payPalAgreement;
    /**
     * Cards from paymentMethodNew, or the list handed back through setCardList. findCardByAlias
     * and loadCCRemember need it to be non-empty.
     */
    private List<CreditCard> creditCards;
    private CheckBox checkbox_ricordami_pp;
    private SharedPreferences settingsPrefs;
    private SharedPreferences.Editor settingsPrefsEdit;
    private List<Line> linesPRE ;                                          //Le righe a cui si puo ricaricare (tutte le PRE)
    /**
     * Msisdn strings of the PRE lines, in the order they come from the user, with the "other
     * number" label last. They are sent as listMsisdn to rechargeConfigGA and later used to tell
     * whether a scratch-code target belongs to the user.
     */
    private List<String> linesPREString;
    /**
     * Insertion-ordered maps keyed by Amount value: the "Codice" entry first, then the server's
     * amounts. paymentLoader recreates them on each run. A repeated value replaces the earlier
     * Amount but keeps the earlier position.
     */
    private Map<String,Amount> tagliCC;
    private Map<String,Amount> tagliPayPal;
    private Map<String,Amount> tagliCTL;
    /**
     * When not -1, the card tab click selects this spinner position instead of the promo or
     * default one, and then resets it to -1.
     */
    private int importoSelezionato  = -1;
    /**
     * True when paymentMethodNew returned a non-empty card list. It decides between the
     * remembered-card panel (cc_rem) and the new-card form (cc_new) wherever the card panel is
     * shown.
     */
    private boolean hasCards        = false;
    private boolean hasConto        = false;
    /**
     * True when an agreement was returned. Combined with the remember checkbox, it makes
     * onBuyPressed choose the reference top-up instead of a fresh checkout.
     */
    private boolean doRef;
    private boolean changeDefaultNumber;
    private Gson gson;
    private String pan = "";
    /**
     * Alias handed back by setNumber. A non-empty value makes updateFromBackStack rebuild the tabs
     * when this fragment comes back from the card list.
     */
    private String returnValue;
    /**
     * Billing block from paymentMethodNew. loadConto reads its centre list for ordinary lines and
     * its OK/KO messages for every line.
     */
    private CentriFatturazioneList billing;
    /**
     * Centre whose code, mode and attribute go into the CTL parameter array. loadConto sets it to
     * the single centre, or to the first one, and then to whichever row the user checks.
     */
    private CentroDiFatturazione centroDiFatturazioneSelected;
    /**
     * Promo of the selected line, taken from the config in paymentLoader. It supplies the promo id
     * and GA fields of a CTL top-up and may be null.
     */
    private RechargeConfig.Promo promo;
    /**
     * Global promo string from the config result. It is reset to empty on every paymentLoader run
     * and sent as the last CTL business parameter.
     */
    private String targetPromo;
    /**
     * Matches text already in grouped form. That is up to four bare digits, one or more four-digit
     * groups each followed by a space, or such groups ending in a partial group. For example "1234
     * 56" matches, while "123456" does not and is rewritten.
     */
    static final Pattern CODE_PATTERN = Pattern.compile( "([0-9]{0,4})|" +
            "([0-9]{4} )+|" +
            "([0-9]{4} [0-9]{0,4})+" );

    /**
     * Validation flags set by the submit handlers and focus listeners. The new-card submit tests
     * all of them, while the account and PayPal submits test only confermaError and
     * altroNumeroError, which all panels share.
     */
    private boolean nameError;
    private boolean cvvError;
    private boolean panError;
    private boolean dateError;
    private boolean confermaError;
    private boolean altroNumeroError;
    /**
     * True while the scratch-code form replaces the payment tabs. importoListener uses it to
     * restore the card panel as soon as a real amount is chosen.
     */
    private boolean schedaWind;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host activity is cast to Activity and MainSlidingActivity throughout, so this
        // fragment depends on being attached to that activity type.
        mContext = getActivity();
        user = User.getInstance();
        gson = FormattedGsonBuilder.getFormattedParser();
        // Tracker that receives a screen-view hit each time a payment panel is bound.
        t = mCallback.getTracker();
        // The same "settings" file holds aliasCartaMem and language.
        settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsPrefsEdit = settingsPrefs.edit();
        ((MainSlidingActivity) mContext).setRicaricaricaPayPalListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The main layout is inflated from mContext rather than the passed inflater; only the
        // tabs, spinners and boxes found here are fixed, while the payment panels are added below.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_fragment, container, false);

        spinnerNumero       = (Spinner) mainView.findViewById(R.id.ricarica_spinner_numero);
        spinnerImporto      = (Spinner) mainView.findViewById(R.id.ricarica_spinner_importo);
        ricarica_altro_numero = (EditText) mainView.findViewById(R.id.ricarica_altro_numero);
        ricarica_altro_numero_conferma = (EditText) mainView.findViewById(R.id.ricarica_altro_numero_conferma);
        FrameLayout box_cc_paypal = (FrameLayout) mainView.findViewById(R.id.box_cc_paypal);

        // The "other number" rows validate when they lose focus. The flags they set also gate the
        // account and PayPal submits, not only the card form.
        ricarica_altro_numero.setOnFocusChangeListener(altroNumeroFocusChange);
        ricarica_altro_numero_conferma.setOnFocusChangeListener(confermaFocusChange);

        // The four payment panels are inflated once with box_cc_paypal as layout parent but not
        // attached. The tab handlers later add and remove these same instances, so typed card data
        // survives switching tabs.
        cc_new = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_carta_di_credito_not_remember, box_cc_paypal, false);
        cc_rem = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_carta_di_credito_remember, box_cc_paypal, false);
        pp = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_paypal, box_cc_paypal, false);
        conto_layout = LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_conto_box, box_cc_paypal, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Keeps only lines with payment type PRE and moves the user's current msisdn to the front
        // of linesPRE, while linesPREString keeps the original order. If the user has no line
        // list, both lists are left unset.
        List<Line> lines = User.getInstance().getLines();
        if (lines != null)
        {
            linesPRE = new LinkedList<>();
            linesPREString = new LinkedList<>();
            for (Line l : lines)
            {
                if (l.getPayment_type().equals("PRE"))
                {
                    if (l.getMsisdn().equals(user.getMsisdn())) //Pongo per primo il numero che deve essere selezionato in automatico.
                    {
                        linesPRE.add(0, l);
                    }
                    else
                    {
                        linesPRE.add(l);
                    }
                    linesPREString.add(l.getMsisdn());
                }
            }
            // A pseudo-line whose msisdn is the "other number" label is appended. The listeners
            // and checkMsisdnToRecharge recognise it by comparing the msisdn with that same string
            // resource.
            linesPRE.add(new Line(mRes.getString(R.string.ricarica_altro_numero)));
            linesPREString.add(mRes.getString(R.string.ricarica_altro_numero));
        }
        spinnerNumero.setAdapter(adapterLines());
        spinnerNumero.setOnItemSelectedListener(numeroListener);
        // Applying the selection fires numeroListener. Until getRechargeConfigWL has stored
        // rechargeConfig, that listener only shows or hides the other-number rows.
        spinnerNumero.setSelection(1); //Seleziono il primo msisdn della lista
        // currentLine is read straight from the spinner so that updatePayments and loadConto have
        // a line even before the listener callback arrives.
        currentLine = (Line) spinnerNumero.getSelectedItem();
        spinnerImporto.setOnItemSelectedListener(importoListener);
        // Starts the asynchronous chain getRechargeConfigWL, then getPaymentMethod, then
        // paymentLoader, which fills the amount maps and binds the panels.
        getRechargeConfigWL();
    }

    /**
     * Tracks the chosen line. Choosing the pseudo-line shows the number and confirmation rows. Any
     * real line hides them, hides their errors and clears both flags, so a stale error cannot
     * block a later submit. Once the config exists, updatePayments(false) rewires the tabs, which
     * sends a preNoTax line to the account tab.
     */
    AdapterView.OnItemSelectedListener numeroListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            currentLine = (Line) parent.getItemAtPosition(position);
            if(TextUtils.equals(currentLine.getMsisdn(), mRes.getString(R.string.ricarica_altro_numero)))
            {
                View row_numero = mainView.findViewById(R.id.inserisci_numero_row);
                View row_altro_numero = mainView.findViewById(R.id.conferma_numero_row);
                row_numero.setVisibility(View.VISIBLE);
                row_altro_numero.setVisibility(View.VISIBLE);
            }
            else
            {
                View row_numero = mainView.findViewById(R.id.inserisci_numero_row);
                View row_altro_numero = mainView.findViewById(R.id.conferma_numero_row);
                TextView ricarica_altro_numero_error = (TextView)mainView.findViewById(R.id.ricarica_altro_numero_error);
                TextView ricarica_altro_numero_confirm_error = (TextView)mainView.findViewById(R.id.ricarica_altro_numero_confirm_error);
                row_numero.setVisibility(View.GONE);
                row_altro_numero.setVisibility(View.GONE);
                ricarica_altro_numero_error.setVisibility(View.GONE);
                ricarica_altro_numero_confirm_error.setVisibility(View.GONE);
                altroNumeroError = false;
                confermaError = false;
            }
            if(rechargeConfig!=null)
            {
                updatePayments(false);
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    AdapterView.OnItemSelectedListener importoListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Position 1 opens the scratch-code form instead of recording an amount, so
            // currentAmount keeps its previous value in that case.
            if(position == 1)
                loadSchedaWind();
            else
            {
                currentAmount = (Amount) parent.getSelectedItem();
                Tools.windLog("Selected importo - " + currentAmount.getImporto());
                // Leaving the scratch-code form for a real amount reselects the card tab. It
                // restores the tab bar and the card panel, choosing the remembered-card panel when
                // hasCards is true, and hides the code form again.
                if(schedaWind == true)
                {
                    final Button carta_button = (Button) mainView.findViewById(R.id.tab_carta_button);
                    final Button paypal_button = (Button) mainView.findViewById(R.id.tab_paypal_button);
                    final Button conto_button = (Button) mainView.findViewById(R.id.tab_conto_button);
                    carta_button.setSelected(true);
                    paypal_button.setSelected(false);
                    conto_button.setSelected(false);

                    FrameLayout box_cc_paypal = (FrameLayout) mainView.findViewById(R.id.box_cc_paypal);
                    box_cc_paypal.setVisibility(View.VISIBLE);
                    LinearLayout box_tabs_cc_pp = (LinearLayout) mainView.findViewById(R.id.box_tabs_cc_pp);
                    box_tabs_cc_pp.setVisibility(View.VISIBLE);
                    LinearLayout box_scheda_wind = (LinearLayout) mainView.findViewById(R.id.container_ricarica_scheda_wind);
                    box_scheda_wind.setVisibility(View.GONE);

                    box_cc_paypal.removeAllViews();
                    if (hasCards)
                    {
                        box_cc_paypal.addView(cc_rem);
                    }
                    else
                    {
                        box_cc_paypal.addView(cc_new);
                    }
                    schedaWind = false;
                }
            }

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // With nothing selected, the first adapter item is taken as the current amount.
            currentAmount = (Amount) parent.getItemAtPosition(0);
        }
    };

    /**
     * Rewires the three tab buttons and then simulates a click on one of them. Each handler swaps
     * spinnerImporto to that method's map and selects either the amount matching currentAmount or
     * the default, then posts its panel into box_cc_paypal. fromCards lets the card tab run while
     * already selected and stops a preNoTax line from being forced onto the account tab.
     */
    public void updatePayments(final boolean fromCards)
    {
        // Computed once from currentLine at call time; the click handlers and the auto-clicker
        // capture this value.
        final boolean isPreNoTax = TextUtils.equals("Y", currentLine.getPreNoTax());
        final FrameLayout box_cc_paypal = (FrameLayout) mainView.findViewById(R.id.box_cc_paypal);
        carta_button = (Button)mainView.findViewById(R.id.tab_carta_button);
        carta_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the already selected tab are ignored so the chosen amount is not
                // reset. fromCards bypasses this so that a card picked in the card list is
                // reloaded into the panel.
                if(!carta_button.isSelected() || fromCards)
                {
                    carta_button.setSelected(true);
                    // paypal_button and conto_button are fields assigned further down in this
                    // method. The handler only runs after the auto-clicker, by which time both are
                    // set.
                    paypal_button.setSelected(false);
                    conto_button.setSelected(false);

                    spinnerImporto.setAdapter(new RicaricaTagliAdapter(mContext,tagliCC));
                    // Example: with currentAmount importo "10" and tagliCC holding Codice, 5 and
                    // 10 in that order, this returns 2, so spinner position 3 is selected.
                    int amountSelected = isSelectedAmount("CCX");
                    Tools.windLog("amountSelected ccx ? " + amountSelected);
                    if(amountSelected == -1)
                    {
                        spinnerImporto.setSelection(indexTaglioDefaultCC+1); // Stardard GA
                    }
                    else
                    {
                        spinnerImporto.setSelection(amountSelected+1); //Selezione di una promo
                    }
                    // A pending importoSelezionato overrides both the promo and the default choice
                    // and is consumed here.
                    if (importoSelezionato != -1)
                    {
                        spinnerImporto.setSelection(importoSelezionato);
                        importoSelezionato = -1;
                    }
                    // loadCCRemember runs before the panel is attached, so the remembered-card
                    // panel shows the card for the currently saved alias.
                    Runnable r = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            box_cc_paypal.removeAllViews();
                            if (hasCards)
                            {
                                loadCCRemember();
                                box_cc_paypal.addView(cc_rem);
                            }
                            else
                            {
                                box_cc_paypal.addView(cc_new);
                            }
                        }
                    };
                    getActivity().runOnUiThread(r);
                }
            }
        });
        paypal_button = (Button)mainView.findViewById(R.id.tab_paypal_button);
        paypal_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!paypal_button.isSelected())
                {
                    // These locals look up the same three buttons again and shadow the fields
                    // inside this handler.
                    final Button carta_button = (Button) mainView.findViewById(R.id.tab_carta_button);
                    final Button paypal_button = (Button) mainView.findViewById(R.id.tab_paypal_button);
                    final Button conto_button = (Button) mainView.findViewById(R.id.tab_conto_button);
                    carta_button.setSelected(false);
                    paypal_button.setSelected(true);
                    conto_button.setSelected(false);

                    // Same selection rule as the card tab, but against tagliPayPal and
                    // indexTaglioDefaultPayPal; importoSelezionato is not consulted here.
                    spinnerImporto.setAdapter(new RicaricaTagliAdapter(mContext, tagliPayPal));
                    int amountSelected = isSelectedAmount("PAYPAL");
                    Tools.windLog("amountSelected PAYPAL ? " + amountSelected);
                    if(amountSelected == -1)
                    {
                        spinnerImporto.setSelection(indexTaglioDefaultPayPal+1); // Stardard GA
                    }
                    else
                    {
                        spinnerImporto.setSelection(amountSelected+1); //Selezione di una promo
                    }

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            box_cc_paypal.removeAllViews();
                            box_cc_paypal.addView(pp);
                        }
                    };
                    getActivity().runOnUiThread(r);
                }
            }
        });
        conto_button = (Button)mainView.findViewById(R.id.tab_conto_button);
        conto_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account tab follows the same pattern, using tagliCTL and
                // indexTaglioDefaultCTL, and always shows conto_layout.
                if(!conto_button.isSelected())
                {
                    carta_button.setSelected(false);
                    paypal_button.setSelected(false);
                    conto_button.setSelected(true);

                    spinnerImporto.setAdapter(new RicaricaTagliAdapter(mContext,tagliCTL));
                    int amountSelected = isSelectedAmount("CTL");
                    Tools.windLog("amountSelected CTL ? " + amountSelected);
                    if(amountSelected == -1)
                    {
                        spinnerImporto.setSelection(indexTaglioDefaultCTL+1); // Stardard GA
                    }
                    else
                    {
                        spinnerImporto.setSelection(amountSelected+1); //Selezione di una promo
                    }

                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            box_cc_paypal.removeAllViews();

                            box_cc_paypal.addView(conto_layout);

                        }
                    };
                    getActivity().runOnUiThread(r);
                }
            }
        });
		/* Inizializzazione automatica della parte di ricarica (1)*/
        Runnable autoClicker = new Runnable()
        {
            public void run()
            {
                // Evaluated as (account tab selected) or (isPreNoTax and not fromCards). Clicking
                // a tab that is already selected does nothing, except the card tab when fromCards
                // is true. So a preNoTax line moves to the account tab, a selected PayPal tab
                // stays, and anything else lands on cards.
                if(conto_button.isSelected() || isPreNoTax && !fromCards)
                {
                    conto_button.performClick();
                }
                else
                {
                    if(paypal_button.isSelected())
                    {
                        paypal_button.performClick();
                    }
                    else
                    {
                        carta_button.performClick();
                    }
                }
            }
        };
        getActivity().runOnUiThread(autoClicker);
    }

    /**
     * Binds the new-card form. It fills the month and year spinners, attaches the field validators
     * and the scanner touch area, reapplies a scanned PAN and wires the submit button.
     * paymentLoader calls it on every payment reload, so it re-binds the same cc_new views each
     * time.
     */
    public void loadCCNew()
    {
        t.setScreenName("Ricarica CDC ");
        t.send(new HitBuilders.AppViewBuilder().build());
        data_error = (TextView) cc_new.findViewById(R.id.date_error);
        titolare_error = (TextView) cc_new.findViewById(R.id.titolare_error);
        numero_carta_error = (TextView) cc_new.findViewById(R.id.numero_carta_error);
        cvv_error = (TextView) cc_new.findViewById(R.id.cvv_error);
        et_secure_code = (EditText) cc_new.findViewById(R.id.secure_code_editTxT);
        spinnerMese = (Spinner) cc_new.findViewById(R.id.ricarica_spinner_mese);
        spinnerAnno = (Spinner) cc_new.findViewById(R.id.ricarica_spinner_anno);
        spinnerMese.setAdapter(adapterMesi());
        spinnerAnno.setAdapter(adapterAnni());
        spinnerMese.setOnItemSelectedListener(meseListener);
        spinnerAnno.setOnItemSelectedListener(annoListener);
        et_numero_carta = (EditText) cc_new.findViewById(R.id.numero_carta_editTxT);
        et_numero_carta.addTextChangedListener(this);
        // The camera icon is a right compound drawable sized 25x20 dp. launch_OCR treats touches
        // on that right area as a scan request.
        Drawable imageOcr = mRes.getDrawable(R.drawable.foto_ocr);
        int w = Tools.dp(mContext, 25);
        int h = Tools.dp(mContext, 20);
        imageOcr.setBounds(0, 0, w, h);
        et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
        et_numero_carta.setOnTouchListener(launch_OCR);

        et_titolare_carta = (EditText) cc_new.findViewById(R.id.titolare_editTxT);
        et_numero_carta.setOnFocusChangeListener(panFocusChange);
        et_secure_code.setOnFocusChangeListener(secureFocusChange);
        et_titolare_carta.setOnFocusChangeListener(titolareFocusChange);

        // A PAN stored by onActivityResult is written into the field once and then cleared, so a
        // later re-bind does not overwrite the user's edits.
        if (!(TextUtils.isEmpty(this.pan))) {
            et_numero_carta.setText(this.pan);
            this.pan = "";
        }

        TextView button_recharge = (TextView)cc_new.findViewById(R.id.button_recharge);
        button_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sendPixel("IPro_RICARICA_CC_NO",user.getHashMsisdn(),user.getClusterId());
                Tools.hideSoftKeyboard((Activity) mContext);
                // Precondition: the selected Amount's value must be a key of tagliCC, which holds
                // when the card tab filled the spinner. The lookup returns that same entry's value
                // string.
                final String amount = tagliCC.get(((Amount) spinnerImporto.getSelectedItem()).getValue()).getValue();
                // checkMsisdnToRecharge also refreshes confermaError and altroNumeroError, so it
                // must run before the combined flag test below.
                final String linea = checkMsisdnToRecharge();
                final String cvv2           = et_secure_code.getText().toString().trim();
                final String titolareCarta  = et_titolare_carta.getText().toString().trim();
                final String mese           = ((String) spinnerMese.getSelectedItem()).trim();
                final String anno           = ((String) spinnerAnno.getSelectedItem()).trim();
                final String numeroCarta    = et_numero_carta.getText().toString().trim();

                // Position 0 of either spinner is the placeholder. An unchosen month or year
                // therefore fails here, even though isDateGood accepts two placeholders.
                if(!isDateGood(mese,anno) || spinnerMese.getSelectedItemPosition() == 0 || spinnerAnno.getSelectedItemPosition() == 0)
                {
                    dateError = true;
                    data_error.setVisibility(View.VISIBLE);
                }
                else
                {
                    dateError = false;
                }

                if(!isPanGood(numeroCarta))
                {
                    panError = true;
                    numero_carta_error.setVisibility(View.VISIBLE);
                }
                else
                {
                    panError = false;
                }

                if(!isNameGood(titolareCarta))
                {
                    nameError = true;
                    titolare_error.setVisibility(View.VISIBLE);
                }
                else
                    nameError = false;

                if(!isCvvGood(numeroCarta, cvv2))
                {
                    cvvError = true;
                    cvv_error.setVisibility(View.VISIBLE);
                }
                else
                    cvvError = false;

                // The amount must be non-empty and every card and other-number flag clear. The
                // array order (line, amount, holder, PAN, CVV, month, year) is what checkPayer
                // unpacks, and positions 3 and 4 are masked in its log.
                if (!TextUtils.isEmpty(amount) && !dateError && !nameError && !panError && !confermaError && !altroNumeroError && !cvvError)
                {
                    Tools.windLog("parte ricarica");
                    String[] parameter = {linea, amount, titolareCarta, numeroCarta, cvv2, mese, anno};
                    getSemaphoreChannelWL(parameter, RICARICA_CC_NEW);
                }
                else
                {
                    Tools.windLog("NON parte ricarica - isempty: " + TextUtils.isEmpty(amount) + " cvv: " + cvvError + " name " + nameError + " pan " + panError + " conferma " + confermaError);
                }
            }
        });
        final ImageView image_secure_code = (ImageView)cc_new.findViewById(R.id.image_secure_code);

        // The secure-code help dialog is built once per bind and only shown when the info icon is
        // tapped. Because it is not cancelable, its close image is the way to dismiss it.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final Dialog dialogSecureCode = new Dialog(mContext);
                dialogSecureCode.setCancelable(false);
                dialogSecureCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogSecureCode.setContentView(R.layout.secure_code_dialog);

                ImageView declineButton = (ImageView) dialogSecureCode.findViewById(R.id.close_image);

                image_secure_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogSecureCode.show();

                    }
                });

                declineButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialogSecureCode.dismiss();

                    }
                });


            }
        });
        ImageView image_remember_cc = (ImageView)cc_new.findViewById(R.id.image_remember_cc);
        image_remember_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alerts.showInfoLower((Activity) mContext,
                        mRes.getString(R.string.ricordami_cc_title),
                        mRes.getString(R.string.ricarica_poput_ricorda_carta));
            }
        });
        TextView condizioni_servizio_bis = (TextView)cc_new.findViewById(R.id.condizioni_servizio_bis);
        condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Alerts.showInfo((Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_ricarica),
                        mRes.getString(R.string.condizioni_servizio));
            }
        });
    }

    /**
     * Empty handler; the month is read from the spinner only when validating or submitting.
     */
    AdapterView.OnItemSelectedListener meseListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * Empty handler; the year is read from the spinner only when validating or submitting.
     */
    AdapterView.OnItemSelectedListener annoListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * Shows the card whose alias is saved under aliasCartaMem, or the first card when no alias
     * matches, so creditCards must not be empty. Tapping the card opens the card list fragment on
     * top. The submit button sends line, amount, alias and PAN as RICARICA_CC_ALIAS.
     */
    public void loadCCRemember()
    {
        t.setScreenName("Ricarica CDC - memorizzata ");
        t.send(new HitBuilders.AppViewBuilder().build());

        String savedCardAlias = settingsPrefs.getString("aliasCartaMem", "");
        CreditCard cc = findCardByAlias(savedCardAlias);
        RelativeLayout layout_carta_remember_item = (RelativeLayout) cc_rem.findViewById(R.id.layout_carta_remember_item);
        TextView tv_txt_terminazione_carta = (TextView) layout_carta_remember_item.findViewById(R.id.txt_terminazione_carta);
        TextView tv_txt_scadenza_carta = (TextView) layout_carta_remember_item.findViewById(R.id.txt_scadenza_carta);
        ImageView image_carta = (ImageView) layout_carta_remember_item.findViewById(R.id.image_carta);
        tv_txt_terminazione_carta.setText(cc.getPAN());
        // Expiry arrives as two-digit year followed by month and is shown as month/year. An
        // unparsable value is shown as "-".
        DateFormat dateInputFormat = new SimpleDateFormat("yyMM", Locale.ITALY);
        DateFormat dateOutputFormat = new SimpleDateFormat("MM/yy", Locale.ITALY);
        Date dataScadenza;
        try {
            dataScadenza = dateInputFormat.parse(cc.getScadenzaCarta());
            tv_txt_scadenza_carta.setText(dateOutputFormat.format(dataScadenza));
        } catch (ParseException e) {
            tv_txt_scadenza_carta.setText("-");
        }
        // Network names are matched lower-cased in the Italian locale. An unknown name gives a
        // null id, which fails when unboxed, and a null network name throws too; both paths hide
        // the logo in the catch.
        Map<String, Integer> cards = new HashMap<String, Integer>();
        cards.put("mastercard", R.drawable.carta_mastercard);
        cards.put("maestro", R.drawable.carta_maestro);
        cards.put("american express", R.drawable.carta_amex);
        cards.put("diners", R.drawable.carta_diners);
        cards.put("visa", R.drawable.carta_visa);
        cards.put("postepay", R.drawable.carta_postepay);
        cards.put("other", R.drawable.carta_discover);

        try {
            image_carta.setImageResource(cards.get(cc.getCircuito().toLowerCase(Locale.ITALIAN)));
        } catch (Exception e) {
            image_carta.setVisibility(View.INVISIBLE);
        }
        layout_carta_remember_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle b = new Bundle();
                // The card list receives the current line's msisdn and the container id to use.
                b.putString("msisdn", currentLine.getMsisdn());
                SingolaRicaricaLeMieCarteFragment srmcf = new SingolaRicaricaLeMieCarteFragment();
                b.putBoolean("isRicarica", false);
                b.putInt("container", R.id.ric_singola_container);
                srmcf.setArguments(b);
                srmcf.setCards(creditCards);
                getFragmentManager().addOnBackStackChangedListener(bscl);
                // The card list is added on top of this fragment rather than replacing it, and
                // pushed under the name "cards". Popping it therefore returns to this fragment
                // with its views intact.
                getFragmentManager().beginTransaction()
                        .add(R.id.ric_singola_container, srmcf, "le_mie_carte")
                        .addToBackStack("cards")
                        .commit();

            }
        });
        TextView button_recharge = (TextView) cc_rem.findViewById(R.id.button_recharge);
        button_recharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendPixel("IPro_RICARICA_CC_YES",user.getHashMsisdn(),user.getClusterId());
                Tools.hideSoftKeyboard((Activity) mContext);
                // Same tagliCC lookup as the new-card form, so the card tab must have filled the
                // spinner.
                String amount = tagliCC.get(((Amount) spinnerImporto.getSelectedItem()).getValue()).getValue();
                String linea = checkMsisdnToRecharge();
                String alias = cc.getAlias();
                // The PAN travels only so the summary can display it; checkPayer hands position 3
                // to rechargeSubmitAliasWL as its pan argument.
                String[] parameter = {linea, amount, alias, cc.getPAN()};
                getSemaphoreChannelWL(parameter, RICARICA_CC_ALIAS);
            }
        });
        TextView condizioni_servizio_bis = (TextView) cc_rem.findViewById(R.id.condizioni_servizio_bis);
        condizioni_servizio_bis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Alerts.showInfo((Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_ricarica),
                        mRes.getString(R.string.condizioni_servizio));
            }
        });
    }

    /**
     * Each focus change of the holder field also revalidates the date. The holder error is hidden
     * while the field has focus, and an empty field does not show it on blur; the submit button
     * flags an empty holder instead.
     */
    View.OnFocusChangeListener titolareFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The spinner items' text is passed, including placeholders, which isDateGood accepts
            // only when both month and year are still placeholders.
            if(!isDateGood(spinnerMese.getSelectedItem().toString(),spinnerAnno.getSelectedItem().toString()))
            {
                data_error.setVisibility(View.VISIBLE);
            }
            else
                data_error.setVisibility(View.GONE);

            if(!hasFocus)
            {
                String titolareCarta = et_titolare_carta.getText().toString();
                if (TextUtils.isEmpty(titolareCarta))
                {
                    titolare_error.setVisibility(View.GONE);
                }
                else if (isNameGood(titolareCarta))
                {
                    titolare_error.setVisibility(View.GONE);
                }
                else
                {
                    titolare_error.setVisibility(View.VISIBLE);
                }
            }
            else
                titolare_error.setVisibility(View.GONE);

        }
    };
    /**
     * Same pattern for the card number: on blur a non-empty value must pass the Luhn check through
     * isPanGood, and focus hides the error.
     */
    View.OnFocusChangeListener panFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if(!isDateGood(spinnerMese.getSelectedItem().toString(),spinnerAnno.getSelectedItem().toString()))
            {
                data_error.setVisibility(View.VISIBLE);
            }
            else
                data_error.setVisibility(View.GONE);
            if(!hasFocus)
            {
                String pan = et_numero_carta.getText().toString();
                if (TextUtils.isEmpty(pan))
                {
                    numero_carta_error.setVisibility(View.GONE);
                }
                else if (isPanGood(pan))
                {
                    numero_carta_error.setVisibility(View.GONE);
                }
                else
                {
                    numero_carta_error.setVisibility(View.VISIBLE);
                }
            }
            else
                numero_carta_error.setVisibility(View.GONE);

        }
    };
    /**
     * Same pattern for the security code, validated together with the current text of the
     * card-number field.
     */
    View.OnFocusChangeListener secureFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if(!isDateGood(spinnerMese.getSelectedItem().toString(),spinnerAnno.getSelectedItem().toString()))
            {
                data_error.setVisibility(View.VISIBLE);
            }
            else
                data_error.setVisibility(View.GONE);
            if(!hasFocus)
            {
                String cvvCode = et_secure_code.getText().toString();
                if (TextUtils.isEmpty(cvvCode))
                {
                    cvv_error.setVisibility(View.GONE);
                }
                else if (isCvvGood(et_numero_carta.getText().toString(), cvvCode))
                {
                    cvv_error.setVisibility(View.GONE);
                }
                else
                {
                    cvv_error.setVisibility(View.VISIBLE);
                }
            }
            else
                cvv_error.setVisibility(View.GONE);

        }
    };
    /**
     * On blur the two entries must be equal as typed; two empty fields count as a match. Gaining
     * focus clears both the error and confermaError so the user can retype.
     */
    View.OnFocusChangeListener confermaFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            String numero = ricarica_altro_numero.getText().toString();
            String numeroConferma = ricarica_altro_numero_conferma.getText().toString();
            TextView ricarica_altro_numero_conferma_error = (TextView)mainView.findViewById(R.id.ricarica_altro_numero_confirm_error);

            if(!hasFocus)
            {
                if (isConfirmGood(numero, numeroConferma))
                {
                    confermaError = false;
                    ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
                }
                else
                {
                    ricarica_altro_numero_conferma_error.setVisibility(View.VISIBLE);
                    confermaError = true;
                }
            }
            else
            {
                confermaError = false;
                ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
            }
        }
    };
    /**
     * On blur an invalid number sets altroNumeroError and shows its error. altroNumeroError is
     * cleared only when the number is valid and a confirmation has been typed; at that moment the
     * confirmation error view is refreshed, but confermaError itself is not changed. Gaining focus
     * clears confermaError and hides the number error.
     */
    View.OnFocusChangeListener altroNumeroFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            String altroNumero = ricarica_altro_numero.getText().toString();
            String numeroConferma = ricarica_altro_numero_conferma.getText().toString();
            TextView ricarica_altro_numero_conferma_error = (TextView)mainView.findViewById(R.id.ricarica_altro_numero_confirm_error);
            TextView ricarica_altro_numero_error = (TextView)mainView.findViewById(R.id.ricarica_altro_numero_error);

            if(!hasFocus)
            {

                if (!isNumberGood(altroNumero))
                {
                    ricarica_altro_numero_error.setVisibility(View.VISIBLE);
                    altroNumeroError = true;
                }
                else
                {
                    if(!TextUtils.isEmpty(numeroConferma))
                    {
                        altroNumeroError = false;
                        ricarica_altro_numero_error.setVisibility(View.GONE);
                        if (isConfirmGood(altroNumero, numeroConferma))
                        {
                            ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
                        }
                        else
                        {
                            ricarica_altro_numero_conferma_error.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else
            {
                confermaError = false;
                ricarica_altro_numero_error.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Only an ACTION_UP whose x lies in the right padding area, where the compound drawable sits,
     * counts. It returns true so the EditText does not also handle that event; other touches fall
     * through. Without camera permission a settings prompt appears instead of the scanner.
     */
    View.OnTouchListener launch_OCR = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Tools.windLog("x: " + event.getX());
                // Example: a measured width of 300 px with 60 px total right padding means only
                // taps with x above 240 open the scanner.
                if ((event.getX() > (et_numero_carta.getMeasuredWidth() - et_numero_carta.getTotalPaddingRight()))) {
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        WindAlert.showSettingMessage(getActivity(), Manifest.permission.CAMERA, 200);
                    } else {
                        Intent scanIntent = new Intent(((Activity) mContext), CardIOActivity.class);
                        SharedPreferences setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
                        // Scanner language comes from the saved "language" setting, defaulting to
                        // the device language, and is passed lower-cased.
                        scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).toLowerCase());
                        // personalizzazione del layout carta
                        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                        // Manual entry and the confirmation screen are suppressed, and the logo is
                        // hidden. Expiry is required from the scan, while CVV and postal code are
                        // not.
                        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
                        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                        scanIntent.putExtra("creditCardRecognizing", true);
                        (getActivity()).startActivityForResult(scanIntent, WindConstants.READING_C_C_CODE);
                    }
                    return true;
                }
            }
            return false;
        }
    };


    /**
     * Placeholder followed by ten consecutive years starting at the current one. Position 1 is
     * therefore the current year, which is the offset onActivityResult uses for a scanned year.
     */
    private ArrayAdapter<String> adapterAnni()
    {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        String anni[] = new String[11];
        anni[0]=mRes.getString(R.string.ricarica_spinner_anno);

        for (int i = 1; i < anni.length; i++) {
            anni[i] = ""+year;
            year++;
        }

        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext, anni);
        return meseAdapter;
    }

    /**
     * Placeholder at position 0 so that month n sits at position n, which lets onActivityResult
     * select a scanned month directly.
     */
    private ArrayAdapter<String> adapterMesi() {

        String listaMesi[] = {mRes.getString(R.string.ricarica_spinner_mese), "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext, listaMesi);
        return meseAdapter;

    }

    private ArrayAdapter<Line> adapterLines()
    {
        RicaricaNumeroAdapter numeroAdapter = new RicaricaNumeroAdapter(mContext, linesPRE);
        return numeroAdapter;
    }

    /**
     * Binds the PayPal panel. The text depends on whether an agreement exists (doRef), the
     * remember box starts checked on every bind, and the pay button calls onBuyPressed.
     */
    public void loadPP()
    {
        checkbox_ricordami_pp = (CheckBox) pp.findViewById(R.id.checkbox_ricordami_pp);
        TextView txt_content_paypal = (TextView) pp.findViewById(R.id.txt_content_paypal);

        // A screen-view hit is sent only in the agreement branch; the other branch sets the screen
        // name without sending it.
        if (doRef)
        {
            txt_content_paypal.setText(R.string.ricarica_paypal_ricordami_enabled);
            t.setScreenName("Ricarica PayPal - memorizzata");
            t.send(new HitBuilders.AppViewBuilder().build());
        }
        else
        {
            t.setScreenName("Ricarica PayPal - non memorizzata");
            txt_content_paypal.setText(R.string.ricarica_paypal_ricordami_disabled);
        }
        checkbox_ricordami_pp.setChecked(true);

        TextView condizioni_servizio_bis = (TextView) pp.findViewById(R.id.condizioni_servizio_bis);
        condizioni_servizio_bis.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Alerts.showInfo((Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_ricarica),
                        mRes.getString(R.string.condizioni_servizio));
            }
        });
        ImageView image_remember_cc = (ImageView) pp.findViewById(R.id.image_ricordami);
        image_remember_cc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Alerts.showInfoLower((Activity) mContext,
                        mRes.getString(R.string.ricordami_pp_title),
                        mRes.getString(R.string.paypal_ricordami));
            }
        });

        Button button_paga_paypal = (Button) pp.findViewById(R.id.button_paga_paypal);
        // A language setting of "EN", compared case-insensitively, swaps in the English pay-button
        // background.
        SharedPreferences setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equalsIgnoreCase("EN"))
        {
            button_paga_paypal.setBackgroundResource(R.drawable.bg_pls_paypal_en);
        }

        button_paga_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyPressed(v);
            }
        });
    }

    /**
     * Carica la sezione dei contoTelefonico tab - sezione conto
     */
    public void loadConto()
    {
        // Runs on every payment reload and again for the current line's data, so hasConto and
        // centroDiFatturazioneSelected reflect the last call.
        t.setScreenName("Ricarica CTL ");
        t.send(new HitBuilders.AppViewBuilder().build());


        LayoutInflater.from(mContext).inflate(R.layout.ricarica_singola_conto_box, null);
        LinearLayout container_conti = (LinearLayout) conto_layout.findViewById(R.id.conti_list);
        TextView label_conto_telefonico_istruzioni = (TextView) conto_layout.findViewById(R.id.label_conto_telefonico_istruzioni);
        RelativeLayout condizioni_layout = (RelativeLayout) conto_layout.findViewById(R.id.condizioni_layout);
        TextView button_recharge = (TextView) conto_layout.findViewById(R.id.button_recharge);

        // For a preNoTax line the only candidate is the first preNoTax entry matching the current
        // msisdn, converted into a CentroDiFatturazione. Other lines take the whole billing list.
        // hasConto is set once a source exists.
        List<CentroDiFatturazione> cdfList = new ArrayList<>();
        if(TextUtils.equals("Y", currentLine.getPreNoTax()))
        {
            if (preNoTaxcdf != null)
            {
                for (PaymentMethod.PreNoTax p : preNoTaxcdf.getPreNoTax())
                {
                    if (TextUtils.equals(p.getMsisdn(), currentLine.getMsisdn()))
                    {
                        cdfList.add(new CentroDiFatturazione(p.getCodiceCdf(), p.getAttributoModalitaDiPagamento(), p.getModalitaDiPagamento()));
                        hasConto = true;
                        break;
                    }
                }
            }
        }
        else
        {
            if (billing != null)
            {
                cdfList = billing.getCentroDiFatturazione();
                hasConto = true;
            }
        }
        // A non-empty list builds one row per centre under billing's OK message. Otherwise
        // billing's KO message replaces the list, and the rows, conditions and recharge button are
        // hidden.
        if (!cdfList.isEmpty())
        {
            label_conto_telefonico_istruzioni.setText(Html.fromHtml(Tools.nullCleaner(billing.getMessaggioOK())));
            // Insertion-ordered map from each centre to its check image, used to keep one row
            // visually selected.
            final Map<CentroDiFatturazione, ImageView> mappaCheckBox = new LinkedHashMap<>();
            int i = 0;
            for (final CentroDiFatturazione cc : cdfList)
            {
                View conto = LayoutInflater.from(mContext).inflate(R.layout.conto_item, null);
                LinearLayout separator_conto = (LinearLayout) conto.findViewById(R.id.separator_conto);
                // The last row's separator is made invisible rather than removed, so row heights
                // stay equal.
                if (i == cdfList.size() - 1)
                {
                    separator_conto.setVisibility(View.INVISIBLE);
                }
                TextView label_conto_telefonico = (TextView) conto.findViewById(R.id.label_conto_telefonico);
                // The label string is picked by payment attribute or mode, then the attribute is
                // formatted into that resource and rendered as HTML.
                if (TextUtils.equals(cc.getAttributoModalitaDiPagamento(), "bollettino postale"))
                {
                    String detail = String.format(getActivity().getResources().getString(R.string.ricarica_label_conto_telefonico_bollettino), cc.getAttributoModalitaDiPagamento());
                    label_conto_telefonico.setText(Html.fromHtml(detail));
                }
                else if (TextUtils.equals(cc.getModalitaDiPagamento(), "Carta Di Credito"))
                {
                    String detail = String.format(getActivity().getResources().getString(R.string.ricarica_label_conto_telefonico_carta), cc.getAttributoModalitaDiPagamento());
                    label_conto_telefonico.setText(Html.fromHtml(detail));
                }
                else
                {
                    String detail = String.format(mRes.getString(R.string.ricarica_label_conto_telefonico), cc.getAttributoModalitaDiPagamento());
                    label_conto_telefonico.setText(Html.fromHtml(detail));
                }
                final ImageView cb = (ImageView) conto.findViewById(R.id.checkbox_conto);
                // With a single centre no check image is shown and that centre is selected
                // implicitly.
                if (cdfList.size() == 1) //Se un solo indirizzo ( alias Sella ) nascondo il checkbox
                {
                    cb.setVisibility(View.GONE);
                    centroDiFatturazioneSelected = cc;
                }
                else
                {
                    cb.setVisibility(View.VISIBLE);
                    cb.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            ImageView cb_select_conto = (ImageView) v;
                            if (!cb_select_conto.isSelected())
                            {
                                // Selection compares centres by codiceCdf, so rows sharing a code
                                // are checked together.
                                for (CentroDiFatturazione cc_o : mappaCheckBox.keySet())
                                {
                                    if (cc_o.getCodiceCdf().equals(cc.getCodiceCdf()))
                                    {
                                        mappaCheckBox.get(cc_o).setSelected(true);
                                    }
                                    else
                                    {
                                        mappaCheckBox.get(cc_o).setSelected(false);
                                    }
                                }
                                centroDiFatturazioneSelected = cc;
                            }
                        }
                    });
                    // With several centres the first row starts checked and becomes the selected
                    // centre until the user taps another.
                    if (i == 0)
                    {
                        cb.setSelected(true); //Solo il primo della lista è selezionato
                        centroDiFatturazioneSelected = cc;
                    }
                    else
                    {
                        cb.setSelected(false);
                    }
                    mappaCheckBox.put(cc, cb);
                }
                container_conti.addView(conto, i);
                i++;
            }

            button_recharge.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Refreshes the other-number flags and yields the msisdn to top up before the
                    // flags are tested below.
                    String linea = checkMsisdnToRecharge(); // Controllo sella parte Ricarica
                    String ismyMsisdn = "";
                    // ismyMsisdn is "Y" when the text in the other-number field belongs to the
                    // user's lines, as decided by user.containsMsisdn.
                    if (user.containsMsisdn(ricarica_altro_numero.getText().toString().trim()))
                        ismyMsisdn = "Y";
                    else
                        ismyMsisdn = "N";
                    Amount amountSelected = (Amount) spinnerImporto.getSelectedItem();
                    String idPromo = "";
                    String percentualeGA = "";
                    String testoGA = "";
                    if (promo != null) {
                        idPromo = Tools.nullCleaner(promo.getIdPromo());
                        percentualeGA = Tools.nullCleaner(promo.getPercentualeGa());
                        testoGA = Tools.nullCleaner(promo.getPercentualeGa());
                    }
                    // Twelve values in the order rechargeCTLSubmit expects: line, importo, bonus,
                    // value, promo id, GA percentage, own-number flag, GA text, centre code,
                    // payment mode, payment attribute, targetPromo. centroDiFatturazioneSelected
                    // must already be set.
                    String[] parameter = {linea,amountSelected.getImporto(), amountSelected.getImportoBonus(), amountSelected.getValue(), idPromo, percentualeGA, ismyMsisdn, testoGA,
                            centroDiFatturazioneSelected.getCodiceCdf(), centroDiFatturazioneSelected.getModalitaDiPagamento(),centroDiFatturazioneSelected.getAttributoModalitaDiPagamento(),
                            targetPromo};
                    // Only the two other-number flags gate this submit; no card fields are
                    // involved.
                    if (!confermaError && !altroNumeroError)
                        getSemaphoreChannelWL(parameter, RICARICA_CTL); // CTL
                }
            });
            TextView condizioni_servizio_bis = (TextView) conto_layout.findViewById(R.id.condizioni_servizio_bis);
            condizioni_servizio_bis.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Alerts.showInfo((Activity) mContext,
                            mRes.getString(R.string.condizioni_servizio_title_ricarica),
                            mRes.getString(R.string.condizioni_servizio));
                }
            });
            container_conti.setVisibility(View.VISIBLE);
            condizioni_layout.setVisibility(View.VISIBLE);
            button_recharge.setVisibility(View.VISIBLE);
        }
        else
        {
            label_conto_telefonico_istruzioni.setText(Html.fromHtml(Tools.nullCleaner(billing.getMessaggioKO())));
            container_conti.setVisibility(View.GONE);
            condizioni_layout.setVisibility(View.GONE);
            button_recharge.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the msisdn to top up and updates the other-number flags and error views. A real line
     * returns its own msisdn and clears both flags. For the pseudo-line, a valid matching entry
     * returns the typed number and clears confermaError. An invalid number sets altroNumeroError
     * and a mismatch sets confermaError; both return the label itself, so callers must test the
     * flags.
     */
    private String checkMsisdnToRecharge()
    {
        String linea = ((Line) spinnerNumero.getSelectedItem()).getMsisdn();
        String numeroTelefono = ricarica_altro_numero.getText().toString();
        String numeroTelefonoConferma = ricarica_altro_numero_conferma.getText().toString();
        TextView ricarica_altro_numero_error = (TextView) mainView.findViewById(R.id.ricarica_altro_numero_error);
        TextView ricarica_altro_numero_conferma_error = (TextView) mainView.findViewById(R.id.ricarica_altro_numero_confirm_error);
        if (TextUtils.equals(linea, mRes.getString(R.string.ricarica_altro_numero)))
        {
            // An empty entry counts as valid here and, when the confirmation is also empty, the
            // method returns an empty msisdn. Example: "3123456" typed twice is returned, while
            // "3123456" against "3123457" sets confermaError.
            if (!isNumberGood(numeroTelefono))
            {
                altroNumeroError = true;
                ricarica_altro_numero_error.setVisibility(View.VISIBLE);
            }
            else
            {
                if (isConfirmGood(numeroTelefono, numeroTelefonoConferma))
                {
                    confermaError = false;
                    linea = ricarica_altro_numero.getText().toString();
                    ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
                }
                else
                {
                    confermaError = true;
                    ricarica_altro_numero_conferma_error.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            altroNumeroError = false;
            confermaError = false;
            ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
        }
        return linea;
    }

    /**
     * Controllo se esiste un taglio con un importo uguale a quello stabilito in ValvoNix.
     * Questo nel caso di una ricarica con codice/promo.
     *
     * @return
     * l'indice del taglio, -1 se non trovato.
     */
    private int isSelectedAmount(String type)
    {
        // Returns the map position of the first entry whose importo equals currentAmount's, with
        // the "Codice" entry counted as position 0. Any type other than PAYPAL or CCX searches
        // tagliCTL. Example: tagliPayPal holding Codice, 5 and 10 with current importo "10" gives
        // 2. It returns -1 when there is no currentAmount or importo.
        int result = -1;
        if (currentAmount != null && currentAmount.getImporto() != null)
        {
            if(type.equals("PAYPAL"))
            {
                int i = 0;
                for (String key : tagliPayPal.keySet())
                {
                    Amount amount = tagliPayPal.get(key);
                    if (amount != null)
                    {
                        if (TextUtils.equals(amount.getImporto(), currentAmount.getImporto()))
                        {
                            result = i;
                            break;
                        }
                    }
                    i++;
                }
            }
            else if(type.equals("CCX"))
            {
                int i = 0;
                for (String key : tagliCC.keySet())
                {
                    Amount amount = tagliCC.get(key);
                    if (amount != null)
                    {
                        if (TextUtils.equals(amount.getImporto(), currentAmount.getImporto()))
                        {
                            result = i;
                            break;
                        }
                    }
                    i++;
                }
            }
            else
            {
                int i = 0;
                for (String key : tagliCTL.keySet())
                {
                    Amount amount = tagliCTL.get(key);
                    if (amount != null)
                    {
                        if (TextUtils.equals(amount.getImporto(), currentAmount.getImporto()))
                        {
                            result = i;
                            break;
                        }
                    }
                    i++;
                }
            }
           Tools.windLog("Return result=" + result);
        }
        return result;
    }

    /**
     * Builds the card summary arguments and replaces the container with
     * MaspSingolaRicaricaRiepilogo on the back stack. The shown amount is importo plus bonus when
     * the bonus is positive, formatted by Tools.decimalBonusFormat; otherwise it is the plain
     * importo.
     */
    protected void rechargeComplete(String response, String linea, String name, String pan, String cvv2, String month, String year, boolean save) {

        Bundle b = new Bundle();
        Amount amount = (Amount) spinnerImporto.getSelectedItem();
        if (amount != null)
        {
            String total = amount.getImporto();
            // Example: importo "10" and bonus "5" give decimalBonusFormat(15.0). Non-numeric text
            // throws NumberFormatException, and the finally block still stores the unmodified
            // importo.
            try
            {
                Double bonus = Double.valueOf(amount.getImportoBonus());
                Double importo = Double.valueOf(amount.getImporto());
                if (bonus > 0)
                {
                    total = Tools.decimalBonusFormat(importo + bonus);
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            finally
            {
                b.putString("amount", total);
            }
        }
        else
        {
            b.putString("amount", "-");
        }
        b.putString("response", response);
        b.putString("name", name);
        b.putString("pan", pan);
        b.putString("cvv2", cvv2);
        b.putString("month", month);
        // The year is stored under the key given by the year placeholder string resource, not a
        // fixed literal, so the summary must read it with the same resource.
        b.putString(mRes.getString(R.string.ricarica_spinner_anno), year);
        b.putBoolean("save", save);
        b.putString("msisdn", linea);
        MaspSingolaRicaricaRiepilogo sre = new MaspSingolaRicaricaRiepilogo();
        sre.setArguments(b);
        getFragmentManager().beginTransaction()
                .replace(R.id.ric_singola_container, sre, "singola_ricarica_effettuata")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Same bonus sum as rechargeComplete but from the passed strings. An empty amount stores "-",
     * and the computed total is also stored under "importo".
     */
    protected void rechargeCompleteCTL(String response, String numero, String amount, String importoBonus) {
        Bundle b = new Bundle();
        String total = amount;
        if (!TextUtils.isEmpty(amount))// Controllo in caso l'importo scelto non abbia un vaore ma sia una ricarica con codice
        {
            try
            {
                Double bonus = Double.valueOf(importoBonus);
                Double importo = Double.valueOf(amount);
                if (bonus > 0)
                {
                    total = Tools.decimalBonusFormat(importo + bonus);
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            finally
            {
                b.putString("amount", total);
            }
        }
        else
        {
            b.putString("amount", "-");
        }
        b.putString("response", response);
        b.putString("msisdn", numero);
        b.putString("importo", total);
        SingolaRicaricaRiepilogoCTL sre = new SingolaRicaricaRiepilogoCTL();
        sre.setArguments(b);
        getFragmentManager().beginTransaction()
                .replace(R.id.ric_singola_container, sre, "singola_ricarica_effettuata")
                .addToBackStack(null)
                .commit();
    }

    /**
     * PayPal-agreement summary with the same amount rule as rechargeComplete; save reports the
     * remember checkbox state at submit time.
     */
    protected void rechargeCompleteRef(String response, String msisdn, boolean save) {
        Bundle b = new Bundle();
        Amount amount = (Amount) spinnerImporto.getSelectedItem();
        if (amount != null)
        {
            String total = amount.getImporto();
            try
            {
                Double bonus = Double.valueOf(amount.getImportoBonus());
                Double importo = Double.valueOf(amount.getImporto());
                if (bonus > 0)
                {
                    total = Tools.decimalBonusFormat(importo + bonus);
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            finally
            {
                b.putString("amount", total);
            }
        }
        else
        {
            b.putString("amount", "-");
        }

        b.putString("response", response);
        b.putString("msisdn", msisdn);
        b.putBoolean("save", save);
        MaspSingolaRicaricaPayPalRiepilogoRef sre = new MaspSingolaRicaricaPayPalRiepilogoRef();
        sre.setArguments(b);
        getFragmentManager().beginTransaction()
                .replace(R.id.ric_singola_container, sre, "singola_ricarica_paypal_ref_eseguita")
                .addToBackStack(null)
                .commit();
    }

    /**
     * numeroInConsistenza tells the summary whether the topped-up msisdn is one of the user's PRE
     * lines in linesPREString.
     */
    protected void rechargeCompleteSchedaWind(String response, String msisdn)
    {
        Bundle b = new Bundle();
        b.putString("response",response);
        b.putString("msisdn",msisdn);
        if(linesPREString.contains(msisdn))
            b.putBoolean("numeroInConsistenza", true);
        else
            b.putBoolean("numeroInConsistenza", false);

        SchedaWindRiepilogo sre = new SchedaWindRiepilogo();
        sre.setArguments(b);
        getFragmentManager().beginTransaction()
                .replace(R.id.ric_singola_container, sre, "singola_ricarica_effettuata")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Null or empty JSON yields null without calling Gson, so callers must handle a null result.
     */
    public RechargeConfig parseRechargeConfigJson(String json)
    {
        RechargeConfig response = null;
        if (json != null && !TextUtils.isEmpty(json))
            response = gson.fromJson(json, RechargeConfig.class);
        return response;
    }

    /**
     * Same null-or-empty rule for the PayPal checkout response.
     */
    public SetCheckout parseSetCheckoutJson(String json)
    {
        SetCheckout response = null;
        if (json != null && !TextUtils.isEmpty(json))
            response = gson.fromJson(json, SetCheckout.class);
        return response;
    }

    /**
     * Starts a PayPal top-up. Both other-number flags and both error views must be clear. With an
     * agreement and remember checked it goes through RICARICA_PAYPAL_REF, otherwise through a
     * fresh checkout with RICARICA_PAYPAL_NOT_REF. The array is line then amount value.
     */
    public void onBuyPressed(View pressed) {
        Amount amount = ((Amount) spinnerImporto.getSelectedItem());
        String linea = checkMsisdnToRecharge(); // Controllo sella parte Ricarica

        if (!confermaError && !altroNumeroError && mainView.findViewById(R.id.ricarica_altro_numero_confirm_error).getVisibility() != View.VISIBLE && mainView.findViewById(R.id.ricarica_altro_numero_error).getVisibility() != View.VISIBLE)
        {
            boolean save = checkbox_ricordami_pp.isChecked();
            final String[] parameter = {linea, amount.getValue()};
            if (doRef && save)
            {
                getSemaphoreChannelWL(parameter, RICARICA_PAYPAL_REF);
                sendPixel("IPro_RICARICA_PP_YES",user.getHashMsisdn(),user.getClusterId());
            }
            else
            {
                getSemaphoreChannelWL(parameter, RICARICA_PAYPAL_NOT_REF);
                sendPixel("IPro_RICARICA_PP_NO",user.getHashMsisdn(),user.getClusterId());
            }
        }
    }

    /*
     * Chiamate Worklight
     */

    /**
     * Worklight call per la configurazione delle ricariche delle linee PRE
     *
     */
    public void getRechargeConfigWL()
    {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "rechargeConfigGA";
        mCallback.willCloseLeftMenu(null);
        // listMsisdn carries every PRE msisdn plus the other-number label as JSON. A separate list
        // of the preNoTax msisdns, taken from all of the user's lines, goes as the fourth
        // parameter.
        JsonParamterRechargeConfig jsonListMsisdn = new JsonParamterRechargeConfig();
        jsonListMsisdn.setListMsisdn(linesPREString);
        String json = gson.toJson(jsonListMsisdn);
        String logged = "Y";
        if(!user.isLogged())
            logged = "N";
        Tools.windLog( "getRechargeConfigWL - PARAMETER[" + user.getCustomer_code() + " - " + json + " - " + logged);

        List<String> listMsisdnPreNoTax = new ArrayList<>();
        for(Line line : user.getLines())
        {
            if(TextUtils.equals(line.getPreNoTax(), "Y"))
                listMsisdnPreNoTax.add(line.getMsisdn());
        }
        JsonParamterRechargeConfigPreNoTax jsonListPreNoTaxConfig = new JsonParamterRechargeConfigPreNoTax();
        jsonListPreNoTaxConfig.setListMsisdn(listMsisdnPreNoTax);
        // Parameters are customer code, PRE-list JSON, logged flag ("Y" or "N") and the
        // preNoTax-list JSON, in that order.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getCustomer_code(),json,logged, gson.toJson(jsonListPreNoTaxConfig)}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failResponse) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        // Each failure path shows one alert whose OK button restarts this call
                        // from the beginning.
                        final WindAlert wa = new WindAlert(((Activity)mContext),mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico));
                        wa.show(("OK"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getRechargeConfigWL();
                                wa.dismiss();

                            }
                        });
                        mCallback.hideProgressDialog();
                    }
                };
                getActivity().runOnUiThread(runnable);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    String responseJson = response.getResponseJSON().toString();
                    rechargeConfig = parseRechargeConfigJson(responseJson);

                    // Only status "0" proceeds: the raw JSON is cached with user.saveJson and
                    // getPaymentMethod starts on the UI thread. Any other status, or an exception
                    // while parsing, shows the retry alert.
                    if (TextUtils.equals(rechargeConfig.getResponse().getStatus(), "0")) {

                        user.saveJson("rechargeConfig", responseJson);
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                getPaymentMethod();

                            }
                        };
                        getActivity().runOnUiThread(runnable);
                    } else {
                        final WindAlert wa = new WindAlert(((Activity) mContext), getActivity().getResources().getString(R.string.app_name), mRes.getString(R.string.errore_generico));
                        wa.show(("OK"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getRechargeConfigWL();
                                wa.dismiss();
                            }
                        });
                        mCallback.hideProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    final WindAlert wa = new WindAlert(((Activity) mContext), getActivity().getResources().getString(R.string.app_name), mRes.getString(R.string.errore_generico));
                    wa.show(("OK"), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            getRechargeConfigWL();
                            wa.dismiss();
                        }
                    });
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Worklight call per i Payment sella - CDC - PAYPAL - CTL
     */
    public void getPaymentMethod()
    {
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "paymentMethodNew";
        mCallback.showProgressDialog();

        // Builds {"listPreNoTaxParams": [...]} holding the msisdn and contract code of each
        // preNoTax line in linesPRE. The fifth parameter is "N" only when the resulting string is
        // empty.
        JSONArray ja = new JSONArray();
        JSONObject mainObj = new JSONObject();
        try {
            for(Line l : linesPRE)
            {
                if(TextUtils.equals("Y", l.getPreNoTax()))
                {
                    JSONObject jo = new JSONObject();
                    jo.put("msisdn", l.getMsisdn());
                    jo.put("contractCode", l.getContract_code());
                    ja.put(jo);
                }
            }
            mainObj.put("listPreNoTaxParams", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = Tools.nullCleaner(mainObj.toString());
        Tools.windLog( "getPaymentMethodNew: "+user.getMsisdn() + ", " + user.getCustomer_code() + ", " + user.getContract_code() + ", " + "RICARICA" + ", " +  (json.isEmpty() ? "N" : "Y") + json);
        // Parameters are the user's msisdn, customer code, contract code, the fixed context
        // "RICARICA", the preNoTax flag and the JSON.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(),user.getCustomer_code(),user.getContract_code(),"RICARICA", json.isEmpty()?"N":"Y",json}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failResponse) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        mCallback.hideProgressDialog();
                        final WindAlert wa = new WindAlert(((Activity) mContext), mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico));
                        wa.show(("OK"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The retry restarts from getRechargeConfigWL, so the config is
                                // fetched again before the payment methods.
                                getRechargeConfigWL();
                                wa.dismiss();

                            }
                        });
                    }
                };

                if (getActivity() != null)
                    getActivity().runOnUiThread(runnable);
            }

            @Override
            public void onSuccess(WLResponse response)
            {
                try
                {
                    Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if (ConnectionUtils.isValidWLResponse(response))
                    {
                        String responseJson = response.getResponseJSON().toString();
                        PaymentMethod pm = gson.fromJson(responseJson, PaymentMethod.class);
                        // On status "0" the method stores cards, billing, preNoTax centres and the
                        // agreement, and saves the first card's alias only if none was saved
                        // before. Every outcome of this callback, errors included, then posts
                        // paymentLoader when the activity is present, with hasCards false when
                        // data could not be read.
                        if (TextUtils.equals(pm.getResponse().getStatus(), "0"))
                        {
                            if (pm.getCreditCard() != null)
                            {
                                // creditCards keeps any earlier value when the response has no
                                // card block.
                                creditCards = pm.getCreditCard().getCredit_card_list();
                            }

                            billing = pm.getBilling();
                            preNoTaxcdf = pm.getPreNoTaxList();
                            payPalAgreement = pm.getPayPal();
                            if (creditCards == null || creditCards.isEmpty())
                            {
                                hasCards = false;
                            }
                            else
                            {
                                hasCards = true;
                                if (TextUtils.isEmpty(settingsPrefs.getString("aliasCartaMem", "")))
                                {
                                    settingsPrefsEdit.putString("aliasCartaMem", creditCards.get(0).getAlias()).commit();
                                }
                            }
                            if (payPalAgreement == null)
                            {
                                doRef = false;
                            }
                            else
                            {
                                doRef = true;
                            }
                            if (getActivity() != null)
                                getActivity().runOnUiThread(paymentLoader);
                        }
                        else
                        {
                            hasCards = false;
                            if (getActivity() != null)
                                getActivity().runOnUiThread(paymentLoader);
                        }
                    }
                    else
                    {
                        hasCards = false;
                        if (getActivity() != null)
                            getActivity().runOnUiThread(paymentLoader);
                    }
                    mCallback.hideProgressDialog();

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    hasCards = false;
                    if (getActivity() != null)
                        getActivity().runOnUiThread(paymentLoader);
                }
            }
        });
    }

    /**
     * Runs on the UI thread after getPaymentMethod. It rebuilds the three amount maps for the
     * selected line from rechargeConfig and binds every panel. It then preselects the account tab
     * for preNoTax lines or the card tab otherwise, and finally calls updatePayments(false), whose
     * auto-click applies the same choice through the tab handlers.
     */
    Runnable paymentLoader = new Runnable() {

        @Override
        public void run() {
            // Carico i tagli nella struttura specifica di ogni metodo di
            // pagamento
            tagliCC = new LinkedHashMap<>();
            tagliPayPal = new LinkedHashMap<>();
            tagliCTL = new LinkedHashMap<>();
            // One shared Amount, labelled as a code top-up with value "Codice", is placed first in
            // each map whose method the line's config lists.
            final Amount codice = new Amount();
            codice.setLabel(mRes.getString(R.string.ricarica_con_codice));
            codice.setValue("Codice");

            Line l = (Line)spinnerNumero.getSelectedItem(); //current Line
            String lineaSelezionata = l.getMsisdn();
            final boolean isPreNoTax = TextUtils.equals("Y", l.getPreNoTax());
            List<RechargeConfig.PaymentType> pts = null;
            targetPromo="";
            if (!TextUtils.isEmpty(rechargeConfig.getResult().getPromo()))
            {
                targetPromo = rechargeConfig.getResult().getPromo();
            }
            // Finds this line's payment types and promo by msisdn. pts stays null when the line is
            // missing from the config.
            for (RechargeConfig.LineRecharge lr : rechargeConfig.getResult().getLines())
            {
                if (lr.getMsisdn().equals(lineaSelezionata))
                {
                    pts = lr.getPayments();
                    promo = lr.getPromo();
                    break;
                }
            }
            // The defaults point at the first real amount when none is flagged. Because the loop
            // keeps the last "Y", a later flag wins. Example: amounts 5, 10 (Y) and 20 give index
            // 2 and spinner position 3.
            indexTaglioDefaultCC=1;
            indexTaglioDefaultPayPal=1;
            indexTaglioDefaultCTL=1;
            for (RechargeConfig.PaymentType pt : pts)
            {
                if (pt.getName().equals("CCX"))// METODI
                {
                    tagliCC.put(codice.getValue(), codice);
                    int i = 1;
                    for (Amount a : pt.getAmounts())
                    {
                        tagliCC.put(a.getValue(), a);
                        if ((a.getDefaultValue() != null) && (a.getDefaultValue().equals("Y")))
                        {
                            indexTaglioDefaultCC = i;
                        }
                        i++;
                    }
                }
                else if (pt.getName().equals("PAYPAL"))
                {
                    tagliPayPal.put(codice.getValue(), codice);
                    int i = 1;
                    for (Amount a : pt.getAmounts())
                    {
                        tagliPayPal.put(a.getValue(), a);
                        if ((a.getDefaultValue() != null) && (a.getDefaultValue().equals("Y")))
                        {
                            indexTaglioDefaultPayPal = i;
                        }
                        i++;
                    }
                }
                else if(pt.getName().equals("CTL"))
                {
                    tagliCTL.put(codice.getValue(), codice);
                    int i = 1;
                    for(Amount a : pt.getAmounts())
                    {
                        tagliCTL.put(a.getValue(), a);
                        if ((a.getDefaultValue() != null) && (a.getDefaultValue().equals("Y")))
                        {
                            indexTaglioDefaultCTL = i;
                        }
                        i++;
                    }
                }
            }

            changeDefaultNumber = true;
            // loadCCNew always binds, while loadCCRemember binds only when cards exist. loadPP and
            // loadConto bind their panels whether or not the line's config lists those methods.
            loadCCNew();
            if (hasCards)
            {
                loadCCRemember();
            }

            loadPP();
            loadConto();

            final FrameLayout box_cc_paypal = (FrameLayout) mainView.findViewById(R.id.box_cc_paypal);
            carta_button =  (Button)mainView.findViewById(R.id.tab_carta_button);
            paypal_button = (Button)mainView.findViewById(R.id.tab_paypal_button);
            conto_button =  (Button)mainView.findViewById(R.id.tab_conto_button);
            Runnable r = new Runnable()
            {
                @Override
                public void run()
                {
                    // Mirrors the tab handlers for the initial state. This direct set-up picks the
                    // default card amount without consulting currentAmount.
                    if (isPreNoTax)
                    {
                        carta_button.setSelected(false);
                        paypal_button.setSelected(false);
                        conto_button.setSelected(true);

                        spinnerImporto.setAdapter(new RicaricaTagliAdapter(mContext, tagliCTL));
                        int amountSelected = isSelectedAmount("CTL");
                        if (amountSelected == -1)
                        {
                            spinnerImporto.setSelection(indexTaglioDefaultCTL + 1); // Stardard GA
                        }
                        else
                        {
                            spinnerImporto.setSelection(amountSelected + 1); //Selezione di una promo
                        }

                        box_cc_paypal.removeAllViews();
                        box_cc_paypal.addView(conto_layout);
                    }
                    else
                    {
                        spinnerImporto.setAdapter(new RicaricaTagliAdapter(mContext, tagliCC));
                        spinnerImporto.setSelection(indexTaglioDefaultCC + 1); // Stardard GA
                        carta_button.setSelected(true);
                        paypal_button.setSelected(false);
                        conto_button.setSelected(false);
                        box_cc_paypal.removeAllViews();
                        if (hasCards)
                        {
                            box_cc_paypal.addView(cc_rem);
                        }
                        else
                        {
                            box_cc_paypal.addView(cc_new);
                        }
                    }
                }
            };
            getActivity().runOnUiThread(r);
            mCallback.hideProgressDialog();
            // The auto-click inside updatePayments re-enters the tab handlers, and they may
            // reselect the amount from currentAmount.
            updatePayments(false);
        }
    };

    /**
     * Second gate before any card, PayPal or account top-up; it sends the target msisdn from
     * parameter[0] with the customer and contract codes. Only checkResult "0" continues, and the
     * switch maps each type to its submit call using the array layout built by the matching
     * button. Otherwise the server's reason is shown.
     */
    public void checkPayer(final String[] parameter,final int type)
    {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "checkPayer";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog( "checkPayer for type: " + type + "- PARAMETER [" + parameter[0]+ " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - " + "Ricarica" + " - " + user.isLogged());

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{parameter[0],user.getCustomer_code(),user.getContract_code(),"Ricarica",user.isLogged()+""}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog( failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);

            }

            @Override
            public void onSuccess(final WLResponse response) {
                try {
                    Tools.windLog( "onSuccess checkPayer " + response.getStatus() + " " + response.getResponseText());
                    if(ConnectionUtils.isValidWLResponse(response)) {

                        JSONObject jsonResponse = response.getResponseJSON();
                        CheckPayer cp = gson.fromJson(jsonResponse.toString(), CheckPayer.class);
                        if(cp.getCheckResult().equals("0")){
                            int pos = 0;
                            for(String p : parameter)
                            {
                                // numero carta e CVV non vanno nei log
                                Tools.windLog("parameter[" + pos + "] -> " + ((type == RICARICA_CC_NEW && (pos == 3 || pos == 4)) ? "****" : p));
                                pos++;
                            }
                            switch(type) {
                                case RICARICA_CC_NEW:
                                    // The holder goes as firstName with empty lastName and
                                    // ipAddress.
                                    rechargeSubmitWL(parameter[0], parameter[1], parameter[2], "", parameter[3], parameter[4], parameter[5], parameter[6], "");
                                    break;
                                case RICARICA_CC_ALIAS:
                                    // Alias layout is line, amount, alias, PAN; ipAddress is
                                    // passed as null.
                                    rechargeSubmitAliasWL(parameter[0], parameter[1], parameter[2], null, parameter[3]);
                                    break;
                                case RICARICA_PAYPAL_REF:
                                    // The remember flag is read from the checkbox again at this
                                    // moment, not taken from the array.
                                    doPayPalRefRechargeWL(parameter[0], parameter[1], checkbox_ricordami_pp.isChecked());
                                    break;
                                case RICARICA_PAYPAL_NOT_REF:
                                    getCheckoutCodeWL(parameter[0], parameter[1],checkbox_ricordami_pp.isChecked());
                                    break;
                                case RICARICA_CTL:
                                    // All twelve CTL values are forwarded in the order the account
                                    // button built them.
                                    rechargeCTLSubmit(parameter[0], parameter[1], parameter[2], parameter[3], parameter[4], parameter[5],
                                            parameter[6], parameter[7], parameter[8], parameter[9], parameter[10], parameter[11]);
                                    break;
                            }
                        }
                        else{
                            mCallback.hideProgressDialog();
                            new WindAlert(((Activity)mContext), mRes.getString(R.string.app_name), cp.getResponse().getReason()).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new WindAlert(((Activity)mContext), mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico)).show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Ricarica CDC New
     */
    public void rechargeSubmitWL(
            final String linea, final String amount, final String firstName,
            final String lastName, final String pan, final String cvv2,
            final String month, final String year, final String ipAddress)
    {
        // Card top-up with full card data through MASPAdapter.rechargeSubmit. The eleven-value
        // array has two empty slots between year and ipAddress.
        mCallback.showProgressDialog();
        String adapterName = "MASPAdapter";
        String procedureName = "rechargeSubmit";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog("importo: " + amount);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{linea,amount,firstName,lastName,pan,cvv2, month,year, "" ,"", ipAddress}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog(failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    mCallback.hideProgressDialog();
                    Tools.windLog( "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    response.getResponseJSON();
                    String responseText = response.getResponseJSON().toString();
                    // checkbox_ricordami is searched in mainView, so the new-card panel must still
                    // be attached for its state to be read; failing that, the catch shows the
                    // generic error.
                    CheckBox checkbox_ricordami = (CheckBox) mainView.findViewById(R.id.checkbox_ricordami);
                    rechargeComplete(responseText, linea, firstName, pan, cvv2, month, year, checkbox_ricordami.isChecked());

                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert.printGenericError(getActivity(), mCallback);
                }
            }
        });
    }

    /**
     * Ricarica con CDC Ricordato
     *
     * @param linea
     *            linea dove viene fatta la ricarica
     * @param amount
     *            taglio da ricaricare
     * @param aliasCDC
     *            Alias della carta da utilizzare
     * @param ipAddress
     *            User's IP address
     * @param pan
     *            numero carta mostrato nel riepilogo
     */
    public void rechargeSubmitAliasWL(final String linea, final String amount, final String aliasCDC,
                                      final String ipAddress, final String pan)
    {
        mCallback.showProgressDialog();
        String adapterName = "MASPAdapter";
        String procedureName = "rechargeSubmitAlias";
        mCallback.willCloseLeftMenu(null);
        // Only line, amount and alias are sent; the pan argument is used just for the summary, and
        // the summary receives save=false.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{linea, amount, aliasCDC, "", "", ""}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog( failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    mCallback.hideProgressDialog();
                    Tools.windLog( "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if(ConnectionUtils.isValidWLResponse(response))
                    {
                        JSONObject jsonResponse = response.getResponseJSON();
                        rechargeComplete(jsonResponse.toString(), linea, "", pan,
                                "", "", "", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert.printGenericError(getActivity(), mCallback);
                    mCallback.hideProgressDialog();
                }
            }
        });
    }
    /**
     * Ricarica CTL
     */
    public void rechargeCTLSubmit(final String msisdnToRecharge, final String importo, final String importoBonus,
                                  final String value, final String idPromo, final String percentualeGA,
                                  final String myMsisdn, final String testoGA, final String codiceCdf,
                                  final String modalitaDiPagamento, final String attributoModalitaDiPagamento,
                                  final String targetPromo)
    {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "rechargeCTLSubmit";
        mCallback.willCloseLeftMenu(null);
        // The user's own msisdn, customer code and contract code come before the target line. An
        // empty slot sits between myMsisdn and codiceCdf, and testoGA and targetPromo follow the
        // payment fields. The last value is "SME" for a preNoTax current line and empty otherwise.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), msisdnToRecharge, importo, importoBonus, value,
                idPromo, percentualeGA, myMsisdn, "", codiceCdf, modalitaDiPagamento, attributoModalitaDiPagamento, testoGA, targetPromo,
                TextUtils.equals(currentLine.getPreNoTax(), "Y") ? "SME" : ""}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog(failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    mCallback.hideProgressDialog();
                    Tools.windLog(response.getResponseText());
                    JSONObject jsonResponse = response.getResponseJSON();
                    rechargeCompleteCTL(jsonResponse.toString(), msisdnToRecharge, importo, importoBonus);
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert.printGenericError(getActivity(), mCallback);
                }
            }
        });
    }

    /**
     * Avvia il checkout PayPal
     *
     * @param linea
     *            linea dove viene fatta la ricarica
     * @param amountValue
     *            taglio da ricaricare
     * @param remember
     *            checkbox valore
     */
    public void getCheckoutCodeWL(final String linea, final String amountValue, final boolean remember)
    {
        mCallback.showProgressDialog();
        String adapterName = "AUTHSRVAdapter";
        String procedureName = "paymentsPaypalSetCheckout";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog("rem: " + remember);
        // Sends line, amount value and remember as "Y"/"N". On a valid response the token and
        // redirect URL, plus save and doRef, go to PayPalWebActivity started with REQUEST_PAYPAL.
        // The progress dialog stays open here and is closed in onActivityResult when the result is
        // not OK.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{linea, amountValue, remember ? "Y" : "N"}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog( failResponse.getErrorMsg());
                Tools.windLog( failResponse.getResponseText());
                Tools.windLog( failResponse.toString());
                Tools.windLog( "" + failResponse.getErrorCode());
                WindAlert.printGenericError(getActivity(), mCallback);

            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if (ConnectionUtils.isValidWLResponse(response)) {
                        String responseJson = response.getResponseJSON().toString();
                        SetCheckout sc = parseSetCheckoutJson(responseJson);
                        Tools.windLog("url: " + sc.getResult().getToken());
                        Bundle b = new Bundle();
                        b.putString("token", sc.getResult().getToken());
                        b.putString("url", sc.getResult().getRedirectUrl());
                        b.putBoolean("save", remember);
                        b.putBoolean("doRef", doRef);
                        Intent i = new Intent(mContext, PayPalWebActivity.class);
                        i.putExtras(b);
                        getActivity().startActivityForResult(i, WindConstants.REQUEST_PAYPAL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert.printGenericError(getActivity(), mCallback);
                }
            }
        });
    }

    /**
     * Ricarica con paypal ricordato
     *
     * @param linea
     *            linea dove viene fatta la ricarica
     * @param amount
     *            taglio da ricaricare
     * @param remember
     *            checkbox valore
     */
    public void doPayPalRefRechargeWL(final String linea, final String amount, final boolean remember)
    {
        mCallback.showProgressDialog();
        String adapterName = "MASPAdapter";
        String procedureName = "doPayPalRefRecharge";
        mCallback.willCloseLeftMenu(null);
        // Customer code comes first, then line and amount, followed by four empty slots. remember
        // is not sent; it is only forwarded to the summary.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getCustomer_code(), linea, amount, "", "", "", ""}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog( failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    mCallback.hideProgressDialog();
                    Tools.windLog( "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if(ConnectionUtils.isValidWLResponse(response)) {
                        JSONObject jsonResponse = response.getResponseJSON();
                        rechargeCompleteRef(jsonResponse.toString(), linea, remember);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert.printGenericError(getActivity(), mCallback);
                    mCallback.hideProgressDialog();
                }
            }
        });
    }
    /**
     * Ricarica Scheda Wind
     *
     * @param msisdn
     *            linea dove viene fatta la ricarica
     * @param activationCode
     *            Il codice della ricarica
     */
    public void rechargeSubmitSchedaWind(final String msisdn, final String activationCode)
    {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "rechargeScratchSubmit";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog( "rechargeSubmit - PARAMETER [" + msisdn + " - " + user.getCustomer_code() + " - " + user.getContract_code());

        // Scratch-code top-ups go straight to the adapter without the semaphore and payer checks.
        // Parameters are msisdn, customer code, contract code and the code with spaces removed.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{msisdn,user.getCustomer_code(),user.getContract_code(),activationCode}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                Tools.windLog( failResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);

            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    mCallback.hideProgressDialog();
                    Tools.windLog( "onSuccess rechargeSubmit " + response.getStatus() + " " + response.getResponseText());
                    if(ConnectionUtils.isValidWLResponse(response)) {
                        JSONObject jsonResponse = response.getResponseJSON();
                        rechargeCompleteSchedaWind(jsonResponse.toString(), msisdn);
                    }
                    else
                    {
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WindAlert.printGenericError(getActivity(), mCallback);
                }
            }
        });
    }
    /**
     * Worklight call per gli stati del servizio
     *
     */
    public void getSemaphoreChannelWL(final String[] parameter, final int type)
    {
        // First gate for card, PayPal and account top-ups. It keeps the parameter array and type
        // untouched so that checkPayer can dispatch them later.
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "getSemaphoreChannel";
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{"APP","","Worklight"}, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse failResponse) {
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        mCallback.hideProgressDialog();
                        // A transport failure shows the scheduled-stop alert. Its OK replaces the
                        // container with SingolaRSDFragment without a back-stack entry.
                        final WindAlert wa = new WindAlert(((Activity) mContext), mRes.getString(R.string.ricarica_sd_fermo_programmato), mRes.getString(R.string.ricarica_sd_popup_nl));

                        wa.show(getString(R.string.OK), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.ric_singola_container, singolaRSDFragment, "singola_rsd_fragment")
                                        .commit();
                            }
                        });
                    }
                };
                getActivity().runOnUiThread(runnable);
            }

            @Override
            public void onSuccess(WLResponse response)
            {
                try {
                    Tools.windLog( "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if (ConnectionUtils.isSuccessful(response)) {
                        Semaphore semaphore = gson.fromJson(response.getResponseJSON().toString(), Semaphore.class);
                        // Statuses come from the first gateway of the first and second MDP
                        // entries, so the response must contain both. A missing entry throws and
                        // ends in the same alert as a failure.
                        String statusSella = semaphore.getMDPList().get(0).getMDP().get(0).getGTWList().get(0).getGTW().get(0).getStatus();
                        String statusPayPal = semaphore.getMDPList().get(0).getMDP().get(1).getGTWList().get(0).getGTW().get(0).getStatus();
                        // Only when neither status equals "OK" does the flow reach checkPayer.
                        // Otherwise the scheduled-stop alert leads to SingolaRSDFragment.
                        if (TextUtils.equals(statusSella, "OK") || TextUtils.equals(statusPayPal, "OK")) {
                            mCallback.hideProgressDialog();

                            final WindAlert wa = new WindAlert(((Activity) mContext), mRes.getString(R.string.ricarica_sd_fermo_programmato), mRes.getString(R.string.ricarica_sd_popup_nl));

                            wa.show(getString(R.string.OK), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    wa.dismiss();
                                    SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
                                    getFragmentManager().beginTransaction()
                                            .replace(R.id.ric_singola_container, singolaRSDFragment, "singola_rsd_fragment")
                                            .commit();
                                }
                            });
                        } else {
                            checkPayer(parameter, type);
                        }
                    } else {
                        mCallback.hideProgressDialog();
                        final WindAlert wa = new WindAlert(((Activity) mContext), getActivity().getResources().getString(R.string.ricarica_sd_fermo_programmato), mRes.getString(R.string.ricarica_sd_popup_nl));

                        wa.show(mRes.getString(R.string.OK), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.ric_singola_container, singolaRSDFragment, "singola_rsd_fragment")
                                        .commit();
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mCallback.hideProgressDialog();
                    final WindAlert wa = new WindAlert(((Activity) mContext), mRes.getString(R.string.ricarica_sd_fermo_programmato), mRes.getString(R.string.ricarica_sd_popup_nl));

                    wa.show(mRes.getString(R.string.OK), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            wa.dismiss();
                            SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.ric_singola_container, singolaRSDFragment, "singola_rsd_fragment")
                                    .commit();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setNumber(String alias, String pan)
    {
        // Records the alias chosen in the card list; the pan argument is not stored.
        returnValue = alias;
    }

    @Override
    protected void updateFromBackStack()
    {
        // After returning from the card list, hasCards is recomputed from creditCards, which
        // setCardList may have replaced. The tabs are rebuilt with fromCards true, so the card tab
        // reloads even if it is already selected.
        if(!TextUtils.isEmpty(returnValue))
        {
            if( creditCards == null || creditCards.isEmpty())
            {
                hasCards = false;
            }
            else
            {
                hasCards = true;
            }
            this.updatePayments(true);
        }
    }

    @Override
    public void setCardList(List<CreditCard> list) {
        this.creditCards = list;
    }

    public CreditCard findCardByAlias(String alias)
    {
        // Linear search by alias that falls back to the first card, so creditCards must be
        // non-null and non-empty.
        CreditCard card;
        Iterator<CreditCard> cardIterator = creditCards.iterator();
        while (cardIterator.hasNext())
        {
            card = cardIterator.next();
            if (card.getAlias().equals(alias))
                return card;
        }
        card = creditCards.get(0);
        return card;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Marks the saved state so that a recreation can tell this fragment was attached.
        outState.putBoolean("attached", true);
    }

    public boolean isPanGood(String pan)
    {
        // An empty number fails without running the Luhn check.
        return TextUtils.isEmpty(pan) ? false : Tools.luhnTest(pan);
    }
    public boolean isCvvGood(String pan, String cvv)
    {
        // The card type is deduced from the current text of the card-number field, not from the
        // pan argument. The trimmed CVV length must be 3 or 4.
        String cardType = Tools.deduceCardTypeByNumber(et_numero_carta.getText().toString());
        int cvvSize = TextUtils.getTrimmedLength(cvv);
        return !(cvvSize < 3 || cvvSize > 4)  && !(cardType == "american express" && cvvSize != 4) && (!(cardType != "american express" && cvvSize != 3));
    }
    public boolean isNameGood(String name)
    {
        return !TextUtils.isEmpty(name);
    }
    /**
     * Two placeholders count as valid because nothing has been chosen yet, and a single
     * placeholder is invalid. Otherwise only a month before the current one in the current year is
     * invalid, and any parse failure is invalid. Example: in the current year, if the current
     * month is "04", then "03" is invalid and "04" is valid, while later years are always valid.
     */
    public boolean isDateGood(String mese, String anno)
    {
        boolean isDataValida = true;
        try
        {
            if ((mese.equals(mRes.getString(R.string.ricarica_spinner_mese)) && anno.equals(mRes.getString(R.string.ricarica_spinner_anno))))
            {
                // nessuna data ancora scelta
                isDataValida = true;
            }
            else if ((mese.equals(mRes.getString(R.string.ricarica_spinner_mese)) && anno != mRes.getString(R.string.ricarica_spinner_anno)) ||
                    (mese != mRes.getString(R.string.ricarica_spinner_mese) && anno.equals(mRes.getString(R.string.ricarica_spinner_anno))))
            {
                isDataValida = false;
            }
            else
            {
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int currentYears = Calendar.getInstance().get(Calendar.YEAR);

                if (Integer.parseInt(anno) == currentYears)
                {
                    if (Integer.parseInt(mese) < currentMonth)
                    {
                        isDataValida = false;
                    }
                    else
                    {
                        isDataValida = true;
                    }
                }
                else
                    isDataValida = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isDataValida = false;
        }
        return isDataValida;
    }
    public boolean isNumberGood(String numero)
    {
        // Empty counts as valid. Otherwise the number needs at least six characters, must start
        // with 3 and must contain no space, plus sign or asterisk. Example: "3123456" passes and
        // "+393123456" fails.
        return (TextUtils.isEmpty(numero)) ||(numero.length() >= 6 &&(numero.startsWith("3") && !numero.contains(" ") && !numero.contains("+") && !numero.contains("*")));
    }
    public boolean isConfirmGood(String numero, String altronumero)
    {
        // Exact text equality, so two empty or two null values also match.
        return TextUtils.equals(numero, altronumero);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Swaps the card-number field's right icon. Empty text restores the scanner icon and its touch
     * handler. Any text shows the logo for the network found by Tools.deduceCardTypeByNumber,
     * sized 35x20 dp, except that type "other" shows no icon.
     */
    @Override
    public void afterTextChanged(Editable s) {

        Drawable imageOcr = mRes.getDrawable(R.drawable.foto_ocr);
        Drawable imageCarta = null;
        if ((s == null) || (TextUtils.isEmpty(s.toString())))
        {
            int w = Tools.dp(mContext, 25);
            int h = Tools.dp(mContext, 20);
            imageOcr.setBounds(0, 0, w, h);
            et_numero_carta.setCompoundDrawables(null, null, imageOcr,
                    null);
            et_numero_carta.setOnTouchListener(launch_OCR);
        }
        else if (s != null && !TextUtils.isEmpty(s.toString()))
        {
            String type = Tools.deduceCardTypeByNumber(s.toString());
            if (type != null && !TextUtils.isEmpty(type))
            {

                if (type.equals("postepay"))
                {
                    imageCarta = mRes.getDrawable(R.drawable.carta_postepay);
                }
                else if (type.equals("visa"))
                {
                    imageCarta = mRes.getDrawable(R.drawable.carta_visa);
                }
                else if (type.equals("american express"))
                {
                    imageCarta = mRes.getDrawable(R.drawable.carta_amex);
                }
                else if (type.equals("maestro"))
                {
                    imageCarta = mRes.getDrawable(R.drawable.carta_maestro);
                }
                else if (type.equals("mastercard"))
                {
                    imageCarta = mRes.getDrawable(R.drawable.carta_mastercard);
                }
                else if (type.equals("diners"))
                {
                    imageCarta = mRes.getDrawable(R.drawable.carta_diners);
                }
                else if (type.equals("other"))
                {
                    imageCarta = null;
                }

            }
            if (type.equals("other"))
            {
                //Vedo cosa mettere per le tipologie da inserire a mano
            }
            else
            {
                int w = Tools.dp(mContext, 35);
                int h = Tools.dp(mContext, 20);
                imageCarta.setBounds(0, 0, w, h);
            }
            et_numero_carta.setCompoundDrawables(null, null,
                    imageCarta, null);
            // With the touch handler removed, taps on the logo do not start the scanner until the
            // field is emptied again.
            et_numero_carta.setOnTouchListener(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // READING_C_C_CODE is the request code launch_OCR uses when it starts the scanner.
        if (requestCode == WindConstants.READING_C_C_CODE)
        {
            String resultDisplayStr;
            if (data != null
                    && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                io.card.payment.CreditCard scanResult = data
                        .getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Get the CreditCard components (everything is optional)
                resultDisplayStr = "Card Number: "
                        + scanResult.getRedactedCardNumber() + "\n";
                Tools.windLog("onActivityResult - Numero Carta: "
                        + scanResult.getRedactedCardNumber());
                // Both spinners go back to their placeholders before the scan is applied, so a
                // scan without expiry leaves month and year unchosen.
                spinnerMese.setSelection(0);
                spinnerAnno.setSelection(0);
                if (!TextUtils.isEmpty(scanResult.getFormattedCardNumber()))
                {
                    // Spaces are stripped. pan keeps a copy so that loadCCNew can reapply the
                    // number when the form is bound again.
                    pan = scanResult.getFormattedCardNumber().replaceAll(" ",
                            "");
                    et_numero_carta.setText(scanResult.getFormattedCardNumber()
                            .replaceAll(" ", ""));
                    // The scanned month n selects spinner position n directly, because position 0
                    // is the placeholder.
                    if (scanResult.expiryMonth != 0)
                        spinnerMese.setSelection(scanResult.expiryMonth, true);
                    // Example: a scanned year two above the current one gives position 2 + 1 = 3,
                    // which is that year in adapterAnni.
                    if (scanResult.expiryYear != 0)
                        spinnerAnno.setSelection(scanResult.expiryYear + 1
                                - Calendar.getInstance().get(Calendar.YEAR),
                                true);
                }
            }
            else
            {
                resultDisplayStr = "Scan was canceled.";
            }
            Tools.windLog(resultDisplayStr);
        }
        // REQUEST_PAYPAL is the request code getCheckoutCodeWL uses for the PayPal web flow. On RESULT_OK the
        // extras returned by that activity are passed unchanged as the summary arguments;
        // otherwise only the progress dialog is closed.
        if (requestCode == WindConstants.REQUEST_PAYPAL) //PAYPAL
        {

            if (resultCode == Activity.RESULT_OK)
            {
                MaspSingolaRicaricaPayPalRiepilogo sre = new MaspSingolaRicaricaPayPalRiepilogo();
                Bundle b = data.getExtras();
                sre.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.ric_singola_container, sre, "singola_ricarica_paypal_effettuata")
                        .addToBackStack(null)
                        .commit();
            }
            else
            {
                mCallback.hideProgressDialog();
            }
        }
    }

    /**
     * Switches to the scratch-code form: the payment tabs and panel are hidden and the code field
     * is formatted into groups of four. The code is validated as 16 digits on blur and submitted
     * through rechargeSubmitSchedaWind. schedaWind lets importoListener undo the switch.
     */
    public void loadSchedaWind()
    {
        schedaWind = true;

        t.setScreenName("Ricarica Scheda Wind");
        t.send(new HitBuilders.AppViewBuilder().build());

        final FrameLayout box_cc_paypal = (FrameLayout) mainView.findViewById(R.id.box_cc_paypal);
        final LinearLayout box_tabs_cc_pp = (LinearLayout) mainView.findViewById(R.id.box_tabs_cc_pp);
        final LinearLayout box_scheda_wind = (LinearLayout) mainView.findViewById(R.id.container_ricarica_scheda_wind);
        final TextView scheda_wind_info_txt = (TextView) mainView.findViewById(R.id.text_info_scheda_wind);
        final EditText codice_et = (EditText) mainView.findViewById(R.id.codice_scheda_editTxT);
        TextView text_info_scheda_wind3 = (TextView) mainView.findViewById(R.id.text_info_scheda_wind3);
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                box_cc_paypal.setVisibility(View.GONE);
                box_tabs_cc_pp.setVisibility(View.GONE);
                box_scheda_wind.setVisibility(View.VISIBLE);
            }
        });

        text_info_scheda_wind3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Alerts.showInfo(getActivity(),
                        mRes.getString(R.string.ricarica_scheda_wind_nota_title),
                        mRes.getString(R.string.ricarica_scheda_wind_nota_message));
            }
        });
        codice_et.addTextChangedListener(new TextWatcher()
        {
            // Code/credito ( wind )
            @Override
            public void afterTextChanged(Editable s) {
                // Only text not already in grouped form is rewritten. The rewritten text matches
                // CODE_PATTERN, so the callback triggered by setText stops there. Example: "12345"
                // becomes "1234 5".
                if(s.length() > 0 && !CODE_PATTERN.matcher(s).matches()) {
                    String input = s.toString();
                    String numbersOnly = keepNumbersOnly(input);
                    String code = formatNumbersAsCode(numbersOnly);
                    codice_et.setText(code);
                    try
                    {
                        // Moves the cursor to the end after the rewrite; an exception here is
                        // ignored.
                        codice_et.setSelection(code.length());
                    }
                    catch (Exception e){}

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            private String keepNumbersOnly(CharSequence s) {
                return s.toString().replaceAll("[^0-9]", "");
            }

            private String formatNumbersAsCode(CharSequence s) {
                // Adds a space after every fourth digit, including after a final full group.
                // Example: eight digits give "1234 5678 " with a trailing space.
                int groupDigits = 0;
                String tmp = "";
                for(int i = 0; i < s.length(); ++i) {
                    tmp += s.charAt(i);
                    ++groupDigits;
                    if(groupDigits == 4) {
                        tmp += " ";
                        groupDigits = 0;
                    }
                }
                return tmp;
            }
        });
        codice_et.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                {
                    // Spaces are removed before requiring exactly 16 digits.
                    if(codice_et.getText().toString().replaceAll(" ", "").length() != 16)
                    {
                        mainView.findViewById(R.id.codice_scheda_error).setVisibility(View.VISIBLE);
                    }
                    else
                        mainView.findViewById(R.id.codice_scheda_error).setVisibility(View.GONE);
                }
                else
                    mainView.findViewById(R.id.codice_scheda_error).setVisibility(View.GONE);
            }
        });
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final Dialog schedaWindInfoPopup = new Dialog(mContext);
                schedaWindInfoPopup.setCancelable(false);
                schedaWindInfoPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                schedaWindInfoPopup.setContentView(R.layout.ricarica_scheda_wind_info_dialog);

                ImageView declineButton = (ImageView) schedaWindInfoPopup.findViewById(R.id.close_image);

                scheda_wind_info_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        schedaWindInfoPopup.show();

                    }
                });

                declineButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        schedaWindInfoPopup.dismiss();

                    }
                });
            }
        });
        TextView button_recharge_scheda_wind = (TextView) mainView.findViewById(R.id.button_recharge_scheda_wind);

        button_recharge_scheda_wind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The line is read directly instead of through checkMsisdnToRecharge, and the
                // pseudo-line gets its own checks. An empty visible number sets confermaError, a
                // mismatch also sets it, and a match switches to the typed number.
                String linea =((Line) spinnerNumero.getSelectedItem()).getMsisdn();
                Tools.hideSoftKeyboard((Activity)mContext);
                String codice_ricarica = codice_et.getText().toString().replaceAll(" ", "");

                TextView ricarica_altro_numero_error = (TextView) mainView.findViewById(R.id.ricarica_altro_numero_error);

                if(TextUtils.equals(linea, mRes.getString(R.string.ricarica_altro_numero)))
                {
                    if(TextUtils.isEmpty(ricarica_altro_numero.getText().toString()) && ricarica_altro_numero.isShown()) // Numero altroNumero
                    {
                        ricarica_altro_numero_error.setVisibility(View.VISIBLE);
                        confermaError = true;
                    }
                    else
                    {
                        if(TextUtils.equals(ricarica_altro_numero.getText().toString(), ricarica_altro_numero_conferma.getText().toString()))
                        {
                            confermaError = false;
                            linea = ricarica_altro_numero.getText().toString();
                        }
                        else
                        {
                            confermaError = true;
                        }

                    }
                }
                // A code that is not 16 digits shows its error and blocks the submit before the
                // flags are considered; otherwise both other-number flags must be clear to submit.
                if(TextUtils.isEmpty(codice_ricarica) || codice_ricarica.length() != 16)
                {
                    TextView codice_error = (TextView) mainView.findViewById(R.id.codice_scheda_error);
                    codice_error.setVisibility(View.VISIBLE);
                }
                else if (!confermaError && !altroNumeroError)
                {
                    Tools.windLog("parte ricarica");
                    rechargeSubmitSchedaWind(linea, codice_ricarica);
                }
            }
        });
    }
}
