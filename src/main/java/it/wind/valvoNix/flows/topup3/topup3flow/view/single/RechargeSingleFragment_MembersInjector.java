/*
 * A Dagger MembersInjector for RechargeSingleFragment that sets that fragment's mViewModelFactory
 * field. create wraps a Provider. Each injectMembers call pulls one factory from the Provider and
 * passes it to the static injectMViewModelFactory, which only assigns the field. The fragment must
 * be injected this way before it builds its view model from the factory.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

public final class RechargeSingleFragment_MembersInjector implements MembersInjector<RechargeSingleFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeSingleFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeSingleFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeSingleFragment_MembersInjector(mViewModelFactoryProvider);
  }

  public static void injectMViewModelFactory(RechargeSingleFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(RechargeSingleFragment instance) {
    // Because get() runs on each injection, whether fragments share one factory depends on the
    // Provider's scope.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
