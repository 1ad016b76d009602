/*
 * Shows the payment data screen when the flow starts, but only if isMain() is true; the fragment
 * is created on first display and reused on later starts.
 */
package it.wind.valvoNix.flows.profile.velbelor.arch;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import paymentdata.PaymentDataFragment;

public class PaymentDataNavigator extends BaseNavigator {

    private PaymentDataFragment mPaymentDataFragment;

    private void showPaymentData(){
        if (mPaymentDataFragment == null)
            mPaymentDataFragment = new PaymentDataFragment();

        getActivity().showView(mPaymentDataFragment);
    }

    @Override
    public void startFlow() {
        if (isMain())
            showPaymentData();
    }
}
