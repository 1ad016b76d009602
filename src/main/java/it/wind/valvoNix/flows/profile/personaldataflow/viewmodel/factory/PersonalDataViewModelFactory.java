/*
 * Builds PersonalDataViewModel instances for ViewModelProvider, passing on the manager, analytics
 * manager and root coordinator it receives by injection. It keeps the first view model it makes
 * and returns that same object on each later create call. Every ViewModelProvider that uses this
 * factory instance therefore gets one shared view model.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.PersonalDataViewModel;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Inject;

public class PersonalDataViewModelFactory implements ViewModelProvider.Factory {

    private PersonalDataViewModel mViewModel;
    private ValvoNixManager mWindManager;
    private RootCoordinator mRootCoordinator;
    private AnalyticsManager mAnalyticsManager;

    @Inject
    public PersonalDataViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager, @NonNull RootCoordinator rootCoordinator) {
        mWindManager = windManager;
        mRootCoordinator = rootCoordinator;
        mAnalyticsManager = analyticsManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Only classes that PersonalDataViewModel can be assigned to are served; any other class
        // ends in the IllegalStateException below.
        if (modelClass.isAssignableFrom(PersonalDataViewModel.class)) {
            if (mViewModel == null) {
                // The view model constructor takes the analytics manager second and the root
                // coordinator third, unlike the order of the fields above.
                mViewModel = new PersonalDataViewModel(mWindManager, mAnalyticsManager, mRootCoordinator);
            }
            return (T) mViewModel;
        }
        throw new IllegalStateException("modelClass is not assignable from");
    }
}
