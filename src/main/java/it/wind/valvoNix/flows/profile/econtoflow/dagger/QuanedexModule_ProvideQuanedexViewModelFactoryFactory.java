/*
 * Lets Dagger reach the static module method in two ways. One is through a Provider: call create
 * with providers and then get. The other is a direct call to proxyProvideQuanedexViewModelFactory
 * with values already resolved.
 */
package it.wind.valvoNix.flows.profile.econtoflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.econtoflow.viewmodel.factory.QuanedexViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Supplies QuanedexViewModelFactory by calling QuanedexModule.provideQuanedexViewModelFactory. Each
 * get() resolves the three providers and calls that method again, so this class adds no caching of
 * its own.
 */
public final class QuanedexModule_ProvideQuanedexViewModelFactoryFactory implements Factory<QuanedexViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public QuanedexModule_ProvideQuanedexViewModelFactoryFactory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static QuanedexModule_ProvideQuanedexViewModelFactoryFactory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Construction only stores the providers, and nothing is resolved until get.
    return new QuanedexModule_ProvideQuanedexViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static QuanedexViewModelFactory proxyProvideQuanedexViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNull turns a null result from the module method into a NullPointerException carrying
    // the given message, instead of letting null reach an injection site. The module method as
    // written always returns a new object, so the check passes.
    return Preconditions.checkNotNull(QuanedexModule.provideQuanedexViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuanedexViewModelFactory get() {
    // The providers are resolved in the module method's parameter order: ValvoNixManager, then
    // AnalyticsManager, then RootCoordinator.
    return proxyProvideQuanedexViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
