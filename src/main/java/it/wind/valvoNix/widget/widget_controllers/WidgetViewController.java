/*
 * Drives one home-screen app widget instance. It observes per-widget model and error LiveData from
 * WidgetViewModel, rebuilds RemoteViews from each new model, and pushes them through
 * AppWidgetManager. Concrete subclasses supply the layout and the counter, arrow and payment views
 * through abstract hooks. This class decides which group or renewal page is shown, which error
 * panel is visible and which PendingIntent each view carries. Clicks come back through
 * onUserInteraction, which changes the shared RemoteViews and selection indices, opens the app or
 * configuration screen, or starts a refresh via update. The observers are registered with
 * observeForever, so delete has to be called when the widget goes away.
 */
package it.wind.valvoNix.widget.widget_controllers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import it.wind.valvoNix.windmanager.model.main.Session;
import app.contract2.ServiceType;

import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import app.model8.Destination;
import it.wind.valvoNix.helpers.data.DataControllerHelper;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.widget.IntentFactory;
import it.wind.valvoNix.widget.manager.model.OptionInfo;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import it.wind.valvoNix.widget.widget_controllers.viewmodel.WidgetViewModel;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Base class for widget controllers. Each instance is bound to one appWidgetId and one widget type
 * string, and all rendering state (current RemoteViews, model, selected group and renewal index)
 * lives in its fields between callbacks.
 */
public abstract class WidgetViewController
{

  // UTILS
  // ===========================================================


  enum ArrowState
  {
    /**
     * Chosen from a position and a list size: in a list of 3, position 0 gives ONLY_RIGHT, 1 gives
     * BOTH and 2 gives ONLY_LEFT, while a one-item list gives NONE.
     */
    BOTH, ONLY_LEFT, ONLY_RIGHT, NONE
  }

  /**
   * Each constant maps to its own analytics event type in trackWidgetAction.
   */
  enum ActionToTrack
  {
    NEXT, PREV, REFRESH
  }

  private static final String TAG = "WidgetViewController";

  public static final String RESOURCE_NAME = "RES_NAME";

  /**
   * Bundle keys carried inside the arrow PendingIntents, so that a later click knows which group
   * or renewal page was on screen when its intent was built.
   */
  private static final String CURRENT_GROUP_POSITION = "CURRENT_GROUP_POSITION";
  private static final String CURRENT_RENEWAL_POSITION = "CURRENT_RENEWAL_POSITION";

  /**
   * GO_TRAFFIC and several WIDGET_ keys below are extra names written into the MainActivity launch
   * intent by createIntentTowardsApp and the createOpenAppIntent variants.
   */
  public static final String GO_TRAFFIC = "GO_TRAFFIC";

  public static final String WIDGET_SOCIAL_TOKEN = "WIDGET_SOCIAL_TOKEN";

  public static final String WIDGET_TRAFFIC_TYPE = "WIDGET_TRAFFIC_TYPE";

  public static final String WIDGET_TRAFFIC_GROUP = "WIDGET_TRAFFIC_GROUP";

  public static final String WIDGET_IS_UNLIMITED = "WIDGET_IS_UNLIMITED";

  public static final String WIDGET_MSISDN = "WIDGET_MSISDN";

  public static final String WIDGET_SHOW_OPTIONS_INSIGHT_ACTION =
      "WIDGET_SHOW_OPTIONS_INSIGHT_ACTION";


  public static final String WIDGET_CUSTOMER = "WIDGET_CUSTOMER";

  public static final String WIDGET_STATE_INFOS = "WIDGET_STATE_INFOS";

  public static final String WIDGET_IS_AUTO_LOGIN = "WIDGET_IS_AUTO_LOGIN";

  public static final String WIDGET_IS_FB_LOGIN = "WIDGET_IS_FB_LOGIN";

  public static final String IS_FROM_WIDGET = "IS_FROM_WIDGET";

  /**
   * Result of the last payment token check in checkAndUpdateViewForPaymentToken. It is read when
   * the credit area is tapped and is sent as an extra by createOpenAppIntent().
   */
  private Boolean isGracePeriod = false;



  /**
   * Reassigned in update to a locale-adjusted configuration context, so every resource lookup
   * after a refresh uses the locale from LocaleHelper.
   */
  public Context mContext;

  /**
   * Time in ms of the last click accepted by onUserInteraction. Non-arrow clicks within 4000 ms of
   * it are dropped, and since it starts at 0 the first click always passes.
   */
  private long clickDelay;

  private AppWidgetManager mAppWidgetManager;

  private IntentFactory mIntentFactory;

  /**
   * Last model delivered by the model observer. It starts as an empty WidgetModel, so intents and
   * error views built before the first delivery still have a model to carry.
   */
  private WidgetModel mWidgetModel;

  /**
   * Current views for this widget. They are replaced wholesale on each model delivery, and changed
   * in place by click handling and error rendering before being pushed.
   */
  private RemoteViews mWidgetRemoteViews;
  private int mAppWidgetId;
  private WidgetViewModel mWidgetViewModel;

  /**
   * Group name of the page currently shown, set by setGroupRemoteView. It gives the arrow title
   * and is upper-cased into the traffic group extra.
   */
  private String mCurrentGroup;

  /**
   * Indices of the shown group page and renewal page. Both start at 0 and are overwritten from the
   * position extras on arrow clicks.
   */
  private int mCurrentSelectedGroup;
  private int mCurrentSelectedRenewal;

  /**
   * Compared case-insensitively against string resources to tell text widgets from drawing widgets
   * and to pick the analytics category.
   */
  private String mWidgetType;

  /**
   * Filled by the Dagger injection at the end of the constructor, so it is null for any code that
   * runs before that call.
   */
  @Inject
  public AnalyticsManager mAnalyticsManager;

  /**
   * Renders the error state only when the pair's first value is true; a null pair or a false flag
   * leaves the widget untouched. onUpdateEnd runs first so the spinner gives way to the refresh
   * icon before the error panel is drawn onto the same views and pushed.
   */
  private Observer<Pair<Boolean, String>> mErrorModelObserver =
      new Observer<Pair<Boolean, String>>()
      {
        @Override
        public void onChanged(Pair<Boolean, String> error)
        {
          if (error != null && error.getFirst())
          {
            onUpdateEnd();
            onErrorViewInit(mWidgetRemoteViews, error);
            mAppWidgetManager.updateAppWidget(mAppWidgetId, mWidgetRemoteViews);
          }
        }
      };

  /**
   * Each non-null model replaces the stored one and gets fresh RemoteViews from
   * onCreateRemoteViews, so nothing set by earlier renders, errors or clicks carries over. The new
   * views are then initialised, the spinner is reset and the result is pushed. Null deliveries are
   * ignored.
   */
  private Observer<WidgetModel> mModelObserver = new Observer<WidgetModel>()
  {
    @Override
    public void onChanged(@Nullable final WidgetModel widgetModel)
    {
      if (widgetModel != null)
      {
        mWidgetModel = widgetModel;
        mWidgetRemoteViews = onCreateRemoteViews();
        onViewInit(mWidgetRemoteViews, widgetModel);
        onUpdateEnd();
        mAppWidgetManager.updateAppWidget(mAppWidgetId, mWidgetRemoteViews);
      }
    }
  };

  // LIFE CYCLE
  // ===========================================================

  public WidgetViewController(@NonNull Context context,
      @NonNull AppWidgetManager appWidgetManager,
      int appWidgetId,
      @NonNull String widgetType,
      @NonNull IntentFactory intentFactory)
  {
    // Fields read by onCreateRemoteViews, the observers and the intent builders are assigned
    // before the views are built and the observers attached.
    mContext = context;
    mWidgetType = widgetType;
    mCurrentSelectedGroup = 0;
    mAppWidgetId = appWidgetId;
    mCurrentSelectedRenewal = 0;
    mIntentFactory = intentFactory;
    mAppWidgetManager = appWidgetManager;
    mWidgetViewModel = new WidgetViewModel(context);
    mWidgetModel = new WidgetModel();
    // onCreateRemoteViews is abstract and runs here during the superclass constructor, before the
    // subclass's own field initialisers and constructor body, so an implementation must not depend
    // on them.
    mWidgetRemoteViews = this.onCreateRemoteViews();
    // observeForever keeps both observers, and through them this controller, referenced by the
    // LiveData until delete removes them. A value the LiveData already holds is delivered at once,
    // before the injection below.
    mWidgetViewModel.getWidgetModelLiveData(appWidgetId).observeForever(mModelObserver);
    mWidgetViewModel.getErrorWidgetModelLiveData(appWidgetId).observeForever(mErrorModelObserver);
    DaggerManager.getInstance().getAppComponent().inject(this);
  }

  /**
   * Permette di effettuare la delete liquidando le logiche di LifeCycle degli observer
   */
  public void delete(int appWidgetId)
  {
    // The view model's delete returns the model LiveData for this id. Either LiveData may be null,
    // and in that case removing its observer is skipped.
    LiveData<WidgetModel> appWidgetModelLiveData = mWidgetViewModel.delete(appWidgetId);
    LiveData<Pair<Boolean, String>> appWidgetErrorModelLiveData =
        mWidgetViewModel.getErrorWidgetModelLiveData(appWidgetId);
    if (appWidgetModelLiveData != null)
      appWidgetModelLiveData.removeObserver(mModelObserver);
    if (appWidgetErrorModelLiveData != null)
      appWidgetErrorModelLiveData.removeObserver(mErrorModelObserver);
  }

  // ABSTRACT INITIALIZATION METHODS
  // ===========================================================

  abstract RemoteViews onCreateRemoteViews();

  /**
   * Receives the arrow state and the localized group label computed in setGroupRemoteView.
   */
  abstract void setArrows(RemoteViews remoteViews, ArrowState arrowState, String title);

  /**
   * Called on every group page render, after the renewal image views are reset.
   */
  abstract void setRenewalImage(RemoteViews remoteViews);

  /**
   * onViewInit picks between these two payment hooks by payment type.
   */
  abstract void hidePaymentTypeView(RemoteViews remoteViews, WidgetModel widgetModel);

  abstract void showPaymentTypeView(RemoteViews remoteViews, WidgetModel widgetModel);

  /**
   * Activity class launched with the widget id when the settings button is tapped.
   */
  abstract Class getWidgetConfigurationClass();

  /**
   * Called when the line is not mobile or has no groups; the flag is true only for a non-mobile
   * line.
   */
  public abstract void setEmptyWidgetViews(RemoteViews remoteViews, boolean isNotMobile);


  /**
   * setGroupRemoteView calls one hook of each pair per traffic kind: the Unavailable variant when
   * the kind is not unlimited and its total is -1, and the Available variant otherwise.
   */
  abstract void onDataUnavailable(RemoteViews remoteViews, OptionsMetaData optionsMetaData);

  abstract void onDataAvailable(RemoteViews remoteViews, OptionsMetaData optionsMetaData);

  abstract void onSmsUnavailable(RemoteViews remoteViews, OptionsMetaData optionsMetaData);

  abstract void onSmsAvailable(RemoteViews remoteViews, OptionsMetaData optionsMetaData);

  abstract void onVoiceUnavailable(RemoteViews remoteViews, OptionsMetaData optionsMetaData);

  abstract void onVoiceAvailable(RemoteViews remoteViews, OptionsMetaData optionsMetaData);

  // INITIALIZATION METHODS
  // ===========================================================
  void onViewInit(RemoteViews remoteViews, WidgetModel widgetModel)
  {

    // Sets every panel explicitly rather than relying on layout defaults: error panels are hidden,
    // content and counters are shown, the spinner is hidden and the refresh icon is shown.
    remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
    remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
    remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
    remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
    remoteViews.setViewVisibility(R.id.mainContent, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.header_number, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.no_bundle, View.GONE);
    remoteViews.setViewVisibility(R.id.separator, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.container_contatori, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.layout_bundle, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.linear_credito, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.widget_linea, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
    remoteViews.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);

    remoteViews.setTextViewText(R.id.widget_refresh_time, widgetModel.getLastUpdate());

    String msisdnTohHeader;

    // A non-blank alias, trimmed, takes priority in the header. An alias of "  Home " shows
    // "Home", while an alias of only spaces falls back to the msisdn.
    if (widgetModel.getAlias() != null && !TextUtils.isEmpty(widgetModel.getAlias().trim()))
    {
      msisdnTohHeader = widgetModel.getAlias().trim();
    } else
    {
      msisdnTohHeader = widgetModel.getMsisdn();
    }

    remoteViews.setTextViewText(R.id.widget_linea, msisdnTohHeader);

    // Only a payment type equal to "PRE", ignoring case, shows the payment view and runs the grace
    // period check; the payment type must be non-null here.
    if (widgetModel.getPaymentType().equalsIgnoreCase("PRE"))
    {
      showPaymentTypeView(remoteViews, widgetModel);
      checkAndUpdateViewForPaymentToken(remoteViews, widgetModel);
    } else
    {
      hidePaymentTypeView(remoteViews, widgetModel);
    }

    // A non-mobile line or an empty group list gets only the refresh, settings and no_bundle click
    // targets plus the empty layout, then stops before any group page is drawn.
    if (!widgetModel.isMobile() || widgetModel.getOptionsMetaData().size() <= 0)
    {
      setNotMobileLineWidgetPendingIntent(remoteViews);
      setEmptyWidgetViews(remoteViews, !widgetModel.isMobile());
      return;
    }

    // Clamps an index left over from a model with more groups: with 2 groups and index 3 the index
    // becomes 1. The list is non-empty at this point, so the check below then passes with the
    // clamped value.
    if (mCurrentSelectedGroup >= widgetModel.getOptionsMetaData().size())
    {
      mCurrentSelectedGroup = widgetModel.getOptionsMetaData().size() - 1;
    }
    setMobileLineWidgetPendingIntent(remoteViews);


    if (mCurrentSelectedGroup < widgetModel.getOptionsMetaData().size())
    {
      setGroupRemoteView(remoteViews, widgetModel.getOptionsMetaData()
              .get(mCurrentSelectedGroup), widgetModel.getOptionsMetaData(),
          mCurrentSelectedGroup);
    } else
    {
      mCurrentSelectedGroup = 0;
      setGroupRemoteView(remoteViews, widgetModel.getOptionsMetaData()
              .get(mCurrentSelectedGroup), widgetModel.getOptionsMetaData(),
          mCurrentSelectedGroup);
    }
  }

  /**
   * The flag is checked again here, so a direct call with a false flag also leaves the views as
   * they are.
   */
  protected void onErrorViewInit(RemoteViews remoteViews, Pair<Boolean, String> error)
  {
    if (!error.getFirst())
    {
      return;
    }

    // Hides the content and header and keeps a refresh target on the button, so every error panel
    // below sits over an otherwise empty widget.
    remoteViews.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);
    remoteViews.setViewVisibility(R.id.mainContent, View.GONE);
    remoteViews.setViewVisibility(R.id.header_number, View.INVISIBLE);

    remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button,
        mIntentFactory.getIntent(R.id.widget_refresh_button, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    Session sessionInfos = mWidgetViewModel.getCurrentSession();

    String message = error.getSecond();
    String forLogs = "arrivato first=" + String.valueOf(error.getFirst()) +
        " second=" + error.getSecond();


    // Calling equals on the literal means a null message fails each fixed match and reaches the
    // emptiness check further down. This first fixed message shows the limitation panel with its
    // icon, and tapping the text fires the settings action.
    if ("Tocca qui per configurare il Widget".equals(message))
    {

      remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_limitation, View.VISIBLE);
      remoteViews.setViewVisibility(R.id.icon_error, View.VISIBLE);
      remoteViews.setTextViewText(R.id.error_view_limitation_error_text, message);
      remoteViews.setOnClickPendingIntent(R.id.error_view_limitation_error_text,
          mIntentFactory.getIntent(R.id.widget_settings_button, mContext, mWidgetType,
              mWidgetModel, null, mAppWidgetId));
    } else if ("Tocca qui per accedere all app e configurare il Widget".equals(message))
    {
      // The second fixed message shows the conflict panel; a tap is routed to the
      // widget_error_conflict case of onUserInteraction.
      remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_conflict, View.VISIBLE);
      remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
      remoteViews.setViewVisibility(R.id.icon_error, View.VISIBLE);
      remoteViews.setTextViewText(R.id.error_view_conflict_error_text, message);
      remoteViews.setOnClickPendingIntent(R.id.widget_error_conflict,
          mIntentFactory.getIntent(R.id.widget_error_conflict, mContext, mWidgetType,
              mWidgetModel, null, mAppWidgetId));
    } else if ("Accedi all'app per poter utilizzare il widget".equals(message))
    {
      // The third fixed message shows the unlogged panel. It is the only call in this method that
      // passes the extra true argument to getIntent.
      remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.VISIBLE);
      remoteViews.setOnClickPendingIntent(R.id.widget_error_unlogged,
          mIntentFactory.getIntent(R.id.widget_error_unlogged, mContext, mWidgetType,
              mWidgetModel, null, mAppWidgetId, true));
    } else if (!TextUtils.isEmpty(message))
    {

      // Any other non-empty message appears as plain text in the limitation panel, with the icon
      // hidden and no click target of its own.
      remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_limitation, View.VISIBLE);
      remoteViews.setViewVisibility(R.id.icon_error, View.GONE);
      remoteViews.setTextViewText(R.id.error_view_limitation_error_text, message);

    } else if (sessionInfos == null || TextUtils.isEmpty(sessionInfos.getCustomerId()) ||
        TextUtils.isEmpty(sessionInfos.getCurrentToken()))
    {

      // With no message, a missing session, customer id or token selects the unlogged panel, whose
      // tap opens the dashboard.
      remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.VISIBLE);
      remoteViews.setOnClickPendingIntent(R.id.widget_error_unlogged,
          mIntentFactory.getIntent(R.id.widget_error_unlogged, mContext, mWidgetType,
              mWidgetModel, null, mAppWidgetId));

    } else
    {

      // Otherwise a full session exists and the logged panel is shown; tapping it leads to a
      // refresh in onUserInteraction.
      remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
      remoteViews.setViewVisibility(R.id.widget_error_logged, View.VISIBLE);
      remoteViews.setOnClickPendingIntent(R.id.widget_error_logged,
          mIntentFactory.getIntent(R.id.widget_error_logged, mContext, mWidgetType,
              mWidgetModel, null, mAppWidgetId));
    }
  }

  /**
   * Callers pass the list item at position as optionsMetaData. The method switches from the
   * renewal views back to the bundle views and then picks available or unavailable rendering for
   * voice, data and SMS.
   */
  void setGroupRemoteView(RemoteViews remoteViews, OptionsMetaData optionsMetaData,
      List<OptionsMetaData> optionsMetaDataList, int position)
  {
    remoteViews.setViewVisibility(R.id.layout_bundle, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.container_bundle, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.container_renewals, View.GONE);
    remoteViews.setViewVisibility(R.id.rinnovi_img_orange, View.GONE);
    remoteViews.setViewVisibility(R.id.rinnovi_img, View.VISIBLE);
    setRenewalImage(remoteViews);

    if (optionsMetaDataList.size() > 0)
    {
      // A total of -1 marks a counter unavailable only when it is not unlimited. Unlimited voice
      // with a total of -1 still goes to onVoiceAvailable.
      if (!optionsMetaData.isVoiceUnlimited() && optionsMetaData.getVoiceTotal() == -1L)
      {
        onVoiceUnavailable(remoteViews, optionsMetaData);
      } else
      {
        onVoiceAvailable(remoteViews, optionsMetaData);
      }

      if (!optionsMetaData.isDataUnlimited() && optionsMetaData.getDataTotal() == -1L)
      {
        onDataUnavailable(remoteViews, optionsMetaData);
      } else
      {
        onDataAvailable(remoteViews, optionsMetaData);
      }

      if (!optionsMetaData.isSmsUnlimited() && optionsMetaData.getSmsTotal() == -1L)
      {
        onSmsUnavailable(remoteViews, optionsMetaData);
      } else
      {
        onSmsAvailable(remoteViews, optionsMetaData);
      }

      // Read from the list by position, which matches optionsMetaData for every caller here.
      mCurrentGroup = optionsMetaDataList.get(position).getGroup();

      // Arrows are shown only where a previous/next group exists
      ArrowState arrowState;
      // For a one-group list at position 0, -1 < 0 and 1 > 0 both hold, so NONE is chosen before
      // the single-sided checks are reached.
      if (position - 1 < 0 && position + 1 > optionsMetaDataList.size() - 1)
      {
        arrowState = ArrowState.NONE;
      } else if (position - 1 < 0)
      {
        arrowState = ArrowState.ONLY_RIGHT;
      } else if (position + 1 > optionsMetaDataList.size() - 1)
      {
        arrowState = ArrowState.ONLY_LEFT;
      } else
      {
        arrowState = ArrowState.BOTH;
      }
      setArrows(remoteViews, arrowState, getGroupLabel(mCurrentGroup));

      // Both arrows carry the same position. The click handler adds or subtracts one from the
      // value in the tapped intent, so navigation follows what was on screen when the intent was
      // built rather than the current field.
      Bundle extras = new Bundle();
      extras.putInt(CURRENT_GROUP_POSITION, position);

      remoteViews.setOnClickPendingIntent(R.id.widget_right_arrow,
          mIntentFactory.getIntent(R.id.widget_right_arrow, mContext, mWidgetType,
              mWidgetModel, extras, mAppWidgetId));

      remoteViews.setOnClickPendingIntent(R.id.widget_left_arrow,
          mIntentFactory.getIntent(R.id.widget_left_arrow, mContext, mWidgetType,
              mWidgetModel, extras, mAppWidgetId));
    } else
    {
      // With an empty list the counters, bundle container and both renewal images are hidden and
      // only no_bundle is shown.
      remoteViews.setViewVisibility(R.id.container_contatori, View.INVISIBLE);
      remoteViews.setViewVisibility(R.id.no_bundle, View.VISIBLE);
      remoteViews.setViewVisibility(R.id.container_bundle, View.INVISIBLE);
      remoteViews.setViewVisibility(R.id.container_renewals, View.GONE);
      remoteViews.setViewVisibility(R.id.rinnovi_img_orange, View.GONE);
      remoteViews.setViewVisibility(R.id.rinnovi_img, View.GONE);
    }
  }

  /**
   * INVISIBLE rather than GONE keeps the hidden arrow's space in the layout, so the visible arrow
   * does not shift.
   */
  void setRenewalArrows(RemoteViews remoteViews, ArrowState arrowState)
  {
    switch (arrowState)
    {
      case BOTH:
        remoteViews.setViewVisibility(R.id.widget_left_arrow_renewals, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_right_arrow_renewals, View.VISIBLE);
        break;

      case ONLY_LEFT:
        remoteViews.setViewVisibility(R.id.widget_left_arrow_renewals, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_right_arrow_renewals, View.INVISIBLE);
        break;

      case ONLY_RIGHT:
        remoteViews.setViewVisibility(R.id.widget_right_arrow_renewals, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_left_arrow_renewals, View.INVISIBLE);
        break;

      case NONE:
        remoteViews.setViewVisibility(R.id.widget_right_arrow_renewals, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_left_arrow_renewals, View.INVISIBLE);
        break;

      default:
        break;
    }
  }

  /**
   * Shows the renewal page for position, which must be a valid index into optionInfoList. The name
   * and date are read from the list at that position, not from the optionInfo argument.
   */
  protected void setRenewalsRemoteView(RemoteViews remoteViews, List<OptionInfo> optionInfoList,
      OptionInfo optionInfo, int position)
  {
    remoteViews.setViewVisibility(R.id.layout_bundle, View.GONE);
    remoteViews.setViewVisibility(R.id.container_renewals, View.VISIBLE);
    remoteViews.setViewVisibility(R.id.rinnovi_img_orange, View.VISIBLE);
    // The string resource holds a drawable name that getIdentifier resolves in the app package;
    // getIdentifier returns 0 when no drawable has that name.
    remoteViews.setImageViewResource(R.id.rinnovi_img_orange,
        mContext.getResources().getIdentifier(
            mContext.getResources().getString(R.string.widget_renewal_orange_image),
            "drawable", mContext.getPackageName()));
    remoteViews.setViewVisibility(R.id.rinnovi_img, View.GONE);

    ArrowState arrowState;
    // Same rule as for groups: with 4 renewals, position 3 gives ONLY_LEFT and position 0 gives
    // ONLY_RIGHT.
    if (position - 1 < 0 && position + 1 > optionInfoList.size() - 1)
    {
      arrowState = ArrowState.NONE;
    } else if (position - 1 < 0)
    {
      arrowState = ArrowState.ONLY_RIGHT;
    } else if (position + 1 > optionInfoList.size() - 1)
    {
      arrowState = ArrowState.ONLY_LEFT;
    } else
    {
      arrowState = ArrowState.BOTH;
    }
    setRenewalArrows(remoteViews, arrowState);

    Bundle extras = new Bundle();
    extras.putInt(CURRENT_RENEWAL_POSITION, position);

    remoteViews.setTextViewText(R.id.renewal_name, optionInfoList.get(position).getName());
    remoteViews.setTextViewText(R.id.renewal_date, optionInfoList.get(position).getRenewalDate());

    remoteViews.setOnClickPendingIntent(R.id.widget_right_arrow_renewals,
        mIntentFactory.getIntent(R.id.widget_right_arrow_renewals, mContext, mWidgetType,
            mWidgetModel, extras, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.widget_left_arrow_renewals,
        mIntentFactory.getIntent(R.id.widget_left_arrow_renewals, mContext, mWidgetType,
            mWidgetModel, extras, mAppWidgetId));
  }


  /**
   * Permette di aggiornare il valore della barra e del testo del credito dopo la verifica dei
   * token.
   */
  private void checkAndUpdateViewForPaymentToken(RemoteViews remoteViews, WidgetModel widgetModel)
  {

    // DataControllerHelper decides from the grace period and the line status. The result is stored
    // in the field so a later credit-area tap can act on it.
    isGracePeriod =
        DataControllerHelper.checkPaymentTokenConditions(widgetModel.getGracePeriod(),
            widgetModel.getLineStatusInfo());

    if (isGracePeriod)
    {
      // In grace period the payment icon is shown and setColor gets 0; the inactive branch hides
      // the icon and passes 100 with otherwise identical arguments.
      updateUIForPaymentTokenActive(remoteViews);

    } else
    {
      updateUIForPaymentTokenDeactive(remoteViews);
    }
  }

  private void updateUIForPaymentTokenActive(RemoteViews remoteViews)
  {
    showPaymentIcon(remoteViews);
    // The widget type string decides which subclass cast is used, so mWidgetType must name the
    // kind of the actual subclass or the cast throws ClassCastException. A type matching neither
    // set of names leaves the credit colour unchanged.
    if (checkIfIsAVisualWidget()) // DrawingWidgetViewController viewConttroller
    {
      ((DrawingWidgetViewController) this).setColor(0, remoteViews, R.id.widget_credito,
          R.id.widget_credito_2, false);

    } else if (checkIfIsATextWidget()) // TextWidgetViewController viewController
    {
      ((TextWidgetViewController) this).setColor(0, remoteViews, R.id.widget_credito,
          R.id.widget_credito_2, false);
    }
  }

  private void updateUIForPaymentTokenDeactive(RemoteViews remoteViews)
  {
    hidePaymentIcon(remoteViews);
    if (checkIfIsAVisualWidget()) // DrawingWidgetViewController viewConttroller
    {
      ((DrawingWidgetViewController) this).setColor(100, remoteViews, R.id.widget_credito,
          R.id.widget_credito_2, false);
    } else if (checkIfIsATextWidget()) // TextWidgetViewController viewController
    {
      ((TextWidgetViewController) this).setColor(100, remoteViews, R.id.widget_credito,
          R.id.widget_credito_2, false);
    }
  }

  /*
   * Permette di mostrare l'icona del grace period
   */
  protected void showPaymentIcon(RemoteViews remoteViews)
  {
    remoteViews.setViewVisibility(R.id.payment_token_icon, View.VISIBLE);
  }

  /*
   * Permette di nascondere l'icona del grace period
   */
  protected void hidePaymentIcon(RemoteViews remoteViews)
  {
    remoteViews.setViewVisibility(R.id.payment_token_icon, View.GONE);
  }

  // CALLBACK
  // ===========================================================

  public void onUserInteraction(final int viewId, Bundle extras)
  {

    // Arrow clicks always pass. Any other click passes only if more than 4000 ms have gone by
    // since the last accepted click: a refresh at t=0 drops a settings tap at t=3000 but accepts
    // one at t=4500.
    if ((viewId == R.id.widget_right_arrow || viewId == R.id.widget_left_arrow)
        || System.currentTimeMillis() - clickDelay > 4000)
    {
      // Recorded for arrow clicks too, so an arrow tap also restarts the 4000 ms window for the
      // other buttons.
      clickDelay = System.currentTimeMillis();

      switch (viewId)
      {

        // The renewal page always opens at its first entry. A null or empty renewal list opens the
        // dashboard instead and pushes nothing.
        case R.id.rinnovi_img:

          mCurrentSelectedRenewal = 0;

          // Default Error View
          if (mWidgetModel.getOptionInfoList() == null ||
              mWidgetModel.getOptionInfoList().size() == 0)
          {

            Intent openAppIntent = createOpenAppIntent(Destination.DASHBOARD);
            mContext.startActivity(openAppIntent);
            return;
          }

          // Renewal View
          setRenewalsRemoteView(mWidgetRemoteViews, mWidgetModel.getOptionInfoList(),
              mWidgetModel.getOptionInfoList().get(mCurrentSelectedRenewal),
              mCurrentSelectedRenewal);
          break;

        case R.id.widget_right_arrow_renewals:

          // Extras must be non-null for arrow cases. The index is the position stored in the
          // tapped arrow's intent plus one, so an intent built on page 1 shows page 2.
          mCurrentSelectedRenewal = extras.getInt(CURRENT_RENEWAL_POSITION, 0);
          mCurrentSelectedRenewal++;

          setRenewalsRemoteView(mWidgetRemoteViews, mWidgetModel.getOptionInfoList(),
              mWidgetModel.getOptionInfoList().get(mCurrentSelectedRenewal),
              mCurrentSelectedRenewal);

          break;

        case R.id.widget_left_arrow_renewals:

          mCurrentSelectedRenewal = extras.getInt(CURRENT_RENEWAL_POSITION, 0);
          // Mirror of the right arrow: an intent built on page 2 shows page 1.
          mCurrentSelectedRenewal--;
          setRenewalsRemoteView(mWidgetRemoteViews, mWidgetModel.getOptionInfoList(),
              mWidgetModel.getOptionInfoList().get(mCurrentSelectedRenewal),
              mCurrentSelectedRenewal);
          break;

        /*
         *
         * BUNDLES AND OACK
         *
         */
        case R.id.rinnovi_img_orange:


          // Going back from renewals always restarts at group 0. With no groups nothing is redrawn
          // or pushed.
          mCurrentSelectedGroup = 0;

          // Default Error View
          if (mWidgetModel.getOptionsMetaData() == null ||
              mWidgetModel.getOptionsMetaData().size() == 0)
          {

            return;
          }

          // Bundles/Oack View
          setGroupRemoteView(mWidgetRemoteViews,
              mWidgetModel.getOptionsMetaData().get(mCurrentSelectedGroup),
              mWidgetModel.getOptionsMetaData(),
              mCurrentSelectedGroup);
          break;

        case R.id.widget_right_arrow:

          // Tracked before the bounds check, so a tap that would pass the last group is still
          // counted even though nothing changes.
          trackWidgetAction(ActionToTrack.NEXT);

          mCurrentSelectedGroup = extras.getInt(CURRENT_GROUP_POSITION, 0);
          mCurrentSelectedGroup++;

          // With 3 groups and a stored position of 2 the new index is 3, which is not less than
          // the size, so the method returns without pushing.
          if (mWidgetModel.getOptionsMetaData() == null ||
              mWidgetModel.getOptionsMetaData().size() <= mCurrentSelectedGroup)
          {

            return;
          }
          setGroupRemoteView(mWidgetRemoteViews,
              mWidgetModel.getOptionsMetaData().get(mCurrentSelectedGroup),
              mWidgetModel.getOptionsMetaData(),
              mCurrentSelectedGroup);
          break;

        case R.id.widget_left_arrow:

          trackWidgetAction(ActionToTrack.PREV);

          // An intent built on group 1 leads to group 0; the new index is passed on without a
          // bounds check.
          mCurrentSelectedGroup = extras.getInt(CURRENT_GROUP_POSITION, 0);
          mCurrentSelectedGroup--;

          setGroupRemoteView(mWidgetRemoteViews,
              mWidgetModel.getOptionsMetaData().get(mCurrentSelectedGroup),
              mWidgetModel.getOptionsMetaData(),
              mCurrentSelectedGroup);
          break;

        /*
         *
         * Open The App
         *
         */
        case R.id.container_credito_inner:

          // The credit area acts only during a grace period. With a session it opens the app
          // carrying the grace flag, and without one it refreshes. Outside a grace period it
          // breaks and the unchanged views are pushed again.
          if (isGracePeriod != null && isGracePeriod)
          {
            if (mWidgetViewModel.getCurrentSession() != null)
            {
              Intent openAppIntent = createOpenAppIntent();
              mContext.startActivity(openAppIntent);

            } else
            {
              update(mAppWidgetId);
            }
            return;
          }

          break;


        case R.id.no_bundle:
        case R.id.widget_error_unlogged:
        {
          // Opens MainActivity with the dashboard route and skips the final push.
          Intent openAppIntent = createOpenAppIntent(Destination.DASHBOARD);
          mContext.startActivity(openAppIntent);
          return;
        }

        case R.id.layout_voce:
        case R.id.layout_internet:
        case R.id.layout_sms:

          // A counter tap opens the dashboard when a session exists and refreshes otherwise; both
          // paths return before the final push.
          if (mWidgetViewModel.getCurrentSession() != null)
          {
            Intent openAppIntent = createOpenAppIntent(Destination.DASHBOARD);
            mContext.startActivity(openAppIntent);
          } else
          {
            //Tocca qui per aggiornare
            update(mAppWidgetId);
          }
          return;

        case R.id.widget_error_logged:
        case R.id.widget_refresh_button:
          // The logged error panel and the refresh button share this path, which is subject to the
          // update throttle.
          update(mAppWidgetId);
          return;

        case R.id.widget_error_conflict:
        {
          // The new text is set only on the in-memory views; this case returns before
          // updateAppWidget, so it appears with the next push.
          mWidgetRemoteViews.setTextViewText(R.id.error_view_conflict_error_text,
              "Tocca qui per aggiornare");
          Intent i = createOpenAppIntent(Destination.DASHBOARD);
          mContext.startActivity(i);
          return;
        }

        case R.id.widget_settings_button:
          // FLAG_ACTIVITY_NEW_TASK is required because mContext need not be an Activity context.
          // CLEAR_TASK, which only works together with NEW_TASK, clears whatever task the activity
          // would join.
          Intent configurationIntent = new Intent(mContext, getWidgetConfigurationClass());
          configurationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
          configurationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          configurationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          configurationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          mContext.startActivity(configurationIntent);
          return;

      }
      // Reached by the cases that break, which are page changes and a credit tap outside a grace
      // period, and by any view id with no case. Cases that launch an activity or refresh return
      // before this point.
      mAppWidgetManager.updateAppWidget(mAppWidgetId, mWidgetRemoteViews);
    }
  }

  // ADDITIONAL METHODS
  // ===========================================================

  private void onUpdateStart()
  {
    // Shows the spinner in place of the refresh icon and pushes at once, so progress is visible
    // before the view model answers; onUpdateEnd reverses both views.
    mWidgetRemoteViews.setViewVisibility(R.id.widget_progress, View.VISIBLE);
    mWidgetRemoteViews.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
    mAppWidgetManager.updateAppWidget(mAppWidgetId, mWidgetRemoteViews);
  }

  private String getGroupLabel(String groupName)
  {
    // Maps the three known group names, ignoring case, to localized labels. Any other name gives
    // an empty arrow title.
    if (groupName.equalsIgnoreCase("NATIONAL"))
    {
      return mContext.getResources().getString(R.string.widget_national);
    } else if (groupName.equalsIgnoreCase("INTERNATIONAL"))
    {
      return mContext.getResources().getString(R.string.widget_international);
    } else if (groupName.equalsIgnoreCase("ROAMING"))
    {
      return mContext.getResources().getString(R.string.widget_roaming);
    }
    return "";
  }

  private void onUpdateEnd()
  {
    // Does not push; every caller pushes afterwards. On the error path it shows the last update
    // time of the previous model, because the stored model is not replaced by errors.
    mWidgetRemoteViews.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);

    mWidgetRemoteViews.setTextViewText(R.id.widget_refresh_time, mWidgetModel.getLastUpdate());

    mWidgetRemoteViews.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
    mWidgetRemoteViews.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
  }

  private Boolean checkIfIsATextWidget()
  {
    // True when the type equals either text widget name from resources, ignoring case. It is
    // evaluated against the current, possibly locale-adjusted, context.
    return (mWidgetType.equalsIgnoreCase(mContext.getResources()
        .getString(R.string.widget_name_text_black))
        || mWidgetType.equalsIgnoreCase(mContext.getResources()
        .getString(R.string.widget_name_text_white)));
  }

  private Boolean checkIfIsAVisualWidget()
  {
    return (mWidgetType.equalsIgnoreCase(mContext.getResources()
        .getString(R.string.widget_name_drawing_black))
        || mWidgetType.equalsIgnoreCase(mContext.getResources()
        .getString(R.string.widget_name_drawing_white)));
  }

  public void update(int appWidgetId)
  {
    // Every call is counted as a refresh, including calls the throttle below drops.
    trackWidgetAction(ActionToTrack.REFRESH);

    // On API 17 and later the shared configuration gets the app locale, and mContext is replaced
    // by a context built from it, so later lookups such as group labels and widget type names use
    // that locale.
    Configuration config = mContext.getResources().getConfiguration();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
    {
      config.setLocale(LocaleHelper.getCurrentLocale(mContext));
      mContext = mContext.createConfigurationContext(config);
    }

    // A value of 0 means no update yet. The first call stores 1, so the next call's check of 1 +
    // 2000 against the current epoch time passes. After that, a call less than 2000 ms after the
    // last accepted one is skipped without any feedback: accepted at T, skipped at T+1500,
    // accepted at T+2500.
    if (millisecond == 0)
    {
      this.onUpdateStart();
      millisecond = 1L;
      mWidgetViewModel.update(appWidgetId);
    } else if ((millisecond + 2000) < new Date().getTime())
    {
      this.onUpdateStart();
      millisecond = new Date().getTime();
      mWidgetViewModel.update(appWidgetId);
    }

  }

  /**
   * Declared after its first use, which Java allows for fields; 0 is the "never updated" marker
   * read by update.
   */
  private long millisecond = 0;

  /**
   * Keeps the default unless a different non-null forced type wins: forced DATA always wins,
   * forced VOICE or SMS wins over a null default, and any forced type wins over an SMS default.
   * For example, default DATA with forced VOICE stays DATA, and default SMS with forced VOICE
   * becomes VOICE.
   */
  private ServiceType selectDefaultTrafficType(ServiceType defaultTraffic, ServiceType forcedTraffic)
  {
    ServiceType selected = defaultTraffic;
    if (forcedTraffic != null && forcedTraffic != selected)
    {
      if (forcedTraffic == ServiceType.DATA ||
          (forcedTraffic == ServiceType.VOICE && selected == null) ||
          selected == ServiceType.SMS ||
          (forcedTraffic == ServiceType.SMS && selected == null))
      {
        selected = forcedTraffic;
      }
    }
    return selected;
  }

  @NonNull
  private Intent createIntentTowardsApp()
  {
    // Base for every app launch from the widget: MainActivity with both login flags false, the
    // customer id from the current session or null, the model's msisdn, the from-widget marker,
    // ACTION_VIEW and a fixed data URI.
    Intent i = new Intent();
    i.setClass(mContext, MainActivity.class);
    // NEW_TASK is needed to start an activity from the widget's non-Activity context, and
    // CLEAR_TASK with it replaces any existing task, so the app opens fresh on MainActivity.
    i.setFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
    i.putExtra(WIDGET_IS_AUTO_LOGIN, false);
    i.putExtra(WIDGET_IS_FB_LOGIN, false);
    Session currentSession = mWidgetViewModel.getCurrentSession();
    i.putExtra(WIDGET_CUSTOMER, currentSession != null ? currentSession.getCustomerId() : null);
    i.putExtra(WIDGET_MSISDN, mWidgetModel.getMsisdn());
    i.putExtra(IS_FROM_WIDGET, true);

    final Uri widgetURI = Uri.parse("dalvara://widget");
    i.setData(widgetURI);
    i.setAction(Intent.ACTION_VIEW);
    return i;
  }

  /**
   * Azione di apertura widget custom per grace period
   */
  @NonNull
  private Intent createOpenAppIntent()
  {
    // Grace-period variant: adds the current grace flag under "IS_GRACE_PERIOD".
    Intent i = createIntentTowardsApp();
    i.putExtra("IS_GRACE_PERIOD", isGracePeriod);
    return i;
  }

  /**
   * Azione di apertura widget per colonnini
   */
  @NonNull
  private Intent createOpenAppIntent(@NonNull ServiceType trafficType,
      @NonNull boolean isUnlimited)
  {
    // Traffic variant: mCurrentGroup must already be set by a group page render, since it is
    // upper-cased here; GO_TRAFFIC marks the launch.
    Intent i = createIntentTowardsApp();
    i.putExtra(WIDGET_TRAFFIC_TYPE, trafficType.toString());
    i.putExtra(WIDGET_TRAFFIC_GROUP, mCurrentGroup.toUpperCase());
    i.putExtra(WIDGET_IS_UNLIMITED, isUnlimited);

    i.putExtra(GO_TRAFFIC, true);

    return i;
  }

  /**
   * Azione di apertura widget per i click di aggiornamento/conflict/login/ToH errors
   */

  @NonNull
  private Intent createOpenAppIntent(Destination intentRoute)
  {
    // Route variant: the destination's toString value goes under "ROUTE", and the dashboard is the
    // only destination used in this class.
    Intent i = createIntentTowardsApp();
    String route = intentRoute.toString();
    i.putExtra("ROUTE", route);
    return i;
  }

  /**
   * A mobile line wires refresh, settings, both renewal images, the three counters and the credit
   * area. Each gets an IntentFactory intent keyed by its own view id, matching a case in
   * onUserInteraction.
   */
  private void setMobileLineWidgetPendingIntent(RemoteViews remoteViews)
  {

    remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button,
        mIntentFactory.getIntent(R.id.widget_refresh_button, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.widget_settings_button,
        mIntentFactory.getIntent(R.id.widget_settings_button, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.rinnovi_img,
        mIntentFactory.getIntent(R.id.rinnovi_img, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.rinnovi_img_orange,
        mIntentFactory.getIntent(R.id.rinnovi_img_orange, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.layout_voce,
        mIntentFactory.getIntent(R.id.layout_voce, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.layout_internet,
        mIntentFactory.getIntent(R.id.layout_internet, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.layout_sms,
        mIntentFactory.getIntent(R.id.layout_sms, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.container_credito_inner,
        mIntentFactory.getIntent(R.id.container_credito_inner, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));
  }

  /**
   * A non-mobile or empty line wires only refresh, settings and no_bundle, the targets that
   * setEmptyWidgetViews leaves meaningful.
   */
  private void setNotMobileLineWidgetPendingIntent(RemoteViews remoteViews)
  {
    remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button,
        mIntentFactory.getIntent(R.id.widget_refresh_button, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.widget_settings_button,
        mIntentFactory.getIntent(R.id.widget_settings_button, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));

    remoteViews.setOnClickPendingIntent(R.id.no_bundle,
        mIntentFactory.getIntent(R.id.no_bundle, mContext, mWidgetType,
            mWidgetModel, null, mAppWidgetId));
  }

  private void trackWidgetAction(final ActionToTrack actionToTrack)
  {

    // Builds one event per action, with the category taken from the widget type and the label
    // "Success". Each of the three constants has a case, so no current constant reaches the
    // default branch with its null type.
    AnalyticsEvent.Builder builder = null;

    switch (actionToTrack)
    {
      case PREV:
        builder =
            new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_PREV_ACTION);
        break;

      case NEXT:
        builder =
            new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_NEXT_ACTION);
        break;

      case REFRESH:
        builder =
            new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.WIDGET_REFRESH_ACTION);
        break;


      default:
        builder =
            new AnalyticsEvent.Builder(null);

    }

    AnalyticsEvent event =
        builder.addCategory(retrieveWidgetCategory(mWidgetType))
            .addLabel("Success")
            .build();

    mAnalyticsManager.trackEvent(event);


  }

  /**
   * The parameter shadows the field of the same name. The four widget type names map, ignoring
   * case, to their analytics category strings, and any other type gives an empty category.
   */
  private String retrieveWidgetCategory(String mWidgetType)
  {
    if (mWidgetType.equalsIgnoreCase(
        mContext.getResources().getString(R.string.widget_name_drawing_black)))
    {
      return mContext.getResources().getString(R.string.analytics_event_name_widget_multi_black);
    } else if (mWidgetType.equalsIgnoreCase(
        mContext.getResources().getString(R.string.widget_name_drawing_white)))
    {
      return mContext.getResources().getString(R.string.analytics_event_name_widget_multi_white);
    } else if (mWidgetType.equalsIgnoreCase(
        mContext.getResources().getString(R.string.widget_name_text_black)))
    {
      return mContext.getResources().getString(R.string.analytics_event_name_widget_text_black);
    } else if (mWidgetType.equalsIgnoreCase(
        mContext.getResources().getString(R.string.widget_name_text_white)))
    {
      return mContext.getResources().getString(R.string.analytics_event_name_widget_text_white);

    } else
    {
      return "";
    }
  }


}
