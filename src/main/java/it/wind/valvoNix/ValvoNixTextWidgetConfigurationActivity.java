/*
 * Configuration screen for a home-screen text widget. It signs the user in through Worklight
 * adapters, using either a username and password (stored or typed) or a Facebook session, then
 * lets them pick one of their lines and an offer, and saves that choice in a per-widget
 * preferences file. Control runs from onResume, onLoginClicked or the Facebook status callback
 * into startLoginProcedureWL, then loginWL or callLoginTask, then populateSpinnerMsisdn. Choosing
 * a line calls widgetConfigNewWL, which leads to populateSpinnerRopz, and the apply button calls
 * setWidget. Network callbacks fill shared fields (utente, widgetConfigResponse, credentials) and
 * hop to the UI thread with runOnUiThread before touching views.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.LoggingBehavior;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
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
import it.wind.valvoNix.adapter.WidgetRopzAdapter;
import it.wind.valvoNix.bean.JsonPushLogin;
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

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public class ValvoNixTextWidgetConfigurationActivity extends FragmentActivity {

	/**
	 * Widget id read from the "appWidgetId" extra in onResume, defaulting to 0. It names the
	 * per-widget preferences file, so id 42 uses "widgets42", and it picks the widget that
	 * setWidget updates.
	 */
	private int mAppWidgetId;
	/**
	 * Built in setWidget and pushed to the widget through updateAppWidget.
	 */
	private RemoteViews views;
	private Gson gson;
	private ValvoNixTextWidgetConfigurationActivity mContext;
	private WidgetWindProgressDialog progressDialog;
	/**
	 * Offers response last parsed by widgetConfigNewWL; populateSpinnerRopz walks its offer list.
	 */
	private WidgetConfigResponse widgetConfigResponse;
	/**
	 * Set only by a successful login callback. populateSpinnerMsisdn and setWidget read its lines
	 * and customer code, so they must run after a login has succeeded.
	 */
	private LoginUidPwd utente;
	/**
	 * Line currently chosen in the line spinner; widgetConfigNewWL, populateSpinnerRopz and
	 * setWidget all read it.
	 */
	private Line linea;
	private AppWidgetManager appWidgetManager;
	/**
	 * conf mirrors the "isConfigured" extra and is set true by setWidget. loginPress blocks
	 * repeated Facebook taps and is cleared by the session callback, onActivityResult and
	 * callLoginTask.
	 */
	private boolean conf = false, loginPress;
	/**
	 * When socialId and authId are both non-empty, widgetConfigNewWL sends them instead of
	 * username and password.
	 */
	private String msisdn, username, password, socialId, authId;
	/**
	 * Offers whose category is not "NESSUNA", sorted by their natural order; these feed the offer
	 * spinner.
	 */
	private List<OfferteWidget> offerte_visibili;
	/**
	 * ropz is the offer setWidget saves. lis is the fallback "NESSUNA" offer whose ropz code
	 * contains "LIS"; if several match, the last one seen wins.
	 */
	private OfferteWidget ropz, lis;
	private EditText widget_user_input, widget_pw_input;

	/**
	 * One callback instance is used throughout: it is added in onStart, removed in onStop and
	 * passed to every session restore or open.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	/**
	 * On API 13 and later, a device counts as a tablet when the smallest width in dp is at least
	 * 600, so 599 gives false and 600 gives true. Older APIs compare the screen-size class with
	 * LARGE instead.
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Configuration config, Context context) {
		boolean xlarge;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			int smallest_width = config.smallestScreenWidthDp;

			xlarge = smallest_width >= 600;

		} else {
			//******* backward-compatible
			xlarge = ((context.getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		}
		//**** tablet
		return (xlarge);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A stored "language" that differs from the upper-cased device language overrides the
		// resource locale. For example, device "it" gives the default "IT"; a stored "EN" then
		// switches resources to that locale before any layout is inflated.
		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);

		String language= setting.getString("language", Locale.getDefault().getLanguage().toUpperCase() );
		if( !language.equals(Locale.getDefault().getLanguage().toUpperCase()) ) {

			Locale myLocale = new Locale(language);

			//this will update configuration's current locale
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			// Local Configuration, separate from the boolean field conf.
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}

		// Tablets may rotate freely; phones are locked to portrait.
		Configuration config = getResources().getConfiguration();
		boolean isTablet = isTablet(config, this);
		if (isTablet) 
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mContext = this;
		gson = FormattedGsonBuilder.getFormattedParser();
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		analytics.setLocalDispatchPeriod(1);

		Tracker t = analytics.newTracker(R.xml.global_tracker);
		// The install event is sent only on a fresh creation that is not a reconfiguration of an
		// existing widget.
		if (savedInstanceState == null && !getIntent().getBooleanExtra("isConfigured", false))
		t.send(new HitBuilders.EventBuilder()
		.setCategory("WIDGET")
		.setAction("Installazione")
		.setLabel("Success")
		.build());
		// The screen-size result is persisted under "tablet"/"isTablet" on every creation.
		SharedPreferences tabletPrefs = mContext.getSharedPreferences("tablet", Context.MODE_PRIVATE);
		if (isTablet(this)){
			tabletPrefs.edit().putBoolean("isTablet",true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		else {
			tabletPrefs.edit().putBoolean("isTablet",false).commit();
		}

		// The login form comes first. populateSpinnerMsisdn later swaps in the configuration
		// layout, and only after that swap can the spinner ids be found.
		setContentView(R.layout.widget_login);
		appWidgetManager = AppWidgetManager.getInstance(this);

		widget_user_input = (EditText)findViewById(R.id.widget_user_input);
		widget_pw_input = (EditText)findViewById(R.id.widget_pw_input);

		// Ensures an active session exists before onStart calls getActiveSession().addCallback. It
		// is restored from saved state when possible; otherwise a new one is created.
		Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);
		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(this, null, statusCallback,savedInstanceState);
			}
			if (session == null) {
				Session session1 = new Session(this);
				Session.setActiveSession(session1);
			} else {
				Session.setActiveSession(session);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so an auto-login is attempted each time the screen comes back
		// while credentials are available.
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if ( b != null ) {
			mAppWidgetId = b.getInt("appWidgetId",0);
			conf = b.getBoolean("isConfigured" );

			// widget already configured: reuse the credentials stored for it
			if ( conf == true ) {
				mAppWidgetId = b.getInt("appWidgetId");
				SharedPreferences preferences = mContext.getSharedPreferences("widgets"+mAppWidgetId, Context.MODE_PRIVATE);
				username = Crypter.decrypt(mContext, preferences.getString( "uid", "" ) );
				password = Crypter.decrypt(mContext, preferences.getString( "pwd", "" ) );
				socialId = Crypter.decrypt(mContext, preferences.getString( "socialId", "" ) );
				authId = Crypter.decrypt(mContext, preferences.getString( "authId", "" ) );

				msisdn = preferences.getString("msisdn","");
			} else {

				SharedPreferences userPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE );
				username = Crypter.decrypt(mContext, userPreferences.getString( "userID", "" ) );
				password = Crypter.decrypt(mContext, userPreferences.getString( "password", "" ) );
				socialId = Crypter.decrypt(mContext, userPreferences.getString( "socialId", "" ) );
				authId = Crypter.decrypt(mContext, userPreferences.getString( "authId", "" ) );
			}

			// Username and password take priority; the social id and token are used only when
			// either of them is empty. With neither pair present, the login form simply waits for
			// input.
			if ( !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) ) {
				widget_user_input.setText(username);
				widget_pw_input.setText(password);
				startLoginProcedureWL(username,password,false);
			} else if ( !TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId) ) {
				startLoginProcedureWL(socialId,authId,true);
			}
		}
	}

	/**
	 * Trimmed values are written back into the fields, so the stored credentials match what is
	 * shown. Empty input shows an alert and sends no request.
	 */
	public void onLoginClicked( View v ) {
		username = widget_user_input.getText().toString().trim();
		password = widget_pw_input.getText().toString().trim();
		if ( !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			widget_user_input.setText(username);
			widget_pw_input.setText(password);
			startLoginProcedureWL(username,password,false);
		} else {
			WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.login_user_password_vuoti) );
			wa.show();
		}
	}

	/**
	 * Must run on the UI thread after utente is set; it hides the keyboard and replaces the login
	 * layout.
	 */
	public void populateSpinnerMsisdn() {
		Tools.hideSoftKeyboard(mContext);
		setContentView(R.layout.widget_configuration);
		final Spinner widget_spinner_linea = (Spinner)findViewById(R.id.widget_spinner_linea);
		List<Line> listaLinee = utente.getLogin().getLines(); 

		if ( listaLinee != null && listaLinee.size() > 0 ) {

			// Lines are sorted by Line's natural order before the adapter gets them, so spinner
			// positions follow that order.
			Collections.sort( listaLinee );
			WidgetLinesAdapter wla = new WidgetLinesAdapter( this, listaLinee );
			widget_spinner_linea.setAdapter( wla );

			// Every selection starts a new widgetConfigNewWL request for the chosen line's
			// contract, which then rebuilds the offer controls.
			widget_spinner_linea.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {

					//settare una linea di default oppure quella scelta
					linea = (Line)parent.getItemAtPosition(position); 
					widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code() );
				}

				@Override
				public void onNothingSelected( AdapterView<?> parent ) {
					linea = (Line)parent.getItemAtPosition(1);
					widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code() );
				}
			});

			// Preselection: a line whose msisdn matches the "msisdn" extra at index i selects
			// position i+1. A missing extra, missing extras or no match selects position 1.
			if ( getIntent() != null ) {
				if ( getIntent().getExtras()!= null ) {
					// This local msisdn comes from the launching intent and hides the field of the
					// same name filled in onResume.
					String msisdn = getIntent().getExtras().getString( "msisdn" );

					if ( TextUtils.isEmpty(msisdn) ) {
						widget_spinner_linea.setSelection( 1, true );
					}

					boolean selected = false;
					for ( int i=0; i<listaLinee.size(); i++ ) {
						if ( msisdn != null && msisdn.equals(listaLinee.get(i).getMsisdn()) ) {
							widget_spinner_linea.setSelection( i+1, true );
							selected = true;
							break;
						} else
							selected = false;
					}
					if ( !selected )
						widget_spinner_linea.setSelection( 1, true );
				} else 
					widget_spinner_linea.setSelection( 1, true );

			} else
				widget_spinner_linea.setSelection( 1, true );
		}
	}
	
	/**
	 * Splits the offers into the visible list and the single fallback. For example, offers A
	 * (category X) and B ("NESSUNA", ropz containing "LIS") give visible [A] and lis B.
	 */
	public void populateSpinnerRopz(){
		offerte_visibili = new ArrayList<OfferteWidget>();
		lis = null;
		for (OfferteWidget o : widgetConfigResponse.getLista_offerte()){
			if(!o.getCategoria().equals("NESSUNA")) offerte_visibili.add(o);
			else{
				if(o.getRopz().contains("LIS")) lis = o;
			}
		}
		Collections.sort(offerte_visibili);
		
		final Button applica = (Button)findViewById(R.id.widget_ok_button);
		
		// With no visible offers, a line whose payment type is not "PRE" gets a no-offer message
		// and no apply button. A "PRE" line silently uses lis.
		if(offerte_visibili.isEmpty()){
			
			final Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
			TextView widget_label_ropz = (TextView)findViewById(R.id.widget_label_ropz);
			
			widget_spinner_ropz.setVisibility(View.INVISIBLE);
			
			if(!TextUtils.equals(linea.getPayment_type(),"PRE")){
				
				applica.setVisibility(View.INVISIBLE);
				widget_label_ropz.setText(mContext.getResources().getString(R.string.impostazioni_widget_no_ropz));
				
			}else{
				ropz = lis;
				widget_label_ropz.setVisibility(View.INVISIBLE);
			}
			
		}else{
			
			// With visible offers, the spinner and label are shown and the adapter is rebuilt for
			// the current line.
			final Spinner widget_spinner_ropz = (Spinner)findViewById(R.id.widget_spinner_ropz);
			TextView widget_label_ropz = (TextView)findViewById(R.id.widget_label_ropz);
			
			widget_spinner_ropz.setVisibility(View.VISIBLE);
			widget_label_ropz.setVisibility(View.VISIBLE);
			widget_label_ropz.setText(R.string.impostazioni_widget_ropz);
			WidgetRopzAdapter ropzAdapter = new WidgetRopzAdapter( this, offerte_visibili );
			widget_spinner_ropz.setAdapter( ropzAdapter );
			
			widget_spinner_ropz.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {

					// Position 0 means no explicit offer: lis is used if it exists; otherwise the
					// apply button is hidden. Any other position selects that offer and shows the
					// button.
					if ( position == 0 ) {
						if ( lis != null ) {
							ropz = lis;
						} else {
							applica.setVisibility(View.INVISIBLE);
						}
					} 
					else {
						ropz = (OfferteWidget) parent.getItemAtPosition(position);
						applica.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onNothingSelected( AdapterView<?> parent ) {
					ropz = lis;
				}
			});
		
			if ( getIntent() != null ) {
			}
			// Starts on position 1, which fires the listener above.
			widget_spinner_ropz.setSelection( 1, true );
		}

		// A click does nothing unless an offer with a non-empty ropz code is chosen and the line
		// has an msisdn.
		applica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if (ropz != null && !TextUtils.isEmpty(ropz.getRopz()) && !TextUtils.isEmpty(linea.getMsisdn())) {
					setWidget();
				}
			}
		});
	}

	/**
	 * loginPress stops a second tap from opening twice. A session that is neither opened nor
	 * closed is opened in place; any other state goes through openActiveSession. The result
	 * arrives through statusCallback.
	 */
	public void loginFacebook( View v ) {
		if ( !loginPress ) {
			loginPress = true;
			Session session = Session.getActiveSession();
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			} else
				Session.openActiveSession(this, true, statusCallback);
		}
	}

	/**
	 * Final step, reached only from the apply button. Writes the chosen line and offer under this
	 * widget's preferences and hands the widget an empty layout to fill in.
	 */
	public void setWidget() {

		SharedPreferences widgetPreferences = getSharedPreferences("widgets"+mAppWidgetId, Context.MODE_PRIVATE ); 

		Intent resultValue = new Intent();
		// The widget host keeps a newly placed widget only when the configuration activity returns
		// RESULT_OK with the widget id.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(RESULT_OK, resultValue);

		views = new RemoteViews(this.getPackageName(), R.layout.widget_text);
		// Lines of type "INFOSTRADA" get their own layout. All sections start hidden until the
		// provider's update fills them.
		if(linea.getLine_type().equals("INFOSTRADA")) views = new RemoteViews(this.getPackageName(), R.layout.widget_text_infostrada);
		views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
		views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
		views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);

		// The keys written here are what the configured branch of onResume and the widget update
		// read back; "mercato" holds the line type and "tipoLinea" the payment type.
		widgetPreferences.edit()
		.putString("customerCode", utente.getCustomer_code())
		.putString("contractCode", linea.getContract_code())
		.putString("msisdn", linea.getMsisdn())
		.putString("mercato",linea.getLine_type())
		.putString("tipoLinea",linea.getPayment_type())
		.putBoolean("isConfigured",true).commit();

		// ropz is stored in a separate commit only when present, so a previous value is left
		// untouched otherwise.
		if ( ropz != null && ropz.getRopz() != null )
			widgetPreferences.edit().putString("ropz", ropz.getRopz()).commit();

		conf = true;
		finish();
		/* Finish configuration and update Widget */

		Intent updateIntent = new Intent(this, ValvoNixTextWidgetProvider.class);
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		sendBroadcast(updateIntent);
		appWidgetManager.updateAppWidget(mAppWidgetId, views);
	}

	/**
	 * Posts to the UI thread, so Worklight callbacks can call it. It dismisses whichever dialog
	 * the field holds when the runnable runs.
	 */
	public void hideProgressDialog() {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		};
		runOnUiThread(run);
	}

	public void showProgressDialog() {
		showProgressDialog("Attendere...");
	}

	/**
	 * Each call replaces progressDialog with a new instance and shows it under the "progress1" tag
	 * on the UI thread. Any exception is only printed.
	 */
	public void showProgressDialog(final String message) {
		try {
			progressDialog = WidgetWindProgressDialog.newInstance();
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (!progressDialog.isShowing())
						progressDialog.show(getSupportFragmentManager(), "progress1");
					else {
						hideProgressDialog();
						progressDialog.show(getSupportFragmentManager(), "progress1");
					}
				}
			};
			runOnUiThread(run);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty input gives null, which widgetConfigNewWL treats as a configuration error;
	 * otherwise Gson maps the JSON onto WidgetConfigResponse.
	 */
	public WidgetConfigResponse parseWidgetConfigResponse(String jsonString) {
		if ( jsonString != null && ! TextUtils.isEmpty( jsonString ) ) {
			return gson.fromJson(jsonString, WidgetConfigResponse.class);
		}
		else
			return null;
	}

	/**
	 * Only for an opened session: requests the Facebook user, then uses its id and the session
	 * token as credentials for callLoginTask. A null user ends the flow without any message.
	 */
	private void updateView() {
		final Session session = Session.getActiveSession();
		if (session.isOpened()) {
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {							
				@Override
				public void onCompleted(GraphUser user, Response response) {
					if (user != null) {
						socialId = user.getId();
						authId = session.getAccessToken();
						showProgressDialog();
						callLoginTask(socialId, authId);
					}
				}
			});
			Request.executeBatchAsync(request);
		}
	}

	/**
	 * The Worklight context is initialised before every login. On success, fb selects
	 * callLoginTask, where id and pw are the social id and token; otherwise loginWL. A failed init
	 * hides the progress dialog and shows a generic alert.
	 */
	public void startLoginProcedureWL ( final String id, final String pw, final boolean fb ){
		showProgressDialog();
		WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
			@Override
			public void onSuccess(WLResponse response) {
				super.onSuccess(response);
				if ( fb )
					callLoginTask(id, pw);
				else
					loginWL(id, pw);
			}
			@Override
			public void onFailure(WLFailResponse response) {
				super.onFailure(response);
				hideProgressDialog();
				WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
				wa.show();
			}
		});
	}


	/**
	 * Social login through the "submitAuthWidgetFacebook" procedure with the social id, token and
	 * SDK key as localized parameters.
	 */
	private void callLoginTask (final String socialId, final String authId) {
		final SharedPreferences wp = getSharedPreferences("widgets"+mAppWidgetId,Context.MODE_PRIVATE);

		loginPress = false;
		String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthWidgetFacebook";

		// Builds the device-info JSON before the call.
		createJSONPushForLogin();
		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				Tools.getLocalizedParameterArray(this, new String[]{
						socialId, 
						authId, 
						RalnevanSDK.getXidKey(mContext)
				}),
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failure) {
						Tools.windLog( failure.getErrorMsg() + procedureName );
						WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
						wa.show();
						hideProgressDialog();
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("onSuccess " + response.getStatus() + " "+response.getResponseText() ); 
							if ( ConnectionUtils.isValidWLResponse( response ) ) {
								JSONObject jObj = response.getResponseJSON();
								if ( jObj != null ) {
									JSONObject jobj2 = jObj.getJSONObject("response");
									String status = jobj2.getString("status");
									// Success needs a valid Worklight response, a JSON body and a
									// "response.status" of "0"; anything else shows a generic
									// alert.
									if ( status.equals("0") ) {
										utente = gson.fromJson(response.getResponseJSON().toString(),
												LoginUidPwd.class);	

										if ( utente!= null  ) {
											// Saves the encrypted social credentials and removes
											// uid and pwd, so a widget keeps only one kind of
											// credential; the customer code is stored too.
											wp.edit()
											.remove( "uid" )
											.remove( "pwd" )
											.putString( "socialId", Crypter.encrypt(mContext, socialId) )
											.putString( "authId", Crypter.encrypt(mContext, authId) )
											.putString( "customerCode", utente.getCustomer_code() )
											.commit();

											hideProgressDialog();
											Tools.windLog("155_40","onSuccess " + response.getStatus() + " "+response.getResponseText() );
											Runnable runnable = new Runnable() {
												@Override
												public void run() {
													populateSpinnerMsisdn();
												}
											};
											runOnUiThread(runnable);

										} else {
											hideProgressDialog();
											WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.profilo_non_associato_testo ) );
											wa.show();
											Session session = Session.getActiveSession();
											// After a failed social login the session token is
											// cleared, so the next tap starts a fresh Facebook
											// login.
											session.closeAndClearTokenInformation();										}

									} else {
										WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
										wa.show();
										hideProgressDialog();
										Session session = Session.getActiveSession();
										session.closeAndClearTokenInformation();
									}
								} else {
									WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
									wa.show();
									hideProgressDialog();
								}
							} else {
								WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
								wa.show();
								hideProgressDialog();
							}
						} catch ( Exception e ) { 
							e.printStackTrace();
							WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
							wa.show();
							hideProgressDialog();
							// A parsing exception is handled like a failed login, including
							// clearing the Facebook token.
							Session session = Session.getActiveSession();
							session.closeAndClearTokenInformation();
						}
					}
				});
	}

	/**
	 * Username and password login through the "submitAuthWidget" procedure; on success it moves on
	 * to line selection just as callLoginTask does.
	 */
	public void loginWL( final String username,final String password ) {

		String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthWidget";
		final SharedPreferences wp = mContext.getSharedPreferences("widgets"+mAppWidgetId,Context.MODE_PRIVATE);

		createJSONPushForLogin();
		WorklightConnector.callRemoteMethod( 
				this
				,adapterName
				,procedureName
				,Tools.getLocalizedParameterArray(this, new String[]{ username,password, RalnevanSDK.getXidKey(mContext) })
				,new WorklightConnectListener() {
					@Override
					public void onFailure( WLFailResponse failure ) {
						hideProgressDialog();
						Tools.windLog( "onFailure " + failure.getErrorMsg() + procedureName );
						WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
						wa.show();
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {
							Tools.windLog("onSuccess " + response.getStatus() + " "+response.getResponseText() );
							if ( ConnectionUtils.isValidWLResponse( response ) ) {
								String responseJson = response.getResponseJSON().toString();
								if ( responseJson != null ) {
									// The same JSON is first read as WLErrorResponse; only
									// authRequired false counts as a successful sign-in.
									WLErrorResponse wle = gson.fromJson(responseJson, WLErrorResponse.class);
									if ( !wle.getAuthRequired() ) {

										utente = gson.fromJson(response.getResponseJSON().toString(),
												LoginUidPwd.class);	
										if ( utente!= null  ) {

											// Mirrors callLoginTask: removes the social
											// credentials and stores the encrypted username and
											// password with the customer code.
											wp.edit()
											.remove( "socialId" )
											.remove( "authId" )
											.putString( "uid", Crypter.encrypt(mContext, username) )
											.putString( "pwd", Crypter.encrypt(mContext, password) )
											.putString( "customerCode", utente.getCustomer_code() )
											.commit();

											hideProgressDialog();
											Tools.windLog("155_40","onSuccess " + response.getStatus() + " "+response.getResponseText() );
											Runnable runnable = new Runnable() {
												@Override
												public void run() {
													populateSpinnerMsisdn();
												}
											};
											runOnUiThread(runnable);

										} else {
											hideProgressDialog();
											// A server message equal to the wrong-credentials
											// string gets a specific alert; any other message gets
											// the generic one.
											if( wle.getErrorMessage().equals( getString( R.string.wl_verifica_credenziali_errata ) ) ) {
												WindAlert wa = new WindAlert( mContext, getString( R.string.esito_richiesta ), getString( R.string.login_user_password_errati ) );
												wa.show();
											} else {
												WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
												wa.show();
											}
										}
									} else {
										hideProgressDialog();
										if( wle.getErrorMessage().equals( getString( R.string.wl_verifica_credenziali_errata ) ) ) {
											WindAlert wa = new WindAlert( mContext, getString( R.string.esito_richiesta ), getString( R.string.login_user_password_errati ) );
											wa.show();
										} else {
											WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
											wa.show();
										}
									}
								} else {
									hideProgressDialog();
									WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
									wa.show();
								}
							} else {
								hideProgressDialog();
								WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
								wa.show();
							}
						} catch ( Exception e ) {
							hideProgressDialog();
							e.printStackTrace();
							WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
							wa.show();
						}
					}
				});
	}

	/**
	 * Sends the stored language, or the upper-cased device language, together with the customer
	 * code to the "setLanguage" procedure. Success is ignored; failure only hides the dialog and
	 * logs.
	 */
	private void setLanguage( LoginUidPwd utente ) {
		String adapterName = "AuthAdapter";
		final String procedureName = "setLanguage";

		SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE); 
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase() );

		WorklightConnector.callRemoteMethod(
				mContext,
				adapterName,
				procedureName,
				Tools.getLocalizedParameterArray(mContext, new String[]{language,utente.getCustomer_code()}),
				new WLResponseListener() {
					@Override
					public void onFailure( WLFailResponse failure ) {
						hideProgressDialog();
						Tools.windLog( "155_40", failure.getErrorMsg() );
					}

					@Override
					public void onSuccess(WLResponse response) {}
				});	
	}

	/**
	 * Fetches the offer list for one line. Social credentials, when both are present, switch the
	 * procedure to "widgetConfigFacebook" in place of "widgetConfigNew" with username and
	 * password.
	 */
	public void widgetConfigNewWL( String customerCode, String contractCode ) {
		showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "widgetConfigNew";
		String name = this.username;
		String secure = this.password;

		if( !TextUtils.isEmpty(socialId) && !TextUtils.isEmpty( authId) ) {
			procedureName = "widgetConfigFacebook";
			name = socialId;
			secure = authId;
		}

		// A line without an msisdn makes no request; the progress dialog is just hidden, so the
		// offer controls keep their previous state.
		if ( !TextUtils.isEmpty(linea.getMsisdn()) ) {
			WorklightConnector.callRemoteMethod(	
					mContext
					,adapterName
					,procedureName
					,Tools.getLocalizedParameterArray(this, new String[]{ name ,secure ,linea.getMsisdn() ,customerCode ,contractCode })
					,new WLResponseListener() {

						// On failure the offer spinner and label are hidden, but ropz keeps its
						// earlier value.
						@Override
						public void onFailure( WLFailResponse failure ) {
							Tools.windLog( failure.getErrorMsg() +  " " + failure.getResponseText() );	

							WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
							wa.show();
							Runnable run = new Runnable() {

								@Override
								public void run() {
									( (Spinner) findViewById(R.id.widget_spinner_ropz) ).setVisibility(View.INVISIBLE);
									( (TextView) findViewById(R.id.widget_label_ropz) ).setVisibility(View.INVISIBLE);
								}
							};
							runOnUiThread(run);

							hideProgressDialog();
						}

						@Override
						public void onSuccess(WLResponse response) {
							hideProgressDialog();
							try {
								Tools.windLog("onSuccess " + response.getStatus() + " "+response.getResponseText() );	
								if ( ConnectionUtils.isValidWLResponse( response ) ) {
									String lineJson = response.getResponseJSON().toString();

									widgetConfigResponse = parseWidgetConfigResponse(lineJson);

									// A parsed response rebuilds the offer controls on the UI
									// thread; a null parse or an invalid response goes to
									// showConfigError.
									if ( widgetConfigResponse != null ) {
										hideProgressDialog();

										Runnable r = new Runnable() {

											@Override
											public void run() {
												populateSpinnerRopz();
											}
										};
										runOnUiThread(r);
									} else {
										showConfigError();
									}
								} else {
									showConfigError();
								}
							} catch ( Exception e ) {
								e.printStackTrace();
								WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
								wa.show();
								Runnable run = new Runnable() {

									@Override
									public void run() {
										( (Spinner) findViewById(R.id.widget_spinner_ropz) ).setVisibility(View.INVISIBLE);
										( (TextView) findViewById(R.id.widget_label_ropz) ).setVisibility(View.INVISIBLE);
									}
								};
								runOnUiThread(run);

								hideProgressDialog();
							}
						}
					});
		} else {
			hideProgressDialog();
		}
	}

	/**
	 * Shows a generic alert and clears ropz, so the apply button does nothing until a later
	 * request succeeds; the offer controls are hidden.
	 */
	private void showConfigError() {
		WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
		wa.show();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ropz = null;
				( (Spinner) findViewById(R.id.widget_spinner_ropz) ).setVisibility(View.INVISIBLE);
				( (TextView) findViewById(R.id.widget_label_ropz) ).setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Every state change releases loginPress. An opened active session goes to updateView;
	 * CLOSED_LOGIN_FAILED clears the token and alerts; other states are ignored.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			loginPress = false;
			if ( Session.getActiveSession().isOpened() )
				updateView(); 
			else if (SessionState.CLOSED_LOGIN_FAILED.equals( state )) {
				hideProgressDialog();
				session.closeAndClearTokenInformation();
				WindAlert wa = new WindAlert( mContext, getString( R.string.app_name ), getString( R.string.errore_generico ) );
				wa.show();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop so the callback is registered only while the activity is visible.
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
		hideProgressDialog();
		loginPress = false;
		// Forwards the Facebook login activity result so the session can finish opening and fire
		// statusCallback.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Uses only the screen-size class. On API 13+ it can disagree with the
	 * smallest-width check above; when this one returns true, its orientation setting wins.
	 */
	public boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public void finish() {
		super.finish();
		// Any launch carrying the "isConfigured" extra, true or false, also brings up the home
		// screen after finishing.
		if ( getIntent().getExtras().containsKey("isConfigured") )  {
			Intent i = new Intent(Intent.ACTION_MAIN);

			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
	}

	/**
	 * Collects OS version, model, local IP, app version, manufacturer, carrier name and app key
	 * into JsonPushLogin and serialises it with Gson. If the package lookup fails, the app version
	 * is left unset and the error is logged.
	 */
	public String createJSONPushForLogin() {

		JsonPushLogin jp = new JsonPushLogin();

		jp.setSysVersion( android.os.Build.VERSION.RELEASE );
		jp.setDevice( android.os.Build.MODEL );
		jp.setIpAddress( getLocalIpAddress() );
		jp.setSysop( "Android" );

		try {
			jp.setAppVersion( (mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0)).versionName );
		} catch ( PackageManager.NameNotFoundException e ) {
			Tools.windLog("Error: " + e.getMessage() );
		}

		jp.setVendor( android.os.Build.MANUFACTURER );
		TelephonyManager tel = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);	    
		String operator = convertOperator( tel.getNetworkOperator() );

		// An empty operator code is reported as "CARRIER_UNKNWON".
		if (TextUtils.isEmpty(operator)) {
			jp.setCarrierName("CARRIER_UNKNWON");
		} else {
			jp.setCarrierName(operator);
		}

		jp.setxAppKey("YOUR_RALNEVAN_APP_KEY");
		String json = gson.toJson(jp);

		return json;
	}

	/**
	 * Maps a fixed set of network operator codes to display names. Any unlisted code, as well as
	 * null or empty input, is returned unchanged.
	 */
	private String convertOperator( String mccMnc ) {
		if (!TextUtils.isEmpty( mccMnc )) {
			if (mccMnc.equals( "22201" )) {
				mccMnc = "TIM";
			} else if (mccMnc.equals( "22207" )) {
				mccMnc = "Noverca";
			} else if (mccMnc.equals( "22210" )) {
				mccMnc = "Vodafone IT";
			} else if (mccMnc.equals( "22230" )) {
				mccMnc = "RFI";
			} else if (mccMnc.equals( "22234" )) {
				mccMnc = "BT Italia";
			} else if (mccMnc.equals( "22235" )) {
				mccMnc = "Lyca Italy";
			} else if (mccMnc.equals( "22288" )) {
				mccMnc = "I WIND";
			} else if (mccMnc.equals( "22299" )) {
				mccMnc = "3 ITA";
			} 
		} 
		return mccMnc;
	}
	
	/**
	 * Returns the first non-loopback IPv4 address found while walking the interfaces in
	 * enumeration order. Returns null when there is none or when enumeration throws.
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();

					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						Tools.windLog("IP Address - ", inetAddress.getHostAddress());
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			Log.e("IP Address", ex.toString());
		}
		return null;
	}

	/**
	 * Parses 14-digit timestamps and formats hours and minutes with the Italian locale.
	 * SimpleDateFormat instances hold state, so these should be used from one thread only.
	 */
	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
}
