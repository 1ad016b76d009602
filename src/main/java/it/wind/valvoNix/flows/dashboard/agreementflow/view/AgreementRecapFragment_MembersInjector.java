/*
 * Fills AgreementRecapFragment's one injected field. injectMembers takes a view model factory from
 * the provider and writes it through the static injectMViewModelFactory. That method sets the
 * public field directly and can also be called on its own with an existing factory.
 */
package it.wind.valvoNix.flows.dashboard.agreementflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.agreementflow.viewmodel.factory.AgreementViewModelFactory;

import javax.inject.Provider;

public final class AgreementRecapFragment_MembersInjector implements MembersInjector<AgreementRecapFragment> {
  private final Provider<AgreementViewModelFactory> mViewModelFactoryProvider;

  public AgreementRecapFragment_MembersInjector(
      Provider<AgreementViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Unlike the activity's injector, this sets no base-class members.
   */
  @Override
  public void injectMembers(AgreementRecapFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static MembersInjector<AgreementRecapFragment> create(
      Provider<AgreementViewModelFactory> mViewModelFactoryProvider) {
    return new AgreementRecapFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(AgreementRecapFragment instance,
      AgreementViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
