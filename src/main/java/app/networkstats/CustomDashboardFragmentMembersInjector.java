/*
 * Dagger members injector for CustomDashboardFragment: each injectMembers call takes one
 * SettingsViewModelFactory from the provider and assigns it to the fragment's viewModelFactory
 * field through the static injectViewModelFactory, which can also be called on its own with a
 * ready factory.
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
public final class CustomDashboardFragmentMembersInjector implements MembersInjector<CustomDashboardFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public CustomDashboardFragmentMembersInjector(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<CustomDashboardFragment> create(
      Provider<SettingsViewModelFactory> mViewModelFactoryProvider) {
    return new CustomDashboardFragmentMembersInjector(mViewModelFactoryProvider);
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.settings.settingsflow.view.CustomDashboardFragment.mViewModelFactory")
  public static void injectViewModelFactory(CustomDashboardFragment instance,
      SettingsViewModelFactory mViewModelFactory) {
    // Plain field assignment: the target field must be reachable from this package, and renaming
    // it means changing this line.
    instance.viewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(CustomDashboardFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
