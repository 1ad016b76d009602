/*
 * Runs the first step of a registration that starts from a Facebook login. The screen greets the
 * user by the name passed in its arguments, takes a phone number and starts a remote registration,
 * or lets the user switch to a different Facebook account. The identity fields read in onCreate
 * are passed in bundles to whichever fragment comes next. The forward button calls
 * startRegistration, whose Worklight response leads to WideRecuperoCredenzialiFragmentStep2 or,
 * through validateNumero, to WideRegistrazioneSocialFragmentStep2. After an account switch,
 * SessionStatusCallback and updateUser reload the identity from a Graph "me" request, and
 * callLoginTask then attempts a social login that ends in onLoginDone.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.WLErrorResponse;
import it.wind.valvoNix.bean.WideRegistrationResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Alerts;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.Arrays;

public class WideRegistrazioneSocialFragmentStep1 extends ValvoNixFragment {

	private TextView label_social_title;
	private TextView label_social_name;
	private EditText txt_input_credenziali;

	private String dialog_error_number;
	private LinearLayout layout_social;
	private TextView button_forward;

	/**
	 * Identity of the social account: filled from the arguments, overwritten by updateUser after a
	 * Graph request, and copied into the bundles for RegistrazioneNoSms and
	 * WideRegistrazioneSocialFragmentStep2.
	 */
	private String socialId;
	private String authId;
	private String username;
	private String name;
	private String fullName;
	private String email;

	/**
	 * A single instance is kept so that removeCallback in onStop removes the same object that
	 * onStart added, and so that every openForRead reports to the same handler.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private Session newSession;
	private Gson gson;

	private GraphUser graphUser;
	private View mainView;
	private TextView text_error;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gson = FormattedGsonBuilder.getFormattedParser();

		dialog_error_number = mContext.getResources().getString(R.string.nessun_numero_trovato);
		// Bundle.getString returns null for a missing key, so any of these fields can start out
		// null.
		name = mArguments.getString("name");
		socialId = mArguments.getString("socialId");
		authId = mArguments.getString("authId");
		username = mArguments.getString("username");
		email = mArguments.getString("email");
		fullName = mArguments.getString("fullName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated without a parent, so nothing is attached here; the fragment manager
		// attaches the returned view to the container.
		mainView = LayoutInflater.from(mContext).inflate(R.layout.registrazione_layout_step1, null);
		text_error = (TextView) mainView.findViewById(R.id.text_error);	
		text_error.setVisibility(View.INVISIBLE);
		
		((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.GONE);

		// The screen name is set on the shared tracker before the hit is built, so this view hit
		// is recorded under this step.
		t = mCallback.getTracker();

		t.setScreenName("Registrazione social step 1");
		t.send(new HitBuilders.AppViewBuilder().build());

		final SpannableString ss = new SpannableString(
				Html.fromHtml(mRes.getString(R.string.registration_no_sms) + " "
						+ mRes.getString(R.string.registration_no_sms_registra_text_button)));

		// Tapping the trailing link text replaces this step with RegistrazioneNoSms and passes it
		// the same identity fields.
		ClickableSpan cs1 = new ClickableSpan() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				Bundle b = new Bundle();

				b.putString("name", name);
				b.putString("username", username);
				b.putString("socialId", socialId);
				b.putString("authId", authId);
				b.putString("email", email);
				b.putString("fullName", fullName);

				RegistrazioneNoSms rns = (RegistrazioneNoSms) Fragment.instantiate(getActivity(), RegistrazioneNoSms.class.getName(), b);

				// Adding the transaction to the back stack lets Back return to this step.
				getFragmentManager().beginTransaction().replace(R.id.login_container, rns, "registrazione_no_sms")
				.addToBackStack(null).commit();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Only calls super, so the span keeps the default link look: link colour and
				// underline.
				super.updateDrawState(ds);
			}
		};

		// The clickable range is located by searching the rendered text for the button text.
		String linkText = Html.fromHtml(mRes.getString(R.string.registration_no_sms_registra_text_button)).toString();
		// lastIndexOf puts the span on the trailing copy even if the leading sentence contains the
		// same words; a result of -1 leaves the text without a link instead of throwing from
		// setSpan.
		int linkStart = ss.toString().lastIndexOf(linkText);
		if (linkStart >= 0)
			ss.setSpan(cs1, linkStart, linkStart + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView textView = (TextView) mainView.findViewById(R.id.no_sms_text);
		textView.setText(ss);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		// A transparent highlight stops the tapped link from showing a coloured background.
		textView.setHighlightColor(Color.TRANSPARENT);

		updateViews();

		return mainView;

	}

	/**
	 * Can be called from a Worklight response callback, so the fragment switch is posted to the UI
	 * thread; the progress dialog is hidden only after the transaction is committed.
	 */
	protected void validateNumero(final WideRegistrationResponse wideRegistrationResponse, final boolean fisso, final String msisdn) {

		Runnable run = new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				Bundle b = new Bundle();
				b.putSerializable("wideRegistrationResponse", wideRegistrationResponse);
				b.putBoolean("fisso", fisso);

				b.putString("name", name);
				b.putString("username", username);
				b.putString("socialId", socialId);
				b.putString("authId", authId);
				b.putString("email", email);
				b.putString("fullName", fullName);
				b.putString("msisdn", msisdn);
				
				WideRegistrazioneSocialFragmentStep2 rcf = new WideRegistrazioneSocialFragmentStep2();

				rcf.setArguments(b);
				getFragmentManager().beginTransaction().replace(R.id.login_container, rcf, "registrazione_2")
				.addToBackStack(null).commit();
				mCallback.hideProgressDialog();
			}
		};
		((Activity) mContext).runOnUiThread(run);

	}

	/**
	 * Hides the progress dialog, then finds the views and binds their listeners on the UI thread.
	 * callLoginTask calls it again to restore this screen; setOnClickListener replaces the earlier
	 * listeners, so repeated calls do not stack handlers.
	 */
	public void updateViews() {
		mCallback.hideProgressDialog();
		
		Runnable run = new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
				
				button_forward = (TextView)mainView.findViewById(R.id.button_forward);
				layout_social = (LinearLayout)mainView.findViewById(R.id.layout_social);
				label_social_title = (TextView)mainView.findViewById(R.id.label_social_title);
				label_social_name =	(TextView)mainView.findViewById(R.id.label_social_name);
				
				layout_social.setVisibility(View.VISIBLE);
				
				txt_input_credenziali =	(EditText) mainView.findViewById(R.id.txt_input_credenziali);
					
				// String concatenation turns a null name into the text "null" in both labels.
				label_social_title.setText(mContext.getResources().getString(R.string.registrazione_welcome_message) + " " + name + " !");
				label_social_name.setText(mContext.getResources().getString(R.string.registrazione_welcome_wrong_message) + " " + name + " ?");
				
				label_social_name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing the active session and clearing its token makes the next login
						// ask for credentials again instead of reusing the old account.
						Session currentSession = Session.getActiveSession();
						currentSession.closeAndClearTokenInformation();

						newSession = new Session((Activity) mContext);

						Session.setActiveSession(newSession);

						if (!newSession.isOpened() && !newSession.isClosed()) {

							// The fresh session is opened for read with SSO suppressed, so the
							// login uses the web dialog, and it asks for the "email" permission
							// that updateUser reads.
							newSession.openForRead(new Session.OpenRequest((Activity) mContext).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
									.setCallback(statusCallback).setPermissions(
											Arrays.asList(new String[] { "email" })));

							Tools.windLog("155_40", "onFBClickLogin: IF: session not Opened not closed: " + newSession.getState());

							((MainSlidingActivity) mContext).setFacebookRegAutorizeListener(WideRegistrazioneSocialFragmentStep1.this);

							// If the session is still in CREATED after the first request, it is
							// opened again with only the callback, without the login behaviour or
							// the permission list.
							if (newSession.getState() == SessionState.CREATED) {
								newSession.openForRead(new Session.OpenRequest((Activity) mContext).setCallback(statusCallback));
							}

						} else {
							Tools.windLog("155_40", "onFBClickLogin: ELSE: " + newSession.getState());

							// In this branch updateUser runs straight away, but it does nothing
							// unless the active session is already open; otherwise the status
							// callback triggers it later.
							Session.openActiveSession((Activity) mContext, true, statusCallback);

							updateUser();
						}
					}
				});
				
				button_forward.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The input is trimmed first and empty input does nothing. For example, "
						// 3471234567 " becomes "3471234567", whose first character sets fisso to
						// true.
						boolean fisso = false;
						String msisdn = txt_input_credenziali.getText().toString().trim();
						
						if(!TextUtils.isEmpty(msisdn)){
							
							if (msisdn.charAt(0) == '3'){
								fisso = true;
							}
							startRegistration(msisdn, fisso, socialId);
						}
					}
				});
				
				
				// Both terms views open the same privacy dialog, built by formatStringURL.
				TextView condizioni_servizio_1 = (TextView) mainView.findViewById(R.id.condizioni_servizio_1);
				TextView condizioni_servizio = (TextView) mainView.findViewById(R.id.condizioni_servizio);

				condizioni_servizio.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Alerts.showInfo((Activity) mContext, mContext.getResources().getString(R.string.privacy_policy_title),
								formatStringURL());
					}
				});

				condizioni_servizio_1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Alerts.showInfo((Activity) mContext, mContext.getResources().getString(R.string.privacy_policy_title),
								formatStringURL());
					}
				});

			}
		};
		((Activity) mContext).runOnUiThread(run);
		
	}

	/**
	 * Works only when the active session is open. The "me" request runs asynchronously, and its
	 * callback replaces the identity fields and then calls callLoginTask. If user is null, the
	 * callback only hides the progress dialog.
	 */
	public void updateUser() {

		final Session session = Session.getActiveSession();

		Tools.windLog("155_40", "updateView: session: ");

		if (session.isOpened()) {

			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {

				@Override
				public void onCompleted(GraphUser user, Response response) {

					mCallback.hideProgressDialog();
					if (user != null) {

						// Without the "email" permission the e-mail stays null.
						Object userEmail = user.asMap().get("email");
						email = userEmail != null ? userEmail.toString() : null; // email

						socialId = user.getId();
						// The session's access token becomes authId and is sent with socialId to
						// the login adapter.
						authId = session.getAccessToken();

						Tools.windLog("155_40", "updateView");

						name = user.getFirstName();
						fullName = user.getName();
						graphUser = user;

						callLoginTask();
					}

				}
			});
			Request.executeBatchAsync(request);
		}
	}

	/**
	 * Calls AuthAdapter's submitAuthFacebook with socialId and authId. The reply is parsed as
	 * WLErrorResponse first; only when getAuthRequired is false is it parsed again as LoginUidPwd.
	 * In every other outcome, including any exception while parsing, updateViews puts this step
	 * back on screen.
	 */
	private void callLoginTask() {

		String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthFacebook";
		
		final SharedPreferences userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[] {socialId, authId}),
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg() + procedureName);
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						mCallback.hideProgressDialog();
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							if (ConnectionUtils.isValidWLResponse(response)) {

								String responseJson = response.getResponseJSON().toString();

								if (responseJson == null) {

									updateViews();
									mCallback.hideProgressDialog();

								} else {

									Tools.windLog("155_40", "Worklight Error");
									WLErrorResponse wle = gson.fromJson(response.getResponseJSON().toString(), WLErrorResponse.class);

									if (!wle.getAuthRequired()) {
										LoginUidPwd utente = gson.fromJson(response.getResponseJSON().toString(),
												LoginUidPwd.class);
										if (utente != null) {

											// Removing userID and password switches the stored
											// login to the encrypted social pair. commit writes
											// synchronously, so the preferences are saved before
											// onLoginDone runs.
											userPrefs.edit().remove("userID").remove("password")
											.putString("socialId", Crypter.encrypt(mContext, socialId))
											.putString("authId", Crypter.encrypt(mContext, authId))
											.putString("customerCode", utente.getCustomer_code()).commit();

											onLoginDone(utente);
										}
									} else {
										updateViews();
										mCallback.hideProgressDialog();
									}

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							
							updateViews();
							
							mCallback.hideProgressDialog();
						}

					}
				});
	}

	/**
	 * Shows the progress dialog, closes the side menu and calls WIDEAdapterDispo's
	 * startRegistrationNew with the number, the social id and the fixed values "REGISTER" and
	 * "APP". The reply is parsed before isSuccessful is checked.
	 */
	private void startRegistration(final String msisdn, final boolean fisso, String socialID) {
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterDispo";
		String procedureName = "startRegistrationNew";

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
				new String[] { msisdn, socialID, "REGISTER", "APP" }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
						mCallback.hideProgressDialog();
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							if (ConnectionUtils.isValidWLResponse(response)) {

								String responseJson = response.getResponseJSON().toString();
								WideRegistrationResponse responseObject = parseResponseJson(responseJson);

								if (ConnectionUtils.isSuccessful(response)) {

									// Flag "Y" leads to the recovery step. Both branches set fisso
									// from the first digit: "0612345678" gives true and
									// "3471234567" gives false. An empty reply leaves
									// responseObject null; the dereference then throws, and the
									// catch shows the generic error.
									if (responseObject.getFlagRegistrazione().equals("Y")) {
										mCallback.hideProgressDialog();

										WideRecuperoCredenzialiFragmentStep2 rcf = new WideRecuperoCredenzialiFragmentStep2();

										Bundle b = new Bundle();
										b.putBoolean("fisso", msisdn.startsWith("3") ? false : true);
										b.putSerializable("wideRegistrationResponse", responseObject);
										b.putString("msisdn", msisdn);

										rcf.setArguments(b);
										getFragmentManager().beginTransaction()
												.replace(R.id.login_container, rcf, "recupero_2").addToBackStack(null)
												.commit();

									} else {
										validateNumero(responseObject, msisdn.startsWith("3") ? false : true,
												msisdn);
									}

								} else {

									// A valid reply that reports failure gets a generic error
									// alert titled with the app name.
									WindAlert wa = new WindAlert(
											(Activity) mContext,
											mContext.getResources().getString(
													R.string.app_name),
											mContext.getResources().getString(
													R.string.errore_generico));
									wa.show();
									mCallback.hideProgressDialog();
								}
							} else {
								// An invalid reply or any exception ends with the generic error.
								WindAlert.printGenericError(getActivity(), mCallback);
							}
						} catch (Exception e) {
							WindAlert.printGenericError(getActivity(), mCallback);
						}

					}
				});

	}

	/**
	 * Null or empty input returns null without calling Gson; any other text is mapped onto
	 * WideRegistrationResponse.
	 */
	public WideRegistrationResponse parseResponseJson(String json) {
		WideRegistrationResponse wideRegistrationResponse = null;
		if (json != null && !TextUtils.isEmpty(json)) {

			wideRegistrationResponse = gson.fromJson(json, WideRegistrationResponse.class);
		}
		return wideRegistrationResponse;
	}

	@SuppressLint("NewApi")
	private SpannableStringBuilder formatStringURL() {
		String infoString = mContext.getResources().getString(R.string.privacy_policy);

		CharSequence seq = Html.fromHtml(infoString);
		SpannableStringBuilder sb = new SpannableStringBuilder(seq);

		int flags = 0;
		UnderlineSpan[] links = sb.getSpans(0, infoString.length(), UnderlineSpan.class);
		for (UnderlineSpan underlineSpan : links) {

			Tools.windLog("underlineSpan", "" + underlineSpan);

			// The span offsets refer to the rendered text, so the substring is taken from seq and
			// not from the raw HTML string.
			final int start = sb.getSpanStart(underlineSpan);
			final int end = sb.getSpanEnd(underlineSpan);

			final String text = seq.subSequence(start, end).toString();

			Tools.windLog("text", "" + text);

			if (text.startsWith("L'informativa")) {
				flags = sb.getSpanFlags(underlineSpan);

				ClickableSpan cs = new ClickableSpan() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.provider.example/fileadmin/Materiale/Mobile/Pdf_e_documenti/Cond_Gener_Ott_2012.pdf")));
					}
				};
				sb.setSpan(cs, start, end, flags);
			}
		}

		return sb;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mCallback.hideProgressDialog();
		// Passing the result to the active session completes the Facebook login, which then fires
		// statusCallback.
		Session.getActiveSession().onActivityResult((Activity) mContext, requestCode, resultCode, data);
		Tools.windLog("155_40", "onActivityResult: Reg " + requestCode + " result: " + resultCode + " data: " + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The callback is attached only while the fragment is started, so session changes made
		// while it is stopped do not reach updateUser.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		((MainSlidingActivity) mContext).setFacebookRegAutorizeListener(null);
	}

	public void onLoginDone(LoginUidPwd utente) {

		// Passes the logged-in user to the host callback, which takes over navigation from here.
		mCallback.onLoginDone(true, utente, false);

	}

	/**
	 * Ignores the state and exception it receives and checks only whether the active session is
	 * open; each such call starts a new Graph request and, after that, another login call.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {

		@Override
		public void call(Session session, SessionState state, Exception exception) {

			if (Session.getActiveSession().isOpened()) {

				updateUser();
			}

		}
	}
}
