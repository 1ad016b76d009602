package app.networkstats;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import settings.SettingsViewModelFactory;

@e_2
@r_2
public final class SettingsFragmentMembersInjector implements g_2<SettingsFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public SettingsFragmentMembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static g_2<SettingsFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new SettingsFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.settings.settingsflow.view.SettingsFragment.mViewModelFactory")
  public static void injectViewModelFactory(SettingsFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The provider is queried once per injected fragment instance. Each fragment gets whatever the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
