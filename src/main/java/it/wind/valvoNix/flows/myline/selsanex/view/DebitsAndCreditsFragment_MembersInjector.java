/*
 * Supplies DebitsAndCreditsFragment with its MovementsViewModelFactory. It keeps a Provider of the
 * factory, and injectMembers asks the provider for a factory and hands it to the fragment. Unlike
 * the other injectors here, it goes through the setter setMViewModelFactory instead of writing a
 * field.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class DebitsAndCreditsFragment_MembersInjector implements MembersInjector<DebitsAndCreditsFragment> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public DebitsAndCreditsFragment_MembersInjector(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<DebitsAndCreditsFragment> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new DebitsAndCreditsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DebitsAndCreditsFragment instance) {
    // A new lookup on the provider happens for each fragment injected.
    injectSetMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectSetMViewModelFactory(DebitsAndCreditsFragment instance,
      MovementsViewModelFactory mViewModelFactory) {
    // Injection goes through the fragment's setter, so the fragment exposes a setter rather than a
    // public field.
    instance.setMViewModelFactory(mViewModelFactory);
  }
}
