/*
 * Dark variant of the text widget: it supplies the layouts for the whole widget and for each
 * counter, chooses the amount colours, names its settings activity and sets the renewal image. Low
 * amounts are red, normal ones are white, and abuser amounts are grey.
 */
package widget.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationTextBlack;

import app.widget.WidgetPendingIntentFactory;

public class TextBlackWidgetViewController extends TextWidgetViewController {
    public TextBlackWidgetViewController(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String widgetType, WidgetPendingIntentFactory widgetPendingIntentFactory) {
        super(context, appWidgetManager, appWidgetId, widgetType, widgetPendingIntentFactory);
    }

    @Override
    public RemoteViews createRemoteViews() {
        // Root layout for the whole widget in the black text style.
        return new RemoteViews(context.getPackageName(), R.layout.layout_widget_text_black);
    }

    @Override
    public RemoteViews createVoiceView() {
        // The three counter layouts are the dark versions of the voice, SMS and data text layouts.
        return new RemoteViews(context.getPackageName(), R.layout.layout_voce_text_widget_dark);
    }

    @Override
    public RemoteViews createSmsView() {
        return new RemoteViews(context.getPackageName(), R.layout.layout_sms_text_widget_dark);
    }

    @Override
    public RemoteViews createInternetView() {
        return new RemoteViews(context.getPackageName(), R.layout.layout_dati_text_widget_dark);
    }

    // At or below 15 percent the remaining amount is shown in red.
    @Override
    public void updateProgress(int perc, RemoteViews views, int idNumber, int idUnit, boolean isAbuser) {
        // The red threshold ignores the abuser flag: with isAbuser true, 15 percent still shows
        // red and 16 percent shows grey.
        if(perc<=15) {
            views.setTextColor(idNumber, ContextCompat.getColor(context, R.color.widget_red));
            views.setTextColor(idUnit, ContextCompat.getColor(context, R.color.widget_red));
        } else {
            // Above 15 percent, abuser amounts are grey and all others are white on this layout.
            views.setTextColor(idNumber, isAbuser ? ContextCompat.getColor(context, R.color.grey_tab_not_selected): ContextCompat.getColor(context, R.color.white));
            views.setTextColor(idUnit, isAbuser ? ContextCompat.getColor(context, R.color.grey_tab_not_selected): ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void markAbuser(RemoteViews views, int id, boolean isAbuser) {
        // Only the true case sets a colour; false leaves the view's current colour as it is.
        if(isAbuser) {
            views.setTextColor(id, ContextCompat.getColor(context, R.color.grey_tab_not_selected));
        }
    }

    @Override
    public Class getSettingsActivity() {
        // The configuration activity class that belongs to this widget style.
        return WidgetConfigurationTextBlack.class;
    }

    @Override
    public void resetBundleViews(RemoteViews views) {
        // The drawable's name is kept in a string resource and turned into an id at runtime with
        // getIdentifier, which returns 0 when no drawable of that name exists in the package.
        views.setImageViewResource(R.id.rinnovi_img, context.getResources().getIdentifier(context.getResources().getString(R.string.widget_renewal_widget_black_image), "drawable", context.getPackageName()));
    }
}
