/*
 * Dagger members injector for DebitsDetailFragment that fills two fields: the main view-model
 * factory, which it sets through DownloadWindFragment's injector, and mAccountViewModelFactory,
 * which it sets directly. On every injectMembers call it takes get() from both providers.
 */
package it.wind.valvoNix.flows.myline.account.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.account.viewmodel.factory.AccountViewModelFactory;

import javax.inject.Provider;

public final class DebitsDetailFragment_MembersInjector implements MembersInjector<DebitsDetailFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AccountViewModelFactory> mAccountViewModelFactoryProvider;

  public DebitsDetailFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<AccountViewModelFactory> mAccountViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mAccountViewModelFactoryProvider = mAccountViewModelFactoryProvider;
  }

  public static MembersInjector<DebitsDetailFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<AccountViewModelFactory> mAccountViewModelFactoryProvider) {
    return new DebitsDetailFragment_MembersInjector(mViewModelFactoryProvider, mAccountViewModelFactoryProvider);
  }

  /**
   * The superclass field is set first, through DownloadWindFragment_MembersInjector, and then this
   * class's own field.
   */
  @Override
  public void injectMembers(DebitsDetailFragment instance) {
    DownloadWindFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMAccountViewModelFactory(instance, mAccountViewModelFactoryProvider.get());
  }

  /**
   * Static, so a component can set the field without an injector instance; it writes the public
   * field directly.
   */
  public static void injectMAccountViewModelFactory(DebitsDetailFragment instance,
      AccountViewModelFactory mAccountViewModelFactory) {
    instance.mAccountViewModelFactory = mAccountViewModelFactory;
  }
}
