/*
 * Supplies a TopUpRootFragment with its TopUpViewModelFactory. The constructor and create store
 * only the Provider. Each injectMembers call gets a factory from it and passes it to the static
 * injectMViewModelFactory, which sets the fragment's public field. bindViewModel relies on that
 * field being set before it runs.
 */
package it.wind.valvoNix.flows.topup.elnovia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class TopUpRootFragment_MembersInjector
        implements MembersInjector<TopUpRootFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public TopUpRootFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TopUpRootFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new TopUpRootFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopUpRootFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TopUpRootFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
