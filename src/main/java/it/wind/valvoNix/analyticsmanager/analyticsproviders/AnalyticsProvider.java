/*
 * Defines what an analytics provider must offer: tracking of events, request errors and campaign
 * errors, a provider name, and a screen name lookup for each event type. Each default method
 * passes this to a matching static helper in AnalyticsProviderDefaults, so an implementation only
 * has to supply getProviderName.
 */
package it.wind.valvoNix.analyticsmanager.analyticsproviders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import firebase.FirebaseErrorCampaign;
import firebase.FirebaseError;

import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;

public interface AnalyticsProvider {
    default void trackEvent(@NonNull AnalyticsEvent event) {
        AnalyticsProviderDefaults.trackEvent(this, event);
    }

    default void trackError(FirebaseError errorAnalyticsEvent) {
        AnalyticsProviderDefaults.trackError(this, errorAnalyticsEvent);
    }

    default void trackCampaignError(FirebaseErrorCampaign campaignErrorAnalyticsEvent) {
        AnalyticsProviderDefaults.trackCampaignError(this, campaignErrorAnalyticsEvent);
    }

    /**
     * This is the only abstract member, and implementations must return a non-null identifier.
     */
    @NonNull
    String getProviderName();

    @Nullable
    default String getScreenNameForEventType(@NonNull Context context, @NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        return AnalyticsProviderDefaults.getScreenNameForEventType(this, context, eventType);
    }
}
