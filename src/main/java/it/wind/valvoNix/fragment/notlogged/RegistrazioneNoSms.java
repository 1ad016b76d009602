/*
 * Drives a registration form that skips SMS verification: it collects customer code, fiscal code,
 * email and username, checks each field locally, and sends them to the remote
 * "startRegistrationCF" procedure once the Worklight client is connected. The response decides the
 * next screen: a "Y" registration flag opens the credential-recovery step 2, anything else goes to
 * a social or standard registration step 2 with the form data in a Bundle. When the arguments
 * carry a social id, a Facebook greeting is shown, and tapping it logs the user out and back in.
 * The shared status callback then reloads the Graph user and redraws the greeting.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.Arrays;
import java.util.regex.Pattern;

public class RegistrazioneNoSms extends ValvoNixFragment {

	private EditText codice_cliente;

	private EditText codice_fiscale;

	private EditText email;

	private EditText username;

	private TextView errore_cliente;

	private TextView errore_cf;

	private TextView errore_email;

	private TextView errore_user;

	private TextView button_conferma;

	private TextView label_social_title;

	private TextView label_social_name;

	private LinearLayout layout_social;

	/**
	 * First name from the arguments or from the Graph user; it is appended to both greeting
	 * labels.
	 */
	private String name;

	private EditText txt_input_credenziali;

	private Gson gson;

	/**
	 * A non-empty value switches on the social layout and routes a non-"Y" response to the social
	 * step 2 fragment.
	 */
	private String socialId;

	/**
	 * Facebook access token, refreshed in updateUser and forwarded to the social step 2 fragment.
	 */
	private String authId;

	/**
	 * One instance serves both open requests made from the greeting label and the
	 * openActiveSession call.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	private GraphUser graphUser;

	/**
	 * Copied into the email field only in onCreateView; later updates from updateUser do not
	 * refill the field.
	 */
	private String emailSocial;

	private String usernameSocial;
	
	private String fullName;

	private Session newSession;

	/**
	 * Fetches the current Facebook user and copies its id, token, names and optional email into
	 * the fields, then redraws the greeting. Session.getActiveSession() must be non-null here,
	 * since its result is used without a check.
	 */
	public void updateUser() {

		final Session session = Session.getActiveSession();
		Tools.windLog("155_40", "updateView: session: ");
		if (session.isOpened()) {
			Request request = Request.newMeRequest(session,
					new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							// The dialog is hidden on every completion, even when no user comes
							// back.
							mCallback.hideProgressDialog();
							if (user != null) {
								// Email is only present when granted and exposed in the raw map,
								// so emailSocial keeps its previous value otherwise.
								if (user.asMap() != null
										&& user.asMap().get("email") != null) {
									emailSocial = user.asMap().get("email")
											.toString();
								}
								socialId = user.getId();
								authId = session.getAccessToken();
								Tools.windLog("155_40", "updateView");
								name = user.getFirstName();
								fullName=user.getName();
								graphUser = user;
								createSocialProfile();
							}
						}
					});
			Request.executeBatchAsync(request);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Builds the parser used by parseResponseJson; it must exist before any registration
		// response arrives.
		gson = FormattedGsonBuilder.getFormattedParser();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.registrazione_no_sms, container,
				false);
		codice_cliente = (EditText) view.findViewById(R.id.codice_cliente);
		codice_fiscale = (EditText) view.findViewById(R.id.codice_fiscale);
		email = (EditText) view.findViewById(R.id.email);
		username = (EditText) view.findViewById(R.id.username);
		button_conferma = (TextView) view.findViewById(R.id.button_conferma);
		errore_cliente = (TextView) view
				.findViewById(R.id.registrazione_cf_errore_cc);
		errore_cf = (TextView) view.findViewById(R.id.registrazione_cf_errore_cf);
		errore_email = (TextView) view
				.findViewById(R.id.registrazione_cf_errore_email);
		errore_user = (TextView) view
				.findViewById(R.id.registrazione_cf_errore_user);
		// Records an analytics screen view each time the view is created.
		t = mCallback.getTracker();
		t.setScreenName("Registrazione No sms step 1");
		t.send(new HitBuilders.AppViewBuilder().build());
		layout_social = (LinearLayout) view.findViewById(R.id.layout_social);

		label_social_title = (TextView) view
				.findViewById(R.id.label_social_title);
		label_social_name = (TextView) view.findViewById(R.id.label_social_name);
		txt_input_credenziali = (EditText) view
				.findViewById(R.id.txt_input_credenziali);

		// The arguments Bundle must be present; each key may be absent and then yields null.
		name = mArguments.getString("name");
		socialId = mArguments.getString("socialId");
		authId = mArguments.getString("authId");
		usernameSocial = mArguments.getString("username");
		emailSocial = mArguments.getString("email");
		fullName=mArguments.getString("fullName");
		// Without a social id the social layout keeps its layout-defined visibility and no
		// greeting is built.
		if (!TextUtils.isEmpty(socialId)) {
			layout_social.setVisibility(View.VISIBLE);
			createSocialProfile();
			email.setText(emailSocial);
		}

		button_conferma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The four checks run as separate statements, so every error label is updated in
				// one tap, not just the first failing one.
				boolean codiceFiscaleIsGood = codiceFiscaleErrorCheck(true);
				boolean customerCodeIsGood = customerCodeErrorCheck(true);
				boolean emailIsGood = emailErrorCheck(true);
				boolean usernameIsGood = usernameErrorCheck(true);

				if (codiceFiscaleIsGood && customerCodeIsGood && emailIsGood
						&& usernameIsGood) {

					// The static flag is set only after a successful connection, so the first tap
					// connects first and later taps call the procedure directly.
					if (!WorklightConnector.isWorklightOn) {
						initWLClient();
					} else {
						mCallback.showProgressDialog();
						startRegistration();
					}
				}
			}
		});
		return view;
	}

	/**
	 * Shows the progress dialog, connects the Worklight context, and on success marks the
	 * connection as up and starts registration. On failure it shows the generic error alert.
	 */
	public void initWLClient() {
		mCallback.showProgressDialog();
		WorklightConnector.initWorklightContext(mContext,
				new WorklightConnectListener() {

					@Override
					public void onFailure(WLFailResponse response) {
						super.onFailure(response);
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {

						// Code to execute after successful WL connection.
						super.onSuccess(response);
						WorklightConnector.isWorklightOn = true;
						startRegistration();
					}
				});
	}

	private void startRegistration() {

		String adapterName = "WIDEAdapterDispo";
		String procedureName = "startRegistrationCF";

		// Parameter order is fixed: customer code and fiscal code upper-cased, email lower-cased,
		// social id, username with case kept, then two constant values. For example " ab123 " is
		// sent as "AB123".
		mCallback.willCloseLeftMenu(null);

		String userFb = Tools.nullCleaner(socialId);

		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[] {
						codice_cliente.getText().toString().toUpperCase().trim(),
						codice_fiscale.getText().toString().toUpperCase()
								.trim(),
						email.getText().toString().toLowerCase().trim(),
						userFb, username.getText().toString().trim(),
						"REGISTER_NOCLI",
						"APP" }), new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse response) {
						Tools.windLog("155_40", response.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
						mCallback.hideProgressDialog();
					}

					@Override
					public void onSuccess(WLResponse response) {
						WideRegistrationResponse registrationResponse = null;
						try {

							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());
							// A non-successful response and any exception in the block below end
							// in the same generic alert.
							if (ConnectionUtils.isSuccessful(response)) {
								String responseJson = response
										.getResponseJSON().toString();
								// An empty body gives a null response, and the next call then
								// throws into the catch below.
								registrationResponse = parseResponseJson(responseJson);

								// TextUtils.equals tolerates a null flag, which falls through to
								// validateNumero.
								if (TextUtils
										.equals(registrationResponse
												.getFlagRegistrazione(), "Y")) {
									mCallback.hideProgressDialog();
									WideRecuperoCredenzialiFragmentStep2 rcf = new WideRecuperoCredenzialiFragmentStep2();
									Bundle b = new Bundle();
									// Only the noSms flag is passed; none of the form values go to
									// this screen.
									b.putBoolean("noSms", true);
									rcf.setArguments(b);
									getFragmentManager().beginTransaction()
											.replace(R.id.login_container, rcf,
													"recupero_2")
											.addToBackStack(null).commit();
								} else {
									validateNumero(registrationResponse);
								}

							} else {
								WindAlert.printGenericError(getActivity(),
										mCallback);
							}

						} catch (Exception e) {
							WindAlert.printGenericError(getActivity(),
									mCallback);
						}
					}
				});
	}

	/**
	 * Writes the welcome and "wrong name" texts using the current name. It then binds the click
	 * that restarts the Facebook login; calling it again just replaces both texts and the
	 * listener.
	 */
	private void createSocialProfile() {

		label_social_title.setText(mContext.getResources().getString(
				R.string.registrazione_welcome_message)
				+ " " + name + " !");
		label_social_name.setText(mContext.getResources().getString(
				R.string.registrazione_welcome_wrong_message)
				+ " " + name + " ?");

		label_social_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Session currentSession = Session.getActiveSession();
				// Clears the cached token so the new session cannot reuse the previous account.
				currentSession.closeAndClearTokenInformation();
				newSession = new Session((Activity) mContext);
				Session.setActiveSession(newSession);
				if (!newSession.isOpened() && !newSession.isClosed()) {
					// SSO is suppressed so login goes through the dialog, and the email permission
					// is requested so updateUser can read it.
					Session.OpenRequest openRequest = new Session.OpenRequest(
							(Activity) mContext)
							.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
							.setCallback(statusCallback)
							.setPermissions(Arrays.asList("email"));

					newSession.openForRead(openRequest);
					Tools.windLog("155_40",
							"onFBClickLogin: IF: session not Opened not closed: "
									+ newSession.getState());
					((MainSlidingActivity) mContext).setFacebookRegAutorizeListener(RegistrazioneNoSms.this);
					// If the first open left the session still in CREATED, it is retried with a
					// plain request carrying only the callback.
					if (newSession.getState() == SessionState.CREATED)
						newSession.openForRead(new Session.OpenRequest(((Activity) mContext)).setCallback(statusCallback));
					
				} else {

					Tools.windLog("155_40", "onFBClickLogin: ELSE: "+ newSession.getState());
					// When the new session is already opened or closed, the active session is
					// reopened and the user is fetched at once.
					Session.openActiveSession((Activity) mContext, true,
							statusCallback);
					updateUser();
				}
			}

		});
	}

	/**
	 * Packs the form values and the response into a Bundle and opens step 2. The response's error
	 * code travels under the "sessionID" key; the social variant adds name, social id, token and
	 * full name.
	 */
	protected void validateNumero(WideRegistrationResponse registrationResponse) {

		Bundle b = new Bundle();
		b.putSerializable("wideRegistrationResponse", registrationResponse);
		b.putString("sessionID", registrationResponse.getErrorCode());
		b.putBoolean("noSms", true);
		b.putString("username", username.getText().toString().trim());
		b.putString("email", email.getText().toString().trim());
		b.putString("CF", codice_fiscale.getText().toString().toUpperCase().trim());
		b.putString("customerCode",codice_cliente.getText().toString().toUpperCase().trim());

		b.putBoolean("noSms", true);
		
		if (!TextUtils.isEmpty(socialId)) {
			b.putString("name", name);
			b.putString("username", username.getText().toString().trim());
			b.putString("socialId", socialId);
			b.putString("authId", authId);
			b.putString("fullName", fullName);

			WideRegistrazioneSocialFragmentStep2 rcf = new WideRegistrazioneSocialFragmentStep2();
			rcf.setArguments(b);
			// Both branches use the same tag and back stack, so Back returns to this form with its
			// fields intact.
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.login_container, rcf, "registrazione_2")
					.addToBackStack(null).commit();
		} else {
			WideRegistrazioneStandardFragmentStep2 rcf = new WideRegistrazioneStandardFragmentStep2();
			rcf.setArguments(b);
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.login_container, rcf, "registrazione_2")
					.addToBackStack(null).commit();
		}

		mCallback.hideProgressDialog();
	}

	/**
	 * Returns null for a null or empty string, otherwise maps the JSON onto
	 * WideRegistrationResponse with the shared Gson.
	 */
	public WideRegistrationResponse parseResponseJson(String json) {
		return json != null && !TextUtils.isEmpty(json) ? gson.fromJson(json,
				WideRegistrationResponse.class) : null;
	}

	/**
	 * Empty input passes; otherwise the value needs at least 6 characters and a leading "3", so
	 * "3471234" passes and "347" fails.
	 */
	public boolean isUsernameGood(String numero) {
		return TextUtils.isEmpty(numero)
				|| (numero.length() >= 6 && numero.startsWith("3"));
	}

	/**
	 * Returns true and hides the label when the value is valid. With emptyCheck false an empty
	 * field also counts as valid; with true it shows the "missing" text. The other three
	 * ErrorCheck methods follow the same pattern.
	 */
	public boolean customerCodeErrorCheck(boolean emptyCheck) {
		boolean result = false;
		String codiceCliente = codice_cliente.getText().toString().trim();
		if (TextUtils.isEmpty(codiceCliente)) {
			if (emptyCheck) {
				errore_cliente.setVisibility(View.VISIBLE);
				errore_cliente.setText(R.string.registrazione_cf_no_cc);
			} else {
				errore_cliente.setVisibility(View.INVISIBLE);
				result = true;
			}
		} else if (!isClientGood(codiceCliente)) {
			errore_cliente.setVisibility(View.VISIBLE);
			errore_cliente.setText(R.string.registrazione_cf_errore_cc);
		} else {
			errore_cliente.setVisibility(View.INVISIBLE);
			result = true;
		}
		return result;
	}

	public boolean isClientGood(String cc) {
		// Trimmed length must be 5 to 20 inclusive: "AB12" fails, "AB123" passes.
		int ccSize = TextUtils.getTrimmedLength(cc);
		return ccSize >= 5 && ccSize <= 20;
	}

	public boolean codiceFiscaleErrorCheck(boolean emptyCheck) {
		boolean result = false;
		String codiceFiscale = codice_fiscale.getText().toString().trim();
		if (TextUtils.isEmpty(codiceFiscale)) {
			if (emptyCheck) {
				errore_cf.setVisibility(View.VISIBLE);
				errore_cf.setText(R.string.registrazione_cf_no_cf);
			} else {
				errore_cf.setVisibility(View.INVISIBLE);
				result = true;
			}
		} else if (!isCfGood(codiceFiscale)) {
			errore_cf.setVisibility(View.VISIBLE);
			errore_cf.setText(R.string.registrazione_cf_errore_cf);
		} else {
			errore_cf.setVisibility(View.INVISIBLE);
			result = true;
		}
		return result;
	}

	public boolean isCfGood(String cf) {
		boolean result = false;
		if (!TextUtils.isEmpty(cf)) {
			// Accepts either a 16-character Italian fiscal code or 11 digits. Digit positions also
			// allow the letters L–V used for homocode substitution, and the month position allows
			// only its letter set. "RSSMRA80A01H501U" matches. matches() requires the whole
			// string, whichever alternative applies.
			String CF = "^([A-Za-z]{6}[0-9lmnpqrstuvLMNPQRSTUV]{2}[abcdehlmprstABCDEHLMPRST]{1}[0-9lmnpqrstuvLMNPQRSTUV]{2}[A-Za-z]{1}[0-9lmnpqrstuvLMNPQRSTUV]{3}[A-Za-z]{1})|([0-9]{11})$";
			// The pattern is compiled again on each call.
			Pattern CF_PATTERN = Pattern.compile(CF);

			if (CF_PATTERN.matcher(cf.trim()).matches()) {
				result = true;
			}
		}

		return result;
	}

	public boolean emailErrorCheck(boolean emptyCheck) {
		boolean result = false;
		String emailAddress = email.getText().toString().trim();
		if (TextUtils.isEmpty(emailAddress)) {
			if (emptyCheck) {
				errore_email.setVisibility(View.VISIBLE);
				errore_email.setText(R.string.registrazione_cf_no_mail);
			} else {
				errore_email.setVisibility(View.INVISIBLE);
				result = true;
			}
		} else if (!isEmailGood(emailAddress)) {
			errore_email.setVisibility(View.VISIBLE);
			errore_email.setText(R.string.registrazione_cf_errore_mail);
		} else {
			errore_email.setVisibility(View.INVISIBLE);
			result = true;
		}
		return result;
	}

	public boolean isEmailGood(String email) {
		Pattern EMAIL_ADDRESS_PATTERN = Pattern
				.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}"
						+ "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

		return EMAIL_ADDRESS_PATTERN.matcher(email.trim()).matches();
	}

	public boolean usernameErrorCheck(boolean emptyCheck) {
		boolean result = false;
		String user = username.getText().toString().trim();
		if (TextUtils.isEmpty(user)) {
			if (emptyCheck) {
				errore_user.setVisibility(View.VISIBLE);
				errore_user.setText(R.string.registrazione_cf_no_user);
			} else {
				errore_user.setVisibility(View.INVISIBLE);
				result = true;
			}
		} else if (!isUserGood(user)) {
			errore_user.setVisibility(View.VISIBLE);
			errore_user.setText(R.string.registrazione_cf_errore_user);
		} else {
			errore_user.setVisibility(View.INVISIBLE);
			result = true;
		}
		return result;
	}

	public boolean isUserGood(String user) {
		int userSize = TextUtils.getTrimmedLength(user);
		// Trimmed length must be 3 to 30 inclusive, so "ab" fails and "abc" passes.
		return userSize >= 3 && userSize <= 30;
	}

	/**
	 * Reacts to every session state change by reloading the user once the active session is open.
	 * The exception argument is not inspected.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			if (Session.getActiveSession().isOpened()) {
				updateUser();
			}
		}
	}
}
