/*
 * ViewModelProvider factory that builds the splash view model from an injected root coordinator,
 * analytics manager and app manager. It returns that same instance on later requests for a
 * matching class.
 */
package it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.drasatix.viewmodel.SplashViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class SplashViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    private RootCoordinator mRootCoordinator;
    @NonNull
    private AnalyticsManager mAnalyticsManager;
    @NonNull
    private ValvoNixManager mWindManager;
    /**
     * Set on the first successful create call and reused by every later call on this factory
     * instance.
     */
    private SplashViewModel mViewModel;


    @Inject
    public SplashViewModelFactory(
            @NonNull RootCoordinator rootCoordinator,
            @NonNull AnalyticsManager analyticsManager,
            @NonNull ValvoNixManager windManager) {
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts SplashViewModel itself or any of its supertypes, such as
        // ViewModel. Any other class reaches the exception below.
        if (modelClass.isAssignableFrom(SplashViewModel.class)) {
            if (mViewModel == null) {
                // The constructor takes its arguments in a different order from the field
                // declarations: coordinator, then analytics, then app manager.
                mViewModel = new SplashViewModel(mRootCoordinator, mAnalyticsManager, mWindManager);
            }
            return (T) mViewModel;
        } else {
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
