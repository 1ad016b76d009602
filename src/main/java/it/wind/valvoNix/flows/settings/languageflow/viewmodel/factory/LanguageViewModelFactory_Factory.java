/*
 * Dagger factory for LanguageViewModelFactory's @Inject constructor. It stores one Provider per
 * constructor argument and builds a new LanguageViewModelFactory on every get(). The static create
 * and newLanguageViewModelFactory methods let callers build either this factory or its product
 * without calling the constructor.
 */
package it.wind.valvoNix.flows.settings.languageflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class LanguageViewModelFactory_Factory implements Factory<LanguageViewModelFactory> {
  private final Provider<WindManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public LanguageViewModelFactory_Factory(Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static LanguageViewModelFactory_Factory create(Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new LanguageViewModelFactory_Factory(windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Direct construction for callers that already hold the four values; no null checks are added.
   */
  public static LanguageViewModelFactory newLanguageViewModelFactory(WindManager windManager,
      AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new LanguageViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }

  @Override
  public LanguageViewModelFactory get() {
    // Nothing is cached here: each get() resolves all four Providers and returns a separate
    // instance, so two callers get two separate view-model caches unless a scope wraps this
    // factory.
    return new LanguageViewModelFactory(windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
