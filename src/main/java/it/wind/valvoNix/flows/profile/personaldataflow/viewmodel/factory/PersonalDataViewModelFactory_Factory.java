/*
 * Supplies PersonalDataViewModelFactory objects to the injection graph from three providers: one
 * for the manager, one for the analytics manager and one for the root coordinator. get resolves
 * all three and builds a new factory on every call, so nothing is cached here.
 * newPersonalDataViewModelFactory does the same from values already resolved, and create is a
 * static shortcut for the constructor.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class PersonalDataViewModelFactory_Factory implements Factory<PersonalDataViewModelFactory> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> rootCoordinatorProvider;
    private final Provider<ValvoNixManager> windManagerProvider;

    /**
     * Takes the providers in the order manager, analytics manager, root coordinator, which is the
     * order the factory's own constructor expects.
     */
    public PersonalDataViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public static PersonalDataViewModelFactory_Factory create(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new PersonalDataViewModelFactory_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static PersonalDataViewModelFactory newPersonalDataViewModelFactory(ValvoNixManager valvoNixManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
        return new PersonalDataViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator);
    }

    @Override
    public PersonalDataViewModelFactory get() {
        // Each call yields a distinct PersonalDataViewModelFactory, and with it a distinct cached
        // view model once create is used.
        return new PersonalDataViewModelFactory(this.windManagerProvider.get(), this.analyticsManagerProvider.get(), this.rootCoordinatorProvider.get());
    }
}
