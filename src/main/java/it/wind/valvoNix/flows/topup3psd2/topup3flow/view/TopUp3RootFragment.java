/*
 * Hosts the single, periodic and scratch recharge tabs in a pager and, once the view exists,
 * observes the view model's P4Card LiveData and pushes each result into the single-recharge tab.
 * onCreate reads three argument flags, resets the shared DataManager singleton only on a fresh,
 * non-internal start, and builds the pager adapter, reusing child fragments the FragmentManager
 * already restored. onViewCreated wires tabs to pager, stores the line's r0() value in DataManager
 * as the msisdn, then starts the observation. A response of type n updates login state and the
 * single tab; a response of type m shows a retry or cancel dialog.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view;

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

import c.a.a.o0.l;
import c.a.a.o0.m;
import c.a.a.o0.n;
import c.a.a.s0.m.v;
import c.a.a.s0.z.c0;

import com.google.android.material.tabs.TabLayout;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.periodic.RechargePeriodicFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.scratch.RechargeScratchFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single.RechargeSingleFragment;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.BaseTopUp3ViewModel;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.ui.FragmentPagerAdapter;
import it.wind.valvoNix.helpers.ui.TabSelectedBoldListener;
import it.wind.valvoNix.helpers.wind.WindDialog;

import javax.inject.Inject;

public class TopUp3RootFragment extends WindFragment {

    /**
     * Argument key; when true, the periodic tab at index 1 is selected after the first response of
     * type n.
     */
    public static final String SHOW_ELMELIN = "SHOW_ELMELIN";
    public static final String SHOW_HISTORY = "SHOW_HISTORY";
    /**
     * Copied from the arguments in onCreate, then set back to false in both the field and the
     * arguments once used, so a recreated fragment does not repeat the jump.
     */
    boolean showElmeLin = false;
    boolean showHistory = false;
    /**
     * Argument key; when true, onCreate keeps DataManager's current state instead of
     * reinitializing it.
     */
    public static final String INTERNAL = "INTERNAL";

    private FragmentPagerAdapter mFragmentStatePagerAdapter;
    private NoSwipeViewPager mViewPager;
    private TabLayout mTabLayout;
    private static final String LOG_TAG = "TopUp3RootFragment";
    private static final String TAG = LOG_TAG;

    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    BaseTopUp3ViewModel mViewModel;

    /**
     * Held so that a repeated callP4card can detach the previous observers before subscribing
     * again, which prevents duplicate callbacks.
     */
    private LiveData<l<c0>> p4CardLiveData;

    /**
     * Moves the pager to the tapped tab; picking index 1 also refreshes the periodic fragment with
     * updateUI(false, false), and that cast only holds because createAdapter puts
     * RechargePeriodicFragment at index 1.
     */
    private TabLayout.OnTabSelectedListener mTabSelectedListener = new TabSelectedBoldListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            mViewPager.setCurrentItem(tab.getPosition());
            if (tab.getPosition() == 1) {
                ((RechargePeriodicFragment)mFragmentStatePagerAdapter.getItem(1)).updateUI(false, false);
            }
        }

        // Empty override: nothing runs when a tab loses selection, including anything the parent
        // listener would do there.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) { }
    };

    @Override
    protected void bindViewModel() {
        // Reads the injected factory, so the injector must have set mViewModelFactory before this
        // runs.
        mViewModel =
                ViewModelProviders.of(this, mViewModelFactory).get(BaseTopUp3ViewModel.class);

    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments()!= null && getArguments().getBoolean(SHOW_ELMELIN, false) ) {
            showElmeLin = true;
        }

        if (getArguments()!= null && getArguments().getBoolean(SHOW_HISTORY, false) ) {
            showHistory = true;
        }

        boolean isInternal = false;
        if (getArguments()!= null && getArguments().getBoolean(INTERNAL, false) ) {
            isInternal = true;
        }

        // Only a fresh, external entry resets DataManager; after state restoration or an internal
        // navigation, data set by earlier screens is kept.
        if(savedInstanceState==null && !isInternal) {
            DataManager.getInstance().initialize();
            LoggerHelper.windLog(TAG,"DataManager initialize");
        }else {
            LoggerHelper.windLog(TAG,"DataManager not initialize");
        }

        // Built in onCreate, before any view exists, so setupViews can attach it in onViewCreated.
        createAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_up_root_h3g_psd2, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.setItemAsCurrentMenuItem(RootCoordinator.Route.TOP_UP3);
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setupViews();

        // Uses mViewModel from bindViewModel; findViews and setupViews must come first because the
        // observer later touches mViewPager.
        v currentLine = mViewModel.getCurrentLine();
        DataManager.getInstance().setMsisdn(currentLine.r0());
        callP4card(currentLine);

    }

    /**
     * permette di richiamare la chiamata P4Card
     */
    final void callP4card(v currentLine) {
        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "add observe");

        if (p4CardLiveData != null) {
            p4CardLiveData.removeObservers(this);
        }

        p4CardLiveData = mViewModel.getP4CardLiveData();
        p4CardLiveData.observe(this, response -> {

            LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "resp p4card -> " + response);

            // For type n, b() becomes DataManager's login data, and the logged flag is true only
            // when b().e().n() is non-null, in which case b().e() is stored as user info.
            if(response instanceof n){

                DataManager.getInstance().setLogin(response.b());

                RechargeSingleFragment rechargeSingleFragment = (RechargeSingleFragment) mFragmentStatePagerAdapter.getItem(0);
                /*
                    gestione p4card
                 */
                String msisdn;

                if (response.b().e().n() != null) {
                    DataManager.getInstance().setLogged(true);
                    DataManager.getInstance().setUserInfo(response.b().e());
                } else {
                    DataManager.getInstance().setLogged(false);
                }

                msisdn = response.b().e().k();

                String msisdnToShow;
                // A contact chosen for recharge in DataManager wins over the response's number:
                // with a contact set, the field shows the contact's msisdn, not b().e().k().
                if (DataManager.getInstance().getContactToRecharge() != null) {
                    msisdnToShow = DataManager.getInstance().getContactToRecharge().getMsisdn();
                } else {
                    msisdnToShow = msisdn;
                }

                // The listener stays off while the number is filled in; it is turned back on in
                // the authorized branch and the H0() branch, but stays off when callVerifyCustomer
                // runs.
                rechargeSingleFragment.enableOnTextChangedListenerMsisdn(false); // disable listener on msisdn
                rechargeSingleFragment.setMsisdn(msisdnToShow); // setta il numero nel campo
                rechargeSingleFragment.imgRubricaVisible(View.VISIBLE); // rendo la freccia visibile
                rechargeSingleFragment.updateTextButtonUserData(); // update userData del bottone
                rechargeSingleFragment.setValidMsisdn(true); // rendo valido il numero

                if (DataManager.getInstance().isAuthorizedOnWindOnShotRecharge()) {
                    // abilito l'utente a ricaricare il proprio numero

                    rechargeSingleFragment.enableSingleOneShotRecharge();
                    rechargeSingleFragment.enableOnTextChangedListenerMsisdn(true);

                } else {

                    rechargeSingleFragment.disableSingleOneShotRecharge();

                    // When H0() is false the customer is verified with code 2 and DataManager's
                    // transaction type; otherwise an error text from the XML table is shown, the
                    // retry button is hidden, and payment tools load only for logged-in users,
                    // else a blank default method is set.
                    if (!currentLine.H0()) {

                        LoggerHelper.windLog(LoggerHelper.LogType.INFO, "callP4card", "callVerifyCustomer -> " + response);
                        rechargeSingleFragment.callVerifyCustomer(2, DataManager.getInstance().getTransType());

                    } else {

                        rechargeSingleFragment.setLayoutErrorAmount(UtilsService.getInstance(getContext()).getStringFromXMLCode("RICARICA_NEW_POSTPAID_MY3", "error", "title"));
                        Button btn = rechargeSingleFragment.getmBtnRetryAmounts();
                        if (btn != null) {
                            btn.setVisibility(View.GONE);
                        }

                        rechargeSingleFragment.enableOnTextChangedListenerMsisdn(true); // enabled listener on msisdn

                        if (DataManager.getInstance().isLogged()) {
                            rechargeSingleFragment.callPaymentTools();
                        } else {
                            rechargeSingleFragment.setDefaultPaymentMethod(0, "", null, false);
                        }
                    }
                }

                /*
                    if SHOW_HISTORY
                */
                if (showHistory) {
                    showHistory = false;
                    getArguments().putBoolean(SHOW_HISTORY, showHistory);
                    rechargeSingleFragment.goToHistory();
                }

                if (showElmeLin) {
                    showElmeLin = false;
                    getArguments().putBoolean(SHOW_ELMELIN, showElmeLin);
                    mViewPager.setCurrentItem(1);
                }

            }else if(response instanceof m){

                // Retry calls callP4card again with the same line, which removes this observer and
                // subscribes anew; cancel routes to the dashboard.
                mViewModel.postErrorTwoButton(getContext(), response, getString(R.string.btn_retry), getString(R.string.btn_cancel_alert), new WindDialog.WindDialogListener() {
                    @Override
                    public void positiveClick(boolean isPositivePressed, String tag) {
                        callP4card(currentLine);
                    }

                    @Override
                    public void negativeClick(boolean isPositivePressed, String tag) {
                        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
                    }

                });

            }

        });
    }

    /**
     * The order fixes tab positions as 0 single, 1 periodic, 2 scratch, matching the tabs in
     * setupViews and the index-based casts in the listener and observer.
     */
    private void createAdapter() {
        mFragmentStatePagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        mFragmentStatePagerAdapter.clear();
        mFragmentStatePagerAdapter.addFragment(restoredOrNew(new RechargeSingleFragment()));
        mFragmentStatePagerAdapter.addFragment(restoredOrNew(new RechargePeriodicFragment()));
        mFragmentStatePagerAdapter.addFragment(restoredOrNew(new RechargeScratchFragment()));
    }

    /**
     * After recreation the child FragmentManager already holds restored instances; the first one
     * of exactly the same class is reused so no duplicate is added, and the fresh instance is
     * dropped.
     */
    private Fragment restoredOrNew(Fragment fresh) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == fresh.getClass()) {
                return f;
            }
        }
        return fresh;
    }

    private void findViews(@NonNull View view) {
        mViewPager = view.findViewById(R.id.top_up_view_pager);
        mTabLayout = view.findViewById(R.id.top_up_tab_layout);
    }

    private void setupViews() {
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_tab_recharge_single));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_tab_recharge_periodic));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_tab_recharge_scratch));
        // A limit of 2 keeps both pages beside the visible one alive, so with three tabs every
        // page keeps its view while another tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mFragmentStatePagerAdapter);
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
        // Page swipes move the tab selection while tab taps move the pager, keeping both in sync
        // in either direction.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mFragmentStatePagerAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onBackPressed() {
        // Back always routes to the dashboard and returns true to mark the event as handled.
        mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
        return true;
    }


}
