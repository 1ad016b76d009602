/*
 * Builds MainViewModel for ViewModelProvider. Dagger constructs the factory through its @Inject
 * constructor with six collaborators, and create turns them into one MainViewModel. That view
 * model is cached and handed back on every later request, so every ViewModelProvider using this
 * factory instance shares the same object. A request for a class that MainViewModel is not
 * assignable to gets an IllegalStateException.
 */
package it.wind.valvoNix.flows.main.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.biometrics.DalvaRaBiometricManager;
import it.wind.valvoNix.biometrics.DalvaRaBiometricsTracker;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class MainViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Null until the first matching create call, then reused for all later calls.
     */
    private MainViewModel mViewModel;

    private ValvoNixManager mWindManager;
    private AndroidManager mAndroidManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;
    private DalvaRaBiometricManager mBiometricManager;
    private DalvaRaBiometricsTracker mDalvaRaBiometricsTracker;

    @Inject
    public MainViewModelFactory(@NonNull ValvoNixManager valvoNixManager,
                                @NonNull AndroidManager androidManager,
                                @NonNull RootCoordinator rootCoordinator,
                                @NonNull AnalyticsManager analyticsManager,
                                @NonNull DalvaRaBiometricManager biometricManager,
                                @NonNull DalvaRaBiometricsTracker dalvaRaBiometricsTracker) {
        mWindManager = valvoNixManager;
        mAndroidManager = androidManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
        mBiometricManager = biometricManager;
        mDalvaRaBiometricsTracker = dalvaRaBiometricsTracker;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Passes when modelClass is MainViewModel or a supertype of it, so a request for
        // ViewModel.class also receives the MainViewModel.
        if (modelClass.isAssignableFrom(MainViewModel.class)) {
            if (mViewModel == null) {
                // Passes the analytics manager before the root coordinator, the reverse of this
                // factory's constructor parameter order.
                mViewModel = new MainViewModel(mWindManager, mAndroidManager,
                        mAnalyticsManager, mRootCoordinator, mBiometricManager, mDalvaRaBiometricsTracker);
            }
            //noinspection unchecked
            return (T) mViewModel;
        }
        // Thrown for any class that MainViewModel can't be assigned to, for example an unrelated
        // ViewModel subclass.
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
