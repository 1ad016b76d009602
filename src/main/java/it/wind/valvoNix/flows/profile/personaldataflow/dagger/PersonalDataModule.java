/*
 * Dagger module for the personal data flow that provides a PersonalDataViewModelFactory built from
 * the shared manager, the analytics manager and the root coordinator.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.dagger;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory.PersonalDataViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

@Module
public class PersonalDataModule {

    /**
     * Marked with PersonalDataFlowScope, so one component instance returns the same factory every
     * time it is asked.
     */
    @Provides
    @PersonalDataFlowScope
    static PersonalDataViewModelFactory providePersonalDataViewModelFactory(@NonNull ValvoNixManager windManager, @NonNull AnalyticsManager analyticsManager,
                                                                            @NonNull RootCoordinator rootCoordinator) {
        return new PersonalDataViewModelFactory(windManager, analyticsManager, rootCoordinator);
    }
}
