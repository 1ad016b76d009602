/*
 * Supplies ProfileViewModelFactory objects by calling ProfileModule's static
 * provideProfileViewModelFactory. get resolves the three providers on each call and passes their
 * values to proxyProvideProfileViewModelFactory, which runs the module method and rejects a null
 * result. Nothing is cached here, so each get builds a new factory; sharing within
 * ProfileFlowScope is not handled in this class.
 */
package it.wind.valvoNix.flows.profile.profileflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.profileflow.viewmodel.factory.ProfileViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileViewModelFactoryFactory implements Factory<ProfileViewModelFactory> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<RootCoordinator> rootCoordinatorProvider;
    private final Provider<ValvoNixManager> windManagerProvider;

    /**
     * Providers arrive in the order manager, analytics manager, root coordinator, matching the
     * module method's parameters.
     */
    public ProfileModule_ProvideProfileViewModelFactoryFactory(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public static ProfileModule_ProvideProfileViewModelFactoryFactory create(Provider<ValvoNixManager> windManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new ProfileModule_ProvideProfileViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static ProfileViewModelFactory proxyProvideProfileViewModelFactory(ValvoNixManager valvoNixManager, AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
        // If the module method returned null, checkNotNull would throw a NullPointerException with
        // this message instead of passing null on.
        return Preconditions.checkNotNull(ProfileModule.provideProfileViewModelFactory(valvoNixManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileViewModelFactory get() {
        return proxyProvideProfileViewModelFactory(this.windManagerProvider.get(), this.analyticsManagerProvider.get(), this.rootCoordinatorProvider.get());
    }
}
