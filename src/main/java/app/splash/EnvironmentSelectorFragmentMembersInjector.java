/*
 * Dagger members injector that fills the mViewModelFactory field of an EnvironmentFragment. It
 * holds a ProfileViewModelFactory provider and, on each injectMembers call, takes one value from
 * it and assigns the field directly. The static injectViewModelFactory lets component code set the
 * field without building an injector.
 */
package app.splash;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.profile2.ProfileViewModelFactory;

@DaggerGenerated
@QualifierMetadata
public final class EnvironmentSelectorFragmentMembersInjector implements MembersInjector<EnvironmentFragment> {
  public final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public EnvironmentSelectorFragmentMembersInjector(
      Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<EnvironmentFragment> create(
      Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new EnvironmentSelectorFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EnvironmentFragment instance) {
    // get() runs once per injection, so whether fragments share a factory depends on how the
    // provider's binding is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("app.splash.EnvironmentFragment.mViewModelFactory")
  public static void injectViewModelFactory(EnvironmentFragment instance,
      ProfileViewModelFactory viewModelFactory) {
    instance.mViewModelFactory = viewModelFactory;
  }
}
