/*
 * Holds the About screen's actions. It receives app-wide managers and the root coordinator,
 * resolves the About child coordinator once at construction, and turns each call from the fragment
 * into a navigation, menu-state or analytics call. No field is reassigned after construction.
 */
package it.wind.valvoNix.flows.settings.aboutflow.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.aboutflow.arch.AboutCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

public class AboutViewModel extends ViewModel
{
    private WindManager         mWindManager;
    private AnalyticsManager    mAnalyticsManager;
    private AndroidManager      mAndroidManager;
    private AboutCoordinator    mCoordinator;
    private RootCoordinator     mRootCoordinator;

    public AboutViewModel(@NonNull WindManager windManager,
                          @NonNull AndroidManager androidManager,
                          @NonNull AnalyticsManager analyticsManager,
                          @NonNull RootCoordinator rootCoordinator)
    {
        mWindManager        = windManager;
        mAndroidManager     = androidManager;
        mRootCoordinator    = rootCoordinator;
        mAnalyticsManager   = analyticsManager;

        // Whatever the root coordinator returns here is kept for the life of this view model and
        // used by every showNidPushCamp call.
        mCoordinator = mRootCoordinator
                .getChildCoordinator(AboutCoordinator.class);
    }

    public void goToDashboard()
    {
        mRootCoordinator.switchFlowByItem(RootCoordinator.Route.DASHBOARD);
    }

    public void setAboutLikeCurrentItem() { mWindManager.setCurrentMenuItem(RootCoordinator.Route.ABOUT); }

    public void showNidPushCamp() { mCoordinator.showNidPushCamp(); }
    
    public void trackPrivacyScreen()
    {
        // The event carries only its SETTINGS_PRIVACY type; no extra parameters are added before
        // build.
        AnalyticsEvent event = new AnalyticsEvent.Builder(
                AnalyticsEvent.AnalyticsEventType.SETTINGS_PRIVACY)
                .build();

        mAnalyticsManager.trackEvent(event);
    }
}
