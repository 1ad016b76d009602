/*
 * Builds PaymentMethodsCoordinator instances for Dagger. get asks the stored provider for a
 * navigator on each call and makes a new coordinator each time, while the static helper builds one
 * from a navigator already at hand.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodsCoordinator_Factory implements Factory<PaymentMethodsCoordinator> {
  /**
   * Read only inside get, never in the constructor, so the navigator is resolved when a
   * coordinator is requested.
   */
  private final Provider<PaymentMethodsNavigator> navigatorProvider;

  public PaymentMethodsCoordinator_Factory(Provider<PaymentMethodsNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PaymentMethodsCoordinator get() {
    return new PaymentMethodsCoordinator(navigatorProvider.get());
  }

  public static PaymentMethodsCoordinator_Factory create(
      Provider<PaymentMethodsNavigator> navigatorProvider) {
    return new PaymentMethodsCoordinator_Factory(navigatorProvider);
  }

  public static PaymentMethodsCoordinator newPaymentMethodsCoordinator(
      PaymentMethodsNavigator navigator) {
    return new PaymentMethodsCoordinator(navigator);
  }
}
