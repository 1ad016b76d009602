package app.news;

import dagger.internal.Factory;
import dagger.internal.e_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import javax.inject.Provider;

@e_2
@r_2
@s_2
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
