/*
 * Drives the settings screen: navigation to sub-screens through the settings coordinator, language
 * and network monitoring switches, the SIM number lookup and the biometric login toggle. Most
 * methods forward straight to the main manager, the coordinator, the Android manager or the
 * biometric helpers. Biometric state is derived from the manager's authentication mode and stored
 * access policy, and the confirmation prompt reports into a SingleLiveEvent that the screen
 * observes through its accessor. Turning biometrics on runs a logout with the user's e-mail, while
 * turning it off disables the feature directly.
 */
package it.wind.valvoNix.flows.settings.settingsflow.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.repository.SingleLiveEvent;
import firebase.Resource2;
import it.wind.valvoNix.windmanager.model.main.Credential;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model5.UserCredentials;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.GeolocationViewModel;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.AccessPolicy;
import app.biometric.BiometricResult;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.settings.settingsflow.arch.SettingsCoordinator;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.managers.ValvoNixManager;

import java.util.Locale;

public class SettingsViewModel extends GeolocationViewModel {
    /**
     * Logs are tagged with SettingsFragment's simple name, so they share the fragment's tag.
     */
    private static final String TAG = SettingsFragment.class.getSimpleName();

    private SettingsCoordinator mCoordinator;
    private AndroidManager mAndroidManager;
    private AnalyticsManager mAnalyticsManager;

    @NonNull
    private SingleLiveEvent<Boolean> mBiometricsSetSwitchChecked = new SingleLiveEvent<>();
    @NonNull
    private SingleLiveEvent<Boolean> mBiometricsSetSwitchStatus = new SingleLiveEvent<>();
    @NonNull
    private SingleLiveEvent<BiometricResult> mBiometricOperationResultFromOnToOff = new SingleLiveEvent<>();
    private DalvaRaBiometricManager mBiometricManager;
    private DalvaRaBiometricsTracker mBiometricsTracker;

    public SettingsViewModel(@NonNull ValvoNixManager windManager,
                             @NonNull AndroidManager androidManager,
                             @NonNull AnalyticsManager analyticsManager,
                             @NonNull RootCoordinator rootCoordinator,
                             @NonNull DalvaRaBiometricManager biometricManager,
                             @NonNull DalvaRaBiometricsTracker biometricsTracker) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        this.mAnalyticsManager = analyticsManager;

        // Resolved once at construction; every goTo method below goes through this instance.
        mCoordinator = rootCoordinator.getChildCoordinator(SettingsCoordinator.class);

        this.mBiometricManager = biometricManager;
        this.mBiometricsTracker = biometricsTracker;
    }

    public void goToCustomDashboard() {
        mCoordinator.goToCustomDashboard();
    }

    public void goToInfoPrivacy() {
        mCoordinator.goToInfoPrivacy();
    }

    public void goToNetworkStatistics() {
        mCoordinator.goToNetworkQuality();
    }

    public LiveData<Resource2<String>> realSimMsisdnOverAuth() {
        return mWindManager.realSimMsisdnOverAuth();
    }

    public void fetchRealSimMsisdnOverAuth() {
        mWindManager.fetchRealSimMsisdnOverAuth(false);
    }

    public boolean isMonitoringStatusSet() {
        int networkStatus = mWindManager.getNetworkMonitoringStatus();
        // Any non-zero stored status counts as set; only 0 means unset.
        return networkStatus != 0;
    }

    public void trackSettingsScreen() {
        AnalyticsEvent event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.SETTINGS).build();
        mAnalyticsManager.trackEvent(event);
    }

    public void setNetworkMonitoringStatus(boolean status) {

        mWindManager.setNetworkMonitoringStatus(status);
    }

    public void turnOnMonitoring(boolean status) {
        // Writes straight into the manager's LiveData with setValue, so this must run on the main
        // thread.
        mWindManager.turnOnMonitoring().setValue(status);
    }

    public void setItaLanguage() {
        // The locale is switched before business messages are requested with the matching language
        // code.
        mAndroidManager.setLanguage(Locale.ITALIAN);
        mWindManager.getBusinessMessages("it");
    }

    public void setEngLanguage() {
        mAndroidManager.setLanguage(Locale.ENGLISH);
        mWindManager.getBusinessMessages("en");
    }

    public boolean isBiometricsSectionAvailable() {
        // Both the device biometrics check and credential-based authentication must hold; false
        // from either hides the section.
        boolean isAvailableAndConfigured = mBiometricManager.isBiometricsAvailableAndConfigured() && mWindManager.isAuthenticationWithCredential();
        LoggerHelper.windLog(TAG, "isBiometricsSectionAvailable=" + isAvailableAndConfigured);
        return isAvailableAndConfigured;
    }

    public boolean isBiometricsOn() {
        // Reads as off unless the session authenticates with credentials and the stored access
        // policy is EVERY_ACCESS; any other policy means off.
        boolean isOn = (mWindManager.isAuthenticationWithCredential() && mWindManager.getBiometricFeatureAccessType() == AccessPolicy.EVERY_ACCESS);
        LoggerHelper.windLog(TAG, "isBiometricsOn=" + isOn);
        return isOn;
    }

    public void performBiometricsOn() {
        LoggerHelper.windLog(TAG, "performBiometricsOn");
        String email = getEmailParam();

        LoggerHelper.windLog(TAG, "performBiometricsOn - logout to login with email=" + email);
        // No biometric enabling happens here: performLogout is called with true and the resolved
        // e-mail, which is null when neither source yielded one.
        performLogout(true, email);
    }

    // Uses the stored credential's e-mail, falling back to the first entry of the login data.
    private String getEmailParam() {
        String email = null;

        Credential credential = mWindManager.getCredential().getValue();
        if (credential != null) email = credential.getUsername();

        // isEmpty covers both a missing credential and a null or empty username.
        if (TextUtils.isEmpty(email)) {
            try {
                // Any null in this chain or an empty credentials list throws; the catch turns
                // every such failure into a null e-mail.
                email = mWindManager.getLoginData().getValue().getData().getProfileApp().getCredentials().get(0).getUsername();
            } catch (Throwable e) {
                email = null;
            }
        }

        return email;
    }

    public void performBiometricsOff() {
        LoggerHelper.windLog(TAG, "performBiometricsOff");
        // Disables the feature without any confirmation; showBiometricPromptForConfirmFromOnToOff
        // is the separate prompt step.
        mBiometricManager.disableBiometricFeature();
    }

    public void showBiometricPromptForConfirmFromOnToOff(Fragment fragment) {
        // The result lands in mBiometricOperationResultFromOnToOff, observed through
        // biometricOperationResultFromOnToOff(); the trailing false is passed through as given.
        mBiometricManager.showBiometricPromptForConfirm(fragment, mBiometricOperationResultFromOnToOff, false);
    }

    public void trackBiometricsSettingsOn() {
        mBiometricsTracker.trackBiometricsSettingsOn();
    }

    public void trackBiometricsSettingsOff() {
        mBiometricsTracker.trackBiometricsSettingsOff();
    }

    @NonNull
    public SingleLiveEvent<Boolean> biometricsSetSwitchChecked() {
        return mBiometricsSetSwitchChecked;
    }

    @NonNull
    public SingleLiveEvent<Boolean> biometricsSetSwitchStatus() {
        return mBiometricsSetSwitchStatus;
    }

    @NonNull
    public SingleLiveEvent<BiometricResult> biometricOperationResultFromOnToOff() {
        return mBiometricOperationResultFromOnToOff;
    }

}
