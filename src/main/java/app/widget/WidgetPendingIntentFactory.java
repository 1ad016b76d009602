/*
 * Builds broadcast PendingIntents that route a click on a widget view to the AppWidgetProvider
 * class matching the widget's style string. Callers get the shared object from getInstance, which
 * creates it on first use. buildPendingIntentWithTaskFlags does the work, and buildPendingIntent
 * calls it with the task flags off.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import it.wind.valvoNix.Provider4x1MultiDark;
import it.wind.valvoNix.Provider4x1MultiWhite;
import it.wind.valvoNix.Provider4x1TextDark;
import it.wind.valvoNix.Provider4x1TextWhite;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

/**
 * Costruisce i PendingIntent broadcast verso i provider dei widget
 */
public class WidgetPendingIntentFactory {

    public static WidgetPendingIntentFactory instance;

    @NonNull
    public static WidgetPendingIntentFactory getInstance() {
        // The object is created lazily on the first call; later calls return the same object
        // unless something reassigns the public field.
        if (instance == null) {
            instance = new WidgetPendingIntentFactory();
        }
        return instance;
    }

    public PendingIntent buildPendingIntentWithTaskFlags(int viewId, Context context, String widgetType, WidgetModel model, Bundle mBundle, int appWidgetId, boolean addFlags) {
        Intent intent = null;
        Class clazz = null;
        // Only these four exact, case-sensitive strings pick a provider. A null widgetType throws
        // NullPointerException at the switch.
        switch (widgetType) {
            case "DrawingWhite":
                clazz = Provider4x1MultiWhite.class;
                break;

            case "DrawingBlack":
                clazz = Provider4x1MultiDark.class;
                break;

            case "TextWhite":
                clazz = Provider4x1TextWhite.class;
                break;

            case "TextBlack":
                clazz = Provider4x1TextDark.class;
                break;
        }
        intent = new Intent(context, clazz);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // getResourceName returns the full package:type/entry name of viewId, and it throws
        // Resources.NotFoundException if the id is unknown.
        intent.putExtra("RES_NAME", context.getResources().getResourceName(viewId));

        // The same name becomes the action because the system ignores extras when matching
        // PendingIntents. Without a distinct action, two views of one widget would share one
        // PendingIntent and one set of extras.
        intent.setAction(context.getResources().getResourceName(viewId));
        if (addFlags) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (mBundle != null) {
            intent.putExtra("WIDGET_STATE_INFOS", mBundle);
        }
        // Using appWidgetId as the request code keeps different widgets apart. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing match, and FLAG_IMMUTABLE stops whoever sends the
        // intent from filling in further fields.
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A convenience form that passes addFlags as false, so no activity flags are added.
     */
    public PendingIntent buildPendingIntent(int viewId, Context context, String widgetType, WidgetModel model, Bundle mBundle, int appWidgetId) {
        return buildPendingIntentWithTaskFlags(viewId, context, widgetType, model, mBundle, appWidgetId, false);
    }
}
