/*
 * Injects dependencies into SingleNewCreditCardFragment. It holds a Provider of
 * TopUpViewModelFactory, and injectMembers asks it for an instance and writes that into the
 * fragment's public mViewModelFactory field. The static injectMViewModelFactory does only the
 * field write, so a caller that already has a factory can set it without going through a Provider.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SingleNewCreditCardFragment_MembersInjector implements MembersInjector<SingleNewCreditCardFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public SingleNewCreditCardFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SingleNewCreditCardFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new SingleNewCreditCardFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleNewCreditCardFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SingleNewCreditCardFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
