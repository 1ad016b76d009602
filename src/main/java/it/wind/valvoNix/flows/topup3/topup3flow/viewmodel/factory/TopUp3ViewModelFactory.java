/*
 * Builds the ViewModels of the top-up flow from one set of collaborators captured at construction.
 * create walks a fixed chain of class tests and, for the first match, builds that ViewModel once
 * and caches it in a field. Every later request for that class gets the same object from this
 * factory. Because the instances live here, every ViewModelProvider using this factory shares them
 * and their state, such as the page counter in RechargeUserInfoViewModel. Any class not in the
 * chain makes create throw.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeChangePinViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeContactsViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeEditContactViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeEndNoMdpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeInsertPinViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeLabelMdpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeMdpViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeNewPeriodicRechargeViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargePeriodicViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargePlainTextViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeReceiptViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeRegistrationViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeSingleViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeTopupHistoryFilterViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeTopupHistoryViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeTopupScratchViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeUserInfoViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeWebViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * As a ViewModelProvider.Factory, create is called by ViewModelProvider when it has no stored
 * instance of the requested class for its owner.
 */
public class TopUp3ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * These collaborators are passed unchanged to every ViewModel constructor. They are set only
     * in the constructor.
     */
    private ValvoNixManager mWindManager;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;

    /**
     * One cache slot per ViewModel type. Each starts null, is filled by create on the first
     * request, and is kept for the life of this factory.
     */
    private RechargeSingleViewModel             mRechargeSingleViewModel;
    private RechargePeriodicViewModel           mRechargePeriodicViewModel ;
    private RechargeUserInfoViewModel           mRechargerUserInfoViewModel;
    private RechargeRegistrationViewModel       mRechargerRegistrationViewModel;
    private RechargeMdpViewModel                mRechargeMdpViewModel;
    private RechargeTopupHistoryViewModel       mRechargeTopupHistoryViewModel;
    private RechargeContactsViewModel           mRechargeContactsViewModel;
    private RechargeNewPeriodicRechargeViewModel mRechargeNewPeriodicRechargeViewModel;
    private RechargeChangePinViewModel          mRechargeChangePinViewModel;
    private RechargeEndNoMdpViewModel           mRechargeEndNoMdpViewModel;
    private RechargeLabelMdpViewModel           mRechargeLabelMdpViewModel;
    private RechargeWebViewModel                mRechargeWebViewModel;
    private RechargeEditContactViewModel        mRechargeEditContactViewModel;
    private RechargeReceiptViewModel            mRechargeReceiptViewModel;
    private RechargeTopupHistoryFilterViewModel mRechargeTopupHistoryFilterViewModel;
    private RechargeTopupScratchViewModel       mRechargeTopupScratchViewModel;
    private RechargeInsertPinViewModel          mRechargeInsertPinViewModel;
    private RechargePlainTextViewModel          mRechargePlainTextViewModel;

    /**
     * Only stores references; no ViewModel is built until create is called.
     */
    public TopUp3ViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AndroidManager androidManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The test asks whether modelClass is the listed class or one of its supertypes, not the
        // reverse. A request for a shared supertype is therefore answered by the first branch
        // whose class extends it, so branch order decides which instance comes back.
        if (modelClass.isAssignableFrom(RechargeSingleViewModel.class)) {
            // The first request builds the instance; later requests skip construction and reuse
            // it.
            if (mRechargeSingleViewModel == null)
                mRechargeSingleViewModel = new RechargeSingleViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            // The unchecked cast holds because reaching this branch means modelClass accepts
            // RechargeSingleViewModel. The same reasoning covers every branch below.
            return (T) mRechargeSingleViewModel;
        } else if (modelClass.isAssignableFrom(RechargePeriodicViewModel.class)) {
            if (mRechargePeriodicViewModel == null)
                mRechargePeriodicViewModel = new RechargePeriodicViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargePeriodicViewModel;
        } else if (modelClass.isAssignableFrom(RechargeUserInfoViewModel.class)) {
            // The cache field for this type is spelled mRechargerUserInfoViewModel. The null
            // check, the assignment and the return must all use that same field, or a new instance
            // would be built on each request.
            if (mRechargerUserInfoViewModel == null)
                mRechargerUserInfoViewModel = new RechargeUserInfoViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargerUserInfoViewModel;
        } else if (modelClass.isAssignableFrom(RechargeRegistrationViewModel.class)) {
            if (mRechargerRegistrationViewModel == null)
                mRechargerRegistrationViewModel = new RechargeRegistrationViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargerRegistrationViewModel;
        } else if (modelClass.isAssignableFrom(RechargeMdpViewModel.class)) {
            if (mRechargeMdpViewModel == null)
                mRechargeMdpViewModel = new RechargeMdpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeMdpViewModel;
        } else if (modelClass.isAssignableFrom(RechargeTopupHistoryViewModel.class)) {
            // Every screen asking for the history ViewModel shares this one instance. The number
            // is re-read from DataManager on each getHistoryLiveData call, so caching does not fix
            // it.
            if (mRechargeTopupHistoryViewModel == null)
                mRechargeTopupHistoryViewModel = new RechargeTopupHistoryViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeTopupHistoryViewModel;
        } else if (modelClass.isAssignableFrom(RechargeContactsViewModel.class)) {
            if (mRechargeContactsViewModel == null)
                mRechargeContactsViewModel = new RechargeContactsViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeContactsViewModel;
        } else if (modelClass.isAssignableFrom(RechargeNewPeriodicRechargeViewModel.class)) {
            if (mRechargeNewPeriodicRechargeViewModel == null)
                mRechargeNewPeriodicRechargeViewModel = new RechargeNewPeriodicRechargeViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeNewPeriodicRechargeViewModel;
        } else if (modelClass.isAssignableFrom(RechargeChangePinViewModel.class)) {
            if (mRechargeChangePinViewModel == null)
                mRechargeChangePinViewModel = new RechargeChangePinViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeChangePinViewModel;
        } else if (modelClass.isAssignableFrom(RechargeEndNoMdpViewModel.class)) {
            if (mRechargeEndNoMdpViewModel == null)
                mRechargeEndNoMdpViewModel = new RechargeEndNoMdpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeEndNoMdpViewModel;
        } else if (modelClass.isAssignableFrom(RechargeLabelMdpViewModel.class)) {
            if (mRechargeLabelMdpViewModel == null)
                mRechargeLabelMdpViewModel = new RechargeLabelMdpViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeLabelMdpViewModel;
        } else if (modelClass.isAssignableFrom(RechargeWebViewModel.class)) {
            // Cached like the rest. Its line checks call getCurrentLine() each time, so a cached
            // instance still reads the line at call time.
            if (mRechargeWebViewModel == null)
                mRechargeWebViewModel = new RechargeWebViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeWebViewModel;
        } else if (modelClass.isAssignableFrom(RechargeEditContactViewModel.class)) {
            if (mRechargeEditContactViewModel == null)
                mRechargeEditContactViewModel = new RechargeEditContactViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeEditContactViewModel;
        } else if (modelClass.isAssignableFrom(RechargeReceiptViewModel.class)) {
            // Each branch must return its own field. Because of the unchecked cast, returning the
            // wrong field would still compile and would fail later with a ClassCastException at
            // the caller.
            if (mRechargeReceiptViewModel == null)
                mRechargeReceiptViewModel = new RechargeReceiptViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeReceiptViewModel;
        } else if (modelClass.isAssignableFrom(RechargeTopupHistoryFilterViewModel.class)) {
            if (mRechargeTopupHistoryFilterViewModel == null)
                mRechargeTopupHistoryFilterViewModel = new RechargeTopupHistoryFilterViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeTopupHistoryFilterViewModel;
        } else if (modelClass.isAssignableFrom(RechargeTopupScratchViewModel.class)) {
            // The scratch ViewModel declares no fields of its own, so sharing it mainly shares its
            // collaborators.
            if (mRechargeTopupScratchViewModel == null)
                mRechargeTopupScratchViewModel = new RechargeTopupScratchViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeTopupScratchViewModel;
        }else if(modelClass.isAssignableFrom(RechargeInsertPinViewModel.class)){
            if (mRechargeInsertPinViewModel == null)
                mRechargeInsertPinViewModel = new RechargeInsertPinViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargeInsertPinViewModel;
        }else if(modelClass.isAssignableFrom(RechargePlainTextViewModel.class)){
            // This is the last listed type, so a request reaches this test only after every
            // earlier test has failed.
            if (mRechargePlainTextViewModel == null)
                mRechargePlainTextViewModel = new RechargePlainTextViewModel(mWindManager, mAndroidManager, mAnalyticsManager, mRootCoordinator);
            return (T) mRechargePlainTextViewModel;
        }else {
            // Reached for any class not listed above. The exception message does not name the
            // requested class.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
