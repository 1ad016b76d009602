/*
 * Shows one ticket category (branch) or one ticket service (leaf) and lets the user buy the
 * service by SMS. onCreate reads the id, title and isLeaf arguments, builds the view and starts
 * either callServiceWL for a branch or callServiceDetailWL for a leaf. A branch response fills
 * ticketTypes and the spinner, and each spinner selection then fetches that service's detail.
 * Every successful detail load goes through loadDetail on the UI thread, which draws cost, fee,
 * validity and image. The buy button sends the SMS with a PendingIntent answered by a receiver
 * registered in onCreate and unregistered in onDestroy. The favourite checkbox stores the service
 * name in the "ticket" preferences under the argument id.
 */
package it.wind.valvoNix.fragment.myticket;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.MyTicketAdapter;
import it.wind.valvoNix.bean.Info;
import it.wind.valvoNix.bean.MyTicketLeafResponse;
import it.wind.valvoNix.bean.MyTicketResponse;
import it.wind.valvoNix.bean.Servizi;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/*
 * Leaf rappresenta un servizio
 * Branch rappresenta una categoria
 */
public class MyTicketDetailFragment extends ValvoNixFragment implements
        AdapterView.OnItemSelectedListener {

    /**
     * Branch response set by callServiceWL; populateSpinners reads its service list only when
     * isLeaf is false.
     */
    private MyTicketResponse ticketResponse;
    /**
     * Leaf response set by callServiceDetailWL and replaced on every detail load. The buy button,
     * the checkbox, the SMS receiver and updateDetailView all read the service from it.
     */
    private MyTicketLeafResponse ticketLeafResponse;
    /**
     * Taken from the "isLeaf" argument. It picks the first remote call in onCreate and whether
     * populateSpinners shows the spinner or the description text.
     */
    private Boolean isLeaf;

    private AQuery aquery = null;
    private TextView buttonAttiva;

    private View mainView;
    /**
     * Id of the last service fetched from a spinner selection. It starts null, so the first
     * selection always calls the server, and a repeated id only redraws.
     */
    private String activeId;

    private BroadcastReceiver receiver;
    /**
     * Service id to name, filled by populateSpinners. Insertion order keeps spinner positions in
     * server order. The spinner callbacks scan it to turn a shown name back into an id. If two
     * services share a name, the one met last wins.
     */
    private Map<String, String> ticketTypes;
    private Resources res;
    private Gson gson;
    private String title;
    private Bundle extra;
    /**
     * "ticket" preferences keyed by the argument id with the service name as value. A non-empty
     * value marks the entry as a favourite.
     */
    private SharedPreferences cityPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        aquery = new AQuery(mContext);
        gson = FormattedGsonBuilder.getFormattedParser();
        ticketTypes = new LinkedHashMap<String, String>();
        res = mContext.getResources();

        extra = mArguments;

        // The view is inflated here, not in onCreateView, so it already exists when the remote
        // callbacks update it. onCreateView only returns it.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.my_ticket_detail, null);
        Spinner ticket_type = (Spinner) mainView.findViewById(R.id.ticket_spinner_type);

        ticket_type.setOnItemSelectedListener(this);

        String id = extra.getString("id");
        title = extra.getString("title");
        isLeaf = extra.getBoolean("isLeaf");

        final CheckBox cb = (CheckBox) mainView.findViewById(R.id.checkbox_salva_preferiti);

        cityPrefs = mContext
                .getSharedPreferences("ticket", Context.MODE_PRIVATE);

        // Pre-checks the favourite box when a name is already stored for this id.
        if(!TextUtils.isEmpty(cityPrefs
                .getString(extra.getString("id"), ""))){
            cb.setChecked(true);
        }

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
           {
               if(isChecked){
                   // Reads the service name from the leaf response loaded by callServiceDetailWL; with no service loaded nothing is saved.
                   if (ticketLeafResponse != null && ticketLeafResponse.getServizio() != null)
                   cityPrefs.edit().putString(extra.getString("id"), ticketLeafResponse.getServizio().getName()).commit();
               }else{
                   // Unchecking removes the stored entry whether or not a service was loaded.
                   cityPrefs.edit().remove(extra.getString("id")).commit();
               }
           }
       });

        String SENT = "SMS_SENT";
        // Broadcast with request code 0 for the "SMS_SENT" action. The SmsManager fires it after
        // the send attempt, and the receiver registered below handles it.
        final PendingIntent sentPI = PendingIntent.getBroadcast(mContext, 0,
                new Intent(SENT), 0);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Hides the progress shown when the buy button sent the SMS, whatever the result
                // code.
                mCallback.hideProgressDialog();
                switch (getResultCode()) {
                    case Activity.RESULT_OK:

                        final CheckBox cb = (CheckBox) mainView.findViewById(R.id.checkbox_salva_preferiti);

                        // A send that succeeds while the box is checked stores the service name
                        // again, so a favourite is saved even if the box was checked before the
                        // detail loaded.
                        if(cb.isChecked()){
                            cityPrefs.edit().putString(extra.getString("id"), ticketLeafResponse.getServizio().getName()).commit();
                        }

                        final Dialog dialog = new Dialog(mContext);
                        // Not cancelable, so the OK button is the only way out. That button also
                        // pops this fragment off the back stack.
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.esito_ticket_popup);

                        final TextView declineButton = (TextView) dialog.findViewById(R.id.ok_btn);
                        final TextView descDialog = (TextView) dialog.findViewById(R.id.desc_title);

                        descDialog.setText(res.getString(R.string.myticket_done));

                        Tools.sendEcommerce(mContext, "MyPay acquisto bigletto","");

                        dialog.show();
                        declineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                getFragmentManager().popBackStack();
                            }
                        });

                        // Transparent window background and top gravity make the popup layout draw
                        // at the top of the screen.
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        wlp.gravity = Gravity.TOP;
                        window.setAttributes(wlp);

                        break;
                    default:
                        // Any result other than RESULT_OK, such as a radio or service failure,
                        // shows the generic error.
                        WindAlert wa = new WindAlert(
                                (Activity) mContext,
                                res.getString(R.string.app_name),
                                res.getString(R.string.errore_generico));
                        wa.show();
                        break;
                }
            }
        };
        mContext.registerReceiver(receiver, new IntentFilter(SENT));

    buttonAttiva = (TextView) mainView
            .findViewById(R.id.ticket_buy_button);
    buttonAttiva.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The service stays null until a detail load succeeds, and until then a tap does
            // nothing.
            MyTicketLeafResponse.Servizio servizio = ticketLeafResponse == null ? null : ticketLeafResponse.getServizio();


            if (servizio != null) {

                // richiedo l'autorizzazione all'utente
                if (ContextCompat.checkSelfPermission(
                        mContext, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                    // Without the SEND_SMS grant a settings message is shown with request code 200
                    // and no SMS is sent. The user must tap again after granting.
                    WindAlert.showSettingMessage(getActivity(), Manifest.permission.SEND_SMS, 200);
                }
                else {
                    mCallback.showProgressDialog();

                    SmsManager smsManager = SmsManager.getDefault();

                    // Sends the service SMS text to its request number. No delivery intent is
                    // passed, so only the sent result reaches the receiver.
                    smsManager.sendTextMessage(
                            servizio.getRequestNumber(),
                            null,
                            servizio.getSmsText(),
                            sentPI, null);

                    t = mCallback.getTracker();
                    // Cost for the tracked screen name is the value of the first Info entry when
                    // the list has a non-null first element, otherwise empty.
                    String costo = "";
                    if(servizio.getInfo()!=null&&!servizio.getInfo().isEmpty()&&servizio.getInfo().get(0)!=null)
                        costo = servizio.getInfo().get(0).getValue();
                    t.setScreenName("MyTicket ThkPage - " + (user.isLogged()?"Logged":"Not logged") + " - " + title +" - "+servizio.getName()+" "+costo+" Send ");
                    t.send(new HitBuilders.AppViewBuilder().build());

                }
            }
            }
        });

            // A leaf loads its detail directly with hasSpinner false so populateSpinners runs. A
            // branch loads its service list first.
            if (isLeaf) {
                callServiceDetailWL(id, false);                
            } else {
                callServiceWL(id);
            }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The screen name is tracked each time the view is created, with the login state and the
        // category title.
        t = mCallback.getTracker();
        t.setScreenName("MyTicket dettaglio - " + (user.isLogged() ? "Logged" : "Not logged") + " - " + title);
        t.send(new HitBuilders.AppViewBuilder().build());

        return mainView;
    }

    /**
     * Loads a category and its services. Status "0" means success and fills the spinner; any other
     * status hides the progress and shows the server's reason. Progress is also hidden on an
     * invalid response, an exception and a failure.
     */
    public void callServiceWL(String id)
    {
        mCallback.showProgressDialog();
        
        String adapterName = "TYPOAdapter";
        String procedureName = "mobileTicketing";

        Tools.windLog("155_40", "ticket id root "+id);
        // Closing the left menu here means the menu also closes when the load is started again.
        mCallback.willCloseLeftMenu(null);

        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                Tools.getLocalizedParameterArray(getActivity(), new String[]{id}),
                new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse response) {

                        try {
                            Tools.windLog("155_40",
                                    "onSuccess " + response.getStatus() + " "
                                            + response.getResponseText());

                            if (ConnectionUtils.isValidWLResponse(response)) {

                            // The whole response JSON is parsed with the shared formatted Gson
                            // parser.
                            ticketResponse = parseTicketResponse(response
                                    .getResponseJSON().toString());

                                if (ticketResponse.getResponse().getStatus()
                                        .equals("0")) {
                                    // Progress is not hidden on this path. Hiding is left to
                                    // callServiceDetailWL, which onItemSelected starts once the
                                    // spinner reports a selection.
                                    loadDetail(false);
                                } else {
                                    mCallback.hideProgressDialog();
                                    WindAlert wa = new WindAlert(
                                            (Activity) mContext,
                                            getString(R.string.app_name),
                                            ticketResponse.getResponse().getReason());
                                    wa.show();
                                }
                            } else {
                                mCallback.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse response) {
                        Tools.windLog("155_40", response.getErrorMsg());
                        mCallback.hideProgressDialog();
                    }
                });
    }
    
    /**
     * Loads one service's detail with the same adapter and shows progress until a response
     * arrives. hasSpinner is true when the spinner starts the call, so loadDetail only redraws the
     * detail and does not rebuild the spinner. The leaf path passes false so the description text
     * is filled. Status "0" stores the response and draws it. Any other status shows the server
     * reason in an alert without a title.
     */
    public void callServiceDetailWL(String ticketId, final boolean hasSpinner)
    {
        String adapterName = "TYPOAdapter";
        String procedureName = "vasMobileTicketingDetails";

        Tools.windLog("155_40", "ticketId "+ticketId);
        
        mCallback.willCloseLeftMenu(null);

        mCallback.showProgressDialog();
       
        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                Tools.getLocalizedParameterArray(getActivity(), new String[]{ticketId}),
                new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse response) {

                        try {
                            Tools.windLog("155_40",
                                    "onSuccess leaf response" + response.getStatus() + " "
                                            + response.getResponseText());

                            if (ConnectionUtils.isValidWLResponse(response)) {

                                // Progress is hidden as soon as the response is known valid,
                                // before parsing, so a status alert or a parse failure does not
                                // leave it shown.
                                mCallback.hideProgressDialog();

                                ticketLeafResponse = parseTicketLeafResponse(response
                                    .getResponseJSON().toString());

                                if (ticketLeafResponse.getResponse().getStatus()
                                        .equals("0")) {
                                    loadDetail(hasSpinner);
                                } else {
                                    WindAlert wa = new WindAlert(
                                            (Activity) mContext,
                                            null,
                                            ticketLeafResponse.getResponse().getReason());
                                    wa.show();
                                }
                            } else {
                                mCallback.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse response) {
                        Tools.windLog("155_40", response.getErrorMsg());
                        mCallback.hideProgressDialog();
                    }
                });




    }

    /* Devo parsare la risposta */
    public MyTicketLeafResponse parseTicketLeafResponse(String res) {

        MyTicketLeafResponse ticketResp = null;

        // Null or empty text gives null without calling Gson. Otherwise Gson maps the JSON onto
        // MyTicketLeafResponse.
        if (!TextUtils.isEmpty(res)) {
            ticketResp = gson.fromJson(res, MyTicketLeafResponse.class);
            return ticketResp;

        } else {
            return null;
        }

    }

    /* Devo parsare la risposta */
    public MyTicketResponse parseTicketResponse(String res) {

        MyTicketResponse ticketResp = null;

        // Same rule as the leaf parser: null or empty text gives null, otherwise Gson maps the
        // JSON onto MyTicketResponse.
        if (!TextUtils.isEmpty(res)) {
            ticketResp = gson.fromJson(res, MyTicketResponse.class);
            return ticketResp;
        } else {
            return null;
        }
    }

    public void populateSpinners() {

        Spinner ticket_spinner_type = (Spinner) mainView.findViewById(R.id.ticket_spinner_type);
        TextView ticket_type_text = (TextView) mainView.findViewById(R.id.ticket_type_text);

        // A leaf has a single service, so its description replaces the spinner.
        if (isLeaf) {

            ticket_spinner_type.setVisibility(View.GONE);
            ticket_type_text.setVisibility(View.VISIBLE);
            Tools.windLog("155_40", "DESCRIZIONE SERVIZIO LEAF " + ticketLeafResponse.getServizio().getDescription());
            ticket_type_text.setText(ticketLeafResponse.getServizio().getDescription());

        } else {

            ticket_spinner_type.setVisibility(View.VISIBLE);
            ticket_type_text.setVisibility(View.GONE);

            // The map is not cleared, so a repeated load overwrites entries with the same id and
            // keeps their first position.
            for (Servizi s : ticketResponse.getServizi()) {
                ticketTypes.put(s.getId(), s.getName());
            }

            MyTicketAdapter adapter = new MyTicketAdapter(mContext, ticketTypes);
            ticket_spinner_type.setAdapter(adapter);
            // Selecting position 0 gives the spinner a starting item, whose detail onItemSelected
            // then fetches.
            ticket_spinner_type.setSelection(0, true);

        }
    }

    /**
     * Posts the work to the UI thread, so the views are touched there whichever thread the remote
     * callbacks use. refresh true skips populateSpinners, which keeps the spinner adapter and
     * selection intact when the user picks a different service.
     */
    public void loadDetail(final boolean refresh) {

        Runnable run = new Runnable() {
            public void run() {
                if (!refresh) {
                    populateSpinners();
                }
                updateDetailView();
            }
        };

        ((Activity) mContext).runOnUiThread(run);
    }

    public void updateDetailView() {

        // Draws nothing until a detail response with a service is present.
        if (ticketLeafResponse != null) {

            MyTicketLeafResponse.Servizio servizio = ticketLeafResponse.getServizio();

            if (servizio != null) {
                TextView ticket_citta_title = (TextView) mainView.findViewById(R.id.ticket_citta_title);
                TextView ticket_cost_text = (TextView) mainView.findViewById(R.id.ticket_cost_text);
                TextView ticket_fee_text = (TextView) mainView.findViewById(R.id.ticket_fee_text);
                TextView ticket_validity_text = (TextView) mainView.findViewById(R.id.ticket_validity_text);

                ImageView ticket_citta_image = (ImageView) mainView.findViewById(R.id.ticket_citta_image);

                // ottengo da token el valore del costo e fee
                String[] values = tokenizer(servizio);

                // A null cost or fee, meaning no "Costo" entry was found, shows empty text.
                // Otherwise the euro string is appended, for example "1.50" becomes "1.50 " plus
                // that string.
                ticket_cost_text.setText(values[0] == null ? "" : values[0] + " " + getString(R.string.euro));
                ticket_fee_text.setText(values[1] == null ? "" : values[1] + " " + getString(R.string.euro));
                ticket_validity_text.setText(values[2]);
                ticket_citta_title.setText(title);

                final String imgUrl = extra.getString("imgUrl");

                // AQuery loads the image with memory caching on and file caching off.
                // getCompositeUrl gives null when the argument has no image URL.
                aquery.id(ticket_citta_image).image(
                        getCompositeUrl(imgUrl),
                        true, false);
            }

        }
    }

    /**
     * Returns null when urlPart is null or empty. Otherwise it returns baseUrl followed by
     * urlPart.
     */
    public String getCompositeUrl(String urlPart) {
        String baseUrl = "";
        String path = null;

        if (urlPart != null && !TextUtils.isEmpty(urlPart)) {
            path = baseUrl + urlPart;
        }

        return path;
    }

    public String[] tokenizer(MyTicketLeafResponse.Servizio servizio) {

        // CALCOLO LA STRINGA COSTO E FEE MANUALMENTE
        String token = "";
        String valori[] = new String[3]; // 0 costo - 1 fee - 2 validita

        // The last Info whose name starts with "Costo" or "Validit" sets its slot. Slots with no
        // matching entry stay null.
        List<Info> listaInfo = servizio.getInfo();

        for (Info i : listaInfo) {

            if (i.getName().startsWith("Costo")) {
                token = i.getValue();

                // The cost value is split on whitespace, taking token 1 as cost and token 4 as
                // fee. For a value like "1.50 a b 0.20" the cost is "1.50" and the fee is "0.20".
                // With fewer than four tokens nextToken throws, and both slots are set to "", even
                // the cost that was already read.
                StringTokenizer st = new StringTokenizer(token);
                try {
                    valori[0] = st.nextToken();
                    st.nextToken();
                    st.nextToken();
                    valori[1] = st.nextToken();
                } catch (Exception e) {
                    valori[0] = "";
                    valori[1] = "";
                }

            } else if (i.getName().startsWith("Validit")) {
                valori[2] = i.getValue();
            }

        }
        return valori;

    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View parentView,
            int position, long id) {

        // The spinner item is the service name, so the id is found by scanning ticketTypes.
        // ticketId stays "" when no name matches.
        String s = (String) adapter.getItemAtPosition(position);
        String ticketId = "";

        for (String k : ticketTypes.keySet()) {
            if (s.equals(ticketTypes.get(k))) {
                ticketId = k;
            }
        }

        Tools.windLog("ITEM SELECTED", s + ": " + ticketId + " - " + activeId);

        // Reselecting the active service only redraws from the stored response. A new id is
        // remembered and fetched, for example a first selection of id "7" when activeId is still
        // null.
        if (ticketId.equals(activeId)) {
            loadDetail(true);
        } else {
            activeId = ticketId;
            callServiceDetailWL(ticketId, true);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {

        // Falls back to the first item's name. ticketId stays null when no entry matches, and that
        // null is still passed on.
        String s = (String) adapter.getItemAtPosition(0);
        String ticketId = null;

        // ticketTypes is keyed by id: look up the id of the shown name
        for (String k : ticketTypes.keySet()) {
            if (TextUtils.equals(s, ticketTypes.get(k))) {
                ticketId = k;
            }
        }

        callServiceDetailWL(ticketId, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the SMS receiver lives exactly as
        // long as the fragment.
        mContext.unregisterReceiver(receiver);
    }

}
