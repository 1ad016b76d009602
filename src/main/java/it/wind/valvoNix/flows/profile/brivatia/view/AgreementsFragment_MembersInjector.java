/*
 * Injects the fragment's mViewModelFactory field. create wraps a Provider, and injectMembers asks
 * that Provider for one AccordsViewModelFactory and passes it to the static
 * injectMViewModelFactory, which assigns the field directly.
 */
package it.wind.valvoNix.flows.profile.brivatia.view;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.profile.brivatia.viewmodel.factory.AccordsViewModelFactory;

import javax.inject.Provider;

public final class AgreementsFragment_MembersInjector implements MembersInjector<AgreementsFragment> {

  private final Provider<AccordsViewModelFactory> mViewModelFactoryProvider;

  public AgreementsFragment_MembersInjector(Provider<AccordsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<AgreementsFragment> create(Provider<AccordsViewModelFactory> mViewModelFactoryProvider) {
    return new AgreementsFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AgreementsFragment instance) {
    // Provider.get() runs on every injection, so whether fragments share one factory depends on
    // how the binding is scoped, not on this class.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * The field is written directly, so it must stay non-private and visible from this package.
   */
  public static void injectMViewModelFactory(AgreementsFragment instance, AccordsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
