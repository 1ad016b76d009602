/*
 * Creates ProfileViewModel for ViewModelProviders from the three injected dependencies. The first
 * create call builds the ViewModel and stores it, and later calls on the same factory return that
 * stored object. Any screen that uses this factory instance therefore shares one ProfileViewModel.
 * Requests for unrelated classes fail.
 */
package it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.ProfileViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class ProfileViewModelFactory implements ViewModelProvider.Factory {

    // Declare ViewModel to be returned when create() is called
    private ProfileViewModel mViewModel;

    private ValvoNixManager mWindManager;
    private AnalyticsManager mAnalyticsManager;
    private RootCoordinator mRootCoordinator;

    /*
     * #######################################
     *          LIFECYCLE METHODS
     * #######################################
     */

    @Inject
    public ProfileViewModelFactory(@NonNull ValvoNixManager windManager,
                                   @NonNull AnalyticsManager analyticsManager,
                                   @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mAnalyticsManager = analyticsManager;
        mRootCoordinator = rootCoordinator;
    }

    /*
     * #######################################
     *          PUBLIC METHODS
     * #######################################
     */

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for ProfileViewModel or any of its supertypes; for example, ViewModel.class also
        // passes and receives a ProfileViewModel.
        if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
            // Built lazily and only once per factory, so dependencies are read at the first
            // create, not at construction.
            if (mViewModel == null) {
                mViewModel = new ProfileViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mViewModel;
        } else {
            // Thrown for every other class, such as an unrelated ViewModel subclass.
            throw new IllegalStateException("modelClass is not assignable from");
        }
    }
}
