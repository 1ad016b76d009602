/*
 * Dagger members injector for ElmeLinFragment. injectMembers gets a TopUpViewModelFactory from the
 * provider on each call and passes it to the static injectMViewModelFactory, which writes the
 * fragment's non-private field directly. create only wraps the constructor, and the field must be
 * set before bindViewModel reads it.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.auto;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class ElmeLinFragment_MembersInjector implements MembersInjector<ElmeLinFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public ElmeLinFragment_MembersInjector(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ElmeLinFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new ElmeLinFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ElmeLinFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(ElmeLinFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
