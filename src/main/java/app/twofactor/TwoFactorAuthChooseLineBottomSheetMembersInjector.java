/*
 * Injects a SettingsViewModelFactory into a TwoFactorLinesDialog's mViewModelFactory field. create
 * wraps the provider. Each injectMembers call obtains a factory and stores it through
 * injectMViewModelFactory, which callers may also use with a factory they already have.
 */
package app.twofactor;

import app.settings.di.SettingsViewModelFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TwoFactorAuthChooseLineBottomSheetMembersInjector implements MembersInjector<TwoFactorLinesDialog> {
  public final Provider<SettingsViewModelFactory> viewModelFactoryProvider;

  public TwoFactorAuthChooseLineBottomSheetMembersInjector(
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TwoFactorLinesDialog> create(
      Provider<SettingsViewModelFactory> viewModelFactoryProvider) {
    return new TwoFactorAuthChooseLineBottomSheetMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TwoFactorLinesDialog instance) {
    // A provider lookup happens on every injection, so the stored instance depends on how that
    // provider is scoped.
    injectMViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("it.wind.dalvara.flows.onboarding.onboardingflow.view.twofactor.TwoFactorAuthChooseLineBottomSheet.mViewModelFactory")
  public static void injectMViewModelFactory(TwoFactorLinesDialog instance,
      SettingsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
