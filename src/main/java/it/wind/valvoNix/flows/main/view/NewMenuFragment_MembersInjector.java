/*
 * Injects a MainViewModelFactory into NewMenuFragment's mViewModelFactory field. injectMembers
 * asks the provider for a value on each call and passes it to the static setter, which can also be
 * called alone. The field is assigned directly, so it must stay non-private in the fragment.
 */
package it.wind.valvoNix.flows.main.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;

import javax.inject.Provider;

public final class NewMenuFragment_MembersInjector implements MembersInjector<NewMenuFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  public NewMenuFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NewMenuFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider) {
    return new NewMenuFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewMenuFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NewMenuFragment instance,
      MainViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
