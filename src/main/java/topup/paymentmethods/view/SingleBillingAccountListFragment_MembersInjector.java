package topup.paymentmethods.view;

import dagger.internal.e_2;
import dagger.internal.r_2;

import e4.g_2;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@e_2
@r_2
public final class SingleBillingAccountListFragment_MembersInjector implements g_2<SingleBillingAccountListFragment> {
  /**
   * Resolved on every injectMembers call, so each injection may receive a different factory
   * instance.
   */
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public SingleBillingAccountListFragment_MembersInjector(Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static g_2<SingleBillingAccountListFragment> create(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    return new SingleBillingAccountListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleBillingAccountListFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so mViewModelFactory must stay non-final and visible to this
   * package.
   */
  @dagger.internal.j_2("it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment.mViewModelFactory")
  public static void injectViewModelFactory(SingleBillingAccountListFragment instance,
      MultiViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
