/*
 * Keeps a home-screen widget that shows a phone line's credit and its voice, SMS and data
 * counters, one widget instance per id, each with its own SharedPreferences file "widgets" + id.
 * onUpdate draws from the JSON cached under "widgetBundle" when there is one, and otherwise asks
 * onUpdateRequest to fetch it. onUpdateRequest either fetches new data through Worklight
 * (widgetBundleWL, then updateWidget) or, when an "Act" value is present, redraws from the cache.
 * updateWidget fills in the credit and then calls updateCounters, which picks among the voice,
 * ITZ, SMS, data and shaping views through the add* helpers. Those helpers read mContext and
 * appWidgetManager, so one of the two entry points must set those fields first.
 */
package it.wind.valvoNix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.bean.Family;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryInfoDetails;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LoginUidPwd;
import it.wind.valvoNix.bean.ShapingDetails;
import it.wind.valvoNix.integration.worklight.ValvoNixNotyfingChallengeHandler;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Crypter;
import it.wind.valvoNix.utils.IndicatorPromoCreator;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fields hold state shared by the helpers during one receiver instance: the context and manager
 * set by the entry points, the time of the last counter refresh and the retry count used by
 * widgetBundleWL.
 */
@SuppressLint("NewApi")
public class ValvoNixTextWidgetProvider extends AppWidgetProvider {

	private Gson gson;
	/**
	 * Set in onUpdate and onUpdateRequest; updateWidget and the Worklight callbacks push their
	 * RemoteViews through it, so it must be assigned before either of them runs.
	 */
	private AppWidgetManager appWidgetManager;
	private Handler handler;
	/**
	 * Read by the add*, createShapingView and updateWidget helpers to inflate layouts and read
	 * colors; it is null until an entry point assigns it.
	 */
	private Context mContext;
	private boolean firstRun = true;
	private SharedPreferences widgetPrefs;
	private LoginUidPwd utente;
	/**
	 * Written by updateCounters each time counters are drawn. onReceive skips a refresh while
	 * fewer than 120000 ms have passed since that time; a value of 0 means no refresh has been
	 * recorded on this instance.
	 */
	private long lastUpdateTime = 0;

	/**
	 * Runs for each id the system asks to update. A widget with cached JSON is redrawn right away
	 * without any network traffic. A widget without it is handed to onUpdateRequest with a null
	 * Act, which starts a server fetch.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
		SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Locale.getDefault();
		// The language saved in the "settings" prefs (uppercase code) is applied to the resources
		// when it differs from the device default, so that strings loaded later, such as error
		// texts, come out in the chosen language.
		String lang = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
		if (!lang.equals(Locale.getDefault().getLanguage().toUpperCase())){
			Locale myLocale = new Locale(lang);

			Resources res = context.getResources();

			DisplayMetrics dm = res.getDisplayMetrics();

			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}
		this.appWidgetManager = appWidgetManager;
		mContext = context;
		int N = appWidgetIds.length;
		for (int i = 0; i < N; i++) { 
			int appWidgetId = appWidgetIds[i];
			// Each widget id owns its own prefs file. Credentials are kept encrypted there and
			// decrypted here only to be passed to the login screen.
			SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
			String msisdn = widgetPrefs.getString("msisdn", "");
			String mercato = widgetPrefs.getString("mercato", "");
			String tipoLinea = widgetPrefs.getString("tipoLinea", "");
			String lastJson = widgetPrefs.getString("widgetBundle", "");
			String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
			String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
			String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
			String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));

			// With a cached bundle the layout is chosen by the market: the "INFOSTRADA" value gets
			// its own layout and any other value, including empty, gets the default layout.
			if(!TextUtils.isEmpty(lastJson)){
				RemoteViews rw;				
				if(mercato.equals("INFOSTRADA")){
					rw = new RemoteViews(context.getPackageName(), R.layout.widget_text_infostrada);
				}
				else{
					rw = new RemoteViews(context.getPackageName(), R.layout.widget_text);
				}

				// Pushes the bare layout first. The bound click handlers and counters reach the
				// widget when updateWidget calls updateAppWidget again at its end.
				appWidgetManager.updateAppWidget(appWidgetId, rw);

				Intent update = new Intent(context, ValvoNixTextWidgetProvider.class);
				update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);  
				update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

				// The refresh button sends ACTION_APPWIDGET_UPDATE back to this provider with a
				// single EXTRA_APPWIDGET_ID, which onReceive handles. The widget id as request
				// code keeps each widget's PendingIntent separate, and FLAG_UPDATE_CURRENT
				// replaces extras left over from an earlier bind.
				PendingIntent pi = PendingIntent.getBroadcast(context, appWidgetId, update, PendingIntent.FLAG_UPDATE_CURRENT);
				rw.setOnClickPendingIntent(R.id.widget_refresh_button, pi);

				//Settings
				Intent settings = new Intent(context, ValvoNixTextWidgetConfigurationActivity.class);
				settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				settings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				settings.putExtra("msisdn", msisdn);
				settings.putExtra("isConfigured", true);
				// This shares its request code with the login PendingIntent below, but the two
				// target different activity classes, so Intent matching still keeps them apart.
				PendingIntent settingsPI = PendingIntent.getActivity(context, appWidgetId, settings, PendingIntent.FLAG_UPDATE_CURRENT);
				rw.setOnClickPendingIntent(R.id.widget_settings_button, settingsPI);
				
				Intent loginIntent = new Intent(context, MainSlidingActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
				loginIntent.putExtra("fromWidget", true);
				loginIntent.putExtra("msisdn", msisdn);
				loginIntent.putExtra("uid", uid);
				loginIntent.putExtra("pwd", pwd);
				loginIntent.putExtra("authId", authId);
				loginIntent.putExtra("socialId", socialId);
				// Tapping the bundle or the credit area opens the main activity with fromWidget
				// set, the line number and the decrypted credentials, so that screen can log in
				// without asking.
				PendingIntent pi2 = PendingIntent.getActivity(context, appWidgetId, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				rw.setOnClickPendingIntent(R.id.layout_bundle, pi2);
				rw.setOnClickPendingIntent(R.id.layout_credito_linea, pi2);
				
				// parseWidgetBundle returns non-null here because lastJson was checked as
				// non-empty. rw is passed twice as the view and appWidgetId is passed as both id
				// parameters.
				LineSummaryComplete wb = parseWidgetBundle(lastJson);
				updateWidget(context, msisdn, appWidgetId, wb, mercato, tipoLinea, rw, appWidgetId);
			}
			else{
				// With no cached data the widget cannot be drawn offline, so a null Act sends it
				// through the server-fetch path.
				onUpdateRequest(context, appWidgetManager, appWidgetId, null);
			}
		}
	}

	/**
	 * Act chooses the path. When it is null or empty, the data is fetched from the server
	 * asynchronously and this method goes on to bind click handlers. When it is non-empty, the
	 * widget is redrawn from the cached JSON with no network call. Widgets whose prefs lack
	 * isConfigured=true are left untouched.
	 */
	public void onUpdateRequest(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final String Act){
		SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Locale.getDefault();
		String lang = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
		if (!lang.equals(Locale.getDefault().getLanguage().toUpperCase())){
			Locale myLocale = new Locale(lang);

			Resources res = context.getResources();

			DisplayMetrics dm = res.getDisplayMetrics();

			Configuration conf = res.getConfiguration();
			conf.locale = myLocale;
			res.updateConfiguration(conf, dm);
		}
		GoogleAnalytics GAinstance;
		GAinstance = GoogleAnalytics.getInstance(context);
		// Every call sends one "WIDGET"/"Aggiornamento" event labelled "Success", before any fetch
		// result is known. The local dispatch period of 1 pushes hits out about once a second.
		GAinstance.setLocalDispatchPeriod(1);
		Tracker t;
		t = GAinstance.newTracker(R.xml.global_tracker);

		t.send(new HitBuilders.EventBuilder()
		.setCategory("WIDGET")
		.setAction("Aggiornamento")
		.setLabel("Success")
		.build());
		Tools.windLog("ValvoNixWidgetProvider.onUpdate");
		this.appWidgetManager = appWidgetManager;
		mContext = context;
		gson = FormattedGsonBuilder.getFormattedParser();

		Tools.windLog("updating ID " + appWidgetId);
		// ropz is the option code chosen for this widget and contractCode the account number. Both
		// are sent to the server and used to select which shaping entry applies.
		SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
		String msisdn = widgetPrefs.getString("msisdn", "");
		String mercato = widgetPrefs.getString("mercato", "");
		String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
		String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
		String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
		String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));
		String ropz = widgetPrefs.getString("ropz", "");
		String accountnumber = widgetPrefs.getString("contractCode", "");

		// The layout choice follows the same market rule as in onUpdate.
		if(widgetPrefs.getBoolean("isConfigured", false)){
			RemoteViews rw;
			if(mercato.equals("INFOSTRADA")){
				rw = new RemoteViews(mContext.getPackageName(), R.layout.widget_text_infostrada);
			}
			else{
				rw = new RemoteViews(mContext.getPackageName(), R.layout.widget_text);
			}

			//Prendo il bundle dal serve worklight			
			if(TextUtils.isEmpty(Act)){
				if(ConnectionUtils.isNetworkAvailable(context)){
					final RemoteViews views = rw;
					// Opening the Worklight context must succeed before widgetBundleWL can call
					// the adapter. views is the same object as rw, so click handlers bound further
					// down are also present when these callbacks push it later.
					WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener(){
						@Override
						public void onSuccess(WLResponse response) {
							if(ConnectionUtils.isNetworkAvailable(context)){
								views.setViewVisibility(R.id.widget_progress, View.VISIBLE);
								views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
								views.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
								views.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);
							}

							// Hands the same RemoteViews to widgetBundleWL, whose callbacks finish
							// the redraw or show an error.
							widgetBundleWL(mContext, msisdn, ropz, accountnumber, appWidgetId, views);
							super.onSuccess(response);
						}

						@Override
						public void onFailure(WLFailResponse response) {
							super.onFailure(response);

							// On a failed connection the counters are hidden and the refresh
							// controls and error text are shown. The message is a connection error
							// if the network has dropped, otherwise a generic widget error.
							views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
							views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
							views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
							views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

							if(!ConnectionUtils.isNetworkAvailable(mContext)){
								views.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
							}
							else{
								views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
							}

							views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
							views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
							views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
							appWidgetManager.updateAppWidget(appWidgetId, views);
						}
					}, new ValvoNixNotyfingChallengeHandler.WidgetCallback(){

						// Called when the challenge handler reports a failure. Its message is
						// shown as is unless the network is gone, in which case the connection
						// error string takes its place.
						@Override
						public void OnFailure(String message) {
							views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
							views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
							views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
							views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
							if(!ConnectionUtils.isNetworkAvailable(mContext)){
								views.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
							}
							else{
								views.setTextViewText(R.id.widget_error_text, message);
							}

							views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
							views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
							views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
							appWidgetManager.updateAppWidget(appWidgetId, views);
						}
					});

				}
				else{
					// With no network no request is made. The same error state as the failure
					// callbacks is pushed at once.
					rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
					rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
					rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
					rw.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
					rw.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
					rw.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
					rw.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
					rw.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
					appWidgetManager.updateAppWidget(appWidgetId, rw);
				}
			}				

			//Aggiorno la view con vecchi vecchi dati
			Intent update = new Intent(context, ValvoNixTextWidgetProvider.class);
			update.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);  
			update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

			// These bindings run on both paths. They are the same as in onUpdate, except that the
			// settings Intent here carries no activity flags.
			PendingIntent pi = PendingIntent.getBroadcast(context, appWidgetId, update, PendingIntent.FLAG_UPDATE_CURRENT);
			rw.setOnClickPendingIntent(R.id.widget_refresh_button, pi);

			//Settings
			Intent settings = new Intent(context, ValvoNixTextWidgetConfigurationActivity.class);
			settings.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			settings.putExtra("msisdn", msisdn);
			settings.putExtra("isConfigured", true);
			PendingIntent settingsPI = PendingIntent.getActivity(context, appWidgetId, settings, PendingIntent.FLAG_UPDATE_CURRENT);
			rw.setOnClickPendingIntent(R.id.widget_settings_button, settingsPI);
			
			Intent loginIntent = new Intent(context, MainSlidingActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			loginIntent.putExtra("fromWidget", true);
			loginIntent.putExtra("msisdn", msisdn);
			loginIntent.putExtra("uid", uid);
			loginIntent.putExtra("pwd", pwd);
			loginIntent.putExtra("authId", authId);
			loginIntent.putExtra("socialId", socialId);
			PendingIntent pi2 = PendingIntent.getActivity(context, appWidgetId, loginIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			rw.setOnClickPendingIntent(R.id.layout_bundle, pi2);
			rw.setOnClickPendingIntent(R.id.layout_credito_linea, pi2);

			// Cached redraw: the controls are reset to their idle state and the counters are
			// rebuilt from the stored JSON. If the cache is empty, parseWidgetBundle returns null
			// and only the click bindings get pushed.
			if(!TextUtils.isEmpty(Act)){
				rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
				rw.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
				rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
				rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
				String lastJson = widgetPrefs.getString("widgetBundle", "");
				LineSummaryComplete widgetBundle = parseWidgetBundle(lastJson);
				if(widgetBundle != null){

					// The list is options, then promos, then the tariff plan converted by
					// Tools.convertToRopz, and only element 0 is drawn. For example, a bundle with
					// no options and two promos shows the first promo; with neither, it shows the
					// tariff plan.
					List<LineSummaryRopz> listRopz  = new ArrayList<LineSummaryRopz>();
					listRopz.addAll(widgetBundle.getLine_options());
					listRopz.addAll(widgetBundle.getLine_promos());
					listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));
					LineSummaryRopz lsRopz = listRopz.get(0);
					if(lsRopz != null){
						if(lsRopz.getType() != null){
							// For a SUM_PASS entry, the displayed option name is replaced by the
							// internet-box title of the isolated shaping whose offer code equals
							// this widget's ropz. When several entries match, the last one wins.
							if(lsRopz.getType().equals("SUM_PASS")){
								if(lsRopz.getShaping_details() != null){
									if(lsRopz.getShaping_details().getIsolatedShapingList() != null){
										for(ShapingDetails.IsolatedShapingList isl : lsRopz.getShaping_details().getIsolatedShapingList()){
											if(isl.getIsolatedShaping() != null){
												if(TextUtils.equals(isl.getIsolatedShaping().getOffertaShaping(), ropz)){
													lsRopz.setOption_name(isl.getIsolatedShaping().getTitleInternetBox());
												}
											}
										}
									}
								}
							}
						}

						updateCounters(lsRopz, rw, widgetBundle, mercato, appWidgetId);
						rw.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
						appWidgetManager.updateAppWidget(appWidgetId, rw);

					}
				}
			}
			appWidgetManager.updateAppWidget(appWidgetId, rw);
		}
	}
	/**
	 * The base class handles system updates carrying EXTRA_APPWIDGET_IDS and calls onUpdate. The
	 * refresh button and other senders set the single EXTRA_APPWIDGET_ID instead, and that case is
	 * handled below.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
			int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			// INVALID_APPWIDGET_ID is 0, so 0 means the intent carried no single id. Such intents
			// are passed to the base handling rather than to onUpdateRequest.
			if(appWidgetId == 0){
				super.onReceive(context, intent);
			}
			else{
				SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
				//Login avvenuto, aggiorno le pref
				if(intent != null){
					// A sender that has completed a login can pass newPassword, which overwrites
					// the stored "pwd" before the refresh reads it.
					if(!TextUtils.isEmpty(intent.getStringExtra("newPassword"))){
						widgetPrefs.edit().putString("pwd", intent.getStringExtra("newPassword")).commit();
					}
				}

				long now = System.currentTimeMillis();
				Tools.windLog("last: " + lastUpdateTime + " now: " + now + " limit: " + (lastUpdateTime + 120000));
				// Throttle: a refresh runs when no counter update is recorded yet or when at least
				// 120000 ms (two minutes) have passed. With lastUpdateTime at 1000 ms, a tap at
				// 60000 is ignored and one at 121000 goes through. The Act extra is forwarded to
				// choose cached or fetched data.
				if(lastUpdateTime == 0 || now >= (lastUpdateTime + 120000)){
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
					onUpdateRequest(context, appWidgetManager, appWidgetId, intent.getStringExtra("Act"));
				}
			}
		}
	}

	/**
	 * Draws a full bundle onto rw and pushes it. widgetId is used for updateCounters and the final
	 * push, while appWidgetId is used to read the ropz pref; every call in this class passes the
	 * same value for both. mContext and appWidgetManager must already be set.
	 */
	public void updateWidget(Context context, String msisdn, int widgetId, LineSummaryComplete widgetBundle, String mercato, String tipoLinea, RemoteViews rw, int appWidgetId){
		//Remove progress bar, tap to enable counter and hide error
		rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
		rw.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
		rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
		rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);

		try{
			// The response datetime is read in the yyyyMMddHHmmss pattern and shown as HH:mm, so a
			// time of half past nine becomes "09:30". Any parse failure, including a null bundle
			// or datetime, shows "-" instead.
			Date resultDate = dateInputFormat.parse(widgetBundle.getResponse().getDatetime());
			rw.setTextViewText(R.id.widget_refresh_time, timeOutputFormat.format(resultDate));
		}
		catch(Exception e){
			e.printStackTrace();
			rw.setTextViewText(R.id.widget_refresh_time, "-");
		}

		// Credit is drawn first, then the same first-entry choice and SUM_PASS renaming used in
		// onUpdateRequest, so the two paths show the same option.
		if(widgetBundle != null){
			//Credito

			updateCredit(rw, tipoLinea, widgetBundle);
			List<LineSummaryRopz> listRopz  = new ArrayList<LineSummaryRopz>();
			listRopz.addAll(widgetBundle.getLine_options());
			listRopz.addAll(widgetBundle.getLine_promos());
			listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));

			SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
			String ropz = widgetPrefs.getString("ropz", "");
			LineSummaryRopz lsRopz = listRopz.get(0);

			if(lsRopz != null){
				if(lsRopz.getType() != null){
					if(lsRopz.getType().equals("SUM_PASS")){
						if(lsRopz.getShaping_details() != null){
							if(lsRopz.getShaping_details().getIsolatedShapingList() != null){
								for(ShapingDetails.IsolatedShapingList isl : lsRopz.getShaping_details().getIsolatedShapingList()){
									if(isl.getIsolatedShaping() != null){
										if(TextUtils.equals(isl.getIsolatedShaping().getOffertaShaping(), ropz)){
											lsRopz.setOption_name(isl.getIsolatedShaping().getTitleInternetBox());
										}
									}
								}
							}
						}
					}
				}

				// widget_linea is cleared and the title is set to "msisdn - option name"; a null
				// option name shows as the text "null".
				updateCounters(lsRopz, rw, widgetBundle, mercato, widgetId);
				rw.setTextViewText(R.id.widget_linea, "");
				rw.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
			}
		}

		// This single push delivers everything set above, together with any click bindings the
		// caller put on rw earlier.
		appWidgetManager.updateAppWidget(widgetId, rw);
	}

	/**
	 * Aggiorno i contatori
	 */
	public void updateCounters(LineSummaryRopz lr, RemoteViews rw, LineSummaryComplete widgetBundle, String mercato, int widgetId){
		// Recorded before any checks, so even a bundle with no detail counts for the two-minute
		// throttle in onReceive.
		lastUpdateTime = System.currentTimeMillis();
		//Prendo il ropz selezionato
		boolean hasItz = false;
		boolean hasRoam = false;
		LineSummaryRopz lsRopz = lr;
		//Controllo quali contatori rendere visibili
		if(lsRopz != null){
			LineSummaryInfoDetails option = lsRopz.getInfoDetails();
			if(option != null){


				// Each counter is parsed to an int by Tools.minutiParser; a counter counts as
				// present when its used plus remaining total is above zero.
				int consumationVoice = Tools.minutiParser(option.getConsumo_min());
				int consumationSms = Tools.minutiParser(option.getConsumo_sms());
				int residualVoice = Tools.minutiParser(option.getResiduo_min());
				int residualSms = Tools.minutiParser(option.getResiduo_sms());
				int consumationData = Tools.minutiParser(option.getConsumo_dati());
				int residualData = Tools.minutiParser(option.getResiduo_dati());

				int consumeItz = Tools.minutiParser(option.getVoiceItzAccumulated());
				int residueItz = Tools.minutiParser(option.getVoiceItzResidual());

				//VOCE/ITZ
				if((residueItz+consumeItz) > 0){
					addItz(residueItz, consumeItz, rw);
					hasItz = true;
				}
				else if((residualVoice+consumationVoice) > 0){
					addVoice(residualVoice, consumationVoice, rw);
				}else{
					rw.setViewVisibility(R.id.layout_voce, View.GONE);
				}
				//DATI
				if((consumationData+residualData) > 0 && !hasItz){
					addDati(residualData, consumationData, rw, option);
					hasRoam =true;
				}

				// The SMS slot is hidden when ITZ is present or the SMS total is zero.
				if((consumationSms+residualSms) > 0 && !hasItz){
					addSms(residualSms, consumationSms, rw);
				}else{
					rw.setViewVisibility(R.id.layout_sms, View.GONE);
				}
			}else{
				rw.setViewVisibility(R.id.layout_voce, View.GONE);
				rw.setViewVisibility(R.id.layout_sms, View.GONE);
			}

			// Without a data counter, shaping percentages from the option or the tariff plan fill
			// the internet slot, or hide it when none apply.
			if(!hasRoam){
				//MYOFFER SUMM
				addShapingDetails(lsRopz, widgetBundle, rw, widgetId);
			}
		}
	}

	/**
	 * Fills the internet slot with either a stop layout or the remaining data amount. Unlike the
	 * other helpers it does not clear the slot first, so each call adds another child view.
	 */
	public void addInternetRoam(int residuoDati, int consumoDati, RemoteViews rw, LineSummaryInfoDetails option){
		rw.setViewVisibility(R.id.layout_internet, View.VISIBLE);
		// Share of data remaining, rounded: 25 remaining and 75 used gives 25.0/100*100 = 25. When
		// both are 0 the division yields NaN, Math.round(NaN) is 0, and the stop layout is used.
		int percResiduaDati = (int) Math.round(((double) residuoDati / (residuoDati + consumoDati)) * 100);
		if (percResiduaDati == 0){
			RemoteViews internetCounter = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_stop_text);
			rw.addView(R.id.layout_internet, internetCounter);
		}else{
			RemoteViews internetCounter = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_text);
			rw.addView(R.id.layout_internet, internetCounter);
			double datiRes = Tools.datiParser(option.getResiduo_dati());

			// Values given in MB are shown as whole numbers (truncated by the int cast); any other
			// unit keeps its decimal form, for example 1.5.
			if(option.getResiduo_dati().contains("MB")){
				rw.setTextViewText(R.id.widget_contatore_dati_text, "" + (int)datiRes);
			}
			else{
				rw.setTextViewText(R.id.widget_contatore_dati_text, "" + datiRes);
			}
		}
	}

	/**
	 * Puts a fresh voice counter layout into the voice slot, colors it from the used/remaining
	 * interval and shows the remaining minutes.
	 */
	public void addVoice(int residuoMin, int consumoMin, RemoteViews rw){
		rw.setViewVisibility(R.id.layout_voce, View.VISIBLE);
		RemoteViews voiceCounter = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_voce_text);
		// Clearing first keeps repeated redraws on the same RemoteViews from stacking counter
		// layouts.
		rw.removeAllViews(R.id.layout_voce);
		rw.addView(R.id.layout_voce, voiceCounter);

		// getInterval results 0 and 1 switch the text, label and icon to red with the red voice
		// icon. Any other result uses the trout color and the normal icon.
		int resultType = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

		if(resultType == 0 || resultType == 1){
			rw.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.red));
			rw.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_red);
			rw.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.red));

		}else{
			rw.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.trout));
			rw.setImageViewResource(R.id.voice_image, R.drawable.widget_voice);
			rw.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.trout));			
		}

		rw.setTextViewText(R.id.widget_contatore_voce_text, "" + residuoMin);

	}

	/**
	 * Same as addVoice, but it uses the ITZ layout and ITZ icons. The counter text and label keep
	 * the voice ids.
	 */
	public void addItz(int residuoMin, int consumoMin, RemoteViews rw){
		rw.setViewVisibility(R.id.layout_voce, View.VISIBLE);
		RemoteViews voiceCounter = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_itz_text);
		rw.removeAllViews(R.id.layout_voce);
		rw.addView(R.id.layout_voce, voiceCounter);

		int resultType = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

		if(resultType == 0 || resultType == 1){
			rw.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.red));
			rw.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_red);
			rw.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.red));

		}else{
			rw.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.trout));
			rw.setImageViewResource(R.id.voice_image, R.drawable.widget_itz);
			rw.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.trout));			
		}

		rw.setTextViewText(R.id.widget_contatore_voce_text, "" + residuoMin);

	}
	/**
	 * SMS version of the voice counter. It passes 1 as the last getInterval argument where the
	 * voice helpers pass 0, and uses the same red and trout rule.
	 */
	public void addSms(int residuoSms, int consumoSms, RemoteViews rw){
		rw.setViewVisibility(R.id.layout_sms, View.VISIBLE);
		RemoteViews smsCounter = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_sms_text);
		rw.removeAllViews(R.id.layout_sms);
		rw.addView(R.id.layout_sms, smsCounter);

		int resultType = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);

		if(resultType == 0 || resultType == 1){
			rw.setTextColor(R.id.widget_contatore_sms_text, mContext.getResources().getColor(R.color.red));
			rw.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_red);
			rw.setTextColor(R.id.label_sms, mContext.getResources().getColor(R.color.red));

		}else{					
			rw.setTextColor(R.id.widget_contatore_sms_text, mContext.getResources().getColor(R.color.trout));
			rw.setImageViewResource(R.id.sms_image, R.drawable.widget_sms);
			rw.setTextColor(R.id.label_sms, mContext.getResources().getColor(R.color.trout));			
		}

		rw.setTextViewText(R.id.widget_contatore_sms_text, "" + residuoSms);

	}

	/**
	 * Draws the data counter: remaining amount as text, a gauge image from
	 * IndicatorPromoCreator.getImage and a color from getInterval. Both amounts are read from
	 * their strings by Tools.datiParser, and their units are detected by "MB"/"GB" substrings.
	 */
	public void addDati(int residuoDati, int consumoDati, RemoteViews rw, LineSummaryInfoDetails option){
		rw.setViewVisibility(R.id.layout_internet, View.VISIBLE);
		RemoteViews internetCounter = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_text);
		rw.removeAllViews(R.id.layout_internet);
		rw.addView(R.id.layout_internet, internetCounter);
		double datiCon = Tools.datiParser(option.getConsumo_dati());
		double datiRes = Tools.datiParser(option.getResiduo_dati());

		int imageResourceId;

		// Mixed units are brought to one scale by dividing the MB side by 1024. For example, 512
		// MB used with 2 GB left gives 0.5 against 2; 3 GB used with 1024 MB left gives 3 against
		// 1. Any other combination is passed as parsed.
		if(option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB")){
			imageResourceId = IndicatorPromoCreator.getImage(datiCon/1024, datiRes, 0, 0, true, false, false);
		}
		else if (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")){
			imageResourceId = IndicatorPromoCreator.getImage(datiCon, datiRes/1024, 0, 0, true, false, false);
		}
		else{
			imageResourceId = IndicatorPromoCreator.getImage(datiCon, datiRes, 0, 0, true, false, false);
		}

		// As in addInternetRoam, MB amounts are truncated to an int for display and other units
		// keep their decimals.
		if(option.getResiduo_dati().contains("MB")){
			rw.setTextViewText(R.id.widget_contatore_dati_text, "" + (int)datiRes);
		}
		else{
			rw.setTextViewText(R.id.widget_contatore_dati_text, "" + datiRes);
		}

		// The same unit matching is applied before choosing the color, so the gauge and the color
		// see the same numbers.
		int resultType = IndicatorPromoCreator.getInterval(
				(option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB")) ? datiCon/1024 : datiCon,
				(option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")) ? datiRes/1024 : datiRes,
				0, 1);

		if(resultType == 0 || resultType == 1){
			rw.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.red));
			rw.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.red));
			rw.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);

		}else{
			rw.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.trout));
			rw.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.trout));
			rw.setImageViewResource(R.id.dati_image, R.drawable.widget_internet);
		}

		// The gauge image is set after the slot was cleared and refilled above, so it applies to
		// the newly added counter.
		rw.setImageViewResource(R.id.widget_contatore_internet, imageResourceId);
	}

	/**
	 * Chooses which shaping percentage, if any, fills the internet slot. The slot is hidden first
	 * and only createShapingView shows it again, so "nothing to show" leaves it hidden. Any
	 * exception while reading the details hides the internet counter image.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void addShapingDetails(LineSummaryRopz lr, LineSummaryComplete widgetBundle, RemoteViews rw, int widgetId){
		ShapingDetails sd = lr.getShaping_details();
		Family fam = lr.getFamily();

		rw.setViewVisibility(R.id.layout_internet, View.GONE);

		// When the entry has no shaping details, those of the tariff plan are used. A missing
		// tariff plan throws, the exception is swallowed and sd stays null, so nothing is shown.
		if(sd == null){
			sd = null;
			try{
				sd = widgetBundle.getLine_tariffplan().getShaping_details();
			}
			catch(Exception e){
			}
		}

		try{
			if(sd != null){
				String isolatedValue = "";
				String type = lr.getType();
				String master = sd.getPerc_vol_tot();
				String family = sd.getPerc_vol_family();
				List<ShapingDetails.IsolatedShapingList> isl = sd.getIsolatedShapingList();

				SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE);
				String activeRopz = widgetPrefs.getString("ropz", "");

				// Finds the isolated percentage for this widget's ropz. It feeds only the isShaped
				// test below, where an empty value counts as zero.
				if(isl != null && !isl.isEmpty()){
					for(ShapingDetails.IsolatedShapingList isisl : isl){
						if(isisl.getIsolatedShaping() != null){
							if(TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)){
								isolatedValue = isisl.getIsolatedShaping().getPercVolTot();
							}
						}
					}
				}

				//Controllo se sono sotto shaping
				boolean isShaped = isNullOrZero(master) && isNullOrZero(family) && isNullOrZero(isolatedValue);

				// isShaped is true only when the master, family and isolated percentages are all
				// empty or "0". FAM entries use the family percentage only when both family codes
				// are present and the family threshold and value are not empty; otherwise they
				// fall back to the master rule.
				if(TextUtils.equals(type, "FAM")){
					if(TextUtils.isEmpty(sd.getCod_offer_family()) || fam == null || TextUtils.isEmpty(fam.getCodiceFamiglia()) ){
						if(TextUtils.isEmpty(sd.getCom_threshold()) || TextUtils.isEmpty(master)){
							//nothing to show
						}
						else{
							createShapingView(master, isShaped, rw);
						}
					}
					else{
						if(TextUtils.isEmpty(sd.getCom_threshold_family()) || TextUtils.isEmpty(family)){
							//nothing to show
						}
						else{
							createShapingView(family, isShaped, rw);
						}
					}
				}
				else if(type != null && type.equals("SUM_PASS")){
					if(isl != null && !isl.isEmpty()){
						for(ShapingDetails.IsolatedShapingList isisl : isl){
							if(isisl.getIsolatedShaping() != null){
								if(TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)){
									createShapingView(isisl.getIsolatedShaping().getPercVolTot(), isShaped, rw);
								}
							}
						}
					}
				}
				else{
					// Any other type shows the master percentage, but only when the commercial
					// threshold and master value are both non-empty.
					if(TextUtils.isEmpty(sd.getCom_threshold()) || TextUtils.isEmpty(master)){
						//nothing to show
					}
					else{
						createShapingView(master, isShaped, rw);
					}
				}
			}
		}
		catch(Exception e){
			// The failure is logged and the counter image is hidden; the internet slot keeps
			// whatever state was reached before the exception.
			e.printStackTrace();
			rw.setViewVisibility(R.id.widget_contatore_internet, View.GONE);
		}		
	}

	/**
	 * True for null, "" or exactly "0". Strings such as "0.0" or " 0" count as non-zero.
	 */
	public boolean isNullOrZero(String str){
		if(TextUtils.isEmpty(str) || TextUtils.equals(str, "0")){
			return true;
		}
		return false;
	}

	/**
	 * Shows a shaping percentage in the internet slot after clearing it. A percent other than "0"
	 * is shown as the percentage, for example "45" becomes "45%". For "0", isShaped picks between
	 * the stop layout and a red "0%" counter.
	 */
	public void createShapingView(String percent, boolean isShaped, RemoteViews rw){		
		RemoteViews internetShaping = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_text);

		rw.setViewVisibility(R.id.layout_internet, View.VISIBLE);
		rw.removeAllViews(R.id.layout_internet);
		// Only the exact string "0" takes the zero branch, so "0.0" is shown as "0.0%".
		if(!percent.equals("0")){			
			rw.addView(R.id.layout_internet, internetShaping);
			rw.setTextViewText(R.id.widget_contatore_dati_text, percent + "%");
			internetShaping.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.trout));			
		}else{
			// Fully shaped (every percentage empty or zero) shows the stop layout. Otherwise, a
			// zero here with a non-zero value elsewhere shows "0%" in red. Both cases use the red
			// internet icon.
			if(isShaped){
				internetShaping = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_stop_text);
				rw.addView(R.id.layout_internet, internetShaping);
				rw.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
			}
			else{
				internetShaping = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_text);
				rw.addView(R.id.layout_internet, internetShaping);
				rw.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
				internetShaping.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.trout));
				internetShaping.setTextViewText(R.id.widget_contatore_dati_text, "0%");
				internetShaping.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.red));
			}
		}
	}

	/**
	 * Only lines of type "PRE" show the credit, split into a whole part with a trailing comma and
	 * a decimal part. Any other type hides the credit and line views.
	 */
	public void updateCredit(RemoteViews rw, String tipoLinea, LineSummaryComplete widgetBundle){
		if(tipoLinea.equals("PRE")){
			String credit = widgetBundle.getCredit_balance_value();

			rw.setViewVisibility(R.id.widget_credito, View.VISIBLE);
			rw.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);		
			rw.setViewVisibility(R.id.widget_linea, View.VISIBLE);
			try{
				// The balance is split on a literal dot: "12.50" shows "12," and "50". A value
				// without a dot throws when index 1 is read, and a null value throws on split;
				// both are caught and show "-" with an empty decimal part.
				String[] euros = credit.split("\\.");
				rw.setTextViewText(R.id.widget_credito, euros[0] + ",");
				rw.setTextViewText(R.id.widget_credito_2, "" + euros[1]);
			}
			catch(Exception e){
				e.printStackTrace();
				rw.setTextViewText(R.id.widget_credito, "-");
				rw.setTextViewText(R.id.widget_credito_2, "");
			}
		}
		else{
			// For non-"PRE" lines INVISIBLE keeps the space these views take up in the layout,
			// unlike GONE.
			rw.setViewVisibility(R.id.widget_linea, View.INVISIBLE);
			rw.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
			rw.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);	
		}
	}

	/**
	 * Builds a LineSummaryComplete from the JSON through the shared formatted Gson parser. Null or
	 * empty input returns null instead of being parsed, and malformed JSON throws to the caller.
	 */
	public LineSummaryComplete parseWidgetBundle(String json){
		Tools.windLog("ValvoNixWidgetProvider.LineSummaryComplete");
		Gson gson = FormattedGsonBuilder.getFormattedParser();

		if(json != null && !TextUtils.isEmpty(json)){
			return gson.fromJson(json, LineSummaryComplete.class);
		}
		else{
			return null;
		}			
	}

	/**
	 * The input pattern matches the fourteen-digit datetime in the server response. Both formats
	 * are per-instance SimpleDateFormat objects, which are not thread-safe, so they are used only
	 * from this receiver's calls.
	 */
	DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);
	/**
	 * Counts the retries widgetBundleWL makes after exceptions in onSuccess. It is not reset
	 * anywhere in this class, so one receiver instance retries only once.
	 */
	protected int count;

	/**
	 * Calls the WIDEAdapterExtended adapter for this widget's line, caches the raw JSON response
	 * and redraws through updateWidget. Every failure path pushes an error or idle state onto the
	 * same rw. It relies on appWidgetManager already being set by onUpdateRequest.
	 */
	public void widgetBundleWL(final Context mContext, final String numero, final String ropz, final String accountNumber, final int appWidgetId, final RemoteViews rw){
		widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
		String uid = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
		String pwd = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
		String socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
		String authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));

		String adapterName = "WIDEAdapterExtended";
		final String tipoComm = widgetPrefs.getString("mercato", "");
		final String tipoPagamento = widgetPrefs.getString("tipoLinea", "");
		String procedure = "";
		String user = "";
		String psw = "";

		// Username and password take precedence. The social id with its auth token is the
		// fallback, using the widgetBundlesFacebook procedure. With neither pair present,
		// procedure, user and psw stay empty strings.
		if(!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)){
			procedure = "widgetBundles";
			user = uid;
			psw = pwd;
		}
		else if(!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)){
			procedure = "widgetBundlesFacebook";
			user = socialId;
			psw = authId;
		}

		Tools.windLog(numero + " " + ropz + " " +  accountNumber + " " + tipoPagamento + " " + tipoComm);
		// The parameter order is what the adapter procedure receives: user, secret, line number,
		// ropz, account number, payment type, market. They pass through
		// Tools.getLocalizedParameterArray first.
		final String [] localizeParameter = Tools.getLocalizedParameterArray(mContext, new String[] {
				user, psw, numero, ropz, accountNumber, tipoPagamento, tipoComm});

		if(ConnectionUtils.isNetworkAvailable(mContext)){
			// The call is asynchronous; all redrawing happens in the listener and the challenge
			// callback below.
			WorklightConnector.callRemoteMethod(mContext, adapterName, procedure, localizeParameter, new WLResponseListener() {
				@Override
				public void onSuccess(WLResponse response) {
					try{
						Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());
						JSONObject jObj = response.getResponseJSON();
						// Only status "0" in the nested response object is treated as data. Any
						// other status shows the generic or connection error and hides the
						// counters.
						if(jObj.getJSONObject("response").getString("status").equals("0")){
							LineSummaryComplete widgetBundle = parseWidgetBundle(jObj.toString());
							if(widgetBundle != null){
								SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
								// The whole response is stored as "widgetBundle", the cache that
								// onUpdate and the Act path of onUpdateRequest later read. It is
								// written only after parsing succeeds.
								widgetPrefs.edit().putString("widgetBundle", jObj.toString()).commit();
								updateWidget(mContext, numero, appWidgetId, widgetBundle, tipoComm, tipoPagamento, rw, appWidgetId);
							}
						}
						else{
							rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
							rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
							rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
							rw.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
							if(!ConnectionUtils.isNetworkAvailable(mContext)){
								rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
							}
							else{
								rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
							}
							rw.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
							rw.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
							rw.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
							appWidgetManager.updateAppWidget(appWidgetId, rw);
						}
					}
					catch(Exception e){
						// An exception while reading or drawing the response, such as a missing
						// "response" key, starts one new request with the same arguments. Once
						// count has reached 1, the progress spinner is hidden and the counter
						// slots are made visible again without changing their content.
						if(count < 1){
							e.printStackTrace();
							count++;
							widgetBundleWL(mContext, numero, ropz, accountNumber, appWidgetId, rw);

						}
						else{
							rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
							rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
							rw.setViewVisibility(R.id.layout_voce, View.VISIBLE);
							rw.setViewVisibility(R.id.layout_sms, View.VISIBLE);
							rw.setViewVisibility(R.id.layout_internet, View.VISIBLE);
							appWidgetManager.updateAppWidget(appWidgetId, rw);
						}
					}
				}

				@Override
				public void onFailure(WLFailResponse arg0) {
					rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
					rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
					rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
					rw.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
					if(!ConnectionUtils.isNetworkAvailable(mContext)){
						rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
					}
					else{
						try{
							if(arg0.getResponseJSON().getString("statusCode").equals("401")){
								rw.setTextViewText(R.id.widget_error_text, "");
							}
							else{
								rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
							}
						}
						catch(Exception e){
							rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
						}
					}

					rw.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
					rw.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
					rw.setViewVisibility(R.id.layout_internet, View.INVISIBLE);					
					appWidgetManager.updateAppWidget(appWidgetId, rw);
				}
			}, new ValvoNixNotyfingChallengeHandler.WidgetCallback(){

				@Override
				public void OnFailure(String message) {
					rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
					rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
					rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
					rw.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
					if(!ConnectionUtils.isNetworkAvailable(mContext)){
						rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
					}
					else{
						rw.setTextViewText(R.id.widget_error_text, message);
					}

					rw.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
					rw.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
					rw.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
					appWidgetManager.updateAppWidget(appWidgetId, rw);
				}
			});
		}
		else{
			// Offline at call time: no request is made and the connection error state is pushed at
			// once.
			rw.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
			rw.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
			rw.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
			rw.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
			rw.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));

			rw.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
			rw.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
			rw.setViewVisibility(R.id.layout_internet, View.INVISIBLE);							
			appWidgetManager.updateAppWidget(appWidgetId, rw);
		}
	}

	/**
	 * When widgets are removed, each one's prefs file is emptied so stored credentials and cached
	 * data do not outlive it.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Tools.windLog("ValvoNixWidgetProvider.onDeleted");
		for (int id : appWidgetIds) {
			SharedPreferences prefs = context.getSharedPreferences("widgets" + id, Context.MODE_PRIVATE);
			// clear() removes the keys but the empty prefs file for that id remains.
			prefs.edit().clear().commit();
		}
		// Each removed id is also released through an AppWidgetHost with host id 0.
		AppWidgetHost appWidgetHost = new AppWidgetHost(context, 0);
		for (int i : appWidgetIds) {
			appWidgetHost.deleteAppWidgetId(i);
		}
	}
}
