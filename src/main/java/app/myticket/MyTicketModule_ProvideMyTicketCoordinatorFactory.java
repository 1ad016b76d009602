/*
 * Dagger factory behind MyTicketModule.provideMyTicketCoordinator. It holds the module and one
 * provider per dependency. get() resolves all four providers at call time and hands the values to
 * the static provideMyTicketCoordinatorInstance, which calls the module method and rejects a null
 * result. The factory itself caches nothing, so each get() builds a new ServicesViewModelFactory.
 */
package app.myticket;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.services.ServicesViewModelFactory;
import it.wind.valvoNix.androidmanager.AndroidManager;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.myticket.myticketflow.dagger.MyTicketFlowScope")
public final class MyTicketModule_ProvideMyTicketCoordinatorFactory implements Factory<ServicesViewModelFactory> {
    /**
     * Module whose provideMyTicketCoordinator is invoked on every get().
     */
    public final MyTicketModule module;

    /**
     * Supplies the DashboardStore passed as the module's first argument; the field keeps the
     * module's windManager parameter name.
     */
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AndroidManager> androidManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public MyTicketModule_ProvideMyTicketCoordinatorFactory(MyTicketModule module, Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    public static MyTicketModule_ProvideMyTicketCoordinatorFactory create(MyTicketModule module, Provider<DashboardStore> windManagerProvider, Provider<AndroidManager> androidManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new MyTicketModule_ProvideMyTicketCoordinatorFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static ServicesViewModelFactory provideMyTicketCoordinatorInstance(MyTicketModule module, DashboardStore windManagerProvider, AndroidManager androidManagerProvider, AnalyticsHandler analyticsManagerProvider, RootCoordinator rootCoordinatorProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideMyTicketCoordinator(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider));
    }

    @Override
    public ServicesViewModelFactory get() {
        // Providers are resolved in the module's parameter order: store, Android manager,
        // analytics handler, root coordinator.
        return provideMyTicketCoordinatorInstance(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }
}
