/*
 * View model for the privacy settings screen. It uses DashboardStore's locked flag as the privacy
 * toggle, opens the privacy detail screen through the settings coordinator, and sends a
 * privacy-screen analytics event. The coordinator is resolved once in the constructor and reused
 * by openPrivacyDetail.
 */
package it.wind.dalvara.flows.settings.settingsflow.viewmodel;

import androidx.annotation.NonNull;

import analytics2.AnalyticsHandler;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.dalvara.arch.NavigationViewModel;
import app.settings2.SettingsCoordinator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.state.DashboardStore;
import analytics.TrackingData;
import analytics.TrackingData.EventName;
import analytics.TrackingData.TrackingDataBuilder;

public class PrivacySettingsViewModel extends NavigationViewModel {

  @NonNull
  public AndroidManager androidManager;
  @NonNull
  public SettingsCoordinator router;
  @NonNull
  public AnalyticsHandler analyticsManager;

  public PrivacySettingsViewModel(@NonNull DashboardStore dashboardStore,
      @NonNull AndroidManager androidManager,
      @NonNull AnalyticsHandler analyticsManager,
      @NonNull RootCoordinator coordinator) {
    super();
    this.repository = dashboardStore;
    this.androidManager = androidManager;
    this.coordinator = coordinator;
    this.analyticsManager = analyticsManager;
    this.router = coordinator.getCoordinator(SettingsCoordinator.class);
  }

  public boolean getPrivacyEnabled() {
    // A flag never set reads as disabled.
    Boolean enabled = repository.isLocked();
    // isLocked returns a nullable Boolean, and this check keeps auto-unboxing from throwing a
    // NullPointerException.
    if (enabled != null) {
      return enabled;
    }

    return false;
  }

  public void setPrivacyEnabled(boolean enabled) {
    // Writes the same store flag that getPrivacyEnabled reads, so a later read returns this value.
    repository.setLocked(enabled);
  }

  public void openPrivacyDetail() {
    router.showPrivacyDetail();
  }

  public void trackPrivacyView() {
    TrackingData trackingData = new TrackingDataBuilder(EventName.SETTINGS_PRIVACY).build();
    analyticsManager.trackEvent(trackingData);
  }
}
