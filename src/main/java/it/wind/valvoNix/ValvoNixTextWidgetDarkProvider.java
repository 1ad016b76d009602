/*
 * Draws and refreshes a dark-themed home-screen widget that shows a line's credit and its voice,
 * Itz, SMS and data counters. onUpdate redraws each widget from the JSON cached under
 * "widgetBundle" in that widget's own "widgets"+id preferences, or, when nothing is cached, hands
 * off to onUpdateRequest, which connects through WorklightConnector and lets widgetBundleWL fetch,
 * cache and draw a fresh bundle. onReceive sends refresh-button broadcasts to onUpdateRequest,
 * skipping them within two minutes of the last counter update. The drawing helpers all write into
 * one RemoteViews per pass, which is then pushed with updateAppWidget, and most of them read the
 * appWidgetManager and mContext fields that onUpdate or onUpdateRequest must set first.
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
import android.os.Build;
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
 * Implementation of App Widget functionality.
 */
public class ValvoNixTextWidgetDarkProvider extends AppWidgetProvider {

    /**
     * Kept from the latest onUpdate or onUpdateRequest so that updateWidget and the asynchronous
     * Worklight callbacks can push views without being handed the manager.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Set by onUpdate and onUpdateRequest before any helper runs; dark, the add helpers and
     * createShapingView read colours and layouts through it and would throw if it were still null.
     */
    private Context mContext;
    /**
     * Assigned only in widgetBundleWL; every other method reads the per-widget preferences into a
     * local variable of the same name.
     */
    private SharedPreferences widgetPrefs;
    /**
     * Stamped by updateCounters and read by onReceive to hold back refreshes; 0 means no counters
     * have been drawn by this instance yet, so the first refresh always proceeds.
     */
    private long lastUpdateTime = 0;
    /**
     * Retry counter for widgetBundleWL: it starts at 0, so a failure while handling a successful
     * response is retried only once per instance.
     */
    protected int count;
    /**
     * Parses the 14-digit server timestamp, year through seconds, with no separators.
     */
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    /**
     * Formats only the hour and minute for the refresh-time label, so a timestamp whose hour and
     * minute digits are 14 and 30 shows as "14:30".
     */
    DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

    /**
     * Draws every requested widget instance: it uses cached JSON when some exists and does no
     * network call, otherwise it delegates to onUpdateRequest with a null action, which starts a
     * remote fetch.
     */
    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {

        // Stored before dark or updateWidget runs, because both read these fields rather than
        // their parameters.
        this.appWidgetManager = appWidgetManager;
        this.mContext = context;

        // Applica la lingua scelta nelle impostazioni se diversa da quella di sistema

        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Locale.getDefault();
        // The saved language defaults to the upper-cased system language, so with no saved setting
        // the comparison below is equal and the resources are left untouched.
        String language = setting.getString("language",
                Locale.getDefault().getLanguage().toUpperCase());
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
            // The Locale constructor lower-cases the language code, so an upper-case stored value
            // such as "EN" still resolves to the "en" resources.
            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            // Changes the shared app resources in place, so every string and layout loaded
            // afterwards in this pass uses the chosen language.
            res.updateConfiguration(conf, dm);
        }

        // Each id is handled on its own; a widget with no cached bundle triggers a separate
        // network refresh while the others are drawn from their cache.
        final int N = appWidgetIds.length;
        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int i = 0; i < N; i++) {

            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            final int appWidgetId = appWidgetIds[i];
            // Each widget instance has its own preferences file named "widgets" followed by its
            // id, which onDeleted clears when the widget is removed.
            SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            String msisdn = widgetPrefs.getString("msisdn", "");
            final String mercato = widgetPrefs.getString("mercato", "");
            final String tipoLinea = widgetPrefs.getString("tipoLinea", "");
            String lastJson = widgetPrefs.getString("widgetBundle", "");
            // Stored credentials are decrypted here only so they can ride as extras on the intent
            // that opens MainSlidingActivity below.
            final String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
            final String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
            final String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
            final String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));

            // A non-empty cache means an earlier fetch succeeded; an empty one, as for a widget
            // that was just configured, forces the network path in the else branch.
            if (!TextUtils.isEmpty(lastJson)) {

                RemoteViews views;

                // The "INFOSTRADA" market gets its own layout; every other value, including an
                // empty one, falls back to the standard dark layout.
                if (mercato.equals("INFOSTRADA")) {
                    views = new RemoteViews(context.getPackageName(),
                            R.layout.widget_text_infostrada_dark);
                } else
                    views = new RemoteViews(context.getPackageName(),
                            R.layout.widget_text_dark);

                // Applies the dark background, white texts and white icons before anything else is
                // written, so later calls can override single colours, for example a red counter.
                dark(views);
                // Pushes the themed frame at once; updateWidget pushes again at its end with the
                // texts, counters and click intents filled in.
                appWidgetManager.updateAppWidget(appWidgetId, views);

                Intent updateIntent = new Intent(
                        context,
                        ValvoNixTextWidgetDarkProvider.class);

                // The refresh button rebroadcasts ACTION_APPWIDGET_UPDATE with a single
                // EXTRA_APPWIDGET_ID, which onReceive handles itself instead of passing it to the
                // base class.
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                // Using the widget id as request code keeps one PendingIntent per widget, and
                // FLAG_UPDATE_CURRENT replaces its extras on each redraw instead of keeping stale
                // ones.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

                updateIntent = new Intent(
                        context,
                        ValvoNixTextWidgetDarkConfigurationActivity.class);

                // These flags start the configuration screen in a fresh task, clearing whatever
                // task it would otherwise join.
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                updateIntent.putExtra("msisdn", msisdn);
                updateIntent.putExtra("isConfigured", true);

                // This shares the request code with the broadcast above without colliding:
                // activity and broadcast PendingIntents are matched separately, and differing
                // target components also keep them apart.
                pendingIntent = PendingIntent.getActivity(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_settings_button, pendingIntent);

                updateIntent = new Intent(context, MainSlidingActivity.class);
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                updateIntent.putExtra("fromWidget", true);
                updateIntent.putExtra("msisdn", msisdn);
                updateIntent.putExtra("uid", uid);
                updateIntent.putExtra("pwd", pwd);
                updateIntent.putExtra("authId", authId);
                updateIntent.putExtra("socialId", socialId);
                // Both the bundle area and the credit area open the app with the same intent,
                // carrying the decrypted credentials and the "fromWidget" marker.
                pendingIntent = PendingIntent.getActivity(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                views.setOnClickPendingIntent(R.id.layout_bundle, pendingIntent);
                views.setOnClickPendingIntent(R.id.layout_credito_linea, pendingIntent);

                // Gson throws on malformed JSON, and nothing here catches it, so a corrupt cache
                // stops this pass of the loop.
                LineSummaryComplete wb = parseWidgetBundle(lastJson);

                // The widget id is passed twice because updateWidget takes it both as widgetId and
                // as appWidgetId; both refer to the same widget.
                updateWidget(context, msisdn, appWidgetId, wb, mercato, tipoLinea, views, appWidgetId);

            } else {

                // With no cache, the widget is not drawn here; onUpdateRequest builds its own
                // views and fetches data if the widget is marked as configured.
                onUpdateRequest(context, appWidgetManager, appWidgetId, null);
            }
        }
    }

    /**
     * Refreshes one widget. An empty act starts a Worklight connection followed by a remote fetch;
     * a non-empty act redraws only from the cached bundle. In both cases the click intents are
     * attached and the views are pushed at the end.
     */
    public void onUpdateRequest(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final String act) {
        final RemoteViews views;

        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Locale.getDefault();
        String language = setting.getString("language",
                Locale.getDefault().getLanguage().toUpperCase());
        // Same language override as in onUpdate, needed because onReceive can reach this method
        // without onUpdate having run in this instance.
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {
            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // Sets the local dispatch period of Google Analytics to one second, so the event below is
        // sent out shortly after being queued.
        analytics.setLocalDispatchPeriod(1);

        Tracker t = analytics.newTracker(R.xml.global_tracker);
        // One event is sent on every call that gets this far, before the configured check and
        // before any network result is known.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("WIDGET")
                .setAction("Aggiornamento")
                .setLabel("Success")
                .build());

        Tools.windLog("ValvoNixWidgetProvider.onUpdate");

        this.appWidgetManager = appWidgetManager;
        this.mContext = context;

        Tools.windLog("updating ID " + appWidgetId);

        // Reads this widget's own preferences; the credentials are decrypted again because the
        // Worklight branch and the app-opening intent both need them.
        SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);

        final String msisdn = widgetPrefs.getString("msisdn", "");
        final String mercato = widgetPrefs.getString("mercato", "");

        final String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
        final String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
        final String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
        final String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));

        final String ropz = widgetPrefs.getString("ropz", "");
        final String contractCode = widgetPrefs.getString("contractCode", "");


        // A widget not yet marked "isConfigured" gets nothing: no views are built and nothing is
        // pushed.
        final boolean isConfigured = widgetPrefs.getBoolean("isConfigured", false);

        if (isConfigured) {

            if (mercato.equals("INFOSTRADA")) {
                views = new RemoteViews(mContext.getPackageName(),
                        R.layout.widget_text_infostrada_dark);
            } else {
                views = new RemoteViews(mContext.getPackageName(),
                        R.layout.widget_text_dark);
            }

            // Final alias so that the anonymous callbacks can capture the same RemoteViews that
            // the rest of this method keeps filling.
            final RemoteViews views1 = views;

            dark(views);


            // An empty or null act means a full network refresh; any other value skips straight to
            // the cached redraw further down.
            if (TextUtils.isEmpty(act)) {

                // Checked before connecting, so an offline device shows the connection error at
                // once instead of waiting for Worklight to fail.
                if (ConnectionUtils.isNetworkAvailable(context)) {

                    WorklightConnector.initWorklightContext(mContext,

                            // Callback
                            new WorklightConnectListener() {
                                // Connection failure: the progress spinner is swapped for the
                                // refresh button and an error text, and the three counter blocks
                                // are hidden so stale numbers are not shown next to the error.
                                @Override
                                public void onFailure(WLFailResponse response) {
                                    super.onFailure(response);

                                    views1.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views1.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    views1.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                                    views1.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                                    // Connectivity is checked again when the callback runs, to
                                    // pick between the no-internet message and the generic one.
                                    if (!ConnectionUtils.isNetworkAvailable(mContext))
                                        views1.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.widget_error_internet_connection));
                                    else
                                        views1.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.widget_error_generic));
                                    views1.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));

                                    views1.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                                    views1.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                                    views1.setViewVisibility(R.id.layout_internet, View.INVISIBLE);


                                    appWidgetManager.updateAppWidget(appWidgetId, views1);

                                }

                                // Connection succeeded: the spinner is shown and the actual bundle
                                // request is issued through widgetBundleWL, which later replaces
                                // these views with data or an error.
                                @Override
                                public void onSuccess(WLResponse response) {

                                    // The spinner appears only when the device is still online;
                                    // widgetBundleWL checks again and draws the offline error
                                    // itself.
                                    if (ConnectionUtils.isNetworkAvailable(context)) {
                                        views1.setViewVisibility(R.id.widget_progress, View.VISIBLE);
                                        views1.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                                        views1.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
                                        views1.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);
                                    }


                                    widgetBundleWL(mContext, msisdn, ropz, contractCode, appWidgetId, views1);

                                    super.onSuccess(response);
                                }
                            },

                            // Callback
                            new ValvoNixNotyfingChallengeHandler.WidgetCallback() {

                                // Challenge-handler failure: same error layout as the connection
                                // failure, but the text is the handler's own message whenever the
                                // device is online.
                                @Override
                                public void OnFailure(String message) {

                                    views1.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views1.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    views1.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                                    views1.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                                    if (!ConnectionUtils.isNetworkAvailable(mContext))
                                        views1.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
                                    else
                                        views1.setTextViewText(R.id.widget_error_text, message);
                                    views1.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));

                                    views1.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                                    views1.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                                    views1.setViewVisibility(R.id.layout_internet, View.INVISIBLE);


                                    appWidgetManager.updateAppWidget(appWidgetId, views1);

                                }
                            });
                } else {

                    // Offline branch: the widget shows the connection error and hides the counters
                    // without attempting any remote call.
                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                    views.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
                    views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));

                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                    appWidgetManager.updateAppWidget(appWidgetId, views);

                }
            }

            // The callbacks share this same views object, so the click intents added from here on
            // are also part of any push those callbacks make once they run.
            Intent updateIntent = new Intent(
                    context,
                    ValvoNixTextWidgetDarkProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

            // Intent to open the widget configuration
            updateIntent = new Intent(
                    context,
                    ValvoNixTextWidgetDarkConfigurationActivity.class);
            // The configuration intent carries the widget id and "isConfigured" so the screen
            // opens in edit mode for this widget.
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            updateIntent.putExtra("msisdn", msisdn);
            updateIntent.putExtra("isConfigured", true);

            pendingIntent = PendingIntent.getActivity(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_settings_button, pendingIntent);

            // Intent to open the app
            updateIntent = new Intent(context, MainSlidingActivity.class);

            updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            updateIntent.putExtra("fromWidget", true);
            updateIntent.putExtra("msisdn", msisdn);
            updateIntent.putExtra("uid", uid);
            updateIntent.putExtra("pwd", pwd);
            updateIntent.putExtra("authId", authId);
            updateIntent.putExtra("socialId", socialId);

            // Same request code as the settings intent, kept apart because it targets a different
            // activity component.
            pendingIntent = PendingIntent.getActivity(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.layout_bundle, pendingIntent);
            views.setOnClickPendingIntent(R.id.layout_credito_linea, pendingIntent);

            // The cached-redraw path: the spinner and the error text are hidden, and the counters
            // come from the last stored bundle without any network access.
            if (!TextUtils.isEmpty(act)) {
                views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);

                String lastJson = widgetPrefs.getString("widgetBundle", "");
                // Returns null for an empty cache, in which case only the click intents and the
                // visibility changes above are pushed.
                LineSummaryComplete widgetBundle = parseWidgetBundle(lastJson);

                if (widgetBundle != null) {

                    List<LineSummaryRopz> listRopz = new ArrayList<LineSummaryRopz>();

                    // The list is built in priority order, options first, then promos, then the
                    // tariff plan, so get(0) picks the first option, or the first promo if there
                    // are no options, or else the tariff plan. With no options and two promos, the
                    // first promo is chosen.
                    listRopz.addAll(widgetBundle.getLine_options());
                    listRopz.addAll(widgetBundle.getLine_promos());
                    listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));


                    // The tariff plan is always appended, so the list has at least one element and
                    // get(0) cannot run past its end.
                    LineSummaryRopz lsRopz = listRopz.get(0);

                    if (lsRopz != null) {

                        // For a "SUM_PASS" entry, the display name is replaced with the
                        // internet-box title of the isolated shaping whose offer code equals the
                        // stored "ropz"; if several match, the last one wins.
                        if (lsRopz.getType() != null && lsRopz.getType().equals("SUM_PASS")) {

                            if (lsRopz.getShaping_details() != null
                                    && lsRopz.getShaping_details().getIsolatedShapingList() != null) {
                                for (ShapingDetails.IsolatedShapingList isolatedShapingList : lsRopz.getShaping_details().getIsolatedShapingList()) {

                                    if (isolatedShapingList.getIsolatedShaping() != null
                                            && TextUtils.equals(isolatedShapingList.getIsolatedShaping().getOffertaShaping(), ropz)) {
                                        lsRopz.setOption_name(isolatedShapingList.getIsolatedShaping().getTitleInternetBox());
                                    }
                                }
                            }
                        }

                        // updateCounters also stamps lastUpdateTime, which starts the two-minute
                        // window in which onReceive ignores further refreshes.
                        updateCounters(lsRopz, views, widgetBundle, mercato, appWidgetId);
                        views.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
                        // Pushes the redrawn counters now; the unconditional push below repeats it
                        // with the same accumulated views.
                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }
                }

            }

            // Always reached for a configured widget, so the click intents are applied even when
            // the asynchronous fetch has not finished or the cache was empty.
            appWidgetManager.updateAppWidget(appWidgetId, views);

        }
    }

    /**
     * Takes over ACTION_APPWIDGET_UPDATE broadcasts that name a single widget id, which is what
     * the refresh button sends; all other actions, and update broadcasts without that id, go to
     * the base class, which dispatches them to onUpdate, onDeleted and the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Non-update actions reach super here; update actions reach super only through the else
        // branch below, so a single-id refresh never also triggers onUpdate.
        if (!AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction()))
            super.onReceive(context, intent);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {

            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

                SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE);
                // A new password sent with the broadcast is stored under "pwd" as given, before
                // the refresh, so the refresh triggered by this same broadcast already reads it
                // through Crypter.decrypt.
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("newPassword"))) {
                    widgetPrefs.edit().putString("pwd", intent.getStringExtra("newPassword")).commit();
                }
                long nowTime = System.currentTimeMillis();
                // Refreshes at most once every 120000 ms, two minutes, after the last counter
                // update. If counters were drawn at time T, a tap at T plus 90 seconds is ignored
                // and one at T plus 120 seconds goes through.
                if (lastUpdateTime == 0 || nowTime >= lastUpdateTime + 120000) {
                    // The optional "Act" extra picks the path: absent means a network fetch,
                    // present means redraw from the cache.
                    this.onUpdateRequest(context, AppWidgetManager.getInstance(context), widgetId, intent.getStringExtra("Act"));
                }

            } else {
                super.onReceive(context, intent);
            }
        }
    }

    /** The dark look over its layout: its background, white texts and icons. */
    private void dark(RemoteViews views) {
        // Needs mContext to be set already; the background is changed through a reflective setInt
        // call because RemoteViews exposes no direct setter for it.
        views.setInt(R.id.widgetcontent,
                "setBackgroundResource", R.drawable.widget_background_dark);

        views.setTextColor(R.id.widget_credito,
                mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_credito_2,
                mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_linea,
                mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_ropz,
                mContext.getResources().getColor(R.color.white));
        views.setTextColor(R.id.widget_refresh_time,
                mContext.getResources().getColor(R.color.white));

        // The white refresh and settings icons replace the defaults, which would not stand out on
        // the dark background.
        views.setImageViewResource(R.id.widget_refresh,
                R.drawable.widget_update_bianco);
        views.setImageViewResource(R.id.widget_settings,
                R.drawable.widget_setting_bianco);
    }

    /**
     * Fills the widget from a parsed bundle: refresh time, credit, then the counters of the chosen
     * entry and its name, then pushes everything once at the end. widgetId and appWidgetId are
     * expected to be the same id.
     */
    public void updateWidget(Context context, String msisdn, int widgetId, LineSummaryComplete widgetBundle, String mercato, String tipoLinea, RemoteViews views, int appWidgetId) {

        // Data is in hand, so the spinner and the error text give way to the refresh button and
        // the refresh time.
        views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
        views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);

        try {
            // A null bundle, a missing response or an unparseable timestamp all end in the catch,
            // leaving "-" as the refresh time.
            Date lastRefresh = dateInputFormat.parse(widgetBundle.getResponse().getDatetime());
            views.setTextViewText(R.id.widget_refresh_time, timeOutputFormat.format(lastRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            views.setTextViewText(R.id.widget_refresh_time, "-");
        }

        // A null bundle skips credit and counters; only the visibility changes and the
        // refresh-time text are pushed.
        if (widgetBundle != null) {

            updateCredit(views, tipoLinea, widgetBundle);

            List<LineSummaryRopz> listRopz = new ArrayList<LineSummaryRopz>();

            listRopz.addAll(widgetBundle.getLine_options());
            listRopz.addAll(widgetBundle.getLine_promos());
            // Same priority order as in onUpdateRequest: the first option, then the first promo,
            // then the tariff plan.
            listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));

            SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            // The stored "ropz" selects which isolated shaping supplies the display name of a
            // "SUM_PASS" entry.
            String ropz = widgetPrefs.getString("ropz", "");

            LineSummaryRopz lsRopz = listRopz.get(0);

            if (lsRopz != null) {

                if (lsRopz.getType() != null && lsRopz.getType().equals("SUM_PASS")) {

                    if (lsRopz.getShaping_details() != null
                            && lsRopz.getShaping_details().getIsolatedShapingList() != null) {
                        for (ShapingDetails.IsolatedShapingList isolatedShapingList : lsRopz.getShaping_details().getIsolatedShapingList()) {

                            if (isolatedShapingList.getIsolatedShaping() != null
                                    && TextUtils.equals(isolatedShapingList.getIsolatedShaping().getOffertaShaping(), ropz)) {
                                lsRopz.setOption_name(isolatedShapingList.getIsolatedShaping().getTitleInternetBox());
                            }
                        }
                    }
                }

                updateCounters(lsRopz, views, widgetBundle, mercato, widgetId);
                // The header line reads the msisdn, a spaced dash, and the option name, which may
                // have been replaced just above.
                views.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
            }
        }
        // Uses the appWidgetManager field, so onUpdate or onUpdateRequest must have run in this
        // instance beforehand.
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * Chooses which counter blocks appear for one entry. The Itz counter takes priority over plain
     * voice and, when shown, also suppresses data and SMS. Data shown via addDati makes the
     * shaping view unnecessary; otherwise addShapingDetails decides what fills the internet block.
     */
    public void updateCounters(LineSummaryRopz lr, RemoteViews views, LineSummaryComplete widgetBundle, String mercato, int widgetId) {

            // Stamped before any drawing, even when lr is null, so onReceive's two-minute window
            // counts from this call.
            lastUpdateTime = System.currentTimeMillis();

            boolean hasItz = false;
            boolean hasRoam = false;

            if (lr != null) {

                LineSummaryInfoDetails option = lr.getInfoDetails();
                if (option != null) {

                    // Every counter is parsed by Tools.minutiParser, and a block is shown only
                    // when used plus remaining is above zero.
                    int consumoMin = Tools.minutiParser(option.getConsumo_min());
                    int consumoSms = Tools.minutiParser(option.getConsumo_sms());
                    int residuoMin = Tools.minutiParser(option.getResiduo_min());
                    int residuoSms = Tools.minutiParser(option.getResiduo_sms());

                    int consumoDati = Tools.minutiParser(option.getConsumo_dati());
                    int residuoDati = Tools.minutiParser(option.getResiduo_dati());

                    int consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated());
                    int residuoItz = Tools.minutiParser(option.getVoiceItzResidual());

                    // Example: Itz remaining 100 and used 20 gives 120, so addItz fills the voice
                    // slot, hasItz becomes true, and the data and SMS blocks below are skipped.
                    if (residuoItz + consumoItz > 0) {
                        addItz(residuoItz, consumoItz, views);
                        hasItz = true;
                    } else if (consumoMin + residuoMin > 0) {
                        addVoice(residuoMin, consumoMin, views);
                    } else {
                        // No Itz and no voice quantity: the voice block is removed from the layout
                        // instead of showing zero.
                        views.setViewVisibility(R.id.layout_voce, View.GONE);
                    }

                    // Data is shown only without Itz; drawing it sets hasRoam, which skips the
                    // shaping view at the end of this method.
                    if (consumoDati + residuoDati > 0 && !hasItz) {
                        addDati(residuoDati, consumoDati, views, option);
                        hasRoam = true;
                    }

                    // SMS follows the same rule as data, and when it is not drawn the block is
                    // hidden with GONE.
                    if (consumoSms + residuoSms > 0 && !hasItz) {
                        addSms(residuoSms, consumoSms, views);
                    } else
                        views.setViewVisibility(R.id.layout_sms, View.GONE);

                } else {
                    // Without info details there are no voice or SMS figures, so both blocks are
                    // hidden; the internet block is left to addShapingDetails.
                    views.setViewVisibility(R.id.layout_voce, View.GONE);
                    views.setViewVisibility(R.id.layout_sms, View.GONE);
                }

                // Reached whenever the data counter was not drawn, whether because of Itz, zero
                // data, or missing details.
                if (!hasRoam) {
                    addShapingDetails(lr, widgetBundle, views, widgetId);
                }
            }
    }

    /**
     * Shows remaining data, or a stop layout when the rounded remaining share is 0%.
     */
    public void addInternetRoam(int residuoDati, int consumoDati, RemoteViews views, LineSummaryInfoDetails option) {

        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        // Remaining share as a whole percent: remaining 30 and used 70 give 30. Remaining 1 and
        // used 300 round to 0 and get the stop layout. If both are 0, the division yields NaN and
        // Math.round returns 0, which also selects the stop layout.
        int percResiduaDati = (int) Math.round((double) residuoDati / (residuoDati + consumoDati) * 100);

        if (percResiduaDati == 0) {
            RemoteViews datiViews = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.widget_contatore_dati_stop_text
            );
            views.addView(R.id.layout_internet, datiViews);
        } else {


            RemoteViews datiViews = new RemoteViews(
                    mContext.getPackageName(),
                    R.layout.widget_contatore_dati_text);
            // Unlike the other add helpers, this one does not clear layout_internet first, so the
            // new counter is appended to whatever that container already holds.
            views.addView(R.id.layout_internet, datiViews);


            views.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.light_gray));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
            views.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.white));

            // The figure shown is the remaining amount only; the used amount matters only for the
            // percentage above.
            double datiRes = Tools.datiParser(option.getResiduo_dati());


            // Megabyte values show as truncated integers, 512.7 becomes "512"; any other unit
            // keeps its decimal form, such as "1.5".
            if (option.getResiduo_dati().contains("MB")) {
                views.setTextViewText(R.id.widget_contatore_dati_text, "" + (int) datiRes);
            } else {
                views.setTextViewText(R.id.widget_contatore_dati_text, "" + datiRes);
            }

        }
    }

    /**
     * Shows remaining minutes in the voice slot, in red when getInterval returns 0 or 1 for these
     * used and remaining amounts, and in white with a grey label otherwise.
     */
    public void addVoice(int residuoMin, int consumoMin, RemoteViews views) {
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);

        RemoteViews minutiViews = new RemoteViews(
                mContext.getPackageName(),
                R.layout.widget_contatore_voce_text);
        // The container is cleared before adding, so repeated refreshes on the same RemoteViews do
        // not stack several copies of the counter.
        views.removeAllViews(R.id.layout_voce);
        // The child layout must be added before the colour and text calls below, because those
        // calls target views inside it by id and are applied in order.
        views.addView(R.id.layout_voce, minutiViews);

        // The last argument is 0 here and for Itz, but 1 for SMS and data; the two middle zeros
        // are passed as they are in every call.
        int result = IndicatorPromoCreator.getInterval((consumoMin), residuoMin, 0, 0);

        if (result == 0 || result == 1) {
            views.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_red);
            views.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.red));

        } else {
            views.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.light_gray));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_bianco);
            views.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.white));
        }

        views.setTextViewText(R.id.widget_contatore_voce_text, "" + residuoMin);
    }

    /**
     * Same flow as addVoice but with the Itz layout and icons; it writes to the voice text, label
     * and image ids, so the Itz layout uses those same ids.
     */
    public void addItz(int residuoMin, int consumoMin, RemoteViews views) {
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);

        RemoteViews minutiViews = new RemoteViews(
                mContext.getPackageName(),
                R.layout.widget_contatore_itz_text);
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, minutiViews);

        int result = IndicatorPromoCreator.getInterval((consumoMin), residuoMin, 0, 0);

        if (result == 0 || result == 1) {
            views.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_red);
            views.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.red));

        } else {
            views.setTextColor(R.id.label_voce, mContext.getResources().getColor(R.color.light_gray));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_bianco);
            views.setTextColor(R.id.widget_contatore_voce_text, mContext.getResources().getColor(R.color.white));
        }

        views.setTextViewText(R.id.widget_contatore_voce_text, "" + residuoMin);
    }

    /**
     * Shows remaining SMS, red for interval results 0 or 1, white otherwise; the container is
     * cleared first so the block never holds more than one counter.
     */
    public void addSms(int residuoSms, int consumoSms, RemoteViews views) {
        views.setViewVisibility(R.id.layout_sms, View.VISIBLE);

        RemoteViews minutiViews = new RemoteViews(
                mContext.getPackageName(),
                R.layout.widget_contatore_sms_text);
        views.removeAllViews(R.id.layout_sms);
        views.addView(R.id.layout_sms, minutiViews);

        int result = IndicatorPromoCreator.getInterval((consumoSms), residuoSms, 0, 1);
        if (result == 0 || result == 1) {
            views.setTextColor(R.id.widget_contatore_sms_text, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_red);
            views.setTextColor(R.id.label_sms, mContext.getResources().getColor(R.color.red));

        } else {
            views.setTextColor(R.id.label_sms, mContext.getResources().getColor(R.color.light_gray));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_bianco);
            views.setTextColor(R.id.widget_contatore_sms_text, mContext.getResources().getColor(R.color.white));
        }

        views.setTextViewText(R.id.widget_contatore_sms_text, "" + residuoSms);
    }

    /**
     * Shows remaining data with a gauge image from getImage, converting megabytes to gigabytes
     * when the used and remaining values come in different units, and colouring the text, label
     * and icon by getInterval.
     */
    public void addDati(int residuoDati, int consumoDati, RemoteViews views, LineSummaryInfoDetails option) {

        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);

        RemoteViews datiViews = new RemoteViews(
                mContext.getPackageName(),
                R.layout.widget_contatore_dati_text);
        views.removeAllViews(R.id.layout_internet);
        views.addView(R.id.layout_internet, datiViews);

        double datiCon = 0;
        double datiRes = 0;


        // Tools.datiParser reduces each string to a number; the units stay in the original
        // strings, which the checks below use to convert.
        datiCon = Tools.datiParser(option.getConsumo_dati());
        datiRes = Tools.datiParser(option.getResiduo_dati());
        int internetContImage;


        // Porta consumo e residuo alla stessa unità prima di scegliere l'immagine
        if (option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB")) {
            // Example: used "500 MB" and remaining "2 GB" give getImage roughly 0.49 and 2, both
            // in gigabytes, assuming datiParser returns 500 and 2.
            internetContImage = IndicatorPromoCreator.getImage((datiCon / 1024), datiRes, 0, 0, true, true, false);
        } else {
            if (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")) {

                internetContImage = IndicatorPromoCreator.getImage((datiCon), datiRes / 1024, 0, 0, true, true, false);
            } else {
                // Same unit on both sides, or neither string matching the checks, means the
                // numbers go in unchanged.
                internetContImage = IndicatorPromoCreator.getImage((datiCon), datiRes, 0, 0, true, true, false);
            }
        }


        if (option.getResiduo_dati().contains("MB")) {
            views.setTextViewText(R.id.widget_contatore_dati_text, "" + (int) datiRes);
        } else {
            views.setTextViewText(R.id.widget_contatore_dati_text, "" + datiRes);
        }

        // Unlike getImage, the colour check gets the raw numbers without unit conversion.
        int result = IndicatorPromoCreator.getInterval((datiCon), datiRes, 0, 1);

        if (result == 0 || result == 1) {
            views.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.red));
            views.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
        } else {
            views.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.white));
            views.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        }

        // The gauge picture chosen above is set last, after the colour changes.
        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);

    }

    /**
     * Draws the internet block from shaping percentages when no data counter was shown. It hides
     * the block first, and only a matching branch below shows it again through createShapingView.
     * Any exception hides the gauge view instead of breaking the whole widget.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addShapingDetails(LineSummaryRopz lr, LineSummaryComplete widgetBundle, RemoteViews views, int widgetId) {

        ShapingDetails sd = lr.getShaping_details();
        Family fam = lr.getFamily();

        // Hidden up front, so if no branch below calls createShapingView the internet block stays
        // out of the layout.
        views.setViewVisibility(R.id.layout_internet, View.GONE);

        try {

            // Senza dettagli sull'opzione si usano quelli del piano tariffario
            if (sd == null) {
                try {
                    // A missing tariff plan throws here; the empty catch keeps sd null, which
                    // skips all drawing below.
                    sd = widgetBundle.getLine_tariffplan().getShaping_details();
                } catch (Exception ex) {

                }
            }

            if (sd != null) {

                String isolatedValue = "";
                String type = lr.getType();
                // The three values compared below are the overall total, the family percentage,
                // and the isolated percentage found for the active entry.
                String master = sd.getPerc_vol_tot(); //va bene per FAM
                String family = sd.getPerc_vol_family(); //va bene per FAMILY SHAPING

                List<ShapingDetails.IsolatedShapingList> isl = sd.getIsolatedShapingList();

                // The stored "ropz" picks which isolated shaping entry applies; with several
                // matches, the last one's percentage is kept.
                String activeRopz = mContext.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE).getString("ropz", "");

                if (isl != null && !isl.isEmpty()) {

                    for (ShapingDetails.IsolatedShapingList isisl : isl) {
                        if (isisl.getIsolatedShaping() != null
                                && TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)) {


                            isolatedValue = isisl.getIsolatedShaping().getPercVolTot();
                        }
                    }

                }

                boolean isShaped = false;

                // Counted as shaped only when all three percentages are empty or exactly "0".
                // Example: master "0", family "", isolated "0" gives true; master "0", family "30"
                // gives false.
                if (isNullOrZero(master) && isNullOrZero(family) && isNullOrZero(isolatedValue))
                    isShaped = true;

                if (TextUtils.equals(type, "FAM")) {
                    // For "FAM", the family percentage is used only when both the shaping details
                    // and the family carry a family code; otherwise the overall total is used, as
                    // for other types.
                    if (!TextUtils.isEmpty(sd.getCod_offer_family()) && fam != null && !TextUtils.isEmpty(fam.getCodiceFamiglia())) {
                        if (!TextUtils.isEmpty(sd.getCom_threshold_family()) && !TextUtils.isEmpty(family)) {
                            // Drawn only when the family threshold and the family percentage are
                            // both present; otherwise nothing is drawn and the block stays hidden.
                            createShapingView(family, isShaped, views);
                        }
                    } else {
                        if (!TextUtils.isEmpty(sd.getCom_threshold()) && !TextUtils.isEmpty(master)) {
                            // Example: master "0" while family is "30" makes isShaped false, so
                            // createShapingView shows a red "0%" instead of the stop layout.
                            createShapingView(master, isShaped, views);
                        }
                    }
                } else if (type != null && type.equals("SUM_PASS")) {

                    // For "SUM_PASS", each isolated entry whose offer code matches the stored
                    // "ropz" is drawn; with several matches the last one drawn remains, because
                    // each call clears the container.
                    if (isl != null && !isl.isEmpty()) {

                        for (ShapingDetails.IsolatedShapingList isisl : isl) {
                            if (isisl.getIsolatedShaping() != null
                                    && TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)) {
                                createShapingView(isisl.getIsolatedShaping().getPercVolTot(), isShaped, views);
                            }
                        }

                    }

                } else {
                    // Every other type, including a null one, shows the overall total when a
                    // threshold and a percentage are both present.
                    if (!TextUtils.isEmpty(sd.getCom_threshold()) && !TextUtils.isEmpty(master)) {
                        createShapingView(master, isShaped, views);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading shaping data hides the gauge view; the rest of the widget
            // is still pushed by the caller.
            views.setViewVisibility(R.id.widget_contatore_internet, View.GONE);
        }
    }

    /**
     * True for null, the empty string, and the exact text "0"; strings such as "0.0" or " 0" count
     * as non-zero.
     */
    public boolean isNullOrZero(String str) {
        boolean res = false;
        if (TextUtils.isEmpty(str) || TextUtils.equals(str, "0")) {
            res = true;
        }
        return res;
    }

    /**
     * Fills the internet block from a percentage string: a non-zero value shows as "N%" in white,
     * while "0" shows either the stop layout when isShaped is true, or a red "0%" when it is
     * false.
     */
    public void createShapingView(String percent, boolean isShaped, RemoteViews views) {
        RemoteViews datiViews = new RemoteViews(
                mContext.getPackageName(),
                R.layout.widget_contatore_dati_text);
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        // Cleared before any add, so each call leaves exactly one child in the internet container.
        views.removeAllViews(R.id.layout_internet);

        // Compared as text: "45" becomes "45%", while "0.0" is not equal to "0" and is shown as
        // "0.0%".
        if (!percent.equals("0")) {
            views.addView(R.id.layout_internet, datiViews);
            views.setTextViewText(R.id.widget_contatore_dati_text, percent + "%");
            datiViews.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.white));
            views.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.light_gray));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        } else {
            if (isShaped) {
                RemoteViews datiViews1 = new RemoteViews(
                        mContext.getPackageName(),
                        R.layout.widget_contatore_dati_stop_text);
                // Fully shaped: the stop layout and a red icon, with no percentage text.
                views.addView(R.id.layout_internet, datiViews1);
                views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
            } else {
                RemoteViews datiViews1 = new RemoteViews(
                        mContext.getPackageName(),
                        R.layout.widget_contatore_dati_text);

                views.addView(R.id.layout_internet, datiViews1);

                views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
                views.setTextColor(R.id.label_dati, mContext.getResources().getColor(R.color.light_gray));
                // Some other percentage is non-zero, so this value is shown as a red "0%" instead
                // of the stop layout.
                datiViews1.setTextViewText(R.id.widget_contatore_dati_text, "0%");
                datiViews1.setTextColor(R.id.widget_contatore_dati_text, mContext.getResources().getColor(R.color.red));
            }
        }
    }

    /**
     * Only "PRE" lines show the credit, split into a whole part and a decimal part; for any other
     * value all three credit views are made invisible, which keeps their space in the layout.
     */
    public void updateCredit(RemoteViews views, String tipoLinea, LineSummaryComplete widgetBundle) {
        if (tipoLinea.equals("PRE")) {

            String credit = widgetBundle.getCredit_balance_value();

            views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
            views.setViewVisibility(R.id.widget_linea, View.VISIBLE);

            try {
                // Splits on a literal dot, because the argument is a regex and must be escaped.
                // "12.50" gives "12," and "50". A value without a dot has no second element, and a
                // null credit throws, so both end in the catch and show "-".
                String[] euros = credit.split("\\.");
                views.setTextViewText(R.id.widget_credito, euros[0] + ",");
                views.setTextViewText(R.id.widget_credito_2, "" + euros[1]);
            } catch (Exception e) {
                e.printStackTrace();
                views.setTextViewText(R.id.widget_credito, "-");
                views.setTextViewText(R.id.widget_credito_2, "");
            }

        } else {

            views.setViewVisibility(R.id.widget_linea, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);

        }
    }

    /**
     * Turns cached or freshly fetched JSON into a LineSummaryComplete using the formatted Gson
     * parser; null or empty input returns null, and malformed JSON throws a Gson exception to the
     * caller.
     */
    public LineSummaryComplete parseWidgetBundle(String json) {

        Tools.windLog("ValvoNixWidgetProvider.LineSummaryComplete");

        Gson gson = FormattedGsonBuilder.getFormattedParser();

        if (json != null && !TextUtils.isEmpty(json)) {
            LineSummaryComplete widgetBundle = gson.fromJson(json, LineSummaryComplete.class);
            return widgetBundle;

        }
        return null;
    }

    /**
     * Runs the remote bundle procedure for one widget. On success with status "0" it caches the
     * full JSON under "widgetBundle" and redraws the widget; any other outcome draws an error
     * state on the given views, which were already prepared by onUpdateRequest.
     */
    public void widgetBundleWL(final Context mContext, final String numero, final String ropz, final String contractCode, final int appWidgetId, final RemoteViews views) {

        widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);

        // Credentials are read fresh from the preferences rather than taken from the caller, so a
        // password saved by onReceive is already used here.
        String uid = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
        String pwd = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
        String socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
        String authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));

        String adapterName = "WIDEAdapterExtended";
        String procedureName = "";
        String name = "";
        String secure = "";

        final String tipoComm = widgetPrefs.getString("mercato", "");
        final String tipoPagamento = widgetPrefs.getString("tipoLinea", "");

        // A uid and password pair takes precedence; the socialId and authId pair is used only when
        // the first pair is incomplete. If neither is complete, the procedure name and both
        // credentials stay empty.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
            procedureName = "widgetBundles";
            name = uid;
            secure = pwd;
        } else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
            procedureName = "widgetBundlesFacebook";
            name = socialId;
            secure = authId;
        }

        Tools.windLog(numero + " " + ropz + " " + contractCode + " " + tipoPagamento + " " + tipoComm);

        // The parameter order is name, secret, msisdn, ropz, contract code, line type, market, and
        // it must match what the remote procedure expects.
        String[] localizeParameter = Tools.getLocalizedParameterArray(mContext, name, secure, numero, ropz, contractCode,
                tipoPagamento,
                tipoComm);

        if (ConnectionUtils.isNetworkAvailable(mContext)) {

            WorklightConnector.callRemoteMethod(
                    mContext,
                    adapterName,
                    procedureName, localizeParameter, new WLResponseListener() {

                        // Remote Method Calling Failure Handler, Handles Exception
                        @Override
                        public void onFailure(WLFailResponse failResponse) {
                            // Request Failed, The Error Message is accessible in (failResponse)

                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            // Request failure: the spinner gives way to the refresh button and an
                            // error text, and the counters are hidden so no stale figures remain
                            // beside the error.
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

                            if (!ConnectionUtils.isNetworkAvailable(mContext))
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                            else {
                                try {
                                    // A "401" status in the failure JSON shows the username error;
                                    // a missing or non-JSON body throws, and the catch falls back
                                    // to the generic message.
                                    if (failResponse.getResponseJSON().getString("statusCode").equals("401"))
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_username));
                                    else
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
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

                        // Successfully Calling Service, Success Response is
                        // accessible in onSuccess function
                        @Override
                        public void onSuccess(WLResponse response) {

                            try {

                                Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

                                JSONObject jObj = response.getResponseJSON();

                                // Only status "0" counts as success; any other status draws the
                                // generic or connection error below.
                                if (jObj.getJSONObject("response").getString("status").equals("0")) {


                                    // The whole response object is parsed and cached, not just its
                                    // inner "response" part, so the cache holds the same JSON that
                                    // onUpdate and the cached-redraw path parse later.
                                    final LineSummaryComplete widgetBundle = parseWidgetBundle(jObj.toString());

                                    if (widgetBundle != null) {

                                        SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
                                        // commit writes synchronously, so the cache is on disk
                                        // before the redraw and before any later onUpdate reads
                                        // it.
                                        widgetPrefs.edit().putString("widgetBundle", jObj.toString()).commit();

                                        // The market and line type read from the preferences are
                                        // passed on in the order updateWidget expects.
                                        updateWidget(mContext, numero, appWidgetId, widgetBundle, tipoComm, tipoPagamento, views, appWidgetId);
                                    }

                                } else {

                                    // The server answered with a non-zero status: the counters are
                                    // hidden and an error text is shown, with the wording chosen
                                    // by current connectivity.
                                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                                    if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                                        views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                                    } else {
                                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                                        views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));
                                    }

                                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                                    appWidgetManager.updateAppWidget(appWidgetId, views);

                                }

                            } catch (Exception e) {

                                // Un solo nuovo tentativo prima di mostrare lo stato corrente
                                if (count < 1) {
                                    e.printStackTrace();
                                    // count is an instance field, so this increment permits
                                    // exactly one retry, which repeats the whole remote call with
                                    // the same arguments.
                                    count++;
                                    widgetBundleWL(mContext, numero, ropz, contractCode, appWidgetId, views);
                                } else {
                                    // After the retry, the views are shown again with whatever
                                    // values they last held, with no error text.
                                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
                                    views.setViewVisibility(R.id.layout_sms, View.VISIBLE);
                                    views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
                                    appWidgetManager.updateAppWidget(appWidgetId, views);
                                }
                            }

                        }
                    }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                        @Override
                        public void OnFailure(String message) {

                            // Challenge-handler failure during the call: the same error layout,
                            // showing the handler's message whenever the device is online.
                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext))
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                            else
                                views.setTextViewText(R.id.widget_error_text, message);
                            views.setTextColor(R.id.widget_error_text, mContext.getResources().getColor(R.color.white));

                            views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    });

        } else {
            // Offline before the call: the connection error is shown at once and no remote request
            // is made.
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

    /**
     * Runs when widget instances are removed: each instance's preferences, including cached JSON
     * and stored credentials, are cleared, and its id is released.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        Tools.windLog("ValvoNixWidgetProvider.onDeleted");

        for (int appWidgetId : appWidgetIds) {
            SharedPreferences prefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            // Clearing with commit empties the preferences synchronously, so a reused id would
            // start with no cache or configuration.
            prefs.edit().clear().commit();
        }

        // Each removed id is released through an AppWidgetHost built with host id 0.
        AppWidgetHost host = new AppWidgetHost(context, 0);
        for (int appWidgetId : appWidgetIds)
            host.deleteAppWidgetId(appWidgetId);
    }
}
