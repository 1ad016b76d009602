/*
 * Dagger factory that gets a NotificationCenterViewModelFactory from
 * ZalsaViaModule.provideNbaCtaPresenter. Beyond the dashboard store, analytics handler and root
 * coordinator, it also needs the NBA call-to-action use case and the MainActivity. get resolves
 * all five and hands them with the module to the static proxy, which rejects a null result.
 */
package app.zalsavia.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics2.AnalyticsHandler;
import app.dashboard.state.DashboardStore;
import app.nba3.NbaCtaUseCase;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import app.viewmodel.factory2.NotificationCenterViewModelFactory;

import it.wind.valvoNix.flows.main.view.MainActivity;

import javax.inject.Provider;

/**
 * This class builds a NotificationCenterViewModelFactory through ZalsaViaModule. It does not
 * cache: scoped reuse comes from whatever wraps this factory.
 */
@ScopeMetadata("it.wind.dalvara.flows.news.zalsavia.dagger.ZalsaViaScope")
@QualifierMetadata
@DaggerGenerated
public final class NbaCtaPresenterFactory implements Factory<NotificationCenterViewModelFactory> {
  /**
   * Module whose provides method performs the construction; it is reused for every get call.
   */
  public final ZalsaViaModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  /**
   * The one dependency this factory has that the other two factories in this package lack.
   */
  public final Provider<NbaCtaUseCase> nbaCtaUseCaseProvider;

  public final Provider<MainActivity> contextProvider;

  public NbaCtaPresenterFactory(ZalsaViaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider,
      Provider<MainActivity> contextProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.nbaCtaUseCaseProvider = nbaCtaUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationCenterViewModelFactory get() {
    // Each call asks all five providers again, in the proxy's parameter order.
    return proxyProvideNbaCtaPresenter(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), nbaCtaUseCaseProvider.get(), contextProvider.get());
  }

  public static NbaCtaPresenterFactory create(ZalsaViaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<NbaCtaUseCase> nbaCtaUseCaseProvider, Provider<MainActivity> contextProvider) {
    return new NbaCtaPresenterFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, nbaCtaUseCaseProvider, contextProvider);
  }

  /**
   * Static entry point that lets component code call the module directly with dependencies it
   * already resolved.
   */
  public static NotificationCenterViewModelFactory proxyProvideNbaCtaPresenter(ZalsaViaModule instance,
      DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator, NbaCtaUseCase nbaCtaUseCase, MainActivity context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null instead of
    // letting the null be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideNbaCtaPresenter(windManager, analyticsManager, rootCoordinator, nbaCtaUseCase, context));
  }
}
