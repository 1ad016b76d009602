/*
 * Injects a MainViewModelFactory into DownloadWindFragment's mViewModelFactory field.
 * injectMembers asks the provider for a value on each call and passes it to the static setter,
 * which can also be called alone. The field is assigned directly, so it must stay non-private in
 * the fragment.
 */
package it.wind.valvoNix.flows.main.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;

import javax.inject.Provider;

public final class DownloadWindFragment_MembersInjector implements MembersInjector<DownloadWindFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  public DownloadWindFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DownloadWindFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider) {
    return new DownloadWindFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(DownloadWindFragment instance,
      MainViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(DownloadWindFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
