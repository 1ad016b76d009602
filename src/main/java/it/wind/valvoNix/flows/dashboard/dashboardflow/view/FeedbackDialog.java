/*
 * Wraps the feedback library's dialog for a line. Each show builds a new library dialog and
 * connects its callbacks to the two optional listeners, then shows it. The listeners can be set at
 * any time before the callbacks fire, and each call is skipped while its listener is unset.
 */
package it.wind.valvoNix.flows.dashboard.dashboardflow.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.model2.Line;
import app.util.FunctionsKt;

/**
 * The dashboard's feedback prompt for a line, shown with the app's feedback dialog: writing to us
 * opens the support chat, the store link opens the app's page on the store (a host).
 */
public class FeedbackDialog {

    @Nullable
    private final Line line;
    /**
     * Both listeners are optional; a callback with no listener set does nothing except what it
     * does itself.
     */
    private AnalyticsDialogListener analyticsListener;
    private FeedbackListener feedbackListener;

    public FeedbackDialog(@Nullable Line line) {
        this.line = line;
    }

    public void setAnalyticsListener(@NonNull AnalyticsDialogListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public void setFeedbackListener(@NonNull FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public void show(@NonNull AppCompatActivity activity) {
        app.feedback.FeedbackDialog dialog = new app.feedback.FeedbackDialog(line);
        dialog.setAnalyticsListener(new app.feedback.AnalyticsDialogListener() {
            @Override
            public void onPositiveAction() {
                if (analyticsListener != null) analyticsListener.trackPositiveClick();
            }

            @Override
            public void onNegativeAction() {
                if (analyticsListener != null) analyticsListener.trackNegativeClick();
            }

            @Override
            public void onNotNowAction() {
                if (analyticsListener != null) analyticsListener.trackNeutralClick();
                // The not-now action is the one that opens the store page, using the activity's
                // own package name; it also runs with no analytics listener set.
                FunctionsKt.openAppStore(activity, activity.getPackageName());
            }

            @Override
            public void onDismissed() {
            }
        });
        // The library's chat request is passed on only when a feedback listener is set.
        dialog.setFeedbackListener(() -> {
            if (feedbackListener != null) feedbackListener.openChat();
        });
        dialog.showDialog(activity);
    }
}
