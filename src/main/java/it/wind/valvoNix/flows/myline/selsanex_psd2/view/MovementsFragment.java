/*
 * Shows the movements section as tabs in a ViewPager, with the set of tabs chosen by the active
 * line. Postpaid lines get usages and bills; prepaid lines get usages, then debits/credits, bills,
 * residual credit and sub-account tabs, each added only when its condition holds. onViewCreated
 * finds the views, registers the listeners and observes the unfolded line, and each non-null
 * emission rebuilds the adapter in setupViewsByLine, which reads the fragment arguments to pick
 * the starting tab. The tab and page listeners are detached during that rebuild and reattached
 * afterwards, and lastFragmentSelected carries the chosen tab across rebuilds until back
 * navigation clears it.
 */
package it.wind.valvoNix.flows.myline.selsanex_psd2.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import c.a.a.s0.m.LineType;
import c.a.a.s0.m.UnfoldedLine;
import c.a.a.s0.u.q.StackConfig;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex_psd2.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.ui.FragmentPagerAdapter;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;

import javax.inject.Inject;

/**
 * The Movements Fragment.
 * In base alla linea attiva, mostra il fragment corrispondente.
 * Viene istanziato il {@link MovementsViewModel} con factory {@link MovementsViewModelFactory}.
 */
public class MovementsFragment extends WindFragment {
	public static final String IS_DEBITS_CREDITS = "IS_DEBITS_CREDITS";
	public static final String IS_RESIDUAL_CREDIT = "IS_RESIDUAL_CREDIT";
	private static final String TAG = "MovementsFragment";
	public static final String IS_BILLS = "IS_BILLS";
	public static final String IS_CREDIT_SUBACCOUNT = "IS_CREDIT_SUBACCOUNT";
	@Inject
	public MovementsViewModelFactory mViewModelFactory;

	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private MovementsViewModel mViewModel;
	private FragmentPagerAdapter mFragmentStatePagerAdapter;
	private boolean mIsBottomBillsSelected = false; //Se da bottomBar ci si riferisce alle bills
	private boolean mGoToResidualCredit = false; //Se da Dashboard si naviga a Residual Credit
	private boolean mGoToDebitsCredits = false; //Se da Dashboard si naviga a Debits/Credits prepagati
	private boolean mGoToCreditsSubAccount = false; //Se da Dashboard si naviga a Credit Sub-Account
	/**
	 * -1 means no tab to restore; setupWithViewPager also skips 0, so only tabs after the first
	 * are restored.
	 */
	private int lastFragmentSelected = -1; //Ultima tab occupata
	private StackConfig stack = StackConfig.Instance.get();
	public static final String PAY_LAST_BILL = "PAY_LAST_BILL"; //Argomento passato a BillsFragment
	private boolean mPayLastBill = false;

	@Override
	public void injectDependencies() {
		// bindViewModel reads mViewModelFactory, so it depends on this injection having already
		// run.
		DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_movements_tabs, container, false);
	}

	@Override
	protected void bindViewModel() {
		// The ViewModel is scoped to this fragment, so ResidualCreditFragment, which calls
		// of(this) on itself, gets its own MovementsViewModel instance.
		mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
		setupViews();
		// The line can be emitted more than once, and each non-null value rebuilds all tabs from
		// scratch.
		mViewModel.getUnfoldedLine(getContext()).observe(this, unfoldedLine -> {
			if (unfoldedLine != null)
				setupViewsByLine(unfoldedLine);
		});
		setupObservers();
	}

	@Override
	public void onResume() {
		super.onResume();
		mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.movements_usages_fragment_title)).build());

		Bundle bundle = getArguments();
		if (bundle != null) {
			// The flag is re-read on every resume, so onPageSelected sees the current argument
			// value.
			mIsBottomBillsSelected = bundle.getBoolean(MovementsFragment.IS_BILLS);
		}
	}

	/**
	 * Navigates to the dashboard when back button is pressed.
	 */
	@Override
	public boolean onBackPressed() {
		// Clearing the remembered tab means the next rebuild starts from the argument-based tab
		// instead of the last one used.
		lastFragmentSelected = -1;
		mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
		return true;
	}


	/**
	 * Aggiunge fragment {@link UsagesFragment} o {@link UsagesTreFragment} in base allo stack
	 */
	private void initUsagesFragmentByStack(boolean isUserTreStack) {
		// The stack name is compared with "TRE" ignoring case.
		if (isUserTreStack)
			mFragmentStatePagerAdapter.addFragment(new UsagesTreFragment(), getResources().getString(R.string.movements_usages_tre));
		else
			mFragmentStatePagerAdapter.addFragment(new UsagesFragment(), getResources().getString(R.string.movements_usages));
	}

	/**
	 * Builds the tabs according to the line type of the {@link UnfoldedLine} and selects the initial one from the arguments.
	 */
	private void setupViewsByLine(@NonNull UnfoldedLine unfoldedLine) {

		// A fresh adapter per emission keeps repeated line updates from appending duplicate tabs.
		mFragmentStatePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mFragmentStatePagerAdapter);

		// Detaching the listener keeps the rebuild and the initial setCurrentItem from recording a
		// tab or navigating to BILLS for postpaid lines; it is reattached further down.
		mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);

		Bundle args = getArguments();
		if (args != null) {
			mIsBottomBillsSelected = args.getBoolean(IS_BILLS, false);
			mGoToResidualCredit = args.getBoolean(IS_RESIDUAL_CREDIT, false);
			mGoToDebitsCredits = args.getBoolean(IS_DEBITS_CREDITS, false);
			mPayLastBill = args.getBoolean(PAY_LAST_BILL, false);

			mGoToCreditsSubAccount = args.getBoolean(IS_CREDIT_SUBACCOUNT, false);
		}

		// One bundle serves both bills branches and carries the PAY_LAST_BILL and "VISIBLE" flags
		// to BillsFragment.
		Bundle billsParams = new Bundle();
		billsParams.putBoolean(PAY_LAST_BILL, mPayLastBill);
		billsParams.putBoolean("VISIBLE", mIsBottomBillsSelected);
		// With a null line type no tab is added, but the selection code below still runs.
		if (unfoldedLine.p0() != null) {
			switch (unfoldedLine.p0()) {
				case POST:
					//Usages (first)
					initUsagesFragmentByStack(StackConfig.Instance.get().getStackName().equalsIgnoreCase("TRE"));

					//Bills
					Fragment billsFragment = new BillsFragment();
					billsFragment.setArguments(billsParams);
					mFragmentStatePagerAdapter.addFragment(billsFragment, getResources().getString(R.string.movements_bills));

					setupWithViewPager();
					break;
				// A debits/credits tab is added only when the stack name equals "WIND" or "TRE"
				// exactly; otherwise no tab is added here and the later prepaid tabs sit one
				// position lower.
				case PRE:
					//Usages (first)
					initUsagesFragmentByStack(StackConfig.Instance.get().getStackName().equalsIgnoreCase("TRE"));

					//Credits And Debits
					if ("WIND".equals(stack.getStackName()))
						mFragmentStatePagerAdapter.addFragment(new DebitsAndCreditsFragment(), getResources().getString(R.string.movements_credits_and_debits));
					else if ("TRE".equals(stack.getStackName()))
						mFragmentStatePagerAdapter.addFragment(new TreDebitsAndCreditsFragment(), getResources().getString(R.string.movements_credits_and_debits));

					//Bills
					if (mViewModel.isSme()) {
						billsFragment = new BillsFragment();
						billsFragment.setArguments(billsParams);
						mFragmentStatePagerAdapter.addFragment(billsFragment, getResources().getString(R.string.movements_bills));
					}

					//Residual Credit
					if (mViewModel.isResidualCreditShowable()) {
						mFragmentStatePagerAdapter.addFragment(new ResidualCreditFragment(), getResources().getString(R.string.movements_residual_credit));
					}

					//Sub-accounts
					if (unfoldedLine.c0()) {
						mFragmentStatePagerAdapter.addFragment(new CreditSubAccountFragment(), getResources().getString(R.string.movements_residual_credit));
					}

					setupWithViewPager();

					break;
				default:
					break;
			}
		}

		// The page listener is removed so the initial setCurrentItem below does not trigger
		// tracking or BILLS navigation; it is added back at the end.
		mViewPager.removeOnPageChangeListener(viewOnPageChangeListener);

		mTabLayout.addOnTabSelectedListener(mTabSelectedListener);

		if (mIsBottomBillsSelected) {

			// Tab positions: postpaid puts bills at 1 after usages, and prepaid SME puts bills at
			// 2, after usages and debits/credits.
			if (mViewModel.isSme()) {
				mViewPager.setCurrentItem(2);
			} else {
				mViewPager.setCurrentItem(1);
			}
			mViewModel.trackBillsListScreen();
		} else if (mGoToResidualCredit) {

            // When the sub-account tab exists it is last, so residual credit is second to last.
            // For example, a non-SME prepaid line with usages, debits/credits, residual credit and
            // sub-account has count 4 and selects index 2.
            mViewPager.setCurrentItem(mFragmentStatePagerAdapter.getCount() - (unfoldedLine.c0() ? 2 : 1));
            mViewModel.trackResidualCreditScreen();
        } else if (mGoToDebitsCredits) {
            // The debits/credits tab is expected at index 1, right after usages.
            mViewModel.setIsDeeplink(true);
            mViewPager.setCurrentItem(1);
            mViewModel.trackDebitsCreditsScreen();
        } else if(mGoToCreditsSubAccount){
			// The sub-account tab is always added last, so it is selected by count - 1.
			mViewPager.setCurrentItem(mFragmentStatePagerAdapter.getCount() - 1);
		} else {
            mViewPager.setCurrentItem(0);
            mViewModel.trackUsagesScreen();
        }

		mViewPager.addOnPageChangeListener(viewOnPageChangeListener);
	}

	/**
	 * Binds the tabs to the {@link ViewPager} and restores the last selected tab
	 */
	private void setupWithViewPager() {
		mTabLayout.setupWithViewPager(mViewPager);
		mFragmentStatePagerAdapter.notifyDataSetChanged();

		if (lastFragmentSelected > 0) {
			// The restore is posted, so it runs after the argument-based setCurrentItem in
			// setupViewsByLine and overrides it.
			mViewPager.post(() -> mViewPager.setCurrentItem(lastFragmentSelected, true));
		}
	}

	/**
	 * Remembers the selected tab and, for postpaid lines, navigates to the bills when a tab other than the first is selected
	 */
	private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectedBoldListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			super.onTabSelected(tab);

			int tabPos = tab.getPosition();
			// The position is recorded before the line-type check, so it is kept even when no line
			// type is known yet.
			lastFragmentSelected = tabPos;
			LineType lineType = (LineType) mViewModel.getLineTypeLiveData().getValue();

			if (lineType == null)
				return;

			switch (lineType) {
				case POST:
					// For postpaid lines the only tab at position 0 is usages, so selecting any
					// later tab routes to the bills screen.
					if (tabPos != 0) {
						mViewModel.goTo(RootCoordinator.Route.BILLS);
					}
					break;
				default:
					break;
			}

		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			for (int i = 0, count = mTabLayout.getTabCount(); i < count; i++) {
				View child = mTabLayout.getTabAt(i) != null ? mTabLayout.getTabAt(i).getCustomView() : null;
				if (child instanceof TextView) {
					TextView view = (TextView) child;
					view.setTypeface(null, Typeface.BOLD);
				}
			}
		}
	};

	/**
	 * Tracks the selected page
	 */
	private ViewPager.OnPageChangeListener viewOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			TabLayout.Tab tab = mTabLayout.getTabAt(position);
			if (tab != null && tab.getText() != null) {
				String tag = tab.getText().toString();
				String trackingTag = tag;
				mViewModel.trackMovementsSelectedPageByTag(trackingTag, getResources());
				// While the bills flag from the arguments is set, selecting any page routes to
				// BILLS.
				if (mIsBottomBillsSelected) {
					mViewModel.goTo(RootCoordinator.Route.BILLS);
				}
			}


		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Toggles the tab bar visibility on each single section event
	 */
	private void setupObservers() {
		mViewModel.listenSingleSectionEvent().observe(getViewLifecycleOwner(), event -> {
			// Each event flips the tab bar, so two events bring it back to its previous
			// visibility.
			mTabLayout.setVisibility(mTabLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		});
	}

	/**
	 * FindViews
	 */
	private void findViews(@NonNull final View view) {
		mViewPager = view.findViewById(R.id.movements_view_pager);
		mTabLayout = view.findViewById(R.id.movements_tab_layout);
	}

	/**
	 * SetupViews
	 */
	private void setupViews() {
		// This listener keeps the tab indicator following swipes and stays attached across
		// rebuilds.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
		// This registration is removed and re-added in setupViewsByLine, so only one instance of
		// the listener remains attached.
		mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
	}
}
