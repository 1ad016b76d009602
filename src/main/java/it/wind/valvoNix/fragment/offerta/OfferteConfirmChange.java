/*
 * Shows a confirmation screen for the Option passed in the fragment arguments and, on confirm,
 * submits it through remote adapter calls made by WorklightConnector. onCreateView uses the
 * arguments to pick one of three paths. An OptionChangeRequest leads to optionChange. A
 * TariffPlanChangeRequest leads to tariffChange. An isOpenInternet CheckInOrder leads to
 * checkIsFamily and then inOrderFamily. For PRE lines whose stored config has auto-recharge off, a
 * checkbox can send the first two paths to the AutoricaricaFragment instead. Parameter inputs
 * built during view setup are kept in parametriInterfaccia and read later by controlliOK and
 * createJSON. A status-0 result ends in comeBackToHome, which shows a result dialog and then swaps
 * the main container for the matching summary fragment.
 */
package it.wind.valvoNix.fragment.offerta;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.OffertaParameterAdapter;
import it.wind.valvoNix.bean.CheckInOrder;
import it.wind.valvoNix.bean.Family;
import it.wind.valvoNix.bean.InOrderFamily;
import it.wind.valvoNix.bean.JsonSimAggiunte;
import it.wind.valvoNix.bean.JsonSimRimosse;
import it.wind.valvoNix.bean.LineAutoRecharge;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.Option;
import it.wind.valvoNix.bean.OptionChangeRequest;
import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import it.wind.valvoNix.bean.SIM;
import it.wind.valvoNix.bean.SubmitResponse;
import it.wind.valvoNix.bean.TariffPlanChangeRequest;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
import it.wind.valvoNix.fragment.ricarica.AutoricaricaFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Uses mArguments, user, mCallback, mContext, mRes and the tracker t without declaring them, so
 * they come from ValvoNixFragment. The fields below carry state from the view setup into the
 * asynchronous response callbacks.
 */
public class OfferteConfirmChange extends ValvoNixFragment {

    /**
     * Read in both onCreate and onCreateView. When it is empty, the remote calls send an empty
     * string in its slot, and inOrderFamily turns null into an empty string before use.
     */
    private String campainCode;
    /**
     * Made visible only for a parameter of type LOV. Its selection is not part of
     * parametriInterfaccia, so controlliOK and createJSON never read it.
     */
    private Spinner spinner_parameter;

    /**
     * Stays null until showRaButton runs. Both confirm handlers treat null the same as an unticked
     * box.
     */
    private CheckBox autoricarica_checkbox;
    /**
     * Set by addViewsAutoricarica. removeViewsAutoricarica removes it only when it is not null.
     */
    private AutoricaricaFragment af;
    /**
     * Filled only when isOpenInternet is false. In onCreateView the option request is tested
     * first, so this tariff request is used only when no option request was passed.
     */
    private TariffPlanChangeRequest tariffPlanChangeRequest;
    private OptionChangeRequest optionChangeRequest;
    /**
     * Filled only when isOpenInternet is true. inOrderFamily reads its required options to fall
     * back on a codTech value.
     */
    private CheckInOrder checkInOrder;
    private View mainView;
    /**
     * True when the user's line type equals FISSO. It picks the info text, the success message and
     * the summary fragment that comeBackToHome opens.
     */
    private boolean fisso;


    /**
     * The option being confirmed. Its parameters drive the input rows, and its name and code feed
     * the title, the analytics screen names and the auto-recharge arguments.
     */
    private Option opt;
    /**
     * Passed as the second argument of the optionChange and tariffplanChange calls and as the
     * fourth of inOrderFamily.
     */
    private String ropz;

    private String idCategory;

    /**
     * Holds the text after the first period of the reminder. It becomes visible only when
     * more_info is expanded, while short_description_visible holds the part before that period.
     */
    private TextView short_description;
    private TextView short_description_visible;
    private ImageView more_arrow;
    private Gson gson;
    /**
     * Maps the name of each non-LOV parameter to its input. The LinkedHashMap keeps insertion
     * order, so createJSON numbers the pairs in the order the parameters arrived. A repeated name
     * replaces the earlier map entry, but both rows stay on screen.
     */
    private Map<String, EditText> parametriInterfaccia;

    /**
     * Set as soon as any parameter with a non-empty type is seen, LOV included. It decides whether
     * optionChange sends the createJSON output as its last argument.
     */
    private boolean hasParameter = false;
    private LinearLayout container_parameter;
    /**
     * Toggled by the more_info click handler and reset to false after each description setup, so
     * the description starts collapsed.
     */
    private boolean expand;
    private TextView text_remove_offerte_title;
    private TextView text_remove_offerte;

    /**
     * The same list as opt.getParameters(). addViewsAutoricarica serializes it to JSON for the
     * auto-recharge fragment.
     */
    private List<Parameter> parameters;
    /**
     * Chooses between reading checkInOrder and reading the option and tariff requests. It also
     * rules out the auto-recharge checkbox.
     */
    private boolean isOpenInternet = false;

    /**
     * These family fields are filled by checkIsFamily from a FAM option whose role is Padre. When
     * none is found, codTech stays null and inOrderFamily blanks the other four.
     */
    private String codFamiglia;
    private String idFamiglia;
    private String ruolo;
    private String codTech;
    private String integrationID;
    /**
     * Becomes true when a Padre family is found and makes inOrderFamily send Y instead of N.
     * Nothing in the class sets it back to false.
     */
    private boolean changeOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        opt = (Option) mArguments.getSerializable("option");
        parameters = opt.getParameters();
        campainCode = mArguments.getString("campainCode");
        // TextUtils.equals gives false for a null line type rather than throwing.
        fisso = TextUtils.equals(user.getLineType(), "FISSO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever the container already shows. The view inflated below uses a null root,
        // so it is returned unattached and the framework adds it.
        container.removeAllViews();
        // Must be created before the auto-recharge config parse at the end of this method and
        // before any response callback, all of which deserialize with it.
        gson = FormattedGsonBuilder.getFormattedParser();
        t = mCallback.getTracker();
        // The screen name joins the line type and the option code, for example a PRE line and
        // option X give "Offerte pagina conferma - PRE - X".
        t.setScreenName("Offerte pagina conferma - " + user.getLineType() + " - " + opt.getCode());
        t.send(new HitBuilders.AppViewBuilder().build());

        mainView = LayoutInflater.from(mContext).inflate(R.layout.offerte_confirm_change, null);
        more_arrow = (ImageView) mainView.findViewById(R.id.more_arrow);

        isOpenInternet = mArguments.getBoolean("isOpenInternet", false);

        // Only the objects for the chosen flow are read. The rest stay null, and the branches
        // below test for null to decide which button handler to install.
        if (isOpenInternet)
            checkInOrder = (CheckInOrder) mArguments.getSerializable("checkInOrder");
        else {
            optionChangeRequest = (OptionChangeRequest) mArguments.getSerializable("optionChangeRequest");
            tariffPlanChangeRequest = (TariffPlanChangeRequest) mArguments.getSerializable("tariffPlanChangeRequest");
        }
        ropz = mArguments.getString("ropz");
        campainCode = mArguments.getString("campainCode");
        idCategory = mArguments.getString("category");

        container_parameter = (LinearLayout) mainView.findViewById(R.id.container_parameter);
        spinner_parameter = (Spinner) mainView.findViewById(R.id.spinner_parameter);

        TextView offerta_msisdn_conferma = (TextView) mainView.findViewById(R.id.offerta_msisdn_conferma);
        offerta_msisdn_conferma.setText(Html.fromHtml(mRes.getString(R.string.offerte_conferma_title, user.getMsisdn())));

        // Recreated on each onCreateView, so inputs from an earlier view of this fragment are not
        // kept.
        parametriInterfaccia = new LinkedHashMap<String, EditText>();
        if (parameters != null && parameters.size() > 0) {
            for (Parameter p : parameters) {
                // Entries that are null or have an empty type are skipped entirely and do not set
                // hasParameter.
                if (p == null || TextUtils.isEmpty(p.getType())) {
                    continue;
                }
                hasParameter = true;
                if (!p.getType().equals("LOV")) {
                    View parameter_row = LayoutInflater.from(mContext).inflate(R.layout.offerta_parameter_item, null);
                    TextView parameter_name = (TextView) parameter_row.findViewById(R.id.parameter_name);


                    parameter_name.setText(p.getName());
                    EditText parameter_value = (EditText) parameter_row.findViewById(R.id.parameter_value);
                    // STRING gets a text keyboard and MSISDN gets a phone keyboard with a hint.
                    // Every other non-LOV type, whatever its name, gets a numeric keyboard.
                    if (p.getType().equals("STRING"))
                        parameter_value.setInputType(InputType.TYPE_CLASS_TEXT);
                    else if (p.getType().equals("MSISDN")) {
                        parameter_value.setInputType(InputType.TYPE_CLASS_PHONE);
                        parameter_value.setHint("Numero");
                    } else {
                        parameter_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    // For non-LOV types, the lov value, when present, pre-fills the input as a
                    // default.
                    if (!TextUtils.isEmpty(p.getLov())) {
                        parameter_value.setText(p.getLov());
                    }

                    parametriInterfaccia.put(p.getName(), parameter_value);
                    container_parameter.addView(parameter_row);
                } else {
                    // A LOV parameter switches to the spinner and hides the whole text container,
                    // so text rows added for earlier parameters are hidden as well.
                    spinner_parameter.setVisibility(View.VISIBLE);
                    container_parameter.setVisibility(View.GONE);

                    List<String> valori = new LinkedList<String>();
                    // Splits the lov string on semicolons, and StringTokenizer drops empty tokens:
                    // "a;;b;c" gives the three items a, b and c.
                    StringTokenizer st = new StringTokenizer(p.getLov(), ";");
                    while (st.hasMoreElements()) {
                        String s = (String) st.nextElement();
                        valori.add(s);
                    }
                    spinner_parameter.setAdapter(new OffertaParameterAdapter(mContext, valori));
                    // Preselects the second item, index 1, so the adapter needs at least two
                    // values from the lov string.
                    spinner_parameter.setSelection(1, true);
                }
            }
        }


        text_remove_offerte_title = (TextView) mainView.findViewById(R.id.text_remove_offerte_title);
        TextView title = (TextView) mainView.findViewById(R.id.title);
        text_remove_offerte = (TextView) mainView.findViewById(R.id.text_remove_offerte);
        TextView text_informa_type = (TextView) mainView.findViewById(R.id.text_informa_type);
        short_description = (TextView) mainView.findViewById(R.id.short_description);
        short_description_visible = (TextView) mainView.findViewById(R.id.short_description_visible);

        // Both description views start hidden, and the branches below decide which one to show.
        short_description.setVisibility(View.GONE);
        short_description_visible.setVisibility(View.GONE);
        final LinearLayout more_info = (LinearLayout) mainView.findViewById(R.id.more_info);

        TextView button_conferma = (TextView) mainView.findViewById(R.id.button_conferma);

        LinearLayout layout_info_activation = (LinearLayout) mainView.findViewById(R.id.layout_info_activation);

        // Toggles the hidden part of the reminder text and flips the arrow between its down and up
        // images.
        more_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (expand) {
                    short_description.setVisibility(View.GONE);
                    more_arrow.setImageResource(R.drawable.arrow_more_gray);
                    expand = false;
                } else {
                    short_description.setVisibility(View.VISIBLE);
                    more_arrow.setImageResource(R.drawable.arrow_more_gray_up);
                    expand = true;

                }
            }
        });

        if (!isOpenInternet) {

            if (optionChangeRequest != null) {
                title.setText(opt.getName());

                // Joins the names of the offers that will be removed, each followed by a space and
                // a newline: X and Y give "X \nY \n". With no outorders, both the removal title
                // and the removal text are hidden.
                if (optionChangeRequest.getOutorders() != null && optionChangeRequest.getOutorders().size() > 0) {
                    String out_string = "";
                    for (TariffPlanChangeRequest.Outorders out : optionChangeRequest.getOutorders()) {

                        out_string += out.getName() + " \n";
                    }
                    text_remove_offerte.setText(out_string);
                } else {
                    text_remove_offerte.setVisibility(View.GONE);
                    text_remove_offerte_title.setVisibility(View.GONE);
                }
                if (fisso)
                    text_informa_type.setText(mContext.getString(R.string.offerte_conferma_info_fisso));
                else
                    text_informa_type.setText(mContext.getString(R.string.offerte_conferma_info_mobile));

                // The reminder counts as empty after trimming and removing <b>, </b>, <br/> and
                // the literal word null. In that case the whole description area, the info text
                // and the expand control are hidden.
                if (optionChangeRequest.getWind_ricorda() == null || TextUtils.isEmpty(optionChangeRequest.getWind_ricorda().trim().replace("</b>", "").replace("<br/>", "").replace("<b>", "").replace("null", ""))) {
                    short_description_visible.setPadding(0, 0, 0, 20);
                    short_description.setVisibility(View.GONE);
                    short_description_visible.setVisibility(View.GONE);
                    text_informa_type.setVisibility(View.GONE);
                    more_info.setVisibility(View.GONE);
                } else {

                    // Splits at the first period only. "A. B. C" gives "A" and " B. C", so the
                    // first sentence stays visible and the rest goes behind more_info. With no
                    // period at all the array has one element and both parts stay empty.
                    String[] windRicorda_split = optionChangeRequest.getWind_ricorda().split("\\.", 2);
                    String windRicorda_visible = "";
                    if (windRicorda_split.length > 1)
                        windRicorda_visible = windRicorda_split[0];
                    String windRicorda_not_visible = "";
                    if (windRicorda_split.length > 1)
                        windRicorda_not_visible = windRicorda_split[1];

                    // If the part after the period has no content once tags are removed, the
                    // expand control is hidden and bottom padding is added to the visible line
                    // instead.
                    if (!TextUtils.isEmpty(windRicorda_not_visible.trim().replace("</b>", "").replace("<br/>", "").replace("<b>", "")))
                        short_description.setText(Html.fromHtml(windRicorda_not_visible));
                    else {
                        short_description_visible.setPadding(0, 0, 0, 20);
                        short_description.setVisibility(View.GONE);
                        more_info.setVisibility(View.GONE);

                    }
                    // Concatenating the Spanned from Html.fromHtml with "." turns it into a plain
                    // String, so markup such as bold is lost in this view. An empty first part
                    // shows only the period.
                    short_description_visible.setText(Html.fromHtml(windRicorda_visible) + ".");
                    short_description_visible.setVisibility(View.VISIBLE);
                    // Hidden here even when text was set above; only the more_info toggle shows
                    // it.
                    short_description.setVisibility(View.GONE);
                }

                expand = false;
                title.setText(opt.getName());

                // The activation info block is hidden only when both the reminder and the
                // outorders are null.
                if (optionChangeRequest.getWind_ricorda() == null && optionChangeRequest.getOutorders() == null)
                    layout_info_activation.setVisibility(View.GONE);

                // With the auto-recharge box ticked, checkOrderPending runs first and opens the
                // auto-recharge fragment instead of submitting the option.
                button_conferma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (autoricarica_checkbox == null)
                            optionChange(fisso);
                        else {
                            if (!autoricarica_checkbox.isChecked()) {
                                optionChange(fisso);
                            } else {
                                checkOrderPending();
                            }
                        }
                    }
                });


            } else if (tariffPlanChangeRequest != null) {
                title.setText(opt.getName());

                // Builds the removal text the same way as the option branch, but tests the
                // outorders only for null.
                if (tariffPlanChangeRequest.getOutorders() != null) {
                    String out_string = "";
                    for (TariffPlanChangeRequest.Outorders out : tariffPlanChangeRequest.getOutorders()) {

                        out_string += out.getName() + " \n";
                    }
                    text_remove_offerte.setText(out_string);
                } else {
                    text_remove_offerte.setVisibility(View.GONE);
                    text_remove_offerte_title.setVisibility(View.GONE);
                }
                if (fisso)
                    text_informa_type.setText(mContext.getString(R.string.offerte_conferma_info_fisso));
                else
                    text_informa_type.setText(mContext.getString(R.string.offerte_conferma_info_mobile));

                // Same emptiness test as the option branch, except that the literal word null is
                // not removed before checking.
                if (tariffPlanChangeRequest.getWind_ricorda() == null || TextUtils.isEmpty(tariffPlanChangeRequest.getWind_ricorda().trim().replace("</b>", "").replace("<br/>", "").replace("<b>", ""))) {
                    short_description_visible.setPadding(0, 0, 0, 20);
                    short_description.setVisibility(View.GONE);
                    short_description_visible.setVisibility(View.GONE);
                    text_informa_type.setVisibility(View.GONE);
                    more_info.setVisibility(View.GONE);
                } else {

                    String[] windRicorda_split = tariffPlanChangeRequest.getWind_ricorda().split("\\.", 2);
                    String windRicorda_visible = "";
                    if (windRicorda_split.length > 1)
                        windRicorda_visible = windRicorda_split[0];
                    String windRicorda_not_visible = "";
                    if (windRicorda_split.length > 1)
                        windRicorda_not_visible = windRicorda_split[1];

                    if (!TextUtils.isEmpty(windRicorda_not_visible.trim().replace("</b>", "").replace("<br/>", "").replace("<b>", "")))
                        short_description.setText(Html.fromHtml(windRicorda_not_visible));
                    else {
                        short_description_visible.setPadding(0, 0, 0, 20);
                        short_description.setVisibility(View.GONE);
                        more_info.setVisibility(View.GONE);

                    }
                    short_description_visible.setText(Html.fromHtml(windRicorda_visible) + ".");
                    short_description_visible.setVisibility(View.VISIBLE);
                    short_description.setVisibility(View.GONE);
                }

                expand = false;
                title.setText(opt.getName());

                if (tariffPlanChangeRequest.getWind_ricorda() == null && tariffPlanChangeRequest.getOutorders() == null)
                    layout_info_activation.setVisibility(View.GONE);

                // With the box ticked, this handler opens the auto-recharge fragment directly,
                // without the pending-order check used for options.
                button_conferma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (autoricarica_checkbox == null)
                            tariffChange();
                        else {
                            if (!autoricarica_checkbox.isChecked()) {
                                tariffChange();
                            } else {
                                addViewsAutoricarica();
                            }
                        }
                    }
                });
            }

        } else {
            // The open-internet branch shows the reminder from checkInOrder with the same
            // splitting rules as the other two branches.
            if (checkInOrder != null) {
                title.setText(opt.getName());

                if (checkInOrder.getOutorders() != null) {
                    String out_string = "";
                    for (TariffPlanChangeRequest.Outorders out : checkInOrder.getOutorders()) {

                        out_string += out.getName() + " \n";
                    }
                    text_remove_offerte.setText(out_string);
                } else {
                    text_remove_offerte.setVisibility(View.GONE);
                    text_remove_offerte_title.setVisibility(View.GONE);
                }
                if (fisso)
                    text_informa_type.setText(mContext.getString(R.string.offerte_conferma_info_fisso));
                else
                    text_informa_type.setText(mContext.getString(R.string.offerte_conferma_info_mobile));

                if (checkInOrder.getWindRicorda() == null || TextUtils.isEmpty(checkInOrder.getWindRicorda().trim().replace("</b>", "").replace("<br/>", "").replace("<b>", "").replace("null", ""))) {
                    short_description_visible.setPadding(0, 0, 0, 20);
                    short_description.setVisibility(View.GONE);
                    short_description_visible.setVisibility(View.GONE);
                    text_informa_type.setVisibility(View.GONE);
                    more_info.setVisibility(View.GONE);
                } else {

                    String[] windRicorda_split = checkInOrder.getWindRicorda().split("\\.", 2);
                    String windRicorda_visible = "";
                    if (windRicorda_split.length > 1)
                        windRicorda_visible = windRicorda_split[0];
                    String windRicorda_not_visible = "";
                    if (windRicorda_split.length > 1)
                        windRicorda_not_visible = windRicorda_split[1];

                    if (!TextUtils.isEmpty(windRicorda_not_visible.trim().replace("</b>", "").replace("<br/>", "").replace("<b>", "")))
                        short_description.setText(Html.fromHtml(windRicorda_not_visible));
                    else {
                        short_description_visible.setPadding(0, 0, 0, 20);
                        short_description.setVisibility(View.GONE);
                        more_info.setVisibility(View.GONE);

                    }
                    short_description_visible.setText(Html.fromHtml(windRicorda_visible) + ".");
                    short_description_visible.setVisibility(View.VISIBLE);
                    short_description.setVisibility(View.GONE);
                }

                expand = false;
                title.setText(opt.getName());

                if (checkInOrder.getWindRicorda() == null && checkInOrder.getOutorders() == null)
                    layout_info_activation.setVisibility(View.GONE);

                // No checkbox test is needed here, because showRaButton is only scheduled when
                // isOpenInternet is false.
                button_conferma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkIsFamily();
                    }
                });
            }
        }

        // The checkbox is offered only for PRE lines outside the open-internet path, and only when
        // stored config exists and its activate value is N or blank. With no config JSON, no
        // checkbox appears.
        if (user.getLineType().equals("PRE") && !isOpenInternet) {
            String jsonLineAutoRecharge = user.getJson("lineAutoRechargeConfig");
            if (!TextUtils.isEmpty(jsonLineAutoRecharge)) {
                LineAutoRecharge lineAutoRecharge = gson.fromJson(jsonLineAutoRecharge, LineAutoRecharge.class);
                if (TextUtils.equals(lineAutoRecharge.getActivate(), "N") || TextUtils.isEmpty(lineAutoRecharge.getActivate())) {
                    // runOnUiThread runs the action at once when already on the UI thread and
                    // posts it otherwise. mainView is already inflated when it runs.
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            showRaButton();
                        }
                    };
                    ((Activity) mContext).runOnUiThread(run);
                }
            }
        }

        return mainView;
    }


    /**
     * Replaces the content of off_container with a new AutoricaricaFragment. It passes the line
     * kind, ropz, the campaign code, the option name under both name and nameCRM, and an offerte
     * flag set to true.
     */
    public void addViewsAutoricarica() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.autoricarica_box_tab, null);
        af = new AutoricaricaFragment();
        Bundle data = new Bundle();
        data.putBoolean("fisso", fisso);
        data.putString("ropz", ropz);
        data.putString("campainCode", campainCode);
        data.putString("name", opt.getName());
        data.putString("nameCRM", opt.getName());
        data.putBoolean("offerte", true);
        // An empty string, rather than the JSON of an empty list, stands for no parameters.
        if (parameters == null || parameters.size() == 0) {
            data.putString("parameters", "");
        } else {
            data.putString("parameters", gson.toJson(parameters));
        }
        af.setArguments(data);
        getFragmentManager().beginTransaction().replace(R.id.off_container, af).commit();
    }

    /**
     * Makes the confirm button visible again and, when an auto-recharge fragment was created,
     * removes it through the child fragment manager.
     */
    public void removeViewsAutoricarica() {
        TextView button_conferma = (TextView) mainView.findViewById(R.id.button_conferma);
        button_conferma.setVisibility(View.VISIBLE);
        if (af != null) {
            (getChildFragmentManager()).beginTransaction().remove(af).commit();
        }

    }


    /**
     * Runs in two steps. First it calls checkOrderPending on WIDEAdapterExtended with the msisdn,
     * customer code and contract code. Only a response status of "0" leads to the optionChange
     * call on MASPAdapter. The fisso argument shadows the field, and the inner callback reads the
     * argument.
     */
    public void optionChange(boolean fisso) {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "checkOrderPending";
        // This local array shadows the parameters field for the rest of the method.
        String[] parameters = new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()};
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameters, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                // On transport failure the progress dialog is hidden before the generic error is
                // shown.
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();
                    // getJSONObject and getString throw when response or status is missing, and
                    // that exception lands in the outer catch, which shows the generic error.
                    String status = jObj.getJSONObject("response").getString("status");

                    if (TextUtils.equals(status, "0")) {
                        String adapterName = "MASPAdapter";

                        // Input validation runs only after the pending-order check passes, so
                        // empty fields are reported after a network round trip.
                        if (controlliOK()) {
                            String json = createJSON();
                            String procedureName = "optionChange";
                            String[] params;
                            // Sends seven arguments: the msisdn, ropz, the campaign code or an
                            // empty string, three empty slots, then the parameter JSON when
                            // hasParameter is set or an empty string.
                            if (TextUtils.isEmpty(campainCode))
                                if (hasParameter)
                                    params = new String[]{user.getMsisdn(), ropz, "", "", "", "", json};
                                else
                                    params = new String[]{user.getMsisdn(), ropz, "", "", "", "", ""};
                            else {
                                if (hasParameter)
                                    params = new String[]{user.getMsisdn(), ropz, campainCode, "", "", "", json};
                                else
                                    params = new String[]{user.getMsisdn(), ropz, campainCode, "", "", "", ""};
                            }

                            mCallback.willCloseLeftMenu(null);
                            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, new WLResponseListener() {

                                @Override
                                public void onFailure(WLFailResponse arg0) {
                                    // This failure handler hands mCallback to printGenericError
                                    // rather than hiding the progress dialog itself.
                                    Tools.windLog("155_40", arg0.getErrorMsg());
                                    WindAlert.printGenericError(getActivity(), mCallback);
                                }

                                @Override
                                public void onSuccess(WLResponse response) {
                                    try {
                                        Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                                        // When the response is not valid, the dialog is hidden and
                                        // no message is shown.
                                        if (ConnectionUtils.isValidWLResponse(response)) {
                                            SubmitResponse activationResponse = parseResponse(response.getResponseJSON().toString());
                                            Tools.windLog("155_40", activationResponse.getResponse().getStatus() + "");
                                            // 6101-> open internet richiesta gia' inoltrata
                                            if (activationResponse != null && Integer.parseInt(activationResponse.getResponse().getStatus()) == 0) {
                                                // Both branches log the same ecommerce event; only
                                                // the success text differs between FISSO and other
                                                // lines.
                                                if (!fisso) {
	                                                Tools.sendEcommerce(mContext, "ATTIVAZIONE OPZIONE", "");
		                                            comeBackToHome(mContext.getString(R.string.esito_change_titolo), mContext.getString(R.string.esito_change_order_mobile), "OK");
                                                }
                                                else {
	                                                Tools.sendEcommerce(mContext, "ATTIVAZIONE OPZIONE", "");
	                                                comeBackToHome(mContext.getString(R.string.esito_change_titolo), mContext.getString(R.string.esito_change_order_fisso), "OK");
                                                }
                                            } else if (TextUtils.equals(activationResponse.getResponse().getStatus(), "6101")) {
                                                WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.app_name),
                                                        mContext.getString(R.string.open_internet_richiesta_in_corso));
                                                wa.show();
                                            } else
                                                comeBackToHome(mContext.getString(R.string.esito_change_titolo), activationResponse.getResponse().getReason(), "KO");

                                            // Hides the dialog after any of the three outcomes
                                            // above. comeBackToHome also hides it.
                                            mCallback.hideProgressDialog();
                                        } else {
                                            mCallback.hideProgressDialog();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.errore_generico));
                                        wa.show();
                                        mCallback.hideProgressDialog();
                                    }
                                }
                            });

                        } else {
                            // Any empty text input blocks the submission with the enter-data error
                            // and closes the progress dialog.
                            WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.errore), mContext.getString(R.string.errore_inserire_i_dati));
                            wa.show();
                            mCallback.hideProgressDialog();
                        }
                    } else {

                        mCallback.hideProgressDialog();
                        // A non-zero pending-order status shows the server reason, or the default
                        // in-progress text when the reason is empty. Pressing OK resets the button
                        // label to conferma.
                        String dialogMessage = mContext.getString(R.string.open_internet_richiesta_in_corso);
                        if (!TextUtils.isEmpty(jObj.getJSONObject("response").getString("reason")))
                            dialogMessage = jObj.getJSONObject("response").getString("reason");
                        final WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.esito_richiesta), dialogMessage);
                        wa.show(getString(R.string.OK), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                TextView button_conferma = (TextView) mainView.findViewById(R.id.button_conferma);
                                button_conferma.setText(mContext.getString(R.string.conferma));
                            }
                        });


                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    mCallback.hideProgressDialog();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                }
            }
        });


    }

    private boolean controlliOK() {
        // Returns false as soon as any text input is empty. With no text inputs, as when the only
        // parameter is LOV, it returns true. The text is not trimmed, so spaces count as content.
        for (String key : parametriInterfaccia.keySet()) {
            if (TextUtils.isEmpty(parametriInterfaccia.get(key).getText().toString()))
                return false;
        }
        return true;

    }

    private String createJSON() {
        // Returns an empty string when hasParameter is false.
        String json = "";
        if (hasParameter) {
            // Builds one flat object that numbers each pair from 1 in map order, with values and
            // names escaped by JSONObject.quote. Inputs A=5 and B=x give
            // {"parameterValue1":"5","parameterName1":"A","parameterValue2":"x","parameterName2":"B"}.
            // With hasParameter set but no text inputs, the result is {}.
            json = "{";
            int i = 1;
            for (String key : parametriInterfaccia.keySet()) {
                // Adds the comma between pairs; the comma inside a pair is written on the next
                // line.
                if (i > 1)
                    json += ",";
                json += "\"parameterValue" + i + "\":" + JSONObject.quote(parametriInterfaccia.get(key).getText().toString()) + ",";
                json += "\"parameterName" + i + "\":" + JSONObject.quote(key);
                i++;
            }
            json += "}";
        }
        return json;
    }


    public SubmitResponse parseResponse(String json) {

        // Returns null for null or empty input; otherwise Gson maps the text onto SubmitResponse.
        if (json == null || TextUtils.isEmpty(json))
            return null;

        SubmitResponse response = gson.fromJson(json, SubmitResponse.class);
        return response;
    }

    public void showRaButton() {

        RelativeLayout box_autoricarica = (RelativeLayout) mainView.findViewById(R.id.autoricarica_activate_box);
        box_autoricarica.setVisibility(View.VISIBLE);
        autoricarica_checkbox = (CheckBox) box_autoricarica.findViewById(R.id.autoricarica_checkbox);
        autoricarica_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    box_autoricarica.setBackgroundResource(R.drawable.rounded_corners_only_top);
                    final float scale = getResources().getDisplayMetrics().density;
                    // Converts 10dp to pixels with rounding. At density 2.0 this gives 10*2+0.5 =
                    // 20.5, cast to 20. At density 1.5 it gives 15.5, cast to 15.
                    int dpAsPixels = (int) (10 * scale + 0.5f);
                    box_autoricarica.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);

                    TextView button_conferma = (TextView) mainView.findViewById(R.id.button_conferma);
                    button_conferma.setText(mContext.getString(R.string.configura));


                } else {
                    box_autoricarica.setBackgroundResource(R.drawable.rounded_corners);
                    final float scale = getResources().getDisplayMetrics().density;
                    int dpAsPixels = (int) (10 * scale + 0.5f);
                    box_autoricarica.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
                    TextView button_conferma = (TextView) mainView.findViewById(R.id.button_conferma);
                    button_conferma.setText(mContext.getString(R.string.conferma));


                }
            }
        });

    }


    /**
     * Makes a single MASPAdapter call to tariffplanChange with six arguments: the msisdn, ropz,
     * the campaign code or an empty string, and three empty slots. Unlike optionChange, it has no
     * pending-order check, no input validation and no parameter JSON.
     */
    public void tariffChange() {
        mCallback.showProgressDialog();

        String adapterName = "MASPAdapter";
        String procedureName = "tariffplanChange";
        String[] params;

        if (TextUtils.isEmpty(campainCode))
            params = new String[]{user.getMsisdn(), ropz, "", "", "", ""};
        else
            params = new String[]{user.getMsisdn(), ropz, campainCode, "", "", ""};

        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                Tools.windLog("155_40", arg0.getErrorMsg());
                // As in optionChange's second call, the failure path passes mCallback to
                // printGenericError without hiding the dialog here.
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {


                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    if (ConnectionUtils.isValidWLResponse(response)) {
                        SubmitResponse activationResponse = parseResponse(response.getResponseJSON().toString());
                        Tools.windLog("155_40", activationResponse.getResponse().getStatus() + "");
                        // 6101-> open internet richiesta gia' inoltrata
                        if (activationResponse != null && Integer.parseInt(activationResponse.getResponse().getStatus()) == 0) {
                            if (!fisso) {
                                Tools.sendEcommerce(mContext, "ATTIVAZIONE OPZIONE", "");
                                comeBackToHome(mContext.getString(R.string.esito_change_titolo), getString(R.string.esito_change_order_mobile), "OK");
                            } else {
                                Tools.sendEcommerce(mContext, "ATTIVAZIONE OPZIONE", "");
                                comeBackToHome(mContext.getString(R.string.esito_change_titolo), getString(R.string.esito_change_order_fisso), "OK");
                            }

                        } else {
                            // Any non-zero status first records a screen view named "thk page ok".
                            // The KO dialog path then records a second view inside comeBackToHome.
                            t.setScreenName("Offerte thk page ok - " + user.getLineType() + " - " + opt.getCode());
                            t.send(new HitBuilders.AppViewBuilder().build());
                            if (TextUtils.equals(activationResponse.getResponse().getStatus(), "6101")) {
                                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
                                        getString(R.string.open_internet_richiesta_in_corso));
                                wa.show();
                            } else
                                comeBackToHome(mContext.getString(R.string.esito_change_titolo), activationResponse.getResponse().getReason(), "KO");
                        }
                        mCallback.hideProgressDialog();
                    } else {
                        // An invalid response shows the generic error here, whereas optionChange
                        // only hides the dialog in the same case.
                        WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                        wa.show();
                        mCallback.hideProgressDialog();
                        t.setScreenName("Offerte thk page ok - " + user.getLineType() + " - " + opt.getCode());
                        t.send(new HitBuilders.AppViewBuilder().build());
                    }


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
     * Hides the progress dialog and records a screen view tagged with esito, which callers pass as
     * OK or KO. Then, on the UI thread, it shows a dialog with the title and the message rendered
     * as HTML.
     */
    public void comeBackToHome(final String title, final String message, final String esito) {
        mCallback.hideProgressDialog();
        t.setScreenName("Offerte thk page " + esito + " - " + user.getLineType() + " - " + opt.getCode());
        t.send(new HitBuilders.AppViewBuilder().build());
        Runnable run = new Runnable() {
            @Override
            public void run() {
                final Dialog d = new Dialog(mContext);
                // The dialog cannot be cancelled, so its button, which also navigates to the
                // summary screen, is the only way to close it.
                d.setCancelable(false);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.info_dialog);
                TextView btn_ok_info_dialog = (TextView) d.findViewById(R.id.btn_ok_info_dialg);

                TextView txt_desc_info = (TextView) d.findViewById(R.id.txt_desc_info);
                TextView txt_title = (TextView) d.findViewById(R.id.txt_title);
                ImageView esito_img = (ImageView) d.findViewById(R.id.esito_img);
                esito_img.setVisibility(View.VISIBLE);
                txt_desc_info.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                txt_title.setText(title);
                txt_desc_info.setText(Html.fromHtml(message));

                btn_ok_info_dialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                        if (fisso) {
                            SommarioFissoFragment home = new SommarioFissoFragment();
                            // Replaces mainContainer through the fragment manager of the
                            // grandparent fragment, so this fragment has to be nested two levels
                            // deep. FISSO lines get the fisso summary, POST lines the post
                            // summary, and every other line the pre summary, each under its own
                            // tag.
                            getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, "home_fisso_fragment").commit();
                        } else {
                            if (user.getLineType().equals("POST")) {
                                SommarioPostFragment home = new SommarioPostFragment();
                                getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, "home_post_fragment").commit();
                            } else {
                                SommarioPreFragment home = new SommarioPreFragment();
                                getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, "home_pre_fragment").commit();
                            }
                        }
                    }
                });
                d.show();
            }
        };
        ((Activity) mContext).runOnUiThread(run);

    }


    /**
     * Makes the same pending-order query as the first step of optionChange; it is used when the
     * auto-recharge box is ticked. A status of "0" opens the auto-recharge fragment instead of
     * submitting anything.
     */
    public void checkOrderPending() {
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "checkOrderPending";
        String[] parameters = new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()};
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameters, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse arg0) {
                Tools.windLog("155_40", arg0.getErrorMsg());
                mCallback.hideProgressDialog();
                WindAlert.printGenericError(getActivity(), mCallback);
            }

            @Override
            public void onSuccess(WLResponse response) {
                try {
                    Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                    JSONObject jObj = response.getResponseJSON();
                    // A missing response or status field throws here and ends in the catch with
                    // the generic error.
                    String status = jObj.getJSONObject("response").getString("status");

                    if (TextUtils.equals(status, "0")) {
                        addViewsAutoricarica();
                    } else {

                        mCallback.hideProgressDialog();
                        String dialogMessage = mContext.getString(R.string.open_internet_richiesta_in_corso);
                        // The reason field is read with getString, so a response that lacks it
                        // also ends in the catch.
                        if (!TextUtils.isEmpty(jObj.getJSONObject("response").getString("reason")))
                            dialogMessage = jObj.getJSONObject("response").getString("reason");
                        final WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.esito_richiesta), dialogMessage);
                        wa.show(getString(R.string.OK), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                wa.dismiss();
                                TextView button_conferma = (TextView) mainView.findViewById(R.id.button_conferma);
                                button_conferma.setText(mContext.getString(R.string.conferma));
                                RelativeLayout autoricarica_activate_box = (RelativeLayout) mainView.findViewById(R.id.autoricarica_activate_box);
                                // Looks the checkbox up again from the view. Unticking it fires
                                // the listener set in showRaButton, which restores the background
                                // and the label.
                                CheckBox autoricarica_checkbox = (CheckBox) autoricarica_activate_box.findViewById(R.id.autoricarica_checkbox);
                                autoricarica_checkbox.setChecked(false);
                            }
                        });

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                    mCallback.hideProgressDialog();
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                }
            }
        });


    }



    private void checkIsFamily() {
        // Scans the stored lineSummary JSON for options of type FAM whose family role is Padre and
        // copies that family's identifiers into the fields. When several options match, the last
        // one wins. When there is no stored JSON or no match, the fields keep their previous
        // values. In every case it then calls inOrderFamily.
        String lineSummaryJson = user.getJson("lineSummary");
        Tools.windLog("155_40", "LineSummary " + lineSummaryJson);
        List<LineSummaryRopz> options;
        if (!TextUtils.isEmpty(lineSummaryJson)) {
            LineSummaryComplete lineSummary = gson.fromJson(lineSummaryJson, LineSummaryComplete.class);
            options = lineSummary.getLine_options();
            for (LineSummaryRopz option : options) {
                Tools.windLog("155_40", "Check for ROPZ " + option.getOption_code());
                String type = option.getType();
                Tools.windLog("155_40", "type " + type);
                // The isEmpty test guards the equals call on type; the role check below guards
                // only against a null family.
                if (!TextUtils.isEmpty(type) && type.equals("FAM")) {
                    Family family = option.getFamily();
                    Tools.windLog("155_40", "ruolo " + (family != null ? family.getRuolo() : null));
                    if (family != null && family.getRuolo().equals("Padre")) {
                        integrationID = family.getRootIntegrationId();
                        idFamiglia = family.getIdFamiglia();
                        codFamiglia = family.getCodiceFamiglia();
                        ruolo = family.getRuolo();
                        codTech = family.getCodTech();
                        changeOrder = true;
                    }
                }
            }
        }
        inOrderFamily();
    }

    public void inOrderFamily() {
        // Submits the open-internet order through the inOrderFamily procedure with fifteen string
        // arguments. They are the msisdn, customer code, contract code, ropz, campaign code, an
        // empty slot, the edit flag, the four family fields, codTech, the JSON of the added and
        // removed SIM wrappers, and a final empty slot.
        mCallback.showProgressDialog();
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "inOrderFamily";
        mCallback.willCloseLeftMenu(null);
        String edit = "N";
        // Sends Y only when checkIsFamily has found a Padre family during the fragment's life;
        // otherwise it sends N.
        if (changeOrder) edit = "Y";
        if (campainCode == null) campainCode = "";
        final List<SIM> listaSimRimosse = new LinkedList<SIM>();
        final List<SIM> listaSimAggiunte = new LinkedList<SIM>();
        // Both SIM lists are created empty and nothing adds to them, so the wrappers always
        // serialize empty lists.
        JsonSimAggiunte jsa = new JsonSimAggiunte(listaSimAggiunte);
        JsonSimRimosse jsr = new JsonSimRimosse(listaSimRimosse);
        // With no Padre family found, the four family fields are blanked and codTech falls back to
        // the first required option of checkInOrder. If there is none, codTech goes into the array
        // as null.
        if (codTech ==null) {
            integrationID = "";
            idFamiglia = "";
            codFamiglia = "";
            ruolo = "";
            if (checkInOrder.getOpzioniRequired()!=null && checkInOrder.getOpzioniRequired().size()>0) {
                codTech = checkInOrder.getOpzioniRequired().get(0).getOpzione();
            }
        }

        String[] strings = new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code(), ropz, campainCode,"", edit
                , integrationID, idFamiglia, codFamiglia, ruolo, codTech, gson.toJson(jsa), gson.toJson(jsr), ""};
        WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, strings,
                new WLResponseListener() {
                    @Override
                    public void onFailure(WLFailResponse arg0) {
                        Tools.windLog("155_40", arg0.getErrorMsg());
                        // Failure hands mCallback to printGenericError and does not hide the
                        // dialog here.
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                            String responseJson = response.getResponseJSON().toString();
                            // Parses the response with Gson into InOrderFamily; a null response
                            // object would throw and reach the catch.
                            InOrderFamily inOrderFamily = gson.fromJson(responseJson, InOrderFamily.class);
                            String status = inOrderFamily.getResponse().getStatus();

                            // A status of "0" always uses the mobile success message, even for
                            // FISSO lines.
                            if (TextUtils.equals(status, "0")) {
                                Tools.sendEcommerce(mContext, "ATTIVAZIONE OPZIONE", "");
                                comeBackToHome(mContext.getString(R.string.esito_change_titolo), getString(R.string.esito_change_order_mobile), "OK");
                            } else {

                                // A non-zero status shows only the generic error, not the server
                                // reason, and records a KO screen view.
                                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                                wa.show();
                                t.setScreenName("Offerte thk page KO - " + user.getLineType() + " - " + opt.getCode());
                                t.send(new HitBuilders.AppViewBuilder().build());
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

}
