/*
 * Drives a prepaid recharge form. The user picks a line and an amount, then pays through one of
 * several payment boxes swapped into a single frame, or enters a 16-digit code instead. Loading is
 * a chain: onViewCreated calls getRechargeConfigWL, its success calls getPaymentMethod, and every
 * onSuccess path of that call runs paymentLoader, which builds the per-method amount maps, fills
 * the boxes and calls updatePayments. Each pay button goes through getSemaphoreChannelWL and
 * checkPayer, which dispatch on the RICARICA_* type to the matching Worklight submit call, and a
 * successful submit replaces this fragment with a receipt fragment. The PayPal web flow and card
 * scanning come back through onActivityResult, and most state is kept in fields shared by these
 * callbacks.
 */
package it.wind.valvoNix.fragment.ricarica;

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
import it.wind.valvoNix.bean.RechargeParameters;
import it.wind.valvoNix.bean.Semaphore;
import it.wind.valvoNix.bean.WideSetCheckout;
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
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single recharge screen: credit card (new or remembered), PayPal, phone bill
 * (CTL) and Wind scratch card.
 */
public class WideSingolaRicaricaFragment extends ValvoNixFragment implements TextWatcher {

	private SharedPreferences loginJsonPrefs;
	/**
	 * Preferences file "settings" supplies the "language" value used for the scanner and the
	 * PayPal button, and the remembered card alias "aliasCartaMem", which getPaymentMethod seeds
	 * and loadCCRemember reads.
	 */
	private SharedPreferences settingsPrefs;
	/**
	 * Editor created once in onCreate so getPaymentMethod can commit the first card's alias from a
	 * network callback without reopening the preferences.
	 */
	private SharedPreferences.Editor settingsPrefsEdit;
	private SharedPreferences jsonPrefs;
	private Spinner spinnerImporto;
	private Spinner spinnerNumero;
	/**
	 * Spinner position override for the card tab: when it is not -1, the card tab click applies it
	 * after its own choice and then resets it to -1, so it takes effect once.
	 */
	private int importoSelezionato = -1;
	private View mainView;
	
	/**
	 * Parsed result of rechargeConfigGA, set in getRechargeConfigWL; paymentLoader reads its line
	 * list and its top-level promo text, so it must be set before paymentLoader runs.
	 */
	private RechargeConfig rechargeConfig;
	/**
	 * Promo of the selected line, copied by paymentLoader from the matching LineRecharge; every
	 * submit call reads its id and text fields, so a payment can only be sent after paymentLoader
	 * has run.
	 */
	private RechargeConfig.Promo promo;
	/**
	 * Promo text from the config result, or "" when the config carries none; passed through
	 * Tools.nullCleaner or as is to the submit calls.
	 */
	private String targetPromo;
	/**
	 * Last amount picked in the amount spinner other than the code entry; isSelectedAmount
	 * compares its importo so that switching tab or line keeps the same amount where the new map
	 * has it.
	 */
	private Amount currentAmount;
	/**
	 * Billing centres from the paymentMethodNew response; loadConto lists them for ordinary lines
	 * and always reads their OK and KO messages.
	 */
	private CentriFatturazioneList billing;
	/**
	 * Saved cards from paymentMethodNew or setCardList; hasCards mirrors whether it is non-empty,
	 * and findCardByAlias needs it non-empty.
	 */
	private List<CreditCard> creditCards;
	/**
	 * PreNoTax billing entries from paymentMethodNew; loadConto picks the one whose msisdn matches
	 * the current line.
	 */
	private PaymentMethod.PreNoTaxTag preNoTaxcdf;
	/**
	 * PayPal agreement from paymentMethodNew; its presence sets doRef and its id is sent by the
	 * reference recharge.
	 */
	private PaymentMethod.PayPalAgreement payPalAgreement;
	/**
	 * Chooses which card box is shown: cc_rem with the remembered card when true, cc_new for
	 * entering a card otherwise.
	 */
	private boolean hasCards = false;
	/**
	 * Card number from the last scan, with spaces removed.
	 */
	private String pan = "";
	/**
	 * Validation flags read by the pay buttons; focus listeners and click handlers set them and
	 * any true flag blocks the submit that checks it.
	 */
	private boolean dateError, nameError, panError, cvvError, confermaError,
			altroNumeroError;
	/**
	 * True while the code-entry section replaces the payment tabs; importoListener uses it to
	 * restore the tabs when another amount is chosen.
	 */
	private boolean schedaWind;
	/**
	 * Amount maps per method keyed by amount value; insertion order is spinner order, and they
	 * stay null until paymentLoader first runs, which numeroListener tests.
	 */
	private Map<String, Amount> tagliCC;
	private Map<String, Amount> tagliPayPal;
	private Map<String, Amount> tagliCTL;
	/**
	 * Prepaid lines of the user, own msisdn first, plus a last pseudo-line whose msisdn is the
	 * ricarica_altro_numero label.
	 */
	private List<Line> linesPRE;
	/**
	 * Msisdns of linesPRE in the same order, label included; sent as the config request list and
	 * checked by rechargeCompleteSchedaWind.
	 */
	private List<String> linesPREString;
	private boolean hasConto = false;
	/**
	 * Payment boxes inflated once in onCreateView and added to or removed from box_cc_paypal on
	 * each tab switch, so their wiring survives the swaps.
	 */
	private View cc_new, cc_rem, pp, conto_layout;
	/**
	 * Billing centre the conto recharge charges; loadConto preselects one, and checkPayer submits
	 * the conto recharge only when it is non-null.
	 */
	private CentroDiFatturazione centroDiFatturazioneSelected;
	/**
	 * One-based position, among the amounts of each method, of the entry flagged "Y" as default; 1
	 * when none is flagged, and the last flagged entry wins when several are.
	 */
	private int indexTaglioDefaultCC, indexTaglioDefaultPayPal,
			indexTaglioDefaultCTL;
	private Spinner spinnerMese, spinnerAnno;
	private Gson gson;
	private CheckBox checkbox_ricordami_pp;
	private EditText ricarica_altro_numero;
	private EditText ricarica_altro_numero_conferma;
	private TextView titolare_error, numero_carta_error, cvv_error, data_error;
	private EditText et_numero_carta, et_secure_code, et_titolare_carta;
	private Button conto_button, carta_button, paypal_button;
	/**
	 * True exactly when getPaymentMethod found a PayPal agreement; selects the PayPal text and,
	 * with the checkbox, the reference recharge.
	 */
	private boolean doRef;
	private boolean changeDefaultNumber;
	/**
	 * Line currently chosen in the number spinner; loadConto, updatePayments and rechargeCTLSubmit
	 * read its PreNoTax flag.
	 */
	private Line currentLine;
	private View.OnClickListener tryAgain;
	/**
	 * Alias handed back by setNumber; updateFromBackStack rebuilds the card box only when it is
	 * non-empty.
	 */
	private String returnValue;

	/**
	 * Accepts up to four digits, whole groups of four digits each followed by a space, or groups
	 * ending in a partial group; the code watcher reformats any text it rejects, so "12345"
	 * becomes "1234 5".
	 */
	final static Pattern CODE_PATTERN = Pattern
			.compile("([0-9]{0,4})|([0-9]{4} )+|([0-9]{4} [0-9]{0,4})+");

	/**
	 * Payment kinds carried from the pay buttons through getSemaphoreChannelWL to checkPayer,
	 * whose switch uses the literal values 0 to 4, so these numbers must not change.
	 */
	private static final int RICARICA_CC_NEW = 0;
	private static final int RICARICA_CC_ALIAS = 1;
	private static final int RICARICA_PAYPAL_REF = 2;
	private static final int RICARICA_PAYPAL_NOT_REF = 3;
	private static final int RICARICA_CTL = 4;

	/**
	 * Shows the two rows for typing another number only for the pseudo-line whose msisdn equals
	 * the ricarica_altro_numero label.
	 */
	AdapterView.OnItemSelectedListener numeroListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			currentLine = (Line) parent.getItemAtPosition(position);
			if (TextUtils.equals(
					currentLine.getMsisdn(),
					mRes.getString(R.string.ricarica_altro_numero))) {
				View row_numero = mainView
						.findViewById(R.id.inserisci_numero_row);
				View row_altro_numero = mainView
						.findViewById(R.id.conferma_numero_row);
				row_numero.setVisibility(View.VISIBLE);
				row_altro_numero.setVisibility(View.VISIBLE);
			} else {
				// A real line hides the rows and clears both their error labels and flags; stale
				// flags would otherwise keep blocking the pay buttons that test them.
				View row_numero = mainView
						.findViewById(R.id.inserisci_numero_row);
				View row_altro_numero = mainView
						.findViewById(R.id.conferma_numero_row);
				TextView ricarica_altro_numero_error = (TextView) mainView
						.findViewById(R.id.ricarica_altro_numero_error);
				TextView ricarica_altro_numero_confirm_error = (TextView) mainView
						.findViewById(R.id.ricarica_altro_numero_confirm_error);
				row_numero.setVisibility(View.GONE);
				row_altro_numero.setVisibility(View.GONE);

				ricarica_altro_numero_error.setVisibility(View.GONE);
				ricarica_altro_numero_confirm_error.setVisibility(View.GONE);
				altroNumeroError = false;
				confermaError = false;
			}
			// Before paymentLoader builds the amount maps (once the config and the payment methods
			// have arrived), there are none to rebuild; paymentLoader then calls updatePayments.
			if (tagliCC != null)
				updatePayments(false);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	AdapterView.OnItemSelectedListener importoListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 1 is where the code entry lands: it is first in every amount map and the
			// selections made elsewhere add one to map indexes. Choosing it opens the code section
			// instead of setting currentAmount.
			if (position == 1) {
				loadSchedaWind();
			} else {
				currentAmount = (Amount) parent.getSelectedItem();
				Tools.windLog("Selected importo - "
						+ currentAmount.getImporto());
				// Leaving the code section restores the card tab, the tab bar and the frame, and
				// shows the box that matches hasCards, as paymentLoader does for ordinary lines.
				if (schedaWind) {
					Button carta_button = (Button) mainView
							.findViewById(R.id.tab_carta_button);
					Button paypal_button = (Button) mainView
							.findViewById(R.id.tab_paypal_button);
					Button conto_button = (Button) mainView
							.findViewById(R.id.tab_conto_button);
					carta_button.setSelected(true);
					paypal_button.setSelected(false);
					conto_button.setSelected(false);
					FrameLayout box_cc_paypal = (FrameLayout) mainView
							.findViewById(R.id.box_cc_paypal);
					box_cc_paypal.setVisibility(View.VISIBLE);
					LinearLayout box_tabs_cc_pp = (LinearLayout) mainView
							.findViewById(R.id.box_tabs_cc_pp);
					box_tabs_cc_pp.setVisibility(View.VISIBLE);
					LinearLayout box_scheda_wind = (LinearLayout) mainView
							.findViewById(R.id.container_ricarica_scheda_wind);
					box_scheda_wind.setVisibility(View.GONE);
					box_cc_paypal.removeAllViews();
					if (hasCards)
						box_cc_paypal.addView(cc_rem);
					else
						box_cc_paypal.addView(cc_new);
					schedaWind = false;
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// With no selection the first spinner entry becomes the current amount.
			currentAmount = (Amount) parent.getItemAtPosition(0);
		}
	};

	/**
	 * Runs on the UI thread, posted by getPaymentMethod once the config and payment methods are
	 * stored; rebuilds the three amount maps from scratch for the selected line.
	 */
	Runnable paymentLoader = new Runnable() {
		@Override
		public void run() {
			tagliCC = new LinkedHashMap<String, Amount>();
			tagliPayPal = new LinkedHashMap<String, Amount>();
			tagliCTL = new LinkedHashMap<String, Amount>();
			// Pseudo-amount with value "Codice" put first in every map, so each method's spinner
			// offers the code entry before the amounts.
			Amount codice = new Amount();
			codice.setLabel(mRes.getString(R.string.ricarica_con_codice));
			codice.setValue("Codice");
			Line l = (Line) spinnerNumero.getSelectedItem();
			String lineaSelezionata = l.getMsisdn();
			boolean isPreNoTax = TextUtils.equals("Y", l.getPreNoTax());
			List<RechargeConfig.PaymentType> pts = null;
			targetPromo = "";
			if (!TextUtils.isEmpty(rechargeConfig.getResult().getPromo()))
				targetPromo = rechargeConfig.getResult().getPromo();
			// The selected line's entry in the config supplies the payment types and promo; the
			// loop stops at the first matching msisdn.
			for (RechargeConfig.LineRecharge lr : rechargeConfig.getResult()
					.getLines()) {
				if (lr.getMsisdn().equals(lineaSelezionata)) {
					pts = lr.getPayments();
					promo = lr.getPromo();
					break;
				}
			}

			// Defaults reset on every run, so a method with no flagged amount preselects its first
			// real amount.
			indexTaglioDefaultCC = indexTaglioDefaultPayPal = indexTaglioDefaultCTL = 1;
			// The payment type name chooses the map. For example, CCX amounts A, B flagged "Y",
			// and C give tagliCC keys Codice, A, B, C and y=2 for B, so indexTaglioDefaultCC is 2
			// and the spinner later selects position 3.
			for (RechargeConfig.PaymentType pt : pts) {
				if (pt.getName().equals("CCX")) {
					tagliCC.put(codice.getValue(), codice);
					int y = 1;
					for (Amount a : pt.getAmounts()) {
						tagliCC.put(a.getValue(), a);
						if (a.getDefaultValue() != null
								&& a.getDefaultValue().equals("Y"))
							indexTaglioDefaultCC = y;
						y++;
					}
				} else if (pt.getName().equals("PAYPAL")) {
					tagliPayPal.put(codice.getValue(), codice);

					int y = 1;
					for (Amount a : pt.getAmounts()) {
						tagliPayPal.put(a.getValue(), a);
						if (a.getDefaultValue() != null
								&& a.getDefaultValue().equals("Y"))
							indexTaglioDefaultPayPal = y;
						y++;
					}
				} else if (pt.getName().equals("CTL")) {
					tagliCTL.put(codice.getValue(), codice);
					int y = 1;
					for (Amount a : pt.getAmounts()) {
						tagliCTL.put(a.getValue(), a);
						if (a.getDefaultValue() != null
								&& a.getDefaultValue().equals("Y"))
							indexTaglioDefaultCTL = y;
						y++;
					}
				}
			}
			// loadCCRemember runs only with saved cards, because it reads the first or remembered
			// card from creditCards.
			changeDefaultNumber = true;
			loadCCNew();
			if (hasCards) {
				loadCCRemember();
			}
			loadPP();
			loadConto();
			final FrameLayout box_cc_paypal = (FrameLayout) mainView
					.findViewById(R.id.box_cc_paypal);
			carta_button = (Button) mainView.findViewById(R.id.tab_carta_button);
			paypal_button = (Button) mainView.findViewById(R.id.tab_paypal_button);
			conto_button = (Button) mainView.findViewById(R.id.tab_conto_button);
			// PreNoTax lines open on the conto tab with the CTL amounts and keep the previous
			// amount when that map has it; other lines open on the card tab with the default card
			// amount.
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (isPreNoTax) {
						carta_button.setSelected(false);
						paypal_button.setSelected(false);
						conto_button.setSelected(true);
						spinnerImporto
								.setAdapter(new RicaricaTagliAdapter(mContext,
										tagliCTL));
						int amountSelected = isSelectedAmount("CTL");
						if (amountSelected == -1) {
							spinnerImporto
									.setSelection(indexTaglioDefaultCTL + 1);
						} else {
							spinnerImporto
									.setSelection(amountSelected + 1);
						}
						box_cc_paypal.removeAllViews();
						box_cc_paypal.addView(conto_layout);
					} else {
						spinnerImporto
								.setAdapter(new RicaricaTagliAdapter(mContext,
										tagliCC));
						spinnerImporto
								.setSelection(indexTaglioDefaultCC + 1);

						carta_button.setSelected(true);
						paypal_button.setSelected(false);
						conto_button.setSelected(false);
						box_cc_paypal.removeAllViews();
						if (hasCards)
							box_cc_paypal.addView(cc_rem);
						else
							box_cc_paypal.addView(cc_new);
					}
				}
			};
			// paymentLoader already runs on the UI thread, so runOnUiThread executes r at once and
			// its tab selection is in place when updatePayments reads isSelected.
			getActivity().runOnUiThread(r);
			mCallback.hideProgressDialog();
			// Wires the tab buttons and replays a click on the selected tab; fromCards is false
			// because no card was picked from the saved list.
			updatePayments(false);
		}
	};

	AdapterView.OnItemSelectedListener meseListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	AdapterView.OnItemSelectedListener annoListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Same pattern as the card number and code listeners: any focus change refreshes the expiry
	 * error, the field's own error is judged only on losing focus, an empty field is not flagged,
	 * and gaining focus hides the error.
	 */
	View.OnFocusChangeListener titolareFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!isDateGood(spinnerMese.getSelectedItem().toString(),
					spinnerAnno.getSelectedItem().toString()))
				data_error.setVisibility(View.VISIBLE);
			else
				data_error.setVisibility(View.GONE);
			if (!hasFocus) {
				String titolareCarta = et_titolare_carta.getText().toString();
				if (TextUtils.isEmpty(titolareCarta))
					titolare_error.setVisibility(View.GONE);
				else if (!isNameGood(titolareCarta))
					titolare_error.setVisibility(View.VISIBLE);
				else
					titolare_error.setVisibility(View.GONE);
			} else
				titolare_error.setVisibility(View.GONE);
		}
	};

	View.OnFocusChangeListener panFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!isDateGood(spinnerMese.getSelectedItem().toString(),
					spinnerAnno.getSelectedItem().toString()))
				data_error.setVisibility(View.VISIBLE);
			else
				data_error.setVisibility(View.GONE);
			if (!hasFocus) {
				String pan = et_numero_carta.getText().toString();
				if (TextUtils.isEmpty(pan))
					numero_carta_error.setVisibility(View.GONE);
				else if (!isPanGood(pan))
					numero_carta_error.setVisibility(View.VISIBLE);
				else
					numero_carta_error.setVisibility(View.GONE);
			} else
				numero_carta_error.setVisibility(View.GONE);
		}
	};

	View.OnFocusChangeListener secureFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (!isDateGood(spinnerMese.getSelectedItem().toString(),
					spinnerAnno.getSelectedItem().toString()))
				data_error.setVisibility(View.VISIBLE);
			else
				data_error.setVisibility(View.GONE);
			if (!hasFocus) {
				String cvvCode = et_secure_code.getText().toString();
				// The CVV check depends on the card type deduced from the number field, so it is
				// recomputed each time this field loses focus.
				if (TextUtils.isEmpty(cvvCode))
					cvv_error.setVisibility(View.GONE);
				else if (!isCvvGood(et_numero_carta.getText().toString(),
						cvvCode))
					cvv_error.setVisibility(View.VISIBLE);
				else
					cvv_error.setVisibility(View.GONE);
			} else
				cvv_error.setVisibility(View.GONE);
		}
	};

	/**
	 * On losing focus the confirmation must equal the first number exactly; gaining focus clears
	 * the flag and label until the next check.
	 */
	View.OnFocusChangeListener confermaFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String altroNumero = ricarica_altro_numero.getText().toString();
			String numeroConferma = ricarica_altro_numero_conferma.getText()
					.toString();
			TextView ricarica_altro_numero_conferma_error = (TextView) mainView
					.findViewById(R.id.ricarica_altro_numero_confirm_error);
			if (!hasFocus) {
				if (isConfirmGood(altroNumero, numeroConferma)) {
					confermaError = false;
					ricarica_altro_numero_conferma_error
							.setVisibility(View.GONE);
				} else {
					ricarica_altro_numero_conferma_error
							.setVisibility(View.VISIBLE);
					confermaError = true;
				}
			} else {
				confermaError = false;
				ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * On losing focus an invalid number sets the error. The confirmation is rechecked only when it
	 * already has text, so leaving the first field before typing the confirmation raises no
	 * mismatch.
	 */
	View.OnFocusChangeListener altroNumeroFocusChange = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String altroNumero = ricarica_altro_numero.getText().toString();
			String numeroConferma = ricarica_altro_numero_conferma.getText()
					.toString();
			TextView ricarica_altro_numero_conferma_error = (TextView) mainView
					.findViewById(R.id.ricarica_altro_numero_confirm_error);
			TextView ricarica_altro_numero_error = (TextView) mainView
					.findViewById(R.id.ricarica_altro_numero_error);

			if (!hasFocus) {
				if (!isNumberGood(altroNumero)) {
					ricarica_altro_numero_error.setVisibility(View.VISIBLE);
					altroNumeroError = true;
				} else if (!TextUtils.isEmpty(numeroConferma)) {
					altroNumeroError = false;
					ricarica_altro_numero_error.setVisibility(View.GONE);
					if (isConfirmGood(altroNumero, numeroConferma)) {
						ricarica_altro_numero_conferma_error
								.setVisibility(View.GONE);
					} else
						ricarica_altro_numero_conferma_error
								.setVisibility(View.VISIBLE);
				}
			} else {
				confermaError = false;
				ricarica_altro_numero_error.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Opens the card scanner when a tap lifts over the icon drawn at the right end of the card
	 * number field.
	 */
	View.OnTouchListener launch_OCR = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() != MotionEvent.ACTION_UP)
				return false;
			else {
				Tools.windLog("x: " + event.getX());
				// x beyond the measured width minus the right padding, which includes the compound
				// drawable, means the tap landed on the icon; other taps return false so normal
				// editing continues.
				if (event.getX() > et_numero_carta.getMeasuredWidth()
						- et_numero_carta.getTotalPaddingRight()) {
					// launch ocr
					if (ContextCompat
							.checkSelfPermission(mContext,
									android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						// Without camera permission a settings prompt is shown with request code
						// 200 instead of starting the scanner.
						WindAlert.showSettingMessage(getActivity(),
								android.Manifest.permission.CAMERA, 200);
					} else {
						Intent scanIntent = new Intent(
								(Activity) mContext, CardIOActivity.class);
						SharedPreferences setting = getActivity()
								.getSharedPreferences("settings", Context.MODE_PRIVATE);
						// The scanner language is the saved "language" setting or the device
						// language, uppercased as default and then lowercased for the extra.
						scanIntent
								.putExtra(
										CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE,
										setting.getString(
												"language",
												Locale.getDefault()
														.getLanguage()
														.toUpperCase())
												.toLowerCase());
						// The scanner skips manual entry and its confirmation screen, asks for the
						// expiry only, and collects no CVV or postal code.
						scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
						scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true);
						scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
						scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
						scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
						scanIntent.putExtra(
								CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
						scanIntent.putExtra("creditCardRecognizing", true);
						// The request code READING_C_C_CODE is matched in onActivityResult.
						getActivity().startActivityForResult(scanIntent,
								WindConstants.READING_C_C_CODE);

					}
					// Returning true consumes the tap so the field does not also handle it as an
					// edit gesture.
					return true;
				} else
					return false;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is the host activity; the later casts to Activity and to MainSlidingActivity
		// rely on the fragment being hosted by MainSlidingActivity.
		mContext = getActivity();
		this.user = User.getInstance();
		this.gson = FormattedGsonBuilder.getFormattedParser();
		t = mCallback.getTracker();

		// Same preferences file the launch_OCR and loadPP code read again through getActivity().
		settingsPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingsPrefsEdit = settingsPrefs.edit();
		((MainSlidingActivity) mContext).setRicaricaricaPayPalListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The payment boxes are inflated with the frame as parent only for layout parameters and
		// are not attached, so tab switches can remove and re-add them without inflating again.
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.ricarica_singola_fragment, container, false);
		spinnerNumero = (Spinner) mainView
				.findViewById(R.id.ricarica_spinner_numero);
		spinnerImporto = (Spinner) mainView
				.findViewById(R.id.ricarica_spinner_importo);
		ricarica_altro_numero = (EditText) mainView
				.findViewById(R.id.ricarica_altro_numero);
		ricarica_altro_numero_conferma = (EditText) mainView
				.findViewById(R.id.ricarica_altro_numero_conferma);
		final FrameLayout box_cc_paypal = (FrameLayout) mainView
				.findViewById(R.id.box_cc_paypal);
		ricarica_altro_numero.setOnFocusChangeListener(altroNumeroFocusChange);
		ricarica_altro_numero_conferma
				.setOnFocusChangeListener(confermaFocusChange);
		cc_new = LayoutInflater.from(mContext).inflate(
				R.layout.ricarica_singola_carta_di_credito_not_remember,
				box_cc_paypal, false);
		cc_rem = LayoutInflater.from(mContext).inflate(
				R.layout.ricarica_singola_carta_di_credito_remember,
				box_cc_paypal, false);
		pp = LayoutInflater.from(mContext).inflate(
				R.layout.ricarica_singola_paypal, box_cc_paypal, false);
		conto_layout = LayoutInflater.from(mContext).inflate(
				R.layout.ricarica_singola_conto_box, box_cc_paypal, false);
		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Keeps only lines with payment type "PRE", puts the user's own msisdn first, and appends
		// the pseudo-line for typing another number to both lists.
		List<Line> lines = User.getInstance().getLines();
		if (lines != null) {
			linesPRE = new LinkedList<Line>();
			linesPREString = new LinkedList<String>();
			for (Line l : lines) {
				if (l.getPayment_type().equals("PRE")) {
					if (l.getMsisdn().equals(user.getMsisdn()))
						linesPRE.add(0, l);
					else
						linesPRE.add(l);
					linesPREString.add(l.getMsisdn());
				}
			}
			linesPRE.add(new Line(mRes.getString(R.string.ricarica_altro_numero)));
			linesPREString
					.add(mRes.getString(R.string.ricarica_altro_numero));
		}

		// Once numeroListener fires for this selection, tagliCC is still null, so the listener
		// only sets currentLine and the row visibility.
		spinnerNumero.setAdapter(adapterLines());
		spinnerNumero.setOnItemSelectedListener(numeroListener);
		spinnerNumero.setSelection(1);

		// currentLine is set here so it is non-null when the load chain reaches loadConto and
		// updatePayments.
		currentLine = (Line) spinnerNumero.getSelectedItem();
		spinnerImporto.setOnItemSelectedListener(importoListener);
		// Starts the config, payment-method and paymentLoader chain under a progress dialog.
		getRechargeConfigWL();
	}

	/**
	 * Update the Payment methods
	 * 
	 */
	public void updatePayments(final boolean fromCards) {

		// PreNoTax lines default to the conto tab when the tabs are replayed below.
		final boolean isPreNoTax = TextUtils.equals("Y",
				currentLine.getPreNoTax());
		final FrameLayout box_cc_paypal = (FrameLayout) mainView
				.findViewById(R.id.box_cc_paypal);
		carta_button = (Button) mainView.findViewById(R.id.tab_carta_button);

		// Listeners are replaced on every call so the fromCards value captured by the card handler
		// is the one from the latest call.
		carta_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The card handler acts when the tab is not selected, or always when fromCards is
				// true, which rebuilds the card box after a card is chosen in the saved-cards
				// list.
				if (!carta_button.isSelected() || fromCards) {
					carta_button.setSelected(true);
					paypal_button.setSelected(false);
					conto_button.setSelected(false);
					spinnerImporto
							.setAdapter(new RicaricaTagliAdapter(mContext,
									tagliCC));
					// Keeps the amount the user had when the card map contains the same importo;
					// otherwise the default card amount is shown. A match at map index 2 selects
					// position 3.
					int amountSelected = isSelectedAmount("CCX");
					Tools.windLog("amountSelected ccx ? " + amountSelected);
					if (amountSelected == -1)
						spinnerImporto.setSelection(indexTaglioDefaultCC + 1);
					else
						spinnerImporto.setSelection(amountSelected + 1);

					if (importoSelezionato != -1) {
						spinnerImporto.setSelection(importoSelezionato);
						importoSelezionato = -1;
					}
					Runnable r = new Runnable() {
						@Override
						public void run() {
							box_cc_paypal.removeAllViews();
							if (hasCards) {
								// Reloading the remembered box rebinds its pay button to the card
								// now stored under "aliasCartaMem".
								loadCCRemember();
								box_cc_paypal.addView(cc_rem);
							} else {
								box_cc_paypal.addView(cc_new);
							}
						}
					};
					getActivity().runOnUiThread(r);
				}
			}
		});

		paypal_button = (Button) mainView.findViewById(R.id.tab_paypal_button);
		paypal_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The PayPal and conto handlers do nothing when their tab is already selected, so
				// replaying their click changes nothing.
				if (!paypal_button.isSelected()) {
					carta_button.setSelected(false);
					paypal_button.setSelected(true);
					conto_button.setSelected(false);
					spinnerImporto.setAdapter(new RicaricaTagliAdapter(
							mContext, tagliPayPal));
					int amountSelected = isSelectedAmount("PAYPAL");
					Tools.windLog("amountSelected PAYPAL ? " + amountSelected);
					if (amountSelected == -1)
						spinnerImporto
								.setSelection(indexTaglioDefaultPayPal + 1);
					else
						spinnerImporto.setSelection(amountSelected + 1);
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
		conto_button = (Button) mainView.findViewById(R.id.tab_conto_button);
		conto_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!conto_button.isSelected()) {
					carta_button.setSelected(false);
					paypal_button.setSelected(false);
					conto_button.setSelected(true);
					spinnerImporto.setAdapter(new RicaricaTagliAdapter(
							mContext, tagliCTL));
					int amountSelected = isSelectedAmount("CTL");
					Tools.windLog("amountSelected CTL ? " + amountSelected);
					if (amountSelected == -1)
						spinnerImporto
								.setSelection(indexTaglioDefaultCTL + 1);
					else
						spinnerImporto.setSelection(amountSelected + 1);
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

		// Replays the conto tab when it is selected or when the line is PreNoTax and no card was
		// just picked; otherwise it replays PayPal if selected, and the card tab in all other
		// cases.
		Runnable narc = new Runnable() {
			@Override
			public void run() {
				if (conto_button.isSelected() || isPreNoTax && !fromCards) {
					conto_button.performClick();
				} else {
					if (paypal_button.isSelected()) {
						paypal_button.performClick();
					} else {
						carta_button.performClick();
					}
				}
			}
		};
		getActivity().runOnUiThread(narc);

	}

	/**
	 * Load the Credit Card section NEW
	 * 
	 */
	public void loadCCNew() {

		// Binds the new-card form each time paymentLoader runs: views, expiry spinners, scan icon,
		// validation listeners and the pay button.
		t.setScreenName("Ricarica CDC ");
		t.send(new HitBuilders.AppViewBuilder().build());
		data_error = (TextView) cc_new.findViewById(R.id.date_error);
		titolare_error = (TextView) cc_new.findViewById(R.id.titolare_error);
		numero_carta_error = (TextView) cc_new
				.findViewById(R.id.numero_carta_error);
		cvv_error = (TextView) cc_new.findViewById(R.id.cvv_error);
		et_secure_code = (EditText) cc_new
				.findViewById(R.id.secure_code_editTxT);
		spinnerMese = (Spinner) cc_new.findViewById(R.id.ricarica_spinner_mese);
		spinnerAnno = (Spinner) cc_new.findViewById(R.id.ricarica_spinner_anno);
		spinnerMese.setAdapter(adapterMesi());
		spinnerAnno.setAdapter(adapterAnni());
		spinnerMese.setOnItemSelectedListener(meseListener);
		spinnerAnno.setOnItemSelectedListener(annoListener);
		et_numero_carta = (EditText) cc_new
				.findViewById(R.id.numero_carta_editTxT);
		// The fragment's own afterTextChanged swaps the scan icon for a card-brand icon as the
		// number is typed.
		et_numero_carta.addTextChangedListener(this);
		Drawable imageOcr = mRes.getDrawable(R.drawable.foto_ocr);
		int w = Tools.dp(mContext, 25);
		int h = Tools.dp(mContext, 20);
		imageOcr.setBounds(0, 0, w, h);
		et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
		et_numero_carta.setOnTouchListener(launch_OCR);
		et_titolare_carta = (EditText) cc_new
				.findViewById(R.id.titolare_editTxT);
		et_numero_carta.setOnFocusChangeListener(panFocusChange);
		et_secure_code.setOnFocusChangeListener(secureFocusChange);
		et_titolare_carta.setOnFocusChangeListener(titolareFocusChange);

		TextView button_recharge = (TextView) cc_new.findViewById(R.id.button_recharge);
		button_recharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPixel("IPro_RICARICA_CC_NO", user.getHashMsisdn(),
						user.getClusterId());
				Tools.hideSoftKeyboard((Activity) mContext);
				// The amount is looked up by value in tagliCC, so a spinner entry missing from the
				// card map leaves it null and blocks the submit.
				Amount amount = tagliCC.get(((Amount) spinnerImporto
						.getSelectedItem()).getValue());
				// Called before the checks below so altroNumeroError and confermaError reflect the
				// number rows at the moment of the tap.
				String linea = checkMsisdnToRecharge();
				String cvv2 = et_secure_code.getText().toString().trim();
				String titolareCarta = et_titolare_carta.getText().toString()
						.trim();
				String mese = ((String) spinnerMese.getSelectedItem()).trim();
				String anno = ((String) spinnerAnno.getSelectedItem()).trim();
				String numeroCarta = et_numero_carta.getText().toString()
						.trim();

				// Position 0 is the placeholder in both spinners; it is rejected here because
				// isDateGood accepts a form where both spinners are still on the placeholder.
				if (!isDateGood(mese, anno) || spinnerMese.getSelectedItemPosition() == 0
						|| spinnerAnno.getSelectedItemPosition() == 0) {
					dateError = true;
					data_error.setVisibility(View.VISIBLE);
				} else
					dateError = false;
				// Every check runs before the combined test so all error labels show after one tap
				// instead of one at a time.
				if (!isPanGood(numeroCarta)) {
					panError = true;
					numero_carta_error.setVisibility(View.VISIBLE);
				} else
					panError = false;
				if (!isNameGood(titolareCarta)) {
					nameError = true;
					titolare_error.setVisibility(View.VISIBLE);
				} else
					nameError = false;
				if (!isCvvGood(numeroCarta, cvv2)) {
					cvvError = true;
					cvv_error.setVisibility(View.VISIBLE);
				} else
					cvvError = false;

				if (amount == null || dateError || nameError || panError
						|| confermaError || altroNumeroError || cvvError) {
					Tools.windLog("155_40", "NON parte ricarica - isempty: "
							+ (amount == null) + " cvv: " + cvvError +" name "+nameError+" pan "+panError+" conferma "+confermaError);
				} else {
					Tools.windLog("155_40", "parte ricarica");
					// The raw card fields travel in the parameters through getSemaphoreChannelWL
					// and checkPayer to rechargeSubmitWL, type RICARICA_CC_NEW.
					RechargeParameters parameters = new RechargeParameters();
					parameters.setLinea(linea);
					parameters.setAmount(amount);
					parameters.setAnno(anno);
					parameters.setMese(mese);
					parameters.setPan(numeroCarta);
					parameters.setCvv2(cvv2);
					parameters.setName(titolareCarta);
					getSemaphoreChannelWL(parameters, RICARICA_CC_NEW);
				}
			}
		});

		ImageView image_secure_code = (ImageView) cc_new
				.findViewById(R.id.image_secure_code);

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog cannot be cancelled, so the back key does not close it and the close
				// image is the way to dismiss it.
				final Dialog dialogSecureCode = new Dialog(mContext);
				dialogSecureCode.setCancelable(false);
				dialogSecureCode
						.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogSecureCode.setContentView(R.layout.secure_code_dialog);
				ImageView declineButton = (ImageView) dialogSecureCode
						.findViewById(R.id.close_image);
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

		ImageView image_remember_cc = (ImageView) cc_new
				.findViewById(R.id.image_remember_cc);
		image_remember_cc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Alerts.showInfoLower(((Activity) mContext), mRes
						.getString(R.string.ricordami_cc_title), mRes
						.getString(R.string.ricarica_poput_ricorda_carta));
			}
		});

		TextView condizioni_servizio_bis = (TextView) cc_new.findViewById(R.id.condizioni_servizio_bis);
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alerts.showInfo(((Activity) mContext), 
						mRes.getString(R.string.condizioni_servizio_title_ricarica),
						mRes.getString(R.string.condizioni_servizio));
			}
		});
	}

	/**
	 * Load the Credit Card section when rememeber is set
	 * 
	 */
	public void loadCCRemember() {
		t.setScreenName("Ricarica CDC - memorizzata ");
		t.send(new HitBuilders.AppViewBuilder().build());
		// Uses the alias remembered in preferences; findCardByAlias falls back to the first card
		// when no saved card has that alias.
		String savedCardAlias = settingsPrefs
				.getString("aliasCartaMem", "");
		CreditCard cc = findCardByAlias(savedCardAlias);
		RelativeLayout layout_carta_remember_item = (RelativeLayout) cc_rem
				.findViewById(R.id.layout_carta_remember_item);
		TextView tv_txt_terminazione_carta = (TextView) layout_carta_remember_item
				.findViewById(R.id.txt_terminazione_carta);
		TextView tv_txt_scadenza_carta = (TextView) layout_carta_remember_item
				.findViewById(R.id.txt_scadenza_carta);
		ImageView image_carta = (ImageView) layout_carta_remember_item
				.findViewById(R.id.image_carta);
		// The field shows the PAN value exactly as the card list supplies it, and the same value
		// becomes the receipt's tail.
		tv_txt_terminazione_carta.setText(cc.getPAN());
		// The expiry is read as two-digit year then month and shown as month/year; a value that
		// does not parse shows "-".
		DateFormat dateInputFormat = new SimpleDateFormat("yyMM", Locale.ITALY);
		DateFormat dateOutputFormat = new SimpleDateFormat("MM/yy",
				Locale.ITALY);
		try {
			Date dataScadenza = dateInputFormat.parse(cc.getScadenzaCarta());
			tv_txt_scadenza_carta.setText(dateOutputFormat.format(dataScadenza));
		} catch (ParseException e1) {
			tv_txt_scadenza_carta.setText("-");
		}

		// Icons keyed by the lowercased circuit name; an unknown or null circuit ends in the catch
		// below, which hides the image.
		Map<String, Integer> cards = new HashMap<String, Integer>();
		cards.put("mastercard", R.drawable.carta_mastercard);
		cards.put("maestro", R.drawable.carta_maestro);
		cards.put("american express", R.drawable.carta_amex);
		cards.put("diners", R.drawable.carta_diners);
		cards.put("visa", R.drawable.carta_visa);
		cards.put("postepay", R.drawable.carta_postepay);
		cards.put("other", R.drawable.carta_discover);

		try {
			image_carta.setImageResource(cards.get(cc.getCircuito().toLowerCase(
					Locale.ITALIAN)));
		} catch (Exception e) {
			image_carta.setVisibility(View.INVISIBLE);
		}

		// Tapping the card opens the saved-cards list on the back stack; the choice comes back
		// through setNumber, setCardList and updateFromBackStack, which rebuilds this box.
		layout_carta_remember_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("msisdn", currentLine.getMsisdn());
				SingolaRicaricaLeMieCarteFragment srmcf = new SingolaRicaricaLeMieCarteFragment();
				b.putBoolean("isRicarica", false);
				b.putInt("container", R.id.ric_singola_container);
				srmcf.setArguments(b);
				srmcf.setCards(creditCards);
				getFragmentManager().addOnBackStackChangedListener(bscl);
				getFragmentManager().beginTransaction()
						.add(R.id.ric_singola_container, srmcf, "le_mie_carte")
						.addToBackStack("cards").commit();
			}
		});

		TextView button_recharge = (TextView) cc_rem
				.findViewById(R.id.button_recharge);
		button_recharge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendPixel("IPro_RICARICA_CC_YES", user.getHashMsisdn(),
						user.getClusterId());
				Tools.hideSoftKeyboard((Activity) mContext);
				Amount amount = tagliCC.get(((Amount) spinnerImporto
						.getSelectedItem()).getValue());
				String linea = checkMsisdnToRecharge();
				// The card is captured when the box is loaded, so after another card is chosen
				// this method must run again for the button to use it, as the card tab handler
				// does.
				String alias = cc.getAlias();
				RechargeParameters parameters = new RechargeParameters();
				parameters.setLinea(linea);
				parameters.setAmount(amount);
				parameters.setAlias(alias);
				parameters.setTail(cc.getPAN());
				// Only alias, PAN tail, line and amount are sent; rechargeComplete shows the tail
				// in place of a full PAN.
				getSemaphoreChannelWL(parameters, RICARICA_CC_ALIAS);
			}
		});

		TextView condizioni_servizio_bis = (TextView) cc_rem.findViewById(R.id.condizioni_servizio_bis);
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alerts.showInfo(((Activity) mContext),
						mRes.getString(R.string.condizioni_servizio_title_ricarica),
						mRes.getString(R.string.condizioni_servizio));
			}
		});

	}

	/**
	 * Load the Scheda Wind section
	 * 
	 */
	public void loadSchedaWind() {
		// Set first so importoListener knows to restore the payment tabs when another amount is
		// picked later.
		schedaWind = true;
		t.setScreenName("Ricarica Scheda Wind");
		t.send(new HitBuilders.AppViewBuilder().build());

		final FrameLayout box_cc_paypal = (FrameLayout) mainView
				.findViewById(R.id.box_cc_paypal);
		final LinearLayout box_tabs_cc_pp = (LinearLayout) mainView
				.findViewById(R.id.box_tabs_cc_pp);
		final LinearLayout box_scheda_wind = (LinearLayout) mainView
				.findViewById(R.id.container_ricarica_scheda_wind);
		final TextView scheda_wind_info_txt = (TextView) mainView
				.findViewById(R.id.text_info_scheda_wind);
		final EditText codice_et = (EditText) mainView
				.findViewById(R.id.codice_scheda_editTxT);
		TextView text_info_scheda_wind3 = (TextView) mainView
				.findViewById(R.id.text_info_scheda_wind3);
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				box_cc_paypal.setVisibility(View.GONE);
				box_tabs_cc_pp.setVisibility(View.GONE);
				box_scheda_wind.setVisibility(View.VISIBLE);
			}
		});

		text_info_scheda_wind3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Alerts.showInfo(getActivity(), mRes
						.getString(R.string.ricarica_scheda_wind_nota_title),
						mRes.getString(R.string.ricarica_scheda_wind_nota_message));
			}
		});

		codice_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Any rejected text is reduced to digits and regrouped; setText calls this watcher
				// again, but the regrouped text matches CODE_PATTERN so the second pass changes
				// nothing. Typing "12345" yields "1234 5".
				if (s.length() > 0 && !CODE_PATTERN.matcher(s).matches()) {
					String input = s.toString();
					String numbersOnly = keepNumbersOnly(input);
					String code = formatNumbersAsCode(numbersOnly);
					codice_et.setText(code);
					try {
						// The cursor is moved to the end of the regrouped text; a failure to move
						// it is ignored.
						codice_et.setSelection(code.length());
					} catch (Exception e) {
					}
				}
			}

			private String keepNumbersOnly(CharSequence s) {
				return s.toString().replaceAll("[^0-9]", "");
			}

			// Groups the digits by four, separated by a space
			private String formatNumbersAsCode(CharSequence s) {
				int groupDigits = 0;
				String tmp = "";
				for (int i = 0; i < s.length(); ++i) {
					tmp += s.charAt(i);
					++groupDigits;
					// A space follows every fourth digit including the last group, so eight digits
					// give "1234 5678 " with a trailing space, which the pattern accepts.
					if (groupDigits == 4) {
						tmp += " ";
						groupDigits = 0;
					}
				}
				return tmp;
			}
		});

		codice_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// On losing focus the code must have exactly 16 digits once spaces are removed, or
				// the error label is shown.
				if (!hasFocus) {
					if (codice_et.getText().toString().replaceAll(" ", "")
							.length() != 16) {
						mainView.findViewById(R.id.codice_scheda_error)
								.setVisibility(View.VISIBLE);
					} else {
						mainView.findViewById(R.id.codice_scheda_error)
								.setVisibility(View.GONE);
					}
				} else {
					mainView.findViewById(R.id.codice_scheda_error)
							.setVisibility(View.GONE);
				}
			}
		});

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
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

		TextView button_recharge_scheda_wind = (TextView) mainView
				.findViewById(R.id.button_recharge_scheda_wind);
		button_recharge_scheda_wind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This button handles the other-number rows itself: an empty visible number sets
				// the error, an equal confirmation replaces linea with the typed number, and a
				// mismatch sets confermaError.
				String linea = ((Line) spinnerNumero.getSelectedItem())
						.getMsisdn();

				Tools.hideSoftKeyboard((Activity) mContext);
				String codice_ricarica = codice_et.getText().toString()
						.replaceAll(" ", "");

				TextView ricarica_altro_numero_error = (TextView) mainView
						.findViewById(R.id.ricarica_altro_numero_error);
				if (TextUtils.equals(linea,
						mRes.getString(R.string.ricarica_altro_numero))) {
					if (TextUtils.isEmpty(ricarica_altro_numero.getText()
							.toString()) && ricarica_altro_numero.isShown()) {
						ricarica_altro_numero_error.setVisibility(View.VISIBLE);
						confermaError = true;
					} else {
						if (TextUtils.equals(ricarica_altro_numero.getText()
								.toString(), ricarica_altro_numero_conferma
								.getText().toString())) {
							confermaError = false;
							linea = ricarica_altro_numero.getText().toString();
						} else
							confermaError = true;
					}
				}

				// The 16-digit rule is enforced again here, and the submit also waits for both
				// number flags to be clear.
				if (TextUtils.isEmpty(codice_ricarica)
						|| codice_ricarica.length() != 16) {
					TextView codice_error = (TextView) mainView
							.findViewById(R.id.codice_scheda_error);
					codice_error.setVisibility(View.VISIBLE);
				} else {
					if (!confermaError && !altroNumeroError) {
						Tools.windLog("parte ricarica");
						rechargeSubmitSchedaWind(linea, codice_ricarica);
					}
				}
			}
		});
	}

	/**
	 * Load the PP section
	 * 
	 */
	public void loadPP() {

		checkbox_ricordami_pp = (CheckBox) pp
				.findViewById(R.id.checkbox_ricordami_pp);
		TextView txt_content_paypal = (TextView) pp
				.findViewById(R.id.txt_content_paypal);
		// With an agreement the text and analytics name describe a remembered PayPal account; the
		// non-remembered branch only sets the screen name.
		if (doRef) {
			txt_content_paypal
					.setText(R.string.ricarica_paypal_ricordami_enabled);
			t.setScreenName("Ricarica PayPal - memorizzata");
			t.send(new HitBuilders.AppViewBuilder().build());
		} else {
			t.setScreenName("Ricarica PayPal - non memorizzata");
			txt_content_paypal
					.setText(R.string.ricarica_paypal_ricordami_disabled);
		}
		// The checkbox starts checked, so with an agreement onBuyPressed takes the reference
		// recharge unless the user unticks it.
		checkbox_ricordami_pp.setChecked(true);
		

		TextView condizioni_servizio_bis = (TextView) pp.findViewById(R.id.condizioni_servizio_bis);
		condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alerts.showInfo(((Activity) mContext),
						mRes.getString(R.string.condizioni_servizio_title_ricarica),
						mRes.getString(R.string.condizioni_servizio));
			}
		});

		ImageView image_remember_cc = (ImageView) pp.findViewById(R.id.image_ricordami);
		image_remember_cc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Alerts.showInfoLower(((Activity) mContext),
						mRes.getString(R.string.ricordami_pp_title),
						mRes.getString(R.string.paypal_ricordami));
			}
		});

		Button button_paga_paypal = (Button) pp.findViewById(R.id.button_paga_paypal);

		SharedPreferences setting = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
		// An English language setting, saved or from the device, swaps in the English PayPal
		// button background.
		if(setting.getString("language", Locale.getDefault().getLanguage().toUpperCase()).equalsIgnoreCase("EN")){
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
	 * Load the Conto section
	 * 
	 */
	public void loadConto() {

		t.setScreenName("Ricarica CTL ");
		t.send(new HitBuilders.AppViewBuilder().build());

		final LayoutInflater inflaterConto = LayoutInflater.from(mContext);
		inflaterConto.inflate(R.layout.ricarica_singola_conto_box, null);
		LinearLayout container_conti = (LinearLayout) conto_layout.findViewById(R.id.conti_list);
		final TextView label_conto_telefonico_istruzioni = (TextView) conto_layout
				.findViewById(R.id.label_conto_telefonico_istruzioni);
		final RelativeLayout condizioni_layout = (RelativeLayout) conto_layout
				.findViewById(R.id.condizioni_layout);
		final TextView button_recharge = (TextView) conto_layout
				.findViewById(R.id.button_recharge);
		List<CentroDiFatturazione> cdfList = new ArrayList<CentroDiFatturazione>();
		// PreNoTax lines use only the first preNoTax entry whose msisdn matches the current line;
		// other lines list every billing centre from billing.
		if (TextUtils.equals("Y", currentLine.getPreNoTax())) {
			if (preNoTaxcdf != null)
				for (PaymentMethod.PreNoTax p : preNoTaxcdf
						.getPreNoTax()) {
					if (TextUtils.equals(p.getMsisdn(),
							currentLine.getMsisdn())) {
						cdfList.add(new CentroDiFatturazione(
								p.getCodiceCdf(), p
										.getAttributoModalitaDiPagamento(), p
										.getModalitaDiPagamento()));
						hasConto = true;
						break;
					}
				}
		} else
			if (billing != null) {
			cdfList = billing.getCentroDiFatturazione();
			hasConto = true;
		}
		// With centres the OK message, list, conditions and pay button are shown; with none the KO
		// message is shown and the rest hidden. Both branches read billing for the message.
		if (!cdfList.isEmpty()) {
			label_conto_telefonico_istruzioni.setText(
					Html.fromHtml(Tools.nullCleaner(billing.getMessaggioOK())));

			int i = 0;

			final Map<CentroDiFatturazione, ImageView> mappaCheckBox = new LinkedHashMap<>();
			for (final CentroDiFatturazione cc : cdfList) {
				View conto = inflaterConto.inflate(R.layout.conto_item, null);

				LinearLayout separator_conto = (LinearLayout) conto
						.findViewById(R.id.separator_conto);
				// The separator under the last centre is hidden.
				if (i == cdfList.size() - 1)
					separator_conto.setVisibility(View.INVISIBLE);

				TextView label_conto_telefonico = (TextView) conto
						.findViewById(R.id.label_conto_telefonico);
				// The label template depends on the payment mode: postal bulletin attribute,
				// credit card mode, or a generic text, each formatted with the mode attribute.
				if (TextUtils.equals(cc.getAttributoModalitaDiPagamento(),
						"bollettino postale")) {
					String detail = String
							.format(mRes.getString(R.string.ricarica_label_conto_telefonico_bollettino), 
									cc.getAttributoModalitaDiPagamento());
					label_conto_telefonico.setText(Html.fromHtml(detail));
				} else if (TextUtils.equals(cc.getModalitaDiPagamento(),
						"Carta Di Credito")) {
					String detail = String
							.format(mRes.getString(R.string.ricarica_label_conto_telefonico_carta),
									cc.getAttributoModalitaDiPagamento());
					label_conto_telefonico.setText(Html.fromHtml(detail));
				} else {
					String detail = String
							.format(mRes.getString(R.string.ricarica_label_conto_telefonico),
									cc.getAttributoModalitaDiPagamento());
					label_conto_telefonico.setText(Html.fromHtml(detail));
				}
				ImageView cb = (ImageView) conto
						.findViewById(R.id.checkbox_conto);
				// A single centre needs no choice, so its checkbox is hidden and it is selected
				// outright.
				if (cdfList.size() == 1) {
					cb.setVisibility(View.GONE);
					centroDiFatturazioneSelected = cc;
				} else {
					cb.setVisibility(View.VISIBLE);
					cb.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageView cb_select_conto = (ImageView) v;
							{
								// Acts like a radio group: selecting a centre marks only the
								// checkbox whose centre has the same codiceCdf and makes that
								// centre the one charged.
								if (!cb_select_conto.isSelected()) {
									for (CentroDiFatturazione cc_o : mappaCheckBox
											.keySet()) {
										if (cc_o.getCodiceCdf().equals(
												cc.getCodiceCdf()))
											mappaCheckBox.get(cc_o)
													.setSelected(true);
										else
											mappaCheckBox.get(cc_o)
													.setSelected(false);
									}
									centroDiFatturazioneSelected = cc;
								}
							}
						}
					});

					// With several centres the first starts selected, so
					// centroDiFatturazioneSelected is never null once this branch has run.
					if (i == 0) {
						cb.setSelected(true);
						centroDiFatturazioneSelected = cc;
					} else {
						cb.setSelected(false);
					}

					mappaCheckBox.put(cc, cb);
				}
				container_conti.addView(conto, i);
				i++;
			}

			button_recharge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String linea = checkMsisdnToRecharge();
					if (user.containsMsisdn(ricarica_altro_numero.getText().toString().trim())) {

					}

					// The amount comes straight from the spinner item rather than from tagliCTL.
					Amount amountSelected = (Amount) spinnerImporto
							.getSelectedItem();
					RechargeParameters parameters = new RechargeParameters();
					parameters.setAmount(amountSelected);
					parameters.setLinea(linea);
					// The conto recharge goes through the semaphore and checkPayer chain only when
					// the number flags just refreshed by checkMsisdnToRecharge are clear.
					if (!confermaError && !altroNumeroError) {
						getSemaphoreChannelWL(parameters, RICARICA_CTL);
					}
				}
			});

			TextView condizioni_servizio_bis = (TextView) conto_layout.findViewById(R.id.condizioni_servizio_bis);
			condizioni_servizio_bis.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Alerts.showInfo(((Activity) mContext),
							mRes.getString(R.string.condizioni_servizio_title_ricarica),
							mRes.getString(R.string.condizioni_servizio));
				}
			});

			container_conti.setVisibility(View.VISIBLE);
			condizioni_layout.setVisibility(View.VISIBLE);
			button_recharge.setVisibility(View.VISIBLE);

		} else {

			label_conto_telefonico_istruzioni.setText(Html
					.fromHtml(Tools.nullCleaner(billing.getMessaggioKO())));

			container_conti.setVisibility(View.GONE);
			condizioni_layout.setVisibility(View.GONE);
			button_recharge.setVisibility(View.GONE);

		}
	}

	/**
	 * Getting the Msisdn from the linea view
	 * 
	 */
	private String checkMsisdnToRecharge() {

		// For a real line returns its msisdn and clears both flags. For the pseudo-line it returns
		// the typed number only when valid and confirmed; otherwise the label text is returned and
		// a flag is set, so callers must check the flags before using the value.
		String linea = ((Line) spinnerNumero.getSelectedItem()).getMsisdn();
		String numeroTelefono = ricarica_altro_numero.getText().toString();
		String numeroTelefonoConferma = ricarica_altro_numero_conferma
				.getText().toString();
		TextView ricarica_altro_numero_error = (TextView) mainView
				.findViewById(R.id.ricarica_altro_numero_error);
		TextView ricarica_altro_numero_conferma_error = (TextView) mainView
				.findViewById(R.id.ricarica_altro_numero_confirm_error);
		if (TextUtils.equals(linea,
				mRes.getString(R.string.ricarica_altro_numero))) {
			if (!isNumberGood(numeroTelefono)) {
				altroNumeroError = true;
				ricarica_altro_numero_error.setVisibility(View.VISIBLE);
			} else if (isConfirmGood(numeroTelefono, numeroTelefonoConferma)) {
				confermaError = false;
				linea = ricarica_altro_numero.getText().toString();
				ricarica_altro_numero_conferma_error.setVisibility(View.GONE);
			} else {
				confermaError = true;
				ricarica_altro_numero_conferma_error.setVisibility(View.VISIBLE);
			}
		} else {
			altroNumeroError = confermaError = false;
			ricarica_altro_numero_conferma_error.setVisibility(View.GONE);

		}
		return linea;
	}

	/**
	 * WalkArround to select the correct tagliPayPal so when changing the Msisdn
	 * to recharge, the amount doesn't change
	 * 
	 */
	private int isSelectedAmount(String type) {
		// Returns the zero-based position, in map key order, of the first amount whose importo
		// equals currentAmount's, or -1 without a current amount or a match. With keys Codice, A
		// (importo "5") and B (importo "10") and currentAmount importo "10" it returns 2, and
		// callers select spinner position 3.
		int result = -1;
		if(currentAmount != null && currentAmount.getImporto() != null){
			if (type.equals("PAYPAL")) {
				
				int i = 0;
				for (String key : tagliPayPal.keySet()) {

					Amount amount = tagliPayPal.get(key);
					if (amount != null && TextUtils.equals(amount.getImporto(), currentAmount.getImporto())) {
						result = i;
						break;
					}
					i++;
				}
			} else if (type.equals("CCX")) {
				
				int i = 0;
				for (String key : tagliCC.keySet()) {
					Amount amount = tagliCC.get(key);
					if (amount != null && TextUtils.equals(amount.getImporto(), currentAmount.getImporto())) {
						result = i;
						break;
					}
					i++;
				}
			} else {
				int i = 0;
				for (String key : tagliCTL.keySet()) {
					Amount amount = tagliCTL.get(key);
					if (amount != null && TextUtils.equals(amount.getImporto(), currentAmount.getImporto())) {
						result = i;
						break;
					}
					i++;
				}
			}
			Tools.windLog("Return result=" + result);
		}
		return result;
	}

	/**
	 * Switching to the recipe of the recharge
	 * 
	 */
	protected void rechargeComplete(String response, RechargeParameters parameters) {

		Bundle b = new Bundle();

		// The receipt total is importo plus a positive bonus, formatted by
		// Tools.decimalBonusFormat: importo "10" and bonus "5" give 15.0 before formatting. If
		// either fails to parse, the raw importo is stored, since the finally block always writes
		// total.
		Amount amount = parameters.getAmount();
		if (amount != null) {
			String total = amount.getImporto();
			try {
				Double bonus = Double.valueOf(amount.getImportoBonus());
				Double importo = Double.valueOf(amount.getImporto());
				if (bonus > 0)
					importo += bonus;
				total = Tools.decimalBonusFormat(importo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				b.putString("amount", total);
			}
		} else
			b.putString("amount", "-");
		// A saved-card recharge carries no PAN, so the card tail is shown instead.
		String pan = parameters.getPan();
		if (TextUtils.isEmpty(pan))
			pan = parameters.getTail();

		b.putString("msisdn", parameters.getLinea());
		b.putString("response", response);
		b.putString("pan", pan);
		WideSingolaRicaricaRiepilogo sre = new WideSingolaRicaricaRiepilogo();
		sre.setArguments(b);

		// The receipt replaces this fragment in the same container and is added to the back stack.
		getFragmentManager().beginTransaction()
				.replace(R.id.ric_singola_container, sre,
						"singola_ricarica_effettuata").addToBackStack(null)
				.commit();
	}

	/**
	 * Switching to the recipe of the recharge
	 * 
	 */
	protected void rechargeCompleteCTL(String response, String numero, Amount am) {

		Bundle b = new Bundle();

		// Same total rule as rechargeComplete, but stored under "importo" for the conto receipt.
		if (am != null) {
			String total = am.getImporto();
			try {
				Double bonus = Double.valueOf(am.getImportoBonus());
				Double importo = Double.valueOf(am.getImporto());
				if (bonus > 0)
					importo += bonus;
				total = Tools.decimalBonusFormat(importo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				b.putString("importo", total);
			}
		} else
			b.putString("importo", "-");
		b.putString("response", response);
		b.putString("msisdn", numero);
		SingolaRicaricaRiepilogoCTL sre = new SingolaRicaricaRiepilogoCTL();
		sre.setArguments(b);

		getFragmentManager().beginTransaction()
				.replace(R.id.ric_singola_container, sre,
						"singola_ricarica_effettuata").addToBackStack(null)
				.commit();
	}

	/**
	 * Switching to the recipe of the recharge
	 * 
	 */
	protected void rechargeCompleteRef(String response, String line) {

		Bundle b = new Bundle();

		// The amount is read from the spinner when the response arrives, not from the submitted
		// parameters.
		Amount amount = (Amount) spinnerImporto.getSelectedItem();
		if (amount != null) {
			String total = amount.getImporto();
			try {
				Double bonus = Double.valueOf(amount.getImportoBonus());
				Double importo = Double.valueOf(amount.getImporto());
				if (bonus > 0)
					importo += bonus;
				total = Tools.decimalBonusFormat(importo);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				b.putString("amount", total);
			}
		} else
			b.putString("amount", "-");
		b.putString("response", response);
		b.putString("line", line);
		WideSingolaRicaricaPayPalRiepilogo sre = new WideSingolaRicaricaPayPalRiepilogo();
		sre.setArguments(b);

		getFragmentManager()
				.beginTransaction()
				.replace(R.id.ric_singola_container, sre,
						"singola_ricarica_paypal_ref_eseguita")
				.addToBackStack(null).commit();
	}

	/**
	 * Switching to the recipe of the recharge
	 * 
	 */
	protected void rechargeCompleteSchedaWind(String response, String msisdn) {
		Bundle b = new Bundle();
		b.putString("response", response);
		b.putString("msisdn", msisdn);
		// The receipt is told whether the recharged number is one of the user's own listed lines.
		if (linesPREString.contains(msisdn)) {
			b.putBoolean("numeroInConsistenza", true);
		} else
			b.putBoolean("numeroInConsistenza", false);
		SchedaWindRiepilogo sre = new SchedaWindRiepilogo();
		sre.setArguments(b);

		getFragmentManager().beginTransaction()
				.replace(R.id.ric_singola_container, sre,
						"singola_ricarica_effettuata").addToBackStack(null)
				.commit();
	}

	/**
	 * Parse the JsonString from Worklight and transform into RechargeConfig
	 * object for String It's used gson.fromJson
	 * 
	 */
	public RechargeConfig parseRechargeConfigJson(String json) {
		// A null or empty body gives null, which makes the status check in getRechargeConfigWL
		// throw and land in its retry alert.
		if (json != null && !TextUtils.isEmpty(json))
			return gson.fromJson(json, RechargeConfig.class);
		else
			return null;
	}

	/**
	 * Parse the JsonString from Worklight and transform into SetCheckout object
	 * for String It's used gson.fromJson
	 * 
	 */
	public WideSetCheckout parseSetCheckoutJson(String json) {
		if (json != null && !TextUtils.isEmpty(json))
			return gson.fromJson(json, WideSetCheckout.class);
		else
			return null;
	}

	/**
	 * Creates the array for the Anni section
	 * 
	 */
	private ArrayAdapter<String> adapterAnni() {
		// Entry 0 is the placeholder and entries 1 to 10 are the current year and the next nine,
		// so for current year Y the index of year X is X + 1 - Y, as onActivityResult uses.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] array = new String[11];
		array[0] = mRes.getString(R.string.ricarica_spinner_anno);
		for (int i = 1; i < array.length; i++) {
			array[i] = (year + "");
			year++;
		}
		RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext,
				array);
		return meseAdapter;
	}

	/**
	 * Creates the array for the Mese section
	 * 
	 */

	private ArrayAdapter<String> adapterMesi() {
		// The placeholder sits at index 0, so each month's index equals its number and a scanned
		// month can be selected directly.
		String[] listaMesi = { mRes.getString(R.string.ricarica_spinner_mese),
				"01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
				"11", "12" };
		RicaricaMeseAdapter meseAdapter = new RicaricaMeseAdapter(mContext,
				listaMesi);
		return meseAdapter;
	}

	/**
	 * Creates the array for the Lines selection
	 * 
	 */
	private ArrayAdapter<Line> adapterLines() {

		RicaricaNumeroAdapter numeroAdapter = new RicaricaNumeroAdapter(
				mContext, linesPRE);
		return numeroAdapter;
	}

	// PAYPAL SECTION

	/**
	 * Performing a recharge payPal switching to the correct call (when pressed
	 * Paga con PayPal)
	 * 
	 */
	public void onBuyPressed(View pressed) {

		Amount amount = (Amount) spinnerImporto.getSelectedItem();
		String linea = checkMsisdnToRecharge();
		// Besides the flags, both error labels must be hidden, so an error shown by a focus
		// listener also blocks payment.
		if (!confermaError
				&& !altroNumeroError
				&& mainView.findViewById(
						R.id.ricarica_altro_numero_confirm_error)
						.getVisibility() != View.VISIBLE
				&& mainView.findViewById(R.id.ricarica_altro_numero_error)
						.getVisibility() != View.VISIBLE) {
			boolean save = checkbox_ricordami_pp.isChecked();
			RechargeParameters parameters = new RechargeParameters();
			parameters.setPromo(promo);
			parameters.setAmount(amount);
			parameters.setLinea(linea);
			// The reference recharge needs both an agreement and the checked box; otherwise the
			// non-reference web flow runs.
			if (doRef && save) {
				getSemaphoreChannelWL(parameters, RICARICA_PAYPAL_REF);
				sendPixel("IPro_RICARICA_PP_YES", user.getHashMsisdn(),
						user.getClusterId());
			}
			else {
				getSemaphoreChannelWL(parameters, RICARICA_PAYPAL_NOT_REF);
				sendPixel("IPro_RICARICA_PP_NO", user.getHashMsisdn(),
						user.getClusterId());
			}
		} 
	}

	// WORKLIGHT SECTION

	/**
	 * Worklight call to rechargeConfig - on error the alert offers to retry
	 * the call
	 * 
	 */

	public void getRechargeConfigWL() {

		// First link of the load chain; the progress dialog stays up until paymentLoader or an
		// error handler hides it.
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "rechargeConfigGA";
		mCallback.willCloseLeftMenu(null);

		JsonParamterRechargeConfig jsonListMsisdn = new JsonParamterRechargeConfig();
		jsonListMsisdn.setListMsisdn(linesPREString);
		String json = gson.toJson(jsonListMsisdn);
		// The logged-in state is sent as "Y" or "N".
		String logged = "Y";
		if (!user.isLogged())
			logged = "N";
		Tools.windLog("getRechargeConfigWL - PARAMETER["
				+ user.getCustomer_code() + " - " + json + " - "
				+ logged);
		// PreNoTax msisdns are taken from all the user's lines, not only the prepaid ones kept in
		// linesPRE.
		List<String> listMsisdnPreNoTax = new ArrayList<String>();
		for (Line line : user.getLines()) {
			if (TextUtils.equals(line.getPreNoTax(), "Y")) {
				listMsisdnPreNoTax.add(line.getMsisdn());
			}
		}
		JsonParamterRechargeConfigPreNoTax jsonListPreNoTaxConfig = new JsonParamterRechargeConfigPreNoTax();
		jsonListPreNoTaxConfig.setListMsisdn(listMsisdnPreNoTax);
		
		// The procedure reads its arguments by position: customer code, line list JSON, login
		// flag, PreNoTax list JSON.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getCustomer_code(), json,
						logged, gson.toJson(jsonListPreNoTaxConfig) },
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						// A failure shows the generic error on the UI thread, and its OK button
						// repeats the whole call.
						Runnable runnable = new Runnable() {

							@Override
							public void run() {

								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										mRes.getString(R.string.app_name),
										getActivity()
												.getResources()
												.getString(
														R.string.errore_generico));
								wa.show("OK", new View.OnClickListener() {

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
							String responseJson = response.getResponseJSON()
									.toString();
							rechargeConfig = parseRechargeConfigJson(responseJson);

							// Only status "0" stores the config JSON in the user and moves on to
							// the payment methods; any other status or exception offers the same
							// retry.
							if (TextUtils.equals(
									rechargeConfig.getResponse().getStatus(), "0")) {
								user.saveJson("rechargeConfig", responseJson);
								getPaymentMethod();
							} else {
								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										getActivity().getResources().getString(
												R.string.app_name),
										mRes.getString(R.string.errore_generico));
								wa.show("OK", new View.OnClickListener() {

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
							final WindAlert wa = new WindAlert((Activity) mContext,
									getActivity().getResources().getString(
											R.string.app_name), mRes
											.getString(R.string.errore_generico));
							wa.show("OK", new View.OnClickListener() {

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
	 * Worklight call to paymentMethod for Credit Card
	 * 
	 */
	public void getPaymentMethod() {
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "paymentMethodNew";
		
		mCallback.showProgressDialog();
		
		// The body is a JSON object with "listPreNoTaxParams" holding one msisdn and contractCode
		// pair per PreNoTax line in linesPRE.
		JSONArray ja = new JSONArray();
		JSONObject mainObj = new JSONObject();
		try {
			for(Line l:linesPRE){
				if (TextUtils.equals("Y", l.getPreNoTax())){
						JSONObject jo = new JSONObject();
						jo.put("msisdn", l.getMsisdn());
						jo.put("contractCode", l.getContract_code());
						ja.put(jo);
				}
			}
			mainObj.put("listPreNoTaxParams", ja);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String json = Tools.nullCleaner(mainObj.toString());
		Tools.windLog("getPaymentMethodNew: "
						+ user.getMsisdn()
						+ ", "
						+ user.getCustomer_code()
						+ ", "
						+ user.getContract_code()
						+ ", "
						+ "RICARICA"
						+ ", "
						+ (json.isEmpty() ? "N" : "Y")
						+ json);
		// Positional arguments: user msisdn, customer code, contract code, context "RICARICA", a
		// Y/N flag, then the JSON body.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName,
				new String[] { user.getMsisdn(), user.getCustomer_code(),
						user.getContract_code(), "RICARICA",
						(json.isEmpty() ? "N" : "Y"), 
						json},
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {

						// A failure restarts from getRechargeConfigWL, so the config is fetched
						// again before the payment methods.
						Runnable runnable = new Runnable() {

							@Override
							public void run() {

								mCallback.hideProgressDialog();
								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										mRes.getString(R.string.app_name),
										getActivity()
												.getResources()
												.getString(
														R.string.errore_generico));
								
								wa.show("OK", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										getRechargeConfigWL();
										wa.dismiss();
									}
								});
							}
						};
						// The callback can arrive after the fragment has left its activity, so the
						// UI work is skipped when there is none.
						if(getActivity() != null){
							getActivity().runOnUiThread(runnable);
						}
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("onSuccess " + response.getStatus()
									+ " " + response.getResponseText());
							PaymentMethod pm;
							// An invalid response still builds the form, with no saved cards.
							if (!ConnectionUtils.isValidWLResponse(response)) {
								hasCards = false;
								if(getActivity()!=null){
									getActivity().runOnUiThread(
											paymentLoader);
								}
								
							} else {

								String responseJson = response.getResponseJSON()
										.toString();
								pm = gson.fromJson(responseJson,
										PaymentMethod.class);

								// Only status "0" stores cards, billing, PreNoTax entries and the
								// PayPal agreement; the other branches keep the previous values
								// and only clear hasCards.
								if (TextUtils.equals(pm.getResponse().getStatus(), "0")) {
									if (pm.getCreditCard() != null)
										creditCards = pm.getCreditCard()
												.getCredit_card_list();
									billing = pm
											.getBilling();
									preNoTaxcdf = pm.getPreNoTaxList();
									payPalAgreement = pm.getPayPal();

									if (creditCards == null || creditCards.isEmpty()) {
										hasCards = false;
									} else {
										hasCards = true;
										// The first returned card becomes the remembered card when
										// none is stored yet.
										if (TextUtils.isEmpty(settingsPrefs.getString("aliasCartaMem", "")))
											settingsPrefsEdit.putString("aliasCartaMem", creditCards.get(0).getAlias()).commit();
									}

									if (payPalAgreement == null)
										doRef = false;
									else
										doRef = true;
									if(getActivity()!=null){
										getActivity().runOnUiThread(
												paymentLoader);
									}
									
								} else {
									hasCards = false;
									if(getActivity()!=null){
										getActivity().runOnUiThread(
												paymentLoader);
									}
									
								}
							}
							// Reached after paymentLoader has been posted; paymentLoader also
							// hides the dialog when it runs.
							mCallback.hideProgressDialog();
						} catch (Exception e) {
							e.printStackTrace();
							hasCards = false;
							if(getActivity()!=null){
								getActivity().runOnUiThread(paymentLoader);
							}
							
						}
					}
				});
	}

	/**
	 * Worklight call to checkPayer
	 * 
	 */

	public void checkPayer(final RechargeParameters parameters, final int type) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "checkPayer";
		mCallback.willCloseLeftMenu(null);
		// Positional arguments: target line, customer code, contract code, context "Ricarica" and
		// the login flag as "true" or "false".
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { parameters.getLinea(),
						user.getCustomer_code(), user.getContract_code(),
						"Ricarica", user.isLogged() + "" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("onSuccess checkPayer "
									+ response.getStatus() + " "
									+ response.getResponseText());

							if (ConnectionUtils.isValidWLResponse(response)) {

								JSONObject jsonResponse = response
										.getResponseJSON();

								CheckPayer cp = gson.fromJson(
										jsonResponse.toString(),
										CheckPayer.class);
								// Check result "0" lets the payment proceed; the switch values are
								// the RICARICA_* constants. A missing amount sends nothing.
								if (cp.getCheckResult().equals("0")) {
									if (parameters.getAmount() != null)
										switch (type) {
										case 0:
											rechargeSubmitWL(parameters);
											break;
										case 1:
											rechargeSubmitAliasWL(parameters);
											break;
										case 2:
											doPayPalRefRechargeWL(parameters);
											break;
										case 3:
											startPaypalRecharge(parameters,
													checkbox_ricordami_pp
															.isChecked());
											break;
										case 4:
											// The conto recharge is sent only once loadConto has
											// chosen a billing centre.
											if (centroDiFatturazioneSelected != null)
												rechargeCTLSubmit(parameters);
											break;
										}
								} else {
									// A refused payer gets the server's reason text in the alert.
									mCallback.hideProgressDialog();
									final WindAlert wa = new WindAlert(
											(Activity) mContext,
											mRes.getString(R.string.app_name),
											cp.getResponse().getReason());
									
									wa.show();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							final WindAlert wa = new WindAlert(
									(Activity) mContext,
									mRes.getString(R.string.app_name),
									getActivity().getResources().getString(
											R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});

	}

	/**
	 * Worklight call to rechargeSubmit for a new Card of Credit
	 * 
	 */
	public void rechargeSubmitWL(final RechargeParameters parameters) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "rechargeSubmitCCNew";
		mCallback.willCloseLeftMenu(null);
		// The checkbox is found through mainView, which works because cc_new sits in the frame
		// whenever its pay button can be pressed.
		CheckBox checkbox_ricordami = (CheckBox) mainView
				.findViewById(R.id.checkbox_ricordami);
		boolean remember = checkbox_ricordami.isChecked();
		
		// Amounts are sent in hundredths: importo "10" becomes 1000 and bonus "2.5" becomes 250.
		int importoBonus = (int) (Double.valueOf(parameters.getAmount()
				.getImportoBonus()) * 100);
		int importo = (int) (Double.valueOf(parameters.getAmount()
				.getImporto()) * 100);
		// Arguments are positional: user data, target line, channel "APP", an own-line flag ("Y"
		// when the target equals the user's msisdn), card fields, remember flag, amounts in
		// hundredths, amount value and promo fields.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						parameters.getLinea(), "APP", "",
						TextUtils.equals(parameters.getLinea(),
								user.getMsisdn()) ? "Y" : "N", "",
						parameters.getPan(), parameters.getMese(),
						parameters.getAnno(), parameters.getName(),
						parameters.getCvv2(), remember ? "Y" : "N",
						importo + "", importoBonus + "",
						parameters.getAmount().getValue(),
						promo.getIdPromo(),promo.getPercentualeGa(),promo.getTestoGa(),Tools.nullCleaner(targetPromo)
						}, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("onSuccess " + response.getStatus()
									+ " "
									+ response.getResponseText());
							if (ConnectionUtils.isValidWLResponse(response)) {

								String responseText = response.getResponseJSON()
										.toString();
								rechargeComplete(responseText, parameters);

							} else {
								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										mRes.getString(R.string.app_name),
										mRes.getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							WindAlert.printGenericError(getActivity(), mCallback);
						}
					}
				});
	}

	/**
	 * Worklight call to rechargeSubmit for an already stored Credit Card
	 * 
	 */
	public void rechargeSubmitAliasWL(final RechargeParameters parameters) {
		
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "rechargeSubmitCCNew";
		int importoBonus = (int) (Double.valueOf(parameters.getAmount()
				.getImportoBonus()) * 100);
		int importo = (int) (Double.valueOf(parameters.getAmount()
				.getImporto()) * 100);
		mCallback.willCloseLeftMenu(null);
		// Same procedure as a new card, with the alias in its slot, the card fields blank and the
		// remember flag fixed to "Y".
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						parameters.getLinea(), "APP", "",
						TextUtils.equals(parameters.getLinea(),
								user.getMsisdn()) ? "Y" : "N",
						parameters.getAlias(), "", "", "", "", "", "Y",
						importo + "", importoBonus + "",
						parameters.getAmount().getValue(),
						promo.getIdPromo(),promo.getPercentualeGa(),promo.getTestoGa(),Tools.nullCleaner(targetPromo)
						}, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("onSuccess " + response.getStatus()
									+ " "
									+ response.getResponseText());
							if (ConnectionUtils.isValidWLResponse(response)) {

								JSONObject jsonResponse = response
										.getResponseJSON();

								rechargeComplete(
										jsonResponse.toString(),
										parameters);

							} else {
								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										mRes.getString(R.string.app_name),
										mRes.getString(R.string.errore_generico));
								wa.show();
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
	 * Worklight call to CTL
	 * 
	 */
	public void rechargeCTLSubmit(final RechargeParameters parameters) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "rechargeCTLSubmit";
		mCallback.willCloseLeftMenu(null);

		String ismyMsisdn;
		// The own-number flag is "Y" only when the text in the other-number field is one of the
		// user's msisdns.
		if (user.containsMsisdn(ricarica_altro_numero.getText().toString().trim())) {
			ismyMsisdn = "Y";
		} else {
			ismyMsisdn = "N";
		}

		// Unlike the card calls, importo and bonus are sent as the strings the config gave; "SME"
		// marks a PreNoTax current line.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						parameters.getLinea(),
						parameters.getAmount().getImporto(),
						parameters.getAmount().getImportoBonus(),
						parameters.getAmount().getValue(),
						Tools.nullCleaner(promo.getIdPromo()),
						Tools.nullCleaner(promo.getPercentualeGa()),
						ismyMsisdn, "",
						centroDiFatturazioneSelected.getCodiceCdf(),
						centroDiFatturazioneSelected
								.getModalitaDiPagamento(),
						centroDiFatturazioneSelected
								.getAttributoModalitaDiPagamento(), "",targetPromo,
						TextUtils.equals(currentLine.getPreNoTax(), "Y") ? "SME"
								: "" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();

							Tools.windLog(response.getResponseText());
							JSONObject jsonResponse = response
									.getResponseJSON();

							rechargeCompleteCTL(jsonResponse.toString(),
									parameters.getLinea(), parameters.getAmount());

						} catch (Exception e) {
							e.printStackTrace();
							WindAlert.printGenericError(getActivity(), mCallback);
						}
					}
				});

	}

	/**
	 * Worklight call to CheckoutCode
	 * 
	 */
	public void getCheckoutCodeWL(String linea, String amountValue,
			final boolean remember) {
		mCallback.showProgressDialog();
		String adapterName = "AUTHSRVAdapter";
		String procedureName = "paymentsPaypalSetCheckout";
		mCallback.willCloseLeftMenu(null);
		Tools.windLog("rem: " + remember);
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { linea, amountValue,
						remember ? "Y" : "N" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						Tools.windLog(arg0.getResponseText());
						Tools.windLog(arg0.toString());
						Tools.windLog("" + arg0.getErrorCode());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());
							if (ConnectionUtils.isValidWLResponse(response)) {
								String responseJson = response.getResponseJSON()
										.toString();
								// On a valid response the web activity starts with the save and
								// doRef flags; its result arrives in onActivityResult under
								// REQUEST_PAYPAL.
								parseSetCheckoutJson(responseJson);
								Bundle b = new Bundle();
								b.putBoolean("save", remember);
								b.putBoolean("doRef", doRef);
								Intent i = new Intent(
										mContext,
										PayPalWebActivity.class);
								i.putExtras(b);
								getActivity().startActivityForResult(i,
										WindConstants.REQUEST_PAYPAL);

							}
						} catch (Exception e) {
							e.printStackTrace();
							final WindAlert wa = new WindAlert(
									(Activity) mContext,
									mRes.getString(R.string.app_name),
									mRes.getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Worklight call to startPaypalRecharge for PayPal no Ref (when Paga con
	 * PayPal is pressed)
	 * 
	 */
	public void startPaypalRecharge(final RechargeParameters parameters,
			final boolean remember) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "startPaypalRechargeNew";
		mCallback.willCloseLeftMenu(null);
		// The agreement id is sent when one exists, otherwise "".
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						parameters.getLinea(), remember ? "Y" : "N",
						payPalAgreement != null ? payPalAgreement.getAgreementId() : "",
						
						TextUtils.equals(parameters.getLinea(), user.getMsisdn()) ? "Y" : "N",
						
						parameters.getAmount().getImporto(),
						parameters.getAmount().getImportoBonus(),
						parameters.getAmount().getValue(),
						promo.getIdPromo(),promo.getPercentualeGa(),promo.getTestoGa(),
						Tools.nullCleaner(targetPromo), "APP", "", "" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());
							WideSetCheckout sc;
							// On success the token and base URL from the checkout response open
							// the PayPal web activity, and onActivityResult completes the payment.
							if (ConnectionUtils.isSuccessful(response)) {
								String responseJson = response
										.getResponseJSON().toString();
								sc = parseSetCheckoutJson(responseJson);
								Bundle b = new Bundle();
								b.putString("token", sc.getToken());
								b.putString("url", sc.getBaseUrl());
								b.putBoolean("save", remember);
								b.putString("amount", parameters.getAmount().getImporto());
								Intent i = new Intent(
										mContext,
										PayPalWebActivity.class);
								i.putExtras(b);
								getActivity().startActivityForResult(i,
										WindConstants.REQUEST_PAYPAL);

							} else {
								// On an unsuccessful response the alert shows the reason from the
								// response's "response" object.
								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										mRes.getString(R.string.app_name),
										response.getResponseJSON().getJSONObject("response").getString("reason"));
								wa.show();
								mCallback.hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();
							final WindAlert wa = new WindAlert(
									(Activity) mContext,
									mRes.getString(R.string.app_name),
									mRes.getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Worklight call to endPayPalRecharge for ending the payPal recharge
	 * 
	 */
	public void endPayPalRecharge(final List<String> parameter) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "endPaypalRechargeNew";
		
		mCallback.willCloseLeftMenu(null);
		Tools.windLogD(parameter.toArray(new String[0]).toString());
		parameter.toArray();
		// The list is sent as positional arguments; element 3 is read back as the line shown on
		// the receipt.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, parameter.toArray(new String[0]),
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.sendEcommerce(mContext, "FATTURE PAGAMENT", "KO");
						Tools.windLog("155_40", "onFailure");
						mCallback.hideProgressDialog();
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse wlResponse) {
						Tools.windLog(wlResponse.getResponseText());
						JSONObject jsonResponse;
						try {
							jsonResponse = wlResponse.getResponseJSON();
							rechargeCompleteRef(jsonResponse.toString(), parameter.get(3));
						} catch (NullPointerException e) {
							e.printStackTrace();
							final WindAlert wa = new WindAlert(
									(Activity) mContext,
									getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Worklight call to doPayPalRefRecharge for a recharge on a saved PayPal
	 * 
	 */
	public void doPayPalRefRechargeWL(final RechargeParameters parameters) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "paypalRechargeAgreementNew";
		mCallback.willCloseLeftMenu(null);
		// The agreement id is dereferenced directly; this type is chosen only when doRef is true,
		// and doRef is true only when the agreement is present.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						parameters.getLinea(), "Y",
						payPalAgreement.getAgreementId(), "",
						TextUtils.equals(parameters.getLinea(), user.getMsisdn()) ? "Y" : "N",
						parameters.getAmount().getImporto(),
						parameters.getAmount().getImportoBonus(),
						parameters.getAmount().getValue(),
						promo.getIdPromo(),
						promo.getPercentualeGa(),
						promo.getTestoGa(),
						Tools.nullCleaner(targetPromo),"APP" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog("155_40", arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40", "onSuccess "
									+ response.getStatus() + " "
									+ response.getResponseText());
							JSONObject jsonResponse = response
									.getResponseJSON();
							rechargeCompleteRef(jsonResponse.toString(),
									parameters.getLinea());

						} catch (Exception e) {
							e.printStackTrace();
							WindAlert.printGenericError(getActivity(), mCallback);
							mCallback.hideProgressDialog();
						}
					}
				});
	}

	/**
	 * Worklight call to rechargeSubmitSchedaWind for a recharge with Scheda
	 * Wind (Recharge card)
	 * 
	 */
	public void rechargeSubmitSchedaWind(final String msisdn, String activationCode) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "rechargeScratchSubmit";
		mCallback.willCloseLeftMenu(null);
		Tools.windLog("rechargeSubmit - PARAMETER [" + msisdn + " - "
				+ user.getCustomer_code() + " - "
				+ user.getContract_code());
		// Positional arguments: target line, customer code, contract code and the 16-digit code
		// without spaces.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { msisdn,
						user.getCustomer_code(), user.getContract_code(),
						activationCode }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog(arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("onSuccess rechargeSubmit "
									+ response.getStatus() + " "
									+ response.getResponseText());
							if (ConnectionUtils.isValidWLResponse(response)) {
								JSONObject jsonResponse = response
										.getResponseJSON();

								// The receipt gets the msisdn the code was sent to, which may be a
								// typed number.
								rechargeCompleteSchedaWind(jsonResponse.toString(), msisdn);

							} else {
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
	 * Worklight call to getSemaphoreChannel
	 * 
	 */
	public void getSemaphoreChannelWL(final RechargeParameters parameter,
			final int type) {
		mCallback.showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "getSemaphoreChannel";
		mCallback.willCloseLeftMenu(null);
		// Every payment passes this channel-status check first, with fixed arguments.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { "APP", "", "Worklight" },
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse arg0) {

						// A failure shows the scheduled-stop alert, and its OK replaces this
						// fragment with SingolaRSDFragment without a back-stack entry.
						Runnable runnable = new Runnable() {

							@Override
							public void run() {
								mCallback.hideProgressDialog();
								

								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										mRes.getString(R.string.ricarica_sd_fermo_programmato),
										mRes.getString(R.string.ricarica_sd_popup_nl));
								wa.show(getString(R.string.OK),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												wa.dismiss();
												final SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
												getFragmentManager()
														.beginTransaction()
														.replace(
																R.id.ric_singola_container,
																singolaRSDFragment,
																"singola_rsd_fragment")
														.commit();
											}
										});

							}
						};
						getActivity().runOnUiThread(runnable);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {

							Tools.windLog("onSuccess " + response.getStatus()
									+ " " + response.getResponseText());

							if (ConnectionUtils.isSuccessful(response)) {
								Semaphore semaphore = gson
										.fromJson(
												response.getResponseJSON()
														.toString(),
												Semaphore.class);
								// The two statuses come from the first gateway of the first and
								// second MDP entries of the first MDPList; missing entries throw
								// into the catch, which shows the same alert.
								String statusSella = semaphore.getMDPList()
										.get(0).getMDP().get(0)
										.getGTWList().get(0).getGTW()
										.get(0).getStatus();
								String statusPayPal = semaphore.getMDPList()
										.get(0).getMDP().get(1)
										.getGTWList().get(0).getGTW()
										.get(0).getStatus();
								// These two statuses decide whether the flow ends at the alert
								// leading to SingolaRSDFragment or continues into checkPayer with
								// the same parameters and type.
								if (TextUtils.equals(statusSella, "OK") || TextUtils.equals(statusPayPal, "OK")) {
									mCallback.hideProgressDialog();
									final WindAlert wa = new WindAlert(
											(Activity) mContext,
											mRes.getString(R.string.ricarica_sd_fermo_programmato),
											mRes.getString(R.string.ricarica_sd_popup_nl));
									wa.show(getString(R.string.OK),
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													wa.dismiss();
													final SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
													getFragmentManager()
															.beginTransaction()
															.replace(
																	R.id.ric_singola_container,
																	singolaRSDFragment,
																	"singola_rsd_fragment")
															.commit();
												}
											});
								}else {
									checkPayer(parameter, type);
								}
							} else {
								mCallback.hideProgressDialog();
								final WindAlert wa = new WindAlert(
										(Activity) mContext,
										getActivity().getResources()
												.getString(R.string.ricarica_sd_fermo_programmato),
										mRes.getString(R.string.ricarica_sd_popup_nl));
								wa.show(mRes.getString(R.string.OK),
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												wa.dismiss();
												final SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
												getFragmentManager()
														.beginTransaction()
														.replace(
																R.id.ric_singola_container,
																singolaRSDFragment,
																"singola_rsd_fragment")
														.commit();
											}
										});
							}

						} catch (Exception e) {
							e.printStackTrace();
							mCallback.hideProgressDialog();
							final WindAlert wa = new WindAlert(
									(Activity) mContext,
									mRes.getString(R.string.ricarica_sd_fermo_programmato),
									mRes.getString(R.string.ricarica_sd_popup_nl));
							wa.show(mRes.getString(R.string.OK),
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											wa.dismiss();
											final SingolaRSDFragment singolaRSDFragment = new SingolaRSDFragment();
											getFragmentManager()
													.beginTransaction()
													.replace(
															R.id.ric_singola_container,
															singolaRSDFragment,
															"singola_rsd_fragment")
													.commit();
										}
									});

						}

					}
				});
	}

	@Override
	public void setNumber(String alias, String pan) {
		// Only the alias is kept, and updateFromBackStack uses it as a marker that a card was
		// picked.
		returnValue = alias;
	}

	@Override
	protected void updateFromBackStack() {
		// When a card was picked, hasCards is recomputed and updatePayments(true) forces the card
		// tab to rebuild its box.
		if (!TextUtils.isEmpty(returnValue)) {
			if (creditCards == null || creditCards.isEmpty()) {
				hasCards = false;
			} else {
				hasCards = true;
			}
			updatePayments(true);
		}
	}

	@Override
	public void setCardList(List<CreditCard> list) {
		creditCards = list;
	}

	public CreditCard findCardByAlias(String alias) {
		// Returns the first card with the alias, or the first card when none matches, so the list
		// must hold at least one card.
		for (CreditCard card : creditCards) {
			if (card.getAlias().equals(alias))
				return card;
		}
		return creditCards.get(0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("attached", true);
	}

	// EDIT TEXTWATCHER SECTION

	/**
	 * Verify the correctness of the pan
	 * 
	 */
	public boolean isPanGood(String pan) {

		// An empty number is invalid; any other is passed to Tools.luhnTest.
		return TextUtils.isEmpty(pan) ? false : Tools.luhnTest(pan);

	}

	/**
	 * Verify the correctness of the security code
	 * 
	 */
	public boolean isCvvGood(String pan, String cvv) {

		String cardType = Tools.deduceCardTypeByNumber(et_numero_carta
				.getText().toString());
		// The length must be 3 or 4 after trimming; the card type deduced from the number field
		// further limits which of the two is accepted.
		int cvvSize = TextUtils.getTrimmedLength(cvv);
		return cvvSize >= 3
				&& cvvSize <= 4
				&& (cardType != "american express" || cvvSize == 4)
				&& (cardType == "american express" || cvvSize == 3);
	}

	/**
	 * Verify the correctness of the name of the CC
	 * 
	 */
	public boolean isNameGood(String name) {
		return !TextUtils.isEmpty(name);
	}

	/**
	 * Verify the correctness of the year and month of the CC
	 * 
	 */
	public boolean isDateGood(String mese, String anno) {

		// Placeholders in both spinners count as good, so focus listeners leave an untouched form
		// alone. One placeholder is bad, and a chosen date is bad only for a month before the
		// current one in the current year: month "03" with the current month 5 fails.
		boolean goodDate = true;
		try {
			if (!mese.equals(mRes.getString(R.string.ricarica_spinner_mese))
					|| !anno.equals(mRes.getString(R.string.ricarica_spinner_anno))) {
				if (!mese.equals(mRes.getString(R.string.ricarica_spinner_mese))
						&& !anno.equals(mRes.getString(R.string.ricarica_spinner_anno))) {
					int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
					int currentYears = Calendar.getInstance().get(Calendar.YEAR);

					if (Integer.parseInt(anno) == currentYears) {
						if (Integer.parseInt(mese) < currentMonth)
							goodDate = false;
					}
				} else
					goodDate = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure counts as a bad date.
			goodDate = false;
		}
		return goodDate;
	}

	public boolean isNumberGood(String numero) {
		// An empty number counts as valid here so that a focus listener does not flag the
		// untouched row. Otherwise it needs at least six characters, a leading "3", and no space,
		// "+" or "*": "3123" is too short.
		return (TextUtils.isEmpty(numero)
				|| (numero.length() >= 6 && numero.startsWith("3")
				&& !numero.contains(" ") && !numero.contains("+") && !numero
				.contains("*")));
	}

	public boolean isConfirmGood(String numero, String altronumero) {
		return (TextUtils.equals(numero, altronumero));
	}

	/*
	 * New TextWatcher Listeners
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		Drawable imageCarta = null;
		Drawable imageOcr = mRes.getDrawable(R.drawable.foto_ocr);
		if (s != null && !TextUtils.isEmpty(s.toString())) {
			// The number is matched to a brand by Tools.deduceCardTypeByNumber, and the brand
			// picks the icon.
			String type = Tools.deduceCardTypeByNumber(s.toString());
			if (type != null && !TextUtils.isEmpty(type)) {
				if (type.equals("postepay"))
					imageCarta = mRes.getDrawable(R.drawable.carta_postepay);
				else if (type.equals("visa"))
					imageCarta = mRes.getDrawable(R.drawable.carta_visa);
				else if (type.equals("american express"))
					imageCarta = mRes.getDrawable(R.drawable.carta_amex);
				else if (type.equals("maestro"))
					imageCarta = mRes.getDrawable(R.drawable.carta_maestro);
				else if (type.equals("mastercard"))
					imageCarta = mRes.getDrawable(R.drawable.carta_mastercard);
				else if (type.equals("diners"))
					imageCarta = mRes.getDrawable(R.drawable.carta_diners);
				else if (type.equals("other"))
					imageCarta = null;
			} else
				imageCarta = null;
			// Brand icons get 35 by 20 dp bounds, wider than the 25 by 20 dp scan icon; "other"
			// leaves no icon.
			if (!type.equals("other")) {
				int w = Tools.dp(mContext, 35);
				int h = Tools.dp(mContext, 20);
				imageCarta.setBounds(0, 0, w, h);
			}
			et_numero_carta.setCompoundDrawables(null, null, imageCarta, null);
			// While the field has text the scan tap is disabled; clearing the field restores the
			// scan icon and its listener.
			et_numero_carta.setOnTouchListener(null);
		} else {
			int w = Tools.dp(mContext, 25);
			int h = Tools.dp(mContext, 20);
			imageOcr.setBounds(0, 0, w, h);
			et_numero_carta.setCompoundDrawables(null, null, imageOcr, null);
			et_numero_carta.setOnTouchListener(launch_OCR);
		}
	}

	// RESULTS

	/**
	 * Results of the OCR scan and of the PayPal web flow
	 * 
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String resultDisplayStr = "";
		if (requestCode == WindConstants.READING_C_C_CODE) {

			if (data != null
					&& data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
				io.card.payment.CreditCard scanResult = data
						.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

				// Never log a raw card number. Avoid displaying it, but if
				// necessary use getFormattedCardNumber()
				resultDisplayStr = "Card Number: "
						+ scanResult.getRedactedCardNumber() + "\n";
				Tools.windLog("onActivityResult - Numero Carta: "
						+ scanResult.getRedactedCardNumber());

				// The spinners return to their placeholders first, so a scan without an expiry
				// leaves the date to be picked.
				spinnerMese.setSelection(0);
				spinnerAnno.setSelection(0);

				if (!TextUtils
						.isEmpty(scanResult.getFormattedCardNumber())) {
					// Setting the digits runs afterTextChanged, which swaps the scan icon for the
					// brand icon.
					pan = scanResult.getFormattedCardNumber().replaceAll(
							" ", "");
					et_numero_carta.setText(scanResult
							.getFormattedCardNumber().replaceAll(" ", ""));

					// The month index equals the month number because of the placeholder at index
					// 0.
					if (scanResult.expiryMonth != 0)
						spinnerMese.setSelection(scanResult.expiryMonth, true);
					// The year index is expiryYear + 1 - current year: a card expiring two years
					// after the current year selects index 3, matching adapterAnni.
					if (scanResult.expiryYear != 0)
						spinnerAnno.setSelection(scanResult.expiryYear + 1
								- Calendar.getInstance().get(Calendar.YEAR),
								true);
				}
			} else {
				resultDisplayStr = "Scan was canceled.";
			}
			Tools.windLog(resultDisplayStr);
		}
		// Request code REQUEST_PAYPAL is the PayPal web flow started by startPaypalRecharge and
		// getCheckoutCodeWL.
		if (requestCode == WindConstants.REQUEST_PAYPAL) {
			if (resultCode == Activity.RESULT_OK) {
				// The arguments are the text between the first "[" and the first "]", split on
				// commas, with single quotes and their %27 encoding removed. "['p0','p1']" gives
				// p0 and p1.
				String url = data.getExtras().getString("url");
				Tools.windLog(url);
				int start = url.indexOf("[");
				int end = url.indexOf("]");
				String parameters = url.substring(start + 1, end);
				List<String> parameterList = new ArrayList<String>();
				try {
					StringTokenizer tokens1 = new StringTokenizer(parameters,
							",");

					while (tokens1.hasMoreTokens()) {
						String value = tokens1.nextToken()
								.replaceAll("'", "").replace("%27", "");
						parameterList.add(value);
					}
				} catch (Exception e) {
				}
				// The token is the text between "&token=" and "&PayerID"; it is appended after an
				// empty string and followed by another, completing the positional list for
				// endPaypalRechargeNew.
				start = url.indexOf("&token=");
				end = url.indexOf("&PayerID");
				String token = url.substring(start, end);
				parameterList.add("");
				parameterList.add(token.replaceAll("&token=", ""));
				parameterList.add("");
				endPayPalRecharge(parameterList);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled web flow only logs the URL and hides the progress dialog.
				String url = data.getExtras().getString("url");
				Tools.windLog(url);
				mCallback.hideProgressDialog();
			}
		}
	}

	@Override
	public void addCreditCard(CreditCard creditCard) {
		// The new card is added to the shared list, and the remembered box is reloaded on the UI
		// thread.
		creditCards.add(creditCard);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				loadCCRemember();
			}
		};
		getActivity().runOnUiThread(runnable);
		
	}
}
