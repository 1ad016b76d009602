/*
 * View model for an offers screen that forwards work to a DashboardStore repository and to a
 * MessageViewModel dialog coordinator looked up through the RootCoordinator. The current user's
 * token is read once in the constructor into cachedToken, and getToken returns that field.
 * Tracking builds TrackingData with an optional origin and deep link and hands it to
 * AnalyticsHandler. Loading state and invoice loading are delegated to the repository, with TAG
 * naming this caller. The selected ChangeOrderOffer lives in a plain field that callers set and
 * read.
 */
package app.offers2;

import it.wind.dalvara.arch.NavigationViewModel;

import app.repository.SingleLiveEvent;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput;
import it.wind.valvoNix.R;
import it.wind.dalvara.arch.ArchBaseActivity;
import it.dalvara.windmanager.model.offers.ChangeOrderOffer;

import app.base.FlowParam;

import app.dashboard.state.DashboardStore;

import firebase.Resource2;

import analytics2.AnalyticsHandler;

import messagedialog.MessageViewModel;

import it.wind.valvoNix.androidmanager.AndroidManager;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import billing.Bill;

import analytics.TrackingData;

import app.config.AppConfig;

public class OffersViewModel extends NavigationViewModel {

    public static final String TAG = "OffersViewModel";
    public final AnalyticsHandler analyticsManager;
    /**
     * Stays empty when the constructor finds no current user or an empty token.
     */
    public String cachedToken = "";
    public ChangeOrderOffer changeOrderOffer = null;
    public final MessageViewModel dialogManager;


    public OffersViewModel(@NonNull DashboardStore windManager,
                           @NonNull AndroidManager androidManager,
                           @NonNull AnalyticsHandler analyticsManager,
                           @NonNull RootCoordinator coordinator) {
        // repository and coordinator are inherited fields; coordinator must be set before the
        // dialogManager lookup below reads it.
        this.repository = windManager;
        this.coordinator = coordinator;
        this.analyticsManager = analyticsManager;
        dialogManager = this.coordinator.getCoordinator(MessageViewModel.class);

        // getCurrentUser is called up to three times; a null user or an empty token leaves
        // cachedToken at its default.
        if (this.repository.getCurrentUser() != null && !TextUtils.isEmpty(this.repository.getCurrentUser().getCurrentToken())) {
            cachedToken = this.repository.getCurrentUser().getCurrentToken();
        }
    }

    @NonNull
    public String getErrorMessage(String key, ArchBaseActivity activity) {

        // The cast assumes the stored value is a String; any other type throws ClassCastException
        // here.
        String error = (String) app.errors2.ErrorMessages.getInstance().getErrorMessages().get(key);

        // Missing or empty entries fall back to the generic resource message, so the result is
        // never null.
        if (error == null || TextUtils.isEmpty(error)) {
            return activity.getString(R.string.generic_error_message);
        } else {
            return error;
        }
    }

    public final void trackEvent(@NonNull TrackingData.EventName eventName,
                                 String token,
                                 @Nullable String origin,
                                 @Nullable String contextDeepLink) {
        // The token is always set, even when null or empty, while origin and deep link are
        // attached only when non-empty.
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(eventName)
                .token(token);

        if (!TextUtils.isEmpty(origin)) {
            builder.origin(origin);
        }

        if (!TextUtils.isEmpty(contextDeepLink)) {
            builder.contextDeepLink(contextDeepLink);
        }

        this.analyticsManager.trackEvent(builder.build());
    }

    /**
     * Builds the event by the same rules as trackEvent, but passes it to checkContextual and
     * returns that result instead of tracking it.
     */
    public final WillContextualOutput trackEventWithOutput(@NonNull TrackingData.EventName eventName,
                                                           String token,
                                                           @Nullable String origin,
                                                           @Nullable String contextDeepLink) {
        TrackingData.TrackingDataBuilder builder = new TrackingData.TrackingDataBuilder(eventName)
                .token(token);

        if (!TextUtils.isEmpty(origin)) {
            builder.origin(origin);
        }

        if (!TextUtils.isEmpty(contextDeepLink)) {
            builder.contextDeepLink(contextDeepLink);
        }

        return this.analyticsManager.checkContextual(builder.build());
    }


    /**
     * These four hooks do nothing here and can be overridden; getContextualOutput returns null by
     * default, so callers must accept null.
     */
    public void onBeforeTrackEvent(@Nullable String token,
                                   @Nullable String origin,
                                   @Nullable String contextDeepLink) {

    }

    public WillContextualOutput getContextualOutput(@Nullable String token,
                                                    @Nullable String origin,
                                                    @Nullable String contextDeepLink) {
        return null;
    }

    public void onAfterTrackEvent(@Nullable String token,
                                  @Nullable String origin,
                                  @Nullable String contextDeepLink) {}

    public void onTrackEventSkipped(@Nullable String token,
                                    @Nullable String origin,
                                    @Nullable String contextDeepLink) {}

    public AppConfig getCartState() {
        return repository.getAppConfig();
    }

    public LiveData<FlowParam<Object>> getOffersState() {
        return repository.getFlowParamLiveData();
    }

    @Nullable
    public String getToken() {
        return cachedToken;
    }

    public ChangeOrderOffer getChangeOrderOffer() {
        return changeOrderOffer;
    }


    public AnalyticsHandler getAnalytics() {
        return this.analyticsManager;
    }

    /**
     * Both showLoading and hideLoading pass TAG, so the repository sees the same caller name for
     * the on and off calls.
     */
    public void hideLoading() {
        repository.setCallerLoading(false, TAG);
    }

    /**
     * The validity period goes to loadInvoice unchanged; the returned event comes straight from
     * the repository.
     */
    public SingleLiveEvent<Resource2<Bill>> getMessageResult(@NonNull String validityPeriod) {
        return repository.loadInvoice(validityPeriod);
    }

    public void setChangeOrderOffer(ChangeOrderOffer offer) {
        this.changeOrderOffer = offer;
    }

    /**
     * The three dialog methods delegate to the dialog coordinator fetched in the constructor.
     */
    public void showError(@NonNull String message) {
        this.dialogManager.showError(message);
    }

    public void showErrorDialog(@NonNull String title, @NonNull String message) {
        dialogManager.showMessageDialog(title, message);
    }

    public void showDialogWithButton(@NonNull String title,
                                     @NonNull String message,
                                     @NonNull String buttonMessage) {
        dialogManager.showMessageDialogWithButton(title, message, buttonMessage);
    }

    public void showLoading() {
        repository.setCallerLoading(true, TAG);
    }
}
