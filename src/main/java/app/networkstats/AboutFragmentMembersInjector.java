/*
 * Dagger members injector for AboutFragment: injectMembers asks the provider for one
 * SettingsViewModelFactory and writes it into the fragment's public mViewModelFactory field
 * through injectViewModelFactory. The provider is read on each injection, so whether fragments
 * share a factory depends on how it is scoped.
 */
package app.networkstats;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import settings.SettingsViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class AboutFragmentMembersInjector implements MembersInjector<AboutFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public AboutFragmentMembersInjector(Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new AboutFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.settings.settingsflow.view.AboutFragment.mViewModelFactory")
  public static void injectViewModelFactory(AboutFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    // Direct field write, so the field must stay non-private and visible to this package.
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
