/*
 * View model for the interstitial flow, built from the app manager, the analytics manager and the
 * root coordinator. The constructor resolves the child InterstitialCoordinator and keeps its flow
 * listener and activity; the activity supplies the strings for analytics categories and labels.
 * Progress, current line, contract refresh, intent parameters and the skip counter are passed
 * through to the manager, which holds that state. Navigation to the dashboard uses the inherited
 * goTo after an analytics event is sent.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowListener;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.arch.InterstitialCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class InterstitialViewModel extends NavigationViewModel {

    private FlowListener mFlowListener;
    private InterstitialCoordinator mCoordinator;
    private ArchBaseActivity mActivity;
    private AnalyticsManager mAnalyticsManager;

    public InterstitialViewModel(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator coordinator) {

        // mWindManager and mRootCoordinator are inherited fields; the fragment reads mWindManager
        // directly to build deep-link params.
        mWindManager = windManager;
        mRootCoordinator = coordinator;
        mAnalyticsManager = analyticsManager;
        // Must come before the next two lines, which read the flow listener and activity from this
        // coordinator.
        mCoordinator = coordinator.getChildCoordinator(InterstitialCoordinator.class);
        mFlowListener = mCoordinator.getFlowListener();
        mActivity = mCoordinator.getNavigator().getActivity();

    }

    private void trackGoToValvoNix() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.GO_TO_VALVONIX)
                .addCategory(mActivity.getString(R.string.analytics_event_name_splash_winday))
                .addLabel(mActivity.getString(R.string.analytics_event_name_go_to_my_wind))
                .build();
        mAnalyticsManager.trackEvent(event);
    }

    public AnalyticsManager getAnalyticsManager() {
        return mAnalyticsManager;
    }


    @NonNull
    public LiveData<Line> getCurrentLineLiveData() {
        return mWindManager.getCurrentLine();
    }

    public Line getCurrentLine() {
        // LiveData.getValue returns null until the manager has set a current line.
        return mWindManager.getCurrentLine().getValue();
    }

    @Override
    public void hideProgress(String message) {
        mWindManager.setShowProgress(false, message);
    }

    public void refreshContracts(Line line, boolean needShowProgress, boolean byUser) {
        // The second argument to the manager is always false here; only progress and user origin
        // vary.
        mWindManager.refreshContractWithLineUnfoldedV2(line, false, needShowProgress, byUser);
    }

    public String getFavoriteHashedTripletta() {
        return mWindManager.getFavoriteHashedTripletta();
    }

    public void goToOffersDirectly(boolean b) {
        mWindManager.goToOffersDirectly(b);
    }

    public void setIntentParam(FlowParam param) {
        mWindManager.setIntentParam(param);
    }

    @Override
    public void showProgress(String message) {
        mWindManager.setShowProgress(true, message);
    }

    /**
     * The analytics event is sent before navigation starts.
     */
    public void goToDashboard() {
        trackGoToValvoNix();
        goTo(RootCoordinator.Route.DASHBOARD);
    }

    public void updateSkip(){
        // Read-then-write increment, e.g. a stored count of 2 becomes 3.
        mWindManager.setSkipNumber(mWindManager.getSkipNumber()+1);
    }
    public void resetSkip(){
        // Clears both the skip date and the count to zero.
        mWindManager.setSkipDate(0L);
        mWindManager.setSkipNumber(0);
    }

    public void trackButtonSplashClicked(AnalyticsEvent.AnalyticsEventType event) {
        AnalyticsEvent first = new AnalyticsEvent.Builder(event).build();
        mAnalyticsManager.trackEvent(first);
    }

    /**
     * Sends two events per call; the first label joins the splash string, "_" and the section,
     * e.g. section "offers" gives "<splash>_offers".
     */
    public void trackGoToSection(String section) {
        AnalyticsEvent goToWindayEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.GO_TO_WINDAY)
                .addCategory(mActivity.getString(R.string.analytics_event_name_splash_winday))
                .addLabel(mActivity.getString(R.string.analytics_event_name_splash)+"_"+section)
                .build();
        mAnalyticsManager.trackEvent(goToWindayEvent);

        AnalyticsEvent sectionEvent = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.SPLASH_BUTTON_SECTION)
                .addNameParam(section)
                .build();
        mAnalyticsManager.trackEvent(sectionEvent);
    }

    public void trackSplashPage(){
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.SPLASH_PAGE).build();
        getAnalyticsManager().trackEvent(event);
    }

}
