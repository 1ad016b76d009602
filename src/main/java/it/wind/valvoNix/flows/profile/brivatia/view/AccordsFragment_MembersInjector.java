/*
 * Sets the view model factory on an AccordsFragment. injectMembers calls the provider's get each
 * time and writes the result into the public field.
 */
package it.wind.valvoNix.flows.profile.brivatia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;

import javax.inject.Provider;

public final class AccordsFragment_MembersInjector implements MembersInjector<AccordsFragment> {
  private final Provider<AccordsViewModelFactory> mViewModelFactoryProvider;

  public AccordsFragment_MembersInjector(Provider<AccordsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AccordsFragment> create(
      Provider<AccordsViewModelFactory> mViewModelFactoryProvider) {
    return new AccordsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AccordsFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already has a factory can set the field directly without going
   * through a Provider.
   */
  public static void injectMViewModelFactory(AccordsFragment instance,
      AccordsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
