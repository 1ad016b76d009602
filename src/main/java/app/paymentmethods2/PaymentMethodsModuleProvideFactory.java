/*
 * Supplies WindViewModelFactory instances by resolving four providers and calling
 * PaymentMethodsModule.provideManager. get reads each provider and passes the values through
 * proxyProvideManager, which rejects a null result. The class keeps no instance itself, so each
 * get call builds a new factory.
 */
package app.paymentmethods2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.dashboard.state.DashboardStore;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.androidmanager.AndroidManager;
import app.wind.viewmodel.WindViewModelFactory;
import analytics2.AnalyticsHandler;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("it.wind.dalvara.flows.profile.paymentmethodsflow.dagger.PaymentMethodsFlowScope")
public final class PaymentMethodsModuleProvideFactory implements Factory<WindViewModelFactory> {
  /**
   * The module whose provideManager method does the actual construction.
   */
  public final PaymentMethodsModule module;

  public final Provider<DashboardStore> windManagerProvider;

  public final Provider<AndroidManager> androidManagerProvider;

  public final Provider<AnalyticsHandler> analyticsManagerProvider;

  public final Provider<RootCoordinator> rootCoordinatorProvider;

  public PaymentMethodsModuleProvideFactory(PaymentMethodsModule module,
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
  public WindViewModelFactory get() {
    // Provider values are read fresh on each call, in the same order as provideManager's
    // parameters.
    return proxyProvideManager(module, windManagerProvider.get(), androidManagerProvider.get(), analyticsManagerProvider.get(), rootCoordinatorProvider.get());
  }

  public static PaymentMethodsModuleProvideFactory create(PaymentMethodsModule module,
      Provider<DashboardStore> windManagerProvider,
      Provider<AndroidManager> androidManagerProvider,
      Provider<AnalyticsHandler> analyticsManagerProvider,
      Provider<RootCoordinator> rootCoordinatorProvider) {
    // Static entry point with the same effect as calling the constructor.
    return new PaymentMethodsModuleProvideFactory(module, windManagerProvider, androidManagerProvider, analyticsManagerProvider, rootCoordinatorProvider);
  }

  public static WindViewModelFactory proxyProvideManager(PaymentMethodsModule instance,
      DashboardStore windManager, AndroidManager androidManager,
      AnalyticsHandler analyticsManager, RootCoordinator rootCoordinator) {
    // checkNotNullFromProvides throws a NullPointerException if provideManager returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideManager(windManager, androidManager, analyticsManager, rootCoordinator));
  }
}
