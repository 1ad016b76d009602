/*
 * Runs the second step of registration, where the user enters the code they received. It reuses
 * the step-1 layout, hides its terms area and shows instructions chosen by the fisso flag and the
 * noSms argument. On forward, the code is checked remotely: checkRegistrationCodeNew uses the
 * number plus the customer and site codes from step 1's reply, while checkRegistrationCF is used
 * in the no-SMS flow with the customer code, CF and email from the arguments. A successful check
 * calls validateCodice, which adds the results to the arguments and opens step 3; a failed check
 * shows an invalid-code alert.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

public class WideRegistrazioneStandardFragmentStep2 extends ValvoNixFragment {

	/**
	 * Values read from the arguments in onCreateView. The SMS path needs them for the remote
	 * check, and validateCodice passes them on to step 3.
	 */
	private WideRegistrationResponse wideRegistrationResponse;

	private boolean fisso;
	private String msisdn;

	private String dialog_title;
	private String dialog_error_message;

	private TextView button_forward;
	private TextView label_istruzioni;
	private RelativeLayout condizioni_layout;

	private EditText txt_input_credenziali;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		dialog_title = mContext.getResources().getString(R.string.app_name);
		dialog_error_message = mContext.getResources().getString(R.string.errore_generico);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Same layout as step 1; the terms area is hidden below.
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.registrazione_layout_step1, null);
		((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);

		t = mCallback.getTracker();
		// The screen name is "Registrazione standard No sms step 2" or "Registrazione standard
		// step 2", depending on the noSms argument.
		t.setScreenName("Registrazione standard" + (mArguments.getBoolean("noSms") ? " No sms " : " ") + "step 2");
		t.send(new HitBuilders.AppViewBuilder().build());

		wideRegistrationResponse = ((WideRegistrationResponse) mArguments.getSerializable("wideRegistrationResponse"));
		fisso = mArguments.getBoolean("fisso");
		msisdn = mArguments.getString("msisdn");

		button_forward = (TextView) mainView.findViewById(R.id.button_forward);
		label_istruzioni = (TextView) mainView.findViewById(R.id.label_istruzioni);

		// fisso takes precedence over noSms when choosing the instruction text.
		if (fisso) {
			label_istruzioni.setText(R.string.registrazione_istruzione_2_fisso);
		} else {
			if (mArguments.getBoolean("noSms")) {
				label_istruzioni.setText(mRes.getString(R.string.registration_no_sms_info_codice));
			} else {
				label_istruzioni.setText(R.string.registrazione_istruzione_2);
			}

		}
		// Closes the progress dialog still open from the previous step's transition.
		mCallback.hideProgressDialog();

		txt_input_credenziali = (EditText) mainView.findViewById(R.id.txt_input_credenziali);

		condizioni_layout = (RelativeLayout) mainView.findViewById(R.id.condizioni_layout);
		condizioni_layout.setVisibility(View.GONE);

		button_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final String codice = txt_input_credenziali.getText().toString().trim();
				// getBoolean returns false for a missing key, so when step 1 gives no noSms, the
				// SMS path is taken.
				Boolean isNoSms = mArguments.getBoolean("noSms");
				if (!TextUtils.isEmpty(codice)) {

					mCallback.showProgressDialog();

					if (isNoSms) {

						String email = mArguments.getString("email");
						String codiceFiscale = mArguments.getString("CF");
						String customerCode = mArguments.getString("customerCode");
						validateRegistrazioneWLCF(customerCode, codice, codiceFiscale, email);
					} else {
						// The SMS path reads the customer and site codes from step 1's reply and
						// sends an empty email.
						validateRegistrazioneWL(codice, msisdn, wideRegistrationResponse.getCustomerCode(), "",
								wideRegistrationResponse.getSiteCode());
					}

				}

			}
		});

		return mainView;
	}

	/**
	 * The bundle is mArguments itself, so step 3 receives every argument step 2 had (noSms, CF,
	 * customerCode and so on) plus these values. The typed code is stored as "password", and
	 * operation is REGISTER_NOCLI or REGISTER to match the check that ran.
	 */
	protected void validateCodice(final String responseJson) {

		Bundle b = mArguments;
		b.putBoolean("fisso", fisso);
		b.putString("user_json", responseJson);
		b.putString("msisdn", msisdn);
		b.putString("password", txt_input_credenziali.getText().toString().trim());
		b.putString("email", mArguments.getString("email"));

		Boolean isNoSms = mArguments.getBoolean("noSms");

		if (isNoSms) {
			b.putString("operation", "REGISTER_NOCLI");
		} else {
			b.putString("operation", "REGISTER");
		}

		b.putSerializable("wideRegistrationResponse", wideRegistrationResponse);

		WideRegistrazioneStandardFragmentStep3 rcf = new WideRegistrazioneStandardFragmentStep3();
		rcf.setArguments(b);
		getFragmentManager().beginTransaction().replace(R.id.login_container, rcf, "registrazione_3").addToBackStack(null).commit();
		mCallback.hideProgressDialog();
	}

	/**
	 * Sends the code, number, customer code, email, site code, "REGISTER" and "APP" in that fixed
	 * order.
	 */
	public void validateRegistrazioneWL(String codicePin, String msisdn, String codCliente, String email, String siteCode) {
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "checkRegistrationCodeNew";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(mContext, new String[] {
				codicePin, msisdn, codCliente, email, siteCode, "REGISTER", "APP" }), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);

			}

			@Override
			public void onSuccess(WLResponse response) {
				try {

					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					// Unlike step 1, the reply is not parsed here; the raw JSON of a successful
					// reply is passed on as user_json.
					if (ConnectionUtils.isValidWLResponse(response)) {

						if (ConnectionUtils.isSuccessful(response)) {
							final String responseJson = response.getResponseJSON().toString();
							Runnable runnable = new Runnable() {

								@Override
								public void run() {
									validateCodice(responseJson);
								}
							};
							// The callback may run off the UI thread, so the fragment switch is
							// posted through getActivity().
							getActivity().runOnUiThread(runnable);

						} else {

							Runnable runnable = new Runnable() {

								@Override
								public void run() {
									// An unsuccessful but valid reply always shows the
									// invalid-code message rather than the server's reason, and
									// closes the progress dialog.
									WindAlert wa = new WindAlert((Activity) mContext, dialog_title, mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
									wa.show();
									mCallback.hideProgressDialog();
								}
							};
							getActivity().runOnUiThread(runnable);
						}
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
	 * No-SMS variant. Its parameter order starts with the customer code, then the code, CF, email,
	 * "REGISTER_NOCLI" and "APP"; otherwise the reply is handled the same way as in
	 * validateRegistrazioneWL.
	 */
	public void validateRegistrazioneWLCF(String codCliente, String codicePin, String codiceFiscale, String email) {
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "checkRegistrationCF";
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(mContext, new String[] {
				codCliente, codicePin, codiceFiscale, email, "REGISTER_NOCLI", "APP" }), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse failResponse) {
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);

			}

			@Override
			public void onSuccess(WLResponse response) {
				try {

					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

					if (ConnectionUtils.isValidWLResponse(response)) {

						if (ConnectionUtils.isSuccessful(response)) {
							final String responseJson = response.getResponseJSON().toString();
							Runnable runnable = new Runnable() {

								@Override
								public void run() {
									validateCodice(responseJson);
								}
							};
							getActivity().runOnUiThread(runnable);

						} else {

							Runnable runnable = new Runnable() {

								@Override
								public void run() {
									WindAlert wa = new WindAlert((Activity) mContext, dialog_title, mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
									wa.show();
									mCallback.hideProgressDialog();
								}
							};
							getActivity().runOnUiThread(runnable);
						}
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
	 * Both parse helpers return null for null or empty input; otherwise they map the JSON with the
	 * shared Gson parser.
	 */
	public LoginRegistation parseResponseJson(String json) {

		if (json != null && !TextUtils.isEmpty(json)) {
			return (LoginRegistation) gson.fromJson(json, LoginRegistation.class);
		} else {
			return null;
		}
	}

	public SubmitResponse parseResponseSubmitJson(String json) {

		if (json != null && !TextUtils.isEmpty(json)) {
			return (SubmitResponse) gson.fromJson(json, SubmitResponse.class);
		} else {
			return null;
		}
	}
}
