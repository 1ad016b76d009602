package it.wind.valvoNix.analyticsmanager.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsEventUtils;
import app.config.WillContextual;

/**
 * Contextual (Will) categories of the G2 analytics events, the same as those of the G3 events: an
 * event's category is its type name, enabled when the remote configuration lists it.
 */
public final class ContextualWillCategory {

    private ContextualWillCategory() {
    }

    @NonNull
    public static String getCategoryEventType(@Nullable AnalyticsEvent.AnalyticsEventType eventType) {
        return eventType != null ? eventType.name() : "";
    }

    public static boolean isCategoryEnabled(@NonNull String categoryId, @Nullable WillContextual config) {
        return AnalyticsEventUtils.isCategoryEnabled(categoryId, config);
    }
}
