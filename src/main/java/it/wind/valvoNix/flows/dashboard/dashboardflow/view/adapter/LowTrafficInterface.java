package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

/**
 * Told when an overlay row shows an allowance that is used up, by traffic family.
 */
public interface LowTrafficInterface {

    void dataLow();

    void minutesLow();

    void smsLow();
}
