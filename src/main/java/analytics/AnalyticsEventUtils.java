package analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.WillContextual;

/**
 * Contextual (Will) categories of the analytics events. An event's category is its event name; the
 * remote configuration lists the categories for which Will may answer with a contextual message.
 */
public final class AnalyticsEventUtils {

    private AnalyticsEventUtils() {
    }

    @NonNull
    public static String getCategory(@Nullable TrackingData.EventName eventName) {
        return eventName != null ? eventName.name() : "";
    }

    /**
     * True only when the configuration is enabled and lists the category. A missing configuration
     * enables nothing.
     */
    public static boolean isCategoryEnabled(@NonNull String category, @Nullable WillContextual config) {
        return config != null
                && Boolean.TRUE.equals(config.getEnabled())
                && config.getCategoriesEnabled() != null
                && config.getCategoriesEnabled().contains(category);
    }
}
