/*
 * Exposes network-monitoring settings and navigation to a screen by forwarding almost every call
 * to the shared WindManager. Navigation goes either through the root coordinator or through the
 * child NetworkQualityCoordinator, which is looked up once at construction. Monitoring state comes
 * out as LiveData from WindManager and goes back in through turnOnMonitoring and
 * setNetworkMonitoringStatus. Beyond these references the view model keeps no state of its own,
 * and analytics events go straight to AnalyticsManager.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.networkqualityflow.arch.NetworkQualityCoordinator;
import it.wind.valvoNix.windmanager.WindManager;
import app.model2.Line;

public class NetworkQualityViewModel extends ViewModel {

    // -----------------------------------------------------------------------------------------------------------------
    //+Constants
    // -----------------------------------------------------------------------------------------------------------------

    private static final String LOG_TAG = "NetworkQualityViewModel";

    // -----------------------------------------------------------------------------------------------------------------
    //+Fields
    // -----------------------------------------------------------------------------------------------------------------

    private WindManager mWindManager;

    private RootCoordinator mRootCoordinator;

    /**
     * Set once in the constructor and used only by goToNetworkStatistics.
     */
    private NetworkQualityCoordinator mCoordinator;

    private AnalyticsManager mAnalyticsManager;

    // -----------------------------------------------------------------------------------------------------------------
    //+Constructors
    // -----------------------------------------------------------------------------------------------------------------

    public NetworkQualityViewModel(
            @NonNull WindManager windManager,
            @NonNull AndroidManager androidManager,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull RootCoordinator rootCoordinator) {

        this.mWindManager = windManager;
        this.mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;

        // Needs mRootCoordinator assigned on the line above. The child coordinator is resolved
        // only here, and the field is never refreshed afterwards.
        this.mCoordinator = this.mRootCoordinator.getChildCoordinator(NetworkQualityCoordinator.class);

        // Runs last, after every field is set; its body is empty.
        this.init();
    }

    // -----------------------------------------------------------------------------------------------------------------
    //+Init
    // -----------------------------------------------------------------------------------------------------------------

    private void init() {
    }

    // -----------------------------------------------------------------------------------------------------------------
    //+MVP
    // -----------------------------------------------------------------------------------------------------------------

    public boolean isUserEnriched() {
        return mWindManager.isUserEnriched();
    }

    public LiveData<Boolean> networkMonitoringStarted() {
        return mWindManager.networkMonitoringStarted();
    }

    public void turnOnMonitoring(boolean status) {
        // Pushes the flag through setValue on the holder that WindManager returns, so observers of
        // that holder receive it. setNetworkMonitoringStatus instead passes the flag to
        // WindManager as a method argument.
        mWindManager.turnOnMonitoring().setValue(status);
    }

    public boolean getInitialMonitoringStatus() {
        // True only when WindManager reports exactly 1; any other value, such as 0, yields false.
        return mWindManager.networkMonitoringStatus() == 1;
    }

    public void setNetworkMonitoringStatus(boolean enabled) {
        mWindManager.networkMonitoringStatus(enabled);
    }

    public void sendPermissionsEvent() {
        // Calls call() on the object WindManager returns for the geolocation dialog; no event data
        // is passed along.
        mWindManager.showNetworkMonitoringGeolocationDialog().call();
    }

    public void setHelpLikeCurrentItem() {
        // Selects NETWORK_QUALITY through WindManager, unlike goToDashboard, which switches flow
        // on the root coordinator directly.
        mWindManager.setCurrentMenuItem(RootCoordinator.Route.NETWORK_QUALITY);
    }

    @NonNull
    public LiveData<Line> getCurrentLine() {
        return mWindManager.getCurrentLine();
    }

    public void fetchRealSimMsisdnOverAuth() {
        // Always passes false as the single flag.
        mWindManager.fetchRealSimMsisdnOverAuth(false);
    }

    public void goToDashboard() {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.DASHBOARD);
    }

    public void goToNetworkStatistics() {
        mCoordinator.goTONetworkQuality();
    }

    public void trackNetworkMonitoringDetail() {
        // The event carries only the SETTINGS_NETWORK_MONITORING type; nothing else is set on the
        // builder.
        AnalyticsEvent event = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.SETTINGS_NETWORK_MONITORING
        ).build();

        mAnalyticsManager.trackEvent(event);
    }

    public void showProgress() {
        // Both the show and hide calls pass LOG_TAG with the flag, so the pair carries the same
        // tag.
        mWindManager.setShowProgress(true, LOG_TAG);
    }

    public void hideProgress() {
        mWindManager.setShowProgress(false, LOG_TAG);
    }

}
