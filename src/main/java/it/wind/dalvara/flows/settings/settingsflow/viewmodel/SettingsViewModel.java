/*
 * View model for the main settings screen. It finds the user's e-mail from the stored credential
 * or the session, decides whether the biometrics section appears and whether its switch is on, and
 * starts or resets the biometric flow. It also switches the app language and forwards navigation
 * and analytics calls. Biometric outcomes come back through the biometricsResult event handed to
 * FlowManager.handleFragment, which the screen observes through getBiometricsResult. Turning
 * biometrics on reads the e-mail first and then resets the session with it.
 */
package it.wind.dalvara.flows.settings.settingsflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import analytics2.AnalyticsHandler;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import app.biometric.BiometricTracker;
import app.biometric.FlowManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.dalvara.arch.GeoConfigHandler;
import app.repository.SingleLiveEvent;
import app.log.AppLog;
import app.model2.WindCredential;
import app.model2.WindSession;
import firebase.Resource2;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.networkstats.SettingsFragment;
import app.dashboard.state.DashboardStore;
import analytics.TrackingData;
import analytics.TrackingData.EventName;
import analytics.TrackingData.TrackingDataBuilder;
import app.model5.UserCredentials;

import java.util.List;
import java.util.Locale;

public class SettingsViewModel extends GeoConfigHandler {

  /**
   * The tag is the fragment's simple class name, so this model's log lines appear under the
   * settings fragment's tag.
   */
  public static final String TAG = SettingsFragment.class.getSimpleName();

  @NonNull
  public app.navigation5.NavigationViewModel router;
  @NonNull
  public AnalyticsHandler analyticsManager;
  @NonNull
  public AndroidManager androidManager;
  @NonNull
  public FlowManager biometricManager;
  @NonNull
  public BiometricTracker biometricsTracker;

  @NonNull
  public SingleLiveEvent<Boolean> biometricsOn = new SingleLiveEvent<>();
  @NonNull
  public SingleLiveEvent<Boolean> biometricsAvailable = new SingleLiveEvent<>();
  public SingleLiveEvent<BiometricResult> biometricsResult = new SingleLiveEvent<>();

  public SettingsViewModel(@NonNull DashboardStore dashboardStore,
      @NonNull AndroidManager androidManager,
      @NonNull AnalyticsHandler analyticsManager,
      @NonNull RootCoordinator coordinator,
      @NonNull FlowManager biometricManager,
      @NonNull BiometricTracker biometricsTracker) {
    super();
    this.repository = dashboardStore;
    this.androidManager = androidManager;
    this.coordinator = coordinator;
    this.analyticsManager = analyticsManager;
    this.router = coordinator.getCoordinator(app.navigation5.NavigationViewModel.class);
    this.biometricManager = biometricManager;
    this.biometricsTracker = biometricsTracker;
  }

  public void trackSettingsView() {
    TrackingData trackingData = new TrackingDataBuilder(EventName.SETTINGS).build();
    analyticsManager.trackEvent(trackingData);
  }

  @NonNull
  public SingleLiveEvent<BiometricResult> getBiometricsResult() {
    return biometricsResult;
  }

  @NonNull
  public SingleLiveEvent<Boolean> getBiometricsOn() {
    return biometricsOn;
  }

  @NonNull
  public SingleLiveEvent<Boolean> getBiometricsAvailable() {
    return biometricsAvailable;
  }

  /**
   * Prefers the current credential's customer username. When that is null or empty, it falls back
   * to the first credential in the session bundle's app profile.
   */
  public final String getUserEmail() {
    WindCredential credential = repository.getCredential().getValue();
    String userEmail =
        credential != null ? credential.getCustomerUsername() : null;
    if (TextUtils.isEmpty(userEmail)) {
      try {
        Resource2<WindSession> windSession = repository.getBundles().getValue();
        List<UserCredentials> allUserCredentials = windSession.getData().getProfileApp().getCredentials();
        // Any break in this chain, such as a missing session, null data or an empty credential
        // list, throws and is caught below, so callers must accept a null e-mail.
        userEmail = allUserCredentials.get(0).component1();
      } catch (Throwable ignored) {
        // no session data available: no e-mail
        userEmail = null;
      }
    }
    return userEmail;
  }

  public void disableSetting() {
    repository.fetchRealSimMsisdnOverAuth(false);
  }

  public boolean isBiometricsOn() {
    // show as checked only if enabled and configured for every access
    boolean isOn = repository.isLoggedIn() && repository.getAccessPolicy() == AccessPolicy.EVERY_ACCESS;
    AppLog.logWarning(TAG, "isBiometricsOn=" + isOn);
    return isOn;
  }

  public boolean isBiometricsSectionAvailable() {
    // The section shows only when FlowManager reports ready and a user is logged in; if either is
    // false, it stays hidden.
    boolean available = biometricManager.isReady() && repository.isLoggedIn();
    AppLog.logWarning(TAG, "isBiometricsSectionAvailable=" + available);
    return available;
  }

  public void startBiometricsFlow(Fragment fragment) {
    // biometricsResult is the channel on which the flow posts its outcome for the observing
    // screen.
    biometricManager.handleFragment(fragment, biometricsResult, false);
  }

  public void turnOffBiometrics() {
    AppLog.logWarning(TAG, "performBiometricsOff");
    // Turning biometrics off only resets FlowManager's state and leaves the session alone.
    biometricManager.resetState();
  }

  public void turnOnBiometrics() {
    AppLog.logWarning(TAG, "performBiometricsOn");
    // The e-mail is read before resetSession, while credential and session data are still in the
    // store; it may be null.
    String email = getUserEmail();
    AppLog.logWarning(TAG, "performBiometricsOn - logout to login with email=" + email);
    resetSession(true, email);
  }

  public void navigateToProfile() {
    router.navigateHome();
  }

  public void navigateToPrivacy() {
    router.navigateToAbout();
  }

  public void navigateToAccount() {
    router.navigateToNetworkStatistics();
  }

  public boolean hasAccounts() {
    // Any nonzero geo flag counts as having accounts, and only 0 means none.
    return repository.getGeoEnabledFlag() != 0;
  }

  public LiveData<Resource2<String>> getMessageLiveData() {
    return repository.getStringResult();
  }

  public void setLanguageItalian() {
    // The Android locale and the stored language code are set together, "it" with Italian and "en"
    // with English, so both stay in step.
    androidManager.setLanguage(Locale.ITALIAN);
    repository.setLanguage("it");
  }

  public void setLanguageEnglish() {
    androidManager.setLanguage(Locale.ENGLISH);
    repository.setLanguage("en");
  }

  public void setEmailOptIn(boolean value) {
    repository.setFeatureEnabled(value);
  }

  public void trackBiometricsOn() {
    biometricsTracker.trackSettingsOn();
  }

  public void trackBiometricsOff() {
    biometricsTracker.trackSettingsOff();
  }

  public void setBiometricsEnabled(boolean value) {
    // LiveData.setValue must be called on the main thread.
    repository.getBiometricsEnabledState().setValue(value);
  }
}
