/*
 * A Dagger members injector for NewsFragment. injectMembers takes a NewsViewModelFactory from the
 * provider on each call and writes it into the public mViewModelFactory field, which bindViewModel
 * uses to get the view model. The static injectMViewModelFactory does the same assignment with a
 * factory the caller supplies.
 */
package it.wind.valvoNix.flows.news.zalsavia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;

import javax.inject.Provider;

public final class NewsFragment_MembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<NewsViewModelFactory> mViewModelFactoryProvider;

  public NewsFragment_MembersInjector(Provider<NewsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NewsFragment> create(
      Provider<NewsViewModelFactory> mViewModelFactoryProvider) {
    return new NewsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NewsFragment instance,
      NewsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
