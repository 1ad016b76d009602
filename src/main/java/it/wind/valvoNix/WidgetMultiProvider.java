/*
 * Drives a home-screen app widget that shows one phone line's credit and the usage counters of its
 * options, one option at a time, with arrows to page between them. Each widget id has its own
 * SharedPreferences file, "widgets" plus the id. That file holds the line data, the encrypted
 * credentials and, under "widgetBundle", the last server JSON. onUpdate renders from that cache,
 * while onUpdateRequest and getWidgetBundlesLine fetch fresh data through the Worklight connector
 * and store it back. updateCounters turns the cached bundle into a filtered, sorted option list
 * and hands the chosen option to addVoice, addItz, addSms, addDati or addShapingDetails, and every
 * path rebuilds click intents on fresh RemoteViews before pushing them.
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
import android.text.Html;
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
import it.wind.valvoNix.bean.ShapingDetails.IsolatedShapingList;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * As an AppWidgetProvider it gets the widget broadcasts in onReceive, which also handles the
 * custom "w_next" and "w_prev" arrow broadcasts and the refresh broadcast wired up by
 * addClickIntents. Instance fields are filled in by whichever entry point runs first and are read
 * later by the rendering helpers and by the asynchronous network callbacks.
 */
public class WidgetMultiProvider extends AppWidgetProvider {
    /**
     * Set in onUpdate and onReceive. Every method that pushes views reads it, including the
     * network callbacks, so one of those entry points must have run on this instance before
     * updateWidget or any callback fires.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Context the add* counter helpers, updateCounters and createShapingView use to inflate nested
     * layouts, read colors and open the widget preferences. It is assigned in onUpdate,
     * onUpdateRequest and onReceive.
     */
    private Context mContext;
    /**
     * Last bundle handed to updateWidget or received in getWidgetBundlesLine. onUpdateRequest
     * passes it to updateCounters when it re-renders without fetching, and it ends up in the
     * shaping lookup.
     */
    private LineSummaryComplete linesummaryComplete;
    /**
     * Time of the last render that found at least one option. onReceive drops refresh broadcasts
     * that arrive within 120000 ms of it, and the value zero means nothing has rendered yet and
     * lets the first refresh through.
     */
    private long lastUpdateTime = 0;
    /**
     * Static, so the selection lasts across provider instances in the same process. It maps a
     * widget id to the option_code now shown, and updateCounters looks that code up to find the
     * current index before applying an arrow step.
     */
    private static HashMap<Integer, String> activeRopzMap = new HashMap<Integer, String>();
    /**
     * Retry counter for getWidgetBundlesLine: a response that throws while being handled triggers
     * one more call only while this is below 1.
     */
    private int count;
    /**
     * Reads the server datetime in yyyyMMddHHmmss form, and timeOutputFormat below prints it as
     * hours and minutes. For example, a value ending in 143005 shows "14:30" in the refresh-time
     * label.
     */
    DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
    DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

    /**
     * Called with the ids the system wants refreshed. Each id with a cached "widgetBundle" JSON is
     * rebuilt offline: fresh views, click intents carrying the decrypted credentials, arrow
     * intents carrying the parsed bundle, then updateWidget. An id with no cache goes to
     * onUpdateRequest with a null action and changeMsisdn true, which blanks the counters to a
     * dash and starts a network fetch.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        this.appWidgetManager = appWidgetManager;
        this.mContext = context;
        // Applies the language stored under "settings"/"language" to the app resources, so string
        // lookups resolve in that language. The default is the device language in upper case, so
        // with nothing stored the two sides match and the configuration is left alone.
        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Locale.getDefault();
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
        // ricordo l'ultima lingua impostata
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {

            // Switches the resources' locale through Configuration.locale and updateConfiguration;
            // the same block is repeated in onUpdateRequest because it can be entered without
            // onUpdate.
            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);

        }
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            final int appWidgetId = appWidgetIds[i];
            // Per-widget preferences file. The same "widgets" + id name is used throughout this
            // class and cleared in onDeleted.
            SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            String msisdn = widgetPrefs.getString("msisdn", "");
            final String mercato = widgetPrefs.getString("mercato", "");
            final String tipoLinea = widgetPrefs.getString("tipoLinea", "");
            String lastJson = widgetPrefs.getString("widgetBundle", "");
            // Credentials are stored encrypted and are decrypted here only to be put into the
            // activity intents that addClickIntents builds.
            String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
            String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
            String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
            String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));
            // The cache is empty before the first successful fetch and after
            // getWidgetBundlesLine's failure path writes an empty string; in both cases a network
            // request is started instead of a render.
            if (!TextUtils.isEmpty(lastJson)) {
                RemoteViews remoteView = createViews(context, mercato, tipoLinea);

                // Click intents go on before updateWidget because updateWidget pushes the views,
                // and anything not set on them by then is lost.
                addClickIntents(context, appWidgetId, msisdn, uid, pwd, socialId, authId, remoteView);
                // parseWidgetBundle returns null only for empty input, which the check above rules
                // out; malformed JSON throws out of Gson and stops the loop for the remaining ids.
                LineSummaryComplete wb = parseWidgetBundle(lastJson);
                // Arrow intents carry this parsed bundle as an extra, so an arrow tap can
                // re-render without reading the network.
                addArrowIntents(context, appWidgetId, wb, remoteView);
                updateWidget(appWidgetId, wb, remoteView);
            } else {
                // Ids without cached data start the fetch path: a null act means "go to the
                // network" in onUpdateRequest.
                onUpdateRequest(context, appWidgetId, null, true);
            }
        }
    }

    /**
     * Starts a refresh for one widget, and does nothing unless the widget's prefs have
     * isConfigured true. A null or empty act fetches from the network through Worklight, while any
     * other act re-renders counters from stored data. changeMsisdn first blanks the line label and
     * the three counter containers. One views object is built here and shared by the push at the
     * end and by every asynchronous callback, each of which pushes it again.
     */
    public void onUpdateRequest(final Context context, final int appWidgetId, final String act,
            boolean changeMsisdn) {

        SharedPreferences setting = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Locale.getDefault();
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());
        // ricordo l'ultima lingua impostata
        if (!language.equals(Locale.getDefault().getLanguage().toUpperCase())) {

            Locale myLocale = new Locale(language);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);

        }
        // An analytics event with label "Success" is sent on every call before any work is done,
        // so it counts refresh attempts rather than completed fetches.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // Asks the analytics library to dispatch queued hits every second.
        analytics.setLocalDispatchPeriod(1);

        Tracker t = analytics.newTracker(R.xml.global_tracker);
        t.send(new HitBuilders.EventBuilder()
            .setCategory("WIDGET")
            .setAction("Aggiornamento")
            .setLabel("Success")
                .build());
        this.mContext = context;
        Tools.windLog("updating ID " + appWidgetId);

        // Reads the same per-widget file as onUpdate; mContext was just set to the incoming
        // context, so both refer to the same preferences.
        SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
        final String msisdn = widgetPrefs.getString("msisdn", "");
        final String mercato = widgetPrefs.getString("mercato", "");
        final String tipoLinea = widgetPrefs.getString("tipoLinea", "");
        final String uid = Crypter.decrypt(context, widgetPrefs.getString("uid", ""));
        final String pwd = Crypter.decrypt(context, widgetPrefs.getString("pwd", ""));
        final String socialId = Crypter.decrypt(context, widgetPrefs.getString("socialId", ""));
        final String authId = Crypter.decrypt(context, widgetPrefs.getString("authId", ""));
        String ropz = widgetPrefs.getString("ropz", "");
        final String contractCode = widgetPrefs.getString("contractCode", "");
        // A widget that is not configured is left untouched: no views are built and nothing is
        // pushed.
        boolean isConfigured = widgetPrefs.getBoolean("isConfigured", false);
        if (isConfigured) {

            final RemoteViews views = createViews(context, mercato, tipoLinea);

            // When the line has changed, the previous line's number and counters are replaced by
            // the dash string and the control bar is hidden, so no stale data shows while the new
            // fetch runs.
            if (changeMsisdn) {
                String dash = context.getResources().getString(R.string.dash);
                views.setTextViewText(R.id.widget_linea, dash);
                views.removeAllViews(R.id.layout_voce);
                views.removeAllViews(R.id.layout_sms);
                views.removeAllViews(R.id.layout_internet);
                // The "POST" market shows the invoices icon and hides both credit labels. Any
                // other value shows the recharge icon and the credit labels, which updateCredit
                // fills later.
                if (TextUtils.equals(mercato, "POST")) {
                    views.setImageViewResource(R.id.widget_recharge_invoice, R.drawable.w_fatture);
                    views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
                } else {
                    views.setImageViewResource(R.id.widget_recharge_invoice, R.drawable.w_ricarica);
                    views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
                }
                if (TextUtils.equals(tipoLinea, "INFOSTRADA")) {
                    views.setImageViewResource(R.id.widget_logo_wind, R.drawable.widget_infostrada);
                } else {
                    views.setImageViewResource(R.id.widget_logo_wind, R.drawable.widget_wind);
                }
                views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
            }
            // Logo and market icon are set again outside the changeMsisdn branch, so a plain
            // refresh also gets them on its fresh views.
            if (TextUtils.equals(tipoLinea, "INFOSTRADA")) {
                views.setImageViewResource(R.id.widget_logo_wind, R.drawable.widget_infostrada);
            } else {
                views.setImageViewResource(R.id.widget_logo_wind, R.drawable.widget_wind);
            }
            if (TextUtils.equals(mercato, "POST")) {
                views.setImageViewResource(R.id.widget_recharge_invoice, R.drawable.w_fatture);
                views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
            } else {
                views.setImageViewResource(R.id.widget_recharge_invoice, R.drawable.w_ricarica);
                views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
                views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
            }
            // Click intents must be on these views before any push, because each updateAppWidget
            // with these views replaces the widget's whole state.
            addClickIntents(context, appWidgetId, msisdn, uid, pwd, socialId, authId, views);

            // act comes from the "Act" extra in onReceive. It is null from onUpdate and from the
            // refresh button, whose intent sets no such extra.
            if (TextUtils.isEmpty(act)) {
                // Network availability is checked here and again inside the error callbacks, so
                // the message can tell a lost connection apart from a server error.
                if (ConnectionUtils.isNetworkAvailable(context)) {

                    // The callbacks push the views themselves when the init completes. The
                    // updateAppWidget at the end of this method also pushes them, carrying
                    // whatever state they hold at that point.
                    WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {

                        @Override
                        public void onFailure(WLFailResponse response) {
                            // A failed init shows the refresh controls and an error text and hides
                            // the bundle area and the control bar. It does not clear the cached
                            // bundle, unlike the fetch failure in getWidgetBundlesLine.
                            super.onFailure(response);

                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text, "Verifica la tua connessione internet");
                            } else {
                                views.setTextViewText(
                                    R.id.widget_error_text, "Errore nell’elaborazione della richiesta.\n Ti invitiamo a riprovare più tardi.");
                            }

                            views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }

                        @Override
                        public void onSuccess(WLResponse response) {

                            // Shows the progress indicator and hides refresh and error before the
                            // data call; getWidgetBundlesLine hides the progress again on its
                            // error and success paths.
                            if (ConnectionUtils.isNetworkAvailable(context)) {
                                views.setViewVisibility(R.id.widget_progress, View.VISIBLE);
                                views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                                views.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
                                views.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);
                            }
                            Tools.windLogD("ID: " + appWidgetId + " - getWidgetBundles line called after init OK");
                            // The data call reads credentials and line data from the prefs again
                            // itself; ropz and contractCode are passed through from the values
                            // read above.
                            getWidgetBundlesLine(mContext, msisdn, ropz, contractCode, appWidgetId, views);
                            super.onSuccess(response);
                        }

                    }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                        // This second callback receives a message string, and when the network is
                        // up that message is shown as is instead of the generic error text.
                        @Override
                        public void OnFailure(String message) {
                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text, "Verifica la tua connessione internet");
                            } else {
                                views.setTextViewText(R.id.widget_error_text, message);
                            }

                            views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }
                    });

                } else {
                    // Without network no init is attempted; the error state set here is pushed by
                    // the updateAppWidget after this block.
                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                    views.setTextViewText(R.id.widget_error_text, "Verifica la tua connessione internet");
                    views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
                }
            } else {
                // A non-empty act re-renders from stored data. updateCounters reads the option
                // list from the cached JSON in prefs, so the counters come out right even when
                // linesummaryComplete is still null on this instance.
                views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                addClickIntents(context, appWidgetId, msisdn, uid, pwd, socialId, authId, views);
                updateCounters(appWidgetId, "", views, linesummaryComplete);
            }
            // Pushes the views on every configured path. On the network path this shows the state
            // set so far, and the callbacks push again later.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        
    }

    /**
     * Handles the refresh broadcast, the "w_next"/"w_prev" arrow broadcasts and the standard
     * widget broadcasts. super.onReceive runs first; AppWidgetProvider hands
     * ACTION_APPWIDGET_UPDATE to onUpdate only when the intent has EXTRA_APPWIDGET_IDS, which the
     * refresh intent built here does not set, so that broadcast is handled only by the code below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Tools.windLog("onReceive: intent: " + intent.getAction());
        mContext = context;
        // Fetched here because the arrow branches push views directly, without going through
        // onUpdate.
        appWidgetManager = AppWidgetManager.getInstance(context);

        // Defaults to 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so broadcasts without
        // a single widget id, such as the system's multi-id updates, skip the rest.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            SharedPreferences widgetPrefs = context.getSharedPreferences("widgets" + widgetId, Context.MODE_PRIVATE);
            final String mercato = widgetPrefs.getString("mercato", "");
            final String tipoLinea = widgetPrefs.getString("tipoLinea", "");
            // Fresh views each time. The arrow branches below build their whole state on them,
            // including click intents, before pushing.
            RemoteViews views = createViews(context, mercato, tipoLinea);
            boolean changeMsisdn = intent.getBooleanExtra("changeMsisdn", false);
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
                // A "newPassword" extra replaces the stored "pwd" before the refresh. commit
                // writes synchronously, so the fetch below reads the new value.
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("newPassword"))) {
                    widgetPrefs.edit().putString("pwd", intent.getStringExtra("newPassword")).commit();
                }
                // Throttle: a refresh starts only if no render has found options in the last
                // 120000 ms. For example, with lastUpdateTime at t, a tap at t+90 s is dropped and
                // one at t+120 s goes through. lastUpdateTime is an instance field, so the
                // throttle holds only while the same provider instance receives the broadcasts.
                long nowTime = System.currentTimeMillis();
                if (lastUpdateTime == 0 || nowTime >= lastUpdateTime + 120000) {
                    onUpdateRequest(context, widgetId, intent.getStringExtra("Act"), changeMsisdn);
                }
            } else if (TextUtils.equals(intent.getAction(), "w_next")) {
                // Arrow broadcasts carry the serialized bundle from addArrowIntents. It is put
                // into new arrow intents so the next tap carries it too, and passed to
                // updateCounters for the shaping lookup, while the option list is rebuilt from the
                // cached JSON.
                addStoredIntents(context, widgetId, widgetPrefs,
                    (LineSummaryComplete)intent.getSerializableExtra("linesummaryComplete"), views);
                updateCounters(
                    widgetId, "w_next", views, (LineSummaryComplete)intent.getSerializableExtra("linesummaryComplete"));
                // Pushes the re-rendered page; no network call is made for arrow navigation.
                appWidgetManager.updateAppWidget(widgetId, views);

            } else if (TextUtils.equals(intent.getAction(), "w_prev")) {
                addStoredIntents(context, widgetId, widgetPrefs,
                    (LineSummaryComplete)intent.getSerializableExtra("linesummaryComplete"), views);
                updateCounters(
                    widgetId, "w_prev", views, (LineSummaryComplete)intent.getSerializableExtra("linesummaryComplete"));
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        }

    }

    /**
     * Returns a new RemoteViews for the widget layout, with no state set. Callers build all state
     * on it, and anything not set again goes back to the layout's defaults when it is pushed.
     */
    public RemoteViews createViews(Context mContext, String mercato, String tipoLinea) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_multi);
        return views;
    }

    /**
     * Binds the two arrows to broadcasts back to this provider, both with the widget id as request
     * code and FLAG_UPDATE_CURRENT. PendingIntent matching compares the action and ignores extras,
     * so "w_next" and "w_prev" stay two separate pending intents, and a later call for the same
     * widget replaces only their extras.
     */
    private void addArrowIntents(Context context, int appWidgetId, LineSummaryComplete widgetBundle,
            RemoteViews views) {
        Intent nextIntent = new Intent(context, WidgetMultiProvider.class);
        nextIntent.setAction("w_next");
        // The bundle travels as a Serializable extra; onReceive casts it back with
        // getSerializableExtra.
        nextIntent.putExtra("linesummaryComplete", widgetBundle);
        nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        views.setOnClickPendingIntent(R.id.widget_right_arrow, PendingIntent.getBroadcast(context,
            appWidgetId, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent previousIntent = new Intent(context, WidgetMultiProvider.class);
        previousIntent.setAction("w_prev");
        previousIntent.putExtra("linesummaryComplete", widgetBundle);
        previousIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        views.setOnClickPendingIntent(R.id.widget_left_arrow, PendingIntent.getBroadcast(context,
            appWidgetId, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Used by the arrow handlers, which have no credentials at hand: it reads and decrypts them
     * from the widget's prefs, then attaches both the click intents and the arrow intents.
     */
    private void addStoredIntents(Context context, int appWidgetId, SharedPreferences widgetPrefs,
            LineSummaryComplete widgetBundle, RemoteViews views) {
        addClickIntents(context, appWidgetId, widgetPrefs.getString("msisdn", ""),
            Crypter.decrypt(context, widgetPrefs.getString("uid", "")),
            Crypter.decrypt(context, widgetPrefs.getString("pwd", "")),
            Crypter.decrypt(context, widgetPrefs.getString("socialId", "")),
            Crypter.decrypt(context, widgetPrefs.getString("authId", "")), views);
        addArrowIntents(context, appWidgetId, widgetBundle, views);
    }

    /**
     * Wires the widget's click targets. The refresh button broadcasts ACTION_APPWIDGET_UPDATE with
     * one widget id to this provider, and onReceive throttles it. The settings button opens the
     * configuration activity with isConfigured true. The bundle area and three buttons open
     * MainSlidingActivity with the line and credentials. All use appWidgetId as request code, and
     * their different actions or target classes keep them from replacing each other.
     */
    public void addClickIntents(Context mContext, int appWidgetId, String msisdn, String uid, String pwd,
            String socialId, String authId, RemoteViews views) {
        Intent updateIntent = new Intent(mContext, WidgetMultiProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, appWidgetId, updateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        // This refresh broadcast goes through the two-minute throttle in onReceive, so repeated
        // taps within that window do nothing.
        views.setOnClickPendingIntent(R.id.widget_refresh_button, pendingIntent);

        Intent configIntent = new Intent(mContext, WidgetMultiConfigurationActivity.class);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        configIntent.putExtra("msisdn", msisdn);
        // isConfigured true tells the configuration activity that this widget already has
        // settings; msisdn gives it the current line.
        configIntent.putExtra("isConfigured", true);
        PendingIntent configPendingIntent = PendingIntent.getActivity(mContext, appWidgetId, configIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_settings_button, configPendingIntent);

        // The action string keeps this pending intent apart from the other three that target the
        // same activity with the same request code. This one carries no "w_action" extra, unlike
        // the others.
        Intent appIntent = new Intent("w_app");
        appIntent.setClass(mContext, MainSlidingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context such
        // as this receiver. Combined with CLEAR_TASK it clears the existing task, so the activity
        // starts fresh with these extras.
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appIntent.putExtra("fromWidget", true);
        appIntent.putExtra("msisdn", msisdn);
        appIntent.putExtra("uid", uid);
        appIntent.putExtra("pwd", pwd);
        appIntent.putExtra("authId", authId);
        appIntent.putExtra("socialId", socialId);
        PendingIntent appPendingIntent = PendingIntent.getActivity(mContext, appWidgetId, appIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.layout_bundle, appPendingIntent);

        Intent dispoIntent = new Intent("w_dispo");
        dispoIntent.setClass(mContext, MainSlidingActivity.class);
        dispoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        dispoIntent.putExtra("fromWidget", true);
        // "w_action" names the target inside MainSlidingActivity; the intent action holds the same
        // string so the pending intents stay distinct.
        dispoIntent.putExtra("w_action", "w_dispo");
        dispoIntent.putExtra("msisdn", msisdn);
        dispoIntent.putExtra("uid", uid);
        dispoIntent.putExtra("pwd", pwd);
        dispoIntent.putExtra("authId", authId);
        dispoIntent.putExtra("socialId", socialId);
        PendingIntent dispoPendingIntent = PendingIntent.getActivity(mContext, appWidgetId, dispoIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_recharge_invoice_button, dispoPendingIntent);

        Intent mytkIntent = new Intent("w_mytk");
        mytkIntent.setClass(mContext, MainSlidingActivity.class);
        mytkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mytkIntent.putExtra("fromWidget", true);
        mytkIntent.putExtra("w_action", "w_mytk");
        mytkIntent.putExtra("msisdn", msisdn);
        mytkIntent.putExtra("uid", uid);
        mytkIntent.putExtra("pwd", pwd);
        mytkIntent.putExtra("authId", authId);
        mytkIntent.putExtra("socialId", socialId);
        PendingIntent mytkPendingIntent = PendingIntent.getActivity(mContext, appWidgetId, mytkIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_myticket_button, mytkPendingIntent);

        Intent newsIntent = new Intent("w_news");
        newsIntent.setClass(mContext, MainSlidingActivity.class);
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        newsIntent.putExtra("fromWidget", true);
        newsIntent.putExtra("w_action", "w_news");
        newsIntent.putExtra("msisdn", msisdn);
        newsIntent.putExtra("uid", uid);
        newsIntent.putExtra("pwd", pwd);
        newsIntent.putExtra("authId", authId);
        newsIntent.putExtra("socialId", socialId);
        PendingIntent newsPendingIntent = PendingIntent.getActivity(mContext, appWidgetId, newsIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_novita_button, newsPendingIntent);

    }

    /**
     * Renders a bundle into the views: it stores the bundle as linesummaryComplete, switches from
     * progress to the refresh controls, shows the server time, fills the counters and pushes. A
     * null bundle or an unparseable datetime throws inside the try, and the time label then shows
     * "-".
     */
    public void updateWidget(final int widgetId, LineSummaryComplete widgetBundle, RemoteViews views) {
        this.linesummaryComplete = widgetBundle;

        views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
        views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
        views.setViewVisibility(R.id.widget_error_text, View.INVISIBLE);

        try {
            // getResponse().getDatetime() is read from the top level of the parsed bundle, which
            // is the whole server response that getWidgetBundlesLine caches.
            Date lastRefresh = dateInputFormat.parse(widgetBundle.getResponse().getDatetime());
            views.setTextViewText(R.id.widget_refresh_time, timeOutputFormat.format(lastRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            views.setTextViewText(R.id.widget_refresh_time, "-");
        }

        // updateCounters reads the option list from the cached JSON in prefs, not from
        // widgetBundle; getWidgetBundlesLine writes that cache before calling here.
        updateCounters(widgetId, "", views, widgetBundle);
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * Shows one option of the line with its counters. It rebuilds the option list from the
     * widget's cached JSON and sorts it by the bean's own ordering. It then finds the option last
     * shown through activeRopzMap, steps one place for "w_next" or "w_prev", sets the arrows'
     * visibility, and renders the chosen option's voice, data and SMS counters or its shaping bar.
     * An empty list hides both arrows and the control bar.
     */
    public void updateCounters(int appWidgetId, String action, RemoteViews views, LineSummaryComplete lineSummaryComplete) {
        List<LineSummaryRopz> listRopz = new ArrayList<LineSummaryRopz>();
        views.setViewVisibility(R.id.layout_bundle, View.VISIBLE);
        views.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
        // Clearing the three nested containers first keeps counters of a previously shown option
        // from surviving on these views.
        views.removeAllViews(R.id.layout_internet);
        views.removeAllViews(R.id.layout_voce);
        views.removeAllViews(R.id.layout_sms);        
        if (listRopz.isEmpty()) {
            SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            String lastJson = widgetPrefs.getString("widgetBundle", "");
            String tipoLinea = widgetPrefs.getString("tipoLinea", "");
            String mercato = widgetPrefs.getString("mercato", "");
            String msisdn = widgetPrefs.getString("msisdn", "");
            // The line number shown comes from prefs, not from the bundle.
            views.setTextViewText(R.id.widget_linea, msisdn);
            views.setViewVisibility(R.id.widget_linea, View.VISIBLE);
            // An empty cache gives null here, and the list then stays empty, so the else branch at
            // the end hides the arrows and the control bar.
            LineSummaryComplete widgetBundle = parseWidgetBundle(lastJson);
            if (widgetBundle != null) {

                // Credit labels are filled only for the tipoLinea value tested here with mercato
                // "PRE"; every other line hides both credit labels.
                if (TextUtils.equals(tipoLinea, "WIND") && TextUtils.equals(mercato, "PRE")) {
                    String credit = Tools.nullCleaner(widgetBundle.getCredit_balance_value());
                    updateCredit(mercato, credit, views);
                } else {
                    views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
                    views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
                }
                // Line options are kept when their classificazione is not "NESSUNA" and their
                // canale contains "WIDGET". A "SUM_PASS" option is kept only when an isolated
                // shaping entry has offertaShaping equal to its option_code, and its name is
                // replaced by that entry's internet-box title. Each matching entry adds the option
                // once more.
                listRopz = new ArrayList<LineSummaryRopz>();
                for (LineSummaryRopz r : widgetBundle.getLine_options()) {
                    if (r != null) {
                        if (!TextUtils.equals(r.getClassificazione(), "NESSUNA")
                                && Tools.nullCleaner(r.getCanale()).contains("WIDGET")) {
                            if (r.getType() != null && r.getType().equals("SUM_PASS")) {
                                if (widgetBundle.getShaping_details() != null) {
                                    for (IsolatedShapingList list : widgetBundle.getShaping_details()
                                            .getIsolatedShapingList()) {
                                        if (list != null && list.getIsolatedShaping() != null) {
                                            if (r.getOption_code()
                                                    .equals(list.getIsolatedShaping().getOffertaShaping())) {
                                                r.setOption_name(list.getIsolatedShaping().getTitleInternetBox());
                                                listRopz.add(r);
                                            }
                                        }
                                    }
                                }
                            } else {
                                listRopz.add(r);
                            }
                        }
                    }
                }
                // Promotions pass through the same filter as options and join the same list, so
                // the arrows page across both.
                for (LineSummaryRopz r : widgetBundle.getLine_promos()) {
                    if (r != null) {
                        if (!TextUtils.equals(r.getClassificazione(), "NESSUNA")
                                && Tools.nullCleaner(r.getCanale()).contains("WIDGET")) {
                            if (r.getType() != null && r.getType().equals("SUM_PASS")) {
                                if (widgetBundle.getShaping_details() != null) {
                                    for (IsolatedShapingList list : widgetBundle.getShaping_details()
                                            .getIsolatedShapingList()) {
                                        if (list != null && list.getIsolatedShaping() != null) {
                                            if (r.getOption_code()
                                                    .equals(list.getIsolatedShaping().getOffertaShaping())) {
                                                r.setOption_name(list.getIsolatedShaping().getTitleInternetBox());
                                                listRopz.add(r);
                                            }
                                        }
                                    }
                                }
                            } else {
                                listRopz.add(r);
                            }
                        }
                    }
                }
                // The tariff plan is converted to the same option type and kept under the same
                // classificazione and canale rules, so it can appear as one more page.
                LineSummaryRopz r = Tools.convertToRopz(widgetBundle.getLine_tariffplan());
                if (r != null && !TextUtils.equals(r.getClassificazione(), "NESSUNA")
                        && Tools.nullCleaner(r.getCanale()).contains("WIDGET")) {
                    listRopz.add(r);
                }
            }
        }
        if (listRopz != null && !listRopz.isEmpty()) {
            // Collections.sort uses LineSummaryRopz's compareTo, so page order depends on that
            // bean, not on the server's order.
            Collections.sort(listRopz);

            // Marks a render that found options; onReceive measures its two-minute refresh
            // throttle from this time.
            lastUpdateTime = System.currentTimeMillis();
            // If the remembered code is not in the new list, as on the first render, the index
            // stays 0 and the first option shows. If a code appears twice, the last match wins.
            int activeRopzIdx = 0;
            String activeRopz = activeRopzMap.get(appWidgetId);
            for (int i = 0; i < listRopz.size(); i++) {
                if (TextUtils.equals(activeRopz, listRopz.get(i).getOption_code())) {
                    activeRopzIdx = i;
                }
            }

            // With a single option both arrows hide; the checks below reach the same result for
            // index 0.
            if (listRopz.size() < 2) {
                views.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
            }

            // Example: three options, with the remembered one at index 1. "w_next" gives 2, so the
            // left arrow shows and the right one hides because 2 equals size minus 1. "w_prev"
            // from 1 gives 0 and hides the left arrow.
            if (TextUtils.equals(action, "w_next")) {
                activeRopzIdx += 1;
            } else if (TextUtils.equals(action, "w_prev")) {
                activeRopzIdx -= 1;
            }

            if (activeRopzIdx == 0) {
                views.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
            }

            if (activeRopzIdx == listRopz.size() - 1) {
                views.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
            } else {
                views.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
            }

            // Clamping keeps the index inside the list when a step runs past either end; for
            // example, 3 in a list of three becomes 2 and -1 becomes 0, so the get below stays in
            // bounds.
            if (activeRopzIdx >= listRopz.size()) {
                activeRopzIdx = listRopz.size() - 1;
            }

            if (activeRopzIdx < 0) {
                activeRopzIdx = 0;
            }

            // Display ROPZ
            LineSummaryRopz lr = listRopz.get(activeRopzIdx);
            if (lr != null) {
                activeRopz = lr.getOption_code();
                // The shown code is remembered per widget, so the next arrow tap or refresh starts
                // from this option.
                activeRopzMap.put(appWidgetId, activeRopz);

                // Option names may hold HTML markup, which Html.fromHtml turns into styled text
                // for the label.
                views.setTextViewText(R.id.widget_ropz, Html.fromHtml(lr.getOption_name()));

                // hasItz, once set, keeps the data and SMS counters from being drawn. hasRoam is
                // set whenever data counters are drawn and skips the shaping bar.
                boolean hasItz = false;
                boolean hasRoam = false;

                LineSummaryInfoDetails option = lr.getInfoDetails();
                if (option != null) {
                    // Counters are parsed with Tools.minutiParser into ints, and each pair shows
                    // only when consumption plus residual is above zero, so a 0/0 pair counts as
                    // no counter.
                    int consumoMin = Tools.minutiParser(option.getConsumo_min());
                    int consumoSms = Tools.minutiParser(option.getConsumo_sms());
                    int residuoMin = Tools.minutiParser(option.getResiduo_min());
                    int residuoSms = Tools.minutiParser(option.getResiduo_sms());
                    int consumoDati = Tools.minutiParser(option.getConsumo_dati());
                    int residuoDati = Tools.minutiParser(option.getResiduo_dati());
                    int consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated());
                    int residuoItz = Tools.minutiParser(option.getVoiceItzResidual());
                    // Itz counters take the voice slot and, when present, also hold back the data
                    // and SMS counters below.
                    if (residuoItz + consumoItz > 0) {
                        addItz(residuoItz, consumoItz, views);
                        hasItz = true;
                    } else {
                        if (consumoMin + residuoMin > 0) {
                            addVoice(residuoMin, consumoMin, views);
                        } else {
                            views.setViewVisibility(R.id.layout_voce, View.GONE);
                        }
                    }
                    // Drawing data counters sets hasRoam, which skips the shaping bar; without
                    // data counters the shaping details decide what the internet slot shows.
                    if ((consumoDati + residuoDati > 0) && !hasItz) {
                        addDati(residuoDati, consumoDati, option, views);
                        hasRoam = true;
                    }

                    if ((consumoSms + residuoSms > 0) && !hasItz) {
                        addSms(residuoSms, consumoSms, views);
                    } else {
                        views.setViewVisibility(R.id.layout_sms, View.GONE);
                    }
                } else {
                    // An option without details collapses the voice and SMS slots and leaves the
                    // internet slot to addShapingDetails.
                    views.setViewVisibility(R.id.layout_voce, View.GONE);
                    views.setViewVisibility(R.id.layout_sms, View.GONE);
                }
                if (!hasRoam) {
                    addShapingDetails(lr, views, activeRopz, lineSummaryComplete);
                }
            }
        } else {
            // With nothing to show, the arrows and the control bar hide, while layout_bundle stays
            // visible from the top of this method with its containers emptied.
            views.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
        }
    }

    /**
     * Puts the voice counter layout into layout_voce and fills it with the residual count, an icon
     * and a gauge image. A getInterval result of 0 or 1 paints the number and icon red; any other
     * result paints them white. The ids set after addView live inside the nested layout, and
     * RemoteViews applies the actions in call order, so they reach the added views.
     */
    public void addVoice(int residuoMin, int consumoMin, RemoteViews views) {        
        // MINUTI
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_voce);
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, minutiViews);
        int alertCallo = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

        if (alertCallo == 0 || alertCallo == 1)
        {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_red);
        } else {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_voice_bianco);
        }
        // Only the residual is printed; consumption only feeds the alert level and the gauge
        // image.
        views.setTextViewText(R.id.numero_voce, residuoMin + "");
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, true, false);
        views.setImageViewResource(R.id.widget_contatore_voce, chiamateContImage);
    }

    /**
     * Works like addVoice but uses the itz layout and icons. It reuses the ids numero_voce,
     * voice_image and widget_contatore_voce, so the itz layout must define those ids.
     */
    public void addItz(int residuoMin, int consumoMin, RemoteViews views) {
        views.removeAllViews(R.id.layout_voce);
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_itz);
        views.addView(R.id.layout_voce, minutiViews);
        int alertCallo = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

        if (alertCallo == 0 || alertCallo == 1)
        {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_red);
        } else {
            views.setTextColor(R.id.numero_voce, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.voice_image, R.drawable.widget_itz_bianco);
        }
        views.setTextViewText(R.id.numero_voce, residuoMin + "");
        int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, true, false);
        views.setImageViewResource(R.id.widget_contatore_voce, chiamateContImage);
    }

    /**
     * Works like addVoice for SMS, in layout_sms, with the SMS icons and ids. The count is set
     * before the color, and both apply to the nested layout added just above.
     */
    public void addSms(int residuoSms, int consumoSms, RemoteViews views) {
        views.setViewVisibility(R.id.layout_sms, View.VISIBLE);
        RemoteViews minutiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_sms);
        views.removeAllViews(R.id.layout_sms);
        views.addView(R.id.layout_sms, minutiViews);
        int smsInt = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);
        String smsString = "" + residuoSms;
        views.setTextViewText(R.id.numero_sms, smsString);
        if (smsInt == 0 || smsInt == 1)
        {
            views.setTextColor(R.id.numero_sms, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_red);
        } else {
            views.setTextColor(R.id.numero_sms, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.sms_image, R.drawable.widget_sms_bianco);
        }
        int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, true, false);
        views.setImageViewResource(R.id.widget_contatore_sms, smsContImage);
    }

    /**
     * Data values may be given in MB or GB. When the units differ, the MB side is divided by 1024
     * so the gauge gets both in GB: if datiParser yields 512 for an MB consumption and 2 for a GB
     * residual, the gauge gets 0.5 and 2. The alert level uses the same conversion, and a level of
     * 0 or 1 turns the number and icon red.
     */
    public void addDati(int residuoDati, int consumoDati, LineSummaryInfoDetails option, RemoteViews views) {
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        views.removeAllViews(R.id.layout_internet);
        RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);
        views.addView(R.id.layout_internet, datiViews);
        views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.white));
        views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        int internetContImage = 0;
        double datiCon = Tools.datiParser(option.getConsumo_dati());
        double datiRes = Tools.datiParser(option.getResiduo_dati());
        if (option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB")) {

            internetContImage = IndicatorPromoCreator.getImage((datiCon / 1024), datiRes, 0, 0, true, true, false);

        } else if (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB")) {

            internetContImage = IndicatorPromoCreator.getImage(datiCon, (datiRes / 1024), 0, 0, true, true, false);

        } else {
            internetContImage = IndicatorPromoCreator.getImage(datiCon, datiRes, 0, 0, true, true, false);
        }

        // An MB residual is truncated to an int for the label, while any other residual prints as
        // a double, e.g. 750.6 MB shows "750" and 1.5 GB shows "1.5".
        if (option.getResiduo_dati().contains("MB")) {
            views.setTextViewText(R.id.numero_internet, (int) datiRes + "");
        } else {
            views.setTextViewText(R.id.numero_internet, datiRes + "");
        }
        double alertCon = (option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB"))
                ? datiCon / 1024 : datiCon;
        double alertRes = (option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB"))
                ? datiRes / 1024 : datiRes;
        int alertDati = IndicatorPromoCreator.getInterval(alertCon, alertRes, 0, 1);
        if (alertDati == 0 || alertDati == 1)
        {
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.red));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_red);
        } else {
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        }
        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
    }

    /**
     * Fills the internet slot from shaping percentages when no data counter was drawn. The slot is
     * hidden first and shown again only if createShapingView runs. "FAM" options use the family
     * percentage when both the shaping details and the option's Family carry family codes, else
     * the master one. "SUM_PASS" options draw from each isolated entry matching activeRopz, and
     * every other type uses the master percentage.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addShapingDetails(LineSummaryRopz lr, RemoteViews views, String activeRopz,
            LineSummaryComplete widgetBundle) {
        ShapingDetails sd = lr.getShaping_details();
        Family fam = lr.getFamily();
        views.setViewVisibility(R.id.layout_internet, View.GONE);
        if (sd != null) {
            try {
                String isolatedValue = "";
                String type = lr.getType();
                String master = sd.getPerc_vol_tot();
                String family = sd.getPerc_vol_family();
                List<IsolatedShapingList> isl = null;
                if (widgetBundle.getShaping_details() != null) {
                    isl = widgetBundle.getShaping_details().getIsolatedShapingList();
                }

                // isolatedValue takes the percVolTot of the isolated entry whose offertaShaping
                // equals the shown option's code; with several matches the last one wins.
                if (isl != null && !isl.isEmpty()) {
                    for (IsolatedShapingList isisl : isl) {
                        if (isisl.getIsolatedShaping() != null) {
                            if (TextUtils.equals(isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)) {
                                isolatedValue = isisl.getIsolatedShaping().getPercVolTot();
                            }
                        }
                    }
                }
                // isShaped is true only when the master, family and isolated percentages are all
                // empty or exactly "0". For example, master "0", family "" and no matching
                // isolated entry give true, and createShapingView then shows the stop layout for a
                // "0" percentage.
                boolean isShaped = (isNullOrZero(master) && isNullOrZero(family) && isNullOrZero(isolatedValue));
                if (TextUtils.equals(type, "FAM")) {
                        // A family bar needs the shaping family offer code, a Family with a
                        // codiceFamiglia, a family threshold and a family percentage; if either
                        // code is missing, the master threshold and percentage are used instead.
                        if (TextUtils.isEmpty(sd.getCod_offer_family()) || fam == null
                                || TextUtils.isEmpty(fam.getCodiceFamiglia())) {
                            if (!TextUtils.isEmpty(sd.getCom_threshold()) && !TextUtils.isEmpty(master)) {
                                createShapingView(master, isShaped, views);
                            }
                    } else if (!TextUtils.isEmpty(sd.getCom_threshold_family()) && !TextUtils.isEmpty(family)) {
                            createShapingView(family, isShaped, views);
                }
            } else if (TextUtils.equals(type, "SUM_PASS")) {
                // One createShapingView call per matching isolated entry; each call empties
                // layout_internet first, so the last match is what remains.
                if (isl != null && !isl.isEmpty()) {
                    for (IsolatedShapingList isisl : isl) {
                        if (isisl.getIsolatedShaping() != null) {
                            if (TextUtils.equals(
                                isisl.getIsolatedShaping().getOffertaShaping(), activeRopz)) {
                                createShapingView(isisl.getIsolatedShaping().getPercVolTot(), isShaped, views);
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other type draws the master percentage when the threshold and
                        // percentage are both present.
                        if (!TextUtils.isEmpty(sd.getCom_threshold()) && !TextUtils.isEmpty(master)) {
                            createShapingView(master, isShaped, views);
                        }
                    }
                } catch (Exception e) {
                    // A null widgetBundle, or a non-numeric percentage that reaches Double.valueOf
                    // in createShapingView, lands here and hides the gauge image.
                    e.printStackTrace();
                    views.setViewVisibility(R.id.widget_contatore_internet, View.GONE);
                }
            }
        }

    /**
     * True for null, "" or exactly "0"; values such as "0.0" or " 0" count as non-zero.
     */
    public boolean isNullOrZero(String str) {
        return TextUtils.isEmpty(str) || TextUtils.equals(str, "0");
    }

    /**
     * Shows one percentage bar in layout_internet. getImage receives 100 minus the percentage and
     * the percentage itself; for example, "35" passes 65.0 and 35.0 and labels the bar "35%". Only
     * exactly "0" takes the red branch: the stop layout when isShaped is true, otherwise a red
     * "0%". Double.valueOf runs after the slot has been shown and emptied, so a null or
     * non-numeric percent throws from that point on.
     */
    public void createShapingView(String percent, boolean isShaped, RemoteViews views) {
        RemoteViews datiViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_contatore_dati);
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        views.removeAllViews(R.id.layout_internet);
        int internetContImage = IndicatorPromoCreator.getImage(100.0 - Double.valueOf(percent), Double.valueOf(percent),
            0, 0, false, true, false);
        if (!percent.equals("0")) {
            views.addView(R.id.layout_internet, datiViews);
            views.setTextViewText(R.id.numero_internet, percent + "%");
            views.setTextColor(R.id.numero_internet, mContext.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.dati_image, R.drawable.widget_internet_bianco);
        } else {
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
        
        // The gauge image is set on every path, including the stop layout.
        views.setImageViewResource(R.id.widget_contatore_internet, internetContImage);
    }

    /**
     * Splits a credit string at its dot into euros and cents, so "12.50" shows "12" and ",50 €". A
     * value without a dot, such as "7", or an empty one has no euros[1]; the exception is caught
     * and the labels show "-" and an empty string. A first argument other than "PRE" hides both
     * labels.
     */
    public void updateCredit(String tipoLinea, String credit, RemoteViews views) {
        if (tipoLinea.equals("PRE")) {
            views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
            try {
                String[] euros = credit.split("\\.");
                views.setTextViewText(R.id.widget_credito, euros[0]);
                views.setTextViewText(R.id.widget_credito_2, "," + euros[1] + " €");
            } catch (Exception e) {
                e.printStackTrace();
                views.setTextViewText(R.id.widget_credito, "-");
                views.setTextViewText(R.id.widget_credito_2, "");
            }
        } else {
            views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
        }
    }

    /**
     * Null or empty input returns null. Otherwise the Gson parser from FormattedGsonBuilder reads
     * the text, and malformed JSON throws a Gson exception to the caller. The same method reads
     * both the cached prefs string and the full server response, because the cached text is that
     * response.
     */
    public LineSummaryComplete parseWidgetBundle(String json) {
        Gson gson = FormattedGsonBuilder.getFormattedParser();
        LineSummaryComplete tempWidgetBundle = null;
        if (json != null && !TextUtils.isEmpty(json)) {
            tempWidgetBundle = gson.fromJson(json, LineSummaryComplete.class);
        }
        return tempWidgetBundle;
    }

    /**
     * Requests the line's bundle from the "WIDEAdapterExtended" adapter. The parameters are
     * positional: line number, customerCode, contractCode, mercato, tipoLinea, "APP", language,
     * market, so reordering the array changes what the procedure receives. Success caches the
     * response and renders it through updateWidget; failures show an error text and hide the
     * bundle area. A response that throws while being handled gets one repeated call.
     */
    public void getWidgetBundlesLine(final Context mContext, String numero, String ropz, final String contractCode,
            final int appWidgetId, final RemoteViews views) {
        SharedPreferences widgetPrefs = mContext.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
        final String uid = Crypter.decrypt(mContext, widgetPrefs.getString("uid", ""));
        final String pwd = Crypter.decrypt(mContext, widgetPrefs.getString("pwd", ""));
        final String socialId = Crypter.decrypt(mContext, widgetPrefs.getString("socialId", ""));
        final String authId = Crypter.decrypt(mContext, widgetPrefs.getString("authId", ""));
        String adapterName = "WIDEAdapterExtended";
        String procedureName = "";
        String mercato = widgetPrefs.getString("mercato", "");
        String tipoLinea = widgetPrefs.getString("tipoLinea", "");
        String customerCode = widgetPrefs.getString("customerCode", "");
        String market = widgetPrefs.getString("market", "");

        SharedPreferences setting = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The language sent to the server is the stored app language, defaulting to the device
        // language in upper case, matching the locale chosen in onUpdate.
        String language = setting.getString("language", Locale.getDefault().getLanguage().toUpperCase());

        // The procedure name is set when either credential pair is complete, uid with pwd or
        // socialId with authId; with neither, procedureName stays the empty string and is passed
        // as is.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
            procedureName = "getWidgetBundlesLine";
        } else if (!TextUtils.isEmpty(socialId) && !TextUtils.isEmpty(authId)) {
            procedureName = "getWidgetBundlesLine";
        }
        // Without network the error state is pushed straight away and the cached bundle is left as
        // it is.
        if (ConnectionUtils.isNetworkAvailable(mContext)) {
            WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[] { numero,
                    customerCode, contractCode, mercato, tipoLinea, "APP", language, market }, new WLResponseListener() {

                        @Override
                        public void onFailure(final WLFailResponse failResponse) {
                            // A "statusCode" of "401" in the failure JSON shows the credentials
                            // message; a missing JSON object or key falls into the catch and shows
                            // the generic message.
                            Tools.windLog(failResponse.getErrorMsg());
                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text, "Verifica la tua connessione internet");
                            } else {
                                try {
                                    if (failResponse.getResponseJSON().getString("statusCode").equals("401")) {
                                        views.setTextViewText(R.id.widget_error_text, "Verifica username e password");
                                    } else {
                                        views.setTextViewText(R.id.widget_error_text, "Errore nell’elaborazione della richiesta.\n Ti invitiamo a riprovare più tardi.");
                                    }
                                } catch (Exception e) {
                                    views.setTextViewText(R.id.widget_error_text, "Errore nell’elaborazione della richiesta.\n Ti invitiamo a riprovare più tardi.");
                                }
                            }

                            views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
                            SharedPreferences widgetPrefs = mContext.getSharedPreferences(
                                "widgets" + appWidgetId, Context.MODE_PRIVATE);
                            // Clearing the cache here makes the next onUpdate fetch from the
                            // network instead of showing old data.
                            widgetPrefs.edit().putString("widgetBundle", "").commit();
                            appWidgetManager.updateAppWidget(appWidgetId, views);
                        }

                        @Override
                        public void onSuccess(WLResponse response) {
                            try {
                                Tools.windLog("onSuccess " + response.getStatus() + " " + response.getResponseText());

                                JSONObject jObj = response.getResponseJSON();

                                // Only response.status "0" counts as success. The whole response
                                // object, not only its "response" part, is parsed and cached,
                                // since updateWidget reads getResponse from that top level.
                                if (jObj.getJSONObject("response").getString("status").equals("0")) {
                                    LineSummaryComplete widgetBundle = parseWidgetBundle(jObj.toString());
                                    linesummaryComplete = widgetBundle;
                                    if (widgetBundle != null) {
                                        SharedPreferences widgetPrefs = mContext.getSharedPreferences(
                                            "widgets" + appWidgetId, Context.MODE_PRIVATE);
                                        // The cache is written before updateWidget because
                                        // updateCounters reads the option list from prefs.
                                        widgetPrefs.edit().putString("widgetBundle", jObj.toString()).commit();

                                        // Same arrow wiring as addArrowIntents, bound to the
                                        // bundle just received.
                                        Intent nextIntent = new Intent(mContext, WidgetMultiProvider.class);
                                        nextIntent.setAction("w_next");
                                        nextIntent.putExtra("linesummaryComplete", widgetBundle);
                                        nextIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                                        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(mContext,
                                            appWidgetId, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        views.setOnClickPendingIntent(R.id.widget_right_arrow, nextPendingIntent);

                                        Intent previousIntent = new Intent(mContext, WidgetMultiProvider.class);
                                        previousIntent.setAction("w_prev");
                                        previousIntent.putExtra("linesummaryComplete", widgetBundle);
                                        previousIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                                        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(mContext,
                                            appWidgetId, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        views.setOnClickPendingIntent(R.id.widget_left_arrow, previousPendingIntent);
                                        // updateWidget hides the progress, shows the server time,
                                        // renders the counters and pushes the views.
                                        updateWidget(appWidgetId, widgetBundle, views);
                                    }
                                } else {
                                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                                    if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                        views.setTextViewText(R.id.widget_error_text,
                                            "Verifica la tua connessione internet");
                                    } else {
                                        views.setTextViewText(
                                            R.id.widget_error_text,
                                            "Errore nell’elaborazione della richiesta.\n Ti invitiamo a riprovare più tardi.");
                                    }

                                    views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
                                    views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
                                    appWidgetManager.updateAppWidget(appWidgetId, views);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // retry once before showing the last state
                                if (count < 1) {
                                    count++;
                                    getWidgetBundlesLine(mContext, numero, ropz, contractCode, appWidgetId, views);
                                } else {
                                    views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                                    views.setViewVisibility(R.id.layout_bundle, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                                    views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                                    appWidgetManager.updateAppWidget(appWidgetId, views);
                                }
                            }
                        }

                    }, new ValvoNixNotyfingChallengeHandler.WidgetCallback() {
                        // This failure handler shows the generic error text when the network is up
                        // and does not display the message it receives.
                        @Override
                        public void OnFailure(String message) {

                            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
                            if (!ConnectionUtils.isNetworkAvailable(mContext)) {
                                views.setTextViewText(R.id.widget_error_text, "Verifica la tua connessione internet");
                            } else {
                                views.setTextViewText(R.id.widget_error_text ,"Errore nell’elaborazione della richiesta.\n Ti invitiamo a riprovare più tardi.");
                            }

                            views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
                            views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
                            appWidgetManager.updateAppWidget(appWidgetId, views);

                        }
                    });

        } else {
            views.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
            views.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
            views.setViewVisibility(R.id.widget_error_text, View.VISIBLE);
            views.setTextViewText(R.id.widget_error_text, "Verifica la tua connessione internet");
            views.setViewVisibility(R.id.layout_bundle, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_control_bar, View.INVISIBLE);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * For each removed widget it clears that widget's preferences file with commit and releases
     * the id through an AppWidgetHost created with host id 0.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Tools.windLog("WidgetMultiProvider.onDeleted");
        AppWidgetHost host = new AppWidgetHost(context, 0);
        for (int appWidgetId : appWidgetIds) {
            SharedPreferences prefs = context.getSharedPreferences("widgets" + appWidgetId, Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
            host.deleteAppWidgetId(appWidgetId);
        }
    }

}
