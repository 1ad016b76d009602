/*
 * A Dagger factory that produces an ObleLioFactory by calling createModule on a held
 * ModuleFactory. The module and four providers are fixed at construction. Each get call pulls a
 * fresh value from every provider and passes them, with the module, to the static
 * provideDetectorService, which rejects a null result. This class caches nothing itself, so each
 * get asks the module to create again.
 */
package app.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import detector.DetectorStore;
import oblelio.ObleLioFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.detectoronboarding.dagger.DetectorFlowScope")
public final class DetectorServiceFactory implements Factory<ObleLioFactory> {
  public final ModuleFactory module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<DetectorStore> detectorRepositoryProvider;

  public DetectorServiceFactory(ModuleFactory module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DetectorStore> detectorRepositoryProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.detectorRepositoryProvider = detectorRepositoryProvider;
  }

  @Override
  public ObleLioFactory get() {
    // Arguments are evaluated left to right, so the providers are queried in createModule's
    // parameter order. A provider that throws stops the call before the module is reached.
    return provideDetectorService(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), detectorRepositoryProvider.get());
  }

  public static DetectorServiceFactory create(ModuleFactory module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<DetectorStore> detectorRepositoryProvider) {
    return new DetectorServiceFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, detectorRepositoryProvider);
  }

  public static ObleLioFactory provideDetectorService(ModuleFactory instance,
      DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator, DetectorStore detectorRepository) {
    // checkNotNullFromProvides throws when createModule returns null, so this binding never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(instance.createModule(windManager, analyticsManager, rootCoordinator, detectorRepository));
  }
}
