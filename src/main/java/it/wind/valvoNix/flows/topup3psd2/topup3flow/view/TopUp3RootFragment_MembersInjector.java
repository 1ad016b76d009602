/*
 * Sets the fragment's public mViewModelFactory field from its provider, taking one value per
 * injectMembers call; the fragment's bindViewModel then hands that factory to ViewModelProviders,
 * so this injection must happen before binding.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3psd2.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class TopUp3RootFragment_MembersInjector implements MembersInjector<TopUp3RootFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public TopUp3RootFragment_MembersInjector(Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<TopUp3RootFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new TopUp3RootFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopUp3RootFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static so it can be called without an injector instance; it writes the field directly, with no
   * check for null.
   */
  public static void injectMViewModelFactory(TopUp3RootFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
