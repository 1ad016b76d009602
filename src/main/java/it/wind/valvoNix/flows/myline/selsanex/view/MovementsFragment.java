/*
 * Builds a tabbed pager of movement screens for the current line, once, and opens a tab chosen by
 * argument flags. onViewCreated wires the pager to the tab strip, then waits for the unfolded line
 * data and hands the first line to setupViewsByLine. That method creates the adapter, adds tabs by
 * contract type, stack and view-model flags, and picks the starting page. A tab listener remembers
 * the user's last tab, which a posted call restores after the build and back navigation clears. A
 * page listener reports user page changes to the view model but is detached while the starting
 * page is set.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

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

import app.model2.Line;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.ui.FragmentPagerAdapter;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;

import javax.inject.Inject;

/**
 * Hosts the tabbed pager of movement screens. The tabs are built once, from the first line the
 * view model emits for the current line. Which tabs exist, and their order, depend on the line
 * type and on view-model flags.
 */
public class MovementsFragment extends WindFragment {

    @SuppressWarnings("unused")
	private static final String TAG = MovementsFragment.class.getSimpleName();

    /**
     * Argument keys read in setupViewsByLine. When several are true, the first in the order bills,
     * residual credit, debits and credits, sub-account decides the opening tab; PAY_LAST_BILL is
     * only passed on to the bills tab.
     */
    public static final String IS_BILLS = "IS_BILLS";
    public static final String IS_RESIDUAL_CREDIT = "IS_RESIDUAL_CREDIT";
    public static final String PAY_LAST_BILL = "PAY_LAST_BILL";
    public static final String IS_DEBITS_CREDITS = "IS_DEBITS_CREDITS";
    public static final String IS_CREDIT_SUBACCOUNT = "IS_CREDIT_SUBACCOUNT";

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private FragmentPagerAdapter mFragmentStatePagerAdapter;

    private MovementsViewModel mViewModel;
    @Inject
    public MovementsViewModelFactory mViewModelFactory;

    /**
     * Copied from the arguments when the tabs are built; only mIsBottomBillsSelected is read
     * again, in onResume.
     */
    private boolean mIsBottomBillsSelected = false;
    private boolean mGoToResidualCredit = false;
    private boolean mGoToDebitsCredits = false;
    private boolean mGoToCreditsSubAccount = false;
    /**
     * Position of the last tab the user selected, or -1 for none. Only values above 0 are restored
     * after a build, and back navigation resets it.
     */
    private int lastFragmentSelected = -1;

    /**
     * Instance captured when the fragment is constructed and used only to choose the debits tab.
     */
    private app.brand.SessionState stack = app.brand.SessionState.Companion.getInstance();
    private boolean mPayLastBill = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();

        // The observer removes itself on the first non-null result for the current line (the
        // stored one may still be the previous line's while the current one's is fetched), so
        // later emissions never rebuild the tabs. Only the first entry of the list is used, and
        // List.get(0) throws if the list is empty.
        mViewModel.loadUnfolded().observe(this, resource -> {
            if (resource != null && resource.getData().getLines().get(0).getId().equals(mViewModel.getCurrentLineId())) {
                mViewModel.loadUnfolded().removeObservers(this);
                Line line = resource.getData().getLines().get(0);
                setupViewsByLine(line);
            }
        });

        setupObservers();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_movements_tabs, container, false);
    }

    private void findViews(@NonNull View layout) {
        mViewPager = layout.findViewById(R.id.movements_view_pager);
        mTabLayout = layout.findViewById(R.id.movements_tab_layout);
    }

    private void setupViews(){

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

    private void setupObservers() {
        // Each event flips the tab bar between shown and gone whatever the event holds, so two
        // events bring it back to where it started.
        mViewModel.listenSingleSectionEvent().observe(getViewLifecycleOwner(), event -> mTabLayout.setVisibility(mTabLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private void setupViewsByLine(Line line) {
        mFragmentStatePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // Detached while tabs are built, because setupWithViewPager selects a tab and would
        // otherwise overwrite lastFragmentSelected before the posted restore reads it.
        mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mIsBottomBillsSelected = arguments.getBoolean(IS_BILLS , false );
            mGoToResidualCredit = arguments.getBoolean(IS_RESIDUAL_CREDIT , false );
            mGoToDebitsCredits = arguments.getBoolean(IS_DEBITS_CREDITS , false );
            mPayLastBill = arguments.getBoolean(PAY_LAST_BILL , false );
            mGoToCreditsSubAccount = arguments.getBoolean(IS_CREDIT_SUBACCOUNT , false );
        }
        Bundle args = new Bundle();
        args.putBoolean(PAY_LAST_BILL , mPayLastBill);
        // The bills tab receives the bills-selected flag under the key "VISIBLE", plus the
        // pay-last-bill flag.
        args.putBoolean("VISIBLE", mIsBottomBillsSelected);

        // A null contract type, or one matching neither case, adds no tabs and skips
        // setupWithViewPager, leaving the pager with an empty adapter.
        if (line.getContractType() != null) {
            switch (line.getContractType()) {
                case PRE:
                    // The usages tab is always at position 0. Its variant is chosen by a
                    // case-insensitive "TRE" match on a fresh app.brand.SessionState.Companion.getInstance(). The debits tab below
                    // compares the stack field exactly, and adds nothing if the value is neither
                    // "WIND" nor "TRE".
                    initUsagesFragmentByStack(app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("TRE"));

                    if (stack.getCustomerStack().equals("WIND"))
                        mFragmentStatePagerAdapter.addFragment(new DebitsAndCreditsFragment(), getResources().getString(R.string.movements_credits_and_debits));
                    else if (stack.getCustomerStack().equals("TRE"))
                        mFragmentStatePagerAdapter.addFragment(new TreDebitsAndCreditsFragment(), getResources().getString(R.string.movements_credits_and_debits));

                    // PRE order: usages at 0, the debits tab if the stack matched, bills when
                    // isSme holds and isOrWasFarcLine does not, then residual credit, then
                    // sub-account.
                    if (mViewModel.isSme() && !mViewModel.isOrWasFarcLine()) {
                        BillsFragment billsFragment = new BillsFragment();
                        billsFragment.setArguments(args);
                        mFragmentStatePagerAdapter.addFragment(billsFragment, getResources().getString(R.string.movements_bills));
                    }
                    if (mViewModel.isResidualCreditShowable())
                        mFragmentStatePagerAdapter.addFragment(new ResidualCreditFragment(), getResources().getString(R.string.movements_residual_credit));
                    // Shares the residual-credit title, so tracking pages by title cannot tell
                    // these two tabs apart.
                    if (line.hasLineSubAccountList()) mFragmentStatePagerAdapter.addFragment(new CreditSubAccountFragment(), getResources().getString(R.string.movements_residual_credit));

                    setupWithViewPager();
                    break;
                case POST:
                    initUsagesFragmentByStack(app.brand.SessionState.Companion.getInstance().getCustomerStack().equalsIgnoreCase("TRE"));

                    // POST lines get at most two tabs: usages at 0 and bills at 1.
                    if (!mViewModel.isOrWasFarcLine()) {
                        BillsFragment billsFragment = new BillsFragment();
                        billsFragment.setArguments(args);
                        mFragmentStatePagerAdapter.addFragment(billsFragment, getResources().getString(R.string.movements_bills));
                    }
                    setupWithViewPager();
                    break;
            }
        }

        // Detached so the programmatic jump below is not reported through
        // trackMovementsSelectedPageByTag; each branch calls its own track method instead, except
        // the sub-account branch, which tracks nothing. On the first build there is nothing
        // registered to remove.
        mViewPager.removeOnPageChangeListener(viewOnPageChangeListener);
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);

        // Bills is expected at 2 when isSme holds, after usages and debits, and at 1 otherwise,
        // matching the POST order of usages then bills.
        if(mIsBottomBillsSelected){
            if (mViewModel.isSme()) {
                mViewPager.setCurrentItem(2);
            } else
                mViewPager.setCurrentItem(1);
            mViewModel.trackBillsListScreen();
        }else if (mGoToResidualCredit) {
            // Residual credit is last, or second to last when a sub-account tab follows it. For
            // example usages, debits, bills, residual credit and sub-account make 5 tabs, and 5 -
            // 2 = 3 selects residual credit.
            mViewPager.setCurrentItem(mFragmentStatePagerAdapter.getCount() - (line.hasLineSubAccountList() ? 2 : 1));
            mViewModel.trackResidualCreditScreen();
        }else if (mGoToDebitsCredits) {
            mViewPager.setCurrentItem(1);
            mViewModel.trackDebitsCreditsScreen();
        }else  if (mGoToCreditsSubAccount) {
            mViewPager.setCurrentItem(mFragmentStatePagerAdapter.getCount() - 1);
        }else{
            mViewPager.setCurrentItem(0);
            mViewModel.trackUsagesScreen();
        }

        mViewPager.addOnPageChangeListener(viewOnPageChangeListener);
    }

    private void initUsagesFragmentByStack(boolean isTre) {
        // The flag picks both the fragment class and its title string; either way exactly one tab
        // is appended.
        if(isTre)   mFragmentStatePagerAdapter.addFragment(new UsagesTreFragment(), getResources().getString(R.string.movements_usages_tre));
        else mFragmentStatePagerAdapter.addFragment(new UsagesFragment(), getResources().getString(R.string.movements_usages));
    }

    private void setupWithViewPager(){
        mTabLayout.setupWithViewPager(mViewPager);
        mFragmentStatePagerAdapter.notifyDataSetChanged();

        // The posted restore runs after setupViewsByLine returns, so a remembered tab above 0
        // overrides the tab chosen from the arguments, while a remembered 0 leaves that choice in
        // place.
        if (lastFragmentSelected > 0) {
            mViewPager.post(() -> {
                mViewPager.setCurrentItem(lastFragmentSelected, true);
            });
        }
    }

    private ViewPager.OnPageChangeListener viewOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pages are tracked by tab title text; a missing tab or title is skipped without
            // tracking.
            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            if (tab == null || tab.getText() == null)
                return;
            String tag = tab.getText().toString();
            mViewModel.trackMovementsSelectedPageByTag(tag, getResources());
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * super.onTabSelected runs first, then the position is stored for restoring after a rebuild.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectedBoldListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            int currentTabPosition = tab.getPosition();
            lastFragmentSelected = currentTabPosition;
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

            // On unselect, every tab whose custom view is a TextView is set to bold, the one being
            // left included; tabs without such a view are left unchanged.
            int tabsCount = mTabLayout.getTabCount();

            for (int i = 0; i < tabsCount; i++) {
                TabLayout.Tab elemTab = mTabLayout.getTabAt(i);
                View customView = null;
                if (elemTab != null)
                    customView = elemTab.getCustomView();
                if (customView instanceof TextView) {
                    TextView customTextView = (TextView) customView;
                    customTextView.setTypeface(null, Typeface.BOLD);
                }
            }
        }
    };

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory, which bindViewModel reads, so injection has to happen before
        // binding.
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Scoped to this fragment, so ResidualCreditFragment, which calls
        // ViewModelProviders.of(this, ...) on itself, gets its own instance instead of this one.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the remembered tab so the next build opens the argument-driven or default tab.
        lastFragmentSelected = -1;
        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume pushes a new header built with setShowLineNumberVisible and
        // setShowChangeLineNumber.
        DalvaRaHeader header = new DalvaRaHeader.Builder()
                .setShowLineNumberVisible()
                .setShowChangeLineNumber()
                .build();
        mViewModel.setCurrentHeader(header);

        Bundle args = getArguments();
        if (args != null) {
            // Only IS_BILLS is read again here, false when the key is missing; the other flags
            // keep the values from the tab build.
            mIsBottomBillsSelected = args.getBoolean(IS_BILLS);
        }
    }
}
