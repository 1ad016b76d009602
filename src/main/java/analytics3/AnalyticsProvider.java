package analytics3;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.TrackingData;
import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;

import java.util.Map;

/**
 * Contract for one analytics backend registered on the AnalyticsHandler; every call the handler
 * receives is passed on to each provider. The defaults are those of AnalyticsEventNames.
 */
public interface AnalyticsProvider {
    default void trackEvent(@NonNull TrackingData event) {
        AnalyticsEventNames.trackAnalyticsEvent(this, event);
    }

    default void trackScreen(@NonNull String screenName, Map<String, Object> extraParameters) {
        AnalyticsEventNames.trackScreen(this, screenName, extraParameters);
    }

    /**
     * Sends a ready-made JSON event as it is.
     */
    default void logEvent(@NonNull String value) {
        AnalyticsEventNames.trackEventName(this, value);
    }

    /**
     * Sends an event already encoded in Base64.
     */
    default void sendBase64Payload(String payload) {
        AnalyticsEventNames.trackPayload(this, payload);
    }

    default void onConfigChanged(FirebaseErrorCampaign campaignError) {
        AnalyticsEventNames.trackEvent(this, campaignError);
    }

    @NonNull
    default String getProviderName() {
        return AnalyticsEventNames.getScreenName(this);
    }

    /**
     * May return null for an event that this provider does not track.
     */
    @Nullable
    default String resolveEventName(@NonNull Context context, @NonNull TrackingData.EventName eventName) {
        return AnalyticsEventNames.getEventName(this, context, eventName);
    }

    default void prepareFirebaseEvent(@NonNull FirebaseError firebaseError) {
        AnalyticsEventNames.trackAction(this, firebaseError);
    }
}
