/*
 * Dagger members injector that fills SinglePayPalFragment's public mViewModelFactory field.
 * injectMembers takes a factory from the provider and writes it through the static
 * injectMViewModelFactory; the field must be set before onViewCreated reads it.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SinglePayPalFragment_MembersInjector implements MembersInjector<SinglePayPalFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public SinglePayPalFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SinglePayPalFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new SinglePayPalFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SinglePayPalFragment instance) {
    // Calls provider.get() once for each injected fragment; whether instances are shared depends
    // on the provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SinglePayPalFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
