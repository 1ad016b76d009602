/*
 * Gives the archived chat list screen its data and actions by delegating to ValvoNixManager: app
 * config, intent params, chat-closing events, the current line, the session check and the progress
 * flag. Screen views and Firebase errors are tracked through AnalyticsManager. mWindManager and
 * mRootCoordinator are not declared here and are assigned in the constructor, so every method
 * relies on it having run with non-null arguments.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.repository.SingleLiveEvent;
import firebase.FirebaseError;
import app.config.WindyConfig;
import app.model2.Line;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * View model for the archived chat list screen.
 */
public class SolroNoViewModel extends NavigationViewModel {

    /**
     * Sent as the caller tag with every progress toggle.
     */
    private static final String LOG_TAG = "SolroNoViewModel";
    private AnalyticsManager mAnalyticsManager;

    public SolroNoViewModel(@NonNull ValvoNixManager windManager,
                                     @NonNull AnalyticsManager analyticsManager,
                                     @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    public ValvoNixManager getWindManager() {
        return mWindManager;
    }

    @NonNull
    public LiveData<WindyConfig> getWindy() {
        // Each call wraps the manager's config in a new mapped LiveData, so callers should observe
        // one instance; a null app config maps to a null WindyConfig.
        return Transformations.map(mWindManager.getAppConfig(),
                input -> {
                    if (input != null) {
                        return input.getWindy();
                    } else {
                        return null;
                    }
                });
    }

    public LiveData<FlowParam<Object>> getIntentParam() {
        return mWindManager.getIntentParam();
    }

    public void setIntentParam(FlowParam pFlowParam) {
        // The param goes into the manager, so getIntentParam later returns it from there.
        mWindManager.setIntentParam(pFlowParam);
    }

    public SingleLiveEvent<Boolean> getChatClosingRequests() {
        return mWindManager.getChatClosingRequests();
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    /**
     * True only when a session exists and its customer id is non-empty; the session is read twice.
     */
    public boolean hasUser() {
        // A null session, or a session with a null or empty customer id, counts as no user.
        return mWindManager.getCurrentSession() != null &&
                !TextUtils.isEmpty(mWindManager.getCurrentSession().getCustomerId());
    }

    public void showProgress() {
        // hideProgress sends false with the same LOG_TAG.
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, LOG_TAG);
    }

    /**
     * Track screen of archived chat list
     */
    public void trackSolroNoScreen() {
        // A new HELP_ARCHIVED_CHAT_LIST event is built on each call, so every screen view is
        // tracked separately.
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.HELP_ARCHIVED_CHAT_LIST).build();
        mAnalyticsManager.trackEvent(event);
    }

    /**
     * Track error through Firebase
     */
    public void trackFirebaseError(FirebaseError dbError) {
        mAnalyticsManager.trackFirebaseError(dbError);
    }
}
