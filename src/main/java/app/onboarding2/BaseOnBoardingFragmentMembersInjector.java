/*
 * Dagger members injector that fills the view-model factory field of a ViewModelFragment. It holds
 * a provider given to the constructor or to create. Each injectMembers call asks that provider for
 * a factory and writes it into the instance through injectViewModelFactory, which can also be
 * called directly with a ready factory.
 */
package app.onboarding2;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.settings.di.SettingsViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class BaseOnBoardingFragmentMembersInjector implements MembersInjector<ViewModelFragment> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public BaseOnBoardingFragmentMembersInjector(
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ViewModelFragment> create(
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    return new BaseOnBoardingFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ViewModelFragment instance) {
    // The provider is asked on every injection, so each instance gets whatever factory the
    // provider returns at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.example.app.flows.onboarding.onboardingflow.view.BaseOnBoardingFragment.mViewModelFactory")
  public static void injectViewModelFactory(ViewModelFragment instance,
      SettingsViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}
