/*
 * Dagger factory that gets an UploadDocumentCardViewModelFactory from
 * ZalsaViaModule.provideNewsPresenter. It needs only the dashboard store, analytics handler and
 * root coordinator, with no activity. get fetches those three and passes them with the module to
 * the static proxy, which fails fast on a null result.
 */
package app.zalsavia.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.viewmodel.factory2.UploadDocumentCardViewModelFactory;

import javax.inject.Provider;

/**
 * This class builds an UploadDocumentCardViewModelFactory through ZalsaViaModule. It does not
 * cache: scoped reuse comes from whatever wraps this factory.
 */
@ScopeMetadata("it.wind.dalvara.flows.news.zalsavia.dagger.ZalsaViaScope")
@QualifierMetadata
@DaggerGenerated
public final class NewsPresenterFactory implements Factory<UploadDocumentCardViewModelFactory> {
  /**
   * Module that performs the construction; the same instance is used on every call.
   */
  public final ZalsaViaModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public NewsPresenterFactory(ZalsaViaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public UploadDocumentCardViewModelFactory get() {
    // The three providers are queried again on each call before delegating.
    return proxyProvideNewsPresenter(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static NewsPresenterFactory create(ZalsaViaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new NewsPresenterFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  /**
   * Static, so generated component code can call the module without going through this factory
   * instance.
   */
  public static UploadDocumentCardViewModelFactory proxyProvideNewsPresenter(
      ZalsaViaModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNewsPresenter(windManager, analyticsManager, rootCoordinator));
  }
}
