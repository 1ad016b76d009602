/*
 * Configuration screen for a home-screen widget: it signs the user in, lets them pick one of the
 * account's lines, and saves that line into the widget's own preferences. In onResume, stored
 * credentials are read from the widget's preferences (when reconfiguring) or from the app's user
 * preferences, and they start an automatic sign-in; otherwise the user types credentials or uses
 * Facebook login. Both paths call a Worklight AuthAdapter procedure, parse the reply into utente
 * with Gson, store the credentials encrypted, and swap the layout to the line spinner on the UI
 * thread. The OK button then calls setWidget, which writes the choice, returns the widget id as
 * the result, finishes and broadcasts an update to WidgetMultiProvider.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.ralnevan.sdk.api.RalnevanSDK;

import it.wind.valvoNix.adapter.WidgetLinesAdapter;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.OfferteWidget;
import it.wind.valvoNix.bean.WLErrorResponse;
import it.wind.valvoNix.bean.WidgetConfigResponse;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class WidgetMultiConfigurationActivity extends FragmentActivity {
	
	/**
	 * Parser from FormattedGsonBuilder, used for both the error envelope and the LoginUidPwd
	 * replies; it is set in onCreate before any login can run.
	 */
	private Gson gson;
	
	/**
	 * Id of the widget being configured; it also names the widget's preferences file, so id 42
	 * reads and writes "widgets42".
	 */
	private int mAppWidgetId;
	
	private RemoteViews views;
	
	private EditText widget_user_input;
	private EditText widget_pw_input;
	private String username;
	private String password;
	private String socialId;
	private String authId;
	private String msisdn;
	/**
	 * Signed-in account parsed from the login reply; it stays null until a login succeeds, and
	 * onResume skips the automatic sign-in once it is set.
	 */
	private LoginUidPwd utente;
	
	private List<OfferteWidget> offerte_visibili;
	private AppWidgetManager appWidgetManager;
	
	/**
	 * Line currently chosen in the spinner; setWidget reads it, and the OK button does nothing
	 * while it is null or has an empty number.
	 */
	private Line linea;
	private OfferteWidget lis;
	private OfferteWidget ropz;
	
	private WidgetWindProgressDialog progressDialog;
	
	private WidgetConfigResponse widgetConfigResponse;
	
	/**
	 * This activity kept as the Context for listeners and network callbacks, where this would mean
	 * the listener object.
	 */
	private WidgetMultiConfigurationActivity mContext;
	
	
	/**
	 * True when opened to edit an already configured widget (the "isConfigured" extra), and set
	 * true again once setWidget has saved.
	 */
	private boolean conf;
	
	// Metodo per verificare se l'utente e' su tablet o smartphone
	@SuppressLint("NewApi")
	public static boolean isTablet(Configuration conf, Context cont){		
		// On API 13 and above the smallest width in dp decides: 600 or more counts as a tablet, so
		// a 720dp device returns true and a 360dp phone false. Older versions fall back to the
		// screen-size bucket, where large or xlarge means tablet.
		if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {	  
			if (conf.smallestScreenWidthDp<600)
				return false;
			else
				return true;
		} else{	   
			if ((cont.getResources().getConfiguration().screenLayout & 
					Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE)
				return false;
			else
				return true;
		}
	}
	
	/**
	 * Guards loginFacebook against repeated taps while a Facebook login is pending; it is cleared
	 * by the session callback, onActivityResult and callLoginTask.
	 */
	private boolean loginPress;
	
	
	
	/**
	 * Receives Facebook session state changes; it is registered in onStart, removed in onStop and
	 * passed to every open or restore call.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	
	
	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    //method to set the language specified by the user
	    SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
	    Locale.getDefault();
	    // The saved language defaults to the device language in upper case, so with nothing saved
	    // the comparison matches and the configuration is left alone. For example, a saved "EN" on
	    // a device set to Italian differs from "IT" and switches resources to Locale("EN"); this
	    // must happen before setContentView so the layout picks up those strings.
	    String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
	    if(!language.equals(Locale.getDefault().getLanguage().toUpperCase())){
	    	Locale myLocale = new Locale(language);
	        Resources res = getResources();
	        DisplayMetrics dm = res.getDisplayMetrics();
	        Configuration conf = res.getConfiguration();
	        conf.locale = myLocale;
	        res.updateConfiguration(conf, dm);
	    }

		Configuration config = getResources().getConfiguration();
		// Phones are locked to portrait; tablets may rotate.
		if(isTablet(config, this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else{    			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		}		
		
		mContext = this;
		
		gson = FormattedGsonBuilder.getFormattedParser();
		
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		// Local dispatch runs every second, so the install event below reaches Analytics quickly;
		// one such event is sent on every creation of this activity.
		ga.setLocalDispatchPeriod(1);
		Tracker t = ga.newTracker(R.xml.global_tracker);
		t.send(new HitBuilders.EventBuilder()
		.setCategory("WIDGET")
		.setAction("Installazione")
		.setLabel("Success")
		.build());

		SharedPreferences tabletPrefs = mContext.getSharedPreferences("tablet", Context.MODE_PRIVATE);
		// The instance isTablet looks only at the screen-size bucket; its result is stored in the
		// "tablet" preferences, and for tablets the orientation is left free again.
		if(isTablet(this)){
			tabletPrefs.edit().putBoolean("isTablet", true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		else{ 
			tabletPrefs.edit().putBoolean("isTablet", false).commit();
		}
		setContentView(R.layout.widget_login);

		appWidgetManager = AppWidgetManager.getInstance(this);
		
		widget_user_input = (EditText)findViewById(R.id.widget_user_input);
		widget_pw_input = (EditText)findViewById(R.id.widget_pw_input);		

		// Prepara la sessione Facebook.
		Session session = Session.getActiveSession();
		Tools.windLog("getActiveSession: " + session);
		
		// loginFacebook needs an active session. The existing one is reused; otherwise one saved
		// in the instance state is restored with the status callback. Only if both are missing is
		// a new one created and made active.
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,savedInstanceState);
				Tools.windLog("restoreSession: " + session);
			}
			if (session == null) {
				session = new Session(this);
				Session.setActiveSession(session);
				Tools.windLog("setActiveSession: " + session);

			}
		}
		
		
		
		
	}




	@Override
	protected void onResume() {
		super.onResume();
		
		Intent intent=getIntent();
		Bundle extras = intent.getExtras();
		
		Tools.windLog("Bundle: " + (extras != null && extras.getBoolean("isConfigured")));
		
	    // Runs only when launched with extras and nobody is signed in yet, so returning from the
	    // Facebook login screen or from the background after a login does not start another one.
	    if (extras != null && utente == null) {
    		mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

	        conf = extras.getBoolean("isConfigured");
	        
        	if(conf){
        		// For reconfiguration the widget id comes from the "appWidgetId" extra rather than
        		// the standard widget id extra, and the credentials come from that widget's own
        		// preferences file.
        		mAppWidgetId = extras.getInt("appWidgetId");
        		SharedPreferences maggiorTelefonoPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
        		Tools.windLog("id: " + mAppWidgetId);
        		
        		username = Crypter.decrypt(mContext, maggiorTelefonoPrefs.getString("uid", ""));
        		password = Crypter.decrypt(mContext, maggiorTelefonoPrefs.getString("pwd", ""));
        		socialId = Crypter.decrypt(mContext, maggiorTelefonoPrefs.getString("socialId", ""));
        		authId = Crypter.decrypt(mContext, maggiorTelefonoPrefs.getString("authId", ""));
        		
        		msisdn = maggiorTelefonoPrefs.getString("msisdn", "");
        		
        	} else {

				// A fresh widget reuses credentials the app stored in the "user" preferences,
				// which use different key names.
				SharedPreferences userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				
				username = Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
				password = Crypter.decrypt(mContext, userPrefs.getString("password", ""));
				socialId = Crypter.decrypt(mContext, userPrefs.getString("socialId", ""));
				authId = Crypter.decrypt(mContext, userPrefs.getString("authId", ""));
        	}
		
			// Username and password take precedence over a saved Facebook id and token; if neither
			// pair is complete, the login form is simply left for the user.
			if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
				
				widget_user_input.setText(username);
				widget_pw_input.setText(password);
				
				startLoginProcedureWL(username, password, false);
			}
			else if(!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)){
				startLoginProcedureWL(socialId, authId, true);
			}
		
			
	    } 
			
    			
	}

	/**
	 * Permette di eseguire il login nel caso di login tradizionale
	 * @param v
	 */
	public void onLoginClicked(View v) {
		
		// Input is trimmed and written back, so the fields show exactly what is sent.
		username = widget_user_input.getText().toString().trim();
		password = widget_pw_input.getText().toString().trim();
		
		if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
			
			widget_user_input.setText(username);
			widget_pw_input.setText(password);
			
			startLoginProcedureWL(username, password, false);
		}
		else{
			WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.login_user_password_vuoti));
			wa.show();
		}
	}
	
	/**
	 * Called on the UI thread after a successful login, so it requires utente to be set. It
	 * replaces the login layout with the line chooser and ends by hiding the progress dialog.
	 */
	public void populateSpinnerMsisdn(){
		
		Tools.hideSoftKeyboard(mContext);
		setContentView(R.layout.widget_configuration_multi);
		
		final Spinner widget_spinner_linea = (Spinner) findViewById(R.id.widget_spinner_linea);

		// Lines are sorted by their natural ordering before being shown.
		List<Line> listaLinee = utente.getLogin().getLines();

		if (listaLinee != null && listaLinee.size() > 0) {

			Collections.sort(listaLinee);

			WidgetLinesAdapter wla = new WidgetLinesAdapter(this, listaLinee);
			widget_spinner_linea.setAdapter(wla);

			widget_spinner_linea
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(
						AdapterView<?> parent, View view, int position,
						long id) {
					linea = (Line) parent
							.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(
						AdapterView<?> parent) {
					// When nothing is selected, the item at spinner position 1 is used.
					linea = (Line) parent.getItemAtPosition(1);
				}
			});

			if(getIntent() != null){

				if(getIntent().getExtras() != null){

					// A "msisdn" extra, when present, preselects the matching line. The spinner
					// position is the list index plus one, so a match at index 0 selects position
					// 1. With an empty or unmatched number, or with no extras, position 1 is
					// selected.
					String msisdn = getIntent().getExtras().getString("msisdn");

					boolean selected = false;

					if(TextUtils.isEmpty(msisdn))
						widget_spinner_linea.setSelection(1, true);

					for(int i = 0; i < listaLinee.size(); i++){

						if(msisdn != null && msisdn.equals(listaLinee.get(i).getMsisdn())){
							widget_spinner_linea.setSelection(i+1, true);
							selected = true;
							break;
						}
						else
							selected = false;
					}

					if(!selected)
						widget_spinner_linea.setSelection(1, true);

				}
				else
					widget_spinner_linea.setSelection(1, true);
			}
			else{
				widget_spinner_linea.setSelection(1, true);	
			}
		}
		
		hideProgressDialog();
		
	}
	
	
	/**
	 * Only wires the OK button, so it must run after populateSpinnerMsisdn has set the layout that
	 * holds the button.
	 */
	public void populateSpinnerRopz() {
		
		Button applica = (Button) findViewById(R.id.widget_ok_button);
		applica.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (linea != null && !TextUtils.isEmpty(linea.getMsisdn())){
					setWidget();
				}
			}
		});
	}
	
	public void loginFacebook(View v) {
		
		Tools.windLog("clicked");
		
		// Opens the active session for reading if it has never been opened or closed; otherwise it
		// opens a new active session and allows the login UI. Results arrive through
		// statusCallback and onActivityResult.
		if(!loginPress){
			
			loginPress = true;
			
			Session session = Session.getActiveSession();          

			if (!session.isOpened() && !session.isClosed()) {

				Tools.windLog("Sess not op not close");

				session.openForRead(new Session.OpenRequest(this)
				.setCallback(statusCallback));

			} else {
				Tools.windLog("Sess esle");

				Session.openActiveSession(this, true, statusCallback);

			}
		}
	}

	
	
	/**
	 * Saves the chosen line for mAppWidgetId and closes the screen; it requires linea and utente
	 * to be set.
	 */
	public void setWidget() {
		
		SharedPreferences maggiorTelefonoPrefs = getSharedPreferences(
				"widgets" + mAppWidgetId, Context.MODE_PRIVATE);
		
		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();
		// The result must carry the widget id and be set before finish, so the launcher keeps the
		// widget.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);
		
		String oldMsisdn = maggiorTelefonoPrefs.getString("msisdn",
				"");
		
		// Lines whose getPreNoTax is "Y" are stored with market "microbusiness"; every other
		// value, including null, gives "consumer".
		String market = "consumer";
		
		if(TextUtils.equals(linea.getPreNoTax(), "Y")){
			market = "microbusiness";
		}
		
		if(ropz != null && ropz.getRopz() != null){
			maggiorTelefonoPrefs.edit().putString("ropz", ropz.getRopz()).commit();
		}
		
		// commit writes synchronously, so the provider sees the new values when it handles the
		// broadcast below.
		maggiorTelefonoPrefs
		.edit()
		.putString("customerCode", utente.getCustomer_code())
		.putString("contractCode", linea.getContract_code())
		.putString("msisdn", linea.getMsisdn())
		.putString("mercato", linea.getPayment_type())
		.putString("market", market)
		.putString("tipoLinea", linea.getLine_type())
		.putBoolean("isConfigured", true).commit();
		
		conf = true;
		
		finish();
		
		// The update broadcast goes out after finish. It adds "changeMsisdn" when the saved number
		// differs from the previous one, so a first configuration with no previous number always
		// sets it.
		Intent updateIntent = new Intent(this, WidgetMultiProvider.class);
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		if(!TextUtils.equals(linea.getMsisdn(), oldMsisdn)){
			updateIntent.putExtra("changeMsisdn", true);
		}
		sendBroadcast(updateIntent);

		Tools.windLog("id: " + mAppWidgetId);
	}
	
	/**
	 * Hide progress dialog
	 */
	public void hideProgressDialog() {
		
		// Posted to the UI thread because network callbacks call this method too.
		Runnable run = new Runnable() {
            public void run() {
            	
            	if(progressDialog != null)
            		progressDialog.dismiss();
            }
        };
        runOnUiThread(run);
	}

	/**
	 * Show progress dialog with the default text
	 */
	public void showProgressDialog() {
		showProgressDialog("Attendere...");
	}

	/**
	 * Show progress dialog
	 * 
	 * @param message - currently not shown by the dialog
	 */
	public void showProgressDialog(String message) {
		
		try{
			// A fresh dialog instance replaces the stored one each time and is shown under tag
			// "progress1" on the UI thread; any exception is printed and swallowed, so a failed
			// dialog does not stop the login.
			progressDialog = WidgetWindProgressDialog.newInstance();
		
		Runnable run = new Runnable() {
            public void run() {

            	if(!progressDialog.isShowing())
            		progressDialog.show(getSupportFragmentManager(), "progress1");
            	else{
            		hideProgressDialog();
            		progressDialog.show(getSupportFragmentManager(), "progress1");
            	}
            }
        };
        runOnUiThread(run);
		}catch(Exception e){
			e.printStackTrace();
		}
        
	}
	
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(final Session session, SessionState state,
				Exception exception) {

			// Any state change ends the pending-tap guard.
			loginPress = false;

			Session sess = Session.getActiveSession();

			// An opened session goes on to fetch the Facebook user. A failed login clears the
			// token, so the next attempt starts clean, and alerts the user. Other non-open states
			// are ignored.
			if (sess.isOpened()) {

				updateView();
			}
			else{
				if(state == SessionState.CLOSED_LOGIN_FAILED){
					
					hideProgressDialog();
					
					session.closeAndClearTokenInformation();
					
					WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
					wa.show();
				}

			}

		}
	}

	private void updateView() {

		final Session session = Session.getActiveSession();

		if (session.isOpened()) {

			// Asks the Graph API for the current user. When one comes back, its id and the session
			// token become the social credentials sent to callLoginTask; a null user does nothing.
			Request request = Request.newMeRequest(session,
					new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {

								socialId = user.getId();
								authId = session.getAccessToken();
								
								showProgressDialog();
								
								callLoginTask(socialId, authId);
								
								Tools.windLog("id: " + socialId);
							}
						}
					});
			
			Request.executeBatchAsync(request);
		}
	}
	
	/**
	 * The Worklight context must be initialized before remote calls. The fb flag decides how id
	 * and pw are read: true means Facebook id and access token for callLoginTask, false means
	 * username and password for loginWL. On failure the dialog is hidden and a generic error is
	 * shown.
	 */
	public void startLoginProcedureWL(final String id, final String pw, final boolean fb){
		
		showProgressDialog();
		
		WorklightConnector.initWorklightContext(mContext, 
    			new WorklightConnectListener() {

			@Override
			public void onSuccess(WLResponse response) {
				super.onSuccess(response);
				
				if(fb){
					callLoginTask(id, pw);
				}
				else
					loginWL(id, pw);
			}
			
			@Override
				public void onFailure(WLFailResponse response) {
				super.onFailure(response);
				
				hideProgressDialog();
				
				WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
			}
    	});
	}
	
	/**
	 * Calls the submitAuthWidgetFacebook procedure; on success the widget preferences switch to
	 * social credentials and the line chooser is shown.
	 */
	private void callLoginTask(final String socialId, final String authId) {

		final SharedPreferences maggiorTelefonoPrefs = getSharedPreferences(
				"widgets" + mAppWidgetId, Context.MODE_PRIVATE);
		
		loginPress = false;

    	String adapterName = "AuthAdapter";
    	
    	final String procedureName = "submitAuthWidgetFacebook";
    					
    	// Parameters are sent in this order: social id, access token, Ralnevan key.
    	WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(mContext, new String[]{socialId, authId, RalnevanSDK.getXidKey(this)}), 
    			new WLResponseListener() {

			@Override
			public void onFailure(WLFailResponse arg0) {
				Tools.windLog(arg0.getErrorMsg()+ procedureName);

				WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
				
				hideProgressDialog();
			}

			@Override
			public void onSuccess(final WLResponse response) {

				try {

					Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

					if(ConnectionUtils.isValidWLResponse(response)){
							
						final JSONObject jObj = response.getResponseJSON();

						if (jObj != null) {
							
							JSONObject jObjResponse = jObj.getJSONObject("response");
							final String status = jObjResponse.getString("status");
							
							// Status "0" in the "response" object means success. Any other status,
							// or an exception, shows the generic error and also closes the
							// Facebook session and clears its token. An invalid response or a null
							// JSON body only shows the error and hides the dialog.
							if(status.equals("0")) {

								utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);
								
								// Username and password are removed so that onResume later picks
								// the social pair for this widget; both social values are stored
								// through Crypter.
								if(utente != null){
									
									//salvo le credenziali social e il customerCode in sharedPreferences
									maggiorTelefonoPrefs.edit()
									.remove("uid")
									.remove("pwd")
									.putString("socialId", Crypter.encrypt(mContext, socialId))
									.putString("authId", Crypter.encrypt(mContext, authId))
									.putString("customerCode", utente.getCustomer_code()).commit();

										Runnable runnable = new Runnable(){
								            public void run() {
												populateSpinnerMsisdn();
												populateSpinnerRopz();
								            }
								        };
										runOnUiThread(runnable);
								}
								else{
									
									hideProgressDialog();
									
									WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.profilo_non_associato_testo));
									wa.show();
									
									Session sess = Session.getActiveSession();
									sess.closeAndClearTokenInformation();
								}
							}

							else{
								
								WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();
								
								hideProgressDialog();
								
								Session sess = Session.getActiveSession();
								sess.closeAndClearTokenInformation();
							}

						} else{
							
							WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
							
							hideProgressDialog();
						}
					}
					else{
						
						WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
						
						hideProgressDialog();
					}

				} catch (Exception e) {

					e.printStackTrace();

					WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
					wa.show();
					
					hideProgressDialog();
					
					Session sess = Session.getActiveSession();
					sess.closeAndClearTokenInformation();
				}
			}

		});
	}
	
	/**
	 * Calls submitAuthWidget with the username, the password and the key from
	 * RalnevanSDK.getXidKey. On success it stores the encrypted credentials in the widget
	 * preferences and shows the line chooser.
	 */
	public void loginWL(final String username, final String password){

		String adapterName = "AuthAdapter";
		String procedureName = "submitAuthWidget";

		final SharedPreferences maggiorTelefonoPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);

		WorklightConnector.callRemoteMethod(this, adapterName, procedureName, 
				Tools.getLocalizedParameterArray(this, new String[]{username, password, RalnevanSDK.getXidKey(mContext)}), new WorklightConnectListener() {

					@Override
					public void onSuccess(final WLResponse response) {

						try {

							Tools.windLog("onSuccess " + response.getStatus() + " "
									+ response.getResponseText());

							if(ConnectionUtils.isValidWLResponse(response)){
								String responseJson = response.getResponseJSON().toString();

								if (responseJson != null) {

									// The reply is parsed twice: first as the error envelope to
									// check getAuthRequired, then as the user. A message equal to
									// the wrong-credentials string shows the wrong username or
									// password alert; every other failure shows the generic one.
									WLErrorResponse wle = gson.fromJson(responseJson, WLErrorResponse.class);

									if(!wle.getAuthRequired()){

										utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);

										if(utente != null){
											
											// Social credentials are removed, so the two login
											// kinds never both apply to one widget.
											maggiorTelefonoPrefs.edit()
											.remove("socialId")
											.remove("authId")
											.putString("uid", Crypter.encrypt(mContext, username))
											.putString("pwd", Crypter.encrypt(mContext, password))
											.putString("customerCode", utente.getCustomer_code()).commit();

												Runnable runnable = new Runnable(){
										            public void run() {
														populateSpinnerMsisdn();
														populateSpinnerRopz();
										            }
										        };
												runOnUiThread(runnable);
										}
										else{
											hideProgressDialog();

											if(wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata))){

												WindAlert wa = new WindAlert(mContext, getString(R.string.esito_richiesta), getString(R.string.login_user_password_errati));
												wa.show();
											}
											else{
												WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
												wa.show();
											}
										}
									}
									else{

										hideProgressDialog();

										if(wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata))){

											WindAlert wa = new WindAlert(mContext, getString(R.string.esito_richiesta), getString(R.string.login_user_password_errati));
											wa.show();
										}
										else{
											WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
											wa.show();
										}
									}	

								} else{

									hideProgressDialog();

									WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
									wa.show();
								}
							}else{
								hideProgressDialog();

								WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();
							}
						} catch (Exception e) {
							hideProgressDialog();
							e.printStackTrace();

							WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
						}
					}

					@Override
					public void onFailure(WLFailResponse arg0) {

						hideProgressDialog();

						Tools.windLog("onFailure " + arg0.getErrorMsg() + "submitAuthWidget");

						WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
					}

				});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Adding the callback here and removing it in onStop keeps it attached only while the
		// screen is visible; an active session exists because onCreate sets one.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The Facebook login screen returns here. The dialog and the tap guard are reset before
		// the result is handed to the active session, which then drives statusCallback.
		hideProgressDialog();
		
		loginPress = false;
		
		(Session.getActiveSession()).onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Sends the saved language (by default the device language in upper case) with the customer
	 * code to the setLanguage procedure, then shows the line chooser on success. A failure only
	 * hides the dialog and logs.
	 */
	private void setLanguage(LoginUidPwd utente){

		String adapterName = "AuthAdapter";
		String procedureName = "setLanguage";

		SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, 
				Tools.getLocalizedParameterArray(mContext, new String[]{language, utente.getCustomer_code()}), new WLResponseListener() {

					@Override
					public void onSuccess(final WLResponse response) {

						try {

							hideProgressDialog();
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "
									+ response.getResponseText());
							Runnable runnable = new Runnable(){
					            public void run() {
									populateSpinnerMsisdn();
									populateSpinnerRopz();
					            }
					        };
							runOnUiThread(runnable);
						} catch (Exception e) {

							WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
							
							hideProgressDialog();

							Tools.windLog("Error: " + e.getMessage());
						}
					}

					@Override
					public void onFailure(WLFailResponse arg0) {

						hideProgressDialog();

						Tools.windLog("155_40", arg0.getErrorMsg());
					}

				});
	}
	
	
	/**
	 * Unlike the static overload, only the screen-size bucket counts: large and xlarge return
	 * true.
	 */
	public boolean isTablet(Context c) {
	    return (c.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) 
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	@Override
	public void finish() {
		
		super.finish();
		
		// When the launch carried an "isConfigured" extra, closing also brings up the home screen.
		Bundle extras = getIntent().getExtras();
		if(extras != null && extras.containsKey("isConfigured")){
			
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
		
	}
}
