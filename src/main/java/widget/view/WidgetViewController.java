/*
 * Drives one home-screen widget instance by subscribing to per-widget model and status LiveData
 * from a WidgetViewModel and turning each emission into a RemoteViews pushed through
 * AppWidgetManager. renderModel draws the line header, prepaid or postpaid counters, and then
 * either a no-bundle state or one page of option groups with arrows. showError swaps the main
 * content for one of several error panels. Taps come back through onClick with a view id and a
 * Bundle of positions, and each one pages groups or renewals, refreshes, or opens the app.
 * Subclasses supply the layout and draw the counters and arrows, and stopObserving must be called
 * to detach the observers registered in the constructor.
 */
package widget.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import analytics.TrackingData;
import analytics2.AnalyticsHandler;
import app.di2.DaggerManager;
import app.model2.WindSession;
import app.model8.Destination;
import app.textkeys.DataControllerHelper;
import app.textkeys.LocaleHelper;
import app.widget.WidgetPendingIntentFactory;
import kotlin.Pair;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.widget.manager.model.OptionInfo;
import it.wind.valvoNix.widget.manager.model.OptionsMetaData;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import org.jetbrains.annotations.NotNull;
import widget.viewmodel.WidgetViewModel;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds mutable state for a single appWidgetId: current positions, click and refresh timestamps,
 * and the RemoteViews being edited. The observers and onClick all read and write this state.
 */
public abstract class WidgetViewController {

	public static final String TAG = "WidgetViewController";

	/**
	 * Keys of the extras that createBaseIntent puts on the intent that opens MainActivity.
	 */
	public static final String EXTRA_WIDGET_IS_AUTO_LOGIN = "WIDGET_IS_AUTO_LOGIN";
	public static final String EXTRA_WIDGET_IS_FB_LOGIN   = "WIDGET_IS_FB_LOGIN";
	public static final String EXTRA_WIDGET_CUSTOMER      = "WIDGET_CUSTOMER";
	public static final String EXTRA_WIDGET_MSISDN        = "WIDGET_MSISDN";
	public static final String EXTRA_IS_FROM_WIDGET       = "IS_FROM_WIDGET";
	public static final String EXTRA_RES_NAME             = "RES_NAME";
	public static final String EXTRA_WIDGET_STATE_INFOS   = "WIDGET_STATE_INFOS";
	/**
	 * Bundle keys under which showOptionsGroup and showRenewal store the index being shown, and
	 * from which onClick reads it back to step one page left or right.
	 */
	public static final String EXTRA_CURRENT_GROUP_POSITION   = "CURRENT_GROUP_POSITION";
	public static final String EXTRA_CURRENT_RENEWAL_POSITION = "CURRENT_RENEWAL_POSITION";

	/* Models */
    public WidgetModel widgetModel;
    /**
     * Source of the per-widget LiveData and of the session, created in the constructor from the
     * given context.
     */
    public WidgetViewModel   widgetDataStore;
    /**
     * Compared case-insensitively with string resources to choose the analytics label and the text
     * or drawing variant, so it must be non-null.
     */
    public String            widgetType;
    /**
     * Index of the option group on screen. renderModel clamps it when the list shrinks, and the
     * orange renewal icon resets it to 0.
     */
    public int groupPosition;
    /**
     * Index of the renewal on screen. Tapping the grey renewal icon resets it to 0.
     */
    public int renewalPosition;

	/* Enabler */
	public int appWidgetId;
	/**
	 * Reassigned by refreshWidget to a context carrying the locale from LocaleHelper, so later
	 * resource lookups use that locale.
	 */
	public Context   context;

	/* View */
	public RemoteViews     remoteViews;
	/**
	 * Receives every finished RemoteViews for appWidgetId, from the observers, showProgress and
	 * onClick.
	 */
	public AppWidgetManager appWidgetManager;

	/**
	 * Time in milliseconds of the last click that onClick accepted. Most clicks within 4000 ms of
	 * it are dropped.
	 */
	public long lastClickTime;
	/**
	 * Holds 0 before any refresh, 1 after the first, then the wall-clock time of each later
	 * accepted refresh. refreshWidget uses it to space refreshes at least 2000 ms apart.
	 */
	public long lastRefreshTime;

	/**
	 * Builds every click PendingIntent, keyed by the view id that was tapped.
	 */
	public WidgetPendingIntentFactory intentFactory;

	/**
	 * Group name of the page last drawn by showOptionsGroup, which getGroupLabel turns into a
	 * visible label.
	 */
	public String currentGroup;
	/**
	 * Written only by updateGracePeriod, which renderModel calls for prepaid lines only, so it
	 * keeps its last value while a postpaid model is shown. onClick and createGracePeriodIntent
	 * read it.
	 */
	public Boolean isGracePeriod = false;

	/**
	 * Filled by the injection call at the end of the constructor. trackWidgetAction reports events
	 * through it.
	 */
	@Inject
	public AnalyticsHandler analyticsHandler;

	/**
	 * Maps the four known widget names (drawing or text, black or white) to their analytics event
	 * names. Any other name yields an empty string. widgetType must be non-null because
	 * equalsIgnoreCase is called on it.
	 */
	public final String getAnalyticsName(String widgetType) {
		String analyticName = "";

		if(widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_drawing_black)))
			analyticName = context.getResources().getString(R.string.analytics_event_name_widget_multi_black);
		else if(widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_drawing_white)))
			analyticName = context.getResources().getString(R.string.analytics_event_name_widget_multi_white);
		else if(widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_text_black)))
			analyticName = context.getResources().getString(R.string.analytics_event_name_widget_text_black);
		else if(widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_text_white)))
			analyticName = context.getResources().getString(R.string.analytics_event_name_widget_text_white);

		return analyticName;
	}

	/**
	 * Listens to the view model for widget errors
	 */
	public Observer<Pair<Boolean, String>> errorObserver = new Observer<Pair<Boolean, String>>() {
		@Override
        public void onChanged(Pair<Boolean, String> widgetError) {
            Log.d(TAG, "onChanged: mErrorModelObserver" + widgetError);
			// Only a pair whose first value is true gets drawn. The error patches the current
			// remoteViews instead of rebuilding it, so the refresh time is set first and showError
			// then hides the main content.
			if (widgetError != null && widgetError.getFirst()) {
				showLastUpdate();
				showError(remoteViews, widgetError);
				// Nothing reaches the home screen until this push. showError only edits
				// remoteViews.
				appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
			}
		}
	};

	/**
	 * Listens to the view model for widget data updates
	 */
	public Observer<WidgetModel> modelObserver = new Observer<WidgetModel>() {
		@Override
        public void onChanged(@Nullable final WidgetModel widgetModel) {
            Log.d(TAG, "onChanged: mModelObserver" + widgetModel);
			// A null model is ignored, and whatever is on screen stays as it is.
			if (widgetModel != null) {
				// Stored on the controller because the intent builders and onClick read
				// widgetModel later.
				WidgetViewController.this.widgetModel = widgetModel;
				// A fresh RemoteViews drops anything that an earlier error panel or renewal page
				// set, so renderModel starts from the layout's defaults.
				remoteViews = createRemoteViews();
				renderModel(remoteViews, widgetModel);
				showLastUpdate();
				appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
			}
		}
	};

	/**
	 * Runs in a fixed order: the fields and a fresh RemoteViews are set, the two LiveData
	 * observers are attached, and injection runs last.
	 */
	public WidgetViewController(@NonNull final Context context, @NonNull final AppWidgetManager manager,
						 final int appWidgetId, @NonNull final String name, @NonNull final WidgetPendingIntentFactory factory) {
		this.context = context;
		widgetType = name;
		groupPosition = 0;
		this.appWidgetId = appWidgetId;
		renewalPosition = 0;
		intentFactory = factory;
		appWidgetManager = manager;
		widgetDataStore = new WidgetViewModel(context);
		widgetModel = new WidgetModel();
		remoteViews = createRemoteViews();
		// observeForever has no lifecycle owner, so both observers stay attached until
		// stopObserving removes them. A LiveData that already holds a value delivers it right
		// away, which needs remoteViews, widgetModel and appWidgetManager to be set already.
		widgetDataStore.getWidgetModel(appWidgetId).observeForever(modelObserver);
		widgetDataStore.getWidgetStatus(appWidgetId).observeForever(errorObserver);
		DaggerManager.getInstance().getSessionComponentHolder().injectPresenterTarget(this);
	}

    /**
     * Draws a full model into remoteViews without pushing it. The caller calls updateAppWidget.
     * The first block undoes every visibility change that showError or a no-bundle page may have
     * made.
     */
    public void renderModel(final RemoteViews remoteViews, final WidgetModel widgetModel) {

        remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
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


        // show refresh time
        remoteViews.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);

        // Same text as showLastUpdate sets. This keeps the time right even when renderModel is
        // used on its own.
        remoteViews.setTextViewText(R.id.widget_refresh_time, widgetModel.getLastUpdate());

        // A non-blank alias is shown trimmed. A null or all-space alias such as "  " falls back to
        // the MSISDN.
        if (!(widgetModel.getAlias() == null) && !TextUtils.isEmpty(widgetModel.getAlias().trim())) {
            remoteViews.setTextViewText(R.id.widget_linea, widgetModel.getAlias().trim());
        } else {
            remoteViews.setTextViewText(R.id.widget_linea, widgetModel.getMsisdn());
        }

        // getPaymentType must be non-null. "PRE" in any case means prepaid, and any other value,
        // including empty, takes the postpaid branch.
        if (widgetModel.getPaymentType().equalsIgnoreCase("PRE")) {
            // prepaid
            showPrepaidCounters(remoteViews, widgetModel);
            // Only prepaid lines update isGracePeriod and switch the credit bar between the 0% and
            // 100% styles.
            updateGracePeriod(remoteViews, widgetModel);
        } else {
            // postpaid
            showPostpaidCounters(remoteViews, widgetModel);
        }


        // Non-mobile lines, and mobile lines with no option groups, get the reduced click set.
        // showNonMobileVisibility gets true only for non-mobile lines and false for mobile lines
        // without groups.
        if (!widgetModel.isMobile() || widgetModel.getOptionsMetaData().isEmpty()) {
            bindNoBundleClickIntents(remoteViews);
            showNonMobileVisibility(remoteViews, !widgetModel.isMobile());
        } else {
            // Keeps the remembered page inside a list that may have shrunk. With groupPosition 3
            // and 2 groups, it becomes 1.
            if (groupPosition >= widgetModel.getOptionsMetaData().size()) {
                groupPosition = widgetModel.getOptionsMetaData().size() - 1;
            }
            // Binds refresh, settings, both renewal icons, the three counter areas and the credit
            // area. The arrows are bound later, inside showOptionsGroup.
            bindMobileClickIntents(remoteViews);
            if (groupPosition < widgetModel.getOptionsMetaData().size()) {
                showOptionsGroup(remoteViews, widgetModel.getOptionsMetaData().get(groupPosition), widgetModel.getOptionsMetaData(), groupPosition);
            } else {
                Log.d(TAG, "mCurrentSelectedGroup: " + groupPosition);
                Log.d(TAG, "widgetModel.getOptionsMetaData().size(): " + widgetModel.getOptionsMetaData().size());
                groupPosition = 0;
                showOptionsGroup(remoteViews, widgetModel.getOptionsMetaData().get(groupPosition), widgetModel.getOptionsMetaData(), groupPosition);
            }
        }
    }

    /**
     * Draws one option-group page into remoteViews. selectedOptionGroup is the element of options
     * at currentSelectGroup in every call in this class, and that index must lie inside options
     * when the list is non-empty.
     */
    public void showOptionsGroup(RemoteViews remoteViews, final OptionsMetaData selectedOptionGroup, final List<OptionsMetaData> options, final int currentSelectGroup) {

        // Switches the bundle area back from the renewal page: bundle shown, renewals hidden, and
        // the grey renewal icon shown in place of the orange one.
        remoteViews.setViewVisibility(R.id.layout_bundle, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.container_bundle, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.container_renewals, View.GONE);
        remoteViews.setViewVisibility(R.id.rinnovi_img_orange, View.GONE);
        remoteViews.setViewVisibility(R.id.rinnovi_img, View.VISIBLE);


        // NONE is kept when the list has exactly one group, because none of the three tests below
        // then holds.
        ArrowState state = ArrowState.NONE;
        // Clears the counter views before the voice, data and SMS renderers each write their own
        // state.
        resetBundleViews(remoteViews);

        if (!options.isEmpty()) {
            // VOICE
            // voice is shown as unlimited if voiceUnlimited == true ||
            // voiceTotal != -1
            if (selectedOptionGroup.isVoiceUnlimited() || selectedOptionGroup.getVoiceTotal() != -1) {
                showVoiceUnlimited(remoteViews, selectedOptionGroup);
            } else {
                showVoiceLimited(remoteViews, selectedOptionGroup);
            }

            // DATA
            // data is shown as unlimited if dataUnlimited == true ||
            // dataTotal != -1
            if (selectedOptionGroup.isDataUnlimited() || selectedOptionGroup.getDataTotal() != -1) {
                showDataUnlimited(remoteViews, selectedOptionGroup);
            } else {
                showDataLimited(remoteViews, selectedOptionGroup);
            }

            // SMS
            // sms is shown as unlimited if smsUnlimited == true ||
            // smsTotal != -1
            if (selectedOptionGroup.isSmsUnlimited() || selectedOptionGroup.getSmsTotal() != -1) {
                showSmsUnlimited(remoteViews, selectedOptionGroup);
            } else {
                showSmsLimited(remoteViews, selectedOptionGroup);
            }

            // The raw group name is kept in currentGroup, and only its mapped label is passed to
            // the subclass.
            currentGroup = options.get(currentSelectGroup).getGroup();
            String groupName = options.get(currentSelectGroup).getGroup();

            // With 3 groups, index 0 gives ONLY_RIGHT, index 1 gives BOTH and index 2 gives
            // ONLY_LEFT. With 1 group, index 0 matches no test and stays NONE.
            if ((currentSelectGroup - 1) < 0 && currentSelectGroup + 1 <= options.size() - 1) {
                state = ArrowState.ONLY_RIGHT;
            } else if ((currentSelectGroup - 1) >= 0 && currentSelectGroup + 1 <= options.size() - 1) {
                state = ArrowState.BOTH;
            } else if ((currentSelectGroup - 1) >= 0 && (currentSelectGroup + 1) > options.size() - 1) {
                state = ArrowState.ONLY_LEFT;
            }

            showGroupArrows(remoteViews, state, getGroupLabel(currentGroup));

            // Both arrows carry the same current index. onClick adds or subtracts 1 depending on
            // which arrow was tapped.
            final Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_CURRENT_GROUP_POSITION, currentSelectGroup);

            remoteViews.setOnClickPendingIntent(R.id.widget_right_arrow,
                    intentFactory.buildPendingIntent(R.id.widget_right_arrow, context,
                            widgetType, widgetModel, bundle, appWidgetId));
            remoteViews.setOnClickPendingIntent(R.id.widget_left_arrow,
                    intentFactory.buildPendingIntent(R.id.widget_left_arrow, context,
                            widgetType, widgetModel, bundle, appWidgetId));

        } else {

            // With no groups at all, the counters and bundle are hidden but keep their space, the
            // no-bundle message shows, and both renewal icons are removed.
            remoteViews.setViewVisibility(R.id.container_contatori, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.no_bundle, View.VISIBLE);

            remoteViews.setViewVisibility(R.id.container_bundle, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.container_renewals, View.GONE);
            remoteViews.setViewVisibility(R.id.rinnovi_img_orange, View.GONE);
            remoteViews.setViewVisibility(R.id.rinnovi_img, View.GONE);
        }
    }

    /**
     * Each tappable view gets a PendingIntent built by the factory from its own view id. The
     * Bundle is null because these targets need no position.
     */
    public final void bindMobileClickIntents(RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button,
                intentFactory.buildPendingIntent(R.id.widget_refresh_button, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.widget_settings_button,
                intentFactory.buildPendingIntent(R.id.widget_settings_button, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.rinnovi_img,
                intentFactory.buildPendingIntent(R.id.rinnovi_img, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.rinnovi_img_orange,
                intentFactory.buildPendingIntent(R.id.rinnovi_img_orange, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.layout_voce,
                intentFactory.buildPendingIntent(R.id.layout_voce, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.layout_internet,
                intentFactory.buildPendingIntent(R.id.layout_internet, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.layout_sms,
                intentFactory.buildPendingIntent(R.id.layout_sms, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.container_credito_inner,
                intentFactory.buildPendingIntent(R.id.container_credito_inner, context,
                        widgetType, widgetModel, null, appWidgetId));
    }

    /**
     * Only refresh, settings and the no-bundle message are tappable in this state. The counter and
     * renewal views keep no handlers from this call.
     */
    public final void bindNoBundleClickIntents(RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button,
                intentFactory.buildPendingIntent(R.id.widget_refresh_button, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.widget_settings_button,
                intentFactory.buildPendingIntent(R.id.widget_settings_button, context,
                        widgetType, widgetModel, null, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.no_bundle,
                intentFactory.buildPendingIntent(R.id.no_bundle, context,
                        widgetType, widgetModel, null, appWidgetId));
    }

    /**
     * Sets the renewal arrows from the state chosen in showRenewal. INVISIBLE keeps a hidden
     * arrow's space so the row does not shift.
     */
    public void updateRenewalArrows(RemoteViews remoteViews, ArrowState state) {
        switch (state) {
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
        }

    }

    /**
     * Replaces the bundle area with the renewal page and draws the renewal at
     * currentSelectRenewal. renewals must be non-null and the index must be within it, because get
     * is called on it without a check.
     */
    public void showRenewal(RemoteViews remoteViews, final List<OptionInfo> renewals, final OptionInfo selectedRenewal, final int currentSelectRenewal) {

        remoteViews.setViewVisibility(R.id.layout_bundle, View.GONE);
        remoteViews.setViewVisibility(R.id.container_renewals, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rinnovi_img_orange, View.VISIBLE);

        // Resolves a drawable whose resource name is held in a string resource. getIdentifier
        // returns 0 when no such drawable exists in the package.
        int orangeRenewalImageId = context.getResources().getIdentifier(context.getResources().getString(R.string.widget_renewal_orange_image), "drawable", context.getPackageName());
        remoteViews.setImageViewResource(R.id.rinnovi_img_orange, orangeRenewalImageId);
        remoteViews.setViewVisibility(R.id.rinnovi_img, View.GONE);

        ArrowState previousState = ArrowState.NONE;

        // Uses the same rule as the group arrows. With 2 renewals, index 0 gives ONLY_RIGHT and
        // index 1 gives ONLY_LEFT, and a single renewal stays NONE.
        if ((currentSelectRenewal - 1) < 0 && currentSelectRenewal + 1 <= renewals.size() - 1)
            previousState = ArrowState.ONLY_RIGHT;
        else if ((currentSelectRenewal - 1) >= 0 && currentSelectRenewal + 1 <= renewals.size() - 1)
            previousState = ArrowState.BOTH;
        else if ((currentSelectRenewal - 1) >= 0 && (currentSelectRenewal + 1) > renewals.size() - 1)
            previousState = ArrowState.ONLY_LEFT;

        updateRenewalArrows(remoteViews, previousState);

        // The index travels in both arrow intents, and onClick reads it back under
        // EXTRA_CURRENT_RENEWAL_POSITION.
        final Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CURRENT_RENEWAL_POSITION, currentSelectRenewal);

        remoteViews.setTextViewText(R.id.renewal_name, renewals.get(currentSelectRenewal).getName());
        remoteViews.setTextViewText(R.id.renewal_date, renewals.get(currentSelectRenewal).getRenewalDate());

        remoteViews.setOnClickPendingIntent(R.id.widget_right_arrow_renewals,
                intentFactory.buildPendingIntent(R.id.widget_right_arrow_renewals, context,
                        widgetType, widgetModel, bundle, appWidgetId));
        remoteViews.setOnClickPendingIntent(R.id.widget_left_arrow_renewals,
                intentFactory.buildPendingIntent(R.id.widget_left_arrow_renewals, context,
                        widgetType, widgetModel, bundle, appWidgetId));
    }

	/**
	 * Sends one analytics event per widget action. REFRESH and any other value take the default
	 * branch.
	 */
	public final void trackWidgetAction(RefreshAction actionType) {
		TrackingData.TrackingDataBuilder trackingDataBuilder;

		switch (actionType) {
			case PREV:
				trackingDataBuilder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WIDGET_PREV_ACTION);
				break;
			case NEXT:
				trackingDataBuilder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WIDGET_NEXT_ACTION);
				break;
			default:
				trackingDataBuilder = new TrackingData.TrackingDataBuilder(TrackingData.EventName.WIDGET_REFRESH_ACTION);
				break;
		}

		// The label is empty for widget names that getAnalyticsName does not know. The result is
		// always reported as success.
		TrackingData trackingData = trackingDataBuilder.label(getAnalyticsName(widgetType)).result("Success").build();
		analyticsHandler.trackEvent(trackingData);
	}

    /**
     * Tracks the tap even when the refresh itself is throttled. The context is also rebuilt with
     * the app locale before the time check.
     */
    public void refreshWidget(int appWidgetId) {
		trackWidgetAction(RefreshAction.REFRESH);

		Configuration config = context.getResources().getConfiguration();
		config.setLocale(LocaleHelper.getLocale(context));
		context = context.createConfigurationContext(config);

        // First call: the stamp becomes 1, so any later call passes, since 1 + 2000 is below the
        // current epoch time. After that, a call at t = 10,000 ms allows the next one only after t
        // = 12,000 ms.
        if (lastRefreshTime == 0) {
            // The spinner is pushed at once and stays until an observer calls showLastUpdate,
            // which hides it again.
            showProgress();
            lastRefreshTime = 1;
            widgetDataStore.removeWidget(appWidgetId);
        } else if (lastRefreshTime + 2000 < new Date().getTime()) {
            showProgress();
            lastRefreshTime = new Date().getTime();
            widgetDataStore.removeWidget(appWidgetId);
        }
    }

	/**
	 * Shows the payment-token icon and draws the credit bar at 0. The cast assumes that
	 * drawing-named widgets are DrawingWidgetViewController and text-named ones are
	 * TextWidgetViewController. Any other name gets only the icon change.
	 */
	public final void applyGracePeriodCredit(RemoteViews remoteViews) {
		showPaymentTokenIcon(remoteViews);

		if (isWidgetDrawing()) {
			((DrawingWidgetViewController) this).applyPercentColor(0, remoteViews, R.id.widget_credito, R.id.widget_credito_2, false);
		} else if (isWidgetText()) {
			((TextWidgetViewController) this).updateProgress(0, remoteViews, R.id.widget_credito, R.id.widget_credito_2, false);
		}
	}

	/**
	 * Counterpart of applyGracePeriodCredit: it hides the icon and draws the credit bar at 100.
	 */
	public final void applyDefaultCredit(RemoteViews remoteViews) {
		hidePaymentTokenIcon(remoteViews);

		if (isWidgetDrawing()) {
			((DrawingWidgetViewController) this).applyPercentColor(100, remoteViews, R.id.widget_credito, R.id.widget_credito_2, false);
		} else if (isWidgetText()) {
			((TextWidgetViewController) this).updateProgress(100, remoteViews, R.id.widget_credito, R.id.widget_credito_2, false);
		}
	}

	/**
	 * Recomputes isGracePeriod from the model's grace period and line status before choosing the
	 * credit style, so onClick sees the value from the most recent prepaid render.
	 */
	public final void updateGracePeriod(RemoteViews remoteViews, WidgetModel widgetModel) {

        isGracePeriod = DataControllerHelper.isInGracePeriod(widgetModel.getGracePeriod(), widgetModel.getLineStatusInfo());

		if (isGracePeriod) {
			applyGracePeriodCredit(remoteViews);
		} else {
			applyDefaultCredit(remoteViews);
		}

	}

	/**
	 * Builds the intent that opens MainActivity in a fresh task, clearing any existing one, with
	 * fixed login flags and the widget marker. The customer extra is null when the data store has
	 * no session.
	 */
	@NotNull
	public final Intent createBaseIntent() {
		Intent openAppIntent = new Intent();
		openAppIntent.setClass(context, MainActivity.class);
		openAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		openAppIntent.putExtra(EXTRA_WIDGET_IS_AUTO_LOGIN, false);
		openAppIntent.putExtra(EXTRA_WIDGET_IS_FB_LOGIN, false);
		openAppIntent.putExtra(EXTRA_WIDGET_CUSTOMER, widgetDataStore.getSession() != null ? widgetDataStore.getSession().getCustomerId() : null);
		openAppIntent.putExtra(EXTRA_WIDGET_MSISDN, widgetModel.getMsisdn());
		openAppIntent.putExtra(EXTRA_IS_FROM_WIDGET, true);
		openAppIntent.setData(Uri.parse("exampleapp://widget"));
		openAppIntent.setAction(Intent.ACTION_VIEW);
		return openAppIntent;
	}

	/**
	 * Adds the flag computed by the last updateGracePeriod, which is false if no prepaid model has
	 * been drawn yet.
	 */
	@NonNull
	public final Intent createGracePeriodIntent() {
		Intent openAppIntent = createBaseIntent();
		openAppIntent.putExtra("IS_GRACE_PERIOD", isGracePeriod);
		Log.d(TAG, "createOpenAppIntentForGracePeriod -> " + isGracePeriod);
		return openAppIntent;
	}

	/**
	 * The destination is passed as its toString text, so MainActivity must parse that same form.
	 */
	@NonNull
	public final Intent createRouteIntent(Destination route) {
		Intent openAppIntent = createBaseIntent();
		String routeString = route.toString();
		openAppIntent.putExtra("ROUTE", routeString);
		Log.d(TAG, "createOpenAppIntent route -> " + routeString);
		return openAppIntent;
	}

    /**
     * Detaches both observers attached in the constructor. The model LiveData is the one returned
     * by deleteWidget, and each removal is skipped when the data store returns null.
     */
    public void stopObserving(int appWidgetId) {
        LiveData<WidgetModel> wigetModelData = widgetDataStore.deleteWidget(appWidgetId);
        LiveData<Pair<Boolean, String>> errorData = widgetDataStore.getWidgetStatus(appWidgetId);
        if (wigetModelData != null) {
            wigetModelData.removeObserver(modelObserver);
        }
        if (errorData != null) {
            errorData.removeObserver(errorObserver);
        }
    }

    /**
     * Maps the group codes NATIONAL, INTERNATIONAL and ROAMING, in any case, to localized labels.
     * Any other code gives an empty label, and name must be non-null.
     */
    public final String getGroupLabel(String name) {
        String groupLabel = "";

        if (name.equalsIgnoreCase("NATIONAL")) {
            groupLabel = context.getResources().getString(R.string.widget_national);
        } else if (name.equalsIgnoreCase("INTERNATIONAL")) {
            groupLabel = context.getResources().getString(R.string.widget_international);
        } else if (name.equalsIgnoreCase("ROAMING")) {
            groupLabel = context.getResources().getString(R.string.widget_roaming);
        }

        return groupLabel;
    }

    /**
     * Edits remoteViews without pushing it. The caller pushes it, as errorObserver does. A pair
     * whose first value is false leaves the views untouched.
     */
    public void showError(final RemoteViews remoteViews, final Pair<Boolean, String> error) {
        if(!error.getFirst())
            return;

        // hide refresh time
        remoteViews.setViewVisibility(R.id.widget_refresh_time, View.INVISIBLE);

        remoteViews.setViewVisibility(R.id.mainContent, View.GONE);
        remoteViews.setViewVisibility(R.id.header_number, View.INVISIBLE);

        // Refresh stays tappable on every error panel except the ceased-line one, which removes
        // the button.
        remoteViews.setOnClickPendingIntent(R.id.widget_refresh_button,
                intentFactory.buildPendingIntent(R.id.widget_refresh_button, context,
                        widgetType, widgetModel, null, appWidgetId));

        WindSession session = widgetDataStore.getSession();
        String arrivato = error.getSecond();

        Log.d(TAG, "arrivato first=" + error.getFirst() + " second=" + error.getSecond());

        // Fixed texts are matched exactly, including case and punctuation, and each one selects
        // its own panel. Any other non-empty text falls through to the generic limitation panel.
        if ("La tua linea non è più attiva: Accedi all’App per visualizzare ulteriori informazioni.".equals(arrivato)) {
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_refresh_button, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.VISIBLE);
            remoteViews.setTextViewText(R.id.error_view_ceased_error_text, arrivato);
            remoteViews.setOnClickPendingIntent(R.id.widget_error_ceased,
                    intentFactory.buildPendingIntent(R.id.widget_error_ceased, context,
                            widgetType, widgetModel, null, appWidgetId));
        } else if ("Tocca qui per configurare il Widget".equals(arrivato)) {
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.icon_error, View.VISIBLE);
            remoteViews.setTextViewText(R.id.error_view_limitation_error_text, arrivato);
            // The text, not the panel, is made tappable, and it uses the settings button's id, so
            // a tap is handled as opening settings.
            remoteViews.setOnClickPendingIntent(R.id.error_view_limitation_error_text,
                    intentFactory.buildPendingIntent(R.id.widget_settings_button, context,
                            widgetType, widgetModel, null, appWidgetId));
        } else if ("Tocca qui per accedere all app e configurare il Widget".equals(arrivato)) {
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
            remoteViews.setViewVisibility(R.id.icon_error, View.VISIBLE);
            remoteViews.setTextViewText(R.id.error_view_conflict_error_text, arrivato);
            remoteViews.setOnClickPendingIntent(R.id.widget_error_conflict,
                    intentFactory.buildPendingIntent(R.id.widget_error_conflict, context,
                            widgetType, widgetModel, null, appWidgetId));
        } else if ("Accedi all'app per poter utilizzare il widget".equals(arrivato)) {
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.VISIBLE);
            // The only panel built with buildPendingIntentWithTaskFlags. The same panel reached
            // from the final else uses the plain builder.
            remoteViews.setOnClickPendingIntent(R.id.widget_error_unlogged,
                    intentFactory.buildPendingIntentWithTaskFlags(R.id.widget_error_unlogged, context,
                            widgetType, widgetModel, null, appWidgetId, true));

        } else if (!TextUtils.isEmpty(arrivato)) {
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.icon_error, View.GONE);

        } else if (session != null && !TextUtils.isEmpty(session.getCustomerId()) && !TextUtils.isEmpty(session.getCurrentLineId())) {
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.widget_error_logged,
                    intentFactory.buildPendingIntent(R.id.widget_error_logged, context,
                            widgetType, widgetModel, null, appWidgetId));

        }
        else {
			//LOGIN ERROR
            remoteViews.setViewVisibility(R.id.widget_error_ceased, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_logged, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_limitation, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_conflict, View.GONE);
            remoteViews.setViewVisibility(R.id.widget_error_unlogged, View.VISIBLE);
            remoteViews.setOnClickPendingIntent(R.id.widget_error_unlogged,
                    intentFactory.buildPendingIntent(R.id.widget_error_unlogged, context,
                            widgetType, widgetModel, null, appWidgetId));
        }
    }

    /**
     * Unlike showLastUpdate, this pushes at once, so the spinner appears before the data store
     * does any work.
     */
    public final void showProgress() {
        remoteViews.setViewVisibility(R.id.widget_progress, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh, View.INVISIBLE);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Hides the spinner and shows the stored last-update text, but does not push. Both observers
     * push right after calling it.
     */
    public final void showLastUpdate() {
        // show refresh time
        remoteViews.setViewVisibility(R.id.widget_refresh_time, View.VISIBLE);
        remoteViews.setTextViewText(R.id.widget_refresh_time, widgetModel.getLastUpdate());
        remoteViews.setViewVisibility(R.id.widget_progress, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.widget_refresh, View.VISIBLE);

    }

    /**
     * Handles a widget tap. stateInfos is read only by the four arrow cases, under the keys
     * written by showOptionsGroup and showRenewal.
     */
    public void onClick(int id, Bundle stateInfos) {
        // The group arrows bypass the 4000 ms gate but still reset lastClickTime. A refresh at t =
        // 12,000 after a click at t = 10,000 is ignored because the gap is only 2000.
        if (id == R.id.widget_right_arrow || id == R.id.widget_left_arrow  ||  (System.currentTimeMillis() - lastClickTime) > 4000) {
            lastClickTime = System.currentTimeMillis();

            // Cases that return either start an activity or delegate to refreshWidget, and skip
            // the push at the end. Cases that break fall through to updateAppWidget.
            switch (id) {
                case R.id.widget_error_logged:
                case R.id.widget_refresh_button:
                    refreshWidget(appWidgetId);
                    return;

                // Opens the renewal list at its first entry. With no renewals, it opens the
                // dashboard instead.
                case R.id.rinnovi_img:
                    this.renewalPosition = 0;
                    if (this.widgetModel.getOptionInfoList() == null || this.widgetModel.getOptionInfoList().size() == 0) {
                        // no renewals: open the app on the dashboard
                        Intent openAppIntent = createRouteIntent(Destination.DASHBOARD);
                        context.startActivity(openAppIntent);
                        return;
                    }

                    this.showRenewal(remoteViews, this.widgetModel.getOptionInfoList(), this.widgetModel.getOptionInfoList().get(this.renewalPosition), this.renewalPosition);
                    break;
                case R.id.layout_voce:
                case R.id.layout_internet:
                case R.id.layout_sms: {
					// Without a session, tapping a counter refreshes the widget instead of opening
					// the app.
					if (widgetDataStore.getSession() != null) {
						Intent openAppIntent = createRouteIntent(Destination.DASHBOARD);
						context.startActivity(openAppIntent);
					} else {
						refreshWidget(appWidgetId);
					}
					return;
				}
                case R.id.widget_error_unlogged:
				case R.id.no_bundle: {
					Intent openAppIntent = createRouteIntent(Destination.DASHBOARD);
					context.startActivity(openAppIntent);
					return;
				}
				case R.id.container_credito_inner:
					// Outside the grace period, the tap does nothing beyond pushing the unchanged
					// views.
					if (isGracePeriod != null && isGracePeriod) {
						//is grace period
						if (widgetDataStore.getSession() != null) {
							Intent openAppIntent = createGracePeriodIntent();
							context.startActivity(openAppIntent);
						} else {
							refreshWidget(appWidgetId);
						}
						return;
					}
					break;
				case R.id.widget_settings_button: {
					// Opens the subclass's settings activity for this appWidgetId in a new task
					// that replaces any existing one.
					Intent intent = new Intent(context, getSettingsActivity());
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
					return;
				}
				// Leaves the renewal page and returns to the first option group. With no groups,
				// it returns without pushing.
				case R.id.rinnovi_img_orange: {
					this.groupPosition = 0;
					if (this.widgetModel.getOptionsMetaData() == null || this.widgetModel.getOptionsMetaData().size() == 0) {
						return;
					}

					this.showOptionsGroup(remoteViews, this.widgetModel.getOptionsMetaData().get(this.groupPosition), this.widgetModel.getOptionsMetaData(), this.groupPosition);
					break;
				}
				case R.id.widget_right_arrow: {
					trackWidgetAction(RefreshAction.NEXT);
					// groupPosition is stored even when index is past the end, in which case
					// nothing is drawn. renderModel clamps it on the next model.
					int index = stateInfos.getInt(EXTRA_CURRENT_GROUP_POSITION) + 1;
					this.groupPosition = index;

					if (this.widgetModel.getOptionsMetaData() == null || this.widgetModel.getOptionsMetaData().size() <= index) {
						return;
					}
					this.showOptionsGroup(remoteViews, this.widgetModel.getOptionsMetaData().get(index), this.widgetModel.getOptionsMetaData(), index);
					break;
				}
				case R.id.widget_left_arrow: {
					trackWidgetAction(RefreshAction.PREV);
					// No bounds check here. The left arrow is visible only when the stored index
					// is at least 1, per the arrow state in showOptionsGroup.
					int index = stateInfos.getInt(EXTRA_CURRENT_GROUP_POSITION) - 1;
					this.groupPosition = index;
					this.showOptionsGroup(remoteViews, this.widgetModel.getOptionsMetaData().get(index), this.widgetModel.getOptionsMetaData(), index);
					break;
				}
				case R.id.widget_left_arrow_renewals: {
					// Same stepping as the group arrows but over getOptionInfoList. The arrow
					// states from showRenewal keep index - 1 and index + 1 within the list.
					int index = stateInfos.getInt(EXTRA_CURRENT_RENEWAL_POSITION) - 1;
					this.renewalPosition = index;
					this.showRenewal(remoteViews, this.widgetModel.getOptionInfoList(), this.widgetModel.getOptionInfoList().get(index), index);
					break;
				}
				case R.id.widget_right_arrow_renewals: {
					int index = stateInfos.getInt(EXTRA_CURRENT_RENEWAL_POSITION) + 1;
					this.renewalPosition = index;
					this.showRenewal(remoteViews, this.widgetModel.getOptionInfoList(), this.widgetModel.getOptionInfoList().get(index), index);
					break;
				}
				case R.id.widget_error_ceased: {
					Intent openAppIntent = createRouteIntent(Destination.DASHBOARD);
					context.startActivity(openAppIntent);
					return;

				}
				case R.id.widget_error_conflict: {
					// The new text is only written into remoteViews. Because this case returns
					// before the push, it appears with the next update of this same RemoteViews.
					remoteViews.setTextViewText(R.id.error_view_conflict_error_text, "Tocca qui per aggiornare");
					Intent openAppIntent = createRouteIntent(Destination.DASHBOARD);
					context.startActivity(openAppIntent);
					return;
				}
            }

            // Pushes whatever the chosen case changed in remoteViews.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

	/**
	 * Called in the constructor and on every model emission, so it must return a new RemoteViews
	 * with the full layout each time.
	 */
	public abstract RemoteViews createRemoteViews();

	/**
	 * visible is true for non-mobile lines and false for mobile lines that have no option groups.
	 */
	public abstract void showNonMobileVisibility(RemoteViews remoteViews, boolean visible);

	/**
	 * Runs before the voice, data and SMS renderers on every option-group page.
	 */
	public abstract void resetBundleViews(RemoteViews remoteViews);

	/**
	 * Called only when the payment type is "PRE", before updateGracePeriod adjusts the credit bar.
	 */
	public abstract void showPrepaidCounters(RemoteViews remoteViews, WidgetModel model);

	public abstract void showPostpaidCounters(RemoteViews remoteViews, WidgetModel model);

	/**
	 * The unlimited variant is picked when the group's data flag is set or its data total is not
	 * -1, and the limited one otherwise. The same rule applies to SMS and voice below.
	 */
	public abstract void showDataUnlimited(RemoteViews remoteViews, OptionsMetaData selectedOptionGroup);

	public abstract void showDataLimited(RemoteViews remoteViews, OptionsMetaData selectedOptionGroup);

	public abstract void showSmsUnlimited(RemoteViews remoteViews, OptionsMetaData selectedOptionGroup);

	public abstract void showSmsLimited(RemoteViews remoteViews, OptionsMetaData selectedOptionGroup);

	public abstract void showVoiceUnlimited(RemoteViews remoteViews, OptionsMetaData selectedOptionGroup);

	public abstract void showVoiceLimited(RemoteViews remoteViews, OptionsMetaData selectedOptionGroup);

	/**
	 * state comes from the group index and the list size in showOptionsGroup. groupLabel is empty
	 * for unknown group codes.
	 */
	public abstract void showGroupArrows(RemoteViews remoteViews, ArrowState state, String groupLabel);

	/**
	 * Shown for prepaid lines in the grace period, and hidden by applyDefaultCredit.
	 */
	public void showPaymentTokenIcon(RemoteViews remoteViews) {
		remoteViews.setViewVisibility(R.id.payment_token_icon, View.VISIBLE);
	}

	public void hidePaymentTokenIcon(RemoteViews remoteViews) {
		remoteViews.setViewVisibility(R.id.payment_token_icon, View.GONE);
	}

	/**
	 * Target activity of the settings button, started from onClick with the widget id as an extra.
	 */
	public abstract Class getSettingsActivity();

    /**
     * Which paging arrows to show. NONE applies when the list has one entry.
     */
    public enum ArrowState {
        BOTH, ONLY_LEFT, ONLY_RIGHT, NONE
    }

    /**
     * Analytics action types. PREV and NEXT come from the group arrows, and REFRESH from
     * refreshWidget.
     */
    public enum RefreshAction {
        NEXT, PREV, REFRESH
    }

	/**
	 * True only for the black or white text widget names, compared case-insensitively.
	 */
	public final Boolean isWidgetText() {
		return widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_text_black)) ||
				widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_text_white));
	}

	/**
	 * True only for the black or white drawing widget names. Names matching neither test make the
	 * credit-bar helpers skip drawing.
	 */
	public final Boolean isWidgetDrawing() {
		return widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_drawing_black)) ||
				widgetType.equalsIgnoreCase(context.getResources().getString(R.string.widget_name_drawing_white));
	}
}
