/*
 * Light-theme variant of the drawing widget controller. The parent class runs the rendering, and
 * this subclass answers its calls with the white counter layouts, the white indicator images,
 * black text, the white renewal image and the white configuration screen class. Each view getter
 * inflates a new RemoteViews from the app package and a fixed layout, so no view object is kept
 * between calls.
 */
package it.wind.valvoNix.widget.widget_controllers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.IndicatorPromoCreator;
import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationDrawingWhite;

public class DrawingWhiteWidgetViewController extends DrawingWidgetViewController {

    public DrawingWhiteWidgetViewController(Context context, AppWidgetManager appWidgetManager, int mAppWidgetId,
                                            String currency, IntentFactory intentFactory) {
        super(context, appWidgetManager, mAppWidgetId, currency, intentFactory);
    }


    @Override
    RemoteViews getDataView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_contatore_dati_white);
    }

    /**
     * Maps the remaining value to a white indicator drawable, with a separate SMS set when the
     * user is flagged as an abuser. For any type other than VOICE, SMS and DATA, 0 is returned.
     */
    @Override
    protected int getImage(int value, ValueType type, boolean isAbuser) {
        int image = 0;
        switch (type) {
            case VOICE:
                image = IndicatorPromoCreator.getImageVoiceWhite(value);
                break;
            case SMS:
                if (isAbuser) {
                    image = IndicatorPromoCreator.getImageSmsWhiteForAbuser(value);
                } else {
                    image = IndicatorPromoCreator.getImageSmsWhite(value);
                }
                break;
            case DATA:
                image = IndicatorPromoCreator.getImageGigaWhite(value);
                break;
        }
        return image;
    }


    @Override
    RemoteViews getSmsView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_contatore_sms_white);
    }

    @Override
    RemoteViews getVoiceView() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_contatore_voce_white);
    }

    @Override
    Class getWidgetConfigurationClass() {
        return WidgetConfigurationDrawingWhite.class;
    }

    @Override
    RemoteViews onCreateRemoteViews() {
        return new RemoteViews(mContext.getPackageName(), R.layout.layout_widget_drawing_white);
    }

    /**
     * Black text keeps counters readable on the white background, where the dark controller uses
     * white.
     */
    @Override
    void resetTextColor(RemoteViews remoteViews, int r) {
        remoteViews.setTextColor(r, mContext.getResources().getColor(R.color.black));
    }

    /**
     * Both rows of one counter are set in the same branch, so the number and its second row never
     * differ in color.
     */
    @Override
    void setColor(int number, RemoteViews remoteViews, int idRow1, int idRow2, boolean isPrevious) {
        int color;
        // values below 15 are shown in red
        if (number < 15) {
            remoteViews.setTextColor(idRow1, mContext.getResources().getColor(R.color.widget_red));
            remoteViews.setTextColor(idRow2, mContext.getResources().getColor(R.color.widget_red));
        } else {
            // At 15 and above, the rows are grey for the previous period and black for the current
            // one. For example, 10 gives red rows, 30 with isPrevious true gives grey rows, and 30
            // with isPrevious false gives black rows.
            color = isPrevious ? mContext.getResources().getColor(R.color.grey_tab_not_selected) :
                    mContext.getResources().getColor(R.color.black);
            remoteViews.setTextColor(idRow1, color);
            color = isPrevious ? mContext.getResources().getColor(R.color.grey_tab_not_selected) :
                    mContext.getResources().getColor(R.color.black);
            remoteViews.setTextColor(idRow2, color);
        }
    }

    /**
     * The drawable name comes from a string resource and is resolved at runtime with
     * getIdentifier. That call gives 0 when no drawable of that name exists in this package.
     */
    @Override
    void setRenewalImage(RemoteViews remoteViews) {
        remoteViews.setImageViewResource(R.id.rinnovi_img, mContext.getResources().getIdentifier(mContext.getResources().getString(R.string.widget_renewal_widget_white_image), "drawable", mContext.getPackageName()));
    }

    /**
     * Shown when an allowance is unlimited. One fixed white speedometer replaces the value-based
     * image from getImage, and abusers get the grey-on-white SMS version.
     */
    @Override
    protected void setSpeedometerUnlimited(ValueType type, RemoteViews remoteViews, boolean isAbuser) {
        switch (type) {
            case VOICE:
                // Only the image view of the given type is changed, so the other two counters keep
                // whatever images they already show.
                remoteViews.setImageViewResource(R.id.image_voce, R.drawable.hp_speedometer_min_18_white);
                break;
            case SMS:
                if (isAbuser) {
                    remoteViews.setImageViewResource(R.id.image_view_sms, R.drawable.hp_speedometer_sms_18_gray_white);
                } else {
                    remoteViews.setImageViewResource(R.id.image_view_sms, R.drawable.hp_speedometer_sms_18_white);
                }
                break;
            case DATA:
                remoteViews.setImageViewResource(R.id.image_dati, R.drawable.hp_speedometer_giga_18_white);
                break;
        }
    }
}
