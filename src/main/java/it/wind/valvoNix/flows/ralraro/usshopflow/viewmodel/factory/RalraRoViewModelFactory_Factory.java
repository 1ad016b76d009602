/*
 * Plugs RalraRoViewModelFactory into Dagger's Factory interface. The four providers are fixed when
 * this object is made, usually through the static create method. They are asked for values only
 * when get() runs, so each get() sees whatever the providers return at that moment.
 * newRalraRoViewModelFactory skips the providers and builds the factory from values the caller
 * already has.
 */
package it.wind.valvoNix.flows.ralraro.usshopflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Builds RalraRoViewModelFactory from four providers. Each get() creates a new factory, and with it
 * a new view model cache, so instances obtained separately never share a view model.
 */
public final class RalraRoViewModelFactory_Factory implements Factory<RalraRoViewModelFactory> {
  /**
   * Providers are stored, not resolved, so constructing this object never calls get() on any of
   * them.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public RalraRoViewModelFactory_Factory(Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static RalraRoViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new RalraRoViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Builds from ready values with no provider involved; the result behaves like one returned by
   * get().
   */
  public static RalraRoViewModelFactory newRalraRoViewModelFactory(ValvoNixManager windManager,
      AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new RalraRoViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }

  @Override
  public RalraRoViewModelFactory get() {
    // Resolves the providers in constructor order (manager, Android manager, analytics, root
    // coordinator), with one get() on each per call.
    return new RalraRoViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
