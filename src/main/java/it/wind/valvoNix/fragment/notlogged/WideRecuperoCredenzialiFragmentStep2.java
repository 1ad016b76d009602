/*
 * Second step of a credential-recovery flow: the user types a code, and the fragment sends it to
 * one of two remote procedures on the same adapter, picked by the "noSms" argument, then shows a
 * confirmation dialog or an error alert. Arguments from the previous step (fisso, noSms, msisdn,
 * email, CF, customerCode, wideRegistrationResponse) choose the instruction text, the request
 * parameters and the dialog title. Both request methods handle the response the same way: they
 * hide the progress indicator and parse the JSON into a SubmitResponse. Status 0 opens the
 * confirmation dialog; every other outcome records a KO screen view and shows an alert.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.LoginRegistation;
import it.wind.valvoNix.bean.SubmitResponse;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import androidx.fragment.app.FragmentManager;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

public class WideRecuperoCredenzialiFragmentStep2 extends ValvoNixFragment {
	/**
	 * JSON parser created in onCreate and used by both parse methods, so they must not run before
	 * onCreate.
	 */
	private Gson gson;
	private EditText txt_input_credenziali;
	private TextView button_forward;
	private TextView label_istruzioni;
	private String dialog_error_message;
	private String dialog_title;

	/**
	 * Comes from the arguments; it must be present whenever noSms is false, because the click
	 * handler reads its customer and site codes.
	 */
	private WideRegistrationResponse wideRegistrationResponse;
	/**
	 * When true, it selects the fixed-line instruction text and the fixed-line confirmation title,
	 * ahead of the noSms check.
	 */
	private boolean fisso;

	private String msisdn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		dialog_title = mContext.getResources().getString(R.string.app_name);
		dialog_error_message = mContext.getResources().getString(R.string.errore_generico);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View mainView = LayoutInflater.from(mContext).inflate(R.layout.recupero_credenziali, null);

		((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.VISIBLE);
		t = mCallback.getTracker();
		// With noSms true the screen name is "Recupero Credenziali No sms step 2"; otherwise it is
		// "Recupero Credenziali step 2".
		t.setScreenName("Recupero Credenziali" + (mArguments.getBoolean("noSms") ? " No sms " : " ") + "step 2");
		t.send(new HitBuilders.AppViewBuilder().build());

		wideRegistrationResponse = (WideRegistrationResponse) mArguments.getSerializable("wideRegistrationResponse");
		fisso = mArguments.getBoolean("fisso");
		msisdn = mArguments.getString("msisdn");

		button_forward = (TextView) mainView.findViewById(R.id.button_forward);
		label_istruzioni = (TextView) mainView.findViewById(R.id.label_istruzioni);

		// The checks run in order, so fisso takes precedence over noSms when both are set.
		if (fisso) {
			label_istruzioni.setText(R.string.recupero_credenziali_istruzione_2_fisso);
		} else if (mArguments.getBoolean("noSms")) {
			// The e-mail from the arguments is inserted into the formatted instruction string.
			label_istruzioni.setText(mRes.getString(R.string.retrive_no_sms_info_codice,mArguments.getString("email")));
		} else {
			label_istruzioni.setText(R.string.recupero_credenziali_istruzione_2);
		}
		txt_input_credenziali = (EditText) mainView.findViewById(R.id.txt_input_credenziali);

		button_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The input is trimmed, so a blank or whitespace-only code makes the click do
				// nothing and show no message.
				final String codice = txt_input_credenziali.getText().toString().trim();
				// getBoolean returns false when the key is missing, so an absent flag takes the
				// msisdn-based path.
				Boolean isNoSms = mArguments.getBoolean("noSms");
				if (!TextUtils.isEmpty(codice)) {
					if (isNoSms) {
						String codiceFiscale = mArguments.getString("CF");
						String customerCode = mArguments.getString("customerCode");
						validateRegistrazioneCF(customerCode,codice, codiceFiscale, mArguments.getString("email"));
					} else {
						// The e-mail slot is sent as an empty string on this path.
						validateRegistrazione(codice, msisdn, wideRegistrationResponse.getCustomerCode(), "", wideRegistrationResponse.getSiteCode());
					}
				}
			}
		});

		return mainView;
	}

	/**
	 * Builds and shows the success dialog inside a runnable posted to the UI thread, because it is
	 * reached from network callbacks.
	 */
	protected void validateCodice() {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				// Apro il dialog
				final Dialog dialog = new Dialog(mContext);
				dialog.setCancelable(false);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.recupero_credenziali_popup);

				// Records the OK screen view each time the dialog is built.
				t = mCallback.getTracker();
				t.setScreenName("Recupero Credenziali thk page - OK");
				t.send(new HitBuilders.AppViewBuilder().build());

				TextView desc_title = (TextView) dialog.findViewById(R.id.desc_title);
				if (fisso || mArguments.getBoolean("noSms")) {
					desc_title.setText(R.string.verifica_credenziali_fisso);
				} else {
					desc_title.setText(R.string.recupero_credenziali_dati_accesso);
				}

				TextView declineButton = (TextView) dialog.findViewById(R.id.ok_btn);

				// The progress indicator is hidden again before the dialog appears; the success
				// callback has already hidden it.
				mCallback.hideProgressDialog();

				dialog.show();

				declineButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// torno alla pagina precedente
						dialog.dismiss();
						// With a null name it clears the whole back stack rather than just this
						// step.
						getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}
				});
			}
		};

		((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Sends seven parameters in a fixed order: PIN, msisdn, customer code, e-mail, then the
	 * constants "E", "RETRIEVE_CREDENTIAL" and "APP". The reply reaches one of the listener
	 * callbacks below.
	 */
	public void validateRegistrazione(String codicePin, String msisdn, String codCliente, String email, String siteCode) {
		mCallback.showProgressDialog();
		String adapter = "WIDEAdapterDispo";
		String procedure = "checkRegistrationCodeNew";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapter, procedure, Tools.getLocalizedParameterArray(mContext, new String[] { codicePin, msisdn, codCliente, email, "E", "RETRIEVE_CREDENTIAL", "APP" }), new WLResponseListener() {
			@Override
			public void onSuccess(WLResponse response) {
				try {
					mCallback.hideProgressDialog();
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					// A response that fails the connector's validity check gets the generic error
					// alert, not the invalid-code alert.
					if (ConnectionUtils.isValidWLResponse(response)) {
						String responseText = response.getResponseJSON().toString();
						SubmitResponse res = parseResponseSubmitJson(responseText);

						// Status "0" leads to the dialog and "1" leads to the invalid-code alert.
						// A non-numeric status makes parseInt throw, and a missing response object
						// throws too; the catch below turns either into the generic error.
						if (res != null && Integer.parseInt(res.getResponse().getStatus()) == 0) {
							validateCodice();
						} else {
							t = mCallback.getTracker();
							t.setScreenName("Recupero Credenziali thk page - KO");
							t.send(new HitBuilders.AppViewBuilder().build());
							// The invalid-code alert is posted to the activity's UI thread and
							// hides the progress indicator once more.
							Runnable run = new Runnable() {
								public void run() {
									WindAlert acw = new WindAlert((Activity) mContext, dialog_title, mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
									acw.show();
									mCallback.hideProgressDialog();
								}
							};
							getActivity().runOnUiThread(run);
						}
					} else {
						t = mCallback.getTracker();
						t.setScreenName("Recupero Credenziali thk page - KO");
						t.send(new HitBuilders.AppViewBuilder().build());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

				} catch (Exception e) {
					t = mCallback.getTracker();
					t.setScreenName("Recupero Credenziali thk page - KO");
					t.send(new HitBuilders.AppViewBuilder().build());
					e.printStackTrace();
					WindAlert.printGenericError(getActivity(), mCallback);
				}
			}

			@Override
			public void onFailure(WLFailResponse response) {
				mCallback.hideProgressDialog();
				Tools.windLog("155_40", response.getErrorMsg());

				WindAlert.printGenericError(getActivity(), mCallback);
				t = mCallback.getTracker();
				t.setScreenName("Recupero Credenziali thk page - KO");
				t.send(new HitBuilders.AppViewBuilder().build());
			}
		});
	}
	
	
	/**
	 * The variant for the no-SMS path sends six parameters: customer code first, then the PIN, the
	 * tax code and the e-mail, then "RETRIEVE_CREDENTIAL_NOCLI" and "APP". It calls
	 * checkRegistrationCF and handles the response in the same way as validateRegistrazione.
	 */
	public void validateRegistrazioneCF(String codCliente, String codicePin, String codiceFiscale, String email) {
		mCallback.showProgressDialog();
		String adapter = "WIDEAdapterDispo";
		String procedure = "checkRegistrationCF";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapter, procedure, 
				Tools.getLocalizedParameterArray(mContext, new String[] {  codCliente,codicePin, codiceFiscale, email, "RETRIEVE_CREDENTIAL_NOCLI", "APP" }), new WLResponseListener() {
			@Override
			public void onSuccess(WLResponse response) {
				try {
					mCallback.hideProgressDialog();
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					if (ConnectionUtils.isValidWLResponse(response)) {
						
						String responseText = response.getResponseJSON().toString();
						SubmitResponse res = parseResponseSubmitJson(responseText);

						// Same rule as the other path: only a numeric status equal to 0 counts as
						// success.
						if (res != null && Integer.parseInt(res.getResponse().getStatus()) == 0) {
							validateCodice();
						} else {
							t = mCallback.getTracker();
							t.setScreenName("Recupero Credenziali thk page - KO");
							t.send(new HitBuilders.AppViewBuilder().build());
							Runnable run = new Runnable() {
								public void run() {
									WindAlert acw = new WindAlert((Activity) mContext, dialog_title, mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
									acw.show();
								}
							};
							getActivity().runOnUiThread(run);
						}
					} else {
						t = mCallback.getTracker();
						t.setScreenName("Recupero Credenziali thk page - KO");
						t.send(new HitBuilders.AppViewBuilder().build());
						WindAlert.printGenericError(getActivity(), mCallback);
					}
				} catch (Exception e) {
					t = mCallback.getTracker();
					t.setScreenName("Recupero Credenziali thk page - KO");
					t.send(new HitBuilders.AppViewBuilder().build());
					e.printStackTrace();
					WindAlert.printGenericError(getActivity(), mCallback);
				}
			}

			@Override
			public void onFailure(WLFailResponse response) {
				mCallback.hideProgressDialog();
				Tools.windLog("155_40", response.getErrorMsg());

				WindAlert.printGenericError(getActivity(), mCallback);
				t = mCallback.getTracker();
				t.setScreenName("Recupero Credenziali thk page - KO");
				t.send(new HitBuilders.AppViewBuilder().build());
			}
		});
	}

	/**
	 * Returns null for a null or empty string; otherwise Gson maps the JSON onto LoginRegistation.
	 */
	public LoginRegistation parseResponseJson(String responseJson) {
		if (responseJson != null && !TextUtils.isEmpty(responseJson))
			return gson.fromJson(responseJson, LoginRegistation.class);
		return null;
	}

	/**
	 * Returns null for a null or empty string, which the callers treat as failure. Otherwise it
	 * maps the JSON onto SubmitResponse, whose nested status string decides success.
	 */
	public SubmitResponse parseResponseSubmitJson(String responseJson) {
		if (responseJson != null && !TextUtils.isEmpty(responseJson))
			return gson.fromJson(responseJson, SubmitResponse.class);
		return null;
	}

}
