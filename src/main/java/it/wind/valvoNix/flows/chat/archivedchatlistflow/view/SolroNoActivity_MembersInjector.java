/*
 * Sets SolroNoActivity's mViewModelFactory field from a provider. Each injectMembers call reads
 * one value from the provider and passes it to the static injectMViewModelFactory, which assigns
 * it to the field directly. That direct write requires the field to be visible to this class,
 * which is in the same package.
 */
package it.wind.valvoNix.flows.chat.archivedchatlistflow.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.chat.archivedchatlistflow.viewmodel.factory.SolroNoViewModelFactory;

import javax.inject.Provider;

public final class SolroNoActivity_MembersInjector implements MembersInjector<SolroNoActivity> {
  private final Provider<SolroNoViewModelFactory> mViewModelFactoryProvider;

  public SolroNoActivity_MembersInjector(
      Provider<SolroNoViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SolroNoActivity> create(
      Provider<SolroNoViewModelFactory> mViewModelFactoryProvider) {
    return new SolroNoActivity_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SolroNoActivity instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(SolroNoActivity instance,
      SolroNoViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
