/*
 * Shows the Quanedex screen and its pop-ups on the navigator's activity. startFlow opens the
 * screen. The package-private dialog methods are reached through QuanedexCoordinator in the same
 * package, while the two bottom sheet methods are public. Each confirmation dialog uses the app
 * name as its title, a message resource, confirm and cancel buttons and the caller's listener. The
 * help and success dialogs have a single button and no listener. Every method calls getActivity()
 * at the moment it runs rather than keeping an activity reference.
 */
package it.wind.valvoNix.flows.profile.econtoflow.arch;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.myline.account.view.QuanedexConfirmDeactivationDialogFragment;
import it.wind.valvoNix.flows.myline.account.view.QuanedexDialogFragment;
import it.wind.valvoNix.flows.profile.econtoflow.view.QuanedexFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

/**
 * Shows the Quanedex screen and its dialogs and bottom sheets on the current activity.
 */
public class QuanedexNavigator extends BaseNavigator {

    /**
     * Created on first display and kept, so later calls show the same fragment instance rather
     * than a new one.
     */
    private QuanedexFragment mQuanedexFragment;

    @Override
    public void startFlow() {
        // The Quanedex screen opens only when isMain() is true. Otherwise startFlow does nothing.
        if (isMain()) {
            showQuanedex();
        }
    }

    private void showQuanedex() {
        if (mQuanedexFragment == null) {
            mQuanedexFragment = new QuanedexFragment();
        }

        getActivity().showView(mQuanedexFragment);
    }

    /**
     * The four confirmation dialogs differ only in their message resource; this one uses
     * profile_confirm_disable_traffic, and the next uses profile_confirm_disable_traffic_detail.
     */
    void showDisableQuaneDexDialog(@NonNull WindDialog.WindDialogListener listener) {

        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(R.string.profile_confirm_disable_traffic)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .build()
                .show(getActivity());
    }

    void showDisableQuanedexTrafficDialog(@NonNull WindDialog.WindDialogListener listener) {

        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(R.string.profile_confirm_disable_traffic_detail)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .build()
                .show(getActivity());
    }

    void showEnableQuaneDexDialog(@NonNull WindDialog.WindDialogListener listener) {

        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(R.string.profile_confirm_traffic)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .build()
                .show(getActivity());
    }

    void showEnableQuanedexTrafficDialog(@NonNull WindDialog.WindDialogListener listener) {

        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessage(R.string.profile_confirm_traffic_detail)
                .setButtonListener(listener)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .setNegativeButtonMessage(R.string.generic_cancel)
                .build()
                .show(getActivity());
    }

    void showHelpDialog() {
        // The title comes from a help string instead of the app name. No button listener is set,
        // so the caller gets no callback from this dialog.
        new WindDialog.Builder(getActivity(), getActivity().getString(R.string.profile_help_traffic_detail_title))
                .addMessage(R.string.profile_help_traffic_detail)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build()
                .show(getActivity());
    }

    @NotNull
    public void showQuanedexBottomSheet(String phoneNumber) {
        // The first argument is always true here. The tag is the class name, so the fragment
        // manager can find this sheet by that name.
        QuanedexDialogFragment.newInstance(true, phoneNumber)
                .show(getActivity().getSupportFragmentManager(), QuanedexDialogFragment.class.getName());
    }

    @NotNull
    public void showQuanedexConfirmDeactivationBottomSheet(String phoneNumber, String productOfferingId) {
        QuanedexConfirmDeactivationDialogFragment.newInstance(phoneNumber, productOfferingId)
                .show(getActivity().getSupportFragmentManager(), QuanedexConfirmDeactivationDialogFragment.class.getName());
    }

    void showSuccessDialog() {
        // Unlike the other dialogs, this one sets the OB2 dialog type and the CONFIRM kind. It has
        // a single confirm button and no listener.
        new WindDialog.Builder(getActivity(), WindDialog.WindDialogType.OB2,WindDialog.DialogType.CONFIRM, getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessage(R.string.profile_success_traffic_detail)
                .setPositiveButtonMessage(R.string.generic_confirm)
                .build()
                .show(getActivity());
    }
}
