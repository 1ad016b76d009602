/*
 * Shows network statistics: a live signal-level widget fed by a network-monitoring listener, plus
 * today, week and month blocks, each with a signal level and the share of time spent on 2G, 3G and
 * 4G read from StatsHelper. onViewCreated binds the views, builds StatsHelper, registers the
 * listener only when monitoring consent is granted, and fills the statistics once. onPause
 * detaches the listener and onResume reattaches it. If the monitoring permission is missing,
 * onResume instead shows a dialog that points to the app's system settings page.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.h3g.networkmonitoring.Monitoring;
import it.wind.dalvara.flows.settings.settingsflow.view.NetworkQualityWidget;
import it.h3g.networkmonitoring.NetworkDataManager;
import it.h3g.networkmonitoring.StatsHelper;
import it.h3g.networkmonitoring.exposed.NetworkDataListener;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.PermissionsUtils;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.SettingsViewModel;
import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class NetworkStatisticsFragment extends WindFragment {

    /**
     * Assigned by NetworkStatisticsFragment_MembersInjector when injectDependencies runs;
     * bindViewModel passes it to ViewModelProviders, so it must be set before then.
     */
    @Inject
    public SettingsViewModelFactory mViewModelFactory;

    private SettingsViewModel mViewModel;
    private StatsHelper mStatsHelper;
    private NetworkDataManager mNetworkDataManager;
    /**
     * Reads the int under "signalStrengthBar" from each bundle that NetworkDataManager pushes, and
     * shows it on the last-signal widget; a bundle without that key yields 0. The lambda reads
     * mLastNetworkQuality when it runs, not when this field is initialised, so it works even
     * though that field is declared below. It does need findViews to have run first, which
     * onViewCreated ensures before setupObservers registers it.
     */
    private NetworkDataListener mNetworkDataListener = bundle -> {
        LoggerHelper.windLog("NEW_GEO_NWM", "NetworkStatisticsFragment bundle=" + bundle);
        int currentSignalBar = bundle.getInt("signalStrengthBar");
        LoggerHelper.windLog("NEW_GEO_NWM", "SettingsFragment mCurrentSignalBar=" + currentSignalBar);
        this.mLastNetworkQuality.setSignalLevel(currentSignalBar);
    };

    /**
     * Most recent signal level, updated live by mNetworkDataListener rather than by fillViews.
     */
    private NetworkQualityWidget mLastNetworkQuality;
    private TextView mToday2GPercentage;
    private TextView mToday3GPercentage;
    private TextView mToday4GPercentage;
    private NetworkQualityWidget mTodayNetworkQuality;
    private TextView mWeek2GPercentage;
    private TextView mWeek3GPercentage;
    private TextView mWeek4GPercentage;
    private NetworkQualityWidget mWeekNetworkQuality;
    private TextView mMonth2GPercentage;
    private TextView mMonth3GPercentage;
    private TextView mMonth4GPercentage;
    private NetworkQualityWidget mMonthNetworkQuality;

    /**
     * Fills the three period blocks from StatsHelper, passing period 0 for today, 1 for week and 2
     * for month, and 2, 3 or 4 as the first argument of getNetworkTimeByPeriod for the matching G
     * column. Each share is that network's time divided by the sum of the three, and each is
     * rounded on its own, so the shares can total 99 or 101: times of 1, 1 and 1 give 33.33 each,
     * shown as 33%, 33%, 33%. It runs only from onViewCreated, so the values do not refresh while
     * the view lives.
     */
    private void fillViews() {
        // today
        int todaySignal = mStatsHelper.getSignalByPeriod(0);
        mTodayNetworkQuality.setSignalLevel(todaySignal);

        int today2G = mStatsHelper.getNetworkTimeByPeriod(2, 0);
        int today3G = mStatsHelper.getNetworkTimeByPeriod(3, 0);
        int today4G = mStatsHelper.getNetworkTimeByPeriod(4, 0);

        int todaySum = today2G + today3G + today4G;

        int today2GPercentage = 0;
        int today3GPercentage = 0;
        int today4GPercentage = 0;

        // A zero sum means no recorded time in the period; skipping the division leaves all three
        // shares at 0%.
        if(todaySum > 0) {
            // The casts to double keep the fraction, because integer division would give 0 for any
            // part smaller than the whole. Example: 30 out of 120 gives 0.25, times 100 is 25.0,
            // which rounds to 25.
            today2GPercentage = (int) Math.round(((double)today2G / (double)todaySum) * 100);
            today3GPercentage = (int) Math.round(((double)today3G / (double)todaySum) * 100);
            today4GPercentage = (int) Math.round(((double)today4G / (double)todaySum) * 100);
        }

        // Formats with the app's current locale so the digits follow the selected language; "%d%%"
        // prints the number followed by a literal percent sign.
        mToday2GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", today2GPercentage));
        mToday3GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", today3GPercentage));
        mToday4GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", today4GPercentage));

        // week
        int weekSignal = mStatsHelper.getSignalByPeriod(1);
        mWeekNetworkQuality.setSignalLevel(weekSignal);

        int week2G = mStatsHelper.getNetworkTimeByPeriod(2, 1);
        int week3G = mStatsHelper.getNetworkTimeByPeriod(3, 1);
        int week4G = mStatsHelper.getNetworkTimeByPeriod(4, 1);

        int weekSum = week2G + week3G + week4G;

        int week2GPercentage = 0;
        int week3GPercentage = 0;
        int week4GPercentage = 0;

        if(weekSum > 0) {
            week2GPercentage = (int) Math.round(((double)week2G / (double)weekSum) * 100);
            week3GPercentage = (int) Math.round(((double)week3G / (double)weekSum) * 100);
            week4GPercentage = (int) Math.round(((double)week4G / (double)weekSum) * 100);
        }

        mWeek2GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", week2GPercentage));
        mWeek3GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", week3GPercentage));
        mWeek4GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", week4GPercentage));

        // month
        int monthSignal = mStatsHelper.getSignalByPeriod(2);
        mMonthNetworkQuality.setSignalLevel(monthSignal);

        int month2G = mStatsHelper.getNetworkTimeByPeriod(2, 2);
        int month3G = mStatsHelper.getNetworkTimeByPeriod(3, 2);
        int month4G = mStatsHelper.getNetworkTimeByPeriod(4, 2);

        int monthSum = month2G + month3G + month4G;

        int month2GPercentage = 0;
        int month3GPercentage = 0;
        int month4GPercentage = 0;

        if(monthSum > 0) {
            month2GPercentage = (int) Math.round(((double)month2G / (double)monthSum) * 100);
            month3GPercentage = (int) Math.round(((double)month3G / (double)monthSum) * 100);
            month4GPercentage = (int) Math.round(((double)month4G / (double)monthSum) * 100);
        }

        mMonth2GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", month2GPercentage));
        mMonth3GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", month3GPercentage));
        mMonth4GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", month4GPercentage));
    }

    /**
     * Must run before fillViews and before the listener can fire, since both write into these
     * fields; an id missing from fragment_help_network_statistics would leave its field null.
     */
    private void findViews(@NonNull View view) {
        mLastNetworkQuality = view.findViewById(R.id.last_widget);
        mToday2GPercentage = view.findViewById(R.id.today_2g_percentage);
        mToday3GPercentage = view.findViewById(R.id.today_3g_percentage);
        mToday4GPercentage = view.findViewById(R.id.today_4g_percentage);
        mTodayNetworkQuality = view.findViewById(R.id.today_network_quality);
        mWeek2GPercentage = view.findViewById(R.id.week_2g_percentage);
        mWeek3GPercentage = view.findViewById(R.id.week_3g_percentage);
        mWeek4GPercentage = view.findViewById(R.id.week_4g_percentage);
        mWeekNetworkQuality = view.findViewById(R.id.week_network_quality);
        mMonth2GPercentage = view.findViewById(R.id.month_2g_percentage);
        mMonth3GPercentage = view.findViewById(R.id.month_3g_percentage);
        mMonth4GPercentage = view.findViewById(R.id.month_4g_percentage);
        mMonthNetworkQuality = view.findViewById(R.id.month_network_quality);
    }

    /**
     * Called by the dialog's negative button to leave the screen when the user declines; it does
     * nothing once the fragment has no activity.
     */
    private void goBack() {
        ComponentActivity activity = getActivity();
        if(activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Creates the NetworkDataManager only when monitoring consent is granted. Without consent
     * mNetworkDataManager stays null, so onPause and onResume skip the listener and the live
     * widget is never updated.
     */
    private void setupObservers() {
        if (Monitoring.isConsentGranted(getContext())) {
            mNetworkDataManager = new NetworkDataManager(getContext());
            mNetworkDataManager.setNetworkDataListener(mNetworkDataListener, 1);
        }
    }

    //region VIEW SETUP

    private void setupViews() {
        // Must exist before fillViews, which reads every statistic through it.
        mStatsHelper = new StatsHelper(getArchBaseActivity());
    }

    /**
     * Returns early without a context, because both the dialog and the package name need one. The
     * title and message start as the phone-permission texts and switch to location only when
     * READ_PHONE_STATE is already granted.
     */
    private void showSettingsDialog() {
        Context context = getContext();
        if(context == null) {
            return;
        }

        String permission = Manifest.permission.READ_PHONE_STATE;
        int titleResourceId = R.string.help_missing_phone_permission_title;
        int messageResourceId = R.string.help_missing_phone_permission_message;
        // phone permission already granted: the missing one is location
        if(PermissionsUtils.Companion.checkPermissionsEnabled(getActivity(), permission)) {
            titleResourceId = R.string.help_missing_location_permission_title;
            messageResourceId = R.string.help_missing_location_permission_message;
        }

        // Stored in a local so the anonymous listener can still use it after this method returns.
        String packageName = context.getPackageName();
        WindDialog dialog = new WindDialog.Builder(getContext(), WindDialog.WindDialogType.OB2, WindDialog.DialogType.INFO, getString(titleResourceId))
            .addMessage(messageResourceId)
            .setNegativeButtonMessage(R.string.back_app)
            .setPositiveButtonMessage(R.string.continue_app)
            .setButtonListener(new WindDialog.WindDialogListener() {
                @Override
                public void negativeClick(boolean checked, String message) {
                    goBack();
                }

                @Override
                public void positiveClick(boolean checked, String message) {
                    // Opens the system details page for this app's package, where the user can
                    // grant the permission; the fragment stays open, so onResume checks again when
                    // the user comes back.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", packageName, null);
                    intent.setData(uri);
                    NetworkStatisticsFragment.this.startActivity(intent);
                }
            })
            .build();
        dialog.show(getArchBaseActivity());
    }

    //endregion

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment; onResume uses mViewModel to set the header, so it must already
        // be bound when the fragment resumes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(SettingsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the settings flow component.
        DaggerManager.getInstance().getSettingsNewFlowComponent().inject(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_help_network_statistics, container, false);
    }

    @Override
    public void onPause() {
        // Null when consent was missing at setup; removing the listener here stops bundles from
        // reaching the widget while the screen is paused.
        if (mNetworkDataManager != null) {
            mNetworkDataManager.removeNetworkDataListener();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts a back link labelled for profile settings and an empty title into the shared
        // header.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.back_link_profile_settings))
                .setShowTitleVisible("")
                .build());
        // Checked on every resume, so coming back from system settings without granting shows the
        // dialog again. With the permission granted, the listener that onPause removed is set
        // again, but only if consent let setupObservers create the manager.
        if (!PermissionsUtils.Companion.checkPermissionsEnabled(getActivity(), MainActivity.monitoringPermission)) {
            showSettingsDialog();
        }
        else if(mNetworkDataManager != null) {
            mNetworkDataManager.setNetworkDataListener(mNetworkDataListener, 1);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must exist before anything writes to them, StatsHelper must
        // exist before fillViews, and the listener is registered only after the widget it updates
        // is bound.
        findViews(view);
        setupViews();
        setupObservers();
        fillViews();
    }
}
