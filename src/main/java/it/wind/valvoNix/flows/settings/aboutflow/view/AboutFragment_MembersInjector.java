/*
 * Assigns the fragment's view model factory field. injectMembers takes one AboutViewModelFactory
 * from the provider on each call and writes it into the public field, while the static helper
 * writes a given factory without any provider.
 */
package it.wind.valvoNix.flows.settings.aboutflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.aboutflow.viewmodel.factory.AboutViewModelFactory;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<AboutViewModelFactory> mViewModelFactoryProvider;

  public AboutFragment_MembersInjector(Provider<AboutViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<AboutViewModelFactory> mViewModelFactoryProvider) {
    return new AboutFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Provider.get is called once per injection, so each fragment receives whatever instance the
    // provider hands out at that moment.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AboutFragment instance,
      AboutViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
