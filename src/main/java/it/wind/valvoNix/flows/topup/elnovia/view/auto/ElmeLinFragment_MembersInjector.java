package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import e.g_2;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

/**
 * Sets the view model factory on the fragment, taking one value from the provider per
 * injectMembers call.
 */
public final class ElmeLinFragment_MembersInjector implements g_2<ElmeLinFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public ElmeLinFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static g_2<ElmeLinFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new ElmeLinFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so mViewModelFactory in the fragment must not become private.
   */
  public static void injectMViewModelFactory(ElmeLinFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
