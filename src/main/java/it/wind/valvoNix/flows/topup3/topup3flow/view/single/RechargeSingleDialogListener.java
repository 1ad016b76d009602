/*
 * Handles the two buttons of a dialog for a RechargeSingleFragment by calling into that fragment's
 * view model. The positive button calls getPaymentAmounts again, and the negative button leaves
 * for the DASHBOARD route. Both methods ignore keepAlive and tag.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.helpers.wind.WindDialog;

class RechargeSingleDialogListener implements WindDialog.WindDialogListener {

    final RechargeSingleFragment fragment;

    RechargeSingleDialogListener(RechargeSingleFragment rechargeSingleFragment) {
        this.fragment = rechargeSingleFragment;
    }

    @Override
    public void positiveClick(boolean keepAlive, String tag) {
        this.fragment.mViewModel.getPaymentAmounts();
    }

    @Override
    public void negativeClick(boolean keepAlive, String tag) {
        this.fragment.mViewModel.goTo(RootCoordinator.Route.DASHBOARD);
    }

}
