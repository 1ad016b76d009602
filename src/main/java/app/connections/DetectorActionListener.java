package app.connections;

import app.ui.model.LineStatus;

import org.jetbrains.annotations.NotNull;

/**
 * onResult is the only callback that carries data, the next LineStatus; the others are bare
 * signals.
 */
public interface DetectorActionListener {
    void onCloseRequested();

    void onEnableRequested();

    void onFinishRequested();

    void onInfoRequested();

    void onOpenRequested();

    void onSecurityRequested();

    void onSessionResetRequested();

    void onRetry();

    void onBack();

    void onContinue();

    void onExtraAction();

    void onResult(@NotNull LineStatus newState);

    void onSkip();

    void onDismiss2();

    void onStart();

    void onViewReady();
}
