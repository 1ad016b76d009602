/*
 * Dagger members injector that sets the fragment's mViewModelFactory field. injectMembers takes a
 * factory from the provider on each call and assigns it through the static helper, which can also
 * be used alone.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RechargeTopupHistoryFilterFragment_MembersInjector implements MembersInjector<RechargeTopupHistoryFilterFragment> {
  private final Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider;

  public RechargeTopupHistoryFilterFragment_MembersInjector(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<RechargeTopupHistoryFilterFragment> create(
      Provider<TopUp3ViewModelFactory> mViewModelFactoryProvider) {
    return new RechargeTopupHistoryFilterFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RechargeTopupHistoryFilterFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(RechargeTopupHistoryFilterFragment instance,
      TopUp3ViewModelFactory mViewModelFactory) {
    // A direct field write, so the field must be reachable from this package; it is declared
    // public in the fragment.
    instance.mViewModelFactory = mViewModelFactory;
  }
}
