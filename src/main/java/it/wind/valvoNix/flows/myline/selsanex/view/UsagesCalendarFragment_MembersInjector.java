/*
 * Fills UsagesCalendarFragment's mViewModelFactory field from a Provider, either through
 * injectMembers, which calls the provider's get on each injection, or directly through the static
 * injectMViewModelFactory.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class UsagesCalendarFragment_MembersInjector implements MembersInjector<UsagesCalendarFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public UsagesCalendarFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<UsagesCalendarFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new UsagesCalendarFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UsagesCalendarFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(UsagesCalendarFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Assigns the field directly, which needs the fragment's @Inject field to be visible from this
    // class, so it cannot be private.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
