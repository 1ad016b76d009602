package it.wind.valvoNix.flows.dashboard.agreementflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.arch.ArchBaseActivity_MembersInjector;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;

import javax.inject.Provider;

/**
 * Injects the base activity's root coordinator first, then this activity's view model factory.
 * Both come from fresh provider calls.
 */
public final class AgreementActivity_MembersInjector implements MembersInjector<AgreementActivity> {
  private final Provider<RootCoordinator> mRootCoordinatorProvider;

  private final Provider<AgreementViewModelFactory> mViewModelFactoryProvider;

  public AgreementActivity_MembersInjector(Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<AgreementViewModelFactory> mViewModelFactoryProvider) {
    this.mRootCoordinatorProvider = mRootCoordinatorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(AgreementActivity instance) {
    ArchBaseActivity_MembersInjector.injectMRootCoordinator(instance, mRootCoordinatorProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static MembersInjector<AgreementActivity> create(
      Provider<RootCoordinator> mRootCoordinatorProvider,
      Provider<AgreementViewModelFactory> mViewModelFactoryProvider) {
    return new AgreementActivity_MembersInjector(mRootCoordinatorProvider, mViewModelFactoryProvider);
  }

  /**
   * This writes the field directly, so mViewModelFactory must stay non-private.
   */
  public static void injectMViewModelFactory(AgreementActivity instance,
      AgreementViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
