/*
 * Dagger factory for ServiceDetailViewModelFactory: get reads the three providers, hands their
 * values to LineInfoModule.provideNavigator, then rejects a null result. It keeps no built
 * instance, so every get call asks the module for a new one.
 */
package lineinfo.dagger;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import lineinfo.factory.ServiceDetailViewModelFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.myline.lineinfoflow.dagger.LineInfoFlowScope")
public final class LineInfoModuleNavigatorFactory implements Factory<ServiceDetailViewModelFactory> {
    /**
     * Module whose provideNavigator method builds the value; it is fixed at construction.
     */
    public final LineInfoModule module;

    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    /**
     * Only stores its inputs; no provider is queried until get runs.
     */
    public LineInfoModuleNavigatorFactory(LineInfoModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) { 
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public ServiceDetailViewModelFactory get() { 
        // Providers are asked in parameter order: store, analytics, then coordinator; if one
        // throws, the later ones are never asked.
        return proxyProvideNavigator(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    /**
     * Same as calling the constructor.
     */
    public static LineInfoModuleNavigatorFactory create(LineInfoModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) { 
        return new LineInfoModuleNavigatorFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static ServiceDetailViewModelFactory proxyProvideNavigator(LineInfoModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) { 
        // A null from provideNavigator raises a NullPointerException here rather than reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(instance.provideNavigator(windManager, analyticsManager, rootCoordinator));
    }
}
