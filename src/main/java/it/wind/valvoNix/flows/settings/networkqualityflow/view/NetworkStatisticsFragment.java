/*
 * Shows network quality and the 2G/3G/4G time shares for today, the past week and the past month,
 * plus a live quality reading. When the view is created, it looks up the widgets and builds a
 * StatsHelper. It then attaches an observer to the view model and fills the three period rows once
 * from stored statistics. When the view model reports that monitoring has started, a
 * NetworkDataManager is created and pushes Bundles to mNetworkDataListener, which updates the top
 * widget. onPause and onResume detach and reattach that listener while the manager exists.
 */
package it.wind.valvoNix.flows.settings.networkqualityflow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.h3g.networkmonitoring.NetworkDataManager;
import it.h3g.networkmonitoring.StatsHelper;
import it.h3g.networkmonitoring.exposed.NetworkDataListener;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.settings.networkqualityflow.view.widget.NetworkQualityWidget;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.NetworkQualityViewModel;
import it.wind.valvoNix.flows.settings.networkqualityflow.viewmodel.factory.NetworkQualityViewModelFactory;
import it.wind.valvoNix.helpers.data.LocaleHelper;

import javax.inject.Inject;

public class NetworkStatisticsFragment extends WindFragment
{
	/**
	 * Top widget, driven by live readings from mNetworkDataListener rather than by stored
	 * statistics.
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
	 * Source of the per-period signal and network-time figures; it is created in setupViews and
	 * read only in fillViews.
	 */
	private StatsHelper mStatsHelper;

	/**
	 * Stays null until the view model reports that monitoring has started, so onPause and onResume
	 * check for null and do nothing before then.
	 */
	private NetworkDataManager mNetworkDataManager;

	/**
	 * NetworkStatisticsFragment_MembersInjector assigns this field directly, so it must stay
	 * non-private. bindViewModel reads it to build mViewModel.
	 */
	@Inject
	public NetworkQualityViewModelFactory mViewModelFactory;
	private NetworkQualityViewModel      mViewModel;


	/**
	 * Each period row shows each network type's share of the summed 2G+3G+4G time. Integer
	 * division truncates, so the shares need not add up to 100: times of 1, 1 and 1 give 33%, 33%
	 * and 33%. A zero total shows 0% for all three instead of dividing by zero. findViews and
	 * setupViews must have run first.
	 */
	private void fillViews()
	{
		int networkQuality;
		int twoGPercentage;
		int threeGPercentage;
		int fourGPercentage;
		int totalPercentage;

		// network types: 2 = 2G, 3 = 3G, 4 = 4G; periods: 0 = today, 1 = week, 2 = month
		networkQuality = mStatsHelper.getSignalByPeriod(0);
		mTodayNetworkQuality.updateLastMeasurement(networkQuality);
		twoGPercentage = mStatsHelper.getNetworkTimeByPeriod(2, 0);
		threeGPercentage = mStatsHelper.getNetworkTimeByPeriod(3, 0);
		fourGPercentage = mStatsHelper.getNetworkTimeByPeriod(4, 0);
		// Despite its name, this is the summed raw time used as the divisor, not a percentage.
		totalPercentage = twoGPercentage+threeGPercentage+fourGPercentage;
		mToday2GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? twoGPercentage*100/totalPercentage : 0));
		mToday3GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? threeGPercentage*100/totalPercentage : 0));
		mToday4GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? fourGPercentage*100/totalPercentage : 0));

		networkQuality = mStatsHelper.getSignalByPeriod(1);
		mWeekNetworkQuality.updateLastMeasurement(networkQuality);
		twoGPercentage = mStatsHelper.getNetworkTimeByPeriod(2, 1);
		threeGPercentage = mStatsHelper.getNetworkTimeByPeriod(3, 1);
		fourGPercentage = mStatsHelper.getNetworkTimeByPeriod(4, 1);
		totalPercentage = twoGPercentage+threeGPercentage+fourGPercentage;
		mWeek2GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? twoGPercentage*100/totalPercentage : 0));
		mWeek3GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? threeGPercentage*100/totalPercentage : 0));
		mWeek4GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? fourGPercentage*100/totalPercentage : 0));

		networkQuality = mStatsHelper.getSignalByPeriod(2);
		mMonthNetworkQuality.updateLastMeasurement(networkQuality);
		twoGPercentage = mStatsHelper.getNetworkTimeByPeriod(2, 2);
		threeGPercentage = mStatsHelper.getNetworkTimeByPeriod(3, 2);
		fourGPercentage = mStatsHelper.getNetworkTimeByPeriod(4, 2);
		totalPercentage = twoGPercentage+threeGPercentage+fourGPercentage;
		mMonth2GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? twoGPercentage*100/totalPercentage : 0));
		mMonth3GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? threeGPercentage*100/totalPercentage : 0));
		mMonth4GPercentage.setText(String.format(LocaleHelper.getCurrentLocale(getArchBaseActivity()), "%d%%", totalPercentage > 0 ? fourGPercentage*100/totalPercentage : 0));

	}


	/**
	 * The lookups assume every id exists in fragment_help_network_statistics; a missing id leaves
	 * its field null, and fillViews would then throw.
	 */
	private void findViews(@NonNull View view)
	{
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
	 * Uses mViewModel, so bindViewModel must already have set it. A null or false value is
	 * ignored. Each true value creates a new NetworkDataManager and registers mNetworkDataListener
	 * with argument 1.
	 */
	private void setupObservers()
	{
		mViewModel.networkMonitoringStarted().observe(this, (Boolean monitoringStarted) -> {
			if (null != monitoringStarted && monitoringStarted)
			{
				mNetworkDataManager = new NetworkDataManager(getContext());
				mNetworkDataManager.setNetworkDataListener(mNetworkDataListener, 1);
			}
		});
	}


	private void setupViews()
	{
		mStatsHelper = new StatsHelper(getArchBaseActivity());
	}


	/**
	 * Builds the view model through the injected factory, so injectDependencies must run before
	 * this.
	 */
	@Override
	protected void bindViewModel()
	{
		this.mViewModel = ViewModelProviders.of(this, this.mViewModelFactory).get(NetworkQualityViewModel.class);
	}


	@Override
	public void injectDependencies()
	{
		DaggerManager.getInstance().getHelpFlowComponent().inject(this);
	}


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_help_network_statistics, container, false);
	}


	@Override
	public void onPause()
	{
		// The null check is needed because the manager only exists after monitoring has started.
		if (null != mNetworkDataManager)
		{
			mNetworkDataManager.removeNetworkDataListener();
		}
		super.onPause();
	}


	@Override
	public void onResume()
	{
		super.onResume();
		// Re-registers the listener removed in onPause, passing the same argument that
		// setupObservers uses.
		if (null != mNetworkDataManager)
		{
			mNetworkDataManager.setNetworkDataListener(mNetworkDataListener, 1);
		}
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Order matters: fillViews writes to the looked-up views and reads mStatsHelper, so
		// findViews and setupViews must come first.
		findViews(view);
		setupViews();
		setupObservers();
		fillViews();
	}


	/**
	 * Created with the fragment. It reads the signalStrength int from each Bundle and shows the
	 * matching quality level on the top widget. Bundle.getInt returns 0 when the key is absent,
	 * and the widget shows 0 as EXCELLENT.
	 */
	private NetworkDataListener mNetworkDataListener  = (Bundle  networkInfo) -> {
		int networkSignal = networkInfo.getInt("signalStrength");
		mLastNetworkQuality.updateLastMeasurement(networkSignal);
	};
}
