/*
 * Dagger factory that yields the SecurityViewModelFactory supplied by EnergyModule. Each get()
 * pulls current values from the store, analytics and root-coordinator providers and passes them to
 * provideDetector, which calls the module's provideEnergyInteractor. The static create and
 * provideDetector let generated component code build the factory, or call the module, without an
 * instance of this class. The module method runs again on every get(), so whether callers share
 * one SecurityViewModelFactory depends on the module or on scoping applied outside this class.
 */
package app.inject;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.security.viewmodel3.SecurityViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("it.wind.dalvara.flows.detectoronboarding.dagger.DetectorFlowScope")
@QualifierMetadata
@DaggerGenerated
public final class DetectorFlowModuleProvideFactory implements Factory<SecurityViewModelFactory> {
    public final EnergyModule module;

    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public DetectorFlowModuleProvideFactory(EnergyModule module,
                                            Provider<DashboardStore> windManagerProvider,
                                            Provider<AnalyticsHandler> analyticsManagerProvider,
                                            Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public SecurityViewModelFactory get() {
        return provideDetector(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    public static DetectorFlowModuleProvideFactory create(EnergyModule module,
                                                          Provider<DashboardStore> windManagerProvider,
                                                          Provider<AnalyticsHandler> analyticsManagerProvider,
                                                          Provider<RootCoordinator> rootCoordinatorProvider) {
        return new DetectorFlowModuleProvideFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static SecurityViewModelFactory provideDetector(EnergyModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null result never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideEnergyInteractor(windManager, analyticsManager, rootCoordinator));
    }
}
