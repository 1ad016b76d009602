/*
 * Sets the view model factory on a BillsInfoFragment. injectMembers takes a factory from the
 * stored provider and assigns it straight to the fragment's public field through
 * injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class BillsInfoFragment_MembersInjector implements MembersInjector<BillsInfoFragment> {

  /**
   * The provider is queried on each injectMembers call, so each injection gets whatever instance
   * the provider returns at that time.
   */
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public BillsInfoFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<BillsInfoFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new BillsInfoFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * This writes the field directly, which is why mViewModelFactory in the fragment must stay
   * non-private.
   */
  public static void injectMViewModelFactory(BillsInfoFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(BillsInfoFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
