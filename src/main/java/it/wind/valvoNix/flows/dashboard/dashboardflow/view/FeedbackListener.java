package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

/**
 * The feedback dialog asks to open the support chat.
 */
public interface FeedbackListener {

    void openChat();
}
