/*
 * Sets the view-model factory field on an AutoPayPalFragment from a provider, so the fragment can
 * build its view model later. injectMembers asks the provider for a factory and passes it to the
 * static setter, which writes the fragment's public field directly.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.paymentmethods.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class AutoPayPalFragment_MembersInjector implements MembersInjector<AutoPayPalFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public AutoPayPalFragment_MembersInjector(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AutoPayPalFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new AutoPayPalFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AutoPayPalFragment instance) {
    // get() runs once per injection, so whether fragments share one factory depends on the
    // provider given to the constructor.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AutoPayPalFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
