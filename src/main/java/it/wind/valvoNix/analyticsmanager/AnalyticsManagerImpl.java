/*
 * Routes analytics to a set of named providers. trackEvent sends an event to every registered
 * provider, and the other methods either build on it or pick providers by the names
 * FIREBASE_ANALYTICS and PUBSUB_ANALYTICS. Contextual tracking also asks the PubSub provider for a
 * JSON payload and a screen name. When the event's category is enabled, it fetches a
 * WillContextualOutput and can post it through WillDelayManager. Error tracking rewrites the
 * error's path from a mapping before handing the error on.
 */
package it.wind.valvoNix.analyticsmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import firebase.FirebaseError;
import firebase.FirebaseErrorCampaign;
import app.config.WillContextual;

import it.midetra.talk.eime.core.customerspecific.config.EIMeWrapper;
import it.midetra.talk.eime.core.customerspecific.config.models.WillContextualOutput;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.pubsub.PubSubAnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;
import it.wind.valvoNix.analyticsmanager.data.ContextualWillCategory;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.firebase.FirebaseErrorMap;

import java.util.HashMap;

public class AnalyticsManagerImpl implements AnalyticsManager {

    /**
     * Keyed by the name passed at registration. The contextual lookup reads this key, but error
     * routing reads each provider's getProviderName instead.
     */
    private final HashMap<String, AnalyticsProvider> mProvidersMap;

    public AnalyticsManagerImpl() {
        mProvidersMap = new HashMap<>();
    }

    @Override
    public void registerAnalyticsProvider(@NonNull String providerName, @NonNull AnalyticsProvider providerImpl) {
        // Registering a second provider under the same name replaces the first. Providers are
        // later visited in HashMap order, which is unspecified.
        mProvidersMap.put(providerName, providerImpl);
    }

    @Override
    public WillContextualOutput trackContextualEvent(@NonNull AnalyticsEvent event, WillContextual currentNetwork) {
        return trackContextualEvent(event, currentNetwork, true);
    }

    @Override
    public WillContextualOutput trackContextualEvent(@NonNull AnalyticsEvent event, WillContextual currentNetwork, boolean updateLivedData) {
        // Every provider receives the event first, whether or not a contextual output follows.
        trackEvent(event);
        if (mProvidersMap.containsKey("PUBSUB_ANALYTICS")) {
            // The cast requires the entry under this key to be a PubSubAnalyticsProvider; any
            // other type throws ClassCastException.
            PubSubAnalyticsProvider pubSubAnalyticsProvider = (PubSubAnalyticsProvider) mProvidersMap.get("PUBSUB_ANALYTICS");
            if (pubSubAnalyticsProvider != null) {
                String json = pubSubAnalyticsProvider.retrieveAnalyticsJson(event);
                String categoryId =  ContextualWillCategory.getCategoryEventType(event.getType());
                String portalType = pubSubAnalyticsProvider.getScreenName(event.getType());

                // An empty category id means the event type has no contextual category, so null is
                // returned. The same happens when the category is disabled for the given
                // configuration.
                if (!categoryId.isEmpty() && ContextualWillCategory.isCategoryEnabled(categoryId,currentNetwork)) {
                    WillContextualOutput willContextualOutput = EIMeWrapper.getInstance().getWillContextual(categoryId, json);

                    if (updateLivedData) {
                        // Posts the output together with the portal type and category id; the
                        // caller receives the same output either way.
                        WillDelayManager.updateLiveData(new WillContextualExtendedOutput(willContextualOutput,portalType,categoryId));
                    }

                    return willContextualOutput;
                }
            }
        }
        // Reached when no PubSub provider is registered or the category check fails.
        return null;
    }

    @Override
    public void trackEvent(@NonNull final AnalyticsEvent event) {
        for (AnalyticsProvider provider : mProvidersMap.values()) {
            provider.trackEvent(event);
        }
    }

    @Override
    public void trackFirebaseCampaignError(@NonNull final FirebaseErrorCampaign error) {
        // Resolves the error path: the microservice mapping string is looked up in
        // FirebaseErrorMap, and when the lookup gives null or an empty result the original string
        // is kept as the path.
        final String originalFirebaseError   = error.getMicroserviceMappingString();
        String mappedError                   = FirebaseErrorMap.Companion.getInstance().getErrorFirebaseMapping(error.getMicroserviceMappingString());
        mappedError                          = !TextUtils.isEmpty(mappedError) ? mappedError : originalFirebaseError;
        // The passed error object itself is changed before any provider sees it.
        error.setPath(mappedError);

        for (AnalyticsProvider provider : mProvidersMap.values()) {
            // The Firebase provider gets the error itself. The PubSub provider instead gets a
            // fresh OFFERS_COMMERCIAL_AND_INBOUND event carrying no error details, and any other
            // provider gets nothing.
            if(provider.getProviderName().equals("FIREBASE_ANALYTICS")) {
                provider.trackCampaignError(error);
            } else if(provider.getProviderName().equals("PUBSUB_ANALYTICS")) {
                provider.trackEvent(new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.OFFERS_COMMERCIAL_AND_INBOUND).build());
            }
        }
    }

    @Override
    public void trackFirebaseError(@NonNull final FirebaseError error) {
        // Same path mapping as the campaign case; only the provider named FIREBASE_ANALYTICS is
        // told about this error.
        final String originalFirebaseError   = error.getMicroserviceMappingString();
        String mappedError                   = FirebaseErrorMap.Companion.getInstance().getErrorFirebaseMapping(error.getMicroserviceMappingString());
        mappedError                          = !TextUtils.isEmpty(mappedError) ? mappedError : originalFirebaseError;
        error.setPath(mappedError);

        for (AnalyticsProvider provider : mProvidersMap.values()) {
            if(provider.getProviderName().equals("FIREBASE_ANALYTICS")) {
                provider.trackError(error);
            }
        }
    }

    @Override
    public void trackSideMenuClick(@NonNull RootCoordinator.Route route) {
        // Stays null for routes without a case below, and those routes are then not tracked at
        // all.
        AnalyticsEvent event = null;

        switch (route) {
            // Several routes map to events with different names, for example NETWORK_QUALITY to
            // EVENT_MENU_CUSTOMER_LOCATION and MOVEMENTS to EVENT_MENU_INSIGHTS, so match by case
            // rather than by name when editing.
            case NETWORK_QUALITY:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_CUSTOMER_LOCATION).build();
                break;
            case NEWS:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_NEWS).build();
                break;
            case OFFERS:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_OFFERS).build();
                break;
            case LINE_INFO:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_LINE_INFO).build();
                break;
            case MOVEMENTS:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_INSIGHTS).build();
                break;
            case ABROAD:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_FOREIGN).build();
                break;
            case MY_TICKET:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_MY_TICKET).build();
                break;
            case TOP_UP:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_TOP_UP).build();
                break;
            case ACCORDS:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_PROFILE_MANAGE_PERMISSIONS).build();
                break;
            case PROFILE:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_PROFILE_MANAGE_ACCOUNT).build();
                break;
            case PERSONAL_DATA:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_USER_DATA).build();
                break;
            case PAYMENT_DATA:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_PAYMENT_DATA).build();
                break;
            case PAYMENT_METHOD:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_PAYMENT_METHODS).build();
                break;
            case QUANEDEX:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_BANK_ACCOUNT_MANAGEMENT).build();
                break;
            case WINDAY:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_WINDAY).build();
                break;
            case LANDLINE_TRACKING:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_TRACKING).build();
                break;
            case LOGOUT:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_LOGOUT).build();
                break;
            case US_SHOP:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_OUR_SHOP).build();
                break;
            case OUR_NETWORK:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_OUR_NETWORK).build();
                break;
            case ACCOUNT:
                event = new AnalyticsEvent.Builder(AnalyticsEvent.AnalyticsEventType.EVENT_MENU_ACCOUNT).build();
                break;
        }

        if (event != null) {
            // Goes through trackEvent, so every registered provider receives the menu event.
            trackEvent(event);
        }
    }
}
