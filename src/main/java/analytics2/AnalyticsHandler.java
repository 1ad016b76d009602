/*
 * Contract for dispatching analytics: tracking events, screens and menu routes, logging raw
 * values, registering named providers and preparing Firebase error events. checkContextual tracks
 * an event and may also hand back contextual output, which depends on the config passed to
 * setConfig.
 */
package analytics2;

import androidx.annotation.NonNull;

import analytics.TrackingData;
import analytics3.AnalyticsProvider;
import app.config.WillContextual;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import firebase.FirebaseError;

import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput;

import java.util.Map;

public interface AnalyticsHandler {
    void trackEvent(@NonNull TrackingData analyticsEvent);
    void trackScreen(@NonNull final String screenName, final Map<String, Object> extraParameters);
    void trackMenuRoute(@NonNull RootCoordinator.Route route);
    void logEvent(@NonNull String value);
    WillContextualOutput checkContextual(@NonNull TrackingData analyticsEvent);
    void setConfig(WillContextual willContextualConfig);
    void addProvider(@NonNull final String analyticsProviderName, @NonNull final AnalyticsProvider analyticsProvider);
    void prepareFirebaseEvent(@NonNull FirebaseError firebaseEvent);
}
