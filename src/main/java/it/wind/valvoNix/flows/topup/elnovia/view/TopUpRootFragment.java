/*
 * Hosts the top-up screen as tabs over a ViewPager whose pages depend on the line type the
 * ViewModel publishes. onCreate reads two one-shot flags from the arguments, and onViewCreated
 * wires the pager, tab layout and listeners. Each line-type emission rebuilds the tabs and pages,
 * then goToSubSection may jump to a requested tab. Tapping a tab moves the pager and swiping moves
 * the tab indicator. Each newly shown page is reported to the ViewModel by its tab label.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.model2.PaymentType;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup.elnovia.view.archive.TopUpArchiveFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.auto.ElmeLinFragment;
import it.wind.valvoNix.flows.topup.elnovia.view.single.SingleTopUpFragment;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.BaseTopUpViewModel;
import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.ui.FragmentPagerAdapter;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;

import javax.inject.Inject;

public class TopUpRootFragment extends WindFragment {

  private static final String TAG = "TopUpRootFragment";
  public static final String SHOW_ELMELIN = "SHOW_ELMELIN";
  public static final String SHOW_HISTORY = "SHOW_HISTORY";
  @Inject
  public TopUpViewModelFactory mViewModelFactory;

  private BaseTopUpViewModel mViewModel;

  private ViewPager mViewPager;
  private FragmentPagerAdapter mFragmentStatePagerAdapter;
  private TabLayout mTabLayout;

  /**
   * One-shot requests to open the auto-recharge or archive tab; set from the arguments in onCreate
   * and cleared by goToSubSection after the first rebuild.
   */
  private boolean mShowElmeLin = false;
  private boolean mShowHistory = false;

  @Override
  protected void bindViewModel() {
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BaseTopUpViewModel.class);
  }

  @Override
  public void injectDependencies() {
    DaggerManager.getInstance().getTopUpPSD2FlowComponent().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_top_up_root, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    findViews(view);
    setupViews();
    // Observers are registered last because setupViewsByLineType uses the adapter and tab layout
    // that setupViews creates.
    setupObservers();
  }

  private void findViews(@NonNull View view) {
    mViewPager = view.findViewById(R.id.top_up_view_pager);
    mTabLayout = view.findViewById(R.id.top_up_tab_layout);
  }

  private void setupObservers() {
    // Bound to the view lifecycle, so the observer goes away with the view and a recreated view
    // does not add a second one.
    mViewModel.getLineTypeLiveData().observe(getViewLifecycleOwner(),
        this::setupViewsByLineType);
  }

  private void setupViews() {
    mFragmentStatePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
    mViewPager.setAdapter(mFragmentStatePagerAdapter);
    mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    // Keeps the tab indicator in step with swipes, while the second listener reports page changes.
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    mViewPager.addOnPageChangeListener(viewOnPageChangeListener);
  }

  private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectedBoldListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      super.onTabSelected(tab);
      mViewModel.setNewTabSelected();
      mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      // Sets every tab whose custom view is a TextView to bold; tabs with no custom view, or
      // another kind of view, are skipped.
      int tabCount = mTabLayout.getTabCount();
      for (int i = 0; i < tabCount; i++) {
        TabLayout.Tab currentTab = mTabLayout.getTabAt(i);
        Object currentTabView = null;

        if (currentTab != null)
          currentTabView = currentTab.getCustomView();

        if (currentTabView instanceof TextView) {
          ((TextView) currentTabView).setTypeface(null, Typeface.BOLD);
        }
      }
    }
  };

  private void setupViewsByLineType(@NonNull PaymentType lineType) {
    // Clearing both first stops tabs and pages from piling up when the line type is emitted again.
    // Tab i and page i are then added in the same order, so their positions match.
    mTabLayout.removeAllTabs();
    mFragmentStatePagerAdapter.clear();
    switch (lineType) {
      case PRE:
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.top_up_tab_top_up));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.top_up_auto_recharge_title));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.top_up_tab_archive));
        mFragmentStatePagerAdapter.addFragment(new SingleTopUpFragment());
        mFragmentStatePagerAdapter.addFragment(new ElmeLinFragment());
        mFragmentStatePagerAdapter.addFragment(new TopUpArchiveFragment());
        // Tells the ViewPager that the page count changed after the adapter was refilled.
        mFragmentStatePagerAdapter.notifyDataSetChanged();
        break;
      case POST:
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.top_up_tab_top_up));
        mFragmentStatePagerAdapter.addFragment(new SingleTopUpFragment());
        mFragmentStatePagerAdapter.notifyDataSetChanged();
        break;
      // Any other line type leaves both the tabs and the pages empty.
      default:
    }
    goToSubSection();
  }

  private void goToSubSection() {

    // ElmeLin wins when both flags are set. Tabs 1 and 2 exist only for PRE lines; a POST line has
    // one tab, so getTabAt returns null and nothing is selected. The flags are cleared either way,
    // so later emissions do not jump.
    if (mTabLayout != null && (mShowElmeLin || mShowHistory)) {
      TabLayout.Tab elmelin = mTabLayout.getTabAt(1);
      TabLayout.Tab history = mTabLayout.getTabAt(2);
      if (mShowElmeLin && elmelin != null)
        mTabLayout.selectTab(elmelin);
      else if (mShowHistory && history != null)
        mTabLayout.selectTab(history);
      mShowHistory=false;
      mShowElmeLin=false;
    }
  }

  @Override
  public boolean onBackPressed() {
    // Routes to the dashboard whatever tab is showing, and always returns true.
    mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
    return true;
  }

  @Override
  public void onBackStackChange() {
    super.onBackStackChange();
    // Re-applies the top-up menu selection and the header each time the back stack changes.
    mViewModel.setItemAsCurrentMenuItem(RootCoordinator.Route.TOP_UP);
    mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
            .setShowLineNumberVisible()
            .setShowChangeLineNumber()
            .build());
  }

  private ViewPager.OnPageChangeListener viewOnPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      //implements Nothing for now
    }

    @Override
    public void onPageSelected(int position) {
      TabLayout.Tab currentTab = mTabLayout.getTabAt(position);
      // The tab's label text, taken from the string resources, is the value tracked, so changing a
      // label changes what is reported.
      if (currentTab != null && currentTab.getText() != null) {
        String tabName = currentTab.getText().toString();
        mViewModel.trackTopUpRootSelectedPageByTag(tabName,
                getResources());
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      //implements Nothing for now
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Missing keys default to false, leaving both jumps off.
      mShowElmeLin = bundle.getBoolean(SHOW_ELMELIN, false);
      mShowHistory = bundle.getBoolean(SHOW_HISTORY, false);
    }
  }
}
