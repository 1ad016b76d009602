/*
 * Factory for AgreementViewModelFactory that holds the module and three providers. Each get call
 * pulls a root coordinator, an analytics manager and a ValvoNixManager from the providers. It
 * passes them to the module's provide method through proxyProvideAgreementViewModelFactory, which
 * rejects a null result. Nothing here stores the result, so every get call runs the provide method
 * again. create is a static shortcut for the constructor.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import it.wind.valvoNix.analyticsmanager.AnalyticsManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;
import it.wind.valvoNix.managers.ValvoNixManager;

import javax.inject.Provider;

public final class AgreementModule_ProvideAgreementViewModelFactoryFactory implements Factory<AgreementViewModelFactory> {
  private final AgreementModule module;

  private final Provider<RootCoordinator> rootCoordinatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the ValvoNixManager argument.
   */
  private final Provider<ValvoNixManager> windManagerProvider;

  public AgreementModule_ProvideAgreementViewModelFactoryFactory(AgreementModule module,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    this.module = module;
    this.rootCoordinatorProvider = rootCoordinatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.windManagerProvider = windManagerProvider;
  }

  /**
   * Providers are read in the module method's parameter order: root coordinator, analytics
   * manager, then manager.
   */
  @Override
  public AgreementViewModelFactory get() {
    return proxyProvideAgreementViewModelFactory(module, rootCoordinatorProvider.get(), analyticsManagerProvider.get(), windManagerProvider.get());
  }

  public static AgreementModule_ProvideAgreementViewModelFactoryFactory create(AgreementModule module,
      Provider<RootCoordinator> rootCoordinatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ValvoNixManager> windManagerProvider) {
    return new AgreementModule_ProvideAgreementViewModelFactoryFactory(module, rootCoordinatorProvider, analyticsManagerProvider, windManagerProvider);
  }

  /**
   * Static so a caller that already has all three dependencies can skip the providers.
   * Preconditions.checkNotNull throws a NullPointerException carrying the given message if the
   * module returns null.
   */
  public static AgreementViewModelFactory proxyProvideAgreementViewModelFactory(
      AgreementModule instance, RootCoordinator rootCoordinator, AnalyticsManager analyticsManager,
      ValvoNixManager windManager) {
    return Preconditions.checkNotNull(instance.provideAgreementViewModelFactory(rootCoordinator, analyticsManager, windManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
