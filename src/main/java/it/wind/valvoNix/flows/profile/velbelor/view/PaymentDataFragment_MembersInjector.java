/*
 * Dagger members injector for PaymentDataFragment: it holds a provider for the view model factory
 * and, on injectMembers, writes one instance from it into the fragment's public field.
 */
package it.wind.valvoNix.flows.profile.velbelor.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.velbelor.viewmodel.factory.PaymentDataViewModelFactory;

import javax.inject.Provider;

public final class PaymentDataFragment_MembersInjector implements MembersInjector<PaymentDataFragment> {
  private final Provider<PaymentDataViewModelFactory> mViewModelFactoryProvider;

  public PaymentDataFragment_MembersInjector(
      Provider<PaymentDataViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentDataFragment> create(
      Provider<PaymentDataViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentDataFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentDataFragment instance) {
    // Each call asks the provider again, so whether fragments share one factory depends on the
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(PaymentDataFragment instance,
      PaymentDataViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
