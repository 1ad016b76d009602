/*
 * Supplies NetworkStatisticsFragment with its SettingsViewModelFactory. The provider passed to
 * create or to the constructor is stored, and each injectMembers call asks it for a factory and
 * writes that factory into the fragment's public field.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;

import javax.inject.Provider;

public final class NetworkStatisticsFragment_MembersInjector implements MembersInjector<NetworkStatisticsFragment> {
  private final Provider<SettingsViewModelFactory> mViewModelFactoryProvider;

  public NetworkStatisticsFragment_MembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NetworkStatisticsFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new NetworkStatisticsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NetworkStatisticsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static, so a given factory can be written straight into the field without going through the
   * provider.
   */
  public static void injectMViewModelFactory(NetworkStatisticsFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
