/*
 * Dark-theme variant of the drawing widget controller. The parent class drives the rendering, and
 * this subclass supplies the dark counter layouts, indicator images, text colors, renewal image
 * and configuration screen class that the parent asks for. Each view getter builds a new
 * RemoteViews from the app package and a fixed layout, so no view object is kept between calls.
 */
package it.wind.valvoNix.widget.widget_controllers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.IndicatorPromoCreator;
import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationDrawingBlack;

public class DrawingBlackWidgetViewController extends DrawingWidgetViewController {

    public DrawingBlackWidgetViewController(Context context, AppWidgetManager appWidgetManager, int mAppWidgetId,
                                            String currency, IntentFactory intentFactory) {
        super(context, appWidgetManager, mAppWidgetId, currency, intentFactory);
    }


    @Override
    RemoteViews getDataView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_contatore_dati_dark);
    }

    /**
     * Maps the remaining value to a dark indicator drawable, using a separate SMS set for abusers.
     * For any type other than VOICE, SMS and DATA the result stays 0.
     */
    @Override
    protected int getImage(int value, ValueType type, boolean isAbuser) {
        int image = 0;
        switch (type) {
            case VOICE:
                image = IndicatorPromoCreator.getImageVoiceDark(value);
                break;
            case SMS:
                if (isAbuser) {
                    image = IndicatorPromoCreator.getImageSmsDarkForAbuser(value);
                } else {
                    image = IndicatorPromoCreator.getImageSmsDark(value);
                }
                break;
            case DATA:
                image = IndicatorPromoCreator.getImageGigaDark(value);
                break;
        }
        return image;
    }

    @Override
    RemoteViews getSmsView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_contatore_sms_dark);
    }

    @Override
    RemoteViews getVoiceView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_contatore_voce_dark);
    }

    @Override
    Class getWidgetConfigurationClass() {
        return WidgetConfigurationDrawingBlack.class;
    }

    @Override
    RemoteViews onCreateRemoteViews() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_widget_drawing_black);
    }

    /**
     * White text is used here, where the white-theme controller uses black.
     */
    @Override
    void resetTextColor(RemoteViews remoteViews, int r) {
        remoteViews.setTextColor(r, mContext.getResources().getColor(R.color.white));
    }

    /**
     * Colors both rows of one counter in the same branch so they always show the same color.
     */
    @Override
    void setColor(int number, RemoteViews remoteViews, int idRow1, int idRow2, boolean isPrevious) {
        int color;
        // values below 15 are shown in red
        if (number < 15) {
            remoteViews.setTextColor(idRow1, mContext.getResources().getColor(R.color.widget_red));
            remoteViews.setTextColor(idRow2, mContext.getResources().getColor(R.color.widget_red));
        } else {
            // At 15 and above, the rows are grey for the previous period and white otherwise. For
            // example, 14 turns both rows red, 20 with isPrevious true turns them grey, and 20
            // with isPrevious false turns them white.
            color = isPrevious ? mContext.getResources().getColor(R.color.grey_tab_not_selected) :
                    mContext.getResources().getColor(R.color.white);
            remoteViews.setTextColor(idRow1, color);
            color = isPrevious ? mContext.getResources().getColor(R.color.grey_tab_not_selected) :
                    mContext.getResources().getColor(R.color.white);
            remoteViews.setTextColor(idRow2, color);
        }
    }

    /**
     * The drawable is found by a name held in a string resource and resolved at runtime through
     * getIdentifier. That call returns 0 when this package has no drawable of that name.
     */
    @Override
    void setRenewalImage(RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.rinnovi_img, mContext.getResources().getIdentifier(mContext.getResources().getString(R.string.widget_renewal_widget_black_image), "drawable", mContext.getPackageName()));
    }

    /**
     * For unlimited allowances, the value-based images from getImage are not used. Each type gets
     * one fixed speedometer drawable, and abusers get a grey SMS one.
     */
    @Override
    protected void setSpeedometerUnlimited(ValueType type, RemoteViews remoteViews, boolean isAbuser) {
        switch (type) {
            case VOICE:
                // Each type writes only its own image view, so calling this for VOICE leaves the
                // SMS and data images unchanged.
                remoteViews.setImageViewResource(R.id.image_voce, R.drawable.hp_speedometer_min_18);
                break;
            case SMS:
                if (isAbuser) {
                    remoteViews.setImageViewResource(R.id.image_view_sms, R.drawable.hp_speedometer_sms_18_gray);
                } else {
                    remoteViews.setImageViewResource(R.id.image_view_sms, R.drawable.hp_speedometer_sms_18);
                }
                break;
            case DATA:
                remoteViews.setImageViewResource(R.id.image_dati, R.drawable.hp_speedometer_giga_18);
                break;
        }
    }

}
