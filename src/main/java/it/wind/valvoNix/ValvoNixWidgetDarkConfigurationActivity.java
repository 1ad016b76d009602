/*
 * Lets the user set up or reconfigure a home-screen app widget. It signs the user in to a
 * Worklight back end, either with a username and password or with a Facebook session, then shows
 * the account's lines and offers and saves the chosen pair into a per-widget SharedPreferences
 * file. onResume reads stored credentials and starts login by itself; otherwise onLoginClicked or
 * loginFacebook starts it. startLoginProcedureWL prepares Worklight, then loginWL or callLoginTask
 * sets utente; populateSpinnerMsisdn builds the line spinner, each line choice calls
 * widgetConfigNewWL, and its reply drives populateSpinnerRopz. setWidget stores the choice,
 * returns the result and asks the provider to redraw. Network callbacks share the activity's
 * fields and post UI work through runOnUiThread.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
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

public class ValvoNixWidgetDarkConfigurationActivity extends FragmentActivity
{

	/**
	 * Set to this activity in onCreate; network callbacks use it as a context and cast it to
	 * Activity for WindAlert dialogs.
	 */
	private Context		    mContext;
	/**
	 * Either typed by the user or decrypted from preferences in onResume; widgetConfigNewWL sends
	 * them when no Facebook pair is set.
	 */
	private String				username, password;
	private Gson gson;
	private EditText			widget_user_input, widget_pw_input;
	private WidgetConfigResponse widgetConfigResponse;
	/**
	 * Guards loginFacebook against a second tap while a session is opening; it is cleared by the
	 * status callback, by onActivityResult and by callLoginTask.
	 */
	private boolean				loginPress;
	/**
	 * Facebook user id and access token; whenever both are non-empty, widgetConfigNewWL uses the
	 * Facebook procedure instead of username and password.
	 */
	private String				socialId, authId;
	private WidgetWindProgressDialog	progressDialog;
	/**
	 * Parsed login reply, set by loginWL or callLoginTask; populateSpinnerMsisdn, the line
	 * listener and setWidget all read it, so it must be set before the configuration screen is
	 * built.
	 */
	private LoginUidPwd					utente;
	/**
	 * ropz is the offer that setWidget will save; lis is the fallback offer whose category is
	 * "NESSUNA" and whose code contains "LIS".
	 */
	private OfferteWidget				ropz, lis;
	/**
	 * Line currently chosen in the line spinner; widgetConfigNewWL, populateSpinnerRopz and
	 * setWidget all read it.
	 */
	private Line linea;
	private List<OfferteWidget>			offerte_visibili;
	private String						msisdn;
	private RemoteViews					views;
	/**
	 * True when the launching intent marks the widget as already configured; setWidget also sets
	 * it once the choice is saved.
	 */
	private boolean						conf;
	/**
	 * Names the preferences file "widgets" + id. It must be set in onResume before any login
	 * writes credentials, or they land in the wrong file.
	 */
	private int mAppWidgetId;
	private AppWidgetManager appWidgetManager;
	/**
	 * One shared callback instance: it is registered in onStart, removed in onStop and passed to
	 * every Facebook session open call.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

	/**
	 * On API 13 and later the passed config counts as a tablet when its smallest width is at least
	 * 600dp (720 gives true, 360 gives false); on older devices the context's screen size class
	 * must be LARGE or above.
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Configuration config, Context context)
	{
		boolean isTablet;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			isTablet = (config.smallestScreenWidthDp >= 600);
		} else
		{
			isTablet = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) 
				>= Configuration.SCREENLAYOUT_SIZE_LARGE);
		}
		return isTablet;
	}
	
	/**
	 * Sends the saved language, or the device language upper-cased ("it" becomes "IT"), with the
	 * customer code to AuthAdapter. On success it builds the line spinner on the UI thread. utente
	 * must already be set.
	 */
	private void setLanguage(LoginUidPwd utente)
	{
		String adapterName = "AuthAdapter";
		String procedureName = "setLanguage";
		
		SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(mContext, new String[] {language, utente.getCustomer_code()}),
			new WLResponseListener()
			{
				@Override
				public void onFailure(WLFailResponse arg0)
				{
					hideProgressDialog();
					Tools.windLog("155_40", arg0.getErrorMsg());
				}

				@Override
				public void onSuccess(WLResponse arg0)
				{
					try
					{
						hideProgressDialog();
						Tools.windLog("155_40", "onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
						Runnable runnable = new Runnable()
						{
							public void run()
							{
								populateSpinnerMsisdn();
							}
						};
						runOnUiThread(runnable);
					} catch (Exception e)
					{
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
						hideProgressDialog();
						Tools.windLog("Error: " + e.getMessage());
					}
					

				}

			});

	}
	/**
	 * Sets the language, the orientation and an analytics event, shows the login layout, and makes
	 * sure a Facebook session is active.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// lingua settata in my wind
		SharedPreferences setting = getSharedPreferences("settings", Context.MODE_PRIVATE);
		Locale.getDefault();
		// The locale is rebuilt only when the stored language differs from the device language.
		// For example, a stored "EN" on an Italian device ("IT") switches resources to new
		// Locale("EN"). This runs before setContentView so the layout inflates with the chosen
		// strings.
		String linguaAttuale = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
		if (!linguaAttuale.equals(Locale.getDefault().getLanguage().toUpperCase()))
		{
			Locale myLocale = new Locale(linguaAttuale);
			Resources res = getResources();
			DisplayMetrics dm = res.getDisplayMetrics();
			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}

		// Tablets may rotate freely and phones are locked to portrait; the block below checks
		// again with the size-class-only isTablet.
		Configuration config = getResources().getConfiguration();
		if (isTablet(config, this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mContext = this;
		gson = FormattedGsonBuilder.getFormattedParser();
		// Obtain the shared Tracker instance.

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		// Analytics hits are sent every second, and an installation event is sent on every
		// onCreate, not only on the first install.
		analytics.setLocalDispatchPeriod(1);
		
		Tracker t = analytics.newTracker(R.xml.global_tracker);
		t.send(new HitBuilders.EventBuilder().setCategory("WIDGET").setAction("Installazione").setLabel("Success").build());

		// Records the tablet flag in the "tablet" preferences file with a synchronous commit, so
		// other readers see it at once.
		SharedPreferences x = mContext.getSharedPreferences("tablet", Context.MODE_PRIVATE);
		
		if (isTablet(this))
		{
			x.edit().putBoolean("isTablet", true).commit();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		} else
		{
			x.edit().putBoolean("isTablet", false).commit();
		}
		
		setContentView(R.layout.widget_login);
		appWidgetManager = AppWidgetManager.getInstance(this);
		widget_user_input = (EditText) findViewById(R.id.widget_user_input);
		widget_pw_input = (EditText) findViewById(R.id.widget_pw_input);
		// Reuses the active session, else restores it from saved state, else creates a new one and
		// makes it active. Later code depends on this: onStart, onStop, loginFacebook and
		// onActivityResult all call Session.getActiveSession() without a null check.
		Session session = Session.getActiveSession();
		Tools.windLog("getActiveSession: " + session);
		if (session == null)
		{
			if (savedInstanceState != null)
			{
				session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
				Tools.windLog("restoreSession: " + session);
			}
			if (session == null)
			{
				session = new Session(this);
				Session.setActiveSession(session);
				Tools.windLog("setActiveSession: " + session);
			}
		}

	}

	@Override
	protected void onResume()
	{
		
		// This runs on every resume, including the return from the Facebook login activity, so the
		// automatic login can start again each time.
		super.onResume();
		// Ottengo il bundle con i parametri della configurazione del widget
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		Tools.windLog("Bundle: " + (extras != null && extras.getBoolean("isConfigured")));
		// Without extras nothing starts, and the login form stays empty for manual entry.
		if (extras != null)
		{
			// The id comes first from the standard widget extra; the reconfiguration branch then
			// replaces it with the "appWidgetId" extra.
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			
			conf = (extras.getBoolean("isConfigured"));
			
			if (conf)
			{
				mAppWidgetId = extras.getInt("appWidgetId");
				//già configurato, ho bisogno dell'id per caricare la giusta configurazione dalle shared preferences
				SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
				Tools.windLog("id: " + mAppWidgetId);
				username = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
				password = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
				socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
				authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));
				msisdn = widgetPrefs.getString("msisdn", "");
				
			} else
			{
				// in caso di configurazione / installazione del widget, prendo le credenziali dalle shared preferences di valvoNix

				SharedPreferences userPrefs = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
				username = Crypter.decrypt(mContext, userPrefs.getString("userID", ""));
				password = Crypter.decrypt(mContext, userPrefs.getString("password", ""));
				socialId = Crypter.decrypt(mContext, userPrefs.getString("socialId", ""));
				authId = Crypter.decrypt(mContext, userPrefs.getString("authId", ""));

			}
			// se non sono null, è stata effettuta una login in valvoNix o sul widget
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
			{
				widget_user_input.setText(username);
				widget_pw_input.setText(password);
				startLoginProcedureWL(username, password, false);
			} else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId))
			{
				startLoginProcedureWL(socialId, authId, true);
			}
		}
	}

	/**
	 * Trims both fields and writes the trimmed text back before logging in; if either field is
	 * empty it shows an alert instead.
	 */
	public void onLoginClicked(View v)
	{
		username = widget_user_input.getText().toString().trim();
		password = widget_pw_input.getText().toString().trim();
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
		{
			widget_user_input.setText(username);
			widget_pw_input.setText(password);
			startLoginProcedureWL(username, password, false);
		}
		else
		{
			WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.login_user_password_vuoti));
			wa.show();
		}
	}

	/**
	 * Replaces the login layout with the configuration layout, so the later lookups of the offer
	 * spinner and the OK button find views in it. Lines are sorted in their natural order. Each
	 * selection fetches the widget configuration for that line's contract.
	 */
	public void populateSpinnerMsisdn()
	{
	
		Tools.hideSoftKeyboard((Activity) mContext);
		setContentView(R.layout.widget_configuration);
		
		Spinner widget_spinner_linea = (Spinner) findViewById(R.id.widget_spinner_linea);
		Tools.windLog("UTENTE - " + utente);
		List<Line> listaLinee = utente.getLogin().getLines();
		
		if (listaLinee != null && listaLinee.size() > 0)
		{
			Collections.sort(listaLinee);
			WidgetLinesAdapter wla = new WidgetLinesAdapter(ValvoNixWidgetDarkConfigurationActivity.this, listaLinee);
			widget_spinner_linea.setAdapter(wla);
			widget_spinner_linea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					
					linea = (Line) parent.getItemAtPosition(position);
					widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code());		

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
					// When nothing is selected, position 1 is used as the default line.
					linea = (Line) parent.getItemAtPosition(1);
					widgetConfigNewWL(utente.getCustomer_code(), linea.getContract_code());
				}
			});
			// The spinner position is the list index plus one. For example, a msisdn that matches
			// listaLinee.get(2) selects position 3. An empty msisdn, no match, or no extras all
			// fall back to position 1.
			boolean selected = false;
			if (getIntent() != null)
			{
				if (getIntent().getExtras() != null)
				{
					String msisdn = getIntent().getExtras().getString("msisdn"); 
					
					if (TextUtils.isEmpty(msisdn))
						widget_spinner_linea.setSelection(1,true);
					
					for (int i = 0; i < listaLinee.size(); i++)
					{
						// A null msisdn never matches here, so it also ends at position 1.
						if (listaLinee.get(i).getMsisdn().equals(msisdn))	
						{
							
							widget_spinner_linea.setSelection(i + 1,true);
							selected = true;
							break;
						}
						else
							selected = false;
					}
					if (!selected)
						widget_spinner_linea.setSelection(1,true);
				} else
				{
					widget_spinner_linea.setSelection(1,true);
				}
			} else
				widget_spinner_linea.setSelection(1,true);
			
		}

	}


	/**
	 * Splits the fetched offers. Any category other than "NESSUNA" is shown in the spinner. Among
	 * "NESSUNA" offers, the last one whose code contains "LIS" becomes the fallback.
	 */
	public void populateSpinnerRopz()
	{
		offerte_visibili = new ArrayList<OfferteWidget>();
		// Reset on each call so a fallback from the previously chosen line does not carry over.
		lis = null;
		for (OfferteWidget o : widgetConfigResponse.getLista_offerte())
		{
			if (!o.getCategoria().equals("NESSUNA"))
			{
				offerte_visibili.add(o);
			}
			else
			{
				if (o.getRopz().contains("LIS"))
				{
					lis = o;
				}
				
			} 
		}
		// Sorted by the offers' natural order before they are given to the adapter.
		Collections.sort(offerte_visibili);
		
		final Button applica = (Button) findViewById(R.id.widget_ok_button);
		if (!offerte_visibili.isEmpty())
		{	
			final Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
			TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
			widget_spinner_ropz.setVisibility(View.VISIBLE);
			widget_label_ropz.setVisibility(View.VISIBLE);
			widget_label_ropz.setText(R.string.impostazioni_widget_ropz);
			WidgetRopzAdapter ropzAdapter = new WidgetRopzAdapter(ValvoNixWidgetDarkConfigurationActivity.this, offerte_visibili);
			widget_spinner_ropz.setAdapter(ropzAdapter);
			
			widget_spinner_ropz.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					Tools.windLog("Item selected: " + position);
					// At position 0 the fallback offer is used if one exists; otherwise the apply
					// button is hidden and ropz keeps its earlier value.
					if (position  == 0)
					{
						if (lis != null)
							ropz = lis;
						else
							applica.setVisibility(View.INVISIBLE);
					}
					else
					{
						ropz = (OfferteWidget) parent.getItemAtPosition(position);
						applica.setVisibility(View.VISIBLE);
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
					Tools.windLog("Nothing selected");
					ropz = lis;
				}
			});
			if (getIntent() != null)
			{
			}
			
			// Starts on position 1, so the first real selection reaches the listener and sets
			// ropz.
			widget_spinner_ropz.setSelection(1, true);
		}
		else
		{	
			Spinner widget_spinner_ropz = (Spinner) findViewById(R.id.widget_spinner_ropz);
			TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
			widget_spinner_ropz.setVisibility(View.INVISIBLE);
			Tools.windLog("linea: " + linea.getPayment_type());
			// With no visible offers, a line whose payment type is not "PRE" hides the button and
			// shows a message. A "PRE" line falls back to lis, which may be null; the click check
			// below then blocks saving.
			if (!TextUtils.equals(linea.getPayment_type(), "PRE"))
			{
				applica.setVisibility(View.INVISIBLE);
				widget_label_ropz.setText(mContext.getResources().getString(R.string.impostazioni_widget_no_ropz));
			}
			else
			{
				ropz = lis;
				widget_label_ropz.setVisibility(View.INVISIBLE);
			}
		}

		applica.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Saving goes ahead only when an offer with a non-empty code is chosen and the
				// line has a msisdn.
				if (ropz != null && !TextUtils.isEmpty(ropz.getRopz()) && !TextUtils.isEmpty(linea.getMsisdn()))
					setWidget();

			}
		});

	}

	/**
	 * The first tap sets loginPress and later taps are ignored until it is cleared. A session that
	 * is neither opened nor closed is opened for reading; any other state reopens the active
	 * session with UI allowed. The result arrives through statusCallback.
	 */
	public void loginFacebook(View v)
	{
		Tools.windLog("clicked");
		
		
		if (!loginPress)
		{
			loginPress = true;
			Session session = Session.getActiveSession();

			if (!session.isOpened() && !session.isClosed())
			{
				Tools.windLog("Sess not op not close");
				session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback));
			} else
			{
				Tools.windLog("Sess esle");
				Session.openActiveSession(this, true, statusCallback);
			}
		}
	}

	/**
	 * On every state change it clears loginPress. An opened active session leads to updateView;
	 * CLOSED_LOGIN_FAILED clears the token and shows an error; other states are ignored.
	 */
	private class SessionStatusCallback implements Session.StatusCallback
	{
		@Override
		public void call(Session session, SessionState state, Exception exception)
		{
			loginPress = false;
			
			if (Session.getActiveSession().isOpened())
			{
				updateView();

			} else if (state == SessionState.CLOSED_LOGIN_FAILED)
			{
				hideProgressDialog();
				session.closeAndClearTokenInformation();
				
				WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
				
			}
		}

	}

	/**
	 * Writes the chosen line and offer into this widget's preferences, returns RESULT_OK with the
	 * widget id, and redraws the widget.
	 */
	public void setWidget()
	{
		SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
		
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		// The result has to be set before finish so the widget host receives RESULT_OK with this
		// id.
		setResult(RESULT_OK, resultValue);
		
		// The layout is picked by line type, and five views start hidden until the provider fills
		// in real data.
		views = new RemoteViews(getPackageName(), R.layout.widget);
		if (linea.getLine_type().equals("INFOSTRADA"))
		{
			views = new RemoteViews(getPackageName(), R.layout.widget_infostrada);
		}
		views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
		views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
		views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
		views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
		
		// Stores customer code, contract code, msisdn, line type, payment type and the configured
		// flag; onResume and the provider read this file by widget id.
		widgetPrefs.edit().putString("customerCode", utente.getCustomer_code()).putString("contractCode", linea.getContract_code()).putString("msisdn", linea.getMsisdn()).putString("mercato",
				linea.getLine_type()).putString("tipoLinea", linea.getPayment_type()).putBoolean("isConfigured", true).commit();
		
		// The offer code is committed separately, and only when present, so an earlier value stays
		// if none is chosen.
		if (ropz != null)
		{
			if (ropz.getRopz() != null)
			{
				widgetPrefs.edit().putString("ropz", ropz.getRopz()).commit();	
			}
		}
		
		conf = true;
		// finish only schedules destruction, so the broadcast and the direct update below still
		// run afterward.
		finish();	
		
		// The update broadcast goes to the provider for this id, and updateAppWidget pushes the
		// placeholder views straight away.
		Intent updateIntent = new Intent(this, ValvoNixWidgetDarkProvider.class);
		updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		sendBroadcast(updateIntent);
		Tools.windLog("id: " + mAppWidgetId);
		appWidgetManager.updateAppWidget(mAppWidgetId, views);

	}

	/**
	 * Posted to the UI thread so network callbacks can call it. It does nothing if no dialog has
	 * been created yet.
	 */
	public void hideProgressDialog()
	{
		Runnable run = new Runnable()
		{
			@Override
			public void run()
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}
			}
		};
		runOnUiThread(run);

	}

	public void showProgressDialog()
	{
		showProgressDialog("Attendere...");
	}

	/**
	 * Each call creates a fresh dialog in the field and shows it on the UI thread under the tag
	 * "progress1". Any exception is only printed.
	 */
	public void showProgressDialog(String message)
	{
		try
		{
			progressDialog = WidgetWindProgressDialog.newInstance();
			Runnable run = new Runnable()
			{
				@Override
				public void run()
				{

					if (!progressDialog.isShowing())
						progressDialog.show(getSupportFragmentManager(), "progress1");
					else
					{
						hideProgressDialog();
						progressDialog.show(getSupportFragmentManager(), "progress1");
					}

				}
			};
			runOnUiThread(run);

		} catch (Exception e)
		{

			e.printStackTrace();
		}

	}

	/**
	 * Returns null for null or empty text; otherwise Gson maps the JSON. Malformed JSON throws,
	 * and the caller's try block catches it.
	 */
	public WidgetConfigResponse parseWidgetConfigResponse(String jsonLoginResponse)
	{
		if (jsonLoginResponse != null && !TextUtils.isEmpty(jsonLoginResponse))
		{
			return gson.fromJson(jsonLoginResponse, WidgetConfigResponse.class);
		}

		else
			return null;
	}

	/**
	 * Runs an asynchronous Graph "me" request. When a user comes back, it stores the user id and
	 * token, shows progress and logs in. A null user is ignored.
	 */
	private void updateView()
	{
		final Session session = Session.getActiveSession();
		if (session.isOpened())
		{
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback()
			{
				@Override
				public void onCompleted(GraphUser user, Response response)
				{
					if (user != null)
					{
						// invocare Login Adapter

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
	 * When fb is true, id and pw carry the Facebook user id and token rather than a username and
	 * password. The Worklight context is initialised before either login call, and a failure hides
	 * the dialog and shows an alert.
	 */
	public void startLoginProcedureWL(final String id, final String pw, final boolean fb)
	{
		showProgressDialog();
		WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener()
		{
			@Override
			public void onSuccess(WLResponse response)
			{
				super.onSuccess(response);
				if (fb)
					callLoginTask(id, pw);
				else
					loginWL(id, pw);
			};

			@Override
			public void onFailure(WLFailResponse response)
			{
				super.onFailure(response);
				hideProgressDialog();
				
				WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
				wa.show();
			};

		});
	}

	/**
	 * Logs in with a Facebook id and token, together with the key from getXidKey. Success needs a
	 * valid Worklight response, "response.status" equal to "0" and a parsed LoginUidPwd.
	 */
	private void callLoginTask(String socialId, String authId)
	{
		final String _socialId = socialId;
		final String _authId = authId;
		
		// The file is named with the widget id as it is at call time, so onResume must already
		// have set mAppWidgetId.
		final SharedPreferences widgetPrefs = getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
		loginPress = false;
		String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthWidgetFacebook";

		createJSONPushForLogin();
		
		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(this, new String[] {socialId, authId, RalnevanSDK.getXidKey(mContext)}),
			new WLResponseListener()
			{
				@Override
				public void onFailure(WLFailResponse arg0)
				{
					Tools.windLog(arg0.getErrorMsg() + procedureName);
					
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
					wa.show();
					hideProgressDialog();

				}
				@Override
				public void onSuccess(WLResponse arg0)
				{
					try
					{
						Tools.windLog("onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
						if (ConnectionUtils.isValidWLResponse(arg0))
						{
							JSONObject jObj = arg0.getResponseJSON();
							if (jObj != null)
							{
								JSONObject response = jObj.getJSONObject("response");
								String status = response.getString("status");
								if (status.equals("0"))
								{
									utente = gson.fromJson(arg0
										.getResponseJSON().toString(), LoginUidPwd.class);
									if (utente != null)
									{
										//primo login ok -> elimino le vecchie credenziali salvate e memorizzo le nuove
										widgetPrefs.edit().remove("uid").remove("pwd").putString("socialId", Crypter.encrypt(mContext, _socialId)).putString("authId", Crypter.encrypt(mContext, _authId)).putString("customerCode", utente.getCustomer_code()).commit();
										hideProgressDialog();
										Tools.windLog("155_40", "onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
										Runnable runnable = new Runnable()
										{
											public void run()
											{
												populateSpinnerMsisdn();
											}
										};
										runOnUiThread(runnable);
										
									}
									else
									{
										hideProgressDialog();
										WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.profilo_non_associato_testo));
										wa.show();
										
										// A rejected login closes the Facebook session and clears
										// its token, so the next attempt starts fresh.
										Session currentSession = Session.getActiveSession();
										currentSession.closeAndClearTokenInformation();
									}

								} 
								else
								{
									WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
									wa.show();
									hideProgressDialog();
									Session currentSession = Session.getActiveSession();
									currentSession.closeAndClearTokenInformation();
								}
									

							} else
							{
								WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();
								hideProgressDialog();
							}

						} else
						{
							
							WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
							hideProgressDialog();
						}
					} catch (Exception e)
					{
						e.printStackTrace();
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
						hideProgressDialog();
						Session currentSession = Session.getActiveSession();
						currentSession.closeAndClearTokenInformation();
					}
				}
			});

	}

	/**
	 * Logs in with username and password. The reply is first read as WLErrorResponse to check
	 * authRequired, then read again as LoginUidPwd when no further authentication is required.
	 */
	public void loginWL(final String username, final String password)
	{
		String adapterName = "AuthAdapter";
		final String procedureName = "submitAuthWidget";

		final SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + mAppWidgetId, Context.MODE_PRIVATE);
		
		createJSONPushForLogin();
		
		WorklightConnector.callRemoteMethod(this, adapterName, procedureName, Tools.getLocalizedParameterArray(this, new String[] {username, password, RalnevanSDK.getXidKey(mContext)}),
				new WorklightConnectListener()
				{
					@Override
					public void onFailure(WLFailResponse arg0)
					{
						hideProgressDialog();
						Tools.windLog("onFailure " + arg0.getErrorMsg() + procedureName);
						
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
						
					}

					@Override
					public void onSuccess(WLResponse arg0)
					{
						try
						{
							Tools.windLog("onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
							if (ConnectionUtils.isValidWLResponse(arg0))
							{
								String responseJSON = arg0.getResponseJSON().toString();
								if (responseJSON != null)
								{
									WLErrorResponse wle = gson.fromJson(responseJSON, WLErrorResponse.class);
									if (!wle.getAuthRequired())
									{
										utente = gson.fromJson(arg0
											.getResponseJSON().toString(), LoginUidPwd.class);
										if (utente != null)
										{
											// Mirror of callLoginTask: the Facebook pair is
											// dropped and the encrypted username and password are
											// kept, along with the customer code.
											widgetPrefs.edit().remove("socialId").remove("authId").putString("uid", Crypter.encrypt(mContext, username)).putString("pwd", Crypter.encrypt(mContext, password)).putString("customerCode", utente.getCustomer_code()).commit();
											
											hideProgressDialog();
											Tools.windLog("155_40", "onSuccess " + arg0.getStatus() + " " + arg0.getResponseText());
											Runnable runnable = new Runnable()
											{
												public void run()
												{
													populateSpinnerMsisdn();
												}
											};
											runOnUiThread(runnable);
											
										}
										else
										{
											hideProgressDialog();
											if (wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata)))
											{
												
												WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
												wa.show();
											}
											else
											{
												WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
												wa.show();
											}
										}
									} 
									else
									{
										hideProgressDialog();
										// A message equal to the wrong-credentials resource shows
										// the specific wrong-user-or-password alert; any other
										// message shows the generic error.
										if (wle.getErrorMessage().equals(getString(R.string.wl_verifica_credenziali_errata)))
										{
											
											WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.login_user_password_errati));
											wa.show();
										}
										else
										{
											WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
											wa.show();
										}
										
									}
											
								}
								else
								{
									hideProgressDialog();
									WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
									wa.show();
								}
							} else
							{
								hideProgressDialog();
								WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();
							}

						} catch (Exception e)
						{
							hideProgressDialog();
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
						}
					}

				});

	}

	/**
	 * Fetches the offers for the chosen line. The username procedure is replaced by
	 * "widgetConfigFacebook" whenever both Facebook fields are non-empty, even if a username and
	 * password are also set. It sends name, secret, msisdn, customer code and contract code.
	 */
	public void widgetConfigNewWL(final String customerCode, final String contractCode)
	{
		showProgressDialog();
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "widgetConfigNew";
		String name = username;
		String secure = password;
		if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId))
		{	
			procedureName = "widgetConfigFacebook";
			name = socialId;
			secure = authId;
		}
		// A line without a msisdn makes no call and only hides the dialog.
		if (!TextUtils.isEmpty(linea.getMsisdn()))
		{
			WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, Tools.getLocalizedParameterArray(this, new String[] {name, secure, linea.getMsisdn(),
				customerCode, contractCode}), new WLResponseListener()
			{
			
				@Override
				public void onFailure(WLFailResponse response)
				{
					Tools.windLog(response.getErrorMsg() + " " + response.getResponseText());
					WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
					wa.show();
						
					// On failure the offer spinner and its label are hidden, so no offer from an
					// earlier line stays selectable.
					Runnable run = new Runnable()
					{
						@Override
						public void run()
						{
							Spinner widget_spinner = (Spinner) findViewById(R.id.widget_spinner_ropz);
							widget_spinner.setVisibility(View.INVISIBLE);
							TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
							widget_label_ropz.setVisibility(View.INVISIBLE);
								
						}
					};
						
					runOnUiThread(run);
					hideProgressDialog();


				}

				@Override
				public void onSuccess(WLResponse response)
				{
					hideProgressDialog();
					try
					{
						
						Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

						// An invalid response or an unparsable body only hides the dialog and
						// leaves the screen unchanged.
						if (ConnectionUtils.isValidWLResponse(response))
						{
							String lineJson = response.getResponseJSON().toString();
							widgetConfigResponse = parseWidgetConfigResponse(lineJson);
							if (widgetConfigResponse != null)
							{
								hideProgressDialog();
								Runnable r = new Runnable()
								{
									@Override
									public void run()
									{

										populateSpinnerRopz();

									}
								};

								runOnUiThread(r);
							}

						}

					} catch (Exception e)
					{
						e.printStackTrace();
						
						WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
						wa.show();
						
						Runnable run = new Runnable()
						{
							@Override
							public void run()
							{
								Spinner widget_spinner = (Spinner) findViewById(R.id.widget_spinner_ropz);
								widget_spinner.setVisibility(View.INVISIBLE);
								TextView widget_label_ropz = (TextView) findViewById(R.id.widget_label_ropz);
								widget_label_ropz.setVisibility(View.INVISIBLE);
								
							}
						};
						
						runOnUiThread(run);
						hideProgressDialog();
					}
				}

			});
		}
		else
			hideProgressDialog();

	}

	/**
	 * The callback is registered while the activity is visible; this relies on onCreate having
	 * made a session active.
	 */
	@Override
	public void onStart()
	{
		super.onStart();
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	/**
	 * The login activity's result is forwarded to the Facebook session, which reports through
	 * statusCallback. The dialog and the tap guard are reset first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		hideProgressDialog();
		loginPress = false;
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
	/**
	 * Uses only the screen size class, whatever the API level, so it can disagree with the static
	 * version on newer devices.
	 */
	public boolean isTablet(Context context)
	{
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * After finishing, any launching intent that carries the "isConfigured" key, true or false,
	 * also opens the home screen.
	 */
	@Override
	public void finish()
	{
		super.finish();
		if (getIntent().getExtras().containsKey("isConfigured"))
		{	
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i); 
		}
	}
	
	/**
	 * Gathers OS release, model, local IPv4 address, app version, manufacturer and carrier name
	 * into a JsonPushLogin and returns it as JSON. If the version lookup fails it is only logged
	 * and the version stays unset.
	 */
	public String createJSONPushForLogin()
	{
		JsonPushLogin jp = new JsonPushLogin();
		jp.setSysVersion(android.os.Build.VERSION.RELEASE);
		jp.setDevice(android.os.Build.MODEL);
		jp.setIpAddress(getLocalIpAddress());
		jp.setSysop("Android");
		try
		{ jp.setAppVersion(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e)
		{ 
			Tools.windLog("Error: " + e.getMessage());
		}
		jp.setVendor(android.os.Build.MANUFACTURER);
		TelephonyManager tel = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = convertOperator(tel.getNetworkOperator());
		// An empty or null operator code becomes "CARRIER_UNKNWON".
		if (TextUtils.isEmpty(operator))
			jp.setCarrierName("CARRIER_UNKNWON");
		else
			jp.setCarrierName(operator);
		jp.setxAppKey("YOUR_RALNEVAN_APP_KEY");

		String json = gson.toJson(jp);
		return json;
	}
	
	/**
	 * Maps eight fixed network operator codes to display names. Any other non-empty code is
	 * returned unchanged, and an empty or null input is returned as is.
	 */
	private String convertOperator(String mccMnc)
	{
		if (!TextUtils.isEmpty(mccMnc))
		{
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
	 * Returns the first non-loopback IPv4 address in interface enumeration order. Loopback and
	 * IPv6 addresses are skipped. It returns null when nothing matches or when the lookup throws,
	 * which is logged.
	 */
	public String getLocalIpAddress()
	{
		try
		{
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)
			{
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress()))
					{
						Tools.windLog("IP Address - ", inetAddress.getHostAddress());
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex)
		{
			Log.e("IP Address", ex.toString());
		}
		
		return null;
	}
}
