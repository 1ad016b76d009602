package it.wind.valvoNix.analyticsmanager.analyticsproviders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.TrackingData;
import analytics3.AnalyticsEventNames;
import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;

import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;

/**
 * Default implementations shared by the G2 analytics providers: no-op tracking hooks, and the
 * event name of an event type.
 */
public final class AnalyticsProviderDefaults {

    private AnalyticsProviderDefaults() {
    }

    public static void trackEvent(AnalyticsProvider analyticsProvider, @NonNull AnalyticsEvent analyticsEvent) { }

    public static void trackError(AnalyticsProvider analyticsProvider, FirebaseError errorAnalyticsEvent) { }

    public static void trackCampaignError(AnalyticsProvider analyticsProvider, FirebaseErrorCampaign campaignErrorAnalyticsEvent) { }

    /**
     * The G2 event types carry the names of the G3 events, so a type is named as the G3 event of
     * the same name. Null for a type with no such event, or one that is not tracked.
     */
    @Nullable
    public static String getScreenNameForEventType(AnalyticsProvider analyticsProvider, @NonNull Context context,
                                                   @NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        for (TrackingData.EventName eventName : TrackingData.EventName.values()) {
            if (eventName.name().equals(eventType.name())) {
                return AnalyticsEventNames.getEventName(null, context, eventName);
            }
        }
        return null;
    }
}
