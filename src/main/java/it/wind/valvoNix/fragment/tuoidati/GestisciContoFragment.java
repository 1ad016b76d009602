/*
 * Shows and changes two settings on the user's account: the quaneDex flag with its email address,
 * and the traffic-detail flag. Values passed in mArguments set both checkboxes first. Listeners on
 * the boxes and on the confirm button then start Worklight adapter calls, and each call's outcome
 * goes to an updateUI or changeTrafficCheck method that posts its view changes through
 * runOnUiThread. Several steps set or clear quaneDex before cbQuaneDex is checked or unchecked,
 * because the checkbox listener branches on that flag.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Response;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class GestisciContoFragment extends ValvoNixFragment {

	/**
	 * Root view inflated in onCreateView; onViewCreated finds every widget through it instead of
	 * through its view parameter.
	 */
	private View mainView;

	private Boolean showPayment = false;
	/**
	 * Last known quaneDex state. The cbQuaneDex listener reads it to decide whether checking the
	 * box opens the mail form.
	 */
	private Boolean quaneDex = false;
	/**
	 * True only when the line type is exactly "FISSO". It picks the lineType parameter sent by
	 * changeFlagDettaglioTraffico.
	 */
	private Boolean fisso = false;
	/**
	 * Toggled by the title click handler installed in updateContoBox, to flip between the open and
	 * closed form.
	 */
	private Boolean mailFormVisibile = false;
	private Boolean dettaglioTraffico = false;
	/**
	 * Set after checkOrderPending reads the order status, and set to true after a successful
	 * traffic-flag change.
	 */
	private Boolean operationInProgress = false;

	/**
	 * Shows the stored address while quaneDex is active, and a label otherwise.
	 */
	private TextView title_quanedex;

	private TextView email_edit_text;
	private TextView conferma_email_edit_text;
	
	private TextView quanedex_text;
	private TextView btn_conferma_quanedex;

	private CheckBox cbQuaneDex;
	private CheckBox cbDetail;

	private View mail_form;
	
	/**
	 * Both confirmation dialogs are built once in onViewCreated with the cost already substituted;
	 * checkOrderPending shows one of them.
	 */
	private WindAlert wa_active;
	private WindAlert wa_deactive;

	/**
	 * Both dialogs share these listeners. The user's click has already flipped cbDetail, so its
	 * current state tells which dialog is open.
	 */
	private View.OnClickListener listner_ok;
	private View.OnClickListener listner_no;

	/**
	 * Stored address from the arguments, replaced after a successful activation; deactivation
	 * validates it and sends it.
	 */
	private String email = "";
	
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;

	/**
	 * Placeholder token inside the traffic-detail strings. It is replaced with the "cost" argument
	 * before display.
	 */
	private static final String COSTO_OPERAZIONE = "COSTO_OPERAZIONE";
	
	private Gson gson;

	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
					+ "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "json" file holds the cached "billingInfo" entry that the
		// service calls below empty.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		// One editor is kept for the fragment's life. Each later write calls commit(), which
		// writes synchronously.
		jsonPrefsEdit = jsonPrefs.edit();
		// Only changeFlagDettaglioTraffico uses this parser, to read a successful response.
		gson = FormattedGsonBuilder.getFormattedParser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null parent, the layout_* attributes of the layout's root element are not
		// applied.
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.gestisci_conto, null);

		// The screen name includes the line type, so analytics views are reported separately for
		// each line type.
		t = mCallback.getTracker();
		t.setScreenName("Gestisci il tuo conto " + user.getLineType());
		t.send(new HitBuilders.AppViewBuilder().build());

		return mainView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Bundle.getBoolean returns false when a key is missing, so both flags default to off.
		this.quaneDex = mArguments.getBoolean("quanedex");

		// getString returns null when the key is missing; the TextUtils.isEmpty check below treats
		// null as empty.
		this.email = mArguments.getString("email");

		this.dettaglioTraffico = mArguments.getBoolean("dettaglioTraffico");
		
		this.fisso = TextUtils.equals(user.getLineType(), "FISSO");

		cbQuaneDex = (CheckBox) mainView.findViewById(R.id.checkbox_on_off);

		cbDetail = (CheckBox) mainView.findViewById(R.id.checkbox_detail);

		title_quanedex = (TextView) mainView.findViewById(R.id.txt_mail);
		email_edit_text = (TextView) mainView
				.findViewById(R.id.email_edit_text);
		conferma_email_edit_text = (TextView) mainView
				.findViewById(R.id.conferma_email_edit_text);
		
		quanedex_text = (TextView) mainView
				.findViewById(R.id.gestisci_quanedex_text);
		mail_form = mainView.findViewById(R.id.mail_form);

		btn_conferma_quanedex = (TextView) mainView
				.findViewById(R.id.btn_conferma_quanedex);

		// Setting the traffic box here starts no remote call, because cbDetail reacts only to
		// clicks, not to check changes.
		cbDetail.setChecked(dettaglioTraffico);
		
		// SME users never see the traffic-detail row or its separator.
		if (user.isSme()) {
			mainView.findViewById(R.id.dettaglio_traffico_layout).setVisibility(View.GONE);
			mainView.findViewById(R.id.separator_dettaglio).setVisibility(View.GONE);
		}

		// The box is set before its change listener is attached, so the starting state cannot open
		// the deactivation dialog.
		cbQuaneDex.setChecked(quaneDex);

		// The stored address fills the form only when quaneDex is active and an address was
		// passed; otherwise only the explanatory text shows.
		if (quaneDex && !TextUtils.isEmpty(email))
			updateContoBox();
		else {
			quanedex_text.setVisibility(View.VISIBLE);
		}

		cbQuaneDex.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					// After a successful activation, quaneDex is true when the box is re-checked,
					// so the form stays hidden instead of asking for an address again.
					if (quaneDex) {
						mail_form.setEnabled(false);
						mail_form.setVisibility(View.GONE);
					} else {
						mail_form.setEnabled(true);
						mail_form.setVisibility(View.VISIBLE);
					}
				}

				else {
					mail_form.setVisibility(View.GONE);
					// Unchecking asks for confirmation only if quaneDex is currently active.
					warningQuaneDexDeactivate();
				}
			}
		});

		// The form starts hidden in every case, including when updateContoBox filled it.
		mail_form.setEnabled(false);
		mail_form.setVisibility(View.GONE);

		btn_conferma_quanedex.setClickable(true);
		btn_conferma_quanedex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local shadows the email field; the field changes only after the server
				// confirms activation.
				String email = email_edit_text.getText().toString();
				String email_conferma = conferma_email_edit_text.getText()
						.toString();

				Tools.windLog("155_40", "CLICK per attivazione e/o modifica " + email
						+ " = " + email_conferma);

				// Either field being empty shows the fill-in-the-data error and sends nothing.
				if (TextUtils.isEmpty(email) || TextUtils.isEmpty(email_conferma)) {
					WindAlert wa = new WindAlert((Activity) mContext,
							getString(R.string.app_name),
							getString(R.string.errore_inserire_i_dati));

					wa.show();

				} else {
					if (EMAIL_ADDRESS_PATTERN.matcher(email.trim()).matches()
							&& EMAIL_ADDRESS_PATTERN.matcher(
									email_conferma.trim()).matches()) {

						if (email.trim().equals(email_conferma.trim())) {

							startServiceQuaneDexActivateWL(email.trim());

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
		
		// The cost must be present. String.replace throws NullPointerException when the
		// replacement is null.
		String costo = mArguments.getString("cost");
		
		wa_active = new WindAlert(
				(Activity) mContext,
				mContext.getString(R.string.gestisci_dettaglio),
				mContext.getString(R.string.gestisci_dettaglio_traffico_attiva).replace(COSTO_OPERAZIONE, costo));
		
		wa_deactive = new WindAlert(
				(Activity) mContext,
				mContext.getString(R.string.gestisci_dettaglio),
				mContext.getString(R.string.gestisci_dettaglio_traffico_disattiva).replace(COSTO_OPERAZIONE, costo));
		
		// Cancel undoes the user's click: a box that is now checked goes back to unchecked, and
		// the reverse.
		listner_no = new View.OnClickListener() {
			public void onClick(View v) {

				if (cbDetail.isChecked()) {
					wa_active.dismiss();
					cbDetail.setChecked(false);
				} else {
					wa_deactive.dismiss();
					cbDetail.setChecked(true);
				}
			}
		};
		
		// Confirm sends "Y" when the box is now checked and "N" when it is unchecked, and passes
		// the desired final state.
		listner_ok = new View.OnClickListener() {
			public void onClick(View v) {

				if (cbDetail.isChecked()) {
					wa_active.dismiss();
					changeFlagDettaglioTraffico("Y", true);

				} else {
					wa_deactive.dismiss();
					changeFlagDettaglioTraffico("N", false);
				}
			}
		};
		
		// An OnClickListener is used here rather than a check-change listener, so the setChecked
		// calls made elsewhere never start a new order check.
		cbDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkOrderPending();
			}

		});
		
		ImageView image_info = (ImageView) mainView
				.findViewById(R.id.image_info);
		image_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cost is read again from the arguments here, so the same null rule holds.
				Alerts.showInfo((Activity)mContext, mContext.getString(R.string.gestisci_dettaglio), 
						mContext.getString(R.string.gestisci_dettaglio_traffico_info)
						.replace(COSTO_OPERAZIONE, mArguments.getString("cost")));
				
			}
		});

	}

	private void updateContoBox() {

		// All three displays are lowercased. The field email itself keeps its case.
		email_edit_text.setText(email.toLowerCase());
		conferma_email_edit_text.setText(email.toLowerCase());
		title_quanedex.setText(email.toLowerCase());

		quanedex_text.setVisibility(View.GONE);

	
		// Each tap toggles between the open form with its label and the closed view showing the
		// address; mailFormVisibile tracks which one is current.
		title_quanedex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mailFormVisibile) {

					quanedex_text.setVisibility(View.VISIBLE);
					mail_form.setVisibility(View.VISIBLE);
					title_quanedex.setText(mContext
							.getString(R.string.gestisci_quanedex));

					mailFormVisibile = true;
					
				} else {

					quanedex_text.setVisibility(View.GONE);
					mail_form.setVisibility(View.GONE);
					title_quanedex.setText(email.toLowerCase());

					mailFormVisibile = false;
				}
			}
		});

	}

	/**
	 * The dialog cannot be cancelled, so exactly one of its buttons runs. "ko" re-checks the box,
	 * and because quaneDex is still true the listener only hides the form.
	 */
	public void warningQuaneDexDeactivate() {

		// When quaneDex is inactive, unchecking only hides the form and starts no call.
		if (quaneDex) {

			final Dialog dialog = new Dialog(mContext);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.quanedex_popup);

			TextView ko_btn = (TextView) dialog.findViewById(R.id.ko_btn);
			TextView ok_btn = (TextView) dialog.findViewById(R.id.ok_btn);

			dialog.show();
			ko_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					cbQuaneDex.setChecked(true);
				}
			});

			ok_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startServiceQuaneDexDeactivateWL();
				}
			});
		}
	}

	public void checkOrderPending() {
		// The click has already flipped cbDetail, so every failure path below flips it back.
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "checkOrderPending";
		String[] parameters = { user.getMsisdn(),
				user.getCustomer_code(), user.getContract_code() };

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, parameters, new WLResponseListener() {
					@Override
					public void onFailure(final WLFailResponse failResponse) {
						// The failure callback posts its UI work to the main thread before
						// reverting the box and hiding the progress.
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								cbDetail.setChecked(!cbDetail.isChecked());
								mCallback.hideProgressDialog();
								Tools.windLog("155_40", failResponse.getErrorMsg());
							}
						};
						getActivity().runOnUiThread(runnable);
					}

					@Override
					public void onSuccess(WLResponse response) {

						mCallback.hideProgressDialog();

						try {

							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

							JSONObject jObj = response.getResponseJSON();
							// A "response.status" of "0" moves on to the confirmation dialog for
							// the box's new state; any other status is treated as a pending order.
							if (TextUtils.equals(jObj.getJSONObject("response").getString("status"), "0")) {

								operationInProgress = false;
								
								if (operationInProgress) {

									final WindAlert wa = new WindAlert(
											(Activity) mContext,
											mContext.getString(R.string.esito_richiesta),
											mContext.getString(R.string.gestisci_dettaglio_esito_richiesta));

									wa.show(mContext.getString(R.string.bottone_ok), new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											wa.dismiss();
											Runnable runnable = new Runnable() {
												@Override
												public void run() {
													cbDetail.setChecked(!cbDetail.isChecked());
												}
											};
											getActivity().runOnUiThread(runnable);
										}
									});

								} else {

									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// The checked state picks the dialog. The activation
											// dialog puts Cancel first and Confirm second; the
											// deactivation dialog puts Yes first, wired to
											// confirm.
											if (cbDetail.isChecked())
												wa_active.show(mContext.getString(R.string.bottone_annulla), listner_no, mContext.getString(R.string.bottone_conferma), listner_ok);
											else
												wa_deactive.show(mContext.getString(R.string.bottone_si), listner_ok, mContext.getString(R.string.bottone_no), listner_no);
										}
									});

								}
								
							} else {

								// A pending order reverts the box and shows the server's reason to
								// the user.
								Runnable runnable = new Runnable() {
									@Override
									public void run() {
										cbDetail.setChecked(!cbDetail
												.isChecked());
										mCallback.hideProgressDialog();
									}
								};
								getActivity().runOnUiThread(runnable);

								operationInProgress = true;

								String pendingMessage = jObj.getJSONObject("response").getString("reason");
								// An empty reason falls back to the generic "request in progress"
								// text.
								if(TextUtils.isEmpty(pendingMessage)) pendingMessage = mContext.getResources().getString(R.string.open_internet_richiesta_in_corso);

								final String message = pendingMessage;
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										WindAlert wa = new WindAlert((Activity) mContext,
												mRes.getString(R.string.esito_richiesta), message);

										wa.show();
									}
								});
							}

						} catch (Exception e) {

							// A response without the expected "response" object throws a
							// JSONException and ends here, which reverts the box.
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									cbDetail.setChecked(!cbDetail.isChecked());
									mCallback.hideProgressDialog();
								}
							};
							getActivity().runOnUiThread(runnable);

							e.printStackTrace();
						}

					}
				});

	}

	public void startServiceQuaneDexActivateWL(String email) {
		mCallback.willCloseLeftMenu(null);
		mCallback.showProgressDialog();

		String adapterName = "MASPAdapter";
		String procedureName = "quaneDexActivate";
		// The adapter receives the number, the new address and two empty strings.
		String[] params = { user.getMsisdn(), email, "", "" };

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params,
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						updateUIFromQuaneDexActive(false);
					}

					@Override
					public void onSuccess(WLResponse response) {

						try {

							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

							// On success the cached billingInfo is emptied before the UI is
							// updated.
							if (ConnectionUtils.isSuccessful(response)) {

								jsonPrefsEdit.putString("billingInfo", "").commit();
								updateUIFromQuaneDexActive(true);
								
							} else {
								
								updateUIFromQuaneDexActive(false);
							}

						} catch (Exception e) {
							e.printStackTrace();
							updateUIFromQuaneDexActive(false);

						}

					}
				});
	}

	public void startServiceQuaneDexDeactivateWL() {
		String adapterName = "MASPAdapter";
		String procedureName = "quaneDexDeactivation";

		// se l'email non è valida bisogna resituire un errore e inibire il
		// progress
		if (!Tools.isValidEmail(email)) {

			WindAlert wa = new WindAlert((Activity) mContext,
					getString(R.string.app_name), getString(R.string.errore_generico));
			// Re-checking while quaneDex is still true only hides the form, so the user's uncheck
			// is undone without opening a dialog.
			cbQuaneDex.setChecked(true);
					
			wa.show();
			
		} else {
			
			mCallback.showProgressDialog();

			mCallback.willCloseLeftMenu(null);
			
			WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
					new String[] {user.getMsisdn(), email, "N", "", ""}, 
					new WLResponseListener() {
						@Override
						public void onFailure(WLFailResponse failResponse) {
							
							Tools.windLog("155_40", failResponse.getErrorMsg());
							updateUIFromQuaneDexDeactive(false);
	
						}
	
						@Override
						public void onSuccess(WLResponse response) {
	
							try {
	
								Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
	
								if (ConnectionUtils.isSuccessful(response)) {
	
									jsonPrefsEdit.putString("billingInfo", "").commit();
									updateUIFromQuaneDexDeactive(true);
									
								} else {
	
									updateUIFromQuaneDexDeactive(false);
								}
	
							} catch (Exception e) {
	
								e.printStackTrace();
								updateUIFromQuaneDexDeactive(false);
							}
						}
					});
		}
	}

	public void changeFlagDettaglioTraffico(String flag, final boolean activation) {
		
		// activation is the state the user asked for; every failure path restores !activation.
		mCallback.willCloseLeftMenu(null);
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "changeTrafficFlagType";
		String[] params = {
				user.getMsisdn(), // msisdn
				user.getCustomer_code(), // customer code
				user.getContract_code(), // contract code
				fisso ? "Infostrada" : "Mobile", // lineType
				"APP", // channel
				flag // traffic flag type
		};

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, params,
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						// On failure the user sees both the result alert from changeTrafficCheck
						// and the generic error.
						changeTrafficCheck(!activation);
						
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {

						try {

							Tools.windLog("155_40","onSuccess " + response.getStatus() + " " + response.getResponseText());

							// Only a successful response keeps the new state. Any other response
							// restores the previous state and shows the generic error.
							if (ConnectionUtils.isSuccessful(response)) {

								String json = response
										.getResponseJSON().toString();
								Response parsedResponse = gson.fromJson(
										json, Response.class);

								operationInProgress = true;
								changeTrafficCheck(activation);

							} else {
								
								changeTrafficCheck(!activation);

								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										WindAlert wa = new WindAlert((Activity) mContext,
												GestisciContoFragment.this.getString(R.string.app_name),
												GestisciContoFragment.this.getString(R.string.errore_generico));

										wa.show();
									}
								});
							}
							
							// This hide runs on both branches above; the catch block hides the
							// progress itself.
							mCallback.hideProgressDialog();

						} catch (Exception e) {

							e.printStackTrace();
							mCallback.hideProgressDialog();
							
							changeTrafficCheck(!activation);

							WindAlert wa = new WindAlert((Activity) mContext,
									GestisciContoFragment.this.getString(R.string.app_name),
									GestisciContoFragment.this.getString(R.string.errore_generico));

							wa.show();
						}
					}
				});
	}

	public void updateUIFromQuaneDexActive(final Boolean success) {
		// This is the same view as quanedex_text, looked up again here.
		final TextView gestisci_quanedex = (TextView) mainView
				.findViewById(R.id.gestisci_quanedex_text);

		Runnable run = new Runnable() {

			@Override
			public void run() {

				if (success) {

					mail_form.setVisibility(View.GONE);

					// quaneDex is set before setChecked(true) so the checkbox listener takes the
					// branch that hides the form.
					quaneDex = true;

					title_quanedex.setText(email_edit_text.getText().toString()
							.toLowerCase());
					email = email_edit_text.getText().toString().trim();
					email_edit_text.setText("");
					gestisci_quanedex.setVisibility(View.GONE);
					conferma_email_edit_text.setText("");

					cbQuaneDex.setChecked(true);

					mCallback.hideProgressDialog();

				} else {

					WindAlert wa = new WindAlert((Activity) mContext,
							getString(R.string.app_name),
							getString(R.string.errore_generico));

					wa.show();
					gestisci_quanedex.setVisibility(View.VISIBLE);
					// Failure resets the box to the last known state. If that state is false,
					// unchecking hides the form, and the deactivation dialog stays closed because
					// quaneDex is false.
					cbQuaneDex.setChecked(quaneDex);
					mCallback.hideProgressDialog();
				}
			}
		};

		((Activity) mContext).runOnUiThread(run);

	}

	public void quaneDexActiveSuccess() {

	}

	public void quaneDexActiveFailure() {

	}

	public void updateUIFromQuaneDexDeactive(final Boolean success) {
		Runnable run = new Runnable() {

			@Override
			public void run() {

				if (success) {

					// Called only from this runnable, so quaneDexDeactiveSuccess changes views on
					// the UI thread.
					quaneDexDeactiveSuccess();
					mCallback.hideProgressDialog();

				} else {

					mCallback.hideProgressDialog();

					WindAlert wa = new WindAlert((Activity) mContext,
							getString(R.string.app_name),
							getString(R.string.errore_generico));

					wa.show();

					// quaneDex is still true here, so re-checking only hides the form and does not
					// reopen it.
					cbQuaneDex.setChecked(true);

				}
			}
		};

		((Activity) mContext).runOnUiThread(run);

	}

	/**
	 * quaneDex is cleared before the box is unchecked. If the listener fires,
	 * warningQuaneDexDeactivate then finds e-conto inactive and shows no second confirmation.
	 */
	public void quaneDexDeactiveSuccess() {
		quaneDex = false;
		// The title goes back to the default label because no address is active any more.
		title_quanedex.setText(getString(R.string.fatture_mail));
		email_edit_text.setText("");
		conferma_email_edit_text.setText("");
		cbQuaneDex.setChecked(quaneDex);
	}

	public void changeTrafficCheck(final boolean state) {

		// Every traffic-flag outcome, success or failure, empties the cached billingInfo.
		jsonPrefsEdit.putString("billingInfo", "").commit();

		Runnable r = new Runnable() {

			@Override
			public void run() {
				// The same result alert is shown whatever the outcome; only the box state passed
				// in differs.
				WindAlert windAlert = new WindAlert(getActivity(),
						mRes.getString(R.string.gestisci_dettaglio_title), mRes
								.getString(R.string.gestisci_dettaglio_esito)
								.toString());
				windAlert.show();
				// setChecked does not fire cbDetail's OnClickListener, so restoring the box starts
				// no new order check.
				cbDetail.setChecked(state);

			}
		};

		((Activity) mContext).runOnUiThread(r);
	}
}
