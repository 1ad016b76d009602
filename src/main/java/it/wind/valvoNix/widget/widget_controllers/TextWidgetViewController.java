/*
 * Fills the text-style widget's RemoteViews for the data, SMS and voice sections, the credit line,
 * the navigation arrows and the empty state, by overriding the hooks of WidgetViewController.
 * Subclasses supply the three section layouts through getDataView, getSmsView and getVoiceView,
 * and decide colours through setColor and setColorUnlimited. This class handles visibility and
 * text and leaves styling to them. Each available hook first attaches the subclass view to its
 * container, then sets the value, unit and remaining labels, or switches to a single unlimited
 * label when the option has no cap. Each unavailable hook hides the container and its remaining
 * and unlimited labels.
 */
package it.wind.valvoNix.widget.widget_controllers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.extensions.Utils;
import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

public abstract class TextWidgetViewController extends WidgetViewController {

    private static final String TAG = "TextWidgetViewContr";

    public TextWidgetViewController(Context context, AppWidgetManager appWidgetManager,
                                    int appWidgetId, String containerId, IntentFactory intentFactory) {
        super(context, appWidgetManager, appWidgetId, containerId, intentFactory);
    }

    @Override
    void hidePaymentTypeView(RemoteViews remoteViews, WidgetModel widgetModel) {
        // The outer credit row is GONE so it frees its space, while the inner views are only
        // INVISIBLE. Showing the row again therefore needs all four views set VISIBLE, as
        // showPaymentTypeView does.
        remoteViews.setViewVisibility(R.id.lin_cred, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
    }


    /**
     * Supplies the layout that onDataAvailable adds as a child of layout_internet before it fills
     * the dati_* values.
     */
    abstract RemoteViews getDataView();


    /**
     * Supplies the layout that onSmsAvailable adds into layout_sms before setting the sms_*
     * values.
     */
    abstract RemoteViews getSmsView();

    /**
     * Supplies the layout that onVoiceAvailable adds into layout_voce before setting the voce_*
     * values.
     */
    abstract RemoteViews getVoiceView();

    @Override
    void onDataAvailable(RemoteViews remoteViews, OptionsMetaData opMeta) {
        remoteViews.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        // RemoteViews applies its actions in the order they are recorded, so the child is added
        // first and the later calls on the dati_* ids run after it is in the hierarchy.
        remoteViews.addView(R.id.layout_internet, getDataView());
        if (!opMeta.isDataUnlimited()) {
            // Limited case: the value, unit and remain label are shown and the unlimited label is
            // removed, so the two states never appear together.
            remoteViews.setViewVisibility(R.id.dati_residuo, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.dati_unit, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.dati_rimasti, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.dati_unlimited, View.GONE);
            remoteViews.setTextViewText(R.id.dati_residuo, Utils.getValue(opMeta.getDataAvailable()));
            remoteViews.setTextViewText(R.id.dati_rimasti, mContext.getResources().getString(R.string.widget_remain));
            remoteViews.setTextViewText(R.id.dati_unit, opMeta.getDataUnit());

            // Data passes false for the abuser flag, so it is never styled as abuse; only the SMS
            // section passes a real flag.
            setColor(opMeta.getDataPercent(), remoteViews, R.id.dati_residuo, R.id.dati_unit, false);

        } else {
            // Unlimited case: the value, unit and remain label are hidden and the
            // widget_gb_unlimited text is shown. No colour is applied here, unlike the SMS
            // unlimited branch.
            remoteViews.setViewVisibility(R.id.dati_residuo, View.GONE);
            remoteViews.setViewVisibility(R.id.dati_unit, View.GONE);
            remoteViews.setViewVisibility(R.id.dati_unlimited, View.VISIBLE);
            remoteViews.setTextViewText(R.id.dati_unlimited, mContext.getResources().getString(R.string.widget_gb_unlimited));
            remoteViews.setViewVisibility(R.id.dati_rimasti, View.GONE);

        }
    }

    @Override
    void onDataUnavailable(RemoteViews remoteViews, OptionsMetaData opMeta) {
        // The value and unit views are not changed here, only the container and the remaining and
        // unlimited labels.
        remoteViews.setViewVisibility(R.id.layout_internet, View.GONE);
        remoteViews.setViewVisibility(R.id.dati_rimasti, View.GONE);
        remoteViews.setViewVisibility(R.id.dati_unlimited, View.GONE);
    }

    @Override
    void onSmsAvailable(RemoteViews remoteViews, OptionsMetaData opMeta) {
        remoteViews.setViewVisibility(R.id.layout_sms, View.VISIBLE);
        remoteViews.addView(R.id.layout_sms, getSmsView());
        if (!opMeta.isSmsUnlimited()) {
            remoteViews.setViewVisibility(R.id.sms_residuo, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.sms_unit, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.sms_rimasti, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.sms_unlimited, View.GONE);
            // String concatenation turns the count into text, for example 150 becomes "150". The
            // unit is the fixed literal "SMS" rather than a value from opMeta.
            remoteViews.setTextViewText(R.id.sms_residuo, "" + opMeta.getSmsAvailable());
            remoteViews.setTextViewText(R.id.sms_rimasti, mContext.getResources().getString(R.string.widget_remain));
            remoteViews.setTextViewText(R.id.sms_unit, "SMS");
            setColor(opMeta.getSmsPercent(), remoteViews, R.id.sms_residuo, R.id.sms_unit, opMeta.isSmsAbuser());

        } else {
            remoteViews.setViewVisibility(R.id.sms_residuo, View.GONE);
            remoteViews.setViewVisibility(R.id.sms_unit, View.GONE);
            remoteViews.setViewVisibility(R.id.sms_unlimited, View.VISIBLE);
            remoteViews.setTextViewText(R.id.sms_unlimited, mContext.getResources().getString(R.string.widget_sms_unlimited));
            remoteViews.setViewVisibility(R.id.sms_rimasti, View.GONE);

            // SMS is the only unlimited branch that gets a colour, and it passes the abuser flag
            // so a subclass can style abuse even without a cap.
            setColorUnlimited(remoteViews, R.id.sms_unlimited, opMeta.isSmsAbuser());

        }
    }

    @Override
    void onSmsUnavailable(RemoteViews remoteViews, OptionsMetaData opMeta) {
        remoteViews.setViewVisibility(R.id.layout_sms, View.GONE);
        remoteViews.setViewVisibility(R.id.sms_rimasti, View.GONE);
        remoteViews.setViewVisibility(R.id.sms_unlimited, View.GONE);
    }

    @Override
    void onVoiceAvailable(RemoteViews remoteViews, OptionsMetaData opMeta) {
        remoteViews.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        remoteViews.addView(R.id.layout_voce, getVoiceView());
        if (!opMeta.isVoiceUnlimited()) {

            remoteViews.setViewVisibility(R.id.voce_residuo, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.voce_unit, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.voce_rimasti, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.voce_unlimited, View.GONE);
            // Voice minutes are shown as plain text with the fixed unit "min", and are coloured
            // from voicePercent with the abuser flag fixed to false.
            remoteViews.setTextViewText(R.id.voce_residuo, "" + opMeta.getVoiceAvailable());
            remoteViews.setTextViewText(R.id.voce_unit, "min");
            remoteViews.setTextViewText(R.id.voce_rimasti, mContext.getResources().getString(R.string.widget_remain));
            setColor(opMeta.getVoicePercent(), remoteViews, R.id.voce_residuo, R.id.voce_unit, false);

        } else {
            remoteViews.setViewVisibility(R.id.voce_residuo, View.GONE);
            remoteViews.setViewVisibility(R.id.voce_unit, View.GONE);
            remoteViews.setViewVisibility(R.id.voce_unlimited, View.VISIBLE);
            remoteViews.setTextViewText(R.id.voce_unlimited, mContext.getResources().getString(R.string.widget_min_unlimited));
            remoteViews.setViewVisibility(R.id.voce_rimasti, View.GONE);

        }
    }

    @Override
    void onVoiceUnavailable(RemoteViews remoteViews, OptionsMetaData opMeta) {
        remoteViews.setViewVisibility(R.id.layout_voce, View.GONE);
        remoteViews.setViewVisibility(R.id.voce_rimasti, View.GONE);
        remoteViews.setViewVisibility(R.id.voce_unlimited, View.GONE);
    }

    @Override
    void setArrows(RemoteViews remoteViews, ArrowState arrowState, String widgetViewName) {

        // INVISIBLE keeps a hidden arrow's space in the layout, so the arrow that stays visible
        // keeps its position. setEmptyWidgetViews uses GONE for both arrows instead.
        switch (arrowState) {
            case BOTH:
                remoteViews.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
                break;

            case ONLY_LEFT:
                remoteViews.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
                break;

            case ONLY_RIGHT:
                remoteViews.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                break;

            case NONE:
                remoteViews.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                break;
        }
    }

    @Override
    void showPaymentTypeView(RemoteViews remoteViews, WidgetModel widgetModel) {

        remoteViews.setViewVisibility(R.id.lin_cred, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_credito, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_credito_euro, View.VISIBLE);
        // TextUtils.isEmpty is true for null or "", so a missing integer or decimal part shows "-"
        // and hides the decimal and currency views. For example, credit "12" with decimal "50"
        // displays as "12" followed by ",50".
        if (TextUtils.isEmpty(widgetModel.getCredit()) || TextUtils.isEmpty(widgetModel.getDecimalCredit())) {
            remoteViews.setTextViewText(R.id.widget_credito, "-");
            remoteViews.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
        } else {
            remoteViews.setTextViewText(R.id.widget_credito, widgetModel.getCredit());
            remoteViews.setTextViewText(R.id.widget_credito_2, "," + widgetModel.getDecimalCredit());
        }

    }

    abstract void setColor(int p, RemoteViews remoteViews, int valueId, int unitId, boolean isAbuser);

    abstract void setColorUnlimited(RemoteViews remoteViews, int valueId, boolean isAbuser);

    @Override
    public void setEmptyWidgetViews(RemoteViews remoteViews, boolean hasBundles) {

        setRenewalImage(remoteViews);
        // The no_bundle notice is made visible only when there are no bundles; when there are
        // bundles, its visibility is left as it is. Its text comes from an HTML string resource
        // converted by StringsHelper.fromHtml.
        if (!hasBundles) {
            remoteViews.setViewVisibility(R.id.no_bundle, View.VISIBLE);
            remoteViews.setTextViewText(
                    R.id.no_bundle_offers,
                    StringsHelper.fromHtml(mContext.getResources().getText(R.string.dashboard_no_traffic_widget_offers).toString())
            );
        }
        // The bundle layout and both arrows use GONE, so they take no space in the empty state.
        remoteViews.setViewVisibility(R.id.rinnovi_img, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.layout_bundle, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_right_arrow, View.GONE);
        remoteViews.setViewVisibility(R.id.widget_left_arrow, View.GONE);
    }
}
