/*
 * Single-method callback that receives an event name and a parameter map, both declared non-null.
 */
package app.web.bridge;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface EventTracker {
    void trackEvent(@NotNull String eventName, @NotNull Map<String, ? extends Object> map);
}
