/*
 * Runs a settings screen backed by SettingsViewModel: language choice, a localization switch tied
 * to location permissions, a biometrics switch, and navigation cards. onAttachInit builds the view
 * model; onViewCreated binds views, loads initial state, attaches listeners and subscribes to
 * three LiveData values, in that order because later steps read the bound fields. Enabling
 * localization goes through checkLocationPermissions, which turns it on, explains background
 * location, or asks for permissions; trips to system settings set checkPermissionsOnResume so
 * onResume repeats the check. Biometrics state moves through LiveData observers rather than direct
 * switch updates.
 */
package app.networkstats;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.base.PermissionChecker;
import app.biometric.BiometricResult;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.log.AppLog;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.textkeys.LocaleHelper;
import app.util.AppUtils;
import app.logging.LocationPermissions;
import app.util.ExtensionsKt;
import app.util.FunctionsKt;
import app.util2.NetworkUtils;

import firebase.Resource2;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel;

import javax.inject.Inject;

import settings.SettingsViewModelFactory;

public class SettingsFragment extends BaseFragment2 {

    public static final String TAG = "a0";
    public static final String ITALIAN_LANGUAGE_CODE = "it";
    public static final String ENGLISH_LANGUAGE_CODE = "en";
    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored there.
     */
    public static final int PERMISSION_REQUEST_CODE = 123;

    @Inject
    public SettingsViewModelFactory mViewModelFactory;
    public SettingsViewModel settingsViewModel;
    /**
     * Set to true just before opening the system app settings, then consumed once in onResume so
     * the permission check reruns when the user comes back.
     */
    public boolean checkPermissionsOnResume;
    public RadioButton italianRadioButton;
    public RadioButton englishRadioButton;
    public SwitchCompat localizationSwitch;
    public TextView localizationTitleTextView;
    public CardView privacyCard;
    public CardView customizeHomeCard;
    public CardView accessibilityCard;
    public CardView customDashboardCard;
    public FrameLayout localizationSwitchContainer;
    public FrameLayout biometricsSwitchContainer;
    /**
     * Kept in a field so the dialog's own callbacks can dismiss it; a new dialog replaces it on
     * each OFF-to-ON attempt.
     */
    public WindDialog biometricsDialog;
    public CardView networkStatisticsCard;
    public CardView biometricCard;

    public SwitchCompat biometricsSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_settings, container, false);
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getContractComponent().inject(this);
    }

    @Override
    public boolean onBackPressed2() {
        // Back navigates to the dashboard route through the view model.
        settingsViewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }


    private void onNetworkStatisticsClicked(View view) {
        settingsViewModel.navigateToAccount();
    }

    private void onLocalizationContainerClicked(View view) {
        handleLocalizationClick();
    }

    private void onBiometricsContainerClicked(View view) {
        handleBiometricsContainerClick();
    }

   private void onItalianLanguageClicked(View view) {
        // Acts only when the button ends up checked, which also holds when it was already
        // selected, so the language call can repeat.
        if (((RadioButton) view).isChecked()) {
            settingsViewModel.setLanguageItalian();
        }

    }

    private void onCustomizeHomeClicked(View view) {
        settingsViewModel.navigateToProfile();
    }

    private void onAccessibilityClicked(View view) {
        // Opens the accessibility page from a string resource in the browser; requireContext
        // throws if the fragment is not attached.
        ExtensionsKt.openBrowser(this.requireContext(), this.requireContext().getString(R.string.accessibility_url));
    }

    private void onPrivacyCardClicked(View view) {
        settingsViewModel.navigateToPrivacy();
    }

    private void onEnglishLanguageClicked(View view) {
        if (((RadioButton) view).isChecked()) {
            settingsViewModel.setLanguageEnglish();
        }
    }


    private void onShareLogFileClicked(View view) {
        AppLog.logWarning("NEW_GEO_NWM", "è stato clickato il titolo");

        try {
            Intent retrieveShareLogFileIntent = Monitoring.retrieveShareLogFileIntent(getArchActivity());
            AppLog.logWarning("NEW_GEO_NWM", "intent = " + retrieveShareLogFileIntent);
            if (retrieveShareLogFileIntent != null) {
                getArchActivity().startActivity(retrieveShareLogFileIntent);
            }
        } catch (Throwable unused) {
        }
    }


    /**
     * Ignores null values; the first non-null one enables the setting and removes every observer
     * this view lifecycle holds on the message LiveData, so repeated fetchRealMsisdnIfNeeded calls
     * are all answered at once.
     */
    private void onRealMsisdnRetrieved(Resource2<String> aResource) {
        if (aResource != null) {
            AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment retrieveRealMsisdn r=" + aResource.getData());
            settingsViewModel.setBiometricsEnabled(true);
            settingsViewModel.getMessageLiveData().removeObservers(getViewLifecycleOwner());
        }
    }


    private void onBiometricOperationResult(BiometricResult result) {
        AppLog.logWarning(TAG, "biometricOperationResultResultOnOff.observer result=" + result.name());
        // Success and generic failure are the only handled results; any other result changes
        // nothing.
        boolean isSuccess = BiometricResult.isSuccess(result);
        boolean isGenericNotSuccess = BiometricResult.isGenericNotSuccess(result);
        if (isSuccess) {
            // Setting false here also reaches onBiometricsSwitchStatusChanged through the observer
            // from observeViewModel, which then runs its off branch while the view is active.
            settingsViewModel.getBiometricsAvailable().setValue(false);
            settingsViewModel.trackBiometricsOn();
        } else if (isGenericNotSuccess) {
            // Forcing biometricsOn to true makes onBiometricsSwitchChecked set the switch back to
            // checked.
            settingsViewModel.getBiometricsOn().setValue(true);
        }
    }


    private void onBiometricsSwitchChecked(Boolean checked) {
        AppLog.logWarning(TAG, "biometricsSetSwitchChecked.observer checked=" + checked);
        // The value is unboxed for setChecked, so the LiveData must not hold null.
        biometricsSwitch.setChecked(checked);
    }

    /**
     * Reached when biometricsAvailable changes, for example true after the ON dialog is confirmed
     * or false after a successful biometric operation.
     */
    private void onBiometricsSwitchStatusChanged(Boolean on) {
        AppLog.logWarning(TAG, "biometricsSetSwitchStatus.observer on=" + on);
        if (on) {
            settingsViewModel.getBiometricsOn().setValue(true);
            settingsViewModel.turnOnBiometrics();
            settingsViewModel.trackBiometricsOff();
        } else {
            settingsViewModel.getBiometricsOn().setValue(false);
            settingsViewModel.turnOffBiometrics();
        }
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so later calls return the same view model; mViewModelFactory
        // must be injected before this runs.
        this.settingsViewModel = new ViewModelProvider(this, this.mViewModelFactory).get(SettingsViewModel.class);
    }

    @Override
    public void initFragment() {
        super.initFragment();
        this.settingsViewModel.trackSettingsView();
    }

    /**
     * Must run before any other setup method, since all of them read these fields.
     */
    public final void bindViews(@NonNull View rootView) {
        italianRadioButton = rootView.findViewById(R.id.settings_language_italian_radio_button);
        englishRadioButton = rootView.findViewById(R.id.settings_language_english_radio_button);
        privacyCard = rootView.findViewById(R.id.settings_info_privacy_card);
        localizationSwitchContainer = rootView.findViewById(R.id.settings_localization_switch_container);
        localizationSwitch = rootView.findViewById(R.id.settings_localization_switch);
        networkStatisticsCard = rootView.findViewById(R.id.network_statistics_card);
        customizeHomeCard = rootView.findViewById(R.id.customize_home_card);
        biometricCard = rootView.findViewById(R.id.biometric_card);
        biometricsSwitchContainer = rootView.findViewById(R.id.settings_biometrics_switch_container);
        biometricsSwitch = rootView.findViewById(R.id.settings_biometrics_switch);
        accessibilityCard = rootView.findViewById(R.id.accessibility_card);
        localizationTitleTextView = rootView.findViewById(R.id.settings_localization_title_text_view);
    }

    public final void handleBiometricsContainerClick() {
        AppLog.logWarning(TAG, "onSettingsBiometricsSwitchContainerClicked");
        if (requireActivity() == null) return;

        // A checked switch means the user is turning biometrics off, which goes straight to the
        // view model's biometric flow; an unchecked switch first asks for confirmation.
        if (this.biometricsSwitch.isChecked()) {
            AppLog.logWarning(TAG, "biometrics switch form ON to OFF");
            settingsViewModel.startBiometricsFlow(this);
        } else {
            this.biometricsDialog = new WindDialog.DialogBuilder(requireContext(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.BIOMETRIC_GREY, getString(R.string.settings_biometrics_section_dialog_on_title))
                    .addMessage(getString(R.string.settings_biometrics_section_dialog_on_message))
                    .confirmText(getString(R.string.settings_biometrics_section_dialog_on_positive))
                    .cancelText(getString(R.string.settings_biometrics_section_dialog_on_negative))
                    .listener(new WindDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean isCheckBoxChecked, @Nullable String text) {
                            AppLog.logWarning(TAG, "do biometrics enabled");
                            // Confirming only sets biometricsAvailable; the observer then turns
                            // biometrics on, so this dialog does not touch the switch directly.
                            settingsViewModel.getBiometricsAvailable().setValue(true);
                            SettingsFragment.this.biometricsDialog.dismiss();
                        }

                        @Override
                        public void onCancel(boolean isCheckBoxChecked, @Nullable String text) {
                            AppLog.logWarning(TAG, "biometrics stays in OFF");
                            // Cancelling keeps biometricsOn false, which leaves the switch
                            // unchecked through onBiometricsSwitchChecked.
                            settingsViewModel.getBiometricsOn().setValue(false);
                            SettingsFragment.this.biometricsDialog.dismiss();
                        }

                    })
                    .create();
            AppLog.logWarning(TAG, "biometrics switch from OFF to ON");
            this.biometricsDialog.showDialog(getArchActivity());
        }
    }

    public final void handleLocalizationClick() {
        if (getActivity() == null) return;

        // Unchecked means the user wants localization on, which needs the permission check;
        // checked turns it off at once and hides the network statistics card.
        boolean isSwitchChecked = localizationSwitch.isChecked();
        if (!isSwitchChecked) {
            checkLocationPermissions();
        } else {
            updateLocalizationSwitch(false);
            settingsViewModel.setBiometricsEnabled(false);
        }
    }

    public final void showBackgroundLocationRationale() {
        // The dialog appears only on API 30 and above and only when the system still wants a
        // rationale for background location; otherwise this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {

            Context context = requireActivity();
            if (context != null) {
                String packageName = context.getPackageName();
                new WindDialog.DialogBuilder(requireContext(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO, getString(R.string.geo_background_permissions_title))
                        .addMessage(FunctionsKt.getBusinessMessage(requireContext(),
                                "GEO_BACKGROUND_PERMISSION_REQUEST_MESSAGE",
                                R.string.GEO_BACKGROUND_PERMISSION_REQUEST_MESSAGE))
                        .cancelTextRes(R.string.cancel_app)
                        .confirmTextRes(R.string.continue_app)
                        .listener(new WindDialog.OnDialogActionListener() {
                            @Override
                            public void onConfirm(boolean isCheckBoxChecked, @Nullable String text) {
                                // Raising the flag before leaving makes onResume rerun
                                // checkLocationPermissions after the user returns from the app
                                // settings.
                                checkPermissionsOnResume = true;
                                startActivity(AppUtils.createAppSettingsIntent(packageName));
                            }

                            @Override
                            public void onCancel(boolean isCheckBoxChecked, @Nullable String text) {

                            }
                        }).create().showDialog(getArchActivity());
            }
        }
    }


    public final void fetchRealMsisdnIfNeeded() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Both a data connection and the operator-network check must pass; otherwise nothing is
        // observed or requested.
        boolean isDataConnected =
                NetworkUtils.getNetworkType(activity).equals(NetworkUtils.NetworkType.DATA);
        boolean isOperatorNetwork = NetworkUtils.isWindNetwork(activity);

        if (isDataConnected && isOperatorNetwork) {
            settingsViewModel.getMessageLiveData()
                    .observe(getViewLifecycleOwner(), this::onRealMsisdnRetrieved);
            settingsViewModel.disableSetting();
            AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment retrieveRealMsisdn fetchRealSimMsisdnOverAuth");
        }
    }

    /**
     * Keeps the network statistics card visible exactly when the localization switch is checked,
     * so every switch change should go through here.
     */
    public final void updateLocalizationSwitch(boolean isChecked) {
        localizationSwitch.setChecked(isChecked);
        ExtensionsKt.setVisibleOrGone(networkStatisticsCard, isChecked);
    }

    /**
     * Only three containers are wired here; the other listeners are attached in initViews.
     */
    public final void setClickListeners() {
        networkStatisticsCard.setOnClickListener(this::onNetworkStatisticsClicked);
        localizationSwitchContainer.setOnClickListener(this::onLocalizationContainerClicked);
        biometricsSwitchContainer.setOnClickListener(this::onBiometricsContainerClicked);
    }

    public final void observeViewModel() {
        // LiveData delivers a value it already holds once the view lifecycle starts, so these
        // handlers also run when the view is recreated, not only on changes; they stop when the
        // view is destroyed.
        settingsViewModel.getBiometricsAvailable().observe(getViewLifecycleOwner(), this::onBiometricsSwitchStatusChanged);
        settingsViewModel.getBiometricsResult().observe(getViewLifecycleOwner(), this::onBiometricOperationResult);
        settingsViewModel.getBiometricsOn().observe(getViewLifecycleOwner(), this::onBiometricsSwitchChecked);
    }

    public final void initViews() {
        Context context = getContext();
        if (context != null) {
            String languageCode = LocaleHelper.getLanguageCode(context);
            // Language codes other than the two constants leave both radio buttons as the layout
            // set them.
            switch (languageCode) {
                case ENGLISH_LANGUAGE_CODE:
                    italianRadioButton.setChecked(false);
                    englishRadioButton.setChecked(true);
                    break;
                case ITALIAN_LANGUAGE_CODE:
                    italianRadioButton.setChecked(true);
                    englishRadioButton.setChecked(false);
                    break;
            }
        }

        englishRadioButton.setOnClickListener(this::onEnglishLanguageClicked);
        italianRadioButton.setOnClickListener(this::onItalianLanguageClicked);
        privacyCard.setOnClickListener(this::onPrivacyCardClicked);
        customizeHomeCard.setOnClickListener(this::onCustomizeHomeClicked);
        localizationSwitch.setEnabled(true);
        accessibilityCard.setOnClickListener(this::onAccessibilityClicked);


        // The switch and the card start from the view model's stored geo setting, not from the
        // current permission state.
        boolean initialStatus = settingsViewModel.isGeoEnabled();
        AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment initialStatus=" + initialStatus);
        AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment consentGranted=" + Monitoring.isConsentGranted(getContext()));
        updateLocalizationSwitch(initialStatus);

        // show or hide biometrics section
        boolean isBiometricSectionAvailable = settingsViewModel.isBiometricsSectionAvailable();
        boolean isBiometricsOn = settingsViewModel.isBiometricsOn();
        // The whole card is hidden when the section is unavailable; the switch itself starts from
        // the stored on/off state.
        ExtensionsKt.setVisibleOrGone(biometricCard, isBiometricSectionAvailable);
        this.biometricsSwitch.setEnabled(true);
        this.biometricsSwitch.setChecked(isBiometricsOn);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // initViews runs before observeViewModel, so the switch first shows the stored state and
        // any LiveData value delivered later overrides it.
        initViews();
        setClickListeners();
        observeViewModel();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Resets the header to default settings on every resume.
        settingsViewModel.setHeader(new HeaderConfig.Builder().build());

        AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment onResume checkPermissionsOnResume=" + checkPermissionsOnResume);

        if (checkPermissionsOnResume) {
            // Clearing the flag before the check lets the check set it again if it sends the user
            // back to the settings.
            checkPermissionsOnResume = false;

            checkLocationPermissions();
        }
    }

    /**
     * Enables localization when the location permissions are granted, otherwise asks for them.
     */
    public final void checkLocationPermissions() {

        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }
        boolean grantedGeolocation = PermissionChecker.Companion.arePermissionsGranted(activity, MainActivity.monitoringPermission);
        // Granted but still needing a background rationale leads to the explanation dialog;
        // granted otherwise enables localization; not granted opens the request dialog.
        if (grantedGeolocation && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // i permessi sono stati concessi ma non in background
            showBackgroundLocationRationale();
        } else if (grantedGeolocation) {

            // Turning localization on also sets email opt-in, tries the number fetch, and starts
            // observing geo config with the application context.
            updateLocalizationSwitch(true);
            settingsViewModel.setEmailOptIn(true);
            fetchRealMsisdnIfNeeded();
            settingsViewModel.observeGeoConfig(this, activity.getApplicationContext());
        } else {
            requestPhonePermissions();
        }
    }


    public final void requestPhonePermissions() {
        Activity activity = requireActivity();
        if (activity != null) {
            String packageName = activity.getPackageName();
            // The dialog text takes the privacy link as its format argument.
            new WindDialog.DialogBuilder(requireContext(), WindDialog.DialogVariant.OB2,
                    WindDialog.DialogType.INFO, getString(R.string.geolocation_phone_permissions_title))
                    .addMessage(getString(R.string.geolocation_phone_permissions_message, "https://www.telco.example/info-privacy/"))
                    .cancelTextRes(R.string.cancel_app)
                    .confirmTextRes(R.string.continue_app)
                    .listener(new WindDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean isCheckBoxChecked, @Nullable String text) {
                            // When the app is locked and shouldOpenAppSettings is true, the user
                            // is sent to system settings and onResume rechecks; otherwise lines
                            // are reset and the system prompt is shown with
                            // PERMISSION_REQUEST_CODE.
                            if (settingsViewModel.isAppLocked() && PermissionChecker.Companion.shouldOpenAppSettings(activity, MainActivity.monitoringPermission)) {
                                checkPermissionsOnResume = true;
                                startActivity(AppUtils.createAppSettingsIntent(packageName));
                            } else {
                                settingsViewModel.resetLines();
                                requestPermissions(MainActivity.monitoringPermission, PERMISSION_REQUEST_CODE);
                            }
                        }
                    }).create().showDialog(getArchActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Context activity = getActivity();
        AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment onRequestPermissionsResult requestCode=" + requestCode);
        // Only answers to this fragment's own request, and only while hosted by MainActivity.
        if (requestCode == PERMISSION_REQUEST_CODE && activity instanceof MainActivity) {

            // Reads the current permission state through LocationPermissions instead of
            // grantResults, so the outcome follows what is granted now.
            boolean isAtLeastAMonitoringPermissionGranted =
                    LocationPermissions.hasEssentialPermissions(activity);

            AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment onRequestPermissionsResult isAtLeastAMonitoringPermissionGranted=" + isAtLeastAMonitoringPermissionGranted);

            if (isAtLeastAMonitoringPermissionGranted) {
                fetchRealMsisdnIfNeeded();
            }

            // On denial the switch is unchecked, the card hidden and email opt-in cleared; on
            // grant all three are set and geo config is observed.
            updateLocalizationSwitch(isAtLeastAMonitoringPermissionGranted);
            settingsViewModel.setEmailOptIn(isAtLeastAMonitoringPermissionGranted);
            if (isAtLeastAMonitoringPermissionGranted) {
                settingsViewModel.observeGeoConfig(this, activity.getApplicationContext());
            }
        }
    }

}
