/*
 * Shows a home-screen widget in a dark style for one phone line: prepaid credit, voice or ITZ, SMS
 * and data counters, and a data shaping percentage. Each widget id keeps its own preferences file,
 * named "widgets" plus the id, which holds the line, encrypted credentials and the last server
 * JSON. onUpdate draws from that cached JSON when it exists and otherwise calls onUpdateRequest. A
 * refresh tap reaches onUpdateRequest through onReceive, which throttles it using lastUpdateTime.
 * onUpdateRequest either starts the Worklight chain (initWorklightContext, then widgetBundleWL,
 * then updateWidget) or redraws from the cache. The fields mContext and appWidgetManager are set
 * in onUpdate and onUpdateRequest, and every helper and callback below reads them.
 */
package it.wind.valvoNix;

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

public class ValvoNixWidgetDarkProvider extends AppWidgetProvider {
    /**
     * Set by onUpdate and onUpdateRequest. dark(), the add* helpers, updateWidget and
     * addShapingDetails read colors, strings and preferences through it, so it must be assigned
     * before any of them run.
     */
    private Context mContext;
    /**
     * Assigned in onUpdateRequest. parseWidgetBundle builds its own local parser and does not read
     * this field.
     */
    private Gson gson;
    private Handler handler;
    private LoginUidPwd utente;
    private boolean firstRun = true;
    /**
     * Retry counter for widgetBundleWL. The onSuccess catch retries only while it is below 1, and
     * a response handled without an exception resets it to 0.
     */
    private int count;
    /**
     * Time in milliseconds of the last counter render, stamped by updateCounters. onReceive
     * ignores refresh requests that arrive within 120 seconds of it, and 0 means nothing has been
     * rendered yet.
     */
    private long lastUpdateTime = 0;
    /**
     * Manager captured from the last onUpdate or onUpdateRequest call. The asynchronous Worklight
     * callbacks push their views through it after those methods have returned.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Assigned by widgetBundleWL. Other methods read the same per-widget file through local
     * variables that hide this field.
     */
    private SharedPreferences widgetPrefs;
    /**
     * Parses the 14-digit server timestamp in the response datetime. timeOutputFormat then keeps
     * only the hour and minute, so a value ending in "093000" is shown as "09:30".
     */
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

    @Override
    public void onUpdate(Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.appWidgetManager = appWidgetManager;
        mContext = context;

        // CORREZIONE LINGUA
        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The stored language defaults to the device language in upper case, so nothing changes
        // unless the user picked another one. If they differ, the app resources are switched to
        // that locale so the widget strings below resolve in the chosen language. For example,
        // with the device on "it" and "EN" stored, the resources switch to English.
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            // Update the config
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }
        final int N = appWidgetIds.length;

        // Perform this loop procedure for each Widget that belongs to this
        // provider
        for (int i = 0; i < N; i++) {
            final int appWidgetId = appWidgetIds[i];

            // Each widget has a separate file, so widget id 42 reads "widgets42". Two widgets can
            // therefore track different numbers and credentials.
            SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId,
                    Context.MODE_PRIVATE);
            final String msisdn = widgetPrefs.getString("msisdn", "");
            final String mercato = widgetPrefs.getString("mercato", "");
            final String tipoLinea = widgetPrefs.getString("tipoLinea", "");
            // The raw JSON of the last successful server response, written by widgetBundleWL. An
            // empty string means no response has been cached yet.
            String lastJson = widgetPrefs.getString("widgetBundle", "");// cache
            // Credentials are stored encrypted and decrypted here only so they can be passed to
            // the main app in appIntent below.
            final String uid = Crypter.decrypt(context,widgetPrefs.getString("uid", ""));
            final String pwd = Crypter.decrypt(context,widgetPrefs.getString("pwd", "")); 
            final String socialId = Crypter.decrypt(context,widgetPrefs.getString("socialId", ""));
            final String authId = Crypter.decrypt(context,widgetPrefs.getString("authId", "")); 

            // The cached branch: render from the stored JSON without touching the network.
            if (!TextUtils.isEmpty(lastJson)) {
                RemoteViews views;                
                // One specific mercato value gets its own dark layout. Every other value,
                // including an empty one, uses widget_dark.
                if (mercato.equals("INFOSTRADA"))
                    views = new RemoteViews(context.getPackageName(), R.layout.widget_infostrada_dark);
                else
                    views = new RemoteViews(context.getPackageName(), R.layout.widget_dark);
                
                // The dark colors are applied before the first push, so the widget never flashes
                // in the light style. updateWidget pushes the same views again once the counters
                // are filled.
                dark(views);
                appWidgetManager.updateAppWidget(appWidgetId, views);


                // Intent per aggiornare
                Intent updateIntent = new Intent(context, ValvoNixWidgetDarkProvider.class);
                // The refresh button sends a broadcast back to this provider, and onReceive
                // handles it. It carries no "Act" extra, so the resulting onUpdateRequest goes to
                // the server rather than the cache.
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                // The request code is the widget id. PendingIntent matching ignores extras, so
                // without distinct codes every widget's refresh intent would collapse into one.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing match.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

                // Intent per la configurazione
                Intent configIntent = new Intent(context, ValvoNixWidgetDarkConfigurationActivity.class);

                // The configuration screen is reopened with isConfigured set, so it can tell that
                // it is editing an existing widget rather than setting up a new one.
                configIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                configIntent.addCategory(Intent.CATEGORY_DEFAULT);
                configIntent.addCategory(Intent.CATEGORY_HOME);
                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                configIntent.putExtra("msisdn", msisdn);
                configIntent.putExtra("isConfigured", true);
                
                // This uses the same request code as the refresh and app intents. They do not
                // collide because each targets a different component or uses a different
                // PendingIntent kind.
                PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                views.setOnClickPendingIntent(R.id.widget_settings_button, configPendingIntent);

                // Intent per l'applicazione
                Intent appIntent = new Intent(context, MainSlidingActivity.class);

                // Unlike the intent built in onUpdateRequest, this one adds FLAG_ACTIVITY_NEW_TASK
                // and no CATEGORY_HOME.
                appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appIntent.putExtra("fromWidget", true);
                appIntent.putExtra("msisdn", msisdn);
                appIntent.putExtra("uid", uid);
                appIntent.putExtra("pwd", pwd);
                appIntent.putExtra("authId", authId);
                appIntent.putExtra("socialId", socialId);
                
                PendingIntent appPendingIntent = PendingIntent.getActivity(context, appWidgetId, appIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // Click abilitati
                views.setOnClickPendingIntent(R.id.layout_bundle, appPendingIntent);
                views.setOnClickPendingIntent(R.id.layout_credito_linea, appPendingIntent);

                // Aggiornamento contatori
                LineSummaryComplete wb =parseWidgetBundle(lastJson);

                // The widget id goes in as both widgetId and appWidgetId. updateWidget uses one to
                // push the views and the other to find the preferences file.
                updateWidget(context, msisdn, appWidgetId, wb, mercato, tipoLinea, views, appWidgetId);
            } else {
                // A null act makes onUpdateRequest take the server path.
                onUpdateRequest(context,appWidgetManager,appWidgetId,null);
            }
        }
    }

    /**
     * Refreshes a single widget, and only when its preferences have isConfigured set to true;
     * otherwise it returns without drawing anything. An empty or null act fetches fresh data
     * through Worklight. A non-empty act redraws from the cached JSON. Click intents are attached
     * in both cases.
     */
    public void onUpdateRequest(Context context, AppWidgetManager appWidgetManager, final int appWidgetId, String act) {
        // CORREZIONE LINGUA
        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            // Update the config
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

        // One analytics event is sent on every refresh request. A local dispatch period of 1
        // second makes the hit leave almost at once, while the short-lived receiver is still
        // alive.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        analytics.setLocalDispatchPeriod(1);
        Tracker t = analytics.newTracker(R.xml.global_tracker);
        // Send the event.
        t.send(new HitBuilders.EventBuilder().setCategory("WIDGET").setAction("Aggiornamento").setLabel("Success")
                .build());

        Tools.windLog("ValvoNixWidgetProvider.onUpdate");

        this.appWidgetManager = appWidgetManager;
        mContext = context;

        // The per-widget file is read again here because this method can be entered from onReceive
        // without onUpdate having run.
        gson = FormattedGsonBuilder.getFormattedParser();

        Tools.windLog("updating ID " + appWidgetId);

        SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
        // Recupero il numero abbinato al widget
        final String msisdn = widgetPrefs.getString("msisdn", "");
        final String mercato = widgetPrefs.getString("mercato", "");
        final String uid = Crypter.decrypt(context,widgetPrefs.getString("uid", ""));
        final String pwd = Crypter.decrypt(context,widgetPrefs.getString("pwd", ""));
        final String socialId = Crypter.decrypt(context,widgetPrefs.getString("socialId", ""));
        final String authId = Crypter.decrypt(context,widgetPrefs.getString("authId", ""));
        final String ropz = widgetPrefs.getString("ropz", "");
        final String contractCode = widgetPrefs.getString("contractCode", "");

        // If isConfigured is false, none of the branches run and the widget keeps whatever it
        // showed before.
        boolean isConfigured = widgetPrefs.getBoolean("isConfigured", false);

        if (isConfigured) {
            final RemoteViews views;
            // These are the light layouts, unlike the *_dark ones in onUpdate. dark() below
            // recolors them to the dark look.
            if (mercato.equals("INFOSTRADA"))
                views = new RemoteViews(mContext.getPackageName(), R.layout.widget_infostrada);
            else
                views = new RemoteViews(mContext.getPackageName(), R.layout.widget);

            dark(views);

            // Senza azione esplicita si aggiorna dal server
             if (TextUtils.isEmpty(act)) {            
                 // Connectivity is checked before initialising Worklight, so an offline device
                 // shows the connection error at once instead of waiting for a failure callback.
                 if (ConnectionUtils.isNetworkAvailable(context))
                 {
                     // Initialisation is asynchronous. Its onSuccess starts the data call, and its
                     // onFailure and the challenge handler's OnFailure both leave the widget in
                     // the error state. The views object is captured final and changed later from
                     // these callbacks.
                     WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
                         @Override
                         public void onSuccess(WLResponse response) {                             
                             
                             // The network is checked again because it can drop between the
                             // request and this callback. These visibility changes only reach the
                             // screen with the next updateAppWidget, which widgetBundleWL or
                             // updateWidget performs.
                             if (ConnectionUtils.isNetworkAvailable(context)) {
                                 views.setViewVisibility(R.id.widget_progress, View.VISIBLE);
                                 views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                                 views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                                 views.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
                                 views.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);
                             }
                            
                             widgetBundleWL(mContext, msisdn, ropz, contractCode, appWidgetId, views);                             
                             super.onSuccess(response);
                         }
                     
                         @Override
                         public void onFailure(WLFailResponse response) {                                                     
                             super.onFailure(response);
                             
                             // Error state used throughout the file: spinner off, refresh button
                             // and time on, message shown in white, and all three counter areas
                             // hidden so stale numbers are not shown next to an error.
                             views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                             views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                             views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                             views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                             
                             // The message depends on connectivity at the moment of failure: the
                             // connection error if offline, otherwise the generic widget error.
                             if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                 views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                             } else {                             
                                 views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                             }
                             views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                             views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                             views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                             views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                             appWidgetManager.updateAppWidget(appWidgetId, views);
                         }
                     }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                         // Failure reported by the challenge handler. When online, its own message
                         // err is shown instead of the generic string.
                         @Override
                         public void OnFailure(String err) {                                                     
                             views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                             views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                             views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                             views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                             
                             if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                 views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                             } else {
                                 views.setTextViewText(R.id.widget_error_text, err);
                             }
                             views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                             views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                             views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                             views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                             appWidgetManager.updateAppWidget(appWidgetId, views);
                         }                    
                     });                    
                 }                 
                 else
                 {
                     // Errore connessione
                     views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                     // The same error state as the callbacks, pushed synchronously because no
                     // asynchronous work was started.
                     views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                     views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                     views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                     views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                     views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                     views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                     views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                     views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                     appWidgetManager.updateAppWidget(appWidgetId, views);
                 }                
             }

            // Intent per aggiornare
            Intent updateIntent = new Intent(context, ValvoNixWidgetDarkProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

            // Intent per la configurazione
            Intent configIntent = new Intent(context, ValvoNixWidgetDarkConfigurationActivity.class);

            configIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            configIntent.addCategory(Intent.CATEGORY_DEFAULT);
            configIntent.addCategory(Intent.CATEGORY_HOME);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            configIntent.putExtra("msisdn", msisdn);
            configIntent.putExtra("isConfigured", true);
            
            PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            views.setOnClickPendingIntent(R.id.widget_settings_button, configPendingIntent);

            // Intent per l'applicazione
            Intent appIntent = new Intent(context, MainSlidingActivity.class);
            // This intent has no FLAG_ACTIVITY_NEW_TASK and adds CATEGORY_HOME, which differs from
            // the app intent built in onUpdate.
            appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appIntent.addCategory(Intent.CATEGORY_HOME);

            appIntent.putExtra("fromWidget", true);
            appIntent.putExtra("msisdn", msisdn);
            appIntent.putExtra("uid", uid);
            appIntent.putExtra("pwd", pwd);
            appIntent.putExtra("authId", authId);
            appIntent.putExtra("socialId", socialId);
            PendingIntent appPendingIntent = PendingIntent.getActivity(context, appWidgetId, appIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Click abilitati
            views.setOnClickPendingIntent(R.id.layout_bundle, appPendingIntent);
            views.setOnClickPendingIntent(R.id.layout_credito_linea, appPendingIntent);

            // Con un'azione esplicita si mostrano i dati in cache
            if (!TextUtils.isEmpty(act)) {
                // On the cache path the spinner and error are hidden up front, because no request
                // will come back to clear them.
                views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                String lastJson = widgetPrefs.getString("widgetBundle", "");
                // An empty cache gives a null bundle, so only the status views and intents are
                // pushed.
                LineSummaryComplete widgetBundle = parseWidgetBundle(lastJson);
                if (widgetBundle != null) {
                    // The list is built in this order: options, then promos, then the tariff plan
                    // converted to the same type. Only index 0 is shown, so an option wins over a
                    // promo, and a promo over the plan. For example, with no options and two
                    // promos, the first promo is shown.
                    List<LineSummaryRopz> listRopz = new ArrayList<LineSummaryRopz>();
                    listRopz.addAll(widgetBundle.getLine_options());
                    listRopz.addAll(widgetBundle.getLine_promos());
                    listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));
                    LineSummaryRopz lsRopz = listRopz.get(0);
                    if (lsRopz != null) {
                        // For SUM_PASS entries, the displayed name becomes the internet box title
                        // of the isolated shaping entry whose offer code equals the stored ropz.
                        // If several entries match, the last one wins.
                        if (lsRopz.getType() != null && lsRopz.getType().equals("SUM_PASS") &&
                                lsRopz.getShaping_details() != null &&
                                lsRopz.getShaping_details().getIsolatedShapingList() != null)
                        {
                            for (ShapingDetails.IsolatedShapingList isisl : lsRopz.getShaping_details().getIsolatedShapingList()) {
                                if (isisl.getIsolatedShaping() != null &&
                                        TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), ropz))
                                    lsRopz.setOption_name(isisl.getIsolatedShaping().getTitleInternetBox());
                            }
                        }
                        // updateCounters also stamps lastUpdateTime, which restarts the 120-second
                        // throttle checked in onReceive.
                        updateCounters(lsRopz, views, widgetBundle, mercato, appWidgetId);
                        views.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }
                }
            }
            // This final push runs on every configured path. On the server path it runs before the
            // asynchronous callbacks finish, so the dark colors and click intents appear while the
            // request is still pending.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns standard widget broadcasts into calls to onUpdate, onDeleted and
        // the other callbacks. The block below adds handling for the refresh intents built in this
        // class.
        super.onReceive(context, intent);

        // Chiamato quando l'utente esegue il refresh
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // Only the refresh PendingIntent built here puts the single-id extra. Update intents
            // without it get the INVALID id and are handed to super.onReceive.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
                        
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
            {                
                super.onReceive(context, intent);                
            }
            else
            {         
                SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId,
                        Context.MODE_PRIVATE);

                // A non-empty newPassword extra overwrites the stored pwd before the refresh runs.
                // commit writes synchronously, so the credential lookup that follows already sees
                // the new value.
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("newPassword"))) {
                    widgetPrefs.edit().putString("pwd", intent.getStringExtra("newPassword")).commit();
                }

                long nowTime = System.currentTimeMillis();
                // 120 secondi (2 minuti)
                long limit = lastUpdateTime + (1000 * 120);
                // Worked example: with lastUpdateTime 1000000 the limit is 1120000. A tap at
                // 1100000 is dropped, and a tap at 1120000 or later refreshes.
                Tools.windLog("last: " + lastUpdateTime + " now: " + nowTime + " limit: " + limit);

                if (lastUpdateTime == 0 || nowTime >= limit) {
                    // The "Act" extra is forwarded as-is. A null value from the refresh button
                    // makes onUpdateRequest fetch from the server.
                    onUpdateRequest(context, AppWidgetManager.getInstance(context), appWidgetId, intent.getStringExtra("Act"));
                }
            }
        }
    }

    /** The dark look over the layout it draws (the light widget's, whose root is widgetcontent): its background, white texts and icons. */
    private void dark(RemoteViews views) {
        // RemoteViews can only call remotable setters. setInt invokes setBackgroundResource by
        // name on the root view when the widget host applies the views.
        views.setInt(R.id.widgetcontent, "setBackgroundResource", R.drawable.widget_background_dark);
        views.setTextColor(R.id.widget_credito, mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_credito_2, mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_linea, mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_ropz, mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_refresh_time, mContext.getResources().getColor(R.color.white));
        views.setImageViewResource(R.id.widget_refresh, R.drawable.widget_update_bianco);
        views.setImageViewResource(R.id.widget_settings, R.drawable.widget_setting_bianco);
    }

    /**
     * Fills the status row, the refresh time, the credit and the first counter set from a parsed
     * bundle, then pushes the result. widgetId chooses the widget to push and the counters'
     * preferences, while appWidgetId chooses the file the ropz is read from. Every caller passes
     * the same value for both.
     */
    public void updateWidget(Context context, String msisdn, int widgetId, LineSummaryComplete widgetBundle, String mercato,
            String tipoLinea, RemoteViews views, int appWidgetId) {
        views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
        views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);

        try {
            // Any failure here shows "-" as the time instead of stopping the update. This covers a
            // null bundle, a null response object, and a datetime that does not match the 14-digit
            // format.
            Date lastRefresh = dateInputFormat.parse(widgetBundle.getResponse().getDatetime());
            views.setTextViewText(R.id.widget_refresh_time, timeOutputFormat.format(lastRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            views.setTextViewText(R.id.widget_refresh_time, "-");
        }

        // With a null bundle, only the status views and the time placeholder are pushed, and the
        // counters keep their previous state.
        if (widgetBundle != null) {
            updateCredit(views, tipoLinea, widgetBundle);

            List<LineSummaryRopz> listRopz = new ArrayList<LineSummaryRopz>();
            listRopz.addAll(widgetBundle.getLine_options());
            listRopz.addAll(widgetBundle.getLine_promos());
            listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));
            SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            // The active ropz is read from preferences so the SUM_PASS name lookup matches the
            // same offer code used by addShapingDetails.
            String ropz = widgetPrefs.getString("ropz", "");
            // Same selection as the cache path in onUpdateRequest: the first option, else the
            // first promo, else the tariff plan.
            LineSummaryRopz lsRopz = listRopz.get(0);
            if (lsRopz != null) {
                if (lsRopz.getType() != null && lsRopz.getType().equals("SUM_PASS") &&
                        lsRopz.getShaping_details() != null &&
                        lsRopz.getShaping_details().getIsolatedShapingList() != null)
                {
                    for (ShapingDetails.IsolatedShapingList isisl : lsRopz.getShaping_details().getIsolatedShapingList()) {
                        if (isisl.getIsolatedShaping() != null &&
                                TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), ropz))
                            lsRopz.setOption_name(isisl.getIsolatedShaping().getTitleInternetBox());
                    }
                }
                updateCounters(lsRopz, views, widgetBundle, mercato, widgetId);

                // The header line reads msisdn, a dash, then the chosen option name.
                views.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
            }
        }

        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * Chooses which counters to show for the selected offer. An ITZ counter takes the voice slot
     * and hides SMS and data. Otherwise voice, data and SMS each appear only if their consumed
     * plus residual amount is above zero. When no data counter was drawn, addShapingDetails may
     * show a shaping percentage in the data slot.
     */
    public void updateCounters(LineSummaryRopz lr, RemoteViews views, LineSummaryComplete widgetBundle, String mercato, int widgetId) {
        // The stamp is set before any checks, so even a call that draws nothing restarts the
        // refresh throttle.
        lastUpdateTime = System.currentTimeMillis();
        boolean hasItz = false;
        boolean hasRoam = false;

        if (lr != null) {
            LineSummaryInfoDetails option = lr.getInfoDetails();
            if (option != null) {
                // Every field, including the data strings, goes through minutiParser here. These
                // ints only drive the greater-than-zero tests; addDati parses the data strings
                // again with datiParser.
                int consumoMin = Tools.minutiParser(option.getConsumo_min());
                int consumoSms = Tools.minutiParser(option.getConsumo_sms());
                int residuoMin = Tools.minutiParser(option.getResiduo_min());
                int residuoSms = Tools.minutiParser(option.getResiduo_sms());
                int consumoDati = Tools.minutiParser(option.getConsumo_dati());
                int residuoDati = Tools.minutiParser(option.getResiduo_dati());
                int consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated());
                int residuoItz = Tools.minutiParser(option.getVoiceItzResidual());

                // Voice/ITZ
                if (residuoItz + consumoItz > 0) {
                    addItz(residuoItz, consumoItz, views);
                    hasItz = true;
                }
                else
                {
                    if (consumoMin + residuoMin > 0) {
                        addVoice(residuoMin, consumoMin, views);
                    }
                    else
                    {
                        views.setViewVisibility(R.id.layout_voce, View.GONE);
                    }
                }

                // Dati
                if (consumoDati + residuoDati > 0 && !hasItz) {
                    addDati(residuoDati, consumoDati, views, option);
                    hasRoam = true;
                }
                
                // Sms
                if (consumoSms + residuoSms > 0 && !hasItz) {
                    addSms(residuoSms, consumoSms, views);
                }
                else
                {
                    views.setViewVisibility(R.id.layout_sms, View.GONE);
                }
            } else {
                // Without info details, the voice and SMS areas are removed. The data area is
                // still decided by addShapingDetails.
                views.setViewVisibility(R.id.layout_voce, View.GONE);
                views.setViewVisibility(R.id.layout_sms, View.GONE);
            }

            if (!hasRoam) {
                addShapingDetails(lr, widgetBundle, views, widgetId);
            }
        }
    }

    /**
     * Each call clears layout_voce and adds a freshly inflated counter layout. This stops copies
     * from stacking when the same views are updated again. The actions after addView target ids
     * inside that child, because RemoteViews applies its actions in order.
     */
    public void addVoice(int residuoMin, int consumoMin, RemoteViews views) {
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_voce);
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, minutiViews);

        // Colore
        int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);
        if (result != 0 && result != 1) {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_bianco);
        } else {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_red);
        }

        // Valore
        views.setTextViewText(R.id.numero_voce, "" + residuoMin);

        // Slot immagine
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, true, false);
        views.setImageViewResource(R.id.widget_contatore_voce, chiamateContImage);
    }

    /**
     * Same flow as addVoice, but with the ITZ layout and icons. It writes into the same
     * numero_voce and voice_image ids, so the two layouts must share those ids.
     */
    public void addItz(int residuoMin, int consumoMin, RemoteViews views) {
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_itz);
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, minutiViews);

        // Colore
        int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);
        if (result != 0 && result != 1) {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_bianco);
        } else {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_red);
        }

        // Valore
        views.setTextViewText(R.id.numero_voce, "" + residuoMin);

        // Slot immagine
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, true, false);
        views.setImageViewResource(R.id.widget_contatore_voce, chiamateContImage);
    }

    /**
     * Same flow as addVoice for SMS counts. The fourth argument to getInterval and getImage is 1
     * here, where the voice counters pass 0.
     */
    public void addSms(int residuoSms, int consumoSms, RemoteViews views) {
        views.setViewVisibility(R.id.layout_sms, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_sms);
        views.removeAllViews(R.id.layout_sms);
        views.addView(R.id.layout_sms, minutiViews);

        // Colore
        int result = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);        
        views.setTextViewText(R.id.numero_sms, "" + residuoSms);
        
        if (result != 0 && result != 1)
        {
            // Bianco default
            views.setTextColor(R.id.numero_sms, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_bianco);
        }
        else
        {
            // Modifica contatori con percentuali basse
            views.setTextColor(R.id.numero_sms, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_red);
        }
        
        // Slot immagine
        int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, true, false);
        views.setImageViewResource(R.id.widget_contatore_sms, smsContImage);
    }

    /**
     * Data amounts arrive as text with a unit. Both are parsed with datiParser, and the "MB" and
     * "GB" substrings decide whether one side is divided by 1024 so both sides share a unit before
     * the image and color are chosen.
     */
    public void addDati(int residuoDati, int consumoDati, RemoteViews views, LineSummaryInfoDetails option) {
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);
        views.removeAllViews(R.id.layout_internet);
        views.addView(R.id.layout_internet, datiViews);

        // Default bianco
        views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.white));
        views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);

        double d_consumoDati = 0;
        double d_residuoDati = 0;
        int internetContImage;

        d_consumoDati = Tools.datiParser(option.getConsumo_dati());
        d_residuoDati = Tools.datiParser(option.getResiduo_dati());

        // Worked example: if datiParser yields 512 for "512 MB" consumed and 2 for "2 GB" left,
        // the image gets 0.5 against 2. If both are in MB, no conversion is needed.
        if (option.getConsumo_dati().contains("MB")) {
            if (option.getResiduo_dati().contains("GB"))
                internetContImage = IndicatorPromoCreator.getImage(d_consumoDati / 1024, d_residuoDati, 0, 0, true,
                        true, false);
            else
                // Consumo in MB e residuo non in GB: non si cambia
                internetContImage = IndicatorPromoCreator.getImage(d_consumoDati, d_residuoDati, 0, 0, true, true, false);
        } else if (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")) {
            internetContImage = IndicatorPromoCreator.getImage(d_consumoDati, d_residuoDati / 1024, 0, 0, true, true,
                    false);
        } else {
            // Nessuna conversione di unità
            internetContImage = IndicatorPromoCreator.getImage(d_consumoDati, d_residuoDati, 0, 0, true, true, false);
        }

        // A residual in MB is shown as a truncated integer, so 750.6 becomes "750". A residual in
        // GB keeps the double, so 1.5 is shown as "1.5".
        if (option.getResiduo_dati().contains("MB")) {
            int switched = (int) d_residuoDati;
            views.setTextViewText(R.id.numero_internet, "" + switched);
        } else
            views.setTextViewText(R.id.numero_internet, "" + d_residuoDati);

        // Modifica colore
        double intervalConsumo = option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB") ? d_consumoDati / 1024 : d_consumoDati;
        double intervalResiduo = option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB") ? d_residuoDati / 1024 : d_residuoDati;
        int result = IndicatorPromoCreator.getInterval(intervalConsumo, intervalResiduo, 0, 1);
        if (result != 0 && result != 1) {
            // Bianco default
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        } else {
            // Modifica contatori con percentuali basse
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
        }

        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
    }

    @TargetApi(16)
	public void addShapingDetails(LineSummaryRopz lr, LineSummaryComplete widgetBundle, RemoteViews views, int widgetId) {
        ShapingDetails sd = lr.getShaping_details();
        Family fam = lr.getFamily();
        views.setViewVisibility(R.id.layout_internet, View.GONE);
        try {
            // Se mancano, uso i dettagli del piano tariffario
            if (sd == null)
                sd = widgetBundle.getLine_tariffplan().getShaping_details();
        } catch (Exception e) {
        }
        try {
            if (sd != null) {
                boolean isShaped;
                String isolatedValue = "";
                String type = lr.getType();
                String master =sd.getPerc_vol_tot();
                String family = sd.getPerc_vol_family();
                List<ShapingDetails.IsolatedShapingList> isl = sd.getIsolatedShapingList();

                SharedPreferences prefs = mContext.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE);
                // The active offer code is the ropz stored for this widget id. isolatedValue takes
                // the percentage of the last isolated entry that matches it.
                String activeRopz = prefs.getString("ropz","");

                if(isl !=null && !isl.isEmpty())
                {
                    for (ShapingDetails.IsolatedShapingList isisl: isl)
                    {
                        if (isisl.getIsolatedShaping() !=null &&
                                TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(),activeRopz))
                            isolatedValue = isisl.getIsolatedShaping().getPercVolTot();
                    }
                }
                // isShaped is true only when the master, family and isolated percentages are all
                // empty or "0". createShapingView uses it to choose the stop layout for a "0"
                // percentage.
                isShaped = (isNullOrZero(master) && isNullOrZero(family) && isNullOrZero(isolatedValue)) ? true : false;

                // For FAM offers, the family percentage is used when both the offer family code
                // and the family's own code are present, provided the family threshold and
                // percentage are non-empty. Otherwise the master percentage is used under the
                // general threshold.
                if (TextUtils.equals(type,"FAM"))
                {
                	if (!TextUtils.isEmpty(sd.getCod_offer_family()) && fam != null && !TextUtils.isEmpty(fam.getCodiceFamiglia()))
                	{
                		if (!TextUtils.isEmpty(sd.getCom_threshold_family()) && !TextUtils.isEmpty(family))
                			createShapingView(family, isShaped, views);
                	}
                	else
                	{
                		if (!TextUtils.isEmpty(sd.getCom_threshold()) && !TextUtils.isEmpty(master))
                			createShapingView(master, isShaped, views);
                	}
                }
                else if (type != null && type.equals("SUM_PASS"))
                {
                    // Each matching isolated entry redraws the slot, and createShapingView clears
                    // it first, so with several matches the last one stands.
                    if(isl !=null && !isl.isEmpty())
                    {
                        for (ShapingDetails.IsolatedShapingList isisl: isl)
                        {
                            if (isisl.getIsolatedShaping() != null &&
                                    TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(),activeRopz))
                                createShapingView(isisl.getIsolatedShaping().getPercVolTot(), isShaped, views);
                        }
                    }
                }
                else
                {
                	// Every other type uses the master percentage, and only if a general threshold
                	// exists.
                	if (!TextUtils.isEmpty(sd.getCom_threshold()) && !TextUtils.isEmpty(master))
                		createShapingView(master, isShaped, views);
                }
            }
        } catch (Exception e) {
            // Any exception, for example a percentage that Double.valueOf cannot parse in
            // createShapingView, hides the internet counter image.
            e.printStackTrace();
            views.setViewVisibility(R.id.widget_contatore_internet, View.GONE);
        }
    }

    /**
     * Only the exact string "0" counts as zero, so "0.0" or " 0" are treated as real values.
     */
    public boolean isNullOrZero(String str) {
        return TextUtils.isEmpty(str) || TextUtils.equals(str, "0");
    }

    /**
     * percent is the share still available. The ring is drawn with 100 minus it as consumed, so
     * "35" gives getImage(65, 35, ...). A null or non-numeric percent throws
     * NumberFormatException, which the caller catches.
     */
    public void createShapingView(String percent, boolean isShaped, RemoteViews views) {        
        RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        // The slot is cleared before a child is added, so repeated calls never stack layouts.
        views.removeAllViews(R.id.layout_internet);

        int internetContImage = IndicatorPromoCreator.getImage(100 - (Double.valueOf(percent)), Double.valueOf(percent), 0, 0,
                false, true, false);

        // A non-zero percentage is shown as text, such as "35%", in white with the white icon.
        if (!percent.equals("0")) {
            views.addView(R.id.layout_internet, datiViews);
            views.setTextViewText(R.id.numero_internet, percent + "%");
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        } else {
            // At "0", a fully shaped line (all percentages empty or zero) gets the stop layout.
            // Otherwise the normal layout shows "0%" in red.
            if (isShaped) {
                datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_stop);
                views.addView(R.id.layout_internet, datiViews);                
                views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
            } else {
                views.addView(R.id.layout_internet, datiViews);                
                views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
                datiViews.setTextViewText(R.id.numero_internet, "0%");
                datiViews.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.red));
            }
        }
        // The ring image is set for every branch, including the stop layout.
        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
    }

    /**
     * Only "PRE" lines show credit. The balance text is split on the first dot into a whole part
     * followed by a comma and the decimals, so "12.50" is shown as "12," and "50".
     */
    public void updateCredit(RemoteViews views, String tipoLinea, LineSummaryComplete widgetBundle) {
        if (tipoLinea.equals("PRE")) {
            String credit = widgetBundle.getCredit_balance_value();
            // Rendo visibile
            views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
            views.setViewVisibility(R.id.widget_linea, View.VISIBLE);

            try {
                // A balance without a dot, such as "12", has no euros[1] and throws. A null
                // balance throws as well. In both cases the credit shows "-" and an empty decimal
                // part.
                String[] euros = credit.split("\\.");
                views.setTextViewText(R.id.widget_credito, euros[0] + ",");
                views.setTextViewText(R.id.widget_credito_2, "" + euros[1]);
            } catch (Exception e) {
                e.printStackTrace();
                views.setTextViewText(R.id.widget_credito, "-");
                views.setTextViewText(R.id.widget_credito_2, "");
            }
        } else {
            // Other line types hide the line label and both credit fields.
            views.setViewVisibility(R.id.widget_linea, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
        }
    }

    /**
     * Returns null for null or empty input. Gson throws on malformed JSON, and that exception
     * reaches the caller; in widgetBundleWL it lands in the retry catch.
     */
    public LineSummaryComplete parseWidgetBundle(String json) {
        Gson gson = FormattedGsonBuilder.getFormattedParser();
        LineSummaryComplete bundle = null;
        if (json != null && TextUtils.isEmpty(json) == false) {
            bundle = gson.fromJson(json, LineSummaryComplete.class);
        }
        return bundle;
    }

    /**
     * The mContext parameter hides the field, so the callbacks below use the context passed in. It
     * sends the adapter call, caches the JSON on success and renders it through updateWidget, or
     * shows the error state on any failure.
     */
    public void widgetBundleWL(final Context mContext, final String msisdn, final String ropz, final String contractCode,
            final int appWidgetId, final RemoteViews views) {
        widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId,
                Context.MODE_PRIVATE);

        String uid = Crypter.decrypt(mContext,widgetPrefs.getString("uid", ""));
        String pwd = Crypter.decrypt(mContext,widgetPrefs.getString("pwd", "")); 
        String socialId = Crypter.decrypt(mContext,widgetPrefs.getString("socialId", "")); 
        String authId =Crypter.decrypt(mContext, widgetPrefs.getString("authId", "")); 
        final String adapterName = "WIDEAdapterExtended";
        final String tipoComm = widgetPrefs.getString("mercato", "");
        final String tipoPagamento = widgetPrefs.getString("tipoLinea", "");

        String procedureName = "";
        String name = "";
        String secure = "";

        // uid and pwd take priority and select "widgetBundles". socialId and authId are used only
        // when one of those is empty, with the second procedure name. If neither pair is complete,
        // procedureName, name and secure all stay empty and the call is still sent.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
            // se ho uid/pwd+auth
            procedureName = "widgetBundles";
            name = uid;
            secure = pwd;
        } else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
            // se ho social_id/auth
            procedureName = "widgetBundlesFacebook";
            name = socialId;
            secure = authId;
        }

        Tools.windLog(msisdn + " " + ropz + " " + contractCode + " " + tipoPagamento + " " + tipoComm);

        if (ConnectionUtils.isNetworkAvailable(mContext)) {
            // The order of these parameters (name, secure, msisdn, ropz, contractCode, payment
            // type, market) is the order the adapter procedure receives them in, so it must not
            // change.
            String[] localizeParameter = Tools.getLocalizedParameterArray(mContext, new String[]{name, secure, msisdn,
                    ropz, contractCode, tipoPagamento, tipoComm});
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, localizeParameter,
                    new WLResponseListener() {
                        @Override
                        public void onFailure(WLFailResponse failResponse) {

                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                            } else {
                                try {
                                    // A statusCode of "401" in the failure JSON shows the username
                                    // error. A missing field or missing JSON throws and falls back
                                    // to the generic message.
                                    if (failResponse.getResponseJSON().getString("statusCode").equals("401")) {
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_username));
                                    } else {
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                                    }
                                } catch (Exception e) {
                                    views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                                }
                            }
                            views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                            views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }

                        @Override
                        public void onSuccess(WLResponse response) {                            
                            try {
                                Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());
                                JSONObject jObj = response.getResponseJSON();
                                // A response whose status is "0" counts as success. Any other
                                // status goes to the error state without retrying.
                                if (jObj.getJSONObject("response").getString("status").equals("0"))
                                {
                                	LineSummaryComplete widgetBundle = parseWidgetBundle(jObj.toString());
                                    if (widgetBundle != null) {
                                    	SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId,
                                                        Context.MODE_PRIVATE);                                    	
                                        // The JSON is cached before rendering, so onUpdate and the
                                        // "Act" cache path can redraw it later without a network
                                        // call.
                                        widgetPrefs.edit().putString("widgetBundle", jObj.toString()).commit();

                                        updateWidget(mContext, msisdn, appWidgetId, widgetBundle, tipoComm, tipoPagamento, views, appWidgetId);
                                    }
                                } 
                                else
                                {
                                	count++;
                                	views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                	views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                	views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                                	views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);                                	
                                	if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                                    } else {
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                                    }
                                    views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                                    appWidgetManager.updateAppWidget(appWidgetId, views);
                                }
                                // A response handled without an exception resets the counter, so
                                // the next exception gets a fresh retry.
                                count = 0;
                            } catch (Exception e) {
                                // Un solo nuovo tentativo
                                if (count < 1) {
                                    // The first exception, with count at 0, repeats the whole call
                                    // with the same arguments. If the retry also throws, count is
                                    // 1 and the generic error is shown. This catch covers a
                                    // missing "response" key and Gson parse errors.
                                    e.printStackTrace();
                                    count++;
                                    widgetBundleWL(mContext, msisdn, ropz, contractCode, appWidgetId, views);
                                } else {
                                	 views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                                    views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                                    views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                                    appWidgetManager.updateAppWidget(appWidgetId, views);
                                }
                            }
                        }
                    }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                        @Override
                        public void OnFailure(String message) {

                            // Challenge failures here always show either the connection error or
                            // the generic message, unlike the Worklight init callback, which shows
                            // the handler's own text.
                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text,
                                        mContext.getResources()
                                                .getString(R.string.error_connection));
                            } else {
                                views.setTextViewText(
                                        R.id.widget_error_text,
                                        mContext.getResources().getString(
                                                R.string.widget_error_generic));
                            }
                            views.setTextColor(R.id.widget_error_text, mContext
                                    .getResources().getColor(R.color.white));
                            views.setViewVisibility(R.id.layout_voce,
                                    View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_sms,
                                    View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_internet,
                                    View.INVISIBLE);
                            appWidgetManager.updateAppWidget(appWidgetId,
                                    views);      
                        }
                    });
        } else { // Errore connessione
            // Offline: the error is pushed at once and no request is made.
            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
            views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
            views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
            views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
            views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
            views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Tools.windLog("ValvoNixWidgetDarkProvider.onDeleted");

        for (int id : appWidgetIds) {
            SharedPreferences prefs = context.getSharedPreferences("widgets" + id, Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
        }

        AppWidgetHost host = new AppWidgetHost(context, 0);
        for (int id : appWidgetIds) {
            host.deleteAppWidgetId(id);
        }
    }
}
