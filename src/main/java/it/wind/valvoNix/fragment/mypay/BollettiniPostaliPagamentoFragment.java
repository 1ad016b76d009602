/*
 * Shows the details of a postal payment slip that the server has already checked, and lets the
 * user pay it by credit card. onCreateView fills the account, slip number, amount, fees and total
 * rows from the CheckPagamentoResponse argument, then calls getPaymentMethod. getPaymentMethod
 * asks the server for the user's saved cards, keeps those of allowed circuits in creditCards, and
 * puts either the saved-card panel (loadCCRemember) or the new-card form (loadCCNew) into
 * payment_container. Both panels' pay buttons call doPagamentoBollettinoCC. It hands the outcome
 * and the cartaMem flag to BollettinoRiepilogoFragment, unless the server answers with status "1".
 * The card list screen and the card scanner report back through setCardList, setNumber,
 * onActivityResult and updateFromBackStack, which rebuild the panel.
 */
package it.wind.valvoNix.fragment.mypay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.RicaricaMeseAdapter;
import it.wind.valvoNix.bean.CheckPagamentoResponse;
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.bean.DoPagamentoBollettinoResponse;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.PaymentMethod;
import it.wind.valvoNix.bean.Response;
import it.wind.valvoNix.bean.Riepilogo;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.ricarica.SingolaRicaricaLeMieCarteFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.model.User;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;
import it.wind.valvoNix.utils.WindConstants;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BollettiniPostaliPagamentoFragment extends
        ValvoNixFragment
{

    /**
     * Expiry error label. It is looked up in loadCCNew, so it stays null until the new-card form
     * has been built. The focus listeners and the pay button of that form are the only code that
     * touches it.
     */
    private TextView data_error;


    /**
     * Holder-name error label. The titolare focus listener shows it only when the field loses
     * focus with non-blank-but-invalid text, and the pay button shows it when the name check
     * fails.
     */
    private TextView titolare_error;


    private TextView cvv_error;


    /**
     * Root view inflated in onCreateView. payment_container inside it is emptied and refilled each
     * time a card panel is chosen, so every panel builder adds its view to this container.
     */
    private View mainView;


    /**
     * Card-number error label. Both panFocusChange and the pay button change its text: the circuit
     * that isPanGood rejects gets its own message, and any other bad number gets the generic one.
     */
    private TextView numero_carta_error;


    /**
     * Saved-card panel. Each loadCCRemember call inflates a fresh one and replaces this reference,
     * and the caller adds that new view to payment_container.
     */
    private View cc_rem;


    /**
     * Check result received as the "checkPagamentoResponse" argument. It is only assigned when
     * that argument is present. Every slip field sent by doPagamentoBollettinoCC comes from it,
     * and it also fills gaps in the summary built after the payment.
     */
    private CheckPagamentoResponse checkPagamentoResponse;


    /**
     * The five summary rows below are filled once in onCreateView. A row whose source value is
     * empty or fails to parse keeps the text from the layout.
     */
    private TextView conto_corrente_value;


    private TextView numero_bollettino_value;


    private TextView importo_bollettino_value;


    private TextView commissioni_value;


    private TextView importo_totale_value;


    /**
     * Parser used by both remote-call callbacks to map the response JSON into PaymentMethod and
     * DoPagamentoBollettinoResponse.
     */
    private Gson gson;


    /**
     * New-card form. enablePayNowBottom looks up the pay button inside it, so this view must exist
     * before any of the field listeners can run.
     */
    private View cc_new;


    /**
     * Records which panel was last chosen: true for the saved-card panel, false for the new-card
     * form. The getPaymentMethod callbacks, updatePayments and updateFromBackStack each set it.
     */
    private boolean hasCards;


    /**
     * Saved cards usable for this payment, after getPaymentMethod drops the two excluded circuits,
     * or the list handed in through setCardList. The saved-card panel, findCardByAlias and the
     * card list screen all read this same list.
     */
    private List<CreditCard> creditCards;


    private EditText et_numero_carta, et_titolare_carta, et_secure_code;


    /**
     * Card number from the last scan, without spaces. It is held here between onActivityResult and
     * the next loadCCNew, which copies it into the number field and then empties it.
     */
    private String pan;


    /**
     * Both spinners hold a placeholder at position 0. Positions 1 to 12 of the month spinner are
     * "01" to "12", and positions 1 to 10 of the year spinner run from the current year upward.
     */
    private Spinner spinnerMese, spinnerAnno;

    /**
     * Alias reported through setNumber. A non-empty value makes updateFromBackStack rebuild the
     * payment panel.
     */
    private String returnValue;
    
    /**
     * True when the payment was started from the saved-card panel and false when it came from the
     * new-card form. It is passed to the summary fragment as "cartaMem".
     */
    private boolean cartaMem;


	/**
	 * The parser is built once per fragment instance, before any view or network callback can need
	 * it.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        gson = FormattedGsonBuilder.getFormattedParser();

        super.onCreate(savedInstanceState);
    }


	/**
	 * Inflates the screen and fills the summary, then starts getPaymentMethod. The view is
	 * returned before the card panel exists: payment_container is filled later, on the UI thread,
	 * when the remote call answers.
	 */
	@Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Analytics tracker. loadCCRemember and loadCCNew use it to send a screen view each time
        // they build a panel.
        t = mCallback.getTracker();
        mainView = LayoutInflater.from(mContext).inflate(R.layout.bollettini_postale_pagamento_fragment, null);
        conto_corrente_value = (TextView) mainView.findViewById(R.id.conto_corrente_value);
        numero_bollettino_value = (TextView) mainView.findViewById(R.id.numero_bollettino_value);
        importo_bollettino_value = (TextView) mainView.findViewById(R.id.importo_bollettino_value);
        commissioni_value = (TextView) mainView.findViewById(R.id.commissioni_value);
        importo_totale_value = (TextView) mainView.findViewById(R.id.importo_totale_value);

        // When the argument is absent, the whole summary block is skipped and
        // checkPagamentoResponse stays null.
        if (mArguments.getSerializable("checkPagamentoResponse") != null)
        {
            checkPagamentoResponse = (CheckPagamentoResponse) mArguments.getSerializable("checkPagamentoResponse");

            if (!TextUtils.isEmpty(checkPagamentoResponse.getContoCorrente()))
            {
                conto_corrente_value.setText(checkPagamentoResponse.getContoCorrente());
            }

            if (!TextUtils.isEmpty(checkPagamentoResponse.getNumBollettino()))
            {
                numero_bollettino_value.setText(checkPagamentoResponse.getNumBollettino());
            }

            if (!TextUtils.isEmpty(checkPagamentoResponse.getImportoBollettino()))
            {
                try
                {
                    // Amounts arrive as strings of cents. For example "12345" parses to 12345.0,
                    // dividing by 100 gives 123.45, "0.00" formats it as "123.45" (or already
                    // "123,45" in a comma locale), and the replace turns it into "123,45" followed
                    // by the euro string. A parse error leaves the row unchanged and is not
                    // logged.
                    DecimalFormat df = new DecimalFormat("0.00");

                    Double d = Double.parseDouble(checkPagamentoResponse.getImportoBollettino());

                    String value = df.format(d.doubleValue() / 100) + " " + mRes.getString(R.string.euro);
                    value = value.replace(".", ",");

                    importo_bollettino_value.setText(value);
                }
                catch (Exception e)
                {
                }
            }

            // Fees are the sum of three optional components, each in cents. A component that is
            // missing or fails to parse is skipped, and the failure is logged. For example "50",
            // "" and "100" sum to 150, which is shown as "1,50" plus the euro string.
            double commissione = 0.0;

            if (!TextUtils.isEmpty(checkPagamentoResponse.getCommissioneAggiuntiva()))
            {
                try
                {
                    commissione += Double.parseDouble(checkPagamentoResponse.getCommissioneAggiuntiva());
                }
                catch (Exception e)
                {
                    Tools.windLog(e.getLocalizedMessage());
                }
            }

            if (!TextUtils.isEmpty(checkPagamentoResponse.getCommissioneSuOperazione()))
            {
                try
                {
                    commissione += Double.parseDouble(checkPagamentoResponse.getCommissioneSuOperazione());
                }
                catch (Exception e)
                {
                    Tools.windLog(e.getLocalizedMessage());
                }
            }

            if (!TextUtils.isEmpty(checkPagamentoResponse.getCommissioniAzienda()))
            {
                try
                {
                    commissione += Double.parseDouble(checkPagamentoResponse.getCommissioniAzienda());
                }
                catch (Exception e)
                {
                    Tools.windLog(e.getLocalizedMessage());
                }
            }

            // The fee row is written only when the sum is positive, so zero fees leave the
            // layout's own text in place.
            if (commissione > 0)
            {
                DecimalFormat df = new DecimalFormat("0.00");
                String value = df.format(commissione / 100) + " " + mRes.getString(R.string.euro);
                value = value.replace(".", ",");
                commissioni_value.setText(value);
            }

            if (!TextUtils.isEmpty(checkPagamentoResponse.getTotaleAddebito()))
            {
                try
                {
                    DecimalFormat df = new DecimalFormat("0.00");

                    // The total to be charged, in cents, is formatted the same way as the slip
                    // amount: divide by 100, two decimals, a comma as the decimal separator, then
                    // the euro string.
                    Double d = Double.parseDouble(checkPagamentoResponse.getTotaleAddebito());

                    String value = df.format(d.doubleValue() / 100) + " " + mRes.getString(R.string.euro);
                    value = value.replace(".", ",");
                    importo_totale_value.setText(value);
                }
                catch (Exception e)
                {
                }
            }

            if (!TextUtils.isEmpty(checkPagamentoResponse.getContoCorrente()))
            {
                conto_corrente_value.setText(checkPagamentoResponse.getContoCorrente());
            }
        }

        // Shows the progress dialog and starts the card lookup. The payment panel appears when its
        // callback runs.
        getPaymentMethod();
        return mainView;
    }


	@Override
    public void onDestroy()
    {
        super.onDestroy();
    }


	@Override
    public void onResume()
    {

        super.onResume();
    }


    /**
     * The three focus listeners share one pattern. Each refreshes the pay-button background and
     * the expiry error on every focus change, checks its own field only when focus leaves it, and
     * hides its own error when focus arrives. An empty field hides the error, so fields the user
     * has not touched are not flagged.
     */
    View.OnFocusChangeListener titolareFocusChange = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            enablePayNowBottom();

            // The spinners' displayed strings go to isDateGood. Both placeholders together count
            // as valid, so an expiry the user has not touched raises no error here.
            if (!isDateGood(spinnerMese.getSelectedItem().toString(), spinnerAnno.getSelectedItem().toString()))
                data_error.setVisibility(View.VISIBLE);
            else
                data_error.setVisibility(View.GONE);

            if (!hasFocus)
            {
                // isNameGood only checks for non-empty text, so once the empty case has been
                // handled, any holder name passes on focus loss.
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
     * When focus leaves a number field that is not empty and fails isPanGood, the error label is
     * shown. Its text depends on the circuit deduced from the digits.
     */
    View.OnFocusChangeListener panFocusChange = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            enablePayNowBottom();
            if (!isDateGood(spinnerMese.getSelectedItem().toString(), spinnerAnno.getSelectedItem().toString()))
                data_error.setVisibility(View.VISIBLE);
            else
                data_error.setVisibility(View.GONE);

            if (!hasFocus)
            {
                String pan = et_numero_carta.getText().toString();

                if (TextUtils.isEmpty(pan))
                {
                    numero_carta_error.setVisibility(View.GONE);
                }
                else
                {
                    if (isPanGood(pan))
                        numero_carta_error.setVisibility(View.GONE);
                    else
                    {
                        numero_carta_error.setVisibility(View.VISIBLE);

                        // A number of the circuit that isPanGood excludes can pass the Luhn test
                        // and still be rejected, so it gets a specific message instead of the
                        // generic "invalid number" text.
                        if (Tools.deduceCardTypeByNumber(pan).equals("american express"))
                            numero_carta_error.setText(mRes.getString(R.string.bollettini_amex));
                        else
                            numero_carta_error.setText(mRes.getString(R.string.ricarica_cartadicredito_numero_error));
                    }
                }

            }
            else
                numero_carta_error.setVisibility(View.GONE);
        }
    };

    /**
     * Checks the CVV against the circuit deduced from the current card-number text, so a CVV typed
     * before the number is judged again when it next loses focus.
     */
    View.OnFocusChangeListener secureFocusChange = new View.OnFocusChangeListener()
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            enablePayNowBottom();
            if (!isDateGood(spinnerMese.getSelectedItem().toString(), spinnerAnno.getSelectedItem().toString()))
                data_error.setVisibility(View.VISIBLE);
            else
                data_error.setVisibility(View.GONE);

            if (!hasFocus)
            {
                // An empty CVV hides the error on focus loss. The pay button and
                // enablePayNowBottom still treat it as invalid, because isCvvGood needs at least 3
                // characters.
                String cvvCode = et_secure_code.getText().toString();

                if (TextUtils.isEmpty(cvvCode))
                {
                    cvv_error.setVisibility(View.GONE);
                }
                else
                {
                    if (isCvvGood(et_numero_carta.getText().toString(), cvvCode))
                        cvv_error.setVisibility(View.GONE);
                    else
                        cvv_error.setVisibility(View.VISIBLE);
                }

            }
            else
                cvv_error.setVisibility(View.GONE);
        }
    };

    /**
     * Attached only while the number field is empty; afterTextChanged swaps it in and out. Only
     * ACTION_UP counts, and only when x lies inside the right compound drawable. For example, with
     * a measured width of 600 px and total right padding of 90 px, touches with x above 510 count.
     * Returning true consumes that touch. Any other touch returns false and reaches the EditText
     * as usual.
     */
    View.OnTouchListener launch_OCR = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            boolean bret = false;

            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                Tools.windLog("x: " + event.getX());

                // tocco sull'icona a destra del campo numero carta
                if (event.getX() > et_numero_carta.getMeasuredWidth() - et_numero_carta.getTotalPaddingRight())
                {

                    // Without the camera permission, a settings message is shown with code 200 and
                    // nothing is launched. In both branches bret becomes true, so a tap on the
                    // icon is consumed either way.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    {
                        WindAlert.showSettingMessage(BollettiniPostaliPagamentoFragment.this.getActivity(), Manifest.permission.CAMERA, 200);
                    }
                    else
                    {
                        // Scanner options: manual entry, the confirmation screen and the logo are
                        // suppressed, an expiry date is required, and neither CVV nor postal code
                        // is asked for.
                        Intent scanIntent = new Intent((Activity) mContext, CardIOActivity.class);

                        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
                        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                        // REQUIRE EXPIRY DATE
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                        scanIntent.putExtra("creditCardRecognizing", true);
                        ((MainSlidingActivity) getActivity()).setRicaricaricaPayPalListener(BollettiniPostaliPagamentoFragment.this);

                        // Started from the activity rather than the fragment, so request code READING_C_C_CODE
                        // reaches onActivityResult unchanged, and the check there compares against
                        // the same constant. Without the camera permission the settings message is
                        // shown with code 200 instead, and nothing is launched.
                        getActivity().startActivityForResult(scanIntent, WindConstants.READING_C_C_CODE);
                    }
                    bret = true;
                }
            }
            return bret;
        }
    };

    /**
     * Both spinner listeners are empty, so changing the month or year does not refresh the
     * pay-button background. The expiry is re-checked only by the focus listeners, the number
     * watcher, enablePayNowBottom calls and the pay click.
     */
    AdapterView.OnItemSelectedListener meseListener = new AdapterView.OnItemSelectedListener()
    {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
        }


        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    };

    AdapterView.OnItemSelectedListener annoListener = new AdapterView.OnItemSelectedListener()
    {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
        }


        public void onNothingSelected(AdapterView<?> parent)
        {
        }
    };


	/**
	 * Handles the scanner result under the same request code used to launch it. A result without
	 * data or without a scan extra is only logged as canceled.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == WindConstants.READING_C_C_CODE)
        {
            String resultDisplayStr;

            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
            {
                io.card.payment.CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Only the redacted card number goes into the log string. The full number goes to
                // the field and to pan.
                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";

                Tools.windLog("onActivityResult - Numero Carta: " + scanResult.getRedactedCardNumber());

                // Both spinners go back to their placeholders first, so a scan that returns no
                // expiry does not keep a date chosen for an earlier card.
                spinnerMese.setSelection(0);
                spinnerAnno.setSelection(0);

                if (!TextUtils.isEmpty(scanResult.getFormattedCardNumber()))
                {
                    // Spaces are removed from the formatted number. Setting the field text fires
                    // afterTextChanged, which replaces the scan icon with the circuit logo and
                    // detaches launch_OCR.
                    pan = scanResult.getFormattedCardNumber().replaceAll(" ", "");

                    et_numero_carta.setText(scanResult.getFormattedCardNumber().replaceAll(" ", ""));

                    // An expiry month or year of 0 means the scan gave no value, so that spinner
                    // stays on its placeholder. The month number is also its spinner position,
                    // because position 0 is the placeholder: month 3 selects "03".
                    if (scanResult.expiryMonth != 0)
                        spinnerMese.setSelection(scanResult.expiryMonth, true);

                    // Year position = expiryYear + 1 - current year, because adapterAnni puts the
                    // current year at position 1. For example, with current year Y, an expiry in
                    // Y+3 selects position 4.
                    if (scanResult.expiryYear != 0)
                        spinnerAnno.setSelection(scanResult.expiryYear + 1 - Calendar.getInstance().get(Calendar.YEAR), true);
                }

            }
            else
            {
                resultDisplayStr = "Scan was canceled.";
            }
            Tools.windLog(resultDisplayStr);
        }
    }


    /**
     * Builds the saved-card panel. creditCards must hold at least one card, because
     * findCardByAlias falls back to the first card. The card shown is the one whose alias is saved
     * under "aliasCartaMem" in the private "settings" preferences, or the first card when none
     * matches. Tapping the card opens the card list, and the pay button pays with that card's
     * alias.
     */
    public void loadCCRemember()
    {
        SharedPreferences settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

        // The screen name includes the line type, or "- PRE" when the user's line type is empty.
        t.setScreenName("Bollettini pagamento disposizione " + (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- " + user.getLineType()) + " - CARTA DI CREDITO MEMORIZZATA");
        t.send(new HitBuilders.AppViewBuilder().build());

        final String savedCardAlias = settingsPrefs.getString("aliasCartaMem", "");

        final CreditCard cc = findCardByAlias(savedCardAlias);

        cc_rem = LayoutInflater.from(mContext).inflate(R.layout.bollettino_carta_di_credito_remember, null);

        RelativeLayout layout_carta_remember_item = (RelativeLayout) cc_rem.findViewById(R.id.layout_carta_remember_item);

        TextView tv_txt_terminazione_carta = (TextView) layout_carta_remember_item.findViewById(R.id.txt_terminazione_carta);
        TextView tv_txt_scadenza_carta = (TextView) layout_carta_remember_item.findViewById(R.id.txt_scadenza_carta);
        ImageView image_carta = (ImageView) layout_carta_remember_item.findViewById(R.id.image_carta);

        // The card text is the PAN value exactly as the server stored it for the saved card;
        // nothing is masked or cut here.
        tv_txt_terminazione_carta.setText(cc.getPAN());

        // The expiry is stored as yyMM and shown as MM/yy, so the digits abcd become cd/ab. A
        // value that does not parse is shown as "-".
        DateFormat dateInputFormat = new SimpleDateFormat("yyMM", Locale.ITALY);
        DateFormat dateOutputFormat = new SimpleDateFormat("MM/yy", Locale.ITALY);

        Date dataScadenza;
        try
        {
            dataScadenza = dateInputFormat.parse(cc.getScadenzaCarta());
            tv_txt_scadenza_carta.setText(dateOutputFormat.format(dataScadenza));
        }
        catch (ParseException e1)
        {
            tv_txt_scadenza_carta.setText("-");
        }

        // Maps circuit names to logos. The lookup lowercases with the Italian locale. A circuit
        // that is not in the map gives a null Integer, which throws when unboxed, and the catch
        // then hides the logo. The same happens when the circuit itself is null.
        Map<String, Integer> cards = new HashMap<String, Integer>();
        cards.put("mastercard", R.drawable.carta_mastercard);
        cards.put("maestro", R.drawable.carta_maestro);
        cards.put("american express", R.drawable.carta_amex);
        cards.put("diners", R.drawable.carta_diners);
        cards.put("visa", R.drawable.carta_visa);
        cards.put("postepay", R.drawable.carta_postepay);
        cards.put("other", R.drawable.carta_discover);
        try
        {
            image_carta.setImageResource(cards.get(cc.getCircuito().toLowerCase(Locale.ITALIAN)));
        }
        catch (Exception e1)
        {
            image_carta.setVisibility(View.INVISIBLE);
        }

        // SETTA IL LISTENER SULLA CELLA
        layout_carta_remember_item.setOnClickListener(new View.OnClickListener()
        {

            // Opens the card list on top of this screen in the same container. It is added rather
            // than replaced, under back-stack name "cards", and given the current creditCards.
            // bscl is registered on the fragment manager before the transaction is committed.
            public void onClick(View v)
            {

                Bundle b = new Bundle();

                b.putString("msisdn", user.getMsisdn());

                SingolaRicaricaLeMieCarteFragment srmcf = new SingolaRicaricaLeMieCarteFragment();

                b.putBoolean("isRicarica", false);
                b.putInt("container", R.id.mypay_bollettino_container);

                srmcf.setArguments(b);

                srmcf.setCards(creditCards);

                getFragmentManager().addOnBackStackChangedListener(bscl);
                getFragmentManager().beginTransaction().add(R.id.mypay_bollettino_container, srmcf, "le_mie_carte").addToBackStack("cards").commit();

            }
        });

        TextView button_recharge = (TextView) cc_rem.findViewById(R.id.button_recharge);
        button_recharge.setText(R.string.paga_ora);
        button_recharge.setOnClickListener(new View.OnClickListener()
        {

            // Pays with the saved card: its alias is sent, the number, month, year, holder and CVV
            // slots are empty strings, and the flag is "Y". The executor name falls back to the
            // "nomeEsecutore" argument when the check response has none. cartaMem is set before
            // the call so the summary fragment receives true.
            public void onClick(View v)
            {
                String nomeEsecutore = checkPagamentoResponse.getNomeEsecutore();

                if (TextUtils.isEmpty(nomeEsecutore)) nomeEsecutore = mArguments.getString("nomeEsecutore");

                cartaMem = true;
                doPagamentoBollettinoCC(user.getCustomer_code(), user.getMsisdn(), user.getContract_code(), cc.getAlias(), "", "", "", "", "", "Y", checkPagamentoResponse.getNumBollettino(), checkPagamentoResponse.getIntConto(), checkPagamentoResponse.getIdUtenza(), nomeEsecutore, checkPagamentoResponse.getTotaleAddebito(), checkPagamentoResponse.getTipoDocumento(), checkPagamentoResponse.getCommissioneAggiuntiva(), checkPagamentoResponse.getCommissioniAzienda(), checkPagamentoResponse.getCommissioneSuOperazione(), checkPagamentoResponse.getIdTransazioneEasyChannel(), checkPagamentoResponse.getImportoBollettino());
            }
        });

        // Shows the terms of service in an info dialog, with the same title and text as the
        // new-card form's link.
        TextView condizioni_servizio_bis = (TextView) cc_rem.findViewById(R.id.condizioni_servizio_bis);
        condizioni_servizio_bis.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                Alerts.showInfo((Activity) mContext, mRes.getString(R.string.condizioni_servizio_title_ricarica), mRes.getString(R.string.condizioni_servizio));
            }
        });
    }


    /**
     * Builds the new-card form. The error labels, spinners and edit texts are all looked up before
     * any listener is attached, because enablePayNowBottom and the focus listeners read every one
     * of them. The form starts with the scan icon on the empty number field and the pay button
     * looking disabled.
     */
    public void loadCCNew()
    {
        t.setScreenName("Pagamento Bollettini disposizione " + (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- " + user.getLineType()) + " - CARTA DI CREDITO NON MEMORIZZATA ");
        t.send(new HitBuilders.AppViewBuilder().build());

        cc_new = LayoutInflater.from(mContext).inflate(R.layout.bollettino_nuova_carta, null);

        data_error = (TextView) cc_new.findViewById(R.id.data_error);
        titolare_error = (TextView) cc_new.findViewById(R.id.titolare_error);
        numero_carta_error = (TextView) cc_new.findViewById(R.id.numero_carta_error);
        cvv_error = (TextView) cc_new.findViewById(R.id.cvv_error);

        et_secure_code = (EditText) cc_new.findViewById(R.id.cod_sicurezza_edittext);

        spinnerMese = (Spinner) cc_new.findViewById(R.id.ricarica_spinner_mese);
        spinnerAnno = (Spinner) cc_new.findViewById(R.id.ricarica_spinner_anno);

        // Every adapterMesi and adapterAnni call builds a new adapter. Later lookups read selected
        // items from fresh adapters, which hold the same strings as the ones set here as long as
        // the calendar year has not changed.
        spinnerMese.setAdapter(adapterMesi());
        spinnerAnno.setAdapter(adapterAnni());

        spinnerMese.setOnItemSelectedListener(meseListener);

        spinnerAnno.setOnItemSelectedListener(annoListener);

        et_titolare_carta = ((EditText) cc_new.findViewById(R.id.titolare_carta));
        et_numero_carta = ((EditText) cc_new.findViewById(R.id.numero_carta));

        et_numero_carta.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            // An empty number field shows the 25x20 dp scan icon and gets launch_OCR back. Any
            // other text shows the logo of the deduced circuit at 35x20 dp and removes the touch
            // listener, so scanning is offered only while the field is empty. The "other" circuit
            // shows no icon.
            public void afterTextChanged(Editable s)
            {
                enablePayNowBottom();

                Drawable imageCarta = null;
                Drawable imageOcr = mRes.getDrawable(R.drawable.foto_ocr);

                if (s == null || TextUtils.isEmpty(s.toString()))
                {
                    int w = Tools.dp(mContext, 25);
                    int h = Tools.dp(mContext, 20);

                    imageOcr.setBounds(0, 0, w, h);

                    et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
                    et_numero_carta.setOnTouchListener(launch_OCR);
                }
                else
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
                    else
                        imageCarta = null;

                    // setCompoundDrawables draws a drawable only once its bounds are set, so the
                    // logo gets explicit bounds here. The "other" case is skipped because it has
                    // no drawable.
                    if (!type.equals("other"))
                    {
                        int w = Tools.dp(mContext, 35);
                        int h = Tools.dp(mContext, 20);

                        imageCarta.setBounds(0, 0, w, h);
                    }
                    et_numero_carta.setCompoundDrawables(null, null, imageCarta, null);
                    et_numero_carta.setOnTouchListener(null);
                }
            }
        });

        // Sets the starting state by hand: the text watcher only runs on a change, so an empty
        // field would otherwise show no scan icon and accept no scan tap.
        Drawable imageOcr = mRes.getDrawable(R.drawable.foto_ocr);

        int w = Tools.dp(mContext, 25);
        int h = Tools.dp(mContext, 20);

        imageOcr.setBounds(0, 0, w, h);

        et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
        et_numero_carta.setOnTouchListener(launch_OCR);

        et_secure_code.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }


            public void afterTextChanged(Editable s)
            {
                enablePayNowBottom();
            }
        });

        et_titolare_carta.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }


            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }


            public void afterTextChanged(Editable s)
            {
                enablePayNowBottom();
            }
        });

        et_numero_carta.setOnFocusChangeListener(panFocusChange);
        et_secure_code.setOnFocusChangeListener(secureFocusChange);
        et_titolare_carta.setOnFocusChangeListener(titolareFocusChange);

        // Fills in a number that was scanned before this form existed. setText fires the watcher
        // above, and pan is then emptied so a later rebuild of the form does not fill it in again.
        if (!TextUtils.isEmpty(pan))
        {
            et_numero_carta.setText(pan);
            pan = "";
        }

        // The checks run in a fixed order and only the first failing one shows its error. For
        // example, a valid number with the month still on its placeholder shows only the expiry
        // error. Here a placeholder in either spinner counts as missing, even though isDateGood
        // alone accepts both placeholders together.
        final TextView button_recharge = (TextView) cc_new.findViewById(R.id.button_paga);
        button_recharge.setText(R.string.paga_ora);
        button_recharge.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String idUtenza = checkPagamentoResponse.getIdUtenza();
                String numBollettino = checkPagamentoResponse.getNumBollettino();
                String intConto = checkPagamentoResponse.getIntConto();
                String nomeEsecutore = checkPagamentoResponse.getNomeEsecutore();
                String totaleAddebitato = checkPagamentoResponse.getTotaleAddebito();
                String commissioneAggiuntiva = checkPagamentoResponse.getCommissioneAggiuntiva();
                String commissioniAzienda = checkPagamentoResponse.getCommissioniAzienda();
                String commissioneSuOperazione = checkPagamentoResponse.getCommissioneSuOperazione();
                String idTransazioneEasyChannel = checkPagamentoResponse.getIdTransazioneEasyChannel();
                String tipoDocumento = checkPagamentoResponse.getTipoDocumento();
                String importoBollettino = checkPagamentoResponse.getImportoBollettino();

                if (TextUtils.isEmpty(nomeEsecutore)) nomeEsecutore = mArguments.getString("nomeEsecutore");

                if (!isPanGood(et_numero_carta.getText().toString()))
                {
                    if (!TextUtils.isEmpty(et_numero_carta.getText().toString()) && Tools.deduceCardTypeByNumber(et_numero_carta.getText().toString()).equals("american express"))
                        numero_carta_error.setText(mRes.getString(R.string.bollettini_amex));
                    else
                        numero_carta_error.setText(mRes.getString(R.string.ricarica_cartadicredito_numero_error));

                    numero_carta_error.setVisibility(View.VISIBLE);
                }
                else if (spinnerMese.getSelectedItemPosition() == 0 || spinnerAnno.getSelectedItemPosition() == 0 || !isDateGood(adapterMesi().getItem(spinnerMese.getSelectedItemPosition()), adapterAnni().getItem(spinnerAnno.getSelectedItemPosition())))
                {
                    data_error.setVisibility(View.VISIBLE);
                }
                else if (!isNameGood(et_titolare_carta.getText().toString()))
                {
                    titolare_error.setVisibility(View.VISIBLE);
                }
                else if (!isCvvGood(et_numero_carta.getText().toString(), et_secure_code.getText().toString()))
                {
                    cvv_error.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Pays with the new card: the alias is empty, the month is sent as two digits
                    // and the year as four, both taken from the adapters, and the flag is "Y".
                    // cartaMem is cleared so the summary knows the card was not a saved one.
                    cartaMem = false;

                    doPagamentoBollettinoCC(user.getCustomer_code(), user.getMsisdn(), user.getContract_code(), "", et_numero_carta.getText().toString(), adapterMesi().getItem(spinnerMese.getSelectedItemPosition()), adapterAnni().getItem(spinnerAnno.getSelectedItemPosition()), et_titolare_carta.getText().toString(), et_secure_code.getText().toString(), "Y", numBollettino, intConto, idUtenza, nomeEsecutore, totaleAddebitato, tipoDocumento, commissioneAggiuntiva, commissioniAzienda, commissioneSuOperazione, idTransazioneEasyChannel, importoBollettino);
                }
            }
        });

        final ImageView image_secure_code = (ImageView) cc_new.findViewById(R.id.image_secure_code);

        // loadCCNew is called from UI-thread runnables, and in that case runOnUiThread runs this
        // block right away. One dialog is created per form build and reused for every tap on the
        // CVV help image. It cannot be canceled, so only the close image dismisses it.
        getActivity().runOnUiThread(new Runnable()
        {

            public void run()
            {
                final Dialog dialogSecureCode = new Dialog(mContext);
                dialogSecureCode.setCancelable(false);
                dialogSecureCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogSecureCode.setContentView(R.layout.secure_code_dialog);

                ImageView declineButton = (ImageView) dialogSecureCode.findViewById(R.id.close_image);

                image_secure_code.setOnClickListener(new View.OnClickListener()
                {

                    public void onClick(View v)
                    {
                        dialogSecureCode.show();
                    }
                });

                declineButton.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        dialogSecureCode.dismiss();
                    }
                });
            }
        });

        final TextView condizioni_servizio_bis = (TextView) cc_new.findViewById(R.id.condizioni_servizio_bis);
        condizioni_servizio_bis.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                Alerts.showInfo((Activity) mContext, mRes.getString(R.string.condizioni_servizio_title_ricarica), mRes.getString(R.string.condizioni_servizio));
            }
        });

        // The disabled background is only visual. The click handler above still runs and does its
        // own checks whatever background enablePayNowBottom last set.
        button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);

    }


    /**
     * Sends the payment through the "WIDEAdapterDispo" adapter. The 21 strings are positional, so
     * their order must match the parameter list of the "doPagamentoBollettinoCC" procedure. The
     * progress dialog is shown and the left menu closed before the call; both callbacks hide the
     * dialog first. Depending on the outcome, the result fragment replaces this one, an alert is
     * shown, or nothing further happens.
     */
    public void doPagamentoBollettinoCC(
            String customerCode, String msisdn, String contractCode,
            String alias, String pan, String month, String year, String name, String cvv2, String flagCC,
            String numBollettino, String intConto, String idUtenza, String nomeEsecutore, String totaleAddebitato,
            String tipoDocumento, String commissioneAggiuntiva, String commissioniAzienda, String commissioneSuOperazione,
            String idTransazioneEasyChannel, String importoBollettino
    )
    {
        final String adapterName = "WIDEAdapterDispo";
        final String procedureName = "doPagamentoBollettinoCC";

        mCallback.showProgressDialog();

        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{
                customerCode, msisdn,
                contractCode,
                alias,
                pan,
                month,
                year,
                name,
                cvv2,
                flagCC,
                numBollettino,
                intConto,
                idUtenza,
                nomeEsecutore,
                totaleAddebitato,
                tipoDocumento,
                commissioneAggiuntiva,
                commissioniAzienda,
                commissioneSuOperazione,
                idTransazioneEasyChannel,
                importoBollettino
        }, new WLResponseListener()
        {
            // On a transport failure, a KO result is built from the check response (status "1",
            // the app's generic KO text as channel message, empty reason) and the summary screen
            // is still shown. The user sees an outcome rather than being left on the form.
            public void onFailure(WLFailResponse wlFailResponse)
            {
                mCallback.hideProgressDialog();
                
                final DoPagamentoBollettinoResponse pagamentoBollettinoResponse = new DoPagamentoBollettinoResponse();
                Riepilogo riepilogo = new Riepilogo();

                // The summary's idUtenza slot gets the account number from the check response.
                // onSuccess uses the same fallback when the server leaves that field empty.
                riepilogo.setIdUtenza(checkPagamentoResponse.getContoCorrente());
                riepilogo.setImportoBollettino(checkPagamentoResponse.getImportoBollettino());
                riepilogo.setTipoDocumento(checkPagamentoResponse.getTipoDocumento());
                riepilogo.setNumBollettino(checkPagamentoResponse.getNumBollettino());
                riepilogo.setTotaleAddebito(checkPagamentoResponse.getTotaleAddebito());
                
                String nomeEsecutore = checkPagamentoResponse.getNomeEsecutore();

                if (TextUtils.isEmpty(nomeEsecutore)) nomeEsecutore = mArguments.getString("nomeEsecutore");

                if (!TextUtils.isEmpty(checkPagamentoResponse.getNomeEsecutore()))
                    riepilogo.setNomeEsecutore(checkPagamentoResponse.getNomeEsecutore());
                else
                    riepilogo.setNomeEsecutore(nomeEsecutore);
                riepilogo.setIntConto(checkPagamentoResponse.getIntConto());
                pagamentoBollettinoResponse.setRiepilogo(riepilogo);
                pagamentoBollettinoResponse.setChannelMsg(mRes.getString(R.string.bollettini_pagamento_ko_app));
                pagamentoBollettinoResponse.setContoCorrente(checkPagamentoResponse.getContoCorrente());

                Response response = new Response();
                response.setStatus("1");  //Ko
                response.setReason("");

                pagamentoBollettinoResponse.setResponse(response);

                // The fragment transaction runs on the UI thread. The summary replaces this
                // fragment in the bollettino container with tag "mypay", and this transaction does
                // not add it to the back stack.
                Runnable run = new Runnable()
                {
                    public void run()
                    {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pagamentoBollettinoResponse", pagamentoBollettinoResponse);
                        bundle.putBoolean("cartaMem", cartaMem);

                        Fragment bollettinoRiepilogoFragment = Fragment.instantiate(getActivity(), BollettinoRiepilogoFragment.class.getName(), bundle);

                        getFragmentManager().beginTransaction().replace(R.id.mypay_bollettino_container, bollettinoRiepilogoFragment, "mypay").commit();
                    }
                };

                Activity activity = (Activity) mContext;

                activity.runOnUiThread(run);
            }


            public void onSuccess(WLResponse wlResponse)
            {
                mCallback.hideProgressDialog();

                try
                {

                    // Logs the raw status and response text under the "155_40" tag. Only after
                    // ConnectionUtils accepts the response is it parsed. A response it rejects
                    // ends the callback with just the progress dialog hidden.
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());

                    if (ConnectionUtils.isValidWLResponse(wlResponse))
                    {

                        String response = wlResponse.getResponseJSON().toString();

                        final DoPagamentoBollettinoResponse pagamentoBollettinoResponse = gson.fromJson(response, DoPagamentoBollettinoResponse.class);

                        // Status "1" means the server refused the payment. An alert shows the
                        // server's reason, or the generic SIA KO text when the reason is empty,
                        // and the user stays on this form to try again.
                        if (pagamentoBollettinoResponse.getResponse().getStatus().equals("1"))
                        {

                            String responseTxt = "";

                            if (TextUtils.isEmpty(pagamentoBollettinoResponse.getResponse().getReason()))
                                responseTxt = mRes.getString(R.string.bollettini_pagamento_ko_sia);
                            else
                                responseTxt = pagamentoBollettinoResponse.getResponse().getReason();

                            final WindAlert windAlert = new WindAlert(getActivity(), mRes.getString(R.string.app_name), responseTxt);

                            windAlert.show();
                        }
                        else
                        {
                            // Any other status goes to the summary. Fields the server left empty
                            // are first filled from the check response, so the summary shows the
                            // same slip the user confirmed.
                            if (pagamentoBollettinoResponse.getRiepilogo() != null)
                            {
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getIdUtenza()))
                                    pagamentoBollettinoResponse.getRiepilogo().setIdUtenza(checkPagamentoResponse.getContoCorrente());
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getImportoBollettino()))
                                    pagamentoBollettinoResponse.getRiepilogo().setImportoBollettino(checkPagamentoResponse.getImportoBollettino());
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getTipoDocumento()))
                                    pagamentoBollettinoResponse.getRiepilogo().setTipoDocumento(checkPagamentoResponse.getTipoDocumento());
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getNumBollettino()))
                                    pagamentoBollettinoResponse.getRiepilogo().setNumBollettino(checkPagamentoResponse.getNumBollettino());
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getTotaleAddebito()))
                                    pagamentoBollettinoResponse.getRiepilogo().setTotaleAddebito(checkPagamentoResponse.getTotaleAddebito());
                                
                                String nomeEsecutore = checkPagamentoResponse.getNomeEsecutore();

                                if (TextUtils.isEmpty(nomeEsecutore)) nomeEsecutore = mArguments.getString("nomeEsecutore");

                                // Status "0" gets the success text. Any other status that is not
                                // "1" gets the server's reason, or the app's generic KO text when
                                // there is none.
                                if (pagamentoBollettinoResponse.getResponse().getStatus().equals("0"))
                                    pagamentoBollettinoResponse.setChannelMsg(mRes.getString(R.string.bollettini_pagamento_ok));
                                else
                                {
                                    if (TextUtils.isEmpty(pagamentoBollettinoResponse.getResponse().getReason()))
                                        pagamentoBollettinoResponse.setChannelMsg(mRes.getString(R.string.bollettini_pagamento_ko_app));
                                    else pagamentoBollettinoResponse.setChannelMsg(pagamentoBollettinoResponse.getResponse().getReason());
                                }
                                // The executor name falls back first to the check response and
                                // then to the "nomeEsecutore" argument.
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getNomeEsecutore()))
                                {
                                    if (!TextUtils.isEmpty(checkPagamentoResponse.getNomeEsecutore()))
                                        pagamentoBollettinoResponse.getRiepilogo().setNomeEsecutore(checkPagamentoResponse.getNomeEsecutore());
                                    else
                                        pagamentoBollettinoResponse.getRiepilogo().setNomeEsecutore(nomeEsecutore);
                                }
                                if (TextUtils.isEmpty(pagamentoBollettinoResponse.getRiepilogo().getIntConto()))
                                    pagamentoBollettinoResponse.getRiepilogo().setIntConto(checkPagamentoResponse.getIntConto());
                                // The three fee fields are always overwritten from the check
                                // response, whatever the server returned for them.
                                pagamentoBollettinoResponse.getRiepilogo().setCommissioneAggiuntiva(checkPagamentoResponse.getCommissioneAggiuntiva());
                                pagamentoBollettinoResponse.getRiepilogo().setCommissioniAzienda(checkPagamentoResponse.getCommissioniAzienda());
                                pagamentoBollettinoResponse.getRiepilogo().setCommissioneSuOperazione(checkPagamentoResponse.getCommissioneSuOperazione());
                            }

                            pagamentoBollettinoResponse.setContoCorrente(checkPagamentoResponse.getContoCorrente());

                            Runnable run = new Runnable()
                            {
                                public void run()
                                {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("pagamentoBollettinoResponse", pagamentoBollettinoResponse);
                                    bundle.putBoolean("cartaMem", cartaMem);

                                    Fragment bollettinoRiepilogoFragment = Fragment.instantiate(getActivity(), BollettinoRiepilogoFragment.class.getName(), bundle);

                                    getFragmentManager().beginTransaction().replace(R.id.mypay_bollettino_container, bollettinoRiepilogoFragment, "mypay").commit();
                                }
                            };

                            Activity activity = (Activity) mContext;

                            activity.runOnUiThread(run);
                        }
                    }
                }
                catch (Exception e)
                {
                    // A parse or processing error leaves the user on this screen with the generic
                    // KO message. The progress dialog was already hidden at the top of onSuccess.
                    e.printStackTrace();
                    ((Activity) mContext).runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), mRes.getString(R.string.bollettini_pagamento_ko_app)).show();
                        }
                    });
                }

            }

        });
    }


    /**
     * Asks the "WIDEAdapterExtended" adapter's "paymentMethodNew" procedure for the user's
     * "BOLLETTINO" payment methods. It also sends the user's prepaid lines flagged preNoTax "Y".
     * Every callback path ends by scheduling one panel build on the UI thread, unless the fragment
     * has been detached or the call throws before getting there.
     */
    public void getPaymentMethod()
    {
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "paymentMethodNew";

        mCallback.showProgressDialog();

        JSONArray ja = new JSONArray();
        JSONObject mainObj = new JSONObject();

        List<Line> lines = User.getInstance().getLines();

        // Prepaid lines are ordered with the current MSISDN first. For example, lines A (PRE), B
        // (PRE, current) and C (not PRE) give [B, A].
        LinkedList<Line> linesPRE = new LinkedList<>();

        if (lines != null)
        {
            linesPRE = new LinkedList<>();

            for (Line l : lines)
            {
                if (l.getPayment_type().equals("PRE"))
                {
                    if (l.getMsisdn().equals(user.getMsisdn()))
                        linesPRE.add(0, l);
                    else
                        linesPRE.add(l);

                }
            }
        }

        try
        {

            for (Line l : linesPRE)
            {

                // Only lines whose preNoTax is "Y" go into the array. If none qualify, an empty
                // array is still put under "listPreNoTaxParams".
                if (TextUtils.equals("Y", l.getPreNoTax()))
                {
                    JSONObject jo = new JSONObject();

                    jo.put("msisdn", l.getMsisdn());
                    jo.put("contractCode", l.getContract_code());
                    ja.put(jo);
                }
            }

            mainObj.put("listPreNoTaxParams", ja);
        }
        catch (JSONException e1)
        {
            e1.printStackTrace();
        }

        // Empties the container so a second lookup does not stack a new panel on top of an old
        // one. A failure here, for example a container that cannot be found, is ignored.
        try
        {
            FrameLayout payment_container = (FrameLayout) mainView.findViewById(R.id.payment_container);
            payment_container.removeAllViews();

        }
        catch (Exception e1)
        {

        }

        // The fifth parameter is "N" only when the cleaned JSON string is empty, and "Y"
        // otherwise.
        String json = Tools.nullCleaner(mainObj.toString());

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{
                user.getMsisdn(),
                user.getCustomer_code(),
                user.getContract_code(),
                "BOLLETTINO",
                json.isEmpty() ? "N" : "Y",
                json
        }, new WLResponseListener()
        {
            // On a transport failure, the panel is chosen from whatever creditCards already holds,
            // such as a list set earlier through setCardList or by a previous lookup. An empty or
            // null list gives the new-card form.
            public void onFailure(WLFailResponse wlFailResponse)
            {
                mCallback.hideProgressDialog();

                if (creditCards == null || creditCards.isEmpty())
                {
                    hasCards = false;

                    Runnable runnable = new Runnable()
                    {
                        public void run()
                        {
                            FrameLayout payment_container = (FrameLayout) mainView.findViewById(R.id.payment_container);
                            loadCCNew();
                            payment_container.addView(cc_new);
                        }
                    };
                    getActivity().runOnUiThread(runnable);

                }
                else
                {

                    Runnable runnable = new Runnable()
                    {

                        public void run()
                        {
                            FrameLayout payment_container = (FrameLayout) mainView.findViewById(R.id.payment_container);
                            loadCCRemember();
                            payment_container.addView(cc_rem);
                        }
                    };

                    getActivity().runOnUiThread(runnable);
                    hasCards = true;

                }

            }


            public void onSuccess(WLResponse wlResponse)
            {
                try
                {
                    mCallback.hideProgressDialog();
                    Tools.windLog("onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    if (ConnectionUtils.isValidWLResponse(wlResponse))
                    {

                        String response = wlResponse.getResponseJSON().toString();
                        PaymentMethod pm = gson.fromJson(response, PaymentMethod.class);

                        // Only status "0" with a creditCard block replaces creditCards. With
                        // status "0" and no block, the previous list stays and decides the panel.
                        if (TextUtils.equals(pm.getResponse().getStatus(), "0"))
                        {
                            if (pm.getCreditCard() != null)
                            {
                                ArrayList<CreditCard> getCredit_card_list = (ArrayList<CreditCard>) pm.getCreditCard().getCredit_card_list();

                                creditCards = new ArrayList<CreditCard>();

                                // le carte PostePay e American Express non sono ammesse
                                for (CreditCard c : getCredit_card_list)
                                {
                                    // Circuit names are compared ignoring case, and two circuits
                                    // are dropped. One of them is the circuit isPanGood rejects,
                                    // so no saved card can offer a payment the new-card form would
                                    // refuse.
                                    if (!c.getCircuito().equalsIgnoreCase("postepay") && !c.getCircuito().equalsIgnoreCase("american express"))
                                        creditCards.add(c);

                                }
                            }

                            if (creditCards == null || creditCards.isEmpty())
                            {
                                hasCards = false;

                                Runnable runnable = new Runnable()
                                {
                                    public void run()
                                    {
                                        FrameLayout payment_container = (FrameLayout) mainView
                                                .findViewById(R.id.payment_container);
                                        loadCCNew();
                                        payment_container.addView(cc_new);
                                    }
                                };
                                getActivity().runOnUiThread(runnable);
                            }
                            else
                            {

                                Runnable runnable = new Runnable()
                                {

                                    public void run()
                                    {

                                        FrameLayout payment_container = (FrameLayout) mainView
                                                .findViewById(R.id.payment_container);
                                        loadCCRemember();
                                        payment_container.addView(cc_rem);
                                    }
                                };

                                getActivity().runOnUiThread(runnable);
                                hasCards = true;

                            }

                        }
                        else
                        {
                            // A status other than "0" clears hasCards, so the test below takes its
                            // else branch and builds the new-card form. The early return skips any
                            // UI work once the fragment is detached from its activity.
                            hasCards = false;

                            if (getActivity() == null) return;

                            if (hasCards)
                            {

                                Runnable runnable = new Runnable()
                                {
                                    public void run()
                                    {

                                        FrameLayout payment_container = (FrameLayout) mainView
                                                .findViewById(R.id.payment_container);
                                        loadCCRemember();
                                        payment_container.addView(cc_rem);
                                    }
                                };

                                getActivity().runOnUiThread(runnable);

                            }
                            else
                            {

                                Runnable runnable = new Runnable()
                                {
                                    public void run()
                                    {

                                        FrameLayout payment_container = (FrameLayout) mainView
                                                .findViewById(R.id.payment_container);
                                        loadCCNew();
                                        payment_container.addView(cc_new);
                                    }
                                };

                                getActivity().runOnUiThread(runnable);

                            }
                        }

                    }
                    else
                    {

                        // A response that ConnectionUtils rejects ends the same way, with the
                        // new-card form. Its runnable hides the progress dialog again on the UI
                        // thread.
                        hasCards = false;

                        if (getActivity() == null) return;

                        if (hasCards)
                        {

                            Runnable runnable = new Runnable()
                            {

                                public void run()
                                {
                                    mCallback.hideProgressDialog();

                                    FrameLayout payment_container = (FrameLayout) mainView
                                            .findViewById(R.id.payment_container);
                                    loadCCRemember();
                                    payment_container.addView(cc_rem);
                                }
                            };

                            getActivity().runOnUiThread(runnable);

                        }
                        else
                        {

                            Runnable runnable = new Runnable()
                            {
                                public void run()
                                {
                                    mCallback.hideProgressDialog();

                                    FrameLayout payment_container = (FrameLayout) mainView
                                            .findViewById(R.id.payment_container);
                                    loadCCNew();
                                    payment_container.addView(cc_new);
                                }
                            };

                            getActivity().runOnUiThread(runnable);

                        }
                    }

                }
                catch (Exception e)
                {
                    // Any exception while parsing or choosing a panel, for example a card with a
                    // null circuit, also clears hasCards and builds the new-card form.
                    e.printStackTrace();
                    hasCards = false;

                    if (getActivity() == null) return;

                    if (hasCards)
                    {

                        Runnable runnable = new Runnable()
                        {

                            public void run()
                            {
                                FrameLayout payment_container = (FrameLayout) mainView
                                        .findViewById(R.id.payment_container);
                                loadCCRemember();
                                payment_container.addView(cc_rem);
                            }
                        };

                        getActivity().runOnUiThread(runnable);

                    }
                    else
                    {

                        Runnable runnable = new Runnable()
                        {

                            public void run()
                            {

                                FrameLayout payment_container = (FrameLayout) mainView
                                        .findViewById(R.id.payment_container);
                                loadCCNew();
                                payment_container.addView(cc_new);
                            }
                        };

                        getActivity().runOnUiThread(runnable);

                    }

                }
            }
        });
    }


    /**
     * Searches creditCards in order for an exact alias match. Without a match, for example when
     * the saved alias is the empty default, it returns the first card, so the list must not be
     * empty and each alias must be non-null.
     */
    public CreditCard findCardByAlias(String alias)
    {
        for (CreditCard card : creditCards)
        {
            if (card.getAlias().equals(alias)) return card;
        }

        return creditCards.get(0);
    }


    /**
     * A number passes when it is non-empty, passes the Luhn checksum, and is not of the excluded
     * circuit. Luhn runs before the circuit test, so a mistyped number of that circuit fails on
     * the checksum first.
     */
    public boolean isPanGood(String pan)
    {
        // NON CI POSSONO ESSERE CARTE AMEX
        return (!TextUtils.isEmpty(pan) && Tools.luhnTest(pan) && !Tools.deduceCardTypeByNumber(pan).equals("american express"));
    }


    /**
     * Any non-empty string passes, including one made only of spaces.
     */
    public boolean isNameGood(String name)
    {
        return (!TextUtils.isEmpty(name));
    }


    /**
     * The CVV is trimmed before counting, so " 123 " has length 3. Lengths 3 and 4 pass the first
     * test; then the length must be 4 when cardType == the excluded-circuit literal and 3
     * otherwise. With other circuits, for example, "123" passes and "1234" fails.
     */
    public boolean isCvvGood(String pan, String cvv)
    {
        String cardType = Tools.deduceCardTypeByNumber(et_numero_carta.getText().toString());

        int cvvSize = TextUtils.getTrimmedLength(cvv);

        return (cvvSize >= 3 && cvvSize <= 4 && (!(cardType == "american express") || cvvSize == 4) && (cardType == "american express" || cvvSize == 3));
    }


    /**
     * Both placeholders together count as valid, and exactly one placeholder counts as invalid.
     * With two real values, the date is invalid only when the year is the current one and the
     * month is earlier. For example, in month 6 of the current year, "05" fails and "06" passes.
     * Non-numeric text makes the parse throw, which also returns false.
     */
    public boolean isDateGood(String mese, String anno)
    {
        boolean dateGood = true;
        try
        {
            // se entrambi sono ai valori di default (mese e anno non selezionati) non marca errore
            if (!mese.equals(mRes.getString(R.string.ricarica_cartadicredito_mese)) || !anno.equals(mRes.getString(R.string.ricarica_cartadicredito_anno)))
            {
                // su uno solo dei due di default marca errore
                if (mese.equals(mRes.getString(R.string.ricarica_cartadicredito_mese)) || anno.equals(mRes.getString(R.string.ricarica_cartadicredito_anno)))
                {
                    dateGood = false;
                }
                else
                // se nessuno dei due è di default...
                {
                    // Calendar.MONTH counts from 0, so 1 is added to compare with the "01"–"12"
                    // spinner values.
                    int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int currentYears = Calendar.getInstance().get(Calendar.YEAR);

                    // se l'anno è l'anno corrente e il mese precede quello attuale la carta è scaduta
                    if (Integer.parseInt(anno) == currentYears && Integer.parseInt(mese) < currentMonth)
                        dateGood = false;
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            dateGood = false;
        }

        return dateGood;
    }


    /**
     * Builds 11 entries: the placeholder, then ten consecutive years starting at the current year
     * Y, giving [placeholder, Y, Y+1, ..., Y+9]. Years before Y cannot be chosen, so isDateGood
     * only has to check the current year's months.
     */
    private ArrayAdapter<String> adapterAnni()
    {
        int year = Calendar.getInstance().get(Calendar.YEAR);

        String[] array = new String[11];
        array[0] = mRes.getString(R.string.ricarica_cartadicredito_anno);

        for (int i = 1; i < array.length; i++)
        {
            array[i] = "" + year;

            year++;
        }
        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext, array);

        return meseAdapter;
    }


    /**
     * Position 0 is the placeholder, so each month's position equals its number, and
     * onActivityResult can select by the scanned month directly.
     */
    private ArrayAdapter<String> adapterMesi()
    {
        String[] listaMesi = {
                mRes.getString(R.string.ricarica_cartadicredito_mese),
                "01",
                "02",
                "03",
                "04",
                "05",
                "06",
                "07",
                "08",
                "09",
                "10",
                "11",
                "12"
        };
        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext, listaMesi);

        return meseAdapter;
    }


    /**
     * Replaces creditCards with the list handed in. The next panel rebuild reads it, and so do the
     * saved-card panel and findCardByAlias.
     */
    @Override
    public void setCardList(List<CreditCard> list)
    {
        this.creditCards = list;
    }


    /**
     * Rebuilds the panel only after an alias has been reported through setNumber. returnValue is
     * not cleared here, so later calls rebuild the panel again.
     */
    @Override
    protected void updateFromBackStack()
    {
        if (!TextUtils.isEmpty(returnValue))
        {
            if (creditCards != null && !creditCards.isEmpty())
                hasCards = true;
            else
                hasCards = false;
            updatePayments();

        }
    }


    /**
     * Empties the container at once, then schedules the build of the panel that matches
     * creditCards. A non-empty list gives the saved-card panel and an empty or null list gives the
     * new-card form.
     */
    private void updatePayments()
    {
        FrameLayout payment_container = (FrameLayout) mainView.findViewById(R.id.payment_container);
        payment_container.removeAllViews();
        if (creditCards != null && !creditCards.isEmpty())
        {

            Runnable runnable = new Runnable()
            {
                public void run()
                {
                    FrameLayout payment_container = (FrameLayout) mainView
                            .findViewById(R.id.payment_container);
                    loadCCRemember();
                    payment_container.addView(cc_rem);
                }
            };
            getActivity().runOnUiThread(runnable);
            hasCards = true;
        }
        else
        {
            hasCards = false;

            Runnable runnable = new Runnable()
            {
                public void run()
                {
                    FrameLayout payment_container = (FrameLayout) mainView
                            .findViewById(R.id.payment_container);
                    loadCCNew();
                    payment_container.addView(cc_new);
                }
            };
            getActivity().runOnUiThread(runnable);

        }
    }


    /**
     * Runs the same four checks, in the same order, as the pay click, but only switches the button
     * background between enabled and disabled looks. For example, with a valid number and an empty
     * holder name, the background stays disabled. It reads the button from cc_new, so the new-card
     * form must already exist.
     */
    private void enablePayNowBottom()
    {
        final TextView button_recharge = (TextView) cc_new.findViewById(R.id.button_paga);
        if (button_recharge != null)
        {
            if (!isPanGood(et_numero_carta.getText().toString()))
            {
                button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);
            }
            else if (!isDateGood(adapterMesi().getItem(spinnerMese.getSelectedItemPosition()), adapterAnni().getItem(spinnerAnno.getSelectedItemPosition())))
            {
                button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);
            }
            else if (!isNameGood(et_titolare_carta.getText().toString()))
            {
                button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);
            }
            else if (!isCvvGood(et_numero_carta.getText().toString(), et_secure_code.getText().toString()))
            {
                button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);
            }
            else
            {
                button_recharge.setBackgroundResource(R.drawable.btn_ok_img);
            }

        }

    }


    /**
     * Stores only the alias, in returnValue, which updateFromBackStack tests before rebuilding the
     * panel.
     */
    @Override
    public void setNumber(String alias, String pan)
    {
        this.returnValue = alias;
    }
}
