/*
 * Dagger Factory that produces the MyTicketViewModelFactory by calling
 * MyTicketModule.provideMyTicketViewModelFactory. An instance keeps the module and four providers.
 * Each get() reads one value from each provider and hands them, with the module, to the static
 * proxy method. That method calls the module and rejects a null result. The static create() only
 * wraps the module and providers, and no result is cached in this class.
 */
package it.wind.valvoNix.flows.myticket.myticketflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.myticket.myticketflow.viewmodel.factory.MyTicketViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class MyTicketModule_ProvideMyTicketViewModelFactoryFactory implements Factory<MyTicketViewModelFactory> {
  private final MyTicketModule module;

  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public MyTicketModule_ProvideMyTicketViewModelFactoryFactory(MyTicketModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public MyTicketViewModelFactory get() {
    // Every call queries all four providers again and runs the module method again, so each call
    // returns a new factory unless something above this class caches the result.
    return proxyProvideMyTicketViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static MyTicketModule_ProvideMyTicketViewModelFactoryFactory create(MyTicketModule module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new MyTicketModule_ProvideMyTicketViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static MyTicketViewModelFactory proxyProvideMyTicketViewModelFactory(
      MyTicketModule instance, ValvoNixManager windManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    // The module method is not marked @Nullable, so a null return is refused here: checkNotNull
    // throws a NullPointerException carrying this message instead of letting null reach the
    // injected fragments.
    return Preconditions.checkNotNull(instance.provideMyTicketViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
