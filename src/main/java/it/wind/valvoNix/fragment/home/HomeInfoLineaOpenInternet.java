/*
 * Lets the user view and edit the set of SIMs linked to their line for the open internet family
 * option, then send all changes in one request. On view creation it reads the saved line summary
 * to find the family identifiers. getFamilyStatus then loads the linked SIMs into two lists:
 * listaSimIniziale is the server snapshot and listaSim is the working copy. Adding goes through
 * number cleanup, local checks and, for new numbers, the checkFamilyChild call; removing goes
 * through a long-press delete popup; both only touch listaSim and enable the confirm button.
 * sendRequest diffs the two lists and sends the result through inOrderFamily or
 * aggiungiRimuoviBeneficiariFamily, depending on whether the technical option was found.
 */
package it.wind.valvoNix.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CheckFamilyChild;
import it.wind.valvoNix.bean.Family;
import it.wind.valvoNix.bean.FamilyParameters;
import it.wind.valvoNix.bean.FamilyStatus;
import it.wind.valvoNix.bean.InOrderFamily;
import it.wind.valvoNix.bean.JsonSimAggiunte;
import it.wind.valvoNix.bean.JsonSimRimosse;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.OpenInternetContact;
import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import it.wind.valvoNix.bean.SIM;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WindContactsFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

/**
 * The edit session lives in fields, so it survives the view being rebuilt when the contact picker
 * is popped off the back stack. Both SIM lists start empty and are replaced only by a successful
 * getFamilyStatus.
 */
public class HomeInfoLineaOpenInternet extends ValvoNixFragment {
    private EditText open_internet_numero_edit_text;
    private TextView conferma_message;
    /**
     * Server message from getFamilyStatus, shown in the confirmation popup when a NOI pack user
     * empties the list; a default text is used when it is blank.
     */
    private String messagePopup = "";
    /**
     * Root integration id of the family. In onViewCreated it ends as the matching option's value
     * or, with no match, as the value of the last option that has a family. getFamilyStatus and
     * checkFamilyChild send it only when noTech is false.
     */
    private String integrationID = "";
    /**
     * idFamiglia, codFamiglia and ruolo come from the matching line option, or from
     * checkFamilyChild when noTech is true, and are sent with every remote call and the final
     * submit.
     */
    private String idFamiglia = "";
    private String codFamiglia = "";
    private String ruolo = "";
    /**
     * Main number shown at the top; it falls back to the user's MSISDN when the server sends none.
     */
    private String numeroPrincipale = "";
    /**
     * Upper bound of linked SIMs, taken from getFamilyStatus. It stays 0 until that call succeeds,
     * so until then every Associa press hits the limit alert.
     */
    private int maxSim;
    /**
     * Option code from the fragment arguments; it is searched for in the line summary and sent to
     * every remote call.
     */
    private String codTech;
    private SharedPreferences loginJsonPrefs;


    /**
     * True unless a line option's code equals codTech. It makes the submit use inOrderFamily
     * instead of aggiungiRimuoviBeneficiariFamily, and it blanks integrationID in the lookup
     * calls.
     */
    private boolean noTech;
    /**
     * number and name hold the contact returned through setNumber. number stays null until
     * setNumber, the focus handler or Associa assigns it, and updateList uses that null to choose
     * which add area to show.
     */
    private String number;
    private String name;
    private LinearLayout container_layout_text_associa;
    private LinearLayout container_layout_search_number;
    /**
     * Working list the user edits; it is compared against listaSimIniziale on submit.
     */
    private List<OpenInternetContact> listaSim = new ArrayList<>();
    /**
     * Snapshot as loaded from the server and only ever reassigned by getFamilyStatus. It is the
     * baseline both for the diff and for the Annulla reset.
     */
    private List<OpenInternetContact> listaSimIniziale = new ArrayList<>();
    private View view;
    private Resources res;
    private   Gson gson ;
    private String ropz;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same parser is used for every JSON parse and serialization in this class.
        gson = FormattedGsonBuilder.getFormattedParser();
        ropz = mArguments.getString("ropz");
        res = getResources();
    }
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because printInfo, updateList and the popup handlers
        // look up child views later, outside this method.
        view = LayoutInflater.from(mContext).inflate(R.layout.open_internet_configuration, null);
        container_layout_text_associa = (LinearLayout) view.findViewById(R.id.container_layout_text_associa);
        TextView text_associa = (TextView) view.findViewById(R.id.text_associa);
        text_associa.setText(Html.fromHtml(mContext.getResources().getString(R.string.open_internet_associa)));
        conferma_message = (TextView) view.findViewById(R.id.conferma_message);
        conferma_message.setVisibility(View.GONE);
        container_layout_search_number = (LinearLayout) view.findViewById(R.id.container_layout_search_number);
        open_internet_numero_edit_text = (EditText) view.findViewById(R.id.open_internet_numero_edittext);
        // Login data store, read by checkFamilyChild to find the user's own lines.
        loginJsonPrefs=mContext.getSharedPreferences("loginJson", Context.MODE_PRIVATE);

        // Tapping the collapsed Associa prompt swaps it for the number entry area.
        container_layout_text_associa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                container_layout_search_number.setVisibility(View.VISIBLE);
            }
        });

        open_internet_numero_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field shows a picked contact's name, gaining focus clears the name and
                // the picked number, so typed input is used instead. The length filter then caps
                // typed input at 11 characters.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(name)) {
                        open_internet_numero_edit_text.setText("");
                        name = "";
                        number = "";
                    }
                    // Larghezza dell'EditText in ems
                    open_internet_numero_edit_text.setEms(9);
                    // Larghezza massima dell'EditText in ems
                    open_internet_numero_edit_text.setMaxEms(11);
                    // Numero massimo di caratteri che possono essere inseriti
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(11);
                    open_internet_numero_edit_text.setFilters(FilterArray);
                }
            }
        });

        final TextView open_internet_numero_principale_txt = (TextView) view.findViewById(R.id.open_internet_numero_principale_txt);
        final TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma);


        ImageView open_internet_numero_icon = (ImageView) view.findViewById(R.id.open_internet_numero_icon);
        open_internet_numero_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address book picker; the chosen contact comes back through setNumber
                // and the back stack listener.
                openRubrica();
            }
        });

        TextView associa_button = (TextView) view.findViewById(R.id.open_internet_associa_button);
        associa_button.setText(Html.fromHtml(mContext.getResources().getString(R.string.open_internet_associa_confirm)));
        // Listener della pressione del tasto Associa
        associa_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the field is empty and the list is below the limit, nothing happens. The
                // limit alert shows only when listaSim already holds maxSim entries.
                String numeroSIM = open_internet_numero_edit_text.getText().toString();
                if (!TextUtils.isEmpty(numeroSIM) && listaSim.size() < maxSim) {
                    // A picked contact wins over the field text, which then holds only the name.
                    // Both are cleared, so the next press uses typed input.
                    if (!TextUtils.isEmpty(number)) {
                        numeroSIM = number;
                        number = "";
                        name = "";
                    }

                    Tools.windLog("155_40", "Associazione del numero - " + numeroSIM);
                    // Condizioni di validità del numero aggiunto: solo cifre, inizia con 3 e
                    // numero di caratteri non inferiore a 6
                    String numberToSend = numeroSIM.replace(" ", "").replace("+39", "");
                    if (numberToSend.startsWith("0039")) {
                        numberToSend = numberToSend.substring(4, numberToSend.length());
                    }

                    // Accepts only digits, at least 6 characters and a leading 3. For example,
                    // '3331234567' passes, while '0612345' fails on the leading digit.
                    if ((TextUtils.isDigitsOnly(numberToSend)) && TextUtils.getTrimmedLength(numberToSend) >= 6 && numberToSend.startsWith("3")) {
                        Tools.windLog("155_40", "Pulitura del numero - " + numberToSend);
                        // Aggiunta nella lista temporanea delle sim da associare
                        OpenInternetContact c = new OpenInternetContact(numberToSend.replace(" ", ""), mRes.getString(R.string.open_internet_status_in_attesa), "0 MB", "", "");
                        c.setJustAdded(true);
                        // Condizioni di validità del numero aggiunto: non uguale al numero del
                        // cliente né a quelli già presenti nella lista
                        if (numberToSend.equals(user.getMsisdn())) {
                            WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.open_internet_numero_cliente));
                            wa.show();
                        } else {
                            // contains compares through OpenInternetContact.equals, because c is a
                            // fresh object. A duplicate gets the same alert as the user's own
                            // number.
                            if (listaSim.contains(c)) {
                                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.open_internet_numero_cliente));
                                wa.show();
                            } else {
                                // This branch handles a number from the server snapshot that was
                                // removed in this session. The original object is put back instead
                                // of c, so sendRequest's diff sees no change for it and no server
                                // check is made. The loop keeps the last snapshot entry with the
                                // same SIM.
                                if (listaSimIniziale.contains(c)) {
                                    OpenInternetContact contact = null;
                                    for (OpenInternetContact c1 : listaSimIniziale) {
                                        if (c1.getSim().equals(c.getSim())) {
                                            contact = c1;
                                        }
                                    }
                                    // Re-adding counts as an edit, so the confirm button is
                                    // enabled the same way as for any other change.
                                    listaSim.add(contact);
                                    printInfo();
                                    conferma_message.setVisibility(View.VISIBLE);
                                    TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma);
                                    button_conferma.setBackgroundResource(R.drawable.btn_ok_img);
                                    button_conferma.setEnabled(true);
                                } else {
                                    // An unknown number must pass the server check before it can
                                    // join listaSim.
                                    checkFamilyChild(c, numeroSIM);
                                }
                            }
                        }
                        // The field is cleared in every branch that passed validation, including
                        // the ones rejected by the alerts above.
                        open_internet_numero_edit_text.setText("");
                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.open_internet_numero_errato));
                        wa.show();
                    }
                } else if (listaSim.size() >= maxSim) {
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.open_internet_numero_associato_raggiunto));
                    wa.show();
                }
            }
        });

        // Empty on first creation; after returning from the picker it shows the number loaded
        // earlier.
        open_internet_numero_principale_txt.setText(numeroPrincipale);
        // Confirm starts disabled on every view creation and is enabled by each add or remove.
        button_conferma.setBackgroundResource(R.drawable.btn_ok_img_disabled);
        button_conferma.setEnabled(false);
        button_conferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {

                    // Invio di tutte le modifiche tramite inOrderFamily o aggiungiRimuoviBeneficiariFamily
                    if (user.hasNoiPack() && listaSim.isEmpty()) {
                        if (TextUtils.isEmpty(messagePopup)) {
                            messagePopup = mContext.getString(R.string.open_internet_info_noi_pack);
                        }
                        final WindAlert wa = new WindAlert((Activity) mContext,mContext.getString(R.string.app_name), messagePopup);
                        View.OnClickListener confermaPopup = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                // The popup's confirm path submits exactly as a direct press
                                // would.
                                sendRequest();
                            }
                        };
                        View.OnClickListener annullaPopup = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                // Copia, per non modificare la lista iniziale con le modifiche successive
                                listaSim = new LinkedList<>(listaSimIniziale);
                                // Back to the unmodified state: confirm is disabled and the list
                                // is redrawn from the restored copy.
                                button_conferma.setBackgroundResource(R.drawable.btn_ok_img_disabled);
                                button_conferma.setEnabled(false);
                                updateList();
                            }
                        };
                        wa.show(mContext.getString(R.string.conferma_lower), confermaPopup, mContext.getString(R.string.butt_annulla), annullaPopup);
                    } else {
                        sendRequest();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs again each time the view is rebuilt, including after the contact picker pops,
        // so the family lookup repeats.
        codTech = mArguments.getString("codTech");

        // Assumes no technical option until the loop finds an option whose code equals codTech.
        noTech = true;

        // Recupero del lineSummary dalle sharedPreference
        final SharedPreferences jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
        String lineSummaryJson = jsonPrefs.getString("lineSummary", "");
        // With no saved line summary, the family fields keep their empty defaults and noTech stays
        // true.
        if (!TextUtils.isEmpty(lineSummaryJson)) {
            // Passaggio dei dati necessari alla chiamata del getFamilyStatus
            LineSummaryComplete lineSummary = gson.fromJson(lineSummaryJson, LineSummaryComplete.class);
            List<LineSummaryRopz> options = lineSummary.getLine_options();
            for (LineSummaryRopz option : options) {
                Family family = option.getFamily();
                if (family != null) {
                    // Overwritten for every option that has a family, so without a match it ends
                    // with the last such option's id.
                    integrationID = family.getRootIntegrationId();
                    if (TextUtils.equals(option.getOption_code(), codTech)) {
                        noTech = false;
                        idFamiglia = family.getIdFamiglia();
                        codFamiglia = family.getCodiceFamiglia();
                        ruolo = family.getRuolo();
                        break;
                    }
                }
            }
        }
        // The server reload happens only when no number came back from the picker. Otherwise the
        // unsent edits in listaSim are kept, since getFamilyStatus would replace both lists.
        if (TextUtils.isEmpty(number)) {
            getFamilyStatus();
        }
    }

    /**
     * Posts the header and list refresh through runOnUiThread, so the network callbacks and popup
     * handlers can all call it after changing listaSim.
     */
    public void printInfo() {
        // Numero principale
        Runnable run = new Runnable() {
            @Override
            public void run() {
                TextView open_internet_numero_principale_txt = (TextView) view.findViewById(R.id.open_internet_numero_principale_txt);
                open_internet_numero_principale_txt.setText(numeroPrincipale);
                // Numeri associati
                updateList();
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Must run on the UI thread. It rebuilds every row from listaSim instead of patching rows,
     * which also hides any delete icon left visible by an earlier long press.
     */
    public void updateList() {
        // Numeri associati
        LinearLayout open_internet_lista_sim_box = (LinearLayout) view.findViewById(R.id.open_internet_lista_sim_box);
        open_internet_lista_sim_box.removeAllViews();
        ListIterator<OpenInternetContact> itr = listaSim.listIterator();
        int i = 0;
        while (itr.hasNext()) {
            // Inflazione di un item della lista delle sim associate
            View sim = LayoutInflater.from(mContext).inflate(R.layout.open_internet_sim_item, null);
            LinearLayout separator = (LinearLayout) sim.findViewById(R.id.separator);
            // The first row has no separator, so separators appear only between rows.
            if (i == 0)
                separator.setVisibility(View.GONE);
            else
                separator.setVisibility(View.VISIBLE);
            final OpenInternetContact openInternetContact = itr.next();
            // The tag holds the SIM number, which the row click writes to the log.
            sim.setTag(openInternetContact.getSim());
            TextView open_sim_number = (TextView) sim.findViewById(R.id.open_sim_number);
            TextView open_sim_stato = (TextView) sim.findViewById(R.id.open_sim_stato);
            TextView open_sim_consumo = (TextView) sim.findViewById(R.id.open_sim_consumo);
            open_sim_number.setText(openInternetContact.getSim().replace(" ", ""));
            // Conversione dello stato del numero, da parametro a stringa
            String stato = openInternetContact.getStato();
            if (stato.equalsIgnoreCase("Attivo"))
                stato = mRes.getString(R.string.open_internet_stato_attivo);
            else if (stato.equalsIgnoreCase("Richiesta Attivazione"))
                stato = mRes.getString(R.string.open_internet_stato_richiesta_attivazione);
            else if (stato.equalsIgnoreCase("In Attivazione"))
                stato = mRes.getString(R.string.open_internet_stato_in_attivazione);
            else if (stato.equalsIgnoreCase("Richiesta Disattivazione"))
                stato = mRes.getString(R.string.open_internet_stato_richiesta_disattivazione);
            else if (stato.equalsIgnoreCase("In Disattivazione"))
                stato = mRes.getString(R.string.open_internet_stato_in_disattivazione);
            else if (stato.equalsIgnoreCase("Scaduto"))
                stato = mRes.getString(R.string.open_internet_stato_scaduto);
            else if (stato.equalsIgnoreCase("In Attesa"))
                stato = mRes.getString(R.string.open_internet_stato_in_attesa);
            else if (stato.equalsIgnoreCase("Disattivo"))
                stato = mRes.getString(R.string.open_internet_status_in_disattivo);
            open_sim_stato.setText(stato);
            open_sim_consumo.setText(openInternetContact.getTraffico());

            // The inflated row has no parent yet, so getRootView returns the row itself. Tapping
            // it only redraws the list, which dismisses a shown delete icon.
            RelativeLayout sim_item = (RelativeLayout) sim.getRootView();
            sim_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.windLog("155_40", "onItemClick triggered " + v.getTag());
                    printInfo();
                }
            });
            // Equivalent to: the label differs from the open_internet_status_in_attesa text, or
            // the entry was added in this session. Only rows failing both get no long-press
            // delete.
            if (!stato.equalsIgnoreCase(mRes.getString(R.string.open_internet_status_in_attesa)) || (stato.equalsIgnoreCase(mRes.getString(R.string.open_internet_status_in_attesa)) && openInternetContact.isJustAdded())) {
                sim.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Tools.windLog("155_40", "onItemLongClick triggered");
                        // The icon belongs to the long-pressed row; its click asks for
                        // confirmation through sendDeleteRequest for that row's contact.
                        ImageView delete_img = (ImageView) v.findViewById(R.id.sim_delete);
                        delete_img.setVisibility(View.VISIBLE);
                        delete_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendDeleteRequest(openInternetContact);
                            }
                        });
                        return true;
                    }
                });
            }

            open_internet_lista_sim_box.addView(sim);
            open_internet_lista_sim_box.invalidate();
            i++;
        }
        // i ends as the row count, and at or above maxSim both add areas are hidden. For example,
        // with maxSim 3, three rows hide them, while two rows show one of them depending on
        // number.
        if (i >= maxSim) {
            container_layout_text_associa.setVisibility(View.GONE);
            container_layout_search_number.setVisibility(View.GONE);
        } else {
            // A null number means nothing has been picked yet and no Associa has cleared a picked
            // number, so the collapsed prompt shows. Any non-null value, even empty, keeps the
            // entry area open.
            if (number != null) {
                container_layout_text_associa.setVisibility(View.GONE);
                container_layout_search_number.setVisibility(View.VISIBLE);
            } else {
                container_layout_search_number.setVisibility(View.GONE);
                container_layout_text_associa.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads maxSim, the main number and the linked SIMs. The user guard returns before any call is
     * made, and the argument array is positional for the remote procedure.
     */
    public void getFamilyStatus() {
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "getFamilyStatus";
        mCallback.willCloseLeftMenu(null);
        if ((user == null)) {
            return;
        }

        // integrationID is blanked when no technical option matched; the family fields are sent as
        // they stand.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), noTech ? "" : integrationID, idFamiglia, codFamiglia, ruolo, codTech}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                WindAlert.printGenericError(getActivity(), mCallback);
            }
            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    String responseJson = response.getResponseJSON().toString();

                    FamilyStatus familyStatus = gson.fromJson(responseJson, FamilyStatus.class);

                    // Status '0' replaces both lists with fresh LinkedLists holding the same
                    // contact objects, so editing starts from an empty diff. Any other status
                    // leaves the lists untouched and shows the generic error.
                    if (TextUtils.equals(familyStatus.getResponse().getStatus(), "0")) {
                        listaSim = new LinkedList<OpenInternetContact>();
                        listaSimIniziale = new LinkedList<OpenInternetContact>();
                        messagePopup = familyStatus.getMessage();
                        String numSim = familyStatus.getMaxSIM();
                        if (!TextUtils.isEmpty(numSim))
                            maxSim = Integer.parseInt(numSim);
                        numeroPrincipale = familyStatus.getNumeroPrincipale();
                        if (TextUtils.isEmpty(numeroPrincipale))
                            numeroPrincipale = user.getMsisdn();
                        // Recupero della lista delle sim associate
                        if (familyStatus.getListOfSimAssociate() != null) {
                            for (FamilyStatus.SimAssociata sim : familyStatus.getListOfSimAssociate().getListSimAssociata()) {
                                String traffico;
                                if (!TextUtils.isEmpty(sim.getTrafficoEffettuato()))
                                    traffico = (Long.valueOf(sim.getTrafficoEffettuato()) >> 20) + " MB";
                                else
                                    traffico = "0 MB";
                                OpenInternetContact oic = new OpenInternetContact(sim.getNumeroSimAssociata(), sim.getStato(), traffico, sim.getCodiceCliente(), sim.getCodiceContratto());
                                // Uses the same label mapping as updateList, here only to decide
                                // which entries to skip.
                                String stato = oic.getStato();
                                if (stato.equalsIgnoreCase("Attivo"))
                                    stato = mRes.getString(R.string.open_internet_stato_attivo);
                                else if (stato.equalsIgnoreCase("Richiesta Attivazione"))
                                    stato = mRes.getString(R.string.open_internet_stato_richiesta_attivazione);
                                else if (stato.equalsIgnoreCase("In Attivazione"))
                                    stato = mRes.getString(R.string.open_internet_stato_in_attivazione);
                                else if (stato.equalsIgnoreCase("Richiesta Disattivazione"))
                                    stato = mRes.getString(R.string.open_internet_stato_richiesta_disattivazione);
                                else if (stato.equalsIgnoreCase("In Disattivazione"))
                                    stato = mRes.getString(R.string.open_internet_stato_in_disattivazione);
                                else if (stato.equalsIgnoreCase("Scaduto"))
                                    stato = mRes.getString(R.string.open_internet_stato_scaduto);
                                else if (stato.equalsIgnoreCase("In Attesa"))
                                    stato = mRes.getString(R.string.open_internet_stato_in_attesa);
                                else if (stato.equalsIgnoreCase("Disattivo"))
                                    stato = mRes.getString(R.string.open_internet_status_in_disattivo);
                                // Entries whose label matches the expired or deactivated text are
                                // left out of both lists, so they are neither shown nor diffed.
                                if (stato.equalsIgnoreCase(mRes.getString(R.string.open_internet_status_in_scaduto)) || stato.equalsIgnoreCase(mRes.getString(R.string.open_internet_status_in_disattivo))) {
                                    continue;
                                }
                                listaSim.add(oic);
                                listaSimIniziale.add(oic);
                            }
                        }
                        // The UI refresh goes through printInfo because this code runs inside the
                        // response callback.
                        printInfo();
                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                        wa.show();
                    }
                    mCallback.hideProgressDialog();
                } catch (Exception e) {
                    // Any parse error, missing field or bad number lands here and shows the
                    // generic error after hiding the progress dialog.
                    e.printStackTrace();
                    WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                    wa.show();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Asks the server whether c may join the family. Only on status '0' does c reach listaSim,
     * either directly or after the user accepts the server message. numeroSim is the raw,
     * uncleaned input, used for the own-lines test.
     */
    public void checkFamilyChild(final OpenInternetContact c, final String numeroSim) {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "checkFamilyChild";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog("155_40", "checkFamilyChild - PARAMETER[" + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - " + c.getSim() + " - " + integrationID + " - " + idFamiglia + " - " + codFamiglia + " - " + ruolo + " - " + codTech);

        // Same positional layout as getFamilyStatus, with the candidate SIM inserted after the
        // contract code.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), c.getSim(), noTech ? "" : integrationID, idFamiglia, codFamiglia, ruolo, codTech}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    String responseJson = response.getResponseJSON().toString();
                    CheckFamilyChild checkFamilyChild = gson.fromJson(responseJson, CheckFamilyChild.class);

                    if (TextUtils.equals(checkFamilyChild.getResponse().getStatus(), "0")) {
                        // The child's codes are stored on c so that sendRequest can send them with
                        // the addition.
                        c.setCustomerCode(checkFamilyChild.getCustomerCodeChild());
                        c.setContractCode(checkFamilyChild.getContractCodeChild());

                        Tools.windLog("155_40", "STATUS 0");
                        // Senza l'opzione tecnologica recupero l'idFamiglia, il
                        // codFamiglia e il ruolo dalla risposta
                        if (noTech) {
                            if (!TextUtils.isEmpty(checkFamilyChild.getCodFamiglia()))
                                codFamiglia = checkFamilyChild.getCodFamiglia();
                            if (!TextUtils.isEmpty(checkFamilyChild.getIdFamiglia()))
                                idFamiglia = checkFamilyChild.getIdFamiglia();
                            if (!TextUtils.isEmpty(checkFamilyChild.getRuolo()))
                                ruolo = checkFamilyChild.getRuolo();
                        }
                        // The saved login response lists the user's own lines. An empty store
                        // makes Gson return null, so the next call throws into the catch.
                        LoginUidPwd loginResponse = gson.fromJson(loginJsonPrefs.getString("loginUidPwd", ""), LoginUidPwd.class);

                        List<Line> lines = loginResponse.getLogin().getLines();

                        boolean containsSimNumber = false;

                        if(lines != null && lines.size() > 0){
                            for(Line line : lines ){
                                // A substring test on the trimmed raw input. For example,
                                // '+393331234567' contains a line '3331234567' and counts as one
                                // of the user's own lines.
                                if(numeroSim.trim().contains(line.getMsisdn())){
                                    containsSimNumber = true;
                                }
                            }
                        }

                        // The user's own lines are added at once, without the server's message
                        // popup; other numbers go through sendAssociaRequest with that message.
                        if(containsSimNumber) {
                            // Posted to the UI thread because it changes views from inside the
                            // response callback.
                            final Runnable run = new Runnable() {
                                @Override
                                public void run() {
                                    listaSim.add(c);
                                    conferma_message.setVisibility(View.VISIBLE); TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma); button_conferma.setBackgroundResource(R.drawable.btn_ok_img); button_conferma.setEnabled(true);
                                    printInfo();
                                }
                            };
                            ((Activity) mContext).runOnUiThread(run);
                        } else {
                            sendAssociaRequest(c, checkFamilyChild.getMessage());
                        }
                    } else if (TextUtils.equals(checkFamilyChild.getResponse().getStatus(), "-1")) {
                        // Status '-1' shows the server's own message under the associate-SIM
                        // title.
                        WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.open_internet_associa_sim), checkFamilyChild.getMessage());
                        wa.show();
                    } else if (TextUtils.equals(checkFamilyChild.getResponse().getStatus(), "3")) {
                        // Status '3' shows a fixed request-in-progress text instead of the server
                        // message.
                        WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.open_internet_associa_sim), getString(R.string.open_internet_richiesta_in_corso));
                        wa.show();
                    } else {
                        // Any other status shows the response's reason text.
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), checkFamilyChild.getResponse().getReason());
                        wa.show();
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
     * Submits the JSON of added and removed SIMs when the technical option exists. On status '0',
     * a confirmation popup leaves the screen with onBackPressed; a server rejection and a parse
     * error both show the generic error.
     */
    public void aggiungiRimuoviBeneficiariFamily(String jsonListChilds, String jsonListChildsRemove) {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "aggiungiRimuoviBeneficiariFamily";
        mCallback.willCloseLeftMenu(null);
        Tools.windLog("155_40", "getFamilyStatus - PARAMETER[" + user.getMsisdn() + " - " + user.getCustomer_code() + " - " + user.getContract_code() + " - " + codTech + " - " + integrationID + " - " + idFamiglia + " - " + codFamiglia + " - " + ruolo + " - " + jsonListChilds + " - " + jsonListChildsRemove + "]");

        // Unlike the lookup calls, this always sends integrationID; the array ends with an empty
        // string.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), codTech, integrationID, idFamiglia, codFamiglia, ruolo, jsonListChilds, jsonListChildsRemove, ""}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    String responseJson = response.getResponseJSON().toString();

                    InOrderFamily inOrderFamily = gson.fromJson(responseJson, InOrderFamily.class);

                    if (TextUtils.equals(inOrderFamily.getResponse().getStatus(), "0")) {
                        final WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.open_internet_conferma));
                        wa.show(getString(R.string.OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The screen is left only after the user acknowledges, so no
                                // reload of the list happens here.
                                wa.dismiss();
                                ((Activity) mContext).onBackPressed();
                            }
                        });
                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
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
     * Used when no technical option was found. sendRequest passes the added-SIM JSON as ja, the
     * removed-SIM JSON as jr and the family parameter JSON as params.
     */
    public void inOrderFamily(String ja, String jr, String params) {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "inOrderFamily";
        mCallback.willCloseLeftMenu(null);
        // The edit flag sent to the procedure is fixed to 'N' here.
        String edit = "N";
        Tools.windLog("155_40", "inOrderFamily - us: " + user.getMsisdn() + " cus: " + user.getCustomer_code() + " con: " + user.getContract_code() + " ropz: " + codTech + "cam:  par: " + params + " edit: " + edit + " int: " + integrationID + " idF: " + idFamiglia + " cod: " + codFamiglia + " ruo: " + ruolo + " tec: " + codTech + " jagg: " + ja + " jrm: " + jr);

        // codTech appears twice in the positional array, and an empty string sits between the
        // first codTech and params.
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), codTech, "", params, edit, integrationID, idFamiglia, codFamiglia, ruolo, codTech, ja, jr, ""}, new WLResponseListener() {
            @Override
            public void onFailure(WLFailResponse failResponse) {
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    String responseJson = response.getResponseJSON().toString();
                    InOrderFamily inOrderFamily = gson.fromJson(responseJson, InOrderFamily.class);
                    if (TextUtils.equals(inOrderFamily.getResponse().getStatus(), "0")) {
                        // The ecommerce tracking event is sent only on a successful order.
                        Tools.sendEcommerce(mContext, "ATTIVAZIONE OPZIONE", "");
                        final WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.esito_change_order_mobile));

                        View.OnClickListener okListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                ((Activity) mContext).onBackPressed();
                            }
                        };

                        wa.show("OK", okListener);
                    } else {
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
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
     * Shows the server's message and adds c only on OK; Annulla drops c and leaves the list
     * unchanged. respone is the text shown in the popup.
     */
    public void sendAssociaRequest(final OpenInternetContact c, String respone) {
        final WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.open_internet_associa_sim), respone);
        View.OnClickListener listenerDelete_ok = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wa.dismiss();
                // Accepting follows the same add path as the user's own lines: list, confirm
                // message, enabled button, redraw.
                listaSim.add(c);
                conferma_message.setVisibility(View.VISIBLE);
                TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma);
                button_conferma.setBackgroundResource(R.drawable.btn_ok_img);
                button_conferma.setEnabled(true);
                printInfo();
            }
        };

        View.OnClickListener listenerDelete_no = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wa.dismiss();
            }
        };
        Tools.windLog("155_40", "SHOW POPUP");

        // Buttons are passed in the order cancel label, cancel listener, OK label, OK listener.
        wa.show(mRes.getString(R.string.bottone_annulla), listenerDelete_no, mRes.getString(R.string.bottone_ok), listenerDelete_ok);
    }

    /**
     * Confirms removal of c, with its number formatted into the message. Si removes it and enables
     * confirm; No only redraws the list to hide the delete icon.
     */
    public void sendDeleteRequest(final OpenInternetContact c) {
        final WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), mRes.getString(R.string.open_internet_rimove_sim, c.getSim()));
        View.OnClickListener listenerDelete_ok = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wa.dismiss();
                conferma_message.setVisibility(View.VISIBLE);
                TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma);
                button_conferma.setBackgroundResource(R.drawable.btn_ok_img);
                button_conferma.setEnabled(true);
                // Only the working list changes here; the server sees the removal only when the
                // confirm button submits.
                listaSim.remove(c);
                printInfo();
            }
        };

        View.OnClickListener listenerDelete_no = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wa.dismiss();
                printInfo();
            }
        };

        wa.show(mRes.getString(R.string.bottone_no), listenerDelete_no, mRes.getString(R.string.bottone_si), listenerDelete_ok);
    }

    /**
     * Diffs the snapshot and the working list with contains. For example, initial {A, B} and
     * current {B, C} give removed [A] and added [C]. Removing and then re-adding A in one session
     * gives no change, because the original object is reused.
     */
    public void sendRequest() {
        List<SIM> listaSimRimosse = new LinkedList<SIM>();
        List<SIM> listaSimAggiunte = new LinkedList<SIM>();
        Tools.windLog("155_40", "Size lista sim iniziale - " + listaSimIniziale.size());
        Tools.windLog("155_40", "Size lista sim - " + listaSim.size());
        for (OpenInternetContact c : listaSimIniziale) {
            if (!listaSim.contains(c)) { // Ho rimosso una sim
                listaSimRimosse.add(new SIM(c.getSim(), c.getCustomerCode(), c.getContractCode()));
                Tools.windLog("155_40", "Rimuovo la sim " + c.getSim());
            }
        }
        for (OpenInternetContact c : listaSim) {
            if (!listaSimIniziale.contains(c)) { // Ho aggiunto una sim
                listaSimAggiunte.add(new SIM(c.getSim(), c.getCustomerCode(), c.getContractCode()));
                Tools.windLog("155_40", "Aggiungo la sim " + c.getSim());
            }
        }
        Tools.windLog("155_40", "Size lista sim rimosse - " + listaSimRimosse.size());
        Tools.windLog("155_40", "Size lista sim aggiunte - " + listaSimAggiunte.size());

        // The three family identifiers go as named parameters, and blank values are sent blank.
        JsonSimAggiunte jsa = new JsonSimAggiunte(listaSimAggiunte);
        JsonSimRimosse jsr = new JsonSimRimosse(listaSimRimosse);
        ArrayList<Parameter> jsonListParameters = new ArrayList<Parameter>();
        Parameter parmIdFamiglia = new Parameter("", "ID Famiglia", "", idFamiglia);
        Parameter parmCodiceFamiglia = new Parameter("", "Codice Famiglia", "", codFamiglia);
        Parameter parmRuolo = new Parameter("", "Ruolo", "", ruolo);
        jsonListParameters.add(parmIdFamiglia);
        jsonListParameters.add(parmCodiceFamiglia);
        jsonListParameters.add(parmRuolo);
        FamilyParameters fp = new FamilyParameters();
        fp.setJsonListParameters(jsonListParameters);

        // noTech picks the ordering call, which also carries the family parameters. Otherwise only
        // the two SIM lists are sent.
        if (noTech) {
            inOrderFamily(gson.toJson(jsa), gson.toJson(jsr), gson.toJson(fp));
        } else {
            aggiungiRimuoviBeneficiariFamily(gson.toJson(jsa), gson.toJson(jsr));
        }
    }

    /**
     * Re-registers the back stack listener, removing it first so it is attached only once, before
     * possibly leaving for the picker. Without contacts permission it shows the settings message
     * with request code 200 instead.
     */
    public void openRubrica() {
        Tools.hideSoftKeyboard(((Activity) mContext));
        Bundle b = new Bundle();
        getFragmentManager().removeOnBackStackChangedListener(bscl);
        getFragmentManager().addOnBackStackChangedListener(bscl);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            WindAlert.showSettingMessage(getActivity(), Manifest.permission.READ_CONTACTS, 200);
        } else {

            WindContactsFragment wcf = new WindContactsFragment();
            wcf.setArguments(b);
            // replace with addToBackStack keeps this fragment instance. Popping the picker
            // rebuilds this view and fires bscl.
            getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, wcf, "rubrica").addToBackStack("contacts").commit();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is detached only when a fragment manager is still attached.
        if (getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(bscl);
        }
        super.onDestroy();
    }

    /**
     * Stores the picked contact. The values take effect in updateFromCallback, in the next Associa
     * press and in onViewCreated, which skips the reload when number is set.
     */
    @Override
    public void setNumber(String number, String name) {
        this.number = number;
        this.name = name;
        Tools.windLog("155_40", "setNumber - " + number + " - " + name);
    }

    /**
     * Aggiorna i field dopo la chiamata della rubrica
     */
    public void updateFromCallback() {
        // Shows the contact's name rather than its number; Associa later swaps in the stored
        // number.
        if (!TextUtils.isEmpty(name))
            open_internet_numero_edit_text.setText(name);
        updateList();
    }
    // Listener per il BackStackChanged
    FragmentManager.OnBackStackChangedListener bscl = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            Tools.windLog("155_40", "ahè");
            updateFromCallback();
        }
    };
}
