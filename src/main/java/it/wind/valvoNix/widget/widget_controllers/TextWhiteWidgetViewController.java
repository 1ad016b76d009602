/*
 * Supplies the light theme of the text widget: the white widget layout, white counter rows, its
 * configuration class, its renewal image and the counter text colors. It matches the black variant
 * except that normal text is black and the row and renewal resources are the white ones.
 */
package it.wind.valvoNix.widget.widget_controllers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationTextWhite;

public class TextWhiteWidgetViewController extends TextWidgetViewController {

    private static final String TAG = "TextWhiteWidgetViewCont";

    public TextWhiteWidgetViewController(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String widgetProviderName, IntentFactory intentFactory) {
        super(context, appWidgetManager, appWidgetId, widgetProviderName, intentFactory);
    }

    @Override
    Class getWidgetConfigurationClass() {
        return WidgetConfigurationTextWhite.class;
    }

    @Override
    RemoteViews onCreateRemoteViews() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_widget_text_white);
    }

    @Override
    void setColor(int percent, RemoteViews rv, int tvNumberId, int tvUnitId, boolean abuser) {
        // Under 15 percent, number and unit are red. Otherwise they are grey for an SMS abuser and
        // black for everyone else; for example, 40 percent without abuse gives black.
        if (percent < 15) {
            rv.setTextColor(tvNumberId, mContext.getResources().getColor(R.color.widget_red));
            rv.setTextColor(tvUnitId, mContext.getResources().getColor(R.color.widget_red));
        } else {
            rv.setTextColor(tvNumberId, abuser ? mContext.getResources().getColor(R.color.grey_tab_not_selected) : mContext.getResources().getColor(R.color.black));
            rv.setTextColor(tvUnitId, abuser ? mContext.getResources().getColor(R.color.grey_tab_not_selected) : mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    void setColorUnlimited(RemoteViews rv, int tv, boolean hits) {
        // Only hits true sets a color, grey; with false the text keeps whatever color it had.
        if (hits) {
            rv.setTextColor(tv, hits ? mContext.getResources().getColor(R.color.grey_tab_not_selected) : mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    RemoteViews getDataView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_dati_text_widget_white);
    }

    @Override
    RemoteViews getSmsView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_sms_text_widget_white);
    }

    @Override
    RemoteViews getVoiceView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_voce_text_widget_white);
    }

    @Override
    void setRenewalImage(RemoteViews rv) {
        // Resolves the drawable whose name is stored in a string resource; getIdentifier yields 0
        // if the name matches no drawable in this package.
        rv.setImageViewResource(R.id.rinnovi_img, mContext.getResources().getIdentifier(mContext.getResources().getString(R.string.widget_renewal_widget_white_image), "drawable", mContext.getPackageName()));
    }
}
