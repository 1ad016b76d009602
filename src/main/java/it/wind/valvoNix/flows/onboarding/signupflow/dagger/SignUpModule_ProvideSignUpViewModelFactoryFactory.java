/*
 * Supplies the sign-up view model factory on demand by pulling a WindManager, an AnalyticsManager
 * and a RootCoordinator from their providers and passing them to
 * SignUpModule.provideSignUpViewModelFactory. Each get call asks all three providers again and
 * calls the module method again, and this class keeps no cached instance of its own.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory.SignUpViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class SignUpModule_ProvideSignUpViewModelFactoryFactory
    implements Factory<SignUpViewModelFactory> {
  private final SignUpModule module;

  private final Provider<WindManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public SignUpModule_ProvideSignUpViewModelFactoryFactory(
      SignUpModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  public static SignUpModule_ProvideSignUpViewModelFactoryFactory create(
      SignUpModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new SignUpModule_ProvideSignUpViewModelFactoryFactory(
        module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static path that calls the module method directly and rejects a null result by throwing with
   * the message below, so a null factory never reaches a fragment that is being injected.
   */
  public static SignUpViewModelFactory proxyProvideSignUpViewModelFactory(
      SignUpModule instance,
      WindManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(
        instance.provideSignUpViewModelFactory(windManager, analyticsManager, rootCoordinator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignUpViewModelFactory get() {
    // Dependencies are resolved in argument order (WindManager, then AnalyticsManager, then
    // RootCoordinator), and all three are fetched before the module method runs.
    return proxyProvideSignUpViewModelFactory(
        module,
        windManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }
}
