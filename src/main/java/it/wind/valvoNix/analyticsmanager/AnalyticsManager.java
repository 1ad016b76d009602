package it.wind.valvoNix.analyticsmanager;

import androidx.annotation.NonNull;

import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;
import app.config.WillContextual;

import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;

/**
 * Fan-out point for analytics. Tracked events go to every registered provider. Contextual Will
 * output and error tracking depend on which providers are registered under which names.
 */
public interface AnalyticsManager {

    /**
     * Register a new analytics provider to this manager.
     * Once registered, the provider receives the tracked {@link AnalyticsEvent} instances.
     * @param providerName the provider name.
     * @param providerImpl the implementation.
     */
    void registerAnalyticsProvider(@NonNull String providerName, @NonNull AnalyticsProvider providerImpl);

    /**
     * This method allows tracking the event passed as parameter.
     * @param event the <code>AnalyticsEvent</code> instance.
     */
    void trackEvent(@NonNull AnalyticsEvent event);

    /**
     * This method allow tracking event related to Contextual Will depending on the enabled categories.
     * The behaviour of this method is the same of the @{@link AnalyticsManagerImpl#trackContextualEvent(AnalyticsEvent, WillContextual, boolean)} using as third parameter <code>true</code>.
     * @param event the <code>AnalyticsEvent</code> instance.
     * @param currentNetwork the Will contextual configuration (enabled categories).
     * @return {@link WillContextualOutput} instance. It can be <code>null</code> if no contextual output is produced.
     */
    WillContextualOutput trackContextualEvent(@NonNull AnalyticsEvent event, WillContextual currentNetwork);

    /**
     * This method allow tracking event related to Contextual Will depending on the enabled categories.
     * @param event the <code>AnalyticsEvent</code> instance.
     * @param currentNetwork the Will contextual configuration (enabled categories).
     * @param updateLiveData if <code>true</code> the result is also posted through <code>WillDelayManager.updateLiveData</code>.
     * @return {@link WillContextualOutput} instance. It can be <code>null</code> if no contextual output is produced.
     */
    WillContextualOutput trackContextualEvent(@NonNull AnalyticsEvent event, WillContextual currentNetwork, boolean updateLiveData);

    /**
     * This method allows tracking Firebase Campaign Error
     * @param error the error.
     */
    void trackFirebaseCampaignError(@NonNull FirebaseErrorCampaign error);

    /**
     * This method allows tracking Firebase Error
     * @param error the error.
     */
    void trackFirebaseError(@NonNull FirebaseError error);

    /**
     * This method allows tracking the several menu items selection.
     * This method will generate a specific event depending on the menu section (line representation, user profile, offers, etc)
     * @param route a <code>RootCoordinator.Route</code> instance
     */
    void trackSideMenuClick(@NonNull RootCoordinator.Route route);
}
