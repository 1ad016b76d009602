/*
 * Builds SignUpViewModelFactory for Dagger from three providers. get reads each provider at call
 * time and returns a new SignUpViewModelFactory on every call, so each result carries its own view
 * model cache. create only stores the providers, while newSignUpViewModelFactory builds a factory
 * straight from instances that are already available.
 */
package it.wind.valvoNix.flows.onboarding.signupflow.viewmodel.factory;

import dagger.internal.Factory;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class SignUpViewModelFactory_Factory implements Factory<SignUpViewModelFactory> {
  private final Provider<WindManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public SignUpViewModelFactory_Factory(
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public SignUpViewModelFactory get() {
    // Providers are read on each get rather than once, so each factory receives whatever the
    // providers return at that moment.
    return new SignUpViewModelFactory(
        windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static SignUpViewModelFactory_Factory create(
      Provider<WindManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new SignUpViewModelFactory_Factory(
        windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static SignUpViewModelFactory newSignUpViewModelFactory(
      WindManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Skips the providers entirely; callers that already hold all three instances build the
    // factory directly.
    return new SignUpViewModelFactory(windManager, analyticsManager, rootCoordinator);
  }
}
