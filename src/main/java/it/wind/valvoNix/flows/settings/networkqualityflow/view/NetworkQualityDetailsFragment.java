/*
 * Shows the network quality monitoring screen, with a switch row, the line number, a statistics
 * link and a privacy text, and turns monitoring on or off through NetworkQualityViewModel. A tap
 * on the switch container goes to onSwitchClicked. That method either turns monitoring off at once
 * or calls turnOnSwitch. turnOnSwitch sends the user toward the app settings screen when the
 * location or phone-state permission was permanently denied, and otherwise runs
 * processNetworkAndTurnOnSwitch. The checkPermissionsOnResume flag carries the settings detour
 * back into onResume.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.PermissionsUtils;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.NetworkQualityViewModel;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory.NetworkQualityViewModelFactory;
import app.util2.NetworkUtils;
import it.wind.valvoNix.helpers.wind.WindDialog;
import it.wind.valvoNix.helpers.wind.WindDialogListenerHelper;

import javax.inject.Inject;

public class NetworkQualityDetailsFragment extends WindFragment {

    @Inject
    public NetworkQualityViewModelFactory mViewModelFactory;

    /**
     * Set just before the app settings screen opens and cleared in onResume, so the network check
     * runs once when the user returns.
     */
    private boolean checkPermissionsOnResume;
    /**
     * Assigned in bindViewModel. onViewCreated, onResume and onBackPressed dereference it, so
     * bindViewModel has to run before any of them.
     */
    private NetworkQualityViewModel mViewModel;
    private Group mStatisticsGroup;
    private SwitchCompat mSwitch;
    private TextView mLineNumber;
    private FrameLayout mSwitchContainer;
    private TextView mStatistics;

    @Override
    protected void bindViewModel() {
        // The view model is scoped to this fragment, so repeated calls return the same instance
        // while the fragment lives. mViewModelFactory must already be injected.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                .get(NetworkQualityViewModel.class);
    }

    private void findViews(@NonNull View rootView) {
        mLineNumber = rootView.findViewById(R.id.line_number);
        mStatisticsGroup = rootView.findViewById(R.id.help_network_quality_details_statistics_group);
        mSwitchContainer = rootView.findViewById(R.id.help_network_quality_details_switch_container);
        mSwitch = rootView.findViewById(R.id.help_network_quality_details_settings_quality_switch);
        mStatistics = rootView.findViewById(R.id.help_network_quality_details_statistics_label);
        // The privacy text is parsed as HTML and given LinkMovementMethod so its links respond to
        // taps; links are drawn in colorBlue.
        TextView privacy = rootView.findViewById(R.id.text_view_info_privacy);
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
        privacy.setText(Html.fromHtml(getString(R.string.help_network_quality_privacy)));
        privacy.setLinkTextColor(getResources().getColor(R.color.colorBlue));
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getHelpFlowComponent().inject(this);
    }

    @NonNull
    public static NetworkQualityDetailsFragment newInstance() {
        NetworkQualityDetailsFragment fragment = new NetworkQualityDetailsFragment();
        // An empty arguments bundle; this class reads no arguments from it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled, after asking the view model to go to the
        // dashboard.
        mViewModel.goToDashboard();
        return true;
    }

    private void onSwitchClicked() {
        // The permission and network checks need an activity, so a tap on a detached fragment is
        // ignored.
        if (getActivity() == null) {
            return;
        }
        // An unchecked switch starts the enable path with its permission and network checks. A
        // checked switch hides the statistics and turns monitoring off without any check.
        if (!mSwitch.isChecked()) {
            turnOnSwitch();
        } else {
            setEnabledViews(false);
            mViewModel.turnOnMonitoring(false);
        }
    }

    /**
     * needToShowDisableDialog is true for a user tap and false for the return from settings, so
     * only a tap explains why monitoring could not be enabled.
     */
    private void processNetworkAndTurnOnSwitch(boolean needToShowDisableDialog) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Monitoring is enabled only when getNetworkType reports DATA and isWindNetwork is true;
        // any other case leaves the views unchanged apart from the optional dialog.
        if (NetworkUtils.getNetworkType(activity).equals(NetworkUtils.NetworkType.DATA)
                    && NetworkUtils.isWindNetwork(activity)) {
            // The switch and statistics are shown and the status is saved before the permission
            // check. A missing permission therefore only raises an event and does not stop
            // enabling.
            setEnabledViews(true);
            mViewModel.setNetworkMonitoringStatus(true);
            if (!PermissionsUtils.Companion.checkPermissionsEnabled(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE)) {
                mViewModel.sendPermissionsEvent();
            }
            // For an enriched user, monitoring starts right away. Otherwise the view model first
            // fetches the SIM number, and turnOnMonitoring(true) is not called here.
            if (!mViewModel.isUserEnriched()) {
                mViewModel.fetchRealSimMsisdnOverAuth();
            } else {
                mViewModel.turnOnMonitoring(true);
            }
        } else if (needToShowDisableDialog){
            showDisabledDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help_quality_details, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.setHelpLikeCurrentItem();
        // Example: the user taps Continue in the settings dialog, the flag becomes true and
        // settings opens. On return, the flag is cleared and the network check runs without the
        // disabled dialog.
        if (checkPermissionsOnResume) {
            checkPermissionsOnResume = false;
            processNetworkAndTurnOnSwitch(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be found before setupViews, the listeners and the observer
        // use them.
        findViews(view);
        setupViews();
        setupListeners();
        setupObserves();
        mViewModel.trackNetworkMonitoringDetail();
    }

    private void setEnabledViews(boolean enabled) {
        mSwitch.setChecked(enabled);
        // GONE rather than INVISIBLE, so the statistics group takes no layout space while
        // monitoring is off.
        mStatisticsGroup.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void setupListeners() {
        mStatistics.setOnClickListener(unused -> mViewModel.goToNetworkStatistics());
        mSwitchContainer.setOnClickListener(unused -> onSwitchClicked());
    }

    private void setupObserves() {
        // Observed with this fragment as lifecycle owner. A null line is ignored and leaves the
        // previous number on screen.
        mViewModel.getCurrentLine().observe(this, line -> {
            if (line != null) {
                mLineNumber.setText(line.getId());
            }
        });
    }

    private void setupViews() {
        mSwitch.setEnabled(true);
        // The switch starts on only when the saved status and both permissions agree. For example,
        // a saved true with the location permission revoked shows the switch off and hides the
        // statistics.
        boolean userStatus = mViewModel.getInitialMonitoringStatus();
        boolean permissionsStatus = PermissionsUtils.Companion.checkPermissionsEnabled(this.getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        setEnabledViews(userStatus && permissionsStatus);
    }

    private void showDisabledDialog() {
        // A detached fragment has no context, so the dialog is skipped.
        if (getContext() != null) {
            WindDialog.Builder builder = new WindDialog.Builder(getContext())
                    .addMessage(R.string.help_network_quality_disabled)
                    .setTitle(R.string.app_name)
                    .setNegativeButtonMessage(R.string.generic_ok);

            WindDialog dialog = builder.build();
            dialog.show(getArchBaseActivity());
        }
    }

    private void showSettingsDialog() {
        final Context context = getContext();
        if (context != null) {
            // Read once here so the dialog listener can build the package URI later without
            // calling getContext again.
            final String packageName = context.getPackageName();
            WindDialog.Builder builder = new WindDialog.Builder(getContext())
                    .addMessage(R.string.help_network_quality_settings)
                    .setTitle(R.string.app_name)
                    .setNegativeButtonMessage(R.string.cancel_app)
                    .setPositiveButtonMessage(R.string.continue_app)
                    .setButtonListener(new WindDialog.WindDialogListener() {
                        @Override
                        public void positiveClick() {
                            // Permissions are checked again when returning from the app settings screen
                            checkPermissionsOnResume = true;
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Builds a package URI with this app's package name, which
                            // ACTION_APPLICATION_DETAILS_SETTINGS uses to open this app's details
                            // page, where its permissions can be changed.
                            Uri uri = Uri.fromParts("package", packageName, null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void confirmClick() {
                            // The remaining callbacks delegate to WindDialogListenerHelper and
                            // pass this listener.
                            WindDialogListenerHelper.handleConfirmClick(this);
                        }

                        @Override
                        public void negativeClick() {
                            WindDialogListenerHelper.handleNegativeClick(this);
                        }

                        @Override
                        public void neutralClick() {
                            WindDialogListenerHelper.handleNeutralClick(this);
                        }

                        @Override
                        public void neutralClickCheckBoxSelected(boolean selected) {
                            WindDialogListenerHelper.handleNeutralClickCheckBoxSelected(this, selected);
                        }
                    });
            WindDialog dialog = builder.build();
            dialog.show(getArchBaseActivity());
        }
    }

    private void turnOnSwitch() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A permanently denied permission can't be requested again from the app, so the user is
        // offered the settings screen. Otherwise the network check runs with the disabled dialog
        // allowed.
        if (PermissionsUtils.Companion.permissionsNeverAskAgain(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)) {
            showSettingsDialog();
        } else  {
            processNetworkAndTurnOnSwitch(true);
        }
    }
}
