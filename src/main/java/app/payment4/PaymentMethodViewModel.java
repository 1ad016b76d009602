/*
 * Flow object that exposes a PaymentMethodNavigator as its navigator and forwards a selected
 * payment method to it, which then shows the matching dialog.
 */
package app.payment4;

import androidx.annotation.NonNull;

import app.model2.PaymentMethod;

import flow.BaseFlow;

import navigation.Navigator2;

import javax.inject.Inject;

public class PaymentMethodViewModel extends BaseFlow {

    public PaymentMethodNavigator navigator;

    @Inject
    public PaymentMethodViewModel(@NonNull final PaymentMethodNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    @NonNull
    public Navigator2 getNavigator() {
        return navigator;
    }

    public void selectPaymentMethod(@NonNull final PaymentMethod paymentMethodType) {
        navigator.showPaymentMethodDialog(paymentMethodType);
    }
}
