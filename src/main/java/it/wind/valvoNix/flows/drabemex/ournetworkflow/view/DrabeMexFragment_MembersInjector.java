/*
 * Injects a DrabeMexViewModelFactory into a DrabeMexFragment. injectMembers pulls one value from
 * the stored provider and hands it to the static setter, which can also be called directly with a
 * factory already in hand.
 */
package it.wind.valvoNix.flows.drabemex.ournetworkflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.drabemex.ournetworkflow.viewmodel.factory.DrabeMexViewModelFactory;

import javax.inject.Provider;

/**
 * Fills the mViewModelFactory field of an DrabeMexFragment. The field is written directly, so it
 * must stay visible to this package.
 */
public final class DrabeMexFragment_MembersInjector implements MembersInjector<DrabeMexFragment> {
  private final Provider<DrabeMexViewModelFactory> mViewModelFactoryProvider;

  public DrabeMexFragment_MembersInjector(
      Provider<DrabeMexViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DrabeMexFragment> create(
      Provider<DrabeMexViewModelFactory> mViewModelFactoryProvider) {
    return new DrabeMexFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DrabeMexFragment instance) {
    // A fresh provider lookup happens on every injection, so injecting the same fragment twice may
    // store a different factory.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(DrabeMexFragment instance,
      DrabeMexViewModelFactory mViewModelFactory) {
    // Plain assignment that overwrites any earlier value, with no null check on the argument.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
