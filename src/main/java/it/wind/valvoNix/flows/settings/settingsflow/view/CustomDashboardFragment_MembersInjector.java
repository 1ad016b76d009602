/*
 * Dagger members injector for CustomDashboardFragment: injectMembers takes a
 * SettingsViewModelFactory from the provider and writes it into the fragment's mViewModelFactory
 * field.
 */
package it.wind.valvoNix.flows.settings.settingsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.settings.settingsflow.viewmodel.factory.SettingsViewModelFactory;

import javax.inject.Provider;

public final class CustomDashboardFragment_MembersInjector implements MembersInjector<CustomDashboardFragment> {
  private final Provider<SettingsViewModelFactory> mViewModelFactoryProvider;

  public CustomDashboardFragment_MembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CustomDashboardFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new CustomDashboardFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CustomDashboardFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(CustomDashboardFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    // This is a direct field assignment, so mViewModelFactory in CustomDashboardFragment must be
    // accessible from this package; making it private would stop this class from compiling.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
