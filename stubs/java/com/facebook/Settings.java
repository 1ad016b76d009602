// Stand-in for the unserved Facebook SDK 3.x (sign-in service host): the SDK settings, the logging
// behaviours turned on.
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public final class Settings {

    private static final Set<LoggingBehavior> LOGGING_BEHAVIORS = EnumSet.noneOf(LoggingBehavior.class);

    private Settings() {
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        LOGGING_BEHAVIORS.add(behavior);
    }
}
