/*
 * Passes each analytics call on to every registered provider, which are kept by name in a shared
 * map filled through addProvider. trackMenuRoute turns a menu route into a tracking event and then
 * reuses trackEvent. checkContextual tracks the event, then asks the PubSub provider and
 * EIMeWrapper whether a contextual message should be dispatched. prepareFirebaseEvent resolves a
 * path first and then hands the event only to providers that report the Firebase name. setConfig
 * must run before checkContextual for the stored config to take part in the category check.
 */
package analytics2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import analytics.AnalyticsEventUtils;
import analytics.TrackingData;
import analytics3.AnalyticsProvider;
import app.analytics2.PubSubAnalyticsProvider;
import app.config.WillContextual;
import app.endpoint.EndpointMap;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import firebase.FirebaseError;

import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager implements AnalyticsHandler {

    /**
     * Provider registry keyed by the name given to addProvider; a second registration under the
     * same name replaces the first. Because this is a HashMap, the order in which providers
     * receive each call is not defined.
     */
    public final HashMap<String, AnalyticsProvider> providers = new HashMap<>();
    /**
     * Config that checkContextual uses to decide whether an event category is enabled; it stays
     * null until setConfig is called.
     */
    public WillContextual willContextualConfig = null;

    public AnalyticsManager() {
    }

    @Override
    public void trackEvent(@NonNull TrackingData analyticsEvent) {
        // Every provider gets the same event object; with an empty registry this loop does
        // nothing.
        for (final AnalyticsProvider analyticsProvider : this.providers.values()) {
            analyticsProvider.trackEvent(analyticsEvent);
        }
    }

    @Override
    public void trackScreen(@NonNull String screenName, Map<String, Object> extraParameters) {
        for (final AnalyticsProvider analyticsProvider : this.providers.values()) {
            analyticsProvider.trackScreen(screenName, extraParameters);
        }
    }

    @Override
    public void trackMenuRoute(@NonNull RootCoordinator.Route route) {
        // Stays null for any route without a case below, so those routes send nothing.
        TrackingData trackingData = null;
        switch (route) {
            // Each case builds an event that carries only its name; for example MY_TICKET becomes
            // EVENT_MENU_MY_TICKET and PROFILE becomes EVENT_MENU_PROFILE_MANAGE_ACCOUNT.
            case MY_TICKET:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_MY_TICKET).build();
                break;
            case TOP_UP:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_TOP_UP).build();
                break;
            case LANDLINE_TRACKING:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_TRACKING).build();
                break;
            case PAYMENT_METHOD:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_PAYMENT_METHODS).build();
                break;
            case OFFERS:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_OFFERS).build();
                break;
            case NEWS:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_NEWS).build();
                break;
            case WINDAY:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_WINDAY).build();
                break;
            case PAYMENT_DATA:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_PAYMENT_DATA).build();
                break;
            case PROFILE:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_PROFILE_MANAGE_ACCOUNT).build();
                break;
            case ACCOUNT:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_ACCOUNT).build();
                break;
            case PERSONAL_DATA:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_USER_DATA).build();
                break;
            case ACCORDS:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_PROFILE_MANAGE_PERMISSIONS).build();
                break;
            case QUANEDEX:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_BANK_ACCOUNT_MANAGEMENT).build();
                break;
            case MOVEMENTS:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_INSIGHTS).build();
                break;
            case LINE_INFO:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_LINE_INFO).build();
                break;
            case NETWORK_QUALITY:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_CUSTOMER_LOCATION).build();
                break;
            case ABROAD:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_FOREIGN).build();
                break;
            case US_SHOP:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_OUR_SHOP).build();
                break;
            case OUR_NETWORK:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_OUR_NETWORK).build();
                break;
            case LOGOUT:
                trackingData = new TrackingData.TrackingDataBuilder(TrackingData.EventName.EVENT_MENU_LOGOUT).build();
                break;
        }
        if (trackingData != null) {
            // Goes through trackEvent so every registered provider receives the menu event.
            this.trackEvent(trackingData);
        }
    }

    @Override
    public void logEvent(@NonNull String eventValue) {
        for (final AnalyticsProvider analyticsProvider : providers.values()) {
            analyticsProvider.logEvent(eventValue);
        }
    }

    @Override
    public WillContextualOutput checkContextual(@NonNull TrackingData analyticsData) {
        // All providers track the event first, whatever the contextual check decides afterwards.
        trackEvent(analyticsData);

        if(providers.containsKey("PUBSUB_ANALYTICS")) {
            // The value stored under this key must be a PubSubAnalyticsProvider, otherwise the
            // cast throws ClassCastException.
            PubSubAnalyticsProvider pubSubAnalyticsProvider =  (PubSubAnalyticsProvider) providers.get("PUBSUB_ANALYTICS");

            if(pubSubAnalyticsProvider != null) {
                // The PubSub provider supplies the event payload sent to EIMeWrapper and the type
                // name carried in the dispatched message.
                String encryptedAnalyticsEvent = pubSubAnalyticsProvider.prepareAnalyticsEvent(analyticsData);
                String category = AnalyticsEventUtils.getCategory(analyticsData.getEventName());
                String type = pubSubAnalyticsProvider.resolveTypeName(analyticsData.getEventName());

                // An empty category, or one the stored config does not enable, skips the lookup
                // and falls through to return null.
                if(!category.isEmpty() && AnalyticsEventUtils.isCategoryEnabled(category, willContextualConfig)) {
                    WillContextualOutput willContextualOutput = EIMeWrapper.getInstance().getWillContextual(category, encryptedAnalyticsEvent);

                    // Only an output that is non-null and reports itself as contextual gets
                    // dispatched and returned.
                    if(willContextualOutput != null && willContextualOutput.isContextual()) {
                        ContextualMessage contextualMessage = new ContextualMessage(willContextualOutput, type, category);
                        ContextualDispatcher.dispatch(contextualMessage);
                        return willContextualOutput;
                    }
                }
            }
        }

        // null means there is no contextual output: no PubSub provider, an empty or disabled
        // category, or an answer that is not contextual.
        return null;
    }

    @Override
    public void prepareFirebaseEvent(@NonNull FirebaseError firebaseEvent) {
        final String mapping = firebaseEvent.getMicroserviceMappingString();
        // The endpoint map turns the microservice mapping into a path; when the lookup gives null
        // or an empty string, the raw mapping is used as the path instead.
        final String path = EndpointMap.Companion.getInstance().lookup(firebaseEvent.getMicroserviceMappingString());
        firebaseEvent.setPath(!TextUtils.isEmpty(path) ? path : mapping);

        for (AnalyticsProvider analyticsProvider : providers.values()) {
            // Providers are matched by the name they report, not by their registry key, and every
            // provider reporting that name receives the event.
            if(analyticsProvider.getProviderName().equals("FIREBASE_ANALYTICS")) {
                analyticsProvider.prepareFirebaseEvent(firebaseEvent);
            }
        }
    }

    @Override
    public void setConfig(WillContextual willContextualConfig) {
        this.willContextualConfig = willContextualConfig;
    }

    @Override
    public void addProvider(@NonNull final String analyticsProviderName, @NonNull final AnalyticsProvider analyticsProvider) {
        this.providers.put(analyticsProviderName, analyticsProvider);
    }
}
