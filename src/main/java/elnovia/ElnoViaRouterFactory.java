/*
 * Dagger factory that builds a new ElnoViaRouter on each get, using the navigator its provider
 * returns at that moment. The static create and provideInstance methods let code build the factory
 * or the router directly.
 */
package elnovia;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ElnoViaRouterFactory implements Factory<ElnoViaRouter> {
  public final Provider<ElnoViaNavigator> navigatorProvider;

  public ElnoViaRouterFactory(Provider<ElnoViaNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ElnoViaRouter get() {
    return provideInstance(navigatorProvider.get());
  }

  public static ElnoViaRouter provideInstance(
      ElnoViaNavigator navigator) {
    return new ElnoViaRouter(navigator);
  }

  public static ElnoViaRouterFactory create(
      Provider<ElnoViaNavigator> navigatorProvider) {
    return new ElnoViaRouterFactory(navigatorProvider);
  }
}
