/*
 * Wraps AccountModule.provideAccountPresenter as a Factory so the graph can request a
 * LandingViewModelFactory on demand. get() resolves each of the four dependency providers at call
 * time and passes the values through proxyProvide, which calls the module and refuses a null
 * result. create is a static shortcut for the constructor.
 */
package account.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.landing.viewmodel.LandingViewModelFactory;
import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.androidmanager.AndroidManager;
import analytics2.AnalyticsHandler;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.myline.account.dagger.AccountFlowScope")
public final class AccountModuleFactory implements Factory<LandingViewModelFactory> {
  /**
   * This is the module whose provider method gets invoked. The factory holds no other state, so
   * each get() asks the module again.
   */
  public final AccountModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public AccountModuleFactory(AccountModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    this.module = module;
    this.windManagerProvider = windManagerProvider;
    this.androidManagerProvider = androidManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
  }

  @Override
  public LandingViewModelFactory get() {
    // Providers are read in the order of the module method's parameters. Each get() fetches fresh
    // values from them, so any caching comes from the providers themselves.
    return proxyProvide(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static AccountModuleFactory create(AccountModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    return new AccountModuleFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static LandingViewModelFactory proxyProvide(AccountModule instance,
      DashboardStore windManager, AndroidManager androidManager, AnalyticsHandler analyticsManager,
      RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returned null,
    // so callers never receive a null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPresenter(windManager, androidManager, analyticsManager, rootCoordinator));
  }
}
