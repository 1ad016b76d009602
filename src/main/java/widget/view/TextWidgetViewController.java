/*
 * Fills a home-screen widget's RemoteViews with voice, data and SMS sections, credit counters and
 * navigation arrows, and leaves the counter styling and child layouts to subclasses. Each
 * show*Unlimited method makes its section visible, empties its container, adds a fresh child from
 * the matching create*View factory, and then shows either the remaining-amount views or the
 * unlimited label, depending on the metadata flag. The matching show*Limited method hides the
 * section container. RemoteViews actions are applied in the order they were recorded, so the
 * visibility and text settings recorded after addView also reach views that the new child brings
 * in.
 */
package widget.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.textkeys.TextHelper;

import app.util.AppUtils;

import app.widget.WidgetPendingIntentFactory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

public abstract class TextWidgetViewController extends WidgetViewController {


  
  public static final String TAG = "TextWidgetViewContr";


  /**
   * Receives the section's percentage and the ids of its amount and unit views; voice and data
   * always pass abuser as false, and only SMS passes the metadata's flag.
   */
  public abstract void updateProgress(int percentage, RemoteViews remoteViews, int elementId, int unitId, boolean abuser);

  /**
   * Reached only from the unlimited SMS branch, and given the id of the unlimited label rather
   * than the amount view.
   */
  public abstract void markAbuser(RemoteViews remoteViews, int elementId, boolean abuser);


  /**
   * Forwards every argument unchanged to WidgetViewController and keeps no state of its own.
   */
  public TextWidgetViewController(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String widgetType, WidgetPendingIntentFactory widgetPendingIntentFactory) {
    super(context, appWidgetManager, appWidgetId, widgetType, widgetPendingIntentFactory);
  }

  /**
   * Covers both limited and unlimited voice, and chooses between them by
   * metaData.isVoiceUnlimited().
   */
  @Override
  public void showVoiceUnlimited(RemoteViews widgetRemoteViews, OptionsMetaData metaData) {

    widgetRemoteViews.setViewVisibility(R.id.layout_voce, View.VISIBLE);

    // Clearing before adding keeps repeated updates from stacking a second voice child inside
    // layout_voce, because addView appends.
    widgetRemoteViews.removeAllViews(R.id.layout_voce);
    widgetRemoteViews.addView(R.id.layout_voce, createVoiceView());

    if (!metaData.isVoiceUnlimited()) {
      widgetRemoteViews.setViewVisibility(R.id.voce_residuo, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.voce_unit, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.voce_rimasti, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.voce_unlimited, View.GONE);

      // Concatenating with "" turns the value of getVoiceAvailable into text; for example, 120 is
      // shown as 120.
      widgetRemoteViews.setTextViewText(R.id.voce_residuo, "" + metaData.getVoiceAvailable());
      // The unit is fixed here, whereas the data section reads its unit from the metadata.
      widgetRemoteViews.setTextViewText(R.id.voce_unit, "min");
      widgetRemoteViews.setTextViewText(R.id.voce_rimasti, context.getResources().getString(R.string.widget_remain));

      updateProgress(metaData.getVoicePercent(), widgetRemoteViews, R.id.voce_residuo,R.id.voce_unit,false);

    } else {

      // The unlimited case hides the amount, unit and remaining label, and shows only the
      // unlimited text.
      widgetRemoteViews.setViewVisibility(R.id.voce_residuo, View.GONE);
      widgetRemoteViews.setViewVisibility(R.id.voce_unit, View.GONE);
      widgetRemoteViews.setViewVisibility(R.id.voce_unlimited, View.VISIBLE);

      widgetRemoteViews.setTextViewText(R.id.voce_unlimited, context.getResources().getString(R.string.widget_min_unlimited));

      widgetRemoteViews.setViewVisibility(R.id.voce_rimasti, View.GONE);
    }

  }

  @Override
  public void showVoiceLimited(RemoteViews widgetRemoteViews, OptionsMetaData metaData) {
    // Only the container and two labels change here; voce_residuo and voce_unit are left
    // untouched.
    widgetRemoteViews.setViewVisibility(R.id.layout_voce, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.voce_rimasti, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.voce_unlimited, View.GONE);
  }

  @Override
  public void showDataUnlimited(RemoteViews widgetRemoteViews, OptionsMetaData metaData) {
    // Follows the same clear, add and branch sequence as the voice section, keyed on
    // isDataUnlimited().
    widgetRemoteViews.setViewVisibility(R.id.layout_internet, View.VISIBLE);

    widgetRemoteViews.removeAllViews(R.id.layout_internet);
    widgetRemoteViews.addView(R.id.layout_internet, createInternetView());
    if (!metaData.isDataUnlimited()) {

      widgetRemoteViews.setViewVisibility(R.id.dati_residuo, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.dati_unit, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.dati_rimasti, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.dati_unlimited, View.GONE);

      // Formatted through AppUtils.formatAmountComma, unlike the plain concatenation that voice
      // and SMS use.
      widgetRemoteViews.setTextViewText(R.id.dati_residuo, AppUtils.formatAmountComma(metaData.getDataAvailable()));

      widgetRemoteViews.setTextViewText(R.id.dati_rimasti, context.getResources().getString(R.string.widget_remain));
      // The data unit comes from the metadata rather than a fixed literal.
      widgetRemoteViews.setTextViewText(R.id.dati_unit, metaData.getDataUnit());

      updateProgress(metaData.getDataPercent(), widgetRemoteViews, R.id.dati_residuo,R.id.dati_unit,false);


    } else {
      // As with voice, the remaining label is hidden last, after the unlimited text is set.
      widgetRemoteViews.setViewVisibility(R.id.dati_residuo, View.GONE);
      widgetRemoteViews.setViewVisibility(R.id.dati_unit, View.GONE);
      widgetRemoteViews.setViewVisibility(R.id.dati_unlimited, View.VISIBLE);

      widgetRemoteViews.setTextViewText(R.id.dati_unlimited, context.getResources().getString(R.string.widget_gb_unlimited));

      widgetRemoteViews.setViewVisibility(R.id.dati_rimasti, View.GONE);

    }
  }

  @Override
  public void showDataLimited(RemoteViews widgetRemoteViews, OptionsMetaData metaData) {
    // Like showVoiceLimited, it leaves dati_residuo and dati_unit untouched.
    widgetRemoteViews.setViewVisibility(R.id.layout_internet, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.dati_rimasti, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.dati_unlimited, View.GONE);
  }

  @Override
  public void showSmsUnlimited(RemoteViews widgetRemoteViews, OptionsMetaData metaData) {
    // The only section whose abuser flag reaches both branches: updateProgress in the limited case
    // and markAbuser in the unlimited case.
    widgetRemoteViews.setViewVisibility(R.id.layout_sms, View.VISIBLE);

    widgetRemoteViews.removeAllViews(R.id.layout_sms);
    widgetRemoteViews.addView(R.id.layout_sms, createSmsView());

    if (!metaData.isSmsUnlimited()) {
      widgetRemoteViews.setViewVisibility(R.id.sms_residuo, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.sms_unit, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.sms_rimasti, View.VISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.sms_unlimited, View.GONE);

      widgetRemoteViews.setTextViewText(R.id.sms_residuo, "" + metaData.getSmsAvailable());
      widgetRemoteViews.setTextViewText(R.id.sms_rimasti, context.getResources().getString(R.string.widget_remain));
      widgetRemoteViews.setTextViewText(R.id.sms_unit, "SMS");

      // The abuser flag passes straight through, so a subclass can style an abusing counter
      // differently.
      updateProgress(metaData.getSmsPercent(), widgetRemoteViews, R.id.sms_residuo, R.id.sms_unit, metaData.isSmsAbuser());

    } else {

      widgetRemoteViews.setViewVisibility(R.id.sms_residuo, View.GONE);
      widgetRemoteViews.setViewVisibility(R.id.sms_unit, View.GONE);
      widgetRemoteViews.setViewVisibility(R.id.sms_unlimited, View.VISIBLE);
      widgetRemoteViews.setTextViewText(R.id.sms_unlimited, context.getResources().getString(R.string.widget_sms_unlimited));

      widgetRemoteViews.setViewVisibility(R.id.sms_rimasti, View.GONE);

      // Runs after the unlimited text is set, so any styling that markAbuser applies targets the
      // final label.
      markAbuser(widgetRemoteViews, R.id.sms_unlimited, metaData.isSmsAbuser());

    }
  }

  @Override
  public void showSmsLimited(RemoteViews widgetRemoteViews, OptionsMetaData metaData) {
    // Like the other limited methods, it leaves sms_residuo and sms_unit untouched.
    widgetRemoteViews.setViewVisibility(R.id.layout_sms, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.sms_rimasti, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.sms_unlimited, View.GONE);
  }






  /**
   * model is not read. The container lin_cred is collapsed with GONE, while the three credit views
   * are set INVISIBLE.
   */
  @Override
  public void showPostpaidCounters(RemoteViews widgetRemoteViews, WidgetModel model) {
    widgetRemoteViews.setViewVisibility(R.id.lin_cred, View.GONE);
    widgetRemoteViews.setViewVisibility(R.id.widget_credito, View.INVISIBLE);
    widgetRemoteViews.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
    widgetRemoteViews.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
  }
  @Override
  public void showGroupArrows(RemoteViews widgetRemoteViews, ArrowState arrowState, String group) {

    // group is not read, and arrowState alone sets the two arrows. A null arrowState throws
    // NullPointerException at this switch, and with no default branch any other constant would
    // leave both arrows unchanged. Hidden arrows use INVISIBLE, so they keep their layout space.
    switch (arrowState) {


      case ONLY_LEFT:
        widgetRemoteViews.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
        widgetRemoteViews.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);

        break;


      case ONLY_RIGHT:
        widgetRemoteViews.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);
        widgetRemoteViews.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);

        break;


      case BOTH:
        widgetRemoteViews.setViewVisibility(R.id.widget_left_arrow, View.VISIBLE);
        widgetRemoteViews.setViewVisibility(R.id.widget_right_arrow, View.VISIBLE);

        break;


      case NONE:
        widgetRemoteViews.setViewVisibility(R.id.widget_right_arrow, View.INVISIBLE);
        widgetRemoteViews.setViewVisibility(R.id.widget_left_arrow, View.INVISIBLE);

        break;

    }
  }

  @Override
  public void showNonMobileVisibility(RemoteViews remoteViews, boolean isFixed) {

    // resetBundleViews runs before any visibility change, so the settings below take effect after
    // whatever it sets.
    resetBundleViews(remoteViews);

    if (!isFixed) {
      remoteViews.setViewVisibility(R.id.no_bundle, View.VISIBLE);

      // The resource text is read with getText, flattened by toString, and then parsed by
      // TextHelper.fromHtml into a styled label.
      remoteViews.setTextViewText(R.id.no_bundle_offers, TextHelper.fromHtml(context.getResources().getText(R.string.dashboard_no_traffic_widget_offers).toString()));

    }
    // These four settings apply in both the fixed and non-fixed cases; only no_bundle depends on
    // isFixed.
    remoteViews.setViewVisibility(R.id.rinnovi_img, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.layout_bundle, View.GONE);
    // The arrows are set GONE here rather than INVISIBLE as in showGroupArrows, so they also give
    // up their space.
    remoteViews.setViewVisibility(R.id.widget_right_arrow, View.GONE);
    remoteViews.setViewVisibility(R.id.widget_left_arrow, View.GONE);

  }
  @Override
  public void showPrepaidCounters(RemoteViews widgetRemoteViews, WidgetModel model) {
    // All four credit views are made visible first, and the fallback branch below then hides two
    // of them again.
    widgetRemoteViews.setViewVisibility(R.id.lin_cred, View.VISIBLE);
    widgetRemoteViews.setViewVisibility(R.id.widget_credito, View.VISIBLE);
    widgetRemoteViews.setViewVisibility(R.id.widget_credito_2, View.VISIBLE);
    widgetRemoteViews.setViewVisibility(R.id.widget_credito_euro, View.VISIBLE);

    // Both parts must be non-empty, and TextUtils.isEmpty treats null as empty. For example,
    // credit "12" and decimals "50" show as 12 in one view and ,50 in the next.
    if (!TextUtils.isEmpty(model.getCredit()) && !TextUtils.isEmpty(model.getDecimalCredit())) {

      widgetRemoteViews.setTextViewText(R.id.widget_credito, model.getCredit());
      widgetRemoteViews.setTextViewText(R.id.widget_credito_2, "," + model.getDecimalCredit());


    } else {
      // With a missing part, a single dash stands in for the amount, and the decimal and euro
      // views are hidden.
      widgetRemoteViews.setTextViewText(R.id.widget_credito, "-");
      widgetRemoteViews.setViewVisibility(R.id.widget_credito_2, View.INVISIBLE);
      widgetRemoteViews.setViewVisibility(R.id.widget_credito_euro, View.INVISIBLE);
    }
  }

  /**
   * The result of each create*View method replaces the content of its section layout on every show*Unlimited
   * call.
   */
  public abstract RemoteViews createVoiceView();

  public abstract RemoteViews createSmsView();

  public abstract RemoteViews createInternetView();

}
