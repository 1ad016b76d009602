/*
 * Lets the user set up, change or switch off automatic top-up for the current line, and pick how
 * it is paid: by card, through PayPal or charged to the phone account. The load chain runs in this
 * order: onViewCreated gets the recharge configuration, from the cached JSON or from the server.
 * loadInfo builds one amount map per payment type and calls checkOrderPending, which calls
 * getLineAutoRechargeWL. That call's callback runs updateViewBoxAutoricarica, which builds the
 * form and calls getPaymentMethod, which then fills in the payment tabs. Submit buttons turn the
 * spinner state into parameter JSON and call a remote submit procedure. The confirmation screen is
 * shown from rechargeComplete. Spinners, currentAmount, quandoSelected, tab, pending and
 * tipo_autoricarica are fields shared by the listeners and callbacks.
 */
package it.wind.valvoNix.fragment.ricarica;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import io.card.payment.CardIOActivity;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.PayPalWebActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.AutoricaricaTagliAdapter;
import it.wind.valvoNix.adapter.AutoricaricaTypeAdapter;
import it.wind.valvoNix.adapter.RicaricaMeseAdapter;
import it.wind.valvoNix.bean.Amount;
import it.wind.valvoNix.bean.AutorechargeSubmitStartPayPal;
import it.wind.valvoNix.bean.AutoricaricaTypeConfig;
import it.wind.valvoNix.bean.CTXParameter;
import it.wind.valvoNix.bean.CentriFatturazioneList;
import it.wind.valvoNix.bean.CentroDiFatturazione;
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.bean.JsonCTLAutorechargeParameter;
import it.wind.valvoNix.bean.JsonCTXParamterAutoRechargeSubmit;
import it.wind.valvoNix.bean.JsonParamterAutoRechargeConfig;
import it.wind.valvoNix.bean.JsonParamterAutoRechargeSubmit;
import it.wind.valvoNix.bean.JsonParamterRechargeConfig;
import it.wind.valvoNix.bean.JsonParamterRechargeConfigPreNoTax;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.LineAutoRecharge;
import it.wind.valvoNix.bean.LineAutoRecharge.Autorecharge;
import it.wind.valvoNix.bean.LineAutoRecharge.AutorechargeParameter;
import it.wind.valvoNix.bean.LineAutoRecharge.Paid;
import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import it.wind.valvoNix.bean.PaymentMethod;
import it.wind.valvoNix.bean.PaymentMethod.PreNoTax;
import it.wind.valvoNix.bean.PaymentMethod.PreNoTaxTag;
import it.wind.valvoNix.bean.RechargeConfig;
import it.wind.valvoNix.bean.RechargeConfig.LineRecharge;
import it.wind.valvoNix.bean.RechargeConfig.PaymentType;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.fragment.home.SommarioFissoFragment;
import it.wind.valvoNix.fragment.home.SommarioPostFragment;
import it.wind.valvoNix.fragment.home.SommarioPreFragment;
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
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher itself so that afterTextChanged can swap the icon on the card-number
 * field between the scan icon and the card-brand image.
 */
@SuppressLint("InflateParams")
public class AutoricaricaFragment extends ValvoNixFragment implements TextWatcher {

	/**
	 * Entries for the "when" spinner, rebuilt by createTypesConfig. Index 0 is always a
	 * placeholder with type -1, so real choices start at position 1.
	 */
	private List<AutoricaricaTypeConfig> autoricaricaTypes;
	/**
	 * Server recharge configuration, either parsed from the cached "rechargeConfig" JSON or
	 * fetched by getRechargeConfigWL; loadInfo reads it.
	 */
	private RechargeConfig rechargeConfig;
	private Gson gson;
	private TextView numeroEditText;
	private Spinner spinnerAnno;
	private Spinner spinnerMese;
	private Spinner spinnerQuando;
	private Spinner spinnerImporto;
	private View autoricarica_layout;
	/**
	 * Last chosen amount. It is updated by the amount spinner listener and read by
	 * isSelectedAmount, so the same euro amount stays selected when the user switches payment tab.
	 * The "when" description also reads it to fill the #AMOUNT# placeholder.
	 */
	private Amount currentAmount;

	private LinearLayout layoutContainer;
	private View mainView;

	private CheckBox disattivaAutoricarica;

	/**
	 * Amount choices per payment type, keyed by Amount value and built in server order by
	 * loadInfo. Iteration order is the order the spinner shows, and the code selects map index
	 * plus one in the spinner.
	 */
	private Map<String, Amount> tagliCC;
	private Map<String, Amount> tagliPayPal;
	private Map<String, Amount> tagliCTL;

	private Button carta_button;

	private Button paypal_button;

	private Button conto_button;

	private SharedPreferences jsonPrefs;

	private Dialog deactivateDialog;

	/**
	 * True once a real "when" entry (spinner position above 0) is chosen. Every submit handler and
	 * checkChangeColorButton require it.
	 */
	private boolean quandoSelected;

	/**
	 * Option code passed in the arguments. When it is non-empty the fragment runs as a contextual
	 * activation for that offer; otherwise onCreateView blanks it.
	 */
	private String ropz;

	/**
	 * Set when the user taps modify on an active top-up. For the SMART type it keeps the "when"
	 * row visible.
	 */
	protected boolean edit;

	/**
	 * Server reply from getLineAutoRechargeWL. It holds every top-up type with its parameters;
	 * createTypesConfig and createJsonListParameter both read it.
	 */
	private LineAutoRecharge lineAutoRecharge;

	/**
	 * The entry whose active flag is "Y". It is only set when the line already has a top-up.
	 */
	private LineAutoRecharge.Autorecharge autorechargeActive;

	/**
	 * Type of the active top-up, recorded when the active layout is built. The submit methods
	 * compare it with the chosen type to decide whether the request is an edit.
	 */
	private int startType;


	private boolean hasCards = false;
	/**
	 * Set by checkOrderPending when the server reports an open order. While it is true, every
	 * action button shows pendingDialog instead of acting.
	 */
	private boolean pending = false;
	private String pendingMessage;

	private CentriFatturazioneList billing;

	/**
	 * Position in each map of the last amount the server flagged default "Y". It keeps its
	 * previous value, 0 on first load, when no amount is flagged.
	 */
	private int indexTaglioDefaultCC;
	private int indexTaglioDefaultPayPal;
	private int indexTaglioDefaultCTL;
	/**
	 * Payment tag of the active top-up, set by getInfoFromActiveAutorecharge. On first access it
	 * stays null, and loadPayments then opens the card tab.
	 */
	private String tipo_pagamento_attivo;
	/**
	 * Raw amount value of the active top-up, in hundredths of a euro; getAmountFromMap divides it
	 * by 100.
	 */
	private String importo_attivo;

	private Resources res;
	private boolean isContextualActivation;
	private String campainCode_CTX;
	private String name_CTX;
	private String parameters;
	private List<CreditCard> creditCards;

	private PaymentMethod.PayPalAgreement payPalAgreement;

	/**
	 * The four payment sub-views are inflated once in onCreateView and re-wired by loadConto,
	 * loadPP, loadCCRemember and loadCCNew each time their tab is shown.
	 */
	private View ctx;

	private View pp;

	private View cc_new;

	private View cc_rem;

	private String nameCRM_CTX;
	private boolean activeScreen = false;

	/**
	 * Prefix for analytics screen names: "Offerte " when the fragment is opened from offers,
	 * otherwise empty.
	 */
	private String tagPrefix;
	private TextView label_description_ropz;
	/**
	 * Paid options that a SMART top-up renews. createTypesConfig fills it, and the offers table
	 * and rechargeComplete list it.
	 */
	private List<Paid> opzioniRinnovabili;
	/**
	 * Billing centre used for account-charged submits. loadConto sets it, and
	 * createJsonListParameter and autorechargeSubmitCTL read it.
	 */
	private CentroDiFatturazione centroDiFatturazioneSelected;

	private TextView data_error;
	private TextView titolare_error;
	private TextView numero_carta_error;
	private TextView cvv_error;
	private EditText et_secure_code;
	private EditText et_titolare_carta;
	private EditText numero_carta;
	private boolean dateError;
	private boolean panError;
	private boolean nameError;
	private boolean cvvError;
	/**
	 * Card number from a scan, kept until loadCCNew copies it into the field and clears it.
	 */
	private String pan;
	private View.OnClickListener tryAgain;

	/**
	 * Values of stato: no active top-up, or a top-up already active.
	 */
	private final int PRIMO_ACCESSO = 0;
	private final int ATTIVA = 1;

	/**
	 * Top-up types. They are also the type stored in each AutoricaricaTypeConfig, where -1 marks
	 * the placeholder.
	 */
	private final int SOGLIA = 0;
	private final int TEMPO = 1;
	private final int SMART = 2;

	/**
	 * Tags as they appear in the server's top-up and parameter lists.
	 */
	private final String TAG_SOGLIA = "SOGLIA";
	private final String TAG_TEMPO = "TEMPO";
	private final String TAG_SMART = "SMART";
	private final String TAG_QUANDO = "QUANDO";
	private final String TAG_IMPORTO = "IMPORTO";
	private final String TAG_PAGAMENTO = "PAGAMENTO";
	private final String TAG_CONTO="CONTO";

	private final String TAG_CCX="AUTO_CCX";
	private final String TAG_PAYPAL="AUTO_PAYPAL";
	/**
	 * Not final: for SME users loadInfo, setSpinner and createJsonListParameter overwrite it with
	 * "AUTO_SME", and it keeps that value for the rest of the fragment's life.
	 */
	private String TAG_CTL="AUTO_CTL";


	private SharedPreferences settingsPrefs;
	private Editor settingsPrefsEdit;
	private String currentMsisdn;
	private TextView button_recharge;
	private String targetPromo;
	private String token;
	private AutoricaricaTypeConfig atgPayPal;
	private String lineaPayPal;
	private String amountPayPal;
	private PaymentMethod.PreNoTaxTag preNoTaxcdf;
	/**
	 * Card alias handed back by the card list through setNumber. When it is non-empty,
	 * updateFromBackStack rebuilds the card tab.
	 */
	private String returnValue;
	private boolean doRef;
	/**
	 * PRIMO_ACCESSO or ATTIVA. It picks the layout in updateViewBoxAutoricarica and the edit flag
	 * "Y" or "N" sent on submit.
	 */
	private int stato;
	/**
	 * Active payment tab: 0 card, 1 PayPal, 2 account. checkChangeColorButton uses it to pick
	 * which rule enables the button.
	 */
	private int tab;

	/**
	 * Payment labels compared with the value and the ";"-separated value list of the PAGAMENTO
	 * parameter.
	 */
	private final String PAGAMENTO_ADDEBITO_CTL = "Addebito su conto telefonico Wind";

	private final String PAGAMENTO_PAY_PAL = "Pay Pal";
	private final String PAGAMENTO_CARTA_DI_CREDITO = "Carta di credito";
	/**
	 * Placeholders in server labels and descriptions: #PARAM# takes the threshold or time value,
	 * #AMOUNT# takes the chosen amount.
	 */
	private static final String PL_PARAM = "#PARAM#";
	private static final String PL_AMOUNT = "#AMOUNT#";
	private int tipo_autoricarica = -1;
	private static final String EURO = "€";
	/**
	 * HTML pair used to show a value in bold black inside descriptions passed to Html.fromHtml.
	 */
	private static final String FONT_APERTURA = "<font color=\"black\"><b>";
	private static final String FONT_END = "</b></font>";



	/**
	 * Reads the "settings" and "json" preferences and the line number. It then registers this
	 * fragment as the scan listener on the host, so the host must be a MainSlidingActivity or the
	 * cast throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson =  FormattedGsonBuilder.getFormattedParser();
		res = getResources();
		settingsPrefs=mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingsPrefsEdit=settingsPrefs.edit();
		currentMsisdn = this.user.getMsisdn();
		ropz = mArguments.getString("ropz");
		jsonPrefs=mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		((MainSlidingActivity) mContext).setAutoricaricaOCRlListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Clears whatever the container already holds before this fragment's own view is returned.
		container.removeAllViews();
		tagPrefix = mArguments.getBoolean("offerte", false)?"Offerte ":"";
		t= mCallback.getTracker();
		// A non-empty option code switches to the offer layout and reads the campaign, names and
		// parameters that createJsonCTXListParameter later sends.
		if(!TextUtils.isEmpty(ropz))
		{
			mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_autoricarica_offerta_fragment, null);
			layoutContainer = (LinearLayout) mainView.findViewById(R.id.container_autoricarica);
			this.isContextualActivation = true;
			campainCode_CTX = mArguments.getString("campainCode");
			// A missing campaign code becomes an empty string, so the context JSON carries ""
			// instead of null.
			if(TextUtils.isEmpty(campainCode_CTX))
			{
				campainCode_CTX = "";
			}
			name_CTX= mArguments.getString("name");
			nameCRM_CTX= mArguments.getString("nameCRM");
			parameters= mArguments.getString("parameters");
			TextView offerta_title = (TextView) mainView.findViewById(R.id.offerta_title);
			String title = mContext.getResources().getString(R.string.autoricarica_offerta_name_activation,name_CTX);
			offerta_title.setText(title);

		}
		else
		{
			mainView = LayoutInflater.from(mContext).inflate(R.layout.ricarica_autoricarica_fragment, null);
			layoutContainer = (LinearLayout) mainView.findViewById(R.id.container_autoricarica);
			// Outside contextual activation every context field is set to "", so the context JSON
			// is still built, with blank values.
			this.isContextualActivation = false;
			ropz = "";
			campainCode_CTX = "";
			nameCRM_CTX ="";
			name_CTX = "";
			parameters="";
		}


		// The payment sub-views are inflated once here. The month and year spinners live inside
		// the new-card view and are set up now, because the scan result and the validators read
		// them even before the card tab is shown.
		cc_new = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_carta_di_credito_not_remember, null);
		cc_rem = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_carta_di_credito_remember, null);
		pp = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_paypal, null);
		ctx = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_conto_box, null);


		spinnerMese = (Spinner)cc_new.findViewById(R.id.ricarica_spinner_mese);
		spinnerMese.setAdapter(adapterMesi());
		spinnerAnno = (Spinner)cc_new.findViewById(R.id.ricarica_spinner_anno);
		spinnerAnno.setAdapter(adapterAnni());


		return mainView;
	}




	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// activeScreen stops the load chain from running again when the view is recreated, for
		// example on return from the back stack.
		if(!activeScreen) {
			String savedJson = jsonPrefs.getString("rechargeConfig","");
			// With a cached configuration the remote call is skipped. The progress dialog is shown
			// here because loadInfo starts further network calls whose callbacks hide it.
			if(!TextUtils.isEmpty(savedJson))
			{
				rechargeConfig = gson.fromJson(savedJson, RechargeConfig.class);
				mCallback.showProgressDialog();
				loadInfo();
			}
			else
			{
				getRechargeConfigWL();
			}
			activeScreen = true;
		}
	}


	/**
	 * Builds the top box for the current stato. It runs from the getLineAutoRechargeWL callback,
	 * after stato, tipo_autoricarica and autorechargeActive are set.
	 */
	private void updateViewBoxAutoricarica() {
		// Must run first, because setSpinner fills the "when" spinner from autoricaricaTypes.
		createTypesConfig(lineAutoRecharge.getAutorecharge());
		if(!isContextualActivation)
		{
			switch (stato) {

			case PRIMO_ACCESSO:
				// First access: empty form with a hidden title. The info icon explains what
				// automatic top-up is.
				autoricarica_layout = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_primo_accesso, layoutContainer, false);
				autoricarica_layout.findViewById(R.id.autoricarica_title).setVisibility(View.GONE);
				autoricarica_layout.findViewById(R.id.autoricarica_quando_info).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Alerts.showInfo((Activity) mContext, mContext.getResources().getString(R.string.autoricarica_title),
								mContext.getResources().getString(R.string.autoricarica_info));

					}
				});
				setSpinner(false,null,null);
				// Posted to the UI thread because this method runs from a network callback.
				Runnable r = new Runnable() {
					public void run() {
						layoutContainer.removeAllViews();
						layoutContainer.addView(autoricarica_layout, 0);
					}
				};
				((Activity)mContext).runOnUiThread(r);
				// Payment methods load after the form. Their callback adds the payment tabs below
				// it, with justModify false so the default amount is selected.
				getPaymentMethod(currentMsisdn,false);
				break;
			case ATTIVA:
				autoricarica_layout = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_in_consistenza, null);

				disattivaAutoricarica = (CheckBox) autoricarica_layout.findViewById(R.id.checkbox_autoricarica_automatica);
				// With a pending order, tapping the checkbox ticks it again and shows the pending
				// message instead of starting deactivation.
				if (pending) {
					disattivaAutoricarica.setButtonDrawable(R.drawable.pls_dis);
					disattivaAutoricarica.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							((CheckBox) v).setChecked(true);
							pendingDialog();
						}
					});
				} else {
					disattivaAutoricarica.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							createDeactivateDialog();
						}
					});
				}
				final TextView modifica = (TextView) autoricarica_layout.findViewById(R.id.button_modifica);
				final TextView label_title_auto = (TextView) autoricarica_layout.findViewById(R.id.label_title_auto);
				final TextView autoricarica_edit_numero = (TextView) autoricarica_layout.findViewById(R.id.autoricarica_edit_numero);

				RelativeLayout autoricarica_layout_quando = (RelativeLayout) autoricarica_layout.findViewById(R.id.autoricarica_layout_quando);
				TextView autoricarica_edit_quando = (TextView) autoricarica_layout.findViewById(R.id.autoricarica_edit_quando);

				RelativeLayout autoricarica_layout_pagamento = (RelativeLayout) autoricarica_layout.findViewById(R.id.autoricarica_layout_pagamento);
				TextView autoricarica_edit_pagamento = (TextView) autoricarica_layout.findViewById(R.id.autoricarica_edit_pagamento);

				final TextView label_description_ropz = (TextView) autoricarica_layout.findViewById(R.id.label_description_ropz);

				RelativeLayout autoricarica_txt_layout_importo = (RelativeLayout) autoricarica_layout.findViewById(R.id.autoricarica_txt_layout_importo);
				TextView autoricarica_edit_importo = (TextView) autoricarica_layout.findViewById(R.id.autoricarica_edit_importo);

				LinearLayout table_offerte = (LinearLayout)autoricarica_layout.findViewById(R.id.layout_container_offerte_rinnovabili);

				TextView label_description_ropz_smart = new TextView(mContext);
				label_description_ropz_smart.setPadding(0, 0, 0, Tools.dp(mContext, 10));
				label_description_ropz_smart.setTextColor(mContext.getResources().getColor(R.color.black));
				// Records the type the top-up had before any edit, for the submit methods'
				// edit-flag check.
				startType = tipo_autoricarica;
				// A SMART top-up shows renewable offers instead of amount and payment. Header and
				// separator are looked up before the table is cleared and added back first, so the
				// offer rows come after them.
				if(tipo_autoricarica == SMART)
				{
					LinearLayout header_table_offerte_rinnovabili = (LinearLayout)autoricarica_layout.findViewById(R.id.header_table_offerte_rinnovabili);
					LinearLayout separator = (LinearLayout)autoricarica_layout.findViewById(R.id.separator);

					autoricarica_txt_layout_importo.setVisibility(View.GONE);
					autoricarica_layout_pagamento.setVisibility(View.GONE);
					if(edit){
						autoricarica_layout_quando.setVisibility(View.VISIBLE);}
					else {
						autoricarica_layout_quando.setVisibility(View.GONE);}
					table_offerte.setVisibility(View.VISIBLE);
					table_offerte.removeAllViews();
					table_offerte.addView(header_table_offerte_rinnovabili);
					table_offerte.addView(separator);

					for (Paid paid : opzioniRinnovabili )
					{

						final View item = (View) LayoutInflater.from(mContext).inflate(R.layout.autoricarica_item_offerte_rinnovabili, null);
						((TextView)item.findViewById(R.id.name_offerta)).setText(paid.getName());
						((TextView)item.findViewById(R.id.date_offerta)).setText(paid.getRenewalDate());
						table_offerte.addView(item);
					}

				}
				String descrizione = "";
				String label = "";
				String label_bold = "";
				String importo = "";
				String metodoPagamento = "";
				// One pass over the active parameters fills four values: a plain "when" label, its
				// HTML form, the amount in euros, and the payment method text.
				for (AutorechargeParameter ap : autorechargeActive.getParameters()) {

					if(ap.getTag().equals(TAG_QUANDO))
					{
						if(tipo_autoricarica == SOGLIA)
						{
							// The threshold is stored in hundredths and divided with integer
							// division: a value of "500" becomes "5€".
							label = ap.getLabel().replace(PL_PARAM, ((Integer.parseInt(ap.getValue()))/100)+EURO);
						}
						else if(tipo_autoricarica == TEMPO)
						{

							// For the time type, a server summary text is preferred over the label
							// with the raw value filled in.
							if(!TextUtils.isEmpty(ap.getRiepilogo()))
							{
								label = ap.getRiepilogo();
							}
							else
							{
								label = ap.getLabel().replace(PL_PARAM,""+(Integer.parseInt(ap.getValue())));
							}
						}

						if(tipo_autoricarica == SOGLIA)
						{
							label_bold = ap.getLabel().replace(PL_PARAM, " "+FONT_APERTURA+((Integer.parseInt(ap.getValue()))/100)+EURO);
						}
						else if(tipo_autoricarica == TEMPO)
						{
							if(!TextUtils.isEmpty(ap.getRiepilogo()))
							{
								label_bold = ap.getRiepilogo();
							}
							else
							{
								label_bold = ap.getLabel().replace(PL_PARAM, " "+FONT_APERTURA+(Integer.parseInt(ap.getValue())));
							}
						}


					}


					if(ap.getTag().equals(TAG_IMPORTO))
					{
						if(TextUtils.isEmpty(ap.getValue()))
						{
							importo = "";
						}
						else
						{
							// Amount in hundredths to whole euros, dropping cents: "1000" becomes
							// "10".
							importo = ""+Integer.parseInt(ap.getValue())/100;
						}
					}
					if(ap.getTag().equals(TAG_PAGAMENTO))
					{
						metodoPagamento = ap.getValue();
					}
				}
				switch (tipo_autoricarica) {

				case SOGLIA:

					descrizione = mRes.getString(R.string.autoricarica_soglia,importo,label_bold);

					break;
				case TEMPO:

					descrizione = mRes.getString(R.string.autoricarica_tempo,importo,label_bold);

					break;
				// For SMART the label is the same string used as the SMART title in
				// createTypesConfig, so setSpinner can find that entry by title.
				case SMART:
					descrizione = getString(R.string.autoricarica_rinnovo_offerte);
					label = getString(R.string.autoricarica_rinnovo_offerte_quando);
					break;

				default:
					break;
				}




				autoricarica_edit_numero.setText(currentMsisdn);
				autoricarica_edit_quando.setText(label);
				if(tipo_autoricarica !=SMART)
				{
					autoricarica_edit_importo.setText(importo+mRes.getString(R.string.euro));
					// Server payment text is matched without case and shown through local strings;
					// any other text, such as a card label, is shown as received.
					if(metodoPagamento.equalsIgnoreCase(PAGAMENTO_PAY_PAL)){
						autoricarica_edit_pagamento.setText(mRes.getString(R.string.ricarica_autoricarica_paypal));}
					else if(metodoPagamento.equalsIgnoreCase(PAGAMENTO_ADDEBITO_CTL)){
						autoricarica_edit_pagamento.setText(mRes.getString(R.string.ricarica_autoricarica_conto_tel));}
					else {
						autoricarica_edit_pagamento.setText(metodoPagamento);
					}
				}

				// Descriptions stay hidden until the user taps modify.
				label_description_ropz.setText(Html.fromHtml(descrizione));
				label_description_ropz_smart.setText(Html.fromHtml(descrizione));
				label_description_ropz_smart.setVisibility(View.GONE);
				label_description_ropz.setVisibility(View.GONE);
				label_title_auto.setText(Html.fromHtml(descrizione));
				// Copies for the modify listener, which later preselects the "when" entry by this
				// label and the amount by this euro string.
				final String importoPerSpinner = importo;
				final String descrizionePerSpinner = label;
				if (pending) {
					modifica.setBackgroundResource(R.drawable.btn_ok_img_disabled);
					modifica.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							pendingDialog();
						}
					});
				} else {
					// Modify swaps the summary for the spinner form, preselects the current
					// values, and reloads payment methods with justModify true, so loadPayments
					// keeps that amount instead of the default.
					modifica.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							((TextView)autoricarica_layout.findViewById(R.id.label_title_auto)).setText(R.string.autoricarica_primo_accesso_description);
							final RelativeLayout spinner_container = (RelativeLayout) autoricarica_layout.findViewById(R.id.autoricarica_layout_spinner_container);
							final RelativeLayout consistenza_container = (RelativeLayout) autoricarica_layout.findViewById(R.id.autoricarica_layout_consistenza_container);

							((TextView) mainView.findViewById(R.id.label_automatica))
							.setText(mContext.getResources().getString(R.string.ricarica_autoricarica_automatica));

							edit = true;
							label_description_ropz.setVisibility(View.VISIBLE);
							spinner_container.setVisibility(View.VISIBLE);
							consistenza_container.setVisibility(View.GONE);
							modifica.setVisibility(View.GONE);
							setSpinner(true,descrizionePerSpinner,importoPerSpinner);
							getPaymentMethod(currentMsisdn,true);
						}
					});
				}

				Runnable run = new Runnable() {
					public void run() {
						layoutContainer.removeAllViews();
						layoutContainer.addView(autoricarica_layout, 0);
					}
				};
				((Activity)mContext).runOnUiThread(run);

				break;
			default:
				break;
			}
		}
		else
		{
			// A contextual activation uses the first-access form whatever stato is, keeps its
			// title visible, and then loads payment methods.
			autoricarica_layout = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_primo_accesso, null);
			autoricarica_layout.findViewById(R.id.autoricarica_quando_info).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Alerts.showInfo((Activity) mContext, mContext.getResources().getString(R.string.autoricarica_title),
							mContext.getResources().getString(R.string.autoricarica_info));
				}
			});
			setSpinner(false,null,null);
			Runnable r = new Runnable() {
				public void run() {

					layoutContainer.removeAllViews();
					layoutContainer.addView(autoricarica_layout, 0);
				}
			};
			((Activity)mContext).runOnUiThread(r);
			getPaymentMethod(currentMsisdn,false);
		}
	}










	/**
	 * Wires the "when" and amount spinners in autoricarica_layout. When isActive is true,
	 * item_quando must match an entry title and importo must be a euro string such as "10"; the
	 * current type and amount are then preselected.
	 */
	private void setSpinner(boolean isActive,final String item_quando, String importo) {

		label_description_ropz = (TextView) autoricarica_layout.findViewById(R.id.label_description_ropz);
		final RelativeLayout autoricarica_layout_importo = (RelativeLayout) autoricarica_layout.findViewById(R.id.autoricarica_layout_importo);
		final LinearLayout table_offerte = (LinearLayout)autoricarica_layout.findViewById(R.id.layout_container_offerte_rinnovabili);
		TextView numeroEditText = (TextView) autoricarica_layout.findViewById(R.id.autoricarica_edit_numero_singolo);

		spinnerImporto = (Spinner) autoricarica_layout.findViewById(R.id.autoricarica_spinner_importo);
		spinnerQuando = (Spinner) autoricarica_layout.findViewById(R.id.autoricarica_spinner_quando);
		spinnerQuando.setAdapter(new AutoricaricaTypeAdapter(mContext, autoricaricaTypes));

		numeroEditText.setVisibility(View.VISIBLE);
		numeroEditText.setText(currentMsisdn);
		if(isActive)
		{

			// First entry whose title equals the active label; if none matches, the spinner stays
			// at its current position.
			for (int i = 0; i < autoricaricaTypes.size(); i++) {
				if(autoricaricaTypes.get(i).getTitle().equals(item_quando))
				{
					spinnerQuando.setSelection(i, true);
					break;
				}
			}
			// Picks the amount map for the active payment type. An SME user always gets the
			// account map, after TAG_CTL is renamed.
			Map<String, Amount> tagliRicerca = null;
			if(tipo_pagamento_attivo.equals(TAG_CCX))
			{
				tagliRicerca =  tagliCC;
			}
			else if(tipo_pagamento_attivo.equals(TAG_PAYPAL))
			{
				tagliRicerca =  tagliPayPal;
			}
			else
			{
				if(user.isSme())
				{
					TAG_CTL = "AUTO_SME";
					tagliRicerca =  tagliCTL;
				}
				else if(tipo_pagamento_attivo.equals(TAG_CTL))
					tagliRicerca =  tagliCTL;

			}
			// SMART has no amount of its own, so the default amount or the first one is taken as
			// currentAmount and the amount row is hidden.
			if(tipo_autoricarica == SMART)
			{
				int i = 0;
				int result= -1;
				for (String t : tagliRicerca.keySet() ) {

					if(tagliRicerca.get(t).getDefaultValue().equals("Y"))
					{
						currentAmount =  tagliRicerca.get(t);
						break;
					}
					else
					{
						if(i ==0)
							currentAmount = tagliRicerca.get(t);
						result = i;
					}
					i++;
				}

				autoricarica_layout_importo.setVisibility(View.GONE);
				spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliRicerca));
				spinnerImporto.setSelection(result+1);
			}
			else
			{

				// Finds the active amount by euro string. Example: importo "10" with map order 5,
				// 10, 20 gives result 1, so spinner position 2 is selected. No match leaves result
				// -1 and selects position 0.
				int i = 0;
				int result= -1;
				for (String key : tagliRicerca.keySet() ) {

					Amount amount = tagliRicerca.get(key);
					if(amount.getImporto().equals(importo))
					{
						result = i;
						currentAmount = amount;
						break;
					}
					i++;
				}
				autoricarica_layout_importo.setVisibility(View.VISIBLE);
				spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliRicerca));
				spinnerImporto.setSelection(result+1);

			}
			quandoSelected = true;
		}
		else
			spinnerQuando.setSelection(0, true);
		if(pending)
		{
			spinnerQuando.setEnabled(false);
		}


		// Position 0 hides every detail and blocks submit. Any other position sets
		// tipo_autoricarica from the entry's type and shows either the amount row or the offers
		// table.
		spinnerQuando.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {

				if(position == 0)
				{
					quandoSelected = false;
					label_description_ropz.setVisibility(View.GONE);
					table_offerte.setVisibility( View.GONE);
					autoricarica_layout_importo.setVisibility(View.GONE);

				}
				else
				{


					quandoSelected = true;
					AutoricaricaTypeConfig typeSpinnerQuando = (AutoricaricaTypeConfig) spinnerQuando.getItemAtPosition(position);
					tipo_autoricarica = typeSpinnerQuando.getType();

					if(tipo_autoricarica != SMART)
					{
						table_offerte.setVisibility(View.GONE);
						autoricarica_layout_importo.setVisibility(View.VISIBLE);
					}
					else
					{
						LinearLayout header_table_offerte_rinnovabili = (LinearLayout)autoricarica_layout.findViewById(R.id.header_table_offerte_rinnovabili);
						LinearLayout separator = (LinearLayout)autoricarica_layout.findViewById(R.id.separator);

						autoricarica_layout_importo.setVisibility(View.GONE);
						table_offerte.setVisibility(View.VISIBLE);
						table_offerte.removeAllViews();
						table_offerte.addView(header_table_offerte_rinnovabili);
						table_offerte.addView(separator);

						for (Paid paid : opzioniRinnovabili )
						{
							final View item = (View) LayoutInflater.from(mContext).inflate(R.layout.autoricarica_item_offerte_rinnovabili, null);
							((TextView)item.findViewById(R.id.name_offerta)).setText(paid.getName());
							((TextView)item.findViewById(R.id.date_offerta)).setText(paid.getRenewalDate());
							table_offerte.addView(item);
						}
					}
					label_description_ropz.setVisibility(View.VISIBLE);
					// currentAmount must already be set here; it comes from loadPayments or the
					// amount listener. It fills #AMOUNT# in the entry's description.
					label_description_ropz.setText(Html.fromHtml(typeSpinnerQuando.getDescription().replace(PL_AMOUNT, currentAmount.getImporto())));
					checkChangeColorButton();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Keeps currentAmount in step with the amount spinner and refreshes the description. The
		// null checks skip the refresh when no amount or description is available.
		spinnerImporto.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {


				currentAmount = (Amount) parent.getSelectedItem();

				AutoricaricaTypeConfig atg = (AutoricaricaTypeConfig) spinnerQuando.getSelectedItem();
				if((currentAmount != null && currentAmount.getImporto() != null) && atg.getDescription()!= null )
				{
					label_description_ropz.setText(Html.fromHtml(atg.getDescription().replace(PL_AMOUNT, currentAmount.getImporto()))); 

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {


			}
		});
	}

	/**
	 * Shows the server reason for the open order, or the default text from checkOrderPending.
	 */
	private void pendingDialog() {
		WindAlert wa = new WindAlert((Activity) mContext, mContext
				.getResources().getString(R.string.ricarica_autoricarica_popup_title), pendingMessage, R.layout.autoricarica_popup_pending);
		wa.show();
	}

	/**
	 * Confirmation dialog for switching off the active top-up. Cancel ticks the checkbox again,
	 * because the user's tap unchecked it.
	 */
	private void createDeactivateDialog() {
		Runnable run = new Runnable() {
			public void run() {

				deactivateDialog = new Dialog(mContext);
				deactivateDialog.setCancelable(false);
				deactivateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deactivateDialog.setContentView(R.layout.autoricarica_popup);
				deactivateDialog.show();
				TextView ko_btn = (TextView) deactivateDialog.findViewById(R.id.ko_btn);
				TextView ok_btn = (TextView) deactivateDialog.findViewById(R.id.ok_btn);

				ko_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						deactivateDialog.dismiss();
						disattivaAutoricarica.setChecked(true);
					}
				});

				ok_btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						deactivateDialog.dismiss();
						Amount amount = getAmountFromMap();
						// Rebuilds a config from the active top-up's code and names, with blank
						// display fields, so autorechargeRemove can send the same identifiers and
						// parameter JSON as a submit.
						AutoricaricaTypeConfig atg = new AutoricaricaTypeConfig(tipo_autoricarica, "", "", 
								autorechargeActive.getCode(), 
								autorechargeActive.getName(),
								autorechargeActive.getNameCRM(),
								"", "", "");
						String jsonListParameters = createJsonListParameter(atg, amount, tipo_pagamento_attivo, tipo_autoricarica);
						atg.setJsonListParameters(jsonListParameters);
						autorechargeRemove(currentMsisdn, atg);


					}
				});

			}
		};
		((Activity)mContext).runOnUiThread(run);
	}


	/**
	 * Builds the "when" choices. The first loop adds a SMART entry only when that type has paid
	 * options, and remembers those options. The second loop adds one entry per value listed for
	 * the threshold and time types, so SMART always comes right after the placeholder.
	 */
	private void createTypesConfig(List<Autorecharge> autorechargeList) {
		autoricaricaTypes = new LinkedList<>();
		autoricaricaTypes.add( new AutoricaricaTypeConfig(-1, mRes.getString(R.string.ricarica_autoricarica_seleziona),
				"","","","","","","") );
		for (Autorecharge ao : autorechargeList ) {
			{
				if(ao.getPaid()!= null && ao.getPaid().size() > 0)
				{
					if(ao.getTag().equals(TAG_SMART))
					{
						autoricaricaTypes.add( new AutoricaricaTypeConfig(SMART, 
								mContext.getResources().getString( R.string.autoricarica_rinnovo_offerte_quando ),
								mContext.getResources().getString( R.string.autoricarica_rinnovo_offerte),
								ao.getCode(),
								ao.getName(),
								ao.getNameCRM(),
								"","",
								mContext.getResources().getString( R.string.autoricarica_rinnovo_offerte_quando )));
						opzioniRinnovabili = ao.getPaid();
					}
				}
			}
		}

		for (Autorecharge ao : autorechargeList ) {
			List<AutorechargeParameter> parms = ao.getParameters();
			if(parms != null && !parms.isEmpty())
			{
				for (AutorechargeParameter ap : ao.getParameters() ) {
					{
						if(!TextUtils.isEmpty(ap.getTag()))
						{
							if(ap.getTag().equals(TAG_QUANDO))
							{
								if(ao.getTag().equals(TAG_SOGLIA))
								{
									String label = ap.getLabel();
									String lov = ap.getLov();
									// The value list is ";"-separated. Example: "500;1000" with a
									// label containing #PARAM# gives two entries, 5 and 10
									// followed by the euro string.
									StringTokenizer st = new StringTokenizer(lov, ";");
									while (st.hasMoreElements()) {

										String value = (String) st.nextElement();
										String titolo = label.replace(PL_PARAM, ((Integer.parseInt(value))/100)+mRes.getString(R.string.euro));
										String descrizione = label.replace(PL_PARAM, FONT_APERTURA+((Integer.parseInt(value))/100)+EURO+FONT_END);//per grassetto
										// The description keeps #AMOUNT# as literal text, filled
										// later with the chosen amount. The raw value, such as
										// "500", is stored on the entry and sent back as the
										// QUANDO value.
										autoricaricaTypes.add( new AutoricaricaTypeConfig(SOGLIA, titolo,
												mRes.getString( R.string.autoricarica_soglia, PL_AMOUNT, descrizione ),
												ao.getCode(), ao.getName(),ao.getNameCRM(),
												"","",value));
									}
								}
								else if(ao.getTag().equals(TAG_TEMPO))
								{
									String label = ap.getLabel();
									String lov = ap.getLov();
									StringTokenizer st = new StringTokenizer(lov, ";");
									while (st.hasMoreElements()) {

										String value = (String) st.nextElement();
										// Time values are shown exactly as listed, with no
										// division.
										String titolo = label.replace(PL_PARAM, value);
										String descrizione = label.replace(PL_PARAM, FONT_APERTURA+value+FONT_END);//per grassetto
										autoricaricaTypes.add( new AutoricaricaTypeConfig(TEMPO, titolo,
												mRes.getString( R.string.autoricarica_tempo, PL_AMOUNT, descrizione ),
												ao.getCode(), ao.getName(),ao.getNameCRM(),
												"","",value));
									}
								}
							}
						}
					}
				}

			}
		}

	}






	/**
	 * SME users get the account-only payment box; everyone else gets the three-tab box.
	 */
	public void checkSME(boolean justModify)
	{
		if(this.user.isSme())
		{
			loadPaymentsSME(justModify);
		}
		else
		{
			loadPayments(justModify);
		}
	}





	/**
	 * Builds the three payment tabs under the form. justModify true keeps the amount preselected
	 * by setSpinner instead of resetting it to the card default.
	 */
	public void loadPayments(final boolean justModify) {
		mCallback.hideProgressDialog();
		if (pending) {
			pendingDialog();
		}
		View box_tab_pagamento = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_box_tab, null);
		if (pending) {
			box_tab_pagamento.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pendingDialog();

				}
			});
		}

		final FrameLayout box_cc_paypal  = (FrameLayout) box_tab_pagamento.findViewById(R.id.autoricarica_box_pagamento);
		box_cc_paypal.removeAllViews();


		carta_button = (Button) box_tab_pagamento.findViewById(R.id.tab_carta_button);
		paypal_button = (Button) box_tab_pagamento.findViewById(R.id.tab_paypal_button);
		conto_button = (Button) box_tab_pagamento.findViewById(R.id.tab_conto_button);


		Runnable r = new Runnable() {
			public void run() {

				// No active payment type means first access, so the card tab opens. It shows the
				// stored card when cards exist, otherwise the new-card form.
				if(tipo_pagamento_attivo == null) {
					tab = 0;
					if( !justModify)
					{

						spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliCC));
						spinnerImporto.setSelection(indexTaglioDefaultCC+1);
						currentAmount = (Amount) spinnerImporto.getSelectedItem();}
					carta_button.setSelected(true);
					paypal_button.setSelected(false);
					conto_button.setSelected(false);
					box_cc_paypal.removeAllViews();
					if(hasCards) {box_cc_paypal.addView(loadCCRemember());}
					else {box_cc_paypal.addView(loadCCNew());}

					layoutContainer.removeAllViews();
					layoutContainer.addView(autoricarica_layout, 0);
					layoutContainer.addView(box_tab_pagamento, 1);

					if (pending) {
						layoutContainer.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) { pendingDialog(); }

						});}
				}
				else if(tipo_pagamento_attivo.equals(TAG_CCX)) {
					tab = 0;
					if( !justModify)
					{
						spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliCC));
						spinnerImporto.setSelection(indexTaglioDefaultCC+1);
						currentAmount = (Amount) spinnerImporto.getSelectedItem();
					}
					carta_button.setSelected(true);
					paypal_button.setSelected(false);
					conto_button.setSelected(false);

					box_cc_paypal.removeAllViews();
					if(hasCards) {box_cc_paypal.addView(loadCCRemember());}
					else {box_cc_paypal.addView(loadCCNew());}

					layoutContainer.removeAllViews();

					if (pending) {
						layoutContainer.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) { pendingDialog(); }

						});}

					layoutContainer.addView(autoricarica_layout, 0);
					layoutContainer.addView(box_tab_pagamento, 1);
				}
				else if(tipo_pagamento_attivo.equals(TAG_PAYPAL)) {
					carta_button.setSelected(false);
					paypal_button.setSelected(true);
					conto_button.setSelected(false);
					spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliPayPal));
					int amountSelected = isSelectedAmount(TAG_PAYPAL);
					if(amountSelected == -1)
					{
					spinnerImporto.setSelection(indexTaglioDefaultPayPal+1);
					}
					else
					{
						spinnerImporto.setSelection(amountSelected+1);
					}

					Runnable r = new Runnable() {
						public void run() {
							tab = 1;
							box_cc_paypal.removeAllViews();
							box_cc_paypal.addView(loadPP());

							layoutContainer.removeAllViews();
							layoutContainer.addView(autoricarica_layout, 0);
							layoutContainer.addView(box_tab_pagamento, 1);

							if(pending) {
								layoutContainer.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										pendingDialog();
									}

								});}
						}

					};
					((Activity)mContext).runOnUiThread(r);
				}
				else if(tipo_pagamento_attivo.equals(TAG_CTL)) {
					carta_button.setSelected(false);
					paypal_button.setSelected(false);
					conto_button.setSelected(true);
					spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliCTL));

					int amountSelected = isSelectedAmount(TAG_CTL);
					if(amountSelected == -1)
					{
					spinnerImporto.setSelection(indexTaglioDefaultCTL+1);
					}
					else
					{
						spinnerImporto.setSelection(amountSelected+1);
					}

					Runnable r = new Runnable() {
						public void run() {
							tab = 2;
							box_cc_paypal.removeAllViews();
							box_cc_paypal.addView(loadConto());

							layoutContainer.removeAllViews();
							layoutContainer.addView(autoricarica_layout, 0);
							layoutContainer.addView(box_tab_pagamento, 1);

							if(pending) {
								layoutContainer.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										pendingDialog();
									}
								});}
						}
					};
					((Activity)mContext).runOnUiThread(r);
				}
			}
		};

		((Activity)mContext).runOnUiThread(r);

		// Each tab button swaps the amount map, keeps the same euro amount when possible, sets tab
		// for checkChangeColorButton and swaps the payment sub-view.
		carta_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(pending) {pendingDialog();}
				else {
					carta_button.setSelected(true);
					paypal_button.setSelected(false);
					conto_button.setSelected(false);
					spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliCC));
					int amountSelected = isSelectedAmount(TAG_CCX);
					if(amountSelected == -1)
					{
					spinnerImporto.setSelection(indexTaglioDefaultCC+1);
					}
					else
					{
						spinnerImporto.setSelection(amountSelected+1);
					}
					Runnable r = new Runnable() {
						public void run() {
							box_cc_paypal.removeAllViews();
							tab = 0;
							if(hasCards)
								box_cc_paypal.addView(loadCCRemember());
							else
								box_cc_paypal.addView(loadCCNew());
						}
					};
					((Activity)mContext).runOnUiThread(r);
				}
			}
		});

		paypal_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if(pending)
					pendingDialog();
				else {
					// PayPal and account rebuild only when not already selected, so repeated taps
					// leave the view as it is.
					if(!paypal_button.isSelected()) {

						carta_button.setSelected(false);
						paypal_button.setSelected(true);
						conto_button.setSelected(false);
						spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliPayPal));

						int amountSelected = isSelectedAmount(TAG_PAYPAL);
						if(amountSelected == -1)
						{
						spinnerImporto.setSelection(indexTaglioDefaultPayPal+1);
						}
						else
						{
							spinnerImporto.setSelection(amountSelected+1);
						}

						Runnable r = new Runnable() {
							public void run() {
								tab = 1;
								box_cc_paypal.removeAllViews();
								box_cc_paypal.addView(loadPP());
							}
						};
						((Activity)mContext).runOnUiThread(r);

					}
				}

			}
		});

		conto_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(pending)
					pendingDialog();
				else {
					if(!conto_button.isSelected()) {

						carta_button.setSelected(false);
						paypal_button.setSelected(false);
						conto_button.setSelected(true);
						spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliCTL));

						int amountSelected = isSelectedAmount(TAG_CTL);
						if(amountSelected == -1)
						{
						spinnerImporto.setSelection(indexTaglioDefaultCTL+1);
						}
						else
						{
							spinnerImporto.setSelection(amountSelected+1);
						}

						Runnable r = new Runnable() {
							public void run() {
								tab = 2;
								box_cc_paypal.removeAllViews();
								box_cc_paypal.addView(loadConto());
							}
						};
						((Activity)mContext).runOnUiThread(r);

					}
				}

			}
		});
	}


	/**
	 * SME variant: the tab bar is hidden and only the account view is shown. tipo_pagamento_attivo
	 * is forced to TAG_CTL, which already holds the SME tag set in loadInfo.
	 */
	public void loadPaymentsSME(final boolean justModify)
	{
		mCallback.hideProgressDialog();
		if(pending)
		{

			pendingDialog();

		}
		View box_tab_pagamento = LayoutInflater.from(mContext).inflate(R.layout.autoricarica_box_tab, null);
		if(pending)
		{
			box_tab_pagamento.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					pendingDialog();

				}
			});
		}
		((LinearLayout)box_tab_pagamento.findViewById(R.id.box_tab)).setVisibility(View.GONE);

		final FrameLayout box_cc_paypal  = (FrameLayout) box_tab_pagamento.findViewById(R.id.autoricarica_box_pagamento);


		Runnable r = new Runnable() {
			public void run() {
				tab = 2;
				tipo_pagamento_attivo = TAG_CTL;
				spinnerImporto.setAdapter(new AutoricaricaTagliAdapter(mContext, tagliCTL));

				int amountSelected = isSelectedAmount(TAG_CTL);
				if(amountSelected == -1)
				{
				spinnerImporto.setSelection(indexTaglioDefaultCTL+1);
				}
				else
				{
					spinnerImporto.setSelection(amountSelected+1);
				}
				currentAmount = (Amount) spinnerImporto.getSelectedItem();
				box_cc_paypal.removeAllViews();
				box_cc_paypal.addView(loadConto());


				layoutContainer.removeAllViews();
				layoutContainer.addView(autoricarica_layout, 0);
				layoutContainer.addView(box_tab_pagamento, 1);

			}
		};
		((Activity)mContext).runOnUiThread(r);
	}


	/**
	 * Returns the map position of the amount whose euro string equals currentAmount's. It returns
	 * -1 when there is no current amount or no match. Example: current "10", map order 5, 10, 20
	 * gives 1.
	 */
	private int isSelectedAmount(String type) {
		int result =-1;
		if(currentAmount != null && currentAmount.getImporto()!= null)
		{
			if(type.equals(TAG_PAYPAL))
			{
				int i = 0;
				for (String key : tagliPayPal.keySet() ) {
					Amount amount = tagliPayPal.get(key);
					if(amount.getImporto().equals(currentAmount.getImporto()))
					{
						result = i;
						break;
					}
					i++;
				}
			}
			else if(type.equals(TAG_CCX))
			{
				int i = 0;
				for (String key : tagliCC.keySet() ) {
					Amount amount = tagliCC.get(key);
					if(amount.getImporto().equals(currentAmount.getImporto()))
					{
						result = i;
						break;
					}
					i++;
				}
			}
			else
			{
				int i = 0;
				for (String key : tagliCTL.keySet() ) {
					Amount amount = tagliCTL.get(key);
					if(amount.getImporto().equals(currentAmount.getImporto()))
					{
						result = i;
						break;
					}
					i++;
				}
			}
		}
		return result;
	}


	/* METODO CHIAMATO QUANDO SI UTILIZZA IL PULSANTE CREDITO DI TIPO CC*/
	public View loadCCNew() {
		// Logs the screen view, then re-wires the shared new-card view. Error labels are reset,
		// except the date error, which stays as it was.
		t= mCallback.getTracker();
		t.setScreenName(tagPrefix +"Autoricarica CC");
		t.send(new HitBuilders.AppViewBuilder().build());
		data_error = (TextView) cc_new.findViewById(R.id.data_error);
		titolare_error = (TextView)cc_new.findViewById(R.id.titolare_error);
		numero_carta_error = (TextView)cc_new.findViewById(R.id.numero_carta_error);
		cvv_error = (TextView)cc_new.findViewById(R.id.cvv_error);
		et_secure_code = (EditText)cc_new.findViewById(R.id.secure_code_editTxT);


		RelativeLayout layout_chec = (RelativeLayout)cc_new.findViewById(R.id.ricorda_carta_layout);
		final CheckBox checkbox_ricordami = (CheckBox)layout_chec.findViewById(R.id.checkbox_ricordami);


		numero_carta_error.setVisibility(View.GONE);
		cvv_error.setVisibility(View.GONE);
		titolare_error.setVisibility(View.GONE);


		spinnerMese.setOnItemSelectedListener(meseListener);
		spinnerAnno.setOnItemSelectedListener(annoListener);

		numero_carta = (EditText)cc_new.findViewById(R.id.numero_carta_editTxT);
		numero_carta.addTextChangedListener(this);
		// The scan icon sits at the right of the number field, and launch_OCR reacts to touches on
		// it. afterTextChanged replaces it once digits are typed.
		Drawable imageOcr = res.getDrawable(R.drawable.foto_ocr);      
		int w = Tools.dp(mContext, 25);
		int h = Tools.dp(mContext, 20);
		imageOcr.setBounds (0, 0, w, h); 
		numero_carta.setCompoundDrawables(null, null, imageOcr, null);
		numero_carta.setOnTouchListener(launch_OCR);


		et_titolare_carta = (EditText)cc_new.findViewById(R.id.titolare_editTxT);

		numero_carta.setOnFocusChangeListener(panFocusChange);
		numero_carta.addTextChangedListener(tw);

		et_secure_code.setOnFocusChangeListener(secureFocusChange);
		et_secure_code.addTextChangedListener(tw);

		et_titolare_carta.setOnFocusChangeListener(titolareFocusChange);
		et_titolare_carta.addTextChangedListener(tw);

		// Restores a scanned number saved by onActivityResult and clears it, so it fills the field
		// only once.
		if(!TextUtils.isEmpty(pan)){numero_carta.setText(pan); pan = "";}

		button_recharge = (TextView) cc_new.findViewById(R.id.button_recharge);
		button_recharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Tools.hideSoftKeyboard((Activity) mContext);

				if(pending) {pendingDialog();}
				else {
					String cvv2 = et_secure_code.getText().toString().trim();
					String titolareCarta = et_titolare_carta.getText().toString().trim();
					String mese = ((String) spinnerMese.getSelectedItem()).trim();
					String anno = ((String) spinnerAnno.getSelectedItem()).trim();
					String numeroCarta = numero_carta.getText().toString().trim();


					// Placeholder month or year also counts as a date error. isDateGood on its own
					// accepts two placeholders.
					if(!isDateGood(mese, anno) || spinnerMese.getSelectedItemPosition() == 0 || spinnerAnno.getSelectedItemPosition() == 0){
						dateError = true;
						data_error.setVisibility(View.VISIBLE);
					}
					else {dateError = false;}

					if(!isPanGood(numeroCarta)){
						panError = true;
						numero_carta_error.setVisibility(View.VISIBLE);
					}
					else {panError = false;}

					if(!isNameGood(titolareCarta)){
						nameError = true;
						titolare_error.setVisibility(View.VISIBLE);
					}
					else {nameError = false;}

					if(!isCvvGood(numeroCarta, cvv2)){
						cvvError = true;
						cvv_error.setVisibility(View.VISIBLE);
					}
					else {cvvError = false;}

					// Submits only when all four card checks pass and a "when" entry is chosen.
					// The edit flag is "Y" only for an already active top-up.
					if(!dateError && !nameError && !panError && !cvvError && quandoSelected) {//SE NO ERROR && QUANDO 
						String editAutorecharge = "N";
						if(stato == ATTIVA)
						{
							editAutorecharge = "Y";
						}
						String flagCC= "N"; if(checkbox_ricordami.isChecked()) flagCC = "Y";
						// The selected Amount's value is the map key; the map entry's euro string
						// is sent as the amount.
						String amount = tagliCC.get(((Amount) spinnerImporto.getSelectedItem()).getValue()).getImporto();
						AutoricaricaTypeConfig atg = (AutoricaricaTypeConfig) spinnerQuando.getSelectedItem();
						String jsonListParameters = createJsonListParameter(atg, (Amount) spinnerImporto.getSelectedItem(), TAG_CCX, atg.getType());
						atg.setJsonListParameters(jsonListParameters);
						String jsonCTXListParameters = createJsonCTXListParameter();
						atg.setJsonCTXListParameters(jsonCTXListParameters);
						// Last four digits of the number, used for the "****" payment label on the
						// confirmation screen.
						String tail =  numeroCarta.substring(numeroCarta.length() - 4);
						autorechargeSubmitCC(currentMsisdn, amount, atg, "", numeroCarta, mese, anno, titolareCarta, cvv2, flagCC, editAutorecharge,tail);
					}
				}
			}
		});

		ImageView image_secure_code = (ImageView)cc_new.findViewById(R.id.image_secure_code);
		// The security-code help dialog is created each time this view is loaded and is only shown
		// on tap.
		final Dialog dialogSecureCode = new Dialog(mContext);
		dialogSecureCode.setCancelable(false);
		dialogSecureCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogSecureCode.setContentView(R.layout.secure_code_dialog);
		ImageView declineButton = (ImageView)dialogSecureCode.findViewById(R.id.close_image);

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


		ImageView image_remember_cc = (ImageView)cc_new.findViewById(R.id.image_remember_cc);
		image_remember_cc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Alerts.showInfoLower((Activity) mContext, mRes.getString( R.string.ricordami_cc_title ),
						mContext.getResources().getString(R.string.ricarica_poput_ricorda_carta));
			}

		});

		final TextView condizioni_servizio_bis = (TextView)cc_new.findViewById(R.id.condizioni_servizio_bis);
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Alerts.showInfo((Activity) mContext, mRes.getString( R.string.condizioni_servizio_title_autoricarica ),
						mRes.getString( R.string.condizioni_servizio_autoricarica ));
			}
		});

		checkChangeColorButton();
		return cc_new;
	}

	/**
	 * Focus listeners recheck the date on every focus change. On focus loss they flag a non-empty
	 * invalid value; an empty field or a focused field hides its error.
	 */
	OnFocusChangeListener titolareFocusChange = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if(!isDateGood(spinnerMese.getSelectedItem().toString(), spinnerAnno.getSelectedItem().toString())){
				data_error.setVisibility(View.VISIBLE);
			}
			else
				data_error.setVisibility(View.GONE);

			if (!hasFocus) {
				String titolareCarta = et_titolare_carta.getText().toString();
				if(TextUtils.isEmpty(titolareCarta)){
					titolare_error.setVisibility(View.GONE);
				}
				else {

					if(isNameGood(titolareCarta))
						titolare_error.setVisibility(View.GONE);
					else
						titolare_error.setVisibility(View.VISIBLE);

				}
			}
			else {
				titolare_error.setVisibility(View.GONE);
			}
			checkChangeColorButton();
		}
	};

	/**
	 * Any edit in the card fields re-evaluates the submit button's look.
	 */
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			checkChangeColorButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	OnFocusChangeListener panFocusChange = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if(!isDateGood(spinnerMese.getSelectedItem().toString(), spinnerAnno.getSelectedItem().toString())){
				data_error.setVisibility(View.VISIBLE);
			}
			else
				data_error.setVisibility(View.GONE);
			if (!hasFocus) {
				String pan = numero_carta.getText().toString();
				if(TextUtils.isEmpty(pan)){
					numero_carta_error.setVisibility(View.GONE);
				}
				else {

					if(isPanGood(pan))
						numero_carta_error.setVisibility(View.GONE);
					else
						numero_carta_error.setVisibility(View.VISIBLE);

				}

			}
			else {
				numero_carta_error.setVisibility(View.GONE);
			}
			checkChangeColorButton();
		}
	};

	OnFocusChangeListener secureFocusChange = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if(!isDateGood(spinnerMese.getSelectedItem().toString(), spinnerAnno.getSelectedItem().toString())){
				data_error.setVisibility(View.VISIBLE);
			}
			else
				data_error.setVisibility(View.GONE);

			if (!hasFocus) {
				String cvv = et_secure_code.getText().toString();
				if(TextUtils.isEmpty(cvv)){
					cvv_error.setVisibility(View.GONE);
				}
				else {
					if(isCvvGood(numero_carta.getText().toString(), cvv))
						cvv_error.setVisibility(View.GONE);
					else
						cvv_error.setVisibility(View.VISIBLE);
				}}
			else {
				cvv_error.setVisibility(View.GONE);
			}
			checkChangeColorButton();
		}
	};

	OnItemSelectedListener meseListener = new OnItemSelectedListener() {     

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			checkChangeColorButton();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};     

	OnItemSelectedListener annoListener = new OnItemSelectedListener() {     

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			checkChangeColorButton();


		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/* Tocco sull'icona a destra del numero carta: avvia la scansione OCR se il permesso fotocamera è concesso */
	View.OnTouchListener launch_OCR = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Acts only on a finger lift inside the field's right padding, where the icon is
			// drawn, so taps on the text still place the cursor.
			if(event.getAction() == MotionEvent.ACTION_UP
					&& event.getX() > numero_carta.getMeasuredWidth() - numero_carta.getTotalPaddingRight())
			{
				// Starts the scan only with camera permission; otherwise shows a message pointing
				// to settings and lets the touch pass through.
				if(ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)
				{
					Intent scanIntent = new Intent((Activity) mContext, CardIOActivity.class);
					// Scan language comes from the app setting, or the device language when no
					// setting exists. The extras ask for expiry and skip CVV, postal code, manual
					// entry and confirmation.
					SharedPreferences setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
					scanIntent.putExtra("io.card.payment.languageOrLocale",
							setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).toLowerCase());
					scanIntent.putExtra("io.card.payment.suppressManual", true);
					scanIntent.putExtra("io.card.payment.suppressConfirmation", true);
					scanIntent.putExtra("io.card.payment.hideLogo", true);
					scanIntent.putExtra("io.card.payment.requireExpiry", true);
					scanIntent.putExtra("io.card.payment.requireCVV", false);
					scanIntent.putExtra("io.card.payment.requirePostalCode", false);
					scanIntent.putExtra("creditCardRecognizing", true);
					((Activity) mContext).startActivityForResult(scanIntent, WindConstants.READING_C_C_CODE_AUTORICARICA);
					return true;
				}
				WindAlert.showSettingMessage(getActivity(), "android.permission.CAMERA", 200);
			}
			return false;
		}
	};


	/* METODO CHIAMATO QUANDO SI UTILIZZA IL PULSANTE CREDITO DI TIPO CC*/
	public View loadCCRemember() {
		t= mCallback.getTracker();
		t.setScreenName(tagPrefix +"Autoricarica CC - memorizzata");
		t.send(new HitBuilders.AppViewBuilder().build());

		String aliasCurrentMemory = settingsPrefs.getString("aliasCartaMem", "");
		final CreditCard cc = findCardByAlias(aliasCurrentMemory);

		RelativeLayout layout_carta_remember_item  = (RelativeLayout) cc_rem.findViewById(R.id.layout_carta_remember_item);
		TextView tv_txt_terminazione_carta  = (TextView) layout_carta_remember_item.findViewById(R.id.txt_terminazione_carta);
		TextView tv_txt_scadenza_carta  = (TextView) layout_carta_remember_item.findViewById(R.id.txt_scadenza_carta);
		ImageView image_carta  = (ImageView) layout_carta_remember_item.findViewById(R.id.image_carta);

		tv_txt_terminazione_carta.setText(cc.getPAN());



		// Expiry arrives as year then month; for example "2607" is shown as "07/26", and an
		// unparsable value as "-".
		DateFormat dateInputFormat = new SimpleDateFormat("yyMM", Locale.ITALY);
		DateFormat dateOutputFormat = new SimpleDateFormat("MM/yy", Locale.ITALY);
		Date dataScadenza;
		try {
			dataScadenza = dateInputFormat.parse(cc.getScadenzaCarta());
			tv_txt_scadenza_carta.setText(dateOutputFormat.format(dataScadenza));
		} catch (ParseException e1) {
			tv_txt_scadenza_carta.setText("-");
		}
		Map<String, Integer> cards = new HashMap<>();
		cards.put("mastercard", R.drawable.carta_mastercard);
		cards.put("maestro", R.drawable.carta_maestro);
		cards.put("american express", R.drawable.carta_amex);
		cards.put("diners", R.drawable.carta_diners);
		cards.put("visa", R.drawable.carta_visa);
		cards.put("postepay", R.drawable.carta_postepay);
		cards.put("other", R.drawable.carta_discover);

		// A circuit that is not in the map makes the lookup throw, so the image is hidden instead.
		try {
			image_carta.setImageResource(cards.get(cc.getCircuito().toLowerCase(Locale.ITALIAN)));
		} catch (Exception e1) {
			image_carta.setVisibility(View.INVISIBLE);
		}

		// Tapping the card opens the card list, but only outside contextual activation; the chosen
		// alias comes back through setNumber.
		layout_carta_remember_item.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {

				if(pending) {pendingDialog();}
				else {
					Bundle b = new Bundle();
					b.putString("msisdn", currentMsisdn);
					b.putInt("container", R.id.ric_autoricarica_container);
					b.putBoolean("isRicarica", false);
					if (!isContextualActivation)
					{
						SingolaRicaricaLeMieCarteFragment srmcf = new SingolaRicaricaLeMieCarteFragment();
						srmcf.setArguments(b);
						srmcf.setCards(creditCards);
						getFragmentManager().addOnBackStackChangedListener(bscl);
						getFragmentManager()
						.beginTransaction().add(R.id.ric_autoricarica_container, srmcf, "le_mie_carte").addToBackStack("cards").commit();
					}
				}
			}
		});



		button_recharge = (TextView) cc_rem.findViewById(R.id.button_recharge);
		button_recharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Tools.hideSoftKeyboard((Activity) mContext);

				if(pending) {pendingDialog();}
				else {
					if(quandoSelected)
					{
						String amount = tagliCC.get(((Amount) spinnerImporto.getSelectedItem()).getValue()).getImporto();
						String alias = cc.getAlias();
						AutoricaricaTypeConfig atg = (AutoricaricaTypeConfig) spinnerQuando.getSelectedItem();
						String editAutorecharge = "N";
						if(stato == ATTIVA)
						{
							editAutorecharge = "Y";
						}
						String jsonListParameters = createJsonListParameter(atg, (Amount) spinnerImporto.getSelectedItem(), TAG_CCX,atg.getType());
						atg.setJsonListParameters(jsonListParameters);
						String jsonCTXListParameters = createJsonCTXListParameter();
						atg.setJsonCTXListParameters(jsonCTXListParameters);
						// The stored card's PAN text, null turned into "", becomes the tail in the
						// confirmation label.
						String tail =  Tools.nullCleaner(cc.getPAN());
						autorechargeSubmitCC(currentMsisdn, amount, atg , alias, "", "", "", "", "", "", editAutorecharge,tail);
					}
				}
			}
		});

		final TextView condizioni_servizio_bis = (TextView)cc_rem.findViewById(R.id.condizioni_servizio_bis);
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Alerts.showInfo((Activity) mContext, mRes.getString( R.string.condizioni_servizio_title_autoricarica ),
						mRes.getString( R.string.condizioni_servizio_autoricarica ));
			}
		});

		checkChangeColorButton();
		return cc_rem;
	}




	/* METODO CHIAMATO QUANDO SI UTILIZZA IL PULSANTE PAYPAL*/
	public View loadPP() {
		t.setScreenName(tagPrefix +"Autoricarica PayPal");
		t.send(new HitBuilders.AppViewBuilder().build());

		final TextView condizioni_servizio_bis = (TextView)pp.findViewById(R.id.condizioni_servizio_bis);
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Alerts.showInfo((Activity) mContext, mRes.getString( R.string.condizioni_servizio_title_autoricarica ),
						mRes.getString( R.string.condizioni_servizio_autoricarica));
			}
		});


		button_recharge = (TextView) pp.findViewById(R.id.button_paga_paypal);
		button_recharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(pending)
				{pendingDialog();}
				else {

					String editAutorecharge = "N";
					if(stato == ATTIVA)
					{
						editAutorecharge = "Y";
					}
					String amount = tagliPayPal.get(((Amount) spinnerImporto.getSelectedItem()).getValue()).getImporto();
					AutoricaricaTypeConfig atg = (AutoricaricaTypeConfig) spinnerQuando.getSelectedItem();
					String jsonListParameters = createJsonListParameter(atg, (Amount) spinnerImporto.getSelectedItem(), TAG_PAYPAL,atg.getType());
					atg.setJsonListParameters(jsonListParameters);
					String jsonCTXListParameters = createJsonCTXListParameter();
					atg.setJsonCTXListParameters(jsonCTXListParameters);
					// The parameter JSON is built before this check, but nothing is sent unless a
					// "when" entry is chosen.
					if(quandoSelected)
					{
						autorechargeSubmitPPStart(currentMsisdn, amount,atg,editAutorecharge);

					}
				}
			}
		});



		checkChangeColorButton();
		return pp;
	}





	/* METODO CHIAMATO QUANDO SI UTILIZZA IL PULSANTE CONTO*/
	public View loadConto() {
		final LinearLayout container_conti = (LinearLayout)ctx.findViewById(R.id.conti_list);
		final TextView label_conto_telefonico_istruzioni = (TextView)ctx.findViewById(R.id.label_conto_telefonico_istruzioni);
		RelativeLayout condizioni_layout = (RelativeLayout)ctx.findViewById(R.id.condizioni_layout);
		t.setScreenName(tagPrefix +"Autoricarica CTL");
		t.send(new HitBuilders.AppViewBuilder().build());


		button_recharge = (TextView) ctx.findViewById(R.id.button_recharge);
		List<CentroDiFatturazione> cdfList =new ArrayList<>();

		if(user.isSme())
		{
			ctx.setBackgroundResource(R.drawable.rounded_corners);
			if(preNoTaxcdf != null)
			{
				// Takes the first pre-no-tax entry for the user's number and stops there.
				for (PreNoTax p : preNoTaxcdf.getPreNoTax()) {
					if(TextUtils.equals(p.getMsisdn(), user.getMsisdn()))
					{
						CentroDiFatturazione c = new CentroDiFatturazione(p.getCodiceCdf(), p.getAttributoModalitaDiPagamento(), p.getModalitaDiPagamento());
						cdfList.add(c);
						break;
					}
				}
			}
		}
		else
		{
			if(billing!=null)
			{

				cdfList = billing.getCentroDiFatturazione();
			}
		}
		container_conti.removeAllViews();
		// With at least one centre, the success message, the list, the conditions and the submit
		// button are shown. With none, the failure message is shown and they are hidden.
		if(!cdfList.isEmpty())
		{
			label_conto_telefonico_istruzioni.setText(Html.fromHtml(Tools.nullCleaner(billing.getMessaggioOK())));
			final Map<CentroDiFatturazione,ImageView> mappaCheckBox = new LinkedHashMap<>();
			View conto;
			int i = 0;
			for (final CentroDiFatturazione cc : cdfList ) {
				conto = LayoutInflater.from(mContext).inflate(R.layout.conto_item, null);
				TextView label_conto_telefonico = (TextView) conto.findViewById(R.id.label_conto_telefonico);
				LinearLayout separator_conto = (LinearLayout)conto.findViewById(R.id.separator_conto);
				// The last row's separator is hidden.
				if(i==cdfList.size()-1) separator_conto.setVisibility(View.INVISIBLE);
				if(TextUtils.equals(cc.getAttributoModalitaDiPagamento(),"bollettino postale"))
				{
					String detail = String.format(getString(R.string.ricarica_label_conto_telefonico_bollettino), cc.getAttributoModalitaDiPagamento());
					label_conto_telefonico.setText(Html.fromHtml(detail));

				}
				else if(TextUtils.equals(cc.getModalitaDiPagamento(), "Carta Di Credito"))
				{
					label_conto_telefonico.setText(Html.fromHtml(String.format(getString(R.string.ricarica_label_conto_telefonico_carta), cc.getAttributoModalitaDiPagamento())));
				}
				else
				{
					label_conto_telefonico.setText(Html.fromHtml(String.format(getString(R.string.ricarica_label_conto_telefonico), cc.getAttributoModalitaDiPagamento())));

				}

				label_conto_telefonico.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) { }
				});

				final ImageView cb = (ImageView) conto.findViewById(R.id.checkbox_conto);
				// A single centre is selected without a checkbox. With several, the checkboxes act
				// like radio buttons through mappaCheckBox, and the first one starts selected.
				if(cdfList.size() ==1)
				{
					cb.setVisibility(View.GONE);
					centroDiFatturazioneSelected = cc;
				}

				else
				{
					cb.setVisibility(View.VISIBLE);
					cb.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {


							ImageView cb_select_conto = (ImageView)v;
							if(!cb_select_conto.isSelected())
							{

								// Matches by billing code: the tapped centre is selected and every
								// other one is cleared.
								for (CentroDiFatturazione cc_o : mappaCheckBox.keySet()) {
									if(cc_o.getCodiceCdf().equals(cc.getCodiceCdf())) {
										((ImageView)mappaCheckBox.get(cc_o)).setSelected(true);

									}
									else {
										((ImageView)mappaCheckBox.get(cc_o)).setSelected(false);
									}
								}

								centroDiFatturazioneSelected = cc;
							}
						}
					});

					if(i==0) {
						cb.setSelected(true);
						centroDiFatturazioneSelected = cc;
					}
					else
						cb.setSelected(false);

					mappaCheckBox.put(cc, cb);
				}
				container_conti.addView(conto,i);
				i++;
			}

			button_recharge.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(pending) {pendingDialog();}
					else {

						if(quandoSelected) {
							String editAutorecharge = "N";
							if(stato == ATTIVA)
							{
								editAutorecharge = "Y";
							}
							String amount = tagliCTL.get(((Amount) spinnerImporto.getSelectedItem()).getValue()).getImporto();
							AutoricaricaTypeConfig atg = (AutoricaricaTypeConfig) spinnerQuando.getSelectedItem();
							String jsonListParameters = createJsonListParameter(atg, (Amount) spinnerImporto.getSelectedItem(), TAG_CTL,atg.getType());
							atg.setJsonListParameters(jsonListParameters);
							String jsonCTXListParameters = createJsonCTXListParameter();
							atg.setJsonCTXListParameters(jsonCTXListParameters);
							autorechargeSubmitCTL(currentMsisdn, amount, atg, editAutorecharge);
						}
					}
				}
			});

			final TextView condizioni_servizio_bis = (TextView)ctx.findViewById(R.id.condizioni_servizio_bis);
			condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Alerts.showInfo((Activity) mContext, mRes.getString( R.string.condizioni_servizio_title_autoricarica ),
							mRes.getString( R.string.condizioni_servizio_autoricarica ));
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
		checkChangeColorButton();
		return ctx;
	}









	/**
	 * Rebuilds the three amount maps from the configuration line that matches the current number.
	 * It then calls checkOrderPending, which continues the load chain.
	 */
	private void loadInfo() {
		tagliCC = new LinkedHashMap<>();
		tagliPayPal = new LinkedHashMap<>();
		tagliCTL = new LinkedHashMap<>();

		List<PaymentType> pts = null;
		for (LineRecharge lr : rechargeConfig.getResult().getLines()) {
			if(lr.getMsisdn().equals(currentMsisdn))
			{
				pts = lr.getPayments();
				break;
			}
		}
		// pts is null if no line matches the current number, so the configuration must contain it.
		for (PaymentType pt : pts) {
			if(pt.getName().equals(TAG_CCX))
			{
				int i = 0;
				for (Amount a : pt.getAmounts()) {
					tagliCC.put(a.getValue(), a);
					// The last amount flagged "Y" sets the default position for its map.
					if(a.getDefaultValue()!= null && a.getDefaultValue().equals("Y"))
							indexTaglioDefaultCC = i;
					i++;
				}
			}
			else if(pt.getName().equals(TAG_PAYPAL))
			{
				int i = 0;
				for (Amount a : pt.getAmounts()) {
					tagliPayPal.put(a.getValue(), a);
					if(a.getDefaultValue()!= null && a.getDefaultValue().equals("Y"))
						indexTaglioDefaultPayPal = i;
					i++;
				}
			}
			// For SME users the account map is filled from the "AUTO_SME" payment type instead of
			// "AUTO_CTL".
			if(user.isSme())
			{
				TAG_CTL = "AUTO_SME";
				if(pt.getName().equals(TAG_CTL))
				{
					int i = 0;
					for (Amount a : pt.getAmounts()) {
						tagliCTL.put(a.getValue(), a);
						if(a.getDefaultValue()!= null && a.getDefaultValue().equals("Y"))
							indexTaglioDefaultCTL = i;
						i++;
					}
				}

			}
			else
			{
				if(pt.getName().equals(TAG_CTL))
				{
					int i = 0;
					for (Amount a : pt.getAmounts()) {
						tagliCTL.put(a.getValue(), a);
						if(a.getDefaultValue()!= null && a.getDefaultValue().equals("Y"))
							indexTaglioDefaultCTL = i;
						i++;
					}
				}
			}

		}

		checkOrderPending();

	}


	/**
	 * Fetches saved cards, billing centres, pre-no-tax centres and the PayPal agreement. On
	 * success or on a bad reply it calls checkSME to build the payment box; on transport failure
	 * it only hides the progress dialog.
	 */
	public void getPaymentMethod(String linea, final boolean justModify) {
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "paymentMethodNew";

		JSONArray ja = new JSONArray();
		JSONObject jo;
		JSONObject mainObj = new JSONObject();
		List<Line> lines = this.user.getLines();
		try {
			// Each line flagged pre-no-tax "Y" adds its number and contract code to
			// listPreNoTaxParams.
			for (Line l : lines) {
				if(TextUtils.equals("Y", l.getPreNoTax()))
				{
					jo = new JSONObject();
					jo.put("msisdn", l.getMsisdn());
					jo.put("contractCode", l.getContract_code());
					ja.put(jo);
				}
			}

			mainObj.put("listPreNoTaxParams", ja);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		final String json = Tools.nullCleaner(mainObj.toString());

		mCallback.willCloseLeftMenu(null);
		mCallback.showProgressDialog();
		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				new String[]{
						linea,
						this.user.getCustomer_code(),
						this.user.getContract_code(),
						"AUTORICARICA",
						json.isEmpty()?"N":"Y",
								json
				},
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						mCallback.hideProgressDialog();
					}


					public void onSuccess(WLResponse response) {
						try {

							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());

							if(ConnectionUtils.isValidWLResponse(response))
							{
								String responseJson = response.getResponseJSON().toString();
								PaymentMethod pm  = gson.fromJson(responseJson, PaymentMethod.class);
								// Status "0" means success; any other reply is treated as having
								// no saved cards.
								if(TextUtils.equals(pm.getResponse().getStatus(), "0")){
									if(pm.getCreditCard() != null){
										creditCards = pm.getCreditCard().getCredit_card_list();
									}
									billing = pm.getBilling();

									preNoTaxcdf = pm.getPreNoTaxList();

									payPalAgreement = pm.getPayPal();

									if(creditCards != null && !creditCards.isEmpty())
									{
										hasCards = true; 
										String aliasCurrentMemory = settingsPrefs.getString("aliasCartaMem", "");
										// Seeds the remembered alias with the first card only when
										// none is stored yet, so loadCCRemember has a card to
										// show.
										if(TextUtils.isEmpty(aliasCurrentMemory))
											settingsPrefsEdit.putString("aliasCartaMem", creditCards.get(0).getAlias()).commit();
									}
									else
									{hasCards = false;}
									if(payPalAgreement == null )
									{doRef = false;}
									else {doRef = true;}

									checkSME(justModify);

								}else {hasCards = false; checkSME(justModify);}

							}else {hasCards = false; checkSME(justModify);}

							mCallback.hideProgressDialog();

						} catch (Exception e) {
							e.printStackTrace();
							hasCards = false;
							checkSME(justModify);
						}
					}
				});
	}

	/**
	 * Fetches the line's top-up types and whether one is active. A contextual activation asks only
	 * for its option code; otherwise the code list is empty.
	 */
	public void getLineAutoRechargeWL() {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorecharge";
		List<String> listRopz = new LinkedList<>();

		if(isContextualActivation)
		{
			listRopz.add(ropz);
		}


		JsonParamterAutoRechargeConfig jsonListRopz = new JsonParamterAutoRechargeConfig();
		jsonListRopz.setJsonListCode(listRopz);
		String json  = gson.toJson(jsonListRopz);


		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				new String[]{
						currentMsisdn ,
						this.user.getCustomer_code(),
						this.user.getContract_code(), 
						json

				},
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					public void onSuccess(WLResponse response) {
						try {

							String responseJson = response.getResponseJSON().toString();
							Tools.windLog(responseJson);
							lineAutoRecharge = gson.fromJson(responseJson, LineAutoRecharge.class);
							if(TextUtils.equals(lineAutoRecharge.getResponse().getStatus(), "0")){


								// An activate flag that is non-empty and not "N" means a top-up is
								// active. The first entry flagged "Y" sets its type and the active
								// payment details before the view is built.
								if(!TextUtils.isEmpty(lineAutoRecharge.getActivate()) && !lineAutoRecharge.getActivate().equals("N"))
								{
									stato = ATTIVA;
									for (Autorecharge autorecharge : lineAutoRecharge.getAutorecharge()) {
										if(autorecharge.getActive().equals("Y"))
										{
											autorechargeActive = autorecharge;
											if(autorechargeActive.getTag().equals(TAG_SOGLIA))
											{
												tipo_autoricarica = SOGLIA;

											}
											else if(autorechargeActive.getTag().equals(TAG_TEMPO))
											{
												tipo_autoricarica = TEMPO;
											}
											else if(autorechargeActive.getTag().equals(TAG_SMART))
											{
												tipo_autoricarica = SMART;

											}
											getInfoFromActiveAutorecharge();
											mCallback.hideProgressDialog();
											if(pending) {pendingDialog();}
											break;
										}
									}
								}
								else {stato = PRIMO_ACCESSO;}
								// Runs for both states whenever status is "0".
								updateViewBoxAutoricarica();
							}
							else {
								mCallback.hideProgressDialog();
								WindAlert wa = new WindAlert((Activity) mContext, mContext
										.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();
							}

						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Asks the server whether an order is open for this user, then continues to
	 * getLineAutoRechargeWL on success, failure or parse error alike. Only the pending flag
	 * depends on the reply.
	 */
	public void checkOrderPending(){

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "checkOrderPending";
		String[] parameters = {
				user.getMsisdn(),
				user.getCustomer_code(),
				user.getContract_code()
		};

		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				parameters,
				(new WLResponseListener() {

					@Override
					public void onSuccess(WLResponse response) {

						try {
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());


							JSONObject jObj = response.getResponseJSON();


							if(TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")){
								pending = false;
							}
							else
							{
								// Any status other than "0" marks the line pending, using the
								// server reason or a default text when the reason is empty.
								pending = true;
								pendingMessage = jObj.getJSONObject("response").getString("reason");
								if(TextUtils.isEmpty(pendingMessage))
								{
									pendingMessage = mContext.getResources().getString(R.string.open_internet_richiesta_in_corso);
								}
							}



							getLineAutoRechargeWL();

						} catch (Exception e) {
							e.printStackTrace();
							getLineAutoRechargeWL();
						}
					}

					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						getLineAutoRechargeWL();

					}

				}));

	}







	/**
	 * Fetches the recharge configuration for the current number plus all pre-no-tax lines, with a
	 * flag for logged-in users. Status "0" continues to loadInfo; errors show a dialog whose OK
	 * button calls this method again.
	 */
	public void getRechargeConfigWL() {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "rechargeConfigGA";

		mCallback.willCloseLeftMenu(null);


		List<String> listMsisdn = new ArrayList<>();
		listMsisdn.add(currentMsisdn);
		String logged = "Y";
		if(!user.isLogged())
		{
			logged = "N";
		}
		JsonParamterRechargeConfig jsonListMsisdn = new JsonParamterRechargeConfig();
		jsonListMsisdn.setListMsisdn(listMsisdn);
		String json=gson.toJson(jsonListMsisdn);



		List<String> listMsisdnPreNoTax = new ArrayList<>();

		List<Line> lines = this.user.getLines();
		for (Line l : lines) {
			if(TextUtils.equals(l.getPreNoTax(), "Y"))
			{
				listMsisdnPreNoTax.add(l.getMsisdn());
			}
		}

		JsonParamterRechargeConfigPreNoTax jsonListPreNoTaxConfig = new JsonParamterRechargeConfigPreNoTax();
		jsonListPreNoTaxConfig.setListMsisdn(listMsisdnPreNoTax);

		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				new String[]{
						user.getCustomer_code(),
						json,
						logged,
						gson.toJson(jsonListPreNoTaxConfig)
				},
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						showInfoCustomAction((Activity)mContext, res.getString(R.string.app_name), res.getString(R.string.errore_generico));
						mCallback.hideProgressDialog();
					}


					public void onSuccess(WLResponse response) {



						try {
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());

							String responseJson = response.getResponseJSON().toString();

							rechargeConfig = gson.fromJson(responseJson, RechargeConfig.class);


							if(TextUtils.equals(rechargeConfig.getResponse().getStatus(), "0")){

								loadInfo();

							}
							else {
								showInfoCustomAction((Activity)mContext, res.getString(R.string.app_name),res.getString(R.string.errore_generico));
								mCallback.hideProgressDialog();
							}

						} catch (Exception e) {
							e.printStackTrace();
							showInfoCustomAction((Activity)mContext, res.getString(R.string.app_name),res.getString(R.string.errore_generico));
							mCallback.hideProgressDialog();
						}
					}
				});
	}






	/**
	 * Submits a card top-up, either a new card with its details or a stored card by alias. The
	 * array is positional. Status "0" opens the confirmation with a label such as "Carta di
	 * Credito ****1234".
	 */
	public void autorechargeSubmitCC(final String linea, final String amount, final AutoricaricaTypeConfig atg, String alias, String pan, String month, 
			String year, String ccName, String cvv2, String flagCC, String edit,final String tail) {
		// The edit flag becomes "N" when an existing type is replaced by a different one. Example:
		// active threshold (0) changed to time (1) sends "N" even though stato is ATTIVA.
		String editValue = (startType >=0 && startType != tipo_autoricarica)?"N":edit;
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorechargeSubmitCC";
		mCallback.willCloseLeftMenu(null);
		final String[] parameters = {
				linea,
				this.user.getCustomer_code(),
				this.user.getContract_code(),
				atg.getCode(),
				atg.getName(),
				atg.getNameCRM(),
				atg.getJsonListParameters(),
				alias,
				pan,
				month,
				year,
				ccName,
				cvv2,
				flagCC,
				editValue,
				atg.getJsonCTXListParameters()
		};
		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				parameters,
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());

							if(TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0"))
							{

								String responseText = response.getResponseJSON().toString();

								rechargeComplete(responseText,linea,atg,"Carta di Credito "+"****"+tail,amount);
							}
							else{

								WindAlert wa = new WindAlert((Activity) mContext, mContext
										.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}


						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Submits an account-charged top-up. SME users also send the selected billing code, so
	 * loadConto must have selected a centre first.
	 */
	public void autorechargeSubmitCTL(final String linea, final String amount, final AutoricaricaTypeConfig atg, String edit) 


	{
		String editValue = (startType >=0 && startType != tipo_autoricarica )?"N":edit;

		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorechargeSubmitCTL";
		mCallback.willCloseLeftMenu(null);

		final String[] parameters = {
				linea,
				this.user.getCustomer_code(),
				this.user.getContract_code(),
				atg.getCode(),
				atg.getName(),
				atg.getNameCRM(),
				atg.getJsonListParameters(),
				editValue,
				atg.getJsonCTXListParameters(),
				user.isSme()?centroDiFatturazioneSelected.getCodiceCdf():""};


		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				parameters,
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());

							if(TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0"))
							{

								String responseText = response.getResponseJSON().toString();
								rechargeComplete(responseText,linea,atg,mRes.getString(R.string.ricarica_autoricarica_conto_tel),amount);
							}
							else{

								WindAlert wa = new WindAlert((Activity) mContext, mContext
										.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}


						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}
	/**
	 * First PayPal step. The server returns a token and base URL, the config, number and amount
	 * are kept in fields for autorechargeSubmitPPEnd, and the PayPal web page opens for a result.
	 */
	public void autorechargeSubmitPPStart(final String currentMsisdn, final String amount, final AutoricaricaTypeConfig atg, String editAutorecharge) {
		String editValue = (startType >=0 && startType != tipo_autoricarica)?"N":editAutorecharge;

		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorechargeSubmitPPStart";
		mCallback.willCloseLeftMenu(null);

		final String[] parameters = {
				currentMsisdn,
				this.user.getCustomer_code(),
				this.user.getContract_code(),
				atg.getCode(),
				atg.getName(),
				atg.getNameCRM(),
				atg.getJsonListParameters(),
				editValue,
				atg.getJsonCTXListParameters()

		};


		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				parameters,
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());
							JSONObject jObj = response.getResponseJSON();
							if(TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0"))
							{

								String responseJson = jObj.toString();
								AutorechargeSubmitStartPayPal scf = gson.fromJson(responseJson,AutorechargeSubmitStartPayPal.class);


								token = scf.getToken();
								Bundle b = new Bundle();
								b.putString("token", token);
								b.putString("url", scf.getBaseUrl());
								b.putInt("feature", 1);

								atgPayPal = atg;
								lineaPayPal = currentMsisdn;
								amountPayPal = amount;

								Intent i = new Intent(mContext, PayPalWebActivity.class);
								i.putExtras(b);
								((Activity)mContext).startActivityForResult(i,WindConstants.REQUEST_PAYPAL_AUTORICARICA);



							}
							else{

								WindAlert wa = new WindAlert((Activity) mContext, mContext
										.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();



							}


						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Second PayPal step, sent with the values taken from the return URL in onActivityResult.
	 * Success shows the confirmation with the values saved in autorechargeSubmitPPStart.
	 */
	public void autorechargeSubmitPPEnd(List<String> parameters) {



		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorechargeSubmitPPEndNew";
		mCallback.willCloseLeftMenu(null);


		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				(String[]) parameters.toArray(new String[0]),
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());
							JSONObject jObj = response.getResponseJSON();

							if(ConnectionUtils.isSuccessful(response))
							{
								String responseText = jObj.toString();
								rechargeComplete(responseText,lineaPayPal,atgPayPal,mRes.getString(R.string.ricarica_autoricarica_paypal),amountPayPal);
							}
							else{

								WindAlert wa = new WindAlert((Activity) mContext, mContext
										.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();



							}


						} catch (Exception e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}



	/**
	 * Switches off the active top-up. Success returns the main container to the home summary for
	 * the line type: PRE, POST, or fixed for any other value. That lookup needs this fragment
	 * nested two levels deep.
	 */
	public void autorechargeRemove(String linea, AutoricaricaTypeConfig atg) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "autorechargeRemove";
		mCallback.willCloseLeftMenu(null);
		final String[] parameters = {
				linea,
				this.user.getCustomer_code(),
				this.user.getContract_code(),
				atg.getCode(),
				atg.getName(),
				atg.getNameCRM(),
				atg.getJsonListParameters()
		};
		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				parameters,
				new WLResponseListener() {
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40",failResponse.getErrorMsg());
						// On any failure the checkbox is unticked.
						disattivaAutoricarica.setChecked(false);
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());

							if(TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0"))
							{
								stato = PRIMO_ACCESSO;
								ValvoNixFragment home;
								if(TextUtils.equals(user.getLineType(),"PRE"))
								{
									home = new SommarioPreFragment();
								}
								else if(TextUtils.equals(user.getLineType(),"POST"))
								{
									home = new SommarioPostFragment();
								}
								else
								{
									home = new SommarioFissoFragment();
								}


								getParentFragment().getParentFragment().getFragmentManager().beginTransaction()
								.replace(R.id.mainContainer, home, "home_fragment").commit();

							}
							else{

								disattivaAutoricarica.setChecked(false);
								WindAlert wa = new WindAlert((Activity) mContext, mContext
										.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}


						} catch (Exception e) {
							e.printStackTrace();
							disattivaAutoricarica.setChecked(false);
							WindAlert wa = new WindAlert((Activity) mContext, mContext
									.getResources().getString(R.string.app_name),
									mContext.getResources().getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});


	}





	/**
	 * Year spinner: a header, then ten years starting at the current one. For current year Y,
	 * position 1 is Y and position 10 is Y+9.
	 */
	private ArrayAdapter<String> adapterAnni() {

		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] array = new String[11];

		array[0]=  mRes.getString(R.string.ricarica_spinner_anno);
		for (int i = 1; i< array.length;i++){
			array[i] = ""+year;
			year++;
		}
		RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext, array);
		return meseAdapter;
	}

	/**
	 * Month spinner: a header, then "01" to "12", so a month number equals its spinner position.
	 */
	private ArrayAdapter<String> adapterMesi() {

		String[] listaMesi = {  mRes.getString(R.string.ricarica_spinner_mese),"01","02","03","04","05","06","07","08","09","10","11","12" };

		RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(
				mContext, listaMesi);
		return meseAdapter;
	}



	/**
	 * Only changes the button background to show whether submitting is possible; every click
	 * handler still runs its own checks. Nothing happens before a payment view has set
	 * button_recharge.
	 */
	public void checkChangeColorButton(){


		if(button_recharge !=null)
		{

			if(pending){
				button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);
			}
			else{

				switch (tab) {
				case 0:/* CONTROLLO PER CREDITO DI TIPO CC*/

					// A stored card needs only a "when" choice; the new-card form also needs a
					// valid name, date, number and security code.
					if(hasCards) {
						if(quandoSelected){button_recharge.setBackgroundResource(R.drawable.btn_ok_img);}
						else {button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);}
					}
					else {
						boolean isPanGood = isPanGood(numero_carta.getText().toString());
						boolean isCvv2Good = isCvvGood(numero_carta.getText().toString(),et_secure_code.getText().toString());
						boolean isNameGood = isNameGood(et_titolare_carta.getText().toString());
						boolean isDateGood = isDateGood((String) spinnerMese.getSelectedItem(), ((String) spinnerAnno.getSelectedItem()).trim());
						if(quandoSelected && isNameGood &&  isDateGood && isPanGood && isCvv2Good) {button_recharge.setBackgroundResource(R.drawable.btn_ok_img);}
						else {button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);}
					}
					break;
				case 1:/* CONTROLLO PER CREDITO DI TIPO PAYPAL*/
					if(quandoSelected){button_recharge.setBackgroundResource(R.drawable.btn_ok_img);}
					else {button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);}
					break;

				case 2:/* CONTROLLO PER CREDITO DI TIPO CTL*/
					if(quandoSelected){button_recharge.setBackgroundResource(R.drawable.btn_ok_img);}
					else {button_recharge.setBackgroundResource(R.drawable.btn_ok_img_disabled);}
					break;

				default:
					break;
				}

			}
		}
	}













	/**
	 * An empty number fails; otherwise the Luhn check decides.
	 */
	public boolean isPanGood(String pan){
		if(TextUtils.isEmpty(pan)){return false;}
		else {return Tools.luhnTest(pan);}
	}

	/**
	 * Trimmed lengths outside 3 to 4 fail at once; the next two lines then compare length 4 with
	 * the card type read from the number field.
	 */
	public boolean isCvvGood(String pan, String cvv){
		boolean flag = true;
		String cardType = Tools.deduceCardTypeByNumber(numero_carta.getText().toString());
		int cvvSize = TextUtils.getTrimmedLength(cvv);
		if(cvvSize<3 || cvvSize>4){flag = false;}
		else {
			if(cardType == "american express" && cvvSize !=4 ){flag = false;}
			if(cardType != "american express" && cvvSize == 4 ){flag = false;}
		}
		return flag;
	}

	public boolean isNameGood(String name){
		boolean flag = true;
		if(TextUtils.isEmpty(name)){flag = false;}
		return flag;
	}

	/**
	 * Two placeholders pass, so no error shows before any choice. Exactly one placeholder fails.
	 * With both chosen, only the current year with an earlier month fails; the current month
	 * passes. Parse errors count as invalid.
	 */
	public boolean isDateGood(String mese, String anno){
		boolean good = true;
		String annoSpinner = mRes.getString(R.string.ricarica_spinner_anno);
		String meseSpinner = mRes.getString(R.string.ricarica_spinner_mese);

		try {
			if(!mese.equals(meseSpinner) || !anno.equals(annoSpinner)){

				if(mese.equals(meseSpinner) || anno.equals(annoSpinner)){good = false;}
				else {
					int currentMonth = Calendar.getInstance().get(Calendar.MONTH) +1; /*ATTENZIONE IL LIMITE INFERIORE E' ESCLUSO*/
					
					int currentYears = Calendar.getInstance().get(Calendar.YEAR);
					if(Integer.parseInt(anno) == currentYears){
						if(Integer.parseInt(mese)<currentMonth){good=false;}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			good = false;
		}


		return good;
	}






	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

	/**
	 * An empty field shows the scan icon and re-enables the scan touch. Any digits show the brand
	 * image from the deduced card type and turn the scan touch off.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		Drawable imageCarta = null;
		Drawable imageOcr = res.getDrawable(R.drawable.foto_ocr);



		if (s == null || TextUtils.isEmpty(s.toString())) {

			int w = Tools.dp(mContext, 25);
			int h = Tools.dp(mContext, 20);
			imageOcr.setBounds (0, 0, w, h); 
			numero_carta.setCompoundDrawables(null, null, imageOcr, null);
			numero_carta.setOnTouchListener( launch_OCR);
		}
		else {
			String type = Tools.deduceCardTypeByNumber(s.toString());

			if (type == null|| TextUtils.isEmpty(type)) {imageCarta = null;} 
			else {
				if (type.equals("postepay")){imageCarta = res.getDrawable(R.drawable.carta_postepay);}
				else if (type.equals("visa")){imageCarta = res.getDrawable(R.drawable.carta_visa);}
				else if (type.equals("american express")){imageCarta = res.getDrawable(R.drawable.carta_amex);}
				else if (type.equals("maestro")){imageCarta = res.getDrawable(R.drawable.carta_maestro);}
				else if (type.equals("mastercard")){imageCarta = res.getDrawable(R.drawable.carta_mastercard);}
				else if (type.equals("diners")){imageCarta = res.getDrawable(R.drawable.carta_diners);}
				else if (type.equals("other")){imageCarta = null;}
			}

			if(!type.equals("other")){ 
				int w = Tools.dp(mContext, 35);
				int h = Tools.dp(mContext, 20);
				imageCarta.setBounds (0, 0, w, h);
			}
			numero_carta.setCompoundDrawables(null, null, imageCarta, null);
			numero_carta.setOnTouchListener( null);


		}

		checkChangeColorButton();
	}

	/**
	 * Falls back to the first card when the alias matches none, so the list must not be empty;
	 * callers reach it only when hasCards is true.
	 */
	public CreditCard findCardByAlias(String alias)
	{
		for (CreditCard card : creditCards) {
			if(card.getAlias().equals(alias))
			{
				return card;
			}
		}
		return  creditCards.get(0); 
	}








	/**
	 * Builds the confirmation arguments with #AMOUNT# replaced by the amount. SMART adds
	 * ";"-terminated offer names and renewal dates, such as "A;B;". A contextual activation shows
	 * a result dialog and returns home instead.
	 */
	protected void rechargeComplete(String response, String msisdn, AutoricaricaTypeConfig atg, String pagamento,String importo) {


		String descrizione = atg.getDescription();
		String quando = atg.getTitle();
		int type = atg.getType();
		Bundle b = new Bundle();
		b.putInt("type", type);
		if(type == SMART)
		{
			String opzioniRA = "";
			String dateRA = "";
			for (Paid p : opzioniRinnovabili) {
				opzioniRA+=p.getName()+";";
				dateRA+=p.getRenewalDate()+";";
			}
			b.putString("dateRA", dateRA);
			b.putString("opzioniRA", opzioniRA);
		}
		b.putString("response", response);
		b.putString("importo", importo);
		b.putString("pagamento", pagamento);
		b.putString("descrizione", descrizione.replace(PL_AMOUNT, importo) );
		b.putString("quando", quando);
		b.putString("msisdn", msisdn);
		b.putString("tagPrefix",tagPrefix);
		AutoricaricaRiepilogo are = new AutoricaricaRiepilogo();
		are.setArguments(b);
		if (!isContextualActivation)
		{
			getFragmentManager().beginTransaction().replace(R.id.ric_autoricarica_container, are, "autoricarica_riepilogo").addToBackStack(null).commit();
		}else
		{
			comeBackToHome("ESITO RICHIESTA", mContext.getResources().getString(R.string.esito_change_order_mobile));
		}
	}


	/**
	 * After OK the user returns to the home summary for the line type: FISSO, POST, or the prepaid
	 * summary for any other value.
	 */
	public void comeBackToHome(final String title, final String message) {

		mCallback.hideProgressDialog();
		Runnable run = new Runnable() {
			public void run() 
			{

				final Dialog d = new Dialog(mContext);
				d.setCancelable(false);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.info_dialog);
				TextView btn_ok_info_dialog = (TextView) d.findViewById(R.id.btn_ok_info_dialg);
				TextView txt_desc_info = (TextView) d.findViewById(R.id.txt_desc_info);
				TextView txt_title = (TextView) d.findViewById(R.id.txt_title);
				ImageView esito_img = (ImageView) d.findViewById(R.id.esito_img);
				esito_img.setVisibility(View.VISIBLE);
				txt_desc_info.setGravity(Gravity.CENTER);
				txt_title.setText(title);
				txt_desc_info.setText(message);

				btn_ok_info_dialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						d.dismiss();
						if(user.getLineType().equals("FISSO"))
						{
							ValvoNixFragment home = new SommarioFissoFragment();

							getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, 
									"home_fisso_fragment").commit();
						}
						else if(user.getLineType().equals("POST"))
						{
							ValvoNixFragment home = new SommarioPostFragment();


							getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, 
									"home_post_fragment").commit();
						}
						else
						{
							ValvoNixFragment home = new SommarioPreFragment();

							getParentFragment().getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, home, 
									"home_pre_fragment").commit();
						}
					}
				});

				d.show();

			}
		};
		((Activity)mContext).runOnUiThread(run);
	}

	/**
	 * Error dialog whose OK button retries getRechargeConfigWL.
	 */
	public void showInfoCustomAction(final Activity context, final String title,
			final String message) {
		Runnable run = new Runnable() {
			public void run() {

				final Dialog errorDialog = new Dialog(mContext);
				errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				errorDialog.setContentView(R.layout.info_dialog);

				TextView btn_ok_info_dialog = (TextView) errorDialog.findViewById(R.id.btn_ok_info_dialg);
				TextView txt_desc_info = (TextView) errorDialog.findViewById(R.id.txt_desc_info);
				TextView txt_title = (TextView) errorDialog.findViewById(R.id.txt_title);
				txt_desc_info.setGravity(Gravity.CENTER);
				txt_title.setText(title.toUpperCase());
				txt_desc_info.setText(Html.fromHtml(message));
				btn_ok_info_dialog.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						errorDialog.dismiss();
						getRechargeConfigWL();

					}
				});
				errorDialog.show();
			}
		};
		context.runOnUiThread(run);



	}



	/**
	 * Collects the parameters of the server top-up entry whose tag matches the chosen type and
	 * sets their values. The value is written on the server's own parameter objects, so
	 * lineAutoRecharge holds the submitted values afterwards.
	 */
	protected String createJsonListParameter(AutoricaricaTypeConfig atg, Amount amount, String typeSubmit, int typeAutoricarica) {


		List<AutorechargeParameter> parameters = new LinkedList<>();
		for (Autorecharge a : lineAutoRecharge.getAutorecharge()) {
			if((a.getTag().equals(TAG_SOGLIA) && typeAutoricarica==SOGLIA) || (a.getTag().equals(TAG_TEMPO) && typeAutoricarica==TEMPO) || (a.getTag().equals(TAG_SMART) && typeAutoricarica==SMART) )//tipo autoricarica scelta dalla lista
			{

				for (AutorechargeParameter ap : a.getParameters()) {
					AutorechargeParameter newParam = null;
					if(ap.getTag().equals(TAG_QUANDO))
					{

						newParam = ap;
						// QUANDO takes the raw value stored on the chosen entry, such as "500".
						newParam.setValue(""+atg.getValoreSoglia());

					}                                                  
					else if(ap.getTag().equals(TAG_IMPORTO))
					{
						newParam = ap;

						// IMPORTO goes back to hundredths: "10" becomes "1000"; a missing amount
						// sends "0".
						if(amount != null && !TextUtils.isEmpty(amount.getImporto()))
						{	newParam.setValue(""+Integer.parseInt(amount.getImporto())*100);}
						else
						{	newParam.setValue("0");}


					}
					else if(ap.getTag().equals(TAG_PAGAMENTO))
					{
						newParam = ap;
						// PAGAMENTO takes the listed entry that matches the submit type. If none
						// matches, its value stays as received.
						StringTokenizer st = new StringTokenizer(ap.getLov(), ";");
						while (st.hasMoreElements()) {
							String mp = (String) st.nextElement();
							if(mp.equals(PAGAMENTO_CARTA_DI_CREDITO) && typeSubmit.equals(TAG_CCX) )
							{
								newParam.setValue(mp);
							}
							else if(mp.equals(PAGAMENTO_PAY_PAL) && typeSubmit.equals(TAG_PAYPAL) )
							{
								newParam.setValue(mp);
							}
							else if(mp.equals(PAGAMENTO_ADDEBITO_CTL) && typeSubmit.equals(TAG_CTL))
							{
								newParam.setValue(mp);
							}
						}
					}
					else if(user.isSme())
					{
						TAG_CTL = "AUTO_SME";
						if(ap.getTag().equals(TAG_CTL) && typeSubmit.equals(TAG_CTL))
						{
							newParam = ap;
							if(centroDiFatturazioneSelected != null)
							{
								JsonCTLAutorechargeParameter jsonCtl = new JsonCTLAutorechargeParameter();
								jsonCtl.setCentroDiFatturazione(centroDiFatturazioneSelected);
								newParam.setValue(centroDiFatturazioneSelected.getCodiceCdf());

							}

						}

					}
					else if(ap.getTag().equals(TAG_CONTO) && typeSubmit.equals(TAG_CTL))
					{
						newParam = ap;
						if(centroDiFatturazioneSelected != null)
						{
							JsonCTLAutorechargeParameter jsonCtl = new JsonCTLAutorechargeParameter();
							jsonCtl.setCentroDiFatturazione(centroDiFatturazioneSelected);
							newParam.setValue(centroDiFatturazioneSelected.getCodiceCdf());

						}

					}
					if(newParam!=null)
					{parameters.add(newParam);}
				}

			}
		}

		JsonParamterAutoRechargeSubmit jsonListParameters = new JsonParamterAutoRechargeSubmit();
		jsonListParameters.setJsonListParameters(parameters);

		String json  = gson.toJson(jsonListParameters);
		return json;
	}





	/**
	 * Wraps the offer context into a single-element list: names, option code, campaign code and
	 * the offer parameters. The parameters JSON is parsed when non-empty; otherwise an empty list
	 * is used.
	 */
	protected String createJsonCTXListParameter() {




		List<CTXParameter> parametersList = new LinkedList<>();

		JsonCTXParamterAutoRechargeSubmit jsonListParameters = new JsonCTXParamterAutoRechargeSubmit();


		CTXParameter ctxParameter = new CTXParameter(name_CTX, nameCRM_CTX, ropz, campainCode_CTX, null);
		ctxParameter.setName(name_CTX);
		ctxParameter.setNameCRM(nameCRM_CTX);
		ctxParameter.setCampainCode(campainCode_CTX);
		ctxParameter.setOptionCode(ropz);
		List<Parameter> parametersOptionList = new LinkedList<>();
		if(!TextUtils.isEmpty(this.parameters)){

			parametersOptionList = gson.fromJson(this.parameters,
					new TypeToken<List<Parameter>>() {
					}.getType());
		}
		ctxParameter.setParameters(parametersOptionList);
		parametersList.add(ctxParameter);
		jsonListParameters.setJsonListParameters(parametersList);
		

		String json  = gson.toJson(jsonListParameters);
		return json;
	}





	/**
	 * Reads payment type and amount from the active threshold or time entry. A SMART entry keeps
	 * the card default and leaves the amount unset.
	 */
	private void getInfoFromActiveAutorecharge() {

		this.tipo_pagamento_attivo = TAG_CCX;
		for (AutorechargeParameter ap : autorechargeActive.getParameters()) {
			if((autorechargeActive.getTag().equals(TAG_SOGLIA) && tipo_autoricarica==SOGLIA) || (autorechargeActive.getTag().equals(TAG_TEMPO) && tipo_autoricarica==TEMPO))
			{
				if(ap.getTag().equals(TAG_PAGAMENTO))
				{
					String mp = ap.getValue();
					if(mp.equals(PAGAMENTO_CARTA_DI_CREDITO))
						this.tipo_pagamento_attivo = TAG_CCX;
					else if(mp.equals(PAGAMENTO_PAY_PAL))
						this.tipo_pagamento_attivo = TAG_PAYPAL;
					else if(mp.equals(PAGAMENTO_ADDEBITO_CTL))
						this.tipo_pagamento_attivo = TAG_CTL;
				}
				else if(ap.getTag().equals(TAG_IMPORTO))
				{
					this.importo_attivo = ap.getValue();
				}
			}
		}
	}





	/**
	 * Finds the amount whose euro string equals the active amount divided by 100; for example
	 * "1000" matches "10". It returns null when nothing matches or no amount is set.
	 */
	private Amount getAmountFromMap() {


		Amount result = null;
		Map<String, Amount> tagliRicerca = null;
		if(tipo_pagamento_attivo.equals(TAG_CCX) )
		{
			tagliRicerca = tagliCC;
		}
		else if(tipo_pagamento_attivo.equals(TAG_PAYPAL) )
		{
			tagliRicerca = tagliPayPal;
		}
		else if(tipo_pagamento_attivo.equals(TAG_CTL) )
		{
			tagliRicerca = tagliCTL;
		}
		for (String key : tagliRicerca.keySet()) {
			if(importo_attivo != null && !importo_attivo.isEmpty() 
					&&  tagliRicerca.get(key).getImporto().equals((""+Integer.parseInt(importo_attivo)/100)) )
			{
				result = tagliRicerca.get(key);
				break;
			}
		}

		return result;

	}




	/**
	 * Only the alias is kept; updateFromBackStack acts on it.
	 */
	@Override
	public void setNumber(String alias, String pan) {

		returnValue = alias;
	}



	/**
	 * After the card list closes with an alias, hasCards is rechecked and the card tab is clicked
	 * to rebuild the card view.
	 */
	@Override
	protected void updateFromBackStack() {



		if(!TextUtils.isEmpty(returnValue))
		{
			List<CreditCard> listCC = creditCards;
			if(listCC != null && !listCC.isEmpty())
			{ hasCards = true;}
			else
			{hasCards = false;}
			Runnable autoclicker = new Runnable() {
				public void run() 
				{
					carta_button.performClick();
				}
			};
			((Activity)mContext).runOnUiThread(autoclicker);
		}
	}

	@Override
	public void setCardList(List<CreditCard> list) {
		creditCards = list;
	}




	/**
	 * Handles two results: the card scan (request code READING_C_C_CODE_AUTORICARICA from launch_OCR) and the PayPal page
	 * (request code REQUEST_PAYPAL_AUTORICARICA from autorechargeSubmitPPStart).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Takes two results: the card scan, whose number and expiry fill the form, and the PayPal
		// return, whose URL supplies the parameters for the final submit.
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == WindConstants.READING_C_C_CODE_AUTORICARICA && data!=null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT))
		{
			io.card.payment.CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);


			// Both date spinners reset to their placeholders first, so a scan without expiry
			// leaves no old date behind.
			spinnerMese.setSelection(0);
			spinnerAnno.setSelection(0);
			if(!TextUtils.isEmpty(scanResult.getFormattedCardNumber()))
			{
				pan = scanResult.getFormattedCardNumber().replaceAll(" ", "");
				numero_carta.setText(scanResult.getFormattedCardNumber().replaceAll(" ", ""));
				if(scanResult.expiryMonth !=0)
				{
					spinnerMese.setSelection(scanResult.expiryMonth, true);
				}
				if(scanResult.expiryYear !=0)
				{
					// Year position is expiry year plus one minus the current year; the current
					// year Y maps to position 1, which holds Y.
					spinnerAnno.setSelection((scanResult.expiryYear+1)-Calendar.getInstance().get(Calendar.YEAR), true);
				}
			}
		}
		if(requestCode == WindConstants.REQUEST_PAYPAL_AUTORICARICA && resultCode == Activity.RESULT_OK)
		{

			String url = data.getExtras().getString("url");
			Tools.windLog(url);
			// Takes the comma-separated list between "[" and "]", strips plain and %27-encoded
			// quotes, then appends the text after "&token=" and an empty string. Example:
			// "[‘a’,’b’]…&token=T1" gives a, b, T1, "".
			int start = url.indexOf("[");
			int end = url.indexOf("]");
			String parameters = url.substring(start+1,end);

			List<String> parameterList= new ArrayList<>();

			try
			{
				StringTokenizer tokens1 = new StringTokenizer(  parameters,  "," );
				while ( tokens1.hasMoreTokens() )
				{
					String value =  tokens1.nextToken().replaceAll("'", "").replaceAll("%27", "");
					parameterList.add(value);
				}
			}
			catch ( Exception e ) {}


			start = url.indexOf("&token=");
			parameterList.add(url.substring(start).replaceAll("&token=", ""));
			parameterList.add("");




			autorechargeSubmitPPEnd(parameterList);


		}
	}




	/**
	 * Turns every pre-no-tax entry into a billing centre, in list order.
	 */
	protected CentriFatturazioneList createCdfFromPreNoTax(PreNoTaxTag preNoTaxList) {
		CentriFatturazioneList list =  new CentriFatturazioneList();
		List<CentroDiFatturazione> cdf = new LinkedList<>();
		for (PreNoTax p : preNoTaxList.getPreNoTax()) {
			CentroDiFatturazione c = new CentroDiFatturazione(p.getCodiceCdf(), p.getAttributoModalitaDiPagamento(), p.getModalitaDiPagamento());
			cdf.add(c);
		}
		list.setCentroDiFatturazione(cdf);


		return list;
	}




}
