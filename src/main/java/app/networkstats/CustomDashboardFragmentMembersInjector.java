package app.networkstats;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import javax.inject.Provider;

import settings.SettingsViewModelFactory;

@e_2
@r_2
public final class CustomDashboardFragmentMembersInjector implements g_2<CustomDashboardFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public CustomDashboardFragmentMembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static g_2<CustomDashboardFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new CustomDashboardFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.settings.settingsflow.view.CustomDashboardFragment.mViewModelFactory")
  public static void injectViewModelFactory(CustomDashboardFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(CustomDashboardFragment instance) {
    // The provider is queried once per injected instance. Repeated injection replaces the field
    // with whatever the provider returns then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
