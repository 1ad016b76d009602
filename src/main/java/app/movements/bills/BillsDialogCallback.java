package app.movements.bills;

import app.dialog.WindDialog;

import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * Listener for the login prompt in BillsFragment. Only cancel navigates; the other actions are
 * handed to the listener's default handling or ignored.
 */
public class BillsDialogCallback implements WindDialog.OnDialogActionListener {

    private final BillsFragment fragment;

    public BillsDialogCallback(BillsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Object o) {
        WindDialog.OnDialogActionListener.super.onItemSelected(o);
    }

    @Override
    public void onClose(boolean b, String s) {
        WindDialog.OnDialogActionListener.super.onClose(b, s);
    }

    @Override
    public void onConfirm(boolean b, String s) {
    }

    @Override
    public void onCancel(boolean b, String s) {
        //Onboarding login navigation
        BillsFragment.getViewModel(fragment).navigateTo(RootCoordinator.Route.ON_BOARDING);
    }

    @Override
    public void onLinkClicked(boolean b, String s) {
        WindDialog.OnDialogActionListener.super.onLinkClicked(b, s);
    }

}
