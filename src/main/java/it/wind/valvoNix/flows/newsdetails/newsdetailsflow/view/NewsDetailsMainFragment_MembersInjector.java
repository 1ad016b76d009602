/*
 * Dagger member injector that sets the fragment's public mViewModelFactory field. create wraps the
 * provider, and each injectMembers call asks that provider for a value and hands it to the static
 * injectMViewModelFactory, which assigns the field directly, so the field has to stay visible to
 * this package.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory.NewsDetailsViewModelFactory;

import javax.inject.Provider;

public final class NewsDetailsMainFragment_MembersInjector implements MembersInjector<NewsDetailsMainFragment> {
  private final Provider<NewsDetailsViewModelFactory> mViewModelFactoryProvider;

  public NewsDetailsMainFragment_MembersInjector(
      Provider<NewsDetailsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<NewsDetailsMainFragment> create(
      Provider<NewsDetailsViewModelFactory> mViewModelFactoryProvider) {
    return new NewsDetailsMainFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewsDetailsMainFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(NewsDetailsMainFragment instance,
      NewsDetailsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
