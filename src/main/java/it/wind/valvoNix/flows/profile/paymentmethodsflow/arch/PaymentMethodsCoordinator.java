/*
 * Gives the payment-methods flow a coordinator that holds the injected navigator, hands it to the
 * base coordinator through getNavigator, and forwards requests for the enable-payment-method
 * dialog to it.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.arch;

import androidx.annotation.NonNull;

import app.model2.PaymentMethod;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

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
     * Passes the method on unchanged, and the navigator picks the dialog text from it.
     */
    public void goToEnablePaymentMethodDialog(@NonNull PaymentMethod paymentMethod) {
        mNavigator.showEnablePaymentMethodDialog(paymentMethod);
    }
}
