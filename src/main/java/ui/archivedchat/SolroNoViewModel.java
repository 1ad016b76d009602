/*
 * Backs the screen whose help event is HELP_ARCHIVED_CHAT_LIST. It exposes repository LiveData: a
 * boolean event, a flow-parameter stream and the Windy section of the latest config. It sends
 * analytics for opening help and for Firebase errors, and switches the repository's caller
 * visibility under its TAG. Every repository call goes through the DashboardStore given to the
 * constructor.
 */
package ui.archivedchat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import analytics2.AnalyticsHandler;
import app.base.FlowParam;
import app.config.AppConfig;
import app.config.WindyConfig;
import app.dashboard.state.DashboardStore;
import firebase.FirebaseError;
import app.repository.SingleLiveEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import analytics.TrackingData;

import it.wind.dalvara.arch.NavigationViewModel;

/**
 * The store (repository) and coordinator are assigned here but declared in NavigationViewModel.
 */
public class SolroNoViewModel extends NavigationViewModel {
    /**
     * Identifies this view model in both setCallerVisible calls, so enable and disable refer to
     * the same caller.
     */
    public static final String TAG = "SolroNoViewModel";
    public AnalyticsHandler analyticsHandler;

    public SolroNoViewModel(@NonNull DashboardStore windManager,
                                     @NonNull AnalyticsHandler analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        this.repository = windManager;
        this.coordinator = rootCoordinator;
        this.analyticsHandler = analyticsManager;
    }

    public void openHelp() {
        // Only sends the tracking event; the method performs no navigation itself.
        TrackingData trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.HELP_ARCHIVED_CHAT_LIST)
                .build();
        analyticsHandler.trackEvent(trackingData);
    }

    public static WindyConfig extractChatList(AppConfig input) {
        // Null-tolerant mapper: a null config maps to null instead of throwing.
        return (input != null) ? input.getWindy() : null;
    }

    public AnalyticsHandler getAnalyticsManager() {
        return this.analyticsHandler;
    }

    public SingleLiveEvent<Boolean> observeArchived() {
        return repository.getBooleanEvent();
    }

    public LiveData<FlowParam<Object>> observeChats() {
        return repository.getFlowParamLiveData();
    }

    @NonNull
    public DashboardStore getWindManager() {
        return repository;
    }

    @NonNull
    public LiveData<WindyConfig> getChatLiveData() {
        // Each call wraps the source in a new mapped LiveData, so calling it again returns a
        // separate object to observe.
        return Transformations.map(repository.getLatestConfig(), SolroNoViewModel::extractChatList);
    }

    public boolean hasUserName() {
        // False when there is no stored session or it names no customer (as the G2 archived list's hasUser).
        return (repository.getCurrentUser() != null && !TextUtils.isEmpty(repository.getCurrentUser().getCustomerId()));
    }

    public void disableArchive() {
        // Only sets the repository's visibility flag for TAG to false; nothing is archived or
        // deleted here.
        repository.setCallerVisible(false, TAG);
    }

    public void enableArchive() {
        repository.setCallerVisible(true, TAG);
    }

    public void onFirebaseError(FirebaseError firebaseError) {
        // Forwards the error to analytics; nothing is rethrown or shown.
        analyticsHandler.prepareFirebaseEvent(firebaseError);
    }
}
