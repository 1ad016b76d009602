/*
 * A Dagger members injector for NewsMainFragment. injectMembers takes a NewsViewModelFactory from
 * the provider on each call and assigns it to the public mViewModelFactory field, which
 * bindViewModel then uses to get the view model. The static injectMViewModelFactory performs the
 * same assignment with a factory passed in by the caller.
 */
package it.wind.valvoNix.flows.news.zalsavia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.news.zalsavia.viewmodel.factory.NewsViewModelFactory;

import javax.inject.Provider;

public final class NewsMainFragment_MembersInjector implements MembersInjector<NewsMainFragment> {
  private final Provider<NewsViewModelFactory> mViewModelFactoryProvider;

  public NewsMainFragment_MembersInjector(Provider<NewsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NewsMainFragment> create(
      Provider<NewsViewModelFactory> mViewModelFactoryProvider) {
    return new NewsMainFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewsMainFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NewsMainFragment instance,
      NewsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
