/*
 * Widget provider whose controllers are DrawingWhiteWidget instances; caching, updates, clicks and
 * deletions all come from WidgetProvider.
 */
package it.wind.valvoNix;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import it.wind.dalvara.WidgetProvider;

import app.widget.WidgetPendingIntentFactory;

import widget.view.DrawingWhiteWidget;
import widget.view.WidgetViewController;

public class Provider4x1MultiWhite extends WidgetProvider {
    /**
     * Called by WidgetProvider only when no controller is cached for the id; the label comes from
     * a string resource.
     */
    @Override
    public WidgetViewController createWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, WidgetPendingIntentFactory intentFactory) {

        return new DrawingWhiteWidget(
                context, appWidgetManager,
                appWidgetId,
                context.getString(R.string.widget_name_drawing_white),
                intentFactory
        );
    }
}
