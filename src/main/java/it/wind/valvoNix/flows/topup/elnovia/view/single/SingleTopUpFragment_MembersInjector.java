/*
 * Dagger members injector for SingleTopUpFragment: injectMembers takes a TopUpViewModelFactory
 * from the provider and writes it into the fragment's public mViewModelFactory field through the
 * public static injectMViewModelFactory, which other code can also call directly.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class SingleTopUpFragment_MembersInjector implements MembersInjector<SingleTopUpFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public SingleTopUpFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SingleTopUpFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new SingleTopUpFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleTopUpFragment instance) {
    // One provider.get() is made for each injected fragment; whether fragments share a factory
    // depends on how the provider is bound.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SingleTopUpFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
