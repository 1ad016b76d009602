/*
 * Navigator that, only when running in the main activity, puts a PaymentDataFragment into the
 * activity's container, creating it on first use and reusing it after that.
 */
package navigation2;

import navigation.BaseNavigator;

import paymentdata.PaymentDataFragment;

public class FlowNavigator extends BaseNavigator {
    public PaymentDataFragment router;

    @Override
    public void startFlowContent() {
        if (isInMainActivity()) {
            navigateToFlow();
        }
    }

    public final void navigateToFlow() {
        if (router == null) router = new PaymentDataFragment();
        getActivity().replaceInContainer(router);
    }
}
