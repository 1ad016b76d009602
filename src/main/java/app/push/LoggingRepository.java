package app.push;

import androidx.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

import it.wind.valvoNix.managers.ValvoNixManager;

/**
 * Sends push-campaign events (PushCampHelper.logPushMessage) to the backend message log, the same
 * POST v1/log/message that ValvoNixManager.logMessage posts for the current line.
 */
@Singleton
public class LoggingRepository {

    private final ValvoNixManager valvoNixManager;

    @Inject
    public LoggingRepository(@NonNull ValvoNixManager valvoNixManager) {
        this.valvoNixManager = valvoNixManager;
    }

    public void logPushEvent(@NonNull String event) {
        valvoNixManager.logMessage(event);
    }
}
