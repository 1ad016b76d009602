/*
 * Navigator for the profile traffic screens: starting the flow shows a QuanedexFragment in the
 * main activity, and the other methods open confirm, help and success dialogs or show status
 * fragments through the support fragment manager. The four confirm dialogs share one shape: an app
 * name title, a message resource, confirm and cancel buttons, and the caller's listener passed to
 * the builder. Every method calls getActivity() when it runs, so the navigator must already have
 * an activity before any of them is used.
 */
package app.profile;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;

import app.dialog.WindDialog;

import account.QuanedexEmailFragment;
import account.QuanedexDeactivationFragment;

import app.profile.quanedex.QuanedexFragment;

import app.linestatus.LineStatus;

import navigation.BaseNavigator;

public class ProfileNavigator extends BaseNavigator {

    /**
     * Kept after first use so that later navigations show the same QuanedexFragment instance again.
     */
    public QuanedexFragment trafficDestination;

    @Override
    public void startFlowContent() {
        // Outside the main activity, starting the flow shows nothing.
        if (isInMainActivity()) {
            navigateToTraffic();
        }
    }

    /**
     * Asks to confirm disabling traffic; the listener goes to the dialog builder unchanged.
     */
    public void showDisableTrafficConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessageRes(R.string.profile_confirm_disable_traffic)
                .listener(listener)
                .confirmTextRes(R.string.generic_confirm)
                .cancelTextRes(R.string.generic_cancel)
                .create()
                .showDialog(getActivity());
    }

    /**
     * Same dialog as showDisableTrafficConfirm, but with the detail message resource.
     */
    public void showDisableTrafficDetailConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessageRes(R.string.profile_confirm_disable_traffic_detail)
                .listener(listener)
                .confirmTextRes(R.string.generic_confirm)
                .cancelTextRes(R.string.generic_cancel)
                .create()
                .showDialog(getActivity());
    }

    public final void navigateToTraffic() {
        // Null only before the first call; nothing in this class resets it.
        if (trafficDestination == null) {
            trafficDestination = new QuanedexFragment();
        }
        getActivity().showFragment(trafficDestination, true);
    }

    public void showAddressStatus(String address, boolean active, LineStatus status) {
        // QuanedexEmailFragment takes active before address.
        QuanedexEmailFragment quanedexEmailFragment = QuanedexEmailFragment.newInstance(active, address, status);
        // The class name is used as the fragment manager tag, so each status fragment type always
        // gets the same tag.
        quanedexEmailFragment.show(getActivity().getSupportFragmentManager(), QuanedexEmailFragment.class.getName());
    }

    public void showEmailStatus(String email, String address, LineStatus status) {
        // Unlike showAddressStatus, the arguments go through in the order they were received.
        QuanedexDeactivationFragment quanedexDeactivationFragment = QuanedexDeactivationFragment.newInstance(email, address, status);
        quanedexDeactivationFragment.show(getActivity().getSupportFragmentManager(), QuanedexDeactivationFragment.class.getName());
    }

    /**
     * Confirm dialog built like the disable variants, but with the profile_confirm_traffic
     * message.
     */
    public void showTrafficConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessageRes(R.string.profile_confirm_traffic)
                .listener(listener)
                .confirmTextRes(R.string.generic_confirm)
                .cancelTextRes(R.string.generic_cancel)
                .create()
                .showDialog(getActivity());
    }

    /**
     * Detail counterpart of showTrafficConfirm.
     */
    public void showTrafficDetailConfirm(@NonNull WindDialog.OnDialogActionListener listener) {
        new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.app_name))
                .addMessageRes(R.string.profile_confirm_traffic_detail)
                .listener(listener)
                .confirmTextRes(R.string.generic_confirm)
                .cancelTextRes(R.string.generic_cancel)
                .create()
                .showDialog(getActivity());
    }

    /**
     * Informational only: no listener and no cancel button, and the title is a help title rather
     * than the app name.
     */
    public void showTrafficHelp() {
        new WindDialog.DialogBuilder(getActivity(), getActivity().getString(R.string.profile_help_traffic_detail_title))
                .addMessageRes(R.string.profile_help_traffic_detail)
                .confirmTextRes(R.string.generic_ok)
                .create()
                .showDialog(getActivity());
    }

    /**
     * Uses the builder constructor that also takes a dialog variant and type, here OB2 and
     * CONFIRM, with a success title and a single confirm button.
     */
    public void showTrafficSuccess() {
        new WindDialog.DialogBuilder(getActivity(),
                WindDialog.DialogVariant.OB2,
                WindDialog.DialogType.CONFIRM,
                getActivity().getString(R.string.offer_confirm_success_popup_title))
                .addMessageRes(R.string.profile_success_traffic_detail)
                .confirmTextRes(R.string.generic_confirm)
                .create()
                .showDialog(getActivity());
    }
}
