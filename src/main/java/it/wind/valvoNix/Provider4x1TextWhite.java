/*
 * Widget provider whose controllers are TextWhiteWidgetViewController instances; caching, updates,
 * clicks and deletions all come from WidgetProvider.
 */
package it.wind.valvoNix;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import it.wind.dalvara.WidgetProvider;

import app.widget.WidgetPendingIntentFactory;

import widget.view.TextWhiteWidgetViewController;
import widget.view.WidgetViewController;

public class Provider4x1TextWhite extends WidgetProvider {

    /**
     * Called by WidgetProvider only when no controller is cached for this id; the label comes from
     * a string resource.
     */
    @Override
    public WidgetViewController createWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, WidgetPendingIntentFactory intentFactory) {
        return new TextWhiteWidgetViewController(
                context,
                appWidgetManager,
                appWidgetId,
                context.getString(R.string.widget_name_text_white),
                intentFactory
        );
    }
}
