/*
 * Dagger factory that builds an OnBoardingPresenter. get() asks navigatorProvider for a navigator
 * on each call and passes it to newInstance, which calls the injected constructor. Whether calls
 * share one navigator depends on the provider. No presenter is cached, so every get() returns a
 * new instance.
 */
package app.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnBoardingPresenterFactory implements Factory<OnBoardingPresenter> {
  public final Provider<OnBoardingNavigator> navigatorProvider;

  public OnBoardingPresenterFactory(Provider<OnBoardingNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OnBoardingPresenter get() {
    // The provider is queried on every call and its result is passed straight to the constructor.
    return newInstance(navigatorProvider.get());
  }

  public static OnBoardingPresenterFactory create(
      Provider<OnBoardingNavigator> navigatorProvider) {
    return new OnBoardingPresenterFactory(navigatorProvider);
  }

  public static OnBoardingPresenter newInstance(OnBoardingNavigator navigator) {
    return new OnBoardingPresenter(navigator);
  }
}
