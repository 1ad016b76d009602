/*
 * Analytics provider named GOOGLE_ANALYTICS. Every tracking method and the screen-name lookup pass
 * this to the matching AnalyticsProviderDefaults helper, exactly as the interface defaults already
 * do, so the overrides add no behaviour of their own.
 */
package it.wind.valvoNix.analyticsmanager.analyticsproviders.googleanalytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import firebase.FirebaseErrorCampaign;
import firebase.FirebaseError;

import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProvider;
import it.wind.valvoNix.analyticsmanager.analyticsproviders.AnalyticsProviderDefaults;
import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;

public class GoogleAP implements AnalyticsProvider {

    /**
     * Returned by getProviderName. Unlike the Firebase provider's name, it is private and cannot
     * be referenced from outside the class.
     */
    private final static String GOOGLE_PROVIDER_NAME = "GOOGLE_ANALYTICS";

    @Override
    public void trackEvent(@NonNull AnalyticsEvent analyticsEvent) {
        AnalyticsProviderDefaults.trackEvent(this, analyticsEvent);
    }

    @Override
    public void trackError(FirebaseError errorAnalyticsEvent) {
        AnalyticsProviderDefaults.trackError(this, errorAnalyticsEvent);
    }

    @Override
    public void trackCampaignError(FirebaseErrorCampaign campaignErrorAnalyticsEvent) {
        AnalyticsProviderDefaults.trackCampaignError(this, campaignErrorAnalyticsEvent);
    }

    @NonNull
    @Override
    public String getProviderName() {
        return GOOGLE_PROVIDER_NAME;
    }

    @Nullable
    @Override
    public String getScreenNameForEventType(@NonNull Context context, @NonNull AnalyticsEvent.AnalyticsEventType eventType) {
        return AnalyticsProviderDefaults.getScreenNameForEventType(this, context, eventType);
    }

}
