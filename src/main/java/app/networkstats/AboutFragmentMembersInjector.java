package app.networkstats;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import settings.SettingsViewModelFactory;

@e_2
@r_2
public final class AboutFragmentMembersInjector implements g_2<AboutFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public AboutFragmentMembersInjector(Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static g_2<AboutFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new AboutFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.settings.settingsflow.view.AboutFragment.mViewModelFactory")
  public static void injectViewModelFactory(AboutFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // The provider is queried once per injected fragment. Each fragment gets whatever the provider
    // returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
