/*
 * Wraps ForgotPswModule's provider method as a Factory. Each get() pulls a WindManager, an
 * AnalyticsManager and a RootCoordinator from their providers and hands them to the module method,
 * then rejects a null result. It keeps no instance of its own, so each get() call builds a new
 * ForgotPswViewModelFactory.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.viewmodel.factory.ForgotPswViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class ForgotPswModule_ProvideForgotPswViewModelFactoryFactory implements Factory<ForgotPswViewModelFactory> {
  private final ForgotPswModule module;

  private final Provider<WindManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public ForgotPswModule_ProvideForgotPswViewModelFactoryFactory(ForgotPswModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public ForgotPswViewModelFactory get() {
    // Dependencies are resolved when get() is called, not at construction, so each call asks the
    // three providers again.
    return proxyProvideForgotPswViewModelFactory(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  /**
   * Static constructor that only wraps the given module and providers; it calls none of them until
   * get().
   */
  public static ForgotPswModule_ProvideForgotPswViewModelFactoryFactory create(ForgotPswModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new ForgotPswModule_ProvideForgotPswViewModelFactoryFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static ForgotPswViewModelFactory proxyProvideForgotPswViewModelFactory(ForgotPswModule instance,
      WindManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(instance.provideForgotPswViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
