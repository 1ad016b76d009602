/*
 * Dagger-generated factory that produces ManagerViewModelFactory instances by delegating to
 * RalraRoFlowModule. The component builds it through create, passing the module and four
 * providers. Each get pulls one value from every provider and hands them to proxyProvide, which
 * calls the module method and rejects a null result. The class keeps no instance of its own, so
 * any reuse within a flow comes from the scoping that the component wraps around it.
 */
package app.ralraro.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.dashboard.di.ManagerViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.ralraro.usshopflow.dagger.RalraRoFlowScope")
public final class RalraRoFlowModuleProvideFactory implements Factory<ManagerViewModelFactory> {
    /**
     * Module instance whose provideFlowManager does the construction; it is shared by every get
     * call.
     */
    public final RalraRoFlowModule module;

    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AndroidManager> androidManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public RalraRoFlowModuleProvideFactory(RalraRoFlowModule module, Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    /**
     * Each call fetches fresh values from the four providers in constructor order and builds a new
     * factory; nothing is cached here.
     */
    @Override
    public ManagerViewModelFactory get() {
        return proxyProvide(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    public static RalraRoFlowModuleProvideFactory create(RalraRoFlowModule module, Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new RalraRoFlowModuleProvideFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    /**
     * Static entry point usable without a factory instance; checkNotNullFromProvides throws
     * NullPointerException if the module returns null.
     */
    public static ManagerViewModelFactory proxyProvide(RalraRoFlowModule instance, DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
        return Preconditions.checkNotNullFromProvides(instance.provideFlowManager(windManager, androidManager, analyticsManager, rootCoordinator));
    }
}
