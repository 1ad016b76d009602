/*
 * Adapts the AnalyticsProvider interface for Google Analytics by pure delegation. Every override
 * except getProviderName passes this bridge, plus its own arguments unchanged, to a static helper
 * on AnalyticsEventNames. The bridge therefore keeps no state, and any real tracking work lives in
 * those helpers.
 */
package analytics.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import analytics.TrackingData;
import analytics3.AnalyticsEventNames;
import analytics3.AnalyticsProvider;
import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;

public class GoogleAnalyticsBridge implements AnalyticsProvider {
    /**
     * Fixed key that getProviderName returns for every instance.
     */
    public static final String NAME = "GOOGLE_ANALYTICS";

    @Override
    public void trackEvent(@NonNull TrackingData trackingData) {
        AnalyticsEventNames.trackAnalyticsEvent(this, trackingData);
    }

    @Override
    public void trackScreen(@NonNull String str, Map<String, Object> map) {
        AnalyticsEventNames.trackScreen(this, str, map);
    }

    @Override
    public void onConfigChanged(FirebaseErrorCampaign firebaseErrorCampaign) {
        AnalyticsEventNames.trackEvent(this, firebaseErrorCampaign);
    }

    @NonNull
    @Override
    public String getProviderName() {
        return NAME;
    }

    @Override
    public String resolveEventName(@NonNull Context context, @NonNull TrackingData.EventName eventName) {
        // Returns whatever the helper resolves; the bridge adds no fallback or caching of its own.
        return AnalyticsEventNames.getEventName(this, context, eventName);
    }

    @Override
    public void logEvent(@NonNull String str) {
        AnalyticsEventNames.trackEventName(this, str);
    }

    @Override
    public void prepareFirebaseEvent(@NonNull FirebaseError firebaseError) {
        AnalyticsEventNames.trackAction(this, firebaseError);
    }

    @Override
    public void sendBase64Payload(String str) {
        AnalyticsEventNames.trackPayload(this, str);
    }
}
