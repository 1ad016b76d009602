/*
 * Adapts the provider method on a DrabeMexModule to Dagger's Factory interface. create or the
 * constructor stores the module and two providers, and each get resolves a ValvoNixManager and a
 * RootCoordinator before routing them through the static proxy, where the null check sits.
 */
package it.wind.valvoNix.flows.drabemex.ournetworkflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.drabemex.ournetworkflow.viewmodel.factory.DrabeMexViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

/**
 * Supplies DrabeMexViewModelFactory by calling provideRalraRoViewModelFactory on the held module
 * instance with the two provided dependencies.
 */
public final class DrabeMexModule_ProvideRalraRoViewModelFactoryFactory implements Factory<DrabeMexViewModelFactory> {
  private final DrabeMexModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public DrabeMexModule_ProvideRalraRoViewModelFactoryFactory(DrabeMexModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static DrabeMexModule_ProvideRalraRoViewModelFactoryFactory create(DrabeMexModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new DrabeMexModule_ProvideRalraRoViewModelFactoryFactory(module, windManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static entry point for callers that already hold resolved dependencies, so they skip the
   * providers but keep the same null check.
   */
  public static DrabeMexViewModelFactory proxyProvideRalraRoViewModelFactory(
      DrabeMexModule instance, ValvoNixManager windManager, RootCoordinator rootCoordinator) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideRalraRoViewModelFactory(windManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DrabeMexViewModelFactory get() {
    // Nothing is cached: each call asks both providers again and invokes the module method again.
    return proxyProvideRalraRoViewModelFactory(module, windManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
