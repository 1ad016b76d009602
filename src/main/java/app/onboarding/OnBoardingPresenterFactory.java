package app.onboarding;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

/**
 * Each get() builds a new presenter with a navigator taken from the provider. Whether presenters
 * share a navigator depends on how that provider is scoped.
 */
@e_2
@r_2
@s_2
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OnBoardingPresenterFactory implements h_2<OnBoardingPresenter> {
  public final Provider<OnBoardingNavigator> navigatorProvider;

  public OnBoardingPresenterFactory(Provider<OnBoardingNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public OnBoardingPresenter get() {
    // The provider is queried on every call, never cached here.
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
