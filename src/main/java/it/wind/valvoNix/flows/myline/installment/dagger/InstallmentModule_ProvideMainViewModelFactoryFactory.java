/*
 * Factory that builds an InstallmentViewModelFactory on demand by pulling each dependency from its
 * Provider and passing them to InstallmentModule.provideMainViewModelFactory. get() resolves the
 * three providers on every call and then goes through the static proxy, which rejects a null
 * result. The class caches nothing itself, so each get() calls the module method again.
 */
package it.wind.valvoNix.flows.myline.installment.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.installment.viewmodel.factory.InstallmentViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class InstallmentModule_ProvideMainViewModelFactoryFactory implements Factory<InstallmentViewModelFactory> {
  /**
   * Module instance whose provide method is invoked; it is kept for reuse on every get().
   */
  private final InstallmentModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public InstallmentModule_ProvideMainViewModelFactoryFactory(InstallmentModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public InstallmentViewModelFactory get() {
    // Providers are read in argument order (manager, analytics, root coordinator) on each call, so
    // an unscoped provider hands over a fresh value every time.
    return proxyProvideMainViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static InstallmentModule_ProvideMainViewModelFactoryFactory create(InstallmentModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Static creation point taking the same arguments as the constructor; it only stores the
    // providers and resolves none of them.
    return new InstallmentModule_ProvideMainViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static InstallmentViewModelFactory proxyProvideMainViewModelFactory(
      InstallmentModule instance, ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Preconditions.checkNotNull throws with this message if the module method returns null,
    // because that @Provides method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideMainViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
