/*
 * Dagger members injector for NewCreditCardEmailRequestFragment: it stores a single
 * TopUpViewModelFactory provider, and each injectMembers call takes get() from it and writes the
 * value into the fragment's mViewModelFactory field.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.paymentmethods;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class NewCreditCardEmailRequestFragment_MembersInjector implements MembersInjector<NewCreditCardEmailRequestFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public NewCreditCardEmailRequestFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NewCreditCardEmailRequestFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new NewCreditCardEmailRequestFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewCreditCardEmailRequestFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NewCreditCardEmailRequestFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    // Direct field write, so the target field must not be private for this injector to compile.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
