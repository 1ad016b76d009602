/*
 * Dagger factory for NavigationViewModel: get asks the provider for a Navigator2 on each call and
 * passes it to newInstance, which calls the injected constructor. The static create and
 * newInstance let a component build either the factory or the model directly.
 */
package app.navigation5;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  public final Provider<Navigator2> navigatorProvider;

  public NavigationViewModel_Factory(Provider<Navigator2> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Builds a new view model on every call; whether the navigator inside is shared depends on the
   * provider's scope.
   */
  @Override
  public NavigationViewModel get() {
    return newInstance(navigatorProvider.get());
  }

  public static NavigationViewModel_Factory create(Provider<Navigator2> navigatorProvider) {
    return new NavigationViewModel_Factory(navigatorProvider);
  }

  public static NavigationViewModel newInstance(Navigator2 navigator) {
    return new NavigationViewModel(navigator);
  }
}
