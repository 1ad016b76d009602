/*
 * Performs the settings flow's screen changes: each navigation method puts a new fragment instance
 * on the activity returned by getActivity, and one method shows a dialog with the PushCamp NID.
 * startFlow opens the settings screen only when isMain reports true, and does nothing otherwise.
 */
package it.wind.valvoNix.flows.settings.settingsflow.arch;

import it.midetra.pushcampsdk.Pushcamp;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.settings.settingsflow.view.AboutFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.CustomDashboardFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.NetworkStatisticsFragment;
import it.wind.valvoNix.flows.settings.settingsflow.view.SettingsFragment;
import it.wind.valvoNix.helpers.wind.WindDialog;

public class SettingsNavigator extends BaseNavigator {

    private void showSettings() {
        getActivity().showView(new SettingsFragment());
    }

    /**
     * Package-private, so only types in this package, such as SettingsCoordinator, can trigger
     * these transitions.
     */
    void goToCustomDashboard() {
        getActivity().showView(new CustomDashboardFragment());
    }

    void goToInfoPrivacy() {
        getActivity().showView(new AboutFragment());
    }

    void showNetworkQuality() {
        getActivity().showView(new NetworkStatisticsFragment());
    }

    /**
     * Function that shows debug PushCamp NID inside a wind dialog.
     */
    public void showNidPushCamp() {
        // setCancelable is false, so the dialog can only be closed through its OK button.
        new WindDialog.Builder(getActivity(), "NID PushCamp")
                .addMessage(Pushcamp.getInstance().getNID())
                .setPositiveButtonMessage(R.string.generic_ok)
                .setCancelable(false)
                .build()
                .show(getActivity());
    }

    @Override
    public void startFlow() {
        if(this.isMain()) {
            showSettings();
        }
    }
}
