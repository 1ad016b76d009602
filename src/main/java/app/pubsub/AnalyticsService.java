package app.pubsub;

import androidx.annotation.NonNull;

import app.analytics1.AnalyticsPayload;

/**
 * Publishes analytics payloads to the analytics topics. Sending is asynchronous and the
 * implementation handles every outcome itself.
 */
public interface AnalyticsService {

    /**
     * Publishes on the app's analytics topic.
     */
    void send(@NonNull AnalyticsPayload payload);

    /**
     * Publishes on the feedback (CMA) topic.
     */
    void sendCma(@NonNull AnalyticsPayload payload);
}
