package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

/**
 * Line conditions that change how the traffic gauges are coloured: a line without credit, and
 * lines flagged for abuse of SMS or data (their traffic of that kind is shown as unavailable).
 */
public enum OverlayFlag {
    ZERO_CREDIT,
    SMS_ABUSER,
    DATA_ABUSER
}
