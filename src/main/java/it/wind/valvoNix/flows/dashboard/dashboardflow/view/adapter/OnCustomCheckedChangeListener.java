package it.wind.valvoNix.flows.dashboard.dashboardflow.view.adapter;

/**
 * Told whenever the selection of child numbers in the shared-data list changes.
 */
public interface OnCustomCheckedChangeListener {

    void onChange();
}
