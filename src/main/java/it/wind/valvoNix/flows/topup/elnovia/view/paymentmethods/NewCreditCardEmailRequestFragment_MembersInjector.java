/*
 * Sets the email request fragment's mViewModelFactory field. create wraps a Provider, and
 * injectMembers takes the provider's value at call time and passes it to the static setter, which
 * assigns the field directly. That direct assignment requires the fragment field to be accessible
 * from this package.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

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
    // Each injection calls get on the provider, so the fragment receives whatever the provider
    // returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NewCreditCardEmailRequestFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    // A plain field write with no null check; a null factory is stored as is.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
