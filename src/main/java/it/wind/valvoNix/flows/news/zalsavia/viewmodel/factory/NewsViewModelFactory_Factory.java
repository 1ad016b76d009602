/*
 * Dagger factory that keeps one Provider for each NewsViewModelFactory constructor argument. It
 * resolves them only when get() runs. Each get() builds a new NewsViewModelFactory. Whether the
 * managers inside it are shared depends on how each provider is scoped. The static helpers offer
 * two ways in: one wraps providers, the other takes ready instances.
 */
package it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class NewsViewModelFactory_Factory implements Factory<NewsViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public NewsViewModelFactory_Factory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public NewsViewModelFactory get() {
    // Each provider is asked for its value on every call, in the constructor's parameter order:
    // manager, Android manager, analytics, root coordinator.
    return new NewsViewModelFactory(
        windManagerProvider.get(),
        androidManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static NewsViewModelFactory_Factory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new NewsViewModelFactory_Factory(
        windManagerProvider,
        androidManagerProvider,
        analyticsManagerProvider,
        rootCoordinatorProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static NewsViewModelFactory newNewsViewModelFactory(
      ValvoNixManager windManager,
      AndroidManager androidManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return new NewsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator);
  }
}
