/*
 * Adapts AbroadModule's provides method to Dagger's Provider interface, so the component can ask
 * for an AbroadViewModelFactory on demand. An instance holds the module and one provider per
 * dependency. get pulls a value from each provider and hands them to the static proxy method,
 * which calls the module and rejects a null result. create and the constructor are two
 * interchangeable ways to build it.
 */
package it.wind.valvoNix.flows.offer.abroadflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.offer.abroadflow.viewmodel.factory.AbroadViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AbroadModule_ProvideAbroadViewModelFactoryFactory
    implements Factory<AbroadViewModelFactory> {
  private final AbroadModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public AbroadModule_ProvideAbroadViewModelFactoryFactory(
      AbroadModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public AbroadViewModelFactory get() {
    // The providers are queried on every call, in the order manager, analytics, coordinator;
    // whether those objects are shared depends on their own bindings.
    return proxyProvideAbroadViewModelFactory(
        module,
        windManagerProvider.get(),
        analyticsManagerProvider.get(),
        rootCoordinatorProvider.get());
  }

  public static AbroadModule_ProvideAbroadViewModelFactoryFactory create(
      AbroadModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AbroadModule_ProvideAbroadViewModelFactoryFactory(
        module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static AbroadViewModelFactory proxyProvideAbroadViewModelFactory(
      AbroadModule instance,
      ValvoNixManager windManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the fragments.
    return Preconditions.checkNotNull(
        instance.provideAbroadViewModelFactory(windManager, analyticsManager, rootCoordinator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
