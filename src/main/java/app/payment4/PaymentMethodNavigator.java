/*
 * Starting this navigator's flow shows a payment-methods bottom sheet, but only inside the main
 * activity. A separate call shows an informational dialog whose message depends on the chosen
 * method.
 */
package app.payment4;

import androidx.annotation.NonNull;

import app.dialog.WindDialog;
import app.model2.PaymentMethod;
import app.settings.paymentmethods.PaymentMethodsFragment;

import it.wind.valvoNix.R;

import navigation.BaseNavigator;

public class PaymentMethodNavigator extends BaseNavigator {
    public PaymentMethodsFragment bottomSheet;

    @Override
    public void startFlowContent() {
        // Outside the main activity, starting the flow does nothing.
        if (isInMainActivity()) {
            showBottomSheet();
        }
    }

    public void showPaymentMethodDialog(@NonNull final PaymentMethod paymentMethodType) {
        // PayPal gets its own message, every other PaymentMethod value shares the generic one, and
        // the dialog offers only an OK button.
        new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.wind_tre))
                .addMessageRes(paymentMethodType == PaymentMethod.PAYPAL
                        ? R.string.settings_paypal_payment_method_dialog_message
                        : R.string.settings_payment_method_dialog_message)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getActivity());
    }

    public final void showBottomSheet() {
        // The bottom sheet is created once and reused
        if (bottomSheet == null) {
            bottomSheet = new PaymentMethodsFragment();
        }

        getActivity().showFragment(bottomSheet);

    }
}
