/*
 * Configures a home-screen app widget by logging the user in, letting them pick one of their lines
 * and an offer, and saving that choice to per-widget preferences before asking the widget provider
 * to refresh. onCreate applies the saved language, orientation, an analytics event and a Facebook
 * session. onResume reads stored credentials and starts startLoginProcedureWL, which initialises
 * Worklight and then calls loginWL for username and password or callLoginTask for Facebook ids. A
 * successful login shows the line spinner, whose selections call widgetConfigNewWL; its response
 * fills the offer spinner, and the apply button calls setWidget. Network callbacks share the login
 * result, chosen line and chosen offer through fields and return to the UI thread with
 * runOnUiThread.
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
import android.widget.ProgressBar;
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

/**
 * Runs both when the host adds a widget and, with an isConfigured extra, to reconfigure an
 * existing one; the two launches differ in where credentials are read from and in what finish
 * does.
 */
public class ValvoNixWidgetConfigurationActivity extends FragmentActivity {
	
	/**
	 * Also the suffix of the preferences file name "widgets" + id, so each widget instance keeps
	 * its own store; onResume takes it from EXTRA_APPWIDGET_ID, or from "appWidgetId" on a
	 * reconfigure launch.
	 */
	private int mAppWidgetId;
	private AppWidgetManager appWidgetManager;
	/**
	 * Set only by a successful loginWL or callLoginTask; populateSpinnerMsisdn, the line listener
	 * and setWidget dereference it, so none of them may run before a login succeeds.
	 */
	private LoginUidPwd utente;
	/**
	 * Line currently chosen in the line spinner; widgetConfigNewWL, populateSpinnerRopz and
	 * setWidget all read it, so a line must be selected before any of them runs.
	 */
	private Line linea;
	/**
	 * Fallback offer taken from the hidden "NESSUNA" category; populateSpinnerRopz resets it to
	 * null on each run and uses it when no listed offer applies.
	 */
	private OfferteWidget lis;
	/**
	 * Offer whose code setWidget stores under "ropz"; the apply button does nothing while it is
	 * null or has an empty code.
	 */
	private OfferteWidget ropz;
	/**
	 * Same object as this, assigned in onCreate; the anonymous listeners use it as their Context.
	 */
	private ValvoNixWidgetConfigurationActivity mContext;
	private RemoteViews views;
	private Gson gson;
	/**
	 * One instance, registered on the active session in onStart and removed in onStop, and also
	 * passed to every open request in loginFacebook.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * True when the launching intent carries isConfigured = true; it selects the widget-specific
	 * preference store in onResume.
	 */
	private boolean conf;
	/**
	 * Blocks loginFacebook from issuing a second open request while one is pending; the session
	 * callback, onActivityResult and callLoginTask clear it.
	 */
	private boolean loginPress;
	/**
	 * widgetConfigNewWL uses username and password only when socialId or authId is empty; if both
	 * Facebook fields are set, they win.
	 */
	private String username;
	private String password;
	private String msisdn;
	private String socialId;
	private String authId;
	private WidgetWindProgressDialog progressDialog;
	private WidgetConfigResponse widgetConfigResponse;
	/**
	 * Offers whose category is not "NESSUNA", rebuilt and sorted by each populateSpinnerRopz call
	 * and shown in the offer spinner.
	 */
	private List<OfferteWidget> offerte_visibili;
	private EditText widget_user_input;
	private EditText widget_pw_input;
	/**
	 * Pattern for compact fourteen-digit timestamps (year through seconds, no separators);
	 * timeOutputFormat renders just hours and minutes in 24-hour form.
	 */
	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

	/**
	 * From API 13 on, a smallest width of at least 600dp counts as a tablet, so a device reporting
	 * exactly 600dp qualifies; older releases fall back to the size class, where >= LARGE also
	 * admits XLARGE.
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Configuration config, Context context) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
	        return config.smallestScreenWidthDp >= 600;
	    } else {
	        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The preference holds an uppercase language code; when it differs from the device
		// default, the resources' locale is replaced before any layout is inflated so strings come
		// out in the chosen language.
		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
		Locale.getDefault();
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());

		if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
			// Locale lowercases the language code it is given, so the uppercase stored value still
			// builds a valid locale.
			Locale myLocale = new Locale(language);
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			android.content.res.Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}

		// Phones are locked to portrait and tablets may rotate.
		Configuration config = getResources().getConfiguration();
		if (isTablet(config, this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		mContext = this;

		gson = FormattedGsonBuilder.getFormattedParser();

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		 
		// Queued analytics hits are dispatched every second rather than on the library's default
		// period.
		analytics.setLocalDispatchPeriod(1);
		 
		Tracker t = analytics.newTracker(R.xml.global_tracker);
		 
		// Sent on every onCreate, including reconfigure launches and activity recreation.
		t.send
		(new HitBuilders.EventBuilder()
		.setCategory("WIDGET")
		.setAction("Installazione")
		.setLabel("Success")
		.build());

		// inserisco nelle shared preferences se è un tablet
		SharedPreferences tabletPrefs = mContext.getSharedPreferences("tablet", Context.MODE_PRIVATE);
		// This overload checks only the screen size class, so on API 13+ it can disagree with the
		// earlier check; when it reports a tablet, orientation is unlocked again, and the result
		// is stored under "isTablet" in the "tablet" file.
		if (isTablet(this)) {
			tabletPrefs.edit().putBoolean("isTablet", true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			tabletPrefs.edit().putBoolean("isTablet", false).commit();
		}

		// Login form comes first; populateSpinnerMsisdn later replaces the whole content, so the
		// two input fields exist only until a login succeeds.
		setContentView(R.layout.widget_login);

		appWidgetManager = AppWidgetManager.getInstance(this);

		widget_user_input = (EditText) findViewById(R.id.widget_user_input);
		widget_pw_input = (EditText) findViewById(R.id.widget_pw_input);

			// Makes the Facebook SDK include access tokens in its log output.
			Settings.addLoggingBehavior(LoggingBehavior.INCLUDE_ACCESS_TOKENS);

			Session session = Session.getActiveSession();
			Tools.windLog("getActiveSession: " + session);
			// When there is no active session, one is restored from saved state; if that also
			// yields nothing, a new session is made active so later calls to getActiveSession have
			// one to work with.
			if (session == null) {
				if (savedInstanceState != null) {
					session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
					Tools.windLog("restoreSession: " + session);
				}
				if (session == null) {
					Session session1 = new Session(this);
					Session.setActiveSession(session1);
					Tools.windLog("setActiveSession: " + session1);
				}
			}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the return from the Facebook login screen, so a stored
		// credential pair re-triggers login each time.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		Tools.windLog("Bundle: " + (extras != null && extras.getBoolean("isConfigured")));
		if (extras != null) {
			// Defaults to INVALID_APPWIDGET_ID when the extra is missing; a reconfigure launch
			// overwrites it just below.
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			conf = extras.getBoolean("isConfigured");
			if(conf==true){
				mAppWidgetId = extras.getInt("appWidgetId");
				SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
				Tools.windLog("id: " + mAppWidgetId);
				// Credentials in the per-widget store are encrypted with Crypter, while msisdn is
				// plain; missing keys reach decrypt as empty strings.
				username = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
				password = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
				socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
				authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));
				msisdn = widgetPrefs.getString("msisdn", "");
			}
			else{
				// For a first-time setup, credentials come from the "user" preference file under
				// the keys userID and password.
				SharedPreferences userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				username = Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
				password = Crypter.decrypt(mContext, userPrefs.getString("password", ""));
				socialId = Crypter.decrypt(mContext, userPrefs.getString("socialId", ""));
				authId = Crypter.decrypt(mContext, userPrefs.getString("authId", ""));
			}
			
			// A complete username/password pair takes precedence over Facebook ids; when neither
			// pair is complete, no login starts and the form waits for manual entry.
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				widget_user_input.setText(username);
				widget_pw_input.setText(password);

				startLoginProcedureWL(username, password, false);

			} else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
				startLoginProcedureWL(socialId, authId, true);
			}
		}
	}

	public void onLoginClicked(View v) {
		// Both values are trimmed and written back, so the fields show exactly what is sent;
		// either one empty brings up an alert instead of a login.
		username = widget_user_input.getText().toString().trim();
		password = widget_pw_input.getText().toString().trim();

		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
			widget_user_input.setText(username);
			widget_pw_input.setText(password);

			startLoginProcedureWL(username, password, false);
		} else {
			WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.login_user_password_vuoti));
			wa.show();
		}
	}

	/**
	 * Must run on the UI thread, which is why the login callbacks post it with runOnUiThread; it
	 * hides the keyboard and swaps in the configuration layout.
	 */
	public void populateSpinnerMsisdn() {
		
		Tools.hideSoftKeyboard(mContext);
		setContentView(R.layout.widget_configuration);
		Spinner widget_spinner_linea = (Spinner) findViewById(R.id.widget_spinner_linea);

		Tools.windLog("UTENTE - " + utente);

		List<Line> listaLinee = utente.getLogin().getLines();

		if (listaLinee != null && listaLinee.size() > 0) {

			// Sorts the login result's own list in place using Line's natural ordering, so the
			// adapter and later lookups see that order.
			Collections.sort(listaLinee);

			WidgetLinesAdapter wla = new WidgetLinesAdapter(this, listaLinee);

			widget_spinner_linea.setAdapter(wla);

			// Every selection, including the one made programmatically below, starts a
			// widgetConfigNewWL request for that line's contract.
			widget_spinner_linea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					linea = (Line) parent.getItemAtPosition(position);
					widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					linea = (Line) parent.getItemAtPosition(1);
					widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code());

				}
			});
			if (getIntent() != null) {
				if (getIntent().getExtras() != null) {
					// This local shadows the msisdn field: the value comes from the current intent
					// extras, not from the stored widget preferences.
					String msisdn = getIntent().getExtras().getString("msisdn");

					if (TextUtils.isEmpty(msisdn)) {
						widget_spinner_linea.setSelection(1, true);
					}

					// Scans for the line whose msisdn equals the extra; when the extra is empty or
					// absent, or nothing matches, position 1 is selected.
					boolean selected = false;
					for (int i = 0; i < listaLinee.size(); i++) {
						if (msisdn != null && msisdn.equals(listaLinee.get(i).getMsisdn())) {
							widget_spinner_linea.setSelection(i+1, true);
							selected = true;
							break;
						} else {
							selected = false;
						}
					}

					if (!selected) {
						widget_spinner_linea.setSelection(1, true);
					}

				} else {
					widget_spinner_linea.setSelection(1, true);
				}
			} else {
				widget_spinner_linea.setSelection(1, true);
			}
		}
	}

	/**
	 * Called on the UI thread after each widgetConfigNewWL success; it rebuilds the offer list
	 * from widgetConfigResponse and wires the apply button.
	 */
	public void populateSpinnerRopz() {

		offerte_visibili = new ArrayList<OfferteWidget>();
		lis = null;

		// Splits offers: any category other than "NESSUNA" is listed, while among "NESSUNA"
		// entries the last whose code contains "LIS" becomes the fallback. For example, with A
		// (category X), B (NESSUNA, code containing LIS) and C (NESSUNA, other code), the list is
		// [A] and lis is B.
		for (OfferteWidget o : widgetConfigResponse.getLista_offerte()) {
			if (!(o.getCategoria().equals("NESSUNA"))) {
				offerte_visibili.add(o);
			} else {
				if (o.getRopz().contains("LIS")) {
					lis = o;
				}
			}
		}

		Collections.sort(offerte_visibili);
		final Button applica = (Button) findViewById(R.id.widget_ok_button);

		if (!offerte_visibili.isEmpty()) {

			final Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
			final TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
			widget_spinner_ropz.setVisibility(Spinner.VISIBLE);
			widget_label_ropz.setVisibility(TextView.VISIBLE);
			widget_label_ropz.setText(R.string.impostazioni_widget_ropz);

			WidgetRopzAdapter ropzAdapter = new WidgetRopzAdapter(this, offerte_visibili);

			widget_spinner_ropz.setAdapter(ropzAdapter);

			widget_spinner_ropz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					Tools.windLog("Item selected: " + position);
					// Position 0 uses the fallback when one exists, and otherwise hides the apply
					// button; any other position takes that adapter item as the chosen offer and
					// shows the button.
					if (position == 0) {
						if (lis != null) {
							ropz = lis;
						} else {
							applica.setVisibility(Button.INVISIBLE);
						}
					} else {
						ropz = (OfferteWidget) parent.getItemAtPosition(position);
						applica.setVisibility(Button.VISIBLE);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					Tools.windLog("Nothing selected");
					ropz = lis;
				}
			});

			// Selecting position 1 fires the listener above, so a concrete offer is chosen as soon
			// as the list appears.
			widget_spinner_ropz.setSelection(1, true);
		} else {

			Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
			final TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
			widget_spinner_ropz.setVisibility(Spinner.INVISIBLE);
			
			Tools.windLog("linea: "+linea.getPayment_type());
			
			// With no listed offers, a line whose payment type is "PRE" silently uses the fallback
			// and hides the label; any other line gets the no-offer text and no apply button.
			if (TextUtils.equals(linea.getPayment_type(), "PRE")) {
				ropz = lis;
				widget_label_ropz.setVisibility(TextView.INVISIBLE);
			}
			else{
				applica.setVisibility(Button.INVISIBLE);
				widget_label_ropz.setText(mContext.getResources().getString(R.string.impostazioni_widget_no_ropz));
			}
		}

		applica.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Saves only when an offer with a non-empty code is chosen and the line has an
				// msisdn; otherwise the click does nothing.
				if (ropz != null && !TextUtils.isEmpty(ropz.getRopz()) && !TextUtils.isEmpty(linea.getMsisdn())) {
					setWidget();
				}

			}
		});
	}

	public void loginFacebook(View v) {
		Tools.windLog("clicked");
		// A fresh session, neither opened nor closed, is opened for read; any other state goes
		// through openActiveSession, allowing the login UI. The outcome arrives through
		// statusCallback and onActivityResult.
		if (!loginPress) {
			loginPress = true;
			Session session = Session.getActiveSession();
			if (!session.isOpened() && !session.isClosed()) {
				Tools.windLog("Sess not op not close");
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			} else {
				Tools.windLog("Sess esle");
				Session.openActiveSession(this, true, statusCallback);
			}
		}
	}

	public void setWidget() {
		// Writes go to the store for this widget id, the same one onResume reads when the widget
		// is reconfigured.
		SharedPreferences widgetPrefs = getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		// Returning RESULT_OK with the widget id tells the host that configuration succeeded and
		// the widget should be kept.
		setResult(RESULT_OK, resultValue);

		views = new RemoteViews(this.getPackageName(), R.layout.widget);
		// Lines of type "INFOSTRADA" use their own layout; all data sections start hidden until
		// the provider fills them.
		if(linea.getLine_type().equals("INFOSTRADA"))
		views = new RemoteViews(this.getPackageName(), R.layout.widget_infostrada);

		views.setViewVisibility(R.id.layout_voce, TextView.INVISIBLE);
		views.setViewVisibility(R.id.layout_sms, TextView.INVISIBLE);
		views.setViewVisibility(R.id.layout_internet, TextView.INVISIBLE);
		views.setViewVisibility(R.id.widget_error_text, TextView.INVISIBLE);
		views.setViewVisibility(R.id.widget_progress, ProgressBar.INVISIBLE);

		// The provider reads this record: customer and contract codes, msisdn, line type under
		// "mercato", payment type under "tipoLinea" and the isConfigured flag. The offer code
		// follows in a separate commit.
		widgetPrefs.edit().putString("customerCode", utente.getCustomer_code()).putString("contractCode", linea.getContract_code())
				.putString("msisdn", linea.getMsisdn()).putString("mercato", linea.getLine_type()).putString("tipoLinea", linea.getPayment_type()).putBoolean("isConfigured", true).commit();

		if (ropz != null && ropz.getRopz() != null) {
			widgetPrefs.edit().putString("ropz", ropz.getRopz()).commit();
		}

		conf=true;
		// finish does not stop this method; the broadcast and the initial RemoteViews push below
		// still run after it.
		finish();

		// Explicit broadcast to ValvoNixWidgetProvider asking it to update this one widget id.
		Intent updateIntent = new Intent(this, ValvoNixWidgetProvider.class);
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

		sendBroadcast(updateIntent);

		Tools.windLog("id: " + mAppWidgetId);

		appWidgetManager.updateAppWidget(mAppWidgetId, views);
	}

	public void hideProgressDialog() {
		// Posted to the UI thread so network callbacks can call it; it does nothing when no dialog
		// has been created yet.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null)
					progressDialog.dismiss();
			}
		};
		runOnUiThread(run);

	}

	public void showProgressDialog() {
		showProgressDialog("Attendere...");
	}

	public void showProgressDialog(String message) {
		try {
			// Each call replaces progressDialog with a new instance, so hideProgressDialog only
			// ever dismisses the most recently created one; exceptions here are printed, not
			// rethrown.
			progressDialog = WidgetWindProgressDialog.newInstance();
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (!progressDialog.isShowing()) {
						progressDialog.show(getSupportFragmentManager(), "progress1");
					} else {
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
	 * Returns null for null or empty text; malformed JSON makes Gson throw, which the catch block
	 * in widgetConfigNewWL handles.
	 */
	public WidgetConfigResponse parseWidgetConfigResponse(String json) {
		if (json != null && !TextUtils.isEmpty(json)) {
			return gson.fromJson(json, WidgetConfigResponse.class);
		} else
			return null;
	}

	private void updateView() {
		final Session session = Session.getActiveSession();
		// Only an opened session issues the Graph /me request; when it returns a user, the user id
		// and the session's access token become the Facebook credentials passed to callLoginTask.
		if (session.isOpened()) {
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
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
	 * Worklight must be initialised before any remote procedure is called, so the login call is
	 * made only in the init success callback; fb selects the Facebook procedure. The dialog stays
	 * up until the login callback hides it.
	 */
	public void startLoginProcedureWL(final String id, final String pw, final boolean fb) {

		showProgressDialog();

		WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
			@Override
			public void onSuccess(WLResponse response) {
				super.onSuccess(response);
				if (fb)
					callLoginTask(id, pw);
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
	 * The parameters shadow the socialId and authId fields; the fields were already set by
	 * updateView or onResume before this runs.
	 */
	private void callLoginTask(final String socialId, final String authId) {

		final SharedPreferences widgetPrefs = getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);

		loginPress = false;

		final String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthWidgetFacebook";
		
		createJSONPushForLogin();

		// Calls "submitAuthWidgetFacebook" with the Facebook id, token and RalnevanSDK.getXidKey;
		// getLocalizedParameterArray builds the argument array.
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(this, new String[] { socialId, authId, RalnevanSDK.getXidKey(mContext) }),
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {

						Tools.windLog(failResponse.getErrorMsg() + procedureName);
						WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();

						hideProgressDialog();

					}

					@Override
					public void onSuccess(WLResponse response) {

						try {
							Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

							if (ConnectionUtils.isValidWLResponse(response)) {
								JSONObject jObj = response.getResponseJSON();
								if (jObj != null) {
									// Success requires a valid response, a JSON body and
									// response.status equal to "0"; the whole body is then mapped
									// onto LoginUidPwd.
									if (jObj.getJSONObject("response").getString("status").equals("0")) {
										utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);
										if (utente != null) {
											// Storing the Facebook ids and removing uid and pwd
											// makes the next reconfigure of this widget log in
											// through Facebook.
											widgetPrefs.edit().remove("uid").remove("pwd").putString("socialId", Crypter.encrypt(mContext, socialId))
													.putString("authId", Crypter.encrypt(mContext, authId)).putString("customerCode", utente.getCustomer_code()).commit();

											hideProgressDialog();

											Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

											Runnable runnable = new Runnable() {
												@Override
												public void run() {
													populateSpinnerMsisdn();
												}
											};
											runOnUiThread(runnable);
										} else {
											hideProgressDialog();
											WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.profilo_non_associato_testo));
											wa.show();
											// On a null mapping, a non-zero status or an
											// exception, the Facebook token is cleared, so the
											// next attempt needs a fresh Facebook login; an
											// invalid response or missing JSON keeps the session.
											Session currentSession = Session.getActiveSession();
											currentSession.closeAndClearTokenInformation();
										}

									} else {

										WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
										wa.show();

										hideProgressDialog();
										Session currentSession = Session.getActiveSession();
										currentSession.closeAndClearTokenInformation();
									}
								} else {

									WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
									wa.show();

									hideProgressDialog();

								}
							} else {

								WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();

								hideProgressDialog();
							}
						} catch (Exception e) {
							e.printStackTrace();

							WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();

							hideProgressDialog();
							Session currentSession = Session.getActiveSession();
							currentSession.closeAndClearTokenInformation();
						}

					}
				});

	}
	
	 /**
	  * Builds a device descriptor from the OS release, model, first IPv4 address, app version
	  * name, manufacturer and carrier, and returns it serialised with Gson.
	  */
	 public String createJSONPushForLogin() {
         
         JsonPushLogin jp = new JsonPushLogin();
         
         jp.setSysVersion(Build.VERSION.RELEASE);
         jp.setDevice(Build.MODEL);
         jp.setIpAddress(getLocalIpAddress());
         jp.setSysop("Android");
         
         try {
                jp.setAppVersion(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
         } catch (PackageManager.NameNotFoundException e) {
                Tools.windLog("Error: " + e.getMessage());
         }
         
         jp.setVendor(Build.MANUFACTURER);
         
         // getNetworkOperator gives the MCC+MNC digits of the current network, or an empty string
         // when none is registered, in which case the carrier placeholder is used.
         TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
 		String operator = convertOperator(tel.getNetworkOperator());
         
         if(TextUtils.isEmpty(operator))
         {
                jp.setCarrierName("CARRIER_UNKNWON");
         }
         else
         {
                jp.setCarrierName(operator);
         }
         
         jp.setxAppKey("YOUR_RALNEVAN_APP_KEY");
         
         String json = gson.toJson(jp);
         return json;
 }
	
	// Maps known Italian MCC/MNC codes to carrier names
	private String convertOperator(String mccMnc) {
		// Codes not in the table are returned unchanged, and null or empty input comes back as is.
		if (!TextUtils.isEmpty(mccMnc)) {
			if (mccMnc.equals("22201"))
				mccMnc = "TIM";
			else if (mccMnc.equals("22207"))
				mccMnc = "Noverca";
			else if (mccMnc.equals("22210"))
				mccMnc = "Vodafone IT";
			else if (mccMnc.equals("22230"))
				mccMnc = "RFI";
			else if (mccMnc.equals("22234"))
				mccMnc = "BT Italia";
			else if (mccMnc.equals("22235"))
				mccMnc = "Lyca Italy";
			else if (mccMnc.equals("22288"))
				mccMnc = "I WIND";
			else if (mccMnc.equals("22299"))
				mccMnc = "3 ITA";
		}

		return mccMnc;
	}
	
	/**
	 * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
	 * there is none or enumeration throws.
	 */
	public String getLocalIpAddress()
	{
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
	    } catch (Exception e) {
	        Log.e("IP Address", e.toString());
	    }
	    return null; 
	}
	
	

	/**
	 * Calls "submitAuthWidget" with username, password and the xid key; success stores the
	 * encrypted pair for this widget and removes the Facebook ids.
	 */
	public void loginWL(final String username, final String password) {

		final String adapterName = "AuthAdapter";
		final SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);

		createJSONPushForLogin();

		WorklightConnector.callRemoteMethod(this, adapterName, "submitAuthWidget", Tools.getLocalizedParameterArray(this, new String[] { username, password, RalnevanSDK.getXidKey(mContext) }),
				new WorklightConnectListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {

						hideProgressDialog();
						Tools.windLog("onFailure " + failResponse.getErrorMsg() + "submitAuthWidget");

						WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();

					}

					@Override
					public void onSuccess(WLResponse response) {

						hideProgressDialog();

						try {
							Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

							if (ConnectionUtils.isValidWLResponse(response)) {
								String responseJson = response.getResponseJSON().toString();
								if (responseJson != null) {
									// The body is read twice: first as WLErrorResponse for the
									// authRequired flag and error message, then as LoginUidPwd
									// when no further authentication is required.
									WLErrorResponse wle = gson.fromJson(responseJson, WLErrorResponse.class);

									if (!wle.getAuthRequired()) {
										utente = gson.fromJson(response.getResponseJSON().toString(), LoginUidPwd.class);
										if (utente != null) {
											widgetPrefs.edit().remove("socialId").remove("authId").putString("uid", Crypter.encrypt(mContext, username))
													.putString("pwd", Crypter.encrypt(mContext, password)).putString("customerCode", utente.getCustomer_code()).commit();

											hideProgressDialog();

											Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

											Runnable runnable = new Runnable() {
												@Override
												public void run() {
													populateSpinnerMsisdn();
												}
											};
											runOnUiThread(runnable);

										} else {
											hideProgressDialog();

											// Wrong credentials are recognised by comparing the
											// server message with the localised
											// wl_verifica_credenziali_errata string, which gives a
											// specific alert instead of the generic one.
											if (wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata))) {
												WindAlert wa = new WindAlert(mContext, getString(R.string.esito_richiesta), getString(R.string.login_user_password_errati));
												wa.show();
											} else {
												WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
												wa.show();
											}

										}
									} else {
										hideProgressDialog();

										if (wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata))) {
											WindAlert wa = new WindAlert(mContext, getString(R.string.esito_richiesta), getString(R.string.login_user_password_errati));
											wa.show();
										} else {
											WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
											wa.show();
										}
									}

								} else {
									hideProgressDialog();

									WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
									wa.show();
								}
							} else {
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
				});
	}

	@SuppressWarnings("unused")
	private void setLanguage(LoginUidPwd utente) {
		final String adapterName = "AuthAdapter";
		final String procedureName = "setLanguage";

		final SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(mContext, new String[] { language, utente.getCustomer_code() }),
				new WLResponseListener() {
					@Override
					public void onFailure(WLFailResponse failResponse) {

						hideProgressDialog();
						Tools.windLog("155_40", failResponse.getErrorMsg());

					}

					@Override
					public void onSuccess(WLResponse response) {

						try {

							hideProgressDialog();

							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									populateSpinnerMsisdn();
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
				});
	}

	/**
	 * Fetches the offer configuration for the selected line; its success path is the only one that
	 * calls populateSpinnerRopz.
	 */
	public void widgetConfigNewWL(final String customerCode, final String contractCode) {
		showProgressDialog();

		final String adapterName = "WIDEAdapterExtended";
		String procedureName = "widgetConfigNew";

		String name = username;
		String secure = password;

		// With both Facebook fields set, the "widgetConfigFacebook" procedure and the Facebook
		// credentials replace the username and password.
		if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
			procedureName = "widgetConfigFacebook";

			name = socialId;
			secure = authId;
		}

		// A line without an msisdn sends no request and just hides the dialog.
		if (!TextUtils.isEmpty(linea.getMsisdn())) {
			WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(this, new String[] { name, secure, linea.getMsisdn(), customerCode, contractCode }),
					new WLResponseListener() {
						@Override
						public void onFailure(WLFailResponse failResponse) {

							Tools.windLog(failResponse.getErrorMsg() + " " + failResponse.getResponseText());

							WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();

							// On failure, or on an exception while parsing, the offer spinner and
							// its label are hidden; an invalid or unparsable response just leaves
							// the current view.
							Runnable run = new Runnable() {
								@Override
								public void run() {
									((Spinner) findViewById(R.id.widget_spinner_ropz)).setVisibility(Spinner.INVISIBLE);
									((TextView) findViewById(R.id.widget_label_ropz)).setVisibility(TextView.INVISIBLE);
								}
							};
							runOnUiThread(run);

							hideProgressDialog();
						}

						@Override
						public void onSuccess(WLResponse response) {

							hideProgressDialog();

							try {
								Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

								if (ConnectionUtils.isValidWLResponse(response)) {
									String lineJson = response.getResponseJSON().toString();
									widgetConfigResponse = parseWidgetConfigResponse(lineJson);

									if (widgetConfigResponse != null) {
										hideProgressDialog();
										Runnable r = new Runnable() {
											@Override
											public void run() {
												populateSpinnerRopz();
											}
										};
										runOnUiThread(r);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();

								WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();

								Runnable run = new Runnable() {
									@Override
									public void run() {
										((Spinner) findViewById(R.id.widget_spinner_ropz)).setVisibility(Spinner.INVISIBLE);
										((TextView) findViewById(R.id.widget_label_ropz)).setVisibility(TextView.INVISIBLE);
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
	 * Resets loginPress on every state change; an opened active session proceeds to updateView,
	 * CLOSED_LOGIN_FAILED clears the token and alerts, and other states are ignored.
	 */
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			loginPress = false;

			if (Session.getActiveSession().isOpened()) {
				updateView();
			} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
				hideProgressDialog();
				session.closeAndClearTokenInformation();
				WindAlert wa = new WindAlert(mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();

			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop so the callback is attached to the active session only while the
		// activity is visible.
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
		
		// The dialog and the login guard are reset before the result is forwarded, so the session
		// can complete a pending Facebook open request.
		hideProgressDialog();
		loginPress = false;
		
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Size-class test only: LARGE or XLARGE counts as a tablet, whatever the API level.
	 */
	public boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	 @Override
	    public void finish() {
	        super.finish();
	        // containsKey checks only that the key is present, so any reconfigure launch, even
	        // with false, sends the user to the home screen after finishing.
	        if(getIntent().getExtras().containsKey("isConfigured")){
	        	Intent i = new Intent("android.intent.action.MAIN");
	        	i.addCategory("android.intent.category.HOME");
	        	startActivity(i);
	        }
	    }

}
