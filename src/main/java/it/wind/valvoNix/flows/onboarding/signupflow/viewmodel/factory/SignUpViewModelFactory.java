/*
 * Supplies SignUpViewModel to ViewModelProvider, built from the three dependencies injected into
 * the constructor. create checks the requested class, builds the view model on its first call and
 * returns that same cached instance on every later call. As a result, all providers using one
 * factory share one SignUpViewModel.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.SignUpViewModel;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Inject;

public class SignUpViewModelFactory implements ViewModelProvider.Factory {
    private WindManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;
    private SignUpViewModel mViewModel;

    @Inject
    public SignUpViewModelFactory(@NonNull WindManager windManager,
                                  @NonNull AnalyticsManager analyticsManager,
                                  @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
        // Passes for SignUpViewModel or any supertype such as ViewModel; any other class throws
        // IllegalStateException before anything is built.
        if (!modelClass.isAssignableFrom(SignUpViewModel.class)) {
            throw new IllegalStateException("modelClass is not assignable from");
        }

        if (mViewModel == null) {
            mViewModel = new SignUpViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
        }

        // The check above ensures T is SignUpViewModel or a supertype of it, so this cast holds.
        return (T) mViewModel;
    }
}
