/*
 * Collects a new payment card's holder name, number, expiry month and year and security code,
 * checks them, and registers the card with a remote backend through Worklight calls. The number
 * field carries a scanner icon: a tap on it starts the card.io scanner, whose result comes back
 * through onActivityResult and fills the field, while afterTextChanged swaps the icon for a brand
 * logo as digits appear. Focus listeners check single fields as they lose focus, and the save
 * button checks all four before calling saveCard or saveCardWide, chosen by the user's
 * "wide_dispo_ricarica" configuration. On success both save paths store the returned alias in the
 * "settings" preferences and call getPaymentMethod, which reloads the card list, hands it to the
 * fragment tagged "card_receiver" and pops the back stack through the "cards" entry.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.EditText;
import android.widget.ImageView;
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
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.bean.PaymentMethod;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;
import it.wind.valvoNix.utils.WindConstants;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as the TextWatcher of the card number field itself, so afterTextChanged below reacts to
 * every edit of that one field.
 */
@SuppressWarnings("ResourceType")
public class SingolaRicaricaNuovaCartaFragment extends ValvoNixFragment implements
        TextWatcher {

    private View mainView;
    /**
     * Assigned in onCreateView, so the listeners and validators that read them assume the view has
     * been created.
     */
    private EditText et_titolare_carta, et_numero_carta, et_secure_code;
    private boolean isRicarica=false;
    /**
     * Recomputed on every tap of the save button; the card is sent only when all four are false.
     */
    private boolean nameError, panError, cvvError, dateError;
    /**
     * Error labels start hidden; the focus listeners hide them when a field gains focus and the
     * save button makes them visible for every failing check.
     */
    private TextView titolare_error, numero_carta_error, cvv_error,
            data_error;
    /**
     * Taken from mContext in onCreate and used to load the OCR and card brand drawables.
     */
    private Resources res;
    private Gson gson;
    private SharedPreferences jsonPrefs;
    private String action;

    /**
     * In both spinners, index 0 holds a placeholder prompt string and the real values follow.
     * isDateGood tells the placeholder apart by comparing it to the same string resource.
     */
    private Spinner spinnerMese, spinnerAnno;

    /**
     * The host must be a MainSlidingActivity, because mContext is cast to it, and the fragment
     * must have an arguments bundle, because "action" is read from mArguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = mContext.getResources();
        gson = FormattedGsonBuilder.getFormattedParser();
        jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        ((MainSlidingActivity) mContext)
                .setRicaricaricaNuovaCartaListener(this);

        action = mArguments.getString("action"); // action di provenienza
    }

    /**
     * No-op. The selected month is read only when the save button is tapped.
     */
    AdapterView.OnItemSelectedListener meseListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * No-op. The selected year is read only when the save button is tapped.
     */
    AdapterView.OnItemSelectedListener annoListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                   long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Hides the label on focus gain. On blur, empty text hides it, and non-empty text always
     * passes isNameGood, so this listener always ends with the label hidden; only the save button
     * can show the name error.
     */
    OnFocusChangeListener titolareFocusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                String titolareCarta = et_titolare_carta.getText().toString();

                if (TextUtils.isEmpty(titolareCarta)) {
                    titolare_error.setVisibility(View.GONE);
                } else {
                    if (isNameGood(titolareCarta)) {
                        titolare_error.setVisibility(View.GONE);
                    } else {
                        titolare_error.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                titolare_error.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Empty text is not flagged on blur, so a field the user has not filled yet shows no error.
     * Non-empty text is shown as wrong only when the Luhn check fails.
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
     * Validated together with the current card number, because the allowed length of the security
     * code depends on the card type deduced from that number.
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

    // Tap on the right-hand OCR icon of the card number field launches the card scanner
    OnTouchListener launch_OCR = new OnTouchListener() {
        // Only ACTION_UP is handled, so one tap runs the scanner logic once instead of once on
        // down and again on up.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            Tools.windLog("155_40", "x: " + event.getX());
            // Hit test for the right-hand drawable: getTotalPaddingRight includes the compound
            // drawable and its padding. For example, a width of 600 px with 80 px of total right
            // padding means only taps with x above 520 reach the scanner branch.
            if (event.getX() > et_numero_carta.getMeasuredWidth() - et_numero_carta.getTotalPaddingRight()) {

                // Without the CAMERA permission, a settings message is shown instead and the
                // scanner is not started.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    WindAlert.showSettingMessage(getActivity(),Manifest.permission.CAMERA, 200);
                }
                else {
                    Intent scanIntent = new Intent((Activity)mContext, CardIOActivity.class);

                    SharedPreferences setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
                    // Uses the saved "language" preference, falling back to the device language
                    // upper-cased, then lower-cases the result, so card.io always receives a
                    // lower-case code such as "it".
                    scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).toLowerCase());
                    // These options make card.io scan the number only: no manual entry,
                    // confirmation screen or logo, and no request for expiry, CVV or postal code,
                    // which the user fills in on this form instead.
                    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                    scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                    scanIntent.putExtra("creditCardRecognizing", true);

                    ((Activity)mContext).startActivityForResult(scanIntent, WindConstants.READING_C_C_CODE_NEW_CARD);
                }
                // Consuming the event keeps the EditText from also handling the tap as a cursor or
                // focus change; taps outside the icon return false and behave normally.
                return true;
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so layout parameters come only from the layout file; a new view
        // and new listeners are created on every call.
        mainView = LayoutInflater.from(mContext).inflate(
                R.layout.ricarica_singola_nuova_carta_di_credito, null);

        // Sends one Analytics screen-view hit each time the view is created.
        t = mCallback.getTracker();
        t.setScreenName("Ricarica aggiungi carta");
        t.send(new HitBuilders.AppViewBuilder().build());

        TextView tv_button_salva_cc = (TextView) mainView
                .findViewById(R.id.button_salva_cc);

        //CARICAMENTO LISTA DEI MESI NELLA SPINNER
        spinnerMese = (Spinner) mainView.findViewById(R.id.ricarica_spinner_mese);
        // Months are filled before years; both adapters put the placeholder at position 0, so each
        // spinner starts on its prompt.
        spinnerMese.setAdapter(adapterMesi());

        //CARICAMENTO LISTA DEGLI ANNI NELLA SPINNER
        spinnerAnno = (Spinner) mainView.findViewById(R.id.ricarica_spinner_anno);
        spinnerAnno.setAdapter(adapterAnni());

        spinnerAnno.setOnItemSelectedListener(annoListener);
        spinnerMese.setOnItemSelectedListener(meseListener);

        et_titolare_carta = ((EditText) mainView
                .findViewById(R.id.titolare_carta));

        et_numero_carta = ((EditText) mainView.findViewById(R.id.numero_carta));
        // Only the number field gets this fragment as its TextWatcher, so the brand logo follows
        // card number edits alone.
        et_numero_carta.addTextChangedListener(this);

        // setCompoundDrawables uses the bounds exactly as set and does not apply intrinsic size,
        // so the 25×20 dp bounds must be set first or the icon will not show.
        Drawable imageOcr = res.getDrawable(R.drawable.foto_ocr);
        int w = Tools.dp(mContext, 25);
        int h = Tools.dp(mContext, 20);
        imageOcr.setBounds(0, 0, w, h);
        et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
        et_numero_carta.setOnTouchListener(launch_OCR);

        et_secure_code = ((EditText) mainView
                .findViewById(R.id.cod_sicurezza_edittext));

        // Error labels are looked up after these listeners are attached; this order works only
        // because focus changes cannot fire before the view is displayed.
        et_titolare_carta.setOnFocusChangeListener(titolareFocusChange);
        et_numero_carta.setOnFocusChangeListener(panFocusChange);
        et_secure_code.setOnFocusChangeListener(secureFocusChange);

        cvv_error = ((TextView) mainView.findViewById(R.id.cvv_error));
        numero_carta_error = ((TextView) mainView
                .findViewById(R.id.numero_carta_error));
        titolare_error = ((TextView) mainView
                .findViewById(R.id.titolare_error));
        data_error = ((TextView) mainView.findViewById(R.id.data_error));

        // All four checks run in turn without stopping at the first failure, so every invalid
        // field shows its label after one tap.
        tv_button_salva_cc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String pan = "";
                String anno = "";
                String mese = "";
                String nome = "";
                String cvv2 = "";
                pan = et_numero_carta.getText().toString();
                // The adapters are built from String arrays, so the casts hold; a placeholder
                // selection reaches isDateGood as the prompt string.
                anno = (String) spinnerAnno.getSelectedItem();
                mese = (String) spinnerMese.getSelectedItem();
                nome = et_titolare_carta.getText().toString();
                cvv2 = et_secure_code.getText().toString();

                if (!isDateGood(mese, anno)) {
                    data_error.setVisibility(View.VISIBLE);
                    dateError = true;
                } else {
                    dateError = false;
                }

                if (!isPanGood(pan)) {
                    numero_carta_error.setVisibility(View.VISIBLE);
                    panError = true;
                } else {
                    panError = false;
                }

                if (!isNameGood(nome)) {
                    titolare_error.setVisibility(View.VISIBLE);
                    nameError = true;
                } else {
                    nameError = false;
                }

                if (!isCvvGood(pan, cvv2)) {
                    cvv_error.setVisibility(View.VISIBLE);
                    cvvError = true;
                } else {
                    cvvError = false;
                }

                if (!(dateError || nameError || panError || cvvError)) { // Se non ci sono errori
                    // TextUtils.equals accepts null, so a missing configuration value, or any
                    // value other than "Y", falls through to saveCard.
                    if (TextUtils.equals("Y", user.getConfiguration("wide_dispo_ricarica")))
                        saveCardWide(pan, anno, mese, nome, cvv2);
                    else
                        saveCard(pan, anno, mese, nome, cvv2);
                } else {
                    Tools.windLog( "155_40", "NON parte ricarica - isempty: "
                            + " cvv: " + cvvError + " name " + nameError + " pan " + panError);
                }
            }
        });

        final ImageView image_secure_code = (ImageView) mainView
                .findViewById(R.id.image_secure_code);

        // Built once per view creation and not cancelable, so it closes only through the close
        // image below, not through back or an outside tap.
        final Dialog dialogSecureCode = new Dialog(mContext);
        dialogSecureCode.setCancelable(false);
        dialogSecureCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSecureCode.setContentView(R.layout.secure_code_dialog);
        ImageView declineButton = ((ImageView) dialogSecureCode
                .findViewById(R.id.close_image));

        image_secure_code.setOnClickListener(new OnClickListener() {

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

        TextView condizioni_servizio = (TextView) mainView
                .findViewById(R.id.condizioni_servizio);
        TextView condizioni_servizio_bis = (TextView) mainView
                .findViewById(R.id.condizioni_servizio_bis);

        // Both terms links open the same information alert with the same title and text.
        condizioni_servizio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Alerts.showInfo(
                        (Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_ricarica),
                        mRes.getString(R.string.condizioni_servizio));
            }
        });

        condizioni_servizio_bis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Alerts.showInfo(
                        (Activity) mContext,
                        mRes.getString(R.string.condizioni_servizio_title_ricarica),
                        mRes.getString(R.string.condizioni_servizio));
            }
        });

        return mainView;
    }


    // METODO CHE CARICA LA LISTA DEGLI ANNI NELLA SPINNER
    private ArrayAdapter<String> adapterAnni() {

        int year = Calendar.getInstance().get(Calendar.YEAR);

        String[] array = new String[11];
        array[0] = mRes.getString(R.string.ricarica_spinner_anno);
        for (int i = 1; i < array.length; i++) {
            array[i] = year + "";
            year++;
        }

        RicaricaMeseAdapter annoAdapter = new RicaricaMeseAdapter(mContext, array);

        return annoAdapter;
    }

    // METODO CHE CARICA LA LISTA DEI MESI NELLA SPINNER
    private ArrayAdapter<String> adapterMesi() {

        String[] mesi = {mRes.getString(R.string.ricarica_spinner_mese),
                "01", "02", "03", "04", "05", "06", "07",
                "08", "09", "10", "11", "12"};

        RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext, mesi);

        return meseAdapter;
    }

    /**
     * Closes the side menu and shows the progress dialog before the asynchronous call; the dialog
     * is hidden by the error branches or after the card list reloads in getPaymentMethod.
     */
    public void saveCard(String pan, String year, String month, String name,
                         String cvv2) {

        // HIDE LEFT MENU
        mCallback.willCloseLeftMenu(null);

        // SHOW DIALOG LOADING
        mCallback.showProgressDialog();

        // When the configuration is "Y" this returns right after the dialog appears; the save
        // button sends that case to saveCardWide and never reaches this line.
        if (TextUtils.equals("Y", user.getConfiguration("wide_dispo_ricarica")))
            return;

        // WORKLIGHT
        final String adapterName = "MASPAdapter";
        final String procedureName = "creditCardSave";

        Tools.windLog( "155_40", year + "," + month + "," + name);
        Tools.windLog( "155_40", user.getCustomer_code());

        // The parameters are positional: customer code, empty string, number, month, year, holder
        // name, security code, then two empty strings, so their order must match what the remote
        // procedure expects.
        WorklightConnector.callRemoteMethod(
                mContext,
                adapterName,
                procedureName,
                new String[]{user.getCustomer_code(), "", pan, month,
                        year, name, cvv2, "", ""},
                new WLResponseListener() {

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog( "155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                            JSONObject jsonObject = response.getResponseJSON();

                            // On success the alias is read from the "credit-card" object and
                            // committed synchronously under "aliasCartaMem" before the reload
                            // starts. The progress dialog stays up because getPaymentMethod shows
                            // it again and hides it when done.
                            if (ConnectionUtils.isSuccessful(response)) { // Se ho una risposta positiva

                                SharedPreferences settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);

                                String alias = jsonObject.getJSONObject("credit-card").getString("alias");

                                settingsPrefs.edit().putString("aliasCartaMem", alias).commit();

                                getPaymentMethod();
                            } else { // Se ho una risposta negativa
                                mCallback.hideProgressDialog();

                                WindAlert wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        jsonObject.getJSONObject("response").getString("reason"));
                                wa.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();

                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico ));
                            wa.show();
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog( "155_40", failResponse.getErrorMsg());
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }
                });

    }

    /**
     * Same flow as saveCard against a different adapter, with parameters in this order: msisdn,
     * customer code, contract code, number, month, year, holder name, security code. It has no
     * configuration guard of its own.
     */
    public void saveCardWide(String pan, String year, String month, String name,
                         String cvv2) {

        // HIDE LEFT MENU
        mCallback.willCloseLeftMenu(null);

        // SHOW DIALOG LOADING
        mCallback.showProgressDialog();

        // WORKLIGHT
        final String adapterName = "WIDEAdapterDispo";
        final String procedureName = "addCreditCard";

        Tools.windLog( "155_40", year + "," + month + "," + name);
        Tools.windLog( "155_40", user.getCustomer_code());

        WorklightConnector.callRemoteMethod(
                mContext,
                adapterName,
                procedureName,
                new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(),
                        pan, month, year, name, cvv2},
                new WLResponseListener() {

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog( "155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                            JSONObject jsonObject = response.getResponseJSON();

                            if (ConnectionUtils.isSuccessful(response)) { // Se ho una risposta positiva

                                SharedPreferences settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
                                // The whole response is mapped onto CreditCard with Gson, and the
                                // alias comes from that object, not from a nested "credit-card"
                                // key.
                                CreditCard cc =
                                        gson.fromJson(jsonObject.toString(), CreditCard.class); // json -> oggetto
                                // A null mapping shows the server's "reason" text; a missing key
                                // there throws and reaches the generic-error catch.
                                if (cc != null) {
                                    settingsPrefs.edit().putString("aliasCartaMem", cc.getAlias()).commit();

                                    getPaymentMethod();
                                }
                                else {

                                    WindAlert wa = new WindAlert((Activity) mContext,
                                            getString(R.string.app_name),
                                            jsonObject.getJSONObject("response").getString("reason"));
                                    wa.show();
                                }
                                mCallback.hideProgressDialog();
                            } else { // Se ho una risposta negativa
                                // Unlike saveCard, a negative response here shows the generic
                                // error message, not the server's reason.
                                mCallback.hideProgressDialog();

                                WindAlert wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico ));
                                wa.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();

                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico ));
                            wa.show();
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog( "155_40", failResponse.getErrorMsg());
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }
                });

    }

    /**
     * Reloads the payment methods for the current msisdn, customer code and contract. On success
     * it passes the card list to the fragment tagged "card_receiver" and then leaves this screen.
     */
    public void getPaymentMethod() {
        final String adapterName = "WIDEAdapterExtended";
        final String procedureName = "paymentMethodNew";

        mCallback.willCloseLeftMenu(null);
        mCallback.showProgressDialog();

        WorklightConnector.callRemoteMethod(
                mContext,
                adapterName,
                procedureName,
                new String[] { user.getMsisdn(), user.getCustomer_code(), user.getContract_code()},
                new WLResponseListener() {

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog( "155_40", "onSuccess "
                                    + response.getStatus() + " "
                                    + response.getResponseText());

                            if (!ConnectionUtils.isSuccessful(response)) { // Risposta negativa
                                WindAlert wa = new WindAlert((Activity) mContext,
                                        getString(R.string.app_name),
                                        getString(R.string.errore_generico));
                                wa.show();
                                mCallback.hideProgressDialog();
                            } else {

                                // The full response JSON is mapped to PaymentMethod, and the card
                                // list is read through its credit card section.
                                String responseJson = response.getResponseJSON()
                                        .toString();
                                PaymentMethod pm =
                                        gson.fromJson(responseJson, // lista di carte in json
                                                PaymentMethod.class);
                                mCallback.hideProgressDialog();

                                // The receiver must be registered with this fragment manager under
                                // "card_receiver". If it is absent, the resulting
                                // NullPointerException is caught below and shows the generic
                                // error.
                                ValvoNixFragment wmi = (ValvoNixFragment) getFragmentManager()
                                        .findFragmentByTag( "card_receiver");

                                wmi.setNumber("yoz", "yez");
                                wmi.setCardList(pm.getCreditCard()
                                        .getCredit_card_list());

                                // POP_BACK_STACK_INCLUSIVE removes the entry named "cards" too,
                                // along with everything added after it, including this fragment.
                                getFragmentManager().popBackStack("cards",
                                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            WindAlert wa = new WindAlert((Activity) mContext,
                                    getString(R.string.app_name),
                                    getString(R.string.errore_generico));
                            wa.show();
                            mCallback.hideProgressDialog();
                        }
                    }

                    // On transport failure it only logs and hides the dialog; no alert is shown.
                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        Tools.windLog("155_40", failResponse.getErrorMsg());
                        mCallback.hideProgressDialog();
                    }
                });

    }

    /**
     * Required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rejects null or empty input before the Luhn test, so luhnTest never receives an empty
     * number.
     */
    public boolean isPanGood(String pan) {
        if (TextUtils.isEmpty(pan))
            return false;

        return Tools.luhnTest(pan);
    }

    /**
     * The card type comes from the number field's current text; the pan argument is not read.
     * Length uses getTrimmedLength, so surrounding spaces are ignored: " 123 " counts as 3.
     * Lengths outside 3..4, such as "12" or "12345", fail at once, and the two type checks then
     * narrow the accepted length by card type.
     */
    public boolean isCvvGood(String pan, String cvv) {
        String cardType = Tools.deduceCardTypeByNumber(
                et_numero_carta.getText().toString());

        int cvvSize = TextUtils.getTrimmedLength(cvv);


        if (cvvSize < 3 || cvvSize > 4) {
            return false;
        }

        if (cardType == "american express" && cvvSize != 4) {
            return false;
        }

        if (cardType != "american express" && cvvSize != 3) {
            return false;
        }

        return true;
    }

    /**
     * Only rejects null or empty text; a name made only of spaces passes.
     */
    public boolean isNameGood(String name) {
        return !TextUtils.isEmpty(name);
    }

    /**
     * Fails if either spinner is still on its placeholder. The first branch is a narrower case of
     * the second. Otherwise an expiry in the current year is rejected only when its month is
     * earlier than now, and later years always pass.
     */
    public boolean isDateGood(String mese, String anno) {

        boolean good = true;
        int currentMonth, currentYears;

        try {
            if ((mese.equals(mRes.getString(R.string.ricarica_spinner_mese)) && (anno.equals(mRes
                    .getString(R.string.ricarica_spinner_anno))))) {
                good = false;
            } else if ((mese.equals(mRes.getString(R.string.ricarica_spinner_mese)) || (anno
                    .equals(mRes.getString(R.string.ricarica_spinner_anno))))) {
                good = false;
            } else {
                // Calendar.MONTH is zero-based, hence +1. With a current month of 6, "05" in the
                // current year fails and "06" passes.
                currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                currentYears = Calendar.getInstance().get(Calendar.YEAR);

                if (Integer.parseInt(anno) == currentYears
                        && Integer.parseInt(mese) < currentMonth)
                    good = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            good = false;
        }
        return good;
    }

    /**
     * Empty input counts as valid. Otherwise the number needs at least 6 characters and a leading
     * "3": "3201" fails on length, "4201234" fails on the prefix, and "320123" passes.
     */
    public boolean isNumberGood(String numero) {
        boolean good = true;
        if (TextUtils.isEmpty(numero)) { // Se e' vuoto
            good = true;
        } else if (numero.length() < 6 || !numero.startsWith("3")) { // Se non ha 6 cifre o se non comincia per 3
            good = false;
        }
        return good;
    }


    /**
     * Null-safe equality: two nulls count as matching, while null against "" does not.
     */
    public boolean isConfirmGood(String numero, String altronumero) {
        return TextUtils.equals(numero, altronumero);
    }

    /**
     * Keeps the right-hand drawable of the number field in step with its text: an OCR icon with a
     * scanner tap when empty, otherwise a brand logo with no tap handling.
     */
    @Override
    public void afterTextChanged(Editable s) {

        Drawable imageCarta = null;
        Drawable imageOcr = res.getDrawable(R.drawable.foto_ocr);

        // Clearing the field restores the 25×20 dp OCR icon and re-attaches the scanner touch
        // listener that the non-empty branch removes.
        if (s == null || TextUtils.isEmpty(s.toString())) // rimozione della carta
        {
            int w = Tools.dp(mContext, 25);
            int h = Tools.dp(mContext, 20);
            imageOcr.setBounds(0, 0, w, h);
            et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
            et_numero_carta.setOnTouchListener(launch_OCR);
            return;
        }

        // Maps the deduced type to a logo; "other" gives no logo, so the right-hand drawable is
        // removed.
        String type = Tools.deduceCardTypeByNumber(s.toString());

        if (type != null && !TextUtils.isEmpty(type)) {

            if (type.equals("postepay"))
                imageCarta = res.getDrawable(R.drawable.carta_postepay);
            else if (type.equals("visa"))
                imageCarta = res.getDrawable(R.drawable.carta_visa);
            else if (type.equals("american express"))
                imageCarta = res.getDrawable(R.drawable.carta_amex);
            else if (type.equals("maestro"))
                imageCarta = res.getDrawable(R.drawable.carta_maestro);
            else if (type.equals("mastercard"))
                imageCarta = res.getDrawable(R.drawable.carta_mastercard);
            else if (type.equals("diners"))
                imageCarta = res.getDrawable(R.drawable.carta_diners);
            else if (type.equals("other"))
                imageCarta = null;

        } else {
            imageCarta = null;
        }

        // Logos get 35×20 dp bounds, wider than the OCR icon, because setCompoundDrawables does
        // not size them by itself.
        if (!type.equals("other")) {
            int w = Tools.dp(mContext, 35);
            int h = Tools.dp(mContext, 20);
            imageCarta.setBounds(0, 0, w, h);
        }
        et_numero_carta.setCompoundDrawables(null, null, imageCarta, null);
        // Once any digit is present, taps on the right edge no longer start the scanner until the
        // field is emptied again.
        et_numero_carta.setOnTouchListener(null);
    }

    /**
     * Handles only the scan request code. Setting the number here triggers afterTextChanged, which
     * replaces the OCR icon with the brand logo.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WindConstants.READING_C_C_CODE_NEW_CARD) { // OCR
            String resultDisplayStr;
            // A missing intent or a missing scan extra is treated as a cancelled scan and leaves
            // the field untouched.
            if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                io.card.payment.CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                // Never log a raw card number
                resultDisplayStr = "Card Number: " + scanResult.getRedactedCardNumber() + "\n";
                Log.i( "155_40", "onActivityResult - Numero Carta: " + scanResult.getRedactedCardNumber());
                // Spaces are stripped from the formatted number, so "1234 5678" becomes "12345678"
                // in the field; an empty formatted number leaves the field as it was.
                if (!TextUtils.isEmpty(scanResult.getFormattedCardNumber()))
                    et_numero_carta.setText(scanResult.getFormattedCardNumber().replaceAll(" ", ""));
            }
            else {
                resultDisplayStr = "Scan was canceled.";
            }
            Log.i( "155_40", resultDisplayStr);
        }

    }
}
