/*
 * Sets the view-model factory field on a SingleBillingAccountListFragment from a provider.
 * injectMembers takes one factory from the provider and hands it to the static setter. That setter
 * writes the public field, which the fragment later reads in bindViewModel.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SingleBillingAccountListFragment_MembersInjector implements MembersInjector<SingleBillingAccountListFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public SingleBillingAccountListFragment_MembersInjector(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SingleBillingAccountListFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new SingleBillingAccountListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleBillingAccountListFragment instance) {
    // One provider lookup per injected fragment; reuse of the factory depends on the provider's
    // own scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SingleBillingAccountListFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
