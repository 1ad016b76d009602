/*
 * Assigns the fragment's injected view model factory field. injectMembers takes a value from the
 * provider on each call and stores it through the static helper, which can also be called directly
 * with a factory that has already been built.
 */
package it.wind.valvoNix.flows.dashboard.cyrelor.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.dashboard.cyrelor.viewmodel.factory.WindayViewModelFactory;

import javax.inject.Provider;

public final class WindayFragment_MembersInjector implements MembersInjector<WindayFragment> {
  private final Provider<WindayViewModelFactory> mViewModelFactoryProvider;

  public WindayFragment_MembersInjector(Provider<WindayViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<WindayFragment> create(
      Provider<WindayViewModelFactory> mViewModelFactoryProvider) {
    return new WindayFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WindayFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(WindayFragment instance,
      WindayViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
