/*
 * Fills the data, SMS and voice counters, the navigation arrows, the credit line and the empty and
 * renewal states of a home-screen widget by setting visibility, text, size, color and images on a
 * RemoteViews. Each counter hook shows its container, appends a row layout supplied by the
 * subclass, then takes one of two branches. A limited counter shows the remaining amount with a
 * color and gauge image chosen from the percent left. An unlimited one hides the number and shows
 * a localized unlimited label instead. Theme-specific pieces, such as row layouts, text colors and
 * gauge images, come from the abstract methods the subclasses implement.
 */
package it.wind.valvoNix.widget.widget_controllers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.manager.model.OptionInfo;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

import java.util.List;

public abstract class DrawingWidgetViewController extends WidgetViewController {

    private static final String TAG = "DrawingWidgetViewContro";

    /**
     * Unit label sizes in sp: 12 for a limited counter's unit, 11 when the unit view carries the
     * unlimited text instead.
     */
    private static final int SP_12 = 12;
    private static final int SP_11 = 11;

    /**
     * Tells getImage and setSpeedometerUnlimited which counter a gauge image is for.
     */
    enum ValueType {
        VOICE,
        SMS,
        DATA
    }

    public DrawingWidgetViewController(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String widgetProviderName, IntentFactory intentFactory) {
        super(context, appWidgetManager, appWidgetId, widgetProviderName, intentFactory);
    }

    @Override
    void onDataAvailable(RemoteViews rv, OptionsMetaData optionsMetaData) {
        rv.setViewVisibility(R.id.container_dati, View.VISIBLE);
        rv.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        // addView appends the subclass's data row to layout_internet; on a RemoteViews that
        // already holds one, a second row is appended.
        rv.addView(R.id.layout_internet, getDataView());
        // Limited branch: number and unit are shown at 12sp, and color and gauge image are picked
        // from the remaining percent. The early return keeps the unlimited settings below from
        // running.
        if (!optionsMetaData.isDataUnlimited()) {
            rv.setViewVisibility(R.id.text_dati_number, View.VISIBLE);
            rv.setViewVisibility(R.id.text_dati_unit, View.VISIBLE);

            changeTextViewDimension(rv, R.id.text_dati_unit, SP_12);

            rv.setViewVisibility(R.id.dati_unlimited, View.GONE);

            // The data amount goes through Utils.getValue, while SMS and voice counts are printed
            // with String.valueOf.
            rv.setTextViewText(R.id.text_dati_number, Utils.getValue(optionsMetaData.getDataAvailable()));
            rv.setTextViewText(R.id.text_dati_unit, optionsMetaData.getDataUnit());
            // Data always passes false as the abuser flag, so only the percent picks its color and
            // image.
            setColor(optionsMetaData.getDataPercent(), rv, R.id.text_dati_number, R.id.text_dati_unit, false);

            rv.setImageViewResource(R.id.image_dati, getImage(optionsMetaData.getDataPercent(), ValueType.DATA, false));

            return;
        }
        // Unlimited branch: the number is GONE and the unit view shows the unlimited label at
        // 11sp. Its color goes through the subclass's resetTextColor, and the gauge is drawn by
        // setSpeedometerUnlimited.
        changeTextViewDimension(rv, R.id.text_dati_unit, SP_11);

        resetTextColor(rv, R.id.text_dati_unit);

        rv.setViewVisibility(R.id.text_dati_number, View.GONE);
        rv.setViewVisibility(R.id.text_dati_unit, View.VISIBLE);

        rv.setTextViewText(R.id.text_dati_unit, mContext.getResources().getString(R.string.widget_gb_unlimited_4x1));

        setSpeedometerUnlimited(ValueType.DATA, rv, false);
    }

    abstract RemoteViews getDataView();

    @Override
    void onDataUnavailable(RemoteViews rv, OptionsMetaData optionsMetaData) {
        // GONE removes the whole data block from layout, so it takes no space.
        rv.setViewVisibility(R.id.container_dati, View.GONE);
    }

    @Override
    void onSmsAvailable(RemoteViews rv, OptionsMetaData optionsMetaData) {
        rv.setViewVisibility(R.id.container_sms, View.VISIBLE);
        rv.setViewVisibility(R.id.layout_sms, View.VISIBLE);
        rv.addView(R.id.layout_sms, getSmsView());
        // Same two branches as the data counter. Here the SMS abuser flag reaches setColor,
        // getImage and setSpeedometerUnlimited; in the shown subclasses it turns the text grey
        // unless the percent is below 15.
        if (!optionsMetaData.isSmsUnlimited()) {
            rv.setViewVisibility(R.id.text_sms_number, View.VISIBLE);
            rv.setViewVisibility(R.id.text_sms_unit, View.VISIBLE);

            changeTextViewDimension(rv, R.id.text_sms_unit, SP_12);

            rv.setViewVisibility(R.id.sms_unlimited, View.GONE);

            rv.setTextViewText(R.id.text_sms_number, String.valueOf(optionsMetaData.getSmsAvailable()));
            rv.setTextViewText(R.id.text_sms_unit, "SMS");
            setColor(optionsMetaData.getSmsPercent(), rv, R.id.text_sms_number, R.id.text_sms_unit, optionsMetaData.isSmsAbuser());

            rv.setImageViewResource(R.id.image_view_sms, getImage(optionsMetaData.getSmsPercent(), ValueType.SMS, optionsMetaData.isSmsAbuser()));

            return;
        }
        changeTextViewDimension(rv, R.id.text_sms_unit, SP_11);

        resetTextColor(rv, R.id.text_sms_unit);

        rv.setViewVisibility(R.id.text_sms_number, View.GONE);
        rv.setViewVisibility(R.id.text_sms_unit, View.VISIBLE);

        rv.setTextViewText(R.id.text_sms_unit, mContext.getResources().getString(R.string.widget_sms_unlimited_4x1));

        setSpeedometerUnlimited(ValueType.SMS, rv, optionsMetaData.isSmsAbuser());
    }

    abstract RemoteViews getSmsView();

    @Override
    void onSmsUnavailable(RemoteViews rv, OptionsMetaData optionsMetaData) {
        rv.setViewVisibility(R.id.container_sms, View.GONE);
    }

    @Override
    void onVoiceAvailable(RemoteViews rv, OptionsMetaData optionsMetaData) {
        rv.setViewVisibility(R.id.container_voce, View.VISIBLE);
        rv.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        rv.setViewVisibility(R.id.container_voce, View.VISIBLE);
        rv.addView(R.id.layout_voce, getVoiceView());
        // Same two branches as the data counter, with the unit fixed to "min" and the abuser flag
        // always false.
        if (!optionsMetaData.isVoiceUnlimited()) {
            rv.setViewVisibility(R.id.text_voce_number, View.VISIBLE);
            rv.setViewVisibility(R.id.text_voce_unit, View.VISIBLE);

            changeTextViewDimension(rv, R.id.text_voce_unit, SP_12);

            rv.setTextViewText(R.id.text_voce_number, String.valueOf(optionsMetaData.getVoiceAvailable()));
            rv.setTextViewText(R.id.text_voce_unit, "min");
            setColor(optionsMetaData.getVoicePercent(), rv, R.id.text_voce_number, R.id.text_voce_unit, false);
            rv.setImageViewResource(R.id.image_voce, getImage(optionsMetaData.getVoicePercent(), ValueType.VOICE, false));

            return;
        }
        changeTextViewDimension(rv, R.id.text_voce_unit, SP_11);

        resetTextColor(rv, R.id.text_voce_unit);
        rv.setViewVisibility(R.id.text_voce_number, View.GONE);
        rv.setViewVisibility(R.id.text_voce_unit, View.VISIBLE);

        rv.setTextViewText(R.id.text_voce_unit, mContext.getResources().getString(R.string.widget_min_unlimited_4x1));

        setSpeedometerUnlimited(ValueType.VOICE, rv, false);
    }

    @Override
    void onVoiceUnavailable(RemoteViews rv, OptionsMetaData optionsMetaData) {
        rv.setViewVisibility(R.id.container_voce, View.GONE);
    }

    abstract RemoteViews getVoiceView();

    @Override
    void setArrows(RemoteViews rv, ArrowState arrowState, String arrowDescription) {

        // Each arrow state except NONE makes the bar and description visible. A missing arrow is
        // INVISIBLE rather than GONE, so it keeps its width and the description stays in place.
        // NONE hides the arrows and description but leaves widget_control_bar as it was. Any other
        // state changes nothing.
        switch (arrowState) {
            case BOTH:
                rv.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                rv.setViewVisibility(R.id.widget_ropz, View.VISIBLE);
                rv.setTextViewText(R.id.widget_ropz, arrowDescription);
                rv.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
                rv.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);

                break;
            case ONLY_LEFT:
                rv.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                rv.setViewVisibility(R.id.widget_ropz, View.VISIBLE);
                rv.setTextViewText(R.id.widget_ropz, arrowDescription);
                rv.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
                rv.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
                break;
            case ONLY_RIGHT:
                rv.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                rv.setViewVisibility(R.id.widget_ropz, View.VISIBLE);
                rv.setTextViewText(R.id.widget_ropz, arrowDescription);
                rv.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
                rv.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                break;
            case NONE:
                rv.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
                rv.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                rv.setViewVisibility(R.id.widget_ropz, View.INVISIBLE);
        }
    }

    @Override
    public void setEmptyWidgetViews(RemoteViews rv, boolean hasBundle) {
        // Without a bundle the no_bundle message is shown, with its offers text parsed from an
        // HTML string resource; with a bundle those views are not touched.
        if (!hasBundle) {
            rv.setViewVisibility(R.id.no_bundle, View.VISIBLE);
            final Spanned spanned = StringsHelper.fromHtml(mContext.getResources().getText(R.string.dashboard_no_traffic_widget_offers).toString());
            rv.setTextViewText(R.id.no_bundle_offers, spanned);
        }
        // In both cases the renewal area is shown and the counters, control bar and arrows are
        // GONE, then the subclass sets the renewal image.
        rv.setViewVisibility(R.id.linear_rinnovi, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_control_bar, View.GONE);
        rv.setViewVisibility(R.id.container_contatori, View.GONE);
        rv.setViewVisibility(R.id.widget_right_arrow, View.GONE);
        rv.setViewVisibility(R.id.widget_left_arrow, View.GONE);
        rv.setViewVisibility(R.id.widget_ropz, View.GONE);

        setRenewalImage(rv);
    }

    @Override
    void hidePaymentTypeView(RemoteViews rv, WidgetModel user) {
        // The outer container is GONE while the inner credit views are only INVISIBLE;
        // showPaymentTypeView makes all four visible again.
        rv.setViewVisibility(R.id.container_credito, View.GONE);
        rv.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
        rv.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
    }

    @Override
    void setGroupRemoteView(RemoteViews remoteViews, OptionsMetaData optionsMetaData, List<OptionsMetaData> optionsMetaDataList, int groupKey) {
        // Runs after super, so these visibilities override whatever the base set for the same ids.
        // setRenewalsRemoteView applies the opposite set, so the two switch between linear_rinnovi
        // with the first-level container and linear_rinnovi_orange.
        super.setGroupRemoteView(remoteViews, optionsMetaData, optionsMetaDataList, groupKey);
        remoteViews.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.container_primo_livello, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_rinnovi, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.linear_rinnovi_orange, View.GONE);
    }

    @Override
    protected void setRenewalsRemoteView(RemoteViews remoteViews, List<OptionInfo> widgetItemsList, OptionInfo optionInfo, int groupKey) {
        super.setRenewalsRemoteView(remoteViews, widgetItemsList, optionInfo, groupKey);
        remoteViews.setViewVisibility(R.id.widget_control_bar, View.GONE);
        remoteViews.setViewVisibility(R.id.container_primo_livello, View.GONE);
        remoteViews.setViewVisibility(R.id.linear_rinnovi, View.GONE);
        remoteViews.setViewVisibility(R.id.linear_rinnovi_orange, View.VISIBLE);
    }

    @Override
    void showPaymentTypeView(RemoteViews rv, WidgetModel user) {
        rv.setViewVisibility(R.id.container_credito, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_credito, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
        rv.setViewVisibility(R.id.widget_credito_euro, View.VISIBLE);
        // Both the integer and decimal parts are needed. Credit "12" with decimals "50" shows 12
        // and ",50", while an empty or null part shows "-" and hides the decimal and euro views.
        if (TextUtils.isEmpty(user.getCredit()) || TextUtils.isEmpty(user.getDecimalCredit())) {
            rv.setTextViewText(R.id.widget_credito, "-");
            rv.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
            rv.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
        } else {
            rv.setTextViewText(R.id.widget_credito, user.getCredit());
            rv.setTextViewText(R.id.widget_credito_2, "," + user.getDecimalCredit());
        }
    }

    /**
     * setTextViewTextSize exists only from API 16 (JELLY_BEAN); on older devices the size stays as
     * the layout defines it.
     */
    private void changeTextViewDimension(RemoteViews rv, int rid, int spDimension) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rv.setTextViewTextSize(rid, TypedValue.COMPLEX_UNIT_SP, spDimension);
        }
    }

    /**
     * Subclass hooks: setColor picks the text color from the percent and abuser flag, getImage
     * returns a drawable id for a limited gauge, and setSpeedometerUnlimited draws the unlimited
     * gauge.
     */
    abstract void resetTextColor(RemoteViews rv, int viewId);

    abstract void setColor(int percent, RemoteViews rv, int tvNumberId, int tvUnitId, boolean abuser);

    protected abstract void setSpeedometerUnlimited(ValueType voice, RemoteViews rv, boolean smsAbuser);

    protected abstract int getImage(int percent, ValueType valueType, boolean smsAbuser);

}
