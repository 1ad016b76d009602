/*
 * Drives a home-screen widget that shows a phone line's prepaid credit and its voice, SMS and data
 * counters, with a separate store for each widget id. onUpdate redraws each widget from the JSON
 * bundle cached in that widget's preferences, or hands off to onUpdateRequest when nothing is
 * cached. onReceive sends refresh taps to onUpdateRequest, which either redraws from the cache or
 * initializes the Worklight context and then calls widgetBundleWL. widgetBundleWL asks a remote
 * adapter for fresh data, caches the returned JSON and passes the parsed bundle to updateWidget,
 * which fills the credit, refresh time and counters through updateCounters and its helpers. The
 * helpers read the appWidgetManager and mContext fields, so onUpdate or onUpdateRequest must set
 * these before any drawing happens.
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

public class ValvoNixWidgetProvider extends AppWidgetProvider {

    /**
     * Assigned in onUpdate and onUpdateRequest. updateWidget and the Worklight callbacks use it to
     * push views, so it must be set before they run.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Used by the counter builders to create nested RemoteViews and to read colors. It is null
     * until onUpdate or onUpdateRequest assigns it.
     */
    private Context mContext;
    /**
     * Assigned by widgetBundleWL to the preferences of the widget being fetched. The other methods
     * open their own local preference objects.
     */
    private SharedPreferences widgetPrefs;
    /**
     * Time in milliseconds of the last counter draw, written by updateCounters. onReceive skips a
     * refresh until 120000 ms have passed since then, and zero means nothing has been drawn yet by
     * this instance.
     */
    private long lastUpdateTime = 0;
    /**
     * Counts how often widgetBundleWL has retried after an exception while handling a success
     * response. It is only ever incremented, so one provider instance retries at most once.
     */
    private int count;
    /**
     * Parses the response datetime, a fourteen-digit string running from year to seconds.
     */
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    /**
     * Keeps only hour and minute for the last-refresh label, so a time part of 093000 is shown as
     * 09:30.
     */
    DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

    /**
     * The framework calls this for a set of widget ids. Each widget with a cached bundle is
     * redrawn without a network call, and each widget without one is passed to onUpdateRequest
     * with a null action, which fetches fresh data.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Reads the app's saved language from "settings". When none is stored, the default equals
        // the device language, so the branch below is skipped.
        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
        String defaultLanguage = Locale.getDefault().getLanguage().toUpperCase();

        // The resource configuration is switched only when the saved language differs from the
        // device's, so strings placed on the widget follow the app's choice. For example, a saved
        // "EN" on a device whose language is "IT" applies a Locale built from "EN".
        if (!language.equals(defaultLanguage)) {
            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
        }

        // Perform this loop procedure for each App Widget that belongs to this provider
        this.appWidgetManager = appWidgetManager;
        // These fields must be set before updateWidget and the add* helpers run, because those
        // methods read them and do not take them as parameters.
        this.mContext = context;

        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            final int appWidgetId = appWidgetIds[i];

            // Each widget has its own preferences file named "widgets" plus its id, for example
            // "widgets42". It holds the line number, market, line type, cached bundle, ropz and
            // the encrypted credentials.
            SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            final String numero = widgetPrefs.getString("msisdn", "");
            final String mercato = widgetPrefs.getString("mercato", "");
            final String tipoLinea = widgetPrefs.getString("tipoLinea", "");
            String widgetBundle = widgetPrefs.getString("widgetBundle", "");
            // Credentials are stored encrypted. They are decrypted here because the launch intent
            // below carries them in plain form.
            final String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
            final String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
            final String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
            final String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));

            // A non-empty cached bundle lets the widget be drawn offline. The else branch falls
            // back to a network refresh.
            if (!TextUtils.isEmpty(widgetBundle)) {
                RemoteViews views;
                // A market of "INFOSTRADA" selects a separate layout. Any other value, including
                // an empty one, uses the standard layout.
                if (mercato.equals("INFOSTRADA")) {
                    views = new RemoteViews(context.getPackageName(), R.layout.widget_infostrada);
                } else {
                    views = new RemoteViews(context.getPackageName(), R.layout.widget);
                }

                // Pushes the bare layout first. updateWidget pushes the same views again once they
                // are filled.
                appWidgetManager.updateAppWidget(appWidgetId, views);

                Intent updateIntent = new Intent(context, ValvoNixWidgetProvider.class);
                updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                // The widget id serves as the request code, so each widget gets its own broadcast.
                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent for that id
                // instead of keeping stale ones, and the tap comes back to onReceive as
                // ACTION_APPWIDGET_UPDATE with this single id.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                //adds OnClickListener action to refresh button
                views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

                // The settings button reopens the configuration activity for this widget id,
                // carrying the line number and an isConfigured flag set to true.
                Intent configIntent = new Intent(context, ValvoNixWidgetConfigurationActivity.class);
                configIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                configIntent.addCategory(Intent.CATEGORY_DEFAULT);
                configIntent.addCategory(Intent.CATEGORY_HOME);
                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                configIntent.putExtra("msisdn", numero);
                configIntent.putExtra("isConfigured", true);
                PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_settings_button, configPendingIntent);

                // Tapping the bundle area or the credit area opens the main activity, with
                // fromWidget and the decrypted credentials passed as extras.
                Intent appIntent = new Intent(context, MainSlidingActivity.class);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                appIntent.putExtra("fromWidget", true);
                appIntent.putExtra("msisdn", numero);
                appIntent.putExtra("uid", uid);
                appIntent.putExtra("pwd", pwd);
                appIntent.putExtra("authId", authId);
                appIntent.putExtra("socialId", socialId);
                // This reuses the request code of the settings PendingIntent but targets a
                // different activity, so the two intents do not match and neither replaces the
                // other.
                PendingIntent appPendingIntent = PendingIntent.getActivity(context, appWidgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                views.setOnClickPendingIntent(R.id.layout_bundle, appPendingIntent);
                views.setOnClickPendingIntent(R.id.layout_credito_linea, appPendingIntent);

                // This cannot return null here, because the branch has already ruled out an empty
                // bundle. Malformed JSON would throw out of this method.
                LineSummaryComplete wb = parseWidgetBundle(widgetBundle);

                // The widget id is passed twice because updateWidget takes it both as widgetId and
                // as appWidgetId.
                this.updateWidget(context, numero, appWidgetId, wb, mercato, tipoLinea, views, appWidgetId);
            } else {
                // A null action makes onUpdateRequest take the network path.
                onUpdateRequest(context, appWidgetManager, appWidgetId, null);
            }
        }
    }

    /**
     * Rebuilds one widget. An empty act fetches fresh data through Worklight, while a non-empty
     * act redraws from the cached bundle, and both paths rebind the three click intents. Nothing
     * is drawn unless the widget's isConfigured preference is true.
     */
    public void onUpdateRequest(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String act) {
        // Records a WIDGET "Aggiornamento" event with a one-second local dispatch period on every
        // call, before the configured check, so unconfigured widgets are counted too.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // Set Local Dispatch Interval
        analytics.setLocalDispatchPeriod(1);
        // Get tracker.
        Tracker t = analytics.newTracker(R.xml.global_tracker);
        // Send an event.
        t.send(new HitBuilders.EventBuilder().setCategory("WIDGET").setAction("Aggiornamento").setLabel("Success").build());

        Tools.windLog("ValvoNixWidgetProvider.onUpdate");

        this.appWidgetManager = appWidgetManager;
        this.mContext = context;

        Tools.windLog("updating ID " + appWidgetId);

        // The per-widget preferences are read through the mContext field, which is assigned just
        // above.
        SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
        final String msisdn = widgetPrefs.getString("msisdn", "");
        final String mercato = widgetPrefs.getString("mercato", "");
        final String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
        final String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
        final String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
        final String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));
        // ropz selects which isolated shaping entry names and sizes the data counter. contractCode
        // is only forwarded to the adapter.
        final String ropz = widgetPrefs.getString("ropz", "");
        final String contractCode = widgetPrefs.getString("contractCode", "");
        final boolean isConfigured = widgetPrefs.getBoolean("isConfigured", false);

        // A widget whose configuration is not finished is left untouched.
        if (isConfigured) {
            RemoteViews views;
            if (mercato.equals("INFOSTRADA")) {
                views = new RemoteViews(mContext.getPackageName(), R.layout.widget_infostrada);
            } else {
                views = new RemoteViews(mContext.getPackageName(), R.layout.widget);
            }

            // A null or empty act, which comes from onUpdate or from a refresh tap without an
            // "Act" extra, means fetch from the network.
            if (TextUtils.isEmpty(act)) {
                if (ConnectionUtils.isNetworkAvailable(context)) {
                    final RemoteViews views1 = views;
                    // widgetBundleWL is started only from onSuccess, so the adapter call never
                    // runs before the Worklight context has been initialized.
                    WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {
                        @Override
                        public void onFailure(WLFailResponse wlFailResponse) {
                            super.onFailure(wlFailResponse);

                            views1.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views1.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views1.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views1.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

                            if (!ConnectionUtils.isNetworkAvailable(ValvoNixWidgetProvider.this.mContext)) {
                                views1.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
                            } else {
                                views1.setTextViewText(R.id.widget_error_text, ValvoNixWidgetProvider.this.mContext.getResources().getString(R.string.widget_error_generic));
                            }

                            views1.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                            views1.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                            views1.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                            appWidgetManager.updateAppWidget(appWidgetId, views1);
                        }

                        @Override
                        public void onSuccess(WLResponse wlResponse) {
                            // Shows the spinner while the adapter call is pending. Every callback
                            // of widgetBundleWL hides it again.
                            if (ConnectionUtils.isNetworkAvailable(context)) {
                                views1.setViewVisibility(R.id.widget_progress, View.VISIBLE);
                                views1.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                                views1.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
                                views1.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);

                            }

                            ValvoNixWidgetProvider.this.widgetBundleWL(ValvoNixWidgetProvider.this.mContext, msisdn, ropz, contractCode, appWidgetId, views1);
                            super.onSuccess(wlResponse);
                        }
                    }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                        // When the challenge handler fails, its own message is shown, unless the
                        // network is down.
                        @Override
                        public void OnFailure(String message) {
                            views1.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views1.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views1.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views1.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

                            if (!ConnectionUtils.isNetworkAvailable(ValvoNixWidgetProvider.this.mContext)) {
                                views1.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
                            } else {
                                views1.setTextViewText(R.id.widget_error_text, message);
                            }

                            views1.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                            views1.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                            views1.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                            appWidgetManager.updateAppWidget(appWidgetId, views1);
                        }
                    });
                } else {
                    // With no network, the error state is prepared here and sent by the final
                    // updateAppWidget call of this method.
                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                    views.setTextViewText(R.id.widget_error_text, context.getResources().getString(R.string.error_connection));
                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                }
            }

            // Each new RemoteViews replaces the whole widget, so the click intents must be bound
            // again every time or the buttons would stop responding.
            Intent updateIntent = new Intent(context, ValvoNixWidgetProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            //adds OnClickListener action to refresh button
            views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

            Intent configIntent = new Intent(context, ValvoNixWidgetConfigurationActivity.class);
            configIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            configIntent.addCategory(Intent.CATEGORY_HOME);
            configIntent.addCategory(Intent.CATEGORY_DEFAULT);
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            configIntent.putExtra("msisdn", msisdn);
            configIntent.putExtra("isConfigured", true);

            // putExtra overwrites these same keys with the same values, so the intent does not
            // change.
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            configIntent.putExtra("msisdn", msisdn);
            configIntent.putExtra("isConfigured", true);

            final PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.widget_settings_button, configPendingIntent);

            Intent appIntent = new Intent(context, MainSlidingActivity.class);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appIntent.putExtra("fromWidget", true);
            appIntent.putExtra("msisdn", msisdn);
            appIntent.putExtra("uid", uid);
            appIntent.putExtra("pwd", pwd);
            appIntent.putExtra("authId", authId);
            appIntent.putExtra("socialId", socialId);
            PendingIntent appPendingIntent = PendingIntent.getActivity(context, appWidgetId, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            views.setOnClickPendingIntent(R.id.layout_bundle, appPendingIntent);
            views.setOnClickPendingIntent(R.id.layout_credito_linea, appPendingIntent);

            // A non-empty act redraws from the cache without any network call. The refresh
            // controls are shown and the spinner and error text are hidden.
            if (!TextUtils.isEmpty(act)) {
                views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                String widgetBundle = widgetPrefs.getString("widgetBundle", "");

                LineSummaryComplete wb = parseWidgetBundle(widgetBundle);

                // The result is null when nothing is cached, and then only the rebound click
                // intents are pushed.
                if (wb != null) {
                    // Options come first, then promos, then the tariff plan converted to the same
                    // type. Only element 0 is drawn, so an option wins over a promo, and the
                    // tariff plan is used only when both lists are empty.
                    List<LineSummaryRopz> listRopz = new ArrayList<>();
                    listRopz.addAll(wb.getLine_options());
                    listRopz.addAll(wb.getLine_promos());
                    listRopz.add(Tools.convertToRopz(wb.getLine_tariffplan()));

                    LineSummaryRopz lsRopz = listRopz.get(0);
                    if (lsRopz != null) {
                        // For a SUM_PASS entry, the display name comes from the isolated shaping
                        // whose offertaShaping equals the saved ropz. If several entries match,
                        // the last one wins.
                        if (lsRopz.getType() != null && lsRopz.getType().equals("SUM_PASS") && lsRopz.getShaping_details() != null && lsRopz.getShaping_details().getIsolatedShapingList() != null) {
                            for (ShapingDetails.IsolatedShapingList isolatedShapingList : lsRopz.getShaping_details().getIsolatedShapingList()) {
                                if (isolatedShapingList.getIsolatedShaping() != null && TextUtils.equals(isolatedShapingList.getIsolatedShaping().getOffertaShaping(), ropz)) {
                                    lsRopz.setOption_name(isolatedShapingList.getIsolatedShaping().getTitleInternetBox());
                                }
                            }
                        }

                        updateCounters(lsRopz, views, wb, mercato, appWidgetId);

                        // The header reads as the line number, a dash, then the option name.
                        views.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());

                        appWidgetManager.updateAppWidget(appWidgetId, views);
                    }
                }
            }
            // Final push. On the cached-act path this sends the same views a second time.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * super.onReceive runs first, so the standard broadcasts still reach onUpdate and onDeleted.
     * An ACTION_APPWIDGET_UPDATE that carries a single widget id, such as a refresh tap, is then
     * handled here through onUpdateRequest.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            final int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

            // When there is no single id, the broadcast is given to super.onReceive.
            if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                super.onReceive(context, intent);
            } else {

                SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE);
                // A "newPassword" extra is written to the widget's pwd preference before the
                // refresh runs, so the fetch reads it from there.
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("newPassword"))) {
                    widgetPrefs.edit().putString("pwd", intent.getStringExtra("newPassword")).commit();
                }

                long now = System.currentTimeMillis();

                Tools.windLog("last: " + lastUpdateTime + " now: " + now + " limit: " + lastUpdateTime + 120000L);
                // Refreshes only when nothing has been drawn yet or at least two minutes have
                // passed. For example, with the last draw at 1000000 ms, a tap at 1060000 is
                // dropped and a tap at 1120000 runs. The "Act" extra then chooses between cache
                // and network.
                if (lastUpdateTime == 0 || now >= lastUpdateTime + 120000L) {
                    //update widget picking id from intent
                    onUpdateRequest(context, AppWidgetManager.getInstance(context), widgetId, intent.getStringExtra("Act"));

                }
            }
        }
    }

    /**
     * Fills the views from a parsed bundle and pushes them: refresh time, prepaid credit, then the
     * counters and header for the first option, promo or tariff-plan entry. widgetId is used for
     * the push and the counters, and appWidgetId for reading ropz; the callers shown pass the same
     * value for both.
     */
    public void updateWidget(Context context, String msisdn, int widgetId, LineSummaryComplete widgetBundle, String mercato, String tipoLinea, RemoteViews views, int appWidgetId) {
        // Puts the widget into its loaded state: no spinner, no error text, refresh controls
        // visible.
        views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
        views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);

        SharedPreferences widgetPrefs;

        // Any failure leaves "-" as the refresh time. This includes a null bundle, a null response
        // and a datetime that does not parse.
        try {
            Date lastRefresh = dateInputFormat.parse(widgetBundle.getResponse().getDatetime());
            views.setTextViewText(R.id.widget_refresh_time, timeOutputFormat.format(lastRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            views.setTextViewText(R.id.widget_refresh_time, "-");
        }

        // Credit and counters are drawn only for a non-null bundle. The push at the end still
        // runs, so the visibility changes above always take effect.
        if (widgetBundle != null) {
            //UPDATE CREDIT FOR PREPAID USERS
            this.updateCredit(views, tipoLinea, widgetBundle);

            List<LineSummaryRopz> listRopz = new ArrayList<LineSummaryRopz>();
            listRopz.addAll(widgetBundle.getLine_options());
            listRopz.addAll(widgetBundle.getLine_promos());
            listRopz.add(Tools.convertToRopz(widgetBundle.getLine_tariffplan()));

            // Reads through the mContext field, not the context parameter, so that field must
            // already be set.
            widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            String ropz = widgetPrefs.getString("ropz", "");

            LineSummaryRopz lsRopz = listRopz.get(0);
            if (lsRopz != null) {
                if (lsRopz.getType() != null && lsRopz.getType().equals("SUM_PASS") && lsRopz.getShaping_details() != null && lsRopz.getShaping_details().getIsolatedShapingList() != null) {
                    for (ShapingDetails.IsolatedShapingList isolatedShapingList : lsRopz.getShaping_details().getIsolatedShapingList()) {
                        if (isolatedShapingList.getIsolatedShaping() != null && TextUtils.equals(isolatedShapingList.getIsolatedShaping().getOffertaShaping(), ropz)) {
                            lsRopz.setOption_name(isolatedShapingList.getIsolatedShaping().getTitleInternetBox());
                        }
                    }
                }

                // updateCounters also stamps lastUpdateTime, which throttles the next refresh in
                // onReceive.
                this.updateCounters(lsRopz, views, widgetBundle, mercato, widgetId);
                views.setTextViewText(R.id.widget_ropz, msisdn + " - " + lsRopz.getOption_name());
            }
        }
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * Decides which counters appear. ITZ voice replaces normal voice and suppresses both the data
     * and SMS counters; otherwise voice, data and SMS each appear when used plus remaining is
     * above zero. When no numeric data counter was drawn, addShapingDetails draws a percentage
     * counter instead.
     */
    public void updateCounters(LineSummaryRopz lr, RemoteViews views, LineSummaryComplete widgetBundle, String mercato, int widgetId) {
        // The time is stamped before the null check, so even a null entry starts the two-minute
        // throttle.
        lastUpdateTime = System.currentTimeMillis();

        boolean hasItz = false;
        boolean hasRoam = false;

        if (lr != null) {
            LineSummaryInfoDetails option = lr.getInfoDetails();
            if (option != null) {
                // Each amount text is turned into an int by Tools.minutiParser. Only the sum of
                // used and remaining decides whether a counter is shown.
                int consumoMin = Tools.minutiParser(option.getConsumo_min());
                int consumoSms = Tools.minutiParser(option.getConsumo_sms());
                int residuoMin = Tools.minutiParser(option.getResiduo_min());
                int residuoSms = Tools.minutiParser(option.getResiduo_sms());
                int consumoDati = Tools.minutiParser(option.getConsumo_dati());
                int residuoDati = Tools.minutiParser(option.getResiduo_dati());

                int consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated());
                int residuoItz = Tools.minutiParser(option.getVoiceItzResidual());

                // ITZ takes precedence over normal voice. For example, ITZ values of 0 and 0 with
                // 40 minutes used and 60 left lead to addVoice showing 60.
                if (residuoItz + consumoItz > 0) {
                    addItz(residuoItz, consumoItz, views);
                    hasItz = true;
                } else if (consumoMin + residuoMin > 0) {
                    addVoice(residuoMin, consumoMin, views);
                } else {
                    views.setViewVisibility(R.id.layout_voce, View.GONE);
                }

                // hasRoam becomes true only when addDati has drawn the numeric data counter, and
                // that is what makes the shaping counter below be skipped.
                if (consumoDati + residuoDati > 0 && !hasItz) {
                    addDati(residuoDati, consumoDati, views, option);
                    hasRoam = true;
                }

                // SMS is hidden when its total is zero or when ITZ was shown.
                if (consumoSms + residuoSms > 0 && !hasItz) {
                    addSms(residuoSms, consumoSms, views);
                } else {
                    views.setViewVisibility(R.id.layout_sms, View.GONE);
                }
            } else {
                // Without info details, voice and SMS are hidden. The data slot is left for
                // addShapingDetails.
                views.setViewVisibility(R.id.layout_voce, View.GONE);
                views.setViewVisibility(R.id.layout_sms, View.GONE);
            }

            if (!hasRoam) {
                addShapingDetails(lr, widgetBundle, views, widgetId);
            }
        }
    }

    /**
     * Draws a numeric data counter, or the stop layout when the rounded remaining share is zero.
     * It adds to layout_internet without clearing it first.
     */
    public void addInternetRoam(int residuoDati, int consumoDati, RemoteViews views, LineSummaryInfoDetails option) {
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);

        // The remaining share is rounded to a whole percent. For example, 300 left and 700 used
        // gives 300 / 1000 * 100 = 30.
        int percResiduaDati = (int) Math.round(((double) residuoDati / (residuoDati + consumoDati) * 100));

        if (percResiduaDati == 0) {
            RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_stop);
            views.addView(R.id.layout_internet, datiViews);

            int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, false);
            views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
        } else {
            RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);
            views.addView(R.id.layout_internet, datiViews);

            double datiRes = Tools.datiParser(option.getResiduo_dati());
            // When the remaining text contains "MB", the parsed value is truncated to an int;
            // otherwise it is printed as a double. For example, 512.0 shows as "512" and 1.5 shows
            // as "1.5".
            if (option.getResiduo_dati().contains("MB")) {
                views.setTextViewText(R.id.numero_internet, "" + (int) datiRes);
            } else {
                views.setTextViewText(R.id.numero_internet, "" + datiRes);
            }

            int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, false);
            views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
        }
    }

    /**
     * Places the voice counter into layout_voce and shows the remaining minutes. The number and
     * icon are red when the interval from IndicatorPromoCreator is 0 or 1, and trout-colored
     * otherwise.
     */
    public void addVoice(int residuoMin, int consumoMin, RemoteViews views) {
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_voce);
        // Clearing the slot before adding keeps repeated refreshes from stacking several counters.
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, minutiViews);

        int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

        if (result == 0 || result == 1) {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_red);

        } else {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.trout));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice);
        }

        views.setTextViewText(R.id.numero_voce, "" + residuoMin);

        // The gauge image is chosen from used and remaining minutes, with the same extra arguments
        // as the interval call.
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false);
        views.setImageViewResource(R.id.widget_contatore_voce, chiamateContImage);
    }

    /**
     * Same flow as addVoice, but with the ITZ layout and icons. Both write into layout_voce and
     * the same ids, so only one of the two is ever visible.
     */
    public void addItz(int residuoMin, int consumoMin, RemoteViews views) {
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_itz);
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, minutiViews);

        int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

        if (result == 0 || result == 1) {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_red);

        } else {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.trout));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz);
        }

        views.setTextViewText(R.id.numero_voce, "" + residuoMin);

        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false);
        views.setImageViewResource(R.id.widget_contatore_voce, chiamateContImage);
    }

    /**
     * Draws the SMS counter into layout_sms. getInterval and getImage receive 1 as their fourth
     * argument here, where the voice counters pass 0.
     */
    public void addSms(int residuoSms, int consumoSms, RemoteViews views) {
        views.setViewVisibility(R.id.layout_sms, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_sms);
        views.removeAllViews(R.id.layout_sms);
        views.addView(R.id.layout_sms, minutiViews);

        int result = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);

        // The text is set before the color. A result of 0 or 1 makes both the number and the icon
        // red.
        views.setTextViewText(R.id.numero_sms, "" + residuoSms);
        if (result == 0 || result == 1) {
            views.setTextColor(R.id.numero_sms, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_red);
        } else {
            views.setTextColor(R.id.numero_sms, mContext.getResources().getColor(R.color.trout));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms);
        }

        int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false);
        views.setImageViewResource(R.id.widget_contatore_sms, smsContImage);

    }

    /**
     * Draws the numeric data counter. When used and remaining are in different units, the gauge
     * and the color are computed on matching units, while the displayed number stays in the
     * remaining value's own unit.
     */
    public void addDati(int residuoDati, int consumoDati, RemoteViews views, LineSummaryInfoDetails option) {
        final int internetContImage;

        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);
        views.removeAllViews(R.id.layout_internet);
        views.addView(R.id.layout_internet, datiViews);

        double datiCon = Tools.datiParser(option.getConsumo_dati());
        double datiRes = Tools.datiParser(option.getResiduo_dati());
        double intervalCon = datiCon;
        double intervalRes = datiRes;

        // The MB side is divided by 1024 so both values are in GB. For example, 512 MB used
        // against 2 GB remaining becomes 0.5 against 2, and 3 GB used against 512 MB remaining
        // becomes 3 against 0.5.
        if (option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB")) {
            double to_mb = datiCon / 1024;
            intervalCon = to_mb;
            internetContImage = IndicatorPromoCreator.getImage(to_mb, datiRes, 0, 0, true, false, false);
        } else if (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")) {
            double to_mb = datiRes / 1024;
            intervalRes = to_mb;
            internetContImage = IndicatorPromoCreator.getImage(datiCon, to_mb, 0, 0, true, false, false);
        } else {
            internetContImage = IndicatorPromoCreator.getImage(datiCon, datiRes, 0, 0, true, false, false);
        }

        // Shows the unconverted remaining amount. MB values are truncated to an int and GB values
        // keep their decimals.
        if (option.getResiduo_dati().contains("MB")) {
            views.setTextViewText(R.id.numero_internet, "" + (int) datiRes);
        } else {
            views.setTextViewText(R.id.numero_internet, "" + datiRes);
        }

        // The color uses the unit-matched values, so a mixed-unit line is judged on GB. A result
        // of 0 or 1 turns the counter red.
        int result = IndicatorPromoCreator.getInterval(intervalCon, intervalRes, 0, 1);

        if (result == 0 || result == 1) {
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
        } else {
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.trout));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet);
        }
        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
    }

    /**
     * Draws data as a percentage taken from shaping details, using the entry's own details or,
     * failing that, the tariff plan's. layout_internet is hidden first and stays hidden unless a
     * branch below calls createShapingView.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addShapingDetails(LineSummaryRopz lr, LineSummaryComplete widgetBundle, RemoteViews views, int widgetId) {
        ShapingDetails sd = null;
        sd = lr.getShaping_details();
        Family fam = lr.getFamily();

        views.setViewVisibility(R.id.layout_internet, View.GONE);

        // If the tariff plan is null, the exception is swallowed and sd stays null, so no data
        // counter is drawn.
        if (sd == null) {
            try {
                sd = widgetBundle.getLine_tariffplan().getShaping_details();
            } catch (Exception e) {
            }
        }

        try {
            if (sd != null) {
                String isolatedValue = "";
                String type = lr.getType();
                String master = sd.getPerc_vol_tot();
                String family = sd.getPerc_vol_family();
                List<ShapingDetails.IsolatedShapingList> isl = sd.getIsolatedShapingList();
                SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE);
                String activeRopz = widgetPrefs.getString("ropz", "");

                // isolatedValue takes percVolTot from the isolated entry whose offer matches the
                // saved ropz. The last match wins, and the value stays "" when nothing matches.
                if (isl != null && !isl.isEmpty()) {
                    for (ShapingDetails.IsolatedShapingList isisl : isl) {
                        if (isisl.getIsolatedShaping() != null) {
                            if (TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)) {
                                isolatedValue = isisl.getIsolatedShaping().getPercVolTot();
                            }
                        }
                    }
                }

                // isShaped is true only when the total, family and isolated percentages are all
                // empty or "0". For example, a master of "0", a null family and no matching
                // isolated entry give true.
                boolean isShaped = isNullOrZero(master) && isNullOrZero(family) && isNullOrZero(isolatedValue);

                // For FAM entries, the family percentage is used only when the details carry a
                // family offer code and the entry's Family has a codiceFamiglia; otherwise the
                // total percentage is used. Each branch also needs its threshold and its
                // percentage to be non-empty, or nothing is drawn.
                if (TextUtils.equals(type, "FAM")) {
                    //FAMILY ROPZ
                    if (TextUtils.isEmpty(sd.getCod_offer_family()) || fam == null || TextUtils.isEmpty(fam.getCodiceFamiglia())) {
                        if (TextUtils.isEmpty(sd.getCom_threshold()) || TextUtils.isEmpty(master)) {
                            // N.D
                        } else {
                            createShapingView(master, isShaped, views);
                        }
                    } else {
                        if (TextUtils.isEmpty(sd.getCom_threshold_family()) || TextUtils.isEmpty(family)) {
                            // N.D
                        } else {
                            createShapingView(family, isShaped, views);
                        }
                    }
                } else if (type != null && type.equals("SUM_PASS")) {
                    // For SUM_PASS, every isolated entry matching ropz draws its percentage.
                    // createShapingView clears the slot each time, so the last match is the one
                    // that stays.
                    if (isl == null || isl.isEmpty()) {
                        // N.D
                    } else {
                        for (ShapingDetails.IsolatedShapingList isisl : isl) {
                            if (isisl.getIsolatedShaping() != null) {
                                if (TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)) {
                                    createShapingView(isisl.getIsolatedShaping().getPercVolTot(), isShaped, views);
                                }
                            }
                        }
                    }
                } else {
                    // Every other type shows the total percentage, provided both the threshold and
                    // the total are non-empty.
                    if (TextUtils.isEmpty(sd.getCom_threshold()) || TextUtils.isEmpty(master)) {
                        // N.D
                    } else {
                        createShapingView(master, isShaped, views);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception hides the gauge image. This covers a non-numeric percentage rejected
            // by Double.valueOf in createShapingView.
            e.printStackTrace();
            views.setViewVisibility(R.id.widget_contatore_internet, View.GONE);
        }
    }

    /**
     * True for null, "" or exactly "0". Values such as "0.0" or " 0" count as non-zero.
     */
    public boolean isNullOrZero(String str) {
        return TextUtils.isEmpty(str) || TextUtils.equals(str, "0");
    }

    /**
     * Shows a remaining-data percentage. The gauge treats percent as the remaining share out of
     * 100 and the rest as used.
     */
    public void createShapingView(String percent, boolean isShaped, RemoteViews views) {
        RemoteViews datiViews = null;
        datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);

        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        views.removeAllViews(R.id.layout_internet);
        // For example, "35" gives a gauge of 65 used and 35 left. Double.valueOf throws for null
        // or non-numeric text, and addShapingDetails catches that.
        int internetContImage = IndicatorPromoCreator.getImage(100 - Double.valueOf(percent), Double.valueOf(percent), 0, 0, false, false, false);

        // Any percentage other than the exact string "0" is shown with a % sign. A "0" chooses
        // between the stop layout when the line is shaped and a red "0%" counter when it is not.
        if (!percent.equals("0")) {
            views.addView(R.id.layout_internet, datiViews);
            views.setTextViewText(R.id.numero_internet, percent + "%");
        } else if (isShaped) {
            datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati_stop);
            views.addView(R.id.layout_internet, datiViews);
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
        } else {
            views.addView(R.id.layout_internet, datiViews);

            datiViews.setTextViewText(R.id.numero_internet, "0%");
            datiViews.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
        }
        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
    }

    /**
     * Only lines whose type is "PRE" show credit; any other type hides the credit and line views.
     */
    public void updateCredit(RemoteViews views, String tipoLinea, LineSummaryComplete widgetBundle) {
        if (tipoLinea.equals("PRE")) {
            String credit = widgetBundle.getCredit_balance_value();
            views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
            views.setViewVisibility(R.id.widget_linea, View.VISIBLE);

            try {
                // Splits on a literal dot, so "12.50" becomes "12," and "50". A value without a
                // dot throws on index 1, and so does a null credit; both fall back to "-" and an
                // empty decimal part.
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
     * Returns null for a null or empty string. Malformed JSON makes Gson throw to the caller, and
     * inside widgetBundleWL that exception reaches the retry logic.
     */
    public LineSummaryComplete parseWidgetBundle(String json) {
        Gson gson = FormattedGsonBuilder.getFormattedParser();
        if (json != null && !TextUtils.isEmpty(json)) {
            return gson.fromJson(json, LineSummaryComplete.class);
        }
        return null;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Tools.windLog("ValvoNixWidgetProvider.onDeleted");

        // The host with id 0 is used here only to release the deleted ids.
        AppWidgetHost host = new AppWidgetHost(context, 0);
        // release every deleted widget id
        for (int appWidgetId : appWidgetIds) {
            // Wipes each deleted widget's preferences, including its credentials and cached
            // bundle. commit writes them synchronously.
            SharedPreferences prefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
            host.deleteAppWidgetId(appWidgetId);
        }
    }

    /**
     * Calls the WIDEAdapterExtended adapter for one widget, then caches and draws the result or
     * draws an error. The mContext parameter shadows the field of the same name.
     */
    public void widgetBundleWL(final Context mContext, final String numero, final String ropz, final String contractCode, final int appWidgetId, final RemoteViews views) {
        final String adapterName = "WIDEAdapterExtended";
        final String uid;
        final String pwd;
        final String socialId;
        final String authId;

        // This is the only place that assigns the widgetPrefs field.
        widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
        uid = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
        pwd = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
        socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
        authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));
        final String tipoComm = widgetPrefs.getString("mercato", "");
        final String tipoPagamento = widgetPrefs.getString("tipoLinea", "");
        String procedureName = "";
        String name = "";
        String secure = "";

        // The uid and pwd pair takes precedence and selects widgetBundles; otherwise the socialId
        // and authId pair selects widgetBundlesFacebook. If neither pair is complete, the
        // procedure name and both credentials stay "".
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
        // Parameter order is name, secret, line number, ropz, contract code, line type, market.
        // The array goes through Tools.getLocalizedParameterArray before the call.
        String[] parameterArray = new String[]{name, secure, numero, ropz, contractCode, tipoPagamento, tipoComm};
        final String[] localizeParameter = Tools.getLocalizedParameterArray(mContext, parameterArray);

        if (ConnectionUtils.isNetworkAvailable(mContext)) {
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, localizeParameter, new WLResponseListener() {
                @Override
                public void onFailure(WLFailResponse wlFailResponse) {
                    // The adapter call failed. The spinner is hidden, the refresh controls are
                    // shown and the counters are hidden.
                    Tools.windLog("onFailure - " + wlFailResponse.getErrorMsg());
                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

                    if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                    } else {
                        try {
                            // A statusCode of "401" in the failure JSON shows the username error.
                            // Missing JSON or a missing field throws and leads to the generic
                            // message.
                            if (wlFailResponse.getResponseJSON().getString("statusCode").equals("401")) {
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_username));
                            } else {
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                            }
                        } catch (Exception e) {
                            views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                        }
                    }

                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }

                @Override
                public void onSuccess(WLResponse wlResponse) {
                    try {
                        Tools.windLog("onSuccess " + wlResponse.getStatus() + " " + wlResponse.getResponseText());
                        JSONObject jObj = wlResponse.getResponseJSON();
                        // A response status of "0" means success. The full JSON is cached as
                        // widgetBundle before drawing, so onUpdate and the cached-act path can
                        // redraw without network access.
                        if (jObj.getJSONObject("response").getString("status").equals("0")) {
                            LineSummaryComplete widgetBundle = parseWidgetBundle(jObj.toString());

                            if (widgetBundle != null) {
                                SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
                                widgetPrefs.edit().putString("widgetBundle", jObj.toString()).commit();

                                // tipoComm is the market and tipoPagamento the line type, matching
                                // updateWidget's mercato and tipoLinea parameters.
                                ValvoNixWidgetProvider.this.updateWidget(mContext, numero, appWidgetId, widgetBundle, tipoComm, tipoPagamento, views, appWidgetId);
                            }
                        } else {
                            // Any status other than "0" shows the generic error, or the connection
                            // error when the network is down.
                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                            } else {
                                views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                            }

                            views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or drawing triggers one more call of this
                        // method while count is below 1. After that, the error state is drawn with
                        // the refresh controls visible.
                        if (count < 1) {
                            e.printStackTrace();
                            count++;
                            ValvoNixWidgetProvider.this.widgetBundleWL(mContext, numero, ropz, contractCode, appWidgetId, views);
                        } else {
                            e.printStackTrace();
                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                            views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                            views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    }
                }
            }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                @Override
                public void OnFailure(String message) {
                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);

                    if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));
                    } else {
                        views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.widget_error_generic));
                    }

                    views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
                    views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);

                    appWidgetManager.updateAppWidget(appWidgetId, views);
                }
            });
        } else {
            // With no network, no call is made and the connection error is drawn at once.
            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
            views.setTextViewText(R.id.widget_error_text, mContext.getResources().getString(R.string.error_connection));

            views.setViewVisibility(R.id.layout_voce, View.INVISIBLE);
            views.setViewVisibility(R.id.layout_sms, View.INVISIBLE);
            views.setViewVisibility(R.id.layout_internet, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
