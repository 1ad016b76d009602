/*
 * Dagger Factory that builds a NavigatorHolder: get pulls a LandingNavigator from the provider on
 * each call and passes it to newInstance, which calls the constructor.
 */
package app.navigation3;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigatorHolderFactory implements Factory<NavigatorHolder> {
  public final Provider<LandingNavigator> navigatorProvider;

  public NavigatorHolderFactory(Provider<LandingNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NavigatorHolder get() {
    // A new holder is built on every get; whether the navigator is shared depends only on the
    // provider.
    return newInstance(navigatorProvider.get());
  }

  public static NavigatorHolderFactory create(Provider<LandingNavigator> navigatorProvider) {
    return new NavigatorHolderFactory(navigatorProvider);
  }

  public static NavigatorHolder newInstance(LandingNavigator navigator) {
    return new NavigatorHolder(navigator);
  }
}
