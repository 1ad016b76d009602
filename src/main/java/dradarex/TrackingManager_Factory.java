/*
 * Adapts TrackingModule.provideTrackingManager to Dagger's Factory interface: get pulls one value
 * from each of the three providers and hands them to the module's static method. The static
 * provideTrackingManager checks the result, so a null from the module fails at once instead of
 * later where it is used. create and the constructor take the same three providers and are
 * interchangeable.
 */
package dradarex;

import analytics2.AnalyticsHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.dashboard.state.DashboardStore;

import javax.inject.Provider;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

import app.security.viewmodel.AnalyticsRootCoordinatorFactory;

/**
 * Builds a AnalyticsRootCoordinatorFactory from three providers and caches nothing; any sharing comes
 * from the component's scope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.tracking.landlinetrackingflow.dagger.DradaRexDataFlowScope")
public final class TrackingManager_Factory implements Factory<AnalyticsRootCoordinatorFactory> {
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public TrackingManager_Factory(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public AnalyticsRootCoordinatorFactory get() {
        // Providers are queried on every call, so each call yields a value built from freshly
        // resolved dependencies.
        return provideTrackingManager(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    public static TrackingManager_Factory create(Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) {
        return new TrackingManager_Factory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider );
    }

    public static AnalyticsRootCoordinatorFactory provideTrackingManager(DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
        // checkNotNullFromProvides throws a NullPointerException when the @Provides method returns
        // null.
        return Preconditions.checkNotNullFromProvides(TrackingModule.provideTrackingManager(windManager, analyticsManager, rootCoordinator));
    }
}
