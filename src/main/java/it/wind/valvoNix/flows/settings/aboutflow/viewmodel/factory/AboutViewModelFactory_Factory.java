/*
 * Builds AboutViewModelFactory objects for dependency injection. The constructor stores one
 * provider per factory argument, and get pulls a value from each provider to construct a new
 * factory. Because every get constructs a fresh AboutViewModelFactory, each result keeps its own
 * separately cached view model. The two static methods cover the same work without an existing
 * instance: create wraps providers, and newAboutViewModelFactory takes ready values.
 */
package it.wind.valvoNix.flows.settings.aboutflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class AboutViewModelFactory_Factory implements Factory<AboutViewModelFactory> {
  private final Provider<WindManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AboutViewModelFactory_Factory(Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public AboutViewModelFactory get() {
    // Arguments follow the constructor's parameter order, and the four types all differ, so a
    // swapped argument fails to compile instead of injecting the wrong manager.
    return new AboutViewModelFactory(
        windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static AboutViewModelFactory_Factory create(
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AboutViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Skips the providers entirely, so no Provider.get call happens and the caller supplies every
   * dependency.
   */
  public static AboutViewModelFactory newAboutViewModelFactory(WindManager windManager,
      AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new AboutViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
