package it.wind.valvoNix.flows.chat;

import androidx.annotation.NonNull;

/**
 * Taps on the Will (chat assistant) snackbar: its call-to-action link or its close button.
 */
public interface WillSnackbarListener {

    void actionTapped(@NonNull String actionLink);

    void closeTapped();
}
