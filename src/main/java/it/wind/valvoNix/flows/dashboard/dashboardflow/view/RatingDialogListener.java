package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import androidx.annotation.NonNull;

import app.feedback.DialogButton;

/**
 * The dashboard's side of the rating dialog: the choice is saved, the prompt counters start again
 * and a refusal leads to the feedback dialog.
 */
public interface RatingDialogListener {

    void openFeedbackDialog();

    void resetCounters();

    void saveClick(@NonNull DialogButton clickedButton);
}
