/*
 * Fills a BillsFragment's injected fields from two providers. Each injectMembers call takes one
 * value from each provider, sets the base fragment's view model factory through
 * DownloadWindFragment_MembersInjector, then assigns the movements factory to the fragment's
 * field. create builds the injector from the same two providers.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.main.view.DownloadWindFragment_MembersInjector;
import it.wind.valvoNix.flows.main.viewmodel.factory.MainViewModelFactory;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsFragment_MembersInjector implements MembersInjector<BillsFragment> {
  private final Provider<MainViewModelFactory> mViewModelFactoryProvider;

  private final Provider<MovementsViewModelFactory> mViewMovementsModelFactoryProvider;

  public BillsFragment_MembersInjector(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<MovementsViewModelFactory> mViewMovementsModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mViewMovementsModelFactoryProvider = mViewMovementsModelFactoryProvider;
  }

  public static MembersInjector<BillsFragment> create(
      Provider<MainViewModelFactory> mViewModelFactoryProvider,
      Provider<MovementsViewModelFactory> mViewMovementsModelFactoryProvider) {
    return new BillsFragment_MembersInjector(
        mViewModelFactoryProvider, mViewMovementsModelFactoryProvider);
  }

  @Override
  public void injectMembers(BillsFragment instance) {
    DownloadWindFragment_MembersInjector.injectMViewModelFactory(
        instance, mViewModelFactoryProvider.get());
    injectMViewMovementsModelFactory(instance, mViewMovementsModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so mViewMovementsModelFactory must stay non-private; bindViewModel
   * reads it to build the MovementsViewModel.
   */
  public static void injectMViewMovementsModelFactory(BillsFragment instance,
      MovementsViewModelFactory mViewMovementsModelFactory) {
    instance.mViewMovementsModelFactory = mViewMovementsModelFactory;
  }
}
