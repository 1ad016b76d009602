/*
 * Fills the mViewModelFactory field of an ElmeLinThankYouPageFragment. injectMembers takes a fresh
 * value from the provider on each call and hands it to the static setter. The static setter
 * assigns the public field directly.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class ElmeLinThankYouPageFragment_MembersInjector implements MembersInjector<ElmeLinThankYouPageFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public ElmeLinThankYouPageFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ElmeLinThankYouPageFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new ElmeLinThankYouPageFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinThankYouPageFragment instance) {
    // Each call asks the provider again, so whether fragments share a factory depends on that
    // provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ElmeLinThankYouPageFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
