/*
 * Subclasses only supply createWidget, and getOrCreateWidget either returns the cached controller
 * for an id or builds one through it. The cache is a static map keyed only by widget id, so every
 * subclass shares it and it outlives each short-lived provider object. Click broadcasts name the
 * tapped view by its resource name, which is turned back into a view id before it reaches the
 * controller.
 */
package it.wind.dalvara;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.widget.WidgetPendingIntentFactory;

import widget.view.WidgetViewController;

/**
 * Base provider that keeps one WidgetViewController per widget id and forwards
 * updates, clicks and deletions to it.
 */
@SuppressLint("UseSparseArrays")
public abstract class WidgetProvider extends AppWidgetProvider {

    public static final String TAG = "WidgetProvider";

    /**
     * Created by the first constructor call and never reset, so entries from earlier broadcasts
     * are still there for later ones.
     */
    public static Map<Integer, WidgetViewController> widgets;

    /**
     * Called only from getOrCreateWidget when nothing is cached for the id. It receives the
     * manager and intent factory singletons.
     */
    public abstract WidgetViewController createWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, WidgetPendingIntentFactory widgetPendingIntentFactory);

    public WidgetProvider() {
        if (widgets == null) {
            widgets = new HashMap<>();
        }
    }

    /**
     * With addToMapIfNotFound false, the new controller is returned but not cached. This suits
     * callers that are about to discard it.
     */
    public final WidgetViewController getOrCreateWidget(final int widgetId, final boolean addToMapIfNotFound, final Context context) {
        WidgetViewController result = widgets.get(widgetId);
        if (result == null) {
            result = createWidget(context, AppWidgetManager.getInstance(context), widgetId, WidgetPendingIntentFactory.getInstance());
            if (addToMapIfNotFound) {
                widgets.put(widgetId, result);
            }
        }
        return result;
    }

    /**
     * Stops the controller of each deleted widget and releases its id on the host.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // One host object with id 0 serves the whole loop. For each id, the controller is stopped
        // before its cache entry and the id are released.
        final AppWidgetHost appWidgetHost = new AppWidgetHost(context, 0);
        for (int appWidgetId : appWidgetIds) {
            new StringBuilder().append("onDeleted: appWidgetId = ").append(appWidgetId);
            getOrCreateWidget(appWidgetId, false, context.getApplicationContext()).stopObserving(appWidgetId);
            widgets.remove(appWidgetId);
            // release the widget id
            appWidgetHost.deleteAppWidgetId(appWidgetId);
        }
    }

    /**
     * Forwards a click on a widget view, identified by its resource name, to the widget's controller.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        new StringBuilder().append("onReceive: action -> ").append(action);
        // Deletion broadcasts are skipped because super.onReceive has already sent them to
        // onDeleted. Handling them here with caching on would store a fresh controller for a
        // removed widget.
        if (action != null && !AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // getInt returns 0 when the id extra is absent.
                int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                WidgetViewController widget = getOrCreateWidget(appWidgetId, true, context.getApplicationContext());
                final String resName = extras.getString("RES_NAME");
                // Only broadcasts carrying a non-empty RES_NAME become clicks. getIdentifier
                // returns 0 when no id resource in this package has that name.
                if (!TextUtils.isEmpty(resName)) {
                    widget.onClick(context.getResources().getIdentifier(resName, "id", context.getPackageName()), extras.getBundle("WIDGET_STATE_INFOS"));
                }
            }
        }
    }

    /**
     * Refreshes every updated widget.
     */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        WidgetViewController widget;
        // Each controller is cached here, so later clicks reuse the same instance.
        for (final int appWidgetId : appWidgetIds) {
            new StringBuilder().append("onUpdate: appWidgetId -> ").append(appWidgetId).append(", language: ")
                    .append(Locale.getDefault().getLanguage());
            widget = getOrCreateWidget(appWidgetId, true, context.getApplicationContext());
            widget.refreshWidget(appWidgetId);
        }
    }



}
