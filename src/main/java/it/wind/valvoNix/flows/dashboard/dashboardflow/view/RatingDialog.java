/*
 * Wraps the feedback library's rating dialog. show creates it through the library factory with two
 * callbacks: DialogCallback receives every button click, and the analytics callback receives the
 * specific action. A click therefore reaches both, with saving handled by the first and tracking
 * and navigation by the second. Cancel and dismiss are ignored.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.feedback.DialogButton;
import app.feedback.DialogCallback;
import app.util.FunctionsKt;

/**
 * The dashboard's rating prompt, shown with the app's rating dialog: rating opens the app's page on
 * the store (a host), refusing asks for feedback, and every choice is saved so the prompt waits
 * before it comes back.
 */
public class RatingDialog {

    private RatingDialogListener listener;
    private AnalyticsDialogListener analyticsListener;

    public void setListener(@NonNull RatingDialogListener listener) {
        this.listener = listener;
    }

    public void setAnalyticsListener(@NonNull AnalyticsDialogListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void show(@NonNull AppCompatActivity activity) {
        app.feedback.RatingDialog.factory.create(new DialogCallback() {
            @Override
            public void onButtonClick(@NonNull DialogButton button) {
                // Any button saves the choice and restarts the counters, but only when a listener
                // is set; without one nothing is stored.
                if (listener != null) {
                    listener.saveClick(button);
                    listener.resetCounters();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }
        }, new app.feedback.AnalyticsDialogListener() {
            @Override
            public void onPositiveAction() {
                // Order: the click is tracked, then the store page opens with the activity's
                // package name, then the extra event marks the completed rating.
                if (analyticsListener != null) analyticsListener.trackPositiveClick();
                FunctionsKt.openAppStore(activity, activity.getPackageName());
                if (analyticsListener != null) analyticsListener.trackExtraEvent();
            }

            @Override
            public void onNegativeAction() {
                if (analyticsListener != null) analyticsListener.trackNegativeClick();
                // A refusal hands over to the feedback dialog through the listener.
                if (listener != null) listener.openFeedbackDialog();
            }

            @Override
            public void onNotNowAction() {
                // Not now is only tracked; no navigation follows.
                if (analyticsListener != null) analyticsListener.trackNeutralClick();
            }

            @Override
            public void onDismissed() {
            }
        }).showDialog(activity);
    }
}
