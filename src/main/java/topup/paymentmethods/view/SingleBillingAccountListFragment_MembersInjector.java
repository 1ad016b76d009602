/*
 * Dagger members injector for SingleBillingAccountListFragment. It writes only the
 * mViewModelFactory field, taking the value from the provider supplied at construction. The field
 * must be set before that fragment's onAttachInit, which passes it to ViewModelProvider.
 */
package topup.paymentmethods.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SingleBillingAccountListFragment_MembersInjector implements MembersInjector<SingleBillingAccountListFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public SingleBillingAccountListFragment_MembersInjector(Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SingleBillingAccountListFragment> create(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    return new SingleBillingAccountListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleBillingAccountListFragment instance) {
    // Provider.get runs once per injectMembers call, so each fragment gets whatever instance the
    // provider hands out at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The static method assigns the field directly, which is why mViewModelFactory must stay
   * non-private.
   */
  @dagger.internal.InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.single.SingleBillingAccountListFragment.mViewModelFactory")
  public static void injectViewModelFactory(SingleBillingAccountListFragment instance,
      MultiViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
