/*
 * Dagger members injector for TopUpArchiveFragment. injectMembers takes a TopUpViewModelFactory
 * from the provider on each call and hands it to injectMViewModelFactory, which assigns the
 * fragment's field directly, so that field cannot be private. create is a static shortcut for the
 * constructor.
 */
package it.wind.valvoNix.flows.topup.elnovia.view.archive;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup.elnovia.viewmodel.factory.TopUpViewModelFactory;

import javax.inject.Provider;

public final class TopUpArchiveFragment_MembersInjector implements MembersInjector<TopUpArchiveFragment> {
  private final Provider<TopUpViewModelFactory> mViewModelFactoryProvider;

  public TopUpArchiveFragment_MembersInjector(Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TopUpArchiveFragment> create(
      Provider<TopUpViewModelFactory> mViewModelFactoryProvider) {
    return new TopUpArchiveFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TopUpArchiveFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(TopUpArchiveFragment instance,
      TopUpViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
