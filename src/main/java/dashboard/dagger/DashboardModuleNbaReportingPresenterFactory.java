/*
 * Dagger factory that supplies an NbaViewModelFactory by calling
 * DashboardModule.provideNbaViewModelFactory with values drawn from seven providers. get asks
 * every provider in the order of the module method's parameters, then passes the result through a
 * null check, so a provides method that returned null fails here instead of later. The factory
 * itself keeps no instance, so each get builds a new NbaViewModelFactory.
 */
package dashboard.dagger;

import analytics2.AnalyticsHandler;

import app.dashboard.state.DashboardStore;
import app.nba2.NbaViewModelFactory;
import app.nba3.NbaActionInjector;
import app.nba3.NbaCtaUseCase;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import detector.DetectorStore;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.dashboard.dashboardflow.dagger.DashboardFlowScope")
public final class DashboardModuleNbaReportingPresenterFactory implements Factory<NbaViewModelFactory> {
    /**
     * Module instance whose provides method is called; held so get can reach it.
     */
    public final DashboardModule module;

    /**
     * One provider per argument of provideNbaViewModelFactory; each is queried on every get, and
     * its value is never stored.
     */
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsHandler> analyticsManagerProvider;

    public final Provider<RootCoordinator> rootCoordinatorProvider;

    public final Provider<AndroidManager> androidManagerProvider;

    public final Provider<DetectorStore> detectorRepositoryProvider;

    public final Provider<NbaActionInjector> nbaReportingUseCaseProvider;

    public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;

    /**
     * Stores the module and the seven providers unchanged; nothing is fetched until get runs, so
     * building the factory creates no dependency.
     */
    public DashboardModuleNbaReportingPresenterFactory(DashboardModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AndroidManager> androidManagerProvider, Provider<DetectorStore> detectorRepositoryProvider, Provider<NbaActionInjector> nbaReportingUseCaseProvider, Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) { 
        this.module = module;
        this.windManagerProvider = windManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.rootCoordinatorProvider = rootCoordinatorProvider;
        this.androidManagerProvider = androidManagerProvider;
        this.detectorRepositoryProvider = detectorRepositoryProvider;
        this.nbaReportingUseCaseProvider = nbaReportingUseCaseProvider;
        this.nbaCtaUseCaseProvider = nbaCtaUseCaseProvider;
    }

    @Override
    public NbaViewModelFactory get() { 
        // Worked order: windManager, analyticsManager, rootCoordinator, androidManager,
        // detectorRepository, nbaReportingUseCase and nbaCtaUseCase are fetched left to right,
        // matching the module's parameter list one to one.
        return proxyProvideNbaViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), androidManagerProvider.get(), detectorRepositoryProvider.get(), nbaReportingUseCaseProvider.get(), nbaCtaUseCaseProvider.get());
    }

    /**
     * create just calls the constructor with the same arguments.
     */
    public static DashboardModuleNbaReportingPresenterFactory create(DashboardModule module, Provider<DashboardStore> windManagerProvider, Provider<AnalyticsHandler> analyticsManagerProvider, Provider<RootCoordinator> rootCoordinatorProvider, Provider<AndroidManager> androidManagerProvider, Provider<DetectorStore> detectorRepositoryProvider, Provider<NbaActionInjector> nbaReportingUseCaseProvider, Provider<NbaCtaUseCase> nbaCtaUseCaseProvider) { 
        return new DashboardModuleNbaReportingPresenterFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, androidManagerProvider, detectorRepositoryProvider, nbaReportingUseCaseProvider, nbaCtaUseCaseProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when the module returns null, since
     * the binding is not marked nullable.
     */
    public static NbaViewModelFactory proxyProvideNbaViewModelFactory(DashboardModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator, AndroidManager androidManager, DetectorStore detectorRepository, NbaActionInjector nbaReportingUseCase, NbaCtaUseCase nbaCtaUseCase) { 
        return Preconditions.checkNotNullFromProvides(instance.provideNbaViewModelFactory(windManager, analyticsManager, rootCoordinator, androidManager, detectorRepository, nbaReportingUseCase, nbaCtaUseCase));
    }
}
