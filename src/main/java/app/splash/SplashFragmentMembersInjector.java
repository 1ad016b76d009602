/*
 * Dagger members injector that assigns a ProfileViewModelFactory to
 * SplashFragment.viewModelFactory, taking a value from the stored provider on every injectMembers
 * call.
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
public final class SplashFragmentMembersInjector implements MembersInjector<SplashFragment> {
  public final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public SplashFragmentMembersInjector(
      Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory used by component code, equivalent to calling the constructor.
   */
  public static MembersInjector<SplashFragment> create(
      Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new SplashFragmentMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // The provider is read at injection time, not at construction, so the binding is resolved per
    // fragment instance, and whatever it returns, null included, is written to the field as is.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("app.splash.SplashFragment.viewModelFactory")
  public static void injectViewModelFactory(SplashFragment instance,
      ProfileViewModelFactory viewModelFactory) {
    // This writes the field directly, so SplashFragment.viewModelFactory must stay reachable from
    // this package and typed ProfileViewModelFactory.
    instance.viewModelFactory = viewModelFactory;
  }
}
