/*
 * Factory through which a component obtains AccountModule's view-model factory. It holds one
 * provider per dependency. Each get() pulls current values from those providers and passes them to
 * the module method. get() calls the module every time, so any reuse within AccountFlowScope has
 * to come from the code that holds this factory.
 */
package it.wind.valvoNix.flows.myline.account.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AccountModule_ProvideAccountViewModelFactoryFactory implements Factory<AccountViewModelFactory> {
  private final AccountModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AccountModule_ProvideAccountViewModelFactoryFactory(AccountModule module,
      Provider<ValvoNixManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Static entry that matches the constructor; it only stores the module and the providers and
   * resolves nothing yet.
   */
  public static AccountModule_ProvideAccountViewModelFactoryFactory create(AccountModule module,
      Provider<ValvoNixManager> windManagerProvider, Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AccountModule_ProvideAccountViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Calls the module method with dependencies that are already resolved. checkNotNull throws a
   * NullPointerException with the given message if the module returns null, so a null factory
   * never reaches a fragment.
   */
  public static AccountViewModelFactory proxyProvideAccountViewModelFactory(AccountModule instance,
      ValvoNixManager valvoNixManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(instance.provideAccountViewModelFactory(valvoNixManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountViewModelFactory get() {
    // Dependencies are resolved in parameter order: ValvoNixManager, AndroidManager,
    // AnalyticsManager, then RootCoordinator. A provider that throws stops the call before the
    // module method runs.
    return proxyProvideAccountViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
