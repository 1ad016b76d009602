/*
 * Hosts the top-up screens as tabs over a ViewPager and rebuilds them whenever the view model's
 * payment state emits a line type. onCreate reads one-shot flags from the arguments. onViewCreated
 * binds the views, builds the pager and only then observes the state, since each rebuild clears
 * and refills both the tabs and pagerAdapter. Tab taps move the pager and pager swipes move the
 * tabs through the two listeners, and each page selection reports the tab label to the view model.
 * Back goes to the dashboard and is consumed.
 */
package app.topup.ui;

import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.model2.PaymentType;

import com.google.android.material.tabs.TabLayout;

import app.topup.SingleTopUpFragment;

import app.topup2.BaseTopUpViewModel;

import app.viewmodel.factory.MultiViewModelFactory;

import it.wind.valvoNix.R;

import javax.inject.Inject;

import app.di2.DaggerManager;

import app.ui.TabFragmentAdapter;
import app.ui.TabTypefaceListener;

import app.elmelin.ElmeLinFragment;
import app.elmelin.ElmeLinThresholdFragment;

import app.topup5.TopUpArchiveFragment;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.header.HeaderConfig;

import app.base.BaseFragment2;

public class TopUpRootFragment extends BaseFragment2 {

    public static final String TAG = "TopUpRootFragment";

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabFragmentAdapter pagerAdapter;

    @Inject
    public MultiViewModelFactory viewModelFactory;

    public BaseTopUpViewModel viewModel;

    public static final String ARG_SHOW_ELMELIN = "SHOW_ELMELIN";

    public boolean showElmeLin = false;

    public static final String ARG_SHOW_HISTORY = "SHOW_HISTORY";

    public boolean showHistory = false;

    /**
     * TabLayout.OnTabSelectedListener.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabTypefaceListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            // A tab tap marks the view model unfolded and moves the pager to the tab's position,
            // keeping the pager in step with the tabs.
            getViewModel(TopUpRootFragment.this).setUnfolded();
            getViewPager(TopUpRootFragment.this).setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            // Every tab's custom TextView, selected or not, is reset to bold; tabs without a
            // custom TextView are skipped.
            for (int i = 0; i < getTabLayout(TopUpRootFragment.this).getTabCount(); i++) {
                TabLayout.Tab otherTab = getTabLayout(TopUpRootFragment.this).getTabAt(i);
                View customView = otherTab != null ? otherTab.getCustomView() : null;

                if (customView instanceof TextView) {
                    ((TextView) customView).setTypeface(null, Typeface.BOLD);
                }
            }
        }
    };

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Nothing to do
        }

        @Override
        public void onPageSelected(int position) {
            TabLayout.Tab selectedTab = getTabLayout(TopUpRootFragment.this).getTabAt(position);
            // Tabs without text are skipped, so the view model only hears about labelled tabs.
            if (selectedTab != null && selectedTab.getText() != null) {
                String tabLabel = selectedTab.getText().toString();
                StringBuilder sb = new StringBuilder();
                sb.append("onPageSelected: ");
                sb.append(tabLabel);
                // The tab label, not its index, is passed along with the resources.
                getViewModel(TopUpRootFragment.this).onTabSelected(tabLabel, getResources());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Nothing to do
        }
    };


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up_root, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            // Both flags default to false and are cleared after their first use in
            // selectPendingTab.
            showElmeLin = args.getBoolean(ARG_SHOW_ELMELIN, false);
            showHistory = args.getBoolean(ARG_SHOW_HISTORY, false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupPager();
        observeLineType();
    }

    public final void bindViews(@NonNull final View view) {
        viewPager = view.findViewById(R.id.top_up_view_pager);
        tabLayout = view.findViewById(R.id.top_up_tab_layout);
    }

    public final void observeLineType() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again when it is recreated.
        viewModel.getPaymentState().observe(getViewLifecycleOwner(), lineType -> onLineTypeChanged(lineType));
    }

    public final void setupPager() {
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // TabLayoutOnPageChangeListener moves the tab indicator when the pager is swiped, the
        // counterpart of tabSelectedListener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public final void onLineTypeChanged(@NonNull final PaymentType newLineType) {
        // Tabs and pages are cleared first, so a repeated emission replaces the set instead of
        // adding to it.
        tabLayout.removeAllTabs();
        pagerAdapter.clearFragments();

        // PRE gets three tabs (top-up, automatic top-up and archive), with the middle page chosen
        // by hasTiedService. POST gets only the top-up tab. Any other value leaves both tabs and
        // pages empty.
        switch(newLineType) {
            case PRE: {
                tabLayout.addTab(tabLayout.newTab().setText(R.string.top_up_tab_top_up));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.top_up_auto_recharge_title));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.top_up_tab_archive));
                pagerAdapter.addFragmentWithoutTitle(new SingleTopUpFragment());
                if (viewModel.hasTiedService()) {
                    pagerAdapter.addFragmentWithoutTitle(new ElmeLinThresholdFragment());
                } else {
                    pagerAdapter.addFragmentWithoutTitle(new ElmeLinFragment());
                }
                pagerAdapter.addFragmentWithoutTitle(new TopUpArchiveFragment());
                pagerAdapter.notifyDataSetChanged();
                break;
            }
            case POST: {
                tabLayout.addTab(tabLayout.newTab().setText(R.string.top_up_tab_top_up));
                pagerAdapter.addFragmentWithoutTitle(new SingleTopUpFragment());
                pagerAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }

        // Runs after the tabs exist, since it selects them by index.
        selectPendingTab();
    }

    /**
     * In the PRE layout, index 1 is the automatic top-up tab and index 2 is the archive, and
     * showElmeLin wins if both flags are set. With POST only index 0 exists, so nothing is
     * selected, yet both flags are still cleared; a later emission therefore never selects a
     * pending tab again.
     */
    public final void selectPendingTab() {
        if (tabLayout != null && (showElmeLin || showHistory)) {
            TabLayout.Tab elmeLinTab = tabLayout.getTabAt(1);
            TabLayout.Tab historyTab = tabLayout.getTabAt(2);

            if (showElmeLin && elmeLinTab != null) {
                tabLayout.selectTab(elmeLinTab);
            } else if (showHistory && historyTab != null) {
                tabLayout.selectTab(historyTab);
            }

            showHistory = false;
            showElmeLin = false;
        }
    }

    @Override
    public void onBackStackChange() {
        super.onBackStackChange();
        // Each back-stack change reasserts the top-up route and a header without a back title.
        viewModel.showRoute(RootCoordinator.Route.TOP_UP);
        viewModel.setHeader(new HeaderConfig.Builder().withoutBackTitle().build());
    }

    /**
     * Static accessors that the anonymous listeners above use to reach this fragment's fields.
     */
    public static TabLayout getTabLayout(TopUpRootFragment topUpRootFragment) {
        return topUpRootFragment.tabLayout;
    }

    public static BaseTopUpViewModel getViewModel(TopUpRootFragment topUpRootFragment) {
        return topUpRootFragment.viewModel;
    }

    public static ViewPager getViewPager(TopUpRootFragment topUpRootFragment) {
        return topUpRootFragment.viewPager;
    }

    @Override
    public void injectDependencies2() {
        DaggerManager.getInstance().getDealsComponent().injectTopUpRoot(this);
    }

    @Override
    public boolean onBackPressed2() {
        // Returning true consumes the back press after redirecting to the dashboard.
        viewModel.navigateTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void onAttachInit() {
        // The view model is scoped to this fragment, and observeLineType depends on it being set
        // before onViewCreated.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BaseTopUpViewModel.class);
    }
}
