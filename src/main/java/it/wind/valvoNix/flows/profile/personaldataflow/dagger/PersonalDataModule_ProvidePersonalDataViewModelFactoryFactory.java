/*
 * Dagger factory that turns the module's static provides method into a Factory. get resolves the
 * manager, analytics and root coordinator providers and calls through
 * proxyProvidePersonalDataViewModelFactory. The proxy wraps the module's result in a null check,
 * so a null return fails at once with a NullPointerException carrying the message shown, rather
 * than later when the value is used.
 */
package it.wind.valvoNix.flows.profile.personaldataflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.profile.personaldataflow.viewmodel.factory.PersonalDataViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory implements Factory<PersonalDataViewModelFactory> {
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public PersonalDataViewModelFactory get() {
    // Each call pulls a value from every provider and yields a new PersonalDataViewModelFactory.
    return proxyProvidePersonalDataViewModelFactory(windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory create(
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new PersonalDataModule_ProvidePersonalDataViewModelFactoryFactory(windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Public static entry point, so generated code can reach the module's package-level static
   * provides method.
   */
  public static PersonalDataViewModelFactory proxyProvidePersonalDataViewModelFactory(
      ValvoNixManager windManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(PersonalDataModule.providePersonalDataViewModelFactory(windManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
