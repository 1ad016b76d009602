package it.wind.valvoNix.flows.profile.paymentmethodsflow.arch;

import androidx.annotation.NonNull;

import g.a.a.w0.p.f0;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * Passes payment-methods navigation requests to the injected navigator, which also serves as this
 * coordinator's Navigator.
 */
public class PaymentMethodsCoordinator extends BaseCoordinator {
    private PaymentMethodsNavigator mNavigator;

    @Inject
    public PaymentMethodsCoordinator(@NonNull PaymentMethodsNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    public @NonNull Navigator getNavigator() {
        return mNavigator;
    }

    /**
     * The navigator alone picks the dialog message for the given payment method.
     */
    public void goToEnablePaymentMethodDialog(@NonNull f0 paymentMethod) {
        mNavigator.showEnablePaymentMethodDialog(paymentMethod);
    }
}
