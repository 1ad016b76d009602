package it.wind.valvoNix.flows.dashboard.dashboardflow.arch;

import androidx.annotation.NonNull;

import app.model7.Option;
import app.model2.Line;
import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.DashboardCta;
import it.wind.valvoNix.flows.dashboard.dashboardflow.model.KebabMenuAbsolutePosition;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayFlag;
import it.wind.valvoNix.flows.dashboard.dashboardflow.view.OverlayListener;
import it.wind.valvoNix.helpers.wind.WindDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The type Dashboard coordinator.
 */
public class DashboardCoordinator extends BaseCoordinator {

    /**
     * Every public method forwards its arguments unchanged to this navigator; the coordinator adds
     * no checks or state of its own.
     */
    private DashboardNavigator mNavigator;

    /**
     * Instantiates a new Dashboard coordinator.
     *
     * @param navigator the navigator
     */
    @Inject
    public DashboardCoordinator(@NonNull DashboardNavigator navigator) {
        mNavigator = navigator;
    }

    /**
     * Digital activation.
     *
     * @param url the url
     */
    public void digitalActivation(@NonNull String url) {
        mNavigator.goToDigitalActivation(url);
    }

    /**
     * The same navigator that all the forwarding methods use.
     */
    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    /**
     * Go to change alias.
     *
     * @param alias the alias
     * @param dialogListener the dialog listener
     */
    public void goToChangeAlias(String alias, @NonNull WindDialog.WindDialogListener dialogListener) {
        mNavigator.showChangeAlias(alias, dialogListener);
    }

    /**
     * Go to custom dashboard.
     */
    public void goToCustomDashboard () {
        mNavigator.showCustomDashboard();
    }

    /**
     * Go to insight detail.
     */
    public void goToInsightDetail() {
        mNavigator.showInsightDetail();
    }

    /**
     * Go to sconto detail.
     */
    public void goToScontoDetail() {
        mNavigator.showScontoDetail();
    }

    /**
     * Go to share data detail.
     */
    public void goToShareDataDetail(String msisdn) {
        mNavigator.showShareDataDetail(msisdn);
    }

    /**
     * Go to tariff plan.
     *
     * @param option the option
     */
    public void goToTariffPlan(@NonNull Option option) {
        mNavigator.showOptionDetail(option);
    }

    /**
     * Go to technical reports.
     */
    public void goToTechnicalReports() {
        mNavigator.showTechnicalReports();
    }

    /**
     * Network monitoring.
     */
    public void networkMonitoring(@NonNull WindDialog.WindDialogListener dialogListener) {
        mNavigator.showNetworkMonitoringDialog(dialogListener);
    }

    /**
     * Show the network link quality
     */
    public void networkMonitoringSecondary() {
        mNavigator.showNetworkMonitoringDialogSecondary();
    }

    /**
     * Passes the menu actions, the kebab anchor position and the index through as given. The
     * navigator shows the menu in a dialog over the current view.
     */
    public void showDashboardMenuDialog(ArrayList<DashboardCta> alternativeActions, KebabMenuAbsolutePosition absolutePosition, int index) {
        mNavigator.showDashboardMenu(alternativeActions, absolutePosition, index);
    }

    /**
     * Show error dialog.
     *
     * @param message the message
     */
    public void showErrorDialog(@NonNull String message) {
        mNavigator.showErrorDialog(message);
    }

    /**
     * Unlike goToTariffPlan, which reaches a navigator method that uses addView, this path ends in
     * showView.
     */
    public void showOptionRestartDetailFragment(@NonNull Option option) {
        mNavigator.showOptionRestartDetailFragment(option);
    }

    /**
     * Show overlay.
     *
     * @param action the action
     */
    public void showOverlay(Line action, List<OverlayFlag> flags, OverlayListener listener) {
        // Flags and listener reach the overlay as given, with no null check here.
        mNavigator.showOverlay(action, flags, listener);
    }

    /**
     * Show success dialog.
     */
    public void showSuccessDialog( @NonNull WindDialog.WindDialogListener listener) {
        mNavigator.showSuccessDialog(listener);
    }
}
