package it.wind.valvoNix.flows.dashboard.dashboardflow.view.widget;

/**
 * A tap on one of the dashboard gauges.
 */
public interface GaugeListener {

    void onClickOnGauge();
}
