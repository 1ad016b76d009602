package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.regex.Pattern;

/**
 * First step of credential recovery without SMS. It checks the customer code and the codice
 * fiscale, calls the Worklight adapter, and opens step 2 only when the response flag is "Y".
 */
public class RecuperaCredenzialiNoSms extends ValvoNixFragment {
    /**
     * Elementi della vista
     */
    private EditText codice_cliente;
    private EditText codice_fiscale;
    private TextView button_conferma;
    private TextView errore_cliente;
    private TextView errore_cf;
    /**
     * esegue il parse del JSON di risposta
     */
    private Gson gson;

    /**
     * QUI chiamiamo il metodo onCreate della superclasse e istanziamo gli oggetti trasversali
     * a piu metodi di questa classe
     *
     * @param savedInstanceState Bundle contenente lo stato precedente, puo essere NULL
     * @see ValvoNixFragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // gson must exist before parseResponseJson runs, which is why it is built here rather than
        // when the view is created.
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    /**
     * QUI creiamo la vista istanziando le variabili di tipo <code>View</code> e le associamo agli
     * elementi corrispondenti nel layout corrente. Inoltre, sempre in questo metodo, vengono
     * settati i listener a ciascun elemento di tipo <code>View</code>.
     *
     * @param savedInstanceState Bundle contenente lo stato precedente, puo essere NULL
     * @return l'oggetto di tipo <code>View</code> corrispondente al layout corrente
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        t = mCallback.getTracker();
        t.setScreenName("Recupero Credenziali No sms step 1");
        t.send(new HitBuilders.AppViewBuilder().build());
        View fragment_view = inflater.inflate(R.layout.recupero_credenziali_no_sms, container, false);
        // istanzio gli elementi grafici
        codice_cliente = (EditText) fragment_view.findViewById(R.id.codice_cliente);
        codice_fiscale = (EditText) fragment_view.findViewById(R.id.codice_fiscale);
        button_conferma = (TextView) fragment_view.findViewById(R.id.button_conferma);
        errore_cliente = (TextView) fragment_view.findViewById(R.id.registrazione_cf_errore_cc);
        errore_cf = (TextView) fragment_view.findViewById(R.id.registrazione_cf_errore_cf);

        /**
         * Impostiamo al bottone conferma l'azione da eseguire in seguito a un click sopra esso
         */
        button_conferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before the && so that one click updates both error labels. With
                // short-circuiting, the customer code label would stay stale.
                boolean codiceFiscaleIsGood = codiceFiscaleErrorCheck(true);
                boolean customerCodeIsGood = customerCodeErrorCheck(true);
                if (codiceFiscaleIsGood && customerCodeIsGood) {
                    // When Worklight is not yet initialised, registration starts from the init
                    // success callback instead of here.
                    if (!WorklightConnector.isWorklightOn) {
                        initWLClient();
                    } else {
                        mCallback.showProgressDialog();
                        startRegistration(codice_cliente.getText().toString().trim().toUpperCase(),
                                codice_fiscale.getText().toString().trim().toUpperCase());
                    }
                }
            }
        });
        return fragment_view;
    }

    /**
     * Istanzia il client Worklight e, se riuscito, avvia la registrazione con i dati inseriti
     */
    public void initWLClient() {
        mCallback.showProgressDialog();
        WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                super.onFailure(wlFailResponse);
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse wlResponse) {
                super.onSuccess(wlResponse);
                // The flag is set before calling so that later clicks skip initialisation and go
                // straight to startRegistration.
                WorklightConnector.isWorklightOn = true;
                startRegistration(codice_cliente.getText().toString().trim().toUpperCase(),
                        codice_fiscale.getText().toString().trim().toUpperCase());
            }
        });
    }


    /**
     * Effettua una chiamata all'adapter WorkLight per il recupero credenziali tramite codice cliente e CF
     */
    private void startRegistration(final String customerCode, final String codiceFiscale) {
        String adapterName = "WIDEAdapterDispo";
        String proc = "startRegistrationCF";
        mCallback.showProgressDialog();
        mCallback.willCloseLeftMenu(null);
        // The array is positional, so the order of customer code, codice fiscale, the three empty
        // slots, the flow name and the channel must match what startRegistrationCF expects.
        String[] par = Tools.getLocalizedParameterArray(mContext,
                new String[]{customerCode.toUpperCase(), codiceFiscale.toUpperCase(), "", "", "", "RETRIEVE_CREDENTIAL_NOCLI", "APP"});
        WorklightConnector.callRemoteMethod(mContext, adapterName, proc, par, new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {
                try {
                    Tools.windLog("155_40", "onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                    if (ConnectionUtils.isSuccessful(wlResponse)) {
                        String risposta = wlResponse.getResponseJSON().toString();
                        WideRegistrationResponse vap = parseResponseJson(risposta);
                        // A null response from parseResponseJson, or a missing flag, throws here.
                        // The catch below turns that into the generic error.
                        if (vap.getFlagRegistrazione().equals("Y")) {
                            mCallback.hideProgressDialog();
                            WideRecuperoCredenzialiFragmentStep2 nextPage = new WideRecuperoCredenzialiFragmentStep2();
                            Bundle args = new Bundle();
                            // The next page gets these keys. noSms=true sets this flow apart from
                            // the SMS one.
                            args.putBoolean("noSms", true);
                            args.putString("CF", codiceFiscale.toUpperCase());
                            args.putString("customerCode", customerCode.toUpperCase());
                            args.putString("email", vap.getEmail());
                            nextPage.setArguments(args);

                            // addToBackStack lets the back button return to this form with the
                            // inserted data.
                            getFragmentManager().beginTransaction().
                                    replace(R.id.login_container, nextPage, "recupero_2").
                                    addToBackStack(null).
                                    commit();

                        } else {
                            // The cast needs mContext to be an Activity. Otherwise the
                            // ClassCastException ends in the catch and shows the generic error.
                            WindAlert alert = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), vap.getResponse().getReason());
                            alert.show();
                            mCallback.hideProgressDialog();
                        }

                    } else {
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }
                } catch (Exception e) {
                    WindAlert.printGenericError(getActivity(), mCallback);
                }
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                // On a transport failure the procedure is logged under the same tag as success,
                // and the dialog is hidden after the alert.
                Tools.windLog("155_40", wlFailResponse.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
                mCallback.hideProgressDialog();
            }
        });
    }


    /**
     * Controlla sintatticamente il Customer Code
     *
     * @param formErrorCheck informa se si sta effetuando un controlo su tutto il form
     * @return <code>true</code>= CC non vuoto e corretto<br/>
     * <code>false</code> = CC non valido o vuoto
     */
    public boolean customerCodeErrorCheck(boolean formErrorCheck) {
        String customerCode = codice_cliente.getText().toString().trim();
        // An empty field fails only when formErrorCheck is true. With false, the error is hidden
        // and the method returns true.
        if (TextUtils.isEmpty(customerCode)) {
            if (formErrorCheck) {
                errore_cliente.setVisibility(View.VISIBLE);
                errore_cliente.setText(R.string.registrazione_cf_no_cc);
                return false;
            } else {
                errore_cliente.setVisibility(View.INVISIBLE);
            }
        } else if (!isClientGood(customerCode)) {
            errore_cliente.setVisibility(View.VISIBLE);
            errore_cliente.setText(R.string.registrazione_cf_errore_cc);
            return false;
        } else {
            errore_cliente.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Controlla se il codice cliente ha una lunghezza compresa tra 5 e 20 caratteri
     *
     * @param clientCode codice cliente da controllare
     * @return <code>true</code> se ha una lunghezza valida <br/>
     * <code>false</code> altrimenti
     */
    public boolean isClientGood(String clientCode) {
        // The count skips leading and trailing whitespace. "12345" (5) and a 20-character code
        // pass, while "1234" and 21 characters fail.
        int clientCodeSize = TextUtils.getTrimmedLength(clientCode);
        return clientCodeSize >= 5 && clientCodeSize <= 20;
    }

    /**
     * Controlla sintatticamente il Codice Fiscale manifestando i messaggi d'errore opportuni
     *
     * @param formErrorCheck informa se si sta effetuando un controlo su tutto il form
     * @return <code>true</code>= CF non vuoto e corretto<br/>
     * <code>false</code> = CF non valido o vuoto
     */
    public boolean codiceFiscaleErrorCheck(boolean formErrorCheck) {
        // The value is uppercased before the check. The pattern accepts either case, so this only
        // normalises what is tested.
        String codiceFiscale = codice_fiscale.getText().toString().toUpperCase().trim();
        if (TextUtils.isEmpty(codiceFiscale)) {
            if (formErrorCheck) {
                errore_cf.setVisibility(View.VISIBLE);
                errore_cf.setText(R.string.registrazione_cf_no_cf);
                return false;
            } else {
                errore_cf.setVisibility(View.INVISIBLE);
            }
        } else if (!isCfGood(codiceFiscale)) {
            errore_cf.setVisibility(View.VISIBLE);
            errore_cf.setText(R.string.registrazione_cf_errore_cf);
            return false;
        } else {
            errore_cf.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Controlla se il Codice Fiscale e sintatticamente corretto o meno
     *
     * @param newCf codice fiscale da controllare
     * @return <code>true</code> se corretto <br/>
     * <code>false</code> altrimenti
     */
    public boolean isCfGood(String newCf) {
        if (!TextUtils.isEmpty(newCf)) {
            // matches() needs the whole string to match, so the ^ and $ placed on the two
            // alternatives change nothing. The string passes as 16 characters in the letter/digit
            // layout shown or as exactly 11 digits. Digit positions also accept the letters L-V in
            // either case.
            Pattern CF_PATTERN = Pattern.compile("^([A-Za-z]{6}[0-9lmnpqrstuvLMNPQRSTUV]{2}[abcdehlmprstABCDEHLMPRST]{1}[0-9lmnpqrstuvLMNPQRSTUV]{2}[A-Za-z]{1}[0-9lmnpqrstuvLMNPQRSTUV]{3}[A-Za-z]{1})|([0-9]{11})$");
            return CF_PATTERN.matcher(newCf.trim()).matches();
        }
        return false;
    }

    /**
     * Prende la classe contenente l'oggetto rappresentante la risposta JSON all'invocazione WL
     * di startRegistrationCF e ne esegue il parse del JSON convertendolo nella rispettiva
     * classe
     *
     * @param responseJson La stringa contenente il JSON di risposta
     * @return la classe riempita con i valori del JSON di risposta
     */
    public WideRegistrationResponse parseResponseJson(String responseJson) {
        // Null or empty input gives null rather than an empty object, so callers must handle null.
        return (responseJson != null && !TextUtils.isEmpty(responseJson)) ?
                gson.fromJson(responseJson, WideRegistrationResponse.class) : null;
    }
}
