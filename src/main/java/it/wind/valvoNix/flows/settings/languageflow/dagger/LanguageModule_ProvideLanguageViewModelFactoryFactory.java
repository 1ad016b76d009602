/*
 * Dagger factory that yields the LanguageViewModelFactory through LanguageModule's provider
 * method. It keeps the module and one Provider per dependency. get() resolves each Provider at
 * call time and passes the values through the static proxy, which calls the module and rejects a
 * null result.
 */
package it.wind.valvoNix.flows.settings.languageflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.settings.languageflow.viewmodel.factory.LanguageViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class LanguageModule_ProvideLanguageViewModelFactoryFactory implements Factory<LanguageViewModelFactory> {
  private final LanguageModule module;

  private final Provider<WindManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public LanguageModule_ProvideLanguageViewModelFactoryFactory(LanguageModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static LanguageModule_ProvideLanguageViewModelFactoryFactory create(LanguageModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new LanguageModule_ProvideLanguageViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Lets a caller that already has the four values skip the Providers; checkNotNull throws a
   * NullPointerException with the given message if the module returns null, while the parameters
   * themselves are not checked here.
   */
  public static LanguageViewModelFactory proxyProvideLanguageViewModelFactory(LanguageModule instance,
      WindManager windManager, AndroidManager androidManager, AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    return Preconditions.checkNotNull(instance.provideLanguageViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LanguageViewModelFactory get() {
    // Each call reads fresh values from the four Providers in constructor order and runs the
    // module method again, so without an outer scope every get() yields a new
    // LanguageViewModelFactory.
    return proxyProvideLanguageViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }
}
