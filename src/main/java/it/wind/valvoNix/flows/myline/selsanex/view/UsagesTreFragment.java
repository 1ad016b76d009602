/*
 * Shows a tab strip over a view pager of usage periods and keeps the view model in step with the
 * chosen page. onCreate builds seven periods into mPeriodList. setupViews turns each period into a
 * child page plus a custom tab view, and setListeners attaches tabListener and jumps to page 3.
 * Both run only once the view exists and the fragment is visible, so whichever of onViewCreated or
 * setUserVisibleHint arrives last does the setup. Selecting a page passes its index and period to
 * MovementsViewModel, then tells that page it was selected.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.view.adapter.UsagesPeriod;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.data.DateTimeHelper;
import it.wind.valvoNix.helpers.ui.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class UsagesTreFragment extends WindFragment {

    private static final String TAG = UsagesTreFragment.class.getSimpleName();
    @Inject
    public MovementsViewModelFactory mViewModelFactory;
    private MovementsViewModel mViewModel;
    private TabLayout mUsagesTabLayout;
    private ViewPager mUsagesViewPager;
    /**
     * List order defines the pages: 0 advanced research, 1 day, 2 week, 3 month, and 4 to 6 past
     * months. Tab, page and view model indexes all follow this order.
     */
    private List<UsagesPeriod> mPeriodList;
    private Date mCurrentTime;
    /**
     * Holds the last visibility hint, so onViewCreated can finish setup when the hint arrived
     * before the view existed.
     */
    private boolean mIsFragmentVisible = false;

    /**
     * Sets the bold font on the newly selected tab's title and the regular font back on the tab
     * just left.
     */
    private final TabLayout.BaseOnTabSelectedListener tabListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    Typeface montserratBoldTypeface =
                            ResourcesCompat.getFont(getContext(), R.font.montserrat_bold_font);
                    // Custom views are set only in setupViews, so a selection before that has no
                    // title to restyle.
                    if (customView != null) {
                        TextView titleTextView = customView.findViewById(R.id.item_title_period);
                        titleTextView.setTypeface(montserratBoldTypeface);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    Typeface montserratNormalTypeface =
                            ResourcesCompat.getFont(getContext(), R.font.montserrat_regular_font);

                    if (customView != null) {
                        TextView titleTextView = customView.findViewById(R.id.item_title_period);
                        titleTextView.setTypeface(montserratNormalTypeface);
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // DO NOTHING
                }
            };

    @Override
    public void injectDependencies() {
        // Must run before bindViewModel, which reads the injected factory.
        DaggerManager.getInstance()
                .getSelsaNexPSD2Component()
                .inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // buildUsagesPeriodList reads mViewModel, so bindViewModel must already have run by this
        // point or this call throws NullPointerException.
        buildUsagesPeriodList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_movements_tre_usages, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);

        // Covers the case where the visibility hint came first; if the fragment is not visible
        // yet, setUserVisibleHint does the setup later.
        if (mIsFragmentVisible) {
            setupViews();
            setListeners();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the view check, so a later onViewCreated sees the latest hint.
        mIsFragmentVisible = isVisibleToUser;

        String msg = "onViewCreated: isFragmentVisible" + mIsFragmentVisible;

        // Each show rebuilds the adapter and all pages. Each hide only drops tabListener, and the
        // next show adds it back.
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView; without a view, findViews has not run and
            // mUsagesViewPager is still null.
            if (getView() != null) {
                setupViews();
                setListeners();
            }
        } else {
            removeListener();
        }
    }

    @Override
    protected void bindViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the period list
        // and the page listener share one instance.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    /**
     * The day period uses the pair (now, now) built from server time. Week and month each take the
     * first pair getTimeInterval returns when called with count 0.
     */
    private void buildUsagesPeriodList() {
        long serverCurrentTime = DateTimeHelper.retrieveCurrentTimeMilliSecondsFromServer(mViewModel.getWindManager());
        mCurrentTime = DateTimeHelper.getDateFromMilliSeconds(serverCurrentTime);
        List<UsagesPeriod> periodList = new ArrayList<>();

        // Advanced research carries no date pair; setupViews gives it the calendar page instead of
        // a result page.
        UsagesPeriod advancedResearchPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.ADAVANCED_RESEARCH, null);

        UsagesPeriod currentDayPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.CURRENT_DAY, new Pair<>(mCurrentTime, mCurrentTime));

        UsagesPeriod currentWeekPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.CURRENT_WEEK
                , DateTimeHelper.getTimeInterval(mViewModel.getWindManager(), DateTimeHelper.TimeIntervalType.CURRENT_WEEK, 0).get(0));


        UsagesPeriod currentMonthPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.CURRENT_MONTH
                , DateTimeHelper.getTimeInterval(mViewModel.getWindManager(), DateTimeHelper.TimeIntervalType.CURRENT_MONTH, 0).get(0));


        // Asks for three past months; entries 0 to 2 become pages 4 to 6, so a list shorter than
        // three throws IndexOutOfBoundsException here.
        List<Pair<Date, Date>> softList = DateTimeHelper.getTimeInterval(mViewModel.getWindManager(), DateTimeHelper.TimeIntervalType.PAST_MONTHS, 3);

        UsagesPeriod firstMonthsLaterPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.MONTHS_LATER
                , softList.get(0));

        UsagesPeriod secondMonthsLaterPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.MONTHS_LATER
                , softList.get(1));

        UsagesPeriod thirdMonthsLaterPeriod = new UsagesPeriod(getArchBaseActivity().getApplicationContext()
                , UsagesPeriod.PeriodType.MONTHS_LATER
                , softList.get(2));

        // The adding order is the page order; moving an entry also changes which period
        // setCurrentItem(3) opens.
        periodList.add(advancedResearchPeriod);
        periodList.add(currentDayPeriod);
        periodList.add(currentWeekPeriod);
        periodList.add(currentMonthPeriod);
        periodList.add(firstMonthsLaterPeriod);
        periodList.add(secondMonthsLaterPeriod);
        periodList.add(thirdMonthsLaterPeriod);

        mPeriodList = periodList;
    }

    private void findViews(@NonNull View fragmentView) {

        mUsagesTabLayout = fragmentView.findViewById(R.id.usages_tre_tab_layout);
        mUsagesViewPager = fragmentView.findViewById(R.id.usages_tre_view_pager);
    }

    private void setupViews() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        UsagesPagerFragment fragment = null;

        // Each period becomes one page at the same index and learns that index through
        // setAdapterPosition. Its label later becomes the tab text through setupWithViewPager.
        for (int i = 0; i < mPeriodList.size(); i++) {
            UsagesPeriod period = mPeriodList.get(i);
            if (period.getPeriodType() == UsagesPeriod.PeriodType.ADAVANCED_RESEARCH) {
                fragment = UsagesCalendarFragment.getNewInstance();
                fragment.setAdapterPosition(i);
                viewPagerAdapter.addFragment(fragment, period.getLabel());
            } else {
                fragment = UsagesResultFragment.getNewInstance();
                fragment.setAdapterPosition(i);
                viewPagerAdapter.addFragment(fragment, period.getLabel());
            }
        }

        // Clearing happens before setupWithViewPager below, which registers its own page listener
        // again. Repeated setups therefore leave one copy of each listener.
        mUsagesViewPager.clearOnPageChangeListeners();
        mUsagesViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                // Index i matches mPeriodList because pages were added in list order.
                UsagesPeriod period = mPeriodList.get(i);
                String msg = "onPageSelected: " + period;

                // The view model gets the period before the page's onPageSelected runs, so a page
                // that reads the view model there sees the new period.
                mViewModel.setUsagesPeriod(i, period);
                ((UsagesPagerFragment) ((FragmentPagerAdapter) mUsagesViewPager.getAdapter())
                        .getItem(i))
                        .onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // setupWithViewPager needs the adapter set first so it can create one tab per page, here
        // seven.
        mUsagesViewPager.setAdapter(viewPagerAdapter);
        mUsagesTabLayout.setupWithViewPager(mUsagesViewPager);

        TabLayout.Tab tab;
        ViewGroup periodItemView = null;
        TextView periodTitleTextView;
        View dividerView;

        // Replaces each default tab view with a custom one holding item_title_period, the view
        // that tabListener restyles.
        for (int i = 0; i < mUsagesTabLayout.getTabCount(); i++) {
            tab = mUsagesTabLayout.getTabAt(i);

            periodItemView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_movement_tre_usage_period, mUsagesTabLayout, false);

            periodTitleTextView = periodItemView.findViewById(R.id.item_title_period);
            dividerView = periodItemView.findViewById(R.id.usages_period_divider);

            // Only the last tab, index 6 of 7, hides its divider. INVISIBLE keeps the divider's
            // layout space.
            if (i == mUsagesTabLayout.getTabCount() - 1) {
                dividerView.setVisibility(View.INVISIBLE);
            }

            // Copies the text that setupWithViewPager took from the page title.
            periodTitleTextView.setText(tab.getText());

            tab.setCustomView(periodItemView);
        }
    }

    private void setListeners() {
        // mUsagesTabLayout stays null until findViews runs in onViewCreated.
        if (mUsagesTabLayout != null) {
            mUsagesTabLayout.addOnTabSelectedListener(tabListener);
            // Page 3 is the current month. Attaching the listener first lets this move restyle the
            // tabs. When the pager is not already on page 3, the move also fires onPageSelected,
            // which sends the month period to the view model.
            mUsagesViewPager.setCurrentItem(3);
        }
    }

    private void removeListener() {
        // Guards against a hide hint that arrives before the view exists.
        if (mUsagesTabLayout != null) {
            mUsagesTabLayout.removeOnTabSelectedListener(tabListener);
        }
    }
}
