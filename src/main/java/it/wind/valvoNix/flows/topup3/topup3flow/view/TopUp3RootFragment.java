/*
 * Hosts the top-up screen as a three-tab pager (single, periodic, scratch), whose child fragments
 * are built in onCreate, reusing ones the child fragment manager restored. When the view is
 * created, it stores the current line's id in the shared DataManager singleton, refreshes that
 * line's customer and observes the P4 card LiveData. A success fills DataManager with login and
 * user data and configures the single-recharge tab. A failure offers retry or a return to the
 * dashboard. The SHOW_HISTORY and SHOW_ELMELIN arguments trigger a one-time jump after the first
 * success, and INTERNAL keeps DataManager's existing data.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.P4CardResponse;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.periodic.RechargePeriodicFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.scratch.RechargeScratchFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.view.single.RechargeSingleFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.BaseTopUp3ViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.ui.FragmentPagerAdapter;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class TopUp3RootFragment extends WindFragment {
    private static final String TAG = "TopUp3RootFragment";
    private static final String LOG_TAG = "TopUp3RootFragment";

    /**
     * Read from the arguments in onCreate, and cleared there and in the arguments once acted on,
     * so a later success or recreation does not repeat the jump.
     */
    boolean showElmeLin = false;
    boolean showHistory = false;
    public static final String SHOW_ELMELIN = "SHOW_ELMELIN";

    public static final String SHOW_HISTORY = "SHOW_HISTORY";

    /**
     * Argument key; when true, onCreate leaves DataManager's existing data in place instead of
     * resetting it.
     */
    public static final String INTERNAL = "INTERNAL";

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    /**
     * Set in bindViewModel and used by onViewCreated, onResume, onBackPressed and the P4 card
     * observer.
     */
    BaseTopUp3ViewModel mViewModel;

    /**
     * Kept so that a repeated callP4card, as on retry, can first detach this fragment's earlier
     * observers.
     */
    private LiveData<Resource2<P4CardResponse>> p4CardLiveData;

    /**
     * Positions are 0 single, 1 periodic and 2 scratch; the casts in callP4card and in the tab
     * listener depend on this order.
     */
    private FragmentPagerAdapter mFragmentStatePagerAdapter;

    private NoSwipeViewPager mViewPager;
    private TabLayout mTabLayout;



    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        // Scoping the view model to this fragment keeps the same instance across configuration
        // changes.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(BaseTopUp3ViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments count as false for every flag.
        showElmeLin = getArguments() != null && getArguments().getBoolean(SHOW_ELMELIN, false);
        showHistory = getArguments() != null && getArguments().getBoolean(SHOW_HISTORY, false);

        boolean internal = getArguments() != null && getArguments().getBoolean(INTERNAL, false);

        // DataManager is reset only on a fresh, non-internal creation. For example, no saved state
        // and INTERNAL false means initialize, while INTERNAL true or restored state keeps the
        // data gathered earlier.
        if (savedInstanceState == null && !internal) {
            DataManager.getInstance().initialize();
            LoggerHelper.windLog(TAG, "DataManager initialize");
        }
        else
        {
            LoggerHelper.windLog(TAG, "DataManager not initialize");
        }


        // The adapter must exist before onViewCreated, because setupViews attaches it to the
        // pager.
        createAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_root_h3g_psd2, container, false);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: it routes to the dashboard and returns true.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        setupViews();
        // The current line's id becomes the msisdn in DataManager before the P4 card response is
        // observed.
        Line mCurrentLine = mViewModel.getCurrentLine();
        DataManager.getInstance().setMsisdn(mCurrentLine.getId());
        // the line's customer, whose e-mail and personal data the one-shot top-up reads (getCustomer)
        mViewModel.getWindManager().refreshCustomer(mCurrentLine.getId());
        callP4card(mCurrentLine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the TOP_UP3 menu item and the change-line header are restored
        // after returning from other screens.
        mViewModel.setItemAsCurrentMenuItem(RootCoordinator.Route.TOP_UP3);
        mViewModel.setCurrentHeader(new DalvaRaHeader
                .Builder()
                .setShowChangeLineNumber()
                .build());
    }

    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectedBoldListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The super call keeps the bold styling; the pager then follows the tab.
            super.onTabSelected(tab);
            mViewPager.setCurrentItem(tab.getPosition());
            // Position 1 is the periodic tab, which is refreshed with updateUI(false, false) each
            // time it is selected.
            if (tab.getPosition() == 1) {
                RechargePeriodicFragment fragment = (RechargePeriodicFragment) mFragmentStatePagerAdapter.getItem(1);
                fragment.updateUI(false, false);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Observes the view model's P4 card result for this fragment and reacts to Success or Failure;
     * other Resource2 states are only logged.
     */
    final void callP4card(Line lineItem) {

        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "add observe");

        // Without this, a retry would add a second observer, and each response would be handled
        // twice.
        if (p4CardLiveData != null) {
            p4CardLiveData.removeObservers(this);
        }
        p4CardLiveData = mViewModel.getP4CardLiveData();
        p4CardLiveData.observe(this, responseWrapper -> {

            LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "resp p4card -> " + String.valueOf(responseWrapper));


            if (responseWrapper instanceof Success) {

                // The whole response is stored as the login.
                DataManager.getInstance().setLogin(responseWrapper.getData());

                RechargeSingleFragment h3gPSD2RechargeSingle = (RechargeSingleFragment) mFragmentStatePagerAdapter.getItem(0);
                // A subscriber in the user info is what marks the user as logged in; otherwise
                // DataManager's logged flag is set to false.
                if (responseWrapper.getData().getUserInfo().getSubscriber() != null) {

                    DataManager.getInstance().setLogged(true);
                    DataManager.getInstance().setUserInfo(responseWrapper.getData().getUserInfo());
                } else {
                    DataManager.getInstance().setLogged(false);
                }
                // The response's msisdn is the default, but a contact already chosen for recharge
                // takes precedence. For example, a picked contact's number is shown instead of the
                // line's own.
                String msisdn = responseWrapper.getData().getUserInfo().getMsisdn();
                if (DataManager.getInstance().getContactToRecharge() != null)
                    msisdn = DataManager.getInstance().getContactToRecharge().getMsisdn();

                // The msisdn listener is off while the number is set from code; only the
                // authorized and postpaid branches below turn it back on.
                h3gPSD2RechargeSingle.enableOnTextChangedListenerMsisdn(false);

                h3gPSD2RechargeSingle.setMsisdn(msisdn);
                h3gPSD2RechargeSingle.imgRubricaVisible(View.VISIBLE);
                h3gPSD2RechargeSingle.updateTextButtonUserData();
                h3gPSD2RechargeSingle.setValidMsisdn(true);




                // One of three paths follows: authorized for one-shot recharge, not authorized on
                // a prepaid line, or not authorized on a postpaid line.
                if (DataManager.getInstance().isAuthorizedOnWindOnShotRecharge()) {

                    h3gPSD2RechargeSingle.enableSingleOneShotRecharge();

                    h3gPSD2RechargeSingle.enableOnTextChangedListenerMsisdn(true);

                }
                else {
                    h3gPSD2RechargeSingle.disableSingleOneShotRecharge();
                    if (!lineItem.isPostpaid()) {

                        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "callVerifyCustomer -> " + String.valueOf(responseWrapper));

                        // A prepaid line without one-shot authorization goes to customer
                        // verification with code 2 and DataManager's transaction type.
                        h3gPSD2RechargeSingle.callVerifyCustomer(2, DataManager.getInstance().getTransType());
                    }
                    else
                    {
                        // A postpaid line shows the error text read from the XML codes and hides
                        // the retry button when the fragment has one.
                        h3gPSD2RechargeSingle.setLayoutErrorAmount(UtilsService.getInstance(getContext()).getStringFromXMLCode("RICARICA_NEW_POSTPAID_MY3","error","title"));
                        Button butRetry = h3gPSD2RechargeSingle.getmBtnRetryAmounts();
                        if (butRetry != null)
                            butRetry.setVisibility(View.GONE);

                        h3gPSD2RechargeSingle.enableOnTextChangedListenerMsisdn(true);

                        // A logged-in user gets their payment tools loaded; otherwise a default
                        // payment method is set from empty values.
                        if (DataManager.getInstance().isLogged()){
                            h3gPSD2RechargeSingle.callPaymentTools();
                        }
                        else{
                            h3gPSD2RechargeSingle.setDefaultPaymentMethod(0, "", null,false);
                        }


                    }
                }

                // This runs only when showHistory was read from non-null arguments, so
                // getArguments is non-null here. Writing false back keeps a recreated fragment
                // from jumping again.
                if (showHistory) {
                    showHistory = false;
                    getArguments().putBoolean(SHOW_HISTORY, showHistory);
                    h3gPSD2RechargeSingle.goToHistory();
                }

                // Jumps to the periodic tab (position 1) once, and clears the flag the same way as
                // the history jump.
                if (showElmeLin) {
                    showElmeLin = false;
                    getArguments().putBoolean(SHOW_ELMELIN, showElmeLin);
                    mViewPager.setCurrentItem(1);
                }

            } else if (responseWrapper instanceof Failure) {
                // Retry calls callP4card again with the same line, which re-observes the LiveData;
                // cancel returns to the dashboard.
                mViewModel.postErrorTwoButton(getContext(), responseWrapper, getString(R.string.btn_retry), getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                    @Override
                    public void negativeClick(boolean windAlert, String textInput) {
                        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                    }

                    @Override
                    public void positiveClick(boolean windAlert, String textInput) {
                        callP4card(lineItem);
                    }
                });
            }
        });
    }

    private void createAdapter() {
        mFragmentStatePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        mFragmentStatePagerAdapter.clear();
        mFragmentStatePagerAdapter.addFragment(restoredOrNew(new RechargeSingleFragment()));
        mFragmentStatePagerAdapter.addFragment(restoredOrNew(new RechargePeriodicFragment()));
        mFragmentStatePagerAdapter.addFragment(restoredOrNew(new RechargeScratchFragment()));
    }

    /**
     * After recreation, the child fragment manager already holds restored fragments. The first one
     * of exactly the same class is returned; otherwise the fresh instance is used. The comparison
     * is by exact class, so a subclass does not match.
     */
    private Fragment restoredOrNew(Fragment fresh) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == fresh.getClass()) {
                return f;
            }
        }
        return fresh;
    }

    private void findViews(@NonNull View rootView) {
        mViewPager = rootView.findViewById(R.id.top_up_view_pager);
        mTabLayout = rootView.findViewById(R.id.top_up_tab_layout);
    }

    private void setupViews() {
        // Clearing first keeps tabs from piling up when the view is created again for the same
        // fragment.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_tab_recharge_single));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_tab_recharge_periodic));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_tab_recharge_scratch));
        // An off-screen limit of 2 keeps all three pages, the visible one plus two others,
        // attached to the pager.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        // Together with the page-change listener on the next line, this keeps the tabs and the
        // pager in sync whether the user taps a tab or the pager changes page.
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mFragmentStatePagerAdapter.notifyDataSetChanged();
    }
}
