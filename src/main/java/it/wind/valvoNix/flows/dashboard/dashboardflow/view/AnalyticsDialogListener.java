package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

/**
 * Tracking hooks of the dashboard's rating and feedback dialogs; the extra event marks a rating
 * completed on the store.
 */
public interface AnalyticsDialogListener {

    void trackNeutralClick();

    void trackPositiveClick();

    void trackNegativeClick();

    void trackExtraEvent();
}
