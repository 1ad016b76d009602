/*
 * Runs the sign-in screen. It offers username/password login, Facebook login, and links to
 * credential recovery and registration, and on start it tries a silent sign-in from credentials
 * saved in the private "user" preferences. Each login path first initialises the Worklight
 * context, then calls an AuthAdapter procedure with the credentials, the RalnevanSDK XidKey, the
 * channel "APP" and a JSON description of the device. A successful reply is parsed into
 * LoginUidPwd, its customer code and raw JSON are stored, and onLoginDone chains setLanguage and
 * getListTexts before reporting to mCallback. Failures show WindAlert dialogs, many of which
 * repeat the same call when confirmed. The fields username, password, socialId, authId and
 * customerCode are shared by onStart, the click handlers and the asynchronous callbacks.
 */
package it.wind.valvoNix.fragment.notlogged;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.ValvoNixApplication;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.JsonPushLogin;
import it.wind.valvoNix.bean.ListTexts;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.Semaphore;
import it.wind.valvoNix.bean.WLErrorResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

/**
 * The fields hold the credentials of the attempt in progress. isLogging and loginPress suppress
 * duplicate social requests and Facebook taps. isLogginIn lets the automatic login in onStart run
 * once, until onLoginDone clears it.
 */
public class LoginFragment extends ValvoNixFragment {

	/**
	 * Opened in onCreate. It stores the encrypted username, password, socialId and authId, plus
	 * customerCode, under those key names.
	 */
	private SharedPreferences userPrefs;
	/**
	 * Created once in onCreateView and reused by every success callback, each of which commits its
	 * own edits.
	 */
	private SharedPreferences.Editor userPrefsEdit;
	private String username;
	private String password;
	private String customerCode;
	private String socialId;
	private String authId;
	/**
	 * True while a Facebook login request is in flight. A second callLoginTask during that time
	 * only restores the form and does not send another request.
	 */
	private boolean isLogging;
	/**
	 * Set when the Facebook button is pressed and cleared by SessionStatusCallback on any session
	 * state change, so taps before the session reports back are ignored.
	 */
	private boolean loginPress;
	private String email;

	private EditText userEditText;
	private EditText pwdEditText;

	private Gson gson;

	/**
	 * Last Graph user returned by updateView. The unregistered-user branch of callLoginTask reads
	 * it later to prefill social registration.
	 */
	private GraphUser graphUser;

	private View viewLogin;

	private CheckBox cb;
	/**
	 * False until onStart has launched the automatic login; onLoginDone resets it so a later
	 * onStart may try again.
	 */
	boolean isLogginIn = false;

	/**
	 * Makes sure a Facebook Session is active: it reuses the current active session, else restores
	 * one from the saved state, else creates a new one and makes it active. It also opens the
	 * "user" preferences and the shared Gson parser.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

		// initiate Facebook Session
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(mContext, null, statusCallback, savedInstanceState);
			}
			// Restoring can yield null when no session was saved, so both the no-state and the
			// failed-restore cases end up with a fresh session.
			if (session == null) {
				session = new Session(mContext);
				Session.setActiveSession(session);
			}
		}

		userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		gson = FormattedGsonBuilder.getFormattedParser();
	}
	
	/**
	 * The field initialiser runs at construction, so this callback already exists when onCreate
	 * restores the session. The same instance is added in onStart and removed in onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	/**
	 * Builds the login form and wires its buttons. Before inflating, it reports the not-logged
	 * state to the host, sends the login screen to analytics and resets both request flags so the
	 * new view accepts presses.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		mCallback.onLoginDone(false, null, false);
		sendPixel("IPro_LOGIN", "GENERIC", "ANY");
		mCallback.showLogoutPopup(true);
		loginPress = false;
		isLogging = false;

		t = mCallback.getTracker();
		t.setScreenName("Login");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		((Activity) mContext).findViewById(R.id.footerBar_not_logged).setVisibility(View.VISIBLE);
		// A single editor is kept so the success handlers can chain remove and put calls on it.
		userPrefsEdit = userPrefs.edit();

		viewLogin = LayoutInflater.from(mContext).inflate(R.layout.login_fragment, null);
		userEditText = (EditText) viewLogin.findViewById(R.id.userEditText);
		pwdEditText = (EditText) viewLogin.findViewById(R.id.pwdEditText);
		cb = (CheckBox) viewLogin.findViewById(R.id.checkbox_ricordami);

		/*
		 * aggiunta dell'action dei bottoni
		 */
		LinearLayout notRemember = (LinearLayout) viewLogin.findViewById(R.id.layout_not_remember);
		LinearLayout nuova_reg_button = (LinearLayout) viewLogin.findViewById(R.id.nuova_reg_button);
		LinearLayout entra_fb_btn = (LinearLayout) viewLogin.findViewById(R.id.entra_fb_btn);
		View enter = viewLogin.findViewById(R.id.button_send);
		
		// Recovery and registration replace login_container and go on the back stack, so Back
		// returns to the form. Any Throwable from the transaction is swallowed and the form stays
		// as it is.
		notRemember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					WideRecuperoCredenzialiFragmentStep1 rcf = new WideRecuperoCredenzialiFragmentStep1();

					getFragmentManager().beginTransaction()
							.replace(R.id.login_container, rcf, "recupero_credenziali_1").addToBackStack(null).commit();

				} catch (Throwable e) {
				}

			}
		});

		nuova_reg_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					WideRegistrazioneStandardFragmentStep1 rcf = new WideRegistrazioneStandardFragmentStep1();

					getFragmentManager().beginTransaction()
							.replace(R.id.login_container, rcf, "registrazione_1").addToBackStack(null).commit();

				} catch (Throwable e) {
				}

			}
		});

		entra_fb_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFBClickLogin();
			}
		});

		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input is trimmed first, so a field of only spaces counts as empty. Either field
				// empty shows an alert and sends nothing.
				username = userEditText.getText().toString().trim();
				password = pwdEditText.getText().toString().trim();				
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
					WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.esito_richiesta),
							mContext.getResources().getString(R.string.login_user_password_vuoti));
					wa.show();
				} else {
					loginWL();
				}

			}
		});

		return viewLogin;
	}

	/**
	 * Runs on every Facebook session change. It always clears loginPress. It continues to the
	 * Graph request only when the active session, not necessarily the session argument, is open.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			loginPress = false;
			Tools.windLog("155_40", "SessionStatusCallback.call: session: " + state+" loginPress: "+loginPress);
			if (Session.getActiveSession().isOpened()) {
				updateView();
			}
		}
	};

	/**
	 * Sends an asynchronous Graph "me" request. When a user comes back, it stores the user id,
	 * access token and email, then starts the server login. A null user leaves everything
	 * unchanged and starts no login.
	 */
	private void updateView() {
		Session session = Session.getActiveSession();
		Tools.windLog("155_40", "updateView: session: " + session.getState());
		if (session.isOpened()) {
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
				// callback after Graph API response with user object
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (user != null) {
						socialId = user.getId();
						/*
						 * sessione aperta correttamente eseguo il task per reperita del username
						 */
						authId = session.getAccessToken();
						// The user map returns null when no email was granted, so email may be
						// null and is passed on as such to social registration.
						email = (String) user.asMap().get("email");
						Tools.windLog("155_40", "updateView: onCompleted");
						callLoginTask();
						// callLoginTask returns as soon as the Worklight context starts
						// initialising. The server reply, which reads graphUser, therefore arrives
						// after this assignment.
						graphUser = user;
					}
				}
			});
			Request.executeBatchAsync(request);
		}
	}
	
	
	/**
	 * Starts Facebook authorisation at most once per press cycle. A closed session is replaced by
	 * a new active one.
	 */
	private void onFBClickLogin() {
		if(!loginPress) {
			loginPress = true;
			Session session = Session.getActiveSession();
			
			if (session.isClosed()) {
				session = new Session(mContext);
				Session.setActiveSession(session);
				Tools.windLog("155_40", "onCreate: setActiveSession: ");
			}
			Tools.windLog("155_40", "onFBClickLogin: session: " + session.getState());
			// A session that is neither open nor closed is opened for read with the "email"
			// permission. Before that, this fragment is registered with the activity as the
			// authorisation listener, and onDetach removes it. An already open session goes
			// through openActiveSession with the login UI allowed.
			if (!session.isOpened() && !session.isClosed()) {
				Tools.windLog("155_40", "onFBClickLogin: IF: session not Opened not closed: " + session.getState());
				((MainSlidingActivity) mContext).setFacebookAutorizeListener(this);
				session.openForRead(new Session.OpenRequest((Activity) mContext).setPermissions(Arrays.asList("email")).setCallback(
						statusCallback));
			} else {
				Tools.windLog("155_40", "onFBClickLogin: ELSE: " + session.getState());
				Session.openActiveSession((Activity) mContext, true, statusCallback);
			}
		}
	}

	/**
	 * Performs the server-side Facebook login with socialId and authId, which are set by
	 * updateView, read from saved preferences in onStart, or taken from intent extras. The
	 * isLogging flag makes a second call while one is pending act as a cancel that shows the form
	 * again.
	 */
	private void callLoginTask() {
		if (isLogging) {
			mCallback.hideProgressDialog();
			visibleLogin();

		} else {
			isLogging = true;
			mCallback.showProgressDialog();
			Tools.windLog("155_40", "callLoginTask: social: " + socialId);
			// Worklight must be initialised before callRemoteMethod, so the procedure call is made
			// inside this success callback.
			WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
				@Override
				public void onSuccess(WLResponse response) {
					super.onSuccess(response);

					// The remote call is posted with runOnUiThread and is skipped when the
					// fragment has no activity.
					Runnable runnable = new Runnable() {
						public void run() {

							// call the adapter/procedure
							String adapterName = "AuthAdapter";
							String procedureName = "submitAuthFacebook";
							String jsonPush = createJSONPushForLogin();
							Tools.windLog("155_40", "submitAuthUidPwd: [" + socialId + " - " + RalnevanSDK.getXidKey(mContext) + " - APP  - "
									+ jsonPush + "]");

							// The parameters go in this order: social id, access token, XidKey,
							// channel "APP", then the device JSON from createJSONPushForLogin.
							WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
									Tools.getLocalizedParameterArray(getActivity(),
											new String[] { socialId, authId, RalnevanSDK.getXidKey(mContext), "APP", jsonPush }),
									new WLResponseListener() {
										@Override
										public void onSuccess(final WLResponse response) {
											try {
												// Cleared first so that the retry dialogs below can
												// start a new request.
												isLogging = false;
												Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
												// Parsed before the success check because the error
												// branch also reads this object's payment method
												// list.
												LoginUidPwd utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);

												if (ConnectionUtils.isSuccessful(response)) {
													// Social credentials are saved only when both are
													// non-empty. Stored username and password are
													// removed so that onStart later finds a single login
													// kind.
													if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
														userPrefsEdit.remove("userID")
																.remove("password")
																.putString("socialId", Crypter.encrypt(mContext, socialId))
																.putString("authId", Crypter.encrypt(mContext, authId)).commit();
													}
													// The customer code is stored on every success. On
													// the next start, its presence makes onStart try
													// getCustomerInfo before a full login.
													userPrefsEdit.putString("customerCode", utente.getCustomer_code()).commit();

													SharedPreferences loginPrefs = mContext.getSharedPreferences("loginJson",  Context.MODE_PRIVATE);
													loginPrefs.edit().putString("loginUidPwd", response.getResponseJSON().toString()).commit();

													// Success continues through setLanguage and
													// getListTexts before the host is told the login is
													// done.
													onLoginDone(utente);
												} else {
													WLErrorResponse wle = gson.fromJson(response.getResponseJSON().toString(), WLErrorResponse.class);

													// The server codes 6109 and 10259 open social
													// registration, prefilled with the Graph user's
													// names, id, token and email, instead of showing an
													// error.
													if (TextUtils.equals(wle.getErrorCode(), "6109") || TextUtils.equals(wle.getErrorCode(), "10259")) {
														visibleLogin();
														mCallback.hideProgressDialog();

														Bundle bundle = new Bundle();
														bundle.putString("name", graphUser.getFirstName());
														bundle.putString("fullName", graphUser.getName());
														bundle.putString("username", graphUser.getUsername());
														bundle.putString("socialId", graphUser.getId());
														bundle.putString("authId", Session.getActiveSession().getAccessToken());
														bundle.putString("email", email);														
														
														WideRegistrazioneSocialFragmentStep1 rcf = new WideRegistrazioneSocialFragmentStep1();
														rcf.setArguments(bundle);

														getFragmentManager().beginTransaction()
																.replace(R.id.login_container, rcf, "registrazione_1").addToBackStack(null)
																.commit();
													} else {
														/*
														 * se sella o paypal sono OK avviso di fermo programmato, altrimenti errore generico
														 */
														String statusSella = utente.getMDPList().get(0).getMDP().get(0).getGTWList().get(0).getGTW().get(0).getStatus();
														String statusPayPal = utente.getMDPList().get(0).getMDP().get(1).getGTWList().get(0).getGTW().get(0).getStatus();
														// For other error codes, statusSella is the status
														// of the first gateway of the first MDP entry, and
														// statusPayPal is the same for the second entry. If
														// either equals the bottone_ok string, the
														// planned-stop notice is shown and its OK button
														// calls enableRecharge. A missing entry throws
														// IndexOutOfBoundsException or NullPointerException,
														// which the catch below turns into the generic
														// error.
														if (TextUtils.equals(statusSella, mRes.getString(R.string.bottone_ok)) || TextUtils.equals(statusPayPal, mRes.getString(R.string.bottone_ok))) {
															
															mCallback.hideProgressDialog();															

															WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.ricarica_sd_fermo_programmato), mContext.getString(R.string.ricarica_sd_popup_nl));
															wa.show(mContext.getString(R.string.OK), new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	wa.dismiss();																	 
																	mCallback.enableRecharge();
																}
															});

														} else {
															mCallback.hideProgressDialog();
															// The generic error is cancellable. Its OK button
															// starts callLoginTask again, which runs because
															// isLogging was already cleared.
															final WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico), true);															
															wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	wa.dismiss();																	 
																    callLoginTask();																	
																}
															});
														}

													}
												}
											} catch (JsonParseException exc) {
												// Parse failures and missing nested values end the
												// same way. visibleLogin hides the progress dialog
												// and shows the form, then a generic error is
												// displayed.
												Tools.windLog("Error: " + exc.getMessage());
												visibleLogin();
												WindAlert alert = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
														mContext.getResources().getString(R.string.errore_generico));
												alert.show();
											} catch (NullPointerException | IndexOutOfBoundsException e) {
												Tools.windLog("Error: " + e.getMessage());
												visibleLogin();
												WindAlert alert = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
														mContext.getResources().getString(R.string.errore_generico));
												alert.show();
											}

										}

										@Override
										public void onFailure(WLFailResponse arg0) {
											mCallback.hideProgressDialog();

											Tools.windLog("155_40", "onfailure logintask " + arg0.getErrorMsg());

											// The network check only chooses between the generic
											// message and the connection message. Both dialogs
											// retry callLoginTask when OK is pressed.
											if (ConnectionUtils.isNetworkAvailable(mContext)) {
												final WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
														mContext.getResources().getString(R.string.errore_generico));
												wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														wa.dismiss();
														mCallback.showProgressDialog();
														callLoginTask();
													}
												});
											} else {
												final WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
														mRes.getString(R.string.error_connection));
												wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														wa.dismiss();
														mCallback.showProgressDialog();
														callLoginTask();
													}
												});
											}
											// The flag is cleared after the dialog is built. The
											// retry only runs on a later click, when the flag is
											// already false.
											isLogging = false;
										}
									});
						}
					};
					if (getActivity() != null) {
						getActivity().runOnUiThread(runnable);
					}
				}

				@Override
				public void onFailure(WLFailResponse response) {
					// Worklight initialisation failed, so no procedure was called: the flag is
					// cleared, a generic error is shown and the form returns.
					super.onFailure(response);
					isLogging = false;
					WindAlert.printGenericError(getActivity(), mCallback);
					mCallback.hideProgressDialog();
					visibleLogin();
				}
			});
		}
	}

	/**
	 * Username/password login through submitAuthUidPwd. It uses the current username and password
	 * fields and the same device JSON as the social login. It has no in-flight guard, so each call
	 * sends a new request.
	 */
	public void loginWL() {
		mCallback.showProgressDialog();
		WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
			@Override
			public void onSuccess(WLResponse response) {
				super.onSuccess(response);

				Runnable runnable = new Runnable() {
					public void run() {
						// call the adapter/procedure
						String adapterName = "AuthAdapter";
						String procedureName = "submitAuthUidPwd";
						String jsonPush = createJSONPushForLogin();
						
						// The parameters go in this order: username, password, XidKey, channel
						// "APP", device JSON.
						WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
								Tools.getLocalizedParameterArray(getActivity(), new String[] { username, password, RalnevanSDK.getXidKey(mContext), "APP", jsonPush }), new WorklightConnectListener() {
									@Override
									public void onSuccess(WLResponse response) {
										Tools.windLog("155_40", "onSuccess " + response.getResponseText());
										try {
											// The reply is parsed before the success check so the
											// error branch can read the gateway statuses below.
											LoginUidPwd  utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);
											if (ConnectionUtils.isSuccessful(response)) {
												// When the remember box is checked, encrypted
												// username and password are stored and social
												// credentials are dropped. When it is unchecked,
												// stored username and password are removed.
												// customerCode is still written, so the next onStart
												// goes to getCustomerInfo with expt true.
												if (cb.isChecked()) {
													userPrefsEdit.remove("authId")
																 .remove("socialId")
																 .putString("userID", Crypter.encrypt(mContext, username))
																 .putString("password", Crypter.encrypt(mContext, password)).commit();

												} else {
													userPrefsEdit.remove("userID").remove("password").commit();
												}
												userPrefsEdit.putString("customerCode", utente.getCustomer_code()).commit();
												
												SharedPreferences loginPrefs = mContext.getSharedPreferences("loginJson",  Context.MODE_PRIVATE);
												loginPrefs.edit().putString("loginUidPwd", response.getResponseJSON().toString()).commit();
												
												onLoginDone(utente);
												
											} else {
												// Only error codes 1000 and 1003 keep the user on
												// the form with the wrong-credentials message. Any
												// other code falls through to the gateway status
												// check.
												WLErrorResponse wle = gson.fromJson(response.getResponseJSON().toString(), WLErrorResponse.class);

												/*
												 * 
												 * errore user o password errati
												 */
												if (TextUtils.equals(wle.getErrorCode(),"1000") || TextUtils.equals(wle.getErrorCode(),"1003")) {
													visibleLogin();
													mCallback.hideProgressDialog();
													WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.esito_richiesta),
															mContext.getResources().getString(R.string.login_user_password_errati));
													wa.show();

												} else {
													/*
													 * se sella o paypal sono OK avviso di fermo programmato, altrimenti errore generico
													 */													

													String statusSella = utente.getMDPList().get(0).getMDP().get(0).getGTWList().get(0).getGTW().get(0).getStatus();
													String statusPayPal = utente.getMDPList().get(0).getMDP().get(1).getGTWList().get(0).getGTW().get(0).getStatus();
													// Same gateway test as in callLoginTask. If either
													// status equals bottone_ok, the planned-stop notice
													// is shown. Otherwise a cancellable generic error is
													// shown whose OK button runs loginWL again with the
													// same fields.
													if (TextUtils.equals(statusSella, mRes.getString(R.string.bottone_ok)) || TextUtils.equals(statusPayPal, mRes.getString(R.string.bottone_ok))) {
														mCallback.hideProgressDialog();
														
														 WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.ricarica_sd_fermo_programmato), mContext.getString(R.string.ricarica_sd_popup_nl));
														 wa.show(mContext.getString(R.string.OK), new View.OnClickListener() {
														 @Override
														 public void onClick(View v) {
														 wa.dismiss();
														   mCallback.enableRecharge();
														  }
														 });
														 
													} else {
														mCallback.hideProgressDialog();
														boolean isCancellable = true;
														final WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico), isCancellable);															
																wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		wa.dismiss();										
																		loginWL();																		
																	}
																});
													}
												}
											}

										} catch (Exception e) {
											// Unlike the social path, this catches every
											// Exception. Any failure in parsing or in the nested
											// list reads ends with the form visible and a generic
											// error.
											e.printStackTrace();
											Tools.windLog("Error: " + e.getMessage());
											visibleLogin();
											mCallback.hideProgressDialog();
											WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
													mContext.getResources().getString(R.string.errore_generico));
											wa.show();
										}
									}

									@Override
									public void onFailure(WLFailResponse arg0) {
										mCallback.hideProgressDialog();

										Tools.windLog("155_40", "onFailure loginWL" + arg0.getErrorMsg());

										// Both the network error and the generic error offer a
										// retry that shows the progress dialog again and calls
										// loginWL.
										if (ConnectionUtils.isNetworkAvailable(mContext)) {
											final WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
													mContext.getResources().getString(R.string.errore_generico));
											wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													wa.dismiss();
													mCallback.showProgressDialog();
													loginWL(); //try again
												}
											});
										} else {
											final WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
													mRes.getString(R.string.error_connection));
											wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													wa.dismiss();
													mCallback.showProgressDialog();
													loginWL(); //try again
												}
											});
										}
									}
								});
					}
				};
				if (getActivity() != null) {
					getActivity().runOnUiThread(runnable);
				}
			}

			@Override
			public void onFailure(WLFailResponse response) {
				super.onFailure(response);
				WindAlert.printGenericError(getActivity(), mCallback);
				mCallback.hideProgressDialog();
				visibleLogin();
			}
		});

	}

	/**
	 * Used at start when a customer code is stored. It asks WIDEAdapterExtended.getCustomerInfo
	 * for that code and, if the reply carries a customer code, finishes the login without
	 * resending credentials. Otherwise expt true shows the form, and expt false falls back to a
	 * full login: social when isFacebook is true, username/password when it is false. onStart
	 * passes (false,false), (true,false) or (false,true), and every retry passes expt false.
	 */
	private void getCustomerInfo(final boolean isFacebook, final boolean expt){
		mCallback.showProgressDialog();
			WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
				@Override
				public void onSuccess(WLResponse response) {
					super.onSuccess(response);
					
					
					// call the adapter/procedure
					String adapterName = "WIDEAdapterExtended";
					String procedureName = "getCustomerInfo";

					// Unlike the login paths, this call is issued directly from the connect
					// callback without runOnUiThread.
					WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName,
							Tools.getLocalizedParameterArray(getActivity(), new String[] { customerCode,"APP" }), new WorklightConnectListener() {
								@Override
								public void onSuccess(WLResponse response) {
									Tools.windLog("155_40", response.getResponseText());
									try {
										LoginUidPwd utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);

										if (ConnectionUtils.isSuccessful(response)) {
											// A successful status with no customer code in the
											// body is treated like a failed lookup.
											if (utente != null && utente.getCustomer_code()!= null) {
												userPrefsEdit.putString("customerCode", utente.getCustomer_code()).commit();
												
												SharedPreferences loginPrefs = mContext.getSharedPreferences("loginJson",  Context.MODE_PRIVATE);
												loginPrefs.edit().putString("loginUidPwd", response.getResponseJSON().toString()).commit();
												
												onLoginDone(utente);
											} else {
												// Example: a stored code whose lookup returns no
												// customer with isFacebook true and expt false leads
												// to callLoginTask, which re-authenticates with the
												// saved social credentials.
												if (expt) {
													mCallback.hideProgressDialog();
													visibleLogin();
												} else {
													if (isFacebook) {
														callLoginTask();
													} else {
														loginWL();
													}
												}
											}
										} else {
											if (expt) {
												mCallback.hideProgressDialog();
												visibleLogin();
											} else {
												if (isFacebook) {
													callLoginTask();
												} else {
													loginWL();
												}
											}
										}
									} catch (Exception e) {
										
										Tools.windLog("Error: " + e.getMessage());
										mCallback.hideProgressDialog();
										visibleLogin();
										WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
										wa.show();
									}

								}

								@Override
								public void onFailure(WLFailResponse arg0) {
									// With expt true, a failed lookup only shows the form.
									// Otherwise the user is offered a retry of the lookup itself,
									// not of the login.
									mCallback.hideProgressDialog();
									if (expt) {
										mCallback.hideProgressDialog();
										visibleLogin();
									} else {
										if (ConnectionUtils.isNetworkAvailable(mContext)) {
											WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
													mContext.getResources().getString(R.string.errore_generico));
											wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													wa.dismiss();
													mCallback.showProgressDialog();
													getCustomerInfo(isFacebook, false);
												}
											});
										} else {
											final WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
													mRes.getString(R.string.error_connection));
											wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													wa.dismiss();
													mCallback.showProgressDialog();
													getCustomerInfo(isFacebook, false);
												}
											});
										}
									}
								}
							});
				}

				@Override
				public void onFailure(WLFailResponse arg0) {
					super.onFailure(arg0);
					mCallback.hideProgressDialog();
					if (expt) {
						mCallback.hideProgressDialog();
						visibleLogin();
					} else {
						try {
							if (ConnectionUtils.isNetworkAvailable(mContext)) {
								WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
										mContext.getResources().getString(R.string.errore_generico));
								wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										wa.dismiss();
										mCallback.showProgressDialog();
										getCustomerInfo(isFacebook, false);
									}
								});
							} else {
								final WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mRes.getString(R.string.error_connection));
								wa.show(mRes.getString(R.string.bottone_ok), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										wa.dismiss();
										mCallback.showProgressDialog();
										getCustomerInfo(isFacebook, false);
									}
								});
							}
							// The form is made visible behind the retry dialog.
							visibleLogin();
						} catch (Exception e) {
							// If building the dialog throws, the lookup is retried at once with
							// expt false.
							getCustomerInfo(isFacebook, false);
						}
					}
				}
			});
	}

	
	/**
	 * Runs when the activity was started with the fromWidget extra. The extra is cleared first so
	 * later starts do not repeat this path. It then calls submitLogout with no parameters and logs
	 * in again with credentials taken from the intent extras.
	 */
	public void logoutAndReloginWL() {
		((Activity) mContext).getIntent().putExtra("fromWidget", false);

		mCallback.showProgressDialog();
		WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
			@Override
			public void onSuccess(WLResponse arg0) {
				super.onSuccess(arg0);

				// call the adapter/procedure
				String adapterName = "AuthAdapter";
				String procedureName = "submitLogout";

				WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, null, new WLResponseListener() {

					@Override
					public void onSuccess(final WLResponse response) {
						Tools.windLog("155_40", response.getResponseText());
						JSONObject responseJSON = response.getResponseJSON();

						try {
							// getBoolean throws when "isSuccessful" is absent, and a null response
							// JSON throws as well. The catch below handles both by showing the
							// form.
							if (responseJSON.getBoolean("isSuccessful")) {
								// Clears every stored credential and the customer code, and closes
								// the Facebook session with its token, before the new credentials
								// are used.
								userPrefs.edit().clear().commit();
								Session currentSession = Session.getActiveSession();
								currentSession.closeAndClearTokenInformation();

								// new Activity import all credential from intentionnal
								username = ((Activity) mContext).getIntent().getStringExtra("uid");
								password = ((Activity) mContext).getIntent().getStringExtra("pwd");
								socialId = ((Activity) mContext).getIntent().getStringExtra("socialId");
								authId = ((Activity) mContext).getIntent().getStringExtra("authId");

								// login uid/pwd, altrimenti social login
								if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
									// Username and password from the extras take priority. Social
									// credentials are used only when that pair is incomplete. If
									// neither pair is complete, no login is started.
									loginWL();
								} else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
									callLoginTask();
								}
							} else {
								mCallback.hideProgressDialog();
								visibleLogin();
							}
						} catch (Exception e) {
							mCallback.hideProgressDialog();
							visibleLogin();
							Tools.windLog("Error: " + e.getMessage());
						}
					}

					@Override
					public void onFailure(WLFailResponse arg0) {
						// A logout failure shows the internet error and the form, without a retry.
						WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
								mContext.getResources().getString(R.string.error_internet));
						wa.show();

						Tools.windLog("155_40", arg0.getErrorMsg());
						mCallback.hideProgressDialog();
						visibleLogin();
					}
				});
			}

			@Override
			public void onFailure(WLFailResponse arg0) {
				super.onFailure(arg0);

				mCallback.hideProgressDialog();

				// A Worklight initialisation failure shows the generic message or the internet
				// message, depending on connectivity.
				if (ConnectionUtils.isNetworkAvailable(mContext)) {
					WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
							mContext.getResources().getString(R.string.errore_generico));
					wa.show();
				} else {
					WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
							mContext.getResources().getString(R.string.error_internet));
					wa.show();
				}
				visibleLogin();
			}
		});
	}

	/**
	 * Removes this fragment as the activity's Facebook authorisation listener so the activity does
	 * not keep a reference to a detached fragment.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		((MainSlidingActivity) mContext).setFacebookAutorizeListener(null);
	}

	/**
	 * Chooses the automatic login once per login cycle, guarded by isLogginIn. The widget path
	 * logs out and logs in again. Otherwise it decrypts the stored credentials and, when a
	 * customer code is stored, tries getCustomerInfo first; without one, it logs in directly or
	 * shows the form. Example: a stored customer code with stored socialId and authId and no
	 * username hides the form and calls getCustomerInfo(true, false).
	 */
	@Override
	public void onStart() {
		super.onStart();
		if(!isLogginIn) {
			Session.getActiveSession().addCallback(statusCallback);
			isLogginIn = true;
			// The form is hidden while the widget path works, and the failure branches make it
			// visible again through visibleLogin.
			if (((Activity) mContext).getIntent().getBooleanExtra("fromWidget", false)) {
				viewLogin.setVisibility(View.INVISIBLE);
				logoutAndReloginWL();
	
			} else {
				username = Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
				password = Crypter.decrypt(mContext, userPrefs.getString("password", ""));
				socialId = Crypter.decrypt(mContext, userPrefs.getString("socialId", ""));
				authId = Crypter.decrypt(mContext, userPrefs.getString("authId", ""));
				customerCode = userPrefs.getString("customerCode", "");
				
				SharedPreferences prefs = mContext.getSharedPreferences("notifiche",  Context.MODE_PRIVATE);
				// The "NOTIFICA" entry of the "notifiche" preferences marks a pending
				// notification. It only matters when no credentials or customer code are stored,
				// in which case the inbox opens over the form.
				String mid = prefs.getString("NOTIFICA", "");
	
				if (!TextUtils.isEmpty(customerCode)) {
					// This visibility check tests only username and authId, while the branches
					// below test complete username/password and socialId/authId pairs.
					if(TextUtils.isEmpty(username) && TextUtils.isEmpty(authId)) {
						viewLogin.setVisibility(View.VISIBLE);
						mCallback.hideProgressDialog();
					} else {					
						viewLogin.setVisibility(View.INVISIBLE);	
					}
					
					Tools.windLog("155_40", customerCode+" - "+!TextUtils.isEmpty(username)+" - "+!TextUtils.isEmpty(password)+" - "+socialId);
					// Stored username and password are also put into the fields, so a later manual
					// retry sends the same values.
					if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
						viewLogin.setVisibility(View.INVISIBLE);	
						userEditText.setText(username);
						pwdEditText.setText(password);
						
						getCustomerInfo(false, false);						
					} else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
						viewLogin.setVisibility(View.INVISIBLE);
						getCustomerInfo(true, false);
					} else {
						// With a customer code but no complete credential pair, expt true means a
						// failed lookup just shows the form.
						getCustomerInfo(false, true);
					}
				} else {
					// Without a stored customer code, a complete credential pair goes straight to
					// a full login.
					if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
						viewLogin.setVisibility(View.INVISIBLE);
						userEditText.setText(username);
						pwdEditText.setText(password);
						loginWL();
					} else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
						viewLogin.setVisibility(View.INVISIBLE);
						callLoginTask();
					} else if (!TextUtils.isEmpty(mid)){
						visibleLogin();
						mCallback.showInbox();
					} else {
						visibleLogin();
					}
				}
			}
		}
	}

	/**
	 * Removes the status callback that onStart registered, so Facebook session changes while
	 * stopped do not reach this fragment.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	/**
	 * Forwards the activity result to the active Facebook session. This completes the openForRead
	 * or openActiveSession flow started in onFBClickLogin and triggers statusCallback.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);	
		Session.getActiveSession().onActivityResult((Activity) mContext, requestCode, resultCode, data);
		Tools.windLog("155_40", "onActivityResult: " + requestCode + " result: " + resultCode + " data: " + data);
	}
	
	/**
	 * Builds the device description sent with every login. It includes OS release, model, first
	 * local IPv4 address, the fixed system name "Android", app versionName, manufacturer, carrier
	 * name and the xAppKey value, serialised with the shared Gson.
	 */
	public String createJSONPushForLogin() {
        JsonPushLogin jp = new JsonPushLogin();

        jp.setSysVersion(Build.VERSION.RELEASE);
        jp.setDevice(Build.MODEL);

        // GET Current Address
        String deviceIp = getLocalIpAddress();
        jp.setIpAddress(deviceIp);

        jp.setSysop("Android");

        try {
            // If the package lookup fails, the app version is left unset and the JSON is still
            // built.
            jp.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        	Tools.windLog("Error: "+e.getMessage());
        }

        jp.setVendor(Build.MANUFACTURER);

        TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator returns the numeric MCC+MNC of the registered network, which
        // convertOperator may turn into a label. An empty result gives the placeholder carrier
        // name.
        String operator = convertOperator(tel.getNetworkOperator());
        if (TextUtils.isEmpty(operator)) {
            jp.setCarrierName("CARRIER_UNKNWON");
        } else {
            jp.setCarrierName(operator);
        }

        jp.setxAppKey("YOUR_X_APP_KEY");

        String json = gson.toJson(jp);
        return json;

    }

    /**
     * Maps eight fixed MCC+MNC codes to display labels. Any other non-empty code is returned
     * unchanged, and null or empty input comes back as is. Example: "22201" becomes its label,
     * while "99999" stays "99999".
     */
    private String convertOperator(String operator) {
        if (!TextUtils.isEmpty(operator)) {
            if (operator.equals("22201")) {
                operator = "TIM";
            } else if (operator.equals("22207")) {
                operator = "Noverca";
            } else if (operator.equals("22210")) {
                operator = "Vodafone IT";
            } else if (operator.equals("22230")) {
                operator = "RFI";
            } else if (operator.equals("22234")) {
                operator = "BT Italia";
            } else if (operator.equals("22235")) {
                operator = "Lyca Italy";
            } else if (operator.equals("22288")) {
                operator = "I WIND";
            } else if (operator.equals("22299")) {
                operator = "3 ITA";
            }
        }
        return operator;
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first one that
     * is not loopback and is IPv4. IPv6 addresses are skipped. Returns null when no address
     * matches or when the enumeration throws.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        Tools.windLog("IP Address - ", inetAddress.getHostAddress());
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address",  ex.toString());
        }
        return null;
    }
	
	/**
	 * Every successful login path ends here. Clearing isLogginIn lets the next onStart run the
	 * automatic login again, and setLanguage continues the post-login chain.
	 */
	public void onLoginDone(final LoginUidPwd utente) {
		isLogginIn = false;
		setLanguage(utente);
	}
	
	/**
	 * Sends the user's language and customer code to AuthAdapter.setLanguage. getListTexts follows
	 * whether the call succeeds or fails.
	 */
	private void setLanguage(final LoginUidPwd utente) {
		// call the adapter/procedure
		String adapterName = "AuthAdapter";
		String procedureName = "setLanguage";
		SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The saved "language" setting wins. Otherwise the device locale's language code is
		// uppercased, so "it" becomes "IT".
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(getActivity(), new String[] {language, utente.getCustomer_code() }), new WLResponseListener() {
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					getListTexts(utente);
				} catch (Exception e) {

					Tools.windLog("Error: " + e.getMessage());
				}
			}

			@Override
			public void onFailure(WLFailResponse arg0) {
				getListTexts(utente);
				Tools.windLog("155_40", arg0.getErrorMsg());
			}
		});
	}

	private void getListTexts(final LoginUidPwd utente) {
		// call the adapter/procedure
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "getListTexts";
		
		// A fixed JSON object listing the four text keys requested from the server.
		String key = "{\"jsonListKeys\":[\"PITA_SELLING_PREPOSITION\",\"PITA_DISCLAIMER\",\"PITA_DESCRIPTION_OFFERTA\", \"GAMING\"]}";
		
		Tools.windLog("155_40", "key: " + key);
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(getActivity(), new String[] {key, "APP" }), new WLResponseListener() {
			@Override
			public void onSuccess(WLResponse response) {
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					JSONObject jObj = response.getResponseJSON();
					
					// Texts are stored only on a successful status. mCallback.onLoginDone(true,
					// ...) is called in every outcome, including parse exceptions and failures.
					if(ConnectionUtils.isSuccessful(response)) {
						ListTexts lt = gson.fromJson(jObj.toString(), ListTexts.class);
						Map<String, Object> texts = lt.getTexts();
						
						// The application-wide ListTexts object has its map replaced in place, so
						// other holders of that object see the new texts.
						ListTexts listTexts = ValvoNixApplication.getListTexts();
						listTexts.setTexts(texts);
					}
					mCallback.onLoginDone(true, utente, false);
				} catch (Exception e) {
					
					Tools.windLog("Error: " + e.getMessage());
					mCallback.onLoginDone(true, utente, false);
				}
			}

			@Override
			public void onFailure(WLFailResponse arg0) {
				Runnable runnable = new Runnable() {
					public void run() {
						// The failure path reports completion through runOnUiThread, while the
						// success path calls mCallback directly.
						mCallback.onLoginDone(true, utente, false);
					}
				};
				getActivity().runOnUiThread(runnable);
			}
		});
	}
	
	/**
	 * Can be called from any thread because it posts to the UI thread. It hides the progress
	 * dialog and makes the form visible, and any exception is swallowed.
	 */
	public void visibleLogin() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					if (viewLogin != null)

						mCallback.hideProgressDialog();
					viewLogin.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					// lasciare intenzionalmente vuoto...
				}

			};
		};

		((Activity) mContext).runOnUiThread(runnable);
	}

}
