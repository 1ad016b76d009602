/*
 * Publishes one analytics payload, and callers get no result or completion signal.
 */
package it.wind.valvoNix.analyticsmanager.service;

import androidx.annotation.NonNull;

import app.analytics1.AnalyticsPayload;

public interface PubSubService {

    void publishAnalyticsEvent(@NonNull AnalyticsPayload pubSubPublishPayload);

}
