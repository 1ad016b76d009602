/*
 * Navigator on BaseNavigator that opens screens on the current activity: home replaces the
 * container content with a dashboard, while about, network statistics and settings are added as
 * new fragments. It also shows a dialog with the PushCamp NID. Each action calls getActivity
 * without a null check, so it must run while an activity is attached.
 */
package app.navigation5;

import app.dialog.WindDialog;
import app.networkstats.AboutFragment;
import app.networkstats.CustomDashboardFragment;
import app.networkstats.NetworkStatisticsFragment;
import app.networkstats.SettingsFragment;

import it.midetra.pushcampsdk.Pushcamp;
import it.wind.valvoNix.R;

import navigation.BaseNavigator;

public class Navigator2 extends BaseNavigator {


    /**
     * Settings is the first screen only when the flow starts inside the main activity; elsewhere
     * nothing is opened here.
     */
    @Override
    public void startFlowContent() {
        if (isInMainActivity()) {
            navigateToSettings();
        }
    }

    public void navigateHome() {
        getActivity().replaceInContainerForced(CustomDashboardFragment.Companion.create(), true);
    }

    public void navigateToAbout() {
        getActivity().addFragment(new AboutFragment());
    }

    public void navigateToNetworkStatistics() {
        getActivity().addFragment(new NetworkStatisticsFragment());
    }

    public final void navigateToSettings() {
        getActivity().addFragment(new SettingsFragment());
    }

    /**
     * Reads the NID each time the dialog is shown; cancelable(false) keeps it on screen until the
     * user confirms.
     */
    public void showPushCampNid() {
        (new WindDialog.DialogBuilder(this.getActivity(), "NID PushCamp"))
                .addMessage(Pushcamp.getInstance().getNID())
                .confirmTextRes(R.string.generic_ok)
                .cancelable(false)
                .create()
                .showDialog(this.getActivity());
    }

}
