/*
 * Fills the view model factory field of a news detail fragment. Each injectMembers call takes a
 * value from the provider and writes it straight into the public field through the static helper,
 * which reaches the field directly and so needs it to be non-private.
 */
package it.wind.valvoNix.flows.newsdetails.newsdetailsflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.newsdetails.newsdetailsflow.viewmodel.factory.NewsDetailsViewModelFactory;

import javax.inject.Provider;

public final class NewsDetailFragment_MembersInjector implements MembersInjector<NewsDetailFragment> {
  private final Provider<NewsDetailsViewModelFactory> mViewModelFactoryProvider;

  public NewsDetailFragment_MembersInjector(
      Provider<NewsDetailsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  @Override
  public void injectMembers(NewsDetailFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static MembersInjector<NewsDetailFragment> create(
      Provider<NewsDetailsViewModelFactory> mViewModelFactoryProvider) {
    return new NewsDetailFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Can also be called on its own to set the field with a factory that is already built.
   */
  public static void injectMViewModelFactory(NewsDetailFragment instance,
      NewsDetailsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
