/*
 * Dagger members injector for SingleCreditCardListFragment. It writes only the mViewModelFactory
 * field, taking the value from the provider given at construction. Injection must finish before
 * that fragment's onAttachInit, which uses the field to build its view model.
 */
package topup.paymentmethods.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class SingleCreditCardListFragment_MembersInjector implements MembersInjector<SingleCreditCardListFragment> {
  public final Provider<MultiViewModelFactory> viewModelFactoryProvider;

  public SingleCreditCardListFragment_MembersInjector(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    this.viewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<SingleCreditCardListFragment> create(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    return new SingleCreditCardListFragment_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SingleCreditCardListFragment instance) {
    // The provider is queried on every injection, so separate fragments may receive different
    // instances, depending on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The public field is written directly, which is why mViewModelFactory cannot be made private.
   */
  @dagger.internal.InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.paymentmethods.single.SingleCreditCardListFragment.mViewModelFactory")
  public static void injectViewModelFactory(SingleCreditCardListFragment instance,
      MultiViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
