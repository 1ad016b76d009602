/*
 * Shows this flow's fragment in a dialog of the current activity when the flow starts, but only if
 * isMain reports true.
 */
package it.wind.valvoNix.flows.tracking.landlinetrackingflow.arch;

import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.tracking.landlinetrackingflow.view.DradaRexFragment;

public class DradaRexNavigator extends BaseNavigator {

    private DradaRexFragment mDradaRexFragment;

    public DradaRexNavigator() {
    }

    @Override
    public void startFlow() {
        if (isMain()) {
            showDradaRex();
        }
    }

    private void showDradaRex() {
        // The fragment is created on the first show and reused afterwards, so repeated starts
        // present the same fragment instance.
        if (mDradaRexFragment == null) {
            mDradaRexFragment = new DradaRexFragment();
        }

        getActivity().showViewInADialog(mDradaRexFragment);
    }
}
