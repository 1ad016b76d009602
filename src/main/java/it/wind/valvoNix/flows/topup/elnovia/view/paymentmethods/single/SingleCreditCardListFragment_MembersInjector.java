/*
 * Sets the view-model factory field on a SingleCreditCardListFragment from a provider.
 * injectMembers fetches one factory per call and passes it to the static setter. The setter
 * assigns the public field that bindViewModel later uses to create SingleTopUpViewModel.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SingleCreditCardListFragment_MembersInjector implements MembersInjector<SingleCreditCardListFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public SingleCreditCardListFragment_MembersInjector(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SingleCreditCardListFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new SingleCreditCardListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleCreditCardListFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SingleCreditCardListFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    // Writes the field directly, which works only because mViewModelFactory is public in the
    // fragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
