/*
 * Produces the news details view model factory on demand for the injection graph. It keeps the
 * module and one provider per manager. Each get call pulls a value from every provider and passes
 * them, in the module method's parameter order, through the static proxy. The proxy calls the
 * module and rejects a null result. The static create method builds an instance from the module
 * and providers without exposing anything else.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.androidmanager.AndroidManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory.NewsDetailsViewModelFactory;
import it.wind.valvoNix.windmanager.WindManager;

import javax.inject.Provider;

public final class NewsDetailsModule_ProvideNewsViewModelFactoryFactory implements Factory<NewsDetailsViewModelFactory> {
  private final NewsDetailsModule module;

  private final Provider<WindManager> windManagerProvider;

  private final Provider<AndroidManager> androidManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  public NewsDetailsModule_ProvideNewsViewModelFactoryFactory(
      NewsDetailsModule module,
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

  @Override
  public NewsDetailsViewModelFactory get() {
    // Providers are read again on every call, so any reuse of the resulting factory has to be
    // arranged outside this class.
    return proxyProvideNewsViewModelFactory(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static NewsDetailsModule_ProvideNewsViewModelFactoryFactory create(NewsDetailsModule module,
      Provider<WindManager> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new NewsDetailsModule_ProvideNewsViewModelFactoryFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static NewsDetailsViewModelFactory proxyProvideNewsViewModelFactory(
      NewsDetailsModule instance,
      WindManager windManager,
      AndroidManager androidManager,
      AnalyticsManager analyticsManager,
      RootCoordinator rootCoordinator) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so get and this proxy never hand null to a caller.
    return Preconditions.checkNotNull(instance.provideNewsViewModelFactory(windManager, androidManager, analyticsManager, rootCoordinator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
