/*
 * Fragment showing the shares of 2G, 3G and 4G time for today, this week and this month, plus a
 * live signal widget. After view creation it binds views, builds a StatsHelper and registers a
 * NetworkDataListener if monitoring consent is granted. It then fills the three periods once;
 * afterwards the listener only updates lastWidget. onResume re-checks monitoring permissions and
 * shows a settings-or-back dialog when they are missing. onPause detaches the listener.
 */
package app.networkstats;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment2;
import app.base.PermissionChecker;
import app.dialog.WindDialog;
import app.di2.DaggerManager;
import app.header.HeaderConfig;
import app.log.AppLog;
import app.textkeys.LocaleHelper;
import app.util.AppUtils;

import it.h3g.networkmonitoring.Monitoring;
import it.h3g.networkmonitoring.NetworkDataManager;
import it.h3g.networkmonitoring.StatsHelper;
import it.h3g.networkmonitoring.exposed.NetworkDataListener;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.dalvara.flows.settings.settingsflow.view.NetworkQualityWidget;
import it.wind.dalvara.flows.settings.settingsflow.viewmodel.SettingsViewModel;

import javax.inject.Inject;

import settings.SettingsViewModelFactory;

public class NetworkStatisticsFragment extends BaseFragment2 {

    /**
     * Filled by the generated members injector when injectDependencies2 runs; onAttachInit reads
     * it, so it must be set first.
     */
    @Inject
    public SettingsViewModelFactory viewModelFactory;
    public SettingsViewModel viewModel;
    /**
     * Stays null unless monitoring consent was granted in startNetworkMonitoring, which is why
     * onResume and onPause both check it.
     */
    public NetworkDataManager networkDataManager;

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getContractComponent().inject(this);
    }

    @Override
    public void onAttachInit() {
        // Scoped to this fragment, so the provider returns the same SettingsViewModel for as long
        // as the fragment's ViewModelStore lives.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SettingsViewModel.class);
    }

    public TextView today2gPercentage;
    public TextView today3gPercentage;
    public TextView today4gPercentage;
    public TextView week2gPercentage;
    public TextView week3gPercentage;
    public TextView week4gPercentage;
    public TextView month2gText;
    public TextView month3gText;
    public TextView month4gText;
    /**
     * The only widget updated live, from handleNetworkBundle; the three period widgets are set
     * once in updatePercentages.
     */
    public NetworkQualityWidget lastWidget;
    public StatsHelper statsHelper;
    public NetworkQualityWidget todayNetworkQuality;
    public NetworkQualityWidget weekNetworkQuality;
    public NetworkQualityWidget monthNetworkQuality;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_help_network_statistics, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume with a back label and an empty title.
        viewModel.setHeader(new HeaderConfig.Builder()
                .withBackTitle(getString(R.string.back_link_profile_settings))
                .withTitle("")
                .build());

        // Missing monitoring permissions show the dialog instead of listening; otherwise the
        // listener removed in onPause is attached again. Only startNetworkMonitoring creates the
        // manager, so nothing is attached here if consent was missing at view creation.
        if (!PermissionChecker.Companion.hasPermissions(requireActivity(), MainActivity.monitoringPermission)) {
            showPermissionDialog();
        } else {
            if (networkDataManager != null) {
                networkDataManager.setNetworkDataListener(networkDataListener, 1);
            }
        }
    }

    @Override
    public void onPause() {
        // Detaching before super.onPause stops bundles from reaching lastWidget while the fragment
        // is not in the foreground.
        if (networkDataManager != null) {
            networkDataManager.removeNetworkDataListener();
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: bindViews must fill the widget fields and initStatsHelper must create
        // statsHelper before updatePercentages uses them, and lastWidget must exist before the
        // listener can deliver a bundle.
        bindViews(view);
        initStatsHelper();
        startNetworkMonitoring();
        updatePercentages();

    }

    public final void startNetworkMonitoring() {
        // Without consent no manager is created, so lastWidget is never updated and the later null
        // checks skip listener calls.
        if (Monitoring.isConsentGranted(getContext())) {
            networkDataManager = new NetworkDataManager(getContext());
            networkDataManager.setNetworkDataListener(networkDataListener, 1);
        }
    }

    public NetworkDataListener networkDataListener = bundle -> handleNetworkBundle(bundle);

    private void handleNetworkBundle(Bundle bundle) {
        AppLog.logWarning("NEW_GEO_NWM", "NetworkStatisticsFragment bundle=" + bundle);
        // Bundle.getInt returns 0 when the key is absent, so a bundle without signalStrengthBar
        // sets the widget to level 0.
        int mCurrentNetworkBar = bundle.getInt("signalStrengthBar");
        AppLog.logWarning("NEW_GEO_NWM", "SettingsFragment mCurrentSignalBar=" + mCurrentNetworkBar);
        lastWidget.setSignalLevel(mCurrentNetworkBar);
    }

    public final void initStatsHelper() {
        // updatePercentages reads all its period stats through this helper.
        statsHelper = new StatsHelper(getArchActivity());
    }

    /**
     * Runs the same steps for today, week and month: set the period's signal level, then turn the
     * 2G, 3G and 4G times into rounded shares of their total. Example: times 30, 60 and 210 sum to
     * 300 and give 10%, 20% and 70%. Times 1, 1 and 1 give 33% each, so rounded shares need not
     * add up to 100.
     */
    public final void updatePercentages() {
        // periods: 0 = today, 1 = week, 2 = month; network types: 2 = 2G, 3 = 3G, 4 = 4G

        //todayPeriod
        int signalLevelToday = statsHelper.getSignalByPeriod(0);
        todayNetworkQuality.setSignalLevel(signalLevelToday);

        double sum;
        int timeForNetwork2g = statsHelper.getNetworkTimeByPeriod(2, 0);
        int timeForNetwork3g = statsHelper.getNetworkTimeByPeriod(3, 0);
        int timeForNetwork4g = statsHelper.getNetworkTimeByPeriod(4, 0);
        int percentage2g = 0;
        int percentage3g = 0;
        int percentage4g = 0;
        // Casting the first operand makes the whole addition double, so large int times cannot
        // overflow the sum.
        sum = (double) timeForNetwork2g + timeForNetwork3g + timeForNetwork4g;
        // A zero total would give 0/0 = NaN; the guard leaves all three shares at 0%, so an empty
        // period shows 0% everywhere.
        if (sum > 0) {
            double div2g = timeForNetwork2g / sum;
            double div3g = timeForNetwork3g / sum;
            double div4g = timeForNetwork4g / sum;
            percentage2g = (int) Math.round(div2g * 100);
            percentage3g = (int) Math.round(div3g * 100);
            percentage4g = (int) Math.round(div4g * 100);
        }
        // Formats with the app locale from LocaleHelper; %d%% renders a value of 70 as 70%.
        today2gPercentage.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage2g));
        today3gPercentage.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage3g));
        today4gPercentage.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage4g));


        //weekPeriod
        int signalLevelWeek = statsHelper.getSignalByPeriod(1);
        weekNetworkQuality.setSignalLevel(signalLevelWeek);

        // Reset so a week with no recorded time shows 0% rather than the today shares still held
        // in these variables.
        percentage2g = 0;
        percentage3g = 0;
        percentage4g = 0;
        timeForNetwork2g = statsHelper.getNetworkTimeByPeriod(2, 1);
        timeForNetwork3g = statsHelper.getNetworkTimeByPeriod(3, 1);
        timeForNetwork4g = statsHelper.getNetworkTimeByPeriod(4, 1);
        sum = (double) timeForNetwork2g + timeForNetwork3g + timeForNetwork4g;
        if (sum > 0) {
            double div2g = timeForNetwork2g / sum;
            double div3g = timeForNetwork3g / sum;
            double div4g = timeForNetwork4g / sum;
            percentage2g = (int) Math.round(div2g * 100);
            percentage3g = (int) Math.round(div3g * 100);
            percentage4g = (int) Math.round(div4g * 100);
        }
        week2gPercentage.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage2g));
        week3gPercentage.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage3g));
        week4gPercentage.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage4g));


        //monthPeriod
        int signalLevelMonth = statsHelper.getSignalByPeriod(2);
        monthNetworkQuality.setSignalLevel(signalLevelMonth);

        // Same reset for the month, keeping week values from leaking into an empty month.
        percentage2g = 0;
        percentage3g = 0;
        percentage4g = 0;
        timeForNetwork2g = statsHelper.getNetworkTimeByPeriod(2, 2);
        timeForNetwork3g = statsHelper.getNetworkTimeByPeriod(3, 2);
        timeForNetwork4g = statsHelper.getNetworkTimeByPeriod(4, 2);
        sum = (double) timeForNetwork2g + timeForNetwork3g + timeForNetwork4g;
        if (sum > 0) {
            double div2g = timeForNetwork2g / sum;
            double div3g = timeForNetwork3g / sum;
            double div4g = timeForNetwork4g / sum;
            percentage2g = (int) Math.round(div2g * 100);
            percentage3g = (int) Math.round(div3g * 100);
            percentage4g = (int) Math.round(div4g * 100);
        }
        month2gText.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage2g));
        month3gText.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage3g));
        month4gText.setText(String.format(LocaleHelper.getLocale(getArchActivity()), "%d%%", percentage4g));


    }

    public final void bindViews(@NonNull View view) {
        // findViewById returns null for an id missing from the inflated layout, which would
        // surface later as a NullPointerException in updatePercentages or handleNetworkBundle.
        lastWidget = view.findViewById(R.id.last_widget);

        today2gPercentage = view.findViewById(R.id.today_2g_percentage);
        today3gPercentage = view.findViewById(R.id.today_3g_percentage);
        today4gPercentage = view.findViewById(R.id.today_4g_percentage);
        todayNetworkQuality = view.findViewById(R.id.today_network_quality);

        week2gPercentage = view.findViewById(R.id.week_2g_percentage);
        week3gPercentage = view.findViewById(R.id.week_3g_percentage);
        week4gPercentage = view.findViewById(R.id.week_4g_percentage);
        weekNetworkQuality = view.findViewById(R.id.week_network_quality);

        month2gText = view.findViewById(R.id.month_2g_percentage);
        month3gText = view.findViewById(R.id.month_3g_percentage);
        month4gText = view.findViewById(R.id.month_4g_percentage);
        monthNetworkQuality = view.findViewById(R.id.month_network_quality);

    }
    public final void goBack() {
        // getActivity is null once the fragment is detached, so the back press is then skipped.
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
    /**
     * Chooses the wording by which permission is held: with READ_PHONE_STATE granted it shows the
     * location texts, otherwise the phone texts. Confirm opens the app's system settings page, and
     * cancel leaves the screen through goBack. Nothing is shown when the fragment has no context.
     */
    public final void showPermissionDialog() {
        Context context =getContext();
        if(context!=null){
            int titleRes, messageRes;
            if (PermissionChecker.Companion.hasPermissions(requireActivity(), Manifest.permission.READ_PHONE_STATE)) { //here check if phone permission
                titleRes = R.string.help_missing_location_permission_title;
                messageRes = R.string.help_missing_location_permission_message;
            } else {
                titleRes = R.string.help_missing_phone_permission_title;
                messageRes = R.string.help_missing_phone_permission_message;
            }
            // Read once while the context is known to be non-null, so the confirm callback needs
            // no context lookup.
            String packageName = context.getPackageName();
            WindDialog dialog = new WindDialog.DialogBuilder(getContext(), WindDialog.DialogVariant.OB2, WindDialog.DialogType.INFO, getString(titleRes))
                    .addMessageRes(messageRes)
                    .cancelTextRes(R.string.back_app)
                    .confirmTextRes(R.string.continue_app)
                    .listener(new WindDialog.OnDialogActionListener() {
                        @Override
                        public void onConfirm(boolean dialogWithEditTextClicked, String textEntered) {
                            startActivity(AppUtils.createAppSettingsIntent(packageName));
                        }

                        @Override
                        public void onCancel(boolean dialogWithEditTextClicked, String textEntered) {
                            goBack();
                        }
                    })
                    .create();
            // onResume calls this method again on each resume while the permissions are still
            // missing.
            dialog.showDialog(getArchActivity());
        }


    }

}
