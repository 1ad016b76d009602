/*
 * Dagger members injector for ElmeLinPaymentMethodFragment, which sets its public viewModelFactory
 * field to a value obtained from a provider.
 */
package app.elmelin;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.viewmodel.factory.MultiViewModelFactory;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class ElmeLinPaymentMethodFragment_MembersInjector implements MembersInjector<ElmeLinPaymentMethodFragment> {
  public final Provider<MultiViewModelFactory> mViewModelFactoryProvider;

  public ElmeLinPaymentMethodFragment_MembersInjector(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<ElmeLinPaymentMethodFragment> create(
      Provider<MultiViewModelFactory> mViewModelFactoryProvider) {
    return new ElmeLinPaymentMethodFragment_MembersInjector(mViewModelFactoryProvider);
  }

  /**
   * Asks the provider for a value on every call, so whether instances are shared depends on how
   * the provider is bound.
   */
  @Override
  public void injectMembers(ElmeLinPaymentMethodFragment instance) {
    injectViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, which works because viewModelFactory is public.
   */
  @InjectedFieldSignature("it.wind.dalvara.flows.topup.elnovia.view.auto.ElmeLinPaymentMethodFragment.mViewModelFactory")
  public static void injectViewModelFactory(ElmeLinPaymentMethodFragment instance,
      MultiViewModelFactory mViewModelFactory) {
    instance.viewModelFactory = mViewModelFactory;
  }
}
