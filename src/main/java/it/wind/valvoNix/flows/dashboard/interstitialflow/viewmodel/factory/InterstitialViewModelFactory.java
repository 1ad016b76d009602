/*
 * Supplies the interstitial screen's view model, building it from the three injected collaborators
 * on the first request and then handing back that one cached instance.
 */
package it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.interstitialflow.viewmodel.InterstitialViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class InterstitialViewModelFactory implements ViewModelProvider.Factory {
    private InterstitialViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    @Inject
    public InterstitialViewModelFactory(@NonNull ValvoNixManager windManager,
                                        @NonNull AnalyticsManager analyticsManager,
                                        @NonNull RootCoordinator rootCoordinator) {

        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also lets through supertypes of InterstitialViewModel, such as
        // ViewModel.class itself; any unrelated class ends in IllegalStateException.
        if (modelClass.isAssignableFrom(InterstitialViewModel.class)) {
            // Two calls on the same factory, say create(InterstitialViewModel.class) twice, return
            // the same object, so the cached view model lives as long as this factory does.
            if (mViewModel == null) {
                mViewModel = new InterstitialViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
                return (T) mViewModel;
            }
            return (T) mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
