/*
 * Dagger factory that gets a NotificationPermissionBottomSheetViewModelFactory from
 * ZalsaViaModule.provideMainActivityPresenter. get draws a dashboard store, an analytics handler,
 * a root coordinator and the MainActivity from their providers. It passes them with the module to
 * the static proxy, which rejects a null result.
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
import app.viewmodel.factory2.NotificationPermissionBottomSheetViewModelFactory;

import it.wind.valvoNix.flows.main.view.MainActivity;

import javax.inject.Provider;

/**
 * This class builds a NotificationPermissionBottomSheetViewModelFactory through ZalsaViaModule. It
 * does not cache: scoped reuse comes from whatever wraps this factory.
 */
@ScopeMetadata("it.wind.dalvara.flows.news.zalsavia.dagger.ZalsaViaScope")
@QualifierMetadata
@DaggerGenerated
public final class MainActivityPresenterFactory implements Factory<NotificationPermissionBottomSheetViewModelFactory> {
  /**
   * Module whose provides method does the actual construction; the same module instance serves
   * every get call.
   */
  public final ZalsaViaModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public final Provider<MainActivity> contextProvider;

  public MainActivityPresenterFactory(ZalsaViaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider, Provider<MainActivity> contextProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationPermissionBottomSheetViewModelFactory get() {
    // All four providers are asked again on every call, in the order the proxy takes its
    // arguments.
    return proxyProvideMainActivityPresenter(module, windManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get(), contextProvider.get());
  }

  public static MainActivityPresenterFactory create(ZalsaViaModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider, Provider<MainActivity> contextProvider) {
    return new MainActivityPresenterFactory(module, windManagerProvider, analyticsManagerProvider, rootCoordinatorProvider, contextProvider);
  }

  /**
   * Static, so component code that already holds the dependencies can call the module without this
   * factory object.
   */
  public static NotificationPermissionBottomSheetViewModelFactory proxyProvideMainActivityPresenter(
      ZalsaViaModule instance, DashboardStore windManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator, MainActivity context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches injected code.
    return Preconditions.checkNotNullFromProvides(instance.provideMainActivityPresenter(windManager, analyticsManager, rootCoordinator, context));
  }
}
