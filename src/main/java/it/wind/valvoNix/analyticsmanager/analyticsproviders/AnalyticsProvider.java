package it.wind.valvoNix.analyticsmanager.analyticsproviders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import g.a.a.r0.CampaignErrorAnalyticsEvent;
import g.a.a.r0.ErrorAnalyticsEvent;

import it.wind.valvoNix.analyticsmanager.data.AnalyticsEvent;

/**
 * Contract for one analytics backend. getScreenNameForEventType may return null when an event type
 * has no screen to report.
 */
public interface AnalyticsProvider {
    void trackEvent(@NonNull AnalyticsEvent event);
    void trackError(ErrorAnalyticsEvent errorAnalyticsEvent);
    void trackCampaignError(CampaignErrorAnalyticsEvent campaignErrorAnalyticsEvent);

    @NonNull
    String getProviderName();

    @Nullable
    String getScreenNameForEventType(@NonNull Context context, @NonNull AnalyticsEvent.AnalyticsEventType eventType);
}
