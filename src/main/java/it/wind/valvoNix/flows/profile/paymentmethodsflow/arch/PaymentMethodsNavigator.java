/*
 * Shows the payment-methods screen and its info dialog on the activity taken from the base
 * navigator. startFlow shows the fragment only when isMain reports true, and the fragment is made
 * once and reused on later calls. The dialog title comes from a string resource, and its message
 * depends on whether the method is PayPal.
 */
package it.wind.valvoNix.flows.profile.paymentmethodsflow.arch;

import androidx.annotation.NonNull;

import app.model2.PaymentMethod;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.profile.paymentmethodsflow.view.PaymentMethodsFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

public class PaymentMethodsNavigator extends BaseNavigator {
    private PaymentMethodsFragment mPaymentMethodsFragment;

    private void showPaymentMethods() {
        // Creating the fragment only when it is null keeps one instance across repeated startFlow
        // calls.
        if (mPaymentMethodsFragment == null) {
            mPaymentMethodsFragment = new PaymentMethodsFragment();
        }

        getActivity().showView(mPaymentMethodsFragment);
    }

    void showEnablePaymentMethodDialog(@NonNull PaymentMethod paymentMethod)
    {
        // PAYPAL gets its own message and every other method shares the generic one; the dialog
        // has a single OK button.
        WindDialog windDiabWindDialog = new WindDialog.Builder(getActivity(),
                getActivity().getString(R.string.wind_tre))
                .addMessage((paymentMethod == PaymentMethod.PAYPAL) ? R.string.settings_paypal_payment_method_dialog_message : R.string.settings_payment_method_dialog_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build();

        windDiabWindDialog.show(getActivity());
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            showPaymentMethods();
        }
    }
}
