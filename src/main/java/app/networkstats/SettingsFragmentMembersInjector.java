/*
 * Dagger members injector for SettingsFragment: injectMembers fetches a SettingsViewModelFactory
 * from the provider and stores it in mViewModelFactory, which onAttachInit later uses to build the
 * SettingsViewModel. The field therefore has to be injected before onAttachInit runs.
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
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public SettingsFragmentMembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static factory so callers get the injector typed as MembersInjector<SettingsFragment>.
   */
  public static MembersInjector<SettingsFragment> create(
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
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
