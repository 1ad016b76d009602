/*
 * Dagger factory for NewsViewModel. It keeps the NewsNavigator provider and, on each get(), asks
 * it for a navigator and builds a new NewsViewModel, so two get() calls give two view models even
 * if the provider returns the same navigator.
 */
package app.news;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NewsViewModelFactoryProvider implements Factory<NewsViewModel> {
  public final Provider<NewsNavigator> navigatorProvider;

  public NewsViewModelFactoryProvider(Provider<NewsNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public NewsViewModel get() {
    return newInstance(navigatorProvider.get());
  }

  public static NewsViewModelFactoryProvider create(Provider<NewsNavigator> navigatorProvider) {
    return new NewsViewModelFactoryProvider(navigatorProvider);
  }

  public static NewsViewModel newInstance(NewsNavigator navigator) {
    return new NewsViewModel(navigator);
  }
}
