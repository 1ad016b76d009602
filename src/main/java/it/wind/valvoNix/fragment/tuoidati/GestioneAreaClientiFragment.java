/*
 * Lets a customer view and change the account username and password and link or unlink Facebook
 * accounts. When the view is created, the remote "retrieveUsernameSocial" procedure loads the
 * username and the social logins into the username and socialLogins fields, and printInfo redraws
 * the username field and the linked-account list from those fields. The first focus on the
 * username or the password field sets modificationType (1 or 2), which decides the fields
 * updatePassword checks before it sends "updateUsernamePassword". Tapping the link row opens a
 * Facebook session; SessionStatusCallback and updateView then fetch the Facebook user and call
 * addSocialId, and removeSocialId runs from an item's delete icon.
 */
package it.wind.valvoNix.fragment.tuoidati;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.JsonResponse;
import it.wind.valvoNix.bean.RetrieveUsernameSocial;
import it.wind.valvoNix.bean.SocialLogin;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Classe per gestione dati area clienti
 */
public class GestioneAreaClientiFragment extends ValvoNixFragment {

	private TextView password_label;
	private View mainView;
	/**
	 * Loads each linked account's picture asynchronously inside printInfo.
	 */
	private AQuery aQuery;
	
	// campi editabili
	private EditText username_edit, password_edit, password_nuova_edit, password_conferma_edit;
	
	// contenitori
	private LinearLayout password_nuova_container, password_conferma_container, facebook_associa_container, facebook_associa_list;
	private TextView btn_conferma;
	
	/**
	 * Created in onCreate. Every remote callback uses it to map the JSON response, so it must
	 * exist before onCreateView starts getUsernameSocial.
	 */
	private Gson gson;
	/**
	 * Empty until the server answers. updatePassword may replace it with the edited text and
	 * always sends it as the fourth argument.
	 */
	private String username = "";
	/**
	 * Copied from the current-password field by updatePassword each time the confirm button is
	 * pressed.
	 */
	private String oldPassword = "";
	/**
	 * Set to "" when the field is empty, so a username-only change sends an empty new password.
	 */
	private String newPassword = "";
	private String confirmPassword = "";
	/**
	 * Assigned only after a successful update and used just there to rewrite the stored
	 * credentials.
	 */
	private SharedPreferences.Editor userPrefsEdit;
	
	// rappresenta il tipo di modifica effettuata
	// 1 - modifica username, 2 - modifica password, 0 - iniziale
	int modificationType;
	
	// social
	private List<SocialLogin> socialLogins;
	/**
	 * Label of the item printInfo is building; each Facebook entry overwrites it.
	 */
	private String name;
	
	// facebook
		private boolean loginPress;
		/**
		 * One instance is passed to every openForRead, so all session state changes reach
		 * updateView through it.
		 */
		private Session.StatusCallback statusCallback = new SessionStatusCallback();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		// The analytics tracker comes from the host callback and is needed in onCreateView to send
		// the screen hit.
		t = mCallback.getTracker();
		aQuery = new AQuery(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the fragment manager attaches the returned view.
		mainView = LayoutInflater.from(mContext).inflate(R.layout.gestione_area_clienti_fragment, null);
		password_label = (TextView) mainView.findViewById(R.id.password_label);
		username_edit = (EditText) mainView.findViewById(R.id.username_edit);
		password_edit = (EditText) mainView.findViewById(R.id.password_edit);
		password_nuova_edit = (EditText) mainView.findViewById(R.id.password_nuova_edit);
		password_conferma_edit = (EditText) mainView.findViewById(R.id.password_conferma_edit);
		password_nuova_container = (LinearLayout) mainView.findViewById(R.id.password_nuova_container);
		password_conferma_container = (LinearLayout) mainView.findViewById(R.id.password_conferma_container);
		facebook_associa_container = (LinearLayout) mainView.findViewById(R.id.facebook_associa_container);
		facebook_associa_list = (LinearLayout) mainView.findViewById(R.id.facebook_associa_list);
		btn_conferma = (TextView) mainView.findViewById(R.id.btn_conferma);
		
		//facebook
		loginPress = false;
		
		// The first focus from state 0 fixes the mode at 1 (username change). The password field
		// is relabelled as the current password, which the update still requires.
		username_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (modificationType == 0) {
					modificationType = 1;
					password_edit.setHint("");
					password_label.setText(mRes.getString(R.string.password_corrente));
				}
				// Runs on every focus change, including loss of focus, because hasFocus is never
				// checked.
				btn_conferma.setVisibility(View.VISIBLE);
				if (modificationType == 1) {
					// The outer if has no braces and governs the inner one, so the containers are
					// hidden only when the new and the confirm fields are both empty.
					if (password_conferma_edit.getText() != null && TextUtils.isEmpty( password_conferma_edit.getText().toString() ))
					if (password_nuova_edit.getText() != null && TextUtils.isEmpty( password_nuova_edit.getText().toString()) ) {
						password_nuova_container.setVisibility(View.GONE);
						password_conferma_container.setVisibility(View.GONE);
					}
				}
			}
		});
		
		// The first focus from state 0 fixes the mode at 2. If the username field was focused
		// first, the mode stays 1, so this listener never shows the new-password containers until
		// a successful update resets the mode to 0.
		password_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (modificationType == 0) {
					modificationType = 2;
					password_edit.setHint("");
					password_label.setText(mRes.getString(R.string.password_corrente));
				}
				btn_conferma.setVisibility(View.VISIBLE);
				if (modificationType == 2) {
					password_edit.setHint("");
					password_nuova_container.setVisibility(View.VISIBLE);
					password_conferma_container.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// associa facebook login
		facebook_associa_container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onFBClickLogin();
			}
		});
		
		// Validation and the remote call both happen in updatePassword. The button stays hidden
		// until a field gains focus.
		btn_conferma.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updatePassword();
			}
		});
		
		// A screen-view hit is sent each time the view is created, not once per fragment.
		t.setScreenName("Gestione dati area clienti");
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
	    // The fetch is asynchronous: the view is returned first, and printInfo fills it in when
	    // the response arrives.
	    getUsernameSocial();
		
	    btn_conferma.setVisibility(View.GONE);
		return mainView;
	}
	
	
	/**
	 * Stampa i dati riguardanti i social
	 */
	public void printInfo() {
		// The callers are network callbacks, so the rebuild is posted to the UI thread.
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				// Cleared first so that redrawing after an add or a remove does not duplicate
				// items.
				facebook_associa_list.removeAllViews();
				
				if (!TextUtils.isEmpty(username)) {
					// Shown upper-cased; for example "abc" is displayed as "ABC", which
					// updatePassword later compares against username.
					username_edit.setText(username.toUpperCase());
				}
				// The list is drawn only when socialLogins exists and holds at least one channel
				// containing "FACEBOOK". Otherwise the link row is shown instead, including for an
				// empty list.
				if (socialLogins != null && !noMoreSocial("FACEBOOK")) {
					facebook_associa_container.setVisibility(View.GONE);
					facebook_associa_list.setVisibility(View.VISIBLE);
					// Keeps the most recently added divider so the trailing one can be removed
					// after the loop.
					LinearLayout separator = null;
					for (final SocialLogin social : socialLogins) {
						// Only Facebook entries with a non-empty channel and a non-empty social id
						// get a row.
						if (social.getCanale().contains("FACEBOOK") && social != null && !TextUtils.isEmpty(social.getCanale()) && !TextUtils.isEmpty(social.getSocialId())) {
							View v = LayoutInflater.from(mContext).inflate(R.layout.gestione_area_clienti_social_item, null);
							final TextView label = (TextView) v.findViewById(R.id.name_social);
							final ImageView delete = (ImageView) v.findViewById(R.id.delete);
							ImageView social_image = (ImageView) v.findViewById(R.id.image_social);
							// Channels built by updateView look like "FACEBOOK#abc", and
							// everything after the first '#' becomes the label ("abc"). Without a
							// '#', the social id is shown instead.
							if (social.getCanale().contains("#")) {
								name = social.getCanale().substring(social.getCanale().indexOf("#") + 1, social.getCanale().length());
							} else {
								name = social.getSocialId();
							}
							
							// A missing photo URL is filled in on the shared SocialLogin object
							// itself, using a Graph picture address built from the social id.
							if (TextUtils.isEmpty(social.getPhotoUrl())) {
								social.setPhotoUrl("http://graph.facebook.com/"+social.getSocialId()+"/picture");
							}
							// AQuery arguments: URL, memory cache on, file cache on, target width
							// 0, and the account drawable as the fallback image.
							aQuery.id(social_image).image(social.getPhotoUrl(), true, true, 0, R.drawable.account);
							label.setText(name);
							
							// A long press only reveals the delete icon. Returning false leaves
							// the event unconsumed.
							v.setOnLongClickListener(new OnLongClickListener() {
								
								@Override
								public boolean onLongClick(View v) {
									delete.setVisibility(View.VISIBLE);
									return false;
								}
							});
							
							delete.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Passes this same object, so the removal from socialLogins
									// after a successful call matches it.
									removeSocialId(social);
								}
							});
							
							facebook_associa_list.addView(v);
							
							// Adds a 2dp light-gray divider after every item.
							separator = new LinearLayout(getActivity());
							separator.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Tools.dp(getActivity(), 2)));
							separator.setBackgroundResource(R.color.light_gray);
							facebook_associa_list.addView(separator); 
						}
					}
					
					// il seguente metodo serve a rimuovere l'eventuale separator inserito in più
					if (separator != null) {
						// For example, three items add three dividers; dropping the last one
						// leaves two, between the items only.
						facebook_associa_list.removeView(separator);
					}
					
				} else {
					facebook_associa_container.setVisibility(View.VISIBLE);
					facebook_associa_list.setVisibility(View.GONE);
				}
			}
		};
		// If the fragment is detached, nothing is drawn, but the fields keep the data for a later
		// call.
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(runnable);
	}
	
	/**
	 * Worklight method
	 */
	public void getUsernameSocial() {
		// Both branches of onSuccess hide this dialog. onFailure passes mCallback on to
		// printGenericError.
		mCallback.showProgressDialog();
		final String adapterName = "WIDEAdapterDispo";
		final String procedureName = "retrieveUsernameSocial";
		mCallback.willCloseLeftMenu(null);
		// The procedure receives only the customer code.
		String[] strings = {user.getCustomer_code()};
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, strings, new WLResponseListener() {
			
			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40",arg0.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
				return;				
			}
			
			@Override
			public void onSuccess(WLResponse arg0) {
				try {
					Tools.windLog("155_40","onSuccess "+arg0.getStatus()+" "+arg0.getResponseText());
					
					// The JSON is parsed before the status is checked, so a null or malformed body
					// falls to the catch.
					String responseJson = arg0.getResponseJSON().toString();
					RetrieveUsernameSocial userSocial = gson.fromJson(responseJson, RetrieveUsernameSocial.class);
					// On success, both fields are replaced wholesale by the server values before
					// the redraw.
					if (ConnectionUtils.isSuccessful(arg0)) {
						username = userSocial.getUsername();
						socialLogins = userSocial.getListSocialLogin();
						printInfo();
					} else {						
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
								getString(R.string.errore_generico));
						wa.show();
					}
					mCallback.hideProgressDialog();
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
							getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}
		});
		
		
	}
	
	/**
	 * Worklight method
	 */
	public void updatePassword() {
		final String adapterName = "WIDEAdapterDispo";
		final String procedureName = "updateUsernamePassword";
		mCallback.willCloseLeftMenu(null);
		
		// Every change requires the current password. An empty field shows the same alert as the
		// final else.
		if (!TextUtils.isEmpty(password_edit.getText())) {
			oldPassword = password_edit.getText().toString();
			// For example, a stored "abc" displayed as "ABC" differs from the edit text, so
			// username becomes "ABC".
			if (!username.equals(username_edit.getText().toString())) {
				username = username_edit.getText().toString();
			}
			if (!TextUtils.isEmpty(password_nuova_edit.getText())) {
				newPassword = password_nuova_edit.getText().toString();
			} else {
				newPassword = "";
			}
			if (!TextUtils.isEmpty(password_conferma_edit.getText())) {
				confirmPassword = password_conferma_edit.getText().toString();
			} else {
				confirmPassword = "";
			}
			if (TextUtils.isEmpty(oldPassword)) {
				WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
						getString(R.string.area_clienti_pass_vuota));
				wa.show();
			} else {
				// The username is required in every mode, because it is always sent.
				if (TextUtils.isEmpty(username)) {
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
							getString(R.string.area_clienti_username_vuota));
					wa.show();
					return;
				}
				// Only mode 2 requires the new and confirm values and checks that they match. In
				// modes 0 and 1, whatever the new-password field holds (usually "") is sent
				// unchecked.
				if (modificationType == 2) {
					if (TextUtils.isEmpty(newPassword)) {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
								getString(R.string.area_clienti_nuova_pass_vuota));
						wa.show();
						return;
					}
					if (TextUtils.isEmpty(confirmPassword)) {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
								getString(R.string.area_clienti_conferma_nuova_pass_vuota));
						wa.show();
						return;
					}
					// An exact, case-sensitive comparison; for example, "Abc1" against "abc1"
					// shows the no-match alert.
					if (!TextUtils.equals(newPassword, confirmPassword)) {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
								getString(R.string.area_clienti_pass_nomatch));
						wa.show();
						return;
					}
				}
				// The remote procedure receives its arguments by position: customer code, new
				// password, old password, username.
				String[] strings = {user.getCustomer_code(), newPassword, oldPassword, username};
				
				// The dialog appears only after local validation passes, so none of the early
				// returns leaves it on screen.
				mCallback.showProgressDialog();
				WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, strings, new WLResponseListener() {
					
					@Override
					public void onFailure(WLFailResponse arg0) {
						Tools.windLog("155_40",arg0.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
						return;				
					}
					
					@Override
					public void onSuccess(WLResponse arg0) {
						try{
							Tools.windLog("155_40","onSuccess "+arg0.getStatus()+" "+arg0.getResponseText());
							String responseJson = arg0.getResponseJSON().toString();
							final JsonResponse updatePassword = gson.fromJson(responseJson, JsonResponse.class);
							if (ConnectionUtils.isSuccessful(arg0)) {
								//Aggiornamento sharedPreferences
								SharedPreferences userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
								userPrefsEdit = userPrefs.edit();
								
								String lastUser = userPrefs.getString("userID", "");
								String lastPassword = userPrefs.getString("password", "");
								// The stored credentials are rewritten only when both "userID" and
								// "password" already hold non-empty values. Each new value is
								// encrypted with Crypter before it is saved.
								if (!TextUtils.isEmpty(lastPassword) && !TextUtils.isEmpty(lastUser)) {
									if (!TextUtils.isEmpty(username)) {
										userPrefsEdit.putString("userID", Crypter.encrypt(mContext, username));
									}
									// Written only when non-empty, so a username-only change keeps
									// the stored password.
									if (!TextUtils.isEmpty(newPassword)) {
										userPrefsEdit.putString("password", Crypter.encrypt(mContext, newPassword));
									}
									// commit writes synchronously before the alert is shown.
									userPrefsEdit.commit();
								}
								
								final WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
										getString(R.string.dati_accesso_popup_ok));
								// Pressing OK returns the form to its starting state: empty
								// fields, hidden containers, the original hint and label, and
								// modificationType 0, so the next focus picks the mode again.
								wa.show(mRes.getString(R.string.bottone_ok), new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										password_edit.setText("");
										password_nuova_edit.setText("");
										password_conferma_edit.setText("");
										btn_conferma.setVisibility(View.GONE);
										password_nuova_container.setVisibility(View.GONE);
										password_conferma_container.setVisibility(View.GONE);
										password_edit.setHint("*********");
										password_label.setText(mRes.getString(R.string.password_welcome));
										password_conferma_edit.clearFocus();
										password_edit.clearFocus();
										password_nuova_edit.clearFocus();
										username_edit.clearFocus();
										modificationType = 0;
										username = username;
										wa.dismiss();
									}
								});
								
							} else {
								// On a non-successful status, the server's reason text is shown. A
								// missing response object raises an exception that the catch turns
								// into the generic error.
								WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
										updatePassword.getResponse().getReason());
								wa.show();
							}
							mCallback.hideProgressDialog();
						} catch (NullPointerException | JsonParseException e) {
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
									getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
				});
			}
		} else {
			WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
					getString(R.string.area_clienti_pass_vuota));
			wa.show();
		}
	}
	
	/**
	 * Worklight Method
	 * 
	 * Method adds the social id in db for current account
	 */
	private void addSocialId(final SocialLogin social) {
		final String adapterName = "WIDEAdapterDispo";
		final String procedureName = "addSocialId";
		
		final String socialId = social.getSocialId();
		// The server receives the customer code and the Facebook id to link.
		final String[] strings = {user.getCustomer_code(), socialId};
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, strings, new WLResponseListener() {
			
			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40",arg0.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
				return;				
			}
			
			@Override
			public void onSuccess(WLResponse arg0) {
				try {
					Tools.windLog("155_40","onSuccess "+arg0.getStatus()+" "+arg0.getResponseText());
					String responseJson = arg0.getResponseJSON().toString();
					final JsonResponse updatePassword = gson.fromJson(responseJson, JsonResponse.class);
					if (ConnectionUtils.isSuccessful(arg0)) {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
								getString(R.string.dati_accesso_popup_ok));
						wa.show();
						// On success, the entry is appended locally and the list is redrawn
						// without fetching it again.
						socialLogins.add(social);
						printInfo();
					} else {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
								updatePassword.getResponse().getReason());
						wa.show();
					}
					mCallback.hideProgressDialog();
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
							getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}
		});
	}
	
	/**
	 * Worklight Method
	 * 
	 * Method removes the social id in db for current account
	 */
	private void removeSocialId(final SocialLogin social) {
		final String adapterName = "WIDEAdapterDispo";
		final String procedureName = "removeSocialId";
		
		
		final String socialId = social.getSocialId();
		// The server receives the customer code and the id to unlink.
		String[] strings = {user.getCustomer_code(), socialId};
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, strings, new WLResponseListener() {
			
			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog("155_40",arg0.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
				return;				
			}
			
			@Override
			public void onSuccess(WLResponse arg0) {
				try {
					Tools.windLog("155_40","onSuccess "+arg0.getStatus()+" "+arg0.getResponseText());
					String responseJson = arg0.getResponseJSON().toString();
					final JsonResponse updatePassword = gson.fromJson(responseJson, JsonResponse.class);
					if (ConnectionUtils.isSuccessful(arg0)) {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.dati_accesso_popup_title),
								getString(R.string.dati_accesso_popup_ok));
						wa.show();
						// Local removal depends on matching the object that printInfo bound to the
						// delete icon.
						socialLogins.remove(social);
						printInfo();
					} else {
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
								updatePassword.getResponse().getReason());
						wa.show();
					}
					mCallback.hideProgressDialog();
					
				} catch (NullPointerException | JsonParseException e) {
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name),
							getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login activity's result to the active Facebook session so that openForRead
		// can finish and report to statusCallback.
		Session.getActiveSession().onActivityResult((Activity)mContext, requestCode, resultCode, data);
	    Tools.windLog("155_40", "onActivityResult: " + requestCode + " result: " + resultCode + " data: " + data);
	}

	/**
	 * Apertura sessione facebook
	 */
	 private void onFBClickLogin() {
		 // This flag ignores repeated taps while a login is in progress. It is cleared when
		 // updateView finds an open session or when the session ends up closed.
		 if (!loginPress) {
			 loginPress = true;
			 Session session = Session.getActiveSession();
			 
			 // A closed session cannot be reopened, so a new one replaces it as the active
			 // session (as it stands in for none yet).
			 if (session == null || session.isClosed()) {
				 session = new Session(mContext);
				 Session.setActiveSession(session);
				 Tools.windLog("155_40", "onCreate: setActiveSession: ");
	        }
			 Tools.windLog("155_40", "onFBClickLogin: session: " + session.getState());
			 // Only a session that is neither opened nor closed, such as a newly created one, is
			 // opened for read with the "email" permission. The host activity is told about this
			 // fragment first.
			 if (!session.isOpened() && !session.isClosed()) {
				 Tools.windLog("155_40", "onFBClickLogin: IF: session not Opened not closed: " + session.getState());
				 ((MainSlidingActivity)mContext).setFacebookAutorizeListenerAreaCliente(this);
				 session.openForRead(new Session.OpenRequest((Activity)mContext).setPermissions(Arrays.asList("email")).setCallback(statusCallback));
			 } else {
				 // An already open session skips the login and goes straight to fetching the user.
				 Tools.windLog("155_40", "onFBClickLogin: ELSE: " + session.getState());
				 updateView();
			 }
		 }
	 }
	 
	 /**
	  * Richiede i dati dell'utente facebook e associa il social id se non già presente
	  */
	 private void updateView() {
		 Session session = Session.getActiveSession();
		 Tools.windLog("155_40", "updateView: session: " + session.getState());
		 // A session that is not open leaves everything as it is; the login flow reaches this
		 // method again through statusCallback once the session opens.
		 if (session.isOpened()) {
			 // Clearing the flag lets a later tap start the flow again.
			 loginPress = false;
			 
			 // The request for the signed-in Facebook user runs asynchronously, and the callback
			 // receives that user.
			 Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
				 @Override
				 public void onCompleted(GraphUser user, Response response) {
					 if (user != null) {
						 final String socialId = user.getId();
						 // Created here if the initial fetch never filled the list.
						 if (socialLogins == null) {
							 socialLogins = new ArrayList<SocialLogin>();
						 }
						 SocialLogin social = new SocialLogin();
						 // Stored as "FACEBOOK#" plus the Facebook name, the format printInfo
						 // splits on '#'.
						 social.setCanale("FACEBOOK" + "#" + user.getName());
						 social.setSocialId(socialId);
						 social.setPhotoUrl("http://graph.facebook.com/"+socialId+"/picture");
						 
						 for (SocialLogin socialLogin : socialLogins) {
							if (socialLogin != null && !TextUtils.isEmpty(socialLogin.getSocialId()) && socialLogin.getCanale().contains("FACEBOOK")) {
								String socialIds = socialLogin.getSocialId();
								// The match is by substring: a stored id "123456" containing the
								// new id "345" also counts as already linked, and the method
								// returns without calling the server.
								if (!TextUtils.isEmpty(socialIds) && socialIds.contains(socialId)) {
									return;
								}
							}
						}
						// Reached only when no Facebook entry already contains the id.
						addSocialId(social);
					 }
				 }
			 });
			 Request.executeBatchAsync(request);
		 }
	 }
	 
	 /**
	  * la classe gestisce le azioni legate al login di facebook
	  */
	 private class SessionStatusCallback implements Session.StatusCallback {
		 @Override
		 public void call(Session session, SessionState state, Exception exception) {
			 // A closed session resets the flag so the next tap can create a fresh session.
			 if (session.isClosed()) {
				 loginPress = false;
			 }
			 Tools.windLog("155_40", "SessionStatusCallback.call: session: " + state + " loginPress: " + loginPress);
	        // Checks the current active session rather than the session passed in.
	        if (Session.getActiveSession().isOpened()) {
	        	updateView();
	        }
	    }
	 }
	 
	 /**
      * Method returns true if user has removed all the accounts provided by social. 
      * If it isn't yet removed all the accounts it returns false.
      */
     private boolean noMoreSocial(String channel) {
     	// Expects socialLogins to be non-null, which printInfo checks first. An empty list returns
     	// true, and a match is by substring, so "FACEBOOK#abc" matches "FACEBOOK".
     	for (SocialLogin socialLogin : socialLogins) {
			if (socialLogin.getCanale().contains(channel)) {
				return false;
			}
		}
     	return true;
     }
	
}
