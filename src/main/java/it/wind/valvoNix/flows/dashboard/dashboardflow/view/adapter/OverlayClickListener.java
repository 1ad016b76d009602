package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

/**
 * A tap on an allowance row of the dashboard overlay.
 */
public interface OverlayClickListener {

    void goToSecondLevel();
}
