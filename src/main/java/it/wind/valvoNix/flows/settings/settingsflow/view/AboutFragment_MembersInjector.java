/*
 * Dagger members injector that assigns AboutFragment's public @Inject field mViewModelFactory from
 * a provider; it writes the field directly, so the field must stay accessible from this package.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<SettingsViewModelFactory> mViewModelFactoryProvider;

  public AboutFragment_MembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new AboutFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Asks the provider on every injection, so injecting twice calls it twice; whether the same
    // factory comes back depends on that provider.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(AboutFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
