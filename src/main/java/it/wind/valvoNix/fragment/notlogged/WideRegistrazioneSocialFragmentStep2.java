/*
 * Second step of a social registration: the user types a code, the code goes to a remote Worklight
 * adapter procedure, and an accepted code opens the step 3 fragment with the code added to the
 * arguments as "password". The arguments bundle picks the path: with "noSms" set,
 * checkRegistrationCFSocial gets the customer code, CF and email from the bundle; otherwise
 * checkSocialRegistrationCodeNew gets the msisdn and the customer and site codes of the
 * WideRegistrationResponse. Results come back through listener callbacks, which hide the progress
 * dialog. They then either call validateCodice to post the fragment change on the UI thread or
 * show an error alert.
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

public class WideRegistrazioneSocialFragmentStep2 extends ValvoNixFragment {


	private TextView button_forward;
	private EditText txt_input_credenziali;


	private TextView label_istruzioni;


	/**
	 * Chooses the fixed-line instruction text and is checked before "noSms", so a bundle with both
	 * set shows the fixed-line text.
	 */
	private boolean fisso;

	private String msisdn, sessionID;
	private RelativeLayout condizioni_layout;
	private WideRegistrationResponse wideRegistrationResponse;
	private String socialId, authId;
	private String dialog_title, dialog_error_message;
	private Gson gson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parser must exist before any network callback, because parseResponseSubmitJson uses
		// it.
		this.gson = FormattedGsonBuilder.getFormattedParser();
		
		// Resolved once here; dialog_title is the title of every invalid-code alert shown by both
		// validation methods.
		this.dialog_title = mContext.getResources().getString(R.string.app_name);
		this.dialog_error_message = mContext.getResources().getString(R.string.errore_generico);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflates the step 1 layout again; the terms block it contains is hidden further down.
		View mainView = LayoutInflater.from(mContext).inflate(R.layout.registrazione_layout_step1, null);

		((Activity)mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);
		
		t = mCallback.getTracker();
        // With "noSms" true the screen name is "Registrazione social No sms step 2", otherwise
        // "Registrazione social step 2".
        t.setScreenName("Registrazione social" + (mArguments.getBoolean("noSms") ? " No sms " : " ") + "step 2");
        t.send(new HitBuilders.AppViewBuilder().build());


		sessionID = (String) mArguments.get("sessionID");
		wideRegistrationResponse = (WideRegistrationResponse) mArguments.getSerializable("wideRegistrationResponse");

		fisso = mArguments.getBoolean("fisso");

		msisdn = mArguments.getString("msisdn");

		socialId = mArguments.getString("socialId");
		authId = mArguments.getString("authId");

		button_forward = (TextView) mainView.findViewById(R.id.button_forward);

		label_istruzioni = (TextView) mainView.findViewById(R.id.label_istruzioni);
		if (fisso) {
			label_istruzioni.setText(R.string.registrazione_istruzione_2_fisso);
		} else if (mArguments.getBoolean("noSms")) {
			label_istruzioni.setText(R.string.registration_no_sms_info_codice);
		} else {
			label_istruzioni.setText(R.string.registrazione_istruzione_2);
		}

		txt_input_credenziali = (EditText) mainView.findViewById(R.id.txt_input_credenziali);

		condizioni_layout = (RelativeLayout) mainView.findViewById(R.id.condizioni_layout);
		// Hides the terms block of the shared layout, which this step does not use.
		condizioni_layout.setVisibility(View.GONE);


		button_forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input is trimmed, so an empty or whitespace-only entry does nothing: no dialog
				// and no remote call.
				String pwd = txt_input_credenziali.getText().toString().trim();
				if (!TextUtils.isEmpty(pwd)) {

					mCallback.showProgressDialog();
					Boolean isNoSms = mArguments.getBoolean("noSms");
					if(isNoSms){
						String customerCode = mArguments.getString("customerCode");
						String codiceFiscale = mArguments.getString("CF");
						String email = mArguments.getString("email");
						// "FACEBOOK" is sent as the social network name on both paths.
						validateRegistrazioneWLCF(pwd, customerCode, "FACEBOOK", socialId, authId, email, codiceFiscale);

					}
					else{
						// Needs the serialized "wideRegistrationResponse" argument; if it is
						// missing, getCustomerCode throws inside the click handler.
						validateRegistrazioneWL(pwd, msisdn, wideRegistrationResponse.getCustomerCode(), "FACEBOOK", socialId, authId, wideRegistrationResponse.getSiteCode());
					}
				}

			}
		});

		return mainView;
	}


	/**
	 * Puts "password" into the same mArguments bundle rather than a copy, so step 3 gets every
	 * step 2 argument plus the code. The replace goes on the back stack, so Back returns here. The
	 * work is posted to the UI thread because this is called from a network callback.
	 */
	protected void validateCodice() {

		Runnable run = new Runnable() {

			@Override
			public void run() {
				Bundle args = mArguments;
				args.putString("password",  txt_input_credenziali.getText().toString().trim());


				WideRegistrazioneSocialFragmentStep3 step3 = new WideRegistrazioneSocialFragmentStep3();
				step3.setArguments(args);

				getFragmentManager().beginTransaction()
				.replace(R.id.login_container, step3, "registrazione_3").addToBackStack(null).commit();


				mCallback.hideProgressDialog();

			}
		};

		((Activity)mContext).runOnUiThread(run);
	}

	/**
	 * Shows the progress dialog a second time after the click handler; each callback branch hides
	 * it again.
	 */
	public void validateRegistrazioneWL(String codicePin, String msisdn, String codCliente, String nameSocialNetwork, String socialId, String authTokenSocial, String siteCode){
		mCallback.showProgressDialog();


		String adapterName = "WIDEAdapterDispo";
		String procedureName = "checkSocialRegistrationCodeNew";
		mCallback.willCloseLeftMenu(null);
		// The nine values pass through Tools.getLocalizedParameterArray, while the CF variant
		// sends its array unchanged.
		WorklightConnector.callRemoteMethod(mContext,adapterName,
				procedureName, Tools.getLocalizedParameterArray(mContext, new String[] {codicePin, msisdn, codCliente, nameSocialNetwork, socialId, authTokenSocial, siteCode, "RETRIEVE_CREDENTIAL", "APP"}), new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse failure) {
				// The dialog is hidden before the generic error alert appears.
				mCallback.hideProgressDialog();
				Tools.windLog("155_40", failure.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}

			@Override
			public void onSuccess(WLResponse response) {
				try
				{
					mCallback.hideProgressDialog();
					Tools.windLog("155_40","onSuccess "+response.getStatus()+" "+response.getResponseText());

					// A response that fails isValidWLResponse gets the generic error, not the
					// invalid-code alert.
					if (ConnectionUtils.isValidWLResponse(response)) {
						String responseJson = response.getResponseJSON().toString();

						SubmitResponse responseObject = parseResponseSubmitJson(responseJson);

						if (responseObject != null) {
							// The status string is parsed as an integer. "0" leads to step 3 and
							// "1" to the invalid-code alert. A non-numeric value throws
							// NumberFormatException, which the catch below turns into the generic
							// error.
							int status = Integer.parseInt(responseObject.getResponse().getStatus());

							if (status == 0) {
								validateCodice();
							} else {
								// The alert is built inside a Runnable on the UI thread because
								// this callback may run off it.
								Runnable runnable = new Runnable() {
									@Override
									public void run() {

										final WindAlert wa = new WindAlert((Activity)mContext,dialog_title,mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
										wa.show();
										mCallback.hideProgressDialog();
									}
								};
								getActivity().runOnUiThread(runnable);
							}
						} else {
							// A null parse result, which comes from a null or empty JSON string,
							// shows the same invalid-code alert as a non-zero status.
							Runnable runnable = new Runnable() {
								@Override
								public void run() {

									final WindAlert wa = new WindAlert((Activity)mContext,dialog_title,mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
									wa.show();
									mCallback.hideProgressDialog();
								}
							};
							getActivity().runOnUiThread(runnable);
						}
					}
					else
					{
						WindAlert.printGenericError(getActivity(), mCallback);

					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					WindAlert.printGenericError(getActivity(), mCallback);
				}
			}

		});
	}


	/**
	 * Does not show the progress dialog itself and relies on the one the click handler opened.
	 */
	public void validateRegistrazioneWLCF(String codicePin, String codCliente, String nameSocialNetwork, String socialId, String authTokenSocial,String email, String codiceFiscale){


		String adapterName = "WIDEAdapterDispo";
		String procedureName = "checkRegistrationCFSocial";
		mCallback.willCloseLeftMenu(null);
		// The order differs from validateRegistrazioneWL: the customer code comes before the code,
		// then the email and fiscal code, with "REGISTER_NOCLI" as the action.
		WorklightConnector.callRemoteMethod(mContext,adapterName,
				procedureName, new String[] {codCliente, codicePin, nameSocialNetwork, socialId, authTokenSocial, email, codiceFiscale, "REGISTER_NOCLI", "APP"}, new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse failure) {
				mCallback.hideProgressDialog();
				Tools.windLog("155_40", failure.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}

			@Override
			public void onSuccess(WLResponse response) {
				try
				{
					mCallback.hideProgressDialog();
					Tools.windLog("155_40","onSuccess "+response.getStatus()+" "+response.getResponseText());

					if (ConnectionUtils.isValidWLResponse(response)) {
						String responseJson = response.getResponseJSON().toString();

						// Success is judged by ConnectionUtils.isSuccessful on the raw response
						// and not by parsing a status field.
						if(ConnectionUtils.isSuccessful(response)){
							
								validateCodice();
							
						} else {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {

									final WindAlert wa = new WindAlert((Activity)mContext,dialog_title,mContext.getResources().getString(R.string.errore_applicativo_codice_non_valido));
									wa.show();
									mCallback.hideProgressDialog();
								}
							};
							getActivity().runOnUiThread(runnable);
						}
					}
					else
					{
						WindAlert.printGenericError(getActivity(), mCallback);

					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					WindAlert.printGenericError(getActivity(), mCallback);
				}
			}

		});
	}
	
	
	/**
	 * Returns null for null or empty input, otherwise maps the JSON onto LoginRegistation.
	 * Malformed JSON makes Gson throw to the caller.
	 */
	public LoginRegistation parseResponseJson(String json) {

		
		if(json != null && !TextUtils.isEmpty(json)){
			
			return gson.fromJson(json, LoginRegistation.class);
			
		}

		return null;
	}



	
	/**
	 * Same null-on-empty rule, mapping onto SubmitResponse. In validateRegistrazioneWL a null
	 * result gets the invalid-code alert, and a parse exception reaches the catch there.
	 */
	public SubmitResponse parseResponseSubmitJson(String json) {

		
		if(json != null && !TextUtils.isEmpty(json)){
			
			return gson.fromJson(json, SubmitResponse.class);
			
		}

		return null;
	}
	

}
