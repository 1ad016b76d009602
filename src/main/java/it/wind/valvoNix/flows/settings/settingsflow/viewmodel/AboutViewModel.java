/*
 * Backs the about and privacy settings screen. The constructor stores the injected managers,
 * filling the manager and root coordinator fields inherited from NavigationViewModel, and resolves
 * the settings coordinator once. Navigation calls then go through that coordinator, and the
 * privacy tracker sends an analytics event with no details.
 */
package it.wind.valvoNix.flows.settings.settingsflow.viewmodel;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.NavigationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.settingsflow.arch.SettingsCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

public class AboutViewModel extends NavigationViewModel {
    private SettingsCoordinator mCoordinator;
    private AndroidManager mAndroidManager;
    private AnalyticsManager mAnalyticsManager;

    public AboutViewModel(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;

        // Looked up once here, so showNidPushCamp always uses the child the root coordinator
        // returned at construction time.
        mCoordinator = rootCoordinator.getChildCoordinator(SettingsCoordinator.class);
    }

    public void showNidPushCamp() {
        mCoordinator.showNidPushCamp();
    }

    public void trackPrivacyScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.SETTINGS_PRIVACY).build();
        mAnalyticsManager.trackEvent(event);
    }
}
