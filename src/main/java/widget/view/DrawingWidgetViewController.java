/*
 * Fills a home-screen widget's RemoteViews with voice, data and SMS counters, a group name with
 * paging arrows, a renewal panel and a prepaid credit figure. Concrete subclasses supply the
 * counter layouts, the percent images and the colour and style rules through the abstract hooks,
 * while this class decides what is shown and in which order. For each service, the Limited method
 * hides its container and the Unlimited method shows it, rebuilds the slot with a new counter
 * layout and then fills it either as an amount or as an unlimited label. The group and renewal
 * methods run the superclass first and then switch between the first-level panel and the orange
 * renewal panel.
 */
package widget.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.textkeys.TextHelper;

import app.util.AppUtils;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.manager.model.OptionInfo;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

import app.widget.WidgetPendingIntentFactory;

import java.util.List;

public abstract class DrawingWidgetViewController extends WidgetViewController {

    /**
     * Exactly 23 characters, the tag length limit that Android logging enforced on older releases.
     */
    public static final String TAG = "DrawingWidgetViewContro";

    /**
     * Passed to getPercentImage and applyUnlimitedColor so a subclass can pick separate artwork
     * and colours for each service.
     */
    public enum ServiceKind {
        VOICE, SMS, DATA
    }

    public DrawingWidgetViewController(Context context,
                                       AppWidgetManager appWidgetManager,
                                       int appWidgetId,
                                       String widgetType,
                                       WidgetPendingIntentFactory widgetPendingIntentFactory) {
        super(context, appWidgetManager, appWidgetId, widgetType, widgetPendingIntentFactory);
    }

    @Override
    public void showVoiceLimited(RemoteViews views, OptionsMetaData opt) {
        views.setViewVisibility(R.id.container_voce, View.GONE);
    }

    /**
     * Inflates the voice counter into layout_voce and fills it from opt, choosing between the
     * amount and the unlimited label by opt.isVoiceUnlimited().
     */
    @Override
    public void showVoiceUnlimited(RemoteViews views, OptionsMetaData opt) {
        views.setViewVisibility(R.id.container_voce, View.VISIBLE);
        views.setViewVisibility(R.id.layout_voce, View.VISIBLE);
        views.setViewVisibility(R.id.container_voce, View.VISIBLE);
        // RemoteViews actions replay in order, so ids inside the added layout can only be reached
        // by actions queued after this call. The counter drawn before (a group paged, a redraw
        // reapplied on the shown widget) goes first, so the block holds one.
        views.removeAllViews(R.id.layout_voce);
        views.addView(R.id.layout_voce, createVoiceLayout());

        // The amount path: the number is the plain decimal form of the available minutes, so 120
        // shows as "120" beside the fixed unit "min".
        if (!opt.isVoiceUnlimited()) {
            views.setViewVisibility(R.id.text_voce_number, View.VISIBLE);
            views.setViewVisibility(R.id.text_voce_unit, View.VISIBLE);
            // Both branches set the unit size explicitly, 12 sp here and 11 sp for the unlimited
            // label, so the size never depends on the layout default.
            setTextSizeSp(views, R.id.text_voce_unit, 12);
            views.setTextViewText(R.id.text_voce_number, "" + opt.getVoiceAvailable());
            views.setTextViewText(R.id.text_voce_unit, "min");
            // Voice always passes false for the abuser flag, so only the percentage drives its
            // colour and image.
            applyPercentColor(opt.getVoicePercent(), views, R.id.text_voce_number, R.id.text_voce_unit, false);
            views.setImageViewResource(R.id.image_voce, getPercentImage(opt.getVoicePercent(), ServiceKind.VOICE, false));
        } else {
            // In the unlimited case the number view is hidden and the unit view alone carries the
            // unlimited text from resources.
            setTextSizeSp(views, R.id.text_voce_unit, 11);
            applyUnlimitedStyle(views, R.id.text_voce_unit);
            views.setViewVisibility(R.id.text_voce_number, View.GONE);
            views.setViewVisibility(R.id.text_voce_unit, View.VISIBLE);
            views.setTextViewText(R.id.text_voce_unit,
                    context.getResources().getString(R.string.widget_min_unlimited_4x1));
            applyUnlimitedColor(ServiceKind.VOICE, views, false);
        }
    }

    @Override
    public void showDataLimited(RemoteViews views, OptionsMetaData opt) {
        views.setViewVisibility(R.id.container_dati, View.GONE);
    }

    @Override
    public void showDataUnlimited(RemoteViews views, OptionsMetaData opt) {
        // Follows the same steps as the voice counter, but the amount goes through
        // AppUtils.formatAmountComma and the unit comes from the model instead of a fixed literal.
        views.setViewVisibility(R.id.container_dati, View.VISIBLE);
        views.setViewVisibility(R.id.layout_internet, View.VISIBLE);
        // The same ordering and single counter apply as for the voice layout.
        views.removeAllViews(R.id.layout_internet);
        views.addView(R.id.layout_internet, createDataLayout());

        if (!opt.isDataUnlimited()) {
            views.setViewVisibility(R.id.text_dati_number, View.VISIBLE);
            views.setViewVisibility(R.id.text_dati_unit, View.VISIBLE);
            setTextSizeSp(views, R.id.text_dati_unit, 12);

            // Only the amount path touches dati_unlimited; the unlimited path leaves it as the new
            // layout defines it.
            views.setViewVisibility(R.id.dati_unlimited, View.GONE);
            views.setTextViewText(R.id.text_dati_number,
                    AppUtils.formatAmountComma(opt.getDataAvailable()));
            // The unit string is taken as given from opt, so an empty or null unit reaches the
            // view unchanged.
            views.setTextViewText(R.id.text_dati_unit, opt.getDataUnit());
            applyPercentColor(opt.getDataPercent(), views, R.id.text_dati_number, R.id.text_dati_unit, false);
            views.setImageViewResource(R.id.image_dati, getPercentImage(opt.getDataPercent(), ServiceKind.DATA, false));
        } else {
            setTextSizeSp(views, R.id.text_dati_unit, 11);
            applyUnlimitedStyle(views, R.id.text_dati_unit);
            views.setViewVisibility(R.id.text_dati_number, View.GONE);
            views.setViewVisibility(R.id.text_dati_unit, View.VISIBLE);
            views.setTextViewText(R.id.text_dati_unit,
                    context.getResources().getString(R.string.widget_gb_unlimited_4x1));
            applyUnlimitedColor(ServiceKind.DATA, views, false);
        }
    }

    @Override
    public void showSmsLimited(RemoteViews views, OptionsMetaData opt) {
        views.setViewVisibility(R.id.container_sms, View.GONE);
    }

    @Override
    public void showSmsUnlimited(RemoteViews views, OptionsMetaData opt) {
        // Same shape as the voice counter, except that opt.isSmsAbuser() is passed to the colour,
        // image and unlimited-colour hooks.
        views.setViewVisibility(R.id.container_sms, View.VISIBLE);
        views.setViewVisibility(R.id.layout_sms, View.VISIBLE);
        // The same ordering and single counter apply as for the voice layout.
        views.removeAllViews(R.id.layout_sms);
        views.addView(R.id.layout_sms, createSmsLayout());

        if (!opt.isSmsUnlimited()) {
            views.setViewVisibility(R.id.text_sms_number, View.VISIBLE);
            views.setViewVisibility(R.id.text_sms_unit, View.VISIBLE);
            setTextSizeSp(views, R.id.text_sms_unit, 12);
            // Only the amount path touches sms_unlimited; the unlimited path leaves it as the new
            // layout defines it.
            views.setViewVisibility(R.id.sms_unlimited, View.GONE);
            views.setTextViewText(R.id.text_sms_number, "" + opt.getSmsAvailable());
            views.setTextViewText(R.id.text_sms_unit, "SMS");
            applyPercentColor(opt.getSmsPercent(), views, R.id.text_sms_number, R.id.text_sms_unit, opt.isSmsAbuser());
            views.setImageViewResource(R.id.image_view_sms, getPercentImage(opt.getSmsPercent(), ServiceKind.SMS, opt.isSmsAbuser()));
        } else {
            setTextSizeSp(views, R.id.text_sms_unit, 11);
            applyUnlimitedStyle(views, R.id.text_sms_unit);
            views.setViewVisibility(R.id.text_sms_number, View.GONE);
            views.setViewVisibility(R.id.text_sms_unit, View.VISIBLE);
            views.setTextViewText(R.id.text_sms_unit,
                    context.getResources().getString(R.string.widget_sms_unlimited_4x1));
            applyUnlimitedColor(ServiceKind.SMS, views, opt.isSmsAbuser());
        }
    }

    /**
     * In each state that shows a single arrow, the other arrow is INVISIBLE rather than GONE, so
     * it keeps its space and the group name does not shift.
     */
    @Override
    public void showGroupArrows(RemoteViews views, ArrowState arrowsState, String groupName) {
        switch (arrowsState) {
            case BOTH:
                views.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                views.setViewVisibility(R.id.widget_ropz, View.VISIBLE);
                views.setTextViewText(R.id.widget_ropz, groupName);
                views.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
                views.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
                break;
            case ONLY_LEFT:
                views.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                views.setViewVisibility(R.id.widget_ropz, View.VISIBLE);
                views.setTextViewText(R.id.widget_ropz, groupName);
                views.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
                views.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
                break;
            case ONLY_RIGHT:
                views.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
                views.setViewVisibility(R.id.widget_ropz, View.VISIBLE);
                views.setTextViewText(R.id.widget_ropz, groupName);
                views.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
                views.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                break;
            // NONE hides both arrows and the name but leaves widget_control_bar as it was; the
            // default case changes nothing.
            case NONE:
                views.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_ropz, View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * For a widget with no mobile counters: when isFixed is false the no_bundle panel is shown
     * with its HTML text. In every case the renewal row is shown and the counters, control bar,
     * arrows and group name are removed with GONE.
     */
    @Override
    public void showNonMobileVisibility(RemoteViews views, boolean isFixed) {

        if(!isFixed) {
            views.setViewVisibility(R.id.no_bundle, View.VISIBLE);
            // The resource text becomes a plain String first, and TextHelper.fromHtml then builds
            // the styled text that is shown.
            views.setTextViewText(R.id.no_bundle_offers, TextHelper.fromHtml(context.getResources().getText(R.string.dashboard_no_traffic_widget_offers).toString()));
        }
        views.setViewVisibility(R.id.linear_rinnovi, View.VISIBLE);
        views.setViewVisibility(R.id.widget_control_bar, View.GONE);
        views.setViewVisibility(R.id.container_contatori, View.GONE);
        views.setViewVisibility(R.id.widget_right_arrow, View.GONE);
        views.setViewVisibility(R.id.widget_left_arrow, View.GONE);
        views.setViewVisibility(R.id.widget_ropz, View.GONE);
        // Runs last, so the subclass's renewal image is set after the visibility changes above;
        // the text controllers set rinnovi_img here.
        resetBundleViews(views);
    }

    @Override
    public void showOptionsGroup(RemoteViews views,OptionsMetaData group, List<OptionsMetaData> groups, int index) {

        // RemoteViews applies its actions in the order they are queued, so the visibility settings
        // that follow win over any that the superclass set for the same views.
        super.showOptionsGroup(views, group, groups, index);
        views.setViewVisibility(R.id.widget_control_bar, View.VISIBLE);
        views.setViewVisibility(R.id.container_primo_livello, View.VISIBLE);
        views.setViewVisibility(R.id.linear_rinnovi, View.VISIBLE);
        views.setViewVisibility(R.id.linear_rinnovi_orange, View.GONE);
    }

    @Override
    public void showRenewal(RemoteViews views,List<OptionInfo> options, OptionInfo option, int currentPosition) {

        // The mirror of showOptionsGroup: after the superclass runs, it hides the control bar and
        // first-level panel and shows only the orange renewal row.
        super.showRenewal(views, options, option, currentPosition);
        views.setViewVisibility(R.id.widget_control_bar, View.GONE);
        views.setViewVisibility(R.id.container_primo_livello, View.GONE);
        views.setViewVisibility(R.id.linear_rinnovi, View.GONE);
        views.setViewVisibility(R.id.linear_rinnovi_orange, View.VISIBLE);
    }

    @Override
    public void showPrepaidCounters(RemoteViews views,WidgetModel model) {
        // All four credit views are made visible first, which undoes the INVISIBLE set by an
        // earlier empty-credit redraw or by showPostpaidCounters.
        views.setViewVisibility(R.id.container_credito, View.VISIBLE);
        views.setViewVisibility(R.id.widget_credito, View.VISIBLE);
        views.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
        views.setViewVisibility(R.id.widget_credito_euro, View.VISIBLE);
        // Both parts must be non-empty (TextUtils.isEmpty is true for null or ""). For example,
        // credit "12" and decimal "50" show as "12" and ",50"; if either part is missing, a "-"
        // appears and the decimals and euro sign are hidden.
        if (!TextUtils.isEmpty(model.getCredit()) && !TextUtils.isEmpty(model.getDecimalCredit())) {
            views.setTextViewText(R.id.widget_credito, model.getCredit());
            views.setTextViewText(R.id.widget_credito_2, "," + model.getDecimalCredit());
        } else {
            views.setTextViewText(R.id.widget_credito, "-");
            views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
        }
    }

    @Override
    public void showPostpaidCounters(RemoteViews views,WidgetModel model) {
        // Besides removing the container, the three inner credit views are marked INVISIBLE.
        views.setViewVisibility(R.id.container_credito, View.GONE);
        views.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
    }

    /**
     * Returns a drawable resource id that is passed straight to setImageViewResource for the
     * counter's image.
     */
    public abstract int getPercentImage(int percent, ServiceKind kind, boolean isAbuser);

    /**
     * Each result is added as the only child of its counter slot, right after removeAllViews, and
     * the text and image ids set afterwards must exist inside it.
     */
    public abstract RemoteViews createVoiceLayout();

    public abstract RemoteViews createSmsLayout();

    public abstract RemoteViews createDataLayout();

    /**
     * Colours the amount and unit views by percentage; only the SMS counter passes a true abuser
     * flag.
     */
    public abstract void applyPercentColor(int percent, RemoteViews views, int resIdValue, int resIdUnit, boolean isAbuser);

    public abstract void applyUnlimitedColor(ServiceKind kind, RemoteViews views, boolean isAbuser);

    /**
     * Called before the unlimited text is set, with the id of the unit view that will show it.
     */
    public abstract void applyUnlimitedStyle(RemoteViews views, int resIdUnit);

    // Text size is given in scaled pixels (sp).
    public final void setTextSizeSp(RemoteViews views, int id, int sp) {
        views.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * These hold the same values as the 12 and 11 sp sizes passed in the amount and unlimited
     * branches.
     */
    public static final int UNIT_TEXT_SIZE_SP = 12;
    public static final int UNLIMITED_UNIT_TEXT_SIZE_SP = 11;
}
