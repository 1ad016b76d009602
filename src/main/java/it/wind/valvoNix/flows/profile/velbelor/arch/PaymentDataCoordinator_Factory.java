/*
 * Dagger factory for PaymentDataCoordinator. get() asks the navigator provider for a
 * PaymentDataNavigator on every call and builds a new coordinator around it, so whether
 * coordinators share a navigator depends on the provider.
 */
package it.wind.valvoNix.flows.profile.velbelor.arch;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentDataCoordinator_Factory implements Factory<PaymentDataCoordinator> {
    private final Provider<PaymentDataNavigator> navigatorProvider;

    public PaymentDataCoordinator_Factory(Provider<PaymentDataNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public PaymentDataCoordinator get() {
        // No caching: each call constructs a new coordinator.
        return newPaymentDataCoordinator(navigatorProvider.get());
    }

    public static PaymentDataCoordinator_Factory create(
            Provider<PaymentDataNavigator> navigatorProvider) {
        return new PaymentDataCoordinator_Factory(navigatorProvider);
    }

    public static PaymentDataCoordinator newPaymentDataCoordinator(PaymentDataNavigator navigator) {
        return new PaymentDataCoordinator(navigator);
    }
}
