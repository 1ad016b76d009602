package it.wind.valvoNix.analyticsmanager.service;

import androidx.annotation.NonNull;

import it.wind.valvoNix.analyticsmanager.service.model.PubSubPublishPayload;

public interface PubSubService {

    /**
     * Returns nothing. The shown implementation sends asynchronously and handles every outcome
     * itself.
     */
    void publishAnalyticsEvent(@NonNull PubSubPublishPayload pubSubPublishPayload);

}
