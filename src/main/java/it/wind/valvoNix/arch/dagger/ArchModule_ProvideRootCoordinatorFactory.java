/*
 * Builds a RootCoordinator through ArchModule.provideRootCoordinator, taking a Navigator and a
 * WindManager from the held providers at the moment get() is called. The providers are stored
 * unresolved, so neither dependency is fetched until a coordinator is requested.
 */
package it.wind.valvoNix.arch.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class ArchModule_ProvideRootCoordinatorFactory implements Factory<RootCoordinator> {
  private final ArchModule module;

  /**
   * Kept as a Provider so the Navigator is resolved lazily, once per get() call.
   */
  private final Provider<Navigator> rootNavigatorProvider;

  private final Provider<WindManager> windManagerProvider;

  public ArchModule_ProvideRootCoordinatorFactory(
      ArchModule module,
      Provider<Navigator> rootNavigatorProvider,
      Provider<WindManager> windManagerProvider) {
    this.module = module;
    this.rootNavigatorProvider = rootNavigatorProvider;
    this.windManagerProvider = windManagerProvider;
  }

  public static ArchModule_ProvideRootCoordinatorFactory create(
      ArchModule module,
      Provider<Navigator> rootNavigatorProvider,
      Provider<WindManager> windManagerProvider) {
    return new ArchModule_ProvideRootCoordinatorFactory(module, rootNavigatorProvider, windManagerProvider);
  }

  /**
   * Static entry point for arguments that are already resolved. It throws NullPointerException if
   * the module method returns null.
   */
  public static RootCoordinator proxyProvideRootCoordinator(
      ArchModule instance, Navigator rootNavigator, WindManager windManager) {
    return Preconditions.checkNotNull(
        instance.provideRootCoordinator(rootNavigator, windManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RootCoordinator get() {
    // Arguments are resolved in parameter order: the navigator first, then the WindManager.
    return proxyProvideRootCoordinator(module, rootNavigatorProvider.get(), windManagerProvider.get());
  }
}
