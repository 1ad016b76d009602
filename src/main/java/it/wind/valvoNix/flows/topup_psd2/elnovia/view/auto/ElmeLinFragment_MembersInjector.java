/*
 * Dagger member injector for ElmeLinFragment that holds a provider for the view model factory.
 * create wraps that provider in a new injector. injectMembers asks the provider for a factory on
 * each call and assigns it through the static helper, which writes the fragment's public field
 * directly.
 */
package it.wind.valvoNix.flows.topup_psd2.elnovia.view.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup_psd2.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

/**
 * Sets the injected view model factory on ElmeLinFragment.
 */
public final class ElmeLinFragment_MembersInjector implements MembersInjector<ElmeLinFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public ElmeLinFragment_MembersInjector(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ElmeLinFragment> create(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new ElmeLinFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(ElmeLinFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(ElmeLinFragment instance) {
    // The provider is queried once per injected instance, so each fragment gets the factory the
    // provider returns at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
