/*
 * Runs the settings screen, with language choice, a network-monitoring (localization) switch, a
 * biometrics switch and navigation rows, and hands all state and navigation to a SettingsViewModel
 * built from an injected factory. onViewCreated finds the views, fills their starting state, then
 * wires click listeners and LiveData observers. Turning monitoring on checks its permissions and
 * then either enables it at once or shows a dialog that requests the permissions or opens the
 * system app settings; the outcome returns through onRequestPermissionsResult, or through onResume
 * when checkPermissionsOnResume is set. Both biometrics paths end in the biometricsSetSwitchStatus
 * observer, which updates biometricsSetSwitchChecked, and that LiveData drives the switch widget.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.PermissionsUtils;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.biometric.BiometricResult;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.extensions.Extensions;
import app.logging.LocationPermissions;
import app.util2.NetworkUtils;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class SettingsFragment extends WindFragment {
    /**
     * Log tag for the biometrics messages; the monitoring messages use the fixed tag "NEW_GEO_NWM"
     * instead.
     */
    private static final String TAG = SettingsFragment.class.getSimpleName();

    private View mStatisticsRow;
    private RadioButton mRadioButtonItalian;
    private RadioButton mRadioButtonEnglish;
    private View mInfoPrivacy;
    private Group mStatisticsGroup;
    private FrameLayout mSettingsLocalizationSwitchContainer;
    private SwitchCompat mSettingsLocalizationSwitch;

    /**
     * Set through SettingsFragment_MembersInjector when injectDependencies runs; bindViewModel
     * reads it, so it must be filled before then.
     */
    @Inject
    public SettingsViewModelFactory mViewModelFactory;
    private SettingsViewModel mViewModel;
    private View mCustomDashboard;

    private Group mHelpBiometricsGroup;
    private FrameLayout mSettingsBiometricsSwitchContainer;
    private SwitchCompat mSettingsBiometricsSwitch;

    /**
     * Held in a field so the dialog's own button callbacks can dismiss it; a new dialog replaces
     * it each time the switch is turned on from off.
     */
    private WindDialog mBiometricsWindDialogFromOffToOn;
    /**
     * Set when the user is sent to the system app settings; onResume then clears it and retries
     * turning monitoring on once, so coming back from settings re-checks the permissions.
     */
    private boolean checkPermissionsOnResume;

    /**
     * Compared with LocaleHelper.getLanguage in setupViews; any other language code leaves both
     * radio buttons as inflated.
     */
    private static final String ENGLISH_LANGUAGE = "en";
    private static final String ITALIAN_LANGUAGE = "it";
    /**
     * Passed to requestPermissions; onRequestPermissionsResult ignores results that carry any
     * other code.
     */
    private static final int PERMISSIONS_REQUEST_INTERNAL_CODE = 123;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_new_settings, container, false);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment exists.
        mViewModel = ViewModelProviders.of(SettingsFragment.this, mViewModelFactory).get(SettingsViewModel.class);
    }

    @Override
    protected void trackScreen() {
        super.trackScreen();
        mViewModel.trackSettingsScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Activity activity = getActivity();
        LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment onRequestPermissionsResult requestCode=" + requestCode);
        // Acts only on this screen's own request and only when hosted by MainActivity; otherwise
        // nothing beyond the super call happens.
        if (requestCode == PERMISSIONS_REQUEST_INTERNAL_CODE && activity instanceof MainActivity) {
            // The outcome comes from re-checking the essential location permissions rather than
            // from grantResults, so a partial grant that still covers them counts as success.
            boolean isAtLeastAMonitoringPermissionGranted = LocationPermissions.hasEssentialPermissions(activity);
            LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment onRequestPermissionsResult isAtLeastAMonitoringPermissionGranted=" + isAtLeastAMonitoringPermissionGranted);
            if (isAtLeastAMonitoringPermissionGranted) {
                retrieveRealMsisdn();
            }
            // The switch and the statistics rows follow the outcome in both cases, so a denial
            // leaves the switch off and the statistics hidden.
            setEnabledSettingsLocalizationViews(isAtLeastAMonitoringPermissionGranted);
            mViewModel.setNetworkMonitoringStatus(isAtLeastAMonitoringPermissionGranted);
            if (isAtLeastAMonitoringPermissionGranted) {
                mViewModel.retrieveGeolocationParams(SettingsFragment.this, activity.getApplicationContext());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A header built with no options is pushed to the view model on every resume.
        DalvaRaHeader header = new DalvaRaHeader.Builder()
                .build();
        mViewModel.setCurrentHeader(header);
        LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment onResume checkPermissionsOnResume=" + checkPermissionsOnResume);
        if (checkPermissionsOnResume) {
            // Cleared before the retry so that later resumes do not retry again unless the user is
            // sent back to settings.
            checkPermissionsOnResume = false;
            turnOnSettingLocalizationSwitch();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes to the dashboard and returns true to consume the event, so the default
        // back handling does not run.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory from the settings flow component.
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must fill the view fields before the three setup steps read them.
        findViews(view);
        setupViews();
        setupListeners();
        setupObservers();
    }

    private void onSettingsBiometricsSwitchContainerClicked() {
        LoggerHelper.windLog(TAG, "onSettingsBiometricsSwitchContainerClicked");
        if (getActivity() != null) {
            // The current checked state sets the direction: checked means the user wants it off,
            // which needs a biometric confirmation run by the view model, whose result arrives in
            // the biometricOperationResultFromOnToOff observer.
            if (mSettingsBiometricsSwitch.isChecked()) {
                LoggerHelper.windLog(TAG, "biometrics switch form ON to OFF");
                mViewModel.showBiometricPromptForConfirmFromOnToOff(SettingsFragment.this);
            } else {
                mBiometricsWindDialogFromOffToOn = new WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.BIOMETRIC_GREY, getString(R.string.settings_biometrics_section_dialog_on_title))
                        .addMessage(getString(R.string.settings_biometrics_section_dialog_on_message))
                        .setPositiveButtonMessage(getString(R.string.settings_biometrics_section_dialog_on_positive))
                        .setNegativeButtonMessage(getString(R.string.settings_biometrics_section_dialog_on_negative))
                        .setButtonListener(new WindDialog.WindDialogListener() {
                            @Override
                            public void negativeClick(boolean dontAskAgain, String data) {
                                LoggerHelper.windLog(TAG, "biometrics stays in OFF");
                                // Cancel pushes false into the checked LiveData, so its observer
                                // keeps the widget unchecked and the setting stays off.
                                mViewModel.biometricsSetSwitchChecked().setValue(false);
                                mBiometricsWindDialogFromOffToOn.dismiss();
                            }

                            @Override
                            public void positiveClick(boolean dontAskAgain, String data) {
                                LoggerHelper.windLog(TAG, "do biometrics enabled");
                                // Confirm sets the status to true; the status observer then checks
                                // the switch, enables biometrics and tracks the change.
                                mViewModel.biometricsSetSwitchStatus().setValue(true);
                                mBiometricsWindDialogFromOffToOn.dismiss();
                            }
                        })
                        .build();
                LoggerHelper.windLog(TAG, "biometrics switch from OFF to ON");
                mBiometricsWindDialogFromOffToOn.show(getArchBaseActivity());
            }
        }
    }

    private void onSettingsLocalizationSwitchContainerClicked() {
        if (getActivity() == null)
            return;
        // Unchecked means the user asks for monitoring on, which goes through the permission path;
        // checked turns monitoring off at once with no prompt.
        if (!mSettingsLocalizationSwitch.isChecked()) {
            turnOnSettingLocalizationSwitch();
        } else {
            setEnabledSettingsLocalizationViews(false);
            mViewModel.turnOnMonitoring(false);
        }
    }

    private void retrieveRealMsisdn() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // NetworkType.DATA means the active connection is mobile data; on Wi-Fi or with another
        // operator's SIM nothing is fetched and monitoring is not turned on from here.
        boolean isMobileNetworkConnected = NetworkUtils.getNetworkType(activity).equals(NetworkUtils.NetworkType.DATA);
        boolean isSIMWind3 = NetworkUtils.isWindNetwork(activity);

        // The real MSISDN can only be resolved over the mobile data network of the operator
        if (isMobileNetworkConnected && isSIMWind3) {

            // Registered before the fetch starts so the result is not missed; the first non-null
            // result turns monitoring on and then removes every observer this lifecycle owner has
            // on that LiveData, so later emissions do not turn it on again.
            mViewModel.realSimMsisdnOverAuth().observe(getViewLifecycleOwner(), result -> {
                if (result != null) {
                    LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment retrieveRealMsisdn r=" + result.getData());
                    mViewModel.turnOnMonitoring(true);
                    mViewModel.realSimMsisdnOverAuth().removeObservers(getViewLifecycleOwner());
                }
            });

            mViewModel.fetchRealSimMsisdnOverAuth();
            LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment retrieveRealMsisdn fetchRealSimMsisdnOverAuth");
        }
    }

    private void setEnabledSettingsLocalizationViews(boolean on) {
        // The switch and the statistics group are kept in step, so the statistics rows show only
        // while monitoring is on.
        mSettingsLocalizationSwitch.setChecked(on);
        Extensions.showOrGone(mStatisticsGroup, on);
    }

    private void setupListeners() {
        mStatisticsRow.setOnClickListener(view -> mViewModel.goToNetworkStatistics());
        mSettingsLocalizationSwitchContainer.setOnClickListener(view -> onSettingsLocalizationSwitchContainerClicked());
        mSettingsBiometricsSwitchContainer.setOnClickListener(view -> onSettingsBiometricsSwitchContainerClicked());
    }

    private void setupObservers() {

        // The one place where the biometrics setting is applied: true checks the switch, enables
        // biometrics and tracks it, while false unchecks the switch and disables biometrics.
        mViewModel.biometricsSetSwitchStatus().observe(getViewLifecycleOwner(), checkStatus -> {

            LoggerHelper.windLog(TAG, "biometricsSetSwitchStatus.observer on=" + checkStatus);
            if (checkStatus) {
                mViewModel.biometricsSetSwitchChecked().setValue(true);
                mViewModel.performBiometricsOn();
                mViewModel.trackBiometricsSettingsOn();
            } else {
                mViewModel.biometricsSetSwitchChecked().setValue(false);
                mViewModel.performBiometricsOff();
            }
        });

        // A successful confirmation sets the status to false, which reaches the status observer
        // and turns biometrics off; a generic failure forces the switch back to checked; any other
        // result changes nothing here.
        mViewModel.biometricOperationResultFromOnToOff().observe(getViewLifecycleOwner(), result -> {
            LoggerHelper.windLog(TAG, "biometricOperationResultResultOnOff.observer result=" + result.name());
            boolean isSuccess = BiometricResult.isSuccess(result);
            boolean isGenericNotSuccess = BiometricResult.isGenericNotSuccess(result);
            if (isSuccess) {
                mViewModel.biometricsSetSwitchStatus().setValue(false);
                mViewModel.trackBiometricsSettingsOff();
            } else if (isGenericNotSuccess) {
                mViewModel.biometricsSetSwitchChecked().setValue(true);
            }
        });

        // After setupViews, only this observer sets the biometrics widget, so other code changes
        // it by setting biometricsSetSwitchChecked.
        mViewModel.biometricsSetSwitchChecked().observe(getViewLifecycleOwner(), checked -> {
            LoggerHelper.windLog(TAG, "biometricsSetSwitchChecked.observer checked=" + checked);
            mSettingsBiometricsSwitch.setChecked(checked);
        });
    }

    private void setupViews() {
        Context context = getContext();
        if (context != null) {
            // Shows the saved app language; for example "it" checks Italian and unchecks English.
            switch (LocaleHelper.getLanguage(context)) {
                case ITALIAN_LANGUAGE:
                    mRadioButtonItalian.setChecked(true);
                    mRadioButtonEnglish.setChecked(false);
                    break;
                case ENGLISH_LANGUAGE:
                    mRadioButtonItalian.setChecked(false);
                    mRadioButtonEnglish.setChecked(true);
                    break;
            }
        }

        // The isChecked test means only selecting a button triggers a language change.
        mRadioButtonEnglish.setOnClickListener(view -> {
            if (((RadioButton) view).isChecked()) mViewModel.setEngLanguage();
        });
        mRadioButtonItalian.setOnClickListener(view -> {
            if (((RadioButton) view).isChecked()) mViewModel.setItaLanguage();
        });
        mInfoPrivacy.setOnClickListener(view -> mViewModel.goToInfoPrivacy());
        mCustomDashboard.setOnClickListener(view -> mViewModel.goToCustomDashboard());
        mSettingsLocalizationSwitch.setEnabled(true);
        // The switch starts from the monitoring state stored in the view model, not from a fresh
        // permission check.
        boolean initialStatus = mViewModel.isNetworkMonitoringOn();
        LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment initialStatus=" + initialStatus);
        boolean consentGranted = Monitoring.isConsentGranted(getContext());
        LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment consentGranted=" + consentGranted);
        setEnabledSettingsLocalizationViews(initialStatus);

        boolean biometricsSectionAvailable = mViewModel.isBiometricsSectionAvailable();
        boolean biometricsOn = mViewModel.isBiometricsOn();
        // With the section unavailable the biometrics rows are hidden, but the switch state is
        // still set from the stored setting.
        Extensions.showOrGone(mHelpBiometricsGroup, biometricsSectionAvailable);
        mSettingsBiometricsSwitch.setEnabled(true);
        mSettingsBiometricsSwitch.setChecked(biometricsOn);
    }

    private void findViews(@NonNull View view) {
        mRadioButtonItalian = view.findViewById(R.id.settings_language_italian_radio_button);
        mRadioButtonEnglish = view.findViewById(R.id.settings_language_english_radio_button);
        mInfoPrivacy = view.findViewById(R.id.settings_info_privacy_clickable_view);
        mStatisticsGroup = view.findViewById(R.id.help_network_quality_details_statistics_group);
        mSettingsLocalizationSwitchContainer = view.findViewById(R.id.settings_localization_switch_container);
        mSettingsLocalizationSwitch = view.findViewById(R.id.settings_localization_switch);
        mStatisticsRow = view.findViewById(R.id.settings_network_quality_clickable_view);
        mCustomDashboard = view.findViewById(R.id.settings_dashboard_clickable_view);

        mHelpBiometricsGroup = view.findViewById(R.id.help_biometrics_group);
        mSettingsBiometricsSwitchContainer = view.findViewById(R.id.settings_biometrics_switch_container);
        mSettingsBiometricsSwitch = view.findViewById(R.id.settings_biometrics_switch);
    }

    private void turnOnSettingLocalizationSwitch() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Checks the permission set named by MainActivity.monitoringPermission, the same set that
        // is requested below.
        boolean permissionsGranted = PermissionsUtils.Companion.checkPermissionsEnabled(activity, MainActivity.monitoringPermission);
        // With permissions already granted, monitoring is turned on at once: the switch and stored
        // status first, then the MSISDN lookup and the geolocation parameters.
        if (permissionsGranted) {
            setEnabledSettingsLocalizationViews(true);
            mViewModel.setNetworkMonitoringStatus(true);
            retrieveRealMsisdn();
            mViewModel.retrieveGeolocationParams(SettingsFragment.this, activity.getApplicationContext());
        } else {
            // Otherwise the user first sees an explanation and turns monitoring on from there.
            showMonitoringPermissionsDialog();
        }
    }

    private void showMonitoringPermissionsDialog() {
        Activity currentActivity = getActivity();
        if (currentActivity == null) return;
        String packagName = currentActivity.getPackageName();
        WindDialog showMonitoringPermissionsDialog = new WindDialog.Builder(requireContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(R.string.geolocation_phone_permissions_title))
                .addMessage(R.string.geolocation_phone_permissions_message)
                .setNegativeButtonMessage(R.string.cancel_app)
                .setPositiveButtonMessage(R.string.continue_app)
                .setButtonListener(new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean dontAskAgain, String data) {
                        // When the system no longer shows the permission prompt, send the user to the app settings
                        if (mViewModel.isPermissionsCalled()
                                && PermissionsUtils.Companion.permissionsNeverAskAgain(currentActivity, MainActivity.monitoringPermission)) {
                            // Makes onResume check the permissions again when the user comes back
                            // from the system settings.
                            checkPermissionsOnResume = true;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A "package" URI for this app opens its own details page in the
                            // system settings.
                            Uri uri = Uri.fromParts("package", packagName, null);
                            intent.setData(uri);
                            startActivity(intent);
                        } else {
                            // Recorded before the request, so the next positive click can treat a
                            // still-missing permission marked never-ask-again as a lasting denial.
                            mViewModel.setPermissionsCalled();
                            // The fragment's own requestPermissions sends the result to this
                            // fragment's onRequestPermissionsResult with
                            // PERMISSIONS_REQUEST_INTERNAL_CODE.
                            requestPermissions(MainActivity.monitoringPermission, PERMISSIONS_REQUEST_INTERNAL_CODE);
                        }
                    }
                }).build();


        showMonitoringPermissionsDialog.show(getArchBaseActivity());
    }
}
