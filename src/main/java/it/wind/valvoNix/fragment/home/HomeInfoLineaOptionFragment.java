/*
 * Shows the detail screen for one option of the user's line. When the view is created it asks a
 * Worklight adapter for the text catalog of the option's ropz code and parses the reply into a
 * TextCatalog, then fills the inflated layout on the UI thread. The first catalog text supplies
 * the type when no type argument was given, and the type picks which service status box is shown.
 * Family options also reveal a sharing button that swaps in an open-internet fragment chosen by
 * line type. onCreate must read the arguments and build gson before onCreateView starts the
 * request, which uses both.
 */
package it.wind.valvoNix.fragment.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import org.json.JSONObject;

import it.wind.valvoNix.ValvoNixApplication;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.JsonOtherParameters;
import it.wind.valvoNix.bean.ServizioMusic;
import it.wind.valvoNix.bean.ServizioVideo;
import it.wind.valvoNix.bean.TextCatalog;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.ParserString;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeInfoLineaOptionFragment extends ValvoNixFragment
{

    /**
     * Root of the inflated layout; updateInfoBox looks up every widget from it, so it must be set
     * before the catalog reply arrives.
     */
    private View view;
    private String ropz;
    private String data;
    private String stato;
    private TextCatalog catalog;
    private Gson gson;
    /**
     * Taken from the arguments, but may be empty; updateInfoBox then fills it from the first
     * catalog text.
     */
    private String type;
    /**
     * Starts as the argument value; checkIsFamily overwrites it with the tech code found in a
     * family text, and the sharing button's click handler passes on whatever value is held at that
     * time.
     */
    private String codTech;
    /**
     * Once set to true it is never reset, so a later call to checkIsFamily still returns true even
     * for a non-family text.
     */
    private boolean openInternet = false;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // mArguments, user, mCallback, mRes and mContext are not declared here, so they come from
        // ValvoNixFragment.
        Bundle b = mArguments;
        ropz = b.getString("ropz");
        data = b.getString("data");
        stato = b.getString("stato");
        gson = FormattedGsonBuilder.getFormattedParser();
        type = b.getString("type");
        codTech = b.getString("codTech");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_detail, null);
        getTextCatalogWL();
        return view;
    }

    public void printInfo()
    {
        Runnable run = new Runnable()
        {
            public void run()
            {
                // The view is filled only when both the user and the parsed catalog exist;
                // otherwise the box stays hidden.
                if (!(user == null) && !(catalog == null))
                {
                    // Posted to the UI thread because the method changes views and may be reached
                    // from the Worklight response listener.
                    updateInfoBox();
                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }


    public void updateInfoBox()
    {

        LinearLayout boxPromoContainer = (LinearLayout) view.findViewById(R.id.box_promo_container_linear);
        boxPromoContainer.setVisibility(View.VISIBLE);

        it.wind.valvoNix.bean.TextCatalog.Text catalogText = null;
        // Only the first text of the catalog is used; with an empty or missing list, catalogText
        // stays null and only the status and date fields can be filled.
        if (catalog.getTexts() != null && !catalog.getTexts().isEmpty())
        {
            catalogText = catalog.getTexts().get(0);
        }

        if (TextUtils.isEmpty(type) && catalogText != null)
        {
            type = catalogText.getType();
        }

        TextView tv_nome_promo = (TextView) view.findViewById(R.id.promo_label);
        TextView tv_stato = (TextView) view.findViewById(R.id.text_stato);
        TextView tv_data_attivazione = (TextView) view.findViewById(R.id.text_data_attivazione);
        TextView tv_short_text = (TextView) view.findViewById(R.id.short_text);
        TextView tv_long_text = (TextView) view.findViewById(R.id.long_text);
        RelativeLayout condivisione_internet_button = (RelativeLayout) view.findViewById(R.id.condivisione_internet_button);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.kids_condivisione_button);
        RelativeLayout container_stato_service = (RelativeLayout) view.findViewById(R.id.container_stato_service);


        if (TextUtils.equals(type, "NAP"))
        {

            //serve un controllo sullo stato di Napster

            ServizioMusic sm = (ServizioMusic) catalogText.getServizioMusic();
            if (sm != null)
            {
                List<ServizioMusic.MusicParameter> lmp = sm.getParameters().getItem();
                // The key/value parameter list becomes a map; if a key repeats, the later value
                // replaces the earlier one.
                Map<String, String> mmp = new HashMap();
                for (ServizioMusic.MusicParameter mp : lmp)
                    mmp.put(mp.getKey(), mp.getValue());
                // The Napster status is shown only when the "result" parameter is exactly "OK".
                if (TextUtils.equals("OK", mmp.get("result")))
                {
                    TextView label_stato_service = (TextView) container_stato_service.findViewById(R.id.label_stato_service);
                    TextView text_stato_napster = (TextView) container_stato_service.findViewById(R.id.text_stato_service);
                    text_stato_napster.setText(mmp.get("stato"));
                    label_stato_service.setText(getString(R.string.home_detail_stato_napster));
                    container_stato_service.setVisibility(View.VISIBLE);

                    // A link is added only when the reported state equals the localized "not
                    // registered" string.
                    if (TextUtils.equals(mRes.getString(R.string.option_non_registrato), mmp.get("stato")))
                    {
                        TextView link_text = (TextView) view.findViewById(R.id.link_text);
                        link_text.setVisibility(View.VISIBLE);
                        link_text.setMovementMethod(LinkMovementMethod.getInstance());
                        // The regex "\\\\" matches one literal backslash, so every backslash is
                        // stripped from the URL before it is formatted into the HTML link text.
                        String link = mRes.getString(R.string.option_napster_link, sm.getUrlNapster().replaceAll(
                                "\\\\", ""));
                        link_text.setText(Html.fromHtml(link));
                    }

                }
            }
        }
        else if (TextUtils.equals(type, "GAM"))
        {
            // lastFee maps "payed" to the active label and "nopayed" to the suspended label; any
            // other non-empty value is shown as it is, and an empty or missing value hides the
            // box.
            String status = mArguments.getString("lastFee");
            if (!TextUtils.isEmpty(status))
            {
                TextView label_stato_service = (TextView) container_stato_service.findViewById(R.id.label_stato_service);
                TextView text_stato_service = (TextView) container_stato_service.findViewById(R.id.text_stato_service);
                if (TextUtils.equals(status, "payed"))
                {
                    text_stato_service.setText(mRes.getString(R.string.home_status_attivo));
                }
                else if (TextUtils.equals(status, "nopayed"))
                {
                    text_stato_service.setText(mRes.getString(R.string.home_status_sospeso));
                }
                else
                {
                    text_stato_service.setText(status);
                }
                label_stato_service.setText(getString(R.string.home_detail_stato_gaming));
                container_stato_service.setVisibility(View.VISIBLE);
            }
        }
        else if (TextUtils.equals(type, "VID"))
        {
            ServizioVideo sv = catalogText.getGetServizioVideoEPSLMFOutput();
            if (sv != null)
            {
                List<ServizioVideo.VideoParameter> lvp = sv.getMusicParameters().getItem();
                Map<String, String> mmp = new HashMap();
                for (ServizioVideo.VideoParameter vp : lvp)
                    mmp.put(vp.getKey(), vp.getValue());
                // The video status is shown only when ResultCode is "0"; note that the key names
                // differ in case from the music branch ("Stato" rather than "stato").
                if (TextUtils.equals("0", mmp.get("ResultCode")))
                {
                    TextView label_stato_service = (TextView) container_stato_service.findViewById(R.id.label_stato_service);
                    TextView text_stato_napster = (TextView) container_stato_service.findViewById(R.id.text_stato_service);
                    text_stato_napster.setText(mmp.get("Stato"));
                    label_stato_service.setText(getString(R.string.home_detail_stato_video));
                    container_stato_service.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (TextUtils.equals(type, "GAM_2"))
        {

            String status = mArguments.getString("lastFee");
            String service = "";
            try
            {
                // The application's GAMING text is read as a JSON object keyed by ropz code, and
                // this option's service name is the value under its code.
                Map<String, String> mapGameService = gson.fromJson((String) ValvoNixApplication.getListTexts().getTexts().get(
                        "GAMING"), Map.class);
                service = mapGameService.get(ropz);
            }
            catch (NullPointerException | ClassCastException e)
            {
                // If the GAMING text is missing or not a map of strings, service stays "" and the
                // condition below keeps the status box hidden.
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(service))
            {
                TextView label_stato_service = (TextView) container_stato_service.findViewById(R.id.label_stato_service);
                TextView text_stato_service = (TextView) container_stato_service.findViewById(R.id.text_stato_service);
                if (TextUtils.equals(status, "payed"))
                {
                    text_stato_service.setText(mRes.getString(R.string.home_status_attivo));
                }
                else if (TextUtils.equals(status, "nopayed"))
                {
                    text_stato_service.setText(mRes.getString(R.string.home_status_sospeso));
                }
                else
                {
                    text_stato_service.setText(status);
                }
                // Unlike the plain GAM branch, the label here embeds the service name found above.
                label_stato_service.setText(getString(R.string.home_detail_stato_servizio, service));
                container_stato_service.setVisibility(View.VISIBLE);
            }

        }

        // checkIsFamily must run before the listener is set, since it updates codTech, which the
        // click handler reads.
        if (checkIsFamily(catalogText))
        {
            condivisione_internet_button.setVisibility(View.VISIBLE);
            condivisione_internet_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Bundle data = new Bundle();
                    data.putString("codTech", codTech);
                    data.putString("ropz", ropz);
                    // The progress dialog is shown here and is not hidden anywhere in this class.
                    mCallback.showProgressDialog();
                    // Prepaid ("PRE") lines open HomeInfoLineaOpenInternet; any other line type
                    // opens the CF variant. Both replace the container and are added to the back
                    // stack, so Back returns to this detail.
                    if (TextUtils.equals(user.getLineType(), "PRE"))
                    {
                        HomeInfoLineaOpenInternet ilf = new HomeInfoLineaOpenInternet();
                        ilf.setArguments(data);
                        getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf,
                                "phonebook_receiver").addToBackStack(null).commit();
                    }
                    else
                    {
                        HomeInfoLineaOpenInternetCF ilf = new HomeInfoLineaOpenInternetCF();
                        ilf.setArguments(data);
                        getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, ilf,
                                "phonebook_receiver").addToBackStack(null).commit();
                    }
                }
            });
        }


        if (catalogText != null)
        {
            // The option name is shown upper-cased with Italian locale rules.
            tv_nome_promo.setText(catalogText.getRopz_name().toUpperCase(Locale.ITALY));
            t = mCallback.getTracker();
            // The analytics screen name combines the line type and the option name, and one
            // app-view hit is sent each time the box is filled.
            t.setScreenName("Info linea " + user.getLineType() + " dettaglio - " + catalogText.getRopz_name());
            t.send(new HitBuilders.AppViewBuilder().build());
        }
        
        
        try
        {
            // The date is parsed first, so if it fails to parse, or is null, the status, date and
            // both texts are all left unset.
            Date dataAttivazione = this.dateInputFormat.parse(data);

            tv_stato.setText(stato);
            // Turns the 14-digit yyyyMMddHHmmss input into day/month/year, dropping the time part.
            tv_data_attivazione.setText(dateOutputFormat.format(dataAttivazione));
            if (catalogText != null)
            {

                // Both texts pass through ParserString.parse with the bold tags and a black bold
                // font wrapper before being rendered as HTML.
                tv_short_text.setText(Html.fromHtml(ParserString.parse(catalogText.getShort_text(), "<b>", "</b>",
                        "<font color=\"black\"><b>", "</b></font>")));

                // The movement method makes links inside the long text clickable.
                tv_long_text.setMovementMethod(LinkMovementMethod.getInstance());
                tv_long_text.setText(Html.fromHtml(ParserString.parse(catalogText.getLong_text(), "<b>", "</b>",
                        "<font color=\"black\"><b>", "</b></font>")));
            }
            tv_short_text.invalidate();
            tv_long_text.invalidate();
        }
        catch (ParseException e1)
        {
            e1.printStackTrace();
        }
        catch (NullPointerException e1)
        {
            e1.printStackTrace();
        }
    }


    public void getTextCatalogWL()
    {

        // Closes the side menu and shows a progress dialog; every path of the listener below hides
        // the dialog again.
        mCallback.willCloseLeftMenu(null);
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "textCatalog";

        JsonOtherParameters jsonOtherParameters = new JsonOtherParameters();
        // The request asks for a single ropz code; the JSON of these parameters and the user's
        // MSISDN are the procedure's two arguments.
        jsonOtherParameters.setRopzCode(Arrays.asList(new String[]{ropz}));

        String json = gson.toJson(jsonOtherParameters);

        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{json,
                user.getMsisdn()}, new WLResponseListener()
        {

            @Override
            public void onFailure(WLFailResponse failResponse)
            {
                Tools.windLog("155_40", failResponse.getErrorMsg());

                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response)
            {
                try
                {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    JSONObject fullResponse = response.getResponseJSON();


                    JSONObject vResponse = fullResponse.getJSONObject("response");
                    // Only a nested response status of "0" counts as success; any other status
                    // just hides the dialog and leaves the box hidden.
                    if (TextUtils.equals(vResponse.getString("status"), "0"))
                    {
                        String lineJson = response.getResponseJSON().toString();
                        // The whole reply, not only its "response" object, is parsed into the
                        // TextCatalog.
                        catalog = gson.fromJson(lineJson, TextCatalog.class);
                        if (catalog != null)
                        {
                            printInfo();
                        }
                    }
                    mCallback.hideProgressDialog();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    mCallback.hideProgressDialog();
                }
            }
        });
    }

    /**
     * Input pattern for the activation date argument and output pattern for display; both are
     * instance fields, so each fragment has its own SimpleDateFormat.
     */
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

    /**
     * Returns true for a "FAM" text that yields a non-empty tech code, storing that code in
     * codTech.
     */
    private boolean checkIsFamily(it.wind.valvoNix.bean.TextCatalog.Text catalogText)
    {
        if (catalogText != null && TextUtils.equals(catalogText.getType(), "FAM"))
        {
            codTech = catalogText.findTech();
            if (!TextUtils.isEmpty(codTech))
            {
                openInternet = true;
            }
        }
        return openInternet;

    }


}
