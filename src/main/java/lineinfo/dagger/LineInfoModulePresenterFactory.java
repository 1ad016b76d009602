/*
 * Dagger factory for CyviVoViewModelFactoryImpl: get pulls a DashboardStore, an AnalyticsHandler
 * and a RootCoordinator from their providers and passes them to LineInfoModule.providePresenter,
 * whose result is null-checked before it is returned.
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

import lineinfo.factory.CyviVoViewModelFactoryImpl;

/**
 * Supplies CyviVoViewModelFactoryImpl through LineInfoModule.providePresenter; it stores no result,
 * so the scoped single instance must be kept by whoever holds this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.myline.lineinfoflow.dagger.LineInfoFlowScope")
public final class LineInfoModulePresenterFactory implements Factory<CyviVoViewModelFactoryImpl> {
    /**
     * Module instance whose providePresenter builds each result.
     */
    public final LineInfoModule module;

    /**
     * The three providers mirror providePresenter's parameters one for one; swapping two of them
     * would not compile, since their types differ.
     */
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    /**
     * Only stores references; dependencies are fetched lazily, inside get.
     */
    public LineInfoModulePresenterFactory(LineInfoModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) { 
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
    }

    @Override
    public CyviVoViewModelFactoryImpl get() { 
        // Fetch order is store, analytics, then coordinator; a provider that throws stops the call
        // before providePresenter runs.
        return proxyProvidePresenter(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
    }

    /**
     * create returns a new factory on each call, wrapping the same module and providers.
     */
    public static LineInfoModulePresenterFactory create(LineInfoModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider) { 
        return new LineInfoModulePresenterFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
    }

    public static CyviVoViewModelFactoryImpl proxyProvidePresenter(LineInfoModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) { 
        // checkNotNullFromProvides throws a NullPointerException if providePresenter returns null,
        // as the binding is not declared nullable.
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(windManager, analyticsManager, rootCoordinator));
    }
}
