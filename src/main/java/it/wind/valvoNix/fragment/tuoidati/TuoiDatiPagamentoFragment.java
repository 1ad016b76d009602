/*
 * Shows a customer's name, invoice address and quaneDex e-mail setting, and lets the user edit the
 * address and turn quaneDex on or off through Worklight adapter calls. Cached JSON in the "json"
 * preferences feeds the screen. onResume fills the views from the cached "billingInfo" entry. When
 * that entry is absent, startServiceBillingInfoWL chains into startServiceCustomerDetailsWL, each
 * reply is cached, and loadValueElements then runs on the UI thread. The quaneDexActive flag, the
 * checkbox, the e-mail text and the mail form are kept in step by updateQuaneDexView and by the
 * activate and deactivate paths, whose results come back through runOnUiThread. Editing any
 * address field reveals btn_modifica, which sends the whole address through changeInvoiceAddress.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.BillingInfoResponse;
import it.wind.valvoNix.bean.CustomerDetailsResponse;
import it.wind.valvoNix.bean.QuaneDexActivate;
import it.wind.valvoNix.bean.QuaneDexDeactivate;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Network callbacks update the fields below and hand all view work to the UI thread.
 */
@SuppressLint("DefaultLocale")
public class TuoiDatiPagamentoFragment extends ValvoNixFragment {
	private View mainView;

	/**
	 * Set from the "typeSIM" argument in onCreateView: true for "POST", false for "FISSO", and
	 * left false for any other or missing value.
	 */
	private Boolean isMobile = false;

	/**
	 * Private preferences file "json" that holds the cached "billingInfo" and "customerDetails"
	 * replies and the "customerDetailsPaymentChange" flag; each write through jsonPrefsEdit is
	 * committed at once.
	 */
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;

	/**
	 * Parsed either from the cached JSON or from the latest reply. customerDetailsResponse must be
	 * non-null when loadValueElements runs, since it is dereferenced there.
	 */
	private CustomerDetailsResponse customerDetailsResponse;
	private BillingInfoResponse billingInfoResponse;
	private Gson gson;

	/**
	 * Set from the billing info in loadValueElements, set by a successful activation and cleared
	 * by a successful deactivation. The checkbox listener and warningQuaneDexDeactivate branch on
	 * it, so it has to be updated before the box is changed.
	 */
	private boolean quaneDexActive = false;
	/**
	 * Only the textViewEmail click handlers change this; the checkbox listener shows and hides
	 * mailForm without updating it.
	 */
	private boolean mailFormVisibile = false;

	private TextView textViewNome;
	private TextView textViewCognome;
	private TextView textViewEmail;
	private TextView btnConfermaQuaneDex;

	/**
	 * Container for the two e-mail fields. loadElements hides it at start, and the checkbox and
	 * e-mail text handlers show or hide it later.
	 */
	private View mailForm;

	private CheckBox cbQuaneDex;

	/**
	 * Scrolled to its bottom each time mailForm is made visible, so the form comes into view.
	 */
	private ScrollView rootScroll;

	private EditText confermaEmailEditText;
	private EditText emailEditText;
	private EditText provinciaEditText;
	private EditText capEditText;
	private EditText comuneEditText;
	private EditText localitaEditText;
	private EditText civicoEditText;
	private EditText indirizzoEditText;
	private EditText pressoEditText;
	/**
	 * Made visible by any edit to an address field and hidden again by changeSuccess.
	 */
	private TextView btn_modifica;
	
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" +
					"(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

	/**
	 * Chooses the billing-info procedure. It is true only when the line type is neither "PRE" nor
	 * "POST", which includes a missing line type.
	 */
	private boolean inConto;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent view; the fragment attaches the view it returns.
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.tuoidati_datipagamento, null);

		// For example, "PRE" and "POST" both give false, while null or any other value gives true.
		if(TextUtils.equals(user.getLineType(), "PRE")){
			inConto = false;
		}else if (TextUtils.equals(user.getLineType(), "POST")){
			inConto = false;
		}else{
			inConto = true;
		}

		// The screen name carries the line type, with "PRE" as the fallback: "POST" gives "Tuoi
		// dati pagamento POST", and an empty type gives "Tuoi dati pagamento PRE".
		t = mCallback.getTracker();
		t.setScreenName("Tuoi dati pagamento " + (!TextUtils.isEmpty(user.getLineType()) ? user.getLineType() : "PRE") );
		t.send(new HitBuilders.AppViewBuilder().build());
		
		rootScroll = (ScrollView) mainView.findViewById(R.id.scrollView1);

		textViewNome = (TextView) mainView.findViewById(R.id.nome_value);
		textViewCognome = (TextView) mainView.findViewById(R.id.cognome_value);
		textViewEmail = (TextView) mainView.findViewById(R.id.txt_mail);
		btnConfermaQuaneDex = (TextView) mainView.findViewById(R.id.btn_conferma_quanedex);

		mailForm = mainView.findViewById(R.id.mail_form);

		cbQuaneDex = (CheckBox) mainView.findViewById(R.id.checkbox_on_off);

		confermaEmailEditText = (EditText) mainView.findViewById(R.id.confermaEmailEditText);
		emailEditText = (EditText) mainView.findViewById(R.id.emailEditText);
		provinciaEditText = (EditText) mainView.findViewById(R.id.provincia_value);
		// Tapping an address field moves the caret to the end of its text so that typing appends.
		// The six fields that follow repeat this listener.
		provinciaEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (provinciaEditText.getText() != null) {
					provinciaEditText.setSelection(provinciaEditText.getText().length());
				}
			}
		});
		capEditText = (EditText) mainView.findViewById(R.id.cap_value);
		capEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (capEditText.getText() != null) {
					capEditText.setSelection(capEditText.getText().length());
				}
			}
		});
		comuneEditText = (EditText) mainView.findViewById(R.id.comune_value);
		comuneEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (comuneEditText.getText() != null) {
					comuneEditText.setSelection(comuneEditText.getText().length());
				}
			}
		});
		localitaEditText = (EditText) mainView.findViewById(R.id.localita_value);
		localitaEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (localitaEditText.getText() != null) {
					localitaEditText.setSelection(localitaEditText.getText().length());
				}
			}
		});
		civicoEditText = (EditText) mainView.findViewById(R.id.civico_value);
		civicoEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (civicoEditText.getText() != null) {
					civicoEditText.setSelection(civicoEditText.getText().length());
				}
			}
		});
		indirizzoEditText = (EditText) mainView.findViewById(R.id.indirizzo_value);
		indirizzoEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (indirizzoEditText.getText() != null) {
					indirizzoEditText.setSelection(indirizzoEditText.getText().length());
				}
			}
		});
		pressoEditText = (EditText) mainView.findViewById(R.id.presso_value);
		pressoEditText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pressoEditText.getText() != null) {
					pressoEditText.setSelection(pressoEditText.getText().length());
				}
			}
		});
		btn_modifica = (TextView) mainView.findViewById(R.id.btn_modifica);
		
		// Gson returns null for an empty string, so with nothing cached, customerDetailsResponse
		// stays null until startServiceCustomerDetailsWL fills it.
		customerDetailsResponse = gson.fromJson(
				jsonPrefs.getString("customerDetails", ""),
				CustomerDetailsResponse.class);

		 String contractType = mArguments.getString("typeSIM");
		 if (contractType != null && !TextUtils.isEmpty(contractType)) {
			 if (contractType.equals("FISSO")) {
				 isMobile = false;
			 } else if (contractType.equals("POST")) {
				 isMobile = true;
			 }
		 }

		// Only the confirm button is wired here; the field values wait for onResume.
		loadElements();

		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Cached billing info is used as it is. Only when it is missing or empty are both services
		// called, billing info first.
		String jsonBillingInfo = jsonPrefs.getString("billingInfo", "");

		if (jsonBillingInfo == null || TextUtils.isEmpty(jsonBillingInfo)) {

			startServiceBillingInfoWL();

		} else {
			// The views are filled only when the parsed reply holds a billing_info object;
			// otherwise they keep their layout defaults.
			billingInfoResponse = gson.fromJson(jsonBillingInfo,
					BillingInfoResponse.class);

			if (billingInfoResponse != null
					&& billingInfoResponse.getBilling_info() != null) {

				loadValueElements();

			}
		}
	}

	public void loadElements() {

		// The form starts hidden and disabled; the checkbox and e-mail text handlers reveal it
		// later.
		mailForm.setEnabled(false);
		mailForm.setVisibility(View.GONE);
		btnConfermaQuaneDex.setClickable(true);

		btnConfermaQuaneDex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both fields are read as typed. A first check here picks the error text before
				// the activation call repeats its own checks.
				String email = emailEditText.getText().toString();
				String email_conferma = confermaEmailEditText.getText()
						.toString();

				Tools.windLog("155_40", "CLICK per attivazione e/o modifica "
						+ email + " = " + email_conferma);

				// For example, an empty confirmation field gives the "insert the data" alert
				// rather than the e-mail mismatch alert.
				if (TextUtils.isEmpty(email) || TextUtils.isEmpty(email_conferma)) {
					WindAlert wa = new WindAlert(
							(Activity) mContext,
							getString(R.string.app_name),
							getString(R.string.errore_inserire_i_dati));
					wa.show();
				} else {

					// Both addresses must match the pattern and be equal after trimming.
					// startServiceQuaneDexActivateWL checks them again, using Tools.isValidEmail and
					// comparing the untrimmed text.
					if (EMAIL_ADDRESS_PATTERN.matcher(email.trim()).matches() &&
							EMAIL_ADDRESS_PATTERN.matcher(email_conferma.trim()).matches()
					) {
						if (email.trim().equals(email_conferma.trim())) {
							startServiceQuaneDexActivateWL();
						} else {
							WindAlert wa = new WindAlert(
									(Activity) mContext,
									getString(R.string.app_name),
									getString(R.string.errore_applicativo_email_non_verificata_correttamente));
							wa.show();
						}
					} else {
						WindAlert wa = new WindAlert(
								(Activity) mContext,
								getString(R.string.app_name),
								getString(R.string.errore_applicativo_email_non_verificata_correttamente));
						wa.show();
					}
	
				}
			}
		});
	}

	public void loadValueElements() {

		// Both responses must carry their inner objects, or no view is filled and quaneDexActive
		// keeps its previous value.
		if (customerDetailsResponse.getCustomer_details() != null) {
			if (billingInfoResponse.getBilling_info() != null) {

				// One shared watcher for the seven address fields. Any change to any of them makes
				// btn_modifica visible.
				TextWatcher tw = new TextWatcher() {
					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						btn_modifica.setVisibility(View.VISIBLE);
					}
				};

				textViewNome.setText(customerDetailsResponse
						.getCustomer_details().getFirst_name());

				textViewCognome.setText(customerDetailsResponse
						.getCustomer_details().getLast_name());
				
				// Each field gets its text before this call's watcher is attached, so the watcher
				// does not react to the value being filled in.
				provinciaEditText.setText(billingInfoResponse.getBilling_info()
						.getAddress_province());
				provinciaEditText.addTextChangedListener(tw);
				
				capEditText.setText(billingInfoResponse.getBilling_info()
						.getAddress_cap());
				capEditText.addTextChangedListener(tw);
				
				comuneEditText.setText(billingInfoResponse.getBilling_info().getAddress_city());
				comuneEditText.addTextChangedListener(tw);
				
				localitaEditText.setText(billingInfoResponse.getBilling_info()
						.getAddress_town());
				localitaEditText.addTextChangedListener(tw);
				
				civicoEditText.setText(billingInfoResponse.getBilling_info()
						.getAddress_number());
				civicoEditText.addTextChangedListener(tw);
				
				indirizzoEditText.setText(billingInfoResponse.getBilling_info()
						.getAddress_street());
				indirizzoEditText.addTextChangedListener(tw);
				
				pressoEditText.setText(billingInfoResponse.getBilling_info()
						.getPresso());
				pressoEditText.addTextChangedListener(tw);

				// The button sends every address field as it currently reads.
				btn_modifica.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							changeInvoiceAddress();
						}
					});

				// quaneDex counts as active only when the flag is "Y" and an e-mail address is
				// present.
				if (TextUtils.equals(
						billingInfoResponse.getBilling_info()
								.getFlag_conto_by_mail(), "Y")
						&& !TextUtils.isEmpty(billingInfoResponse
								.getBilling_info().getE_mail())) {
					quaneDexActive = true;
				} else {
					quaneDexActive = false;
				}

				// Runs after quaneDexActive is settled so that the checkbox and the e-mail text
				// match it.
				updateQuaneDexView();
			}
		}
	}

	public void startServiceBillingInfoWL() {
		// The progress dialog stays open across the chained customer-details call, which hides it.
		mCallback.showProgressDialog();

		// Only the procedure name depends on inConto; the parameter array holds the same three
		// values either way.
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "billingInfoInfostrada";
		String[] params = {user.getMsisdn(), user.getCustomer_code(), user.getContract_code()};
		if (!inConto) {
			procedureName = "billingInfo";
			params = new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()};
		}

		// Worklight connection
		mCallback.willCloseLeftMenu(null);

		// Reply handlers decide from the "response.status" field, and only a success goes on to
		// the second service.
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, params,
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						// The error is logged and a generic error is shown through WindAlert.
						Tools.windLog("155_40", failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "
									+ response.getResponseText());

							JSONObject jObj = response.getResponseJSON();

							// A reply such as {"response":{"status":"0"}} is accepted, while
							// status "1" shows the generic error and stops the chain.
							if (TextUtils.equals((jObj
									.getJSONObject("response").getString("status")),
									"0")) {

								billingInfoResponse = gson.fromJson(
										jObj.toString(),
										BillingInfoResponse.class);

								if (billingInfoResponse != null) {

									// The reply is cached before the customer-details call, so a
									// later onResume finds it and skips the network.
									jsonPrefsEdit.putString("billingInfo",
											jObj.toString()).commit();

									startServiceCustomerDetailsWL();
								} else {
									mCallback.hideProgressDialog();
									WindAlert wa = new WindAlert((Activity) mContext,
											mContext.getResources().getString(
													R.string.app_name), mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();
								}

							} else {
								mCallback.hideProgressDialog();
								WindAlert wa = new WindAlert((Activity) mContext,
										mContext.getResources().getString(
												R.string.app_name), mContext.getResources().getString(
												R.string.errore_generico));
								wa.show();
							}
						} catch (Exception e) {
							mCallback.hideProgressDialog();
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Called only after a billing-info success. It reuses the progress dialog that
	 * startServiceBillingInfoWL opened.
	 */
	public void startServiceCustomerDetailsWL() {

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "customerDetails";
		String[] parameters = { user.getCustomer_code() };

		// Worklight connection
		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, parameters, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						mCallback.hideProgressDialog();
						Tools.windLog("155_40", failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);

					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							// The dialog is hidden first, so every later branch ends with it
							// closed.
							mCallback.hideProgressDialog();
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "
									+ response.getResponseText());

							JSONObject jObj = response.getResponseJSON();
							// A non-zero status falls through with no alert and no view update.
							if (TextUtils.equals((jObj
									.getJSONObject("response").getString("status")),
									"0")) {

								customerDetailsResponse = gson.fromJson(
										jObj.toString(),
										CustomerDetailsResponse.class);

								if (customerDetailsResponse != null) {

									jsonPrefsEdit.putString(
											"customerDetails",
											jObj.toString()).commit();

									// loadValueElements touches views, and the reply may arrive
									// off the UI thread, so it is posted there.
									Runnable runnable = new Runnable() {

										@Override
										public void run() {
											loadValueElements();
										}
									};

									getActivity().runOnUiThread(runnable);

								} else {
									WindAlert wa = new WindAlert((Activity) mContext,
											mContext.getResources().getString(
													R.string.app_name), mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();
								}

							}
						} catch (Exception e) {
							// Any parsing error ends in the generic error alert.
							mCallback.hideProgressDialog();
							e.printStackTrace();

							WindAlert wa = new WindAlert((Activity) mContext,
									mContext.getResources().getString(
											R.string.app_name), mContext.getResources().getString(
											R.string.errore_generico));
							wa.show();
						}
					}
				});

	}

	/**
	 * The box ends checked only when quaneDexActive is true. The e-mail text click handler differs
	 * by state. The checkbox listener is replaced on each call. The first time this runs no
	 * listener is attached yet, so these setChecked calls open neither the form nor the dialog.
	 */
	public void updateQuaneDexView() {

		if (quaneDexActive) {
			cbQuaneDex.setChecked(quaneDexActive);

			textViewEmail.setText(billingInfoResponse.getBilling_info()
					.getE_mail().toLowerCase());

			// In the active state, tapping the address toggles the form pre-filled with the
			// current e-mail in both fields, so it can be changed and confirmed.
			textViewEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mailFormVisibile) {
						mailForm.setVisibility(View.VISIBLE);

						cbQuaneDex.setChecked(true);
						
						// Posted so that the scroll runs after the layout that includes the newly
						// visible form.
						rootScroll.post(new Runnable() {
							@Override
							public void run() {
								rootScroll.scrollTo(0, rootScroll.getBottom());
					       }
					    });

						emailEditText.setText(billingInfoResponse
								.getBilling_info().getE_mail().toLowerCase());

						confermaEmailEditText.setText(billingInfoResponse
								.getBilling_info().getE_mail().toLowerCase());

						mailFormVisibile = true;
					} else {
						mailForm.setVisibility(View.GONE);
						mailFormVisibile = false;
					}
				}
			});
		} else {

			// In the inactive state the e-mail text shows the fatture_mail prompt instead of an
			// address.
			cbQuaneDex.setChecked(!cbQuaneDex.isChecked());

			textViewEmail.setText(getString(R.string.fatture_mail));
			// Tapping the prompt checks the box. Once the listener is attached it shows the form,
			// and a second tap unchecks it and hides the form.
			textViewEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mailFormVisibile) {
						cbQuaneDex.setChecked(true);

						mailForm.setVisibility(View.VISIBLE);
						
						rootScroll.post(new Runnable() {
							@Override
							public void run() {
								rootScroll.scrollTo(0, rootScroll.getBottom());
					       }
					    });

						mailFormVisibile = true;
					} else {
						cbQuaneDex.setChecked(false);
						mailForm.setVisibility(View.GONE);
						mailFormVisibile = false;
					}
				}
			});

		}

		// The box always ends in the quaneDex state, whatever the branch above set. This happens
		// before the listener below is replaced.
		cbQuaneDex.setChecked(quaneDexActive);
		// Attached after the box is set, so the setChecked just above does not trigger it.
		cbQuaneDex.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The listener has three cases. Checking while active only hides the form.
				// Checking while inactive opens the form to enter an address. Unchecking hides the
				// form and asks to confirm deactivation, which does nothing when quaneDex is not
				// active.
				if (isChecked) {
					if (quaneDexActive) {
						mailForm.setVisibility(View.GONE);
					} else {
						mailForm.setVisibility(View.VISIBLE);
						rootScroll.post(new Runnable() {
							@Override
							public void run() {
								rootScroll.scrollTo(0, rootScroll.getBottom());
					       }
					    });
					}
				} else {
					mailForm.setVisibility(View.GONE);
					warningQuaneDexDeactivate();
				}
			}
		});
	}

	/**
	 * Reached from the checkbox listener whenever the box is unchecked.
	 */
	public void warningQuaneDexDeactivate() {
		// Nothing happens while quaneDex is inactive, because there is nothing to deactivate.
		if (!quaneDexActive) {

		} else {
			// The dialog cannot be cancelled, so only its two buttons close it.
			final Dialog dialog = new Dialog(mContext);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.quanedex_popup);

			TextView ko_btn = (TextView) dialog
					.findViewById(R.id.ko_btn);
			TextView ok_btn = (TextView) dialog
					.findViewById(R.id.ok_btn);
			dialog.show();

			ko_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling re-checks the box. With quaneDex still active, the listener then
					// just keeps the form hidden.
					cbQuaneDex.setChecked(true);
					dialog.dismiss();
				}
			});

			// Confirming closes the dialog and calls the deactivation service, which reports back
			// through updateUIFromQuaneDexDeactive.
			ok_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					startServiceQuaneDexDeactivateWL();
				}
			});
		}
	}

	
	
	/***********************************************
	 *                 CHANGE ADDRESS              *
	 ***********************************************/
	

	public void changeInvoiceAddress() {
		// The progress dialog is shown here and hidden by every outcome of the remote call below.
		mCallback.showProgressDialog();

		String adapterName = "MASPAdapter";
		String procedureName = "changeInvoiceAddress";

		// Worklight connection
		mCallback.willCloseLeftMenu(null);

		// Logs the same values, in the same order, that are sent below.
		Tools.windLog("155_40", user.getMsisdn() + " - " +
				localitaEditText.getEditableText().toString() + " - " +
				comuneEditText.getEditableText().toString() + " - " +
				provinciaEditText.getEditableText().toString() + " - " +
				billingInfoResponse.getBilling_info().getAddress_country() + " - " +
				indirizzoEditText.getEditableText().toString() + " - " +
				civicoEditText.getEditableText().toString() + " - " +
				capEditText.getEditableText().toString() + " - " +
				pressoEditText.getEditableText().toString() +
				" -  - ");
		// Eleven values in the order the adapter reads them: msisdn, locality, city, province,
		// country, street, number, CAP, presso and two empty strings. The country comes from the
		// cached billing info and has no field.
		WorklightConnector
				.callRemoteMethod(
						mContext,
						adapterName,
						procedureName,
						new String[] {
								user.getMsisdn(),
								localitaEditText.getEditableText().toString(),
								comuneEditText.getEditableText().toString(),
								provinciaEditText.getEditableText().toString(),
								billingInfoResponse.getBilling_info()
										.getAddress_country(),
								indirizzoEditText.getEditableText().toString(),
								civicoEditText.getEditableText().toString(),
								capEditText.getEditableText().toString(),
								pressoEditText.getEditableText().toString(),
								"", "" }, new WLResponseListener() {

							@Override
							public void onFailure(WLFailResponse failResponse) {
								mCallback.hideProgressDialog();
								Tools.windLog("155_40", failResponse.getErrorMsg());
								WindAlert.printGenericError(getActivity(), mCallback);
							}

							@Override
							public void onSuccess(WLResponse response) {
								try {
									String responseText = response
											.getResponseJSON().toString();

									Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

									// Only a reply that ConnectionUtils judges successful counts.
									// Any other reply, or a parsing error, shows the generic error
									// and leaves btn_modifica visible.
									if (ConnectionUtils.isSuccessful(response)) {
										changeSuccess();

									} else {
										mCallback.hideProgressDialog();
										WindAlert wa = new WindAlert(
												(Activity) mContext,
												mContext.getResources()
														.getString(
																R.string.app_name),
												mContext.getResources()
														.getString(
																R.string.errore_generico));
										wa.show();
									}

								} catch (Exception e) {
									e.printStackTrace();
									mCallback.hideProgressDialog();
									WindAlert wa = new WindAlert((Activity) mContext,
											mContext.getResources().getString(
													R.string.app_name), mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();
								}
							}
						});

	}

	/**
	 * The work is posted to the UI thread because it touches views and is reached from the
	 * remote-call callback.
	 */
	public void changeSuccess() {

		Runnable run = new Runnable() {

			@Override
			public void run() {

				mCallback.hideProgressDialog();

				WindAlert wa = new WindAlert((Activity) mContext,
						mContext.getResources().getString(
						R.string.app_name), mContext.getResources().getString(
						R.string.tuoidati_aggiornati));
				wa.show();

				// The button stays hidden until the next edit to an address field.
				btn_modifica.setVisibility(View.GONE);
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}
	
	/***********************************************
	 *                 quaneDex Activate             *
	 ***********************************************/

	public void startServiceQuaneDexActivateWL() {

		// Worklight connection
		mCallback.willCloseLeftMenu(null);

		// The checks run in order: each field is non-empty, each passes Tools.isValidEmail, and
		// the two are equal. The first failure shows the mismatch alert and makes no call.
		String email = emailEditText.getText().toString();
		String emailRe = confermaEmailEditText.getText().toString();

		if (TextUtils.isEmpty(email)) {
			WindAlert wa = new WindAlert((Activity) mContext,
					getString(R.string.app_name),
					getString(R.string.errore_applicativo_email_non_verificata_correttamente));
			wa.show();
		} else if (TextUtils.isEmpty(emailRe)) {
			WindAlert wa = new WindAlert((Activity) mContext,
					getString(R.string.app_name),
					getString(R.string.errore_applicativo_email_non_verificata_correttamente));
			wa.show();
		} else {
			if (!Tools.isValidEmail(email)) {
				WindAlert wa = new WindAlert((Activity) mContext,
						getString(R.string.app_name),
						getString(R.string.errore_applicativo_email_non_verificata_correttamente));
				wa.show();
			} else if (!Tools.isValidEmail(emailRe)) {
				WindAlert wa = new WindAlert((Activity) mContext,
						getString(R.string.app_name),
						getString(R.string.errore_applicativo_email_non_verificata_correttamente));
				wa.show();
			} else {
				if (!email.equals(emailRe)) {
					WindAlert wa = new WindAlert(
							(Activity) mContext,
							getString(R.string.app_name),
							getString(R.string.errore_applicativo_email_non_verificata_correttamente));
					wa.show();
				} else {

					mCallback.showProgressDialog();

					String adapterName = "MASPAdapter";
					String procedureName = "quaneDexActivate";
					// The address is sent as typed, while the screen later shows it in lower case.
					String[] params = new String[] { user.getMsisdn(), email, "", "" };

					Tools.windLog("155_40", "msisdn: " + user.getMsisdn() + " custCode: "
							+ user.getCustomer_code() + " contractCode: "
							+ user.getContract_code() + " email: " + email);

					WorklightConnector.callRemoteMethod(mContext, adapterName,
							procedureName, params, new WLResponseListener() {

								@Override
								public void onFailure(WLFailResponse failResponse) {
									mCallback.hideProgressDialog();
									Tools.windLog("155_40", failResponse.getErrorMsg());
									updateUIFromQuaneDexActive(false);

								}

								@Override
								public void onSuccess(WLResponse response) {
									try {
										Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "
												+ response.getResponseText());

										// The status must parse to zero. For example, "0" and "00"
										// both pass, while "abc" throws, and the catch reports
										// failure.
										if (ConnectionUtils.isValidWLResponse(response)) {

											String json = response.getResponseJSON().toString();
											QuaneDexActivate quaneDexActivate = gson.fromJson(
													json, QuaneDexActivate.class);

											if (quaneDexActivate != null && quaneDexActivate.getResponse() != null &&
													quaneDexActivate.getResponse().getStatus() != null &&
													!TextUtils.isEmpty(quaneDexActivate.getResponse().getStatus()) &&
													Integer.parseInt(quaneDexActivate.getResponse().getStatus()) == 0) {

												updateUIFromQuaneDexActive(true);
											} else {
												updateUIFromQuaneDexActive(false);
											}
										}
									} catch (Exception e) {
										mCallback.hideProgressDialog();
										e.printStackTrace();
										updateUIFromQuaneDexActive(false);
									}
								}
							});
				}
			}
		}

	}

	/**
	 * Callbacks may run off the UI thread, so the outcome is applied inside runOnUiThread.
	 */
	public void updateUIFromQuaneDexActive(final Boolean success) {

		Runnable run = new Runnable() {

			@Override
			public void run() {

				if (success) {
					// Records in the shared preferences that the payment details changed.
					jsonPrefsEdit.putBoolean("customerDetailsPaymentChange",true).commit();

					quaneDexActiveSuccess();
					mCallback.hideProgressDialog();
				} else {
					mCallback.hideProgressDialog();
					quaneDexActiveFailure();
				}
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * The flag is set before the box is checked, so the listener sees quaneDex active and only
	 * hides the form.
	 */
	public void quaneDexActiveSuccess() {
		mailForm.setVisibility(View.GONE);
		
		quaneDexActive = true;
		
		// The address is copied to the label before the fields are cleared, since the label reads
		// from emailEditText.
		textViewEmail.setText(emailEditText.getText().toString().toLowerCase());
		
		emailEditText.setText("");
		confermaEmailEditText.setText("");

		cbQuaneDex.setChecked(quaneDexActive);
	}

	/**
	 * Shows the generic error and returns the form and box to the state held in quaneDexActive.
	 */
	public void quaneDexActiveFailure() {
		WindAlert wa = new WindAlert((Activity) mContext,
				getString(R.string.app_name),
				getString(R.string.errore_generico));
		wa.show();

		mailForm.setVisibility(View.GONE);
		emailEditText.setText("");
		confermaEmailEditText.setText("");

		// For example, when quaneDex was inactive and the box was checked, this unchecks it. The
		// listener hides the form, and warningQuaneDexDeactivate returns at once.
		cbQuaneDex.setChecked(quaneDexActive);
	}

	/***********************************************
	 *                 quaneDex Deactivate           *
	 ***********************************************/
	public void startServiceQuaneDexDeactivateWL() {
		// Worklight connection
		String mail = textViewEmail.getText().toString();

		// The address sent is the text of textViewEmail, which holds the active e-mail in lower
		// case.
		mCallback.showProgressDialog();

		mCallback.willCloseLeftMenu(null);

		String adapterName = "MASPAdapter";
		String procedureName = "quaneDexDeactivation";
		// The third value "N" goes with the address in the deactivation request.
		String[] params = new String[] { user.getMsisdn(), mail, "N", "", "" };
		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, params, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						mCallback.hideProgressDialog();
						Tools.windLog("155_40", failResponse.getErrorMsg());
						updateUIFromQuaneDexDeactive(false);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							mCallback.hideProgressDialog();
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "
									+ response.getResponseText());

							if (ConnectionUtils.isValidWLResponse(response)) {

								String json = response.getResponseJSON().toString();
								QuaneDexDeactivate quaneDexDeactivate = gson.fromJson(
										json, QuaneDexDeactivate.class);

								// Deactivation counts as done only when the status parses to zero;
								// anything else reports failure.
								if (quaneDexDeactivate != null && quaneDexDeactivate.getResponse() != null &&
										quaneDexDeactivate.getResponse().getStatus() != null &&
										!TextUtils.isEmpty(quaneDexDeactivate.getResponse().getStatus()) &&
										Integer.parseInt(quaneDexDeactivate.getResponse().getStatus()) == 0) {

									updateUIFromQuaneDexDeactive(true);
								} else {
									updateUIFromQuaneDexDeactive(false);
								}
							}

						} catch (Exception e) {
							mCallback.hideProgressDialog();
							e.printStackTrace();
							updateUIFromQuaneDexDeactive(false);
						}
					}
				});

	}

	/**
	 * On success the preference flag is recorded and quaneDexDeactiveSuccess resets the views. On
	 * failure the generic error is shown and the box stays unchecked.
	 */
	public void updateUIFromQuaneDexDeactive(final Boolean success) {

		Runnable run = new Runnable() {

			@Override
			public void run() {

				if (success) {
					jsonPrefsEdit.putBoolean("customerDetailsPaymentChange",true).commit();
					quaneDexDeactiveSuccess();
					mCallback.hideProgressDialog();

				} else {
					mCallback.hideProgressDialog();

					WindAlert wa = new WindAlert((Activity) mContext,
							getString(R.string.app_name),
							getString(R.string.errore_generico));
					wa.show();

				}
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}
	
	
	/**
	 * The flag is cleared before the box is unchecked, so the change listener's call to
	 * warningQuaneDexDeactivate returns at once instead of asking to deactivate again.
	 */
	public void quaneDexDeactiveSuccess(){
		quaneDexActive = false;
		
		textViewEmail.setText(getString(R.string.fatture_mail));
		
		// Both e-mail fields are cleared so that a later activation starts empty.
		emailEditText.setText("");
		confermaEmailEditText.setText("");

		cbQuaneDex.setChecked(quaneDexActive);
	}
	
}
