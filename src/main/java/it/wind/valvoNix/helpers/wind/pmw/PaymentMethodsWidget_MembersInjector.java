/*
 * Dagger members injector for PaymentMethodsWidget. It keeps a provider of
 * MovementsViewModelFactory and, on each injectMembers call, takes a factory from it and writes it
 * into the widget's mViewModelFactory field. The static create and injectMViewModelFactory let a
 * component build the injector or set the field directly.
 */
package it.wind.valvoNix.helpers.wind.pmw;

import dagger.MembersInjector;

import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;

import javax.inject.Provider;

public final class PaymentMethodsWidget_MembersInjector implements MembersInjector<PaymentMethodsWidget> {
  private final Provider<MovementsViewModelFactory> mViewModelFactoryProvider;

  public PaymentMethodsWidget_MembersInjector(Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<PaymentMethodsWidget> create(
      Provider<MovementsViewModelFactory> mViewModelFactoryProvider) {
    return new PaymentMethodsWidget_MembersInjector(mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentMethodsWidget instance) {
    // Provider.get runs on every injection, so whether widgets share one factory depends on the
    // provider's binding.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMViewModelFactory(
      PaymentMethodsWidget instance, MovementsViewModelFactory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
