/*
 * Adapts TopUp3Module's provide method to Dagger's Factory interface. It stores the module and one
 * Provider per dependency. get resolves all four providers in declaration order, then calls the
 * module method through the static proxy. create and the constructor build the same object, and
 * the proxy can also be called directly with values already in hand.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class TopUp3Module_ProvideTopUp3ViewModelFactoryFactory implements Factory<TopUp3ViewModelFactory> {

  private final TopUp3Module module;

  /**
   * Supplies the ValvoNixManager argument, the first one passed to the module method.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public TopUp3Module_ProvideTopUp3ViewModelFactoryFactory(TopUp3Module module,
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

  public static TopUp3Module_ProvideTopUp3ViewModelFactoryFactory create(TopUp3Module module,
      Provider<ValvoNixManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new TopUp3Module_ProvideTopUp3ViewModelFactoryFactory(module, windManagerProvider,
        androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static TopUp3ViewModelFactory proxyProvideTopUp3ViewModelFactory(TopUp3Module instance,
      ValvoNixManager valvoNixManager, AndroidManager androidManager,
      AnalyticsManager analyticsManager, RootCoordinator rootCoordinator) {
    // A null result from the module method throws NullPointerException with the message below
    // instead of entering the graph.
    return Preconditions.checkNotNull(
        instance.provideTopUp3ViewModelFactory(valvoNixManager, androidManager, analyticsManager,
            rootCoordinator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TopUp3ViewModelFactory get() {
    // Nothing is cached here: every get pulls fresh values from each provider and runs the module
    // method again, which builds a new TopUp3ViewModelFactory each time. Sharing one instance
    // needs a caching wrapper around this factory.
    return proxyProvideTopUp3ViewModelFactory(module,
        this.windManagerProvider.get(),
        this.androidManagerProvider.get(),
        this.analyticsManagerProvider.get(),
        this.rootCoordinatorProvider.get());
  }
}
